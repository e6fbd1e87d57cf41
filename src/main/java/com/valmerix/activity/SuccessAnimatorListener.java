/*
 * Drives the update button's text during the success color animation, which UpdateProfileResolver
 * starts only for main-form updates. The label is cleared when the animation starts and set to the
 * success string when it ends; cancel and repeat events are ignored.
 */
package com.valmerix.activity;

import android.animation.Animator;

import com.valmerix.R;

class SuccessAnimatorListener implements Animator.AnimatorListener {

    final UpdateProfileResolver resolver;

    SuccessAnimatorListener(UpdateProfileResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        resolver.profileActivity.updateButton.setText("");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        resolver.profileActivity.updateButton.setText(R.string.success_);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
