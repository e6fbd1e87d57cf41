/*
 * Handles the answer to a course-details request for SubCourseActivity by reading and writing that
 * activity's views and fields directly. If a request fails while nothing is shown yet, it retries
 * once through SlowLoadRunnable. If it fails again, it shows an error with a retry control. On
 * success it flags the content just viewed or the test just attempted, saves the data for enrolled
 * users and rebuilds the screen.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.google.gson.Gson;

class CourseDetailsCallback extends ResponseResolver<CourseDetailsObject>
{
	final SubCourseActivity activity;
	/**
	 * Passed into every retry so that a retried request keeps the same loader behaviour.
	 */
	final boolean showLoader;

	CourseDetailsCallback(SubCourseActivity activity, Activity a, String screen, String params, boolean showLoader) {
		super(a, screen, params);
		this.activity = activity;
		this.showLoader = showLoader;
	}


	@Override
	public void failure(final APIError error) {
		if(activity.courseDetails==null){
			// loadAttempts starts at 1: the first failure posts a retry that raises it to 2, and
			// the second failure shows the error and resets it to 1.
			if(activity.loadAttempts<2)
				activity.runOnUiThread(new SlowLoadRunnable(this));
			else if(activity.loadAttempts==2){
				activity.progressWheel.stopSpinning();
				activity.progressWheel.setVisibility(View.GONE);
				activity.loadAttempts = 1;
				activity.placeholderLayout.setVisibility(View.VISIBLE);
				if(error.isNoInternet()) {
					activity.noInternetLayout.setVisibility(View.VISIBLE);
					activity.tryAgainText.setVisibility(View.VISIBLE);
					activity.tryAgainText.setOnClickListener(new NoInternetRetryListener(this));
				} else {
					activity.placeholderText.setText(error.getMessage());
					activity.noInternetLayout.setVisibility(View.GONE);
					activity.retryButton.setText(R.string.retry);
					activity.retryButton.setVisibility(View.VISIBLE);
					activity.retryButton.setOnClickListener(new SubCourseRetryClickListener(this));
				}
			}
		} else {
			// Cached details stay on screen, so only the spinner is stopped.
			activity.progressWheel.stopSpinning();
			activity.progressWheel.setVisibility(View.GONE);
		}
	}

	@Override
	public void success(CourseDetailsObject responseData) {
		activity.placeholderLayout.setVisibility(View.GONE);
		activity.progressWheel.setVisibility(View.GONE);
		activity.progressWheel.stopSpinning();
		if(responseData.getStatus()==200)
			return;

		Gson gson = new Gson();
		String latestCourseDetails = gson.toJson(responseData);
		// Gson writes a null object as "null", so with nothing stored the two strings always
		// differ.
		String storedCourseDetails = gson.toJson(activity.courseDetails);
		if(!storedCourseDetails.equals(latestCourseDetails)){
			// Only the first match is flagged, since both branches break.
			for(int i=0;i<responseData.getCourseContentList().size();i++){
				if(responseData.getCourseContentList().get(i).getType()==1){
					if(responseData.getCourseContentList().get(i).getConId() == activity.viewedContentId){
						responseData.getCourseContentList().get(i).setReadStatus("1");
						break;
					}
				}
				else if(responseData.getCourseContentList().get(i).getQuizId()!=null && responseData.getCourseContentList().get(i).getQuizId().equals(activity.attemptedTestId)) {
					responseData.getCourseContentList().get(i).setIsAttempted(true);
					break;
				}
			}

			if(activity.isEnrolled)
				activity.saveCourseDetails(responseData);
			activity.showCourseDetails(responseData);
		}
	}
}
