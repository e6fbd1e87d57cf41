/*
 * Models one forum post as parsed by Gson and, through replies, a tree of posts, since each reply
 * is itself a ForumPost that may hold further replies. rootPostId and parentPostId are plain id
 * strings beside that nesting, and nothing in the class checks that they agree with where a post
 * sits in the tree. Most fields have setters as well as getters, so posts can be built or edited
 * in code as well as parsed. sortOrder is the one field without Gson annotations.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumPost implements Serializable {

    @Expose
    @SerializedName("postId")
    private String postId;

    @Expose
    @SerializedName("post")
    private String post;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * replies nests ForumPost inside ForumPost; Gson and Java serialization both walk it
     * recursively, so each level of nesting adds call depth, and an absent key leaves null rather
     * than an empty list.
     */
    @Expose
    @SerializedName("replies")
    private ArrayList<ForumPost> replies;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userImage")
    private String userImage;

    @Expose
    @SerializedName("upvotes")
    private String upvotes;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("catName")
    private String catName;

    @Expose
    @SerializedName("mainQuestionId")
    private String mainQuestionId;

    @Expose
    @SerializedName("mainQuestion")
    private String mainQuestion;

    @Expose
    @SerializedName("mainPostDate")
    private String mainPostDate;

    @Expose
    @SerializedName("answers")
    private String answers;

    /**
     * The field name starts with a capital letter to match its key; its getter is
     * getNumberOfAnswers and it has no setter.
     */
    @Expose
    @SerializedName("NumberOfAnswers")
    private String NumberOfAnswers;

    @Expose
    @SerializedName("rootPostId")
    private String rootPostId;

    @Expose
    @SerializedName("parentPostId")
    private String parentPostId;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("noOfReplies")
    private String noOfReplies;

    /**
     * upVoted and isFollow are primitive booleans that read as false when their keys are absent;
     * their accessors are isUpvoted/setUpVoted and isFollow/setIsFollow.
     */
    @Expose
    @SerializedName("upVoted")
    private boolean upVoted;

    @Expose
    @SerializedName("isFollow")
    private boolean isFollow;

    private int sortOrder;

    /**
     * The explicit no-argument constructor gives Gson a constructor to call; it sets nothing, so
     * every field starts at null, 0 or false until parsing or the setters fill it.
     */
    public ForumPost() {

    }

    public String getPostId() {
        return postId;
    }

    public String getPost() {
        return post;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public ArrayList<ForumPost> getReplies() {
        return replies;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUpvotes() {
        return upvotes;
    }

    public boolean isUpvoted() {
        return upVoted;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setUpvotes(String upvotes) {
        this.upvotes = upvotes;
    }

    public String getName() {
        return name;
    }

    public String getCatName() {
        return catName;
    }

    public String getMainQuestionId() {
        return mainQuestionId;
    }

    public String getMainQuestion() {
        return mainQuestion;
    }

    public String getMainPostDate() {
        return mainPostDate;
    }

    public String getAnswers() {
        return answers;
    }

    public String getNumberOfAnswers() {
        return NumberOfAnswers;
    }

    public String getRootPostId() {
        return rootPostId;
    }

    public String getParentPostId() {
        return parentPostId;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getNoOfReplies() {
        return noOfReplies;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setMainQuestion(String mainQuestion) {
        this.mainQuestion = mainQuestion;
    }

    public void setMainPostDate(String mainPostDate) {
        this.mainPostDate = mainPostDate;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setParentPostId(String parentPostId) {
        this.parentPostId = parentPostId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUpVoted(boolean upVoted) {
        this.upVoted = upVoted;
    }

    public void setIsFollow(boolean follow) {
        this.isFollow = follow;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRootPostId(String rootPostId) {
        this.rootPostId = rootPostId;
    }

    /**
     * setReplies stores the caller's list reference directly, so later edits to that list show up
     * in this post.
     */
    public void setReplies(ArrayList<ForumPost> replies) {
        this.replies = replies;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
