/*
 * Reads five counts from JSON into boxed Integer fields, with a getter and a setter for each. A
 * missing key leaves its field null rather than 0.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherProfileBasicCountModel {

    /**
     * Returns Integer, not int: writing int n = getAnswerCount() throws NullPointerException when
     * the key was absent.
     */
    public Integer getAnswerCount() {
        return answerCount;
    }

    public Integer getCourseCount() {
        return courseCount;
    }

    public Integer getDocVideoCount() {
        return docVideoCount;
    }

    public Integer getStudentCount() {
        return studentCount;
    }

    public Integer getTestCount() {
        return testCount;
    }

    @Expose
    @SerializedName("answerCount")
    private Integer answerCount;
    @Expose
    @SerializedName("courseCount")
    private Integer courseCount;
    @Expose
    @SerializedName("doc_video_Count")
    private Integer docVideoCount;
    @Expose
    @SerializedName("studentCount")
    private Integer studentCount;
    @Expose
    @SerializedName("testCount")
    private Integer testCount;

    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    public void setCourseCount(Integer courseCount) {
        this.courseCount = courseCount;
    }

    public void setDocVideoCount(Integer docVideoCount) {
        this.docVideoCount = docVideoCount;
    }

    public void setStudentCount(Integer studentCount) {
        this.studentCount = studentCount;
    }

    /**
     * Null is accepted and leaves the count in the same state as a missing key.
     */
    public void setTestCount(Integer testCount) {
        this.testCount = testCount;
    }

}
