package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valmerix.customViews.pinchtozoom.PinchZoomTouchListener;

/**
 * ImageView that can be pinched to zoom and dragged to pan, up to a maximum zoom.
 */
public class ZoomFunctionality extends AppCompatImageView {

    private final PinchZoomTouchListener zoomListener;

    public ZoomFunctionality(Context context) {
        this(context, null);
    }

    public ZoomFunctionality(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        zoomListener = new PinchZoomTouchListener(context);
        setOnTouchListener(zoomListener);
    }

    public void setMaxZoom(float maxZoom) {
        zoomListener.setMaxZoom(maxZoom);
    }
}
