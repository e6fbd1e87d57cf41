/*
 * Turns a list item tap into one call to SubscriptionPaymentActivity.handleItemClick, passing
 * along the ListView, EditText, four TextViews and options array captured at construction together
 * with the tap's own arguments.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public final class SubscriptionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final SubscriptionPaymentActivity activity;
    public final ListView listView;
    public final EditText editText;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    public final TextView fourthTextView;
    public final String[] options;

    /**
     * The references are kept for the listener's lifetime, so the activity and its views stay
     * reachable while the list holds this listener.
     */
    public SubscriptionItemClickListener(SubscriptionPaymentActivity activity, ListView listView, EditText editText, TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView, String[] options) {
        this.activity = activity;
        this.listView = listView;
        this.editText = editText;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.options = options;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The captured views and options come first, then the four AdapterView callback arguments
        // unchanged, so the activity method receives both the screen state and the tapped
        // position.
        activity.handleItemClick(listView, editText, firstTextView, secondTextView, thirdTextView, fourthTextView, options, parent, view, position, id);
    }
}
