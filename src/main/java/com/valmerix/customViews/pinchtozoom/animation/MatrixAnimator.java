/*
 * Base for ValueAnimator update listeners that rewrite a ZoomMatrixBase's image matrix frame by
 * frame; it holds that target and a scratch array for subclasses.
 */
package com.valmerix.customViews.pinchtozoom.animation;

import android.animation.ValueAnimator;

import com.valmerix.customViews.pinchtozoom.ZoomMatrixBase;

public abstract class MatrixAnimator implements ValueAnimator.AnimatorUpdateListener {
    private final ZoomMatrixBase zoomView;
    private final float[] matrixValues;

    public MatrixAnimator(ZoomMatrixBase zoomView) {
        this.zoomView = zoomView;
        // Nine slots match Matrix.getValues, and the array is reused each frame instead of being
        // allocated.
        matrixValues = new float[9];
    }

    public ZoomMatrixBase getZoomView() {
        return zoomView;
    }

    protected float[] getMatrixValues() {
        return matrixValues;
    }
}
