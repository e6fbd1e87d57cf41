/*
 * A WorkManager job that sends device and connection details to the server along with the session
 * token: carrier name, connection type, advertiser id, OS release, brand, model and manufacturer.
 * It runs only while the app is in the foreground and fails at once otherwise, without making a
 * request. The outcome is mapped for WorkManager as success on a 2xx response, retry on any other
 * status, and failure on an I/O error.
 */
package com.valmerix.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valmerix.MyApplication;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;

import java.io.IOException;

public class DeviceDataWorker extends Worker {
    private static final String TAG = DeviceDataWorker.class.getSimpleName();

    public DeviceDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        Logger.info(TAG, "OnStopped called for this worker");
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        // Returns failure rather than retry, so WorkManager does not reschedule a run that started
        // in the background.
        if (!MyApplication.isAppForeground()) {
            return ListenableWorker.Result.failure();
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Stays empty when the telephony service is unavailable.
        String carrierName = "";
        if (manager != null) {
            carrierName = manager.getNetworkOperatorName();
        }
        String connectionType = AppUtils.getConnectionType(context);
        UserSessionManager sessionManager = new UserSessionManager(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The advertiser id is sent as an empty string when that preference was never stored.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("androidId", preferences.getString("AndroidAdvertiserId", ""))
                .add("androidVersion", Build.VERSION.RELEASE)
                .add("appVersion", "3.3.3_startup")
                .add("carrierName", carrierName)
                .add("connectionMode", connectionType)
                .add("brand", Build.BRAND)
                .add("model", Build.MODEL)
                .add("manufacturer", Build.MANUFACTURER)
                .build();
        try {
            // isSuccessful covers HTTP 200 to 299; the response body is not read.
            if (RestClient.getNewApiInterface()
                    .checkDeviceUseAllowed(commonParams.getMap())
                    .execute().isSuccessful()) {
                Logger.info(TAG, "Data saved successfully!");
                return ListenableWorker.Result.success();
            }
            // Any other status asks WorkManager to run the job again later under its backoff
            // policy.
            return ListenableWorker.Result.retry();
        } catch (IOException e) {
            // Only IOException is caught here, and a network error ends as failure, not retry.
            e.printStackTrace();
            Logger.debug(TAG, "Error saving data");
            return ListenableWorker.Result.failure();
        }
    }
}
