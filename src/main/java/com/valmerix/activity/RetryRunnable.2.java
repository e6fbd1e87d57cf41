package com.valmerix.activity;

class RetryRunnable implements Runnable {
  final RetryDialogListener listener;

  RetryRunnable(RetryDialogListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.resolver.activity.updatePhone(
            listener.resolver.phoneNumber, listener.resolver.countryCode);
  }
}
