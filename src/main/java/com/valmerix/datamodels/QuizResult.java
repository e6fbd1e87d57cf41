/*
 * Holds one quiz attempt's result as bound by Gson: overall figures, per-section breakdowns in the
 * nested SectionRelatedData list, a list of TopScorer entries, and flags such as showResult,
 * showWait and userRated. Most numeric figures, such as accuracy, percentage and rank, are stored
 * as strings, so callers must parse them before doing any arithmetic. The nested class implements
 * Serializable so that a QuizResult carrying section data can be passed through Java
 * serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuizResult implements Serializable {

  @Expose
  @SerializedName("accuracy")
  private String accuracy;
  @Expose
  @SerializedName("avgAccuracy")
  private String avgAccuracy;
  @Expose
  @SerializedName("avgPercentage")
  private String avgPercentage;
  @Expose
  @SerializedName("avgTimeTaken")
  private String avgTimeTaken;
  /**
   * Bound to the capitalised JSON key "CatId". This class has no setter for this field, so only
   * deserialization fills it.
   */
  @Expose
  @SerializedName("CatId")
  private String catId;

  /**
   * Bound to "CatName". Like catId, it has no setter here.
   */
  @Expose
  @SerializedName("CatName")
  private String catName;

  @Expose
  @SerializedName("correct")
  private String correct;
  /**
   * The JSON key "currentbundleId" has a lowercase b, unlike the field name, so a renamed key must
   * be changed in the annotation.
   */
  @Expose
  @SerializedName("currentbundleId")
  private int currentBundleId;
  @Expose
  @SerializedName("incorrect")
  private String incorrect;

  /**
   * The getter is isInfinity() and the setter is setInfinity(boolean), named after the JSON key
   * rather than the usual boolean bean pattern.
   */
  @Expose
  @SerializedName("isInfinity")
  private boolean isInfinity;

  @Expose
  @SerializedName("maxMarks")
  private String maxMarks;

  @Expose
  @SerializedName("maxRank")
  private String maxRank;
  @Expose
  @SerializedName("percentage")
  private String percentage;
  @Expose
  @SerializedName("percentile")
  private String percentile;

  /**
   * The only int figure among the overall results. A missing key leaves it at 0 rather than null.
   */
  @Expose
  @SerializedName("progress")
  private int progress;

  @Expose
  @SerializedName("rankinAll")
  private String rankinAll;

  @Expose
  @SerializedName("resultDate")
  private String resultDate;

  @Expose
  @SerializedName("resultTime")
  private String resultTime;

  /**
   * Stays null when the JSON has no "sectionRelatedData" key. This class has no setter for it, so
   * callers should null-check the list before iterating.
   */
  @Expose
  @SerializedName("sectionRelatedData")
  private ArrayList<SectionRelatedData> sectionRelatedData;
  @Expose
  @SerializedName("showResult")
  private boolean showResult;
  @Expose
  @SerializedName("showWait")
  private boolean showWait;

  @Expose
  @SerializedName("timeTaken")
  private String timeTaken;
  @Expose
  @SerializedName("title")
  private String title;
  /**
   * Stays null when the key is absent. setTopScorers stores the list that is passed in, so later
   * changes to that list show through here.
   */
  @Expose
  @SerializedName("topScorers")
  private ArrayList<TopScorer> topScorers;
  @Expose
  @SerializedName("total")
  private String total;
  @Expose
  @SerializedName("totalScore")
  private String totalScore;
  @Expose
  @SerializedName("unattempted")
  private String unattempted;
  @Expose
  @SerializedName("userRated")
  private boolean userRated;

  public String getAccuracy() {
    return this.accuracy;
  }

  public String getAvgAccuracy() {
    return this.avgAccuracy;
  }

  /**
   * avgPercentage has no setter in this class, so its value comes only from deserialization.
   */
  public String getAvgPercentage() {
    return this.avgPercentage;
  }

  public String getAvgTimeTaken() {
    return this.avgTimeTaken;
  }

  public String getCatId() {
    return this.catId;
  }

  public String getCatName() {
    return this.catName;
  }

  public String getCorrect() {
    return this.correct;
  }

  public int getCurrentBundleId() {
    return this.currentBundleId;
  }

  public String getIncorrect() {
    return this.incorrect;
  }

  public String getMaxMarks() {
    return this.maxMarks;
  }

  public String getMaxRank() {
    return this.maxRank;
  }

  public String getPercentage() {
    return this.percentage;
  }

  public String getPercentile() {
    return this.percentile;
  }

  public int getProgress() {
    return this.progress;
  }

  public String getRankinAll() {
    return this.rankinAll;
  }

  public String getResultDate() {
    return this.resultDate;
  }

  public String getResultTime() {
    return this.resultTime;
  }

  /**
   * Returns the held list itself, not a copy, so edits made by the caller change this result.
   */
  public ArrayList<SectionRelatedData> getSectionRelatedData() {
    return this.sectionRelatedData;
  }

  public String getTimeTaken() {
    return this.timeTaken;
  }

  public String getTitle() {
    return this.title;
  }

  /**
   * Returns the stored list reference, which is null if it was never set or deserialized.
   */
  public ArrayList<TopScorer> getTopScorers() {
    return this.topScorers;
  }

  public String getTotal() {
    return this.total;
  }

  public String getTotalScore() {
    return this.totalScore;
  }

  public String getUnattempted() {
    return this.unattempted;
  }

  public boolean isInfinity() {
    return this.isInfinity;
  }

  public boolean isShowResult() {
    return this.showResult;
  }

  public boolean isShowWait() {
    return this.showWait;
  }

  public boolean isUserRated() {
    return this.userRated;
  }

  public void setAccuracy(String accuracy) {
    this.accuracy = accuracy;
  }

  public void setAvgAccuracy(String avgAccuracy) {
    this.avgAccuracy = avgAccuracy;
  }

  public void setAvgTimeTaken(String avgTimeTaken) {
    this.avgTimeTaken = avgTimeTaken;
  }

  public void setCorrect(String correct) {
    this.correct = correct;
  }

  public void setCurrentBundleId(int currentBundleId) {
    this.currentBundleId = currentBundleId;
  }

  public void setIncorrect(String incorrect) {
    this.incorrect = incorrect;
  }

  public void setInfinity(boolean isInfinity) {
    this.isInfinity = isInfinity;
  }

  public void setMaxMarks(String maxMarks) {
    this.maxMarks = maxMarks;
  }

  public void setMaxRank(String maxRank) {
    this.maxRank = maxRank;
  }

  public void setPercentage(String percentage) {
    this.percentage = percentage;
  }

  public void setPercentile(String percentile) {
    this.percentile = percentile;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public void setRankinAll(String rankinAll) {
    this.rankinAll = rankinAll;
  }

  public void setResultDate(String resultDate) {
    this.resultDate = resultDate;
  }

  public void setResultTime(String resultTime) {
    this.resultTime = resultTime;
  }

  public void setShowResult(boolean showResult) {
    this.showResult = showResult;
  }

  public void setShowWait(boolean showWait) {
    this.showWait = showWait;
  }

  public void setTimeTaken(String timeTaken) {
    this.timeTaken = timeTaken;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTopScorers(ArrayList<TopScorer> topScorers) {
    this.topScorers = topScorers;
  }

  public void setTotal(String total) {
    this.total = total;
  }

  public void setTotalScore(String totalScore) {
    this.totalScore = totalScore;
  }

  public void setUnattempted(String unattempted) {
    this.unattempted = unattempted;
  }

  public void setUserRated(boolean userRated) {
    this.userRated = userRated;
  }

  /**
   * One section's figures inside a result, all kept as strings with JSON keys that match the field
   * names.
   */
  public static class SectionRelatedData implements Serializable {

    @Expose
    @SerializedName("accuracy")
    private String accuracy;
    @Expose
    @SerializedName("correct")
    private String correct;
    /**
     * The JSON key is "inCorrect", while the getter is spelled getIncorrect and the setter
     * setInCorrect.
     */
    @Expose
    @SerializedName("inCorrect")
    private String inCorrect;
    @Expose
    @SerializedName("maxScore")
    private String maxScore;
    @Expose
    @SerializedName("percentage")
    private String percentage;
    @Expose
    @SerializedName("score")
    private String score;
    @Expose
    @SerializedName("sectionId")
    private String sectionId;
    @Expose
    @SerializedName("sectionName")
    private String sectionName;

    @Expose
    @SerializedName("timeTaken")
    private String timeTaken;
    /**
     * The JSON key "unAttempted" differs in case from the outer class's "unattempted" key, so the
     * two cannot share one mapping.
     */
    @Expose
    @SerializedName("unAttempted")
    private String unAttempted;

    public String getAccuracy() {
      return this.accuracy;
    }

    public String getCorrect() {
      return this.correct;
    }

    public String getIncorrect() {
      return this.inCorrect;
    }

    public String getMaxScore() {
      return this.maxScore;
    }

    public String getPercentage() {
      return this.percentage;
    }

    public String getScore() {
      return this.score;
    }

    public String getSectionId() {
      return this.sectionId;
    }

    public String getSectionName() {
      return this.sectionName;
    }

    public String getTimeTaken() {
      return this.timeTaken;
    }

    public String getUnAttempted() {
      return this.unAttempted;
    }

    public void setAccuracy(String accuracy) {
      this.accuracy = accuracy;
    }

    public void setCorrect(String correct) {
      this.correct = correct;
    }

    public void setInCorrect(String inCorrect) {
      this.inCorrect = inCorrect;
    }

    public void setMaxScore(String maxScore) {
      this.maxScore = maxScore;
    }

    public void setPercentage(String percentage) {
      this.percentage = percentage;
    }

    public void setScore(String score) {
      this.score = score;
    }

    public void setSectionId(String sectionId) {
      this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
      this.sectionName = sectionName;
    }

    public void setTimeTaken(String timeTaken) {
      this.timeTaken = timeTaken;
    }

    public void setUnAttempted(String unAttempted) {
      this.unAttempted = unAttempted;
    }
  }
}
