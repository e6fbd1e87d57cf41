package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

import java.util.ArrayList;

public class SubscriptionHistory {

    /**
     * The explicit null matches the default. The list stays null unless set, so check for null
     * before iterating.
     */
    @a
    @c("subscriptionUserDetailsList")
    private ArrayList<SubscriptionUserDetailsList> subscriptionUserDetailsList = null;
    /**
     * An unset total reads 0.0.
     */
    @a
    @c("TotalAmount")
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
