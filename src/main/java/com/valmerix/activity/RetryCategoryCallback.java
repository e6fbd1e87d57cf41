/*
 * Dialog listener for CategoryGroupResolver failures: onPositive does nothing, and onNegative
 * reloads the divided subcategories for the same category id.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

class RetryCategoryCallback implements TwoButtonDialog.DialogActionListener {
    final CategoryGroupResolver resolver;

    @Override
    public void onPositive() {
    }

    RetryCategoryCallback(CategoryGroupResolver dividedSubCategory) {
        resolver = dividedSubCategory;
    }

    @Override
    public void onNegative() {
        resolver.activity.loadDividedSubCategories(resolver.categoryId);
    }
}
