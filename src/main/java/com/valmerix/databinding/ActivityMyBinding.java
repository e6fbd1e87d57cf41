/*
 * Wraps the activity_my layout in typed fields: an app bar, a separator view, tabs and a
 * ViewPager, plus nested bindings for the included placeholder and toolbar. Both inflate paths end
 * in bind, which resolves views in field order and throws on the first missing one.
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
import com.valmerix.util.CustomTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityMyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Not a view but the binding of an included layout, built from the view found under
   * llPlaceHolder.
   */
  @NonNull
  public final PlaceholderLayoutBinding llPlaceHolder;

  @NonNull
  public final View tabSeparator2;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMyBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull PlaceholderLayoutBinding llPlaceHolder, @NonNull View tabSeparator2,
      @NonNull CustomTabLayout tabs, @NonNull ToolbarBinding toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.llPlaceHolder = llPlaceHolder;
    this.tabSeparator2 = tabSeparator2;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is given, yet attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBinding bind(@NonNull View rootView) {
    int id;
    // Each break out of this block falls through to the throw with id still holding the failed
    // lookup.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.llPlaceHolder;
      View llPlaceHolder = rootView.findViewById(id);
      if (llPlaceHolder == null) {
        break missingId;
      }
      // The nested bind throws with its own missing id before later views here are checked.
      PlaceholderLayoutBinding binding_llPlaceHolder = PlaceholderLayoutBinding.bind(llPlaceHolder);

      id = R.id.tabSeparator2;
      View tabSeparator2 = rootView.findViewById(id);
      if (tabSeparator2 == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast fails.
      return new ActivityMyBinding((RelativeLayout) rootView, appBarLayout,
          binding_llPlaceHolder, tabSeparator2, tabs, binding_toolbar, viewPager);
    }
    // e.g. a missing tabs view yields a message ending in its resource name, in the form
    // package:id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
