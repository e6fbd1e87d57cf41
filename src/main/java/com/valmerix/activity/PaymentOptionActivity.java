/*
 * Lets the user choose how to pay for a purchase described by the intent extras, runs the chosen
 * gateway flow, and finishes with a result code plus the transaction id under "txnId". Clicking a
 * list row first asks the backend to create an order. The reply then does one of five things:
 * launches a PayU activity directly, feeds a chain of PayU SDK callbacks (payment details, then
 * value-added services, then an intent payment), opens Paytm's transaction manager, opens Razorpay
 * checkout, or opens a PayPal link after a currency is picked. paymentParams, payuHashes,
 * payuConfig and transactionId are shared state that the order step writes and later callbacks
 * read, so those callbacks depend on an order having succeeded first. Paytm and Razorpay outcomes
 * are confirmed with the backend before finishing, while PayU activity results are passed straight
 * back to the caller.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.PaymentOptionBinding;
import com.valmerix.datamodels.Currency;
import com.valmerix.datamodels.NewPaymentData;
import com.valmerix.datamodels.PaymentDataRazorPay;
import com.valmerix.datamodels.RazorPayPaymentCompleteResponse;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.ExternalLinkHandler;
import com.valmerix.util.Logger;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.UserSessionManager;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.payu.gpay.GPay;
import com.payu.gpay.callbacks.PayUGPayCallback;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.payu.payuui.Activity.PaymentsActivity;
import com.payu.phonepe.PhonePe;
import com.payu.phonepe.callbacks.PayUPhonePeCallback;
import com.razorpay.PaymentResultWithDataListener;
import com.razorpay.Checkout;
import com.truecaller.android.sdk.TruecallerSDK;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Implements PayU's payment-details and value-added-service listeners so that the asynchronous
 * PayU tasks started here call back into this activity. It also implements Razorpay's result
 * listener, so checkout outcomes arrive in onPaymentSuccess and onPaymentError.
 */
public class PaymentOptionActivity extends BaseActivity implements com.payu.india.Interfaces.PaymentRelatedDetailsListener,
        com.payu.india.Interfaces.ValueAddedServiceApiListener, PaymentResultWithDataListener {

    private static final String LOG_TAG = PaymentOptionActivity.class.getSimpleName();
    /**
     * Positions in this array are the positions the main list's click switch handles, from 0 for
     * cards to 6 for PayPal. Reordering or inserting names means changing that switch in step.
     * PaymentOptionAdapter also picks icons by matching these exact strings.
     */
    private final String[] paymentMethodNames = {"Debit/Credit Card", "Google Pay", "PhonePe",
            "UPI, Wallets & Others", "NetBanking", "PayTm", "PayPal/International Cards"};
    /**
     * Shown in the secondary list after "UPI, Wallets & Others" takes the PayU route. Its click
     * switch and onValueAddedServiceApiResponse both assume Google Pay sits at position 1 and
     * PhonePe at position 2.
     */
    private final String[] upiMethodNames = {"UPI", "Google Pay", "PhonePe", "More Options"};
    /**
     * One slot is reused for the two gateway init-error dialogs and for the currency picker.
     * CurrencyAdapter dismisses whatever this holds when a currency is tapped, and onDestroy
     * dismisses it so no window outlives the activity.
     */
    private AlertDialog dialog;
    private String catId;
    private String catName;
    private String inviteCode;
    private String courseId;
    /**
     * This is the same list object the wallets adapter wraps, so adding to it and then calling
     * notifyDataSetChanged is how wallet rows appear. It is filled only while empty, so a second
     * payment-details response does not duplicate rows.
     */
    private ArrayList<PaymentDetails> paymentDetailsList;
    private int purchaseType;
    private PaymentDetailsAdapter walletsAdapter;
    /**
     * Position of the tapped wallet row, or -1 for none. onBackPressed resets it to -1 when the
     * wallet list is hidden.
     */
    private int selectedWalletIndex = -1;
    /**
     * Last clicked position in the main list, or -1 before any click. It is never cleared, and
     * onValueAddedServiceApiResponse reads it to choose between the Google Pay and PhonePe intent
     * payments.
     */
    private int selectedPaymentIndex = -1;
    /**
     * Last clicked position in the secondary list, or -1. onBackPressed clears it when returning
     * to the main list; onValueAddedServiceApiResponse reads it alongside selectedPaymentIndex.
     */
    private int selectedPaymentIndex2 = -1;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Set by the PhonePe availability callback only when it reports a valid phone number, and
     * forced to true by both intent-payment starters. It travels to PaymentsActivity as an extra.
     */
    private boolean isPhonePeAvailable = false;
    private boolean isGPayAvailable = false;
    /**
     * These three fields are written by startPayUBizPayment only for option codes 3, 4 and 5. The
     * Google Pay, PhonePe, wallet, details, net-banking and intent-payment methods all read them,
     * so they stay null until one of those orders succeeds.
     */
    private PaymentParams paymentParams;
    private PayuConfig payuConfig;
    /**
     * Stored by onPaymentRelatedDetailsResponse. onValueAddedServiceApiResponse does nothing while
     * it is null, and startNetBankingPayment looks up bank codes in its cash-card list.
     */
    private PayuResponse payuResponse;
    private PayuHashes payuHashes;
    private PaymentOptionBinding binding;
    /**
     * Created in onCreate only so that onResume can resume it. If construction throws, it stays
     * null and onResume skips it.
     */
    private WebView webView;
    /**
     * Set from the PayU, Paytm or Razorpay order reply, and returned to the caller as "txnId" on
     * every finishing path except back press and init-error cancels. It is also the order id sent
     * with cancel notices and Razorpay completion.
     */
    private String transactionId;
    private ListView walletsList;
    private ListView paymentOptionsList;
    private ListView paymentOptionsList2;
    /**
     * Pre-discount price from the extras, used for the struck-through price and the discount
     * percent in the currency dialog. For purchase type 1, a value of 0 means no discount is
     * shown.
     */
    private double actualAmount;
    /**
     * True when the extras carry a country other than "IN", or the user's ISD code is other than
     * "91". It decides the PayPal overlay and the country code sent with PayPal and Razorpay
     * orders.
     */
    private boolean isInternational = false;
    private String countryCodeIso;
    private String currencyType;
    private String currencySymbol;
    private TextView walletsLabel;
    private PaymentOptionAdapter paymentOptionsAdapter;
    private PaymentOptionAdapter paymentOptionsAdapter2;
    private AppEventsLogger appEventsLogger;
    private double finalAmount;
    private UserSessionManager userSession;
    private String giftName, giftEmail, giftPhone = "";
    private int bundleId;
    private SharedPreferences preferences;
    private String bundleTitle;
    private String bundleImage;
    private String subscriptionValidDate;
    /**
     * Null when the extra is absent, in which case every row falls back to its PayU or Paytm
     * route. When a row's field equals 8, that row uses Razorpay checkout instead.
     */
    private SubscriptionPaymentData.DefaultPaymentGateway defaultPaymentGateway;

    /**
     * Requests the merchant's payment-related details from PayU, using the stored key, the user
     * credentials ("default" when there are none) and the matching hash. It runs
     * GetPaymentRelatedDetailsTask with this activity as listener, so the reply lands in
     * onPaymentRelatedDetailsResponse. Nothing happens when payuConfig is null. A non-zero code
     * from building the post data means the parameters could not be turned into a request; its
     * result text is toasted and the loader is dismissed.
     */
    private void startWalletPayment() {
        if (payuConfig != null) {
            MerchantWebService merchantWebService = new MerchantWebService();
            merchantWebService.setKey(paymentParams.getKey());
            merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
            merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" :
                    paymentParams.getUserCredentials());
            merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());
            PostData paramsPostData = new com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

            if (paramsPostData.getCode() == 0) {
                payuConfig.setData(paramsPostData.getResult());
                LoadingDialog.show(this);
                new com.payu.india.Tasks.GetPaymentRelatedDetailsTask(this).execute(payuConfig);
            } else {
                Toast.makeText(this, paramsPostData.getResult(), Toast.LENGTH_LONG).show();
                LoadingDialog.dismiss();
            }
        }
    }

    /**
     * Registers the activity with the PayU SDK and starts an asynchronous Google Pay availability
     * check, whose success callback only sets isGPayAvailable. The payment-details request that
     * follows is what moves the flow on: onPaymentRelatedDetailsResponse, then value-added
     * services, then startTezPayment. That last step reads isGPayAvailable as it stands at that
     * moment.
     */
    private void startGPayPayment() {
        com.payu.india.Payu.Payu.setInstance(this);
        String merchantKey = paymentParams.getKey();
        PayUGPayCallback payUGPayCallback = new PayUGPayCallback() {
            @Override
            public void onPaymentInitialisationFailure(int code, @NonNull String message) {
                // The dialog's only button cancels the whole screen with RESULT_CANCELED. An init
                // failure therefore ends the payment attempt instead of returning to the list.
                dialog = new AlertDialog.Builder(PaymentOptionActivity.this)
                        .setTitle("Error Code: " + code)
                        .setMessage(message)
                        .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        })
                        .create();
                // This callback can arrive after the user has left the screen, and showing a
                // dialog on a finishing or destroyed activity throws a bad window token error.
                if (isFinishing() || isDestroyed()) return;
                dialog.show();
            }

            @Override
            public void onPaymentInitialisationSuccess() {
                isGPayAvailable = true;
            }
        };
        GPay.getInstance().checkForPaymentAvailability(
                this,
                payUGPayCallback,
                payuHashes.getPaymentRelatedDetailsForMobileSdkHash(),
                merchantKey,
                "default");
        // This is the same details request as startWalletPayment. It is issued right away, without
        // waiting for the availability callback above.
        if (payuConfig != null) {
            MerchantWebService merchantWebService = new MerchantWebService();
            merchantWebService.setKey(paymentParams.getKey());
            merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
            merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" :
                    paymentParams.getUserCredentials());
            merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());
            PostData paramsPostData = new com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

            if (paramsPostData.getCode() == 0) {
                payuConfig.setData(paramsPostData.getResult());
                LoadingDialog.show(this);
                new com.payu.india.Tasks.GetPaymentRelatedDetailsTask(this).execute(payuConfig);
            } else {
                Toast.makeText(this, paramsPostData.getResult(), Toast.LENGTH_LONG).show();
                LoadingDialog.dismiss();
            }
        }
    }

    /**
     * Mirrors startGPayPayment for PhonePe: it registers with PayU, checks PhonePe availability
     * asynchronously, then requests payment details. The chain that follows ends in
     * startPhonePeIntentPayment through onValueAddedServiceApiResponse.
     */
    private void startPhonePePayment() {
        com.payu.india.Payu.Payu.setInstance(this);
        String merchantKey = paymentParams.getKey();
        PayUPhonePeCallback callback = new PayUPhonePeCallback() {
            @Override
            public void onPaymentOptionInitialisationFailure(int code, @NonNull String errorMsg) {
                // Failure code 2 is ignored silently. No dialog appears and the details request
                // below still runs.
                if (code == 2)
                    return;
                dialog = new AlertDialog.Builder(PaymentOptionActivity.this)
                        .setTitle("Error Code: " + code)
                        .setMessage(errorMsg)
                        .setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        })
                        .create();
                if (isFinishing() || isDestroyed()) return;
                dialog.show();
            }

            @Override
            public void onPaymentOptionInitialisationSuccess(boolean isValidPhoneNumber) {
                // An invalid phone number leaves the flag at its previous value instead of
                // clearing it.
                if (isValidPhoneNumber) {
                    isPhonePeAvailable = true;
                }
            }
        };
        PhonePe phonePe = PhonePe.getInstance();
        phonePe.checkForPaymentAvailability(this,
                callback,
                payuHashes.getPaymentRelatedDetailsForMobileSdkHash(),
                merchantKey,
                "default");
        // The details request runs whatever the availability check reports, so the PhonePe chain
        // continues even after a failure dialog has been built.
        if (payuConfig != null) {
            MerchantWebService merchantWebService = new MerchantWebService();
            merchantWebService.setKey(paymentParams.getKey());
            merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
            merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" :
                    paymentParams.getUserCredentials());
            merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());
            PostData paramsPostData = new com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

            if (paramsPostData.getCode() == 0) {
                payuConfig.setData(paramsPostData.getResult());
                LoadingDialog.show(this);
                new com.payu.india.Tasks.GetPaymentRelatedDetailsTask(this).execute(payuConfig);
            } else {
                Toast.makeText(this, paramsPostData.getResult(), Toast.LENGTH_LONG).show();
                LoadingDialog.dismiss();
            }
        }
    }

    /**
     * Sends the order details with the chosen currency code to the PayPal order endpoint. When the
     * reply carries a URL, it opens that URL outside the app and logs it. Nothing here waits for
     * the payment outcome, so this screen stays open. The country is sent as "US" for
     * international users and "IN" otherwise. The failure override is empty, so this method itself
     * does nothing on error.
     */
    private void startPayPalPayment(String curencyType) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", courseId)
                .add("contentType", "")
                .add("ContentId", "")
                .add("CatId", catId)
                .add("CatName", catName)
                .add("PurchasedType", purchaseType)
                .add("ReferralCode", inviteCode)
                .add("currencyType", curencyType)
                .add("counteryCode", isInternational ? "US" : "IN")
                .add("GiftName", giftName)
                .add("GiftEmail", giftEmail)
                .add("GiftPhn", giftPhone)
                .add("bundleid", bundleId)
                .build();
        RestClient.getNewApiInterface()
                .paySubscriptionWithPayPal(commonParams.getMap())
                .enqueue(new ResponseResolver<PaymentData>(this, true, true, "Subscription_PayUBiz", commonParams.toString()) {
                    @Override
                    public void success(PaymentData data) {
                        if (!TextUtils.isEmpty(data.getUrl())) {
                            ExternalLinkHandler.openUrl(PaymentOptionActivity.this, data.getUrl());
                            Logger.debug("payUrl",data.getUrl());
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Sends Razorpay's payment id, order id and signature, together with the stored transactionId,
     * to the backend. It finishes with RESULT_OK when the reply's payment status is 200, or result
     * code 3 otherwise, and both results carry "txnId". A null reply leaves the activity open.
     * onPaymentError calls this with three empty strings, so the backend still hears about the
     * transaction and the status it returns decides the result.
     */
    private void completeRazorPayPayment(String paymentId, String orderId, String signature) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("paymentId", paymentId)
                .add("orderId", orderId)
                .add("signature", signature)
                .add("transactionId", transactionId)
                .build();
        RestClient.getNewApiInterface()
                .razorPayCompletePaymentApi(commonParams.getMap())
                .enqueue(new ResponseResolver<RazorPayPaymentCompleteResponse>(this, true, true, "Subscription_RazorPay_Complete", commonParams.toString()) {
                    @Override
                    public void success(RazorPayPaymentCompleteResponse response) {
                        if (response != null) {
                            Intent data = new Intent();
                            data.putExtra("txnId", transactionId);
                            if (response.getPaymentStatus() == 200) {
                                setResult(RESULT_OK, data);
                            } else {
                                setResult(3, data);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Maps the caller's option code to the label sent as PaymentThrough: 0 card, 1 net banking, 2
     * UPI, 3 Google Pay, 4 PhonePe, 5 wallets; any other code sends an empty label. These codes
     * are not list positions. For example, the main list's Google Pay row at position 1 calls this
     * with 3, and net banking at position 4 calls it with 1.
     */
    private void startPayUBizPayment(final int paymentOption) {
        String method = "";
        switch (paymentOption) {
            case 0:
                method = "Credit/Debit card";
                break;
            case 1:
                method = "Netbanking";
                break;
            case 2:
                method = "UPI";
                break;
            case 3:
                method = "Google Pay";
                break;
            case 4:
                method = "PhonePe";
                break;
            case 5:
                method = "Wallets";
                break;
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", courseId)
                .add("contentType", "")
                .add("ContentId", "")
                .add("CatId", catId)
                .add("CatName", catName)
                .add("PurchasedType", purchaseType)
                .add("ReferralCode", inviteCode)
                .add("PaymentThrough", method)
                .add("GiftName", giftName)
                .add("GiftEmail", giftEmail)
                .add("GiftPhn", giftPhone)
                .add("bundleid", bundleId)
                .build();
        RestClient.getNewApiInterface()
                .paySubscriptionWithPayUBiz(commonParams.getMap())
                .enqueue(new ResponseResolver<PaymentData>(this, true, true, "Subscription_PayUBiz", commonParams.toString()) {
                    @Override
                    public void success(PaymentData data) {
                        // A null reply, an empty amount or an amount of exactly "0" means there is
                        // no payable order, and the method stops without any feedback.
                        if (data != null && !TextUtils.isEmpty(data.getAmount()) && !data.getAmount().equals("0")) {
                            PaymentParams paymentParams = new PaymentParams();
                            paymentParams.setKey(data.getKey());
                            paymentParams.setAmount(data.getAmount());
                            paymentParams.setProductInfo(data.getProductinfo());
                            // The first name is the first space-separated word, so a name like
                            // "first last" gives "first", and a name with no space is kept whole.
                            paymentParams.setFirstName(data.getName().split(" ")[0]);
                            paymentParams.setEmail(data.getEmail().replaceAll("[+]+", ""));
                            paymentParams.setTxnId(data.getTxnid());
                            paymentParams.setPhone(data.getPhone());
                            paymentParams.setSurl(data.getSurl());
                            paymentParams.setFurl(data.getFurl());
                            paymentParams.setUdf1(data.getUdf1());
                            paymentParams.setUdf2(data.getUdf2());
                            paymentParams.setUdf3(data.getUdf3());
                            paymentParams.setUdf4(data.getUdf4());
                            paymentParams.setUdf5(data.getUdf5());
                            // Saved so that any result returned under request 101 can carry it
                            // back as "txnId".
                            transactionId = data.getTxnid();

                            // The hashes are generated only after every field above is set and
                            // come from the salt in the server reply; the payment hash is then
                            // copied into the params before anything uses them.
                            PayuHashes payuHashes = AppUtils.generatePayuHashes(paymentParams, data.getSalt());
                            paymentParams.setHash(payuHashes.getPaymentHash());
                            PayuConfig payuConfig = new PayuConfig();
                            payuConfig.setEnvironment(0);
                            // Options 3, 4 and 5 continue inside this activity through PayU's
                            // callbacks, so their config, hashes and params are kept in fields.
                            // Codes 0, 1 and 2 hand everything to PayUBaseActivity and wait for
                            // its result under request 101, which onActivityResult forwards.
                            if (paymentOption == 3) {
                                PaymentOptionActivity.this.payuConfig = payuConfig;
                                PaymentOptionActivity.this.payuHashes = payuHashes;
                                PaymentOptionActivity.this.paymentParams = paymentParams;
                                startGPayPayment();
                            } else if (paymentOption == 4) {
                                PaymentOptionActivity.this.payuConfig = payuConfig;
                                PaymentOptionActivity.this.payuHashes = payuHashes;
                                PaymentOptionActivity.this.paymentParams = paymentParams;
                                startPhonePePayment();
                            } else if (paymentOption == 5) {
                                PaymentOptionActivity.this.payuConfig = payuConfig;
                                PaymentOptionActivity.this.payuHashes = payuHashes;
                                PaymentOptionActivity.this.paymentParams = paymentParams;
                                startWalletPayment();
                            } else {
                                Intent intent = new Intent(PaymentOptionActivity.this, PayUBaseActivity.class);
                                intent.putExtra("payment_option", paymentOption);
                                intent.putExtra("purchase_type", purchaseType);
                                intent.putExtra("actual_amount", actualAmount);
                                intent.putExtra("payuConfig", payuConfig);
                                intent.putExtra("payment_params", paymentParams);
                                intent.putExtra("payu_hashes", payuHashes);
                                intent.putExtra("subscriptionValidDate", subscriptionValidDate);
                                startActivityForResult(intent, 101);
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Creates a Paytm order on the backend and builds a PaytmOrder from the returned order id,
     * merchant id, transaction token, amount and callback URL, then starts the transaction manager
     * under request 101. The order id doubles as transactionId. Transaction responses and cancels
     * that come with a bundle are confirmed through verifyPaytmResponse. A back-press cancel
     * instead records failure state and schedules the failure alarm.
     */
    private void startPaytmSdkPayment() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", courseId)
                .add("contentType", "")
                .add("ContentId", "")
                .add("CatId", catId)
                .add("CatName", catName)
                .add("PurchasedType", purchaseType)
                .add("ReferralCode", inviteCode)
                .add("GiftName", giftName)
                .add("GiftEmail", giftEmail)
                .add("GiftPhn", giftPhone)
                .add("bundleid", bundleId)
                .build();
        RestClient.getNewApiInterface()
                .paytmSdkPayment(commonParams.getMap())
                .enqueue(new ResponseResolver<NewPaymentData>(this, true, true, "Subscription_PayTmSDK", commonParams.toString()) {
                    @Override
                    public void success(NewPaymentData data) {
                        transactionId = data.getOrderId();
                        String orderId = data.getOrderId();
                        String mid = data.getMid();
                        // The token sits inside the nested gateway response body, and the chained
                        // getters assume that body is present.
                        String txnToken = data.getPaytmResponse().getBody().getTxnToken();
                        String amount = data.getTxnAmount();
                        String callbackUr = data.getCallbackUrl();
                        com.paytm.pgsdk.PaytmOrder paytmOrder = new com.paytm.pgsdk.PaytmOrder(orderId, mid, txnToken, amount, callbackUr);
                        TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                            @Override
                            public void onBackPressedCancelTransaction() {
                                Toast.makeText(PaymentOptionActivity.this, "Transaction Cancelled", Toast.LENGTH_LONG).show();
                                // The cancel notice uses transactionId, which was set from this
                                // order's id just above, so the backend is told about this order.
                                notifyPaymentCancelled();
                                // Four separate edits, each applied asynchronously, record the
                                // failed purchase's flag, title, id and image. The alarm intent
                                // below carries only the title and id.
                                preferences.edit().putBoolean("failed_status", true)
                                        .apply();
                                preferences.edit().putString("failed_bundle_title", bundleTitle)
                                        .apply();
                                preferences.edit().putInt("failed_bundle_id", bundleId)
                                        .apply();
                                preferences.edit().putString("failed_bundle_image", bundleImage)
                                        .apply();
                                scheduleFailureAlarm();
                            }

                            @Override
                            public void someUIErrorOccurred(String inErrorMessage) {
                                // On Error while load Paytm UI
                                Toast.makeText(PaymentOptionActivity.this, "UI Error " + inErrorMessage, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void clientAuthenticationFailed(String inErrorMessage) {
                                CommonDialog.newInstance(PaymentOptionActivity.this)
                                        .showDialog(getString(R.string.error), inErrorMessage, getString(R.string.okay), false, () -> {
                                        });
                            }

                            @Override
                            public void networkNotAvailable() {
                                Toast.makeText(PaymentOptionActivity.this, "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
                                //On No Network Connection
                            }

                            @Override
                            public void onErrorLoadingWebPage(int inErrorCode, String inErrorMessage, String inFailingUrl) {
                                Toast.makeText(PaymentOptionActivity.this, "Unable to load webpage " + inErrorMessage, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onTransactionCancel(String inResponse, Bundle inBundle) {

                                // The cancel message is toasted first. Verification then runs only
                                // when Paytm supplies a result bundle, so a cancel without one
                                // leaves the screen open on the list.
                                Toast.makeText(PaymentOptionActivity.this, inResponse, Toast.LENGTH_LONG).show();
                                if (inBundle != null) {
                                    verifyPaytmResponse(inBundle);
                                }
                            }

                            @Override
                            public void onTransactionResponse(Bundle inBundle) {
                                //Success Transaction
                                if (inBundle != null) {
                                    verifyPaytmResponse(inBundle);
                                }
                            }
                        });
                        transactionManager.setEnableAssist(true);
                        transactionManager.startTransaction(PaymentOptionActivity.this, 101);
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Creates a Razorpay order and copies the reply fields into locals that default to "", so
     * missing values go to checkout as empty strings instead of null. It then opens Checkout with
     * those options, pre-filling the given method ("card", "upi", "netbanking" or "" from the
     * other routes). The outcome comes back through onPaymentSuccess or onPaymentError.
     */
    private void startRazorPayCheckout(String method) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", courseId)
                .add("contentType", "")
                .add("ContentId", "")
                .add("CatId", catId)
                .add("CatName", catName)
                .add("PurchasedType", purchaseType)
                .add("ReferralCode", inviteCode)
                .add("currencyType", currencyType)
                .add("counteryCode", isInternational ? "US" : "IN")
                .add("GiftName", giftName)
                .add("GiftEmail", giftEmail)
                .add("GiftPhn", giftPhone)
                .add("bundleid", bundleId)
                .build();
        RestClient.getNewApiInterface()
                .paySubscriptionWithRazorPay(commonParams.getMap())
                .enqueue(new ResponseResolver<PaymentDataRazorPay>(PaymentOptionActivity.this, true, true, "Subscription_RazorPay", commonParams.toString()) {
                    @Override
                    public void success(PaymentDataRazorPay data) {
                        if (data != null && !TextUtils.isEmpty(data.getAmount()) && !data.getAmount().equals("0")) {
                            // transactionId is replaced only when the reply carries one, so
                            // otherwise an earlier value survives and is what
                            // completeRazorPayPayment sends.
                            if (!TextUtils.isEmpty(data.getTransactionId()))
                                transactionId = data.getTransactionId();
                            String orderId = "";
                            String razerKey = "";
                            String description = "";
                            String name = "";
                            String siteLogo = "";
                            String amount = "";
                            String email = "";
                            String contactNum = "";
                            String currency = "";

                            if (!TextUtils.isEmpty(data.getOrderId())) {
                                orderId = data.getOrderId();
                            }

                            if (!TextUtils.isEmpty(data.getRazorpayKey())) {
                                razerKey = data.getRazorpayKey();
                            }

                            if (!TextUtils.isEmpty(data.getDescription())) {
                                description = data.getDescription();
                            }

                            if (!TextUtils.isEmpty(data.getName())) {
                                name = data.getName();
                            }

                            if (!TextUtils.isEmpty(data.getSitelogo())) {
                                siteLogo = data.getSitelogo();
                            }

                            if (!TextUtils.isEmpty(data.getAmount())) {
                                amount = data.getAmount();
                            }

                            if (!TextUtils.isEmpty(data.getEmail())) {
                                email = data.getEmail();
                            }

                            if (!TextUtils.isEmpty(data.getContactNumber())) {
                                contactNum = data.getContactNumber();
                            }

                            if (!TextUtils.isEmpty(data.getCurrency())) {
                                currency = data.getCurrency();
                            }

                            Logger.debug("orderIdApi",data.getOrderId());

                            final Checkout checkout = new Checkout();
                            // The key for checkout comes from the order reply, not from the app.
                            checkout.setKeyID(razerKey);

                            try {
                                org.json.JSONObject options = new org.json.JSONObject();
                                options.put("name", name);
                                options.put("description", description);
                                options.put("image", siteLogo);
                                options.put("order_id", orderId);
                                options.put("theme.color", "#153252");
                                options.put("currency", currency);
                                options.put("amount", amount);
                                options.put("prefill.email", email);
                                options.put("prefill.contact", contactNum);
                                options.put("prefill.method", method);

                                org.json.JSONObject modal = new org.json.JSONObject();
                                modal.put("handleback", true);
                                options.put("modal", modal);

                                checkout.open(PaymentOptionActivity.this, options);
                            } catch (Exception e) {
                                Logger.debug(LOG_TAG, "Error in starting Razorpay Checkout" + e);
                            }
                        } else {
                            // The same guard as the PayU flow: a null reply, an empty amount or an
                            // amount of "0" shows this toast instead of opening checkout.
                            Toast.makeText(PaymentOptionActivity.this,"data is null", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Tells the backend that the order in transactionId was cancelled by the user. Both outcomes
     * are ignored, so the screen carries on whatever the reply.
     */
    private void notifyPaymentCancelled() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("OrderId", transactionId)
                .add("Message", "Transaction Cancelled")
                .build();
        RestClient.getNewApiInterface()
                .paymentCancelledByUser(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, "CancelledPaymentByUser", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }


    /**
     * Copies 14 known fields from the Paytm result bundle into the request, sending "" for any
     * that are absent, and asks the backend to confirm the transaction. A status of 200 finishes
     * with RESULT_OK, anything else with result code 3, and both carry "txnId". A null reply keeps
     * the screen open.
     */
    private void verifyPaytmResponse(Bundle outOut) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("BANKNAME", outOut.get("BANKNAME") == null ? "" : outOut.get("BANKNAME"))
                .add("BANKTXNID", outOut.get("BANKTXNID") == null ? "" : outOut.get("BANKTXNID"))
                .add("CHECKSUMHASH", outOut.get("CHECKSUMHASH") == null ? "" : outOut.get("CHECKSUMHASH"))
                .add("CURRENCY", outOut.get("CURRENCY") == null ? "" : outOut.get("CURRENCY"))
                .add("GATEWAYNAME", outOut.get("GATEWAYNAME") == null ? "" : outOut.get("GATEWAYNAME"))
                .add("MID", outOut.get("MID") == null ? "" : outOut.get("MID"))
                .add("ORDERID", outOut.get("ORDERID") == null ? "" : outOut.get("ORDERID"))
                .add("PAYMENTMODE", outOut.get("PAYMENTMODE") == null ? "" : outOut.get("PAYMENTMODE"))
                .add("RESPCODE", outOut.get("RESPCODE") == null ? "" : outOut.get("RESPCODE"))
                .add("RESPMSG", outOut.get("RESPMSG") == null ? "" : outOut.get("RESPMSG"))
                .add("STATUS", outOut.get("STATUS") == null ? "" : outOut.get("STATUS"))
                .add("TXNAMOUNT", outOut.get("TXNAMOUNT") == null ? "" : outOut.get("TXNAMOUNT"))
                .add("TXNDATE", outOut.get("TXNDATE") == null ? "" : outOut.get("TXNDATE"))
                .add("TXNID", outOut.get("TXNID") == null ? "" : outOut.get("TXNID"))
                .build();
        RestClient.getNewApiInterface()
                .subscriptionResponseFromPayTmSDK(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "SubscriptionResponseFromPayTm", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                        if (data != null) {

                            Intent intent = new Intent();
                            intent.putExtra("txnId", transactionId);
                            if (data.getStatus() == 200) {
                                setResult(RESULT_OK, intent);
                            } else {
                                setResult(3, intent);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Sets a one-shot RTC_WAKEUP alarm one hour ahead (60 * 60 * 1000 = 3,600,000 ms) that
     * broadcasts to FailureStatusReceiver with the bundle title and id. The fixed request code
     * plus FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent with refreshed extras.
     * Cancelling before setting leaves only the latest alarm pending.
     */
    private void scheduleFailureAlarm() {
        Calendar calendar = Calendar.getInstance();
        long triggerTime = System.currentTimeMillis() + (60 * 60 * 1000);
        calendar.setTimeInMillis(triggerTime);
        Intent intent = new Intent(this, FailureStatusReceiver.class);
        intent.putExtra("bundleTitle", bundleTitle);
        intent.putExtra("bundleId", bundleId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                -273,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Last link of the Google Pay and PhonePe chains. It ignores the response it is passed and
     * proceeds only when payuResponse from the details step exists and either list selection is 1
     * (Google Pay) or 2 (PhonePe). PhonePe wins whenever either index is 2: main index 3 with
     * secondary index 2 starts the PhonePe intent. A wallet fetch with both indices at 3 returns
     * here, leaving the user to pick a wallet.
     */
    @Override
    public void onValueAddedServiceApiResponse(PayuResponse response) {
        if (payuResponse == null || (selectedPaymentIndex2 != 2 && selectedPaymentIndex != 2 && selectedPaymentIndex2 != 1 && selectedPaymentIndex != 1))
            return;
        if (selectedPaymentIndex2 == 2 || selectedPaymentIndex == 2) {
            startPhonePeIntentPayment();
        } else {
            startTezPayment();
        }
    }

    /**
     * Called by a wallet row click with that row's position. It copies the payment hash into the
     * params, then looks up that row's bank code in payuResponse's cash-card list, using an empty
     * code when there is no response or the entry is null. It builds "CASH" post data, stores it
     * in payuConfig on success, and launches PaymentsActivity under request 101. A position of -1
     * returns after only the hash update.
     */
    private void startNetBankingPayment(int position) {
        if (payuHashes != null)
            paymentParams.setHash(payuHashes.getPaymentHash());
        if (position == -1)
            return;

        String bankIndex = "";
        ArrayList<PaymentDetails> banks = null;
        if (payuResponse != null) {
            banks = payuResponse.getCashCard();
        }
        if (banks != null)
            bankIndex = (banks.get(position) == null) ? "" : banks.get(position)
                    .getBankCode();
        paymentParams.setBankCode(bankIndex);
        PostData postData = null;
        try {
            postData = new com.payu.paymentparamhelper.PaymentPostParams(paymentParams, "CASH").getPaymentPostParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (postData != null && postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
        }

        Intent intent = new Intent(PaymentOptionActivity.this, PaymentsActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("isStandAlonePhonePeAvailable", isPhonePeAvailable);
        intent.putExtra("isPaymentByPhonePe", false);
        startActivityForResult(intent, 101);
    }

    /**
     * Starts the Google Pay payment inside PayU's PaymentsActivity using "TEZ" post data. The
     * result comes back under request 101. The loader dismissed first is the one the details
     * request left showing.
     */
    private void startTezPayment() {
        LoadingDialog.dismiss();
        if (payuHashes != null)
            paymentParams.setHash(payuHashes.getPaymentHash());
        isPhonePeAvailable = true;
        PostData postData = null;
        try {
            postData = new com.payu.paymentparamhelper.PaymentPostParams(PaymentOptionActivity.this.paymentParams, "TEZ").getPaymentPostParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (postData != null && postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
        }

        Intent intent = new Intent(PaymentOptionActivity.this, PaymentsActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        // isGPayAvailable carries whatever the availability callback in startGPayPayment had
        // reported by the time this runs.
        intent.putExtra("isStandAloneGpayAvailable", isGPayAvailable);
        intent.putExtra("isPaymentByGPay", true);
        startActivityForResult(intent, 101);
    }

    /**
     * Same sequence as startTezPayment, but with "PPINTENT" post data and the PhonePe extras, so
     * PaymentsActivity runs the PhonePe intent flow and reports back under request 101.
     */
    private void startPhonePeIntentPayment() {
        LoadingDialog.dismiss();
        if (payuHashes != null)
            paymentParams.setHash(payuHashes.getPaymentHash());
        isPhonePeAvailable = true;
        PostData postData = null;
        try {
            postData = new com.payu.paymentparamhelper.PaymentPostParams(PaymentOptionActivity.this.paymentParams, "PPINTENT").getPaymentPostParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (postData != null && postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
        }

        Intent intent = new Intent(PaymentOptionActivity.this, PaymentsActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("isStandAlonePhonePeAvailable", isPhonePeAvailable);
        intent.putExtra("isPaymentByPhonePe", true);
        startActivityForResult(intent, 101);
    }

    /**
     * Receives the reply to the payment-details request from any of the three starters. It
     * dismisses their loader, keeps the response for later steps, and fills the wallet list the
     * first time only. The fill drops entries whose bank name is "PhonePe Intent" or "PhonePe/BHIM
     * UPI", ignoring case, before adding the rest to the adapter's list.
     */
    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        LoadingDialog.dismiss();
        this.payuResponse = payuResponse;

        if (paymentDetailsList.size() == 0 && this.payuResponse.getCashCard() != null) {
            ArrayList<PaymentDetails> list = this.payuResponse.getCashCard();

            // remove phonePe intent payment option
            Iterator<PaymentDetails> phonePeSdkListIt = list.iterator();
            while (phonePeSdkListIt.hasNext()) {
                PaymentDetails paymentDetails = phonePeSdkListIt.next();
                if (paymentDetails.getBankName()
                        .equalsIgnoreCase("PhonePe Intent")) {
                    phonePeSdkListIt.remove();
                } else if (paymentDetails.getBankName()
                        .equalsIgnoreCase("PhonePe/BHIM UPI")) {
                    phonePeSdkListIt.remove();
                }
            }

            paymentDetailsList.addAll(list);
            walletsAdapter.notifyDataSetChanged();
            // The list's height is recomputed after rows are added so that all wallet rows show in
            // full.
            CommonUtils.setListViewHeightToContent(walletsList);
        }

        // Next, it requests value-added services with "default" for all three variables and the
        // VAS hash. Failed post data toasts its message when there is one and stops the chain
        // there, so no payment starts. On success, ValueAddedServiceTask runs and its reply
        // arrives in onValueAddedServiceApiResponse.
        PostData postData;
        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.setKey(paymentParams.getKey());
        merchantWebService.setCommand("vas_for_mobile_sdk");
        merchantWebService.setHash(payuHashes.getVasForMobileSdkHash());

        merchantWebService.setVar1("default");
        merchantWebService.setVar2("default");
        merchantWebService.setVar3("default");

        postData = new com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

        if (postData == null || postData.getCode() != 0) {
            if (postData != null)
                Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
            return;
        }

        payuConfig.setData(postData.getResult());
        com.payu.india.Tasks.ValueAddedServiceTask task = new com.payu.india.Tasks.ValueAddedServiceTask(this);
        task.execute(payuConfig);
    }

    /**
     * Request 101 covers both the PayU activities and Paytm's transaction manager. A cancel only
     * toasts and keeps the list open for another try. Any other code is forwarded unchanged with
     * "txnId" added, using a new empty Intent when the child returned no data. Request 102
     * forwards only the code, and request 100 is handed to TruecallerSDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_CANCELED)
                Toast.makeText(this, "Transaction Cancelled", Toast.LENGTH_LONG).show();
            else {
                if (data == null) {
                    data = new Intent();
                }
                data.putExtra("txnId", transactionId);
                setResult(resultCode, data);
                finish();
            }
        } else if (requestCode == 102) {
            setResult(resultCode);
            finish();
        } else if (requestCode == 100) {
            TruecallerSDK.getInstance()
                    .onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    /**
     * Unwinds the nested views one level per press. With the wallet list open, it hides the list
     * and clears its selection. With the secondary list open, it returns to the main list.
     * Otherwise it finishes with result code 500. After choosing "More Options", the first press
     * hides the wallets, the second restores the main list and the third closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (walletsList.getVisibility() == View.VISIBLE) {
            walletsLabel.setVisibility(View.GONE);
            walletsList.setVisibility(View.GONE);
            walletsList.setVisibility(View.GONE);
            binding.razorPayOthersLayout.setVisibility(View.GONE);
            selectedWalletIndex = -1;
            walletsAdapter.setSelectedPosition(selectedWalletIndex);
            walletsAdapter.notifyDataSetChanged();
        } else if (paymentOptionsList2.getVisibility() == View.VISIBLE) {
            paymentOptionsList.setVisibility(View.VISIBLE);
            paymentOptionsList2.setVisibility(View.GONE);
            selectedPaymentIndex2 = -1;
            paymentOptionsAdapter2.setSelectedPosition(selectedPaymentIndex2);
            paymentOptionsAdapter2.notifyDataSetChanged();
        } else {
            setResult(500);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theming is applied before super.onCreate, and the layout is inflated after it.
        AppUtils.setStatusBarTheme(PaymentOptionActivity.this);
        super.onCreate(savedInstanceState);
        // Failure to construct the WebView is swallowed, leaving the field null for onResume to
        // skip.
        try {
            webView = new WebView(this);
        } catch (Exception ignored) {
        }
        binding = PaymentOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Checkout.preload(getApplicationContext());
        // The PayU SDK is registered here, and again in the Google Pay and PhonePe starters right
        // before their availability checks.
        com.payu.india.Payu.Payu.setInstance(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PayScr_view", null);
        appEventsLogger = AppEventsLogger.newLogger(this);
        TextView tvTitle;
        CardView cvPayPal;
        CardView cvIndian;
        LinearLayout llInternational;
        LinearLayout llUser;

        // Created before the adapters below wrap it, so the wallets adapter and
        // onPaymentRelatedDetailsResponse share one list.
        paymentDetailsList = new ArrayList<>();
        userSession = new UserSessionManager(this);
        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);

        tvTitle = findViewById(R.id.tvTitle);
        cvPayPal = findViewById(R.id.cvPayPal);
        cvIndian = findViewById(R.id.cvIndian);
        llInternational = findViewById(R.id.llInternational);
        llUser = findViewById(R.id.llUser);

        tvTitle.setText(R.string.select_a_payment_method);

        // The header row is centered vertically in its RelativeLayout parent, full width, with no
        // end margin.
        llUser.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMarginEnd(0);
        llUser.setLayoutParams(layoutParams);

        // Each getter falls back to the field's current value or to the default shown when its key
        // is absent. When there are no extras at all, every field keeps its Java default, and the
        // gift fields are null whenever their keys are missing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            purchaseType = bundle.getInt("purchaseType", purchaseType);
            courseId = bundle.getString("courseId", courseId);
            catId = bundle.getString("catId", catId);
            catName = bundle.getString("catName", catName);
            inviteCode = bundle.getString("inviteCode", inviteCode);
            actualAmount = bundle.getDouble("actualAmount", actualAmount);
            finalAmount = bundle.getDouble("finalAmount", finalAmount);
            countryCodeIso = bundle.getString("countryCodeIso", "");
            currencyType = bundle.getString("currencyType", "inr");
            currencySymbol = bundle.getString("currencySymbol", "₹");
            subscriptionValidDate = bundle.getString("subscriptionValidDate", "");
            giftName = bundle.getString("GiftName");
            giftEmail = bundle.getString("GiftEmail");
            giftPhone = bundle.getString("GiftPhn");
            bundleId = bundle.getInt("bundleId", 0);
            bundleTitle = bundle.getString("bundleTitle", "");
            bundleImage = bundle.getString("bundleImage", "");
            defaultPaymentGateway = bundle.getParcelable("defaultPaymentGateway");
        }

        // The lower-cased category name picks an analytics event, and any unmatched name logs the
        // generic screen event.
        switch (catName.toLowerCase()) {
            case "class 6":
                appEventsLogger.logEvent("PayScr_C6");
                break;
            case "class 7":
                appEventsLogger.logEvent("PayScr_C7");
                break;
            case "class 8":
                appEventsLogger.logEvent("PayScr_C8");
                break;
            case "class 9":
                appEventsLogger.logEvent("PayScr_C9");
                break;
            case "class 10":
                appEventsLogger.logEvent("PayScr_C10");
                break;
            case "cat":
                appEventsLogger.logEvent("PayScr_CAT");
                break;
            case "upsc":
                appEventsLogger.logEvent("PayScr_UPSC");
                break;
            case "clat":
                appEventsLogger.logEvent("PayScr_CLAT");
                break;
            case "gmat":
                appEventsLogger.logEvent("PayScr_GMAT");
                break;
            case "jee":
                appEventsLogger.logEvent("PayScr_JEE");
                break;
            case "neet":
                appEventsLogger.logEvent("PayScr_NEET");
                break;
            case "physics":
                appEventsLogger.logEvent("PayScr_JAM_Phy");
                break;
            case "chemistry":
                appEventsLogger.logEvent("PayScr_JAM_Chem");
                break;
            case "mathematics":
                appEventsLogger.logEvent("PayScr_JAM_Maths");
                break;
            case "commerce":
                appEventsLogger.logEvent("PayScr_Commerce");
                break;
            case "humanities":
                appEventsLogger.logEvent("PayScr_Humanities");
                break;
            case "computer science engineering (cse)":
                appEventsLogger.logEvent("PayScr_GATE_CSE");
                break;
            case "electronics and communication engineering (ece)":
                appEventsLogger.logEvent("PayScr_GATE_Elec");
                break;
            case "electrical engineering (ee)":
                appEventsLogger.logEvent("PayScr_GATE_EEE");
                break;
            case "civil engineering (ce)":
                appEventsLogger.logEvent("PayScr_GATE_Civil");
                break;
            case "mechanical engineering":
                appEventsLogger.logEvent("PayScr_GATE_Mech");
                break;
            default:
                appEventsLogger.logEvent("PayScr_View");
        }

        walletsLabel = findViewById(R.id.tvWallets);
        walletsList = findViewById(R.id.lvWallets);
        walletsAdapter = new PaymentDetailsAdapter(paymentDetailsList);
        walletsList.setAdapter(walletsAdapter);
        CommonUtils.setListViewHeightToContent(walletsList);
        // A wallet tap highlights the row and at once starts the "CASH" payment for that position,
        // so there is no separate confirm step.
        walletsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                walletsAdapter.setSelectedPosition(position);
                walletsAdapter.notifyDataSetChanged();
                selectedWalletIndex = position;
                startNetBankingPayment(selectedWalletIndex);
            }
        });
        // Add-to-cart is logged only for purchase types 1, 2 and 4, labelled Monthly, Annual and
        // Biennial, with currency "INR" and finalAmount as the value. Other types log nothing.
        switch (purchaseType) {
            case 1: {
                logAddToCart("Valmerix Infinity", "", "Monthly", "INR", finalAmount);
                break;
            }
            case 2: {
                logAddToCart("Valmerix Infinity", "", "Annual", "INR", finalAmount);
                break;
            }
            case 4: {
                logAddToCart("Valmerix Infinity", "", "Biennial", "INR", finalAmount);
                break;
            }
        }

        paymentOptionsList = findViewById(R.id.lvPaymentOptions);
        // This local shares the field's name, so the field is reached as this.paymentOptionsList
        // in the lines below.
        ArrayList<String> paymentOptionsList = new ArrayList<>(Arrays.asList(paymentMethodNames));
        paymentOptionsAdapter = new PaymentOptionAdapter(PaymentOptionActivity.this,
                paymentOptionsList);
        this.paymentOptionsList.setAdapter(paymentOptionsAdapter);
        CommonUtils.setListViewHeightToContent(this.paymentOptionsList);
        this.paymentOptionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // User data is read afresh on each click, so a phone number verified through the
                // popup takes effect on the next tap.
                UserData userData = userSession.getUserData();
                paymentOptionsAdapter.setSelectedPosition(position);
                paymentOptionsAdapter.notifyDataSetChanged();
                selectedPaymentIndex = position;
                // Each case logs an event, then goes to Razorpay when the matching default-gateway
                // field equals 8, and otherwise to PayU or Paytm. Card and net banking ask for a
                // verified phone only on the Razorpay route. Google Pay, PhonePe, the others row
                // and Paytm require it before either route. PayPal never checks the phone.
                switch (position) {
                    case 0://Debit/Credit Card
                        firebaseAnalytics.logEvent("PayScr_DebitCredit", null);
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getCard() == 8) {
                            if (userData != null && userData.isMobileVerified()) {
                                startRazorPayCheckout("card");
                            } else {
                                PhoneNumberPopup.showVerificationPopup(PaymentOptionActivity.this, "Phone number is required to process with the selected payment option.");
                            }
                        } else {
                            startPayUBizPayment(0);
                        }

                        break;
                    case 1://Google Pay
                        firebaseAnalytics.logEvent("PayScr_Gpay", null);
                        if (userData != null && userData.isMobileVerified()) {
                            if (PaymentOptionActivity.this.defaultPaymentGateway != null && PaymentOptionActivity.this.defaultPaymentGateway.getgPay() == 8) {
                                startRazorPayCheckout("upi");
                            } else {
                                startPayUBizPayment(3);
                            }
                        } else {
                            PhoneNumberPopup.showVerificationPopup(PaymentOptionActivity.this, "Please enter phone number associated with Google Pay to proceed to next step");
                        }
                        break;
                    case 2://PhonePe
                        firebaseAnalytics.logEvent("PayScr_PhonePe", null);
                        if (userData != null && userData.isMobileVerified()) {
                            if (PaymentOptionActivity.this.defaultPaymentGateway != null && PaymentOptionActivity.this.defaultPaymentGateway.getPhonePay() == 8) {
                                startRazorPayCheckout("upi");
                            } else {
                                startPayUBizPayment(4);
                            }
                        } else {
                            PhoneNumberPopup.showVerificationPopup(PaymentOptionActivity.this, "Please enter phone number associated with PhonePe to proceed to next step");
                        }
                        break;
                    case 3://UPI, Wallets & Others
                        firebaseAnalytics.logEvent("PayScr_Others", null);
                        if (userData != null && userData.isMobileVerified()) {
                            if (PaymentOptionActivity.this.defaultPaymentGateway != null && PaymentOptionActivity.this.defaultPaymentGateway.getOthers() == 8) {
                                startRazorPayCheckout("");
                            } else {
                                // On the PayU route this row starts no payment; it swaps the main
                                // list for the secondary list of UPI choices.
                                PaymentOptionActivity.this.paymentOptionsList.setVisibility(View.GONE);
                                PaymentOptionActivity.this.paymentOptionsList2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            PhoneNumberPopup.showVerificationPopup(PaymentOptionActivity.this, "Phone number is required to process with the selected payment option.");
                        }
                        break;
                    case 4://NetBanking
                        firebaseAnalytics.logEvent("PayScr_NetBanking", null);
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getNetBanking() == 8) {
                            if (userData != null && userData.isMobileVerified()) {
                                startRazorPayCheckout("netbanking");
                            } else {
                                PhoneNumberPopup.showVerificationPopup(PaymentOptionActivity.this, "Phone number is required to process with the selected payment option.");
                            }
                        } else {
                            startPayUBizPayment(1);
                        }
                        break;
                    case 5://PayTM
                        firebaseAnalytics.logEvent("PayScr_Paytm", null);
                        if (userData != null && userData.isMobileVerified()) {
                            if (PaymentOptionActivity.this.defaultPaymentGateway != null && PaymentOptionActivity.this.defaultPaymentGateway.getPaytm() == 8) {
                                startRazorPayCheckout("upi");
                            } else {
                                startPaytmSdkPayment();
                            }
                        } else {
                            PhoneNumberPopup.showVerificationPopup(PaymentOptionActivity.this, "Please enter phone number associated with PayTM to proceed to next step");
                        }
                        break;
                    case 6://PayPal
                        firebaseAnalytics.logEvent("PayScr_paypal", null);
                        showCurrencyDialog(finalAmount);
                        break;
                }

                // The initiated-checkout event is logged for every click, including clicks that
                // stop at the phone popup, and only for purchase types 1, 2 and 4.
                switch (purchaseType) {
                    case 1: {
                        logInitiatedCheckout("ValmeRix Infinity", "", "Monthly", 1, false, "INR", finalAmount);
                        break;
                    }
                    case 2: {
                        logInitiatedCheckout("ValmeRix Infinity", "", "Annual", 1, false, "INR", finalAmount);
                        break;
                    }
                    case 4: {
                        logInitiatedCheckout("ValmeRix Infinity", "", "Biennial", 1, false, "INR", finalAmount);
                        break;
                    }
                }
            }
        });

        paymentOptionsList2 = findViewById(R.id.lvPaymentOptions2);
        // The local again shares the field's name, so the field is written through this.
        ArrayList<String> paymentOptionsList2 = new ArrayList<>(Arrays.asList(upiMethodNames));
        paymentOptionsAdapter2 = new PaymentOptionAdapter(PaymentOptionActivity.this,
                paymentOptionsList2);
        this.paymentOptionsList2.setAdapter(paymentOptionsAdapter2);
        CommonUtils.setListViewHeightToContent(this.paymentOptionsList2);
        this.paymentOptionsList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                UserData userData = userSession.getUserData();
                paymentOptionsAdapter2.setSelectedPosition(position);
                paymentOptionsAdapter2.notifyDataSetChanged();
                selectedPaymentIndex2 = position;
                switch (position) {
                    case 0://UPI
                        firebaseAnalytics.logEvent("PayScr_Others_UPI", null);
                        // The UPI row has no phone check on either route.
                        if (defaultPaymentGateway != null && defaultPaymentGateway.getUpi() == 8) {
                            startRazorPayCheckout("upi");
                        } else {
                            startPayUBizPayment(2);
                        }
                        break;
                    case 1://Gpay
                        firebaseAnalytics.logEvent("PayScr_Others_Gpay", null);
                        if (userData != null && userData.isMobileVerified()) {
                            if (defaultPaymentGateway != null && defaultPaymentGateway.getgPay() == 8) {
                                startRazorPayCheckout("upi");
                            } else {
                                startPayUBizPayment(3);
                            }
                        } else {
                            PhoneNumberPopup.showVerificationPopup(PaymentOptionActivity.this, "Please enter phone number associated with Google Pay to proceed to next step");
                        }
                        break;
                    case 2://PhonePe
                        firebaseAnalytics.logEvent("PayScr_Others_PhonePe", null);
                        if (userData != null && userData.isMobileVerified()) {
                            if (defaultPaymentGateway != null && defaultPaymentGateway.getPhonePay() == 8) {
                                startRazorPayCheckout("upi");
                            } else {
                                startPayUBizPayment(4);
                            }
                        } else {
                            PhoneNumberPopup.showVerificationPopup(PaymentOptionActivity.this, "Please enter phone number associated with PhonePe to proceed to next step");
                        }
                        break;
                    case 3://More Options
                        firebaseAnalytics.logEvent("PayScr_Others_more", null);
                        // The visibility guard stops a second fetch while the wallets are already
                        // shown. It reveals the wallet label and list and the Razorpay "others"
                        // row, then starts the wallets order, whose details reply fills the list.
                        if (walletsList.getVisibility() != View.VISIBLE) {
                            walletsLabel.setVisibility(View.VISIBLE);
                            walletsList.setVisibility(View.VISIBLE);
                            binding.razorPayOthersLayout.setVisibility(View.VISIBLE);
                            startPayUBizPayment(5);
                        }
                        break;
                }
            }
        });

        // For example, "US" sets the flag. An empty country code with ISD "44" sets it. A country
        // of "IN" still falls through to the ISD check, so "IN" with ISD "1" also sets it, while
        // empty values for both leave it false.
        if (!TextUtils.isEmpty(countryCodeIso) && !countryCodeIso.equalsIgnoreCase("IN")) {
            isInternational = true;
        } else if (userSession.getUserData() != null && !TextUtils.isEmpty(userSession.getUserData().getIsdCode()) && !userSession.getUserData().getIsdCode().equalsIgnoreCase("91")) {
            isInternational = true;
        }

        // Pushes the PayPal card down by 20% of the screen height less 48dp. On a 1920 px screen
        // at density 3, 48dp is 144 px, leaving 1776 px and a top margin of 355 px. Picking the
        // Indian card just hides this overlay.
        if (isInternational) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int measuredHeight = size.y;
            int height = measuredHeight - CommonUtils.dpToPx(this, 48);
            int margin = (int) (height * 0.2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int m = CommonUtils.dpToPx(this, 8);
            lp.setMargins(m, margin, m, m);
            cvPayPal.setLayoutParams(lp);
            llInternational.setVisibility(View.VISIBLE);
            cvPayPal.setOnClickListener(view -> showCurrencyDialog(finalAmount));
            cvIndian.setOnClickListener(view -> llInternational.setVisibility(View.GONE));
        }
        // The Razorpay "others" row marks its radio selected, requires a verified phone, and then
        // opens checkout with no pre-filled method.
        binding.razorPayOthersLayout.setOnClickListener(view -> {
            binding.razorPayRadio.setSelected(true);
            UserData userData = userSession.getUserData();
            if (userData != null && userData.isMobileVerified()) {
                startRazorPayCheckout("");
            } else {
                PhoneNumberPopup.showVerificationPopup(PaymentOptionActivity.this, "Please enter phone number associated with PayTM to proceed to next step");
            }
        });
    }

    /**
     * Both dialogs are dismissed so that neither leaks its window after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) dialog.dismiss();
        LoadingDialog.dismiss();
    }

    /**
     * resumeTimers acts process-wide on every WebView, not just this one. WebView.onResume is
     * called through reflection, and any exception from the lookup or the call is only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            try {
                Class.forName("android.webkit.WebView")
                        .getMethod("onResume")
                        .invoke(webView, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the payment id, order id and signature to completeRazorPayPayment, then logs them and
     * clears checkout's stored user data. Completion is asynchronous, so the clearing happens
     * before the backend replies. Exceptions are only logged.
     */
    @Override
    public void onPaymentSuccess(String s, com.razorpay.PaymentData paymentData) {
        try {
            completeRazorPayPayment(paymentData.getPaymentId(), paymentData.getOrderId(), paymentData.getSignature());
            Logger.debug("paymentId", paymentData.getPaymentId());
            Logger.debug("orderId", paymentData.getOrderId());
            Logger.debug("signature", paymentData.getSignature());
            Checkout.clearUserData(this);
        } catch (Exception e) {
            Logger.debug("OnPaymentSuccess", "Exception in onPaymentError" + e);
        }
    }

    /**
     * The gateway's error code and description are only logged. The backend's answer to the empty
     * completion request decides whether the screen finishes with code 3 or RESULT_OK.
     */
    @Override
    public void onPaymentError(int i, String s, com.razorpay.PaymentData paymentData) {
        try {
            completeRazorPayPayment("", "", "");
            Logger.debug("paymentIdFaili", String.valueOf(s));
            Logger.debug("code i", String.valueOf(i));
            Checkout.clearUserData(this);
        } catch (Exception e) {
            Logger.debug("OnPaymentError", "Exception in onPaymentError" + e);
        }

    }

    /**
     * Renders option names with a radio button checked only at selectedPosition, which callers set
     * before calling notifyDataSetChanged. Being static, it holds no reference to the activity
     * beyond the one passed in for inflating.
     */
    private static class PaymentOptionAdapter extends BaseAdapter {
        private Activity activity;
        private ArrayList<String> paymentOptions;
        private int selectedPosition = -1;

        PaymentOptionAdapter(Activity activity, ArrayList<String> paymentOptions) {
            this.activity = activity;
            this.paymentOptions = paymentOptions;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return paymentOptions == null ? 0 : paymentOptions.size();
        }

        @Override
        public String getItem(int i) {
            return paymentOptions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_view_payment_option,
                        parent, false);
            }
            RadioButton rbOption = view.findViewById(R.id.rbOption);
            TextView tvOption = view.findViewById(R.id.tvOption);
            String text = paymentOptions.get(position);
            tvOption.setText(text);
            // Order matters here: exact matches are tested first, then substrings. "PayTm" matches
            // "Paytm" ignoring case. "UPI, Wallets & Others" gets the UPI icon through contains,
            // and "More Options" gets no start icon (0). Every row keeps the trailing arrow.
            int icon;
            if (text.equalsIgnoreCase("Debit/Credit Card")) {
                icon = R.drawable.ic_debit_card;
            } else if (text.equalsIgnoreCase("NetBanking")) {
                icon = R.drawable.ic_netbanking;
            } else if (text.equalsIgnoreCase("PayPal/International Cards")) {
                icon = R.drawable.ic_paypal;
            } else if (text.equalsIgnoreCase("Paytm")) {
                icon = R.drawable.ic_paytm;
            } else if (text.equalsIgnoreCase("PhonePe")) {
                icon = R.drawable.ic_phonepe;
            } else if (text.contains("Google Pay")) {
                icon = R.drawable.ic_google_pay_or_tez;
            } else if (text.contains("UPI")) {
                icon = R.drawable.ic_upi;
            } else {
                icon = 0;
            }
            tvOption.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0,
                    R.drawable.ic_arrow_next_grey, 0);
            rbOption.setChecked(position == selectedPosition);
            return view;
        }
    }

    /**
     * Shows each PayU payment entry by bank name with a radio button. It is an inner class so it
     * can inflate rows from the activity, and it wraps the shared paymentDetailsList directly.
     */
    private class PaymentDetailsAdapter extends BaseAdapter {
        private final ArrayList<PaymentDetails> paymentDetails;
        private int selectedPosition = -1;

        PaymentDetailsAdapter(ArrayList<PaymentDetails> paymentDetails) {
            this.paymentDetails = paymentDetails;
        }

        @Override
        public int getCount() {
            return paymentDetails == null ? 0 : paymentDetails.size();
        }

        @Override
        public PaymentDetails getItem(int i) {
            return paymentDetails.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(PaymentOptionActivity.this)
                        .inflate(R.layout.item_view_radio, parent, false);
            }
            RadioButton rbOption = view.findViewById(R.id.rbOption);
            TextView tvOption = view.findViewById(R.id.tvOption);
            String text = paymentDetails.get(position)
                    .getBankName();
            tvOption.setText(text);
            rbOption.setChecked(position == selectedPosition);
            return view;
        }
    }

    /**
     * Fetches conversion amounts for finalAmount from currencyType and removes every entry whose
     * short name is INR, ignoring case. It then shows a dialog with a two-column currency grid and
     * a price summary. A null or empty reply shows nothing. A tapped currency goes to
     * startPayPalPayment through CurrencyAdapter.
     */
    private void showCurrencyDialog(double finalAmount) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("currencyType", currencyType)
                .add("amount", finalAmount)
                .build();
        RestClient.getNewApiInterface()
                .getConvertionAmount(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Currency>>(PaymentOptionActivity.this, true, true, "GetConvertionAmount", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Currency> currencies) {
                        if (currencies != null && currencies.size() != 0) {
                            Iterator<Currency> currencyIterator =currencies.iterator();
                            while (currencyIterator.hasNext()){
                                Currency currency = currencyIterator.next();
                                if (currency.getCurrencyShortName().equalsIgnoreCase("inr")){
                                    currencyIterator.remove();
                                }
                            }
                            // "#.#" keeps at most one decimal and drops a trailing zero, so 499.0
                            // shows as "499" and 33.333 as "33.3".
                            DecimalFormat format = new DecimalFormat("#.#");
                            @SuppressLint("InflateParams")
                            View dialogContent = View.inflate(PaymentOptionActivity.this, R.layout.dialog_payment_option, null);
                            RecyclerView rvPaymentOptions = dialogContent.findViewById(R.id.rvPaymentOptions);
                            CurrencyAdapter adapter = new CurrencyAdapter(currencies);
                            rvPaymentOptions.setLayoutManager(new GridLayoutManager(PaymentOptionActivity.this, 2));
                            rvPaymentOptions.setAdapter(adapter);
                            TextView tvActualAmount = dialogContent.findViewById(R.id.tvActualAmount);
                            TextView tvActualAmountLabel = dialogContent.findViewById(R.id.tvActualAmountLabel);
                            TextView tvOrderTotal = dialogContent.findViewById(R.id.tvOrderTotal);
                            TextView tvPromotion = dialogContent.findViewById(R.id.tvPromotion);
                            TextView tvPromotionLabel = dialogContent.findViewById(R.id.tvPromotionLabel);
                            // For type 1 with an actual amount of 0, the final price is shown
                            // unstruck and the promotion row is hidden. Otherwise the actual price
                            // is struck through and the discount is shown: actual 1000 with final
                            // 750 gives (250 / 1000) * 100 = 25, shown as "25%". Types 2 and 4
                            // always compute the percentage, and other types leave these views as
                            // inflated.
                            switch (purchaseType) {
                                case 1:
                                    if (actualAmount == 0) {
                                        tvActualAmount.setText(String.format("%s%s", currencySymbol, format.format(finalAmount)));
                                        tvPromotion.setText("0%");
                                        tvPromotion.setVisibility(View.GONE);
                                        tvPromotionLabel.setVisibility(View.GONE);
                                    } else {
                                        String text = String.format("%s%s", currencySymbol, format.format(actualAmount));
                                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                                        spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, text.length(), 0);
                                        tvActualAmount.setText(spannableStringBuilder);
                                        //discount percentage
                                        double discountPercentage = (((actualAmount - finalAmount) / actualAmount) * 100);
                                        // Equal amounts give exactly 0, which hides both promotion
                                        // views instead of showing "0%".
                                        if (discountPercentage != 0) {
                                            tvPromotion.setText(String.format("%s%%", format.format((discountPercentage))));
                                        } else {
                                            tvPromotion.setVisibility(View.GONE);
                                            tvPromotionLabel.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                case 2:
                                case 4:
                                    //strikethrough text and discount text
                                    String text = String.format("%s%s", currencySymbol, format.format(actualAmount));
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                                    spannableStringBuilder.setSpan(new StrikethroughSpan(), 0, text.length(), 0);
                                    tvActualAmount.setText(spannableStringBuilder);
                                    double factor = ((actualAmount - finalAmount) / actualAmount) * 100;
                                    tvPromotion.setText(String.format("%s%%", format.format(factor)));
                                    break;
                            }
                            tvActualAmountLabel.setText(R.string.valmerix_infinity_colon);
                            tvOrderTotal.setText(String.format("%s%s", currencySymbol, format.format(finalAmount)));
                            dialog = new AlertDialog.Builder(PaymentOptionActivity.this)
                                    .setTitle("Select your payment method")
                                    .setView(dialogContent)
                                    .setCancelable(true)
                                    .create();
                            try {
                                // The reply can arrive after the user has left, and showing a
                                // dialog then would throw, so the method returns first; anything
                                // else thrown by show is swallowed.
                                if (isFinishing() || isDestroyed())
                                    return;
                                dialog.show();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Binds each converted amount with its short name, for example "6.5 usd", plus the full name.
     * Tapping a card dismisses the dialog field and starts PayPal with that short name, so dialog
     * must still hold the currency dialog at tap time.
     */
    private class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder> {
        private final ArrayList<Currency> currencies;

        CurrencyAdapter(ArrayList<Currency> currencies) {
            this.currencies = currencies;
        }

        @NonNull
        @Override
        public CurrencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PaymentOptionActivity.this)
                    .inflate(R.layout.item_view_currency, parent, false);
            return new CurrencyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PaymentOptionActivity.CurrencyAdapter.CurrencyViewHolder holder, int position) {
            Currency currency = currencies.get(position);
            holder.tvShortName.setText(String.format("%s %s", currency.getAmount(), currency.getCurrencyShortName()));
            holder.tvFullName.setText(currency.getCurrencyFullName());
            holder.cardView.setOnClickListener(view -> {
                holder.radioButton.setChecked(true);
                dialog.dismiss();
                startPayPalPayment(currency.getCurrencyShortName());
            });
        }

        @Override
        public int getItemCount() {
            return currencies == null ? 0 : currencies.size();
        }

        class CurrencyViewHolder extends RecyclerView.ViewHolder {
            private CardView cardView;
            private RadioButton radioButton;
            private TextView tvShortName;
            private TextView tvFullName;

            CurrencyViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cvOption);
                radioButton = itemView.findViewById(R.id.rbOption);
                tvShortName = itemView.findViewById(R.id.tvShortName);
                tvFullName = itemView.findViewById(R.id.tvFullName);
            }
        }
    }

    /**
     * Packs the arguments into a bundle and logs the initiated-checkout event with price as its
     * value. paymentInfo is sent as "1" or "0". The first argument goes under EVENT_PARAM_CONTENT,
     * the second under EVENT_PARAM_CONTENT_ID and the third under EVENT_PARAM_CONTENT_TYPE;
     * callers pass the product name, an empty string and the plan label in that order.
     */
    public void logInitiatedCheckout(String content_id, String content_type, String content,
                                     int num_items, boolean paymentInfo, String currency,double price) {

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content_id);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, content_type);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, content);
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, num_items);
        params.putString(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE,
                paymentInfo ? "1" : "0");
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

        appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, price, params);
    }

    /**
     * Logs the added-to-cart event with price as its value. Its arguments map to keys in the same
     * order as logInitiatedCheckout, without the item count or the payment-info flag.
     */
    public void logAddToCart(String content_id, String content_type, String content, String currency, double price) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content_id);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, content_type);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, content);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, params);
    }
}
