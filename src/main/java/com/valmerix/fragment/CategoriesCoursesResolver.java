/*
 * Handles the reply to the request issued by EnrollCoursesFragment.loadCategoriesCourses and
 * writes the returned courses straight into the fragment's shared course list, empty view and
 * separator. On failure it shows a retry dialog, and the dialog's listener sends the same request
 * again using the category ids and name kept here.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class CategoriesCoursesResolver extends ResponseResolver<ArrayList<Course>> {
    final String categoryName;
    /**
     * Kept so CategoriesCoursesRetryListener can call loadCategoriesCourses again with identical
     * arguments.
     */
    final String categoryIds;
    final EnrollCoursesFragment fragment;

    CategoriesCoursesResolver(EnrollCoursesFragment fragment, Activity activity, boolean showLoader, String apiName, String params, String catName, String ids) {
        super(activity, showLoader, apiName, params);
        this.fragment = fragment;
        categoryName = catName;
        categoryIds = ids;
    }

    @Override
    public void failure(APIError error) {
        // The dialog needs an attached activity and string resources, so nothing is shown once the
        // fragment is no longer added.
        if (fragment.isAdded()) {
            TwoButtonDialog.create(fragment.getActivity()).showDialog("Error", error.getMessage(), fragment.getString(R.string.retry), fragment.getString(R.string.cancel), false, new CategoriesCoursesRetryListener(this));
        }
    }

    @Override
    public void success(ArrayList<Course> courses) {
        if (!fragment.isAdded()) return;
        // A non-empty reply replaces the list instead of appending to it. An empty reply clears
        // the list and shows the empty view, with categoryName filled into its message.
        if (courses.size() != 0) {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.separator.setVisibility(View.GONE);
            fragment.courses.clear();
            fragment.courses.addAll(courses);
        }
        else {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.emptyText.setText(fragment.getString(R.string.courses_not_added_yet, categoryName));
            fragment.courses.clear();
        }
        // The adapter is notified in both branches because the list changes either way.
        fragment.courseAdapter.notifyDataSetChanged();
    }
}
