/*
 * Handles the category-courses reply by updating CategoryCourseActivity's views and list directly.
 * Success replaces the list contents and shows or hides the course list. Failure shows either a
 * no-internet panel with tap-to-retry or an error dialog whose RetryListener can reload using the
 * stored catId.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class CategoryCoursesResolver extends ResponseResolver<ArrayList<Course>> {
    /**
     * Kept so every retry path asks for the same category as the original request.
     */
    final String catId;
    final CategoryCourseActivity activity;

    CategoryCoursesResolver(CategoryCourseActivity activity, Activity context, String requestType, String requestData, String catId) {
        super(context, requestType, requestData);
        this.activity = activity;
        this.catId = catId;
    }

    @Override
    public void success(ArrayList<Course> courses) {
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);
        activity.swipeRefresh.setRefreshing(false);
        activity.placeholderLayout.setVisibility(View.GONE);
        // Cleared first so a refresh replaces old entries instead of appending to them. With an
        // empty reply the list stays empty and the course layout is hidden.
        activity.courses.clear();
        if (courses.size() != 0) {
            activity.courses.addAll(courses);
            activity.adapter.notifyDataSetChanged();
            activity.coursesLayout.setVisibility(View.VISIBLE);
        } else {
            activity.coursesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(APIError error) {
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);
        activity.placeholderLayout.setVisibility(View.VISIBLE);
        activity.swipeRefresh.setRefreshing(false);
        // A network outage shows the no-internet panel. Any other error puts its message in the
        // placeholder text and hides that panel.
        if (error.isNoInternet()) {
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            // setOnClickListener replaces the previous listener, so repeated failures leave one
            // retry handler, not several.
            activity.tryAgainText.setOnClickListener(view -> retryLoad(catId, view));
        } else {
            activity.placeholderText.setText(error.getMessage());
            activity.noInternetLayout.setVisibility(View.GONE);
            TwoButtonDialog.create(activity).showDialog("Error", error.getMessage(),
                    activity.getString(R.string.retry),
                    activity.getString(R.string.cancel),
                    false,
                    new RetryListener(this));
        }
    }

    private void retryLoad(String catId, View view) {
        activity.loadCourses(catId);
    }
}
