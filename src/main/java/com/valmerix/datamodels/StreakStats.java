package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

/**
 * Counts and times are Strings, not numbers, and stay null until set.
 */
public class StreakStats {

    @a
    @c("docCount")
    private String docCount;
    @a
    @c("longestStreakCount")
    private String longestStreakCount;
    @a
    @c("streakCount")
    private String streakCount;
    @a
    @c("testCount")
    private String testCount;
    /**
     * The annotation string is all lower case, while the field is camel case; renaming the field
     * leaves that string unchanged. This is the only field here without a setter.
     */
    @a
    @c("totallearningdays")
    private String totalLearningDays;
    @a
    @c("totalReadTime")
    private String totalReadTime;
    @a
    @c("userId")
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
