/*
 * Holds one date and read-time pair that Gson maps from the "date" and "readTime" keys. Both are
 * kept as unparsed strings and stay null when their key is absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeeklyStreak {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("readTime")
    @Expose
    private String readTime;

    public String getDate() {
        return date;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }
}
