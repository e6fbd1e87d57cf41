/*
 * Binds the five views of the dialog_class_invite layout (a button row with two texts, plus title
 * and sub-text) to typed fields. inflate creates the layout and passes its root to bind. bind
 * checks each id in order and throws at the first one absent, so every field of a returned
 * instance is non-null.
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

public final class DialogClassInviteBinding {
  /**
   * Layout root, exposed through getRoot; bind requires the given view to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.llButtonLayout, not an id matching the field name.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final StolzlMediumText tvAccept;

  @NonNull
  public final StolzlMediumText tvDecline;

  @NonNull
  public final StolzlRegularText tvSubText;

  @NonNull
  public final StolzlBoldText tvTitle;

  private DialogClassInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull StolzlMediumText tvAccept,
      @NonNull StolzlMediumText tvDecline, @NonNull StolzlRegularText tvSubText,
      @NonNull StolzlBoldText tvTitle) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.tvAccept = tvAccept;
    this.tvDecline = tvDecline;
    this.tvSubText = tvSubText;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClassInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClassInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root; parent, if any, only supplies
    // LayoutParams. attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_class_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClassInviteBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // Breaking out of this block skips construction and reaches the throw with id set to the
    // lookup that returned null.
    missingId: {
      id = R.id.llButtonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      StolzlMediumText tvAccept = rootView.findViewById(id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      StolzlMediumText tvDecline = rootView.findViewById(id);
      if (tvDecline == null) {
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

      // Reached only after all five lookups; a root that is not a RelativeLayout fails this cast.
      return new DialogClassInviteBinding((RelativeLayout) rootView, buttonLayout, tvAccept,
          tvDecline, tvSubText, tvTitle);
    }
    // Lookups stop at the first null. If tvDecline and tvTitle were both absent, only tvDecline is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
