/*
 * Applies the grouped sub-category reply for one main category to EnrollCoursesFragment. More than
 * one group fills the fragment's first expandable list with every group expanded and sets
 * hasGroups. A single group is flattened into the fragment's sub-category grid, and the course
 * list is cleared. Failures show a retry dialog wired to DividedRetryListener.
 */
package com.valmerix.fragment;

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

class DividedSubCategoriesResolver extends ResponseResolver<ArrayList<SubCategoryDivided>> {
    final String mainCategoryId;
    final EnrollCoursesFragment fragment;

    DividedSubCategoriesResolver(EnrollCoursesFragment fragment, Activity activity, boolean showLoader, String apiName, String params, String mainCategoryId) {
        super(activity, showLoader, apiName, params);
        this.fragment = fragment;
        this.mainCategoryId = mainCategoryId;
    }

    @Override
    public void failure(APIError error) {
        if (fragment.isAdded()) {
            TwoButtonDialog.create(fragment.getActivity()).showDialog("Error", error.getMessage(), fragment.getString(R.string.retry), fragment.getString(R.string.cancel), false, new DividedRetryListener(this));
        }
    }

    /**
     * An empty reply leaves the screen untouched, and so does a single group whose category list
     * is empty.
     */
    public void success(ArrayList<SubCategoryDivided> subCategoryDividedList) {
        if (subCategoryDividedList.size() != 0) {
            if (subCategoryDividedList.size() > 1) {
                EnrollCoursesFragment.SubCategoryGroupAdapter listAdapter = fragment.new SubCategoryGroupAdapter(subCategoryDividedList);
                fragment.examListOne.setVisibility(View.VISIBLE);
                fragment.hasGroups = true;
                // Returning true consumes group clicks, so the expanded groups cannot be
                // collapsed.
                fragment.examListOne.setOnGroupClickListener((expandableListView, view, i, l) -> true);
                fragment.examListOne.setAdapter(listAdapter);
                for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                    fragment.examListOne.expandGroup(i);
                }
            }
            else {
                fragment.examListOne.setVisibility(View.GONE);
                fragment.hasGroups = false;
                ArrayList<Category> list = subCategoryDividedList.get(0).getSubCategoryList();
                if (list.size() == 0) {
                    return;
                }
                boolean firstLoad = fragment.defaultSelection;
                fragment.subCategories.clear();
                fragment.subCategories.addAll(list);
                fragment.courses.clear();
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.courseAdapter.notifyDataSetChanged();
                // Main category "2" gets three columns and any other gets two. For example, the
                // fragment's Class 1 - Class 12 tile requests id "2" and so gets a three-wide
                // grid, the same span the back-key handler restores for that name.
                int spanCount = mainCategoryId.equalsIgnoreCase("2") ? 3 : 2;
                GridLayoutManager manager = new GridLayoutManager(fragment.getActivity(), spanCount);
                fragment.subCategoryList.setLayoutManager(manager);
                fragment.subCategoryList.setItemAnimator(new DefaultItemAnimator());
                // A selection of -1 means nothing is selected, and SubCategoryAdapter binds that
                // as wide grid cells rather than compact strip chips.
                fragment.subCategoryAdapter.setSelectedPosition(-1);
                fragment.subCategoryAdapter.notifyDataSetChanged();
            }
        }
    }
}
