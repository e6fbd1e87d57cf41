package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

/**
 * Binds R.layout.dialog_valmerix_already_installed. Both text views are required, and the root must
 * be a LinearLayout.
 */
public final class AlreadyInstalledDialogBinding {
    private final LinearLayout rootView;
    public final TextView tvCancel;
    public final TextView tvSwitchApp;

    private AlreadyInstalledDialogBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.tvCancel = textView;
        this.tvSwitchApp = textView2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static AlreadyInstalledDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaches to viewGroup only when z is true, and a non-null viewGroup is required then.
     */
    public static AlreadyInstalledDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_valmerix_already_installed, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks tvCancel first, then tvSwitchApp. i keeps the id of the one being checked, so the
     * exception names the first that is absent.
     */
    public static AlreadyInstalledDialogBinding bind(View view) {
        int i = R.id.tvCancel;
        TextView textView = (TextView) view.findViewById(R.id.tvCancel);
        if (textView != null) {
            i = R.id.tvSwitchApp;
            TextView textView2 = (TextView) view.findViewById(R.id.tvSwitchApp);
            if (textView2 != null) {
                return new AlreadyInstalledDialogBinding((LinearLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
