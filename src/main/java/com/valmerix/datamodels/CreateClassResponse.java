/*
 * Read-only Gson model of the create-group reply: status and message, plus the new group's classId
 * and inviteLink. A missing classId reads as 0 and a missing inviteLink as null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to creating a class group; status 400 means refused.
 */
public class CreateClassResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("classId")
    @Expose
    private int classId;
    @SerializedName("inviteLink")
    @Expose
    private String inviteLink;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getClassId() {
        return classId;
    }

    public String getInviteLink() {
        return inviteLink;
    }
}
