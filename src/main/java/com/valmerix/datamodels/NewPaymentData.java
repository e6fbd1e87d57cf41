/*
 * Models a payment setup response, with the merchant id, order id, amount and callback URL at the
 * top level. A nested PaytmResponse holds a body that carries the transaction token and two flags.
 * Gson fills every level from the annotated keys, and callers reach the token by chaining
 * getPaytmResponse().getBody().getTxnToken(), where either object may be null if its key is
 * missing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewPaymentData {

    @SerializedName("MID")
    @Expose
    private String mid;
    @SerializedName("ORDER_ID")
    @Expose
    private String orderId;
    /**
     * The amount stays a string, so text such as 499.00 passes through unchanged, with no
     * floating-point rounding.
     */
    @SerializedName("TXN_AMOUNT")
    @Expose
    private String txnAmount;
    @SerializedName("CALLBACK_URL")
    @Expose
    private String callbackUrl;
    @SerializedName("PaytmResponse")
    @Expose
    private PaytmResponse paytmResponse;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getMid() {
        return mid;
    }

    public String getOrderId() {
        return orderId;
    }

    public PaytmResponse getPaytmResponse() {
        return paytmResponse;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaytmResponse(PaytmResponse paytmResponse) {
        this.paytmResponse = paytmResponse;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    /**
     * Static nested classes let Gson build each level without an outer instance.
     */
    public static class PaytmResponse {

        @SerializedName("body")
        @Expose
        private Body body;

        public Body getBody() {
            return body;
        }

        public void setBody(Body body) {
            this.body = body;
        }

        public static class Body {

            /**
             * Typed Object, so its shape depends on the JSON, typically a Gson map for an object;
             * callers cast only after checking the type.
             */
            @SerializedName("extraParamsMap")
            @Expose
            private Object extraParamsMap;
            @SerializedName("txnToken")
            @Expose
            private String txnToken;
            /**
             * Primitive booleans read as false when their keys are absent, so a missing flag looks
             * the same as an explicit false.
             */
            @SerializedName("authenticated")
            @Expose
            private boolean authenticated;
            @SerializedName("isPromoCodeValid")
            @Expose
            private boolean isPromoCodeValid;

            public Object getExtraParamsMap() {
                return extraParamsMap;
            }

            public String getTxnToken() {
                return txnToken;
            }

            public boolean isAuthenticated() {
                return authenticated;
            }

            /**
             * Named isIsPromoCodeValid because the field already begins with "is"; the getter name
             * has no effect on the JSON key.
             */
            public boolean isIsPromoCodeValid() {
                return isPromoCodeValid;
            }

            public void setAuthenticated(boolean authenticated) {
                this.authenticated = authenticated;
            }

            public void setExtraParamsMap(Object extraParamsMap) {
                this.extraParamsMap = extraParamsMap;
            }

            public void setIsPromoCodeValid(boolean isPromoCodeValid) {
                this.isPromoCodeValid = isPromoCodeValid;
            }

            public void setTxnToken(String txnToken) {
                this.txnToken = txnToken;
            }
        }
    }
}
