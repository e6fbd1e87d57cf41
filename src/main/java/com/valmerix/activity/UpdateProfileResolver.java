/*
 * Handles the server's reply to an update sent by EditProfileActivity.sendProfileUpdate. A reply
 * counts as success only with a user id above 0 and a non-empty token; the user is then saved, the
 * form refilled and profile_updated broadcast. The animate flag chooses between the button
 * animation followed by closing the screen and an update of the name in place. Failures and
 * rejected replies restore the update button.
 */
package com.valmerix.activity;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

class UpdateProfileResolver extends ResponseResolver<UserData> {

    /**
     * animate is true for the main-form update and false for the confirm dialog; name is the name
     * that was sent.
     */
    final boolean animate;
    final String name;
    final EditProfileActivity profileActivity;

    UpdateProfileResolver(EditProfileActivity editProfileActivity, Activity activity, boolean showNoDataView, boolean showProgressBar, String serviceUri, String originalParams, boolean animate, String fullName) {
        super(activity, showNoDataView, showProgressBar, serviceUri, originalParams);
        this.profileActivity = editProfileActivity;
        this.animate = animate;
        this.name = fullName;
    }

    @Override
    public void failure(APIError error) {
        profileActivity.updateButton.setText(R.string.update);
        profileActivity.updateButton.setEnabled(true);
    }

    @Override
    public void success(UserData data) {
        if (data != null && data.getUserId() > 0 && !TextUtils.isEmpty(data.getToken())) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Text and background colors swap over 200 ms. The set is built for every accepted
            // reply but started only when animate is true.
            animatorSet.playTogether(
                    ObjectAnimator.ofObject(profileActivity.updateButton, "textColor", new ArgbEvaluator(), Color.WHITE, 0xff021d3a)
                            .setDuration(200),
                    ObjectAnimator.ofObject(profileActivity.updateButton, "backgroundColor", new ArgbEvaluator(), 0xff021d3a, Color.WHITE)
                            .setDuration(200));

            profileActivity.session.saveUserData(data);
            profileActivity.populateFields();

            Intent intent = new Intent("profile_updated");

            LocalBroadcastManager.getInstance(profileActivity).sendBroadcast(intent);

            if (animate) {
                animatorSet.addListener(new SuccessAnimatorListener(this));
                animatorSet.start();
            } else {
                profileActivity.nameView.setText(name);
                profileActivity.binding.toolbarBinding.progressBar.setVisibility(View.GONE);
            }
            // DelayedFinishTask closes the activity 500 ms later only when animate is true;
            // otherwise it does nothing.
            new Handler().postDelayed(new DelayedFinishTask(this), 500);
        } else {
            CommonDialog.newInstance(profileActivity)
                    .showDialog(
                            profileActivity.getString(R.string.warning),
                            profileActivity.getString(R.string.error_credentials),
                            profileActivity.getString(R.string.ok),
                            false,
                            new ResetButtonCallback(this)
                    );
        }

        // These run after either branch, including a rejected reply: a pending phone hand-off
        // reopens the dialog, and an edited dialog email shows the info dialog.
        if (profileActivity.awaitingPhone) {
            profileActivity.awaitingPhone = false;
            profileActivity.showEditProfileDialog();
        }

        if (profileActivity.emailChanged) {
            profileActivity.emailChanged = false;
            profileActivity.showInfoDialog();
        }
    }
}
