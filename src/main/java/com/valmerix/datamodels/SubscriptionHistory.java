package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionHistory {

    /**
     * The explicit null matches the default. The list stays null unless set, so check for null
     * before iterating.
     */
    @Expose
    @SerializedName("subscriptionUserDetailsList")
    private ArrayList<SubscriptionUserDetailsList> subscriptionUserDetailsList = null;
    /**
     * An unset total reads 0.0.
     */
    @Expose
    @SerializedName("TotalAmount")
    private double totalAmount;

    public ArrayList<SubscriptionUserDetailsList> getSubscriptionUserDetailsList() {
        return subscriptionUserDetailsList;
    }

    public void setSubscriptionUserDetailsList(ArrayList<SubscriptionUserDetailsList> subscriptionUserDetailsList) {
        this.subscriptionUserDetailsList = subscriptionUserDetailsList;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

}
