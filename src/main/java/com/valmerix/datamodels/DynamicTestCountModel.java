/*
 * Gson model for one dynamicTestCount value. It is an Integer, so it stays null when the JSON
 * lacks the field, and unboxing it without a check throws.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicTestCountModel {
    @Expose
    @SerializedName("dynamicTestCount")
    private Integer dynamicTestCount;

    public Integer getDynamicTestCount() {
        return dynamicTestCount;
    }

    public void setDynamicTestCount(Integer dynamicTestCount) {
        this.dynamicTestCount = dynamicTestCount;
    }
}
