/*
 * Handles the reply to one category's FAQ request for FAQActivity, writing into that activity's
 * shared lists and views. It keeps the category id so that FaqRetryCallback can repeat the same
 * request after a failure.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.KeyValue;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class FaqDataResolver extends ResponseResolver<ArrayList<KeyValue>> {
    final FAQActivity activity;
    final String categoryId;

    FaqDataResolver(FAQActivity faqActivity, Activity context, boolean showLoader, boolean showErrorDialog, String apiName, String params, String categoryId) {
        super(context, showLoader, showErrorDialog, apiName, params);
        this.activity = faqActivity;
        this.categoryId = categoryId;
    }

    @Override
    public void success(ArrayList<KeyValue> faqData) {
        // An empty reply leaves any current lists untouched and keeps the categories visible.
        if (faqData.size() == 0) {
            activity.categoryList.setVisibility(View.VISIBLE);
            return;
        }
        activity.categoryList.setVisibility(View.GONE);
        // The lists are cleared and rebuilt in place, so each item's key becomes a question and
        // its value the answer at the same index.
        activity.faqItems.clear();
        activity.questions.clear();
        activity.answers.clear();
        activity.faqItems.addAll(faqData);
        for (KeyValue kvModel : activity.faqItems) {
            activity.questions.add(kvModel.getKey());
            activity.answers.add(kvModel.getValue());
        }
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.faqAdapter.notifyDataSetChanged();
    }

    @Override
    public void failure(APIError error) {
        // On error, shows a dialog whose FaqRetryCallback reloads this category on the negative
        // action.
        TwoButtonDialog.create(activity).showDialog(activity.getString(R.string.error), error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new FaqRetryCallback(this));
    }

}
