/*
 * Stand-in for the native MADEngine library, the audio engine behind ru.pelrofen.superpoweredengine,
 * which is not rebuilt here. It keeps each engine's, player's and effect's state by its handle, so
 * what a setter stores its getter returns, but it decodes, plays and records nothing: durations,
 * times, the wave, the metric and the metering are 0 or empty.
 */
#include <jni.h>
#include <string.h>

#define MAX_OBJECTS 256
#define MAX_ITEMS 64

enum { PLAYING, POSITION, LOOPING, TEMPO, PITCH, CENTS, REVERSE, BPM, SCRATCHING, TIMESYNC, VOLUME };
enum { MASTER, RECORDING, RECORDING_PAUSED };
enum { ENABLED = 15 };

typedef struct {
    int used;
    double v[16];                        /* the object's values, by the slots above */
    int players[MAX_ITEMS], numPlayers;  /* an engine's players */
    int effects[MAX_ITEMS], numEffects;  /* an engine's or a player's effects */
} Object;

/* the last one takes the calls of a handle that names no object */
static Object objects[MAX_OBJECTS + 1];
#define O(h) (&objects[(h) >= 0 && (h) < MAX_OBJECTS ? (h) : MAX_OBJECTS])

static jint create(void) {
    for (int h = 0; h < MAX_OBJECTS; h++) {
        if (!objects[h].used) {
            memset(&objects[h], 0, sizeof(Object));
            objects[h].used = 1;
            return h;
        }
    }
    return -1;
}

static void add(int *items, int *count, int item) {
    for (int i = 0; i < *count; i++) {
        if (items[i] == item) return;
    }
    if (*count < MAX_ITEMS) items[(*count)++] = item;
}

#define SET(fn, T, slot) JNIEXPORT void JNICALL fn(JNIEnv *env, jobject self, jint h, T x) { O(h)->v[slot] = x; }
#define GET(fn, T, slot) JNIEXPORT T JNICALL fn(JNIEnv *env, jobject self, jint h) { return (T) O(h)->v[slot]; }
#define ZERO(fn, T) JNIEXPORT T JNICALL fn(JNIEnv *env, jobject self, jint h) { return 0; }
#define NEW(fn) JNIEXPORT jint JNICALL fn(JNIEnv *env, jobject self) { return create(); }
#define DELETE(fn) JNIEXPORT void JNICALL fn(JNIEnv *env, jobject self, jint h) { O(h)->used = 0; }

/* MADEngine */
#define ENGINE(m) Java_ru_pelrofen_superpoweredengine_MADEngine_##m

JNIEXPORT jint JNICALL ENGINE(MADEngineCpp)(JNIEnv *env, jobject self) {
    jint h = create();
    O(h)->v[MASTER] = -1;
    return h;
}
DELETE(ENGINE(delete))
JNIEXPORT void JNICALL ENGINE(addPlayerCpp)(JNIEnv *env, jobject self, jint h, jint player) {
    add(O(h)->players, &O(h)->numPlayers, player);
}
SET(ENGINE(syncWithMasterPlayer), jint, MASTER)
GET(ENGINE(getNumOfMasterPlayer), jint, MASTER)
JNIEXPORT void JNICALL ENGINE(addEffectToPlayerCpp)(JNIEnv *env, jobject self, jint h, jint effect, jint player) {
    add(O(player)->effects, &O(player)->numEffects, effect);
}
JNIEXPORT void JNICALL ENGINE(addEffectCpp)(JNIEnv *env, jobject self, jint h, jint effect) {
    add(O(h)->effects, &O(h)->numEffects, effect);
}
JNIEXPORT void JNICALL ENGINE(startRecordCpp)(JNIEnv *env, jobject self, jint h, jstring path) {
    O(h)->v[RECORDING] = 1;
    O(h)->v[RECORDING_PAUSED] = 0;
}
JNIEXPORT void JNICALL ENGINE(stopRecordCpp)(JNIEnv *env, jobject self, jint h) {
    O(h)->v[RECORDING] = 0;
    O(h)->v[RECORDING_PAUSED] = 0;
}
JNIEXPORT void JNICALL ENGINE(pauseRecordCpp)(JNIEnv *env, jobject self, jint h) {
    O(h)->v[RECORDING_PAUSED] = O(h)->v[RECORDING];
}
GET(ENGINE(isRecordingCpp), jboolean, RECORDING)
GET(ENGINE(isRecordingPausedCpp), jboolean, RECORDING_PAUSED)
ZERO(ENGINE(getRecordingTimeCpp), jfloat)
JNIEXPORT jfloat JNICALL ENGINE(getMeteringFromChannelCpp)(JNIEnv *env, jobject self, jint h, jint channel) {
    return 0;
}

/* MADPlayer */
#define PLAYER(m) Java_ru_pelrofen_superpoweredengine_MADPlayer_##m

NEW(PLAYER(MADPlayerCpp))
DELETE(PLAYER(delete))
/* the third argument is the file's BPM, as MADPlayer.load passes it */
JNIEXPORT void JNICALL PLAYER(load)(JNIEnv *env, jobject self, jint h, jstring path, jint bpm, jint where) {
    O(h)->v[BPM] = bpm;
    O(h)->v[PLAYING] = O(h)->v[POSITION] = O(h)->v[LOOPING] = 0;
}
JNIEXPORT void JNICALL PLAYER(playCpp)(JNIEnv *env, jobject self, jint h, jboolean sync) { O(h)->v[PLAYING] = 1; }
JNIEXPORT void JNICALL PLAYER(pauseCpp)(JNIEnv *env, jobject self, jint h) { O(h)->v[PLAYING] = 0; }
JNIEXPORT void JNICALL PLAYER(stopAndClearCpp)(JNIEnv *env, jobject self, jint h) {
    O(h)->v[PLAYING] = O(h)->v[POSITION] = O(h)->v[LOOPING] = 0;
}
JNIEXPORT void JNICALL PLAYER(togglePlayback)(JNIEnv *env, jobject self, jint h) { O(h)->v[PLAYING] = !O(h)->v[PLAYING]; }
GET(PLAYER(isPlayingCpp), jboolean, PLAYING)
SET(PLAYER(seek), jdouble, POSITION)
GET(PLAYER(getPositionPercent), jdouble, POSITION)
JNIEXPORT void JNICALL PLAYER(setPosition)(JNIEnv *env, jobject self, jint h, jdouble percent, jboolean keepInSync, jboolean goToBeat) {
    O(h)->v[POSITION] = percent;
}
ZERO(PLAYER(getPositionMs), jdouble)
ZERO(PLAYER(getDurationMs), jdouble)
JNIEXPORT jboolean JNICALL PLAYER(loop)(JNIEnv *env, jobject self, jint h, jdouble start, jdouble length, jboolean rolling, jboolean syncStart) {
    O(h)->v[LOOPING] = 1;
    return JNI_TRUE;
}
JNIEXPORT jboolean JNICALL PLAYER(loopBetween)(JNIEnv *env, jobject self, jint h, jdouble start, jdouble end, jboolean rolling, jboolean syncStart) {
    O(h)->v[LOOPING] = 1;
    return JNI_TRUE;
}
JNIEXPORT void JNICALL PLAYER(exitLoop)(JNIEnv *env, jobject self, jint h, jboolean synced) { O(h)->v[LOOPING] = 0; }
GET(PLAYER(isLooping), jboolean, LOOPING)
JNIEXPORT jboolean JNICALL PLAYER(msInLoop)(JNIEnv *env, jobject self, jint h, jdouble ms) { return (jboolean) O(h)->v[LOOPING]; }
JNIEXPORT void JNICALL PLAYER(setTempo)(JNIEnv *env, jobject self, jint h, jdouble bpm, jboolean preservePitch) { O(h)->v[TEMPO] = bpm; }
GET(PLAYER(getTempo), jdouble, TEMPO)
SET(PLAYER(setPitchShift), jint, PITCH)
GET(PLAYER(getPitchShift), jint, PITCH)
SET(PLAYER(setPitchShiftCents), jint, CENTS)
GET(PLAYER(getPitchShiftCents), jint, CENTS)
SET(PLAYER(setReverse), jboolean, REVERSE)
GET(PLAYER(isReverse), jboolean, REVERSE)
GET(PLAYER(getBPM), jdouble, BPM)
/* the tempo set, else the file's BPM */
JNIEXPORT jdouble JNICALL PLAYER(getCurrentBPM)(JNIEnv *env, jobject self, jint h) {
    return O(h)->v[TEMPO] != 0 ? O(h)->v[TEMPO] : O(h)->v[BPM];
}
ZERO(PLAYER(getFirstBeatMsCpp), jdouble)
JNIEXPORT jfloatArray JNICALL PLAYER(getWave)(JNIEnv *env, jobject self, jint h) { return (*env)->NewFloatArray(env, 0); }
ZERO(PLAYER(getMetricCpp), jfloat)
JNIEXPORT void JNICALL PLAYER(startScratchCpp)(JNIEnv *env, jobject self, jint h, jboolean reset) { O(h)->v[SCRATCHING] = 1; }
JNIEXPORT void JNICALL PLAYER(scratchCpp)(JNIEnv *env, jobject self, jint h, jdouble position, jfloat stretch) {}
JNIEXPORT void JNICALL PLAYER(endScratchCpp)(JNIEnv *env, jobject self, jint h, jboolean keepInSync) { O(h)->v[SCRATCHING] = 0; }
GET(PLAYER(isScratchingCpp), jboolean, SCRATCHING)
/* a touch on the jog wheel scratches until it ends */
JNIEXPORT void JNICALL PLAYER(jogTouchBeginCpp)(JNIEnv *env, jobject self, jint h, jint index, jint jogHeight) { O(h)->v[SCRATCHING] = 1; }
JNIEXPORT void JNICALL PLAYER(jogTickCpp)(JNIEnv *env, jobject self, jint h, jint index, jboolean syncSlaves, jfloat ticks, jint tickRate, jboolean onWave) {}
JNIEXPORT void JNICALL PLAYER(jogTouchEndCpp)(JNIEnv *env, jobject self, jint h, jfloat sensitivity, jboolean keepInSync) { O(h)->v[SCRATCHING] = 0; }
SET(PLAYER(setIsTimeSync), jboolean, TIMESYNC)
GET(PLAYER(getIsTimeSync), jboolean, TIMESYNC)
/* the volume comes first here */
JNIEXPORT void JNICALL PLAYER(setVolume)(JNIEnv *env, jobject self, jfloat volume, jint h) { O(h)->v[VOLUME] = volume; }
GET(PLAYER(getVolume), jfloat, VOLUME)
JNIEXPORT void JNICALL PLAYER(setTime)(JNIEnv *env, jobject self, jint h, jfloat timeFraction, jfloat binSize) {}

/* MADEffects: each effect's parameters by slot; reset has no audio history to clear */
#define EFFECT(cls, m) Java_ru_pelrofen_superpoweredengine_MADEffects_##cls##_##m
#define COMMON(cls, ctor) NEW(EFFECT(cls, ctor)) DELETE(EFFECT(cls, delete)) \
    JNIEXPORT void JNICALL EFFECT(cls, resetCpp)(JNIEnv *env, jobject self, jint h) {} \
    SET(EFFECT(cls, setEnabledCpp), jboolean, ENABLED) GET(EFFECT(cls, getEnabledCpp), jboolean, ENABLED)
#define PARAM(cls, name, T, slot) SET(EFFECT(cls, set##name##Cpp), T, slot) GET(EFFECT(cls, get##name##Cpp), T, slot)

COMMON(MADReverbEffect, MADReverbEffectsCpp)
PARAM(MADReverbEffect, Dry, jfloat, 0) PARAM(MADReverbEffect, Wet, jfloat, 1) PARAM(MADReverbEffect, Mix, jfloat, 2)
PARAM(MADReverbEffect, Width, jfloat, 3) PARAM(MADReverbEffect, Damp, jfloat, 4) PARAM(MADReverbEffect, RoomSize, jfloat, 5)

COMMON(MADFlangerEffect, MADFlangerEffectCpp)
PARAM(MADFlangerEffect, Wet, jfloat, 0) PARAM(MADFlangerEffect, Depth, jfloat, 1)
PARAM(MADFlangerEffect, LFOBeats, jfloat, 2) PARAM(MADFlangerEffect, Stereo, jboolean, 3)

COMMON(MADEchoEffect, MADEchoEffectCpp)
PARAM(MADEchoEffect, Mix, jfloat, 0) PARAM(MADEchoEffect, Beats, jfloat, 1) PARAM(MADEchoEffect, Decay, jfloat, 2)

COMMON(MADCompressorEffect, MADCompressorEffectCpp)
ZERO(EFFECT(MADCompressorEffect, getGainReductionDbCpp), jfloat)
PARAM(MADCompressorEffect, InputGainDb, jfloat, 0) PARAM(MADCompressorEffect, OutputGainDb, jfloat, 1)
PARAM(MADCompressorEffect, Wet, jfloat, 2) PARAM(MADCompressorEffect, AttackSec, jfloat, 3)
PARAM(MADCompressorEffect, ReleaseSec, jfloat, 4) PARAM(MADCompressorEffect, Ratio, jfloat, 5)
PARAM(MADCompressorEffect, ThresholdDb, jfloat, 6) PARAM(MADCompressorEffect, HpCutOffHz, jfloat, 7)

COMMON(MADFilterEffect, MADFilterEffectCpp)
PARAM(MADFilterEffect, Frequency, jfloat, 0) PARAM(MADFilterEffect, Decibel, jfloat, 1)
PARAM(MADFilterEffect, Resonance, jfloat, 2) PARAM(MADFilterEffect, Octave, jfloat, 3)
PARAM(MADFilterEffect, Slope, jfloat, 4) PARAM(MADFilterEffect, Type, jint, 5)

/* the 3-band EQ keeps a gain per band: LOW 0, MID 1, HIGH 2 */
COMMON(MAD3BandEQEffect, MAD3BandEQEffectCpp)
JNIEXPORT void JNICALL EFFECT(MAD3BandEQEffect, setGainCpp)(JNIEnv *env, jobject self, jint h, jint band, jfloat gain) {
    if (band >= 0 && band < 3) O(h)->v[band] = gain;
}
JNIEXPORT jfloat JNICALL EFFECT(MAD3BandEQEffect, getGainCpp)(JNIEnv *env, jobject self, jint h, jint band) {
    return band >= 0 && band < 3 ? (jfloat) O(h)->v[band] : 0;
}
