/*
 * A radio button that, after each superclass constructor finishes, passes itself, its context and
 * its XML attributes (or null when created in code) to CustomFontApplier, so every creation path
 * goes through the same call.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CustomFontRadioButton extends AppCompatRadioButton {

    public CustomFontRadioButton(Context context) {

        super(context);
        CustomFontApplier.apply(this, context, null);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {

        super(context, attrs);
        CustomFontApplier.apply(this, context, attrs);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        CustomFontApplier.apply(this, context, attrs);
    }
}
