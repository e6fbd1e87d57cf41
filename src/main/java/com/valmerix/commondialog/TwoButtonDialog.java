/*
 * Shows a two-button confirmation dialog over an activity using the DialogDoubleButtonBinding
 * layout. showDialog fills in the title, message and both button labels, builds an AlertDialog
 * into the dialog field and shows it with a transparent inset background. Each button reports to
 * the stored DialogActionListener and then dismisses the dialog held in the field. Instances come
 * only from create(), and dismiss() closes and clears the current dialog.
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

import com.valmerix.databinding.DialogDoubleButtonBinding;

public class TwoButtonDialog {

    private AlertDialog dialog;
    private final Activity activity;
    private final Typeface typeface;
    private DialogActionListener listener;

    private TwoButtonDialog(Activity activity) {
        this.activity = activity;
        // The bold font is loaded per instance and applied to the message only when the title is
        // empty.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
    }

    public static TwoButtonDialog create(Activity activity) {
        return new TwoButtonDialog(activity);
    }

    // Define listener interface for button click actions: the yes button (first label) calls
    // onNegative and the no button (second label) calls onPositive, as the callers expect.
    public interface DialogActionListener {
        void onPositive();
        void onNegative();
    }

    // Method for positive button click
    private void onPositiveClick(View view) {
        // The listener runs before dismissal, while the dialog is still on screen.
        listener.onNegative();
        dialog.dismiss();
    }

    // Method for negative button click
    private void onNegativeClick(View view) {
        listener.onPositive();
        dialog.dismiss();
    }

    // Dismiss dialog method
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even when dismissing throws, so a second call does nothing.
            dialog = null;
        }
    }

    // Show dialog method
    public void showDialog(String title, String message, String yesText, String noText,
                           boolean cancelable, DialogActionListener listener) {
        if (activity == null || activity.isFinishing()) return;

        // Kept in a field, so the buttons always call the listener from the most recent showDialog
        // call.
        this.listener = listener;
        // Inflate layout using ViewBinding
        DialogDoubleButtonBinding binding = DialogDoubleButtonBinding.inflate(activity.getLayoutInflater());

        // Set title, message, and button text
        if (TextUtils.isEmpty(title)) {
            // Example: a null or empty title hides the title view and sets the message to 16sp in
            // the bold font.
            binding.message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            binding.message.setTypeface(typeface);
            binding.dialogTitle.setVisibility(View.GONE);
        } else {
            binding.dialogTitle.setText(title);
        }
        binding.message.setText(message);
        binding.yes.setText(yesText);
        binding.yes.setOnClickListener(this::onPositiveClick);
        binding.no.setText(noText);
        binding.no.setOnClickListener(this::onNegativeClick);

        // Build dialog
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).setCancelable(cancelable).create();

        // Show dialog with a transparent inset background
        try {
            // Rechecked right before show(), because a dialog cannot be shown for a finishing or
            // destroyed activity.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            dialog.show();
            if (dialog != null && dialog.getWindow() != null) {
                ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                // The 20-pixel inset on each side leaves a transparent margin around the layout.
                InsetDrawable inset = new InsetDrawable(back, 20);
                dialog.getWindow().setBackgroundDrawable(inset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
