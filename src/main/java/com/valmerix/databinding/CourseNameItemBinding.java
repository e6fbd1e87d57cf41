/*
 * Wraps the item_view_course_name layout in an object holding its root LinearLayout, the arrow
 * image and the course name text, so callers skip repeated lookups. inflate creates the views and
 * hands the root to bind, which checks each required id and throws if one is absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

public final class CourseNameItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LatoBoldText courseNameText;

  private CourseNameItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull LinearLayout containerLayout, @NonNull LatoBoldText courseNameText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.containerLayout = containerLayout;
    this.courseNameText = courseNameText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_course_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNameItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the exception message.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView arrowIcon = (ImageView) rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      // containerLayout is not looked up: it is the root itself cast to LinearLayout, so it and
      // getRoot() return the same object, and a root of another type throws ClassCastException
      // here, after the arrow was found.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tvCourseName;
      LatoBoldText courseNameText = (LatoBoldText) rootView.findViewById(id);
      if (courseNameText == null) {
        break missingId;
      }

      return new CourseNameItemBinding((LinearLayout) rootView, arrowIcon, containerLayout,
          courseNameText);
    }
    // Reached only through break; for example, a missing tvCourseName yields a message ending in
    // that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
