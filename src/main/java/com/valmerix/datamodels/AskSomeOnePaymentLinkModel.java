/*
 * Read-only Gson model for the reply to a pay-for-me request: status, message and the paymentLink
 * to pass on. Gson sets the private fields by reflection, so a missing key leaves status at 0 and
 * the strings null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to asking someone else to pay for a plan.
 */
public class AskSomeOnePaymentLinkModel {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("paymentLink")
    @Expose
    private String paymentLink;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPaymentLink() {
        return paymentLink;
    }
}
