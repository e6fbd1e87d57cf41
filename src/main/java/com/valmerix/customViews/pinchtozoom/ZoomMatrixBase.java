/*
 * Tracks the zoomed ImageView and the drawable's size under the current scale, and refreshes that
 * size on every matrix change so subclasses can clamp against it.
 */
package com.valmerix.customViews.pinchtozoom;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ZoomMatrixBase extends MatrixController {

	private ImageView imageView;

	private float scaledWidth;
	private float scaledHeight;

	@Override
	public void onMatrixChanged(Matrix matrix) {
		super.onMatrixChanged(matrix);

		computeScaledSize();

	}

	public ImageView getImageView() {
		return imageView;
	}

	public float getMinScale() {
		Drawable drawable = imageView.getDrawable();
		// Inverts the larger drawable-to-view ratio to get the scale at which the whole drawable
		// fits. For example, a 400x200 drawable in a 100x100 view gives ratios 4 and 2, so the
		// result is 0.25.
		float scaleX = (float) drawable.getIntrinsicWidth() / (float) imageView.getWidth();
		float scaleY = (float) drawable.getIntrinsicHeight() / (float) imageView.getHeight();
		if (scaleX > scaleY) return 1f / scaleX;
		return 1f / scaleY;
	}

	/**
	 * @return the scaledHeight
	 */
	protected float getScaledHeight() {
		return scaledHeight;
	}

	/**
	 * @return the scaledWidth
	 */
	protected float getScaledWidth() {
		return scaledWidth;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
		// Runs onMatrixChanged with the view's image matrix so the scaled size is computed as soon
		// as a view is attached.
		if (imageView != null) onMatrixChanged(imageView.getImageMatrix());
	}

	protected void computeScaledSize() {
		float scales[] = getValues();
		Drawable bmp = imageView.getDrawable();
		if (bmp != null) {
			scaledWidth = scales[Matrix.MSCALE_X] * bmp.getIntrinsicWidth();
			scaledHeight = scales[Matrix.MSCALE_Y] * bmp.getIntrinsicHeight();
		} else {
			// With no drawable the size is zero, which clampAxis then centres at half the view.
			scaledWidth = scaledHeight = 0;
		}
	}


}
