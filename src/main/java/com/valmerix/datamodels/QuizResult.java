package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Quiz result summary bound from JSON by Gson. Most numbers arrive as strings, so callers must
 * parse them and handle null or non-numeric values themselves.
 */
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
   * Key is "CatId" with a capital C, and Gson matches keys by exact case.
   */
  @Expose
  @SerializedName("CatId")
  private String catId;

  @Expose
  @SerializedName("CatName")
  private String catName;

  @Expose
  @SerializedName("correct")
  private String correct;
  /**
   * The JSON key is all lower case, "currentbundleId", unlike the field name, so renaming the
   * annotation breaks binding.
   */
  @Expose
  @SerializedName("currentbundleId")
  private int currentBundleId;
  @Expose
  @SerializedName("incorrect")
  private String incorrect;

  /**
   * The getter is isInfinity and the setter setInfinity, while the JSON key stays "isInfinity".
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

  @Expose
  @SerializedName("progress")
  private int progress;

  /**
   * Key spelled "rankinAll"; the getter and setter keep the same spelling.
   */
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
   * Null when the key is absent; the getter returns this same list, not a copy.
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
   * Null when the key is absent; the getter and setter share the list reference with the caller.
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

  public ArrayList<SectionRelatedData> getSectionRelatedData() {
    return this.sectionRelatedData;
  }

  public String getTimeTaken() {
    return this.timeTaken;
  }

  public String getTitle() {
    return this.title;
  }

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

  public void setAccuracy(String str) {
    this.accuracy = str;
  }

  public void setAvgAccuracy(String str) {
    this.avgAccuracy = str;
  }

  public void setAvgTimeTaken(String str) {
    this.avgTimeTaken = str;
  }

  public void setCorrect(String str) {
    this.correct = str;
  }

  public void setCurrentBundleId(int i) {
    this.currentBundleId = i;
  }

  public void setIncorrect(String str) {
    this.incorrect = str;
  }

  public void setInfinity(boolean z) {
    this.isInfinity = z;
  }

  public void setMaxMarks(String str) {
    this.maxMarks = str;
  }

  public void setMaxRank(String str) {
    this.maxRank = str;
  }

  public void setPercentage(String str) {
    this.percentage = str;
  }

  public void setPercentile(String str) {
    this.percentile = str;
  }

  public void setProgress(int i) {
    this.progress = i;
  }

  public void setRankinAll(String str) {
    this.rankinAll = str;
  }

  public void setResultDate(String str) {
    this.resultDate = str;
  }

  public void setResultTime(String str) {
    this.resultTime = str;
  }

  public void setShowResult(boolean z) {
    this.showResult = z;
  }

  public void setShowWait(boolean z) {
    this.showWait = z;
  }

  public void setTimeTaken(String str) {
    this.timeTaken = str;
  }

  public void setTitle(String str) {
    this.title = str;
  }

  public void setTopScorers(ArrayList<TopScorer> arrayList) {
    this.topScorers = arrayList;
  }

  public void setTotal(String str) {
    this.total = str;
  }

  public void setTotalScore(String str) {
    this.totalScore = str;
  }

  public void setUnattempted(String str) {
    this.unattempted = str;
  }

  public void setUserRated(boolean z) {
    this.userRated = z;
  }

  /**
   * Per-section breakdown inside a result. Static, so Gson can build it without an outer
   * QuizResult.
   */
  public static class SectionRelatedData implements Serializable {

    @Expose
    @SerializedName("accuracy")
    private String accuracy;
    @Expose
    @SerializedName("correct")
    private String correct;
    /**
     * JSON key is "inCorrect" with a capital C, but the getter is getIncorrect, so the accessor
     * name does not match the key.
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
     * JSON key is "unAttempted", a different case from the parent class's "unattempted".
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

    public void setAccuracy(String str) {
      this.accuracy = str;
    }

    public void setCorrect(String str) {
      this.correct = str;
    }

    public void setInCorrect(String str) {
      this.inCorrect = str;
    }

    public void setMaxScore(String str) {
      this.maxScore = str;
    }

    public void setPercentage(String str) {
      this.percentage = str;
    }

    public void setScore(String str) {
      this.score = str;
    }

    public void setSectionId(String str) {
      this.sectionId = str;
    }

    public void setSectionName(String str) {
      this.sectionName = str;
    }

    public void setTimeTaken(String str) {
      this.timeTaken = str;
    }

    public void setUnAttempted(String str) {
      this.unAttempted = str;
    }
  }
}
