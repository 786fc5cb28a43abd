/*
 * Runs the app's start outside the test suite. main runs the nested Start test with JUnit, prints
 * each failure's trace and exits 0 only on success. Start gets the launch intent from the package
 * manager and builds the activity it names. It then takes the next started activity as the next
 * intent, repeating until no screen starts another, and prints every visible text of the last
 * screen.
 */
package com.garlerex.djpad.music.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part under Robolectric. It starts the launcher activity that the
 * manifest names, follows each screen it opens, and prints the screen left showing with its texts.
 */
public class Launcher {

    public static void main(String[] args) {
        // The property is set before the runner is created, so Robolectric finds it when the test
        // starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws ClassNotFoundException {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            while (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("opened " + type.getSimpleName());
                // The loop ends when a screen starts nothing; the returned intent is removed from
                // the queue, so each start is followed only once.
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("Screen showing: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
        }

        private static void printTexts(View view) {
            // isShown is false when the view or any ancestor is hidden; buttons are printed too,
            // because they are TextViews.
            if (view instanceof TextView && view.isShown()) {
                System.out.println("  text: " + ((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
