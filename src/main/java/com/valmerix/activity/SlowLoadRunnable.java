/*
 * Makes the automatic second attempt: it raises loadAttempts from 1 to 2, then reloads with a
 * waiting message.
 */
package com.valmerix.activity;

class SlowLoadRunnable implements Runnable {
	final CourseDetailsCallback callback;

	SlowLoadRunnable(CourseDetailsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.loadAttempts++;
		callback.activity.loadCourseDetails(callback.showLoader,"This is taking a bit longer, please wait...");
	}
}
