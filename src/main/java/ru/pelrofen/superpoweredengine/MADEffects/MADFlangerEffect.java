/*
 * Wraps a native flanger identified by the int in numOfEffect. The constructor creates it and tags
 * the object EFFECT_FLANGER. Wet, depth, LFO beats and stereo are written and read directly on the
 * native side, and finalize deletes the flanger when the object is collected.
 */
package ru.pelrofen.superpoweredengine.MADEffects;

public class MADFlangerEffect extends MADEffects{

    public void setWet(float wet){
        setWetCpp(numOfEffect,wet);
    }

    public float getWet(){
        return getWetCpp(numOfEffect);
    }

    public void setDepth(float depth){
        setDepthCpp(numOfEffect,depth);
    }

    public float getDepth(){
        return getDepthCpp(numOfEffect);
    }

    public void setLFOBeats(float lfoBeats){
        setLFOBeatsCpp(numOfEffect,lfoBeats);
    }

    public float getLFOBeats(){
        return getLFOBeatsCpp(numOfEffect);
    }

    public void setStereo(boolean stereo){
        // Stereo is a plain on/off switch passed through as a boolean.
        setStereoCpp(numOfEffect,stereo);
    }

    public boolean getStereo(){
        return getStereoCpp(numOfEffect);
    }

    @Override
    public void reset() {
        resetCpp(numOfEffect);
    }

    @Override
    public void setEnabled(boolean val) {
        super.setEnabled(val);
        // The native instance keeps the enabled flag, and getEnabled reads it from there.
        setEnabledCpp(numOfEffect,val);
    }

    @Override
    public boolean getEnabled() {
        return getEnabledCpp(numOfEffect);
    }

    static{
        // The static load links the native methods before the constructor calls
        // MADFlangerEffectCpp.
        System.loadLibrary("MADEngine");
    }

    public MADFlangerEffect() {
        effectsType=EffectsTypes.EFFECT_FLANGER;

        numOfEffect= MADFlangerEffectCpp();
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the native flanger, which happens only when the object is collected.
        delete(numOfEffect);
        super.finalize();
    }

    private native int MADFlangerEffectCpp();
    private native void delete(int numOfEffect);
    private native void setWetCpp(int numOfEffect,float wet);
    private native float getWetCpp(int numOfEffect);
    private native void setDepthCpp(int numOfEffect,float depth);
    private native float getDepthCpp(int numOfEffect);
    private native void setLFOBeatsCpp(int numOfEffect,float lfoBeats);
    private native float getLFOBeatsCpp(int numOfEffect);
    private native void setStereoCpp(int numOfEffect,boolean stereo);
    private native boolean getStereoCpp(int numOfEffect);
    private native void resetCpp(int numOfEffect);
    private native void setEnabledCpp(int numOfEffect,boolean enabled);
    private native boolean getEnabledCpp(int numOfEffect);
}
