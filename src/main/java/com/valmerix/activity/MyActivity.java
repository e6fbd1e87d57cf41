/*
 * Shows the user's own activity as three swipeable tabs: asked questions, answers and upvoted
 * questions. onCreate inflates the view binding, then setupViewPager fills the pager, picks a
 * fixed or scrollable tab mode and adds a scaling page transform. The tabs are then linked to the
 * pager and given custom text views with side margins. Each page selection logs an analytics event
 * for that tab, and two flags choose which tab opens first.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.databinding.ActivityMyBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.fragment.AskedQuestionsFragment;
import com.valmerix.fragment.UpvotedQuestionsFragment;
import com.valmerix.fragment.UserTimelineFragment2;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class MyActivity extends AppCompatActivity {
  private ActivityMyBinding binding;
  private FirebaseAnalytics analytics;
  private boolean showQuestionsTab, showAnswersTab;
  private ArrayList<Content> contents;

  /**
   * Measures each direct child of the TabLayout with an unspecified spec, so each reports its
   * natural width, and sums those widths.
   */
  private int measureTabsWidth(TabLayout tabLayout) {
    int totalWidth = 0;
    for (int i = 0; i < tabLayout.getChildCount(); i++) {
      View tabView = tabLayout.getChildAt(i);
      tabView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      totalWidth += tabView.getMeasuredWidth();
    }
    return totalWidth;
  }

  private void setupViewPager() {
    TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
    pagerAdapter.addFragment(AskedQuestionsFragment.newInstance(), "My Questions");
    pagerAdapter.addFragment(UserTimelineFragment2.newInstance(), "My Answers");
    pagerAdapter.addFragment(UpvotedQuestionsFragment.newInstance(), "My Upvotes");
    adjustTabMode(binding.tabs);
    binding.viewPager.setAdapter(pagerAdapter);
    // A limit of 3 covers both other pages, so all three fragments stay alive while the user
    // switches tabs.
    binding.viewPager.setOffscreenPageLimit(3);
    binding.viewPager.setCurrentItem(0);

    binding.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
      @Override
      public void transformPage(View page, float position) {
        // The page in the centre (position 0) gives 1 and scale 1.0; a page one width away (±1)
        // gives 0 and scale 0.5; position 0.5 gives 0.5 and scale 0.75.
        float normalizedPosition = Math.abs(Math.abs(position) - 1);
        page.setScaleX(normalizedPosition / 2 + 0.5f);
        page.setScaleY(normalizedPosition / 2 + 0.5f);
      }
    });
  }

  public void adjustTabMode(TabLayout tabLayout) {
    int totalTabsWidth = measureTabsWidth(tabLayout);
    int screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;

    // Fixed mode when the summed widths fit the screen, else scrollable; for example 900 px of
    // tabs on a 1080 px wide screen gives fixed.
    if (totalTabsWidth <= screenWidth) {
      tabLayout.setTabMode(TabLayout.MODE_FIXED);
    } else {
      tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.setStatusBarTheme(this);
    binding = ActivityMyBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    analytics = FirebaseAnalytics.getInstance(this);
    ImageView ivBackButton = findViewById(R.id.ivBackButton);
    ivBackButton.setVisibility(View.VISIBLE);
    ivBackButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    TextView tvTitle = findViewById(R.id.tvTitle);
    tvTitle.setText(R.string.my_activity);

    setupViewPager();
    // Creates one tab per adapter page, titled from getPageTitle, so it has to come after
    // setupViewPager has set the adapter.
    binding.tabs.setupWithViewPager(binding.viewPager);
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Positions follow the addFragment order: 0 questions, 1 answers, 2 upvotes.
        switch (position) {
          case 0:
            analytics.logEvent("Discuss_HeaderMyActivity_myQues", null);
            break;
          case 1:
            analytics.logEvent("Discuss_HeaderMyActivity_myAnswer", null);
            break;
          case 2:
            analytics.logEvent("Discuss_HeaderMyActivity_myUpvotes", null);
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    androidx.viewpager.widget.PagerAdapter pagerAdapter = binding.viewPager.getAdapter();
    if (pagerAdapter != null) {
      for (int i = 0; i < binding.tabs.getTabCount(); i++) {
        TabLayout.Tab tab = binding.tabs.getTabAt(i);
        if (tab != null) {
          // The custom view replaces the tab's default label, so the page title is copied onto it
          // here.
          TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_textview, null);
          tv.setText(pagerAdapter.getPageTitle(i));
          tab.setCustomView(tv);

          View customView = tab.getCustomView();
          if (customView != null) {
            // The parent of the custom view is the tab's own view; its margin params get 5 dp on
            // each side, converted to pixels.
            View tabView = (View) customView.getParent();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            layoutParams.leftMargin = CommonUtils.dpToPx(this, 5);
            layoutParams.rightMargin = CommonUtils.dpToPx(this, 5);
            tabView.setLayoutParams(layoutParams);
          }
        }
      }
    }
    // showAnswersTab wins when both flags are set; with neither set, the pager stays on tab 0 from
    // setupViewPager.
    if (showAnswersTab) {
      binding.viewPager.setCurrentItem(1);
    } else if (showQuestionsTab) {
      binding.viewPager.setCurrentItem(0);
    }
    // The event is logged only when contents holds at least one item.
    if (contents != null && contents.size() != 0) {
      analytics.logEvent("LearnScr_headerDocVidScr_recommend_view", null);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
