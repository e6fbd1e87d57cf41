/*
 * Carries one list entry made of ad texts, an ad type, an image reference and an id. It is built
 * through the constructor, adjusted with setters, and has no Gson annotations.
 */
package com.valmerix.datamodels;

public class MergedTopEducatorAndCourseListModel {

    String adMainText;
    String adSubText;
    String adType;
    String image;
    String id;

    /**
     * adMainText is not a parameter, so it stays null until setAdMainText runs; id has no setter
     * and keeps the value given here.
     */
    public MergedTopEducatorAndCourseListModel(String adSubText, String image, String adType, String id) {
        this.adSubText = adSubText;
        this.image = image;
        this.adType = adType;
        this.id = id;
    }

    public String getAdMainText() {
        return adMainText;
    }

    public String getAdSubText() {
        return adSubText;
    }

    public String getAdType() {
        return adType;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setAdMainText(String adMainText) {
        this.adMainText = adMainText;
    }

    public void setAdSubText(String adSubText) {
        this.adSubText = adSubText;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
