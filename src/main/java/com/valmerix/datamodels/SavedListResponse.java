package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

import java.util.ArrayList;

/**
 * Saved items are grouped by the JSON keys "content", "course" and "test". Any list is null when
 * its key is missing, so callers must check before iterating.
 */
public class SavedListResponse {

    @a
    @c("content")
    private ArrayList<SavedList> contentList;

    @a
    @c("course")
    private ArrayList<SavedList> courseList;

    @a
    @c("test")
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
