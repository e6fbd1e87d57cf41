/*
 * Binds the activity_recommended_test layout: a RelativeLayout root with an app bar, a toolbar,
 * custom tabs, a view pager, three statistic rows with their bold values, an options row and a
 * placeholder. inflate builds the tree and passes the root to bind. bind resolves thirteen ids in
 * order and wraps two of them, the placeholder and the toolbar, in their own nested bindings
 * before storing them. The first id that cannot be found ends binding with a NullPointerException
 * naming it, so the constructor only ever receives non-null children.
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

public final class RecommendedTestBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout llAccuracy;

  @NonNull
  public final LinearLayout llAttemptedQuestion;

  @NonNull
  public final LinearLayout llAverageQuestionTime;

  @NonNull
  public final LinearLayout llOptions;

  /**
   * A nested binding built from the view with id llPlaceHolder, not from an id named placeholder.
   */
  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final View tabSeparator2;

  @NonNull
  public final CustomTabLayout tabs;

  /**
   * A nested ToolbarBinding whose root is the view found under id toolbar; its children are
   * reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LatoBoldText tvAccuracy;

  @NonNull
  public final LatoBoldText tvAvgTimeQuestion;

  /**
   * Bound from id tvTotatAttemptedQues exactly as spelled, so the layout id and this field must
   * keep that spelling to match.
   */
  @NonNull
  public final LatoBoldText tvTotatAttemptedQues;

  @NonNull
  public final ViewPager viewPager;

  private RecommendedTestBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout llAccuracy, @NonNull LinearLayout llAttemptedQuestion,
      @NonNull LinearLayout llAverageQuestionTime, @NonNull LinearLayout llOptions,
      @NonNull PlaceholderLayoutBinding placeholder, @NonNull View tabSeparator2,
      @NonNull CustomTabLayout tabs, @NonNull ToolbarBinding toolbar,
      @NonNull LatoBoldText tvAccuracy, @NonNull LatoBoldText tvAvgTimeQuestion,
      @NonNull LatoBoldText tvTotatAttemptedQues, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.llAccuracy = llAccuracy;
    this.llAttemptedQuestion = llAttemptedQuestion;
    this.llAverageQuestionTime = llAverageQuestionTime;
    this.llOptions = llOptions;
    this.placeholder = placeholder;
    this.tabSeparator2 = tabSeparator2;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvAccuracy = tvAccuracy;
    this.tvAvgTimeQuestion = tvAvgTimeQuestion;
    this.tvTotatAttemptedQues = tvTotatAttemptedQues;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is activity_recommended_test, so the class name and the layout name do
    // not follow the same pattern.
    View root = inflater.inflate(R.layout.activity_recommended_test, parent, false);
    if (attachToParent) {
      // Attachment happens only here, so attachToParent true requires a non-null parent. With
      // false, the detached root is left for the caller, for example to pass to setContentView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow constructor order. A layout missing both tabs and viewPager is reported as
    // missing tabs, since that lookup comes first.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.llAccuracy;
      LinearLayout llAccuracy = rootView.findViewById(id);
      if (llAccuracy == null) {
        break missingId;
      }

      id = R.id.llAttemptedQuestion;
      LinearLayout llAttemptedQuestion = rootView.findViewById(id);
      if (llAttemptedQuestion == null) {
        break missingId;
      }

      id = R.id.llAverageQuestionTime;
      LinearLayout llAverageQuestionTime = rootView.findViewById(id);
      if (llAverageQuestionTime == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      // Only presence is checked here; the found view is handed as a plain View to
      // PlaceholderLayoutBinding.bind on the next step.
      id = R.id.llPlaceHolder;
      View llPlaceHolder = rootView.findViewById(id);
      if (llPlaceHolder == null) {
        break missingId;
      }
      // Wrapping happens before tabSeparator2 is looked up, so anything thrown while binding the
      // placeholder surfaces ahead of the remaining checks.
      PlaceholderLayoutBinding placeholder = PlaceholderLayoutBinding.bind(llPlaceHolder);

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
      // The toolbar's nested binding is built immediately after its lookup, before the three
      // statistic text views and the view pager are checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvAccuracy;
      LatoBoldText tvAccuracy = rootView.findViewById(id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tvAvgTimeQuestion;
      LatoBoldText tvAvgTimeQuestion = rootView.findViewById(id);
      if (tvAvgTimeQuestion == null) {
        break missingId;
      }

      id = R.id.tvTotatAttemptedQues;
      LatoBoldText tvTotatAttemptedQues = rootView.findViewById(id);
      if (tvTotatAttemptedQues == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to succeed. The nested bindings,
      // not their raw views, are stored in the placeholder and toolbar fields.
      return new RecommendedTestBinding((RelativeLayout) rootView, appBarLayout, llAccuracy,
          llAttemptedQuestion, llAverageQuestionTime, llOptions, placeholder, tabSeparator2, tabs,
          binding_toolbar, tvAccuracy, tvAvgTimeQuestion, tvTotatAttemptedQues, viewPager);
    }
    // id holds the first failed lookup, which getResourceName resolves to a readable
    // package:id/entry name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
