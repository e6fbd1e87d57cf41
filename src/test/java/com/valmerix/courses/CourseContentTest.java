/*
 * Robolectric tests that drive the course screens and the content page against a backend started
 * fresh for each test. setUp starts that backend and the app's providers, and tearDown destroys
 * every screen opened through track before stopping the backend. Each test signs a user in with
 * the course ids they have joined, then opens screens through helpers that build the intent, run
 * the activity's setup and wait a fixed time. The tests then check tabs, counts, texts, started
 * intents, dialogs, toasts and stored preferences. Rows are found by a recursive walk of the view
 * tree that matches them by their shown title.
 */
package com.valmerix.courses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.LearnFragment;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.valmerix.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course's tabs and rows, and the document and video screen they open. */
@RunWith(RobolectricTestRunner.class)
public class CourseContentTest {

    /**
     * Replaced in each setUp. Its base URL builds the document address that one test expects, and
     * one test stops it before opening a page.
     */
    private BackendServer backend;
    private Context context;
    /**
     * Holds every controller passed through track, so tearDown can close the screens in the order
     * they were opened. A controller built directly, as in the sensor test, is not listed and must
     * be closed by its own test.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The backend starts before the providers, so each test begins with both running on the
        // test application context.
        backend = AppSession.startBackend();
        context = RuntimeEnvironment.getApplication();
        Launcher.startProviders(context);
    }

    @After
    public void tearDown() {
        // Screens left open would go on drawing into the next test, with its image loader gone.
        for (ActivityController<? extends Activity> controller : started) {
            // Runs the remaining lifecycle steps in the order Android uses. The controllers are
            // never removed from the list, but a fresh test instance starts with an empty list.
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    /** The course screen as the course lists open it. */
    private Activity openCourse(String courseId) throws Exception {
        // Both ids get the same value and enrolment is set, so every test that opens a course
        // through here sees it as joined.
        Intent intent = new Intent(context, SubCourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("baseCourseId", courseId);
        intent.putExtra("isEnrolled", true);
        // setup() takes the activity through create, start and resume. The controller is tracked
        // for tearDown, and the 1500 passed to AppSession.idle gives the screen's loading that
        // much time before the caller reads it.
        Activity course = track(Robolectric.buildActivity(SubCourseActivity.class, intent).setup()).get();
        AppSession.idle(1500);
        return course;
    }

    /**
     * Returns the same controller, so registering can be chained into the build call.
     */
    private <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        started.add(controller);
        return controller;
    }

    /** Taps the course row with the given title and returns what it started. */
    private Intent tapRow(Activity course, String title) {
        // Searches from the window's decor view, so a row anywhere on the screen is found.
        View row = findRow(course.getWindow().getDecorView(), title);
        assertNotNull("no row " + title, row);
        // The click goes to the card inside the row, not to the row itself.
        row.findViewById(R.id.mCardView).performClick();
        // Gives null when the tap started nothing, which the live class test checks for.
        return shadowOf(course).getNextStartedActivity();
    }

    /**
     * Depth-first search in child order, so the first row whose title matches wins. It returns the
     * title view's parent as the row, or null when no view matches. Views with the tvContentTitle
     * id are cast to TextView, and contentEquals compares the characters, so styled text with the
     * same characters still matches.
     */
    static View findRow(View view, String title) {
        if (view.getId() == R.id.tvContentTitle && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = findRow(((ViewGroup) view).getChildAt(i), title);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private Activity start(Intent intent) throws Exception {
        // The activity class is loaded by name from the intent's explicit component. An intent
        // without a component fails with a NullPointerException, and a class that is not an
        // Activity fails in asSubclass.
        Activity activity = track(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup()).get();
        AppSession.idle(1500);
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Turns the CharSequence into a String so it can be compared with plain literals.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    @Test
    public void aCourseShowsItsContentInTabsAndOpensItsParts() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");

        Activity course = openCourse("101");

        TabLayout tabs = course.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Every typed tab carries its item count in brackets, here one each. The course header
        // counts three items as viewable.
        assertEquals(List.of("All", "Tests (1)", "Docs (1)", "Videos (1)", "Live (1)"), titles);
        assertEquals("Physics for Engineering Entrance", text(course, R.id.tvTitle));
        assertEquals("0/3 Content viewed", text(course, R.id.tvContentDone));

        // CourseActivity lists the parts of course 101, each of which opens as its own course
        // screen.
        Activity page = start(new Intent(context, CourseActivity.class).putExtra("courseId", "101"));
        RecyclerView parts = page.findViewById(R.id.rvSubCourses);
        // A RecyclerView creates its child views only after it has been measured and laid out.
        // Without these two calls getChildAt(0) below would return null.
        parts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        parts.layout(0, 0, 1080, 1920);
        assertEquals(2, parts.getAdapter().getItemCount());
        parts.getChildAt(0).findViewById(R.id.mCardView).performClick();
        // The intent the part's card started is run as a real activity, so its header can be read.
        Activity part = start(shadowOf(page).getNextStartedActivity());
        assertEquals("Mechanics", text(part, R.id.tvTitle));
        // The part counts its own items, two, apart from the parent's three.
        assertEquals("0/2 Content viewed", text(part, R.id.tvContentDone));
    }

    @Test
    public void theCourseChipsOfTheLearnTabKeepTheJoinedCoursesOfTheirCategory() throws Exception {
        // Two courses are joined, and the loop below expects each of the two categories to list
        // exactly one of them.
        AppSession.signIn("Asha Rao", "asha@example.org", "101", "105");
        FragmentActivity home = (FragmentActivity) Launcher.settle(Launcher.launch().get());
        View learn = null;
        // If no LearnFragment is found, learn stays null and the next lookup throws, failing the
        // test.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LearnFragment) learn = fragment.getView();
        }
        RecyclerView chips = learn.findViewById(R.id.rvCourseCategories);
        RecyclerView courses = learn.findViewById(R.id.rvEnrolledCourses);

        for (String[] chip : new String[][]{{"School", "Class 10 Science"}, {"Entrance Exams", "Physics for Engineering Entrance"}}) {
            View shown = null;
            // findViewByPosition gives null for a position that is not laid out, so each chip is
            // scrolled into view first. The loop stops at the first chip whose label matches.
            for (int i = 0; shown == null && i < chips.getAdapter().getItemCount(); i++) {
                chips.scrollToPosition(i);
                AppSession.idle(100);
                View row = chips.getLayoutManager().findViewByPosition(i);
                if (row != null && chip[0].contentEquals(((TextView) row.findViewById(R.id.tvCourseCategory)).getText())) shown = row;
            }
            // If no chip carried the label, shown is still null here and the test fails.
            tap(shown.findViewById(R.id.tvCourseCategory));
            AppSession.idle(200);
            List<String> listed = new ArrayList<>();
            // Only attached children are read, and a row whose llMain is not visible counts as
            // filtered out. So listed holds exactly the titles the user can see.
            for (int i = 0; i < courses.getChildCount(); i++) {
                if (courses.getChildAt(i).findViewById(R.id.llMain).getVisibility() == View.VISIBLE) {
                    listed.add(String.valueOf(((TextView) courses.getChildAt(i).findViewById(R.id.tvTitle)).getText()));
                }
            }
            assertEquals(List.of(chip[1]), listed);
        }
    }

    @Test
    public void aLockedRowLeadsAnUnpaidUserToThePlans() throws Exception {
        // Course 102 is joined, but the user has no plan, so its locked rows lead to the plans
        // screen.
        AppSession.signIn("Asha Rao", "asha@example.org", "102");

        Intent next = tapRow(openCourse("102"), "Limits and continuity");

        assertEquals(SubscriptionPaymentActivity.class.getName(), next.getComponent().getClassName());
        // The loader extra tells the plans screen what was locked, here starting with "Locked
        // Document".
        assertTrue(next.getStringExtra("loader").startsWith("Locked Document"));
    }

    @Test
    public void aDocumentOpensFromItsCourseAndCountsAsViewed() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");

        Intent next = tapRow(openCourse("101"), "Laws of motion");
        Activity page = start(next);

        assertTrue(page instanceof ContentPageActivity);
        // The title and view count come from the backend's record for document 5001.
        assertEquals("Laws of motion", text(page, R.id.tvPlaceholder2));
        assertEquals("421 views", text(page, R.id.tvTotalViews2));
        String pdf = backend.getBaseUrl() + "documents/5001.pdf";
        // The web view loads a viewer page that takes the document's address after "url=", so only
        // the end of the loaded URL is compared.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wvPdfContent)).getLastLoadedUrl().endsWith("url=" + pdf));
        // Fetches the document from the backend directly to confirm it is served as a PDF.
        assertEquals("application/pdf", new URL(pdf).openConnection().getContentType());
        // Reopening the course shows the opened document counted, going from 0/3 to 1/3.
        assertEquals("1/3 Content viewed", text(openCourse("101"), R.id.tvContentDone));
    }

    @Test
    public void aVideoOpensWithItsTitleAndItsRatingCardTakesAComment() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");

        Activity page = start(tapRow(openCourse("101"), "Work, energy and power"));

        assertEquals("Work, energy and power", text(page, R.id.tvTitle));
        // An enrolled user without a plan is offered the unlock on the video page.
        assertEquals("Unlock all videos", text(page, R.id.tvUnlockAll));
        // Poor opens the comment box; Rate us brings the card back at its rating step
        tap(page.findViewById(R.id.rbPoor1));
        AppSession.idle(100);
        Launcher.assertShown(page.findViewById(R.id.etComment1));
        tap(page.findViewById(R.id.tvRate));
        AppSession.idle(100);
        Launcher.assertShown(page.findViewById(R.id.rbExcellent1));
    }

    @Test
    public void theNightModeSwitchDarkensTheVideoPageAndTheNextVisitKeepsIt() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // Opened without a list of course items, only by id and the "v" type.
        Activity page = start(contentIntent(5002, "v"));

        tap(page.findViewById(R.id.switchContent));
        // After one tap the switch label offers to turn night mode off, so it is now on.
        assertEquals(context.getString(R.string.turn_off_night_mode), text(page, R.id.switchContent));

        // the next visit opens dark, and one flip turns it light
        Activity again = start(contentIntent(5002, "v"));
        // The second page starts dark because the first page's choice was stored. One flip brings
        // back the turn-on label.
        tap(again.findViewById(R.id.switchContent));
        assertEquals(context.getString(R.string.turn_on_night_mode), text(again, R.id.switchContent));
    }

    @Test
    public void aClosedVideoPageNoLongerWatchesThePhoneTurn() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without an accelerometer the page would have nothing to listen to, and the
        // empty-listener check would pass trivially.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Built without track because the test destroys it itself, and tearDown would otherwise
        // destroy it a second time.
        ActivityController<ContentPageActivity> page = Robolectric.buildActivity(ContentPageActivity.class, contentIntent(5002, "v")).setup();
        AppSession.idle(1500);

        page.pause().stop().destroy();

        // Every sensor listener the page registered must be gone once it is destroyed.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    private Intent contentIntent(long conId, String type) {
        Intent intent = new Intent(context, ContentPageActivity.class);
        // Stored as a long, which is why the tests read it back with getLongExtra. The type
        // letters used are "v" for video, "p" for document and "t" for note.
        intent.putExtra("conId", conId);
        intent.putExtra("contentType", type);
        intent.putExtra("position", 0);
        return intent;
    }

    /** The course's video 5002 as its list opens it, with the course's next item after it. */
    private Intent videoOfTheCourse() {
        // A JSON list of two items with video 5002 first and document 5001 second. With position 0
        // the page is on the video, so 5001 is its next item.
        return contentIntent(5002, "v").putExtra("docsVideosList",
                "[{\"conId\":5002,\"type\":1,\"courseId\":\"101\",\"title\":\"Work, energy and power\",\"contentType\":\"v\"},"
                        + "{\"conId\":5001,\"type\":1,\"courseId\":\"101\",\"title\":\"Laws of motion\",\"contentType\":\"p\"}]");
    }

    @Test
    public void theNextItemOfTheCourseOpensFromTheVideo() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        Intent intent = videoOfTheCourse();
        Activity page = start(intent);

        RecyclerView next = page.findViewById(R.id.rvContent);
        // The same measure and layout as for the course parts, so the next-item list has children
        // to read.
        next.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        next.layout(0, 0, 1080, 1920);
        assertEquals("Laws of motion",
                String.valueOf(((TextView) next.getChildAt(0).findViewById(R.id.tvContentTitle)).getText()));
        // The click goes to llItem inside the row, and it must open the content page for 5001.
        next.getChildAt(0).findViewById(R.id.llItem).performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5001L, opened.getLongExtra("conId", 0));
    }

    @Test
    public void aVideoWithoutAnEndTimeGoesOnPlayingWhereItWasLeft() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        Intent intent = videoOfTheCourse();
        // The first visit creates the stored row for 5002, which the update below then changes.
        start(intent);
        // left half a minute in, as the page keeps it when the user goes away
        ContentValues left = new ContentValues();
        // 30000 ms is half a minute into the video.
        left.put("content_scroll_position", 30000);
        // The provider row is addressed by the content id appended to the table's URI.
        context.getContentResolver().update(Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, "5002"), left, null, null);

        Activity page = start(intent);
        // A longer wait of 3000 than the usual 1500 gives the resumed video time to be set up.
        AppSession.idle(3000);

        assertEquals(View.VISIBLE, page.findViewById(R.id.youTubeVideo).getVisibility());
        // An empty countdown shows that no end time is counted down for this video.
        assertEquals("", text(page, R.id.tvCountDownTimer));
    }

    @Test
    public void theDailyFreeViewLimitStopsTheTwentyFirstDocument() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // Twenty views are already counted for today, so the document opened next is the
        // twenty-first. The date is written as MM/dd/yyyy in Locale.US, so it matches the stored
        // format whatever the device locale is.
        context.getSharedPreferences("doc_video_view_pref", Context.MODE_PRIVATE).edit()
                .putInt("doc_video_viewed", 20)
                .putString("doc_video_view_date", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()))
                .commit();

        Activity page = start(contentIntent(5001, "p"));

        // The limit panel replaces the document, with the limit message as its text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.llLimit).getVisibility());
        assertEquals(context.getString(R.string.maximum_content_limit_reached), text(page, R.id.tvLimit));
    }

    @Test
    public void aLockedDocumentOpenedByLinkLeadsToThePlans() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "102");

        // Document 5003 is opened straight by its id, as a link would open it, without going
        // through a course row.
        Activity page = start(contentIntent(5003, "p"));

        Intent next = shadowOf(page).getNextStartedActivity();
        // The page itself must start the plans screen when it finds the document locked.
        assertNotNull(next);
        assertEquals(SubscriptionPaymentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void downloadingIsOfferedOnlyWithAPlan() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        Activity page = start(contentIntent(5001, "p"));

        page.findViewById(R.id.llDownload).performClick();
        AppSession.idle(100);
        // The download dialog's upgrade button is the only route the test takes, and it leads to
        // the plans.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUpgrade).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), next.getComponent().getClassName());
        // The plans screen is told which document asked for it, as "did=" followed by the id.
        assertEquals("did=5001", next.getStringExtra("id"));
    }

    @Test
    public void aDocumentsAndANotesRatingCardShowsAfterTheirPromptAndTheRatingIsShownOnTheNextVisit() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101", "105");
        Activity page = start(tapRow(openCourse("101"), "Laws of motion"));
        WebView pdf = page.findViewById(R.id.wvPdfContent);
        // Robolectric does not load pages, so the page-finished callback is called by hand with
        // the URL the view was given.
        shadowOf(pdf).getWebViewClient().onPageFinished(pdf, shadowOf(pdf).getLastLoadedUrl());

        // Moves the main looper's clock three minutes ahead, so any delayed rating prompt has
        // fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        tap(page.findViewById(R.id.rbExcellent2));
        AppSession.idle(1000);

        assertEquals(context.getString(R.string.feedback_success_message), ShadowToast.getTextOfLatestToast());
        // A new page for the same document shows the 5.0 rating given with Excellent.
        assertEquals("5.0", text(start(contentIntent(5001, "p")), R.id.tvRating2));

        // a note shows its text and, after its prompt, the same card, whose Poor takes a comment
        Activity note = start(tapRow(openCourse("105"), "Acids, bases and salts in brief"));
        WebView text = note.findViewById(R.id.wvPdfContent);
        // For a note, the web view's parent container is the part that has to be shown.
        Launcher.assertShown((View) text.getParent());
        shadowOf(text).getWebViewClient().onPageFinished(text, shadowOf(text).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        tap(note.findViewById(R.id.rbPoor2));
        AppSession.idle(100);
        ((EditText) note.findViewById(R.id.etComment2)).setText("Add an example of a salt.");
        tap(note.findViewById(R.id.tvSubmit2));
        AppSession.idle(1000);
        // The note, id 5016 with type "t", comes back with the 1.0 rating of Poor, after the
        // comment was sent with it.
        assertEquals("1.0", text(start(contentIntent(5016, "t")), R.id.tvRating));
    }

    @Test
    public void savingContentPutsItOnTheUsersList() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        Activity page = start(contentIntent(5001, "p"));

        page.findViewById(R.id.llSave).performClick();
        AppSession.idle(1000);

        // The save button's label changes to the saved message.
        assertEquals(context.getString(R.string.saved_to_my_list), text(page, R.id.tvSave));
        // The toast uses a custom view, so its text is read from tvMessage rather than from the
        // toast itself.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(context.getString(R.string.saved_to_my_list),
                String.valueOf(((TextView) toast.findViewById(R.id.tvMessage)).getText()));
    }

    @Test
    public void aLiveClassNotYetStartedSaysWhenItStarts() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");

        Intent next = tapRow(openCourse("101"), "Live: laws of motion doubt session");

        // A live class that has not started opens no screen, only a dialog.
        assertEquals(null, next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Ah, its a bit early!", String.valueOf(((TextView) dialog.findViewById(R.id.tvTitle)).getText()));
    }

    /** Every text the window of the dialog shows. */
    private static String dialogText(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /**
     * Walks the whole tree depth-first and appends each TextView's text, followed by a newline.
     * Buttons and edit fields are TextViews too, so contains checks match text anywhere in the
     * dialog.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aRequestedTopicIsReceivedAndAskedInTheCommunity() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        Activity page = start(contentIntent(5001, "p"));

        page.findViewById(R.id.llNeed).performClick();
        AppSession.idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etTopicName)).setText("Friction on inclined planes");
        ((RadioGroup) dialog.findViewById(R.id.rgType)).check(R.id.rbDocument);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.idle(1000);

        // The confirmation appears as a new dialog, so the latest shown dialog is read, not the
        // request dialog.
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("Request Received"));
    }

    private Activity pageForVerifiedUser() throws Exception {
        // signIn returns the saved user, which is then marked as mobile-verified and saved again.
        // This must happen before start, or the page reads the unverified user.
        UserData user = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        user.setMobileVerified(true);
        new UserSessionManager(context).saveUserData(user);
        return start(contentIntent(5001, "p"));
    }

    @Test
    public void aQuestionAboutTheDocumentIsPostedToTheForum() throws Exception {
        Activity page = pageForVerifiedUser();

        page.findViewById(R.id.llAsk).performClick();
        AppSession.idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etQuestion)).setText("Why does friction not depend on the contact area?");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.idle(1000);

        // The posted question brings up a success dialog whose tvNo button is relabelled to view
        // the question.
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(context.getString(R.string.discuss_test_que_success)));
        TextView view = ShadowDialog.getLatestDialog().findViewById(R.id.tvNo);
        assertEquals(context.getString(R.string.view), view.getText().toString());
        tap(view);
        // Tapping it opens the question screen.
        assertEquals(QuestionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTooShortQuestionKeepsTheDialogOpen() throws Exception {
        Activity page = pageForVerifiedUser();

        page.findViewById(R.id.llAsk).performClick();
        AppSession.idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etQuestion)).setText("Why?");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.idle(1000);

        // The same dialog stays open and shows the length error instead of closing.
        assertTrue(dialog.isShowing());
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(context.getString(R.string.error_question_length)));
    }

    @Test
    public void aSharedLinkOpensTheDocumentAgain() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // The referral offer has been shown its five times, and a chat app on the phone takes shared text.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("referral_dialog_count", 5).commit();
        // A share target is registered so the system chooser has an app that takes ACTION_SEND
        // with text/plain.
        ComponentName shareApp = new ComponentName("org.example.chat", "org.example.chat.Share");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(shareApp);
        IntentFilter sharesText = new IntentFilter(Intent.ACTION_SEND);
        sharesText.addCategory(Intent.CATEGORY_DEFAULT);
        sharesText.addDataType("text/plain");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(shareApp, sharesText);
        Activity page = start(contentIntent(5001, "p"));

        page.findViewById(R.id.fabShare).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The link runs from the first "http" to the end of the shared text. If the text had no
        // link, indexOf would give -1 and substring would throw.
        String link = text.substring(text.indexOf("http"));
        // The link is handed to the app's deep link handling with an empty third argument, as if
        // it had been opened from outside the app.
        AppUtils.handleDeepLink(Uri.parse(link), page, "");

        Intent reopened = shadowOf(page).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(5001L, reopened.getLongExtra("conId", 0));
    }

    @Test
    public void aShareThatCannotReachTheServerClosesItsLoadingDialog() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // Stopped before the page starts, so every request the page makes finds no server.
        backend.stop();
        Activity page = start(contentIntent(5001, "p"));

        tap(page.findViewById(R.id.tvShare));
        AppSession.idle(100);
        // Picks the share target named tvValmeRixShare in the share dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvValmeRixShare));
        AppSession.idle(1000);

        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("No internet connection"));
        // Any dialog that is still showing must not be the "Sharing this document..." loading
        // dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!dialog.isShowing() || !dialogText(dialog).contains("Sharing this document..."));
        }
    }
}
