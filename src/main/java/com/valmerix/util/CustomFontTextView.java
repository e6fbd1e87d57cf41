/*
 * A text view that supports only construction with attributes and, after the superclass
 * constructor, passes itself, its context and those attributes to CustomFontApplier.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        CustomFontApplier.apply(this, context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        CustomFontApplier.apply(this, context, attrs);
    }
}
