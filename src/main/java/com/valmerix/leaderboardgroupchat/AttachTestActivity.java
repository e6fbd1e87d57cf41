/*
 * Lets the user pick a test to share into a class, either from tests they attempted or tests from
 * their courses, or through a keyword search. The class id from the launching intent is passed to
 * both tab fragments and to the search. A non-empty keyword starts ClassAttachSearchActivity with
 * type 2. A RESULT_OK reply from that screen is passed to this screen's caller and this screen
 * finishes. Selecting a tab logs a Firebase Analytics event.
 */
package com.valmerix.leaderboardgroupchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.databinding.AttachTestBinding;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AttachTestActivity extends AppCompatActivity {

    private AttachTestBinding viewBinding;
    /**
     * Filled in onCreate from the intent, 0 when the key is absent, and read by setupTabs and
     * performSearch.
     */
    private int classId;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        viewBinding = AttachTestBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // Extras are dereferenced directly, so a launch without extras would fail here.
        classId = getIntent().getExtras().getInt("classId",0);

        analytics = FirebaseAnalytics.getInstance(this);

        viewBinding.toolbarBinding.tvTitle.setText("Select a Test to share");
        viewBinding.toolbarBinding.ivBackButton.setVisibility(View.VISIBLE);

        viewBinding.toolbarBinding.ivBackButton.setOnClickListener(this::onCloseClicked);

        // The ViewPager needs its adapter before tabLayout.setupWithViewPager, which takes the tab
        // titles from it.
        setupTabs();
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager);


        viewBinding.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        viewBinding.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search action is consumed with true; other editor actions return false and
                // keep their default effect.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void performSearch() {
        // After trimming, an empty or space-only keyword starts no search.
        String keyword = viewBinding.searchEditText.getText().toString().trim();

        if(!TextUtils.isEmpty(keyword)) {
            Bundle bundle = new Bundle();
            bundle.putString("query", keyword);
            // Type 2 selects the test search in ClassAttachSearchActivity.
            bundle.putInt("type", 2);
            bundle.putInt("classId", classId);
            Intent intent = new Intent(this, ClassAttachSearchActivity.class);
            intent.putExtras(bundle);
            // Request code 683 ties this launch to the check in onActivityResult.
            startActivityForResult(intent, 683);
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void setupTabs() {
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(AttemptedTestsFragment.newInstance(classId), "Attempted by Me");
        adapter.addFragment(CourseTestsFragment.newInstance(classId), "From My Courses");
        viewBinding.viewPager.setAdapter(adapter);

        // Pages shrink as they move away from the center
        viewBinding.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // At position 0 the scale is 1; at position 0.5 it is 0.75; at position -1 or 1 it
                // is 0.5.
                final float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });

        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Positions 0 and 1 are the only tabs; anything else logs no event.
                switch (position) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when the search returns RESULT_OK for this request; otherwise it
        // stays for another choice.
        if (requestCode == 683) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
