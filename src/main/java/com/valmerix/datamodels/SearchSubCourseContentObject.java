package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

import java.util.ArrayList;

/**
 * Content and sub-course search results. Both lists must be non-null before getCombinedList is
 * called.
 */
public class SearchSubCourseContentObject {

    @a
    @c("content")
    private ArrayList<SubCourseContent> contentArrayList;

    @a
    @c("subCourse")
    private ArrayList<SubCourseContent> subCourseArrayList;

    /**
     * Returns a new list with content first, then sub-courses; there is no size limit and no
     * de-duplication.
     */
    public ArrayList<SubCourseContent> getCombinedList() {
        ArrayList<SubCourseContent> finalList = new ArrayList<>();
        finalList.addAll(contentArrayList);
        finalList.addAll(subCourseArrayList);
        return finalList;
    }
}
