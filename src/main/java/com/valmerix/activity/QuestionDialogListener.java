/*
 * When the question dialog shows, replaces its positive button's click handler with
 * QuestionSubmitListener, so a failed check can keep the dialog open. The button is read from
 * activity.dialog rather than the dialog argument, and nothing is wired when there is no positive
 * button.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class QuestionDialogListener implements DialogInterface.OnShowListener
{
    final ContentPageActivity activity;
    final EditText editText;

    QuestionDialogListener(ContentPageActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        Button b = activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if(b != null)
        {
            b.setOnClickListener(new QuestionSubmitListener(this, dialog));
        }
    }
}
