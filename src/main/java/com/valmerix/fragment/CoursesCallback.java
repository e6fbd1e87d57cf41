/*
 * Handles the result of the category course request that LearnCoursesFragment.loadCourses
 * enqueues, and writes straight into that fragment's package-private fields. On failure it shows
 * the fragment's placeholder. With no internet, that is a no-internet layout whose try-again text
 * re-runs loadCourses for the same category; otherwise it shows the error text and a two-button
 * dialog wired to CoursesRetryDialogListener. On success it merges unseen courses into both of the
 * fragment's lists, shows the filter row only when both kinds of course are present, and refreshes
 * the adapter.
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

class CoursesCallback extends ResponseResolver<ArrayList<Course>> {

    /**
     * Package-private so CoursesRetryDialogListener can reach the fragment and the category id to
     * reload.
     */
    final LearnCoursesFragment fragment;
    final String categoryId;

    CoursesCallback(LearnCoursesFragment fragment, Activity context, String key, String params, String categoryId) {
        super(context, key, params);
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    private void retryLoad(String catId, View v) {
        fragment.loadCourses(catId);
    }

    @Override
    public void failure(APIError error) {
        // Nothing is touched once the fragment is detached, because getString and getActivity need
        // an attached fragment.
        if(fragment.isAdded()) {
            fragment.binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
            if (error.isNoInternet()) {
                fragment.binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                fragment.binding.placeholder.tryAgainText.setOnClickListener(v -> retryLoad(categoryId,v));
            } else {
                fragment.binding.placeholder.placeholderText.setText(error.getMessage());
                fragment.binding.placeholder.noInternetLayout.setVisibility(View.GONE);

                TwoButtonDialog.create(fragment.getActivity()).showDialog("Error", error.getMessage(),
                        fragment.getString(R.string.retry), fragment.getString(R.string.cancel), false,
                        new CoursesRetryDialogListener(this));
            }
        }
    }

    @Override
    public void success(ArrayList<Course> courseList) {
        fragment.binding.placeholder.rootLayout.setVisibility(View.GONE);
        // An empty result only hides the placeholder; the lists, filter row and adapter stay as
        // they were.
        if(courseList.size() == 0)
        {
            return;
        }

        // Skip courses already shown, matched by title or equality
        ArrayList<Course> toAdd = new ArrayList<>();
        // Each incoming course is compared with every entry in fragment.courses, the list the
        // adapter currently shows.
        for (Course course : courseList) {
            boolean found = false;
            for (Course old : fragment.courses) {
                if (old.getTitle().equals(course.getTitle()) || old.equals(course)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                toAdd.add(course);
            }
        }
        // The same items go into both lists so that a later All filter, which rebuilds courses
        // from allCourses, still includes them.
        fragment.courses.addAll(toAdd);
        fragment.allCourses.addAll(toAdd);

        boolean hasInfinity = false, hasPartner = false;
        // For example, two infinity courses and one partner course set both flags and show the
        // row, while three infinity courses leave hasPartner false and hide it.
        for(Course course: fragment.allCourses) {
            if (course.isInfinity())
                hasInfinity = true;
            else
                hasPartner = true;
        }

        // Filters only make sense when both kinds of course are present
        if (!hasInfinity || !hasPartner) {
            fragment.binding.filterLayout.setVisibility(View.GONE);
        }else{
            fragment.binding.filterLayout.setVisibility(View.VISIBLE);
        }


        // Required because the adapter holds fragment.courses by reference and is not told about
        // the addAll.
        fragment.adapter.notifyDataSetChanged();
    }
}
