/*
 * Gathers static helpers that the app's screens call directly; the class has no instances, and
 * only two static fields change at run time, the root view for update progress and the Truecaller
 * callback. Settings, one-time demo flags and the streak cache live in default and named
 * SharedPreferences, while offline lists, courses and daily streak rows go through content
 * providers addressed by contract URIs. Server calls build a CommonParams map carrying the apiKey,
 * and the user's token where one applies, and enqueue it on RestClient through ResponseResolver,
 * QuietCallback or, for streaks, a callback that records a sent flag. Reminders are PendingIntent
 * broadcasts to receiver classes keyed by request code, so scheduling, replacing and cancelling
 * one must use the same receiver and code. Many public methods are thin aliases that forward to a
 * single implementation.
 */
package com.valmerix.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.payu.india.Model.PayuHashes;
import com.payu.paymentparamhelper.PaymentParams;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TruecallerSDK;
import com.truecaller.android.sdk.TruecallerSdkScope;
import com.valmerix.MyApplication;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.ImageViewActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SliderActivity;
import com.valmerix.activity.StreakDetailsActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.callback.LinkClickCallback;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.ForceUpdateResponse;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.ContinueLearningReminder;
import com.valmerix.service.DailyStudyReminder;
import com.valmerix.service.EditProfileReminder;
import com.valmerix.service.LoginReminder;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.sqlite.StreakContract;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's shared helpers: settings kept in preferences (dark mode, flags, cached lists), text
 * and HTML, keyboard and status bar, analytics, sharing, the links the app makes and opens,
 * forum upvotes, device and push-token registration, streaks, reminders and banners.
 */
public class AppUtils {

    /**
     * Log tag for every Logger.error call in this class, the ones inside QuietCallback included.
     */
    private static final String TAG = AppUtils.class.getSimpleName();
    /**
     * Sent as the apiKey parameter with each server request built in this class.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    /** Notification channel every notification of the app is posted on. */
    private static final String CHANNEL_ID = "6432";

    // Alarm request codes; each one names a single reminder so a new one replaces the last.
    public static final int LOGIN_REMINDER_CODE = 334435;
    /**
     * cancelInitialCourseNotification pairs this code with MyNotificationPublisher as receiver;
     * the reminder can only be found again under that same pair.
     */
    public static final int INITIAL_COURSE_REMINDER_CODE = 687;
    /**
     * Used both by scheduleStreakReminder and by cancelDemoReminder, so a later schedule call
     * replaces the pending evening reminder instead of adding a second one.
     */
    private static final int STREAK_REMINDER_CODE = 472;
    /**
     * Zero is also the code that cancelScheduledAlarms uses for EditProfileReminder; the two do
     * not collide because a PendingIntent is matched by its receiver class as well as its request
     * code.
     */
    private static final int CONTINUE_LEARNING_CODE = 0;
    /**
     * Request code handed to the Play update flow; the flow's result reaches the activity under
     * this code.
     */
    private static final int IN_APP_UPDATE_CODE = 530;
    /**
     * The activity's onActivityResult must check this code to pick up the credential from the One
     * Tap flow started in startOneTapSignIn.
     */
    public static final int ONE_TAP_SIGN_IN_CODE = 3338;

    // Prefs holding the "seen" flags of the one-time demo cards and dialogs.
    private static final String DEMO_PREFS = "show_demo";
    /**
     * Named prefs file holding the cached day ("streak_date"), its seconds ("streak_duration") and
     * the flags that sendStreak sets once a send succeeds.
     */
    private static final String STREAK_PREFS = "pref_streak_cache";
    /**
     * Key in the default preferences under which the dark-mode choice is kept.
     */
    private static final String DARK_MODE = "dark_mode";
    private static final String DAILY_GOAL_SECONDS_TEXT = "10 minutes";

    /** The daily learning goal, in seconds, that completes a day's streak. */
    private static final long STREAK_GOAL_SECONDS = 600;

    // The root view of the screen that shows the in-app update progress.
    private static View updateRootView;
    /**
     * Kept so that initTruecaller can set the SDK up again on another screen with the callback
     * first given to initTrueCallerSdk; it stays null until that call.
     */
    private static ITrueCallback trueCallback;

    /**
     * No instances are ever made; everything here is reached statically.
     */
    private AppUtils() {
    }

    // region Settings kept in preferences

    /** "dark_mode_yes", "dark_mode_no" or "dark_mode_system" (the default). */
    public static String getDarkMode(Context context) {
        // Whatever string saveDarkModeSetting stored comes back unchanged; only a missing key
        // yields the system default.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(DARK_MODE, "dark_mode_system");
    }

    /**
     * Alias of getDarkMode; both read the same key, so either sees the other's writes.
     */
    public static String getDarkModeSetting(Context context) {
        return getDarkMode(context);
    }

    /**
     * Stored as given, with no check that it is one of the three known values.
     */
    public static void saveDarkModeSetting(Context context, String setting) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DARK_MODE, setting).apply();
    }

    /**
     * A key that was never written reads as false, so every flag starts out off.
     */
    public static boolean getPreferenceBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Same lookup as getPreferenceBoolean, as is getBoolean below.
     */
    public static boolean getBooleanPref(Context context, String key) {
        return getPreferenceBoolean(context, key);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferenceBoolean(context, key);
    }

    /**
     * apply() writes to disk in the background, but the in-memory preferences change at once, so a
     * read right after this sees the new value.
     */
    public static void saveBooleanPreference(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Same write as saveBooleanPreference, as is putBoolean below.
     */
    public static void setBooleanPref(Context context, String key, boolean value) {
        saveBooleanPreference(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        saveBooleanPreference(context, key, value);
    }

    /**
     * Keeps a JSON list for offline use under its name in the offline list store, where
     * UserListViewModel reads it back; an existing list of that name is replaced.
     */
    public static void saveString(Context context, String listName, String json) {
        // A missing context, an empty list name or a null JSON leaves the store untouched; an
        // empty JSON string is still saved.
        if (context == null || TextUtils.isEmpty(listName) || json == null) return;
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", listName);
            values.put("list_data", json);
            // The item URI appends the list name to the table URI, so the lookup and the update
            // below touch only that list's row.
            Uri itemUri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, listName);
            Cursor cursor = context.getContentResolver().query(itemUri, new String[]{"list_name"}, null, null, null);
            // A null cursor counts as "no row", so the list is inserted; both paths close the
            // cursor before writing.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                // The insert goes to the table URI, and list_name inside the values names the new
                // row.
                context.getContentResolver().insert(ContentPageContract.DiscussOffline.CONTENT_URI, values);
            } else {
                cursor.close();
                // The update replaces list_data of the existing row and writes list_name again
                // with the same value.
                context.getContentResolver().update(itemUri, values, null, null);
            }
        } catch (Exception e) {
            // Provider errors are logged and swallowed, so a caller cannot tell a failed save from
            // a good one.
            Logger.error(TAG, "saveString " + listName + ": " + e.getMessage());
        }
    }

    /**
     * Alias of saveString.
     */
    public static void saveListData(Context context, String listName, String json) {
        saveString(context, listName, json);
    }

    /** How many of the five first-steps tasks (read, watch, test, dynamic test, explore) are done. */
    public static int getCompletedActivationCount(Context context) {
        // The result therefore ranges from 0 to 5, one for each key below that is set.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Read from the default preferences; a key never set counts as a step not done.
        String[] steps = {"user_activation_read_doc", "user_activation_watch_video", "user_activation_attempt_test",
                "user_activation_dynamic_test", "user_activation_explore_course"};
        int count = 0;
        for (String step : steps) {
            if (prefs.getBoolean(step, false)) count++;
        }
        return count;
    }

    /** Forgets the test progress kept on the device: attempts, practice tests and view counts. */
    public static void clearTestPreferences(Context context) {
        // Each name is its own prefs file; every file is emptied whole but not deleted.
        String[] files = {"test_attempt_pref", "pref_practise_test", "question_view_pref", "doc_video_view_pref",
                "message_sent_pref", "pref_weak_topic", "user_level"};
        for (String file : files) {
            // Cleared with apply(), so the writes to disk finish after this method returns.
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    /** Empties the offline copies of pages, lists, questions and courses and the cache folder. */
    public static void clearCachedData(Context context) {
        // The four provider deletes share one try, so a failure in one skips the deletes after it,
        // while the cache folder is still emptied below.
        try {
            context.getContentResolver().delete(ContentPageContract.ContentPageOffline.CONTENT_URI, null, null);
            context.getContentResolver().delete(ContentPageContract.DiscussOffline.CONTENT_URI, null, null);
            context.getContentResolver().delete(ContentPageContract.QuestionsOffline.CONTENT_URI, null, null);
            context.getContentResolver().delete(CourseContract.Courses.CONTENT_URI, null, null);
        } catch (Exception e) {
            Logger.error(TAG, "clearCachedData: " + e.getMessage());
        }
        // Runs even when a provider delete failed.
        deleteContents(context.getCacheDir());
    }

    /**
     * Deletes everything below dir, depth first, but leaves dir itself in place.
     */
    private static void deleteContents(File dir) {
        // listFiles gives null for a path that is not a folder or cannot be read; a null dir is
        // treated the same and nothing happens.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // A folder's children go first because File.delete fails on a folder that still has
            // entries.
            if (file.isDirectory()) deleteContents(file);
            // A failed delete is ignored and the file simply stays.
            file.delete();
        }
    }

    // endregion

    // region Text and HTML

    /** HTML as styled text; null gives empty text. */
    public static Spanned toSpanned(String html) {
        // Null becomes empty HTML; FROM_HTML_MODE_LEGACY separates block elements such as
        // paragraphs with two line breaks.
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Alias of toSpanned.
     */
    public static Spanned fromHtml(String html) {
        return toSpanned(html);
    }

    /** The text of an HTML fragment without its tags, trimmed. */
    public static String stripHtmlTags(String html) {
        if (html == null) return "";
        // Non-breaking spaces become plain spaces and U+FFFC, the object character HtmlCompat puts
        // in place of each image, is dropped before trimming; e.g. "<p>a&nbsp;b<img src=x></p>"
        // gives "a b".
        return toSpanned(html).toString().replace('\u00A0', ' ').replace("\uFFFC", "").trim();
    }

    /** Whether the url's host is the domain or one of its subdomains. */
    public static boolean isHostOf(String url, String domain) {
        // Uri.parse does not throw on malformed text; a url without a host gives null here and so
        // false.
        String host = Uri.parse(url).getHost();
        // The leading dot keeps look-alikes out: domain b.c matches host b.c and a.b.c but not
        // xb.c. The host is lower-cased for the suffix test, so domain must be passed in lower
        // case for subdomains to match.
        return host != null && (host.equalsIgnoreCase(domain)
                || host.toLowerCase(Locale.ROOT).endsWith("." + domain));
    }

    public static boolean isNumeric(String text) {
        // Null and empty text are never numeric.
        if (TextUtils.isEmpty(text)) return false;
        try {
            // Double.parseDouble accepts signs, decimals, exponents and the words NaN and
            // Infinity, so "1e3" and " -2.5 " both count as numbers.
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The text cut to at most maxLength characters, with "..." when it was cut. */
    public static String truncate(String text, int maxLength) {
        // Null gives "" rather than "null".
        if (text == null) return "";
        // Once text is longer, maxLength must not be negative or substring throws.
        if (text.length() <= maxLength) return text;
        // The kept part is trimmed before the dots, so "ab cd" with 3 gives "ab..."; the result
        // can be up to three characters longer than maxLength.
        return text.substring(0, maxLength).trim() + "...";
    }

    /**
     * Alias of truncate.
     */
    public static String trimText(String text, int maxLength) {
        return truncate(text, maxLength);
    }

    /** A name for lists: its first 20 characters, with "..." when longer. */
    public static String ellipsize(String name, Context context) {
        // The context is not used; names of up to 20 characters come back as they are.
        return truncate(name, 20);
    }

    /** A name with each word capitalised, shortened like ellipsize. */
    public static String formatName(String name, Context context) {
        // Null becomes "", and the name is trimmed before CommonUtils capitalises its words, then
        // cut to 20 characters with "...".
        return ellipsize(CommonUtils.capitalizeWords(name == null ? "" : name.trim()), context);
    }

    /** The part of the text between start and end without leading and trailing white space. */
    public static String trimString(String text, int start, int end) {
        // Null text yields "" through trimSequence.
        return trimSequence(text, start, end).toString();
    }

    /** The part of the text between start and end without leading and trailing white space; spans are kept. */
    public static CharSequence trimSequence(CharSequence text, int start, int end) {
        // Requires 0 <= start <= end <= text.length(); other bounds make charAt or subSequence
        // throw.
        if (text == null) return "";
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        // e.g. "  ab  " with 0 and 6 moves start to 2 and end to 4 and returns "ab"; a range of
        // only blanks returns empty text.
        return text.subSequence(start, end);
    }

    /** 950 → "950", 1500 → "1.5K", 2300000 → "2.3M". */
    public static String formatCount(long count) {
        // Negative counts also take this branch and print as they are.
        if (count < 1000) return String.valueOf(count);
        // Values are floored, not rounded: 1999 gives 1.999, shown as "1.9K", and 1000 gives "1K".
        if (count < 1000000) return trimZero(count / 1000.0) + "K";
        // 999999 stays in the K branch and shows as "999.9K", since flooring never lifts it to
        // 1000.
        return trimZero(count / 1000000.0) + "M";
    }

    private static String trimZero(double value) {
        // Flooring to tenths first, then printing one decimal in the US locale, gives a dot as
        // separator on every device and no rounding up.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        // A whole value such as "2.0" loses its ".0" and shows as "2".
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /** Easy, Medium or Hard for question difficulty levels 1, 2 and 3. */
    public static String getDifficultyLabel(int level) {
        // Any level outside 1 to 3 gives "".
        switch (level) {
            case 1:
                return "Easy";
            case 2:
                return "Medium";
            case 3:
                return "Hard";
            default:
                return "";
        }
    }

    public static String getLevelName(int level) {
        // e.g. 2 gives "Level 2"; any int is accepted.
        return "Level " + level;
    }

    /**
     * Alias of getLevelName.
     */
    public static String getLevelText(int level) {
        return getLevelName(level);
    }

    /** The last path part of a URL without its query, e.g. "notes.pdf". */
    public static String getFileNameFromUrl(String url) {
        if (url == null) return "";
        String path = url;
        // The query is cut off first so a slash inside it is not taken for the path's last slash;
        // e.g. ".../files/notes.pdf?x=1/2" gives "notes.pdf".
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        int slash = path.lastIndexOf('/');
        // Without any slash the whole text is returned; a URL ending in a slash gives "".
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The video id of a YouTube link (watch, youtu.be, embed or shorts) or of a bare id. */
    public static String extractYoutubeId(String link) {
        if (TextUtils.isEmpty(link)) return "";
        // The id is the 11 letters, digits, underscores or dashes right after the first marker
        // found; e.g. "youtu.be/AbCdEfGhIjK?t=5" gives "AbCdEfGhIjK".
        Matcher matcher = Pattern.compile("(?:v=|youtu\\.be/|embed/|shorts/|/v/)([A-Za-z0-9_-]{11})").matcher(link);
        if (matcher.find()) return matcher.group(1);
        // With no marker the input is taken to be the id itself and is only trimmed.
        return link.trim();
    }

    /** Whether a server reply text means success ("success", "true" or a 200 status). */
    public static boolean isSuccessResponse(String reply) {
        if (reply == null) return false;
        // Quotes are stripped, so a JSON string reply "\"Success\"" still counts; the first two
        // words are matched without regard to case.
        String text = reply.trim().replace("\"", "");
        return text.equalsIgnoreCase("success") || text.equalsIgnoreCase("true") || text.equals("200");
    }

    /** Shows the text with its first `length` characters scaled by `proportion`. */
    public static void setRelativeSizeText(String text, TextView view, int length, float proportion) {
        // text must not be null, or SpannableString throws.
        SpannableString spannable = new SpannableString(text);
        // The span end is clamped to the text length, so a length beyond the text scales all of
        // it; e.g. length 3 with 1.5f draws the first three characters half again as large.
        spannable.setSpan(new RelativeSizeSpan(proportion), 0, Math.min(length, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }

    /**
     * Cuts the text to maxLines with a tappable moreText at the end; a tap shows the whole text.
     * With viewMore false the cut is made only once, and with expandable false the tap does nothing.
     */
    public static void applyReadMore(final TextView view, final int maxLines, final String moreText, final boolean viewMore, final boolean expandable) {
        // Captured now, before any cut; the shortened text is built from this copy and a tap
        // restores it.
        final CharSequence fullText = view.getText();
        // Line counts exist only after layout, so the work waits for a global layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With viewMore false the listener removes itself on its first call, even if the
                // view has no layout yet or needs no cut.
                if (!viewMore) view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Without a layout, or when the text fits, the listener keeps waiting (if still
                // registered) for a later pass.
                if (view.getLayout() == null || view.getLineCount() <= maxLines) return;
                // Removed before setText, whose relayout would otherwise run this again on the
                // already shortened text.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Index just after the last character shown on line maxLines; maxLines must be at
                // least 1.
                int end = view.getLayout().getLineEnd(maxLines - 1);
                // Room is made for the space and moreText so they end where line maxLines ended;
                // e.g. end 120 with "more" cuts at 115, giving 115 + 1 + 4 = 120 characters.
                // Math.max keeps the cut at 0 for a very short text.
                int cut = Math.max(0, end - moreText.length() - 1);
                SpannableStringBuilder builder = new SpannableStringBuilder(fullText.subSequence(0, cut));
                builder.append(' ');
                int spanStart = builder.length();
                builder.append(moreText);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // With expandable false the label is still drawn as a link, but a tap
                        // leaves the cut text in place.
                        if (expandable) view.setText(fullText);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super.updateDrawState is not called, so the label keeps the TextView's
                        // own colour instead of the link colour, drawn bold and without underline.
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                }, spanStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(builder);
                // LinkMovementMethod is what routes taps to the ClickableSpan; without it onClick
                // never runs.
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    /** Shows the HTML text with its links handed to the callback instead of being opened. */
    public static void addShareLinks(TextView view, String html, final LinkClickCallback callback) {
        // Null HTML gives empty text through toSpanned.
        Spanned spanned = toSpanned(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // Each URLSpan is replaced by a ClickableSpan over the same range and with the same flags;
        // span is final so its URL reaches the click handler.
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            // Removing the old span keeps the platform from also opening the link itself on a tap.
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    callback.onLinkClick(widget, span.getURL());
                }
            }, start, end, flags);
        }
        view.setText(builder);
        // Needed for the replacement spans to receive taps at all.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // endregion

    // region Screens, keyboard and system state

    /**
     * Colours the status bar to match the theme: the window background with dark icons in day
     * mode, light icons in night mode.
     */
    public static void setStatusBarTheme(Activity activity) {
        Window window = activity.getWindow();
        // Night mode is read from the UI_MODE_NIGHT bits of the activity's current configuration.
        boolean night = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // setStatusBarColor takes effect only while the window draws its own system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour is plain black at night and plain white by day.
        window.setStatusBarColor(night ? Color.BLACK : Color.WHITE);
        // Light-status-bar appearance means dark icons, set only by day so the icons stay readable
        // on white.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(!night);
    }

    /**
     * Same as setStatusBarTheme, as are prepareActivity and setupActivity below.
     */
    public static void applyTheme(Activity activity) {
        setStatusBarTheme(activity);
    }

    public static void prepareActivity(Activity activity) {
        setStatusBarTheme(activity);
    }

    public static void setupActivity(Activity activity) {
        setStatusBarTheme(activity);
    }

    /** Hides the title and status bars; called before the content view is set. */
    public static void setFullScreen(Activity activity) {
        // requestWindowFeature throws once content has been added, so this must run before
        // setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus comes first because the input method opens the keyboard for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, for instance while a hardware
        // keyboard is attached.
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies its token; a null view does nothing.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The next of the splash quotes, in turn, shown while a screen loads. */
    public static String getNextQuote(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String[] quotes = context.getResources().getStringArray(R.array.splash_quotes);
        // With no quotes "" is returned and the stored index is left alone.
        if (quotes.length == 0) return "";
        // The stored index is taken modulo the count, so a shorter array still gives a valid slot;
        // e.g. 3 quotes and a stored 4 show quotes[1] and store 2.
        int index = prefs.getInt("loader_quote_index", 0) % quotes.length;
        // Saved before returning, so each call moves on by one and wraps back to 0 after the last
        // quote.
        prefs.edit().putInt("loader_quote_index", (index + 1) % quotes.length).apply();
        return quotes[index];
    }

    /**
     * Alias of getNextQuote, as is getLoaderMessage below; all three share one rotating index.
     */
    public static String getLoadingMessage(Context context) {
        return getNextQuote(context);
    }

    public static String getLoaderMessage(Context context) {
        return getNextQuote(context);
    }

    /** "WIFI", "MOBILE", "ETHERNET", "OTHER" or "NONE". */
    public static String getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return "NONE";
        // With no active network the capabilities are null, giving "NONE".
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return "NONE";
        // Checked in this order, so a network with both Wi-Fi and cellular transport reports
        // "WIFI".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "MOBILE";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ETHERNET";
        return "OTHER";
    }

    /**
     * Alias of getConnectionType.
     */
    public static String getConnectionMode(Context context) {
        return getConnectionType(context);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // The INTERNET capability means the network claims internet access; it does not test that
        // any server answers.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Alias of isNetworkConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** Whether Google Play services are usable; offers the fix dialog when the user can fix it. */
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            // Only errors the user can resolve get the platform dialog, whose result returns to
            // the activity under request code 9000; either way false is returned.
            if (availability.isUserResolvableError(result)) {
                availability.getErrorDialog(activity, result, 9000).show();
            }
            return false;
        }
        return true;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 only asks whether the package is known; on Android 11 and later the answer
            // also depends on which packages this app is allowed to see.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInForeground(Context context) {
        // The context is not used; the answer comes from MyApplication.
        return MyApplication.isAppForeground();
    }

    /** The first name of the signed-in user, or "" when nobody is signed in. */
    public static String getUserFirstName(Context context) {
        String name = new UserSessionManager(context).getUserName();
        if (TextUtils.isEmpty(name)) return "";
        // Trimmed and cut at the first space, so "A B" gives "A"; a name without spaces comes back
        // whole.
        return name.trim().split(" ")[0];
    }

    public static String getFirstName(Context context) {
        return getUserFirstName(context);
    }

    /** Whether the user holds an active subscription to the course. */
    public static boolean hasActiveSubscription(UserSessionManager session, String courseId) {
        UserData user = session.getUserData();
        // A missing user, no active subscription in the session, or an empty course id all give
        // false before the list is read.
        if (user == null || !session.hasActiveSubscription() || TextUtils.isEmpty(courseId)) return false;
        for (ActiveSubscription subscription : user.getActiveSubscriptions()) {
            // Ids are compared as text, so a numeric course id 42 matches "42".
            if (String.valueOf(subscription.getCourseId()).equals(courseId)) return true;
        }
        return false;
    }

    public static boolean isNotificationChannelEnabled(Context context, String channelId) {
        // Before Android 8 there are no channels to switch off, so true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return false;
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        // A channel that does not exist counts as disabled, as does one the user set to no
        // importance.
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /** Creates the app's notification channel (a no-op below Android 8). */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        // Created with high importance and vibration; creating it again with the same id keeps the
        // existing channel's importance and the settings the user chose.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        manager.createNotificationChannel(channel);
    }

    /** Opens the image full screen. */
    public static void showFullImage(Activity activity, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        Intent intent = new Intent(activity, ImageViewActivity.class);
        // Spaces in the URL become "+" before ImageViewActivity receives it under the "image"
        // extra.
        intent.putExtra("image", imageUrl.replace(" ", "+"));
        activity.startActivity(intent);
    }

    /** Opens the first image of the HTML full screen. */
    public static void openImageViewer(Activity activity, String html) {
        if (html == null) return;
        // Finds only a quoted src in the first img tag, ignoring case; an unquoted src or no img
        // does nothing.
        Matcher matcher = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE).matcher(html);
        if (matcher.find()) showFullImage(activity, matcher.group(1));
    }

    // endregion

    // region Analytics

    private static void logEvent(Context context, String event, String source) {
        // A null context turns each event method that calls this into a no-op.
        if (context == null) return;
        Bundle bundle = new Bundle();
        // Every event sent through here carries its origin under the "source" parameter.
        bundle.putString("source", source);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    public static void logInfinityScreenView(Context context, String source) {
        logEvent(context, "infinity_screen_view", source);
    }

    public static void logSubscriptionScreenView(Context context, String source) {
        // Logs the same event name as logInfinityScreenView, so both count as one event.
        logEvent(context, "infinity_screen_view", source);
    }

    public static void logSubscriptionSource(Context context, String source) {
        logEvent(context, "infinity_source", source);
    }

    public static void trackSubscriptionSource(Context context, String source) {
        // Alias of logSubscriptionSource.
        logSubscriptionSource(context, source);
    }

    public static void logSubscriptionClick(Context context, String source) {
        logEvent(context, "infinity_click", source);
    }

    public static void logShareClick(Context context, String source) {
        logEvent(context, "share_click", source);
    }

    public static void logShareEvent(Context context, String source) {
        // Alias of logShareClick.
        logShareClick(context, source);
    }

    /** A content opened from the given place; type is its kind ("d" document, "v" video, …). */
    public static void logContentClick(Context context, String source, String type) {
        if (context == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        // Unlike logEvent, this also sends the content kind under "type".
        bundle.putString("type", type);
        FirebaseAnalytics.getInstance(context).logEvent("content_click", bundle);
    }

    public static void trackContentClick(Context context, String source, String type) {
        // Alias of logContentClick.
        logContentClick(context, source, type);
    }

    public static void logQuesClick(Context context, String source) {
        logEvent(context, "question_click", source);
    }

    public static void logProfileClick(Context context, String source) {
        logEvent(context, "profile_click", source);
    }

    public static void logProfileView(Context context, String source) {
        logEvent(context, "profile_view", source);
    }

    public static void logTestClick(Context context, String source) {
        logEvent(context, "test_click", source);
    }

    public static void logAdClick(Context context, String source) {
        logEvent(context, "ad_click", source);
    }

    public static void trackClickSource(Context context, String source) {
        // Forwards to logAdClick, so it records an "ad_click" event.
        logAdClick(context, source);
    }

    /** A home tab opened; previousTab is the tab the user came from. */
    public static void logLearnTabView(Context context, String previousTab) {
        // The previous tab still goes under the "source" parameter.
        logEvent(context, "learn_tab_view", previousTab);
    }

    public static void logDiscussTabView(Context context, String previousTab) {
        logEvent(context, "discuss_tab_view", previousTab);
    }

    public static void logProfileTabView(Context context, String previousTab) {
        logEvent(context, "profile_tab_view", previousTab);
    }

    public static void logPartnerTabView(Context context) {
        // The source is always recorded as "HomeActivity".
        logEvent(context, "partner_tab_view", "HomeActivity");
    }

    public static void logScreenView(Context context, String screenName) {
        if (context == null) return;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // The screen class is the runtime class of the context passed in, usually the calling
        // activity.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, context.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public static void trackAnalyticsScreen(Context context, String screenName) {
        // Alias of logScreenView.
        logScreenView(context, screenName);
    }

    /** Counts the app's opens and reports this one. */
    public static void trackAppOpen(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The count is read, raised and saved before the event, so the first open reports 1.
        long opens = prefs.getLong("app_open_count", 0) + 1;
        prefs.edit().putLong("app_open_count", opens).apply();
        Bundle bundle = new Bundle();
        bundle.putLong("count", opens);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
    }

    /** Records a failed server call as a non-fatal report, with the call's name and parameters. */
    public static void sendErrorReport(Context context, APIError error, String apiName, String params) {
        // e.g. "SignIn failed (500): Server error" when an error is given, only "SignIn failed"
        // with a null one; the same text goes to the log and to Crashlytics.
        String message = apiName + " failed" + (error != null ? " (" + error.getStatusCode() + "): " + error.getMessage() : "");
        Logger.error(TAG, message + " " + params);
        // Wrapped so that reporting itself never throws out of this method.
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // The custom keys hold this call's values at the moment the exception below is
            // recorded.
            crashlytics.setCustomKey("api", apiName);
            crashlytics.setCustomKey("params", String.valueOf(params));
            // recordException files a non-fatal report; the app keeps running.
            crashlytics.recordException(new Exception(message));
        } catch (Exception e) {
            Logger.error(TAG, "sendErrorReport: " + e.getMessage());
        }
    }

    // endregion

    // region Links the app makes and opens

    /*
     * The web links that CreateWebUrl returns and the app shares have the form
     * <web address>/<kind>/<id>: content/<content id> (types 1 and 12), test/<quiz id> (3 and 5),
     * profile/<user id> (6), question/<forum id> (7), group/<chat group id> (16), and
     * class/<invite token> for a class invite. getIntentForUri maps them to their screens.
     */

    /** The screen for one of the app's own links, or null for any other link. */
    public static Intent getIntentForUri(Uri uri, Context context) {
        // Only schemes starting with "http" are handled; from there on only the path is read.
        if (uri == null || uri.getScheme() == null || !uri.getScheme().startsWith("http")) return null;
        List<String> segments = uri.getPathSegments();
        // At least two path segments are needed, one for the kind and one for the id.
        if (segments.size() < 2) return null;
        // The last two segments are used, so a longer path such as /x/content/123 also works; the
        // kind is lower-cased, the id kept as is.
        String kind = segments.get(segments.size() - 2).toLowerCase(Locale.US);
        String id = segments.get(segments.size() - 1);
        if (TextUtils.isEmpty(id)) return null;
        Intent intent;
        switch (kind) {
            case "content":
                long contentId;
                try {
                    // Content ids must parse as a long; "12a" makes the link unknown and null is
                    // returned.
                    contentId = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    return null;
                }
                intent = new Intent(context, ContentPageActivity.class);
                intent.putExtra("conId", contentId);
                intent.putExtra("click_src", "Shared Link");
                break;
            case "test":
                intent = new Intent(context, TestInstructionsActivity.class);
                // Quiz, forum, user and group ids are passed on as text without checks.
                intent.putExtra("quizId", id);
                intent.putExtra("source", "Shared Link");
                break;
            case "question":
                intent = new Intent(context, QuestionActivity.class);
                intent.putExtra("forum_id", id);
                break;
            case "profile":
                intent = new Intent(context, NewProfileActivity.class);
                intent.putExtra("user_id", id);
                break;
            case "group":
                intent = new Intent(context, com.valmerix.activity.GroupChatActivity.class);
                intent.putExtra("chat_group_id", id);
                // The group screen gets an empty name from a link.
                intent.putExtra("chat_group_name", "");
                break;
            case "class":
                intent = new Intent(context, HomeActivity.class);
                // A class invite's token goes to HomeActivity under "token".
                intent.putExtra("token", id);
                break;
            default:
                return null;
        }
        // Starting an activity from a context that is not an activity, such as a service, requires
        // NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens one of the app's own links on its screen, and any other link in the browser. */
    public static void handleDeepLink(Uri uri, Context context, String source) {
        if (uri == null || context == null) return;
        Intent intent = getIntentForUri(uri, context);
        if (intent != null) {
            context.startActivity(intent);
            // The logged source is the caller's, or the link's path when the caller gave none.
            logEvent(context, "deep_link_open", TextUtils.isEmpty(source) ? uri.getPath() : source);
            return;
        }
        // Any link that is not one of the app's own, non-http schemes included, goes to the
        // browser.
        openInBrowser(context, uri);
    }

    public static void handleDeepLink(Intent intent, Context context, String source) {
        // A null intent does nothing, and a null data URI makes the call below return at once.
        if (intent != null) handleDeepLink(intent.getData(), context, source);
    }

    public static void openUri(Uri uri, Context context, String source) {
        // Alias of handleDeepLink.
        handleDeepLink(uri, context, source);
    }

    /** Opens the first link of the HTML text. */
    public static void openFirstLinkInHtml(String html, Activity activity) {
        if (html == null) return;
        // Only quoted href values are found; the first one, whatever tag holds it, is opened.
        Matcher matcher = Pattern.compile("href\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE).matcher(html);
        if (matcher.find()) {
            // Going through handleDeepLink means an app link opens its own screen and any other
            // link the browser.
            handleDeepLink(Uri.parse(matcher.group(1)), activity, "html link");
        }
    }

    private static void openInBrowser(Context context, Uri uri) {
        Intent browser = new Intent(Intent.ACTION_VIEW, uri);
        // The selector sends the link to a browser, so it does not come back to this app.
        browser.setSelector(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER));
        // Needed when the context is not an activity, as in getIntentForUri.
        if (!(context instanceof Activity)) browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(browser);
        } catch (ActivityNotFoundException e) {
            // Without a browser app the selector is dropped and any app that can view the link may
            // take it.
            browser.setSelector(null);
            try {
                context.startActivity(browser);
            } catch (ActivityNotFoundException e2) {
                // With no handler at all, the user only sees a short error toast.
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Reports that the app was opened from a link. */
    public static void saveAppOpenLink2(Context context, String link, String token) {
        if (TextUtils.isEmpty(link)) return;
        // A null token is sent as empty text, so the report can be made before sign-in.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", API_KEY)
                .add("token", token == null ? "" : token)
                .add("url", link)
                .build();
        // QuietCallback only logs; the user never sees the outcome.
        RestClient.getNewApiInterface().saveAppOpenLink(params.getMap()).enqueue(new QuietCallback("SaveAppOpenLink"));
    }

    // endregion

    // region Sharing

    /** Shares the message together with a picture of the current screen. */
    public static void shareScreenshot(Activity activity, String message) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, message);
        // Plain text is the fallback type, switched to image/png only once the picture is
        // attached.
        share.setType("text/plain");
        try {
            View root = activity.getWindow().getDecorView().getRootView();
            // A view not yet measured has width or height 0; then no picture is made and the
            // message goes alone.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                // ARGB_8888 takes four bytes a pixel, e.g. 1080 by 2400 is about 10 MB, released
                // by recycle below.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File dir = new File(activity.getCacheDir(), "shared");
                if (!dir.exists()) dir.mkdirs();
                // The same file name is reused, so each share overwrites the previous picture.
                File file = new File(dir, "screenshot.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless and ignores the quality value.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                bitmap.recycle();
                // The authority is the package name plus ".provider"; it must match a declared
                // FileProvider whose paths include this folder, or getUriForFile throws and the
                // message goes alone.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/png");
                // The read grant lets the receiving app open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (Exception e) {
            // Without a picture the message is shared alone.
            Logger.error(TAG, "shareScreenshot: " + e.getMessage());
        }
        // The chooser appears every time, even when a default share app is set.
        activity.startActivity(Intent.createChooser(share, "Share using"));
    }

    private static String storeLink(Context context) {
        // Store page address built from the running package name.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void shareApp(Activity activity) {
        // Text and store link go out as plain text through the chooser.
        shareText(activity, "Hey, I am using the " + activity.getString(R.string.app_name)
                + " app for learning videos, tests & discussions. I am sure you would love it too! " + storeLink(activity));
    }

    public static void shareInviteLink(Activity activity) {
        shareText(activity, "Join me on " + activity.getString(R.string.app_name)
                + " and let us learn together: " + storeLink(activity));
    }

    private static void shareText(Activity activity, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, "Share using"));
    }

    /** Opens the app's page in the Play Store app, or on the web without it. */
    public static void openPlayStoreListing(Activity activity) {
        try {
            // The market scheme opens the store app; ActivityNotFoundException means no app takes
            // it, and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
        }
    }

    // endregion

    // region Forum upvotes, devices and sign-in

    /** Upvotes a forum post or answer; the list has already shown the upvote. */
    public static void upvoteForumPost2(Activity activity, String postId) {
        UserSessionManager session = new UserSessionManager(activity);
        // Posts and answers go through the same call, named by PostId.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", API_KEY)
                .add("PostId", postId)
                .build();
        RestClient.getNewApiInterface().upvoteForumPost(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, "Forum_Upvote", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                    }

                    @Override
                    public void failure(APIError error) {
                        // On failure only an error report is sent; the upvote already shown in the
                        // list is not taken back here.
                        sendErrorReport(activity, error, "Forum_Upvote", params.toString());
                    }
                });
    }

    public static void upvoteForumPost2(Activity activity, long postId) {
        // Long ids are sent as their decimal text.
        upvoteForumPost2(activity, String.valueOf(postId));
    }

    public static void upvotePost(Activity activity, String postId) {
        // Aliases: upvotePost and upvoteAnswer both end in upvoteForumPost2.
        upvoteForumPost2(activity, postId);
    }

    public static void upvoteAnswer(Activity activity, String answerId) {
        upvoteForumPost2(activity, answerId);
    }

    /** Takes back the user's upvote of a forum post or answer. */
    public static void removeForumUpvote2(Activity activity, String postId) {
        UserSessionManager session = new UserSessionManager(activity);
        // Same parameters as the upvote, sent to the removal endpoint.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", API_KEY)
                .add("PostId", postId)
                .build();
        RestClient.getNewApiInterface().removeForumUpvote(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, "Forum_Upvote_Remove", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                    }

                    @Override
                    public void failure(APIError error) {
                        // As with the upvote, failure only files a report.
                        sendErrorReport(activity, error, "Forum_Upvote_Remove", params.toString());
                    }
                });
    }

    public static void removeForumUpvote2(Activity activity, long postId) {
        removeForumUpvote2(activity, String.valueOf(postId));
    }

    public static void removeUpvote(Activity activity, String postId) {
        // Alias of removeForumUpvote2.
        removeForumUpvote2(activity, postId);
    }

    /** Sends the device's push token for the signed-in user. */
    public static void updateDeviceToken2(Context context, String deviceToken, String userToken) {
        // Both tokens are needed; with either one empty nothing is sent.
        if (TextUtils.isEmpty(deviceToken) || TextUtils.isEmpty(userToken)) return;
        CommonParams params = new CommonParams.Builder()
                .add("token", userToken)
                .add("apiKey", API_KEY)
                .add("deviceToken", deviceToken)
                .add("deviceType", "android")
                .build();
        RestClient.getNewApiInterface().updateDeviceToken(params.getMap()).enqueue(new QuietCallback("UpdateDeviceToken"));
    }

    /** Sends the device's make, system, network and advertising id for the signed-in user. */
    public static void registerDeviceInfo(Context context, String token) {
        if (TextUtils.isEmpty(token)) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String carrierName = "";
        android.telephony.TelephonyManager telephony = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name can be empty, for instance without a SIM; null is kept out as "".
        if (telephony != null && telephony.getNetworkOperatorName() != null) carrierName = telephony.getNetworkOperatorName();
        // androidId comes from the stored advertiser id, "" when it was never saved.
        CommonParams params = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", API_KEY)
                .add("androidId", prefs.getString("AndroidAdvertiserId", ""))
                .add("androidVersion", Build.VERSION.RELEASE)
                .add("appVersion", "3.3.3_startup")
                .add("carrierName", carrierName)
                .add("connectionMode", getConnectionType(context))
                .add("brand", Build.BRAND)
                .add("model", Build.MODEL)
                .add("manufacturer", Build.MANUFACTURER)
                .build();
        // Sent quietly; a failed call is only logged.
        RestClient.getNewApiInterface().insertUsersDeviceInfo(params.getMap()).enqueue(new QuietCallback("InsertUsersDeviceInfo"));
    }

    public static void saveToken(Context context, String token) {
        // Despite its name, this sends device details for the user token; it does not send a push
        // token.
        registerDeviceInfo(context, token);
    }

    /** Signs in with a Google account and goes on to the home screen, or to course choice for a new user. */
    public static void socialLogin2(final Activity activity, String email, String firstName, String lastName, String socialId,
                                    String picture, final boolean isOneTap) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Unused profile fields go as empty text; AppVersion goes as the number 333 here, unlike
        // the text version registerDeviceInfo sends.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", API_KEY)
                .add("email", email)
                .add("first_name", firstName)
                .add("last_name", lastName)
                .add("birthday_date", "")
                .add("sex", "")
                .add("access_token", "")
                .add("pic_big", picture)
                .add("socialUserID", socialId)
                .add("userType", "g+")
                .add("AppVersion", 333)
                .add("registrationUrl", prefs.getString("install_referrer", ""))
                .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
                .build();
        // Shown before the call and dismissed in both success and failure, so it never stays up
        // after an answer.
        LoadingDialog.show(activity);
        RestClient.getNewApiInterface().socialLogin(params.getMap())
                .enqueue(new ResponseResolver<UserData>(activity, true, true, "SocialLogin", params.toString()) {
                    @Override
                    public void success(UserData data) {
                        LoadingDialog.dismiss();
                        // Only a first sign-in (isFirstTime 1) logs a sign-up event, whose name
                        // tells whether One Tap was used.
                        if (data.getIsFirstTime() == 1) {
                            FirebaseAnalytics.getInstance(activity).logEvent(isOneTap ? "Google_onetap_signup_Successful" : "Google_signup_successful", null);
                        }
                        onSignedIn(activity, data);
                    }

                    @Override
                    public void failure(APIError error) {
                        LoadingDialog.dismiss();
                    }
                });
    }

    /** Signs in with a saved user name and password and goes on like socialLogin2. */
    public static void signIn2(final Activity activity, String userName, String password) {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", API_KEY)
                .add("userName", userName)
                .add("Password", password)
                .add("AppVersion", 333)
                .add("registrationUrl", "")
                .build();
        // The same loader rule as socialLogin2 applies.
        LoadingDialog.show(activity);
        RestClient.getNewApiInterface().signIn(params.getMap())
                .enqueue(new ResponseResolver<UserData>(activity, true, true, "SignIn", params.toString()) {
                    @Override
                    public void success(UserData data) {
                        LoadingDialog.dismiss();
                        onSignedIn(activity, data);
                    }

                    @Override
                    public void failure(APIError error) {
                        LoadingDialog.dismiss();
                    }
                });
    }

    private static void onSignedIn(Activity activity, UserData data) {
        // A reply without a positive user id or without a token counts as failed, and nothing is
        // saved.
        if (data == null || data.getUserId() <= 0 || TextUtils.isEmpty(data.getToken())) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        // The session is saved first because registerDeviceInfo and the next screen rely on the
        // signed-in user.
        new UserSessionManager(activity).saveUserData(data);
        registerDeviceInfo(activity, data.getToken());
        // Reminders asking a signed-out user to sign in are no longer needed.
        cancelLoginReminder(activity);
        Intent intent;
        // isShowCourses false sends the user to choose courses, greeted with the first word of the
        // name, or "" when there is none.
        if (!data.isShowCourses()) {
            intent = new Intent(activity, JoinNewCourseActivity.class);
            intent.putExtra("first_name", data.getName() == null ? "" : data.getName().split(" ")[0]);
        } else {
            intent = new Intent(activity, HomeActivity.class);
        }
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the next screen leaves the
        // app instead of returning to sign-in.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Offers Google One Tap sign-in (saved passwords and Google accounts); the result comes back to
     * the activity under request code 3338. Without One Tap the sign-in sheet is shown instead.
     */
    public static void startOneTapSignIn(final Activity activity) {
        // The password option also offers passwords saved for the app, besides Google accounts.
        BeginSignInRequest request = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(activity.getString(R.string.default_web_client_id))
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .build();
        // A failure here, such as no account to offer, shows the sign-in sheet instead.
        Identity.getSignInClient(activity).beginSignIn(request)
                .addOnSuccessListener(activity, result -> {
                    try {
                        // The chosen credential comes back in onActivityResult under
                        // ONE_TAP_SIGN_IN_CODE; a failing launch also falls back to the sheet.
                        activity.startIntentSenderForResult(result.getPendingIntent().getIntentSender(), ONE_TAP_SIGN_IN_CODE, null, 0, 0, 0);
                    } catch (Exception e) {
                        showLoginBottomSheet(activity);
                    }
                })
                .addOnFailureListener(activity, e -> showLoginBottomSheet(activity));
    }

    /** A sheet asking a guest to sign in, leading to the sign-in screen. */
    public static void showLoginBottomSheet(final Activity activity) {
        // A finishing activity cannot host the dialog, so nothing is shown.
        if (activity.isFinishing()) return;
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 24 dp turned into pixels; e.g. density 2.0 gives 48 px.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setText("Sign in to save your progress and continue learning");
        message.setTextSize(16);
        layout.addView(message);
        TextView signIn = new TextView(activity);
        signIn.setText(R.string.sign_in);
        signIn.setTextSize(16);
        signIn.setPadding(0, padding, 0, 0);
        signIn.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        signIn.setOnClickListener(v -> {
            // Dismissed before starting SliderActivity so the sheet does not stay behind it.
            dialog.dismiss();
            activity.startActivity(new Intent(activity, SliderActivity.class));
        });
        layout.addView(signIn);
        dialog.setContentView(layout);
        dialog.show();
    }

    public static void showLoginPrompt(Activity activity) {
        // Alias of showLoginBottomSheet.
        showLoginBottomSheet(activity);
    }

    /** Asks why a forum post (or question) is wrong and reports it. */
    public static void showReportDialog(final Activity activity, final boolean isQuestion, final String postId) {
        if (activity.isFinishing()) return;
        // The last reason, "Other", doubles as the fallback when nothing is checked.
        final String[] reasons = {"Spam or advertisement", "Wrong or misleading", "Abusive or offensive", "Not related to studies", "Other"};
        final RadioGroup group = new RadioGroup(activity);
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        group.setPadding(padding, padding / 2, padding, 0);
        for (int i = 0; i < reasons.length; i++) {
            RadioButton button = new RadioButton(activity);
            // Ids run from 1 so that reasons[id - 1] is the chosen text.
            button.setId(i + 1);
            button.setText(reasons[i]);
            group.addView(button);
        }
        // The first reason starts out checked.
        group.check(1);
        new AlertDialog.Builder(activity)
                .setTitle(isQuestion ? "Report this question" : "Report this answer")
                .setView(group)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, (dialog, which) -> {
                    int checked = group.getCheckedRadioButtonId();
                    // e.g. id 3 gives reasons[2], "Abusive or offensive"; -1, meaning no choice,
                    // gives "Other".
                    String reason = checked > 0 ? reasons[checked - 1] : reasons[reasons.length - 1];
                    // The token is read when Submit is tapped, not when the dialog opens.
                    UserSessionManager session = new UserSessionManager(activity);
                    CommonParams params = new CommonParams.Builder()
                            .add("token", session.getToken())
                            .add("apiKey", API_KEY)
                            .add("PostId", postId)
                            .add("ErrorMessage", reason)
                            .build();
                    RestClient.getNewApiInterface().reportForumPost(params.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Forum_SaveErrorReports", params.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    // Only a successful report thanks the user; failure adds
                                    // nothing here.
                                    Toast.makeText(activity, "Thanks, we will look into it", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void failure(APIError error) {
                                }
                            });
                })
                .show();
    }

    public static void showReportDialog(Activity activity, boolean isQuestion, long postId) {
        // Long ids are sent as their decimal text.
        showReportDialog(activity, isQuestion, String.valueOf(postId));
    }

    /** The first report explains what reporting does; later ones go straight to the report dialog. */
    public static void showDemoReportDialog(final Activity activity, final boolean isQuestion, final String postId) {
        final SharedPreferences demo = activity.getSharedPreferences(DEMO_PREFS, Context.MODE_PRIVATE);
        // After the explanation has been accepted once, later calls go straight to the reasons.
        if (demo.getBoolean("demo_report", false)) {
            showReportDialog(activity, isQuestion, postId);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Report a problem")
                .setMessage("Tell us when a post is spam, wrong or abusive. We check every report.")
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Marked only on OK; closing the dialog another way shows the explanation
                    // again next time.
                    demo.edit().putBoolean("demo_report", true).apply();
                    showReportDialog(activity, isQuestion, postId);
                })
                .show();
    }

    public static void showDemoReportDialog(Activity activity, boolean isQuestion, long postId) {
        showDemoReportDialog(activity, isQuestion, String.valueOf(postId));
    }

    /** Sets up the Truecaller SDK with the callback that receives the shared profile. */
    public static void initTrueCallerSdk(Context context, ITrueCallback callback) {
        // Stored before init so initTruecaller can reuse it on a later screen.
        trueCallback = callback;
        TruecallerSdkScope scope = new TruecallerSdkScope.Builder(context, callback).build();
        TruecallerSDK.init(scope);
    }

    /** Sets up the Truecaller SDK for this screen with the app's callback. */
    public static void initTruecaller(Activity activity) {
        // Without an earlier initTrueCallerSdk call this does nothing.
        if (trueCallback != null) initTrueCallerSdk(activity, trueCallback);
    }

    // endregion

    // region Streaks and reminders

    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd_MM_yyyy", Locale.US);
    /**
     * Dates go to the server as month/day/year with slashes, while local rows use day_month_year
     * with underscores.
     */
    private static final SimpleDateFormat SERVER_DAY_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Stores the seconds learnt on a day (dd_MM_yyyy) in the streak table; a new day's row starts
     * from the streak of the latest earlier day.
     */
    public static void updateStreak(Context context, String day, long seconds) {
        Date date;
        try {
            // A day text that does not parse leaves the table unchanged.
            date = DAY_FORMAT.parse(day);
        } catch (ParseException e) {
            return;
        }
        // The day text itself is appended to the table URI to reach that day's row.
        Uri dayUri = Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, day);
        ContentValues values = new ContentValues();
        values.put("duration", seconds);
        try (Cursor cursor = context.getContentResolver().query(dayUri, null, null, null, null)) {
            // An existing day only has its duration replaced; its streak columns stay as they
            // were.
            if (cursor != null && cursor.getCount() > 0) {
                context.getContentResolver().update(dayUri, values, null, null);
                return;
            }
        }
        int streak = 0;
        int longest = 0;
        int totalDays = 0;
        // substr takes year (7 to 10), month (4 to 5) and day (1 to 2) of dd_MM_yyyy to form
        // yyyyMMdd, which sorts by date as text; DESC puts the latest day first.
        try (Cursor last = context.getContentResolver().query(StreakContract.DailyStreaks.CONTENT_URI,
                new String[]{"streak_count", "longest_streak", "total_learning_days"}, null, null,
                "substr(date, 7, 4) || substr(date, 4, 2) || substr(date, 1, 2) DESC")) {
            // An empty table leaves all three counts at 0.
            if (last != null && last.moveToFirst()) {
                streak = last.getInt(0);
                longest = last.getInt(1);
                totalDays = last.getInt(2);
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The id is year * 1000 + day of year, e.g. day 46 of year Y gives Y*1000+46, so each day
        // gets one id and ids grow with the date.
        values.put("_id", calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR));
        values.put("date", day);
        // The new row copies the latest row's counts unchanged; streak_count is not raised here.
        values.put("streak_count", streak);
        values.put("longest_streak", longest);
        values.put("total_learning_days", totalDays);
        context.getContentResolver().insert(StreakContract.DailyStreaks.CONTENT_URI, values);
    }

    /** Sends a day's learning time and streak to the server, without telling the user. */
    public static void syncStreakQuietly(Context context, Date date) {
        // A null flag means no prefs flag is set after the send.
        sendStreak(context, date, null);
    }

    public static void syncStreakQuietly(Context context, String day) {
        try {
            // An unparsable day is only logged and nothing is sent.
            sendStreak(context, DAY_FORMAT.parse(day), null);
        } catch (ParseException e) {
            Logger.error(TAG, "syncStreakQuietly: " + day);
        }
    }

    /** Sends the last day with learning time before the user signs out. */
    public static void updateStreakDate(Context context, Date date) {
        sendStreak(context, date, null);
    }

    /** Sends a completed day once; "streak_complete_api_call" marks it sent. */
    public static void syncStreakData(Context context, Date date) {
        sendStreak(context, date, "streak_complete_api_call");
    }

    /** Sends the day on the first open of the learn tab; "streak_complete_first_open_call" marks it sent. */
    public static void syncStreakFirstOpen(Context context, Date date) {
        sendStreak(context, date, "streak_complete_first_open_call");
    }

    private static void sendStreak(final Context context, Date date, final String sentFlag) {
        // Nothing is sent without a context or a date.
        if (context == null || date == null) return;
        String token = new UserSessionManager(context).getToken();
        // A signed-out user has no token, so nothing is sent.
        if (TextUtils.isEmpty(token)) return;
        String day = DAY_FORMAT.format(date);
        SharedPreferences streakPrefs = context.getSharedPreferences(STREAK_PREFS, Context.MODE_PRIVATE);
        // The prefs cache counts only when its date is this day; otherwise the seconds start at 0.
        long seconds = day.equals(streakPrefs.getString("streak_date", "")) ? streakPrefs.getLong("streak_duration", 0) : 0;
        int streak = 0;
        int totalDays = 0;
        try (Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, day),
                new String[]{"duration", "streak_count", "total_learning_days"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The larger of the cached and stored seconds is sent, so a cache ahead of the
                // table is not lost.
                seconds = Math.max(seconds, cursor.getLong(0));
                streak = cursor.getInt(1);
                totalDays = cursor.getInt(2);
            }
        } catch (Exception e) {
            // A provider error keeps the defaults and the send goes on.
            Logger.error(TAG, "sendStreak: " + e.getMessage());
        }
        CommonParams params = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", API_KEY)
                .add("date", SERVER_DAY_FORMAT.format(date))
                .add("readtime", seconds)
                .add("streakcount", streak)
                .add("totaldays", totalDays)
                .build();
        RestClient.getNewApiInterface().saveStreakData(params.getMap()).enqueue(new retrofit2.Callback<StatusMessage>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<StatusMessage> call, @NonNull retrofit2.Response<StatusMessage> response) {
                // The flag is set only after a 2xx reply; a failure leaves it unset so the day can
                // be sent again.
                if (response.isSuccessful() && sentFlag != null) {
                    context.getSharedPreferences(STREAK_PREFS, Context.MODE_PRIVATE).edit().putBoolean(sentFlag, true).apply();
                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<StatusMessage> call, @NonNull Throwable t) {
                Logger.error(TAG, "SaveStreakData: " + t.getMessage());
            }
        });
    }

    /** Cheers the user on for each full 10 minutes learnt today. */
    public static void showStreakToast(Activity activity, long tenMinuteBlocks) {
        // Zero or negative blocks, or a finishing activity, show nothing.
        if (tenMinuteBlocks <= 0 || activity.isFinishing()) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String[] headings = activity.getResources().getStringArray(R.array.streak_toast_heading);
        String heading = "";
        if (headings.length > 0) {
            // Headings rotate like getNextQuote, under their own index.
            int index = prefs.getInt("streak_toast_index", 0) % headings.length;
            // "Name" in a heading becomes the user's first name, or "" when signed out.
            heading = headings[index].replace("Name", getUserFirstName(activity)) + " ";
            prefs.edit().putInt("streak_toast_index", (index + 1) % headings.length).apply();
        }
        // e.g. 3 blocks reads "learnt 30 minutes today!" after the heading.
        Toast.makeText(activity, heading + "You have learnt " + (tenMinuteBlocks * 10) + " minutes today!", Toast.LENGTH_LONG).show();
    }

    /** Reminds the user this evening that minutesLeft more minutes complete today's streak. */
    public static void scheduleStreakReminder(Context context, int minutesLeft) {
        Calendar when = Calendar.getInstance();
        when.set(Calendar.HOUR_OF_DAY, 20);
        when.set(Calendar.MINUTE, 0);
        when.set(Calendar.SECOND, 0);
        // Once 20:00 local time has passed, no reminder is set, neither for today nor for
        // tomorrow.
        if (when.getTimeInMillis() <= System.currentTimeMillis()) return;
        Intent intent = new Intent(context, MyNotificationPublisher.class);
        // The publisher receives the screen to open as a nested intent extra.
        intent.putExtra("intent", new Intent(context, StreakDetailsActivity.class));
        intent.putExtra("title", "Only " + minutesLeft + " minutes to go!");
        intent.putExtra("text", "Learn " + minutesLeft + " more minutes today to keep your streak going.");
        // FLAG_UPDATE_CURRENT with the fixed code replaces the extras of a pending reminder, so
        // the latest minutes are shown; Android 12 and later require an explicit mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, STREAK_REMINDER_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set() is inexact on recent Android versions, so the reminder may arrive somewhat after
        // 20:00.
        if (alarmManager != null) alarmManager.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), pendingIntent);
    }

    /** Drops today's streak reminder once the daily goal is reached. */
    public static void cancelDemoReminder(Context context) {
        // Same receiver and code as scheduleStreakReminder, so this finds that alarm whatever its
        // extras.
        cancelAlarm(context, new Intent(context, MyNotificationPublisher.class), STREAK_REMINDER_CODE);
    }

    /** Drops the "don't miss out on learning" reminder set when courses were chosen. */
    public static void cancelInitialCourseNotification(Context context) {
        cancelAlarm(context, new Intent(context, MyNotificationPublisher.class), INITIAL_COURSE_REMINDER_CODE);
    }

    /** Drops the reminders that ask a signed-out user to sign in. */
    public static void cancelLoginReminder(Context context) {
        cancelAlarm(context, new Intent(context, LoginReminder.class), LOGIN_REMINDER_CODE);
    }

    /** Reminds the user tomorrow (09:00 to 22:59) to go on with the next item of the course. */
    public static void scheduleContinueLearningReminder(Context context, ContentPageList next) {
        if (next == null) return;
        Calendar when = Calendar.getInstance();
        // 24 hours in milliseconds; the L keeps the product in long.
        when.setTimeInMillis(System.currentTimeMillis() + 24 * 3600 * 1000L);
        int hours = when.get(Calendar.HOUR_OF_DAY);
        // Hours 23 and 0 to 8 move to 9 on that day, minutes kept; e.g. a call at 23:40 fires at
        // 09:40 the next day, one at 02:15 at 09:15 the next day.
        if (hours < 9 || hours > 22) when.set(Calendar.HOUR_OF_DAY, 9);
        Intent intent = new Intent(context, ContinueLearningReminder.class);
        Bundle extras = new Bundle();
        extras.putString("title", next.getTitle());
        extras.putLong("conId", next.getConId());
        extras.putString("contentType", next.getContentType());
        extras.putString("quizId", next.getQuizId());
        extras.putString("courseId", next.getCourseId());
        intent.putExtras(extras);
        // FLAG_UPDATE_CURRENT puts the newest item's extras on the existing PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, CONTINUE_LEARNING_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The old alarm is cancelled before the new one is set, leaving at most one.
            alarmManager.cancel(pendingIntent);
            alarmManager.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(), pendingIntent);
        }
    }

    public static void cancelContinueLearningReminder(Context context) {
        cancelAlarm(context, new Intent(context, ContinueLearningReminder.class), CONTINUE_LEARNING_CODE);
    }

    /** Drops every reminder a signed-in user has, on sign-out. */
    public static void cancelScheduledAlarms(Context context) {
        // Each code is tried against MyNotificationPublisher; codes with nothing pending are
        // skipped inside cancelAlarm.
        int[] publisherCodes = {INITIAL_COURSE_REMINDER_CODE, STREAK_REMINDER_CODE, 473, 474, 66546, 33131, 66548, 66549,
                373, 374, 375, 376, 377, 270, 370, 170, 3464, 3536};
        for (int code : publisherCodes) {
            cancelAlarm(context, new Intent(context, MyNotificationPublisher.class), code);
        }
        cancelAlarm(context, new Intent(context, DailyStudyReminder.class), 89764);
        cancelAlarm(context, new Intent(context, EditProfileReminder.class), 0);
        cancelAlarm(context, new Intent(context, ContinueLearningReminder.class), CONTINUE_LEARNING_CODE);
    }

    /** Removes the app's notifications from the status bar. */
    public static void cancelScheduledNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes only this app's posted notifications; scheduled alarms stay.
        if (manager != null) manager.cancelAll();
    }

    private static void cancelAlarm(Context context, Intent intent, int requestCode) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is made
        // just to cancel it; matching ignores extras, so a bare intent finds one scheduled with
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent too drops it from the system, so a later FLAG_NO_CREATE
            // lookup returns null.
            pendingIntent.cancel();
        }
    }

    // endregion

    // region Demo cards, banners and dialogs

    /** Shows a one-time tip card until the user has dismissed it once. */
    public static void showDemoCard(Context context, View card, String demoKey) {
        boolean seen = context.getSharedPreferences(DEMO_PREFS, Context.MODE_PRIVATE).getBoolean(demoKey, false);
        // A key never set means unseen, so the card shows.
        card.setVisibility(seen ? View.GONE : View.VISIBLE);
    }

    public static void showDemoIfNeeded(Context context, View card, String demoKey) {
        showDemoCard(context, card, demoKey);
    }

    /** Hides a tip card and remembers that it was seen. */
    public static void hideViewAfterDemo(Context context, View view, String demoKey) {
        // Same prefs file and key that showDemoCard reads, so the card stays hidden from then on.
        view.setVisibility(View.GONE);
        context.getSharedPreferences(DEMO_PREFS, Context.MODE_PRIVATE).edit().putBoolean(demoKey, true).apply();
    }

    /** Shows a one-time tip dialog. */
    public static void showDemoDialog(String demoKey, @StringRes int title, @StringRes int message, Activity activity) {
        final SharedPreferences demo = activity.getSharedPreferences(DEMO_PREFS, Context.MODE_PRIVATE);
        // Shown at most once per key, and never on a finishing activity.
        if (demo.getBoolean(demoKey, false) || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
        // Marked seen as soon as shown, so closing it without OK still counts.
        demo.edit().putBoolean(demoKey, true).apply();
    }

    /** Fills the Infinity banner that offers the category's subscription. */
    public static void showAdMessage(Context context, CardView card, LinearLayout layout, TextView mainText, TextView subText,
                                     TextView subText2, ImageView logo, ImageView banner, TextView startText, String catName) {
        layout.setVisibility(View.VISIBLE);
        card.setVisibility(View.VISIBLE);
        // The category name followed by the infinity text, separated by a space.
        mainText.setText(String.format("%s %s", catName, context.getString(R.string.infinity)));
        subText.setText(R.string.unlock_all_tests_videos_and_notes);
        subText2.setText(String.format("Everything you need for %s in one plan", catName));
        startText.setText("Start now");
        logo.setVisibility(View.VISIBLE);
        banner.setVisibility(View.VISIBLE);
    }

    public static void setupInfinityBanner(Context context, CardView card, LinearLayout layout, TextView mainText, TextView subText,
                                           TextView subText2, ImageView logo, ImageView banner, TextView startText, String catName) {
        showAdMessage(context, card, layout, mainText, subText, subText2, logo, banner, startText, catName);
    }

    /** Fills the refer-and-earn card; subscribers earn extra days, others a free trial. */
    public static void setReferralCard(Context context, TextView title, TextView statement, TextView referText, ImageView icon,
                                       boolean isSubscribed) {
        title.setText(R.string.refer_app_and_earn);
        // Only the statement depends on the subscription; the other texts are fixed.
        statement.setText(isSubscribed
                ? "Invite your friends and get extra days of Infinity for each friend who joins."
                : "Invite your friends and get Infinity free when they join.");
        referText.setText(R.string.invite_friends);
        icon.setVisibility(View.VISIBLE);
    }

    public static void setupReferralBanner(Context context, TextView title, TextView statement, TextView referText, ImageView icon,
                                           boolean isSubscribed) {
        setReferralCard(context, title, statement, referText, icon, isSubscribed);
    }

    public static void showReferralCard(Context context, TextView referText, TextView shareCodeText, TextView statement, ImageView icon,
                                        boolean isSubscribed) {
        // referText fills the title slot and shareCodeText the invite-label slot of
        // setReferralCard.
        setReferralCard(context, referText, statement, shareCodeText, icon, isSubscribed);
    }

    // endregion

    // region App updates

    /** Keeps the screen's root view, where the in-app update shows its progress. */
    public static void attachRootView(Activity activity, View rootView) {
        // Replaces any view kept before, also when rootView is null.
        updateRootView = rootView;
        if (rootView == null) return;
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                // Cleared only if it is still the kept view, so a newer screen's root survives an
                // older one detaching, and a closed screen is not held in the static field.
                if (updateRootView == v) updateRootView = null;
                // Removed so each listener acts once.
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /** Shows the update the server reported, as the slides do, and starts a flexible Play update when one is available. */
    public static void checkForAppUpdate(final Activity activity) {
        // The server-reported dialog comes first, independent of the Play check below.
        showUpdateDialog(activity);
        final AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
        manager.getAppUpdateInfo().addOnSuccessListener(info -> {
            // Only a flexible update is started; one that allows only immediate mode is ignored.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startUpdate(manager, info, activity);
            }
        });
    }

    /** Like checkForAppUpdate; while the update downloads, the screen says so. */
    public static void checkInAppUpdate(final Activity activity, View rootView) {
        attachRootView(activity, rootView);
        final AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
        manager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startUpdate(manager, info, activity);
                // The root may have detached before Play answers; then no message appears.
                if (updateRootView != null) {
                    Snackbar.make(updateRootView, "Downloading the latest version…", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    private static void startUpdate(AppUpdateManager manager, AppUpdateInfo info, Activity activity) {
        try {
            // Failures to start the flow are only logged.
            manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, IN_APP_UPDATE_CODE);
        } catch (Exception e) {
            Logger.error(TAG, "in-app update: " + e.getMessage());
        }
    }

    /**
     * Shows the update the server reported (see ForceUpdateCheckTask); a forced update cannot be
     * put off.
     */
    public static void showUpdateDialog(final Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Nothing unless a check stored "update_found"; a finishing activity shows nothing either.
        if (!prefs.getBoolean("update_found", false) || activity.isFinishing()) return;
        // A missing stored JSON defaults to "{}", which gives an object with empty fields and so
        // the default message.
        ForceUpdateResponse update = new Gson().fromJson(prefs.getString("forceUpdateResponse", "{}"), ForceUpdateResponse.class);
        boolean force = prefs.getBoolean("force_update", false);
        String message = update != null && !TextUtils.isEmpty(update.getMessage()) ? update.getMessage() : "A new version of the app is available.";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update)
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton(R.string.update, (dialog, which) -> {
                    openPlayStoreListing(activity);
                    // A forced update finishes the activity after the store opens, so the old
                    // version cannot go on.
                    if (force) activity.finish();
                });
        // Only optional updates get a Cancel button.
        if (!force) builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    // endregion

    // region Payments

    /**
     * The PayU payment hash: SHA-512 of key|txnid|amount|productinfo|firstname|email|udf1..udf5||||||salt.
     */
    public static PayuHashes generatePayuHashes(PaymentParams params, String salt) {
        // Each null becomes "" so every field keeps its place between the bars; e.g. a null udf1
        // leaves "email||udf2".
        String text = nn(params.getKey()) + "|" + nn(params.getTxnId()) + "|" + nn(params.getAmount()) + "|"
                + nn(params.getProductInfo()) + "|" + nn(params.getFirstName()) + "|" + nn(params.getEmail()) + "|"
                + nn(params.getUdf1()) + "|" + nn(params.getUdf2()) + "|" + nn(params.getUdf3()) + "|"
                + nn(params.getUdf4()) + "|" + nn(params.getUdf5()) + "||||||" + nn(salt);
        PayuHashes hashes = new PayuHashes();
        // Only the payment hash is filled; the other hashes of the object stay unset.
        hashes.setPaymentHash(sha512(text));
        return hashes;
    }

    private static String nn(String value) {
        // Null in, empty text out; other values pass unchanged.
        return value == null ? "" : value;
    }

    private static String sha512(String text) {
        try {
            // UTF-8 bytes make non-ASCII names hash the same on every device.
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // "%02x" gives two lower-case hex digits per byte, negative bytes included, so the
            // 64-byte digest becomes 128 characters.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-512, so this is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    // endregion

    /** Callback for calls whose answer the user does not wait for; failures are only logged. */
    private static final class QuietCallback implements retrofit2.Callback<StatusMessage> {
        /**
         * Names the call in log lines.
         */
        private final String apiName;

        QuietCallback(String apiName) {
            this.apiName = apiName;
        }

        @Override
        public void onResponse(@NonNull retrofit2.Call<StatusMessage> call, @NonNull retrofit2.Response<StatusMessage> response) {
            // Replies outside 2xx are logged with their HTTP code; the body is not read.
            if (!response.isSuccessful()) Logger.error(TAG, apiName + " answered " + response.code());
        }

        @Override
        public void onFailure(@NonNull retrofit2.Call<StatusMessage> call, @NonNull Throwable t) {
            // Network or parse failures end here, logged with the call name.
            Logger.error(TAG, apiName + " failed: " + t.getMessage());
        }
    }
}
