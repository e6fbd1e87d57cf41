/*
 * Fetches the user's subscription details for the current category in the background and stores
 * them. The whole response is saved as JSON under "infinity_data" through AppUtils.saveListData.
 * For qualifying subscriptions, the end date also goes into default shared preferences. The
 * category id and name come from preferences with "0" as the fallback, and course and bundle are
 * always sent as "0".
 */
package com.valmerix.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Response;

public class SubscriptionDetailsTask extends AsyncTask<Void, Void, Void> {
    private WeakReference<Context> contextRef;
    private String token;

    public SubscriptionDetailsTask(Context context, String token) {
        this.token = token;
        contextRef = new WeakReference<>(context);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Nothing runs if the context has already been collected.
        if (contextRef == null || contextRef.get() == null) return null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
        String catId = prefs.getString("catId", "0");
        String catName = prefs.getString("catName", "0");
        CommonParams params = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .add("catid", catId)
                .add("catname", catName)
                .add("course", "0")
                .add("bundleid", "0")
                .add("url", "")
                .build();
        try {
            Response<SubscriptionPaymentData> response = RestClient.getNewApiInterface().getSubscriptionDetails(params.getMap()).execute();
            // An error status or an empty body leaves both stored values as they were.
            if (!response.isSuccessful() || response.body() == null) return null;
            SubscriptionPaymentData data = response.body();
            Gson gson = new Gson();
            AppUtils.saveListData(contextRef.get(), "infinity_data", gson.toJson(data));
            // The end date is stored only for an existing subscription that is an infinity bundle
            // or has no bundle. A subscription with an ordinary bundle saves the JSON but leaves
            // "infinity_end_date" unchanged.
            if (data.isAlreadySubscribed() && (data.isInfinityBundle() || !data.isHasBundle())) {
                String date = data.getSubscriptionEndDate();
                // apply writes to disk asynchronously and replaces any earlier end date.
                prefs.edit().putString("infinity_end_date", date).apply();
            }
        } catch (IOException e) {
            // On an I/O error the trace is printed and nothing is saved.
            e.printStackTrace();
        }
        return null;
    }
}
