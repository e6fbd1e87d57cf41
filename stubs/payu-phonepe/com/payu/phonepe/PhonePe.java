/*
 * Stand-in for PayU's PhonePe plug-in. The PhonePe app is not on this device, so PhonePe never
 * takes a payment: the availability check reports that the user's number cannot pay with it.
 */
package com.payu.phonepe;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.phonepe.callbacks.PayUPhonePeCallback;

public class PhonePe {
    private static PhonePe instance;

    public static synchronized PhonePe getInstance() {
        if (instance == null) {
            instance = new PhonePe();
        }
        return instance;
    }

    public void checkForPaymentAvailability(Activity activity, final PayUPhonePeCallback callback,
                                            String hash, String merchantKey, String userCredentials) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentOptionInitialisationSuccess(false));
    }
}
