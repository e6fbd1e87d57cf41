/*
 * Runs the phone update again with the number and country code held by the listener's resolver,
 * when posted as a retry.
 */
package com.valmerix.activity;

class UpdatePhoneRetryRunnable implements Runnable {
  final RetryDialogListener listener;

  UpdatePhoneRetryRunnable(RetryDialogListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.resolver.activity.updatePhone(
            listener.resolver.phoneNumber, listener.resolver.countryCode);
  }
}
