/*
 * Holds the close icon, the list and two bold text views of a layout whose root is a
 * NestedScrollView. Only bind is offered here, so the caller must already have the inflated root.
 * bind checks each required child in order and throws a NullPointerException naming the first
 * missing one; otherwise it casts the root and builds the holder.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

public final class FavoriteCoursesBinding {
  private final NestedScrollView rootView;

  public final ImageView ivClose;

  public final ListView lvFavoriteCourses;

  public final LatoBoldText tvFirstName;

  public final LatoBoldText tvQuoteMessage;

  private FavoriteCoursesBinding(NestedScrollView rootView, ImageView ivClose,
      ListView lvFavoriteCourses, LatoBoldText tvFirstName,
      LatoBoldText tvQuoteMessage) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lvFavoriteCourses = lvFavoriteCourses;
    this.tvFirstName = tvFirstName;
    this.tvQuoteMessage = tvQuoteMessage;
  }

  public static FavoriteCoursesBinding bind(View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lvFavoriteCourses;
      ListView lvFavoriteCourses = (ListView) rootView.findViewById(id);
      if (lvFavoriteCourses == null) {
        break missingId;
      }

      id = R.id.tvFirstName;
      LatoBoldText tvFirstName = (LatoBoldText) rootView.findViewById(id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tvQuoteMessage;
      LatoBoldText tvQuoteMessage = (LatoBoldText) rootView.findViewById(id);
      if (tvQuoteMessage == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a root of another type surfaces as
      // a ClassCastException, not as a missing-view error.
      return new FavoriteCoursesBinding((NestedScrollView) rootView, ivClose, lvFavoriteCourses,
          tvFirstName, tvQuoteMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
