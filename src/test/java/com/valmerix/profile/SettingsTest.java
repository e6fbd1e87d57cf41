/*
 * Robolectric tests use the home screen's drawer to change the app language, the night mode and a
 * daily study reminder, then check that each choice takes effect and shows again when home is
 * launched anew. Each test starts a backend, marks the device online through ProfileTest and signs
 * a user in before launching home. tearDown restores the default night mode and the default locale
 * saved when the test instance was created, then stops the backend, so later tests start from the
 * same process-wide state.
 */
package com.valmerix.profile;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.service.DailyStudyReminder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app language, dark mode and the daily study reminder, chosen from the home drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Started in setUp and stopped in tearDown.
     */
    private BackendServer backend;
    /**
     * Captured when the test instance is created, before any test can change the default locale,
     * so tearDown can put it back.
     */
    private final java.util.Locale locale = java.util.Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        // Cleared before anything is launched, so a night-mode change here only affects activities
        // built by this test.
        forgetEarlierActivities();
        backend = AppSession.startBackend();
        ProfileTest.online();
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
    }

    @After
    public void tearDown() {
        // Run again after the test so the delegates of activities created here do not carry into
        // the next test.
        forgetEarlierActivitiesQuietly();
        // Night mode and the default locale are process-wide statics, so resetting them keeps a
        // dark-mode or Hindi choice from leaking into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        java.util.Locale.setDefault(locale);
        backend.stop();
    }

    /**
     * A night-mode change recreates every activity AppCompat still tracks; the activities of
     * earlier tests (never destroyed by Robolectric) are not part of this app's run.
     */
    private static void forgetEarlierActivities() throws Exception {
        // The private field is read by name, so getDeclaredField throws NoSuchFieldException if
        // the AppCompat library in use names it differently.
        java.lang.reflect.Field field = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        field.setAccessible(true);
        ((java.util.Collection<?>) field.get(null)).clear();
    }

    /**
     * Wraps the checked reflection exceptions in IllegalStateException so that tearDown, which
     * declares no exceptions, can call it.
     */
    private static void forgetEarlierActivitiesQuietly() {
        try {
            forgetEarlierActivities();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static HomeActivity home() throws Exception {
        // The cast throws ClassCastException if the settled launch lands on any screen other than
        // home.
        return (HomeActivity) Launcher.settle(Launcher.launch().get());
    }

    @Test
    public void hindiChosenInTheDrawerRestartsTheAppInHindi() throws Exception {
        HomeActivity home = home();
        ProfileTest.tapInDrawer(home, R.id.llChooseLanguage);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbHindi)).setChecked(true);

        // Checking the radio button alone restarts the app: the next started activity must be the
        // splash screen, and home must be finishing.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // A fresh launch proves the choice was stored: its configuration locale is "hi" and the
        // first tab shows its Hindi label.
        HomeActivity restarted = home();
        assertEquals("hi", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        TabLayout tabs = restarted.findViewById(R.id.tabs);
        assertEquals("सीखें", String.valueOf(((TextView) tabs.getTabAt(0).getCustomView()).getText()));
        // Reopening the language dialog checks that it marks the stored choice.
        ProfileTest.tapInDrawer(restarted, R.id.llChooseLanguage);
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbHindi)).isChecked());
    }

    @Test
    public void darkModeChosenInTheDrawerIsAppliedAndKept() throws Exception {
        HomeActivity home = home();
        ProfileTest.tapInDrawer(home, R.id.tvDarkMode);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbYes)).setChecked(true);

        // Selecting Yes changes the process-wide default night mode at once, without a relaunch.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Cleared again so the relaunch is not swept up in recreating the first home screen; the
        // new drawer must still show Yes checked.
        forgetEarlierActivities();
        HomeActivity restarted = home();
        ProfileTest.tapInDrawer(restarted, R.id.tvDarkMode);
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbYes)).isChecked());
    }

    @Test
    public void theDailyReminderRingsEveryDayAndOpensHome() throws Exception {
        HomeActivity home = home();
        ProfileTest.tapInDrawer(home, R.id.tvStudyReminder);
        android.app.Dialog reminder = ShadowDialog.getLatestDialog();
        // Opens the time picker from the reminder dialog, sets 21:05 and confirms it, then
        // confirms the reminder itself.
        Launcher.tapInSight(reminder.findViewById(R.id.tvSetTime));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.tapInSight(reminder.findViewById(R.id.tvSet));

        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        Intent fired = null;
        // Keeps the scheduled alarm whose PendingIntent targets DailyStudyReminder; that alarm
        // must repeat every INTERVAL_DAY, which is 86400000 ms.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && DailyStudyReminder.class.getName().equals(intent.getComponent().getClassName())) {
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
                fired = intent;
            }
        }
        assertTrue("no daily reminder alarm", fired != null);

        // Delivers the alarm's intent straight to the receiver, as the system would when the alarm
        // fires; the first posted notification must open HomeActivity when tapped.
        new DailyStudyReminder().onReceive(home, fired);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
    }
}
