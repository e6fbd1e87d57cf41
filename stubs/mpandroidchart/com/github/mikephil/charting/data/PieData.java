/*
 * Stand-in for MPAndroidChart (served only outside the package registries used here): the slices of
 * a PieChart.
 */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
