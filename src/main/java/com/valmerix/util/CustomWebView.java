/*
 * A WebView that reports a horizontal swipe to an OnSwipeListener only once the page is already
 * scrolled to the edge the swipe moves away from. Each touch event recomputes the edge flags from
 * the scroll metrics. ACTION_DOWN records the start x and whether the page was clear of both
 * edges, and ACTION_UP compares the end x. Every event is still handed to WebView's own handling.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    private OnSwipeListener swipeListener;
    private float touchStartX;
    private boolean atLeftEdge = false;
    private boolean atRightEdge = false;
    private boolean inMiddle = false;

    public interface OnSwipeListener {
        void onSwipeLeft();
        void onSwipeRight();
    }

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnSwipeListener getOnSwipeListener() {
        return swipeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int verticalScrollBarWidth = getVerticalScrollbarWidth();
        int horizontalViewportSize = computeHorizontalScrollExtent();
        int horizontalScrollRange = computeHorizontalScrollRange();
        int horizontalScrollOffset = computeHorizontalScrollOffset();
        // Visible width plus scroll offset, less the vertical scrollbar width: with extent 1000,
        // offset 500 and a 10 px scrollbar this is 1490, so a range of 1490 counts as the right
        // edge.
        int scrollWidth = horizontalViewportSize + horizontalScrollOffset - verticalScrollBarWidth;
        atLeftEdge = horizontalScrollOffset == 0;
        atRightEdge = (scrollWidth >= horizontalScrollRange);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Fixed at touch-down, so a drag that starts away from both edges fires no swipe,
                // even if the page reaches an edge before the finger lifts.
                inMiddle = !atLeftEdge && !atRightEdge;
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!inMiddle) {
                    // Finger ended to the right of where it started while the page sat at its left
                    // edge.
                    if (event.getX() > touchStartX && atLeftEdge) {
                        if (this.swipeListener != null)
                            this.swipeListener.onSwipeRight();
                    }
                    if (event.getX() < touchStartX && atRightEdge) {
                        if (this.swipeListener != null)
                            this.swipeListener.onSwipeLeft();
                    }
                }
                break;
        }
        // Returns the WebView's own result, so scrolling, clicks and links keep working alongside
        // the swipe check.
        return super.onTouchEvent(event);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }
}
