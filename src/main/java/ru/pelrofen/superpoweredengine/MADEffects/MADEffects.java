/*
 * Common base for the native effect wrappers. It holds each effect's type tag and native handle,
 * which default to NO_EFFECT and -1 until a subclass constructor replaces both.
 */
package ru.pelrofen.superpoweredengine.MADEffects;

public class MADEffects {
    enum EffectsTypes{
        NO_EFFECT, EFFECT_REVERB,EFFECT_FLANGER,EFFECT_3BANDEQ,EFFECT_COMPRESSOR,EFFECT_FILTER
    }

    protected EffectsTypes effectsType;
    protected int numOfEffect;

    public int getNumOfEffect() {
        return numOfEffect;
    }

    public EffectsTypes getEffectsType() {
        return effectsType;
    }

    public void setEnabled(boolean val){}
    public void reset(){}
    public boolean getEnabled(){return false;}

    /**
     * The constructor is package-private, so only classes in this package can subclass it.
     */
    MADEffects(){
        effectsType=EffectsTypes.NO_EFFECT;
        numOfEffect=-1;
    }
}
