/*
 * Carries three per-difficulty question counts read from the JSON keys questionCountEasy,
 * questionCountMedium and questionCountHard. A key absent from the JSON leaves its int at 0.
 * Unlike Question, this class is not Serializable.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionTypeCount {
    /**
     * The getters and setters read and write these three ints directly, with no range check, so
     * negative counts pass through unchanged.
     */
    @Expose
    @SerializedName("questionCountEasy")
    private int questionCountEasy;
    @Expose
    @SerializedName("questionCountHard")
    private int questionCountHard;
    @Expose
    @SerializedName("questionCountMedium")
    private int questionCountMedium;

    public int getQuestionCountEasy() {
        return questionCountEasy;
    }

    public int getQuestionCountHard() {
        return questionCountHard;
    }

    public int getQuestionCountMedium() {
        return questionCountMedium;
    }

    public void setQuestionCountEasy(int questionCountEasy) {
        this.questionCountEasy = questionCountEasy;
    }

    public void setQuestionCountHard(int questionCountHard) {
        this.questionCountHard = questionCountHard;
    }

    public void setQuestionCountMedium(int questionCountMedium) {
        this.questionCountMedium = questionCountMedium;
    }
}
