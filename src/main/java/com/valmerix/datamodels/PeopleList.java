/*
 * Gson fills one contact from capitalized JSON keys; all six values are plain strings with getters
 * only, so flags and dates are not interpreted here.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A chat contact. requestReceived is "1" while the contact's chat request waits for an answer.
 */
public class PeopleList {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * The request flag is text, not a boolean, so it must be compared with equals, as in
     * "1".equals(value), never with ==; blockSetting is likewise a string.
     */
    @SerializedName("RequestReceived")
    @Expose
    private String requestReceived;
    @SerializedName("BlockSetting")
    @Expose
    private String blockSetting;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getRequestReceived() {
        return requestReceived;
    }

    public String getBlockSetting() {
        return blockSetting;
    }
}
