/*
 * Shows a fixed list of feed entries as cards and opens the matching screen when one is tapped.
 * onBindViewHolder sorts numeric feed types into three looks: content-style rows with a type-based
 * icon, image rows and test rows. Every row gets a tap handler. openFeed then routes by the
 * entry's content type first, then its numeric type, then its course id, and logs analytics along
 * the way.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.databinding.FeaturedContentItemBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StaticFeedAdapter extends RecyclerView.Adapter<StaticFeedAdapter.FeedViewHolder> {
    private final Context context;
    private final ArrayList<Feed> feeds;

    public StaticFeedAdapter(Context context, ArrayList<Feed> feeds) {
        this.context = context;
        this.feeds = feeds;
    }

    /**
     * Routing order matters: a non-empty content type wins over everything, so an entry with
     * content type "v" and type 12 opens the content page, not the test. Types 12 and 44 without a
     * content type open the test instructions with the question id. Otherwise a non-empty course
     * id opens the course, and an entry that matches none of these only logs the first analytics
     * event.
     */
    private void openFeed(Feed feed, View view) {
        // This event is logged on every tap, before routing, even when no screen opens.
        FirebaseAnalytics.getInstance(context).logEvent("Discuss_category_update_click", null);
        if (!TextUtils.isEmpty(feed.getConType())) {
            Bundle bundle = new Bundle();
            bundle.putLong("conId", feed.getConId());
            bundle.putString("contentType", feed.getConType());
            bundle.putString("click_src", "Discuss Tab");
            bundle.putString("click_src_name", "Discuss Tab");
            Intent intent = new Intent(context, ContentPageActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
            AppUtils.logContentClick(context, "Discuss Tab", feed.getConType());
        } else if (feed.getType() == 12 || feed.getType() == 44) {
            IntentNavigator.openTestInstructions(context, feed.getQId(), "", feed.getCourseId());
        } else if (!TextUtils.isEmpty(feed.getCourseId()) && feed.getType() != 12) {
            IntentNavigator.openCourse(context, feed.getCourseId());
        }

    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        Feed feed = feeds.get(position);
        // Types outside these three groups set neither a title nor an icon, so a recycled row
        // keeps its previous content.
        switch (feed.getType()) {
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
            case 11:
            case 13:
            case 15:
            case 16:
            case 17:
            case 45:
                holder.binding.title.setText(feed.getTitle());
                // A null content type is switched on as an empty string, so it counts as
                // unmatched. Unmatched strings leave the icon unchanged.
                switch (feed.getConType() == null ? "" : feed.getConType()) {
                    case "t", "p" -> {
                        if (!TextUtils.isEmpty(feed.getLink()))
                            Picasso.get()
                                    .load(feed.getLink())
                                    .placeholder(R.drawable.icon_doc_50dp)
                                    .into(holder.binding.iconImage);
                        else
                            holder.binding.iconImage.setImageResource(R.drawable.icon_doc_50dp);
                    }
                    case "c" -> holder.binding.iconImage.setImageResource(R.drawable.icon_video_new);
                    case "v" -> Picasso.get().load(("http://img.youtube.com/vi/" + feed.getLink() + "/0.jpg"))
                            .placeholder(R.drawable.icon_doc_50dp).into(holder.binding.iconImage);
                }
                break;
            case 7:
            case 1187:
                holder.binding.title.setText(feed.getTitle());
                // With an empty link the icon is left as it was, unlike the content-style group,
                // which falls back to a document icon.
                if (!TextUtils.isEmpty(feed.getLink()))
                    Picasso.get()
                            .load(feed.getLink())
                            .placeholder(R.mipmap.no_image_icon)
                            .into(holder.binding.iconImage);
                break;
            case 4:
            case 5:
            case 6:
            case 10:
            case 12:
            case 14:
            case 44:
            case 55:
                holder.binding.iconImage.setImageResource(R.drawable.icon_test_new);
                // Test rows use the question title rather than the plain title.
                holder.binding.title.setText(feed.getQTitle());
                break;
        }
        // Set for every row, including types the switch skips, so each row's tap always routes its
        // own feed.
        holder.binding.contentLayout.setOnClickListener(view -> openFeed(feed, view));
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeaturedContentItemBinding binding = FeaturedContentItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new FeedViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return feeds == null ? 0 : feeds.size();
    }

    static class FeedViewHolder extends RecyclerView.ViewHolder {
        private final FeaturedContentItemBinding binding;

        public FeedViewHolder(FeaturedContentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
