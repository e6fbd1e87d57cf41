/*
 * Reacts to the error dialog from CourseSubCategoryCallback: the positive action does nothing, and
 * the negative one calls loadSubCategoriesOrCourses again with the callback's course id, name and
 * selected position.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

class CourseSubCategoryRetryListener implements TwoButtonDialog.DialogActionListener {

    final CourseSubCategoryCallback callback;

    CourseSubCategoryRetryListener(CourseSubCategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive() {
        /* no-op */
    }

    @Override
    public void onNegative() {
        callback.searchActivity.loadSubCategoriesOrCourses(callback.courseId, callback.courseName, callback.selectedPosition);
    }
}
