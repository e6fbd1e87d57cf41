/*
 * Binds a list of banner ads into a RecyclerView, loading each banner's image with Glide into the
 * row's image view and passing taps on the row layout to the supplied OnItemClickListener. The
 * adapter keeps the list it was given rather than a copy, so changes the owner makes appear after
 * the owner notifies the adapter.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ItemViewBannerAdBinding;
import com.valmerix.datamodels.BannerAd;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
	private final Context context;
	private final ArrayList<BannerAd> banners;
	private final SharedPreferences preferences;
	private final OnItemClickListener listener;

	public BannerAdapter(Context context, ArrayList<BannerAd> banners, OnItemClickListener listener) {
		this.context = context;
		this.banners = banners;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(BannerViewHolder holder, int position) {
		BannerAd bannerAd = banners.get(position);
		String adImage = bannerAd.getImage();

		// With no image URL the view is cleared, so a recycled holder does not show the previous
		// banner's image.
		if (!TextUtils.isEmpty(adImage)) {
			Glide.with(context)
					.load(adImage)
					.into(holder.binding.ivBannerAd);
		} else {
			Glide.with(context).clear(holder.binding.ivBannerAd);
			holder.binding.ivBannerAd.setImageDrawable(null);
		}
		// The listener is set again on every bind. getAdapterPosition is read when the tap
		// happens, so a row that moved after binding reports its current index, or NO_POSITION
		// (-1) while it is pending removal.
		holder.binding.bannerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(v, holder.getAdapterPosition());
			}
		});
	}

	@Override
	public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemViewBannerAdBinding binding = ItemViewBannerAdBinding.inflate(LayoutInflater.from(context), parent, false);
		return new BannerViewHolder(binding);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be attached before any banners arrive.
		return banners == null ? 0 : banners.size();
	}

	static class BannerViewHolder extends RecyclerView.ViewHolder {
		private final ItemViewBannerAdBinding binding;

		public BannerViewHolder(ItemViewBannerAdBinding binding) {
			super(binding.getRootView());
			this.binding = binding;
		}
	}

}
