/*
 * Maps six JSON keys onto String fields for Gson and exposes them through getters only. There are
 * no setters, so an instance is filled solely by deserialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreakLeader {

    /**
     * rank and streakCount are text, not numbers. Sorting or comparing them needs parsing first,
     * because as strings "10" orders before "9".
     */
    @Expose
    @SerializedName("rank")
    private String rank;
    @Expose
    @SerializedName("streakCount")
    private String streakCount;
    @Expose
    @SerializedName("streakReadAllMinutes")
    private String streakReadAllMinutes;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("userImage")
    private String userImage;
    @Expose
    @SerializedName("userName")
    private String userName;

    public String getRank() {
        return rank;
    }

    public String getStreakCount() {
        return streakCount;
    }

    public String getStreakReadAllMinutes() {
        return streakReadAllMinutes;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }
}
