/*
 * Binds an already-inflated options layout whose root is a LinearLayout, resolving four child
 * layouts and a LatoBoldText by id and exposing them as final fields. Only bind creates instances.
 * It checks the children in declaration order and throws on the first one absent, so a holder
 * never carries a null view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

public final class CourseOptionsBinding {

  /**
   * Holds the same object as rootLayout, since both come from the one cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ivCheckCourse;

  @NonNull
  public final LinearLayout ivReadDoc;

  @NonNull
  public final LinearLayout ivTakeTest;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LatoBoldText tvToday;

  private CourseOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ivCheckCourse,
      @NonNull LinearLayout ivReadDoc, @NonNull LinearLayout ivTakeTest,
      @NonNull LinearLayout llOptions, @NonNull LinearLayout rootLayout,
      @NonNull LatoBoldText tvToday) {
    this.rootView = rootView;
    this.ivCheckCourse = ivCheckCourse;
    this.ivReadDoc = ivReadDoc;
    this.ivTakeTest = ivTakeTest;
    this.llOptions = llOptions;
    this.rootLayout = rootLayout;
    this.tvToday = tvToday;
  }

  @NonNull
  public static CourseOptionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.ivCheckCourse;
      LinearLayout ivCheckCourse = rootView.findViewById(id);
      if (ivCheckCourse == null) {
        break missingId;
      }

      id = R.id.ivReadDoc;
      LinearLayout ivReadDoc = rootView.findViewById(id);
      if (ivReadDoc == null) {
        break missingId;
      }

      id = R.id.ivTakeTest;
      LinearLayout ivTakeTest = rootView.findViewById(id);
      if (ivTakeTest == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so rootLayout needs no id check. Because this
      // cast runs before tvToday is searched, a non-LinearLayout root throws ClassCastException
      // even when tvToday is also absent.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvToday;
      LatoBoldText tvToday = rootView.findViewById(id);
      if (tvToday == null) {
        break missingId;
      }

      // rootLayout fills both the first and the sixth constructor arguments, so rootView and
      // rootLayout share one instance.
      return new CourseOptionsBinding(rootLayout, ivCheckCourse, ivReadDoc,
          ivTakeTest, llOptions, rootLayout, tvToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
