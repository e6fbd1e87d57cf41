/*
 * Runs the app's main screen: a ViewPager of Learn, Discuss and Profile pages, plus an optional
 * partner page, under a tab strip, a navigation drawer, and promotional banners and exit prompts
 * picked from the stored launch count. onCreate reads preferences, the stored user and the intent
 * extras, queues requests for links, level details and class invites, then calls init, which binds
 * the views, builds the pager and tabs, routes most clicks to onClick and decides this launch's
 * banners and reminders. Local broadcasts about purchases, expiry, level, password and profile
 * changes update the shared fields isSubscribed, hasPurchases and currentUser and redraw the views
 * that depend on them. Network loss is relayed as an app-wide broadcast that opens an offline
 * dialog while the activity is resumed. Logging out and a refused device check both empty the
 * stored session, preference files and content-provider tables before handing off to another
 * screen.
 */
package com.valmerix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter3;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.asynctask.DeviceDataWorker;
import com.valmerix.asynctask.SubscriptionDetailsTask;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.callback.OnTextSelectedListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.AlreadyInstalledDialogBinding;
import com.valmerix.databinding.ApplyInviteDialogBinding;
import com.valmerix.databinding.Class400ErrorDialogBinding;
import com.valmerix.databinding.ClassCongratulationsDialogBinding;
import com.valmerix.databinding.DarkModeDialogBinding;
import com.valmerix.databinding.DialogChooseLanguageBinding;
import com.valmerix.databinding.DialogClassInviteBinding;
import com.valmerix.databinding.DialogHelpBinding;
import com.valmerix.databinding.DialogStudyReminderBinding;
import com.valmerix.databinding.HomeActivityBinding;
import com.valmerix.databinding.PartnerCourseDialogBinding;
import com.valmerix.datamodels.ClassInforFromLinkModel;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.DeviceLimit;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.MiscellaneousLinks;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.LearnFragment;
import com.valmerix.fragment.MyProfileFragment;
import com.valmerix.fragment.TopAnswersFragment;
import com.valmerix.fragment.TopCoursesFragment2;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.DailyStudyReminder;
import com.valmerix.service.EditProfileReminder;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ActivityFeedContract;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppRater;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.UserListViewModel;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.truecaller.android.sdk.TruecallerSDK;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The lint suppression covers the commit() calls below, which write preferences synchronously
 * rather than through apply().
 */
@SuppressLint("ApplySharedPref")
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, OnTextSelectedListener {

    /**
     * Static, so the double-press window in onBackPressed survives recreation of the activity
     * within the same process. It is compared against the current time with a 2000 ms window, and
     * it is refreshed after every back press.
     */
    private static long lastBackPressTime;
    /**
     * Drawer and header views bound in init through findViewById. Receivers and network callbacks
     * touch several of them, so any of them must be bound before those callbacks can run.
     */
    public TextView changePasswordView;
    public TextView shareAppView;
    public TextView userNameView;
    public TextView bottomAdTextView;
    public TextView notificationCountView;
    public TextView streakCountView;
    public TextView firstNameView;
    public TextView walletAmountView;
    public TextView offerTimerView;
    public TextView topAdTextView;
    public TextView quoteView;
    public TextView editProfileView;
    public TextView moreView;
    public TextView applyInviteView;
    /**
     * Created in onCreate before registerBroadcastReceivers and used again in onDestroy to
     * unregister the same six receivers. Both calls need this instance, so it must be set first.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Handles the local "subscription_expired" broadcast. Clearing isSubscribed affects later
     * decisions that read it: onResume skips the device check, the help dialog offers the call
     * option, and the next tab rebuild adds the subscription tab. The header link switches to the
     * upgrade label.
     */
    private final BroadcastReceiver subscriptionExpiredReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            isSubscribed = false;
            editProfileView.setText(R.string.upgrade);
        }
    };
    /**
     * Latest known level. The level-up receiver and the profile refresh write it, and the receiver
     * compares it against the stored previous level.
     */
    private int userLevel;
    /**
     * The "user_level" preference file. It holds the stored level, the correct-answer, content and
     * test counts, and the date and count that limit the level popup to two a day.
     */
    private SharedPreferences levelPrefs;
    /**
     * Shared by the class-invite, join-result and join-error dialogs. Each new dialog overwrites
     * this reference, so the dismiss helpers and onDestroy only reach the most recent one.
     */
    private Dialog joinDialog;
    /**
     * Switch-app store link, filled asynchronously by loadMiscellaneousLinks. It is null until
     * that reply arrives, so the switch paths fall back to the fixed store URL, and AppRater.show2
     * in onCreate receives whatever value is present at that moment.
     */
    private String mainAppLink;
    /**
     * Selected exam or class name. Both empty and "0" mean that nothing is chosen, and that pair
     * of checks guards every title, banner and reminder text that inserts the name.
     */
    private String catName;
    /**
     * True for subscribers. It hides pricing and upgrade views, suppresses the subscription tab,
     * enables the device check in onResume, and changes what the header and Share items do.
     */
    private boolean isSubscribed;
    private boolean openedFromLeave;
    /**
     * When true, every launch-count banner and the offer timer are skipped. It starts from the
     * stored user, and the purchase broadcast sets it to true.
     */
    private boolean isAdDisabled;
    /**
     * Taken from the "showInfinityPopup" extra, which defaults to true. A caller passing false
     * stops the full-screen and top banners on this launch; the bottom banner ignores it.
     */
    private boolean showInfinityPopup;
    private boolean scrollToRequested;
    /**
     * Start page from the "tab_index" extra. refreshSetupViewPager falls back to page 0 when the
     * value is beyond the adapter's last index.
     */
    private int initialTabIndex;
    /**
     * Read from the app-rater preferences and not changed in this class. Its remainders pick the
     * title (mod 2), the exit prompt (mod 3), and the full-screen, top and bottom banners (3 or
     * mod 8, mod 7, mod 6), while multiples of 20 suppress the full-screen and bottom banners.
     */
    private long launchCount;
    /**
     * Whole seconds left on the offer timer, rewritten on every tick. onPause stores it with a
     * timestamp so that startOfferCountdown can resume from the remainder minus the time that has
     * passed.
     */
    private long remainingOfferSeconds;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Class invite token from the launch extras. A non-empty value starts loadClassInfoByToken,
     * and joinClassGroup2 sends the same token again.
     */
    private String inviteToken;
    private AppUpdateManager appUpdateManager;
    /**
     * Set when a back press closes the drawer. On the next press, if the device-limit view is
     * hidden and the pager is on page 0, the activity finishes without any prompt. Every path of
     * onBackPressed except the drawer path sets it back to false.
     */
    private boolean exitOnBack;
    /**
     * User loaded from the session. The profile and purchase receivers replace it, and
     * refreshHomeHeader and the password item read it without a null check.
     */
    private UserData currentUser;
    private UserSessionManager sessionManager;
    /**
     * Name of the page shown before the current one. Each tab logger receives it before it is
     * overwritten, so the log records where the user came from.
     */
    private String currentTabName;
    /**
     * Handles "level_updated". A missing extra or a level of 0 is ignored. The dialog appears only
     * when the new level is above a known previous level; for example, a stored 4 and an extra of
     * 6 show a jump of two. This receiver does not write the new level back to the preferences.
     */
    private final BroadcastReceiver levelUpReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("level")) {
                int level = intent.getIntExtra("level", 0);
                if (level != 0) {
                    userLevel = level;
                    int prevLevel = levelPrefs.getInt("user_level", -1);
                    // Fall back to the level stored in the user data
                    if (prevLevel == -1) prevLevel = sessionManager.getUserData() != null ? sessionManager.getUserData().getLevelNew() : -1;
                    if (prevLevel > -1 && userLevel > prevLevel)
                        showLevelUpDialog(userLevel, prevLevel);
                }
            }
        }
    };
    /**
     * Title restored when Learn or Discuss is selected again. It is set from the category name,
     * the app name, or the Learn or Discuss label, depending on which path ran last.
     */
    private String currentTabTitle;
    // Whether partner courses are available for the selected exam
    private boolean partnerCoursesAvailable;
    // Whether the partner tab is shown
    private boolean hasPartnerTab;
    /**
     * Mirrors sessionManager.hasActiveSubscription(). It controls whether My Purchases is shown,
     * whether Messages opens directly, and where the header tap leads.
     */
    private boolean hasPurchases;
    /**
     * Handles "content_purchased". It marks the user as subscribed with ads off, saves that into
     * the stored user, hides every promo, pricing, wallet and failure view, and removes the pager
     * padding that banners add. setupTabs then runs with isSubscribed true, so the rebuilt strip
     * gets no subscription tab. The stored user is read and changed without a null check.
     */
    private final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            isSubscribed = true;
            isAdDisabled = true;
            currentUser = sessionManager.getUserData();
            hasPurchases = sessionManager.hasActiveSubscription();
            currentUser.setSubscribed(true);
            sessionManager.saveUserData(currentUser);
            binding.homeScreenLayout.upgradeInfinity.rlInfinityBanner.setVisibility(View.GONE);
            viewPager.setPadding(0, 0, 0, 0);
            learnTopBanner.setVisibility(View.GONE);
            bottomBanner.setVisibility(View.GONE);
            failureLayout.setVisibility(View.GONE);
            walletAmountView.setVisibility(View.GONE);
            checkPricingLayout.setVisibility(View.GONE);
            shareAppView.setText(R.string.share_app);
            infinitySubscriptionLayout.setVisibility(View.GONE);
            binding.navDrawer.tvEditProfile.setText(R.string.infinity_member);
            binding.navDrawer.tvMyPurchases.setVisibility(View.VISIBLE);
            setupTabs();
        }
    };
    /**
     * Only refreshes the purchase flag and shows My Purchases. Subscription state and promotional
     * views stay as they are.
     */
    private final BroadcastReceiver partnerPurchasedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            hasPurchases = sessionManager.hasActiveSubscription();
            binding.navDrawer.tvMyPurchases.setVisibility(View.VISIBLE);
        }
    };
    /**
     * US-locale, 12-hour timestamp pattern. It stores and parses the offer pause time and the
     * profile-alarm base date, so every writer and reader of those keys must use this same
     * pattern.
     */
    private final DateFormat timestampFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
    /**
     * Relabels the drawer item and marks the in-memory user, so the next tap on the item opens
     * Change Password rather than Set Password.
     */
    private final BroadcastReceiver passwordSetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            changePasswordView.setText(R.string.change_password);
            if (currentUser != null) currentUser.setPasswordSet(true);
        }
    };
    /**
     * Reloads the stored user and redraws the header only for a valid id.
     */
    private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            currentUser = sessionManager.getUserData();
            if (currentUser != null && currentUser.getUserId() > 0L) {
                userLevel = currentUser.getLevelNew();
                refreshHomeHeader();
            }
            // A missing "switchTab" extra counts as true, so the pager moves to page 2, the
            // Profile page, unless the sender passes false.
            if (intent.getBooleanExtra("switchTab", true)) {
                viewPager.setCurrentItem(2);
            }
        }
    };
    /**
     * Bundle of a failed purchase. init reads it while "failed_status" is set,
     * openSubscriptionPayment forwards it as "bundleId", and a retry tap resets it to 0.
     */
    private int failedBundleId;
    /**
     * Listens for the app's own connectivity action. Going by buildConnectivityIntent's callers,
     * the "noConnectivity" extra holds whether a network is available: onAvailable sends true,
     * while onLost and an offline onResume send false.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("noConnectivity")) {
                // True means the network is back. The default of true is never used, because the
                // hasExtra check above guarantees the extra is present.
                if (intent.getBooleanExtra("noConnectivity", true)) {
                    // currentDialog may hold any of this activity's dialogs, so a return to online
                    // closes whichever is showing and reports "Back Online".
                    if (currentDialog != null && currentDialog.isShowing()) {
                        currentDialog.dismiss();
                        Toast.makeText(HomeActivity.this, "Back Online", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A new dialog is built on every loss and replaces currentDialog. Any dialog
                    // it replaces is left as it was.
                    View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_offline, null);
                    TextView tvPositive = view.findViewById(R.id.tvPositive);
                    TextView tvNegative = view.findViewById(R.id.tvNegative);
                    currentDialog = new AlertDialog.Builder(HomeActivity.this).setTitle("You're offline!").setMessage("View your downloads without internet").setCancelable(true).setView(view).create();
                    tvPositive.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            currentDialog.dismiss();
                            HomeActivity.this.startActivity(new Intent(HomeActivity.this, OfflineContentActivity.class));
                        }
                    });
                    // The dismiss option reloads the home screen instead of opening offline
                    // content.
                    tvNegative.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Detaching the adapter before building a new one makes the pager drop
                            // the old pages. The fragments are then recreated, which reloads their
                            // content.
                            viewPager.setAdapter(null);
                            refreshSetupViewPager();
                            setupTabs();
                            currentDialog.dismiss();
                        }
                    });
                    try {
                        // The broadcast can arrive while the activity is finishing. Showing a
                        // dialog on a finishing window can throw, so the call is guarded and any
                        // exception is only printed.
                        if (!HomeActivity.this.isFinishing() && !HomeActivity.this.isDestroyed()) {
                            currentDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Default preferences. They hold the category, offer timer, banner flags, referral state,
     * study reminder, failure card and partner availability.
     */
    private SharedPreferences prefs;
    private String catId;
    /**
     * Number of course opens from the favourites overlay, persisted as "show_favorite_screen1".
     * init shows the overlay only while the count is below 2.
     */
    private int favoriteScreenCount;
    private FirebaseAnalytics analytics;
    private String displayName = "";
    private RelativeLayout notificationLayout;
    private RelativeLayout streakLayout;
    private RelativeLayout infinitySubscriptionLayout;
    private RelativeLayout checkPricingLayout;
    private ImageView streakIcon;
    private DrawerLayout drawerLayout;
    /**
     * Single slot for whichever AlertDialog is on screen. A new dialog overwrites the reference;
     * the earlier one is not dismissed, except in applyCouponCode. Click handlers inside a dialog
     * dismiss it through this field.
     */
    private AlertDialog currentDialog;
    private LinearLayout menuLayout;
    private CountDownTimer offerCountdownTimer;
    private CountDownTimer secondaryCountdownTimer;
    private View learnTopBanner, bottomBanner, middleScreenLayout;
    private View failureLayout;
    /**
     * The "pref_streak_cache" file. It holds the date of the last study day and the seconds
     * studied that day, which the exit prompt and both data-wipe paths read.
     */
    private SharedPreferences streakPrefs;
    private RelativeLayout toolbarLayout;
    private AppBarLayout appBarLayout;
    /**
     * Facebook login callback manager. Every activity result is passed to it before the request
     * codes here are checked.
     */
    private CallbackManager activityResultHelper;
    /**
     * The lambda forwards to onInstallStateUpdated. It is registered with the update manager in
     * onCreate and unregistered in onDestroy.
     */
    private final InstallStateUpdatedListener installStateListener = state -> onInstallStateUpdated(state);
    private BottomSheetDialog bottomSheetDialog;
    private ImageView closeButton;
    private ListView favoriteCoursesList;
    private ImageView searchIcon;
    /**
     * Stays null when the network-state permission is missing, which turns
     * unregisterNetworkCallback into a no-op.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set through setBackDialogListener. It can take over a back press with its own dialog and
     * receives the Telegram link once that link arrives.
     */
    private HomeBackListener backDialogListener;
    private HomeActivityBinding binding;
    /**
     * Kept so that a pager rebuild can remove the previous listener before adding a new one.
     * Without the removal, every rebuild would add another listener and each page change would run
     * its handling several times.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    private void dismissClassDialog(View view) {
        joinDialog.dismiss();
    }

    /**
     * Signs out locally. It records the streak date, cancels notifications, the Facebook session
     * and all alarms, clears the session, preference files, listed keys and provider tables,
     * deletes the push token, then opens the splash screen with "logout" set and finishes.
     * Everything runs in one try block, so an exception stops the remaining steps and is only
     * printed.
     */
    private void logoutUser() {
        try {
            Date date = new Date(System.currentTimeMillis());
            String dateStr = AppConstants.underscoreDateFormat.format(date);
            // The fallback is today's date in the same format, so parse always gets a string it
            // can read when no streak date is stored.
            Date lastDate = AppConstants.underscoreDateFormat.parse(streakPrefs.getString("streak_date", dateStr));
            AppUtils.updateStreakDate(this, lastDate);

            // Removes every notification this app has posted, so none of them still refer to the
            // old account.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.cancelAll();

            // The Facebook logout runs only when a Facebook access token exists.
            if (AccessToken.getCurrentAccessToken() != null) LoginManager.getInstance().logOut();
            cancelProfileReminder();
            AppUtils.cancelScheduledAlarms(this);
            AppUtils.cancelScheduledNotifications(this);
            AppUtils.clearTestPreferences(this);
            // The session is cleared before the other stores. The splash screen starts only after
            // all of them have been emptied.
            sessionManager.clearUserData();
            streakPrefs.edit().clear().apply();
            getSharedPreferences("user_data", MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("phonenumber", MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("profile_alarm", MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("personal_chat_alarm", MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("user_level", MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("pref_weak_topic", MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("message_sent_pref", MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("test_attempt_pref", MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("question_view_pref", MODE_PRIVATE).edit().clear().apply();
            getSharedPreferences("doc_video_view_pref", MODE_PRIVATE).edit().clear().apply();
            // Only the listed keys leave the default preferences. Keys not named here, such as
            // "study_reminder_alarm_set", "referral_applied" and "partner_courses_available",
            // survive a logout.
            prefs.edit().remove("dynamic_test_count").apply();
            prefs.edit().remove("infinity_time_long").apply();
            // "new_account" is written as false rather than removed, so it reads false after
            // logout instead of falling back to a default.
            prefs.edit().putBoolean("new_account", false).apply();
            prefs.edit().remove("failed_status").apply();
            prefs.edit().remove("recommended_tests").apply();
            prefs.edit().remove("infinity_back_pressed").apply();
            prefs.edit().remove("skip_test_instructions").apply();
            prefs.edit().remove("catId").apply();
            prefs.edit().remove("catName").apply();
            prefs.edit().remove("initial_course_notification").apply();
            prefs.edit().remove("banner_data").apply();
            prefs.edit().remove("total_emoney").apply();
            prefs.edit().remove("progress_date").apply();
            prefs.edit().remove("user_activation_read_doc").apply();
            prefs.edit().remove("user_activation_attempt_test").apply();
            prefs.edit().remove("user_activation_watch_video").apply();
            prefs.edit().remove("user_activation_dynamic_test").apply();
            prefs.edit().remove("user_activation_explore_course").apply();
            prefs.edit().remove("user_activation_complete").apply();
            prefs.edit().remove("pref_has_opened_edit_profile").apply();
            prefs.edit().remove("one_tap_cancel_count").apply();
            prefs.edit().remove("learningTime").apply();
            prefs.edit().remove("CorrectAnswer").apply();
            // levelPrefs is the same "user_level" file that was cleared a few lines above, through
            // a separately fetched handle.
            levelPrefs.edit().clear().apply();
            AppUtils.clearCachedData(this);
            // A delete with a null selection removes every row of each local table.
            getContentResolver().delete(ActivityFeedContract.ActivityFeedOffline.CONTENT_URI, null, null);
            getContentResolver().delete(ActivityFeedContract.TimelineQuestion.CONTENT_URI, null, null);
            getContentResolver().delete(ActivityFeedContract.TimelineDocVideo.CONTENT_URI, null, null);
            getContentResolver().delete(CourseContract.Courses.CONTENT_URI, null, null);
            getContentResolver().delete(StreakContract.DailyStreaks.CONTENT_URI, null, null);
            getContentResolver().delete(ContentPageContract.DiscussOffline.CONTENT_URI, null, null);
            // Deletes the push messaging token for this install; it takes effect after the other
            // data is cleared.
            FirebaseMessaging.getInstance().deleteToken();
            analytics.logEvent("Splash_Screen_View", null);
            // The splash screen receives "logout" = true, so it can tell a sign-out apart from a
            // normal start.
            startActivity(new Intent(HomeActivity.this, SplashActivity.class).putExtra("logout", true));
            finish();
            // finish() only schedules teardown, so this cancellation still runs. It stops the
            // 15-minute device upload that scheduleDeviceDataWorker enqueued under this name.
            WorkManager.getInstance(HomeActivity.this).cancelUniqueWork("save_device_data_15min");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common entry to the payment screen. It logs the source, then passes the category from
     * preferences (defaulting to "0"), courseId "0", the source, the banner text as "ad_text", and
     * failedBundleId. Several drawer items build their own bundle instead because they need extra
     * flags.
     */
    private void openSubscriptionPayment(String source, String buyButtonText) {
        AppUtils.logSubscriptionSource(this, source);
        // Re-read from preferences instead of the catName field, so a title picked through
        // onTextSelected does not change what the payment screen receives.
        String catId = prefs.getString("catId", "0");
        String catName = prefs.getString("catName", "0");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", source);
        bundle.putString("ad_text", buyButtonText);
        bundle.putInt("bundleId", failedBundleId);
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Prompts the user to switch to the main app. In both call sites here, the third text labels
     * the button that calls onNegative and the fourth the button that calls onPositive, so "Switch
     * App" runs the launch logic and Cancel does nothing.
     */
    private void switchToMainApp() {
        TwoButtonDialog
                .create(this)
                .showDialog(null, "This feature is now available only on the main Skillbase app. Please switch to the original Skillbase app to access.", "Switch App", "Cancel", true, new TwoButtonDialog.DialogActionListener() {

                    @Override
                    public void onNegative() {
                        try {
                            // Tries to launch the installed main app first. Any exception falls
                            // through to opening the store link.
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.valmerix");
                            startActivity(intent);
                        } catch (Exception e) {
                            // Fallback order: the server-provided link if one has been loaded,
                            // otherwise the fixed store page.
                            try {
                                Intent appIntent = new Intent(Intent.ACTION_VIEW);
                                PackageManager packageManager = HomeActivity.this.getPackageManager();
                                if (!TextUtils.isEmpty(mainAppLink)) {
                                    appIntent.setData(Uri.parse(mainAppLink));
                                } else
                                    appIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
                                // resolveActivity checks that some app can open the link before
                                // starting it, so a missing handler shows a toast instead of
                                // throwing.
                                if (appIntent.resolveActivity(packageManager) != null) {
                                    startActivity(appIntent);
                                } else {
                                    Toast.makeText(HomeActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e1) {
                            }
                        }
                    }

                    @Override
                    public void onPositive() {
                    }
                });
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one. loadMiscellaneousLinks
     * passes the Telegram link only to a listener that is already set when its reply arrives.
     */
    public void setBackDialogListener(final HomeBackListener listener) {
        backDialogListener = listener;
    }

    /**
     * Wraps the base context with the saved locale before any resources load, so strings come out
     * in the chosen language. A language change therefore needs a new activity, which is why
     * onLanguageSelected restarts through the splash screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Request code 4432 is the Set Password screen started from the drawer, 3554 is the in-app
     * update result, and 100 is handed to the Truecaller SDK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request codes are checked, so Facebook login results are handled
        // whatever their code.
        activityResultHelper.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK relabels the item. A cancelled Set Password leaves the "set password"
        // label in place.
        if (requestCode == 4432) {
            if (resultCode == RESULT_OK) {
                changePasswordView.setText(R.string.change_password);
            }
        } else if (requestCode == 3554) {
            switch (resultCode) {
                case RESULT_OK:
                    Toast.makeText(this, "App Update Accepted", Toast.LENGTH_SHORT).show();
                    break;
                case RESULT_CANCELED:
                    Toast.makeText(this, "App Update Cancelled", Toast.LENGTH_SHORT).show();
                    break;
                // Result code 1 is the value shown as an update failure. Any other code shows no
                // toast.
                case 1:
                    Toast.makeText(this, "App Update Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (requestCode == 100) TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
    }

    /**
     * Handles one action per press, in priority order: device-limit view, open drawer, non-first
     * page, exit flag, listener dialog, streak prompt, level prompt, double-press exit. For
     * example, launchCount 7 with 4 minutes studied gives the streak prompt, launchCount 9 with 12
     * minutes gives the level prompt, and launchCount 9 with 4 minutes reaches the double-press
     * toast.
     */
    @Override
    public void onBackPressed() {
        // Stored in seconds; integer division drops any partial minute, so 599 s counts as 9
        // minutes.
        long streakSeconds = streakPrefs.getLong("streak_duration", 0);
        long streakMinutes = streakSeconds / 60;

        String streakDateStr = streakPrefs.getString("streak_date", "");
        Date streakDate;
        Date todayDate = new Date(System.currentTimeMillis());
        // Starts as true, so a missing or unparsable date keeps the stored minutes rather than
        // resetting them to 0.
        boolean isStreakDateToday = true;
        if (!TextUtils.isEmpty(streakDateStr)) {
            try {
                streakDate = AppConstants.underscoreDateFormat.parse(streakDateStr);
                Calendar streakCal = Calendar.getInstance();
                streakCal.setTimeInMillis(streakDate.getTime());
                Calendar todayCal = Calendar.getInstance();
                todayCal.setTimeInMillis(todayDate.getTime());
                // Compares day, month and year in the default time zone, which makes this a
                // calendar-day check rather than a 24-hour window.
                isStreakDateToday = todayCal.get(Calendar.DATE) == streakCal.get(Calendar.DATE) &&
                        todayCal.get(Calendar.MONTH) == streakCal.get(Calendar.MONTH) &&
                        todayCal.get(Calendar.YEAR) == streakCal.get(Calendar.YEAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Minutes from an earlier day do not count toward today's streak, so the prompt shows a
        // full 10 minutes to go.
        if (!isStreakDateToday) streakMinutes = 0;

        // While the device-limit view is visible, back skips every prompt and uses the default
        // behaviour.
        if (binding.homeScreenLayout.rlDeviceLimit.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            // Closing the drawer uses up the press and returns early, which skips the flag reset
            // at the end of the method.
            drawerLayout.closeDrawer(Gravity.START);
            exitOnBack = true;
            // Also opens the double-press window, so a quick second press can exit through the
            // last branch if an earlier branch does not take it.
            lastBackPressTime = System.currentTimeMillis();
            return;
        } else if (viewPager.getCurrentItem() != 0) {
            // From any other page, back first returns to Learn instead of exiting.
            viewPager.setCurrentItem(0);
        } else if (exitOnBack) {
            // Reached after the drawer was closed by the previous press; the activity finishes
            // without a prompt.
            finish();
        } else if (backDialogListener != null && backDialogListener.shouldOpenBackDialog()) {
            // The listener decides for itself whether its dialog applies. When it does, every
            // later branch is skipped for this press.
            backDialogListener.openBackDialog();
        } else if (streakMinutes < 10 && launchCount % 3 != 0) {
            // Example: 4 minutes studied gives 10 - 4 = 6 minutes to go and progress (4 * 100) /
            // 10 = 40.
            int minutesLeft = (int) (10 - streakMinutes);
            int progressValue = (int) ((streakMinutes * 100) / 10);
            // Assigned to the field so that onDestroy can dismiss it if it is still showing.
            bottomSheetDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_streaks, null);
            TextView tvContinue = view.findViewById(R.id.tvContinue);
            TextView tvQuit = view.findViewById(R.id.tvQuit);
            TextView tvTimeRemaining = view.findViewById(R.id.tvTimeRemaining);
            TextView tvMessage = view.findViewById(R.id.tvMessage);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            progressBar.setProgress(progressValue);
            tvTimeRemaining.setText(minutesLeft + " MINUTES TO GO");
            tvMessage.setText("Study for " + minutesLeft + " more minutes to complete today's streak!");
            tvContinue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    analytics.logEvent("Act_streaks_Exitpop_continue", null);
                    bottomSheetDialog.dismiss();
                }
            });
            tvQuit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    analytics.logEvent("Act_streaks_Exitpop_quit", null);
                    bottomSheetDialog.dismiss();
                    finish();
                }
            });
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            try {
                if (!isFinishing() && !isDestroyed()) {
                    analytics.logEvent("Act_streaks_Exitpop_view", null);
                    bottomSheetDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (launchCount % 3 == 0 && streakMinutes >= 10) {
            // On every third launch, prompt for more correct answers to level up
            bottomSheetDialog = new BottomSheetDialog(this);
            View levelUpView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_correct_questions, null);
            TextView tvContinue1 = levelUpView.findViewById(R.id.tvContinue);
            TextView tvQuit1 = levelUpView.findViewById(R.id.tvQuit);
            TextView tvQuestionsLeft = levelUpView.findViewById(R.id.tvQuestionsLeft);
            // Correct answers come from the level details that loadUserLevelDetails stored.
            int countAns = levelPrefs.getInt("correct_answers", 0);
            // Example: 23 correct answers gives 10 - 3 = 7 left. An exact multiple such as 30
            // gives 10, a full round.
            int left = 10 - (countAns % 10);
            tvQuestionsLeft.setText("Give " + left + " more Correct Answers in Tests to Level Up!");
            tvContinue1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    startActivity(new Intent(HomeActivity.this, RecommendedTestActivity.class));
                    analytics.logEvent("Act_levelup_Exitpop_continue", null);
                    bottomSheetDialog.dismiss();
                }
            });
            tvQuit1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    analytics.logEvent("Act_levelup_Exitpop_quit", null);
                    bottomSheetDialog.dismiss();
                    finish();
                }
            });
            bottomSheetDialog.setContentView(levelUpView);
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            try {
                if (!isFinishing() && !isDestroyed()) {
                    analytics.logEvent("Act_levelup_Exitpop_view", null);
                    bottomSheetDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Two presses within 2000 ms exit. The time is refreshed at the end of every press,
            // including a press that only shows a prompt.
            if (lastBackPressTime + 2000 > System.currentTimeMillis())
                // Double-tap back to exit
                finish();
            else Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Reset after every press handled below the drawer branch, so the finish-on-next-press
        // state lasts for exactly one press.
        exitOnBack = false;
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Single dispatcher for the drawer items, icons and banners that init registers. openedScreen
     * collects an analytics label; it stays empty for icon and banner taps, which skips the
     * "SideBar_Option_Click" event at the end.
     */
    @Override
    public void onClick(View v) {
        // Stays empty unless a case sets it. The drawer-close check below compares it
        // case-insensitively with the two "More" labels.
        String openedScreen = "";
        switch (v.getId()) {
            case R.id.fab:
                try {
                    String textToEncrypt = "5550100100";
                    String encryptedText = CommonUtils.encrypt(textToEncrypt);
                    Logger.error(HomeActivity.class.getSimpleName(), "encrypted " + encryptedText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Expands the hidden part of the drawer menu. The "More" label keeps the drawer open
            // at the end of this method.
            case R.id.tvMore:
                menuLayout.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.GONE);
                openedScreen = "More";
                break;
            case R.id.tvMore2:
                binding.navDrawer.llBelowMore2.setVisibility(View.VISIBLE);
                binding.navDrawer.tvMore2.setVisibility(View.GONE);
                openedScreen = "More 2";
                break;
            // Retry reopens payment with the failed bundle's title, then clears the failure flag
            // and id, so the card does not come back on the next launch.
            case R.id.retryFailure:
                String bannerMessage = binding.homeScreenLayout.retryFailure.tvBundleTitle.getText().toString();
                openSubscriptionPayment("Home Screen Failure Popup", bannerMessage);
                failureLayout.setVisibility(View.GONE);
                // Written with apply, so the flag clears in the background while the payment
                // screen starts.
                prefs.edit().putBoolean("failed_status", false).apply();
                failedBundleId = 0;
                break;
            case R.id.infinity2:
                openSubscriptionPayment("Learn Tab Top Ad", topAdTextView.getText().toString());
                // Hides the banner a second later, after the payment screen has started, and
                // removes the 40 px bottom padding that was added for it.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        viewPager.setPadding(0, 0, 0, 0);
                        learnTopBanner.setVisibility(View.GONE);
                    }
                }, 1000);
                // A visible timer means this banner showed the timed offer, which is logged as a
                // separate click event.
                if (offerTimerView.getVisibility() == View.VISIBLE) {
                    analytics.logEvent("LearnTab_top_banner_price_timer_click", null);
                } else {
                    analytics.logEvent("LearnTab_top_banner_activity_ad_click", null);
                }
                break;
            case R.id.infinity3:
            case R.id.linearLayoutAd3:
                // The bottom banner, its inner layout and its text view all lead here, so a tap
                // anywhere on it opens payment.
                openSubscriptionPayment("Home Screen Bottom Ad", bottomAdTextView.getText().toString());
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        viewPager.setPadding(0, 0, 0, 0);
                        bottomBanner.setVisibility(View.GONE);
                    }
                }, 1000);
                analytics.logEvent("LearnTab_bottom_floating_activity_click", null);
                break;
            case R.id.ivHideDialog:
                // The close icon only hides the banner; the pager padding goes back to 0 so the
                // content fills the space again.
                viewPager.setPadding(0, 0, 0, 0);
                bottomBanner.setVisibility(View.GONE);
                break;
            // The braces give this case its own scope for the local bundle.
            case R.id.tvJoinNewCourses: {
                analytics.logEvent("ExploreCourses_view", null);
                Bundle extras = new Bundle();
                extras.putBoolean("default_selection", false);
                extras.putBoolean("show_all_courses", true);
                extras.putBoolean("show_category_courses", true);
                startActivity(new Intent(HomeActivity.this, JoinNewCourseActivity.class).putExtras(extras));
                openedScreen = "Explore Courses";
                break;
            }
            case R.id.rlInfinitySubscription:
                String buyBtnText = getString(R.string.switch_to_valmerix_infinity);
                openSubscriptionPayment("Side Bar Infinity Option", buyBtnText);
                openedScreen = "Switch to Skillbase Infinity";
                break;
            case R.id.rlCheckPricing:
                openSubscriptionPayment("SideBar Check Pricing", "Skillbase Pricing");
                openedScreen = "Pricing Plans";
                break;
            case R.id.tvMyPurchases:
                startActivity(new Intent(HomeActivity.this, MyPurchasesActivity.class));
                openedScreen = "My Purchases";
                break;
            case R.id.tvInfinity:
                openSubscriptionPayment("Side Bar Top Text", getString(R.string.valmerix_infinity_member));
                break;
            case R.id.tvLogout:
                // Asks for confirmation first; "yes" is the button wired to onPositive in this
                // call.
                TwoButtonDialog.create(this)
                        .showDialog(null, getString(R.string.msg_logout), getString(R.string.no), getString(R.string.yes), false, new TwoButtonDialog.DialogActionListener() {

                            @Override
                            public void onPositive() {
                                // The server sign-out is fire-and-forget. Both callbacks are
                                // empty, and logoutUser clears local data at once without waiting
                                // for the reply.
                                CommonParams params = new CommonParams.Builder().add("token", sessionManager.getToken()).add("apiKey", "API_KEY_PLACEHOLDER").build();
                                RestClient.getNewApiInterface().signOut(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this,
                                        "SignOut", params.toString()) {

                                    @Override
                                    public void failure(APIError error) {
                                    }

                                    @Override
                                    public void success(StatusMessage response) {
                                    }
                                });
                                // Runs in the same callback right after the request is queued, so
                                // local data is gone whether or not the server call succeeds.
                                logoutUser();
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
                openedScreen = "Logout";
                break;
            case R.id.tvReportProblem: {
                Intent intent = new Intent(HomeActivity.this, FeedbackActivity.class);
                intent.putExtra("hide", true);
                intent.putExtra("title", "Please describe the problem");
                startActivity(intent);
                openedScreen = "Report A Problem";
                break;
            }
            case R.id.tvChangePassword:
                // init wires this click only after it has confirmed a valid user, so currentUser
                // is set when this runs.
                if (currentUser.isPasswordSet()) {
                    startActivity(new Intent(this, ChangePasswordActivity.class));
                    openedScreen = "Change Password";
                } else {
                    // Started for a result so that onActivityResult can relabel the item on
                    // RESULT_OK under request 4432.
                    startActivityForResult(new Intent(this, SetPasswordActivity.class), 4432);
                    openedScreen = "Set Password";
                }
                break;
            case R.id.tvJoinLeave:
                startActivity(new Intent(this, ChangeAddRemoveClassActivity.class));
                openedScreen = "Change your Exam/Class";
                break;
            case R.id.tvApplyInviteCode:
                // Outside the main app build, the coupon is not entered here; the switch-app
                // prompt appears instead.
                if (CommonUtils.isMainApp()) {
                    ApplyInviteDialogBinding inviteBinding = ApplyInviteDialogBinding.inflate(getLayoutInflater());
                    inviteBinding.tvSubmit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Blank input does nothing and the dialog stays open. applyCouponCode
                            // closes it once a reply with a message arrives.
                            String coupon = inviteBinding.etApplyInviteCode.getText().toString().trim();
                            if (!TextUtils.isEmpty(coupon)) {
                                applyCouponCode(coupon);
                            }
                        }
                    });
                    inviteBinding.tvCancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            currentDialog.dismiss();
                        }
                    });
                    // The dialog is stored in currentDialog, so applyCouponCode and the cancel
                    // button can close it.
                    currentDialog = new AlertDialog.Builder(this).setView(inviteBinding.getRoot()).create();
                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            currentDialog.show();
                            if (currentDialog.getWindow() != null) {
                                ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                                // A transparent background inset by 20 px on each side lets the
                                // layout's own shape show with a margin.
                                InsetDrawable inset = new InsetDrawable(back, 20);
                                currentDialog.getWindow().setBackgroundDrawable(inset);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    switchToMainApp();
                }
                openedScreen = "Apply Invite Coupon";
                break;
            case R.id.tvShareApp:
                // Subscribers go to the payment screen with the "scrollTo" flag set; everyone else
                // gets the plain share sheet.
                if (sessionManager.getUserData() != null && sessionManager.getUserData().isSubscribed()) {
                    AppUtils.logSubscriptionSource(this, "SideBar Refer and Earn");
                    Bundle bundle = new Bundle();
                    // Uses the catId and catName fields, not fresh preference reads as
                    // openSubscriptionPayment does.
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putBoolean("scrollTo", true);
                    Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    AppUtils.shareApp(this);
                }
                openedScreen = "Share App and Earn";
                break;
            case R.id.tvShareUniqueId: {
                // Shares the stored advertiser id as plain text through a chooser, and only when
                // some app can receive it. An empty id still shares the label.
                String advertisementId = prefs.getString("AndroidAdvertiserId", "");
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, "Advertiser Id: " + advertisementId);
                i.setType("text/plain");
                if (i.resolveActivity(getPackageManager()) != null) { startActivity(Intent.createChooser(i, "Share using")); }
                break;
            }
            case R.id.tvSavedList:
                startActivity(new Intent(HomeActivity.this, SavedListActivity.class));
                openedScreen = "My Saved List";
                break;
            case R.id.tvFaqs:
                startActivity(new Intent(HomeActivity.this, FAQActivity.class));
                openedScreen = "Frequently Asked Questions";
                break;
            case R.id.tvMessages:
                if (CommonUtils.isMainApp()) {
                    // Messages needs a purchase. Without one, the payment screen opens with the
                    // subscription flag, a hidden loader icon and custom loader text.
                    if (hasPurchases) startActivity(new Intent(HomeActivity.this, DiscussActivity.class));
                    else {
                        String source = "Sidebar Messages";
                        AppUtils.logSubscriptionSource(this, source);
                        String catId = prefs.getString("catId", "0");
                        String catName = prefs.getString("catName", "0");
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", source);
                        bundle.putString("ad_text", "Messages");
                        // These extra flags are what set this path apart from
                        // openSubscriptionPayment.
                        bundle.putBoolean("isInfinity", true);
                        bundle.putBoolean("loader_icon_Invisible", true);
                        String spannableString = "Messaging \nFeature of Skillbase Infinity Package";
                        bundle.putString("loader", spannableString);
                        Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    switchToMainApp();
                }
                openedScreen = "My Messages";
                break;
            case R.id.tvNeedHelp:
                showHelpDialog();
                openedScreen = "Need Help";
                break;
            case R.id.tvStudyReminder: {
                // The AtomicIntegers act as mutable holders: the picker lambda fills them and the
                // Set button reads them. Both start at 0 until a time is picked.
                AtomicInteger timeHour = new AtomicInteger();
                AtomicInteger timeMinute = new AtomicInteger();
                DialogStudyReminderBinding reminderBinding = DialogStudyReminderBinding.inflate(getLayoutInflater());
                // The time is stored as hour * 100 + minute, so 1830 splits into hour 18 and
                // minute 30. 0 means that no reminder time is stored.
                int pastTime = prefs.getInt("study_reminder_alarm_time", 0);
                int hour, minute;
                // With no stored time, the current time seeds the picker, and only the "set time"
                // prompt is shown instead of the time views.
                if (pastTime != 0) {
                    hour = pastTime / 100;
                    minute = pastTime % 100;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    reminderBinding.llTime.setVisibility(View.GONE);
                    reminderBinding.tvSet.setVisibility(View.GONE);
                    reminderBinding.tvSetTime.setVisibility(View.VISIBLE);
                }
                String strHour;
                String ampm;
                // Converts 24-hour time to 12-hour text: 0 becomes 12 AM, 12 stays 12 PM, and 13
                // to 23 subtract 12. For example, 18 becomes "06" PM and 9 becomes "09" AM.
                if (hour < 12) {
                    if (hour == 0) strHour = "12";
                    else if (hour < 10) strHour = "0" + hour;
                    else strHour = String.valueOf(hour);
                    ampm = "AM";
                } else if (hour == 12) {
                    strHour = String.valueOf(hour);
                    ampm = "PM";
                } else {
                    int hour12 = hour - 12;
                    if (hour12 < 10) strHour = "0" + hour12;
                    else strHour = String.valueOf(hour12);
                    ampm = "PM";
                }
                String strMinute;
                if (minute < 10) strMinute = "0" + minute;
                else strMinute = String.valueOf(minute);
                reminderBinding.tvHours.setText(strHour);
                reminderBinding.tvMinutes.setText(strMinute);
                reminderBinding.tvAmPm.setText(ampm);
                int finalHour = hour;
                int finalMinute = minute;
                // The picker opens seeded with the hour and minute shown here, captured in final
                // copies for the lambda.
                reminderBinding.tvHours.setOnClickListener(view1 -> showStudyTimePicker(timeHour, timeMinute, reminderBinding, finalHour, finalMinute, view1));
                // Minutes, AM/PM and the prompt all delegate to the hours view, so any tap opens
                // the same picker.
                reminderBinding.tvMinutes.setOnClickListener(view1 -> reminderBinding.tvHours.performClick());
                reminderBinding.tvAmPm.setOnClickListener(view1 -> reminderBinding.tvHours.performClick());
                reminderBinding.tvSetTime.setOnClickListener(view1 -> reminderBinding.tvHours.performClick());
                // Set and Disable both close the dialog through currentDialog, which holds the
                // reminder dialog once it is created below.
                reminderBinding.tvSet.setOnClickListener(view1 -> setStudyReminder(timeHour, timeMinute, view1));
                reminderBinding.tvDisable.setOnClickListener(view1 -> disableStudyReminder(view1));
                // If a study reminder is already set, show the Disable button
                if (prefs.getBoolean("study_reminder_alarm_set", false)) {
                    reminderBinding.tvSet.setVisibility(View.GONE);
                    reminderBinding.tvDisable.setVisibility(View.VISIBLE);
                }
                currentDialog = new AlertDialog.Builder(this).setView(reminderBinding.getRootView()).setCancelable(true).create();
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        currentDialog.show();
                        if (currentDialog.getWindow() != null) {
                            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                            InsetDrawable inset = new InsetDrawable(back, 20);
                            currentDialog.getWindow().setBackgroundDrawable(inset);
                        }
                    }
                } catch (Exception e) {
                }
                openedScreen = "Study Reminder";
                break;
            }
            case R.id.tvUnAttemptedTest:
                startActivity(new Intent(HomeActivity.this, UnAttemptedTestActivity.class));
                openedScreen = "My Unattempted Tests";
                break;
            case R.id.rlNotification:
                // Page 0 is Learn; any other page logs as Discuss.
                if (viewPager.getCurrentItem() == 0) {
                    analytics.logEvent("LearnScr_notification_icon_click", null);
                } else {
                    analytics.logEvent("Discuss_Notification_Click", null);
                }
                startActivity(new Intent(this, NotificationActivity.class));
                // The badge is hidden as soon as the notification screen opens;
                // loadNotificationCount shows it again on the next launch.
                notificationCountView.setVisibility(View.GONE);
                break;
            case R.id.ivNavButton:
            case R.id.tvTitle:
                analytics.logEvent("SideBar_Button_Click", null);
                // The nav button and the toolbar title both open the drawer.
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.llHeader:
                openedScreen = isSubscribed ? "infinity member" : "";
                // Subscribers and buyers go to their purchases. Everyone else goes to payment,
                // with "apply_emoney" set only when a non-empty, non-"0" wallet balance is stored.
                if (isSubscribed || hasPurchases) startActivity(new Intent(this, MyPurchasesActivity.class));
                else {
                    String eduMoney = prefs.getString("total_emoney", "");
                    String category_Id = prefs.getString("catId", "0");
                    String category_name = prefs.getString("catName", "0");
                    // The balance is kept as a string, so both empty and the literal "0" count as
                    // no money.
                    if (!TextUtils.isEmpty(eduMoney) && !eduMoney.equalsIgnoreCase("0")) {
                        String source = "Sidebar Total EMoney";
                        AppUtils.logSubscriptionSource(this, source);
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", category_Id);
                        bundle.putString("catName", category_name);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Skillbase Money SideBar");
                        bundle.putString("ad_text", walletAmountView.getText().toString());
                        bundle.putBoolean("apply_emoney", true);
                        Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        String source = "Sidebar Total EMoney";
                        AppUtils.logSubscriptionSource(this, source);
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", category_Id);
                        bundle.putString("catName", category_name);
                        bundle.putString("source", "Skillbase Money SideBar");
                        bundle.putBoolean("apply_emoney", false);
                        bundle.putString("courseId", "0");
                        Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    openedScreen = "Upgrade";
                }
                break;
            case R.id.llChooseLanguage: {
                DialogChooseLanguageBinding languageBinding = DialogChooseLanguageBinding.inflate(getLayoutInflater());
                // Hindi is preselected only for "hi"; any other stored language shows English as
                // checked.
                String lang = LocaleHelper.getLanguage(HomeActivity.this);
                if (lang.equalsIgnoreCase("hi")) {
                    languageBinding.hindiButton.setChecked(true);
                } else {
                    languageBinding.englishButton.setChecked(true);
                }
                // The listener is attached after preselecting, so checking the current language
                // does not count as a choice and restart the app.
                languageBinding.languageGroup.setOnCheckedChangeListener((group, checkedId) -> onLanguageSelected(group, checkedId));
                currentDialog = new AlertDialog.Builder(HomeActivity.this).setView(languageBinding.getRoot()).setCancelable(true).create();
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        currentDialog.show();
                        if (currentDialog.getWindow() != null) {
                            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                            InsetDrawable inset = new InsetDrawable(back, 20);
                            currentDialog.getWindow().setBackgroundDrawable(inset);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openedScreen = "Choose a Language";
                break;
            }
            case R.id.tvDarkMode: {
                DarkModeDialogBinding darkModeBinding = DarkModeDialogBinding.inflate(getLayoutInflater());
                String setting = AppUtils.getDarkModeSetting(this);
                // A stored value that matches none of the three leaves every option unchecked.
                switch (setting) {
                    case "dark_mode_system":
                        darkModeBinding.followSystemRadio.setChecked(true);
                        break;
                    case "dark_mode_no":
                        darkModeBinding.noRadio.setChecked(true);
                        break;
                    case "dark_mode_yes":
                        darkModeBinding.yesRadio.setChecked(true);
                        break;
                }
                darkModeBinding.RGMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rbYes:
                                analytics.logEvent("App_dark_mode_on", null);
                                AppUtils.saveDarkModeSetting(HomeActivity.this, "dark_mode_yes");
                                // Each choice is saved through AppUtils before the night mode is
                                // applied, so the setting survives restarts.
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                                break;
                            case R.id.rbNo:
                                analytics.logEvent("App_dark_mode_off", null);
                                AppUtils.saveDarkModeSetting(HomeActivity.this, "dark_mode_no");
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                                break;
                            case R.id.rbFollowSystem:
                                analytics.logEvent("App_dark_mode_system", null);
                                AppUtils.saveDarkModeSetting(HomeActivity.this, "dark_mode_system");
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                                break;
                        }
                        // Any selection closes the dialog through currentDialog, which holds this
                        // dialog once it is created below.
                        currentDialog.dismiss();
                    }
                });
                currentDialog = new AlertDialog.Builder(this).setView(darkModeBinding.getRoot()).create();
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        currentDialog.show();
                        if (currentDialog.getWindow() != null) {
                            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                            InsetDrawable inset = new InsetDrawable(back, 20);
                            currentDialog.getWindow().setBackgroundDrawable(inset);
                        }
                        analytics.logEvent("App_dark_mode_view", null);
                    }
                } catch (Exception e) {
                }
                openedScreen = "Night Mode";
                break;
            }
            case R.id.ivSearch: {
                String openedScreenFirebase;
                // Maps the page index to a name for the search event. The partner page (3) and
                // anything else report an empty name.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        openedScreenFirebase = "Learn Tab";
                        break;
                    case 1:
                        openedScreenFirebase = "Discuss Tab";
                        break;
                    case 2:
                        openedScreenFirebase = "My Profile Tab";
                        break;
                    default:
                        openedScreenFirebase = "";
                        break;
                }
                Bundle eventParams = new Bundle();
                eventParams.putString("Screen_Name", openedScreenFirebase);
                Bundle extras = new Bundle();
                extras.putBoolean("default_selection", false);
                extras.putBoolean("show_all_courses", true);
                extras.putBoolean("show_category_courses", true);
                analytics.logEvent("Search_Icon_Click", eventParams);
                // FLAG_ACTIVITY_NO_ANIMATION opens search without the usual transition.
                startActivity(new Intent(HomeActivity.this, SearchActivity.class).putExtras(extras).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                break;
            }
            case R.id.ivDiscuss:
                startActivity(new Intent(HomeActivity.this, DiscussActivity.class));
                break;
            // Falls through to the icon case: both open the streak screen, and only the drawer
            // item sets an analytics label.
            case R.id.tvValmeRixStreak:
                openedScreen = "Skillbase Streaks";
            case R.id.ivStreak:
                // Page 1 logs as Discuss; every other page logs as My Profile.
                if (viewPager.getCurrentItem() == 1) {
                    analytics.logEvent("Discuss_titlebar_streaks", null);
                } else analytics.logEvent("MyProfile_titlebar_streaks", null);
                startActivity(new Intent(HomeActivity.this, StreakDetailsActivity.class));
                break;
            case R.id.tvMarkedForReview:
                startActivity(new Intent(this, MarkedForReviewActivity.class));
                openedScreen = "Marked for Review";
                break;
            case R.id.tvMyProfile:
                analytics.logEvent("Sidebar_myProfile_click", null);
                // Page 2 is the Profile page in every adapter that refreshSetupViewPager builds.
                viewPager.setCurrentItem(2);
                openedScreen = "My Profile";
                break;
            case R.id.tvRatedContent:
                openedScreen = "My Rated Content";
                break;
            case R.id.tvSwitchToValmerix: {
                Intent appIntent = new Intent(Intent.ACTION_VIEW);
                PackageManager packageManager = getPackageManager();
                // Same fallback as switchToMainApp: the loaded link first, then the fixed store
                // page.
                if (!TextUtils.isEmpty(mainAppLink)) {
                    appIntent.setData(Uri.parse(mainAppLink));
                } else {
                    appIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
                }
                if (appIntent.resolveActivity(packageManager) != null) {
                    startActivity(appIntent);
                } else {
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
                openedScreen = "Switch to ER";
                break;
            }
            default:
                break;
        }
        // Closes the drawer after any option except the two "More" expanders, which reveal extra
        // items in place.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            if (!openedScreen.equalsIgnoreCase("more") && !openedScreen.equalsIgnoreCase("More 2")) drawerLayout.closeDrawer(Gravity.START);
        }
        // Only cases that set a label send the option-click event.
        if (!TextUtils.isEmpty(openedScreen)) {
            Bundle bundle = new Bundle();
            bundle.putString("Option_Name", openedScreen);
            analytics.logEvent("SideBar_Option_Click", bundle);
        }
    }

    /**
     * Order matters here. Preferences, the session and the subscription flags are read before
     * init, because init and the pager builders use them, and localBroadcastManager exists before
     * the receivers are registered. Requests started here reply later and touch views that init
     * has bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        // The binding must be inflated and set as the content before init's findViewById calls can
        // find the views.
        binding = HomeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered here and unregistered in onDestroy, so network events are relayed for the
        // whole life of the activity.
        registerNetworkCallback();
        // Must exist before onActivityResult can run, because that method forwards to it without a
        // null check.
        activityResultHelper = CallbackManager.Factory.create();
        // The same "user_level" file that the level receiver and loadUserLevelDetails read and
        // write.
        levelPrefs = getSharedPreferences("user_level", Context.MODE_PRIVATE);
        SharedPreferences appRaterPrefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        streakPrefs = getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        // Both default to "0", which the rest of the class treats as no category chosen.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");
        analytics = FirebaseAnalytics.getInstance(this);
        sessionManager = new UserSessionManager(this);
        currentUser = sessionManager.getUserData();
        // Both flags are false when no user is stored.
        isSubscribed = currentUser != null && currentUser.isSubscribed();
        isAdDisabled = currentUser != null && currentUser.isAdDisabled();
        // Read from the session rather than the stored user, so it may differ from isSubscribed.
        hasPurchases = sessionManager.hasActiveSubscription();
        AppUtils.trackAppOpen(HomeActivity.this);
        // When true, it is forwarded to every page in the pager bundle as "scrollTo".
        scrollToRequested = getIntent().getBooleanExtra("scrollTo", false);
        // Defaults to true. A caller passes false to keep the full-screen and top banners off for
        // this launch.
        showInfinityPopup = getIntent().getBooleanExtra("showInfinityPopup", true);
        initialTabIndex = getIntent().getIntExtra("tab_index", 0);
        // Arriving from leaving a class makes init fetch partner classes before building the
        // pager, instead of using the stored flag.
        openedFromLeave = getIntent().getBooleanExtra("isFromLeaveActivity", false);
        // Asynchronous. mainAppLink is filled only when the reply arrives, so the AppRater call on
        // the next line gets whatever value is present now.
        loadMiscellaneousLinks();
        AppRater.show2(this, mainAppLink);
        if (currentUser != null) {
            // Tags crash reports with the user id when a user is stored.
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(currentUser.getUserId()));
        }

        // Read before init, because init, the banners and the exit prompts all branch on it.
        launchCount = appRaterPrefs.getLong("launch_count", 0);
        // init returns early, without building the pager or wiring clicks, when no valid user is
        // stored. The steps after this line still run.
        init();
        AppUtils.checkForAppUpdate(this);
        // The manager is created after the update check is requested, and the listener stays
        // registered until onDestroy.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateListener);
        AppUtils.attachRootView(HomeActivity.this, binding.getRoot());
        // Must follow the creation of localBroadcastManager, which happened at the top of
        // onCreate.
        registerBroadcastReceivers();

        // For long-time users, make sure the Infinity data is in the local database
        if (launchCount > 15) fetchInfinityDataIfNeeded();

        // Compares the server level with the stored one and may show the level-up dialog. It
        // updates the profile page only if the pager adapter exists by the time the reply arrives.
        loadUserLevelDetails();
        // Extras without a token give "", and no extras at all leave the field null; the check
        // below skips the lookup in both cases.
        if (getIntent().getExtras() != null) inviteToken = getIntent().getExtras().getString("token", "");
        if (inviteToken != null && !inviteToken.isEmpty()) loadClassInfoByToken();

        // Non-main builds that find the main app installed offer a non-cancelable prompt to switch
        // to it.
        if (!CommonUtils.isMainApp() && AppUtils.isAppInstalled(this, "com.valmerix")) {
            AlreadyInstalledDialogBinding installedBinding = AlreadyInstalledDialogBinding.inflate(getLayoutInflater());
            installedBinding.tvSwitchApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.valmerix");
                        startActivity(intent);
                    } catch (Exception e) {
                        // If the launch fails, the drawer's switch item is clicked instead, which
                        // opens the store link.
                        binding.navDrawer.tvSwitchToValmerix.performClick();
                    }
                    // The dialog closes whichever way the switch went.
                    currentDialog.dismiss();
                }
            });
            installedBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentDialog.dismiss();
                }
            });
            // Non-cancelable, so only Switch or Cancel closes it.
            currentDialog = new AlertDialog.Builder(this).setView(installedBinding.getRoot()).setCancelable(false).create();
            try {
                if (!isDestroyed() && !isFinishing()) {
                    currentDialog.show();
                    if (currentDialog.getWindow() != null) {
                        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                        InsetDrawable inset = new InsetDrawable(back, 20);
                        currentDialog.getWindow().setBackgroundDrawable(inset);
                    }
                }
            } catch (Exception e) {
            }
        }

        // Sets My Purchases visibility from the purchase flag read above; the purchase broadcasts
        // can change it later.
        if (hasPurchases) {
            binding.navDrawer.tvMyPurchases.setVisibility(View.VISIBLE);
        } else {
            binding.navDrawer.tvMyPurchases.setVisibility(View.GONE);
        }
    }

    /**
     * Releases everything onCreate registered: dialogs, the Truecaller SDK, the network callback,
     * the update listener and all six local receivers. The connectivity receiver is not handled
     * here because onPause already unregisters it.
     */
    @Override
    protected void onDestroy() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        if (joinDialog != null) {
            joinDialog.dismiss();
        }
        // Clears the Truecaller SDK state tied to this activity.
        TruecallerSDK.clear();
        AppRater.dismiss();
        // Does nothing when networkCallback stayed null because the permission was missing.
        unregisterNetworkCallback();
        appUpdateManager.unregisterListener(installStateListener);
        // Each of these receivers was registered in registerBroadcastReceivers during onCreate.
        localBroadcastManager.unregisterReceiver(profileUpdatedReceiver);
        localBroadcastManager.unregisterReceiver(partnerPurchasedReceiver);
        localBroadcastManager.unregisterReceiver(contentPurchasedReceiver);
        localBroadcastManager.unregisterReceiver(subscriptionExpiredReceiver);
        localBroadcastManager.unregisterReceiver(levelUpReceiver);
        localBroadcastManager.unregisterReceiver(passwordSetReceiver);
        // The exit prompt may still be showing when the activity is destroyed.
        if (bottomSheetDialog != null) bottomSheetDialog.dismiss();
        TwoButtonDialog.create(HomeActivity.this).dismiss();
        CommonDialog.newInstance(HomeActivity.this).dismiss();
        super.onDestroy();
    }

    /**
     * Runs when the existing instance is brought to the front. It switches to the requested page,
     * or page 0 when none is given, and can also select an inner page of the profile screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The pager's own handling covers an index beyond the last page.
        viewPager.setCurrentItem(intent.getIntExtra("tab_index", 0));
        // Only this extra triggers the inner profile navigation.
        if (intent.hasExtra("profile_tab_index")) {
            // Assumes the pager adapter exists and holds the profile fragment at index 2.
            MyProfileFragment fragment = (MyProfileFragment) ((TabFragmentPagerAdapter) viewPager.getAdapter()).getItem(2);
            if (fragment.viewPager != null)
                fragment.viewPager.setCurrentItem(intent.getIntExtra("profile_tab_index", 0));
            // Expanding the fragment's app bar and scrolling it to the top shows the selected
            // inner page from its start.
            if (fragment.appBarLayout != null) fragment.appBarLayout.setExpanded(true);
            // Called without a null check, unlike the two fragment fields above.
            fragment.scrollToTop();
        }
    }

    /**
     * Pairs with onResume: the connectivity receiver and the offer timer only run while the
     * activity is in the foreground.
     */
    @Override
    @SuppressLint("ApplySharedPref")
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps the rest of the pause running.
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saves the remaining seconds and the pause time with commit(), which writes synchronously
        // before the activity stops. startOfferCountdown later subtracts the time that has passed.
        // A remaining value of 0 saves nothing.
        if (offerCountdownTimer != null && remainingOfferSeconds != 0) {
            Date date = new Date(System.currentTimeMillis());
            String formattedDate = timestampFormat.format(date);
            // Two separate commits; the seconds and the date are written one after the other
            // rather than in one edit.
            prefs.edit().putLong("infinity_time_long", remainingOfferSeconds).commit();
            prefs.edit().putString("infinity_time_date", formattedDate).commit();
            offerCountdownTimer.cancel();
        }
        // Cancelled here if it was ever set.
        if (secondaryCountdownTimer != null) {
            secondaryCountdownTimer.cancel();
        }
    }

    /**
     * Runs on every return to the foreground. It re-arms the profile reminder, re-registers the
     * connectivity receiver, restarts the offer timer, and re-checks the device limit for
     * subscribers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // scheduleProfileReminder returns early for a missing user and keeps the same target date
        // on repeated calls.
        scheduleProfileReminder();
        // The custom action matches the one built by buildConnectivityIntent.
        registerReceiver(connectivityReceiver, new IntentFilter("com.valmerix.CONNECTIVITY_CHANGE"));
        // If the device is already offline, the activity sends itself a "no network" broadcast, so
        // the offline dialog appears at once instead of waiting for the next onLost.
        if (!AppUtils.isNetworkAvailable(this)) sendBroadcast(buildConnectivityIntent(false));
        // Does nothing unless the top banner is visible and ads are enabled.
        startOfferCountdown();
        // Subscribers are checked against the device limit on every resume.
        if (isSubscribed) {
            checkDeviceUseAllowed2();
        }
    }

    /**
     * Called with a category title. It updates the toolbar title, the stored tab title and
     * catName, and relabels the drawer's change item.
     */
    @Override
    public void onTextSelected(String text) {
        binding.homeScreenLayout.tvTitle.setText(text);
        currentTabTitle = text;
        // Only the field changes; preferences keep the old category, so openSubscriptionPayment
        // still reads the stored one.
        catName = text;
        binding.homeScreenLayout.tvTitle.setEnabled(true);
        if (!TextUtils.isEmpty(catName)) {
            // A title containing "Class" or "class" gets the class wording, any other the exam
            // wording, and an empty one the combined string resource.
            if (catName.contains("Class") || catName.contains("class")) {
                binding.navDrawer.tvJoinLeave.setText("Change/Add Class");
            } else {
                binding.navDrawer.tvJoinLeave.setText("Change/Add Exam");
            }
        } else binding.navDrawer.tvJoinLeave.setText(R.string.change_your_exam_class);
    }

    /**
     * Redraws the header-dependent views from currentUser, catName, launchCount and preferences:
     * the first name in the bottom ad, the title, the streak flame, the wallet line, the upgrade
     * and pricing items, and the password label. currentUser must be non-null, and both callers
     * check that first.
     */
    private void refreshHomeHeader() {
        if (!TextUtils.isEmpty(currentUser.getName())) {
            String fullName = currentUser.getName();
            // Uses the first space-separated word when there is more than one, otherwise the whole
            // name.
            displayName = fullName.split(" ").length > 1 ? fullName.split(" ")[0] : fullName;
            // Replaces the literal "Name" in the string resource with the first name.
            String bottomAdText = getString(R.string.why_wait_long).replace("Name", displayName);
            bottomAdTextView.setText(bottomAdText);
        }

        // Even launch counts show the app name as the title. Odd ones show the category, or
        // disable the title when no category is chosen.
        if (launchCount % 2 == 0) {
            binding.homeScreenLayout.tvTitle.setText(R.string.valmerix);
            currentTabTitle = getString(R.string.valmerix);
            binding.homeScreenLayout.tvTitle.setEnabled(true);
        } else {
            // "0" is the stored default for no category, so it is treated like an empty name.
            if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
                binding.homeScreenLayout.tvTitle.setText(catName);
                currentTabTitle = catName;
                binding.homeScreenLayout.tvTitle.setEnabled(true);
            } else {
                // The text is left unchanged; only tapping the title is switched off.
                binding.homeScreenLayout.tvTitle.setEnabled(false);
            }
        }

        try {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTimeInMillis(System.currentTimeMillis());
            // Only the hour is reset; the queries below use the formatted day strings.
            todayCal.set(Calendar.HOUR_OF_DAY, 0);
            Date currentDate = new Date(todayCal.getTimeInMillis());
            // Yesterday is 24 * 60 * 60 * 1000 = 86,400,000 ms before the current date.
            Date previousDate = new Date(currentDate.getTime() - 24 * 60 * 60 * 1000);
            String prevDateString = AppConstants.underscoreDateFormat.format(previousDate);
            String currDateString = AppConstants.underscoreDateFormat.format(currentDate);
            int streakCount = 0;
            Cursor cursor;
            // Streak for the current date
            Uri streakUri = Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, currDateString);
            // The day string becomes the last path segment of the provider URI, and the projection
            // asks for the date and the count.
            cursor = getContentResolver().query(streakUri,
                    new String[]{"date", "streak_count"},
                    null, null, null);
            // An empty or null cursor means no row for that day.
            boolean cursorNotEmpty = (cursor != null && cursor.moveToFirst());
            // Index 1 is "streak_count" in the projection above.
            if (cursorNotEmpty) streakCount = cursor.getInt(1);
            if (cursor != null) cursor.close();
            // With no row for today, yesterday's row decides, so a streak kept up yesterday still
            // shows the red flame before any study today.
            if (!cursorNotEmpty) { // Streak for the previous date
                streakUri = Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, prevDateString);
                cursor = getContentResolver().query(streakUri,
                        new String[]{"date", "streak_count"},
                        null, null, null);
                cursorNotEmpty = (cursor != null && cursor.moveToFirst());
                if (cursorNotEmpty) {
                    streakCount = cursor.getInt(1);
                }
                if (cursor != null) cursor.close();
            }
            // Any non-zero count shows the red flame; a zero count or no row shows the black icon.
            if (streakCount != 0) streakIcon.setImageResource(R.drawable.ic_flame_red_24dp);
            else streakIcon.setImageResource(R.drawable.ic_fire_black_24dp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String emoneyStr = prefs.getString("total_emoney", "");
        // The wallet line appears only for non-subscribers with a non-empty balance other than
        // "0".
        if (!TextUtils.isEmpty(emoneyStr) && !emoneyStr.equalsIgnoreCase("0") && !isSubscribed) {
            // The stored string is inserted as is after the rupee sign; it is not parsed or
            // formatted as a number.
            String amount = String.format("Skillbase Money: \u20b9%s", emoneyStr);
            walletAmountView.setText(amount);
            walletAmountView.setVisibility(View.VISIBLE);
            // This listener is set again on every refresh and replaces the previous one; it
            // carries the same payment extras as the header's wallet path in onClick.
            walletAmountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String source = "Sidebar Total EMoney";
                    AppUtils.logSubscriptionSource(HomeActivity.this, source);
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Skillbase Money SideBar");
                    bundle.putString("ad_text", walletAmountView.getText().toString());
                    bundle.putBoolean("apply_emoney", true);
                    Intent intent = new Intent(HomeActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else walletAmountView.setVisibility(View.GONE);

        // Subscribers lose the pricing item and get the member and refer labels; others get the
        // upgrade and share labels.
        if (isSubscribed) {
            checkPricingLayout.setVisibility(View.GONE);
            editProfileView.setText(R.string.infinity_member);
            shareAppView.setText(R.string.refer_app_and_earn);
        } else {
            checkPricingLayout.setVisibility(View.VISIBLE);
            editProfileView.setText(R.string.upgrade);
            shareAppView.setText(R.string.share_app);
        }
        // Tells the drawer which screen the password item will open.
        if (currentUser.isPasswordSet()) changePasswordView.setText(R.string.change_password);
        else changePasswordView.setText(R.string.set_password);
    }

    /**
     * Schedules two one-shot notifications at 13:00, one and two days from today. They are
     * broadcasts to MyNotificationPublisher carrying an intent for the streak screen. Nothing is
     * scheduled when no category is chosen, because the text names it.
     */
    private void scheduleStreakReminders() {
        try {
            // The notification text inserts catName, so an empty name or "0" skips scheduling
            // entirely.
            if (TextUtils.isEmpty(catName) || catName.equalsIgnoreCase("0")) return;
            Intent intent = new Intent(this, StreakDetailsActivity.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Fixes the base time at 13:00:00.000 today; the two alarms add one and two days to
            // it.
            calendar.set(Calendar.HOUR_OF_DAY, 13);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Intent tomorrowIntent = new Intent(this, MyNotificationPublisher.class);
            tomorrowIntent.putExtra("intent", intent);
            tomorrowIntent.putExtra("title", "Got 10 minutes?");
            tomorrowIntent.putExtra("text", "Practice for " + catName + " today and take your streak forward!");
            // Request code 473 keeps this alarm apart from the next one. With FLAG_UPDATE_CURRENT,
            // a later launch reuses the same PendingIntent with fresh extras.
            PendingIntent tomorrowPendingIntent = PendingIntent.getBroadcast(this, 473, tomorrowIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                // Cancel-then-set moves the alarm forward on every launch instead of adding
                // another one.
                alarmManager.cancel(tomorrowPendingIntent);
                // Example: run at 09:00 or at 20:00 on day D, this alarm fires at D+1 13:00 either
                // way.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 24 * 60 * 60 * 1000, tomorrowPendingIntent);
            }

            Intent dayAfterIntent = new Intent(this, MyNotificationPublisher.class);
            dayAfterIntent.putExtra("intent", intent);
            dayAfterIntent.putExtra("title", "Don\u2019t break your learning streak!");
            dayAfterIntent.putExtra("text", "Continue your preparation for " + catName + " today and carry forward your streak");
            // Request code 474, distinct from 473, so both alarms can be pending at the same time.
            PendingIntent dayAfterPendingIntent = PendingIntent.getBroadcast(this, 474, dayAfterIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.cancel(dayAfterPendingIntent);
                // Fires at D+2 13:00, so it is still pending if the app is not opened the next
                // day.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 2 * 24 * 60 * 60 * 1000, dayAfterPendingIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh adapter on each call, with Learn, Discuss and Profile at pages 0, 1 and 2. A
     * fourth partner page is added when partner courses are available.
     * hasPartnerTab records whether this adapter got that page, and setupTabs reads it.
     */
    private void refreshSetupViewPager() {
        // Every page gets the same arguments, with the user id stored as a string.
        Bundle bundle = new Bundle();
        // The user id comes from the session manager, not from currentUser.
        bundle.putString("data", String.valueOf(sessionManager.getUserId()));
        bundle.putBoolean("isSubscribed", isSubscribed);
        // "scrollTo" is only added when the launch asked for it, so pages see it as absent
        // otherwise.
        if (scrollToRequested) bundle.putBoolean("scrollTo", true);
        // A new adapter is built on every call, which replaces all pages when it is set.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(LearnFragment.getInstance(bundle), getString(R.string.learn));
        adapter.addFragment(TopAnswersFragment.newInstance(bundle), getString(R.string.discuss));
        adapter.addFragment(MyProfileFragment.newInstance(bundle), getString(R.string.profile));
        // The flag comes from the stored preference or from loadTopPartnerClasses' reply;
        // hasPartnerTab records the outcome for setupTabs.
        if (partnerCoursesAvailable) {
            Logger.debug("PartnerTab", "PartnerTab");
            hasPartnerTab = true;
            adapter.addFragment(new TopCoursesFragment2(), getString(R.string.partners));
        } else {
            Logger.debug("PartnerTabNO", "PartnerTabNO");
            hasPartnerTab = false;
            adapter.removeFragment(3);
        }
        // Setting a new adapter swaps out the previous pages.
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps up to three pages alive on each side of the current one, which covers
        // every page here.
        viewPager.setOffscreenPageLimit(3);
        // Scales pages down as they slide away from the centre.
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                // Scale follows the distance from the centre: position 0 gives |0 - 1| = 1 and
                // full size, position ±1 gives 0 and half size, and ±0.5 gives 0.5 and a scale of
                // 0.75.
                float normalizedPosition = Math.abs(Math.abs(position) - 1);
                // Non-finite positions leave the page scale unchanged.
                if (!Float.isInfinite(normalizedPosition) && !Float.isNaN(normalizedPosition)) {
                    page.setScaleX(normalizedPosition / 2 + 0.5f);
                    page.setScaleY(normalizedPosition / 2 + 0.5f);
                }
            }
        });
        // Removes the listener from the previous build before adding this one, so each page change
        // is handled once.
        if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Changes the toolbar's scroll flags on the layout params it already holds.
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
                if (viewPager.getAdapter() != null) {
                    // The last page (Profile, or Partner when present) pins the toolbar in place;
                    // the other pages let it scroll away and come back on any reverse scroll.
                    if (position == viewPager.getAdapter().getCount() - 1)
                        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
                    else
                        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                }
                switch (position) {
                    case 0:
                        AppUtils.logScreenView(HomeActivity.this, "Home: Learn");
                        // Logs with the previous page name before replacing it.
                        AppUtils.logLearnTabView(HomeActivity.this, currentTabName);
                        currentTabName = "Learn Tab";
                        binding.homeScreenLayout.tvTitle.setText(currentTabTitle);
                        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        streakLayout.setVisibility(View.GONE);
                        searchIcon.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        AppUtils.logScreenView(HomeActivity.this, "Home: Discuss");
                        // Without a category the Discuss label replaces the title; otherwise the
                        // stored title (category or app name) is shown again.
                        if (TextUtils.isEmpty(catName) || catName.equalsIgnoreCase("0")) {
                            binding.homeScreenLayout.tvTitle.setText(R.string.discuss);
                            currentTabTitle = getString(R.string.discuss);
                        }
                        // Logs the previous page name before it is replaced, as in the Learn case.
                        AppUtils.logDiscussTabView(HomeActivity.this, currentTabName);
                        currentTabName = "Discuss Tab";
                        binding.homeScreenLayout.tvTitle.setText(currentTabTitle);
                        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        streakLayout.setVisibility(View.VISIBLE);
                        searchIcon.setVisibility(View.GONE);
                        break;
                    case 2:
                        // Profile views are logged under the user's name; the toolbar title is
                        // hidden on this page.
                        AppUtils.logScreenView(HomeActivity.this, "MyProfile: " + sessionManager.getUserName());
                        AppUtils.logProfileTabView(HomeActivity.this, currentTabName);
                        currentTabName = "Profile Tab";
                        binding.homeScreenLayout.tvTitle.setVisibility(View.GONE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        streakLayout.setVisibility(View.GONE);
                        searchIcon.setVisibility(View.GONE);
                        break;
                    case 3:
                        // Partner tab
                        if (!prefs.getBoolean("partner_tab_opened", false)) showPartnerTabIntro();
                        // The intro dialog above shows only until "partner_tab_opened" is stored.
                        AppUtils.logPartnerTabView(HomeActivity.this);
                        binding.homeScreenLayout.tvTitle.setText(R.string.partner_courses);
                        binding.homeScreenLayout.tvTitle.setVisibility(View.VISIBLE);
                        notificationLayout.setVisibility(View.VISIBLE);
                        streakLayout.setVisibility(View.GONE);
                        searchIcon.setVisibility(View.VISIBLE);
                        break;
                }
                // Returning to any non-partner page can show a banner again. A launchCount
                // divisible by 7 shows the top banner when a category is chosen; otherwise one
                // divisible by 6 but not by 20 shows the bottom one. Example: 42 gives the top
                // banner, 12 the bottom, 60 neither.
                if (position != 3) {
                    // The top banner also needs ads enabled and popups allowed for this launch.
                    if (launchCount % 7 == 0 && !isAdDisabled && showInfinityPopup && !TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
                        // The 40 px of bottom padding keeps the pager content clear of the banner.
                        viewPager.setPadding(0, 0, 0, 40);
                        learnTopBanner.setVisibility(View.VISIBLE);
                        String text = getString(R.string.all_you_need).replace("Category", catName);
                        topAdTextView.setText(text);
                    } else if (launchCount % 6 == 0 && !isAdDisabled && failureLayout.getVisibility() == View.GONE && launchCount % 20 != 0) {
                        // The bottom banner also needs the failure card hidden.
                        viewPager.setPadding(0, 0, 0, 40);
                        bottomBanner.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The partner page hides both banners but leaves the padding as it is.
                    learnTopBanner.setVisibility(View.GONE);
                    bottomBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // An out-of-range request falls back to Learn; for example, tab_index 3 with only three
        // pages gives page 0.
        viewPager.setCurrentItem((initialTabIndex > adapter.getCount() - 1) ? 0 : initialTabIndex);
        searchIcon.setVisibility(View.VISIBLE);
        streakLayout.setVisibility(View.GONE);
        AppUtils.logLearnTabView(HomeActivity.this, "HomeActivity");
        // With no category, the Learn label is used as the title instead of "0".
        if (TextUtils.isEmpty(catName) || catName.equalsIgnoreCase("0")) {
            binding.homeScreenLayout.tvTitle.setText(R.string.learn);
            currentTabTitle = getString(R.string.learn);
        }
    }

    /**
     * Links the tab strip to the current adapter, which recreates one tab per page, then puts icon
     * views on the tabs. It must run after refreshSetupViewPager, because it reads hasPartnerTab
     * and expects tabs 0 to 2 to exist. Non-subscribers without a partner page get an extra fourth
     * tab with no page behind it, which opens payment.
     */
    private void setupTabs() {
        // setupWithViewPager removes all tabs and refills them from the adapter, so a tab added by
        // an earlier call is dropped here.
        tabLayout.setupWithViewPager(viewPager);
        // Custom tab views with icon and name
        TextView learnTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab2, null).findViewById(R.id.tab);
        learnTab.setText(R.string.learn);
        learnTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.course_icon_selector, 0, 0);
        // getTabAt(0) to (2) are not null-checked; the adapter always has those three pages.
        tabLayout.getTabAt(0).setCustomView(learnTab);
        TextView discussTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab2, null).findViewById(R.id.tab);
        discussTab.setText(R.string.discuss);
        discussTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.feed_icon_selector, 0, 0);
        tabLayout.getTabAt(1).setCustomView(discussTab);
        TextView profileTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab2, null).findViewById(R.id.tab);
        profileTab.setText(R.string.profile);
        profileTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profile_icon_selector, 0, 0);
        tabLayout.getTabAt(2).setCustomView(profileTab);
        // hasPartnerTab decides between the partner icon and the subscription tab; both cannot
        // appear.
        if (hasPartnerTab) {
            View partnerView = LayoutInflater.from(this).inflate(R.layout.custom_tab2, null);
            ((TextView) partnerView.findViewById(R.id.tab)).setText(R.string.partners);
            ImageView imageView = (ImageView) partnerView.findViewById(R.id.ivTabIcon);
            imageView.setImageResource(R.drawable.partner_icon_selector);
            imageView.setVisibility(View.VISIBLE);
            // The custom view is applied only when the adapter produced exactly four tabs.
            if (tabLayout.getTabCount() == 4) {
                tabLayout.getTabAt(3).setCustomView(partnerView);
            }
        } else if (!isSubscribed) {
            // Infinity tab
            tabLayout.addTab(tabLayout.newTab());
            // This tab has no page behind it; its click listener does the work when it is
            // selected.
            TextView infinityTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab2, null).findViewById(R.id.tab);
            infinityTab.setText(R.string.infinity);
            infinityTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.infinity_icon_selector, 0, 0);
            // Tapping the tab's view opens payment directly, and onTabSelected below repeats the
            // click when the tab gets selected.
            infinityTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    analytics.logEvent("InfinityTab_Click", null);
                    openSubscriptionPayment("home screen", "Infinity tab");
                }
            });
            // Index 3 exists because of the addTab call just above.
            tabLayout.getTabAt(3).setCustomView(infinityTab);
        }
        // Removes the listener from the previous call, so rebuilding the tabs does not stack
        // handlers.
        if (tabSelectedListener != null) tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            // Reselecting the current tab scrolls that page to its top and expands the app bar.
            // Position 3 has no action.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The pager's adapter is cast to the class that refreshSetupViewPager installs.
                TabFragmentPagerAdapter pagerAdapter = ((TabFragmentPagerAdapter) viewPager.getAdapter());
                if (pagerAdapter != null) {
                    switch (position) {
                        case 0:
                            // The page's public fields are null-checked, since the page's views
                            // may not exist yet.
                            NestedScrollView mScroll = ((LearnFragment) pagerAdapter.getItem(position)).mScroll;
                            if (mScroll != null) {
                                mScroll.smoothScrollTo(0, 0);
                            }
                            // Expands the activity's app bar so the toolbar is visible again at
                            // the top.
                            appBarLayout.setExpanded(true);
                            break;
                        case 1:
                            // Scrolls the discussion list back to its first item.
                            RecyclerView recyclerView = ((TopAnswersFragment) pagerAdapter.getItem(position)).recyclerView;
                            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
                            }
                            appBarLayout.setExpanded(true);
                            break;
                        case 2:
                            // The profile page has its own app bar and scroll helper, which are
                            // reset here.
                            MyProfileFragment fragment = (MyProfileFragment) pagerAdapter.getItem(position);
                            if (fragment.appBarLayout != null) fragment.appBarLayout.setExpanded(true);
                            fragment.scrollToTop();
                            break;
                    }
                }
            }

            // Only position 3 reacts to selection. It clicks the custom view, which for the
            // subscription tab runs the payment listener.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // The tab may be selected without a custom view; the check skips the click then.
                if (customView != null && tab.getPosition() == 3) {
                    customView.performClick();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Shown after a successful join. It names the class, shows the server's message, and offers to
     * open the group leaderboard with the class id, link and name.
     */
    private void showClassJoinResult(ClassInforFromLinkModel model, String classResponse) {
        // A new Dialog replaces joinDialog; the invite dialog was already dismissed by
        // joinAndDismiss.
        joinDialog = new Dialog(this);
        joinDialog.setCancelable(true);
        ClassCongratulationsDialogBinding congratsBinding = ClassCongratulationsDialogBinding.inflate(getLayoutInflater());
        RelativeLayout relativeLayout = congratsBinding.getRoot();
        joinDialog.setContentView(relativeLayout);
        congratsBinding.tvClassName.setText(model.getName());
        congratsBinding.tvTitle.setText(classResponse);
        // The transparent window background lets the layout's own rounded card show.
        joinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        congratsBinding.tvGotoGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the leaderboard opens, so it does not stay behind
                // it.
                joinDialog.dismiss();
                Intent intent = new Intent(HomeActivity.this, LeaderBoardGroupActivity.class);
                intent.putExtra("classId", model.getClassId());
                intent.putExtra("classInviteLink", model.getInviteLink());
                intent.putExtra("ClassGroupName", model.getName());
                intent.putExtra("is_from_home_to_leaderboard", true);
                // Started for a result with request code 55.
                startActivityForResult(intent, 55);
            }
        });
        try {
            if (!isFinishing() && !isDestroyed()) {
                joinDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the switch-app and Telegram links. The switch link is saved and kept in mainAppLink
     * only when it is non-empty, so an empty reply keeps the earlier value. The Telegram link is
     * stored as returned.
     */
    private void loadMiscellaneousLinks() {
        // Sends only the session token and the API key.
        CommonParams params = new CommonParams.Builder().add("token", sessionManager.getToken()).add("apiKey", "API_KEY_PLACEHOLDER").build();
        RestClient.getNewApiInterface().getMiscellaneousLinks(params.getMap()).enqueue(new ResponseResolver<MiscellaneousLinks>(HomeActivity.this,
                "MiscellaneousLinks", params.toString()) {

            @Override
            public void success(MiscellaneousLinks linksResponse) {
                if (linksResponse != null) {
                    // An empty link leaves both the stored and the in-memory value as they were.
                    if (!TextUtils.isEmpty(linksResponse.getSwitchToValmeRixLink())) {
                        prefs.edit().putString("valmerixAppLink", linksResponse.getSwitchToValmeRixLink()).apply();
                        mainAppLink = linksResponse.getSwitchToValmeRixLink();
                    }
                    // Stored even when empty or null, unlike the switch link.
                    prefs.edit().putString("telegramLink", linksResponse.getTelegramLink()).apply();
                    // Passed on only if a listener has been set by the time the reply arrives; a
                    // later listener does not get it from here.
                    if (backDialogListener != null)
                        backDialogListener.setTelegramLink(linksResponse.getTelegramLink());
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Resolves the invite token into class details and hands them to handleClassInviteLink.
     * Failures are ignored, so the home screen stays as it is.
     */
    private void loadClassInfoByToken() {
        CommonParams params = new CommonParams.Builder().add("apiKey", "API_KEY_PLACEHOLDER")
                .add("token", sessionManager.getToken()).add("inviteToken", inviteToken).build();
        RestClient.getNewApiInterface().getClassInfoByToken(params.getMap()).enqueue(new ResponseResolver<ClassInforFromLinkModel>(HomeActivity.this,
                "Class_GetClassInfoByToken", params.toString()) {

            @Override
            public void success(ClassInforFromLinkModel response) {
                handleClassInviteLink(response);
            }

            // No error dialog; an invalid token produces nothing visible.
            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Posts an invite notification right away (no alarm) on certain launch counts only: 11 or 55,
     * 22 or 75, 33 or 95, and 46 or 105. Any other count sends nothing. The parameter shadows the
     * launchCount field.
     */
    private void scheduleInviteReminder(long launchCount) {
        // The notification targets this activity; the publisher receives it together with the two
        // flags below.
        Intent intent = new Intent(this, HomeActivity.class);
        Intent notificationIntent = new Intent(this, MyNotificationPublisher.class);
        notificationIntent.putExtra("intent", intent);
        // "scrollTo" and "clearTask" go with the target intent to MyNotificationPublisher.
        notificationIntent.putExtra("scrollTo", true);
        notificationIntent.putExtra("clearTask", true);
        // Exact matches only, so a count that skips a value because of a reinstall or reset misses
        // that message.
        if (launchCount == 11 || launchCount == 55) {
            notificationIntent.putExtra("title", "Invite 5 Friends & Get INR 250");
            notificationIntent.putExtra("text", "Share the App with 5 Friends and get INR 250 on Skillbase Infinity!");
            // An explicit broadcast to the publisher, sent immediately rather than scheduled.
            sendBroadcast(notificationIntent);
        } else if (launchCount == 22 || launchCount == 75) {
            // The stored category is read here, not the field, and a missing one suppresses only
            // this variant.
            String catName = prefs.getString("catName", "0");
            if (TextUtils.isEmpty(catName) || catName.equalsIgnoreCase("0")) return;
            notificationIntent.putExtra("title", "Invite Friends Preparing for " + catName);
            notificationIntent.putExtra("text", "Share the App with 5 Friends and get INR 250 on Skillbase Infinity!");
            sendBroadcast(notificationIntent);
        } else if (launchCount == 33 || launchCount == 95) {
            notificationIntent.putExtra("title", "Get Friends to Follow You");
            notificationIntent.putExtra("text", "Invite your Friends to Study, Compete & Discuss together + Get Skillbase Money for each friend who joins from your invite!");
            sendBroadcast(notificationIntent);
        } else if (launchCount == 46 || launchCount == 105) {
            notificationIntent.putExtra("title", "Study Together, Grow Together!");
            notificationIntent.putExtra("text", "Invite your Good Friends to study together with you on Skillbase " +
                    "and make high scores together + Get Bonus Skillbase Money when any of your friend joins!");
            sendBroadcast(notificationIntent);
        }
    }

    /**
     * Moves to the Discuss page and sets its title before showing the invite, so the dialog opens
     * over Discuss.
     */
    private void handleClassInviteLink(ClassInforFromLinkModel model) {
        viewPager.setCurrentItem(1);
        binding.homeScreenLayout.tvTitle.setText(R.string.discuss);
        currentTabTitle = getString(R.string.discuss);
        // Logs the move from the previous page, then records Discuss as the current one.
        AppUtils.logDiscussTabView(HomeActivity.this, currentTabName);
        currentTabName = "Discuss Tab";
        showClassInviteDialog(model);
    }

    /**
     * Joins with the stored inviteToken rather than any field of the model. A 400 status in the
     * response body shows the error dialog; any other status shows the success dialog with the
     * server's message.
     */
    private void joinClassGroup2(ClassInforFromLinkModel model) {
        // The same token that loadClassInfoByToken resolved is sent again to join.
        CommonParams params = new CommonParams.Builder().add("apiKey", "API_KEY_PLACEHOLDER").add("token", sessionManager.getToken()).add("inviteToken", inviteToken).build();
        RestClient.getNewApiInterface().joinClassGroup(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, "Class_JoinClass", params.toString()) {
            @Override
            public void success(StatusMessage response) {
                // The body's status decides, so a successful HTTP call can still be a refusal.
                if (response.getStatus() == 400) {
                    showSnapErrorDialog(response.getMessage());
                } else showClassJoinResult(model, response.getMessage());
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Non-cancelable; only its accept button closes it. It replaces joinDialog.
     */
    private void showSnapErrorDialog(String message) {
        joinDialog = new Dialog(this);
        // Back and outside taps are ignored, so the message has to be acknowledged.
        joinDialog.setCancelable(false);
        Class400ErrorDialogBinding dialogBinding = Class400ErrorDialogBinding.inflate(getLayoutInflater());
        RelativeLayout relativeLayout = dialogBinding.getRoot();
        joinDialog.setContentView(relativeLayout);
        dialogBinding.headerText.setText(R.string.snap);
        dialogBinding.titleText.setText(message);
        dialogBinding.acceptText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                joinDialog.dismiss();
            }
        });
        joinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            if (!isFinishing() && !isDestroyed()) {
                joinDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the screen opens after leaving a class. It shows the loading placeholder, builds
     * the pager with or without a partner page depending on whether any classes came back, then
     * hides the placeholder. The result is saved, and later normal launches read it instead of
     * asking again.
     */
    private void loadTopPartnerClasses() {
        // The placeholder covers the screen until the pager is built in either callback.
        binding.homeScreenLayout.placeholder.rootLayout.setVisibility(View.VISIBLE);
        binding.homeScreenLayout.placeholder.placeholderText.setText(AppUtils.getLoaderMessage(this));
        binding.homeScreenLayout.placeholder.progressWheel.spin();
        binding.homeScreenLayout.placeholder.progressWheel.setVisibility(View.VISIBLE);
        binding.homeScreenLayout.placeholder.noInternetLayout.setVisibility(View.GONE);
        CommonParams params = new CommonParams.Builder().add("apiKey", "API_KEY_PLACEHOLDER").add("token", sessionManager.getToken()).build();
        RestClient.getNewApiInterface(15).getTopClasses(params.getMap()).enqueue(new ResponseResolver<ArrayList<Course>>(HomeActivity.this, "TopClasses",
                params.toString()) {

            @Override
            public void success(ArrayList<Course> classes) {
                // An empty list means no partner page.
                partnerCoursesAvailable = classes.size() != 0;
                // The pager is built only here on this path, so the screen stays empty until the
                // reply arrives.
                refreshSetupViewPager();
                setupTabs();
                binding.homeScreenLayout.placeholder.progressWheel.stopSpinning();
                binding.homeScreenLayout.placeholder.progressWheel.setVisibility(View.GONE);
                binding.homeScreenLayout.placeholder.rootLayout.setVisibility(View.GONE);
                // Saved for later launches, which read this flag instead of repeating the request.
                prefs.edit().putBoolean("partner_courses_available", classes.size() != 0).apply();
            }

            // On failure the pager and tabs are still built, so the screen does not stay on the
            // placeholder.
            @Override
            public void failure(APIError error) {
                Logger.debug("PartnerTabNOFail", "PartnerTabNOFail");
                hasPartnerTab = true;
                refreshSetupViewPager();
                setupTabs();
                binding.homeScreenLayout.placeholder.progressWheel.stopSpinning();
                binding.homeScreenLayout.placeholder.progressWheel.setVisibility(View.GONE);
                binding.homeScreenLayout.placeholder.rootLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the class invite dialog. A 400 status in the model turns it into an OK-only error,
     * with the decline button invisible but still wired; otherwise it shows the joining message
     * with the class name in bold, and accept joins and then closes. Both variants are
     * non-cancelable.
     */
    private void showClassInviteDialog(ClassInforFromLinkModel model) {
        joinDialog = new Dialog(this);
        DialogClassInviteBinding dialogBinding = DialogClassInviteBinding.inflate(getLayoutInflater());
        RelativeLayout relativeLayout = dialogBinding.getRoot();
        joinDialog.setContentView(relativeLayout);
        joinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The status comes from the lookup reply, so an invalid or expired invite shows its
        // message here.
        if (model.getStatus() == 400) {
            joinDialog.setCancelable(false);
            dialogBinding.buttonLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the button's space, so the layout does not shift.
            dialogBinding.tvDecline.setVisibility(View.INVISIBLE);
            dialogBinding.tvTitle.setText(R.string.snap);
            dialogBinding.tvAccept.setText(getString(R.string.ok));
            dialogBinding.tvSubText.setText(AppUtils.fromHtml(model.getMessage()));
            dialogBinding.tvAccept.setOnClickListener(view -> dismissErrorDialog(view));
        } else {
            // Non-cancelable, so the user must accept or decline.
            joinDialog.setCancelable(false);
            dialogBinding.tvTitle.setText(R.string.join_group);
            // Rendered as HTML, so the class name appears in bold after the joining message.
            dialogBinding.tvSubText.setText(AppUtils.fromHtml(model.getJoiningMessage() + " \n" + "<font><b> \n" + model.getName() + "</b></font>"));
            // Accept starts the join and closes this dialog in joinAndDismiss.
            dialogBinding.tvAccept.setOnClickListener(view -> joinAndDismiss(model, view));
        }
        // Decline only closes the dialog; nothing is sent to the server.
        dialogBinding.tvDecline.setOnClickListener(view -> dismissClassDialog(view));
        try {
            if (!isFinishing() && !isDestroyed()) {
                joinDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects a problem description and sends it with rating 1 and a device summary. Empty text
     * sends nothing. AlertDialog's positive button closes the dialog by default, so it closes
     * either way.
     */
    private void showFeedbackDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
        EditText comment = view.findViewById(R.id.etUserInput);
        LinearLayout titleLayout = view.findViewById(R.id.llTitle);
        titleLayout.setVisibility(View.VISIBLE);
        comment.setHint("Please describe your problem");
        // Stored in currentDialog, so styleDialogButtons can find its buttons.
        currentDialog = new AlertDialog.Builder(this).setTitle("").setView(view).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int which) {
                String commentStr = comment.getText().toString().trim();
                // Trimmed text must be non-empty; whitespace alone sends nothing.
                if (!commentStr.isEmpty()) {
                    analytics.logEvent("Feedback_Popup_Submit", null);
                    TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // The carrier name is empty when no telephony service is available.
                    String carrierName = manager != null ? manager.getNetworkOperatorName() : "";
                    String mode = AppUtils.getConnectionMode(HomeActivity.this);
                    // The summary joins model, manufacturer, brand, a fixed app version label,
                    // Android release, carrier and connection mode into one string.
                    String deviceInfo = "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND + " App Version: 3.3.3_startup Android Version: " + Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + mode;
                    // The message is trimmed again here rather than reusing commentStr; the result
                    // is the same.
                    CommonParams params = new CommonParams.Builder()
                            .add("apiKey", "API_KEY_PLACEHOLDER")
                            .add("token", UserSessionManager.getInstance(HomeActivity.this).getToken())
                            .add("message", comment.getText().toString().trim())
                            .add("rating", 1)
                            .add("deviceInfo", deviceInfo)
                            .add("appVersion", 333)
                            .build();
                    // Built with two extra true flags, unlike most requests here.
                    RestClient.getNewApiInterface().sendFeedback(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this, true, true,
                            "AddFeedback", params.toString()) {

                        @Override
                        public void success(StatusMessage response) {
                            // Both callbacks dismiss the dialog they were given.
                            di.dismiss();
                        }

                        @Override
                        public void failure(APIError error) {
                            di.dismiss();
                        }
                    });
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        }).setCancelable(false).create();
        try {
            if (!isFinishing() && !isDestroyed()) {
                currentDialog.show();
                // Buttons exist only once the dialog is shown, so styling has to come after
                // show().
                styleDialogButtons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Help dialog offering FAQs, feedback, the privacy policy and, for non-subscribers only, a
     * call-back request. Each option closes the dialog before acting; feedback replaces
     * currentDialog with its own dialog.
     */
    private void showHelpDialog() {
        DialogHelpBinding helpBinding = DialogHelpBinding.inflate(getLayoutInflater());
        currentDialog = new AlertDialog.Builder(HomeActivity.this)
                .setView(helpBinding.getRoot())
                .setCancelable(true)
                .create();
        // The call-back option is hidden for subscribers.
        if (isSubscribed) {
            helpBinding.tvScheduleCall.setVisibility(View.GONE);
        } else helpBinding.tvScheduleCall.setVisibility(View.VISIBLE);
        helpBinding.tvFaqs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentDialog.dismiss();
                startActivity(new Intent(HomeActivity.this, FAQActivity.class));
            }
        });
        helpBinding.tvReportProblem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // showFeedbackDialog reassigns currentDialog, so this dismissal has to happen
                // first.
                currentDialog.dismiss();
                showFeedbackDialog();
            }
        });
        helpBinding.tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closes the help dialog before opening the browser.
                currentDialog.dismiss();
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                PackageManager packageManager = HomeActivity.this.getPackageManager();
                i.setData(Uri.parse("https://skillbase.example/privacypolicy"));
                // The policy page opens only when some app can view the link; otherwise a toast is
                // shown.
                if (i.resolveActivity(packageManager) != null) {
                    startActivity(i);
                } else Toast.makeText(HomeActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        });
        helpBinding.tvScheduleCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                analytics.logEvent("ScheduleCall_NeedHelp", null);
                currentDialog.dismiss();
                startActivity(new Intent(HomeActivity.this, ScheduleCallBackActivity.class));
            }
        });
        try {
            if (!isFinishing() && !isDestroyed()) {
                currentDialog.show();
                if (currentDialog.getWindow() != null) {
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                    InsetDrawable inset = new InsetDrawable(back, 20);
                    currentDialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for long-time users; the local table is checked first, so the download runs only when
     * nothing is cached.
     */
    private void fetchInfinityDataIfNeeded() {
        // Check whether the Infinity data is already in the local database
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, "infinity_data");
        // The "infinity_data" path segment selects the cached subscription data in the discuss
        // table.
        Cursor cursor = getContentResolver().query(uri, new String[]{"list_name"}, null, null, null);
        // A null cursor counts as no data and triggers the download.
        boolean hasData = cursor != null && cursor.getCount() != 0;
        if (cursor != null) cursor.close();
        // Otherwise fetch it from the server
        if (!hasData) new SubscriptionDetailsTask(HomeActivity.this, sessionManager.getToken()).execute();
    }

    /**
     * Network fallback for the favourites overlay when the cached list is empty. It shows up to
     * the first five purchased courses, and each tap increases the persisted count that init
     * checks.
     */
    private void loadEnrolledCourses() {
        // Asks for enrolled courses with course progress included, for the session's user id.
        CommonParams params = new CommonParams.Builder().add("apiKey", "API_KEY_PLACEHOLDER")
                .add("UserId", sessionManager.getUserId()).add("ShowCourseProgress", 1).add("token", sessionManager.getToken()).build();
        RestClient.getNewApiInterface().getEnrolledCourses(params.getMap()).enqueue(new ResponseResolver<CourseDictionary>(HomeActivity.this,
                "Course_Enrolled", params.toString()) {

            @Override
            public void success(CourseDictionary dictionary) {
                // A missing dictionary, missing list or empty list leaves the overlay hidden.
                if (dictionary != null && dictionary.getPurchasedCourses() != null && dictionary.getPurchasedCourses().size() != 0) {
                    ArrayList<Course> purchasedCourses = dictionary.getPurchasedCourses();
                    ArrayList<Course> shownCourses = new ArrayList<>();
                    // Caps the list at five; for example, 8 purchased courses show the first 5 and
                    // 3 show all 3.
                    int max = Math.min(purchasedCourses.size(), 5);
                    for (int i = 0; i < max; i++) {
                        shownCourses.add(purchasedCourses.get(i));
                    }
                    OnItemClickListener listener = new OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            analytics.logEvent("Middle_screen_course_click", null);
                            // The position indexes the shown list, so it always lies within the
                            // five or fewer items built above.
                            Course course = shownCourses.get(position);
                            IntentNavigator.openCourse(HomeActivity.this, course.getCourseId());
                            // Incremented per tap and persisted below, so init's limit of two
                            // applies across launches.
                            favoriteScreenCount++;
                            // The overlay hides half a second after the course screen starts
                            // opening.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    middleScreenLayout.setVisibility(View.GONE);
                                }
                            }, 500);
                            // Persisting right away means the count survives even if the app is
                            // closed from the course screen.
                            prefs.edit().putInt("show_favorite_screen1", favoriteScreenCount).apply();
                        }
                    };
                    CourseAdapter3 adapter = new CourseAdapter3(HomeActivity.this, shownCourses, true, listener);
                    favoriteCoursesList.setAdapter(adapter);
                    // A ListView inside scrolling content needs an explicit height to show every
                    // row.
                    CommonUtils.setListViewHeightToContent(favoriteCoursesList);
                    middleScreenLayout.setVisibility(View.VISIBLE);
                    analytics.logEvent("Middle_screen_visible", null);
                    closeButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            analytics.logEvent("Middle_screen_dismiss", null);
                            middleScreenLayout.setVisibility(View.GONE);
                        }
                    });
                    // displayName is the first name that refreshHomeHeader set.
                    firstNameView.setText(String.format("All set %s!", displayName));
                    quoteView.setText("Start with your favourite course");
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * First full-screen promo. It sets "fullBAnnerOneViewed" to true, so the next eligible launch
     * shows banner two, which sets it back; the two alternate.
     */
    private void showFullscreenBannerOne() {
        // The flag is written as soon as the banner shows, whether or not the user acts on it.
        prefs.edit().putBoolean("fullBAnnerOneViewed", true).apply();
        binding.homeScreenLayout.upgradeInfinity.rlInfinityBanner.setVisibility(View.VISIBLE);
        analytics.logEvent("AfterSplash_Fullscreen_banner_ad_visible", null);
        // A tap anywhere on the backdrop hides the banner.
        binding.homeScreenLayout.upgradeInfinity.rlInfinityBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                binding.homeScreenLayout.upgradeInfinity.rlInfinityBanner.setVisibility(View.GONE);
            }
        });
        // The category name is inserted into the main line, which is also sent as the payment ad
        // text.
        binding.homeScreenLayout.upgradeInfinity.tvMainText.setText(String.format("Unlock all Docs, videos and Tests for your perfect score in %s", catName));
        // The monthly price text defaults to "36" when no cost is stored.
        String tvText = prefs.getString("per_month_cost", "36");
        binding.homeScreenLayout.upgradeInfinity.tvSubText.setText(String.format("Plans starting from @%s/month", tvText));
        binding.homeScreenLayout.upgradeInfinity.tvGetInfinityBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The trimmed main text goes to the payment screen as "ad_text".
                openSubscriptionPayment("Home Screen Fullscreen banner", binding.homeScreenLayout.upgradeInfinity.tvMainText.getText().toString().trim());
                binding.homeScreenLayout.upgradeInfinity.rlInfinityBanner.setVisibility(View.GONE);
                analytics.logEvent("AfterSplash_Fullscr_banner_ad_click", null);
            }
        });
        binding.homeScreenLayout.upgradeInfinity.tvLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                binding.homeScreenLayout.upgradeInfinity.rlInfinityBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Second full-screen promo. Resetting the flag to false makes banner one show next time.
     */
    private void showFullscreenBannerTwo() {
        // Set back to false here to close the alternation.
        prefs.edit().putBoolean("fullBAnnerOneViewed", false).apply();
        binding.homeScreenLayout.upgradeInfinity2.rlInfinityBanner.setVisibility(View.VISIBLE);
        analytics.logEvent("AfterSplash_Fullscreen_banner2_ad_visibl", null);
        binding.homeScreenLayout.upgradeInfinity2.rlInfinityBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                binding.homeScreenLayout.upgradeInfinity2.rlInfinityBanner.setVisibility(View.GONE);
            }
        });
        binding.homeScreenLayout.upgradeInfinity2.tvMainText.setText(String.format("Learn, Practice, Test & Analyze for %s", catName));
        // Both lines of this banner insert catName.
        binding.homeScreenLayout.upgradeInfinity2.tvSubText.setText(String.format("4000+ Docs, Videos and Tests for your %s exam preparation at one place with Skillbase Infinity.", catName));
        binding.homeScreenLayout.upgradeInfinity2.tvGetInfinityBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openSubscriptionPayment("Home Screen Fullscreen banner", binding.homeScreenLayout.upgradeInfinity2.tvMainText.getText().toString().trim());
                binding.homeScreenLayout.upgradeInfinity2.rlInfinityBanner.setVisibility(View.GONE);
                analytics.logEvent("AfterSplash_Fullscr_banner2_ad_click", null);
            }
        });
        binding.homeScreenLayout.upgradeInfinity2.tvLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                binding.homeScreenLayout.upgradeInfinity2.rlInfinityBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reports this device's details for subscribers. If the server disallows the device, it wipes
     * the session as logoutUser does, plus device data and a restriction flag, and opens the
     * slider screen with the server's message, minutes and device details. An allowed device
     * schedules the periodic device upload, and a failed request clears the restriction flag.
     */
    private void checkDeviceUseAllowed2() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The carrier is empty when there is no telephony service.
        String carrierName = manager != null ? manager.getNetworkOperatorName() : "";
        String mode = AppUtils.getConnectionMode(HomeActivity.this);
        // The advertiser id is sent as "androidId", while applyCouponCode sends the system
        // ANDROID_ID under that name.
        CommonParams params = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "API_KEY_PLACEHOLDER")
                .add("androidId", prefs.getString("AndroidAdvertiserId", ""))
                .add("androidVersion", Build.VERSION.RELEASE)
                .add("appVersion", "3.3.3_startup")
                .add("carrierName", carrierName)
                .add("connectionMode", mode)
                .add("brand", Build.BRAND)
                .add("model", Build.MODEL)
                .add("manufacturer", Build.MANUFACTURER)
                .build();
        // Logs only the parameter names, not their values.
        Logger.error(HomeActivity.class.getSimpleName(), "Check device use parameters: " + params.getMap().keySet().toString());
        RestClient.getNewApiInterface().checkDeviceUseAllowed(params.getMap())
                .enqueue(new ResponseResolver<DeviceLimit>(HomeActivity.this, "CheckDeviceUseAllowed", params.toString()) {

                    @Override
                    public void success(DeviceLimit deviceLimit) {
                        // An allowed device hides the device-limit block that onBackPressed checks
                        // first.
                        if (deviceLimit.isIsAllowed()) {
                            binding.homeScreenLayout.rlDeviceLimit.setVisibility(View.GONE);
                            // Scheduled with REPLACE on each allowed check, so repeated resumes
                            // keep a single upload chain.
                            scheduleDeviceDataWorker();
                            prefs.edit().putBoolean("infinity_device_restricted", false).apply();
                        } else {
                            analytics.logEvent("App_device_restriction_triggered", null);
                            // Closes any rating prompt before the screen is torn down.
                            AppRater.dismiss();
                            try {
                                Date date = new Date(System.currentTimeMillis());
                                String dateStr = AppConstants.underscoreDateFormat.format(date);
                                // Same streak-date step as logoutUser, with today as the fallback.
                                Date lastDate = AppConstants.underscoreDateFormat.parse(streakPrefs.getString("streak_date", dateStr));
                                AppUtils.updateStreakDate(HomeActivity.this, lastDate);

                                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                if (notificationManager != null) {
                                    notificationManager.cancelAll();
                                }
                                if (AccessToken.getCurrentAccessToken() != null) LoginManager.getInstance().logOut();
                                cancelProfileReminder();
                                AppUtils.cancelScheduledAlarms(HomeActivity.this);
                                AppUtils.cancelScheduledNotifications(HomeActivity.this);
                                AppUtils.clearTestPreferences(HomeActivity.this);
                                sessionManager.clearUserData();
                                // Unlike logoutUser, device data is cleared too.
                                sessionManager.clearDeviceData();
                                streakPrefs.edit().clear().apply();
                                getSharedPreferences("user_data", MODE_PRIVATE).edit().clear().apply();
                                getSharedPreferences("phonenumber", MODE_PRIVATE).edit().clear().apply();
                                getSharedPreferences("profile_alarm", MODE_PRIVATE).edit().clear().apply();
                                getSharedPreferences("personal_chat_alarm", MODE_PRIVATE).edit().clear().apply();
                                getSharedPreferences("user_level", MODE_PRIVATE).edit().clear().apply();
                                getSharedPreferences("pref_weak_topic", MODE_PRIVATE).edit().clear().apply();
                                getSharedPreferences("message_sent_pref", MODE_PRIVATE).edit().clear().apply();
                                getSharedPreferences("test_attempt_pref", MODE_PRIVATE).edit().clear().apply();
                                getSharedPreferences("question_view_pref", MODE_PRIVATE).edit().clear().apply();
                                getSharedPreferences("doc_video_view_pref", MODE_PRIVATE).edit().clear().apply();
                                prefs.edit().remove("dynamic_test_count").apply();
                                prefs.edit().remove("infinity_time_long").apply();
                                prefs.edit().putBoolean("new_account", false).apply();
                                prefs.edit().remove("failed_status").apply();
                                prefs.edit().remove("recommended_tests").apply();
                                prefs.edit().remove("infinity_back_pressed").apply();
                                prefs.edit().remove("skip_test_instructions").apply();
                                prefs.edit().remove("catId").apply();
                                prefs.edit().remove("catName").apply();
                                prefs.edit().remove("initial_course_notification").apply();
                                prefs.edit().remove("banner_data").apply();
                                prefs.edit().remove("total_emoney").apply();
                                prefs.edit().remove("progress_date").apply();
                                prefs.edit().remove("user_activation_read_doc").apply();
                                prefs.edit().remove("user_activation_attempt_test").apply();
                                prefs.edit().remove("user_activation_watch_video").apply();
                                prefs.edit().remove("user_activation_dynamic_test").apply();
                                prefs.edit().remove("user_activation_explore_course").apply();
                                prefs.edit().remove("user_activation_complete").apply();
                                prefs.edit().remove("pref_has_opened_edit_profile").apply();
                                prefs.edit().remove("one_tap_cancel_count").apply();
                                prefs.edit().remove("learningTime").apply();
                                prefs.edit().remove("CorrectAnswer").apply();
                                // Also unlike logoutUser, the device is marked as restricted; the
                                // allowed path and the failure path set this back to false.
                                prefs.edit().putBoolean("infinity_device_restricted", true).apply();
                                levelPrefs.edit().clear().apply();
                                AppUtils.clearCachedData(HomeActivity.this);
                                getContentResolver().delete(ActivityFeedContract.ActivityFeedOffline.CONTENT_URI, null, null);
                                getContentResolver().delete(ActivityFeedContract.TimelineQuestion.CONTENT_URI, null, null);
                                getContentResolver().delete(ActivityFeedContract.TimelineDocVideo.CONTENT_URI, null, null);
                                getContentResolver().delete(CourseContract.Courses.CONTENT_URI, null, null);
                                getContentResolver().delete(StreakContract.DailyStreaks.CONTENT_URI, null, null);
                                getContentResolver().delete(ContentPageContract.DiscussOffline.CONTENT_URI, null, null);
                                FirebaseMessaging.getInstance().deleteToken();
                                analytics.logEvent("Splash_Screen_View", null);
                                // The slider screen gets the logout flag, the allowed flag, the
                                // server's message and the disable minutes.
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("logout", true);
                                bundle.putBoolean("is_allowed", deviceLimit.isIsAllowed());
                                bundle.putString("disable_message", deviceLimit.getMessage());
                                bundle.putInt("disable_minutes", deviceLimit.getDisableForMinutes());
                                // The device details are added only when the server returns them,
                                // as brand and model joined by a space.
                                if (deviceLimit.getDeviceDetails() != null) {
                                    DeviceLimit.DeviceDetails details = deviceLimit.getDeviceDetails();
                                    bundle.putString("device_details", details.getBrand() + " " + details.getModel());
                                }
                                // The slider screen is started instead of the splash screen that
                                // logoutUser opens.
                                Intent intent = new Intent(HomeActivity.this, SliderActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                                // Runs after finish(), which only schedules teardown, and stops
                                // the upload that the allowed path scheduled.
                                WorkManager.getInstance(HomeActivity.this).cancelUniqueWork("save_device_data_15min");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // A failed request is not treated as a restriction; the flag is cleared.
                        prefs.edit().putBoolean("infinity_device_restricted", false).apply();
                    }
                });
    }

    /**
     * Schedules DeviceDataWorker every 15 minutes while a network is connected, retrying with
     * linear backoff from 10 seconds. REPLACE cancels any existing work under this name and
     * enqueues the new request, and the logout and restriction paths cancel it by the same name.
     */
    private void scheduleDeviceDataWorker() {
        // The worker runs only while a network is connected.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // 15 minutes is WorkManager's minimum period for periodic work.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(DeviceDataWorker.class, 15, TimeUnit.MINUTES).setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS).build();
        // The unique name must match the one the cancel calls use.
        WorkManager.getInstance(HomeActivity.this).enqueueUniquePeriodicWork("save_device_data_15min", ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }

    /**
     * Fetches the current level and the counters. When the level rose above the stored one it
     * shows the level-up dialog, then saves the counters and the new level with synchronous
     * commits and updates the profile page's level text. Example: stored 3 and server 5 give a
     * jump of two, and 5 becomes the base for the next comparison.
     */
    private void loadUserLevelDetails() {
        CommonParams params = new CommonParams.Builder().add("apiKey", "API_KEY_PLACEHOLDER")
                .add("token", sessionManager.getToken())
                .add("UserId", sessionManager.getUserId())
                .build();
        RestClient.getNewApiInterface().getUserLevelDetails(params.getMap())
                .enqueue(new ResponseResolver<LevelDetails>(HomeActivity.this, "UserLevelDetails", params.toString()) {

                    @SuppressLint("ApplySharedPref")
                    @Override
                    public void success(LevelDetails response) {
                        // With no level in the reply, nothing is stored or shown.
                        if (response.getNewLevel() != null) {
                            int newLevel = response.getNewLevel().getLevel();
                            int prevLevel = levelPrefs.getInt("user_level", -1);
                            // Fall back to the level stored in the user data
                            if (prevLevel == -1)
                                prevLevel = sessionManager.getUserData() != null ? sessionManager.getUserData().getLevelNew() : -1;
                            // The dialog call comes before the new level is stored, so the
                            // comparison uses the old value.
                            if (prevLevel > -1 && newLevel > prevLevel) showLevelUpDialog(newLevel, prevLevel);
                            // Each counter is written with its own synchronous commit.
                            levelPrefs.edit().putInt("content", response.getConRead()).commit();
                            levelPrefs.edit().putInt("test", response.getTestAttempted()).commit();
                            levelPrefs.edit().putInt("correct_answers", response.getNewLevel().getCorrectAnswers()).commit();
                            // Stored last; the level receiver and the next launch compare against
                            // this value.
                            levelPrefs.edit().putInt("user_level", newLevel).commit();
                            // The pager may have no adapter yet, for example while partner classes
                            // are still loading.
                            TabFragmentPagerAdapter adapter = (TabFragmentPagerAdapter) viewPager.getAdapter();
                            if (adapter != null) {
                                MyProfileFragment fragment = (MyProfileFragment) adapter.getItem(2);
                                // The level text may not exist yet if the profile page's view has
                                // not been created.
                                if (fragment.tvLevel != null) {
                                    fragment.tvLevel.setText(String.valueOf(newLevel));
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Builds the level-up dialog and shows it at most twice per calendar day, and only while the
     * first full-screen banner is hidden.
     */
    private void showLevelUpDialog(int newLevel, int prevLevel) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_level_upgraded, null);
        TextView tvLevelUp = dialogView.findViewById(R.id.tvNewLevel);
        TextView tvCongrats = dialogView.findViewById(R.id.tvCongrats);
        TextView tvContinue = dialogView.findViewById(R.id.tvContinueLevel);
        TextView tvShare = dialogView.findViewById(R.id.tvShareLevel);
        TextView tvLevel = dialogView.findViewById(R.id.tvLevel);
        // "#.#" keeps at most one decimal. Example: 1500 gives "1.5K" and 2500000 gives "2.5M";
        // exactly 999999 fits neither range and is shown in full.
        DecimalFormat format = new DecimalFormat("#.#");
        // With the separator off, a whole result such as 2000 / 1000 prints as "2K" rather than
        // "2.K".
        format.setDecimalSeparatorAlwaysShown(false);
        // Show thousands as K
        if (newLevel > 999 && newLevel < 999999) tvLevelUp.setText(format.format((double) newLevel / 1000) + "K");
            // Show millions as M
        else if (newLevel > 999999) tvLevelUp.setText(format.format((double) newLevel / 1000000) + "M");
        else tvLevelUp.setText(String.valueOf(newLevel));
        // Example: previous level 4 and new level 6 give a jump of 2 and the plural wording.
        int levelJump = newLevel - prevLevel;
        // Only a jump of exactly 1 uses the singular.
        if (levelJump == 1) tvCongrats.setText("You've jumped up by " + levelJump + " level.");
        else tvCongrats.setText("You've jumped up by " + levelJump + " levels.");
        tvLevel.setText("Level " + newLevel);
        // Built before the daily check, but shown only if the check passes.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(true).create();
        tvShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                analytics.logEvent("Act_level_popup_share", null);
                AppUtils.shareApp(HomeActivity.this);
                alertDialog.dismiss();
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                analytics.logEvent("Act_level_popup_continue", null);
                alertDialog.dismiss();
            }
        });
        // Show the popup at most twice a day
        int popupCount = levelPrefs.getInt("level_popup_count", 0);
        // Day-only format, so parsing gives midnight and the gap below is in whole days.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Today's date in the same day-only format used to store the popup date.
        String todaysDate = dateFormat.format(calendar.getTime());
        boolean showPopup;
        // When no date is stored, it defaults to today, which gives a gap of 0.
        String prevDate = levelPrefs.getString("level_popup_date", todaysDate);
        try {
            // Both dates go through the same formatter, so the gap comes out in whole days.
            Date lastDate = dateFormat.parse(prevDate);
            Date currentDate = dateFormat.parse(todaysDate);
            long currTime = currentDate.getTime();
            long lastTime = lastDate.getTime();
            // The same day gives 0 ms; any later day gives about 86,400,000 ms per day.
            long time = currTime - lastTime;
            // Under a day keeps the stored count; a day or more resets it to 0 below.
            if (time < 24 * 60 * 60 * 1000) {
                // A zero gap means today; writing the date stores it when it was only the default.
                if (time == 0) levelPrefs.edit().putString("level_popup_date", todaysDate).commit();
                // Example: two popups already shown today gives a count of 2, and 2 < 2 fails, so
                // the dialog stays hidden.
                showPopup = popupCount < 2;
            } else { // A new day, reset the count
                // A new day writes the date and a count of 0 in one commit.
                levelPrefs.edit().putString("level_popup_date", todaysDate).putInt("level_popup_count", 0).commit();
                showPopup = true;
                popupCount = 0;
            }
            // The popup also waits while the full-screen banner is showing, so the two never
            // overlap.
            if (!isFinishing() && !isDestroyed() && showPopup && binding.homeScreenLayout.upgradeInfinity.rlInfinityBanner.getVisibility() == View.GONE) {
                analytics.logEvent("Act_level_popup_view", null);
                alertDialog.show();
                // Counted only when the dialog actually shows, so suppressed popups do not use up
                // the two a day.
                levelPrefs.edit().putInt("level_popup_count", ++popupCount).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the unread badge: 1 to 9 as the number, more than 9 as "9+". With none unread, the
     * text is set to "1" on launches after the first until "notification_viewed" is stored;
     * otherwise the badge hides.
     */
    private void loadNotificationCount() {
        CommonParams params = new CommonParams.Builder().add("token", sessionManager.getToken()).add("apiKey", "API_KEY_PLACEHOLDER").build();
        RestClient.getNewApiInterface().getNotificationCount(params.getMap())
                .enqueue(new ResponseResolver<Integer>(HomeActivity.this, "GetNotificationCount", sessionManager.getToken() + " API_KEY_PLACEHOLDER") {

                    @Override
                    public void success(Integer response) {
                        // Unboxes the Integer count for the comparisons.
                        if (response > 0) {
                            notificationCountView.setVisibility(View.VISIBLE);
                            prefs.edit().putBoolean("read_all_notifications", false).apply();
                            // Example: 7 shows "7"; 12 shows "9+".
                            if (response <= 9) notificationCountView.setText(String.valueOf(response));
                            else notificationCountView.setText("9+");
                        } else if (!prefs.getBoolean("notification_viewed", false) && launchCount > 1)
                            notificationCountView.setText("1");
                        else notificationCountView.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Applies an install-referrer coupon at startup, silently. Only a 200 status with a message
     * hides the invite item, records "referral_applied" and shows the success dialog; any other
     * reply is ignored.
     */
    private void applyReferralCode(String coupon) {
        // The system ANDROID_ID and the stored advertiser id are sent with the code, and
        // instanceId is always empty.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String advertisementId = prefs.getString("AndroidAdvertiserId", "");
        CommonParams params = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "API_KEY_PLACEHOLDER")
                .add("couponCode", coupon)
                .add("advertisementId", advertisementId)
                .add("androidId", androidId)
                .add("instanceId", "")
                .build();
        RestClient.getNewApiInterface().applyUserSpecificCouponCode(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this,
                "ApplyUserSpecificCouponCode", params.toString()) {

            @Override
            public void success(StatusMessage response) {
                // Both conditions must hold, so a success without a message also leaves the
                // referral unmarked.
                if (response.getStatus() == 200 && !TextUtils.isEmpty(response.getMessage())) {
                    applyInviteView.setVisibility(View.GONE);
                    // Once set, init stops showing the invite item and stops re-applying the
                    // referrer coupon.
                    prefs.edit().putBoolean("referral_applied", true).apply();
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this)
                            .setTitle(response.getStatus() == 200 ? getString(R.string.success_) : null)
                            .setIcon(response.getStatus() == 200 ? R.drawable.ic_check_green : 0)
                            .setMessage(response.getMessage())
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    currentDialog = builder.create();
                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            currentDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Applies a coupon the user typed. Any message the server returns is shown, with the success
     * title and check icon only for status 200, after closing the invite dialog held in
     * currentDialog. Only 200 marks the referral as applied and hides the item, so a rejected code
     * can be tried again.
     */
    private void applyCouponCode(String coupon) {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String advertisementId = prefs.getString("AndroidAdvertiserId", "");
        CommonParams params = new CommonParams.Builder()
                .add("token", sessionManager.getToken())
                .add("apiKey", "API_KEY_PLACEHOLDER")
                .add("couponCode", coupon)
                .add("advertisementId", advertisementId)
                .add("androidId", androidId)
                .add("instanceId", "")
                .build();
        // Built with two extra true flags, as in the feedback request, unlike applyReferralCode.
        RestClient.getNewApiInterface().applyUserSpecificCouponCode(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(HomeActivity.this, true, true,
                "ApplyUserSpecificCouponCode", params.toString()) {

            @Override
            public void success(StatusMessage response) {
                // A reply without a message shows nothing, even on success.
                if (!TextUtils.isEmpty(response.getMessage())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this)
                            .setTitle(response.getStatus() == 200 ? getString(R.string.success_) : null)
                            .setIcon(response.getStatus() == 200 ? R.drawable.ic_check_green : 0)
                            .setMessage(response.getMessage())
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // currentDialog still holds the invite dialog here, so it closes before the
                    // result dialog replaces it.
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                    currentDialog = builder.create();
                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            currentDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Checked apart from the message, so a success without a message still hides the
                // item.
                if (response.getStatus() == 200) {
                    prefs.edit().putBoolean("referral_applied", true).apply();
                    applyInviteView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Sets a daily repeating alarm (request code 89764) for DailyStudyReminder at the picked time
     * today, and stores the time as hour * 100 + minute; for example, 7:05 is stored as 705. A
     * time already past today gives a first trigger in the past, which AlarmManager delivers
     * promptly before repeating daily.
     */
    private void setStudyReminder(AtomicInteger timeHour, AtomicInteger timeMinute, View view) {
        analytics.logEvent("App_reminder_set_btn", null);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The holders contain the 24-hour values from the picker, not the 12-hour display text.
        calendar.set(Calendar.HOUR_OF_DAY, timeHour.get());
        calendar.set(Calendar.MINUTE, timeMinute.get());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Intent intent = new Intent(this, DailyStudyReminder.class);
        // The same request code and target class as in disableStudyReminder, so both refer to the
        // same alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(HomeActivity.this, 89764, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (am != null) {
            // Cancelling first replaces an earlier reminder instead of adding a second one.
            am.cancel(pendingIntent);
            // Repeats every 24 * 60 * 60 * 1000 = 86,400,000 ms from the first trigger.
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000, pendingIntent);
            prefs.edit().putBoolean("study_reminder_alarm_set", true).commit();
            // Example: 21:30 is stored as 2130, which the reminder dialog splits back into 21 and
            // 30.
            int time = timeHour.get() * 100 + timeMinute.get();
            prefs.edit().putInt("study_reminder_alarm_time", time).commit();
            Toast.makeText(HomeActivity.this, "Study Reminder will ring at the specified time every day", Toast.LENGTH_LONG).show();
        }
        // Closes the reminder dialog, which currentDialog holds while it is open.
        currentDialog.dismiss();
    }

    /**
     * Builds a PendingIntent equal to the one in setStudyReminder, so cancel removes that alarm.
     * The stored time of 0 tells the next dialog to show the "set time" prompt.
     */
    private void disableStudyReminder(View view) {
        analytics.logEvent("App_reminder_disable_btn", null);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, DailyStudyReminder.class);
        // FLAG_UPDATE_CURRENT with matching fields returns the existing PendingIntent rather than
        // a different one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(HomeActivity.this, 89764, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (am != null) {
            am.cancel(pendingIntent);
            prefs.edit().putBoolean("study_reminder_alarm_set", false).commit();
            // 0 is the "no reminder" value that the reminder dialog checks.
            prefs.edit().putInt("study_reminder_alarm_time", 0).commit();
            Toast.makeText(HomeActivity.this, "Study Reminder disabled!", Toast.LENGTH_LONG).show();
        }
        currentDialog.dismiss();
    }

    /**
     * 12-hour time picker seeded with the shown time. A pick fills the holders that
     * setStudyReminder reads and switches the dialog to its Set state. Example: 21:07 shows "09",
     * "07", "PM" while the holders keep 21 and 7.
     */
    private void showStudyTimePicker(AtomicInteger timeHour, AtomicInteger timeMinute, DialogStudyReminderBinding reminderBinding, int hour, int minute, View view) {
        // The lambda writes to the holders passed in, not to fields, so each dialog has its own
        // chosen time.
        TimePickerDialog dialog = new TimePickerDialog(HomeActivity.this, (timePicker, hourOfDay, minute1) -> {
            timeHour.set(hourOfDay);
            timeMinute.set(minute1);
            String strHour;
            String ampm;
            if (hourOfDay < 12) {
                if (hourOfDay == 0) strHour = "12";
                else if (hourOfDay < 10) strHour = "0" + hourOfDay;
                else strHour = String.valueOf(hourOfDay);
                ampm = "AM";
            } else if (hourOfDay == 12) {
                strHour = String.valueOf(hourOfDay);
                ampm = "PM";
            } else {
                // The lambda parameter is changed only for display, after the holder has already
                // received the 24-hour value.
                hourOfDay -= 12;
                if (hourOfDay < 10) strHour = "0" + hourOfDay;
                else strHour = String.valueOf(hourOfDay);
                ampm = "PM";
            }
            String strMinute;
            if (minute1 < 10) strMinute = "0" + minute1;
            else strMinute = String.valueOf(minute1);
            reminderBinding.tvHours.setText(strHour);
            reminderBinding.tvMinutes.setText(strMinute);
            reminderBinding.tvAmPm.setText(ampm);
            // After a pick, Disable gives way to Set even if a reminder was already active, so
            // confirming replaces it.
            reminderBinding.tvDisable.setVisibility(View.GONE);
            reminderBinding.tvSet.setVisibility(View.VISIBLE);
            reminderBinding.llTime.setVisibility(View.VISIBLE);
            reminderBinding.tvSetTime.setVisibility(View.GONE);
        }, hour, minute, false);
        dialog.setTitle("Select Time");
        dialog.show();
    }

    /**
     * Saves the chosen locale, then restarts from the splash screen, since attachBaseContext
     * applies the language only when an activity is created.
     */
    private void onLanguageSelected(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbEnglish:
                LocaleHelper.setLocale(HomeActivity.this, "en");
                analytics.logEvent("App_Language_English", null);
                break;
            case R.id.rbHindi:
                LocaleHelper.setLocale(HomeActivity.this, "hi");
                analytics.logEvent("App_Language_Hindi", null);
                break;
        }
        // The dialog closes before the restart so it is not left attached to the finishing
        // activity.
        currentDialog.dismiss();
        // The app restarts from the splash screen, so the new locale applies to every screen that
        // gets recreated.
        startActivity(new Intent(HomeActivity.this, SplashActivity.class));
        finish();
    }

    /**
     * Resumes the top banner's offer timer from the stored seconds minus the time since the pause.
     * It runs only while the banner is visible and ads are enabled, and only when the remainder is
     * above 0 and below 48 hours. Example: 3600 s stored and a pause 10 minutes ago give 3,000,000
     * ms, shown as "00h 50m 00s".
     */
    private void startOfferCountdown() {
        // The banner is made visible by init or the page listener; if it is hidden, no timer
        // starts.
        if (learnTopBanner.getVisibility() == View.VISIBLE && !isAdDisabled) {
            // Stored in seconds; multiplying by 1000 gives milliseconds for the countdown.
            long storedTimeLong = prefs.getLong("infinity_time_long", 0) * 1000;
            String storedTimeDate = prefs.getString("infinity_time_date", "");
            // Without a pause date, the full stored remainder is used.
            if (!TextUtils.isEmpty(storedTimeDate)) {
                try {
                    Date storedDate = timestampFormat.parse(storedTimeDate);
                    // Wall-clock time since the last pause, in milliseconds.
                    long userTimeLost = System.currentTimeMillis() - storedDate.getTime();
                    // Time passed equal to or beyond the remainder ends the offer at 0, which
                    // keeps the timer from starting.
                    if (userTimeLost < storedTimeLong) storedTimeLong -= userTimeLost;
                    else storedTimeLong = 0;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // 48 * 60 * 60 * 1000 = 172,800,000 ms is the upper bound; a remainder at or above it
            // does not start the timer.
            if (storedTimeLong > 0 && storedTimeLong < 48 * 60 * 60 * 1000) {
                offerTimerView.setVisibility(View.VISIBLE);
                analytics.logEvent("LearnTab_top_banner_price_timer_visible", null);
                // Cancels any running timer, so a resume does not leave two timers ticking.
                if (offerCountdownTimer != null) offerCountdownTimer.cancel();
                // Ticks once a second, starting from the remaining milliseconds.
                offerCountdownTimer = new CountDownTimer(storedTimeLong, 1000) {

                    @Override
                    public void onTick(long millis) {
                        // Whole seconds left, which onPause saves.
                        remainingOfferSeconds = millis / 1000;
                        // Hours are total hours; minutes and seconds are remainders. For example,
                        // 3,723,000 ms shows as "01h 02m 03s".
                        String text = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.
                                MILLISECONDS.
                                toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                        offerTimerView.setText(text);
                    }

                    @Override
                    public void onFinish() {
                        offerTimerView.setVisibility(View.GONE);
                        // 0 tells onPause that there is nothing to save.
                        remainingOfferSeconds = 0;
                    }
                };
                offerCountdownTimer.start();
            }
        }
    }

    /**
     * Turns system network events into this app's connectivity broadcast. onAvailable and onLost
     * each send buildConnectivityIntent, which connectivityReceiver handles while the activity is
     * resumed. Sending a broadcast hands the UI work to the receiver's onReceive on the main
     * thread.
     */
    private void registerNetworkCallback() {
        // Requires ACCESS_NETWORK_STATE permission
        if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_NETWORK_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Without the permission, networkCallback stays null and no network events are
            // relayed.
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // A request with no added requirements, built just before registering.
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(final Network network) {
                    // true in the extra means that a network became available.
                    sendBroadcast(buildConnectivityIntent(true));
                }

                @Override
                public void onLost(final Network network) {
                    sendBroadcast(buildConnectivityIntent(false));
                }
            };
            // Stays registered until onDestroy calls unregisterNetworkCallback.
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
        }
    }

    /**
     * Registers the six in-app receivers; each action string must match what its senders use, and
     * onDestroy unregisters the same six.
     */
    private void registerBroadcastReceivers() {
        // LocalBroadcastManager only receives broadcasts sent by application code
        localBroadcastManager.registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
        // A partner purchase only updates the purchase flag and shows My Purchases; a content
        // purchase is handled by the next receiver.
        localBroadcastManager.registerReceiver(partnerPurchasedReceiver, new IntentFilter("partner_course_purchased"));
        localBroadcastManager.registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        localBroadcastManager.registerReceiver(levelUpReceiver, new IntentFilter("level_updated"));
        localBroadcastManager.registerReceiver(passwordSetReceiver, new IntentFilter("password_set"));
        localBroadcastManager.registerReceiver(subscriptionExpiredReceiver, new IntentFilter("subscription_expired"));
    }

    /**
     * Schedules four notifications at 14:00 on days 1, 3, 5 and 11 after the first run, each under
     * its own request code. The "class_group_notifications_set" flag keeps later launches from
     * scheduling them again. An exception skips the flag write, so the next launch tries again.
     */
    private void scheduleGroupNotifications() {
        try {
            // Once the flag is set, this method returns immediately on every later launch.
            if (prefs.getBoolean("class_group_notifications_set", false)) return;
            Intent intent = new Intent(this, HomeActivity.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Calendar currentTime = Calendar.getInstance();
            currentTime.setTimeInMillis(System.currentTimeMillis());
            // Fixes the base time at 14:00:00.000 today; each alarm adds whole days to it.
            currentTime.set(Calendar.HOUR_OF_DAY, 14);
            currentTime.set(Calendar.MINUTE, 0);
            currentTime.set(Calendar.SECOND, 0);
            currentTime.set(Calendar.MILLISECOND, 0);

            Intent dayOneIntent = new Intent(this, MyNotificationPublisher.class);
            dayOneIntent.putExtra("intent", intent);
            dayOneIntent.putExtra("title", "Feature Update: Skillbase Groups");
            dayOneIntent.putExtra("text", "Now you can make your personal group of friends on Skillbase. Add your friends now and let the competitions begin!");
            // Distinct request codes (66546, 33131, 66548, 66549) keep the four alarms from
            // replacing one another.
            PendingIntent dayOnePendingIntent = PendingIntent.getBroadcast(this, 66546, dayOneIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.cancel(dayOnePendingIntent);
                // Example: a first run on day D gives D+1, D+3, D+5 and D+11, each at 14:00.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis() + 24 * 60 * 60 * 1000, dayOnePendingIntent);
            }

            Intent dayThreeIntent = new Intent(this, MyNotificationPublisher.class);
            dayThreeIntent.putExtra("intent", intent);
            dayThreeIntent.putExtra("title", "Skillbase Groups are here!");
            dayThreeIntent.putExtra("text", "Learn, Share and Compete at one place. Make your personal group on Skillbase now and learn like never before!");
            PendingIntent dayThreePendingIntent = PendingIntent.getBroadcast(this, 33131, dayThreeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.cancel(dayThreePendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis() + 3 * 24 * 60 * 60 * 1000, dayThreePendingIntent);
            }

            Intent dayFiveIntent = new Intent(this, MyNotificationPublisher.class);
            dayFiveIntent.putExtra("intent", intent);
            dayFiveIntent.putExtra("title", "Feature Update: Skillbase Groups");
            dayFiveIntent.putExtra("text", "Now you can make your personal group of friends on Skillbase. Add your friends now and let the competitions begin!");
            PendingIntent dayFivePendingIntent = PendingIntent.getBroadcast(this, 66548, dayFiveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.cancel(dayFivePendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis() + 5 * 24 * 60 * 60 * 1000, dayFivePendingIntent);
            }

            Intent dayElevenIntent = new Intent(this, MyNotificationPublisher.class);
            dayElevenIntent.putExtra("intent", intent);
            dayElevenIntent.putExtra("title", "Skillbase Groups are here!");
            dayElevenIntent.putExtra("text", "Learn, Share and Compete at one place. Make your personal group on Skillbase now and learn like never before!");
            PendingIntent dayElevenPendingIntent = PendingIntent.getBroadcast(this, 66549, dayElevenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.cancel(dayElevenPendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis() + 11 * 24 * 60 * 60 * 1000, dayElevenPendingIntent);
            }
            // Written only after all four alarms are set.
            prefs.edit().putBoolean("class_group_notifications_set", true).apply();
        } catch (Exception e) {
        }
    }

    /**
     * For an incomplete profile (about, city, designation or institution empty, or a default
     * image), sets one alarm for EditProfileReminder four days after the stored "alarm_date"; a
     * complete profile cancels it. It runs on every resume, but the base date is stored only on
     * the first run, so later calls keep the same target.
     */
    private void scheduleProfileReminder() {
        // A missing or invalid user schedules nothing.
        if (currentUser == null || currentUser.getUserId() <= 0) return;
        boolean isValid1 = !TextUtils.isEmpty(currentUser.getAbout());
        boolean isValid2 = !TextUtils.isEmpty(currentUser.getCity());
        boolean isValid3 = !TextUtils.isEmpty(currentUser.getDesignation());
        boolean isValid4 = !TextUtils.isEmpty(currentUser.getInstitution());
        // Profile is incomplete
        if (!isValid1 || !isValid2 || !isValid3 || !isValid4 || currentUser.getSImage().contains("mdefault") || currentUser.getSImage().contains("fdefault")) {
            // The "profile_alarm" file holds the base date and the don't-show-again choice; logout
            // clears it.
            SharedPreferences pref = getSharedPreferences("profile_alarm", MODE_PRIVATE);
            if (pref.getBoolean("profile_alarm_dont_show_again", false)) return; // User chose 'Don't show again'
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            String currDate = timestampFormat.format(calendar.getTime());
            // Falls back to now, so the first run uses the current time as the base.
            String lastDate = pref.getString("alarm_date", currDate);
            // Only matches on the first run, when the fallback was used; that stores the base date
            // once.
            if (lastDate.equalsIgnoreCase(currDate)) pref.edit().putString("alarm_date", currDate).apply();
            try {
                // Parsed with the same pattern that wrote it.
                long mLastTime = timestampFormat.parse(lastDate).getTime();
                // Request code 0 and flags 0; cancelProfileReminder builds an equal PendingIntent,
                // so it cancels this alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, EditProfileReminder.class), 0);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                    // Example: a base date T gives T + 4 days; once T + 4 days has passed, each
                    // later resume sets an alarm whose time is already past.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, mLastTime + 4 * 24 * 60 * 60 * 1000, pendingIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { // Profile is complete, cancel the reminder
            // A complete profile removes any pending reminder.
            cancelProfileReminder();
        }
    }

    /**
     * Builds the PendingIntent the same way scheduleProfileReminder does, so cancel matches its
     * alarm. Logout and the device restriction call it too.
     */
    private void cancelProfileReminder() {
        // Must stay identical in target, request code and flags to the one in
        // scheduleProfileReminder.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, EditProfileReminder.class), 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Shows the restart prompt once a flexible in-app update has been downloaded.
     *
     * @param state the current state of the in-app update
     */
    private void onInstallStateUpdated(InstallState state) {
        if (state.installStatus() == 11) {
            showUpdateReadySnackbar();
        }
    }

    /**
     * Builds the app's connectivity broadcast. The extra holds the value passed in: true from
     * onAvailable, false from onLost and from an offline onResume.
     */
    private Intent buildConnectivityIntent(final boolean noConnectivity) {
        Intent intent = new Intent();
        intent.setAction("com.valmerix.CONNECTIVITY_CHANGE");
        // connectivityReceiver acts only when this extra is present, so every sender must set it.
        intent.putExtra("noConnectivity", noConnectivity);
        return intent;
    }

    /**
     * Shared OK handler for the invite dialog's error state.
     */
    private void dismissErrorDialog(View view) {
        joinDialog.dismiss();
    }

    /**
     * Asks the update manager to install the downloaded update, which restarts the app.
     */
    private void completeAppUpdate(View view) {
        appUpdateManager.completeUpdate();
    }

    /**
     * Binds the views, then stops early with a retry dialog that logs out when no valid user is
     * stored, leaving the pager and click handlers unset. Otherwise it fills the header, loads the
     * badge, builds the pager (fetching partner classes first when arriving from leaving a class),
     * routes clicks to onClick, and decides this launch's promos, referral, reminders and
     * analytics.
     */
    private void init() {
        // Views are bound before the user check, so onResume and the receivers can use them even
        // when the check fails.
        streakLayout = findViewById(R.id.rlStreak);
        learnTopBanner = findViewById(R.id.infinity2);
        bottomBanner = findViewById(R.id.infinity3);
        failureLayout = findViewById(R.id.retryFailure);
        middleScreenLayout = findViewById(R.id.middle_screen);
        ImageView navButton = findViewById(R.id.ivNavButton);
        searchIcon = findViewById(R.id.ivSearch);
        streakIcon = findViewById(R.id.ivStreak);
        ImageView discussIcon = findViewById(R.id.ivDiscuss);
        ImageView ivHideDialog = findViewById(R.id.ivHideDialog);
        // The same view as streakIcon, bound a second time under a local name to wire its click.
        ImageView ivStreak = findViewById(R.id.ivStreak);
        closeButton = findViewById(R.id.ivClose);
        changePasswordView = findViewById(R.id.tvChangePassword);
        TextView tvReportProblem = findViewById(R.id.tvReportProblem);
        shareAppView = findViewById(R.id.tvShareApp);
        userNameView = findViewById(R.id.tvUserName);
        TextView joinNewCourses = findViewById(R.id.tvJoinNewCourses);
        TextView tvRatedContent = findViewById(R.id.tvRatedContent);
        TextView tvSavedList = findViewById(R.id.tvSavedList);
        TextView tvUnAttemptedTest = findViewById(R.id.tvUnAttemptedTest);
        notificationCountView = findViewById(R.id.tvNotificationCount);
        TextView tvMarkedForReview = findViewById(R.id.tvMarkedForReview);
        TextView tvSwitchToMainApp = findViewById(R.id.tvSwitchToValmerix);
        TextView tvFaqs = findViewById(R.id.tvFaqs);
        TextView tvMessages = findViewById(R.id.tvMessages);
        TextView streakTextView = findViewById(R.id.tvValmeRixStreak);
        TextView darkModeView = findViewById(R.id.tvDarkMode);
        offerTimerView = findViewById(R.id.tvTimer2);
        applyInviteView = findViewById(R.id.tvApplyInviteCode);
        moreView = findViewById(R.id.tvMore);
        bottomAdTextView = findViewById(R.id.tvAdMainText31);
        streakCountView = findViewById(R.id.tvStreakCount);
        firstNameView = findViewById(R.id.tvFirstName);
        quoteView = findViewById(R.id.tvQuoteMessage);
        walletAmountView = findViewById(R.id.tvWalletAmount);
        editProfileView = findViewById(R.id.tvEditProfile);
        topAdTextView = findViewById(R.id.tvAdMainText2);
        notificationLayout = findViewById(R.id.rlNotification);
        TextView logoutView = findViewById(R.id.tvLogout);
        infinitySubscriptionLayout = findViewById(R.id.rlInfinitySubscription);
        checkPricingLayout = findViewById(R.id.rlCheckPricing);
        LinearLayout headerLayout = findViewById(R.id.llHeader);
        LinearLayout chooseLanguageLayout = findViewById(R.id.llChooseLanguage);
        menuLayout = findViewById(R.id.llMenuLayout);
        appBarLayout = findViewById(R.id.homeAppBarLayout);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);
        toolbarLayout = findViewById(R.id.toolbar);
        favoriteCoursesList = findViewById(R.id.lvFavoriteCourses);
        // The switch item is made visible here whatever the build.
        tvSwitchToMainApp.setVisibility(View.VISIBLE);
        // Treats a missing user and a non-positive id the same way.
        if (currentUser == null || currentUser.getUserId() <= 0) {
            // The only button is retry, and it logs out, which sends the user back through the
            // splash screen.
            CommonDialog.newInstance(this).showDialog("Error", getString(R.string.something_went_wrong), getString(R.string.retry), false, new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    logoutUser();
                }
            });
            // Returning here leaves the pager, tabs and click handlers unset; later code must not
            // rely on them for this case.
            return;
        }

        // currentUser is known to be valid at this point, as refreshHomeHeader requires.
        refreshHomeHeader();
        loadNotificationCount();
        // Arriving from leaving a class fetches partner classes first; otherwise the stored flag
        // decides immediately.
        if (openedFromLeave) {
            loadTopPartnerClasses();
        } else {
            // Defaults to false, so there is no partner page until a fetch has stored true.
            partnerCoursesAvailable = prefs.getBoolean("partner_courses_available", false);
            refreshSetupViewPager();
            setupTabs();
        }
        // Bound after the pager is built; the back and click handlers use it only after this
        // point.
        drawerLayout = findViewById(R.id.mDrawerLayout);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // An offset of 1 means the drawer is fully open
                if (slideOffset == 1) {
                    analytics.logEvent("SideBar_SideBar_Swipe", null);
                }
            }
        });
        navButton.setVisibility(View.VISIBLE);
        // Every view below shares this activity as its listener, so onClick tells them apart by
        // view id.
        infinitySubscriptionLayout.setOnClickListener(this);
        navButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        discussIcon.setOnClickListener(this);
        ivHideDialog.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        tvReportProblem.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        chooseLanguageLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        joinNewCourses.setOnClickListener(this);
        shareAppView.setOnClickListener(this);
        tvRatedContent.setOnClickListener(this);
        tvSavedList.setOnClickListener(this);
        binding.navDrawer.tvMyProfile.setOnClickListener(this);
        tvUnAttemptedTest.setOnClickListener(this);
        tvMarkedForReview.setOnClickListener(this);
        tvMessages.setOnClickListener(this);
        tvFaqs.setOnClickListener(this);
        applyInviteView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        binding.navDrawer.tvMore2.setOnClickListener(this);
        checkPricingLayout.setOnClickListener(this);
        binding.homeScreenLayout.infinity3.linearLayoutAd3.setOnClickListener(this);
        bottomAdTextView.setOnClickListener(this);
        learnTopBanner.setOnClickListener(this);
        bottomBanner.setOnClickListener(this);
        binding.homeScreenLayout.fab.setOnClickListener(this);
        failureLayout.setOnClickListener(this);
        ivStreak.setOnClickListener(this);
        tvSwitchToMainApp.setOnClickListener(this);
        binding.navDrawer.tvNeedHelp.setOnClickListener(this);
        streakTextView.setOnClickListener(this);
        darkModeView.setOnClickListener(this);
        binding.navDrawer.tvJoinLeave.setOnClickListener(this);
        binding.homeScreenLayout.tvTitle.setOnClickListener(this);
        binding.navDrawer.tvShareUniqueId.setOnClickListener(this);
        binding.navDrawer.tvMyPurchases.setOnClickListener(this);
        binding.navDrawer.tvStudyReminder.setOnClickListener(this);
        // Counts course opens from the favourites overlay across launches.
        favoriteScreenCount = prefs.getInt("show_favorite_screen1", 0);
        // The overlay shows only while fewer than two courses have been opened from it. The cached
        // list is tried first, and an empty one falls back to loadEnrolledCourses.
        if (favoriteScreenCount < 2) {
            // The view model loads the cached "enrolled_courses" list; the observer below handles
            // the result.
            UserListViewModel listViewModel = new UserListViewModel(HomeActivity.this);
            listViewModel.loadUserList("enrolled_courses");
            listViewModel.getEnrolledCourses().observe(this, new Observer<ArrayList<Course>>() {

                @Override
                public void onChanged(ArrayList<Course> courses) {
                    // A null or empty list calls loadEnrolledCourses instead.
                    if (courses != null && courses.size() != 0) {
                        // Copies the list so the shown subset does not depend on later changes to
                        // the observed list.
                        ArrayList<Course> cachedCourses = new ArrayList<>(courses);
                        ArrayList<Course> shownCourses = new ArrayList<>();
                        int i = 0;
                        // Caps the overlay at five courses, the same as loadEnrolledCourses.
                        int max = Math.min(cachedCourses.size(), 5);
                        while (i < max) {
                            shownCourses.add(cachedCourses.get(i));
                            i++;
                        }
                        OnItemClickListener listener = new OnItemClickListener() {

                            @Override
                            public void onItemClick(View view, int position) {
                                analytics.logEvent("Middle_screen_course_click", null);
                                Course course = shownCourses.get(position);
                                IntentNavigator.openCourse(HomeActivity.this, course.getCourseId());
                                favoriteScreenCount++;
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        middleScreenLayout.setVisibility(View.GONE);
                                    }
                                }, 500);
                                prefs.edit().putInt("show_favorite_screen1", favoriteScreenCount).apply();
                            }
                        };
                        CourseAdapter3 adapter = new CourseAdapter3(HomeActivity.this, shownCourses, true, listener);
                        favoriteCoursesList.setAdapter(adapter);
                        CommonUtils.setListViewHeightToContent(favoriteCoursesList);
                        middleScreenLayout.setVisibility(View.VISIBLE);
                        analytics.logEvent("Middle_screen_visible", null);
                        closeButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                analytics.logEvent("Middle_screen_dismiss", null);
                                middleScreenLayout.setVisibility(View.GONE);
                            }
                        });
                        firstNameView.setText(String.format("All set %s!", displayName));
                        quoteView.setText("Start with your favourite course");
                    } else loadEnrolledCourses();
                }
            });
        }
        // A failed purchase leaves a retry card until the user taps it.
        boolean failureStatus = prefs.getBoolean("failed_status", false);
        if (failureStatus) {
            failureLayout.setVisibility(View.VISIBLE);
            // The bundle id is kept in the field for the retry tap in onClick.
            failedBundleId = prefs.getInt("failed_bundle_id", 0);
            String failedBundleName = prefs.getString("failed_bundle_title", "");
            binding.homeScreenLayout.retryFailure.tvBundleTitle.setText(failedBundleName);
            String failedBundleImage = prefs.getString("failed_bundle_image", "");
            // The image loads only when a URL is stored; the placeholder icon shows while it
            // loads.
            if (!TextUtils.isEmpty(failedBundleImage))
                com.bumptech.glide.Glide.with(this).load(failedBundleImage).placeholder(R.mipmap.ic_infinity_newer).into(binding.homeScreenLayout.retryFailure.ivBundleImage);
        } else {
            failureLayout.setVisibility(View.GONE);
        }
        // Picks which of the two full-screen banners shows next.
        boolean fullBAnnerOneViewed = prefs.getBoolean("fullBAnnerOneViewed", false);
        // Full-screen banner on launch 3 or multiples of 8, when ads are enabled, popups are
        // allowed, a category is chosen and the favourites overlay is hidden. Example: 16 shows
        // one. At 40 this branch is entered but the inner check fails, so no banner of any kind
        // shows on that launch.
        if ((launchCount == 3 || launchCount % 8 == 0) && !isAdDisabled && showInfinityPopup && !TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0") && middleScreenLayout.getVisibility() == View.GONE) {
            // Multiples of 20 show no full-screen banner.
            if (launchCount % 20 != 0) {
                if (!fullBAnnerOneViewed) showFullscreenBannerOne();
                else showFullscreenBannerTwo();
            }
        } else if (launchCount % 7 == 0 && !isAdDisabled && showInfinityPopup && !TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            // Otherwise, on multiples of 7, the top banner slides in after 1.5 s.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    String text = getString(R.string.all_you_need).replace("Category", catName);
                    topAdTextView.setText(text);
                    viewPager.setPadding(0, 0, 0, 40);
                    learnTopBanner.setVisibility(View.VISIBLE);
                    learnTopBanner.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.anim_slide_up));
                    analytics.logEvent("LearnTab_top_banner_activity_ad_visible", null);
                }
            }, 1500);
            // A 50 ms vibration follows at 2.5 s, only when the permission is granted.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Checks the permission at run time, so no vibration happens without it.
                    if (checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            vibrator.vibrate(50);
                        }
                    }
                }
            }, 2500);
            // Usually the banner is still hidden at this point, so the countdown starts on a later
            // call.
            startOfferCountdown();
        } else if (launchCount % 6 == 0 && !isAdDisabled && failureLayout.getVisibility() == View.GONE) {
            // Otherwise, on multiples of 6 but not 20 and with no failure card, the bottom banner
            // shows. Example: 18 shows it; 60 does not.
            if (launchCount % 20 != 0) {
                viewPager.setPadding(0, 0, 0, 40);
                bottomBanner.setVisibility(View.VISIBLE);
                analytics.logEvent("LearnTab_bottom_floating_activity_visibl", null);
            }
        }
        // Until a referral is applied, the invite item stays visible and any stored referrer
        // coupon is tried.
        if (!prefs.getBoolean("referral_applied", false)) {
            applyInviteView.setVisibility(View.VISIBLE);
            String referrerCoupon = prefs.getString("install_referrer", "");
            // A referrer value that is a valid URL is not treated as a coupon code.
            if (!TextUtils.isEmpty(referrerCoupon) && !URLUtil.isValidUrl(referrerCoupon)) applyReferralCode(referrerCoupon);
        } else {
            applyInviteView.setVisibility(View.GONE);
        }
        // Only non-subscribers get invite notifications.
        if (!isSubscribed) scheduleInviteReminder(launchCount);
        // The sign-in source is logged once per arrival.
        String source = prefs.getString("home_method", "");
        switch (source) {
            case "google":
                analytics.logEvent("Learn_view_From_Google", null);
                break;
            case "signup":
                analytics.logEvent("Learn_view_From_SignUp", null);
                break;
            case "login":
                analytics.logEvent("Learn_view_From_Login", null);
                break;
            case "facebook":
                analytics.logEvent("Learn_view_From_Facebook", null);
                break;
        }
        // Cleared after logging, so later launches do not count the same sign-in again.
        prefs.edit().putString("home_method", "").apply();
        // Same Class/class test as in onTextSelected, but with string resources for the labels.
        if (!TextUtils.isEmpty(catName)) {
            if (catName.contains("Class") || catName.contains("class")) {
                binding.navDrawer.tvJoinLeave.setText(R.string.change_your_class);
            } else binding.navDrawer.tvJoinLeave.setText(R.string.change_your_exam);
        } else binding.navDrawer.tvJoinLeave.setText(R.string.change_your_exam_class);
        // Runs on every launch, which moves both streak alarms forward.
        scheduleStreakReminders();
        // Schedules only the first time, because of the stored flag.
        scheduleGroupNotifications();
    }

    /**
     * Shown when the partner page is first selected. The flag is stored even if the activity was
     * finishing and the dialog did not show, so the intro is not offered again.
     */
    private void showPartnerTabIntro() {
        PartnerCourseDialogBinding introBinding = PartnerCourseDialogBinding.inflate(getLayoutInflater());
        // Non-cancelable, so only OK closes it.
        currentDialog = new AlertDialog.Builder(this).setView(introBinding.getRoot()).setCancelable(false).create();
        if (currentDialog.getWindow() != null) {
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable inset = new InsetDrawable(back, 20);
            currentDialog.getWindow().setBackgroundDrawable(inset);
        }
        introBinding.tvOkay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        });
        try {
            if (!isFinishing() && !isDestroyed()) {
                analytics.logEvent("pt_tab_intro_popup", null);
                currentDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page listener checks this flag before calling this method.
        prefs.edit().putBoolean("partner_tab_opened", true).apply();
    }

    /**
     * Tells the user that a downloaded update is ready and offers a restart.
     */
    private void showUpdateReadySnackbar() {
        // LENGTH_INDEFINITE keeps the bar up until the user taps RESTART.
        Snackbar snackbar = Snackbar.make(binding.getRoot(), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        // RESTART calls completeAppUpdate, which installs the update.
        snackbar.setAction("RESTART", view -> completeAppUpdate(view));
        snackbar.setActionTextColor(ContextCompat.getColor(HomeActivity.this, R.color.text_color_white));
        snackbar.show();
    }

    /**
     * Removes the callback registered in registerNetworkCallback, if it was registered.
     */
    private void unregisterNetworkCallback() {
        // Null when the permission was missing, and then there is nothing to unregister.
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
    }

    /**
     * Starts the join request, then closes the invite dialog. The result or error dialog from the
     * reply reassigns joinDialog.
     */
    private void joinAndDismiss(ClassInforFromLinkModel model, View view) {
        joinClassGroup2(model);
        joinDialog.dismiss();
    }

    /**
     * Gives the current dialog's negative button a gray colour and the positive one dark blue,
     * each with a bundled font. It must run after show(), when the buttons exist.
     */
    private void styleDialogButtons() {
        Button buttonNegative = currentDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button buttonPositive = currentDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Dialogs without a button return null for it, so each side is checked separately.
        if (buttonNegative != null) {
            buttonNegative.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.gray));
            buttonNegative.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"));
        }
        if (buttonPositive != null) {
            buttonPositive.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.darkest_blue_new));
            buttonPositive.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"));
        }
    }

    /**
     * Lets another component replace the default back behaviour. onBackPressed calls
     * shouldOpenBackDialog and then openBackDialog, and loadMiscellaneousLinks sends the Telegram
     * link once it arrives.
     */
    public interface HomeBackListener {

        /**
         * Called only after shouldOpenBackDialog returns true, and that press goes no further.
         */
        void openBackDialog();

        /**
         * Receives the link exactly as returned by the server, which may be empty or null.
         */
        void setTelegramLink(String link);

        /**
         * Checked after the drawer, page and exit-flag branches, so it applies only on the first
         * page.
         */
        boolean shouldOpenBackDialog();
    }
}
