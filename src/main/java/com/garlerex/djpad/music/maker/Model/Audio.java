/*
 * Holds a track's file path and its title, album, artist and duration, either given directly or
 * read from the file's tags with MediaMetadataRetriever. setTitle and setArtist replace null or
 * empty values with fallbacks, and setTitle derives its fallback from path, so path must be
 * assigned before either setter runs, as both constructors do. Duration is kept as a millisecond
 * string and formatted on request, and the cover picture is read from the file on each call to
 * getCoverBitmap.
 */
package com.garlerex.djpad.music.maker.Model;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.io.Serializable;

public class Audio implements Serializable{
    private String path;
    private String album;
    private String title;
    private String artist;
    private String duration;

    public Audio(String path, String title, String album, String artist, String duration) {
        this.path = path;
        setTitle(title);
        this.album = album;
        setArtist(artist);
        this.duration = duration;
    }

    /**
     * Reads the tags from the file itself. A path the retriever cannot open makes the constructor
     * throw, after the retriever is released.
     */
    public Audio(String path) {
        this.path = path;

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(path);
        } catch (RuntimeException e) {
            release(metaRetriever);
            throw e;
        }
        // A missing tag comes back as null rather than an exception. The setters turn a null title
        // or artist into fallbacks, a null duration becomes "0", but album keeps the null.
        try {
            setTitle(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
        } catch (Exception e) {
            setTitle("Unknown");
        }
        try {
            album = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
        } catch (Exception e) {
            album = "Unknown";
        }
        try {
            setArtist(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
        } catch (Exception e) {
            setArtist("Unknown");
        }
        try {
            duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            duration = "0";
        }
        if (duration == null)
            duration = "0";
        release(metaRetriever);
    }

    /**
     * A failed release is swallowed so it cannot hide the constructor's own exception or the cover
     * result.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException ignore) {
        }
    }

    public String getPath() {
        return path;
    }

    public void setTitle(String title) {
        this.title = title;
        if (this.title == null || this.title.contentEquals("")) {
            // fall back to the file name without extension
            int lastIndex = path.lastIndexOf("/") + 1;
            int dotIndex = path.lastIndexOf(".");
            if (dotIndex < lastIndex)
                dotIndex = path.length();
            this.title = path.substring(lastIndex, dotIndex);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
        if (this.artist == null || this.artist.contentEquals("")) {
            // Unlike the title, the artist gets a fixed fallback rather than one taken from the
            // file name.
            this.artist = "<unknown>";
        }
    }

    public String getArtist() {
        return artist;
    }

    @SuppressLint("DefaultLocale")
    public String getDuration( ) {

        // duration must hold whole milliseconds as digits, otherwise parseInt throws. For example,
        // 3725000 gives 1 h, 2 min and 5 s and formats as 01:02:05, while 185000 formats as 03:05.
        int seconds = (Integer.parseInt(duration) / 1000) % 60;
        int minutes = ((Integer.parseInt(duration) / (1000 * 60)) % 60);
        int hours = (Integer.parseInt(duration) / (1000 * 60 * 60));

        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    public Bitmap getCoverBitmap() {

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        try {
            // Opens the file again rather than reusing the constructor's retriever, so each call
            // does a fresh read.
            mediaMetadataRetriever.setDataSource(this.path);
        } catch (Exception ignore) {
            release(mediaMetadataRetriever);
            return null;
        }

        byte[] data = mediaMetadataRetriever.getEmbeddedPicture();
        release(mediaMetadataRetriever);

        // Null when the file has no embedded picture; decodeByteArray also returns null for bytes
        // it can't decode.
        if (data == null)
            return null;

        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
