/*
 * Binds content pages into RecyclerView rows that show a title and a thumbnail, colored for night
 * or day mode. Row clicks go to the OnItemClickListener with the adapter position. setAutoClick
 * arms a one-time flag instead: the next bind that sees it fires a click on its row, reports it as
 * position 0 and clears the flag. setNightMode changes the colors and view type used by later
 * binds but does not itself refresh the rows.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.contentPage.ContentPageList;

import java.util.ArrayList;

public class ContentPageRecyclerAdapter extends RecyclerView.Adapter<ContentPageRecyclerAdapter.ContentPageViewHolder> {

    private ArrayList<ContentPageList> contentPages, backupContentPages;
    /**
     * View type returned for every row while night mode is on, distinct from the default type 0
     * used otherwise.
     */
    private int nightViewType = 1;
    private Activity activity;
    /**
     * autoClickPending is set by setAutoClick and cleared by the first click that consumes it.
     */
    private boolean nightMode,autoClickPending;
    private final OnItemClickListener listener;
    private String sourceName;

    public ContentPageRecyclerAdapter(Activity activity, boolean nightMode, String sourceName,ArrayList<ContentPageList> contentPages, ArrayList<ContentPageList> restDashContentPages, OnItemClickListener listener) {
        this.sourceName = sourceName;
        this.nightMode = nightMode;
        this.activity = activity;
        this.contentPages = contentPages;
        this.backupContentPages = restDashContentPages;
        this.listener = listener;
    }

    @Override
    public ContentPageRecyclerAdapter.ContentPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the type only keeps night and day holders apart
        // in the recycled pool.
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_content_page, parent, false);

        return new ContentPageViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final ContentPageViewHolder holder, int position) {
        ContentPageList contentPageList = contentPages.get(position);
        holder.titleView.setText(contentPageList.getTitle());

        // Both colors are set in each branch because a recycled holder may still carry the other
        // mode's colors.
        if(nightMode) {
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.pure_black_only));
            holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.text_color_white));
        } else {
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_color_white));
            holder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.almost_black_only));
        }

        // A type with an icon path loads the image, treating "v" paths as YouTube video ids;
        // without one a fixed icon is chosen per type.
        if (!TextUtils.isEmpty(contentPageList.getContentType())) {
            if (!TextUtils.isEmpty(contentPageList.getIconPath())) {
                // The "v" check ignores case, so "V" also loads a thumbnail URL, with the icon
                // path placed between the /vi/ segment and /0.jpg; every other type loads the path
                // as given.
                if (contentPageList.getContentType().equalsIgnoreCase("v")) {
                    Glide.with(activity)
                            .load("http://img.youtube.com/vi/" + contentPageList.getIconPath() + "/0.jpg")
                            .placeholder(R.drawable.ic_doc_new_content_big)
                            .dontAnimate().centerCrop().into(holder.thumbnailView);
                } else {
                    Glide.with(activity)
                            .load(contentPageList.getIconPath())
                            .placeholder(R.drawable.ic_doc_new_content_big)
                            .dontAnimate().centerCrop().into(holder.thumbnailView);
                }
            } else {
                // Clearing any Glide request for this view first stops an earlier load for the
                // recycled row from overwriting the fixed icon set below.
                Glide.with(activity).clear(holder.thumbnailView);
                if (contentPageList.getContentType().equalsIgnoreCase("c"))
                    holder.thumbnailView.setImageResource(R.drawable.icon_vimeo_video);
                else if (contentPageList.getContentType().equalsIgnoreCase("p") || contentPageList.getContentType().equalsIgnoreCase("t"))
                    holder.thumbnailView.setImageResource(R.drawable.ic_doc_new_content_big);
                else if (contentPageList.getContentType().equalsIgnoreCase("q"))
                    holder.thumbnailView.setImageResource(R.drawable.ic_recom_tests);
                else
                    holder.thumbnailView.setImageResource(R.drawable.ic_doc_new_content_big);
            }
        } else {
            Glide.with(activity).clear(holder.thumbnailView);
            holder.thumbnailView.setImageResource(R.drawable.ic_doc_new_content_big);
        }

        // A new listener is attached on every bind, so it always refers to the current holder.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a pending automatic click always opens the first item
                if(autoClickPending) {
                    listener.onItemClick(v,0);
                    autoClickPending = false;
                } else {
                    // getAdapterPosition is read at click time, so a row moved after binding still
                    // reports its current position.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        // While an auto click is pending, binding fires a click on the row; that click uses
        // the listener set just above.
        if(autoClickPending) {
            // performClick runs the listener at once and the listener clears the flag, so only the
            // first row bound after setAutoClick fires.
            holder.itemLayout.performClick();
        }
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
    public void setAutoClick(boolean autoClickPending) {
        this.autoClickPending = autoClickPending;
        // Rebinding every row lets the armed flag act on the next bind instead of waiting for a
        // scroll.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contentPages == null ? 0 : contentPages.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(nightMode)
            return nightViewType;
        else
            return super.getItemViewType(position);
    }

    /**
     * Caches the row's container, title and thumbnail views once per inflated layout, so binds
     * skip the repeated lookups.
     */
    static class ContentPageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        TextView titleView;
        LinearLayout itemLayout;

        ContentPageViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.llItem);
            titleView = view.findViewById(R.id.tvContentTitle);
            thumbnailView = view.findViewById(R.id.ivContentImage);
        }
    }

}
