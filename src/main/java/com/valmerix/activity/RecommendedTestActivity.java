/*
 * Shows a user's test analysis figures above tabs for unattempted tests, attempted tests and, when
 * recommended tests exist, recommended tests. Recommended and popular lists come as JSON intent
 * extras; each empty list starts its own server request. The two callbacks coordinate through
 * isLoadingOldRecommendations so the pager is rebuilt with both lists once the popular request has
 * settled rather than while it is pending. Each rebuild keeps the selected page and reapplies the
 * custom tab views. Analysis loads in onCreate and again on every resume after the first, with a
 * placeholder for failures.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.databinding.RecommendedTestBinding;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.fragment.AttemptedTestsFragment;
import com.valmerix.fragment.CoursesWithTestsFragment;
import com.valmerix.fragment.RecommendedTestFragment;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class RecommendedTestActivity extends AppCompatActivity {
    /**
     * Same ViewPager as binding.viewPager, assigned in onCreate.
     */
    public ViewPager viewPager;
    private RecommendedTestBinding binding;

    private UserSessionManager sessionManager;
    /**
     * Non-empty means a Recommended tab is added as the third page.
     */
    private ArrayList<Test> recommendedTests;
    /**
     * Passed only inside the Recommended fragment's bundle, so it has no effect while
     * recommendedTests is empty.
     */
    private ArrayList<Test> popularTests;
    /**
     * From the isFromRecommendedCourse extra; when set, onCreate selects page 1, Attempted.
     */
    private boolean isFromRecommendedCourse;
    private FirebaseAnalytics analytics;
    private boolean isFirstResume;
    /**
     * True while the popular-tests request is outstanding; loadRecommendations holds back its
     * rebuild while it is set, and onOldRecommendationsDone performs it instead.
     */
    private boolean isLoadingOldRecommendations;

    /**
     * Requests analysis entries for the user's token and id, then routes each entry to a stat view
     * by its name.
     */
    private void loadAnalysis() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", sessionManager.getToken())
                .add("userid", sessionManager.getUserId())
                .build();
        RestClient.getNewApiInterface()
                .getAnalysis(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Analysis>>(this, "UserProfile_Analysis", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Analysis> mAnalysis) {
                        // A success hides any placeholder from an earlier failure, even when the
                        // list is null or empty and the stats keep their old text.
                        binding.placeholder.rootLayout.setVisibility(View.GONE);
                        if (mAnalysis != null && mAnalysis.size() != 0) {
                            for (Analysis analysis : mAnalysis) {
                                // Names match case-insensitively; a value of "--" is shown as a
                                // zero, and other accuracy values get a percent sign, so "72"
                                // shows as "72%".
                                if (analysis.getName().equalsIgnoreCase("Average Accuracy")) {
                                    if (analysis.getValue().equals("--")) {
                                        binding.tvAccuracy.setText("0%");
                                    } else {
                                        binding.tvAccuracy.setText(analysis.getValue() + "%");
                                    }
                                }
                                if (analysis.getName().equalsIgnoreCase("Average Time Per Question")) {
                                    if (analysis.getValue().equals("--")) {
                                        binding.tvAvgTimeQuestion.setText("0s");
                                    } else {
                                        // Time per question and the attempted count are shown as
                                        // sent, with no unit added.
                                        binding.tvAvgTimeQuestion.setText(analysis.getValue());
                                    }
                                }
                                if (analysis.getName().equalsIgnoreCase("Total Attempted Questions")) {
                                    if (analysis.getValue().equals("--")) {
                                        binding.tvTotatAttemptedQues.setText("0");
                                    } else {
                                        binding.tvTotatAttemptedQues.setText(analysis.getValue());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                        // Without a connection the no-internet layout shows; any other error shows
                        // its message with that layout hidden.
                        if (error.isNoInternet()) {
                            binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.placeholder.placeholderText.setText(error.getMessage());
                            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Stores popular tests, then rebuilds the pager if recommended tests are already known, so the
     * Recommended fragment is built with them.
     */
    private void loadOldRecommendations() {
        // The flag is set before enqueueing, so a recommendations response that arrives first
        // already sees this request as pending.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        isLoadingOldRecommendations = true;
        RestClient.getNewApiInterface()
                .getOldRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(this, "Recommendations_Old", commonParams.toString()) {
                    @Override
                    public void success(Recommendation recommendation) {
                        // A null or empty test list keeps whatever popularTests already held;
                        // either way the completion step runs.
                        if (recommendation.getTest() != null && recommendation.getTest().size() != 0) {
                            popularTests = recommendation.getTest();
                        }
                        onOldRecommendationsDone();
                    }

                    @Override
                    public void failure(APIError error) {
                        // Failure still goes through the completion step, so the flag is cleared
                        // and the pending rebuild still happens.
                        onOldRecommendationsDone();
                    }
                });
    }

    /**
     * A non-empty result rebuilds the pager, once any pending popular tests have loaded, so the
     * Recommended tab, the third page, can appear.
     */
    private void loadRecommendations() {
        // Only called when the intent brought no recommended tests; an empty or failed response
        // leaves the two-tab pager as it is.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface()
                .getRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(this, "Recommendations", commonParams.toString()) {
                    @Override
                    public void success(Recommendation recommendation) {
                        if (recommendation.getTest() != null && recommendation.getTest().size() != 0) {
                            recommendedTests = recommendation.getTest();
                            // Trace: if this arrives while the popular request is pending, the
                            // list is only stored and onOldRecommendationsDone later rebuilds once
                            // with both lists; if no popular request was made or it already
                            // finished, the rebuild happens here.
                            if (!isLoadingOldRecommendations) {
                                setupViewPager();
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void onReloadClick(View view) {
        loadAnalysis();
    }

    /**
     * Back closes the screen and returns to the previous activity.
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onRefreshAnalysisClick(View view) {
        loadAnalysis();
    }

    /**
     * Clears the pending flag first, then rebuilds only when there is a Recommended tab to add;
     * with no recommended tests the existing two-tab pager already matches.
     */
    private void onOldRecommendationsDone() {
        isLoadingOldRecommendations = false;
        if (recommendedTests != null && recommendedTests.size() != 0) {
            setupViewPager();
        }
    }

    /**
     * Swaps each tab's default view for the custom_tab_textview layout holding the page title;
     * returns early when no adapter is set yet.
     */
    private void applyCustomTabViews() {
        PagerAdapter adapter = binding.viewPager.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab != null) {
                TextView tabTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_textview, null);
                tabTextView.setText(adapter.getPageTitle(i));
                tab.setCustomView(tabTextView);
            }
        }
    }

    /**
     * Called from onCreate and again from the callbacks, so each call creates a new adapter and
     * fragments from the current lists.
     */
    private void setupViewPager() {
        Gson gson = new Gson();
        Bundle recommendedBundle = new Bundle();
        recommendedBundle.putString("recommended_test", gson.toJson(recommendedTests));
        recommendedBundle.putString("popular_test", gson.toJson(popularTests));

        // The selected page is read before the adapter is replaced and restored after, so a
        // rebuild keeps the user on the same tab instead of jumping to the first.
        int currentItem = binding.viewPager.getCurrentItem();
        final TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(CoursesWithTestsFragment.newInstance(), "Unattempted");
        adapter.addFragment(AttemptedTestsFragment.newInstance(String.valueOf(sessionManager.getUserId()), true), "Attempted");
        if (recommendedTests != null && recommendedTests.size() != 0)
            adapter.addFragment(RecommendedTestFragment.newInstance(recommendedBundle), "Recommended");
        binding.viewPager.setAdapter(adapter);
        // A limit of 3 keeps every page, at most three, built while swiping.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setCurrentItem(currentItem);
        // Runs after setAdapter because the linked TabLayout recreates its tabs from the new
        // adapter, which replaces any custom views set before.
        applyCustomTabViews();
        binding.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // shrink pages as they move away from the centre
                float distance = Math.abs(Math.abs(position) - 1.0f);
                // Scaling is applied only for finite distances; position 0 gives 1.0, ±0.5 gives
                // 0.75 and ±1 gives 0.5.
                if (!Float.isInfinite(distance) && !Float.isNaN(distance)) {
                    float scale = distance / 2.0f + 0.5f;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = RecommendedTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewPager = binding.viewPager;
        sessionManager = new UserSessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        isFirstResume = true;

        // Linked before any adapter exists; the tabs populate when setupViewPager sets one.
        binding.tabs.setupWithViewPager(binding.viewPager);
        if (getIntent() != null) {
            isFromRecommendedCourse = getIntent().getBooleanExtra("isFromRecommendedCourse", false);
        }
        Gson gson = new Gson();
        // Empty JSON arrays are the defaults, so without extras both lists parse to empty and both
        // requests start.
        String mRecommendedTest = gson.toJson(new ArrayList<Test>());
        String mPopularTest = gson.toJson(new ArrayList<Test>());
        if (getIntent().getExtras() != null) {
            mRecommendedTest = getIntent().getExtras().getString("recommended_test", gson.toJson(new ArrayList<Test>()));
            mPopularTest = getIntent().getExtras().getString("popular_test", gson.toJson(new ArrayList<Test>()));
        }
        // The TypeToken carries the generic ArrayList<Test> type, which gson needs to build Test
        // items rather than untyped maps.
        recommendedTests = gson.fromJson(mRecommendedTest, new TypeToken<ArrayList<Test>>() {
        }.getType());
        popularTests = gson.fromJson(mPopularTest, new TypeToken<ArrayList<Test>>() {
        }.getType());

        // Each empty or missing list starts its own request, and the popular request sets its
        // pending flag before either response can arrive.
        if (recommendedTests == null || recommendedTests.size() == 0) {
            loadRecommendations();
        }
        if (popularTests == null || popularTests.size() == 0) {
            loadOldRecommendations();
        }
        binding.placeholder.tryAgainText.setOnClickListener(v -> onReloadClick(v));
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> onBackClick(v));
        (((TextView) findViewById(R.id.tvTitle))).setText(R.string.take_a_test);
        binding.placeholder.tryAgainText.setOnClickListener(v -> onRefreshAnalysisClick(v));
        loadAnalysis();
        // Builds the first pager from intent data, with a Recommended tab only if the intent held
        // recommended tests.
        setupViewPager();
        if (isFromRecommendedCourse) {
            // Page 1 is Attempted, which every build of the pager contains.
            viewPager.setCurrentItem(1);
        }

        // log an analytics event when a page is selected
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (i == 1) {
                    analytics.logEvent("LearnScr_headerTestScr_unattempted_view", null);
                } else if (i == 2) {
                    analytics.logEvent("LearnScr_headerTestScr_attempted_view", null);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        applyCustomTabViews();

        loadAnalysis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the resume that directly follows onCreate, which already loaded analysis; later
        // resumes refresh the figures.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            loadAnalysis();
        }
    }
}
