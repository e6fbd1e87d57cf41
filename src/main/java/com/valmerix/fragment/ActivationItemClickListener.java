package com.valmerix.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Holds the values captured when a step of the user activation box is bound and hands them, together
 * with the clicked view, to the fragment's activation box handler.
 */
public final class ActivationItemClickListener implements View.OnClickListener {
    public final LearnFragment fragment;
    public final int taskStringId;
    public final TextView taskText;
    public final String pref;
    public final ArrayList taskTexts;
    public final int truePrefs;
    public final ArrayList taskViews;
    public final View taskView;
    public final int position;

    public ActivationItemClickListener(LearnFragment fragment, int taskStringId, TextView taskText, String pref,
            ArrayList taskTexts, int truePrefs, ArrayList taskViews, View taskView, int position) {
        this.fragment = fragment;
        this.taskStringId = taskStringId;
        this.taskText = taskText;
        this.pref = pref;
        this.taskTexts = taskTexts;
        this.truePrefs = truePrefs;
        this.taskViews = taskViews;
        this.taskView = taskView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        fragment.performActivationBoxTaskClick(taskStringId, taskText, pref, taskTexts, truePrefs, taskViews, taskView,
                position, view);
    }
}
