/*
 * Retry hook for the sub-category-or-courses error dialog. Its negative action reloads using the
 * category id, name and list position kept on the resolver, and its positive action does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.TwoButtonDialog;

class EnrollRetryListener implements TwoButtonDialog.DialogActionListener {

    final EnrollSubCategoriesResolver resolver;

    EnrollRetryListener(EnrollSubCategoriesResolver enrollSubCategoriesResolver) {
        resolver = enrollSubCategoriesResolver;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        resolver.fragment.loadSubCategories(resolver.categoryId, resolver.categoryName, resolver.position);
    }
}
