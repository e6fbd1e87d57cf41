/*
 * Serves as the listener for UpdatePhoneResolver's error dialog. Its negative callback posts an
 * UpdatePhoneRetryRunnable on the activity's UI thread, and its positive callback does nothing.
 */
package com.valmerix.activity;

import com.valmerix.commondialog.TwoButtonDialog;

class RetryDialogListener implements TwoButtonDialog.DialogActionListener {
  final UpdatePhoneResolver resolver;

  RetryDialogListener(UpdatePhoneResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public void onNegative() {
    resolver.activity.runOnUiThread(new UpdatePhoneRetryRunnable(this));
  }

  @Override
  public void onPositive() {}
}
