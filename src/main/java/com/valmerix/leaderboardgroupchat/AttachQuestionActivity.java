/*
 * Lets the user pick a question to share into a class, from the questions they asked or answered,
 * or by keyword search. The class id from the launching intent goes to both tab fragments and to
 * the search. A non-empty keyword opens ClassAttachSearchActivity with type 3. When that screen
 * returns RESULT_OK, this one hands RESULT_OK to its caller and finishes. Tab changes are logged
 * as Firebase Analytics events.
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

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.databinding.AttachQuestionBinding;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AttachQuestionActivity extends AppCompatActivity {

    private AttachQuestionBinding viewBinding;
    /**
     * Set once in onCreate before setupTabs, defaulting to 0; the tab fragments and the search
     * intent both read this value.
     */
    private int classId;

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        viewBinding = AttachQuestionBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // Extras are read without a null check, so this screen must be started with an intent that
        // has them.
        classId = getIntent().getExtras().getInt("classId",0);

        analytics = FirebaseAnalytics.getInstance(this);

        viewBinding.toolbar.tvTitle.setText(R.string.select_a_question_to_share);
        viewBinding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        // The adapter has to be in place before setupWithViewPager so the TabLayout can take the
        // page titles from it.
        setupTabs();
        viewBinding.tabs.setupWithViewPager(viewBinding.viewPager);

        viewBinding.toolbar.ivBackButton.setOnClickListener(this::onCloseClicked);

        viewBinding.ivSearch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true only for the search action marks it handled; any other editor
                // action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void onCloseClicked(View view) {
        finish();
    }


    private void performSearch() {
        // Whitespace is trimmed away, so a blank or space-only entry never opens the search
        // screen.
        String keyword = viewBinding.etSearch.getText().toString().trim();

        if(!TextUtils.isEmpty(keyword)) {
            Bundle bundle = new Bundle();
            bundle.putString("query", keyword);
            // Type 3 routes the search screen to its similar-questions request.
            bundle.putInt("type", 3);
            bundle.putInt("classId", classId);
            Intent intent = new Intent(this, ClassAttachSearchActivity.class);
            intent.putExtras(bundle);
            // Request code 6434 must match the check in onActivityResult, or a successful pick
            // would not close this screen.
            startActivityForResult(intent, 6434);
        }
    }

    private void setupTabs() {
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(ClassQuestionsFragment.newInstance(classId), "Asked by Me");
        adapter.addFragment(AnsweredQuestionsFragment.newInstance(classId), "Answered by Me");
        viewBinding.viewPager.setAdapter(adapter);

        // Pages shrink as they move away from the center
        viewBinding.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Position 0 maps to 1, a full-size page; position 0.5 maps to 0.5, scale 0.75;
                // position -1 or 1 maps to 0, half size.
                final float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });

        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Only the two tab positions log an event; no other position is possible with this
                // adapter.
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
        // Only a RESULT_OK reply to this request closes the screen; backing out of the search
        // keeps it open.
        if (requestCode == 6434) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
