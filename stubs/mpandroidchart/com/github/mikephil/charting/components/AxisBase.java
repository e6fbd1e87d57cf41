/*
 * Stand-in for MPAndroidChart (served only outside the package registries used here): an axis, its
 * line, labels and grid.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private Float axisMinimum;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    /** The lowest value the axis shows, in place of the lowest value in the data. */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
