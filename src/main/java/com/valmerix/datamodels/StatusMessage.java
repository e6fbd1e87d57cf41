package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

import java.io.Serializable;

/**
 * Java-serializable. Unset fields keep the language defaults: status 0, isBlocked false,
 * alreadyAnsweredId 0, and every String null.
 */
public class StatusMessage implements Serializable {

    @a
    @c("alreadyAnsweredId")
    private long alreadyAnsweredId;
    @a
    @c("isBlocked")
    private boolean isBlocked;
    @a
    @c("status")
    private int status;
    @a
    @c("text")
    private String text;
    @a
    @c("headerText")
    private String headerText;
    @a
    @c("title")
    private String title;
    @a
    @c("forumId")
    private String forumId;
    @a
    @c("url")
    private String url;
    @a
    @c("message")
    private String message;
    @a
    @c("phone")
    private String phone;
    @a
    @c("PricingPlanStarting")
    private String PricingPlanStarting;
    @a
    @c("c_code")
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

    /**
     * The field name starts with a capital letter, so this assignment needs no "this" qualifier.
     * The parameter differs from the field only in case.
     */
    public void setPricingPlanStarting(String pricingPlanStarting) {
        PricingPlanStarting = pricingPlanStarting;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
