/*
 * Keeps an ordered list of fragments and a parallel list of titles for a tabbed ViewPager;
 * addFragment and removeFragment change both lists together, so index i of one always matches
 * index i of the other. Only the current page is resumed. Changes reach the pager after
 * notifyDataSetChanged, where the position and id overrides make it rebuild pages rather than keep
 * pages at stale indices.
 */
package com.valmerix.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valmerix.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void removeFragment(int position) {
        // Positions outside the list, negatives included, are ignored instead of throwing.
        if(position>-1&&position<fragments.size()) {
            fragments.remove(position);
            titles.remove(position);
        }
    }

    // forces every page to be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment object rather than its index. After a removal, a fragment
        // that shifts to a lower index keeps the id FragmentPagerAdapter uses to find it in the
        // FragmentManager.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public Parcelable saveState() {
        // No state is handed to the pager, so the adapter restores nothing of its own when
        // recreated.
        return null;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        try {
            // Exceptions from the superclass while it commits the pending fragment transaction are
            // logged here and not passed on to the pager.
            super.finishUpdate(container);
        }catch (Exception e){
            e.printStackTrace();
            String tag = TabFragmentPagerAdapter.class.getSimpleName();
            String msg = "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate";
            Logger.error(tag, msg);
        }
    }

}
