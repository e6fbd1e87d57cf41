/*
 * Gives ContentResolver access to the single courses table, addressed either as the whole list or
 * as one course selected by its course_id column. query, getType, insert, delete and update each
 * match the URI with the static URI_MATCHER and throw for anything other than those two codes.
 * Queries register the request URI for notification, and writes call notifyChange on it once rows
 * change, so watching cursors requery. The CourseDbHelper built in onCreate supplies the database.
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
 * Content provider for course only.
 *
 */

public class CourseProvider extends ContentProvider {

        /**
         * Log tag that resolves to "CourseProvider"; it is used when an insert fails.
         */
        public static final String TAG = CourseProvider.class.getSimpleName();

        /**
         * Built once in the static block; any other path, or another authority, matches -1.
         */
        private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        // 100: course list, 101: single course
        static {
                URI_MATCHER.addURI("com.valmerix.startup", "courses", 100);
                // The item code accepts any single segment, which query, delete and update then
                // parse with ContentUris.parseId.
                URI_MATCHER.addURI("com.valmerix.startup", "courses" + "/*", 101);
        }

        /**
         * Created in onCreate and asked for a database on each call.
         */
        private CourseDbHelper dbHelper;

        @Override
        public boolean onCreate() {

                dbHelper = new CourseDbHelper(getContext());

                return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

                // The database is opened before matching, so an unknown URI still opens it.
                SQLiteDatabase database = dbHelper.getReadableDatabase();

                Cursor cursor;

                int match = URI_MATCHER.match(uri);
                switch (match) {

                        // for course item list.
                        case 100:

                                // The list query forwards all caller criteria and the sort order
                                // unchanged.
                                cursor = database.query("courses", projection, selection, selectionArgs, null, null, sortOrder);

                                break;

                        // for single course
                        case 101:

                                // The item filter compares course_id, not _id. parseId turns the
                                // segment into a long and String.valueOf turns it back, so
                                // .../courses/042 is bound as "42".
                                selection = "course_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                cursor = database.query("courses", projection, selection, selectionArgs, null, null, sortOrder);

                                break;

                        default:

                                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
                }

                // Tell the cursor what uri to watch, so it knows when its source data changes
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

                return cursor;
        }

        @Override
        public String getType(Uri uri) {

                // Returns a dir type for the list URI and an item type for a single course.
                int matched = URI_MATCHER.match(uri);
                switch (matched) {

                        case 100:

                                return "vnd.android.cursor.dir/com.valmerix.startup/courses";

                        case 101:

                                return "vnd.android.cursor.item/com.valmerix.startup/courses";

                        default:

                                throw new IllegalStateException("Unknown URI " + uri + " with match " + matched);
                }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {

                // Only the list URI accepts inserts.
                int matched = URI_MATCHER.match(uri);

                switch (matched) {

                        case 100:

                                // course_id, course_string and course_date must all be present and
                                // non-null; the first one missing decides the exception message.
                                if (values.getAsString("course_id") == null) {

                                        throw new IllegalArgumentException("Course requires a course id");
                                }

                                if (values.getAsString("course_string") == null) {

                                        throw new IllegalArgumentException("Course requires data string");
                                }

                                if (values.getAsString("course_date") == null) {

                                        throw new IllegalArgumentException("Course requires a date");
                                }

                                // The writable database is opened only after all three checks
                                // pass.
                                SQLiteDatabase database = dbHelper.getWritableDatabase();

                                long id = database.insert("courses", null, values);
                                // A return of -1 means the insert failed; this is logged and
                                // reported as a null URI, with no notification.
                                if (id == -1) {

                                        Log.e(TAG, "Failed to insert row for " + uri);

                                        return null;
                                }

                                // after database insert
                                getContext().getContentResolver().notifyChange(uri, null);

                                // The appended segment is course_id, matching the item URI form,
                                // which filters by course_id.
                                return Uri.withAppendedPath(uri, values.getAsString("course_id"));

                        default:

                                throw new IllegalArgumentException("Insertion is not supported for " + uri);
                }
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                int affected;

                int matched = URI_MATCHER.match(uri);

                switch (matched) {

                        case 100:

                                // List deletes use the caller's selection; a null selection
                                // removes every course.
                                affected = database.delete("courses", selection, selectionArgs);

                                break;

                        case 101:

                                // Item deletes ignore the caller's selection and match course_id
                                // against the parsed segment, with the same number round trip as
                                // the query.
                                selection = "course_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                affected = database.delete("courses", selection, selectionArgs);

                                break;

                        default:

                                throw new IllegalArgumentException("Deletion is not supported for " + uri);
                }

                // Observers are told only when at least one row was deleted.
                if (affected != 0) {
                        // After data change, notify registered observers that the data has changed
                        getContext().getContentResolver().notifyChange(uri, null);
                }

                return affected;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

                int matched = URI_MATCHER.match(uri);

                switch (matched) {

                        case 100:

                                return updateCourse(uri, values, selection, selectionArgs);

                        case 101:

                                // The caller's selection is replaced with the same parsed
                                // course_id filter used by query and delete.
                                selection = "course_id" + "=?";
                                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

                                return updateCourse(uri, values, selection, selectionArgs);

                        default:

                                throw new IllegalArgumentException("Update is not supported for " + uri);
                }
        }

        /**
         * Accepts partial updates: course_id, course_string and course_date are checked only when
         * their keys are present, and an explicit null for any of them throws. An empty set
         * returns 0 without opening the database. Otherwise it updates the courses rows matching
         * the selection and notifies only when a row changed.
         */
        private int updateCourse(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

                if (values.containsKey("course_id")) {

                        String id = values.getAsString("course_id");
                        if (id == null) {

                                throw new IllegalArgumentException("Course requires a course id");
                        }
                }

                if (values.containsKey("course_string")) {

                        String courseString = values.getAsString("course_string");
                        if (courseString == null) {

                                throw new IllegalArgumentException("Course requires data string");
                        }
                }

                if (values.containsKey("course_date")) {

                        String courseDate = values.getAsString("course_date");
                        if (courseDate == null) {

                                throw new IllegalArgumentException("Course requires a date");
                        }
                }

                // Returning 0 here keeps an empty set away from SQLiteDatabase.update, which
                // rejects it.
                if (values.size() == 0) {

                        return 0;
                }

                SQLiteDatabase database = dbHelper.getWritableDatabase();

                int updated = database.update("courses", values, selection, selectionArgs);

                if (updated != 0) {
                        // After data change, notify registered observers that the data has changed
                        getContext().getContentResolver().notifyChange(uri, null);
                }

                return updated;
        }

}
