/*
 * Stand-in for MPAndroidChart (served only outside the package registries used here): the
 * description text of a chart.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }
}
