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

    private AlreadyInstalledDialogBinding(LinearLayout rootView, TextView tvCancel, TextView tvSwitchApp) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvSwitchApp = tvSwitchApp;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static AlreadyInstalledDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches to parent only when attachToParent is true, and a non-null parent is required then.
     */
    public static AlreadyInstalledDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_valmerix_already_installed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks tvCancel first, then tvSwitchApp. id keeps the id of the one being checked, so the
     * exception names the first that is absent.
     */
    public static AlreadyInstalledDialogBinding bind(View view) {
        int id = R.id.tvCancel;
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        if (tvCancel != null) {
            id = R.id.tvSwitchApp;
            TextView tvSwitchApp = (TextView) view.findViewById(R.id.tvSwitchApp);
            if (tvSwitchApp != null) {
                return new AlreadyInstalledDialogBinding((LinearLayout) view, tvCancel, tvSwitchApp);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
