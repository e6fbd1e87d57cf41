/*
 * Carries a status reply decoded from JSON by Gson. Each field is bound to a JSON key through
 * @SerializedName, and @Expose marks it for inclusion when the Gson instance is built to exclude
 * unannotated fields. Only message, PricingPlanStarting and status have setters, so the other nine
 * fields change only through deserialization. Implementing Serializable lets all twelve fields go
 * through Java serialization together.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusMessage implements Serializable {

    /**
     * Primitive fields keep 0 or false when their key is missing from the JSON, so a reply without
     * alreadyAnsweredId reads the same as one carrying 0.
     */
    @Expose
    @SerializedName("alreadyAnsweredId")
    private long alreadyAnsweredId;
    @Expose
    @SerializedName("isBlocked")
    private boolean isBlocked;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("headerText")
    private String headerText;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("forumId")
    private String forumId;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * This key is capitalised, unlike the others here. The field name follows it, but only the
     * annotation string decides which JSON key is read.
     */
    @Expose
    @SerializedName("PricingPlanStarting")
    private String PricingPlanStarting;
    /**
     * Read through getcCode, whose lower-case c after get comes from the field name cCode.
     */
    @Expose
    @SerializedName("c_code")
    private String cCode;

    public String getcCode() {
        return cCode;
    }

    public long getAlreadyAnsweredId() {
        return alreadyAnsweredId;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getForumId() {
        return forumId;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getPhone() {
        return phone;
    }

    public String getPricingPlanStarting() {
        return PricingPlanStarting;
    }

    public void setPricingPlanStarting(String pricingPlanStarting) {
        PricingPlanStarting = pricingPlanStarting;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
