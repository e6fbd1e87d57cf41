/*
 * Entry points for checking whether a payment is available and for starting a payment.
 * checkForPaymentAvailability posts a form-encoded command to the configured web service URL on a
 * thread-pool AsyncTask, with a GPayRequestHandler receiving the response. makePayment adds an SDK
 * entry to the sdk_platform parameter, checks that an app package is installed, then has a handler
 * check readiness for cards, UPI or both. Both methods keep the callback in the shared
 * GPayConfigManager.SINGLETON, so each call replaces the callback of the one before.
 */
package com.payu.gpay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.payu.gpay.callbacks.PayUGPayCallback;
import com.payu.gpay.utils.GPayConfigManager;
import com.payu.gpay.utils.GPayLogger;
import com.payu.gpay.utils.GPayUtils;
import com.payu.gpay.utils.PaymentType;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPay {
    public static GPay instance;
    public static String cb_version_name;
    public static String upi_sdk_version;

    /**
     * Creates the shared instance on first call; the class lock keeps two threads from each
     * creating one.
     */
    public static GPay getInstance() {
        synchronized (GPay.class) {
            if (instance == null) {
                instance = new GPay();
            }
            return instance;
        }
    }

    /**
     * The request runs asynchronously, so this returns before any result; the null-callback check
     * throws before anything is stored or sent.
     */
    public void checkForPaymentAvailability(Activity activity, PayUGPayCallback payUGPayCallback, String hash, String key, String transactionId) {
        GPayRequestHandler requestHandler;
        requestHandler = new GPayRequestHandler();
        GPayLogger.log("GPay checkForPaymentAvailability");
        if (payUGPayCallback == null) {
            throw new IllegalStateException("PayUGPayCallback cannot be null");
        }
        requestHandler.activity = activity;
        requestHandler.merchantKey = key;

        // A null activity skips initialisation, but the request is still sent.
        if (activity != null) {
            if (!activity.isDestroyed() && !requestHandler.activity.isDestroyed())
                GPayUtils.initWithActivity(requestHandler.activity);
        }


        GPayConfigManager.SINGLETON.setPayUGPayCallback(payUGPayCallback);

        PayUNetworkAsyncTaskData payUNetworkAsyncTaskData = new PayUNetworkAsyncTaskData();
        payUNetworkAsyncTaskData.setHttpMethod("POST");
        payUNetworkAsyncTaskData.setUrl(GPayConfigManager.SINGLETON.getWebServiceUrl());
        // With key K, hash H and transaction T the body is
        // command=payment_related_details_for_mobile_sdk&key=K&hash=H&var1=T.
        payUNetworkAsyncTaskData.setPostData("command=payment_related_details_for_mobile_sdk&key=" + key + "&hash=" + hash + "&var1=" + transactionId);

        // The handler receives the task's result, and the task carries the tag
        // check_payment_option.
        PayUNetworkAsyncTask payUNetworkAsyncTask = new PayUNetworkAsyncTask(requestHandler, "check_payment_option");
        payUNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payUNetworkAsyncTaskData);
    }

    /**
     * Defaults to checking both cards and UPI.
     */
    public void makePayment(Activity activity, String postParams, PayUGPayCallback payUGPayCallback, String merchantKey, View paydecoratorView) {
        this.makePayment(activity, postParams, payUGPayCallback, merchantKey, paydecoratorView, PaymentType.CARDS_UPI_BOTH);
    }

    public void makePayment(Activity activity, String postParams, PayUGPayCallback callback, String merchantKey, View paydecoratorView, PaymentType payment) {
        // The payment type is stored before the callback check, so it stays set even when this
        // throws.
        GPayConfigManager.SINGLETON.setPaymentTypeForMerchant(payment);
        GPayRequestHandler requestHandler = new GPayRequestHandler();
        if (callback == null) {
            throw new IllegalStateException("PayUGPayCallback cannot be null");
        }
        String postData = "";
        HashMap<String, String> postHashMap = GPayUtils.parsePostParams(postParams);
        try {
            String s_sdk = "";
            // With no sdk_platform the array becomes
            // [{"platform":"android","name":"gpay","version":"3.0.1"}]; an existing one-entry
            // array gets this object as its second entry.
            if (postHashMap.containsKey("sdk_platform")) {
                s_sdk = postHashMap.get("sdk_platform");
            }
            JSONArray sdkArrayForMerchant;
            if (!TextUtils.isEmpty(s_sdk)) {
                sdkArrayForMerchant = new JSONArray(s_sdk);
            } else {
                sdkArrayForMerchant = new JSONArray();
            }
            JSONObject obj = new JSONObject();
            obj.put("platform", "android");
            obj.put("name", "gpay");
            obj.put("version", "3.0.1");
            sdkArrayForMerchant.put(obj);
            postHashMap.put("sdk_platform", "" + sdkArrayForMerchant.toString());
            postData = GPayUtils.buildPostData(postHashMap);
        } catch (JSONException e_json) {
            postData = GPayUtils.buildPostData(postHashMap);
        }
        requestHandler.postData = postData;
        requestHandler.merchantKey = merchantKey;

        GPayConfigManager.SINGLETON.setPayUGPayCallback(callback);
        GPayConfigManager.SINGLETON.setPayUCustomDialogView(paydecoratorView);

        requestHandler.activity = activity;
        if (activity != null && !activity.isFinishing()) {
            GPayUtils.initWithActivity(requestHandler.activity);
        }

        // Readiness checks need a live activity; a null, finishing or destroyed one leaves only
        // the stored config and post data.
        if (requestHandler.activity != null && !requestHandler.activity.isFinishing() && !requestHandler.activity.isDestroyed()) {
            Context context = requestHandler.activity;
            try {
                // A missing package sends the built post data to onGPayAppNotFound and returns
                // before any readiness check.
                context.getPackageManager().getPackageInfo("com.google.android.apps.nbu.paisa.user", 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Google Pay app is not installed
                requestHandler.onGPayAppNotFound(requestHandler.postData);
                return;
            }

            requestHandler.paymentsClient = com.google.android.apps.nbu.paisa.inapp.client.api.c.a;
            // These request strings are only logged here.
            String presenceRequestCard = GPayRequestHandler.buildRequestJson("CARD");
            GPayLogger.log("Request JSON:Card  " + presenceRequestCard);
            String presenceRequestUPI = GPayRequestHandler.buildRequestJson("UPI");
            GPayLogger.log("Request JSON:UPI  " + presenceRequestUPI);
            GPayLogger.log("reference Object:  " + requestHandler.activity);
            GPayLogger.log("Merchant Key:::::: :  " + merchantKey);

            switch (GPayConfigManager.SINGLETON.getPaymentTypeForMerchant()) {
                case CARDS_ONLY:
                    requestHandler.checkReadyToPay("CARD");

                    break;

                case UPI_ONLY:
                    requestHandler.checkReadyToPay("UPI");


                    break;

                // Both readiness checks run, UPI first and then CARD, on the same handler.
                case CARDS_UPI_BOTH:
                    requestHandler.checkReadyToPay("UPI");
                    requestHandler.checkReadyToPay("CARD");
                    break;
            }
        }
    }
}
