/*
 * Binds the views of a layout whose root is a ScrollView, giving typed access to an image, a
 * container and four text views of the app's font classes. Only bind is offered, so callers supply
 * a view that is already inflated or included.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class InfinityBannerBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivInfinityImage;

  @NonNull
  public final RelativeLayout rlInfinityBanner;

  /**
   * Set from the root by a cast, not looked up, so no missing-id check applies to it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LatoBoldText tvGetInfinityBanner;

  @NonNull
  public final LatoRegularText tvLater;

  @NonNull
  public final LatoBlackText tvMainText;

  @NonNull
  public final LatoRegularText tvSubText;

  private InfinityBannerBinding(@NonNull ScrollView rootView, @NonNull ImageView ivInfinityImage,
      @NonNull RelativeLayout rlInfinityBanner, @NonNull ScrollView scrollView,
      @NonNull LatoBoldText tvGetInfinityBanner, @NonNull LatoRegularText tvLater,
      @NonNull LatoBlackText tvMainText, @NonNull LatoRegularText tvSubText) {
    this.rootView = rootView;
    this.ivInfinityImage = ivInfinityImage;
    this.rlInfinityBanner = rlInfinityBanner;
    this.scrollView = scrollView;
    this.tvGetInfinityBanner = tvGetInfinityBanner;
    this.tvLater = tvLater;
    this.tvMainText = tvMainText;
    this.tvSubText = tvSubText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfinityBannerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return and reaches the throw below.
    missingId: {
      id = R.id.ivInfinityImage;
      ImageView ivInfinityImage = rootView.findViewById(id);
      if (ivInfinityImage == null) {
        break missingId;
      }

      id = R.id.rlInfinityBanner;
      RelativeLayout rlInfinityBanner = rootView.findViewById(id);
      if (rlInfinityBanner == null) {
        break missingId;
      }

      // If the root is not a ScrollView, this cast throws ClassCastException before the remaining
      // lookups.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvGetInfinityBanner;
      // The type must match LatoBoldText, or the assignment throws ClassCastException.
      LatoBoldText tvGetInfinityBanner = rootView.findViewById(id);
      if (tvGetInfinityBanner == null) {
        break missingId;
      }

      id = R.id.tvLater;
      LatoRegularText tvLater = rootView.findViewById(id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvMainText;
      LatoBlackText tvMainText = rootView.findViewById(id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tvSubText;
      LatoRegularText tvSubText = rootView.findViewById(id);
      if (tvSubText == null) {
        break missingId;
      }

      // The constructor receives the same ScrollView twice, once as the root and once as the
      // scrollView field.
      return new InfinityBannerBinding((ScrollView) rootView, ivInfinityImage, rlInfinityBanner,
          scrollView, tvGetInfinityBanner, tvLater, tvMainText, tvSubText);
    }
    // id here names the last lookup tried, which is the missing one; the cast above never changes
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
