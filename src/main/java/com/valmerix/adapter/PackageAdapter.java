/*
 * Shows study packages as image tiles with a title. Tapping one logs a Firebase Analytics event
 * and opens SubscriptionPaymentActivity for that package. The event name depends on whether the
 * hosting activity is a PackageActivity. The launch extras combine the package's bundleId with the
 * category id and name read from default shared preferences, plus a fixed courseId of "0".
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.PackageActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.databinding.HorizontalClassItemBinding;
import com.valmerix.datamodels.Package;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {
	private final Activity activity;
	private final ArrayList<Package> packages;

	public PackageAdapter(Activity activity, ArrayList<Package> packages) {
		this.activity = activity;
		this.packages = packages;
	}

	@Override
	public void onBindViewHolder(@NonNull PackageViewHolder holder, int position) {
		Package bean = packages.get(position);
		holder.binding.tvTitle.setText(bean.getBundleTitle());
		// Skips the image load on a null, finishing or destroyed activity, where Glide.with would
		// fail; the title is still set.
		if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

			Glide.with(activity)
					.load(bean.getBundleImage())
					.dontAnimate()
					.centerCrop()
					.placeholder(R.mipmap.no_image_icon)
					.into(holder.binding.ivImage);
		}
	}

	@NonNull
	@Override
	public PackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		HorizontalClassItemBinding b = HorizontalClassItemBinding.inflate(LayoutInflater.from(activity), parent, false);
		PackageViewHolder holder = new PackageViewHolder(b);
		// Each holder gets one listener, created here. It reads the package from the holder's
		// current position when tapped, so it follows rows that moved after creation.
		b.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
				if (activity instanceof PackageActivity) {
					firebaseAnalytics.logEvent("pt_StudyPackage_Click", null);
				} else {
					firebaseAnalytics.logEvent("Sub_StudyPackage_click", null);
				}
				Package pkg = packages.get(holder.getAdapterPosition());
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
				// Both values fall back to the string "0" when nothing has been saved under these
				// keys.
				String catId = preferences.getString("catId", "0");
				String catName = preferences.getString("catName", "0");
				Bundle bundle = new Bundle();
				bundle.putString("catId", catId);
				bundle.putString("catName", catName);
				bundle.putInt("bundleId", pkg.getBundleId());
				// courseId is always "0" when the payment screen is opened from this list.
				bundle.putString("courseId", "0");
				Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		return holder;
	}

	@Override
	public int getItemCount() {
		return packages == null ? 0 : packages.size();
	}

	static class PackageViewHolder extends RecyclerView.ViewHolder {
		private final HorizontalClassItemBinding binding;

		public PackageViewHolder(HorizontalClassItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
