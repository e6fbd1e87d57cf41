/*
 * Holds one notification's title, description and time in milliseconds. The constructor sets all
 * three fields and no setters exist, so after construction only Gson changes them, filling each
 * field from its matching JSON key. Serializable lets instances pass through Java serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginAlarmNotifications implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("timeInMillis")
    @Expose
    private long timeInMillis;

    public LoginAlarmNotifications(String title, String description, long timeInMillis) {
        this.title = title;
        this.description = description;
        this.timeInMillis = timeInMillis;
    }

    public String getDescription() {
        return description;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public String getTitle() {
        return title;
    }
}
