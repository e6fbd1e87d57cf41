/*
 * Robolectric tests of StreakProvider, run through a real ContentResolver rather than by calling
 * the provider directly. Each test registers the provider, writes rows built by day() to the table
 * URI, and reads them back through a URI that ends in one date. durationOf reads back one day's
 * duration and fails unless exactly one row matches. The last test relies on the table being empty
 * when the test starts.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily streak store as the streak screen uses it: a row a day written through
 * StreakContract.DailyStreaks.CONTENT_URI and read back by its date.
 */
@RunWith(RobolectricTestRunner.class)
public class StreakProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The resolver sends a URI to this provider only when the URI's authority equals this
        // string, so it must match the authority in StreakContract.DailyStreaks.CONTENT_URI.
        Robolectric.setupContentProvider(StreakProvider.class, "com.valmerix.startup_streak_data");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Builds a full row for one day. For example, day(349, "15_12_2026", 720, 3) gives _id 349,
     * duration 720 and the value 3 in all three streak columns.
     */
    private static ContentValues day(int dayOfYear, String date, long seconds, int streak) {
        ContentValues values = new ContentValues();
        values.put("_id", dayOfYear);
        values.put("date", date);
        values.put("duration", seconds);
        values.put("streak_count", streak);
        values.put("longest_streak", streak);
        values.put("total_learning_days", streak);
        return values;
    }

    /**
     * Asserts exactly one row, so a date that is missing or stored twice fails here instead of
     * giving a wrong duration.
     */
    private long durationOf(String date) {
        Uri uri = Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, date);
        try (Cursor cursor = resolver.query(uri, new String[]{"duration"}, null, null, null)) {
            assertNotNull(cursor);
            assertEquals(1, cursor.getCount());
            // A new cursor sits before the first row, so this move is needed before getLong.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void aDayWrittenThroughTheTableUriIsReadBackByItsDate() {
        Uri row = resolver.insert(StreakContract.DailyStreaks.CONTENT_URI, day(349, "15_12_2026", 720, 3));
        // The second day is a neighbouring row, so the single-day query must filter by date and
        // not return the whole table.
        resolver.insert(StreakContract.DailyStreaks.CONTENT_URI, day(350, "16_12_2026", 60, 0));

        // The returned URI addresses the new row by its date, as the single-day path does.
        Uri dayUri = Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, "15_12_2026");
        assertEquals(dayUri, row);
        // Column indices 0 to 4 below follow the order of this projection.
        try (Cursor cursor = resolver.query(dayUri, new String[]{"date", "duration", "streak_count", "longest_streak", "total_learning_days"}, null, null, null)) {
            assertNotNull(cursor);
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("15_12_2026", cursor.getString(0));
            assertEquals(720, cursor.getLong(1));
            assertEquals(3, cursor.getInt(2));
            assertEquals(3, cursor.getInt(3));
            assertEquals(3, cursor.getInt(4));
        }
    }

    @Test
    public void updatingADayChangesThatDayOnly() {
        resolver.insert(StreakContract.DailyStreaks.CONTENT_URI, day(349, "15_12_2026", 720, 3));
        resolver.insert(StreakContract.DailyStreaks.CONTENT_URI, day(350, "16_12_2026", 60, 0));

        ContentValues values = new ContentValues();
        values.put("duration", 900L);
        // Only duration is sent, and it is addressed by the 16th's date.
        int updated = resolver.update(Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, "16_12_2026"), values, null, null);

        // A count of 1 means the date matched one row, and the next two checks show it was the
        // 16th and not the 15th.
        assertEquals(1, updated);
        assertEquals(900, durationOf("16_12_2026"));
        assertEquals(720, durationOf("15_12_2026"));
    }

    @Test
    public void aDayWithoutItsDurationIsRefusedAndNotStored() {
        ContentValues values = day(349, "15_12_2026", 0, 1);
        // Removing the key leaves duration absent rather than zero, which is the case being
        // refused.
        values.remove("duration");

        assertThrows(IllegalArgumentException.class, () -> resolver.insert(StreakContract.DailyStreaks.CONTENT_URI, values));
        // A null projection asks for every column. A count of 0 shows the refused insert wrote
        // nothing.
        try (Cursor cursor = resolver.query(StreakContract.DailyStreaks.CONTENT_URI, null, null, null, null)) {
            assertNotNull(cursor);
            assertEquals(0, cursor.getCount());
        }
    }
}
