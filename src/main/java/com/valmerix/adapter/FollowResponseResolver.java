/*
 * Receives the reply to a follow/unfollow request sent by FollowClickListener and shows the result
 * in the tapped row. The reply text decides the outcome. An empty or numeric reply counts as
 * success and updates the button and the person's follow flag; any other reply is shown to the
 * user as a warning dialog. The listener gives access to the adapter, the person and the row
 * holder, and the adapter's context supplies resources.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.AppUtils;

class FollowResponseResolver extends ResponseResolver<String> {
    final FollowClickListener listener;

    /**
     * The arguments after the listener go unchanged to ResponseResolver.
     */
    FollowResponseResolver(FollowClickListener followClickListener, Activity activity, boolean showProgress, boolean showError, String apiName, String params) {
        super(activity, showProgress, showError, apiName, params);
        this.listener = followClickListener;
    }

    @Override
    public void failure(APIError error) {
    }

    @Override
    public void success(String response) {
        // A reply of "" or "1" takes the success path, while a reply such as "Limit reached"
        // becomes the dialog message.
        if (TextUtils.isEmpty(response) || AppUtils.isNumeric(response)) {
            // The person's follow flag decides the new state: not followed becomes "following";
            // otherwise the user unfollowed, and the label returns to "follow back" when the
            // person follows the user, else "follow". The flag is flipped and the list bound
            // again, so a reused row shows its own person.
            if (!this.listener.person.isFollow()) {
                FollowClickListener followClickListener = this.listener;
                followClickListener.holder.followButton.setTextColor(followClickListener.adapter.context.getResources().getColor(R.color.almost_black));
                this.listener.holder.followButton.setText(R.string.following);
            } else if (this.listener.person.isFollowing()) {
                FollowClickListener followClickListener2 = this.listener;
                followClickListener2.holder.followButton.setTextColor(followClickListener2.adapter.context.getResources().getColor(R.color.red));
                this.listener.holder.followButton.setText(R.string.follow_back);
            } else {
                FollowClickListener followClickListener3 = this.listener;
                followClickListener3.holder.followButton.setTextColor(followClickListener3.adapter.context.getResources().getColor(R.color.red));
                this.listener.holder.followButton.setText(R.string.follow);
            }
            this.listener.person.setIsFollow(!this.listener.person.isFollow());
            // A full rebind makes onBindViewHolder redraw every row from the updated flags, and
            // that sets the button text and color again.
            this.listener.adapter.notifyDataSetChanged();
            return;
        }
        CommonDialog instance = CommonDialog.newInstance((Activity) this.listener.adapter.context);
        // The reply itself is the dialog message, and the dialog's confirm callback does nothing
        // more.
        instance.showDialog(this.listener.adapter.context.getString(R.string.warning), response, this.listener.adapter.context.getString(R.string.okay), false, new FollowDialogCallback(this));
    }
}
