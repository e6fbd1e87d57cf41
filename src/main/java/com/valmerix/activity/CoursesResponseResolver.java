/*
 * Handles the list of courses for a category by filling JoinNewCourseActivity's course list or
 * showing its empty layout. On failure it offers a reload through RetryCoursesCallback.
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

class CoursesResponseResolver extends ResponseResolver<ArrayList<Course>> {
    final JoinNewCourseActivity activity;
    final String categoryName;
    final String categoryId;

    CoursesResponseResolver(JoinNewCourseActivity joinNewCourseActivity, Activity context, boolean showLoader, String apiName, String params, String categoryName, String categoryId) {
        super(context, showLoader, apiName, params);
        activity = joinNewCourseActivity;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    @Override
    public void failure(APIError error) {
        TwoButtonDialog.create(activity).showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new RetryCoursesCallback(this));
    }

    @Override
    public void success(ArrayList<Course> courses) {
        // A non-empty result replaces the list and titles the screen; for example, a categoryName
        // of Physics gives "All Physics Courses".
        if (courses.size() != 0) {
            activity.welcomeText.setText(String.format("All %s Courses", categoryName));
            activity.emptyLayout.setVisibility(View.GONE);
            activity.separator.setVisibility(View.GONE);
            activity.courseList.clear();
            activity.courseList.addAll(courses);
        } else {
            // An empty result shows the empty layout, with categoryName formatted into the
            // courses_not_added_yet string, and clears any earlier courses.
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.emptyText.setText(activity.getString(R.string.courses_not_added_yet, categoryName));
            activity.courseList.clear();
        }

        // The adapter is notified in both branches because courseList was cleared either way.
        activity.courseAdapter.notifyDataSetChanged();
    }
}
