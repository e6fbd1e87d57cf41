package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.BannerAdapter;
import com.valmerix.adapter.RecommendedCourseAdapter;
import com.valmerix.adapter.FeedAdapter2;
import com.valmerix.adapter.ContentAdapter3;
import com.valmerix.adapter.RecentlyViewedAdapter;
import com.valmerix.adapter.TestListAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.callback.OnTextSelectedListener;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Learn tab screen. The view binding and the preferences are read by the receivers and API
 * callbacks below, so those assume the fields are already set.
 */
@SuppressLint({"ApplySharedPref", "ClickableViewAccessibility"})
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.HomeActivityListener , Serializable{

    private final static String TAG = HomeActivity.class.getSimpleName();
    public NestedScrollView mScroll;
    private BannerAdapter bannerAdSlideAdapter;
    private Context mContext;
    private FirebaseAnalytics firebaseAnalytics;
    private ArrayList<BannerAd> bannerAdArrayList;
    private HashMap<String, Integer> bannerAdClickCount;
    private FragmentLearnBinding binding;
    private SharedPreferences appRaterPreferences;
    private SharedPreferences demoPreferences;
    private SharedPreferences defaultPreferences;
    private UserSessionManager userCacheManager;
    private ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private ArrayList<Feed> featuredContent;
    private ArrayList<Test> popularTest;
    private ArrayList<Content> popularContent;
    private ArrayList<Content> recentlyViewedArrayList;
    private ArrayList<WeakTopic> weakTopicArrayList;
    private String valmerixAppLink;
    private SharedPreferences streakPreferences;
    private SharedPreferences levelPreferences;
    private ArrayList<Course> recommendedCourses;
    private ArrayList<Course> enrolledCourses;
    private ArrayList<Test> recommendedTest;
    private FeedAdapter2 featuredContentAdapter;
    private ContentAdapter3 mContentRecyclerAdapter;
    private TestListAdapter mTestRecyclerAdapter;
    private WeakTopicAdapter weakTopicAdapter;
    private RecommendedCourseAdapter enrolledCourseAdapter;
    private CourseCategoryAdapter courseCategoryAdapter;
    private RecentlyViewedAdapter recentlyViewedContentAdapter;
    private CountDownTimer countDownTimer;
    private CountDownTimer countDownTimer2;
    private View referral;
    private View infinity;
    private View renew;
    private View tryValmeRix;
    private int count;
    private ArrayList<Content> recommendedContent;
    private ArrayList<Content> activationContent;
    private long timeRemaining;
    private int contentCount;
    private int testCount;
    private SharedPreferences weakTopicPreferences;
    private Gson gson;
    private View recommend_scale;
    private boolean streakCardViewed, scrollToReferral, scroll25, scroll50, scroll100, referralViewed;
    private boolean enrolledCoursesViewed, recommendedContentViewed, recommendedTestViewed, emoneyViewed, weakTopicsViewed, recentlyViewed, otherOptionsViewed, viewAllViewed, streakTextViewed, partnerCoursesViewed;
    private OnTextSelectedListener onCategoryChangeListener;
    private int recommendRating;
    private AlertDialog alertDialog;
    private int enrolledCallCount = 1;
    // -1 means the count has not been read from preferences yet. After the first read it holds the
    // count modulo 10.
    private int correctQuestions = -1;
    private long launch_count;
    private boolean showDynamicTest = false;
    private boolean isAdDisabled, isSubscribed;
    private String catId, catName;
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private String firstName = "";
    private String telegramLink;
    private int colorPrimary;
    private int grayLighter;
    private int white, black;
    private SharedPreferences notificationPreferences;


    // After a purchase, hides the pricing, enroll, renew and banner views. It also deletes the
    // stored infinity end date and banner data with commit(), so the keys are gone before this
    // returns.
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isSubscribed = true;
            isAdDisabled = true;
            binding.cvValmeRixPricing.setVisibility(View.GONE);
            binding.infinity.btnEnroll.setVisibility(View.GONE);
            binding.valmerixMoney.btnDone3.setVisibility(View.GONE);
            renew.setVisibility(View.GONE);
            if (countDownTimer != null)
                countDownTimer.cancel();
            defaultPreferences.edit().remove("infinity_end_date").commit();
            binding.llBannerAd.setVisibility(View.GONE);
            defaultPreferences.edit().remove("banner_data").commit();
        }
    };
    // Rebuilds the greeting whenever the profile changes, so a new first name shows without
    // reloading the tab.
    private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            firstName = AppUtils.getUserFirstName(getLifecycleActivity());
            binding.whatToDo.title.setText(String.format("%s, what do you want to do today?", firstName));
        }
    };
    // The finished option is recorded even while the fragment is detached. The activation box is
    // rebuilt only while the fragment is added, so the next rebuild still sees every option
    // received meanwhile.
    private final BroadcastReceiver activationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String option = intent.getStringExtra("option");
            activationPrefsMap.put(option, true);
            if (isAdded()) {
                setUpUserActivationBox();
            }
        }
    };
    private boolean activationComplete;
    // Reloads the top classes list when a course of this kind is enrolled.
    private final BroadcastReceiver enrolledPCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiCallForTopClasses();
        }
    };
    // Reloads the enrolled courses list when a course is enrolled.
    private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiCallForEnrolledCourses();
        }
    };

    // Draws one dot per banner and darkens the dot at position. position must lie in 0 to size - 1
    // whenever the list is not empty.
    private void addBottomDots(int position) {
        if (isAdded()) {
            int count = bannerAdArrayList.size();
            TextView[] dots = new TextView[count];
            // Old dots are removed first, so repeated calls with the same list do not add
            // duplicate dots.
            binding.layoutDots.removeAllViews();
            int pad = CommonUtils.dpToPxSystem(2);
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getLifecycleActivity());
                dots[i].setPadding(0, 0, pad, 0);
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                dots[i].setTextColor(androidx.core.content.a.d(getLifecycleActivity(), R.color.transparent_black_50));
                binding.layoutDots.addView(dots[i]);
            }
            // With no banners there is no dot to highlight.
            if (dots.length > 0)
                dots[position].setTextColor(androidx.core.content.a.d(getLifecycleActivity(), R.color.pure_black_only));
        }
    }

    // Chooses which card shows in the streak area. With qotd false, only the activation card is
    // hidden and the other cards keep their state.
    private void alternateStreakCorrectQuestion(boolean qotd) {

        if (qotd) {
            int number = 10;
            // The activation card shows on launches whose count is not a multiple of 3, unless its
            // progress bar is already at 100. Launches 0, 3, 6 and so on fall to the
            // correct-answers branch.
            if (launch_count % 3 != 0 && binding.streakActivation.progressBar.getProgress() != 100) {
                binding.streakActivation.activationLayout.setVisibility(View.VISIBLE);

                binding.streakProgress.progressLayout.setVisibility(View.GONE);
                binding.correctQuestions.questionsLayout.setVisibility(View.GONE);
            } else {
                switchCorrectQuestionsPosition();
                // The correct-answers card and the streak progress card never show together. The
                // progress card takes priority.
                if (binding.streakProgress.progressLayout.getVisibility() == View.VISIBLE) {
                    binding.correctQuestions.questionsLayout.setVisibility(View.GONE);
                } else {
                    binding.correctQuestions.questionsLayout.setVisibility(View.VISIBLE);
                }


                // Preferences are read only on the first call. Later calls reuse the cached value.
                if (correctQuestions == -1) {
                    correctQuestions = levelPreferences.getInt("correct_answers", 0);
                }
                // The level target is every 10 correct answers. For example, 23 stored answers
                // gives 23 % 10 = 3, so the text reads "Give 7 more". 20 gives 0, so it reads
                // "Give 10 more".
                correctQuestions = correctQuestions % 10;
                number -= correctQuestions;
                binding.correctQuestions.questionsText.setText("Give " + number + " more Correct Answers in Tests to Level Up!");


                binding.correctQuestions.questionsLayout.setOnClickListener(v -> onCorrectQuestionsClick(v));
            }
        } else {
            binding.streakActivation.activationLayout.setVisibility(View.GONE);
        }
    }

    // Loads the banners for this tab. It drops banners that are null or have no image, banners
    // whose expiry time has passed, and banners whose type has reached its maximum click count.
    private void apiCallForBannerAdsList() {
        CommonParams params = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().showLearnTabBannerAdsList(params.getMap())
                .P(new ResponseResolver<ArrayList<BannerAd>>(getLifecycleActivity(), "LearntabBanner_adsList", params.toString()) {
                    @Override
                    public void success(ArrayList<BannerAd> response) {
                        if (response.size() != 0) {
                            Iterator<BannerAd> iterator = response.iterator();
                            boolean hasMaxAds = false;
                            while (iterator.hasNext()) {
                                BannerAd bannerAd = iterator.next();
                                if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getImage())) {
                                    // If the expiry date cannot be parsed, the banner is kept. The
                                    // exception is only printed.
                                    try {
                                        long exp = AppConstants.usDateTimeFormat.parse(bannerAd.getExpires()).getTime();
                                        if (System.currentTimeMillis() >= exp) {
                                            iterator.remove();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    iterator.remove();
                                }
                                if (bannerAd != null && bannerAdClickCount != null && bannerAdClickCount.size() != 0) {
                                    for (int i = 0; i < bannerAdClickCount.size(); i++) {
                                        for (Map.Entry<String, Integer> entry : bannerAdClickCount.entrySet()) {
                                            if (entry.getKey().equals(bannerAd.getType()) && entry.getValue() >= bannerAd.getMaxAdClick()) {
                                                iterator.remove();
                                                hasMaxAds = true;
                                                break;
                                            }
                                        }
                                        if (hasMaxAds)
                                            break;
                                    }
                                }
                            }
                            // The existing list object is refilled in place rather than replaced.
                            bannerAdArrayList.clear();
                            bannerAdArrayList.addAll(response);

                            if (bannerAdArrayList != null && bannerAdArrayList.size() != 0) {
                                for (int i = 0; i < bannerAdArrayList.size(); i++) {
                                    // Sale type is checked for null before the comparison to 1.
                                    // Only the first sale banner's image and coupon are saved.
                                    if (bannerAdArrayList.get(i).getSaleType() != null && bannerAdArrayList.get(i).getSaleType() == 1) {
                                        defaultPreferences.edit().putString("stay_home_sale_banner", bannerAdArrayList.get(i).getImage()).apply();
                                        defaultPreferences.edit().putString("sales_banner_coupon_code", bannerAdArrayList.get(i).getCoupon()).apply();

                                        break;
                                    }


                                }
                            }

                            if (bannerAdArrayList.size() != 0) {
                                // Dots are hidden when there is only one banner.
                                if (bannerAdArrayList.size() == 1) {
                                    binding.layoutDots.setVisibility(View.GONE);
                                }

                                bannerAdSlideAdapter.refreshBanners();
                                binding.llBannerAd.setVisibility(View.VISIBLE);
                            } else {
                                binding.llBannerAd.setVisibility(View.GONE);
                            }
                        } else {
                            binding.llBannerAd.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.llBannerAd.setVisibility(View.GONE);
                    }
                });
    }

    // Fetches today's streak data. It shows the data in both streak cards and stores it in the
    // content provider and the streak preferences. fileDir is the local storage key for the day,
    // and sendDate is the form the API receives.
    private void apiCallForCurrentDayData() {
        Date date = new Date(System.currentTimeMillis());
        String fileDir = AppConstants.underscoreDateFormat.format(date);

        String sendDate = AppConstants.isoDateFormat.format(date);
        CommonParams params = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").add("date", sendDate).build();
        RestClient.getNewApiInterface().getDailyStreakData(params.getMap()).P(new ResponseResolver<DailyStreakData>(getLifecycleActivity(), "DailyStreakData", params.toString()) {
            @Override
            public void success(DailyStreakData response) {
                if (isAdded()) {
                    String duration = response.getReadTime();
                    String streakCount = response.getStreakcount();
                    String totalLearningDays = response.getTotallearningdays();
                    // If any of the three fields is empty, nothing is updated or stored, and the
                    // cards keep their previous state.
                    if (TextUtils.isEmpty(duration) || TextUtils.isEmpty(streakCount) || TextUtils.isEmpty(totalLearningDays)) {
                        return;
                    }
                    long durationTemp = 0;
                    int streakCountTemp = 0, totalLearningDaysTemp = 0;
                    // A value of "0" is not parsed. It stays at the initial 0.
                    if (!TextUtils.isEmpty(duration) && !duration.equalsIgnoreCase("0")) {
                        durationTemp = Long.parseLong(duration);
                    }
                    if (!TextUtils.isEmpty(streakCount) && !streakCount.equalsIgnoreCase("0")) {
                        streakCountTemp = Integer.parseInt(streakCount);
                    }
                    if (!TextUtils.isEmpty(totalLearningDays) && !totalLearningDays.equalsIgnoreCase("0")) {
                        totalLearningDaysTemp = Integer.parseInt(totalLearningDays);
                    }

                    long minutes = durationTemp / 60;      //Minutes = seconds / 60
                    binding.streakProgress.minutesText.setText(String.valueOf(minutes));
                    // For example, 450 seconds reads as 7 minutes and 75 percent. 600 seconds or
                    // more reaches 100.
                    long percentage = durationTemp / 6;    //Percentage of 10 minutes = seconds / 600 * 100
                    // Once the daily 10 minutes are met, only the progress card's bar is filled
                    // and the activation card is hidden.
                    if (percentage >= 100) {
                        binding.streakProgress.progressBar.setProgress(100);
                        binding.streakActivation.activationLayout.setVisibility(View.GONE);
                        binding.streakProgress.completedText.setText(R.string.streak_completed);
                        binding.streakProgress.leftText.setVisibility(View.INVISIBLE);
                    } else {
                        binding.streakProgress.progressBar.setProgress((int) percentage);
                        binding.streakActivation.progressBar.setProgress((int) percentage);
                        // For example, 450 seconds gives 7 minutes completed and 3 left, shown as
                        // "7 mins Completed" and "3 mins Left".
                        int completedMinutes = (int) durationTemp / 60;
                        int remainingMinutes = 0;
                        if (completedMinutes <= 10) {
                            remainingMinutes = 10 - completedMinutes;
                        }

                        // Zero minutes hides the completed text. Exactly 1 minute uses the
                        // singular "min".
                        if (completedMinutes == 0) {
                            binding.streakProgress.completedText.setVisibility(View.INVISIBLE);
                            binding.streakActivation.completedText.setVisibility(View.INVISIBLE);
                        } else if (completedMinutes == 1) {
                            binding.streakProgress.completedText.setVisibility(View.VISIBLE);
                            binding.streakActivation.completedText.setVisibility(View.VISIBLE);
                            binding.streakProgress.completedText.setText(completedMinutes + " min Completed");
                            binding.streakActivation.completedText.setText(completedMinutes + " min Completed");
                        } else {
                            binding.streakProgress.completedText.setVisibility(View.VISIBLE);
                            binding.streakActivation.completedText.setVisibility(View.VISIBLE);
                            binding.streakProgress.completedText.setText(completedMinutes + " mins Completed");
                            binding.streakActivation.completedText.setText(completedMinutes + " mins Completed");
                        }

                        if (remainingMinutes == 0) {
                            binding.streakProgress.leftText.setVisibility(View.INVISIBLE);
                            binding.streakActivation.leftText.setVisibility(View.INVISIBLE);
                        } else if (remainingMinutes == 1) {
                            binding.streakProgress.leftText.setVisibility(View.VISIBLE);
                            binding.streakActivation.leftText.setVisibility(View.VISIBLE);
                            binding.streakProgress.leftText.setText(remainingMinutes + " min Left");
                            binding.streakActivation.leftText.setText(remainingMinutes + " min Left");
                        } else {
                            binding.streakProgress.leftText.setVisibility(View.VISIBLE);
                            binding.streakActivation.leftText.setVisibility(View.VISIBLE);
                            binding.streakProgress.leftText.setText(remainingMinutes + " mins Left");
                            binding.streakActivation.leftText.setText(remainingMinutes + " mins Left");
                        }
                    }
                    // A nonzero streak shows the raw streak string, such as "5 Day Streak", and
                    // hides the progress card.
                    if (streakCountTemp != 0) {
                        binding.tvStreakText.setText(streakCount + " Day Streak");
                        binding.tvStreakText.setVisibility(View.VISIBLE);
                        binding.streakActivation.streakIcon.setVisibility(View.GONE);
                        binding.streakProgress.progressLayout.setVisibility(View.GONE);
                    } else {
                        binding.streakProgress.streakIcon.setTypeface(null, Typeface.NORMAL);
                        if (getLifecycleActivity() != null) {
                            binding.streakProgress.streakIcon.setTextColor(androidx.core.content.a.d(getLifecycleActivity(), R.color.default_textview));
                        }
                        binding.streakActivation.streakIcon.setVisibility(View.GONE);
                        binding.streakProgress.streakIcon.setVisibility(View.GONE);
                        binding.tvStreakText.setVisibility(View.GONE);

                        // With no streak, the progress card reappears only while the completed
                        // badge is gone.
                        if (binding.streakActivation.completedBadge.getVisibility() == View.GONE) {
                            binding.streakProgress.progressLayout.setVisibility(View.VISIBLE);
                        }
                        binding.streakProgress.streakIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(System.currentTimeMillis());

                    // The row _id is the day of the year, 1 to 366, so there is one row key per
                    // calendar day within a year.
                    int dayOfYear = c.get(Calendar.DAY_OF_YEAR);

                    ContentValues values = new ContentValues();
                    values.put("_id", dayOfYear);
                    values.put("date", fileDir);
                    values.put("duration", durationTemp);
                    values.put("streak_count", streakCountTemp);
                    // The longest streak is always written as 0 here.
                    values.put("longest_streak", 0);
                    values.put("total_learning_days", totalLearningDaysTemp);

                    // The insert runs only while the fragment has an activity. Otherwise uri stays
                    // null and nothing is logged.
                    Uri uri = null;
                    if (getLifecycleActivity() != null)
                        uri = getLifecycleActivity().getContentResolver().insert(StreakContract.DailyStreaks.CONTENT_URI, values);

                    if (uri != null)
                        Logger.error(TAG, "Uri: " + uri);
                    // commit() writes synchronously, so the day and duration are saved before the
                    // callback returns.
                    SharedPreferences.Editor editor = streakPreferences.edit();
                    editor.putString("streak_date", fileDir);
                    editor.putLong("streak_duration", durationTemp);
                    editor.commit();
                }
            }

            // On failure the cards keep whatever they showed before, and nothing is stored.
            @Override
            public void failure(APIError error) {
            }
        });
    }
}
