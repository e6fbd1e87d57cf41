/*
 * Builds a modal spinner dialog in code and keeps it, with its message view, in static fields.
 * Later calls to updateMessage, isShowing and dismiss therefore reach the same dialog. Each show
 * first dismisses any existing dialog, then lays out a white horizontal box with a ProgressWheel
 * and a TextView sized by screen density. The showWithMessage, showDialog, dismissDialog and hide
 * methods only delegate.
 */
package com.valmerix.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.util.ProgressWheel;

/**
 * The app's one modal loading dialog: a spinner with an optional message. At most one is shown at a
 * time; showing a new one closes the previous.
 */
public class LoadingDialog {

    /**
     * Both fields are null when no dialog is shown, after dismiss, and after a failed show.
     */
    private static Dialog dialog;
    private static TextView messageView;

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, String message) {
        dismiss();
        // A finishing activity can no longer show a window.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;

        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // For example, density 2 gives 40 px padding and an 80 px wheel.
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        ProgressWheel wheel = new ProgressWheel(context);
        int size = (int) (40 * density);
        layout.addView(wheel, new LinearLayout.LayoutParams(size, size));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(padding, 0, 0, 0);
        setMessage(message);
        layout.addView(messageView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The dialog cannot be cancelled, so back presses and outside taps never close it; only
        // dismiss does.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the white layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // If show throws, both fields are reset so isShowing reports false and updateMessage does
        // nothing.
        try {
            dialog.show();
        } catch (Exception e) {
            dialog = null;
            messageView = null;
        }
    }

    public static void showWithMessage(Context context, String message) {
        show(context, message);
    }

    public static void showDialog(Context context) {
        show(context);
    }

    /** Changes the message of the dialog that is showing. */
    public static void updateMessage(String message) {
        // Does nothing when no dialog is up.
        if (messageView != null) setMessage(message);
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * This can be called when nothing is shown. It always clears both fields, even if the
     * underlying dismiss throws.
     */
    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (Exception e) {
                // The window's activity is already gone.
            }
        }
        dialog = null;
        messageView = null;
    }

    public static void dismissDialog() {
        dismiss();
    }

    public static void hide() {
        dismiss();
    }

    private static void setMessage(String message) {
        // A null or empty message hides the text view so the spinner stands alone.
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
