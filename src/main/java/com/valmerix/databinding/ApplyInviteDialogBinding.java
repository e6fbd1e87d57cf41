/*
 * Wraps the views of the dialog_apply_invite layout so callers reach the invite-code field, the
 * title and the cancel and submit texts through typed fields instead of repeated lookups. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up each required
 * child, stops at the first one that is absent, and only then builds the immutable holder. The
 * root must be a LinearLayout, because bind casts it to that type for getRoot.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.util.LatoRegularEditText;

public final class ApplyInviteDialogBinding {
  private final LinearLayout rootView;

  public final LatoRegularEditText etApplyInviteCode;

  public final TextView tvCancel;

  public final TextView tvDialogTitle;

  public final TextView tvSubmit;

  private ApplyInviteDialogBinding(LinearLayout rootView,
      LatoRegularEditText etApplyInviteCode, TextView tvCancel,
      TextView tvDialogTitle, TextView tvSubmit) {
    this.rootView = rootView;
    this.etApplyInviteCode = etApplyInviteCode;
    this.tvCancel = tvCancel;
    this.tvDialogTitle = tvDialogTitle;
    this.tvSubmit = tvSubmit;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ApplyInviteDialogBinding bind(View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the error.
    int id;
    // The labeled block lets each null check jump straight to the error path below, and only
    // reaching the return skips it. For example, with etApplyInviteCode present but tvCancel
    // absent, the break leaves id at R.id.tvCancel, so tvCancel is the view named in the
    // exception.
    missingId: {
      id = R.id.etApplyInviteCode;
      LatoRegularEditText etApplyInviteCode = (LatoRegularEditText) rootView.findViewById(id);
      if (etApplyInviteCode == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = (TextView) rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ApplyInviteDialogBinding((LinearLayout) rootView, etApplyInviteCode, tvCancel,
          tvDialogTitle, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ApplyInviteDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ApplyInviteDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without adding
    // the view. Adding happens below only when asked, so attachToParent true with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.dialog_apply_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
