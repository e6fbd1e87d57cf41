/*
 * Gson model of a class group reply that can also be passed between Android components as a
 * Parcelable. Each Parcelable level writes itself as one JSON string with a fresh Gson and
 * rebuilds from that string in its CREATOR: the reply, its ClassDetailsBean and its AnalysisBean.
 * Because of this the parcel layout never lists fields. The leaderboard row classes are not
 * Parcelable; they travel inside the JSON of the list that holds them. class_details and analysis
 * are null whenever their keys are missing, so callers read status first.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A class group with its leaderboard analysis. status is 400 when the server refuses, with message saying why.
 */
public class ClassDetails implements Parcelable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("class_details")
    @Expose
    private ClassDetailsBean class_details;
    @SerializedName("analysis")
    @Expose
    private AnalysisBean analysis;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ClassDetailsBean getClass_details() {
        return class_details;
    }

    public AnalysisBean getAnalysis() {
        return analysis;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only a string and no file descriptors.
        return 0;
    }

    /** The whole object travels as its JSON form, so the parcel always matches the server fields. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A plain new Gson() ignores @Expose and writes every non-static, non-transient field, so
        // a field added later travels without any change here; flags is not used. Null fields are
        // left out of the JSON and come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ClassDetails> CREATOR = new Creator<ClassDetails>() {
        @Override
        public ClassDetails createFromParcel(Parcel in) {
            // Reads the one string written above and lets Gson rebuild the whole tree, nested
            // lists included, as a new object. If the string read is null, Gson's fromJson returns
            // null.
            return new Gson().fromJson(in.readString(), ClassDetails.class);
        }

        @Override
        public ClassDetails[] newArray(int size) {
            return new ClassDetails[size];
        }
    };

    /**
     * The class (group) itself; handed to the group settings screen as a parcel.
     */
    public static class ClassDetailsBean implements Parcelable {

        @SerializedName("classId")
        @Expose
        private int classId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("totalParticipants")
        @Expose
        private int totalParticipants;
        @SerializedName("minimumParticipants")
        @Expose
        private int minimumParticipants;
        /**
         * Gson binds this by field name, so calling the accessor isAdmin() rather than
         * getIsAdmin() has no effect on parsing.
         */
        @SerializedName("isAdmin")
        @Expose
        private boolean isAdmin;

        public int getClassId() {
            return classId;
        }

        public String getName() {
            return name;
        }

        public int getTotalParticipants() {
            return totalParticipants;
        }

        public int getMinimumParticipants() {
            return minimumParticipants;
        }

        public boolean isAdmin() {
            return isAdmin;
        }

        /**
         * This is the only setter in the class. A name changed here is what the next writeToParcel
         * puts into the JSON, so a reader of the parcel gets the new name.
         */
        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** The whole object travels as its JSON form, so the parcel always matches the server fields. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same JSON round trip as the outer class, but on this object alone, so it can be
            // parceled without the reply's status, message and analysis.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<ClassDetailsBean> CREATOR = new Creator<ClassDetailsBean>() {
            @Override
            public ClassDetailsBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), ClassDetailsBean.class);
            }

            @Override
            public ClassDetailsBean[] newArray(int size) {
                return new ClassDetailsBean[size];
            }
        };
    }

    /**
     * Leaderboard lists of a class; handed to the leaderboard tabs as a parcel.
     */
    public static class AnalysisBean implements Parcelable {

        /**
         * Each list is null when its key is absent and empty when the server sends [], and readers
         * have to handle both cases.
         */
        @SerializedName("mostScored")
        @Expose
        private ArrayList<MostScoredBean> mostScored;
        @SerializedName("mostAcurate")
        @Expose
        private ArrayList<MostAcurateBean> mostAcurate;
        @SerializedName("mostActive")
        @Expose
        private ArrayList<MostActiveBean> mostActive;
        @SerializedName("leastActive")
        @Expose
        private ArrayList<LeastActiveBean> leastActive;

        public ArrayList<MostScoredBean> getMostScored() {
            return mostScored;
        }

        public ArrayList<MostAcurateBean> getMostAcurate() {
            return mostAcurate;
        }

        public ArrayList<MostActiveBean> getMostActive() {
            return mostActive;
        }

        public ArrayList<LeastActiveBean> getLeastActive() {
            return leastActive;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** The whole object travels as its JSON form, so the parcel always matches the server fields. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Serializes all four lists with their entries, so the plain row classes below need no
            // Parcelable code of their own.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<AnalysisBean> CREATOR = new Creator<AnalysisBean>() {
            @Override
            public AnalysisBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), AnalysisBean.class);
            }

            @Override
            public AnalysisBean[] newArray(int size) {
                return new AnalysisBean[size];
            }
        };

        /**
         * One most-scored row. Rank and percentage are kept as text; Gson also accepts a JSON
         * number for these fields and stores its text form.
         */
        public static class MostScoredBean {

            @SerializedName("userName")
            @Expose
            private String userName;
            @SerializedName("profileImg")
            @Expose
            private String profileImg;
            @SerializedName("avgRank")
            @Expose
            private String avgRank;
            @SerializedName("avgPercentage")
            @Expose
            private String avgPercentage;

            public String getUserName() {
                return userName;
            }

            public String getProfileImg() {
                return profileImg;
            }

            public String getAvgRank() {
                return avgRank;
            }

            public String getAvgPercentage() {
                return avgPercentage;
            }
        }

        /**
         * Same first three keys as MostScoredBean, with avgAccuracy in place of avgPercentage.
         */
        public static class MostAcurateBean {

            @SerializedName("userName")
            @Expose
            private String userName;
            @SerializedName("profileImg")
            @Expose
            private String profileImg;
            @SerializedName("avgRank")
            @Expose
            private String avgRank;
            @SerializedName("avgAccuracy")
            @Expose
            private String avgAccuracy;

            public String getUserName() {
                return userName;
            }

            public String getProfileImg() {
                return profileImg;
            }

            public String getAvgRank() {
                return avgRank;
            }

            public String getAvgAccuracy() {
                return avgAccuracy;
            }
        }

        public static class MostActiveBean {

            @SerializedName("userName")
            @Expose
            private String userName;
            @SerializedName("profileImg")
            @Expose
            private String profileImg;
            @SerializedName("avgRank")
            @Expose
            private String avgRank;
            /**
             * count is the only numeric field among these row classes; a missing key reads as 0.
             */
            @SerializedName("count")
            @Expose
            private int count;

            public String getUserName() {
                return userName;
            }

            public String getProfileImg() {
                return profileImg;
            }

            public String getAvgRank() {
                return avgRank;
            }

            public int getCount() {
                return count;
            }
        }

        /** The least active members come in the same shape as the most active ones. */
        public static class LeastActiveBean extends MostActiveBean {
        }
    }
}
