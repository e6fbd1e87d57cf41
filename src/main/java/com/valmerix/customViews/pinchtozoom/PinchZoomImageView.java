/*
 * Clamps a zoomable image's matrix so that scale stays between the fit-to-view scale and a maximum
 * zoom. Translation keeps the scaled image covering the view, or centres it when it is smaller
 * than the view. fixTranslation refreshes the scaled size before clamping because clampAxis
 * depends on it.
 */
package com.valmerix.customViews.pinchtozoom;

import android.graphics.Matrix;
import android.widget.ImageView;

public class PinchZoomImageView extends ZoomMatrixBase {

	private float maxZoom;

	private boolean relativeMaxScale;//maxZoom relative to minScale

	public PinchZoomImageView() {
		this(null, 4f);
	}

	public PinchZoomImageView(ImageView view, float maxZoom) {
		if (view != null) setImageView(view);
		this.maxZoom = maxZoom;
	}

	@Override
	public float clampTranslation(int component, float v) {
		switch (component) {
			case Matrix.MTRANS_X:
				return clampAxis(v, getImageView().getWidth(), getScaledWidth());

			case Matrix.MTRANS_Y:
				return clampAxis(v, getImageView().getHeight(), getScaledHeight());

			case Matrix.MSCALE_X:
			case Matrix.MSCALE_Y:
				float minScale = getMinScale();
				// Example: with minScale 0.5 and maxZoom 4, a requested 5 becomes 4, or 2 when
				// relativeMaxScale is true, and a requested 0.3 becomes 0.5.
				return Math.max(Math.min(v, relativeMaxScale ? maxZoom * minScale : maxZoom), minScale);

			default:
				throw new IllegalArgumentException("Vector not supported");
		}
	}

	@Override
	public void fixTranslation() {
		super.fixTranslation();

		computeScaledSize();

		float vals[] = getValues();

		vals[Matrix.MTRANS_X] = clampTranslation(Matrix.MTRANS_X, vals[Matrix.MTRANS_X]);
		vals[Matrix.MTRANS_Y] = clampTranslation(Matrix.MTRANS_Y, vals[Matrix.MTRANS_Y]);

		getMatrix().setValues(vals);
	}

	public static final float clampAxis(float trans, float viewSize, float transBoundValue) {
		// content smaller than the view is centred
		if (transBoundValue < viewSize) {
			return viewSize / 2f - transBoundValue / 2f;
		}

		// Example: a 100 view with 300 of content allows -200 to 0, so the image edges never pull
		// inside the view.
		float minTrans = viewSize - transBoundValue;
		float maxTrans = 0;

		if (trans < minTrans) return minTrans;
		if (trans > maxTrans) return maxTrans;
		return trans;
	}

}
