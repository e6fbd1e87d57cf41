/*
 * Runs 500 ms after a successful profile update, and acts only for the animated main-form path: it
 * restores the update button's enabled state and label and then closes EditProfileActivity.
 */
package com.valmerix.activity;

import com.valmerix.R;

class DelayedFinishTask implements Runnable {

    final UpdateProfileResolver resolver;

    DelayedFinishTask(UpdateProfileResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        if (resolver.animate) {
            resolver.profileActivity.updateButton.setEnabled(true);
            resolver.profileActivity.updateButton.setText(R.string.update);
            resolver.profileActivity.finish();
        }
    }
}
