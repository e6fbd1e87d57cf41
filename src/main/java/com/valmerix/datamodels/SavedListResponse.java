/*
 * Groups saved items into three lists, keyed content, course and test, and Gson parses each
 * element as a SavedList.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SavedListResponse {

    /**
     * A list is null, not empty, when its key is missing from the response, so callers must check
     * for null before iterating.
     */
    @Expose
    @SerializedName("content")
    private ArrayList<SavedList> contentList;

    @Expose
    @SerializedName("course")
    private ArrayList<SavedList> courseList;

    @Expose
    @SerializedName("test")
    private ArrayList<SavedList> testList;

    public ArrayList<SavedList> getContentList() {
        return contentList;
    }

    public ArrayList<SavedList> getCourseList() {
        return courseList;
    }

    public ArrayList<SavedList> getTestList() {
        return testList;
    }
}
