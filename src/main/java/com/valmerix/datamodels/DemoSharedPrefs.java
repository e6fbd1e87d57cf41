/*
 * Mirrors a set of on-device preference flags as one Gson-serializable object, so they can be
 * read, moved as JSON and written back. The Context constructor loads every field from three
 * SharedPreferences stores: "show_demo", the default preferences store and "apprater". A typical
 * sequence is to build an instance, either from a Context or through Gson and the no-arg
 * constructor, adjust it with the setters, and then call setSharedPrefs to copy every field back
 * to its store. setSharedPrefsTrue does not use the fields at all; it writes fixed values straight
 * to the stores.
 */
package com.valmerix.datamodels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every write in this class uses commit(), which writes to disk on the calling thread and returns
 * only when that write has finished. The annotation stops Android lint from suggesting apply()
 * instead. One setSharedPrefs call makes 41 separate commits: 33 to "show_demo", 7 to the default
 * store and 1 to "apprater".
 */
@SuppressLint("ApplySharedPref")
public class DemoSharedPrefs
{

    /**
     * Each demo* field matches one key in the "show_demo" store. The JSON name is camelCase and
     * the store key is snake_case, and the pairing exists only in the constructor and in
     * setSharedPrefs. The spelling is not uniform. For example, demoSubCourse maps to
     * "demo_sub_course", but demoSubCourseAll maps to "demo_subcourse_all". A new flag must be
     * added to the constructor, setSharedPrefs and setSharedPrefsTrue, or it will not be carried
     * through.
     */
    @Expose
    @SerializedName("demoReport")
    private boolean demoReport;
    /**
     * Held here as a boolean but stored as an int under "demo_phone_rotate_new". setSharedPrefs
     * writes 3 for true and 0 for false, and the constructor treats any value above 0 as true. A
     * stored 2 therefore loads as true and is written back as 3.
     */
    @Expose
    @SerializedName("demoPhoneRotate")
    private boolean demoPhoneRotate;
    @Expose
    @SerializedName("demoCourseContent")
    private boolean demoCourseContent;
    @Expose
    @SerializedName("demoImproveCourse")
    private boolean demoImproveCourse;
    @Expose
    @SerializedName("demoLeaveCourse")
    private boolean demoLeaveCourse;
    @Expose
    @SerializedName("demoContacts")
    private boolean demoContacts;
    @Expose
    @SerializedName("demoWriteUp")
    private boolean demoWriteUp;
    @Expose
    @SerializedName("demoForumRules")
    private boolean demoForumRules;
    @Expose
    @SerializedName("demoSearchContent")
    private boolean demoSearchContent;
    @Expose
    @SerializedName("demoSearchCourse")
    private boolean demoSearchCourse;
    @Expose
    @SerializedName("demoSearchPeople")
    private boolean demoSearchPeople;
    @Expose
    @SerializedName("demoSearchTest")
    private boolean demoSearchTest;
    @Expose
    @SerializedName("demoSubCourse")
    private boolean demoSubCourse;
    @Expose
    @SerializedName("demoSubCourseAll")
    private boolean demoSubCourseAll;
    @Expose
    @SerializedName("demoSubCourseDocs")
    private boolean demoSubCourseDocs;
    @Expose
    @SerializedName("demoSubCourseTests")
    private boolean demoSubCourseTests;
    @Expose
    @SerializedName("demoSubCourseVideo")
    private boolean demoSubCourseVideo;
    @Expose
    @SerializedName("demoAnswer")
    private boolean demoAnswer;
    @Expose
    @SerializedName("demoUpvote")
    private boolean demoUpvote;
    @Expose
    @SerializedName("demoInvite")
    private boolean demoInvite;
    @Expose
    @SerializedName("demoStudyGroup")
    private boolean demoStudyGroup;
    @Expose
    @SerializedName("demoRecentlyViewed")
    private boolean demoRecentlyViewed;
    @Expose
    @SerializedName("demoEnrolledCourses")
    private boolean demoEnrolledCourses;
    @Expose
    @SerializedName("demoRecommendedCourses")
    private boolean demoRecommendedCourses;
    @Expose
    @SerializedName("demoTrendingTests")
    private boolean demoTrendingTests;
    @Expose
    @SerializedName("demoRecentContent")
    private boolean demoRecentContent;
    @Expose
    @SerializedName("demoLeaveLearn")
    private boolean demoLeaveLearn;
    @Expose
    @SerializedName("demoDynamicTest")
    private boolean demoDynamicTest;
    @Expose
    @SerializedName("demoContactChat")
    private boolean demoContactChat;
    @Expose
    @SerializedName("demoLearnTab")
    private boolean demoLearnTab;
    @Expose
    @SerializedName("demoDiscussTab")
    private boolean demoDiscussTab;
    @Expose
    @SerializedName("demoProfileTab")
    private boolean demoProfileTab;
    @Expose
    @SerializedName("demoHaveDoubt")
    private boolean demoHaveDoubt;

    /**
     * The user-activation flags and hasOpenedEditProfile live in the PreferenceManager.getDefaultSharedPreferences(context) store, not in
     * "show_demo". setSharedPrefsTrue never touches them.
     */
    @Expose
    @SerializedName("userActivationReadDoc")
    private boolean userActivationReadDoc;
    @Expose
    @SerializedName("userActivationAttemptTest")
    private boolean userActivationAttemptTest;
    @Expose
    @SerializedName("userActivationWatchVideo")
    private boolean userActivationWatchVideo;
    @Expose
    @SerializedName("userActivationDynamicTest")
    private boolean userActivationDynamicTest;
    @Expose
    @SerializedName("userActivationExploreCourse")
    private boolean userActivationExploreCourse;
    @Expose
    @SerializedName("userActivationComplete")
    private boolean userActivationComplete;
    @Expose
    @SerializedName("hasOpenedEditProfile")
    private boolean hasOpenedEditProfile;
    /**
     * Stored in the separate "apprater" store under "dontaskagain", not in "show_demo".
     * setSharedPrefsTrue also forces it to true.
     */
    @Expose
    @SerializedName("dontAskRating")
    private boolean dontAskRating;

    /**
     * Leaves every flag false. When Gson creates an object this way, any field missing from the
     * JSON stays false, and a later setSharedPrefs call will write that false over the stored
     * value.
     */
    public DemoSharedPrefs() {}

    /**
     * The setters change only the in-memory field. Nothing reaches a preference store until
     * setSharedPrefs is called.
     */
    public void setDemoAnswer(boolean demoAnswer) {
        this.demoAnswer = demoAnswer;
    }

    public void setDemoContactChat(boolean demoContactChat) {
        this.demoContactChat = demoContactChat;
    }

    public void setDemoContacts(boolean demoContacts) {
        this.demoContacts = demoContacts;
    }

    public void setDemoCourseContent(boolean demoCourseContent) {
        this.demoCourseContent = demoCourseContent;
    }

    public void setDemoDiscussTab(boolean demoDiscussTab) {
        this.demoDiscussTab = demoDiscussTab;
    }

    public void setDemoDynamicTest(boolean demoDynamicTest) {
        this.demoDynamicTest = demoDynamicTest;
    }

    public void setDemoEnrolledCourses(boolean demoEnrolledCourses) {
        this.demoEnrolledCourses = demoEnrolledCourses;
    }

    public void setDemoForumRules(boolean demoForumRules) {
        this.demoForumRules = demoForumRules;
    }

    public void setDemoHaveDoubt(boolean demoHaveDoubt) {
        this.demoHaveDoubt = demoHaveDoubt;
    }

    public void setDemoImproveCourse(boolean demoImproveCourse) {
        this.demoImproveCourse = demoImproveCourse;
    }

    public void setDemoInvite(boolean demoInvite) {
        this.demoInvite = demoInvite;
    }

    public void setDemoLearnTab(boolean demoLearnTab) {
        this.demoLearnTab = demoLearnTab;
    }

    public void setDemoLeaveCourse(boolean demoLeaveCourse) {
        this.demoLeaveCourse = demoLeaveCourse;
    }

    public void setDemoLeaveLearn(boolean demoLeaveLearn) {
        this.demoLeaveLearn = demoLeaveLearn;
    }

    public void setDemoPhoneRotate(boolean demoPhoneRotate) {
        this.demoPhoneRotate = demoPhoneRotate;
    }

    public void setDemoProfileTab(boolean demoProfileTab) {
        this.demoProfileTab = demoProfileTab;
    }

    public void setDemoRecentContent(boolean demoRecentContent) {
        this.demoRecentContent = demoRecentContent;
    }

    public void setDemoRecentlyViewed(boolean demoRecentlyViewed) {
        this.demoRecentlyViewed = demoRecentlyViewed;
    }

    public void setDemoRecommendedCourses(boolean demoRecommendedCourses) {
        this.demoRecommendedCourses = demoRecommendedCourses;
    }

    public void setDemoReport(boolean demoReport) {
        this.demoReport = demoReport;
    }

    public void setDemoSearchContent(boolean demoSearchContent) {
        this.demoSearchContent = demoSearchContent;
    }

    public void setDemoSearchCourse(boolean demoSearchCourse) {
        this.demoSearchCourse = demoSearchCourse;
    }

    public void setDemoSearchPeople(boolean demoSearchPeople) {
        this.demoSearchPeople = demoSearchPeople;
    }

    public void setDemoSearchTest(boolean demoSearchTest) {
        this.demoSearchTest = demoSearchTest;
    }

    public void setDemoStudyGroup(boolean demoStudyGroup) {
        this.demoStudyGroup = demoStudyGroup;
    }

    public void setDemoSubCourse(boolean demoSubCourse) {
        this.demoSubCourse = demoSubCourse;
    }

    public void setDemoSubCourseAll(boolean demoSubCourseAll) {
        this.demoSubCourseAll = demoSubCourseAll;
    }

    public void setDemoSubCourseDocs(boolean demoSubCourseDocs) {
        this.demoSubCourseDocs = demoSubCourseDocs;
    }

    public void setDemoSubCourseTests(boolean demoSubCourseTests) {
        this.demoSubCourseTests = demoSubCourseTests;
    }

    public void setDemoSubCourseVideo(boolean demoSubCourseVideo) {
        this.demoSubCourseVideo = demoSubCourseVideo;
    }

    public void setDemoTrendingTests(boolean demoTrendingTests) {
        this.demoTrendingTests = demoTrendingTests;
    }

    public void setDemoUpvote(boolean demoUpvote) {
        this.demoUpvote = demoUpvote;
    }

    public void setDemoWriteUp(boolean demoWriteUp) {
        this.demoWriteUp = demoWriteUp;
    }

    public void setDontAskRating(boolean dontAskRating) {
        this.dontAskRating = dontAskRating;
    }

    public void setHasOpenedEditProfile(boolean hasOpenedEditProfile) {
        this.hasOpenedEditProfile = hasOpenedEditProfile;
    }

    /**
     * Overwrites every key this class knows with the current field values; none are skipped. Each
     * key is its own edit-and-commit, so if the process stops partway, the keys before that point
     * are already saved and the rest keep their old values. Mode 0 is the value of
     * Context.MODE_PRIVATE.
     */
    public void setSharedPrefs(Context context) {
        SharedPreferences demoPrefs = context.getSharedPreferences(
                "show_demo", 0);
        // Writes 3 for true to match the int format the constructor reads, where any value above 0
        // counts as true.
        demoPrefs.edit().putInt("demo_phone_rotate_new", demoPhoneRotate ? 3 : 0).commit();
        demoPrefs.edit().putBoolean("demo_report", demoReport).commit();
        demoPrefs.edit().putBoolean("demo_course_content", demoCourseContent).commit();
        demoPrefs.edit().putBoolean("demo_improve_course", demoImproveCourse).commit();
        demoPrefs.edit().putBoolean("demo_leave_course", demoLeaveCourse).commit();
        demoPrefs.edit().putBoolean("demo_contacts", demoContacts).commit();
        demoPrefs.edit().putBoolean("demo_write_up", demoWriteUp).commit();
        demoPrefs.edit().putBoolean("demo_forum_rules", demoForumRules).commit();
        demoPrefs.edit().putBoolean("demo_search_content", demoSearchContent).commit();
        demoPrefs.edit().putBoolean("demo_search_course", demoSearchCourse).commit();
        demoPrefs.edit().putBoolean("demo_search_test", demoSearchTest).commit();
        demoPrefs.edit().putBoolean("demo_search_people", demoSearchPeople).commit();
        demoPrefs.edit().putBoolean("demo_sub_course", demoSubCourse).commit();
        demoPrefs.edit().putBoolean("demo_subcourse_all", demoSubCourseAll).commit();
        demoPrefs.edit().putBoolean("demo_subcourse_docs", demoSubCourseDocs).commit();
        demoPrefs.edit().putBoolean("demo_subcourse_tests", demoSubCourseTests).commit();
        demoPrefs.edit().putBoolean("demo_subcourse_video", demoSubCourseVideo).commit();
        demoPrefs.edit().putBoolean("demo_answer", demoAnswer).commit();
        demoPrefs.edit().putBoolean("demo_upvote", demoUpvote).commit();
        demoPrefs.edit().putBoolean("demo_invite", demoInvite).commit();
        demoPrefs.edit().putBoolean("demo_study_group", demoStudyGroup).commit();
        demoPrefs.edit().putBoolean("demo_recently_viewed", demoRecentlyViewed).commit();
        demoPrefs.edit().putBoolean("demo_enrolled_courses", demoEnrolledCourses).commit();
        demoPrefs.edit().putBoolean("demo_recommended_courses", demoRecommendedCourses).commit();
        demoPrefs.edit().putBoolean("demo_trending_tests", demoTrendingTests).commit();
        demoPrefs.edit().putBoolean("demo_recent_content", demoRecentContent).commit();
        demoPrefs.edit().putBoolean("demo_leave_learn", demoLeaveLearn).commit();
        demoPrefs.edit().putBoolean("demo_dynamic_test", demoDynamicTest).commit();
        demoPrefs.edit().putBoolean("demo_contact_chat", demoContactChat).commit();
        demoPrefs.edit().putBoolean("demo_learn_tab", demoLearnTab).commit();
        demoPrefs.edit().putBoolean("demo_discuss_tab", demoDiscussTab).commit();
        demoPrefs.edit().putBoolean("demo_profile_tab", demoProfileTab).commit();
        demoPrefs.edit().putBoolean("demo_have_doubt", demoHaveDoubt).commit();

        // Activation flags and the edit-profile flag go to the app's default preferences store,
        // not to "show_demo".
        SharedPreferences userActivationPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        userActivationPrefs.edit().putBoolean("user_activation_read_doc", userActivationReadDoc).commit();
        userActivationPrefs.edit().putBoolean("user_activation_attempt_test", userActivationAttemptTest).commit();
        userActivationPrefs.edit().putBoolean("user_activation_watch_video", userActivationWatchVideo).commit();
        userActivationPrefs.edit().putBoolean("user_activation_dynamic_test", userActivationDynamicTest).commit();
        userActivationPrefs.edit().putBoolean("user_activation_explore_course", userActivationExploreCourse).commit();
        userActivationPrefs.edit().putBoolean("user_activation_complete", userActivationComplete).commit();
        // This key follows a different naming pattern from its field, hasOpenedEditProfile. The
        // constructor reads the same literal.
        userActivationPrefs.edit().putBoolean("pref_has_opened_edit_profile", hasOpenedEditProfile).commit();

        // Opened with Context.MODE_PRIVATE. This is the same store and key that the constructor
        // reads for dontAskRating.
        SharedPreferences appRaterPrefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        appRaterPrefs.edit().putBoolean("dontaskagain", dontAskRating).commit();
    }

    /**
     * Writes fixed values without reading or changing any field of this object. Afterwards, the
     * object still holds its old flags, so a later setSharedPrefs call on the same instance would
     * write those old values back over these.
     */
    public void setSharedPrefsTrue(Context context) {
        SharedPreferences demoPrefs = context.getSharedPreferences(
                "show_demo", 0);
        // 3 is the same int that setSharedPrefs writes for a true demoPhoneRotate, so the
        // constructor will read this as true.
        demoPrefs.edit().putInt("demo_phone_rotate_new", 3).commit();
        demoPrefs.edit().putBoolean("demo_report", true).commit();
        demoPrefs.edit().putBoolean("demo_course_content", true).commit();
        demoPrefs.edit().putBoolean("demo_improve_course", true).commit();
        demoPrefs.edit().putBoolean("demo_leave_course", true).commit();
        demoPrefs.edit().putBoolean("demo_contacts", true).commit();
        demoPrefs.edit().putBoolean("demo_write_up", true).commit();
        demoPrefs.edit().putBoolean("demo_forum_rules", true).commit();
        demoPrefs.edit().putBoolean("demo_search_content", true).commit();
        demoPrefs.edit().putBoolean("demo_search_course", true).commit();
        demoPrefs.edit().putBoolean("demo_search_test", true).commit();
        demoPrefs.edit().putBoolean("demo_search_people", true).commit();
        demoPrefs.edit().putBoolean("demo_sub_course", true).commit();
        demoPrefs.edit().putBoolean("demo_subcourse_all", true).commit();
        demoPrefs.edit().putBoolean("demo_subcourse_docs", true).commit();
        demoPrefs.edit().putBoolean("demo_subcourse_tests", true).commit();
        demoPrefs.edit().putBoolean("demo_subcourse_video", true).commit();
        demoPrefs.edit().putBoolean("demo_answer", true).commit();
        demoPrefs.edit().putBoolean("demo_upvote", true).commit();
        demoPrefs.edit().putBoolean("demo_invite", true).commit();
        demoPrefs.edit().putBoolean("demo_study_group", true).commit();
        demoPrefs.edit().putBoolean("demo_recently_viewed", true).commit();
        demoPrefs.edit().putBoolean("demo_enrolled_courses", true).commit();
        demoPrefs.edit().putBoolean("demo_recommended_courses", true).commit();
        demoPrefs.edit().putBoolean("demo_trending_tests", true).commit();
        demoPrefs.edit().putBoolean("demo_recent_content", true).commit();
        demoPrefs.edit().putBoolean("demo_leave_learn", true).commit();
        demoPrefs.edit().putBoolean("demo_dynamic_test", true).commit();
        demoPrefs.edit().putBoolean("demo_contact_chat", true).commit();
        demoPrefs.edit().putBoolean("demo_learn_tab", true).commit();
        demoPrefs.edit().putBoolean("demo_discuss_tab", true).commit();
        demoPrefs.edit().putBoolean("demo_profile_tab", true).commit();
        demoPrefs.edit().putBoolean("demo_have_doubt", true).commit();

        SharedPreferences appRaterPrefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // This is the only key outside "show_demo" that this method writes.
        appRaterPrefs.edit().putBoolean("dontaskagain", true).commit();
    }

    /**
     * Like the demo setters, these change memory only. setSharedPrefs writes them to the default
     * store.
     */
    public void setUserActivationAttemptTest(boolean userActivationAttemptTest) {
        this.userActivationAttemptTest = userActivationAttemptTest;
    }

    public void setUserActivationComplete(boolean userActivationComplete) {
        this.userActivationComplete = userActivationComplete;
    }

    public void setUserActivationDynamicTest(boolean userActivationDynamicTest) {
        this.userActivationDynamicTest = userActivationDynamicTest;
    }

    public void setUserActivationExploreCourse(boolean userActivationExploreCourse) {
        this.userActivationExploreCourse = userActivationExploreCourse;
    }

    public void setUserActivationReadDoc(boolean userActivationReadDoc) {
        this.userActivationReadDoc = userActivationReadDoc;
    }

    public void setUserActivationWatchVideo(boolean userActivationWatchVideo) {
        this.userActivationWatchVideo = userActivationWatchVideo;
    }

    /**
     * Reads every key with a default of false, or 0 for the rotate int. A store that has never
     * been written yields an object with all flags false. Under SharedPreferences rules,
     * getBoolean or getInt throws ClassCastException if a key already holds a value of another
     * type. This is why the rotate key is read with getInt, matching how it is written.
     */
    public DemoSharedPrefs(Context context) {
        SharedPreferences demoPrefs = context.getSharedPreferences(
                "show_demo", 0);
        demoReport = demoPrefs.getBoolean("demo_report", false);
        // Reads the int key rather than a boolean, to match how it is written. With the default of
        // 0, the result is false when the key is absent.
        demoPhoneRotate = demoPrefs.getInt("demo_phone_rotate_new", 0) > 0;
        demoCourseContent = demoPrefs.getBoolean("demo_course_content", false);
        demoImproveCourse = demoPrefs.getBoolean("demo_improve_course", false);
        demoLeaveCourse = demoPrefs.getBoolean("demo_leave_course", false);
        demoContacts = demoPrefs.getBoolean("demo_contacts", false);
        demoWriteUp = demoPrefs.getBoolean("demo_write_up", false);
        demoForumRules = demoPrefs.getBoolean("demo_forum_rules", false);
        demoSearchContent = demoPrefs.getBoolean("demo_search_content", false);
        demoSearchCourse = demoPrefs.getBoolean("demo_search_course", false);
        demoSearchPeople = demoPrefs.getBoolean("demo_search_people", false);
        demoSearchTest = demoPrefs.getBoolean("demo_search_test", false);
        demoSubCourse = demoPrefs.getBoolean("demo_sub_course", false);
        demoSubCourseAll = demoPrefs.getBoolean("demo_subcourse_all", false);
        demoSubCourseDocs = demoPrefs.getBoolean("demo_subcourse_docs", false);
        demoSubCourseTests = demoPrefs.getBoolean("demo_subcourse_tests", false);
        demoSubCourseVideo = demoPrefs.getBoolean("demo_subcourse_video", false);
        demoAnswer = demoPrefs.getBoolean("demo_answer", false);
        demoUpvote = demoPrefs.getBoolean("demo_upvote", false);
        demoInvite = demoPrefs.getBoolean("demo_invite", false);
        demoStudyGroup = demoPrefs.getBoolean("demo_study_group", false);
        demoRecentlyViewed = demoPrefs.getBoolean("demo_recently_viewed", false);
        demoEnrolledCourses = demoPrefs.getBoolean("demo_enrolled_courses", false);
        demoRecommendedCourses = demoPrefs.getBoolean("demo_recommended_courses", false);
        demoTrendingTests = demoPrefs.getBoolean("demo_trending_tests", false);
        demoRecentContent = demoPrefs.getBoolean("demo_recent_content", false);
        demoLeaveLearn = demoPrefs.getBoolean("demo_leave_learn", false);
        demoDynamicTest = demoPrefs.getBoolean("demo_dynamic_test", false);
        demoContactChat = demoPrefs.getBoolean("demo_contact_chat", false);
        demoLearnTab = demoPrefs.getBoolean("demo_learn_tab", false);
        demoDiscussTab = demoPrefs.getBoolean("demo_discuss_tab", false);
        demoProfileTab = demoPrefs.getBoolean("demo_profile_tab", false);
        demoHaveDoubt = demoPrefs.getBoolean("demo_have_doubt", false);

        // Same store that setSharedPrefs writes the activation flags to. Reads and writes must
        // both use PreferenceManager.getDefaultSharedPreferences(context).
        SharedPreferences userActivationPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        userActivationReadDoc = userActivationPrefs.getBoolean("user_activation_read_doc", false);
        userActivationAttemptTest = userActivationPrefs.getBoolean("user_activation_attempt_test", false);
        userActivationWatchVideo = userActivationPrefs.getBoolean("user_activation_watch_video", false);
        userActivationDynamicTest = userActivationPrefs.getBoolean("user_activation_dynamic_test", false);
        userActivationExploreCourse = userActivationPrefs.getBoolean("user_activation_explore_course", false);
        userActivationComplete = userActivationPrefs.getBoolean("user_activation_complete", false);
        hasOpenedEditProfile = userActivationPrefs.getBoolean("pref_has_opened_edit_profile", false);

        // Opens the store by name each time it is needed; no handle is kept between calls.
        SharedPreferences appRaterPrefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        dontAskRating = appRaterPrefs.getBoolean("dontaskagain", false);
    }
}
