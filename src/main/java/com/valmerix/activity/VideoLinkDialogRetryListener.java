/*
 * Confirm handler for the video title error dialog; it goes through the resolver chain and reopens
 * the change-link dialog, not the first video dialog.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

class VideoLinkDialogRetryListener implements CommonDialog.ConfirmListener {
    final VideoTitleResolver resolver;

    VideoLinkDialogRetryListener(VideoTitleResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onConfirm() {
        resolver.submitListener.dialogListener.activity.showVideoLinkDialog();
    }
}
