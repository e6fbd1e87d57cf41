/*
 * Runs one payment attempt, chosen by the "paymentway" extra: an embedded request built as JSON,
 * an external UPI intent with a built URI, or a collect flow that posts form data into a WebView
 * with a JavaScript bridge. onCreate parses the extras into a PaymentInfo and dispatches to one of
 * these flows. Results come back through onActivityResult, the socket listener callbacks or the
 * bridge, and are passed to GPayIntentHandler.handlePaymentResult or straight to the callback held
 * by GPayConfigManager.SINGLETON. When "upiPushDisabled" is "0", checkPaymentStatus opens a
 * socket; onSocketCreated then starts its events, and the outcome lands in getSocketResult. The
 * SocketHandler singleton is told of create, pause and destroy so it can follow this activity's
 * lifecycle.
 */
package com.payu.gpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.payu.gpay.intent.GPayIntentHandler;
import com.payu.gpay.intent.PayUJsBridge;
import com.payu.gpay.utils.GPayConfigManager;
import com.payu.gpay.utils.GPayLogger;
import com.payu.gpay.utils.GPayUtils;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.socketverification.interfaces.PayUSocketEventListener;
import com.payu.socketverification.socket.SocketHandler;
import com.payu.socketverification.socket.SocketPaymentResponse;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPayResponseActivity extends Activity implements PayUSocketEventListener {

    /**
     * Used only by the collect flow; it stays hidden until postDataToWebviewURL shows it.
     */
    public WebView webView;
    /**
     * Read from extras as an int; only the value 1 turns on the UPI method (a missing extra reads
     * as 0, so it is off).
     */
    public int upiInAppFlow;
    /**
     * Same 0/1 flag for the card method, which also needs paymentInfo.cardSupported.
     */
    public int cardInAppFlow;
    /**
     * Set to true only once form data has been posted to the WebView; onBackPressed uses it to
     * choose between a confirmation dialog and an immediate failure.
     */
    public boolean awaitingCollect;
    /**
     * postData is the raw form string from extras, and transactionId is its "txnid" value; both
     * must be set before parsePaymentInfo runs, because it parses postData again.
     */
    public String merchantKey, postData, paymentWay, transactionId;
    /**
     * Stays null when "_payment_response" is absent, is not valid JSON, or lacks returnUrl,
     * merchantVpa or referenceId.
     */
    public PaymentInfo paymentInfo;
    /**
     * Built by checkPaymentStatus from paymentInfo's socket settings and passed to
     * SocketHandler.createSocket.
     */
    public SocketPaymentResponse socketResponse;

    /**
     * Created only while the activity is not finishing or destroyed; launchGpayIntent resets its
     * context reference before each launch.
     */
    public GPayIntentHandler paymentHandler;

    /**
     * Kept so onDestroy can dismiss a confirmation dialog that is still open.
     */
    public AlertDialog backDialog;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be applied before setContentView inflates the layout, so the collect
        // check runs ahead of everything else.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("paymentway") != null &&
                getIntent().getExtras().getString("paymentway").equals("collect")) {
            setTheme(Styles.gpay_opaque_screen);
        }
        setContentView(Layouts.activity_tez_response);

        webView = findViewById(Ids.wvCollect);
        // Registers with the socket singleton before any flow starts, so socket callbacks can
        // reach this activity later.
        SocketHandler.getInstance().onActivityCreated(this, this);
        if (getIntent() != null && getIntent() != null && getIntent().getExtras() != null) {

            Bundle extras = getIntent().getExtras();
            postData = extras.getString("postdata");
            // txnid may be absent, in which case transactionId is null and is still used later as
            // the socket transaction id.
            HashMap<String, String> data = GPayUtils.parsePostData(postData);
            transactionId = data.get("txnid");
            if (!isFinishing() && !isDestroyed()) {
                paymentHandler = new GPayIntentHandler();
                paymentHandler.contextRef = new WeakReference<>(GPayResponseActivity.this);
            }
            merchantKey = extras.getString("merchantKey");
            if (extras.get("_payment_response") != null) {
                try {
                    // Runs after postData is set, since parsePaymentInfo reads txnid from it.
                    paymentInfo = parsePaymentInfo(new JSONObject(extras.getString("_payment_response")));
                } catch (JSONException e) {
                    if (GPayConfigManager.SINGLETON.getPayUGPayCallback() != null)
                        GPayConfigManager.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(2,
                                "Please check input data.");
                    e.printStackTrace();
                }
            }
            // Embedded and intent flows need a parsed paymentInfo, but collect proceeds without
            // one. Any other paymentway value with a valid paymentInfo passes this check, matches
            // no case below, and launches nothing.
            if ((extras.get("paymentway") != null && paymentInfo != null) ||
                    (extras.getString("paymentway") != null && "collect".equalsIgnoreCase(extras.getString("paymentway")))) {
                paymentWay = extras.getString("paymentway");
                GPayLogger.log("Payment Way final " + paymentWay);
                switch (paymentWay) {
                    case "embedded":
                        cardInAppFlow = extras.getInt("isCardInAppFlow");
                        upiInAppFlow = extras.getInt("isUpiInAppFlow");
                        GPayConfigManager.SINGLETON.setCurrentPaymentType(PaymentType.IN_APP);
                        awaitingCollect = false;
                        // Sets awaitingCollect to false first, so a back press during the embedded
                        // flow fails at once and shows no dialog.
                        launchEmbeddedIntent(paymentInfo);
                        break;
                    case "intent":
                        GPayConfigManager.SINGLETON.setCurrentPaymentType(PaymentType.INTENT);
                        launchGpayIntent(extras);
                        break;
                    case "collect":
                        GPayLogger.log("oncreate class name:" +
                                GPayResponseActivity.this.getClass().getCanonicalName());
                        // The bridge starts with responseReceived set to false and holds this
                        // activity, so page script can report back through it; the view stays GONE
                        // until the post starts.
                        if (webView != null) {
                            webView.getSettings().setJavaScriptEnabled(true);
                            PayUJsBridge jsBridge = new PayUJsBridge();
                            jsBridge.responseReceived = Boolean.FALSE;
                            jsBridge.activity = GPayResponseActivity.this;
                            webView.addJavascriptInterface(jsBridge, "PayU");
                            webView.setVisibility(View.GONE);
                            webView.setWebViewClient(new GPayWebViewClient(GPayResponseActivity.this));
                            webView.setWebChromeClient(new GPayWebChromeClient());
                        }
                        // The dialog is stored in the static GPayUtils.customDialog, which
                        // onDestroy later clears.
                        if (!isFinishing() && !isDestroyed())
                            GPayUtils.showCustomDialog(this, GPayConfigManager.SINGLETON.getPayUCustomDialogView());
                        GPayLogger.log("Postdata:-------------> " + postData);
                        postDataToWebviewURL(GPayConfigManager.SINGLETON.getPostUrl(), postData);
                        break;
                }
            }
        }

    }

    /**
     * Does nothing, and leaves awaitingCollect false, when the layout has no WebView. getBytes
     * uses the platform default charset for the form body.
     */
    private void postDataToWebviewURL(String postUrl, String postData) {
        if (webView != null) {
            awaitingCollect = true;
            webView.setVisibility(View.VISIBLE);
            webView.postUrl(postUrl, postData.getBytes());
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Builds a request with apiVersion 2.0, the enabled methods and a FINAL INR total, then passes
     * its string form on. If neither flag is 1, allowedPaymentMethods is an empty array.
     */
    private void launchEmbeddedIntent(PaymentInfo paymentInfo) {

        JSONObject tezPaymentDataRequest = new JSONObject();

        if (paymentInfo != null) {
            try {
                JSONArray allowedPaymentMethods = new JSONArray();

                GPayLogger.log("Current FLow " + GPayConfigManager.SINGLETON.getCurrentPaymentType());
                if (upiInAppFlow == 1) {
                    allowedPaymentMethods.put(buildPaymentMethods("UPI"));
                }
                if (cardInAppFlow == 1 && paymentInfo.cardSupported) {
                    allowedPaymentMethods.put(buildPaymentMethods("CARD"));
                }
                JSONObject transactionInfo = new JSONObject();
                transactionInfo.put("totalPriceStatus", "FINAL");
                transactionInfo.put("totalPrice", paymentInfo.amount);
                transactionInfo.put("currencyCode", "INR");
                if (paymentInfo.merchantName != null)
                    transactionInfo.put("transactionNote", paymentInfo.merchantName + " Order Id " + paymentInfo.merTransactionId);

                tezPaymentDataRequest.put("apiVersion", 2);
                tezPaymentDataRequest.put("apiVersionMinor", 0);
                tezPaymentDataRequest.put("allowedPaymentMethods", allowedPaymentMethods);
                tezPaymentDataRequest.put("transactionInfo", transactionInfo);

            } catch (JSONException e) {
                if (GPayConfigManager.SINGLETON.getPayUGPayCallback() != null)
                    GPayConfigManager.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(2,
                            "Please check input data.");
                e.printStackTrace();
            }
        } else {
            GPayConfigManager.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(2,
                    "Payment Response Getting Null...");
            finish();
        }
        String json = String.valueOf(tezPaymentDataRequest);
        GPayLogger.log("Response GPay Embedded flow" + json);
        try {
            // This call takes the activity and the request string. If it throws
            // NoSuchAlgorithmException, the same extras are sent down the external intent flow
            // instead.
            com.google.android.apps.nbu.paisa.inapp.client.api.c.a.b(GPayResponseActivity.this, json);
        } catch (NoSuchAlgorithmException e) {
            launchGpayIntent(getIntent().getExtras());
        }
    }

    /**
     * Reads the paymentInfo field, so it must be set before this is called. It returns null if any
     * JSON put fails, and a name other than UPI or CARD gets only its type with empty parameters
     * and tokenization objects.
     */
    public final JSONObject buildPaymentMethods(String paymentName) {
        JSONObject tez = new JSONObject();
        try {
            tez.put("type", paymentName);
            JSONObject parameters = new JSONObject();
            JSONObject tokenizationSpecification = new JSONObject();
            if (paymentName.equals("UPI")) {
                // UPI uses DIRECT tokenization, with payee details taken from paymentInfo and the
                // txnid parsed from postData.
                tokenizationSpecification.put("type", "DIRECT");
                parameters.put("payeeVpa", paymentInfo.merchantVpa);
                parameters.put("payeeName", paymentInfo.merchantName);
                parameters.put("referenceUrl", paymentInfo.returnUrl);
                parameters.put("mcc", paymentInfo.mcc);
                parameters.put("transactionReferenceId", paymentInfo.transactionReference);
                parameters.put("transactionId", transactionId);
            } else if (paymentName.equals("CARD")) {
                // CARD uses gateway tokenization, keyed by the merchant key and the reference id.
                tokenizationSpecification.put("type", "PAYMENT_GATEWAY");
                JSONObject payuParameter = new JSONObject();
                payuParameter.put("gateway", "payuindia");
                payuParameter.put("gatewayMerchantId", merchantKey);
                payuParameter.put("gatewayTransactionId", paymentInfo.transactionReference);
                tokenizationSpecification.put("parameters", payuParameter);

                JSONArray allowedNetworks = new JSONArray();
                if (paymentInfo.allowedCardNetworks != null && paymentInfo.allowedCardNetworks.length() > 0) {
                    // The list is split on commas with no trimming, so "MAST, VISA" yields " VISA"
                    // with a leading space, which is passed on unchanged.
                    String[] allowedCards = paymentInfo.allowedCardNetworks.split(",");
                    ArrayList<String> finalCardList = new ArrayList<>(Arrays.asList(allowedCards));
                    for (int m = 0; m < finalCardList.size(); m++) {
                        GPayLogger.log("Value " + finalCardList.get(m));
                    }
                    // "CC" anywhere in the list replaces the whole list with VISA and MASTERCARD,
                    // so "CC,AMEX" gives just those two. Without it, each entry is copied and MAST
                    // is renamed: "MAST,AMEX" gives ["MASTERCARD","AMEX"].
                    if (finalCardList.contains("CC")) {
                        allowedNetworks.put("VISA");
                        allowedNetworks.put("MASTERCARD");
                    } else {
                        for (int i = 0; i < finalCardList.size(); i++) {
                            if (finalCardList.get(i).equals("MAST")) {
                                allowedNetworks.put("MASTERCARD");
                            } else {
                                allowedNetworks.put(finalCardList.get(i));
                            }
                        }
                    }
                }
                // An empty or missing allowedCardNetworks still writes an empty array.
                parameters.put("allowedCardNetworks", allowedNetworks);
            }


            tez.put("parameters", parameters);
            tez.put("tokenizationSpecification", tokenizationSpecification);


        } catch (JSONException e) {
            e.printStackTrace();
            tez = null;
        }
        return tez;
    }

    /**
     * The JSON is read from the activity's own intent, not from the extras argument, which is only
     * checked for the key. Nothing happens unless postData is set and the activity is alive.
     */
    public final void launchGpayIntent(Bundle extras) {

        awaitingCollect = false;
        if (extras.get("_payment_response") != null && postData != null && !isFinishing() && !isDestroyed()) {
            String paymentResponse = getIntent().getExtras().getString("_payment_response");
            paymentHandler.contextRef = new WeakReference<>(GPayResponseActivity.this);
            Intent intent = new Intent();
            StringBuilder uriBuilder = new StringBuilder();
            // Pinning the package means only that one app can receive the UPI intent.
            intent.setPackage("com.google.android.apps.nbu.paisa.user");
            if (paymentResponse != null) {
                try {
                    JSONObject responseObject = new JSONObject(paymentResponse);
                    if (responseObject.optString("intentURIData").length() > 0) {
                        paymentHandler.startPaymentIntent(intent,
                                uriBuilder.append("upi://pay?" + responseObject.getString("intentURIData")));
                    } else if (responseObject.has("merchantVpa") && responseObject.has("merchantName")
                            && responseObject.has("amount") && responseObject.has("referenceId")) {
                        GPayLogger.log("JSON: " + responseObject.toString());
                        uriBuilder.append("upi://pay?pa=");
                        uriBuilder.append(responseObject.getString("merchantVpa"));
                        uriBuilder.append("&pn=");
                        uriBuilder.append(Uri.encode(responseObject.optString("merchantName")));
                        uriBuilder.append("&am=");
                        uriBuilder.append(responseObject.optString("amount"));
                        uriBuilder.append("&tr=");
                        uriBuilder.append(responseObject.optString("referenceId"));
                        HashMap postParams = GPayUtils.parsePostData(postData);
                        // Without a txnid in postData, no intent is started and the activity stays
                        // open.
                        if (postParams.containsKey("txnid")) {
                            GPayLogger.log("Transaction Id: " + (String) postParams.get("txnid"));
                            String txnId = (String) postParams.get("txnid");
                            uriBuilder.append("&tid=" + txnId);
                            uriBuilder.append("&tn=");
                            uriBuilder.append(Uri.encode(responseObject.optString("merchantName") + " Order Id  " + txnId));
                            GPayLogger.log("Path >> " + uriBuilder);
                            paymentHandler.startPaymentIntent(intent, uriBuilder);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * optString returns "" for missing keys, so the three required fields must be non-empty
     * strings; otherwise the callback gets error 3 and null is returned. cardSupported reads as
     * false when absent.
     */
    public final PaymentInfo parsePaymentInfo(JSONObject checkoutJson) {

        PaymentInfo paymentInfo = null;
        GPayLogger.log("Json  " + checkoutJson);
        if (!TextUtils.isEmpty(checkoutJson.optString("returnUrl")) && !TextUtils.isEmpty(checkoutJson.optString("merchantVpa")) && !TextUtils.isEmpty(checkoutJson.optString("referenceId"))) {
            paymentInfo = new PaymentInfo();
            paymentInfo.merchantName = checkoutJson.optString("merchantName");
            paymentInfo.merchantVpa = checkoutJson.optString("merchantVpa");
            paymentInfo.transactionReference = checkoutJson.optString("referenceId");
            paymentInfo.returnUrl = checkoutJson.optString("returnUrl");
            paymentInfo.amount = checkoutJson.optString("amount");
            paymentInfo.merTransactionId = (String) GPayUtils.parsePostData(postData).get("txnid");
            paymentInfo.vpaRegex = checkoutJson.optString("vpaRegex");
            paymentInfo.mcc = checkoutJson.optString("mcc");
            paymentInfo.cardSupported = checkoutJson.optBoolean("cardSupported");
            paymentInfo.allowedCardNetworks = checkoutJson.optString("allowedCardNetworks");
            // The push and poll settings are copied as strings into a SocketPaymentResponse for
            // checkPaymentStatus to use later.
            SocketPaymentResponse socketPaymentResponse = new SocketPaymentResponse();
            socketPaymentResponse.setUpiPushDisabled(checkoutJson.optString("upiPushDisabled"));
            socketPaymentResponse.setPushServiceUrl(checkoutJson.optString("pushServiceUrl"));
            socketPaymentResponse.setUpiServicePollInterval(checkoutJson.optString("upiServicePollInterval"));
            socketPaymentResponse.setSdkUpiPushExpiry(checkoutJson.optString("sdkUpiPushExpiry"));
            socketPaymentResponse.setSdkUpiVerificationInterval(checkoutJson.optString("sdkUpiVerificationInterval"));
            paymentInfo.socketPaymentResponse = socketPaymentResponse;
        } else if (GPayConfigManager.SINGLETON.getPayUGPayCallback() != null) {
            GPayConfigManager.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(3, "Merchant Info Not present.");
        }


        return paymentInfo;
    }

    /**
     * Push verification runs only when upiPushDisabled is exactly "0". The final result then comes
     * through the socket callbacks, not from currentStatus. Any other value, including null, hands
     * currentStatus to the handler directly.
     */
    public final void checkPaymentStatus(String currentStatus, String paymentWay) {
        if (paymentInfo.socketPaymentResponse.getUpiPushDisabled() != null && paymentInfo.socketPaymentResponse.getUpiPushDisabled().equals("0")) {
            socketResponse = new SocketPaymentResponse();
            socketResponse.setReferenceId(paymentInfo.transactionReference);
            socketResponse.setTxnId(transactionId);
            socketResponse.setUpiPushDisabled(paymentInfo.socketPaymentResponse.getUpiPushDisabled());
            socketResponse.setUpiServicePollInterval(paymentInfo.socketPaymentResponse.getUpiServicePollInterval());
            socketResponse.setSdkUpiPushExpiry(paymentInfo.socketPaymentResponse.getSdkUpiPushExpiry());
            socketResponse.setSdkUpiVerificationInterval(paymentInfo.socketPaymentResponse.getSdkUpiVerificationInterval());
            socketResponse.setPushServiceUrl(paymentInfo.socketPaymentResponse.getPushServiceUrl());
            SocketHandler.getInstance().createSocket(socketResponse, this, GPayResponseActivity.this);
        } else if (!isFinishing() && !isDestroyed())
            paymentHandler.handlePaymentResult(currentStatus, null, this, paymentInfo, paymentWay);
    }

    /**
     * Only a "success" status is posted, as a small form, to paymentInfo.returnUrl on the shared
     * thread pool. The response goes to paymentHandler under the tag "updateGpayStatus".
     */
    public final void postGpayStatus(String gpayStatus) {
        if ("success".equalsIgnoreCase(gpayStatus)) {
            String statusPostData = "txnStatus=updateGpayStatus&GPayMessage=" + gpayStatus;
            PayUNetworkAsyncTaskData taskData = new PayUNetworkAsyncTaskData();
            taskData.setHttpMethod("POST");
            taskData.setPostData(statusPostData);
            taskData.setUrl(paymentInfo.returnUrl);
            new PayUNetworkAsyncTask(paymentHandler, "updateGpayStatus")
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PayUNetworkAsyncTaskData[]{taskData});
        }
    }

    @Override
    public final void getSocketResult(String type, String result, String status, boolean isFailureShown) {

        // Any status other than "success" counts as failure. Either way the activity finishes once
        // the callback has been told.
        if (status.equals("success")) {
            if (GPayConfigManager.SINGLETON.getPayUGPayCallback() != null)
                GPayConfigManager.SINGLETON.getPayUGPayCallback().onPaymentSuccess(result, null);
        } else {
            if (GPayConfigManager.SINGLETON.getPayUGPayCallback() != null)
                GPayConfigManager.SINGLETON.getPayUGPayCallback().onPaymentFailure(result, null);
        }
        if (!isFinishing() && !isDestroyed())
            finish();

    }

    @Override
    public final void transactionCancelled() {
        if (!isFinishing() && !isDestroyed())
            paymentHandler.handlePaymentResult("cancel", null, this, paymentInfo, null);
    }

    @Override
    public final void errorReceived(int reason, String url) {
        GPayLogger.log("Error Received " + url);
        // Reason 1003 is passed to the handler as a success. Any other reason reports failure with
        // the url, and the activity is not finished here.
        if (reason == 1003) {
            if (!isFinishing() && !isDestroyed())
                paymentHandler.handlePaymentResult("success", "success", this, paymentInfo, null);

        } else {
            if (GPayConfigManager.SINGLETON.getPayUGPayCallback() != null)
                GPayConfigManager.SINGLETON.getPayUGPayCallback().onPaymentFailure(url, null);
        }
    }

    @Override
    public final void onSocketCreated() {
        // Needs merchantKey and transactionId from onCreate, since the socket events are keyed by
        // them.
        SocketHandler.getInstance().startSocketEvents(merchantKey, transactionId,
                GPayResponseActivity.this, GPayConfigManager.SINGLETON.getPayUCustomDialogView());

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results under 101 are handled only while the current payment type is IN_APP, the type
        // set by the embedded flow.
        if (requestCode == 101) {
            if (GPayConfigManager.SINGLETON.getCurrentPaymentType() == PaymentType.IN_APP) {
                switch (resultCode) {

                    case RESULT_OK:
                        String paymentDataJson = data.getStringExtra("paymentDataJson");
                        GPayLogger.log("Payment Data " + paymentDataJson);
                        try {
                            JSONObject paymentObject = new JSONObject(paymentDataJson);
                            // The status is nested three levels deep:
                            // paymentMethodData.tokenizationData.token is a JSON string, its
                            // signedMessage is another JSON string, and that holds
                            // paymentMethodDetails.status.
                            String paymentType = paymentObject.optJSONObject("paymentMethodData").getString("type");
                            String token = paymentObject.optJSONObject("paymentMethodData").optJSONObject("tokenizationData").optString("token");
                            JSONObject tokenObject = new JSONObject(token);
                            JSONObject signedMessageObject = new JSONObject(tokenObject.optString("signedMessage"));
                            GPayLogger.log("Status>>>>> " + signedMessageObject.optJSONObject("paymentMethodDetails").optString("status"));
                            // The status is posted to returnUrl before the result is dispatched.
                            // UPI results go through checkPaymentStatus, which may wait on the
                            // socket, while other method types go straight to the handler.
                            postGpayStatus(signedMessageObject.optJSONObject("paymentMethodDetails").optString("status"));
                            if (paymentType.equalsIgnoreCase("UPI")) {
                                checkPaymentStatus(signedMessageObject.optJSONObject("paymentMethodDetails").optString("status"), paymentType);
                            } else if (!isFinishing() && !isDestroyed())
                                paymentHandler.handlePaymentResult(signedMessageObject.optJSONObject("paymentMethodDetails").optString("status"), null, GPayResponseActivity.this, paymentInfo, paymentType);
                        } catch (JSONException e) {
                            if (GPayConfigManager.SINGLETON.getPayUGPayCallback() != null)
                                GPayConfigManager.SINGLETON.getPayUGPayCallback().onGpayErrorReceived(3,
                                        "Getting incorrect response from Google.");
                            e.printStackTrace();
                        }
                        break;
                    case RESULT_CANCELED:
                        GPayLogger.log("Payment Data Cancelled <> ");
                        if (!isFinishing() && !isDestroyed())
                            paymentHandler.handlePaymentResult("cancel", "cancelled", this, paymentInfo, null);
                        break;
                    // error result returned by the payment client
                    case 1:
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Set<String> keys = extras.keySet();
                            for (String key : keys) {
                                Object o = extras.get(key);
                                Log.v("PAYU", key + " : " + ((o == null) ? "NULL" : o));
                            }
                        }
                        int status1 = data.getIntExtra("errorCode", 8);
                        String msg = "";
                        if (!isFinishing() && !isDestroyed()) {
                            switch (status1) {
                                case 409:
                                    msg = "buyer_account_error";
                                    break;
                                case 412:
                                case 405:
                                    msg = "unsupported_api_version";
                                    break;
                                case 10:
                                    msg = "developer_error";
                                    break;
                                default:
                                case 8:
                                    msg = "internal_error";
                                    break;
                            }
                            paymentHandler.handlePaymentResult("fail", msg, this, paymentInfo, null);
                        }
                        break;
                }
            }
        }
        // Results under 103 come back from the external intent flow. An OK result whose "Status"
        // extra equals "success" in any case goes on as success, any other OK result as failure,
        // and a non-OK result or missing data as a cancel.
        if (requestCode == 103) {
            if (resultCode == RESULT_OK && data != null) {
                if ("success".equalsIgnoreCase(data.getStringExtra("Status"))) {
                    checkPaymentStatus("success", "INTENT");
                    GPayLogger.log("Is UpiDisabled ... " + paymentInfo.socketPaymentResponse.getUpiPushDisabled());
                    GPayLogger.log("Success return");
                } else {
                    GPayLogger.log("Failure return");
                    checkPaymentStatus("failure", "INTENT");
                }
            } else {
                GPayLogger.log("Cancel return");
                if (!isFinishing() && !isDestroyed())
                    paymentHandler.handlePaymentResult("cancel", "cancelled", this, paymentInfo, null);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // During collect, both buttons share one BackPressDialogListener. The registered callback
        // may change the builder through onBackButton before it is created, and no dialog is shown
        // when no callback is registered.
        if (awaitingCollect) {
            DialogInterface.OnClickListener backOnClickListener = new BackPressDialogListener(this);
            // Show a confirmation dialog
            if (!isFinishing() && !isDestroyed()) {
                String positiveText = getString(Strings.payu_gpay_ok);
                String negativeText = getString(Strings.payu_gpay_cancel);
                final String dialogMessage = getString(Strings.payu_gpay_do_you_really_want_to_cancel_the_transaction);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this, Styles.payu_network_dialog);

                if (dialogMessage != null)
                    builder.setMessage(dialogMessage);
                if (positiveText != null)
                    builder.setPositiveButton(positiveText, backOnClickListener);
                if (negativeText != null)
                    builder.setNegativeButton(negativeText, backOnClickListener);

                if (GPayConfigManager.SINGLETON.getPayUGPayCallback() != null) {
                    GPayConfigManager.SINGLETON.getPayUGPayCallback().onBackButton(builder);
                    backDialog = builder.create();
                    backDialog.show();
                }
            }
        } else {
            // Outside collect, a back press reports failure with null data and closes at once, but
            // only when a callback is registered; otherwise the press is ignored.
            if (GPayConfigManager.SINGLETON.getPayUGPayCallback() != null) {
                GPayConfigManager.SINGLETON.getPayUGPayCallback().onPaymentFailure(null, null);
                if (!isFinishing() && !isDestroyed())
                    finish();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Lets the socket singleton react to the activity leaving the foreground.
        SocketHandler.getInstance().onActivityPaused(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        GPayLogger.log("Gpay Activity Destroy");
        SocketHandler.getInstance().onActivityDestroyed(this);
        if (backDialog != null)
            backDialog.dismiss();
        // The static dialog is detached before onPaymentTerminate runs, so the callback cannot
        // reach it, and is then dismissed only if it is still showing.
        Dialog customDialog = GPayUtils.customDialog;
        GPayUtils.customDialog = null;
        if (GPayConfigManager.SINGLETON.getPayUGPayCallback() != null) {
            GPayConfigManager.SINGLETON.getPayUGPayCallback().onPaymentTerminate();
        }
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        GPayUtils.customDialog = null;
    }

}
