/*
 * Checks how Audio reads tags registered for a path through Robolectric's metadata retriever
 * shadow. Missing tags fall back to defaults, and the duration in milliseconds is formatted as a
 * clock.
 */
package com.garlerex.djpad.music.maker.Model;

import static android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM;
import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * A track's tags, with Robolectric's metadata retriever standing in for the file's.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Test
    public void tagsFallBackAndDurationIsFormatted() {
        String path = "/music/track.mp3";
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_ALBUM, "Night");
        // 185000 ms is 185 s, or 3 min 5 s, so the duration reads 03:05.
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, "185000");

        Audio audio = new Audio(path);
        assertEquals("track", audio.getTitle());
        assertEquals("<unknown>", audio.getArtist());
        assertEquals("Night", audio.getAlbum());
        assertEquals("03:05", audio.getDuration());
        assertNull(audio.getCoverBitmap());

        // 3725000 ms is 3725 s, or 1 h 2 min 5 s, so an hours field appears: 01:02:05.
        assertEquals("01:02:05", new Audio(path, "Title", null, "Artist", "3725000").getDuration());

        // no tags at all, and the only dot is in a folder name
        Audio untagged = new Audio("/music.v2/track");
        // With no tags the title is still the file name, and the duration formats as zero.
        assertEquals("track", untagged.getTitle());
        assertEquals("00:00", untagged.getDuration());
    }
}
