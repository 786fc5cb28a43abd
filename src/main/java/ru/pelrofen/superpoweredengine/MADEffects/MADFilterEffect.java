/*
 * Drives a native filter through the int handle in numOfEffect. The constructor creates the
 * instance, and each parameter setter and getter forwards to native code. The filter type crosses
 * the boundary as an enum ordinal in both directions. finalize deletes the native instance when
 * the object is collected.
 */
package ru.pelrofen.superpoweredengine.MADEffects;

public class MADFilterEffect extends MADEffects{
    public void setFrequency(float frequency){
        setFrequencyCpp(numOfEffect,frequency);
    }
    public float getFrequency(){
        return getFrequencyCpp(numOfEffect);
    }

    public void setDecibel(float decibel){
        setDecibelCpp(numOfEffect,decibel);
    }
    public float getDecibel(){
        return getDecibelCpp(numOfEffect);
    }

    public void setResonance(float resonance){
        setResonanceCpp(numOfEffect,resonance);
    }
    public float getResonance(){
        return getResonanceCpp(numOfEffect);
    }

    public void setOctave(float octave){
        setOctaveCpp(numOfEffect,octave);
    }
    public float getOctave(){
        return getOctaveCpp(numOfEffect);
    }

    public void setSlope(float slope){
        setSlopeCpp(numOfEffect,slope);
    }
    public float getSlope(){
        return getSlopeCpp(numOfEffect);
    }

    public void setType(FilterType filterType){
        // The type is sent as its ordinal, so Filter_Resonant_Lowpass is 0 and Filter_HighShelf is
        // 5.
        setTypeCpp(numOfEffect,filterType.ordinal());
    }
    public FilterType getType(){
        // Maps the native int back through values(). For example, 2 gives
        // Filter_Bandlimited_Bandpass, while a value outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException.
        return FilterType.values()[getTypeCpp(numOfEffect)];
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
        // The enabled state comes from the native instance.
        return getEnabledCpp(numOfEffect);
    }

    /**
     * The order of these constants is part of the native contract, because setType and getType
     * both rely on it. Insert or reorder constants only together with the native side.
     */
    public enum FilterType{
        Filter_Resonant_Lowpass, Filter_Resonant_Highpass, Filter_Bandlimited_Bandpass, Filter_Bandlimited_Notch, Filter_LowShelf, Filter_HighShelf
    }

    static{
        System.loadLibrary("MADEngine");
    }

    public MADFilterEffect() {
        effectsType=EffectsTypes.EFFECT_FILTER;

        // Stores the native handle that all later calls and delete use.
        numOfEffect= MADFilterEffectCpp();
    }

    @Override
    protected void finalize() throws Throwable {
        delete(numOfEffect);
        super.finalize();
    }

    private native int MADFilterEffectCpp();
    private native void delete(int numOfEffect);
    private native void setFrequencyCpp(int numOfEffect,float frequency);
    private native float getFrequencyCpp(int numOfEffect);
    private native void setDecibelCpp(int numOfEffect,float decibel);
    private native float getDecibelCpp(int numOfEffect);
    private native void setResonanceCpp(int numOfEffect,float resonance);
    private native float getResonanceCpp(int numOfEffect);
    private native void setOctaveCpp(int numOfEffect,float octave);
    private native float getOctaveCpp(int numOfEffect);
    private native void setSlopeCpp(int numOfEffect,float slope);
    private native float getSlopeCpp(int numOfEffect);
    private native void setTypeCpp(int numOfEffect,int type);
    private native int getTypeCpp(int numOfEffect);
    private native void resetCpp(int numOfEffect);
    private native void setEnabledCpp(int numOfEffect,boolean enabled);
    private native boolean getEnabledCpp(int numOfEffect);
}
