/*
 * Gson binding that puts sub-course counts and ids, as in SubCourse, alongside item fields such as
 * conId, type, link, views and name. Fields are declared in two groups, with the getters for
 * currentBundleId and baseCourseId placed between them; this has no effect on how Gson maps keys.
 * commonCount, isInfinity, sortOrder, iconLink, link and name have getters only, so they change
 * only through deserialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCourseContent {

    @Expose
    @SerializedName("image")
    private String image;


    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("docCount")
    private int docCount;

    @Expose
    @SerializedName("quizCount")
    private int quizCount;

    @Expose
    @SerializedName("vidCount")
    private int vidCount;

    @Expose
    @SerializedName("commonCount")
    private int commonCount;

    @Expose
    @SerializedName("subCourseId")
    private String subCourseId;

    @Expose
    @SerializedName("baseCourseId")
    private String baseCourseId;

    @Expose
    @SerializedName("currentbundleId")
    private int currentBundleId;

    /**
     * A double that defaults to 0.0 when absent, so a rating of 0.0 and a missing key cannot be
     * told apart here.
     */
    @Expose
    @SerializedName("avgRating")
    private double avgRating;
    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public void setCurrentBundleId(int currentBundleId) {
        this.currentBundleId = currentBundleId;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public void setBaseCourseId(String baseCourseId) {
        this.baseCourseId = baseCourseId;
    }

    /**
     * conId and views are long, so a value above 2147483647 parses without overflow. A JSON number
     * beyond long range makes Gson throw and fail the whole parse.
     */
    @Expose
    @SerializedName("conId")
    private long conId;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * A boolean that stays false when the key is missing. Its getter shares the name isInfinity
     * with the field.
     */
    @Expose
    @SerializedName("isInfinity")
    private boolean isInfinity;

    /**
     * sortOrder is only stored here and nothing in this class sorts by it, so ordering is left to
     * callers.
     */
    @Expose
    @SerializedName("sortOrder")
    private int sortOrder;

    @Expose
    @SerializedName("iconLink")
    private String iconLink;

    @Expose
    @SerializedName("userName")
    private String userName;


    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("views")
    private long views;

    @Expose
    @SerializedName("name")
    private String name;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public void setQuizCount(int quizCount) {
        this.quizCount = quizCount;
    }

    public int getVidCount() {
        return vidCount;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }

    public int getCommonCount() {
        return commonCount;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public void setSubCourseId(String subCourseId) {
        this.subCourseId = subCourseId;
    }


    public long getConId() {
        return conId;
    }

    public void setConId(long conId) {
        this.conId = conId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public boolean isInfinity() {
        return isInfinity;
    }


    public int getSortOrder() {
        return sortOrder;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLink() {
        return link;
    }

    public long getViews() {
        return views;
    }

    /**
     * Replaces the count outright; it does not add to the value read from JSON.
     */
    public void setViews(long views) {
        this.views = views;
    }

    public String getName() {
        return name;
    }

    public double getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(double avgRating) {
        this.avgRating = avgRating;
    }
}
