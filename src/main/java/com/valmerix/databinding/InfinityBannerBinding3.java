/*
 * Binds an already inflated banner view tree. bind looks up eleven required children by id in a
 * fixed order and, once all are found, builds the holder with the root cast to LinearLayout. The
 * class has no inflate method and no getRoot, so the caller inflates the layout elsewhere and
 * keeps its own reference to the root. One field, bannerCard, is fetched by an id that differs
 * from its name, so the lookup in bind shows which resource each field maps to.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class InfinityBannerBinding3 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fetched by the id cvInfinityBanner, not by an id matching the field name.
   */
  @NonNull
  public final CardView bannerCard;

  @NonNull
  public final ImageView ivBannerAd;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llInfinityBanner;

  @NonNull
  public final LinearLayout llInfinityBannerMain;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LatoBoldText tvAdMainText;

  /**
   * tvAdSubText is a LatoBlackText while tvAdSubText2 is a LatoBoldText. Each declared type must
   * match its XML widget, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LatoBlackText tvAdSubText;

  @NonNull
  public final LatoBoldText tvAdSubText2;

  @NonNull
  public final LatoBoldText tvStart;

  @NonNull
  public final LatoRegularText tvTimer;

  private InfinityBannerBinding3(@NonNull LinearLayout rootView, @NonNull CardView bannerCard,
      @NonNull ImageView ivBannerAd, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llInfinityBanner, @NonNull LinearLayout llInfinityBannerMain,
      @NonNull LinearLayout llText, @NonNull LatoBoldText tvAdMainText,
      @NonNull LatoBlackText tvAdSubText, @NonNull LatoBoldText tvAdSubText2,
      @NonNull LatoBoldText tvStart, @NonNull LatoRegularText tvTimer) {
    this.rootView = rootView;
    this.bannerCard = bannerCard;
    this.ivBannerAd = ivBannerAd;
    this.ivLogo = ivLogo;
    this.llInfinityBanner = llInfinityBanner;
    this.llInfinityBannerMain = llInfinityBannerMain;
    this.llText = llText;
    this.tvAdMainText = tvAdMainText;
    this.tvAdSubText = tvAdSubText;
    this.tvAdSubText2 = tvAdSubText2;
    this.tvStart = tvStart;
    this.tvTimer = tvTimer;
  }

  @NonNull
  public static InfinityBannerBinding3 bind(@NonNull View rootView) {
    // id records the id being searched for, so after a break it names the first absent view.
    int id;
    // Each null check breaks out of this block, skipping the return and reaching the throw below.
    missingId: {
      id = R.id.cvInfinityBanner;
      CardView bannerCard = rootView.findViewById(id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.ivBannerAd;
      ImageView ivBannerAd = rootView.findViewById(id);
      if (ivBannerAd == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llInfinityBanner;
      LinearLayout llInfinityBanner = rootView.findViewById(id);
      if (llInfinityBanner == null) {
        break missingId;
      }

      id = R.id.llInfinityBannerMain;
      LinearLayout llInfinityBannerMain = rootView.findViewById(id);
      if (llInfinityBannerMain == null) {
        break missingId;
      }

      id = R.id.llText;
      LinearLayout llText = rootView.findViewById(id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.tvAdMainText;
      LatoBoldText tvAdMainText = rootView.findViewById(id);
      if (tvAdMainText == null) {
        break missingId;
      }

      id = R.id.tvAdSubText;
      LatoBlackText tvAdSubText = rootView.findViewById(id);
      if (tvAdSubText == null) {
        break missingId;
      }

      id = R.id.tvAdSubText2;
      LatoBoldText tvAdSubText2 = rootView.findViewById(id);
      if (tvAdSubText2 == null) {
        break missingId;
      }

      id = R.id.tvStart;
      LatoBoldText tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      LatoRegularText tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root cast runs last, only after every child is found. A root that is not a
      // LinearLayout throws ClassCastException instead of the NullPointerException below.
      return new InfinityBannerBinding3((LinearLayout) rootView, bannerCard, ivBannerAd, ivLogo,
          llInfinityBanner, llInfinityBannerMain, llText, tvAdMainText, tvAdSubText, tvAdSubText2,
          tvStart, tvTimer);
    }
    // Example: with cvInfinityBanner through llText all present but tvAdMainText missing, id holds
    // R.id.tvAdMainText. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A returned binding therefore never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
