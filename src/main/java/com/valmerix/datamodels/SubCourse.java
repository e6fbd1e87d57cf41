/*
 * Gson binding for one sub-course entry that pairs two String ids, a title and an image with four
 * int counts. It is Serializable, so the object can go through Java serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubCourse implements Serializable {

    /**
     * Both ids are kept as String, so comparisons between them must use equals rather than ==.
     */
    @Expose
    @SerializedName("baseCourseId")
    private String baseCourseId;
    /**
     * An int count defaults to 0 when its key is absent, so a missing count and a real zero look
     * the same.
     */
    @Expose
    @SerializedName("docCount")
    private int docCount;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("quizCount")
    private int quizCount;
    @Expose
    @SerializedName("subCourseId")
    private String subCourseId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("vidCount")
    private int vidCount;
    /**
     * Unlike the other counts, commonCount has a getter but no setter. Within this class only
     * deserialization can give it a value other than its initial 0.
     */
    @Expose
    @SerializedName("commonCount")
    private int commonCount;

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public void setBaseCourseId(String baseCourseId) {
        this.baseCourseId = baseCourseId;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public int getCommonCount() {
        return commonCount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public void setQuizCount(int quizCount) {
        this.quizCount = quizCount;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public void setSubCourseId(String subCourseId) {
        this.subCourseId = subCourseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVidCount() {
        return vidCount;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }

}
