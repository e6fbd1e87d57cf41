package com.valmerix.customViews.pinchtozoom;

import android.graphics.Matrix;

/**
 * Holds the image matrix that a zoom gesture or animation changes, and keeps its values in
 * bounds: subclasses say how each component is clamped.
 */
public abstract class MatrixController {

	private Matrix matrix = new Matrix();
	private final float[] values = new float[9];

	/**
	 * Clamps one component of the matrix (Matrix.MSCALE_X, MSCALE_Y, MTRANS_X or MTRANS_Y) to the
	 * range the subclass allows.
	 */
	public abstract float clampTranslation(int component, float value);

	/**
	 * Called when the controlled matrix is replaced or changed; the matrix is kept by reference,
	 * so later changes to it are seen here.
	 */
	public void onMatrixChanged(Matrix matrix) {
		this.matrix = matrix;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	/**
	 * The current matrix values; the array is reused, so copy what must outlive the next call.
	 */
	public float[] getValues() {
		matrix.getValues(values);
		return values;
	}

	/**
	 * Clamps the scale; subclasses then clamp the translation for that scale.
	 */
	public void fixTranslation() {
		float[] vals = getValues();
		float scaleX = vals[Matrix.MSCALE_X];
		float clamped = clampTranslation(Matrix.MSCALE_X, scaleX);
		if (clamped != scaleX && scaleX != 0f) {
			float factor = clamped / scaleX;
			matrix.postScale(factor, factor);
		}
	}
}
