/*
 * Read-only Gson model of one educator, with capitalized JSON keys: userId, name, designation and
 * image. All four are strings, so a UserId sent as a JSON number is stored in its text form.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A top educator shown on the partner page.
 */
public class Educator {

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Designation")
    @Expose
    private String designation;
    @SerializedName("Image")
    @Expose
    private String image;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getImage() {
        return image;
    }
}
