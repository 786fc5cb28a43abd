/*
 * Wraps one native three-band equalizer behind an int handle. The constructor asks the native
 * library for a new instance and keeps the returned number in numOfEffect. Every getter and setter
 * passes that number to a matching native call, with the band sent as its enum ordinal. finalize
 * releases the instance when the object is collected.
 */
package ru.pelrofen.superpoweredengine.MADEffects;

public class MAD3BandEQEffect extends MADEffects{

    public void setGain(BandType bandType,float gain){
        setGainCpp(numOfEffect,bandType.ordinal(),gain);
    }

    public float getGain(BandType bandType){
        return getGainCpp(numOfEffect,bandType.ordinal());
    }

    @Override
    public void reset() {
        resetCpp(numOfEffect);
    }

    @Override
    public void setEnabled(boolean val) {
        super.setEnabled(val);
        setEnabledCpp(numOfEffect,val);
    }

    @Override
    public boolean getEnabled() {
        return getEnabledCpp(numOfEffect);
    }

    static{
        System.loadLibrary("MADEngine");
    }

    public MAD3BandEQEffect() {
        effectsType=EffectsTypes.EFFECT_3BANDEQ;

        numOfEffect= MAD3BandEQEffectCpp();
    }

    @Override
    protected void finalize() throws Throwable {
        delete(numOfEffect);
        super.finalize();
    }

    /**
     * Order matters here: LOW, MID and HIGH reach native code as 0, 1 and 2, so reordering these
     * constants changes which band setGain and getGain address.
     */
    public enum BandType{
        LOW, MID, HIGH
    }

    private native int MAD3BandEQEffectCpp();
    private native void delete(int numOfEffect);
    private native void setGainCpp(int numOfEffect,int band, float gain);
    private native float getGainCpp(int numOfEffect, int band);
    private native void resetCpp(int numOfEffect);
    private native void setEnabledCpp(int numOfEffect,boolean enabled);
    private native boolean getEnabledCpp(int numOfEffect);
}
