/*
 * Stand-in for MPAndroidChart (served only outside the package registries used here): turns a value
 * into the text drawn for it.
 */
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
