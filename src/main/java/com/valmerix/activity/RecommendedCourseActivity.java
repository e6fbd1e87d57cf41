/*
 * Shows the user's learning counters above a two-tab pager of courses and opens detail screens
 * from the counter tiles. onCreate fetches the counts, parses the recommended courses passed in as
 * JSON and hands them to the first tab. It then builds custom tab labels and logs screen events.
 * The counts are fetched again on every resume except the first, because onCreate has already
 * loaded them once. The placeholder layout reflects the last fetch: hidden on success, shown with
 * a no-internet view or an error message on failure.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.databinding.RecommendedCourseBinding2;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.UserAnalyticsCount;
import com.valmerix.fragment.EnrollCoursesFragment;
import com.valmerix.fragment.LearnCoursesFragment;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class RecommendedCourseActivity extends AppCompatActivity
    implements View.OnClickListener {
  /**
   * Set to true in onCreate so that the onResume that follows creation does not request the counts
   * a second time.
   */
  private boolean skipFirstResume;
  private RecommendedCourseBinding2 binding;
  private FirebaseAnalytics analytics;
  private ArrayList<Course> recommendedCourses;
  private UserSessionManager sessionManager;

  /**
   * Requests the counters with the API key and session token. Success and failure handlers only
   * touch views, so binding must be inflated before this is called.
   */
  private void loadUserAnalytics() {

    CommonParams commonParams =
        new CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", sessionManager.getToken())
            .build();

    RestClient.getNewApiInterface()
            .getUserAnalyticsCounts(commonParams.getMap())
            .enqueue(
                    new ResponseResolver<UserAnalyticsCount>(
                            this, "GetOtherProfileBasicCounts", commonParams.toString()) {
                        @Override
                        public void success(UserAnalyticsCount data) {
                            // The placeholder is hidden on any success, even when data is null. In
                            // that case the counters keep whatever text they already had.
                            binding.llPlaceHolder.rootLayout.setVisibility(View.GONE);
                            if (data == null) {
                                return;
                            }
                            binding.tvTestAttempted.setText(String.valueOf(data.getTestAttempted()));
                            // Videos watched and documents read share one tile, so their sum is
                            // shown; for example 4 videos and 3 documents display "7".
                            binding.tvDocVideoViewed.setText(
                                    String.valueOf(data.getVideoWatched() + data.getDocRead()));

                            // Learning time is shown as given with an "m" suffix, e.g. "42"
                            // becomes "42m". A missing value shows "0m".
                            if (data.getLearningTime() != null) {
                                String mTime = data.getLearningTime();
                                binding.tvLearningTime.setText(mTime + "m");
                            } else {
                                binding.tvLearningTime.setText("0m");
                            }
                        }

                        @Override
                        public void failure(APIError error) {
                            // On failure the placeholder covers the screen. No internet shows its
                            // own layout; any other error puts the error message in the
                            // placeholder text and hides the no-internet layout.
                            binding.llPlaceHolder.rootLayout.setVisibility(View.VISIBLE);
                            if (error.isNoInternet()) {
                                binding.llPlaceHolder.noInternetLayout.setVisibility(View.VISIBLE);
                            } else {
                                binding.llPlaceHolder.placeholderText.setText(error.getMessage());
                                binding.llPlaceHolder.noInternetLayout.setVisibility(View.GONE);
                            }
                        }
                    });
  }

  /**
   * Keeps the first 15 characters and appends "...". "Mathematics Courses" (19 characters) becomes
   * "Mathematics Cou...", while text of 15 characters or fewer is left unchanged.
   */
  public void ellipsizeText(TextView textView) {
    // check condition if text length is greater than 15
    if (textView.getText().length() > 15) {

      String newStr = textView.getText().toString().substring(0, 15);
      // # set text
      textView.setText(newStr + "...");
    }
  }

  public void setupViewPager() {
    // The first tab's title is the stored catName plus " Courses". It reads "0 Courses" when no
    // category has been saved in the default preferences.
    String catName = PreferenceManager.getDefaultSharedPreferences(this).getString("catName", "0");
    Gson gson = new Gson();
    Bundle bundle = new Bundle();
    // The parsed course list is turned back into JSON for the first tab's arguments, under the key
    // recommended_courses rather than the recommended_course key read from the Intent.
    bundle.putString("recommended_courses", gson.toJson(recommendedCourses));

    TabFragmentPagerAdapter tabFragmentPagerAdapter =
        new TabFragmentPagerAdapter(getSupportFragmentManager());

    // Arguments for the second tab: no default selection, and both all courses and category
    // courses shown.
    Bundle exploreArgs = new Bundle();
    exploreArgs.putBoolean("default_selection", false);
    exploreArgs.putBoolean("show_all_courses", true);
    exploreArgs.putBoolean("show_category_courses", true);

    tabFragmentPagerAdapter.addFragment(
        LearnCoursesFragment.newInstance(bundle), catName + " Courses");
    tabFragmentPagerAdapter.addFragment(
        EnrollCoursesFragment.newInstance(exploreArgs), "Explore Courses");

    binding.viewPager.setAdapter(tabFragmentPagerAdapter);
    // With only two pages, a limit of 3 keeps both fragments alive, so switching tabs does not
    // recreate them.
    binding.viewPager.setOffscreenPageLimit(3);
    binding.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            // Scales pages from full size at the centre to half size one page away. Position 0
            // gives 1.0, ±0.5 gives 0.75 and ±1 gives 0.5. The formula returns to 1.0 at ±2.
            float normalizedPosition = Math.abs(Math.abs(position) - 1);
            page.setScaleX(normalizedPosition / 2 + 0.5f);
            page.setScaleY(normalizedPosition / 2 + 0.5f);
        }
    });
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    // Each counter tile opens its own detail screen. The documents and tests screens are told they
    // come from this screen through isFromRecommendedCourse.
    switch (v.getId()) {
      case R.id.llDocVideoViewed:
        intent = new Intent(this, RecommendedDocActivity.class);
        intent.putExtra("isFromRecommendedCourse", true);
        startActivity(intent);
        break;

      case R.id.llLearningTime:
        startActivity(new Intent(this, StreakDetailsActivity.class));
        break;

      case R.id.llTestAttempted:
        intent = new Intent(this, RecommendedTestActivity.class);
        intent.putExtra("isFromRecommendedCourse", true);
        startActivity(intent);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.setStatusBarTheme(this);
    binding = RecommendedCourseBinding2.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    skipFirstResume = true;
    analytics = FirebaseAnalytics.getInstance(this);
    recommendedCourses = new ArrayList<>();
    sessionManager = new UserSessionManager(this);

    // Runs before the course list is parsed. Its result arrives later through the resolver and
    // updates only the counter views.
    loadUserAnalytics();
    Gson gson = new Gson();
    // Falls back to an empty JSON list when there are no extras or no recommended_course key, so
    // the parse below always has a JSON array to read.
    String coursesJson =
        getIntent()
            .getExtras() !=
            null
            ?
            getIntent()
                .getExtras()
                .getString("recommended_course", gson.toJson(new ArrayList<Course>()))
            : gson.toJson(new ArrayList<Course>());
    // The TypeToken keeps the generic element type, so Gson builds Course objects instead of
    // generic maps.
    recommendedCourses =
        gson.fromJson(
                coursesJson,
                new TypeToken<ArrayList<Course>>() {
                }
                .getType());
    ImageView backArrow = findViewById(R.id.ivBackButton);
    backArrow.setVisibility(View.VISIBLE);
    backArrow.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            finish();
          }
        });
    TextView textView = findViewById(R.id.tvTitle);
    textView.setText(R.string.courses);
    setupViewPager();

    // The tabs must be linked to the pager after the adapter is set, so that one tab exists per
    // adapter page before the loop below customises them.
    binding.tabs.setupWithViewPager(binding.viewPager);
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageSelected(int position) {
            // Position 1 is the Explore Courses tab, the second page added in setupViewPager. Only
            // selecting it logs an event.
            if (position == 1) {
                analytics.logEvent("LearnScr_headerCourseScr_exploreAll_view", null);
            }
        }
    });
    PagerAdapter mAdapter = binding.viewPager.getAdapter();
    if (mAdapter != null) {
      for (int i = 0; i < binding.tabs.getTabCount(); i++) {
        TabLayout.Tab tab = binding.tabs.getTabAt(i);
        if (tab != null) {
          // Each tab gets an inflated TextView carrying the adapter's title, shortened by
          // ellipsizeText before it becomes the tab's custom view.
          TextView player_tab_title =
              (TextView) LayoutInflater.from(this)
                  .inflate(R.layout.custom_tab_textview, null);

          player_tab_title.setText(mAdapter.getPageTitle(i));
          ellipsizeText(player_tab_title);
          tab.setCustomView(player_tab_title);
          View customView = tab.getCustomView();
          if (customView != null) {
            // The custom view's parent is the tab's own view. The cast assumes its layout params
            // support margins; the code then sets 5 dp on the left and right.
            View parent = (View) customView.getParent();
            ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
            layoutParams.leftMargin = CommonUtils.dpToPx(this, 5);
            layoutParams.rightMargin = CommonUtils.dpToPx(this, 5);
            parent.setLayoutParams(layoutParams);
          }
        }
      }
    }
    analytics.logEvent("LearnScr_headerCourseScr_courses_view", null);
    binding.llLearningTime.setOnClickListener(this);
    binding.llDocVideoViewed.setOnClickListener(this);
    binding.llTestAttempted.setOnClickListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Creation and the first resume happen together, so only resumes after that, such as returning
    // from a detail screen, fetch the counts again.
    if (skipFirstResume) {
      skipFirstResume = false;
    } else {
      loadUserAnalytics();
    }
  }
}
