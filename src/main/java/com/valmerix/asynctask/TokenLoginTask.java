/*
 * Refreshes the signed-in user's data in the background from the stored session token.
 * doInBackground posts the token with AppVersion 333 to tokenLogin. A successful reply with a
 * positive user ID is saved through UserSessionManager and announced with a local
 * "profile_updated" broadcast whose switchTab extra is false.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Response;

public class TokenLoginTask extends AsyncTask<Void, Void, Void> {

    private WeakReference<Activity> activityRef;

    public TokenLoginTask(Activity activity){
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if(activityRef == null || activityRef.get() == null)
            return null;

        UserSessionManager userSessionManager = new UserSessionManager(activityRef.get());

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("AppVersion", 333)
                .build();

        try {
            Response<UserData> response = RestClient.getNewApiInterface().tokenLogin(commonParams.getMap()).execute();

            if (response.isSuccessful() && response.body() != null) {
                UserData userData = response.body();
                // Example: a user ID of 0 or below leaves the saved session and the listeners
                // untouched, as does an unsuccessful or empty reply.
                if (userData.getUserId() > 0) {
                    userSessionManager.saveUserData(userData);
                    Intent intent = new Intent("profile_updated");
                    intent.putExtra("switchTab", false);
                    // LocalBroadcastManager delivers only within this app's process.
                    LocalBroadcastManager.getInstance(activityRef.get()).sendBroadcast(intent);
                }
            }

        }catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

}
