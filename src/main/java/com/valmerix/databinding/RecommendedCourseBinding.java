/*
 * Binds the fragment_recommended_course layout, including two nested layouts that get their own
 * binding objects. inflate builds the tree and calls bind, which finds each child by id in order.
 * For the two nested layouts, bind passes the found view to InfinityBannerBinding3.bind and
 * PlaceholderLayoutBinding.bind and keeps the results as fields. The first absent id ends the
 * lookup with a NullPointerException naming it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

public final class RecommendedCourseBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView filterLayout;

  /**
   * Holds a binding object rather than a view, so the banner's own children are reached through
   * that object's fields.
   */
  @NonNull
  public final InfinityBannerBinding3 infinityBanner;

  @NonNull
  public final PlaceholderLayoutBinding placeholder;

  @NonNull
  public final RecyclerView courseList;

  @NonNull
  public final LatoRegularText allCoursesText;

  @NonNull
  public final LatoRegularText infinityCoursesText;

  @NonNull
  public final LatoRegularText partnerCoursesText;

  private RecommendedCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView filterLayout, @NonNull InfinityBannerBinding3 infinityBanner,
      @NonNull PlaceholderLayoutBinding placeholder, @NonNull RecyclerView courseList,
      @NonNull LatoRegularText allCoursesText, @NonNull LatoRegularText infinityCoursesText,
      @NonNull LatoRegularText partnerCoursesText) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.infinityBanner = infinityBanner;
    this.placeholder = placeholder;
    this.courseList = courseList;
    this.allCoursesText = allCoursesText;
    this.infinityCoursesText = infinityCoursesText;
    this.partnerCoursesText = partnerCoursesText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RecommendedCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind searches, rather
    // than parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recommended_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llFilter;
      HorizontalScrollView filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.llInfinityBanner;
      // Fetched as a plain View because only the nested binding needs its specific type. This null
      // check covers only the view with id llInfinityBanner; its contents are handed to
      // InfinityBannerBinding3.bind.
      View llInfinityBanner = rootView.findViewById(id);
      if (llInfinityBanner == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested bind happens even if a later id, such as
      // tvPartnerCourses, turns out to be missing.
      InfinityBannerBinding3 infinityBanner = InfinityBannerBinding3.bind(llInfinityBanner);

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      // The local is named binding_placeholder because placeholder already names the View found
      // above. This nested bind also runs before the last four lookups.
      PlaceholderLayoutBinding binding_placeholder = PlaceholderLayoutBinding.bind(placeholder);

      id = R.id.rvCategoryCourses;
      RecyclerView courseList = rootView.findViewById(id);
      if (courseList == null) {
        break missingId;
      }

      id = R.id.tvAllCourses;
      LatoRegularText allCoursesText = rootView.findViewById(id);
      if (allCoursesText == null) {
        break missingId;
      }

      id = R.id.tvInfinityCourses;
      LatoRegularText infinityCoursesText = rootView.findViewById(id);
      if (infinityCoursesText == null) {
        break missingId;
      }

      id = R.id.tvPartnerCourses;
      LatoRegularText partnerCoursesText = rootView.findViewById(id);
      if (partnerCoursesText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, after both nested
      // bind calls have already run.
      return new RecommendedCourseBinding((RelativeLayout) rootView, filterLayout, infinityBanner,
          binding_placeholder, courseList, allCoursesText, infinityCoursesText,
          partnerCoursesText);
    }
    // The message carries the package:type/entry name of the first id that was not found,
    // including the ids of the two nested layout roots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
