/*
 * Adds open and closed tracking to a spinner. A click marks it open and tells the listener; the
 * window regaining focus while the spinner is marked open is taken as the dropdown closing.
 */
package com.valmerix.util;

import android.content.Context;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context) {
        super(context);
    }

    private SpinnerEventsListener eventsListener;
    private boolean spinnerOpen = false;

    public boolean isSpinnerOpen() {
        return spinnerOpen;
    }

    public void closeSpinner() {
        spinnerOpen = false;
        if (eventsListener != null) {
            eventsListener.onSpinnerClosed(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returning to the window is the only close signal handled here; without the open
        // check, every focus gain would report a close.
        if (isSpinnerOpen() && hasFocus)
            this.closeSpinner();
    }

    @Override
    public boolean performClick() {
        spinnerOpen = true;
        if (eventsListener != null) {
            eventsListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    public void setSpinnerEventsListener(SpinnerEventsListener onSpinnerEventsListener) {
        eventsListener = onSpinnerEventsListener;
    }

    public interface SpinnerEventsListener {

        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

}
