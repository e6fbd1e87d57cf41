/*
 * Wraps the inflated dialog layout and holds its two text views, tvOk and tvTitle, with the root
 * typed as a RelativeLayout. inflate feeds bind, which checks tvOk and then tvTitle and throws a
 * NullPointerException naming the first missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;

public final class DialogDownloadSubscribedBinding {
    private final RelativeLayout rootView;
    public final LatoBoldText tvOk;
    public final LatoBoldText tvTitle;

    private DialogDownloadSubscribedBinding(RelativeLayout rootView, LatoBoldText tvOk, LatoBoldText tvTitle) {
        this.rootView = rootView;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public static DialogDownloadSubscribedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the returned view is the layout root, then adds it to parent
     * only on request. A null parent with attachToParent true throws at addView.
     */
    public static DialogDownloadSubscribedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_download_subscribed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDownloadSubscribedBinding bind(View rootView) {
        int id = R.id.tvOk;
        LatoBoldText tvOk = (LatoBoldText) rootView.findViewById(R.id.tvOk);
        if (tvOk != null) {
            id = R.id.tvTitle;
            LatoBoldText tvTitle = (LatoBoldText) rootView.findViewById(R.id.tvTitle);
            if (tvTitle != null) {
                // The root is cast only after both children are found, so a root that is not a
                // RelativeLayout throws ClassCastException here.
                return new DialogDownloadSubscribedBinding((RelativeLayout) rootView, tvOk, tvTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
