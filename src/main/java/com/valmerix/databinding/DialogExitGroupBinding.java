/*
 * Binds the dialog_exit_group layout: a RelativeLayout root holding a button row, two action
 * texts, a subtitle and a title. The inflate methods inflate the layout and pass the root to bind.
 * bind finds the five children by ID, in the order the constructor takes them, and throws with the
 * resource name of the first one missing, so a returned instance always has every field set.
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

public final class DialogExitGroupBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llButtonLayout;

  @NonNull
  public final StolzlMediumText tvCancel;

  @NonNull
  public final StolzlMediumText tvExit;

  @NonNull
  public final StolzlRegularText tvSubText;

  @NonNull
  public final StolzlBoldText tvTitle;

  /**
   * Only bind calls this, once all five lookups have returned non-null, so no field is ever null.
   */
  private DialogExitGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llButtonLayout, @NonNull StolzlMediumText tvCancel,
      @NonNull StolzlMediumText tvExit, @NonNull StolzlRegularText tvSubText,
      @NonNull StolzlBoldText tvTitle) {
    this.rootView = rootView;
    this.llButtonLayout = llButtonLayout;
    this.tvCancel = tvCancel;
    this.tvExit = tvExit;
    this.tvSubText = tvSubText;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the view bind received, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved and nothing is
   * attached.
   */
  @NonNull
  public static DialogExitGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind gets the layout's root rather than the parent; addView
   * then attaches it if asked. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogExitGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if llButtonLayout and tvCancel are found but tvExit is not, the break leaves id as
   * R.id.tvExit and tvSubText and tvTitle are never checked.
   */
  @NonNull
  public static DialogExitGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llButtonLayout;
      LinearLayout llButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (llButtonLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      StolzlMediumText tvCancel = (StolzlMediumText) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvExit;
      StolzlMediumText tvExit = (StolzlMediumText) rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      StolzlRegularText tvSubText = (StolzlRegularText) rootView.findViewById(id);
      if (tvSubText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlBoldText tvTitle = (StolzlBoldText) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type fails with
      // ClassCastException.
      return new DialogExitGroupBinding((RelativeLayout) rootView, llButtonLayout, tvCancel, tvExit,
          tvSubText, tvTitle);
    }
    // Runs only after a break; id then holds the ID of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
