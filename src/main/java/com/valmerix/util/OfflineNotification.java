/*
 * Gson model of one notification entry. Each field maps to the JSON key in its @SerializedName,
 * and @Expose marks it for a Gson built to honour that annotation. Being Serializable, it can also
 * pass through Java serialization. notificationTypeName and type have getters but no setters, so
 * only deserialization or reflection fills them. Every other field has both a getter and a setter.
 */
package com.valmerix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfflineNotification implements Serializable {
    @Expose
    @SerializedName("notificationTypeName")
    private String notificationTypeName;
    /**
     * Read from the "Seq" key; a missing or null value leaves the int at 0.
     */
    @Expose
    @SerializedName("Seq")
    private int seq;
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Time")
    private String time;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("Img")
    private String img;
    /**
     * Held as one string exactly as it arrives under "Links".
     */
    @Expose
    @SerializedName("Links")
    private String links;

    public String getNotificationTypeName() {
        return notificationTypeName;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
