/*
 * Robolectric tests of taking test 7001 and of its result screen, plus two paths that end at the
 * purchase screen. setUp starts a backend and signs in a user with course ids "101" and "103", and
 * tearDown stops the backend. Each test moves through the screens with the TestScreens steps,
 * idling after taps so that server replies arrive before views are checked.
 */
package com.valmerix.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Take a test and see the result; review the result. */
@RunWith(RobolectricTestRunner.class)
public class TakeTestTest {

    /**
     * Server started for each test; tearDown stops it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        Launcher.startProviders(RuntimeEnvironment.getApplication());
        // Test 7002 is later opened under course "102", which is not among the course ids given
        // here.
        AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theResultShowsTheScoreTheServerComputedFromTheAnswers() throws Exception {
        Activity instructions = TestScreens.instructions("7001", "101");
        // The test's name is shown once the instructions screen has loaded it.
        assertEquals("Laws of motion practice test", TestScreens.text(instructions, R.id.tvTestName));

        Activity test = TestScreens.start(instructions);
        // follow returns the starting screen when nothing else opens, so this checks that Start
        // really reached the question screen.
        assertTrue(test instanceof TestActivity);
        TestScreens.choose(test, 1, R.id.llOptionALayout);
        TestScreens.next(test);
        // One of the two questions has an answer after question 1 is answered.
        assertEquals("1/2", TestScreens.text(test, R.id.tvAttemptedCount));
        TestScreens.choose(test, 2, R.id.llOptionBLayout);
        Activity result = TestScreens.submit(test);

        assertTrue(result instanceof TestResultActivity);
        // 4 marks for the right answer, 1 off for the wrong one, of 2 x 4
        assertEquals("3 / 8", TestScreens.text(result, R.id.tvTotalScore));
        // The counts are shown padded to two digits.
        assertEquals("01 Correct", TestScreens.text(result, R.id.tvCorrectPercentage));
        assertEquals("01 Incorrect", TestScreens.text(result, R.id.tvIncorrectPercentage));
    }

    @Test
    public void aTestLeftHalfwayResumesWithTheSavedAnswers() throws Exception {
        Activity test = TestScreens.start(TestScreens.instructions("7001", "101"));
        TestScreens.choose(test, 1, R.id.llOptionALayout);
        TestScreens.next(test);
        // Leaves the test with one answer saved and without submitting.
        test.finish();

        Activity instructions = TestScreens.instructions("7001", "101");
        // Reopening the same test relabels Start with the resume_test string.
        assertEquals(instructions.getString(R.string.resume_test), TestScreens.text(instructions, R.id.tvStartQuiz));
        Activity resumed = TestScreens.start(instructions);

        // Both the count and question 1's chosen option A come back as they were left.
        assertEquals("1/2", TestScreens.text(resumed, R.id.tvAttemptedCount));
        assertTrue(TestScreens.page(resumed, 1).findViewById(R.id.llOptionALayout).isSelected());
    }

    @Test
    public void upNextOnATestOpenedOnItsOwnShowsTheSheetWithNoPreviousItem() throws Exception {
        Activity test = TestScreens.start(TestScreens.instructions("7001", "101"));

        // Tapping the bottom bar opens a sheet as a dialog.
        Launcher.tap(test.findViewById(R.id.rlBottomBar));
        AppSession.idle(300);

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        // A test opened on its own has nothing before it, so the previous item is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.llPrevious).getVisibility());
    }

    @Test
    public void aLockedTestLeadsToThePurchaseScreen() throws Exception {
        Activity instructions = TestScreens.instructions("7002", "102");

        // No idle follows the click, so the purchase screen must be started within the click
        // itself.
        instructions.findViewById(R.id.rlStartQuiz).performClick();

        Intent next = shadowOf(instructions).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theResultShowsSolutionsTopScorersAndTakesPrivacyAndRating() throws Exception {
        Activity result = TestScreens.takeLawsOfMotionTest();

        ExpandableListView solutions = result.findViewById(R.id.elvSolutions);
        // One group per question of the two-question test.
        assertEquals(2, solutions.getExpandableListAdapter().getGroupCount());
        String dump = Launcher.dump(solutions);
        assertTrue(dump, dump.contains("\"Correct\"") && dump.contains("\"Incorrect\""));
        // each solution is headed by its question
        WebView question = solutions.findViewById(R.id.wvQuestion);
        // The first solution's WebView carries the text of question 1.
        assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains("A body at rest stays at rest"));

        RecyclerView topScorers = result.findViewById(R.id.rvLeaderBoard);
        // Only the one result just submitted is among the top scorers.
        assertEquals(1, topScorers.getAdapter().getItemCount());

        // Switching the result to private is confirmed by a toast once the server answers.
        result.findViewById(R.id.swResultPrivate).performClick();
        AppSession.idle(500);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("This result is now only visible to you"));

        // Tapping a rating sends feedback, and the success message arrives as a toast.
        result.findViewById(R.id.rbExcellent).performClick();
        AppSession.idle(500);
        assertEquals(result.getString(R.string.feedback_success_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void attemptingAgainWithoutAPlanLeadsToThePurchaseScreen() throws Exception {
        Activity result = TestScreens.takeLawsOfMotionTest();

        // As with the locked test, the purchase screen is started within the click, with no idle
        // needed.
        result.findViewById(R.id.llAttemptAgain).performClick();

        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), next.getComponent().getClassName());
    }
}
