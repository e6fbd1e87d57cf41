/*
 * Models one quiz question as bound by Gson: each @Expose field maps to the JSON key named in its
 * @SerializedName, and the five options use the short keys "a" to "e". Alongside those fields it
 * keeps a local list of picked answers, which markAnswer, unMarkAnswer, editTextAnswer and
 * clearAnswers edit and getAnswerString turns into one comma-separated string. qAnswers, score and
 * state carry no @Expose, so a Gson built to honor @Expose skips them. Because the class
 * implements Serializable, the whole object, picked answers included, can pass through Java
 * serialization.
 */
package com.valmerix.datamodels;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Question implements Serializable {
    /**
     * Holds the answers picked so far. markAnswer keeps each entry unique, and entries stay in
     * insertion order until getAnswerString sorts the list in place.
     */
    private final ArrayList<String> qAnswers = new ArrayList<>();
    @Expose
    @SerializedName("marked")
    private String marked;
    /**
     * The option getters and setters are named getA/setA through getE/setE, matching the JSON keys
     * rather than the field names.
     */
    @Expose
    @SerializedName("a")
    private String optionA;
    @Expose
    @SerializedName("answer")
    private String answer;
    @Expose
    @SerializedName("answerType")
    private int answerType;
    @Expose
    @SerializedName("qName")
    private String qName;
    @Expose
    @SerializedName("avgTime")
    private String avgTime;
    @Expose
    @SerializedName("b")
    private String optionB;
    @Expose
    @SerializedName("c")
    private String optionC;
    @Expose
    @SerializedName("d")
    private String optionD;
    @Expose
    @SerializedName("e")
    private String optionE;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("marks")
    private String marks;
    @Expose
    @SerializedName("negative")
    private String negative;
    @Expose
    @SerializedName("order")
    private int order;
    @Expose
    @SerializedName("ques")
    private String ques;
    @Expose
    @SerializedName("quizId")
    private String quizId;
    /**
     * Starts at 0.0 and changes only through setScore.
     */
    private double score = 0.0d;
    @Expose
    @SerializedName("section")
    private String section;
    @Expose
    @SerializedName("sol")
    private String sol;
    @Expose
    @SerializedName("sortOrder")
    private String sortOrder;
    /**
     * Starts at 99999, so getState returns that value until setState is called.
     */
    private int state = 99999;
    @Expose
    @SerializedName("time")
    private long time;
    @Expose
    @SerializedName("timeTaken")
    private String timeTaken;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("userAnswer")
    private String userAnswer;
    @Expose
    @SerializedName("questionDifficultyLevel")
    private int questionDifficultyLevel;

    public void clearAnswers() {
        qAnswers.clear();
    }

    /**
     * Clears the list before adding, so a typed answer replaces every earlier pick and the list
     * holds exactly one entry afterwards.
     */
    public void editTextAnswer(String textAnswer) {
        qAnswers.clear();
        qAnswers.add(0, textAnswer);
    }

    public String getA() {
        return optionA;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Sorts qAnswers in place with String.compareTo, which is case-sensitive, and then joins the
     * entries with commas. For example, markAnswer("c") followed by markAnswer("a") gives "a,c".
     * An empty list gives "". The sort also changes the stored order that later calls see.
     */
    public String getAnswerString() {
        Collections.sort(qAnswers, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        return TextUtils.join(",", qAnswers);
    }

    public int getAnswerType() {
        return answerType;
    }

    public String getAvgTime() {
        return avgTime;
    }

    public String getB() {
        return optionB;
    }

    public String getC() {
        return optionC;
    }

    public String getD() {
        return optionD;
    }

    public String getE() {
        return optionE;
    }

    public String getId() {
        return id;
    }

    public String getMarked() {
        return marked;
    }

    public String getMarks() {
        return marks;
    }

    public String getNegative() {
        return negative;
    }

    public int getOrder() {
        return order;
    }

    public String getQues() {
        return ques;
    }

    public int getQuestionDifficultyLevel() {
        return questionDifficultyLevel;
    }

    public String getQuizId() {
        return quizId;
    }

    public double getScore() {
        return score;
    }

    public String getSection() {
        return section;
    }

    public String getSol() {
        return sol;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getqName() {
        return qName;
    }

    /**
     * Adds the choice only when an equal string is not already present, so marking "b" twice
     * leaves a single "b".
     */
    public void markAnswer(String choice) {
        if (!qAnswers.contains(choice)) {
            qAnswers.add(choice);
        }
    }

    public void setA(String optionA) {
        this.optionA = optionA;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public void setAvgTime(String avgTime) {
        this.avgTime = avgTime;
    }

    public void setB(String optionB) {
        this.optionB = optionB;
    }

    public void setC(String optionC) {
        this.optionC = optionC;
    }

    public void setD(String optionD) {
        this.optionD = optionD;
    }

    public void setE(String optionE) {
        this.optionE = optionE;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarked(String marked) {
        this.marked = marked;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSol(String sol) {
        this.sol = sol;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Replaces the stored total outright. The long overload below adds to whatever value this
     * setter left.
     */
    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * Removes one equal entry if there is one. Removing a choice that was never marked changes
     * nothing.
     */
    public void unMarkAnswer(String choice) {
        qAnswers.remove(choice);
    }

    /**
     * Adds the given milliseconds to the running total kept as text. For example, "1500" plus 500
     * becomes "2000". When timeTaken is null or empty, the total starts at the given value. A
     * stored value that is not a whole number makes Long.parseLong throw NumberFormatException.
     */
    public void setTimeTaken(long milliseconds) {
        if (!TextUtils.isEmpty(timeTaken)) {
            timeTaken = String.valueOf(Long.parseLong(timeTaken) + milliseconds);
        } else {
            timeTaken = String.valueOf(milliseconds);
        }
    }
}
