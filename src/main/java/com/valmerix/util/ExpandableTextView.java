/*
 * A text view that cuts its text to three lines ending in a clickable "Read More.." label and,
 * when tapped, shows the full text ending in "Read Less". The first applyTruncation call stores
 * the full text in the view's tag. Each call waits for the next global layout to read the line
 * count, rewrites the text, and uses buildToggleSpan to make the label clickable. A tap on the
 * label restores the tagged text, flips the mode and calls applyTruncation again, so the two
 * states alternate.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.valmerix.R;

public class ExpandableTextView extends AppCompatTextView {
    /**
     * Line limit used when shortening; set to -1 while showing the full text, so any line count
     * exceeds it and the full-text branch is taken.
     */
    private int maxLines = 3;
    /**
     * True while the text is cut to maxLines with "Read More.."; false while the whole text shows
     * with "Read Less". Starts true, so a new view starts shortened.
     */
    private boolean expanded = true;
    /**
     * Always this same view.
     */
    private final TextView textView;
    /**
     * The Context this view was constructed with, used for fonts and colours.
     */
    private Context context;

    public ExpandableTextView(Context context) {
        super(context);
        this.context = context;
        textView = this;
        applyTruncation();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textView = this;
        applyTruncation();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        textView = this;
        applyTruncation();
    }

    /**
     * Copies the current text into a SpannableStringBuilder and, when it contains the label, makes
     * everything from the label's first occurrence to the end a ClickableSpan; without the label
     * the text comes back with no span.
     */
    private SpannableStringBuilder buildToggleSpan(final String expandText) {
        String orig = textView.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(orig);

        if (orig.contains(expandText)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    textView.setLayoutParams(textView.getLayoutParams());
                    // The tag holds the full text from before any shortening, so each toggle
                    // starts again from the untouched text.
                    textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                    textView.invalidate();
                    // Toggle value
                    maxLines = (expanded) ? -1 : 3;
                    // From the shortened state maxLines becomes -1 for the full view; from the
                    // full state it goes back to 3.
                    expanded = !expanded;
                    applyTruncation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the label with no underline, in pure_black, with the lato_bold asset
                    // font.
                    ds.setUnderlineText(false);
                    ds.setColor(context.getResources().getColor(R.color.pure_black));
                    ds.setTypeface(Typeface.createFromAsset(context.getAssets(), "lato_bold.ttf"));
                }
            };
            ssb.setSpan(clickableSpan, orig.indexOf(expandText), orig.length(), 0);
        }
        return ssb;
    }

    public void applyTruncation() {
        // Empty text returns before the tag is set or a listener is added, so nothing is stored or
        // shortened.
        if (textView.getText().toString().isEmpty()) {
            return;
        }
        // The tag is set only once, so later runs keep the original full text rather than a
        // shortened version.
        if (textView.getTag() == null) {
            // Holds original text when needing to be expanded
            textView.setTag(textView.getText());
        }
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "lato_regular.ttf"));

        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Must remove OnGlobalLayoutListener or will run many times
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // With no layout yet this pass does nothing, and since the listener was already
                // removed it is not retried until applyTruncation runs again.
                if (textView.getLayout() == null) {
                    return;
                }
                int lineCount = textView.getLayout().getLineCount();
                String text = (expanded) ? "Read More.." : "Read Less";
                String expandText = "" + text;
                String modifiedText;
                // Text fits within the limit: keep it as laid out and add no label; the span step
                // below is skipped too.
                if (lineCount <= maxLines) {
                    int lineEndIndex = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);
                    modifiedText = textView.getText().subSequence(0, lineEndIndex).toString();
                } else if (expanded && maxLines > 0 && textView.getLineCount() >= maxLines) {
                    int lineEndIndex = textView.getLayout().getLineEnd(maxLines - 1);
                    int foo = lineEndIndex - expandText.length() + 1;
                    modifiedText = textView.getText().subSequence(0, foo) + " " + expandText;
                } else {
                    // Full-text case: all laid-out text followed by a space and "Read Less".
                    int lineEndIndex = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);
                    modifiedText = textView.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                textView.setText(modifiedText);
                // LinkMovementMethod is what passes taps on to the ClickableSpan.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Only text longer than the limit gets a clickable label; with maxLines at -1 this
                // holds for any laid-out text.
                if (lineCount > maxLines) {
                    textView.setText(buildToggleSpan(expandText),
                            TextView.BufferType.SPANNABLE);
                }
                textView.setSelected(true);
            }
        });
    }
}
