/*
 * Interprets the reply to loadSubCategories, whose shape decides what the fragment shows next. The
 * first item is checked in a fixed order. A non-empty course id makes the reply a course list. A
 * non-empty category id makes it one more level of child categories. A status of 200 means nothing
 * lies deeper, so the join-course screen opens. In the first two cases, the list the user tapped
 * in is switched to a selected strip or grid at the kept position before the new data goes into
 * the fragment's shared lists.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseSubCategory;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class EnrollSubCategoriesResolver extends ResponseResolver<ArrayList<CourseSubCategory>> {
    final String categoryName;
    final String categoryId;
    final EnrollCoursesFragment fragment;
    /**
     * List position of the tapped item. It is -1 when the request came from a search category
     * chip, in which case no item ends up marked as selected.
     */
    final int position;

    EnrollSubCategoriesResolver(EnrollCoursesFragment fragment, Activity activity, boolean showLoader, String apiName, String params, int position, String id, String catName) {
        super(activity, showLoader, apiName, params);
        this.fragment = fragment;
        this.position = position;
        categoryId = id;
        categoryName = catName;
    }

    @Override
    public void failure(APIError error) {
        if (fragment.isAdded()) {
            TwoButtonDialog.create(fragment.getActivity()).showDialog("Error", error.getMessage(), fragment.getString(R.string.retry), fragment.getString(R.string.cancel), false, new EnrollRetryListener(this));
        }
    }

    public void success(ArrayList<CourseSubCategory> subCategories) {
        if (subCategories.size() != 0) {
            // Only the first element is inspected, and the rest are read the same way. If the
            // first element matches none of the three cases, nothing changes.
            if (!TextUtils.isEmpty(subCategories.get(0).getCourseId())) {
                fragment.mainScroll.setVisibility(View.VISIBLE);
                if (fragment.hasGroups) {
                    fragment.examListOne.setVisibility(View.GONE);
                }
                // A tap inside the child level keeps that level as a two-column grid. Otherwise
                // the tap came from the sub-category level, which collapses to a horizontal strip
                // scrolled to the selection.
                if (fragment.childCategories.size() != 0) {
                    GridLayoutManager manager = new GridLayoutManager(fragment.getActivity(), 2);
                    fragment.childCategoryList.setLayoutManager(manager);
                    fragment.childCategoryList.scrollToPosition(position);
                    fragment.childCategoryAdapter.setSelectedPosition(position);
                    fragment.childCategoryAdapter.notifyDataSetChanged();
                }
                else if (fragment.subCategories.size() != 0) {
                    LinearLayoutManager manager = new LinearLayoutManager(fragment.getActivity());
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    fragment.subCategoryList.setLayoutManager(manager);
                    fragment.subCategoryList.scrollToPosition(position);
                    fragment.subCategoryAdapter.setSelectedPosition(position);
                    fragment.subCategoryAdapter.notifyDataSetChanged();
                }
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.courses.clear();
                for (CourseSubCategory subCategory : subCategories) {
                    // Each item is copied into a Course with its title, image, course id, name,
                    // document, video and quiz counts, and enrolled value.
                    fragment.courses.add(new Course(subCategory.getTitle(), subCategory.getImage(), subCategory.getCourseId(), subCategory.getName(), subCategory.getDocCount(), subCategory.getVidCount(), subCategory.getQuizCount(), subCategory.getEnrolled()));
                }
                fragment.courseAdapter.notifyDataSetChanged();
                // Scrolls the course area back to the top so the new list is seen from its start.
                fragment.mainScroll.scrollTo(0, 0);
            }
            else if (!TextUtils.isEmpty(subCategories.get(0).getId())) {
                fragment.mainScroll.setVisibility(View.VISIBLE);
                if (fragment.hasGroups) {
                    fragment.examListOne.setVisibility(View.GONE);
                }
                if (fragment.childCategories.size() != 0) {
                    GridLayoutManager manager = new GridLayoutManager(fragment.getActivity(), 2);
                    fragment.childCategoryList.setLayoutManager(manager);
                    fragment.childCategoryList.scrollToPosition(position);
                    fragment.childCategoryAdapter.setSelectedPosition(position);
                    fragment.childCategoryAdapter.notifyDataSetChanged();
                }
                else if (fragment.subCategories.size() != 0) {
                    LinearLayoutManager manager = new LinearLayoutManager(fragment.getActivity());
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    fragment.subCategoryList.setLayoutManager(manager);
                    fragment.subCategoryList.scrollToPosition(position);
                    fragment.subCategoryAdapter.setSelectedPosition(position);
                    fragment.subCategoryAdapter.notifyDataSetChanged();
                }
                // The fetched level replaces the old child list instead of nesting below it, so
                // back from here clears it and returns to the sub-category level.
                fragment.childCategories.clear();
                for (CourseSubCategory subCategory : subCategories) {
                    fragment.childCategories.add(new Category(subCategory.getId(), subCategory.getCategoryTitle(), subCategory.getOrderBy()));
                }

                fragment.courses.clear();
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.courseAdapter.notifyDataSetChanged();
                // The new level starts unselected, which also overrides the selection set just
                // above when the tap came from the child list itself.
                fragment.childCategoryAdapter.setSelectedPosition(-1);
                fragment.childCategoryAdapter.notifyDataSetChanged();
                fragment.childCategoryList.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 2));
                fragment.childCategoryList.setItemAnimator(new DefaultItemAnimator());
            }
            else if (subCategories.get(0).getStatus() == 200) {
                // When the tap came from an expanded group and no child level is open, the flat
                // list is cleared and the expandable groups are shown again before the join screen
                // opens.
                if (fragment.hasGroups && fragment.childCategories.size() == 0) {
                    fragment.subCategories.clear();
                    fragment.subCategoryAdapter.setSelectedPosition(-1);
                    fragment.subCategoryAdapter.notifyDataSetChanged();
                    fragment.examListOne.setVisibility(View.VISIBLE);
                }
                // Without a session token, the join screen opens after a 2 s wait behind a loading
                // dialog, which proceedToJoin dismisses. With a token, it opens at once.
                if (TextUtils.isEmpty(fragment.userSession.getToken())) {
                    LoadingDialog.show(fragment.getActivity(), "Setting things up...");
                    fragment.mainHandler.postDelayed(() -> proceedToJoin(
                        categoryId, categoryName), 2000);
                }
                else {
                    fragment.openJoinCourse(
                        categoryId, categoryName);
                }
                fragment.analytics.logEvent("ChooseCatLast_view", null);
            }
        }
        else {
            // An empty reply shows a generic error toast instead.
            Toast.makeText(fragment.getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on the fragment's main handler once the delay ends. It closes the dialog shown before
     * the delay and then opens the join screen.
     */
    private void proceedToJoin(String id, String catName) {
        LoadingDialog.dismiss();
        fragment.openJoinCourse(id, catName);
    }
}
