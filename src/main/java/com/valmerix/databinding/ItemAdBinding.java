/*
 * Wraps the views of an ad list item, meaning an image, a container and three regular texts,
 * around a LinearLayout root. There is no inflate method, so callers inflate the layout and pass
 * its root to bind. bind throws a NullPointerException naming the first child id it cannot find.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

public final class ItemAdBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LatoRegularText tvAdMainText2;

  @NonNull
  public final LatoRegularText tvAdSubText2;

  @NonNull
  public final LatoRegularText tvTimer2;

  private ItemAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout linearLayout, @NonNull LatoRegularText tvAdMainText2,
      @NonNull LatoRegularText tvAdSubText2, @NonNull LatoRegularText tvTimer2) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.linearLayout = linearLayout;
    this.tvAdMainText2 = tvAdMainText2;
    this.tvAdSubText2 = tvAdSubText2;
    this.tvTimer2 = tvTimer2;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Searches the given root for each of the five children in order and returns only when all five
   * are found.
   */
  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // Looked up by id like the other children, so it is a descendant that is distinct from the
      // root, or the root only if the root itself carries this id.
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvAdMainText2;
      LatoRegularText tvAdMainText2 = rootView.findViewById(id);
      if (tvAdMainText2 == null) {
        break missingId;
      }

      id = R.id.tvAdSubText2;
      LatoRegularText tvAdSubText2 = rootView.findViewById(id);
      if (tvAdSubText2 == null) {
        break missingId;
      }

      id = R.id.tvTimer2;
      LatoRegularText tvTimer2 = rootView.findViewById(id);
      if (tvTimer2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the lookups, so another root type throws
      // ClassCastException here.
      return new ItemAdBinding((LinearLayout) rootView, ivImage, linearLayout, tvAdMainText2,
          tvAdSubText2, tvTimer2);
    }
    // Example: a missing tvAdSubText2 stops the block after ivImage, linearLayout and
    // tvAdMainText2 are found, and the message names tvAdSubText2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
