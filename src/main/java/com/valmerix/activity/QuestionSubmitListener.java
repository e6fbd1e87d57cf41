/*
 * Submit handler for the question dialog. The text must pass InputValidator's minimum-length check
 * of 15 with the given error string; only then is the trimmed text posted through postDiscussion
 * and the dialog dismissed. On a failed check the dialog stays open.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.view.View;

import com.valmerix.R;
import com.valmerix.util.InputValidator;

class QuestionSubmitListener implements View.OnClickListener
{
    final QuestionDialogListener outer;
    final DialogInterface dialog;

    QuestionSubmitListener(QuestionDialogListener outerThis, DialogInterface dialog)
    {
        this.outer=outerThis;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        InputValidator inputValidator = new InputValidator(outer.activity);
        if(inputValidator.validateMinLength(outer.editText,
                outer.activity.getString(R.string.error_question_length), 15))
        {
            outer.activity.postDiscussion(outer.editText.getText().toString().trim());
            dialog.dismiss();
        }
    }
}
