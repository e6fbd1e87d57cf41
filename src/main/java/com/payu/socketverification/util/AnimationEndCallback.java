/*
 * Keeps an animated vector loader cycling; PayUProgressDialog registers one on its loader
 * drawable.
 */
package com.payu.socketverification.util;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

// Starts the drawable's animation again when called back.
public final class AnimationEndCallback extends Animatable2Compat.AnimationCallback {
    /**
     * Should be the drawable this callback is registered on, or a different drawable gets
     * restarted.
     */
    public final AnimatedVectorDrawableCompat animatable;

    public AnimationEndCallback(AnimatedVectorDrawableCompat animatedDrawable) {
        this.animatable = animatedDrawable;
    }

    @Override
    public final void a(Drawable drawable) {
        this.animatable.start();
    }
}
