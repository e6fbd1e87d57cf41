/*
 * Holds two parallel records for a pair of users: an id, a name and a UserPointsData under keys
 * for the logged-in user, and the same three under keys for the other user. Gson fills all six
 * from their keys; getters and setters only read and overwrite them.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonPointsData {
    @Expose
    @SerializedName("LoginUserId")
    private String loginUserId;
    @Expose
    @SerializedName("MyName")
    private String myName;
    /**
     * Both sides share the UserPointsData type, so one routine can read either; each is null when
     * its key is absent or JSON null.
     */
    @Expose
    @SerializedName("MyUserPointsData")
    private UserPointsData myUserPointsData;
    @Expose
    @SerializedName("OtherUserId")
    private String otherUserId;
    @Expose
    @SerializedName("OtherUserPointsData")
    private UserPointsData otherUserPointsData;
    /**
     * The key is OtherUsersName with an s, while the own side uses MyName; the annotations must
     * match these exact spellings.
     */
    @Expose
    @SerializedName("OtherUsersName")
    private String otherUsersName;

    public String getLoginUserId() {
        return this.loginUserId;
    }

    public String getMyName() {
        return this.myName;
    }

    public UserPointsData getMyUserPointsData() {
        return this.myUserPointsData;
    }

    public String getOtherUserId() {
        return this.otherUserId;
    }

    public UserPointsData getOtherUserPointsData() {
        return this.otherUserPointsData;
    }

    public String getOtherUsersName() {
        return this.otherUsersName;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public void setMyUserPointsData(UserPointsData myUserPointsData) {
        this.myUserPointsData = myUserPointsData;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setOtherUserPointsData(UserPointsData otherUserPointsData) {
        this.otherUserPointsData = otherUserPointsData;
    }

    public void setOtherUsersName(String otherUsersName) {
        this.otherUsersName = otherUsersName;
    }
}
