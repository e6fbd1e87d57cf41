/*
 * Turns a broadcast carrying a title, text, icon and target Intent into a notification on channel
 * 6432 and logs a display event. After the text is read, the id, title, text and intent entries
 * are removed, and the remaining extras are copied onto the target Intent. When the app is in the
 * background, a tap opens HomeActivity with the target on top in a fresh task; otherwise only the
 * target opens. Nothing is posted when the bundle or the target Intent is missing.
 */
package com.valmerix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class MyNotificationPublisher extends BroadcastReceiver {

    /**
     * This entry is stripped from the extras before they are forwarded; the notification's own id
     * is generated in onReceive.
     */
    public static String notificationIdKey = "notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        if (!AppUtils.isNotificationChannelEnabled(context, "6432"))
            AppUtils.createNotificationChannel(context);

        Intent resultIntent = bundle.getParcelable("intent");
        int iconRes = bundle.getInt("icon", 0);
        boolean isUpdateParent = bundle.getBoolean("clearTask", false);

        Random generator = new Random();
        // Any int, negatives included. It serves as both the notification id and the PendingIntent
        // request code.
        int notificationId = generator.nextInt();

        String title = bundle.getString("title");
        String body = bundle.getString("text");
        // An absent or zero icon falls back to the default large drawable.
        if (iconRes == 0) iconRes = R.drawable.notification_large_new;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "6432")
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(body);
        notificationBuilder.setStyle(bigTextStyle);
        // Removed so putExtras below does not copy them onto the target; icon and clearTask stay
        // and are copied.
        bundle.remove(notificationIdKey);
        bundle.remove("title");
        bundle.remove("text");
        bundle.remove("intent");
        PendingIntent pendingIntent = null;
        if (resultIntent != null) {
            resultIntent.putExtra("source", "Infinity In-App Notifications");
            resultIntent.putExtra("ad_text", title + "_notif");
            resultIntent.putExtras(bundle);
            if (!AppUtils.isAppInForeground(context)) {
                // App assumed closed: open HomeActivity beneath the target screen
                Intent parentIntent = new Intent(context, HomeActivity.class);
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // getActivities builds the back stack in array order, so pressing back from the
                // target returns to HomeActivity.
                pendingIntent = PendingIntent.getActivities(context, notificationId, new Intent[]{parentIntent, resultIntent}, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                if (isUpdateParent)
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getActivity(context, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            notificationBuilder.setContentIntent(pendingIntent);
            Notification notification = notificationBuilder.build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
                notificationManager.notify(notificationId, notification);

                // Obtain the FirebaseAnalytics instance.
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                Bundle eventParams = null;
                // The event is logged for any non-null title. Notification_Name is set only for
                // the exact title literal below or for a body containing streak in any case;
                // otherwise the parameter bundle is empty. A null title logs nothing.
                if (title != null) {
                    eventParams = new Bundle();
                    if (title.equalsIgnoreCase("Smarter Learning = Smarter You \uD83D\uDE0E")) {
                        eventParams.putString("Notification_Name", "Payment Reminder");
                    } else if (body != null && body.toLowerCase().contains("streak")) {
                        eventParams.putString("Notification_Name", "Streak Complete Reminder");
                    }
                }
                if (eventParams != null)
                    analytics.logEvent("App_Notification_Displayed", eventParams);
            }
        }
    }
}
