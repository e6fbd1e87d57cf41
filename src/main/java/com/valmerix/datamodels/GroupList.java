/*
 * Carries one group row parsed by Gson: each field is filled from the capitalized JSON key in its
 * annotation, and there are only getters, so values change solely through parsing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A chat/forum group the user can post in.
 */
public class GroupList {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("UserId")
    @Expose
    private String userId;
    /**
     * The active user count is kept as text, so callers must parse it before any arithmetic.
     */
    @SerializedName("TotalActiveUsers")
    @Expose
    private String totalActiveUsers;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getTotalActiveUsers() {
        return totalActiveUsers;
    }
}
