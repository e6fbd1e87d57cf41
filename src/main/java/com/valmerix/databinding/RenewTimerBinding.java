/*
 * Binds a renewal countdown view rooted in a LinearLayout: a card, a progress bar, a relative
 * layout, and text views for days, hours, minutes, seconds, time left and renew. Only bind is
 * offered, so callers must supply an already inflated tree. bind checks each required child in
 * order and throws NullPointerException naming the first missing ID. Otherwise it returns an
 * immutable holder.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

public final class RenewTimerBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CardView renewCard;

  /**
   * Same object as the private root, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout renewLayout;

  @NonNull
  public final LatoRegularText daysText;

  @NonNull
  public final LatoRegularText hoursText;

  @NonNull
  public final LatoRegularText minutesText;

  @NonNull
  public final LatoRegularText renewText;

  @NonNull
  public final LatoRegularText secondsText;

  @NonNull
  public final LatoRegularText timeLeftText;

  private RenewTimerBinding(@NonNull LinearLayout root, @NonNull CardView renewCard,
      @NonNull LinearLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout renewLayout, @NonNull LatoRegularText daysText,
      @NonNull LatoRegularText hoursText, @NonNull LatoRegularText minutesText,
      @NonNull LatoRegularText renewText, @NonNull LatoRegularText secondsText,
      @NonNull LatoRegularText timeLeftText) {
    this.root = root;
    this.renewCard = renewCard;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.renewLayout = renewLayout;
    this.daysText = daysText;
    this.hoursText = hoursText;
    this.minutesText = minutesText;
    this.renewText = renewText;
    this.secondsText = secondsText;
    this.timeLeftText = timeLeftText;
  }

  /**
   * cvRenew is looked up first, and everything else is looked up after the root cast. This order
   * decides which ID is reported when a layout has several missing views.
   */
  @NonNull
  public static RenewTimerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvRenew;
      CardView renewCard = rootView.findViewById(id);
      if (renewCard == null) {
        break missingId;
      }

      // The root is cast rather than searched. A root of another type throws ClassCastException
      // here, after only cvRenew has been checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.pbInfinityProgress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlRenew;
      RelativeLayout renewLayout = rootView.findViewById(id);
      if (renewLayout == null) {
        break missingId;
      }

      // The four time-unit texts are separate required views. Dropping any one of them from the
      // layout makes bind fail, even if the others are present.
      id = R.id.tvDays;
      LatoRegularText daysText = rootView.findViewById(id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.tvHours;
      LatoRegularText hoursText = rootView.findViewById(id);
      if (hoursText == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      LatoRegularText minutesText = rootView.findViewById(id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.tvRenew;
      LatoRegularText renewText = rootView.findViewById(id);
      if (renewText == null) {
        break missingId;
      }

      id = R.id.tvSeconds;
      LatoRegularText secondsText = rootView.findViewById(id);
      if (secondsText == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      LatoRegularText timeLeftText = rootView.findViewById(id);
      if (timeLeftText == null) {
        break missingId;
      }

      return new RenewTimerBinding((LinearLayout) rootView, renewCard, contentLayout, progressBar,
          renewLayout, daysText, hoursText, minutesText, renewText, secondsText, timeLeftText);
    }
    // Example: a layout lacking both tvHours and tvSeconds reports only tvHours, because its check
    // runs first and ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
