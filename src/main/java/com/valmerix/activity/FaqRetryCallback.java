/*
 * Listener for the FAQ error dialog; its negative action requests the stored category's FAQs
 * again, and its positive action does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

class FaqRetryCallback implements TwoButtonDialog.DialogActionListener {
    final FaqDataResolver resolver;

    @Override
    public void onPositive() {
    }

    FaqRetryCallback(FaqDataResolver faqDataResolver) {
        this.resolver = faqDataResolver;
    }

    @Override
    public void onNegative() {
        resolver.activity.loadFaqData(resolver.categoryId);
    }

}
