/*
 * Gson model of one test's results across a class group. It also travels as a Parcelable by
 * writing itself as one JSON string. Averages come as strings and per-user rows as lists.
 * users_results and topScorer share TopScorerBean, lowPerformingStudents reuses its keys through a
 * subclass, and mostAcurate has its own row type. The nested row classes are not Parcelable; they
 * travel inside the outer JSON.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Results of one test across a class group. status is 400 when the server refuses, with message saying why.
 */
public class ClassTestDetails implements Parcelable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("avgAccuracy")
    @Expose
    private String avgAccuracy;
    @SerializedName("avgTime")
    @Expose
    private String avgTime;
    @SerializedName("totalQues")
    @Expose
    private int totalQues;
    /**
     * Keeps the JSON's snake_case key, and getUsers_results mirrors it.
     */
    @SerializedName("users_results")
    @Expose
    private ArrayList<TopScorerBean> users_results;
    @SerializedName("topScorer")
    @Expose
    private ArrayList<TopScorerBean> topScorer;
    @SerializedName("mostAcurate")
    @Expose
    private ArrayList<MostAcurateBean> mostAcurate;
    @SerializedName("lowPerformingStudents")
    @Expose
    private ArrayList<LowPerformingStudentsBean> lowPerformingStudents;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAvgAccuracy() {
        return avgAccuracy;
    }

    public String getAvgTime() {
        return avgTime;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public ArrayList<TopScorerBean> getUsers_results() {
        return users_results;
    }

    public ArrayList<TopScorerBean> getTopScorer() {
        return topScorer;
    }

    public ArrayList<MostAcurateBean> getMostAcurate() {
        return mostAcurate;
    }

    public ArrayList<LowPerformingStudentsBean> getLowPerformingStudents() {
        return lowPerformingStudents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The whole object travels as its JSON form, so the parcel always matches the server fields. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A plain new Gson() writes all instance fields and ignores @Expose, so the rows come
        // along without Parcelable code of their own. Null fields are dropped from the JSON and
        // come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ClassTestDetails> CREATOR = new Creator<ClassTestDetails>() {
        @Override
        public ClassTestDetails createFromParcel(Parcel in) {
            // Builds a new object from the string written above; CREATOR is static and never part
            // of that JSON.
            return new Gson().fromJson(in.readString(), ClassTestDetails.class);
        }

        @Override
        public ClassTestDetails[] newArray(int size) {
            return new ClassTestDetails[size];
        }
    };

    public static class TopScorerBean {

        @SerializedName("userName")
        @Expose
        private String userName;
        @SerializedName("userImg")
        @Expose
        private String userImg;
        /**
         * rank is an int here, unlike the string avgRank of the ClassDetails leaderboard rows; a
         * missing key reads as 0.
         */
        @SerializedName("rank")
        @Expose
        private int rank;
        /**
         * score is a double, so a JSON value such as 7.5 keeps its fraction.
         */
        @SerializedName("score")
        @Expose
        private double score;

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public int getRank() {
            return rank;
        }

        public double getScore() {
            return score;
        }
    }

    /**
     * Shares only its name with the MostAcurateBean nested in ClassDetails.AnalysisBean. This one
     * uses userImg, an int rank and a double accuracy.
     */
    public static class MostAcurateBean {

        @SerializedName("userName")
        @Expose
        private String userName;
        @SerializedName("userImg")
        @Expose
        private String userImg;
        @SerializedName("rank")
        @Expose
        private int rank;
        @SerializedName("accuracy")
        @Expose
        private double accuracy;

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public int getRank() {
            return rank;
        }

        public double getAccuracy() {
            return accuracy;
        }
    }

    /** The low performers come in the same shape as the top scorers. */
    public static class LowPerformingStudentsBean extends TopScorerBean {
    }
}
