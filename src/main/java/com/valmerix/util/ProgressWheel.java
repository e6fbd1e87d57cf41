/*
 * Draws an arc of fixed length whose angle advances by elapsed time, not per frame, so its speed
 * stays steady at any frame rate. While it is spinning and visible, each draw schedules the next
 * one. Size changes recompute a centred square for the arc.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valmerix.R;

/**
 * Loading spinner: an arc in the accent colour that turns round its centre while spinning.
 */
public class ProgressWheel extends View {

    // Degrees turned per second and the length of the arc.
    private static final float SPIN_SPEED = 270f;
    private static final float ARC_LENGTH = 100f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private boolean spinning = true;
    private float progress = 0f;
    private long lastFrameTime = 0L;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        barPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /** Starts turning the wheel. */
    public void spin() {
        // Restarts the clock so that time spent stopped does not become a jump.
        lastFrameTime = SystemClock.uptimeMillis();
        spinning = true;
        invalidate();
    }

    public void startSpinning() {
        spin();
    }

    public void start() {
        spin();
    }

    /** Stops the wheel where it stands. */
    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    public void stop() {
        stopSpinning();
    }

    public boolean isSpinning() {
        return spinning;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = barPaint.getStrokeWidth();
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Centres the largest square that fits within the padding, inset by the stroke width so
        // the stroke stays inside the view. Example: a 100x60 view with no padding and stroke 8
        // gives (28, 8, 72, 52).
        circleBounds.set(left + stroke, top + stroke, left + size - stroke, top + size - stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spinning) {
            long now = SystemClock.uptimeMillis();
            // At 270 degrees per second, a 16 ms frame adds 4.32 degrees; the modulo keeps
            // progress between 0 and 360.
            progress = (progress + SPIN_SPEED * (now - lastFrameTime) / 1000f) % 360f;
            lastFrameTime = now;
        }
        // Canvas angles start at three o'clock, so subtracting 90 puts progress 0 at twelve
        // o'clock; the arc then runs 100 degrees clockwise.
        canvas.drawArc(circleBounds, progress - 90f, ARC_LENGTH, false, barPaint);
        if (spinning && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Restarting the clock when the view is shown again keeps hidden time out of the
            // angle.
            lastFrameTime = SystemClock.uptimeMillis();
        }
    }
}
