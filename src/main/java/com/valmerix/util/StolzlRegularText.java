package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that always displays in Stolzl Regular.
 */
public class StolzlRegularText extends AppCompatTextView {

    public StolzlRegularText(Context context) {
        super(context);
        applyFont(context);
    }

    public StolzlRegularText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public StolzlRegularText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    /**
     * Loads the bundled asset font; if the asset cannot be loaded the view keeps the
     * regular system font.
     */
    private void applyFont(Context context) {
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/stolzl_regular.ttf"));
        } catch (Exception e) {
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }
}
