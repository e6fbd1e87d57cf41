package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * When the first video dialog (the link asked for when the editor opens) opens, replaces its submit button's handler with VideoLinkSubmitListener, so the
 * dialog only closes once a link was entered.
 */
class VideoDialogShowListener implements DialogInterface.OnShowListener {
    final EditorActivity activity;
    final EditText input;

    VideoDialogShowListener(EditorActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button submit = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        submit.setOnClickListener(new VideoLinkSubmitListener(this, dialog));
    }
}
