/*
 * One scorer row that Gson fills from capitalized JSON keys; unlike the other models shown it has
 * a setter for each field and implements Serializable, so rows can also be built or changed in
 * code and written out with Java serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of a test's top scorers or of the friends' results.
 */
public class TopScorer implements Serializable {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Image")
    @Expose
    private String image;
    /**
     * Rank and score are strings, so sorting by them compares text: "10" orders before "9" unless
     * they are parsed to numbers first.
     */
    @SerializedName("Rank")
    @Expose
    private String rank;
    @SerializedName("Score")
    @Expose
    private String score;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
