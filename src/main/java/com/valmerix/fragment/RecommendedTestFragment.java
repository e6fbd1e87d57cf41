/*
 * Shows a test-recommendation screen with three sections: recommended tests, popular tests and
 * weak topics. onCreateView first decodes the two test lists from JSON strings in the fragment
 * arguments and builds adapters only for the lists that are not empty. Weak topics come from a
 * private preferences cache that is reused for one day and otherwise refetched. A pull to refresh
 * or the try-again card re-requests both test lists from the server, and each success callback
 * swaps in a new adapter over the response list. onCreateView also decides whether to show the
 * subscription banner and asks the server whether to show the dynamic-test card.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.TestAdapter2;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.databinding.FragmentRecommendedTestBinding;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.ShowDynamicTest;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RecommendedTestFragment extends Fragment implements View.OnClickListener {

    /**
     * Supplies the token sent with every request and the user data that decides whether the banner
     * is shown.
     */
    private UserSessionManager session;
    private SwipeRefreshLayout refreshLayout;
    private FragmentRecommendedTestBinding binding;
    private FirebaseAnalytics analytics;
    /**
     * Backing list shared with weakTopicAdapter; it is cleared and refilled in place, so the
     * adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<WeakTopic> weakTopics;
    /**
     * Lists decoded from the arguments; server refreshes build adapters over the response lists
     * and leave these two unchanged.
     */
    private ArrayList<Test> recommendedTests, popularTests;
    private WeakTopicAdapter weakTopicAdapter;
    /**
     * Private preferences file holding the weak-topic cache: the list as JSON under
     * list_weak_topic and its fetch time under date_weak_topic.
     */
    private SharedPreferences prefs;

    public RecommendedTestFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments may carry recommended_test and popular_test as JSON arrays of Test; a missing key
     * falls back to an empty list in onCreateView.
     */
    public static RecommendedTestFragment newInstance(Bundle args) {
        RecommendedTestFragment f = new RecommendedTestFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentRecommendedTestBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        analytics = FirebaseAnalytics.getInstance(getActivity());
        weakTopics = new ArrayList<>();

        prefs = getActivity().getSharedPreferences("pref_weak_topic", Context.MODE_PRIVATE);
        weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopics, 4);

        binding.weakTopicsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.weakTopicsList.setAdapter(weakTopicAdapter);
        session = new UserSessionManager(getActivity());
        refreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);

        // Defaults are empty JSON arrays, so without arguments both lists decode to empty and
        // neither section is made visible here.
        Gson gson = new Gson();
        String listRecommended = gson.toJson(new ArrayList<Test>());
        String listPopular = gson.toJson(new ArrayList<Test>());
        if (getArguments() != null) {
            listRecommended = getArguments().getString("recommended_test", gson.toJson(new ArrayList<Test>()));
            listPopular = getArguments().getString("popular_test", gson.toJson(new ArrayList<Test>()));
        }

        // The TypeToken keeps the generic element type, so Gson builds Test objects rather than
        // generic maps.
        Type type = new TypeToken<ArrayList<Test>>() {
        }.getType();
        recommendedTests = gson.fromJson(listRecommended, type);
        popularTests = gson.fromJson(listPopular, type);


        // Turns off nested scrolling for all three lists so they don't handle scroll gestures on
        // their own.
        binding.recommendedTestsList.setNestedScrollingEnabled(false);
        binding.popularTestsList.setNestedScrollingEnabled(false);
        binding.weakTopicsList.setNestedScrollingEnabled(false);

        // weakTopicAdapter is assigned again here, and this instance, over the same weakTopics
        // list, is the one later notified by showWeakTopics and apiCallForWeakTopics.
        weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopics, 4);
        binding.weakTopicsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.weakTopicsList.setAdapter(weakTopicAdapter);

        // Both lists are re-requested, but only the recommendations callbacks stop the refresh
        // indicator.
        refreshLayout.setOnRefreshListener(() -> {
            apiCallForRecommendations();
            apiCallForOldRecommendations();
        });
        binding.placeholder.tryAgainCard.setOnClickListener(this::refreshRecommendations);
        binding.dynamicTestOthersCard.setOnClickListener(this);
        binding.markedForReviewCard.setOnClickListener(this);
        binding.unAttemptedTestCard.setOnClickListener(this);

        // With no recommended tests in the arguments, the section waits for a server response to
        // appear.
        if (recommendedTests.size() != 0) {
            binding.recommendedTestsLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            binding.recommendedTestsList.setLayoutManager(mLayoutManager);
            // A click opens the instructions for the tapped test, passing its id, an empty string
            // and its course id.
            TestAdapter2 recommendedAdapter = new TestAdapter2(getActivity(), recommendedTests, false, false, (view, position) -> {
                analytics.logEvent("LearnScr_headerTestScr_recommended_click",null);
                Test item = recommendedTests.get(position);
                IntentNavigator.openTestInstructions(getActivity(), item.getId(), "", item.getCourseId());
            });
            binding.recommendedTestsList.setAdapter(recommendedAdapter);
        }

        if (popularTests.size() != 0) {
            binding.popularTestsLayout.setVisibility(View.VISIBLE);
            binding.popularTestsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            TestAdapter2 popularTestAdapter = new TestAdapter2(getActivity(), popularTests, true, false, (view, position) -> {
                analytics.logEvent("LearnScr_headerTestScr_popular_click",null);
                // Returns before indexing when the list is empty or the adapter reports position
                // -1.
                if (popularTests.size() == 0 || position == -1)
                    return;

                Test item = popularTests.get(position);
                IntentNavigator.openTestInstructions(getActivity(), item.getId(), "", item.getCourseId());
            });
            binding.popularTestsList.setAdapter(popularTestAdapter);
        }

        // Must run after weakTopicAdapter and prefs are set, because it may fill the list
        // synchronously from the cache.
        showWeakTopics();


        // catId and catName default to "0", which counts as non-empty, so the banner is hidden
        // only for stored empty values, missing user data or disabled ads.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final String catId = preferences.getString("catId", "0");
        final String catName = preferences.getString("catName", "0");
        if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) || session.getUserData() == null || session.getUserData().isAdDisabled()) {
            binding.infinityBanner.llInfinityBannerMain.setVisibility(View.GONE);
        } else {

            binding.infinityBanner.llInfinityBannerMain.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(catName)) {
                AppUtils.showAdMessage(getActivity(), binding.infinityBanner.bannerCard, binding.infinityBanner.llInfinityBannerMain, binding.infinityBanner.tvAdMainText, binding.infinityBanner.tvAdSubText, binding.infinityBanner.tvAdSubText2, binding.infinityBanner.ivLogo, binding.infinityBanner.ivBannerAd, binding.infinityBanner.tvStart, catName);
            } else {
                binding.infinityBanner.tvAdMainText.setText(R.string.all_that_you_need_to_study);
                binding.infinityBanner.tvAdSubText.setText(R.string.all_tests_all_videos_all_notes);
            }

            // The click handler captures catId and catName as read here, not as they may later
            // change in preferences.
            binding.infinityBanner.bannerCard.setOnClickListener(v -> openSubscriptionPayment(catId, catName, v));
        }
        // The card's final visibility is decided by the server flag, or hidden on failure.
        apiCallToShowHideDynamicTestButton();

        return rootView;
    }

    /**
     * Handler for the placeholder's try-again card; it does the same two calls as a pull to
     * refresh.
     */
    private void refreshRecommendations(View view) {
        apiCallForRecommendations();
        apiCallForOldRecommendations();
    }

    /**
     * ad_text is read from the banner's main text at click time, so the payment screen receives
     * whatever showAdMessage wrote into it; courseId is always "0".
     */
    private void openSubscriptionPayment(String catId, String catName, View view) {
        AppUtils.logInfinityScreenView(getActivity(), "LearnTab Header Test");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "LearnTab Header Test");
        bundle.putString("ad_text", binding.infinityBanner.tvAdMainText.getText().toString());
        Intent i = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * Fills the popular section from the older recommendation endpoint, replacing any adapter
     * built from the arguments.
     */
    private void apiCallForOldRecommendations() {

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().getOldRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations_Old", commonParams.toString()) {
            @Override
            public void success(Recommendation data) {

                // A null or empty test list hides the popular section, even if the arguments had
                // filled it.
                if (data.getTest() != null && data.getTest().size() != 0) {
                    binding.popularTestsLayout.setVisibility(View.VISIBLE);
                    binding.popularTestsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // The click handler indexes data.getTest() from this response, matching the
                    // list the adapter was given.
                    TestAdapter2 recommendedAdapter = new TestAdapter2(getActivity(), data.getTest(), true, false, (view, position) -> {
                        analytics.logEvent("LearnScr_headerTestScr_popular_click",null);
                        if (data.getTest().size() == 0 || position == -1)
                            return;

                        Test item = data.getTest().get(position);
                        IntentNavigator.openTestInstructions(getActivity(), item.getId(), "", item.getCourseId());
                    });
                    binding.popularTestsList.setAdapter(recommendedAdapter);

                } else {
                    binding.popularTestsLayout.setVisibility(View.GONE);
                }

            }

            // On failure the popular section keeps its previous state and the refresh indicator is
            // left to the recommendations call.
            @Override
            public void failure(APIError error) {
            }


        });
    }

    /**
     * Shows the placeholder with a quote and a spinning wheel before the request; success hides
     * all of it, while failure stops only the wheel.
     */
    private void apiCallForRecommendations() {
        binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
        binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        binding.placeholder.progressWheel.spin();
        binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().getRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
            @Override
            public void success(Recommendation data) {

                // This callback ends the pull-to-refresh indicator for both refresh calls.
                refreshLayout.setRefreshing(false);

                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                binding.placeholder.rootLayout.setVisibility(View.GONE);

                // A non-empty list shows the recommended section and content; an empty or null one
                // hides the whole content layout and shows noDataLayout.
                if (data.getTest() != null && data.getTest().size() != 0) {
                    binding.recommendedTestsLayout.setVisibility(View.VISIBLE);
                    binding.noDataLayout.setVisibility(View.GONE);
                    binding.contentLayout.setVisibility(View.VISIBLE);

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    binding.recommendedTestsList.setLayoutManager(mLayoutManager);
                    TestAdapter2 recommendedAdapter = new TestAdapter2(getActivity(), data.getTest(), false, false, (view, position) -> {
                        // Clicks here log a different event name than the list built from the
                        // arguments, so refreshed and initial lists are counted separately.
                        analytics.logEvent("LearnScr_headerTestScr_trending_click",null);
                        Test item = data.getTest().get(position);
                        IntentNavigator.openTestInstructions(getActivity(), item.getId(), "", item.getCourseId());
                    });
                    binding.recommendedTestsList.setAdapter(recommendedAdapter);
                }else{
                    binding.recommendedTestsLayout.setVisibility(View.GONE);
                    binding.noDataLayout.setVisibility(View.VISIBLE);
                    binding.contentLayout.setVisibility(View.GONE);
                }

            }

            // The placeholder root stays visible, so its try-again card remains on screen; with no
            // internet its dedicated layout is shown, otherwise the error message replaces the
            // quote.
            @Override
            public void failure(APIError error) {

                refreshLayout.setRefreshing(false);

                if (error.isNoInternet()) {
                    binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.placeholder.placeholderText.setText(error.getMessage());
                    binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                }

                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
            }


        });
    }

    /**
     * Requests weak topics with courseId "0" and days 0, keeps at most five, caches them with a
     * timestamp and shows them.
     */
    private void apiCallForWeakTopics() {

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", "0")
                .add("days", 0)
                .build();

        RestClient.getNewApiInterface().getWeakTopics(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<WeakTopic>>(getActivity(), "User_WeakSections", commonParams.toString()) {
            @Override
            public void success(ArrayList<WeakTopic> data) {
                if (data == null || data.size() == 0) {
                    binding.weakTopicsLayout.setVisibility(View.GONE);
                    return;
                }

                // subList is only a view of the response, so it is copied into a new list; for
                // example seven topics become the first five.
                if (data.size() > 5)
                    data = new ArrayList<>(data.subList(0, 5));

                // The timestamp uses the same pattern and US locale that showWeakTopics parses
                // with, so month names parse back whatever the device locale.
                Date currentTime = new Date(System.currentTimeMillis());
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
                String sTime = sdf.format(currentTime);
                prefs.edit().putString("date_weak_topic", sTime).apply();


                ArrayList<WeakTopic> weakTopicArrayList = data;

                Gson gson = new Gson();
                String listWeakTopic = gson.toJson(weakTopicArrayList);
                prefs.edit().putString("list_weak_topic", listWeakTopic).apply();
                // Updated in place so weakTopicAdapter, which holds this same list, sees the
                // change after notifyDataSetChanged.
                weakTopics.clear();
                weakTopics.addAll(weakTopicArrayList);
                weakTopicAdapter.notifyDataSetChanged();

                binding.weakTopicsLayout.setVisibility(View.VISIBLE);
            }

            // On failure the section is hidden and the stored cache is left untouched.
            @Override
            public void failure(APIError error) {
                binding.weakTopicsLayout.setVisibility(View.GONE);
            }


        });
    }

    private void apiCallToShowHideDynamicTestButton() {

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface().showDynamicTest(commonParams.getMap()).enqueue(new ResponseResolver<ShowDynamicTest>(getActivity(), "DynamicTest_show", commonParams.toString()) {
            @Override
            public void success(ShowDynamicTest data) {
                // The server flag alone decides the card's visibility; a failed request hides it.
                if (data.isIsDynamicTestButtonShow()) {
                    binding.dynamicTestOthersCard.setVisibility(View.VISIBLE);
                } else
                    binding.dynamicTestOthersCard.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                binding.dynamicTestOthersCard.setVisibility(View.GONE);
            }


        });
    }

    /**
     * Reuses the cached weak topics while the stored fetch time is at most one day old, otherwise
     * calls the API; for example, stored yesterday at 10:00:00 AM and now 10:00:01 AM gives
     * 86,401,000 ms, above 86,400,000, so the API is called.
     */
    private void showWeakTopics() {
        String nfDate = prefs.getString("date_weak_topic", "");
        if (!TextUtils.isEmpty(nfDate)) {
            final @SuppressLint("SimpleDateFormat") DateFormat d = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
            try {
                long nfd = d.parse(nfDate).getTime();
                long cd = System.currentTimeMillis();
                long distance = cd - nfd;
                // Exactly 24 hours is not greater, so the cache is still used; a clock set back
                // gives a negative distance, which also uses the cache.
                if (distance > TimeUnit.DAYS.toMillis(1)) {

                    apiCallForWeakTopics();
                } else {

                    Gson gson = new Gson();
                    String listWeakTopic = gson.toJson(new ArrayList<WeakTopic>());

                    Type listType = new TypeToken<ArrayList<WeakTopic>>() {
                    }.getType();
                    // Without a stored list the default empty array decodes to an empty list,
                    // which hides the section.
                    listWeakTopic = prefs.getString("list_weak_topic", listWeakTopic);
                    ArrayList<WeakTopic> weakTopicArrayList = gson.fromJson(listWeakTopic, listType);
                    if (weakTopicArrayList == null || weakTopicArrayList.size() == 0) {
                        binding.weakTopicsLayout.setVisibility(View.GONE);
                    } else {
                        weakTopics.clear();
                        weakTopics.addAll(weakTopicArrayList);
                        weakTopicAdapter.notifyDataSetChanged();
                        binding.weakTopicsLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No stored date means nothing was fetched yet, so the API is called.
            apiCallForWeakTopics();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked card's view id; other ids do nothing.
        switch (view.getId()) {
            case R.id.cvDynamicTestOthers:
                analytics.logEvent("LearnScr_headerTestScr_createOwnTest",null);
                startActivity(new Intent(getActivity(), DynamicPopularTestActivity.class));
                // The fade transition is applied only while the fragment is attached to an
                // activity.
                if (getActivity() != null)
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.cvMarkedForReview:
                analytics.logEvent("LearnScr_headerTestScr_mark_for_review",null);
                startActivity(new Intent(getActivity(), MarkedForReviewActivity.class));
                break;
            case R.id.cvUnAttemptedTest:
                analytics.logEvent("LearnScr_headerTestScr_unattempted_tests",null);
                // The host is cast to RecommendedTestActivity, and its view pager is moved to page
                // 0.
                if (getActivity() != null)
                    ((RecommendedTestActivity) getActivity()).viewPager.setCurrentItem(0);
                break;
        }
    }

}
