/*
 * Serves three SQLite tables (offline_feed, offline_doc_video and offline_question) through
 * ContentResolver calls. Each request URI maps to a table, and an item URI narrows it to one row
 * by _id. query, getType, insert, delete and update all run the URI through the shared static
 * URI_MATCHER first and throw on codes they do not know. Adding a table therefore means adding
 * matcher entries plus a case in each of those methods. Reads register the request URI on the
 * returned cursor, and successful writes call notifyChange on that same URI, which is how
 * observing cursors learn to requery. The dbHelper field is set in onCreate and is used by every
 * later call.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class ActivityFeedProvider extends ContentProvider {

        /**
         * Log tag that resolves to the simple class name, "ActivityFeedProvider"; it is only used
         * when an insert reports failure.
         */
        public static final String TAG = ActivityFeedProvider.class.getSimpleName();

        /**
         * Filled once in the static block and shared by all methods. NO_MATCH makes the root URI,
         * and any path not added below, return -1 from match, which then falls into each switch's
         * default branch.
         */
        private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        // 100/101: offline feed list/item, 300/301: timeline doc/video list/item, 500/501: timeline question list/item
        static {
                // All six entries share one authority. A URI with a different authority yields -1
                // and is rejected by query, getType, insert, delete and update alike.
                URI_MATCHER.addURI("com.valmerix.startupactivity_feed", "activity_feed_offline", 100);
                // The "*" wildcard accepts any single path segment, whereas the two timeline item
                // paths below use "#" and accept only digits.
                URI_MATCHER.addURI("com.valmerix.startupactivity_feed", "activity_feed_offline" + "/*", 101);
                URI_MATCHER.addURI("com.valmerix.startupactivity_feed", "timeline_doc_video", 300);
                URI_MATCHER.addURI("com.valmerix.startupactivity_feed", "timeline_doc_video" + "/#", 301);
                URI_MATCHER.addURI("com.valmerix.startupactivity_feed", "timeline_question", 500);
                URI_MATCHER.addURI("com.valmerix.startupactivity_feed", "timeline_question" + "/#", 501);
        }

        /**
         * Created in onCreate and reused for every call; each method asks it for a readable or
         * writable database instead of keeping one open in a field.
         */
        private ActivityFeedDbHelper dbHelper;

        @Override
        public boolean onCreate() {
                // Only builds the helper. The database file is opened later, by the first
                // getReadableDatabase or getWritableDatabase call. Returning true reports a
                // successful start to the platform.
                dbHelper = new ActivityFeedDbHelper(getContext());

                return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                // The database is opened before matching, so even a URI that ends in the default
                // branch opens it first.
                SQLiteDatabase database = dbHelper.getReadableDatabase();

                Cursor cursor;

                int match = URI_MATCHER.match(uri);
                switch (match) {
                        case 100:
                                // List queries pass the caller's projection, selection, arguments
                                // and sort order straight through; groupBy and having are always
                                // null.
                                cursor = database.query("offline_feed", projection, selection, selectionArgs, null, null, sortOrder);
                                break;

                        case 101:
                                // Item URIs replace whatever selection and arguments the caller
                                // sent with an _id filter, so any extra criteria in the request
                                // are dropped.
                                selection = "_id" + "=?";
                                // parseId reads the last path segment as a long. For example,
                                // .../activity_feed_offline/7 binds "7" to the placeholder.
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                cursor = database.query("offline_feed", projection, selection, selectionArgs, null, null, sortOrder);
                                break;

                        case 300:
                                cursor = database.query("offline_doc_video", projection, selection, selectionArgs, null, null, sortOrder);
                                break;

                        case 301:
                                // Same _id override as the feed item case, applied to
                                // offline_doc_video.
                                selection = "_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                cursor = database.query("offline_doc_video", projection, selection, selectionArgs, null, null, sortOrder);
                                break;

                        case 500:
                                cursor = database.query("offline_question", projection, selection, selectionArgs, null, null, sortOrder);
                                break;

                        case 501:
                                // Same _id override, applied to offline_question.
                                selection = "_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                cursor = database.query("offline_question", projection, selection, selectionArgs, null, null, sortOrder);
                                break;
                        default:
                                // Unmatched URIs throw here, so every path that reaches the
                                // notification line below has assigned cursor.
                                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
                }

                // Tell the cursor what uri to watch, so it knows when its source data changes
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
        }

        @Override
        public String getType(Uri uri) {
                // Maps each code to a MIME type. List codes give a vnd.android.cursor.dir type and
                // item codes a vnd.android.cursor.item type, each followed by the authority and
                // path.
                int matched = URI_MATCHER.match(uri);
                switch (matched) {
                        case 100:
                                return "vnd.android.cursor.dir/com.valmerix.startupactivity_feed/activity_feed_offline";

                        case 101:
                                return "vnd.android.cursor.item/com.valmerix.startupactivity_feed/activity_feed_offline";

                        case 300:
                                return "vnd.android.cursor.dir/com.valmerix.startupactivity_feed/timeline_doc_video";

                        case 301:
                                return "vnd.android.cursor.item/com.valmerix.startupactivity_feed/timeline_doc_video";

                        case 500:
                                return "vnd.android.cursor.dir/com.valmerix.startupactivity_feed/timeline_question";

                        case 501:
                                return "vnd.android.cursor.item/com.valmerix.startupactivity_feed/timeline_question";

                        default:
                                // Throws IllegalStateException here, unlike the
                                // IllegalArgumentException the other methods raise for unknown
                                // URIs.
                                throw new IllegalStateException("Unknown URI " + uri + " with match " + matched);
                }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
                // Only list URIs accept inserts. An item URI such as .../timeline_question/3 has
                // code 501 and reaches the default branch.
                int match = URI_MATCHER.match(uri);
                SQLiteDatabase database = dbHelper.getWritableDatabase();

                long id;

                switch (match) {
                        case 100:
                                // getAsString gives null both when the key is missing and when it
                                // maps to null, so either case is refused before anything is
                                // written.
                                if (values.getAsString("feed_data") == null) {
                                        throw new IllegalArgumentException("feed requires data");
                                }

                                // SQLiteDatabase.insert returns the new row id, or -1 when the
                                // insert fails rather than throwing.
                                id = database.insert("offline_feed", null, values);
                                if (id == -1) {
                                        Log.e(TAG, "Failed to insert row for " + uri);
                                        // Failure is reported by returning null, and no change
                                        // notification is sent.
                                        return null;
                                }

                                // After a successful insert, notify registered observers that the data has changed
                                getContext().getContentResolver().notifyChange(uri, null);

                                // Builds the item URI from the new row id. For example, id 12 on
                                // .../activity_feed_offline gives .../activity_feed_offline/12,
                                // the form the 101 case reads back by _id.
                                return ContentUris.withAppendedId(uri, id);

                        case 300:
                                // Same null check, for the doc/video payload column.
                                if (values.getAsString("doc_video_data") == null) {
                                        throw new IllegalArgumentException("timeline requires data");
                                }

                                id = database.insert("offline_doc_video", null, values);
                                if (id == -1) {
                                        Log.e(TAG, "Failed to insert row for " + uri);
                                        return null;
                                }

                                // After a successful insert, notify registered observers that the data has changed
                                getContext().getContentResolver().notifyChange(uri, null);

                                return ContentUris.withAppendedId(uri, id);

                        case 500:
                                // Same null check, for the question payload column; the message
                                // text is shared with the doc/video branch.
                                if (values.getAsString("question_data") == null) {
                                        throw new IllegalArgumentException("timeline requires data");
                                }

                                id = database.insert("offline_question", null, values);
                                if (id == -1) {
                                        Log.e(TAG, "Failed to insert row for " + uri);
                                        return null;
                                }

                                // After a successful insert, notify registered observers that the data has changed
                                getContext().getContentResolver().notifyChange(uri, null);

                                return ContentUris.withAppendedId(uri, id);

                        default:
                                throw new IllegalArgumentException("Insertion is not supported for " + uri);
                }
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
                SQLiteDatabase database = dbHelper.getWritableDatabase();

                int matched = URI_MATCHER.match(uri);

                int affected;

                switch (matched) {
                        case 100:
                                // List deletes use the caller's selection. A null selection lets
                                // SQLiteDatabase.delete remove every row in the table.
                                affected = database.delete("offline_feed", selection, selectionArgs);

                                break;

                        case 101:
                                // Item deletes ignore the caller's selection and target only the
                                // _id taken from the URI.
                                selection = "_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                affected = database.delete("offline_feed", selection, selectionArgs);

                                break;

                        case 300:
                                affected = database.delete("offline_doc_video", selection, selectionArgs);

                                break;

                        case 301:
                                selection = "_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                affected = database.delete("offline_doc_video", selection, selectionArgs);

                                break;

                        case 500:
                                affected = database.delete("offline_question", selection, selectionArgs);

                                break;

                        case 501:
                                selection = "_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                affected = database.delete("offline_question", selection, selectionArgs);

                                break;

                        default:
                                throw new IllegalArgumentException("Deletion is not supported for " + uri);
                }

                // Observers are notified only when at least one row was removed, so a delete that
                // matches nothing stays silent.
                if (affected != 0) {
                        // After data change, notify registered observers that the data has changed
                        getContext().getContentResolver().notifyChange(uri, null);
                }

                return affected;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                // Routes each code to one of three table helpers. Item codes first swap in an _id
                // filter, while list codes hand the caller's selection through unchanged.
                int matched = URI_MATCHER.match(uri);
                switch (matched) {
                        case 100:
                                return updateOfflineFeed(uri, values, selection, selectionArgs);

                        case 101:
                                // the id in the uri decides which item to update
                                selection = "_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                return updateOfflineFeed(uri, values, selection, selectionArgs);

                        case 300:
                                return updateOfflineVideo(uri, values, selection, selectionArgs);

                        case 301:
                                // the id in the uri decides which item to update
                                selection = "_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                return updateOfflineVideo(uri, values, selection, selectionArgs);

                        case 500:
                                return updateOfflineQuestion(uri, values, selection, selectionArgs);

                        case 501:
                                // the id in the uri decides which item to update
                                selection = "_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                return updateOfflineQuestion(uri, values, selection, selectionArgs);

                        default:
                                throw new IllegalArgumentException("Update is not supported for " + uri);
                }
        }

        /**
         * Validates the values, then updates the offline_feed rows chosen by selection. feed_data
         * is checked only when the key is present, so a partial update without it passes, but an
         * explicit null is refused. Empty values return 0 before the database is opened, and
         * notifyChange runs only when a row changed.
         */
        private int updateOfflineFeed(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                // check if the data exists
                if (values.containsKey("feed_data")) {
                        String data = values.getAsString("feed_data");
                        if (data == null) {
                                throw new IllegalArgumentException("offline feed requires data");
                        }
                }

                // With an empty ContentValues the method returns 0 without opening the database,
                // because SQLiteDatabase.update rejects an empty set of columns.
                if (values.size() == 0) {
                        return 0;
                }

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                // Returns the number of rows changed. With a null selection, every row in the
                // table is updated.
                int updated = database.update("offline_feed", values, selection, selectionArgs);
                if (updated != 0) {
                        // After data change, notify registered observers that the data has changed
                        getContext().getContentResolver().notifyChange(uri, null);
                }

                return updated;
        }

        /**
         * Uses the same validate, short-circuit, update and notify steps as updateOfflineFeed,
         * applied to offline_doc_video and its doc_video_data column.
         */
        private int updateOfflineVideo(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                // check if the data exists
                if (values.containsKey("doc_video_data")) {
                        String data = values.getAsString("doc_video_data");
                        if (data == null) {
                                throw new IllegalArgumentException("offline feed requires data");
                        }
                }

                // An empty set returns 0 before any database work, as in the feed helper.
                if (values.size() == 0) {
                        return 0;
                }

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                int updated = database.update("offline_doc_video", values, selection, selectionArgs);
                if (updated != 0) {
                        // After data change, notify registered observers that the data has changed
                        getContext().getContentResolver().notifyChange(uri, null);
                }

                return updated;
        }

        /**
         * Uses the same steps as updateOfflineFeed for offline_question; question_data is checked
         * only when present, and an explicit null is refused.
         */
        private int updateOfflineQuestion(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                // check if the data exists
                if (values.containsKey("question_data")) {
                        String data = values.getAsString("question_data");
                        if (data == null) {
                                throw new IllegalArgumentException("offline feed requires data");
                        }
                }

                // An empty set returns 0 before any database work.
                if (values.size() == 0) {
                        return 0;
                }

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                int updated = database.update("offline_question", values, selection, selectionArgs);
                if (updated != 0) {
                        // After data change, notify registered observers that the data has changed
                        getContext().getContentResolver().notifyChange(uri, null);
                }

                return updated;
        }


}
