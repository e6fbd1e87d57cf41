/*
 * Shows results for one search query across six swipeable tabs (All, Courses, Tests, Content,
 * People, Questions), each a fragment built from the same bundle holding the query and the
 * requested start tab. onCreate reads the query, start tab and trending flag from the launching
 * intent, wires the clicks, builds the pager, then links the tab strip to it and jumps to the
 * start tab. Selecting tabs 1 to 4 hands that tab's demo overlay to AppUtils and logs an analytics
 * event; each overlay's Done button stores a preference flag under the same key. The pager and two
 * flags are static, so selectTab can switch tabs without an instance.
 */
package com.valmerix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.fragment.PeopleSearchFragment;
import com.valmerix.fragment.SearchContentFragment;
import com.valmerix.fragment.SearchCourseFragment;
import com.valmerix.fragment.SearchResultsFragment;
import com.valmerix.fragment.SearchTestFragment;
import com.valmerix.fragment.SimilarQuestionsFragment;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.Logger;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so selectTab can reach it; it holds the pager from whichever instance ran onCreate
     * last.
     */
    private static ViewPager viewPager;
    private TabFragmentPagerAdapter adapter;
    private String query;
    /**
     * Set from the intent's isTrending extra and cleared in onDestroy; being static, it is shared
     * by every instance.
     */
    private static boolean trending;
    private FirebaseAnalytics analytics;
    private CustomTabLayout tabLayout;
    private ImageView addTabButton;
    /**
     * Index of the tab to open first; -1 when the intent has extras but no default_tab, and 0 when
     * there are no extras at all.
     */
    private int defaultTab;
    private static boolean tabChanged;
    /**
     * Backed by the show_demo preferences file, where each demo key is written true once its
     * overlay is dismissed.
     */
    private SharedPreferences prefs;
    private RelativeLayout demoContentLayout;
    private RelativeLayout demoCourseLayout;
    private RelativeLayout demoTestLayout;
    private RelativeLayout demoPeopleLayout;

    /**
     * Ignores positions outside 0 to 4, so selectTab(5) or selectTab(-1) leaves the pager where it
     * is; an accepted position moves the pager and sets tabChanged.
     */
    public static void selectTab(int position) {
        if (position > -1 && position < 5) {
            viewPager.setCurrentItem(position);
            tabChanged = true;
        }
    }

    /**
     * Every fragment gets the same Bundle with the query and default tab; the order they are added
     * fixes the tab indices used in onPageSelected and selectTab, 0 for All through 5 for
     * Questions.
     */
    private void setupViewPager(ViewPager viewPager) {
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        bundle.putInt("default_tab", defaultTab);
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(SearchResultsFragment.newInstance(bundle), "All");
        adapter.addFragment(SearchCourseFragment.newInstance(bundle), "Courses");
        adapter.addFragment(SearchTestFragment.newInstance(bundle), "Tests");
        adapter.addFragment(SearchContentFragment.newInstance(bundle), "Content");
        adapter.addFragment(PeopleSearchFragment.newInstance(bundle), "People");
        adapter.addFragment(SimilarQuestionsFragment.newInstance(bundle), "Questions");
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so swiping between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        // Shrinks pages as they move away from the centre
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Scale is |abs(position) - 1| / 2 + 0.5: the centred page (0) stays at 1.0, a
                // page half off screen (0.5) gets 0.75, and a neighbour fully off screen (1) gets
                // 0.5.
                float absPosition = Math.abs(position);
                float scale = ((Math.abs(absPosition - 1)) / 2) + 0.5f;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tab 0 has no case, so selecting All logs nothing; tab 5 has no demo overlay and
                // only logs.
                switch (position) {
                    case 1:
                        // The key passed here is the same one the matching Done button writes in
                        // onClick.
                        AppUtils.hideViewAfterDemo(SearchResultActivity.this, demoCourseLayout, "demo_search_course");
                        analytics.logEvent("Search_Screen_Course_Tab_Click",null);
                        break;
                    case 2:
                        AppUtils.hideViewAfterDemo(SearchResultActivity.this, demoTestLayout, "demo_search_test");
                        analytics.logEvent("Search_Screen_Test_Tab_Click",null);
                        break;
                    case 3:
                        AppUtils.hideViewAfterDemo(SearchResultActivity.this, demoContentLayout, "demo_search_content");
                        analytics.logEvent("Search_Screen_Content_Tab_Click",null);
                        break;
                    case 4:
                        AppUtils.hideViewAfterDemo(SearchResultActivity.this, demoPeopleLayout, "demo_search_people");
                        analytics.logEvent("Search_Screen_People_Tab_Click",null);
                        break;
                    case 5:
                        analytics.logEvent("Search_Screen_Ques_Tab_Click",null);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back reports RESULT_OK to the caller before closing.
            case R.id.ivBackButton:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tvTitle:
            // Tapping the title or the search icon logs the click and closes with no transition
            // animation and no result set, returning to the previous screen.
            case R.id.ivSearch:
                Bundle bundle = new Bundle();
                bundle.putString("Screen_Name", "Search Results");
                analytics.logEvent("Search_Icon_Click",bundle);
                finish();
                overridePendingTransition(0,0);
                break;
            // Appends one more Questions tab whose bundle carries only the query; the tab strip
            // turns scrollable to fit it, and hiding the button stops it being added again from
            // here.
            case R.id.ivAddTab:
                if (adapter != null) {
                    Bundle bundleTab = new Bundle();
                    bundleTab.putString("query", query);
                    adapter.addFragment(SimilarQuestionsFragment.newInstance(bundleTab), "Questions");
                    adapter.notifyDataSetChanged();
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    addTabButton.setVisibility(View.GONE);
                }
                break;
            // Each Done button hides its overlay and stores its key as true; apply writes in the
            // background, so later checks of that key see the demo as seen.
            case R.id.tvDone1:
                demoCourseLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("demo_search_course", true);
                editor.apply();
                break;
            case R.id.tvDone2:
                demoTestLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putBoolean("demo_search_test", true);
                editor1.apply();
                break;
            case R.id.tvDone3:
                demoContentLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putBoolean("demo_search_content", true);
                editor2.apply();
                break;
            case R.id.tvDone4:
                demoPeopleLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor3 = prefs.edit();
                editor3.putBoolean("demo_search_people", true);
                editor3.apply();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        AppUtils.setStatusBarTheme(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // Without extras, query stays null and defaultTab stays 0, so the pager still opens on the
        // first tab below.
        if (getIntent().getExtras() != null) {
            query = getIntent().getExtras().getString("query", "");
            defaultTab = getIntent().getExtras().getInt("default_tab", -1);
            trending = getIntent().getExtras().getBoolean("isTrending", false);
        }
        prefs = getSharedPreferences("show_demo", MODE_PRIVATE);
        viewPager = findViewById(R.id.viewPager);
        tabLayout =  findViewById(R.id.tabs);
        addTabButton = findViewById(R.id.ivAddTab);
        final TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivSearch = findViewById(R.id.ivSearch);
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        final View box1 = findViewById(R.id.box1);
        final View box2 = findViewById(R.id.box2);
        final View box3 = findViewById(R.id.box3);
        final View box4 = findViewById(R.id.box4);
        final View boxTopLeft2 = findViewById(R.id.boxTopLeft2);
        final View boxBottomRight3 = findViewById(R.id.boxBottomRight3);
        TextView tvDone1 = findViewById(R.id.tvDone1);
        TextView tvDone2 = findViewById(R.id.tvDone2);
        TextView tvDone3 = findViewById(R.id.tvDone3);
        TextView tvDone4 = findViewById(R.id.tvDone4);
        demoContentLayout = findViewById(R.id.rlDemoContent);
        demoCourseLayout = findViewById(R.id.rlDemoCourse);
        demoTestLayout = findViewById(R.id.rlDemoTest);
        demoPeopleLayout = findViewById(R.id.rlDemoPeople);
        tvTitle.setText(query);
        LinearLayout llUser = findViewById(R.id.llUser);
        llUser.setGravity(Gravity.CENTER_HORIZONTAL);
        ivBackButton.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
        tvTitle.setOnClickListener(this);
        ivBackButton.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        addTabButton.setOnClickListener(this);
        tvDone1.setOnClickListener(this);
        tvDone2.setOnClickListener(this);
        tvDone3.setOnClickListener(this);
        tvDone4.setOnClickListener(this);
        // The adapter must exist before setupWithViewPager so the tab strip can take its titles
        // from it, and before setCurrentItem so the target page exists.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        DisplayMetrics ds = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(ds);
        // Each demo box is a quarter of the screen width; a 1080 px wide display gives 270 px per
        // box.
        int spaceBetweenBoxes = ds.widthPixels / 4;
        box1.getLayoutParams().width = spaceBetweenBoxes;
        box2.getLayoutParams().width = spaceBetweenBoxes;
        boxTopLeft2.getLayoutParams().width = spaceBetweenBoxes;
        box3.getLayoutParams().width = spaceBetweenBoxes;
        boxBottomRight3.getLayoutParams().width = spaceBetweenBoxes;
        box4.getLayoutParams().width = spaceBetweenBoxes;
        if (defaultTab != -1) {
            viewPager.setCurrentItem(defaultTab, true);
        }
        // Screen tracking runs only for a non-empty query, with the query appended to the screen
        // name.
        if (!TextUtils.isEmpty(query)){
            AppUtils.trackAnalyticsScreen(this, "Search: " + query);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared static flag keeps a later instance launched without extras from
        // inheriting this one's value.
        trending = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("ViewAllClickedOnResume", "ViewAllClickedOnResume");
    }
}
