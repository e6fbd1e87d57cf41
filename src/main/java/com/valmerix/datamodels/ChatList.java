/*
 * Holds one chat list entry that Gson decodes from capitalised JSON keys and that is passed
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * form a pair: strings are written and read back in one fixed order, and CREATOR is how Android
 * rebuilds instances from a Parcel. Apart from setIsFolow, state is set only by parsing or
 * unparcelling.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatList implements Parcelable {

    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("UserImage")
    @Expose
    private String userImage;
    /**
     * Stored as a String, so any numeric use needs it parsed first.
     */
    @SerializedName("UnreadMessages")
    @Expose
    private String unreadMessages;
    @SerializedName("ChatGroupName")
    @Expose
    private String chatGroupName;
    @SerializedName("ChatGroupId")
    @Expose
    private String chatGroupId;
    @SerializedName("IsPerson")
    @Expose
    private String isPerson;
    @SerializedName("ChatMuteSetting")
    @Expose
    private String chatMuteSetting;
    @SerializedName("ChatBlockSetting")
    @Expose
    private String chatBlockSetting;
    @SerializedName("LastMessageDate")
    @Expose
    private String lastMessageDate;
    @SerializedName("LastMessagePrettyDate")
    @Expose
    private String lastMessagePrettyDate;
    @SerializedName("IsRequestReceived")
    @Expose
    private String isRequestReceived;
    @SerializedName("IsFolow")
    @Expose
    private String isFolow;
    @SerializedName("catName")
    @Expose
    private String catName;

    public String getCatName() {
        return catName;
    }

    public String getChatBlockSetting() {
        return chatBlockSetting;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public String getChatMuteSetting() {
        return chatMuteSetting;
    }

    public String getIsFolow() {
        return isFolow;
    }

    public String getIsPerson() {
        return isPerson;
    }

    public String getIsRequestReceived() {
        return isRequestReceived;
    }

    public String getLastMessageDate() {
        return lastMessageDate;
    }

    public String getLastMessagePrettyDate() {
        return lastMessagePrettyDate;
    }

    public String getUnreadMessages() {
        return unreadMessages;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setIsFolow(String isFolow) {
        this.isFolow = isFolow;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is part of the format: the constructor below reads the same sequence, so
        // swapping two writes without swapping the matching reads puts each value into the wrong
        // field.
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeString(this.userImage);
        dest.writeString(this.unreadMessages);
        dest.writeString(this.chatGroupName);
        dest.writeString(this.chatGroupId);
        dest.writeString(this.isPerson);
        dest.writeString(this.chatMuteSetting);
        dest.writeString(this.chatBlockSetting);
        dest.writeString(this.lastMessageDate);
        dest.writeString(this.lastMessagePrettyDate);
        dest.writeString(this.isRequestReceived);
        // Strings written here may be null; Parcel.writeString records null and readString returns
        // it, so absent values survive the round trip.
        dest.writeString(this.catName);
    }

    /**
     * Private, so other code builds instances only from a Parcel through CREATOR or through Gson,
     * which can allocate objects without a visible no-argument constructor.
     */
    private ChatList(Parcel in) {
        this.userName = in.readString();
        this.userId = in.readString();
        this.userImage = in.readString();
        this.unreadMessages = in.readString();
        this.chatGroupName = in.readString();
        this.chatGroupId = in.readString();
        this.isPerson = in.readString();
        this.chatMuteSetting = in.readString();
        this.chatBlockSetting = in.readString();
        this.lastMessageDate = in.readString();
        this.lastMessagePrettyDate = in.readString();
        this.isRequestReceived = in.readString();
        this.catName = in.readString();
    }

    public static Parcelable.Creator<ChatList> CREATOR = new Parcelable.Creator<ChatList>() {

        // Android calls this to turn a received Parcel back into a ChatList, reading the fields in
        // writeToParcel's order.
        public ChatList createFromParcel(Parcel source) {
            return new ChatList(source);
        }

        // Supplies an empty array of the requested size for Parcel to fill with unparcelled
        // entries.
        public ChatList[] newArray(int size) {
            return new ChatList[size];
        }
    };
}
