/*
 * Holds content and sub-course search results of the same SubCourseContent type and exposes them
 * as one list.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchSubCourseContentObject {

    @Expose
    @SerializedName("content")
    private ArrayList<SubCourseContent> contentArrayList;

    @Expose
    @SerializedName("subCourse")
    private ArrayList<SubCourseContent> subCourseArrayList;

    /**
     * Builds a new list with all content items followed by all sub-course items, with no cap; both
     * lists must be non-null, or addAll throws.
     */
    public ArrayList<SubCourseContent> getCombinedList() {
        ArrayList<SubCourseContent> finalList = new ArrayList<>();
        finalList.addAll(contentArrayList);
        finalList.addAll(subCourseArrayList);
        return finalList;
    }
}
