/*
 * Confirm callback for the warning dialog that FollowResponseResolver shows; confirming takes no
 * further action.
 */
package com.valmerix.adapter;

import com.valmerix.commondialog.CommonDialog;

class FollowDialogCallback implements CommonDialog.ConfirmListener {
    final FollowResponseResolver resolver;

    FollowDialogCallback(FollowResponseResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onConfirm() {
    }
}
