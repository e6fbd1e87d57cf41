/*
 * Draws a ring-shaped progress indicator: a full grey ring, a coloured arc over it that starts at
 * the top and runs clockwise, and an optional centred percentage. The current value is kept in
 * degrees. setProgress converts a value out of maxProgress to degrees and animates toward it; each
 * animation frame invalidates the view, and onDraw re-reads the view size and repaints every layer
 * from that state.
 */
package com.valmerix.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.valmerix.R;

public class CircularProgressBar extends View {

    private final float startAngle;
    private final Paint progressPaint;
    private RectF arcBounds;
    private Paint backgroundPaint;
    /**
     * Sweep angle in degrees, not in progress units; it spans 0 to 360 when setProgress receives 0
     * to 100.
     */
    private float progress;
    private float maxAngle;
    private int progressWidth;
    private int animationDuration;
    private int maxProgress;
    private boolean showText;
    private boolean roundedCap;
    private int progressColor;
    private int textColor;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        startAngle = -90f;
        progress = 0f;
        maxAngle = 360f;
        progressWidth = 20;
        animationDuration = 400;
        maxProgress = 100;
        showText = true;
        roundedCap = true;
        progressColor = Color.BLACK;
        textColor = Color.BLACK;
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(progressWidth);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.gray));

        arcBounds = new RectF();
    }

    private int degreesToProgress(float degrees) {

        // Converts a sweep back to whole percent units, truncating: 90 degrees gives (int)(90 *
        // 100 / 360) = 25.
        return (int) (degrees * maxProgress / maxAngle);
    }

    private float progressToDegrees(int progress) {

        // The inverse mapping: 25 gives 360 / 100 * 25 = 90 degrees.
        return maxAngle / maxProgress * progress;
    }

    private void drawProgressArc(Canvas canvas) {

        // The drawn square is inset by the stroke width on every edge, so the ring stays centred
        // in the smaller view side.
        int diameter = Math.min(viewWidth, viewHeight) - progressWidth * 2;
        RectF arcBounds = new RectF(progressWidth, progressWidth, diameter + progressWidth, diameter + progressWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(roundedCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The sweep is the animated progress field, so the arc grows from the top as the animation
        // runs.
        canvas.drawArc(arcBounds, -90f, progress, false, progressPaint);
    }

    private void drawProgressText(Canvas canvas) {

        // Text height is a fifth of the smaller view side, for example 40 pixels for a 200 by 300
        // view.
        progressPaint.setTextSize(Math.min(viewWidth, viewHeight) / 5f);
        progressPaint.setTextAlign(Paint.Align.CENTER);
        progressPaint.setStrokeWidth(0.0f);
        progressPaint.setColor(textColor);

        int xPos = (canvas.getWidth() / 2);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit centred on the canvas middle.
        int yPos = (int) ((canvas.getHeight() / 2) - ((progressPaint.descent() + progressPaint.ascent()) / 2));

        // The number shown comes from the animated sweep, so it counts up or down along with the
        // arc.
        canvas.drawText(degreesToProgress(progress) + "%", xPos, yPos, progressPaint);
    }

    private int viewWidth;
    private int viewHeight;

    private void updateSize() {

        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Sizes are read on every draw, which keeps the ring in step with layout changes without a
        // size-change hook.
        updateSize();
        int diameter = Math.min(viewWidth, viewHeight) - progressWidth * 2;
        arcBounds.set(progressWidth, progressWidth, diameter + progressWidth, diameter + progressWidth);
        // The grey background ring is drawn first so the progress arc paints over it.
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
        drawProgressArc(canvas);
        if (showText)
            drawProgressText(canvas);
    }

    public void setProgress(int progress) {

        // Each call starts a new 400 ms decelerating animation from the current sweep, so a call
        // made mid-animation continues from wherever the arc is.
        final ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progressToDegrees(progress));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(animationDuration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                CircularProgressBar.this.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.start();
    }

    public void setProgressColor(int color) {

        this.progressColor = color;
        this.invalidate();
    }

    public void setProgressWidth(int progressWidth) {

        this.progressWidth = progressWidth;
        this.invalidate();
    }

    public void setTextColor(int color) {

        this.textColor = color;
        this.invalidate();
    }
}
