/*
 * Describes one content item. Gson fills most fields from their keys through the no-argument
 * constructor, and the six-argument constructor builds one directly. Serializable lets the whole
 * object, isEnabled included, pass through Java serialization. Only isEnabled lacks Gson
 * annotations and starts at true, and iconLink and sortOrder have getters but no setters.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Content implements Serializable {
    /**
     * The key is currentbundleId with a lower-case b; the field name's case does not matter to
     * Gson, only the annotation's.
     */
    @Expose
    @SerializedName("currentbundleId")
    private int currentBundleId;
    @Expose
    @SerializedName("guid")
    private String guid;
    @Expose
    @SerializedName("iconLink")
    private String iconLink;
    @Expose
    @SerializedName("isInfinity")
    private boolean isInfinity;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("pagesAndDuration")
    private String pagesAndDuration;
    @Expose
    @SerializedName("sortOrder")
    private int sortOrder;
    @Expose
    @SerializedName("userName")
    private String userName;
    private boolean isEnabled = true;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("conId")
    private long conId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("views")
    private long views;
    @Expose
    @SerializedName("avgRating")
    private double avgRating;

    /**
     * Gson uses this constructor when present, which is what runs the isEnabled initializer;
     * without a no-argument constructor that field could start false.
     */
    public Content() {

    }

    /**
     * Sets six fields; guid, link, currentBundleId and the others keep null, 0 or false, and
     * isEnabled stays true from its initializer.
     */
    public Content(String title, String type, long conId, String name, long views, double avgRating) {
        this.title = title;
        this.type = type;
        this.conId = conId;
        this.name = name;
        this.views = views;
        this.avgRating = avgRating;
    }

    public double getAvgRating() {
        return this.avgRating;
    }

    public long getConId() {
        return this.conId;
    }

    public int getCurrentBundleId() {
        return this.currentBundleId;
    }

    public String getGuid() {
        return this.guid;
    }

    public String getIconLink() {
        return this.iconLink;
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public String getPagesAndDuration() {
        return this.pagesAndDuration;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUserName() {
        return this.userName;
    }

    public long getViews() {
        return this.views;
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    public boolean isInfinity() {
        return this.isInfinity;
    }

    public void setAvgRating(double avgRating) {
        this.avgRating = avgRating;
    }

    public void setConId(long conId) {
        this.conId = conId;
    }

    public void setCurrentBundleId(int currentBundleId) {
        this.currentBundleId = currentBundleId;
    }

    /**
     * Besides Java serialization, the one way to change isEnabled, since Gson may skip it as noted
     * on the field.
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setInfinity(boolean isInfinity) {
        this.isInfinity = isInfinity;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPagesAndDuration(String pagesAndDuration) {
        this.pagesAndDuration = pagesAndDuration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setViews(long views) {
        this.views = views;
    }
}
