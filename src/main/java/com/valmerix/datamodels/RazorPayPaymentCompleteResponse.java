/*
 * Carries the outcome of a payment call. With no @Expose or @SerializedName, JSON keys must match
 * the field names, and it offers getters only.
 */
package com.valmerix.datamodels;

public class RazorPayPaymentCompleteResponse {
    private String amount;
    private String valmerixTransactionId;
    private String orderId;
    private String paymentId;
    private int paymentStatus;
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getValmerixTransactionId() {
        return valmerixTransactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getStatus() {
        return status;
    }
}
