/*
 * Read-only Gson model of one shared test: its string id, numeric couId, title, question count and
 * time. Gson fills the fields directly; a key the server leaves out gives 0 for totalQues or time,
 * not an error.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test that every member of a class group has attempted.
 */
public class ClassCommonTestModel {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * couId is an int here, while DynamicTestBean in DynamicTestAndCourseModel maps the same key
     * to a String.
     */
    @SerializedName("couId")
    @Expose
    private int couId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("totalQues")
    @Expose
    private int totalQues;
    @SerializedName("time")
    @Expose
    private int time;

    public String getId() {
        return id;
    }

    public int getCouId() {
        return couId;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public int getTime() {
        return time;
    }
}
