/*
 * Handles failure of the save-answer request by calling TestActivity.saveAnswer again with the
 * same time and attempt. It shares activity.offscreenLimit with SaveAnswerRetryRunnable as a retry
 * counter. Below 2, each failure schedules an automatic retry that increments the counter. At
 * exactly 2 it resets the counter to 1 and shows a retry dialog. Success needs no action.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class RetryFailureResolver extends ResponseResolver<StatusMessage> {

    /**
     * Resolver state that both retry paths pass back unchanged to saveAnswer.
     */
    final TestActivity activity;

    final long timeTaken;

    final int attempt;

    RetryFailureResolver(TestActivity activity, Activity hostActivity, String apiName, String requestParams, long timeTaken, int attempt) {
        super(hostActivity, apiName, requestParams);
        this.activity = activity;
        this.timeTaken = timeTaken;
        this.attempt = attempt;
    }

    @Override
    public void failure(APIError error) {
        // Retry silently first, then let the user retry from a dialog
        if (activity.offscreenLimit < 2) {
            // Starting from 0, two failures retry automatically (0→1, 1→2); the third finds 2 and
            // shows the dialog.
            activity.runOnUiThread(new SaveAnswerRetryRunnable(this));
        } else if (activity.offscreenLimit == 2) {
            // Resetting to 1 allows one more automatic retry after a dialog retry before the
            // dialog returns.
            activity.offscreenLimit = 1;
            CommonDialog.newInstance(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), false, new SaveAnswerRetryDialogCallback(this));
        }
    }

    @Override
    public void success(StatusMessage message) {
    }

}
