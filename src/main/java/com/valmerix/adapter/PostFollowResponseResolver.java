/*
 * Applies the result of a follow/unfollow request started from the reply menu. A non-numeric text
 * reply is a warning and is shown in a dialog. An empty or numeric reply counts as success and
 * flips the follow flag stored on the post. The constructor passes its remaining arguments
 * straight to ResponseResolver.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.AppUtils;

class PostFollowResponseResolver extends ResponseResolver<String> {
    final FollowReportMenuListener menuListener;

    PostFollowResponseResolver(FollowReportMenuListener menuListener, Activity activity, boolean retry, boolean showError, String cacheKey, String requestBody) {
        super(activity, retry, showError, cacheKey, requestBody);
        this.menuListener = menuListener;
    }

    /**
     * The flag is set to the opposite of the state seen when the menu opened: a post shown as not
     * followed becomes followed. The row is not rebound, but the next menu reads the new flag for
     * its title.
     */
    @Override
    public void success(String response) {
        // A non-numeric response is a warning message to show instead of toggling the follow state
        if(!TextUtils.isEmpty(response) && !AppUtils.isNumeric(response)) {
            CommonDialog dialog = CommonDialog.newInstance(menuListener.listener.adapter.activity);
            dialog.showDialog(menuListener.listener.adapter.activity.getString(R.string.warning), response,
                    menuListener.listener.adapter.activity.getString(R.string.okay), false, new FollowWarningCallback(this));
        } else
            menuListener.listener.post.setIsFollow(!menuListener.follow);
    }

    @Override
    public void failure(APIError error) {

    }
}
