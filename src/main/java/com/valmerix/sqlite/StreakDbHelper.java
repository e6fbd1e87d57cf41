package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens streaks.db, the daily learning streaks behind StreakProvider.
 */
public class StreakDbHelper extends SQLiteOpenHelper {

    public StreakDbHelper(Context context) {

        // Raising this version runs onUpgrade, which drops the stored streaks.
        super(context, "streaks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // One row a day: _id is the year and the day of the year (2027046 for 15 February 2027),
        // date the day it stands for, duration the seconds learnt that day.
        String SQL_CREATE_STREAKS_TABLE = "CREATE TABLE user_streaks (" +
                "_id INTEGER PRIMARY KEY, " +
                "date TEXT NOT NULL, " +
                "duration INTEGER NOT NULL DEFAULT 0, " +
                "streak_count INTEGER NOT NULL DEFAULT 0, " +
                "longest_streak INTEGER NOT NULL DEFAULT 0, " +
                "total_learning_days INTEGER NOT NULL DEFAULT 0" +
                ");";

        db.execSQL(SQL_CREATE_STREAKS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS user_streaks");
        onCreate(db);
    }
}
