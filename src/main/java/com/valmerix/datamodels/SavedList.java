/*
 * Describes one saved item as Gson parses it: identifiers, display text, an image, counts of
 * quizzes, documents, questions and videos, a rating, view and enrolment totals, and a numeric
 * saveListType. Every kind of saved entry uses the same shape, so fields that do not apply to a
 * given kind stay null, zero or false when their keys are absent. Values are read through getters
 * and can be overwritten through setters, and neither path checks them.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavedList {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * type is a free-form string and saveListType is a separate int; nothing in this class ties
     * the two together.
     */
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * couId is a string, while conId below is a long; they are independent fields with different
     * JSON keys.
     */
    @Expose
    @SerializedName("couId")
    private String couId;

    @Expose
    @SerializedName("quizCount")
    private int quizCount;

    @Expose
    @SerializedName("docCount")
    private int docCount;

    /**
     * Held as a long, so ids above the int range parse without overflow. It has no setter, so its
     * value comes from deserialization.
     */
    @Expose
    @SerializedName("conId")
    private long conId;

    @Expose
    @SerializedName("quesCount")
    private int quesCount;

    @Expose
    @SerializedName("vidCount")
    private int vidCount;

    @Expose
    @SerializedName("link")
    private String link;

    /**
     * Gson reads a JSON number such as 4.5 into this float. An absent key leaves 0.0, which cannot
     * be told apart from a real zero rating.
     */
    @Expose
    @SerializedName("rating")
    private float rating;

    /**
     * The key is spelled "practise", and the getter isPractise keeps that spelling; this field has
     * no setter.
     */
    @Expose
    @SerializedName("practise")
    private boolean practise;

    @Expose
    @SerializedName("views")
    private int views;

    @Expose
    @SerializedName("enrolled")
    private int enrolled;

    @Expose
    @SerializedName("saveListType")
    private int saveListType;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCouId() {
        return couId;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public int getDocCount() {
        return docCount;
    }

    public long getConId() {
        return conId;
    }

    public int getQuesCount() {
        return quesCount;
    }

    public int getVidCount() {
        return vidCount;
    }

    public String getLink() {
        return link;
    }

    public float getRating() {
        return rating;
    }

    public boolean isPractise() {
        return practise;
    }

    public int getViews() {
        return views;
    }

    public int getEnrolled() {
        return enrolled;
    }

    public int getSaveListType() {
        return saveListType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCouId(String couId) {
        this.couId = couId;
    }

    public void setQuizCount(int quizCount) {
        this.quizCount = quizCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public void setQuesCount(int quesCount) {
        this.quesCount = quesCount;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setEnrolled(int enrolled) {
        this.enrolled = enrolled;
    }

    public void setSaveListType(int saveListType) {
        this.saveListType = saveListType;
    }
}
