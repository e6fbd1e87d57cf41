/*
 * Wraps the views of a layout whose root must be a RelativeLayout and offers only bind, so the
 * caller must supply a view that is already inflated. bind looks up each child by ID and stops at
 * the first one missing, throwing with that ID's resource name. Otherwise it returns an instance
 * whose fields all point into the given tree. The root is stored twice, as rootView and as
 * relativeLayoutAd3.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

/**
 * Has no inflate or getRoot, unlike the other bindings here; the private rootView can be reached
 * only through relativeLayoutAd3, which holds the same object.
 */
public final class AdTimerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivHideDialog;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout linearLayoutAd3;

  /**
   * The same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final RelativeLayout relativeLayoutAd3;

  @NonNull
  public final LatoRegularText tvAdMainText31;

  @NonNull
  public final LatoRegularText tvAdSubText32;

  @NonNull
  public final LatoRegularText tvTimer3;

  /**
   * relativeLayoutAd3 and rootView receive the same argument from bind.
   */
  private AdTimerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivHideDialog, @NonNull ImageView ivImage,
      @NonNull LinearLayout linearLayoutAd3, @NonNull RelativeLayout relativeLayoutAd3,
      @NonNull LatoRegularText tvAdMainText31, @NonNull LatoRegularText tvAdSubText32,
      @NonNull LatoRegularText tvTimer3) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivHideDialog = ivHideDialog;
    this.ivImage = ivImage;
    this.linearLayoutAd3 = linearLayoutAd3;
    this.relativeLayoutAd3 = relativeLayoutAd3;
    this.tvAdMainText31 = tvAdMainText31;
    this.tvAdSubText32 = tvAdSubText32;
    this.tvTimer3 = tvTimer3;
  }

  /**
   * Checks ivArrow, ivHideDialog, ivImage, linearLayoutAd3, then the three texts, and stops at the
   * first missing one; id is set before each lookup so it names the failure.
   */
  @NonNull
  public static AdTimerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivHideDialog;
      ImageView ivHideDialog = (ImageView) rootView.findViewById(id);
      if (ivHideDialog == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.linearLayoutAd3;
      LinearLayout linearLayoutAd3 = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutAd3 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so relativeLayoutAd3 needs no ID. A root of
      // another type throws ClassCastException here, before tvAdMainText31 is checked.
      RelativeLayout relativeLayoutAd3Viewgroup = (RelativeLayout) rootView;

      id = R.id.tvAdMainText31;
      LatoRegularText tvAdMainText31 = (LatoRegularText) rootView.findViewById(id);
      if (tvAdMainText31 == null) {
        break missingId;
      }

      id = R.id.tvAdSubText32;
      LatoRegularText tvAdSubText32 = (LatoRegularText) rootView.findViewById(id);
      if (tvAdSubText32 == null) {
        break missingId;
      }

      id = R.id.tvTimer3;
      LatoRegularText tvTimer3 = (LatoRegularText) rootView.findViewById(id);
      if (tvTimer3 == null) {
        break missingId;
      }

      return new AdTimerBinding(relativeLayoutAd3Viewgroup, ivArrow, ivHideDialog, ivImage,
          linearLayoutAd3, relativeLayoutAd3Viewgroup, tvAdMainText31, tvAdSubText32, tvTimer3);
    }
    // Reached only through a break. For example, if only tvTimer3 is absent, id is R.id.tvTimer3
    // and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
