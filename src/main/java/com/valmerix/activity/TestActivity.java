/*
 * Runs one quiz attempt on a single screen. Launch extras pick one of four loaders: a quiz by
 * guid, a topic test, a generated test of a set size, or a test of earlier wrong answers. Each
 * loader fetches questions into a shared list that the pager adapter and both question-number
 * adapters read. A guid quiz can run as a timed one-time attempt, which sends each answer to the
 * server as the user moves on; every other run is a practise run, graded locally, with a
 * time-taken chronometer. The next/previous buttons, swipes, number chips and section tabs each
 * call saveAnswer on the page being left before the page changes, and submitting ends in endTest.
 * Lifecycle callbacks measure time spent stopped, keep unfinished practise progress for resuming,
 * and update a daily study streak.
 */
package com.valmerix.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.ContentPageAdapter;
import com.valmerix.adapter.QuizPagerAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ActivityTestBinding;
import com.valmerix.databinding.DialogReportQuizQuestionBinding;
import com.valmerix.databinding.OneTimeCountDialogBinding;
import com.valmerix.datamodels.AttemptQuiz;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.BottomSheetListView;
import com.valmerix.util.ExpandableHeightGridView;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Test screen that is its own View.OnClickListener, so the one onClick switch below serves the
 * submit, options, share, retry, next, bottom bar, reset, learn-tab and settings views registered
 * in onCreate.
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = TestActivity.class.getSimpleName();
    /**
     * Event logger created in onCreate; it records one "Test Attempt" event for each successful
     * load.
     */
    private AppEventsLogger appEventsLogger;
    /**
     * Four preference stores opened in onCreate: a level file with the running test count, the
     * default preferences (activation flags, category, animation and dynamic-test counters), the
     * daily attempt counter with its date, and the file that keeps unfinished practise progress
     * between visits.
     */
    private SharedPreferences userLevelPrefs, appPrefs, testAttemptPrefs, practisePrefs;
    /**
     * Visible only in practise runs; it starts when questions load, stops in onStop and restarts
     * in onStart at the stored offset.
     */
    private Chronometer timeTakenChronometer;
    /**
     * Set only by startTimer, which only the one-time branch of loadTest calls; it stays null in
     * practise runs, so each cancel checks for null first.
     */
    private CountDownTimer countDownTimer;
    private FirebaseAnalytics analytics;
    /**
     * Built fresh on each showSubmitDialog call; its confirm and cancel handlers dismiss it, and
     * onDestroy dismisses it if it is still open.
     */
    private AlertDialog submitDialog;
    private UserSessionManager userSession;
    /**
     * questionCount defaults to -1 when the extras do not request a generated test, and the start,
     * retry and reset dispatch read -1 as "not a dynamic test". bundleId comes from the extras and
     * is then replaced by each reply's current bundle id.
     */
    private int questionCount, questionLevel, bundleId;
    /**
     * catId and catName come from the default preferences with "0" as fallback; only the
     * dynamic-test limit card forwards them.
     */
    private String topicId, catId, catName, sourceId;
    String subCourseId;
    private int testCount;
    private int testAttemptedCount;
    private int sourceType;
    /**
     * autoNext is the auto-advance setting passed to each new pager adapter; autoNextChecked holds
     * the check mark of the settings menu item and is kept apart from autoNext.
     */
    private boolean premiumUser, infinityPlan, dynamicTest, autoNext, autoNextChecked;
    /**
     * pausedAt is the wall-clock time of the last onStop and stays 0 until the first stop.
     * chronometerBase is the chronometer base stored as an offset from elapsedRealtime.
     * pausedDuration adds up wall-clock time spent stopped, and submitTest subtracts it from the
     * time taken.
     */
    private long pausedAt, chronometerBase, pausedDuration;
    /**
     * Fonts loaded from assets in onCreate; the number chips use bold, with black for the current
     * question, and the submit dialog buttons use black and bold.
     */
    private Typeface blackTypeface, boldTypeface, regularTypeface;
    /**
     * Taken from the "isIncorrect" extra; it selects loadIncorrectTest when no guid, topic or
     * count is given, and it is forwarded to the result screen.
     */
    boolean incorrectTest;
    int offscreenLimit = 2;

    /**
     * Number of finished tutorial animations, read from preferences once in onCreate; the loaders
     * play the animation only while it is below 5.
     */
    private int animationCount;
    /**
     * Main-thread handler for the swipe hint runnables; onDestroy clears all of its callbacks so
     * none runs after the views are gone.
     */
    private Handler hideSwipeHandler;
    /**
     * Main-thread handler for the two loading-dialog runnables created in onCreate.
     */
    private Handler loaderHandler;
    private Runnable downloadingRunnable, settingUpRunnable;
    private ActivityTestBinding binding;
    /**
     * Slides the swipe hint out and hides it; only hideSwipeRunnable posts it, five seconds after
     * the hint appears.
     */
    private final Runnable slideOutRunnable = new Runnable() {
        @Override
        public void run() {
            swipeText.startAnimation(AnimationUtils.loadAnimation(TestActivity.this, R.anim.anim_slide_out_right));
            swipeText.setVisibility(View.GONE);
        }
    };
    // Shows the swipe hint and hides it again after five seconds
    private final Runnable hideSwipeRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only while the hint is hidden, so a second post while the hint is already
            // showing neither replays the slide-in nor queues another hide.
            if (swipeText.getVisibility() == View.GONE) {
                swipeText.setVisibility(View.VISIBLE);
                swipeText.startAnimation(AnimationUtils.loadAnimation(TestActivity.this, R.anim.anim_slide_in_left));
                // Checked for null because the runnable only reaches the field through the handler
                // that posted it.
                if (hideSwipeHandler != null) {
                    hideSwipeHandler.postDelayed(slideOutRunnable, 5000);
                }
            }
        }
    };
    /**
     * Up-next sheet built on each bottom bar tap and kept here so onDestroy can dismiss it.
     */
    private BottomSheetDialog bottomSheet;
    String courseId;
    /**
     * From the "secondAttempt" extra; when true, loadTest runs the quiz in practise mode with
     * stored answers graded, and onCreate skips the free daily limit check.
     */
    private boolean secondAttempt;
    private TabLayout sectionTabs;
    /**
     * Section titles in tab order: entry i is the title of tab i. Both the tab listener and
     * onPageSelected depend on this match.
     */
    private ArrayList<String> sectionNames;
    /**
     * Kept so it can be detached before tabs are rebuilt and while onPageSelected selects a tab in
     * code.
     */
    private TabLayout.OnTabSelectedListener sectionTabListener;
    private LinearLayout llTimeLeft, llTimeTaken, llCorrect, llCorrectInCorrect, llNoInternet, llLimit, llAttempted;
    private RelativeLayout placeholderLayout, mainLayout;
    private ViewPager viewPager;
    private TextView timerText, attemptedCountText, correctCountText, limitText, limitMessageText, placeholderText, retryText, tryAgainText, titleText, resetTestText, otherOptionsText, swipeText;
    String quizId;
    /**
     * False means one-time mode, where answers go to the server and nothing is graded on the
     * device; true means local grading with states 5 and 55 and scores.
     */
    private boolean practiseMode = false;
    private ImageView openButton, submitButton;
    /**
     * The one list shared by reference with both number adapters and each pager adapter; loaders
     * refill it with clear and addAll so those holders keep seeing the current questions.
     */
    private ArrayList<Question> questions;
    private QuestionNumberRecyclerAdapter numberRecyclerAdapter;
    private RecyclerView numbersRecyclerView;
    private ExpandableHeightGridView gridView;
    private QuestionNumberAdapter numberGridAdapter;
    private SlidingUpPanelLayout slidingLayout;
    private ImageButton nextButton;
    /**
     * Learn-more card on the limit layout; each limit path sets its own click handler that opens
     * the subscription screen and finishes this one.
     */
    private CardView cvLearnMore;
    String quizGuid;
    String quizTitle;
    private QuizPagerAdapter questionAdapter;
    /**
     * Index of the page last selected; both number adapters use it to draw the current question's
     * chip ahead of any state colour.
     */
    private int currentQuestionIndex;
    /**
     * Last millisecond count from the countdown tick; showSubmitDialog builds its time-left
     * reminder from it, and it stays 0 in practise runs.
     */
    private long remainingMillis;
    private ProgressWheel progressWheel;
    /**
     * Start of the time charged to the current question: set when questions load and again
     * whenever a swipe starts settling; handlers pass endTime minus startTime to saveAnswer and
     * endTest.
     */
    private long startTime;
    private long endTime;

    /**
     * Set by the reset action; on the reload that follows, the loaders skip the swipe hint and the
     * tutorial animation.
     */
    private boolean resetRequested = false;


    /**
     * Fetches the quiz named by quizGuid and sets up either a graded practise repeat
     * (secondAttempt) or a timed one-time attempt. The placeholder and spinning wheel stay up
     * until the reply. Both callbacks first stop the wheel, remove the two loader runnables and
     * dismiss the loading dialog, so a slow reply cannot leave the dialog open.
     */
    private void loadTest() {
        placeholderLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);

        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        placeholderText.setText(R.string.setting_up_your_test);
                    // If the response has not arrived within 4 seconds, a loading dialog appears.
                    // downloadingRunnable then chains settingUpRunnable 4 seconds later. Both
                    // callbacks are removed, and the dialog closed, when the reply arrives.
                    loaderHandler.postDelayed(downloadingRunnable, 4000);

        llNoInternet.setVisibility(View.GONE);

        // sourceType and sourceId come straight from the launch extras, 0 and empty when absent.
        CommonParams commonParams = new CommonParams.Builder()
                .add("CourseID", courseId)
                .add("quizguid", quizGuid)
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("sourceType", sourceType)
                .add("sourceId", sourceId)
                .build();
        // The call runs asynchronously; everything below runs later in success or failure, after
        // loadTest has returned.
        RestClient.getNewApiInterface().attemptTest(commonParams.getMap())
                .enqueue(new ResponseResolver<AttemptQuiz>(this, "Test_Attempt", commonParams.toString()) {
                    @Override
                    public void success(final AttemptQuiz attemptQuiz) {
                        // Fullscreen is set only once questions have arrived, and onDestroy clears
                        // the flag again.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        progressWheel.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                        // Stop loader callbacks now that the questions have arrived
                        loaderHandler.removeCallbacks(downloadingRunnable);
                        loaderHandler.removeCallbacks(settingUpRunnable);
                        LoadingDialog.dismiss();

                        // Kept from every reply, even one without questions, because the limit
                        // card's learn-more action forwards both values to the subscription
                        // screen.
                        bundleId = attemptQuiz.getCurrentBundleId();
                        infinityPlan = attemptQuiz.isInfinity();

                        // A non-empty list is the normal path; a null or empty list goes to the
                        // limit and retry handling at the end.
                        if (attemptQuiz.getQuestions() != null && attemptQuiz.getQuestions().size() != 0) {
                            // The activation broadcast goes out only while the preference flag is
                            // unset, and the flag is stored right after, so later loads skip it.
                            if (!appPrefs.getBoolean("user_activation_attempt_test", false)) {
                                Intent userActivation = new Intent("user_activated");
                                userActivation.putExtra("option", "user_activation_attempt_test");
                                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(userActivation);
                                appPrefs.edit().putBoolean("user_activation_attempt_test", true).apply();
                            }
                            // Each loaded quiz raises the stored test count, and from the fifth
                            // test on, a free user's daily counter rises too. For example,
                            // testCount 4 becomes 5, so testAttemptedCount goes from 0 to 1, and
                            // onCreate compares that against 5 on the next visit.
                            testCount++;
                            userLevelPrefs.edit().putInt("test", testCount).apply();
                            if (!premiumUser && testCount >= 5) {
                                testAttemptedCount++;
                                testAttemptPrefs.edit().putInt("test_attempted", testAttemptedCount).apply();
                            }
                            // Applies only when launched from a content list of more than one item
                            // (contentPosition is -1 without a list). A reminder is scheduled for
                            // the next item unless this quiz is the last one, in which case any
                            // reminder is cancelled.
                            if (contentPages != null && contentPages.size() > 1 && contentPosition != -1) {
                                if (contentPosition != contentPages.size() - 1) {
                                    AppUtils.scheduleContinueLearningReminder(TestActivity.this, contentPages.get(contentPosition + 1));
                                } else if (contentPosition == contentPages.size() - 1) {
                                    AppUtils.cancelContinueLearningReminder(TestActivity.this);
                                }
                            }
                            // Shows the swipe hint ten seconds after load, except on a reload
                            // started by reset.
                            if (!resetRequested)
                                hideSwipeHandler.postDelayed(hideSwipeRunnable, 10_000);
                            // The tutorial animation plays only while fewer than five runs have
                            // finished it, not after a reset, and not while auto-next is on.
                            if (!resetRequested && animationCount < 5 && !autoNext) {
                                binding.animationView.setVisibility(View.VISIBLE);
                                binding.animationView.playAnimation();
                            }
                            placeholderLayout.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.VISIBLE);

                            // Refilled in place rather than replaced, because the number adapters
                            // hold this same list object.
                            questions.clear();
                            questions.addAll(attemptQuiz.getQuestions());
                            quizId = String.valueOf(attemptQuiz.getId());
                            quizTitle = attemptQuiz.getTitle();
                            titleText.setText(quizTitle);
                            // Counts answers the server already holds; "N" is what saveAnswer
                            // sends for an empty answer, so it is not counted.
                            int attempted = 0;
                            for (Question question : questions) {
                                if (!TextUtils.isEmpty(question.getUserAnswer()) && !question.getUserAnswer().equalsIgnoreCase("N"))
                                    attempted++;
                            }
                            attemptedCountText.setText(attempted + "/" + questions.size());

                            // startTime times the current question, while questionStartTime times
                            // the whole attempt for submitTest and endTest.
                            startTime = System.currentTimeMillis();
                            questionStartTime = System.currentTimeMillis();

                            // Repeat attempt: practise layout with reset, other options and the
                            // time-taken chronometer in place of the countdown.
                            if (secondAttempt) {
                                practiseMode = true;
                                resetTestText.setVisibility(View.VISIBLE);
                                otherOptionsText.setVisibility(View.VISIBLE);
                                llTimeLeft.setVisibility(View.GONE);
                                llTimeTaken.setVisibility(View.VISIBLE);
                                timeTakenChronometer.start();
                                llCorrect.setVisibility(View.VISIBLE);

                                // Grades each stored answer by a case-insensitive compare with the
                                // key. A match gets state 5 and the question's marks; a mismatch
                                // gets state 55 and minus the negative marks. With marks "4" and
                                // negative "1", the score is 4 or -1; questions with no stored
                                // answer keep their state.
                                for (Question question : questions) {
                                    if (!TextUtils.isEmpty(question.getAnswer()) && !TextUtils.isEmpty(question.getUserAnswer()) && !question.getUserAnswer().equalsIgnoreCase("N")) {
                                        if (question.getAnswer().equalsIgnoreCase(question.getUserAnswer())) {
                                            question.setState(5);
                                            question.setScore(parseMarks(question.getMarks()));
                                        } else {
                                            question.setState(55);
                                            question.setScore(0 - parseMarks(question.getNegative()));
                                        }
                                    }
                                }

                                updateCorrectCount();
                                AppUtils.trackAnalyticsScreen(TestActivity.this, "Practice: " + attemptQuiz.getTitle());

                                // Progress that onDestroy stored; the prompt appears only for the
                                // same quiz guid and a saved page strictly inside the list, so 3
                                // of 10 qualifies but 0 or 10 does not.
                                String oldQuizGuid = practisePrefs.getString("practise_quiz_guid", "");
                                final int oldQuesNo = practisePrefs.getInt("practise_question_no", 0);

                                if (!TextUtils.isEmpty(oldQuizGuid) && oldQuizGuid.equalsIgnoreCase(quizGuid) && oldQuesNo > 0 && oldQuesNo < questions.size()) {
                                    TwoButtonDialog.create(TestActivity.this)
                                        .showDialog(null, "Do you want to pick up where you left off?",
                                        TestActivity.this.getString(R.string.yes),
                                        TestActivity.this.getString(R.string.no), false, new TwoButtonDialog.DialogActionListener() {
                                                    @Override
                                                    public void onPositive() {

                                                    }

                                                    @Override
                                                    public void onNegative() {
                                                        // Reads the saved list back, with an empty JSON list
                                                        // as default; it replaces the fresh list only when
                                                        // both hold the same number of questions.
                                                        Gson gson = new Gson();
                                                        ArrayList<Question> savedQuestions = gson.fromJson(practisePrefs.getString("practise_question_list", gson.toJson(new ArrayList<Question>())),
                                                                new TypeToken<ArrayList<Question>>() {
                                                                }.getType());
                                                        if (savedQuestions != null && savedQuestions.size() != 0 && savedQuestions.size() == questions.size()) {
                                                            questions.clear();
                                                            questions.addAll(savedQuestions);
                                                            for (Question question : questions) {
                                                                // Saved questions are graded on getAnswerString, the
                                                                // selection made on the device, rather than
                                                                // getUserAnswer as in the loop above.
                                                                if (!TextUtils.isEmpty(question.getAnswer()) && !TextUtils.isEmpty(question.getAnswerString()) && !question.getAnswerString().equalsIgnoreCase("N")) {
                                                                    if (question.getAnswer().equalsIgnoreCase(question.getAnswerString())) {
                                                                        question.setState(5);
                                                                        question.setScore(parseMarks(question.getMarks()));
                                                                    } else {
                                                                        question.setState(55);
                                                                        question.setScore(0 - parseMarks(question.getNegative()));
                                                                    }
                                                                }
                                                            }

                                                            updateCorrectCount();
                                                            updateAttemptedCount();
                                                            // The dialog is answered after success has finished,
                                                            // so the questionAdapter built further down already
                                                            // exists when this line runs.
                                                            questionAdapter.notifyDataSetChanged();
                                                        }
                                                        // Runs whether or not the saved list was used,
                                                        // moving to the saved page index.
                                                        viewPager.setCurrentItem(oldQuesNo);
                                                    }
                                                });
                                }
                            } else {
                        // The remaining time is scaled by 1000 and rounded up because startTimer
                        // counts milliseconds; 90.5 becomes 90500.
                        int remainingSeconds = (int) Math.ceil(attemptQuiz.getRemainingSeconds() * 1000.0);
                                // One-time layout: countdown and attempted count visible, correct
                                // and incorrect counters hidden.
                                llTimeLeft.setVisibility(View.VISIBLE);
                                llCorrect.setVisibility(View.GONE);
                                llCorrectInCorrect.setVisibility(View.GONE);
                                llAttempted.setVisibility(View.VISIBLE);
                                startTimer(remainingSeconds);

                                // restore previously saved user answers in one-time mode
                                for (Question question : questions) {
                                    if (!TextUtils.isEmpty(question.getUserAnswer()) && !question.getUserAnswer().equalsIgnoreCase("N")) {
                                        // Answer types 1 and 2 restore through markAnswer, and
                                        // types 3 to 5 through editTextAnswer; any other type only
                                        // gets state 99 below.
                                        switch (question.getAnswerType()) {
                                            case 1:
                                            case 2:
                                                question.markAnswer(question.getUserAnswer());
                                                break;
                                            case 3:
                                            case 4:
                                            case 5:
                                                question.editTextAnswer(question.getUserAnswer());
                                                break;
                                        }
                                        // State 99 counts as answered in countAnswered and draws
                                        // the chip in the filled blue style.
                                        question.setState(99);
                                    }
                                }
                                AppUtils.trackAnalyticsScreen(TestActivity.this, "OneTime: " + attemptQuiz.getTitle());
                            }

                            // Tabs are built only when the first question has a section; otherwise
                            // the tab row is hidden for the whole run.
                            if (!TextUtils.isEmpty(questions.get(0).getSection())) {
                                // Keeps the first question of each distinct section in order of
                                // first appearance. Sections A, A, B, A give tabs A and B pointing
                                // at questions 0 and 2.
                                HashMap<String, Question> sectionsMap = new LinkedHashMap<>();
                                for (Question question : questions) {
                                    if (!TextUtils.isEmpty(question.getSection()) && !sectionsMap.containsKey(question.getSection())) {
                                        sectionsMap.put(question.getSection(), question);
                                    }
                                }
                                setupSectionTabs(sectionsMap);
                            } else {
                                sectionTabs.setVisibility(View.GONE);
                            }

                            // A new adapter is built on every load, resets included, so setAdapter
                            // below replaces the pages of any earlier run.
                            questionAdapter = new QuizPagerAdapter(TestActivity.this, questions, practiseMode, quizId, autoNext);
                            questionAdapter.setListener(new QuizPagerAdapter.QuizListener() {
                                @Override
                                public void onAutoAdvance(int pos) {
                                    if (pos < questions.size())
                                        nextButton.performClick();
                                }

                                @Override
                                public void onSubmit() {
                                    submitButton.performClick();
                                }

                                @Override
                                public void onOptionSelected() {

                                }

                                @Override
                                public void onReveal() {
                                    hideSwipeHandler.postDelayed(hideSwipeRunnable, 3000);
                                }
                            });

                            // The calculator shows only when the reply's flag is exactly "1"; null
                            // or any other value hides it.
                            questionAdapter.setShowCalculator(!TextUtils.isEmpty(attemptQuiz.getIsUseCalculator()) && attemptQuiz.getIsUseCalculator().equalsIgnoreCase("1"));

                            viewPager.setAdapter(questionAdapter);
                            // Refreshes the horizontal number strip; the grid is rebuilt
                            // separately each time the panel opens.
                            numberRecyclerAdapter.notifyDataSetChanged();
                            viewPager.setCurrentItem(0);
                            appEventsLogger.logEvent("Test Attempt");
                            analytics.logEvent("TestScr_first_ques_view", null);
                        } else {
                            // No questions returned: check for attempt limit / attempt message first
                            if (attemptQuiz.getAttemptLimit() != 0 && !TextUtils.isEmpty(attemptQuiz.getAttemptMessage())) {
                                mainLayout.setVisibility(View.GONE);
                                if (attemptQuiz.getAttemptLimit() <= 5) {
                                    placeholderLayout.setVisibility(View.GONE);
                                    llLimit.setVisibility(View.VISIBLE);
                                    limitMessageText.setText(R.string.test_limit_message);
                                    limitText.setText(R.string.maximum_test_limit_reached);
                                    // Opens the subscription screen with "0" for category and
                                    // course, plus the bundle and plan values saved from this
                                    // reply, then finishes this screen.
                                    cvLearnMore.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AppUtils.logInfinityScreenView(TestActivity.this, "Test Screen limit popup");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("catId", "0");
                                            bundle.putString("catName", "0");
                                            bundle.putString("courseId", "0");
                                            bundle.putString("source", "Test limit popup");
                                            bundle.putString("ad_text", "Maximum test attempt limit reached");
                                            bundle.putInt("bundleId", bundleId);
                                            bundle.putBoolean("isInfinity", infinityPlan);
                                            Intent intent = new Intent(TestActivity.this, SubscriptionPaymentActivity.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });

                                } else {
                                    placeholderLayout.setVisibility(View.VISIBLE);
                                    placeholderText.setText(attemptQuiz.getAttemptMessage());
                                    retryText.setVisibility(View.GONE);
                                }
                            } else {
                                // No questions and no attempt message: offer a retry
                                mainLayout.setVisibility(View.GONE);
                                placeholderLayout.setVisibility(View.VISIBLE);
                                placeholderText.setText(R.string.no_questions_found);
                                retryText.setVisibility(View.VISIBLE);
                                // The text must equal the retry string, because the tvRetry
                                // handler only reloads when its text matches it.
                                retryText.setText(R.string.retry);
                                retryText.setBackgroundColor(getResources().getColor(R.color.red));
                                retryText.setAllCaps(true);
                            }
                        }
                    }

                    @Override
                    public void failure(APIError err) {
                        progressWheel.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                        loaderHandler.removeCallbacks(downloadingRunnable);
                        loaderHandler.removeCallbacks(settingUpRunnable);
                        LoadingDialog.dismiss();

                        mainLayout.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.VISIBLE);
                        if (err.isNoInternet()) {
                            llNoInternet.setVisibility(View.VISIBLE);
                            tryAgainText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadTest();
                                }
                            });
                        } else {
                            placeholderText.setText(err.getMessage());
                            llNoInternet.setVisibility(View.GONE);
                            retryText.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Requests a generated test of questionCount questions at questionLevel for the course and
     * always runs it in practise mode. dynamicTest is set in success even when no questions come
     * back, and the result screen receives it as isDynamic.
     */
    private void loadDynamicTest() {
        placeholderLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);

        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        placeholderText.setText(R.string.setting_up_your_test);
                    loaderHandler.postDelayed(downloadingRunnable, 4000);

        llNoInternet.setVisibility(View.GONE);
        // The sub-course takes the place of the course unless it is empty, "0" or "-1".
        String couId = courseId;
        if (!TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0") && !subCourseId.equalsIgnoreCase("-1"))
            couId = subCourseId;

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("count", questionCount)
                .add("quesLevel", questionLevel)
                .add("couId", couId)
                .build();
        RestClient.getNewApiInterface().getDynamicTestQuestions(commonParams.getMap())
                .enqueue(new ResponseResolver<AttemptQuiz>(this, "Test_Dynamic_Course", commonParams.toString()) {
                    @Override
                    public void success(final AttemptQuiz attemptQuiz) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        progressWheel.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                        // Stop loader callbacks now that the questions have arrived
                        loaderHandler.removeCallbacks(downloadingRunnable);
                        loaderHandler.removeCallbacks(settingUpRunnable);
                        LoadingDialog.dismiss();

                        dynamicTest = true;
                        if (attemptQuiz != null && attemptQuiz.getQues() != null && attemptQuiz.getQues().size() != 0) {
                            // The counter rises by one per load until it reaches 7 and then stays
                            // there: 6 becomes 7, and 7 stays 7.
                            int dynamicTestCount = appPrefs.getInt("dynamic_test_count", 0);
                            if (dynamicTestCount < 7)
                                dynamicTestCount++;
                            appPrefs.edit().putInt("dynamic_test_count", dynamicTestCount).apply();
                            if (!appPrefs.getBoolean("user_activation_dynamic_test", false)) {
                                Intent userActivation = new Intent("user_activated");
                                userActivation.putExtra("option", "user_activation_dynamic_test");
                                LocalBroadcastManager.getInstance(TestActivity.this).sendBroadcast(userActivation);
                                appPrefs.edit().putBoolean("user_activation_dynamic_test", true).apply();
                            }

                            if (!resetRequested)
                                hideSwipeHandler.postDelayed(hideSwipeRunnable, 10_000);
                            if (!resetRequested && animationCount < 5 && !autoNext) {
                                binding.animationView.setVisibility(View.VISIBLE);
                                binding.animationView.playAnimation();
                            }
                            placeholderLayout.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.VISIBLE);

                            questions.clear();
                            questions.addAll(attemptQuiz.getQues());
                            // The server may return fewer than asked for; asking for 25 and
                            // getting 18 shows "Maximum questions available: 18".
                            if (questions.size() < questionCount) {
                                Toast.makeText(TestActivity.this, "Maximum questions available: " + questions.size(), Toast.LENGTH_LONG).show();
                            }
                            // Generated tests are always practise runs with the chronometer and
                            // correct count and no countdown.
                            practiseMode = true;
                            llTimeLeft.setVisibility(View.GONE);
                            llTimeTaken.setVisibility(View.VISIBLE);
                            timeTakenChronometer.start();
                            llCorrect.setVisibility(View.VISIBLE);
                            titleText.setText(quizTitle);
                            // Same grading as the repeat path of loadTest: state 5 with marks on a
                            // match, 55 with negated negative marks otherwise.
                            for (Question question : questions) {
                                if (!TextUtils.isEmpty(question.getAnswer()) && !TextUtils.isEmpty(question.getUserAnswer()) && !question.getUserAnswer().equalsIgnoreCase("N")) {
                                    if (question.getAnswer().equalsIgnoreCase(question.getUserAnswer())) {
                                        question.setState(5);
                                        question.setScore(parseMarks(question.getMarks()));
                                    } else {
                                        question.setState(55);
                                        question.setScore(0 - parseMarks(question.getNegative()));
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(questions.get(0).getSection())) {
                                HashMap<String, Question> sectionsMap = new LinkedHashMap<>();
                                for (Question question : questions) {
                                    if (!TextUtils.isEmpty(question.getSection()) && !sectionsMap.containsKey(question.getSection())) {
                                        sectionsMap.put(question.getSection(), question);
                                    }
                                }
                                setupSectionTabs(sectionsMap);
                            } else {
                                sectionTabs.setVisibility(View.GONE);
                            }

                            // Counts are drawn once here and then, in this loader, on every option
                            // selection through the listener below.
                            updateCorrectCount();
                            updateAttemptedCount();

                            questionAdapter = new QuizPagerAdapter(TestActivity.this, questions, practiseMode, quizId, autoNext);
                            questionAdapter.setListener(new QuizPagerAdapter.QuizListener() {
                                @Override
                                public void onAutoAdvance(int pos) {
                                    if (pos < questions.size())
                                        nextButton.performClick();
                                }

                                @Override
                                public void onSubmit() {
                                    submitButton.performClick();
                                }

                                @Override
                                public void onOptionSelected() {
                                    updateAttemptedCount();
                                    updateCorrectCount();
                                }

                                @Override
                                public void onReveal() {
                                    hideSwipeHandler.postDelayed(hideSwipeRunnable, 3000);
                                }
                            });

                            // Only this loader enables submit through the pager adapter.
                            questionAdapter.setSubmitAllowed(true);

                            startTime = System.currentTimeMillis();
                            questionStartTime = System.currentTimeMillis();

                            viewPager.setAdapter(questionAdapter);
                            analytics.logEvent("TestScr_first_ques_view", null);
                            appEventsLogger.logEvent("Test Attempt");

                            numberRecyclerAdapter.notifyDataSetChanged();
                            viewPager.setCurrentItem(0);

                            AppUtils.trackAnalyticsScreen(TestActivity.this, "Dynamic Test: " + quizTitle);
                        } else {
                            // Unlike loadTest, this branch does not set the retry view's text, so
                            // the tvRetry handler reloads only if the layout's own text already
                            // equals the retry string.
                            mainLayout.setVisibility(View.GONE);
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.no_questions_found);
                            retryText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError err) {
                        progressWheel.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                        loaderHandler.removeCallbacks(downloadingRunnable);
                        loaderHandler.removeCallbacks(settingUpRunnable);
                        LoadingDialog.dismiss();

                        mainLayout.setVisibility(View.GONE);
                        // Three outcomes: offline layout, the dynamic-limit card when the message
                        // contains "infinity" in any case, or the message with a retry view.
                        if (err.isNoInternet()) {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            llNoInternet.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(err.getMessage()) && err.getMessage().toLowerCase().contains("infinity")) {
                            Logger.debug("api failed", "api failed");
                            placeholderLayout.setVisibility(View.GONE);
                            llLimit.setVisibility(View.VISIBLE);
                            limitMessageText.setText(R.string.dynamic_test_limit_message);
                            limitText.setText(R.string.maximum_dynamic_test_limit_reached);
                            // Unlike the test-limit card, this one forwards the user's own course
                            // and category to the subscription screen.
                            cvLearnMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.logInfinityScreenView(TestActivity.this, "Test Screen Dynamic Test limit");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("courseId", courseId);
                                    bundle.putString("catId", catId);
                                    bundle.putString("catName", catName);
                                    bundle.putString("source", "Dynamic Test limit reached");
                                    bundle.putString("ad_text", "Maximum dynamic test attempt limit reached");
                                    bundle.putInt("bundleId", bundleId);
                                    bundle.putBoolean("isInfinity", infinityPlan);
                                    Intent intent = new Intent(TestActivity.this, SubscriptionPaymentActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    analytics.logEvent("DynamicTestScreen_join_infinity_text", null);
                                    finish();
                                }
                            });
                        } else {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            llLimit.setVisibility(View.GONE);
                            placeholderText.setText(err.getMessage());
                            llNoInternet.setVisibility(View.GONE);
                            retryText.setVisibility(View.VISIBLE);
                            retryText.setText(R.string.retry);
                            retryText.setBackgroundColor(getResources().getColor(R.color.red));
                            retryText.setAllCaps(true);
                        }
                    }
                });
    }

    /**
     * Requests the questions the user answered wrongly in quizId and runs them in practise mode,
     * graded as in the other loaders. Unlike the other loaders, its success path does not post the
     * swipe hint.
     */
    private void loadIncorrectTest() {
        placeholderLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);

        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        placeholderText.setText(R.string.setting_up_your_test);
                    loaderHandler.postDelayed(downloadingRunnable, 4000);

        llNoInternet.setVisibility(View.GONE);

        // Only the token and quiz id are sent; no course or count is needed for this request.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("quizId", quizId)
                .build();
        RestClient.getNewApiInterface().getIncorrectTestQuestions(commonParams.getMap())
                .enqueue(new ResponseResolver<AttemptQuiz>(this, "Dynamic_Test_IncorrectQuestions", commonParams.toString()) {
                    @Override
                    public void success(final AttemptQuiz attemptQuiz) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        progressWheel.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                        // Stop loader callbacks now that the questions have arrived
                        loaderHandler.removeCallbacks(downloadingRunnable);
                        loaderHandler.removeCallbacks(settingUpRunnable);
                        LoadingDialog.dismiss();

                        dynamicTest = true;

                        if (attemptQuiz != null && attemptQuiz.getQues() != null && attemptQuiz.getQues().size() != 0) {
                            if (!resetRequested && animationCount < 5 && !autoNext) {
                                binding.animationView.setVisibility(View.VISIBLE);
                                binding.animationView.playAnimation();
                            }
                            placeholderLayout.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.VISIBLE);

                            questions.clear();
                            questions.addAll(attemptQuiz.getQues());

                            practiseMode = true;
                            otherOptionsText.setVisibility(View.VISIBLE);
                            resetTestText.setVisibility(View.VISIBLE);

                            llTimeLeft.setVisibility(View.GONE);
                            llTimeTaken.setVisibility(View.VISIBLE);
                            timeTakenChronometer.start();
                            llCorrect.setVisibility(View.VISIBLE);
                            titleText.setText(quizTitle);

                            for (Question question : questions) {
                                if (!TextUtils.isEmpty(question.getAnswer()) && !TextUtils.isEmpty(question.getUserAnswer()) && !question.getUserAnswer().equalsIgnoreCase("N")) {
                                    if (question.getAnswer().equalsIgnoreCase(question.getUserAnswer())) {
                                        question.setState(5);
                                        question.setScore(parseMarks(question.getMarks()));
                                    } else {
                                        question.setState(55);
                                        question.setScore(0 - parseMarks(question.getNegative()));
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(questions.get(0).getSection())) {
                                HashMap<String, Question> sectionsMap = new LinkedHashMap<>();
                                for (Question question : questions) {
                                    if (!TextUtils.isEmpty(question.getSection()) && !sectionsMap.containsKey(question.getSection())) {
                                        sectionsMap.put(question.getSection(), question);
                                    }
                                }

                                setupSectionTabs(sectionsMap);
                            } else {
                                sectionTabs.setVisibility(View.GONE);
                            }

                            updateCorrectCount();
                            updateAttemptedCount();

                            // This adapter gets topicId where loadTest passes quizId.
                            questionAdapter = new QuizPagerAdapter(TestActivity.this, questions, practiseMode, topicId, autoNext);
                            questionAdapter.setListener(new QuizPagerAdapter.QuizListener() {
                                @Override
                                public void onAutoAdvance(int pos) {
                                    if (pos < questions.size())
                                        nextButton.performClick();
                                }

                                @Override
                                public void onSubmit() {
                                    submitButton.performClick();
                                }

                                @Override
                                public void onOptionSelected() {
                                    updateAttemptedCount();
                                    updateCorrectCount();
                                }

                                @Override
                                public void onReveal() {
                                    hideSwipeHandler.postDelayed(hideSwipeRunnable, 3000);
                                }
                            });

                            startTime = System.currentTimeMillis();
                            questionStartTime = System.currentTimeMillis();

                            viewPager.setAdapter(questionAdapter);
                            analytics.logEvent("TestScr_first_ques_view", null);
                            appEventsLogger.logEvent("Test Attempt");

                            numberRecyclerAdapter.notifyDataSetChanged();
                            viewPager.setCurrentItem(0);

                            AppUtils.trackAnalyticsScreen(TestActivity.this, "Incorrect Test: " + quizTitle);
                        } else {
                            mainLayout.setVisibility(View.GONE);
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.no_questions_found);
                            retryText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError err) {
                        progressWheel.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                        loaderHandler.removeCallbacks(downloadingRunnable);
                        loaderHandler.removeCallbacks(settingUpRunnable);
                        LoadingDialog.dismiss();

                        mainLayout.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.VISIBLE);
                        if (err.isNoInternet()) {
                            llNoInternet.setVisibility(View.VISIBLE);
                            // The try-again button reloads this same loader, not loadTest.
                            tryAgainText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadIncorrectTest();
                                }
                            });
                        } else {
                            placeholderText.setText(err.getMessage());
                            llNoInternet.setVisibility(View.GONE);
                            retryText.setVisibility(View.VISIBLE);
                        }
                        // The retry view is shown on both failure branches, including the offline
                        // one.
                        retryText.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Fetches a test for topicId and runs it as a practise run, with the same grading, section
     * tabs, counts and listeners as the other practise loaders; reset and other options are shown.
     */
    private void loadTopicTest() {
        placeholderLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);

        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        placeholderText.setText(R.string.setting_up_your_test);
                    loaderHandler.postDelayed(downloadingRunnable, 4000);

        llNoInternet.setVisibility(View.GONE);

        // Only the token and topic id are sent; the title shown comes from the "name" extra, not
        // from the reply.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("topicId", topicId)
                .build();
        RestClient.getNewApiInterface().attemptTopicTest(commonParams.getMap())
                .enqueue(new ResponseResolver<AttemptQuiz>(this, "Test_Start_Topic", commonParams.toString()) {
                    @Override
                    public void success(final AttemptQuiz attemptQuiz) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        progressWheel.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                        // Stop loader callbacks now that the questions have arrived
                        loaderHandler.removeCallbacks(downloadingRunnable);
                        loaderHandler.removeCallbacks(settingUpRunnable);
                        LoadingDialog.dismiss();

                        dynamicTest = true;

                        if (attemptQuiz != null && attemptQuiz.getQues() != null && attemptQuiz.getQues().size() != 0) {
                            if (!resetRequested)
                                hideSwipeHandler.postDelayed(hideSwipeRunnable, 10_000);
                            if (!resetRequested && animationCount < 5 && !autoNext) {
                                binding.animationView.setVisibility(View.VISIBLE);
                                binding.animationView.playAnimation();
                            }
                            placeholderLayout.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.VISIBLE);

                            questions.clear();
                            questions.addAll(attemptQuiz.getQues());

                            practiseMode = true;
                            otherOptionsText.setVisibility(View.VISIBLE);
                            resetTestText.setVisibility(View.VISIBLE);

                            llTimeLeft.setVisibility(View.GONE);
                            llTimeTaken.setVisibility(View.VISIBLE);
                            timeTakenChronometer.start();
                            llCorrect.setVisibility(View.VISIBLE);
                            titleText.setText(quizTitle);
                            for (Question question : questions) {
                                if (!TextUtils.isEmpty(question.getAnswer()) && !TextUtils.isEmpty(question.getUserAnswer()) && !question.getUserAnswer().equalsIgnoreCase("N")) {
                                    if (question.getAnswer().equalsIgnoreCase(question.getUserAnswer())) {
                                        question.setState(5);
                                        question.setScore(parseMarks(question.getMarks()));
                                    } else {
                                        question.setState(55);
                                        question.setScore(0 - parseMarks(question.getNegative()));
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(questions.get(0).getSection())) {
                                HashMap<String, Question> sectionsMap = new LinkedHashMap<>();
                                for (Question question : questions) {
                                    if (!TextUtils.isEmpty(question.getSection()) && !sectionsMap.containsKey(question.getSection())) {
                                        sectionsMap.put(question.getSection(), question);
                                    }
                                }
                                setupSectionTabs(sectionsMap);
                            } else {
                                sectionTabs.setVisibility(View.GONE);
                            }

                            updateCorrectCount();
                            updateAttemptedCount();

                            questionAdapter = new QuizPagerAdapter(TestActivity.this, questions, practiseMode, topicId, autoNext);
                            questionAdapter.setListener(new QuizPagerAdapter.QuizListener() {
                                @Override
                                public void onAutoAdvance(int pos) {
                                    if (pos < questions.size())
                                        nextButton.performClick();
                                }

                                @Override
                                public void onSubmit() {
                                    submitButton.performClick();
                                }

                                @Override
                                public void onOptionSelected() {
                                    updateAttemptedCount();
                                    updateCorrectCount();
                                }

                                @Override
                                public void onReveal() {
                                    hideSwipeHandler.postDelayed(hideSwipeRunnable, 3000);
                                }
                            });

                            startTime = System.currentTimeMillis();
                            questionStartTime = System.currentTimeMillis();

                            viewPager.setAdapter(questionAdapter);
                            analytics.logEvent("TestScr_first_ques_view", null);
                            appEventsLogger.logEvent("Test Attempt");

                            numberRecyclerAdapter.notifyDataSetChanged();
                            viewPager.setCurrentItem(0);

                            AppUtils.trackAnalyticsScreen(TestActivity.this, "TopicTest: " + quizTitle);
                        } else {
                            mainLayout.setVisibility(View.GONE);
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.no_questions_found);
                            retryText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError err) {
                        progressWheel.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                        loaderHandler.removeCallbacks(downloadingRunnable);
                        loaderHandler.removeCallbacks(settingUpRunnable);
                        LoadingDialog.dismiss();

                        mainLayout.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.VISIBLE);
                        if (err.isNoInternet()) {
                            llNoInternet.setVisibility(View.VISIBLE);
                            tryAgainText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadTopicTest();
                                }
                            });
                        } else {
                            placeholderText.setText(err.getMessage());
                            llNoInternet.setVisibility(View.GONE);
                            retryText.setVisibility(View.VISIBLE);
                        }
                        retryText.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Confirm action of the submit dialog. Cancelling the countdown first stops onFinish from
     * calling endTest a second time; the time passed is measured from startTime.
     */
    private void onSubmitConfirmed(View view) {
        submitDialog.dismiss();

        if (countDownTimer != null)
            countDownTimer
                    .cancel();

        endTime = System.currentTimeMillis();
        long milliseconds = endTime - startTime;
        analytics.logEvent("TestScr_test_submit_btn_click", null);
        endTest(milliseconds, viewPager.getCurrentItem(), TestActivity.this.getString(R.string.submitting));
    }

    /**
     * Cancel action: the pager adapter refreshes its submit label before the dialog closes.
     */
    private void onSubmitCancelled(View view) {
        questionAdapter.updateSubmitLabel();
        submitDialog.dismiss();
    }

    /**
     * Leaves this screen for the item just before it in the content list. A conId of 0 marks a
     * test and opens its instructions; any other value opens the content page at position minus
     * one. The only caller is the bottom sheet, which offers this only when contentPosition is
     * above 0.
     */
    private void openPreviousContent() {
        if (contentPosition != 0) {
            ContentPageList content = contentPages.get(contentPosition - 1);
            if (content.getConId() == 0) {
                // finish is called before the next screen starts, so this test does not stay on
                // the back stack.
                finish();
                IntentNavigator.openTestInstructionsWithDocs(TestActivity.this, content.getQuizId(),
                        "", content.getCourseId(), new Gson().toJson(contentPages),
                        contentPages.indexOf(content), 3, quizId);
            } else {
                finish();
                // Turns off the transition animation for the finish above.
                overridePendingTransition(0, 0);
                Intent intent = new Intent(TestActivity.this, ContentPageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("conId", content.getConId());
                bundle.putString("contentType", content.getContentType());
                bundle.putString("docsVideosList", new Gson().toJson(contentPages));
                bundle.putInt("position", contentPosition - 1);
                bundle.putString("click_src", "Test Screen Previous Button");
                bundle.putInt("sourceType", 2);
                bundle.putString("sourceId", quizId);
                intent.putExtras(bundle);
                startActivity(intent);
                AppUtils.logContentClick(TestActivity.this, TestActivity.class.getSimpleName(), content.getContentType());
            }
        }
    }

    /**
     * Start of the whole attempt, set when questions load; submitTest and endTest measure total
     * time from it.
     */
    long questionStartTime;
    /**
     * Parsed from the "docsVideosList" extra and forwarded, whole, to every screen opened from the
     * list.
     */
    ArrayList<ContentPageList> contentPages;
    /**
     * Index of this test in contentPages, or -1 when the extras give none.
     */
    int contentPosition;

    /**
     * Builds the result screen's arguments and finishes this screen. endTest calls it in practise
     * mode, after grading the current page in the same way as saveAnswer.
     */
    private void submitTest() {
        long now = System.currentTimeMillis();

        // Time spent on the test, excluding the time the screen was stopped
        long timeTaken = now - questionStartTime - pausedDuration;

        // Current question
        int position = viewPager.getCurrentItem();
        // Only the page on screen is graded here; the others were graded when the user left them.
        Question question = questions.get(position);

        // Update the current question's state from its answer (same logic as saveAnswer)
        if (!question.getAnswerString().isEmpty()) {
            if (question.getState() == 9
                    || question.getState() == 99999) {

                if (!practiseMode) {
                    question.setState(99);
                } else {
                    if (!TextUtils.isEmpty(question.getAnswer())
                            && !TextUtils.isEmpty(question.getAnswerString())
                            && !question.getAnswerString().equalsIgnoreCase("N")) {

                        if (question.getAnswer().equalsIgnoreCase(question.getAnswerString())) {
                            question.setState(5);
                            question.setScore(parseMarks(question.getMarks()));
                        } else {
                            question.setState(55);
                            question.setScore(0 - parseMarks(question.getNegative()));
                        }
                    }
                }
            }
        } else {
            if (question.getState() == 99
                    || question.getState() == 99999) {
                // An emptied selection takes the question back to state 9, even if it had been
                // marked answered.
                question.setState(9);
            }
        }

        questions.set(position, question);

        // Number all questions and store the selected answers
        for (int i = 0; i < questions.size(); i++) {
            Question q = questions.get(i);
            // Order is 1-based, and userAnswer is overwritten with the device selection so the
            // result screen reads every choice from one field.
            q.setOrder(i + 1);
            q.setUserAnswer(q.getAnswerString());
            questions.set(i, q);
        }

        // Arguments for the result screen
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("subCourseId", subCourseId);
        bundle.putString("quizId", quizId);
        bundle.putString("quizGuid", quizGuid);
        bundle.putString("quizName", quizTitle);

        // The content list and position go along only when the test was opened from a list.
        if (contentPosition != -1) {
            bundle.putString("docsVideosList", new Gson().toJson(contentPages));
            bundle.putInt("position", contentPosition);
        }

        // Whole-attempt time minus time stopped; loaded 720000 ms ago with 120000 ms stopped gives
        // 600000.
        bundle.putLong("timeTaken", timeTaken);
        bundle.putBoolean("isPractise", practiseMode);
        bundle.putBoolean("isDynamic", dynamicTest);
        bundle.putBoolean("isIncorrect", incorrectTest);

        // Open the result screen
        TestResultActivity.questions = questions;
        // The question list goes to the result screen through its static field, set just above,
        // not through these extras.
        Intent intent = new Intent(TestActivity.this, TestResultActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Report dialog for the question on screen. The id is captured when the dialog opens, so
     * swiping afterwards does not change which question is reported.
     */
    private void showReportDialog() {
        final Question question = questions.get(viewPager.getCurrentItem());
        analytics.logEvent("TestScr_report_ques_btn_click", null);
        final DialogReportQuizQuestionBinding binding = DialogReportQuizQuestionBinding.inflate(getLayoutInflater());
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(TestActivity.this, R.style.MyRounded_MaterialComponents_MaterialAlertDialog)
                .setView(binding.getRootView());
        final AlertDialog dialog = dialogBuilder.create();
        binding.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = binding.etUserInput.getText().toString().trim();
                // The comment is trimmed first, so text of only spaces is refused with the
                // explanation toast and the dialog stays open.
                if (!TextUtils.isEmpty(comment)) {
                    dialog.dismiss();
                    CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("QuestionId", question.getId())
                            .add("ErrorMessage", comment)
                            .build();
                    RestClient.getNewApiInterface().reportQuestion(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(TestActivity.this, true, true, "Test_ReportQuestion", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    // Status 200 shows a thank-you toast. Any other status shows
                                    // the server's header, or the generic error title, with its
                                    // message, and the OK button reopens the report dialog.
                                    if (statusMessage.getStatus() == 200)
                                        Toast.makeText(TestActivity.this, "Thank you for reporting. \nWe will be asking the teacher to check this again in the next 7 days.", Toast.LENGTH_LONG).show();
                                    else {
                                        String title = !TextUtils.isEmpty(statusMessage.getHeaderText()) ? statusMessage.getHeaderText() : getString(R.string.error);
                                        CommonDialog.newInstance(TestActivity.this)
                                                .showDialog(title, statusMessage.getMessage(),
                                                TestActivity.this.getString(R.string.okay),
                                                false, new CommonDialog.ConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                showReportDialog();
                                                            }
                                                        });
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                }
                            });
                } else {
                    Toast.makeText(TestActivity.this, "Please give some explanation", Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            // The dialog is shown only while the activity is alive; any exception from show is
            // logged and ignored.
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAttemptedCount() {
        // Text is "answered/total", for example "7/20", using states 99, 5 and 55.
        attemptedCountText.setText(countAnswered() + "/" + questions.size());
    }

    private void updateCorrectCount() {
        // Text is "correct/total", counting only state 5.
        correctCountText.setText(countCorrect() + "/" + questions.size());
    }


    /**
     * Rebuilds the section tabs from the map. The old listener is detached first, because removing
     * and adding tabs can fire selection events. Then one tab is added per key, in map order, and
     * the new listener is attached. Choosing a tab saves the current answer and jumps to the first
     * question of that section.
     */
    private void setupSectionTabs(final HashMap<String, Question> sectionsMap) {
        if (sectionTabListener != null)
            sectionTabs.removeOnTabSelectedListener(sectionTabListener);
        sectionTabs.removeAllTabs();
        Set<String> keyhashSet = sectionsMap.keySet();
        // Copied out of the map so the tab index can be used as a list index later.
        sectionNames = new ArrayList<>(keyhashSet);
        for (String heading : sectionNames) {
            sectionTabs.addTab(sectionTabs.newTab().setText(AppUtils.toSpanned(heading)));
        }


        sectionTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                endTime = System.currentTimeMillis();
                long milliseconds = endTime - startTime;
                saveAnswer(milliseconds, viewPager.getCurrentItem());
                updateAttemptedCount();
                try {
                    // indexOf finds the section's first question object in the shared list; the
                    // try block logs any failure, such as a tab index outside sectionNames.
                    viewPager.setCurrentItem(questions.indexOf(sectionsMap.get(sectionNames.get(tab.getPosition()))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        sectionTabs.addOnTabSelectedListener(sectionTabListener);


    }

    /**
     * Updates the state of the page on screen without grading it, then shows a dialog that cannot
     * be cancelled, with answered, unanswered and marked counts and a time-left reminder when many
     * questions remain.
     */
    private void showSubmitDialog(final int pos) {
        try {
            Question question = questions.get(pos);
            // A selection turns state 9 or 99999 into 99; no selection turns 99 or 99999 back into
            // 9. This runs in practise runs too, where it sets 99 rather than grading.
            if (!question.getAnswerString().isEmpty()) {
                if (question.getState() == 9
                        || question.getState() == 99999)
                    question.setState(99);
            } else {
                if (question.getState() == 99
                        || question.getState() == 99999)
                    question.setState(9);
            }

            questions.set(pos, question);

            OneTimeCountDialogBinding binding = OneTimeCountDialogBinding.inflate(getLayoutInflater());


            // Counts are zero-padded to two digits, so 7 is shown as "07".
            binding.tvAttemptedCount.setText(String.format("%02d", countAnswered()));
            binding.tvUnAttemptedCount.setText(String.format("%02d", countUnanswered()));
            binding.tvMarkedCount.setText(String.format("%02d", countMarked()));
            String message = "";
            int totalQuestions = questions.size();
            int unansweredCount = countUnanswered();

            // The reminder appears only when more than a quarter are unanswered, using integer
            // division: with 20 questions the bar is 5, so 6 unanswered qualifies.
            if (unansweredCount > totalQuestions / 4) {
                // Between one minute and one hour, only minutes are shown; with less than a minute
                // left, or in practise runs where remainingMillis stays 0, no reminder is built.
                if (remainingMillis > 60000 && remainingMillis < 3600000) {
                    message = String.format("You still have " + unansweredCount + " questions and %d minutes left!",
                            TimeUnit.MILLISECONDS.toMinutes(remainingMillis));
                } else if (remainingMillis > 3600000) {
                    // The hour word is singular for one whole hour: 5400000 ms gives "1 hour 30
                    // minutes", and 9000000 ms gives "2 hours 30 minutes".
                    if (TimeUnit.MILLISECONDS.toHours(remainingMillis) == 1) {
                        message = String.format("You still have " + unansweredCount + " questions and %d hour %d minutes left!",
                                TimeUnit.MILLISECONDS.toHours(remainingMillis),
                                TimeUnit.MILLISECONDS.toMinutes(remainingMillis) - TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(remainingMillis)));
                    } else {
                        message = String.format("You still have " + unansweredCount + " questions and %d hours %d minutes left!",
                                TimeUnit.MILLISECONDS.toHours(remainingMillis),
                                TimeUnit.MILLISECONDS.toMinutes(remainingMillis) - TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(remainingMillis)));
                    }
                }
            }

            if (!TextUtils.isEmpty(message)) {
                binding.tvMessage.setText(message);
                binding.tvMessage.setVisibility(View.VISIBLE);
            } else
                binding.tvMessage.setVisibility(View.GONE);
            // The layout's own views act as buttons and go to onSubmitConfirmed and
            // onSubmitCancelled.
            binding.tvSubmit.setOnClickListener(view -> onSubmitConfirmed(view));
            binding.tvCancel.setOnClickListener(view -> onSubmitCancelled(view));

            // Not cancelable, so only the two buttons close it; back and outside taps are ignored.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TestActivity.this)
                    .setView(binding.getRoot())
                    .setCancelable(false);
            submitDialog = dialogBuilder.create();
            try {
                if (!isFinishing() && !isDestroyed()) {
                    submitDialog.show();
                    if (submitDialog.getWindow() != null) {
                        ColorDrawable colorDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
                        // A transparent background inset by 20 pixels on every side.
                        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 20);
                        submitDialog.getWindow().setBackgroundDrawable(insetDrawable);
                    }
                }

                // Styling applies only when the dialog reports a positive or negative button; the
                // null checks skip it otherwise.
                Button btn = submitDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (btn != null) {
                   btn.setTypeface(blackTypeface);
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                    btn.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.darkest_blue_new));
                    btn.setLetterSpacing(.04f);
                }
                btn = submitDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (btn != null) {
                   btn.setTypeface(boldTypeface);
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                    btn.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.gray));
                    btn.setLetterSpacing(.04f);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts down the given milliseconds with a tick each second. Every tick stores
     * remainingMillis and redraws the clock; on finish the clock shows the time-up text and the
     * test ends with the loading message.
     */
    private void startTimer(int milliSeconds) {
        countDownTimer = new CountDownTimer(milliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                String text;
                // At least one hour left uses HH:MM:SS, otherwise MM:SS; 3725000 ms shows
                // "01:02:05" and 125000 ms shows "02:05".
                if (((millisUntilFinished / 1000) / 60) / 60 > 0) {
                    text = String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                } else {
                    text = String.format(Locale.ENGLISH, "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                    - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                }
                timerText.setText(text);
            }

            // Runs only if the countdown was not cancelled first; onSubmitConfirmed and onDestroy
            // both cancel it.
            public void onFinish() {
                timerText.setText(R.string.time_up);
                endTime = System.currentTimeMillis();
                long milliseconds = endTime - startTime;
                endTest(milliseconds, viewPager.getCurrentItem(), TestActivity.this.getString(R.string.loading));
            }
        }.start();
    }

    /**
     * Cancels and clears the countdown; a second call does nothing because the field is already
     * null.
     */
    final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Final step in both modes, called from submit confirm and from the countdown finish. In
     * one-time mode, the page on screen sends its answer ("N" when empty) and the elapsed time to
     * the end-quiz call, and SubmitResultResolver handles the reply. In practise mode it records
     * elapsedSeconds and opens results through submitTest.
     */
    public void endTest(long milliseconds, int qNo, String message) {
        Question q = questions.get(qNo);
        String answerString = q.getAnswerString();
        questions.set(qNo, q);

        updateAttemptedCount();
        if (answerString.isEmpty()) answerString = "N";
        // The dialog stays up while the end-quiz call runs; submitTest itself does not dismiss it.
        LoadingDialog.show(this, message);

        if (!practiseMode) {
            CommonParams commonParams = new CommonParams.Builder()
                    .add("quizid", quizId)
                    .add("quizGuid", quizGuid)
                    .add("QuestionId", q.getId())
                    .add("selectedValue", answerString)
                    .add("token", userSession.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("timeTaken", milliseconds)
                    .build();
            RestClient.getNewApiInterface().endOneTimeQuiz(commonParams.getMap())
                    .enqueue(new SubmitResultResolver(this, this, "Test_OneTime_EndQuiz", commonParams.toString(), milliseconds, qNo));
        } else {
            // Whole seconds since the attempt loaded, read by onStop for the streak: 754321 ms
            // gives 754.
            elapsedSeconds = (System.currentTimeMillis() - questionStartTime) / 1000;
            submitTest();
        }
    }

    /**
     * Answered means state 99 (one-time) or 5 and 55 (graded); any other state counts as not
     * answered.
     */
    public int countAnswered() {
        int count = 0;
        for (Question question : questions) {
            if (question.getState() == 99 || question.getState() == 5
                    || question.getState() == 55)
                count++;
        }
        return count;
    }

    public int countCorrect() {
        int count = 0;
        for (Question question : questions) {
            if (question.getState() == 5)
                count++;
        }
        return count;
    }

    /**
     * Counts questions whose marked flag is "1", ignoring case; null or empty flags do not count.
     */
    public int countMarked() {
        int count = 0;
        for (Question question : questions) {
            if (!TextUtils.isEmpty(question.getMarked()) && question.getMarked().equalsIgnoreCase("1"))
                count++;
        }
        return count;
    }

    /**
     * Unanswered means state 9 or 99999 only, so this and countAnswered need not add up to the
     * list size.
     */
    public int countUnanswered() {
        int count = 0;
        for (Question question : questions) {
            if (question.getState() == 9 || question.getState() == 99999)
                count++;
        }
        return count;
    }

    /**
     * Closes the soft keyboard for the focused view, if any; onPageSelected calls it so a text
     * answer's keyboard does not stay open on the next page.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Updates question qNo from its current selection and records the given time on it, and in
     * one-time mode also posts the answer to the server. It returns at once while the list does
     * not exist.
     */
    public void saveAnswer(long milliseconds, int qNo) {
        if (questions == null) {
            return;
        }
        Question question = questions.get(qNo);
        // A selection on state 9 or 99999 becomes 99 in one-time mode, or is graded 5 or 55 in
        // practise. An emptied selection on 99 or 99999 goes back to 9. States 5 and 55 are left
        // alone, so a practise answer is graded only the first time it is saved.
        if (!question.getAnswerString().isEmpty()) {
            if (question.getState() == 9
                    || question.getState() == 99999) {
                if (!practiseMode)
                    question.setState(99);
                else {
                    if (!TextUtils.isEmpty(question.getAnswer()) && !TextUtils.isEmpty(question.getAnswerString()) && !question.getAnswerString().equalsIgnoreCase("N")) {
                        if (question.getAnswer().equalsIgnoreCase(question.getAnswerString())) {
                            question.setState(5);
                            question.setScore(parseMarks(question.getMarks()));
                        } else {
                            question.setState(55);
                            question.setScore(0 - parseMarks(question.getNegative()));
                        }
                    }
                }
            }
        } else {
            if (question.getState() == 99
                    || question.getState() == 99999) {
                question.setState(9);
            }
        }

        // Overwrites any earlier time for this question with the latest measurement.
        question.setTimeTaken(milliseconds);
        String answerString = question.getAnswerString();
        questions.set(qNo, question);

        // An empty answer is sent as "N"; the loaders read "N" back as not answered.
        if (answerString.isEmpty()) answerString = "N";
        if (!practiseMode) {
            CommonParams commonParams = new CommonParams.Builder()
                    .add("quizid", quizId)
                    .add("quizGuid", quizGuid)
                    .add("QuestionId", question.getId())
                    .add("selectedValue", answerString)
                    .add("token", userSession.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("timeTaken", milliseconds)
                    .build();
            // Only one-time mode posts; practise answers stay on the device until submitTest.
            RestClient.getNewApiInterface(15).saveQuestionsAnswerOneTime(commonParams.getMap())
                    .enqueue(new RetryFailureResolver(this, this, "Test_OneTime_SaveQuestionsAnswer", commonParams.toString(), milliseconds, qNo));
        }
    }

    @Override
    public void onBackPressed() {
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        else if (questions != null && questions.size() != 0) {
            submitButton.performClick();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivNext:
                endTime = System.currentTimeMillis();
                long milliseconds = endTime - startTime;
                // The answer on the page being left is saved before moving, so its state and time
                // are stored against the right index.
                saveAnswer(milliseconds, viewPager.getCurrentItem());
                // ViewPager limits the index to its page count, so Next on the last page stays
                // there.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                updateAttemptedCount();
                if (practiseMode)
                    updateCorrectCount();
                break;

            case R.id.ivPrevious:
                endTime = System.currentTimeMillis();
                milliseconds = endTime - startTime;
                saveAnswer(milliseconds, viewPager.getCurrentItem());
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                updateAttemptedCount();
                if (practiseMode)
                    updateCorrectCount();
                break;

            case R.id.ivSubmit:
                analytics.logEvent("TestScr_test_exit", null);
                // Exiting always goes through the submit dialog, in both modes.
                showSubmitDialog(viewPager.getCurrentItem());
                break;


            case R.id.ivOpen:
                analytics.logEvent("TestScr_option_btn", null);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                // Clearing the adapter and setting it again makes the grid rebuild every cell with
                // the current states.
                gridView.setAdapter(null);
                gridView.setAdapter(numberGridAdapter);
                gridView.setExpanded(true);
                break;


            case R.id.ivGoToLearnTab:
                Intent homeIntent = new Intent(this, HomeActivity.class);
                homeIntent.putExtra("tab_index", 0);
                // Reorder-to-front is used only when the permission check reports it granted;
                // otherwise a normal start is used.
                if (ContextCompat.checkSelfPermission(this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(homeIntent);
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("Activity", TestActivity.class.getSimpleName());
                analytics.logEvent("MaxLimit_popup_cancel", bundle);
                break;

            case R.id.ivSettings: {
                PopupMenu popupMenu = new PopupMenu(this, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_test, popupMenu.getMenu());
                final MenuItem autoNextItem = popupMenu.getMenu().findItem(R.id.action_auto_next);
                if (!autoNext)
                    autoNextItem.setTitle("Enable Auto Next");
                else
                    autoNextItem.setTitle("Disable Auto Next");
                // The check mark comes from autoNextChecked, which is flipped and stored
                // separately each time the item is chosen.
                autoNextItem.setChecked(autoNextChecked);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_auto_next:
                                analytics.logEvent("TestScr_option_AutoNext", null);
                                if (!autoNext) {
                                    autoNext = true;
                                    autoNextItem.setTitle("Enable Auto Next");
                                } else {
                                    autoNext = false;
                                    autoNextItem.setTitle("Disable Auto Next");
                                }
                                autoNextChecked = !item.isChecked();
                                item.setChecked(autoNextChecked);
                                // The new setting is pushed to the live adapter so it takes effect
                                // on the current run.
                                questionAdapter.setAutoNext(autoNext);
                                break;

                            case R.id.action_report:
                                showReportDialog();
                                break;

                            case R.id.action_submit:
                                submitButton.performClick();
                                break;

                            case R.id.action_test_options:
                                openButton.performClick();
                                break;

                            default:
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();
                break;
            }

            case R.id.ivShare:
            case R.id.tvShareTest:
                // The two share entry points differ only in the logged source and the link type
                // sent.
                if (view.getId() == R.id.ivShare) {
                    AppUtils.logShareClick(TestActivity.this, "Test Screen Top");
                    LoadingDialog.show(this, "Sharing this test...");
                    CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", quizId)
                            .add("type", 3)
                            .add("userId", userSession.getUserId())
                            .add("catId", appPrefs.getString("catId", "0"))
                            .add("catName", appPrefs.getString("catName", "0"))
                            .add("linkType", 34)
                            .build();
                    RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(this, false, true,
                                    "CreateWebUrl", commonParams.toString()) {
                                @Override
                                public void success(final StatusMessage statusMessage) {
                                    LoadingDialog.dismiss();
                                    // A reply without a URL shows a generic error dialog; a
                                    // network failure only closes the loading dialog.
                                    if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                        String shareBody = "Hey, how much can you score in this test: \"" + quizTitle + "\"? " + statusMessage.getUrl();
                                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                    } else {
                                        CommonDialog.newInstance(TestActivity.this)
                                                .showDialog(null, getString(R.string.something_went_wrong), "OK", false,
                                                new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                    LoadingDialog.dismiss();
                                }
                            });
                } else {

                    AppUtils.logShareClick(TestActivity.this, "Test Screen Share test button");
                    analytics.logEvent("TestScr_optionScr_share_text_click", null);
                    LoadingDialog.show(this, "Sharing this test...");
                    CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", quizId)
                            .add("type", 3)
                            .add("userId", userSession.getUserId())
                            .add("catId", appPrefs.getString("catId", "0"))
                            .add("catName", appPrefs.getString("catName", "0"))
                            .add("linkType", 35)
                            .build();
                    RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(this, false, true,
                                    "CreateWebUrl", commonParams.toString()) {
                                @Override
                                public void success(final StatusMessage statusMessage) {
                                    LoadingDialog.dismiss();
                                    if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                        String shareBody = "Hey, how much can you score in this test: \"" + quizTitle + "\"? " + statusMessage.getUrl();
                                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                    } else {
                                        CommonDialog.newInstance(TestActivity.this)
                                                .showDialog(null, getString(R.string.something_went_wrong), "OK", false,
                                                new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                    LoadingDialog.dismiss();
                                }
                            });
                }
                break;


            case R.id.rlBottomBar:
                // Builds the up-next sheet: an optional previous item, up to three next items, and
                // a view-all link. Closing the sheet in any way finishes this screen.
                View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_up_next, null);
                final ListView listView = (BottomSheetListView) sheetView.findViewById(R.id.bottomListView);
                LinearLayout llPrevious = sheetView.findViewById(R.id.llPrevious);
                // A previous item is offered only when this test is not the first entry of the
                // list.
                if (contentPosition > 0) {
                    llPrevious.setVisibility(View.VISIBLE);
                    TextView tvPreviousTitle = sheetView.findViewById(R.id.tvPreviousTitle);
                    TextView tvContentType = sheetView.findViewById(R.id.tvContentType);
                    TextView tvQuestionCount = sheetView.findViewById(R.id.tvQuestionCount);
                    TextView tvDuration = sheetView.findViewById(R.id.tvDuration);
                    final ContentPageList content = contentPages.get(contentPosition - 1);
                    tvPreviousTitle.setText(content.getTitle());
                    if (!TextUtils.isEmpty(content.getDuration())) {
                        tvDuration.setText(content.getDuration());
                        tvDuration.setVisibility(View.VISIBLE);
                    } else {
                        tvDuration.setVisibility(View.GONE);
                    }
                    // A non-zero conId is a document; a zero conId is a test, shown with its
                    // duration and question count.
                    if (content.getConId() != 0) {
                        tvContentType.setText(R.string.doc);
                    } else {
                        tvContentType.setText(R.string.test);
                        if (!TextUtils.isEmpty(content.getDuration())) {
                            tvDuration.setVisibility(View.VISIBLE);
                            // One fixed duration value is shown as the no-time-limit text; any
                            // other is shown as minutes, so "30" becomes "30 min".
                            if (content.getDuration().equals("518400"))
                                tvDuration.setText(R.string.no_time_limit);
                            else
                                tvDuration.setText(String.format("%s min", content.getDuration()));
                        } else {
                            tvDuration.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(content.getTotalQuestions())) {
                            tvQuestionCount.setText(String.format("%s ques", content.getTotalQuestions()));
                            tvQuestionCount.setVisibility(View.VISIBLE);
                        } else {
                            tvQuestionCount.setVisibility(View.GONE);
                        }
                    }
                    llPrevious.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPreviousContent();
                        }
                    });
                } else {
                    llPrevious.setVisibility(View.GONE);
                }


                // Next items are shown unless this test is the last entry.
                if (contentPosition != contentPages.size() - 1) {
                    ArrayList<ContentPageList> contents = new ArrayList<>();
                    // At most three items follow the current one and stop at the list end; at
                    // position 2 of 10 the sheet lists 3, 4 and 5.
                    for (int i = contentPosition + 1; i < contentPosition + 4 && i < contentPages.size(); i++) {
                        contents.add(contentPages.get(i));
                    }
                    final ArrayList<ContentPageList> nextItems = contents;
                    ContentPageAdapter contentPageAdapter = new ContentPageAdapter(TestActivity.this, nextItems);
                    contentPageAdapter.setListener(new ContentPageAdapter.ContentPageClickListener() {
                    });

                    listView.setAdapter(contentPageAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            ContentPageList content = nextItems.get(position);
                            // A test opens its instructions; any other item opens the content
                            // page.
                            if (content.getConId() == 0) {
                                IntentNavigator.openTestInstructionsWithDocs(TestActivity.this, content.getQuizId(),
                                        "", content.getCourseId(), new Gson().toJson(contentPages),
                                        contentPages.indexOf(content), 3, quizId);
                                finish();
                            } else {
                                overridePendingTransition(0, 0);
                                Intent intent = new Intent(TestActivity.this, ContentPageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putLong("conId", nextItems.get(position).getConId());
                                bundle.putString("contentType", content.getContentType());
                                bundle.putString("docsVideosList", new Gson().toJson(contentPages));
                                // The position passed is the item's index in the full list, not in
                                // the short next list.
                                bundle.putInt("position", contentPages.indexOf(content));
                                bundle.putString("click_src", "Test Screen Bottom List");
                                bundle.putString("click_src_name", "Test Screen");
                                bundle.putInt("sourceType", 3);
                                bundle.putString("sourceId", quizId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                                AppUtils.logContentClick(TestActivity.this, TestActivity.class.getSimpleName(), content.getContentType());
                            }
                        }
                    });
                }

                TextView tvViewAll = sheetView.findViewById(R.id.tvViewAll);
                tvViewAll.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.ttf"));
                tvViewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

                bottomSheet = new BottomSheetDialog(this);
                bottomSheet.setCanceledOnTouchOutside(true);
                bottomSheet.setContentView(sheetView);
                // Dismissing the sheet finishes the whole screen, not just the sheet.
                bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        TestActivity.this.finish();
                    }
                });
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        bottomSheet.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tvRetry:
                // Reloads only while the view shows the retry text. The loader is chosen in this
                // order: guid, topic, question count, incorrect test.
                if (retryText.getText().toString().equalsIgnoreCase(getString(R.string.retry))) {
                    if (!TextUtils.isEmpty(quizGuid))
                        loadTest();
                    else if (!TextUtils.isEmpty(topicId))
                        loadTopicTest();
                    else if (questionCount != -1)
                        loadDynamicTest();
                    else if (incorrectTest)
                        loadIncorrectTest();
                }
                break;

            // Starts the run again with the same loader choice as onCreate. resetRequested keeps
            // the hint and animation from replaying, and the panel is hidden first.
            case R.id.tvResetTest:
                resetRequested = true;
                viewPager.setCurrentItem(0);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                if (!TextUtils.isEmpty(quizGuid))
                    loadTest();
                else if (!TextUtils.isEmpty(topicId))
                    loadTopicTest();
                else if (questionCount != -1 && !TextUtils.isEmpty(courseId))
                    loadDynamicTest();
                else if (incorrectTest)
                    loadIncorrectTest();
                break;


        }
    }

    /**
     * Set in onCreate from the night-mode bits of the configuration; it changes only the state-9
     * chip style.
     */
    private boolean darkMode = false;

    @SuppressLint("ApplySharedPref")
    // Empty marks, e.g. a question without negative marks, score 0.
    private double parseMarks(String marks) {
        // Non-numeric text reaches Double.parseDouble, which throws NumberFormatException to the
        // caller.
        return TextUtils.isEmpty(marks) ? 0.0 : Double.parseDouble(marks);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        appEventsLogger = AppEventsLogger.newLogger(this);

        userLevelPrefs = getSharedPreferences("user_level", MODE_PRIVATE);
        // Running number of loaded tests, raised and stored by each successful loadTest.
        testCount = userLevelPrefs.getInt("test", 0);


        appPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        testAttemptPrefs = getSharedPreferences("test_attempt_pref", Context.MODE_PRIVATE);
        practisePrefs = getSharedPreferences("pref_practise_test", Context.MODE_PRIVATE);
        blackTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        userSession = new UserSessionManager(this);
        // Read once at start; a free user is limited to five guid tests per day after the first
        // five.
        premiumUser = userSession.hasActiveSubscription();
        analytics = FirebaseAnalytics.getInstance(this);
        questions = new ArrayList<>();

        catId = appPrefs.getString("catId", "0");
        catName = appPrefs.getString("catName", "0");

        animationCount = appPrefs.getInt("test_animation_count", 0);
        // Both handlers are created here, before any loader runs, because the loaders post on
        // loaderHandler at once.
        hideSwipeHandler = new Handler();
        loaderHandler = new Handler();

        // These runnables are assigned before the load calls below, which post
        // downloadingRunnable.
        downloadingRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(TestActivity.this, "Downloading Questions...");
                loaderHandler.postDelayed(settingUpRunnable, 4000);
            }
        };
        // Shows the second loading message; downloadingRunnable posts it four seconds after its
        // own message appears.
        settingUpRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.show(TestActivity.this, "Setting up Interface...");

            }
        };

        // Without extras every field keeps its Java default, which leads to the error placeholder
        // at the end.
        if (getIntent().getExtras() != null) {
            quizId = getIntent().getExtras().getString("quizId", "");
            quizGuid = getIntent().getExtras().getString("quizGuid", "");
            courseId = getIntent().getExtras().getString("courseId", "");
            // -1 marks "not launched from a content list" and "no generated count" for the checks
            // elsewhere.
            contentPosition = getIntent().getExtras().getInt("position", -1);
            questionCount = getIntent().getExtras().getInt("count", -1);
            questionLevel = getIntent().getExtras().getInt("quesLevel", 0);
            quizTitle = getIntent().getExtras().getString("name", "");
            subCourseId = getIntent().getExtras().getString("subCourseId", "");

            sourceType = getIntent().getExtras().getInt("sourceType", 0);
            sourceId = getIntent().getExtras().getString("sourceId", "");
            Gson gson = new Gson();
            // A missing list is parsed from an empty JSON array, so contentPages is an empty list,
            // not null, whenever extras exist.
            contentPages = gson.fromJson(getIntent().getExtras().getString("docsVideosList", gson.toJson(new ArrayList<ContentPageList>())),
                    new TypeToken<ArrayList<ContentPageList>>() {
                    }.getType());
            secondAttempt = getIntent().getExtras().getBoolean("secondAttempt", false);

            topicId = getIntent().getExtras().getString("topicId", "");
            bundleId = getIntent().getExtras().getInt("bundleId", 0);
            incorrectTest = getIntent().getExtras().getBoolean("isIncorrect", false);
        }

        retryText = findViewById(R.id.tvRetry);
        tryAgainText = findViewById(R.id.tvTryAgain);
        sectionTabs = findViewById(R.id.tabs);
        openButton = findViewById(R.id.ivOpen);
        submitButton = findViewById(R.id.ivSubmit);
        ImageView shareIcon = findViewById(R.id.ivShare);
        ImageView ivGoToLearnTab = findViewById(R.id.ivGoToLearnTab);
        ImageView ivSettings = findViewById(R.id.ivSettings);
        nextButton = findViewById(R.id.ivNext);
        llTimeLeft = findViewById(R.id.llTimeLeft);
        llTimeTaken = findViewById(R.id.llTimeTaken);
        llCorrect = findViewById(R.id.llCorrect);
        llCorrectInCorrect = findViewById(R.id.llCorrectInCorrect);
        llNoInternet = findViewById(R.id.llNoInternet);
        llLimit = findViewById(R.id.llLimit);
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        mainLayout = findViewById(R.id.rlMainLayout);
        llAttempted = findViewById(R.id.llAttempted);
        RelativeLayout bottomBar = findViewById(R.id.rlBottomBar);
        timerText = findViewById(R.id.tvTimer);
        correctCountText = findViewById(R.id.tvCorrectCount);
        limitText = findViewById(R.id.tvLimit);
        limitMessageText = findViewById(R.id.tvLimitMessage);
        placeholderText = findViewById(R.id.tvPlaceholder);
        attemptedCountText = findViewById(R.id.tvAttemptedCount);
        swipeText = findViewById(R.id.tvSwipe);
        TextView shareTestText = findViewById(R.id.tvShareTest);
        titleText = findViewById(R.id.tvTitle);
        resetTestText = findViewById(R.id.tvResetTest);
        otherOptionsText = findViewById(R.id.tvOtherOptions);
        cvLearnMore = findViewById(R.id.cvLearnMore);
        viewPager = findViewById(R.id.viewPager);
        numbersRecyclerView = findViewById(R.id.rvNumbers);
        gridView = findViewById(R.id.gridView);
        slidingLayout = findViewById(R.id.sliding_layout);

        timeTakenChronometer = findViewById(R.id.cTimeTaken);

        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                darkMode = true;
                break;

            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                darkMode = false;
                break;
        }

        // Horizontal strip of question numbers along the top.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        numbersRecyclerView.setLayoutManager(manager);

        // Both number adapters receive the same list object the loaders refill.
        numberRecyclerAdapter = new QuestionNumberRecyclerAdapter(questions);
        numbersRecyclerView.setAdapter(numberRecyclerAdapter);

        numberGridAdapter = new QuestionNumberAdapter(questions);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Page index from the previous selection, used to notice when the page moves into
            // another section.
            int lastQues;

            @Override
            public void onPageScrollStateChanged(int onPageScrollStateChanged) {
                switch (onPageScrollStateChanged) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        break;

                    // A drag saves the page being left, refreshes the counts, hides the hint and
                    // animation, and removes any pending hint post.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        endTime = System.currentTimeMillis();
                        long milliseconds = endTime - startTime;
                        analytics.logEvent("TestScr_swipe_question", null);
                        saveAnswer(milliseconds, viewPager.getCurrentItem());
                        updateAttemptedCount();
                        if (practiseMode)
                            updateCorrectCount();
                        if (swipeText.getVisibility() == View.VISIBLE) {
                            swipeText.startAnimation(AnimationUtils.loadAnimation(TestActivity.this, R.anim.anim_slide_out_right));
                            swipeText.setVisibility(View.GONE);
                        }
                        if (binding.animationView.isAnimating()) {
                            binding.animationView.cancelAnimation();
                            binding.animationView.setVisibility(View.GONE);
                        }
                        hideSwipeHandler.removeCallbacks(hideSwipeRunnable);
                        break;

                    // The new question's time starts when the swipe settles.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        startTime = System.currentTimeMillis();
                        break;
                }
            }

            @Override
            public void onPageSelected(int i) {
                // The tab changes only when the new page is in a different section. The listener
                // is detached during the select, so selecting does not save an answer or jump to
                // the section's first question.
                if (sectionNames != null && sectionTabs != null && !questions.get(lastQues).getSection().equalsIgnoreCase(questions.get(i).getSection())) {
                    String section = questions.get(i).getSection();
                    int tabIndex = sectionNames.indexOf(section);
                    TabLayout.Tab tab = sectionTabs.getTabAt(tabIndex);
                    sectionTabs.removeOnTabSelectedListener(sectionTabListener);
                    if (tab != null)
                        tab.select();
                    sectionTabs.addOnTabSelectedListener(sectionTabListener);
                }

                lastQues = i;
                QuizPagerAdapter.cancelToast();
                currentQuestionIndex = i;
                // A question still in state 99999 becomes 9 once its page is shown.
                if (questions.get(i).getState() == 99999)
                    questions.get(i).setState(9);

                numberRecyclerAdapter.notifyDataSetChanged();

                // A new layout manager is set on every page change before the scroll.
                LinearLayoutManager manager = new LinearLayoutManager(TestActivity.this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                numbersRecyclerView.setLayoutManager(manager);

                // Keeps two earlier numbers in view: page 7 scrolls to 5, and pages 0 and 1 scroll
                // to 0.
                if (i >= 2)
                    numbersRecyclerView.scrollToPosition(i - 2);
                else
                    numbersRecyclerView.scrollToPosition(0);

                hideKeyboard();
            }
        });
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        submitButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        retryText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        shareTestText.setOnClickListener(this);
        resetTestText.setOnClickListener(this);
        ivGoToLearnTab.setOnClickListener(this);
        ivSettings.setOnClickListener(this);

        // The question panel anchors at 90 percent of its slide range.
        slidingLayout.setAnchorPoint(0.9f);
        // Tapping the faded area hides the panel fully.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        // The swipe hint appears with the tutorial animation and leaves when it ends.
        binding.animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (swipeText.getVisibility() == View.GONE) {
                    swipeText.setVisibility(View.VISIBLE);
                    swipeText.startAnimation(AnimationUtils.loadAnimation(TestActivity.this, R.anim.anim_slide_in_left));
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                swipeText.startAnimation(AnimationUtils.loadAnimation(TestActivity.this, R.anim.anim_slide_out_right));
                swipeText.setVisibility(View.GONE);
                binding.animationView.setVisibility(View.GONE);
                // Stores the count read at start plus one, so each screen visit adds at most one
                // even if a reset plays the animation again.
                appPrefs.edit().putInt("test_animation_count", animationCount + 1).apply();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The quiz guid comes first; topic, generated and incorrect tests are tried in that order
        // only when it is empty.
        if (!TextUtils.isEmpty(quizGuid)) {
            // The limit check applies only from the fifth test, only to free users, and not to
            // repeat attempts.
            if (testCount >= 5 && !premiumUser && !secondAttempt) {
                testAttemptedCount = testAttemptPrefs.getInt("test_attempted", 0);
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                Calendar currDate = Calendar.getInstance();
                currDate.setTimeInMillis(System.currentTimeMillis());
                String today = formatter.format(currDate.getTime());
                // With no stored date, today is used, so the difference is 0 on the first check.
                String storedDate = testAttemptPrefs.getString("test_attempt_date", today);
                try {
                    Date oldDate = formatter.parse(storedDate);
                    Date newDate = formatter.parse(today);
                    long diff = newDate.getTime() - oldDate.getTime();
                    // A stored date at least one day earlier resets the in-memory count and stores
                    // today; the stored counter itself changes only when the next load raises it.
                    if (diff >= 86400000) {
                        testAttemptedCount = 0;
                        testAttemptPrefs.edit().putString("test_attempt_date", today).apply();
                        loadTest();
                    } else {
                        // Writes synchronously when the stored date is today.
                        if (diff == 0)
                            testAttemptPrefs.edit().putString("test_attempt_date", today).commit();
                        // Fewer than five attempts today loads the quiz; five or more shows the
                        // limit card instead.
                        if (testAttemptedCount < 5)
                            loadTest();
                        else {
                            // Only the main layout is hidden here; the placeholder keeps its
                            // default visibility.
                            mainLayout.setVisibility(View.GONE);
                            llLimit.setVisibility(View.VISIBLE);
                            Bundle bundle = new Bundle();
                            bundle.putString("Activity", TestActivity.class.getSimpleName());
                            analytics.logEvent("MaxLimit_popup_view", bundle);
                            limitMessageText.setText(R.string.test_limit_message);
                            limitText.setText(R.string.maximum_test_limit_reached);
                            cvLearnMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.logInfinityScreenView(TestActivity.this, "Test Screen limit popup");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("catId", "0");
                                    bundle.putString("catName", "0");
                                    bundle.putString("courseId", "0");
                                    bundle.putString("source", "Test limit popup");
                                    bundle.putString("ad_text", "Maximum test attempt limit reached");
                                    bundle.putInt("bundleId", bundleId);
                                    bundle.putBoolean("isInfinity", infinityPlan);
                                    Intent intent = new Intent(TestActivity.this, SubscriptionPaymentActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                    bundle = new Bundle();
                                    bundle.putString("Activity", TestActivity.class.getSimpleName());
                                    analytics.logEvent("MaxLimit_popup_learn_more", bundle);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // A date that cannot be parsed is logged and the quiz loads anyway.
                    e.printStackTrace();
                    loadTest();
                }
            } else
                loadTest();
            // Share and other options are shown for guid quizzes even when the limit card is up.
            shareTestText.setVisibility(View.VISIBLE);
            otherOptionsText.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(topicId))
            loadTopicTest();
        else if (questionCount != -1 && !TextUtils.isEmpty(courseId)) {
            loadDynamicTest();
        } else if (incorrectTest) {
            loadIncorrectTest();
        } else {
            // None of the loaders fits the extras, so only the generic error text is shown, with
            // no retry.
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(R.string.something_went_wrong);
            placeholderText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        cancelTimer();
        loaderHandler.removeCallbacksAndMessages(null);
        hideSwipeHandler.removeCallbacksAndMessages(null);
        if (submitDialog != null)
            submitDialog.dismiss();
        CommonDialog.newInstance(TestActivity.this).dismiss();
        TwoButtonDialog.create(TestActivity.this).dismiss();
        LoadingDialog.dismiss();
        if (bottomSheet != null)
            bottomSheet.dismiss();

        // Progress is kept while fewer than 80 percent are answered: with 10 questions the bar is
        // 8, so 5 answered is saved and 8 answered clears the store.
        int unansweredCount = (int) (questions.size() * 0.8);
        // Only practise runs of a guid quiz are stored; any other run clears the file.
        if (practiseMode && !TextUtils.isEmpty(quizGuid) && countAnswered() < unansweredCount) {
            practisePrefs.edit().putString("practise_quiz_guid", quizGuid).apply();
            practisePrefs.edit().putInt("practise_question_no", viewPager.getCurrentItem()).apply();
            practisePrefs.edit().putString("practise_question_list", new Gson().toJson(questions)).apply();
        } else
            practisePrefs.edit().clear().apply();

        // Undoes the fullscreen flag that a successful load added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // pausedAt is 0 before the first stop, so the first start adds nothing.
        if (pausedAt != 0) {
            long pausedTime = System.currentTimeMillis() - pausedAt;
            pausedDuration = pausedDuration + pausedTime;
        }
        timeTakenChronometer.start();
        // The base is the offset stored in onStop plus the current elapsedRealtime. Stopping at 60
        // s elapsed gives offset -60000; restarting when elapsedRealtime is 100000 sets base
        // 40000, so 60 s is shown again.
        timeTakenChronometer.setBase(chronometerBase + SystemClock.elapsedRealtime());
    }

    /**
     * Seconds of the last practise attempt, set only by endTest, and read by onStop for the
     * streak; it stays 0 otherwise.
     */
    long elapsedSeconds;

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onStop() {
        super.onStop();
        pausedAt = System.currentTimeMillis();
        // Stored as an offset because elapsedRealtime keeps running while the screen is stopped.
        chronometerBase = timeTakenChronometer.getBase() - SystemClock.elapsedRealtime();
        timeTakenChronometer.stop();
        // Streak data lives in a separate preferences file; this local name hides the appPrefs
        // field for the rest of onStop.
        SharedPreferences appPrefs = getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        long lastStreakTestTime = appPrefs.getLong("streak_test_time", 0);
        // More than one day, 86400 seconds, is left out of the streak.
        if (elapsedSeconds > 86400)
            return;

        Date today = new Date(System.currentTimeMillis());
        String todayString = AppConstants.underscoreDateFormat.format(today);
        SharedPreferences.Editor editor = appPrefs.edit();
        // With no stored date, today is used, so the same-day branch runs.
        String streakDate = appPrefs.getString("streak_date", todayString);
        long streakDuration = appPrefs.getLong("streak_duration", 0);
        try {
            Date fDate = AppConstants.underscoreDateFormat.parse(streakDate);
            Calendar oldCal = Calendar.getInstance();
            oldCal.setTimeInMillis(fDate.getTime());
            Calendar newCal = Calendar.getInstance();
            newCal.setTimeInMillis(today.getTime());
            // Same calendar day: add to the stored total; any other day: start a new total.
            if (newCal.get(Calendar.DAY_OF_MONTH) == oldCal.get(Calendar.DAY_OF_MONTH)
                    && newCal.get(Calendar.MONTH) == oldCal.get(Calendar.MONTH)
                    && newCal.get(Calendar.YEAR) == oldCal.get(Calendar.YEAR)
            ) {
                editor.putString("streak_date", streakDate);
                editor.putLong("streak_duration", elapsedSeconds + streakDuration);
                editor.putLong("streak_test_time", lastStreakTestTime + elapsedSeconds);
                editor.commit();
                AppUtils.updateStreak(TestActivity.this, streakDate, elapsedSeconds + streakDuration);
                // Below ten minutes, a reminder is scheduled for the minutes still missing: a
                // total of 150 s gives (600 - 150) / 60 = 7.
                if (elapsedSeconds + streakDuration < 600) {
                    long toast = (((600 - (elapsedSeconds + streakDuration)) / 60));
                    AppUtils.scheduleStreakReminder(TestActivity.this, (int) toast);
                } else {
                    // Each full ten minutes raises the quotient; 25 minutes gives 2, and the toast
                    // shows only when the quotient differs from the stored one.
                    long mins = TimeUnit.SECONDS.toMinutes(elapsedSeconds + streakDuration);
                    long quotient = mins / 10;
                    if (quotient != appPrefs.getLong("streak_quotient", 0)) {
                        // A run of ten minutes or more shows its own count; otherwise the toast
                        // uses the day's total.
                        if (elapsedSeconds >= 600)
                            AppUtils.showStreakToast(TestActivity.this, TimeUnit.SECONDS.toMinutes(elapsedSeconds) / 10);
                        else
                            AppUtils.showStreakToast(TestActivity.this, quotient);
                        appPrefs.edit().putLong("streak_quotient", quotient).apply();
                    }
                    AppUtils.cancelDemoReminder(TestActivity.this);
                }
                AppUtils.syncStreakQuietly(TestActivity.this, today);
            } else {
                // The old day is synced under its own date before the totals and flags restart for
                // today.
                AppUtils.syncStreakQuietly(TestActivity.this, fDate);
                editor.putString("streak_date", todayString);
                editor.putLong("streak_duration", elapsedSeconds);
                editor.putBoolean("streak_complete_api_call", false);
                editor.putBoolean("streak_complete_first_open_call", false);
                editor.putLong("streak_test_time", elapsedSeconds);
                editor.commit();
                AppUtils.updateStreak(TestActivity.this, todayString, elapsedSeconds);
                // The same reminder rule on a new day, using only this run: 420 s gives (600 -
                // 420) / 60 = 3.
                if (elapsedSeconds < 600) {
                    long toast = (((600 - elapsedSeconds) / 60));
                    AppUtils.scheduleStreakReminder(TestActivity.this, (int) toast);
                } else {
                    long quotient = TimeUnit.SECONDS.toMinutes(elapsedSeconds) / 10;
                    AppUtils.showStreakToast(TestActivity.this, quotient);
                    appPrefs.edit().putLong("streak_quotient", quotient).apply();
                    AppUtils.cancelDemoReminder(TestActivity.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the streak update threw, but not when the more-than-one-day check
        // returned early.
        AppUtils.cancelInitialCourseNotification(TestActivity.this);
    }

    /**
     * Grid of question numbers shown in the sliding panel; it reads the activity's shared list and
     * draws each cell from the question's state.
     */
    private class QuestionNumberAdapter extends BaseAdapter {

        ArrayList<Question> questions;

        QuestionNumberAdapter(ArrayList<Question> questions) {
            this.questions = questions;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return questions == null ? 0 : questions.size();
        }

        @Override
        public Object getItem(int i) {
            return questions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Rows are inflated only when no view is given for reuse.
                view = LayoutInflater.from(TestActivity.this).inflate(R.layout.item_view_qnumber, viewGroup, false);
            }
            final TextView numberTextView = (TextView) view.findViewById(R.id.tvNumber);
            final ConstraintLayout clNumber = (ConstraintLayout) view.findViewById(R.id.clNumber);

            Question question = questions.get(i);
            numberTextView.setText(String.valueOf(i + 1));
            numberTextView.setTypeface(boldTypeface);
            // The current question's highlight comes before any state colour.
            if (currentQuestionIndex == i) {
                numberTextView.setBackgroundResource(R.drawable.button_rounded_corner_blue_border_1dp);
                numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.colorPrimary));
                numberTextView.setTypeface(blackTypeface);
            } else if (question.getState() == 99) {
                numberTextView.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
                numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.white));
            } else if (question.getState() == 9) {
                // Only state 9 has a separate dark-mode style.
                if (!darkMode) {
                    numberTextView.setBackgroundColor(Color.parseColor("#F3F3F3"));
                    numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.gray_lighterr));
                } else {
                    numberTextView.setBackgroundResource(R.drawable.button_rounded_corner_gray_dark);
                    numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.white));
                }
            } else if (question.getState() == 5) {
                numberTextView.setBackgroundResource(R.drawable.green_border);
                numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.green));
            } else if (question.getState() == 55) {
                numberTextView.setBackgroundResource(R.drawable.button_rounded_corner_red);
                numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.incorrect_red));
            } else {
                numberTextView.setBackgroundResource(R.drawable.border_light_grey);
                numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.almost_black));
            }
            // A cell tap saves the page on screen, moves to the tapped number and collapses an
            // open panel.
            clNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    endTime = System.currentTimeMillis();
                    long milliseconds = endTime - startTime;
                    saveAnswer(milliseconds, viewPager.getCurrentItem());
                    updateAttemptedCount();
                    if (practiseMode)
                        updateCorrectCount();
                    // The target index comes from the cell's own text, which is the position plus
                    // one.
                    viewPager.setCurrentItem(Integer.parseInt(numberTextView.getText().toString()) - 1);
                    if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)
                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            });

            return view;
        }

    }

    /**
     * Horizontal number strip over the same shared list. It follows the grid's colours, with extra
     * marked icons for states 99 and 9.
     */
    private class QuestionNumberRecyclerAdapter extends RecyclerView.Adapter<QuestionNumberRecyclerAdapter.NumberViewHolder> {
        private final ArrayList<Question> questions;

        QuestionNumberRecyclerAdapter(ArrayList<Question> questions) {
            this.questions = questions;
        }

        @Override
        public void onBindViewHolder(NumberViewHolder holder, int position) {
            Question question = questions.get(position);
            holder.numberTextView.setText(String.valueOf(position + 1));
            holder.numberTextView.setTypeface(boldTypeface);
            if (currentQuestionIndex == position) {
                holder.numberTextView.setBackgroundResource(R.drawable.button_rounded_corner_blue_border_1dp);
                holder.numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.colorPrimary));
                holder.numberTextView.setTypeface(blackTypeface);
            } else if (question.getState() == 99) {
                // A marked answered question gets the blue marked icon in place of the plain blue
                // style.
                if (!TextUtils.isEmpty(question.getMarked()) && question.getMarked().equalsIgnoreCase("1"))
                    holder.numberTextView.setBackgroundResource(R.drawable.ic_blue_marked);
                else
                    holder.numberTextView.setBackgroundResource(R.drawable.button_rounded_corner_blue_5dp);
                holder.numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.white));
            } else if (question.getState() == 9) {
                // A marked unanswered question gets the grey marked icon ahead of the light or
                // dark style.
                if (!TextUtils.isEmpty(question.getMarked()) && question.getMarked().equalsIgnoreCase("1")) {
                    holder.numberTextView.setBackgroundResource(R.drawable.ic_grey_marked);
                    holder.numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.gray_lighterr));
                } else if (!darkMode) {
                    holder.numberTextView.setBackgroundColor(Color.parseColor("#F3F3F3"));
                    holder.numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.gray_lighterr));
                } else {
                    holder.numberTextView.setBackgroundResource(R.drawable.button_rounded_corner_gray_dark);
                    holder.numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.white));
                }
            } else if (question.getState() == 5) {
                holder.numberTextView.setBackgroundResource(R.drawable.green_border);
                holder.numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.green));
            } else if (question.getState() == 55) {
                holder.numberTextView.setBackgroundResource(R.drawable.button_rounded_corner_red);
                holder.numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.incorrect_red));
            } else {
                holder.numberTextView.setBackgroundResource(R.drawable.border_light_grey);
                holder.numberTextView.setTextColor(ContextCompat.getColor(TestActivity.this, R.color.almost_black));
            }

        }

        @Override
        public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_qnumber, parent, false);
            return new NumberViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return questions == null ? 0 : questions.size();
        }

        class NumberViewHolder extends RecyclerView.ViewHolder {
            final TextView numberTextView;
            ConstraintLayout clNumber;

            /**
             * The click handler is attached once per holder and reads the number text when
             * clicked, so a recycled holder goes to its current question.
             */
            NumberViewHolder(View itemView) {
                super(itemView);
                numberTextView = itemView.findViewById(R.id.tvNumber);
                clNumber = itemView.findViewById(R.id.clNumber);
                clNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        endTime = System.currentTimeMillis();
                        long milliseconds = endTime - startTime;
                        // Position plus one is the text, so subtracting one gives the index; the
                        // answer on screen is saved before moving.
                        int i = Integer.parseInt(numberTextView.getText().toString()) - 1;
                        saveAnswer(milliseconds, viewPager.getCurrentItem());
                        updateAttemptedCount();
                        if (practiseMode)
                            updateCorrectCount();
                        viewPager.setCurrentItem(i);
                    }
                });
            }
        }
    }

}
