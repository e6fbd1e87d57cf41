/*
 * Read-only Gson model of a test in a class group: a guid string and a display name, both null
 * when missing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test attempted inside a class group.
 */
public class ClassTestList {

    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("name")
    @Expose
    private String name;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }
}
