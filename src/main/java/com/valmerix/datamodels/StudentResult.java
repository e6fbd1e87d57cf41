/*
 * Carries one user's averaged result figures, filled from JSON by Gson and written to or read from
 * an Android Parcel. writeToParcel and the Parcel constructor must stay in step: both handle
 * userId, count, userName, avgPercentage, avgAccuracy and avgRank in that order. CREATOR is the
 * entry point Android uses to rebuild an instance from a Parcel.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentResult implements Parcelable {

    @Expose
    @SerializedName("avgAccuracy")
    private String avgAccuracy;
    @Expose
    @SerializedName("avgPercentage")
    private String avgPercentage;
    @Expose
    @SerializedName("avgRank")
    private String avgRank;
    @Expose
    @SerializedName("count")
    private int count;
    @Expose
    @SerializedName("userId")
    private int userId;
    @Expose
    @SerializedName("userName")
    private String userName;

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Swapping two reads would
     * feed userName's String to an Integer cast and throw ClassCastException. The unboxing into
     * int cannot meet null, because the int fields are always written as boxed, non-null values.
     */
    protected StudentResult(Parcel in) {
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        userName = (String) in.readValue(String.class.getClassLoader());
        avgPercentage = (String) in.readValue(String.class.getClassLoader());
        avgAccuracy = (String) in.readValue(String.class.getClassLoader());
        avgRank = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Used by Gson and by callers that fill the object through setters. Declaring the Parcel
     * constructor removes the implicit default one, so this constructor has to be written out.
     */
    public StudentResult() {
    }

    public String getAvgAccuracy() {
        return avgAccuracy;
    }

    public String getAvgPercentage() {
        return avgPercentage;
    }

    public String getAvgRank() {
        return avgRank;
    }

    public int getCount() {
        return count;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvgAccuracy(String avgAccuracy) {
        this.avgAccuracy = avgAccuracy;
    }

    public void setAvgPercentage(String avgPercentage) {
        this.avgPercentage = avgPercentage;
    }

    public void setAvgRank(String avgRank) {
        this.avgRank = avgRank;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null String survives the round trip and
        // comes back as null.
        dest.writeValue(userId);
        dest.writeValue(count);
        dest.writeValue(userName);
        dest.writeValue(avgPercentage);
        dest.writeValue(avgAccuracy);
        dest.writeValue(avgRank);
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<StudentResult> CREATOR = new Parcelable.Creator<StudentResult>() {

        @Override
        public StudentResult createFromParcel(Parcel in) {
            return new StudentResult(in);
        }

        @Override
        public StudentResult[] newArray(int size) {
            return new StudentResult[size];
        }

    };
}
