/*
 * Retries the request from the no-internet prompt, reusing the failed callback's activity and
 * loader setting, with no message.
 */
package com.valmerix.activity;

import android.view.View;

class NoInternetRetryListener implements View.OnClickListener {
	final CourseDetailsCallback callback;

	NoInternetRetryListener(CourseDetailsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		callback.activity.loadCourseDetails(callback.showLoader,"");
	}
}
