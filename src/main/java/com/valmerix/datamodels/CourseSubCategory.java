/*
 * Represents a listing item that mixes category data (titles, name, catId, catName, SubCategory)
 * with course data (courseId, counts, ratings, enrollment, progress, ownership), each bound by
 * Gson to its JSON key. The accessors only read and write fields. flag has no annotations, so with
 * a Gson that honours @Expose alone it is left out of JSON and only changes through setFlag.
 * Several ideas are held twice under different keys, so the field a caller reads decides which key
 * it depends on.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseSubCategory implements Serializable {

    /**
     * Title and title are distinct keys because Gson matches case-sensitively. Title fills
     * categoryTitle and title fills title; a payload with only one of them leaves the other field
     * null.
     */
    @Expose
    @SerializedName("Title")
    private String categoryTitle;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The key is an upper-case Id. A lower-case id in the JSON leaves this null.
     */
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("SubCategory")
    private ArrayList<Category> subCategory;
    /**
     * vidCount and videoCount are separate fields fed by separate keys. getVidCount never returns
     * a videoCount value, and the reverse also holds.
     */
    @Expose
    @SerializedName("vidCount")
    private int vidCount;
    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("avgRating")
    private float avgRating;

    @Expose
    @SerializedName("catId")
    private String catId;

    /**
     * numberOfSubcourses has a getter but no setter, so it only takes a value from
     * deserialization.
     */
    @Expose
    @SerializedName("numberOfSubcourses")
    private int numberOfSubcourses;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Expose
    @SerializedName("desc")
    private String desc;

    /**
     * getCourseId reads the field filled from the couId key. Its setter is named setCouId, not
     * setCourseId.
     */
    public String getCourseId() {
        return courseId;
    }

    public void setCouId(String courseId) {
        this.courseId = courseId;
    }

    @Expose
    @SerializedName("enrolled")
    private int enrolled;

    /**
     * isEnrolled (boolean) and enrolled (int) come from separate keys. Nothing here derives one
     * from the other.
     */
    @Expose
    @SerializedName("isEnrolled")
    private boolean isEnrolled;

    @Expose
    @SerializedName("couId")
    private String courseId;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    @Expose
    @SerializedName("catName")
    private String catName;

    /**
     * There is no setter for isCourseInInfinity, so it changes only through deserialization and is
     * false when the key is absent.
     */
    public boolean isCourseInInfinity() {
        return isCourseInInfinity;
    }

    @Expose
    @SerializedName("isCourseInInfinity")
    private boolean isCourseInInfinity;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * progress holds only whole numbers. A fractional value such as 42.5 makes Gson fail on the
     * whole object.
     */
    @Expose
    @SerializedName("progress")
    private int progress;

    public boolean isOwner() {
        return isOwner;
    }

    public void setIsOwner(boolean owner) {
        isOwner = owner;
    }

    @Expose
    @SerializedName("isOwner")
    private boolean isOwner;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    private boolean flag;

    public boolean getIsEnrolled() {
        return isEnrolled;
    }

    public void setIsEnrolled(boolean enrolled) {
        isEnrolled = enrolled;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Expose
    @SerializedName("userId")
    private String userId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Expose
    @SerializedName("message")
    private String message;

    public float getRated() {
        return rated;
    }

    public void setRated(float rated) {
        this.rated = rated;
    }

    /**
     * rated and avgRating are separate floats from separate keys, and nothing here relates them.
     */
    @Expose
    @SerializedName("rated")
    private float rated;

    public int getEnrolled() {
        return enrolled;
    }

    public void setEnrolled(int enrolled) {
        this.enrolled = enrolled;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(float avgRating) {
        this.avgRating = avgRating;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    @Expose
    @SerializedName("videoCount")
    private int videoCount;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    @Expose
    @SerializedName("docCount")
    private int docCount;
    @Expose
    @SerializedName("quizCount")
    private int quizCount;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("sortOrder")
    private int sortOrder;
    /**
     * The key is OrderBy with an upper-case O, and it is kept apart from sortOrder. Both default
     * to 0 when absent.
     */
    @Expose
    @SerializedName("OrderBy")
    private int orderBy;

    public int getNumberOfSubcourses() {
        return numberOfSubcourses;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getCategoryTitle() {

        return categoryTitle;

    }

    public ArrayList<Category> getSubCategory() {

        return subCategory;

    }

    public String getId() {
        return id;
    }

    public int getVidCount() {
        return vidCount;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }

    public void setSubCategory(ArrayList<Category> subCategory) {

        this.subCategory = subCategory;

    }

    public String getTitle() {

        return title;

    }



    public void setTitle(String title) {

        this.title = title;

    }

    public void setName(String name) {

        this.name = name;

    }





    public String getName() {

        return name;

    }

    public void setId(String id) {

        this.id = id;

    }



    public int getQuizCount() {

        return quizCount;

    }



    public void setQuizCount(int quizCount) {

        this.quizCount = quizCount;

    }



    public int getStatus() {

        return status;

    }



    public void setStatus(int status) {

        this.status = status;

    }



    public int getSortOrder() {

        return sortOrder;

    }



    public void setSortOrder(int sortOrder) {

        this.sortOrder = sortOrder;

    }

}
