/*
 * Binds the attached-test item layout, R.layout.item_view_attach_test, to six typed views inside a
 * LinearLayout root. The only inflate overload takes a parent and an attach flag. It builds the
 * tree and passes the root to bind, which resolves each child by id and throws a
 * NullPointerException naming the first one that is absent. A returned binding therefore has every
 * field set.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.StolzlMediumText;
import com.valmerix.util.StolzlRegularText;

public final class ItemViewAttachTestBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconImage;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final StolzlRegularText tvDuration;

  @NonNull
  public final StolzlMediumText tvQuizTitle;

  @NonNull
  public final StolzlRegularText tvScore;

  @NonNull
  public final StolzlRegularText tvTotalQuestion;

  private ItemViewAttachTestBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconImage,
      @NonNull CardView mCardView, @NonNull StolzlRegularText tvDuration,
      @NonNull StolzlMediumText tvQuizTitle, @NonNull StolzlRegularText tvScore,
      @NonNull StolzlRegularText tvTotalQuestion) {
    this.rootView = rootView;
    this.ivIconImage = ivIconImage;
    this.mCardView = mCardView;
    this.tvDuration = tvDuration;
    this.tvQuizTitle = tvQuizTitle;
    this.tvScore = tvScore;
    this.tvTotalQuestion = tvTotalQuestion;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * No parentless overload exists, so callers always state a parent, which may be null, and
   * whether to attach.
   */
  @NonNull
  public static ItemViewAttachTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attaching happens in addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_attach_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in field order, ivIconImage first and tvTotalQuestion last. The first
   * null lookup ends binding.
   */
  @NonNull
  public static ItemViewAttachTestBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.ivIconImage;
      ImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      StolzlRegularText tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvQuizTitle;
      StolzlMediumText tvQuizTitle = rootView.findViewById(id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      id = R.id.tvScore;
      StolzlRegularText tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvTotalQuestion;
      StolzlRegularText tvTotalQuestion = rootView.findViewById(id);
      if (tvTotalQuestion == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all lookups, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new ItemViewAttachTestBinding((LinearLayout) rootView, ivIconImage, mCardView,
          tvDuration, tvQuizTitle, tvScore, tvTotalQuestion);
    }
    // Example: without tvScore, the four earlier views are found, tvTotalQuestion is never
    // searched, and the message names tvScore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
