/*
 * Robolectric tests cover generated tests and their free limit, retaking wrong answers, resuming a
 * half-done retake, weak-topic practice, and the unattempted and attempted test lists. setUp
 * starts a backend and the providers and signs in a user with course ids 101 and 103. Most tests
 * either build the generated-test screen from a course card or take a fixed test through
 * TestScreens helpers, then follow the activity each tap starts and check what it shows.
 * dynamicTestScreen and createMixedTest are package-visible, so other tests in the package can
 * drive the generated-test flow too.
 */
package com.valmerix.quiz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.shadows.ShadowDialog;
import com.valmerix.activity.TestActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.courses.CourseContentTest;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.UserData;
import com.valmerix.forum.ForumJobsTest;
import com.valmerix.fragment.AttemptedTestsFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practise a generated test; practise a weak topic and the wrong answers; find tests: unattempted, attempted, recommended. */
@RunWith(RobolectricTestRunner.class)
public class PractiseTest {

    private BackendServer backend;
    /**
     * Kept so tests can reuse its token for direct API calls and change the subscriptions saved
     * with it.
     */
    private UserData user;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        Launcher.startProviders(RuntimeEnvironment.getApplication());
        user = AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The generated-test screen as the course page's card opens it. */
    static Activity dynamicTestScreen() throws InterruptedException {
        // Opens course 101 and taps its generated-test card; DynamicTestActivity is then built
        // from the intent that tap started, so it receives whatever the card put in that intent.
        Activity course = Robolectric.buildActivity(CourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("courseId", "101")).setup().get();
        AppSession.idle(800);
        course.findViewById(R.id.cvDynamicTest).performClick();
        Activity activity = Robolectric.buildActivity(DynamicTestActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        AppSession.idle(800);
        return activity;
    }

    /** Picks "Mixed" questions, 5 of them, and creates the test. */
    static Activity createMixedTest(Activity setup) throws InterruptedException {
        ViewGroup levels = setup.findViewById(R.id.rvDifficultyLevel);
        // Picks by position: the fourth row of the difficulty list and the first cell of the count
        // grid, so reordering either list changes the test that gets created.
        levels.getChildAt(3).findViewById(R.id.rbDifficultyLevel).performClick();
        ViewGroup counts = setup.findViewById(R.id.gridView);
        counts.getChildAt(0).findViewById(R.id.cvNumber).performClick();
        setup.findViewById(R.id.tvCreateTest).performClick();
        // Returns whatever activity the create tap started, which may be a test or a limit screen.
        return TestScreens.follow(setup);
    }

    @Test
    public void aGeneratedTestIsMadeOfTheCoursesQuestions() throws Exception {
        Activity setup = dynamicTestScreen();
        // A fresh user has used 0 of the 7 free generated tests.
        assertEquals("0/7 free Dynamic Tests attempted", TestScreens.text(setup, R.id.tvNumberOfTests));

        Activity test = createMixedTest(setup);

        assertTrue(test instanceof TestActivity);
        assertEquals("A body at rest stays at rest unless acted on by a net force. This is Newton's:",
                ((TextView) TestScreens.page(test, 1).findViewById(R.id.tvQuestion)).getText().toString());
    }

    @Test
    public void afterTheFreeGeneratedTestsTheLimitIsShown() throws Exception {
        // Seven direct API requests for questions (count 5, level 0, course 101) use up the free
        // allowance, so the counter reads 7/7 and the eighth test, made through the screen, shows
        // the limit panel instead.
        for (int i = 0; i < 7; i++) {
            AppSession.call(RestClient.getNewApiInterface().getDynamicTestQuestions(new CommonParams.Builder()
                    .add("token", user.getToken()).add("count", 5).add("quesLevel", 0).add("couId", "101").build().getMap()));
        }
        Activity setup = dynamicTestScreen();
        assertEquals("7/7 free Dynamic Tests attempted", TestScreens.text(setup, R.id.tvNumberOfTests));

        Activity test = createMixedTest(setup);

        assertEquals(View.VISIBLE, test.findViewById(R.id.llLimit).getVisibility());
        assertEquals(test.getString(R.string.maximum_dynamic_test_limit_reached), TestScreens.text(test, R.id.tvLimit));
    }

    @Test
    public void theWrongAnswersOfATestCanBeTakenAgain() throws Exception {
        Activity result = TestScreens.takeLawsOfMotionTest();

        // The incorrect-questions card opens a dialog whose attempt button starts a test made only
        // of the questions answered wrongly; here that test has one page.
        result.findViewById(R.id.cvIncorrectQuestionsTest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAttemptTest).performClick();
        Activity test = TestScreens.follow(result);

        assertTrue(test instanceof TestActivity);
        assertEquals("The SI unit of force is the:",
                ((TextView) TestScreens.page(test, 1).findViewById(R.id.tvQuestion)).getText().toString());
        assertEquals(1, ((ViewPager) test.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void aPractiseLeftHalfwayPicksUpWhereItWasLeftOnYes() throws Exception {
        // attempting a test again is for subscribers: the session as the app keeps it after a purchase
        user.setActiveSubscriptions(Collections.singletonList(new ActiveSubscription(1)));
        // Saving the changed user makes the subscription visible to the screens built next.
        new UserSessionManager(RuntimeEnvironment.getApplication()).saveUserData(user);
        Activity result = TestScreens.submit(TestScreens.start(TestScreens.instructions("7001", "101")));
        Launcher.tap(result.findViewById(R.id.llAttemptAgain));
        Intent again = null;
        // Polls in 50 ms steps, for up to 4000 ms, until the attempt-again tap has started an
        // activity.
        for (int waited = 0; again == null && waited < 4000; waited += 50) {
            AppSession.idle(50);
            again = shadowOf(result).getNextStartedActivity();
        }
        assertTrue(again.getBooleanExtra("secondAttempt", false));
        // The first retake moves to the second page and is then torn down through pause, stop and
        // destroy. A new TestActivity built from the same intent asks whether to continue, and Yes
        // resumes at pager index 1, the second question.
        ActivityController<TestActivity> left = Robolectric.buildActivity(TestActivity.class, again).setup();
        AppSession.idle(1200);
        TestScreens.next(left.get());
        left.pause().stop().destroy();

        TestActivity practice = Robolectric.buildActivity(TestActivity.class, again).setup().get();
        AppSession.idle(1200);
        TextView yes = ShadowDialog.getLatestDialog().findViewById(R.id.tvYes);
        assertEquals("Yes", yes.getText().toString());
        Launcher.tap(yes);
        AppSession.idle(300);

        assertEquals(1, ((ViewPager) practice.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aWeakTopicIsRecommendedAndPractised() throws Exception {
        // Picks option B for both questions and submits, which gives a score of -2/8 in the
        // Attempted tab and lists Mechanics as a weak topic.
        Activity test = TestScreens.start(TestScreens.instructions("7001", "101"));
        TestScreens.choose(test, 1, R.id.llOptionBLayout);
        TestScreens.next(test);
        TestScreens.choose(test, 2, R.id.llOptionBLayout);
        TestScreens.submit(test);

        Activity recommended = Robolectric.buildActivity(RecommendedTestActivity.class).setup().get();
        AppSession.idle(1500);
        // the Attempted tab lists the test with its score
        String tabs = Launcher.dump(recommended.findViewById(R.id.viewPager));
        assertTrue(tabs, tabs.contains("\"Laws of motion practice test\"") && tabs.contains("\"-2/8\""));
        RecyclerView weakTopics = TestScreens.laidOut(recommended.findViewById(R.id.rvWeakTopics));
        assertEquals("Mechanics", TestScreens.text(weakTopics.getChildAt(0), R.id.tvTitle));
        assertEquals("Practice", TestScreens.text(weakTopics.getChildAt(0), R.id.tvPractice));
        Launcher.tap(weakTopics.getChildAt(0).findViewById(R.id.tvPractice));
        Activity practice = TestScreens.follow(recommended);

        assertTrue(practice instanceof TestActivity);
        // The weak-topic practice has 2 questions and is titled with the topic.
        assertEquals(2, ((ViewPager) practice.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("Mechanics", TestScreens.text(practice, R.id.tvTitle));

        // learning the topic again opens its part of the course
        assertEquals("Learn", TestScreens.text(weakTopics.getChildAt(0), R.id.tvLearn));
        // The recycler is laid out again before its row is read for the second tap.
        Launcher.tap(TestScreens.laidOut(weakTopics).getChildAt(0).findViewById(R.id.tvLearn));
        Activity part = TestScreens.follow(recommended);
        assertTrue(part instanceof SubCourseActivity);
        assertEquals("Mechanics", TestScreens.text(part, R.id.tvTitle));
    }

    @Test
    public void theUnattemptedTestsOfACourseAreListed() throws Exception {
        TestScreens.takeLawsOfMotionTest();

        // After the laws of motion test is taken, exactly one course still has unattempted tests.
        Activity unattempted = Robolectric.buildActivity(UnAttemptedTestActivity.class).setup().get();
        AppSession.idle(1000);
        ListView courses = unattempted.findViewById(R.id.lvCourses);
        assertEquals(1, courses.getCount());
        assertEquals("Biology for Medical Entrance", TestScreens.text(courses.getChildAt(0), R.id.tvOption));
        courses.getChildAt(0).findViewById(R.id.mCardView).performClick();
        AppSession.idle(1000);

        ViewGroup tests = unattempted.findViewById(R.id.elvTests);
        String dump = Launcher.dump(tests);
        assertTrue(dump, dump.contains("Cell structure practice test"));
        // the listed test opens its instructions
        View row = null;
        // Searches the expandable list's rows by title, then taps that row's unattempted item to
        // open the test's instructions.
        for (int i = 0; i < tests.getChildCount(); i++) {
            TextView title = tests.getChildAt(i).findViewById(R.id.tvQuizTitle);
            if (title != null && title.getText().toString().equals("Cell structure practice test")) row = tests.getChildAt(i);
        }
        Launcher.tap(row.findViewById(R.id.llUnAttempted));
        Activity instructions = TestScreens.follow(unattempted);
        assertTrue(instructions instanceof TestInstructionsActivity);
        assertEquals("Cell structure practice test", TestScreens.text(instructions, R.id.tvTestName));
    }

    @Test
    public void theCourseWhoseTestsWereListedShowsCheckedOnTheWayBack() throws Exception {
        TestScreens.takeLawsOfMotionTest();

        Activity unattempted = Robolectric.buildActivity(UnAttemptedTestActivity.class).setup().get();
        AppSession.idle(1000);
        ListView courses = unattempted.findViewById(R.id.lvCourses);
        Launcher.tap(courses.getChildAt(0).findViewById(R.id.mCardView));
        AppSession.idle(1000);
        // Selecting a course and then pressing the back button leaves that course's radio button
        // checked.
        Launcher.tap(unattempted.findViewById(R.id.ivBackButton));
        AppSession.idle(500);

        assertTrue(((RadioButton) courses.getChildAt(0).findViewById(R.id.rbOption)).isChecked());
    }

    @Test
    public void theAttemptedTestsCanBeSortedFromTheirHeader() throws Exception {
        TestScreens.takeLawsOfMotionTest();

        Activity recommended = Robolectric.buildActivity(RecommendedTestActivity.class).setup().get();
        AppSession.idle(1500);
        ForumJobsTest.openTab(recommended, "Attempted");
        View attempted = null;
        // The Attempted tab's fragment is found by type among the activity's fragments; tapping
        // its score header must leave that header selected.
        for (Fragment fragment : ((FragmentActivity) recommended).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AttemptedTestsFragment) attempted = fragment.getView();
        }

        Launcher.tap(attempted.findViewById(R.id.tvScore));
        assertTrue(attempted.findViewById(R.id.tvScore).isSelected());
    }
}
