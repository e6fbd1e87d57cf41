/*
 * Stand-in for MPAndroidChart (served only outside the package registries used here): a chart view.
 * It keeps the data, marker and options it is given; it draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;

/**
 * Taps select nothing and the marker is never shown, whatever setHighlightPerTapEnabled gets,
 * unlike MPAndroidChart, where a tap highlights the nearest value and shows the marker.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private MarkerView marker;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean highlightPerTapEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }
}
