/*
 * Lets the user pick a document or video to share into a class, from two tabbed lists built for
 * the class id in the launching intent or from a keyword search. A non-empty keyword opens
 * ClassAttachSearchActivity with type 1 and the same class id. If that screen comes back with
 * RESULT_OK, this one passes RESULT_OK to its own caller and closes. Each tab switch is logged to
 * Firebase Analytics.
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
import com.valmerix.databinding.ActivityAttachContentBinding;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AttachContentActivity extends AppCompatActivity {

    private ActivityAttachContentBinding viewBinding;
    /**
     * Class id read in onCreate, 0 when the key is absent; it is set before setupTabs runs, so
     * both tab fragments and every later search get it.
     */
    private int classId;

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        viewBinding = ActivityAttachContentBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // getExtras() is used without a null check, so the launching intent must carry extras;
        // only a missing classId key falls back to 0.
        classId = getIntent().getExtras().getInt("classId",0);

        analytics = FirebaseAnalytics.getInstance(this);

        viewBinding.toolbar.tvTitle.setText("Select a Doc/Video to share");
        viewBinding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        // setupTabs has to fill the ViewPager before setupWithViewPager, so the TabLayout can
        // build its tabs from the adapter's two page titles.
        setupTabs();
        viewBinding.tabs.setupWithViewPager(viewBinding.viewPager);

        viewBinding.toolbar.ivBackButton.setOnClickListener(this::onCloseClicked);

        viewBinding.ivSearch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        // Only the keyboard's search action starts a search and is reported as handled; other
        // actions return false, so the editor keeps its default handling.
        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId ==EditorInfo.IME_ACTION_SEARCH) {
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
        // Trimming first means a keyword of only spaces counts as empty and starts nothing.
        String keyword = viewBinding.etSearch.getText().toString().trim();

        if(!TextUtils.isEmpty(keyword)) {
            Bundle bundle = new Bundle();
            bundle.putString("query", keyword);
            // Type 1 makes ClassAttachSearchActivity call its docs/videos search.
            bundle.putInt("type", 1);
            bundle.putInt("classId", classId);
            Intent intent = new Intent(this, ClassAttachSearchActivity.class);
            intent.putExtras(bundle);
            // Request code 683 is the one onActivityResult checks before closing this screen.
            startActivityForResult(intent, 683);
        }
    }

    private void setupTabs() {
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(ClassRecentlyViewedFragment.newInstance(classId), "Recently Viewed");
        adapter.addFragment(ClassSavedListFragment.newInstance(classId), "Saved List");
        viewBinding.viewPager.setAdapter(adapter);

        // Pages shrink as they move away from the center
        viewBinding.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Worked values: position 0 (page centered) gives 1 and scale 1; position 0.5
                // gives 0.5 and scale 0.75; position -1 or 1 (one page off) gives 0 and scale 0.5.
                final float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });

        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // With two tabs only positions 0 and 1 occur; any other position would log
                // nothing.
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
        // A cancelled search or any other request code leaves this screen open, so the user can
        // pick from the tabs or search again.
        if (requestCode == 683) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
