package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valmerix.R;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * Handles the divided sub-category response: several groups show an expandable list, a single
 * group fills the sub-category grid directly.
 */
class CategoryGroupResolver extends ResponseResolver<ArrayList<SubCategoryDivided>> {
    final JoinNewCourseActivity activity;
    final String categoryId;

    CategoryGroupResolver(JoinNewCourseActivity joinNewCourseActivity, Activity activity1, boolean flag, String s, String s1, String s2) {
        super(activity1, flag, s, s1);
        activity = joinNewCourseActivity;
        categoryId = s2;
    }

    @Override
    public void failure(APIError apierror) {
        // Dialog is not cancelable (false); the retry callback reruns the same request with this
        // resolver's category id.
        TwoButtonDialog.create(activity)
                .showDialog("Error", apierror.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new RetryCategoryCallback(this));
    }

    @Override
    public void success(ArrayList<SubCategoryDivided> response) {
            // An empty response leaves the screen exactly as it was.
            if (response.size() == 0) {
                return;
            }

            // More than one group switches the activity into entrance mode with an expandable
            // list.
            if (response.size() > 1) {
                JoinNewCourseActivity.DividedSubCategoryAdapter dividedsubcategoryadapter = activity.new DividedSubCategoryAdapter(response);
                activity.entranceList1.setVisibility(View.VISIBLE);
                activity.entranceMode = true;
                activity.entranceList1.setOnGroupClickListener(new CategoryGroupClickListener(this));
                activity.entranceList1.setAdapter(dividedsubcategoryadapter);
                int collapseGroupPosition = 0;
                // Expands every group so all sub-categories are visible at once; exits when the
                // index reaches the group count.
                do {
                    if (collapseGroupPosition >= dividedsubcategoryadapter.getGroupCount()) {
                        return;
                    }
                    activity.entranceList1.expandGroup(collapseGroupPosition);
                    collapseGroupPosition++;
                } while (true);
            } else {
                activity.entranceList1.setVisibility(View.GONE);
                activity.entranceMode = false;
                // Single group: only its sub-category list is used, and an empty one leaves the
                // screen unchanged.
                ArrayList<Category> arraylist= response.get(0).getSubCategoryList();
                if (arraylist.size() == 0) {
                    return;
                }
                boolean flag = activity.defaultSelection;
                // Replaces sub-categories and empties the course list so stale courses from an
                // earlier pick are not shown.
                activity.subCategories.clear();
                activity.subCategories.addAll(arraylist);
                activity.courseList.clear();
                activity.emptyLayout.setVisibility(View.GONE);
                activity.courseAdapter.notifyDataSetChanged();
                int j;
                // Category id "2" gets a three-column grid; every other id gets two.
                if (categoryId.equalsIgnoreCase("2")) {
                    j = 3;
                } else {
                    j = 2;
                }
                GridLayoutManager gridlayoutmanager = new GridLayoutManager(activity, j);
                activity.subCategoryRecycler.setLayoutManager(gridlayoutmanager);
                activity.subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
                // -1 clears any previous selection in the sub-category adapter.
                activity.subCategoryAdapter.setSelectedPosition(-1);
                activity.subCategoryAdapter.notifyDataSetChanged();
            }

    }
}
