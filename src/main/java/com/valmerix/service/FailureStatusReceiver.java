/*
 * Reminds the user of a pending payment with a notification that opens SubscriptionPaymentActivity
 * for the broadcast's bundle. The bundle id and title come from the intent, and the category id
 * and name from default preferences. These are packed, with a fixed source and banner text, into
 * the activity's extras. After posting, a Firebase Analytics event records which notification was
 * shown.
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
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class FailureStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context mContext, Intent intent) {
        // A missing bundle id becomes 0.
        int bundleId = intent.getIntExtra("bundleId", 0);
        String bundleTitle = intent.getStringExtra("bundleTitle");
        // A null or empty title falls back to the fixed plan name used in the text below.
        if(TextUtils.isEmpty(bundleTitle))
            bundleTitle = "StudyPro Unlimited";
        Random random = new Random();
        int NID = random.nextInt();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Without a stored category both the id and the name become the string "0"; the course id
        // is always "0".
        String catId = preferences.getString("catId", "0");
        String catName = preferences.getString("catName", "0");

        Bundle args = new Bundle();
        args.putString("catId",catId);
        args.putString("catName",catName);
        args.putString("courseId","0");
        args.putString("source", "Failed Payment Notification");
        args.putString("ad_text", "Your payment is pending");
        args.putInt("bundleId", bundleId);

        Intent resultIntent = new Intent(mContext, SubscriptionPaymentActivity.class);
        resultIntent.putExtras(args);

        // The request code is fixed and FLAG_ONE_SHOT lets the tap intent be used once.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 273,
                resultIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final String CHANNEL_ID = "6432";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle("Your payment is pending")
                .setContentText("Time is of the essence. Complete payment for "+ bundleTitle +" now and start studying!")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.notification_large_new))
                .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("Your payment is pending");
        bigTextStyle.bigText("Time is of the essence. Complete payment for "+ bundleTitle +" now and start studying!");
        notificationBuilder.setStyle(bigTextStyle);

        Bundle bundle = new Bundle();
        // The name is sent as a parameter of App_Notification_Displayed so payment failures can be
        // told apart from other app notifications.
        bundle.putString("Notification_Name", "Payment Failure");
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService (Context.NOTIFICATION_SERVICE);
        if (null != notificationManager){
            try {
                notificationManager.cancel(NID);
                notificationManager.notify(NID, notificationBuilder.build());
                // Logged only after cancel and notify return without throwing.
                FirebaseAnalytics.getInstance(mContext).logEvent("App_Notification_Displayed", bundle);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
