/*
 * A confirm listener whose onConfirm does nothing; it only keeps a reference to the rating task.
 */
package com.valmerix.util;

import com.valmerix.commondialog.CommonDialog;

final class EmptyOkListener implements CommonDialog.ConfirmListener {
  final DelayedRatingTask task;

  EmptyOkListener(DelayedRatingTask task) {
    this.task = task;
  }

  @Override
  public void onConfirm() {

  }
}
