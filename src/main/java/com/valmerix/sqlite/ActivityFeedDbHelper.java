package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens activity_feed.db, the offline copies of the feed and the profile timelines behind
 * ActivityFeedProvider.
 */
public class ActivityFeedDbHelper extends SQLiteOpenHelper {

    public ActivityFeedDbHelper(Context context) {

        // Raising this version runs onUpgrade, which drops every offline feed table.
        super(context, "activity_feed.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // _id is the page number of the cached list; the data column holds that page as JSON.
        String SQL_CREATE_FEED_TABLE = "CREATE TABLE offline_feed (" +
                "_id INTEGER PRIMARY KEY, " +
                "feed_data TEXT NOT NULL" +
                ");";

        String SQL_CREATE_DOC_VIDEO_TABLE = "CREATE TABLE offline_doc_video (" +
                "_id INTEGER PRIMARY KEY, " +
                "doc_video_data TEXT NOT NULL" +
                ");";

        String SQL_CREATE_QUESTION_TABLE = "CREATE TABLE offline_question (" +
                "_id INTEGER PRIMARY KEY, " +
                "question_data TEXT NOT NULL" +
                ");";

        db.execSQL(SQL_CREATE_FEED_TABLE);
        db.execSQL(SQL_CREATE_DOC_VIDEO_TABLE);
        db.execSQL(SQL_CREATE_QUESTION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS offline_feed");
        db.execSQL("DROP TABLE IF EXISTS offline_doc_video");
        db.execSQL("DROP TABLE IF EXISTS offline_question");
        onCreate(db);
    }
}
