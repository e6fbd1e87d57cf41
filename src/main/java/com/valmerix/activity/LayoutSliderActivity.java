/*
 * Shows a fixed series of three rule pages in a ViewPager, with a row of indicator dots and a next
 * button below them. It then hands off to the activity class passed in the "class" extra. The
 * page-change listener keeps the dots and button in step with the current page, and hides both on
 * the last page. Leaving happens through navigateTo, which the next button calls once it has run
 * past the pages, and which a page's tvCreateFirstPost view calls when that page has one.
 * navigateTo forwards this intent's extras and finishes the slider.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;

public class LayoutSliderActivity extends BaseActivity {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private Button nextButton;
    private TextView[] dots;
    private int[] layoutIds;
    private Class<?> targetClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_study_group);

        // The destination is read once here and reused by both the next button and the page link;
        // it must have been put in the extras as a serialized Class.
        targetClass = (Class<?>) getIntent().getExtras().getSerializable("class");

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        nextButton = findViewById(R.id.btnNext);

        layoutIds = new int[]{
                R.layout.study_group_rule_1,
                R.layout.study_group_rule_2,
                R.layout.study_group_rule_3
        };

        // Runs after layoutIds is set, because setupDots sizes the dot array from it; index 0
        // highlights the first page before the adapter is attached.
        setupDots(0);
        makeStatusBarTransparent();

        viewPager.setAdapter(new RulePagerAdapter());

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setupDots(position);
                // With three layouts, the last index is 2, so only that page hides the indicator
                // row and the next button.
                if (position == layoutIds.length - 1) {
                    dotsLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                } else {
                    dotsLayout.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        });

        nextButton.setOnClickListener(view -> {
            // From page 1, next is 2, which is below 3, so the pager moves; the else branch hands
            // off only once next reaches the page count.
            int next = getRelativeItem(1);
            if (next < layoutIds.length) {
                viewPager.setCurrentItem(next);
            } else {
                navigateTo(targetClass);
            }
        });
    }

    /**
     * Rebuilds every dot on each call and first removes the old views, so repeated page changes
     * never stack extra dots; currentPage must be a valid page index.
     */
    private void setupDots(int currentPage) {
        dots = new TextView[layoutIds.length];
        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(ContextCompat.getColor(this, R.color.grey));
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[currentPage].setTextColor(ContextCompat.getColor(this, R.color.gray_dark));
        }
    }

    private void makeStatusBarTransparent() {
        // Setting the status bar colour needs API 21 or higher, so older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private int getRelativeItem(int i) {
        // Adds the offset to the current page without clamping, so the caller must check the
        // result against the page count.
        return viewPager.getCurrentItem() + i;
    }

    private void navigateTo(Class<?> destinationClass) {
        Intent intent = new Intent(LayoutSliderActivity.this, destinationClass);
        // Passes on all extras, including "class" itself, and the finish below removes the slider
        // from the back stack.
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }

    private class RulePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page view itself, returned by instantiateItem, so
            // identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(LayoutSliderActivity.this);
            // Inflates without attaching, then adds the view by hand, as PagerAdapter expects
            // instantiateItem to do.
            View view = inflater.inflate(layoutIds[position], container, false);
            container.addView(view);

            TextView tvCreateFirstPost = view.findViewById(R.id.tvCreateFirstPost);
            // Only layouts that contain this view get the shortcut to the destination; the other
            // pages skip it.
            if (tvCreateFirstPost != null)

                tvCreateFirstPost.setOnClickListener(v -> {
                    navigateTo(targetClass);
                });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
