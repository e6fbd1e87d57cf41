/*
 * Shows the user's purchased bundles as cards with a title, an icon, expiry text and either a
 * renew or an extend link. The item count is fixed from the purchases list when the adapter is
 * built, and each bind reads that same list by position. Both links build the same extras
 * (category, bundle id and course id) and open SubscriptionPaymentActivity. Card taps go to the
 * OnItemClickListener.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.PurchaseItemBinding;
import com.valmerix.datamodels.MyPurchasesData;

public class PurchasesAdapter extends RecyclerView.Adapter<PurchasesAdapter.PurchaseViewHolder> {
    private final Context context;
    private final MyPurchasesData purchases;
    /**
     * Taken once in the constructor and zero for a null list; getItemCount keeps returning it
     * after the list changes.
     */
    private int count;
    private final OnItemClickListener callback;

    public PurchasesAdapter(Context context, MyPurchasesData purchases, OnItemClickListener callback) {
        this.context = context;
        this.purchases = purchases;
        this.count = purchases.getPurchasesDataList() == null ? 0 : purchases.getPurchasesDataList().size();
        this.callback = callback;
    }

    @Override
    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PurchaseItemBinding itemBinding = PurchaseItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new PurchaseViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(PurchaseViewHolder holder, int position) {
        final MyPurchasesData.PurchasesData data = purchases.getPurchasesDataList().get(position);
        holder.binding.tvTitle.setText(data.getBundleTitle());

        holder.binding.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(v, holder.getAdapterPosition());
            }
        });

        // The icon is loaded only when the context is an Activity that is neither finishing nor
        // destroyed. For any other context no image is requested here.
        if (this.context != null && this.context instanceof Activity && !((Activity) this.context).isFinishing() && !((Activity) this.context).isDestroyed()) {
            Glide.with(this.context).load(data.getBundleIconPath())
                    .dontAnimate().placeholder(R.mipmap.no_image_icon)
                    .into(holder.binding.ivImage);
        }
        // An empty or null expiry date hides the price line. Otherwise the line reads "Expires on
        // " followed by the date as given.
        if (!TextUtils.isEmpty(data.getExpiryDate())) {
                holder.binding.tvPrice.setText(String.format("Expires on %s", data.getExpiryDate()));
                holder.binding.tvPrice.setTextColor(ContextCompat.getColor(this.context, R.color.gray));
                holder.binding.tvPrice.setVisibility(View.VISIBLE);
        } else {
                holder.binding.tvPrice.setVisibility(View.GONE);
        }

        // This runs after the expiry block and sets the price colour again, so the renew flag
        // decides the colour. With the flag set, the card shows red text and only the renew link;
        // without it, gray text and only the extend link.
        if (data.getShowRenewButton()) {
            holder.binding.tvPrice.setTextColor(ContextCompat.getColor(this.context, R.color.red));
            holder.binding.tvRenewNow.setVisibility(View.VISIBLE);
            holder.binding.tvExtend.setVisibility(View.GONE);
        } else {
            holder.binding.tvPrice.setTextColor(ContextCompat.getColor(this.context, R.color.gray));
            holder.binding.tvRenewNow.setVisibility(View.GONE);
            holder.binding.tvExtend.setVisibility(View.VISIBLE);

        }

        holder.binding.tvRenewNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Bundle bundle = new Bundle();
                // Category id and name are added only when present, so the payment screen may find
                // them missing from the extras.
                if (data.getCatId() != null) {
                    bundle.putString("catId", data.getCatId());
                }
                if (data.getCatName() != null) {
                    bundle.putString("catName", data.getCatName());
                }
                // The bundle id is held as a string but sent as an int. parseInt throws
                // NumberFormatException for anything but a plain decimal integer, null included.
                bundle.putInt("bundleId", Integer.parseInt(data.getBundleId()));
                // Bundles not tied to one course send "0" as the course id, while course-only
                // bundles send their course id as text.
                if (!data.getIsCourseOnlybundle()) {
                    bundle.putString("courseId", "0");
                } else {
                    bundle.putString("courseId", String.valueOf(data.getCourseIdForCourseOnlybundle()));
                }

                Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Sends exactly the same extras as the renew link. The two links differ only in which one
        // the renew flag makes visible.
        holder.binding.tvExtend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Bundle bundle = new Bundle();
                if (data.getCatId() != null)
                    bundle.putString("catId", data.getCatId());
                if (data.getCatName() != null)
                    bundle.putString("catName", data.getCatName());
                bundle.putInt("bundleId", Integer.parseInt(data.getBundleId()));
                if (!data.getIsCourseOnlybundle()) {
                    bundle.putString("courseId", "0");
                } else
                    bundle.putString("courseId", String.valueOf(data.getCourseIdForCourseOnlybundle()));

                Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class PurchaseViewHolder extends RecyclerView.ViewHolder {

        private final PurchaseItemBinding binding;

        public PurchaseViewHolder(PurchaseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
