/*
 * Read-only Gson model of what an invite link resolves to: status and message, then the group's
 * classId, name, inviteLink and joiningMessage. Only getters exist, so the values come solely from
 * the JSON.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class group behind an invite link; status 400 means the link is not valid.
 */
public class ClassInforFromLinkModel {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A missing key leaves classId at 0, so a 0 cannot be told apart from an absent id.
     */
    @SerializedName("classId")
    @Expose
    private int classId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("inviteLink")
    @Expose
    private String inviteLink;
    @SerializedName("joiningMessage")
    @Expose
    private String joiningMessage;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public String getJoiningMessage() {
        return joiningMessage;
    }
}
