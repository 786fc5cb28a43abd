/*
 * Keeps the application context in a static field set in onCreate; getAppContext returns null
 * before that and the same context afterwards.
 */
package com.garlerex.djpad.music.maker;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps its context, from which AdsClass opens the offer screens.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
