/*
 * Carries a version-check reply from JSON: a required version number, a message, two URL strings
 * and a flag for whether the update is forced, each with a setter as well as a getter.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForceUpdateResponse implements Serializable {
    @Expose
    @SerializedName("Version")
    private int version;

    @Expose
    @SerializedName("Message")
    private String message;

    @Expose
    @SerializedName("PlayStoreVersionUrl")
    private String playStoreVersionUrl;

    @Expose
    @SerializedName("Url")
    private String url;

    /**
     * isForce defaults to false when the key is absent; its setter is named setIsForce while its
     * getter is isForce().
     */
    @Expose
    @SerializedName("IsForce")
    private boolean isForce;


    public int getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    public String getPlayStoreVersionUrl() {
        return playStoreVersionUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlayStoreVersionUrl(String playStoreVersionUrl) {
        this.playStoreVersionUrl = playStoreVersionUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsForce(boolean force) {
        isForce = force;
    }
}
