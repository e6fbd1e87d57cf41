/*
 * Collects the forty child views of the activity_sub_course layout, plus its CoordinatorLayout
 * root, into one object of final fields. inflate builds the tree, optionally adds it to a parent,
 * and always ends in bind. bind looks each child up by id from the root in a fixed order and stops
 * at the first id that yields null, reporting it by resource name; otherwise it hands every
 * reference to the private constructor. Callers then read the public fields directly; the object
 * does no further work and keeps no other state.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.appbar.AppBarLayout;

public final class SubCourseBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The sixteen box fields are plain View references, so callers get only View methods on them
   * without casting. bind looks them up in the order box1 to box4, then the bottom-left,
   * bottom-right and top-left sets, each numbered 1 to 4.
   */
  @NonNull
  public final View box1;

  @NonNull
  public final View box2;

  @NonNull
  public final View box3;

  @NonNull
  public final View box4;

  @NonNull
  public final View boxBottomLeft1;

  @NonNull
  public final View boxBottomLeft2;

  @NonNull
  public final View boxBottomLeft3;

  @NonNull
  public final View boxBottomLeft4;

  @NonNull
  public final View boxBottomRight1;

  @NonNull
  public final View boxBottomRight2;

  @NonNull
  public final View boxBottomRight3;

  @NonNull
  public final View boxBottomRight4;

  @NonNull
  public final View boxTopLeft1;

  @NonNull
  public final View boxTopLeft2;

  @NonNull
  public final View boxTopLeft3;

  @NonNull
  public final View boxTopLeft4;

  /**
   * Each field is typed by the class in its declaration. bind assigns the result of findViewById
   * straight into a variable of that type, so a view with this id of any other class makes bind
   * throw ClassCastException rather than reach the missing-id path.
   */
  @NonNull
  public final AppBarLayout homeAppBarLayout;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final LinearLayout llContentDoneStats;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final RelativeLayout rlDemoAll;

  @NonNull
  public final RelativeLayout rlDemoDocs;

  @NonNull
  public final RelativeLayout rlDemoTest;

  @NonNull
  public final RelativeLayout rlDemoVideo;

  @NonNull
  public final RelativeLayout rlLeftSideIcon;

  @NonNull
  public final View tabSeparator;

  /**
   * tabs and viewPager are separate fields and nothing in this class links them, so any pairing
   * between the two has to be done by whoever holds the binding.
   */
  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final LatoBoldText tvContentDone;

  @NonNull
  public final LatoRegularText tvDemoContent;

  @NonNull
  public final LatoRegularText tvDemoCourse;

  @NonNull
  public final LatoRegularText tvDemoDocs;

  @NonNull
  public final LatoRegularText tvDemoTest;

  /**
   * Four separate fields rather than an array, so code that walks them by index has to list them
   * itself.
   */
  @NonNull
  public final LatoRegularText tvDone1;

  @NonNull
  public final LatoRegularText tvDone2;

  @NonNull
  public final LatoRegularText tvDone3;

  @NonNull
  public final LatoRegularText tvDone4;

  @NonNull
  public final LatoBoldText tvTestsAttempted;

  @NonNull
  public final LatoBlackText tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private and only called from bind, which has already checked each of the forty child arguments
   * for null. The argument order must match the order bind uses in its call; since many parameters
   * share the type View or LatoRegularText, swapping two of them still compiles.
   */
  private SubCourseBinding(@NonNull CoordinatorLayout rootView, @NonNull View box1,
      @NonNull View box2, @NonNull View box3, @NonNull View box4, @NonNull View boxBottomLeft1,
      @NonNull View boxBottomLeft2, @NonNull View boxBottomLeft3, @NonNull View boxBottomLeft4,
      @NonNull View boxBottomRight1, @NonNull View boxBottomRight2, @NonNull View boxBottomRight3,
      @NonNull View boxBottomRight4, @NonNull View boxTopLeft1, @NonNull View boxTopLeft2,
      @NonNull View boxTopLeft3, @NonNull View boxTopLeft4, @NonNull AppBarLayout homeAppBarLayout,
      @NonNull ImageView ivBackButton, @NonNull LinearLayout llContentDoneStats,
      @NonNull LinearLayout llUser, @NonNull RelativeLayout rlDemoAll,
      @NonNull RelativeLayout rlDemoDocs, @NonNull RelativeLayout rlDemoTest,
      @NonNull RelativeLayout rlDemoVideo, @NonNull RelativeLayout rlLeftSideIcon,
      @NonNull View tabSeparator, @NonNull CustomTabLayout tabs, @NonNull RelativeLayout toolbar,
      @NonNull LatoBoldText tvContentDone, @NonNull LatoRegularText tvDemoContent,
      @NonNull LatoRegularText tvDemoCourse, @NonNull LatoRegularText tvDemoDocs,
      @NonNull LatoRegularText tvDemoTest, @NonNull LatoRegularText tvDone1,
      @NonNull LatoRegularText tvDone2, @NonNull LatoRegularText tvDone3,
      @NonNull LatoRegularText tvDone4, @NonNull LatoBoldText tvTestsAttempted,
      @NonNull LatoBlackText tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.box1 = box1;
    this.box2 = box2;
    this.box3 = box3;
    this.box4 = box4;
    this.boxBottomLeft1 = boxBottomLeft1;
    this.boxBottomLeft2 = boxBottomLeft2;
    this.boxBottomLeft3 = boxBottomLeft3;
    this.boxBottomLeft4 = boxBottomLeft4;
    this.boxBottomRight1 = boxBottomRight1;
    this.boxBottomRight2 = boxBottomRight2;
    this.boxBottomRight3 = boxBottomRight3;
    this.boxBottomRight4 = boxBottomRight4;
    this.boxTopLeft1 = boxTopLeft1;
    this.boxTopLeft2 = boxTopLeft2;
    this.boxTopLeft3 = boxTopLeft3;
    this.boxTopLeft4 = boxTopLeft4;
    this.homeAppBarLayout = homeAppBarLayout;
    this.ivBackButton = ivBackButton;
    this.llContentDoneStats = llContentDoneStats;
    this.llUser = llUser;
    this.rlDemoAll = rlDemoAll;
    this.rlDemoDocs = rlDemoDocs;
    this.rlDemoTest = rlDemoTest;
    this.rlDemoVideo = rlDemoVideo;
    this.rlLeftSideIcon = rlLeftSideIcon;
    this.tabSeparator = tabSeparator;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvContentDone = tvContentDone;
    this.tvDemoContent = tvDemoContent;
    this.tvDemoCourse = tvDemoCourse;
    this.tvDemoDocs = tvDemoDocs;
    this.tvDemoTest = tvDemoTest;
    this.tvDone1 = tvDone1;
    this.tvDone2 = tvDone2;
    this.tvDone3 = tvDone3;
    this.tvDone4 = tvDone4;
    this.tvTestsAttempted = tvTestsAttempted;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same object bind received, typed as CoordinatorLayout; no lookup happens here.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With a parent and false, the inflater still applies
    // the parent's layout params and returns the inflated root rather than the parent, which is
    // what bind needs to cast.
    View root = inflater.inflate(R.layout.activity_sub_course, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; inflate(inflater) passes null with false and so never gets here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static SubCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labelled block lets every failed lookup jump to the same error code below without a flag
    // or nested ifs. Control cannot fall off its end, because the last statement inside returns.
    missingId: {
      id = R.id.box1;
      // findViewById searches rootView and all its descendants, so the lookup does not depend on
      // which container in the layout holds the view. If two views share an id, only the first one
      // met in the traversal is bound.
      View box1 = rootView.findViewById(id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box2;
      View box2 = rootView.findViewById(id);
      if (box2 == null) {
        break missingId;
      }

      id = R.id.box3;
      View box3 = rootView.findViewById(id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.box4;
      View box4 = rootView.findViewById(id);
      if (box4 == null) {
        break missingId;
      }

      id = R.id.boxBottomLeft1;
      View boxBottomLeft1 = rootView.findViewById(id);
      if (boxBottomLeft1 == null) {
        break missingId;
      }

      id = R.id.boxBottomLeft2;
      View boxBottomLeft2 = rootView.findViewById(id);
      if (boxBottomLeft2 == null) {
        break missingId;
      }

      // If boxBottomLeft3 is the only absent view, the six lookups before it succeed, id is left
      // at R.id.boxBottomLeft3, and the remaining lookups never run.
      id = R.id.boxBottomLeft3;
      View boxBottomLeft3 = rootView.findViewById(id);
      if (boxBottomLeft3 == null) {
        break missingId;
      }

      id = R.id.boxBottomLeft4;
      View boxBottomLeft4 = rootView.findViewById(id);
      if (boxBottomLeft4 == null) {
        break missingId;
      }

      id = R.id.boxBottomRight1;
      View boxBottomRight1 = rootView.findViewById(id);
      if (boxBottomRight1 == null) {
        break missingId;
      }

      id = R.id.boxBottomRight2;
      View boxBottomRight2 = rootView.findViewById(id);
      if (boxBottomRight2 == null) {
        break missingId;
      }

      id = R.id.boxBottomRight3;
      View boxBottomRight3 = rootView.findViewById(id);
      if (boxBottomRight3 == null) {
        break missingId;
      }

      id = R.id.boxBottomRight4;
      View boxBottomRight4 = rootView.findViewById(id);
      if (boxBottomRight4 == null) {
        break missingId;
      }

      id = R.id.boxTopLeft1;
      View boxTopLeft1 = rootView.findViewById(id);
      if (boxTopLeft1 == null) {
        break missingId;
      }

      id = R.id.boxTopLeft2;
      View boxTopLeft2 = rootView.findViewById(id);
      if (boxTopLeft2 == null) {
        break missingId;
      }

      id = R.id.boxTopLeft3;
      View boxTopLeft3 = rootView.findViewById(id);
      if (boxTopLeft3 == null) {
        break missingId;
      }

      id = R.id.boxTopLeft4;
      View boxTopLeft4 = rootView.findViewById(id);
      if (boxTopLeft4 == null) {
        break missingId;
      }

      id = R.id.homeAppBarLayout;
      AppBarLayout homeAppBarLayout = rootView.findViewById(id);
      if (homeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.llContentDoneStats;
      LinearLayout llContentDoneStats = rootView.findViewById(id);
      if (llContentDoneStats == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = rootView.findViewById(id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.rlDemoAll;
      RelativeLayout rlDemoAll = rootView.findViewById(id);
      if (rlDemoAll == null) {
        break missingId;
      }

      id = R.id.rlDemoDocs;
      RelativeLayout rlDemoDocs = rootView.findViewById(id);
      if (rlDemoDocs == null) {
        break missingId;
      }

      id = R.id.rlDemoTest;
      RelativeLayout rlDemoTest = rootView.findViewById(id);
      if (rlDemoTest == null) {
        break missingId;
      }

      id = R.id.rlDemoVideo;
      RelativeLayout rlDemoVideo = rootView.findViewById(id);
      if (rlDemoVideo == null) {
        break missingId;
      }

      id = R.id.rlLeftSideIcon;
      RelativeLayout rlLeftSideIcon = rootView.findViewById(id);
      if (rlLeftSideIcon == null) {
        break missingId;
      }

      id = R.id.tabSeparator;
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
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContentDone;
      LatoBoldText tvContentDone = rootView.findViewById(id);
      if (tvContentDone == null) {
        break missingId;
      }

      id = R.id.tvDemoContent;
      LatoRegularText tvDemoContent = rootView.findViewById(id);
      if (tvDemoContent == null) {
        break missingId;
      }

      id = R.id.tvDemoCourse;
      LatoRegularText tvDemoCourse = rootView.findViewById(id);
      if (tvDemoCourse == null) {
        break missingId;
      }

      id = R.id.tvDemoDocs;
      LatoRegularText tvDemoDocs = rootView.findViewById(id);
      if (tvDemoDocs == null) {
        break missingId;
      }

      id = R.id.tvDemoTest;
      LatoRegularText tvDemoTest = rootView.findViewById(id);
      if (tvDemoTest == null) {
        break missingId;
      }

      id = R.id.tvDone1;
      LatoRegularText tvDone1 = rootView.findViewById(id);
      if (tvDone1 == null) {
        break missingId;
      }

      id = R.id.tvDone2;
      LatoRegularText tvDone2 = rootView.findViewById(id);
      if (tvDone2 == null) {
        break missingId;
      }

      id = R.id.tvDone3;
      LatoRegularText tvDone3 = rootView.findViewById(id);
      if (tvDone3 == null) {
        break missingId;
      }

      id = R.id.tvDone4;
      LatoRegularText tvDone4 = rootView.findViewById(id);
      if (tvDone4 == null) {
        break missingId;
      }

      id = R.id.tvTestsAttempted;
      LatoBoldText tvTestsAttempted = rootView.findViewById(id);
      if (tvTestsAttempted == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBlackText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // viewPager is looked up last, so it is reported only when every one of the other
      // thirty-nine views was found; if tvDone2 and viewPager are both absent, the message names
      // tvDone2.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout is not guarded, so a root of another class throws
      // ClassCastException here after all forty lookups have already succeeded.
      return new SubCourseBinding((CoordinatorLayout) rootView, box1, box2, box3, box4,
          boxBottomLeft1, boxBottomLeft2, boxBottomLeft3, boxBottomLeft4, boxBottomRight1,
          boxBottomRight2, boxBottomRight3, boxBottomRight4, boxTopLeft1, boxTopLeft2, boxTopLeft3,
          boxTopLeft4, homeAppBarLayout, ivBackButton, llContentDoneStats, llUser, rlDemoAll,
          rlDemoDocs, rlDemoTest, rlDemoVideo, rlLeftSideIcon, tabSeparator, tabs, toolbar,
          tvContentDone, tvDemoContent, tvDemoCourse, tvDemoDocs, tvDemoTest, tvDone1, tvDone2,
          tvDone3, tvDone4, tvTestsAttempted, tvTitle, viewPager);
    }
    // Turns the numeric id into its resource name so the message names the view, for example
    // "Missing required view with ID: com.valmerix:id/tvTitle"; getResourceName itself throws if the
    // id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so callers of bind and
    // inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
