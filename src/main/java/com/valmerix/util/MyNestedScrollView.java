/*
 * Lets the scroll view intercept a touch only when the drag is not clearly sideways, so sideways
 * drags stay with the children inside it.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that takes over only vertical drags, leaving sideways drags to the horizontal
 * lists and pickers inside it.
 */
public class MyNestedScrollView extends NestedScrollView {

    private final int touchSlop;
    private float downX;
    private float downY;

    public MyNestedScrollView(Context context) {
        this(context, null);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the gesture started; the break still passes the down event to the
                // parent so it can track its own drag.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Example: moving 30 across and 10 down, past the slop, returns false and leaves
                // the event with the child.
                if (dx > touchSlop && dx > dy) return false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
