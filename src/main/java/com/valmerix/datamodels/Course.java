/*
 * Holds one course entry, filled either by Gson from JSON or by one of two constructors that each
 * set a different subset of display fields. Several fields carry overlapping data under distinct
 * keys, such as id, courseId and couId, or videoCount and vidCount. getCourseId merges the three
 * identifiers into one string by a fixed precedence. flag and isRowEnabled have no Gson
 * annotations and change only through their setters; every other value is stored as received with
 * no validation.
 */
package com.valmerix.datamodels;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Course implements Serializable {

    @SerializedName("courseId")
    @Expose
    private long courseId;

    /**
     * Separate from courseId, though both are longs; getCourseId prefers this one whenever it is
     * positive.
     */
    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("progress")
    @Expose
    private int progress;

    @SerializedName("courseName")
    @Expose
    private String courseName;

    @SerializedName("featureVideo_YT")
    @Expose
    private String featureVideoYT;

    @SerializedName("featureImage")
    @Expose
    private String featureImage;

    @SerializedName("usersRated")
    @Expose
    private int usersRated;

    /**
     * rated and avgRating are separate floats from separate keys; neither one is derived from the
     * other or from usersRated.
     */
    @SerializedName("rated")
    @Expose
    private float rated;

    @SerializedName("isEnrolled")
    @Expose
    private boolean isEnrolled;

    @SerializedName("courseOwner")
    @Expose
    private String courseOwner;

    @SerializedName("sortOrder")
    @Expose
    private int sortOrder;

    @SerializedName("bundleId")
    @Expose
    private int bundleId;

    @SerializedName("desc")
    @Expose
    private String desc;

    @SerializedName("userImage")
    @Expose
    private String userImage;

    @SerializedName("isOwner")
    @Expose
    private boolean isOwner;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;

    @SerializedName("avgRating")
    @Expose
    private float avgRating;

    @SerializedName("currentbundleId")
    @Expose
    private int currentBundleId;

    /**
     * The key is relatedbundleList. The field stays null when that key is absent, and
     * getRelatedBundleList returns this same list object typed as a List.
     */
    @SerializedName("relatedbundleList")
    @Expose
    private ArrayList<Relatedbundle> relatedBundleList;

    @SerializedName("numberOfSubcourses")
    @Expose
    private int numberOfSubcourses;

    @SerializedName("price")
    @Expose
    private double price;

    /**
     * The key is spelled isPurchasable; getPurchaseable and setPurchaseable read and write this
     * field.
     */
    @SerializedName("isPurchasable")
    @Expose
    private boolean isPurchasable;

    private boolean flag;

    @SerializedName("enrolled")
    @Expose
    private int enrolled;

    /**
     * Sets only the title, the image and four counts. The identifiers stay at 0 or null, so
     * getCourseId returns "" for an object built here.
     */
    public Course(String title, String image, int docCount, int videoCount, int quizCount, int liveClassCount) {
        this.title = title;
        this.image = image;
        this.docCount = docCount;
        this.videoCount = videoCount;
        this.quizCount = quizCount;
        this.liveClassCount = liveClassCount;
    }

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("docCount")
    @Expose
    private int docCount;

    /**
     * videoCount and vidCount are separate fields read from separate keys; the first constructor
     * sets videoCount and the second sets vidCount.
     */
    @SerializedName("videoCount")
    @Expose
    private int videoCount;

    @SerializedName("quizCount")
    @Expose
    private int quizCount;

    @SerializedName("liveClassCount")
    @Expose
    private int liveClassCount;



    @SerializedName("couId")
    @Expose
    private String couId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("vidCount")
    @Expose
    private int vidCount;

    @SerializedName("catId")
    @Expose
    private String catId;

    @SerializedName("catName")
    @Expose
    private String catName;

    /**
     * This key starts with a capital C, unlike the other keys here.
     */
    @SerializedName("CategoryIdList")
    @Expose
    private ArrayList<CategoryId> categoryIdArrayList;

    /**
     * Both constructors run this initializer, so the instances they build start enabled;
     * setRowEnabled changes it.
     */
    private boolean isRowEnabled = true;

    public float getAvgRating() {
        return avgRating;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    /**
     * Joins name and id with a plus sign: catName "Math" and catId "7" give "Math+7". A null part
     * appears as the text null.
     */
    public String getCatNameId() {
        return catName + "+" + catId;
    }

    public ArrayList<CategoryId> getCategoryIdArrayList() {
        return categoryIdArrayList;
    }

    public String getCouId() {
        return couId;
    }

    /**
     * Picks the identifier by precedence. It starts from couId, or "" when couId is null or empty,
     * then courseId replaces that value if positive, then id replaces it if positive. Example:
     * couId "12" with courseId 0 and id 0 gives "12", courseId 34 gives "34", and id 56 gives "56"
     * whatever the others hold. Zero and negative numeric ids are ignored.
     */
    public String getCourseId() {
        String couId = !TextUtils.isEmpty(this.couId) ? this.couId : "";
        couId = courseId > 0 ? String.valueOf(courseId) : couId;
        // Runs last, so a positive id wins over both other identifiers.
        couId = id > 0 ? String.valueOf(id) : couId;
        return couId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseOwner() {
        return courseOwner;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public String getDesc() {
        return desc;
    }

    public int getDocCount() {
        return docCount;
    }

    public int getEnrolled() {
        return enrolled;
    }

    public String getFeatureImage() {
        return featureImage;
    }

    public String getFeatureVideoYT() {
        return featureVideoYT;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getImage() {
        return image;
    }

    public boolean getIsEnrolled() {
        return isEnrolled;
    }

    /**
     * Returns the same field as isOwner.
     */
    public boolean getIsOwner() {
        return isOwner;
    }

    public int getLiveClassCount() {
        return liveClassCount;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfSubcourses() {
        return numberOfSubcourses;
    }

    public double getPrice() {
        return price;
    }

    public int getProgress() {
        return progress;
    }

    public boolean getPurchaseable() {
        return isPurchasable;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public float getRated() {
        return rated;
    }

    public List<Relatedbundle> getRelatedBundleList() {
        return relatedBundleList;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public int getUsersRated() {
        return usersRated;
    }

    public int getVidCount() {
        return vidCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isRowEnabled() {
        return isRowEnabled;
    }

    public void setAvgRating(float avgRating) {
        this.avgRating = avgRating;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCouId(String couId) {
        this.couId = couId;
    }

    public void setCurrentBundleId(int currentBundleId) {
        this.currentBundleId = currentBundleId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public void setEnrolled(int enrolled) {
        this.enrolled = enrolled;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    public void setFeatureVideoYT(String featureVideoYT) {
        this.featureVideoYT = featureVideoYT;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfinity(boolean infinity) {
        isInfinity = infinity;
    }

    public void setIsEnrolled(boolean isEnrolled) {
        this.isEnrolled = isEnrolled;
    }

    public void setIsOwner(boolean owner) {
        isOwner = owner;
    }

    public void setLiveClassCount(int liveClassCount) {
        this.liveClassCount = liveClassCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPurchaseable(boolean purchaseable) {
        isPurchasable = purchaseable;
    }

    public void setQuizCount(int quizCount) {
        this.quizCount = quizCount;
    }

    public void setRated(float rated) {
        this.rated = rated;
    }

    public void setRelatedBundleList(ArrayList<Relatedbundle> relatedBundleList) {
        this.relatedBundleList = relatedBundleList;
    }

    public void setRowEnabled(boolean rowEnabled) {
        isRowEnabled = rowEnabled;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUsersRated(int usersRated) {
        this.usersRated = usersRated;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * Sets couId, name, vidCount and enrolled instead of videoCount and liveClassCount. Because id
     * and courseId stay 0, getCourseId returns couId here, or "" when couId is empty.
     */
    public Course(String title, String image, String couId, String name, int docCount, int vidCount, int quizCount, int enrolled) {
        this.title = title;
        this.image = image;
        this.couId = couId;
        this.name = name;
        this.docCount = docCount;
        this.vidCount = vidCount;
        this.quizCount = quizCount;
        this.enrolled = enrolled;
    }
}
