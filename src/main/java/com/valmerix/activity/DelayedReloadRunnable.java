/*
 * Runs after the delay that CourseSubCategoryResolver posts: it dismisses that resolver's loading
 * dialog, then opens the subcategory activity with the resolver's category id and name.
 */
package com.valmerix.activity;

import com.valmerix.customViews.LoadingDialog;

class DelayedReloadRunnable implements Runnable {
    final CourseSubCategoryResolver resolver;

    DelayedReloadRunnable(CourseSubCategoryResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
        resolver.activity.openSubCategoryActivity(resolver.categoryId, resolver.categoryName);
    }
}
