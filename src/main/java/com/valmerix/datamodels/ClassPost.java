/*
 * Maps one feed post between JSON and Java through Gson: each field is read from and written to
 * the key named in its @SerializedName, and the nested dataObject key becomes a DataObject built
 * the same way. The outer fields describe the post and its author. DataObject holds the payload in
 * a single flat shape whose many keys cover every kind of post, so only the keys a given post
 * sends are filled. Nothing is validated or derived: each getter returns its field as stored, each
 * setter overwrites it, and a key missing from the JSON leaves null, 0 or false.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassPost {
    /**
     * Date as text, kept apart from the numeric date field; neither is computed from the other, so
     * a setter call on one leaves the other unchanged.
     */
    @Expose
    @SerializedName("cDate")
    private String cDate;
    @Expose
    @SerializedName("cTime")
    private String cTime;
    /**
     * The key is cuniqueDate with a lower-case u; Gson matches keys case-sensitively, so the
     * annotation must keep that exact spelling.
     */
    @Expose
    @SerializedName("cuniqueDate")
    private String cuniqueDate;
    /**
     * Built from the nested dataObject JSON object; it is null when the key is absent or JSON
     * null, so readers must check it before calling any DataObject getter.
     */
    @Expose
    @SerializedName("dataObject")
    private DataObject dataObject;
    /**
     * Parsed with Gson's long handling: 42 and a quoted "42" both give 42, but a fraction such as
     * 1.5 cannot be held exactly and fails the whole parse.
     */
    @Expose
    @SerializedName("date")
    private long date;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("img")
    private String img;
    /**
     * A missing key leaves false, so false cannot tell "not mine" from "not sent". Its accessors
     * repeat the is prefix: isIsYourMessage and setIsYourMessage.
     */
    @Expose
    @SerializedName("isYourMessage")
    private boolean isYourMessage;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Numeric code next to the text postTypeId; no code here checks that the two agree or decides
     * which DataObject fields a given value implies.
     */
    @Expose
    @SerializedName("postType")
    private int postType;
    @Expose
    @SerializedName("postTypeId")
    private String postTypeId;
    /**
     * Display text as received; nothing here formats it from date or cDate.
     */
    @Expose
    @SerializedName("prettyDate")
    private String prettyDate;
    @Expose
    @SerializedName("saved")
    private boolean saved;
    /**
     * Held as an int, whereas DataObject keeps ans_userid as a String and UserId as an int, so
     * matching this id against ans_userid needs a conversion.
     */
    @Expose
    @SerializedName("userId")
    private int userId;

    public String getCDate() {
        return cDate;
    }

    public String getCTime() {
        return cTime;
    }

    public String getCuniqueDate() {
        return cuniqueDate;
    }

    public DataObject getDataObject() {
        return dataObject;
    }

    public long getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getPostType() {
        return postType;
    }

    public String getPostTypeId() {
        return postTypeId;
    }

    public String getPrettyDate() {
        return prettyDate;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isIsYourMessage() {
        return isYourMessage;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setCDate(String cDate) {
        this.cDate = cDate;
    }

    public void setCTime(String cTime) {
        this.cTime = cTime;
    }

    public void setCuniqueDate(String cuniqueDate) {
        this.cuniqueDate = cuniqueDate;
    }

    /**
     * Stores the given reference, so later changes through either holder show in both; null is
     * accepted and makes getDataObject return null.
     */
    public void setDataObject(DataObject dataObject) {
        this.dataObject = dataObject;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsYourMessage(boolean isYourMessage) {
        this.isYourMessage = isYourMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setPostTypeId(String postTypeId) {
        this.postTypeId = postTypeId;
    }

    public void setPrettyDate(String prettyDate) {
        this.prettyDate = prettyDate;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Static, so an instance needs no enclosing ClassPost and Gson can build it directly from the
     * nested object. All payload keys live in this one type, and those a post does not send stay
     * at null, 0, 0.0 or false.
     */
    public static class DataObject {
        /**
         * The ans_ keys are snake case while most others start with a capital letter; only the
         * annotation has to match the JSON, so fields can be renamed freely as long as it stays.
         */
        @Expose
        @SerializedName("ans_date")
        private String ansDate;
        @Expose
        @SerializedName("ans_id")
        private String ansId;
        @Expose
        @SerializedName("ans_text")
        private String ansText;
        /**
         * Held as text: a JSON number 12 arrives as "12" through Gson's string handling, so sums
         * or comparisons need Integer.parseInt first, which throws on non-numeric text.
         */
        @Expose
        @SerializedName("ans_upvotes")
        private String ansUpvotes;
        @Expose
        @SerializedName("ans_user_image")
        private String ansUserImage;
        /**
         * No setter in this class writes this field; it is filled only when Gson parses
         * ans_username, and the same holds for categoryId and conId below.
         */
        @Expose
        @SerializedName("ans_username")
        private String ansUserName;
        @Expose
        @SerializedName("ans_userid")
        private String ansUserid;
        /**
         * A whole number such as 4 parses to 4.0; a missing key gives 0.0, which reads the same as
         * a real rating of zero.
         */
        @Expose
        @SerializedName("AvgRating")
        private double avgRating;
        @Expose
        @SerializedName("CategoryId")
        private String categoryId;
        @Expose
        @SerializedName("CategoryName")
        private String categoryName;
        /**
         * Same key and long type as Content.conId, so a value copies across with no conversion.
         */
        @Expose
        @SerializedName("conId")
        private long conId;
        @Expose
        @SerializedName("ContentType")
        private String contentType;
        @Expose
        @SerializedName("CourseId")
        private String courseId;
        /**
         * Reads the key Date, distinct from the outer ClassPost key date, and holds text rather
         * than the outer long.
         */
        @Expose
        @SerializedName("Date")
        private String date;
        @Expose
        @SerializedName("DocumentCount")
        private int documentCount;
        @Expose
        @SerializedName("DocumentVideoCount")
        private int documentVideoCount;
        @Expose
        @SerializedName("formattedHeading")
        private String formattedHeading;
        @Expose
        @SerializedName("formattedLink")
        private String formattedLink;
        @Expose
        @SerializedName("ForumPostId")
        private String forumPostId;
        @Expose
        @SerializedName("Heading")
        private String heading;
        @Expose
        @SerializedName("IconImage")
        private String iconImage;
        /**
         * Text, not a boolean: a JSON true arrives as "true", so callers compare strings instead
         * of testing it as a flag.
         */
        @Expose
        @SerializedName("IsPractise")
        private String isPractise;
        @Expose
        @SerializedName("link")
        private String link;
        @Expose
        @SerializedName("LinkName")
        private String linkName;
        /**
         * A count of 0 looks the same whether the JSON sent zero or omitted the key.
         */
        @Expose
        @SerializedName("NumberOfAnswers")
        private int numberOfAnswers;
        @Expose
        @SerializedName("PostText")
        private String postText;
        @Expose
        @SerializedName("QuizCount")
        private int quizCount;
        @Expose
        @SerializedName("quiz_desc")
        private String quizDesc;
        /**
         * Reads quiz_guid while quizguid below reads Quizguid; Gson rejects a class where two
         * fields share one serialized name, so these keys must stay different.
         */
        @Expose
        @SerializedName("quiz_guid")
        private String quizGuid;
        @Expose
        @SerializedName("quiz_id")
        private String quizId;
        @Expose
        @SerializedName("quiz_img")
        private String quizImg;
        /**
         * A non-numeric value for this key makes Gson fail the whole parse, not just this field.
         */
        @Expose
        @SerializedName("quiz_owner_id")
        private int quizOwnerId;
        @Expose
        @SerializedName("quiz_ques")
        private int quizQues;
        @Expose
        @SerializedName("quizTime")
        private int quizTime;
        @Expose
        @SerializedName("Quizguid")
        private String quizguid;
        @Expose
        @SerializedName("Title")
        private String title;
        @Expose
        @SerializedName("Tooltip")
        private String tooltip;
        @Expose
        @SerializedName("TotalViews")
        private int totalViews;
        @Expose
        @SerializedName("UploadedBy")
        private int uploadedBy;
        @Expose
        @SerializedName("UploadedByName")
        private String uploadedByName;
        @Expose
        @SerializedName("upvoted")
        private boolean upvoted;
        @Expose
        @SerializedName("UserEnrolled")
        private int userEnrolled;
        /**
         * Reads UserId with a capital U; the outer ClassPost field reads userId, and since key
         * matching is case-sensitive each picks up only its own key.
         */
        @Expose
        @SerializedName("UserId")
        private int userId;
        @Expose
        @SerializedName("UserName")
        private String userName;

        public String getAnsDate() {
            return this.ansDate;
        }

        public String getAnsId() {
            return this.ansId;
        }

        public String getAnsText() {
            return this.ansText;
        }

        public String getAnsUpvotes() {
            return this.ansUpvotes;
        }

        public String getAnsUserImage() {
            return this.ansUserImage;
        }

        public String getAnsUserName() {
            return this.ansUserName;
        }

        public String getAnsUserid() {
            return this.ansUserid;
        }

        public double getAvgRating() {
            return this.avgRating;
        }

        public String getCategoryId() {
            return this.categoryId;
        }

        public String getCategoryName() {
            return this.categoryName;
        }

        public long getConId() {
            return this.conId;
        }

        public String getContentType() {
            return this.contentType;
        }

        public String getCourseId() {
            return this.courseId;
        }

        public String getDate() {
            return this.date;
        }

        public int getDocumentCount() {
            return this.documentCount;
        }

        public int getDocumentVideoCount() {
            return this.documentVideoCount;
        }

        public String getFormattedHeading() {
            return this.formattedHeading;
        }

        public String getFormattedLink() {
            return this.formattedLink;
        }

        public String getForumPostId() {
            return this.forumPostId;
        }

        public String getHeading() {
            return this.heading;
        }

        public String getIconImage() {
            return this.iconImage;
        }

        public String getIsPractise() {
            return this.isPractise;
        }

        public String getLink() {
            return this.link;
        }

        public String getLinkName() {
            return this.linkName;
        }

        public int getNumberOfAnswers() {
            return this.numberOfAnswers;
        }

        public String getPostText() {
            return this.postText;
        }

        public int getQuizCount() {
            return this.quizCount;
        }

        public String getQuizDesc() {
            return this.quizDesc;
        }

        /**
         * Returns the quiz_guid value; getQuizguid returns the separate Quizguid value, and the
         * two names differ only in case.
         */
        public String getQuizGuid() {
            return this.quizGuid;
        }

        public String getQuizId() {
            return this.quizId;
        }

        public String getQuizImg() {
            return this.quizImg;
        }

        public int getQuizOwnerId() {
            return this.quizOwnerId;
        }

        public int getQuizQues() {
            return this.quizQues;
        }

        public int getQuizTime() {
            return this.quizTime;
        }

        public String getQuizguid() {
            return this.quizguid;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTooltip() {
            return this.tooltip;
        }

        public int getTotalViews() {
            return this.totalViews;
        }

        public int getUploadedBy() {
            return this.uploadedBy;
        }

        public String getUploadedByName() {
            return this.uploadedByName;
        }

        public int getUserEnrolled() {
            return this.userEnrolled;
        }

        public int getUserId() {
            return this.userId;
        }

        public String getUserName() {
            return this.userName;
        }

        public boolean isUpvoted() {
            return this.upvoted;
        }

        /**
         * Setters here overwrite without checks; null and empty strings are stored as given.
         */
        public void setAnsDate(String ansDate) {
            this.ansDate = ansDate;
        }

        public void setAnsId(String ansId) {
            this.ansId = ansId;
        }

        public void setAnsText(String ansText) {
            this.ansText = ansText;
        }

        public void setAnsUpvotes(String ansUpvotes) {
            this.ansUpvotes = ansUpvotes;
        }

        public void setAnsUserImage(String ansUserImage) {
            this.ansUserImage = ansUserImage;
        }

        public void setAnsUserid(String ansUserid) {
            this.ansUserid = ansUserid;
        }

        public void setAvgRating(double avgRating) {
            this.avgRating = avgRating;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDocumentCount(int documentCount) {
            this.documentCount = documentCount;
        }

        public void setDocumentVideoCount(int documentVideoCount) {
            this.documentVideoCount = documentVideoCount;
        }

        public void setFormattedHeading(String formattedHeading) {
            this.formattedHeading = formattedHeading;
        }

        public void setFormattedLink(String formattedLink) {
            this.formattedLink = formattedLink;
        }

        public void setForumPostId(String forumPostId) {
            this.forumPostId = forumPostId;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        public void setIsPractise(String isPractise) {
            this.isPractise = isPractise;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public void setNumberOfAnswers(int numberOfAnswers) {
            this.numberOfAnswers = numberOfAnswers;
        }

        public void setPostText(String postText) {
            this.postText = postText;
        }

        public void setQuizCount(int quizCount) {
            this.quizCount = quizCount;
        }

        public void setQuizDesc(String quizDesc) {
            this.quizDesc = quizDesc;
        }

        public void setQuizGuid(String quizGuid) {
            this.quizGuid = quizGuid;
        }

        public void setQuizId(String quizId) {
            this.quizId = quizId;
        }

        public void setQuizImg(String quizImg) {
            this.quizImg = quizImg;
        }

        public void setQuizOwnerId(int quizOwnerId) {
            this.quizOwnerId = quizOwnerId;
        }

        public void setQuizQues(int quizQues) {
            this.quizQues = quizQues;
        }

        public void setQuizTime(int quizTime) {
            this.quizTime = quizTime;
        }

        /**
         * Writes the Quizguid field only; quizGuid is left as it was.
         */
        public void setQuizguid(String quizguid) {
            this.quizguid = quizguid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTooltip(String tooltip) {
            this.tooltip = tooltip;
        }

        public void setTotalViews(int totalViews) {
            this.totalViews = totalViews;
        }

        public void setUploadedBy(int uploadedBy) {
            this.uploadedBy = uploadedBy;
        }

        public void setUploadedByName(String uploadedByName) {
            this.uploadedByName = uploadedByName;
        }

        public void setUpvoted(boolean upvoted) {
            this.upvoted = upvoted;
        }

        public void setUserEnrolled(int userEnrolled) {
            this.userEnrolled = userEnrolled;
        }

        /**
         * Changes only this inner UserId value; the outer ClassPost userId is a separate field.
         */
        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
