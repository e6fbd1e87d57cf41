/*
 * Pairs a list of Category objects with a list of Course objects, read by Gson from the categories
 * and courses keys. Nothing here links entries of one list to the other.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseWithCategories {

    @SerializedName("categories")
    @Expose
    private ArrayList<Category> categories = null;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    /**
     * The explicit null matches the default, so a response without a courses key gives null rather
     * than an empty list.
     */
    @SerializedName("courses")
    @Expose
    private ArrayList<Course> courses = null;

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<Course> courses) {
        this.courses = courses;
    }


}
