/*
 * Creates and versions the SQLite database that keeps content pages, discussion lists and question
 * posts for offline reading. The framework calls onCreate on first open and onUpgrade when the
 * stored version is older than 9, after which all three tables are rebuilt empty.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SavedContentDbHelper extends SQLiteOpenHelper {

    public SavedContentDbHelper(Context context) {

        super(context, "saved_content_page.db", null, 9);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String SQL_CREATE_CONTENT_PAGE_TABLE = "CREATE TABLE offline_content (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "content_id TEXT NOT NULL, " +
                "content_page_data TEXT NOT NULL, " +
                "content_scroll_position INTEGER DEFAULT 0 ," +
                "doc_selected_web_text INTEGER DEFAULT 0," +
                "doc_deselected_web_text INTEGER DEFAULT 0" +
                ");";

        // list_name is the primary key, so a second insert with the same name conflicts instead of
        // adding a row.
        String SQL_CREATE_DISCUSS_TABLE = "CREATE TABLE offline_discuss_list (" +
                "list_name TEXT PRIMARY KEY NOT NULL, " +
                "list_data TEXT NOT NULL" +
                ");";

        String SQL_CREATE_QUESTIONS_TABLE = "CREATE TABLE offline_question_list (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "post_id TEXT NOT NULL, " +
                "post_data TEXT NOT NULL" +
                ");";

        db.execSQL(SQL_CREATE_CONTENT_PAGE_TABLE);
        db.execSQL(SQL_CREATE_DISCUSS_TABLE);
        db.execSQL(SQL_CREATE_QUESTIONS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every table is dropped before onCreate runs because its CREATE TABLE statements lack IF
        // NOT EXISTS; any upgrade therefore discards all saved offline data.
        db.execSQL("DROP TABLE IF EXISTS offline_content");
        db.execSQL("DROP TABLE IF EXISTS offline_discuss_list");
        db.execSQL("DROP TABLE IF EXISTS offline_question_list");
        onCreate(db);
    }
}
