/*
 * Callback for ContentPageActivity requests that are retried through saveTimeSpent; success does
 * nothing. Failures while pendingCount is below 3 retry quietly through RetryRunnable. At exactly
 * 3, the count drops back to 1 and an error dialog offers a manual retry through
 * RetryDialogCallback. For example, starting at 1, two failures retry silently and bump the count
 * to 3, and the third failure shows the dialog.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import okhttp3.ResponseBody;

class ResponseRetryResolver extends ResponseResolver<ResponseBody>
{
    final ContentPageActivity activity;
    final long timeSpent;

    ResponseRetryResolver(ContentPageActivity activity, Activity ac, String message, String logParams, long timeSpent) {
        super(ac, message, logParams);
        this.activity = activity;
        this.timeSpent = timeSpent;
    }

    @Override
    public void success(ResponseBody loginResponse) {}

    @Override
    public void failure(APIError error)
    {
        // retry silently first, then let the user retry from a dialog
        if(activity.pendingCount < 3)
        {
            activity.runOnUiThread(new RetryRunnable(this));
        } else if (activity.pendingCount == 3)
        {
            activity.pendingCount = 1;
            CommonDialog commonDialog = CommonDialog.newInstance(activity);
            commonDialog.showColoredDialog("Error", error.getMessage(),
                    activity.getString(R.string.retry), true, new RetryDialogCallback(this) , activity.isDarkMode);
        }
    }
}
