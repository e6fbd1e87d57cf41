/*
 * Holds one test result for two people side by side. My keys and Other keys mirror each other for
 * score, rank, accuracy, percentile, time, and correct and incorrect counts, next to shared quiz,
 * test and course keys. Gson fills each field from its key. The Object fields keep whatever JSON
 * type arrives, while the score and id fields are text. Getters and setters only read and
 * overwrite, with no checks.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonTest {
    @Expose
    @SerializedName("Attempted")
    private String attempted;
    /**
     * The JSON key is couId though the field is courseId; the annotation, not the field name,
     * decides what Gson reads. No setter writes it, so it comes only from parsing.
     */
    @Expose
    @SerializedName("couId")
    private String courseId;
    /**
     * Typed Object, so Gson's default handling picks the Java type from the JSON: a number 3
     * becomes the Double 3.0, a string "3" stays a String, an object becomes a Map and null stays
     * null. Callers must check the type before casting, since casting that Double to Integer
     * throws ClassCastException.
     */
    @Expose
    @SerializedName("MaxRank")
    private Object maxRank;
    @Expose
    @SerializedName("MyAccuracy")
    private Object myAccuracy;
    @Expose
    @SerializedName("MyCorrectQues")
    private Object myCorrectQues;
    @Expose
    @SerializedName("MyIncorrectQues")
    private Object myIncorrectQues;
    /**
     * Name as Object, unlike the String names in CommonPointsData; a JSON string arrives as a
     * String, but nothing here enforces that.
     */
    @Expose
    @SerializedName("MyName")
    private Object myName;
    @Expose
    @SerializedName("MyPercentile")
    private Object myPercentile;
    @Expose
    @SerializedName("MyRank")
    private Object myRank;
    /**
     * Score as text: a JSON number 42 arrives as "42" and 7.5 as "7.5", so numeric use needs
     * parsing, and a fractional value rules out Integer.parseInt.
     */
    @Expose
    @SerializedName("MyScore")
    private String myScore;
    @Expose
    @SerializedName("MyTimeTaken")
    private Object myTimeTaken;
    @Expose
    @SerializedName("OtherAccuracy")
    private Object otherAccuracy;
    @Expose
    @SerializedName("OtherCorrectQues")
    private Object otherCorrectQues;
    @Expose
    @SerializedName("OtherIncorrectQues")
    private Object otherIncorrectQues;
    @Expose
    @SerializedName("OtherPercentile")
    private Object otherPercentile;
    @Expose
    @SerializedName("OtherRank")
    private Object otherRank;
    /**
     * Mirrors myScore for the other user, with the same text handling.
     */
    @Expose
    @SerializedName("OtherScore")
    private String otherScore;
    @Expose
    @SerializedName("OtherTimeTaken")
    private Object otherTimeTaken;
    @Expose
    @SerializedName("OtherUsersName")
    private Object otherUsersName;
    @Expose
    @SerializedName("QuizId")
    private String quizId;
    @Expose
    @SerializedName("QuizImage")
    private Object quizImage;
    @Expose
    @SerializedName("QuizResultUrl")
    private Object quizResultUrl;
    /**
     * Text key; nothing here links it to quizId or checks that either is present.
     */
    @Expose
    @SerializedName("TestGuid")
    private String testGuid;
    @Expose
    @SerializedName("TestName")
    private String testName;
    @Expose
    @SerializedName("TotalQuestions")
    private Object totalQuestions;
    /**
     * Text like the two score fields, so comparing a score to this total needs both parsed to
     * numbers first.
     */
    @Expose
    @SerializedName("TotalScore")
    private String totalScore;

    public String getAttempted() {
        return this.attempted;
    }

    public String getCourseId() {
        return this.courseId;
    }

    /**
     * Returns the raw Object as parsed; its class can vary as described on the maxRank field.
     */
    public Object getMaxRank() {
        return this.maxRank;
    }

    public Object getMyAccuracy() {
        return this.myAccuracy;
    }

    public Object getMyCorrectQues() {
        return this.myCorrectQues;
    }

    public Object getMyIncorrectQues() {
        return this.myIncorrectQues;
    }

    public Object getMyName() {
        return this.myName;
    }

    public Object getMyPercentile() {
        return this.myPercentile;
    }

    public Object getMyRank() {
        return this.myRank;
    }

    public String getMyScore() {
        return this.myScore;
    }

    public Object getMyTimeTaken() {
        return this.myTimeTaken;
    }

    public Object getOtherAccuracy() {
        return this.otherAccuracy;
    }

    public Object getOtherCorrectQues() {
        return this.otherCorrectQues;
    }

    public Object getOtherIncorrectQues() {
        return this.otherIncorrectQues;
    }

    public Object getOtherPercentile() {
        return this.otherPercentile;
    }

    public Object getOtherRank() {
        return this.otherRank;
    }

    public String getOtherScore() {
        return this.otherScore;
    }

    public Object getOtherTimeTaken() {
        return this.otherTimeTaken;
    }

    public Object getOtherUsersName() {
        return this.otherUsersName;
    }

    public String getQuizId() {
        return this.quizId;
    }

    public Object getQuizImage() {
        return this.quizImage;
    }

    public Object getQuizResultUrl() {
        return this.quizResultUrl;
    }

    public String getTestGuid() {
        return this.testGuid;
    }

    public String getTestName() {
        return this.testName;
    }

    public Object getTotalQuestions() {
        return this.totalQuestions;
    }

    public String getTotalScore() {
        return this.totalScore;
    }

    public void setAttempted(String attempted) {
        this.attempted = attempted;
    }

    /**
     * Accepts any Object, so a value set here can differ in type from what parsing would give, for
     * example an Integer rather than a Double; readers must handle both.
     */
    public void setMaxRank(Object maxRank) {
        this.maxRank = maxRank;
    }

    public void setMyAccuracy(Object myAccuracy) {
        this.myAccuracy = myAccuracy;
    }

    public void setMyCorrectQues(Object myCorrectQues) {
        this.myCorrectQues = myCorrectQues;
    }

    public void setMyIncorrectQues(Object myIncorrectQues) {
        this.myIncorrectQues = myIncorrectQues;
    }

    public void setMyName(Object myName) {
        this.myName = myName;
    }

    public void setMyPercentile(Object myPercentile) {
        this.myPercentile = myPercentile;
    }

    public void setMyRank(Object myRank) {
        this.myRank = myRank;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public void setMyTimeTaken(Object myTimeTaken) {
        this.myTimeTaken = myTimeTaken;
    }

    public void setOtherAccuracy(Object otherAccuracy) {
        this.otherAccuracy = otherAccuracy;
    }

    public void setOtherCorrectQues(Object otherCorrectQues) {
        this.otherCorrectQues = otherCorrectQues;
    }

    public void setOtherIncorrectQues(Object otherIncorrectQues) {
        this.otherIncorrectQues = otherIncorrectQues;
    }

    public void setOtherPercentile(Object otherPercentile) {
        this.otherPercentile = otherPercentile;
    }

    public void setOtherRank(Object otherRank) {
        this.otherRank = otherRank;
    }

    public void setOtherScore(String otherScore) {
        this.otherScore = otherScore;
    }

    public void setOtherTimeTaken(Object otherTimeTaken) {
        this.otherTimeTaken = otherTimeTaken;
    }

    public void setOtherUsersName(Object otherUsersName) {
        this.otherUsersName = otherUsersName;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public void setQuizImage(Object quizImage) {
        this.quizImage = quizImage;
    }

    public void setQuizResultUrl(Object quizResultUrl) {
        this.quizResultUrl = quizResultUrl;
    }

    public void setTestGuid(String testGuid) {
        this.testGuid = testGuid;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTotalQuestions(Object totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    /**
     * Overwrites the text total with no parsing or checks.
     */
    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
