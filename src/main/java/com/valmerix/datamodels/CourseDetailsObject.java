/*
 * Wraps a course-details response: a status and message, the course itself, its content entries,
 * any sub-courses, and rating and enrollment figures, each bound by Gson to its JSON key.
 * isCourseVisitedSecondTime carries no annotations. When Gson is built to require @Expose, that
 * field is neither read nor written and stays false until setCourseVisitedSecondTime is called.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseDetailsObject implements Serializable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The key starts with an upper-case C. A missing key leaves the list null, not empty, so
     * callers must check for null before iterating.
     */
    @SerializedName("CourseContentList")
    @Expose
    private ArrayList<CourseContentList> courseContentList;

    @SerializedName("enrolled")
    @Expose
    private int enrolled;
    @SerializedName("courseDetails")
    @Expose
    private Course courseDetails;
    /**
     * avgRating and usersRated default to 0 when absent, so a course with no ratings and a
     * response without these keys look the same.
     */
    @SerializedName("avgRating")
    @Expose
    private float avgRating;
    @SerializedName("usersRated")
    @Expose
    private int usersRated;
    @SerializedName("lastUpdateTime")
    @Expose
    private String lastUpdateTime;

    /**
     * The explicit null matches the default. Without a SubCourses key this stays null, while an
     * empty JSON array gives an empty list.
     */
    @SerializedName("SubCourses")
    @Expose
    private ArrayList<Course> subCourses = null;

    private boolean isCourseVisitedSecondTime;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CourseContentList> getCourseContentList() {
        return courseContentList;
    }

    public int getEnrolled() {
        return enrolled;
    }

    public Course getCourseDetails() {
        return courseDetails;
    }

    public void setCourseDetails(Course courseDetails) {
        this.courseDetails = courseDetails;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public int getUsersRated() {
        return usersRated;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public ArrayList<Course> getSubCourses() {
        return subCourses;
    }

    public void setSubCourses(ArrayList<Course> subCourses) {
        this.subCourses = subCourses;
    }

    public void setCourseContentList(ArrayList<CourseContentList> courseContentList) {
        this.courseContentList = courseContentList;
    }

    public boolean isCourseVisitedSecondTime() {
        return isCourseVisitedSecondTime;
    }

    public void setCourseVisitedSecondTime(boolean courseVisitedSecondTime) {
        isCourseVisitedSecondTime = courseVisitedSecondTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
