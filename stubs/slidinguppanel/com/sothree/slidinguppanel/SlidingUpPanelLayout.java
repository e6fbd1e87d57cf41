/*
 * Stand-in for the SlidingUpPanel library's SlidingUpPanelLayout (the served 3.4.0 build calls the
 * old Android support library, which cannot load next to AndroidX). The first child is the main
 * content; the second child is the panel, shown while the panel is expanded or anchored (collapsed,
 * it takes no height, as with a panel height of 0). There is no drag or slide animation.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    private PanelState panelState = PanelState.COLLAPSED;
    private float anchorPoint = 1f;
    private View.OnClickListener fadeOnClickListener;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyPanelState();
        attachFadeListener();
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        panelState = state;
        applyPanelState();
    }

    private void applyPanelState() {
        if (getChildCount() > 1) {
            boolean open = panelState == PanelState.EXPANDED || panelState == PanelState.ANCHORED;
            getChildAt(1).setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    /** The anchored panel height as a fraction of the layout (0 to 1). */
    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
        }
    }

    /** Listener for clicks on the faded main content while the panel is expanded or anchored. */
    public void setFadeOnClickListener(View.OnClickListener listener) {
        fadeOnClickListener = listener;
        attachFadeListener();
    }

    private void attachFadeListener() {
        if (getChildCount() == 0 || fadeOnClickListener == null) return;
        getChildAt(0).setOnClickListener(v -> {
            if (panelState == PanelState.EXPANDED || panelState == PanelState.ANCHORED) {
                fadeOnClickListener.onClick(v);
            }
        });
    }
}
