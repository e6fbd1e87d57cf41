/*
 * Gson fills the three fields from the JSON keys named in their annotations, and nothing but
 * setClassId changes a value afterwards.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class group the user belongs to; classId -1 marks the "create group" entry.
 */
public class MyAllClasses {

    @SerializedName("classId")
    @Expose
    private int classId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("inviteURL")
    @Expose
    private String inviteURL;

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public String getInviteURL() {
        return inviteURL;
    }

    /**
     * This is the only setter, so name and inviteURL always stay as parsed.
     */
    public void setClassId(int classId) {
        this.classId = classId;
    }
}
