/*
 * Holds one search result row decoded by Gson. A single flat record carries counts, ratings, test
 * figures and links, and a given row may fill only some of them. listType and type are plain
 * strings stored as received, so any choice between row kinds happens in the caller. Most numbers
 * are boxed Integer or Double values that stay null when their key is missing, while the two
 * booleans fall back to false.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseActivitySearchResult {

    /**
     * The course ids are strings, while conId and testId below are Integers; the class never
     * converts between them.
     */
    @SerializedName("subCourseId")
    @Expose
    private String subCourseId;

    @SerializedName("baseCourseId")
    @Expose
    private String baseCourseId;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * A boxed Double that is null when the key is absent; unboxing it into a double throws
     * NullPointerException, so check for null first.
     */
    @SerializedName("avgRating")
    @Expose
    private Double avgRating;

    @SerializedName("views")
    @Expose
    private Integer views;

    @SerializedName("iconLink")
    @Expose
    private String iconLink;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("listType")
    @Expose
    private String listType;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Primitive, so a missing key reads as false, the same as an explicit false.
     */
    @SerializedName("practise")
    @Expose
    private boolean practise;


    @SerializedName("name")
    @Expose
    private String name;

    /**
     * vidCount, quizCount and docCount are boxed Integers; each is null, not 0, when its key is
     * missing.
     */
    @SerializedName("vidCount")
    @Expose
    private Integer vidCount;

    @SerializedName("quizCount")
    @Expose
    private Integer quizCount;

    /**
     * An Integer, while ContentPageResponse keeps conId as a String, so comparing the two needs a
     * conversion.
     */
    @SerializedName("conId")
    @Expose
    private Integer conId;

    @SerializedName("testId")
    @Expose
    private Integer testId;

    @SerializedName("time")
    @Expose
    private Integer time;

    @SerializedName("totalQues")
    @Expose
    private Integer totalQues;

    /**
     * A Double, so a fractional score is kept; it is null when the row carries no score.
     */
    @SerializedName("score")
    @Expose
    private Double score;

    @SerializedName("docCount")
    @Expose
    private Integer docCount;

    /**
     * Primitive like practise, so it defaults to false when the key is missing.
     */
    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;

    /**
     * A plain stored value; nothing here computes it from the other counts.
     */
    @SerializedName("commonCount")
    @Expose
    private Integer commonCount;

    public Double getAvgRating() {
        return avgRating;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public Integer getCommonCount() {
        return commonCount;
    }

    public Integer getConId() {
        return conId;
    }

    public Integer getDocCount() {
        return docCount;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getLink() {
        return link;
    }

    public String getListType() {
        return listType;
    }

    public String getName() {
        return name;
    }

    public Integer getQuizCount() {
        return quizCount;
    }

    public Double getScore() {
        return score;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public Integer getTestId() {
        return testId;
    }

    public Integer getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalQues() {
        return totalQues;
    }

    public String getType() {
        return type;
    }

    public Integer getVidCount() {
        return vidCount;
    }

    public Integer getViews() {
        return views;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isPractise() {
        return practise;
    }

    public void setAvgRating(Double avgRating) {
        this.avgRating = avgRating;
    }

    public void setBaseCourseId(String baseCourseId) {
        this.baseCourseId = baseCourseId;
    }

    public void setCommonCount(Integer commonCount) {
        this.commonCount = commonCount;
    }

    public void setConId(Integer conId) {
        this.conId = conId;
    }

    public void setDocCount(Integer docCount) {
        this.docCount = docCount;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public void setInfinity(boolean infinity) {
        isInfinity = infinity;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPractise(boolean practise) {
        this.practise = practise;
    }

    public void setQuizCount(Integer quizCount) {
        this.quizCount = quizCount;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setSubCourseId(String subCourseId) {
        this.subCourseId = subCourseId;
    }

    public void setTestId(Integer testId) {
        this.testId = testId;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalQues(Integer totalQues) {
        this.totalQues = totalQues;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVidCount(Integer vidCount) {
        this.vidCount = vidCount;
    }

    public void setViews(Integer views) {
        this.views = views;
    }
}
