/*
 * Picasso callback for the video preview image. On error it shows the invalid-link toast; on
 * success it sets the preview's height from the screen width.
 */
package com.valmerix.activity;

import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valmerix.R;
import com.squareup.picasso.Callback;

class PreviewThumbnailCallback implements Callback {
    final PreviewTitleResolver resolver;

    PreviewThumbnailCallback(PreviewTitleResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onError(Exception e) {
        Toast.makeText(resolver.submitListener.dialogListener.activity, R.string.please_enter_valid_link, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        // Size the preview to the screen width at a 4:3 ratio.
        Display display = resolver.submitListener.dialogListener.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Example: a screen 1080 pixels wide gives 1080 / 1.33 = 812.03, which is truncated to
        // 812.
        int height = (int) (width / 1.33);
        ViewGroup.LayoutParams params = resolver.submitListener.dialogListener.activity.videoPreview.getLayoutParams();
        params.height = height;
    }
}
