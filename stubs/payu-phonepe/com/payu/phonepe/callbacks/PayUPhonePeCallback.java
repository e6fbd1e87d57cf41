/*
 * Stand-in for PayU's PhonePe plug-in callback (the plug-in is not served by any package registry):
 * tells whether PhonePe can take the payment.
 */
package com.payu.phonepe.callbacks;

public abstract class PayUPhonePeCallback {
    public void onPaymentOptionInitialisationSuccess(boolean isValidPhoneNumber) {
    }

    public void onPaymentOptionInitialisationFailure(int errorCode, String errorMessage) {
    }
}
