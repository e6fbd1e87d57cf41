/*
 * Checks the text of one EditText per call on an activity screen. Each validate method returns
 * true on success; on failure it shows an error dialog through showError and returns false, so
 * callers can chain checks and stop at the first false. Text is trimmed before checking, and some
 * failures also log analytics events when the host is a login or profile screen.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.valmerix.R;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.LoginOtpActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public class InputValidator {

  private final Activity activity;
  private final FirebaseAnalytics analytics;

  public InputValidator(Activity activity) {
    this.activity = activity;
    analytics = FirebaseAnalytics.getInstance(activity);
  }

  /**
   * Always returns false, so a failing check can simply "return showError(...)". Besides the
   * dialog, it moves the cursor to the end of the field, marks the field hovered and focuses it.
   */
  private boolean showError(final @NonNull EditText editText, String errMessage) {
    CommonDialog.newInstance(activity).showDialog(null, errMessage, activity.getString(R.string.okay), true,
            new CommonDialog.ConfirmListener() {
              @Override
              public void onConfirm() {

              }
            });
    editText.setSelection(editText.getText().toString().length());
    editText.setHovered(true);
    editText.requestFocus();

    return false;
  }

  public boolean validateEmail(final @NonNull EditText etEmail) {
    String email = etEmail.getText().toString().trim();

    if (isEmpty(etEmail)) {
      return showError(etEmail, activity.getString(R.string.error_email_field_empty));
    } else if (!email.matches(android.util.Patterns.EMAIL_ADDRESS.toString())) {
      if(activity instanceof LoginActivity){
        analytics.logEvent("LoginScr_invalid_popup_view", null);

        // On the login screen a two-button dialog replaces the usual error. Its negative action
        // logs an event and opens LoginOtpActivity; its positive action only logs.
        TwoButtonDialog.create(activity).showDialog(null, activity.getString(R.string.error_invalid_email),
                "Try with Phone Number", "Try with another Email Id", true,
                new TwoButtonDialog.DialogActionListener() {
                  @Override
                  public void onPositive() {
                    analytics.logEvent("LoginScr_invalid_popup_click", null);
                  }

                  @Override
                  public void onNegative() {
                    analytics.logEvent("LoginScr_invalid_popup_click", null);
                    activity.startActivity(new Intent(activity, LoginOtpActivity.class));
                  }
                });

        etEmail.setSelection(etEmail.getText().toString().length());
        etEmail.setHovered(true);
        etEmail.requestFocus();

        return false;
      }
      else {
        return showError(etEmail, activity.getString(R.string.error_invalid_email));
      }
    } else {
      return true;
    }
  }

  public boolean validateName(final @NonNull EditText editText) {
    // Runs of two or more spaces collapse to one, and runs of dots to a single dot.
    String name = editText.getText().toString().trim()
            .replaceAll("[ ]{2,}", " ")
            .replaceAll("\\.+", ".");
    // The normalized, capitalized text is written back before checking, so the field shows it even
    // when validation fails. For example, "jOHN   o'NEIL.." becomes "John O'neil.", which has 12
    // characters and passes.
    editText.setText(CommonUtils.capitalizeWords(name));
    if (isEmpty(editText)) {
      return showError(editText, activity.getString(R.string.error_name_field_empty));
    } else if (!name.matches("^[\\p{L} .'-]+$")) {
      return showError(editText, activity.getString(R.string.error_name_special_number_character));
    } else if (name.length() < 3) {
      return showError(editText, activity.getString(R.string.error_name_two_character_long));
    } else if(name.length() > 24){
      return showError(editText, activity.getString(R.string.error_name_twenty_four_character));
    }
    else {
      return true;
    }
  }

  /**
   * Uses the same normalization and character rules as validateName, but does not write back and
   * caps the length at 12. The empty-field message depends on isFirstName.
   */
  public boolean validateFirstOrLastName(final @NonNull EditText editText, boolean isFirstName) {
    String name = editText.getText().toString().trim()
            .replaceAll("[ ]{2,}", " ")
            .replaceAll("\\.+", ".");
    if (isEmpty(editText)) {
      return showError(editText, activity.getString(isFirstName ? R.string.error_first_name_field_empty : R.string.error_last_name_field_empty));
    } else if (!name.matches("^[\\p{L} .'-]+$")) {
      return showError(editText, activity.getString(R.string.error_name_special_number_character));
    } else if (name.length() < 3) {
      return showError(editText, activity.getString(R.string.error_name_two_character_long));
    } else if(name.length() > 12){
      return showError(editText, activity.getString(R.string.error_name_twelve_character));
    }
    else {
      return true;
    }
  }

  public boolean validatePassword(final @NonNull EditText editText){
    String password = editText.getText().toString().trim();
    if (isEmpty(editText)) {
      if(activity instanceof LoginActivity) {
        analytics.logEvent("LoginScr_invalid_password_popup", null);
      }
      return showError(editText, activity.getString(R.string.error_password_field_empty));
    }
    else if (password.length() < 6){
      if(activity instanceof LoginActivity) {
        analytics.logEvent("LoginScr_invalid_password_popup", null);
      }
      return showError(editText, activity.getString(R.string.error_password_minimum_6_characters));
    }
    else {
      return true;
    }
  }

  public boolean validatePhone(final @NonNull EditText etPhone) {

    String phone = etPhone.getText().toString().trim();

    if (isEmpty(etPhone)) {
      return showError(etPhone, activity.getString(R.string.error_phone_number_field_empty));
    } else if (!phone.matches(android.util.Patterns.PHONE.toString())) {
      return showError(etPhone, activity.getString(R.string.error_invalid_phone_number));
    } else {
      return true;
    }
  }

  public boolean validateMinLength(final @NonNull EditText editText, String error, int length) {
    String text = editText.getText().toString().trim();
    // Passes when the trimmed length is at least length. Even with length 0, an empty field fails.
    if (!TextUtils.isEmpty(text) && text.length() >= length) {
      return true;
    }
    if(activity instanceof EditProfileActivity) {
      analytics.logEvent("MyProfile_Edit_Error_popup_view", null);
    }
    return showError(editText, error);
  }

  public boolean isEmpty(EditText et) {
    // Whitespace-only text counts as empty.
    return et.getText().toString().trim().isEmpty();
  }

  public boolean validateNotEmpty(final @NonNull EditText editText, String error) {
    String text = editText.getText().toString().trim();
    if (!text.isEmpty()) {
      return true;
    }
    return showError(editText, error);
  }
}
