/*
 * Loads the cached forum posts for one content id from the questions table of the content-page
 * provider and posts them to forumPosts. The load runs in the constructor, and setValue ties
 * construction to the main thread. An empty or null key skips the query and leaves forumPosts
 * without a value. For a row that is found, post_data is parsed as a JSON array of ForumPost.
 */
package com.valmerix.viewmodels;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.ForumPost;
import com.valmerix.sqlite.ContentPageContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ForumPostViewModel extends ViewModel {

    /**
     * Weak so the activity can be collected; once it is gone, the load posts nothing.
     */
    private WeakReference<Activity> activityRef;

    private MutableLiveData<ArrayList<ForumPost>> forumPosts;

    public ForumPostViewModel(Activity activity, String key) {
        forumPosts = new MutableLiveData<>();
        activityRef = new WeakReference<>(activity);
        if (!TextUtils.isEmpty(key))
            loadForumPosts(key);
    }

    private void loadForumPosts(String contentId) {
        // The content id is appended as a path segment to select that page's row.
        Uri uri = Uri.withAppendedPath(ContentPageContract.QuestionsOffline.CONTENT_URI, contentId);
        String[] projection = new String[] {
                "_id",
                "post_id",
                "post_data"
        };

        WeakReference<Activity> ref = activityRef;
        Activity activity;
        if (ref != null && (activity = ref.get()) != null) {
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToFirst()) {
                    // Parse errors post null. The cursor is closed in finally on this path.
                    try {
                        int dataIndex = cursor.getColumnIndex("post_data");
                        String data = cursor.getString(dataIndex);
                        Gson gson = new Gson();
                        ArrayList<ForumPost> posts = gson.fromJson(data, new TypeToken<ArrayList<ForumPost>>() {
                        }.getType());
                        forumPosts.setValue(posts);
                    } catch (Exception e) {
                        e.printStackTrace();
                        forumPosts.setValue(null);
                    } finally {
                        cursor.close();
                    }
                } else {
                    cursor.close();
                    forumPosts.setValue(null);
                }
            } else {
                // A null or empty cursor posts null, which observers cannot tell apart from a
                // failed parse.
                if (cursor != null)
                    cursor.close();
                forumPosts.setValue(null);
            }
        }
    }

    public MutableLiveData<ArrayList<ForumPost>> getForumPosts() {
        return forumPosts;
    }

}
