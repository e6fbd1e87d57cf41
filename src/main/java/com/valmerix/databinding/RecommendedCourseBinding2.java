/*
 * Binds the recommended-course screen to typed fields. These cover an app bar with custom tabs and
 * a separator view, a ViewPager, three LinearLayout rows with three LatoBoldText counters, an
 * options row, and nested bindings for a placeholder and the toolbar. The inflate methods build
 * the tree from the layout resource and pass the root to bind. bind resolves thirteen ids in a
 * fixed order, building each nested binding as soon as its container is found. It then either
 * returns a binding rooted at the outer RelativeLayout or throws a NullPointerException naming the
 * first id not found.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.LatoBoldText;
import com.google.android.material.appbar.AppBarLayout;

public final class RecommendedCourseBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout llDocVideoViewed;

  @NonNull
  public final LinearLayout llLearningTime;

  @NonNull
  public final LinearLayout llOptions;

  /**
   * Holds the binding built by PlaceholderLayoutBinding.bind over the view found with
   * R.id.llPlaceHolder, not that view itself.
   */
  @NonNull
  public final PlaceholderLayoutBinding llPlaceHolder;

  @NonNull
  public final LinearLayout llTestAttempted;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View tabSeparator2;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LatoBoldText tvDocVideoViewed;

  @NonNull
  public final LatoBoldText tvLearningTime;

  @NonNull
  public final LatoBoldText tvTestAttempted;

  @NonNull
  public final ViewPager viewPager;

  private RecommendedCourseBinding2(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout llDocVideoViewed,
      @NonNull LinearLayout llLearningTime, @NonNull LinearLayout llOptions,
      @NonNull PlaceholderLayoutBinding llPlaceHolder, @NonNull LinearLayout llTestAttempted,
      @NonNull View tabSeparator2, @NonNull CustomTabLayout tabs, @NonNull ToolbarBinding toolbar,
      @NonNull LatoBoldText tvDocVideoViewed, @NonNull LatoBoldText tvLearningTime,
      @NonNull LatoBoldText tvTestAttempted, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.llDocVideoViewed = llDocVideoViewed;
    this.llLearningTime = llLearningTime;
    this.llOptions = llOptions;
    this.llPlaceHolder = llPlaceHolder;
    this.llTestAttempted = llTestAttempted;
    this.tabSeparator2 = tabSeparator2;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvDocVideoViewed = tvDocVideoViewed;
    this.tvLearningTime = tvLearningTime;
    this.tvTestAttempted = tvTestAttempted;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedCourseBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to generate layout params from, so the root's layout
    // attributes are not turned into params and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedCourseBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since attachment is done by addView after
    // inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_recommended_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedCourseBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // A break exits this labeled block with id still set to the failing lookup. If viewPager alone
    // is missing, the twelve earlier lookups and both nested binds run before the break at
    // viewPager.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.llDocVideoViewed;
      LinearLayout llDocVideoViewed = rootView.findViewById(id);
      if (llDocVideoViewed == null) {
        break missingId;
      }

      id = R.id.llLearningTime;
      LinearLayout llLearningTime = rootView.findViewById(id);
      if (llLearningTime == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llPlaceHolder;
      View llPlaceHolder = rootView.findViewById(id);
      if (llPlaceHolder == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, before later ids are
      // checked, so this bind runs even if a later lookup then fails.
      PlaceholderLayoutBinding binding_llPlaceHolder = PlaceholderLayoutBinding.bind(llPlaceHolder);

      id = R.id.llTestAttempted;
      LinearLayout llTestAttempted = rootView.findViewById(id);
      if (llTestAttempted == null) {
        break missingId;
      }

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
      // Likewise for the toolbar: its children are resolved by ToolbarBinding.bind against the
      // toolbar subtree, not against this root.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvDocVideoViewed;
      LatoBoldText tvDocVideoViewed = rootView.findViewById(id);
      if (tvDocVideoViewed == null) {
        break missingId;
      }

      id = R.id.tvLearningTime;
      LatoBoldText tvLearningTime = rootView.findViewById(id);
      if (tvLearningTime == null) {
        break missingId;
      }

      id = R.id.tvTestAttempted;
      LatoBoldText tvTestAttempted = rootView.findViewById(id);
      if (tvTestAttempted == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; a different root type throws
      // ClassCastException only after all lookups succeed.
      return new RecommendedCourseBinding2((RelativeLayout) rootView, appBarLayout, llDocVideoViewed,
          llLearningTime, llOptions, binding_llPlaceHolder, llTestAttempted, tabSeparator2, tabs,
          binding_toolbar, tvDocVideoViewed, tvLearningTime, tvTestAttempted, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
