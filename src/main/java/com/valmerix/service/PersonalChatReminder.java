/*
 * Posts a fixed-text reminder notification whose tap opens HomeActivity with current_tab set to 2,
 * after first recording in its own preferences file that the reminder has fired. The notification
 * id and the tap request code are separate small random numbers, so repeated reminders can reuse
 * an id and replace an earlier notification.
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
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.util.AppUtils;

import java.util.Random;

/**
 * this class receives a broadcast and displays personal chat notification
 */
public class PersonalChatReminder extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences alarmPreferences = context.getSharedPreferences("personal_chat_alarm", Context.MODE_PRIVATE);//get shared preference reference
        // Written before the notification is built, so the flag stays set even if posting fails.
        alarmPreferences.edit().putBoolean("dontaskagain", true).apply();//put a flag in the shared preferences

        Random random = new Random();
        // The range is 1 to 100; a repeat reminder that draws the same id replaces the earlier
        // notification through the cancel below.
        int uniqueID = random.nextInt(100) + 1;

        if (!AppUtils.isNotificationChannelEnabled(context, "6432"))//if notification channel is not enabled,enable it
            AppUtils.createNotificationChannel(context);

        Intent resultIntent = new Intent(context, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK drops any existing task, so HomeActivity starts as the new root
        // of a fresh task.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle = new Bundle();
        bundle.putInt("current_tab", 2);
        resultIntent.putExtras(bundle);

        // The request code is 1 to 50 and drawn separately from the notification id; FLAG_ONE_SHOT
        // lets the tap intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, random.nextInt(50) + 1, resultIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String title = "Feature Update: Learnova Chats";
        String message = "Now you can also discuss your problems over direct chats on Learnova. So say hello to a friend today!";
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "6432")
                        .setSmallIcon(R.drawable.ic_valmerix_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new))
                        .setContentIntent(pendingIntent);

        final NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
        s.setBigContentTitle(title);
        s.bigText(message);


        builder.setStyle(s);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If there is no NotificationManager, posting is skipped with no error; the flag written
        // above stays set.
        if (null != notificationManager) {
            try {
                notificationManager.cancel(uniqueID);

                notificationManager.notify(uniqueID, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
