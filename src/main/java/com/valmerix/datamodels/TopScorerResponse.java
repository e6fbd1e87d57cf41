/*
 * Wraps two lists of TopScorer records that Gson reads from the capitalized keys TopScorerList and
 * FriendResultList; either list stays null when its key is absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopScorerResponse {
    @Expose
    @SerializedName("TopScorerList")
    private ArrayList<TopScorer> topScorerList = null;
    @Expose
    @SerializedName("FriendResultList")
    private ArrayList<TopScorer> friendResultList = null;

    /**
     * Both getters return the stored list itself, so a caller's edits change this response's
     * contents.
     */
    public ArrayList<TopScorer> getFriendResultList() {
        return friendResultList;
    }

    public ArrayList<TopScorer> getTopScorerList() {
        return topScorerList;
    }

    public void setFriendResultList(ArrayList<TopScorer> friendResultList) {
        this.friendResultList = friendResultList;
    }

    public void setTopScorerList(ArrayList<TopScorer> topScorerList) {
        this.topScorerList = topScorerList;
    }
}
