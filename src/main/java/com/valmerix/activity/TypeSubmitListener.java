/*
 * Submit handler for ContentPageActivity's request dialog. It logs a submit event on every tap.
 * Only when the topic is non-empty and a type is checked does it send the trimmed topic with a
 * type number through sendDemand and dismiss the dialog.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.util.InputValidator;

class TypeSubmitListener implements View.OnClickListener
{
    final TypeDialogListener outer;
    final DialogInterface dialog;

    TypeSubmitListener(TypeDialogListener outerThis, DialogInterface dialog)
    {
        outer=outerThis;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        outer.activity.analytics.logEvent("DocScr_need_something_submit", null);
        // A missing type toasts without returning, so the topic check still runs and may show its
        // own error too.
        if(outer.radioGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(outer.activity, "Please select a type", Toast.LENGTH_SHORT).show();
        }
        InputValidator inputValidator = new InputValidator(outer.activity);
        if(inputValidator.validateNotEmpty(outer.editText, "Please enter a related topic")
                && outer.radioGroup.getCheckedRadioButtonId() != -1)
        {
            int type;
            int checkedId = outer.radioGroup.getCheckedRadioButtonId();
            // Same mapping as RaiseDemandSubmitListener (document 1, video 2, test 3, otherwise
            // 0), but no second analytics event is logged here.
            if(checkedId == R.id.rbDocument)
            {
                type = 1;
            } else if(checkedId == R.id.rbVideo)
            {
                type = 2;
            } else if(checkedId == R.id.rbTest)
            {
                type = 3;
            } else
            {
                type = 0;
            }
            outer.activity.sendDemand(outer.editText.getText().toString().trim(), type);
            dialog.dismiss();
        }
    }
}
