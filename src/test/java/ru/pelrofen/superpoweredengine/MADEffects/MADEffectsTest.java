/*
 * Sets parameters on each effect and reads them back exactly, with a delta of 0, then checks each
 * effect's type tag. Each value is written once and read back as the same float, so even 0.7 and
 * 0.4 compare equal. Finally it adds effects to an engine and to a player.
 */
package ru.pelrofen.superpoweredengine.MADEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.pelrofen.superpoweredengine.MADEngine;
import ru.pelrofen.superpoweredengine.MADPlayer;

/**
 * Each effect keeps its own parameters and type, and is added to the engine or a player.
 */
@RunWith(RobolectricTestRunner.class)
public class MADEffectsTest {

    @Test
    public void effectsKeepTheirParametersAndTypes() {
        MAD3BandEQEffect eq = new MAD3BandEQEffect();
        eq.setGain(MAD3BandEQEffect.BandType.LOW, -3f);
        eq.setGain(MAD3BandEQEffect.BandType.HIGH, 6f);
        assertEquals(-3f, eq.getGain(MAD3BandEQEffect.BandType.LOW), 0);
        // MID was never set, so its gain reads the default of 0.
        assertEquals(0f, eq.getGain(MAD3BandEQEffect.BandType.MID), 0);
        assertEquals(6f, eq.getGain(MAD3BandEQEffect.BandType.HIGH), 0);
        // Each effect reports its own EffectsTypes value, whatever parameters were set on it.
        assertEquals(MADEffects.EffectsTypes.EFFECT_3BANDEQ, eq.getEffectsType());

        MADFilterEffect filter = new MADFilterEffect();
        filter.setType(MADFilterEffect.FilterType.Filter_HighShelf);
        filter.setFrequency(800f);
        assertEquals(MADFilterEffect.FilterType.Filter_HighShelf, filter.getType());
        assertEquals(800f, filter.getFrequency(), 0);
        assertEquals(MADEffects.EffectsTypes.EFFECT_FILTER, filter.getEffectsType());

        MADCompressorEffect compressor = new MADCompressorEffect();
        compressor.setRatio(4f);
        compressor.setThresholdDb(-12f);
        assertEquals(4f, compressor.getRatio(), 0);
        assertEquals(-12f, compressor.getThresholdDb(), 0);
        assertEquals(MADEffects.EffectsTypes.EFFECT_COMPRESSOR, compressor.getEffectsType());

        MADReverbEffect reverb = new MADReverbEffect();
        MADFlangerEffect flanger = new MADFlangerEffect();
        MADEchoEffect echo = new MADEchoEffect();
        reverb.setRoomSize(0.7f);
        flanger.setStereo(true);
        echo.setDecay(0.4f);
        reverb.setEnabled(true);
        // reset keeps both the room size and the enabled flag, as the reads below show.
        reverb.reset();
        assertEquals(0.7f, reverb.getRoomSize(), 0);
        assertTrue(flanger.getStereo());
        assertEquals(0.4f, echo.getDecay(), 0);
        assertTrue(reverb.getEnabled());
        // Effects start disabled; echo was never enabled.
        assertFalse(echo.getEnabled());
        assertEquals(MADEffects.EffectsTypes.EFFECT_REVERB, reverb.getEffectsType());

        MADEngine engine = new MADEngine();
        MADPlayer player = new MADPlayer();
        // No assertions follow, so these two calls pass as long as they do not throw.
        engine.addEffect(reverb);
        engine.addEffectToPlayer(eq, player);
    }
}
