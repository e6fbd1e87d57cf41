/*
 * Wraps a bare LinearLayout so that the root itself is exposed as contentLayout. bind checks for
 * null, casts the view and builds the holder.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LinearLayoutBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  private LinearLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static LinearLayoutBinding bind(@NonNull View rootView) {
    // A null would pass the cast silently and be stored. This check throws instead, with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout contentLayout = (LinearLayout) rootView;
    return new LinearLayoutBinding((LinearLayout) rootView, contentLayout);
  }
}
