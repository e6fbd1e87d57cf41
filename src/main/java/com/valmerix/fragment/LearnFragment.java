/*
 * Drives the Learn tab home screen. It inflates one view binding, seeds its lists and adapters
 * from preferences and cached JSON, then fires REST calls whose callbacks refill those same lists
 * and show or hide each section. Many responses are also written back through insertIntoDB and
 * SharedPreferences so later launches can show them before the network answers, and several
 * results schedule alarm-based notifications. A user activation checklist lives in
 * activationPrefsMap, whose keys mirror boolean default preferences and whose size sets how many
 * steps the box and the exit dialog draw. Order matters: receivers are registered in onCreate and
 * removed in onDestroy, onCreateView must create every list before an adapter or callback touches
 * it, and the recommendation call chain must finish before setUpUserActivationBox can count tests,
 * documents and videos.
 */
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
import com.valmerix.adapter.StaticFeedAdapter;
import com.valmerix.adapter.ContentAdapter3;
import com.valmerix.adapter.RecentlyViewedAdapter;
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
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Bundle;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.service.OfflineNotificationPublisher;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.OfflineNotificationObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import java.util.Locale;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.adapter.CourseAdapter5;
import com.valmerix.adapter.RecommendedTestsAdapter;
import com.valmerix.asynctask.CourseDetailsTask;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.util.IntentNavigator;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.widget.Toast;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ContentPageContract;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.adapter.NewContentAdapter;
import com.valmerix.adapter.TestAdapter2;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.viewmodels.UserListViewModel;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valmerix.activity.TestInstructionsActivity;
import java.util.concurrent.TimeUnit;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Handler;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import com.valmerix.databinding.DialogShareBinding;
import com.google.gson.reflect.TypeToken;
import android.provider.Settings;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.activity.FriendsActivity2;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.ScheduleCallBackActivity;
import com.valmerix.activity.StreakDetailsActivity;
import com.valmerix.activity.UploadActivity;
import com.valmerix.commondialog.CommonDialog;
import android.content.res.Configuration;
import androidx.preference.PreferenceManager;
import com.valmerix.callback.OnItemClickListener;
import com.facebook.appevents.AppEventsLogger;

/**
 * The fragment is its own click and radio listener, and it answers HomeActivity's back-dialog
 * questions through HomeBackListener. Most fields are set in onCreateView, so any method that
 * reads a list, an adapter or a preferences object depends on the view having been created first.
 */
@SuppressLint({"ApplySharedPref", "ClickableViewAccessibility"})
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.HomeBackListener , Serializable{

    // Log tag. It carries HomeActivity's simple name, so log lines from this fragment appear under
    // that name.
    private final static String TAG = HomeActivity.class.getSimpleName();
    // Exposed as a public field and set from the binding in onCreateView, so it is null before the
    // view exists.
    public NestedScrollView mScroll;
    private BannerAdapter bannerAdSlideAdapter;
    private Context mContext;
    private FirebaseAnalytics firebaseAnalytics;
    private ArrayList<BannerAd> bannerAdArrayList;
    // Banner type mapped to the number of clicks counted on this device. It is filled from the
    // "saved_banner_ad_click" cache, bumped in the banner adapter's click handler and saved back
    // as JSON; apiCallForBannerAdsList drops ads whose type count has reached that ad's max click
    // value.
    private HashMap<String, Integer> bannerAdClickCount;
    private FragmentLearnBinding binding;
    private SharedPreferences appRaterPreferences;
    private SharedPreferences demoPreferences;
    private SharedPreferences defaultPreferences;
    private UserSessionManager userCacheManager;
    // Backs CourseCategoryAdapter. When the server returns more than one category, a synthetic
    // "All Courses" entry is inserted at index 0, and selecting index 0 sets the enrolled course
    // filter to "all".
    private ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private ArrayList<Feed> featuredContent;
    private ArrayList<Test> popularTest;
    private ArrayList<Content> popularContent;
    // Server list of recently viewed items plus one trailing empty Content appended as a "see
    // more" tile, so its last index never holds real content.
    private ArrayList<Content> recentlyViewedArrayList;
    private ArrayList<WeakTopic> weakTopicArrayList;
    private String valmerixAppLink;
    private SharedPreferences streakPreferences;
    private SharedPreferences levelPreferences;
    private ArrayList<Course> recommendedCourses;
    private ArrayList<Course> enrolledCourses;
    private ArrayList<Test> recommendedTest;
    private StaticFeedAdapter featuredContentAdapter;
    private ContentAdapter3 mContentRecyclerAdapter;
    private RecommendedTestsAdapter mTestRecyclerAdapter;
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
    // Click count read for the tapped banner's type in the banner click handler; it is a field
    // only so the anonymous listener can assign it.
    private int count;
    private ArrayList<Content> recommendedContent;
    private ArrayList<Content> activationContent;
    // Seconds left on the offer countdown, updated each tick. onPause saves it with a timestamp so
    // setCountDownTimer can resume after deducting the time spent away.
    private long timeRemaining;
    // Content read count and, below, tests attempted. Both start at -1 when the "user_level"
    // preferences hold nothing, and -1 means unknown: the activation box and the back dialog stay
    // off until apiCallForLevelDetails replaces them.
    private int contentCount;
    private int testCount;
    private SharedPreferences weakTopicPreferences;
    private Gson gson;
    private View recommend_scale;
    // One-shot analytics flags. Each is set the first time its event fires, so every scroll band
    // or section view is logged at most once per fragment instance.
    private boolean streakCardViewed, scrollToReferral, scroll25, scroll50, scroll100, referralViewed;
    private boolean enrolledCoursesViewed, recommendedContentViewed, recommendedTestViewed, emoneyViewed, weakTopicsViewed, recentlyViewed, otherOptionsViewed, viewAllViewed, streakTextViewed, partnerCoursesViewed;
    private OnTextSelectedListener onCategoryChangeListener;
    // Rating from 1 to 10 chosen on the recommend scale, or 0 when the checked id matches no
    // button. It is kept so tvCommentSubmit can send it with the comment.
    private int recommendRating;
    // The one dialog currently shown by this fragment. Share dialogs and the activation list popup
    // all replace it, their click handlers dismiss whatever it holds at click time, and onDestroy
    // dismisses it.
    private AlertDialog alertDialog;
    // Counts empty enrolled course responses. An empty first answer triggers one retry and bumps
    // it to 2; a second empty answer opens JoinNewCourseActivity and resets it to 1.
    private int enrolledCallCount = 1;
    // Correct answers used for the "level up" card; -1 means not loaded yet, in which case the
    // cached "correct_answers" preference is read. Several places overwrite it with its remainder
    // modulo 10.
    private int correctQuestions = -1;
    // Launch counter read from the "apprater" preferences. Its parity picks the share dialog and
    // share label, and thresholds of 5 and 15 gate the try card and the rating scale.
    private long launch_count;
    private boolean showDynamicTest = false;
    private boolean isAdDisabled, isSubscribed;
    private String catId, catName;
    // Ordered checklist of activation steps. Keys are preference names; iteration order decides
    // step numbering, because a LinkedHashMap keeps insertion order and a removed key put back
    // goes to the end. The stored values are not what getNextFalsePref and getNumberOfTruePrefs
    // read: both check defaultPreferences for each key.
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    // Connector lines between the five step circles of the activation box: view1 joins step 1 and
    // 2, up to view4 joining step 4 and 5. They are shown only for as many gaps as there are
    // steps.
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private String firstName = "";
    private String telegramLink;
    // Colors resolved once in onCreateView. White text on a step circle is used as the marker of
    // the currently highlighted step, so the click handlers compare a circle's text color against
    // white.
    private int colorPrimary;
    private int grayLighter;
    private int white, black;
    private SharedPreferences notificationPreferences;


    // Runs on the local "content_purchased" broadcast. It marks the user as subscribed and ad-free
    // at once, hides every pricing, offer, e-money, renewal and banner view, and stops the
    // countdown. The cached subscription end date and banner data are removed with commit so a
    // later read sees them gone.
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isSubscribed = true;
            isAdDisabled = true;
            binding.cvValmeRixPricing.setVisibility(View.GONE);
            binding.infinity.tvStart.setVisibility(View.GONE);
            binding.valmerixMoney.cardView.setVisibility(View.GONE);
            renew.setVisibility(View.GONE);
            if (countDownTimer != null)
                countDownTimer.cancel();
            defaultPreferences.edit().remove("infinity_end_date").commit();
            binding.llBannerAd.setVisibility(View.GONE);
            defaultPreferences.edit().remove("banner_data").commit();
        }
    };
    // Runs on "profile_updated" and rewrites the greeting with the freshly read first name.
    private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            firstName = AppUtils.getUserFirstName(getActivity());
            binding.whatToDo.tvToday.setText(String.format("%s, what do you want to do today?", firstName));
        }
    };
    // Runs on "user_activated". The extra "option" is a checklist key; it is marked done in the
    // map and the box is redrawn only while the fragment is attached, since setUpUserActivationBox
    // touches resources and views.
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
    // Set once the user confirms completion; read from "user_activation_complete" in onCreateView
    // and checked before drawing the checklist or the back dialog.
    private boolean activationComplete;
    // Runs on "enrolled_partner_course" and reloads the partner course row.
    private final BroadcastReceiver enrolledPCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiCallForTopClasses();
        }
    };
    // Runs on "enrolled_course" and reloads the enrolled course list.
    private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiCallForEnrolledCourses();
        }
    };

    // Rebuilds the page indicator from scratch: one bullet TextView per banner in
    // bannerAdArrayList, all dimmed, then the one at position darkened. Callers must pass a
    // position below the list size; an empty list draws nothing and skips the highlight.
    private void addBottomDots(int position) {
        if (isAdded()) {
            int count = bannerAdArrayList.size();
            TextView[] dots = new TextView[count];
            binding.layoutDots.removeAllViews();
            int pad = CommonUtils.dpToPxSystem(2);
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getActivity());
                dots[i].setPadding(0, 0, pad, 0);
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                dots[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.transparent_black_50));
                binding.layoutDots.addView(dots[i]);
            }
            if (dots.length > 0)
                dots[position].setTextColor(ContextCompat.getColor(getActivity(), R.color.pure_black_only));
        }
    }

    // Chooses between the streak activation card and the correct-answers card. With qotd true and
    // today's streak under 100 percent, launches not divisible by 3 show the streak card; for
    // example launch 7 gives remainder 1 and shows it, while launch 9 gives 0 and falls to the
    // correct-answers card. With qotd false the streak card is hidden.
    private void alternateStreakCorrectQuestion(boolean qotd) {

        if (qotd) {
            int number = 10;
            if (launch_count % 3 != 0 && binding.streakActivation.pbStreakActivation.getProgress() != 100) {
                binding.streakActivation.cardView.setVisibility(View.VISIBLE);

                binding.streakProgress.llStreakView.setVisibility(View.GONE);
                binding.correctQuestions.card.setVisibility(View.GONE);
            } else {
                // Moves the correct-answers card on every second call, then shows it only when the
                // streak view is not already visible, so the two never appear together.
                switchCorrectQuestionsPosition();
                if (binding.streakProgress.llStreakView.getVisibility() == View.VISIBLE) {
                    binding.correctQuestions.card.setVisibility(View.GONE);
                } else {
                    binding.correctQuestions.card.setVisibility(View.VISIBLE);
                }


                if (correctQuestions == -1) {
                    correctQuestions = levelPreferences.getInt("correct_answers", 0);
                }
                // Only progress inside the current block of ten counts. With 23 correct answers
                // the remainder is 3, so the card asks for 7 more. The field itself keeps the
                // remainder after this line.
                correctQuestions = correctQuestions % 10;
                number -= correctQuestions;
                binding.correctQuestions.tvQuestionsLeft.setText("Give " + number + " more Correct Answers in Tests to Level Up!");


                binding.correctQuestions.card.setOnClickListener(v -> openTestScreen(v));
            }
        } else {
            binding.streakActivation.cardView.setVisibility(View.GONE);
        }
    }

    // Loads the Learn tab banners. The callback removes ads that lack an image, have expired, or
    // whose type has hit its click limit, then refills bannerAdArrayList in place so the adapter
    // built on that list sees the change.
    private void apiCallForBannerAdsList() {
        CommonParams params = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().showLearnTabBannerAdsList(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<BannerAd>>(getActivity(), "LearntabBanner_adsList", params.toString()) {
                    @Override
                    public void success(ArrayList<BannerAd> response) {
                        // An empty response hides the banner strip without touching the list, so
                        // the previously shown ads stay in bannerAdArrayList.
                        if (response.size() != 0) {
                            Iterator<BannerAd> iterator = response.iterator();
                            boolean hasMaxAds = false;
                            while (iterator.hasNext()) {
                                BannerAd bannerAd = iterator.next();
                                // Expiry is parsed with usDateTimeFormat; an ad whose date cannot
                                // be parsed is logged and kept, since only a successful parse at
                                // or past the expiry time removes it.
                                if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getImage())) {
                                    try {
                                        long exp = AppConstants.usDateTimeFormat.parse(bannerAd.getExpires()).getTime();
                                        if (System.currentTimeMillis() >= exp) {
                                            iterator.remove();
                                            continue;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    iterator.remove();
                                    continue;
                                }
                                // Click limits apply per banner type: an ad is removed once the
                                // stored count for its type reaches that ad's max click value.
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
                            // Clears and refills rather than replacing the list, because
                            // bannerAdSlideAdapter and the scroll listeners hold this same list
                            // object.
                            bannerAdArrayList.clear();
                            bannerAdArrayList.addAll(response);

                            if (bannerAdArrayList != null && bannerAdArrayList.size() != 0) {
                                for (int i = 0; i < bannerAdArrayList.size(); i++) {
                                    // The first ad with sale type 1 publishes its image and coupon
                                    // to default preferences; the loop stops there so later sale
                                    // ads are ignored.
                                    if (bannerAdArrayList.get(i).getSaleType() != null && bannerAdArrayList.get(i).getSaleType() == 1) {
                                        defaultPreferences.edit().putString("stay_home_sale_banner", bannerAdArrayList.get(i).getImage()).apply();
                                        defaultPreferences.edit().putString("sales_banner_coupon_code", bannerAdArrayList.get(i).getCoupon()).apply();

                                        break;
                                    }


                                }
                            }

                            if (bannerAdArrayList.size() != 0) {
                                // With a single banner there is nothing to page between, so the
                                // dot row is hidden.
                                if (bannerAdArrayList.size() == 1) {
                                    binding.layoutDots.setVisibility(View.GONE);
                                }

                                bannerAdSlideAdapter.notifyDataSetChanged();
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

    // Fetches today's reading time and streak totals, refreshes both streak cards, and stores the
    // day as a row in the daily streak provider plus a copy in streak preferences. The date goes
    // to the server in ISO form, while the provider row and cache use the underscore format.
    private void apiCallForCurrentDayData() {
        Date date = new Date(System.currentTimeMillis());
        // Underscore-formatted date used as the "date" column and as the "streak_date" cache key
        // that setUpStreakProgressCard compares against today.
        String fileDir = AppConstants.underscoreDateFormat.format(date);

        String sendDate = AppConstants.isoDateFormat.format(date);
        CommonParams params = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").add("date", sendDate).build();
        RestClient.getNewApiInterface().getDailyStreakData(params.getMap()).enqueue(new ResponseResolver<DailyStreakData>(getActivity(), "DailyStreakData", params.toString()) {
            @Override
            public void success(DailyStreakData response) {
                // Callbacks can arrive after the fragment is detached; every view and resource
                // call below needs it attached.
                if (isAdded()) {
                    String duration = response.getReadTime();
                    String streakCount = response.getStreakcount();
                    String totalLearningDays = response.getTotallearningdays();
                    // Any missing field aborts the update, leaving both cards and the stored row
                    // as they were.
                    if (TextUtils.isEmpty(duration) || TextUtils.isEmpty(streakCount) || TextUtils.isEmpty(totalLearningDays)) {
                        return;
                    }
                    long durationTemp = 0;
                    int streakCountTemp = 0, totalLearningDaysTemp = 0;
                    // A value of "0" is left at zero without parsing. A non-numeric value would
                    // make the parse throw inside the callback.
                    if (!TextUtils.isEmpty(duration) && !duration.equalsIgnoreCase("0")) {
                        durationTemp = Long.parseLong(duration);
                    }
                    if (!TextUtils.isEmpty(streakCount) && !streakCount.equalsIgnoreCase("0")) {
                        streakCountTemp = Integer.parseInt(streakCount);
                    }
                    if (!TextUtils.isEmpty(totalLearningDays) && !totalLearningDays.equalsIgnoreCase("0")) {
                        totalLearningDaysTemp = Integer.parseInt(totalLearningDays);
                    }

                    // The server reports seconds. For readTime "420", minutes is 7 and the
                    // percentage is 420 / 6 = 70, so the bar shows 70 with "7 mins Completed" and
                    // "3 mins Left".
                    long minutes = durationTemp / 60;      //Minutes = seconds / 60
                    binding.streakProgress.tvStreakProgress.setText(String.valueOf(minutes));
                    long percentage = durationTemp / 6;    //Percentage of 10 minutes = seconds / 600 * 100
                    // At 600 seconds or more the daily goal is met: the bar is pinned at 100, the
                    // activation card is hidden and the left-time text is blanked. For 660 seconds
                    // the raw percentage is 110, capped to 100.
                    if (percentage >= 100) {
                        binding.streakProgress.pbStreakProgress.setProgress(100);
                        binding.streakActivation.cardView.setVisibility(View.GONE);
                        binding.streakProgress.tvRemainingStreak.setText(R.string.streak_completed);
                        binding.streakProgress.tvTimeLeft.setVisibility(View.INVISIBLE);
                    } else {
                        binding.streakProgress.pbStreakProgress.setProgress((int) percentage);
                        binding.streakActivation.pbStreakActivation.setProgress((int) percentage);
                        // Completed minutes are truncated, so 119 seconds counts as 1 minute; the
                        // remaining minutes are 10 minus that, and 0 when the goal is passed.
                        int completedMinutes = (int) durationTemp / 60;
                        int remainingMinutes = 0;
                        // The singular and plural branches below only change the "min" or "mins"
                        // wording; zero hides the label instead of showing "0 mins".
                        if (completedMinutes <= 10) {
                            remainingMinutes = 10 - completedMinutes;
                        }

                        if (completedMinutes == 0) {
                            binding.streakProgress.tvRemainingStreak.setVisibility(View.INVISIBLE);
                            binding.streakActivation.tvTimeTaken.setVisibility(View.INVISIBLE);
                        } else if (completedMinutes == 1) {
                            binding.streakProgress.tvRemainingStreak.setVisibility(View.VISIBLE);
                            binding.streakActivation.tvTimeTaken.setVisibility(View.VISIBLE);
                            binding.streakProgress.tvRemainingStreak.setText(completedMinutes + " min Completed");
                            binding.streakActivation.tvTimeTaken.setText(completedMinutes + " min Completed");
                        } else {
                            binding.streakProgress.tvRemainingStreak.setVisibility(View.VISIBLE);
                            binding.streakActivation.tvTimeTaken.setVisibility(View.VISIBLE);
                            binding.streakProgress.tvRemainingStreak.setText(completedMinutes + " mins Completed");
                            binding.streakActivation.tvTimeTaken.setText(completedMinutes + " mins Completed");
                        }

                        if (remainingMinutes == 0) {
                            binding.streakProgress.tvTimeLeft.setVisibility(View.INVISIBLE);
                            binding.streakActivation.tvTimeLeft.setVisibility(View.INVISIBLE);
                        } else if (remainingMinutes == 1) {
                            binding.streakProgress.tvTimeLeft.setVisibility(View.VISIBLE);
                            binding.streakActivation.tvTimeLeft.setVisibility(View.VISIBLE);
                            binding.streakProgress.tvTimeLeft.setText(remainingMinutes + " min Left");
                            binding.streakActivation.tvTimeLeft.setText(remainingMinutes + " min Left");
                        } else {
                            binding.streakProgress.tvTimeLeft.setVisibility(View.VISIBLE);
                            binding.streakActivation.tvTimeLeft.setVisibility(View.VISIBLE);
                            binding.streakProgress.tvTimeLeft.setText(remainingMinutes + " mins Left");
                            binding.streakActivation.tvTimeLeft.setText(remainingMinutes + " mins Left");
                        }
                    }
                    // A non-zero streak replaces the progress card with the "N Day Streak" label.
                    // A zero streak hides the label and shows the progress card only when the
                    // activation card is gone.
                    if (streakCountTemp != 0) {
                        binding.tvStreakText.setText(streakCount + " Day Streak");
                        binding.tvStreakText.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvStreakDays.setVisibility(View.GONE);
                        binding.streakProgress.llStreakView.setVisibility(View.GONE);
                    } else {
                        binding.streakProgress.tvStreakDays.setTypeface(null, Typeface.NORMAL);
                        if (getActivity() != null) {
                            binding.streakProgress.tvStreakDays.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_textview));
                        }
                        binding.streakActivation.tvStreakDays.setVisibility(View.GONE);
                        binding.streakProgress.tvStreakDays.setVisibility(View.GONE);
                        binding.tvStreakText.setVisibility(View.GONE);

                        // Keeps the progress card and the streak activation card from both being
                        // visible.
                        if (binding.streakActivation.rlStreakActivation.getVisibility() == View.GONE) {
                            binding.streakProgress.llStreakView.setVisibility(View.VISIBLE);
                        }
                        binding.streakProgress.tvStreakDays.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(System.currentTimeMillis());

                    // The row _id is the year and the day of the year, such as 2027046, so there
                    // is one row key per calendar day.
                    int dayOfYear = c.get(Calendar.DAY_OF_YEAR);

                    ContentValues values = new ContentValues();
                    values.put("_id", c.get(Calendar.YEAR) * 1000 + dayOfYear);
                    values.put("date", fileDir);
                    values.put("duration", durationTemp);
                    values.put("streak_count", streakCountTemp);
                    values.put("longest_streak", 0);
                    values.put("total_learning_days", totalLearningDaysTemp);

                    Uri uri = null;
                    if (getActivity() != null)
                        uri = getActivity().getContentResolver().insert(StreakContract.DailyStreaks.CONTENT_URI, values);

                    if (uri != null)
                        Logger.error(TAG, "Uri: " + uri);
                    // commit writes synchronously so streak_date and streak_duration are in place
                    // before any later read of the streak preferences.
                    SharedPreferences.Editor editor = streakPreferences.edit();
                    editor.putString("streak_date", fileDir);
                    editor.putLong("streak_duration", durationTemp);
                    editor.commit();
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }


	/**
	 * API CALL FOR ENROLLED COURSES
	 */
	private void apiCallForEnrolledCourses() {
		// The placeholder animation is shown only when no enrolled courses are on screen yet, so a
		// refresh over cached data keeps the list visible.
		if(enrolledCourses.size()==0) {
			binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
			binding.placeholder.tvPlaceholder.setText(AppUtils.getNextQuote(getActivity()));
			binding.placeholder.placeholderAnimation.playAnimation();
			binding.placeholder.placeholderAnimation.setVisibility(View.VISIBLE);
			binding.placeholder.llNoInternet.setVisibility(View.GONE);
		}
		CommonParams params =
			new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("UserId", userCacheManager.getUserId()).add("ShowCourseProgress",1).add("token", userCacheManager.getToken()).build();

		// Asks for purchased courses with progress. On success the list is cached, sorted into
		// categories, used to pick the dominant category and shown with a cap of six rows; on
		// failure a placeholder shows only when nothing is on screen.
		RestClient.getNewApiInterface(20).getEnrolledCourses(params.getMap()).enqueue(new ResponseResolver<CourseDictionary>(getActivity(), "Course_Enrolled", params.toString()) {
			@Override
			public void success(CourseDictionary enrolledCourses) {
				// Returning while detached leaves the refresh spinner and placeholder as they are;
				// they are reset only on the paths below.
				if (!isAdded()) {
					return;
				}
				if (enrolledCourses == null){
					binding.swipeRefresh.setRefreshing(false);
					binding.placeholder.placeholderAnimation.cancelAnimation();
					binding.placeholder.placeholderAnimation.setVisibility(View.GONE);
					binding.placeholder.llPlaceholder.setVisibility(View.GONE);
					return;
				}
				// The raw list is cached under "enrolled_courses" before any check, so the view
				// model loader shows it on the next start.
				ArrayList<Course> enrolledCourseList = enrolledCourses.getPurchasedCourses();
				insertIntoDB("enrolled_courses", gson.toJson(enrolledCourseList));
				// An empty list is retried once, since enrolledCallCount starts at 1; a second
				// empty answer sends the user to JoinNewCourseActivity and resets the counter for
				// the next cycle.
				if (enrolledCourseList == null || enrolledCourseList.size() == 0) {
					binding.llEnrolledCourses.setVisibility(View.GONE);

					if (enrolledCallCount == 1) {
						apiCallForEnrolledCourses();
						enrolledCallCount++;
					} else if (enrolledCallCount == 2) {
						Bundle extras = new Bundle();
						extras.putBoolean("default_selection", false);
						extras.putBoolean("show_all_courses", false);

						Intent intent = new Intent(getActivity(), JoinNewCourseActivity.class);
						intent.putExtras(extras);
						startActivity(intent);
						enrolledCallCount = 1;
					}
				} else {
					// Checks the first five courses against the local course table and queues
					// missing ones for download.
					checkAndDownloadCourses(enrolledCourseList);

					// Fires the two delayed course notifications only for a user with no reads and
					// no tests recorded, which includes the -1 unknown state, and only once thanks
					// to the "initial_course_notification" flag.
					if (contentCount <= 0 && testCount <= 0 && !defaultPreferences.getBoolean("initial_course_notification", false)) {
						forceOpenCourseNotification(getActivity(), enrolledCourseList.get(0), enrolledCourseList.size() > 1 ? enrolledCourseList.get(1) : null);
						defaultPreferences.edit().putBoolean("initial_course_notification", true).apply();
					}

					// Counts courses per combined category key. Entries lacking either a name or
					// an id are skipped, so they never decide the dominant category.
					HashMap<String, Integer> catIdCount = new HashMap<>();
					HashMap<String, Integer> catNameCount = new HashMap<>();
					for (Course enrolledCourse : enrolledCourseList) {
						if (!TextUtils.isEmpty(enrolledCourse.getCatName()) && !TextUtils.isEmpty(enrolledCourse.getCatId())) {
							int count = catIdCount.get(enrolledCourse.getCatNameId()) == null ? 0 : catIdCount.get(enrolledCourse.getCatNameId());
							catIdCount.put(enrolledCourse.getCatNameId(), count + 1);
							count = catNameCount.get(enrolledCourse.getCatName()) == null ? 0 : catNameCount.get(enrolledCourse.getCatName());
							catNameCount.put(enrolledCourse.getCatName(), count + 1);
						}
					}

					// Categories come from the response, not from the course list. With more than
					// one, a synthetic "All Courses" item goes first so index 0 means no filter;
					// with one or none the category row is hidden.
					categories.clear();
					categories.addAll(enrolledCourses.getUserCategoriesOfInterest());
					if (categories.size() > 1) {
						CourseDictionary.UserCategoriesOfInterest userCategoriesOfInterest = new CourseDictionary.UserCategoriesOfInterest();
						userCategoriesOfInterest.setName("All Courses");
						categories.add(0, userCategoriesOfInterest);
						courseCategoryAdapter.notifyDataSetChanged();
						binding.rvCourseCategories.setVisibility(View.VISIBLE);
					} else {
						binding.rvCourseCategories.setVisibility(View.GONE);
					}

					// Picks the most common category key. Ties keep the entry met first during
					// iteration, because only a strictly larger count replaces maxEntry.
					Map.Entry<String, Integer> maxEntry = null;
					for (Map.Entry<String, Integer> entry : catIdCount.entrySet()) {
						if (maxEntry != null && entry.getValue().compareTo(maxEntry.getValue()) <= 0) continue;
						maxEntry = entry;
					}

					// The key holds a name and an id joined by "+", so a key like "JEE+12" yields
					// name "JEE" and id "12".
					String temp = "", tempId = "";
					if (maxEntry != null) {
						String catNameId = maxEntry.getKey();
						String[] split = catNameId.split("\\+");
						temp = split[0];
						tempId = split[1];
					}

					// Only a real name and id, neither empty nor "0", can change the current
					// category; the host listener, the activation title and the category functions
					// then follow it.
					if (!TextUtils.isEmpty(temp) && !temp.equalsIgnoreCase("0") && !TextUtils.isEmpty(tempId) && !tempId.equalsIgnoreCase("0")) {
						if (!catName.equalsIgnoreCase(temp) || !catId.equalsIgnoreCase(tempId)) {
							catName = temp;
							catId = tempId;
							if (onCategoryChangeListener != null) {
								onCategoryChangeListener.onTextSelected(catName);
							}
							binding.userActivation.ttText.setText("Get Started for " + catName);
							setUpCategoryNameFunctions(catName);
						}
					}

					// Copies into the field list the adapter was built on; the parameter of the
					// same name shadows it inside this callback.
					LearnFragment.this.enrolledCourses.clear();
					LearnFragment.this.enrolledCourses.addAll(enrolledCourseList);
					//if less than 3 courses are enrolled then prompt the user to join more
					if (LearnFragment.this.enrolledCourses.size() < 3) {
						binding.cvCourseCleaning.setVisibility(View.VISIBLE);
						binding.ivCourseCleaning.setImageResource(R.drawable.ic_course_cleaning);
						binding.tvCourseMessage.setText(R.string.less_courses);
						binding.btnEnroll.setText(R.string.join_more_courses);
						binding.btnEnroll.setOnClickListener(v -> {
							Intent i = new Intent(getActivity(), JoinNewCourseActivity.class);
							i.putExtra("show_all_courses", false);
							i.putExtra("default_selection", false);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(i);
						});
					}
					// Up to five courses are all shown. With more, the adapter shows six rows and
					// the button offers the rest: 8 courses give a count of 6 and "View 3 more".
					int count;
					if (LearnFragment.this.enrolledCourses.size() <= 5) {
						count = LearnFragment.this.enrolledCourses.size();
						binding.cvViewAll1.setVisibility(View.GONE);
						binding.cvViewMore1.setVisibility(View.GONE);
					} else {
						count = 6;
						binding.cvViewAll1.setVisibility(View.GONE);
						int remaining = LearnFragment.this.enrolledCourses.size() - 5;
						binding.cvViewMore1.setVisibility(View.VISIBLE);
						binding.tvViewMore1.setText("View " + remaining + " more");
						firebaseAnalytics.logEvent("LearnScr_view_all_courses_btn_visibl", null);
					}
					enrolledCourseAdapter.setCount(count);
					enrolledCourseAdapter.notifyDataSetChanged();
					binding.llEnrolledCourses.setVisibility(View.VISIBLE);

					// If a category filter was already active, clicking View All reruns onClick,
					// which opens CategoryCourseActivity for the selected category.
					if (!enrolledCourseAdapter.getCategoryFilter().equalsIgnoreCase("all")) {
						binding.cvViewAll1.performClick();
					}
				}

				// Shared tail for both the empty and non-empty branches: stop the swipe spinner
				// and remove the placeholder.
				binding.swipeRefresh.setRefreshing(false);
				binding.placeholder.placeholderAnimation.cancelAnimation();
				binding.placeholder.placeholderAnimation.setVisibility(View.GONE);
				binding.placeholder.llPlaceholder.setVisibility(View.GONE);
			}

			@Override
			public void failure(APIError error) {
				binding.swipeRefresh.setRefreshing(false);
				binding.placeholder.placeholderAnimation.cancelAnimation();
				binding.placeholder.placeholderAnimation.setVisibility(View.GONE);
				// Errors only surface when the screen has nothing to show; with courses already
				// listed, the placeholder is simply hidden.
				if (LearnFragment.this.enrolledCourses == null || LearnFragment.this.enrolledCourses.size() == 0) {
					binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
					if (error.isNoInternet()) {
						binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
					} else {
						binding.placeholder.tvPlaceholder.setText(error.getMessage());
						binding.placeholder.llNoInternet.setVisibility(View.GONE);
					}
					binding.llEnrolledCourses.setVisibility(View.GONE);
				} else {
					binding.placeholder.llPlaceholder.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * API CALL FOR FEATURED CONTENT
	 */
	private void apiCallForFeaturedContent() {
		// Loads static featured feeds; the callback removes unusable items from the response list
		// itself before copying it into featuredContent.
		CommonParams params = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
		RestClient.getNewApiInterface().getUserStaticContent(params.getMap()).enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "Get_UserStaticContent_CatId", params.toString()) {
			@Override
			public void success(HomeFeedResponse homeFeedResponse) {
				// Drop feeds that have neither a title nor a question title
				Iterator<Feed> iterator = homeFeedResponse.getFeedList() != null ? homeFeedResponse.getFeedList().iterator() : new ArrayList<Feed>().iterator();
				while (iterator.hasNext()) {
					Feed f = iterator.next();
					if (TextUtils.isEmpty(f.getTitle()) && TextUtils.isEmpty(f.getQTitle())) {
						iterator.remove();
					}
				}

				// The emptiness check runs after filtering, so a response whose feeds all lacked
				// titles hides the section.
				featuredContent.clear();
				if (homeFeedResponse.getFeedList() == null || homeFeedResponse.getFeedList().size() == 0) {
					binding.llFeaturedContent.setVisibility(View.GONE);
				} else {
					featuredContent.addAll(homeFeedResponse.getFeedList());
					featuredContentAdapter.notifyDataSetChanged();
					binding.llFeaturedContent.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void failure(APIError error) {
			}
		});
	}

	/**
	 * API CALL FOR STREAK DATA
	 */
	private void apiCallForLastStreakData() {
		// Fetches the most recent streak day on record and stores it as a provider row keyed by
		// that day, which seeds history when the local table is empty.
		CommonParams params = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
		RestClient.getNewApiInterface().getLastStreakData(params.getMap()).enqueue(new ResponseResolver<DailyStreakData>(getActivity(), "LastStreakdata", params.toString()) {
			@Override
			public void success(DailyStreakData dailyStreak) {
				if (!isAdded()) {
					return;
				}

				String duration = dailyStreak.getReadTime();
				String streak = dailyStreak.getStreakcount();
				String learningdays = dailyStreak.getTotallearningdays();

				// The server date is required here because the row key and the yesterday check are
				// both derived from it.
				if (TextUtils.isEmpty(dailyStreak.getDate()) || TextUtils.isEmpty(duration) ||
						TextUtils.isEmpty(streak) || TextUtils.isEmpty(learningdays)) {
					return;
				}

				long durationInLong = 0;
				int streakInInt = 0;
				int learningDaysInInt = 0;
				if (!TextUtils.isEmpty(duration) && !duration.equalsIgnoreCase("0")) {
					durationInLong = Long.parseLong(duration);
				}
				if (!TextUtils.isEmpty(streak) && !streak.equalsIgnoreCase("0")) {
					streakInInt = Integer.parseInt(streak);
				}
				if (!TextUtils.isEmpty(learningdays) && !learningdays.equalsIgnoreCase("0")) {
					learningDaysInInt = Integer.parseInt(learningdays);
				}

				// A date that fails to parse lands in the ignored catch, so nothing is stored and
				// no label changes.
				try {
					Date date = AppConstants.isoDateFormat.parse(dailyStreak.getDate());
					String dateInString = AppConstants.underscoreDateFormat.format(date);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

					ContentValues cv = new ContentValues();
					// The row key is the server date's year and day of year, such as 2027046, so
					// each calendar day has its own key.
					cv.put("_id", calendar.get(Calendar.YEAR) * 1000 + dayOfYear);
					cv.put("date", dateInString);
					cv.put("duration", durationInLong);
					cv.put("streak_count", streakInInt);
					cv.put("longest_streak", 0);
					cv.put("total_learning_days", learningDaysInInt);

					Uri uri = null;
					if (getActivity() != null) {
						uri = getActivity().getContentResolver().insert(StreakContract.DailyStreaks.CONTENT_URI, cv);
					}
					if (uri != null) {
						Logger.error(TAG, "Uri: " + uri);
					}

					// The streak label is shown only when the last recorded day is exactly one day
					// before now, formatted the same ISO way, meaning the streak is still
					// unbroken.
					String previousDate = AppConstants.isoDateFormat.format(new Date(System.currentTimeMillis() - 86400000L));
					if (streakInInt != 0 && previousDate.equals(dailyStreak.getDate())) {
						binding.tvStreakText.setText(String.format("%s Day Streak", streak));
						binding.tvStreakText.setVisibility(View.VISIBLE);
						binding.streakActivation.tvStreakDays.setVisibility(View.GONE);
						binding.streakProgress.llStreakView.setVisibility(View.GONE);
					}
				} catch (Exception ignored) {
				}
			}

			@Override
			public void failure(APIError error) {
			}
		});
	}

	/**
	 * API CALL FOR GETTING CONTENT LEVEL
	 */
	private void apiCallForLevelDetails() {
		// Reads the user's content and test totals, caches them in "user_level" preferences and
		// updates the in-memory counters that gate the activation checklist.
		CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
			.add("token", userCacheManager.getToken()).add("UserId", userCacheManager.getUserId()).build();
		RestClient.getNewApiInterface().getUserLevelDetails(params.getMap()).enqueue(new ResponseResolver<LevelDetails>(getActivity(), "UserLevelDetails", params.toString()) {
			@SuppressLint("ApplySharedPref")
			@Override
			public void success(LevelDetails levelDetails) {
				// Each put uses its own editor and commit, so each value is written synchronously
				// before the next.
				levelPreferences.edit().putInt("content", levelDetails.getConRead()).commit();
				levelPreferences.edit().putInt("test", levelDetails.getTestAttempted()).commit();
				if (levelDetails.getNewLevel() != null) {
					levelPreferences.edit().putInt("correct_answers", levelDetails.getNewLevel().getCorrectAnswers()).commit();
				}
				contentCount = levelDetails.getConRead();
				testCount = levelDetails.getTestAttempted();
				// The total correct count from the response replaces the field, while the cached
				// preference holds the new level's correct answers; both feed the level-up card.
				correctQuestions = levelDetails.getTotalCorrectQuestions();
			}

			@Override
			public void failure(APIError error) {
			}
		});
	}

	/**
	 * API CALL FOR OFFLINE NOTIFICATIONS
	 */
	private void apiCallForOfflineNotifications() {
		// Requests offline notifications for category "0", caches them as JSON and sets an alarm
		// for the first one at its own time.
		CommonParams commonParams = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").add("catId", "0").build();
		RestClient.getNewApiInterface().getOfflineNotifications(commonParams.getMap()).enqueue(new ResponseResolver<OfflineNotificationObject>(getActivity(), "GetNotification_offline", commonParams.toString()) {
			@Override
			public void success(OfflineNotificationObject offlineNotification) {
				if (!isAdded()) {
					return;
				}
				if (offlineNotification.getOfflineNotifications().size() != 0) {
					// A LinkedHashSet drops entries that are equal by OfflineNotification's
					// equality while keeping first-seen order, so index 0 is still the earliest
					// listed item.
					LinkedHashSet<OfflineNotification> hashSet = new LinkedHashSet<>(offlineNotification.getOfflineNotifications());
					offlineNotification.getOfflineNotifications().clear();
					offlineNotification.setOfflineNotifications(new ArrayList<>(hashSet));
					String strOfflineNotification = gson.toJson(offlineNotification.getOfflineNotifications());
					notificationPreferences.edit().putString("offline_data", strOfflineNotification).apply();

					// Only a time that fails to parse with "MM/dd/yyyy hh:mm:ss a" in US locale is
					// caught; the list stays cached but no alarm is set.
					try {
						OfflineNotification notification = offlineNotification.getOfflineNotifications().get(0);
						DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
						// Index 1 is recorded as the next entry, since entry 0 is scheduled right
						// here.
						defaultPreferences.edit().putInt("next_notification_index", 1).apply();

						Intent intent = new Intent(getActivity(), OfflineNotificationPublisher.class);
						intent.putExtra("link", notification.getLinks());
						intent.putExtra("desc", notification.getDescription());
						intent.putExtra("title", notification.getTitle());
						intent.putExtra("image", notification.getImg());
						intent.putExtra("type", notification.getType());
						intent.putExtra("name", notification.getNotificationTypeName());

						Date dateTime = dateFormat.parse(notification.getTime());
						// Request code 600 identifies this alarm; cancelling a PendingIntent with
						// the same code and target before set replaces any earlier one, and
						// FLAG_ONE_SHOT lets it fire once.
						PendingIntent pIntent = PendingIntent.getBroadcast(getActivity(), 600, intent, PendingIntent.FLAG_ONE_SHOT);
						AlarmManager am = null;
						if (getActivity() != null) {
							am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
						}
						if (am != null) {
							am.cancel(pIntent);
							am.set(AlarmManager.RTC_WAKEUP, dateTime.getTime(), pIntent);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void failure(APIError error) {
			}
		});
	}

	/**
	 * API CALL FOR OLD RECOMMENDATIONS (POPULAR CONTENT AND TESTS)
	 */
	private void apiCallForOldRecommendations() {
		// Loads the popular content and test lists passed as "trending_content" and "popular_test"
		// extras when the full recommendation screens open.
		CommonParams commonParams = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
		RestClient.getNewApiInterface().getOldRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations_Old", commonParams.toString()) {
			@Override
			public void success(Recommendation recommendation) {
				if (!isAdded()) {
					return;
				}
				popularContent.clear();
				if (recommendation.getContent() != null && recommendation.getContent().size() != 0) {
					popularContent.addAll(recommendation.getContent());
				}
				popularTest.clear();
				if (recommendation.getTest() != null && recommendation.getTest().size() != 0) {
					popularTest.addAll(recommendation.getTest());
				}
			}

			@Override
			public void failure(APIError error) {
			}
		});
	}


    // Loads recently viewed content, caches it and shows it with the trailing "see more" tile.
    private void apiCallForRecentlyViewed() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "<API_KEY>")
                .add("token", userCacheManager.getToken())
                .build();
        RestClient.getNewApiInterface()
                .getRecentlyViewedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Recent_ViewedContent", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Content> contentList) {
                        if (!isAdded())
                            return;
                        if (contentList == null || contentList.size() == 0) {
                            binding.llRecentlyViewed.setVisibility(View.GONE);
                            return;
                        }
                        insertIntoDB("recently_viewed", gson.toJson(contentList));
                        recentlyViewedArrayList.clear();
                        recentlyViewedArrayList.addAll(contentList);
                        // The empty Content appended last is the tile that openRecentlyViewedItem
                        // treats as "see more".
                        recentlyViewedArrayList.add(new Content());
                        binding.llRecentlyViewed.setVisibility(View.VISIBLE);
                        recentlyViewedContentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(APIError error) {
                        // A failed refresh keeps whatever was already shown, including the cached
                        // list from the view model.
                        if (recentlyViewedArrayList == null || recentlyViewedArrayList.size() == 0)
                            binding.llRecentlyViewed.setVisibility(View.GONE);
                    }
                });
    }

    // Posts the recommend score with feedback type 1 and a fixed app version string; success sets
    // "recommend_rating_given", which keeps the scale hidden on later views.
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
                .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "SaveUserFeedbackData", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage commonResponse) {
                        defaultPreferences.edit().putBoolean("recommend_rating_given", true).apply();
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    // Main recommendation call. It fills the content, test and course sections, schedules a weekly
    // notification whenever the top item changes, then chains apiCallForRecommendedContent, which
    // in turn leads to the activation box redraw.
    private void apiCallForRecommendations() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .build();
        RestClient.getNewApiInterface()
                .getRecommendations(commonParams.getMap())
                .enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
                    @Override
                    public void success(Recommendation recommendation) {
                        if (!isAdded())
                            return;

                        // recommendedContent keeps only real items, while the response list gets
                        // the extra tile and backs the adapter; the two lists must stay apart
                        // because size-based checks use different lengths.
                        recommendedContent.clear();
                        if (recommendation.getContent() == null || recommendation.getContent().size() == 0) {
                            binding.llRecommendedContent.setVisibility(View.GONE);
                        } else {
                            binding.whatToDo.ivReadDoc.setVisibility(View.VISIBLE);
                            insertIntoDB("recommended_content", new Gson().toJson(recommendation.getContent()));
                            recommendedContent.addAll(recommendation.getContent());
                            // Appending the empty item after copying means the adapter's last
                            // position is the "see more" tile and recommendedContent stays clean
                            // for the extras.
                            recommendation.getContent().add(new Content());
                            binding.llRecommendedContent.setVisibility(View.VISIBLE);
                            GridLayoutManager staggaredGridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                            binding.rvRecommendedContent.setLayoutManager(staggaredGridLayoutManager);
                            // A new adapter is built on each response. Its click uses the response
                            // list, so position size minus 1 is the tile that opens the full list.
                            mContentRecyclerAdapter = new ContentAdapter3(getActivity(), recommendation.getContent(), (view, position) -> {
                                if (!isAdded())
                                    return;
                                if (position == recommendation.getContent().size() - 1) {
                                    Bundle extras = new Bundle();
                                    extras.putString("recommended_content", gson.toJson(recommendedContent));
                                    extras.putString("trending_content", gson.toJson(popularContent));
                                    final Intent intent = new Intent(getActivity(), RecommendedDocActivity.class).putExtras(extras);
                                    startActivity(intent);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Clicked_Index", String.valueOf(position));
                                    firebaseAnalytics.logEvent("Learn_Screen_RecommContent_Click", bundle);
                                    Content content = recommendation.getContent().get(position);
                                    Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                                    Bundle extras = new Bundle();
                                    extras.putLong("conId", content.getConId());
                                    extras.putString("contentType", content.getType());
                                    extras.putString("click_src", "Learn Tab Recommended Content");
                                    extras.putString("click_src_name", "Learn Tab");
                                    intent.putExtras(extras);
                                    startActivity(intent);
                                    AppUtils.trackContentClick(getActivity(), "Learn Tab Recommended Content", content.getType());
                                }
                            });
                            binding.rvRecommendedContent.setAdapter(mContentRecyclerAdapter);
                            // The first item is compared as JSON with the last one saved under
                            // "weekly_content"; a change of any field reschedules the Wednesday
                            // notification, so the same item never reschedules it.
                            final Content content = recommendation.getContent().get(0);
                            String currentContent = new Gson().toJson(content);
                            final String prePopularDoc = defaultPreferences.getString("weekly_content", "");
                            if (TextUtils.isEmpty(prePopularDoc) || !currentContent.equalsIgnoreCase(prePopularDoc)) {
                                defaultPreferences.edit().putString("weekly_content", currentContent).apply();
                                scheduleContentNotification(getActivity(), content);
                            }
                        }

                        recommendedTest.clear();
                        if (recommendation.getTest() == null || recommendation.getTest().size() == 0) {
                            binding.llRecommendedTests.setVisibility(View.GONE);
                            // With no tests, an empty JSON array is stored under
                            // "recommended_tests" so readers of that key see no tests.
                            String newRecommendedTestsJSON = gson.toJson(new ArrayList<>());
                            defaultPreferences.edit().putString("recommended_tests", newRecommendedTestsJSON).apply();
                        } else {
                            insertIntoDB("recommended_test", new Gson().toJson(recommendation.getTest()));
                            recommendedTest.addAll(recommendation.getTest());
                            // Same tile trick as for content: the test list gets a trailing empty
                            // Test for "see more".
                            recommendation.getTest().add(new Test());
                            binding.llRecommendedTests.setVisibility(View.VISIBLE);
                            binding.whatToDo.ivTakeTest.setVisibility(View.VISIBLE);
                            GridLayoutManager staggaredGridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
                            binding.rvRecommendedTests.setLayoutManager(staggaredGridLayoutManager);
                            mTestRecyclerAdapter = new RecommendedTestsAdapter(getActivity(), recommendation.getTest(), (view, position) -> {
                                if (!isAdded())
                                    return;
                                // The last position is the appended tile and opens the full
                                // recommended test screen with the real lists as JSON extras.
                                if (position == recommendation.getTest().size() - 1) {
                                    Bundle extras = new Bundle();
                                    extras.putString("recommended_test", gson.toJson(recommendedTest));
                                    extras.putString("popular_test", gson.toJson(popularTest));
                                    Intent intent = new Intent(getActivity(), RecommendedTestActivity.class).putExtras(extras);
                                    startActivity(intent);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Clicked_Index", String.valueOf(position));
                                    firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Click", bundle);
                                    Test test = recommendation.getTest().get(position);
                                    IntentNavigator.openTestInstructions(getActivity(), test.getId(), "", test.getCourseId());
                                }
                            });
                            binding.rvRecommendedTests.setAdapter(mTestRecyclerAdapter);

                            // set popular test notification
                            final Test test = recommendation.getTest().get(0);
                            // The top test is tracked under "weekly_test" the same way; only a
                            // changed JSON string reschedules the Sunday notification.
                            String currentTest = new Gson().toJson(test);
                            final String prePopularTest = defaultPreferences.getString("weekly_test", "");
                            if (TextUtils.isEmpty(prePopularTest) || !currentTest.equalsIgnoreCase(prePopularTest)) {
                                defaultPreferences.edit().putString("weekly_test", currentTest).apply();
                                scheduleTestNotification(getActivity(), test);
                            }
                        }

                        // Courses get no tile. The first course, tracked under "weekly_course",
                        // drives the Friday notification.
                        recommendedCourses.clear();
                        if (recommendation.getCourses() == null || recommendation.getCourses().size() == 0) {
                            binding.cvExploreAllCourses.setVisibility(View.GONE);
                        } else {
                            recommendedCourses.addAll(recommendation.getCourses());
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            binding.rvRecommendedCourses.setLayoutManager(mLayoutManager);
                            binding.rvRecommendedCourses.setAdapter(new CourseAdapter4(getActivity(), false, recommendation.getCourses(), (view, position) -> {
                                if (!isAdded())
                                    return;
                                Course course = recommendation.getCourses().get(position);
                                IntentNavigator.openCourse(getActivity(), course.getCourseId());
                            }));

                            // set popular course notification
                            final Course course = recommendation.getCourses().get(0);
                            String currentCourse = new Gson().toJson(course);
                            final String prePopularCourse = defaultPreferences.getString("weekly_course", "");
                            if (TextUtils.isEmpty(prePopularCourse) || !currentCourse.equalsIgnoreCase(prePopularCourse)) {
                                defaultPreferences.edit().putString("weekly_course", currentCourse).apply();
                                scheduleCourseNotification(getActivity(), course);
                            }
                        }

                        // The next call is chained here so activationContent and, after it,
                        // showDynamicTest are loaded only after recommendedTest is filled;
                        // setUpUserActivationBox needs all three.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(() -> {
                                apiCallForRecommendedContent();
                            });
                    }

                    // On failure every recommendation section is hidden, and the chain to the
                    // activation box does not run from here.
                    @Override
                    public void failure(APIError error) {
                        binding.llRecommendedContent.setVisibility(View.GONE);
                        binding.llRecommendedCourses.setVisibility(View.GONE);
                        binding.llRecommendedTests.setVisibility(View.GONE);
                        binding.llNewCourses.setVisibility(View.GONE);
                        binding.llRecentContent.setVisibility(View.GONE);
                        binding.llRecentTests.setVisibility(View.GONE);
                    }
                });
    }

    // Loads the content list that decides whether the document and video steps appear in the
    // checklist, then asks whether the dynamic test step is offered.
    private void apiCallForRecommendedContent() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .build();
        RestClient.getNewApiInterface()
                .getRecommendedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Recommendations_ContentOnly", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Content> list) {
                        if (!isAdded())
                            return;
                        activationContent.clear();
                        if (list.size() != 0)
                            activationContent.addAll(list);
                        // Posting to the UI thread keeps the next request start on the main thread
                        // as the others are.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(() -> {
                                apiCallToShowHideDynamicTestButton();
                            });
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    // Loads partner courses, caches them under "top_classes" and records whether any exist in
    // "partner_courses_available".
    private void apiCallForTopClasses() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .build();
        RestClient.getNewApiInterface()
                .getTopClasses(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "TopClasses", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Course> list) {
                        insertIntoDB("top_classes", new Gson().toJson(list));
                        defaultPreferences.edit().putBoolean("partner_courses_available", list.size() != 0).apply();
                        if (list.size() == 0) {
                            binding.llPartnerCourses.setVisibility(View.GONE);
                        } else {
                            binding.llPartnerCourses.setVisibility(View.VISIBLE);
                            // The click lambda bounds-checks the position against this response's
                            // list before opening the course.
                            binding.rvPartnerCourses.setAdapter(new CourseAdapter5(list, (view, position) -> {
                                if (position > -1 && position < list.size()) {
                                    firebaseAnalytics.logEvent("LearnScr_PartnerCourses_Click", null);
                                    Course course = list.get(position);
                                    IntentNavigator.openCourse(getActivity(), course.getCourseId());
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

    // Fetches weak topics for all courses and all days, keeps at most five, and caches them with a
    // timestamp for showWeakTopics.
    private void apiCallForWeakTopics() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .add("courseId", "0")
                .add("days", 0).build();
        RestClient.getNewApiInterface()
                .getWeakTopics(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<WeakTopic>>(getActivity(), "User_WeakSections", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<WeakTopic> list) {
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        if (list == null || list.size() == 0) {
                            binding.llWeakTopics.setVisibility(View.GONE);
                            return;
                        }

                        // subList is copied into a new ArrayList so the cached and displayed list
                        // does not stay tied to the full response.
                        if (list.size() > 5)
                            list = new ArrayList<>(list.subList(0, 5));
                        Date date = new Date(System.currentTimeMillis());
                        // The "MMM/dd/yyyy hh:mm:ss a" pattern in US locale must match the one
                        // showWeakTopics uses to parse this timestamp.
                        SimpleDateFormat formatter = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
                        String currentDateandTime = formatter.format(date);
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

    // Fetches the user's own coupon code, shows it in the referral card and stores it in the
    // cached user data.
    private void apiCallToCreateCouponCode() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .build();
        RestClient.getNewApiInterface()
                .getUserSpecificCouponCode(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "GetUserSpecificCouponCode",
                        commonParams.toString()) {
                    @Override
                    public void success(StatusMessage restResponse) {
                        // An empty message leaves both the card text and the stored user data
                        // unchanged.
                        if (TextUtils.isEmpty(restResponse.getMessage()))
                            return;

                        String code = "or Share Code: " + AppUtils.toSpanned("<b>" + restResponse.getMessage() + "<b>");
                        SpannableString spannable = new SpannableString(code);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), 13, code.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        binding.referral.tvShareCode.setText(spannable);
                        binding.referral.tvShareCode.setMovementMethod(LinkMovementMethod.getInstance());
                        // Without cached user data the code is shown but not saved.
                        UserData userData = userCacheManager.getUserData();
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

    // Asks whether the dynamic test step should be offered, then redraws the activation box with
    // that answer.
    private void apiCallToShowHideDynamicTestButton() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "<API_KEY>")
                .build();

        RestClient.getNewApiInterface()
                .showDynamicTest(commonParams.getMap())
                .enqueue(new ResponseResolver<ShowDynamicTest>(getActivity(), "DynamicTest_show", commonParams.toString()) {
                    @Override
                    public void success(ShowDynamicTest restResponse) {
                        if (!isAdded())
                            return;
                        // The answer is stored before the redraw because setUpUserActivationBox
                        // adds or removes the dynamic test key from this flag.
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
     * returns no cursor or no rows are collected and sent to a single CourseDetailsTask. Every
     * returned cursor is closed here.
     */
    private void checkAndDownloadCourses(ArrayList<Course> coursesArray) {
        try {
            int ln = coursesArray.size();
            if (ln > 5)
                ln = 5;
            ArrayList<String> idList = new ArrayList<>();
            for (int i = 0; i < ln; i++) {
                String bookmarkId = coursesArray.get(i).getCourseId();
                Uri builtUri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, bookmarkId);
                String[] projection = {"_id", "course_id"};
                Cursor c = null;
                if (getActivity() != null) {
                    c = getActivity().getContentResolver().query(builtUri, projection, null, null, null);
                }
                // courses not yet stored locally are queued for download
                if (c == null || c.getCount() == 0)
                    idList.add(bookmarkId);
                if (c != null)
                    c.close();
            }
            if (idList.size() != 0) {
                String authToken = userCacheManager.getToken();
                // The task receives only the ids missing locally, in the order of the course list.
                CourseDetailsTask courseDetailsTask = new CourseDetailsTask(mContext, authToken);
                String[] array = idList.toArray(new String[0]);
                courseDetailsTask.execute(array);
            }
        } catch (Exception e) {
        }
    }


    // Factory for the fragment. onCreateView reads "scrollTo" and "isSubscribed" from this bundle;
    // when any bundle is set, a missing "isSubscribed" reads as false and overrides the cached
    // subscription state.
    public static LearnFragment getInstance(Bundle bundle) {
        LearnFragment frag = new LearnFragment();
        frag.setArguments(bundle);
        return frag;
    }

    // Shares the invite text. Type 0 opens a chooser, while 1 and 2 pin the intent to a fixed app
    // package; when nothing resolves a toast is shown. Only types 0 and 1 log an analytics event.
    private void createShareIntent(int shareType) {
        String shareBody = getString(R.string.invite_link);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        PackageManager pm = mContext.getPackageManager();
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", "Learn Screen");
        switch (shareType){
            case 0:
                firebaseAnalytics.logEvent("Share_with_friend_share", bundle);
                if (shareIntent.resolveActivity(pm) != null) {
                    startActivity(Intent.createChooser(shareIntent, "Share using"));
                } else
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                break;
            case 1:
                firebaseAnalytics.logEvent("Share_with_friend_whatsapp", bundle);
                // setPackage limits resolution to that single app, so resolveActivity returns null
                // when it is not installed.
                shareIntent.setPackage("com.whatsapp");
                if (shareIntent.resolveActivity(pm) != null) {
                    startActivity(shareIntent);
                } else
                    Toast.makeText(mContext, "WhatsApp application not installed.", Toast.LENGTH_LONG).show();
                break;
            case 2:
                shareIntent.setPackage("com.facebook.katana");
                if (shareIntent.resolveActivity(pm) != null) {
                    startActivity(shareIntent);
                } else
                    Toast.makeText(mContext, "Facebook application not installed.", Toast.LENGTH_LONG).show();
                break;
        }
    }

    // Writes "dontaskagain" to the app-rater preferences.
    private void doNotShowAgain() {
        SharedPreferences.Editor editor = appRaterPreferences.edit();
        editor.putBoolean("dontaskagain", true);
        editor.apply();
    }

    // Loads streak data. When the local table already has rows only today's figures are fetched;
    // when it is empty the last streak day is also fetched to seed history. A null cursor counts
    // as empty.
    private void fetchDailyData(){
        if (!isAdded() || getActivity() == null) return;
        String[] projection = {"date", "duration", "streak_count", "total_learning_days"};
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        // Only the row count is used; the cursor is closed on both branches.
        Cursor c = getActivity().getContentResolver().query(StreakContract.DailyStreaks.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        if (c != null && c.getCount() > 0) {
            // Earlier days are already stored, only today's data is needed
            c.close();
            apiCallForCurrentDayData();
        }
        else {
            if(c!=null) c.close();
            apiCallForCurrentDayData();
            apiCallForLastStreakData();
        }
    }

    // Schedules two course reminders for a new user. Separate request codes 3464 and 3536 let both
    // alarms exist together, and cancelling each first replaces an earlier alarm with the same
    // code.
    private void forceOpenCourseNotification(Context context, Course course, Course course2) {
        // first notification after 10 min
        Intent courseIntent = new Intent(context, CourseActivity.class);
        Intent myIntent = new Intent(context, MyNotificationPublisher.class);
        myIntent.putExtra("courseId", course.getCourseId());
        myIntent.putExtra("intent", courseIntent);
        myIntent.putExtra("title", "Recommended Course for You!");
        myIntent.putExtra("text", course.getTitle());
        myIntent.putExtra("icon", R.drawable.course_noti);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3464, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 60 × 10000 = 600,000 ms, which is 10 minutes from now.
        long futureInMillis = System.currentTimeMillis() + (60) * 10000;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
        }

        if (course2 != null) {
            // second notification after 60 min
            Intent courseIntent2 = new Intent(context, CourseActivity.class);
            Intent myIntent2 = new Intent(context, MyNotificationPublisher.class);
            myIntent2.putExtra("courseId", course2.getCourseId());
            myIntent2.putExtra("intent", courseIntent2);
            myIntent2.putExtra("title", "Recommended Course for You!");
            myIntent2.putExtra("text", course2.getTitle());
            myIntent2.putExtra("icon", R.drawable.course_noti);

            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 3536, myIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
            // 120 × 30000 = 3,600,000 ms, which is 60 minutes from now.
            long futureInMillis2 = System.currentTimeMillis() + (120) * 30000;
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent2);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis2, pendingIntent2);
            }
        }
    }

    // Returns the first checklist key, in map order, whose default preference is still false, or
    // an empty string when all are done. With keys read_doc, attempt_test and explore_course and
    // only read_doc done, it returns attempt_test.
    private String getNextFalsePref(){
        for (String sp : activationPrefsMap.keySet()) {
            if(!defaultPreferences.getBoolean(sp, false)){
                return sp;
            }
        }
        return "";
    }

    // Counts map keys whose default preference is true; values stored in the map itself are not
    // consulted.
    private int getNumberOfTruePrefs(){
        int i = 0;
        for (String sp : activationPrefsMap.keySet()) {
            if(defaultPreferences.getBoolean(sp, false)){
                i++;
            }
        }
        return i;
    }

    private Intent getTelegramInt(Context context, String telegramLink){
        boolean isAppInstalled;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo("org.telegram.messenger", 0);
            isAppInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
            try {
                PackageManager packageManager = context.getPackageManager();
                packageManager.getPackageInfo("org.thunderdog.challegram", 0);
                isAppInstalled = true;
            }
            catch (PackageManager.NameNotFoundException ex) {
                isAppInstalled = false;
            }
        }
        if (isAppInstalled) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
        }
        else
            return new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
    }

    // Upserts a JSON list into the offline list table keyed by list name: the name is appended to
    // the content URI to test for an existing row, which is then updated, otherwise a new row is
    // inserted at the base URI. UserListViewModel loads these rows by the same names.
    private void insertIntoDB(String listName, String jsonData) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("list_name", listName);
            contentValues.put("list_data", jsonData);

            String[] projection = {"list_name"};
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;

            // The name is part of the URI, so both the query and the update address only that
            // list's row.
            Uri table = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, listName);

            Cursor c = null;
            if (getActivity() != null){
                c = getActivity().getContentResolver().query(table, projection, selection, selectionArgs, sortOrder);
            }
            // An update is made only when the query found rows; a null cursor, as when the
            // activity is gone, goes to the insert branch.
            if (c != null && c.getCount() != 0) {
                c.close();
                String whereClause = null;
                String[] whereArgs = null;
                //Update Table as entry already exists
                getActivity().getContentResolver().update(table, contentValues, whereClause, whereArgs);
            } else {
                // Exceptions from the provider are caught below and only logged, so a failed cache
                // write never reaches the caller.
                if (c != null) c.close();
                if (getActivity() != null) {
                    getActivity().getContentResolver().insert(ContentPageContract.DiscussOffline.CONTENT_URI, contentValues);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Fewer than four tests attempted opens the recommended tests; from four on, the unattempted
    // test screen.
    private void openTestScreen(View v){
        if(testCount<4)
            startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
        else
            startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
    }

    private void hideRecommendScale(){
        recommend_scale.setVisibility(View.GONE);
    }

    // Swipe-to-refresh handler. The category selection and filter are reset to "all" first so the
    // reloaded enrolled list is not filtered and the enrolled callback does not trigger View All.
    private void refreshAllSections() {
        apiCallForRecentlyViewed();
        courseCategoryAdapter.setSelectedPosition(0);
        enrolledCourseAdapter.setCategoryFilter("all");
        apiCallForEnrolledCourses();
        apiCallForRecommendations();
        // Level details are fetched again only while either counter is still unknown.
        if (contentCount == -1 || testCount == -1)
            apiCallForLevelDetails();
        showWeakTopics();
        fetchDailyData();
        loadBannerAdDataFromCache();
        apiCallForTopClasses();
    }

    // Logs each scroll depth and each section coming into view once
    private void trackScrollMilestones(NestedScrollView mScroll, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // This is the scroll offset as a percentage of the scroll range, the content height minus
        // the viewport height. For example, scrollY 600 over a range of 2000 gives 30, which falls
        // in the 25 band.
        double scrollYPercentage = ((double)scrollY / (mScroll.getChildAt(0).getHeight() - mScroll.getHeight())) * 100f;
        Bundle bundle = null;
        // The bands do not overlap, and each milestone fires once: a jump from 10 to 60 percent
        // logs only the 50 event, and scrolling back later can still log 25.
        if (scrollYPercentage >= 25 && scrollYPercentage < 50 && !scroll25) {
            scroll25 = true;
            firebaseAnalytics.logEvent("Learn_Screen_25_Scroll", bundle);
        } else if (scrollYPercentage >= 50 && scrollYPercentage < 100 && !scroll50) {
            scroll50 = true;
            firebaseAnalytics.logEvent("Learn_Screen_50_Scroll", bundle);
        } else if (scrollYPercentage >= 100 && !scroll100) {
            scroll100 = true;
            firebaseAnalytics.logEvent("Learn_Screen_100_Scroll", bundle);
        }

        // Each getLocalVisibleRect call returns true when any part of that section is on screen;
        // its flag then stops repeat events.
        Rect rect = new Rect();
        binding.mScroll.getHitRect(rect);
        boolean localVisibleRect = binding.llRecentlyViewed.getLocalVisibleRect(rect);
        if (localVisibleRect && !recentlyViewed) {
            recentlyViewed = true;
            firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Visibl", bundle);
        }
        localVisibleRect = binding.llEnrolledCourses.getLocalVisibleRect(rect);
        if (localVisibleRect && !enrolledCoursesViewed) {
            enrolledCoursesViewed = true;
            firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Visible", bundle);
        }
        localVisibleRect = referral.getLocalVisibleRect(rect);
        if (localVisibleRect && !referralViewed) {
            referralViewed = true;
            firebaseAnalytics.logEvent("LearnScr_invite_friend_view", bundle);
        }
        localVisibleRect = binding.tvStreakText.getLocalVisibleRect(rect);
        if (localVisibleRect && !streakTextViewed) {
            streakTextViewed = true;
            firebaseAnalytics.logEvent("LearnScr_streaks_view", bundle);
        }
        localVisibleRect = binding.cvExploreAllCourses.getLocalVisibleRect(rect);
        if (localVisibleRect && !viewAllViewed) {
            viewAllViewed = true;
        }
        localVisibleRect = binding.streakProgress.cvStreak.getLocalVisibleRect(rect);
        if (localVisibleRect && !streakCardViewed) {
            streakCardViewed = true;
            firebaseAnalytics.logEvent("LearnScr_streak_progress_view", bundle);
        }
        localVisibleRect = binding.cvOtherOptions.getLocalVisibleRect(rect);
        if (localVisibleRect && !otherOptionsViewed) {
            otherOptionsViewed = true;
            firebaseAnalytics.logEvent("LearnScr_other_options_view", bundle);
        }
        localVisibleRect = binding.valmerixMoney.cardView.getLocalVisibleRect(rect);
        if (localVisibleRect && !emoneyViewed) {
            firebaseAnalytics.logEvent("LearnScr_Emoney_view", bundle);
            emoneyViewed = true;
        }
        localVisibleRect = binding.llWeakTopics.getLocalVisibleRect(rect);
        if (localVisibleRect && !weakTopicsViewed) {
            firebaseAnalytics.logEvent("LearnScr_improve_weakness_view", bundle);
            weakTopicsViewed = true;
        }
        localVisibleRect = binding.llPartnerCourses.getLocalVisibleRect(rect);
        if (localVisibleRect && !partnerCoursesViewed) {
            firebaseAnalytics.logEvent("LearnScr_PartnerCourses_View", bundle);
            partnerCoursesViewed = true;
        }
    }

    // Scrolls so the referral card sits at the top, using its offset inside the container plus the
    // container's own top, then triggers its refer button, which fetches the coupon and opens
    // sharing.
    private void scrollToReferral(){
        int offsetTop = binding.llContainer.getTop() + referral.getTop();
        binding.mScroll.scrollTo(0, offsetTop);
        binding.referral.tvRefer.performClick();
    }

    // Opens the payment screen with e-money applied, passing the current category and the card's
    // wallet text as the ad text.
    private void openEmoneyPayment(View view){
        AppUtils.logInfinityScreenView(getActivity(), "Learn Tab Total EMoney");
        String eventName = "LearnScr_Emoney_click";
        firebaseAnalytics.logEvent(eventName, null);

        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab ValmeRix Money");
        bundle.putString("ad_text", binding.valmerixMoney.tvApplyWallet.getText().toString());
        bundle.putBoolean("apply_emoney", true);
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // The position indexes enrolledCourses directly, so the adapter's rows must be in that list's
    // order.
    private void openEnrolledCourse(View view, int position) {
        Course item = enrolledCourses.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("Clicked_Index", String.valueOf(position));
        firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Click", bundle);
        IntentNavigator.openCourse(getActivity(), item.getCourseId());
    }

    // Handles taps on the recently viewed row; the last index is the appended tile and opens the
    // full document list with viewed set.
    private void openRecentlyViewedItem(View view, int position) {
        if(!isAdded()) return;
        if (position == recentlyViewedArrayList.size() - 1) {
            Bundle args = new Bundle();
            args.putString("recommended_content", gson.toJson(recommendedContent));
            args.putString("trending_content", gson.toJson(popularContent));
            args.putBoolean("viewed", true);
            startActivity(new Intent(getActivity(), RecommendedDocActivity.class).putExtras(args));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Clicked_Index", String.valueOf(position));
            firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Click", bundle);
            Content content = recentlyViewedArrayList.get(position);
            Intent intent = new Intent(getActivity(), ContentPageActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putLong("conId", content.getConId());
            bundle1.putString("contentType", content.getType());
            bundle1.putString("click_src", "Learn Tab Recently Viewed");
            bundle1.putString("click_src_name", "Learn Tab");
            intent.putExtras(bundle1);
            startActivity(intent);
            AppUtils.logContentClick(getActivity(), "Learn Tab Recently Viewed", content.getType());
        }
    }

    // Opens course joining with all courses shown and no preset selection.
    private void openJoinNewCourse(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("default_selection", false);
        bundle.putBoolean("show_all_courses", true);
        startActivity(new Intent(getActivity(), JoinNewCourseActivity.class)
            .putExtras(bundle));
    }

    // Shows the cached enrolled list from the view model, with the same limits as the network
    // callback: under three courses adds the join prompt, up to five shows all, and more than five
    // shows six rows.
    private void showEnrolledCourses(ArrayList<Course> courses) {
        if (courses != null && courses.size() != 0) {
            enrolledCourses.clear();
            enrolledCourses.addAll(courses);

            int size = 0;

            if (enrolledCourses.size() < 3) {
                size = enrolledCourses.size();

                binding.cvCourseCleaning.setVisibility(View.VISIBLE);
                binding.ivCourseCleaning.setImageResource(R.drawable.ic_course_cleaning);
                binding.tvCourseMessage.setText(R.string.less_courses);
                binding.btnEnroll.setText(R.string.join_more_courses);
                binding.btnEnroll.setOnClickListener(view -> openJoinNewCourse(view));
            } else if (enrolledCourses.size() <= 5) {
                size = enrolledCourses.size();
                binding.cvViewMore1.setVisibility(View.GONE);
                binding.cvViewAll1.setVisibility(View.GONE);
            } else {
                // The sixth row, index 5, is marked disabled as a preview; cvViewMore1 re-enables
                // it and shows the full list. With 8 courses the button reads "View 3 more".
                size = 6;

                int more = enrolledCourses.size()-5;
                binding.cvViewMore1.setVisibility(View.VISIBLE);
                binding.tvViewMore1.setText("View "+more+" more");
                enrolledCourses.get(5).setRowEnabled(false);
                binding.cvViewAll1.setVisibility(View.GONE);
            }
            enrolledCourseAdapter.setCount(size);
            enrolledCourseAdapter.notifyDataSetChanged();
            binding.llEnrolledCourses.setVisibility(View.VISIBLE);

        }
    }

    // Null or empty cache hides the section; otherwise the list is replaced and the empty tile
    // appended.
    private void showRecentlyViewed(ArrayList<Content> recentlyViewed) {
        if (recentlyViewed == null || recentlyViewed.size() == 0) {
            binding.llRecentlyViewed.setVisibility(View.GONE);
        } else {
            recentlyViewedArrayList.clear();
            recentlyViewedArrayList.addAll(recentlyViewed);
            recentlyViewedArrayList.add(new Content());
            binding.llRecentlyViewed.setVisibility(View.VISIBLE);
            recentlyViewedContentAdapter.notifyDataSetChanged();
        }
    }

    // Bounds-checked click for a cached partner course row.
    private void openPartnerCourse(ArrayList<Course> topCourses, View v, int position) {
        if (position > -1 && position < topCourses.size()) {
            firebaseAnalytics.logEvent("LearnScr_PartnerCourses_Click", null);
            Course course = topCourses.get(position);
            IntentNavigator.openCourse(getActivity(), course.getCourseId());
        }
    }

    // Shows cached partner courses; each click is routed through openPartnerCourse with this same
    // list.
    private void showPartnerCourses(final ArrayList<Course> topCourses) {
        if (topCourses.size() != 0) {
            binding.llPartnerCourses.setVisibility(View.VISIBLE);
            binding.rvPartnerCourses.setAdapter(new CourseAdapter5(topCourses, (v, position) -> openPartnerCourse(topCourses, v, position)));
        } else {
            binding.llPartnerCourses.setVisibility(View.GONE);
        }
    }

    // Opens the stored app link, or a fixed store URL when none is saved; a toast is shown when no
    // activity can handle it.
    private void openValmerixApp(View view) {
        firebaseAnalytics.logEvent("LearnScr_SwitchER_click", null);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        PackageManager packageManager = getActivity().getPackageManager();
        if(!TextUtils.isEmpty(valmerixAppLink))
            intent.setData(Uri.parse(valmerixAppLink));
        else
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent);
        } else
            Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    // Exit-dialog shortcut: closes the sheet, logs the task type and opens that step's list popup.
    private void dismissAndOpenPopup(BottomSheetDialog bottomSheetDialog, String type, String discoveryModeKey, View view) {
        bottomSheetDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle);
        openRequiredUserActivationPopup(discoveryModeKey);
    }

    // Marks the checklist done from the exit dialog; the flag and the preference both keep it from
    // being drawn again.
    private void markActivationComplete(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
        binding.userActivation.activationCompleteLayout.setVisibility(View.VISIBLE);
        activationComplete = true;
        defaultPreferences.edit().putBoolean("user_activation_complete", true).apply();
    }

    // Maps a checklist key to its readable type for analytics, then opens that step's popup. An
    // unknown key logs an empty type.
    private void onExitPopupOptionClick(BottomSheetDialog bottomSheetDialog, String discoveryModeKey, View v) {
        bottomSheetDialog.dismiss();
        String type = "";
        switch (discoveryModeKey){
            case "user_activation_explore_course" : type = "Course";
            break;
            case "user_activation_watch_video" : type = "Video";
                break;
            case "user_activation_read_doc" : type = "Document";
                break;
            case "user_activation_dynamic_test" : type = "Dynamic Test";
                break;
            case "user_activation_attempt_test" : type = "Test";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle);
        openRequiredUserActivationPopup(discoveryModeKey);
    }

    // Tap handler for a step circle in the exit dialog. A circle already white is the current one,
    // so a second tap opens its popup; otherwise every circle is reset, this one becomes current
    // and the next button is rewired to it. The connector lines are then recolored from i and
    // separatorStartNo.
    private void selectActivationOption(TextView textView,
                                        int stringId,
                                        TextView indexNumberTv,
                                        BottomSheetDialog bottomSheetDialog,
                                        String discoveryModeKey,
                                        ArrayList<TextView> indexCircleTvArray,
                                        int i,
                                        ArrayList<View> listLineArray,
                                        View separatorView,
                                        int separatorStartNo,
                                        View view) {
        textView.setText(getString(stringId));
        // White text is the marker of the current step, set on the previous tap or when the dialog
        // was built.
        if (indexNumberTv.getCurrentTextColor() == white) {
            bottomSheetDialog.dismiss();
            openRequiredUserActivationPopup(discoveryModeKey);
        } else {
            for (TextView circleTv : indexCircleTvArray) {
                circleTv.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                circleTv.setTextColor(black);
            }
            indexNumberTv.setBackgroundResource(R.drawable.ic_circle_blue);
            indexNumberTv.setTextColor(white);
            textView.setOnClickListener(v -> onExitPopupOptionClick(bottomSheetDialog, discoveryModeKey, v));
        }
        // Lines from index i minus 1 onward return to gray. The caller passes the completed step
        // count as i, so the lines of finished steps before that stay colored.
        if (i != 0) {
            for (int j = i-1; j < listLineArray.size(); j++) {
                listLineArray.get(j).setBackgroundColor(grayLighter);
            }
        }
        // The line before the tapped circle turns primary only when its index equals i, that is
        // when the tapped step is the next one after the finished steps.
        if (separatorView != null) {
            if(i!=0 && separatorStartNo==i)
                separatorView.setBackgroundColor(colorPrimary);
            else
                separatorView.setBackgroundColor(grayLighter);
        }
    }


    // Quit button of the exit dialog: logs the pending task type and finishes the host activity.
    private void onBackDialogQuit(String pageName, View view) {
        if (isAdded() && getActivity() != null) {
            Bundle eventParams = new Bundle();
            eventParams.putString("type", pageName);
            firebaseAnalytics.logEvent("Act_checklist_Exitpop_quit", eventParams);
            getActivity().finish();
        }
    }

    // Maps the checklist key to a type for the click event, then opens that step's popup.
    private void onActivationItemClick(String activationKey, View view) {
        String type = "";
        switch (activationKey){
            case "user_activation_explore_course": type = "Course"; break;
            case "user_activation_attempt_test": type = "Test"; break;
            case "user_activation_read_doc": type = "Document"; break;
            case "user_activation_watch_video": type = "Video"; break;
            case "user_activation_dynamic_test": type = "Dynamic Test"; break;
        }
        Bundle eventParams = new Bundle();
        eventParams.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_btn_click", eventParams);
        openRequiredUserActivationPopup(activationKey);
    }

    // Final congratulations tap: shows the completion layout and stores "user_activation_complete"
    // so the checklist is not drawn again.
    private void onActivationCongratsClick(View view) {
        firebaseAnalytics.logEvent("Act_checklist_congrats_btn_click", null);
        binding.userActivation.activationCompleteLayout.setVisibility(View.VISIBLE);
        activationComplete = true;
        defaultPreferences.edit().putBoolean("user_activation_complete",true).apply();
    }

    // Same selection logic as selectActivationOption, but on the activation box in the page.
    // goText takes the tapped step's label; a second tap on the white, current circle opens its
    // popup. The caller passes the finished step count as position and the tapped index as
    // activationPosition.
    private void updateActivationItemSelection(int actionTextId, TextView actionLineCircle, String activationKey, ArrayList<TextView> actionLineCircleList, int position, ArrayList<View> actionLineList, View underlineAfterCircle, int activationPosition, View circleBorder) {
        binding.userActivation.goText.setText(getString(actionTextId));
        // If the tapped circle is already current, the popup opens instead of reselecting.
        if (actionLineCircle.getCurrentTextColor()==white) {
            openRequiredUserActivationPopup(activationKey);
        } else {
            for (TextView circleDot : actionLineCircleList) {
                circleDot.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                circleDot.setTextColor(black);
            }
            actionLineCircle.setBackgroundResource(R.drawable.ic_circle_blue);
            actionLineCircle.setTextColor(white);

            binding.userActivation.goText.setOnClickListener(view -> onActivationItemClick(activationKey, view));
        }
        // Example with two steps done and the third circle tapped: position and activationPosition
        // are both 2, lines from index 1 turn gray, then the line before the tapped circle, index
        // 1, turns primary again.
        if (position != 0)
            for (int i = position - 1; i < actionLineList.size(); i++) {
                actionLineList.get(i).setBackgroundColor(grayLighter);
            }
        if (underlineAfterCircle != null) {
            if (position != 0 && activationPosition == position)
                underlineAfterCircle.setBackgroundColor(colorPrimary);
            else
                underlineAfterCircle.setBackgroundColor(grayLighter);
        }
    }

    // Opens the payment screen from the renewal card, tagging the source and passing the current
    // countdown text as ad text.
    private void onRenewClick(View view) {
        firebaseAnalytics.logEvent("LearnScr_renew_ad_click", null);
        AppUtils.trackSubscriptionSource(getActivity(), "Learn Tab Renew Reminder");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", String.valueOf(0));
        bundle.putString("source", "Learn Tab Renew Reminder");
        bundle.putString("ad_text",binding.renew.renewText.getText().toString());
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Opens the payment screen from the offer banner with the category chosen when the banner was
    // set up, then logs the click with the banner text.
    private void onInfinityAdClick(String catId, String catName, View view) {
        AppUtils.trackSubscriptionSource(getActivity(), "Learn Tab Ad");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", String.valueOf(0));
        bundle.putString("source", "Learn Tab Ad");
        bundle.putString("ad_text",binding.infinity.tvAdMainText.getText().toString());
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        Bundle eventParams = new Bundle();
        eventParams.putString("Ad_Text", binding.infinity.tvAdMainText.getText().toString());
        firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Click", eventParams);
    }

    // Loads cached banner click counts, then requests the banners. The observer may deliver after
    // the request has started, so the response filter uses whatever counts are present when it
    // runs; an empty cache keeps the current map.
    private void loadBannerAdDataFromCache() {
        UserListViewModel viewModel = new UserListViewModel(getActivity());
        viewModel.loadUserList("saved_banner_ad_click");
        viewModel.getSavedBannerAdClicks().observe(getViewLifecycleOwner(), result -> {
            if (result!=null && result.size()!=0) this.bannerAdClickCount = result;
        });
        // Called after the observer is registered, so later banner filtering can see the cached
        // counts if they arrive first.
        apiCallForBannerAdsList();
    }

    // Opens the payment screen from the pricing card with the category set at banner setup.
    private void onValmeRixPricingClick(String catId, String catName, View v) {
        AppUtils.trackSubscriptionSource(getActivity(), "Learn Tab ValmeRix Pricing");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", String.valueOf(0));
        bundle.putString("source", "ValmeRix Pricing Learn Tab");
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        firebaseAnalytics.logEvent("LearnTab_valmerix_pricing_text_ad", null);
    }

    // Same payment launch from the per-month banner, logged under its own event.
    private void onPerMonthPricingClick(String catId, String catName, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", String.valueOf(0));
        bundle.putString("source", "ValmeRix Pricing Learn Tab");
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        firebaseAnalytics.logEvent("Learn_PerMonthPricing_click", null);
    }

    // Referral demo share button: closes the dialog, then opens the system chooser.
    private void onReferralShareClick(View v) {
        firebaseAnalytics.logEvent("Share_popup1_share", null);
        if (alertDialog != null) alertDialog.dismiss();
        createShareIntent(0);
    }

    private void onReferralWhatsappClick(View v) {
        firebaseAnalytics.logEvent("Share_popup1_whatsapp", null);
        if (alertDialog != null) alertDialog.dismiss();
        createShareIntent(1);
    }

    private void onReferralCancelClick(View v) {
        firebaseAnalytics.logEvent("Share_popup1_cancel", null);
        if (alertDialog != null) alertDialog.dismiss();
    }

    // Share dialog buttons close the current dialog before opening the chosen share path.
    private void onShareOptionClick0(View v) {
        alertDialog.dismiss();
        createShareIntent(0);
    }

    private void onShareOptionClick1(View v) {
        alertDialog.dismiss();
        createShareIntent(1);
    }

    private void onShareDialogDismiss(View view) {
        alertDialog.dismiss();
    }

    // Opens a list popup for one checklist step. Each row click closes it, marks the step done in
    // both the map and default preferences, redraws the box and opens the item. The dynamic test
    // step opens its screen directly and leaves the dialog unshown.
    private void openRequiredUserActivationPopup(String type) {
        if (getActivity()==null || !isAdded()) return;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recommended_list, null);
        TextView tvHeader = view.findViewById(R.id.tvHeader);
        RecyclerView listView = view.findViewById(R.id.rvRecommendedList);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        String title = "";
        boolean showSheet = false;
        // Each case fills the shared RecyclerView with a different adapter; showSheet decides
        // whether the dialog is shown at the end.
        switch (type) {
            case "user_activation_explore_course"://Explore Courses
                title = "course";
                showSheet = true;
                tvHeader.setText(binding.tvCoursesJoined.getText());
                // Row clicks read the alertDialog field when tapped, which by then holds the
                // dialog created below.
                listView.setAdapter(new CourseAdapter4(getActivity(), true, enrolledCourses, (v, position) -> {
                    alertDialog.dismiss();
                    activationPrefsMap.put("user_activation_explore_course", true);
                    defaultPreferences.edit().putBoolean("user_activation_explore_course", true).apply();
                    setUpUserActivationBox();
                    final Course course = enrolledCourses.get(position);
                    IntentNavigator.openCourse(getActivity(), course.getCourseId());
                }));
                break;
            case "user_activation_attempt_test"://Attempt Tests
                title = "test";
                showSheet = true;
                tvHeader.setText(binding.tvRecommendedTest.getText());
                // The fourth recommended test is enabled before listing, so it is not shown in its
                // disabled preview state.
                if (recommendedTest.size() >= 4)
                    recommendedTest.get(3).setEnabled(true);
                listView.setAdapter(new TestAdapter2(getContext(), recommendedTest, false, false, (v, position) -> {
                    if (isAdded() && position > -1 && position < recommendedTest.size()) {
                        alertDialog.dismiss();
                        activationPrefsMap.put("user_activation_attempt_test", true);
                        defaultPreferences.edit().putBoolean("user_activation_attempt_test", true).apply();
                        setUpUserActivationBox();
                        Bundle eventParams = new Bundle();
                        eventParams.putString("Clicked_Index", String.valueOf(position));
                        firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Click", eventParams);
                        final Test test = recommendedTest.get(position);
                        IntentNavigator.openTestInstructions(getActivity(), test.getId(), "", test.getCourseId());
                    }
                }));
                break;
            case "user_activation_read_doc":
                title = "document";
                showSheet = true;
                tvHeader.setText(binding.tvRecommendedContent.getText());
                ArrayList<Content> contents = new ArrayList<>();
                // Documents are content of type "t" or "p", compared without case; only the first
                // five are listed.
                for (Content content : activationContent) {
                    if (!TextUtils.isEmpty(content.getType()) && (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p")))
                        contents.add(content);
                }
                // subList is capped by Math.min, so fewer than five documents lists them all
                // without going out of range.
                ArrayList<Content> documentList = new ArrayList<>(contents.subList(0, Math.min(contents.size(), 5)));
                if (documentList.size() >= 4)
                    documentList.get(3).setEnabled(true);

                listView.setAdapter(new NewContentAdapter(getActivity(), documentList, false, (v, position) -> {
                    if (!isAdded()) return;

                    alertDialog.dismiss();
                    activationPrefsMap.put("user_activation_read_doc", true);
                    defaultPreferences.edit().putBoolean("user_activation_read_doc", true).apply();
                    setUpUserActivationBox();

                    Content content = documentList.get(position);
                    Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", content.getConId());
                    bundle.putString("contentType", content.getType());
                    bundle.putString("click_src", "Learn Tab Activation Document");
                    bundle.putString("click_src_name", "Learn Tab");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AppUtils.trackContentClick(getActivity(), "Learn Tab Activation Document", content.getType());
                }));
                break;
            case "user_activation_watch_video":
                title = "video";
                showSheet = true;
                tvHeader.setText(binding.tvRecommendedContent.getText());
                ArrayList<Content> videoContents = new ArrayList<>();
                // Videos are content of type "c" or "v"; again at most five are listed.
                for (Content content : activationContent) {
                    if (!TextUtils.isEmpty(content.getType()) && (content.getType().equalsIgnoreCase("c") || content.getType().equalsIgnoreCase("v")))
                        videoContents.add(content);
                }
                ArrayList<Content> videoList = new ArrayList<>(videoContents.subList(0, Math.min(videoContents.size(), 5)));
                listView.setAdapter(new NewContentAdapter(getActivity(), videoList, false, (v, position) -> {
                    if (!isAdded()) return;

                    alertDialog.dismiss();
                    activationPrefsMap.put("user_activation_watch_video", true);
                    defaultPreferences.edit().putBoolean("user_activation_watch_video", true).apply();
                    setUpUserActivationBox();

                    Content content = videoList.get(position);
                    Intent intent = new Intent(getActivity(), ContentPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", content.getConId());
                    bundle.putString("contentType", content.getType());
                    bundle.putString("click_src", "Learn Tab Activation Video");
                    bundle.putString("click_src_name", "Learn Tab");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AppUtils.trackContentClick(getActivity(), "Learn Tab Activation Video", content.getType());
                }));
                break;
            // The dynamic test step needs no list; showSheet stays false so only the screen opens.
            case "user_activation_dynamic_test"://Dynamic Test
                startActivity(new Intent(getActivity(), DynamicPopularTestActivity.class));
                break;
            // An unknown or empty key still shows the sheet, with no adapter set.
            default:
                showSheet = true;
                break;
        }

        // The popup view event is logged for every type, including the dynamic test that shows no
        // sheet.
        Bundle bundle = new Bundle();
        bundle.putString("type", title);
        firebaseAnalytics.logEvent("act_checklist_popup_view", bundle);

        // A new dialog replaces the field on each call, so earlier dialogs are no longer reachable
        // for dismissal.
        alertDialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(true).create();
        try {
            // Showing is skipped when the activity is finishing or destroyed, and any window error
            // is caught and logged.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && showSheet)
                alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Requests payment data, builds payment parameters and hashes, then fetches the payment
    // options for the mobile SDK. Its only result is the "payu_date_fetched" flag, which keeps
    // onCreateView from calling it again.
    private void payWithPayUBiz() {

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", "0")
                .add("contentType", "")
                .add("ContentId", "")
                .add("CatId", catId)
                .add("CatName", catName)
                .add("PurchasedType", 2)
                .add("ReferralCode", "")
                .add("PaymentThrough", "Netbanking")
                .add("bundleid", 0)
                .build();

        RestClient.getNewApiInterface().getPayUBizData(commonParams.getMap())
                .enqueue(new ResponseResolver<PaymentData>(getActivity(), "PayUBizHashForPay", commonParams.toString()) {

                    // Stores the flag with commit once the payment options call returns; the
                    // response itself is not read.
                    private void savePayuDateFetched(PayuResponse response) {
                        defaultPreferences.edit().putBoolean("payu_date_fetched", true).commit();
                    }

                    @Override
                    public void success(PaymentData result) {
                        // Nothing is built when there is no result or the amount is empty or "0".
                        if (result == null || TextUtils.isEmpty(result.getAmount()) || result.getAmount().equals("0")) return;

                        PaymentParams mPaymentParams = new PaymentParams();
                        mPaymentParams.setKey(result.getKey());
                        mPaymentParams.setAmount(result.getAmount());
                        mPaymentParams.setProductInfo(result.getProductinfo());
                        // Only the first space-separated word of the name is used, and every "+"
                        // is stripped from the email.
                        mPaymentParams.setFirstName(result.getName().split(" ")[0]);
                        mPaymentParams.setEmail(result.getEmail().replaceAll("[+]+", ""));
                        mPaymentParams.setTxnId(result.getTxnid());
                        mPaymentParams.setPhone(result.getPhone());
                        mPaymentParams.setSurl(result.getSurl());
                        mPaymentParams.setFurl(result.getFurl());
                        mPaymentParams.setUdf1(result.getUdf1());
                        mPaymentParams.setUdf2(result.getUdf2());
                        mPaymentParams.setUdf3(result.getUdf3());
                        mPaymentParams.setUdf4(result.getUdf4());
                        mPaymentParams.setUdf5(result.getUdf5());

                        // Hashes are derived from these parameters and the salt, so every field
                        // above must be set before this line.
                        PayuHashes payUHashes = AppUtils.generatePayuHashes(mPaymentParams, result.getSalt());

                        //Assign payment hash
                        mPaymentParams.setHash(payUHashes.getPaymentHash());

                        PayuConfig payuConfig = new PayuConfig();
                        // Environment 0 is passed to the payment config as given.
                        payuConfig.setEnvironment(0);

                        MerchantWebService merchantWebService = new MerchantWebService();

                        merchantWebService.setKey(mPaymentParams.getKey());
                        merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
                        // When the parameters carry no user credentials, "default" is sent as the
                        // first variable.
                        merchantWebService.setVar1(mPaymentParams.getUserCredentials() == null ? "default" : mPaymentParams.getUserCredentials());
                        merchantWebService.setHash(payUHashes.getPaymentRelatedDetailsForMobileSdkHash());

                        // Set above parameters in post param object.
                        PostData postData = new com.payu.india.PostParams.MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
                        // A post data code of 0 means the parameters were built; any other code
                        // skips the options request.
                        if (postData.getCode() == 0) {
                            // ok we got the post params, let make an api call to payu to fetch the payment options
                            payuConfig.setData(postData.getResult());
                            new com.payu.india.Tasks.GetPaymentRelatedDetailsTask(response -> savePayuDateFetched(response)).execute(payuConfig);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                }
        );
    }



    // Registers the five local receivers. It runs in onCreate, before the view exists, and
    // onDestroy unregisters the same five.
    private void registerAllReceivers(){
        if(mContext == null) return;
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        broadcastManager.registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
        broadcastManager.registerReceiver(activationReceiver, new IntentFilter("user_activated"));
        broadcastManager.registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
        broadcastManager.registerReceiver(enrolledCourseReceiver, new IntentFilter("enrolled_course"));
        broadcastManager.registerReceiver(enrolledPCourseReceiver, new IntentFilter("enrolled_partner_course"));
    }

    // Schedules the weekly content notification for Wednesday at 10:00. Request code and
    // notification id are both 270, so a new schedule replaces the previous one.
    private void scheduleContentNotification(Context context, Content content) {

        Intent notificationIntent = new Intent(context, ContentPageActivity.class);
        Intent intent = new Intent(context, MyNotificationPublisher.class);

        intent.putExtra("conId", content.getConId());
        intent.putExtra("contentType", content.getType());
        intent.putExtra("intent", notificationIntent);

        // Types "p" and "t" get the document title and icon, other types the video ones, and an
        // empty type a generic title with no icon.
        if(!TextUtils.isEmpty(content.getType())){
            if(content.getType().equalsIgnoreCase("p") || content.getType().equalsIgnoreCase("t")){
                intent.putExtra("title", "Document of the week is here!");
                intent.putExtra("icon", R.drawable.document_noti);
            }else {
                intent.putExtra("title", "Video of the week is here!");
                intent.putExtra("icon", R.drawable.video_noti);
            }
        }else {
            intent.putExtra("title", "Doc/Video of the week is here!");
        }

        intent.putExtra("text", content.getTitle());
        intent.putExtra(MyNotificationPublisher.notificationIdKey, 270);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 270, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        // From Wednesday on, the date is first moved one week ahead; setting Wednesday then lands
        // on the following week's Wednesday instead of one already passed. 7 × 24 × 60 × 60 × 1000
        // = 604,800,000, which fits in an int.
        if(calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.WEDNESDAY)
            calendar.setTimeInMillis(System.currentTimeMillis() + (7*24*60*60*1000));

        // Only day, hour and minute are set, so seconds and milliseconds keep the current time's
        // values.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    // Weekly course notification for Friday at 10:00 with request code and id 370; from Friday on
    // it is pushed to next week's Friday.
    private void scheduleCourseNotification(Context context, Course course) {

        Intent notificationIntent = new Intent(context, CourseActivity.class);
        Intent intent = new Intent(context, MyNotificationPublisher.class);

        intent.putExtra("courseId", course.getCourseId());
        intent.putExtra("intent", notificationIntent);
        intent.putExtra("title", "Course of the Week is here!");
        intent.putExtra("text", course.getTitle());
        intent.putExtra("icon", R.drawable.course_noti);
        intent.putExtra(MyNotificationPublisher.notificationIdKey, 370);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 370, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        if(calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.FRIDAY)
            calendar.setTimeInMillis(System.currentTimeMillis() + (7*24*60*60*1000));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    // Weekly test notification for Sunday at 10:00 with request code and id 170, opening the test
    // instructions for the stored quiz and course.
    private void scheduleTestNotification(Context context, Test test) {

        Intent notificationIntent = new Intent(context, TestInstructionsActivity.class);
        Intent intent = new Intent(context, MyNotificationPublisher.class);

        intent.putExtra("quizId", test.getId());
        intent.putExtra("courseId", test.getCourseId());
        intent.putExtra("intent", notificationIntent);
        intent.putExtra("title", "Test of the Week is here!");
        intent.putExtra("text", test.getTitle());
        intent.putExtra("icon", R.drawable.test_noti);
        intent.putExtra(MyNotificationPublisher.notificationIdKey, 170);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 170, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        if(calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.SUNDAY)
            calendar.setTimeInMillis(System.currentTimeMillis() + (7*24*60*60*1000));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    // Broadcasts "subscription_expired" locally; skipped when the fragment is detached and has no
    // context.
    private void sendSubscriptionExpiredBroadcast(){
        if (mContext == null) return;
        Intent intent = new Intent("subscription_expired");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    // Restarts the offer countdown from saved state. The saved seconds become milliseconds and the
    // time since the save is subtracted: 3600 seconds saved 20 minutes ago gives 3,600,000 −
    // 1,200,000 = 2,400,000 ms, shown as "00h 40m 00s".
    private void setCountDownTimer() {

        long timeLeft = defaultPreferences.getLong("infinity_time_long", 0);
        timeLeft = timeLeft * 1000;

        // Without a saved timestamp the stored amount is used unchanged.
        String lastValidatedDate = defaultPreferences.getString("infinity_time_date", "");
        if (!TextUtils.isEmpty(lastValidatedDate)) {

            try {
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                Date lastDate = formatter.parse(lastValidatedDate);
                long savedTimeInMs = lastDate.getTime();

                // When more time has passed than remained, the timer is treated as finished.
                long diff = System.currentTimeMillis() - savedTimeInMs;
                if (diff < timeLeft)
                    timeLeft = timeLeft - diff;
                else timeLeft = 0;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The timer is shown only for unsubscribed users with time left under 48 hours, which is
        // 172,800,000 ms.
        if(isSubscribed || timeLeft <= 0 || timeLeft >= 172800000L){
            binding.infinity.tvTimer.setVisibility(View.GONE);
            return;
        }

        binding.infinity.tvTimer.setVisibility(View.VISIBLE);

        // Any running timer is cancelled first so two timers never write the same label.
        if (countDownTimer != null) countDownTimer.cancel();

        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds are kept so onPause can save them.
                timeRemaining = millisUntilFinished / 1000;
                // Minutes and seconds are taken modulo their larger unit, so 3,725,000 ms shows
                // "01h 02m 05s".
                String time = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                binding.infinity.tvTimer.setText(time);
            }

            public void onFinish() {
                binding.infinity.tvTimer.setVisibility(View.GONE);
                timeRemaining = 0;
            }
        }.start();
    }

    // Infinity CountDown Timer for banner
    private void setCountDownTimerForBanner(long timeLeft) {

        // Only one banner countdown runs at a time; each visible banner under 48 hours restarts it
        // with its own time.
        if (countDownTimer2 != null) countDownTimer2.cancel();

        countDownTimer2 = new CountDownTimer(timeLeft, 1000) {

            public void onTick(long millisUntilFinished) {
                String time = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                binding.tvTimer2.setText(time);
            }

            public void onFinish() {
                binding.tvTimer2.setVisibility(View.GONE);
            }
        }.start();


        // The label is made visible after start, so the first tick already has a visible target.
        binding.tvTimer2.setVisibility(View.VISIBLE);
    }

    // Applies a category change: sets the trending title, saves the id and name, refreshes offline
    // notifications when needed, rebuilds the offer banner and may schedule the offer
    // notifications.
    private void setUpCategoryNameFunctions(String catName) {

        // The string resource holds the literal word "category", which is replaced by the category
        // name.
        binding.tvTrendingTests.setText(getString(R.string.demo_trending_tests).replace("category", catName));
        defaultPreferences.edit().putString("catId", catId).commit();
        defaultPreferences.edit().putString("catName", catName).commit();

        String prevCategoryOfInterest = notificationPreferences.getString("category_of_interest", "");
        // && binds before ||, so this reads as: a non-empty id that differs from the saved one, or
        // no cached offline data at all.
        if(!TextUtils.isEmpty(catId) && !catId.equals(prevCategoryOfInterest) || TextUtils.isEmpty(notificationPreferences.getString("offline_data", ""))){
            notificationPreferences.edit().putString("category_of_interest", catId).apply();
            apiCallForOfflineNotifications();
        }

        setUpInfinityBanner(catName, catId);

        // The five offer notifications are scheduled once, only for unsubscribed users who have
        // never backed out of the offer screen.
        long backPressed = defaultPreferences.getLong("infinity_back_pressed", 0);
        if(backPressed == 0 && !isSubscribed && !defaultPreferences.getBoolean("infinity_notifications_set", false))
            setVisitInfinityNotifications(catName);

        // For these four categories the third option in the options row is moved to second place.
        switch (catName) {
            case "CLAT":
            case "JEE":
            case "NEET":
            case "IIT JAM":
                View dailyTests = binding.whatToDo.llOptions.getChildAt(2);
                binding.whatToDo.llOptions.removeViewAt(2);
                binding.whatToDo.llOptions.addView(dailyTests, 1);
                break;
        }
    }

    // Shows the offer, pricing and per-month banners and wires their clicks with this category
    // unless ads are disabled, in which case all three are hidden. The referral card is updated in
    // both cases.
    private void setUpInfinityBanner(String catName, String catId) {

        if (!isAdDisabled) {

            binding.perMonthBanner.layout.setVisibility(View.VISIBLE);
            binding.cvValmeRixPricing.setVisibility(View.VISIBLE);
            infinity.setVisibility(View.VISIBLE);

            // Margins are converted from dp to pixels: 8 dp at the sides, 10 dp above and 5 dp
            // below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dp8 = CommonUtils.dpToPxSystem(8);
            int dp10 = CommonUtils.dpToPxSystem(10);
            int dp5 = CommonUtils.dpToPxSystem(5);
            lp.setMargins(dp8, dp10, dp8, dp5);
            lp.setMarginEnd(dp8);
            lp.setMarginStart(dp8);
            binding.infinity.bannerCard.setLayoutParams(lp);

            // With a category the banner text comes from AppUtils.showAdMessage; without one,
            // generic strings are used.
            if (!TextUtils.isEmpty(catName)) {
                AppUtils.showAdMessage(getActivity(), binding.infinity.bannerCard, binding.infinity.llInfinityBanner, binding.infinity.tvAdMainText, binding.infinity.tvAdSubText, binding.infinity.tvAdSubText2, binding.infinity.ivLogo, binding.infinity.ivBannerAd, binding.infinity.tvStart, catName);
            } else {
                binding.infinity.tvAdMainText.setText(R.string.all_that_you_need_to_study);
                binding.infinity.tvAdSubText.setText(R.string.all_tests_all_videos_all_notes);
            }
            Bundle bundle = new Bundle();
            bundle.putString("Ad_Text", binding.infinity.tvAdMainText.getText().toString());
            firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Visible", bundle);

            binding.infinity.bannerCard.setOnClickListener(v -> onInfinityAdClick(catId, catName, v));
            binding.cvValmeRixPricing.setOnClickListener(v -> onValmeRixPricingClick(catId, catName, v));
            binding.perMonthBanner.viewPlans.setOnClickListener(v -> onPerMonthPricingClick(catId, catName, v));

        } else {

            binding.perMonthBanner.layout.setVisibility(View.GONE);
            infinity.setVisibility(View.GONE);
            binding.cvValmeRixPricing.setVisibility(View.GONE);
        }

        // The referral card changes with the subscription state, so it is refreshed whether or not
        // ads are shown.
        AppUtils.showReferralCard(getActivity(), binding.referral.tvRefer, binding.referral.tvShareCode, binding.referral.tvStatement, binding.referral.ivRefer, isSubscribed);

    }

    // Builds the streak progress card from cached preferences and the local streak table. A stored
    // date from another day resets the duration and sync flags for the new day; otherwise the
    // cached duration drives the bar. Then the streak count for today, or failing that yesterday,
    // picks the label.
    private void setUpStreakProgressCard(){

        SharedPreferences.Editor editor = streakPreferences.edit();
        Date currentDate = new Date(System.currentTimeMillis());
        String dateToday = AppConstants.underscoreDateFormat.format(currentDate);
        // With no stored date, today is assumed, so the first run takes the same-day branch with a
        // zero duration.
        String saveDate = streakPreferences.getString("streak_date", dateToday);

        //Rotate Streak Duration and Date
        try{
            Date streakDate = AppConstants.underscoreDateFormat.parse(saveDate);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(streakDate.getTime());
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(currentDate.getTime());
            // Day, month and year are compared separately, so any change of calendar day counts as
            // a new day.
            if(cal2.get(Calendar.DATE) != cal1.get(Calendar.DATE) || cal2.get(Calendar.MONTH) != cal1.get(Calendar.MONTH) || cal2.get(Calendar.YEAR) != cal1.get(Calendar.YEAR)) {
                editor.putLong("streak_duration", 0);
                editor.putBoolean("streak_complete_api_call", false);
                editor.putBoolean("streak_complete_first_open_call", false);
                editor.putString("streak_date", dateToday);
                editor.commit();
            }else {

                editor.putString("streak_date", saveDate);
                editor.commit();

                // Duration is stored in seconds; 300 seconds shows 5 minutes and a progress of 50.
                long streakDuration = streakPreferences.getLong("streak_duration", 0);
                binding.streakProgress.tvStreakProgress.setText(String.valueOf(streakDuration/60));

                // Percentage of a 10 minute (600 second) daily goal
                float progress = streakDuration / 6;
                if (progress >= 100) {

                    // Goal reached: the completion sync runs only while "streak_complete_api_call"
                    // is false.
                    if(!streakPreferences.getBoolean("streak_complete_api_call", false) && getActivity() != null)
                        AppUtils.syncStreakData(getActivity(), streakDate);

                    binding.streakProgress.pbStreakProgress.setProgress(100);
                    binding.streakActivation.cardView.setVisibility(View.GONE);
                    binding.streakProgress.tvRemainingStreak.setText(R.string.streak_completed);
                    binding.streakActivation.tvTimeTaken.setText(R.string.streak_completed);
                    binding.streakProgress.tvTimeLeft.setVisibility(View.INVISIBLE);
                    binding.streakActivation.tvTimeLeft.setVisibility(View.INVISIBLE);
                } else {

                    // Goal not reached: the first-open sync runs only while
                    // "streak_complete_first_open_call" is false.
                    if(!streakPreferences.getBoolean("streak_complete_first_open_call", false) && getActivity() != null)
                        AppUtils.syncStreakFirstOpen(getActivity(), streakDate);

                    binding.streakProgress.pbStreakProgress.setProgress((int) progress);
                    binding.streakActivation.pbStreakActivation.setProgress((int) progress);

                    int minuteCompleted = (int) streakDuration / 60;
                    // Remaining minutes are 10 minus those completed, and 0 past ten.
                    int minuteLeft = minuteCompleted <= 10 ? (10 - minuteCompleted) : 0;

                    if(minuteCompleted == 0){
                        binding.streakProgress.tvRemainingStreak.setVisibility(View.INVISIBLE);
                        binding.streakActivation.tvTimeTaken.setVisibility(View.INVISIBLE);
                    } else if(minuteCompleted == 1){

                        binding.streakProgress.tvRemainingStreak.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvTimeTaken.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvRemainingStreak.setText(minuteCompleted + " min Completed");
                        binding.streakActivation.tvTimeTaken.setText(minuteCompleted + " min Completed");
                    } else{

                        binding.streakProgress.tvRemainingStreak.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvTimeTaken.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvRemainingStreak.setText(minuteCompleted + " mins Completed");
                        binding.streakActivation.tvTimeTaken.setText(minuteCompleted + " mins Completed");
                    }

                    if(minuteLeft == 0){
                        binding.streakProgress.tvTimeLeft.setVisibility(View.INVISIBLE);
                        binding.streakActivation.tvTimeLeft.setVisibility(View.INVISIBLE);
                    } else if(minuteLeft == 1){

                        binding.streakProgress.tvTimeLeft.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvTimeLeft.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvTimeLeft.setText(minuteLeft + " min Left");
                        binding.streakActivation.tvTimeLeft.setText(minuteLeft + " min Left");
                    }else {

                        binding.streakProgress.tvTimeLeft.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvTimeLeft.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvTimeLeft.setText(minuteLeft + " mins Left");
                        binding.streakActivation.tvTimeLeft.setText(minuteLeft + " mins Left");
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only the hour is zeroed; minutes stay, but the formatted date depends on the day
            // alone.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            Date date = new Date(calendar.getTimeInMillis());

            String dateString = AppConstants.underscoreDateFormat.format(date);
            Uri uri = Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, dateString);

            // Check if records exists for today's date
            Cursor cursor = getActivity() != null ? getActivity().getContentResolver().query(uri, new String[]{"date", "streak_count"}, null, null, null) : null;

            // If no records found for today's date, check of yesterday's date.

            int streakCount = 0;
            // Column index 1 is streak_count, the second entry of the projection.
            if (cursor != null && cursor.moveToFirst()) {
                streakCount = cursor.getInt(1);
                cursor.close();
            } else {
                if (cursor != null) cursor.close();
                // Get yesterday's date
                long dayMilis = calendar.getTimeInMillis();
                // One day earlier is 24 × 60 × 60 × 1000 = 86,400,000 ms before the calendar time.
                dayMilis = dayMilis - (24 * 60 * 60 * 1000);
                Date dateYesterday = new Date(dayMilis);

                String dateStringYesterday = AppConstants.underscoreDateFormat.format(dateYesterday);
                Uri uriYesterday = Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, dateStringYesterday);

                Cursor cursorYesterday = getActivity().getContentResolver().query(uriYesterday, new String[]{"date", "streak_count"}, null, null, null);
                if (cursorYesterday != null && cursorYesterday.moveToFirst()) {
                    streakCount = cursorYesterday.getInt(1);
                }
                if (cursorYesterday != null)
                    cursorYesterday.close();
            }

            // Same rule as the network callback: a non-zero streak shows the day label, zero shows
            // the progress card when the activation card is gone.
            if (streakCount != 0) {
                binding.tvStreakText.setText(streakCount + " Day Streak");
                binding.tvStreakText.setVisibility(View.VISIBLE);
                binding.streakActivation.tvStreakDays.setVisibility(View.GONE);
                binding.streakProgress.llStreakView.setVisibility(View.GONE);
            } else {
                binding.streakProgress.tvStreakDays.setTypeface(null, Typeface.NORMAL);
                binding.streakProgress.tvStreakDays.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_textview));
                binding.tvStreakText.setVisibility(View.GONE);
                binding.streakActivation.tvStreakDays.setVisibility(View.GONE);
                if(binding.streakActivation.rlStreakActivation.getVisibility() == View.GONE)
                    binding.streakProgress.llStreakView.setVisibility(View.VISIBLE);
                binding.streakProgress.tvStreakDays.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    // Draws the user activation checklist or, when it does not apply, one of the streak and
    // correct-answers cards. It needs both level counters known, and it rebuilds the map's keys
    // from the loaded recommendations before drawing, so it is called again after each related
    // load or step completion.
    private void setUpUserActivationBox() {
        // While either counter is -1 nothing is drawn, even if recommendations have loaded.
        if(!isAdded() || getActivity() == null || contentCount <= -1 || testCount <= -1) return;

        // Streak duration in whole minutes; below 10 the streak goal is still open.
        long streakDuration = (streakPreferences.getLong("streak_duration", 0)/60);
        int endStep = getNumberOfTruePrefs();
        // The checklist applies until the user confirms completion and while fewer than 8 contents
        // are read or fewer than 2 tests are attempted.
        if(endStep <= activationPrefsMap.size() && !activationComplete && (contentCount < 8 || testCount < 2)) {

            // Without any activation content both content steps are dropped.
            if(activationContent.size() == 0) {
                activationPrefsMap.remove("user_activation_read_doc");
                activationPrefsMap.remove("user_activation_watch_video");

            } else {
                // Documents are types "t" or "p" and videos "c" or "v"; each step needs at least
                // three matching items.
                int videoCount = 0, docCount = 0;
                for (Content content : activationContent) {
                    if (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p"))
                        docCount++;
                    else if (content.getType().equalsIgnoreCase("c") || content.getType().equalsIgnoreCase("v"))
                        videoCount++;
                }
                if (docCount >= 3)
                    activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
                else
                    activationPrefsMap.remove("user_activation_read_doc");

                if (videoCount >= 3)
                    activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
                else
                    activationPrefsMap.remove("user_activation_watch_video");
            }

            // The test step needs at least three recommended tests, and the dynamic test step
            // needs the server flag.
            if(recommendedTest.size() >= 3)
                activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
            else
                activationPrefsMap.remove("user_activation_attempt_test");

            if(showDynamicTest)
                activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
            else
                activationPrefsMap.remove("user_activation_dynamic_test");

            // The course step is always present; put keeps its place when it already exists.
            activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));

            // With only the course step left the checklist is skipped, and the box shows the
            // streak card or the correct-answers card depending on the minutes read today.
            if(activationPrefsMap.size() == 1) {

                if (streakDuration < 10) {
                    alternateStreakCorrectQuestion(true);
                    binding.correctQuestions.card.setVisibility(View.GONE);
                    binding.userActivation.layout.setVisibility(View.GONE);
                } else {
                    alternateStreakCorrectQuestion(false);
                    binding.userActivation.layout.setVisibility(View.GONE);
                    switchCorrectQuestionsPosition();
                    if (binding.streakProgress.llStreakView.getVisibility() == View.VISIBLE)
                        binding.correctQuestions.card.setVisibility(View.GONE);
                    else
                        binding.correctQuestions.card.setVisibility(View.VISIBLE);

                    // Update correct questions count
                    if(correctQuestions==-1){
                        correctQuestions = levelPreferences.getInt("correct_answers", 0);
                    }
                    // Same level-up arithmetic as elsewhere: 27 correct gives a remainder of 7 and
                    // "Give 3 more".
                    int correctAnsRemainder = (correctQuestions %= 10);
                    int level_up = (10 - correctAnsRemainder);
                    binding.correctQuestions.tvQuestionsLeft.setText("Give " + level_up + " more Correct Answers in Tests to Level Up!");
                    binding.correctQuestions.card.setOnClickListener(view -> openTestScreen(view));
                }
                return;
            }

            // Change Position for User Activation Box and Streak Box
            if (!AppUtils.getBooleanPref(getActivity(), "isActivationChangePosition"))
                AppUtils.setBooleanPref(getActivity(), "isActivationChangePosition", true);
            else {
                // On every second drawing the first banner child is moved to index 3, swapping the
                // activation box and the streak box.
                AppUtils.setBooleanPref(getActivity(), "isActivationChangePosition", false);
                View streakView = binding.llBanner.getChildAt(0);
                binding.llBanner.removeViewAt(0);
                binding.llBanner.addView(streakView, 3);
            }

            // The box is shown and the streak activation card hidden.
            binding.userActivation.layout.setVisibility(View.VISIBLE);
            alternateStreakCorrectQuestion(false);
            // The first unfinished step supplies the call to action; its string resource shares
            // the key's name.
            String truePref = getNextFalsePref();

            if (!TextUtils.isEmpty(truePref)) {

                // getIdentifier looks up a string resource whose name equals the preference key.
                int textId = getResources().getIdentifier(truePref, "string", getActivity().getPackageName());
                switch (truePref) {
                    case "user_activation_watch_video":
                        binding.userActivation.userIconImage.setImageResource(R.drawable.icon_video_new_50dp);
                        break;
                    case "user_activation_read_doc":
                        binding.userActivation.userIconImage.setImageResource(R.drawable.icon_doc_50dp);
                        break;
                    case "user_activation_attempt_test":
                        binding.userActivation.userIconImage.setImageResource(R.drawable.icon_test_new);
                        break;
                    case "user_activation_dynamic_test":
                        binding.userActivation.userIconImage.setImageResource(R.drawable.ic_dynamic_test_blue);
                        break;
                    case "user_activation_explore_course":
                        binding.userActivation.userIconImage.setImageResource(R.drawable.ic_course_enrolled);
                        break;
                    default:
                        break;
                }

                binding.userActivation.goText.setText(getString(textId));
                binding.userActivation.goText.setOnClickListener(view -> onActivationItemClick(truePref, view));

            } else {
                binding.userActivation.goText.setText(R.string.complete_activation);
                binding.userActivation.userIconImage.setImageResource(R.drawable.ic_valmerix_50dp);
                binding.userActivation.goText.setOnClickListener(view -> onActivationCongratsClick(view));
            }

            // The cases fall through on purpose: n steps show circles 1 to n and the n minus 1
            // lines between them.
            switch (activationPrefsMap.size()) {
                case 5:
                    binding.userActivation.task5Text.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);
                case 4:
                    binding.userActivation.task4Text.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                case 3:
                    binding.userActivation.task3Text.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                case 2:
                    binding.userActivation.task2Text.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                case 1:
                    binding.userActivation.task1Text.setVisibility(View.VISIBLE);
            }

            // Handles Texts along with Image numbering
            int firstStep = 1;
            // Visible circles, or circles already replaced by a check, are numbered in order, so
            // numbers stay consecutive whatever the count.
            if (binding.userActivation.task1Text.getVisibility() == View.VISIBLE || binding.userActivation.check1Button.getVisibility() == View.VISIBLE) {
                binding.userActivation.task1Text.setText(String.valueOf(firstStep));
                firstStep++;
            }
            if (binding.userActivation.task2Text.getVisibility() == View.VISIBLE || binding.userActivation.check2Button.getVisibility() == View.VISIBLE) {
                binding.userActivation.task2Text.setText(String.valueOf(firstStep));
                firstStep++;
            }
            if (binding.userActivation.task3Text.getVisibility() == View.VISIBLE || binding.userActivation.check3Button.getVisibility() == View.VISIBLE) {
                binding.userActivation.task3Text.setText(String.valueOf(firstStep));
                firstStep++;
            }
            if (binding.userActivation.task4Text.getVisibility() == View.VISIBLE || binding.userActivation.check4Button.getVisibility() == View.VISIBLE) {
                binding.userActivation.task4Text.setText(String.valueOf(firstStep));
                firstStep++;
            }
            if (binding.userActivation.task5Text.getVisibility() == View.VISIBLE || binding.userActivation.check5Button.getVisibility() == View.VISIBLE)
                binding.userActivation.task5Text.setText(String.valueOf(firstStep));



            // Reset step circles to blue ring and default text colour
            ArrayList<TextView> textViewList = new ArrayList<>();
            textViewList.add(binding.userActivation.task1Text);
            textViewList.add(binding.userActivation.task2Text);
            textViewList.add(binding.userActivation.task3Text);
            textViewList.add(binding.userActivation.task4Text);
            textViewList.add(binding.userActivation.task5Text);

            for (TextView circleNo : textViewList) {
                circleNo.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                circleNo.setTextColor(black);
            }

            // Steps left are total steps minus completed ones. The completed count decides how
            // many circles become checks and which circle is highlighted as next.
            int stepsLeft = activationPrefsMap.size() - endStep;
            // Cases 0 to 5 mark the first endStep circles as done, color their lines primary and
            // highlight the following circle white on blue.
            switch (endStep) {

                case 0:
                    binding.userActivation.titleText.setText(activationPrefsMap.size() + " Steps to activate your Profile!");
                    binding.userActivation.task1Text.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.task1Text.setTextColor(white);
                    break;

                // One step done: the first circle becomes a check and the second is highlighted.
                case 1:
                    binding.userActivation.titleText.setText("Step 1 done, " + stepsLeft + " more to go!");
                    binding.userActivation.check1Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task1Text.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);

                    binding.userActivation.task2Text.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.task2Text.setTextColor(white);
                    break;

                // The title depends on steps left: 0 praises the user, 1 says final step, 2 and 3
                // give counts.
                case 2:
                    if (stepsLeft == 0)
                        binding.userActivation.titleText.setText("Good work, " + firstName);
                    else if (stepsLeft == 1)
                        binding.userActivation.titleText.setText("Final Step left!");
                    else if (stepsLeft == 2)
                        binding.userActivation.titleText.setText("Only last 2 steps left!");
                    else if (stepsLeft == 3)
                        binding.userActivation.titleText.setText("Superb " + firstName + ", 3 steps left!");

                    binding.userActivation.check1Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task1Text.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.check2Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task2Text.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);

                    binding.userActivation.task3Text.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.task3Text.setTextColor(white);
                    break;

                case 3:
                    if (stepsLeft == 0)
                        binding.userActivation.titleText.setText("Good work, " + firstName);
                    else if (stepsLeft == 1)
                        binding.userActivation.titleText.setText("Final Step left!");
                    else if (stepsLeft == 2)
                        binding.userActivation.titleText.setText("Only last 2 steps left!");

                    binding.userActivation.check1Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task1Text.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.check2Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task2Text.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);
                    // The third check appears only when the second line is visible, that is when
                    // there are at least three steps.
                    if (view2.getVisibility() == View.VISIBLE)
                        binding.userActivation.check3Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task3Text.setVisibility(View.GONE);
                    view3.setBackgroundColor(colorPrimary);

                    binding.userActivation.task4Text.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.task4Text.setTextColor(white);
                    break;

                case 4:
                    if (stepsLeft == 0)
                        binding.userActivation.titleText.setText("Good work, " + firstName);
                    else
                        binding.userActivation.titleText.setText("Final Step left!");

                    binding.userActivation.check1Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task1Text.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.check2Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task2Text.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);
                    binding.userActivation.check3Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task3Text.setVisibility(View.GONE);
                    view3.setBackgroundColor(colorPrimary);
                    if (view3.getVisibility() == View.VISIBLE)
                        binding.userActivation.check4Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task4Text.setVisibility(View.GONE);
                    view4.setBackgroundColor(colorPrimary);

                    binding.userActivation.task5Text.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.task5Text.setTextColor(white);
                    break;

                case 5:
                    binding.userActivation.titleText.setText("Good work, " + firstName);
                    binding.userActivation.check1Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task1Text.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.check2Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task2Text.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);
                    binding.userActivation.check3Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task3Text.setVisibility(View.GONE);
                    view3.setBackgroundColor(colorPrimary);
                    binding.userActivation.check4Button.setVisibility(View.VISIBLE);
                    binding.userActivation.task4Text.setVisibility(View.GONE);
                    view4.setBackgroundColor(colorPrimary);
                    binding.userActivation.task5Text.setVisibility(View.GONE);
                    if (view4.getVisibility() == View.VISIBLE)
                        binding.userActivation.check5Button.setVisibility(View.VISIBLE);
                    break;
            }

            // Lines are listed in order so line i minus 1 is the one leading into circle i.
            ArrayList<View> viewList = new ArrayList<>();
            viewList.add(view1);
            viewList.add(view2);
            viewList.add(view3);
            viewList.add(view4);

            // Completed steps are moved to the front
            ArrayList<String> prefsList = new ArrayList<>(activationPrefsMap.keySet());
            ArrayList<String> activationDesc = new ArrayList<>(activationPrefsMap.keySet());
            // Done keys are moved to the front one by one, each ahead of those before it. Keys
            // read_doc, attempt_test, watch_video and explore_course with read_doc and watch_video
            // done become watch_video, read_doc, attempt_test, explore_course.
            for (String pref : prefsList) {
                boolean isDone = defaultPreferences.getBoolean(pref, false);
                if (isDone) {
                    activationDesc.remove(pref);
                    activationDesc.add(0, pref);
                }
            }

            // Circle i is wired to the key at position i of the reordered list, so checked circles
            // map to done steps and the rest to open ones.
            for (int i = 0; i < activationDesc.size(); i++) {
                String pref = activationDesc.get(i);
                TextView currentTextView = textViewList.get(i);
                View currentView = null;
                if (i != 0) currentView = viewList.get(i - 1);

                int textId = getResources().getIdentifier(pref, "string", getActivity().getPackageName());
                // The listener gets the circle, its key and label, all circles and lines, the
                // completed count and its own index.
                currentTextView.setOnClickListener(new ActivationItemClickListener(this, textId, currentTextView, pref, textViewList, endStep, viewList, currentView, i));
            }

        } else if (streakDuration < 10) {
            // Checklist does not apply and the streak goal is open: the streak activation card
            // replaces the box.
            firebaseAnalytics.logEvent("Act_streaks_view", null);
            alternateStreakCorrectQuestion(true);
            binding.correctQuestions.card.setVisibility(View.GONE);
            binding.userActivation.layout.setVisibility(View.GONE);
        } else {
            // Streak goal met: the correct-answers card may show instead, with its level-up count.
            alternateStreakCorrectQuestion(false);
            binding.userActivation.layout.setVisibility(View.GONE);
            switchCorrectQuestionsPosition();
            if (binding.streakProgress.llStreakView.getVisibility() == View.VISIBLE)
                binding.correctQuestions.card.setVisibility(View.GONE);
            else
                binding.correctQuestions.card.setVisibility(View.VISIBLE);

            if(correctQuestions==-1){
                correctQuestions = levelPreferences.getInt("correct_answers", 0);
            }
            int correctAnsRemainder = (correctQuestions %= 10);
            int level_up = (10 - correctAnsRemainder);
            binding.correctQuestions.tvQuestionsLeft.setText("Give " + level_up + " more Correct Answers in Tests to Level Up!");
            binding.correctQuestions.card.setOnClickListener(view -> openTestScreen(view));
        }

    }

    // Schedules five offer notifications for the category name, at about one, two, three, five and
    // seven days from now at fixed hours. Request codes 373 to 377 keep them separate; the flag
    // stored at the end stops rescheduling.
    private void setVisitInfinityNotifications(String course) {
        try {
            // An empty name or "0" means no category is chosen, so nothing is scheduled.
            if (TextUtils.isEmpty(course) || course.equalsIgnoreCase("0"))
                return;
            if(getActivity() == null )
                return;
            Calendar calendar = Calendar.getInstance();
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
            Intent notificationPublisherIntent = new Intent(getActivity(), MyNotificationPublisher.class);
            notificationPublisherIntent.putExtra("intent", intent);
            notificationPublisherIntent.putExtra("title", "StudyNest Prime Launch Offer");
            notificationPublisherIntent.putExtra("text", "All that you would need for your perfect score in " + course + ", now available at one place. Get it all today with the launch offer");

            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 373, notificationPublisherIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // 24 × 60 × 60 × 1000 = 86,400,000 ms ahead, then set to 14:00:00.000 that day.
            calendar.setTimeInMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            Intent notificationPublisherIntent2 = new Intent(getActivity(), MyNotificationPublisher.class);
            notificationPublisherIntent2.putExtra("intent", intent);
            notificationPublisherIntent2.putExtra("title", "Score More in Less Time");
            notificationPublisherIntent2.putExtra("text", "Choose StudyNest Prime today as your Study Partner for " + course + " and see yourself score more in less time!");
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(getActivity(), 374, notificationPublisherIntent2, PendingIntent.FLAG_UPDATE_CURRENT);

            // 48 hours ahead at 19:00, then 72 hours ahead at 16:00.
            calendar.setTimeInMillis(System.currentTimeMillis() + 48 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent2);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
            }

            Intent notificationPublisherIntent3 = new Intent(getActivity(), MyNotificationPublisher.class);
            notificationPublisherIntent3.putExtra("intent", intent);
            notificationPublisherIntent3.putExtra("title", "For Your Perfect Score in " + course);
            notificationPublisherIntent3.putExtra("text", "All exclusive content for making you reach perfection in " + course + ". Tap here & unlock it all!");
            PendingIntent pendingIntent3 = PendingIntent.getBroadcast(getActivity(), 375, notificationPublisherIntent3, PendingIntent.FLAG_UPDATE_CURRENT);

            calendar.setTimeInMillis(System.currentTimeMillis() + 72 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 16);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent3);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent3);
            }

            Intent notificationPublisherIntent4 = new Intent(getActivity(), MyNotificationPublisher.class);
            notificationPublisherIntent4.putExtra("intent", intent);
            notificationPublisherIntent4.putExtra("title", "All you need for " + course + "!");
            notificationPublisherIntent4.putExtra("text", "Learn, Practice, Test & Analyze for " + course + " in the best way possible with StudyNest Prime. Now Stay ahead in your prep with all you would need at one place!");
            PendingIntent pendingIntent4 = PendingIntent.getBroadcast(getActivity(), 376, notificationPublisherIntent4, PendingIntent.FLAG_UPDATE_CURRENT);

            // 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms ahead at 09:00; all these products fit in
            // an int.
            calendar.setTimeInMillis(System.currentTimeMillis() + 5 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent4);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent4);
            }

            Intent notificationPublisherIntent5 = new Intent(getActivity(), MyNotificationPublisher.class);
            notificationPublisherIntent5.putExtra("intent", intent);
            notificationPublisherIntent5.putExtra("title", "Unlock 500+ Tests, Videos & Notes for " + course);
            notificationPublisherIntent5.putExtra("text", "Amazing Notes, Tests and Videos that will help you do much better in " + course + ". Unlock them all now with StudyNest Prime!");
            PendingIntent pendingIntent5 = PendingIntent.getBroadcast(getActivity(), 377, notificationPublisherIntent5, PendingIntent.FLAG_UPDATE_CURRENT);

            // 7 days is 604,800,000 ms, still inside int range, set to 11:00.
            calendar.setTimeInMillis(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent5);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent5);
            }
            // Set after all alarms so a thrown exception leaves the flag false and allows another
            // try.
            defaultPreferences.edit().putBoolean("infinity_notifications_set", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	// For subscribers whose plan ends within 21 days, shows the renewal card with a live countdown
	// to the end date; otherwise the card is hidden.
	private void showHideRenewal() {
		if (isSubscribed) {
			String sttrr = defaultPreferences.getString("infinity_end_date", "");
			if (!TextUtils.isEmpty(sttrr)) {
				try {
					// The stored end date is parsed as "MMM dd, yyyy" with the default locale.
					SimpleDateFormat df1 = new SimpleDateFormat("MMM dd, yyyy");
					Date d = df1.parse(sttrr);
					long timeMillis = d.getTime();
					long timeRemain = timeMillis - System.currentTimeMillis();
					// Integer division drops the fraction, so 20.9 days counts as 20.
					long diffInDays = timeRemain / (1000 * 60 * 60 * 24);
					if (diffInDays < 21) {
						renew.setVisibility(View.VISIBLE);

						firebaseAnalytics.logEvent("LearnScr_renew_ad_view", null);

						// This reuses countDownTimer, so it stops any running offer timer.
						if (countDownTimer != null) countDownTimer.cancel();
						countDownTimer = new CountDownTimer(timeRemain, 1000) {

							@Override
							public void onTick(long l) {
								// Each unit is padded to two digits. For 90,061,000 ms the card
								// shows 01 days, 01 hours, 01 minutes and 01 seconds.
								if (TimeUnit.MILLISECONDS.toDays(l) < 10)
									binding.renew.daysText.setText(AppUtils.toSpanned("<b>0" + TimeUnit.MILLISECONDS.toDays(l) + "</b><br><small>Days</small><br>"));
								else
									binding.renew.daysText.setText(AppUtils.toSpanned("<b>" + TimeUnit.MILLISECONDS.toDays(l) + "</b><br><small>Days</small><br>"));
								if ((TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l))) < 10)
									binding.renew.hoursText.setText(AppUtils.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l))) + "</b><br><small>Hrs</small><br>"));
								else
									binding.renew.hoursText.setText(AppUtils.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l))) + "</b><br><small>Hrs</small><br>"));
								if ((TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))) < 10)
									binding.renew.minutesText.setText(AppUtils.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))) + "</b><br><small>Min</small><br>"));
								else
									binding.renew.minutesText.setText(AppUtils.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))) + "</b><br><small>Min</small><br>"));
								if ((TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))) < 10)
									binding.renew.secondsText.setText(AppUtils.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))) + "</b><br><small>Sec</small><br>"));
								else
									binding.renew.secondsText.setText(AppUtils.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))) + "</b><br><small>Sec</small><br>"));
							}

							@Override
							public void onFinish() {
								// At the end the subscription expiry is broadcast locally and
								// every unit shows 0.
								sendSubscriptionExpiredBroadcast();
								binding.renew.daysText.setText(AppUtils.toSpanned("<b>0</b><br><small>Days</small><br>"));
								binding.renew.hoursText.setText(AppUtils.toSpanned("<b>0</b><br><small>Hrs</small><br>"));
								binding.renew.minutesText.setText(AppUtils.toSpanned("<b>0</b><br><small>Min</small><br>"));
								binding.renew.secondsText.setText(AppUtils.toSpanned("<b>0</b><br><small>Sec</small><br>"));
							}
						}.start();

						renew.setOnClickListener(this::onRenewClick);
					} else {
						renew.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					renew.setVisibility(View.GONE);
				}
			}
		}
	}

	// Shows the referral demo dialog. It cannot be cancelled, so only its share, send or close
	// buttons dismiss it.
	private void showReferralDemoDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_referral_info, null);

		((TextView)view.findViewById(R.id.tvValmeRixShare)).setOnClickListener(this::onReferralShareClick);
		((TextView)view.findViewById(R.id.tvWhatsAppShare)).setOnClickListener(this::onReferralWhatsappClick);
		((ImageView)view.findViewById(R.id.ivHideReferral)).setOnClickListener(this::onReferralCancelClick);

		alertDialog = new AlertDialog.Builder(getActivity())
				.setView(view).setCancelable(false).create();
		try {
			if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
				alertDialog.show();
				firebaseAnalytics.logEvent("Share_popup1_view", null);

				if (alertDialog.getWindow() != null) {
					// A transparent background inset by 20 pixels gives the dialog a margin.
					ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
					InsetDrawable inset = new InsetDrawable(back, 20);
					alertDialog.getWindow().setBackgroundDrawable(inset);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Shows the share dialog, which can be cancelled.
	private void showShareDialog() {
		// A local binding for the dialog layout; it shadows the fragment's binding inside this
		// method.
		DialogShareBinding binding = DialogShareBinding.inflate(getLayoutInflater());

		binding.tvValmeRixShare.setOnClickListener(this::onShareOptionClick0);
		binding.tvWhatsAppShare.setOnClickListener(this::onShareOptionClick1);
		binding.ivHideReferral.setOnClickListener(this::onShareDialogDismiss);

		alertDialog = new AlertDialog.Builder(getActivity())
				.setView(binding.getRoot()).setCancelable(true).create();
		try {
			if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
				alertDialog.show();
				if (alertDialog != null && alertDialog.getWindow() != null) {
					ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
					InsetDrawable inset = new InsetDrawable(back, 20);
					alertDialog.getWindow().setBackgroundDrawable(inset);
				}
			}
		} catch (Exception ignored) {
		}
	}

	// Uses the cached weak topics when they are younger than 24 hours and fetches new ones
	// otherwise. With no cached timestamp nothing happens.
	private void showWeakTopics() {
		String term = weakTopicPreferences.getString("date_weak_topic", "");
		if (!TextUtils.isEmpty(term)) {
			SimpleDateFormat formatter = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
			try {
				Date date = formatter.parse(term);
				long timeInMilliseconds = date.getTime();
				// 24 × 60 × 60 × 1000 = 86,400,000 ms is the cache lifetime.
				if (System.currentTimeMillis() - timeInMilliseconds > (24 * 60 * 60 * 1000)) {
					//call api
					apiCallForWeakTopics();

				} else {
					// An empty JSON array is the fallback, so a missing list parses to an empty
					// list and hides the section.
					Gson gson = new Gson();
					String json = gson.toJson(new ArrayList<WeakTopic>());
					String weakTopicsJson = weakTopicPreferences.getString("list_weak_topic", json);
					ArrayList<WeakTopic> newList = gson.fromJson(weakTopicsJson, new TypeToken<ArrayList<WeakTopic>>(){}.getType());
					if (newList != null && newList.size() != 0) {
						weakTopicArrayList.clear();
						weakTopicArrayList.addAll(newList);
						weakTopicAdapter.notifyDataSetChanged();
						binding.llWeakTopics.setVisibility(View.VISIBLE);

					} else {
						binding.llWeakTopics.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	// On every second call the third banner child is moved to index 3, alternating the position of
	// the correct-answers card.
	private void switchCorrectQuestionsPosition() {
		if (getActivity() == null)  return;
		if (!AppUtils.getPreferenceBoolean(getActivity(), "isCorrectQuestionChangePosition")) {
			AppUtils.saveBooleanPreference(getActivity(), "isCorrectQuestionChangePosition", true);
		} else {
			AppUtils.saveBooleanPreference(getActivity(), "isCorrectQuestionChangePosition", false);
			View v = binding.llBanner.getChildAt(2);
			binding.llBanner.removeViewAt(2);
			binding.llBanner.addView(v, 3);
		}
	}

	// Keeps the context for receivers and broadcasts, and takes the host as category listener when
	// it implements one.
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.mContext = context;
		try {
			onCategoryChangeListener = (OnTextSelectedListener) context;
		} catch (Exception e) {
			// Activity doesn't implement the listener. Ignore
		}
	}

	// Maps the chosen radio button to a score from 1 to 10. Scores of 7 or more are sent at once
	// and the scale hides after 500 ms; lower scores reveal the comment box and are sent with
	// tvCommentSubmit.
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		recommendRating = 0;
		switch (i) {
			case R.id.rbOne:
				recommendRating = 1;
				break;
			case R.id.rbTwo:
				recommendRating = 2;
				break;
			case R.id.rbThree:
				recommendRating = 3;
				break;
			case R.id.rbFour:
				recommendRating = 4;
				break;
			case R.id.rbFive:
				recommendRating = 5;
				break;
			case R.id.rbSix:
				recommendRating = 6;
				break;
			case R.id.rbSeven:
				recommendRating = 7;
				break;
			case R.id.rbEight:
				recommendRating = 8;
				break;
			case R.id.rbNine:
				recommendRating = 9;
				break;
			case R.id.rbTen:
				recommendRating = 10;
				break;
			default:
				break;
		}
		if (recommendRating>=7) {
			apiCallForRecommendationRating(recommendRating, "");
			new Handler().postDelayed(this::hideRecommendScale, 500);
		} else {
			binding.recommendScale.recommendLayout.setVisibility(View.GONE);
			binding.recommendScale.commentLayout.setVisibility(View.VISIBLE);
		}
	}


    // Central click handler for the views registered in onCreateView. Returns early without an
    // activity, since almost every branch starts one.
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        if(getActivity()==null) return;
        switch (v.getId()) {
            case R.id.cvViewAll1:
            case R.id.cvExploreAllCourses:
                // With no category filter the full recommended course list opens; with a filter,
                // courses of the selected category open.
                if (enrolledCourseAdapter.getCategoryFilter().equalsIgnoreCase("all")) {
                    firebaseAnalytics.logEvent("LearnScr_explore_all_click", null);
                    gson = new Gson();
                    Bundle bundle = new Bundle();
                    bundle.putString("recommended_course", gson.toJson(recommendedCourses));
                    Intent intent = new Intent(this.getActivity(), RecommendedCourseActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // The bounds check leaves the extras empty when the selection is outside the
                    // category list.
                    int selectedPosition = courseCategoryAdapter.selectedPosition;
                    Bundle bundle = new Bundle();
                    if(selectedPosition < categories.size()) {
                        bundle.putString("catId", String.valueOf(categories.get(selectedPosition).getId()));
                        bundle.putString("catName", categories.get(selectedPosition).getName());
                    }
                    Intent intent = new Intent(this.getActivity(), CategoryCourseActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // Hides the scale, thanks the user and sends the stored score with the trimmed
            // comment.
            case R.id.tvCommentSubmit:
                String feedbackString = binding.recommendScale.commentInput.getText().toString().trim();
                recommend_scale.setVisibility(View.GONE);
                Toast.makeText(this.getActivity(),
                        R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                apiCallForRecommendationRating(recommendRating, feedbackString);
                break;
            case R.id.ivCloseRecommend:
                recommend_scale.setVisibility(View.GONE);
                break;
            // Re-enables the sixth row and shows all enrolled courses, swapping View more for View
            // all.
            case R.id.cvViewMore1:
                enrolledCourses.get(5).setRowEnabled(true);
                binding.cvViewMore1.setVisibility(View.GONE);
                binding.cvViewAll1.setVisibility(View.VISIBLE);
                enrolledCourseAdapter.setCount(enrolledCourses.size());
                enrolledCourseAdapter.notifyDataSetChanged();
                firebaseAnalytics.logEvent("LearnScr_view_more_courses", null);
                break;
            // Enables the fourth item of the recommended tests and content lists respectively,
            // then refreshes their adapters.
            case R.id.cvViewMore2:
                recommendedTest.get(3).setEnabled(true);
                firebaseAnalytics.logEvent("LearnScr_view_more_rec_test", null);
                binding.cvViewMore2.setVisibility(View.GONE);
                binding.cvViewAll2.setVisibility(View.VISIBLE);
                mTestRecyclerAdapter.notifyDataSetChanged();
                break;
            case R.id.cvViewMore3:
                recommendedContent.get(3).setEnabled(true);
                firebaseAnalytics.logEvent("LearnScr_view_more_rec_content", null);
                binding.cvViewMore3.setVisibility(View.GONE);
                binding.cvViewAll3.setVisibility(View.VISIBLE);
                mContentRecyclerAdapter.notifyDataSetChanged();
                break;
            // Header shortcuts open the full recommendation screens with the current lists as JSON
            // extras, first enabling the fourth item when present.
            case R.id.ivReadDoc:
                if (recommendedContent.size() >= 4) {
                    recommendedContent.get(3).setEnabled(true);
                }
                Gson contentGson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_docsVid_click", null);
                Bundle b1 = new Bundle();
                b1.putString("recommended_content", contentGson.toJson(recommendedContent));
                b1.putString("trending_content", contentGson.toJson(popularContent));
                Intent intent1 = new Intent(this.getActivity(), RecommendedDocActivity.class);
                intent1.putExtras(b1);
                startActivity(intent1);
                break;
            case R.id.ivTakeTest:
                if (recommendedTest.size() >= 4) {
                    recommendedTest.get(3).setEnabled(true);
                }
                Gson testGson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_tests_click", null);
                Bundle b2 = new Bundle();
                b2.putString("recommended_test", testGson.toJson(recommendedTest));
                b2.putString("popular_test", testGson.toJson(popularTest));
                Intent intent2 = new Intent(this.getActivity(), RecommendedTestActivity.class);
                intent2.putExtras(b2);
                startActivity(intent2);
                break;
            case R.id.ivCheckCourse:
                Gson courseGson = new Gson();
                firebaseAnalytics.logEvent("LearnScr_header_courses_click", null);
                Bundle b3 = new Bundle();
                b3.putString("recommended_course", courseGson.toJson(recommendedCourses));
                Intent intent3 = new Intent(this.getActivity(), RecommendedCourseActivity.class);
                intent3.putExtras(b3);
                startActivity(intent3);
                break;
            case R.id.cvUploadYourContent:
                startActivity(new Intent(this.getActivity(), UploadActivity.class));
                break;
            case R.id.tvStreakText:
                firebaseAnalytics.logEvent("LearnScr_streaks_click", null);
                Intent streakIntent = new Intent(this.getActivity(), StreakDetailsActivity.class);
                startActivity(streakIntent);
                break;
            // Opens the popup for the first unfinished step; with none left the key is empty and
            // the popup falls to its default case.
            case R.id.tvGo:
                String nextFalse = getNextFalsePref();
                openRequiredUserActivationPopup(nextFalse);
                break;
            case R.id.cvUnAttemptedTest:
                startActivity(new Intent(this.getActivity(), UnAttemptedTestActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.cvShareWithFriends:
                firebaseAnalytics.logEvent("LearnScr_share_and_earn", null);
                // Launch count 1 or any odd count opens the share dialog, even counts the referral
                // demo, matching the label picked in onCreateView.
                if (launch_count == 1 || launch_count % 2 != 0) {
                    showShareDialog();
                } else {
                    showReferralDemoDialog();
                }
                break;
            // Retry repeats the start-up loads, without the filter reset or partner courses.
            case R.id.tvTryAgain:
                apiCallForRecentlyViewed();
                apiCallForEnrolledCourses();
                apiCallForRecommendations();
                if(contentCount==-1 || testCount==-1)
                    apiCallForLevelDetails();
                showWeakTopics();
                fetchDailyData();
                loadBannerAdDataFromCache();
                break;
            // Stores "demo_invite" so the invite card stays dismissed, then shares the invite
            // text.
            case R.id.tvInvite:
                SharedPreferences.Editor editor = demoPreferences.edit();
                editor.putBoolean("demo_invite", true);
                editor.apply();
                String inviteLink = getString(R.string.invite_link);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, inviteLink);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
                binding.llInviteFriends.setVisibility(View.GONE);
                break;
            // All three cancel buttons hide the invite card and store the same flag.
            case R.id.tvCancel:
            case R.id.tvCancelFacebook:
            case R.id.tvCancelGoogle:
                binding.llInviteFriends.setVisibility(View.GONE);
                SharedPreferences.Editor editor1 = demoPreferences.edit();
                editor1.putBoolean("demo_invite", true);
                editor1.apply();
                break;
            case R.id.cvScheduleCall:
                firebaseAnalytics.logEvent("ScheduleCall_Learn", null);
                Intent intent = new Intent(this.getActivity(), ScheduleCallBackActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.cvStreak:
                firebaseAnalytics.logEvent("LearnScr_streak_progress_click", null);
                startActivity(new Intent(this.getActivity(), StreakDetailsActivity.class));
                break;
            case R.id.ivClose:
                tryValmeRix.setVisibility(View.GONE);
                break;
            // Fetches the user's coupon and shares an install link carrying it as the referrer; an
            // empty code shows an error toast.
            case R.id.tvRefer:
                firebaseAnalytics.logEvent("LearnScr_invite_friend_click", null);
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", userCacheManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface()
                        .getUserSpecificCouponCode(commonParams.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true,
                                true, "GetUserSpecificCouponInstallLink", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage data) {
                                if(!isAdded())return;
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    String shareBody = "Hey, I am using the Learnova app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnova&referrer=" + data.getMessage();
                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                    startActivity(Intent.createChooser(shareIntent, "Share using"));
                                }else{
                                    Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(APIError error) {

                            }
                        });
                break;
            // Applies a typed coupon with the device ids. Any message is shown in a dialog, and
            // status 200 hides the entry row and stores "referral_applied".
            case R.id.tvApplyCoupon:
                String coupon = binding.referral.etReferralCode.getText().toString();
                if(!TextUtils.isEmpty(coupon)) {
                    String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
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
                            .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true,
                                    true, "ApplyUserSpecificCouponCode", commonParams1.toString()) {
                                @Override
                                public void success(StatusMessage data) {
                                    if (!isAdded()) return;
                                    if (!TextUtils.isEmpty(data.getMessage())) {
                                        CommonDialog.newInstance(getActivity())
                                                .showDialog(null, data.getMessage(), getString(R.string.okay), false,
                                                        () -> {
                                                        });
                                    }
                                    if (data.getStatus() == 200) {
                                        binding.referral.rlApply.setVisibility(View.GONE);
                                        defaultPreferences.edit().putBoolean("referral_applied", true).apply();
                                    }
                                }

                                @Override
                                public void failure(APIError error) {

                                }
                            });
                }
                break;
            // Each done button hides its demo card and stores its flag so it stays hidden; the
            // first also starts the recent content demo when that section is visible.
            case R.id.btnDone3:
                binding.cvDemoRecommendedCourses.setVisibility(View.GONE);
                SharedPreferences.Editor editor3 = demoPreferences.edit();
                editor3.putBoolean("demo_recommended_courses", true);
                editor3.apply();
                if(binding.llRecentContent.getVisibility() == View.VISIBLE){
                    AppUtils.hideViewAfterDemo(mContext, binding.cvDemoRecentContent, "demo_recent_content");
                }
                break;
            case R.id.btnDone4:
                binding.cvDemoTrendingTest.setVisibility(View.GONE);
                SharedPreferences.Editor editor4 = demoPreferences.edit();
                editor4.putBoolean("demo_trending_tests", true);
                editor4.apply();
                break;
            case R.id.btnDone5:
                binding.cvDemoRecentContent.setVisibility(View.GONE);
                SharedPreferences.Editor editor5 = demoPreferences.edit();
                editor5.putBoolean("demo_recent_content", true);
                editor5.apply();
                break;
            case R.id.btnDone6:
                binding.cvDemoLeaveCourse.setVisibility(View.GONE);
                SharedPreferences.Editor editor6 = demoPreferences.edit();
                editor6.putBoolean("demo_leave_learn", true);
                editor6.apply();
                break;
            case R.id.rlStreakActivation:
                Logger.debug(TAG, "onClick: cvStreakActivation");
                firebaseAnalytics.logEvent("Act_streaks_click", null);
                startActivity(new Intent(this.getActivity(), StreakDetailsActivity.class));
                break;
            // Hides the completion layout and shows the streak card when it still applies.
            case R.id.tvStartStreak:
                binding.userActivation.activationCompleteLayout.setVisibility(View.GONE);
                alternateStreakCorrectQuestion(true);
                break;
            case R.id.cvTelegram:
                firebaseAnalytics.logEvent("LearnScr_telegram", null);
                startActivity(getTelegramInt(getActivity(), telegramLink));
                break;
            case R.id.tvInviteFacebook:
                startActivity(new Intent(this.getActivity(), FriendsActivity1.class));
                break;
            case R.id.tvInviteGoogle:
                startActivity(new Intent(this.getActivity(), FriendsActivity2.class));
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

    // Receivers are registered here, before the view exists, and stay registered until onDestroy.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerAllReceivers();
    }



    // Builds the view: creates the lists, reads preferences and session data, sets up adapters and
    // listeners, starts the network loads and the cached list observers, and then applies the
    // one-off cards that depend on launch count, subscription and category.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root is returned at the end.
        binding = FragmentLearnBinding.inflate(inflater);
        View view = binding.getRoot();
        mScroll = binding.mScroll;
        gson = new Gson();
        // Every list is created before its adapter and before any call whose callback fills it.
        popularTest = new ArrayList<>();
        popularContent = new ArrayList<>();
        recommendedTest = new ArrayList<>();
        recommendedContent = new ArrayList<>();
        recommendedCourses = new ArrayList<>();
        activationContent = new ArrayList<>();
        featuredContent = new ArrayList<>();
        bannerAdArrayList = new ArrayList<>();
        bannerAdClickCount = new HashMap<>();
        // Colors are read before the activation box, which compares circle text against white.
        if (getActivity() != null)
            white = ContextCompat.getColor(getActivity(),R.color.white);
        black = ContextCompat.getColor(getActivity(),R.color.pure_black);
        grayLighter = ContextCompat.getColor(getActivity(),R.color.gray_lighter);
        colorPrimary = ContextCompat.getColor(getActivity(),R.color.colorPrimary);

        if (getArguments() != null) {
            scrollToReferral = getArguments().getBoolean("scrollTo", false);
        }
        weakTopicArrayList = new ArrayList<>();
        // Level counters start at -1 when nothing is cached, which marks them unknown.
        levelPreferences = getActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE);
        contentCount = levelPreferences.getInt("content", -1);
        testCount = levelPreferences.getInt("test", -1);
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        notificationPreferences = getActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE);
        demoPreferences = getActivity().getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        streakPreferences = getActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        weakTopicPreferences = getActivity().getSharedPreferences("pref_weak_topic", Context.MODE_PRIVATE);
        // "0" is the default for both category values and is treated as no category.
        catId = defaultPreferences.getString("catId", "0");
        catName = defaultPreferences.getString("catName", "0");
        activationComplete = defaultPreferences.getBoolean("user_activation_complete", false);
        userCacheManager = new UserSessionManager(getActivity());
        // Subscription and ad flags come from the cached user data; a subscription flag in the
        // arguments overrides it.
        isSubscribed = userCacheManager.getUserData() != null && userCacheManager.getUserData().isSubscribed();
        isAdDisabled = userCacheManager.getUserData() != null && userCacheManager.getUserData().isAdDisabled();
        if (getArguments() != null) {
            isSubscribed = getArguments().getBoolean("isSubscribed");
        }

        valmerixAppLink = defaultPreferences.getString("valmerixAppLink", "");

        // The Telegram card is shown only when a link is stored; setTelegramLink can change it
        // later.
        telegramLink = defaultPreferences.getString("telegramLink", "");
        if (!TextUtils.isEmpty(telegramLink)) {
            binding.cvTelegram.setVisibility(View.VISIBLE);
        } else {
            binding.cvTelegram.setVisibility(View.GONE);
        }

        categories = new ArrayList<>();
        enrolledCourses = new ArrayList<>();
        recentlyViewedArrayList = new ArrayList<>();
        // Initial step order is read_doc, attempt_test, watch_video, dynamic_test, explore_course,
        // each with its stored flag.
        activationPrefsMap = new LinkedHashMap<>();
        activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
        activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
        activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
        activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
        activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));

        // Setup the Swipe to Refresh layout
        binding.swipeRefresh.setOnRefreshListener(this::refreshAllSections);

        recommend_scale = view.findViewById(R.id.recommend_scale);
        tryValmeRix = view.findViewById(R.id.tryValmeRix);
        referral = view.findViewById(R.id.referral);
        renew = view.findViewById(R.id.renew);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        view4 = view.findViewById(R.id.view4);
        infinity = view.findViewById(R.id.infinity);

        // Set the scroll change listener
        binding.mScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::trackScrollMilestones);

        // Set the checked change listener for the radio group
        binding.recommendScale.recommendGroup.setOnCheckedChangeListener(this);

        // Set up the enrolled courses adapter
        enrolledCourseAdapter = new RecommendedCourseAdapter(getActivity(), enrolledCourses, false, this::openEnrolledCourse);
        // Nested scrolling is turned off so these lists scroll with the outer scroll view.
        binding.rvEnrolledCourses.setNestedScrollingEnabled(false);
        binding.rvEnrolledCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvEnrolledCourses.setAdapter(enrolledCourseAdapter);

        weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopicArrayList, 1);
        binding.rvWeakTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvWeakTopics.setAdapter(weakTopicAdapter);
        binding.rvWeakTopics.setNestedScrollingEnabled(false);
        binding.rvTrendingContent.setNestedScrollingEnabled(false);
        binding.rvPopularTests.setNestedScrollingEnabled(false);
        binding.rvRecommendedCourses.setNestedScrollingEnabled(false);
        binding.activationRecycler.setNestedScrollingEnabled(false);
        binding.upcomingTestsRecycler.setNestedScrollingEnabled(false);
        binding.liveClassesRecycler.setNestedScrollingEnabled(false);
        binding.levelRecycler.setNestedScrollingEnabled(false);

        // Show the recently viewed content
        recentlyViewedContentAdapter = new RecentlyViewedAdapter(recentlyViewedArrayList, getActivity(), this::openRecentlyViewedItem);
        binding.rvRecentlyViewed.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.rvRecentlyViewed.setAdapter(recentlyViewedContentAdapter);

        // Set up the category adapter
        courseCategoryAdapter = new CourseCategoryAdapter(categories, 0);
        binding.rvCourseCategories.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.rvCourseCategories.setAdapter(courseCategoryAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        binding.rvPartnerCourses.setLayoutManager(linearLayoutManager);

        // Set up the featured content adapter
        binding.rvFeaturedContent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.rvFeaturedContent.setNestedScrollingEnabled(false);
        featuredContentAdapter = new StaticFeedAdapter(getActivity(), featuredContent);
        binding.rvFeaturedContent.setAdapter(featuredContentAdapter);

        // Set the scroll change listener for the recommended content layout
        binding.rvRecommendedContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recommendedContentViewed) {
                    firebaseAnalytics.logEvent("Learn_Screen_RecomContent_Scroll", null);
                    recommendedContentViewed = true;
                }
            }
        });

        // Set the scroll change listener for the recommended tests layout
        binding.rvRecommendedTests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recommendedTestViewed) {
                    firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Scroll", null);
                    recommendedTestViewed = true;
                }
            }
        });

        // Set up the banner ad adapter
        bannerAdSlideAdapter = new BannerAdapter(getActivity(), bannerAdArrayList, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Clicks read the count for this banner type, store count plus one and save the
                // map; an ad whose stored count already reached its limit triggers a reload that
                // removes it.
                if (position > -1 && position < bannerAdArrayList.size()) {
                    BannerAd bannerAd = bannerAdArrayList.get(position);
                    if (bannerAd != null) {
                        try {
                            // The count starts from the stored value for this type and 0 when none
                            // is stored.
                            if (bannerAdClickCount != null) {
                                for (Map.Entry<String, Integer> entry : bannerAdClickCount.entrySet()) {
                                    if (entry.getKey().equals(bannerAd.getType())) {
                                        count = entry.getValue();
                                    } else if (bannerAdClickCount.get(bannerAdArrayList.get(position).getType()) != null) {
                                        count = bannerAdClickCount.get(bannerAdArrayList.get(position).getType());
                                    } else {
                                        count = 0;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The incremented map is saved at once so limits survive restarts.
                    bannerAdClickCount.put(bannerAdArrayList.get(position).getType(), count + 1);
                    insertIntoDB("saved_banner_ad_click", gson.toJson(bannerAdClickCount));
                    // The limit check uses the count before this click.
                    if (bannerAd != null && count >= bannerAd.getMaxAdClick()) {
                        loadBannerAdDataFromCache();
                    }
                    if (bannerAd != null) {
                        String type = bannerAd.getType();
                        com.valmerix.util.AppUtils.trackClickSource(getActivity(), "Learn Tab Banner Ad");
                        Bundle bundle = new Bundle();
                        bundle.putString("Type", type);
                        FirebaseAnalytics.getInstance(getActivity()).logEvent("LearnTab_banner_ad_click", bundle);
                        com.valmerix.util.AppUtils.openUri(Uri.parse(bannerAd.getUrl()), getActivity(),"Learn Tab Banner Ad");
                    }
                }
            }
        });
        binding.rvBannerAd.setAdapter(bannerAdSlideAdapter);
        binding.rvBannerAd.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The snap helper settles each scroll on a single banner.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.rvBannerAd);
        binding.rvBannerAd.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, a banner under 48 hours from expiry starts the banner
                // countdown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (manager != null) {
                        int position = manager.findFirstVisibleItemPosition();
                        if (position > -1 && position < bannerAdArrayList.size()) {
                            BannerAd bannerAd = bannerAdArrayList.get(position);
                            try {
                                long endTime = com.valmerix.constant.AppConstants.usDateTimeFormat.parse(bannerAd.getExpires()).getTime();
                                long nowTime = System.currentTimeMillis();
                                if (nowTime < endTime) {
                                    long timeLeft = endTime - nowTime;
                                    // less than two days left
                                    if (timeLeft < 172800000L) {
                                        setCountDownTimerForBanner(timeLeft);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    final int position = manager.findFirstVisibleItemPosition();
                    if (position > -1 && position < bannerAdArrayList.size()) {
                        // Dots are rebuilt on a later message so the view changes run after the
                        // current scroll callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                addBottomDots(position);
                            }
                        });
                        BannerAd bannerAd = bannerAdArrayList.get(position);
                        try {
                            long endTime = com.valmerix.constant.AppConstants.usDateTimeFormat.parse(bannerAd.getExpires()).getTime();
                            long nowTime = System.currentTimeMillis();
                            if (nowTime < endTime) {
                                long timeLeft = endTime - nowTime;
                                // less than two days left
                                if (timeLeft < 172800000L) {
                                    setCountDownTimerForBanner(timeLeft);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Without a first name the greeting keeps its layout text and later titles use "You".
        firstName = com.valmerix.util.AppUtils.getFirstName(getActivity());

        if (!TextUtils.isEmpty(firstName)) {
            binding.whatToDo.tvToday.setText(String.format("%s, what do you want to do today?", firstName));
        } else {
            firstName = "You";
        }

        // Onclick listeners for buttons
        binding.whatToDo.ivReadDoc.setOnClickListener(this);
        binding.whatToDo.ivTakeTest.setOnClickListener(this);
        binding.whatToDo.ivReadDoc.setOnClickListener(this);
        binding.whatToDo.ivCheckCourse.setOnClickListener(this);
        binding.cvUnAttemptedTest.setOnClickListener(this);
        binding.cvUploadYourContent.setOnClickListener(this);
        binding.cvScheduleCall.setOnClickListener(this);
        binding.cvViewAll3.setOnClickListener(this);
        binding.cvViewAll1.setOnClickListener(this);
        binding.cvViewAll2.setOnClickListener(this);
        binding.cvExploreAllCourses.setOnClickListener(this);
        binding.cvViewAll1.setOnClickListener(this);
        binding.cvJoinNewCourses.setOnClickListener(this);
        binding.footerCard.footerShare.setOnClickListener(this);
        binding.whatToDo.ivReadDoc.setOnClickListener(this);
        binding.whatToDo.ivTakeTest.setOnClickListener(this);
        binding.whatToDo.ivReadDoc.setOnClickListener(this);
        binding.footerCard.footerRate.setOnClickListener(this);
        binding.tryValmeRix.close.setOnClickListener(this);
        binding.weakTopicsButton.setOnClickListener(this);
        binding.tvStreakText.setOnClickListener(this);
        binding.referral.tvRefer.setOnClickListener(this);
        binding.referral.tvApplyCoupon.setOnClickListener(this);
        binding.renew.renewText.setOnClickListener(this);
        binding.cvValmeRixPricing.setOnClickListener(this);
        binding.recommendScale.commentSubmit.setOnClickListener(this);
        binding.cvShareWithFriends.setOnClickListener(this);
        binding.recommendScale.closeButton.setOnClickListener(this);
        ((HomeActivity) getActivity()).setBackDialogListener(this);
        // The host is cast to HomeActivity, so this fragment can only be hosted there.
        binding.correctQuestions.tvAttempt.setOnClickListener(this);
        binding.userActivation.goText.setOnClickListener(this);
        binding.cvTelegram.setOnClickListener(this);
        binding.getRoot().findViewById(R.id.tvInviteFacebook).setOnClickListener(this);

        // Launch count comes from the app-rater preferences and is read only here.
        appRaterPreferences = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        launch_count = appRaterPreferences.getLong("launch_count", 0);
        // The category name is lowercased and logged to both analytics services under a fixed
        // event for known categories.
        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            switch (catName.toLowerCase()) {
                case "computer science engineering (cse)":
                    logger.logEvent("LearnScr_GATE_CSE");
                    firebaseAnalytics.logEvent("GATE_CSE_Learn", null);
                    break;
                case "civil engineering (ce)":
                    logger.logEvent("LearnScr_GATE_Civil");
                    firebaseAnalytics.logEvent("GATE_Civil_Learn", null);
                    break;
                case "electronics and communication engineering (ece)":
                    logger.logEvent("LearnScr_GATE_Elec");
                    firebaseAnalytics.logEvent("GATE_Elec_Learn", null);
                    break;
                case "mechanical engineering":
                    logger.logEvent("LearnScr_GATE_Mech");
                    firebaseAnalytics.logEvent("GATE_Mech_Learn", null);
                    break;
                case "electrical engineering (ee)":
                    logger.logEvent("LearnScr_GATE_EEE");
                    firebaseAnalytics.logEvent("GATE_EEE_Learn", null);
                    break;
                case "class 6":
                    logger.logEvent("LearnScr_C6");
                    firebaseAnalytics.logEvent("C6_Learn", null);
                    break;
                case "class 7":
                    logger.logEvent("LearnScr_C7");
                    firebaseAnalytics.logEvent("C7_Learn", null);
                    break;
                case "class 8":
                    logger.logEvent("LearnScr_C8");
                    firebaseAnalytics.logEvent("C8_Learn", null);
                    break;
                case "class 9":
                    logger.logEvent("LearnScr_C9");
                    firebaseAnalytics.logEvent("C9_Learn", null);
                    break;
                case "class 10":
                    logger.logEvent("LearnScr_C10");
                    firebaseAnalytics.logEvent("C10_Learn", null);
                    break;
                case "jee":
                    logger.logEvent("LearnScr_JEE");
                    firebaseAnalytics.logEvent("JEE_Learn", null);
                    break;
                case "neet":
                    logger.logEvent("LearnScr_NEET");
                    firebaseAnalytics.logEvent("NEET_Learn", null);
                    break;
                case "cat":
                    logger.logEvent("LearnScr_CAT");
                    firebaseAnalytics.logEvent("CAT_Learn", null);
                    break;
                case "upsc":
                    logger.logEvent("LearnScr_UPSC");
                    firebaseAnalytics.logEvent("UPSC_Learn", null);
                    break;
                case "physics":
                    logger.logEvent("LearnScr_JAM_Phy");
                    firebaseAnalytics.logEvent("JAM_Phy_Learn", null);
                    break;
                case "chemistry":
                    logger.logEvent("LearnScr_JAM_Chem");
                    firebaseAnalytics.logEvent("JAM_Chem_Learn", null);
                    break;
                case "mathematics":
                    logger.logEvent("LearnScr_JAM_Maths");
                    firebaseAnalytics.logEvent("JAM_Maths_Learn", null);
                    break;
                case "commerce":
                    logger.logEvent("LearnScr_Commerce");
                    firebaseAnalytics.logEvent("Commerce_Learn", null);
                    break;
                case "humanities":
                    logger.logEvent("LearnScr_Humanities");
                    firebaseAnalytics.logEvent("Humanities_Learn", null);
                    break;
                case "gmat":
                    logger.logEvent("LearnScr_GMAT");
                    firebaseAnalytics.logEvent("GMAT_Learn", null);
                    break;
                case "clat":
                    logger.logEvent("LearnScr_CLAT");
                    firebaseAnalytics.logEvent("CLAT_Learn", null);
                    break;
                default:
                    break;
            }
        }

        // Loads start here; each callback fills a list made above.
        showWeakTopics();
        apiCallForRecentlyViewed();
        apiCallForEnrolledCourses();
        apiCallForRecommendations();
        apiCallForOldRecommendations();
        apiCallForFeaturedContent();
        apiCallForTopClasses();
        binding.tvRecommendedTest.setText(String.format("Recommended Tests for %s", firstName));
        binding.tvRecommendedContent.setText(String.format("Recommended Content for %s", firstName));
        // Level details are fetched only when the counters are unknown.
        if (contentCount == -1 || testCount == -1) {
            apiCallForLevelDetails();
        }
        // Cached lists from the offline table are observed so sections appear before the network
        // answers; later network results replace them.
        UserListViewModel userListViewModel = new UserListViewModel(getActivity());
        userListViewModel.loadUserList("enrolled_courses");
        userListViewModel.loadUserList("recently_viewed");
        userListViewModel.loadUserList("top_classes");
        userListViewModel.getEnrolledCourses().observe(getViewLifecycleOwner(), this::showEnrolledCourses);
        userListViewModel.getRecentlyViewed().observe(getViewLifecycleOwner(), this::showRecentlyViewed);
        userListViewModel.getTopClasses().observe(getViewLifecycleOwner(), this::showPartnerCourses);

        loadBannerAdDataFromCache();
        apiCallToCreateCouponCode();

        // The rating scale is offered to subscribers after 15 launches until a rating is sent.
        if (isSubscribed && launch_count >= 15 && !defaultPreferences.getBoolean("recommend_rating_given", false)) {
            recommend_scale.setVisibility(View.VISIBLE);
        } else {
            recommend_scale.setVisibility(View.GONE);
            binding.recommendScale.recommendLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        // Odd launch counts use the plain share label; even counts the subscription label or the
        // reward label.
        if (launch_count == 1 || launch_count % 2 != 0) {
            binding.tvShareWithFriends.setText("Share App with a Friend");
        } else {
            if (isSubscribed) {
                binding.tvShareWithFriends.setText(R.string.share_app);
            } else {
                binding.tvShareWithFriends.setText("Earn ₹50 ValmeRix Money");
            }
        }

        // After 5 launches the "isTryValmeRixVisible" flag flips on each view creation. One visit
        // shows the Try card and hides the footer, the next shows the footer and hides the card,
        // and so on. At 5 launches or fewer, both stay hidden.
        if (launch_count > 5) {
            if (!com.valmerix.util.AppUtils.getBoolean(getActivity(), "isTryValmeRixVisible")) {
                com.valmerix.util.AppUtils.putBoolean(getActivity(), "isTryValmeRixVisible", true);
                binding.tryValmeRix.mCardView.setVisibility(View.VISIBLE);
                firebaseAnalytics.logEvent("LearnScr_SwitchER_view", null);
                binding.footerCard.footerRoot.setVisibility(View.GONE);
                binding.tryValmeRix.mCardView.setOnClickListener(this::openValmerixApp);
            } else {
                com.valmerix.util.AppUtils.putBoolean(getActivity(), "isTryValmeRixVisible", false);
                binding.tryValmeRix.mCardView.setVisibility(View.GONE);
                binding.footerCard.footerRoot.setVisibility(View.VISIBLE);
            }
        } else {
            binding.footerCard.footerRoot.setVisibility(View.GONE);
            binding.tryValmeRix.mCardView.setVisibility(View.GONE);
        }

        // Delayed by 1000 ms so the layout has positions before scrolling.
        if (scrollToReferral) {
            binding.mScroll.postDelayed(this::scrollToReferral, 1000);
        }

        String eMoneyAmount = defaultPreferences.getString("total_emoney", "");

        // The e-money card shows only for unsubscribed users with a non-zero stored amount.
        if (!TextUtils.isEmpty(eMoneyAmount) && !eMoneyAmount.equalsIgnoreCase("0") && !isSubscribed) {
            binding.valmerixMoney.cardView.setVisibility(View.VISIBLE);
            binding.valmerixMoney.tvWalletAmount.setText(Html.fromHtml("₹<b>" + eMoneyAmount + "<b>"));
            binding.valmerixMoney.cardView.setOnClickListener(this::openEmoneyPayment);
        } else {
            binding.valmerixMoney.cardView.setVisibility(View.GONE);
        }

        // Category setup runs here, so the offer banner and notifications follow the stored
        // category on each view creation.
        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            binding.userActivation.ttText.setText(String.format("Get Started with %s", catName));
            setUpCategoryNameFunctions(catName);
        }

        showHideRenewal();

        // The payment options request runs until the flag is stored once.
        if (!defaultPreferences.getBoolean("payu_date_fetched", false)) {
            payWithPayUBiz();
        }

        // Dark mode is either chosen in the app or active in the system configuration.
        String dmText = com.valmerix.util.AppUtils.getDarkMode(getActivity());
        int nightModeFlags = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (dmText.equalsIgnoreCase("dark_mode_yes") || nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams layoutParams = (new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            );
            // Margins are raw pixels: 20 on the sides, -10 above and 10 below.
            layoutParams.setMargins(20, -10, 20, 10);
            binding.cvUnAttemptedTest.setLayoutParams(layoutParams);
            binding.cvUploadYourContent.setLayoutParams(layoutParams);
            binding.cvScheduleCall.setLayoutParams(layoutParams);
        }

        // Runs after category setup, so subscribers never keep the pricing card that
        // setUpInfinityBanner may have shown.
        if (isSubscribed) {
            binding.cvValmeRixPricing.setVisibility(View.GONE);
        } else {
            binding.cvValmeRixPricing.setVisibility(View.VISIBLE);
        }

        return view;
    }


  // Cancels the offer or renewal timer, dismisses the open dialog and unregisters the five
  // receivers added in onCreate.
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    if (mContext != null) {
      LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
      broadcastManager.unregisterReceiver(purchaseReceiver);
      broadcastManager.unregisterReceiver(activationReceiver);
      broadcastManager.unregisterReceiver(profileUpdatedReceiver);
      broadcastManager.unregisterReceiver(enrolledCourseReceiver);
      broadcastManager.unregisterReceiver(enrolledPCourseReceiver);
    }
  }

  // The context is cleared so receivers and broadcasts are skipped after detaching.
  @Override
  public void onDetach() {
    super.onDetach();
    this.mContext = null;
  }

  // Saves the offer countdown as seconds left plus a timestamp, so setCountDownTimer can subtract
  // the time away on return; the banner countdown just stops.
  @Override
  public void onPause() {
    super.onPause();
    // Nothing is saved once the timer has run out, which keeps the last saved values.
    if (timeRemaining != 0 && countDownTimer != null) {
      Date d = new Date(System.currentTimeMillis());
      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
      String datetime = sdf.format(d);
      defaultPreferences.edit().putLong("infinity_time_long", timeRemaining).commit();
      defaultPreferences.edit().putString("infinity_time_date", datetime).commit();
      countDownTimer.cancel();
    }
    if (countDownTimer2 != null) {
      countDownTimer2.cancel();
    }
  }

  // Refreshes the streak data and offer countdown on every return, updates the per-month price and
  // restarts the banner countdown for the visible banner.
  @Override
  public void onResume() {
    super.onResume();
    fetchDailyData();
    setCountDownTimer();
    // "36" is the default price shown when none is stored.
    String perMonthAmount = defaultPreferences.getString("per_month_cost", "36");
    binding.perMonthBanner.perMonthCost.setText(String.format("Premium Plans starting at \u20b9%s/month", perMonthAmount));

    // Only a visible banner strip restarts the countdown, and only for a banner under 48 hours
    // from expiry.
    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvBannerAd.getLayoutManager();
    if (layoutManager != null && binding.rvBannerAd.getVisibility() == View.VISIBLE) {
      int position = layoutManager.findFirstVisibleItemPosition();
      if (position > -1 && position < bannerAdArrayList.size()) {
        BannerAd banner = bannerAdArrayList.get(position);
        try {
          long endTimeMillis = AppConstants.usDateTimeFormat.parse(banner.getExpires()).getTime();
          long currentTimeMillis = System.currentTimeMillis();
          if (currentTimeMillis < endTimeMillis) {
            long timeLeftMillis = endTimeMillis - currentTimeMillis;
            // Show the banner countdown only within the last 48 hours
            if (timeLeftMillis < 172_800_000) {
              setCountDownTimerForBanner(timeLeftMillis);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  // Builds the exit bottom sheet with the same step circles as the activation box, showing
  // progress and the next step. It cannot be dismissed by back or outside taps; only continue,
  // quit or a step action closes it.
  @Override
  public void openBackDialog() {
    if (!isAdded() || getActivity() == null) {
      return;
    }

    final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exit_activation, null);
    TextView titleText = dialogView.findViewById(R.id.tvTitle);
    titleText.setText("Leaving so soon?");

    // Done steps are read from preferences; remaining steps are the map size minus that count.
    int truePrefs = getNumberOfTruePrefs();
    TextView infoText = dialogView.findViewById(R.id.tvMessage);
    int remainingPrefs = activationPrefsMap.size() - truePrefs;
    if (remainingPrefs != 0) {
      String msg = "You are just One Step away from profile activation!";
      // The count is inserted into the message: 1 gives "1 Step", 3 gives "3 Steps".
      msg = msg.replace("One Step", (remainingPrefs == 1) ? "1 Step" : remainingPrefs + " Steps");
      infoText.setText(msg);
    } else {
      infoText.setText(R.string.you_are_all_set);
    }

    TextView continueButton = dialogView.findViewById(R.id.tvContinue);
    TextView taskText1 = dialogView.findViewById(R.id.tvTask1);
    TextView taskText2 = dialogView.findViewById(R.id.tvTask2);
    TextView taskText3 = dialogView.findViewById(R.id.tvTask3);
    TextView taskText4 = dialogView.findViewById(R.id.tvTask4);
    TextView taskText5 = dialogView.findViewById(R.id.tvTask5);
    TextView quitButton = dialogView.findViewById(R.id.tvQuit);
    TextView nextButton = dialogView.findViewById(R.id.tvGo);

    ImageView tickIcon1 = dialogView.findViewById(R.id.ivCheck1);
    ImageView tickIcon2 = dialogView.findViewById(R.id.ivCheck2);
    ImageView tickIcon3 = dialogView.findViewById(R.id.ivCheck3);
    ImageView tickIcon4 = dialogView.findViewById(R.id.ivCheck4);
    ImageView tickIcon5 = dialogView.findViewById(R.id.ivCheck5);

    View taskLine1 = dialogView.findViewById(R.id.view1);
    View taskLine2 = dialogView.findViewById(R.id.view2);
    View taskLine3 = dialogView.findViewById(R.id.view3);
    View taskLine4 = dialogView.findViewById(R.id.view4);

    // The next unfinished step names the button and the task type; with none left the button
    // completes activation.
    String nextTaskPref = getNextFalsePref();
    String taskName;
    switch (nextTaskPref) {
      case "user_activation_explore_course":
        taskName = "Course";
        break;
      case "user_activation_read_doc":
        taskName = "Document";
        break;
      case "user_activation_attempt_test":
        taskName = "Test";
        break;
      case "user_activation_watch_video":
        taskName = "Video";
        break;
      case "user_activation_dynamic_test":
        taskName = "Dynamic Test";
        break;
      default:
        taskName = "";
        break;
    }

    // Labels come from string resources named after the key.
    if (!TextUtils.isEmpty(nextTaskPref)) {
      int nextTaskStringId = getResources().getIdentifier(nextTaskPref, "string", getActivity().getPackageName());
      nextButton.setText(getString(nextTaskStringId));
      nextButton.setOnClickListener(v -> dismissAndOpenPopup(dialog, taskName, nextTaskPref, v));
    } else {
      nextButton.setText(R.string.complete_activation);
      nextButton.setOnClickListener(v -> markActivationComplete(dialog, v));
    }

    // Show one task step per activation preference; cases fall through on purpose
    switch (activationPrefsMap.size()) {
      case 5:
        taskText5.setVisibility(View.VISIBLE);
        taskLine4.setVisibility(View.VISIBLE);
      case 4:
        taskText4.setVisibility(View.VISIBLE);
        taskLine3.setVisibility(View.VISIBLE);
      case 3:
        taskText3.setVisibility(View.VISIBLE);
        taskLine2.setVisibility(View.VISIBLE);
      case 2:
        taskText2.setVisibility(View.VISIBLE);
        taskLine1.setVisibility(View.VISIBLE);
      case 1:
        taskText1.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }

    // Visible circles are numbered in order starting at 1.
    int counter = 1;
    if (taskText1.getVisibility() == View.VISIBLE || tickIcon1.getVisibility() == View.VISIBLE) {
      taskText1.setText(String.valueOf(counter++));
    }
    if (taskText2.getVisibility() == View.VISIBLE || tickIcon2.getVisibility() == View.VISIBLE) {
      taskText2.setText(String.valueOf(counter++));
    }
    if (taskText3.getVisibility() == View.VISIBLE || tickIcon3.getVisibility() == View.VISIBLE) {
      taskText3.setText(String.valueOf(counter++));
    }
    if (taskText4.getVisibility() == View.VISIBLE || tickIcon4.getVisibility() == View.VISIBLE) {
      taskText4.setText(String.valueOf(counter++));
    }
    if (taskText5.getVisibility() == View.VISIBLE || tickIcon5.getVisibility() == View.VISIBLE) {
      taskText5.setText(String.valueOf(counter++));
    }
    // All circles are reset to the ring style before the current one is highlighted.
    ArrayList<TextView> taskTexts = new ArrayList<>();
    taskTexts.add(taskText1);
    taskTexts.add(taskText2);
    taskTexts.add(taskText3);
    taskTexts.add(taskText4);
    taskTexts.add(taskText5);
    for (TextView taskText : taskTexts) {
      taskText.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
      taskText.setTextColor(black);
    }

    // Each case checks the first truePrefs circles, colors their lines and highlights the next
    // circle; with all 5 done the fifth check is shown.
    switch (truePrefs) {
      case 5:
        tickIcon1.setVisibility(View.VISIBLE);
        taskText1.setVisibility(View.GONE);
        taskLine1.setBackgroundColor(colorPrimary);

        tickIcon2.setVisibility(View.VISIBLE);
        taskText2.setVisibility(View.GONE);
        taskLine2.setBackgroundColor(colorPrimary);

        tickIcon3.setVisibility(View.VISIBLE);
        taskText3.setVisibility(View.GONE);
        taskLine3.setBackgroundColor(colorPrimary);

        tickIcon4.setVisibility(View.VISIBLE);
        taskText4.setVisibility(View.GONE);
        taskLine4.setBackgroundColor(colorPrimary);

        taskText5.setVisibility(View.GONE);
        tickIcon5.setVisibility(View.VISIBLE);
        break;
      case 4:
        tickIcon1.setVisibility(View.VISIBLE);
        taskText1.setVisibility(View.GONE);
        taskLine1.setBackgroundColor(colorPrimary);

        tickIcon2.setVisibility(View.VISIBLE);
        taskText2.setVisibility(View.GONE);
        taskLine2.setBackgroundColor(colorPrimary);

        tickIcon3.setVisibility(View.VISIBLE);
        taskText3.setVisibility(View.GONE);
        taskLine3.setBackgroundColor(colorPrimary);

        tickIcon4.setVisibility(View.VISIBLE);
        taskText4.setVisibility(View.GONE);
        taskLine4.setBackgroundColor(colorPrimary);

        taskText5.setBackgroundResource(R.drawable.ic_circle_blue);
        taskText5.setTextColor(white);
        break;
      case 3:
        tickIcon1.setVisibility(View.VISIBLE);
        taskText1.setVisibility(View.GONE);
        taskLine1.setBackgroundColor(colorPrimary);

        tickIcon2.setVisibility(View.VISIBLE);
        taskText2.setVisibility(View.GONE);
        taskLine2.setBackgroundColor(colorPrimary);

        tickIcon3.setVisibility(View.VISIBLE);
        taskText3.setVisibility(View.GONE);
        taskLine3.setBackgroundColor(colorPrimary);

        taskText4.setBackgroundResource(R.drawable.ic_circle_blue);
        taskText4.setTextColor(white);
        break;
      case 2:
        tickIcon1.setVisibility(View.VISIBLE);
        taskText1.setVisibility(View.GONE);
        taskLine1.setBackgroundColor(colorPrimary);

        tickIcon2.setVisibility(View.VISIBLE);
        taskText2.setVisibility(View.GONE);
        taskLine2.setBackgroundColor(colorPrimary);

        taskText3.setBackgroundResource(R.drawable.ic_circle_blue);
        taskText3.setTextColor(white);
        break;
      case 1:
        tickIcon1.setVisibility(View.VISIBLE);
        taskText1.setVisibility(View.GONE);
        taskLine1.setBackgroundColor(colorPrimary);

        taskText2.setBackgroundResource(R.drawable.ic_circle_blue);
        taskText2.setTextColor(white);
        break;
      case 0:
        taskText1.setBackgroundResource(R.drawable.ic_circle_blue);
        taskText1.setTextColor(white);
        break;
      default:
        break;
    }

    // Lines in order, so line i minus 1 leads into circle i.
    ArrayList<View> taskViews = new ArrayList<>();
    taskViews.add(taskLine1);
    taskViews.add(taskLine2);
    taskViews.add(taskLine3);
    taskViews.add(taskLine4);

    // Completed tasks are moved to the front of the list
    ArrayList<String> preferences = new ArrayList<>(activationPrefsMap.keySet());
    ArrayList<String> sortedPrefs = new ArrayList<>(activationPrefsMap.keySet());
    for (String pref : preferences) {
      if (defaultPreferences.getBoolean(pref, false)) {
        sortedPrefs.remove(pref);
        sortedPrefs.add(0, pref);
      }
    }

    // Done keys are moved to the front as in the activation box, so circle i maps to the reordered
    // key i.
    for (int i = 0; i < sortedPrefs.size(); i++) {
      String pref = sortedPrefs.get(i);
      TextView taskText = taskTexts.get(i);
      View taskView = (i == 0) ? null : taskViews.get(i - 1);
      int taskStringId =
          getResources().getIdentifier(pref.toString(), "string", getActivity().getPackageName());

      taskText.setOnClickListener(
          new LearnFragmentClickListener(this, nextButton, taskStringId, taskText, dialog, pref, taskTexts, truePrefs,
              taskViews, taskView, i));
    }

    // Continue only closes the sheet, and quit finishes the activity after logging the pending
    // task type.
    continueButton.setOnClickListener(v -> dialog.dismiss());
    quitButton.setOnClickListener(v -> onBackDialogQuit(taskName, v));
    // Back presses and outside taps are ignored, so a button must be used.
    dialog.setContentView(dialogView);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    try {
      if (getActivity() != null && !getActivity().isFinishing() &&
          !getActivity().isDestroyed()) {
        Bundle b = new Bundle();
        b.putString("type", taskName);
        firebaseAnalytics.logEvent("Act_checklist_Exitpop_view", b);
        dialog.show();
      }
    } catch (Exception ignored) {
    }
  }

  // Stores the Telegram link from the host and shows the card only for a non-empty link.
  @Override
  public void setTelegramLink(String s) {
    this.telegramLink = s;
    if (!TextUtils.isEmpty(s)) {
      binding.cvTelegram.setVisibility(View.VISIBLE);
    } else {
      binding.cvTelegram.setVisibility(View.GONE);
    }
  }

  // Tells the host whether to show the exit sheet. For 4 steps with 2 done, contentCount 3 and
  // testCount 5, it returns true since 3 is below 8; a single step, unknown counters or a
  // confirmed completion return false.
  @Override
  public boolean shouldOpenBackDialog() {
    int truePrefs = getNumberOfTruePrefs();
    return activationPrefsMap.size() > 1 && truePrefs <= activationPrefsMap.size() && !activationComplete &&
        contentCount > -1 && testCount > -1 && (contentCount < 8 || testCount < 2);
  }

  // Called by the task click listener of the exit dialog
  public void performBackDialogTaskClick(TextView nextButton, int taskStringId, TextView taskText,
      BottomSheetDialog dialog, String pref, ArrayList taskTexts, int truePrefs, ArrayList taskViews, View taskView,
      int position, View clickedView) {
    // The completed count goes in as i and the clicked index as separatorStartNo, which is how
    // selectActivationOption colors the lines.
    selectActivationOption(nextButton, taskStringId, taskText, dialog, pref, taskTexts, truePrefs, taskViews, taskView,
        position, clickedView);
  }

  // Called by the task click listener of the user activation box
  public void performActivationBoxTaskClick(int taskStringId, TextView taskText, String pref, ArrayList taskTexts,
      int truePrefs, ArrayList taskViews, View taskView, int position, View clickedView) {
    // The completed count goes in as position and the clicked index as activationPosition for
    // updateActivationItemSelection.
    updateActivationItemSelection(taskStringId, taskText, pref, taskTexts, truePrefs, taskViews, taskView, position,
        clickedView);
  }

  // Category chips for the enrolled course list. As an inner class it reads the fragment's
  // binding, enrolledCourses and enrolled course adapter, so selecting a chip filters that list
  // directly.
  private class CourseCategoryAdapter extends RecyclerView.Adapter<CourseCategoryAdapter.CategoryViewHolder> {

    private final ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    /**
     * Index of the highlighted chip; onClick reads it to pass the chosen category to
     * CategoryCourseActivity.
     */
    private int selectedPosition;

    CourseCategoryAdapter(ArrayList<CourseDictionary.UserCategoriesOfInterest> courseCategorys, int selectedPosition) {
      this.categories = courseCategorys;
      this.selectedPosition = selectedPosition;
    }

    /**
     * A tap selects the chip, opens the full list and sets the filter: index 0 means "all", any
     * other index filters by that category's name.
     */
    private void onCategoryClicked(CategoryViewHolder holder, View v) {
      int pos = holder.getAdapterPosition();
      if (pos > -1 && pos < categories.size()) {
        selectedPosition = pos;
        setSelectedPosition(selectedPosition);
        notifyDataSetChanged();

        // If the list was cut at six rows, the sixth row is re-enabled before the full list is
        // shown.
        if (binding.cvViewMore1.getVisibility() == View.VISIBLE) {
          enrolledCourses.get(5).setRowEnabled(true);
          binding.cvViewMore1.setVisibility(View.GONE);
        }
        binding.cvViewAll1.setVisibility(View.VISIBLE);
        enrolledCourseAdapter.setCount(enrolledCourses.size());
        enrolledCourseAdapter.setCategoryFilter((pos == 0) ? "all" : categories.get(pos).getName());
        enrolledCourseAdapter.notifyDataSetChanged();
        firebaseAnalytics.logEvent("LearnScr_MyCourse_filter_click", null);
      }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
      CourseDictionary.UserCategoriesOfInterest courseCategory = categories.get(position);
      holder.categoryText.setText(courseCategory.getName());
      // The position is read from the holder at tap time, so taps stay correct after the list
      // changes.
      holder.categoryText.setOnClickListener(v -> onCategoryClicked(holder, v));
      holder.categoryText.setSelected(position == selectedPosition);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_category, parent, false);
      return new CategoryViewHolder(view);
    }

    /**
     * Used by refresh to return the selection to "All Courses" at index 0.
     */
    void setSelectedPosition(int position) {
      selectedPosition = position;
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
      return categories == null ? 0 : categories.size();
    }

    /**
     * Holds the chip text and its layout for one category row.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

      final TextView categoryText;
      LinearLayout categoryLayout;

      CategoryViewHolder(View view) {
        super(view);
        categoryText = view.findViewById(R.id.tvCourseCategory);
        categoryLayout = view.findViewById(R.id.llCourseCategory);
      }
    }
  }
}
