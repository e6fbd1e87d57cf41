/*
 * Shows a package's selling points as lines of styled text produced by AppUtils.toSpanned. A
 * bullet icon marks each line only when the list has more than one item; a single item is shown
 * without a bullet.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class WhyPackageAdapter extends RecyclerView.Adapter<WhyPackageAdapter.WhyPackageViewHolder> {
    private Context context;
    private List<String> items;
    private FirebaseAnalytics analytics;

    public WhyPackageAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        analytics = FirebaseAnalytics.getInstance(context);

    }

    @Override
    public void onBindViewHolder(final WhyPackageViewHolder holder, final int position) {
        // Visibility is set in both branches because holders are recycled. The check uses the list
        // size, not the position, so all rows in a list share one style.
        if (items.size() == 1) {
            holder.bulletView.setVisibility(View.GONE);
            CharSequence description = AppUtils.toSpanned(items.get(position));
            holder.descriptionView.setText(description);

        } else {
            holder.bulletView.setVisibility(View.VISIBLE);
            CharSequence description2 = AppUtils.toSpanned(items.get(position));
            holder.descriptionView.setText(description2);
        }

    }

    @Override
    public WhyPackageAdapter.WhyPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_bullet_list_why_package, parent, false);
        WhyPackageViewHolder holder = new WhyPackageViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, which keeps onBindViewHolder from calling items.size() on
        // it.
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the description and bullet views found when the holder is created.
     */
    static class WhyPackageViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionView;
        ImageView bulletView;

        public WhyPackageViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            bulletView = itemView.findViewById(R.id.ivBullet);
        }
    }
}
