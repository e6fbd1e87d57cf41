package com.valmerix.callback;

/**
 * Asks for the next page of a list when the user scrolls near its end.
 */
public interface OnLoadMoreListener {
  void onLoadMore();
}
