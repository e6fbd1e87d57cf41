/*
 * Stand-in for MPAndroidChart (served only outside the package registries used here): a line
 * series.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float lineWidth = 2.5f;
    private float circleRadius = 4f;
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private boolean drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    /** Whether the area below the line is filled. */
    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }
}
