package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

import java.util.List;

/**
 * Holds three lists, each null until set, so callers must check before iterating. Getters appear
 * before the field declarations, which changes nothing.
 */
public class TeacherCreatedCourses {

    public List<AllCourse> getAllCourses() {
        return allCourses;
    }

    public List<Bundle> getBundles() {
        return bundles;
    }

    @a
    @c("popular")
    private List<Popular> popular = null;
    @a
    @c("allCourses")
    private List<AllCourse> allCourses = null;
    @a
    @c("bundles")
    private List<Bundle> bundles = null;

    public List<Popular> getPopular() {
        return popular;
    }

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
     * A non-static inner class: each Bundle keeps a hidden reference to an enclosing
     * TeacherCreatedCourses. Java code outside this class can only create one through an existing
     * instance, as outer.new Bundle().
     */
    public class Bundle {

        public Integer getBundleId() {
            return bundleId;
        }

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
         * A boxed Integer rather than int, so a missing id is null. Unboxing it into an int throws
         * NullPointerException.
         */
        @a
        @c("bundleId")
        private Integer bundleId;
        @a
        @c("bundleImage")
        private String bundleImage;
        @a
        @c("bundleTitle")
        private String bundleTitle;
        @a
        @c("featureImage")
        private String featureImage;
        @a
        @c("featureVideo")
        private String featureVideo;
        /**
         * Like the outer lists, null until set.
         */
        @a
        @c("creators")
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
     * Also a non-static inner class, so it carries the same hidden outer reference as Bundle. Its
     * fields and accessors match Popular one for one, yet the two are separate types: one can't be
     * passed where the other is expected, and an edit to one is not applied to the other.
     */
    public class AllCourse {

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

        /**
         * Every numeric field here is boxed (Double or Integer), so each getter can return null.
         * Check for null or compare with equals before doing arithmetic.
         */
        @a
        @c("cost")
        private Double cost;
        @a
        @c("couId")
        private Integer couId;
        @a
        @c("docCount")
        private Integer docCount;
        @a
        @c("enrolled")
        private Integer enrolled;
        @a
        @c("featureImage")
        private String featureImage;
        @a
        @c("featureVideo")
        private String featureVideo;
        @a
        @c("image")
        private String image;
        /**
         * Spelt leacturesCount throughout, including both accessors; callers use that spelling.
         */
        @a
        @c("leacturesCount")
        private Integer leacturesCount;
        @a
        @c("name")
        private String name;
        /**
         * A Double, not a count. It is null when unset, never 0.0 by default.
         */
        @a
        @c("progress")
        private Double progress;
        @a
        @c("quizCount")
        private Integer quizCount;
        /**
         * May be null; handle a null sortOrder explicitly before comparing. Nothing in this class
         * sorts by it.
         */
        @a
        @c("sortOrder")
        private Integer sortOrder;
        @a
        @c("title")
        private String title;
        @a
        @c("vidCount")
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
     * Same shape as AllCourse and also a non-static inner class; the notes there on boxed nulls
     * and the outer reference apply here too.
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

        /**
         * Nullable like AllCourse.cost; unboxing a null Double into a double throws
         * NullPointerException.
         */
        @a
        @c("cost")
        private Double cost;
        @a
        @c("couId")
        private Integer couId;
        @a
        @c("docCount")
        private Integer docCount;
        @a
        @c("enrolled")
        private Integer enrolled;
        @a
        @c("featureImage")
        private String featureImage;
        @a
        @c("featureVideo")
        private String featureVideo;
        @a
        @c("image")
        private String image;
        @a
        @c("leacturesCount")
        private Integer leacturesCount;
        @a
        @c("name")
        private String name;
        @a
        @c("progress")
        private Double progress;
        @a
        @c("quizCount")
        private Integer quizCount;
        @a
        @c("sortOrder")
        private Integer sortOrder;
        @a
        @c("title")
        private String title;
        @a
        @c("vidCount")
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

}
