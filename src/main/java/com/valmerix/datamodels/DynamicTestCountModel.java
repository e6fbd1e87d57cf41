package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

public class DynamicTestCountModel {
    /**
     * Integer, not int, so an absent count stays null. Callers must handle null before unboxing.
     */
    @a
    @c("dynamicTestCount")
    private Integer dynamicTestCount;

    public Integer getDynamicTestCount() {
        return dynamicTestCount;
    }

    public void setDynamicTestCount(Integer dynamicTestCount) {
        this.dynamicTestCount = dynamicTestCount;
    }
}
