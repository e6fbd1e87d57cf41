/*
 * Describes one quiz or test entry as Gson reads it from JSON: ids, title, time, question count,
 * course links, dates and state flags such as started, expired and isResume. It implements both
 * Serializable and Parcelable, so the whole object can be passed between Android components. On
 * the Parcelable path, writeToParcel writes 19 field values and the private Parcel constructor,
 * called by CREATOR, reads them back. A Parcel is read by position, so the write and read
 * sequences must stay in the same order.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartQuiz implements Serializable, Parcelable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("guid")
    private String guid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("time")
    private int time;
    @Expose
    @SerializedName("ques")
    private int ques;
    /**
     * Mapped from the JSON key "couId" and set through setCouId, although the field and its getter
     * use the name courseId.
     */
    @Expose
    @SerializedName("couId")
    private String courseId;
    @Expose
    @SerializedName("isPractice")
    private boolean isPractice;
    @Expose
    @SerializedName("isAccessible")
    private boolean isAccessible;
    /**
     * Dates are kept as the raw strings the server sends; this class neither parses them nor
     * checks that startDate comes before endDate.
     */
    @Expose
    @SerializedName("startDate")
    private String startDate;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    @Expose
    @SerializedName("isSecondAttempt")
    private boolean isSecondAttempt;
    /**
     * totalMarks is a string, not a number, so callers show or parse it as received.
     */
    @Expose
    @SerializedName("totalMarks")
    private String totalMarks;
    @Expose
    @SerializedName("started")
    private boolean started;
    @Expose
    @SerializedName("expired")
    private boolean expired;
    @Expose
    @SerializedName("isPurchasable")
    private boolean isPurchasable;
    @Expose
    @SerializedName("isDateDependent")
    private boolean isDateDependent;
    @Expose
    @SerializedName("isResume")
    private boolean isResume;
    @Expose
    @SerializedName("subCourseId")
    private String subCourseId;
    /**
     * The JSON key is "currentbundleId" with a lowercase b, and Gson matches it exactly.
     */
    @Expose
    @SerializedName("currentbundleId")
    private int currentBundleId;
    @Expose
    @SerializedName("isInfinity")
    private boolean isInfinity;


    /**
     * The static CREATOR that the Android framework uses to rebuild instances from a Parcel;
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<StartQuiz> CREATOR = new Creator<StartQuiz>() {
        @Override
        public StartQuiz createFromParcel(Parcel in) {
            return new StartQuiz(in);
        }

        @Override
        public StartQuiz[] newArray(int size) {
            return new StartQuiz[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public boolean isDateDependent() {
        return isDateDependent;
    }

    public boolean isPurchasable() {
        return isPurchasable;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isAccessible() {
        return isAccessible;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getGuid() {
        return guid;
    }

    public int getId() {
        return id;
    }

    public int getQues() {
        return ques;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public int getTime() {
        return time;
    }

    public boolean isPractice() {
        return isPractice;
    }

    public boolean isSecondAttempt() {
        return isSecondAttempt;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isResume() {
        return isResume;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public int getCurrentBundleId() {
        return currentBundleId;
    }
    public boolean isInfinity() {
        return isInfinity;
    }

    public void setCouId(String courseId) {
        this.courseId = courseId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAccessible(boolean isAccessible) {
        this.isAccessible = isAccessible;
    }

    public void setIsDateDependent(boolean isDateDependent) {
        this.isDateDependent = isDateDependent;
    }

    public void setIsPractice(boolean isPractice) {
        this.isPractice = isPractice;
    }

    public void setIsPurchasable(boolean isPurchasable) {
        this.isPurchasable = isPurchasable;
    }

    public void setIsSecondAttempt(boolean isSecondAttempt) {
        this.isSecondAttempt = isSecondAttempt;
    }

    public void setQues(int ques) {
        this.ques = ques;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfinity(boolean infinity) {
        this.isInfinity = infinity;
    }

    public void setCurrentBundleId(int currentBundleId) {
        this.currentBundleId = currentBundleId;
    }

    /**
     * The no-arg constructor leaves every field at its default value; Gson starts from this state
     * and fills only the keys present in the JSON.
     */
    public StartQuiz() {
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {

        // writeValue tags each value with its runtime type, so ints and booleans are boxed and
        // written as Integer and Boolean, and null strings are recorded as null.
        dest.writeValue(this.id);
        dest.writeValue(this.guid);
        dest.writeValue(this.title);
        dest.writeValue(this.time);
        dest.writeValue(this.ques);
        dest.writeValue(this.courseId);
        dest.writeValue(this.isPractice);
        dest.writeValue(this.isAccessible);
        dest.writeValue(this.startDate);
        dest.writeValue(this.endDate);
        dest.writeValue(this.isSecondAttempt);
        dest.writeValue(this.started);
        dest.writeValue(this.expired);
        dest.writeValue(this.isPurchasable);
        dest.writeValue(this.isDateDependent);
        dest.writeValue(this.isResume);
        dest.writeValue(this.subCourseId);
        dest.writeValue(this.currentBundleId);
        dest.writeValue(this.isInfinity);
    }


    /**
     * Each readValue returns the next tagged value in write order, and the casts unbox Integer and
     * Boolean back to primitives. Swapping two lines here without the same swap in writeToParcel
     * assigns values to the wrong fields or throws ClassCastException, for example when a String
     * arrives where an int is expected.
     */
    private StartQuiz(Parcel in) {
        // readValue decodes boxed primitives and strings from their type tags without consulting
        // the class loader argument.
        id = (int) in.readValue(int.class.getClassLoader());
        guid = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        time = (int) in.readValue(int.class.getClassLoader());
        ques = (int) in.readValue(int.class.getClassLoader());
        courseId = (String) in.readValue(String.class.getClassLoader());
        isPractice = (boolean) in.readValue(boolean.class.getClassLoader());
        isAccessible = (boolean) in.readValue(boolean.class.getClassLoader());
        startDate = (String) in.readValue(String.class.getClassLoader());
        endDate = (String) in.readValue(String.class.getClassLoader());
        isSecondAttempt = (boolean) in.readValue(boolean.class.getClassLoader());
        started = (boolean) in.readValue(boolean.class.getClassLoader());
        expired = (boolean) in.readValue(boolean.class.getClassLoader());
        isPurchasable = (boolean) in.readValue(String.class.getClassLoader());
        isDateDependent = (boolean) in.readValue(boolean.class.getClassLoader());
        isResume = (boolean) in.readValue(boolean.class.getClassLoader());
        subCourseId = (String) in.readValue(String.class.getClassLoader());
        currentBundleId = (int) in.readValue(int.class.getClassLoader());
        isInfinity = (boolean) in.readValue(boolean.class.getClassLoader());
    }
}
