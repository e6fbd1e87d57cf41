/*
 * Shows two question lists in a swipeable pager with tabs: DifficultQuestionsFragment titled
 * "Answer" first, then RecentQuestionsFragment titled "Recent". onCreate gets the analytics
 * instance and the pager before calling setupViewPager. That method builds the adapter, adds a
 * scaling page animation and logs an analytics event on each page change. The tab layout is then
 * bound to the finished pager.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.fragment.RecentQuestionsFragment;
import com.valmerix.fragment.DifficultQuestionsFragment;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnswerQuestionActivity extends AppCompatActivity
{

    private ViewPager viewPager;
    private FirebaseAnalytics analytics;

    private void onBackClicked(View v)
    {
        finish();
    }

    /**
     * Needs viewPager assigned, and analytics assigned for later page changes; onCreate does both
     * before calling this.
     */
    private void setupViewPager()
    {
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DifficultQuestionsFragment(), "Answer");
        adapter.addFragment(new RecentQuestionsFragment(), "Recent");

        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer()
        {
            @Override
            public void transformPage(View view, float position)
            {
                // For pages between -1 and 1 the scale is (1 - |position|)/2 + 0.5: the centred
                // page (0) is full size, a page half off screen (0.5) is 0.75, and a page at the
                // edge (±1) is 0.5.
                float normalizedPosition = Math.abs(Math.abs(position) - 1);
                view.setScaleX(normalizedPosition / 2 + 0.5f);
                view.setScaleY(normalizedPosition / 2 + 0.5f);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);
                // Only positions 0 and 1 log an event.
                switch (position)
                {
                    case 0:
                        analytics.logEvent("Discuss_HeaderAnswer_recentTab", null);
                        break;
                    case 1:
                        analytics.logEvent("Discuss_HeaderAnswer_difficultTab", null);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_answer_question);

        analytics = FirebaseAnalytics.getInstance(this);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.answer);

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this::onBackClicked);

        viewPager = findViewById(R.id.viewPager);
        CustomTabLayout tabLayout = findViewById(R.id.tabs);
        setupViewPager();
        // Runs after setupViewPager so the adapter is already on the pager when the tabs are
        // bound.
        tabLayout.setupWithViewPager(viewPager);
    }

}
