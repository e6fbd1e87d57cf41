/*
 * Shows the signed-in user's questions marked for review, either across all tests or narrowed to
 * one test. onCreate wires the views and starts loadAllMarkedQuestions. Tapping the test name card
 * fetches the test list once through loadTestList, then opens showTestFilterDialog, where a choice
 * either calls loadMarkedQuestionsForQuiz or reloads everything. The questions list is the one
 * data source behind the question adapter, and tests and testTitles are kept in step, with titles
 * shifted by one for the leading "All Tests" entry. Every network callback stops the spinner and
 * the swipe-refresh indicator before touching the list.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.QuestionReviewAdapter;
import com.valmerix.adapter.RadioOptionAdapter2;
import com.valmerix.datamodels.AttemptQuiz;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class MarkedForReviewActivity extends BaseActivity {

  private LinearLayout noInternetLayout;
  private ProgressWheel progressWheel;
  private RelativeLayout placeholderLayout;
  private TextView placeholderText;
  private UserSessionManager userSession;
  /**
   * The same list instance backs questionAdapter, so it is changed in place and followed by
   * notifyDataSetChanged rather than replaced.
   */
  private ArrayList<Question> questions;
  private QuestionReviewAdapter questionAdapter;
  /**
   * Index 0 holds the "All Tests" label and index i > 0 matches tests.get(i - 1);
   * testFilterAdapter reads this same list.
   */
  private ArrayList<String> testTitles;
  private ArrayList<Test> tests;
  private RadioOptionAdapter2 testFilterAdapter;
  /**
   * Position within testTitles: -1 until a test list has loaded, and 0 means all tests.
   */
  private int selectedTestIndex = -1;
  private TextView testNameText;
  private CardView testNameCard;
  private SwipeRefreshLayout swipeRefreshLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.setStatusBarTheme(this);
    setContentView(R.layout.activity_marked_for_review);

    tests = new ArrayList<>();
    testTitles = new ArrayList<>();
    // Built over the still-empty testTitles; loadTestList later refills that same list, so the
    // dialog picks up the titles through this adapter.
    testFilterAdapter = new RadioOptionAdapter2(this, testTitles, true);

    ImageView ivBackButton = findViewById(R.id.ivBackButton);
    ivBackButton.setVisibility(View.VISIBLE);
    ivBackButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    final TextView tvTitle = findViewById(R.id.tvTitle);
    tvTitle.setText(R.string.marked_for_review_questions);

    userSession = new UserSessionManager(this);
    questions = new ArrayList<>();
    RecyclerView rvQuestionList = findViewById(R.id.rvCustomList);
    rvQuestionList.setNestedScrollingEnabled(false);
    questionAdapter = new QuestionReviewAdapter(this, questions);
    rvQuestionList.setLayoutManager(new LinearLayoutManager(this));
    rvQuestionList.setAdapter(questionAdapter);

    noInternetLayout = findViewById(R.id.llNoInternet);
    progressWheel = findViewById(R.id.progress_wheel);
    placeholderLayout = findViewById(R.id.rlPlaceholder);
    placeholderText = findViewById(R.id.tvPlaceholder);
    testNameText = findViewById(R.id.tvTestName);

    swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
    // Pull-to-refresh resets the filter to position 0 and the label to all tests before reloading,
    // so the card label matches the unfiltered list it will show.
    swipeRefreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            testFilterAdapter.setSelectedPosition(0);
            testNameText.setText(R.string.all_tests);
            loadAllMarkedQuestions();
          }
        });
    swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
    testNameCard = findViewById(R.id.cvTestName);
    testNameCard.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The list is fetched only while tests is empty, so after a successful load later taps
            // open the dialog at once; an empty or failed load leaves tests empty, and the next
            // tap tries again.
            if (tests.size() == 0) {
              loadTestList();
            } else {
              showTestFilterDialog();
            }
          }
        });
    TextView tvTryAgain = findViewById(R.id.tvTryAgain);
    tvTryAgain.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            testFilterAdapter.setSelectedPosition(0);
            testNameText.setText(R.string.all_tests);
            loadAllMarkedQuestions();
          }
        });
    loadAllMarkedQuestions();
  }

  /**
   * Shows the placeholder with a fresh quote and a spinning wheel while the request runs, and
   * hides the no-internet view. On success with questions it replaces the list contents and shows
   * the test name card; on a null or empty result it keeps the placeholder and swaps the quote for
   * the instruction text.
   */
  private void loadAllMarkedQuestions() {
    placeholderLayout.setVisibility(View.VISIBLE);
    String message = AppUtils.getNextQuote(this);
    placeholderText.setText(message);
    progressWheel.spin();
    progressWheel.setVisibility(View.VISIBLE);
    noInternetLayout.setVisibility(View.GONE);

    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", userSession.getToken())
            .add("apiKey", "API_KEY_PLACEHOLDER")
            .build();
    RestClient.getNewApiInterface()
        .getAllMarkedForReviewQuestions(commonParams.getMap())
        .enqueue(
            new ResponseResolver<AttemptQuiz>(
                this, "Test_MarkedForReview", commonParams.toString()) {
              @Override
              public void success(AttemptQuiz attemptQuiz) {
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // On a null or empty result the questions list is not touched, so whatever it held
                // before stays behind the placeholder.
                if (attemptQuiz == null || attemptQuiz.getQues().size() == 0) {
                  placeholderLayout.setVisibility(View.VISIBLE);
                  placeholderText.setText(R.string.marked_for_review_instruction);
                } else {
                  testNameCard.setVisibility(View.VISIBLE);
                  placeholderLayout.setVisibility(View.GONE);
                  // Clearing before addAll makes a refresh replace the list instead of appending
                  // duplicates.
                  questions.clear();
                  questions.addAll(attemptQuiz.getQues());
                  questionAdapter.notifyDataSetChanged();
                }
              }

              @Override
              public void failure(APIError error) {
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // No connection shows the no-internet view with its retry button; any other error
                // puts its message into the still-visible placeholder text.
                if (error.isNoInternet()) {
                  noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                  placeholderText.setText(error.getMessage());
                  noInternetLayout.setVisibility(View.GONE);
                }
              }
            });
  }

  /**
   * Sends quizId along with the token and appends the returned questions without clearing;
   * showTestFilterDialog clears the list before calling, so the result holds only that test's
   * questions. On success the placeholder is hidden whether or not any questions came back.
   */
  private void loadMarkedQuestionsForQuiz(String testId) {
    placeholderLayout.setVisibility(View.VISIBLE);
    progressWheel.spin();
    progressWheel.setVisibility(View.VISIBLE);
    String message = AppUtils.getNextQuote(this);
    placeholderText.setText(message);

    CommonParams commonParams =
        new CommonParams.Builder()
            .add("quizId", testId)
            .add("token", userSession.getToken())
            .add("apiKey", "API_KEY_PLACEHOLDER")
            .build();
    RestClient.getNewApiInterface()
        .getMarkedForReviewQuestionPerQuiz(commonParams.getMap())
        .enqueue(
            new ResponseResolver<AttemptQuiz>(
                this, "Test_MarkedForReview_Quiz", commonParams.toString()) {
              @Override
              public void success(final AttemptQuiz attemptQuiz) {
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.GONE);
                if (attemptQuiz == null || attemptQuiz.getQues().size() == 0) {
                } else {
                  questions.addAll(attemptQuiz.getQues());
                  questionAdapter.notifyDataSetChanged();
                }
              }

              @Override
              public void failure(APIError error) {
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // The placeholder stays visible from the start of this method, so the error
                // message replaces the quote in view.
                placeholderText.setText(error.getMessage());
              }
            });
  }

  /**
   * Asks for the tests that have marked questions. A non-empty result copies them into tests,
   * rebuilds testTitles with "All Tests" first and each title after it in the same order, resets
   * the selection to position 0 and opens the filter dialog. An empty result or a failure clears
   * tests, so the next card tap fetches again.
   */
  private void loadTestList() {
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", userSession.getToken())
            .add("apiKey", "API_KEY_PLACEHOLDER")
            .build();
    RestClient.getNewApiInterface()
        .getMarkedForReviewTestList(commonParams.getMap())
        .enqueue(
            new ResponseResolver<ArrayList<Test>>(
                this,
                true,
                true,
                "Test_MarkedForReview_TestList",
                commonParams.toString()) {
              @Override
              public void success(final ArrayList<Test> tests) {
                if (tests.size() == 0) {
                  MarkedForReviewActivity.this.tests.clear();
                } else {
                  MarkedForReviewActivity.this.tests.clear();
                  MarkedForReviewActivity.this.tests.addAll(tests);
                  // For tests [A, B] this yields testTitles ["All Tests", "A", "B"], and choosing
                  // position 2 later maps to tests.get(1), which is B.
                  testTitles.clear();
                  testTitles.add(0, "All Tests");
                  for (int i = 0; i < tests.size(); i++) {
                    Test test = tests.get(i);
                    testTitles.add(test.getTitle());
                  }
                  selectedTestIndex = 0;
                  testFilterAdapter.setSelectedPosition(selectedTestIndex);
                  showTestFilterDialog();
                }
              }

              @Override
              public void failure(APIError error) {
                MarkedForReviewActivity.this.tests.clear();
              }
            });
  }

  /**
   * Shows testTitles as a single-choice list; a tap updates the card label, selectedTestIndex and
   * the adapter's marked position, then loads the matching questions.
   */
  private void showTestFilterDialog() {
    new AlertDialog.Builder(this)
        .setTitle("Filter by Test")
        .setAdapter(
            testFilterAdapter,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Position 0 is "All Tests", so test entries are shifted by one.
                if (which > 0 && which < testTitles.size()) {
                  testNameText.setText(testTitles.get(which));
                  selectedTestIndex = which;
                  testFilterAdapter.setSelectedPosition(selectedTestIndex);
                  // For which = 1, testId comes from tests.get(0), the first real test.
                  final String testId = tests.get(which - 1).getId();
                  runOnUiThread(
                      new Runnable() {
                        @Override
                        public void run() {
                          // Clearing and notifying before the request empties the visible list
                          // right away, so the old questions don't stay on screen while the chosen
                          // test's questions load.
                          questions.clear();
                          questionAdapter.notifyDataSetChanged();
                          loadMarkedQuestionsForQuiz(testId);
                        }
                      });
                } else if (which != DialogInterface.BUTTON_POSITIVE) {
                  testNameText.setText(testTitles.get(which));
                  selectedTestIndex = which;
                  testFilterAdapter.setSelectedPosition(which);
                  loadAllMarkedQuestions();
                }
              }
            })
        .setCancelable(true)
        .show();
  }
}
