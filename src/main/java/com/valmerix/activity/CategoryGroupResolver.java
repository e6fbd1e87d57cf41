/*
 * Handles the response that lists the subcategory groups of one category, and rebuilds the
 * JoinNewCourseActivity screen from it by writing straight into the activity's fields. More than
 * one group puts the screen in entrance mode, with every group expanded in entranceList1. A single
 * group fills subCategories and shows them in a grid. On failure a two-button dialog is shown, and
 * its RetryCategoryCallback reloads the same category.
 */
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

class CategoryGroupResolver extends ResponseResolver<ArrayList<SubCategoryDivided>> {
    final JoinNewCourseActivity activity;
    /**
     * Used to choose the grid span, and read by RetryCategoryCallback to reload the same category.
     */
    final String categoryId;

    CategoryGroupResolver(JoinNewCourseActivity joinNewCourseActivity, Activity context, boolean showLoader, String apiName, String params, String categoryId) {
        super(context, showLoader, apiName, params);
        activity = joinNewCourseActivity;
        this.categoryId = categoryId;
    }

    @Override
    public void failure(APIError error) {
        TwoButtonDialog.create(activity)
                .showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new RetryCategoryCallback(this));
    }

    @Override
    public void success(ArrayList<SubCategoryDivided> response) {
            // An empty response leaves every list and view as it was.
            if (response.size() == 0) {
                return;
            }

            if (response.size() > 1) {
                JoinNewCourseActivity.DividedSubCategoryAdapter dividedAdapter = activity.new DividedSubCategoryAdapter(response);
                activity.entranceList1.setVisibility(View.VISIBLE);
                activity.entranceMode = true;
                activity.entranceList1.setOnGroupClickListener(new CategoryGroupClickListener(this));
                activity.entranceList1.setAdapter(dividedAdapter);
                // Expands groups 0 to getGroupCount() - 1 in turn, then returns; with 3 groups it
                // expands 0, 1 and 2 and exits when groupPosition reaches 3.
                int groupPosition = 0;
                do {
                    if (groupPosition >= dividedAdapter.getGroupCount()) {
                        return;
                    }
                    activity.entranceList1.expandGroup(groupPosition);
                    groupPosition++;
                } while (true);
            } else {
                activity.entranceList1.setVisibility(View.GONE);
                activity.entranceMode = false;
                // Only the first element is read, because this branch runs only when the response
                // holds exactly one group.
                ArrayList<Category> subCategoryList= response.get(0).getSubCategoryList();
                // An empty group returns after entranceList1 is already hidden but before
                // subCategories is replaced, so the previous subcategories stay in the list.
                if (subCategoryList.size() == 0) {
                    return;
                }
                activity.subCategories.clear();
                activity.subCategories.addAll(subCategoryList);
                activity.courseList.clear();
                activity.emptyLayout.setVisibility(View.GONE);
                activity.courseAdapter.notifyDataSetChanged();
                int spanCount;
                // Category id "2", in any letter case, gets three grid columns; every other id
                // gets two.
                if (categoryId.equalsIgnoreCase("2")) {
                    spanCount = 3;
                } else {
                    spanCount = 2;
                }
                GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
                activity.subCategoryRecycler.setLayoutManager(layoutManager);
                activity.subCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
                // Passes -1 as the selected position, replacing any index that
                // CourseSubCategoryResolver set for the previous list.
                activity.subCategoryAdapter.setSelectedPosition(-1);
                activity.subCategoryAdapter.notifyDataSetChanged();
            }

    }
}
