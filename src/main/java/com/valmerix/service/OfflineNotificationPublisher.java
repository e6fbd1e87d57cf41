/*
 * Posts a chain of scheduled local notifications from a list the server supplies, and keeps the
 * chain going. Each broadcast that carries extras shows one notification. scheduleNextNotification
 * then reads the stored JSON list and the stored index, arms an RTC_WAKEUP alarm back to this
 * receiver for the next entry, and writes index + 1. When the index is out of range or no list is
 * stored, fetchOfflineNotifications downloads a fresh list, stores it and arms entry 0.
 * Notifications with an image URL are built by ImageNotificationTask after a background download;
 * all others are built directly in onReceive with an icon chosen by type.
 */
package com.valmerix.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ErrorUtils;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.OfflineNotificationObject;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineNotificationPublisher extends BroadcastReceiver {

    /**
     * Preferences file holding the JSON list under offline_data; it is set at the start of each
     * onReceive, before any helper reads it.
     */
    private SharedPreferences offlinePreferences;
    /**
     * Default preferences holding next_notification_index, the position of the next list entry to
     * schedule.
     */
    private SharedPreferences defaultPreferences;
    /**
     * Copy of next_notification_index read once per broadcast; it is -1 when no index is stored,
     * which forces a fetch.
     */
    private int nextNotificationIndex;
    /**
     * Pattern used both for entry times and for the display timestamp: month/day/year with a
     * 12-hour clock and an AM/PM marker. Locale.US keeps the marker parseable whatever the device
     * language.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

    /**
     * Downloads a new list, stores it as JSON and arms an alarm for entry 0. The index is set to
     * 1, so the next broadcast schedules entry 1. The broadcast is kept open until the reply has
     * been handled, so the process is not dropped before the next alarm is armed.
     */
    private void fetchOfflineNotifications(final Context context) {
        // goAsync keeps the broadcast alive after onReceive returns; finish() closes both
        // callbacks, so every reply path releases it.
        final PendingResult pendingResult = goAsync();
        final CommonParams params = new CommonParams.Builder()
                .add("token", UserSessionManager.getInstance(context).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", "0")
                .build();
        // The request runs off the main thread and the callbacks arrive later; the preference
        // fields they use were already set by onReceive before this call.
        RestClient.getNewApiInterface().getOfflineNotifications(params.getMap()).enqueue(new Callback<OfflineNotificationObject>() {
            @Override
            public void onResponse(Call<OfflineNotificationObject> call, Response<OfflineNotificationObject> response) {
                OfflineNotificationObject responseData = response.body();
                // A null body or an empty list leaves the stored list and index untouched and arms
                // no alarm.
                if (responseData != null && responseData.getOfflineNotifications().size() != 0) {
                    String value = new Gson().toJson(responseData.getOfflineNotifications());
                    offlinePreferences.edit()
                            .putString("offline_data", value)
                            .apply();

                    ArrayList<OfflineNotification> offlineNotifications = responseData.getOfflineNotifications();
                    try {
                        // Entry 0 is armed here, so the stored index starts at 1. With three
                        // entries, entry 0 comes from here, entries 1 and 2 from
                        // scheduleNextNotification, and a stored index of 3 triggers the next
                        // fetch.
                        OfflineNotification notification = offlineNotifications.get(0);
                        defaultPreferences.edit()
                                .putInt("next_notification_index", 1)
                                .apply();

                        Intent offlineIntent = new Intent(context, OfflineNotificationPublisher.class);
                        offlineIntent.putExtra("link", notification.getLinks());
                        offlineIntent.putExtra("desc", notification.getDescription());
                        offlineIntent.putExtra("title", notification.getTitle());
                        offlineIntent.putExtra("image", notification.getImg());
                        offlineIntent.putExtra("type", notification.getType());

                        // A time string that does not match dateFormat throws ParseException,
                        // which is caught below; the list and index are already saved at that
                        // point, but no alarm is armed.
                        Date time = dateFormat.parse(notification.getTime());

                        // The fixed request code 600 and the same target class make every alarm
                        // intent match the earlier one, since extras are not part of PendingIntent
                        // matching; cancelling first removes any alarm still pending before the
                        // new one is set.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 600, offlineIntent, PendingIntent.FLAG_ONE_SHOT);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        if (null != alarmManager) {
                            alarmManager.cancel(pendingIntent);
                            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a
                            // time already in the past fires at once.
                            alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTime(), pendingIntent);
                        }
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                    }
                }
                // This check is separate from the list handling, so an unsuccessful reply is
                // reported whether or not a list came with it.
                if (!response.isSuccessful()) {
                    AppUtils.sendErrorReport(context, ErrorUtils.parseError(response), "GetNotification_offline", params.toString());
                }
                pendingResult.finish();
            }

            @Override
            public void onFailure(Call<OfflineNotificationObject> call, Throwable t) {
                // On network failure the stored list and index are both cleared. The next
                // broadcast that reaches scheduleNextNotification then finds no list and index -1,
                // and fetches again. No alarm is armed on this path.
                offlinePreferences.edit().clear().apply();
                defaultPreferences.edit().remove("next_notification_index").apply();
                AppUtils.sendErrorReport(context, new APIError(APIError.NO_INTERNET, ResponseResolver.resolveNetworkError(t)), "GetNotification_offline", params.toString());
                pendingResult.finish();
            }
        });
    }

    /**
     * Arms the alarm for the entry at nextNotificationIndex, or falls back to a fetch when the
     * stored list cannot supply that entry.
     */
    private void scheduleNextNotification(Context context) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<OfflineNotification>>() {
        }.getType();
        // A missing key falls back to an empty JSON array, which parses to an empty list and fails
        // the size check below.
        ArrayList<OfflineNotification> offlineNotificationArray = gson.fromJson(offlinePreferences.getString("offline_data",
                gson.toJson(new ArrayList<OfflineNotification>())), type);
        // The valid range is 1 up to size - 1. Index 0 and the -1 default both fetch, because
        // entry 0 is armed only by the fetch; an index equal to size means the list is used up.
        if (offlineNotificationArray == null || nextNotificationIndex <= 0 || nextNotificationIndex >= offlineNotificationArray.size()) {
            fetchOfflineNotifications(context);
            return;
        }

        try {
            OfflineNotification notification = offlineNotificationArray.get(nextNotificationIndex);
            Intent offlineIntent = new Intent(context, OfflineNotificationPublisher.class);
            offlineIntent.putExtra("link", notification.getLinks());
            offlineIntent.putExtra("desc", notification.getDescription());
            offlineIntent.putExtra("title", notification.getTitle());
            offlineIntent.putExtra("image", notification.getImg());
            offlineIntent.putExtra("type", notification.getType());

            Date time = dateFormat.parse(notification.getTime());

            // Same request code 600 as the fetch path, so this replaces any alarm armed there.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 600, offlineIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (null != alarmManager) {
                alarmManager.cancel(pendingIntent);
                alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTime(), pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written after the alarm, so the stored index points one past the entry just armed; for
        // example, index 2 arms entry 2 and stores 3.
        defaultPreferences.edit()
                .putInt("next_notification_index", nextNotificationIndex + 1)
                .apply();
    }

    /**
     * Shows the notification carried in the extras, then schedules the next one.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Preferences and index are loaded first because scheduleNextNotification and the fetch
        // callbacks read these fields.
        offlinePreferences = context.getSharedPreferences("offline_notifications", Context.MODE_PRIVATE);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        nextNotificationIndex = defaultPreferences.getInt("next_notification_index", -1);

        Bundle bundle = intent.getExtras();
        // Without extras nothing is shown and nothing is scheduled, so the alarm chain does not
        // advance.
        if (bundle == null)
            return;

        if (!AppUtils.isNotificationChannelEnabled(context, "6432"))//if notification channel is not enabled,enable it
            AppUtils.createNotificationChannel(context);


        // Missing keys read as empty strings, so the later string checks never see null. The alarm
        // intents built in this class never put name, so for those notifications it stays empty.
        String link = bundle.getString("link", "");
        String title = bundle.getString("title", "");
        String desc = bundle.getString("desc", "");
        String type = bundle.getString("type", "");
        String imageUrl = bundle.getString("image", "");
        String name = bundle.getString("name", "");

        // Only URLs containing http take the download path. That path returns at once and the
        // notification appears later from onPostExecute.
        if (!TextUtils.isEmpty(imageUrl) && (imageUrl.contains("https") || imageUrl.contains("http"))) {
            new ImageNotificationTask(context, title, desc, link, type, imageUrl, name).execute();
        } else {
            // The random value is both the notification id and the PendingIntent request code, so
            // each notification gets its own tap intent and extras instead of overwriting an
            // earlier one under FLAG_UPDATE_CURRENT.
            int requestID = new Random().nextInt();

            Calendar calendar = Calendar.getInstance();
            long currentTime = System.currentTimeMillis();
            calendar.setTimeInMillis(currentTime);
            String currentDateTime = dateFormat.format(calendar.getTime());
            // Stamps the display time into the extras passed on tap; OfflineNotificationReceiver
            // sends it to the server as receivedDateTime.
            bundle.putString("ReceivedDateTime", currentDateTime);

            // The tap goes to a broadcast receiver rather than an activity, so the click can be
            // reported before any screen opens.
            Intent resultIntent = new Intent(context, OfflineNotificationReceiver.class);
            resultIntent.putExtras(bundle);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, "6432")
                            .setSmallIcon(R.drawable.ic_valmerix_notification)
                            .setContentTitle(title)
                            .setContentText(desc)
                            .setAutoCancel(true)
                            .setSound(alarmSound)
                            .setContentIntent(pendingIntent);

            // Icon by type. Type 1 uses the document icon when the link contains _t or _p, and the
            // video icon otherwise. Types 2 to 6 each have their own icon. An empty or unknown
            // type uses the default large icon.
            switch (!TextUtils.isEmpty(type) ? type : "") {
                case "1":
                    if (link.contains("_t") || link.contains("_p"))
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.document_noti));
                    else
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.video_noti));

                    break;
                case "2":
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.test_noti));

                    break;
                case "3":
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.search_noti));

                    break;
                case "4":
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.group_noti));

                    break;
                case "5":
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.course_noti));

                    break;
                case "6":
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.question_noti));

                    break;
                default:
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new));

                    break;
            }

            final NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
            s.setBigContentTitle(title);
            s.bigText(desc);

            builder.setStyle(s);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                try {
                    // Clears any notification already shown under this id before posting, so a
                    // repeated id replaces the old one rather than stacking.
                    notificationManager.cancel(requestID);

                    notificationManager.notify(requestID, builder.build());
                    // The analytics event is logged only if notify did not throw.
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle notificationBundle = new Bundle();
                    notificationBundle.putString("Notification_Name", name);
                    firebaseAnalytics.logEvent("App_Notification_Displayed", notificationBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after either display path, so the next alarm is armed even while an image download
        // is still running.
        scheduleNextNotification(context);
    }

    /**
     * Downloads the image off the main thread, then posts the notification on the main thread. It
     * keeps its own copies of the extras because the notification is built after onReceive has
     * returned.
     */
    private class ImageNotificationTask extends AsyncTask<Void, Void, Bitmap> {

        Context context;
        String title;
        String description;
        String link;
        String type;
        String imageUrl;
        String name;

        ImageNotificationTask(Context context, String title, String description, String link, String type, String imageUrl, String name) {
            this.context = context;
            this.title = title;
            this.description = description;
            this.link = link;
            this.type = type;
            this.imageUrl = imageUrl;
            this.name = name;
        }


        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // Opens an HTTP(S) connection to imageUrl and decodes the body. An IOException or
                // a body that will not decode yields null, which makes onPostExecute fall back to
                // the type icon.
                HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                return BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            int requestID = new Random().nextInt();

            // Rebuilds the extras under the same keys OfflineNotificationReceiver reads, including
            // name, which came from the incoming bundle.
            Bundle data = new Bundle();
            data.putString("link", link);
            data.putString("type", type);
            data.putString("title", title);
            data.putString("desc", description);
            data.putString("image", imageUrl);
            data.putString("name", name);

            Calendar calendar = Calendar.getInstance();
            long currentTime = System.currentTimeMillis();
            calendar.setTimeInMillis(currentTime);
            // Taken after the download finishes, so this records when the notification was posted,
            // not when the alarm fired.
            String currentDateTime = dateFormat.format(calendar.getTime());
            data.putString("ReceivedDateTime", currentDateTime);

            Intent resultIntent = new Intent(context, OfflineNotificationReceiver.class);
            resultIntent.putExtras(data);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, "6432")
                            .setSmallIcon(R.drawable.ic_valmerix_notification)
                            .setContentTitle(title)
                            .setContentText(description)
                            .setAutoCancel(true)
                            .setSound(alarmSound)
                            .setContentIntent(pendingIntent);
            // A downloaded bitmap takes priority; the type switch below matches the one in
            // onReceive and runs only when the download gave no bitmap.
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            } else {
                switch (!TextUtils.isEmpty(type) ? type : "") {
                    case "1":
                        if (link.contains("_t") || link.contains("_p"))
                            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.document_noti));
                        else
                            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.video_noti));

                        break;
                    case "2":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.test_noti));

                        break;
                    case "3":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.search_noti));

                        break;
                    case "4":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.group_noti));

                        break;
                    case "5":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.course_noti));

                        break;
                    case "6":
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.question_noti));

                        break;
                    default:
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new));

                        break;
                }
            }
            final NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
            s.setBigContentTitle(title);
            s.bigText(description);

            builder.setStyle(s);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                try {
                    // Same cancel-then-notify order and analytics rule as the direct path in
                    // onReceive.
                    notificationManager.cancel(requestID);

                    notificationManager.notify(requestID, builder.build());

                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle notificationBundle = new Bundle();
                    notificationBundle.putString("Notification_Name", name);

                    firebaseAnalytics.logEvent("App_Notification_Displayed", notificationBundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
