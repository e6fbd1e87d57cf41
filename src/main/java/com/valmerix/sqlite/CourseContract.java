package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract class for Course database
 */
public class CourseContract {

    /**
     * Base URI for the Course provider
     */
    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.startup");

    /**
     * Class to represent the courses table. Extend to get our primary key field
     */
    public static final class Courses implements BaseColumns {

        /**
         * Content Uri for the courses table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "courses");
    }
}
