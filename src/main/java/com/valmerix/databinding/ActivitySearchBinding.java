/*
 * Gives typed access to the views of the activity_search layout, so callers use fields instead of
 * repeated lookups. Both inflate overloads lead into bind. bind resolves every child by resource
 * id and null-checks each one, and only when all are present does it call the private constructor.
 * An instance therefore exists only when every listed child was found. A layout that lacks any of
 * them yields a NullPointerException naming the first absent id, and no binding is created. The
 * object holds no other state: each field is fixed at construction, and getRoot returns the
 * top-level view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.wefika.flowlayout.FlowLayout;

/**
 * Instances cannot change after creation: every field is final and set once by the private
 * constructor, so bind is the only way to obtain one.
 */
public final class ActivitySearchBinding{
  /**
   * Top-level view of the layout. It is kept private behind getRoot, and bind requires it to be a
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final Button btnViewCourses;

  public final CardView cvExploreAllCourses;

  public final CardView cvJoinLeave;

  public final NonScrollExpandableListView elvEntranceExams1;

  public final NonScrollExpandableListView elvEntranceExams2;

  /**
   * Declared as a plain EditText, while etSearch1 below is a LatoRegularEditText. Each cast in
   * bind must match the class the layout declares under that id.
   */
  public final EditText etSearch;

  public final LatoRegularEditText etSearch1;

  public final FlowLayout flRecent;

  public final ImageView ivBackButton;

  public final ImageView ivBackButton1;

  public final ImageView ivClearRecent;

  public final ImageView ivClose;

  public final ImageView ivIconImage;

  public final ImageView ivIconImage2;

  public final ImageView ivIconImage3;

  public final ImageView ivSearch;

  public final ImageView ivSearch2;

  public final LinearLayout llContainer1;

  public final LinearLayout llContainer2;

  public final LinearLayout llContainer3;

  public final LinearLayout llEmptyView;

  public final LinearLayout llRandom;

  public final LinearLayout llRecentSearches;

  public final LinearLayout llTrendingSearches;

  /**
   * Typed as RecyclerView, so the layout element under lvTrendingSearches must be one, or the cast
   * in bind throws ClassCastException.
   */
  public final RecyclerView lvTrendingSearches;

  public final NestedScrollView mScroll;

  public final NestedScrollView mScroll2;

  /**
   * Bound from the id progress_wheel rather than a camel-case id, so renaming either the id or the
   * field needs a matching change in bind.
   */
  public final ProgressWheel progressWheel;

  public final RelativeLayout rlLayout;

  public final RelativeLayout rlSearchBar;

  public final RelativeLayout rlSearchLayout;

  public final RecyclerView rvCategoryCourses;

  public final RecyclerView rvChildCategories;

  public final RecyclerView rvEnrolledCourses;

  public final RecyclerView rvMainCategories;

  public final RecyclerView rvSearchCategories;

  public final RecyclerView rvSearchCourses;

  public final RecyclerView rvSubCategories;

  public final RecyclerView rvSuggestions;

  public final NestedScrollView scroll3;

  /**
   * Held as a plain View, so bind applies no cast and accepts any view class under this id; only
   * its absence can fail.
   */
  public final View separator;

  public final LinearLayout toolbar;

  public final View transOverlay;

  public final LatoRegularText tvArrange;

  public final LatoBoldText tvCategoryName3;

  public final LatoRegularText tvCategorySubText;

  public final LatoRegularText tvCategorySubText2;

  public final LatoRegularText tvCategorySubText3;

  /**
   * Typed as LatoRegularEditText, so the cast in bind fails unless the layout declares that class
   * under tvEmptyView.
   */
  public final LatoRegularEditText tvEmptyView;

  public final LatoRegularText tvEnrollHeader;

  public final LatoBoldText tvExploreAllCourses;

  public final LatoBoldText tvExploreOtherCourses;

  public final LatoBoldText tvJoinLeave;

  public final LatoRegularText tvNoResults;

  public final LatoRegularText tvProceed;

  public final LatoRegularText tvSearchPrompt;

  public final LatoBoldText tvWelcomeBack;

  /**
   * Called only from bind after every argument has passed its null check, so no field is ever
   * null. Several parameters share a type, such as the RecyclerView and ImageView groups. Swapping
   * two of them in the call would still compile but bind the wrong views.
   */
  private ActivitySearchBinding(RelativeLayout rootView, Button btnViewCourses,
      CardView cvExploreAllCourses, CardView cvJoinLeave, NonScrollExpandableListView elvEntranceExams1,
      NonScrollExpandableListView elvEntranceExams2, EditText etSearch, LatoRegularEditText etSearch1,
      FlowLayout flRecent, ImageView ivBackButton, ImageView ivBackButton1, ImageView ivClearRecent,
      ImageView ivClose, ImageView ivIconImage, ImageView ivIconImage2, ImageView ivIconImage3,
      ImageView ivSearch, ImageView ivSearch2, LinearLayout llContainer1, LinearLayout llContainer2,
      LinearLayout llContainer3, LinearLayout llEmptyView, LinearLayout llRandom,
      LinearLayout llRecentSearches, LinearLayout llTrendingSearches, RecyclerView lvTrendingSearches,
      NestedScrollView mScroll, NestedScrollView mScroll2, ProgressWheel progressWheel,
      RelativeLayout rlLayout, RelativeLayout rlSearchBar, RelativeLayout rlSearchLayout,
      RecyclerView rvCategoryCourses, RecyclerView rvChildCategories, RecyclerView rvEnrolledCourses,
      RecyclerView rvMainCategories, RecyclerView rvSearchCategories, RecyclerView rvSearchCourses,
      RecyclerView rvSubCategories, RecyclerView rvSuggestions, NestedScrollView scroll3,
      View separator, LinearLayout toolbar, View transOverlay, LatoRegularText tvArrange,
      LatoBoldText tvCategoryName3, LatoRegularText tvCategorySubText, LatoRegularText tvCategorySubText2,
      LatoRegularText tvCategorySubText3, LatoRegularEditText tvEmptyView,
      LatoRegularText tvEnrollHeader, LatoBoldText tvExploreAllCourses,
      LatoBoldText tvExploreOtherCourses, LatoBoldText tvJoinLeave, LatoRegularText tvNoResults,
      LatoRegularText tvProceed, LatoRegularText tvSearchPrompt, LatoBoldText tvWelcomeBack) {
    // Plain field copies with no validation of their own; correctness rests on the checks bind
    // performs beforehand.
    this.rootView = rootView;
    this.btnViewCourses = btnViewCourses;
    this.cvExploreAllCourses = cvExploreAllCourses;
    this.cvJoinLeave = cvJoinLeave;
    this.elvEntranceExams1 = elvEntranceExams1;
    this.elvEntranceExams2 = elvEntranceExams2;
    this.etSearch = etSearch;
    this.etSearch1 = etSearch1;
    this.flRecent = flRecent;
    this.ivBackButton = ivBackButton;
    this.ivBackButton1 = ivBackButton1;
    this.ivClearRecent = ivClearRecent;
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
    this.llRandom = llRandom;
    this.llRecentSearches = llRecentSearches;
    this.llTrendingSearches = llTrendingSearches;
    this.lvTrendingSearches = lvTrendingSearches;
    this.mScroll = mScroll;
    this.mScroll2 = mScroll2;
    this.progressWheel = progressWheel;
    this.rlLayout = rlLayout;
    this.rlSearchBar = rlSearchBar;
    this.rlSearchLayout = rlSearchLayout;
    this.rvCategoryCourses = rvCategoryCourses;
    this.rvChildCategories = rvChildCategories;
    this.rvEnrolledCourses = rvEnrolledCourses;
    this.rvMainCategories = rvMainCategories;
    this.rvSearchCategories = rvSearchCategories;
    this.rvSearchCourses = rvSearchCourses;
    this.rvSubCategories = rvSubCategories;
    this.rvSuggestions = rvSuggestions;
    this.scroll3 = scroll3;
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
   * Returns the exact view bind received; every child field was found inside its subtree, so
   * attaching this one view brings all of them on screen.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup from which to build LayoutParams for the root,
   * so the root's own layout attributes are not applied until it is added somewhere.
   */
  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root instead
    // of parent; bind needs that root. A non-null parent still supplies the LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here. Passing attachToParent as true with a null parent throws a
      // NullPointerException at this call, before bind runs.
      parent.addView(root);
    }
    // bind can still throw if the layout lacks a required id. With attachToParent true, the root
    // has by then already been added to parent.
    return bind(root);
  }

  /**
   * Works on any inflated view, not just one from inflate, provided it is a RelativeLayout
   * containing every id below. findViewById searches the root and its descendants, so if an id is
   * duplicated, the first match found is the one bound.
   */
  public static ActivitySearchBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // break missingId leaves this labeled block, skipping the constructor call and landing on the
    // throw after the block.
    missingId: {
      // Lookup order decides what gets reported. If btnViewCourses and tvWelcomeBack were both
      // absent, the message would name btnViewCourses, and tvWelcomeBack would surface only after
      // that one is present.
      id = R.id.btnViewCourses;
      // A view found under this id but of another class throws ClassCastException here instead of
      // taking the missing-id path; every cast below behaves the same way.
      Button btnViewCourses = (Button) rootView.findViewById(id);
      if (btnViewCourses == null) {
        break missingId;
      }

      id = R.id.cvExploreAllCourses;
      CardView cvExploreAllCourses = (CardView) rootView.findViewById(id);
      if (cvExploreAllCourses == null) {
        break missingId;
      }

      id = R.id.cvJoinLeave;
      CardView cvJoinLeave = (CardView) rootView.findViewById(id);
      if (cvJoinLeave == null) {
        break missingId;
      }

      id = R.id.elvEntranceExams1;
      NonScrollExpandableListView elvEntranceExams1 = (NonScrollExpandableListView) rootView.findViewById(id);
      if (elvEntranceExams1 == null) {
        break missingId;
      }

      id = R.id.elvEntranceExams2;
      NonScrollExpandableListView elvEntranceExams2 = (NonScrollExpandableListView) rootView.findViewById(id);
      if (elvEntranceExams2 == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etSearch1;
      LatoRegularEditText etSearch1 = (LatoRegularEditText) rootView.findViewById(id);
      if (etSearch1 == null) {
        break missingId;
      }

      id = R.id.flRecent;
      FlowLayout flRecent = (FlowLayout) rootView.findViewById(id);
      if (flRecent == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = (ImageView) rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivBackButton1;
      ImageView ivBackButton1 = (ImageView) rootView.findViewById(id);
      if (ivBackButton1 == null) {
        break missingId;
      }

      id = R.id.ivClearRecent;
      ImageView ivClearRecent = (ImageView) rootView.findViewById(id);
      if (ivClearRecent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIconImage;
      ImageView ivIconImage = (ImageView) rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.ivIconImage2;
      ImageView ivIconImage2 = (ImageView) rootView.findViewById(id);
      if (ivIconImage2 == null) {
        break missingId;
      }

      id = R.id.ivIconImage3;
      ImageView ivIconImage3 = (ImageView) rootView.findViewById(id);
      if (ivIconImage3 == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch2;
      ImageView ivSearch2 = (ImageView) rootView.findViewById(id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.llContainer1;
      LinearLayout llContainer1 = (LinearLayout) rootView.findViewById(id);
      if (llContainer1 == null) {
        break missingId;
      }

      id = R.id.llContainer2;
      LinearLayout llContainer2 = (LinearLayout) rootView.findViewById(id);
      if (llContainer2 == null) {
        break missingId;
      }

      id = R.id.llContainer3;
      LinearLayout llContainer3 = (LinearLayout) rootView.findViewById(id);
      if (llContainer3 == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayout llEmptyView = (LinearLayout) rootView.findViewById(id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.llRandom;
      LinearLayout llRandom = (LinearLayout) rootView.findViewById(id);
      if (llRandom == null) {
        break missingId;
      }

      id = R.id.llRecentSearches;
      LinearLayout llRecentSearches = (LinearLayout) rootView.findViewById(id);
      if (llRecentSearches == null) {
        break missingId;
      }

      id = R.id.llTrendingSearches;
      LinearLayout llTrendingSearches = (LinearLayout) rootView.findViewById(id);
      if (llTrendingSearches == null) {
        break missingId;
      }

      id = R.id.lvTrendingSearches;
      RecyclerView lvTrendingSearches = (RecyclerView) rootView.findViewById(id);
      if (lvTrendingSearches == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = (NestedScrollView) rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mScroll2;
      NestedScrollView mScroll2 = (NestedScrollView) rootView.findViewById(id);
      if (mScroll2 == null) {
        break missingId;
      }

      // The field progressWheel comes from the snake-case id progress_wheel; the two names are
      // tied together only at this lookup.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.rlLayout;
      RelativeLayout rlLayout = (RelativeLayout) rootView.findViewById(id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.rlSearchBar;
      RelativeLayout rlSearchBar = (RelativeLayout) rootView.findViewById(id);
      if (rlSearchBar == null) {
        break missingId;
      }

      id = R.id.rlSearchLayout;
      RelativeLayout rlSearchLayout = (RelativeLayout) rootView.findViewById(id);
      if (rlSearchLayout == null) {
        break missingId;
      }

      id = R.id.rvCategoryCourses;
      RecyclerView rvCategoryCourses = (RecyclerView) rootView.findViewById(id);
      if (rvCategoryCourses == null) {
        break missingId;
      }

      id = R.id.rvChildCategories;
      RecyclerView rvChildCategories = (RecyclerView) rootView.findViewById(id);
      if (rvChildCategories == null) {
        break missingId;
      }

      id = R.id.rvEnrolledCourses;
      RecyclerView rvEnrolledCourses = (RecyclerView) rootView.findViewById(id);
      if (rvEnrolledCourses == null) {
        break missingId;
      }

      id = R.id.rvMainCategories;
      RecyclerView rvMainCategories = (RecyclerView) rootView.findViewById(id);
      if (rvMainCategories == null) {
        break missingId;
      }

      id = R.id.rvSearchCategories;
      RecyclerView rvSearchCategories = (RecyclerView) rootView.findViewById(id);
      if (rvSearchCategories == null) {
        break missingId;
      }

      id = R.id.rvSearchCourses;
      RecyclerView rvSearchCourses = (RecyclerView) rootView.findViewById(id);
      if (rvSearchCourses == null) {
        break missingId;
      }

      id = R.id.rvSubCategories;
      RecyclerView rvSubCategories = (RecyclerView) rootView.findViewById(id);
      if (rvSubCategories == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView rvSuggestions = (RecyclerView) rootView.findViewById(id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = R.id.scroll3;
      NestedScrollView scroll3 = (NestedScrollView) rootView.findViewById(id);
      if (scroll3 == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast is applied, so a view of any class under the id separator is accepted.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Another snake-case id, trans_overlay, mapped to the field transOverlay; it is also uncast,
      // like separator.
      id = R.id.trans_overlay;
      View transOverlay = rootView.findViewById(id);
      if (transOverlay == null) {
        break missingId;
      }

      id = R.id.tvArrange;
      LatoRegularText tvArrange = (LatoRegularText) rootView.findViewById(id);
      if (tvArrange == null) {
        break missingId;
      }

      id = R.id.tvCategoryName3;
      LatoBoldText tvCategoryName3 = (LatoBoldText) rootView.findViewById(id);
      if (tvCategoryName3 == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText;
      LatoRegularText tvCategorySubText = (LatoRegularText) rootView.findViewById(id);
      if (tvCategorySubText == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText2;
      LatoRegularText tvCategorySubText2 = (LatoRegularText) rootView.findViewById(id);
      if (tvCategorySubText2 == null) {
        break missingId;
      }

      id = R.id.tvCategorySubText3;
      LatoRegularText tvCategorySubText3 = (LatoRegularText) rootView.findViewById(id);
      if (tvCategorySubText3 == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      // Cast to LatoRegularEditText, which matches the field's declared type; a text-only view
      // under this id would throw ClassCastException.
      LatoRegularEditText tvEmptyView = (LatoRegularEditText) rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvEnrollHeader;
      LatoRegularText tvEnrollHeader = (LatoRegularText) rootView.findViewById(id);
      if (tvEnrollHeader == null) {
        break missingId;
      }

      id = R.id.tvExploreAllCourses;
      LatoBoldText tvExploreAllCourses = (LatoBoldText) rootView.findViewById(id);
      if (tvExploreAllCourses == null) {
        break missingId;
      }

      id = R.id.tvExploreOtherCourses;
      LatoBoldText tvExploreOtherCourses = (LatoBoldText) rootView.findViewById(id);
      if (tvExploreOtherCourses == null) {
        break missingId;
      }

      id = R.id.tvJoinLeave;
      LatoBoldText tvJoinLeave = (LatoBoldText) rootView.findViewById(id);
      if (tvJoinLeave == null) {
        break missingId;
      }

      id = R.id.tvNoResults;
      LatoRegularText tvNoResults = (LatoRegularText) rootView.findViewById(id);
      if (tvNoResults == null) {
        break missingId;
      }

      id = R.id.tvProceed;
      LatoRegularText tvProceed = (LatoRegularText) rootView.findViewById(id);
      if (tvProceed == null) {
        break missingId;
      }

      id = R.id.tvSearchPrompt;
      LatoRegularText tvSearchPrompt = (LatoRegularText) rootView.findViewById(id);
      if (tvSearchPrompt == null) {
        break missingId;
      }

      // Last required lookup: passing this check means every local above is non-null.
      id = R.id.tvWelcomeBack;
      LatoBoldText tvWelcomeBack = (LatoBoldText) rootView.findViewById(id);
      if (tvWelcomeBack == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a prior type check. A root of another class
      // throws ClassCastException here, even after every child was found.
      return new ActivitySearchBinding((RelativeLayout) rootView, btnViewCourses,
          cvExploreAllCourses, cvJoinLeave, elvEntranceExams1, elvEntranceExams2, etSearch,
          etSearch1, flRecent, ivBackButton, ivBackButton1, ivClearRecent, ivClose, ivIconImage,
          ivIconImage2, ivIconImage3, ivSearch, ivSearch2, llContainer1, llContainer2,
          llContainer3, llEmptyView, llRandom, llRecentSearches, llTrendingSearches,
          lvTrendingSearches, mScroll, mScroll2, progressWheel, rlLayout, rlSearchBar,
          rlSearchLayout, rvCategoryCourses, rvChildCategories, rvEnrolledCourses,
          rvMainCategories, rvSearchCategories, rvSearchCourses, rvSubCategories, rvSuggestions,
          scroll3, separator, toolbar, transOverlay, tvArrange, tvCategoryName3,
          tvCategorySubText, tvCategorySubText2, tvCategorySubText3, tvEmptyView, tvEnrollHeader,
          tvExploreAllCourses, tvExploreOtherCourses, tvJoinLeave, tvNoResults, tvProceed,
          tvSearchPrompt, tvWelcomeBack);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, so handlers catching other exception types do not
    // intercept it, and no binding object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
