/*
 * Shows the daily practice streak screen: today's progress toward a ten-minute goal, minutes for
 * each weekday, learning totals, recommended documents and tests, and a leaderboard. On creation
 * it reads the last saved streak date and duration from shared preferences and looks up the
 * previous day's row in the streak content provider. It then rolls the streak forward, fetching
 * the server's total first when no local total exists, and writes the day's row before uploading
 * it through saveStreak. The section loaders run once that chain settles: after the upload answers
 * with either outcome, or directly when a step fails or the server sends no total. Each loader
 * makes its own request and fills its own section, and fetchStreakStats merges local and server
 * figures in the shared streak fields that updateStatsViews renders.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.TestAdapter2;
import com.valmerix.adapter.NewContentAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.StreakDetailsBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.OtherProfileBasicCountModel;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.StreakLeader;
import com.valmerix.datamodels.StreakStats;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeeklyStreak;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The streak figures live in instance fields so that onCreate, loadLastStreakData, saveStreak and
 * fetchStreakStats can each read and update them in turn. None of them is written to the instance
 * state bundle, so they are rebuilt from storage and the server on every creation.
 */
@SuppressLint("ApplySharedPref")
public class StreakDetailsActivity extends BaseActivity {

    /**
     * Inflated in onCreate and passed to setContentView, so views reached through the binding and
     * views found by id belong to the same hierarchy.
     */
    private StreakDetailsBinding binding;

    /**
     * Supplies the token sent with every request here, and the user id used by loadLearningTime.
     */
    private UserSessionManager session;

    /**
     * Found by id after setContentView, so some of these are the same views that are also reached
     * through the binding (for example the progress text and the remaining-time text), and writes
     * from either path land on one view.
     */
    private TextView streakProgressText, mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText, sundayText, remainingStreakText, totalDocsText, totalTestsText, longestStreakText, totalDaysText, streakCountText, docsLabelText, testsLabelText, timeLeftText;

    /**
     * Holds "streak_date" in dd_MM_yyyy form and "streak_duration" in seconds for the last saved
     * day; this class only reads them.
     */
    private SharedPreferences prefs;

    /**
     * Receives the screen's button, click and section-view events.
     */
    private FirebaseAnalytics analytics;

    /**
     * Set only from the server stats, and only when the server sends a nonzero value; zero hides
     * the documents figure and its label.
     */
    private int docCount;
    /**
     * Set the same way as docCount; zero hides the tests figure and its label.
     */
    private int testCount;
    /**
     * All start at 0. onCreate fills them from the previous day's row and rolls them forward.
     * sumReadTimeFromDb later resets totalLearningDays to the largest local total, and
     * fetchStreakStats raises each one to the server value when that is larger.
     */
    private int totalLearningDays, streakCount, longestStreak;
    private long totalReadMinutes;
    /**
     * Each flag makes its section's view event fire at most once per activity instance.
     */
    private boolean docsViewLogged, testsViewLogged, leaderboardViewLogged;
    /**
     * Both typefaces are loaded in onCreate. updateStatsViews applies them to the streak count and
     * runs only from network callbacks started later, so they are set before it uses them.
     */
    private Typeface regularTypeface;
    private Typeface boldTypeface;

    /**
     * Builds the toolbar, finds the views, registers the refresh and scroll listeners, and
     * highlights today's weekday. It then rolls the stored streak forward for the last saved day,
     * and that step decides when the sections load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = StreakDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        session = new UserSessionManager(this);
        prefs = getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(this);

        TextView title = findViewById(R.id.tvTitle);
        title.setText(R.string.valmerix_streaks);
        ImageView info = findViewById(R.id.ivInfo);
        info.setVisibility(View.VISIBLE);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog shows the streak definition with a single OK button; its callback is
                // empty, so closing it does nothing more.
                CommonDialog.newInstance(StreakDetailsActivity.this).showDialog("Daily Practice Streaks", StreakDetailsActivity.this.getString(R.string.streak_definition),
                        StreakDetailsActivity.this.getString(R.string.okay), false, () -> {
                        });
            }
        });
        ImageView ivBack = findViewById(R.id.ivBackButton);
        ivBack.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before finish, so it is recorded even though the screen
                // closes at once.
                analytics.logEvent("StreakScr_back_btn", null);
                finish();
            }
        });

        remainingStreakText = findViewById(R.id.tvRemainingStreak);
        timeLeftText = findViewById(R.id.tvTimeLeft);
        streakProgressText = findViewById(R.id.tvStreakProgress);
        mondayText = findViewById(R.id.tvStreakMonday);
        tuesdayText = findViewById(R.id.tvStreakTuesday);
        wednesdayText = findViewById(R.id.tvStreakWednesday);
        thursdayText = findViewById(R.id.tvStreakThursday);
        fridayText = findViewById(R.id.tvStreakFriday);
        saturdayText = findViewById(R.id.tvStreakSaturday);
        sundayText = findViewById(R.id.tvStreakSunday);
        totalDocsText = findViewById(R.id.tvTotalDocs);
        totalTestsText = findViewById(R.id.tvTotalTests);
        streakCountText = findViewById(R.id.tvStreakCount);
        totalDaysText = findViewById(R.id.tvTotalDays);
        longestStreakText = findViewById(R.id.tvLongestStreak);

        docsLabelText = findViewById(R.id.tvLabelDocuments);
        testsLabelText = findViewById(R.id.tvLabelTests);
        TextView mondayLabel = findViewById(R.id.tvLabelMonday);
        TextView tuesdayLabel = findViewById(R.id.tvLabelTuesday);
        TextView wednesdayLabel = findViewById(R.id.tvLabelWednesday);
        TextView thursdayLabel = findViewById(R.id.tvLabelThursday);
        TextView fridayLabel = findViewById(R.id.tvLabelFriday);
        TextView saturdayLabel = findViewById(R.id.tvLabelSaturday);
        TextView sundayLabel = findViewById(R.id.tvLabelSunday);

        // The three lists sit inside the NestedScrollView, so their own nested scrolling is turned
        // off and the outer view scrolls the whole page.
        binding.rvRecommendedContent.setNestedScrollingEnabled(false);
        binding.rvRecommendedTests.setNestedScrollingEnabled(false);
        binding.rvStreakLeaderBoard.setNestedScrollingEnabled(false);
        binding.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reruns four loaders but neither loadLearningTime nor the streak roll.
                // Only loadWeeklyStreak calls setRefreshing(false), so the spinner stops when the
                // weekly data answers, even if other sections are still loading.
                loadRecommendations();
                loadWeeklyStreak();
                fetchStreakStats();
                loadLeaderboard();
            }
        });

        // Only today's weekday is read from this calendar, to choose which day column to
        // highlight.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Loaded once here and reused for the weekday highlight and by updateStatsViews.
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf");
        // Highlight the label and value of the current weekday
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so case 1 highlights Sunday
            // and case 7 highlights Saturday.
            case 1:
                sundayLabel.setTypeface(boldTypeface);
                sundayText.setTypeface(boldTypeface);
                sundayText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                sundayLabel.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case 2:
                mondayLabel.setTypeface(boldTypeface);
                mondayText.setTypeface(boldTypeface);
                mondayText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                mondayLabel.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case 3:
                tuesdayLabel.setTypeface(boldTypeface);
                tuesdayText.setTypeface(boldTypeface);
                tuesdayText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                tuesdayLabel.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case 4:
                wednesdayLabel.setTypeface(boldTypeface);
                wednesdayText.setTypeface(boldTypeface);
                wednesdayText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                wednesdayLabel.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case 5:
                thursdayLabel.setTypeface(boldTypeface);
                thursdayText.setTypeface(boldTypeface);
                thursdayText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                thursdayLabel.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case 6:
                fridayLabel.setTypeface(boldTypeface);
                fridayText.setTypeface(boldTypeface);
                fridayText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                fridayLabel.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case 7:
                saturdayLabel.setTypeface(boldTypeface);
                saturdayText.setTypeface(boldTypeface);
                saturdayText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                saturdayLabel.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
        }

        binding.mScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getLocalVisibleRect returns true while any part of the checked view is on
                // screen. The listener fires only on scroll changes, so a section that is visible
                // when the screen opens is not logged until the first scroll.
                Rect scrollBounds = new Rect();
                binding.mScroll.getHitRect(scrollBounds);
                // Log each section's first appearance on screen only once
                if (binding.llRecommendedContent.getLocalVisibleRect(scrollBounds)) {
                    if (!docsViewLogged) {
                        docsViewLogged = true;
                        analytics.logEvent("StreakScr_rec_docs_view", null);
                    }
                }
                if (binding.llRecommendedTests.getLocalVisibleRect(scrollBounds)) {
                    if (!testsViewLogged) {
                        testsViewLogged = true;
                        analytics.logEvent("StreakScr_rec_tests_view", null);
                    }
                }
                if (binding.rvStreakLeaderBoard.getLocalVisibleRect(scrollBounds)) {
                    if (!leaderboardViewLogged) {
                        leaderboardViewLogged = true;
                        analytics.logEvent("StreakScr_leaderboard_view", null);
                    }
                }
            }
        });
        // A missing or malformed saved date makes the parse below throw. The catch block then
        // loads the sections without writing a row or uploading anything.
        String lastSavedStreakDate = prefs.getString("streak_date", "");
        try {
            // The same dd_MM_yyyy form is appended to the provider URI as the key for one day's
            // row.
            SimpleDateFormat format = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH);
            Date date = format.parse(lastSavedStreakDate);
            Calendar lastStreakCal = Calendar.getInstance();
            lastStreakCal.setTimeInMillis(date.getTime());
            // Year and day of year of the saved date, used as the row "_id"; for example, 15
            // February 2027 gives 2027046.
            int today = lastStreakCal.get(Calendar.YEAR) * 1000 + lastStreakCal.get(Calendar.DAY_OF_YEAR);
            // The day before the last saved streak date
            Calendar previousDayCal = (Calendar) lastStreakCal.clone();
            // Subtracting one day rolls over month and year boundaries; for example, 01_03_2027
            // becomes 28_02_2027.
            previousDayCal.add(Calendar.DAY_OF_MONTH, -1);
            String dayKey = format.format(previousDayCal.getTime());
            // Appending the day key to the content URI selects that single day's row.
            Uri uri = StreakContract.DailyStreaks.CONTENT_URI;
            Uri finalUri = Uri.withAppendedPath(uri, dayKey);
            // The getInt indexes below follow this column order: 1 is streak_count, 2 is
            // longest_streak and 3 is total_learning_days, while the date at index 0 is not read.
            String[] projection = {"date",
                    "streak_count",
                    "longest_streak",
                    "total_learning_days"};
            Cursor previousDataCursor = getContentResolver().query(finalUri, projection, null, null, null);
            // When the previous day has no row, all three fields keep their starting value of 0.
            if (previousDataCursor != null && previousDataCursor.moveToFirst()) {
                streakCount = previousDataCursor.getInt(1);
                longestStreak = previousDataCursor.getInt(2);
                totalLearningDays = previousDataCursor.getInt(3);
            }
            // The cursor is closed whether or not it held a row.
            if (previousDataCursor != null) {
                previousDataCursor.close();
            }

            // A zero total means there is no usable local history for the previous day, so the
            // server's total is fetched first and the roll happens in its callback.
            if (totalLearningDays == 0) {
                loadLastStreakData(today, projection, date);
            } else {
                // The duration is in seconds for the saved day, and 0 when nothing is stored.
                long duration = prefs.getLong("streak_duration", 0);
                // A day counts towards the streak after 600 seconds of learning
                if (duration >= 600L) {
                    // The streak continues from the previous day's count. For example, a previous
                    // count of 4 and a day of 700 s give 5 and add one learning day; 300 s resets
                    // the count to 0 and leaves the total unchanged.
                    streakCount++;
                    totalLearningDays++;
                } else {
                    streakCount = 0;
                }
                // The longest streak only ever rises: it takes the new count when the count passes
                // it.
                if (streakCount > longestStreak) {
                    longestStreak = streakCount;
                }
                // The row is keyed by the year-and-day number in "_id" and looked up by its date
                // string. Duration and the rolled figures are stored alongside.
                ContentValues cv = new ContentValues();
                cv.put("_id", today);
                cv.put("date", lastSavedStreakDate);
                cv.put("duration", duration);
                cv.put("streak_count", streakCount);
                cv.put("longest_streak", longestStreak);
                cv.put("total_learning_days", totalLearningDays);

                Uri streakUri = StreakContract.DailyStreaks.CONTENT_URI;
                Uri finaluri = Uri.withAppendedPath(streakUri, lastSavedStreakDate);
                // A query by date decides between inserting and updating. Inserts go to the base
                // URI, updates go to the dated URI, and the cursor is closed on both branches
                // before the write.
                Cursor cur = getContentResolver().query(finaluri, projection, null, null, null);
                if (cur == null || cur.getCount() == 0) {
                    if (cur != null) cur.close();
                    getContentResolver().insert(uri, cv);
                } else {
                    cur.close();
                    getContentResolver().update(finaluri, cv, null, null);
                }
                // The upload carries the rolled figures, and its callbacks then load every
                // section.
                saveStreak(date, duration);
            }
        } catch (Exception e) {
            // Any exception here, whether from a missing or unparsable date or from a provider
            // call, skips the write and the upload and loads all five sections directly.
            e.printStackTrace();
            loadRecommendations();
            loadWeeklyStreak();
            fetchStreakStats();
            loadLeaderboard();
            loadLearningTime();
        }
    }

    /**
     * Shows the server's learning time with an "m" suffix, so "45" becomes "45m". A null response
     * or null time leaves the view as it was, and so does a failure.
     */
    private void loadLearningTime() {
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("userId", session.getUserId()).add("token", session.getToken()).build();
        RestClient.getNewApiInterface().getOtherProfileBasicCounts(params.getMap()).enqueue(new ResponseResolver<OtherProfileBasicCountModel>(this, "GetOtherProfileBasicCounts", params.toString()) {
            @Override
            public void success(OtherProfileBasicCountModel data) {
                if (data == null || data.getLearningTime() == null) return;
                if (data.getLearningTime().equalsIgnoreCase("0"))
                    binding.tvTotalMinutes.setText("0m");
                else binding.tvTotalMinutes.setText(String.format("%sm", data.getLearningTime()));
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Runs when there is no local total for the previous day. The server's total learning days
     * becomes the base, and the same roll as in onCreate is applied on top of it. streakCount and
     * longestStreak keep what onCreate left, usually 0. For example, a server total of "12" and a
     * day of 650 s give 13 days with a count and longest streak of 1.
     */
    private void loadLastStreakData(int today, String[] projection, Date date) {
        CommonParams params = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getLastStreakData(params.getMap()).enqueue(new ResponseResolver<DailyStreakData>(this, "LastStreakdata", params.toString()) {
            @Override
            public void success(DailyStreakData data) {
                String stDate = data.getTotallearningdays();
                // When the server sends no total, nothing is stored or uploaded, and the sections
                // are loaded straight away.
                if (!TextUtils.isEmpty(stDate)) {
                    // The server value replaces the local total completely before the day's
                    // duration is applied.
                    totalLearningDays = Integer.parseInt(stDate);
                    // Preferences are read again here because this callback runs after the request
                    // returns.
                    String lastSavedStreakDate = prefs.getString("streak_date", "");
                    long duration = prefs.getLong("streak_duration", 0);
                    if (duration >= 600L) {
                        streakCount++;
                        totalLearningDays++;
                    } else {
                        streakCount = 0;
                    }
                    if (streakCount > longestStreak) {
                        longestStreak = streakCount;
                    }
                    ContentValues cv = new ContentValues();
                    cv.put("_id", today);
                    cv.put("date", lastSavedStreakDate);
                    cv.put("duration", duration);
                    cv.put("streak_count", streakCount);
                    cv.put("longest_streak", longestStreak);
                    cv.put("total_learning_days", totalLearningDays);

                    Uri streakUri = StreakContract.DailyStreaks.CONTENT_URI;
                    Uri finaluri = Uri.withAppendedPath(streakUri, lastSavedStreakDate);
                    Cursor cur = getContentResolver().query(finaluri, projection, null, null, null);
                    if (cur == null || cur.getCount() == 0) {
                        if (cur != null) cur.close();
                        // New rows go to the base content URI; existing rows are updated through
                        // the dated URI, as in onCreate.
                        getContentResolver().insert(streakUri, cv);
                    } else {
                        cur.close();
                        getContentResolver().update(finaluri, cv, null, null);
                    }
                    // As in onCreate, the upload's callbacks then load the sections.
                    saveStreak(date, duration);
                } else {
                    // With no server total, the day is neither stored nor uploaded, and the
                    // sections load straight away.
                    loadRecommendations();
                    loadWeeklyStreak();
                    fetchStreakStats();
                    loadLeaderboard();
                    loadLearningTime();
                }
            }

            @Override
            public void failure(APIError error) {
                // On failure the day is not stored either; the screen still loads its sections.
                loadRecommendations();
                loadWeeklyStreak();
                fetchStreakStats();
                loadLeaderboard();
                loadLearningTime();
            }
        });
    }

    /**
     * Local totals are recomputed first, so the merge starts from the provider's values. Each
     * server figure replaces the local one only when larger, and empty or "0" server values are
     * ignored. For example, a local total of 13 days with a server "15" gives 15, while a server
     * "10" keeps 13. The views are refreshed on both outcomes, so a failure still shows the local
     * figures.
     */
    private void fetchStreakStats() {
        sumReadTimeFromDb();
        CommonParams params = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getLearningStats(params.getMap()).enqueue(new ResponseResolver<StreakStats>(this, "GetStreakdata", params.toString()) {
            @Override
            public void failure(APIError error) {
                updateStatsViews();
            }

            @Override
            public void success(StreakStats data) {
                if(!TextUtils.isEmpty(data.getTotalReadTime()) && !data.getTotalReadTime().equalsIgnoreCase("0")) {
                    // The server time is divided by 60 into whole minutes for comparison with the
                    // local minute total; for example, "185" becomes 3.
                    long readTime = Long.parseLong(data.getTotalReadTime()) / 60;
                    if (readTime > totalReadMinutes)
                        totalReadMinutes = readTime;
                }
                if(!TextUtils.isEmpty(data.getLongestStreakCount()) && !data.getLongestStreakCount().equalsIgnoreCase("0")) {
                    int longestStreakCount = Integer.parseInt(data.getLongestStreakCount());
                    if (longestStreakCount > longestStreak) {
                        longestStreak = longestStreakCount;
                        // The text is set here at once and set again by updateStatsViews below
                        // from the merged field.
                        longestStreakText.setText(data.getLongestStreakCount());
                    }
                }
                if(!TextUtils.isEmpty(data.getTotalLearningDays()) && !data.getTotalLearningDays().equalsIgnoreCase("0")) {
                    int totalDays = Integer.parseInt(data.getTotalLearningDays());
                    if (totalDays > totalLearningDays)
                        totalLearningDays = totalDays;
                }
                if(!TextUtils.isEmpty(data.getDocCount()) && !data.getDocCount().equalsIgnoreCase("0")) {
                    // Document and test counts are not merged: a nonzero server value replaces the
                    // field, otherwise the previous value stays.
                    docCount = Integer.parseInt(data.getDocCount());
                }
                if(!TextUtils.isEmpty(data.getTestCount()) && !data.getTestCount().equalsIgnoreCase("0")) {
                    testCount = Integer.parseInt(data.getTestCount());
                }
                if(!TextUtils.isEmpty(data.getStreakCount()) && !data.getStreakCount().equalsIgnoreCase("0")) {
                    // The server streak count is kept only when it is larger than the count rolled
                    // locally.
                    int apiStreakCount = Integer.parseInt(data.getStreakCount());
                    if (apiStreakCount > streakCount)
                        streakCount = apiStreakCount;
                }
                updateStatsViews();
            }
        });
    }

    /**
     * Failure hides both recommendation sections. On success each section is shown only when its
     * list is non-empty, and a fresh adapter is set on every call, so a refresh replaces the
     * previous list.
     */
    private void loadRecommendations() {
        CommonParams params = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getRecommendations(params.getMap()).enqueue(new ResponseResolver<Recommendation>(this, "Recommendations", params.toString()) {
            @Override
            public void failure(APIError error) {
                binding.llRecommendedContent.setVisibility(View.GONE);
                binding.llRecommendedTests.setVisibility(View.GONE);
            }

            @Override
            public void success(Recommendation data) {
                if (data.getContent() == null || data.getContent().size() == 0) {
                    binding.llRecommendedContent.setVisibility(View.GONE);
                } else {
                    binding.llRecommendedContent.setVisibility(View.VISIBLE);
                    LinearLayoutManager manager = new LinearLayoutManager(StreakDetailsActivity.this);
                    binding.rvRecommendedContent.setLayoutManager(manager);
                    binding.rvRecommendedContent.setAdapter(new NewContentAdapter(StreakDetailsActivity.this, data.getContent(), false, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            analytics.logEvent("StreakScr_rec_docs_click", null);
                            // The position indexes the same list that was passed to the adapter,
                            // so the clicked item is the one shown in that row.
                            Content item = data.getContent().get(position);
                            Intent cpIntent = new Intent(StreakDetailsActivity.this, ContentPageActivity.class);
                            Bundle bun = new Bundle();
                            // The content id, its type and the click source are passed to
                            // ContentPageActivity as extras.
                            bun.putLong("conId", item.getConId());
                            bun.putString("contentType", item.getType());
                            bun.putString("click_src", "Streak Details");
                            bun.putString("click_src_name", "ExampleApp Streaks");
                            cpIntent.putExtras(bun);
                            startActivity(cpIntent);
                            AppUtils.logContentClick(StreakDetailsActivity.this,
                                    StreakDetailsActivity.class.getSimpleName(),
                                    item.getType());
                        }
                    }));
                }

                if (data.getTest() == null || data.getTest().size() == 0) {
                    binding.llRecommendedTests.setVisibility(View.GONE);
                } else {
                    binding.llRecommendedTests.setVisibility(View.VISIBLE);
                    LinearLayoutManager manager = new LinearLayoutManager(StreakDetailsActivity.this);
                    binding.rvRecommendedTests.setLayoutManager(manager);
                    binding.rvRecommendedTests.setAdapter(new TestAdapter2(StreakDetailsActivity.this, data.getTest(), false, false, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            analytics.logEvent("StreakScr_rec_tests_click", null);
                            Test test = data.getTest().get(position);
                            // Opens the test's instructions screen with the test id and course id
                            // from the clicked row.
                            IntentNavigator.openTestInstructions(StreakDetailsActivity.this, test.getId(), "", test.getCourseId());
                        }
                    }));
                }
            }
        });
    }

    /**
     * An empty or null leaderboard hides its card; a failure leaves the card as it was. The layout
     * manager is set before the adapter, and the card is shown only after both are in place.
     */
    private void loadLeaderboard() {
        CommonParams params = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getStreakLeaderBoard(params.getMap()).enqueue(new ResponseResolver<ArrayList<StreakLeader>>(this, "StreakLeaderBoard", params.toString()) {
            @Override
            public void success(ArrayList<StreakLeader> data) {
                if (data == null || data.size() == 0) {
                    binding.cvStreakLeaderBoard.setVisibility(View.GONE);
                } else {
                    binding.rvStreakLeaderBoard.setLayoutManager(new LinearLayoutManager(StreakDetailsActivity.this));
                    StreakLeaderAdapter adapter = new StreakLeaderAdapter(data);
                    binding.rvStreakLeaderBoard.setAdapter(adapter);
                    binding.cvStreakLeaderBoard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Both outcomes stop the refresh spinner, and a failure falls back to the durations stored on
     * the device. On success each returned day is merged with the local row for that date, and an
     * empty or null list leaves the week view unchanged.
     */
    private void loadWeeklyStreak() {
        CommonParams params = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getWeeklyStreakData(params.getMap()).enqueue(new ResponseResolver<ArrayList<WeeklyStreak>>(this, "WeeklyStreakData", params.toString()) {
            @Override
            public void failure(APIError error) {
                binding.mSwipeRefreshLayout.setRefreshing(false);
                loadWeekFromCache();
            }

            @Override
            public void success(ArrayList<WeeklyStreak> data) {
                binding.mSwipeRefreshLayout.setRefreshing(false);
                if (data == null || data.size() == 0) return;
                int progress = 0;
                for (WeeklyStreak streak : data) {
                    try {
                        String stDate = streak.getDate();
                        // The server date is parsed and reformatted into the underscore key used
                        // for provider rows, so both sources describe the same day.
                        Date date = AppConstants.isoDateFormat.parse(stDate);
                        String dayKey = AppConstants.underscoreDateFormat.format(date);
                        Uri uri = StreakContract.DailyStreaks.CONTENT_URI;
                        Uri finalUri = Uri.withAppendedPath(uri, dayKey);
                        String[] projection = {"duration"};
                        // A day with no local row counts as 0 seconds locally.
                        Cursor dbCursor = getContentResolver().query(finalUri, projection, null, null, null);
                        long dbReadTime = 0;
                        if (dbCursor != null && dbCursor.moveToFirst()) {
                            dbReadTime = dbCursor.getLong(0);
                        }
                        if (dbCursor != null) {
                            dbCursor.close();
                        }
                        // Use whichever of the local and server read times is larger
                        int readTime = Integer.parseInt(streak.getReadTime());
                        if (dbReadTime < readTime)
                            dbReadTime = readTime;
                        // Progress is the percentage of 600 seconds, capped at 100; for example,
                        // 240 s gives 40 and 900 s gives 100.
                        int currentProgress = (int) (dbReadTime / 6);
                        if (currentProgress < 100)
                            progress = currentProgress;
                        else progress = 100;

                        // Minutes are rounded down and padded to two digits, so 4 becomes "04" and
                        // 12 stays "12".
                        int minutes = (int) dbReadTime / 60;
                        String textMinutes;
                        if (minutes < 10)
                            textMinutes = "0" + minutes;
                        else textMinutes = String.valueOf(minutes);

                        Calendar today = Calendar.getInstance();
                        today.setTimeInMillis(System.currentTimeMillis());

                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(date.getTime());

                        // Day, month and year must all match, so only the entry for today updates
                        // the large progress area; other entries fill only their weekday column.
                        if (today.get(Calendar.DATE) == cal.get(Calendar.DATE) && today.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                            binding.tvStreakProgress.setText(textMinutes);
                            if (progress >= 100) {
                                binding.pbStreakProgress.setProgress(100);
                                binding.tvRemainingStreak.setVisibility(View.VISIBLE);
                                binding.tvRemainingStreak.setText(R.string.streak_completed);
                                binding.tvTimeLeft.setVisibility(View.GONE);
                            } else {
                                binding.pbStreakProgress.setProgress(progress);
                                // Minutes left here use the merged read time. The 10-minute target
                                // is clamped at 0; for example, 4 minutes read leaves 6.
                                int readtime = (int) dbReadTime / 60;
                                int timeLeft;
                                // Progress is below 100 in this branch, so the merged time is
                                // under ten minutes and the remainder is at least one minute; for
                                // example, 9 minutes read leaves 1.
                                if (readtime <= 10) {
                                    timeLeft = 10 - readtime;
                                } else {
                                    timeLeft = 0;
                                }
                                binding.tvTimeLeft.setVisibility(View.VISIBLE);
                                // With nothing read yet, only the time-left line is shown.
                                if (readtime == 0){
                                    binding.tvRemainingStreak.setVisibility(View.GONE);
                                } else {
                                    binding.tvRemainingStreak.setVisibility(View.VISIBLE);
                                }
                                // Exactly one minute takes the singular form, so 1 gives "1 min
                                // completed" and 3 gives "3 mins completed".
                                if (readtime == 1)
                                binding.tvRemainingStreak.setText(readtime +" min completed");
                                else binding.tvRemainingStreak.setText(readtime +" mins completed");
                                if (timeLeft == 1)
                                    binding.tvTimeLeft.setText(timeLeft +" min Left");
                                else binding.tvTimeLeft.setText(timeLeft +" mins Left");
                            }
                        }
                        // The date's weekday picks the column. "00" and "01" take "min" and every
                        // other value takes "mins".
                        switch (cal.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.SUNDAY:
                                if (textMinutes.equals("00") || textMinutes.equals("01"))
                                    sundayText.setText(textMinutes + "\nmin");
                                else sundayText.setText(textMinutes + "\nmins");
                                break;
                            case Calendar.MONDAY:
                                if (textMinutes.equals("00") || textMinutes.equals("01"))
                                    mondayText.setText(textMinutes + "\nmin");
                                else mondayText.setText(textMinutes + "\nmins");
                                break;
                            case Calendar.TUESDAY:
                                if (textMinutes.equals("00") || textMinutes.equals("01"))
                                    tuesdayText.setText(textMinutes + "\nmin");
                                else tuesdayText.setText(textMinutes + "\nmins");
                                break;
                            case Calendar.WEDNESDAY:
                                if (textMinutes.equals("00") || textMinutes.equals("01"))
                                    wednesdayText.setText(textMinutes + "\nmin");
                                else wednesdayText.setText(textMinutes + "\nmins");
                                break;
                            case Calendar.THURSDAY:
                                if (textMinutes.equals("00") || textMinutes.equals("01"))
                                    thursdayText.setText(textMinutes + "\nmin");
                                else thursdayText.setText(textMinutes + "\nmins");
                                break;
                            case Calendar.FRIDAY:
                                if (textMinutes.equals("00") || textMinutes.equals("01"))
                                    fridayText.setText(textMinutes + "\nmin");
                                else fridayText.setText(textMinutes + "\nmins");
                                break;
                            case Calendar.SATURDAY:
                                if (textMinutes.equals("00") || textMinutes.equals("01"))
                                    saturdayText.setText(textMinutes + "\nmin");
                                else saturdayText.setText(textMinutes + "\nmins");
                                break;
                        }
                    } catch (Exception e) {
                        // An error on one entry, such as an unparsable date or read time, skips
                        // only that day; the loop continues with the rest.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uploads the saved day's date, duration, streak count and total learning days as they stand
     * after the roll. Both outcomes run the five loaders through runOnUiThread, so the stats and
     * weekly requests go out only after the server has answered the upload.
     */
    private void saveStreak(Date date, long duration) {
        // The date is reformatted into the ISO form for the server, and the figures are taken from
        // the fields at call time.
        CommonParams params = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", "YOUR_API_KEY").add("date", AppConstants.isoDateFormat.format(date)).add("readtime", duration).add("streakcount", streakCount).add("totaldays", totalLearningDays).build();
        RestClient.getNewApiInterface().saveStreakData(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "SaveStreakData", params.toString()) {
            @Override
            public void success(StatusMessage data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadRecommendations();
                        loadWeeklyStreak();
                        fetchStreakStats();
                        loadLeaderboard();
                        loadLearningTime();
                    }
                });
            }

            @Override
            public void failure(APIError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadRecommendations();
                        loadWeeklyStreak();
                        fetchStreakStats();
                        loadLeaderboard();
                        loadLearningTime();
                    }
                });
            }
        });
    }

    /**
     * Sums all local durations into whole minutes, rounding each row down separately; for example,
     * 59 s + 61 s gives 0 + 1 = 1. It also sets totalLearningDays to the largest total stored
     * locally, which fetchStreakStats then compares with the server figure.
     */
    private void sumReadTimeFromDb() {
        String[] projection = {"duration", "total_learning_days"};
        Uri streakUri = StreakContract.DailyStreaks.CONTENT_URI;
        // Both totals are reset first because fetchStreakStats calls this on every refresh;
        // without the reset the minutes would grow with each call.
        totalReadMinutes = 0;
        totalLearningDays = 0;
        // The base URI without a date returns every stored row. A null cursor leaves both totals
        // at 0.
        Cursor cursor = getContentResolver().query(streakUri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long readTime = cursor.getLong(0);
                totalReadMinutes += readTime / 60;
                totalLearningDays = Math.max(totalLearningDays, cursor.getInt(1));
            }
            cursor.close();
        }
    }

    /**
     * Renders the shared streak fields. Each nonzero figure among documents, tests, total days and
     * longest streak counts toward visibleStats, and the stats card is hidden when all four are
     * zero. The current streak count is styled separately and does not affect the card.
     */
    private void updateStatsViews() {
        int visibleStats = 0;

        if (docCount != 0) {
            visibleStats++;
            totalDocsText.setText(String.valueOf(docCount));
            totalDocsText.setVisibility(View.VISIBLE);
            docsLabelText.setVisibility(View.VISIBLE);
        } else {
            // A zero count hides both the value and its label; the text is still reset to "0".
            totalDocsText.setVisibility(View.GONE);
            totalDocsText.setText("0");
            docsLabelText.setVisibility(View.GONE);
        }

        if (testCount != 0) {
            visibleStats++;
            totalTestsText.setText(String.valueOf(testCount));
            totalTestsText.setVisibility(View.VISIBLE);
            testsLabelText.setVisibility(View.VISIBLE);
        } else {
            totalTestsText.setText("0");
            totalTestsText.setVisibility(View.GONE);
            testsLabelText.setVisibility(View.GONE);
        }

        // Unlike documents and tests, a zero total only sets the text to "0"; a view made visible
        // by an earlier call stays visible.
        if (totalLearningDays != 0) {
            visibleStats++;
            totalDaysText.setText(String.valueOf(totalLearningDays));
            totalDaysText.setVisibility(View.VISIBLE);
        } else totalDaysText.setText("0");

        if (longestStreak != 0) {
            visibleStats++;
            longestStreakText.setText(String.valueOf(longestStreak));
            longestStreakText.setVisibility(View.VISIBLE);
        } else longestStreakText.setText("0");

        // For example, zero documents and tests with 5 total days leave one visible figure, so the
        // card is shown.
        if (visibleStats == 0)
            binding.cvLearningStats.setVisibility(View.GONE);
        else binding.cvLearningStats.setVisibility(View.VISIBLE);

        // A nonzero streak is bold in the dark color with the red flame, and 1 gives "1 day" while
        // 5 gives "5 days". Zero hides the view and restores the regular font, default color and
        // gray flame.
        if (streakCount != 0) {
            streakCountText.setVisibility(View.VISIBLE);
            streakCountText.setTypeface(boldTypeface);
            streakCountText.setTextColor(ContextCompat.getColor(StreakDetailsActivity.this, R.color.almost_black));
            if (streakCount == 1)
                streakCountText.setText(streakCount + " day");
            else
                streakCountText.setText(streakCount + " days");
            streakCountText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flame_red_24dp, 0, 0, 0);
        } else {
            streakCountText.setVisibility(View.GONE);
            streakCountText.setTypeface(regularTypeface);
            streakCountText.setTextColor(ContextCompat.getColor(StreakDetailsActivity.this, R.color.default_textview));
            streakCountText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flame_gray_24dp, 0, 0, 0);
        }
    }

    // Fills the week view from locally stored durations, from Sunday up to today
    private void loadWeekFromCache() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // With Sunday as the first day, setting DAY_OF_WEEK from 1 up to today stays within the
        // current week; on a Wednesday (day 4) the loop visits this week's Sunday through
        // Wednesday.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = 1; i <= day; i++) {
            // i matches the Calendar weekday constants from 1 for Sunday to 7 for Saturday, so the
            // switch below can use i directly.
            calendar.set(Calendar.DAY_OF_WEEK, i);
            Date date = new Date(calendar.getTimeInMillis());
            String dayKey = AppConstants.underscoreDateFormat.format(date);
            Uri uri = StreakContract.DailyStreaks.CONTENT_URI;
            Uri finalUri = Uri.withAppendedPath(uri, dayKey);
            String[] projection = {"duration"};
            Cursor dbCursor = getContentResolver().query(finalUri, projection, null, null, null);
            // Days with no stored row leave their column text untouched.
            if (dbCursor != null && dbCursor.moveToFirst()) {
                long minStreakDuration = dbCursor.getLong(0);
                // As in the server path, the percentage is seconds divided by 6, capped at 100.
                int percent = (int) (minStreakDuration / 6);
                if (percent < 100)
                    percent = percent;
                else percent = 100;
                int minutes = (int) minStreakDuration / 60;
                String textMinutes;
                if (minutes < 10)
                    textMinutes = "0" + minutes;
                else textMinutes = String.valueOf(minutes);
                // The last pass of the loop is today, which also updates the large progress area.
                if (i == day) {
                    streakProgressText.setText(textMinutes);
                    if (percent >= 100) {
                        binding.pbStreakProgress.setProgress(100);
                        remainingStreakText.setVisibility(View.VISIBLE);
                        remainingStreakText.setText(R.string.streak_completed);
                        timeLeftText.setVisibility(View.GONE);
                    } else {
                        binding.pbStreakProgress.setProgress(percent);
                        // The minutes left are rounded down; for example, 250 s gives (600 - 250)
                        // / 60 = 5. Unlike the server path, this path always hides the
                        // completed-minutes text.
                        int timeLeft = (int) (600L - minStreakDuration) / 60;
                        remainingStreakText.setVisibility(View.GONE);
                        timeLeftText.setVisibility(View.VISIBLE);
                        timeLeftText.setText(timeLeft + " minutes left");
                    }
                }
                // "00" and "01" take "min" and every other value takes "mins", as in
                // loadWeeklyStreak.
                switch (i) {
                    case Calendar.SUNDAY:
                        if (textMinutes.equals("00") || textMinutes.equals("01"))
                            sundayText.setText(textMinutes + "\nmin");
                        else sundayText.setText(textMinutes + "\nmins");
                        break;
                    case Calendar.MONDAY:
                        if (textMinutes.equals("00") || textMinutes.equals("01"))
                            mondayText.setText(textMinutes + "\nmin");
                        else mondayText.setText(textMinutes + "\nmins");
                        break;
                    case Calendar.TUESDAY:
                        if (textMinutes.equals("00") || textMinutes.equals("01"))
                            tuesdayText.setText(textMinutes + "\nmin");
                        else tuesdayText.setText(textMinutes + "\nmins");
                        break;
                    case Calendar.WEDNESDAY:
                        if (textMinutes.equals("00") || textMinutes.equals("01"))
                            wednesdayText.setText(textMinutes + "\nmin");
                        else wednesdayText.setText(textMinutes + "\nmins");
                        break;
                    case Calendar.THURSDAY:
                        if (textMinutes.equals("00") || textMinutes.equals("01"))
                            thursdayText.setText(textMinutes + "\nmin");
                        else thursdayText.setText(textMinutes + "\nmins");
                        break;
                    case Calendar.FRIDAY:
                        if (textMinutes.equals("00") || textMinutes.equals("01"))
                            fridayText.setText(textMinutes + "\nmin");
                        else fridayText.setText(textMinutes + "\nmins");
                        break;
                    case Calendar.SATURDAY:
                        if (textMinutes.equals("00") || textMinutes.equals("01"))
                            saturdayText.setText(textMinutes + "\nmin");
                        else saturdayText.setText(textMinutes + "\nmins");
                        break;
                }
                // The cursor is closed on both branches, whether or not a row was found.
                dbCursor.close();
            } else if (dbCursor != null) {
                dbCursor.close();
            }
        }
    }

    /**
     * As an inner class, the adapter uses the activity's analytics and passes the activity to
     * IntentNavigator. It holds the list it was given and shows each row's rank as its position in
     * that list.
     */
    private class StreakLeaderAdapter extends RecyclerView.Adapter<StreakLeaderAdapter.LeaderViewHolder> {
        private final ArrayList<StreakLeader> leaders;

        class LeaderViewHolder extends RecyclerView.ViewHolder {
            private final ImageView userImageView;
            private final TextView userNameText, totalMinutesText, streakCountText, rankText;
            private final RelativeLayout mainLayout;

            LeaderViewHolder(View v) {
                super(v);
                userImageView = v.findViewById(R.id.ivUserImage);
                userNameText = v.findViewById(R.id.tvUserName);
                totalMinutesText = v.findViewById(R.id.tvTotalMinutes);
                streakCountText = v.findViewById(R.id.tvStreakCount);
                rankText = v.findViewById(R.id.tvRank);
                mainLayout = v.findViewById(R.id.rlMainLayout);
            }
        }

        private StreakLeaderAdapter(ArrayList<StreakLeader> leaders) {
            this.leaders = leaders;
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return leaders == null ? 0 : leaders.size();
        }

        @Override
        public LeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with its parent for layout parameters but is not attached, so
            // the RecyclerView adds it itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_streak_leaderboard, parent, false);
            return new LeaderViewHolder(v);
        }

        @Override
        public void onBindViewHolder(LeaderViewHolder holder, final int position) {
            final StreakLeader leader = leaders.get(position);

            // The rank follows list order, so the first leader shows "1", relying on the order the
            // server sends.
            holder.rankText.setText(String.valueOf(position + 1));
            // Spaces in the image address become "+" before loading. The placeholder shows until
            // the image arrives, and the image is scaled to fill the view.
            Picasso.get().load(leader.getUserImage().replace(" ", "+")).fit().centerCrop().placeholder(R.mipmap.user_icon_placeholder).into(holder.userImageView);
            holder.userNameText.setText(leader.getUserName());
            holder.totalMinutesText.setText(leader.getStreakReadAllMinutes());

            // Only exactly "1" takes the singular form, so "1" gives "1 day" and "7" gives "7
            // days".
            if (TextUtils.isEmpty(leader.getStreakCount()) || !leader.getStreakCount().equals("1"))
                holder.streakCountText.setText(String.format("%s days", leader.getStreakCount()));
            else holder.streakCountText.setText(String.format("%s day", leader.getStreakCount()));

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a user id do nothing when clicked, and the click event is
                    // logged only when a profile actually opens.
                    if (!TextUtils.isEmpty(leader.getUserId())) {
                        analytics.logEvent("StreakScr_leaderboard_click", null);
                        IntentNavigator.openProfile(StreakDetailsActivity.this, leader.getUserId());
                    }
                }
            });
        }
    }
}
