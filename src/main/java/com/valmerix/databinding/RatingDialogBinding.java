/*
 * Wraps the views of a rating dialog, a card and four texts, around a LinearLayout root. There is
 * no inflate method, so callers inflate the layout and pass the root to bind. bind finds each
 * child by id and throws a NullPointerException naming the first one missing. Otherwise it returns
 * an immutable binding.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class RatingDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final LatoRegularText tvMessage;

  @NonNull
  public final LatoBoldText tvNotNow;

  @NonNull
  public final LatoBlackText tvOkay;

  @NonNull
  public final LatoBlackText tvRatingMessage;

  private RatingDialogBinding(@NonNull LinearLayout rootView, @NonNull CardView mCardView,
      @NonNull LatoRegularText tvMessage, @NonNull LatoBoldText tvNotNow,
      @NonNull LatoBlackText tvOkay, @NonNull LatoBlackText tvRatingMessage) {
    this.rootView = rootView;
    this.mCardView = mCardView;
    this.tvMessage = tvMessage;
    this.tvNotNow = tvNotNow;
    this.tvOkay = tvOkay;
    this.tvRatingMessage = tvRatingMessage;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Each child's id is stored in id before its lookup. A null result breaks out of the labeled
   * block, skipping the constructor and leaving id pointing at the missing view.
   */
  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      LatoRegularText tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNotNow;
      LatoBoldText tvNotNow = rootView.findViewById(id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tvOkay;
      LatoBlackText tvOkay = rootView.findViewById(id);
      if (tvOkay == null) {
        break missingId;
      }

      id = R.id.tvRatingMessage;
      LatoBlackText tvRatingMessage = rootView.findViewById(id);
      if (tvRatingMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a wrong root
      // type throws ClassCastException here.
      return new RatingDialogBinding((LinearLayout) rootView, mCardView, tvMessage, tvNotNow,
          tvOkay, tvRatingMessage);
    }
    // Example: if tvOkay is absent, mCardView, tvMessage and tvNotNow are found, tvRatingMessage
    // is never searched, and the message names tvOkay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
