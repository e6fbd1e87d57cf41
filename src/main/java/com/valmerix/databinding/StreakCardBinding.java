/*
 * Binds a streak card layout whose root is itself a CardView to typed fields. These cover five
 * RelativeLayout containers, a progress bar and five text views. Only bind is provided, so a
 * caller passes an already inflated view. bind casts the root and resolves eleven ids in order. It
 * returns the binding, or throws a NullPointerException naming the first missing id.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoRegularText;

public final class StreakCardBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Bound from the id ll_streak_progress; rlTime and rlTimeText likewise come from the underscore
   * ids rl_time and rl_timeText.
   */
  @NonNull
  public final RelativeLayout llStreakProgress;

  @NonNull
  public final ProgressBar pbStreakActivation;

  @NonNull
  public final RelativeLayout rlStreakActivation;

  @NonNull
  public final RelativeLayout rlStreakProgress;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RelativeLayout rlTimeText;

  @NonNull
  public final LatoBlackText tvLayoutTitle;

  @NonNull
  public final LatoRegularText tvStreakDays;

  @NonNull
  public final LatoRegularText tvTimeLeft;

  @NonNull
  public final LatoRegularText tvTimeRemaining;

  @NonNull
  public final LatoRegularText tvTimeTaken;

  /**
   * Takes the card twice, as rootView and as cardView, and bind fills both with the same
   * reference.
   */
  private StreakCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout llStreakProgress, @NonNull ProgressBar pbStreakActivation,
      @NonNull RelativeLayout rlStreakActivation, @NonNull RelativeLayout rlStreakProgress,
      @NonNull RelativeLayout rlTime, @NonNull RelativeLayout rlTimeText,
      @NonNull LatoBlackText tvLayoutTitle, @NonNull LatoRegularText tvStreakDays,
      @NonNull LatoRegularText tvTimeLeft, @NonNull LatoRegularText tvTimeRemaining,
      @NonNull LatoRegularText tvTimeTaken) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.llStreakProgress = llStreakProgress;
    this.pbStreakActivation = pbStreakActivation;
    this.rlStreakActivation = rlStreakActivation;
    this.rlStreakProgress = rlStreakProgress;
    this.rlTime = rlTime;
    this.rlTimeText = rlTimeText;
    this.tvLayoutTitle = tvLayoutTitle;
    this.tvStreakDays = tvStreakDays;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTimeRemaining = tvTimeRemaining;
    this.tvTimeTaken = tvTimeTaken;
  }

  @NonNull
  public static StreakCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView throws
      // ClassCastException instead of the missing-id NullPointerException, and id is never read in
      // that case.
      CardView cardView = (CardView) rootView;

      // From here each lookup searches the card's subtree, and the first null breaks out with id
      // naming that view. A missing rl_time means the four lookups before it succeeded and the
      // message names rl_time.
      id = R.id.ll_streak_progress;
      RelativeLayout llStreakProgress = rootView.findViewById(id);
      if (llStreakProgress == null) {
        break missingId;
      }

      id = R.id.pbStreakActivation;
      ProgressBar pbStreakActivation = rootView.findViewById(id);
      if (pbStreakActivation == null) {
        break missingId;
      }

      id = R.id.rlStreakActivation;
      RelativeLayout rlStreakActivation = rootView.findViewById(id);
      if (rlStreakActivation == null) {
        break missingId;
      }

      id = R.id.rlStreakProgress;
      RelativeLayout rlStreakProgress = rootView.findViewById(id);
      if (rlStreakProgress == null) {
        break missingId;
      }

      id = R.id.rl_time;
      RelativeLayout rlTime = rootView.findViewById(id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.rl_timeText;
      RelativeLayout rlTimeText = rootView.findViewById(id);
      if (rlTimeText == null) {
        break missingId;
      }

      id = R.id.tvLayoutTitle;
      LatoBlackText tvLayoutTitle = rootView.findViewById(id);
      if (tvLayoutTitle == null) {
        break missingId;
      }

      id = R.id.tvStreakDays;
      LatoRegularText tvStreakDays = rootView.findViewById(id);
      if (tvStreakDays == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      LatoRegularText tvTimeLeft = rootView.findViewById(id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTimeRemaining;
      LatoRegularText tvTimeRemaining = rootView.findViewById(id);
      if (tvTimeRemaining == null) {
        break missingId;
      }

      id = R.id.tvTimeTaken;
      LatoRegularText tvTimeTaken = rootView.findViewById(id);
      if (tvTimeTaken == null) {
        break missingId;
      }

      // This cast repeats the one on cardView, so both fields reference the root card.
      return new StreakCardBinding((CardView) rootView, cardView, llStreakProgress,
          pbStreakActivation, rlStreakActivation, rlStreakProgress, rlTime, rlTimeText, tvLayoutTitle,
          tvStreakDays, tvTimeLeft, tvTimeRemaining, tvTimeTaken);
    }
    // getResourceName maps the failing id to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
