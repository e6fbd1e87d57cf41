/*
 * Caps a LinearLayout's measured size at an optional maximum width and height by shrinking the
 * measure specs it passes to LinearLayout's own measuring. A limit of 0 means no cap.
 */
package com.valmerix.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valmerix.R;

public class BoundedLinearLayout extends LinearLayout {

    private final int maxWidth, maxHeight;

    public BoundedLinearLayout(Context context) {
        super(context);
        maxWidth = 0;
        maxHeight = 0;
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable index 1 is read into maxWidth and index 0 into maxHeight; each defaults to 0
        // when unset.
        final TypedArray args = context.obtainStyledAttributes(attrs, R.styleable.BoundedLinearLayout);
        maxWidth = args.getDimensionPixelSize(1, 0);
        maxHeight = args.getDimensionPixelSize(0, 0);
        args.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Width is only lowered, never raised, and it keeps its original mode.
        if (maxWidth > 0 && maxWidth < widthSize) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Height also caps an UNSPECIFIED spec by turning it into AT_MOST: with maxHeight 300
        // inside a parent that measures freely, the layout is measured at up to 300 pixels.
        if (maxHeight > 0 && (maxHeight < heightSize || heightMode == MeasureSpec.UNSPECIFIED)) {
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                heightMode = MeasureSpec.AT_MOST;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
