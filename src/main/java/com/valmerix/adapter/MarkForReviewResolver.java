/*
 * Handles the mark-for-review reply: on status 200 it removes the tapped question from the
 * adapter's list and notifies the RecyclerView, while any other status or a failure leaves the
 * list as it is.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class MarkForReviewResolver extends ResponseResolver<StatusMessage> {
    final MarkForReviewClickListener clickListener;

    MarkForReviewResolver(MarkForReviewClickListener clickListener, Activity activity, String apiName, String message) {
        super(activity, apiName, message);
        this.clickListener = clickListener;
    }

    @Override
    public void success(final StatusMessage message) {
        if (message.getStatus() == 200) {
            // The position is looked up with indexOf when the reply arrives, because other
            // removals may have shifted it since the tap; -1 means the question is already gone
            // and nothing changes.
            int position = clickListener.adapter.questions.indexOf(clickListener.question);
            if (position >= 0) {
                clickListener.adapter.questions.remove(position);
                clickListener.adapter.notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void failure(APIError error) {

    }
}
