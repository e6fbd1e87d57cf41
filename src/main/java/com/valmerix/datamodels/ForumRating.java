/*
 * Holds a single like total parsed from JSON; it is a String, so a JSON number arrives as text and
 * an absent key gives null.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForumRating implements Serializable {

    @Expose
    @SerializedName("totalLike")
    private String totalLike;

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }
}
