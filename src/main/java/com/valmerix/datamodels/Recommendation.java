/*
 * Groups six lists for a recommendations response: content and recent content, courses and new
 * courses, and tests and recent tests. Gson binds each list to its JSON key, and each stays null
 * when its key is absent, so callers must null-check before iterating.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Recommendation implements Serializable {
    @Expose
    @SerializedName("content")
    private ArrayList<Content> content;
    @Expose
    @SerializedName("courses")
    private ArrayList<Course> courses;
    @Expose
    @SerializedName("newCourses")
    private ArrayList<Course> newCourses;
    @Expose
    @SerializedName("recentContent")
    private ArrayList<Content> recentContent;
    @Expose
    @SerializedName("recentTest")
    private ArrayList<Test> recentTest;
    @Expose
    @SerializedName("test")
    private ArrayList<Test> test;

    /**
     * Every getter here returns the stored list reference, so a caller's additions or removals
     * change this object's data.
     */
    public ArrayList<Content> getContent() {
        return content;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public ArrayList<Course> getNewCourses() {
        return newCourses;
    }

    public ArrayList<Content> getRecentContent() {
        return recentContent;
    }

    public ArrayList<Test> getRecentTest() {
        return recentTest;
    }

    public ArrayList<Test> getTest() {
        return test;
    }

    /**
     * Every setter stores the given list reference as-is, so the caller and this object share one
     * list afterwards.
     */
    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    public void setCourses(ArrayList<Course> courses) {
        this.courses = courses;
    }

    public void setNewCourses(ArrayList<Course> newCourses) {
        this.newCourses = newCourses;
    }

    public void setRecentContent(ArrayList<Content> recentContent) {
        this.recentContent = recentContent;
    }

    public void setRecentTest(ArrayList<Test> recentTest) {
        this.recentTest = recentTest;
    }

    public void setTest(ArrayList<Test> test) {
        this.test = test;
    }
}
