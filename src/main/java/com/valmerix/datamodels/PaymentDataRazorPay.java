/*
 * Receives a server-built checkout order as JSON: Gson fills the ten string fields from the keys
 * in their annotations, and the getters hand them on unchanged, with no setters, so the object is
 * read-only once parsed.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Order data for a RazorPay checkout, created by the server for the chosen plan.
 */
public class PaymentDataRazorPay {

    @SerializedName("transactionId")
    @Expose
    private String transactionId;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    /**
     * The checkout key arrives with each order in the response rather than being fixed in the app.
     */
    @SerializedName("razorpayKey")
    @Expose
    private String razorpayKey;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("sitelogo")
    @Expose
    private String sitelogo;
    /**
     * Amount is kept as text in whatever unit the server sends; nothing here converts or checks
     * it, so callers must parse it themselves.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("contactNumber")
    @Expose
    private String contactNumber;

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRazorpayKey() {
        return razorpayKey;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSitelogo() {
        return sitelogo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
