/*
 * Declares the app's server API as a Retrofit service interface: each method turns one server
 * action into a form-encoded POST, with fields taken from the caller's HashMap and the reply
 * converted into a data-model object or list. Retrofit builds the implementation at runtime, so
 * the relative path, the field map and the declared return type together make up the whole
 * contract with the server. Callers fill a HashMap, call the method to get a Call, then execute or
 * enqueue it; nothing is sent before that. The interface keeps no state, but many methods share
 * reply types such as StatusMessage, UserData, AttemptQuiz and HomeFeedResponse, so editing one of
 * those classes changes how several endpoints are parsed.
 */
package com.valmerix.retrofit2;

import com.valmerix.datamodels.AskSomeOnePaymentLinkModel;
import com.valmerix.datamodels.AttemptQuiz;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.ChatHistoryResponse;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.ClassCommonTestModel;
import com.valmerix.datamodels.ClassDetails;
import com.valmerix.datamodels.ClassGroupUsers;
import com.valmerix.datamodels.ClassInforFromLinkModel;
import com.valmerix.datamodels.ClassInvitationLinkModel;
import com.valmerix.datamodels.ClassPost;
import com.valmerix.datamodels.ClassTestDetails;
import com.valmerix.datamodels.ClassTestList;
import com.valmerix.datamodels.CommonPointsData;
import com.valmerix.datamodels.CommonTest;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.Coupon;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseActivitySearchResult;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CourseProgress;
import com.valmerix.datamodels.CourseSearchResult;
import com.valmerix.datamodels.CourseStats;
import com.valmerix.datamodels.CourseSubCategory;
import com.valmerix.datamodels.CourseWithCategories;
import com.valmerix.datamodels.CreateClassResponse;
import com.valmerix.datamodels.Currency;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.DemoPref;
import com.valmerix.datamodels.DeviceLimit;
import com.valmerix.datamodels.DynamicTestAndCourseModel;
import com.valmerix.datamodels.DynamicTestCountModel;
import com.valmerix.datamodels.ValmeRixNotification;
import com.valmerix.datamodels.Educator;
import com.valmerix.datamodels.FacebookContactsResponse;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.ForceUpdateResponse;
import com.valmerix.datamodels.ForumHistoryResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.GetScheduleData;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.KeyValue;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.MiscellaneousLinks;
import com.valmerix.datamodels.MyAllClasses;
import com.valmerix.datamodels.MyPurchasesData;
import com.valmerix.datamodels.NewPaymentData;
import com.valmerix.datamodels.OtherProfileBasicCountModel;
import com.valmerix.datamodels.PackageDetails;
import com.valmerix.datamodels.PaymentDataRazorPay;
import com.valmerix.datamodels.PeopleList;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.QuestionTypeCount;
import com.valmerix.datamodels.QuizResult;
import com.valmerix.datamodels.QuizResultPracticeStats;
import com.valmerix.datamodels.RazorPayPaymentCompleteResponse;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.ReferralData;
import com.valmerix.datamodels.SavedList;
import com.valmerix.datamodels.ScheduleCallResonse;
import com.valmerix.datamodels.SearchAllModel;
import com.valmerix.datamodels.SearchSubCourseContentObject;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.StreakLeader;
import com.valmerix.datamodels.StreakStats;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.TeacherCreatedCourses;
import com.valmerix.datamodels.TeacherProfileBasicCountModel;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.datamodels.TopScorerResponse;
import com.valmerix.datamodels.TransactionStatusModel;
import com.valmerix.datamodels.UploadResponse;
import com.valmerix.datamodels.UserAnalyticsCount;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.datamodels.WeeklyStreak;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.util.OfflineNotificationObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewApiInterface {

    /**
     * The reply is converted into UserData, the same type returned by signUp, socialLogin,
     * tokenLogin, loginWithPhone, updateUserProfile and getUserInfo. A field added to or renamed
     * in UserData therefore changes how all seven replies are read. The Call returned is
     * single-use: once executed or enqueued it cannot be run again, so a retry needs clone() or a
     * fresh call to this method.
     */
    @POST("SignIn")
    @FormUrlEncoded
    Call<UserData> signIn(@FieldMap HashMap<String, String> params);
    @POST("Signup")
    @FormUrlEncoded
    Call<UserData> signUp(@FieldMap HashMap<String, String> params);
    @POST("SocialLogin")
    @FormUrlEncoded
    Call<UserData> socialLogin(@FieldMap HashMap<String, String> params);
    @POST("TokenLogin")
    @FormUrlEncoded
    Call<UserData> tokenLogin(@FieldMap HashMap<String, String> params);
    /**
     * Phone login returns UserData like the other sign-in methods, while generateOTPForLogin and
     * validateOTP below return StatusMessage. Callers therefore read a full user object from this
     * call, but only a status from the two code-handling calls.
     */
    @POST("LoginWithPhone_OTP")
    @FormUrlEncoded
    Call<UserData> loginWithPhone(@FieldMap HashMap<String, String> params);
    @POST("GenerateOTP_Login")
    @FormUrlEncoded
    Call<StatusMessage> generateOTPForLogin(@FieldMap HashMap<String, String> params);
    @POST("ValidateOTP")
    @FormUrlEncoded
    Call<StatusMessage> validateOTP(@FieldMap HashMap<String, String> params);
    /**
     * Unlike resetPassword and the other account calls around it, the reply is declared as a plain
     * String. The converter configured on the Retrofit instance must be able to produce a String
     * from this body, or the call fails during conversion. followUnFollow and RemoveMyFollower
     * rely on the same thing.
     */
    @POST("ChangePassword")
    @FormUrlEncoded
    Call<String> changePassword(@FieldMap HashMap<String, String> params);
    @POST("ResetPassword")
    @FormUrlEncoded
    Call<StatusMessage> resetPassword(@FieldMap HashMap<String, String> params);
    @POST("SignOut")
    @FormUrlEncoded
    Call<StatusMessage> signOut(@FieldMap HashMap<String, String> params);
    @POST("UpdateDeviceToken")
    @FormUrlEncoded
    Call<StatusMessage> updateDeviceToken(@FieldMap HashMap<String, String> params);

    /**
     * The content page is read into a single ContentPageResponse object rather than a list. When
     * only a content rating changes, updateContentRating further down returns an Integer instead.
     */
    @POST("Content_Details")
    @FormUrlEncoded
    Call<ContentPageResponse> getContentPage(@FieldMap HashMap<String, String> params);

    /**
     * startQuiz returns its own StartQuiz type. The next four methods, together with
     * getDynamicTestQuestions and getMarkedForReviewQuestionPerQuiz, all return AttemptQuiz, so
     * those six replies must share one JSON shape and any change to AttemptQuiz affects every one
     * of them.
     */
    @POST("Test_StartQuiz")
    @FormUrlEncoded
    Call<StartQuiz> startQuiz(@FieldMap HashMap<String, String> params);

    @POST("Test_MarkedForReview")
    @FormUrlEncoded
    Call<AttemptQuiz> getAllMarkedForReviewQuestions(@FieldMap HashMap<String, String> params);

    @POST("Test_Attempt")
    @FormUrlEncoded
    Call<AttemptQuiz> attemptTest(@FieldMap HashMap<String, String> params);

    @POST("Test_Start_Topic")
    @FormUrlEncoded
    Call<AttemptQuiz> attemptTopicTest(@FieldMap HashMap<String, String> params);

    @POST("Dynamic_Test_IncorrectQuestions")
    @FormUrlEncoded
    Call<AttemptQuiz> getIncorrectTestQuestions(@FieldMap HashMap<String, String> params);

    /**
     * The reply must be a JSON array; it is converted into an ArrayList<Test>, and an empty array
     * gives an empty list. getTestFromEnrolledCourses, getUnAttemptedTestWithCourseId,
     * getMarkedForReviewTestList and searchTest use the same element type, so the five lists can
     * go through the same Test-handling code.
     */
    @POST("Test_AllResult")
    @FormUrlEncoded
    Call<ArrayList<Test>> getAttemptedTests(@FieldMap HashMap<String, String> params);

    /**
     * Returns questions as a list, like getQuizSolutions. getSolutionPerQuestion near the end
     * reads a single Question object from its reply instead of an array.
     */
    @POST("Test_GetAllQuestions")
    @FormUrlEncoded
    Call<ArrayList<Question>> getAllTestQuestions(@FieldMap HashMap<String, String> params);

    @POST("Test_Result")
    @FormUrlEncoded
    Call<QuizResult> getTestResult(@FieldMap HashMap<String, String> params);

    /**
     * These four question-feed getters and getDocAndVideoSavedContent all parse their replies as
     * ArrayList<Feed>, so one Feed class has to cover difficult, answered, unanswered, top-answer
     * and saved-content items.
     */
    @POST("Get_Difficult_Recent_QuestionsListWith_CatId")
    @FormUrlEncoded
    Call<ArrayList<Feed>> getDifficultQuestions(@FieldMap HashMap<String, String> params);

    @POST("Get_Recent_AnsweredQuestionsListWith_CatId")
    @FormUrlEncoded
    Call<ArrayList<Feed>> getRecentAnsweredQuestions(@FieldMap HashMap<String, String> params);

    @POST("Get_Recent_UnAnsweredQuestionsListWith_CatId")
    @FormUrlEncoded
    Call<ArrayList<Feed>> getRecentQuestions(@FieldMap HashMap<String, String> params);

    @POST("Get_TopAnswersListWith_CatId")
    @FormUrlEncoded
    Call<ArrayList<Feed>> getTopAnswers(@FieldMap HashMap<String, String> params);

    /**
     * New arrivals share the ArrayList<Course> element type with getCategoriesCoursesList,
     * getTopClasses, getCoursesWithTests, searchCourse and getRelatedCourses. Course must
     * therefore parse the fields from all six replies, with fields missing from a given reply left
     * at their defaults.
     */
    @POST("NewArrival_Courses")
    @FormUrlEncoded
    Call<ArrayList<Course>> getNewArrivals(@FieldMap HashMap<String, String> params);

    @POST("GetUserCategoryList")
    @FormUrlEncoded
    Call<ArrayList<Category>> getUserCategoryList(@FieldMap HashMap<String, String> params);

    /**
     * Although this call is named for the whole hierarchy, its declared type is a flat
     * ArrayList<Category>, the same as getUserCategoryList and getMainCategories. Any nesting in
     * the reply has to be held inside Category itself to survive conversion.
     */
    @POST("GetAllCategories")
    @FormUrlEncoded
    Call<ArrayList<Category>> getAllCategoriesHierarchy(@FieldMap HashMap<String, String> params);

    @POST("GetSubCategoriesListDivided")
    @FormUrlEncoded
    Call<ArrayList<SubCategoryDivided>> getDividedSubCategoriesList(@FieldMap HashMap<String, String> params);

    @POST("GetMainCategoriesList")
    @FormUrlEncoded
    Call<ArrayList<Category>> getMainCategories(@FieldMap HashMap<String, String> params);

    @POST("GetCategoriesCoursesList")
    @FormUrlEncoded
    Call<ArrayList<Course>> getCategoriesCoursesList(@FieldMap HashMap<String, String> params);

    @POST("GetSubCourseListWithCourseId")
    @FormUrlEncoded
    Call<ArrayList<SubCourse>> getSubCoursesListWithCourseId(@FieldMap HashMap<String, String> params);

    @POST("Enroll_GetSubCategoriesOrCoursesList")
    @FormUrlEncoded
    Call<ArrayList<CourseSubCategory>> getSubCategoriesOrCoursesList(@FieldMap HashMap<String, String> params);

    /**
     * Enrolled courses come back as one CourseDictionary object rather than as a list of Course,
     * so callers read them through that wrapper type.
     */
    @POST("Course_Enrolled")
    @FormUrlEncoded
    Call<CourseDictionary> getEnrolledCourses(@FieldMap HashMap<String, String> params);

    @POST("Class_Recent_ViewedContent")
    @FormUrlEncoded
    Call<ArrayList<Content>> getClassRecentlyViewedContent(@FieldMap HashMap<String, String> params);

    @POST("GetMyPurchases")
    @FormUrlEncoded
    Call<MyPurchasesData> getMyPurchasesDetail(@FieldMap HashMap<String, String> params);

    @POST("Test_Solutions")
    @FormUrlEncoded
    Call<ArrayList<Question>> getQuizSolutions(@FieldMap HashMap<String, String> params);

    /**
     * Enrolling, removing and the category-level variants that follow return StatusMessage, as do
     * many other write calls in this interface. Callers decide success from the StatusMessage
     * body, because a 2xx HTTP status alone only shows that the server answered.
     */
    @POST("Course_Enroll")
    @FormUrlEncoded
    Call<StatusMessage> enrollCourse(@FieldMap HashMap<String, String> params);

    @POST("Course_RemoveEnrollment")
    @FormUrlEncoded
    Call<StatusMessage> removeEnrolledCourse(@FieldMap HashMap<String, String> params);

    @POST("RemoveEnrolledCategoryCourse_MultipeCategories")
    @FormUrlEncoded
    Call<StatusMessage> removeEnrolledCategoryCourse(@FieldMap HashMap<String, String> params);

    @POST("Enroll_CategoryCourses")
    @FormUrlEncoded
    Call<StatusMessage> enrollCategoryCourses(@FieldMap HashMap<String, String> params);

    @POST("WeeklyStreakdata")
    @FormUrlEncoded
    Call<ArrayList<WeeklyStreak>> getWeeklyStreakData(@FieldMap HashMap<String, String> params);

    /**
     * The forum write calls below each return StatusMessage. getForumHistory returns a
     * ForumHistoryResponse wrapper, while post details and replies come back as
     * ArrayList<ForumPost>, the element type also used by the class question lists and by both
     * similar-question searches.
     */
    @POST("Forum_SaveDemand")
    @FormUrlEncoded
    Call<StatusMessage> saveDemand(@FieldMap HashMap<String, String> params);

    @POST("Forum_UpdatePost")
    @FormUrlEncoded
    Call<StatusMessage> updateForumPost(@FieldMap HashMap<String, String> params);

    @POST("Forum_Upvote_Remove")
    @FormUrlEncoded
    Call<StatusMessage> removeForumUpvote(@FieldMap HashMap<String, String> params);

    @POST("Forum_History")
    @FormUrlEncoded
    Call<ForumHistoryResponse> getForumHistory(@FieldMap HashMap<String, String> params);

    @POST("Forum_Upvote")
    @FormUrlEncoded
    Call<StatusMessage> upvoteForumPost(@FieldMap HashMap<String, String> params);

    @POST("Forum_EditDetails")
    @FormUrlEncoded
    Call<StatusMessage> editForumDetails(@FieldMap HashMap<String, String> params);

    @POST("Forum_Delete")
    @FormUrlEncoded
    Call<StatusMessage> deleteForumPost(@FieldMap HashMap<String, String> params);

    @POST("Forum_SavePost")
    @FormUrlEncoded
    Call<StatusMessage> saveForumPost(@FieldMap HashMap<String, String> params);

    @POST("Forum_PostDetails")
    @FormUrlEncoded
    Call<ArrayList<ForumPost>> getForumPostDetails(@FieldMap HashMap<String, String> params);

    @POST("Forum_GetReplies")
    @FormUrlEncoded
    Call<ArrayList<ForumPost>> getForumReplies(@FieldMap HashMap<String, String> params);

    @POST("Forum_SavePostReply_Html")
    @FormUrlEncoded
    Call<StatusMessage> saveForumPostReply(@FieldMap HashMap<String, String> params);

    /**
     * These comparison calls return three different shapes for the same pair of users: a list of
     * CommonTest, a list of plain strings, and a single CommonPointsData of counts.
     * getTopSearchQueries is the only other method whose reply is an ArrayList<String>.
     */
    @POST("Comparison_GetMyCommonTestWithUser")
    @FormUrlEncoded
    Call<ArrayList<CommonTest>> getCommonTests(@FieldMap HashMap<String, String> params);

    @POST("Comparison_Common_CategoriesOfInterest")
    @FormUrlEncoded
    Call<ArrayList<String>> getCommonCategoriesOfInterest(@FieldMap HashMap<String, String> params);

    @POST("Comparison_UsersCountComparison")
    @FormUrlEncoded
    Call<CommonPointsData> getCommonCounts(@FieldMap HashMap<String, String> params);

    @POST("User_WeakSections")
    @FormUrlEncoded
    Call<ArrayList<WeakTopic>> getWeakTopics(@FieldMap HashMap<String, String> params);

    /**
     * Analysis is imported from the userInfo subpackage, not from datamodels like the other reply
     * types, so moving or renaming that class means changing this import.
     */
    @POST("UserProfile_Analysis")
    @FormUrlEncoded
    Call<ArrayList<Analysis>> getAnalysis(@FieldMap HashMap<String, String> params);

    @POST("GetUserAnalyticsCounts")
    @FormUrlEncoded
    Call<UserAnalyticsCount> getUserAnalyticsCounts(@FieldMap HashMap<String, String> params);

    /**
     * DailyStreakData is shared with getLastStreakData, so both streak replies must keep the same
     * structure. getLearningStats reads a different type, StreakStats, from its endpoint.
     */
    @POST("DailyStreakdata")
    @FormUrlEncoded
    Call<DailyStreakData> getDailyStreakData(@FieldMap HashMap<String, String> params);

    @POST("GetStreakdata")
    @FormUrlEncoded
    Call<StreakStats> getLearningStats(@FieldMap HashMap<String, String> params);


    @POST("LastStreakdata")
    @FormUrlEncoded
    Call<DailyStreakData> getLastStreakData(@FieldMap HashMap<String, String> params);


    /**
     * Uploads go as form-encoded text fields, not multipart, so whatever is uploaded has to fit
     * into string values in the map. Both upload calls return UploadResponse.
     */
    @POST("UploadTextDocument")
    @FormUrlEncoded
    Call<UploadResponse> uploadTextDocument(@FieldMap HashMap<String, String> params);

    @POST("UploadYouTubeVideo")
    @FormUrlEncoded
    Call<UploadResponse> uploadYouTubeVideo(@FieldMap HashMap<String, String> params);

    /**
     * Uploaded, rated, trending, recommended, searched, autocompleted and recently viewed content,
     * plus the class-specific recent list, all parse as ArrayList<Content>, which makes eight list
     * endpoints depend on the Content class.
     */
    @POST("UploadedDocs")
    @FormUrlEncoded
    Call<ArrayList<Content>> getUploadedContent(@FieldMap HashMap<String, String> params);


    @POST("RatedDocs")
    @FormUrlEncoded
    Call<ArrayList<Content>> getRatedContent(@FieldMap HashMap<String, String> params);

    @POST("SavedList_ContentOnly")
    @FormUrlEncoded
    Call<ArrayList<Feed>> getDocAndVideoSavedContent(@FieldMap HashMap<String, String> params);


    /**
     * The one-time quiz calls each report back through StatusMessage. Whether a one-time attempt
     * is allowed is read separately through checkForOneTimeAttempt, which returns
     * CheckOneTimeAttempt.
     */
    @POST("Test_OneTime_EndQuiz")
    @FormUrlEncoded
    Call<StatusMessage> endOneTimeQuiz(@FieldMap HashMap<String, String> params);

    @POST("Test_OneTime_SaveQuestionsAnswerMarkForReview")
    @FormUrlEncoded
    Call<StatusMessage> markForReview(@FieldMap HashMap<String, String> params);

    @POST("Test_OneTime_SaveQuestionsAnswer")
    @FormUrlEncoded
    Call<StatusMessage> saveQuestionsAnswerOneTime(@FieldMap HashMap<String, String> params);

    /**
     * Chat history returns ChatHistoryResponse, while the people and group lists come back as
     * ArrayList<PeopleList> and ArrayList<GroupList>. The message and request actions that follow
     * return StatusMessage.
     */
    @POST("Chat_GetChatHistory")
    @FormUrlEncoded
    Call<ChatHistoryResponse> getChatHistory(@FieldMap HashMap<String, String> params);

    @POST("Chat_PeopleList")
    @FormUrlEncoded
    Call<ArrayList<PeopleList>> getChatPeopleList(@FieldMap HashMap<String, String> params);

    @POST("Chat_UserGroupList")
    @FormUrlEncoded
    Call<ArrayList<GroupList>> getChatGroupList(@FieldMap HashMap<String, String> params);

    @POST("Chat_ReadMyChatMessages")
    @FormUrlEncoded
    Call<StatusMessage> readChatMessages(@FieldMap HashMap<String, String> params);

    @POST("Chat_SaveMessage")
    @FormUrlEncoded
    Call<StatusMessage> saveMessage(@FieldMap HashMap<String, String> params);

    @POST("Chat_RequestIndividualUserForChat")
    @FormUrlEncoded
    Call<StatusMessage> chatRequest(@FieldMap HashMap<String, String> params);

    @POST("Chat_AcceptIndividualUserForChat")
    @FormUrlEncoded
    Call<StatusMessage> acceptRequest(@FieldMap HashMap<String, String> params);

    @POST("Chat_BlockIndividualUserForChat")
    @FormUrlEncoded
    Call<StatusMessage> blockUser(@FieldMap HashMap<String, String> params);

    /**
     * The reply is parsed as ChatHistoryResponse, the same type getChatHistory returns, not the
     * StatusMessage that blockUser returns. Code that handles the result must therefore expect a
     * history-shaped object here.
     */
    @POST("Chat_UnBlockIndividualUserForChat")
    @FormUrlEncoded
    Call<ChatHistoryResponse> unblockUser(@FieldMap HashMap<String, String> params);

    @POST("Chat_RemoveOldMessage")
    @FormUrlEncoded
    Call<StatusMessage> deleteChat(@FieldMap HashMap<String, String> params);

    /**
     * Creating a class returns its own CreateClassResponse type; the membership, admin, rename,
     * unblock and delete calls that follow return StatusMessage.
     */
    @POST("Class_CreateClass")
    @FormUrlEncoded
    Call<CreateClassResponse> createClassGroup(@FieldMap HashMap<String, String> params);

    @POST("Class_LeaveClass")
    @FormUrlEncoded
    Call<StatusMessage> leaveClassGroup(@FieldMap HashMap<String, String> params);

    @POST("Class_JoinClass")
    @FormUrlEncoded
    Call<StatusMessage> joinClassGroup(@FieldMap HashMap<String, String> params);

    @POST("Class_AddAdmin")
    @FormUrlEncoded
    Call<StatusMessage> addAsAdmin(@FieldMap HashMap<String, String> params);

    @POST("Class_RemoveUserFromClass")
    @FormUrlEncoded
    Call<StatusMessage> removeUsersFromClassGroup(@FieldMap HashMap<String, String> params);

    @POST("Class_DeleteClass")
    @FormUrlEncoded
    Call<StatusMessage> deleteClassGroup(@FieldMap HashMap<String, String> params);

    @POST("Class_UpdateClassName")
    @FormUrlEncoded
    Call<StatusMessage> updateClassName(@FieldMap HashMap<String, String> params);

    @POST("Class_UnblockUserFromClass")
    @FormUrlEncoded
    Call<StatusMessage> unblockClassGroup(@FieldMap HashMap<String, String> params);

    @POST("Class_SaveClassMessage")
    @FormUrlEncoded
    Call<StatusMessage> saveClassMessage(@FieldMap HashMap<String, String> params);

    /**
     * Class chat history is an ArrayList<ClassPost>, while member data comes back as one
     * ClassGroupUsers object and the user's classes as ArrayList<MyAllClasses>.
     */
    @POST("Class_GroupChat_History")
    @FormUrlEncoded
    Call<ArrayList<ClassPost>> getClassGroupChatHistory(@FieldMap HashMap<String, String> params);

    @POST("Class_GetGroupUsers")
    @FormUrlEncoded
    Call<ClassGroupUsers> getClassGroupUsers(@FieldMap HashMap<String, String> params);

    @POST("Class_GetAllMyClasses")
    @FormUrlEncoded
    Call<ArrayList<MyAllClasses>> getAllMyClasses(@FieldMap HashMap<String, String> params);

    /**
     * Invitation handling is split over two calls with separate reply types: this one returns
     * ClassInvitationLinkModel and getClassInfoByToken returns ClassInforFromLinkModel.
     */
    @POST("Class_GetInvitationLink")
    @FormUrlEncoded
    Call<ClassInvitationLinkModel> getClassGroupInvitationLink(@FieldMap HashMap<String, String> params);

    @POST("Class_GetClassInfoByToken")
    @FormUrlEncoded
    Call<ClassInforFromLinkModel> getClassInfoByToken(@FieldMap HashMap<String, String> params);

    @POST("ApplyForCourseCreation")
    @FormUrlEncoded
    Call<StatusMessage> applyForCourseCreation(@FieldMap HashMap<String, String> params);

    @POST("Class_GetTestList")
    @FormUrlEncoded
    Call<ArrayList<ClassTestList>> getClassTestList(@FieldMap HashMap<String, String> params);

    @POST("Class_GetTestDetails")
    @FormUrlEncoded
    Call<ClassTestDetails> getClassTestDetails(@FieldMap HashMap<String, String> params);

    @POST("Test_Rate")
    @FormUrlEncoded
    Call<StatusMessage> updateTestRating(@FieldMap HashMap<String, String> params);

    @POST("Class_GetClassDetails")
    @FormUrlEncoded
    Call<ClassDetails> getClassDetail(@FieldMap HashMap<String, String> params);

    @POST("Class_QuestionsAnswered")
    @FormUrlEncoded
    Call<ArrayList<ForumPost>> getClassQuestionsAnswered(@FieldMap HashMap<String, String> params);

    @POST("Class_QuestionsAsked")
    @FormUrlEncoded
    Call<ArrayList<ForumPost>> getClassQuestionsAsked(@FieldMap HashMap<String, String> params);

    @POST("Class_CommonTest")
    @FormUrlEncoded
    Call<ArrayList<ClassCommonTestModel>> getClassCommonTest(@FieldMap HashMap<String, String> params);

    @POST("Class_EnrolledTest")
    @FormUrlEncoded
    Call<ArrayList<Test>> getTestFromEnrolledCourses(@FieldMap HashMap<String, String> params);

    /**
     * Package is written out with its full name because the simple name Package would otherwise
     * resolve to java.lang.Package, which every Java file imports implicitly.
     */
    @POST("StudyPackages")
    @FormUrlEncoded
    Call<ArrayList<com.valmerix.datamodels.Package>> getStudyPackages(@FieldMap HashMap<String, String> params);

    @POST("GetBundleDetail")
    @FormUrlEncoded
    Call<PackageDetails> getPackageDetails(@FieldMap HashMap<String, String> params);

    @POST("AddToUsersSavedList")
    @FormUrlEncoded
    Call<StatusMessage> addToSavedList(@FieldMap HashMap<String, String> params);

    @POST("TrendingContent")
    @FormUrlEncoded
    Call<ArrayList<Content>> getTrendingContent(@FieldMap HashMap<String, String> params);

    @POST("SimilarQuestions")
    @FormUrlEncoded
    Call<ArrayList<ForumPost>> getSimilarQuestions(@FieldMap HashMap<String, String> params);

    /**
     * The conversion reply is a list of Currency entries rather than a single amount, so callers
     * pick the entry they need from the ArrayList.
     */
    @POST("GetConvertionAmount")
    @FormUrlEncoded
    Call<ArrayList<Currency>> getConvertionAmount(@FieldMap HashMap<String, String> params);

    @POST("GetSubscriptionDetails")
    @FormUrlEncoded
    Call<SubscriptionPaymentData> getSubscriptionDetails(@FieldMap HashMap<String, String> params);

    @POST("getAvailableCouponsDetails")
    @FormUrlEncoded
    Call<ArrayList<Coupon>> getAvailableCoupons(@FieldMap HashMap<String, String> params);

    @POST("ScheduleCall")
    @FormUrlEncoded
    Call<ScheduleCallResonse> scheduleCallApi(@FieldMap HashMap<String, String> params);

    @POST("GetScheduleCallData")
    @FormUrlEncoded
    Call<GetScheduleData> getScheduleCallData(@FieldMap HashMap<String, String> params);

    /**
     * This call, paySubscriptionWithPayUBiz and getPayUBizData share the PaymentData type from the
     * datamodels.payment subpackage. The SDK and other subscription calls next to them each use a
     * separate reply type, so the payment paths cannot be handled through one type.
     */
    @POST("Subscription_PayPal")
    @FormUrlEncoded
    Call<PaymentData> paySubscriptionWithPayPal(@FieldMap HashMap<String, String> params);

    @POST("Subscription_PayUBiz")
    @FormUrlEncoded
    Call<PaymentData> paySubscriptionWithPayUBiz(@FieldMap HashMap<String, String> params);

    @POST("Subscription_PayTmSDK")
    @FormUrlEncoded
    Call<NewPaymentData> paytmSdkPayment(@FieldMap HashMap<String, String> params);

    @POST("Subscription_RazorPay")
    @FormUrlEncoded
    Call<PaymentDataRazorPay> paySubscriptionWithRazorPay(@FieldMap HashMap<String, String> params);

    /**
     * The post-payment transaction lookup returns TransactionStatusModel. It is a separate type
     * from the completion reply, RazorPayPaymentCompleteResponse, so the two replies are read with
     * different classes.
     */
    @POST("GetTransactionDetailsAfterPayment")
    @FormUrlEncoded
    Call<TransactionStatusModel> getTransactionDetailsAfterPayment(@FieldMap HashMap<String, String> params);

    @POST("Subscription_RazorPay_Complete")
    @FormUrlEncoded
    Call<RazorPayPaymentCompleteResponse> razorPayCompletePaymentApi(@FieldMap HashMap<String, String> params);

    @POST("ApplyUserSpecificCouponCode")
    @FormUrlEncoded
    Call<StatusMessage> applyUserSpecificCouponCode(@FieldMap HashMap<String, String> params);

    @POST("GetUserSpecificCouponCode")
    @FormUrlEncoded
    Call<StatusMessage> getUserSpecificCouponCode(@FieldMap HashMap<String, String> params);

    @POST("EnrollMultipleCourses")
    @FormUrlEncoded
    Call<StatusMessage> enrollMultipleCourses(@FieldMap HashMap<String, String> params);

    @POST("FacingProblemDuringPayment")
    @FormUrlEncoded
    Call<StatusMessage> submitProblemDuringPayment(@FieldMap HashMap<String, String> params);

    @POST("SubscriptionResponseFromPayTmSDK")
    @FormUrlEncoded
    Call<StatusMessage> subscriptionResponseFromPayTmSDK(@FieldMap HashMap<String, String> params);

    /**
     * Basic counts for another user's profile come back as OtherProfileBasicCountModel. The
     * teacher variant, getTeacherProfileBasicCounts, uses TeacherProfileBasicCountModel instead,
     * so each profile kind needs its own count type.
     */
    @POST("GetOtherProfileBasicCounts")
    @FormUrlEncoded
    Call<OtherProfileBasicCountModel> getOtherProfileBasicCounts(@FieldMap HashMap<String, String> params);

    @POST("ClaimForReferral")
    @FormUrlEncoded
    Call<StatusMessage> claimForReferral(@FieldMap HashMap<String, String> params);

    @POST("GenerateCode")
    @FormUrlEncoded
    Call<StatusMessage> generateCode(@FieldMap HashMap<String, String> params);

    @POST("Testing_UnAttemptedTestWithCourseId")
    @FormUrlEncoded
    Call<ArrayList<Test>> getUnAttemptedTestWithCourseId(@FieldMap HashMap<String, String> params);

    /**
     * Dynamic test questions return AttemptQuiz like the regular attempt calls. The data for the
     * top dynamic test and course is read as DynamicTestAndCourseModel, and the user's count of
     * such tests as DynamicTestCountModel.
     */
    @POST("Test_Dynamic_Course")
    @FormUrlEncoded
    Call<AttemptQuiz> getDynamicTestQuestions(@FieldMap HashMap<String, String> params);

    @POST("Testing_Dynamic_Course_data")
    @FormUrlEncoded
    Call<DynamicTestAndCourseModel> getTopDynamicTestAndCourseData(@FieldMap HashMap<String, String> params);

    @POST("PayUBizHashForPay")
    @FormUrlEncoded
    Call<PaymentData> getPayUBizData(@FieldMap HashMap<String, String> params);

    @POST("RecomendedFeaturedPeople")
    @FormUrlEncoded
    Call<ArrayList<ChatList>> getRecommendedPeople(@FieldMap HashMap<String, String> params);

    @POST("TopEducators")
    @FormUrlEncoded
    Call<ArrayList<Educator>> getTopEducators(@FieldMap HashMap<String, String> params);

    @POST("Recommendations")
    @FormUrlEncoded
    Call<Recommendation> getRecommendations(@FieldMap HashMap<String, String> params);

    @POST("Recommendations_ContentOnly")
    @FormUrlEncoded
    Call<ArrayList<Content>> getRecommendedContent(@FieldMap HashMap<String, String> params);

    @POST("CheckOneTimeAttempt")
    @FormUrlEncoded
    Call<CheckOneTimeAttempt> checkForOneTimeAttempt(@FieldMap HashMap<String, String> params);

    @POST("GetTopSearchQueries")
    @FormUrlEncoded
    Call<ArrayList<String>> getTopSearchQueries(@FieldMap HashMap<String, String> params);

    @POST("TopClasses")
    @FormUrlEncoded
    Call<ArrayList<Course>> getTopClasses(@FieldMap HashMap<String, String> params);

    @POST("GetCourseProgress")
    @FormUrlEncoded
    Call<CourseProgress> getCourseProgress(@FieldMap HashMap<String, String> params);

    @POST("GetUserDynamicTestCount")
    @FormUrlEncoded
    Call<DynamicTestCountModel> getUserDynamicTestCount(@FieldMap HashMap<String, String> params);

    @POST("RemoveFromUsersSavedList")
    @FormUrlEncoded
    Call<StatusMessage> removeFromSavedList(@FieldMap HashMap<String, String> params);

    /**
     * Dynamic and practice result stats both parse into QuizResultPracticeStats, so a field change
     * in that class alters both replies.
     */
    @POST("quizResultDynamicStats")
    @FormUrlEncoded
    Call<QuizResultPracticeStats> getQuizResultDynamicStats(@FieldMap HashMap<String, String> params);

    @POST("quizResultPracticeStats")
    @FormUrlEncoded
    Call<QuizResultPracticeStats> getQuizResultPracticeStats(@FieldMap HashMap<String, String> params);

    @POST("GetUsersSavedList")
    @FormUrlEncoded
    Call<ArrayList<SavedList>> getUsersSavedList(@FieldMap HashMap<String, String> params);

    @POST("Test_MarkedForReview_TestList")
    @FormUrlEncoded
    Call<ArrayList<Test>> getMarkedForReviewTestList(@FieldMap HashMap<String, String> params);

    @POST("Test_MarkedForReview_Quiz")
    @FormUrlEncoded
    Call<AttemptQuiz> getMarkedForReviewQuestionPerQuiz(@FieldMap HashMap<String, String> params);

    @POST("Testing_CourseHasTest")
    @FormUrlEncoded
    Call<ArrayList<Course>> getCoursesWithTests(@FieldMap HashMap<String, String> params);

    @POST("Course_stats")
    @FormUrlEncoded
    Call<CourseStats> getCourseStats(@FieldMap HashMap<String, String> params);

    @POST("UserLevelDetails")
    @FormUrlEncoded
    Call<LevelDetails> getUserLevelDetails(@FieldMap HashMap<String, String> params);

    @POST("MiscellaneousLinks")
    @FormUrlEncoded
    Call<MiscellaneousLinks> getMiscellaneousLinks(@FieldMap HashMap<String, String> params);

    /**
     * Device info, streak saving and user feedback are write calls that return StatusMessage. The
     * streak leaderboard is read as ArrayList<StreakLeader>.
     */
    @POST("InsertUsersDeviceInfo")
    @FormUrlEncoded
    Call<StatusMessage> insertUsersDeviceInfo(@FieldMap HashMap<String, String> params);

    @POST("SaveStreakData")
    @FormUrlEncoded
    Call<StatusMessage> saveStreakData(@FieldMap HashMap<String, String> params);

    @POST("StreakLeaderboard")
    @FormUrlEncoded
    Call<ArrayList<StreakLeader>> getStreakLeaderBoard(@FieldMap HashMap<String, String> params);

    @POST("SaveUserFeedbackData")
    @FormUrlEncoded
    Call<StatusMessage> saveUserRating(@FieldMap HashMap<String, String> params);

    @POST("CancelledPaymentByUser")
    @FormUrlEncoded
    Call<StatusMessage> paymentCancelledByUser(@FieldMap HashMap<String, String> params);

    @POST("CreateWebUrl")
    @FormUrlEncoded
    Call<StatusMessage> createWebUrl(@FieldMap HashMap<String, String> params);

    @POST("AddFeedback")
    @FormUrlEncoded
    Call<StatusMessage> sendFeedback(@FieldMap HashMap<String, String> params);

    @POST("FAQ_Categories")
    @FormUrlEncoded
    Call<ArrayList<KeyValue>> getFaqCategories(@FieldMap HashMap<String, String> params);

    @POST("FAQ_Data")
    @FormUrlEncoded
    Call<ArrayList<KeyValue>> getFaqData(@FieldMap HashMap<String, String> params);

    @POST("GetSearchInCourse")
    @FormUrlEncoded
    Call<ArrayList<CourseActivitySearchResult>> getSearchInCourse(@FieldMap HashMap<String, String> params);

    /**
     * Device permission comes back as a DeviceLimit object rather than StatusMessage, so callers
     * read its fields to decide whether the device may be used.
     */
    @POST("CheckDeviveUseAllowed")
    @FormUrlEncoded
    Call<DeviceLimit> checkDeviceUseAllowed(@FieldMap HashMap<String, String> params);

    /**
     * Declared as Call<String>, like RemoveMyFollower below, so the converter must turn the body
     * into a String. The follower and following lists parse as ArrayList<Person>, the element type
     * also used by searchPeople.
     */
    @POST("FollowUnFollow")
    @FormUrlEncoded
    Call<String> followUnFollow(@FieldMap HashMap<String, String> params);

    @POST("GetFollowers")
    @FormUrlEncoded
    Call<ArrayList<Person>> getFollowers(@FieldMap HashMap<String, String> params);

    @POST("GetFollowings")
    @FormUrlEncoded
    Call<ArrayList<Person>> getFollowing(@FieldMap HashMap<String, String> params);

    @POST("RemoveMyFollower")
    @FormUrlEncoded
    Call<String> RemoveMyFollower(@FieldMap HashMap<String, String> params);

    @POST("GetOtherProfileBasicCounts_Teacher")
    @FormUrlEncoded
    Call<TeacherProfileBasicCountModel> getTeacherProfileBasicCounts(@FieldMap HashMap<String, String> params);

    @POST("Course_Created_Teacher")
    @FormUrlEncoded
    Call<TeacherCreatedCourses> getTeacherCreatedCourse(@FieldMap HashMap<String, String> params);

    /**
     * Reading stored preferences returns DemoPref, while saving them returns StatusMessage, so a
     * value sent in the save map comes back through a different type.
     */
    @POST("GetSharedPreference")
    @FormUrlEncoded
    Call<DemoPref> getSharedPreferences(@FieldMap HashMap<String, String> params);

    @POST("SaveSharedPreference")
    @FormUrlEncoded
    Call<StatusMessage> saveSharedPreferences(@FieldMap HashMap<String, String> params);

    /**
     * This call and the three timeline calls after it all parse into HomeFeedResponse, so the
     * static-content, timeline, new-timeline and paginated-timeline endpoints have to produce one
     * shared shape.
     */
    @POST("Get_UserStaticContent_CatId")
    @FormUrlEncoded
    Call<HomeFeedResponse> getUserStaticContent(@FieldMap HashMap<String, String> params);

    @POST("UserProfile_TimeLine")
    @FormUrlEncoded
    Call<HomeFeedResponse> getUserTimeline(@FieldMap HashMap<String, String> params);

    @POST("UserProfile_TimeLine_New")
    @FormUrlEncoded
    Call<HomeFeedResponse> getUserProfileTimeline(@FieldMap HashMap<String, String> params);

    @POST("UserProfile_TimeLine_Pagination")
    @FormUrlEncoded
    Call<HomeFeedResponse> getUserProfileTimelineForum(@FieldMap HashMap<String, String> params);

    /**
     * Retrofit sends the relative path exactly as written, so its lower-case spelling is part of
     * the request URL.
     */
    @POST("updatetestprivacy")
    @FormUrlEncoded
    Call<StatusMessage> updateTestPrivacy(@FieldMap HashMap<String, String> params);


    @POST("GetSubCourseQuestionsCount")
    @FormUrlEncoded
    Call<QuestionTypeCount> getQuestionTypeCount(@FieldMap HashMap<String, String> params);

    @POST("UpdateUserPhone")
    @FormUrlEncoded
    Call<StatusMessage> updateUserPhone(@FieldMap HashMap<String, String> params);

    @POST("UpdateUserPhone_trueCaller")
    @FormUrlEncoded
    Call<StatusMessage> updateUserPhoneTrueCaller(@FieldMap HashMap<String, String> params);

    /**
     * The challenge friend list is an ArrayList<TopScorer>, the same element type the test
     * leaderboard uses, while getTestTopScorers wraps its reply in TopScorerResponse.
     */
    @POST("GetListOfFriendsForChallenge")
    @FormUrlEncoded
    Call<ArrayList<TopScorer>> getFriendListForChallenge(@FieldMap HashMap<String, String> params);

    @POST("Test_TopScorers")
    @FormUrlEncoded
    Call<TopScorerResponse> getTestTopScorers(@FieldMap HashMap<String, String> params);

    @POST("ChallengeFriend")
    @FormUrlEncoded
    Call<StatusMessage> challengeFriend(@FieldMap HashMap<String, String> params);

    @POST("ApplyReferral")
    @FormUrlEncoded
    Call<ReferralData> applyReferral(@FieldMap HashMap<String, String> params);

    /**
     * Profile updates return UserData, the same type as sign-in, so callers receive a full user
     * object back, not only a status.
     */
    @POST("UpdateProfile")
    @FormUrlEncoded
    Call<UserData> updateUserProfile(@FieldMap HashMap<String, String> params);

    @POST("YouTubeVideoTitle")
    @FormUrlEncoded
    Call<StatusMessage> getYouTubeVideoTitle(@FieldMap HashMap<String, String> params);

    @POST("Search_Content")
    @FormUrlEncoded
    Call<ArrayList<Content>> searchContent(@FieldMap HashMap<String, String> params);

    @POST("Search_Course_MainSearch")
    @FormUrlEncoded
    Call<ArrayList<Course>> searchCourse(@FieldMap HashMap<String, String> params);

    @POST("Search_Course_With_Categories")
    @FormUrlEncoded
    Call<CourseWithCategories> searchCourseWithCategories(@FieldMap HashMap<String, String> params);

    /**
     * The combined search returns one SearchAllModel. The search calls around it return typed
     * lists instead, and searchCourseWithCategories returns a CourseWithCategories object.
     */
    @POST("Search_All")
    @FormUrlEncoded
    Call<SearchAllModel> searchAll(@FieldMap HashMap<String, String> params);

    @POST("Search_Test")
    @FormUrlEncoded
    Call<ArrayList<Test>> searchTest(@FieldMap HashMap<String, String> params);

    @POST("Search_People")
    @FormUrlEncoded
    Call<ArrayList<Person>> searchPeople(@FieldMap HashMap<String, String> params);

    @POST("Add_Password")
    @FormUrlEncoded
    Call<StatusMessage> addPassword(@FieldMap HashMap<String, String> params);

    @POST("Search_Content_AutoComplete")
    @FormUrlEncoded
    Call<ArrayList<Content>> searchContentAutoComplete(@FieldMap HashMap<String, String> params);

    @POST("Search_Course_AutoComplete")
    @FormUrlEncoded
    Call<ArrayList<CourseSearchResult>> searchCourseAutoComplete(@FieldMap HashMap<String, String> params);

    @POST("SimilarQuestions_Autocomplete")
    @FormUrlEncoded
    Call<ArrayList<ForumPost>> getSimilarQuestionsAutoComplete(@FieldMap HashMap<String, String> params);

    @POST("Search_SubCourse_And_Content")
    @FormUrlEncoded
    Call<SearchSubCourseContentObject> searchSubCourseAndContent(@FieldMap HashMap<String, String> params);

    @POST("Content_SaveTimeSpent")
    @FormUrlEncoded
    Call<ResponseBody> saveTimeSpentContent(@FieldMap HashMap<String, String> params);

    @POST("Recent_ViewedContent")
    @FormUrlEncoded
    Call<ArrayList<Content>> getRecentlyViewedContent(@FieldMap HashMap<String, String> params);

    @POST("SaveUserData_FirstAppCall")
    @FormUrlEncoded
    Call<StatusMessage> saveUserDataFirstCall(@FieldMap HashMap<String, String> params);

    @POST("Forum_DiscussQuestion")
    @FormUrlEncoded
    Call<StatusMessage> discussQuestion(@FieldMap HashMap<String, String> params);

    @POST("Forum_DiscussContent")
    @FormUrlEncoded
    Call<StatusMessage> discussContent(@FieldMap HashMap<String, String> params);

    /**
     * The count is read as a bare Integer, so the reply must be a plain number the converter can
     * parse; a JSON object here would make the call fail. updateContentRating also returns
     * Integer.
     */
    @POST("GetNotificationCount")
    @FormUrlEncoded
    Call<Integer> getNotificationCount(@FieldMap HashMap<String, String> params);

    @POST("GetNotifications")
    @FormUrlEncoded
    Call<ArrayList<ValmeRixNotification>> getNotifications(@FieldMap HashMap<String, String> params);

    /**
     * The offline notification reply is parsed into OfflineNotificationObject from
     * com.valmerix.util, not from the datamodels package, so that class must stay compatible with
     * the converter.
     */
    @POST("GetNotification_offline")
    @FormUrlEncoded
    Call<OfflineNotificationObject> getOfflineNotifications(@FieldMap HashMap<String, String> params);

    /**
     * Marking a notification read and recording a click go through separate endpoints,
     * markNotificationRead and saveNotificationClick, and both return StatusMessage.
     */
    @POST("MarkNotification")
    @FormUrlEncoded
    Call<StatusMessage> markNotificationRead(@FieldMap HashMap<String, String> params);

    @POST("Test_Solutions_PerQuestion")
    @FormUrlEncoded
    Call<Question> getSolutionPerQuestion(@FieldMap HashMap<String, String> params);

    /**
     * getRecommendations, this call and getLogoutRecommendations all return Recommendation, so one
     * class has to parse the current, older and logged-out recommendation replies.
     */
    @POST("Recommendations_Old")
    @FormUrlEncoded
    Call<Recommendation> getOldRecommendations(@FieldMap HashMap<String, String> params);

    @POST("Recommendations_logout")
    @FormUrlEncoded
    Call<Recommendation> getLogoutRecommendations(@FieldMap HashMap<String, String> params);

    @POST("SaveSubscriptionPageEvents")
    @FormUrlEncoded
    Call<StatusMessage> saveSubscriptionPageEvents(@FieldMap HashMap<String, String> params);

    /**
     * Full course details and the logged-out variant both return CourseDetailsObject. Code that
     * shows a course can use one type whether or not a user is signed in.
     */
    @POST("Course_AllDetails_Testing")
    @FormUrlEncoded
    Call<CourseDetailsObject> getAllCourseDetails(@FieldMap HashMap<String, String> params);

    @POST("Course_AllDetails_logout")
    @FormUrlEncoded
    Call<CourseDetailsObject> getCourseDetailsLogout(@FieldMap HashMap<String, String> params);

    @POST("RelatedCourses")
    @FormUrlEncoded
    Call<ArrayList<Course>> getRelatedCourses(@FieldMap HashMap<String, String> params);

    @POST("Forum_SaveErrorReports")
    @FormUrlEncoded
    Call<StatusMessage> reportForumPost(@FieldMap HashMap<String, String> params);

    @POST("Test_ReportQuestion")
    @FormUrlEncoded
    Call<StatusMessage> reportQuestion(@FieldMap HashMap<String, String> params);

    @POST("SaveNotificationClick")
    @FormUrlEncoded
    Call<StatusMessage> saveNotificationClick(@FieldMap HashMap<String, String> params);

    @POST("GetUserInfo")
    @FormUrlEncoded
    Call<UserData> getUserInfo(@FieldMap HashMap<String, String> params);

    @POST("UpdateCourseRating")
    @FormUrlEncoded
    Call<StatusMessage> updateCourseRating(@FieldMap HashMap<String, String> params);

    /**
     * The course rating reply is a StatusMessage, but the content rating reply is declared as
     * Integer, so the two rating calls need different response handling.
     */
    @POST("UpdateContentRating")
    @FormUrlEncoded
    Call<Integer> updateContentRating(@FieldMap HashMap<String, String> params);

    @POST("SaveFacebookContacts")
    @FormUrlEncoded
    Call<FacebookContactsResponse> saveFacebookContacts(@FieldMap HashMap<String, String> params);

    @POST("SaveGoogleContacts")
    @FormUrlEncoded
    Call<StatusMessage> saveGoogleContacts(@FieldMap HashMap<String, String> params);

    @POST("SaveAppOpenLink")
    @FormUrlEncoded
    Call<StatusMessage> saveAppOpenLink(@FieldMap HashMap<String, String> params);

    @POST("UpdateAndroidAdvertiserId")
    @FormUrlEncoded
    Call<StatusMessage> updateAdvertiserId(@FieldMap HashMap<String, String> params);

    /**
     * The update check returns ForceUpdateResponse. Whether an update is forced is read from that
     * object, not from the HTTP status.
     */
    @POST("UpdateApp")
    @FormUrlEncoded
    Call<ForceUpdateResponse> checkAppUpdates(@FieldMap HashMap<String, String> params);

    @POST("DynamicTest_Show")
    @FormUrlEncoded
    Call<ShowDynamicTest> showDynamicTest(@FieldMap HashMap<String, String> params);

    @POST("LearntabBanner_adsList")
    @FormUrlEncoded
    Call<ArrayList<BannerAd>> showLearnTabBannerAdsList(@FieldMap HashMap<String, String> params);

    /**
     * The direct payment link reply is parsed into AskSomeOnePaymentLinkModel, a type used by this
     * method alone.
     */
    @POST("CreateDirectPaymentLink")
    @FormUrlEncoded
    Call<AskSomeOnePaymentLinkModel> createDirectPaymentLink(@FieldMap HashMap<String, String> params);


}
