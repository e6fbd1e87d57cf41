/*
 * A TabLayout that, once linked to a ViewPager, rebuilds its tabs so every title uses a bold
 * typeface loaded from the app's assets or, failing that, from its font resources.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {

        super.setupWithViewPager(viewPager);
        Typeface tabTypeface;
        // An exception while loading the asset makes the code fall back to the font resource.
        try {
            tabTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/lato_bold.ttf");
        } catch (Exception e) {
            tabTypeface = ResourcesCompat.getFont(getContext(), R.font.lato_bold);
        }
        Typeface finalTabTypeface = tabTypeface;

        // With no typeface, the tabs created by the superclass are left untouched.
        if (finalTabTypeface != null) {

            // The superclass's tabs are removed and re-added, one per adapter page, selecting the
            // pager's current item; if the adapter is null, the layout is left with no tabs.
            removeAllTabs();
            ViewGroup tabStrip = (ViewGroup) this.getChildAt(0);

            final PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {

                int tabsCount = adapter.getCount();
                for (int j = 0; j < tabsCount; j++) {

                    final CharSequence titleCS = adapter.getPageTitle(j);
                    this.addTab(this.newTab().setText(titleCS), j == viewPager.getCurrentItem());
                    // The layout's first child is taken as the strip holding one view per tab, so
                    // index j finds the view of the tab just added.
                    ViewGroup vg = (ViewGroup) tabStrip.getChildAt(j);
                    // the tab view's second child is its title text view
                    ((AppCompatTextView) vg.getChildAt(1)).setTypeface(finalTabTypeface);
                }
            }
        }
    }
}
