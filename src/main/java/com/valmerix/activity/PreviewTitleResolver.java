/*
 * Handles the server's reply to the title lookup for the change-link dialog. A non-empty message
 * is treated as an error and shown in a dialog whose OK reopens the link dialog. Otherwise the
 * title fills the video title field and the video's thumbnail loads into the preview.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.squareup.picasso.Picasso;

class PreviewTitleResolver extends ResponseResolver<StatusMessage> {
    final PreviewLinkSubmitListener submitListener;

    PreviewTitleResolver(PreviewLinkSubmitListener listener, final Activity activity, boolean progressBar, boolean failureToast, String tag, String jsonRequest) {
        super(activity, progressBar, failureToast, tag, jsonRequest);
        submitListener = listener;
    }

    @Override
    public void success(StatusMessage message) {
        if (!TextUtils.isEmpty(message.getMessage())) {
            CommonDialog.newInstance(submitListener.dialogListener.activity).showDialog("Error", message.getMessage(), "OK", true, new PreviewLinkRetryListener(PreviewTitleResolver.this));
        } else {
            submitListener.dialogListener.activity.videoTitleInput.setText(message.getTitle());
            // The thumbnail address is built from the videoId the submit listener stored; the
            // placeholder shows until the image loads.
            Picasso.get().load("http://img.youtube.com/vi/" + submitListener.dialogListener.activity.videoId + "/0.jpg")
                    .placeholder(R.mipmap.no_image_icon)
                    .into(submitListener.dialogListener.activity.videoPreview, new PreviewThumbnailCallback(PreviewTitleResolver.this));
        }
    }

    /**
     * A failed call does nothing in this class.
     */
    @Override
    public void failure(APIError error) {
    }
}
