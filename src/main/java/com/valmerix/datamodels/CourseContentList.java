/*
 * Holds one course content entry as read from JSON by Gson. Each field is bound to the JSON key
 * named in its @SerializedName, and the getters and setters only read and write those fields, with
 * no checks or conversion. Prices, dates, durations and the purchasable flag arrive and stay as
 * strings, so any parsing is left to callers. Every field is a primitive, String or Boolean, so an
 * instance can also go through Java serialization as it implements Serializable.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseContentList implements Serializable {

    /**
     * Gson matches keys case-sensitively. When a key is missing from the JSON, the field keeps its
     * Java default, so conId reads 0 rather than parsing failing.
     */
    @SerializedName("conId")

    @Expose

    private long conId;

    @SerializedName("isAttempted")

    @Expose

    private boolean isAttempted;

    /**
     * getIsAttempted and isAttempted read the same isAttempted field. setIsAttempted and
     * setAttempted both write it, so either pair sees writes made through the other.
     */
    public boolean getIsAttempted() {
        return isAttempted;
    }

    public void setIsAttempted(boolean isAttempted) {
        this.isAttempted = isAttempted;
    }

    public long getConId() {
        return conId;
    }

    public void setConId(long conId) {
        this.conId = conId;
    }

    @SerializedName("iconLink")

    @Expose

    private String iconLink;

    @SerializedName("endDate")

    @Expose

    private String endDate;

    @SerializedName("price")

    @Expose

    private String price;



    @SerializedName("startDate")

    @Expose

    private String startDate;

    /**
     * The JSON key starts with an upper-case I, unlike the field. A payload that sends
     * isPurchaseable in lower case leaves this null.
     */
    @SerializedName("IsPurchaseable")

    @Expose

    private String isPurchaseable;



    /**
     * This is a boxed Boolean, so it is null when the key is absent or null. Code that unboxes it
     * directly, as in if (getPurchasedThis()), throws NullPointerException in that case.
     */
    @SerializedName("purchasedThis")

    @Expose

    private Boolean purchasedThis;



    /**
     * This is a primitive, so a missing key gives false, which cannot be told apart from an
     * explicit false.
     */
    @SerializedName("practise")

    @Expose

    private boolean practise;

    @SerializedName("iconPath")

    @Expose

    private String iconPath;

    @SerializedName("contentType")

    @Expose

    private String contentType;



    /**
     * iconLink has a getter but no setter, so its value only comes from deserialization.
     */
    public String getIconLink() {
        return iconLink;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Boolean getPurchasedThis() {
        return purchasedThis;
    }

    public void setPurchasedThis(Boolean purchasedThis) {
        this.purchasedThis = purchasedThis;
    }

    public boolean isPractise() {
        return practise;
    }

    public void setPractise(boolean practise) {
        this.practise = practise;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getIsPurchaseable() {
        return isPurchaseable;
    }

    public void setIsPurchaseable(String isPurchaseable) {
        this.isPurchaseable = isPurchaseable;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }



    public boolean isAttempted() {
        return isAttempted;
    }

    public void setAttempted(boolean attempted) {
        isAttempted = attempted;
    }

    @SerializedName("duration")

    @Expose

    private String duration;

    @SerializedName("link_meduim")

    @Expose

    private String linkMeduim;

    @SerializedName("quizId")

    @Expose

    private String quizId;

    @SerializedName("guid")

    @Expose

    private String guid;

    /**
     * Gson fills an int only from an exact integer, quoted or not. A value such as 2.5 or one
     * beyond int range makes parsing throw JsonSyntaxException instead of truncating.
     */
    @SerializedName("sortOrder")

    @Expose

    private int sortOrder;

    @SerializedName("title")

    @Expose

    private String title;



    @SerializedName("link")

    @Expose

    private String link;

    @SerializedName("readStatus")

    @Expose

    private String readStatus;

    /**
     * This numeric type is separate from the string contentType. They come from different keys,
     * and nothing here keeps them consistent.
     */
    @SerializedName("type")

    @Expose

    private int type;

    @SerializedName("description")

    @Expose

    private String description;

    @SerializedName("time")

    @Expose

    private String time;

    /**
     * ques stays a string as received, so any count or number in it must be parsed by the caller.
     */
    @SerializedName("ques")

    @Expose

    private String ques;

    public String getDuration() {

        return duration;

    }

    public void setDuration(String duration) {

        this.duration = duration;

    }

    public String getLinkMeduim() {

        return linkMeduim;

    }

    public void setLinkMeduim(String linkMeduim) {

        this.linkMeduim = linkMeduim;

    }

    public String getQuizId() {

        return quizId;

    }

    public void setQuizId(String quizId) {

        this.quizId = quizId;

    }

    public String getGuid() {

        return guid;

    }

    public void setGuid(String guid) {

        this.guid = guid;

    }

    public int getSortOrder() {

        return sortOrder;

    }

    public void setSortOrder(int sortOrder) {

        this.sortOrder = sortOrder;

    }

    public String getTitle() {

        return title;

    }

    public void setTitle(String title) {

        this.title = title;

    }

    public String getLink() {

        return link;

    }

    public void setLink(String link) {

        this.link = link;

    }

    public String getReadStatus() {

        return readStatus;

    }

    public void setReadStatus(String readStatus) {

        this.readStatus = readStatus;

    }

    public int getType() {

        return type;

    }

    public void setType(int type) {

        this.type = type;

    }

    public String getDescription() {

        return description;

    }

    public void setDescription(String description) {

        this.description = description;

    }

    public String getTime() {

        return time;

    }

    public void setTime(String time) {

        this.time = time;

    }

    public String getQues() {

        return ques;

    }

    public void setQues(String ques) {

        this.ques = ques;

    }



}
