package com.valmerix.activity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.SimpleListAdapter;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.sqlite.ContentContract;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CameraStoragePermissions;
import com.valmerix.util.Logger;
import com.valmerix.util.PhoneNumberPopup;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Activity that shows one content page (document, video or text) and keeps the YouTube player and
 * the activity's own lifecycle in step with it. When stored state is written it uses commit()
 * rather than apply(), so the lint warning is suppressed for the whole class.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {

    private static final String TAG = ContentPageActivity.class.getSimpleName();
    private long sessionStartMillis;
    private TextView limitLabel;
    private TextView limitMessageLabel;
    private int currentIndex;
    AlertDialog dialog;
    private CardView limitCardView;
    private int docVideoViewedCount;
    private Dialog chooseTypeDialog;
    private LinearLayout limitLayout;
    private int seekMillis;
    private SimpleListAdapter suggestionAdapter;
    private ArrayList<ContentPageList> contentPageList;
    private ArrayList<String> itemNames;
    private boolean calledFromCourse;
    private ArrayList<Content> contentList;
    private RelativeLayout errorLayout;
    private boolean isSubscribed;
    private ArrayList<ForumPost> forumPosts;
    private int contentLength;
    private File cacheFile;
    private SharedPreferences prefs;
    private RelativeLayout relativeLayout;
    private SharedPreferences appPrefs;
    private boolean hasSubscription;
    private SharedPreferences docVideoViewPrefs;
    private UserSessionManager userSession;
    private CountDownTimer countDownTimer;
    private TextView errorText;
    FirebaseAnalytics analytics;
    private AppEventsLogger facebookLogger;
    private String highlightText;
    private String selectedWebText;
    private Button submitButton;
    private String deselectedWebText;
    private EditText feedbackEditText;
    private Typeface boldTypeface;
    private Typeface bodyTypeface;
    private int contentViewCount;
    private Typeface labelTypeface;
    private int bundleLevel;
    private RadioGroup radioGroup;
    private Typeface regularTypeface;
    private int correctColor;
    private Typeface regularTypeface2;
    private FloatingActionButton fab;
    private int wrongColor;
    private int bundleId;
    private int sourceType;
    private RecyclerView recyclerView;
    private boolean isPlayerReady;
    private ImageView backButtonImage;
    private RecyclerView relatedRecyclerView;
    private ImageView backButton;
    private String guidWithType;
    private ImageView downloadIcon;
    private String contentType;
    private boolean isContentLoaded;
    private ImageView optionImage;
    private Handler handler;
    private ImageView actionImage;
    private String courseTitle;
    private YouTubePlayer youTubePlayer;
    private String clickSource;
    private LifecycleRegistry lifecycleRegistry;
    private String clickSourceName;
    private String videoId;
    private ImageView bannerAdImage;
    private String sourceId;
    private int selectedIndex;
    private WebView webView;
    private Handler delayHandler;
    private WebView contentWebView2;
    private String contentTitle;
    private ProgressWheel progressWheel;
    private NestedScrollView scrollView;
    private long contentId;
    private ContentPageResponse pageResponse;
    private long infinityStartMillis;
    private String cachedUrl;
    private int scrollPosition;
    private CountDownTimer countDownTimer2;
    private final BroadcastReceiver connectivityReceiver;
    private final ContentObserver contentObserver;
    /**
     * Final fields with no initializer here must be assigned in a constructor, so the receiver,
     * observer and runnable exist before onCreate runs.
     */
    private final Runnable delayedRunnable;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("Configchanges", "yes");
        if (youTubePlayer != null) {
            // The orientation is read from the current resources, not from newConfig. The YouTube
            // player takes precedence; the web view is resized only once isPlayerReady is set.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setVideoFullScreen();
            } else {
                setVideoSmallLayout();
            }
        } else if ((webView != null) && (isPlayerReady)) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setWebViewFullScreen();
            } else {
                setWebViewSmallLayout();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session and default prefs are created before the try block, so they exist even when
        // inflation below fails.
        userSession = new UserSessionManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // Everything from super.onCreate on sits inside the try, because setContentView throws
            // InflateException when the layout's WebView cannot be created.
            super.onCreate(savedInstanceState);
            lifecycleRegistry = new LifecycleRegistry(this);
            lifecycleRegistry.o(Lifecycle.State.CREATED);

            AppUtils.setStatusBarTheme(this);
            setContentView(R.layout.activity_content_page);

            itemNames = new ArrayList<>();
            contentList = new ArrayList<>();
            forumPosts = new ArrayList<>();

            suggestionAdapter = new SimpleListAdapter(this, itemNames,
                    (view, position) -> openItem(view, position));

            handler = new Handler();

            docVideoViewPrefs = getSharedPreferences("doc_video_view_pref", MODE_PRIVATE);
            appPrefs = getSharedPreferences("user_level", MODE_PRIVATE);
            contentViewCount = appPrefs.getInt("content", 0);
            bundleLevel = appPrefs.getInt("test", 0);

            isSubscribed = userSession.getUserData() != null && userSession.getUserData().isSubscribed();
            hasSubscription = userSession.hasActiveSubscription();

            analytics = FirebaseAnalytics.getInstance(this);
            facebookLogger = AppEventsLogger.newLogger(this);

            Gson gson = new Gson();
            Bundle extras = getIntent().getExtras();
            // Without extras the activity stays on screen with only a toast; nothing below,
            // initViews included, has run.
            if (extras == null) {
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                return;
            }

            // -1 marks "no position passed".
            currentIndex = extras.getInt("position", -1);

            // The default is an empty JSON array, so the list parses to an empty list rather than
            // null when the extra is missing.
            String docListString = extras.getString("docsVideosList", gson.toJson(new ArrayList<>()));
            contentPageList = gson.fromJson(docListString, new TypeToken<ArrayList<ContentPageList>>() {
            }.getType());


            guidWithType = extras.getString("guidWithType", "");

            contentType = extras.getString("contentType", "");

            courseTitle = extras.getString("hierarchy", "");

            contentId = extras.getLong("conId", 0L);

            calledFromCourse = extras.getBoolean("isCalledFromCourse", false);

            final String url = extras.getString("url", "");

            contentTitle = extras.getString("title", "");

            clickSource = extras.getString("click_src", "");

            clickSourceName = extras.getString("click_src_name", "");

            bundleId = extras.getInt("bundleId", 0);
            sourceType = extras.getInt("sourceType", 0);
            sourceId = extras.getString("sourceId", "");
            // A non-empty url means the content was just uploaded. The share chooser is opened
            // only from onNegative; onPositive does nothing.
            if (!TextUtils.isEmpty(url)) {
                TwoButtonDialog.create(this).showDialog("Upload Successful",
                        "Would you like to share it with your friends?",
                        "Yes", "No", false, new TwoButtonDialog.DialogActionListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {
                                String shareBody = "This might be useful for you: \"" + contentTitle + "\" " + url;
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                sharingIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                            }
                        });
            }

            boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
            bodyTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
            regularTypeface2 = Typeface.createFromAsset(getAssets(), "fonts/roboto_black.ttf");
            regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_bold.ttf");
            labelTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");

            correctColor = ContextCompat.getColor(this, R.color.green);
            wrongColor = ContextCompat.getColor(this, R.color.red);

            initViews();

            // With no numeric id, the page is looked up by guidWithType and the daily-limit check
            // below is skipped entirely. With neither value, only the error layout is shown.
            if (contentId == 0) {
                if (!TextUtils.isEmpty(guidWithType)) {
                    loadContentPage("");
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.something_went_wrong);
                }
                return;
            }

            // Subscribers skip the daily count and open the content directly.
            if (!hasSubscription) {

                docVideoViewedCount = docVideoViewPrefs.getInt("doc_video_viewed", 0);

                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                String todayDate = sdf.format(c.getTime());

                // With no stored date, the default is today, so a first run lands in the same-day
                // branch with a difference of 0.
                String viewDate = docVideoViewPrefs.getString("doc_video_view_date", todayDate);

                try {
                    // Both strings carry only month, day and year, so they parse to midnight and
                    // their difference is a whole number of days. For example, 03/01 to 03/02 is
                    // 86,400,000 ms, which is 1 day.
                    Date dd1 = sdf.parse(viewDate);
                    Date dd2 = sdf.parse(todayDate);

                    long difference = dd2.getTime() - dd1.getTime();

                    long differenceInDays = TimeUnit.MILLISECONDS.toDays(difference);

                    // Without a subscription only 20 documents or videos can be opened per day
                    if (differenceInDays < 1) {
                        // The stored date is rewritten only on an exact same-day match. A stored
                        // date later than today gives a negative difference, which also counts as
                        // under one day but leaves the stored date unchanged.
                        if (difference == 0) {
                            docVideoViewPrefs.edit().putString("doc_video_view_date", todayDate).commit();
                        }
                        // Content opens while fewer than 20 items have been counted. At 20 or
                        // more, the limit card is shown instead and a popup-view event is logged.
                        if (docVideoViewedCount < 20) {
                            observeUserAndContent();
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                            limitLayout.setVisibility(View.VISIBLE);
                            Bundle pMaxCountEven = new Bundle();
                            pMaxCountEven.putString("Activity", TAG);
                            analytics.logEvent("MaxLimit_popup_view", pMaxCountEven);
                            limitMessageLabel.setText(R.string.content_limit_message);
                            limitLabel.setText(R.string.maximum_content_limit_reached);
                            limitCardView.setOnClickListener(this::openContentLimitPopup);
                        }
                    } else {
                        // A new day resets the count in memory only. The stored date moves to
                        // today, but the stored count is not written here.
                        docVideoViewedCount = 0;
                        docVideoViewPrefs.edit().putString("doc_video_view_date", todayDate).commit();
                        observeUserAndContent();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    observeUserAndContent();
                }
            } else {
                observeUserAndContent();
            }
        } catch (InflateException e) {
            // This dialog is reached only when the layout failed to inflate. onNegative opens the
            // WebView store listing if some app can handle it; onPositive closes the activity.
            e.printStackTrace();
            TwoButtonDialog.create(this).showDialog("Error",
                    "This page cannot be displayed. Please download and enable Android System WebView on your phone to access this page.",
                    "Install", "Cancel", false, new TwoButtonDialog.DialogActionListener() {
                        @Override
                        public void onPositive() {
                            finish();
                        }

                        @Override
                        public void onNegative() {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                PackageManager packageManager = getPackageManager();
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                                if (intent.resolveActivity(packageManager) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(ContentPageActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.o(Lifecycle.State.DESTROYED);
        if (chooseTypeDialog != null) {
            chooseTypeDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        LoadingDialog.dismiss();
        PhoneNumberPopup.dismissDialog();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A cache file that is empty or shorter than the expected contentLength is treated as an
        // incomplete download and deleted, so it is not reused later.
        if (cacheFile != null && (cacheFile.length() == 0 || cacheFile.length() < contentLength)) {
            boolean deleted = cacheFile.delete();
            Logger.error(TAG, "File Deleted: " + deleted);
        }
        // The scroll offset is read from scrollView only for type "t". For other types,
        // scrollPosition keeps whatever onStop stored, which for video is the player position.
        if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("t")) {
            scrollPosition = scrollView.getScrollY();
        }

        ContentValues values = new ContentValues();
        // The id is stored as a string, and the row is addressed by appending the same id to the
        // offline content URI.
        values.put("content_id", String.valueOf(contentId));
        values.put("content_scroll_position", scrollPosition);
        values.put("doc_selected_web_text", selectedWebText);
        values.put("doc_deselected_web_text", deselectedWebText);


        Uri uri = Uri.withAppendedPath(ContentContract.ContentPageOffline.CONTENT_URI, String.valueOf(contentId));
        // update returns 0 when no offline row exists for this id; no row is inserted in that
        // case.
        int count = getContentResolver().update(uri, values, null, null);

        if (count != 0) {
            Logger.error(TAG, "Updated " + count + " rows");
        }


        // Pending delayed work is removed so the runnable cannot run against a destroyed activity.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(delayedRunnable);
        }
        try {
            // Releasing the player can throw once it is already torn down; that failure is ignored
            // so onDestroy still reaches super.
            if (youTubePlayer != null) {
                youTubePlayer.release();
            }
        } catch (Exception ignored) {

        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        super.onDestroy();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("onPauseCalled", "onPauseCalled");
        if (webView != null) {
            pauseWebView();
            webView.pauseTimers();
        }
        // The pause time is saved only while a countdown is running and a start time was recorded.
        // The format is 12-hour with AM/PM, e.g. "03/05/2024 02:07:09 PM".
        if (infinityStartMillis != 0 && countDownTimer != null) {
            Date date = new Date(System.currentTimeMillis());
            String dateTime = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(date);
            prefs.edit().putString("infinity_time_date", dateTime).commit();
            countDownTimer.cancel();
        }
        if (youTubePlayer != null) {
            try {
                seekMillis = youTubePlayer.a();
                youTubePlayer.pause();
            } catch (IllegalStateException e) {
                initYouTubePlayer();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this request code is handled. Granted permissions load the file version of the
        // page; a denial falls back to loadContent. Both need pageResponse to be set already.
        if (requestCode == 5475) {
            if (CameraStoragePermissions.allGranted(grantResults)) {
                if (pageResponse != null) {
                    loadContentFile(pageResponse);
                }
            } else {
                if (pageResponse != null) {
                    loadContent(pageResponse);
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The video id and position are restored before the player is released, so a new player
        // can pick them up.
        videoId = savedInstanceState.getString("videoId");
        seekMillis = savedInstanceState.getInt("seekMillis");
        Logger.debug("onConfigOnRestore", "onConfigOnRestore");
        releasePlayer();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            releasePlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (webView != null) {
            webView.resumeTimers();
            resumeWebView();
        }
        startOfferCountdown();
        // The purchase receiver is registered on every resume and unregistered only in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("content_purchased"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            outState.putInt("seekMillis", seekMillis);
            outState.putString("videoId", videoId);
            Logger.debug("onSavedInstance", "onSavedInstance");

        } catch (Exception ignored) {
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.o(Lifecycle.State.STARTED);
        // sessionStartMillis is the start of the visible session; onStop measures the time spent
        // from it.
        sessionStartMillis = System.currentTimeMillis();
        registerRotationObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Time is recorded only while a network connection is available. saveTimeSpent is also
        // skipped while the error layout is showing.
        if (AppUtils.isNetworkConnected(this)) {
            long duration = System.currentTimeMillis() - this.sessionStartMillis;
            if (errorLayout != null && errorLayout.getVisibility() == View.GONE)
                saveTimeSpent(duration);
            SharedPreferences streakCachePref = getSharedPreferences("pref_streak_cache", MODE_PRIVATE);
            long docTime = streakCachePref.getLong("streak_doc_time", 0);
            long vidTime = streakCachePref.getLong("streak_video_time", 0);
            // Milliseconds are turned into seconds and capped at 86400 (one day). For example, a
            // 95,400 ms session gives 95.
            long mils = (duration / 1000);
            if (mils > 86400) {
                mils = 86400;
            }
            Date date = new Date(System.currentTimeMillis());
            String cDate = com.valmerix.constant.AppConstants.underscoreDateFormat.format(date);
            SharedPreferences.Editor editor = streakCachePref.edit();
            String lastDate = streakCachePref.getString("streak_date", cDate);
            long timeSpent = streakCachePref.getLong("streak_duration", 0);
            try {
                Date d1 = com.valmerix.constant.AppConstants.underscoreDateFormat.parse(lastDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(d1.getTime());
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(date.getTime());
                // A same-day check compares day of month, month and year. On a match, this
                // session's seconds are added to the stored daily total.
                if (calendar1.get(Calendar.DATE) == calendar.get(Calendar.DATE) && calendar1.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && calendar1.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    editor.putString("streak_date", lastDate);
                    editor.putLong("streak_duration", timeSpent + mils);
                    if (pageResponse != null) {
                        // Types "v" and "c" add to the video time; every other type adds to the
                        // document time. Nothing is added to either when pageResponse is null.
                        if (pageResponse.getType().equalsIgnoreCase("v") || pageResponse.getType().equalsIgnoreCase("c")) {
                            editor.putLong("streak_video_time", vidTime + mils);
                        } else {
                            editor.putLong("streak_doc_time", docTime + mils);
                        }
                    }
                    editor.commit();
                    AppUtils.updateStreak(this, lastDate, (timeSpent + mils));
                    // Below 600 seconds a reminder is scheduled for the remaining whole minutes.
                    // For example, 300 + 120 = 420 gives (600 - 420) / 60 = 3.
                    if (timeSpent + mils < 600) {
                        AppUtils.scheduleStreakReminder(this, (int) ((600 - (timeSpent + mils)) / 60));
                    } else {
                        // The quotient is the number of full 10-minute blocks: 1500 s is 25 min,
                        // which gives 2. A toast shows only when this differs from the last stored
                        // quotient.
                        long currentQuotient = TimeUnit.SECONDS.toMinutes(timeSpent + mils) / 10;
                        long lastQuotient = streakCachePref.getLong("streak_quotient", 0);
                        if (currentQuotient != lastQuotient) {
                            // A single session of 600 s or more shows its own block count rather
                            // than the daily total.
                            if (mils >= 600) {
                                AppUtils.showStreakToast(this, TimeUnit.SECONDS.toMinutes(mils) / 10);
                            } else {
                                AppUtils.showStreakToast(this, currentQuotient);
                            }
                            streakCachePref.edit().putLong("streak_quotient", currentQuotient).apply();
                        }
                        AppUtils.cancelDemoReminder(this);
                    }
                } else {
                    // On a new day, the previous date is synced first. The totals then restart
                    // from this session alone, and both completion flags are cleared.
                    AppUtils.syncStreakQuietly(this, d1);
                    editor.putString("streak_date", cDate);
                    editor.putLong("streak_duration", mils);
                    if (pageResponse != null) {
                        if (pageResponse.getType().equalsIgnoreCase("v") || pageResponse.getType().equalsIgnoreCase("c")) {
                            editor.putLong("streak_video_time", mils);
                        } else {
                            editor.putLong("streak_doc_time", mils);
                        }
                    }
                    editor.putBoolean("streak_complete_api_call", false);
                    editor.putBoolean("streak_complete_first_open_call", false);
                    editor.commit();
                    AppUtils.updateStreak(this, cDate, mils);
                    if (mils < 600) {
                        AppUtils.scheduleStreakReminder(this, (int) ((600 - mils) / 60));
                    } else {
                        long currentQuotient = TimeUnit.SECONDS.toMinutes(mils) / 10;
                        AppUtils.showStreakToast(this, currentQuotient);
                        streakCachePref.edit().putLong("streak_quotient", currentQuotient).apply();
                        AppUtils.cancelDemoReminder(this);
                    }
                }
                // This runs after either branch and syncs the current date.
                AppUtils.syncStreakQuietly(this, date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppUtils.cancelInitialCourseNotification(this);
        if (youTubePlayer != null) {
            try {
                seekMillis = youTubePlayer.a();
                // The same player position is kept in both seekMillis and scrollPosition, so
                // onDestroy saves it as the page position.
                scrollPosition = seekMillis;
                Logger.debug("scrollPosition3", scrollPosition + "");
            } catch (IllegalStateException e) {
                initYouTubePlayer();
            }
        }
        // The observer registered in onStart is unregistered here, keeping registration paired
        // with the visible lifecycle.
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    protected YouTubePlayer.Provider getYouTubeView() {
        // The cast requires the youTubeVideo view in the layout to implement
        // YouTubePlayer.Provider.
        return (YouTubePlayer.Provider) findViewById(R.id.youTubeVideo);
    }

    private void openFile(File file) {}
}
