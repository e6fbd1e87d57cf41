/*
 * Wraps the fragment_explore_course layout. It inflates the layout, or takes a root that is
 * already inflated, finds forty-seven child views by id, and keeps typed final references to them
 * along with the root. Both inflate overloads end in bind, which is the only caller of the private
 * constructor, so every instance has every field set and non-null. bind checks the views in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names that view's resource id. Callers use getRoot for the top view and the public fields for
 * the children.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.CustomFontTextView;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.NonScrollExpandableListView;

/**
 * Holds one reference per looked-up view. The references are public and final, so callers read
 * them directly and cannot replace them after construction.
 */
public final class ExploreCourseBinding {
  /**
   * Top view of the layout, reachable only through getRoot. It is typed RelativeLayout because
   * bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnViewCourses;

  @NonNull
  public final CardView cvExploreAllCourses;

  @NonNull
  public final CardView cvJoinLeave;

  @NonNull
  public final NonScrollExpandableListView elvEntranceExams1;

  @NonNull
  public final NonScrollExpandableListView elvEntranceExams2;

  @NonNull
  public final LatoRegularEditText etSearch;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIconImage;

  @NonNull
  public final ImageView ivIconImage2;

  @NonNull
  public final ImageView ivIconImage3;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearch2;

  @NonNull
  public final LinearLayout llContainer1;

  @NonNull
  public final LinearLayout llContainer2;

  @NonNull
  public final LinearLayout llContainer3;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llOr;

  @NonNull
  public final LinearLayout llRandom;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final NestedScrollView mScroll2;

  @NonNull
  public final RelativeLayout rlSearchBar;

  @NonNull
  public final RelativeLayout rlSearchLayout;

  /**
   * This class sets no adapter or layout manager on any RecyclerView field; whatever configures
   * them works on these references after bind returns.
   */
  @NonNull
  public final RecyclerView rvCategoryCourses;

  @NonNull
  public final RecyclerView rvChildCategories;

  @NonNull
  public final RecyclerView rvEnrolledCourses;

  @NonNull
  public final RecyclerView rvMainCategories;

  @NonNull
  public final RecyclerView rvSearchCategories;

  @NonNull
  public final RecyclerView rvSearchCourses;

  @NonNull
  public final RecyclerView rvSubCategories;

  /**
   * Typed as plain View, so any view class under this id passes bind without a cast failure.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Filled from the resource id trans_overlay. It is the one id here whose spelling differs from
   * its field name, so R.id.transOverlay is not the id to look for.
   */
  @NonNull
  public final View transOverlay;

  @NonNull
  public final LatoRegularText tvArrange;

  @NonNull
  public final LatoBoldText tvCategoryName3;

  @NonNull
  public final LatoRegularText tvCategorySubText;

  @NonNull
  public final LatoRegularText tvCategorySubText2;

  @NonNull
  public final LatoRegularText tvCategorySubText3;

  @NonNull
  public final LatoRegularEditText tvEmptyView;

  @NonNull
  public final LatoRegularText tvEnrollHeader;

  @NonNull
  public final LatoBoldText tvExploreAllCourses;

  @NonNull
  public final CustomFontTextView tvExploreOtherCourses;

  @NonNull
  public final LatoBoldText tvJoinLeave;

  @NonNull
  public final LatoRegularText tvNoResults;

  @NonNull
  public final LatoRegularText tvProceed;

  @NonNull
  public final LatoRegularText tvSearchPrompt;

  @NonNull
  public final LatoBoldText tvWelcomeBack;

  /**
   * Private, so bind is the only way to build an instance. It stores each argument unchanged and
   * does no checks of its own, relying on bind to have rejected nulls first.
   */
  private ExploreCourseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnViewCourses,
      @NonNull CardView cvExploreAllCourses, @NonNull CardView cvJoinLeave,
      @NonNull NonScrollExpandableListView elvEntranceExams1,
      @NonNull NonScrollExpandableListView elvEntranceExams2,
      @NonNull LatoRegularEditText etSearch, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivClose, @NonNull ImageView ivIconImage, @NonNull ImageView ivIconImage2,
      @NonNull ImageView ivIconImage3, @NonNull ImageView ivSearch, @NonNull ImageView ivSearch2,
      @NonNull LinearLayout llContainer1, @NonNull LinearLayout llContainer2,
      @NonNull LinearLayout llContainer3, @NonNull LinearLayout llEmptyView,
      @NonNull LinearLayout llOr, @NonNull LinearLayout llRandom, @NonNull NestedScrollView mScroll,
      @NonNull NestedScrollView mScroll2, @NonNull RelativeLayout rlSearchBar,
      @NonNull RelativeLayout rlSearchLayout, @NonNull RecyclerView rvCategoryCourses,
      @NonNull RecyclerView rvChildCategories, @NonNull RecyclerView rvEnrolledCourses,
      @NonNull RecyclerView rvMainCategories, @NonNull RecyclerView rvSearchCategories,
      @NonNull RecyclerView rvSearchCourses, @NonNull RecyclerView rvSubCategories,
      @NonNull View separator, @NonNull RelativeLayout toolbar, @NonNull View transOverlay,
      @NonNull LatoRegularText tvArrange, @NonNull LatoBoldText tvCategoryName3,
      @NonNull LatoRegularText tvCategorySubText, @NonNull LatoRegularText tvCategorySubText2,
      @NonNull LatoRegularText tvCategorySubText3, @NonNull LatoRegularEditText tvEmptyView,
      @NonNull LatoRegularText tvEnrollHeader, @NonNull LatoBoldText tvExploreAllCourses,
      @NonNull CustomFontTextView tvExploreOtherCourses, @NonNull LatoBoldText tvJoinLeave,
      @NonNull LatoRegularText tvNoResults, @NonNull LatoRegularText tvProceed,
      @NonNull LatoRegularText tvSearchPrompt, @NonNull LatoBoldText tvWelcomeBack) {
    // The parameter order must match the argument list at the end of bind. Two same-typed
    // arguments swapped there would still compile and would put views into the wrong fields.
    this.rootView = rootView;
    this.btnViewCourses = btnViewCourses;
    this.cvExploreAllCourses = cvExploreAllCourses;
    this.cvJoinLeave = cvJoinLeave;
    this.elvEntranceExams1 = elvEntranceExams1;
    this.elvEntranceExams2 = elvEntranceExams2;
    this.etSearch = etSearch;
    this.ivBackButton = ivBackButton;
    this.ivClose = ivClose;
    this.ivIconImage = ivIconImage;
    this.ivIconImage2 = ivIconImage2;
    this.ivIconImage3 = ivIconImage3;
    this.ivSearch = ivSearch;
    this.ivSearch2 = ivSearch2;
    this.llContainer1 = llContainer1;
    this.llContainer2 = llContainer2;
    this.llContainer3 = llContainer3;
    this.llEmptyView = llEmptyView;
    this.llOr = llOr;
    this.llRandom = llRandom;
    this.mScroll = mScroll;
    this.mScroll2 = mScroll2;
    this.rlSearchBar = rlSearchBar;
    this.rlSearchLayout = rlSearchLayout;
    this.rvCategoryCourses = rvCategoryCourses;
    this.rvChildCategories = rvChildCategories;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvMainCategories = rvMainCategories;
    this.rvSearchCategories = rvSearchCategories;
    this.rvSearchCourses = rvSearchCourses;
    this.rvSubCategories = rvSubCategories;
    this.separator = separator;
    this.toolbar = toolbar;
    this.transOverlay = transOverlay;
    this.tvArrange = tvArrange;
    this.tvCategoryName3 = tvCategoryName3;
    this.tvCategorySubText = tvCategorySubText;
    this.tvCategorySubText2 = tvCategorySubText2;
    this.tvCategorySubText3 = tvCategorySubText3;
    this.tvEmptyView = tvEmptyView;
    this.tvEnrollHeader = tvEnrollHeader;
    this.tvExploreAllCourses = tvExploreAllCourses;
    this.tvExploreOtherCourses = tvExploreOtherCourses;
    this.tvJoinLeave = tvJoinLeave;
    this.tvNoResults = tvNoResults;
    this.tvProceed = tvProceed;
    this.tvSearchPrompt = tvSearchPrompt;
    this.tvWelcomeBack = tvWelcomeBack;
  }

  /**
   * Returns the view that bind received, already cast to RelativeLayout, for attaching to whatever
   * hosts this layout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater generates no LayoutParams for
   * the root. Use the three-argument form when the parent is known.
   */
  @NonNull
  public static ExploreCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the root from the parent
    // without adding it. The inflater then returns the layout root rather than the parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_explore_course, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown while the root
    // is already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the ids, whether it came from inflate or was inflated
   * elsewhere. findViewById searches rootView and all its descendants, so the ids may sit at any
   * depth. A null rootView throws at the first lookup.
   */
  @NonNull
  public static ExploreCourseBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id for the error message.
    int id;
    // The success path returns inside this block, so control leaves it only through a break, and
    // the code after it runs only for a missing view.
    missingId: {
      // id is assigned before each lookup, so at any break it still holds the id of the view just
      // found absent. Example: if every view up to llOr exists and llRandom does not, id equals
      // R.id.llRandom at that break.
      id = R.id.btnViewCourses;
      // findViewById is generic, so its result is cast to the local's declared type. A view of
      // another class under this id throws ClassCastException here instead of being reported as
      // missing.
      Button btnViewCourses = rootView.findViewById(id);
      if (btnViewCourses == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor parameters. Only the first absent view is
      // reported, even when several are missing.
      id = R.id.cvExploreAllCourses;
      CardView cvExploreAllCourses = rootView.findViewById(id);
      if (cvExploreAllCourses == null) {
        break missingId;
      }

      id = R.id.cvJoinLeave;
      CardView cvJoinLeave = rootView.findViewById(id);
      if (cvJoinLeave == null) {
        break missingId;
      }

      // If an id appears more than once in the subtree, findViewById returns the first match in
      // its traversal, so only one of the duplicates is bound.
      id = R.id.elvEntranceExams1;
      NonScrollExpandableListView elvEntranceExams1 = rootView.findViewById(id);
      if (elvEntranceExams1 == null) {
        break missingId;
      }

      id = R.id.elvEntranceExams2;
      NonScrollExpandableListView elvEntranceExams2 = rootView.findViewById(id);
      if (elvEntranceExams2 == null) {
        break missingId;
      }

      // A failed lookup only ends the search. Views found before it are dropped along with the
      // locals, and no binding is created.
      id = R.id.etSearch;
      LatoRegularEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIconImage;
      ImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.ivIconImage2;
      ImageView ivIconImage2 = rootView.findViewById(id);
      if (ivIconImage2 == null) {
        break missingId;
      }

      id = R.id.ivIconImage3;
      ImageView ivIconImage3 = rootView.findViewById(id);
      if (ivIconImage3 == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch2;
      ImageView ivSearch2 = rootView.findViewById(id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.llContainer1;
      LinearLayout llContainer1 = rootView.findViewById(id);
      if (llContainer1 == null) {
        break missingId;
      }

      id = R.id.llContainer2;
      LinearLayout llContainer2 = rootView.findViewById(id);
      if (llContainer2 == null) {
        break missingId;
      }

      id = R.id.llContainer3;
      LinearLayout llContainer3 = rootView.findViewById(id);
      if (llContainer3 == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayout llEmptyView = rootView.findViewById(id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.llOr;
      LinearLayout llOr = rootView.findViewById(id);
      if (llOr == null) {
        break missingId;
      }

      id = R.id.llRandom;
      LinearLayout llRandom = rootView.findViewById(id);
      if (llRandom == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mScroll2;
      NestedScrollView mScroll2 = rootView.findViewById(id);
      if (mScroll2 == null) {
        break missingId;
      }

      id = R.id.rlSearchBar;
      RelativeLayout rlSearchBar = rootView.findViewById(id);
      if (rlSearchBar == null) {
        break missingId;
      }

      id = R.id.rlSearchLayout;
      RelativeLayout rlSearchLayout = rootView.findViewById(id);
      if (rlSearchLayout == null) {
        break missingId;
      }

      id = R.id.rvCategoryCourses;
      RecyclerView rvCategoryCourses = rootView.findViewById(id);
      if (rvCategoryCourses == null) {
        break missingId;
      }

      id = R.id.rvChildCategories;
      RecyclerView rvChildCategories = rootView.findViewById(id);
      if (rvChildCategories == null) {
        break missingId;
      }

      id = R.id.rvEnrolledCourses;
      RecyclerView rvEnrolledCourses = rootView.findViewById(id);
      if (rvEnrolledCourses == null) {
        break missingId;
      }

      id = R.id.rvMainCategories;
      RecyclerView rvMainCategories = rootView.findViewById(id);
      if (rvMainCategories == null) {
        break missingId;
      }

      id = R.id.rvSearchCategories;
      RecyclerView rvSearchCategories = rootView.findViewById(id);
      if (rvSearchCategories == null) {
        break missingId;
      }

      id = R.id.rvSearchCourses;
      RecyclerView rvSearchCourses = rootView.findViewById(id);
      if (rvSearchCourses == null) {
        break missingId;
      }

      id = R.id.rvSubCategories;
      RecyclerView rvSubCategories = rootView.findViewById(id);
      if (rvSubCategories == null) {
        break missingId;
      }

      // Plain View type, so the check here is only for presence, never for class.
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trans_overlay;
      View transOverlay = rootView.findViewById(id);
      if (transOverlay == null) {
        break missingId;
      }

      id = R.id.tvArrange;
      LatoRegularText tvArrange = rootView.findViewById(id);
      if (tvArrange == null) {
        break missingId;
      }

      id = R.id.tvCategoryName3;
      LatoBoldText tvCategoryName3 = rootView.findViewById(id);
      if (tvCategoryName3 == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText;
      LatoRegularText tvCategorySubText = rootView.findViewById(id);
      if (tvCategorySubText == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText2;
      LatoRegularText tvCategorySubText2 = rootView.findViewById(id);
      if (tvCategorySubText2 == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText3;
      LatoRegularText tvCategorySubText3 = rootView.findViewById(id);
      if (tvCategorySubText3 == null) {
        break missingId;
      }

      // Declared as LatoRegularEditText, so a view of another class under this id fails the cast
      // at this assignment.
      id = R.id.tvEmptyView;
      LatoRegularEditText tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvEnrollHeader;
      LatoRegularText tvEnrollHeader = rootView.findViewById(id);
      if (tvEnrollHeader == null) {
        break missingId;
      }

      id = R.id.tvExploreAllCourses;
      LatoBoldText tvExploreAllCourses = rootView.findViewById(id);
      if (tvExploreAllCourses == null) {
        break missingId;
      }

      id = R.id.tvExploreOtherCourses;
      CustomFontTextView tvExploreOtherCourses = rootView.findViewById(id);
      if (tvExploreOtherCourses == null) {
        break missingId;
      }

      id = R.id.tvJoinLeave;
      LatoBoldText tvJoinLeave = rootView.findViewById(id);
      if (tvJoinLeave == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      LatoRegularText tvNoResults = rootView.findViewById(id);
      if (tvNoResults == null) {
        break missingId;
      }

      id = R.id.tvProceed;
      LatoRegularText tvProceed = rootView.findViewById(id);
      if (tvProceed == null) {
        break missingId;
      }

      id = R.id.tvSearchPrompt;
      LatoRegularText tvSearchPrompt = rootView.findViewById(id);
      if (tvSearchPrompt == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all forty-seven child lookups found a view.
      id = R.id.tvWelcomeBack;
      LatoBoldText tvWelcomeBack = rootView.findViewById(id);
      if (tvWelcomeBack == null) {
        break missingId;
      }

      // rootView itself is cast to RelativeLayout. A root of another class throws
      // ClassCastException here, after every child lookup has passed, and does not go through the
      // missing-id path.
      return new ExploreCourseBinding((RelativeLayout) rootView, btnViewCourses,
          cvExploreAllCourses, cvJoinLeave, elvEntranceExams1, elvEntranceExams2, etSearch,
          ivBackButton, ivClose, ivIconImage, ivIconImage2, ivIconImage3, ivSearch, ivSearch2,
          llContainer1, llContainer2, llContainer3, llEmptyView, llOr, llRandom, mScroll, mScroll2,
          rlSearchBar, rlSearchLayout, rvCategoryCourses, rvChildCategories, rvEnrolledCourses,
          rvMainCategories, rvSearchCategories, rvSearchCourses, rvSubCategories, separator,
          toolbar, transOverlay, tvArrange, tvCategoryName3, tvCategorySubText, tvCategorySubText2,
          tvCategorySubText3, tvEmptyView, tvEnrollHeader, tvExploreAllCourses, tvExploreOtherCourses,
          tvJoinLeave, tvNoResults, tvProceed, tvSearchPrompt, tvWelcomeBack);
    }
    // getResourceName turns the numeric id into its full resource name for the message, in the
    // form package:id/entry, for example ending in id/llRandom.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means callers never receive a partly filled binding,
    // so the @NonNull on the return holds on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
