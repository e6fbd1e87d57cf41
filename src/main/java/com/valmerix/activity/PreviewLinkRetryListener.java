/*
 * Confirm handler for the title-lookup error dialog; it goes through the resolver chain to reopen
 * the activity's change-link dialog.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class PreviewLinkRetryListener implements CommonDialog.ConfirmListener {
    final PreviewTitleResolver resolver;

    PreviewLinkRetryListener(PreviewTitleResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onConfirm() {
        resolver.submitListener.dialogListener.activity.showVideoLinkDialog();
    }
}
