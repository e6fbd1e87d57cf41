/*
 * Styles a clickable text span bold, in one fixed colour and optionally underlined; clicking it
 * does nothing.
 */
package com.valmerix.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan{

    private boolean underlined = true;

    LinkSpan(boolean isUnderlined){
        underlined = isUnderlined;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(underlined);
        ds.setColor(Color.parseColor("#193f67"));
        // Bold is derived from the paint's current typeface, so the existing family is kept.
        ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.BOLD));
    }

    @Override
    public void onClick(View widget) {}
}
