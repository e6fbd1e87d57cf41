/*
 * Reacts to the error dialog from SubCategoryCallback: the positive action does nothing, and the
 * negative one calls loadSubCategories again with the same selection type.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

class SubCategoryRetryListener implements TwoButtonDialog.DialogActionListener {

    final SubCategoryCallback callback;

    SubCategoryRetryListener(SubCategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive() {
        /* no-op */
    }

    @Override
    public void onNegative() {
        callback.searchActivity.loadSubCategories(callback.selectionType);
    }
}
