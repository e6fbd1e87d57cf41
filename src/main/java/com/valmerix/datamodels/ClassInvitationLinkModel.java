/*
 * Read-only Gson model of an invite link reply: status, a message, and the inviteLink itself,
 * which stays null when its key is missing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Invite link of a class group; status 400 means refused.
 */
public class ClassInvitationLinkModel {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("inviteLink")
    @Expose
    private String inviteLink;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getInviteLink() {
        return inviteLink;
    }
}
