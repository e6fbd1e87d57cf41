/*
 * Holds one entry of a feed as read from JSON by Gson: each @SerializedName gives the exact JSON
 * key a field is filled from and written to, and @Expose keeps the field in play when the Gson
 * instance is built to skip unannotated fields. One class carries keys for several kinds of entry,
 * so any given entry may leave many of these fields null. Every field has a getter, but only a
 * handful have setters, so those few are the only values meant to change after parsing.
 * Implementing Serializable lets a whole entry travel through Java serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes bytes written by the earlier shape fail to load with
 * InvalidClassException.
 */
public class Feed implements Serializable {
    @Expose
    @SerializedName("auImage")
    private String auImage;

    @Expose
    @SerializedName("auName")
    private String auName;

    @Expose
    @SerializedName("couId")
    private String couId;

    @Expose
    @SerializedName("auUId")
    private String auUId;

    /**
     * dCount and the other counters below (qCount, views, vCount, quesCount) are Strings, so Gson
     * stores a JSON number such as 12 as the text "12" and callers must parse it before doing
     * arithmetic; an absent key leaves null, not 0.
     */
    @Expose
    @SerializedName("dCount")
    private String dCount;

    @Expose
    @SerializedName("fId")
    private String fId;

    @Expose
    @SerializedName("fPost")
    private String fPost;

    @Expose
    @SerializedName("pAnsUserImage")
    private String pAnsUserImage;

    @Expose
    @SerializedName("pAnsUserName")
    private String pAnsUserName;

    /**
     * conId is the one long field: a missing key leaves 0, and a value beyond the long range makes
     * Gson throw and fail the whole entry rather than only this field.
     */
    @Expose
    @SerializedName("conId")
    private long conId;

    @Expose
    @SerializedName("conType")
    private String conType;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("pAnswerId")
    private String pAnswerId;

    @Expose
    @SerializedName("pAnswerLikes")
    private String pAnswerLikes;

    @Expose
    @SerializedName("pAnswerUserId")
    private String pAnswerUserId;

    @Expose
    @SerializedName("qId")
    private String qId;

    @Expose
    @SerializedName("qTitle")
    private String qTitle;

    @Expose
    @SerializedName("qTime")
    private String qTime;

    @Expose
    @SerializedName("qCount")
    private String qCount;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("uId")
    private String uId;

    @Expose
    @SerializedName("views")
    private String views;

    @Expose
    @SerializedName("vCount")
    private String vCount;

    @Expose
    @SerializedName("enrolled")
    private String enrolled;

    @Expose
    @SerializedName("rating")
    private String rating;

    @Expose
    @SerializedName("otherUsers")
    private String otherUsers;

    @Expose
    @SerializedName("numberOfPages")
    private String numberOfPages;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("pAnsTotalAnswer")
    private String pAnsTotalAnswer;

    @Expose
    @SerializedName("pAnswerDate")
    private String pAnswerDate;

    @Expose
    @SerializedName("pAnswer")
    private String pAnswer;

    /**
     * upvoted and saved are primitive booleans, so an entry whose JSON lacks these keys reads as
     * false, which cannot be told apart from an explicit false.
     */
    @Expose
    @SerializedName("upvoted")
    private boolean upvoted;

    @Expose
    @SerializedName("saved")
    private boolean saved;

    @Expose
    @SerializedName("uploadedBy")
    private String uploadedBy;

    /**
     * type is a primitive int that defaults to 0 when absent; a fraction such as 1.5 under this
     * key makes Gson throw instead of rounding.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("tagName")
    private String tagName;

    @Expose
    @SerializedName("quesCount")
    private String quesCount;

    @Expose
    @SerializedName("filter")
    private String filter;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("uploaderName")
    private String uploaderName;

    public String getAuImage() {
        return auImage;
    }

    public String getAuName() {
        return auName;
    }

    public String getCourseId() {
        return couId;
    }

    public String getAuUId() {
        return auUId;
    }

    public String getDCount() {
        return dCount;
    }

    public String getFId() {
        return fId;
    }

    public String getFPost() {
        return fPost;
    }

    public String getPAnsUserImage() {
        return pAnsUserImage;
    }

    public String getPAnsUserName() {
        return pAnsUserName;
    }

    public long getConId() {
        return conId;
    }

    public String getConType() {
        return conType;
    }

    public String getImage() {
        return image;
    }

    public String getPAnswerId() {
        return pAnswerId;
    }

    public String getPAnswerLikes() {
        return pAnswerLikes;
    }

    public String getPAnswerUserId() {
        return pAnswerUserId;
    }

    public String getQId() {
        return qId;
    }

    public String getQTitle() {
        return qTitle;
    }

    public String getQTime() {
        return qTime;
    }

    public String getQCount() {
        return qCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUId() {
        return uId;
    }

    public String getVCount() {
        return vCount;
    }

    public String getEnrolled() {
        return enrolled;
    }

    public String getRating() {
        return rating;
    }

    public String getOtherUsers() {
        return otherUsers;
    }

    public String getNumberOfPages() {
        return numberOfPages;
    }

    public String getDate() {
        return date;
    }

    public String getPAnsTotalAnswer() {
        return pAnsTotalAnswer;
    }

    public String getPAnswerDate() {
        return pAnswerDate;
    }

    public String getPAnswer() {
        return pAnswer;
    }

    public boolean isUpvoted() {
        return upvoted;
    }

    public boolean isSaved() {
        return saved;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public String getViews() {
        return views;
    }

    public int getType() {
        return type;
    }

    public String getTagName() {
        return tagName;
    }

    public String getQuesCount() {
        return quesCount;
    }

    public String getFilter() {
        return filter;
    }

    public String getLink() {
        return link;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    /**
     * Setters exist only for pAnswerLikes, enrolled, upvoted, saved, type, numberOfPages, image,
     * date and filter; each overwrites the field on this same instance, so every holder of the
     * reference sees the change and it is written out again if the object is reserialized.
     */
    public void setPAnswerLikes(String pAnswerLikes) {
        this.pAnswerLikes = pAnswerLikes;
    }

    public void setEnrolled(String enrolled) {
        this.enrolled = enrolled;
    }

    public void setUpvoted(boolean upvoted) {
        this.upvoted = upvoted;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNumberOfPages(String numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
