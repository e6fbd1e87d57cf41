/*
 * Holds the views of the activity_feedback layout: an EditText, a CustomRatingBar, a LinearLayout
 * container and five TextViews. Both inflate overloads route the new root into bind, which first
 * casts the root and then resolves eight children by id. It returns a holder only when all eight
 * are found. rootView and rootLayout refer to the same LinearLayout, so either field reaches the
 * container.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.CustomRatingBar;

public final class FeedbackBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Public alias of the root. Unlike the children, it is never looked up, so no id is checked for
   * it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout llWelcomeBack;

  @NonNull
  public final CustomRatingBar mRatingBar;

  @NonNull
  public final TextView tvAskLater;

  @NonNull
  public final TextView tvFeedbackMessage;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvWelcomeBack;

  /**
   * Private. bind is the only caller and passes the same root object twice.
   */
  private FeedbackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull EditText etComment, @NonNull LinearLayout llWelcomeBack,
      @NonNull CustomRatingBar mRatingBar, @NonNull TextView tvAskLater,
      @NonNull TextView tvFeedbackMessage, @NonNull TextView tvRating, @NonNull TextView tvSubmit,
      @NonNull TextView tvWelcomeBack) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.etComment = etComment;
    this.llWelcomeBack = llWelcomeBack;
    this.mRatingBar = mRatingBar;
    this.tvAskLater = tvAskLater;
    this.tvFeedbackMessage = tvFeedbackMessage;
    this.tvRating = tvRating;
    this.tvSubmit = tvSubmit;
    this.tvWelcomeBack = tvWelcomeBack;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only as a source of layout params here, and attaching happens in the next
    // step. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once, even if child views are also absent.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.llWelcomeBack;
      LinearLayout llWelcomeBack = rootView.findViewById(id);
      if (llWelcomeBack == null) {
        break missingId;
      }

      id = R.id.mRatingBar;
      CustomRatingBar mRatingBar = rootView.findViewById(id);
      if (mRatingBar == null) {
        break missingId;
      }

      id = R.id.tvAskLater;
      TextView tvAskLater = rootView.findViewById(id);
      if (tvAskLater == null) {
        break missingId;
      }

      id = R.id.tvFeedbackMessage;
      TextView tvFeedbackMessage = rootView.findViewById(id);
      if (tvFeedbackMessage == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = rootView.findViewById(id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvWelcomeBack;
      TextView tvWelcomeBack = rootView.findViewById(id);
      if (tvWelcomeBack == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already held in rootLayout.
      return new FeedbackBinding((LinearLayout) rootView, rootLayout, etComment, llWelcomeBack,
          mRatingBar, tvAskLater, tvFeedbackMessage, tvRating, tvSubmit, tvWelcomeBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
