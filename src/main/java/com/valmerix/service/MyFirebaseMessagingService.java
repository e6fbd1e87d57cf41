/*
 * Receives Firebase Cloud Messaging data messages, turns them into system notifications or chat
 * broadcasts, and reports refreshed registration tokens. onMessageReceived saves the raw payload
 * and reads PushNotificationType. Type 2 creates channel 6432 and then calls showNotification,
 * which builds the title, description and analytics name from the payload. Type 3 goes to
 * sendChatBroadcast, and every other type is dropped. showNotification either posts a text
 * notification itself or hands the work to ImageNotificationTask, which downloads images off the
 * main thread and posts from onPostExecute; both paths use the analytics and preferences fields
 * set in onMessageReceived and skip a description equal to the last one shown.
 */
package com.valmerix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Reassigned at the start of every onMessageReceived call; showNotification and
     * ImageNotificationTask.onPostExecute log through it, so they depend on being reached from
     * onMessageReceived.
     */
    private FirebaseAnalytics analytics;
    /**
     * Default shared preferences, assigned only when a message carries data. It holds the last raw
     * payload, the once-only first-notification flag and the description of the last posted
     * notification, which both posting paths compare against.
     */
    private SharedPreferences preferences;


    /**
     * Called when message is received.
     *
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        analytics = FirebaseAnalytics.getInstance(this);
        Logger.verbose("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Logger.verbose("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            // The whole payload is saved as Map.toString text on every data message, whatever its
            // type, replacing the previous one.
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferences.edit().putString("push_notification",
                    String.valueOf(remoteMessage.getData())).apply();

            Map<String, String> dataMap = remoteMessage.getData();
            // A missing key and an empty value both give type 0, which matches neither branch
            // below, so the message is ignored. Any present value is parsed as a decimal integer.
            String notificationTypeVal = dataMap.containsKey("PushNotificationType")? dataMap.get("PushNotificationType") : "0";
            int notificationType = !TextUtils.isEmpty(notificationTypeVal) ? Integer.parseInt(notificationTypeVal) : 0;
            // The channel is created before showNotification so that channel 6432, named by every
            // builder below, exists on API 26 and above.
            if (notificationType == 2) {
                createNotificationChannel();
                showNotification(dataMap, this);

            } else if (notificationType == 3) {
                String userName = dataMap.get("UserName");
                String userId = dataMap.get("UserId");
                String userImage = dataMap.get("UserImage");
                String actionString = dataMap.containsKey("ActionString")? dataMap.get("ActionString") : "";
                String message = dataMap.get("SaveMessage");
                // Other null values pass through unchanged. A missing ActionString becomes "",
                // since sendChatBroadcast dereferences actionString.
                sendChatBroadcast(userId, userName, userImage, message, actionString);
            }
        }

    }

    @Override
    public void onDeletedMessages() {

    }

    /**
     * Runs when FCM issues a new registration token. With no stored session token nothing is sent.
     * Any exception from the session lookup or the update is printed and swallowed, so a token
     * refresh never propagates an error.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.verbose("MyFirebaseMsgService", "Refreshed token: " + token);

        // Send the refreshed FCM registration token to the server for the logged-in user.
        try {
            UserSessionManager userSessionManager = new UserSessionManager(this);
            if (!TextUtils.isEmpty(userSessionManager.getToken())) {
                AppUtils.updateDeviceToken2(this, token, userSessionManager.getToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void showNotification(Map<String, String> dataMap, Context context) {
        // dataMap is read and then rewritten in place: title, desc and CreatedDateTime are removed
        // and NotificationTitle, NotificationDesc, NotificationName and ReceivedDateTime are
        // added, so the JSON handed to NotificationReceiver carries the derived keys.
        String heading = dataMap.get("ContentHeading");
        // The text below is chosen by NotificationTypeValue, not PushNotificationType; a missing
        // or empty value gives 0, which lands in default.
        String notificationTypeVal = dataMap.containsKey("NotificationTypeValue")? dataMap.get("NotificationTypeValue") : "0";
        int notificationType = !TextUtils.isEmpty(notificationTypeVal) ? Integer.parseInt(notificationTypeVal) : 0;
        String contentLink = dataMap.get("ContentLink");
        String userName = dataMap.get("UserName");
        String title = null;
        String desc = null;
        String name = null;
        String userImage = null;
        String bannerImage = null;

        // Names are wrapped in bold markup, and each of the first two goes through
        // AppUtils.ellipsize. Writing A and B for those forms, "A,B" gives <b>A</b> & <b>B</b>,
        // three names give <b>A</b>, <b>B</b> &  1 other, and five give <b>A</b>, <b>B</b> & 3
        // others. String.split drops trailing empty parts, so "A," yields one part and keeps the
        // raw text.
        if(!TextUtils.isEmpty(userName)) {
            if (userName.contains(",")) {
                String[] splitVal = userName.split(",");
                if (splitVal.length == 2) {
                    userName = "<b>" + AppUtils.ellipsize(splitVal[0], context) + "</b>" + " & " + "<b>" + AppUtils.ellipsize(splitVal[1], context) + "</b>";
                } else if (splitVal.length > 2) {
                    if ((splitVal.length - 2) == 1)
                        userName = "<b>" + AppUtils.ellipsize(splitVal[0], context) + "</b>" + ", " + "<b>" + AppUtils.ellipsize(splitVal[1], context) + "</b>" + " & " + " 1 other";
                    else
                        userName = "<b>" + AppUtils.ellipsize(splitVal[0], context) + "</b>" + ", " + "<b>" + AppUtils.ellipsize(splitVal[1], context) + "</b>" + " & " + (splitVal.length - 2) + " others";
                }
            } else {
                userName = "<b>" + AppUtils.ellipsize(userName, context) + "</b>";
            }
        }

        // The content kind is the last character of ContentLink, so a link ending in v reads as a
        // video. Without a link it defaults to t, which reads as a document. In case 1 only v, c,
        // t and p set a description.
        String contentType = !TextUtils.isEmpty(contentLink)?contentLink.substring(contentLink.length()-1):"t";
        switch (notificationType) {
            case 1:
                switch (contentType) {
                    case "v":
                    case "c":
                        desc = userName + " rated this video";
                        break;

                    case "t":
                    case "p":
                        desc = userName + " rated this document";
                        break;
                }

                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Content Rating";
                break;
            case 4:
                title = userName + " started following you";
                name = "Following";
                desc = null;
                // The title goes through AppUtils.toSpanned and back to String, so only the
                // character text of that result is kept. desc is null, so this type shows the
                // title alone.
                title = AppUtils.toSpanned(title).toString();
                break;

            // With title, desc and name all null, these types never post. They are logged as
            // Blank_Notification_Received instead, after any image download.
            case 2:
            case 3:
            case 5:
            case 6:
            case 8:
            case 14:
            case 16:
            case 17:
                // These types have no title, text or name
                break;

            // Four type values share the enrollment wording.
            case 7:
            case 10:
            case 11:
            case 9:
                desc = userName + " enrolled in your course";
                // The heading is appended in quotes. With heading Algebra this gives "<b>name</b>
                // enrolled in your course: "Algebra""; without one the text ends after course.
                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Enrolled Course";
                break;

            case 12:    //Complete test
                desc = userName + " attempted this test";
                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Attempted Test";
                break;
            case 13:
                desc = userName + " uploaded";
                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Content Uploaded";
                break;
            case 15:
                desc = userName + " published new course";
                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Course Published";
                break;

            case 18:
                desc = userName + " asked a question";
                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Forum Question Asked";
                break;

            case 19:
                desc = userName + " raised a request for content";
                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Raised a Demand";
                break;

            case 20:
                desc = userName + " answered your question";
                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Forum Answer";
                break;

            case 21:
                desc = userName + " replied to your answer";
                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Forum Reply";
                break;

            case 22:
                desc = userName + " upvoted your answer";
                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Answer Upvoted";
                break;

            case 23:
                desc = userName + " downvoted your answer";
                if (!TextUtils.isEmpty(heading)) {
                    desc += ": " + "\"" + heading + "\"";
                }
                name = "Answer Downvote";
                break;

            // Types 43 to 46 use the heading as the title and build the description from other
            // payload keys. A missing key is concatenated as the text null.
            case 43:
                title = heading;
                desc = "Trending question in "+ dataMap.get("categoryName") + " study group";
                name = "Trending Question";
                break;

            case 44:
                title = heading;
                // For example, avgscore 6 and maxScore 10 give "Can you beat 6/10(average
                // score)?".
                desc = "Can you beat " + dataMap.get("avgscore") + "/" + dataMap.get("maxScore") + "(average score)?";
                name = "Recommended Test";
                break;

            case 45:
                title = heading;
                desc = "Trending with " + dataMap.get("Views") + " views";
                name = "Recommended Content";
                break;

            case 46:
                title = heading;
                desc = "Check out " + dataMap.get("categoryName") + " course recommended for you";
                name = "New Course";
                break;

            // Any other type, including 0, takes name, title and desc straight from the payload; a
            // missing NotificationTypeName leaves name null.
            default:
                name = dataMap.containsKey("NotificationTypeName")? dataMap.get("NotificationTypeName") : null;
                title = dataMap.get("title");
                desc = dataMap.get("desc");
                break;
        }

        dataMap.remove("title");
        dataMap.remove("desc");
        dataMap.remove("CreatedDateTime");
        dataMap.put("NotificationTitle", title);
        // NotificationDesc stores only the plain character text of the spanned description, or an
        // empty string, while the notification itself is still built from desc with its markup.
        dataMap.put("NotificationDesc", !TextUtils.isEmpty(desc)? AppUtils.toSpanned(desc).toString() : "");
        dataMap.put("NotificationName", name);

        // Receipt time is stamped as month/day/year with a 12-hour clock and an AM/PM marker;
        // Locale.US keeps the digits and the marker independent of the device language.
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        dataMap.put("ReceivedDateTime", formatter.format(calendar.getTime()));

        if(dataMap.containsKey("BannerImage"))
            bannerImage = dataMap.get("BannerImage");
        else
            bannerImage = "";

        if(dataMap.containsKey("UserImage"))
            userImage = dataMap.get("UserImage");
        else
            userImage = "";

        // A missing image key counts as empty. When both images are non-empty, both go to the task
        // without URL checks. Otherwise the single non-empty one must pass URLUtil.isValidUrl, or
        // the text notification below is posted.
        if(!TextUtils.isEmpty(userImage) && !TextUtils.isEmpty(bannerImage)) {
            //show Notification

            new ImageNotificationTask(context, title, desc, name, dataMap, userImage, bannerImage).execute();
        }
        else if(!TextUtils.isEmpty(bannerImage) && URLUtil.isValidUrl(bannerImage)) {
            //show Notification
            new ImageNotificationTask(context, title, desc, name, dataMap, "", bannerImage).execute();
        }
        else if(!TextUtils.isEmpty(userImage) && URLUtil.isValidUrl(userImage)) {
            new ImageNotificationTask(context, title, desc, name, dataMap, userImage, "").execute();
        }
        else {
            // Text-only path. Received is logged for every message that reaches here, including
            // those then rejected as blank.
            Bundle bundle = new Bundle();
            bundle.putString("Notification_Name", name);
            analytics.logEvent("Push_Notification_Received", bundle);

            // Nothing is posted when both title and desc are empty. The first-notification event
            // fires only the first time a non-blank message reaches this path, tracked by a
            // boolean preference; the image path never sets that flag.
            if (TextUtils.isEmpty(desc) && TextUtils.isEmpty(title)) {
                bundle = new Bundle();
                bundle.putString("Notification_Name", name);
                analytics.logEvent("Blank_Notification_Received", bundle);
                return;
            } else {
                if (!preferences.getBoolean("first_push_notification_received", false)) {
                    analytics.logEvent("Push_First_Notification_Received", null);
                    preferences.edit().putBoolean("first_push_notification_received", true).apply();
                }
            }

            Random random = new Random();
            // The id is in the range 1 to 10000. It is packed into the extras together with the
            // JSON of the rewritten payload, so the broadcast receiver gets both.
            int notificationId = random.nextInt(10000) + 1;
            Bundle notificationExtras = new Bundle();
            Gson gson = new Gson();
            notificationExtras.putString("notification_string", gson.toJson(dataMap));
            notificationExtras.putInt("notification_id", notificationId);

            Intent intent = new Intent(this, NotificationReceiver.class);
            intent.setAction("notification_action_content");
            intent.putExtras(notificationExtras);
            // Taps and dismissals both go to NotificationReceiver and are told apart by their
            // action. Extras do not count when PendingIntents are matched, so the random request
            // code is what separates this notification's PendingIntent from another's, whose
            // extras FLAG_UPDATE_CURRENT would otherwise replace. FLAG_ONE_SHOT lets each fire
            // once.
            PendingIntent pendingIntentEvent = PendingIntent.getBroadcast(this, random.nextInt(10000) + 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Intent dismissIntent = new Intent(this, NotificationReceiver.class);
            dismissIntent.setAction("notification_action_delete");
            dismissIntent.putExtras(notificationExtras);
            PendingIntent deleteIntent = PendingIntent.getBroadcast(this, random.nextInt(10000) + 1, dismissIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            // Set sound.
            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // An empty title falls back to the app name. With auto-cancel off, tapping does not
            // remove the notification by itself.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "6432")
                            .setSmallIcon(R.drawable.ic_valmerix_notification)
                            .setContentTitle(TextUtils.isEmpty(title)? getString(R.string.app_name) : title)
                            .setContentText(AppUtils.toSpanned(desc))
                            .setAutoCancel(false)
                            .setSound(defaultSoundUri)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notification_large_new))
                            .setContentIntent(pendingIntentEvent)
                            .setDeleteIntent(deleteIntent);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(TextUtils.isEmpty(title)? getString(R.string.app_name) : title);
            bigTextStyle.bigText(AppUtils.toSpanned(desc));
            notificationBuilder.setStyle(bigTextStyle);

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                // Posting is skipped when desc equals, ignoring case, the description stored after
                // the last post, so a repeated message shows once. equalsIgnoreCase(null) is
                // false, so a null desc passes. The cancel clears any notification still under the
                // same id.
                if (notificationManager != null
                        && !preferences.getString("notification_string", "").equalsIgnoreCase(desc)) {
                    notificationManager.cancel(notificationId);
                    notificationManager.notify(notificationId, notificationBuilder.build());

                    // Written only after notify returns, so the comparison above refers to the
                    // last notification actually posted.
                    preferences.edit().putString("notification_string", desc).apply();
                    analytics.logEvent("Push_Notification_Displayed", bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers channel 6432 at high importance with lights, a badge and public lock-screen
     * visibility. It is called before every type-2 notification, so the channel exists before
     * either builder posts to it.
     */
    public void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("6432", "General Notifications", importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Carries the derived text and the rewritten payload into a background download of one or two
     * images, then builds and posts the notification on the main thread in onPostExecute, using
     * the outer service's analytics and preferences. As showNotification calls it, either exactly
     * one URL or both are non-empty.
     */
    private class ImageNotificationTask extends AsyncTask<Void, Void, Bitmap[]> {
        Map<String, String> data;
        String title, description, notificationName;
        Context context;
        String userImageUrl, bannerImageUrl;

        ImageNotificationTask(Context context, String title, String description, String notificationName, Map<String, String> data, String userImageUrl, String bannerImageUrl) {
            this.context = context;
            this.data = data;
            this.userImageUrl = userImageUrl;
            this.bannerImageUrl = bannerImageUrl;
            this.title = title;
            this.description = description;
            this.notificationName = notificationName;
        }

        @Override
        protected Bitmap[] doInBackground(Void... voids) {
            Bitmap[] bitmap = new Bitmap[2];
            // With one URL, the non-empty one (user image first) is fetched into slot 0. Any
            // IOException, including a malformed URL, returns null, which onPostExecute treats as
            // no images. decodeStream can also leave the slot null for data it cannot decode.
            if(TextUtils.isEmpty(userImageUrl) || TextUtils.isEmpty(bannerImageUrl)) {
                try {
                    URL url = new URL(!TextUtils.isEmpty(userImageUrl)? userImageUrl : bannerImageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(input);
                    return bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            else {
                // With both URLs, slot 0 gets the user image and slot 1 the banner. A failure
                // leaves only that slot null, and the array is still returned. These URLs were
                // never validated, so a malformed one fails here as MalformedURLException, which
                // is an IOException.
                for (int i = 0; i < 2; i++) {
                    try {
                        URL url = new URL(i == 0 ? userImageUrl : bannerImageUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream input = connection.getInputStream();
                        bitmap[i] = BitmapFactory.decodeStream(input);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return bitmap;
            }
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            // Runs on the main thread. Received is logged before the blank check, so blank
            // messages are counted too, after their images were already fetched.
            super.onPostExecute(bitmaps);

            Bundle bundle = new Bundle();
            bundle.putString("Notification_Name", notificationName);
            analytics.logEvent("Push_Notification_Received", bundle);

            if (TextUtils.isEmpty(description) && TextUtils.isEmpty(title)) {
                bundle = new Bundle();
                bundle.putString("Notification_Name", notificationName);
                analytics.logEvent("Blank_Notification_Received", bundle);
                return;
            }

            // Same id range, extras and tap/dismiss PendingIntents as the text path in
            // showNotification.
            Random random = new Random();
            int notificationId = random.nextInt(10000) + 1;
            Bundle notificationExtras = new Bundle();
            Gson gson = new Gson();
            notificationExtras.putString("notification_string", gson.toJson(data));
            notificationExtras.putInt("notification_id", notificationId);

            Intent intent = new Intent(context, NotificationReceiver.class);
            intent.setAction("notification_action_content");
            intent.putExtras(notificationExtras);
            PendingIntent pendingIntentEvent = PendingIntent.getBroadcast(context, random.nextInt(10000) + 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Intent dismissIntent = new Intent(context, NotificationReceiver.class);
            dismissIntent.setAction("notification_action_delete");
            dismissIntent.putExtras(notificationExtras);
            PendingIntent deleteIntent = PendingIntent.getBroadcast(context, random.nextInt(10000) + 1, dismissIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder = null;
            // User and banner images: the user bitmap is the large icon and the banner is the big
            // picture. User image only: it is the large icon, with big text. Banner only: its
            // bitmap is both the large icon and the big picture. A null array gives the text
            // layout with the default icon, and a null slot 0 also falls back to the default large
            // icon.
            if(bitmaps != null){
                if (!TextUtils.isEmpty(userImageUrl)) {
                    if (!TextUtils.isEmpty(bannerImageUrl)) {
                        //Set sound.
                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        notificationBuilder = new NotificationCompat.Builder(context, "6432")
                                .setSmallIcon(R.drawable.ic_valmerix_notification)
                                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                                .setContentText(AppUtils.toSpanned(description))
                                .setAutoCancel(false)
                                .setSound(defaultSoundUri)
                                .setLargeIcon(bitmaps[0] != null ? bitmaps[0] : BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new))
                                .setContentIntent(pendingIntentEvent)
                                .setDeleteIntent(deleteIntent);

                        NotificationCompat.BigPictureStyle bigImageStyle = new NotificationCompat.BigPictureStyle();
                        bigImageStyle.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                        bigImageStyle.bigPicture(bitmaps[1]);
                        notificationBuilder.setStyle(bigImageStyle);

                    } else {
                        //Set sound.
                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        notificationBuilder = new NotificationCompat.Builder(context, "6432")
                                .setSmallIcon(R.drawable.ic_valmerix_notification)
                                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                                .setContentText(AppUtils.toSpanned(description))
                                .setAutoCancel(false)
                                .setSound(defaultSoundUri)
                                .setLargeIcon(bitmaps[0] != null ? bitmaps[0] : BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new))
                                .setContentIntent(pendingIntentEvent)
                                .setDeleteIntent(deleteIntent);

                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                        bigTextStyle.bigText(AppUtils.toSpanned(description));
                        notificationBuilder.setStyle(bigTextStyle);
                    }
                } else {
                    //Set sound.
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    notificationBuilder = new NotificationCompat.Builder(context, "6432")
                            .setSmallIcon(R.drawable.ic_valmerix_notification)
                            .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                            .setContentText(AppUtils.toSpanned(description))
                            .setAutoCancel(false)
                            .setSound(defaultSoundUri)
                            .setLargeIcon(bitmaps[0] != null ? bitmaps[0] : BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new))
                            .setContentIntent(pendingIntentEvent)
                            .setDeleteIntent(deleteIntent);

                    NotificationCompat.BigPictureStyle bigImageStyle = new NotificationCompat.BigPictureStyle();
                    bigImageStyle.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                    bigImageStyle.bigPicture(bitmaps[0]);
                    notificationBuilder.setStyle(bigImageStyle);
                }
            } else {
                //Set sound.
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notificationBuilder = new NotificationCompat.Builder(context, "6432")
                        .setSmallIcon(R.drawable.ic_valmerix_notification)
                        .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
                        .setContentText(AppUtils.toSpanned(description))
                        .setAutoCancel(false)
                        .setSound(defaultSoundUri)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new))
                        .setContentIntent(pendingIntentEvent)
                        .setDeleteIntent(deleteIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
                bigTextStyle.bigText(AppUtils.toSpanned(description));
                notificationBuilder.setStyle(bigTextStyle);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                // Same duplicate-description check and update as the text path; the
                // first-notification flag is not touched here.
                if (notificationManager != null
                        && !preferences.getString("notification_string", "").equalsIgnoreCase(description)) {
                    notificationManager.cancel(notificationId);
                    notificationManager.notify(notificationId, notificationBuilder.build());

                    preferences.edit().putString("notification_string", description).apply();
                    analytics.logEvent("Push_Notification_Displayed", bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Packs the chat fields into extras and sends them as an ordered broadcast addressed to
     * ChatMessageReceiver, with no receiver permission required. chat_block_setting is always 0.
     * actionString must be non-null, which onMessageReceived guarantees.
     */
    private void sendChatBroadcast(String userId, String userName, String userImage, String message, String actionString) {
        Bundle extras = new Bundle();
        extras.putString("chat_user_id", userId);
        extras.putString("chat_user_name", userName);
        extras.putString("chat_user_image", userImage);
        extras.putString("chat_user_message", message);
        extras.putString("chat_user_action", actionString);
        extras.putString("chat_block_setting", "0");

        // An action containing accepted is also copied under placeholder.
        if (actionString.contains("accepted"))
            extras.putString("placeholder", actionString);

        try {
            // Send to the chat messages receiver
            Intent intent = new Intent(this, ChatMessageReceiver.class);
            intent.putExtras(extras);
            sendOrderedBroadcast(intent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
