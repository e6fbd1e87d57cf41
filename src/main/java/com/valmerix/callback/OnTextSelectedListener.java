/*
 * Callback that hands a selected string to its listener.
 */
package com.valmerix.callback;

public interface OnTextSelectedListener {
    public void onTextSelected(String text);
}
