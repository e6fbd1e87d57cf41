/*
 * Handles a tap on the attempt-again text in the second-attempt dialog that StartQuizCallback
 * builds. Subscribed users go straight to the activity's one-time-attempt check. Everyone else is
 * sent to the subscription payment screen with the quiz and category details, and the instructions
 * screen closes.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.StartQuiz;
import com.valmerix.util.AppUtils;

class AttemptAgainListener implements View.OnClickListener {
  final StartQuiz quiz;
  final StartQuizCallback callback;
  
  AttemptAgainListener(StartQuizCallback callback, StartQuiz quiz) {
    this.callback = callback;
    this.quiz = quiz;
  }
  
  @Override
  public void onClick(View view) {
    if (this.callback.activity.session.hasActiveSubscription()) {
      this.callback.activity.checkOneTimeAttempt();
    } else {
      AppUtils.logInfinityScreenView(this.callback.activity, "Test Instructions attempt again");
      Bundle bundle = new Bundle();
      bundle.putString("courseId", this.quiz.getCourseId());
      bundle.putString("catId", this.callback.activity.catId);
      bundle.putString("catName", this.callback.activity.catName);
      bundle.putString("source", "Attempt Again");
      bundle.putString("id", "qid=" + this.quiz.getId());
      bundle.putString("loader", "Attempt Again \nFeature of StudyPlus Infinity Package");
      bundle.putBoolean("loader_icon_Invisible", true);
      bundle.putInt("bundleId", this.callback.activity.bundleId);
      bundle.putBoolean("isInfinity", this.callback.activity.isInfinity);
      Intent intent = new Intent(this.callback.activity, SubscriptionPaymentActivity.class);
      intent.putExtras(bundle);
      // Request code 200 is the one that onActivityResult in TestInstructionsActivity checks
      // before reloading the quiz on RESULT_OK.
      this.callback.activity.startActivityForResult(intent, 200);
      this.callback.activity.finish();
    } 
  }
}
