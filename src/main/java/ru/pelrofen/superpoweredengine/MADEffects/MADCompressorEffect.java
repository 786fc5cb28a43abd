/*
 * Exposes a native compressor through an int handle. Construction creates the native instance and
 * keeps its number in numOfEffect. Each setter and getter pair writes or reads one parameter on
 * the native side, and finalize deletes the instance when the object is collected. No value is
 * cached or range-checked in Java, so the getters return whatever the native code stored.
 */
package ru.pelrofen.superpoweredengine.MADEffects;

public class MADCompressorEffect extends MADEffects{

    /**
     * Read-only value: reports the gain reduction the native compressor currently applies, and
     * there is no matching setter.
     */
    public float getGainReductionDb(){
        return getGainReductionDbCpp(numOfEffect);
    }

    public void setInputGainDb(float inputGainDb){
        setInputGainDbCpp(numOfEffect,inputGainDb);
    }

    public float getInputGainDb(){
        return getInputGainDbCpp(numOfEffect);
    }

    public void setOutputGainDb(float outputGainDb){
        setOutputGainDbCpp(numOfEffect,outputGainDb);
    }

    public float getOutputGainDb(){
        return getOutputGainDbCpp(numOfEffect);
    }

    public void setWet(float val){
        setWetCpp(numOfEffect,val);
    }
    public float getWet(){
        return getWetCpp(numOfEffect);
    }

    public void setAttackSec(float attackSec){
        setAttackSecCpp(numOfEffect,attackSec);
    }
    public float getAttackSec(){
        return getAttackSecCpp(numOfEffect);
    }

    public void setReleaseSec(float releaseSec){
        setReleaseSecCpp(numOfEffect,releaseSec);
    }
    public float getReleaseSec(){
        return getReleaseSecCpp(numOfEffect);
    }

    public void setRatio(float ratio){
        setRatioCpp(numOfEffect,ratio);
    }
    public float getRatio(){
        return getRatioCpp(numOfEffect);
    }

    public void setThresholdDb(float thresholdDb){
        setThresholdDbCpp(numOfEffect,thresholdDb);
    }
    float getThresholdDb(){
        return getThresholdDbCpp(numOfEffect);
    }

    public void setHpCutOffHz(float hpCutOffHz){
        setHpCutOffHzCpp(numOfEffect,hpCutOffHz);
    }
    public float getHpCutOffHz(){
        return getHpCutOffHzCpp(numOfEffect);
    }

    @Override
    public void reset() {
        resetCpp(numOfEffect);
    }

    @Override
    public void setEnabled(boolean val) {
        // The native instance keeps the enabled flag, and getEnabled below reads it back from
        // there rather than from any Java field.
        super.setEnabled(val);
        setEnabledCpp(numOfEffect,val);
    }

    @Override
    public boolean getEnabled() {
        return getEnabledCpp(numOfEffect);
    }

    static{
        // Loaded in the static initializer so the native methods are linked before the constructor
        // makes its first native call.
        System.loadLibrary("MADEngine");
    }

    public MADCompressorEffect() {
        effectsType=EffectsTypes.EFFECT_COMPRESSOR;

        // The returned number is the only link to the native instance: every later call passes it
        // back, and finalize hands it to delete.
        numOfEffect= MADCompressorEffectCpp();
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs when the garbage collector reclaims this object, so the native compressor stays
        // allocated until that happens.
        delete(numOfEffect);
        super.finalize();
    }

    private native int MADCompressorEffectCpp();
    private native void delete(int numOfEffect);
    private native void setEnabledCpp(int numOfEffect,boolean enabled);
    private native boolean getEnabledCpp(int numOfEffect);
    private native float getGainReductionDbCpp(int numOfEffect);
    private native void setInputGainDbCpp(int numOfEffect,float inputGainDb);
    private native float getInputGainDbCpp(int numOfEffect);
    private native void setOutputGainDbCpp(int numOfEffect,float outputGainDb);
    private native float getOutputGainDbCpp(int numOfEffect);
    private native void setWetCpp(int numOfEffect,float wet);
    private native float getWetCpp(int numOfEffect);
    private native void setAttackSecCpp(int numOfEffect,float attackSec);
    private native float getAttackSecCpp(int numOfEffect);
    private native void setReleaseSecCpp(int numOfEffect,float releaseSec);
    private native float getReleaseSecCpp(int numOfEffect);
    private native void setRatioCpp(int numOfEffect,float ratio);
    private native float getRatioCpp(int numOfEffect);
    private native void setThresholdDbCpp(int numOfEffect,float thresholdDb);
    private native float getThresholdDbCpp(int numOfEffect);
    private native void setHpCutOffHzCpp(int numOfEffect,float hpCutOffHz);
    private native float getHpCutOffHzCpp(int numOfEffect);
    private native void resetCpp(int numOfEffect);
}
