/*
 * Animates zoom by turning each absolute scale value from a ValueAnimator into a relative
 * postScale about a focus point, then lets ZoomMatrixBase correct the translation and redraws.
 */
package com.valmerix.customViews.pinchtozoom.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valmerix.customViews.pinchtozoom.ZoomMatrixBase;

public class ScaleAnimator extends MatrixAnimator {

    private static final String TAG = ScaleAnimator.class.getSimpleName();
    private float focusX;
    private float focusY;
    private final boolean usePivot;

    public ScaleAnimator(ZoomMatrixBase zoomView, float focusX, float focusY) {
        super(zoomView);
        this.focusX = focusX;
        this.focusY = focusY;
        this.usePivot = true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ZoomMatrixBase zoomView = getZoomView();
        ImageView imageView = zoomView.getImageView();

        Drawable d = imageView.getDrawable();
        // Without a drawable there is nothing to scale, so the frame is skipped.
        if (d != null) {

            final Matrix matrix = imageView.getImageMatrix();

            float[] values = getMatrixValues();
            // Reads the live scale into the shared buffer; e.g. a current scale of 2 and an
            // animated value of 3 give a factor of 1.5, so postScale lands on 3 whatever the
            // starting scale.
            matrix.getValues(values);

            // Relative factor that takes the current scale to the animated one
            float scale = zoomView.clampTranslation(Matrix.MSCALE_X, (Float) animation.getAnimatedValue())
                    / values[Matrix.MSCALE_X];

            if (usePivot) {
                matrix.postScale(scale, scale, focusX, focusY);
            } else {
                matrix.postScale(scale, scale);
            }
            // Runs after the scale so it sees the updated matrix.
            zoomView.fixTranslation();
            imageView.invalidate();
        }
    }
}
