/*
 * Serves daily streak records stored in a user_streaks SQLite table through the content-provider
 * interface. A static UriMatcher maps the bare table path to code 100, and the table path plus one
 * trailing segment to code 101, where that segment is the date to match. Each operation resolves
 * the URI first and then opens the database through the helper built in onCreate. Writes that
 * change rows notify observers of the URI, and query registers its cursor for those notifications.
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

public class StreakProvider extends ContentProvider {

    public static final String TAG = StreakProvider.class.getSimpleName();
    /**
     * A URI that matches no pattern yields NO_MATCH, which each switch below sends to its default
     * branch and an exception.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private StreakDbHelper dbHelper;

    static {
        // The wildcard matches exactly one further segment: daily_streaks/abc gives 101, while
        // daily_streaks/abc/def matches neither pattern.
        URI_MATCHER.addURI("com.valmerix.startup_streak_data", "daily_streaks/*", 101);
        URI_MATCHER.addURI("com.valmerix.startup_streak_data", "daily_streaks", 100);
    }

    @Override
    public boolean onCreate() {

        dbHelper = new StreakDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor;
        switch (URI_MATCHER.match(uri)) {
            case 100:
                cursor = db.query("user_streaks", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 101:
                // For a single-date URI, the caller's selection and arguments are ignored and
                // replaced with a parameterised match on the last path segment.
                cursor = db.query("user_streaks", projection, "date=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Registering the URI lets the cursor's observers hear of later notifyChange calls made on
        // it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {

        int match = URI_MATCHER.match(uri);
        switch (match) {
            case 100:
                // Code 100 describes a set of rows and code 101 a single row, following the dir
                // and item MIME prefixes.
                return "vnd.android.cursor.dir/com.valmerix.startup_streak_data/daily_streaks";
            case 101:
                return "vnd.android.cursor.item/com.valmerix.startup_streak_data/daily_streaks";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case 100:
                // All four values must be present and convertible. ContentValues getters return
                // null for a missing key or for a value they cannot convert, so either case is
                // rejected before the database is touched.
                if (values.getAsString("date") == null) {
                    throw new IllegalArgumentException("Streaks require a date");
                }
                if (values.getAsLong("duration") == null) {
                    throw new IllegalArgumentException("Streaks require a duration in seconds");
                }
                if (values.getAsInteger("streak_count") == null) {
                    throw new IllegalArgumentException("Insert query requires a streak count");
                }
                if (values.getAsInteger("longest_streak") == null) {
                    throw new IllegalArgumentException("Insert query requires longest streak count as well");
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                long id = db.insert(
                        "user_streaks",
                        null,
                        values
                );
                // SQLiteDatabase.insert reports failure as -1 instead of throwing; the caller then
                // receives null and no change is notified.
                if (id == -1) {
                    Log.e(TAG, "Failed to insert row for " + uri);
                    return null;
                }

                getContext().getContentResolver().notifyChange(uri, null);
                // The new row's date is appended to the table URI, matching the single-date path.
                return uri.buildUpon().appendPath(values.getAsString("date")).build();
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    private int updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // Only keys that are present are checked, so a partial update may omit date or duration
        // but may not set either to null.
        if (values.containsKey("date") && values.getAsString("date") == null) {
            throw new IllegalArgumentException("Streaks require a date");
        }
        if (values.containsKey("duration") && values.getAsLong("duration") == null) {
            throw new IllegalArgumentException("Streaks require duration in seconds");
        }

        // An empty value set returns 0 without opening the database, since SQLiteDatabase.update
        // rejects empty values.
        if (values.size() == 0) {
            return 0;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null selection updates every row in the table.
        final int updatedRowsCount = db.update("user_streaks", values, selection, selectionArgs);

        if (updatedRowsCount != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return updatedRowsCount;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        int match = URI_MATCHER.match(uri);
        switch (match) {
            case 100:
                return updateRows(uri, values, selection, selectionArgs);
            case 101:
                // The date from the URI overrides whatever selection the caller passed.
                selection = "date=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateRows(uri, values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        int match = URI_MATCHER.match(uri);
        final int deletedRowsCount;
        switch (match) {
            case 100:
                // With a null selection, this removes every streak row.
                deletedRowsCount = db.delete("user_streaks", selection, selectionArgs);
                break;
            case 101:
                deletedRowsCount = db.delete("user_streaks", "date=?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }
        // Observers are notified only when at least one row was removed, so deleting a missing
        // date stays silent.
        if (deletedRowsCount != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return deletedRowsCount;
    }
}
