/*
 * Carries one content entry (id, quiz id, numeric type, course id, duration, title, question
 * count, content type and icon path). An entry is filled by Gson from JSON or built through the
 * full constructor, and as a Parcelable it can be written into an Android Parcel. writeToParcel
 * and the private Parcel constructor move the fields in one fixed order. CREATOR is how Android
 * calls that constructor when unparceling.
 */
package com.valmerix.datamodels.contentPage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentPageList implements Parcelable {

    @Expose
    @SerializedName("conId")
    private long conId;
    @Expose
    @SerializedName("quizId")
    private String quizId;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("courseId")
    private String courseId;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("totalQuestions")
    private String totalQuestions;
    @Expose
    @SerializedName("contentType")
    private String contentType;
    @Expose
    @SerializedName("iconPath")
    private String iconPath;

    public long getConId() {
        return conId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    /**
     * Gson uses this no-argument constructor to create instances, and fields whose keys are absent
     * keep 0 or null.
     */
    public ContentPageList(){}

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel data has no field names, so any added field must be written here and read at the
        // same position in the Parcel constructor; one mismatch shifts every later read.
        // writeString accepts null, and readString returns it.
        parcel.writeLong(conId);
        parcel.writeInt(type);
        parcel.writeString(courseId);
        parcel.writeString(duration);
        parcel.writeString(title);
        parcel.writeString(totalQuestions);
        parcel.writeString(quizId);
        parcel.writeString(contentType);
        parcel.writeString(iconPath);
    }
    // Reads in the same order and form as writeToParcel writes
    private ContentPageList(Parcel in) {
        conId = in.readLong();
        type = in.readInt();
        courseId = in.readString();
        duration = in.readString();
        title = in.readString();
        totalQuestions = in.readString();
        quizId = in.readString();
        contentType = in.readString();
        iconPath = in.readString();
    }
    /**
     * Android looks up this public static field named CREATOR to rebuild instances, so its name
     * and modifiers must stay.
     */
    public static final Parcelable.Creator<ContentPageList> CREATOR = new Parcelable.Creator<ContentPageList>() {
        @Override
        public ContentPageList createFromParcel(Parcel in) {
            return new ContentPageList(in);
        }

        @Override
        public ContentPageList[] newArray(int size) {
            return new ContentPageList[size];
        }
    };

    /**
     * The parameter order differs from the Parcel order: quizId is third and courseId seventh.
     * Seven String parameters follow type in a row, so swapped arguments compile without error.
     */
    public ContentPageList(long conId, int type, String quizId, String title, String duration, String totalQuestions, String courseId, String contentType, String iconPath) {
        this.conId = conId;
        this.type = type;
        this.quizId = quizId;
        this.title = title;
        this.duration = duration;
        this.contentType = contentType;
        this.totalQuestions = totalQuestions;
        this.courseId = courseId;
        this.iconPath = iconPath;
    }
}
