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

    private SingleButtonDialogBinding(LinearLayout rootView, TextView tvDialogTitle, TextView tvMessage, TextView tvYes) {
        this.rootView = rootView;
        this.tvDialogTitle = tvDialogTitle;
        this.tvMessage = tvMessage;
        this.tvYes = tvYes;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SingleButtonDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false during inflation. When attachToParent is true the view is
     * attached by addView instead, so parent must be non-null in that case.
     */
    public static SingleButtonDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_single_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the title, then the message, then tvYes. The constructor takes them in that same
     * order, and since all three are TextViews, reordering the arguments would compile but swap
     * the views.
     */
    public static SingleButtonDialogBinding bind(View view) {
        int id = R.id.tvDialogTitle;
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        if (tvDialogTitle != null) {
            id = R.id.tvMessage;
            TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            if (tvMessage != null) {
                id = R.id.tvYes;
                TextView tvYes = (TextView) view.findViewById(R.id.tvYes);
                if (tvYes != null) {
                    return new SingleButtonDialogBinding((LinearLayout) view, tvDialogTitle, tvMessage, tvYes);
                }
            }
        }
        // id holds the id of the first view not found, and the thrown message gives its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
