/*
 * Wraps a chat history reply: the message list plus block, permission and request flags, all
 * filled by Gson from JSON keys. The flags are Strings rather than booleans, so callers must
 * interpret their text; the class itself only stores and returns them.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatHistoryResponse implements Serializable {

    /**
     * blockMessage is a separate string from isBlocked; nothing here ties one to the other.
     */
    @SerializedName("blockMessage")
    @Expose
    private String blockMessage;
    /**
     * Null when the key is absent, not an empty list, so callers that iterate it need a null
     * check.
     */
    @SerializedName("history")
    @Expose
    private ArrayList<ChatHistory> history;
    @SerializedName("isBlocked")
    @Expose
    private String isBlocked;
    @SerializedName("isLoggedInUserPermission")
    @Expose
    private String isLoggedInUserPermission;
    @SerializedName("isOtherUserPermission")
    @Expose
    private String isOtherUserPermission;
    @SerializedName("isUserChatRequested")
    @Expose
    private String isUserChatRequested;

    public String getBlockMessage() {
        return blockMessage;
    }

    /**
     * Returns the list itself, so adding to it or removing from it changes this response.
     */
    public ArrayList<ChatHistory> getHistory() {
        return history;
    }

    public String getIsBlocked() {
        return isBlocked;
    }

    public String getIsLoggedInUserPermission() {
        return isLoggedInUserPermission;
    }

    public String getIsOtherUserPermission() {
        return isOtherUserPermission;
    }

    public String getIsUserChatRequested() {
        return isUserChatRequested;
    }

    public void setBlockMessage(String blockMessage) {
        this.blockMessage = blockMessage;
    }

    public void setHistory(ArrayList<ChatHistory> history) {
        this.history = history;
    }

    public void setIsBlocked(String isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setIsLoggedInUserPermission(String isLoggedInUserPermission) {
        this.isLoggedInUserPermission = isLoggedInUserPermission;
    }

    public void setIsOtherUserPermission(String isOtherUserPermission) {
        this.isOtherUserPermission = isOtherUserPermission;
    }

    public void setIsUserChatRequested(String isUserChatRequested) {
        this.isUserChatRequested = isUserChatRequested;
    }
}
