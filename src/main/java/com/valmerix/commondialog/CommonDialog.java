/*
 * Shows a single-button dialog over an activity using the SingleButtonDialogBinding layout. Each
 * show method inflates a fresh layout, fills in the title, message and button label, builds an
 * AlertDialog into the dialog field and shows it with a transparent inset background. The button
 * calls the stored ConfirmListener and then dismisses the dialog. showColoredDialog differs by
 * tinting the button and by keeping the title view visible when the title is empty.
 */
package com.valmerix.commondialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.databinding.SingleButtonDialogBinding;

public class CommonDialog {

    /**
     * Holds only the most recently built dialog, so earlier ones are no longer reachable through
     * dismiss().
     */
    private AlertDialog dialog;
    private final Activity activity;
    private final Typeface typeface;
    private ConfirmListener listener;

    public CommonDialog(Activity activity) {
        this.activity = activity;
        // The bold font is loaded once per instance and used for the message only when no title is
        // given.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
    }

    public static CommonDialog newInstance(Activity activity) {
        return new CommonDialog(activity);
    }

    public void dismiss() {
        try {
            if (this.dialog != null && this.dialog.isShowing()) this.dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            this.dialog = null;
        }
    }

    public void showDialog(String title, String message, String ok,
                           boolean canCancelable, ConfirmListener listener) {
        if (activity == null || activity.isFinishing()) return;

        // Stored in a field rather than captured, so the button of an earlier dialog from this
        // instance calls the listener passed in the latest call.
        this.listener = listener;

        SingleButtonDialogBinding rootBinding = SingleButtonDialogBinding.inflate(activity.getLayoutInflater());

        // Example: a null or empty title hides the title view and shows the message at 16sp in the
        // bold font instead.
        if (TextUtils.isEmpty(title)) {
            rootBinding.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            rootBinding.tvMessage.setTypeface(typeface);
            rootBinding.tvDialogTitle.setVisibility(View.GONE);
        } else {
            rootBinding.tvDialogTitle.setText(title);
        }
        rootBinding.tvMessage.setText(message);
        rootBinding.tvYes.setText(ok);
        rootBinding.tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read before the listener runs, because the listener may call
                // dismiss() or show another dialog and so change it.
                AlertDialog clicked = dialog;
                CommonDialog.this.listener.onConfirm();
                clicked.dismiss();
            }
        });


        dialog = new AlertDialog.Builder(activity).setView(rootBinding.getRoot()).setCancelable(canCancelable).create();

        try {
            // Checked again right before show(), because a dialog cannot be shown for a finishing
            // or destroyed activity.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            dialog.show();
            if (dialog != null && dialog.getWindow() != null) {
                ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                // The window background becomes transparent with a 20-pixel inset on each side, so
                // only the layout's own background is visible.
                InsetDrawable inset = new InsetDrawable(back, 20);
                dialog.getWindow().setBackgroundDrawable(inset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showColoredDialog(String title, String message, String ok,
                           boolean canCancelable, ConfirmListener listener, boolean isCancellable) {
        if (activity == null || activity.isFinishing()) return;

        this.listener = listener;

        SingleButtonDialogBinding rootBinding = SingleButtonDialogBinding.inflate(activity.getLayoutInflater());

        if (TextUtils.isEmpty(title)) {
            rootBinding.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            rootBinding.tvMessage.setTypeface(typeface);
        } else {
            rootBinding.tvDialogTitle.setText(title);
        }
        rootBinding.tvMessage.setText(message);
        rootBinding.tvYes.setText(ok);
        rootBinding.tvYes.setTextColor(ContextCompat.getColor(activity, R.color.blue_dark_mode));
        rootBinding.tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog clicked = dialog;
                CommonDialog.this.listener.onConfirm();
                clicked.dismiss();
            }
        });


        dialog = new AlertDialog.Builder(activity).setView(rootBinding.getRoot()).setCancelable(canCancelable).create();

        try {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            dialog.show();
            if (dialog != null && dialog.getWindow() != null) {
                ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                InsetDrawable inset = new InsetDrawable(back, 20);
                dialog.getWindow().setBackgroundDrawable(inset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the single button's click before the dialog is dismissed.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
