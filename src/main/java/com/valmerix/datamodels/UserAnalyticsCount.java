/*
 * Holds per-user activity counters parsed by Gson: counts of documents read, tests attempted and
 * videos watched, plus a learning time kept as text.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAnalyticsCount {
    /**
     * The counts and the id are boxed Integer, so each is null when its key is missing, and
     * unboxing such a value, for example in arithmetic, throws NullPointerException.
     */
    @Expose
    @SerializedName("docRead")
    private Integer docRead;
    @Expose
    @SerializedName("learningTime")
    private String learningTime;
    @Expose
    @SerializedName("testAttempted")
    private Integer testAttempted;
    /**
     * The key is lowercase userid, unlike the userId key in UserData.
     */
    @Expose
    @SerializedName("userid")
    private Integer userid;
    @Expose
    @SerializedName("videoWatched")
    private Integer videoWatched;

    public Integer getDocRead() {
        return docRead;
    }

    public String getLearningTime() {
        return learningTime;
    }

    public Integer getTestAttempted() {
        return testAttempted;
    }

    public Integer getUserid() {
        return userid;
    }

    public Integer getVideoWatched() {
        return videoWatched;
    }

    public void setDocRead(Integer docRead) {
        this.docRead = docRead;
    }

    public void setLearningTime(String learningTime) {
        this.learningTime = learningTime;
    }

    public void setTestAttempted(Integer testAttempted) {
        this.testAttempted = testAttempted;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public void setVideoWatched(Integer videoWatched) {
        this.videoWatched = videoWatched;
    }
}
