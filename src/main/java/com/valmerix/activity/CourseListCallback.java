/*
 * Receives the course list for one category and writes it into SearchActivity's shared
 * categoryCourses list, which courseAdapter displays. Both success branches end by notifying that
 * adapter. On failure it opens an error dialog whose listener reads categoryId and categoryName
 * back from this object to run the same load again.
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

class CourseListCallback extends ResponseResolver<ArrayList<Course>> {

    /**
     * Kept so CourseListRetryListener can repeat the request for the same category.
     */
    final String categoryName;
    final String categoryId;
    final SearchActivity searchActivity;

    CourseListCallback(SearchActivity activity, Activity context, boolean showProgress, String apiName, String params, String name, String id) {
        super(context, showProgress, apiName, params);
        this.searchActivity = activity;
        this.categoryName = name;
        this.categoryId = id;
    }

    @Override
    public void success(ArrayList<Course> courses) {
        // An empty reply shows the empty layout with a message naming the category, and clears the
        // old courses so the adapter shows none.
        if (courses.size() == 0) {
            searchActivity.emptyLayout.setVisibility(View.VISIBLE);
            searchActivity.emptyView.setText(searchActivity.getString(R.string.courses_not_added_yet, categoryName));
            searchActivity.categoryCourses.clear();
        } else {
            // A non-empty reply sets the heading, for example "All Physics Courses", and replaces
            // the list contents in place.
            searchActivity.welcomeText.setText(String.format("All %s Courses", categoryName));
            searchActivity.emptyLayout.setVisibility(View.GONE);
            searchActivity.separatorView.setVisibility(View.GONE);
            searchActivity.categoryCourses.clear();
            searchActivity.categoryCourses.addAll(courses);
        }

        searchActivity.courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void failure(APIError e) {
        TwoButtonDialog.create(searchActivity)
                .showDialog("Error", e.getMessage(),
                        searchActivity.getString(R.string.retry), searchActivity.getString(R.string.cancel),
                        false,
                        new CourseListRetryListener(this));
    }
}
