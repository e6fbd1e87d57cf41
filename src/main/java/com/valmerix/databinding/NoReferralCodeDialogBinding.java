/*
 * Gives typed access to the dialog_no_referral_code layout: a RelativeLayout root with two
 * LatoBoldText views, tvOk and tvTitle. The inflate overloads create the hierarchy and delegate to
 * bind. bind checks tvOk, then tvTitle, and builds the holder only if both exist.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

public final class NoReferralCodeDialogBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LatoBoldText tvOk;

  @NonNull
  public final LatoBoldText tvTitle;

  private NoReferralCodeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LatoBoldText tvOk, @NonNull LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoReferralCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoReferralCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params. Attachment is done by addView below, which
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_no_referral_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoReferralCodeDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.tvOk;
      LatoBoldText tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other class throws ClassCastException here, after
      // both lookups succeed.
      return new NoReferralCodeDialogBinding((RelativeLayout) rootView, tvOk, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
