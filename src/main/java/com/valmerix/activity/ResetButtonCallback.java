/*
 * The confirm action of the warning dialog for a rejected update in UpdateProfileResolver: it
 * re-enables EditProfileActivity's update button and restores its update label so the form can be
 * sent again.
 */
package com.valmerix.activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;

class ResetButtonCallback implements CommonDialog.ConfirmListener{

    final UpdateProfileResolver resolver;

    ResetButtonCallback(UpdateProfileResolver resolver){
        this.resolver = resolver;
    }

    @Override
    public void onConfirm() {
        resolver.profileActivity.updateButton.setEnabled(true);
        resolver.profileActivity.updateButton.setText(R.string.update);
    }
}
