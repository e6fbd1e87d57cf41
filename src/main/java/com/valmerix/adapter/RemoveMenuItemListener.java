/*
 * Handles a click on any item of the remove menu; the item id is not checked. It resets the row to
 * the content card with the save label showing, then asks the server to drop the feed's content id
 * from the saved list with Type "1". RemoveFromListCallback deletes the row when the server
 * succeeds.
 */
package com.valmerix.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;

class RemoveMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final RemoveMenuClickListener clickListener;
    RemoveMenuItemListener(RemoveMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ((FeedAdapter.FeedViewHolder) clickListener.holder).feedCard.setVisibility(View.VISIBLE);
        ((FeedAdapter.FeedViewHolder) clickListener.holder).forumCard.setVisibility(View.GONE);
        // The content id is sent as a string, whatever the feed's type.
        String id = String.valueOf(clickListener.feed.getConId());
        ((FeedAdapter.FeedViewHolder) clickListener.holder).saveText.setVisibility(View.VISIBLE);
        ((FeedAdapter.FeedViewHolder) clickListener.holder).savedText.setVisibility(View.GONE);

        // The token comes from the UserSessionManager instance rather than the adapter's session
        // field.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSessionManager.getInstance(clickListener.adapter.activity)
                        .getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ContentId", id)
                .add("Type", "1")
                .build();
        RestClient.getNewApiInterface()
                .removeFromSavedList(commonParams.getMap())
                .enqueue(new RemoveFromListCallback(this, clickListener.adapter.activity, true, true,
                        "RemoveFromUsersSavedList", commonParams.toString()));
        // Returning true marks the menu click as handled.
        return true;
    }
}
