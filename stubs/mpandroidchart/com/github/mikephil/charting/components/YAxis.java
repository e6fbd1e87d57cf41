/*
 * Stand-in for MPAndroidChart (served only outside the package registries used here): a y axis of a
 * line chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
