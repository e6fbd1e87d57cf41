/*
 * Confirms enrollment in one category: the screen shows the chosen category, and Proceed calls the
 * enroll API while a placeholder steps through status messages on timers. onCreate also schedules
 * an AutoEnrollReceiver broadcast three minutes out, carrying the category and token. A successful
 * enroll cancels that alarm and a notification alarm, starts TokenLoginTask, deletes cached
 * enrolled courses and restarts the app at HomeActivity. A failed call is retried once
 * automatically, after which a dialog is shown, and both outcomes remove the pending status
 * runnables.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.asynctask.TokenLoginTask;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.AutoEnrollReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class JoinNewCourseActivity2  extends BaseActivity{
    private FirebaseAnalytics analytics;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    private LinearLayout noInternetLayout;
    private boolean fromLeaveActivity;
    private SharedPreferences prefs;
    /**
     * Deep link stored in preferences under clicked_link; it is opened after enrollment succeeds
     * and then removed.
     */
    private String clickedLink;
    private String categoryId, categoryName;
    private UserSessionManager sessionManager;
    /**
     * retryHandler runs the status chain and the post-success delay, while timeoutHandler runs
     * only timeoutRunnable.
     */
    private Handler retryHandler, timeoutHandler;
    private Runnable statusOneRunnable, statusTwoRunnable, statusThreeRunnable, timeoutRunnable;
    /**
     * Is 1 before the first failure, is raised to 2 when the automatic retry starts, and is reset
     * to 1 by the dialog's onNegative.
     */
    private int retryCount = 1;

    @Override
    public void onBackPressed() {
        analytics.logEvent("ChooseCatLast_exit", null);
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = new UserSessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);

        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_join_new_course2);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        clickedLink = prefs.getString("clicked_link", "");

        retryHandler = new Handler();
        timeoutHandler = new Handler();

        // The three status runnables form a chain: startEnrollment posts the first after 2000 ms
        // and each posts the next 2000 ms later, so the text changes about 2, 4 and 6 seconds
        // after the call starts.
        statusOneRunnable = new Runnable() {
            @Override
            public void run() {
                placeholderText.setText("Setting up account...");
                retryHandler.postDelayed(statusTwoRunnable, 2000);
            }
        };

        statusTwoRunnable = new Runnable() {
            @Override
            public void run() {
                placeholderText.setText("Creating Your Profile..");
                retryHandler.postDelayed(statusThreeRunnable, 2000);
            }
        };

        statusThreeRunnable = new Runnable() {
            @Override
            public void run() {
                placeholderText.setText("Adding your Courses.");
            }
        };

        // Posted separately at 12000 ms, after the last status text, to say the call is slow; it
        // only changes the text and does not cancel the request.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                placeholderText.setText("Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };


        // initialise views
        ImageView backButton = (ImageView) findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("ChooseCatLast_back_btn", null);
                finish();
            }
        });

        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        noInternetLayout = findViewById(R.id.llNoInternet);
        findViewById(R.id.tvTryAgain).setOnClickListener(this::onRetryClicked);

        ((TextView) findViewById(R.id.tvTitle)).setVisibility(View.GONE);

        // getExtras() is used without a null check, so this screen must be started with an extras
        // bundle; missing catId and catName fall back to empty strings.
        categoryId = getIntent().getExtras().getString("catId", "");
        categoryName = getIntent().getExtras().getString("catName", "");
        fromLeaveActivity = getIntent().getExtras().getBoolean("isFromLeaveActivity", false);
        String mainCatName = getIntent().getExtras().getString("mainCatName", "");

        ((TextView) findViewById(R.id.tvCategory)).setText(categoryName);

        ImageView categoryImage = findViewById(R.id.ivCategoryImage);
        // The image is picked by a case-insensitive match on the parent category name; an unknown
        // name hides the image, while an empty name shows the class 1 to 12 image.
        if (!TextUtils.isEmpty(mainCatName)) {
            if (mainCatName.equalsIgnoreCase("Entrance Exams")) {
                categoryImage.setImageResource(R.drawable.ic_all_exams);
            } else if (mainCatName.equalsIgnoreCase("Class 5 - Class 12") || mainCatName.equalsIgnoreCase("Class 1 - Class 12")) {
                categoryImage.setImageResource(R.drawable.ic_1to12_without_text);
            } else if (mainCatName.equalsIgnoreCase("Graduation")) {
                categoryImage.setImageResource(R.drawable.ic_graduation_48dp);
            } else if (mainCatName.equalsIgnoreCase("Finance and Business")) {
                categoryImage.setImageResource(R.drawable.ic_finance_48dp);
            } else if (mainCatName.equalsIgnoreCase("Foreign Languages")) {
                categoryImage.setImageResource(R.drawable.ic_foreign_languages_48dp);
            } else if (mainCatName.equalsIgnoreCase("Programming")) {
                categoryImage.setImageResource(R.drawable.ic_programming_48dp);
            } else if (mainCatName.equalsIgnoreCase("Skill Development")) {
                categoryImage.setImageResource(R.drawable.ic_skill_development_48dp);
            } else if (mainCatName.equalsIgnoreCase("Learn Other Topics")) {
                categoryImage.setImageResource(R.drawable.ic_miscellaneous_70dp);
            } else {
                categoryImage.setVisibility(View.GONE);
            }
        } else {
            categoryImage.setVisibility(View.VISIBLE);
            categoryImage.setImageResource(R.drawable.ic_1to12_without_text);
        }

        TextView tvEnrollStatement = findViewById(R.id.tvEnrollStatement);
        tvEnrollStatement.setText(String.format("You have selected %s\n\nClick on the 'Proceed' button below to confirm", categoryName));

        CardView cvEnroll = findViewById(R.id.cvProceed);
        cvEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("CatName", categoryName);

                analytics.logEvent("ChooseCatLast_proceed_btn", bundle);

                // The same bundle, holding only CatName, is sent to both Firebase and the Facebook
                // app events logger.
                AppEventsLogger logger = AppEventsLogger.newLogger(JoinNewCourseActivity2.this);
                logger.logEvent("Category Selected", bundle);

                // hit the api
                startEnrollment("Setting up your courses...");
            }
        });


        // set alarm for 3 mins
        Intent alarmIntent = new Intent(this, AutoEnrollReceiver.class);
        alarmIntent.putExtra("catName", categoryName);
        alarmIntent.putExtra("catId", categoryId);
        alarmIntent.putExtra("token", sessionManager.getToken());
        PendingIntent pendingIntent;
        try
        {
            // Request code 786 with FLAG_UPDATE_CURRENT makes repeated visits reuse one
            // PendingIntent and refresh its extras, and the cancel before setExact drops any
            // earlier schedule so only one auto-enroll alarm is pending.
            pendingIntent = PendingIntent.getBroadcast(this, 786,
                    alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmMgr != null) {
                alarmMgr.cancel(pendingIntent);
                // 180000 ms is three minutes from now, and RTC_WAKEUP fires even while the device
                // sleeps.
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 180000L, pendingIntent);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Shows the placeholder with msg and a spinning wheel, starts the status and timeout timers,
     * and sends the enroll request with the token, key and category id. Every call restarts the
     * timers, which is why both callbacks remove them first.
     */
    private void startEnrollment(String msg) {
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(msg);
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        CommonParams params = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", categoryId)
                .build();
        // Posted before the request is enqueued so the status texts advance while the call is
        // outstanding.
        retryHandler.postDelayed(statusOneRunnable, 2000);
        timeoutHandler.postDelayed(timeoutRunnable, 12000);
        // call api
        RestClient.getNewApiInterface().enrollCategoryCourses(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, "Enroll_CategoryCourses", params.toString()) {

                    @Override
                    public void success(StatusMessage statusMessage) {

                        // Cancel the AutoEnroll receiver before proceeding
                        Intent stopIntent = new Intent(JoinNewCourseActivity2.this, AutoEnrollReceiver.class);
                        // The cancel matches only a PendingIntent equal to the scheduled one, with
                        // the same receiver class and request code 786; extras take no part in
                        // that match, so this bare Intent is enough.
                        PendingIntent alarmIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 786, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        if (alarmManager != null) {
                            alarmManager.cancel(alarmIntent);
                        }

                        // Cancel the Notification Alarm
                        stopIntent = new Intent(JoinNewCourseActivity2.this, MyNotificationPublisher.class);
                        // A second pending broadcast, to MyNotificationPublisher under request
                        // code 687, is cancelled the same way.
                        alarmIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 687, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        if (alarmManager != null) {
                            alarmManager.cancel(alarmIntent);
                        }

                        // Remove any callbacks from handler
                        retryHandler.removeCallbacks(statusOneRunnable);
                        retryHandler.removeCallbacks(statusTwoRunnable);
                        retryHandler.removeCallbacks(statusThreeRunnable);
                        timeoutHandler.removeCallbacks(timeoutRunnable);

                        TokenLoginTask loginTask = new TokenLoginTask(JoinNewCourseActivity2.this);
                        loginTask.execute();
                        // Leaves the screen 1000 ms after TokenLoginTask is started.
                        retryHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressWheel.stopSpinning();
                                placeholderLayout.setVisibility(View.GONE);
                                // Deletes rows under the enrolled_courses path of the
                                // DiscussOffline content URI; the null selection means every
                                // matching row goes.
                                Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI,"enrolled_courses");
                                getContentResolver().delete(uri,null,null);
                                finish();

                                Intent homeIntent = new Intent(JoinNewCourseActivity2.this, HomeActivity.class);
                                homeIntent.putExtra("showInfinityPopup", false);
                                homeIntent.putExtra("isFromLeaveActivity", fromLeaveActivity);
                                // CLEAR_TASK together with NEW_TASK removes every activity in the
                                // task, so HomeActivity becomes the only screen.
                                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(homeIntent);

                                // A deep link saved before enrollment is opened after HomeActivity
                                // starts, then removed from preferences so it is handled only
                                // once.
                                if (!TextUtils.isEmpty(clickedLink)) {
                                    AppUtils.handleDeepLink(Uri.parse(clickedLink), JoinNewCourseActivity2.this, "Explore Course");
                                    prefs.edit().remove("clicked_link").apply();
                                }

                            }
                        }, 1000);

                    }

                    @Override
                    public void failure(APIError error) {

                        retryHandler.removeCallbacks(statusOneRunnable);
                        retryHandler.removeCallbacks(statusTwoRunnable);
                        retryHandler.removeCallbacks(statusThreeRunnable);
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                        // The first failure, with retryCount 1, raises the count to 2 and retries
                        // automatically with a different message; the second failure, with count
                        // 2, stops the wheel and shows the dialog, and any other count does
                        // nothing here.
                        if (retryCount < 2) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    retryCount++;
                                    startEnrollment("This is taking a bit longer, please wait...");
                                }
                            });
                        } else if (retryCount == 2) {
                            progressWheel.stopSpinning();
                            placeholderLayout.setVisibility(View.GONE);
                            // Show retry dialog
                            TwoButtonDialog.create(JoinNewCourseActivity2.this)
                                    .showDialog("Error",
                                            error.getMessage(),
                                            getString(R.string.retry),
                                            getString(R.string.cancel),
                                            false,
                                            new TwoButtonDialog.DialogActionListener(){
                                                @Override
                                                public void onPositive() {

                                                }

                                                @Override
                                                public void onNegative() {
                                                    // Resets the count to 1 so the next failure again
                                                    // gets one automatic retry before the dialog
                                                    // appears.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            retryCount = 1;
                                                            startEnrollment("Setting up your courses...");
                                                        }
                                                    });
                                                }
                                            });
                        }
                    }
                });
    }

    /**
     * Restarts enrollment without changing retryCount.
     */
    private void onRetryClicked(View view) {
        startEnrollment("Setting up your courses...");
    }

}
