/*
 * Retries the request from the error screen's retry button, with the failed callback's activity
 * and loader setting, and no message.
 */
package com.valmerix.activity;

import android.view.View;

class SubCourseRetryClickListener implements View.OnClickListener {
	final CourseDetailsCallback callback;

	SubCourseRetryClickListener(CourseDetailsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		callback.activity.loadCourseDetails(callback.showLoader,"");
	}
}
