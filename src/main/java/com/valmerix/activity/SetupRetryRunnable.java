/*
 * Posted with a delay when there is no session token; when it runs, it closes the loading dialog
 * and opens the join screen for the callback's course.
 */
package com.valmerix.activity;

import com.valmerix.customViews.LoadingDialog;

class SetupRetryRunnable implements Runnable {

    final CourseSubCategoryCallback callback;

    SetupRetryRunnable(CourseSubCategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
        callback.searchActivity.openJoinCourse(callback.courseId, callback.courseName);
    }
}
