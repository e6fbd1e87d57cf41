/*
 * Holds a user's aggregate practice statistics, namely average accuracy, percentage, percentile
 * and time taken, plus rank and total attempts, bound by Gson to their JSON keys. Every value is
 * kept as a string, so a missing key leaves null rather than 0.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizResultPracticeStats {
  /**
   * The four average keys are all lowercase, such as "avgaccuracy", and the getters and setters
   * follow that spelling, such as getAvgaccuracy.
   */
  @Expose
  @SerializedName("avgaccuracy")
  private String avgaccuracy;
  @Expose
  @SerializedName("avgpercentage")
  private String avgpercentage;
  @Expose
  @SerializedName("avgpercentile")
  private String avgpercentile;
  @Expose
  @SerializedName("avgtimetaken")
  private String avgtimetaken;
  @Expose
  @SerializedName("percentile")
  private String percentile;
  @Expose
  @SerializedName("rank")
  private String rank;
  /**
   * Unlike the lowercase average keys, "totalAttempt" is camel-cased, and it must stay that way to
   * match the JSON.
   */
  @Expose
  @SerializedName("totalAttempt")
  private String totalAttempt;

  public String getAvgaccuracy() {
    return this.avgaccuracy;
  }

  public String getAvgpercentage() {
    return this.avgpercentage;
  }

  public String getAvgpercentile() {
    return this.avgpercentile;
  }

  public String getAvgtimetaken() {
    return this.avgtimetaken;
  }

  public String getPercentile() {
    return this.percentile;
  }

  public String getRank() {
    return this.rank;
  }

  public String getTotalAttempt() {
    return this.totalAttempt;
  }

  public void setAvgaccuracy(String avgaccuracy) {
    this.avgaccuracy = avgaccuracy;
  }

  public void setAvgpercentage(String avgpercentage) {
    this.avgpercentage = avgpercentage;
  }

  public void setAvgpercentile(String avgpercentile) {
    this.avgpercentile = avgpercentile;
  }

  public void setAvgtimetaken(String avgtimetaken) {
    this.avgtimetaken = avgtimetaken;
  }

  public void setPercentile(String percentile) {
    this.percentile = percentile;
  }

  public void setRank(String rank) {
    this.rank = rank;
  }

  public void setTotalAttempt(String totalAttempt) {
    this.totalAttempt = totalAttempt;
  }
}
