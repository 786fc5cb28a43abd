/*
 * Owns one native engine instance by its int handle and connects the other wrappers to it by their
 * handles. Players and effects are added via getNumOfPlayer and getNumOfEffect, so the engine
 * receives only those numbers, not the Java objects. It also forwards recording control and
 * per-channel metering to native code. finalize deletes the engine when the object is collected.
 */
package ru.pelrofen.superpoweredengine;

import ru.pelrofen.superpoweredengine.MADEffects.MADEffects;

public class MADEngine {
    private int numOfEngine;

    public void addPlayer(MADPlayer player){
         addPlayerCpp(numOfEngine,player.getNumOfPlayer());
    }

    public void syncWithMasterPlayer(MADPlayer player){
        // A null player is sent to native code as -1 instead of a handle.
        if(player!=null){
            syncWithMasterPlayer(numOfEngine,player.getNumOfPlayer());
        }
        else {
            syncWithMasterPlayer(numOfEngine,-1);
        }

    }

    public boolean isPlayerMaster(MADPlayer player){
        // Compares this player's handle with the one native code reports as master. A null player
        // throws NullPointerException.
        return (player.getNumOfPlayer()==getNumOfMasterPlayer(numOfEngine));
    }

    public void addEffectToPlayer(MADEffects effects,MADPlayer player){
        // Attaches the effect to one player's handle, whereas addEffect passes only the engine and
        // effect handles.
        addEffectToPlayerCpp(numOfEngine,effects.getNumOfEffect(),player.getNumOfPlayer());
    }

    public void addEffect(MADEffects effects){
        addEffectCpp(numOfEngine,effects.getNumOfEffect());
    }

    public void startRecord(String absolutePath){
        startRecordCpp(numOfEngine,absolutePath);
    }

    public void stopRecord(){
        stopRecordCpp(numOfEngine);
    }

    public void pauseRecord(){
        pauseRecordCpp(numOfEngine);
    }

    public boolean isRecording(){
        return isRecordingCpp(numOfEngine);
    }

    public boolean isRecordingPaused(){
        return isRecordingPausedCpp(numOfEngine);
    }

    public float getRecordingTime(){
        return getRecordingTimeCpp(numOfEngine);
    }

    public float getMeteringFromChannel(int channel){
        // The channel index is passed through without any range check in Java.
        return getMeteringFromChannelCpp(numOfEngine,channel);
    }

    static{
        System.loadLibrary("MADEngine");
    }

    public MADEngine(){
        numOfEngine=MADEngineCpp();
    }

    @Override
    protected void finalize() throws Throwable {
        delete(numOfEngine);
        super.finalize();
    }

    private native int MADEngineCpp();
    private native void delete(int numOfEngine);
    private native void addPlayerCpp(int engine,int player);
    private native void syncWithMasterPlayer(int engine,int player);
    private native int getNumOfMasterPlayer(int engine);
    private native void addEffectToPlayerCpp(int engine, int effect, int player);
    private native void addEffectCpp(int engine,int effect);
    private native void startRecordCpp(int engine, String absolutePath);
    private native void stopRecordCpp(int engine);
    private native void pauseRecordCpp(int engine);
    private native boolean isRecordingCpp(int engine);
    private native boolean isRecordingPausedCpp(int engine);
    private native float getRecordingTimeCpp(int engine);
    private native float getMeteringFromChannelCpp(int engine,int channel);
}
