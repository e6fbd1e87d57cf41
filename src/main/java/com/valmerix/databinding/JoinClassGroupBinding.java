/*
 * Wraps the dialog for joining a class group: inflate builds the dialog layout and passes its root
 * to bind, which finds an input field, a button row, two action texts and a title by id. The views
 * are stored in public final fields and the root is exposed through getRoot. If any id is missing
 * the whole bind fails with an exception naming that id, and no binding is produced.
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
import com.valmerix.util.StolzlRegularEditText;

public final class JoinClassGroupBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only editable view in the binding; reading or clearing the entered text is left to the
   * caller.
   */
  @NonNull
  public final StolzlRegularEditText inviteLinkEditText;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Cancel and submit share the StolzlMediumText class but have separate ids, so each must exist
   * on its own.
   */
  @NonNull
  public final StolzlMediumText cancelText;

  @NonNull
  public final StolzlMediumText submitText;

  @NonNull
  public final StolzlBoldText titleText;

  private JoinClassGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull StolzlRegularEditText inviteLinkEditText, @NonNull LinearLayout buttonLayout,
      @NonNull StolzlMediumText cancelText, @NonNull StolzlMediumText submitText,
      @NonNull StolzlBoldText titleText) {
    this.rootView = rootView;
    this.inviteLinkEditText = inviteLinkEditText;
    this.buttonLayout = buttonLayout;
    this.cancelText = cancelText;
    this.submitText = submitText;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinClassGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false gives a root with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinClassGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the dialog root itself and not the
    // parent passed in.
    View root = inflater.inflate(R.layout.dialog_join_class_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinClassGroupBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Checks run in a fixed order; with both tvCancel and tvSubmit absent, the message names
    // tvCancel.
    missingId: {
      id = R.id.etInviteLink;
      StolzlRegularEditText etInviteLink = rootView.findViewById(id);
      if (etInviteLink == null) {
        break missingId;
      }

      id = R.id.llButtonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      StolzlMediumText tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      StolzlMediumText tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      StolzlBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new JoinClassGroupBinding((RelativeLayout) rootView, etInviteLink, buttonLayout,
          tvCancel, tvSubmit, tvTitle);
    }
    // The id here is whichever lookup failed last, because each step overwrites it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
