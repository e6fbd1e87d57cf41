/*
 * Wraps the views of a streak layout, whose root is a LinearLayout, in typed final fields. Only
 * bind is offered, so the caller must already have the view tree, for example from its own
 * inflation or an including layout. bind finds the required children in a fixed order and stores
 * them through the private constructor. The root is stored in the private rootView and again in
 * the public llStreakView, and llStreakView is the only way to reach the root from outside. A
 * child that cannot be found makes bind throw a NullPointerException naming its id.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

public final class StreakViewBinding {
  /**
   * There is no getRoot here, so this private copy is unreachable from outside; llStreakView holds
   * the same reference.
   */
  private final LinearLayout rootView;

  public final CardView cvStreak;

  public final LinearLayout llProgressLayout;

  /**
   * The same object as the root, not a child found by id; it exists so that callers can reach the
   * root at all.
   */
  public final LinearLayout llStreakView;

  public final ProgressBar pbStreakProgress;

  public final RelativeLayout rlProgressAndText;

  /**
   * Declared as a LinearLayout despite its rl prefix; the view with this id in the layout must be
   * a LinearLayout, or the lookup fails with ClassCastException.
   */
  public final LinearLayout rlProgressLayout;

  public final RelativeLayout rlTimeText;

  public final LatoRegularText tvRemainingStreak;

  public final LatoRegularText tvStreakDays;

  public final LatoRegularText tvStreakProgress;

  public final LatoRegularText tvTimeLeft;

  private StreakViewBinding(LinearLayout rootView, CardView cvStreak, LinearLayout llProgressLayout,
      LinearLayout llStreakView, ProgressBar pbStreakProgress, RelativeLayout rlProgressAndText,
      LinearLayout rlProgressLayout, RelativeLayout rlTimeText, LatoRegularText tvRemainingStreak,
      LatoRegularText tvStreakDays, LatoRegularText tvStreakProgress, LatoRegularText tvTimeLeft) {
    this.rootView = rootView;
    this.cvStreak = cvStreak;
    this.llProgressLayout = llProgressLayout;
    this.llStreakView = llStreakView;
    this.pbStreakProgress = pbStreakProgress;
    this.rlProgressAndText = rlProgressAndText;
    this.rlProgressLayout = rlProgressLayout;
    this.rlTimeText = rlTimeText;
    this.tvRemainingStreak = tvRemainingStreak;
    this.tvStreakDays = tvStreakDays;
    this.tvStreakProgress = tvStreakProgress;
    this.tvTimeLeft = tvTimeLeft;
  }

  /**
   * findViewById also matches rootView itself, so any of these ids could sit on the root, but none
   * does here; the root is instead taken directly as llStreakView.
   */
  public static StreakViewBinding bind(View rootView) {
    // id of the view being looked up, reported by name if it is missing
    int id;
    // Because id is assigned before each search, a break leaves it naming the first view not
    // found, which is the only one reported.
    missingId: {
      id = R.id.cvStreak;
      CardView cvStreak = rootView.findViewById(id);
      if (cvStreak == null) {
        break missingId;
      }

      id = R.id.llProgressLayout;
      LinearLayout llProgressLayout = rootView.findViewById(id);
      if (llProgressLayout == null) {
        break missingId;
      }

      // Casting the root here, between lookups, means a root that is not a LinearLayout throws
      // ClassCastException before pbStreakProgress and the later views are checked.
      LinearLayout llStreakView = (LinearLayout) rootView;

      id = R.id.pbStreakProgress;
      ProgressBar pbStreakProgress = rootView.findViewById(id);
      if (pbStreakProgress == null) {
        break missingId;
      }

      id = R.id.rlProgressAndText;
      RelativeLayout rlProgressAndText = rootView.findViewById(id);
      if (rlProgressAndText == null) {
        break missingId;
      }

      id = R.id.rlProgressLayout;
      LinearLayout rlProgressLayout = rootView.findViewById(id);
      if (rlProgressLayout == null) {
        break missingId;
      }

      // The id resource is spelled rl_timeText while the field is rlTimeText, so a search by the
      // field name will not find this id in the layout.
      id = R.id.rl_timeText;
      RelativeLayout rlTimeText = rootView.findViewById(id);
      if (rlTimeText == null) {
        break missingId;
      }

      id = R.id.tvRemainingStreak;
      LatoRegularText tvRemainingStreak = rootView.findViewById(id);
      if (tvRemainingStreak == null) {
        break missingId;
      }

      id = R.id.tvStreakDays;
      LatoRegularText tvStreakDays = rootView.findViewById(id);
      if (tvStreakDays == null) {
        break missingId;
      }

      id = R.id.tvStreakProgress;
      LatoRegularText tvStreakProgress = rootView.findViewById(id);
      if (tvStreakProgress == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      LatoRegularText tvTimeLeft = rootView.findViewById(id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      // This second cast of the root cannot fail, since the same cast for llStreakView has already
      // succeeded.
      return new StreakViewBinding((LinearLayout) rootView, cvStreak, llProgressLayout,
          llStreakView, pbStreakProgress, rlProgressAndText, rlProgressLayout, rlTimeText,
          tvRemainingStreak, tvStreakDays, tvStreakProgress, tvTimeLeft);
    }
    // Runs only after a break; the resource name of the missing id, such as one ending in
    // ":id/tvTimeLeft", becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
