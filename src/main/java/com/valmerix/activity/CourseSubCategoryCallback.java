/*
 * Handles the reply for a chosen category and decides from the first item alone what the whole
 * list holds. If that item has a course id, the list is courses. If it has only an id, the list is
 * child categories. If it has neither, the item is a status reply that leads to the join screen.
 * Each branch rewrites SearchActivity's shared lists and refreshes their adapters and layout
 * managers. courseId, courseName and selectedPosition are kept so the retry listener and
 * SetupRetryRunnable can repeat the request or open the join screen later.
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
import com.valmerix.util.Logger;

import java.util.ArrayList;

class CourseSubCategoryCallback extends ResponseResolver<ArrayList<CourseSubCategory>> {

    final String courseId;
    final int selectedPosition;
    final String courseName;
    final SearchActivity searchActivity;

    CourseSubCategoryCallback(SearchActivity activity, Activity context, boolean showProgress, String apiName, String params, int position, String id, String name) {
        super(context, showProgress, apiName, params);
        this.searchActivity = activity;
        this.selectedPosition = position;
        this.courseId = id;
        this.courseName = name;
    }

    @Override
    public void success(ArrayList<CourseSubCategory> courses) {
        // An empty reply shows a generic error toast and changes no state.
        if (courses.size() != 0) {
            // Course branch: if the first item has a courseId, every item is converted to a
            // Course, whatever the later items hold.
            if (!TextUtils.isEmpty(courses.get(0).getCourseId())) {
                searchActivity.mainScroll.setVisibility(View.VISIBLE);
                // In divided mode the expandable exam list is hidden while courses are shown.
                if (searchActivity.isDividedList)
                    searchActivity.entranceExamList.setVisibility(View.GONE);
                // Only the selector that already has entries is restyled, and child categories
                // take precedence over sub-categories. The item at selectedPosition is scrolled to
                // and highlighted.
                if (searchActivity.childCategories.size() != 0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(searchActivity, 2);
                    searchActivity.childCategoryList.setLayoutManager(gridLayoutManager);
                    searchActivity.childCategoryList.scrollToPosition(selectedPosition);
                    searchActivity.childCategoryAdapter.setSelectedPosition(selectedPosition);
                    searchActivity.childCategoryAdapter.notifyDataSetChanged();
                } else if (searchActivity.subCategories.size() != 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(searchActivity);
                    // The sub-category list scrolls horizontally once a course set is chosen.
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    searchActivity.subCategoryList.setLayoutManager(linearLayoutManager);
                    searchActivity.subCategoryList.scrollToPosition(selectedPosition);
                    searchActivity.subCategoryAdapter.setSelectedPosition(selectedPosition);
                    searchActivity.subCategoryAdapter.notifyDataSetChanged();
                    // The heading depends on the activity's defaultSelection flag.
                    if (searchActivity.defaultSelection)
                        searchActivity.welcomeText.setText("Choose upto 5 courses to begin");
                    else
                        searchActivity.welcomeText.setText("Choose your course");
                }
                searchActivity.emptyLayout.setVisibility(View.GONE);
                searchActivity.categoryCourses.clear();
                // Each item becomes a Course built from title, image, course id, name, document,
                // video and quiz counts, and the enrolled value, in that order.
                for (CourseSubCategory item : courses) {
                    searchActivity.categoryCourses.add(new Course(item.getTitle(), item.getImage(), item.getCourseId(),
                            item.getName(), item.getDocCount(), item.getVidCount(), item.getQuizCount(), item.getEnrolled()));
                }
                searchActivity.courseAdapter.notifyDataSetChanged();
                // Returns the scroll view to the top so the new results start in view.
                searchActivity.mainScroll.scrollTo(0, 0);
            } else if (!TextUtils.isEmpty(courses.get(0).getId())) {
                searchActivity.mainScroll.setVisibility(View.VISIBLE);
                if (searchActivity.isDividedList)
                    searchActivity.entranceExamList.setVisibility(View.GONE);
                if (searchActivity.childCategories.size() != 0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(searchActivity, 2);
                    searchActivity.childCategoryList.setLayoutManager(gridLayoutManager);
                    searchActivity.childCategoryList.scrollToPosition(selectedPosition);
                    searchActivity.childCategoryAdapter.setSelectedPosition(selectedPosition);
                    searchActivity.childCategoryAdapter.notifyDataSetChanged();
                } else if (searchActivity.subCategories.size() != 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(searchActivity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    searchActivity.subCategoryList.setLayoutManager(linearLayoutManager);
                    searchActivity.subCategoryList.scrollToPosition(selectedPosition);
                    searchActivity.subCategoryAdapter.setSelectedPosition(selectedPosition);
                    searchActivity.subCategoryAdapter.notifyDataSetChanged();
                    searchActivity.welcomeText.setText(R.string.select_a_sub_category);
                }
                searchActivity.childCategories.clear();
                for (CourseSubCategory item : courses) {
                    // Each item becomes a Category built from its id, category title and order
                    // value.
                    searchActivity.childCategories.add(new Category(item.getId(), item.getCategoryTitle(), item.getOrderBy()));
                }
                // Old courses are cleared and the empty layout is hidden, so only the child grid
                // is offered.
                searchActivity.categoryCourses.clear();
                searchActivity.emptyLayout.setVisibility(View.GONE);
                searchActivity.courseAdapter.notifyDataSetChanged();
                // This runs after the highlight set above, so the new child grid ends with no
                // selected item (-1).
                searchActivity.childCategoryAdapter.setSelectedPosition(-1);
                searchActivity.childCategoryAdapter.notifyDataSetChanged();

                GridLayoutManager gridLayoutManager = new GridLayoutManager(searchActivity, 2);
                searchActivity.childCategoryList.setLayoutManager(gridLayoutManager);
                searchActivity.childCategoryList.setItemAnimator(new DefaultItemAnimator());
            } else {
                // Neither id is present, so only a status of 200 on the first item has an effect;
                // any other status leaves the screen unchanged.
                if (courses.get(0).getStatus() == 200) {
                    // In divided mode with no child categories, the sub-category strip is emptied
                    // and the expandable exam list is shown again.
                    if (searchActivity.isDividedList && searchActivity.childCategories.size() == 0) {
                        searchActivity.subCategories.clear();
                        searchActivity.subCategoryAdapter.setSelectedPosition(-1);
                        searchActivity.subCategoryAdapter.notifyDataSetChanged();
                        searchActivity.entranceExamList.setVisibility(View.VISIBLE);
                    }
                    // Without a session token, a loading dialog is shown and SetupRetryRunnable
                    // opens the join screen after 2000 ms. With a token, the join screen opens at
                    // once.
                    if (TextUtils.isEmpty(searchActivity.userSession.getToken())) {
                        Logger.debug("testing1", "testing1");
                        LoadingDialog.show(searchActivity, "Setting things up...");
                        searchActivity.mainHandler.postDelayed(new SetupRetryRunnable(this), 2000);
                    } else {
                        Logger.debug("testing2", "testing2");
                        searchActivity.openJoinCourse(courseId, courseName);
                    }
                    // Logged in both token cases whenever the status is 200.
                    searchActivity.analytics.logEvent("ChooseCatLast_view", null);
                }
            }
        } else
            Toast.makeText(searchActivity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    @Override
    public void failure(APIError e) {
        // The listener repeats the call with the same course id, name and selected position.
        TwoButtonDialog.create(searchActivity)
                .showDialog("Error", e.getMessage(),
                        searchActivity.getString(R.string.retry), searchActivity.getString(R.string.cancel),
                        false,
                        new CourseSubCategoryRetryListener(this));
    }
}
