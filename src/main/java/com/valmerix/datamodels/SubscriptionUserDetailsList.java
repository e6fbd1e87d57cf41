package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Despite its name, each instance is a single entry, not a list; SubscriptionHistory holds a list
 * of these.
 */
public class SubscriptionUserDetailsList {

    @Expose
    @SerializedName("UserId")
    private int userId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("UserLink")
    private String userLink;
    @Expose
    @SerializedName("Amount")
    private double amount;
    /**
     * Kept as raw text; no date parsing or format check happens here.
     */
    @Expose
    @SerializedName("PurchasedDate")
    private String purchasedDate;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserLink() {
        return userLink;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPurchasedDate() {
        return purchasedDate;
    }

    public void setPurchasedDate(String purchasedDate) {
        this.purchasedDate = purchasedDate;
    }

}
