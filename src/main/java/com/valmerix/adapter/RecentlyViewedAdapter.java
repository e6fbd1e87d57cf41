/*
 * Lists recently viewed content, each with a title and an icon chosen by content type. The last
 * position is always turned into a view-all tile instead of a content card. Clicks on any row, the
 * tile included, go to the listener with that row's current position. Icons for types "t", "p" and
 * "v" are loaded by Glide, while "c" and empty links use fixed drawables.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Content;

import java.util.ArrayList;

public class RecentlyViewedAdapter extends RecyclerView.Adapter<RecentlyViewedAdapter.RecentlyViewedViewHolder> {
    /**
     * The last entry is never drawn as content: its slot becomes the view-all tile, so a list of 5
     * shows 4 cards and the tile.
     */
    private final ArrayList<Content> items;
    private final OnItemClickListener listener;
    private final Context context;

    public RecentlyViewedAdapter(ArrayList<Content> successfulCourses, Context context, OnItemClickListener listener) {
        super();
        this.items = successfulCourses;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecentlyViewedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_recently_viewed, parent, false);
        final RecentlyViewedViewHolder viewHolder = new RecentlyViewedViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after rows move.
                listener.onItemClick(v, viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecentlyViewedViewHolder holder, int position) {
        if (position == items.size() - 1) {
            // INVISIBLE rather than GONE keeps the card's space, so the tile row keeps the same
            // size as content rows.
            holder.cardView.setVisibility(View.INVISIBLE);
            holder.viewAllLayout.setVisibility(View.VISIBLE);
        } else {
            // Both visibilities are reset on every bind because a holder can switch between tile
            // and card when recycled.
            holder.cardView.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.GONE);
            Content category = items.get(position);

            holder.titleText.setText(category.getTitle());
            // For "t" and "p" the link is loaded as an image URL, "c" always gets the video icon,
            // and "v" treats the link as a video id for a thumbnail; any other type leaves the
            // icon untouched.
            switch (category.getType()) {
                case "t":
                case "p":
                    if (!TextUtils.isEmpty(category.getLink())) {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                                .load(category.getLink())
                                .placeholder(R.drawable.icon_vimeo_video))
                                .dontAnimate())
                                .centerCrop())
                                .into(holder.iconImage);
                    } else {
                        // With no link, these types fall back to the document icon.
                        holder.iconImage.setImageResource(R.drawable.icon_doc_new);
                    }
                    break;
                case "c":
                    holder.iconImage.setImageResource(R.drawable.icon_vimeo_video);
                    break;
                case "v":
                    // An empty id falls back to the video icon instead of requesting a thumbnail.
                    if (!TextUtils.isEmpty(category.getLink())) {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                                .load("http://img.youtube.com/vi/" + category.getLink() + "/0.jpg")
                                .placeholder(R.drawable.icon_vimeo_video))
                                .dontAnimate())
                                .centerCrop())
                                .into(holder.iconImage);
                    } else {
                        holder.iconImage.setImageResource(R.drawable.icon_vimeo_video);
                    }
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items == null? 0 : items.size();
    }

    static class RecentlyViewedViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView iconImage;
        CardView cardView;
        LinearLayout viewAllLayout;

        RecentlyViewedViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tvContentTitle);
            iconImage = (ImageView) view.findViewById(R.id.ivIconImage);
            cardView = (CardView) view.findViewById(R.id.mCardView);
            viewAllLayout = (LinearLayout) view.findViewById(R.id.llViewAll);

        }
    }
}
