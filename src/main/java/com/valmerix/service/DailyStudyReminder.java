/*
 * Posts a daily study reminder whose text cycles through a string array, one entry per call. The
 * position is kept in default preferences and advanced after each read, wrapping to the start
 * after the last entry. Tapping the notification opens HomeActivity.
 */
package com.valmerix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.util.AppUtils;

import java.util.Random;

public class DailyStudyReminder extends BroadcastReceiver {
    @Override
    public void onReceive(Context mContext, Intent intent) {
        Random random = new Random();
        // The id is from 1 to 100; cancel then notify below replaces any notification already
        // shown under the same id.
        int NID = random.nextInt(100) + 1;
        final String CHANNEL_ID = "6432";
        // The shared reminder channel is created through AppUtils when it is reported as not
        // enabled.
        if (!AppUtils.isNotificationChannelEnabled(mContext, CHANNEL_ID)) {
            AppUtils.createNotificationChannel(mContext);
        }

        String[] studyReminders = mContext.getResources().getStringArray(R.array.study_reminder_text);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // With no stored index the first text is used.
        int studyAlarmIndex = preferences.getInt("study_reminder_alarm_index", 0);
        String text = studyReminders[studyAlarmIndex];
        // Example with four texts: stored index 3 shows the fourth text and resets to 0, so the
        // next call shows the first.
        if (studyAlarmIndex == (studyReminders.length - 1)) {
            preferences.edit().putInt("study_reminder_alarm_index", 0).apply();
        } else {
            preferences.edit().putInt("study_reminder_alarm_index", studyAlarmIndex + 1).apply();
        }

        Intent resultIntent = new Intent(mContext, HomeActivity.class);
        // With FLAG_UPDATE_CURRENT and a request code from 1 to 50, a reminder may reuse an
        // earlier PendingIntent with the same code; the intent has no extras, so the tap still
        // leads to the same screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, random.nextInt(50) + 1,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle("Study Reminder \uD83D\uDD14")
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.notification_large_new))
                .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("Study Reminder \uD83D\uDD14");
        bigTextStyle.bigText(text);
        notificationBuilder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            try {
                notificationManager.cancel(NID);
                notificationManager.notify(NID, notificationBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
