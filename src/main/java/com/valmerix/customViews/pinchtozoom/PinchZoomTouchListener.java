/*
 * Attaches lazily to whichever ImageView sends it touches, switching the view to matrix scaling
 * and creating a PinchZoomImageView controller. Every event goes to the ScaleGestureDetector
 * first. onScale changes the zoom, and ACTION_MOVE pans with the tracked pointer only while no
 * scale gesture is in progress. Every change passes through apply, which lets the controller's
 * clampTranslation and fixTranslation adjust the matrix before it is set on the view.
 */
package com.valmerix.customViews.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener for an ImageView: two fingers zoom about their focus, up to the maximum zoom
 * relative to the fit scale, and one finger pans; the image never leaves the view.
 */
public class PinchZoomTouchListener implements View.OnTouchListener {

	private final ScaleGestureDetector scaleDetector;
	private PinchZoomImageView zoomController;
	private ImageView imageView;
	/**
	 * The default is 4. setMaxZoom drops the controller so that the next touch rebuilds it with
	 * the new value.
	 */
	private float maxZoom = 4f;
	private float lastX;
	private float lastY;
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;

	public PinchZoomTouchListener(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Before the first attach there is no controller, so the scale is ignored.
				if (zoomController == null) return false;
				Matrix matrix = imageView.getImageMatrix();
				float current = zoomController.getValues()[Matrix.MSCALE_X];
				float target = zoomController.clampTranslation(Matrix.MSCALE_X, current * detector.getScaleFactor());
				// Scaling by target / current leaves the final scale equal to the clamped target.
				// For example, scale 2 and factor 1.5 aim for 3, and the matrix grows by 3 / 2 =
				// 1.5 about the focus point, unless clamping lowers the target.
				matrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
				apply(matrix);
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
		zoomController = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed for non-image views and for views without a
		// drawable.
		if (!(v instanceof ImageView) || ((ImageView) v).getDrawable() == null) return false;
		attach((ImageView) v);
		scaleDetector.onTouchEvent(event);

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = event.getPointerId(0);
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				int index = event.findPointerIndex(activePointerId);
				// The pan is skipped when the tracked pointer is no longer in the event or while
				// pinching, so the two gestures don't fight.
				if (index < 0 || scaleDetector.isInProgress()) break;
				float x = event.getX(index);
				float y = event.getY(index);
				Matrix matrix = imageView.getImageMatrix();
				matrix.postTranslate(x - lastX, y - lastY);
				apply(matrix);
				lastX = x;
				lastY = y;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				// The finger that stays down takes over the pan.
				int index = event.getActionIndex();
				if (event.getPointerId(index) == activePointerId) {
					// When pointer index 0 lifts, index 1 takes over; otherwise index 0 does.
					int newIndex = index == 0 ? 1 : 0;
					activePointerId = event.getPointerId(newIndex);
					lastX = event.getX(newIndex);
					lastY = event.getY(newIndex);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				break;
		}
		return true;
	}

	/**
	 * On the first touch of a view, switches it to matrix scaling and fits the image inside it.
	 */
	private void attach(ImageView view) {
		// Re-attaches only for a different view or after setMaxZoom has dropped the controller.
		if (view == imageView && zoomController != null) return;
		imageView = view;
		// The current matrix is copied before switching to MATRIX scaling, so the image keeps its
		// on-screen placement.
		Matrix start = new Matrix(view.getImageMatrix());
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setImageMatrix(start);
		zoomController = new PinchZoomImageView(null, maxZoom);
		zoomController.setImageView(view);
		apply(view.getImageMatrix());
	}

	/**
	 * The controller keeps the matrix by reference and fixTranslation adjusts it in place. It is
	 * then set back on the view and the view is redrawn.
	 */
	private void apply(Matrix matrix) {
		zoomController.onMatrixChanged(matrix);
		zoomController.fixTranslation();
		imageView.setImageMatrix(matrix);
		imageView.invalidate();
	}
}
