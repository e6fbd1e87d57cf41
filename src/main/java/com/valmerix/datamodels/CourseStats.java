/*
 * Carries a learner's aggregate test and document statistics for a course, plus the list of
 * individual Test results, all mapped from JSON by Gson. Counts of tests, questions and documents
 * are ints and totalTime is a double. correct, incorrect, timeTaken and the averages other than
 * avRank are kept as strings, so arithmetic on them needs parsing first. The accessors do no
 * computation, and nothing here ties one field to another.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseStats implements Serializable {

    /**
     * Primitive counters default to 0 when their key is missing, so a 0 cannot be told apart from
     * an absent value.
     */
    @Expose
    @SerializedName("testAttempted")
    private int testAttempted;

    /**
     * A double accepts both whole and fractional JSON numbers, so 90 and 90.5 both parse.
     */
    @Expose
    @SerializedName("totalTime")
    private double totalTime;

    @Expose
    @SerializedName("totalTest")
    private int totalTest;

    @Expose
    @SerializedName("questions")
    private int questions;

    @Expose
    @SerializedName("timeTaken")
    private String timeTaken;

    /**
     * correct and incorrect are text, while questionAttempted is an int. Comparing them needs
     * Integer.parseInt, which throws on null or non-numeric text.
     */
    @Expose
    @SerializedName("correct")
    private String correct;

    public String getAvAccuracy() {
        return avAccuracy;
    }

    public void setAvAccuracy(String avAccuracy) {
        this.avAccuracy = avAccuracy;
    }

    public String getAvPercentile() {
        return avPercentile;
    }

    public void setAvPercentile(String avPercentile) {
        this.avPercentile = avPercentile;
    }

    public int getAvRank() {
        return avRank;
    }

    public void setAvRank(int avRank) {
        this.avRank = avRank;
    }

    public String getAvTimePerQue() {
        return avTimePerQue;
    }

    public void setAvTimePerQue(String avTimePerQue) {
        this.avTimePerQue = avTimePerQue;
    }

    @Expose

    @SerializedName("avAccuracy")

    private String avAccuracy;
    @Expose

    @SerializedName("avPercentile")

    private String avPercentile;
    /**
     * avRank is the only average held as an int. A fractional rank in the JSON fails parsing of
     * the whole object.
     */
    @Expose

    @SerializedName("avRank")

    private int avRank;
    @Expose

    @SerializedName("avTimePerQue")

    private String avTimePerQue;
    @Expose

    @SerializedName("docRead")

    private int docRead;
    @Expose

    @SerializedName("incorrect")

    private String incorrect;
    @Expose

    @SerializedName("questionAttempted")

    private int questionAttempted;
    @Expose

    @SerializedName("totalDocs")

    private int totalDocs;

    /**
     * This is null when the JSON has no results key, and an empty list for an empty array, so
     * callers must handle both.
     */
    @Expose

    @SerializedName("results")

    private ArrayList<Test> results = null;

    public double getTotalTime() {

        return totalTime;

    }

    public void setTotalTime(double totalTime) {

        this.totalTime = totalTime;

    }

    public int getTotalTest() {

        return totalTest;

    }

    public void setTotalTest(int totalTest) {

        this.totalTest = totalTest;

    }

    public int getQuestions() {

        return questions;

    }

    public void setQuestions(int questions) {

        this.questions = questions;

    }

    public String getTimeTaken() {

        return timeTaken;

    }

    public void setTimeTaken(String timeTaken) {

        this.timeTaken = timeTaken;

    }

    public String getCorrect() {

        return correct;

    }

    public void setCorrect(String correct) {

        this.correct = correct;

    }

    public String getIncorrect() {

        return incorrect;

    }

    public void setIncorrect(String incorrect) {

        this.incorrect = incorrect;

    }

    public int getTestAttempted() {
        return testAttempted;
    }

    public void setTestAttempted(int testAttempted) {
        this.testAttempted = testAttempted;
    }

    public int getDocRead() {
        return docRead;
    }

    public void setDocRead(int docRead) {
        this.docRead = docRead;
    }

    public int getTotalDocs() {
        return totalDocs;
    }

    public void setTotalDocs(int totalDocs) {
        this.totalDocs = totalDocs;
    }

    public int getQuestionAttempted() {
        return questionAttempted;
    }

    public void setQuestionAttempted(int questionAttempted) {
        this.questionAttempted = questionAttempted;
    }

    public ArrayList<Test> getResults() {
        return results;
    }

    public void setResults(ArrayList<Test> results) {
        this.results = results;
    }


}
