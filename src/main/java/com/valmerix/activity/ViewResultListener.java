/*
 * Handles a tap on the result card in the second-attempt dialog. It logs the tap and checks that
 * the quiz has a course id, a non-zero id, a guid and a title. It then either shows an error toast
 * or opens the result screen for that quiz and closes the instructions screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.StartQuiz;
import com.google.gson.Gson;

class ViewResultListener implements View.OnClickListener {
  final StartQuiz quiz;
  
  final StartQuizCallback callback;
  
  ViewResultListener(StartQuizCallback callback, StartQuiz quiz) {
    this.callback = callback;
    this.quiz = quiz;
  }
  
  @Override
  public void onClick(View view) {
    this.callback.activity.analytics.logEvent("TestScr_practice_popup_view_result", null);
    if (TextUtils.isEmpty(this.quiz.getCourseId()) || this.quiz.getId() == 0 || TextUtils.isEmpty(this.quiz.getGuid()) || TextUtils.isEmpty(this.quiz.getTitle())) {
      Toast.makeText(this.callback.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("courseId", this.quiz.getCourseId());
      // This uses the intent's subCourseId unless it is empty or "0", and falls back to the quiz's
      // own.
      bundle.putString("subCourseId", (!TextUtils.isEmpty(this.callback.activity.subCourseId) && !this.callback.activity.subCourseId.equalsIgnoreCase("0")) ? this.callback.activity.subCourseId : this.quiz.getSubCourseId());
      bundle.putString("quizId", String.valueOf(this.quiz.getId()));
      bundle.putString("quizGuid", this.quiz.getGuid());
      bundle.putString("quizName", this.quiz.getTitle());
      bundle.putBoolean("isInfinity", this.callback.activity.isInfinity);
      // The content list travels with the result only when the instructions screen was opened with
      // a position.
      if (this.callback.activity.position != -1) {
        bundle.putInt("position", this.callback.activity.position);
        bundle.putString("docsVideosList", (new Gson()).toJson(this.callback.activity.docsVideosList));
      } 
      Intent intent = new Intent(this.callback.activity, TestResultActivity.class);
      intent.putExtras(bundle);
      this.callback.activity.startActivity(intent);
      this.callback.activity.finish();
    } 
  }
}
