package com.valmerix.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.TestInstructionsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The steps of taking a test as a user takes it: instructions, questions, submit. */
final class TestScreens {

    private TestScreens() {
    }

    /** The instructions screen as the course list opens it for a test. */
    static Activity instructions(String quizId, String courseId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestInstructionsActivity.class);
        intent.putExtra("quizId", quizId);
        intent.putExtra("quizGuid", "");
        intent.putExtra("courseId", courseId);
        Activity activity = Robolectric.buildActivity(TestInstructionsActivity.class, intent).setup().get();
        AppSession.idle(1000);
        return activity;
    }

    /**
     * Lets the server's answers arrive until the screen starts another, then sets that one up and
     * lets its own calls answer; returns it (or the first screen when it started none).
     */
    static Activity follow(Activity from) throws InterruptedException {
        for (int waited = 0; waited < 4000; waited += 50) {
            AppSession.idle(50);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    Activity shown = Robolectric.buildActivity(cls, next).setup().get();
                    AppSession.idle(1200);
                    return shown;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return from;
    }

    /** Taps "Start" on the instructions and returns the screen that follows. */
    static Activity start(Activity instructions) throws InterruptedException {
        instructions.findViewById(R.id.rlStartQuiz).performClick();
        return follow(instructions);
    }

    /** The page of the test screen's pager that shows question n (1-based). */
    static View page(Activity test, int n) {
        ViewGroup pager = test.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView number = pager.getChildAt(i).findViewById(R.id.tvQuestionNumber);
            if (number != null && number.getText().toString().equals("Question " + n)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("question " + n + " is not on screen:\n" + Launcher.dump(pager));
    }

    /** Taps an option (R.id.llOptionALayout …) of question n. */
    static void choose(Activity test, int n, int option) throws InterruptedException {
        page(test, n).findViewById(option).performClick();
        AppSession.idle(200);
    }

    static void next(Activity test) throws InterruptedException {
        test.findViewById(R.id.ivNext).performClick();
        AppSession.idle(300);
    }

    /** Submits through the submit dialog and returns the screen that follows. */
    static Activity submit(Activity test) throws InterruptedException {
        test.findViewById(R.id.ivSubmit).performClick();
        AppSession.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSubmit).performClick();
        return follow(test);
    }

    /** Takes test 7001 (Laws of motion): question 1 right (A), question 2 wrong (B); returns the result screen. */
    static Activity takeLawsOfMotionTest() throws InterruptedException {
        Activity test = start(instructions("7001", "101"));
        choose(test, 1, R.id.llOptionALayout);
        next(test);
        choose(test, 2, R.id.llOptionBLayout);
        return submit(test);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Lays a list out at a full screen's height, so that its rows exist as they do on a phone. */
    static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }
}
