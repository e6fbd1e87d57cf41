package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

/**
 * Carries both course-style fields (counts, subCourseId, avgRating) and item-style fields (conId,
 * type, link, views). Fields an object wasn't filled with keep their defaults of 0, 0.0, false or
 * null. Unlike SubCourse, this class is not Serializable.
 */
public class SubCourseContent {

    @a
    @c("image")
    private String image;


    @a
    @c("title")
    private String title;

    @a
    @c("docCount")
    private int docCount;

    @a
    @c("quizCount")
    private int quizCount;

    @a
    @c("vidCount")
    private int vidCount;

    @a
    @c("commonCount")
    private int commonCount;

    @a
    @c("subCourseId")
    private String subCourseId;

    @a
    @c("baseCourseId")
    private String baseCourseId;

    @a
    @c("currentbundleId")
    private int currentBundleId;

    /**
     * A double, so an unset rating reads 0.0, the same as a real zero rating.
     */
    @a
    @c("avgRating")
    private double avgRating;
    /**
     * Field declarations continue after these accessors; the order of members has no effect.
     */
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

    @a
    @c("conId")
    private long conId;

    @a
    @c("type")
    private String type;

    @a
    @c("isInfinity")
    private boolean isInfinity;

    @a
    @c("sortOrder")
    private int sortOrder;

    @a
    @c("iconLink")
    private String iconLink;

    @a
    @c("userName")
    private String userName;


    @a
    @c("link")
    private String link;

    @a
    @c("views")
    private long views;

    @a
    @c("name")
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

    /**
     * Read-only in this class, as are isInfinity, sortOrder, iconLink, link and name: none of them
     * has a setter.
     */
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


    /**
     * Returns false when the field was never set.
     */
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
