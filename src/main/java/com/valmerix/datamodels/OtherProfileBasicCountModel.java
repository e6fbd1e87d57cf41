/*
 * Holds two profile counters, learning time and total correct answers, exactly as received from
 * JSON.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherProfileBasicCountModel {
    /**
     * Both values stay strings, so callers parse them before any arithmetic and handle null when a
     * key is missing.
     */
    @SerializedName("learningTime")
    @Expose
    private String learningTime;
    @SerializedName("totalCorrectAnswers")
    @Expose
    private String totalCorrectAnswers;

    public String getLearningTime() {
        return learningTime;
    }

    public String getTotalCorrectAnswers() {
        return totalCorrectAnswers;
    }

    public void setLearningTime(String learningTime) {
        this.learningTime = learningTime;
    }

    public void setTotalCorrectAnswers(String totalCorrectAnswers) {
        this.totalCorrectAnswers = totalCorrectAnswers;
    }
}
