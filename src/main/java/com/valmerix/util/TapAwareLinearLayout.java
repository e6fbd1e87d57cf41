package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that takes every tap on its children as a tap on itself while it has a click
 * listener, so an answer option is chosen wherever it is tapped, even on its text.
 */
public class TapAwareLinearLayout extends LinearLayout {

    public TapAwareLinearLayout(Context context) {
        super(context);
    }

    public TapAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TapAwareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
    }
}
