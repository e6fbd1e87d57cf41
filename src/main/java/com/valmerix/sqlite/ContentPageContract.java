/*
 * Builds content URIs for saved content pages, discussion lists and questions from one private
 * base URI, so callers can reach them only through the nested classes' CONTENT_URI fields.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public class ContentPageContract {

    private static final Uri BASE_URI = Uri.parse("content://com.valmerix.startupcontent_page");

    public static final class ContentPageOffline implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "content_page_offline");
    }

    /**
     * Unlike its siblings, this class does not implement BaseColumns, so it offers no _ID
     * constant.
     */
    public static final class DiscussOffline {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "discuss_offline");
    }

    public static final class QuestionsOffline implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "questions_offline");
    }

}
