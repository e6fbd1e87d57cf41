/*
 * Public entry point of the UPI SDK. It checks whether a payment option can be used, builds
 * payment post data from a merchant's parameter map, and starts a payment either by launching
 * PaymentResponseUpiSdkActivity, by returning a PaymentResponseUpiSdkFragment, or by handing off
 * to an app wrapper. It also validates an autopay VPA through a command request sent to a web
 * service. All these methods share UpiSessionState.SINGLETON: each call stores its callback there
 * and replaces it, payment calls also replace the session config, and getCommandResponse sends its
 * request only when that config holds a web service URL. For wrapper payment types other than TEZ,
 * the type must already be in the session's availablePaymentTypes; the error for a missing type
 * tells callers to run checkForPaymentAvailability first.
 */
package com.payu.upisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import com.payu.paymentparamhelper.c;
import com.payu.paymentparamhelper.siparams.BeneficiaryDetails;
import com.payu.paymentparamhelper.siparams.SIParams;
import com.payu.paymentparamhelper.siparams.SIParamsDetails;
import com.payu.socketverification.bean.PayUNetworkAsyncTaskData;
import com.payu.socketverification.core.PayUNetworkAsyncTask;
import com.payu.upisdk.bean.UpiConfig;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.parser.ParserValidator;
import com.payu.upisdk.upiintent.PaymentResponseUpiSdkActivity;
import com.payu.upisdk.upiintent.PaymentResponseUpiSdkFragment;
import com.payu.upisdk.upiintent.UpiIntentHelper;
import com.payu.upisdk.util.UpiLogger;
import com.payu.upisdk.util.UpiUtils;
import com.payu.upisdk.wrapper.GPayWrapper;
import com.payu.upisdk.wrapper.PhonePeWrapper;
import com.payu.upisdk.wrapper.SamsungPayWrapper;
import com.payu.upisdk.wrapper.UpiAppWrapper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Entry point for Upi Sdk All the communication to and from this sdk should be
 * carried via this class only No other class is supposed to be exposed
 */
public class Upi {

    /**
     * Volatile is needed by the double-checked locking in getInstance. Without it, under the Java
     * memory model, another thread could see a non-null reference before the constructor has
     * finished.
     */
    public static volatile Upi instance;
    public static String cbVersion;
    public static boolean isRecreating;

    /**
     * Lazy initialization of Upi object.
     *
     * @return Upi object
     */
    public static Upi getInstance() {
        // The first null check runs without the lock so most calls avoid synchronizing. The second
        // check, inside the lock, stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (Upi.class) {
                if (instance == null) {
                    instance = new Upi();
                }
            }
        }
        return instance;
    }

    /**
     * This method checks for intent availability for particular payment option.
     *
     * @param activity Pass you activity from where you are calling this method.
     * @param option Value of PaymentOption on which you have to trigger availability.
     * @param callback Pass you callback object where you will receive actual callback.
     * @param packageName packageName passed on to the app wrapper
     * @param merchantKey merchant key, must not be null
     * @param paymentMode paymentMode passed on to the app wrapper
     */
    public void checkForPaymentAvailability(Activity activity, PaymentOption option, PayUUPICallback callback,
                                            String packageName, String merchantKey, String paymentMode) {
        // The helper belongs to this call only. Its activity and merchant key are set here because
        // its logging and module-not-imported reporting use them.
        UpiIntentHelper helper = new UpiIntentHelper(activity);
        helper.activity = activity;
        helper.merchantKey = merchantKey;
        // UpiUtils is initialised with the activity before any branch, so the null-key error path
        // also runs after initialisation.
        UpiUtils.init(activity);

        // A null merchant key skips the option switch entirely and reports error 1022 with the
        // merchant-key message. A non-null key is not checked further here, so an empty key still
        // reaches the switch.
        if (merchantKey != null) {
            try {
                // The callback is stored in the session state before any branch runs and replaces
                // whatever an earlier call stored. Code reached later through UpiSessionState,
                // such as the wrappers, therefore sees this caller's callback.
                UpiSessionState.SINGLETON.callback = callback;

                // cases are PaymentOption ordinals
                switch (option.ordinal()) {
                    // Ordinals 0 and 4, like 9 further down, report the option as available at
                    // once, with no app or module check.
                    case 0:
                    case 4:
                        callback.isPaymentOptionAvailable(true, option);
                        break;
                    // Ordinal 7 goes through PhonePeWrapper only when UpiUtils finds that option's
                    // module imported. Otherwise the helper reports the PhonePe
                    // module-not-imported message to the callback.
                    case 7:
                        if (UpiUtils.isModuleImported(option)) {
                            UpiAppWrapper upiPaymentWrapper = new PhonePeWrapper();
                            upiPaymentWrapper.checkPaymentAvailability(activity, packageName, merchantKey, paymentMode);
                        } else {
                            helper.reportModuleNotImported(option, callback, R.string.payu_phonepe_module_is_not_imported);
                        }
                        break;
                    // Ordinal 5 follows the same pattern with GPayWrapper and the GPay message. A
                    // new wrapper is built on every call, unlike the Samsung Pay case below.
                    case 5:
                        if (UpiUtils.isModuleImported(option)) {
                            UpiAppWrapper upiPaymentWrapper = new GPayWrapper();
                            upiPaymentWrapper.checkPaymentAvailability(activity, packageName, merchantKey, paymentMode);
                        } else {
                            helper.reportModuleNotImported(option, callback, R.string.payu_gpay_module_is_not_imported);
                        }
                        break;
                    // Ordinal 8 keeps its wrapper in the session state, so it is created on the
                    // first call and reused afterwards.
                    case 8:
                        if (UpiUtils.isModuleImported(option)) {
                            // the Samsung Pay wrapper is reused across calls
                            if (UpiSessionState.SINGLETON.samsungPayWrapper == null) {
                                UpiSessionState.SINGLETON.samsungPayWrapper = new SamsungPayWrapper();
                            }
                            UpiSessionState.SINGLETON.samsungPayWrapper.checkPaymentAvailability(activity, packageName,
                                    merchantKey, paymentMode);
                        } else {
                            helper.reportModuleNotImported(option, callback, R.string.payu_samsung_module_is_not_imported);
                        }
                        break;
                    case 9:
                        callback.isPaymentOptionAvailable(true, option);
                        break;
                    // Any ordinal not listed above is logged and reported as error 1022 with the
                    // payment-type message. The outcome is the same as in the catch block.
                    default:
                        helper.logEvent("NOT_PROVIDED_COMPLETE_INFO",
                                activity.getString(R.string.please_provide_payment_type_in_manifest),
                                (String) UpiUtils.parsePostData(helper.postData).get("key"),
                                (String) UpiUtils.parsePostData(helper.postData).get("txnid"));

                        callback.onUpiErrorReceived(1022,
                                activity.getString(R.string.please_provide_payment_type_in_manifest));
                        break;
                }
            } catch (Exception e) {
                helper.logEvent("NOT_PROVIDED_COMPLETE_INFO",
                        activity.getString(R.string.please_provide_payment_type_in_manifest),
                        (String) UpiUtils.parsePostData(helper.postData).get("key"),
                        (String) UpiUtils.parsePostData(helper.postData).get("txnid"));

                callback.onUpiErrorReceived(1022,
                        activity.getString(R.string.please_provide_payment_type_in_manifest));
            }
        } else {
            helper.logEvent("NOT_PROVIDED_COMPLETE_INFO",
                    activity.getString(R.string.please_provide_merchant_key_in_manifest),
                    (String) UpiUtils.parsePostData(helper.postData).get("key"),
                    (String) UpiUtils.parsePostData(helper.postData).get("txnid"));

            callback.onUpiErrorReceived(1022,
                    activity.getString(R.string.please_provide_merchant_key_in_manifest));
        }
    }

    /**
     * This method posts the given command to the configured web service url.
     *
     * @param activity Pass you activity from where you are calling this method.
     * @param postData command post data String
     * @param callback Pass you callback object where you will receive actual callback.
     */
    public void getCommandResponse(Activity activity, String postData, PayUUPICallback callback) {
        // The activity checks below test helper.activity, which this method never assigns itself.
        // Unlike checkForPaymentAvailability, it relies on what the helper holds after
        // construction.
        UpiIntentHelper helper = new UpiIntentHelper(activity);
        // A null post data string fails fast, before the callback or any session state is touched.
        if (postData == null) {
            throw new IllegalStateException("Postdata must not be null");
        }

        // When the activity is missing, finishing or destroyed, the call only logs an event. No
        // request is sent and the callback is neither stored nor invoked.
        if (helper.activity == null || helper.activity.isFinishing() || helper.activity.isDestroyed()) {
            helper.logEvent("activity", "_activity_finished", (String) UpiUtils.parsePostData(postData).get("key"),
                    (String) UpiUtils.parsePostData(postData).get("txnid"));

        } else {
            UpiSessionState.SINGLETON.callback = callback;
            UpiUtils.init(helper.activity);

            // The request body is the caller's post data string, sent unchanged as a POST.
            PayUNetworkAsyncTaskData payUNetworkAsyncTaskData = new PayUNetworkAsyncTaskData();
            payUNetworkAsyncTaskData.setHttpMethod("POST");
            payUNetworkAsyncTaskData.setPostData(postData);
            // The command is copied onto the helper only when the post data has a non-empty
            // command field. For example, "...&command=validateVPA&..." sets it to validateVPA.
            // The helper is passed to the task below, so it carries that command into the request
            // handling.
            if (!TextUtils.isEmpty((String) UpiUtils.parsePostData(postData).get("command"))) {
                helper.command = (String) UpiUtils.parsePostData(postData).get("command");
            }

            UpiLogger.log("Class Name: " + UpiIntentHelper.class.getCanonicalName() + "Command Postdata " + postData);

            // No request is sent without a session config and its web service URL. In that case the
            // caller gets no callback at all.
            if (UpiSessionState.SINGLETON.config != null && UpiSessionState.SINGLETON.config.getWebServiceUrl() != null) {
                UpiLogger.log("Class Name: " + UpiIntentHelper.class.getCanonicalName() + "Command Url " + UpiSessionState.SINGLETON.config.getWebServiceUrl());
                payUNetworkAsyncTaskData.setUrl(UpiSessionState.SINGLETON.config.getWebServiceUrl());
                PayUNetworkAsyncTask payUNetworkAsyncTask = new PayUNetworkAsyncTask(helper, "command_request");
                // THREAD_POOL_EXECUTOR lets several command requests run in parallel instead of
                // queuing on AsyncTask's default serial executor. The method returns before any
                // response arrives.
                payUNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payUNetworkAsyncTaskData);
            }
        }


    }

    /**
     * Using this method merchant can initiate Payment Process
     *
     * @param paymentParamsMap Hashmap which contains all the required params which sdk uses to do payment
     * @param callback            Pass you PayUUPICallback object where you will receive actual callback.
     * @param activity            Pass you activity from where you are calling this method.
     */
    public void makePayment(PayUUPICallback callback, Activity activity, HashMap<String, Object> paymentParamsMap) {

        // Validation happens before anything is read from the map. If it fails, postData stays
        // null, genrateHash stays false, and the validator's message is reported with code 5001 at
        // the end.
        ParserValidator paymentParmasValidator = ParserValidator
                .paymentValidation(paymentParamsMap);
        PostData postData = null;
        UpiConfig upiConfig = null;
        boolean genrateHash = false;
        String errorMsg = "";
        if (!paymentParmasValidator.isValid()) {
            errorMsg = paymentParmasValidator.getMessage();
        } else {
            String packageName = c.valueOf(paymentParamsMap.get("package_name"));
            String paymentMode = c.valueOf(paymentParamsMap.get("payment_mode"));
            // postData starts as an error object. It is replaced only when the
            // standing-instruction block succeeds, so a failure there keeps status ERROR and makes
            // the SUCCESS check below fail.
            postData = new PostData();
            postData.setCode(5001);
            postData.setStatus("ERROR");
            postData.setResult("MANDATORY_PRAMS_NOT_PASSED");

            PaymentParams params = new PaymentParams();
            params.setKey(c.valueOf(paymentParamsMap.get("key")));
            params.setProductInfo(c.valueOf(paymentParamsMap.get("product_info")));
            params.setFirstName(c.valueOf(paymentParamsMap.get("first_name")));
            params.setEmail(c.valueOf(paymentParamsMap.get("email")));
            params.setTxnId(c.valueOf(paymentParamsMap.get("transaction_id")));
            params.setAmount(c.valueOf(paymentParamsMap.get("amount")));
            params.setSurl(c.valueOf(paymentParamsMap.get("android_surl")));
            params.setFurl(c.valueOf(paymentParamsMap.get("android_furl")));
            // The UDF values are read only when additional_param is a HashMap. Any other type, or
            // a missing key, sets the literal placeholders "udf1" to "udf5".
            if (paymentParamsMap.get("additional_param") instanceof HashMap) {
                HashMap<String, String> additionalParams = (HashMap<String, String>) paymentParamsMap.get("additional_param");
                params.setUdf1(c.valueOf(additionalParams.get("udf1")));
                params.setUdf2(c.valueOf(additionalParams.get("udf2")));
                params.setUdf3(c.valueOf(additionalParams.get("udf3")));
                params.setUdf4(c.valueOf(additionalParams.get("udf4")));
                params.setUdf5(c.valueOf(additionalParams.get("udf5")));
            } else {
                params.setUdf1("udf1");
                params.setUdf2("udf2");
                params.setUdf3("udf3");
                params.setUdf4("udf4");
                params.setUdf5("udf5");
            }

            params.setPhone(c.valueOf(paymentParamsMap.get("phone")));
            // The payment hash is taken from the "payment" entry of the nested hashes map.
            HashMap<String, String> hashList = ((HashMap<String, String>) paymentParamsMap.get("hashes"));
            params.setHash(c.valueOf(hashList.get("payment")));

            // Each optional key from here on is copied only when the map contains it, so absent
            // keys leave PaymentParams at its defaults.
            if (paymentParamsMap.containsKey("lookup_id"))
                params.setLookupId(c.valueOf(paymentParamsMap.get("lookup_id")));
            if (paymentParamsMap.containsKey("card_number"))
                params.setCardNumber(c.valueOf(paymentParamsMap.get("card_number")));
            if (paymentParamsMap.containsKey("cvv"))
                params.setCvv(c.valueOf(paymentParamsMap.get("cvv")));
            if (paymentParamsMap.containsKey("expiry_month"))
                params.setExpiryMonth(c.valueOf(paymentParamsMap.get("expiry_month")));
            if (paymentParamsMap.containsKey("expiry_year"))
                params.setExpiryYear(c.valueOf(paymentParamsMap.get("expiry_year")));
            if (paymentParamsMap.containsKey("name_on_card"))
                params.setNameOnCard(c.valueOf(paymentParamsMap.get("name_on_card")));
            if (paymentParamsMap.containsKey("store_card"))
                params.setStoreCard(c.parseInt(c.valueOf(paymentParamsMap.get("store_card"))));
            if (paymentParamsMap.containsKey("user_credentials"))
                params.setUserCredentials(c.valueOf(paymentParamsMap.get("user_credentials")));
            if (paymentParamsMap.containsKey("card_token"))
                params.setCardToken(c.valueOf(paymentParamsMap.get("card_token")));
            if (paymentParamsMap.containsKey("offer_key"))
                params.setOfferKey(c.valueOf(paymentParamsMap.get("offer_key")));
            if (paymentParamsMap.containsKey("card_bin"))
                params.setCardBin(c.valueOf(paymentParamsMap.get("card_bin")));
            if (paymentParamsMap.containsKey("subvention_amount"))
                params.setSubventionAmount(c.valueOf(paymentParamsMap.get("subvention_amount")));
            if (paymentParamsMap.containsKey("notify_url"))
                params.setNotifyURL(c.valueOf(paymentParamsMap.get("notify_url")));
            if (paymentParamsMap.containsKey("split_Payment_Details"))
                params.setSplitPaymentDetails(c.valueOf(paymentParamsMap.get("split_Payment_Details")));
            if (paymentParamsMap.containsKey("beneficiary_account_number"))
                params.setBeneficiaryAccountNumber(c.valueOf(paymentParamsMap.get("beneficiary_account_number")));
            if (paymentParamsMap.containsKey("beneficiary_ifsc"))
                params.setIfscCode(c.valueOf(paymentParamsMap.get("beneficiary_ifsc")));
            if (paymentParamsMap.containsKey("bank_code"))
                params.setBankCode(c.valueOf(paymentParamsMap.get("bank_code")));

            // This flag decides whether the remaining optional fields are added and the final post
            // data is generated.
            boolean siParamsValid = true;
            if (paymentParamsMap.containsKey("si_params")) {
                // Every failure while reading standing instructions lands in the one catch below,
                // such as a missing si_details map or a value of the wrong type. The result
                // becomes "Invalid standing instructions details" and the flag is cleared.
                try {
                    SIParams siParams = new SIParams();
                    HashMap<String, Object> siParamsHashMap = (HashMap<String, Object>) paymentParamsMap.get("si_params");
                    // for beneficiary_details
                    BeneficiaryDetails beneficiaryDetails = new BeneficiaryDetails();
                    // Beneficiary details are built and attached to siParams only when si_params
                    // has a beneficiary_details entry.
                    if (siParamsHashMap != null && siParamsHashMap.containsKey("beneficiary_details")) {
                        HashMap<String, Object> beneficiaryDetailsHashMap = (HashMap<String, Object>) siParamsHashMap.get("beneficiary_details");
                        beneficiaryDetails.b = c.valueOf(beneficiaryDetailsHashMap.get("beneficiary_account_number"));
                        beneficiaryDetails.c = c.valueOf(beneficiaryDetailsHashMap.get("beneficiary_ifsc"));
                        beneficiaryDetails.a_4 = c.valueOf(beneficiaryDetailsHashMap.get("beneficiary_name"));
                        // An account type of 1 selects CURRENT and any other value selects
                        // SAVINGS, so "2" or a missing value both give SAVINGS.
                        beneficiaryDetails.e = c.parseInt(c.valueOf(beneficiaryDetailsHashMap.get("beneficiary_account_type"))) == 1 ? com.payu.paymentparamhelper.siparams.enums.a.CURRENT : com.payu.paymentparamhelper.siparams.enums.a.SAVINGS;

                        siParams.g = beneficiaryDetails;
                    }
                    // for si_details
                    SIParamsDetails siParamsDetails = new SIParamsDetails();
                    HashMap<String, Object> siParamsDetailsHashMap = (HashMap<String, Object>) siParamsHashMap.get("si_details");
                    siParamsDetails.c_3 = c.valueOf(siParamsDetailsHashMap.get("billing_amount"));
                    siParamsDetails.d_3 = c.valueOf(siParamsDetailsHashMap.get("billing_currency"));
                    // The billing cycle defaults to ONCE. Matching is exact and case-sensitive, so
                    // "monthly", an unknown string, or a missing value (which String.valueOf turns
                    // into "null") all keep ONCE.
                    com.payu.paymentparamhelper.siparams.enums.b billingCycleValue = com.payu.paymentparamhelper.siparams.enums.b.ONCE;
                    switch (String.valueOf(siParamsDetailsHashMap.get("billing_cycle"))) {
                        case "DAILY":
                            billingCycleValue = com.payu.paymentparamhelper.siparams.enums.b.DAILY;
                            break;
                        case "WEEKLY":
                            billingCycleValue = com.payu.paymentparamhelper.siparams.enums.b.WEEKLY;
                            break;
                        case "MONTHLY":
                            billingCycleValue = com.payu.paymentparamhelper.siparams.enums.b.MONTHLY;
                            break;
                        case "YEARLY":
                            billingCycleValue = com.payu.paymentparamhelper.siparams.enums.b.YEARLY;
                            break;
                        case "ADHOC":
                            billingCycleValue = com.payu.paymentparamhelper.siparams.enums.b.ADHOC;
                            break;
                    }
                    siParamsDetails.a = billingCycleValue;
                    siParamsDetails.j = c.valueOf(siParamsDetailsHashMap.get("billing_date"));
                    siParamsDetails.b_4 = c.parseInt(c.valueOf(siParamsDetailsHashMap.get("billing_interval")));
                    // The billing limit is set only for exactly "AFTER" or "BEFORE". Any other
                    // value leaves that field as it was.
                    switch (String.valueOf(siParamsDetailsHashMap.get("billing_limit"))) {
                        case "AFTER":
                            siParamsDetails.h = com.payu.paymentparamhelper.siparams.enums.c.AFTER;
                            break;
                        case "BEFORE":
                            siParamsDetails.h = com.payu.paymentparamhelper.siparams.enums.c.BEFORE;
                            break;
                    }
                    if (c.valueOf(String.valueOf(siParamsDetailsHashMap.get("billing_rule"))) != null) {
                        // The rule defaults to EXACT, and only the exact string "MAX" switches it
                        // to MAX.
                        com.payu.paymentparamhelper.siparams.enums.d billingRuleValue = com.payu.paymentparamhelper.siparams.enums.d.EXACT;
                        if (String.valueOf(siParamsDetailsHashMap.get("billing_rule")).equals("MAX")) {
                            billingRuleValue = com.payu.paymentparamhelper.siparams.enums.d.MAX;
                        }
                        siParamsDetails.i = billingRuleValue;
                    }
                    siParamsDetails.f = c.valueOf(siParamsDetailsHashMap.get("payment_end_date"));

                    siParamsDetails.e = c.valueOf(siParamsDetailsHashMap.get("payment_start_date"));

                    // Remarks are optional, unlike the start and end dates above, which are read
                    // whether or not they are present.
                    if (siParamsDetailsHashMap.containsKey("remarks"))
                        siParamsDetails.g = c.valueOf(siParamsDetailsHashMap.get("remarks"));

                    siParams.d = siParamsDetails;

                    // for other set request params
                    siParams.e = c.valueOf(siParamsHashMap.get("cc_card_type"));
                    siParams.f = c.valueOf(siParamsHashMap.get("cc_category"));
                    siParams.c = Boolean.parseBoolean(c.valueOf(siParamsHashMap.get("is_free_trial")));
                    siParams.b = c.valueOf(siParamsHashMap.get("si"));

                    params.setSiParams(siParams);
                } catch (Exception siException) {
                    postData.setResult("Invalid standing instructions details");
                    siParamsValid = false;
                }

            }

            // invalid standing instructions leave the error post data in place
            if (siParamsValid) {
                // These remaining optional fields are set only when the standing instructions
                // parsed, because the failure branch never builds post data from params.
                if (paymentParamsMap.containsKey("save_sodexo_card"))
                    params.setSaveSodexoCard(c.parseInt(c.valueOf(paymentParamsMap.get("save_sodexo_card"))));
                if (paymentParamsMap.containsKey("card_token_type"))
                    params.setCardTokenType(c.parseInt(c.valueOf(paymentParamsMap.get("card_token_type"))));
                if (paymentParamsMap.containsKey("subvention_eligibility"))
                    params.setSubventionEligibility(c.valueOf(paymentParamsMap.get("subvention_eligibility")));
                if (paymentParamsMap.containsKey("twid_customer_hash"))
                    params.setTwidCustomerHash(c.valueOf(paymentParamsMap.get("twid_customer_hash")));

                if (paymentParamsMap.containsKey("sodexo_source_id"))
                    params.setSodexoSourceId(c.valueOf(paymentParamsMap.get("sodexo_source_id")));

                if (paymentParamsMap.containsKey("walletUrn"))
                    params.setWalletUrn(c.valueOf(paymentParamsMap.get("walletUrn")));
                if (paymentParamsMap.containsKey("category"))
                    params.setCategory(c.valueOf(paymentParamsMap.get("category")));

                if (paymentParamsMap.containsKey("userToken"))
                    params.setUserToken(c.valueOf(paymentParamsMap.get("userToken")));

                if (paymentParamsMap.containsKey("vpa"))
                    params.setVpa(c.valueOf(paymentParamsMap.get("vpa")));

                if (paymentParamsMap.containsKey("payment_code"))
                    params.setPaymentCode(c.valueOf(paymentParamsMap.get("payment_code")));

                if (paymentParamsMap.containsKey("card_hash"))
                    params.setCardHash(c.valueOf(paymentParamsMap.get("card_hash")));

                if (paymentParamsMap.containsKey("card_mask"))
                    params.setCardMask(c.valueOf(paymentParamsMap.get("card_mask")));

                // The payment params and payment mode are turned into a new PostData that replaces
                // the error seed. Its status decides below whether a payment is started.
                com.payu.paymentparamhelper.a paymentPostParams = new com.payu.paymentparamhelper.a(params, paymentMode);
                postData = paymentPostParams.getPaymentPostParams();
            }
            // On success the generated result string becomes the payment post data. Otherwise the
            // result text is the error message. For example, bad standing instructions give status
            // ERROR and the callback receives 5001 with "Invalid standing instructions details".
            if (postData.getStatus().equals("SUCCESS")) {
                String txnId = c.valueOf(paymentParamsMap.get("transaction_id"));
                String merchantKey = c.valueOf(paymentParamsMap.get("key"));

                // The config takes its transaction id and merchant key from the parameter map
                // here. The config overload of makePayment later replaces the payment type with
                // the post data's bankcode and the transaction id with its txnid.
                upiConfig = new UpiConfig();
                upiConfig.setPayuPostData(postData.getResult());
                upiConfig.setPaymentType(paymentMode);
                upiConfig.setTransactionID(txnId);
                upiConfig.setMerchantKey(merchantKey);
                upiConfig.setPackageNameForSpecificApp(packageName);
                upiConfig.setDisableIntentSeamlessFailure(c.parseInt(c.valueOf(paymentParamsMap.get("disable_intent_seamless_failure"))));
                upiConfig.setMerchantResponseTimeout(c.parseInt(c.valueOf(paymentParamsMap.get("merchant_response_timeout"))));
                // An absent phone_pe_user_cache_enabled key becomes the text "null", which
                // Boolean.parseBoolean reads as false.
                upiConfig.setPhonePeUserCacheEnabled(Boolean.parseBoolean(String.valueOf(paymentParamsMap.get("phone_pe_user_cache_enabled"))));
                upiConfig.setPostUrl(c.valueOf(paymentParamsMap.get("post_url")));
                upiConfig.setWebServiceUrl(c.valueOf(paymentParamsMap.get("web_service_url")));
                genrateHash = true;
            } else {
                errorMsg = postData.getResult();
            }
        }

        // Only the SUCCESS path reaches the config overload, which does all the later checks.
        // Every failure found in this method is reported with code 5001.
        if (genrateHash) {
            makePayment(callback, activity, upiConfig);
        } else {
            callback.onUpiErrorReceived(5001, errorMsg);
        }
    }


    /**
     * This follows the same decision path as the config overload of makePayment, but for the
     * intent and collect types it returns a PaymentResponseUpiSdkFragment for the caller to host
     * instead of starting an activity. It returns null on every error path, when the activity
     * check fails, and when building the fragment throws.
     */
    public Fragment makeSeamlessPayment(PayUUPICallback callback, UpiConfig upiConfig, Context context) {
        UpiIntentHelper helper = new UpiIntentHelper(context);
        // A null callback or config throws before any session state is replaced.
        if (callback == null) {
            throw new IllegalStateException("PayUUPICallback must not be null");
        }
        if (upiConfig == null) {
            throw new IllegalStateException("Merchant info is null");
        }
        Fragment fragment = null;
        if (upiConfig.getMerchantKey() != null) {
            new UpiUtils();
            // The post data is passed through preparePostData before it is stored or parsed, so
            // every later lookup reads the prepared string.
            upiConfig.setPayuPostData(UpiUtils.preparePostData(upiConfig.getPayuPostData()));

            UpiSessionState.SINGLETON.config = upiConfig;
            UpiSessionState.SINGLETON.callback = callback;
            // The payment type is overwritten with the post data's bankcode, so any type the
            // caller set is discarded. For example, "...&bankcode=INTENT&..." gives INTENT.
            upiConfig.setPaymentType((String) UpiUtils.parsePostData(upiConfig.getPayuPostData()).get("bankcode"));

            if (upiConfig.getPaymentType() != null && !upiConfig.getPaymentType().isEmpty()) {
                // These six types are compared ignoring case and lead to the fragment. Any other
                // non-empty type goes to the wrapper branch.
                if (upiConfig.getPaymentType().equalsIgnoreCase("INTENT") || upiConfig.getPaymentType().equalsIgnoreCase("INTTPV") ||
                        upiConfig.getPaymentType().equalsIgnoreCase("upi") || upiConfig.getPaymentType().equalsIgnoreCase("UPITPV") ||
                        upiConfig.getPaymentType().equalsIgnoreCase("TEZTPV") || upiConfig.getPaymentType().equalsIgnoreCase("tezomni")) {

                    // only INTENT and INTTPV need the specific app to be installed and UPI enabled
                    if ((!upiConfig.getPaymentType().equalsIgnoreCase("INTENT") && !upiConfig.getPaymentType().equalsIgnoreCase("INTTPV"))
                            || TextUtils.isEmpty(upiConfig.getPackageNameForSpecificApp()) || ((UpiUtils.isAppInstalled(context, upiConfig.getPackageNameForSpecificApp())) && (UpiUtils.isUpiEnabledApp(context, upiConfig.getPackageNameForSpecificApp())))) {

                        // This point is reached for the four non-intent types, or for INTENT or
                        // INTTPV when no package name is given or the named app is installed and
                        // UPI-enabled.
                        helper.logEvent("upi_sdk_makepayment", "makePayment_called", upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                        UpiSessionState.SINGLETON.callback = callback;
                        UpiSessionState.SINGLETON.progressDialogCustomView = upiConfig.getProgressDialogCustomView();
                        helper.merchantKey = upiConfig.getMerchantKey();

                        // A missing or finishing activity only logs an event. The method then
                        // returns null without calling the callback.
                        if (helper.activity == null || helper.activity.isFinishing() || helper.activity.isDestroyed()) {
                            helper.logEvent("activity", "_activity_finished", (String) UpiUtils.parsePostData(helper.postData).get("key"),
                                    (String) UpiUtils.parsePostData(helper.postData).get("txnid"));
                        } else {
                            UpiUtils.init(helper.activity);
                            // Payment data is saved under the merchant key before the fragment is
                            // created.
                            UpiUtils.savePaymentData(helper.activity, helper.merchantKey, upiConfig.getPayuPostData());
                            try {
                                helper.logEvent("activity", "_activity_started", upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                                // The transaction id is replaced with the txnid from the post data
                                // before the config is bundled, so the fragment gets the post
                                // data's id.
                                upiConfig.setTransactionID( (String)UpiUtils.parsePostData(upiConfig.getPayuPostData()).get("txnid"));
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("upiConfig", upiConfig);
                                fragment = PaymentResponseUpiSdkFragment.newInstance(bundle);

                            } catch (Exception e) {
                                // A failure while building the fragment is only logged. The
                                // fragment stays null and the callback is not told.
                                UpiLogger.log("Class Name: " + UpiIntentHelper.class.getCanonicalName() + "startActivity: " + e.getMessage());
                            }
                        }
                    } else if (!UpiUtils.isAppInstalled(context, upiConfig.getPackageNameForSpecificApp())) {
                        helper.logEvent("Invoking App not Installed: ", upiConfig.getPackageNameForSpecificApp(), upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                        callback.onUpiErrorReceived(1004,"Invoking App not Installed: " + upiConfig.getPackageNameForSpecificApp());
                    } else if (!UpiUtils.isUpiEnabledApp(context, upiConfig.getPackageNameForSpecificApp())) {
                        helper.logEvent("UPI is not enabled on application: ", upiConfig.getPackageNameForSpecificApp(), upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                        callback.onUpiErrorReceived(1005,"UPI is not enabled on application: " + upiConfig.getPackageNameForSpecificApp());

                    }

                } else {
                    // TEZ is accepted without an availability check. Any other wrapper type must
                    // already be in the session's availablePaymentTypes, or the user sees a toast
                    // and the callback gets 1021.
                    if (upiConfig.getPaymentType().equalsIgnoreCase("TEZ") || UpiSessionState.SINGLETON.availablePaymentTypes.contains(upiConfig.getPaymentType())) {
                        helper.startWrapperPayment(upiConfig);
                    } else {
                        Toast.makeText(context, "Forget to call checkForPaymentAvailability for " + upiConfig.getPaymentType(), Toast.LENGTH_SHORT).show();
                        helper.logEvent("Forget to call checkForPaymentAvailability", "_for_" + upiConfig.getPaymentType(),
                                upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                        callback.onUpiErrorReceived(1021, "Forget to call checkForPaymentAvailability for " + upiConfig.getPaymentType());
                    }
                }
            } else {
                // An empty or missing bankcode ends here with error 1022.
                helper.logEvent("NOT_PROVIDED_COMPLETE_INFO",
                        context.getString(R.string.please_provide_merchant_key_in_manifest), upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                callback.onUpiErrorReceived(1022, context.getString(R.string.please_provide_payment_type_in_manifest));
            }
        } else {
            // A null merchant key ends here with error 1022 before the session state is touched.
            helper.logEvent("NOT_PROVIDED_COMPLETE_INFO",
                    context.getString(R.string.please_provide_merchant_key_in_manifest), upiConfig.getMerchantKey(), upiConfig.getTransactionID());
            callback.onUpiErrorReceived(1022, context.getString(R.string.please_provide_merchant_key_in_manifest));
        }

        return fragment;
    }


    /***
     * This method will validate vpa for autopay
     * @param activity activity from where this method is called
     * @param paramsMap params holding key, vpa and hashes
     * @param callback callback where the result is received
     */
    public void validateVPA(Activity activity, HashMap<String, Object> paramsMap, PayUUPICallback callback) {
        // Invalid parameters are reported with code 5001, and no request or session change is
        // made.
        ParserValidator vpaParamsValidator = ParserValidator.validateVPAParams(paramsMap);
        if (!vpaParamsValidator.isValid()) {
            callback.onUpiErrorReceived(5001, vpaParamsValidator.getMessage());
        } else {
            HashMap<String, String> hashList = ((HashMap<String, String>) paramsMap.get("hashes"));
            // String.valueOf turns a missing hash, key or vpa into the text "null" instead of
            // null.
            String hash = String.valueOf(hashList.get("validate_vpa"));
            String key = String.valueOf(paramsMap.get("key"));
            String vpa = String.valueOf(paramsMap.get("vpa"));

            HashMap data = new HashMap();
            data.put("validateautopayvpa", "1");
            // The values are joined into one form string. For key K, vpa name@bank and hash H this
            // gives
            // key=K&var1=name@bank&var2={"validateautopayvpa":"1"}&command=validateVPA&hash=H.
            String postData = "key=" + key + "&var1=" + vpa + "&var2=" + new JSONObject(data) + "&command=validateVPA&hash=" + hash;

            // The session config is replaced with a new one that holds only this post data and
            // key, before the command is sent.
            UpiConfig upiConfig = new UpiConfig();
            upiConfig.setPayuPostData(postData);
            upiConfig.setMerchantKey(key);
            UpiSessionState.SINGLETON.config = upiConfig;
            getCommandResponse(activity, postData, callback);
        }
    }

    /**
     * Using this method merchant can initiate Payment Process
     *
     * @param upiConfig           Merchant Object which holds all the data from merchant
     * @param callback            Pass you PayUUPICallback object where you will receive actual callback.
     * @param activity            Pass you activity from where you are calling this method.
     * @throws IllegalStateException if callback or merchant info details are not provided
     */
    public void makePayment(PayUUPICallback callback, Activity activity, UpiConfig upiConfig) {
        // The helper is created before the null checks, so a null callback or config throws only
        // after it has been built.
        UpiIntentHelper helper = new UpiIntentHelper(activity);
        if (callback == null) {
            throw new IllegalStateException("PayUUPICallback must not be null");
        }
        if (upiConfig == null) {
            throw new IllegalStateException("Merchant info is null");
        }

        if (upiConfig.getMerchantKey() != null) {
            new UpiUtils();
            // As in makeSeamlessPayment, the post data is prepared before it is stored in the
            // session and before its bankcode becomes the payment type.
            upiConfig.setPayuPostData(UpiUtils.preparePostData(upiConfig.getPayuPostData()));

            UpiSessionState.SINGLETON.config = upiConfig;
            UpiSessionState.SINGLETON.callback = callback;
            upiConfig.setPaymentType((String) UpiUtils.parsePostData(upiConfig.getPayuPostData()).get("bankcode"));

            if (upiConfig.getPaymentType() != null && !upiConfig.getPaymentType().isEmpty()) {
                // These six types compared ignoring case go to PaymentResponseUpiSdkActivity.
                // Other non-empty types go to the wrapper branch.
                if (upiConfig.getPaymentType().equalsIgnoreCase("INTENT") || upiConfig.getPaymentType().equalsIgnoreCase("INTTPV") ||
                        upiConfig.getPaymentType().equalsIgnoreCase("upi") || upiConfig.getPaymentType().equalsIgnoreCase("UPITPV") ||
                        upiConfig.getPaymentType().equalsIgnoreCase("TEZTPV") || upiConfig.getPaymentType().equalsIgnoreCase("tezomni")) {

                    // only INTENT and INTTPV need the specific app to be installed and UPI enabled
                    if ((!upiConfig.getPaymentType().equalsIgnoreCase("INTENT") && !upiConfig.getPaymentType().equalsIgnoreCase("INTTPV"))
                            || TextUtils.isEmpty(upiConfig.getPackageNameForSpecificApp()) || ((UpiUtils.isAppInstalled(activity, upiConfig.getPackageNameForSpecificApp())) && (UpiUtils.isUpiEnabledApp(activity, upiConfig.getPackageNameForSpecificApp())))) {

                        helper.logEvent("upi_sdk_makepayment", "makePayment_called", upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                        UpiSessionState.SINGLETON.callback = callback;
                        UpiSessionState.SINGLETON.progressDialogCustomView = upiConfig.getProgressDialogCustomView();

                        // The caller's activity is assigned to the helper here, so the finishing
                        // check below tests that activity and the intent is started from it.
                        helper.activity = activity;
                        helper.merchantKey = upiConfig.getMerchantKey();

                        // A missing or finishing activity only logs an event. Nothing is started
                        // and the callback is not called.
                        if (helper.activity == null || helper.activity.isFinishing() || helper.activity.isDestroyed()) {
                            helper.logEvent("activity", "_activity_finished", (String) UpiUtils.parsePostData(helper.postData).get("key"),
                                    (String) UpiUtils.parsePostData(helper.postData).get("txnid"));
                        } else {
                            UpiUtils.init(helper.activity);
                            // Payment data is saved under the merchant key before the activity
                            // starts.
                            UpiUtils.savePaymentData(helper.activity, helper.merchantKey, upiConfig.getPayuPostData());
                            try {
                                helper.logEvent("activity", activity.getClass().getSimpleName() + "_activity_started", upiConfig.getMerchantKey(), upiConfig.getTransactionID());

                                Intent intent = new Intent(activity, PaymentResponseUpiSdkActivity.class);
                                // The transaction id is taken from the post data's txnid just
                                // before the config is put in the intent. The activity sees that
                                // id, not the one in the log line above.
                                upiConfig.setTransactionID( (String)UpiUtils.parsePostData(upiConfig.getPayuPostData()).get("txnid"));
                                intent.putExtra("upiConfig", upiConfig);
                                helper.activity.startActivity(intent);
                            } catch (Exception e) {
                                // A failure while starting the activity is only logged, and the
                                // callback receives nothing.
                                UpiLogger.log("Class Name: " + UpiIntentHelper.class.getCanonicalName() + "startActivity: " + e.getMessage());
                            }
                        }
                    } else if (!UpiUtils.isAppInstalled(activity, upiConfig.getPackageNameForSpecificApp())) {
                        helper.logEvent("Invoking App not Installed: ", upiConfig.getPackageNameForSpecificApp(), upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                        callback.onUpiErrorReceived(1004,"Invoking App not Installed: " + upiConfig.getPackageNameForSpecificApp());
                    } else if (!UpiUtils.isUpiEnabledApp(activity, upiConfig.getPackageNameForSpecificApp())) {
                        helper.logEvent("UPI is not enabled on application: ", upiConfig.getPackageNameForSpecificApp(), upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                        callback.onUpiErrorReceived(1005,"UPI is not enabled on application: " + upiConfig.getPackageNameForSpecificApp());

                    }

                } else {
                    // The wrapper path needs the helper's activity, so it is set before
                    // startWrapperPayment. Types other than TEZ must be in availablePaymentTypes
                    // or they end with error 1021.
                    if (upiConfig.getPaymentType().equalsIgnoreCase("TEZ") || UpiSessionState.SINGLETON.availablePaymentTypes.contains(upiConfig.getPaymentType())) {
                        helper.activity = activity;
                        helper.startWrapperPayment(upiConfig);
                    } else {
                        Toast.makeText(activity, "Forget to call checkForPaymentAvailability for " + upiConfig.getPaymentType(), Toast.LENGTH_SHORT).show();
                        helper.logEvent("Forget to call checkForPaymentAvailability", "_for_" + upiConfig.getPaymentType(),
                                upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                        callback.onUpiErrorReceived(1021, "Forget to call checkForPaymentAvailability for " + upiConfig.getPaymentType());
                    }
                }
            } else {
                // An empty or missing bankcode ends here with error 1022.
                helper.logEvent("NOT_PROVIDED_COMPLETE_INFO",
                        activity.getString(R.string.please_provide_merchant_key_in_manifest), upiConfig.getMerchantKey(), upiConfig.getTransactionID());
                callback.onUpiErrorReceived(1022, activity.getString(R.string.please_provide_payment_type_in_manifest));
            }
        } else {
            // A null merchant key ends with error 1022, and the session config and callback are
            // left unchanged.
            helper.logEvent("NOT_PROVIDED_COMPLETE_INFO",
                    activity.getString(R.string.please_provide_merchant_key_in_manifest), upiConfig.getMerchantKey(), upiConfig.getTransactionID());
            callback.onUpiErrorReceived(1022, activity.getString(R.string.please_provide_merchant_key_in_manifest));
        }
    }
}
