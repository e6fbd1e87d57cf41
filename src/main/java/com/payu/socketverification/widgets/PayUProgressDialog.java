/*
 * A dialog that shows either a caller-supplied view or a default layout with a looping animated
 * loader. A supplied view is first detached from its current parent, because Android lets a view
 * have only one parent. Otherwise the default layout is inflated and its loader drawable is
 * started with an AnimationEndCallback so it keeps running. The dialog can be cancelled with back
 * but not by touching outside. setPayUDialogSettings and setText have empty bodies.
 */
package com.payu.socketverification.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.payu.socketverification.R;
import com.payu.socketverification.util.AnimationEndCallback;

public class PayUProgressDialog extends Dialog {
    public Activity activity;
    public View contentView;
    public ImageView loaderImage;

    public PayUProgressDialog(Context context, View view) {
        super(context, R.style.Theme_AppCompat_Light_NoActionBar);
        this.contentView = null;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        LayoutInflater from = LayoutInflater.from(context);
        if (view != null) {
            this.contentView = view;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            setContentView(view);
        } else {
            // Inflated with a null root and attach false, so the layout is attached only by
            // setContentView.
            View inflate = from.inflate(R.layout.payu_prog_dialog_upisdk, (ViewGroup) null, false);
            this.contentView = inflate;
            setContentView(inflate);
            TextView textView = (TextView) this.contentView.findViewById(R.id.tvMessage);
            ImageView imageView = (ImageView) this.contentView.findViewById(R.id.upi_payu_loader);
            this.loaderImage = imageView;
            AnimatedVectorDrawableCompat loaderDrawable = AnimatedVectorDrawableCompat.create(this.activity, R.drawable.payu_loader);
            imageView.setImageDrawable(loaderDrawable);
            // AnimatedVectorDrawableCompat.create can return null; the image then gets no drawable
            // and no animation is started.
            if (loaderDrawable != null) {
                loaderDrawable.b(new AnimationEndCallback(loaderDrawable));
                loaderDrawable.start();
            }
        }
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setPayUDialogSettings(Context context) {
    }

    public void setText(String str) {
    }
}
