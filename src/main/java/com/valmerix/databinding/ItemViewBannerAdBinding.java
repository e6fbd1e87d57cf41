/*
 * Binds the banner-ad item layout, R.layout.item_view_banner_ad, to an image, a text and the root
 * RelativeLayout. inflate builds the tree and passes the root to bind. Only two children are
 * looked up by id, and the first one missing causes a NullPointerException with its resource name.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoRegularText;

public final class ItemViewBannerAdBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBannerAd;

  /**
   * Same object as the root; it is taken by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final LatoRegularText tvTimer2;

  private ItemViewBannerAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBannerAd,
      @NonNull RelativeLayout bannerLayout, @NonNull LatoRegularText tvTimer2) {
    this.rootView = rootView;
    this.ivBannerAd = ivBannerAd;
    this.bannerLayout = bannerLayout;
    this.tvTimer2 = tvTimer2;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ItemViewBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the parent give only layout params. attachToParent true adds the root with
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBannerAdBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.ivBannerAd;
      ImageView ivBannerAd = rootView.findViewById(id);
      if (ivBannerAd == null) {
        break missingId;
      }

      // The cast does not change id, and a root that is not a RelativeLayout throws
      // ClassCastException here, before tvTimer2 is looked up.
      RelativeLayout bannerLayout = (RelativeLayout) rootView;

      id = R.id.tvTimer2;
      LatoRegularText tvTimer2 = rootView.findViewById(id);
      if (tvTimer2 == null) {
        break missingId;
      }

      // The root is passed as both rootView and bannerLayout, so the two always refer to the same
      // view.
      return new ItemViewBannerAdBinding((RelativeLayout) rootView, ivBannerAd, bannerLayout,
          tvTimer2);
    }
    // id names ivBannerAd or tvTimer2, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
