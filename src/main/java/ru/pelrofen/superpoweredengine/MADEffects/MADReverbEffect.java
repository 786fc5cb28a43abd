/*
 * Controls a native reverb through the int handle in numOfEffect. Construction creates the native
 * instance, and each getter and setter pair writes or reads one native parameter. finalize deletes
 * the instance on collection. The Java object holds no parameter values itself, so the getters
 * always report the native state.
 */
package ru.pelrofen.superpoweredengine.MADEffects;

public class MADReverbEffect extends MADEffects{

    public void setDry(float dry){
        setDryCpp(numOfEffect,dry);
    }

    public float getDry(){
        return getDryCpp(numOfEffect);
    }

    public void setWet(float wet){
        setWetCpp(numOfEffect,wet);
    }

    public float getWet(){
        return getWetCpp(numOfEffect);
    }

    /**
     * Mix, dry and wet are three separate native calls, and this class does not keep them
     * consistent with one another.
     */
    public void setMix(float mix){
        setMixCpp(numOfEffect,mix);
    }

    public float getMix(){
        return getMixCpp(numOfEffect);
    }

    public void setWidth(float width){
        setWidthCpp(numOfEffect,width);
    }

    public float getWidth(){
        return getWidthCpp(numOfEffect);
    }

    public void setDamp(float damp){
        setDampCpp(numOfEffect,damp);
    }

    public float getDamp(){
        return getDampCpp(numOfEffect);
    }

    public void setRoomSize(float roomSize){
        setRoomSizeCpp(numOfEffect,roomSize);
    }

    public float getRoomSize(){
        return getRoomSizeCpp(numOfEffect);
    }

    @Override
    public void reset() {
        // Resets through the native instance, since there is no Java-side parameter state to
        // clear.
        resetCpp(numOfEffect);
    }

    @Override
    public void setEnabled(boolean val) {
        super.setEnabled(val);
        setEnabledCpp(numOfEffect,val);
    }

    @Override
    public boolean getEnabled() {
        // Reads the enabled flag from native code.
        return getEnabledCpp(numOfEffect);
    }

    static{
        // Loaded before first use so the native calls can link.
        System.loadLibrary("MADEngine");
    }

    public MADReverbEffect() {
        effectsType=EffectsTypes.EFFECT_REVERB;

        // The native constructor here is MADReverbEffectsCpp, and its returned handle feeds every
        // later call and delete.
        numOfEffect= MADReverbEffectsCpp();
    }

    @Override
    protected void finalize() throws Throwable {
        delete(numOfEffect);
        super.finalize();
    }


    private native int MADReverbEffectsCpp();
    private native void delete(int numOfEffect);
    private native void setDryCpp(int numOfEffect,float dry);
    private native float getDryCpp(int numOfEffect);
    private native void setWetCpp(int numOfEffect,float wet);
    private native float getWetCpp(int numOfEffect);
    private native void setMixCpp(int numOfEffect,float mix);
    private native float getMixCpp(int numOfEffect);
    private native void setWidthCpp(int numOfEffect,float width);
    private native float getWidthCpp(int numOfEffect);
    private native void setDampCpp(int numOfEffect,float damp);
    private native float getDampCpp(int numOfEffect);
    private native void setRoomSizeCpp(int numOfEffect,float roomSize);
    private native float getRoomSizeCpp(int numOfEffect);
    private native void resetCpp(int numOfEffect);
    private native void setEnabledCpp(int numOfEffect,boolean enabled);
    private native boolean getEnabledCpp(int numOfEffect);
}
