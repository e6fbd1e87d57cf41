/*
 * Receives score changes from the feedback sheet's rating bar and hands each one to a
 * DelayedRatingTask after 500 ms. Its fields are package-visible so DelayedRatingTask and
 * FocusInputTask can reach the activity, preferences, editor, analytics and views.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import com.valmerix.databinding.DialogFeedbackBinding;
import com.google.firebase.analytics.FirebaseAnalytics;

final class RatingChangeListener implements CustomRatingBar.OnScoreChangedListener {

  final FirebaseAnalytics analytics;
  final SharedPreferences preferences;
  final Activity activity;
  final SharedPreferences.Editor editor;
  final DialogFeedbackBinding binding;

  RatingChangeListener(FirebaseAnalytics firebaseAnalytics, SharedPreferences mpreferences,
                       Activity activity, SharedPreferences.Editor editor, DialogFeedbackBinding binding) {
    this.analytics = firebaseAnalytics;
    this.preferences = mpreferences;
    this.activity = activity;
    this.editor = editor;
    this.binding = binding;
  }

  @Override
  public void onScoreChanged(float newRating) {
    // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
    // that has one. Earlier posts are not cancelled, so several quick changes each run their own
    // task.
    new Handler().postDelayed(new DelayedRatingTask(this, newRating), 500);
  }
}
