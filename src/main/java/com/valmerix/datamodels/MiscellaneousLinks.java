/*
 * Holds two link strings parsed from JSON under the keys named in the annotations, exposed through
 * plain getters and setters.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiscellaneousLinks {

    /**
     * Gson leaves a field null when its key is absent, so callers check for null before using
     * either link.
     */
    @SerializedName("switchToValmeRixLink")
    @Expose
    private String switchToValmeRixLink;
    @SerializedName("telegramLink")
    @Expose
    private String telegramLink;

    public String getSwitchToValmeRixLink() {
        return switchToValmeRixLink;
    }

    public String getTelegramLink() {
        return telegramLink;
    }

    public void setSwitchToValmeRixLink(String switchToValmeRixLink) {
        this.switchToValmeRixLink = switchToValmeRixLink;
    }

    public void setTelegramLink(String telegramLink) {
        this.telegramLink = telegramLink;
    }
}
