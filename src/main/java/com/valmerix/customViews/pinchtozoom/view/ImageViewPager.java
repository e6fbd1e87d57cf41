/*
 * ViewPager that stops paging while a shown ImageView is zoomed in and can still pan under one
 * finger, and keeps multi-finger gestures away from interception. onInterceptTouchEvent records
 * the pointer count that canScroll then reads.
 */
package com.valmerix.customViews.pinchtozoom.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

public class ImageViewPager extends ViewPager {

    private static final String TAG = ImageViewPager.class.getSimpleName();
    private float scaleThreshold = 1.2f;
    private int pointerCount;
    /**
     * Static, so every pager shares this one scratch array.
     */
    private static final float[] matrixValues = new float[9];

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A zoomed-in image that can still pan horizontally with one finger keeps the gesture
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        if (v instanceof ImageView) {

            ImageView imageView = (ImageView) v;
            final Drawable d = imageView.getDrawable();

            if (d != null) {
                final float vWidth = imageView.getWidth();
                final float vHeight = imageView.getHeight();
                final float dWidth = d.getIntrinsicWidth();
                final float dHeight = d.getIntrinsicHeight();

                Matrix matrix = imageView.getImageMatrix();
                final float[] values = matrixValues;
                matrix.getValues(values);

                // Left edge of the image after moving by dx.
                final float translateX = values[2] + dx;
                final float scaleX = values[0] * dWidth;
                final float fitScale = getFitScale(vWidth, vHeight, dWidth, dHeight);
                // e.g. a fit scale of 0.5 and a current scale of 0.75 give 1.5, above the default
                // 1.2 threshold.
                final boolean zoomedIn = values[0] / fitScale > scaleThreshold;
                // True tells the pager the child can scroll, so it does not page; this needs the
                // moved image to still cover the view, be wider than it, and be under one finger.
                return zoomedIn
                        && !isPannable(translateX, vWidth, scaleX)
                        && scaleX > vWidth
                        && pointerCount == 1;
            }
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        pointerCount = ev.getPointerCount();
        // With two or more fingers, interception is disallowed for following events so a pinch
        // reaches the image.
        requestDisallowInterceptTouchEvent(pointerCount > 1);
        return super.onInterceptTouchEvent(ev);
    }

    public void setScaleThreshold(float scaleThreshold) {
        this.scaleThreshold = scaleThreshold;
    }

    public static final float getFitScale(float vWidth, float vHeight, float dWidth, float dHeight) {
        float vRatio = vWidth / vHeight;
        float dRatio = dWidth / dHeight;
        // e.g. a view of 1080x1920 and a drawable of 2000x1000: the drawable is relatively wider,
        // so the fit scale is 1080/2000 = 0.54.
        return vRatio <= dRatio ? vWidth / dWidth : vHeight / dHeight;
    }

    public static final boolean isPannable(float translateX, float vWidth, float scaleX) {
        // e.g. a view 1000 wide and an image 1500 wide: true when the left edge is past 0 or below
        // -500.
        return scaleX >= vWidth
                && (translateX > 0 || translateX < vWidth - scaleX);
    }
}
