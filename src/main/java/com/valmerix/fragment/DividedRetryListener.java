/*
 * Retry hook for the divided sub-category error dialog. Its negative action reloads the same main
 * category through the fragment, and its positive action does nothing.
 */
package com.valmerix.fragment;

import com.valmerix.commondialog.TwoButtonDialog;

class DividedRetryListener implements TwoButtonDialog.DialogActionListener {

    final DividedSubCategoriesResolver resolver;

    DividedRetryListener(DividedSubCategoriesResolver dividedSubCategoriesResolver) {
        resolver = dividedSubCategoriesResolver;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        resolver.fragment.loadDividedSubCategories(resolver.mainCategoryId);
    }
}
