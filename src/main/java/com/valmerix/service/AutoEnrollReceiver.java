/*
 * Enrols the user in a category's courses in response to a broadcast carrying a category id and a
 * token, then refreshes the stored user profile and cancels a pending alarm. onReceive only reads
 * the extras and hands them, together with the result of goAsync, to EnrollTask. EnrollTask makes
 * both network calls one after the other on a background thread. The profile call and the alarm
 * cancel run only when enrolment returns a successful response with a body. The pending broadcast
 * result is finished once the work ends, whether it succeeded, failed or threw.
 */
package com.valmerix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class AutoEnrollReceiver extends BroadcastReceiver {
    private static final String TAG = AutoEnrollReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no extras at all nothing is sent and goAsync is never called, so the broadcast ends
        // normally.
        if (intent.getExtras() == null) return;

        String catId = intent.getExtras().getString("catId", "");
        String token = intent.getExtras().getString("token", "");

        // Missing extras become empty strings, so the request is still sent with blank values
        // rather than skipped. The broadcast stays open until the task ends, so the process is
        // kept while the enrolment runs.
        new EnrollTask(catId, token, context, goAsync()).execute();
    }


    /**
     * Static nested class holding a weak reference to the application context, which lives as long
     * as the process, so the context is still there when the reply arrives.
     */
    static class EnrollTask extends AsyncTask<Void, Void, Void> {
        private final String catId;
        private final String token;
        private final WeakReference<Context> contextRef;
        /**
         * Handle returned by goAsync; the broadcast is held open until doInBackground calls finish
         * on it.
         */
        private final PendingResult pendingResult;

        EnrollTask(String catId, String token, Context context, PendingResult pendingResult) {
            this.catId = catId;
            this.token = token;
            this.contextRef = new WeakReference<>(context.getApplicationContext());
            this.pendingResult = pendingResult;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both requests carry the same token; only the enrolment call also sends the category
            // id.
            CommonParams commonParams = new CommonParams.Builder()
                    .add("token", token)
                    .add("apiKey", "YOUR_API_KEY")
                    .add("catId", catId)
                    .build();
            try {
                // execute() runs the call synchronously on this worker thread; an unsuccessful
                // reply or a null body skips every remaining step, including the alarm cancel.
                Response<StatusMessage> tokenLoginResponse =
                        RestClient.getNewApiInterface().enrollCategoryCourses(commonParams.getMap()).execute();
                if (tokenLoginResponse.isSuccessful() && null != tokenLoginResponse.body()) {
                    Logger.error(TAG, "Courses Enrolled");
                    Intent myIntent = new Intent(contextRef.get(), MyNotificationPublisher.class);
                    // The fixed request code 687 and FLAG_UPDATE_CURRENT give a PendingIntent
                    // equal to any alarm set for MyNotificationPublisher with the same code, so
                    // cancelling it below removes that alarm; it is built here but used only at
                    // the end.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(contextRef.get(),
                            687, myIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    CommonParams params = new CommonParams.Builder()
                            .add("token", token)
                            .add("apiKey", "YOUR_API_KEY")
                            .add("AppVersion", 333)
                            .build();
                    // Fetches the user data with the same token; its outcome does not affect the
                    // alarm cancel that follows.
                    Response<UserData> userDataResponse =
                            RestClient.getNewApiInterface().tokenLogin(params.getMap()).execute();
                    if (userDataResponse.isSuccessful() && null != userDataResponse.body()) {
                        UserData data = userDataResponse.body();
                        // Only a positive user id is saved, so a reply with id 0 or below leaves
                        // the stored session unchanged.
                        if (data.getUserId() > 0) {
                            UserSessionManager.getInstance(contextRef.get()).saveUserData(data);
                            Logger.error(TAG, "User Data updated");
                        }
                    } else if (null != userDataResponse.errorBody()) {
                        // string() reads the raw error text and can throw IOException, which the
                        // outer catch handles.
                        Logger.error(TAG, userDataResponse.errorBody().string());
                    }
                    // Runs whether or not the user data call succeeded, as long as enrolment did.
                    AlarmManager alarmManager = (AlarmManager) contextRef.get().getSystemService(Context.ALARM_SERVICE);
                    if (null != alarmManager) {
                        alarmManager.cancel(pendingIntent);
                    }
                }
            } catch (Exception e) {
                // Any network or parsing failure ends here and the task goes straight to finish.
                e.printStackTrace();
            }
            // Placed after the try block so the broadcast is released on success, on an
            // unsuccessful reply and after a caught exception.
            pendingResult.finish();
            return null;
        }
    }
}
