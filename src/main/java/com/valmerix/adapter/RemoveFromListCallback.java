/*
 * Handles the reply to a removal chosen from a row's popup menu. On success it deletes the feed at
 * the position captured when the row was bound and refreshes the whole list. The deletion is
 * skipped if that position is now past the end, and a failure does nothing.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class RemoveFromListCallback extends ResponseResolver<StatusMessage> {
RemoveMenuItemListener itemListener;

    RemoveFromListCallback(RemoveMenuItemListener itemListener,
                       Activity activity, boolean progress, boolean errorDisplay, String api, String
                               params) {
        super(activity, progress, errorDisplay, api, params);
        this.itemListener = itemListener;
    }

    @Override
    public void success(StatusMessage statusMessageBaseModel) {
        // The index is the bind-time position. The size check avoids an out-of-bounds removal when
        // the list has since shrunk.
        if (itemListener.clickListener.position < itemListener.clickListener.adapter.feeds.size()) {
            itemListener.clickListener.adapter.feeds.remove(itemListener.clickListener.position);
            itemListener.clickListener.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(APIError error) {
    }
}
