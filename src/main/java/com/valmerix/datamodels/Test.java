/*
 * Holds one record of scores, ranks, counts and flags that Gson fills from JSON by reflection.
 * Each field is matched to the key named in its @SerializedName, so those key strings, not the
 * Java field names, set the wire format. Ranks, percentages and accuracy are kept as text, counts
 * and times as int, and scores as double. Only some fields have setters, so the rest change only
 * through parsing. Instances can also go through Java serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes bytes serialized from the earlier shape fail to load with
 * InvalidClassException.
 */
public class Test implements Serializable{

    /**
     * Held as a String, so Gson's String adapter stores either a JSON string or the text of a JSON
     * number here unparsed; percentage, percentile, rank and maxRank behave the same way.
     */
    @Expose
    @SerializedName("accuracy")
    private String accuracy;
    @Expose
    @SerializedName("avgScore")
    private double avgScore;
    /**
     * The JSON key is couId, not courseId, and Gson matches keys case-sensitively, so renaming the
     * field changes nothing but editing this key string breaks the mapping.
     */
    @Expose
    @SerializedName("couId")
    private String courseId;
    /**
     * The key uses a lowercase b; being primitive, the field stays 0 when the key is absent, which
     * a reader cannot tell from a real 0.
     */
    @Expose
    @SerializedName("currentbundleId")
    private int currentBundleId;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("friendName")
    private String friendName;
    @Expose
    @SerializedName("friendScore")
    private double friendScore;
    @Expose
    @SerializedName("guid")
    private String guid;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("isInfinity")
    private boolean isInfinity;
    @Expose
    @SerializedName("maxRank")
    private String maxRank;
    @Expose
    @SerializedName("maxScore")
    private double maxScore;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The key begins with an uppercase P, unlike the camelCase keys around it.
     */
    @Expose
    @SerializedName("ParentSubcourseTitle")
    private String parentSubCourseTitle;
    @Expose
    @SerializedName("percentage")
    private String percentage;
    @Expose
    @SerializedName("percentile")
    private String percentile;
    @Expose
    @SerializedName("practise")
    private boolean practise;
    @Expose
    @SerializedName("rank")
    private String rank;
    @Expose
    @SerializedName("score")
    private double score;
    @Expose
    @SerializedName("sortOrder")
    private int sortOrder;
    @Expose
    @SerializedName("subCourseId")
    private String subCourseId;
    @Expose
    @SerializedName("time")
    private int time;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("totalQues")
    private int totalQues;
    @Expose
    @SerializedName("userName")
    private String userName;
    private boolean isEnabled = true;

    /**
     * Gson creates instances through this no-arg constructor when one exists, which is what lets
     * initializers such as isEnabled = true take effect on parsed objects.
     */
    public Test() {
    }

    /**
     * accuracy, avgScore, friendName, friendScore, guid, isInfinity, parentSubCourseTitle,
     * percentage, percentile, practise, subCourseId, totalQues and userName have no setter here,
     * so they change only through parsing or deserialization.
     */
    public String getAccuracy() {
        return accuracy;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public String getDate() {
        return date;
    }

    public String getFriendName() {
        return friendName;
    }

    public double getFriendScore() {
        return friendScore;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public String getMaxRank() {
        return maxRank;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public String getName() {
        return name;
    }

    public String getParentSubCourseTitle() {
        return parentSubCourseTitle;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getRank() {
        return rank;
    }

    public double getScore() {
        return score;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isPractise() {
        return practise;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCurrentBundleId(int currentBundleId) {
        this.currentBundleId = currentBundleId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxRank(String maxRank) {
        this.maxRank = maxRank;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
