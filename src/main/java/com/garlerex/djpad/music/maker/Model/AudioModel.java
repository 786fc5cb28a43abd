/*
 * Builds the preset map on each createPresetManager call by walking the asset tree depth first.
 * Every leaf path becomes a pad of the preset named by its parent folder. Each listing is sorted,
 * so presets appear in alphabetical order and so do the pads within a preset.
 */
package com.garlerex.djpad.music.maker.Model;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The presets that ship in assets/presets: each folder is a preset named by the folder, its pad
 * sounds the files in it.
 */
public class AudioModel {

    private static AudioModel instance;

    // preset name to the asset paths of its pad sounds
    public final Map<String, List<String>> presets = new LinkedHashMap<>();

    public static AudioModel getInstance() {
        if (instance == null) {
            instance = new AudioModel();
        }
        return instance;
    }

    public void createPresetManager(AssetManager assetManager, Context context) {
        // The map is cleared first, so a second call rebuilds it instead of appending; an
        // IOException keeps whatever was read before it.
        presets.clear();
        try {
            addPads(assetManager, "presets");
        } catch (IOException e) {
            Log.e("AudioModel", "presets not read", e);
        }
    }

    // Walks the folder: a path with nothing under it is a pad sound of the preset named by its
    // folder.
    private void addPads(AssetManager assetManager, String path) throws IOException {
        String[] names = assetManager.list(path);
        if (names.length == 0) {
            // For presets/Basic/kick.wav the folder is presets/Basic and the preset is Basic. The
            // key is created at its first pad, so map order follows first sight.
            String folder = path.substring(0, path.lastIndexOf('/'));
            String preset = folder.substring(folder.lastIndexOf('/') + 1);
            if (!presets.containsKey(preset)) {
                presets.put(preset, new ArrayList<String>());
            }
            presets.get(preset).add(path);
            return;
        }
        Arrays.sort(names);
        for (String name : names) {
            addPads(assetManager, path + "/" + name);
        }
    }
}
