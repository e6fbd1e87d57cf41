/*
 * Binds a card layout's image and two bold texts. It is reached only through bind, as there is no
 * inflate or getRoot here, and the caller must supply a view whose root is a CardView.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

public final class RisingLevelCardBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the private rootView: bind assigns the root to both.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView ivRisingLevel;

  @NonNull
  public final LatoBoldText tvAttempt;

  @NonNull
  public final LatoBoldText tvQuestionsLeft;

  private RisingLevelCardBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView ivRisingLevel, @NonNull LatoBoldText tvAttempt,
      @NonNull LatoBoldText tvQuestionsLeft) {
    this.rootView = rootView;
    this.card = card;
    this.ivRisingLevel = ivRisingLevel;
    this.tvAttempt = tvAttempt;
    this.tvQuestionsLeft = tvQuestionsLeft;
  }

  @NonNull
  public static RisingLevelCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-CardView root throws ClassCastException at
      // once, before any missing-view error.
      CardView card = (CardView) rootView;

      id = R.id.ivRisingLevel;
      ImageView ivRisingLevel = rootView.findViewById(id);
      if (ivRisingLevel == null) {
        break missingId;
      }

      id = R.id.tvAttempt;
      LatoBoldText tvAttempt = rootView.findViewById(id);
      if (tvAttempt == null) {
        break missingId;
      }

      // tvQuestionsLeft is checked last, so a missing one is reported only if the image and
      // tvAttempt were found.
      id = R.id.tvQuestionsLeft;
      LatoBoldText tvQuestionsLeft = rootView.findViewById(id);
      if (tvQuestionsLeft == null) {
        break missingId;
      }

      return new RisingLevelCardBinding((CardView) rootView, card, ivRisingLevel, tvAttempt,
          tvQuestionsLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
