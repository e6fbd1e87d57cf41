/*
 * Stand-in for the Paytm All-in-One SDK's PaytmPaymentTransactionCallback: the outcomes of a
 * transaction.
 */
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onBackPressedCancelTransaction();

    void someUIErrorOccurred(String inErrorMessage);

    void clientAuthenticationFailed(String inErrorMessage);

    void networkNotAvailable();

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);

    void onTransactionResponse(Bundle inResponse);
}
