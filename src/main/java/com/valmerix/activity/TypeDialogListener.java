/*
 * Attaches TypeSubmitListener to the positive button of ContentPageActivity's dialog once it
 * shows, replacing the default handler so the dialog stays open until the input passes. The radio
 * group and edit text are kept here for that listener to read.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

class TypeDialogListener implements DialogInterface.OnShowListener
{
    final ContentPageActivity activity;
    final RadioGroup radioGroup;
    final EditText editText;

    TypeDialogListener(ContentPageActivity activity,
                       RadioGroup radioGroup, EditText editText) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        Button b = activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new TypeSubmitListener(this, dialog));
    }
}
