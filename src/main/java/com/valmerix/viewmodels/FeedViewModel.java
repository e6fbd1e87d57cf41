/*
 * Loads every cached activity-feed row at construction and posts them to feeds as one list, so
 * construction must happen on the main thread. Each row's feed_data is a JSON array of Feed, and
 * the arrays are appended in cursor order; rows holding 2 and 3 items give a single list of 5.
 */
package com.valmerix.viewmodels;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.Feed;
import com.valmerix.sqlite.ActivityFeedContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FeedViewModel extends ViewModel {

    private Context context;
    private MutableLiveData<ArrayList<Feed>> feeds;

    public FeedViewModel(Context context) {
        this.context = context;
        feeds = new MutableLiveData<>();
        loadFeeds();
    }

    private void loadFeeds() {
        String[] projection = new String[] {
                "_id",
                "feed_data"
        };

        Cursor cursor = context.getContentResolver().query(ActivityFeedContract.ActivityFeedOffline.CONTENT_URI, projection, null, null, null);
        // A null cursor or zero rows posts null, not an empty list.
        if (cursor == null || cursor.getCount() < 1) {
            if (cursor != null) {
                cursor.close();
            }
            feeds.setValue(null);
            return;
        }

        ArrayList<Feed> feedList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                int dataIndex = cursor.getColumnIndex("feed_data");
                String data = cursor.getString(dataIndex);
                Gson gson = new Gson();
                ArrayList<Feed> newFeedList = gson.fromJson(data, new TypeToken<ArrayList<Feed>>(){}.getType());
                feedList.addAll(newFeedList);
            }
        } finally {
            // The cursor is closed even if a row fails to parse; the exception then leaves the
            // constructor and nothing is posted.
            cursor.close();
        }

        feeds.setValue(feedList);
    }

    public MutableLiveData<ArrayList<Feed>> getFeeds() {
        return feeds;
    }

}
