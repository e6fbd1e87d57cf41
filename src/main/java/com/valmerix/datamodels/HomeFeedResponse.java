/*
 * Holds one page of home feed entries together with an end id, a friend list string, a date and
 * one extra Feed parsed from the same reply.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeFeedResponse implements Serializable {

    @Expose
    @SerializedName("endId")
    private String endId;

    /**
     * The JSON key is "list" while the field is feedList; the setter follows the key and is called
     * setList.
     */
    @Expose
    @SerializedName("list")
    private ArrayList<Feed> feedList;

    @Expose
    @SerializedName("friendList")
    private String friendList;

    /**
     * ghostAdobj is a single Feed nested in the reply, kept apart from feedList, and is null when
     * its key is missing.
     */
    @Expose
    @SerializedName("GhostAdobj")
    private Feed ghostAdobj;

    @Expose
    @SerializedName("date")
    private String date;

    public String getEndId() {
        return endId;
    }

    public ArrayList<Feed> getFeedList() {
        return feedList;
    }

    public String getFriendList() {
        return friendList;
    }

    public Feed getGhostAdobj() {
        return ghostAdobj;
    }

    public String getDate() {
        return date;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setList(ArrayList<Feed> feedList) {
        this.feedList = feedList;
    }
}
