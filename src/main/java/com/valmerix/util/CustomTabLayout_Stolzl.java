/*
 * Subclasses the Material TabLayout so every tab label uses the Stolzl regular font from the app
 * assets and the tabs share the screen width equally. Both methods treat child 0 of the layout as
 * the strip that holds one view per tab. onMeasure sets each tab's minimum width and font before
 * the superclass measures. setupWithViewPager lets the superclass bind the pager first, then
 * rebuilds the tabs from the adapter's page titles and sets the font on each new tab's label.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout_Stolzl extends TabLayout {

    public CustomTabLayout_Stolzl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        int childCount = slidingTabStrip.getChildCount();
        if (childCount != 0) {
            // Splits the full display width, not this view's own width, across the tabs: a 1080 px
            // wide screen with 3 tabs gives each tab at least 360 px. The childCount check keeps
            // an empty strip from dividing by zero.
            int width = getContext().getResources().getDisplayMetrics().widthPixels / childCount;
            for (int i = 0; i < childCount; i++) {
                slidingTabStrip.getChildAt(i).setMinimumWidth(width);
            }
        }

        ViewGroup slidingTabStrip2 = (ViewGroup) getChildAt(0);
        int tabLayoutChildCount = slidingTabStrip2.getChildCount();
        for (int i = 0; i < tabLayoutChildCount; i++) {
            ViewGroup tabView = (ViewGroup) slidingTabStrip2.getChildAt(i);
            int tabViewChildCount = tabView.getChildCount();
            for (int j = 0; j < tabViewChildCount; j++) {
                View child = tabView.getChildAt(j);
                if(child instanceof TextView){
                    Typeface typeface;
                    // A new Typeface is loaded from the asset for each TextView found, on every
                    // measure pass.
                    typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/stolzl_regular.ttf");
                    ((TextView) child).setTypeface(typeface);
                }
            }
        }
        // Called last so the minimum widths and typefaces set above already apply when the tabs
        // are measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CustomTabLayout_Stolzl(Context context) {
        super(context);
    }

    public CustomTabLayout_Stolzl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        Typeface typeface;
        typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/stolzl_regular.ttf");

        if (typeface != null) {
            // Drops the tabs the superclass just made so they can be added again one by one, which
            // lets each new tab's label get the font.
            removeAllTabs();
            ViewGroup mTabStrip = (ViewGroup) getChildAt(0);
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();
                for (int i = 0; i < count; i++) {
                    // Passes setSelected as true only for the pager's current page, so the
                    // selection matches the pager after the rebuild.
                    addTab(newTab().setText(adapter.getPageTitle(i)), i == viewPager.getCurrentItem());
                    ViewGroup mTabView = (ViewGroup) mTabStrip.getChildAt(i);
                    // Reads the label as child 1 of the tab view and casts it to
                    // AppCompatTextView, so this depends on the tab view's child order.
                    AppCompatTextView mTextView = (AppCompatTextView) mTabView.getChildAt(1);
                    mTextView.setTypeface(typeface);
                }
            }
        }
    }
}
