package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.BannerAdapter;
import com.valmerix.adapter.FeedAdapter2;
import com.valmerix.adapter.RecentlyViewedAdapter;
import com.valmerix.adapter.RecommendedCourseAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.UserListViewModel;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fragment for the Learn tab. It reads cached preferences, builds every section's adapter over
 * lists it owns, then starts the network and view-model loads that fill those lists. It also
 * receives HomeActivity back-dialog callbacks.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        HomeActivity.HomeActivityListener, Serializable {


    private FragmentLearnBinding binding;
    private String firstName = "";
    private int contentCount, testCount;
    private ArrayList<Course> enrolledCourses, recommendedCourses;
    private ArrayList<Test> popularTest, recommendedTest;
    private ArrayList<Content> recentlyViewedArrayList, popularContent, recommendedContent, activationContent;
    private ArrayList<BannerAd> bannerAdArrayList;
    private RecentlyViewedAdapter recentlyViewedContentAdapter;
    private WeakTopicAdapter weakTopicAdapter;
    private ArrayList<WeakTopic> weakTopicArrayList;
    private RecommendedCourseAdapter enrolledCourseAdapter;
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private long launch_count;
    private boolean isAdDisabled, activationComplete, isSubscribed, recommendedContentViewed, recommendedTestViewed;
    private HashMap<String, Integer> bannerAdClickCount;
    private CourseCategoryAdapter courseCategoryAdapter;
    private int count;
    private SharedPreferences notificationPreferences;
    private SharedPreferences demoPreferences, streakPreferences, weakTopicPreferences;
    private Gson gson;
    private UserSessionManager userCacheManager;
    private BannerAdapter bannerAdSlideAdapter;
    private ArrayList<Feed> featuredContent;
    private View recommend_scale, tryValmeRix, referral, renew, view1, view2, view3, view4, infinity;
    private boolean scrollToReferral;
    private FirebaseAnalytics firebaseAnalytics;
    private String catName, catId, telegramLink, valmerixAppLink;
    private Context mContext;
    private ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private int grayLighter, white, black, colorPrimary;
    private SharedPreferences appRaterPreferences;
    private FeedAdapter2 featuredContentAdapter;
    private SharedPreferences defaultPreferences;
    private SharedPreferences levelPreferences;


    /**
     * Lists are created before their adapters because each adapter is handed the same list
     * reference. Later loads fill these fields, so they must never be reassigned to new lists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLearnBinding.inflate(inflater);
        View view = binding.getRoot();
        gson = new Gson();
        popularTest = new ArrayList<>();
        popularContent = new ArrayList<>();
        recommendedTest = new ArrayList<>();
        recommendedContent = new ArrayList<>();
        recommendedCourses = new ArrayList<>();
        activationContent = new ArrayList<>();
        featuredContent = new ArrayList<>();
        bannerAdArrayList = new ArrayList<>();
        bannerAdClickCount = new HashMap<>();
        if (getLifecycleActivity() != null)
            white = ContextCompat.getColor(getLifecycleActivity(),R.color.white);
        black = ContextCompat.getColor(getLifecycleActivity(),R.color.pure_black);
        grayLighter = ContextCompat.getColor(getLifecycleActivity(),R.color.gray_lighter);
        colorPrimary = ContextCompat.getColor(getLifecycleActivity(),R.color.colorPrimary);

        if (getArguments() != null) {
            scrollToReferral = getArguments().getBoolean("scrollTo", false);
        }
        weakTopicArrayList = new ArrayList<>();
        // Mode 0 is Context.MODE_PRIVATE. The -1 defaults mean "no cached level counts yet" and
        // trigger apiCallForLevelDetails further down.
        levelPreferences = getLifecycleActivity().getSharedPreferences("user_level", 0);
        contentCount = levelPreferences.getInt("content", -1);
        testCount = levelPreferences.getInt("test", -1);
        AppEventsLogger logger = AppEventsLogger.newLogger(getLifecycleActivity());
        firebaseAnalytics = FirebaseAnalytics.getInstance(getLifecycleActivity());
        notificationPreferences = getLifecycleActivity().getSharedPreferences("offline_notifications", 0);
        demoPreferences = getLifecycleActivity().getSharedPreferences("show_demo", 0);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity());
        streakPreferences = getLifecycleActivity().getSharedPreferences("pref_streak_cache", 0);
        weakTopicPreferences = getLifecycleActivity().getSharedPreferences("pref_weak_topic", 0);
        // "0" is the default for both catId and catName and stands for "no category chosen". The
        // checks on catName below skip category-specific work when it is "0".
        catId = defaultPreferences.getString("catId", "0");
        catName = defaultPreferences.getString("catName", "0");
        activationComplete = defaultPreferences.getBoolean("user_activation_complete", false);
        userCacheManager = new UserSessionManager(getLifecycleActivity());
        // Both flags are false when no user is cached.
        isSubscribed = userCacheManager.getUser() != null && userCacheManager.getUser().isSubscribed();
        isAdDisabled = userCacheManager.getUser() != null && userCacheManager.getUser().isAdDisabled();
        // Arguments override the cached subscription state. A Bundle without "isSubscribed" yields
        // false, even for a subscribed cached user.
        if (getArguments() != null) {
            isSubscribed = getArguments().getBoolean("isSubscribed");
        }

        valmerixAppLink = defaultPreferences.getString("valmerixAppLink", "");

        telegramLink = defaultPreferences.getString("telegramLink", "");
        // The Telegram button is shown only when a link has been stored.
        if (!TextUtils.isEmpty(telegramLink)) {
            binding.telegramButton.setVisibility(View.VISIBLE);
        } else {
            binding.telegramButton.setVisibility(View.GONE);
        }

        categories = new ArrayList<>();
        enrolledCourses = new ArrayList<>();
        recentlyViewedArrayList = new ArrayList<>();
        // LinkedHashMap keeps insertion order: read_doc, attempt_test, watch_video, dynamic_test,
        // explore_course. Any step that is missing from preferences counts as not done.
        activationPrefsMap = new LinkedHashMap<>();
        activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
        activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
        activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
        activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
        activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));

        // Setup the Swipe to Refresh layout
        binding.swipeRefresh.setOnRefreshListener(this::_lambda$onCreateView$0);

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
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::_lambda$onCreateView$1);

        // Set the checked change listener for the radio group
        binding.radioCard.radioGroup.setOnCheckedChangeListener(this);

        // Set up the enrolled courses adapter
        enrolledCourseAdapter = new RecommendedCourseAdapter(getLifecycleActivity(), enrolledCourses, false, this::_lambda$onCreateView$2);
        // Nested scrolling is turned off on the inner lists so that they move with the outer
        // NestedScrollView instead of scrolling on their own.
        binding.enrolledCoursesRecycler.setNestedScrollingEnabled(false);
        binding.enrolledCoursesRecycler.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        binding.enrolledCoursesRecycler.setAdapter(enrolledCourseAdapter);

        weakTopicAdapter = new WeakTopicAdapter(getLifecycleActivity(), weakTopicArrayList, 1);
        binding.weakTopicsRecycler.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        binding.weakTopicsRecycler.setAdapter(weakTopicAdapter);
        binding.weakTopicsRecycler.setNestedScrollingEnabled(false);
        binding.popularContentRecycler.setNestedScrollingEnabled(false);
        binding.popularTestRecycler.setNestedScrollingEnabled(false);
        binding.recommendedCoursesRecycler.setNestedScrollingEnabled(false);
        binding.activationRecycler.setNestedScrollingEnabled(false);
        binding.upcomingTestsRecycler.setNestedScrollingEnabled(false);
        binding.liveClassesRecycler.setNestedScrollingEnabled(false);
        binding.levelRecycler.setNestedScrollingEnabled(false);

        // Show the recently viewed content
        recentlyViewedContentAdapter = new RecentlyViewedAdapter(recentlyViewedArrayList, getLifecycleActivity(), this::_lambda$onCreateView$3);
        binding.recentlyViewedRecycler.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false));
        binding.recentlyViewedRecycler.setAdapter(recentlyViewedContentAdapter);

        // Set up the category adapter
        courseCategoryAdapter = new CourseCategoryAdapter(categories, 0);
        binding.categoryRecycler.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false));
        binding.categoryRecycler.setAdapter(courseCategoryAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false);
        binding.topClassesRecycler.setLayoutManager(linearLayoutManager);

        // Set up the featured content adapter
        binding.featuredContentRecycler.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false));
        binding.featuredContentRecycler.setNestedScrollingEnabled(false);
        featuredContentAdapter = new FeedAdapter2(getLifecycleActivity(), featuredContent);
        binding.featuredContentRecycler.setAdapter(featuredContentAdapter);

        // Set the scroll change listener for the recommended content layout
        binding.recommendedContentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The flag makes this event log once per fragment instance, not on every scroll
                // frame.
                if (!recommendedContentViewed) {
                    firebaseAnalytics.logEvent("Learn_Screen_RecomContent_Scroll", null);
                    recommendedContentViewed = true;
                }
            }
        });

        // Set the scroll change listener for the recommended tests layout
        binding.recommendedTestRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Logged once per fragment instance, like the recommended-content event above.
                if (!recommendedTestViewed) {
                    firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Scroll", null);
                    recommendedTestViewed = true;
                }
            }
        });

        // Set up the banner ad adapter
        bannerAdSlideAdapter = new BannerAdapter(getLifecycleActivity(), bannerAdArrayList, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // -1 is RecyclerView.NO_POSITION. The upper bound guards against a click on a
                // position the list no longer holds.
                if (position > -1 && position < bannerAdArrayList.size()) {
                    BannerAd bannerAd = bannerAdArrayList.get(position);
                    if (bannerAd != null) {
                        try {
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
                    // Click counts are kept per banner type and saved as JSON under
                    // "saved_banner_ad_click". The value stored is the count before this click
                    // plus one.
                    bannerAdClickCount.put(bannerAdArrayList.get(position).getType(), count + 1);
                    insertIntoDB("saved_banner_ad_click", gson.toJson(bannerAdClickCount));
                    // `count` is the value from before this click. With a getMaxAdClick of 3,
                    // clicks see 0, 1, 2, 3, so the fourth click reloads the banner list from
                    // cache.
                    if (bannerAd != null && count >= bannerAd.getMaxAdClick()) {
                        loadBannerAdDataFromCache();
                    }
                    if (bannerAd != null) {
                        String type = bannerAd.getType();
                        // The click source is recorded before the URL is opened.
                        com.valmerix.util.AppUtils.trackClickSource(getLifecycleActivity(), "Learn Tab Banner Ad");
                        Bundle bundle = new Bundle();
                        bundle.putString("Type", type);
                        FirebaseAnalytics.getInstance(getLifecycleActivity()).logEvent("LearnTab_banner_ad_click", bundle);
                        com.valmerix.util.AppUtils.openUri(Uri.parse(bannerAd.getUrl()), getLifecycleActivity(),"Learn Tab Banner Ad");
                    }
                }
            }
        });
        binding.bannerRecycler.setAdapter(bannerAdSlideAdapter);
        binding.bannerRecycler.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.HORIZONTAL, false));
        androidx.recyclerview.widget.j snapHelper = new androidx.recyclerview.widget.j();
        snapHelper.b(binding.bannerRecycler);
        binding.bannerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling settles, the banner at the settled position gets the same expiry
                // check as in onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (manager != null) {
                        int position = manager.W1();
                        if (position > -1 && position < bannerAdArrayList.size()) {
                            BannerAd bannerAd = bannerAdArrayList.get(position);
                            // A missing or unparseable expiry date lands in the catch, so no
                            // countdown is shown for that banner.
                            try {
                                long endTime = com.valmerix.constant.AppConstants.usDateTimeFormat.parse(bannerAd.getExpires()).getTime();
                                long nowTime = System.currentTimeMillis();
                                // The countdown runs only for banners that have not expired.
                                // 172800000 ms = 2 × 24 × 60 × 60 × 1000, so a banner with 30
                                // hours left gets a timer and one with 3 days left does not.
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
                    final int position = manager.W1();
                    if (position > -1 && position < bannerAdArrayList.size()) {
                        // The dot update is posted so that it runs after this scroll callback
                        // returns, not inside it.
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
        firstName = com.valmerix.util.AppUtils.getFirstName(getLifecycleActivity());

        // If the name is empty, the greeting keeps its layout text. "You" is then used in the
        // recommended titles, e.g. "Recommended Tests for You".
        if (!TextUtils.isEmpty(firstName)) {
            binding.greetingCard.greetingText.setText(String.format("%s, what do you want to do today?", firstName));
        } else {
            firstName = "You";
        }

        // Onclick listeners for buttons
        binding.quickLinkDocs.setOnClickListener(this);
        binding.quickLinkTests.setOnClickListener(this);
        binding.quickLinkVideos.setOnClickListener(this);
        binding.quickLinkCourses.setOnClickListener(this);
        binding.featureCardLeft.setOnClickListener(this);
        binding.featureCardMiddle.setOnClickListener(this);
        binding.featureCardRight.setOnClickListener(this);
        binding.seeAllRecent.setOnClickListener(this);
        binding.seeAllEnrolled.setOnClickListener(this);
        binding.seeAllRecommended.setOnClickListener(this);
        binding.exploreButton.setOnClickListener(this);
        binding.viewAllCategories.setOnClickListener(this);
        binding.addCourseButton.setOnClickListener(this);
        binding.footerCard.footerShare.setOnClickListener(this);
        binding.greetingCard.readOption.setOnClickListener(this);
        binding.greetingCard.testOption.setOnClickListener(this);
        binding.greetingCard.videoOption.setOnClickListener(this);
        binding.footerCard.footerRate.setOnClickListener(this);
        binding.tryValmeRixCard.tryValmeRixButton.setOnClickListener(this);
        binding.weakTopicsButton.setOnClickListener(this);
        binding.streakButton.setOnClickListener(this);
        binding.referralCard.referralButton.setOnClickListener(this);
        binding.renewCard.renewButton.setOnClickListener(this);
        binding.upgradeButton.setOnClickListener(this);
        binding.radioCard.radioCardSubmit.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.radioCard.radioCardSkip.setOnClickListener(this);
        ((HomeActivity) getLifecycleActivity()).setBackDialogListener(this);
        binding.levelCard.levelButton.setOnClickListener(this);
        binding.getStartedCard.startButton.setOnClickListener(this);
        binding.telegramButton.setOnClickListener(this);

        appRaterPreferences = getLifecycleActivity().getSharedPreferences("apprater", 0);
        launch_count = appRaterPreferences.getLong("launch_count", 0);
        // The name is lowercased before matching, so each case must be written in lowercase and
        // match exactly, including any bracketed abbreviation. Categories not listed here log
        // nothing.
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

        // These loads all start on every view creation. Each one fills one of the lists set up
        // above.
        showWeakTopics();
        apiCallForRecentlyViewed();
        apiCallForEnrolledCourses();
        apiCallForRecommendations();
        apiCallForOldRecommendations();
        apiCallForFeaturedContent();
        apiCallForTopClasses();
        // This runs after the firstName fallback, so the title never shows an empty name.
        binding.recommendedTestTitle.setText(String.format("Recommended Tests for %s", firstName));
        binding.recommendedContentTitle.setText(String.format("Recommended Content for %s", firstName));
        // Level details are fetched only when either cached count is still the -1 default.
        if (contentCount == -1 || testCount == -1) {
            apiCallForLevelDetails();
        }
        // All three lists are requested before their observers are attached.
        UserListViewModel userListViewModel = new UserListViewModel(getLifecycleActivity());
        userListViewModel.loadUserList("enrolled_courses");
        userListViewModel.loadUserList("recently_viewed");
        userListViewModel.loadUserList("top_classes");
        userListViewModel.getEnrolledCourses().observe(getViewLifecycleOwner(), this::_lambda$onCreateView$5);
        userListViewModel.getRecentlyViewed().observe(getViewLifecycleOwner(), this::_lambda$onCreateView$6);
        userListViewModel.getTopClasses().observe(getLifecycleActivity(), this::_lambda$onCreateView$8);

        // Banners come from cache here. The same method runs again when a banner type reaches its
        // click limit.
        loadBannerAdDataFromCache();
        apiCallToCreateCouponCode();

        // The rating prompt needs a subscribed user, at least 15 launches, and no rating given
        // yet.
        if (isSubscribed && launch_count >= 15 && !defaultPreferences.getBoolean("recommend_rating_given", false)) {
            recommend_scale.setVisibility(View.VISIBLE);
        } else {
            recommend_scale.setVisibility(View.GONE);
            // When the prompt is hidden, its children are blocked from taking focus.
            binding.recommendLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        // Odd launch counts (1, 3, 5, …) show the plain share text. Even counts show
        // R.string.share_app to subscribers and the ₹50 text to everyone else.
        if (launch_count == 1 || launch_count % 2 != 0) {
            binding.shareAppText.setText("Share App with a Friend");
        } else {
            if (isSubscribed) {
                binding.shareAppText.setText(R.string.share_app);
            } else {
                binding.shareAppText.setText("Earn ₹50 ValmeRix Money");
            }
        }

        // After 5 launches the "isTryValmeRixVisible" flag flips on each view creation. One visit
        // shows the Try card and hides the footer, the next shows the footer and hides the card,
        // and so on. At 5 launches or fewer, both stay hidden.
        if (launch_count > 5) {
            if (!com.valmerix.util.AppUtils.getBoolean(getLifecycleActivity(), "isTryValmeRixVisible")) {
                com.valmerix.util.AppUtils.putBoolean(getLifecycleActivity(), "isTryValmeRixVisible", true);
                binding.tryValmeRixCard.tryValmeRixRoot.setVisibility(View.VISIBLE);
                firebaseAnalytics.logEvent("LearnScr_SwitchER_view", null);
                binding.footerCard.footerRoot.setVisibility(View.GONE);
                binding.tryValmeRixCard.tryValmeRixRoot.setOnClickListener(this::_lambda$onCreateView$9);
            } else {
                com.valmerix.util.AppUtils.putBoolean(getLifecycleActivity(), "isTryValmeRixVisible", false);
                binding.tryValmeRixCard.tryValmeRixRoot.setVisibility(View.GONE);
                binding.footerCard.footerRoot.setVisibility(View.VISIBLE);
            }
        } else {
            binding.footerCard.footerRoot.setVisibility(View.GONE);
            binding.tryValmeRixCard.tryValmeRixRoot.setVisibility(View.GONE);
        }

        // The scroll to the referral section is queued on the scroll view with a 1000 ms delay
        // rather than done at once.
        if (scrollToReferral) {
            binding.scrollView.postDelayed(this::_lambda$onCreateView$10, 1000);
        }

        String eMoneyAmount = defaultPreferences.getString("total_emoney", "");

        // The e-money card appears only for non-subscribers with a stored amount that is neither
        // empty nor the string "0".
        if (!TextUtils.isEmpty(eMoneyAmount) && !eMoneyAmount.equalsIgnoreCase("0") && !isSubscribed) {
            binding.emoneyCard.emoneyRoot.setVisibility(View.VISIBLE);
            binding.emoneyCard.emoneyAmount.setText(Html.fromHtml("₹<b>" + eMoneyAmount + "<b>"));
            binding.emoneyCard.emoneyRoot.setOnClickListener(this::_lambda$onCreateView$11);
        } else {
            binding.emoneyCard.emoneyRoot.setVisibility(View.GONE);
        }

        // The Get Started title and category-specific setup run only when a real category name is
        // stored.
        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            binding.getStartedCard.startTitle.setText(String.format("Get Started with %s", catName));
            setUpCategoryNameFunctions(catName);
        }

        showHideRenewal();

        // This runs on every view creation for as long as "payu_date_fetched" stays false.
        if (!defaultPreferences.getBoolean("payu_date_fetched", false)) {
            payWithPayUBiz();
        }

        String dmText = com.valmerix.util.AppUtils.getDarkMode(getLifecycleActivity());
        // Dark styling applies if either the app setting says "dark_mode_yes" or the system is in
        // night mode.
        int nightModeFlags = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (dmText.equalsIgnoreCase("dark_mode_yes") || nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams layoutParams = (new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            );
            // setMargins takes raw pixels, not dp, so the resulting spacing depends on screen
            // density. The negative top margin pulls each card upward. One params object is shared
            // by all three cards.
            layoutParams.setMargins(20, -10, 20, 10);
            binding.featureCardLeft.setLayoutParams(layoutParams);
            binding.featureCardMiddle.setLayoutParams(layoutParams);
            binding.featureCardRight.setLayoutParams(layoutParams);
        }

        // Upgrade is offered only to users who are not subscribed, using the flag after any
        // argument override.
        if (isSubscribed) {
            binding.upgradeButton.setVisibility(View.GONE);
        } else {
            binding.upgradeButton.setVisibility(View.VISIBLE);
        }

        return view;
    }


}
