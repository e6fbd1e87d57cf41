/*
 * Shows three fixed streak slide layouts in a ViewPager. The inner adapter inflates each layout on
 * demand from the slideLayouts array and removes the view when the pager discards it, so the
 * array's length and order decide the number and order of slides.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;

public class StreakSliderActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Filled in onCreate before the adapter is attached; getCount and instantiateItem read it
     * directly.
     */
    private int[] slideLayouts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streak_slider);

        viewPager = findViewById(R.id.viewPager);

        slideLayouts = new int[]{
                R.layout.streak_slide_1,
                R.layout.streak_slide_2,
                R.layout.streak_slide_3
        };

        SlidePagerAdapter pagerAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    public class SlidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is looked up again for each page; position indexes slideLayouts
            // directly, within 0 to getCount minus 1.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(slideLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so it can be removed from the container as is.
            container.removeView((View) object);
        }
    }
}
