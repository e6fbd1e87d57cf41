/*
 * Holds one content page reply decoded by Gson. Each field takes the JSON key named in its
 * @SerializedName, and for several fields that key differs from the Java name. @Expose marks every
 * field, so a Gson instance that maps only annotated fields still covers all of them. The class
 * stores values as received and does no checks; its only logic is getGuidWithType, which joins two
 * stored values into one key. Topic rows arrive as a list of the nested VideopartsTopicsList,
 * which, like the outer class, implements Serializable.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentPageResponse implements Serializable {

    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * The JSON key is couId, not courseId, and setCouId further down writes this same field.
     */
    @SerializedName("couId")
    @Expose
    private String courseId;
    /**
     * Read from the key subCouId.
     */
    @SerializedName("subCouId")
    @Expose
    private String subCourseId;
    @SerializedName("conId")
    @Expose
    private String conId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Ratings, rating counts and views arrive as strings, so a caller must parse them before doing
     * arithmetic, and a non-numeric value makes that parse fail.
     */
    @SerializedName("avgRating")
    @Expose
    private String avgRating;
    @SerializedName("rated")
    @Expose
    private String rated;
    @SerializedName("ratingsCount")
    @Expose
    private String ratingsCount;
    /**
     * A primitive boolean, so a reply without this key leaves it false rather than null.
     */
    @SerializedName("permission")
    @Expose
    private boolean permission;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("views")
    @Expose
    private String views;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Held as an int, not a boolean; it reads 0 when the key is absent.
     */
    @SerializedName("disableWebView")
    @Expose
    private int disableWebView;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("deSelectedWebText")
    @Expose
    private String deSelectedWebText;
    @SerializedName("selectedWebText")
    @Expose
    private String selectedWebText;
    /**
     * Kept as text; nothing in this class parses it as a time.
     */
    @SerializedName("lastUpdateTime")
    @Expose
    private String lastUpdateTime;
    @SerializedName("institution")
    @Expose
    private String institution;
    @SerializedName("vimeoIframeLink")
    @Expose
    private String vimeoIframeLink;
    @SerializedName("isVimeo")
    @Expose
    private boolean isVimeo;
    /**
     * Explicitly null until Gson fills it, so getVideopartsTopicsList returns null, not an empty
     * list, when the reply lacks the key.
     */
    @SerializedName("videopartsTopicsList")
    @Expose
    private ArrayList<VideopartsTopicsList> videopartsTopicsList = null;
    @SerializedName("isInfinity")
    @Expose
    private boolean isInfinity;
    /**
     * Also null when the key is absent; the getter hands back the stored list itself.
     */
    @SerializedName("contentQuestions")
    @Expose
    private ArrayList<Question> contentQuestions = null;
    /**
     * The JSON key is currentbundleId, with a lower-case b.
     */
    @SerializedName("currentbundleId")
    @Expose
    private int currentBundleId;
    @SerializedName("scrollPosition")
    @Expose
    private int scrollPosition;
    @SerializedName("totalVideoTime")
    @Expose
    private int totalVideoTime;
    @SerializedName("isFollow")
    @Expose
    private boolean isFollow;
    /**
     * A String here, while Course stores its price as a double.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("isPurchaseable")
    @Expose
    private boolean isPurchaseable;
    /**
     * errorMessage, errorButtonText and updateAppLink are plain strings, and no code here ties
     * them to isAppUpdate or to each other.
     */
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("errorButtonText")
    @Expose
    private String errorButtonText;
    /**
     * A boxed Boolean, unlike the other flags, so it stays null when the key is absent.
     * getAppUpdate then returns null, and unboxing that result in a condition throws
     * NullPointerException.
     */
    @SerializedName("isAppUpdate")
    @Expose
    private Boolean isAppUpdate;
    @SerializedName("updateAppLink")
    @Expose
    private String updateAppLink;
    @SerializedName("deepLink")
    @Expose
    private String deepLink;

    /**
     * Private, so outside code reaches guid only through getGuidWithType.
     */
    private String getGuid() {
        return guid;
    }

    /**
     * Joins guid and type with an underscore: guid "g7" and type "pdf" give "g7_pdf". String
     * concatenation turns a null part into the text null, so a missing guid gives "null_pdf" and
     * does not throw.
     */
    public String getGuidWithType() {
        return getGuid() + "_" + getType();
    }

    public Boolean getAppUpdate() {
        return isAppUpdate;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public String getConId() {
        return conId;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<Question> getContentQuestions() {
        return contentQuestions;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }

    public String getDate() {
        return date;
    }

    public String getDeSelectedWebText() {
        return deSelectedWebText;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDesignation() {
        return designation;
    }

    public int getDisableWebView() {
        return disableWebView;
    }

    public String getDuration() {
        return duration;
    }

    public String getErrorButtonText() {
        return errorButtonText;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getImage() {
        return image;
    }

    public String getInstitution() {
        return institution;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRated() {
        return rated;
    }

    public String getRatingsCount() {
        return ratingsCount;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public String getSelectedWebText() {
        return selectedWebText;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalVideoTime() {
        return totalVideoTime;
    }

    public String getType() {
        return type;
    }

    public String getUpdateAppLink() {
        return updateAppLink;
    }

    public String getUserId() {
        return userId;
    }

    public ArrayList<VideopartsTopicsList> getVideopartsTopicsList() {
        return videopartsTopicsList;
    }

    public String getViews() {
        return views;
    }

    public String getVimeoIframeLink() {
        return vimeoIframeLink;
    }

    public boolean isInfinity() {
        return isInfinity;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public boolean isPermission() {
        return permission;
    }

    public boolean isPurchaseable() {
        return isPurchaseable;
    }

    public boolean isVimeo() {
        return isVimeo;
    }


    public void setAppUpdate(Boolean appUpdate) {
        isAppUpdate = appUpdate;
    }

    public void setAvgRating(String avgRating) {
        this.avgRating = avgRating;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Named after the JSON key, but it writes courseId, the field that getCourseId returns.
     */
    public void setCouId(String couId) {
        this.courseId = couId;
    }

    public void setCurrentBundleId(int currentBundleId) {
        this.currentBundleId = currentBundleId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeSelectedWebText(String deSelectedWebText) {
        this.deSelectedWebText = deSelectedWebText;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDisableWebView(int disableWebView) {
        this.disableWebView = disableWebView;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setErrorButtonText(String errorButtonText) {
        this.errorButtonText = errorButtonText;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfinity(boolean infinity) {
        isInfinity = infinity;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setSelectedWebText(String selectedWebText) {
        this.selectedWebText = selectedWebText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalVideoTime(int totalVideoTime) {
        this.totalVideoTime = totalVideoTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateAppLink(String updateAppLink) {
        this.updateAppLink = updateAppLink;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideopartsTopicsList(ArrayList<VideopartsTopicsList> videopartsTopicsList) {
        this.videopartsTopicsList = videopartsTopicsList;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setVimeo(boolean vimeo) {
        isVimeo = vimeo;
    }

    public void setVimeoIframeLink(String vimeoIframeLink) {
        this.vimeoIframeLink = vimeoIframeLink;
    }

    /**
     * Static nested, so rows can be created without an enclosing ContentPageResponse instance.
     */
    public static class VideopartsTopicsList implements Serializable {

        /**
         * A boxed Integer, so a row whose JSON lacks startTime holds null, and auto-unboxing that
         * value into an int throws NullPointerException.
         */
        @SerializedName("startTime")
        @Expose
        private Integer startTime;
        @SerializedName("topic")
        @Expose
        private String topic;
        /**
         * The constructor leaves this false; only setBold or the JSON key isBold change it.
         */
        @SerializedName("isBold")
        @Expose
        private boolean isBold;

        /**
         * Builds a row by hand with the bold flag off; startTime may be passed as null because the
         * field is boxed.
         */
        public VideopartsTopicsList(Integer startTime, String topic) {
            this.startTime = startTime;
            this.topic = topic;
        }

        public Integer getStartTime() {
            return startTime;
        }

        public String getTopic() {
            return topic;
        }

        public boolean isBold() {
            return isBold;
        }

        public void setBold(boolean bold) {
            isBold = bold;
        }

        public void setStartTime(Integer startTime) {
            this.startTime = startTime;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }



}
