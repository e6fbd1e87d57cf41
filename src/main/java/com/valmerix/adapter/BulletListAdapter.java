/*
 * Shows a list of strings as RecyclerView rows, each passed through AppUtils.toSpanned before it
 * is set on a TextView, with a bullet icon beside it unless the list holds exactly one item.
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

import java.util.List;

public class BulletListAdapter extends RecyclerView.Adapter<BulletListAdapter.BulletViewHolder> {
    private final Context context;
    private final List<String> bullets;

    public BulletListAdapter(Context context, List<String> bullets) {
        this.context = context;
        this.bullets = bullets;
    }

    @Override
    public BulletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_bullet_list, parent, false);
        return new BulletViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BulletViewHolder holder, int position) {
        // A lone entry is shown without the bullet, and with two or more entries every row shows
        // one. The check uses the whole list size, not the position, so after a second item is
        // added the first row changes its look only once it is bound again.
        if (bullets.size() == 1) {
            holder.bulletIcon.setVisibility(View.GONE);
            holder.description.setText(AppUtils.toSpanned(bullets.get(position)));
        } else {
            holder.bulletIcon.setVisibility(View.VISIBLE);
            holder.description.setText(AppUtils.toSpanned(bullets.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads it.
        return bullets == null ? 0 : bullets.size();
    }

    static class BulletViewHolder extends RecyclerView.ViewHolder {

        TextView description;
        ImageView bulletIcon;

        public BulletViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.tvDescription);
            bulletIcon = itemView.findViewById(R.id.ivBullet);
        }
    }
}
