/*
 * Reacts to the error dialog from CourseListCallback: the positive action does nothing, and the
 * negative one reloads that callback's category courses on its SearchActivity.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

class CourseListRetryListener implements TwoButtonDialog.DialogActionListener {

    final CourseListCallback callback;

    CourseListRetryListener(CourseListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive() {
        /* no-op */
    }

    @Override
    public void onNegative() {
        callback.searchActivity.loadCategoryCourses(callback.categoryId, callback.categoryName);
    }
}
