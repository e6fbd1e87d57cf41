package com.payu.upisdk.upiintent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.payu.socketverification.socket.SocketHandler;
import com.payu.socketverification.socket.SocketPaymentResponse;
import com.payu.socketverification.widgets.PayUProgressDialog;
import com.payu.upisdk.PackageListDialogFragment;
import com.payu.upisdk.PaymentOption;
import com.payu.upisdk.Upi;
import com.payu.upisdk.UpiIds;
import com.payu.upisdk.UpiLayouts;
import com.payu.upisdk.UpiSessionState;
import com.payu.upisdk.UpiStrings;
import com.payu.upisdk.UpiStyles;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.OnBackButtonListener;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.callbacks.WebViewListener;
import com.payu.upisdk.upi.UpiJavascriptInterface;
import com.payu.upisdk.upiinterface.PaymentResponseListener;
import com.payu.upisdk.util.PayUUpiUtil;
import com.payu.upisdk.util.UpiLogger;
import com.payu.upisdk.util.UpiSSLSocketFactory;
import com.payu.upisdk.util.UpiUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Use : PaymentResponse for UPI
 */
public class PaymentResponseUpiSdkFragment extends Fragment implements PaymentResponseListener, WebViewListener, OnBackButtonListener {

    // Views
    public WebView webView;

    public UpiConfig upiConfig;
    public String postData;
    public String paymentType;

    // Selected payment option
    public PaymentOption paymentOption;

    public UpiPaymentResponse paymentResponse;
    public UpiIntentHelper intentLauncher;

    public com.payu.payuanalytics.analytics.model.f analyticsTracker;

    // Bool to check if any upi app is opened
    public Boolean upiAppOpened = false;

    /**
     * Null whenever no dialog is held. onPageFinished and onDestroyView clear it after dismissing.
     */
    public PayUProgressDialog progressDialog;

    public SocketPaymentResponse socketResponse;
    public String failureReason = "";
    public int resultCode = 0;
    /**
     * Shared across instances. It is written by the generic collect flow and by onResponse before
     * the app list is shown.
     */
    public static String returnUrl;
    public ArrayList<UpiAppInfo> installedApps, filteredApps;
    public AlertDialog alertDialog;

    public PaymentResponseUpiSdkFragment() {
    }

    public static PaymentResponseUpiSdkFragment newInstance(Bundle arguments) {
        PaymentResponseUpiSdkFragment fragment = new PaymentResponseUpiSdkFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(UpiLayouts.fragmen_payment_response, container, false);

        webView = view.findViewById(UpiIds.wvCollect);

        RelativeLayout layoutWebView = view.findViewById(UpiIds.rlWebView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get the arguments passed for the UPI collect flow from the activity
        Bundle args = getArguments();
        if (args != null) {
            // Get the UPIConfig object from the bundle
            upiConfig = args.getParcelable("upiConfig");
            // The socket handler is given the activity on every view creation, including after
            // recreation.
            SocketHandler.getInstance().onActivityCreated(getActivity(), new androidx.appcompat.app.l(this));
            // Check if the bundle is recreated after the activity has been killed
            if (savedInstanceState != null) {
                if (savedInstanceState.get("is_upi_app_already_opened") != null) {
                    // Restored so a recreated fragment in the intent flow does not fetch apps and
                    // start the payment again.
                    upiAppOpened = savedInstanceState.getBoolean("is_upi_app_already_opened");
                }

                if (savedInstanceState.get("upiConfig") != null) {
                    // Get the UPIConfig object from the bundle
                    upiConfig = savedInstanceState.getParcelable("upiConfig");
                }

                if (savedInstanceState.get("payment_response") != null) {
                    // Get the UPIPaymentResponse object from the bundle
                    paymentResponse = savedInstanceState.getParcelable("payment_response");
                }
            }

            // Get the payment type and post data from the UPIConfig object
            if (upiConfig != null) {
                postData = upiConfig.getPayuPostData();
                paymentType = upiConfig.getPaymentType();
                upiConfig.setProgressDialogCustomView(UpiSessionState.SINGLETON.progressDialogCustomView);
                analyticsTracker = UpiLogger.getAnalytics(getContext());
                trackEvent("payment_option", paymentType.toLowerCase());
                // Check the payment type
                switch (paymentType.toLowerCase()) {
                    case "tezomni":
                    case "teztpv":
                    case "upitpv":
                    case "upi":

                        // Setup the webview to load the post form
                        setupWebView();

                        // Set the  payment option
                        if (paymentType.equalsIgnoreCase("upitpv")) {
                            paymentOption = PaymentOption.UPI_COLLECT_TPV;
                        } else if (paymentType.equalsIgnoreCase("teztpv")) {
                            paymentOption = PaymentOption.TEZ_TPV;
                        } else if (paymentType.equalsIgnoreCase("tezomni")) {
                            paymentOption = PaymentOption.TEZ_OMNI;
                        } else {
                            paymentOption = PaymentOption.UPI_COLLECT;
                        }

                        // Log the payment options
                        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Payment Started for UpiCollect >>> " + paymentOption.getPackageName());
                        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "PostDataUpiSdk " + postData);

                        // Showing the progress dialog
                        showProgressDialog();

                        // Get the post URL from the UPIConfig object
                        final String postURL = upiConfig.getPostUrl();
                        // Without an analytics key no launch events are tracked, but the page
                        // still loads.
                        if (paymentOption != null && paymentOption.getAnalyticsKey() != null)
                        {trackEvent(paymentOption.getAnalyticsKey().toLowerCase(),paymentOption.getAnalyticsKey().toLowerCase() + "_launched"); trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + "_url_",postURL); trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + "_postdata_",upiConfig.getPayuPostData());}
                        // Load the post URL in the webview
                        loadPostUrl(postURL, postData);
                        break;
                    case "intent":
                    case "inttpv":
                        if (paymentType.equalsIgnoreCase("inttpv")) {
                            paymentOption = PaymentOption.UPI_INTENT_TPV;
                        } else {
                            paymentOption = PaymentOption.UPI_INTENT;
                        }
                        // Set the package name from the UPIConfig Object
                        PayUUpiUtil.setUpiPackageName(upiConfig.getPackageNameForSpecificApp());

                        // Set the UPIIntentHelper object if the payment response was already generated
                        if (paymentResponse != null && paymentResponse.intentData != null) {
                            // A restored response with intent data gives a helper built from it.
                            // It survives only when an app was already opened; otherwise the block
                            // below replaces it.
                            intentLauncher = new UpiIntentHelper((requireActivity()), postData, paymentResponse.intentData, this, new IntentLaunchOptions());
                        }

                        // Check if a UPI app has already been opened
                        if (!upiAppOpened) {
                            // Generate the intent to show all installed UPI apps
                            intentLauncher = new UpiIntentHelper((requireActivity()), postData, this, new IntentLaunchOptions());

                            // Fetch all installed UPI apps
                            installedApps = new ArrayList<>();
                            Intent upiIntent = new Intent();
                            upiIntent.setData(Uri.parse("upi://pay?"));
                            PackageManager pm = getContext().getPackageManager();
                            List<ResolveInfo> appsList = pm.queryIntentActivities(upiIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            for (ResolveInfo appInfo : appsList) {
                                try {
                                    UpiLogger.log("UPI Installed App....... " + appInfo.activityInfo.packageName);
                                    PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(appInfo.activityInfo.packageName, 0);
                                    String appName = (String) getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                                    installedApps.add(new UpiAppInfo(appName, packageInfo.packageName));
                                } catch (PackageManager.NameNotFoundException e) {
                                    UpiLogger.log("UPI Installed App....... PackageManager.NameNotFoundException");
                                }
                            }
                            // Log the event
                            if (paymentOption != null && paymentOption.getAnalyticsKey() != null)
                            trackEvent(paymentOption.getAnalyticsKey().toLowerCase(),paymentOption.getAnalyticsKey().toLowerCase() + "_launched");

                            // Launch the intent
                            intentLauncher.initiatePayment();
                        } else {
                            // Log the event that a UPI app has already been opened
                            if (paymentOption != null && paymentOption.getAnalyticsKey() != null)
                            trackEvent(paymentOption.getAnalyticsKey().toLowerCase(),paymentOption.getAnalyticsKey().toLowerCase() + "upi_app_already_open");
                        }
                        break;
                        case "upi_generic":
                    // Setup the webview for loading the post form
                    Upi.isRecreating = true;
                    setupWebView();

                    // Showing the progress dialog
                    showProgressDialog();

                    // Set the payment option to Generic UPI
                    paymentOption = PaymentOption.UPI_COLLECT_GENERIC;

                    // Log the payment option
                    UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Payment Started for UpiCollect >>> " + paymentOption.getPackageName());

                    // Check if the arguments passed contain the required data for the Generic UPI flow
                    if (args != null) {
                        // Both extras are required. When either is missing, only the launch error
                        // is tracked and nothing is loaded.
                        if (args.getString("postdata_collect") != null && args.getString("returnUrl") != null) {
                            final String postDataCollect = args.getString("postdata_collect");
                            // Static, so it is shared by every instance. onResponse also
                            // overwrites it.
                            PaymentResponseUpiSdkFragment.returnUrl = args.getString("returnUrl");
                            // Log the return URL and post data
                            if (paymentOption != null && paymentOption.getAnalyticsKey() != null)
                            {trackEvent(paymentOption.getAnalyticsKey().toLowerCase(),paymentOption.getAnalyticsKey().toLowerCase() + "_launched"); trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + "_url_",PaymentResponseUpiSdkFragment.returnUrl); trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + "_postdata_",postDataCollect);}

                            // Load the return URL in the webview
                            loadPostUrl(PaymentResponseUpiSdkFragment.returnUrl, postDataCollect);
                        } else {
                            // Log error if the required data is missing
                            if (paymentOption != null && paymentOption.getAnalyticsKey() != null)
                            trackEvent(paymentOption.getAnalyticsKey().toLowerCase(),paymentOption.getAnalyticsKey().toLowerCase() + "_launch_error");
                        }
                    }
                    break;
                }
            }
        }
    }

    // Setup the webview to load the post form
    public final void setupWebView() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new UpiJavascriptInterface(getActivity(), analyticsTracker, upiConfig, this), "PayU");
            // Hidden until loadPostUrl makes it visible.
            webView.setVisibility(View.GONE);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Dismiss the progress dialog when the page is finished loading
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            });
        }
    }

    // Load the post URL in the webview
    public final void loadPostUrl(String url, String postData) {
        // Log the URL and post data
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "URL web " + url);
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Postdata web " + postData);

        // Set the webview to full screen and load the post URL
        if (webView != null) {
            // The host window is stretched to full screen before the form is shown.
            getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setVisibility(View.VISIBLE);
            // getBytes() encodes the body with the platform default charset.
            webView.postUrl(url, postData.getBytes());
        }
    }

    public final void showProgressDialog() {
        // The dialog is reused while one is held, and it is never cancelable.
        if (progressDialog == null) {
            progressDialog = new PayUProgressDialog(getContext(), UpiSessionState.SINGLETON.progressDialogCustomView);
        }
        progressDialog.setCancelable(false);
        // With a custom progress view set, the dialog is created but not shown here.
        if (UpiSessionState.SINGLETON.progressDialogCustomView == null) {
            progressDialog.setPayUDialogSettings(getContext());
            progressDialog.show();
        }
    }

    // This function is used to track the events that occur during the transaction.
    public void trackEvent(String action, String label) {
        try {
            // Events need both the tracker and the config. Any exception is logged and swallowed,
            // so tracking does not interrupt the payment flow.
            if (analyticsTracker != null && upiConfig != null) {
                analyticsTracker.d(UpiUtils.getAnalyticsEvent(getContext(), action, label, upiConfig.getMerchantKey(), upiConfig.getTransactionID()));
            }
        } catch (Exception e) {
            UpiLogger.log("Class Name:getTransactionID " + action + " " + label + e.getMessage());
        }
    }

    // This function is used to show an error if the merchant information is not identified.
    public final void showMerchantInfoError() {
        // Log the error message
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + " Err 1002");
        // Track the error event
        trackEvent(" MERCHANT_INFO_NOT_PRESENT", "ErrorListener_code_1002");
        // Get the callback listener from the UpiSessionState singleton class
        PayUUPICallback callback = UpiSessionState.SINGLETON.callback;
        // Call the onUpiErrorReceived method of the callback listener
        if (callback != null) {
            callback.onUpiErrorReceived(1002, "MERCHANT_INFO_NOT_PRESENT");
        }
    }

    public void errorReceived(int code, String message) {
        // Log the class name and error message
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Error Received " + message);
        // Track the event with the class name and error message
        trackEvent("socket_cancel", "Technical Error" + "_errorMessage_" + message);
        // Check if the error code is a socket cancellation error
        if (code == 1003) {
            if (intentLauncher != null) {
                // Cancel the intent
                intentLauncher.finishTransaction("cancel", "Technical Error");
            }
        } else {
            // Get the callback listener from the UpiSessionState singleton class
            PayUUPICallback callback = UpiSessionState.SINGLETON.callback;
            if (callback != null) {
                // Call the onUpiErrorReceived method of the callback listener
                callback.onUpiErrorReceived(code, message);
            } else {
                // Log an error message if the callback class is null
                UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Upi callback class should not be null onPaymentSuccess");
            }
        }
    }

    public void getSocketResult(String referenceId, String paymentId, String status, boolean verifyApi) {

        // Get the UpiCallback class from the UpiSessionState singleton class
        UpiSessionState session = UpiSessionState.SINGLETON;
        PayUUPICallback mUpiCallback = session.callback;

        // Check if the status is equal to success
        if (status.equals("success")) {
            // Check if the mUpiCallback class is valid
            if (mUpiCallback != null) {
                // Track the success transaction and call the onPaymentSuccess method of the mUpiCallback class
                trackEvent("socket_trxn_status_upi_sdk", "success_transaction");
                mUpiCallback.onPaymentSuccess(paymentId, null);
            } else {
                // If the mUpiCallback class is not valid, log an error message
                UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Upi callback class should not be null onPaymentSuccess");
            }
        } else {
            // If the status is not success, check if the mUpiCallback class is valid
            if (mUpiCallback != null) {
                // Track the failure transaction and call the onPaymentFailure method of the mUpiCallback class
                trackEvent("socket_trxn_status_upi_sdk", "failure_transaction");
                mUpiCallback.onPaymentFailure(paymentId, null);
            } else {
                // If the mUpiCallback class is not valid, log an error message
                UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Upi callback class should not be null onPaymentFailure");
            }
        }

        // Check if the mUpiCallback class is valid
        mUpiCallback = UpiSessionState.SINGLETON.callback;
        // Called after either outcome, with the callback read again from the session.
        if (mUpiCallback != null) {
            // Call the onBackApprove method of the mUpiCallback class
            mUpiCallback.onBackApprove();
        }
    }
    // This is a callback method for when the user returns from using the PSP app.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check if the request code is from the UPI intent
        if (requestCode == 101) {
            // Log the result code and data
            UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Result code " + resultCode + " Data  " + data);
            // Kept for onDialogCancelled, which skips finishTransaction when this is -1
            // (Activity.RESULT_OK). It starts at 0, so a cancel before any app result does finish
            // the transaction.
            this.resultCode = resultCode;
            // Variable to store the status of the transaction
            String status = null;
            String data2 = null;
            // The raw response is used only in the analytics label.
            if (data != null && data.hasExtra("response")) {
                data2 = data.getStringExtra("response");
            }
            // Check if the result code is OK
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Check if the data contains the status key
                if (data.hasExtra("Status")) {
                    status = data.getStringExtra("Status");
                } else if (data.hasExtra("response")) {
                    status = (String) UpiUtils.parseResponse(data.getStringExtra("response")).get("Status");
                }
                if (paymentOption != null && paymentOption.getAnalyticsKey() != null)
                trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + " _payment_app_response","status_" + status + "__payment_app_response_" + data2);
                // Check if the status is not success or submitted
                if (status != null && !status.equalsIgnoreCase("SUCCESS") && !status.equalsIgnoreCase("SUBMITTED")) {
                    // Log the status code
                    UpiLogger.log("Payment App response " + status);
                    failureReason = "response_from_psp";
                    intentLauncher.finishTransaction("FAILURE", "response_from_psp");
                } else {
                    // Log success
                    UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Return FAILURE");
                    // Captured before the branch. It holds "" unless an earlier PSP response set
                    // it, and is passed as the reason to finishTransaction.
                    String failure = failureReason;
                    trackEvent("upi_socket", "push_enabled");
                    // Socket verification runs only when the push-disabled flag is exactly "0".
                    // Any other value, including null, takes the path tracked as HTTP
                    // verification.
                    if (paymentResponse != null && paymentResponse.socketPaymentResponse != null &&
                            paymentResponse.socketPaymentResponse.getUpiPushDisabled() != null &&
                            paymentResponse.socketPaymentResponse.getUpiPushDisabled().equals("0")) {
                        trackEvent("verify_type", "socket");
                        socketResponse = new SocketPaymentResponse();
                        if (paymentResponse != null) {
                            socketResponse.setReferenceId(paymentResponse.referenceId);
                            if (upiConfig != null && upiConfig.getTransactionID() != null) {
                                socketResponse.setTxnId(upiConfig.getTransactionID());
                            }
                            socketResponse.setUpiPushDisabled(paymentResponse.socketPaymentResponse.getUpiPushDisabled());
                            socketResponse.setUpiServicePollInterval(paymentResponse.socketPaymentResponse.getUpiServicePollInterval());
                            socketResponse.setSdkUpiPushExpiry(paymentResponse.socketPaymentResponse.getSdkUpiPushExpiry());
                            socketResponse.setSdkUpiVerificationInterval(paymentResponse.socketPaymentResponse.getSdkUpiVerificationInterval());
                            socketResponse.setPushServiceUrl(paymentResponse.socketPaymentResponse.getPushServiceUrl());

                        }
                        // The socket is created only when a transaction id was copied in.
                        // Otherwise nothing further happens on this path.
                        if (socketResponse != null && socketResponse.getTxnId() != null) {
                            SocketHandler.getInstance().createSocket(socketResponse, requireActivity(), new androidx.appcompat.app.l(this));
                        }
                    } else {
                        trackEvent("long_polling_from", "verify_using_http");
                        intentLauncher.finishTransaction("FAILURE", failure);
                    }
                }

            } else {
                // Customer cancelled the transaction
                trackEvent("cancel", "Customer cancelled on PSP App" + " resultCode " + resultCode);
                // Log the cancel
                UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Cancel return");
                // Any result other than RESULT_OK, or RESULT_OK with no data, is treated as a
                // customer cancel.
                intentLauncher.finishTransaction("cancel", "Customer cancelled on PSP App");
            }
        }
    }



    @Override
    public void onAppSelected(String packageName, String versionName) {
        if (upiConfig != null) {
            if (paymentOption != null && paymentOption.getAnalyticsKey() != null)
            trackEvent(paymentOption.getAnalyticsKey().toLowerCase() + "_payment_app", "packageName_" + packageName + "_version_name_" + versionName);
        }
        intentLauncher.launchUpiApp(this, packageName);
    }

    @Override
    public void onDialogCancelled(boolean isCareAboutCancel, String cancelErrorMessage) {
        if (isCareAboutCancel) {
            // -1 is Activity.RESULT_OK, so after the app returned OK the transaction is not
            // finished a second time here.
            if (resultCode != -1) {
                if (intentLauncher != null) {
                    intentLauncher.finishTransaction("cancel", cancelErrorMessage);
                } else {
                    // Only the intent flows create the launcher. In the collect and tez flows the
                    // cancel is reported here and the back step approved, as after a socket result.
                    PayUUPICallback callback = UpiSessionState.SINGLETON.callback;
                    if (callback != null) {
                        callback.onPaymentFailure(cancelErrorMessage, null);
                        callback.onBackApprove();
                    }
                }
            }
            if (upiConfig != null) {
                if (paymentOption != null && paymentOption.getAnalyticsKey() != null)
                trackEvent(paymentOption.getAnalyticsKey().toLowerCase(), "back_button_cancel" + "_statusCode_" + resultCode + "_cancelReason " + cancelErrorMessage);
            }

        } else {
            if (upiConfig != null) {
                if (paymentOption != null && paymentOption.getAnalyticsKey() != null)
                trackEvent(paymentOption.getAnalyticsKey().toLowerCase(), "No Upi apps present and collect disabled.");
            }
            // A false flag means there is no UPI app and collect is disabled, so this is reported
            // as a failure, not a cancel.
            intentLauncher.finishTransaction("failure", "No Upi apps present and collect disabled.");
        }

    }

    @Override
    public void onResponse(UpiPaymentResponse upiPaymentResponse) {
        paymentResponse = upiPaymentResponse;
        // The response is stored before the check, so a null also replaces any earlier one.
        if (paymentResponse == null) {
            // If the upiPaymentResponse is null, show an error message
            showMerchantInfoError();
        } else if (!TextUtils.isEmpty(paymentResponse.returnUrl) && !TextUtils.isEmpty(paymentResponse.merchantInfo) &&
                !TextUtils.isEmpty(paymentResponse.referenceId)) {
            // If the upiPaymentResponse is valid, check which option was selected
            if (paymentOption == PaymentOption.TEZ) {
                // If the option was "TEZ", open the app via intent
                intentLauncher.launchUpiApp(this, "com.google.android.apps.nbu.paisa.user");
            } else if (paymentOption == PaymentOption.UPI_INTENT || paymentOption == PaymentOption.UPI_INTENT_TPV) {
                // If the option was "UPI_INTENT" or "UPI_INTENT_TPV", check if the UPI app was already opened
                if (!upiAppOpened) {
                    // If the UPI app was not already opened, check if a specific package name was set
                    if (upiConfig.getPackageNameForSpecificApp() != null && upiConfig.getPackageNameForSpecificApp().length() > 0) {
                        // If a specific package name was set, get the app version and open the app
                        String packageNameForSpecificApp = upiConfig.getPackageNameForSpecificApp();
                        String versionName = UpiUtils.getVersionName(getContext(), upiConfig.getPackageNameForSpecificApp());
                        onAppSelected(packageNameForSpecificApp, versionName);
                    } else {
                        // If a specific package name was not set, show a list of available UPI apps
                        returnUrl = paymentResponse.returnUrl;
                        filteredApps = new ArrayList<>();
                        // Orders the chooser list. Installed apps that the response also lists
                        // come first, in the response's order, and take its backendData. The
                        // remaining installed apps follow in query order. With installed [A, B, C]
                        // and a response list [C, A], the list becomes [C, A, B].
                        if (paymentResponse.appList != null && paymentResponse.appList.size() > 0) {
                            // Move the installed apps that the backend also lists to the front
                            for (UpiAppInfo appInfoBackened : (ArrayList<UpiAppInfo>) paymentResponse.appList) {
                                Iterator<UpiAppInfo> iterator = installedApps.iterator();
                                while (iterator.hasNext()) {
                                    UpiAppInfo appInfoDevice = iterator.next();
                                    if (appInfoDevice.equals(appInfoBackened)) {
                                        appInfoDevice.backendData = appInfoBackened.backendData;
                                        filteredApps.add(appInfoDevice);
                                        // Removing the match keeps each device app in the list
                                        // once, so a duplicate entry in the response list finds
                                        // nothing the second time.
                                        iterator.remove();
                                    }
                                }
                            }
                        }

                        // Installed apps not matched by the response are appended after the
                        // matched ones.
                        if (filteredApps != null && installedApps != null) {
                            filteredApps.addAll(installedApps);
                        }

                        // Show the list of available UPI apps
                        PackageListDialogFragment df = PackageListDialogFragment.newInstance(filteredApps, paymentResponse, upiConfig);
                        df.setStyle(DialogFragment.STYLE_NORMAL, UpiStyles.UpiSdkFullScreenDialogStyle);
                        // Retained across configuration changes. upiAppOpened is set right after
                        // so a later response does not show the chooser again.
                        df.setRetainInstance(true);
                        df.show(getActivity().getSupportFragmentManager(), "packageList");
                        upiAppOpened = true;
                        trackEvent("_payment_app", "show_PackageListDialog");
                    }
                } else {
                    // If the UPI app was already opened, track the event
                    trackEvent("activity", "_activity_finished");
                }
            } else {
                // If the option was not "TEZ", "UPI_INTENT", or "UPI_INTENT_TPV", show an error message
                showMerchantInfoError();
            }
        } else if (paymentResponse.statusCode == 0 && !TextUtils.isEmpty(paymentResponse.message)) {
            // If the status code is 0 and the message is not empty, get an error message from the message
            String errorMessage = UpiUtils.getErrorMessage(paymentResponse.message);
            if (errorMessage == null) {
                // If the error message is null, show an error message
                showMerchantInfoError();
            } else {
                // Otherwise, get the callback listener and call the onPaymentFailure method
                PayUUPICallback callback = UpiSessionState.SINGLETON.callback;
                if (callback != null) {
                    callback.onPaymentFailure(errorMessage, null);
                }
            }
        } else {
            showMerchantInfoError();
        }
    }

    public void onSocketCreated() {
        // Needs upiConfig. Its custom progress view is passed on to the socket flow.
        SocketHandler.getInstance().startSocketEvents(upiConfig.getMerchantKey(),upiConfig.getTransactionID(),new androidx.appcompat.app.l(this),upiConfig.getProgressDialogCustomView());
    }

    @Override
    public void onPaymentFinished() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "OnDestroy ");
        // Tells the socket handler the view is gone before the dialogs are released.
        SocketHandler.getInstance().onActivityDestroyed(getActivity());
        // Release the intent helper's dialog and activity
        if (intentLauncher != null) {
            // Dismiss the intent dialog if it's showing
            Dialog dialog = intentLauncher.dialog;
            if (dialog!= null && dialog.isShowing()) {
                intentLauncher.dialog.dismiss();
                // Cleared so the helper no longer holds the dialog or the activity after the view
                // is gone.
                intentLauncher.dialog = null;
            }
            // Set the activity to null
            intentLauncher.activity = null;
        }

        // Dismiss the AlertDialog if it's not null
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // Check if the progress dialog is showing and dismiss it if it is
        if (progressDialog != null) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = null;
        }

        UpiLogger.log("Class Name: " + getClass().getCanonicalName() + "Is recreating " + Upi.isRecreating);
        // Notify termination unless the fragment is being recreated, then reset the flag
        if (!Upi.isRecreating) {
            PayUUPICallback callback = UpiSessionState.SINGLETON.callback;
            if (callback != null) {
                callback.onPaymentTerminate();
            }
        } else {
            Upi.isRecreating = false;
        }

    }

    @Override
    public void onBackButtonClicked() {
        // Create an instance of the DialogInterface.OnClickListener class
        DialogInterface.OnClickListener listener = new BackButtonDialogListener(this);

        // Create an AlertDialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), UpiStyles.upi_sdk_dialog);

        // Get the message from the resources and set it to the builder
        String message = getString(UpiStrings.do_you_really_want_to_cancel_the_transaction);
        if (message != null) {
            builder.setMessage(message);
        }

        // Set the positive and negative buttons and create an AlertDialog
        builder.setPositiveButton("Ok", listener);
        builder.setNegativeButton("Cancel", listener);

        // Get the PayUUPICallback from the UpiSessionState and pass the builder to it
        PayUUPICallback callback = UpiSessionState.SINGLETON.callback;
        // The callback may change the builder before it is built. With no callback registered, a
        // back press shows nothing.
        if (callback != null) {
            callback.onBackButton(builder);
            // Create and show the AlertDialog
            alertDialog = builder.create();
            // Show the alert dialog
            alertDialog.show();
        }
    }

    // This function is used to post the transaction to paytxn.
    public void postToPaytxn() {
        // Create a new thread to make the HTTP request.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread because Android does not allow network I/O on the main
                // thread. Any exception here is logged and tracked as FAILURE.
                try {
                    // Get the cookies from the CookieManager.
                    StringBuilder cookieList = new StringBuilder();
                    try {
                        CookieManager cookieManager = CookieManager.getInstance();
                        String cookies = cookieManager.getCookie("https://secure.gateway.example");
                        if (cookies != null) {
                            // Rebuilds the cookie header from name=value pairs split on ";". For
                            // "a=1; b=2" the loop gives "a=1; b=2;", and the trim below leaves
                            // "a=1; b=2".
                            String[] tempCookies = cookies.split(";");
                            for (String cookie : tempCookies) {
                                String[] split = cookie.split("=", 2);
                                cookieList.append(split[0]);
                                if (split.length > 1) {
                                    cookieList.append("=");
                                    cookieList.append(split[1]);
                                }
                                cookieList.append(";");
                            }
                        }
                        // Drops the ";" added after the last pair. An empty list stays empty.
                        if (cookieList.length() > 0) {
                            cookieList = new StringBuilder(cookieList.substring(0, cookieList.length() - 1));
                        }
                    } catch (Exception e) {
                        UpiLogger.log("Class Name: " + UpiUtils.class.getCanonicalName() + "getCookieList exception " + e.getMessage());
                    }

                    // Create a new HTTP request.
                    String urlParameters = cookieList.toString();
                    HttpsURLConnection connection = null;
                    URL url = null;

                    try {
                        // Create a new HTTPS connection.
                        String pathUrl = "https://secure.gateway.example/paytxn";
                        url = new URL(pathUrl);

                        connection = (HttpsURLConnection) url.openConnection();

                        // Set the request method to POST.
                        connection.setRequestMethod("POST");

                        // Set the request headers.
                        if (urlParameters != null) {
                            connection.setRequestProperty("Cookie", urlParameters);
                        }
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                        // Set the SSL socket factory to the custom socket factory.
                        connection.setSSLSocketFactory(new UpiSSLSocketFactory());

                        // Set the do output to true.
                        connection.setDoOutput(true);
                    } catch (Exception e) {
                        connection = null;
                    }

                    try {
                        // Get the response code.
                        int responseCode = connection.getResponseCode();

                        // Check if the response code is successful.
                        if (responseCode != HttpsURLConnection.HTTP_OK) {
                            UpiLogger.log("BackButtonClick - UnSuccessful post to Paytxn");
                            trackEvent("post_pay_txn", "FAILURE");
                        } else {
                            UpiLogger.log("BackButtonClick - Successful post to Paytxn");
                            trackEvent("post_pay_txn", "SUCCESS");
                        }
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } catch (Exception e) {
                    UpiLogger.log("BackButtonClick Exception - " + e.getMessage());
                    trackEvent("post_pay_txn", "FAILURE");
                }
            }
        });

        // Set the thread priority to maximum.
        t.setPriority(Thread.MAX_PRIORITY);

        // Start the thread.
        t.start();
    }

    // This method is called when the user cancels the transaction.
    public void transactionCancelled() {
        // Goes through the cancel-dialog path with the care flag, so the resultCode -1 rule
        // applies here too.
        onDialogCancelled(true, "Customer cancelled on PSP App");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_upi_app_already_opened", upiAppOpened);
        if (upiConfig != null) {
            outState.putParcelable("upiConfig", upiConfig);
        }
        if (paymentResponse != null) {
            outState.putParcelable("payment_response", paymentResponse);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the socket handler in step with the activity's pause.
        SocketHandler.getInstance().onActivityPaused(getActivity());
    }
}
