/*
 * Holds a user's point totals and activity counts (courses, documents, tests, questions,
 * followers) as Gson reads them from JSON, with each field tied to a JSON key by @SerializedName.
 * Every field is a String, so numbers arrive as text and callers must parse them. A key absent
 * from the JSON leaves its field null, because Gson creates the object through the implicit
 * no-argument constructor and sets only the keys it finds. Each getter or setter reads or replaces
 * one field, with no validation and no derived values.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPointsData
{

    @SerializedName("JoinCourse")
    @Expose
    private String joinCourse;
    @SerializedName("CoursePoints")
    @Expose
    private String coursePoints;
    @SerializedName("ProfileCompletedPoints")
    @Expose
    private String profileCompletedPoints;
    @SerializedName("JoiningPoints")
    @Expose
    private String joiningPoints;
    /**
     * Filled from the "Total" key. A JSON number such as 150 is stored here as the text "150",
     * because Gson's String adapter accepts numeric tokens.
     */
    @SerializedName("Total")
    @Expose
    private String total;
    @SerializedName("Level")
    @Expose
    private String level;
    /**
     * This key is "levelNew" in lower camel case, unlike "Level" above. The two are separate
     * fields, and neither is derived from the other.
     */
    @SerializedName("levelNew")
    @Expose
    private String levelNew;
    @SerializedName("CoursesCreated")
    @Expose
    private String coursesCreated;
    @SerializedName("CoursesEnrolled")
    @Expose
    private String coursesEnrolled;
    @SerializedName("DocumentsIUploaded")
    @Expose
    private String documentsIUploaded;
    @SerializedName("DocumentsIViewed")
    @Expose
    private String documentsIViewed;
    @SerializedName("IRatedDocuments")
    @Expose
    private String iRatedDocuments;
    @SerializedName("TotalUpvotes")
    @Expose
    private String totalUpvotes;
    @SerializedName("TestCreated")
    @Expose
    private String testCreated;
    @SerializedName("TestAttempted")
    @Expose
    private String testAttempted;
    @SerializedName("TotalQuestion")
    @Expose
    private String totalQuestion;
    @SerializedName("TotalAnswers")
    @Expose
    private String TotalAnswers;
    @SerializedName("TotalEnrollmentsOnMyCourses")
    @Expose
    private String totalEnrollmentsOnMyCourses;
    @SerializedName("TotalAttemptedQuestion")
    @Expose
    private String totalAttemptedQuestion;
    @SerializedName("TotalCorrectQuestion")
    @Expose
    private String totalCorrectQuestion;
    @SerializedName("TotalMyCreatedTestsAttempted")
    @Expose
    private String totalMyCreatedTestsAttempted;
    @SerializedName("TotalInCorrectQuestion")
    @Expose
    private String totalInCorrectQuestion;
    @SerializedName("TotalRatingOnMyDocs")
    @Expose
    private String totalRatingOnMyDocs;
    @SerializedName("TotalUnAttemptedQuestion")
    @Expose
    private String totalUnAttemptedQuestion;
    @SerializedName("TotalViewedMyContent")
    @Expose
    private String totalViewedMyContent;
    @SerializedName("TotalTestTime")
    @Expose
    private String totalTestTime;
    /**
     * The averages are text. A caller computing with them must parse them, for example with
     * Double.parseDouble, which throws NullPointerException on null and NumberFormatException on
     * non-numeric text.
     */
    @SerializedName("AveragePercentage")
    @Expose
    private String averagePercentage;
    @SerializedName("AveragePercentile")
    @Expose
    private String averagePercentile;
    @SerializedName("AverageRank")
    @Expose
    private String averageRank;
    @SerializedName("AverageAccuracy")
    @Expose
    private String averageAccuracy;
    @SerializedName("AverageTimePerQuestion")
    @Expose
    private String averageTimePerQuestion;
    /**
     * These two keys are lower case, unlike most keys in this class. A response that used
     * "Following" instead would leave the field null.
     */
    @SerializedName("following")
    @Expose
    private String following;
    @SerializedName("followers")
    @Expose
    private String followers;


    /**
     * Each getter returns the stored String unchanged: null when the response lacked the key,
     * otherwise the exact text Gson read, with no parsing and no default.
     */
    public String getAverageAccuracy() {
        return averageAccuracy;
    }

    public String getAveragePercentage() {
        return averagePercentage;
    }

    public String getAveragePercentile() {
        return averagePercentile;
    }

    public String getAverageRank() {
        return averageRank;
    }

    public String getAverageTimePerQuestion() {
        return averageTimePerQuestion;
    }

    public String getCoursesCreated() {
        return coursesCreated;
    }

    public String getCoursesEnrolled() {
        return coursesEnrolled;
    }

    public String getDocumentsIUploaded() {
        return documentsIUploaded;
    }

    public String getDocumentsIViewed() {
        return documentsIViewed;
    }

    public String getFollowers() {
        return followers;
    }

    public String getFollowing() {
        return following;
    }

    public String getIRatedDocuments() {
        return iRatedDocuments;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelNew() {
        return levelNew;
    }

    public String getTestAttempted() {
        return testAttempted;
    }

    public String getTestCreated() {
        return testCreated;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Reads the capitalized TotalAnswers field that Gson filled from the "TotalAnswers" key.
     */
    public String getTotalAnswers() {
        return TotalAnswers;
    }

    public String getTotalAttemptedQuestion() {
        return totalAttemptedQuestion;
    }

    public String getTotalCorrectQuestion() {
        return totalCorrectQuestion;
    }

    public String getTotalEnrollmentsOnMyCourses() {
        return totalEnrollmentsOnMyCourses;
    }

    public String getTotalInCorrectQuestion() {
        return totalInCorrectQuestion;
    }

    public String getTotalMyCreatedTestsAttempted() {
        return totalMyCreatedTestsAttempted;
    }

    public String getTotalQuestion() {
        return totalQuestion;
    }

    public String getTotalRatingOnMyDocs() {
        return totalRatingOnMyDocs;
    }

    public String getTotalTestTime() {
        return totalTestTime;
    }

    public String getTotalUnAttemptedQuestion() {
        return totalUnAttemptedQuestion;
    }

    public String getTotalUpvotes() {
        return totalUpvotes;
    }

    public String getTotalViewedMyContent() {
        return totalViewedMyContent;
    }
    /**
     * Each setter replaces one field with no checks. Null or non-numeric text is stored as given,
     * and Gson writes it back out under the same key if this object is serialized.
     */
    public void setAverageAccuracy(String averageAccuracy) {
        this.averageAccuracy = averageAccuracy;
    }

    public void setAveragePercentage(String averagePercentage) {
        this.averagePercentage = averagePercentage;
    }

    public void setAveragePercentile(String averagePercentile) {
        this.averagePercentile = averagePercentile;
    }

    public void setAverageRank(String averageRank) {
        this.averageRank = averageRank;
    }

    public void setAverageTimePerQuestion(String averageTimePerQuestion) {
        this.averageTimePerQuestion = averageTimePerQuestion;
    }

    public void setCoursesCreated(String coursesCreated) {
        this.coursesCreated = coursesCreated;
    }

    public void setCoursesEnrolled(String coursesEnrolled) {
        this.coursesEnrolled = coursesEnrolled;
    }

    public void setDocumentsIUploaded(String documentsIUploaded) {
        this.documentsIUploaded = documentsIUploaded;
    }

    public void setDocumentsIViewed(String documentsIViewed) {
        this.documentsIViewed = documentsIViewed;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setIRatedDocuments(String iRatedDocuments) {
        this.iRatedDocuments = iRatedDocuments;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelNew(String levelNew) {
        this.levelNew = levelNew;
    }

    public void setTestAttempted(String testAttempted) {
        this.testAttempted = testAttempted;
    }

    public void setTestCreated(String testCreated) {
        this.testCreated = testCreated;
    }

    /**
     * Setting total does not touch the per-activity counts, and changing those counts does not
     * update total. Every field here is stored independently.
     */
    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalAttemptedQuestion(String totalAttemptedQuestion) {
        this.totalAttemptedQuestion = totalAttemptedQuestion;
    }

    /**
     * Correct, incorrect and unattempted counts are set one at a time, and no code here checks
     * that they add up to totalQuestion or totalAttemptedQuestion.
     */
    public void setTotalCorrectQuestion(String totalCorrectQuestion) {
        this.totalCorrectQuestion = totalCorrectQuestion;
    }

    public void setTotalEnrollmentsOnMyCourses(String totalEnrollmentsOnMyCourses) {
        this.totalEnrollmentsOnMyCourses = totalEnrollmentsOnMyCourses;
    }

    public void setTotalInCorrectQuestion(String totalInCorrectQuestion) {
        this.totalInCorrectQuestion = totalInCorrectQuestion;
    }

    public void setTotalMyCreatedTestsAttempted(String totalMyCreatedTestsAttempted) {
        this.totalMyCreatedTestsAttempted = totalMyCreatedTestsAttempted;
    }

    public void setTotalQuestion(String totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public void setTotalRatingOnMyDocs(String totalRatingOnMyDocs) {
        this.totalRatingOnMyDocs = totalRatingOnMyDocs;
    }

    /**
     * Stores the raw text the caller passes, with no unit conversion; getTotalTestTime returns the
     * same String.
     */
    public void setTotalTestTime(String totalTestTime) {
        this.totalTestTime = totalTestTime;
    }

    public void setTotalUnAttemptedQuestion(String totalUnAttemptedQuestion) {
        this.totalUnAttemptedQuestion = totalUnAttemptedQuestion;
    }

    public void setTotalViewedMyContent(String totalViewedMyContent) {
        this.totalViewedMyContent = totalViewedMyContent;
    }
}
