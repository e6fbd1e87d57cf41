/*
 * Listener for the submit-failure dialog. The positive action does nothing. The negative action
 * calls endTest again with the resolver's time and attempt, passing the loading string as its
 * message.
 */
package com.valmerix.activity;

import com.valmerix.R;
import com.valmerix.commondialog.TwoButtonDialog;

class SlowWaitDialogCallback implements TwoButtonDialog.DialogActionListener {

    final SubmitResultResolver resolver;

    SlowWaitDialogCallback(SubmitResultResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        resolver.activity.endTest(resolver.timeTaken, resolver.attempt, resolver.activity.getString(R.string.loading));
    }

}
