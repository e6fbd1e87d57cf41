package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

/**
 * Dialog callbacks for a failed unattempted-test request.
 */
class RetryDialogListener implements TwoButtonDialog.DialogActionListener {
	final UnAttemptedTestResolver resolver;
	
	RetryDialogListener(UnAttemptedTestResolver resolver) {
		this.resolver = resolver;
	}
	
	@Override
	public void onPositive() {
	
	}
	
	/**
	 * Only the negative button retries, reloading the same course the failed resolver held.
	 */
	@Override
	public void onNegative() {
		resolver.activity.loadUnAttemptedTests(resolver.courseId);
	}
	
}
