/*
 * Wraps a list of ForumPost entries together with a blocked flag and a blocked message read from
 * the same JSON reply.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumHistoryResponse implements Serializable {
    @Expose
    @SerializedName("history")
    private ArrayList<ForumPost> history;
    /**
     * isBlocked is a String, not a boolean, so callers compare its text; an absent key leaves
     * null.
     */
    @Expose
    @SerializedName("isBlocked")
    private String isBlocked;
    @Expose
    @SerializedName("blockedMessage")
    private String blockedMessage;

    /**
     * Returns the stored list itself, so edits made through it change this response; it is null if
     * the JSON had no history key.
     */
    public ArrayList<ForumPost> getHistory() {
        return history;
    }

    public String getIsBlocked() {
        return isBlocked;
    }

    public String getBlockedMessage() {
        return blockedMessage;
    }

    public void setHistory(ArrayList<ForumPost> history) {
        this.history = history;
    }

    public void setIsBlocked(String isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setBlockedMessage(String blockedMessage) {
        this.blockedMessage = blockedMessage;
    }
}
