/*
 * Binds the four views of a bundle info layout (an image and three text views) to typed fields.
 * The only way to create it is bind, because this type has neither inflate nor getRoot.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmerix.R;

public final class BundleInfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBundleImage;

  @NonNull
  public final TextView tvBundleTitle;

  @NonNull
  public final TextView tvOkay;

  @NonNull
  public final TextView tvText2;

  private BundleInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBundleImage,
      @NonNull TextView tvBundleTitle, @NonNull TextView tvOkay, @NonNull TextView tvText2) {
    this.rootView = rootView;
    this.ivBundleImage = ivBundleImage;
    this.tvBundleTitle = tvBundleTitle;
    this.tvOkay = tvOkay;
    this.tvText2 = tvText2;
  }

  @NonNull
  public static BundleInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order and stop at the first null. That view's id is then reported below
    // in the NullPointerException message.
    missingId: {
      id = R.id.ivBundleImage;
      ImageView ivBundleImage = rootView.findViewById(id);
      if (ivBundleImage == null) {
        break missingId;
      }

      id = R.id.tvBundleTitle;
      TextView tvBundleTitle = rootView.findViewById(id);
      if (tvBundleTitle == null) {
        break missingId;
      }

      id = R.id.tvOkay;
      TextView tvOkay = rootView.findViewById(id);
      if (tvOkay == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = rootView.findViewById(id);
      if (tvText2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all four views were found.
      return new BundleInfoBinding((RelativeLayout) rootView, ivBundleImage, tvBundleTitle, tvOkay,
          tvText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
