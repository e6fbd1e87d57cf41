/*
 * Maps the same keys as TransactionStatusModel for amount, gift details, the gift and
 * payment-complete flags, the subscription page link and the transaction id, but none of the
 * bundle or user keys. Gson skips unknown keys by default, so one payload can be parsed into
 * either class, and this one simply drops the extra data.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionStatusModelNew {

    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("GiftSubCoupon")
    private String giftSubCoupon;
    @Expose
    @SerializedName("GiftSubEmailId")
    private String giftSubEmailId;
    @Expose
    @SerializedName("GiftSubName")
    private String giftSubName;
    @Expose
    @SerializedName("GiftSubphn")
    private String giftSubphn;
    /**
     * Boxed Boolean, so it stays null when the key is absent; unboxing getIsGift() or
     * getIspaymentComplete() into a boolean, as in if (m.getIsGift()), then throws
     * NullPointerException, while Boolean.TRUE.equals(m.getIsGift()) yields false for null.
     */
    @Expose
    @SerializedName("isGift")
    private Boolean isGift;
    @Expose
    @SerializedName("ispaymentComplete")
    private Boolean ispaymentComplete;
    @Expose
    @SerializedName("subscriptionPageLink")
    private String subscriptionPageLink;
    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    public String getAmount() {
        return amount;
    }

    public String getGiftSubCoupon() {
        return giftSubCoupon;
    }

    public String getGiftSubEmailId() {
        return giftSubEmailId;
    }

    public String getGiftSubName() {
        return giftSubName;
    }

    public String getGiftSubphn() {
        return giftSubphn;
    }

    public Boolean getIsGift() {
        return isGift;
    }

    public Boolean getIspaymentComplete() {
        return ispaymentComplete;
    }

    public String getSubscriptionPageLink() {
        return subscriptionPageLink;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGiftSubCoupon(String giftSubCoupon) {
        this.giftSubCoupon = giftSubCoupon;
    }

    public void setGiftSubEmailId(String giftSubEmailId) {
        this.giftSubEmailId = giftSubEmailId;
    }

    public void setGiftSubName(String giftSubName) {
        this.giftSubName = giftSubName;
    }

    public void setGiftSubphn(String giftSubphn) {
        this.giftSubphn = giftSubphn;
    }

    public void setIsGift(Boolean isGift) {
        this.isGift = isGift;
    }

    public void setIspaymentComplete(Boolean ispaymentComplete) {
        this.ispaymentComplete = ispaymentComplete;
    }

    public void setSubscriptionPageLink(String subscriptionPageLink) {
        this.subscriptionPageLink = subscriptionPageLink;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

}
