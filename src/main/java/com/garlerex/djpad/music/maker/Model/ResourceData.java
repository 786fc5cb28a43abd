/*
 * Static helpers for a one-button alert and for the reminder setting stored in the app_preferences
 * file.
 */
package com.garlerex.djpad.music.maker.Model;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class ResourceData {

    public static void showSimpleAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // With a null title the dialog shows only the message and an OK button that dismisses it.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * The user's notification setting, on until it is set false.
     */
    public static boolean notificationEnable(Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
                .getBoolean("notificationEnable", true);
    }
}
