/*
 * Confirm handler for the error dialog. It resends the same timeSpent without touching
 * pendingCount, which the dialog path has already reset to 1.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class RetryDialogCallback implements CommonDialog.ConfirmListener
{
    final ResponseRetryResolver outer;

    RetryDialogCallback(ResponseRetryResolver outerThis) {
        this.outer=outerThis;
    }

    @Override
    public void onConfirm()
    {
        outer.activity.saveTimeSpent(outer.timeSpent);
    }
}
