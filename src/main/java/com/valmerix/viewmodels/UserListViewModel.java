/*
 * Caches several user-facing lists, each stored as a JSON blob under a name in the discuss table
 * of the content-page provider, with one LiveData per list. The constructor only creates empty
 * LiveData. Callers observe a getter and then call loadUserList with the matching key. That call
 * reads the one row for the key, parses it with Gson into the type tied to the key, and posts the
 * result. On success each call sets at most one LiveData, and because it uses setValue it must run
 * on the main thread.
 */
package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.ValmeRixNotification;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.PeopleList;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.Test;
import com.valmerix.sqlite.ContentPageContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class UserListViewModel extends ViewModel {

    /**
     * Used only to reach the content resolver in loadUserList.
     */
    private final Context context;
    /**
     * groups, contacts and chats are filled by the group_list, contact_list and recommended_people
     * keys, in that order.
     */
    private final MutableLiveData<ArrayList<GroupList>> groups;
    private final MutableLiveData<ArrayList<PeopleList>> contacts;
    private final MutableLiveData<ArrayList<ChatList>> chats;

    /**
     * The next five fields hold the data loaded under enrolled_courses, recently_viewed,
     * infinity_data, recommended_content and recommended_test, in that order.
     */
    private final MutableLiveData<ArrayList<Course>> enrolledCourses;
    private final MutableLiveData<ArrayList<Content>> recentlyViewed;
    private final MutableLiveData<SubscriptionPaymentData> infinityData;
    private final MutableLiveData<ArrayList<Content>> recommendedContent;
    private final MutableLiveData<ArrayList<Test>> recommendedTests;

    /**
     * Filled by the notification_list key.
     */
    private final MutableLiveData<ArrayList<ValmeRixNotification>> notifications;

    //Courses
    private final MutableLiveData<ArrayList<Course>> unattemptedCourses;

    //Ask
    private final MutableLiveData<ArrayList<Feed>> askedQuestions;
    private final MutableLiveData<ArrayList<Feed>> answeredQuestions;
    private final MutableLiveData<ArrayList<Feed>> upvotedQuestions;
    private final MutableLiveData<ArrayList<Feed>> viewedDocVideos;
    private final MutableLiveData<ArrayList<Feed>> savedDocVideos;

    /**
     * Parsed from the saved_banner_ad_click row as a map from string to integer.
     */
    private final MutableLiveData<HashMap<String, Integer>> savedBannerAdClicks;

    /**
     * Filled by the top_classes key.
     */
    private final MutableLiveData<ArrayList<Course>> topClasses;

    /**
     * Every LiveData starts without a value; nothing is read from the provider until loadUserList
     * is called.
     */
    public UserListViewModel(Context context) {
        this.context = context;
        groups = new MutableLiveData<>();
        contacts = new MutableLiveData<>();
        chats = new MutableLiveData<>();
        enrolledCourses = new MutableLiveData<>();
        recentlyViewed = new MutableLiveData<>();
        infinityData = new MutableLiveData<>();
        recommendedContent = new MutableLiveData<>();
        recommendedTests = new MutableLiveData<>();
        notifications = new MutableLiveData<>();
        unattemptedCourses = new MutableLiveData<>();

        askedQuestions = new MutableLiveData<>();
        answeredQuestions = new MutableLiveData<>();
        upvotedQuestions = new MutableLiveData<>();
        viewedDocVideos = new MutableLiveData<>();
        savedDocVideos = new MutableLiveData<>();
        savedBannerAdClicks = new MutableLiveData<>();
        topClasses = new MutableLiveData<>();
    }

    /**
     * The getters return the MutableLiveData objects themselves, so callers can post to them as
     * well as observe them.
     */
    public MutableLiveData<ArrayList<Feed>> getAnsweredQuestions() {
        return answeredQuestions;
    }

    public MutableLiveData<ArrayList<Feed>> getAskedQuestions() {
        return askedQuestions;
    }

    public MutableLiveData<HashMap<String, Integer>> getSavedBannerAdClicks() {
        return savedBannerAdClicks;
    }

    public MutableLiveData<ArrayList<PeopleList>> getContacts() {
        return contacts;
    }

    public MutableLiveData<ArrayList<ValmeRixNotification>> getNotifications() {
        return notifications;
    }

    public MutableLiveData<ArrayList<Course>> getEnrolledCourses() { return enrolledCourses; }

    public MutableLiveData<ArrayList<GroupList>> getGroups() { return groups; }

    public MutableLiveData<ArrayList<Content>> getRecentlyViewed() { return recentlyViewed; }

    public MutableLiveData<ArrayList<ChatList>> getChats() {
        return chats;
    }

    public MutableLiveData<ArrayList<Feed>> getSavedDocVideos() {
        return savedDocVideos;
    }

    public MutableLiveData<ArrayList<Course>> getTopClasses() {
        return topClasses;
    }

    public MutableLiveData<ArrayList<Course>> getUnattemptedCourses() {
        return unattemptedCourses;
    }

    public MutableLiveData<ArrayList<Feed>> getUpvotedQuestions() {
        return upvotedQuestions;
    }

    public MutableLiveData<ArrayList<Feed>> getViewedDocVideos() {
        return viewedDocVideos;
    }

    /**
     * The key picks both the row and how it is parsed: it is appended to the discuss URI, and the
     * same string selects the case below. Keys match exactly and are case-sensitive.
     */
    public void loadUserList(String key) {
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, key);
        // list_name is fetched, but only list_data is read.
        String[] projection = new String[] {
                "list_name",
                "list_data"
        };

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // When the row is missing, thirteen of the LiveData are reset to null whichever key was
        // asked for; recentlyViewed, recommendedContent, recommendedTests and topClasses keep
        // their current values.
        if (cursor == null || cursor.getCount() < 1) {
            groups.setValue(null);
            contacts.setValue(null);
            chats.setValue(null);
            enrolledCourses.setValue(null);
            infinityData.setValue(null);
            notifications.setValue(null);
            unattemptedCourses.setValue(null);

            askedQuestions.setValue(null);
            answeredQuestions.setValue(null);
            upvotedQuestions.setValue(null);
            viewedDocVideos.setValue(null);
            savedDocVideos.setValue(null);
            savedBannerAdClicks.setValue(null);

            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        try {
        // Only the first row is used; if it cannot be reached, nothing is posted.
        if (cursor.moveToFirst()) {
            int dataIndex = cursor.getColumnIndex("list_data");
            String data = cursor.getString(dataIndex);
            Gson gson = new Gson();

            // A key with no case here leaves every LiveData unchanged. Gson returns null for null
            // or empty data, and that null is posted as it is.
            switch (key) {
                case "contact_list":
                    ArrayList<PeopleList> peopleLists = gson.fromJson(data, new TypeToken<ArrayList<PeopleList>>(){}.getType());
                    contacts.setValue(peopleLists);
                    break;
                case "recommended_people":
                    // The recommended_people row is parsed as ChatList and goes into chats, not
                    // contacts.
                    ArrayList<ChatList> chatLists = gson.fromJson(data, new TypeToken<ArrayList<ChatList>>(){}.getType());
                    chats.setValue(chatLists);
                    break;
                case "group_list":
                    ArrayList<GroupList> groupLists = gson.fromJson(data, new TypeToken<ArrayList<GroupList>>(){}.getType());
                    groups.setValue(groupLists);
                    break;
                case "recently_viewed":
                    ArrayList<Content> contentLists = gson.fromJson(data, new TypeToken<ArrayList<Content>>(){}.getType());
                    recentlyViewed.setValue(contentLists);
                    break;
                case "enrolled_courses":
                    ArrayList<Course> enrolledCoursesLists = gson.fromJson(data, new TypeToken<ArrayList<Course>>(){}.getType());
                    enrolledCourses.setValue(enrolledCoursesLists);
                    break;
                case "infinity_data":
                    // infinity_data holds a single object rather than an array, so it is parsed as
                    // one SubscriptionPaymentData.
                    SubscriptionPaymentData infinityPacks = gson.fromJson(data, new TypeToken<SubscriptionPaymentData>(){}.getType());
                    infinityData.setValue(infinityPacks);
                    break;
                case "recommended_content":
                    ArrayList<Content> recommendedLists = gson.fromJson(data, new TypeToken<ArrayList<Content>>(){}.getType());
                    recommendedContent.setValue(recommendedLists);
                    break;
                case "recommended_test":
                    ArrayList<Test> recommendedTestLists = gson.fromJson(data, new TypeToken<ArrayList<Test>>(){}.getType());
                    recommendedTests.setValue(recommendedTestLists);
                    break;
                case "notification_list":
                    ArrayList<ValmeRixNotification> notificationList = gson.fromJson(data, new TypeToken<ArrayList<ValmeRixNotification>>(){}.getType());
                    notifications.setValue(notificationList);
                    break;
                case "unAttempted_course_list": //Courses
                    // The key has a capital A, so unattempted_course_list would match no case.
                    ArrayList<Course> unattemptedCourseList = gson.fromJson(data, new TypeToken<ArrayList<Course>>() {
                    }.getType());
                    unattemptedCourses.setValue(unattemptedCourseList);
                    break;
                case "asked_question_data": //Ask
                    // The five Ask keys all parse to ArrayList<Feed> and differ only in the
                    // LiveData they fill.
                    ArrayList<Feed> askedQuestionList = gson.fromJson(data, new TypeToken<ArrayList<Feed>>() {
                    }.getType());
                    askedQuestions.setValue(askedQuestionList);
                    break;
                case "answered_question_data":
                    ArrayList<Feed> answeredQuestionList = gson.fromJson(data, new TypeToken<ArrayList<Feed>>() {
                    }.getType());
                    answeredQuestions.setValue(answeredQuestionList);
                    break;
                case "upvoted_question_data":
                    ArrayList<Feed> upvotedQuestionList = gson.fromJson(data, new TypeToken<ArrayList<Feed>>() {
                    }.getType());
                    upvotedQuestions.setValue(upvotedQuestionList);
                    break;
                case "viewed_doc_video_data_list":
                    ArrayList<Feed> viewedDocList = gson.fromJson(data, new TypeToken<ArrayList<Feed>>() {
                    }.getType());
                    viewedDocVideos.setValue(viewedDocList);
                    break;
                case "saved_doc_video_data_list":
                    ArrayList<Feed> savedDocList = gson.fromJson(data, new TypeToken<ArrayList<Feed>>() {
                    }.getType());
                    savedDocVideos.setValue(savedDocList);
                    break;
                case "saved_banner_ad_click":
                    // Parsed as a JSON object with string keys and integer values. A value that is
                    // not an integer throws, and the exception leaves this method after the cursor
                    // is closed.
                    HashMap<String, Integer> savedBannerAdClick = gson.fromJson(data, new TypeToken<HashMap<String, Integer>>() {
                    }.getType());
                    savedBannerAdClicks.setValue(savedBannerAdClick);
                    break;
                case "top_classes":
                    // Parsed the same way as enrolled_courses and unAttempted_course_list, but
                    // posted to topClasses.
                    ArrayList<Course> topClasseList = gson.fromJson(data, new TypeToken<ArrayList<Course>>() {
                    }.getType());
                    topClasses.setValue(topClasseList);
                    break;
            }
        }
        } finally {
            // The cursor is closed whether the parse succeeds or throws.
            cursor.close();
        }
    }
}
