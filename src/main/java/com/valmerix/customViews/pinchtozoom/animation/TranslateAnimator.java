/*
 * Moves the image matrix toward absolute X and Y offsets taken from a ValueAnimator, clamping each
 * through ZoomMatrixBase and redrawing the ImageView every frame.
 */
package com.valmerix.customViews.pinchtozoom.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.valmerix.customViews.pinchtozoom.ZoomMatrixBase;

public class TranslateAnimator extends MatrixAnimator {

    public TranslateAnimator(ZoomMatrixBase zoomView) {
        super(zoomView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ZoomMatrixBase zoomView = getZoomView();
        ImageView imageView = zoomView.getImageView();
        Matrix matrix = imageView.getImageMatrix();

        float[] values = getMatrixValues();
        matrix.getValues(values);
        // The animator must carry properties named translateX and translateY; a missing one
        // returns null and the unboxing throws.
        final float translateX = (Float) animation.getAnimatedValue("translateX");
        final float translateY = (Float) animation.getAnimatedValue("translateY");
        // Subtracting the current offset turns absolute targets into a delta, e.g. at 40 with a
        // target of 100 it posts 60.
        matrix.postTranslate(zoomView.clampTranslation(Matrix.MTRANS_X, translateX) - values[Matrix.MTRANS_X],
                zoomView.clampTranslation(Matrix.MTRANS_Y, translateY) - values[Matrix.MTRANS_Y]);
        imageView.invalidate();
    }
}
