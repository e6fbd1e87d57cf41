/*
 * Lists content search results as cards with title, uploader, view count, average rating and an
 * icon chosen by type, and opens ContentPageActivity for the tapped item. Each bind hides the
 * views and rating pairs when their values are zero, picks the icon from the type code, and
 * attaches a click listener. That listener logs a Firebase Analytics event, builds the extras and
 * starts the page. The clickSource given at construction goes into the extras and to
 * AppUtils.logContentClick for every tap, so one adapter instance reports a single source.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.datamodels.Content;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class ContentSearchAdapter extends RecyclerView.Adapter<ContentSearchAdapter.ContentViewHolder> {
    private final Activity activity;
    private final ArrayList<Content> contents;
    /**
     * Sent under both the click_src and click_src_name extras, and passed to
     * AppUtils.logContentClick.
     */
    private final String clickSource;
    /**
     * Fetched once per adapter and reused by every click.
     */
    private final FirebaseAnalytics analytics;

    public ContentSearchAdapter(final Activity activity, ArrayList<Content> contents, final String clickSource) {
        this.activity = activity;
        this.contents = contents;
        this.clickSource = clickSource;
        this.analytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        final Content content = contents.get(position);
        holder.titleView.setText(content.getTitle());
        // String.format puts the uploader name after "by ", and a null name prints as "null".
        holder.uploadedByView.setText(String.format("by %s", content.getName()));
        // Views and icon are hidden when the count is zero and shown again otherwise, since the
        // holder may be recycled.
        if (content.getViews() > 0) {
            holder.viewsView.setText(AppUtils.formatCount(content.getViews()));
            holder.viewsIcon.setVisibility(View.VISIBLE);
            holder.viewsView.setVisibility(View.VISIBLE);
        } else {
            holder.viewsIcon.setVisibility(View.GONE);
            holder.viewsView.setVisibility(View.GONE);
        }
        // Same hiding and showing applies to the rating pair.
        if(content.getAvgRating() > 0) {
            // The rating is printed with String.valueOf, with no rounding or formatting applied
            // here.
            holder.ratingView.setText(String.valueOf(content.getAvgRating()));
            holder.ratingIcon.setVisibility(View.VISIBLE);
            holder.ratingView.setVisibility(View.VISIBLE);
        } else {
            holder.ratingIcon.setVisibility(View.GONE);
            holder.ratingView.setVisibility(View.GONE);
        }
        // Types p and t share one branch: load the icon link with a placeholder, or fall back to
        // the document drawable when there is no activity or link. Type c gets a fixed video
        // drawable, and type v loads a thumbnail. Any other type sets no icon, so a recycled card
        // keeps the previous item's icon.
        switch (content.getType()) {
            case "p" :
            case "t" : {
                if(activity != null && !TextUtils.isEmpty(content.getIconLink())) {
                    Glide.with(activity).load(content.getIconLink())
                            .placeholder(R.mipmap.no_image_icon)
                            .into(holder.iconView);
                } else {
                    holder.iconView.setImageResource(R.drawable.icon_doc_new);
                }
                break;
            }
            case "c" : {
                holder.iconView.setImageResource(R.drawable.icon_video_new);
                break;
            }
            case "v" : {
                // The thumbnail URL is built by inserting the content's link as a path segment.
                Glide.with(activity).load("http://img.youtube.com/vi/" + content.getLink() + "/0.jpg")
                        .placeholder(R.mipmap.no_image_icon)
                        .into(holder.iconView);
                break;
            }
        }
        holder.contentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check ignores case, unlike the switch above. Types p and t log one event,
                // and every other type logs the other.
                if(content.getType().equalsIgnoreCase("p") || content.getType().equalsIgnoreCase("t")) {
                    analytics.logEvent("SearchScr_contentTab_doc_click", null);
                } else {
                    analytics.logEvent("SearchScr_contentTab_video_click", null);
                }
                // The extras carry the content id, its type code, and the click source under two
                // keys.
                Bundle bundle = new Bundle();
                bundle.putLong("conId", content.getConId());
                bundle.putString("contentType", content.getType());
                bundle.putString("click_src", clickSource);
                bundle.putString("click_src_name", clickSource);
                Intent intent = new Intent(activity, ContentPageActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // This is a second click log through AppUtils, separate from the Firebase event
                // above, keyed by source and type.
                AppUtils.logContentClick(activity, clickSource, content.getType());
            }
        });
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_view_search_document, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

 /**
  * Finds each child view once when the holder is created, so binds do not repeat findViewById.
  */
 static class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, viewsView, ratingView, uploadedByView;
        ImageView iconView, viewsIcon, ratingIcon;
        CardView contentCard;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIconImage);
            titleView = itemView.findViewById(R.id.tvTitle);
            uploadedByView = itemView.findViewById(R.id.tvUploadedBy);
            viewsView = itemView.findViewById(R.id.tvContentViews);
            ratingView = itemView.findViewById(R.id.tvContentRating);
            viewsIcon = itemView.findViewById(R.id.imageViewContent);
            ratingIcon = itemView.findViewById(R.id.imageViewRate);
            contentCard = itemView.findViewById(R.id.mCardView);
        }
    }

}
