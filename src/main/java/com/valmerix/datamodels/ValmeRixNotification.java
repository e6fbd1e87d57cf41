/*
 * Describes one notification row, either parsed by Gson from the capitalized JSON keys or built in
 * code with the nine-argument constructor. The getters only read, and nothing changes a field
 * after construction.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the notification list. type picks the text and the screen a tap opens; imageResource is
 * set only for the built-in rows and wins over image.
 */
public class ValmeRixNotification {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Type")
    @Expose
    private int type;
    @SerializedName("Link")
    @Expose
    private String link;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Guid")
    @Expose
    private String guid;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Image")
    @Expose
    private String image;
    /**
     * An int, so a parsed row without this key reads 0; Android resource ids are never 0, so 0
     * means the row has no drawable.
     */
    @SerializedName("ImageResource")
    @Expose
    private int imageResource;

    /**
     * Declared because the nine-argument constructor removes the implicit no-argument one; fields
     * stay null, or 0 for type and imageResource, until filled from JSON.
     */
    public ValmeRixNotification() {
    }

    /**
     * Takes every field except image, which stays null, so rows built here carry only
     * imageResource as their picture.
     */
    public ValmeRixNotification(String title, String description, int type, String link, String name, String guid, String userId, String date, int imageResource) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.link = link;
        this.name = name;
        this.guid = guid;
        this.userId = userId;
        this.date = date;
        this.imageResource = imageResource;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getGuid() {
        return guid;
    }

    public String getUserId() {
        return userId;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public int getImageResource() {
        return imageResource;
    }
}
