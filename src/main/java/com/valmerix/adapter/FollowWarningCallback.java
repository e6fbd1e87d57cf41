/*
 * Listens for the confirm button of the follow-warning dialog, and confirming takes no further
 * action, so the follow state stays unchanged.
 */
package com.valmerix.adapter;

import com.valmerix.commondialog.CommonDialog;

class FollowWarningCallback implements CommonDialog.ConfirmListener {
    final PostFollowResponseResolver resolver;

    FollowWarningCallback(PostFollowResponseResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onConfirm() {

    }
}
