/*
 * Handles Submit in the change-link dialog. It stores the trimmed link on the activity, takes the
 * video ID from it, asks the server for that video's title, and then closes the dialog. The reply
 * goes to PreviewTitleResolver, which keeps this listener so it can reach the activity.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

class PreviewLinkSubmitListener implements View.OnClickListener {
    final PreviewDialogShowListener dialogListener;
    final DialogInterface dialog;

    PreviewLinkSubmitListener(PreviewDialogShowListener dialog, DialogInterface dialogInterface) {
        dialogListener = dialog;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View v) {
        try {
            // An empty link still overwrites videoLink with the empty string, but sends nothing
            // and leaves the dialog open.
            dialogListener.activity.videoLink = dialogListener.input.getText().toString().trim();
            if (!dialogListener.activity.videoLink.isEmpty()) {
                Uri uri = Uri.parse(dialogListener.activity.videoLink);
                // Example: watch?v=abc123 gives abc123 from the v parameter; youtu.be/abc123 has
                // no v, so the last path segment, abc123, is used.
                if (!TextUtils.isEmpty(uri.getQueryParameter("v"))) {
                    dialogListener.activity.videoId = uri.getQueryParameter("v");
                } else {
                    dialogListener.activity.videoId = uri.getLastPathSegment();
                }
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", dialogListener.activity.session.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("VideoId", dialogListener.activity.videoId)
                        .build();
                RestClient.getNewApiInterface().getYouTubeVideoTitle(commonParams.getMap())
                        .enqueue(new PreviewTitleResolver(PreviewLinkSubmitListener.this, dialogListener.activity, true, true, "YouTubeVideoTitle", commonParams.toString()));
                // The dialog closes only after the request is queued. An exception before that
                // keeps it open and shows the invalid-link toast.
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(dialogListener.activity, R.string.please_enter_valid_link, Toast.LENGTH_SHORT).show();
        }
    }
}
