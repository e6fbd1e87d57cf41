/*
 * Turns the dialog_delete_group layout into an object holding typed references to its
 * RelativeLayout root, one LinearLayout and four text views. Both inflate methods create the view
 * tree and finish in bind. bind finds each child by id from the root and throws on the first one
 * that is absent; otherwise it passes all of them to the private constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.StolzlBoldText;
import com.valmerix.util.StolzlMediumText;
import com.valmerix.util.StolzlRegularText;

public final class DialogDeleteGroupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llButtonLayout;

  @NonNull
  public final StolzlMediumText tvCancel;

  @NonNull
  public final StolzlMediumText tvDelete;

  @NonNull
  public final StolzlRegularText tvSubText;

  @NonNull
  public final StolzlBoldText tvTitle;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private DialogDeleteGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llButtonLayout, @NonNull StolzlMediumText tvCancel,
      @NonNull StolzlMediumText tvDelete, @NonNull StolzlRegularText tvSubText,
      @NonNull StolzlBoldText tvTitle) {
    this.rootView = rootView;
    this.llButtonLayout = llButtonLayout;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvSubText = tvSubText;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and adding to it is left to the next step, so
    // the returned view is always the inflated root.
    View root = inflater.inflate(R.layout.dialog_delete_group, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.llButtonLayout;
      LinearLayout llButtonLayout = rootView.findViewById(id);
      if (llButtonLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      StolzlMediumText tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      StolzlMediumText tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      StolzlRegularText tvSubText = rootView.findViewById(id);
      if (tvSubText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even after all five lookups
      // succeed.
      return new DialogDeleteGroupBinding((RelativeLayout) rootView, llButtonLayout, tvCancel,
          tvDelete, tvSubText, tvTitle);
    }
    // id still holds the failed lookup: with tvCancel absent it is R.id.tvCancel, and tvDelete,
    // tvSubText and tvTitle are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
