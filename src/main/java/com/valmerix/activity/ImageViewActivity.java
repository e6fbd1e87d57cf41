/*
 * Shows a single image, given by the "image" intent extra, full screen with zoom. Picasso loads
 * the URL into a Target field and shows a loading dialog while it works. On success, the Target
 * replaces the whole content view with a new zoomable view on a black background. On failure, or
 * when the extra is empty, the layout's zoom view shows the no-image icon.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.util.ZoomFunctionality;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageViewActivity extends AppCompatActivity {

    private ZoomFunctionality zoomImageView;
    /**
     * Kept as a field so a strong reference lasts for the whole load, since Picasso holds targets
     * weakly.
     */
    private final Target picassoTarget = new Target() {
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            LoadingDialog.dismissDialog();
            zoomImageView.setImageResource(R.mipmap.no_image_icon);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            LoadingDialog.showDialog(ImageViewActivity.this);
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            ZoomFunctionality zImage = new ZoomFunctionality(ImageViewActivity.this);
            zImage.setBackgroundColor(ContextCompat.getColor(ImageViewActivity.this, R.color.pure_black));
            zImage.setImageBitmap(bitmap);
            zImage.setMaxZoom(4f);
            // Replaces the inflated layout entirely, so zoomImageView is no longer on screen after
            // a successful load.
            ImageViewActivity.this.setContentView(zImage);
            LoadingDialog.dismissDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        Intent intent = getIntent();
        String image = intent.getStringExtra("image");

        zoomImageView = findViewById(R.id.zoomImage);

        // A null or empty "image" extra shows the no-image icon instead of loading.
        if (TextUtils.isEmpty(image)) {
            zoomImageView.setImageResource(R.mipmap.no_image_icon);
            return;
        }
        Picasso.get().load(image).into(picassoTarget);
    }
}
