package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * On success, removes the row from the list and tells the adapter of the removal and of the
 * shifted range.
 */
class RemoveFollowerResolver extends ResponseResolver<String> {
    final RemoveFollowerClickListener listener;

    RemoveFollowerResolver(RemoveFollowerClickListener removeFollowerClickListener, Activity activity, boolean showProgress, boolean showError, String apiName, String params) {
        super(activity, showProgress, showError, apiName, params);
        this.listener = removeFollowerClickListener;
    }

    @Override
    public void failure(APIError error) {
    }

    @Override
    public void success(String response) {
        // A position of -1 means the holder is no longer bound to a row, so nothing is removed.
        // The position is read once before any change, and the list removal must come before the
        // notifications.
        int position = this.listener.holder.getAdapterPosition();
        if (position != -1) {
            this.listener.adapter.people.remove(position);
            this.listener.adapter.notifyItemRemoved(position);
            this.listener.adapter.notifyItemRangeChanged(position, this.listener.adapter.people.size());
        }
    }
}
