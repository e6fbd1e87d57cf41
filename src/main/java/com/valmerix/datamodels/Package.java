/*
 * Describes one bundle with its id, title, images, feature video and a list of creators, each
 * creator holding an id, an image and a name. Gson fills all of it from the annotated keys.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Inside com.valmerix.datamodels the simple name Package refers to this class rather than
 * java.lang.Package, since same-package types take precedence over the implicit java.lang import.
 */
public class Package {

    /**
     * An int here, so a missing key yields 0. PurchasesData in MyPurchasesData keeps its bundle id
     * as a String, so converting between the two needs parsing.
     */
    @SerializedName("bundleId")
    @Expose
    private int bundleId;
    @SerializedName("bundleTitle")
    @Expose
    private String bundleTitle;
    @SerializedName("bundleImage")
    @Expose
    private String bundleImage;
    /**
     * Null when the key is absent, since Gson creates the list only when the JSON array is
     * present.
     */
    @SerializedName("creators")
    @Expose
    private ArrayList<Creator> creators;
    /**
     * The keys differ in form, featureVideo against featuredImage, so each annotation must match
     * the JSON spelling exactly.
     */
    @SerializedName("featureVideo")
    @Expose
    private String featureVideo;
    @SerializedName("featuredImage")
    @Expose
    private String featuredImage;

    public int getBundleId() {
        return bundleId;
    }

    public String getBundleImage() {
        return bundleImage;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public ArrayList<Creator> getCreators() {
        return creators;
    }

    public String getFeatureVideo() {
        return featureVideo;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public void setBundleId(int bundleId) {
        this.bundleId = bundleId;
    }

    public void setBundleImage(String bundleImage) {
        this.bundleImage = bundleImage;
    }

    public void setBundleTitle(String bundleTitle) {
        this.bundleTitle = bundleTitle;
    }

    public void setCreators(ArrayList<Creator> creators) {
        this.creators = creators;
    }

    public void setFeatureVideo(String featureVideo) {
        this.featureVideo = featureVideo;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    public static class Creator {

        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("name")
        @Expose
        private String name;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
