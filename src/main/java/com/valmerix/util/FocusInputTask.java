/*
 * Focuses the feedback comment field and asks for the soft keyboard. It reaches the view and
 * activity through the task's listener.
 */
package com.valmerix.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class FocusInputTask implements Runnable {
  final DelayedRatingTask task;

  FocusInputTask(DelayedRatingTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.listener.binding.etComment.requestFocus();
    InputMethodManager imm = (InputMethodManager) task.listener.activity
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // A missing input-method service is skipped, so the field is focused but no keyboard is
    // requested.
    if(imm != null) {
      imm.showSoftInput(task.listener.binding.etComment, InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
