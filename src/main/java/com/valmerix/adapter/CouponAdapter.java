/*
 * Lists available coupons, each showing its code and a discount line built from the amount, from
 * whether the coupon is a percentage, and from an optional description. Tapping Apply reports the
 * view and row position to the OnItemClickListener. Amounts go through a shared DecimalFormat that
 * keeps at most one decimal place.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Coupon;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
	private final Context context;
	private final ArrayList<Coupon> coupons;
	private final OnItemClickListener listener;

	public CouponAdapter(Context context, ArrayList<Coupon> coupons, OnItemClickListener listener) {
		this.context = context;
		this.coupons = coupons;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
		Coupon coupon = coupons.get(position);
		holder.couponCodeView.setText(coupon.getCouponCode());
		// In the percentage case "%%" prints a literal percent sign, so 12.5 gives "Save upto
		// 12.5% off " with a trailing space. Otherwise the currency symbol comes right before the
		// amount, so 100.0 gives "Save upto " + symbol + "100 off".
		if (coupon.isIsDiscountPercentage()) {
			holder.discountView.setText(String.format("Save upto %s%% off ", priceFormat.format(coupon.getFixedDiscountAmount())));
		} else {
			holder.discountView.setText(String.format("Save upto %s%s off", coupon.getShowCurrencySymbol(), priceFormat.format(coupon.getFixedDiscountAmount())));
		}
		// A non-empty description is appended to the same discount text view, joined by " and ".
		if (!TextUtils.isEmpty(coupon.getCouponDescription())) {
			holder.discountView.append(" and " + coupon.getCouponDescription());
		}
		holder.applyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(v, position);
			}
		});
	}

	@NonNull
	@Override
	public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_view_coupon, parent, false);
		return new CouponViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return coupons == null ? 0 : coupons.size();
	}

	static class CouponViewHolder extends RecyclerView.ViewHolder {

		TextView descriptionView, couponCodeView, applyView, discountView;

		CouponViewHolder(View itemView) {
			super(itemView);
			couponCodeView = itemView.findViewById(R.id.tvCouponCode);
			applyView = itemView.findViewById(R.id.tvApplyCoupon);
			discountView = itemView.findViewById(R.id.tvCouponDiscount);
			descriptionView = itemView.findViewById(R.id.tvCouponDescription);
		}
	}

	/**
	 * The pattern "#.#" drops a zero fraction and keeps one decimal place, so 10.0 formats as "10"
	 * and 7.5 as "7.5".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#.#");
}
