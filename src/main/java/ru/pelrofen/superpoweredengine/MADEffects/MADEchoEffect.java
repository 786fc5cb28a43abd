/*
 * Wraps a native echo effect held by the int handle in numOfEffect. The constructor creates it,
 * mix, beats and decay are set and read straight through native calls, and finalize frees it. Java
 * keeps nothing apart from the handle and the type tag.
 */
package ru.pelrofen.superpoweredengine.MADEffects;

public class MADEchoEffect extends MADEffects{

    public void setMix(float mix){
        setMixCpp(numOfEffect,mix);
    }

    public float getMix(){
        return getMixCpp(numOfEffect);
    }

    public void setBeats(float beats){
        setBeatsCpp(numOfEffect,beats);
    }

    public float getBeats(){
        return getBeatsCpp(numOfEffect);
    }

    public void setDecay(float decay){
        setDecayCpp(numOfEffect,decay);
    }

    public float getDecay(){
        return getDecayCpp(numOfEffect);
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
        // Reads the flag from the native instance, not from the base class.
        return getEnabledCpp(numOfEffect);
    }

    static{
        System.loadLibrary("MADEngine");
    }

    public MADEchoEffect() {
        effectsType=EffectsTypes.EFFECT_FLANGER;

        // The handle comes from native code, and all the accessors above pass it back unchanged.
        numOfEffect= MADEchoEffectCpp();
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native echo when this object is collected, and the handle is not used after
        // that.
        delete(numOfEffect);
        super.finalize();
    }

    private native int MADEchoEffectCpp();
    private native void delete(int numOfEffect);
    private native void setMixCpp(int numOfEffect,float mix);
    private native float getMixCpp(int numOfEffect);
    private native void setBeatsCpp(int numOfEffect,float beats);
    private native float getBeatsCpp(int numOfEffect);
    private native void setDecayCpp(int numOfEffect,float decay);
    private native float getDecayCpp(int numOfEffect);
    private native void resetCpp(int numOfEffect);
    private native void setEnabledCpp(int numOfEffect,boolean enabled);
    private native boolean getEnabledCpp(int numOfEffect);
}
