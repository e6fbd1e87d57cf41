/*
 * Holds one chat message entry, with its date, read flag, text and sender id, as Gson decodes it;
 * being Serializable lets lists of it inside ChatHistoryResponse be serialized along with their
 * parent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatHistory implements Serializable {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Read state is an int rather than a boolean, and it stays 0 when the key is missing.
     */
    @SerializedName("isRead")
    @Expose
    private int isRead;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("userId")
    @Expose
    private String userId;

    public String getDate() {
        return date;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
