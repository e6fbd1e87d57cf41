/*
 * Runs once per rating change, after the delay set by RatingChangeListener. It logs the score,
 * then either steers a 4 or 5 toward the store prompt or a thank-you dialog, or opens the comment
 * box for any other score. For scores of 3 or less it also focuses the comment field.
 */
package com.valmerix.util;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;

final class DelayedRatingTask implements Runnable {
  final RatingChangeListener listener;
  final float rating;

  DelayedRatingTask(RatingChangeListener listener, float rating) {
    this.listener = listener;
    this.rating = rating;
  }

  @Override
  public void run() {
    Bundle params = new Bundle();
    params.putString("Rating", String.valueOf(rating));
    listener.analytics.logEvent("Feedback_Popup_Rating_Given", params);
    // Only an exact 4 or 5 takes this path. Any other value, such as 0 or 4.5, opens the comment
    // box.
    if (rating == 5 || rating == 4) {
      if(!listener.preferences.getBoolean("play_store_rated", false)) {
        AppRater.showRateDialog(listener.activity, listener.editor);
      }
      else {
        CommonDialog.newInstance(listener.activity).showDialog(null,
            listener.activity.getString(R.string.feedback_success_message),
            listener.activity.getString(R.string.ok), false,
            new EmptyOkListener(this));
      }
    } else {
      listener.binding.llRating.setVisibility(View.GONE);
      listener.binding.llComment.setVisibility(View.VISIBLE);
    }

    if (rating <= 3) {
      // A score above 3 that is not exactly 4 or 5 shows the comment box but does not focus it.
      new Handler().postDelayed(new FocusInputTask(this), 250);
    }
  }
}
