/*
 * Binds the dialog_feedback_new layout to typed fields covering a close icon, a stars image, a
 * custom rating bar, a comment box, yes/no and submit texts, and title lines. inflate produces the
 * view tree, and bind resolves thirteen ids in a fixed order, returning the binding only when
 * every view is found. The first absent id stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.CustomRatingBar;

public final class DialogFeedbackBinding {
  /**
   * Root of the inflated tree; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivStars;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLikeApp;

  @NonNull
  public final LinearLayout llRating;

  /**
   * Typed as the app's own rating bar class, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final CustomRatingBar mRatingBar;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvThankYou;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  /**
   * Private; instances come only from bind, so every field is non-null once built.
   */
  private DialogFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull EditText etComment,
      @NonNull ImageView ivClose, @NonNull ImageView ivStars, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llLikeApp, @NonNull LinearLayout llRating,
      @NonNull CustomRatingBar mRatingBar, @NonNull TextView tvNo, @NonNull TextView tvSubTitle,
      @NonNull TextView tvSubmit, @NonNull TextView tvThankYou, @NonNull TextView tvTitle,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.ivClose = ivClose;
    this.ivStars = ivStars;
    this.llComment = llComment;
    this.llLikeApp = llLikeApp;
    this.llRating = llRating;
    this.mRatingBar = mRatingBar;
    this.tvNo = tvNo;
    this.tvSubTitle = tvSubTitle;
    this.tvSubmit = tvSubmit;
    this.tvThankYou = tvThankYou;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so inflate returns the layout root rather than parent; the manual
    // addView below keeps that.
    View root = inflater.inflate(R.layout.dialog_feedback_new, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: reaching its end by break means a lookup failed, while returning from inside
    // means all succeeded.
    missingId: {
      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivStars;
      ImageView ivStars = rootView.findViewById(id);
      if (ivStars == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llLikeApp;
      LinearLayout llLikeApp = rootView.findViewById(id);
      if (llLikeApp == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.mRatingBar;
      // If several views are missing, only the first in this order is reported, so any before the
      // rating bar take precedence.
      CustomRatingBar mRatingBar = rootView.findViewById(id);
      if (mRatingBar == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvThankYou;
      TextView tvThankYou = rootView.findViewById(id);
      if (tvThankYou == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = rootView.findViewById(id);
      if (tvYes == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root throws
      // ClassCastException.
      return new DialogFeedbackBinding((RelativeLayout) rootView, etComment, ivClose, ivStars,
          llComment, llLikeApp, llRating, mRatingBar, tvNo, tvSubTitle, tvSubmit, tvThankYou,
          tvTitle, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never get a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
