/*
 * Read-only Gson model of one course's progress. progress arrives as its own int and nothing here
 * computes it from the four counts. A reply with 3 of 10 contents viewed and 1 of 5 tests
 * therefore shows whatever progress value came with it. A missing key reads as 0.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How far the user got in one course: the percentage done and the counts behind it.
 */
public class CourseProgress {

    @SerializedName("progress")
    @Expose
    private int progress;
    @SerializedName("contentViewed")
    @Expose
    private int contentViewed;
    @SerializedName("totalContent")
    @Expose
    private int totalContent;
    @SerializedName("testsAttempted")
    @Expose
    private int testsAttempted;
    @SerializedName("totalTests")
    @Expose
    private int totalTests;

    public int getProgress() {
        return progress;
    }

    public int getContentViewed() {
        return contentViewed;
    }

    public int getTotalContent() {
        return totalContent;
    }

    public int getTestsAttempted() {
        return testsAttempted;
    }

    public int getTotalTests() {
        return totalTests;
    }
}
