/*
 * Shows a user's document and video learning counts above swipeable tabs: Recommended (only when
 * recommended content exists), Viewed and Saved. Recommended and trending lists arrive as JSON
 * intent extras. An empty or missing list is fetched from the server instead, and a non-empty
 * recommendation result rebuilds the pager so its tab appears. The counts load in onCreate and
 * again on every later resume, with a placeholder view and retry link on failure. Because
 * recommendedContent decides whether a Recommended tab exists, the click handler and the initial
 * tab choice both shift by one when it does.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.databinding.ActivityRecommendedDocBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.UserAnalyticsCount;
import com.valmerix.fragment.RecommendedFragment;
import com.valmerix.fragment.SavedContentFragment;
import com.valmerix.fragment.UserTimelineFragment;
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

public class RecommendedDocActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityRecommendedDocBinding binding;

    /**
     * Decides whether a Recommended tab is built; when non-empty that tab takes index 0 and Viewed
     * moves to index 1.
     */
    private ArrayList<Content> recommendedContent;
    /**
     * Only read by setupViewPager, so a list fetched later reaches the Recommended fragment only
     * if the pager is rebuilt afterwards.
     */
    private ArrayList<Content> trendingContent;
    /**
     * From the isFromRecommendedCourse extra; when set, and the viewed extra is not, onCreate
     * selects the first tab.
     */
    private boolean isFromRecommendedCourse;
    private UserSessionManager sessionManager;
    /**
     * From the viewed extra; asks onCreate to open the Viewed tab at whichever index it has.
     */
    private boolean openViewedTab;
    private FirebaseAnalytics analytics;
    /**
     * True until the first onResume, which follows onCreate, so that resume skips a second counts
     * request.
     */
    private boolean isFirstResume;

    /**
     * Fetches the counts for the signed-in user's token and fills the three stat views; on failure
     * it shows the placeholder instead.
     */
    private void loadUserAnalytics() {
        CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", sessionManager.getToken()).build();

        RestClient.getNewApiInterface().getUserAnalyticsCounts(commonParams.getMap()).enqueue(new ResponseResolver<UserAnalyticsCount>(this, "GetOtherProfileBasicCounts", commonParams.toString()) {
            @Override
            public void success(UserAnalyticsCount userAnalyticsCount) {
                // A success hides any placeholder left by an earlier failure, even when the body
                // is null and the stats keep their old text.
                binding.placeholder.rootLayout.setVisibility(View.GONE);
                if (userAnalyticsCount != null) {
                    binding.tvDocsViewed.setText(String.valueOf(userAnalyticsCount.getDocRead()));
                    binding.tvVideoViewed.setText(String.valueOf(userAnalyticsCount.getVideoWatched()));

                    // Learning time text gets an "m" suffix as sent, so "45" becomes "45m"; a
                    // missing value shows " 0m".
                    if (userAnalyticsCount.getLearningTime() != null) {
                        String learningTime = userAnalyticsCount.getLearningTime();
                        binding.tvTotatLearningTime.setText(learningTime + "m");
                    } else {
                        binding.tvTotatLearningTime.setText(" 0m");
                    }
                }
            }

            @Override
            public void failure(APIError error) {
                binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                // Without a connection the no-internet layout shows; any other error shows its
                // message with that layout hidden.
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
     * Called from onCreate only when the intent brought no recommended content; a null,
     * contentless or empty result leaves the pager as it was built.
     */
    private void loadRecommendations() {
        CommonParams commonParams = new CommonParams.Builder().add("token", sessionManager.getToken()).add("apiKey", "YOUR_API_KEY").build();

        RestClient.getNewApiInterface().getRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(this, "Recommendations", commonParams.toString()) {
            @Override
            public void success(Recommendation mRecommendation) {
                if (mRecommendation != null && mRecommendation.getContent() != null && mRecommendation.getContent().size() != 0) {
                    // Rebuilding the pager is what adds the Recommended tab at index 0 for a
                    // non-empty list.
                    recommendedContent = mRecommendation.getContent();
                    setupViewPager();
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Called only when the intent brought no trending content; the result is stored for the next
     * setupViewPager call and does not rebuild the pager itself.
     */
    private void loadTrendingContent() {
        CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", sessionManager.getToken()).build();

        RestClient.getNewApiInterface().getTrendingContent(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(this, "TrendingContent", commonParams.toString()) {
            @Override
            public void success(ArrayList<Content> trendingMainContent) {
                if (trendingMainContent != null && trendingMainContent.size() != 0) {
                    trendingContent = trendingMainContent;
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Each child is measured with MeasureSpec 0, which is UNSPECIFIED, so it reports its natural
     * width; TabLayout is a HorizontalScrollView whose single child is the tab strip, so the sum
     * is the width all tabs want.
     */
    private int measureTabsWidth(TabLayout tabLayout) {
        int measuredWidths = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View view = tabLayout.getChildAt(i);
            view.measure(0, 0);
            measuredWidths += view.getMeasuredWidth();
        }
        return measuredWidths;
    }

    /**
     * Retry from the placeholder reloads only the counts, not the recommendation lists.
     */
    private void onReloadClick(View view) {
        loadUserAnalytics();
    }

    /**
     * Builds a fresh adapter and fragments from the current lists each time it runs, from onCreate
     * and again when recommendations arrive.
     */
    private void setupViewPager() {
        Gson gson = new Gson();
        Bundle recommendedBundle = new Bundle();
        recommendedBundle.putString("recommended_content", gson.toJson(recommendedContent));
        recommendedBundle.putString("trending_content", gson.toJson(trendingContent));

        final TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());

        // Viewed and Saved share one bundle holding the user id as a string.
        Bundle viewedBundle = new Bundle();
        viewedBundle.putString("userId", String.valueOf(sessionManager.getUserId()));
        if (recommendedContent != null && recommendedContent.size() != 0)
            adapter.addFragment(RecommendedFragment.newInstance(recommendedBundle), "Recommended");
        adapter.addFragment(UserTimelineFragment.newInstance(viewedBundle), "Viewed");
        adapter.addFragment(SavedContentFragment.newInstance(viewedBundle), "Saved");

        // During onCreate the tabs are not yet populated from the pager here, so onCreate measures
        // again after the custom tab views are set.
        updateTabMode(binding.tabs);
        binding.viewPager.setAdapter(adapter);
        // A limit of 3 covers every page of a pager with at most three tabs, so no fragment is
        // torn down while swiping.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setCurrentItem(0);

        binding.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // shrink pages as they move away from the centre
                float scale = Math.abs(Math.abs(position) - 1.0f) / 2.0f + 0.5f;
                // Worked values: position 0 gives |0-1|/2+0.5 = 1.0, position ±0.5 gives 0.75, and
                // a page at ±1 gives 0.5.
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    /**
     * Fixed mode when the tabs' natural width fits the screen width, scrollable otherwise; for
     * example tabs needing 900px on a 1080px-wide screen get MODE_FIXED.
     */
    public void updateTabMode(TabLayout tlContainer) {
        if (measureTabsWidth(tlContainer) <= getApplicationContext().getResources().getDisplayMetrics().widthPixels) {
            tlContainer.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tlContainer.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * The index is a pager position, so callers must allow for whether the Recommended tab exists.
     */
    public void setCurrentTab(int index) {
        binding.viewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The learning-time card opens the streak screen; the docs and videos cards jump to the
        // Viewed tab, index 1 with a Recommended tab and 0 without.
        if (id == R.id.llLearningTime) {
            startActivity(new Intent(this, StreakDetailsActivity.class));
        } else if (id == R.id.llVideoViewed || id == R.id.llDocsViewed) {
            setCurrentTab(recommendedContent != null && recommendedContent.size() != 0 ? 1 : 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = ActivityRecommendedDocBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sessionManager = new UserSessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        isFirstResume = true;
        Gson gson = new Gson();
        // Empty JSON arrays are the defaults, so without extras both lists parse to empty and both
        // network loads start.
        String mRecommendedContent = gson.toJson(new ArrayList<Content>());
        String mTrendingContent = gson.toJson(new ArrayList<Content>());

        if (getIntent().getExtras() != null) {
            mRecommendedContent = getIntent().getExtras().getString("recommended_content", gson.toJson(new ArrayList<Content>()));
            mTrendingContent = getIntent().getExtras().getString("trending_content", gson.toJson(new ArrayList<Content>()));
            openViewedTab = getIntent().getExtras().getBoolean("viewed", false);
        }

        if (getIntent() != null) {
            isFromRecommendedCourse = getIntent().getBooleanExtra("isFromRecommendedCourse", false);
        }

        // The TypeToken carries the generic ArrayList<Content> type, which gson needs to build
        // Content items rather than untyped maps.
        recommendedContent = gson.fromJson(mRecommendedContent, new TypeToken<ArrayList<Content>>() {
        }.getType());
        trendingContent = gson.fromJson(mTrendingContent, new TypeToken<ArrayList<Content>>() {
        }.getType());

        // Each missing or empty list is fetched on its own; meanwhile the pager below is first
        // built from whatever the intent gave.
        if (recommendedContent == null || recommendedContent.size() == 0)
            loadRecommendations();
        if (trendingContent == null || trendingContent.size() == 0)
            loadTrendingContent();

        (findViewById(R.id.ivBackButton)).setVisibility(View.VISIBLE);
        (findViewById(R.id.ivBackButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        (((TextView) findViewById(R.id.tvTitle))).setText(R.string.docs_amp_videos);
        binding.placeholder.tryAgainText.setOnClickListener(v -> onReloadClick(v));
        loadUserAnalytics();
        setupViewPager();
        // Linking after the adapter exists creates one tab per page, titled from the adapter's
        // page titles.
        binding.tabs.setupWithViewPager(binding.viewPager);

        // log an analytics event when a page is selected
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (i == 1) {
                    analytics.logEvent("LearnScr_headerDocVidScr_viewed_view", null);
                } else if (i == 2) {
                    analytics.logEvent("LearnScr_headerDocVidScr_saved_view", null);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Replaces each tab's default view with the custom_tab_textview layout showing the same
        // page title.
        PagerAdapter adapter = binding.viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < binding.tabs.getTabCount(); i++) {
                TabLayout.Tab tab = binding.tabs.getTabAt(i);
                if (tab != null) {
                    TextView tabTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_textview, null);
                    tabTextView.setText(adapter.getPageTitle(i));

                    // Set the custom TextView in the tab
                    tab.setCustomView(tabTextView);
                }
            }
        }

        // Measured again now that the tabs carry their custom text views, so the mode matches what
        // is shown.
        updateTabMode(binding.tabs);

        // The viewed extra takes precedence over isFromRecommendedCourse; with neither set the
        // pager stays on index 0 from setupViewPager.
        if (openViewedTab) {
            setCurrentTab(recommendedContent != null && recommendedContent.size() != 0 ? 1 : 0);
        } else if (isFromRecommendedCourse) {
            setCurrentTab(0);
        }

        // Only intent-supplied content can trigger this event, since enqueued recommendation
        // responses are delivered after onCreate returns.
        if (recommendedContent != null && recommendedContent.size() != 0) {
            analytics.logEvent("LearnScr_headerDocVidScr_recommend_view", null);
        }

        // The three stat cards share the activity's onClick, which tells them apart by view id.
        binding.learningTimeLayout.setOnClickListener(this);
        binding.docsViewedLayout.setOnClickListener(this);
        binding.videoViewedLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the streak screen, refresh the counts.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            loadUserAnalytics();
        }
    }
}
