/*
 * Shows a dialog asking the user to verify a phone number, either on request or as a reminder
 * whose frequency depends on how many times the check has run. checkAndShowPhonePopup keeps a view
 * counter in the "phonenumber" preferences and chooses a cancellable or non-cancellable reminder
 * from it. showVerificationPopup first tries the Truecaller profile flow and falls back to the
 * dialog when that flow is not usable or throws. Both dialogs share the static alertDialog, so
 * dismissPopup and the click handlers act on the most recently built one. Cancelling either dialog
 * logs an event and writes 3 to exclude_count.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.valmerix.R;
import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.databinding.PhoneNumberDialogBinding;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.truecaller.android.sdk.TruecallerSDK;

public class PhoneNumberPopup {

    /**
     * Holds only the most recently created dialog; building a new popup replaces the reference
     * without dismissing the previous one.
     */
    private static AlertDialog alertDialog;

    /**
     * Returns at once when dontaskagain is true; otherwise the stored count goes up by one on
     * every call.
     */
    public static void checkAndShowPhonePopup(final Activity activity) {
        SharedPreferences sharedPrefs = activity.getSharedPreferences("phonenumber", Context.MODE_PRIVATE);
        boolean dontAskAgain = sharedPrefs.getBoolean("dontaskagain", false);
        if (dontAskAgain) return;

        SharedPreferences.Editor editor = sharedPrefs.edit();
        long viewCount = sharedPrefs.getLong("view_count", 0) + 1;
        editor.putLong("view_count", viewCount);
        // Worked counts: 3, 6, 9 and 12 show the cancellable reminder; 1, 2, 4, 5, 7 and the other
        // counts below 15 show nothing; 15 and every count after it show the non-cancellable one.
        if (viewCount % 3 == 0 && viewCount < 15)
            showReminderPopup(activity, true); // Every third view before the 15th, cancellable
        else if (viewCount >= 15)
            showReminderPopup(activity, false); // Every view from the 15th on, not cancellable

        // The new count is saved after the popup is built, whether or not one was shown; apply
        // writes it asynchronously.
        editor.apply();
    }

    /**
     * Does nothing when no popup exists or it is already hidden; the finally clears the reference
     * even if dismiss throws, so later calls see no dialog.
     */
    public static void dismissPopup() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            alertDialog = null;
        }
    }

    /**
     * A null or empty message falls back to the phone_number_verification string.
     */
    public static void showVerificationPopup(Activity activity, String message) {
        try {
            // When Truecaller is usable, its profile request replaces the dialog and the method
            // returns. An exception here, including the cast failing when the activity is not a
            // FragmentActivity, is caught, and the dialog is shown instead.
            if (TruecallerSDK.getInstance().isUsable()) {
                TruecallerSDK.getInstance().getUserProfile((FragmentActivity) activity);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        final Bundle bundle = new Bundle();
        // The bundle tags the click and cancel events with the calling activity's class name; the
        // shown event is logged without it.
        bundle.putString("ScreenName", activity.getLocalClassName());
        PhoneNumberDialogBinding binding = PhoneNumberDialogBinding.inflate(activity.getLayoutInflater());
        binding.txtPhoneMesssage.setText(TextUtils.isEmpty(message) ? activity.getString(R.string.phone_number_verification) : message);
        // Closing through dismiss() does not fire the cancel listener, so tapping verify leaves
        // exclude_count unchanged.
        binding.cardVerify2.setOnClickListener(view -> {
            analytics.logEvent("Phone_No_Popup_click", bundle);
            Intent intent = new Intent(activity, PhoneInputActivity.class);
            activity.startActivity(intent);
            if (alertDialog != null)
                alertDialog.dismiss();
        });

        alertDialog = new AlertDialog.Builder(activity)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        // Fires on back press or outside touch, since this dialog is cancellable; it logs the
        // cancellation and stores 3 in exclude_count.
        alertDialog.setOnCancelListener(dialogInterface -> {
            try {
                FirebaseAnalytics firebaseanalytics = FirebaseAnalytics.getInstance(activity);
                firebaseanalytics.logEvent("Phone_No_Popup_Cancel", bundle);
                SharedPreferences prefs = activity.getSharedPreferences("phonenumber", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("exclude_count", 3);
                editor.apply();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        try {
            // Nothing is shown and no shown event is logged when the activity is finishing or
            // destroyed.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                analytics.logEvent("Phone_No_Popup_Shown", null);
                alertDialog.show();
                if (alertDialog.getWindow() != null) {
                    // Gives the window a transparent background, inset by 20 pixels on each side.
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                    InsetDrawable inset = new InsetDrawable(back, 20);
                    alertDialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same dialog as showVerificationPopup, but with fixed reminder text. isCancellable
     * decides whether back press or outside touch can close it, and it is also passed to
     * PhoneInputActivity as the cancelable extra.
     */
    private static void showReminderPopup(Activity activity, boolean isCancellable) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        final Bundle bundle = new Bundle();
        bundle.putString("ScreenName", activity.getLocalClassName());
        PhoneNumberDialogBinding binding = PhoneNumberDialogBinding.inflate(activity.getLayoutInflater());
        binding.txtPhoneMesssage.setText(R.string.phone_number_verification_2);
        binding.cardVerify2.setOnClickListener(view -> {
            analytics.logEvent("Phone_No_Popup_click", bundle);
            Intent intent = new Intent(activity, PhoneInputActivity.class);
            intent.putExtra("cancelable", isCancellable);
            activity.startActivity(intent);
            if (alertDialog != null)
                alertDialog.dismiss();
        });

        alertDialog = new AlertDialog.Builder(activity)
                .setView(binding.getRoot())
                .setCancelable(isCancellable)
                .create();

        alertDialog.setOnCancelListener(dialogInterface -> {
            try {
                FirebaseAnalytics firebaseanalytics = FirebaseAnalytics.getInstance(activity);
                firebaseanalytics.logEvent("Phone_No_Popup_Cancel", bundle);
                SharedPreferences prefs = activity.getSharedPreferences("phonenumber", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("exclude_count", 3);
                editor.apply();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        try {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                analytics.logEvent("Phone_No_Popup_Shown", null);
                alertDialog.show();
                if (alertDialog.getWindow() != null) {
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                    InsetDrawable inset = new InsetDrawable(back, 20);
                    alertDialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
