/*
 * Confirm listener for the save-failure dialog: confirming calls saveAnswer again with the time
 * and attempt held by the resolver.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class SaveAnswerRetryDialogCallback implements CommonDialog.ConfirmListener {

    final RetryFailureResolver resolver;

    SaveAnswerRetryDialogCallback(RetryFailureResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onConfirm() {
        resolver.activity.saveAnswer(resolver.timeTaken, resolver.attempt);
    }

}
