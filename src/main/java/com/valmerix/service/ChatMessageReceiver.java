/*
 * Turns an incoming chat message broadcast into a notification unless some part of the running app
 * claims it first. onReceive copies the sender name, message and action into fields. It then sends
 * an ordered broadcast restricted to this package, with the result preset to RESULT_CANCELED. When
 * every ordered receiver has run, the final result receiver calls showNotification only if the
 * result is not RESULT_OK. showNotification picks the target screen from a stored user level and
 * from whether the app is in the foreground. It then makes sure the chat channel exists and posts
 * the notification under a random id.
 */
package com.valmerix.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.valmerix.R;
import com.valmerix.activity.ContactChatActivity;
import com.valmerix.activity.DiscussActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class ChatMessageReceiver extends BroadcastReceiver {
    /**
     * These three fields carry values from onReceive to showNotification, which runs later in the
     * ordered broadcast's result callback; each onReceive overwrites them.
     */
    private String userName = "";
    private String userMessage = "";
    private String userAction = "";

    private void showNotification(Context context, Bundle extras) {
        Intent intent;
        PendingIntent pendingIntent;
        Random random = new Random();
        // A missing preference reads as -1, which falls into the below-8 branch and opens
        // DiscussActivity.
        int chat_user_level = context.getSharedPreferences("user_level", Context.MODE_PRIVATE).getInt("content", -1);
        // Below level 8 the tap opens DiscussActivity without the message extras; level 8 and
        // above opens ContactChatActivity with all extras of the incoming broadcast.
        if (chat_user_level < 8) {
            if (!AppUtils.isAppInForeground(context)) {
                intent = new Intent(context, DiscussActivity.class);
                Intent homeIntent = new Intent(context, HomeActivity.class);
                // With the app in the background the PendingIntent starts HomeActivity and the
                // target together, so pressing back from the chat lands on the home screen instead
                // of leaving the app.
                Intent[] targetIntents = {homeIntent, intent};
                // A random request code keeps each notification's PendingIntent distinct, and
                // FLAG_ONE_SHOT lets it be used once.
                pendingIntent = PendingIntent.getActivities(context, random.nextInt(),
                        targetIntents, PendingIntent.FLAG_ONE_SHOT);
            } else {
                intent = new Intent(context, DiscussActivity.class);
                pendingIntent = PendingIntent.getActivity(context, random.nextInt(),
                        intent, PendingIntent.FLAG_ONE_SHOT);
            }
        } else {
            if (!AppUtils.isAppInForeground(context)) {
                intent = new Intent(context, ContactChatActivity.class);
                intent.putExtras(extras);
                Intent homeIntent = new Intent(context, HomeActivity.class);
                Intent[] targetIntents = {homeIntent, intent};
                pendingIntent = PendingIntent.getActivities(context, random.nextInt(),
                        targetIntents, PendingIntent.FLAG_ONE_SHOT);
            } else {
                intent = new Intent(context, ContactChatActivity.class);
                intent.putExtras(extras);
                pendingIntent = PendingIntent.getActivity(context, random.nextInt(),
                        intent, PendingIntent.FLAG_ONE_SHOT);
            }
        }

        // The notification id is random, so each message normally gets its own notification rather
        // than replacing the previous one.
        int NID = random.nextInt();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;
        final String CHANNEL_ID = "8423";
        // createChannel is called whenever AppUtils reports the channel as not enabled; on
        // versions below Android O it does nothing.
        if (!AppUtils.isNotificationChannelEnabled(context, CHANNEL_ID))
            createChannel(context);
        // With an empty message the notification shows only the title, name followed by action;
        // otherwise the message is added as content text and as expandable big text.
        if (userMessage.isEmpty()) {
            notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_valmerix_notification)
                    .setContentTitle(userName + " " + userAction)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_valmerix_notification)
                    .setContentTitle(userName + " " + userAction)
                    .setContentText(userMessage)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(userName + " " + userAction);
            bigTextStyle.bigText(userMessage);
            notificationBuilder.setStyle(bigTextStyle);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(NID, notificationBuilder.build());
            // The display is logged only when a NotificationManager was obtained and notify was
            // called.
            FirebaseAnalytics.getInstance(context).logEvent("Chat_Notification_Displayed", null);
        }
    }

    /**
     * Registers the chat channel with high importance, blue lights, a badge and public lockscreen
     * visibility, only on Android O and later.
     */
    public void createChannel(Context context) {

        // create android channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Create the NotificationChannel
            String CHANNEL_NAME = "Chat Notifications";
            // This id must match CHANNEL_ID in showNotification, otherwise notifications go to a
            // channel this method never created.
            final String CHANNEL_ID = "8423";
            NotificationChannel mChannel =
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        // Missing extras become empty strings rather than null, so the string concatenation and
        // isEmpty checks later never see null.
        String currentId = extras.getString("chat_user_id","");
        userName = extras.getString("chat_user_name", "");
        userMessage = extras.getString("chat_user_message", "");
        userAction = extras.getString("chat_user_action", "");
        try {
            // Only the chat user id is forwarded, and setPackage keeps the broadcast inside this
            // app.
            Intent chatBroadcast = new Intent("personal_chat_test");
            chatBroadcast.setPackage(context.getPackageName());
            chatBroadcast.putExtra("chat_user_id", currentId);
            // Arguments: no permission, the result receiver below, the default handler, initial
            // code RESULT_CANCELED, and no initial data or extras. If no receiver changes the
            // code, the final receiver sees RESULT_CANCELED and the notification is shown.
            context.sendOrderedBroadcast(chatBroadcast, null,
                    new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int resultCode = getResultCode();
                    // show the notification unless a receiver marked the broadcast as handled with RESULT_OK
                    if (resultCode != Activity.RESULT_OK) {
                        // The extras captured from the outer onReceive are passed on; the text
                        // fields were already set from them before the broadcast was sent.
                        showNotification(context, extras);
                    }
                }
            }, null, Activity.RESULT_CANCELED, null, null);
        } catch (Exception e) {
            // A failure while sending the ordered broadcast means no notification is shown for
            // this message.
            e.printStackTrace();
        }
    }
}
