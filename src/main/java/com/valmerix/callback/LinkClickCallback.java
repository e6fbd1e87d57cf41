package com.valmerix.callback;

import android.view.View;

/**
 * Reports a click on a link inside a text with the view and the link's URL.
 */
public interface LinkClickCallback {
  void onLinkClick(View view, String linkUrl);
}
