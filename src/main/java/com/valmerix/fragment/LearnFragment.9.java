package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.activity.FriendsActivity2;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.ScheduleCallBackActivity;
import com.valmerix.activity.StreakDetailsActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.activity.UploadActivity;
import com.valmerix.adapter.RecommendedCourseAdapter;
import com.valmerix.adapter.ContentAdapter3;
import com.valmerix.adapter.TestListAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Handles the Learn screen's clicks, radio changes and HomeActivity callbacks. Shared preference
 * flags record which demo overlays and dialogs the user has already dismissed.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, HomeActivity.HomeActivityListener, Serializable {

    /**
     * The tag is HomeActivity's simple name, so Logger output from this fragment appears under
     * that tag.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();
    private Context mContext;
    private ContentAdapter3 mContentRecyclerAdapter;
    private TestListAdapter mTestRecyclerAdapter;
    private SharedPreferences defaultPreferences,demoPreferences;
    private ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private long launch_count;
    private ArrayList<Course> recommendedCourses;
    private ArrayList<Test> popularTest;
    private ArrayList<Test> recommendedTest;
    private ArrayList<Content> popularContent;
    private int recommendRating, contentCount, testCount;
    private ArrayList<Content> recommendedContent;
    private ArrayList<Course> enrolledCourses;
    private RecommendedCourseAdapter enrolledCourseAdapter;
    private View recommend_scale;
    private Gson gson;
    private FirebaseAnalytics firebaseAnalytics;
    private UserSessionManager userCacheManager;
    private FragmentLearnBinding binding;
    private String telegramLink;
    private View tryValmeRix;
    private CourseCategoryAdapter courseCategoryAdapter;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Every branch below needs a host activity for intents, toasts or transitions, so clicks
        // that arrive while the fragment is detached are dropped.
        if(getLifecycleActivity()==null) return;
        switch (v.getId()) {
            case R.id.cvViewAll1:
            case R.id.cvExploreAllCourses:
                // With the "all" filter the full recommended list is passed on as JSON; any other
                // filter opens the course page for the chosen category.
                if (enrolledCourseAdapter.getCategoryFilter().equalsIgnoreCase("all")) {
                    firebaseAnalytics.logEvent("LearnScr_explore_all_click", null);
                    // Replaces the gson field on each click instead of reusing the earlier
                    // instance.
                    gson = new Gson();
                    Bundle bundle = new Bundle();
                    bundle.putString("recommended_course", gson.toJson(recommendedCourses));
                    Intent intent = new Intent(this.getLifecycleActivity(), RecommendedCourseActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    int selectedPosition = courseCategoryAdapter.selectedPosition;
                    Bundle bundle = new Bundle();
                    // If the adapter's selected position is past the end of categories, the bundle
                    // stays empty and CategoryCourseActivity starts without catId or catName.
                    if(selectedPosition < categories.size()) {
                        bundle.putString("catId", String.valueOf(categories.get(selectedPosition).getId()));
                        bundle.putString("catName", categories.get(selectedPosition).getName());
                    }
                    Intent intent = new Intent(this.getLifecycleActivity(), CategoryCourseActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.tvCommentSubmit:
                String feedbackString = binding.recommendLayout.etComment.getText().toString().trim();
                // The box is hidden and the thanks toast shown before the request is sent, so
                // neither waits for its result.
                recommend_scale.setVisibility(View.GONE);
                Toast.makeText(this.getLifecycleActivity(),
                        R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                apiCallForRecommendationRating(recommendRating, feedbackString);
                break;
            case R.id.ivCloseRecommend:
                recommend_scale.setVisibility(View.GONE);
                break;
            case R.id.cvViewMore1:
                // Requires at least six enrolled courses, since index 5 is the sixth row. The
                // adapter count is then raised to the full list size so every course shows.
                enrolledCourses.get(5).setRowEnabled(true);
                binding.viewMoreCourses.setVisibility(View.GONE);
                binding.viewAllCourses.setVisibility(View.VISIBLE);
                enrolledCourseAdapter.setCount(enrolledCourses.size());
                enrolledCourseAdapter.notifyDataSetChanged();
                firebaseAnalytics.logEvent("LearnScr_view_more_courses", null);
                break;
            case R.id.cvViewMore2:
                // Requires at least four recommended tests; index 3 is the fourth entry.
                recommendedTest.get(3).setEnabled(true);
                firebaseAnalytics.logEvent("LearnScr_view_more_rec_test", null);
                binding.viewMoreTests.setVisibility(View.GONE);
                binding.viewAllTests.setVisibility(View.VISIBLE);
                mTestRecyclerAdapter.notifyDataSetChanged();
                break;
            case R.id.cvViewMore3:
                // Requires at least four recommended content items; index 3 is the fourth entry.
                recommendedContent.get(3).setEnabled(true);
                firebaseAnalytics.logEvent("LearnScr_view_more_rec_content", null);
                binding.viewMoreContent.setVisibility(View.GONE);
                binding.viewAllContent.setVisibility(View.VISIBLE);
                mContentRecyclerAdapter.notifyDataSetChanged();
                break;
            case R.id.ivReadDoc:
                // Here the size is checked, so the header link still works with fewer than four
                // items. The flag is set before serialising, so it is carried in the JSON handed
                // to the next screen.
                if (recommendedContent.size() >= 4) {
                    recommendedContent.get(3).setEnabled(true);
                }
                Gson contentGson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_docsVid_click", null);
                Bundle b1 = new Bundle();
                b1.putString("recommended_content", contentGson.toJson(recommendedContent));
                b1.putString("trending_content", contentGson.toJson(popularContent));
                Intent intent1 = new Intent(this.getLifecycleActivity(), RecommendedDocActivity.class);
                intent1.putExtras(b1);
                startActivity(intent1);
                break;
            case R.id.ivTakeTest:
                // Same as the content header: enable the fourth test only if it exists, and do it
                // before toJson so the flag is in the payload.
                if (recommendedTest.size() >= 4) {
                    recommendedTest.get(3).setEnabled(true);
                }
                Gson testGson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_tests_click", null);
                Bundle b2 = new Bundle();
                b2.putString("recommended_test", testGson.toJson(recommendedTest));
                b2.putString("popular_test", testGson.toJson(popularTest));
                Intent intent2 = new Intent(this.getLifecycleActivity(), RecommendedTestActivity.class);
                intent2.putExtras(b2);
                startActivity(intent2);
                break;
            case R.id.ivCheckCourse:
                Gson courseGson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_courses_click", null);
                Bundle b3 = new Bundle();
                b3.putString("recommended_course", courseGson.toJson(recommendedCourses));
                Intent intent3 = new Intent(this.getLifecycleActivity(), RecommendedCourseActivity.class);
                intent3.putExtras(b3);
                startActivity(intent3);
                break;
            case R.id.cvUploadYourContent:
                startActivity(new Intent(this.getLifecycleActivity(), UploadActivity.class));
                break;
            case R.id.tvStreakText:
                firebaseAnalytics.logEvent("LearnScr_streaks_click", null);
                Intent streakIntent = new Intent(this.getLifecycleActivity(), StreakDetailsActivity.class);
                startActivity(streakIntent);
                break;
            case R.id.tvGo:
                String nextFalse = getNextFalsePref();
                openRequiredUserActivationPopup(nextFalse);
                break;
            case R.id.cvUnAttemptedTest:
                Intent intent4 = new Intent(this.getLifecycleActivity(), UnAttemptedTestActivity.class);
                startActivity(intent4);
                // Called right after startActivity so the fade replaces the default transition for
                // this launch.
                getLifecycleActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.cvShareWithFriends:
                firebaseAnalytics.logEvent("LearnScr_share_and_earn", null);
                // launch_count == 1 is already odd, so this splits on parity alone. Launches 1, 3
                // and 5 show the share dialog; 2 and 4 show the referral demo.
                if (launch_count == 1 || launch_count % 2 != 0) {
                    showShareDialog();
                } else {
                    showReferralDemoDialog();
                }
                break;
            case R.id.tvTryAgain:
                apiCallForRecentlyViewed();
                apiCallForEnrolledCourses();
                apiCallForRecommendations();
                // Level details are fetched again only when either count is still -1. The other
                // loads always repeat on retry.
                if(contentCount==-1 || testCount==-1)
                    apiCallForLevelDetails();
                showWeakTopics();
                fetchDailyData();
                loadBannerAdDataFromCache();
                break;
            case R.id.tvInvite:
                // Inviting and cancelling both store demo_invite = true, so either way of closing
                // the layout records it the same way.
                SharedPreferences.Editor editor = demoPreferences.edit();
                editor.putBoolean("demo_invite", true);
                editor.apply();
                String inviteLink = getString(R.string.invite_link);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, inviteLink);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
                binding.inviteLayout.setVisibility(View.GONE);
                break;
            case R.id.tvCancel:
            case R.id.tvCancelFacebook:
            case R.id.tvCancelGoogle:
                binding.inviteLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor1 = demoPreferences.edit();
                editor1.putBoolean("demo_invite", true);
                editor1.apply();
                break;
            case R.id.cvScheduleCall:
                firebaseAnalytics.logEvent("ScheduleCall_Learn", null);
                Intent intent = new Intent(this.getLifecycleActivity(), ScheduleCallBackActivity.class);
                startActivity(intent);
                // Same fade override as the unattempted-test launch; it must follow startActivity
                // to take effect.
                getLifecycleActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.cvStreak:
                firebaseAnalytics.logEvent("LearnScr_streak_progress_click", null);
                Intent streakIntent2 = new Intent(this.getLifecycleActivity(), StreakDetailsActivity.class);
                startActivity(streakIntent2);
                break;
            case R.id.ivClose:
                tryValmeRix.setVisibility(View.GONE);
                break;
            case R.id.tvRefer:
                firebaseAnalytics.logEvent("LearnScr_invite_friend_click", null);
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", userCacheManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface()
                        .getUserSpecificCouponCode(commonParams.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(getLifecycleActivity(), true,
                                true, "GetUserSpecificCouponInstallLink", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage data) {
                                // The response can arrive after the fragment is detached, and
                                // startActivity on a detached fragment throws
                                // IllegalStateException.
                                if(!isAdded())return;
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    // The server message is used as the referral code and added as
                                    // the referrer parameter of the store link.
                                    String shareBody = "Hey, I am using the Learnova app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnova&referrer=" + data.getMessage();
                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                    startActivity(Intent.createChooser(shareIntent, "Share using"));
                                }else{
                                    Toast.makeText(getLifecycleActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(APIError error) {

                            }
                        });
                break;
            case R.id.tvApplyCoupon:
                String coupon = binding.couponLayout.etCouponCode.getText().toString();
                // Only a zero-length field is skipped; the text is not trimmed before sending.
                if(!TextUtils.isEmpty(coupon)) {
                    // ANDROID_ID is read from the system settings at request time; the advertiser
                    // id comes from preferences and defaults to an empty string.
                    String androidId = Settings.Secure.getString(getLifecycleActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                    String AndroidAdvertiserId = defaultPreferences.getString("AndroidAdvertiserId", "");
                    CommonParams commonParams1 = new CommonParams.Builder()
                            .add("token", userCacheManager.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("couponCode", coupon)
                            .add("advertisementId", AndroidAdvertiserId)
                            .add("androidId", androidId)
                            .add("instanceId", "")
                            .build();
                    RestClient.getNewApiInterface()
                            .applyUserSpecificCouponCode(commonParams1.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(getLifecycleActivity(), true,
                                    true, "ApplyUserSpecificCouponCode", commonParams1.toString()) {
                                @Override
                                public void success(StatusMessage data) {
                                    // Checked before any binding or getString use, which would
                                    // fail once the fragment is no longer attached.
                                    if (!isAdded()) return;
                                    // Any non-empty message is shown whatever the status. Only
                                    // status 200 below hides the coupon box and records the
                                    // referral.
                                    if (!TextUtils.isEmpty(data.getMessage())) {
                                        CommonDialog.newInstance(getLifecycleActivity())
                                                .showDialog(null, data.getMessage(), getString(R.string.okay), false,
                                                        () -> {
                                                        });
                                    }
                                    if (data.getStatus() == 200) {
                                        binding.couponLayout.applyCouponContainer.setVisibility(View.GONE);
                                        // Sets referral_applied in the default preferences, not
                                        // the demo preferences.
                                        defaultPreferences.edit().putBoolean("referral_applied", true).apply();
                                    }
                                }

                                @Override
                                public void failure(APIError error) {

                                }
                            });
                }
                break;
            case R.id.btnDone3:
                binding.demoRecommendedCourses.setVisibility(View.GONE);
                SharedPreferences.Editor editor3 = demoPreferences.edit();
                editor3.putBoolean("demo_recommended_courses", true);
                editor3.apply();
                // Dismissing the recommended-courses demo moves on to the recent-content demo, but
                // only when that section is visible.
                if(binding.recentContentLayout.getVisibility() == View.VISIBLE){
                    AppUtils.hideViewAfterDemo(mContext, binding.demoRecentContent, "demo_recent_content");
                }
                break;
            case R.id.btnDone4:
                binding.demoTrendingTests.setVisibility(View.GONE);
                SharedPreferences.Editor editor4 = demoPreferences.edit();
                editor4.putBoolean("demo_trending_tests", true);
                editor4.apply();
                break;
            case R.id.btnDone5:
                binding.demoRecentContent.setVisibility(View.GONE);
                SharedPreferences.Editor editor5 = demoPreferences.edit();
                editor5.putBoolean("demo_recent_content", true);
                editor5.apply();
                break;
            case R.id.btnDone6:
                binding.demoLeaveLearn.setVisibility(View.GONE);
                SharedPreferences.Editor editor6 = demoPreferences.edit();
                editor6.putBoolean("demo_leave_learn", true);
                editor6.apply();
                break;
            case R.id.rlStreakActivation:
                Logger.debug(TAG, "onClick: cvStreakActivation");
                firebaseAnalytics.logEvent("Act_streaks_click", null);
                Intent streakIntent1 = new Intent(this.getLifecycleActivity(), StreakDetailsActivity.class);
                startActivity(streakIntent1);
                break;
            case R.id.tvStartStreak:
                // The start-streak container is hidden before alternateStreakCorrectQuestion runs.
                binding.streakLayout.startStreakContainer.setVisibility(View.GONE);
                alternateStreakCorrectQuestion(true);
                break;
            case R.id.cvTelegram:
                firebaseAnalytics.logEvent("LearnScr_telegram", null);
                Intent intent5 = getTelegramInt(getLifecycleActivity(), telegramLink);
                startActivity(intent5);
                break;
            case R.id.tvInviteFacebook:
                Intent intent6 = new Intent(this.getLifecycleActivity(), FriendsActivity1.class);
                startActivity(intent6);
                break;
            case R.id.tvInviteGoogle:
                Intent intent7 = new Intent(this.getLifecycleActivity(), FriendsActivity2.class);
                startActivity(intent7);
                break;
            case R.id.llShareWithFacebook:
                createShareIntent(2);
                break;
            case R.id.llShareWithWhatsApp:
                // This counter is shared with the ValmeRix button, so together they show the demo
                // dialog five times before sharing. Example: a stored 4 becomes 5 and shows the
                // dialog; the next tap reads 5 and shares.
                int count = defaultPreferences.getInt("referral_dialog_count", 0);
                if (count < 5) {
                    defaultPreferences.edit().putInt("referral_dialog_count", ++count).apply();
                    showReferralDemoDialog();
                } else {
                    createShareIntent(1);
                }
                break;
            case R.id.llShareWithValmeRix:
                // Uses the same referral_dialog_count key as the WhatsApp branch, so taps on
                // either button add to one limit.
                int count2 = defaultPreferences.getInt("referral_dialog_count", 0);
                if (count2 < 5) {
                    defaultPreferences.edit().putInt("referral_dialog_count", ++count2).apply();
                    showReferralDemoDialog();
                } else {
                    createShareIntent(0);
                }
                break;
        }
    }

    /**
     * Receivers are registered once per fragment creation, not on each view creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerAllReceivers();
    }
}
