package com.valmerix.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Reads the server's date strings ("MM/dd/yyyy hh:mm:ss a", or "MM/dd/yyyy" for a plain day) and
 * turns them into the labels the lists show.
 */
public class DateUtils {

    private static final String[] SERVER_FORMATS = {"MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy"};

    // Relative labels are given for dates up to a week old; older dates get an absolute date.
    private static final long RELATIVE_LIMIT = TimeUnit.DAYS.toMillis(7);

    /** "Jan 05, 2024"; the input itself if it cannot be read. */
    public static String formatDate(String date) {
        return format(date, "MMM dd, yyyy");
    }

    /** "Jan 05, 2024"; the input itself if it cannot be read. */
    public static String getFormattedDate(String date) {
        return format(date, "MMM dd, yyyy");
    }

    /** "05 January 2024, 04:30 PM"; the input itself if it cannot be read. */
    public static String formatDateLong(String date) {
        return format(date, "dd MMMM yyyy, hh:mm a");
    }

    /** The time of day, "04:30 PM". */
    public static String getFormattedTime(String date) {
        return format(date, "hh:mm a");
    }

    /** "Today", "Yesterday" or the date, for the day headers of a chat. */
    public static String getDateLabel(String date) {
        Date parsed = parse(date);
        if (parsed == null) return date;
        Calendar day = Calendar.getInstance();
        day.setTime(parsed);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) return "Today";
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) return "Yesterday";
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(parsed);
    }

    /**
     * "just now", "5 minutes ago", "yesterday", "3 days ago"; null for a date that cannot be read,
     * lies ahead or is more than a week old, so callers show the absolute date instead.
     */
    public static String getTimeAgo(String date) {
        Date parsed = parse(date);
        if (parsed == null) return null;
        long diff = System.currentTimeMillis() - parsed.getTime();
        if (diff < 0 || diff > RELATIVE_LIMIT) return null;
        return relative(diff);
    }

    public static String getRelativeDate(String date) {
        return getTimeAgo(date);
    }

    public static String getRelativeTime(String date) {
        return getTimeAgo(date);
    }

    public static String parseDate(String date) {
        return getTimeAgo(date);
    }

    /** A relative label at any age ("2 years ago"); "" for a date that cannot be read. */
    public static String timeAgo(String date) {
        Date parsed = parse(date);
        if (parsed == null) return "";
        long diff = Math.max(0, System.currentTimeMillis() - parsed.getTime());
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        if (days >= 365) return plural(days / 365, "year");
        if (days >= 30) return plural(days / 30, "month");
        return relative(diff);
    }

    /** Whole days from the date to now, negative for a date ahead; 0 if it cannot be read. */
    public static long daysSince(String date) {
        Date parsed = parse(date);
        if (parsed == null) return 0;
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - parsed.getTime());
    }

    /** Whether the date lies before now; a date that cannot be read counts as past. */
    public static boolean isPast(String date) {
        Date parsed = parse(date);
        return parsed == null || parsed.getTime() < System.currentTimeMillis();
    }

    /**
     * The time stamp the chat APIs exchange for a moment: milliseconds since the epoch, to the
     * whole second.
     */
    public static long toDateTime(long millis) {
        return millis - millis % 1000;
    }

    private static String relative(long diff) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        if (minutes < 1) return "just now";
        if (minutes < 60) return plural(minutes, "minute");
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        if (hours < 24) return plural(hours, "hour");
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        if (days == 1) return "yesterday";
        return plural(days, "day");
    }

    private static String plural(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }

    private static String format(String date, String pattern) {
        Date parsed = parse(date);
        if (parsed == null) return date;
        return new SimpleDateFormat(pattern, Locale.US).format(parsed);
    }

    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) return null;
        for (String pattern : SERVER_FORMATS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(date.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
