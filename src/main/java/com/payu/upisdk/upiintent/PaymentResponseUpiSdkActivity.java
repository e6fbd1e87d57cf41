/*
 * Runs one UPI payment in a full-screen activity, with the flow chosen by the payment type in the
 * UpiConfig parcelable passed in the launch intent. Collect-style types post form data into a
 * WebView, and the page talks back through a JavaScript bridge registered as "PayU". Intent-style
 * types list the UPI apps installed on the device and hand off to UpiIntentHelper, and results
 * come back through onResponse, onAppSelected and onActivityResult. After a payment app reports
 * success, status is verified over a socket through the SocketHandler singleton, whose events
 * arrive at getSocketResult, errorReceived and transactionCancelled. Outcomes go to the merchant
 * callback held in UpiSessionState.SINGLETON, and most end states finish the activity.
 */
package com.payu.upisdk.upiintent;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.payu.payuanalytics.analytics.model.PayUAnalytics;
import com.payu.socketverification.interfaces.PayUSocketEventListener;
import com.payu.socketverification.socket.SocketHandler;
import com.payu.socketverification.socket.SocketPaymentResponse;
import com.payu.socketverification.widgets.PayUProgressDialog;
import com.payu.upisdk.PackageListFragment;
import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.R;
import com.payu.upisdk.Upi;
import com.payu.upisdk.UpiSessionState;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upi.UpiJsBridge;
import com.payu.upisdk.upiinterface.UpiActivityListener;
import com.payu.upisdk.util.PayUUpiUtil;
import com.payu.upisdk.util.UpiLogger;
import com.payu.upisdk.util.UpiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity that will get all data from intent and launches collect with the params passed
 *
 */
public class PaymentResponseUpiSdkActivity extends FragmentActivity implements
        UpiActivityListener, PayUSocketEventListener {

    /**
     * Raw post data copied from upiConfig. Collect flows post it to the WebView, and intent flows
     * give it to UpiIntentHelper.
     */
    public String payuPostData;
    /**
     * Static, so the value outlives this activity instance. It is set from the launch intent in
     * the generic collect flow, and from the server response just before the app picker is shown.
     */
    public static String returnUrl;

    public ArrayList<UpiAppInfo> installedUpiApps;
    /**
     * Picker list for the intent flow. Installed apps that the server also lists come first, with
     * the server's labels, followed by the remaining installed apps.
     */
    public ArrayList<UpiAppInfo> matchedUpiApps;

    public String paymentType;
    public UpiConfig upiConfig;
    /**
     * Server response stored by onResponse. It is saved across recreation, and onActivityResult
     * reads it for the socket settings.
     */
    public UpiPaymentResponse paymentResponse;

    public PayUProgressDialog progressDialog;

    public WebView webView;

    /**
     * Result code from the payment app. It stays RESULT_CANCELED until onActivityResult runs, and
     * onDialogCancelled reports a cancel only while it is not RESULT_OK.
     */
    public int resultCode = RESULT_CANCELED;

    public AlertDialog alertDialog;

    /**
     * Created only in the intent flows. Collect flows leave it null, which onDialogCancelled and
     * errorReceived check before using it.
     */
    public UpiIntentHelper upiIntentHandler;

    /**
     * Reason sent with a FAILURE result. It is empty until a payment app returns a non-success
     * status, after which it holds "response_from_psp".
     */
    public String statusReason = "";
    /**
     * Set once the app picker has been shown, and persisted in the saved state so the intent flow
     * is not launched a second time.
     */
    public Boolean isUpiAppAlreadyOpened = false;

    /**
     * Built in onActivityResult only when push verification is enabled, then handed to
     * SocketHandler.createSocket.
     */
    public SocketPaymentResponse socketPaymentResponse;

    public PaymentOption paymentOption;

    public PayUAnalytics analyticsModel;

    /**
     * Reads UpiConfig from the launch extras, registers with the socket handler, then picks a flow
     * by the lowercased payment type. "upi", "upitpv", "teztpv" and "tezomni" post to the collect
     * page. "intent" and "inttpv" start the app-intent flow. "upi_generic" posts the data carried
     * in the intent extras. Any other type only inflates the layout and logs the type.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the system is recreating this screen, so it is closed
        // straight away instead of starting a second payment.
        if (savedInstanceState != null) {
            //onRestoreInstaceState will be called automatically after onStart();
            //Ignore this event, also just in case see what is present in the bundle
            finish();
            return;
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            upiConfig = getIntent().getExtras().getParcelable("upiConfig");

            // Registration comes before any flow starts, so socket callbacks such as
            // onSocketCreated can reach this activity. onPause and onDestroy report the matching
            // lifecycle steps to the same handler.
            SocketHandler.getInstance().onActivityCreated(this, this);

            if (savedInstanceState != null) {
                if (savedInstanceState.get("is_upi_app_already_opened") != null)
                    isUpiAppAlreadyOpened = savedInstanceState.getBoolean("is_upi_app_already_opened");
                if (savedInstanceState.get("upiConfig") != null) {
                    upiConfig = savedInstanceState.getParcelable("upiConfig");
                }
                if(savedInstanceState.get("payment_response") != null) {
                    paymentResponse = savedInstanceState.getParcelable("payment_response");
                }
            }

            if (upiConfig != null) {
                payuPostData = upiConfig.getPayuPostData();
                paymentType = upiConfig.getPaymentType();

                // Copies the session-wide custom loader view into the config, so socket
                // verification can later use the same view through getProgressDialogCustomView.
                upiConfig.setProgressDialogCustomView(UpiSessionState.SINGLETON.customView);

                // The theme is applied before setContentView, because views already inflated would
                // not pick up a new theme. Only the two plain collect types get the opaque style.
                if ("upi".equalsIgnoreCase(paymentType) || "upi_generic".equalsIgnoreCase(paymentType)) {
                    setTheme(R.style.upi_sdk_opaque_screen);
                }

                setContentView(R.layout.activity_payment_response);

                analyticsModel = UpiLogger.getAnalytics(getApplicationContext());

                webView = findViewById(R.id.wvCollect);

                trackEvent("payment_option", paymentType.toLowerCase());

                // Lowercasing makes the match case-insensitive, so "UPI" and "upi" both take the
                // collect branch.
                switch (paymentType.toLowerCase()) {
                    case "tezomni":
                    case "teztpv":
                    case "upitpv":
                    case "upi": {
                        // The WebView must be configured before postToWebView, so the JavaScript
                        // bridge and the page-finished handler are in place for the very first
                        // page load.
                        configureWebView();

                        // Maps the type to its PaymentOption, and plain "upi" falls through to
                        // UPI_COLLECT. For example, "teztpv" gives TEZ_TPV, whose analytics key
                        // then prefixes the launch, url and postdata events below.
                        if (paymentType.equalsIgnoreCase("upitpv")) {
                            paymentOption = PaymentOption.UPI_COLLECT_TPV;
                        } else if (paymentType.equalsIgnoreCase("teztpv")) {
                            paymentOption = PaymentOption.TEZ_TPV;
                        } else if (paymentType.equalsIgnoreCase("tezomni")) {
                            paymentOption = PaymentOption.TEZ_OMNI;
                        } else {
                            paymentOption = PaymentOption.UPI_COLLECT;
                        }

                        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Payment Started for UpiCollect >>> " + paymentOption.getPackageName());

                        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "PostDataUpiSdk " + payuPostData);
                        // The loader stays up while the WebView is hidden, until onPageFinished
                        // dismisses it.
                        showProgressDialog();

                        String url = upiConfig.getPostUrl();

                        if (paymentOption != null && paymentOption.getAnalyticsKey() != null) {
                            trackEvent(paymentOption.getAnalyticsKey().toLowerCase(), paymentOption.getAnalyticsKey().toLowerCase() + "_launched");
                            trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + "_url_", url);
                            trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + "_postdata_", upiConfig.getPayuPostData());
                        }

                        postToWebView(url, payuPostData);
                    }

                    break;
                    case "intent":
                    case "inttpv":
                        //UPI Intent changes.
                        if (paymentType.equalsIgnoreCase("inttpv")) {
                            paymentOption = PaymentOption.UPI_INTENT_TPV;
                        } else {
                            paymentOption = PaymentOption.UPI_INTENT;
                        }

                        // Stores the requested app package in the shared util. When the config
                        // holds no specific package, onResponse shows the app picker instead.
                        PayUUpiUtil.setUpiPackageName(upiConfig.getPackageNameForSpecificApp());

                        if (!isFinishing() && !isDestroyed()) {
                            // If an earlier server response with a UPI transaction id exists, the
                            // helper is built with that id. When the app has not been opened yet,
                            // the branch below replaces it with a fresh helper.
                            if (paymentResponse != null && paymentResponse.upiTxnId != null) {
                                upiIntentHandler = new UpiIntentHelper(this, payuPostData, paymentResponse.upiTxnId);
                            }

                            // Runs only on the first launch: it builds the installed-app list and
                            // starts the helper. If the picker was already shown, nothing is
                            // relaunched and only an analytics event is sent.
                            if (!isUpiAppAlreadyOpened) {
                                upiIntentHandler = new UpiIntentHelper(this, payuPostData);
                                List<ResolveInfo> upiAppList;
                                installedUpiApps = new ArrayList<>();
                                Intent intent = new Intent();
                                // Every activity that can handle this scheme counts as a UPI app.
                                // MATCH_DEFAULT_ONLY keeps only activities that accept implicit
                                // intents.
                                intent.setData(Uri.parse("upi://pay?"));

                                upiAppList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : upiAppList) {
                                    // A package removed between the query and this lookup raises
                                    // NameNotFoundException. It is logged and skipped, so the
                                    // remaining apps are still listed.
                                    try {
                                        UpiLogger.log("UPI Installed App....... " + resolveInfo.activityInfo.packageName);
                                        PackageInfo packageInfo = getPackageManager().getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                                        String label = (String) getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                                        installedUpiApps.add(new UpiAppInfo(label, packageInfo.packageName));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        UpiLogger.log("getUPIPackagesList - PackageManager.NameNotFoundException" + e.getMessage());
                                    }
                                }

                                if (paymentOption != null && paymentOption.getAnalyticsKey() != null) {
                                    trackEvent(paymentOption.getAnalyticsKey().toLowerCase(), paymentOption.getAnalyticsKey().toLowerCase() + "_launched");
                                }

                                // The helper was given this activity as its listener. Server
                                // details come back in onResponse, which matches them against the
                                // installedUpiApps list built above.
                                upiIntentHandler.launchIntent();
                            } else {
                                if (paymentOption != null && paymentOption.getAnalyticsKey() != null) {
                                    trackEvent(paymentOption.getAnalyticsKey().toLowerCase(),
                                            paymentOption.getAnalyticsKey().toLowerCase() + "upi_app_already_open");
                                }
                            }
                        } else {

                            if (paymentOption != null && paymentOption.getAnalyticsKey() != null) {
                                trackEvent(paymentOption.getAnalyticsKey().toLowerCase(), paymentOption.getAnalyticsKey().toLowerCase() + "_launch_error");
                            }
                        }
                        break;
                    case "upi_generic": {
                        // Marks the next destroy as a recreation, so onDestroy clears the flag
                        // instead of calling onPaymentTerminate.
                        Upi.isRecreating = true;
                        configureWebView();
                        showProgressDialog();
                        paymentOption = PaymentOption.UPI_COLLECT_GENERIC;
                        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Payment Started for UpiCollect >>> " + paymentOption.getPackageName());

                        // Both the "postdata_collect" and "returnUrl" extras are required. If
                        // either is missing, only a launch-error event is logged and nothing is
                        // loaded.
                        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("postdata_collect") != null
                                && getIntent().getStringExtra("returnUrl") != null) {
                            String postData = getIntent().getExtras().getString("postdata_collect");
                            returnUrl = getIntent().getStringExtra("returnUrl");

                            if (paymentOption != null && paymentOption.getAnalyticsKey() != null) {
                                trackEvent(paymentOption.getAnalyticsKey().toLowerCase(), paymentOption.getAnalyticsKey().toLowerCase() + "_launched");
                                trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + "_url_", returnUrl);
                                trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + "_postdata_", postData);
                            }

                            postToWebView(returnUrl, postData);
                        } else {
                            if (paymentOption != null && paymentOption.getAnalyticsKey() != null) {
                                trackEvent(paymentOption.getAnalyticsKey().toLowerCase(), paymentOption.getAnalyticsKey().toLowerCase() + "_launch_error");
                            }
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Turns on JavaScript, exposes UpiJsBridge to pages as the global "PayU", and keeps the view
     * hidden until postToWebView shows it. The page-finished handler dismisses the progress dialog
     * and clears the field, so later page loads find it null and leave it alone.
     */
    public final void configureWebView() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            //Setup javascript interface.
            webView.addJavascriptInterface(new UpiJsBridge(this, analyticsModel, upiConfig), "PayU");

            webView.setVisibility(View.GONE);
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        // Guards against a page callback that arrives after the activity has
                        // started finishing, so the dialog is not dismissed from a window that is
                        // going away.
                        if (!PaymentResponseUpiSdkActivity.this.isDestroyed() && !isFinishing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
        }
    }

    /**
     * Sends postData as the body of a POST to url, encoded with the platform default charset. The
     * window is stretched to fill the screen before the view is made visible. Nothing happens if
     * the WebView was not found in the layout.
     */
    public final void postToWebView(String url, String postData) {
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "URL web " + url);
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Postdata web " + postData);
        if (webView != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            webView.setVisibility(View.VISIBLE);
            webView.postUrl(url, postData.getBytes());
        }
    }

    /**
     * Shows progress dialog
     */
    public final void showProgressDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if (progressDialog == null) {
                progressDialog = new PayUProgressDialog(this, UpiSessionState.SINGLETON.customView);
            }
            progressDialog.setCancelable(false);
            if (UpiSessionState.SINGLETON.customView == null) {
                if (!isFinishing() && !isDestroyed()) {
                    progressDialog.setPayUDialogSettings(this);
                    progressDialog.show();
                }
            }
        }
    }

    /**
     * Builds a confirm-cancel dialog, and both of its buttons go to CancelDialogListener. The
     * merchant callback can change the builder through onBackButton. Without a registered callback
     * no dialog appears, and since super is not called, back press does nothing.
     */
    @Override
    public final void onBackPressed() {
        CancelDialogListener dialogListener = new CancelDialogListener(this);

        if (!isFinishing() && !isDestroyed()) {

            String cancellationMessage = getString(R.string.do_you_really_want_to_cancel_the_transaction);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.upi_sdk_dialog);

            if (cancellationMessage != null) builder.setMessage(cancellationMessage);

            builder.setPositiveButton("Ok", dialogListener);
            builder.setNegativeButton("Cancel", dialogListener);

            if (UpiSessionState.SINGLETON.callback != null) {
                UpiSessionState.SINGLETON.callback.onBackButton(builder);
                alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Drops the socket registration, dismisses every dialog this screen owns, and detaches the
     * helper so it holds no reference to this instance. onPaymentTerminate fires only when this
     * destroy was not marked as a recreation. A marked destroy uses up the flag, so the next
     * destroy reports normally.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "OnDestroy ");
        SocketHandler.getInstance().onActivityDestroyed(this);

        if (upiIntentHandler != null) {
            if (upiIntentHandler.dialog != null && upiIntentHandler.dialog.isShowing()) {
                upiIntentHandler.dialog.dismiss();
                upiIntentHandler.dialog = null;
            }
            upiIntentHandler.activity = null;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }

        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Is recreating " + Upi.isRecreating);
        if (!Upi.isRecreating) {
            if (UpiSessionState.SINGLETON.callback != null) {
                UpiSessionState.SINGLETON.callback.onPaymentTerminate();
            }
        } else {
            Upi.isRecreating = false;
        }
    }

    /**
     * Saves the values that onRestoreInstanceState reads back. The key names must stay in step
     * with onCreate and onRestoreInstanceState.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("upiConfig", upiConfig);
        outState.putParcelable("payment_response", paymentResponse);
        outState.putBoolean("is_upi_app_already_opened", isUpiAppAlreadyOpened);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        upiConfig = savedInstanceState.getParcelable("upiConfig");
        paymentResponse = savedInstanceState.getParcelable("payment_response");
        isUpiAppAlreadyOpened = savedInstanceState.getBoolean("is_upi_app_already_opened");
    }

    /**
     * A true val means the user or the payment app cancelled. A false val means no UPI app was
     * found and collect is disabled, which is reported as failure through the helper. A cancel
     * that arrives after the payment app returned RESULT_OK is only tracked, not reported again.
     */
    @Override
    public final void onDialogCancelled(boolean val, String reason) {
        if (val) {
            if (resultCode != RESULT_OK) {
                if (upiIntentHandler != null) {
                    upiIntentHandler.sendResult("cancel", reason);
                } else {
                    // Only the intent flows create the helper. In the collect and tez flows the
                    // cancel is reported and the screen closed here.
                    if (UpiSessionState.SINGLETON.callback != null)
                        UpiSessionState.SINGLETON.callback.onPaymentFailure(reason, null);
                    if (!isFinishing() && !isDestroyed()) {
                        finish();
                    }
                }
            }

            // The event carries the stored result code. For example, a back press before any app
            // result gives "back_button_cancel_statusCode_0_cancelReason " followed by the reason,
            // because RESULT_CANCELED is 0.
            if (upiConfig != null && paymentOption != null && paymentOption.getAnalyticsKey() != null) {
                trackEvent(paymentOption.getAnalyticsKey().toLowerCase(), "back_button_cancel_statusCode_" + resultCode + "_cancelReason " + reason);
            }
        } else {
            if (upiConfig != null && paymentOption != null && paymentOption.getAnalyticsKey() != null) {
                trackEvent(paymentOption.getAnalyticsKey().toLowerCase(), "No Upi apps present and collect disabled.");
            }
            upiIntentHandler.sendResult("failure", "No Upi apps present and collect disabled.");
        }
    }

    /**
     * Starts socket status events keyed by the merchant key and transaction id from upiConfig. It
     * passes this activity as the listener, along with the loader view that onCreate copied into
     * the config. upiConfig must be non-null here.
     */
    @Override
    public final void onSocketCreated() {
        SocketHandler.getInstance().startSocketEvents(upiConfig.getMerchantKey(), upiConfig.getTransactionID(), this, upiConfig.getProgressDialogCustomView());
    }

    /**
     * Handled the same way as a confirmed back-press cancel, with the payment-app cancel reason.
     */
    @Override
    public final void transactionCancelled() {
        onDialogCancelled(true, "Customer cancelled on PSP App");
    }

    /**
     * Only a callbackType of "success" counts as success; any other value goes to
     * onPaymentFailure. result is passed to the callback unchanged, and the screen closes in both
     * cases.
     */
    @Override
    public final void getSocketResult(String txnId, String result, String callbackType, boolean hideLoader) {
        if (callbackType.equals("success")) {
            if (UpiSessionState.SINGLETON.callback != null) {
                trackEvent("socket_trxn_status_upi_sdk", "success_transaction");
                UpiSessionState.SINGLETON.callback.onPaymentSuccess(result, null);
            } else {
                UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Upi callback class should not be null onPaymentSuccess");
            }
        } else {
            if (UpiSessionState.SINGLETON.callback != null) {
                trackEvent("socket_trxn_status_upi_sdk", "failure_transaction");
                UpiSessionState.SINGLETON.callback.onPaymentFailure(result, null);
            } else {
                UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Upi callback class should not be null onPaymentFailure");
            }
        }
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * Identifier 1003 becomes a "Technical Error" cancel through the helper, if one exists, and
     * does not finish the screen here. Any other identifier goes to onUpiErrorReceived, and the
     * screen closes.
     */
    @Override
    public final void errorReceived(int identifier, String result) {
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Error Received " + result);
        trackEvent("socket_cancel", "Technical Error_errorMessage_" + result);
        if (identifier == 1003) {
            if (upiIntentHandler != null) {
                upiIntentHandler.sendResult("cancel", "Technical Error");
            }
        } else {
            if (UpiSessionState.SINGLETON.callback != null) {
                UpiSessionState.SINGLETON.callback.onUpiErrorReceived(identifier, result);
            } else {
                UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Upi callback class should not be null onPaymentSuccess");
            }
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        }
    }

    /**
     * Only request code 101 is handled. The result code is stored for onDialogCancelled, and the
     * raw "response" extra is kept for analytics.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {

            UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Result code " + resultCode + " Data  " + data);
            this.resultCode = resultCode;

            String packageResponse = null;

            if (data != null) {
                if (data.hasExtra("response")) {
                    packageResponse = data.getStringExtra("response");
                }
            }
            // Any result other than OK, or an OK with no data, is reported as a customer cancel on
            // the payment app.
            if (resultCode == RESULT_OK && data != null) {

                String status = null;

                // The status comes from the "Status" extra, or else from the "Status" key parsed
                // out of the "response" string. If neither extra is present, status stays null.
                if (data.hasExtra("Status")) {
                    status = data.getStringExtra("Status");
                } else if (data.hasExtra("response")) {
                    Map resultMap = UpiUtils.parseResponseMap(data.getStringExtra("response"));
                    String successFlag = (String) resultMap.get("Status");
                    status = successFlag;
                }

                if (paymentOption != null && paymentOption.getAnalyticsKey() != null) {
                    trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + " _payment_app_response", "status_" + status + "__payment_app_response_" + packageResponse);
                }

                // A missing status is treated as SUCCESS. So "SUCCESS" and a null status both go
                // on to verification, while for example "FAILURE" takes the else branch with
                // reason "response_from_psp".
                if (status == null || status.equalsIgnoreCase("SUCCESS")) {
                    String reason = statusReason;
                    trackEvent("upi_socket", "push_enabled");
                    // Socket verification runs only when upiPushDisabled is exactly "0". Any other
                    // value, or missing socket settings, sends FAILURE with the current
                    // statusReason through the helper instead.
                    if (paymentResponse != null && paymentResponse.socketResponse != null &&
                            paymentResponse.socketResponse.getUpiPushDisabled() != null &&
                            paymentResponse.socketResponse.getUpiPushDisabled().equals("0")) {
                        trackEvent("verify_type", "socket");
                        // Copies the push settings from the server response. The socket is created
                        // only when upiConfig supplied a transaction id.
                        socketPaymentResponse = new SocketPaymentResponse();
                        if (paymentResponse != null) {
                            socketPaymentResponse.setReferenceId(paymentResponse.referenceId);
                            if (upiConfig != null && upiConfig.getTransactionID() != null) {
                                socketPaymentResponse.setTxnId(upiConfig.getTransactionID());
                            }
                            socketPaymentResponse.setUpiPushDisabled(paymentResponse.socketResponse.getUpiPushDisabled());
                            socketPaymentResponse.setUpiServicePollInterval(paymentResponse.socketResponse.getUpiServicePollInterval());
                            socketPaymentResponse.setSdkUpiPushExpiry(paymentResponse.socketResponse.getSdkUpiPushExpiry());
                            socketPaymentResponse.setSdkUpiVerificationInterval(paymentResponse.socketResponse.getSdkUpiVerificationInterval());
                            socketPaymentResponse.setPushServiceUrl(paymentResponse.socketResponse.getPushServiceUrl());
                        }
                        if (socketPaymentResponse != null && socketPaymentResponse.getTxnId() != null) {
                            SocketHandler.getInstance().createSocket(socketPaymentResponse, this, this);
                        }
                    } else {
                        trackEvent("long_polling_from", "verify_using_http");
                        upiIntentHandler.sendResult("FAILURE", reason);
                    }
                    UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Return FAILURE");
                } else {
                    UpiLogger.log("Payment App response " + status);
                    // The reason is kept in the field, so later FAILURE reports on the success
                    // path reuse it.
                    statusReason = "response_from_psp";
                    upiIntentHandler.sendResult("FAILURE", statusReason);
                }
            } else {
                //User cancelled on PSP App.
                trackEvent("cancel", "Customer cancelled on PSP App resultCode " + resultCode);
                UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Cancel return");
                upiIntentHandler.sendResult("cancel", "Customer cancelled on PSP App");
            }
        }
    }

    /**
     * The response is stored first, so onSaveInstanceState keeps it even when validation fails. A
     * usable response needs a non-empty returnUrl, payuPostData and referenceId. A null or invalid
     * response ends with failMerchantInfoMissing, unless errorCode is 0 and errorMessage parses to
     * text, which goes to onPaymentFailure instead.
     */
    @Override
    public final void onResponse(UpiPaymentResponse response) {
        this.paymentResponse = response;
        if (response == null) {
            failMerchantInfoMissing();
        } else if (!TextUtils.isEmpty(response.returnUrl) && !TextUtils.isEmpty(paymentResponse.payuPostData) && !TextUtils.isEmpty(response.referenceId)) {

            // Only TEZ and the two UPI_INTENT options launch anything. Every other option, collect
            // ones included, ends with error 1002.
            if (paymentOption == PaymentOption.TEZ) {
                upiIntentHandler.launchPackage("com.google.android.apps.nbu.paisa.user");
            } else if (paymentOption == PaymentOption.UPI_INTENT || paymentOption == PaymentOption.UPI_INTENT_TPV) {
                // Skips a second picker after recreation, and skips the picker while the screen is
                // closing.
                if (!isFinishing() && !isDestroyed() && !isUpiAppAlreadyOpened) {

                    // A specific package in the config skips the picker and launches that app
                    // directly, after looking up its version for analytics.
                    if (upiConfig.getPackageNameForSpecificApp() != null && upiConfig.getPackageNameForSpecificApp().length() > 0) {
                        onAppSelected(upiConfig.getPackageNameForSpecificApp(), UpiUtils.getAppVersionName(this, upiConfig.getPackageNameForSpecificApp()));
                    } else {
                        returnUrl = response.returnUrl;
                        matchedUpiApps = new ArrayList<>();

                        // Sets the picker order, matching apps with UpiAppInfo.equals. For
                        // example, a server list [A, B] and installed apps [B, C, A] give matched
                        // [A, B] with server labels, then the leftover C. Removing each match
                        // through the iterator stops it being added again later.
                        List<UpiAppInfo> upiApps = response.upiApps;
                        if (upiApps != null && upiApps.size() > 0) {
                            for (UpiAppInfo mspApps1 : response.upiApps) {
                                Iterator<UpiAppInfo> iterator = installedUpiApps.iterator();
                                while (iterator.hasNext()) {
                                    UpiAppInfo mspApps2 = iterator.next();

                                    if (mspApps2.equals(mspApps1)) {
                                        mspApps2.label = mspApps1.label;
                                        matchedUpiApps.add(mspApps2);
                                        iterator.remove();
                                    }
                                }
                            }
                        }

                        if (matchedUpiApps != null && installedUpiApps != null) {
                            matchedUpiApps.addAll(installedUpiApps);
                        }

                        PackageListFragment packageDialog = PackageListFragment.newInstance(matchedUpiApps, response, upiConfig);
                        packageDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.UpiSdkFullScreenDialogStyle);
                        // Retained across configuration changes, so the picker stays open when the
                        // activity configuration changes.
                        packageDialog.setRetainInstance(true);
                        packageDialog.show(getSupportFragmentManager(), "packageList");

                        isUpiAppAlreadyOpened = true;
                        trackEvent("_payment_app", "show_PackageListDialog");
                    }
                } else {
                    trackEvent("activity", "_activity_finished");
                }
            } else {
                failMerchantInfoMissing();
            }
        } else {
            // An errorCode of 0 with an errorMessage that parses to null still ends with error
            // 1002.
            if (response.errorCode == 0 && !TextUtils.isEmpty(response.errorMessage)) {

                String errorMessage = UpiUtils.parseErrorMessage(response.errorMessage);
                if (errorMessage == null) {
                    failMerchantInfoMissing();
                } else {
                    if (UpiSessionState.SINGLETON.callback != null)
                        UpiSessionState.SINGLETON.callback.onPaymentFailure(errorMessage, null);
                    if (!isFinishing() && !isDestroyed()) {
                        finish();
                    }
                }
            } else {
                failMerchantInfoMissing();
            }
        }
    }

    /**
     * Reports error 1002 with "MERCHANT_INFO_NOT_PRESENT" to the merchant callback, when one is
     * set, and closes the screen.
     */
    public final void failMerchantInfoMissing() {
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + " Err 1002");
        trackEvent(" MERCHANT_INFO_NOT_PRESENT", "ErrorListener_code_1002");
        PayUUPICallback callback = UpiSessionState.SINGLETON.callback;
        if (callback != null) {
            callback.onUpiErrorReceived(1002, "MERCHANT_INFO_NOT_PRESENT");
        }
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * Reached from the picker or from onResponse for a configured package. It logs the chosen
     * package and its version, then launches it through the helper, which must already exist.
     */
    @Override
    public final void onAppSelected(String packageName, String versionName) {
        if (upiConfig != null && paymentOption != null && paymentOption.getAnalyticsKey() != null) {
            trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + "_payment_app", "packageName_" + packageName + "_version_name_" + versionName);
        }

        upiIntentHandler.launchPackage(packageName);
    }

    /**
     * Tells the socket handler that the screen is going to the background.
     */
    @Override
    public final void onPause() {
        super.onPause();
        SocketHandler.getInstance().onActivityPaused(this);
    }

    /**
     * Builds an event from the key and value plus the merchant key and transaction id. Nothing is
     * logged until analyticsModel and upiConfig are both set. Any exception is logged and
     * swallowed, so analytics never interrupts the payment.
     */
    public final void trackEvent(String key, String value) {
        try {
            if (analyticsModel != null && upiConfig != null) {
                analyticsModel.logEvent(UpiUtils.buildAnalyticsData(getApplicationContext(), key, value, upiConfig.getMerchantKey(), upiConfig.getTransactionID()));
            }
        } catch (Exception e) {
            UpiLogger.log("Class Name:" + "getTransactionID " + key + " " + value + e.getMessage());
        }
    }
}
