/*
 * Read-only Gson model holding two separate lists. One holds courses with a numeric courseId and a
 * name, the other dynamic tests with a couId and a title. Either list is null when its key is
 * missing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Courses and dynamic tests offered for a quick test.
 */
public class DynamicTestAndCourseModel {

    @SerializedName("courses")
    @Expose
    private ArrayList<CoursesBean> courses;
    @SerializedName("dynamicTest")
    @Expose
    private ArrayList<DynamicTestBean> dynamicTest;

    public ArrayList<CoursesBean> getCourses() {
        return courses;
    }

    public ArrayList<DynamicTestBean> getDynamicTest() {
        return dynamicTest;
    }

    public static class CoursesBean {

        @SerializedName("courseId")
        @Expose
        private int courseId;
        @SerializedName("courseName")
        @Expose
        private String courseName;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }
    }

    public static class DynamicTestBean {

        /**
         * couId is a String here while CoursesBean.courseId is an int, so matching a test to a
         * course needs a conversion. Gson also accepts a JSON number for this field and keeps its
         * text form.
         */
        @SerializedName("couId")
        @Expose
        private String couId;
        @SerializedName("title")
        @Expose
        private String title;

        public String getCouId() {
            return couId;
        }

        public String getTitle() {
            return title;
        }
    }
}
