/*
 * Gives typed access to the three child views of the dialog_partner_course layout, an icon image
 * and two text views, under a LinearLayout root. The inflate overloads inflate that layout and
 * pass the result to bind. bind finds each child by ID and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class PartnerCourseDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconImage;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvOkay;

  private PartnerCourseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconImage, @NonNull TextView tvDialogTitle, @NonNull TextView tvOkay) {
    this.rootView = rootView;
    this.ivIconImage = ivIconImage;
    this.tvDialogTitle = tvDialogTitle;
    this.tvOkay = tvOkay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnerCourseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartnerCourseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the dialog root. That root is added to parent
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_partner_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnerCourseDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the code after this block knows which ID was missing.
    missingId: {
      id = R.id.ivIconImage;
      ImageView ivIconImage = (ImageView) rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = (TextView) rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvOkay;
      TextView tvOkay = (TextView) rootView.findViewById(id);
      if (tvOkay == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new PartnerCourseDialogBinding((LinearLayout) rootView, ivIconImage, tvDialogTitle,
          tvOkay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
