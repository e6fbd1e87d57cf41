/*
 * Sets the colour after the parent span has set the typeface, so drawn text gets both; measuring
 * uses only the typeface.
 */
package com.valmerix.util;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Typeface span that also colours its text.
 */
public class CustomTypeFace extends CustomTypefaceSpan {

    private final int color;

    public CustomTypeFace(String family, Typeface type, int color) {
        super(family, type);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
