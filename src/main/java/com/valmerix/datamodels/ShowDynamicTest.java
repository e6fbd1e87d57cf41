/*
 * Wraps one server flag, isDynamicTestButtonShow, that Gson reads into a boolean; a missing key
 * leaves it false.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowDynamicTest {

    @Expose
    @SerializedName("isDynamicTestButtonShow")
    private boolean isDynamicTestButtonShow;

    public void setIsDynamicTestButtonShow(boolean isDynamicTestButtonShow) {
        this.isDynamicTestButtonShow=isDynamicTestButtonShow;
    }

    public boolean isIsDynamicTestButtonShow() {
        return isDynamicTestButtonShow;
    }
}
