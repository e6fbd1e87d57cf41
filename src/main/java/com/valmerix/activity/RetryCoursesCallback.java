/*
 * Dialog listener for CoursesResponseResolver failures: onPositive does nothing, and onNegative
 * fetches the same category's courses again using the resolver's id and name.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

class RetryCoursesCallback implements TwoButtonDialog.DialogActionListener {
    final CoursesResponseResolver resolver;

    @Override
    public void onPositive() {
    }

    RetryCoursesCallback(CoursesResponseResolver coursesResponseResolver) {
        resolver = coursesResponseResolver;
    }

    @Override
    public void onNegative() {
        resolver.activity.fetchCategoryCourses(resolver.categoryId, resolver.categoryName);
    }
}
