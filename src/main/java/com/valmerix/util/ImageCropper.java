/*
 * A Builder collects the source file, the size limits, the JPEG quality and one callback. Then
 * start runs compress on a new thread, which checks the file, decodes it at a power-of-two
 * reduction, scales it down to fit and writes a new JPEG into the cache. The outcome is posted to
 * the main looper, where the callback receives either a one-file list or the error message.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shrinks an image file to fit a maximum width and height and saves it as a JPEG of the given
 * quality in the app's cache, off the main thread; the listener hears the result on the main
 * thread.
 */
public class ImageCropper {

    public interface CropCallback {
        void onSuccess(ArrayList<File> files);

        /** The image could not be read or written; nothing is done unless overridden. */
        default void onError(String message) {
        }
    }

    /**
     * Same contract as CropCallback, so setListener and setCallback both fill the one callback
     * field.
     */
    public interface ResultListener extends CropCallback {
    }

    public static class Builder {

        private final Context context;
        /**
         * Defaults: fit within 1000 by 1000 pixels at JPEG quality 80.
         */
        private float maxWidth = 1000f;
        private float maxHeight = 1000f;
        private int quality = 80;
        private File source;
        private CropCallback callback;

        public Builder(Context context) {
            // Keeps the application context, so the background thread never holds the caller's
            // activity.
            this.context = context.getApplicationContext();
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** JPEG quality, 0 to 100. */
        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setFile(File file) {
            this.source = file;
            return this;
        }

        public Builder setSource(File file) {
            return setFile(file);
        }

        public Builder setImageFile(File file) {
            return setFile(file);
        }

        public Builder setListener(ResultListener listener) {
            this.callback = listener;
            return this;
        }

        public Builder setCallback(CropCallback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // Each call starts its own thread, so decoding and writing do not block the caller's
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // With no callback, the compressed file is still written but not
                                // reported.
                                if (callback == null) return;
                                ArrayList<File> files = new ArrayList<>();
                                files.add(result);
                                callback.onSuccess(files);
                            }
                        });
                    } catch (final Exception e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any Exception from compress ends up here, and a null message
                                // arrives as the text "null".
                                if (callback != null) callback.onError(String.valueOf(e.getMessage()));
                            }
                        });
                    }
                }
            }).start();
        }

        private File compress() throws IOException {
            if (source == null || !source.exists()) {
                throw new IOException("Image file not found");
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the dimensions, without pixels, to reject non-images and
            // to choose the sample size.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("Not an image");
            }

            // Decodes at the largest power-of-two reduction that still covers the maximum size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Example: for a 4000x3000 image with 1000x1000 limits, the size doubles to 2 (2000
            // and 1500 still cover the limits), then stops because 3000/4 = 750 falls short, so
            // the image decodes at 2000x1500.
            while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                    && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("Image could not be read");
            }

            // The ratio is capped at 1, so the image is never enlarged. For 2000x1500 the ratio is
            // min(0.5, 0.667) = 0.5, giving 1000x750 with the aspect ratio kept and each side at
            // least 1 pixel.
            float ratio = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
            if (ratio < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                        Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
                // createScaledBitmap may return the same bitmap, which must not be recycled while
                // it is still in use.
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }

            File out = new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            } finally {
                // Frees the pixels whether or not the write succeeded; the bitmap is not used
                // after this.
                bitmap.recycle();
            }
            return out;
        }
    }

    /**
     * Behaves exactly like Builder and adds only a constructor.
     */
    public static class CropBuilder extends Builder {

        public CropBuilder(Context context) {
            super(context);
        }
    }
}
