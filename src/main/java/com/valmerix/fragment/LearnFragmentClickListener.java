/*
 * Forwards a view click to the owning LearnFragment along with values captured when the listener
 * was built. The constructor stores each argument in a final field, and onClick passes them all to
 * performBackDialogTaskClick, so the click sees the values from creation time.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public final class LearnFragmentClickListener implements View.OnClickListener {
    public final LearnFragment fragment;
    public final TextView primaryTextView;
    public final int primaryValue;
    public final TextView secondaryTextView;
    public final BottomSheetDialog bottomSheet;
    public final String label;
    public final ArrayList items;
    public final int secondaryValue;
    public final ArrayList otherItems;
    public final View targetView;
    public final int extraValue;

    /**
     * Arguments are stored as given, null included, so each instance is tied to one set of views,
     * dialog and lists.
     */
    public LearnFragmentClickListener(LearnFragment fragment, TextView primaryTextView, int primaryValue,
            TextView secondaryTextView, BottomSheetDialog bottomSheet, String label, ArrayList items, int secondaryValue,
            ArrayList otherItems, View targetView, int extraValue) {
        this.fragment = fragment;
        this.primaryTextView = primaryTextView;
        this.primaryValue = primaryValue;
        this.secondaryTextView = secondaryTextView;
        this.bottomSheet = bottomSheet;
        this.label = label;
        this.items = items;
        this.secondaryValue = secondaryValue;
        this.otherItems = otherItems;
        this.targetView = targetView;
        this.extraValue = extraValue;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last, after the ten stored values in constructor order.
        fragment.performBackDialogTaskClick(primaryTextView, primaryValue, secondaryTextView, bottomSheet, label, items,
                secondaryValue, otherItems, targetView, extraValue, view);
    }
}
