/*
 * Posts the continue-learning notification, at most three times in total, and wires its tap and
 * dismiss actions back to ContinueLearningReceiver. The counter in default preferences is checked
 * and raised before anything is shown. The random notification id is added to the extras so the
 * receiver can remove the notification after a tap. The same extras go to both actions, so a
 * dismissal can schedule this reminder again with the same content.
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
import androidx.preference.PreferenceManager;

import com.valmerix.R;

import java.util.Random;

public class ContinueLearningReminder extends BroadcastReceiver {
    @Override
    public void onReceive(Context mContext, Intent intent) {
        Random random = new Random();
        int NID = random.nextInt(10000)+1;

        Bundle extras = intent.getExtras();
        if (extras == null) return;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        int continueCounter = preferences.getInt("continue_count", 0);
        // Counts 0, 1 and 2 each post a notification and raise the counter; from 3 on every call
        // returns here.
        if (continueCounter >= 3) return;
        preferences.edit().putInt("continue_count", continueCounter + 1).apply();

        Intent contentIntent = new Intent(mContext, ContinueLearningReceiver.class);
        contentIntent.setAction("notification_action_content");
        // This changes the incoming extras, so both the tap and the dismiss intents carry the
        // notification id.
        extras.putInt("notification_id", NID);
        contentIntent.putExtras(extras);

        // Separate random request codes and different actions keep the tap and dismiss
        // PendingIntents apart.
        PendingIntent pendingContentIntent = PendingIntent.getBroadcast(mContext, random.nextInt(10000)+1, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cancelIntent = new Intent(mContext, ContinueLearningReceiver.class);
        cancelIntent.setAction("notification_action_delete");
        cancelIntent.putExtras(extras);

        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(mContext, random.nextInt(10000)+1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = extras.getString("title", "");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel is off, so a tap leaves the notification in place until
        // ContinueLearningReceiver removes it by the stored id.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle("Continue from where you left")
                .setContentText(title)
                .setAutoCancel(false)
                .setSound(defaultSoundUri)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.notification_large_new))
                .setContentIntent(pendingContentIntent)
                .setDeleteIntent(pendingDeleteIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("Continue from where you left");
        bigTextStyle.bigText(title);
        notificationBuilder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            try {
                // Cancelling first clears any notification already shown under the same id before
                // the new one is posted.
                notificationManager.cancel(NID);
                notificationManager.notify(NID, notificationBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
