/*
 * Wraps the views of a wallet card whose root is a CardView: an image, two containers and two
 * texts. There is no inflate method, so callers pass an already inflated root to bind. bind casts
 * the root first, then finds each child by id and throws a NullPointerException naming the first
 * one missing. The root is stored both as the private rootView and as the public cardView.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class WalletCardBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the root returned by getRootView; it is not looked up by id.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivMoney;

  @NonNull
  public final LinearLayout llApplyWallet;

  @NonNull
  public final LinearLayout llEduMoneyLabel;

  @NonNull
  public final LatoBoldText tvApplyWallet;

  @NonNull
  public final LatoRegularText tvWalletAmount;

  private WalletCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView ivMoney, @NonNull LinearLayout llApplyWallet,
      @NonNull LinearLayout llEduMoneyLabel, @NonNull LatoBoldText tvApplyWallet,
      @NonNull LatoRegularText tvWalletAmount) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivMoney = ivMoney;
    this.llApplyWallet = llApplyWallet;
    this.llEduMoneyLabel = llEduMoneyLabel;
    this.tvApplyWallet = tvApplyWallet;
    this.tvWalletAmount = tvWalletAmount;
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static WalletCardBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a CardView throws ClassCastException before
    // any child is searched.
    CardView cardView = (CardView) rootView;

    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.ivMoney;
      ImageView ivMoney = rootView.findViewById(id);
      if (ivMoney == null) {
        break missingId;
      }

      id = R.id.llApplyWallet;
      LinearLayout llApplyWallet = rootView.findViewById(id);
      if (llApplyWallet == null) {
        break missingId;
      }

      id = R.id.llEduMoneyLabel;
      LinearLayout llEduMoneyLabel = rootView.findViewById(id);
      if (llEduMoneyLabel == null) {
        break missingId;
      }

      id = R.id.tvApplyWallet;
      LatoBoldText tvApplyWallet = rootView.findViewById(id);
      if (tvApplyWallet == null) {
        break missingId;
      }

      id = R.id.tvWalletAmount;
      LatoRegularText tvWalletAmount = rootView.findViewById(id);
      if (tvWalletAmount == null) {
        break missingId;
      }

      // The root is cast again and passed alongside cardView, so rootView and cardView always hold
      // the same view.
      return new WalletCardBinding((CardView) rootView, cardView, ivMoney, llApplyWallet,
          llEduMoneyLabel, tvApplyWallet, tvWalletAmount);
    }
    // Example: with llEduMoneyLabel missing, ivMoney and llApplyWallet are found first, then the
    // message names llEduMoneyLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
