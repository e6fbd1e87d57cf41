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

/**
 * Merges every cached page of the signed-in user's question timeline into one list.
 */
public class FeedCacheViewModel extends ViewModel {

    private Context context;
    public MutableLiveData<ArrayList<Feed>> liveFeeds;

    public FeedCacheViewModel(Context context) {
        this.context = context;
        liveFeeds = new MutableLiveData<>();
        loadFeeds();
    }

    private void loadFeeds() {
        String[] projection = new String[] {
                "_id",
                "question_data"
        };

        Cursor cursor = context.getContentResolver().query(ActivityFeedContract.TimelineQuestion.CONTENT_URI, projection, null, null, null);
        // With no rows, null is posted instead of an empty list.
        if (cursor == null || cursor.getCount() < 1) {
            if (cursor != null) {
                cursor.close();
            }
            liveFeeds.setValue(null);
            return;
        }

        ArrayList<Feed> feedList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String data = cursor.getString(cursor.getColumnIndex("question_data"));
            // Each row holds one page as a JSON array; pages are appended in cursor order.
            ArrayList<Feed> page = new Gson().fromJson(data, new TypeToken<ArrayList<Feed>>(){}.getType());
            feedList.addAll(page);
        }

        liveFeeds.setValue(feedList);
        cursor.close();
    }

    public MutableLiveData<ArrayList<Feed>> getFeeds() {
        return liveFeeds;
    }

}
