package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * When the change-link dialog of the video layout opens, replaces its submit button's handler with PreviewLinkSubmitListener, so the
 * dialog only closes once a link was entered.
 */
class PreviewDialogShowListener implements DialogInterface.OnShowListener {
    final EditorActivity activity;
    final EditText input;

    PreviewDialogShowListener(EditorActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button submit = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        submit.setOnClickListener(new PreviewLinkSubmitListener(this, dialog));
    }
}
