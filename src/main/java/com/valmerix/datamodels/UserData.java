/*
 * Holds a user profile as Gson maps it from JSON: identity and contact text, image paths, follower
 * and following counts with their display strings, level values, account flags, a token and a list
 * of active subscriptions. TransactionStatusModel nests it under UserData. Each setter only stores
 * its value and none recomputes a related field, so counts and their display strings, or level and
 * levelNew, change independently. Java serialization writes every field, including the nested
 * list.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure, and any field
 * change makes bytes serialized from the earlier structure fail to load. Serializing also walks
 * activeSubscriptions, so the list and its elements must be Serializable or
 * NotSerializableException is thrown.
 */
public class UserData implements Serializable{


    @Expose
    @SerializedName("about")
    private String about;
    /**
     * Null until the JSON supplies activeSubscriptions, while an empty JSON array gives an empty
     * list, so null and empty reach callers as different states.
     */
    @Expose
    @SerializedName("activeSubscriptions")
    private List<ActiveSubscription> activeSubscriptions = null;
    @Expose
    @SerializedName("adDisabled")
    private boolean adDisabled;
    @Expose
    @SerializedName("chatAllowed")
    private boolean chatAllowed;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    @Expose
    @SerializedName("coursesCreated")
    private int coursesCreated;
    @Expose
    @SerializedName("designation")
    private String designation;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * followers and followersString are separate keys; setFollowers updates only the count, and
     * followersString keeps the value last parsed because it has no setter.
     */
    @Expose
    @SerializedName("followers")
    private int followers;
    @Expose
    @SerializedName("followersString")
    private String followersString;
    @Expose
    @SerializedName("following")
    private int following;
    @Expose
    @SerializedName("followingString")
    private String followingString;
    @Expose
    @SerializedName("institution")
    private String institution;
    /**
     * An int despite the is prefix, so the JSON value must be numeric; a JSON true or false here
     * makes Gson throw JsonSyntaxException.
     */
    @Expose
    @SerializedName("isFirstTime")
    private int isFirstTime;
    /**
     * isFollow and isFollowing are two distinct keys and flags, and nothing in this class links
     * them.
     */
    @Expose
    @SerializedName("isFollow")
    private boolean isFollow;
    @Expose
    @SerializedName("isFollowing")
    private boolean isFollowing;
    @Expose
    @SerializedName("isSubscribed")
    private boolean isSubscribed;
    @Expose
    @SerializedName("isdCode")
    private String isdCode;
    /**
     * level and levelNew are independent ints; levelString has no setter here, so it changes only
     * through parsing.
     */
    @Expose
    @SerializedName("level")
    private int level;
    @Expose
    @SerializedName("levelNew")
    private int levelNew;
    @Expose
    @SerializedName("levelString")
    private String levelString;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The key isMobileVerified maps to a field without the is prefix, and isPasswordSet maps to
     * passwordSet the same way; changing the key string, not the field name, is what alters the
     * JSON.
     */
    @Expose
    @SerializedName("isMobileVerified")
    private boolean mobileVerified;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The oImage and sImage keys are matched case-sensitively; their setters take capitalized
     * parameter names but assign these lowercase fields.
     */
    @Expose
    @SerializedName("oImage")
    private String oImage;
    @Expose
    @SerializedName("isPasswordSet")
    private boolean passwordSet;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("registeredDateTime")
    private String registeredDateTime;
    @Expose
    @SerializedName("sImage")
    private String sImage;
    @Expose
    @SerializedName("showCourses")
    private boolean showCourses;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("token")
    private String token;
    /**
     * Stored as long, so ids beyond the int range parse without overflow, while a fractional JSON
     * number here makes Gson's long adapter throw JsonSyntaxException.
     */
    @Expose
    @SerializedName("userId")
    private long userId;
    @Expose
    @SerializedName("verified")
    private boolean verified;

    public String getAbout() {
        return about;
    }

    public List<ActiveSubscription> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public String getCity() {
        return city;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public int getCoursesCreated() {
        return coursesCreated;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public int getFollowers() {
        return followers;
    }

    public String getFollowersString() {
        return followersString;
    }

    public int getFollowing() {
        return following;
    }

    public String getFollowingString() {
        return followingString;
    }

    public String getInstitution() {
        return institution;
    }

    public int getIsFirstTime() {
        return isFirstTime;
    }

    public String getIsdCode() {
        return isdCode;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelNew() {
        return levelNew;
    }

    public String getLevelString() {
        return levelString;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getOImage() {
        return oImage;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegisteredDateTime() {
        return registeredDateTime;
    }

    public String getSImage() {
        return sImage;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isAdDisabled() {
        return adDisabled;
    }

    public boolean isChatAllowed() {
        return chatAllowed;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    public boolean isShowCourses() {
        return showCourses;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setActiveSubscriptions(List<ActiveSubscription> activeSubscriptions) {
        this.activeSubscriptions = activeSubscriptions;
    }

    public void setAdDisabled(boolean adDisabled) {
        this.adDisabled = adDisabled;
    }

    public void setChatAllowed(boolean chatAllowed) {
        this.chatAllowed = chatAllowed;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCoursesCreated(int coursesCreated) {
        this.coursesCreated = coursesCreated;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsdCode(String isdCode) {
        this.isdCode = isdCode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelNew(int levelNew) {
        this.levelNew = levelNew;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOImage(String OImage) {
        this.oImage = OImage;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegisteredDateTime(String registeredDateTime) {
        this.registeredDateTime = registeredDateTime;
    }

    public void setSImage(String SImage) {
        this.sImage = SImage;
    }

    public void setShowCourses(boolean showCourses) {
        this.showCourses = showCourses;
    }

    /**
     * Writes the field keyed isSubscribed, even though the setter's name drops the is prefix that
     * isSubscribed() keeps.
     */
    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
