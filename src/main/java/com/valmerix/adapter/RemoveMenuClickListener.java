/*
 * Opens a popup menu anchored to the row's menu icon, inflates the remove menu into it, and hands
 * item clicks to RemoveMenuItemListener. It keeps the adapter, holder, feed and bind-time position
 * so that listener and RemoveFromListCallback can reach them later.
 */
package com.valmerix.adapter;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.Feed;

class RemoveMenuClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final Feed feed;
    /**
     * The position captured when onBindViewHolder ran. RemoveFromListCallback removes from the
     * list at this index.
     */
    final int position;
    RemoveMenuClickListener(FeedAdapter adapter, RecyclerView.ViewHolder holder,
                            Feed feed, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.feed = feed;
        this.position = position;
    }

    @Override @SuppressWarnings({"rawtypes", "RestrictTo"})
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.activity, ((FeedAdapter.FeedViewHolder) holder).menuIcon);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_remove_list, popup.getMenu());
        popup.setOnMenuItemClickListener(new RemoveMenuItemListener(RemoveMenuClickListener.this));
        popup.show();
    }
}
