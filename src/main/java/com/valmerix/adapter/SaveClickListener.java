/*
 * Handles a tap on a row's save button. It maps the feed type to an id and a type code, then
 * either removes a saved item or adds the item to the saved list. Content ids go as "1", course
 * ids as "2" and test ids as "3". Type 1341 takes the remove path through RemoveFromSavedCallback,
 * and every other type sends an add request handled by AddToSavedCallback.
 */
package com.valmerix.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Feed;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;

class SaveClickListener implements View.OnClickListener {
    /**
     * Shared with AddToSavedCallback and RemoveFromSavedCallback, which reach the adapter's
     * activity and list through these fields.
     */
    final FeedAdapter adapter;
    final Feed feed;
    final RecyclerView.ViewHolder holder;
    /**
     * The bind-time position that RemoveFromSavedCallback removes at.
     */
    final int position;
    SaveClickListener(FeedAdapter adapter, Feed feed,
                      RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.feed = feed;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String id = "", type = "";
        // Types not listed here keep an empty id and type. An add request is still sent for them
        // below.
        switch (feed.getType()) {
            case 1:
            case 2:
            case 3:
            case 13:
                ((FeedAdapter.FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                ((FeedAdapter.FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                // Content types also force the content card to show before the request goes out.
                id = String.valueOf(feed.getConId());
                type = "1";
                break;
            case 4:
            case 5:
            case 10:
            case 12:
                // Test-related types send the test id with type "3". Both case groups do the same
                // thing.
                id = feed.getQId();
                type = "3";
                break;
            case 6:
            case 8:
            case 14:
                id = feed.getQId();
                type = "3";
                break;
            case 7:
            case 9:
            case 11:
            case 15:
            case 16:
            case 17:
                // Course-related types send the course id with type "2".
                id = feed.getCourseId();
                type = "2";
                break;
            // A viewed item (1340) is saved like content, using its content id.
            case 1340:
                ((FeedAdapter.FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                ((FeedAdapter.FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                id = String.valueOf(feed.getConId());
                type = "1";
                break;
            case 1341:
                // saved items are removed from the list instead
                ((FeedAdapter.FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                ((FeedAdapter.FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                // A saved item uses its content id with type "1". The row shows the save label
                // again at once, before the server replies.
                id = String.valueOf(feed.getConId());
                type = "1";
                ((FeedAdapter.FeedViewHolder) holder).saveText.setVisibility(View.VISIBLE);
                ((FeedAdapter.FeedViewHolder) holder).savedText.setVisibility(View.GONE);

                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", UserSessionManager.getInstance(adapter.activity).getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("ContentId", id)
                        .add("Type", type)
                        .build();
                // The remove request shows progress (true), unlike the add request below. On
                // success the callback deletes the row from the list.
                RestClient.getNewApiInterface().removeFromSavedList(commonParams.getMap())
                        .enqueue(new RemoveFromSavedCallback(this, adapter.activity, true, true, "RemoveFromUsersSavedList", commonParams.toString()));
                break;
        }
        // Every type except 1341 sends an add, including 1340 and the unlisted types with empty
        // values.
        if(feed.getType() != 1341) {
            CommonParams commonParams = new CommonParams.Builder()
                    .add("token", adapter.session.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("ContentId", id)
                    .add("Type", type)
                    .build();
            // The add request shows no progress. AddToSavedCallback swaps the labels and disables
            // the button only when the server succeeds.
            RestClient.getNewApiInterface()
                    .addToSavedList(commonParams.getMap())
                    .enqueue(new AddToSavedCallback(this, adapter.activity, false, true, "AddToUsersSavedList",  commonParams.toString()));
        }
    }
}
