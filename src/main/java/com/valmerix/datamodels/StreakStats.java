/*
 * Gson binding for seven streak and activity figures, all held as String. Every field except
 * totalLearningDays has a setter, so totalLearningDays changes only through deserialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreakStats {

    /**
     * Counts arrive as strings, so a missing key leaves null rather than 0. Callers must handle
     * null before parsing a value such as "12" into a number.
     */
    @Expose
    @SerializedName("docCount")
    private String docCount;
    @Expose
    @SerializedName("longestStreakCount")
    private String longestStreakCount;
    @Expose
    @SerializedName("streakCount")
    private String streakCount;
    @Expose
    @SerializedName("testCount")
    private String testCount;
    @Expose
    @SerializedName("totallearningdays")
    private String totalLearningDays;
    @Expose
    @SerializedName("totalReadTime")
    private String totalReadTime;
    @Expose
    @SerializedName("userId")
    private String userId;

    public String getDocCount() {
        return docCount;
    }

    public String getLongestStreakCount() {
        return longestStreakCount;
    }

    public String getStreakCount() {
        return streakCount;
    }

    public String getTestCount() {
        return testCount;
    }

    public String getTotalLearningDays() {
        return totalLearningDays;
    }

    public String getTotalReadTime() {
        return totalReadTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setDocCount(String docCount) {
        this.docCount = docCount;
    }

    public void setLongestStreakCount(String longestStreakCount) {
        this.longestStreakCount = longestStreakCount;
    }

    public void setStreakCount(String streakCount) {
        this.streakCount = streakCount;
    }

    public void setTestCount(String testCount) {
        this.testCount = testCount;
    }

    public void setTotalReadTime(String totalReadTime) {
        this.totalReadTime = totalReadTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
