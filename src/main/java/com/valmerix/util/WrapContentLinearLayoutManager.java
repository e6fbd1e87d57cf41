/*
 * Linear layout manager that catches IndexOutOfBoundsException during child layout and logs it
 * rather than letting it propagate.
 */
package com.valmerix.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

  public WrapContentLinearLayoutManager(Context context) {
    super(context);
  }

  // Swallows RecyclerView's index inconsistency crash during layout.
  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      // When caught, this layout pass ends early and only a debug log records it.
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      Logger.debug("TAG", "meet a IOOBE in RecyclerView");
    }
  }
}
