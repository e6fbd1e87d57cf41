/*
 * Retries the start-quiz request with the ids held by the failed StartQuizCallback, which puts the
 * screen back into its loading state.
 */
package com.valmerix.activity;

import android.view.View;

class StartQuizRetryListener implements View.OnClickListener {
  final StartQuizCallback callback;
  
  StartQuizRetryListener(StartQuizCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public void onClick(View view) {
    this.callback.activity.startQuiz2(this.callback.quizId, this.callback.quizGuid, this.callback.courseId);
  }
}
