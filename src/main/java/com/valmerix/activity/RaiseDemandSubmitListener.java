/*
 * Submit handler for CourseActivity's raise-demand dialog. It requires both a non-empty topic and
 * a checked type, maps the checked radio button to a type number, logs a second analytics event,
 * then posts the trimmed topic and dismisses the dialog.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.util.InputValidator;

class RaiseDemandSubmitListener implements View.OnClickListener
{
    final RaiseDemandDialogListener outer;
    final DialogInterface dialog;

    RaiseDemandSubmitListener(RaiseDemandDialogListener outerThis, DialogInterface dialog) {
        this.outer=outerThis;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The submit event is logged on every tap, before any input is checked.
        outer.activity.analytics.logEvent("Raise_Demand_Submit", outer.bundle);
        // A missing type only shows a toast and does not return, so the topic check below still
        // runs and both messages can appear on one tap.
        if (outer.radioGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(outer.activity, "Please select a type", Toast.LENGTH_SHORT).show();
        }
        InputValidator inputValidator = new InputValidator(outer.activity);
        if (inputValidator.validateNotEmpty(outer.editText, "Please enter a related topic")
                && outer.radioGroup.getCheckedRadioButtonId() != -1) {
            int type;
            int checkedId = outer.radioGroup.getCheckedRadioButtonId();
            // Radio ids map to demand types: document 1, video 2, test 3, any other checked id 0.
            if (checkedId == R.id.rbDocument) {
                type = 1;
            } else if (checkedId == R.id.rbVideo) {
                type = 2;
            } else if (checkedId == R.id.rbTest) {
                type = 3;
            } else {
                type = 0;
            }
            outer.activity.analytics.logEvent("CourseScr_improve_raise_demand_click", null);

            outer.activity.postDemand(outer.editText.getText().toString().trim(), type);
            dialog.dismiss();
        }
    }
}
