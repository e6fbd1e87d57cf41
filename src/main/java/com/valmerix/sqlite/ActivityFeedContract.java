/*
 * Defines content URIs for an activity feed provider: one base URI with three table paths appended
 * to it. Each nested class exposes its own CONTENT_URI and the standard BaseColumns id columns
 * that callers use when building queries.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public class ActivityFeedContract {

    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.startupactivity_feed");

    public static final class TimelineQuestion implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "timeline_question");
    }

    public static final class TimelineDocVideo implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "timeline_doc_video");
    }

    public static final class ActivityFeedOffline implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, "activity_feed_offline");
    }
}
