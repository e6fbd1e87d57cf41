/*
 * Wraps the inflated report dialog layout: a text input, a button row and two text views under a
 * LinearLayout root. inflate delegates to bind, which checks etUserInput, llButtonLayout, tvCancel
 * and tvReport in that order and throws a NullPointerException naming the first missing id. The
 * root is stored twice, as the private root and as the public rootContainer.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valmerix.R;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.StolzlMediumText;

public final class DialogReportQuizQuestionBinding {
    public final LatoRegularEditText etUserInput;
    public final LinearLayout llButtonLayout;
    private final LinearLayout rootView;
    /**
     * Public handle on the root itself, the same object getRootView returns, not a separate child
     * found by id.
     */
    public final LinearLayout rootContainer;
    public final StolzlMediumText tvCancel;
    public final StolzlMediumText tvReport;

    private DialogReportQuizQuestionBinding(LinearLayout rootView, LatoRegularEditText etUserInput, LinearLayout rootContainer, LinearLayout llButtonLayout, StolzlMediumText tvCancel, StolzlMediumText tvReport) {
        this.rootView = rootView;
        this.etUserInput = etUserInput;
        this.rootContainer = rootContainer;
        this.llButtonLayout = llButtonLayout;
        this.tvCancel = tvCancel;
        this.tvReport = tvReport;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public static DialogReportQuizQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogReportQuizQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_report_quiz_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogReportQuizQuestionBinding bind(View rootView) {
        int id = R.id.etUserInput;
        LatoRegularEditText etUserInput = (LatoRegularEditText) rootView.findViewById(R.id.etUserInput);
        if (etUserInput != null) {
            // The root is cast right after the first lookup and before the rest. A root that is
            // not a LinearLayout therefore throws ClassCastException, even when llButtonLayout,
            // tvCancel or tvReport is also absent.
            LinearLayout rootContainer = (LinearLayout) rootView;
            id = R.id.llButtonLayout;
            LinearLayout llButtonLayout = (LinearLayout) rootView.findViewById(R.id.llButtonLayout);
            if (llButtonLayout != null) {
                id = R.id.tvCancel;
                StolzlMediumText tvCancel = (StolzlMediumText) rootView.findViewById(R.id.tvCancel);
                if (tvCancel != null) {
                    id = R.id.tvReport;
                    StolzlMediumText tvReport = (StolzlMediumText) rootView.findViewById(R.id.tvReport);
                    if (tvReport != null) {
                        // rootContainer fills both the rootView and rootContainer parameters. The
                        // constructor's parameter order differs from the field declarations, so
                        // the arguments follow the parameter list.
                        return new DialogReportQuizQuestionBinding(rootContainer, etUserInput, rootContainer, llButtonLayout, tvCancel, tvReport);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
