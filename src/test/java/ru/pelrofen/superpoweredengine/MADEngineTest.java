/*
 * Each test calls methods on fresh objects and reads the matching getter back under Robolectric,
 * while a second object left alone shows whether state leaks between instances.
 */
package ru.pelrofen.superpoweredengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Through the native stand-in, each call reaches its own engine or player.
 */
@RunWith(RobolectricTestRunner.class)
public class MADEngineTest {

    @Test
    public void engineSyncsToMasterAndRecords() {
        MADEngine engine = new MADEngine();
        MADPlayer first = new MADPlayer();
        MADPlayer second = new MADPlayer();
        engine.addPlayer(first);
        engine.addPlayer(second);

        // Making second the master must not make first one; syncing with null then clears it.
        engine.syncWithMasterPlayer(second);
        assertTrue(engine.isPlayerMaster(second));
        assertFalse(engine.isPlayerMaster(first));
        engine.syncWithMasterPlayer(null);
        assertFalse(engine.isPlayerMaster(second));

        engine.startRecord("/sdcard/mix.wav");
        engine.pauseRecord();
        assertTrue(engine.isRecording());
        assertTrue(engine.isRecordingPaused());
        // A second startRecord while paused is expected to resume, clearing the paused flag.
        engine.startRecord("/sdcard/mix.wav");
        assertFalse(engine.isRecordingPaused());
        engine.stopRecord();
        assertFalse(engine.isRecording());
        // Once stopped, recording time and channel 0 metering are expected to read 0.
        assertEquals(0f, engine.getRecordingTime(), 0);
        assertEquals(0f, engine.getMeteringFromChannel(0), 0);
    }

    @Test
    public void playerKeepsItsOwnState() {
        MADPlayer player = new MADPlayer();
        MADPlayer other = new MADPlayer();
        player.load("/sdcard/loop.mp3", 120, 0);
        assertEquals(120, player.getBPM(), 0);

        player.play(false);
        assertTrue(player.isPlaying());
        // other was never played, so its false shows playback state is kept per player.
        assertFalse(other.isPlaying());
        player.togglePlayback();
        assertFalse(player.isPlaying());

        player.seek(0.5);
        assertEquals(0.5, player.getPositionPercent(), 0);
        // The later setPosition wins over the seek: 0.5 then 0.25 reads back 0.25.
        player.setPosition(0.25, true, false);
        assertEquals(0.25, player.getPositionPercent(), 0);

        // loop must report true and leave the player looping until exitLoop.
        assertTrue(player.loop(0.1, 0.2, false, true));
        assertTrue(player.isLooping());
        player.exitLoop(false);
        assertFalse(player.isLooping());

        player.setTempo(128, true);
        assertEquals(128, player.getCurrentBPM(), 0);
        player.setPitchShift(-2);
        player.setPitchShiftCents(30);
        assertEquals(-2, player.getPitchShift());
        assertEquals(30, player.getPitchShiftCents());
        player.setReverse(true);
        assertTrue(player.isReverse());

        player.startScratch(false);
        assertTrue(player.isScratching());
        player.endScratch(true);
        // After endScratch, a jog touch must start scratching again and jogTouchEnd must stop it.
        player.jogTouchBegin(0, 100);
        assertTrue(player.isScratching());
        player.jogTouchEnd(1f, true);
        assertFalse(player.isScratching());

        player.setIsTimeSync(true);
        assertTrue(player.getIsTimeSync());
        // 0.3 and 0.8 on the two players must each read back unchanged.
        player.setVolume(0.3f);
        other.setVolume(0.8f);
        assertEquals(0.3f, player.getVolume(), 0);
        assertEquals(0.8f, other.getVolume(), 0);

        // The test expects an empty wave and a zero duration even after load.
        assertEquals(0, player.getWave().length);
        assertEquals(0, player.getDurationMs(), 0);
    }
}
