package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.valmerix.R;

/**
 * Sets the app font on the CustomFont views: Lato Bold where the view's XML asks for a bold text
 * style, Lato Regular otherwise.
 */
public class CustomFontApplier {

    public static void apply(TextView view, Context context, AttributeSet attrs) {
        boolean bold = false;
        if (attrs != null) {
            int textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
            bold = (textStyle & Typeface.BOLD) != 0;
        }
        String font = bold ? "lato_bold" : "lato_regular";
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font + ".ttf");
        } catch (Exception e) {
            typeface = ResourcesCompat.getFont(context, bold ? R.font.lato_bold : R.font.lato_regular);
        }
        view.setTypeface(typeface);
    }
}
