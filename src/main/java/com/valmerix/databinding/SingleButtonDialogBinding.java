package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

/**
 * Binds R.layout.dialog_single_button. Title, message and button are all required, and the root is
 * cast to LinearLayout.
 */
public final class SingleButtonDialogBinding {
    private final LinearLayout rootView;
    public final TextView tvDialogTitle;
    public final TextView tvMessage;
    public final TextView tvYes;

    private SingleButtonDialogBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.tvDialogTitle = textView;
        this.tvMessage = textView2;
        this.tvYes = textView3;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SingleButtonDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false during inflation. When z is true the view is attached by
     * addView instead, so viewGroup must be non-null in that case.
     */
    public static SingleButtonDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_single_button, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Resolves the title, then the message, then tvYes. The constructor takes them in that same
     * order, and since all three are TextViews, reordering the arguments would compile but swap
     * the views.
     */
    public static SingleButtonDialogBinding bind(View view) {
        int i = R.id.tvDialogTitle;
        TextView textView = (TextView) view.findViewById(R.id.tvDialogTitle);
        if (textView != null) {
            i = R.id.tvMessage;
            TextView textView2 = (TextView) view.findViewById(R.id.tvMessage);
            if (textView2 != null) {
                i = R.id.tvYes;
                TextView textView3 = (TextView) view.findViewById(R.id.tvYes);
                if (textView3 != null) {
                    return new SingleButtonDialogBinding((LinearLayout) view, textView, textView2, textView3);
                }
            }
        }
        // i holds the id of the first view not found, and the thrown message gives its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
