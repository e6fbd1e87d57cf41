/*
 * Handles the reply to an "Unsave" tap on a saved item made through SaveClickListener. On success
 * it removes the feed at the bind-time position and refreshes the whole list, unless that position
 * is now past the end. A failure does nothing.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class RemoveFromSavedCallback extends ResponseResolver<StatusMessage> {
    SaveClickListener clickListener;

    RemoveFromSavedCallback(SaveClickListener clickListener,
                       Activity activity, boolean progress, boolean errorDisplay, String api, String
                               params) {
        super(activity, progress, errorDisplay, api, params);
        this.clickListener = clickListener;
    }

    @Override
    public void success(StatusMessage statusMessageBaseModel) {
        // Guards the removal so an index past the current end is ignored.
        if (clickListener.position < clickListener.adapter.feeds.size()) {
            clickListener.adapter.feeds.remove(clickListener.position);
            clickListener.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(APIError error) {
    }
}
