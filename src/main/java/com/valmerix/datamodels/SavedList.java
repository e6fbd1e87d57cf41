package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

/**
 * One saved item as returned by the server. The JSON key "couId" maps to the couId field here, but
 * StartQuiz maps the same key to courseId.
 */
public class SavedList {

    @a
    @c("id")
    private String id;

    @a
    @c("type")
    private String type;

    @a
    @c("title")
    private String title;

    @a
    @c("time")
    private String time;

    @a
    @c("name")
    private String name;

    @a
    @c("image")
    private String image;

    @a
    @c("couId")
    private String couId;

    @a
    @c("quizCount")
    private int quizCount;

    @a
    @c("docCount")
    private int docCount;

    /**
     * A long, unlike the int counters around it. It has no setter, so it is set only by parsing.
     */
    @a
    @c("conId")
    private long conId;

    @a
    @c("quesCount")
    private int quesCount;

    @a
    @c("vidCount")
    private int vidCount;

    @a
    @c("link")
    private String link;

    /**
     * A missing rating key reads as 0.0f, the same value as a real zero rating.
     */
    @a
    @c("rating")
    private float rating;

    /**
     * Has a getter but no setter, so it is set only by parsing; a missing key reads as false.
     */
    @a
    @c("practise")
    private boolean practise;

    @a
    @c("views")
    private int views;

    @a
    @c("enrolled")
    private int enrolled;

    /**
     * An int code with no meaning defined here; 0 is also the value when the key is missing.
     */
    @a
    @c("saveListType")
    private int saveListType;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCouId() {
        return couId;
    }

    public int getQuizCount() {
        return quizCount;
    }

    public int getDocCount() {
        return docCount;
    }

    public long getConId() {
        return conId;
    }

    public int getQuesCount() {
        return quesCount;
    }

    public int getVidCount() {
        return vidCount;
    }

    public String getLink() {
        return link;
    }

    public float getRating() {
        return rating;
    }

    public boolean isPractise() {
        return practise;
    }

    public int getViews() {
        return views;
    }

    public int getEnrolled() {
        return enrolled;
    }

    public int getSaveListType() {
        return saveListType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCouId(String couId) {
        this.couId = couId;
    }

    public void setQuizCount(int quizCount) {
        this.quizCount = quizCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public void setQuesCount(int quesCount) {
        this.quesCount = quesCount;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setEnrolled(int enrolled) {
        this.enrolled = enrolled;
    }

    public void setSaveListType(int saveListType) {
        this.saveListType = saveListType;
    }
}
