/*
 * Carries one related bundle's id, title and image as three strings mapped from JSON by Gson, with
 * plain getters and setters and no validation.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Relatedbundle {

    @Expose
    @SerializedName("bundleId")
    private String bundleId;
    @Expose
    @SerializedName("bundleTitle")
    private String bundleTitle;
    /**
     * Holds whatever string the server sends; a missing key leaves it null, so image-loading code
     * must handle null.
     */
    @Expose
    @SerializedName("bundleImage")
    private String bundleImage;

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getBundleImage() {
        return bundleImage;
    }

    public void setBundleImage(String bundleImage) {
        this.bundleImage = bundleImage;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public void setBundleTitle(String bundleTitle) {
        this.bundleTitle = bundleTitle;
    }
}
