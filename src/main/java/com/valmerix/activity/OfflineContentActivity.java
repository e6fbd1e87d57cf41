/*
 * Reads the saved content pages from the offline content provider each time the screen resumes,
 * parses each row's stored JSON into a ContentPageResponse, and fills two parallel lists: the
 * parsed items and their display titles. The titles list backs the list adapter, so a tap's
 * position finds the matching parsed item. Opening an item passes its id, type and title to the
 * content page screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valmerix.R;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

/**
 * Lists the documents and videos saved for offline use (newest first), so they can be opened
 * without a connection. A tap opens the item in ContentPageActivity, which reads the saved copy.
 */
public class OfflineContentActivity extends BaseActivity {

    /**
     * items and titles are kept index-aligned: the list view's position is used directly as an
     * index into items, so every row must be added to both lists or to neither.
     */
    private final ArrayList<ContentPageResponse> items = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_offline_content);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        emptyText = findViewById(R.id.tvOfflineEmpty);
        ListView listView = findViewById(R.id.lvOfflineContent);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        // position indexes items directly; this works because loadSavedContent fills titles, the
        // adapter's data, in step with items.
        listView.setOnItemClickListener((parent, view, position, id) -> openItem(items.get(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up pages saved or removed while another screen was in
        // front.
        loadSavedContent();
    }

    private void loadSavedContent() {
        // Both lists are emptied before the query, so a reload replaces the rows instead of adding
        // to them.
        items.clear();
        titles.clear();
        Gson gson = new Gson();
        String[] projection = {"content_id", "content_page_data"};
        try (Cursor cursor = getContentResolver().query(ContentPageContract.ContentPageOffline.CONTENT_URI,
                projection, null, null, "_id DESC")) {
            // The resolver may return null; the loop then never runs, both lists stay empty and
            // the empty text is shown.
            while (cursor != null && cursor.moveToNext()) {
                // Column 1 is content_page_data, the second entry of the projection. A row whose
                // JSON parses to null is skipped in both lists, so they stay aligned.
                ContentPageResponse response = gson.fromJson(cursor.getString(1), ContentPageResponse.class);
                if (response == null) {
                    continue;
                }
                items.add(response);
                // Only the shown title falls back to "Untitled"; the response keeps its own title,
                // and openItem passes that on unchanged.
                titles.add(TextUtils.isEmpty(response.getTitle()) ? "Untitled" : response.getTitle());
            }
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openItem(ContentPageResponse response) {
        Bundle bundle = new Bundle();
        // Stays 0 when the id is null or not a number, for example "abc", since Long.parseLong
        // throws NumberFormatException in both cases.
        long contentId = 0;
        try {
            contentId = Long.parseLong(response.getConId());
        } catch (NumberFormatException e) {
            // A saved item without a numeric id cannot be looked up again.
        }
        bundle.putLong("conId", contentId);
        bundle.putString("contentType", response.getType());
        bundle.putString("title", response.getTitle());
        // Both click-source extras name this screen for the content page.
        bundle.putString("click_src", "Offline Content");
        bundle.putString("click_src_name", "Offline Content");
        Intent intent = new Intent(this, ContentPageActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
