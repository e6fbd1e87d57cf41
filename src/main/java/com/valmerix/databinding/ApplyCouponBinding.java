/*
 * Wraps the views of an apply-coupon layout in one immutable object. There is no inflate method,
 * so callers inflate the layout themselves and pass its root to bind. bind casts that root to
 * LinearLayout, finds each other child by id, and throws a NullPointerException naming the first
 * one it cannot find. The root is stored twice, as the private rootView and as the public
 * couponLayout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;

public final class ApplyCouponBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etReferralCode;

  @NonNull
  public final ImageView ivRefer;

  /**
   * Same object as the view returned by getRootView; it is taken from the root, not looked up by
   * id.
   */
  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final RelativeLayout rlApply;

  @NonNull
  public final LatoBlackText tvAlertTitle;

  @NonNull
  public final TextView tvApplyCoupon;

  @NonNull
  public final LatoBoldText tvRefer;

  @NonNull
  public final LatoRegularText tvShareCode;

  @NonNull
  public final LatoRegularText tvStatement;

  private ApplyCouponBinding(@NonNull LinearLayout rootView, @NonNull EditText etReferralCode,
      @NonNull ImageView ivRefer, @NonNull LinearLayout couponLayout, @NonNull CardView mCardView,
      @NonNull RelativeLayout rlApply, @NonNull LatoBlackText tvAlertTitle,
      @NonNull TextView tvApplyCoupon, @NonNull LatoBoldText tvRefer,
      @NonNull LatoRegularText tvShareCode, @NonNull LatoRegularText tvStatement) {
    this.rootView = rootView;
    this.etReferralCode = etReferralCode;
    this.ivRefer = ivRefer;
    this.couponLayout = couponLayout;
    this.mCardView = mCardView;
    this.rlApply = rlApply;
    this.tvAlertTitle = tvAlertTitle;
    this.tvApplyCoupon = tvApplyCoupon;
    this.tvRefer = tvRefer;
    this.tvShareCode = tvShareCode;
    this.tvStatement = tvStatement;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Lookups run in declaration order. A null result breaks out of the labeled block with id still
   * set to that view's id, so only the first missing view is reported.
   */
  @NonNull
  public static ApplyCouponBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.etReferralCode;
      EditText etReferralCode = rootView.findViewById(id);
      if (etReferralCode == null) {
        break missingId;
      }

      id = R.id.ivRefer;
      ImageView ivRefer = rootView.findViewById(id);
      if (ivRefer == null) {
        break missingId;
      }

      // Taken from the root itself, so id keeps the previous value here. A root that is not a
      // LinearLayout throws ClassCastException at this cast, before mCardView or any later view is
      // looked up.
      LinearLayout couponLayout = (LinearLayout) rootView;

      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.rlApply;
      RelativeLayout rlApply = rootView.findViewById(id);
      if (rlApply == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      LatoBlackText tvAlertTitle = rootView.findViewById(id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tvApplyCoupon;
      TextView tvApplyCoupon = rootView.findViewById(id);
      if (tvApplyCoupon == null) {
        break missingId;
      }

      id = R.id.tvRefer;
      LatoBoldText tvRefer = rootView.findViewById(id);
      if (tvRefer == null) {
        break missingId;
      }

      id = R.id.tvShareCode;
      LatoRegularText tvShareCode = rootView.findViewById(id);
      if (tvShareCode == null) {
        break missingId;
      }

      id = R.id.tvStatement;
      LatoRegularText tvStatement = rootView.findViewById(id);
      if (tvStatement == null) {
        break missingId;
      }

      // couponLayout is passed for both rootView and couponLayout, so the two fields always refer
      // to the same view.
      return new ApplyCouponBinding(couponLayout, etReferralCode, ivRefer, couponLayout,
          mCardView, rlApply, tvAlertTitle, tvApplyCoupon, tvRefer, tvShareCode, tvStatement);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
