/*
 * Handles the response for a tapped subcategory and decides what it holds by checking only the
 * first element. A non-empty course id means a course list, and a non-empty plain id means a
 * further level of child categories. Otherwise a status of 200 means there is no deeper level, so
 * the subcategory activity is opened. Each branch writes directly into JoinNewCourseActivity's
 * lists, adapters and views. On failure RetrySubCategoryCallback reloads the same subcategory, and
 * DelayedReloadRunnable completes the delayed open path.
 */
package com.valmerix.activity;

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

class CourseSubCategoryResolver extends ResponseResolver<ArrayList<CourseSubCategory>> {
    final JoinNewCourseActivity activity;
    /**
     * Position of the tapped item; it is scrolled to and highlighted, and RetrySubCategoryCallback
     * passes it back when it reloads.
     */
    final int selectedIndex;
    final String categoryId;
    final String categoryName;

    CourseSubCategoryResolver(JoinNewCourseActivity joinNewCourseActivity, Activity context, boolean showLoader, String apiName, String params, int selectedIndex, String categoryId, String categoryName) {
        super(context, showLoader, apiName, params);
        activity = joinNewCourseActivity;
        this.selectedIndex = selectedIndex;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public void failure(APIError error) {
        TwoButtonDialog.create(activity)
                .showDialog("Error", error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new RetrySubCategoryCallback(this));
    }

    @Override
    public void success(ArrayList<CourseSubCategory> response) {
            // An empty list shows a toast and changes no state.
            if (response.size() == 0) {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                return;
            }

            if (!TextUtils.isEmpty(response.get(0).getCourseId())) {
                activity.scrollView.setVisibility(View.VISIBLE);
                // In entrance mode the group list is hidden so the scroll view with the results
                // takes its place.
                if (activity.entranceMode) {
                    activity.entranceList1.setVisibility(View.GONE);
                }

                // Child categories take precedence: when both lists hold items, only the child
                // list is highlighted, and the subcategory row is used only when no child level
                // has been loaded.
                if (activity.childCategories.size() != 0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                    activity.childCategoryRecycler.setLayoutManager(gridLayoutManager);
                    activity.childCategoryRecycler.scrollToPosition(selectedIndex);
                    activity.childCategoryAdapter.setSelectedPosition(selectedIndex);
                    activity.childCategoryAdapter.notifyDataSetChanged();
                } else if (activity.subCategories.size() != 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    activity.subCategoryRecycler.setLayoutManager(linearLayoutManager);
                    activity.subCategoryRecycler.scrollToPosition(selectedIndex);
                    activity.subCategoryAdapter.setSelectedPosition(selectedIndex);
                    activity.subCategoryAdapter.notifyDataSetChanged();
                    // defaultSelection only chooses between the two welcome prompts; it is read
                    // here but not changed.
                    if(activity.defaultSelection){
                        activity.welcomeText.setText("Choose upto 5 courses to begin");
                    } else {
                        activity.welcomeText.setText("Choose your course");
                    }
                }

                activity.emptyLayout.setVisibility(View.GONE);
                activity.courseList.clear();
                // courseList is replaced, not appended to, with one Course per response element,
                // carrying its title, image, ids, document, video and quiz counts and enrolled
                // flag.
                for (CourseSubCategory course : response) {
                    Course courseItem = new Course(course.getTitle(), course.getImage(), course.getCourseId(), course.getName(),
                            course.getDocCount(), course.getVidCount(), course.getQuizCount(), course.getEnrolled());
                    activity.courseList.add(courseItem);
                }

                activity.courseAdapter.notifyDataSetChanged();
                // Scrolls back to the top so the new course list starts in view.
                activity.scrollView.scrollTo(0, 0);
                return;
            }

            if (!TextUtils.isEmpty(response.get(0).getId())) {
                activity.scrollView.setVisibility(View.VISIBLE);
                if (activity.entranceMode) {
                    activity.entranceList1.setVisibility(View.GONE);
                }

                // This check sees the child categories from before this response, because they are
                // replaced only below; for example, when the first level is tapped childCategories
                // is still empty, so the tapped item is highlighted in the horizontal subcategory
                // row instead.
                if (activity.childCategories.size() != 0) {
                    activity.childCategoryRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
                    activity.childCategoryRecycler.scrollToPosition(selectedIndex);
                    activity.childCategoryAdapter.setSelectedPosition(selectedIndex);
                    activity.childCategoryAdapter.notifyDataSetChanged();
                } else if (activity.subCategories.size() != 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    activity.subCategoryRecycler.setLayoutManager(linearLayoutManager);
                    activity.subCategoryRecycler.scrollToPosition(selectedIndex);
                    activity.subCategoryAdapter.setSelectedPosition(selectedIndex);
                    activity.subCategoryAdapter.notifyDataSetChanged();
                    activity.welcomeText.setText(R.string.select_a_sub_category);
                } else {
                    activity.welcomeText.setText(R.string.select_a_sub_category);
                }

                // The new child level is built from each element's id, category title and order
                // value, and replaces the previous child list.
                activity.childCategories.clear();
                for (CourseSubCategory course : response) {
                    Category category = new Category(course.getId(), course.getCategoryTitle(), course.getOrderBy());
                    activity.childCategories.add(category);
                }

                activity.courseList.clear();
                activity.emptyLayout.setVisibility(View.GONE);
                activity.courseAdapter.notifyDataSetChanged();
                // The child grid starts with -1 as the selected position and a fresh two-column
                // layout manager, since none of the new child categories has been tapped yet.
                activity.childCategoryAdapter.setSelectedPosition(-1);
                activity.childCategoryAdapter.notifyDataSetChanged();
                activity.childCategoryRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
                activity.childCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
                return;
            }

            // Reached only when the first element has neither a course id nor an id; any status
            // other than 200 leaves the screen unchanged.
            if (response.get(0).getStatus() == 200) {
                // With no child level showing in entrance mode, the subcategory row is emptied and
                // the group list is shown again, so the screen returns to its group view.
                if (activity.entranceMode && activity.childCategories.size() == 0) {
                    activity.subCategories.clear();
                    activity.subCategoryAdapter.setSelectedPosition(-1);
                    activity.subCategoryAdapter.notifyDataSetChanged();
                    activity.entranceList1.setVisibility(View.VISIBLE);
                }

                // no token yet: show a loader and open after a short delay
                if (TextUtils.isEmpty(activity.userSession.getToken())) {
                    LoadingDialog.show(activity, "Setting things up...");
                    // After 2000 ms, DelayedReloadRunnable dismisses this loader and opens the
                    // subcategory activity.
                    activity.handler.postDelayed(new DelayedReloadRunnable(this), 2000);
                } else {
                    activity.openSubCategoryActivity(categoryId, categoryName);
                }

                activity.analytics.logEvent("ChooseCatLast_view", null);
            }
    }
}
