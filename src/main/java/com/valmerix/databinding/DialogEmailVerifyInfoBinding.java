/*
 * Wraps the email verification dialog layout and exposes its okay text and subtitle as typed
 * fields. inflate builds the view tree and hands its root to bind, which finds both views by id
 * and throws if either is missing. getRoot returns that root so the caller can attach it.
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
import com.valmerix.util.LatoRegularText;

public final class DialogEmailVerifyInfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LatoBoldText tvOkay;

  @NonNull
  public final LatoRegularText tvSubTitle;

  private DialogEmailVerifyInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LatoBoldText tvOkay, @NonNull LatoRegularText tvSubTitle) {
    this.rootView = rootView;
    this.tvOkay = tvOkay;
    this.tvSubTitle = tvSubTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailVerifyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailVerifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.dialog_email_verify_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailVerifyInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // tvOkay is checked before tvSubTitle, so if both are absent the error names tvOkay.
    missingId: {
      id = R.id.tvOkay;
      LatoBoldText tvOkay = rootView.findViewById(id);
      if (tvOkay == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      LatoRegularText tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here instead of the
      // missing-view error.
      return new DialogEmailVerifyInfoBinding((RelativeLayout) rootView, tvOkay, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
