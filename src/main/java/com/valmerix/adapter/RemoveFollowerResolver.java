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
        // The position is read again for each call, and the list removal must come before the
        // notifications.
        if (this.listener.holder.getAdapterPosition() != -1) {
            this.listener.adapter.people.remove(this.listener.holder.getAdapterPosition());
            PeopleAdapter2 peopleAdapter2 = this.listener.adapter;
            peopleAdapter2.notifyItemRemoved(this.listener.holder.getAdapterPosition());
            PeopleAdapter2 peopleAdapter22 = this.listener.adapter;
            peopleAdapter22.notifyItemRangeChanged(this.listener.holder.getAdapterPosition(), this.listener.adapter.people.size());
        }
    }
}
