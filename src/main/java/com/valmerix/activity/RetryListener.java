/*
 * Listens to the error dialog raised by CategoryCoursesResolver. onNegative reloads courses
 * through the resolver's activity using its stored catId, while onPositive does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

class RetryListener implements TwoButtonDialog.DialogActionListener {
    final CategoryCoursesResolver resolver;

    RetryListener(CategoryCoursesResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onPositive() {

    }

    @Override
    public void onNegative() {
        resolver.activity.loadCourses(resolver.catId);
    }
}
