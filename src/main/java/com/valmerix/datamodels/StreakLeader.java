package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

/**
 * Every value, including rank and the counts, is held as a String. Callers must parse them before
 * comparing or sorting numerically, and any of them may be null.
 */
public class StreakLeader {

    @a
    @c("rank")
    private String rank;
    @a
    @c("streakCount")
    private String streakCount;
    @a
    @c("streakReadAllMinutes")
    private String streakReadAllMinutes;
    @a
    @c("userId")
    private String userId;
    @a
    @c("userImage")
    private String userImage;
    @a
    @c("userName")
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
