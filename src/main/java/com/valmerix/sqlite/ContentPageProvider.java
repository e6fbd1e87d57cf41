/*
 * Exposes three saved-content tables (offline_content, offline_discuss_list and
 * offline_question_list) through ContentResolver URIs under one authority. Each request is matched
 * by the static URI_MATCHER. Item URIs become an equality filter on a column whose value is the
 * raw last path segment: content_id or _id for content pages, list_name for discuss lists and
 * post_id for question lists. Queries register the request URI for change notification, and
 * inserts, deletes and updates call notifyChange on that URI after they change rows. The
 * SavedContentDbHelper created in onCreate supplies every database handle.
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

/**
 * Content provider for offline saved content pages, discuss lists and question lists.
 *
 */

public class ContentPageProvider extends ContentProvider {

        /**
         * Log tag that resolves to "ContentPageProvider"; it is used when an insert reports
         * failure.
         */
        public static final String TAG = ContentPageProvider.class.getSimpleName();

        /**
         * Built once in the static block; any URI not registered there matches -1 and reaches each
         * method's default branch.
         */
        private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        static {
                // Each list code ends in 00, and its item form is the same path plus one segment.
                // The item filters bind that segment as text, without converting it to a number.
                URI_MATCHER.addURI("com.valmerix.startupcontent_page", "content_page_offline", 200);
                URI_MATCHER.addURI("com.valmerix.startupcontent_page", "content_page_offline" + "/*", 201);
                URI_MATCHER.addURI("com.valmerix.startupcontent_page", "content_page_offline" + "/#", 202);
                URI_MATCHER.addURI("com.valmerix.startupcontent_page", "discuss_offline", 400);
                URI_MATCHER.addURI("com.valmerix.startupcontent_page", "discuss_offline" + "/*", 402);
                URI_MATCHER.addURI("com.valmerix.startupcontent_page", "questions_offline", 600);
                URI_MATCHER.addURI("com.valmerix.startupcontent_page", "questions_offline" + "/*", 601);
        }

        /**
         * Created in onCreate and asked for a database handle at the start of each call.
         */
        private SavedContentDbHelper dbHelper;

        @Override
        public boolean onCreate() {

                // Only constructs the helper; the database is opened by the first handle request.
                dbHelper = new SavedContentDbHelper(getContext());

                return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

                // The database is opened before matching, so an unknown URI still opens it before
                // the default branch throws.
                SQLiteDatabase database = dbHelper.getReadableDatabase();

                Cursor cursor;

                int match = URI_MATCHER.match(uri);

                switch (match) {
                        // For content list
                        case 200:

                                // List queries forward the caller's projection, selection,
                                // arguments and sort order unchanged.
                                cursor = database.query("offline_content", projection, selection, selectionArgs, null, null, sortOrder);

                                break;

                        // For content item by content id
                        case 201:

                                // The caller's selection is replaced. The raw last segment, such
                                // as "abc-1" from .../content_page_offline/abc-1, is bound as the
                                // content_id value.
                                selection = "content_id" + "=?";
                                selectionArgs = new String[]{uri.getLastPathSegment()};

                                cursor = database.query("offline_content", projection, selection, selectionArgs, null, null, sortOrder);

                                break;

                        // For content item by row item
                        case 202:

                                // Same override, keyed on the row _id, with the segment bound as a
                                // string.
                                selection = "_id" + "=?";
                                selectionArgs = new String[]{uri.getLastPathSegment()};

                                cursor = database.query("offline_content", projection, selection, selectionArgs, null, null, sortOrder);

                                break;

                        // For discuss list
                        case 400:

                                cursor = database.query("offline_discuss_list", projection, selection, selectionArgs, null, null, sortOrder);

                                break;

                        // For discuss list item by list name
                        case 402:

                                // Discuss item URIs filter by list_name, the same value that
                                // insert appends to the URI it returns.
                                selection = "list_name" + "=?";
                                selectionArgs = new String[]{uri.getLastPathSegment()};

                                cursor = database.query("offline_discuss_list", projection, selection, selectionArgs, null, null, sortOrder);

                                break;

                        // For question list
                        case 600:

                                cursor = database.query("offline_question_list", projection, selection, selectionArgs, null, null, sortOrder);

                                break;

                        // For question list item by post id
                        case 601:

                                // Question item URIs filter by post_id, the value that insert
                                // appends to its returned URI.
                                selection = "post_id" + "=?";
                                selectionArgs = new String[]{uri.getLastPathSegment()};

                                cursor = database.query("offline_question_list", projection, selection, selectionArgs, null, null, sortOrder);

                                break;

                        default:

                                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
                }

                // Each cursor, whether from a list or an item URI, watches exactly the URI it was
                // queried with, which is the same one the write methods pass to notifyChange.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

                return cursor;
        }

        @Override
        public String getType(Uri uri) {

                // Returns a dir MIME type for each list code and an item MIME type for each item
                // code, each built from the authority and path.
                int match = URI_MATCHER.match(uri);
                switch (match) {
                        case 200:

                                return "vnd.android.cursor.dir/com.valmerix.startupcontent_page/content_page_offline";

                        // Both content item forms, by content_id and by _id, report the same item
                        // MIME type.
                        case 201:
                        case 202:

                                return "vnd.android.cursor.item/com.valmerix.startupcontent_page/content_page_offline";

                        case 400:

                                return "vnd.android.cursor.dir/com.valmerix.startupcontent_page/discuss_offline";

                        case 402:

                                return "vnd.android.cursor.item/com.valmerix.startupcontent_page/discuss_offline";

                        case 600:

                                return "vnd.android.cursor.dir/com.valmerix.startupcontent_page/questions_offline";

                        case 601:

                                return "vnd.android.cursor.item/com.valmerix.startupcontent_page/questions_offline";

                        default:

                                // Unknown URIs raise IllegalStateException here, while the other
                                // methods raise IllegalArgumentException.
                                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
                }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {

                // Only the three list codes accept inserts; item URIs fall through to the default
                // branch and throw.
                int match = URI_MATCHER.match(uri);

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                long _id;

                switch (match) {
                        case 200:

                                // Both required columns are checked with getAsString, which gives
                                // null for a missing key or a null value; the first one missing
                                // decides the message.
                                if (values.getAsString("content_id") == null) {
                                        throw new IllegalArgumentException("Content requires a content id");
                                }

                                if (values.getAsString("content_page_data") == null) {
                                        throw new IllegalArgumentException("Content requires data");
                                }

                                // A return of -1 signals a failed insert, which is logged and
                                // reported as a null URI with no notification.
                                _id = database.insert("offline_content", null, values);
                                if (_id == -1) {
                                        Log.e(TAG, "Failed to insert row for " + uri);

                                        return null;
                                }

                                getContext().getContentResolver().notifyChange(uri, null);

                                // Content inserts return a URI carrying the row id, for example
                                // .../content_page_offline/4 for id 4. The discuss and question
                                // branches append their own key columns instead.
                                return ContentUris.withAppendedId(uri, _id);

                        case 400:

                                // list_name is required because it becomes the path segment of the
                                // returned URI.
                                if (values.getAsString("list_name") == null) {
                                        throw new IllegalArgumentException("Content requires a guid");
                                }

                                // list_data must also be present and non-null.
                                if (values.getAsString("list_data") == null) {
                                        throw new IllegalArgumentException("Content requires this field");
                                }

                                _id = database.insert("offline_discuss_list", null, values);
                                if (_id == -1) {
                                        Log.e(TAG, "Failed to insert row for " + uri);

                                        return null;
                                }

                                getContext().getContentResolver().notifyChange(uri, null);

                                // Appends list_name as a path segment, for example "weekly" gives
                                // .../discuss_offline/weekly, which the 402 case reads back as a
                                // list_name filter.
                                return Uri.withAppendedPath(uri, values.getAsString("list_name"));

                        case 600:

                                // post_id is required because it becomes the path segment of the
                                // returned URI.
                                if (values.getAsString("post_id") == null) {
                                        throw new IllegalArgumentException("Question requires a post id.");
                                }

                                if (values.getAsString("post_data") == null) {
                                        throw new IllegalArgumentException("Question requires post data");
                                }

                                // Like the other inserts, this branch notifies before returning
                                // the new URI.
                                _id = database.insert("offline_question_list", null, values);
                                if (_id == -1) {
                                        Log.e(TAG, "Failed to insert row for " + uri);

                                        return null;
                                }

                                getContext().getContentResolver().notifyChange(uri, null);

                                // Returns .../questions_offline/ followed by the post_id, the form
                                // the 601 case filters on.
                                return Uri.withAppendedPath(uri, values.getAsString("post_id"));

                        default:

                                throw new IllegalArgumentException("Insertion is not supported for " + uri);
                }
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {

                // The writable database is opened before matching, so an unsupported URI still
                // opens it before throwing.
                SQLiteDatabase database = dbHelper.getWritableDatabase();

                int affected;

                int match = URI_MATCHER.match(uri);

                switch (match) {

                        case 200:

                                // List deletes use the caller's selection; a null selection
                                // removes every row in offline_content.
                                affected = database.delete("offline_content", selection, selectionArgs);

                                break;

                        case 201:

                                // Item deletes pass a fixed content_id filter straight to delete,
                                // ignoring the caller's selection and arguments.
                                affected = database.delete("offline_content", "content_id" + "=?", new String[]{uri.getLastPathSegment()});

                                break;

                        case 202:

                                // Deletes the single row whose _id equals the segment, bound as a
                                // string.
                                affected = database.delete("offline_content", "_id" + "=?", new String[]{uri.getLastPathSegment()});

                                break;

                        case 400:

                                affected = database.delete("offline_discuss_list", selection, selectionArgs);

                                break;

                        case 402:

                                // Removes rows whose list_name equals the last segment; the
                                // caller's selection is ignored.
                                affected = database.delete("offline_discuss_list", "list_name" + "=?", new String[]{uri.getLastPathSegment()});

                                break;

                        case 600:

                                affected = database.delete("offline_question_list", selection, selectionArgs);

                                break;

                        case 601:

                                // Removes rows whose post_id equals the last segment; the caller's
                                // selection is ignored.
                                affected = database.delete("offline_question_list", "post_id" + "=?", new String[]{uri.getLastPathSegment()});

                                break;

                        default:

                                throw new IllegalArgumentException("Deletion is not supported for " + uri);
                }

                // Notifies only when rows were actually removed.
                if (affected != 0) {

                        getContext().getContentResolver().notifyChange(uri, null);
                }

                return affected;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

                // Item codes rewrite the selection to their key column before calling the shared
                // helper, and list codes pass the caller's selection through.
                int match = URI_MATCHER.match(uri);

                switch (match) {

                        case 200:

                                return updateContent(uri, values, selection, selectionArgs);

                        case 201:

                                // The caller's selection is replaced by a content_id filter taken
                                // from the URI.
                                selection = "content_id" + "=?";
                                selectionArgs = new String[]{uri.getLastPathSegment()};

                                return updateContent(uri, values, selection, selectionArgs);

                        case 202:

                                // The caller's selection is replaced by an _id filter taken from
                                // the URI.
                                selection = "_id" + "=?";
                                selectionArgs = new String[]{uri.getLastPathSegment()};

                                return updateContent(uri, values, selection, selectionArgs);

                        case 400:

                                return updateDiscussList(uri, values, selection, selectionArgs);

                        case 402:

                                // The caller's selection is replaced by a list_name filter taken
                                // from the URI.
                                selection = "list_name" + "=?";
                                selectionArgs = new String[]{uri.getLastPathSegment()};

                                return updateDiscussList(uri, values, selection, selectionArgs);

                        case 600:

                                return updateQuestionList(uri, values, selection, selectionArgs);

                        case 601:

                                // The caller's selection is replaced by a post_id filter taken
                                // from the URI.
                                selection = "post_id" + "=?";
                                selectionArgs = new String[]{uri.getLastPathSegment()};

                                return updateQuestionList(uri, values, selection, selectionArgs);

                        default:

                                throw new IllegalArgumentException("Update is not supported for " + uri);
                }
        }

        /**
         * Refuses an explicit null for content_id or content_page_data but allows either key to be
         * left out, so a partial update passes. An empty set returns 0 without opening the
         * database. Otherwise it updates offline_content rows matching the selection and notifies
         * only when at least one row changed.
         */
        private int updateContent(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

                if (values.containsKey("content_id")) {

                        String id = values.getAsString("content_id");
                        if (id == null) {

                                throw new IllegalArgumentException("Content requires a guid");
                        }
                }

                if (values.containsKey("content_page_data")) {

                        String data = values.getAsString("content_page_data");
                        if (data == null) {

                                throw new IllegalArgumentException("Content requires this field");
                        }
                }

                // With no columns, the method returns 0 before calling SQLiteDatabase.update,
                // which rejects an empty set.
                if (values.size() == 0) {

                        return 0;
                }

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                int updated = database.update("offline_content", values, selection, selectionArgs);

                if (updated != 0) {

                        getContext().getContentResolver().notifyChange(uri, null);
                }

                return updated;
        }

        /**
         * Validates a discuss list update, then applies it to offline_discuss_list. For example,
         * values holding only list_name "weekly" throw "list requires data". Values holding only
         * list_data pass, because neither check applies. Notification follows only a change of at
         * least one row.
         */
        private int updateDiscussList(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

                // check if the name exists
                if (values.containsKey("list_name")) {

                        String name = values.getAsString("list_name");
                        if (name == null) {

                                throw new IllegalArgumentException("list requires a name");
                        }
                }

                // when a name is given, the list data must be given too
                if (values.containsKey("list_name")) {

                        // getAsString on list_data is also null when the key is missing, so a
                        // rename must carry the data in the same call.
                        String data = values.getAsString("list_data");
                        if (data == null) {

                                throw new IllegalArgumentException("list requires data");
                        }
                }

                // An empty set returns 0 before the database is opened.
                if (values.size() == 0) {

                        return 0;
                }

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                int updated = database.update("offline_discuss_list", values, selection, selectionArgs);

                if (updated != 0) {

                        getContext().getContentResolver().notifyChange(uri, null);
                }

                return updated;
        }

        /**
         * Applies the same per-key null checks to post_id and post_data as the content helper,
         * then updates offline_question_list; keys that are absent are not required.
         */
        private int updateQuestionList(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

                // Check if the post id exists
                if (values.containsKey("post_id")) {

                        String postId = values.getAsString("post_id");
                        if (postId == null) {

                                throw new IllegalArgumentException("question requires a post id");
                        }
                }

                // Check if post data exists
                if (values.containsKey("post_data")) {

                        String data = values.getAsString("post_data");
                        if (data == null) {

                                throw new IllegalArgumentException("question requires post data");
                        }
                }

                // An empty set returns 0 before the database is opened.
                if (values.size() == 0) {

                        return 0;
                }

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                int updated = database.update("offline_question_list", values, selection, selectionArgs);

                if (updated != 0) {

                        // This helper skips the notification when no Context is attached; the row
                        // change has already been written either way.
                        if (getContext() != null) {

                                getContext().getContentResolver().notifyChange(uri, null);
                        }
                }

                return updated;
        }

}
