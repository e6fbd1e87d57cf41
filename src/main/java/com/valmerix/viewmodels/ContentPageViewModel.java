/*
 * Loads offline content pages from a content provider and exposes them as LiveData. The
 * constructor runs the query synchronously. A non-empty key loads that one page into contentPage;
 * an empty or null key loads every page into contentPages, and the other LiveData is never set.
 * Because values are posted with setValue, the view model has to be constructed on the main
 * thread. Each stored row holds a page as JSON, which Gson parses into ContentPageResponse.
 */
package com.valmerix.viewmodels;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.sqlite.ContentPageContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ContentPageViewModel extends ViewModel {

    /**
     * Weak so the view model does not keep the activity alive; if the activity has been collected
     * when a load runs, nothing is queried and neither LiveData receives a value.
     */
    private WeakReference<Activity> activityRef;

    private MutableLiveData<ContentPageResponse> contentPage;
    private MutableLiveData<ArrayList<ContentPageResponse>> contentPages;

    public ContentPageViewModel(Activity activity, String key) {
        activityRef = new WeakReference<>(activity);
        contentPage = new MutableLiveData<>();
        contentPages = new MutableLiveData<>();
        if (!TextUtils.isEmpty(key))
            loadContentPage(key);
        else
            loadAllContentPages();
    }

    private void loadContentPage(String contentId) {
        try {
            // The content id is appended as a path segment, so the provider returns the row for
            // that id.
            Uri uri = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, contentId);
            String[] projection = new String[] {
                    "_id",
                    "content_id",
                    "content_page_data",
                    "content_scroll_position",
                    "doc_selected_web_text",
                    "doc_deselected_web_text",
            };

            WeakReference<Activity> ref = activityRef;
            Activity activity;
            if (ref != null && (activity = ref.get()) != null) {
                Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
                try {
                // No rows, no first row and any exception all post null, so observers see null for
                // a page that is missing or cannot be read.
                if (cursor != null && cursor.getCount() != 0) {
                    if (cursor.moveToFirst()) {
                        int dataIndex = cursor.getColumnIndex("content_page_data");
                        String data = cursor.getString(dataIndex);
                        Gson gson = new Gson();
                        ContentPageResponse response = gson.fromJson(data, new TypeToken<ContentPageResponse>(){}.getType());
                        // Indexes 3 and 4 are projection positions (content_scroll_position and
                        // doc_selected_web_text). They are set on the response after parsing, so
                        // they replace whatever the JSON held.
                        response.setScrollPosition(cursor.getInt(3));
                        response.setSelectedWebText(cursor.getString(4));
                        contentPage.setValue(response);
                    } else {
                        contentPage.setValue(null);
                    }
                } else {
                    contentPage.setValue(null);
                }
                } finally {
                    // Closed in finally so a parse failure still releases the cursor.
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) { e.printStackTrace(); contentPage.setValue(null); }
    }

    /**
     * Reads only content_page_data from every row and parses the rows in cursor order.
     */
    private void loadAllContentPages() {
        Uri uri = ContentPageContract.ContentPageOffline.CONTENT_URI;
        String[] projection = new String[] {
                "content_page_data"
        };

        WeakReference<Activity> ref = activityRef;
        Activity activity;
        if (ref != null && (activity = ref.get()) != null) {
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.getCount() != 0) {
                    try {
                        ArrayList<ContentPageResponse> pages = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            String data = cursor.getString(0);
                            Gson gson = new Gson();
                            ContentPageResponse response = gson.fromJson(data, new TypeToken<ContentPageResponse>(){}.getType());
                            pages.add(response);
                        }

                        if (pages.size() != 0) {
                            contentPages.setValue(pages);
                        } else {
                            contentPages.setValue(null);
                        }
                    } catch (Exception e) {
                        // A parse failure on any row drops the whole list and leaves contentPages
                        // without a new value; the single-page path posts null instead.
                        e.printStackTrace();
                    } finally {
                        cursor.close();
                    }
                } else {
                    contentPages.setValue(null);
                }
            } else {
                // A null or empty cursor posts null, so an empty store reads as null rather than
                // as an empty list.
                if (cursor != null) cursor.close();
                contentPages.setValue(null);
            }
        }
    }

    public MutableLiveData<ArrayList<ContentPageResponse>> getContentPages() {
        return contentPages;
    }

    public MutableLiveData<ContentPageResponse> getContentPage() {
        return contentPage;
    }

}
