/*
 * Holds one day's streak record, mapped by Gson from the keys date, streakcount, totallearningdays
 * and readTime. All four are kept as strings exactly as received, and the accessors add no
 * parsing.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyStreakData {

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Streak and day counts are strings, so ordering them needs parsing first. Compared as text,
     * "10" sorts before "9".
     */
    @Expose
    @SerializedName("streakcount")
    private String streakcount;

    @Expose
    @SerializedName("totallearningdays")
    private String totallearningdays;

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    /**
     * readTime is null when the key is missing, so callers must check before parsing or displaying
     * it.
     */
    @Expose
    @SerializedName("readTime")
    private String readTime;

    public String getDate() {

        return date;

    }



    public void setDate(String date) {

        this.date = date;

    }

    public String getStreakcount() {

        return streakcount;

    }



    public void setStreakcount(String streakcount) {

        this.streakcount = streakcount;

    }



    public String getTotallearningdays() {

        return totallearningdays;

    }



    public void setTotallearningdays(String totallearningdays) {

        this.totallearningdays = totallearningdays;

    }

}
