/*
 * A dialog callback that repeats the unattempted-test request for the resolver's course on the
 * negative action; the positive action does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.TwoButtonDialog;

class RetryDialogListener implements TwoButtonDialog.DialogActionListener {
    final UnAttemptedTestsResolver owner;

    RetryDialogListener(UnAttemptedTestsResolver owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        // Uses the fragment and course id kept by the resolver, so the retry sends the same course
        // as the failed request.
        owner.fragment.loadUnAttemptedTests(owner.courseId);
    }
}
