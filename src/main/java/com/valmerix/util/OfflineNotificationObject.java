/*
 * Gson model for one category of notifications: "catId" names the category and the "data" array is
 * read into a list of OfflineNotification entries. It is Serializable like its entries.
 */
package com.valmerix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OfflineNotificationObject implements Serializable {
    @Expose
    @SerializedName("catId")
    private String catId;
    @Expose
    @SerializedName("data")
    private ArrayList<OfflineNotification> offlineNotifications;

    public String getCatId() {
        return catId;
    }

    /**
     * Returns the stored list itself, so callers share and can change it; null when "data" was
     * absent.
     */
    public ArrayList<OfflineNotification> getOfflineNotifications() {
        return offlineNotifications;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setOfflineNotifications(ArrayList<OfflineNotification> offlineNotifications) {
        this.offlineNotifications = offlineNotifications;
    }
}
