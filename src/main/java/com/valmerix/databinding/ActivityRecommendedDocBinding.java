/*
 * Gives named, typed access to the views of the activity_recommended_doc layout: an app bar, three
 * stat rows with their texts, an options row, a tab strip with separator, and a view pager.
 * inflate creates the layout and hands its root to bind, which finds each id in turn and throws
 * naming the first one absent. Two included sections, the placeholder and the toolbar, are wrapped
 * in their own nested bindings, built as soon as their views are found.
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

public final class ActivityRecommendedDocBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the given view to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Filled from R.id.llDocsViewed. learningTimeLayout, optionsLayout, videoViewedLayout and
   * tabSeparator also differ from their ids (llLearningTime, llOptions, llVideoViewed,
   * tabSeparator2), so search by id, not field name, when editing the layout.
   */
  @NonNull
  public final LinearLayout docsViewedLayout;

  @NonNull
  public final LinearLayout learningTimeLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * Nested binding built from the view with id llPlaceHolder; its inner views are reached through
   * this object.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final LinearLayout videoViewedLayout;

  /**
   * Typed as plain View, so whatever view type sits at R.id.tabSeparator2 is accepted.
   */
  @NonNull
  public final View tabSeparator;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LatoBoldText tvDocsViewed;

  @NonNull
  public final LatoBoldText tvTotatLearningTime;

  @NonNull
  public final LatoBoldText tvVideoViewed;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; only bind creates instances, after all thirteen lookups succeed.
   */
  private ActivityRecommendedDocBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout docsViewedLayout,
      @NonNull LinearLayout learningTimeLayout, @NonNull LinearLayout optionsLayout,
      @NonNull PlaceholderLayoutBinding placeholder, @NonNull LinearLayout videoViewedLayout,
      @NonNull View tabSeparator, @NonNull CustomTabLayout tabs, @NonNull ToolbarBinding toolbar,
      @NonNull LatoBoldText tvDocsViewed, @NonNull LatoBoldText tvTotatLearningTime,
      @NonNull LatoBoldText tvVideoViewed, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.docsViewedLayout = docsViewedLayout;
    this.learningTimeLayout = learningTimeLayout;
    this.optionsLayout = optionsLayout;
    this.placeholder = placeholder;
    this.videoViewedLayout = videoViewedLayout;
    this.tabSeparator = tabSeparator;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvDocsViewed = tvDocsViewed;
    this.tvTotatLearningTime = tvTotatLearningTime;
    this.tvVideoViewed = tvVideoViewed;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendedDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container LayoutParams and is not attached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendedDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind needs; parent
    // only shapes LayoutParams. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_recommended_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendedDocBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // Each break leaves this labelled block early and skips the constructor, landing on the throw
    // with id naming the lookup that failed.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.llDocsViewed;
      LinearLayout docsViewedLayout = rootView.findViewById(id);
      if (docsViewedLayout == null) {
        break missingId;
      }

      id = R.id.llLearningTime;
      LinearLayout learningTimeLayout = rootView.findViewById(id);
      if (learningTimeLayout == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout optionsLayout = rootView.findViewById(id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.llPlaceHolder;
      View llPlaceHolder = rootView.findViewById(id);
      if (llPlaceHolder == null) {
        break missingId;
      }
      // The nested binding is built right away, so its work is already done even if a later lookup
      // here fails and the whole call throws.
      PlaceholderLayoutBinding placeholder = PlaceholderLayoutBinding.bind(llPlaceHolder);

      id = R.id.llVideoViewed;
      LinearLayout videoViewedLayout = rootView.findViewById(id);
      if (videoViewedLayout == null) {
        break missingId;
      }

      id = R.id.tabSeparator2;
      View tabSeparator = rootView.findViewById(id);
      if (tabSeparator == null) {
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
      // Same pattern as the placeholder: only the nested ToolbarBinding is kept, not the raw view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvDocsViewed;
      LatoBoldText tvDocsViewed = rootView.findViewById(id);
      if (tvDocsViewed == null) {
        break missingId;
      }

      id = R.id.tvTotatLearningTime;
      LatoBoldText tvTotatLearningTime = rootView.findViewById(id);
      if (tvTotatLearningTime == null) {
        break missingId;
      }

      id = R.id.tvVideoViewed;
      LatoBoldText tvVideoViewed = rootView.findViewById(id);
      if (tvVideoViewed == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when no lookup was null; the cast fails with ClassCastException unless the
      // root given to bind is a RelativeLayout.
      return new ActivityRecommendedDocBinding((RelativeLayout) rootView, appBarLayout,
          docsViewedLayout, learningTimeLayout, optionsLayout, placeholder, videoViewedLayout,
          tabSeparator, tabs, binding_toolbar, tvDocsViewed, tvTotatLearningTime, tvVideoViewed,
          viewPager);
    }
    // Only the first missing view is reported. For example, with both llOptions and viewPager
    // absent, the message names llOptions, since lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
