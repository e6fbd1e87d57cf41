/*
 * Asks the backend in the background whether a newer app build exists, and records the result in
 * default shared preferences for other code to read. The request sends AppVersion 333, and the
 * reply's version is compared with that same 333. A newer version stores update_found, the
 * version, the force flag and the whole reply as Gson JSON, while any other outcome clears them.
 */
package com.valmerix.asynctask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.ForceUpdateResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class ForceUpdateCheckTask extends AsyncTask<Void, Void, Void> {

    private final WeakReference<Activity> activityRef;

    public ForceUpdateCheckTask(Activity activity){
        activityRef = new WeakReference<>(activity);
    }

    /**
     * commit() blocks, which is acceptable here because doInBackground runs off the main thread.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    protected Void doInBackground(Void... voids) {
        // The activity is held weakly, and once it is collected there is no context for
        // preferences, so the check is skipped.
        if(activityRef == null || activityRef.get() == null)
            return null;

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("AppVersion", 333)
                .add("VendorId", "5")
                .build();

        try {
            Response<ForceUpdateResponse> retrofitResponse = RestClient.getNewApiInterface()
                    .checkAppUpdates(commonParams.getMap()).execute();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activityRef.get()).edit();
            if (retrofitResponse.isSuccessful() && retrofitResponse.body() != null) {
                ForceUpdateResponse forceUpdateResponse = retrofitResponse.body();
                // Example: a reply version of 334 marks an update, while 333 or lower clears the
                // stored one.
                if (forceUpdateResponse.getVersion() > 333) {
                    editor.putBoolean("update_found", true);
                    editor.putInt("update_version", forceUpdateResponse.getVersion());
                    editor.putString("forceUpdateResponse", new Gson().toJson(forceUpdateResponse));
                    editor.putBoolean("force_update", forceUpdateResponse.isForce());
                }else {
                    editor.putBoolean("update_found", false);
                    editor.remove("forceUpdateResponse");
                    editor.remove("force_update");
                    editor.remove("update_version");
                }

                editor.commit();
            }else{
                editor.putBoolean("update_found", false);
                editor.remove("forceUpdateResponse");
                editor.remove("force_update");
                editor.remove("update_version");
                editor.commit();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
