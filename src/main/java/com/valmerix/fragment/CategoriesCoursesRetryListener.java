/*
 * Retry hook for the category-courses error dialog. Its negative action repeats the request with
 * the ids and name stored on the resolver, and its positive action does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.TwoButtonDialog;

class CategoriesCoursesRetryListener implements TwoButtonDialog.DialogActionListener {

    final CategoriesCoursesResolver resolver;

    CategoriesCoursesRetryListener(CategoriesCoursesResolver categoriesCoursesResolver) {
        resolver = categoriesCoursesResolver;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        resolver.fragment.loadCategoriesCourses(resolver.categoryIds, resolver.categoryName);
    }
}
