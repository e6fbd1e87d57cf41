/*
 * Exposes the fragment_sub_course layout as typed fields: two custom-font buttons, three card
 * views, two image views, two recycler views, a separator and two custom-font text views under a
 * RelativeLayout root. A caller inflates through either inflate overload, or calls bind on an
 * existing tree, then works with the fields directly. bind performs twelve lookups in a fixed
 * order and builds the binding only after all succeed. The first absent id aborts with a
 * NullPointerException naming it, so a partly bound object never escapes.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.CustomFontButton;
import com.valmerix.util.CustomFontTextView;

public final class FragmentSubCourseBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and every other public field is assigned once in the private constructor from a lookup
   * that was checked for null, so it is never null after bind returns.
   */
  @NonNull
  public final CustomFontButton btnDone2;

  @NonNull
  public final CustomFontButton btnDone6;

  @NonNull
  public final CardView cvDemoDynamicTest;

  @NonNull
  public final CardView cvDemoSubCourse;

  @NonNull
  public final CardView cvDynamicTest;

  @NonNull
  public final ImageView ivDemoDynamicTest;

  @NonNull
  public final ImageView ivSubCourse;

  @NonNull
  public final RecyclerView rvCourseContents;

  @NonNull
  public final RecyclerView rvSubCourses;

  /**
   * Typed as a plain View, so whatever widget the layout uses under id separator satisfies the
   * lookup without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final CustomFontTextView tvDemoDynamicTest;

  @NonNull
  public final CustomFontTextView tvDemoSubCourse;

  private FragmentSubCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontButton btnDone2, @NonNull CustomFontButton btnDone6,
      @NonNull CardView cvDemoDynamicTest, @NonNull CardView cvDemoSubCourse,
      @NonNull CardView cvDynamicTest, @NonNull ImageView ivDemoDynamicTest,
      @NonNull ImageView ivSubCourse, @NonNull RecyclerView rvCourseContents,
      @NonNull RecyclerView rvSubCourses, @NonNull View separator,
      @NonNull CustomFontTextView tvDemoDynamicTest, @NonNull CustomFontTextView tvDemoSubCourse) {
    this.rootView = rootView;
    this.btnDone2 = btnDone2;
    this.btnDone6 = btnDone6;
    this.cvDemoDynamicTest = cvDemoDynamicTest;
    this.cvDemoSubCourse = cvDemoSubCourse;
    this.cvDynamicTest = cvDynamicTest;
    this.ivDemoDynamicTest = ivDemoDynamicTest;
    this.ivSubCourse = ivSubCourse;
    this.rvCourseContents = rvCourseContents;
    this.rvSubCourses = rvSubCourses;
    this.separator = separator;
    this.tvDemoDynamicTest = tvDemoDynamicTest;
    this.tvDemoSubCourse = tvDemoSubCourse;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attachment, so the root gets no
    // container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is always created detached and
    // added below only on request, so a null parent with true fails at addView rather than here.
    View root = inflater.inflate(R.layout.fragment_sub_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookups run in the same order as the constructor parameters. For example, if both
    // cvDynamicTest and tvDemoSubCourse are absent, id holds cvDynamicTest when the block breaks,
    // and only that name is reported.
    missingId: {
      id = R.id.btnDone2;
      CustomFontButton btnDone2 = rootView.findViewById(id);
      if (btnDone2 == null) {
        break missingId;
      }

      id = R.id.btnDone6;
      CustomFontButton btnDone6 = rootView.findViewById(id);
      if (btnDone6 == null) {
        break missingId;
      }

      id = R.id.cvDemoDynamicTest;
      CardView cvDemoDynamicTest = rootView.findViewById(id);
      if (cvDemoDynamicTest == null) {
        break missingId;
      }

      id = R.id.cvDemoSubCourse;
      CardView cvDemoSubCourse = rootView.findViewById(id);
      if (cvDemoSubCourse == null) {
        break missingId;
      }

      id = R.id.cvDynamicTest;
      CardView cvDynamicTest = rootView.findViewById(id);
      if (cvDynamicTest == null) {
        break missingId;
      }

      id = R.id.ivDemoDynamicTest;
      ImageView ivDemoDynamicTest = rootView.findViewById(id);
      if (ivDemoDynamicTest == null) {
        break missingId;
      }

      id = R.id.ivSubCourse;
      ImageView ivSubCourse = rootView.findViewById(id);
      if (ivSubCourse == null) {
        break missingId;
      }

      id = R.id.rvCourseContents;
      RecyclerView rvCourseContents = rootView.findViewById(id);
      if (rvCourseContents == null) {
        break missingId;
      }

      id = R.id.rvSubCourses;
      RecyclerView rvSubCourses = rootView.findViewById(id);
      if (rvSubCourses == null) {
        break missingId;
      }

      id = R.id.separator;
      // The separator is checked like every other child, so a layout variant without it fails
      // binding even though nothing here requires a particular view type.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvDemoDynamicTest;
      CustomFontTextView tvDemoDynamicTest = rootView.findViewById(id);
      if (tvDemoDynamicTest == null) {
        break missingId;
      }

      id = R.id.tvDemoSubCourse;
      CustomFontTextView tvDemoSubCourse = rootView.findViewById(id);
      if (tvDemoSubCourse == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout; a root of another type throws
      // ClassCastException only after all twelve lookups have passed.
      return new FragmentSubCourseBinding((RelativeLayout) rootView, btnDone2, btnDone6,
          cvDemoDynamicTest, cvDemoSubCourse, cvDynamicTest, ivDemoDynamicTest, ivSubCourse,
          rvCourseContents, rvSubCourses, separator, tvDemoDynamicTest, tvDemoSubCourse);
    }
    // getResourceName converts the failing id into its package:id/entry name for the exception
    // message. The thrown NullPointerException is the only signal of a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
