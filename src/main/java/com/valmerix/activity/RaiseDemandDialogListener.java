/*
 * Attaches RaiseDemandSubmitListener to the positive button of CourseActivity's dialog once it
 * shows, replacing the default close-on-click so invalid input keeps the dialog open. The bundle,
 * radio group and edit text are held here for the submit listener to read.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

class RaiseDemandDialogListener implements DialogInterface.OnShowListener
{
    final CourseActivity activity;
    final Bundle bundle;
    final RadioGroup radioGroup;
    final EditText editText;

    RaiseDemandDialogListener(CourseActivity outerThis,Bundle bundle,
                              RadioGroup radioGroup, EditText editText) {
        this.activity = outerThis;
        this.bundle = bundle;
        this.radioGroup = radioGroup;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        Button b = this.activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new RaiseDemandSubmitListener(this, dialog));
    }


}
