/*
 * Reacts to the error dialog raised when loading unattempted tests fails; its negative action
 * re-requests the tests for the same course through the activity.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

class UnAttemptedTestRetryListener implements TwoButtonDialog.DialogActionListener {
	final UnAttemptedTestResolver resolver;
	
	UnAttemptedTestRetryListener(UnAttemptedTestResolver resolver) {
		this.resolver = resolver;
	}
	
	@Override
	public void onPositive() {
	
	}
	
	@Override
	public void onNegative() {
		resolver.activity.loadUnAttemptedTests(resolver.courseId);
	}
	
}
