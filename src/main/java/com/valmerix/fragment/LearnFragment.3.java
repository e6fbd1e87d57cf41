package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.adapter.ContentAdapter3;
import com.valmerix.adapter.RecentlyViewedAdapter;
import com.valmerix.adapter.CourseAdapter5;
import com.valmerix.adapter.RecommendedTestsAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.asynctask.CourseDetailsTask;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.HomeActivityListener, Serializable {

    private FragmentLearnBinding binding;
    private FirebaseAnalytics firebaseAnalytics;
    private Context mContext;
    private ArrayList<Course> recommendedCourses;
    private ArrayList<Content> recommendedContent, recentlyViewedArrayList;
    private ArrayList<Test> recommendedTest;
    private Gson gson;
    private UserSessionManager userCacheManager;
    private SharedPreferences defaultPreferences, weakTopicPreferences;
    private ContentAdapter3 mContentRecyclerAdapter;
    private RecommendedTestsAdapter mTestRecyclerAdapter;
    private RecentlyViewedAdapter recentlyViewedContentAdapter;
    private WeakTopicAdapter weakTopicAdapter;
    private boolean showDynamicTest = false;
    private ArrayList<WeakTopic> weakTopicArrayList;
    private ArrayList<Content> activationContent, popularContent;
    private ArrayList<Test> popularTest;

    /**
     * Loads recently viewed content, caches it and shows the section only when the server returns
     * at least one item.
     */
    private void apiCallForRecentlyViewed() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "<API_KEY>")
                .add("token", userCacheManager.getToken())
                .build();
        RestClient.getNewApiInterface()
                .getRecentlyViewedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getLifecycleActivity(), "Recent_ViewedContent", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Content> contentList) {
                        // The callback can arrive after the fragment is detached, when the binding
                        // and the adapters no longer belong to a visible screen.
                        if (!isAdded())
                            return;
                        // An empty result hides the section and returns before the cache write, so
                        // the previously cached list is kept.
                        if (contentList == null || contentList.size() == 0) {
                            binding.llRecentlyViewed.setVisibility(View.GONE);
                            return;
                        }
                        // The cache is written before the blank placeholder is appended, so the
                        // stored JSON holds only the server items.
                        insertIntoDB("recently_viewed", gson.toJson(contentList));
                        recentlyViewedArrayList.clear();
                        recentlyViewedArrayList.addAll(contentList);
                        // The list ends with one blank Content after the real items, so the
                        // adapter always gets one entry more than the server sent. For example, 6
                        // items received gives 7 entries.
                        recentlyViewedArrayList.add(new Content());
                        binding.llRecentlyViewed.setVisibility(View.VISIBLE);
                        recentlyViewedContentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(APIError error) {
                        // On failure the section stays visible if items from an earlier load are
                        // still in the list.
                        if (recentlyViewedArrayList == null || recentlyViewedArrayList.size() == 0)
                            binding.llRecentlyViewed.setVisibility(View.GONE);
                    }
                });
    }

    private void apiCallForRecommendationRating(int rating, String message) {
        final CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .add("rating", rating)
                .add("message", message)
                .add("feedbacktype", 1)
                .add("appversion", "3.3.3_startup");

        CommonParams commonParams = builder.build();
        RestClient.getNewApiInterface()
                .saveUserRating(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(getLifecycleActivity(), "SaveUserFeedbackData", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage commonResponse) {
                        // The flag is set only after the server accepts the rating; a failure
                        // leaves it unchanged.
                        defaultPreferences.edit().putBoolean("recommend_rating_given", true).apply();
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Loads recommended content, tests and courses in that order. Each group is cached, bound to
     * its list and may schedule a notification for its first item.
     */
    private void apiCallForRecommendations() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .build();
        RestClient.getNewApiInterface()
                .getRecommendations(commonParams.getMap())
                .enqueue(new ResponseResolver<Recommendation>(getLifecycleActivity(), "Recommendations", commonParams.toString()) {
                    @Override
                    public void success(Recommendation recommendation) {
                        if (!isAdded())
                            return;

                        // The list is cleared before the emptiness check, so an empty or missing
                        // response also leaves it empty.
                        recommendedContent.clear();
                        if (recommendation.getContent() == null || recommendation.getContent().size() == 0) {
                            binding.llRecommendedContent.setVisibility(View.GONE);
                        } else {
                            binding.whatToDo.recommendedContentRow.setVisibility(View.VISIBLE);
                            insertIntoDB("recommended_content", new Gson().toJson(recommendation.getContent()));
                            recommendedContent.addAll(recommendation.getContent());
                            // The placeholder is added to the response list only after it has been
                            // cached and copied into recommendedContent. Those two therefore hold
                            // only real items, while the adapter list gets the extra last entry.
                            recommendation.getContent().add(new Content());
                            binding.llRecommendedContent.setVisibility(View.VISIBLE);
                            // Two rows with horizontal orientation: items fill columns of two and
                            // the list scrolls sideways.
                            GridLayoutManager staggaredGridLayoutManager = new GridLayoutManager(getLifecycleActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                            binding.rvRecommendedContent.setLayoutManager(staggaredGridLayoutManager);
                            mContentRecyclerAdapter = new ContentAdapter3(getLifecycleActivity(), recommendation.getContent(), (view, position) -> {
                                if (!isAdded())
                                    return;
                                // The last position is the placeholder appended above. With 4 real
                                // items the adapter list has size 5, and a click at position 4
                                // opens RecommendedDocActivity with the full recommended and
                                // trending lists instead of a single content page.
                                if (position == recommendation.getContent().size() - 1) {
                                    Bundle extras = new Bundle();
                                    extras.putString("recommended_content", gson.toJson(recommendedContent));
                                    extras.putString("trending_content", gson.toJson(popularContent));
                                    final Intent intent = new Intent(getLifecycleActivity(), RecommendedDocActivity.class).putExtras(extras);
                                    startActivity(intent);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Clicked_Index", String.valueOf(position));
                                    firebaseAnalytics.logEvent("Learn_Screen_RecommContent_Click", bundle);
                                    Content content = recommendation.getContent().get(position);
                                    Intent intent = new Intent(getLifecycleActivity(), ContentPageActivity.class);
                                    Bundle extras = new Bundle();
                                    extras.putLong("conId", content.getConId());
                                    extras.putString("contentType", content.getType());
                                    extras.putString("click_src", "Learn Tab Recommended Content");
                                    extras.putString("click_src_name", "Learn Tab");
                                    intent.putExtras(extras);
                                    startActivity(intent);
                                    AppUtils.trackContentClick(getLifecycleActivity(), "Learn Tab Recommended Content", content.getType());
                                }
                            });
                            binding.rvRecommendedContent.setAdapter(mContentRecyclerAdapter);
                            final Content content = recommendation.getContent().get(0);
                            String currentContent = new Gson().toJson(content);
                            final String prePopularDoc = defaultPreferences.getString("weekly_content", "");
                            // The first recommended item is compared as JSON against the value
                            // last stored under "weekly_content", ignoring case. A notification is
                            // scheduled only when that item changes or nothing was stored before.
                            // The new value is saved first, so the same item does not schedule
                            // again.
                            if (TextUtils.isEmpty(prePopularDoc) || !currentContent.equalsIgnoreCase(prePopularDoc)) {
                                defaultPreferences.edit().putString("weekly_content", currentContent).apply();
                                scheduleContentNotification(getLifecycleActivity(), content);
                            }
                        }

                        recommendedTest.clear();
                        if (recommendation.getTest() == null || recommendation.getTest().size() == 0) {
                            binding.llRecommendedTests.setVisibility(View.GONE);
                            // With no tests, an empty JSON array is stored under
                            // "recommended_tests", replacing any earlier list.
                            String newRecommendedTestsJSON = gson.toJson(new ArrayList<>());
                            defaultPreferences.edit().putString("recommended_tests", newRecommendedTestsJSON).apply();
                        } else {
                            insertIntoDB("recommended_test", new Gson().toJson(recommendation.getTest()));
                            recommendedTest.addAll(recommendation.getTest());
                            recommendation.getTest().add(new Test());
                            binding.llRecommendedTests.setVisibility(View.VISIBLE);
                            binding.whatToDo.recommendedTestRow.setVisibility(View.VISIBLE);
                            GridLayoutManager staggaredGridLayoutManager = new GridLayoutManager(getLifecycleActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                            binding.rvRecommendedTests.setLayoutManager(staggaredGridLayoutManager);
                            mTestRecyclerAdapter = new RecommendedTestsAdapter(getLifecycleActivity(), recommendation.getTest(), (view, position) -> {
                                if (!isAdded())
                                    return;
                                // The last position is the blank Test appended above. A click
                                // there opens RecommendedTestActivity with both full test lists;
                                // any other position opens that test's instructions.
                                if (position == recommendation.getTest().size() - 1) {
                                    Bundle extras = new Bundle();
                                    extras.putString("recommended_test", gson.toJson(recommendedTest));
                                    extras.putString("popular_test", gson.toJson(popularTest));
                                    Intent intent = new Intent(getLifecycleActivity(), RecommendedTestActivity.class).putExtras(extras);
                                    startActivity(intent);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Clicked_Index", String.valueOf(position));
                                    firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Click", bundle);
                                    Test test = recommendation.getTest().get(position);
                                    IntentNavigator.openTestInstructions(getLifecycleActivity(), test.getId(), "", test.getCourseId());
                                }
                            });
                            binding.rvRecommendedTests.setAdapter(mTestRecyclerAdapter);

                            // set popular test notification
                            final Test test = recommendation.getTest().get(0);
                            String currentTest = new Gson().toJson(test);
                            final String prePopularTest = defaultPreferences.getString("weekly_test", "");
                            // The same rule applies to the first recommended test under
                            // "weekly_test": it is scheduled only when its JSON differs from the
                            // stored value.
                            if (TextUtils.isEmpty(prePopularTest) || !currentTest.equalsIgnoreCase(prePopularTest)) {
                                defaultPreferences.edit().putString("weekly_test", currentTest).apply();
                                scheduleTestNotification(getLifecycleActivity(), test);
                            }
                        }

                        recommendedCourses.clear();
                        if (recommendation.getCourses() == null || recommendation.getCourses().size() == 0) {
                            binding.cvExploreAllCourses.setVisibility(View.GONE);
                        } else {
                            recommendedCourses.addAll(recommendation.getCourses());
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getLifecycleActivity());
                            binding.rvRecommendedCourses.setLayoutManager(mLayoutManager);
                            binding.rvRecommendedCourses.setAdapter(new CourseAdapter4(getLifecycleActivity(), false, recommendation.getCourses(), (view, position) -> {
                                if (!isAdded())
                                    return;
                                Course course = recommendation.getCourses().get(position);
                                IntentNavigator.openCourse(getLifecycleActivity(), course.getCourseId());
                            }));

                            // set popular course notification
                            final Course course = recommendation.getCourses().get(0);
                            String currentCourse = new Gson().toJson(course);
                            final String prePopularCourse = defaultPreferences.getString("weekly_course", "");
                            // The same rule applies to the first recommended course under
                            // "weekly_course".
                            if (TextUtils.isEmpty(prePopularCourse) || !currentCourse.equalsIgnoreCase(prePopularCourse)) {
                                defaultPreferences.edit().putString("weekly_course", currentCourse).apply();
                                scheduleCourseNotification(getLifecycleActivity(), course);
                            }
                        }

                        // This call starts a chain. Recommended content is fetched next, its
                        // success fetches the dynamic test flag, and that success calls
                        // setUpUserActivationBox. activationContent and showDynamicTest are
                        // therefore both set before the box is built. A failure at any step stops
                        // the rest of the chain.
                        if (getLifecycleActivity() != null)
                            getLifecycleActivity().runOnUiThread(() -> {
                                apiCallForRecommendedContent();
                            });
                    }

                    @Override
                    public void failure(APIError error) {
                        // Any failure hides every recommendation section, including ones the
                        // success path never touches.
                        binding.llRecommendedContent.setVisibility(View.GONE);
                        binding.llRecommendedCourses.setVisibility(View.GONE);
                        binding.llRecommendedTests.setVisibility(View.GONE);
                        binding.llNewCourses.setVisibility(View.GONE);
                        binding.llRecentContent.setVisibility(View.GONE);
                        binding.llRecentTests.setVisibility(View.GONE);
                    }
                });
    }

    private void apiCallForRecommendedContent() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .build();
        RestClient.getNewApiInterface()
                .getRecommendedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getLifecycleActivity(), "Recommendations_ContentOnly", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Content> list) {
                        if (!isAdded())
                            return;
                        activationContent.clear();
                        // activationContent is cleared on every success, so an empty response
                        // leaves no items from an earlier call.
                        if (list.size() != 0)
                            activationContent.addAll(list);
                        if (getLifecycleActivity() != null)
                            getLifecycleActivity().runOnUiThread(() -> {
                                apiCallToShowHideDynamicTestButton();
                            });
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Loads partner courses; the section is shown only when the list is not empty.
     */
    private void apiCallForTopClasses() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .build();
        RestClient.getNewApiInterface()
                .getTopClasses(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(getLifecycleActivity(), "TopClasses", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Course> list) {
                        insertIntoDB("top_classes", new Gson().toJson(list));
                        // The preference records whether partner courses exist, and it is written
                        // before the view is updated on every successful response.
                        defaultPreferences.edit().putBoolean("partner_courses_available", list.size() != 0).apply();
                        if (list.size() == 0) {
                            binding.llPartnerCourses.setVisibility(View.GONE);
                        } else {
                            binding.llPartnerCourses.setVisibility(View.VISIBLE);
                            binding.rvPartnerCourses.setAdapter(new CourseAdapter5(list, (view, position) -> {
                                // The position is checked against this response's list before it
                                // is used as an index.
                                if (position > -1 && position < list.size()) {
                                    firebaseAnalytics.logEvent("LearnScr_PartnerCourses_Click", null);
                                    Course course = list.get(position);
                                    IntentNavigator.openCourse(getLifecycleActivity(), course.getCourseId());
                                }
                            }));
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.llPartnerCourses.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads the user's weak topics and saves both the list and the time it was fetched.
     */
    private void apiCallForWeakTopics() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .add("courseId", "0")
                .add("days", 0).build();
        RestClient.getNewApiInterface()
                .getWeakTopics(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<WeakTopic>>(getLifecycleActivity(), "User_WeakSections", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<WeakTopic> list) {
                        if (!isAdded() || getLifecycleActivity() == null) {
                            return;
                        }
                        if (list == null || list.size() == 0) {
                            binding.llWeakTopics.setVisibility(View.GONE);
                            return;
                        }

                        // At most the first 5 weak topics are kept. subList is copied into a new
                        // ArrayList, so the saved JSON and the adapter list do not depend on the
                        // server list. For example, 8 topics received gives 5 stored and shown.
                        if (list.size() > 5)
                            list = new ArrayList<>(list.subList(0, 5));
                        Date date = new Date(System.currentTimeMillis());
                        // Locale.US keeps the month abbreviation and the AM/PM marker independent
                        // of the device language, so the stored string always has the same form.
                        // hh is a 12-hour clock, so the a marker is needed to tell morning from
                        // evening.
                        SimpleDateFormat formatter = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
                        String currentDateandTime = formatter.format(date);
                        // The timestamp and the list are saved in two separate edits, each applied
                        // on its own.
                        weakTopicPreferences.edit().putString("date_weak_topic", currentDateandTime).apply();
                        weakTopicPreferences.edit().putString("list_weak_topic", new Gson().toJson(list)).apply();

                        weakTopicArrayList.clear();
                        weakTopicArrayList.addAll(list);
                        weakTopicAdapter.notifyDataSetChanged();
                        binding.llWeakTopics.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.llWeakTopics.setVisibility(View.GONE);
                    }
                });
    }

    private void apiCallToCreateCouponCode() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .build();
        RestClient.getNewApiInterface()
                .getUserSpecificCouponCode(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(getLifecycleActivity(), "GetUserSpecificCouponCode",
                        commonParams.toString()) {
                    @Override
                    public void success(StatusMessage restResponse) {
                        // With an empty message nothing is shown and the saved user data is left
                        // unchanged.
                        if (TextUtils.isEmpty(restResponse.getMessage()))
                            return;

                        String code = "or Share Code: " + AppUtils.toSpanned("<b>" + restResponse.getMessage() + "<b>");
                        SpannableString spannable = new SpannableString(code);
                        // Bold styling covers the text from offset 13 to the end.
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), 13, code.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        binding.referral.tvShareCode.setText(spannable);
                        binding.referral.tvShareCode.setMovementMethod(LinkMovementMethod.getInstance());
                        UserData userData = userCacheManager.getUserData();
                        // The share code text is already set at this point. Only caching the code
                        // into the saved user data depends on user data being present.
                        if (userData == null)
                            return;
                        userData.setCouponCode(restResponse.getMessage());
                        userCacheManager.saveUserData(userData);
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Reads whether the dynamic test button should show, then rebuilds the activation box with
     * that flag.
     */
    private void apiCallToShowHideDynamicTestButton() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .build();

        RestClient.getNewApiInterface()
                .showDynamicTest(commonParams.getMap())
                .enqueue(new ResponseResolver<ShowDynamicTest>(getLifecycleActivity(), "DynamicTest_show", commonParams.toString()) {
                    @Override
                    public void success(ShowDynamicTest restResponse) {
                        if (!isAdded())
                            return;
                        showDynamicTest = restResponse.isIsDynamicTestButtonShow();
                        setUpUserActivationBox();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Checks at most the first 5 courses against the local course provider. Ids whose query
     * returns no cursor or no rows are collected and sent to a single CourseDetailsTask. Cursors
     * that have rows are closed here.
     */
    private void checkAndDownloadCourses(ArrayList<Course> coursesArray) {
        try {
            // For example, a list of 9 courses is cut to 5 lookups.
            int ln = coursesArray.size();
            if (ln > 5)
                ln = 5;
            ArrayList<String> idList = new ArrayList<>();
            for (int i = 0; i < ln; i++) {
                String bookmarkId = coursesArray.get(i).getCourseId();
                Uri builtUri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, bookmarkId);
                String[] projection = {"_id", "course_id"};
                Cursor c = null;
                if (getLifecycleActivity() != null) {
                    c = getLifecycleActivity().getContentResolver().query(builtUri, projection, null, null, null);
                }
                // courses not yet stored locally are queued for download
                if (c == null || c.getCount() == 0)
                    idList.add(bookmarkId);
                else
                    c.close();
            }
            // The download task starts only when at least one course is missing locally.
            if (idList.size() != 0) {
                String authToken = userCacheManager.getToken();
                CourseDetailsTask courseDetailsTask = new CourseDetailsTask(mContext, authToken);
                String[] array = idList.toArray(new String[0]);
                courseDetailsTask.execute(array);
            }
        } catch (Exception e) {
        }
    }
}
