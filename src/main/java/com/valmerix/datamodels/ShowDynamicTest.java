package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

/**
 * Holds one flag from the JSON; a missing key reads as false.
 */
public class ShowDynamicTest {

    @a
    @c("isDynamicTestButtonShow")
    private boolean isDynamicTestButtonShow;

    public void setIsDynamicTestButtonShow(boolean isDynamicTestButtonShow) {
        this.isDynamicTestButtonShow=isDynamicTestButtonShow;
    }

    public boolean isIsDynamicTestButtonShow() {
        return isDynamicTestButtonShow;
    }
}
