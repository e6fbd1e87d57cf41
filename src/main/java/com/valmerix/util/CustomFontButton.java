/*
 * A button whose constructors each let the superclass set up the view and then pass it, the
 * context and any XML attributes to CustomFontApplier. When the button is built from code, the
 * attributes passed are null.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context) {

        super(context);
        CustomFontApplier.apply(this, context, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {

        super(context, attrs);
        CustomFontApplier.apply(this, context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        CustomFontApplier.apply(this, context, attrs);
    }
}
