/*
 * Holds per-topic statistics as Gson maps them from JSON: counts of videos, documents and tests,
 * counts of correct, incorrect and unattempted answers, and the topic's id, name, course name and
 * parent id.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or changing
 * fields makes previously serialized instances fail to deserialize.
 */
public class WeakTopic implements Serializable
{

    /**
     * The counts are primitive ints, so a key absent from the JSON leaves 0 rather than null. A
     * count of zero cannot be told apart from a missing one.
     */
    @SerializedName("vidCount")
    @Expose
    private int vidCount;
    @SerializedName("docCount")
    @Expose
    private int docCount;
    @SerializedName("testCount")
    @Expose
    private int testCount;
    @SerializedName("correct")
    @Expose
    private int correct;
    @SerializedName("inCorrect")
    @Expose
    private int inCorrect;
    @SerializedName("unAttempted")
    @Expose
    private int unAttempted;
    @SerializedName("topicId")
    @Expose
    private int topicId;
    @SerializedName("topicName")
    @Expose
    private String topicName;
    @SerializedName("courseName")
    @Expose
    private String courseName;
    /**
     * This is also an int, so a missing parent id reads as 0, the same as an actual id of 0.
     */
    @SerializedName("topicParentId")
    @Expose
    private int topicParentId;

    public int getCorrect() {
        return correct;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getInCorrect() {
        return inCorrect;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getTopicParentId() {
        return topicParentId;
    }

    public int getUnAttempted() {
        return unAttempted;
    }

    public int getVidCount() {
        return vidCount;
    }

    /**
     * The setters store values without checks, so negative counts are accepted.
     */
    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public void setInCorrect(int inCorrect) {
        this.inCorrect = inCorrect;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicParentId(int topicParentId) {
        this.topicParentId = topicParentId;
    }

    public void setUnAttempted(int unAttempted) {
        this.unAttempted = unAttempted;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }
}
