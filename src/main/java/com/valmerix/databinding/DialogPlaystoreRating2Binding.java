/*
 * Wraps the dialog_playstore_rating2 layout, a RelativeLayout root with two image views, a
 * LinearLayout and four text views, each kept in a final public field. inflate builds the tree,
 * optionally adds it to a parent, and passes it to bind. bind looks the seven children up by id in
 * declaration order, then either builds the binding through the private constructor or throws,
 * naming the first id it could not find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogPlaystoreRating2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivStars;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvOkay;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogPlaystoreRating2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivStars, @NonNull LinearLayout llRating,
      @NonNull TextView tvLater, @NonNull TextView tvOkay, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivStars = ivStars;
    this.llRating = llRating;
    this.tvLater = tvLater;
    this.tvOkay = tvOkay;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaystoreRating2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaystoreRating2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the return value even when a
    // parent is given, while still using that parent for layout params.
    View root = inflater.inflate(R.layout.dialog_playstore_rating2, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaystoreRating2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      // The found view is cast to the variable's type at assignment, so a view with this id that
      // is not an ImageView throws ClassCastException instead of taking the missing-id path.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivStars;
      ImageView ivStars = rootView.findViewById(id);
      if (ivStars == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.tvLater;
      TextView tvLater = rootView.findViewById(id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvOkay;
      TextView tvOkay = rootView.findViewById(id);
      if (tvOkay == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPlaystoreRating2Binding((RelativeLayout) rootView, ivClose, ivStars,
          llRating, tvLater, tvOkay, tvSubTitle, tvTitle);
    }
    // With ivStars and tvOkay both absent, the scan stops at ivStars, so only that name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
