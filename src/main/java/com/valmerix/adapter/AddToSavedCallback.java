/*
 * Handles the reply to an add-to-saved request that SaveClickListener starts. On success it swaps
 * the row's save label for the saved label, shows a short toast and disables the save button. A
 * failure changes nothing here.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class AddToSavedCallback extends ResponseResolver<StatusMessage> {
    /**
     * Gives access to the tapped row's holder and the adapter's activity. The holder is cast to
     * FeedViewHolder, so it must be a feed row.
     */
    SaveClickListener clickListener;

    AddToSavedCallback(SaveClickListener clickListener,
                       Activity activity, boolean progress, boolean errorDisplay, String api, String
                               params) {
        super(activity, progress, errorDisplay, api, params);
        this.clickListener = clickListener;
    }

    @Override
    public void success(StatusMessage statusMessageBaseModel) {
        ((FeedAdapter.FeedViewHolder) clickListener.holder).saveText.setVisibility(View.GONE);
        ((FeedAdapter.FeedViewHolder) clickListener.holder).savedText.setVisibility(View.VISIBLE);
        // onBindViewHolder re-enables the save layout on every bind, so the disable below lasts
        // only until this row is bound again.
        Toast.makeText(clickListener.adapter.activity, "Saved to your list", Toast.LENGTH_SHORT).show();
        ((FeedAdapter.FeedViewHolder) clickListener.holder).saveLayout.setEnabled(false);
    }

    @Override
    public void failure(APIError error) {
    }
}
