/*
 * Shows the main menu layout and nothing else; it keeps no state, so any screen or intent can open
 * it again without setup.
 */
package com.garlerex.djpad.music.maker.Activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garlerex.djpad.music.maker.R;

/**
 * The main menu, opened by the splash and by a reminder.
 */
public class LeftMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_left_menu);
    }
}
