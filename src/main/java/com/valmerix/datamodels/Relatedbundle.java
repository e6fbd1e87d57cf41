package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

/**
 * Gson model for one related bundle entry. All three fields are Strings and are null when their
 * key is missing from the JSON.
 */
public class Relatedbundle {

    @a
    @c("bundleId")
    private String bundleId;
    @a
    @c("bundleTitle")
    private String bundleTitle;
    @a
    @c("bundleImage")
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
