/*
 * Gson binding for three lists, popular, allCourses and bundles, typed as the inner classes
 * Popular, AllCourse and Bundle. These inner classes are non-static, so building one in code needs
 * an enclosing instance, as in outer.new Bundle(). Popular and AllCourse declare the same fourteen
 * fields under the same JSON keys, so one JSON object shape fits either; they differ only in which
 * list holds them. Every numeric field in this file is boxed as Integer or Double, so a missing
 * key yields null rather than 0.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valmerix.datamodels.Package.Creator;

import java.util.List;

public class TeacherCreatedCourses {

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    public List<AllCourse> getAllCourses() {
        return allCourses;
    }

    public List<Bundle> getBundles() {
        return bundles;
    }

    /**
     * Each list starts as null and stays null when its key is absent. An empty JSON array instead
     * gives an empty list, so the two cases can be told apart.
     */
    @Expose
    @SerializedName("popular")
    private List<Popular> popular = null;
    @Expose
    @SerializedName("allCourses")
    private List<AllCourse> allCourses = null;
    @Expose
    @SerializedName("bundles")
    private List<Bundle> bundles = null;

    public List<Popular> getPopular() {
        return popular;
    }

    /**
     * The setters store the caller's list reference as is, so later changes to that list are
     * visible here.
     */
    public void setPopular(List<Popular> popular) {
        this.popular = popular;
    }

    public void setAllCourses(List<AllCourse> allCourses) {
        this.allCourses = allCourses;
    }

    public void setBundles(List<Bundle> bundles) {
        this.bundles = bundles;
    }

    /**
     * A bundle with an id, title, images, a feature video and its creators. Because it is
     * non-static, constructing one directly requires an enclosing TeacherCreatedCourses instance.
     */
    public class Bundle {

        public Integer getBundleId() {
            return bundleId;
        }

        /**
         * Elements are the Creator class nested in Package, so creator objects in this JSON are
         * read with that class's field mapping.
         */
        public List<Creator> getCreators() {
            return creators;
        }

        public String getBundleImage() {
            return bundleImage;
        }

        public String getBundleTitle() {
            return bundleTitle;
        }

        public String getFeatureImage() {
            return featureImage;
        }

        public String getFeatureVideo() {
            return featureVideo;
        }

        /**
         * A boxed Integer: unboxing a null from getBundleId into an int throws
         * NullPointerException, so check for null when the key may be missing.
         */
        @Expose
        @SerializedName("bundleId")
        private Integer bundleId;
        @Expose
        @SerializedName("bundleImage")
        private String bundleImage;
        @Expose
        @SerializedName("bundleTitle")
        private String bundleTitle;
        @Expose
        @SerializedName("featureImage")
        private String featureImage;
        @Expose
        @SerializedName("featureVideo")
        private String featureVideo;
        /**
         * Null when the JSON has no creators key, and an empty list when the array is empty.
         */
        @Expose
        @SerializedName("creators")
        private List<Creator> creators = null;


        public void setBundleId(Integer bundleId) {
            this.bundleId = bundleId;
        }

        public void setBundleImage(String bundleImage) {
            this.bundleImage = bundleImage;
        }

        public void setBundleTitle(String bundleTitle) {
            this.bundleTitle = bundleTitle;
        }

        public void setFeatureImage(String featureImage) {
            this.featureImage = featureImage;
        }

        public void setFeatureVideo(String featureVideo) {
            this.featureVideo = featureVideo;
        }

        public void setCreators(List<Creator> creators) {
            this.creators = creators;
        }

    }

    /**
     * One entry of the allCourses list, with fields and keys identical to Popular. Nothing links
     * the two classes, so a key changed in one is not changed in the other.
     */
    public class AllCourse {

        /**
         * cost and progress are Double, so a JSON value like 12.5 keeps its fraction and an
         * integral value such as 100 reads as 100.0.
         */
        public Double getCost() {
            return cost;
        }

        public Integer getCouId() {
            return couId;
        }

        public Integer getDocCount() {
            return docCount;
        }

        public Integer getEnrolled() {
            return enrolled;
        }

        public String getFeatureImage() {
            return featureImage;
        }

        public String getFeatureVideo() {
            return featureVideo;
        }

        public String getImage() {
            return image;
        }

        /**
         * The key string leacturesCount must stay exactly as the JSON spells it; any change to the
         * annotation leaves the field null.
         */
        public Integer getLeacturesCount() {
            return leacturesCount;
        }

        public String getName() {
            return name;
        }

        public Double getProgress() {
            return progress;
        }

        public Integer getQuizCount() {
            return quizCount;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public String getTitle() {
            return title;
        }

        public Integer getVidCount() {
            return vidCount;
        }

        @Expose
        @SerializedName("cost")
        private Double cost;
        /**
         * couId is an Integer, so a JSON number outside int range, such as 3000000000, makes Gson
         * throw rather than wrap.
         */
        @Expose
        @SerializedName("couId")
        private Integer couId;
        @Expose
        @SerializedName("docCount")
        private Integer docCount;
        @Expose
        @SerializedName("enrolled")
        private Integer enrolled;
        @Expose
        @SerializedName("featureImage")
        private String featureImage;
        @Expose
        @SerializedName("featureVideo")
        private String featureVideo;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("leacturesCount")
        private Integer leacturesCount;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("progress")
        private Double progress;
        @Expose
        @SerializedName("quizCount")
        private Integer quizCount;
        /**
         * A null sortOrder must be handled before comparing entries by it, since unboxing null
         * throws NullPointerException.
         */
        @Expose
        @SerializedName("sortOrder")
        private Integer sortOrder;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("vidCount")
        private Integer vidCount;

        public void setCost(Double cost) {
            this.cost = cost;
        }

        public void setCouId(Integer couId) {
            this.couId = couId;
        }

        public void setDocCount(Integer docCount) {
            this.docCount = docCount;
        }

        public void setEnrolled(Integer enrolled) {
            this.enrolled = enrolled;
        }

        public void setFeatureImage(String featureImage) {
            this.featureImage = featureImage;
        }

        public void setFeatureVideo(String featureVideo) {
            this.featureVideo = featureVideo;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLeacturesCount(Integer leacturesCount) {
            this.leacturesCount = leacturesCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProgress(Double progress) {
            this.progress = progress;
        }

        public void setQuizCount(Integer quizCount) {
            this.quizCount = quizCount;
        }

        public void setSortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVidCount(Integer vidCount) {
            this.vidCount = vidCount;
        }

    }

    /**
     * One entry of the popular list, with the same fourteen fields and JSON keys as AllCourse. The
     * two types are unrelated, so one cannot be cast to the other even though code can read them
     * field for field.
     */
    public class Popular {

        public Double getCost() {
            return cost;
        }

        public Integer getCouId() {
            return couId;
        }

        public Integer getDocCount() {
            return docCount;
        }

        public Integer getEnrolled() {
            return enrolled;
        }

        public String getFeatureImage() {
            return featureImage;
        }

        public String getFeatureVideo() {
            return featureVideo;
        }

        public String getImage() {
            return image;
        }

        public Integer getLeacturesCount() {
            return leacturesCount;
        }

        public String getName() {
            return name;
        }

        /**
         * May be null when the key is absent, and nothing here limits its range.
         */
        public Double getProgress() {
            return progress;
        }

        public Integer getQuizCount() {
            return quizCount;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public String getTitle() {
            return title;
        }

        public Integer getVidCount() {
            return vidCount;
        }

        @Expose
        @SerializedName("cost")
        private Double cost;
        @Expose
        @SerializedName("couId")
        private Integer couId;
        @Expose
        @SerializedName("docCount")
        private Integer docCount;
        @Expose
        @SerializedName("enrolled")
        private Integer enrolled;
        @Expose
        @SerializedName("featureImage")
        private String featureImage;
        @Expose
        @SerializedName("featureVideo")
        private String featureVideo;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("leacturesCount")
        private Integer leacturesCount;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("progress")
        private Double progress;
        @Expose
        @SerializedName("quizCount")
        private Integer quizCount;
        @Expose
        @SerializedName("sortOrder")
        private Integer sortOrder;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("vidCount")
        private Integer vidCount;

        public void setCost(Double cost) {
            this.cost = cost;
        }

        public void setCouId(Integer couId) {
            this.couId = couId;
        }

        public void setDocCount(Integer docCount) {
            this.docCount = docCount;
        }

        public void setEnrolled(Integer enrolled) {
            this.enrolled = enrolled;
        }

        public void setFeatureImage(String featureImage) {
            this.featureImage = featureImage;
        }

        public void setFeatureVideo(String featureVideo) {
            this.featureVideo = featureVideo;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLeacturesCount(Integer leacturesCount) {
            this.leacturesCount = leacturesCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProgress(Double progress) {
            this.progress = progress;
        }

        public void setQuizCount(Integer quizCount) {
            this.quizCount = quizCount;
        }

        /**
         * Setters take boxed values and accept null, which leaves the field as it would be after a
         * missing JSON key.
         */
        public void setSortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVidCount(Integer vidCount) {
            this.vidCount = vidCount;
        }

    }

}
