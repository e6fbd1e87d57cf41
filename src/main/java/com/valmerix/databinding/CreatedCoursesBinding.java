/*
 * Gives typed access to the fragment_created_courses hierarchy: a RelativeLayout root holding a
 * SwipeRefreshLayout, four RecyclerViews, four LatoBlackText labels and four layout containers.
 * Callers use one of the two inflate overloads or pass an existing root to bind. Every path ends
 * in bind, which resolves thirteen children in a fixed order and constructs the holder only when
 * each one is present. Fields are final and assigned once, so the views a caller gets stay the
 * same for the holder's lifetime.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;

public final class CreatedCoursesBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAllCourses;

  @NonNull
  public final LinearLayout llBundle;

  /**
   * Typed as RelativeLayout despite its ll prefix. The lookup in bind assigns to that class, so a
   * different widget under this id in the layout throws ClassCastException there; the field and
   * the local in bind must change together.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final LinearLayout llPopular;

  @NonNull
  public final RecyclerView lvCreatedCourses;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final RecyclerView rvAllCourses;

  @NonNull
  public final RecyclerView rvBundlePackage;

  @NonNull
  public final RecyclerView rvPopularCourses;

  @NonNull
  public final LatoBlackText tvAllCourse;

  @NonNull
  public final LatoBlackText tvBundleName;

  @NonNull
  public final LatoBlackText tvCreatedCourse;

  @NonNull
  public final LatoBlackText tvPopularCourses;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CreatedCoursesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llAllCourses, @NonNull LinearLayout llBundle,
      @NonNull RelativeLayout llContainer, @NonNull LinearLayout llPopular,
      @NonNull RecyclerView lvCreatedCourses, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull RecyclerView rvAllCourses, @NonNull RecyclerView rvBundlePackage,
      @NonNull RecyclerView rvPopularCourses, @NonNull LatoBlackText tvAllCourse,
      @NonNull LatoBlackText tvBundleName, @NonNull LatoBlackText tvCreatedCourse,
      @NonNull LatoBlackText tvPopularCourses) {
    this.rootView = rootView;
    this.llAllCourses = llAllCourses;
    this.llBundle = llBundle;
    this.llContainer = llContainer;
    this.llPopular = llPopular;
    this.lvCreatedCourses = lvCreatedCourses;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.rvAllCourses = rvAllCourses;
    this.rvBundlePackage = rvBundlePackage;
    this.rvPopularCourses = rvPopularCourses;
    this.tvAllCourse = tvAllCourse;
    this.tvBundleName = tvBundleName;
    this.tvCreatedCourse = tvCreatedCourse;
    this.tvPopularCourses = tvPopularCourses;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatedCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatedCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the view detached. addView below attaches it, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_created_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatedCoursesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Example: if llAllCourses, llBundle and llContainer are found but llPopular is not, id still
    // holds R.id.llPopular when the break runs. The exception message then ends with that id's
    // qualified resource name.
    missingId: {
      id = R.id.llAllCourses;
      LinearLayout llAllCourses = rootView.findViewById(id);
      if (llAllCourses == null) {
        break missingId;
      }

      id = R.id.llBundle;
      LinearLayout llBundle = rootView.findViewById(id);
      if (llBundle == null) {
        break missingId;
      }

      id = R.id.llContainer;
      RelativeLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llPopular;
      LinearLayout llPopular = rootView.findViewById(id);
      if (llPopular == null) {
        break missingId;
      }

      id = R.id.lvCreatedCourses;
      RecyclerView lvCreatedCourses = rootView.findViewById(id);
      if (lvCreatedCourses == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rvAllCourses;
      RecyclerView rvAllCourses = rootView.findViewById(id);
      if (rvAllCourses == null) {
        break missingId;
      }

      id = R.id.rvBundlePackage;
      RecyclerView rvBundlePackage = rootView.findViewById(id);
      if (rvBundlePackage == null) {
        break missingId;
      }

      id = R.id.rvPopularCourses;
      RecyclerView rvPopularCourses = rootView.findViewById(id);
      if (rvPopularCourses == null) {
        break missingId;
      }

      id = R.id.tvAllCourse;
      LatoBlackText tvAllCourse = rootView.findViewById(id);
      if (tvAllCourse == null) {
        break missingId;
      }

      id = R.id.tvBundleName;
      LatoBlackText tvBundleName = rootView.findViewById(id);
      if (tvBundleName == null) {
        break missingId;
      }

      id = R.id.tvCreatedCourse;
      LatoBlackText tvCreatedCourse = rootView.findViewById(id);
      if (tvCreatedCourse == null) {
        break missingId;
      }

      id = R.id.tvPopularCourses;
      LatoBlackText tvPopularCourses = rootView.findViewById(id);
      if (tvPopularCourses == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups pass, so a root of another class
      // throws ClassCastException rather than the missing-view error.
      return new CreatedCoursesBinding((RelativeLayout) rootView, llAllCourses, llBundle,
          llContainer, llPopular, lvCreatedCourses, mSwipeRefreshLayout, rvAllCourses,
          rvBundlePackage, rvPopularCourses, tvAllCourse, tvBundleName, tvCreatedCourse,
          tvPopularCourses);
    }
    // getResourceName gives the id in package:type/entry form, which names the absent view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
