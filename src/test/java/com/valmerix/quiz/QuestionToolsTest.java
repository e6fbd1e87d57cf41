/*
 * Robolectric tests of the tools offered around a question: reporting it, sending it to the forum,
 * marking it for review and opening the calculator. Each test gets its own backend and a signed-in
 * user from setUp, and tearDown stops that backend. The tests drive screens through the
 * TestScreens steps: instructions, start, answer, submit. After each tap they call AppSession.idle
 * so that server replies arrive before anything is asserted. shownText finds a dialog's "view"
 * text so that it can be tapped.
 */
package com.valmerix.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.CalculatorActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.forum.ForumJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report a wrong question; send a test question to the forum (from the ask screen); mark for review; the calculator. */
@RunWith(RobolectricTestRunner.class)
public class QuestionToolsTest {

    /**
     * Server started fresh for each test; kept so tearDown can stop it, so one test can stop it
     * early to make a call fail, and so another can read its base URL.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        Launcher.startProviders(RuntimeEnvironment.getApplication());
        // The user is signed in with course ids "101" and "103"; every test here opens test 7001
        // under course "101".
        AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");
    }

    @After
    public void tearDown() {
        // Also runs after a test that already stopped the backend itself.
        backend.stop();
    }

    @Test
    public void aReportNeedsAnExplanationAndIsThenSent() throws Exception {
        // Opens test 7001 from its instructions and taps Start, landing on the first question.
        Activity test = TestScreens.start(TestScreens.instructions("7001", "101"));

        // The report button opens a dialog, which is then picked up as the most recent one shown.
        TestScreens.page(test, 1).findViewById(R.id.btnReport).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvReport).performClick();
        // With the text box still empty, the report is refused with a toast instead of being sent.
        assertEquals("Please give some explanation", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.etUserInput)).setText("Option A and B say the same");
        dialog.findViewById(R.id.tvReport).performClick();
        // Gives the server time to answer; the toast text doubles as the assertion message so a
        // failure shows what appeared instead.
        AppSession.idle(500);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Thank you for reporting."));
    }

    @Test
    public void aSolutionSentToTheForumOpensAsAForumQuestion() throws Exception {
        // Answers question 1 right and question 2 wrong, then submits and returns the result
        // screen.
        Activity result = TestScreens.takeLawsOfMotionTest();
        ExpandableListView solutions = result.findViewById(R.id.elvSolutions);

        // findViewById returns the first matching view in the list, so this discusses the first
        // solution row.
        solutions.findViewById(R.id.tvDiscuss).performClick();
        AppSession.idle(500);

        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty forum_id shows the server created a forum question for it.
        assertTrue(next.getStringExtra("forum_id").length() > 0);

        // a question of the test taken, from the ask screen's list of them
        Activity ask = Robolectric.buildActivity(ForumActivity1.class).setup().get();
        // Gives the ask screen time to load its list of questions before its first row is read.
        AppSession.idle(1000);
        RecyclerView questions = ask.findViewById(R.id.rvQuestions);
        Launcher.tap(questions.getChildAt(0).findViewById(R.id.llDiscussQuestion));
        AppSession.idle(500);
        // The dialog's button is found by its localized "view" label; if no view shows that text,
        // shownText returns null.
        Launcher.tap(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ask.getString(R.string.view)));
        assertEquals(QuestionActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

        // a question of a generated test, which belongs to no test of its own
        Activity generated = PractiseTest.createMixedTest(PractiseTest.dynamicTestScreen());
        // On a generated test, the discuss control sits on the question page itself.
        TestScreens.page(generated, 1).findViewById(R.id.cvDiscuss).performClick();
        AppSession.idle(500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's whole text is dumped once, serving both as the assertion message and as the
        // text searched for the success string.
        String shown = Launcher.dump(dialog);
        assertTrue(shown, shown.contains(generated.getString(R.string.discuss_test_que_success)));
        Launcher.tap(shownText(dialog, generated.getString(R.string.view)));
        Intent opened = shadowOf(generated).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), opened.getComponent().getClassName());
        // Even a question from a generated test opens with a non-empty forum id.
        assertTrue(opened.getStringExtra("forum_id").length() > 0);
    }

    /** The text view that shows the given words, in the tree of the view given. */
    private static TextView shownText(View view, String words) {
        // Depth-first search in child order that checks the view itself before its children;
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof check in the loop condition makes a leaf view skip the loop and fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Marks question 2 of test 7001, submits the test and opens the marked-for-review screen. */
    private static Activity markedForReview() throws InterruptedException {
        // Question 2 is marked without any question being answered.
        Activity test = TestScreens.start(TestScreens.instructions("7001", "101"));
        // Moves the pager to question 2, so that its page is among the pager's children when
        // page() searches them.
        TestScreens.next(test);
        TestScreens.page(test, 2).findViewById(R.id.btnMark).performClick();
        // Lets the mark reach the server before the test is submitted.
        AppSession.idle(300);
        TestScreens.submit(test);
        // The review screen is built directly rather than from a started intent; the idle that
        // follows lets it load its list.
        Activity review = Robolectric.buildActivity(MarkedForReviewActivity.class).setup().get();
        AppSession.idle(1000);
        return review;
    }

    @Test
    public void aMarkedQuestionIsListedForReview() throws Exception {
        Activity review = markedForReview();

        RecyclerView list = review.findViewById(R.id.rvCustomList);
        // Exactly one item, because only question 2 was marked.
        assertEquals(1, list.getAdapter().getItemCount());
        String dump = Launcher.dump(list);
        assertTrue(dump, dump.contains("Laws of motion practice test"));
        WebView question = list.findViewById(R.id.wvQuestion);
        // The question's text reaches the row's WebView as HTML through loadDataWithBaseURL.
        assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains("The SI unit of force is the:"));
    }

    @Test
    public void aMarkedQuestionSentToTheForumOpensOnView() throws Exception {
        Activity review = markedForReview();

        Launcher.tap(review.findViewById(R.id.rvCustomList).findViewById(R.id.btnDiscuss));
        AppSession.idle(500);
        Launcher.tap(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), review.getString(R.string.view)));

        assertEquals(QuestionActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMarkFromTheSolutionsThatTheServerDidNotSaveIsTakenBack() throws Exception {
        Activity result = TestScreens.takeLawsOfMotionTest();
        ExpandableListView solutions = result.findViewById(R.id.elvSolutions);
        assertEquals("Mark for review", TestScreens.text(solutions, R.id.tvMark));
        // With the server stopped, the mark request tapped next can only fail.
        backend.stop();

        Launcher.tap(solutions.findViewById(R.id.tvMark));
        AppSession.idle(1000);

        // The label is unchanged, so the mark shown on the tap was taken back after the failure.
        assertEquals("Mark for review", TestScreens.text(solutions, R.id.tvMark));
    }

    @Test
    public void theCalculatorOpensFromAQuestion() throws Exception {
        Activity test = TestScreens.start(TestScreens.instructions("7001", "101"));

        TestScreens.page(test, 1).findViewById(R.id.btnCalculator).performClick();

        Intent next = shadowOf(test).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent so the calculator receives the same extras the question
        // screen sent.
        Activity calculator = Robolectric.buildActivity(CalculatorActivity.class, next).setup().get();
        WebView page = calculator.findViewById(R.id.wvCalculator);
        String url = shadowOf(page).getLastLoadedUrl();
        // The calculator page is a static file under the backend's base URL.
        assertEquals(backend.getBaseUrl() + "lib/ScientificCalculator/Calculator.html", url);
        // Fetches the page over real HTTP to show the backend serves it; try-with-resources closes
        // the stream.
        try (InputStream served = new URL(url).openStream()) {
            assertTrue(new String(served.readAllBytes(), StandardCharsets.UTF_8).contains("function calculate("));
        }
    }
}
