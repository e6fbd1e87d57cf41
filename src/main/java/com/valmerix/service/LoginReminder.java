/*
 * Posts a login reminder from the title and description in its extras, then schedules the next
 * reminder in a stored series. The series is a JSON list of LoginAlarmNotifications in the
 * login_alarm_prefs file, read with Gson. The stored index marks the last entry scheduled. Each
 * run schedules the entry after that index as an exact wake-up alarm back to this receiver and
 * stores the new index. The series therefore advances one step per alarm until the list runs out.
 */
package com.valmerix.service;

import android.app.AlarmManager;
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
import com.valmerix.activity.SliderActivity;
import com.valmerix.datamodels.LoginAlarmNotifications;
import com.valmerix.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class LoginReminder extends BroadcastReceiver {
    @Override
    public void onReceive(Context mContext, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return;

        // Either value is null when its extra is absent; it is passed to the builder unchanged.
        String title = extras.getString("title");
        String description = extras.getString("description");

        Random random = new Random();
        int NID = random.nextInt(10000)+1;
        final String CHANNEL_ID = "6432";
        if(!AppUtils.isNotificationChannelEnabled(mContext, CHANNEL_ID)) {
            AppUtils.createNotificationChannel(mContext);
        }

        // A tap opens SliderActivity; FLAG_ONE_SHOT allows one use.
        Intent resultIntent = new Intent(mContext, SliderActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, random.nextInt(50)+1,
                resultIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.notification_large_new))
                .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);

        bigTextStyle.bigText(description);
        notificationBuilder.setStyle(bigTextStyle);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            try {
                notificationManager.cancel(NID);
                notificationManager.notify(NID, notificationBuilder.build());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        String index = "login_alarm_index";
        int RUN_TIME = 334435;
        String notificationList = "login_alarm_notifications";
        Gson gson = new Gson();
        SharedPreferences preferences = mContext.getSharedPreferences("login_alarm_prefs", Context.MODE_PRIVATE);
        // The stored index defaults to 0, so the first run looks at entry 1.
        int next = preferences.getInt(index, 0) + 1;

        Type type = new TypeToken<ArrayList<LoginAlarmNotifications>>() {}.getType();
        // A missing list is read as an empty JSON array, giving an empty list and no further
        // alarm.
        String defaultVal = gson.toJson(new ArrayList<LoginAlarmNotifications>());
        ArrayList<LoginAlarmNotifications> notifications = gson.fromJson(preferences.getString(notificationList, defaultVal), type);
        // Example with three entries: index 0 schedules entry 1 and stores 1; the next run
        // schedules entry 2 and stores 2. The run after that finds 3 not below 3 and schedules
        // nothing, leaving the index at 2.
        if (next < notifications.size()) {
            LoginAlarmNotifications loginAlarmNotifications = notifications.get(next);

            Intent i = new Intent(mContext, LoginReminder.class);
            i.putExtra("title", loginAlarmNotifications.getTitle());
            i.putExtra("description", loginAlarmNotifications.getDescription());

            // The fixed request code makes every step of the series the same PendingIntent, so
            // cancel then setExact replaces any earlier alarm, and FLAG_UPDATE_CURRENT swaps in
            // the new title and description.
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(mContext, RUN_TIME, i, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent2);
                // The entry's stored time is used as it is; a time already in the past makes the
                // alarm fire at once.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, loginAlarmNotifications.getTimeInMillis(), pendingIntent2);
            }
            // The index advances only when an alarm was set.
            preferences.edit().putInt(index, next).apply();
        }
    }
}
