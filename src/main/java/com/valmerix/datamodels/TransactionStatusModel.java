/*
 * Holds a transaction result as Gson maps it from JSON: amount and ids as text, gift recipient
 * details, flags for payment completion and bundle kind, the buyer's UserData, and the bundle's
 * courses and package list. Key casing is mixed (BundleIds, bundleiconpath, IsCourseOnlybundle,
 * ispaymentComplete), and each key must match the incoming spelling exactly. The boolean flags are
 * primitives, so a missing key reads as false. Nested UserData, Course and Package values are
 * built by Gson recursively from the same payload.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionStatusModel {

    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON: an array becomes an
     * ArrayList, an object a LinkedTreeMap, a number a Double and a string a String. Callers must
     * check the type before casting.
     */
    @Expose
    @SerializedName("BundleIds")
    private Object bundleIds;
    @Expose
    @SerializedName("bundleiconpath")
    private String bundleiconpath;
    @Expose
    @SerializedName("bundletitle")
    private String bundletitle;
    @Expose
    @SerializedName("GiftSubCoupon")
    private String giftSubCoupon;
    @Expose
    @SerializedName("GiftSubEmailId")
    private String giftSubEmailId;
    @Expose
    @SerializedName("GiftSubName")
    private String giftSubName;
    @Expose
    @SerializedName("GiftSubphn")
    private String giftSubphn;
    /**
     * Primitive boolean, so a missing key leaves false, which cannot be told apart from an
     * explicit false; TransactionStatusModelNew maps isGift and ispaymentComplete as Boolean,
     * where absence stays null.
     */
    @Expose
    @SerializedName("IsCourseOnlybundle")
    private boolean isCourseOnlybundle;
    @Expose
    @SerializedName("isGift")
    private boolean isGift;
    @Expose
    @SerializedName("IsInfinitybundle")
    private boolean isInfinitybundle;
    @Expose
    @SerializedName("Ishasbundle")
    private boolean ishasbundle;
    @Expose
    @SerializedName("ispaymentComplete")
    private boolean ispaymentComplete;
    @Expose
    @SerializedName("subscriptionPageLink")
    private String subscriptionPageLink;
    @Expose
    @SerializedName("transactionId")
    private String transactionId;
    @Expose
    @SerializedName("UserData")
    private UserData userData;

    /**
     * Field declarations continue after this constructor; Gson finds fields by reflection, so
     * their position in the class has no effect.
     */
    public TransactionStatusModel(){

    }

    /**
     * Both lists start as null and stay null unless the JSON carries the key, so callers must
     * null-check before iterating.
     */
    @Expose
    @SerializedName("bundlecourses")
    private ArrayList<Course> bundlecourses = null;
    @Expose
    @SerializedName("bundleList")
    private List<Package> bundleList = null;

    public String getAmount() {
        return amount;
    }

    public Object getBundleIds() {
        return bundleIds;
    }

    public List<Package> getBundleList() {
        return bundleList;
    }

    public ArrayList<Course> getBundlecourses() {
        return bundlecourses;
    }

    public String getBundleiconpath() {
        return bundleiconpath;
    }

    public String getBundletitle() {
        return bundletitle;
    }

    public String getGiftSubCoupon() {
        return giftSubCoupon;
    }

    public String getGiftSubEmailId() {
        return giftSubEmailId;
    }

    public String getGiftSubName() {
        return giftSubName;
    }

    public String getGiftSubphn() {
        return giftSubphn;
    }

    /**
     * Accessor names such as getIsCourseOnlybundle do not affect parsing, since Gson reads and
     * writes the fields directly rather than through getters and setters.
     */
    public boolean getIsCourseOnlybundle() {
        return isCourseOnlybundle;
    }

    public boolean getIsGift() {
        return isGift;
    }

    public boolean getIsInfinitybundle() {
        return isInfinitybundle;
    }

    public boolean getIshasbundle() {
        return ishasbundle;
    }

    public boolean getIspaymentComplete() {
        return ispaymentComplete;
    }

    public String getSubscriptionPageLink() {
        return subscriptionPageLink;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Accepts any object; when serializing, Gson writes whatever is stored here according to its
     * runtime type.
     */
    public void setBundleIds(Object bundleIds) {
        this.bundleIds = bundleIds;
    }

    public void setBundleList(List<Package> bundleList) {
        this.bundleList = bundleList;
    }

    public void setBundlecourses(ArrayList<Course> bundlecourses) {
        this.bundlecourses = bundlecourses;
    }

    public void setBundleiconpath(String bundleiconpath) {
        this.bundleiconpath = bundleiconpath;
    }

    public void setBundletitle(String bundletitle) {
        this.bundletitle = bundletitle;
    }

    public void setGiftSubCoupon(String giftSubCoupon) {
        this.giftSubCoupon = giftSubCoupon;
    }

    public void setGiftSubEmailId(String giftSubEmailId) {
        this.giftSubEmailId = giftSubEmailId;
    }

    public void setGiftSubName(String giftSubName) {
        this.giftSubName = giftSubName;
    }

    public void setGiftSubphn(String giftSubphn) {
        this.giftSubphn = giftSubphn;
    }

    public void setIsCourseOnlybundle(boolean isCourseOnlybundle) {
        this.isCourseOnlybundle = isCourseOnlybundle;
    }

    public void setIsGift(boolean isGift) {
        this.isGift = isGift;
    }

    public void setIsInfinitybundle(boolean isInfinitybundle) {
        this.isInfinitybundle = isInfinitybundle;
    }

    public void setIshasbundle(boolean ishasbundle) {
        this.ishasbundle = ishasbundle;
    }

    public void setIspaymentComplete(boolean ispaymentComplete) {
        this.ispaymentComplete = ispaymentComplete;
    }

    public void setSubscriptionPageLink(String subscriptionPageLink) {
        this.subscriptionPageLink = subscriptionPageLink;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
}
