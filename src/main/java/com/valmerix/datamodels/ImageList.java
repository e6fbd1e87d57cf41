/*
 * Holds three image strings read from the JSON keys OriginalImage, ThumbnailImage and ShortImage,
 * each with a getter and a setter.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageList implements Serializable {
    @Expose
    @SerializedName("OriginalImage")
    private String OriginalImage;
    @Expose
    @SerializedName("ThumbnailImage")
    private String ThumbnailImage;
    @Expose
    @SerializedName("ShortImage")
    private String ShortImage;

    public String getOriginalImage() {
        return OriginalImage;
    }

    public String getShortImage() {
        return ShortImage;
    }

    public String getThumbnailImage() {
        return ThumbnailImage;
    }

    /**
     * The setters assign without this. because the parameters are lower-case and the fields
     * capitalized, so the names do not clash; renaming either to match would turn these into
     * self-assignments.
     */
    public void setOriginalImage(String originalImage) {
        OriginalImage = originalImage;
    }

    public void setShortImage(String shortImage) {
        ShortImage = shortImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        ThumbnailImage = thumbnailImage;
    }
}
