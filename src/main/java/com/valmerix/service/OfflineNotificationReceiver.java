/*
 * Handles a tap on a notification posted by OfflineNotificationPublisher. It reads the extras that
 * publisher set, reports the click to the server in the background, logs an analytics event and
 * then opens a screen for the link. A user with no stored data or an empty token is sent to
 * SplashActivity with the link as view data. A signed-in user gets the intent AppUtils resolves
 * from the link, preceded by a fresh HomeActivity when the app is in the background. If the link
 * resolves to no intent, nothing opens.
 */
package com.valmerix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmerix.MyApplication;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ErrorUtils;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // With no extras, nothing is reported, logged or opened.
        if (bundle == null)
            return;

        String link = bundle.getString("link", "");
        String title = bundle.getString("title", "");
        String description = bundle.getString("desc", "");
        String type = bundle.getString("type", "");
        String image = bundle.getString("image", "");
        String name = bundle.getString("name", "");
        // The display timestamp the publisher set when it posted the notification; empty if
        // absent.
        String dateTime = bundle.getString("ReceivedDateTime", "");

        UserSessionManager userSessionManager = new UserSessionManager(context);
        UserData user = userSessionManager.getUserData();

        final CommonParams params = new CommonParams.Builder()
                .add("token", userSessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("title", title)
                .add("description", description)
                .add("url", link)
                .add("imageLink", image)
                .add("notificationType", type)
                .add("notificationTypeName", name)
                .add("receivedDateTime", dateTime)
                .build();
        // The request is queued and onReceive goes on to open a screen without waiting. An
        // unsuccessful reply and a network failure both go to the error report, together with the
        // request params.
        RestClient.getNewApiInterface().saveNotificationClick(params.getMap())
                .enqueue(new Callback<StatusMessage>() {
                    @Override
                    public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
                        if (!response.isSuccessful()) {
                            AppUtils.sendErrorReport(context, ErrorUtils.parseError(response), "SaveNotificationClick", params.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusMessage> call, Throwable t) {
                        AppUtils.sendErrorReport(context, new APIError(APIError.NO_INTERNET, ResponseResolver.resolveNetworkError(t)), "SaveNotificationClick", params.toString());
                    }
                });

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle notificationBundle = new Bundle();
        notificationBundle.putString("Notification_Name", name);

        firebaseAnalytics.logEvent("App_Notification_Opened", notificationBundle);

        // Sign-in is judged by the stored user data and its token, not by the session token sent
        // with the click request above.
        if (null == user || TextUtils.isEmpty(user.getToken())) {
            //if user not signed in then open resultIntent in splash activity
            Intent resultIntent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resultIntent.setAction(Intent.ACTION_VIEW);
            resultIntent.setData(Uri.parse(link));

            context.startActivity(resultIntent);
        } else {//if user logged in
            Intent targetIntent = AppUtils.getIntentForUri(Uri.parse(link), context);//get intent for link

            if (targetIntent != null) {//if intent for link not null
                if (!MyApplication.isAppForeground()) {//if our app is not in foreground
                    //land on home activity first and then on the required link activity
                    Intent homeIntent = new Intent(context, HomeActivity.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK together with CLEAR_TASK discards the existing task, so
                    // HomeActivity becomes its root and sits under the target screen started next.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    context.startActivity(homeIntent);
                }

                //start activity for required link
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When the app is in the foreground, the target opens over whatever screen is
                // current.
                context.startActivity(targetIntent);
            }
        }
    }
}
