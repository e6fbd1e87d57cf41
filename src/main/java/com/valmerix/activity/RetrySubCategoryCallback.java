/*
 * Dialog listener for CourseSubCategoryResolver failures: onPositive does nothing, and onNegative
 * reloads the same subcategory with the resolver's id, name and tapped index.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

class RetrySubCategoryCallback implements TwoButtonDialog.DialogActionListener {
    final CourseSubCategoryResolver resolver;

    @Override
    public void onPositive() {
    }

    RetrySubCategoryCallback(CourseSubCategoryResolver coursesubcategoryresolver) {
        resolver = coursesubcategoryresolver;
    }

    @Override
    public void onNegative() {
        resolver.activity.loadSubCategoryCourses(resolver.categoryId, resolver.categoryName, resolver.selectedIndex);
    }
}
