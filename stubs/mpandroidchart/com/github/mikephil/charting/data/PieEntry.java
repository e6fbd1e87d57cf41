/*
 * Stand-in for MPAndroidChart (served only outside the package registries used here): a pie slice
 * with its label.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }
}
