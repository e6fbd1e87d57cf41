/*
 * Callback for a click on an item, given the clicked view and its position.
 */
package com.valmerix.callback;

import android.view.View;

public interface OnItemClickListener {
  public void onItemClick(View view, int position);
}
