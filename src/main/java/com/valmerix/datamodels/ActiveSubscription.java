/*
 * Holds one subscription record that Gson fills from JSON keys matching each @SerializedName,
 * exposing the values through plain getters and setters; the only constructor sets just the course
 * id and leaves the other fields null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveSubscription{

    @SerializedName("bundleIds")
    @Expose
    private String bundleIds;
    @SerializedName("courseId")
    @Expose
    private int courseId;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("isInfinity")
    @Expose
    private Boolean isInfinity;
    @SerializedName("startDate")
    @Expose
    private String startDate;

    /**
     * The Integer argument unboxes into the int field, so passing null throws a
     * NullPointerException here.
     */
    public ActiveSubscription(Integer id) {
        courseId = id;
    }

    public String getBundleIds() {
        return bundleIds;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Returns the boxed value as stored, which is null when the key was absent; a caller that
     * unboxes it would then throw.
     */
    public Boolean getIsInfinity() {
        return isInfinity;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setBundleIds(String bundleIds) {
        this.bundleIds = bundleIds;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsInfinity(Boolean isInfinity) {
        this.isInfinity = isInfinity;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
