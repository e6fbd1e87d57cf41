/*
 * Resolves the test-submission call. Failures use the same offscreenLimit scheme as the save
 * retry: below 2 it reruns endTest through SlowWaitRunnable. At exactly 2 it resets the counter to
 * 1, closes the loading dialog and shows a two-button dialog. On success it records elapsed time,
 * finishes the activity, opens the result screen or shows a toast, broadcasts the attempt, and
 * cancels the timer.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

class SubmitResultResolver extends ResponseResolver<StatusMessage> {

    /**
     * Source of the counter, course fields and methods; timeTaken and attempt are reused unchanged
     * by every retry.
     */
    final TestActivity activity;

    final long timeTaken;

    final int attempt;

    SubmitResultResolver(TestActivity activity, Activity hostActivity, String apiName, String requestParams, long timeTaken, int attempt) {
        super(hostActivity, apiName, requestParams);
        this.activity = activity;
        this.timeTaken = timeTaken;
        this.attempt = attempt;
    }

    @Override
    public void failure(APIError error) {
        // Retry silently first, then let the user retry or cancel from a dialog
        if (activity.offscreenLimit < 2) {
            activity.runOnUiThread(new SlowWaitRunnable(this));
        } else if (activity.offscreenLimit == 2) {
            activity.offscreenLimit = 1;
            // Automatic retries skip this step, so the loading dialog is closed only before the
            // user is asked.
            LoadingDialog.dismissDialog();
            TwoButtonDialog.create(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new SlowWaitDialogCallback(this));
        }
    }

    @Override
    public void success(StatusMessage content) {
        // Integer division truncates to whole seconds: 65400 ms elapsed gives 65.
        activity.elapsedSeconds = (System.currentTimeMillis() - activity.questionStartTime) / 1000;
        LoadingDialog.dismissDialog();
        // finish() only marks the activity to close, so the startActivity and broadcast below
        // still run from it.
        activity.finish();
        // All four values must be non-empty to open the result screen; subCourseId is copied even
        // when null or empty.
        if (!TextUtils.isEmpty(activity.courseId) && !TextUtils.isEmpty(activity.quizId) && !TextUtils.isEmpty(activity.quizGuid) && !TextUtils.isEmpty(activity.quizTitle)) {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", activity.courseId);
            bundle.putString("subCourseId", activity.subCourseId);
            bundle.putString("quizId", activity.quizId);
            bundle.putString("quizGuid", activity.quizGuid);
            bundle.putString("quizName", activity.quizTitle);
            bundle.putBoolean("showPopup", true);
            bundle.putBoolean("isIncorrect", activity.incorrectTest);
            // With contentPosition -1 the content pages and position are left out of the extras.
            if (activity.contentPosition != -1) {
                bundle.putString("docsVideosList", new Gson().toJson(activity.contentPages));
                bundle.putInt("position", activity.contentPosition);
            }

            Intent resultIntent = new Intent(activity, TestResultActivity.class);
            resultIntent.putExtras(bundle);
            activity.startActivity(resultIntent);
        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }

        // Sent whether or not the result screen opened, carrying quizId as the attempted test.
        Intent attemptedIntent = new Intent("test_attempted");
        attemptedIntent.putExtra("AttemptedTestID", activity.quizId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(attemptedIntent);
        activity.cancelTimer();
    }
}
