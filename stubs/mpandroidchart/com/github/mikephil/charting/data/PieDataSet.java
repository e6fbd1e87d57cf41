/*
 * Stand-in for MPAndroidChart (served only outside the package registries used here): the slices of
 * a pie.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }
}
