/*
 * Posts a subscription offer notification for the category last stored in the default preferences.
 * Tapping it opens SubscriptionPaymentActivity with that category, course id 0 and a source label.
 * When no category is stored, both the id and the name fall back to "0", so the title reads "Get
 * all you need for 0".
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
import com.valmerix.activity.SubscriptionPaymentActivity;

import java.util.Random;

public class VisitAgainReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences appSharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String catId = appSharedPref.getString("catId", "0");
        // The name defaults to "0", like the id, and goes straight into the title.
        String catName = appSharedPref.getString("catName", "0");

        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Visit Again Notification");

        Intent intentSubscribe = new Intent(context, SubscriptionPaymentActivity.class);
        // These extras are read by SubscriptionPaymentActivity when the tap opens it.
        intentSubscribe.putExtras(bundle);
        // A random request code gives each posted offer its own PendingIntent with its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), intentSubscribe, PendingIntent.FLAG_ONE_SHOT);

        String title = "Get all you need for " + catName;
        String message = "Get all Tests, Videos, Notes and Analysis " +
                "unlocked with Learnova Infinity plan. Unlock now with special limited period offer.";

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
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


        Random random = new Random();
        // A separate full-range random id for the notification, unrelated to the request code
        // above; the cancel below matters only if a notification with this id is already shown.
        int uniqueID = random.nextInt();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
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
