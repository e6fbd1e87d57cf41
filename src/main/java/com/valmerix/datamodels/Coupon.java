/*
 * Carries one coupon record decoded by Gson from JSON whose keys are mostly capitalised, such as
 * CouponCode and EmailId, with showCurrencySymbol as the one lower-case key. Every field has a
 * plain getter and setter and no validation. Flags and amounts are stored as sent, and the two
 * date fields keep whatever JSON type arrived.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon {

    @SerializedName("CouponCode")
    @Expose
    private String couponCode;
    @SerializedName("CouponDescription")
    @Expose
    private String couponDescription;
    @SerializedName("ContactNumber")
    @Expose
    private String contactNumber;
    @SerializedName("EmailId")
    @Expose
    private String emailId;
    /**
     * Primitive ints, so each reads 0 when its key is absent.
     */
    @SerializedName("CouponType")
    @Expose
    private int couponType;
    @SerializedName("CouponSubType")
    @Expose
    private int couponSubType;
    /**
     * Typed as Object, so Gson's default handling leaves a JSON string as a String, a number as a
     * Double, an object as a map and null as null. Callers must check the runtime type before
     * casting; endDateTime below behaves the same way.
     */
    @SerializedName("StartDateTime")
    @Expose
    private Object startDateTime;
    @SerializedName("EndDateTime")
    @Expose
    private Object endDateTime;
    /**
     * Paired by name with fixedAmount below, but the class stores both as sent and never combines
     * them.
     */
    @SerializedName("IsPercentage")
    @Expose
    private boolean isPercentage;
    /**
     * A primitive double, so a missing key yields 0.0, which cannot be told apart from an explicit
     * zero.
     */
    @SerializedName("FixedAmount")
    @Expose
    private double fixedAmount;
    /**
     * Same pattern as isPercentage and fixedAmount: two independent values that nothing here
     * combines.
     */
    @SerializedName("IsDiscountPercentage")
    @Expose
    private boolean isDiscountPercentage;
    @SerializedName("FixedDiscountAmount")
    @Expose
    private double fixedDiscountAmount;
    /**
     * A String, not a boolean, despite its flag-like key.
     */
    @SerializedName("showCurrencySymbol")
    @Expose
    private String showCurrencySymbol;

    public String getContactNumber() {
        return contactNumber;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public int getCouponSubType() {
        return couponSubType;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getEmailId() {
        return emailId;
    }

    public Object getEndDateTime() {
        return endDateTime;
    }

    public double getFixedAmount() {
        return fixedAmount;
    }

    public double getFixedDiscountAmount() {
        return fixedDiscountAmount;
    }

    public String getShowCurrencySymbol() {
        return showCurrencySymbol;
    }

    public Object getStartDateTime() {
        return startDateTime;
    }

    public boolean isIsDiscountPercentage() {
        return isDiscountPercentage;
    }

    public boolean isIsPercentage() {
        return isPercentage;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setCouponSubType(int couponSubType) {
        this.couponSubType = couponSubType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setEndDateTime(Object endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setFixedAmount(double fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    public void setFixedDiscountAmount(double fixedDiscountAmount) {
        this.fixedDiscountAmount = fixedDiscountAmount;
    }

    public void setIsDiscountPercentage(boolean isDiscountPercentage) {
        this.isDiscountPercentage = isDiscountPercentage;
    }

    public void setIsPercentage(boolean isPercentage) {
        this.isPercentage = isPercentage;
    }

    public void setShowCurrencySymbol(String showCurrencySymbol) {
        this.showCurrencySymbol = showCurrencySymbol;
    }

    public void setStartDateTime(Object startDateTime) {
        this.startDateTime = startDateTime;
    }

}
