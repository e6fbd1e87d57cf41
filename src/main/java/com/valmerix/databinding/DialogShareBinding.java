/*
 * Binds the dialog_share layout. bind looks up the hide icon, the header text and two share texts
 * by id, stops at the first one absent, and wraps them with the RelativeLayout root. The inflate
 * overloads create the tree and run bind on it, and getRoot hands back that root.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DialogShareBinding {
    public final ImageView ivHideReferral;

    public final TextView tvValmeRixShare;

    public final TextView tvShareHeader;

    public final TextView tvWhatsAppShare;

    private final RelativeLayout rootView;

    private DialogShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHideReferral,
            @NonNull TextView tvValmeRixShare, @NonNull TextView tvShareHeader,
            @NonNull TextView tvWhatsAppShare) {
        this.rootView = rootView;
        this.ivHideReferral = ivHideReferral;
        this.tvValmeRixShare = tvValmeRixShare;
        this.tvShareHeader = tvShareHeader;
        this.tvWhatsAppShare = tvWhatsAppShare;
    }

    @NonNull
    public static DialogShareBinding bind(@NonNull View rootView) {
        int id;
        // The label missingId and the String missingId below share a name legally, because Java
        // keeps labels in a separate namespace. Breaking out skips the return and reaches the
        // throw.
        missingId: {
        id = R.id.ivHideReferral;
        ImageView ivHideReferral = rootView.findViewById(id);
        if (ivHideReferral == null) {
            break missingId;
        }
        id = R.id.tvValmeRixShare;
        TextView tvValmeRixShare = rootView.findViewById(id);
        if (tvValmeRixShare == null) {
            break missingId;
        }
        id = R.id.tvShareHeader;
        TextView tvShareHeader = rootView.findViewById(id);
        if (tvShareHeader == null) {
            break missingId;
        }
        id = R.id.tvWhatsAppShare;
        TextView tvWhatsAppShare = rootView.findViewById(id);
        if (tvWhatsAppShare == null) {
            break missingId;
        }
        // The cast ties bind to trees whose top view is a RelativeLayout. Any other root throws
        // ClassCastException here, after all four lookups have passed.
        return new DialogShareBinding((RelativeLayout) rootView, ivHideReferral, tvValmeRixShare,
                tvShareHeader, tvWhatsAppShare
        );
      }
    // id still holds the last id assigned before the break. If tvShareHeader is missing, the
    // message ends with that id's resource name, and tvWhatsAppShare is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here. Attaching happens in addView below, which
    // dereferences parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
