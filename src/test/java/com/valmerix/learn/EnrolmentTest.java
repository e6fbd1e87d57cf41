/*
 * Robolectric tests drive the app's enrolment screens: choosing a class, searching for a course,
 * exploring an exam's courses, removing an exam, leaving a course, and the auto-enrol alarm. Each
 * test signs a user in through AppSession and launches or builds activities. It clicks views and
 * calls AppSession.idle so queued work and server replies can finish. Robolectric only records a
 * started activity's intent, so the test reads that intent and builds the next activity from it
 * itself. Results are checked by asking the server for the user's enrolled courses. The only state
 * the tests share is the backend, which is started before each test and stopped after it.
 */
package com.valmerix.learn;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.ChangeAddRemoveClassActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.JoinNewCourseActivity2;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.LeaveCourseActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.AutoEnrollReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing an exam and joining its courses, exploring more, leaving them. */
@RunWith(RobolectricTestRunner.class)
public class EnrolmentTest {

    /**
     * Set fresh in setUp and stopped in tearDown, so no test sees another's server.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including one that fails, so the server is always
        // stopped.
        backend.stop();
    }

    /** A new user picks a class, confirms it, and lands on the home tabs with its courses joined. */
    @Test
    public void aNewUserChoosesAClassAndJoinsItsCourses() throws Exception {
        // Signed in with no exam ids, and the assertion below expects the launcher to settle on
        // the class-choice screen; on failure its message is the screen that appeared.
        UserData user = AppSession.signIn("Ravi Kumar", "ravi@example.org");
        Activity shown = Launcher.settle(Launcher.launch().get());
        assertTrue(shown.getClass().getName(), shown instanceof JoinNewCourseActivity);

        // The wait after this click lets the class list load before it is read.
        shown.findViewById(R.id.llContainer2).performClick();
        AppSession.idle(1500);
        // Found with screenView, because a list row may reuse an id that belongs to the screen.
        RecyclerView classes = screenView(shown, R.id.rvSubCategories);
        assertEquals(2, classes.getAdapter().getItemCount());
        // The click goes to the row's first clickable text rather than the row itself; the confirm
        // screen then shows row 0 as "Class 10".
        clickableText(classes.findViewHolderForAdapterPosition(0).itemView).performClick();
        AppSession.idle(1500);

        // The intent was recorded but not started, so the next line builds the activity from it,
        // keeping its extras.
        Intent next = shadowOf(shown).getNextStartedActivity();
        assertEquals(JoinNewCourseActivity2.class.getName(), next.getComponent().getClassName());
        Activity confirm = Robolectric.buildActivity(JoinNewCourseActivity2.class, next).setup().get();
        assertEquals("Class 10", ((TextView) confirm.findViewById(R.id.tvCategory)).getText().toString());
        confirm.findViewById(R.id.cvProceed).performClick();
        // A longer wait than before, covering the join request and the move to home.
        AppSession.idle(2500);

        next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Read back from the server, so this passes only if the join really reached it.
        assertEquals(List.of("Class 10 Science"), enrolledCourseNames(user));
    }

    /**
     * The alarm the class screen sets joins the class's courses when the user has not: the
     * session and the first-course reminder follow, though the receiver's context is gone by the
     * time the server answers.
     */
    @Test
    public void theAutoEnrolAlarmJoinsTheClassAndEndsTheFirstCourseReminder() throws Exception {
        UserData user = AppSession.signIn("Ravi Kumar", "ravi@example.org");
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A reminder half an hour ahead (1,800,000 ms) under INITIAL_COURSE_REMINDER_CODE; the
        // last assertion expects the receiver's work to have cancelled it.
        alarms.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1800000L, PendingIntent.getBroadcast(app,
                AppUtils.INITIAL_COURSE_REMINDER_CODE, new Intent(app, MyNotificationPublisher.class), PendingIntent.FLAG_UPDATE_CURRENT));
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued in this list instead of running, so onReceive returns before
        // any server call.
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        receiveAutoEnrol(user);
        // Asks for a collection while the task is still queued, so that a context nothing else
        // holds may be cleared first.
        System.gc();
        // Runs only the first queued task; the test expects that task to do the whole enrolment.
        background.get(0).run();

        assertEquals(List.of("Class 10 Science"), enrolledCourseNames(user));
        // The stored session must now have the show-courses flag set.
        assertTrue(new UserSessionManager(app).getUserData().isShowCourses());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    /**
     * The alarm's broadcast, with the pending result a delivered broadcast carries and a receiver
     * context that nothing but the receiver holds.
     */
    private static void receiveAutoEnrol(UserData user) {
        // These extras carry the class name, its id and the user's token.
        Intent alarm = new Intent().putExtra("catName", "Class 10").putExtra("catId", "21").putExtra("token", user.getToken());
        AutoEnrollReceiver receiver = new AutoEnrollReceiver();
        // A pending result of the kind a delivered broadcast has: unordered and not sticky. A
        // receiver that calls goAsync gets this result back instead of null.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(Activity.RESULT_OK, null, null,
                BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, false, false, null, 0, 0));
        // The wrapper is created inline and not kept, so after this call only the receiver can
        // hold it.
        receiver.onReceive(new ContextWrapper(RuntimeEnvironment.getApplication()), alarm);
    }

    /** A new user finds a course by search, picks it and joins it. */
    @Test
    public void aNewUserFindsACourseBySearchAndJoinsIt() throws Exception {
        UserData user = AppSession.signIn("Ravi Kumar", "ravi@example.org");
        Activity shown = Launcher.settle(Launcher.launch().get());
        shown.findViewById(R.id.ivSearch).performClick();
        ((TextView) shown.findViewById(R.id.etSearch)).setText("Biology");
        // Tapping the prompt starts the search for the typed text.
        shown.findViewById(R.id.tvSearchPrompt).performClick();
        AppSession.idle(1000);

        RecyclerView found = screenView(shown, R.id.rvSearchCourses);
        assertEquals(1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView proceed = shown.findViewById(R.id.tvProceed);
        // The label counts the selected courses, so one tapped row reads "Join 1 course".
        assertEquals("Join 1 course", proceed.getText().toString());
        proceed.performClick();
        AppSession.idle(2500);

        assertEquals(HomeActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("Biology for Medical Entrance"), enrolledCourseNames(user));
    }

    /** A search that matches nothing says so. */
    @Test
    public void aSearchThatMatchesNothingSaysSo() throws Exception {
        AppSession.signIn("Ravi Kumar", "ravi@example.org");
        Activity shown = Launcher.settle(Launcher.launch().get());
        shown.findViewById(R.id.ivSearch).performClick();
        ((TextView) shown.findViewById(R.id.etSearch)).setText("Astrophysics");
        shown.findViewById(R.id.tvSearchPrompt).performClick();
        AppSession.idle(1000);

        // With no match, the no-results text must be visible.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tvNoResults).getVisibility());
    }

    /** A word of more than three letters and a space search at once, without the search prompt. */
    @Test
    public void aWordAndASpaceSearchAtOnce() throws Exception {
        AppSession.signIn("Ravi Kumar", "ravi@example.org");
        Activity shown = Launcher.settle(Launcher.launch().get());
        Launcher.tap(shown.findViewById(R.id.ivSearch));
        ((TextView) shown.findViewById(R.id.etSearch)).setText("Biology ");
        AppSession.idle(1000);

        RecyclerView found = screenView(shown, R.id.rvSearchCourses);
        assertEquals(1, found.getAdapter().getItemCount());
    }

    /** From the drawer's explore screen, the user opens the courses of their exam and joins one more. */
    @Test
    public void aUserExploresTheCoursesOfTheirExamAndJoinsOne() throws Exception {
        // Signed in with one exam id, so the launch should settle on home.
        UserData user = AppSession.signIn("Meera Das", "meera@example.org", "102");
        Activity home = Launcher.settle(Launcher.launch().get());
        assertTrue(home.getClass().getName(), home instanceof HomeActivity);
        home.findViewById(R.id.ivCheckCourse).performClick();
        Activity recommended = Robolectric.buildActivity(RecommendedCourseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppSession.idle(1500);
        // The screen's text dump serves as the failure message, showing what was on screen
        // instead.
        assertTrue(Launcher.dump(recommended.getWindow().getDecorView()), Launcher.dump(recommended.getWindow().getDecorView()).contains("Physics for Engineering Entrance"));
        home.findViewById(R.id.tvJoinNewCourses).performClick();
        Activity explore = Robolectric.buildActivity(JoinNewCourseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppSession.idle(1000);

        TextView viewCourses = explore.findViewById(R.id.tvExploreAllCourses);
        // The explore screen names the user's exam in its button text.
        assertEquals("View courses of Engineering", viewCourses.getText().toString());
        explore.findViewById(R.id.cvExploreAllCourses).performClick();
        Activity category = Robolectric.buildActivity(CategoryCourseActivity.class, shadowOf(explore).getNextStartedActivity()).setup().get();
        AppSession.idle(1500);
        // "Try again" appearing would mean the category courses failed to load.
        assertFalse(Launcher.dump(category.getWindow().getDecorView()).contains("Try again"));
        RecyclerView courses = category.findViewById(R.id.rvCategoryCourses);
        assertEquals(2, courses.getAdapter().getItemCount());
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity course = Robolectric.buildActivity(CourseActivity.class, shadowOf(category).getNextStartedActivity()).setup().get();
        AppSession.idle(1500);
        course.findViewById(R.id.cvEnrollNow).performClick();
        AppSession.idle(1500);
        // Compared as sets because the server's order of the two courses is not fixed.
        assertEquals(Set.of("Physics for Engineering Entrance", "Mathematics for Engineering Entrance"), new HashSet<>(enrolledCourseNames(user)));
    }

    /** A user in two exams removes one of them and goes home with the other kept. */
    @Test
    public void aUserRemovesOneOfTheirExams() throws Exception {
        // Signed in with two exam ids; with two, the remove-class button is expected to be
        // visible.
        UserData user = AppSession.signIn("Kiran Shah", "kiran@example.org", "101", "103");
        Activity change = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        AppSession.idle(1000);

        View remove = change.findViewById(R.id.cvRemoveClass);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        Activity leave = Robolectric.buildActivity(LeaveCategoryActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();
        AppSession.idle(1000);
        RecyclerView exams = leave.findViewById(R.id.rvEnrolledCategories);
        List<String> names = new ArrayList<>();
        // Row order is not fixed, so the names are collected and "Medical" is found by its index.
        for (int i = 0; i < exams.getAdapter().getItemCount(); i++) {
            names.add(((CheckBox) exams.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cbCategory)).getText().toString());
        }
        assertEquals(Set.of("Engineering", "Medical"), new HashSet<>(names));
        // Ticking the box marks that exam to leave when Proceed is pressed.
        exams.findViewHolderForAdapterPosition(names.indexOf("Medical")).itemView.findViewById(R.id.cbCategory).performClick();
        leave.findViewById(R.id.tvProceed).performClick();
        AppSession.idle(1000);

        assertEquals(HomeActivity.class.getName(), shadowOf(leave).getNextStartedActivity().getComponent().getClassName());
        // Only the kept exam's course remains enrolled.
        assertEquals(List.of("Physics for Engineering Entrance"), enrolledCourseNames(user));

        // the course page's leave screen lists the course with its picture, and leaves it
        Activity course = Robolectric.buildActivity(CourseActivity.class,
                new Intent(change, CourseActivity.class).putExtra("courseId", "101")).setup().get();
        AppSession.idle(1000);
        course.findViewById(R.id.cvLeaveCourse).performClick();
        Activity leaveCourses = Robolectric.buildActivity(LeaveCourseActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        AppSession.idle(1000);
        ListView courses = leaveCourses.findViewById(R.id.lvLeaveCourses);
        // The row is made by asking the adapter directly, and the wait that follows lets its
        // picture load before it is read.
        View row = courses.getAdapter().getView(0, null, courses);
        AppSession.idle(1000);
        assertEquals("Physics for Engineering Entrance", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // A width of 160 proves a real bitmap was loaded into the row, not just a placeholder.
        assertEquals(160, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.ivCourseImage)).getDrawable()).getBitmap().getWidth());
        // Tapping close on the row leaves the course; the server then lists none.
        row.findViewById(R.id.tvClose).performClick();
        AppSession.idle(1000);
        assertEquals(List.of(), enrolledCourseNames(user));
    }

    /** The names of the user's courses, as the server now holds them. */
    private static List<String> enrolledCourseNames(UserData user) throws Exception {
        // The token ties the request to the signed-in user.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", user.getToken())
                .build();
        List<String> names = new ArrayList<>();
        // The server's order is kept, so one-course results can be compared as lists.
        for (Course course : AppSession.call(RestClient.getNewApiInterface().getEnrolledCourses(params.getMap())).getPurchasedCourses()) {
            names.add(course.getCourseName());
        }
        return names;
    }

    /** The screen's own view with the id, not one of the same id inside a list row. */
    private static <T extends View> T screenView(Activity activity, int id) {
        // Starts from the first child of the content frame, which is the root of the activity's
        // own layout.
        return screenView(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), id);
    }

    /**
     * Depth first, returning the first view with the id, or null if there is none. Its descent
     * stops at RecyclerView and AdapterView, so row views are never returned; the cast to T is
     * unchecked.
     */
    private static <T extends View> T screenView(View view, int id) {
        if (view.getId() == id) {
            return (T) view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView) && !(view instanceof android.widget.AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = screenView(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first clickable text in a list row. */
    private static View clickableText(View view) {
        // Only a TextView with a click listener set counts. The search is depth first in child
        // order and returns null if no such view is found.
        if (view instanceof TextView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
