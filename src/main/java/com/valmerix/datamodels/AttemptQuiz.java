/*
 * Carries one quiz attempt as Gson reads it from JSON: limits and messages, bundle and id values,
 * usage flags, the remaining time and two question lists. Because it implements Serializable, the
 * whole object, lists included, can pass through Java serialization, and that requires each
 * Question in those lists to be serializable too. Fields whose keys are missing keep their
 * defaults, so numbers read 0, booleans false and references null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AttemptQuiz implements Serializable{

    @SerializedName("attemptLimit")
    @Expose
    private int attemptLimit;
    @SerializedName("attemptMessage")
    @Expose
    private String attemptMessage;
    @SerializedName("commondata")
    @Expose
    private String commonData;
    @SerializedName("currentbundleId")
    @Expose
    private int currentBundleId;
    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;
    /**
     * Kept as a String rather than a boolean, so callers work with the text as received;
     * isUseCommonData below is stored the same way.
     */
    @SerializedName("isusecalculator")
    @Expose
    private String isUseCalculator;
    @SerializedName("isusecommondata")
    @Expose
    private String isUseCommonData;
    @SerializedName("practise")
    @Expose
    private boolean practise;
    /**
     * Filled from the "ques" key, separately from the "questions" list below; the two are never
     * merged here, and only the second has a setter.
     */
    @SerializedName("ques")
    @Expose
    private ArrayList<Question> ques;
    @SerializedName("questions")
    @Expose
    private ArrayList<Question> questions;
    /**
     * A double, so fractional seconds in the JSON are kept; it stays 0 when the key is missing.
     */
    @SerializedName("remainingSeconds")
    @Expose
    private double remainingSeconds;
    @SerializedName("resultUrl")
    @Expose
    private String resultUrl;
    @SerializedName("title")
    @Expose
    private String title;

    public int getAttemptLimit() {
        return attemptLimit;
    }

    public String getAttemptMessage() {
        return attemptMessage;
    }

    public String getCommonData() {
        return commonData;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public String getGuid() {
        return guid;
    }

    public int getId() {
        return id;
    }

    public String getIsUseCalculator() {
        return isUseCalculator;
    }

    public String getIsUseCommonData() {
        return isUseCommonData;
    }

    public ArrayList<Question> getQues() {
        return ques;
    }

    /**
     * Returns the held list itself, not a copy, so changes a caller makes show up in this object.
     */
    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public double getRemainingSeconds() {
        return remainingSeconds;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isPractise() {
        return practise;
    }

    public void setCurrentBundleId(int currentBundleId) {
        this.currentBundleId = currentBundleId;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfinity(boolean infinity) {
        isInfinity = infinity;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
