/*
 * Receives the start-quiz response for TestInstructionsActivity and decides what the screen shows
 * next. On success it stores the quiz, its infinity flag and its bundle id on the activity. It
 * then leaves for a paywall or the test, offers a second-attempt dialog, or reveals the start
 * button with the quiz details. On failure it keeps the placeholder up and wires a retry:
 * StartQuizRetryListener for no-internet errors, or the activity's OK button for other errors. The
 * listeners it creates reach the screen through its activity field and read the fields set here.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.databinding.AttemptAgainDialogBinding;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.AppUtils;

class StartQuizCallback extends ResponseResolver<StartQuiz> {

    final String quizId;
    final String courseId;
    final String quizGuid;
    final TestInstructionsActivity activity;

    /**
     * When created from startQuiz2, activity and context are the same object.
     */
    StartQuizCallback(TestInstructionsActivity activity, Activity context, String apiName, String params, String quizId, String quizGuid, String courseId) {
        super(context, apiName, params);
        this.activity = activity;
        this.quizId = quizId;
        this.quizGuid = quizGuid;
        this.courseId = courseId;
    }

    @Override
    public void failure(APIError error) {
        activity.placeholderLayout.setVisibility(View.VISIBLE);
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);
        // No-internet errors show the offline layout, and a tap on the retry text repeats the
        // request with the ids saved in this callback.
        if (error.isNoInternet()) {
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.tryAgainText.setOnClickListener(new StartQuizRetryListener(this));
            return;
        }
        // Any other error shows its message in the placeholder and turns the OK button into a
        // retry, which the activity's onClick handles by calling startQuiz2 again.
        activity.placeholderText.setText(error.getMessage());
        activity.noInternetLayout.setVisibility(View.GONE);
        activity.okButton.setText(R.string.retry);
        activity.okButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void success(StartQuiz startQuiz) {
        // These are stored first because onStartQuizClicked, checkOneTimeAttempt and the paywall
        // bundles read these activity fields later.
        activity.quiz = startQuiz;
        activity.isInfinity = startQuiz.isInfinity();
        activity.bundleId = startQuiz.getCurrentBundleId();
        // Practice quizzes skip the instructions: a locked but purchasable one goes to the
        // subscription screen with request code 200, otherwise the test opens directly, and the
        // activity finishes in both cases.
        if (startQuiz.isPractice()) {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);
            if (!startQuiz.isAccessible() && startQuiz.isPurchasable()) {
                AppUtils.logInfinityScreenView(activity, "Test Instructions Screen paid test");
                Bundle bundle = new Bundle();
                bundle.putString("courseId", startQuiz.getCourseId());
                bundle.putString("catId", activity.catId);
                bundle.putString("catName", activity.catName);
                // An empty source from the launching intent falls back to the label Paid Test.
                bundle.putString("source", TextUtils.isEmpty(activity.source) ? "Paid Test" : activity.source);
                bundle.putString("id", "qid=" + startQuiz.getId());
                bundle.putInt("bundleId", activity.bundleId);
                bundle.putBoolean("isInfinity", activity.isInfinity);
                Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 200);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("sourceType", activity.sourceType);
                bundle.putString("sourceId", activity.sourceId);
                bundle.putString("quizGuid", startQuiz.getGuid());
                bundle.putString("courseId", startQuiz.getCourseId());
                // The intent's subCourseId wins unless it is empty or "0" in any case; for example
                // "0" sends the quiz's own subCourseId instead.
                bundle.putString("subCourseId", !TextUtils.isEmpty(activity.subCourseId) && !activity.subCourseId.equalsIgnoreCase("0") ? activity.subCourseId : startQuiz.getSubCourseId());
                Intent intent = new Intent(activity, TestActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
            activity.finish();
        } else if (startQuiz.isSecondAttempt()) {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);
            activity.startQuizLayout.setVisibility(View.GONE);
            activity.populateQuizDetails(startQuiz);
            AttemptAgainDialogBinding attemptAgainDialogBinding = AttemptAgainDialogBinding.inflate(activity.getLayoutInflater());
            // Resource id 0 clears the text's drawables for subscribers, who go straight to the
            // attempt check rather than the paywall.
            if (activity.session.hasActiveSubscription()) {
                attemptAgainDialogBinding.attemptAgainText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            attemptAgainDialogBinding.attemptAgainText.setOnClickListener(new AttemptAgainListener(this, startQuiz));
            attemptAgainDialogBinding.resultCard.setOnClickListener(new ViewResultListener(this, startQuiz));
            activity.dialog = new AlertDialog.Builder(activity).setView(attemptAgainDialogBinding.getRootView()).setCancelable(true).create();
            // Cancelling the dialog leaves through onBackPressed instead of revealing the hidden
            // start button.
            activity.dialog.setOnCancelListener(new CancelListener(this));
            // The dialog and its analytics event are skipped when the activity is already
            // finishing or destroyed, since no window can be shown for it then.
            if (!(activity.isFinishing() || activity.isDestroyed())) {
                activity.analytics.logEvent("TestScr_practice_popup_view", null);
                activity.dialog.show();
            }
            // Let other screens know this test has already been attempted
            Intent broadcastIntent = new Intent("test_attempted");
            // The broadcast goes out even when the dialog is skipped, and it carries the quizId
            // this callback was built with.
            broadcastIntent.putExtra("AttemptedTestID", quizId);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent);
        } else {
            // In the normal case the start button is revealed, and a tap on it is handled by
            // onStartQuizClicked.
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);
            activity.startQuizLayout.setVisibility(View.VISIBLE);
            activity.populateQuizDetails(startQuiz);
        }
    }

    static class CancelListener implements DialogInterface.OnCancelListener {
        final StartQuizCallback callback;

        CancelListener(StartQuizCallback startQuizCallback) {
            callback = startQuizCallback;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            callback.activity.onBackPressed();
        }
    }
}
