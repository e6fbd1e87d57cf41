package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's enrolled (purchased) courses with the categories they are interested in.
 */
public class CourseDictionary {

    @SerializedName("PurchasedCourses")
    @Expose
    private ArrayList<Course> purchasedCourses;
    @SerializedName("UserCategoriesOfInterest")
    @Expose
    private ArrayList<UserCategoriesOfInterest> userCategoriesOfInterest;

    public ArrayList<Course> getPurchasedCourses() {
        return purchasedCourses;
    }

    public ArrayList<UserCategoriesOfInterest> getUserCategoriesOfInterest() {
        return userCategoriesOfInterest;
    }

    /**
     * One category of interest; the learn screen adds an "All Courses" entry of its own.
     */
    public static class UserCategoriesOfInterest {

        @SerializedName("Id")
        @Expose
        private int id;
        @SerializedName("Name")
        @Expose
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
