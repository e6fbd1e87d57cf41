/*
 * Holds a user's level data parsed from JSON: a run of activity counts, each paired with a
 * matching Points field, plus the current level, a profile-complete flag and a nested NewLevel
 * object with its own counts, points and level. The class only stores these values; nothing in it
 * adds up points or derives a level from them. Every field is a primitive except newLevel, so a
 * missing key yields 0, 0.0 or false, while a missing newLevel leaves null. Java serialization
 * writes the nested NewLevel along with the outer object.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LevelDetails implements Serializable {

    /**
     * Each count and its Points twin are separate keys; nothing here ties one to the other, so
     * updating one through its setter leaves the other as it was.
     */
    @Expose
    @SerializedName("totalCorrectQuestions")
    private int totalCorrectQuestions;

    /**
     * usersStreaksCount and usersStreakPoints have getters but no setters, so only deserialization
     * fills them.
     */
    @Expose
    @SerializedName("usersStreaksCount")
    private int usersStreaksCount;

    /**
     * ratingsOnMyContent is a float, so a fractional value such as 4.5 parses; the same 4.5 in any
     * int field here makes Gson throw and abandon the whole object. A float holds about seven
     * significant digits, so 4.5 is exact but 4.1 is only approximate and 4.1f == 4.1 is false
     * against a double.
     */
    @Expose
    @SerializedName("ratingsOnMyContent")
    private float ratingsOnMyContent;

    @Expose
    @SerializedName("contentRated")
    private int contentRated;

    /**
     * Every count here is a 32-bit int: a JSON value above 2147483647, for example 3000000000
     * views, makes Gson throw rather than wrap.
     */
    @Expose
    @SerializedName("viewsOnMyContent")
    private int viewsOnMyContent;

    @Expose
    @SerializedName("forumAnswersUpvotes")
    private int forumAnswersUpvotes;

    @Expose
    @SerializedName("totalUploads")
    private int totalUploads;

    @Expose
    @SerializedName("totalPerfectScore")
    private int totalPerfectScore;

    @Expose
    @SerializedName("testAttempted")
    private int testAttempted;

    @Expose
    @SerializedName("forumAnswers")
    private int forumAnswers;

    /**
     * profileCompleted is a primitive boolean, so an absent key reads as false.
     */
    @Expose
    @SerializedName("profileCompleted")
    private boolean profileCompleted;

    @Expose
    @SerializedName("followers")
    private int followers;

    @Expose
    @SerializedName("conRead")
    private int conRead;

    /**
     * This is the outer level; NewLevel has a field with the same name and key, and nothing keeps
     * the two in step.
     */
    @Expose
    @SerializedName("level")
    private int level;

    @Expose
    @SerializedName("usersStreakPoints")
    private int usersStreakPoints;

    /**
     * ratingsOnMyContentPoints is the only Points field held as float, matching its count; casting
     * it to int drops the fraction, so 2.5 becomes 2.
     */
    @Expose
    @SerializedName("ratingsOnMyContentPoints")
    private float ratingsOnMyContentPoints;

    @Expose
    @SerializedName("contentRatedPoints")
    private int contentRatedPoints;

    @Expose
    @SerializedName("viewsOnMyContentPoints")
    private int viewsOnMyContentPoints;

    @Expose
    @SerializedName("forumAnswersUpvotesPoints")
    private int forumAnswersUpvotesPoints;

    @Expose
    @SerializedName("totalUploadsPoints")
    private int totalUploadsPoints;

    @Expose
    @SerializedName("totalPerfectScorePoints")
    private int totalPerfectScorePoints;

    @Expose
    @SerializedName("testAttemptedPoints")
    private int testAttemptedPoints;

    @Expose
    @SerializedName("forumAnswersPoints")
    private int forumAnswersPoints;

    @Expose
    @SerializedName("followersPoints")
    private int followersPoints;

    @Expose
    @SerializedName("conReadPoints")
    private int conReadPoints;

    @Expose
    @SerializedName("totalCorrectQuestionsPoints")
    private int totalCorrectQuestionsPoints;

    /**
     * newLevel stays null when the reply has no newLevel key, so callers of getNewLevel must check
     * before reading from it.
     */
    @Expose
    @SerializedName("newLevel")
    private NewLevel newLevel;

    /**
     * NewLevel is static, so Gson and Java serialization can build it without an outer
     * LevelDetails instance; it implements Serializable itself because the outer object holds a
     * reference to it, and without that, serializing a LevelDetails with a non-null newLevel would
     * throw NotSerializableException.
     */
    public static class NewLevel implements Serializable {

        /**
         * These counts and points follow the outer class in shape but include keys, such as
         * learningTime and joiningPoints, that the outer object lacks.
         */
        @Expose
        @SerializedName("upvotes")
        private int upvotes;

        @Expose
        @SerializedName("learningTimePoints")
        private int learningTimePoints;

        @Expose
        @SerializedName("correctAnswersPoints")
        private int correctAnswersPoints;

        @Expose
        @SerializedName("learningTime")
        private int learningTime;

        @Expose
        @SerializedName("correctAnswers")
        private int correctAnswers;

        @Expose
        @SerializedName("joiningPoints")
        private int joiningPoints;

        @Expose
        @SerializedName("level")
        private int level;

        @Expose
        @SerializedName("subscriptionPoints")
        private int subscriptionPoints;

        @Expose
        @SerializedName("upvotesPoints")
        private int upvotesPoints;

        /**
         * Each NewLevel field has both a getter and a setter, unlike the outer class.
         */
        public int getUpvotes() {
            return upvotes;
        }

        public int getLearningTimePoints() {
            return learningTimePoints;
        }

        public int getCorrectAnswersPoints() {
            return correctAnswersPoints;
        }

        public int getLearningTime() {
            return learningTime;
        }

        public int getCorrectAnswers() {
            return correctAnswers;
        }

        public int getJoiningPoints() {
            return joiningPoints;
        }

        public int getLevel() {
            return level;
        }

        public int getSubscriptionPoints() {
            return subscriptionPoints;
        }

        public int getUpvotesPoints() {
            return upvotesPoints;
        }

        public void setUpvotes(int upvotes) {
            this.upvotes = upvotes;
        }

        public void setLearningTimePoints(int learningTimePoints) {
            this.learningTimePoints = learningTimePoints;
        }

        public void setCorrectAnswersPoints(int correctAnswersPoints) {
            this.correctAnswersPoints = correctAnswersPoints;
        }

        public void setLearningTime(int learningTime) {
            this.learningTime = learningTime;
        }

        public void setCorrectAnswers(int correctAnswers) {
            this.correctAnswers = correctAnswers;
        }

        public void setJoiningPoints(int joiningPoints) {
            this.joiningPoints = joiningPoints;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setSubscriptionPoints(int subscriptionPoints) {
            this.subscriptionPoints = subscriptionPoints;
        }

        public void setUpvotesPoints(int upvotesPoints) {
            this.upvotesPoints = upvotesPoints;
        }
    }

    /**
     * Getters return the stored primitives directly; an int read as 0 may be a real zero or a key
     * absent from the JSON, and the two cannot be told apart here.
     */
    public int getTotalCorrectQuestions() {
        return totalCorrectQuestions;
    }

    public int getUsersStreaksCount() {
        return usersStreaksCount;
    }

    public float getRatingsOnMyContent() {
        return ratingsOnMyContent;
    }

    public int getContentRated() {
        return contentRated;
    }

    public int getViewsOnMyContent() {
        return viewsOnMyContent;
    }

    public int getForumAnswersUpvotes() {
        return forumAnswersUpvotes;
    }

    public int getTotalUploads() {
        return totalUploads;
    }

    public int getTotalPerfectScore() {
        return totalPerfectScore;
    }

    public int getTestAttempted() {
        return testAttempted;
    }

    public int getForumAnswers() {
        return forumAnswers;
    }

    public boolean isProfileCompleted() {
        return profileCompleted;
    }

    public int getFollowers() {
        return followers;
    }

    public int getConRead() {
        return conRead;
    }

    public int getLevel() {
        return level;
    }

    public int getUsersStreakPoints() {
        return usersStreakPoints;
    }

    public float getRatingsOnMyContentPoints() {
        return ratingsOnMyContentPoints;
    }

    public int getContentRatedPoints() {
        return contentRatedPoints;
    }

    public int getViewsOnMyContentPoints() {
        return viewsOnMyContentPoints;
    }

    public int getForumAnswersUpvotesPoints() {
        return forumAnswersUpvotesPoints;
    }

    public int getTotalUploadsPoints() {
        return totalUploadsPoints;
    }

    public int getTotalPerfectScorePoints() {
        return totalPerfectScorePoints;
    }

    public int getTestAttemptedPoints() {
        return testAttemptedPoints;
    }

    public int getForumAnswersPoints() {
        return forumAnswersPoints;
    }

    public int getFollowersPoints() {
        return followersPoints;
    }

    public int getConReadPoints() {
        return conReadPoints;
    }

    public int getTotalCorrectQuestionsPoints() {
        return totalCorrectQuestionsPoints;
    }

    /**
     * Returns the nested object itself, so setters called on it change this LevelDetails as well.
     */
    public NewLevel getNewLevel() {
        return newLevel;
    }

    public void setTotalCorrectQuestions(int totalCorrectQuestions) {
        this.totalCorrectQuestions = totalCorrectQuestions;
    }

    public void setRatingsOnMyContent(float ratingsOnMyContent) {
        this.ratingsOnMyContent = ratingsOnMyContent;
    }

    public void setContentRated(int contentRated) {
        this.contentRated = contentRated;
    }

    public void setViewsOnMyContent(int viewsOnMyContent) {
        this.viewsOnMyContent = viewsOnMyContent;
    }

    public void setForumAnswersUpvotes(int forumAnswersUpvotes) {
        this.forumAnswersUpvotes = forumAnswersUpvotes;
    }

    public void setTotalUploads(int totalUploads) {
        this.totalUploads = totalUploads;
    }

    public void setTotalPerfectScore(int totalPerfectScore) {
        this.totalPerfectScore = totalPerfectScore;
    }

    public void setTestAttempted(int testAttempted) {
        this.testAttempted = testAttempted;
    }

    public void setForumAnswers(int forumAnswers) {
        this.forumAnswers = forumAnswers;
    }

    public void setProfileCompleted(boolean profileCompleted) {
        this.profileCompleted = profileCompleted;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setConRead(int conRead) {
        this.conRead = conRead;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRatingsOnMyContentPoints(float ratingsOnMyContentPoints) {
        this.ratingsOnMyContentPoints = ratingsOnMyContentPoints;
    }

    public void setContentRatedPoints(int contentRatedPoints) {
        this.contentRatedPoints = contentRatedPoints;
    }

    public void setViewsOnMyContentPoints(int viewsOnMyContentPoints) {
        this.viewsOnMyContentPoints = viewsOnMyContentPoints;
    }

    public void setForumAnswersUpvotesPoints(int forumAnswersUpvotesPoints) {
        this.forumAnswersUpvotesPoints = forumAnswersUpvotesPoints;
    }

    public void setTotalUploadsPoints(int totalUploadsPoints) {
        this.totalUploadsPoints = totalUploadsPoints;
    }

    public void setTotalPerfectScorePoints(int totalPerfectScorePoints) {
        this.totalPerfectScorePoints = totalPerfectScorePoints;
    }

    public void setTestAttemptedPoints(int testAttemptedPoints) {
        this.testAttemptedPoints = testAttemptedPoints;
    }

    public void setForumAnswersPoints(int forumAnswersPoints) {
        this.forumAnswersPoints = forumAnswersPoints;
    }

    public void setFollowersPoints(int followersPoints) {
        this.followersPoints = followersPoints;
    }

    public void setConReadPoints(int conReadPoints) {
        this.conReadPoints = conReadPoints;
    }

    public void setTotalCorrectQuestionsPoints(int totalCorrectQuestionsPoints) {
        this.totalCorrectQuestionsPoints = totalCorrectQuestionsPoints;
    }

    /**
     * setNewLevel replaces the whole nested object; passing null makes later getNewLevel calls
     * return null.
     */
    public void setNewLevel(NewLevel newLevel) {
        this.newLevel = newLevel;
    }
}
