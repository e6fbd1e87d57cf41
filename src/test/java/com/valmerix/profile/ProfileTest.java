/*
 * Tests the signed-in user's own profile, its edit screen, help and feedback, the learning streak
 * and levels under Robolectric. Before each test a backend is started, the network is marked
 * online and a main user is signed in and kept in a field. Most tests launch and settle Home,
 * reach the profile through the drawer, and find views by walking the fragment managers and their
 * child managers. Data such as follows, questions and learning time is set up straight through the
 * REST interface. The streak tests write the streak cache preferences and the streak content
 * provider directly, then open the streak screen, which reads both.
 */
package com.valmerix.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.FeedbackActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.LevelActivity;
import com.valmerix.activity.ScheduleCallBackActivity;
import com.valmerix.activity.StreakDetailsActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.backend.Held;
import com.valmerix.datamodels.UserData;
import com.valmerix.forum.ForumJobsTest;
import com.valmerix.fragment.MyProfileFragment;
import com.valmerix.fragment.UserTimelineFragment3;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.valmerix.Launcher.tapInSight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile and stats, editing it, help, the learning streak, levels. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Assigned in setUp before each test and stopped in tearDown after it.
     */
    private BackendServer backend;
    /**
     * Signed in by setUp; tests that need another current user sign that user in themselves.
     */
    private UserData asha;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        // Done before the sign-in and before any Home launch, since Home checks the network.
        online();
        asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The device's network reaches the internet, as the home screen checks before it shows. */
    static void online() {
        // Gives the active network the internet capability through Robolectric's shadows of
        // ConnectivityManager and NetworkCapabilities.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, and the idle of 1.5 seconds
        // lets its first server replies land before the caller reads views.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppSession.idle(1500);
        return activity;
    }

    private static String screen(Activity activity) {
        // A text dump of the whole window, used as the failure message in many assertions.
        return Launcher.dump(activity.getWindow().getDecorView());
    }

    private static TabLayout tabs(View view) {
        // Depth-first search that returns the first TabLayout holding at least one tab; a
        // TabLayout without tabs is still searched as a ViewGroup. Returns null when none is
        // found.
        if (view instanceof TabLayout && ((TabLayout) view).getTabCount() > 0) return (TabLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout found = tabs(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens Home's drawer with the toolbar's button and taps an entry, under More where it stands there. */
    public static void tapInDrawer(HomeActivity home, int entry) throws Exception {
        tapInSight(home.findViewById(R.id.ivNavButton));
        // the drawer slides in as frames are drawn, and Robolectric draws none: the slide ends at once
        ((DrawerLayout) home.findViewById(R.id.mDrawerLayout)).openDrawer(GravityCompat.START, false);
        AppSession.idle(500);
        // Entries that are not on screen sit under More, which is tapped first to reveal them.
        if (!home.findViewById(entry).isShown()) tapInSight(home.findViewById(R.id.tvMore));
        tapInSight(home.findViewById(entry));
    }

    private static void follow(UserData user, UserData followed) throws IOException {
        // Follows through the API with the follower's token and the followed user's id under
        // PeopleUserId.
        AppSession.call(RestClient.getNewApiInterface().followUnFollow(new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", user.getToken()).add("PeopleUserId", followed.getUserId()).build().getMap()));
    }

    /** The profile tab, opened from the drawer of Home. */
    private static View myProfile(HomeActivity home) throws Exception {
        tapInDrawer(home, R.id.tvMyProfile);
        AppSession.idle(1500);
        View profile = null;
        // Keeps the last MyProfileFragment that has a view, so the result is null if none has one.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyProfileFragment && f.getView() != null) profile = f.getView();
        }
        return profile;
    }

    @Test
    public void theProfileTabShowsMyProfileAndItsStatsTabs() throws Exception {
        HomeActivity home = (HomeActivity) Launcher.settle(Launcher.launch().get());
        // the Discuss tab first, which keeps its feed in the offline cache
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        AppSession.idle(1500);
        View profile = myProfile(home);
        String shown = Launcher.dump(profile);
        assertTrue(shown, shown.contains("Asha Rao"));
        // The stats tabs are the first TabLayout inside the profile view that already has tabs.
        TabLayout statsTabs = tabs(profile);
        assertTrue(shown, statsTabs.getTabCount() >= 4);
        String today = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date());
        assertTrue(shown, shown.contains("Joined StudyHub on " + today));

        // Asha has asked nothing, so her Questions tab lists no row of the Discuss feed
        for (int i = 0; i < statsTabs.getTabCount(); i++) {
            // contentEquals compares directly with the tab's CharSequence text; the matching tab
            // is selected.
            if ("Questions".contentEquals(statsTabs.getTabAt(i).getText())) statsTabs.getTabAt(i).select();
        }
        AppSession.idle(1500);
        // Stays -1 if no UserTimelineFragment3 is found, so the assertion fails instead of passing
        // on a missing tab.
        int questionRows = -1;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The stats tabs live in child fragment managers, so each top-level fragment's
            // children are searched.
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (tab instanceof UserTimelineFragment3) questionRows = ((UserTimelineFragment3) tab).timelineList.getAdapter().getItemCount();
            }
        }
        assertEquals(0, questionRows);
    }

    @Test
    public void myQuestionsTabListsAQuestionIAskedUnderMyName() throws Exception {
        // Another user signs in and asks a question through the forum helper before Home is
        // launched.
        UserData me = AppSession.signIn("Asha 100%", "asha100@example.org", "101");
        ForumJobsTest.ask(me, "Why does ice float on water?", "4");
        HomeActivity home = (HomeActivity) Launcher.settle(Launcher.launch().get());
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        AppSession.idle(1500);
        TabLayout statsTabs = tabs(myProfile(home));
        for (int i = 0; i < statsTabs.getTabCount(); i++) {
            if ("Questions".contentEquals(statsTabs.getTabAt(i).getText())) statsTabs.getTabAt(i).select();
        }
        AppSession.idle(1500);
        String rows = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                // Takes the text the forum helper reports for the Questions list.
                if (tab instanceof UserTimelineFragment3) rows = ForumJobsTest.shown(((UserTimelineFragment3) tab).timelineList);
            }
        }
        assertTrue(rows, rows.contains("Why does ice float on water?") && rows.contains("Asha 100% asked"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void myQuestionsTabShowsAQuestionOnceAfterAnEmptyTabIsLeftAndOpenedAgain() throws Exception {
        UserData me = AppSession.signIn("Asha 100%", "asha100@example.org", "101");
        ForumJobsTest.ask(me, "Why does ice float on water?", "4");
        HomeActivity home = (HomeActivity) Launcher.settle(Launcher.launch().get());
        TabLayout statsTabs = tabs(myProfile(home));
        UserTimelineFragment3 questions = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (tab instanceof UserTimelineFragment3) questions = (UserTimelineFragment3) tab;
            }
        }
        // Index 2 is taken as the Questions tab and index 3 as the tab after it.
        statsTabs.getTabAt(2).select();
        AppSession.idle(1500);
        // Answered lists nothing; Docs/Videos and back to Questions, then Answered again shows all
        Launcher.touch(questions.getView().findViewById(R.id.tvAnswered));
        statsTabs.getTabAt(3).select();
        AppSession.idle(1000);
        statsTabs.getTabAt(2).select();
        AppSession.idle(1500);
        Launcher.touch(questions.getView().findViewById(R.id.tvAnswered));
        String rows = ForumJobsTest.shown(questions.timelineList);
        // split with a limit of -1 keeps trailing empty pieces, so the piece count minus one
        // counts the question's occurrences: one row gives 2 pieces, a doubled row 3.
        assertEquals(rows, 1, rows.split("Why does ice float on water\\?", -1).length - 1);
    }

    @Test
    public void anEditedProfileIsStoredOnTheServerAndKeptAfterARestart() throws Exception {
        // Ravi and Meena follow Asha, and she follows Ravi
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org");
        follow(ravi, asha);
        follow(AppSession.signIn("Meena Iyer", "meena@example.org"), asha);
        follow(asha, ravi);
        // Asha's number, verified on the phone screen, as the session holds it
        CommonParams verified = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", asha.getToken())
                .add("countryCode", "91").add("phone", "98230 12345").build();
        AppSession.call(RestClient.getNewApiInterface().updateUserPhoneTrueCaller(verified.getMap()));
        CommonParams token = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", asha.getToken()).build();
        new UserSessionManager(RuntimeEnvironment.getApplication())
                .saveUserData(AppSession.call(RestClient.getNewApiInterface().tokenLogin(token.getMap())));
        EditProfileActivity edit = start(EditProfileActivity.class, new Intent());
        // The field joins country code and number with a hyphen: "91" and "98230 12345" become
        // "91-98230 12345".
        assertEquals("91-98230 12345", ((EditText) edit.findViewById(R.id.etPhone)).getText().toString());
        ((EditText) edit.findViewById(R.id.etAboutMe)).setText("I am preparing for engineering entrance.");
        ((EditText) edit.findViewById(R.id.etInstitution)).setText("City College");
        ((EditText) edit.findViewById(R.id.etDesignation)).setText("Student");
        ((EditText) edit.findViewById(R.id.etCity)).setText("Pune");
        tapInSight(edit.findViewById(R.id.btnUpdate));
        AppSession.idle(2000);
        // right after the save, a Home opened without a restart (as a reminder opens it) counts the follows too
        Launcher.startProviders(edit);
        View profile = myProfile(start(HomeActivity.class, new Intent()));
        // The three follows above give 2 followers and 1 following.
        assertEquals(Launcher.dump(profile), "2", ((TextView) profile.findViewById(R.id.tvFollowersValue)).getText().toString());
        assertEquals(Launcher.dump(profile), "1", ((TextView) profile.findViewById(R.id.tvFollowingValue)).getText().toString());

        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", asha.getToken())
                .add("userId", asha.getUserId()).build();
        // The server's own record, fetched by userId, shows what the save stored.
        UserData stored = AppSession.call(RestClient.getNewApiInterface().getUserInfo(params.getMap()));
        assertEquals(screen(edit), "Pune", stored.getCity());
        assertEquals("I am preparing for engineering entrance.", stored.getAbout());
        assertTrue(stored.isMobileVerified());

        // after a restart the profile shows what was saved and the follows the server holds
        profile = myProfile((HomeActivity) Launcher.settle(Launcher.launch().get()));
        String shown = Launcher.dump(profile);
        // Institution and city appear joined as "City College, Pune".
        assertTrue(shown, shown.contains("I am preparing for engineering entrance.") && shown.contains("Student")
                && shown.contains("City College, Pune"));
        assertEquals(shown, "2", ((TextView) profile.findViewById(R.id.tvFollowersValue)).getText().toString());
        assertEquals(shown, "1", ((TextView) profile.findViewById(R.id.tvFollowingValue)).getText().toString());
        // and Edit profile saves a new city alone
        edit = start(EditProfileActivity.class, new Intent());
        ((EditText) edit.findViewById(R.id.etCity)).setText("Nagpur");
        tapInSight(edit.findViewById(R.id.btnUpdate));
        AppSession.idle(2000);
        assertEquals(screen(edit), "Nagpur", AppSession.call(RestClient.getNewApiInterface().getUserInfo(params.getMap())).getCity());
    }

    @Test
    public void aProfilePhotoIsTakenToALinkTheCameraAppMayWriteTo() throws Exception {
        // a camera app on the phone, and the camera and storage permissions granted
        ComponentName camera = new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity");
        // A camera activity is registered for ACTION_IMAGE_CAPTURE in the default category, so the
        // screen's capture intent resolves to it.
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        // Camera and storage permissions are granted up front, so no permission prompt stops the
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditProfileActivity edit = start(EditProfileActivity.class, new Intent());
        tapInSight(edit.findViewById(R.id.tvChangeImage));

        // on Android 7 and later another app may be handed no file link, only a content link it is let write to
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The capture intent must carry the flag that lets the camera app write to the content
        // link.
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    @Test
    public void theFaqListsCategoriesAndTheirQuestions() throws Exception {
        FAQActivity faq = start(FAQActivity.class, new Intent());
        ListView categories = faq.findViewById(R.id.lvCategories);
        String shown = screen(faq);
        // A null list fails the check before getAdapter is reached, because the && short-circuits.
        assertTrue(shown, categories != null && categories.getAdapter().getCount() > 1);
        // Clicks position 0 with a null view and an id of 0; the list's item listener receives
        // position 0.
        categories.performItemClick(null, 0, 0);
        AppSession.idle(1500);
        shown = screen(faq);
        assertTrue(shown, shown.contains("Questions"));
    }

    @Test
    public void aReportedProblemIsSentAndThanked() throws Exception {
        // The screen is started hidden and given a title through its extras.
        Intent intent = new Intent().putExtra("hide", true).putExtra("title", "Please describe the problem");
        FeedbackActivity feedback = start(FeedbackActivity.class, intent);
        ((EditText) feedback.findViewById(R.id.etComment)).setText("The video stops after a minute.");
        feedback.findViewById(R.id.tvSubmit).performClick();
        AppSession.idle(1500);

        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks != null && thanks.isShowing());
        // After another 3.5 seconds with the thanks dialog up, the screen must be finishing.
        AppSession.idle(3500);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void learningTimeCountsTowardsTheStreakShown() throws Exception {
        // Today's date in dd_MM_yyyy with an English locale is the cache date, and 240 is the
        // duration stored for it.
        String today = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH).format(new Date());
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit()
                .putString("streak_date", today).putLong("streak_duration", 240).commit();
        StreakDetailsActivity streak = start(StreakDetailsActivity.class, new Intent());
        String shown = screen(streak);
        // 240 seconds is 4 minutes, and "6 mins Left" puts the day's goal at 4 + 6 = 10 minutes.
        assertTrue(shown, shown.contains("4 mins completed") && shown.contains("6 mins Left"));
    }

    @Test
    public void theLearningDaysKeptOnThePhoneCountInTheStreakStats() throws Exception {
        // The content provider must be running before rows are inserted into it.
        Launcher.startProviders(RuntimeEnvironment.getApplication());
        SimpleDateFormat format = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH);
        // two learning days up to the day before yesterday, kept on the phone only
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        ContentValues values = new ContentValues();
        // The row id is the day of the year of the row's date.
        values.put("_id", day.get(Calendar.DAY_OF_YEAR));
        values.put("date", format.format(day.getTime()));
        // 700 seconds for that day, with two days counted in total up to it.
        values.put("duration", 700L);
        values.put("streak_count", 2);
        values.put("longest_streak", 2);
        values.put("total_learning_days", 2);
        RuntimeEnvironment.getApplication().getContentResolver().insert(StreakContract.DailyStreaks.CONTENT_URI, values);
        // and yesterday's twelve minutes, closed out when the streak screen opens
        day.add(Calendar.DAY_OF_MONTH, 1);
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit()
                .putString("streak_date", format.format(day.getTime())).putLong("streak_duration", 720).commit();
        StreakDetailsActivity streak = start(StreakDetailsActivity.class, new Intent());
        // The two stored days plus yesterday, closed out from the cache, make 3 learning days in
        // total.
        assertEquals(screen(streak), "3", ((TextView) streak.findViewById(R.id.tvTotalDays)).getText().toString());
    }

    @Test
    public void aDayClosedOnTheDateOfAnEarlierYearKeepsThatYearsDay() throws Exception {
        Launcher.startProviders(RuntimeEnvironment.getApplication());
        SimpleDateFormat format = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday's day of the year, shared below with the same date one year earlier.
        int dayOfYear = day.get(Calendar.DAY_OF_YEAR);
        Calendar lastYear = (Calendar) day.clone();
        lastYear.add(Calendar.YEAR, -1);
        // yesterday's date a year ago, twenty-five minutes, kept under that day of the year
        ContentValues values = new ContentValues();
        // The last-year row takes yesterday's day of the year as its _id, so only its date column
        // tells it apart from yesterday.
        values.put("_id", dayOfYear);
        values.put("date", format.format(lastYear.getTime()));
        values.put("duration", 1500L);
        values.put("streak_count", 1);
        values.put("longest_streak", 1);
        values.put("total_learning_days", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(StreakContract.DailyStreaks.CONTENT_URI, values);
        // the day before yesterday, and yesterday's twelve minutes, closed out when the streak screen opens
        day.add(Calendar.DAY_OF_MONTH, -1);
        values.put("_id", day.get(Calendar.DAY_OF_YEAR));
        values.put("date", format.format(day.getTime()));
        values.put("duration", 700L);
        values.put("total_learning_days", 2);
        RuntimeEnvironment.getApplication().getContentResolver().insert(StreakContract.DailyStreaks.CONTENT_URI, values);
        // Back to yesterday, whose 720 cached seconds are closed out when the screen opens.
        day.add(Calendar.DAY_OF_MONTH, 1);
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit()
                .putString("streak_date", format.format(day.getTime())).putLong("streak_duration", 720).commit();
        start(StreakDetailsActivity.class, new Intent());

        // The last-year row must keep its 1500 seconds, while yesterday's new row holds the 720
        // cached seconds, although both share the same day-of-year id.
        assertEquals(1500L, streakDuration(format.format(lastYear.getTime())));
        assertEquals(720L, streakDuration(format.format(day.getTime())));
    }

    /** The seconds the phone keeps for a day, or -1 when it keeps no such day. */
    private static long streakDuration(String date) {
        // The date is appended to the content URI to look up that one day. try-with-resources
        // closes the cursor, and a null cursor or an empty result gives -1.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, date), new String[]{"duration"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    @Test
    public void theLevelScreenShowsMyLevelAndHowToRise() throws Exception {
        // LearningMinutes is put as an int here.
        Intent intent = new Intent().putExtra("userId", String.valueOf(asha.getUserId())).putExtra("LearningMinutes", 0);
        LevelActivity level = start(LevelActivity.class, intent);
        String shown = screen(level);
        // Either text is enough to show the how-to-rise explanation.
        assertTrue(shown, shown.contains("For every") || shown.contains("learning minutes"));

        // Home keeps the level it saw (1); fifteen hours of learning (90 points) lift Asha to level 2,
        // Home congratulates her, and her profile shows the level the level screen shows
        Launcher.settle(Launcher.launch().get());
        // 15 * 3600 = 54000 seconds of read time for today; by the comment above, fifteen hours
        // give 90 points, 6 an hour.
        AppSession.call(RestClient.getNewApiInterface().saveStreakData(new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", asha.getToken()).add("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .add("readtime", 15 * 3600).build().getMap()));
        // The second launch compares the server's level with the one Home kept from the first.
        HomeActivity home = (HomeActivity) Launcher.settle(Launcher.launch().get());
        StringBuilder dialogs = new StringBuilder();
        // Every dialog shown so far is dumped, since the congratulation may not be the latest.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialogs.append(Launcher.dump(dialog.getWindow().getDecorView()));
        }
        assertTrue(dialogs.toString(), dialogs.toString().contains("Level 2"));
        assertEquals("Level 2", ((TextView) myProfile(home).findViewById(R.id.tvLevel)).getText().toString());
        level = start(LevelActivity.class, intent);
        // The level screen puts "Level" and the number on separate lines.
        assertEquals("Level\n2", ((TextView) level.findViewById(R.id.tvTotalLevel)).getText().toString());
    }

    @Test
    public void theLevelScreenOpenedFromMyProfileGetsMyLearningMinutes() throws Exception {
        // 30 * 60 = 1800 seconds of read time, which the level screen is expected to receive as 30
        // learning minutes.
        AppSession.call(RestClient.getNewApiInterface().saveStreakData(new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", asha.getToken()).add("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .add("readtime", 30 * 60).build().getMap()));
        HomeActivity home = (HomeActivity) Launcher.settle(Launcher.launch().get());
        View profile = myProfile(home);
        // the pager slides to the tab as frames are drawn, and Robolectric draws none: one frame ends the slide
        home.findViewById(R.id.pager).computeScroll();
        tapInSight(profile.findViewById(R.id.llLevel));

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LevelActivity.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing extra, or one not stored as a long, fail the check.
        assertEquals(30L, opened.getLongExtra("LearningMinutes", -1));
    }

    @Test
    public void aCallBackIsBookedForTheChosenPurpose() throws Exception {
        // Asha's phone number, verified by the code sent to it (as the phone sign-in does).
        CommonParams phone = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", asha.getToken())
                .add("ProfileName", "Asha Rao").add("ContactNumber", "9876543210").build();
        // Saves the number on the profile before the code is asked for.
        AppSession.call(RestClient.getNewApiInterface().updateUserProfile(phone.getMap()));
        CommonParams ask = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("countryCode", "91")
                .add("phoneNumber", "9876543210").build();
        // The message of generateOTPForLogin is the security key, and the code is read from the
        // backend's outbox for +91 9876543210.
        String key = AppSession.call(RestClient.getNewApiInterface().generateOTPForLogin(ask.getMap())).getMessage();
        CommonParams otp = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("securityKey", key)
                .add("otp", backend.getOutbox().lastCodeSentTo("+91 9876543210")).build();
        // The session holds the user the phone login returns.
        new UserSessionManager(RuntimeEnvironment.getApplication())
                .saveUserData(AppSession.call(RestClient.getNewApiInterface().loginWithPhone(otp.getMap())));
        // Need help? in Home's drawer offers the call back
        HomeActivity home = (HomeActivity) Launcher.settle(Launcher.launch().get());
        tapInDrawer(home, R.id.tvNeedHelp);
        // its window is transparent: its entries stand on the layout's own background
        View help = ShadowDialog.getLatestDialog().findViewById(R.id.tvScheduleCall);
        assertTrue(((View) help.getParent()).getBackground() != null);
        tapInSight(help);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ScheduleCallBackActivity.class.getName(), opened.getComponent().getClassName());
        ScheduleCallBackActivity call = start(ScheduleCallBackActivity.class, opened);
        ListView purposes = call.findViewById(R.id.lvPurpose);
        // rlPurpose opens the list of purposes, and item 0 is chosen.
        tapInSight(call.findViewById(R.id.rlPurpose));
        purposes.performItemClick(null, 0, 0);
        tapInSight(call.findViewById(R.id.btnCallBack));
        AppSession.idle(1500);

        Dialog confirmed = ShadowDialog.getLatestDialog();
        // said stays empty when no dialog is shown, so the failure message can still be built.
        String said = confirmed == null ? "" : Launcher.dump(confirmed.getWindow().getDecorView());
        assertTrue(screen(call) + said, confirmed != null && confirmed.isShowing() && confirmed.findViewById(R.id.tvOkay) != null
                && said.contains(call.getString(R.string.call_back_booked)));
    }

    @Test
    public void theCallBackScreenOpensWhenNoPurposesAreOffered() throws Exception {
        // The backend's call purposes are cleared before the screen loads them.
        Held.clearCallPurposes(backend);
        ScheduleCallBackActivity call = start(ScheduleCallBackActivity.class, new Intent());

        assertEquals(0, ((ListView) call.findViewById(R.id.lvPurpose)).getAdapter().getCount());
    }

    @Test
    public void aCallBackNeedsAPhoneNumber() throws Exception {
        // No phone number is entered before the booking is tried.
        ScheduleCallBackActivity call = start(ScheduleCallBackActivity.class, new Intent());
        tapInSight(call.findViewById(R.id.btnCallBack));
        AppSession.idle(500);

        Dialog shown = ShadowDialog.getLatestDialog();
        String text = Launcher.dump(shown.getWindow().getDecorView());
        assertTrue(text, text.contains(call.getString(R.string.error_phone_number_field_empty)));
    }
}
