/*
 * Shows a one-time prompt to update the profile. The receiver first records in the profile_alarm
 * preferences that the prompt has been shown. It then makes sure the shared channel exists and
 * posts a notification whose tap opens EditProfileActivity over HomeActivity.
 */
package com.valmerix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.util.AppUtils;

import java.util.Random;

public class EditProfileReminder extends BroadcastReceiver {
    @Override
    public void onReceive(Context mContext, Intent intent) {
        // Written before the notification is built, so the flag is set even if posting later
        // fails.
        mContext.getSharedPreferences("profile_alarm", Context.MODE_PRIVATE).edit()
                .putBoolean("profile_alarm_dont_show_again", true).apply();

        Random random = new Random();
        int NID = random.nextInt(100)+1;
        final String CHANNEL_ID = "6432";
        if(!AppUtils.isNotificationChannelEnabled(mContext, CHANNEL_ID)) {
            AppUtils.createNotificationChannel(mContext);
        }

        Intent editProfileIntent = new Intent(mContext, EditProfileActivity.class);
        // EditProfileActivity receives the focus extra set to true.
        editProfileIntent.putExtra("focus", true);
        Intent homeIntent = new Intent(mContext, HomeActivity.class);
        // HomeActivity sits under EditProfileActivity in the started stack, so back leads to the
        // home screen.
        Intent[] targetIntents = {homeIntent, editProfileIntent};
        // FLAG_ONE_SHOT allows a single use; the request code is random in 1 to 50.
        PendingIntent pendingIntent = PendingIntent.getActivities(mContext, random.nextInt(50)+1, targetIntents, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle("Improve Your Profile")
                .setContentText("People are viewing your profile. Update and present yourself better!")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.notification_large_new))
                .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("Improve Your Profile");
        bigTextStyle.bigText("People are viewing your profile. Update and present yourself better!");
        notificationBuilder.setStyle(bigTextStyle);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            try {
                // Clearing any notification with the same id first, then posting, leaves a single
                // prompt under that id.
                notificationManager.cancel(NID);
                notificationManager.notify(NID, notificationBuilder.build());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
