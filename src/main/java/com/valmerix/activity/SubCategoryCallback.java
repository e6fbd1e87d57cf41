/*
 * Lays out the sub-categories for a selection type in one of two modes, chosen by how many groups
 * the reply holds. Several groups go into SearchActivity's expandable entranceExamList, with every
 * group expanded and isDividedList set. A single group fills the shared subCategories list, which
 * is shown as a grid. CourseSubCategoryCallback later reads isDividedList to hide or restore the
 * expandable list, and selectionType is kept so a failed call can be repeated.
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

class SubCategoryCallback extends ResponseResolver<ArrayList<SubCategoryDivided>> {

    final SearchActivity searchActivity;
    final String selectionType;

    SubCategoryCallback(SearchActivity activity, Activity context, boolean showProgress,
                        String apiName, String params, String selType) {
        super(context, showProgress, apiName, params);
        this.searchActivity = activity;
        this.selectionType = selType;
    }

    @Override
    public void success(ArrayList<SubCategoryDivided> subCategory) {
        // An empty reply leaves the screen as it is.
        if (subCategory.size() == 0) {
            return;
        }

        if (subCategory.size() > 1) {
            // An inner-class adapter created on the activity instance, holding all the groups.
            SearchActivity.SubCategoryDividedAdapter subCategoryDividedAdapter = searchActivity.new SubCategoryDividedAdapter(subCategory);
            searchActivity.entranceExamList.setVisibility(View.VISIBLE);
            searchActivity.isDividedList = true;
            searchActivity.entranceExamList.setOnGroupClickListener(new SubCategoryGroupClickListener(this));
            searchActivity.entranceExamList.setAdapter(subCategoryDividedAdapter);
            // Expands each group so all entries are visible without tapping.
            for (int i = 0; i < subCategoryDividedAdapter.getGroupCount(); i++) {
                searchActivity.entranceExamList.expandGroup(i);
            }
        } else {
            searchActivity.entranceExamList.setVisibility(View.GONE);
            searchActivity.isDividedList = false;
            ArrayList<Category> categories = subCategory.get(0).getSubCategoryList();
            // A single group with no categories changes nothing further, although the expandable
            // list has already been hidden and the flag cleared.
            if (categories.size() == 0) {
                return;
            }

            boolean defaultSelection = searchActivity.defaultSelection;

            searchActivity.subCategories.clear();
            searchActivity.subCategories.addAll(categories);
            searchActivity.categoryCourses.clear();
            searchActivity.emptyLayout.setVisibility(View.GONE);
            searchActivity.courseAdapter.notifyDataSetChanged();
            // Two columns by default, or three when selectionType is "2" (compared ignoring case).
            int spanCount = 2;
            if (selectionType.equalsIgnoreCase("2"))
                spanCount = 3;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(searchActivity, spanCount);
            searchActivity.subCategoryList.setLayoutManager(gridLayoutManager);
            searchActivity.subCategoryList.setItemAnimator(new DefaultItemAnimator());
            // The new entries start with no highlighted item.
            searchActivity.subCategoryAdapter.setSelectedPosition(-1);
            searchActivity.subCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(APIError error) {
        TwoButtonDialog.create(searchActivity)
                .showDialog("Error", error.getMessage(),
                        searchActivity.getString(R.string.retry), searchActivity.getString(R.string.cancel),
                        false,
                        new SubCategoryRetryListener(this));
    }
}
