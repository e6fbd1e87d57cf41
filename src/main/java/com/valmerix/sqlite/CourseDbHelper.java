package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens courses.db, the cache of course details behind CourseProvider.
 */
public class CourseDbHelper extends SQLiteOpenHelper {

    public CourseDbHelper(Context context) {

        // Raising this version runs onUpgrade, which drops the cached courses.
        super(context, "courses.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // course_id is the key the item URI filters on; course_string holds the course JSON,
        // course_date the time it was fetched and course_visit_count how often it was opened.
        String SQL_CREATE_COURSES_TABLE = "CREATE TABLE courses (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "course_id TEXT NOT NULL, " +
                "course_string TEXT NOT NULL, " +
                "course_date TEXT NOT NULL, " +
                "course_visit_count INTEGER NOT NULL DEFAULT 0" +
                ");";

        db.execSQL(SQL_CREATE_COURSES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS courses");
        onCreate(db);
    }
}
