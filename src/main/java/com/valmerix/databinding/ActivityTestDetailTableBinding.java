/*
 * Binds the activity_test_detail_table layout. bind looks up the leaderboard label, the pager and
 * the tab strip by id, and wraps two included sub-layouts in their own binding types,
 * StudentStatsBinding and ToolbarBinding. The inflate overloads create the tree and then call
 * bind, and getRoot returns the RelativeLayout root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout_Stolzl;
import com.valmerix.util.StolzlBoldText;

public final class ActivityTestDetailTableBinding {
    public final StolzlBoldText labelLeaderboard;

    /**
     * Holds a nested binding, not a view. Its views are reached through this object's own fields.
     */
    public final StudentStatsBinding llAvgTestData;

    public final ViewPager mViewPager;

    public final CustomTabLayout_Stolzl tabs;

    public final ToolbarBinding toolbar;

    private final RelativeLayout rootView;

    private ActivityTestDetailTableBinding(@NonNull RelativeLayout rootView,
            @NonNull StolzlBoldText labelLeaderboard, @NonNull StudentStatsBinding llAvgTestData,
            @NonNull ViewPager mViewPager, @NonNull CustomTabLayout_Stolzl tabs,
            @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.labelLeaderboard = labelLeaderboard;
        this.llAvgTestData = llAvgTestData;
        this.mViewPager = mViewPager;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityTestDetailTableBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the throw after this block with id left at the id that
        // failed, so the error reports the first absent view. A missing pager, for example, yields
        // a message ending in the resource name of R.id.mViewPager.
        missingId: {
        id = R.id.label_leaderboard;
        StolzlBoldText labelLeaderboard = rootView.findViewById(id);
        if (labelLeaderboard == null) {
            break missingId;
        }
        id = R.id.ll_avgTestData;
        View ll_avgTestData = rootView.findViewById(id);
        if (ll_avgTestData == null) {
            break missingId;
        }
        // The included layout's root is handed to its own binding's bind before the pager and tabs
        // are looked up. Only the null check just above feeds this block's error path.
        StudentStatsBinding llAvgTestData = StudentStatsBinding.bind(ll_avgTestData);
        id = R.id.mViewPager;
        ViewPager mViewPager = rootView.findViewById(id);
        if (mViewPager == null) {
            break missingId;
        }
        id = R.id.tabs;
        CustomTabLayout_Stolzl tabs = rootView.findViewById(id);
        if (tabs == null) {
            break missingId;
        }
        id = R.id.toolbar;
        View toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            break missingId;
        }
        // The toolbar view is wrapped the same way as the stats block. The constructor receives
        // the wrapper, not the raw view.
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
        // The root is cast to RelativeLayout, so bind accepts only a tree whose top view has that
        // type.
        return new ActivityTestDetailTableBinding((RelativeLayout) rootView, labelLeaderboard,
                llAvgTestData, mViewPager, tabs, toolbarBinding);
      }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityTestDetailTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestDetailTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent.
    // Attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_detail_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
