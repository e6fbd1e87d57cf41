/*
 * Uploads a snapshot of the user's settings to the backend without using the result.
 * doInBackground serializes a DemoSharedPrefs built from the activity to JSON and sends it with
 * the session token through saveSharedPreferences. The response is ignored, and any exception is
 * only printed.
 */
package com.valmerix.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.valmerix.datamodels.DemoSharedPrefs;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class SharedPrefsSyncTask extends AsyncTask<Void, Void, Void> {

    private WeakReference<Activity> activityRef;

    public SharedPrefsSyncTask(Activity activity){
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Without a live activity there is no context to read the settings or the token from, so
        // nothing is sent.
        if(activityRef == null || activityRef.get() == null)
            return null;

        UserSessionManager userSessionManager = new UserSessionManager(activityRef.get());

        DemoSharedPrefs demoSharedPrefs = new DemoSharedPrefs(activityRef.get());
        String jsonValues = new Gson().toJson(demoSharedPrefs);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("JSONValues", jsonValues)
                .build();

        try {
            RestClient.getNewApiInterface().saveSharedPreferences(commonParams.getMap()).execute();
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
