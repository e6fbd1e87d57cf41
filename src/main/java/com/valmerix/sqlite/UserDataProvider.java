/*
 * Exposes one saved string from private SharedPreferences as a read-only content provider. The
 * user_data path, matched to code 101, returns a one-row cursor, while insert, update and delete
 * change nothing and report null or zero.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class UserDataProvider extends ContentProvider {

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI("com.valmerix.startup.userdata", "user_data", 101);
    }

    private SharedPreferences prefs;

    @Override
    public boolean onCreate() {

        // Without a context the preferences cannot be opened, and returning false reports that the
        // provider failed to start.
        if (getContext() == null) {
            return false;
        }
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        prefs = getContext().getSharedPreferences("com.valmerix.startupuser_data", 0);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor cursor;
        switch (URI_MATCHER.match(uri)) {
            case 101:
                String[] columns = new String[]{"data_saved"};
                MatrixCursor c = new MatrixCursor(columns);
                // Projection, selection and sort order are ignored. When nothing is stored under
                // the key, the single data_saved cell holds an empty string rather than the cursor
                // being empty.
                c.addRow(new String[]{prefs.getString("prefs_user_data", "")});
                cursor = c;
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {

        int match = URI_MATCHER.match(uri);
        switch (match) {
            case 101:
                return "vnd.android.cursor.item/com.valmerix.startup.userdata/user_data";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
