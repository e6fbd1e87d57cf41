/*
 * Handles the popup menu a user sees on someone else's forum reply. Follow sends one
 * follow/unfollow request whose result PostFollowResponseResolver applies, but only after the
 * user's mobile number is verified. Report opens the demo report dialog until a stored flag is
 * set, and the normal report dialog after that.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.R;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.PhoneNumberPopup;

class FollowReportMenuListener implements PopupMenu.OnMenuItemClickListener {
    final PostOptionsClickListener listener;
    /**
     * Follow state of the post at the time the menu was opened; the resolver stores its opposite
     * once the request succeeds.
     */
    final boolean follow;

    FollowReportMenuListener(PostOptionsClickListener listener, boolean follow) {
        this.listener = listener;
        this.follow = follow;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_follow) {
            UserData userData = listener.adapter.session.getUserData();
            // Missing user data counts as unverified, so the verification popup is shown and no
            // request is sent.
            if(userData != null && userData.isMobileVerified()) {
                CommonParams mCommonParams = new CommonParams.Builder()
                        .add("apiKey", "YOUR_API_KEY")
                        .add("token", listener.adapter.session.getToken())
                        .add("PeopleUserId", listener.post.getUserId())
                        .build();

                // The same endpoint serves both follow and unfollow, so it is given only the
                // author's id and the server decides the direction.
                RestClient.getNewApiInterface().followUnFollow(mCommonParams.getMap())
                        .enqueue(new PostFollowResponseResolver(this, listener.adapter.activity, true,
                                true, "FollowUnFollow", mCommonParams.toString()));
            } else {
                PhoneNumberPopup.showVerificationPopup(listener.adapter.activity, "");
            }
            return true;
        } else if (itemId == R.id.action_report) {
            // The flag is read from the "show_demo" preferences with a default of false, so the
            // demo dialog appears until code that writes "demo_report" has set it to true.
            if (!listener.adapter.activity.getSharedPreferences("show_demo", Context.MODE_PRIVATE).getBoolean("demo_report", false)) {
                AppUtils.showDemoReportDialog(listener.adapter.activity, false, listener.post.getPostId());
            } else {
                AppUtils.showReportDialog(listener.adapter.activity, false, listener.post.getPostId());
            }
            return true;
        } else {
            return false;
        }
    }
}
