/*
 * Binds an existing view tree for a renewal timer panel: bind finds eleven child views by id and
 * stores them in public final fields. They hold a card, an image, a progress bar, two layouts and
 * separate texts for days, hours, minutes and seconds plus a renew and a time-left label.
 * Instances come only from bind, so the caller first inflates or finds the panel root and passes
 * it in. As in the other bindings, a missing id stops binding with an exception naming the first
 * id not found.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class RenewTimerBinding2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Card, image and progress bar are held as references only; nothing here starts or stops the
   * progress bar.
   */
  @NonNull
  public final CardView renewCard;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout timeLeftLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout renewLayout;

  /**
   * Days, hours, minutes and seconds are four separate texts, so a countdown must set each one
   * itself.
   */
  @NonNull
  public final LatoBlackText daysText;

  @NonNull
  public final LatoBlackText hoursText;

  @NonNull
  public final LatoBlackText minutesText;

  @NonNull
  public final LatoBoldText renewText;

  @NonNull
  public final LatoBlackText secondsText;

  @NonNull
  public final LatoRegularText timeLeftText;

  /**
   * Private; bind calls it only once every lookup has returned non-null.
   */
  private RenewTimerBinding2(@NonNull LinearLayout rootView, @NonNull CardView renewCard,
      @NonNull ImageView image, @NonNull LinearLayout timeLeftLayout,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout renewLayout,
      @NonNull LatoBlackText daysText, @NonNull LatoBlackText hoursText,
      @NonNull LatoBlackText minutesText, @NonNull LatoBoldText renewText,
      @NonNull LatoBlackText secondsText, @NonNull LatoRegularText timeLeftText) {
    this.rootView = rootView;
    this.renewCard = renewCard;
    this.image = image;
    this.timeLeftLayout = timeLeftLayout;
    this.progressBar = progressBar;
    this.renewLayout = renewLayout;
    this.daysText = daysText;
    this.hoursText = hoursText;
    this.minutesText = minutesText;
    this.renewText = renewText;
    this.secondsText = secondsText;
    this.timeLeftText = timeLeftText;
  }

  @NonNull
  public static RenewTimerBinding2 bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups follow the alphabetical order of the ids, so with both tvRenew and tvSeconds absent
    // the message names tvRenew.
    missingId: {
      id = R.id.cvRenew;
      CardView renewCard = rootView.findViewById(id);
      if (renewCard == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.llTimeLeft;
      LinearLayout timeLeftLayout = rootView.findViewById(id);
      if (timeLeftLayout == null) {
        break missingId;
      }

      // A ProgressBar is expected here; any other widget class at this id throws
      // ClassCastException during the lookup.
      id = R.id.pbInfinityProgress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The view is assigned to LinearLayout, so whatever element carries the rlRenew id must be a
      // LinearLayout or a subclass of it.
      id = R.id.rlRenew;
      LinearLayout renewLayout = rootView.findViewById(id);
      if (renewLayout == null) {
        break missingId;
      }

      id = R.id.tvDays;
      LatoBlackText daysText = rootView.findViewById(id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.tvHours;
      LatoBlackText hoursText = rootView.findViewById(id);
      if (hoursText == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      LatoBlackText minutesText = rootView.findViewById(id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.tvRenew;
      LatoBoldText renewText = rootView.findViewById(id);
      if (renewText == null) {
        break missingId;
      }

      id = R.id.tvSeconds;
      LatoBlackText secondsText = rootView.findViewById(id);
      if (secondsText == null) {
        break missingId;
      }

      // tvTimeLeft is the last check, so a missing time-left label is only reported after the ten
      // earlier views were found.
      id = R.id.tvTimeLeft;
      LatoRegularText timeLeftText = rootView.findViewById(id);
      if (timeLeftText == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout for this cast to succeed.
      return new RenewTimerBinding2((LinearLayout) rootView, renewCard, image, timeLeftLayout,
          progressBar, renewLayout, daysText, hoursText, minutesText, renewText, secondsText,
          timeLeftText);
    }
    // The resource name gives the full "package:id/name" form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
