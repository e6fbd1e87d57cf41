/*
 * Gives typed access to the dialog_download_unsubscribed layout, a LinearLayout root with one
 * image and three text views. The one-argument inflate forwards a null parent and no attach to the
 * three-argument form. That form inflates, optionally adds the view to its parent and calls bind.
 * bind searches the four ids in a fixed order and either builds the object or throws, naming the
 * first id it could not find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class DownloadUnsubscribedDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUpgrade;

  private DownloadUnsubscribedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvCancel, @NonNull TextView tvMessage,
      @NonNull TextView tvUpgrade) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvUpgrade = tvUpgrade;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadUnsubscribedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to derive layout params from for the layout's
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadUnsubscribedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download_unsubscribed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadUnsubscribedDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ivImage;
      // findViewById is generic, so this assignment casts. A view with this id but another class
      // throws ClassCastException rather than taking the missing-id path.
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      TextView tvUpgrade = rootView.findViewById(id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even after all four
      // children were found.
      return new DownloadUnsubscribedDialogBinding((LinearLayout) rootView, ivImage, tvCancel,
          tvMessage, tvUpgrade);
    }
    // For example, if tvMessage is absent, id still holds its value, the message names it and
    // tvUpgrade is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
