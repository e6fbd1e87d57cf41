package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract class for Streaks database
 */
public class StreakContract {

    /**
     * Base URI for the Streak provider
     */
    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.startup_streak_data");

    /**
     * Class to represent the daily_streaks table. Extend to get our primary key field
     */
    public static final class DailyStreaks implements BaseColumns {

        /**
         * Content Uri for the daily_streaks table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "daily_streaks");
    }
}
