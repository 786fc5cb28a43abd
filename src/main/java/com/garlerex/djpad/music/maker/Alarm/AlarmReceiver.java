/*
 * Turns an alarm broadcast into a local notification that opens LeftMenuActivity. onReceive acts
 * only when the intent is flagged as a notification and notifications are enabled in ResourceData.
 * The notificationNum extra then serves as the PendingIntent request code, the notification id and
 * the suffix of the string resource holding the text, which buildLocalNotification looks up.
 */
package com.garlerex.djpad.music.maker.Alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.garlerex.djpad.music.maker.Activitys.LeftMenuActivity;
import com.garlerex.djpad.music.maker.Model.ResourceData;
import com.garlerex.djpad.music.maker.R;

public class AlarmReceiver extends BroadcastReceiver {

    private static String CHANNEL_ID = "channel_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNotification = intent.getBooleanExtra("isNotification", false);
        if (isNotification && ResourceData.notificationEnable(context)) {
            // Defaults to 0 when absent, giving id 0 and resource notification_0.
            int number = intent.getIntExtra("notificationNum", 0);
            //Create an Intent for the activity you want to start
            Intent resultIntent = new Intent(context, LeftMenuActivity.class);

            // When the notification is tapped, CLEAR_TOP removes activities above an existing
            // LeftMenuActivity in the task.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Distinct numbers give distinct pending intents; CANCEL_CURRENT replaces an earlier
            // one with the same number so its target and extras are current.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, number, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder notifyBuilder = buildLocalNotification(context, pendingIntent, number);
            Notification notification = notifyBuilder.build();

            NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (mgr != null) {
                // Reusing a number replaces the notification already shown under that id.
                mgr.notify(number, notification);
            }
        }
    }

    public NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent resultPendingIntent, int number) {
        String stringName = "notification_" + number;
        // Looks the text up by name, so number 3 reads notification_3. Each number sent must have
        // such a string, because getIdentifier returns 0 for a missing name and getString cannot
        // resolve that id.
        int res = context.getResources().getIdentifier(stringName, "string", context.getPackageName());

        Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher, new BitmapFactory.Options());
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Auto-cancel removes the notification when tapped, the vibrate pattern waits 0 ms and
        // then vibrates for 100 ms, and BigTextStyle lets the long text expand beyond one line.
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(R.drawable.headphones)
                .setLargeIcon(largeBitmap)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(res))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(res)))
                .setAutoCancel(true)
                .setVibrate(new long[]{0, 100})
                .setSound(sound);
        return notifyBuilder;
    }
}
