package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.res.ResourcesCompat;

import com.valmerix.R;

/**
 * Radio button that always displays in Lato Regular.
 */
public class LatoRegularRadioButton extends AppCompatRadioButton {

    public LatoRegularRadioButton(Context context) {
        super(context);
        applyFont(context);
    }

    public LatoRegularRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public LatoRegularRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    /**
     * Loads the bundled asset font and falls back to the font resource if the asset cannot be
     * loaded.
     */
    private void applyFont(Context context) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
        } catch (Exception e) {
            typeface = ResourcesCompat.getFont(context, R.font.lato_regular);
        }
        setTypeface(typeface);
    }
}
