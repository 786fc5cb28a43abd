/*
 * Wraps one native player by the int handle in numOfPlayer. The constructor creates the native
 * instance, each public method forwards that handle plus its arguments to a native call, and
 * finalize deletes the instance when the object is collected. MADEngine receives the same handle
 * through getNumOfPlayer when the player is added, synced or given effects. The calls cover
 * loading, transport, looping, tempo and pitch, scratching, jog control, volume and waveform data.
 * Java keeps no state beyond the handle.
 */
package ru.pelrofen.superpoweredengine;

import android.util.Log;

public class MADPlayer {
    private int numOfPlayer;

    /**
     * Exposes the native handle so MADEngine can refer to this player. It is set only in the
     * constructor, so it stays the same for the object's lifetime.
     */
    public int getNumOfPlayer() {
        return numOfPlayer;
    }

    public void load(String absolutePath,int bpm,int value){
        // Loads the file at the absolute path into the native player, passing bpm and value
        // through as ints.
        load(numOfPlayer,absolutePath,bpm,value);
    }

    public void play(boolean sync){
        playCpp(numOfPlayer,sync);
    }

    public void pause(){
        pauseCpp(numOfPlayer);
    }

    public void stopAndClear(){
        stopAndClearCpp(numOfPlayer);
    }

    public void togglePlayback(){
        togglePlayback(numOfPlayer);
    }

    public boolean isPlaying(){
        return isPlayingCpp(numOfPlayer);
    }

    public void seek(double position){
        seek(numOfPlayer,position);
    }

    public double getPositionPercent(){
        return getPositionPercent(numOfPlayer);
    }

    public void setPosition(double position,boolean snap,boolean preferEarlierBeat){
        setPosition(numOfPlayer,position,snap,preferEarlierBeat);
    }

    public double getPositionMs(){
        return getPositionMs(numOfPlayer);
    }

    public double getDurationMs(){
        // Duration and position in milliseconds are both read as doubles from native code.
        return getDurationMs(numOfPlayer);
    }

    public boolean loop(double startPositionPercent, double lengthPercent, boolean makeRolling, boolean syncStart){
        // Returns the native result of starting a loop from a start percent and a length percent.
        // loopBetween takes an end percent instead of a length.
        return loop(numOfPlayer,startPositionPercent,lengthPercent,makeRolling,syncStart);
    }

    public boolean loopBetween(double startPositionPercent, double endPositionPercent, boolean makeRolling, boolean syncStart){
        return loopBetween(numOfPlayer,startPositionPercent,endPositionPercent,makeRolling,syncStart);
    }

    public void exitLoop(boolean synced){
        exitLoop(numOfPlayer,synced);
    }

    public boolean isLooping(){
        return isLooping(numOfPlayer);
    }

    public boolean msInLoop(double millisecondsElapsedSinceLastCall){
        // Takes the milliseconds elapsed since the previous call, so the caller supplies the
        // interval between successive calls rather than an absolute time.
        return msInLoop(numOfPlayer,millisecondsElapsedSinceLastCall);
    }

    public void setTempo(double bpm, boolean preservePitch){
        setTempo(numOfPlayer,bpm,preservePitch);
    }

    public double getTempo(){
        return getTempo(numOfPlayer);
    }

    public void setPitchShift(int semitones){
        // Semitones go through as an int, and cents are set separately with setPitchShiftCents.
        setPitchShift(numOfPlayer,semitones);
    }

    public int getPitchShift(){
        return getPitchShift(numOfPlayer);
    }

    public void setPitchShiftCents(int cents){
        setPitchShiftCents(numOfPlayer,cents);
    }

    public int getPitchShiftCents(){
        return getPitchShiftCents(numOfPlayer);
    }

    public void setReverse(boolean isReverse){
        setReverse(numOfPlayer,isReverse);
    }

    public boolean isReverse(){
        return isReverse(numOfPlayer);
    }

    public double getBPM(){
        return getBPM(numOfPlayer);
    }


    public double getCurrentBPM(){
        return getCurrentBPM(numOfPlayer);
    }

    public double getFirstBeatMs(){
        return getFirstBeatMsCpp(numOfPlayer);
    }

    public float[] getWave(){
        // The array comes straight from native code, which sets its length and contents.
        return getWave(numOfPlayer);
    }

    public float getMetric(){
        return getMetricCpp(numOfPlayer);
    }

    public void startScratch(boolean resetPlayer){
        // startScratch, scratch and endScratch each forward straight to native code, and
        // isScratching reads back whether native scratching is active.
        startScratchCpp(numOfPlayer,resetPlayer);
    }
    public void scratch(double currentScratchFingerPosition,float scratchStretch){
        scratchCpp(numOfPlayer,currentScratchFingerPosition,scratchStretch);
    }

    public void endScratch(boolean keepInSync){
        endScratchCpp(numOfPlayer,keepInSync);
    }

    public boolean isScratching(){
        return isScratchingCpp(numOfPlayer);
    }

    public void jogTouchBegin(int index,int jogHeight){
        // jogTouchBegin, jogTick and jogTouchEnd pass their index, tick and sensitivity arguments
        // through in the order the native methods declare them.
        jogTouchBeginCpp(numOfPlayer,index,jogHeight);
    }
    public void jogTick(int index,boolean syncSlaves,float ticks,int tickRate,boolean jogOnWaveformView){
        jogTickCpp(numOfPlayer,index,syncSlaves,ticks,tickRate,jogOnWaveformView);
    }
    public void jogTouchEnd(float jogSensitivity,boolean keepInSync){
        jogTouchEndCpp(numOfPlayer,jogSensitivity,keepInSync);
    }

    public void setIsTimeSync(boolean isTimeSync){
        setIsTimeSync(numOfPlayer,isTimeSync);
    }

    public boolean getIsTimeSync(){
        // Reads back the time-sync flag set by setIsTimeSync.
        return getIsTimeSync(numOfPlayer);
    }

    public void setVolume(float volume){
        // The native setVolume takes the volume first and the handle second, unlike the other
        // native calls here.
        setVolume(volume,numOfPlayer);
    }

    public float getVolume(){
        return getVolume(numOfPlayer);
    }

    public void setTime(float timeFraction,float binSize){
        // Forwards a time fraction and bin size with the handle, with no conversion in Java.
        setTime(numOfPlayer,timeFraction,binSize);
    }

    static{
        // The static load ensures the native methods are linked before MADPlayerCpp runs in the
        // constructor.
        System.loadLibrary("MADEngine");
    }

    public MADPlayer() {
        // Logs a debug line under the tag LOG_TAG on each construction.
        Log.d("LOG_TAG","init");

        // All later calls and delete depend on this handle.
        numOfPlayer= MADPlayerCpp();
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native player once the object is collected.
        delete(numOfPlayer);
        super.finalize();
    }
    private native void load(int numOfPlayer,String pathToFile,int activateChannels,int where);

    private native void playCpp(int numOfPlayer,boolean sync);
    private native void pauseCpp(int numOfPlayer);
    private native void stopAndClearCpp(int numOfPlayer);
    private native void togglePlayback(int numOfPlayer);
    private native boolean isPlayingCpp(int numOfPlayer);
    private native void seek(int numOfPlayer,double position);
    private native double getPositionPercent(int numOfPlayer);
    private native void setPosition(int numOfPlayer,double positionPercent,boolean keepInSync,boolean goToBeat);
    private native double getPositionMs(int numOfPlayer);
    private native double getDurationMs(int numOfPlayer);

    private native boolean loop(int numOfPlayer,double startPositionPercent, double lengthPercent, boolean makeRolling, boolean syncStart);
    private native boolean loopBetween(int numOfPlayer,double startPositionPercent, double endPositionPercent, boolean makeRolling, boolean syncStart);
    private native void exitLoop(int numOfPlayer,boolean synced);
    private native boolean isLooping(int numOfPlayer);
    private native boolean msInLoop(int numOfPlayer,double millisecondsElapsedSinceLastCall);

    private native void setTempo(int numOfPlayer,double bpm, boolean preservePitch);
    private native double getTempo(int numOfPlayer);
    private native void setPitchShift(int numOfPlayer,int thousandCents);
    private native int getPitchShift(int numOfPlayer);
    private native void setPitchShiftCents(int numOfPlayer,int centsPitchShift);
    private native int getPitchShiftCents(int numOfPlayer);
    private native void setReverse(int numOfPlayer,boolean isReverse);
    private native boolean isReverse(int numOfPlayer);

    private native double getBPM(int numOfPlayer);
    private native double getCurrentBPM(int numOfPlayer);
    private native double getFirstBeatMsCpp(int numOfPlayer);
    private native float[] getWave(int numOfPlayer);
    private native float getMetricCpp(int numOfPlayer);

    private native void startScratchCpp(int numOfPlayer,boolean resetPlayer);
    private native void scratchCpp(int numOfPlayer,double currentScratchFingerPosition,float scratchStretch);
    private native void endScratchCpp(int numOfPlayer,boolean keepInSync);
    private native boolean isScratchingCpp(int numOfPlayer);

    private native void jogTouchBeginCpp(int numOfPlayer,int index,int jogHeight);
    private native void jogTickCpp(int numOfPlayer,int index,boolean syncSlaves,float ticks,int tickRate,boolean jogOnWaveformView);
    private native void jogTouchEndCpp(int numOfPlayer,float jogSensitivity,boolean keepInSync);

    private native void setIsTimeSync(int numOfPlayer,boolean isTimeSync);
    private native boolean getIsTimeSync(int numOfPlayer);

    private native void setVolume(float volume,int numOfPlayer);
    private native float getVolume(int numOfPlayer);

    private native void setTime(int numOfPlayer,float timeFraction,float binSize);

    private native int MADPlayerCpp();
    private native void delete(int numOfPlayer);
}
