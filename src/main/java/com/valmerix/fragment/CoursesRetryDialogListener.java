/*
 * Receives the actions of the course error dialog: the negative action reloads courses for the
 * failed request's category through its fragment, and the positive action does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.TwoButtonDialog;

class CoursesRetryDialogListener implements TwoButtonDialog.DialogActionListener {

    final CoursesCallback callback;

    CoursesRetryDialogListener(CoursesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNegative() {
        callback.fragment.loadCourses(callback.categoryId);
    }

    @Override
    public void onPositive() {
    }
}
