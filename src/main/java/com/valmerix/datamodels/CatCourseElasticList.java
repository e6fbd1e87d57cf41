/*
 * Holds one course entry, mapping its dates, counts, rating, price and text fields from JSON
 * through Gson's @SerializedName keys. It has no logic of its own: each getter returns its field
 * unchanged and each setter overwrites one field, so values are only as current as the last parse
 * or set call. Missing keys leave numeric fields at 0, booleans false and strings null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatCourseElasticList {

    /**
     * Held as a long, as are createdDate, publishDate and termDate, so numeric JSON values too
     * large for an int still fit.
     */
    @SerializedName("approvalDate")
    @Expose
    private long approvalDate;
    /**
     * Parsed as given and not computed from ratingCount here, so the two can disagree if either is
     * set on its own.
     */
    @SerializedName("avgRating")
    @Expose
    private double avgRating;
    @SerializedName("baseCourseId")
    @Expose
    private int baseCourseId;
    /**
     * An int kept apart from the String id field below and from baseCourseId and parentId; the
     * class never links these values.
     */
    @SerializedName("courseId")
    @Expose
    private int courseId;
    @SerializedName("createdDate")
    @Expose
    private long createdDate;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("docCount")
    @Expose
    private int docCount;
    /**
     * Unlike the numeric ids, this key is decoded as a String, so a numeric JSON value here is
     * read as its text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Read through isIsPublic(), while the setter is named setIsPublic.
     */
    @SerializedName("isPublic")
    @Expose
    private boolean isPublic;
    @SerializedName("parentId")
    @Expose
    private int parentId;
    @SerializedName("publishDate")
    @Expose
    private long publishDate;
    @SerializedName("ratingCount")
    @Expose
    private int ratingCount;
    @SerializedName("sortOrder")
    @Expose
    private int sortOrder;
    @SerializedName("subTopicCount")
    @Expose
    private int subTopicCount;
    /**
     * termDate and termDays are separate values; neither is derived from the other in this class.
     */
    @SerializedName("termDate")
    @Expose
    private long termDate;
    @SerializedName("termDays")
    @Expose
    private int termDays;
    @SerializedName("testCount")
    @Expose
    private int testCount;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A double, so amounts carry binary floating-point rounding; for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    @SerializedName("totalPrice")
    @Expose
    private double totalPrice;
    @SerializedName("usersCount")
    @Expose
    private int usersCount;
    @SerializedName("vidCount")
    @Expose
    private int vidCount;

    public long getApprovalDate() {
        return approvalDate;
    }

    public double getAvgRating() {
        return avgRating;
    }

    public int getBaseCourseId() {
        return baseCourseId;
    }

    public int getCourseId() {
        return courseId;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public int getDocCount() {
        return docCount;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the primitive, so an absent key reads as false.
     */
    public boolean isIsPublic() {
        return isPublic;
    }

    public int getParentId() {
        return parentId;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getSubTopicCount() {
        return subTopicCount;
    }

    public long getTermDate() {
        return termDate;
    }

    public int getTermDays() {
        return termDays;
    }

    public int getTestCount() {
        return testCount;
    }

    /**
     * Returns the title as parsed, which is null when the key was missing.
     */
    public String getTitle() {
        return title;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public int getVidCount() {
        return vidCount;
    }

    /**
     * Takes an int that widens to the long field; setCreatedDate and setPublishDate do the same,
     * while setTermDate takes a long.
     */
    public void setApprovalDate(int approvalDate) {
        this.approvalDate = approvalDate;
    }

    public void setAvgRating(double avgRating) {
        this.avgRating = avgRating;
    }

    public void setBaseCourseId(int baseCourseId) {
        this.baseCourseId = baseCourseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCreatedDate(int createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPublishDate(int publishDate) {
        this.publishDate = publishDate;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSubTopicCount(int subTopicCount) {
        this.subTopicCount = subTopicCount;
    }

    public void setTermDate(long termDate) {
        this.termDate = termDate;
    }

    public void setTermDays(int termDays) {
        this.termDays = termDays;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUsersCount(int usersCount) {
        this.usersCount = usersCount;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }
}
