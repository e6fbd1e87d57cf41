/*
 * Stand-in for the Paytm All-in-One SDK's TransactionManager. Neither the Paytm app nor its payment
 * page can be reached here, so every transaction ends unpaid: the user can only leave the payment
 * page, and the transaction is reported as cancelled by going back.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;
    private boolean enableAssist;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setEnableAssist(boolean enableAssist) {
        this.enableAssist = enableAssist;
    }

    public void startTransaction(Activity activity, int requestCode) {
        new Handler(Looper.getMainLooper()).post(callback::onBackPressedCancelTransaction);
    }
}
