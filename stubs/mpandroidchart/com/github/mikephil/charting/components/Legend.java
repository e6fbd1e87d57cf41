/*
 * Stand-in for MPAndroidChart (served only outside the package registries used here): a chart's
 * legend and its placement.
 */
package com.github.mikephil.charting.components;

/**
 * Only records placement and form settings and holds no legend entries, unlike MPAndroidChart,
 * whose legend lists one entry per data set and is laid out from these settings.
 */
public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float formSize = 8f;
    private float formLineWidth = 3f;
    private float formToTextSpace = 5f;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }
}
