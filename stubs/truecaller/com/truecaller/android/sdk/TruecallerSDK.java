/*
 * Stand-in for the Truecaller SDK's TruecallerSDK. There is no Truecaller app on this device, so
 * the SDK is never usable: a profile request fails with error type 14, which the app answers with
 * its own phone-number screen, and no Truecaller result ever arrives.
 */
package com.truecaller.android.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

public class TruecallerSDK {
    private static TruecallerSDK instance;

    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static TruecallerSDK getInstance() {
        if (instance == null) {
            throw new RuntimeException("TruecallerSDK.init() has not been called");
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public boolean isUsable() {
        return false;
    }

    public void getUserProfile(FragmentActivity activity) {
        final ITrueCallback callback = scope.callback;
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailureProfileShared(new TrueError(14)));
    }

    public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
