/*
 * Holds one person's profile strings and two follow flags. Gson fills them from the keys named in
 * @SerializedName, and Serializable allows Java object serialisation. The accessors read and write
 * the fields directly, with no checks.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Person implements Serializable {
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("institution")
    @Expose
    private String institution;
    @SerializedName("level")
    @Expose
    private String level;
    @SerializedName("levelNew")
    @Expose
    private String levelNew;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * userId is a String, but a bare JSON number is accepted too: Gson's string reading returns
     * the number's text, so 42 becomes "42".
     */
    @SerializedName("userId")
    @Expose
    private String userId;

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * isFollow and isFollowing are independent fields; setting one never changes the other.
     */
    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    /**
     * These flags are primitive booleans, so an absent or null "isFollowing" or "isFollow" key
     * reads as false rather than null.
     */
    @SerializedName("isFollowing")
    @Expose
    private boolean isFollowing;

    @SerializedName("isFollow")
    @Expose
    private boolean isFollow;
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getLevel() {
        return levelNew;
    }

    public void setLevel(String level) {
        this.levelNew = level;
    }

    public String getLevelNew() {
        return levelNew;
    }

    public void setLevelNew(String levelNew) {
        this.levelNew = levelNew;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
