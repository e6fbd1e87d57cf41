/*
 * Shows a quiz's instructions and routes the user to the test, a result, a paywall or a share
 * sheet. onCreate reads the quiz ids and context from the launching intent and calls startQuiz2,
 * whose StartQuizCallback fills the views and the shared quiz, bundleId and isInfinity fields.
 * Taps are dispatched by onClick. Starting needs the loaded quiz, so onStartQuizClicked does
 * nothing until a response has arrived. Paywall launches use request code 200, and
 * onActivityResult reloads the quiz when that request returns RESULT_OK.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DateUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class TestInstructionsActivity extends BaseActivity implements View.OnClickListener {

  private TextView totalQuestionsText, testNameText, startQuizText, timeText, startingOnText, endingOnText;
  TextView placeholderText, tryAgainText;
  private TextView totalMarksText;
  private RelativeLayout startingOnLayout, endingOnLayout;
  RelativeLayout placeholderLayout, startQuizLayout;
  ProgressWheel progressWheel;
  Button okButton;
  LinearLayout noInternetLayout;
  /**
   * These are the ids from the launching intent; startQuiz2 receives them as arguments, while
   * checkOneTimeAttempt and shareTest read the fields directly.
   */
  private String quizId, quizGuid, courseId;
  String source, subCourseId, catId, catName, sourceId;
  /**
   * position is -1 when the intent gave none, and only then are position and docsVideosList left
   * out of the next screen's extras.
   */
  int position, sourceType, bundleId;
  FirebaseAnalytics analytics;
  ArrayList<ContentPageList> docsVideosList;
  UserSessionManager session;
  /**
   * The quiz is null until the first successful start-quiz response, and onStartQuizClicked
   * returns early while it is null.
   */
  StartQuiz quiz;
  boolean isInfinity;
  /**
   * This is the second-attempt dialog created by StartQuizCallback; onDestroy dismisses it.
   */
  AlertDialog dialog;
  private SharedPreferences prefs;
  private CheckBox skipCheckBox;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.setStatusBarTheme(this);

    setContentView(R.layout.activity_test_instructions);
    analytics = FirebaseAnalytics.getInstance(this);
    session = new UserSessionManager(this);
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // The category id and name come from the default preferences, "0" when unset, and are passed
    // to the subscription screen.
    catId = prefs.getString("catId", "0");
    catName = prefs.getString("catName", "0");

    if (getIntent().getExtras() != null) {
      quizId = getIntent().getExtras().getString("quizId", "");
      quizGuid = getIntent().getExtras().getString("quizGuid", "");
      courseId = getIntent().getExtras().getString("courseId", "");
      position = getIntent().getExtras().getInt("position", -1);
      source = getIntent().getExtras().getString("source", "");
      subCourseId = getIntent().getExtras().getString("subCourseId", "");
      sourceType = getIntent().getExtras().getInt("sourceType", 0);
      sourceId = getIntent().getExtras().getString("sourceId", "");

      Gson gson = new Gson();
      Type type = new TypeToken<ArrayList<ContentPageList>>() {}.getType();
      // A missing docsVideosList extra defaults to the JSON of an empty list, so parsing gives an
      // empty list rather than null.
      docsVideosList = gson.fromJson(getIntent().getExtras().getString("docsVideosList", gson.toJson(new ArrayList<ContentPageList>())), type);


      // Views are bound only when extras exist, and startQuiz2 and onClick use them, so both rely
      // on this branch having run.
      ImageView btnBack = findViewById(R.id.ivBackButton);
      ImageView btnShare = findViewById(R.id.ivShare);
      btnShare.setVisibility(View.VISIBLE);
      totalQuestionsText = findViewById(R.id.tvTotalQuestions);
      testNameText = findViewById(R.id.tvTestName);
      startQuizText = findViewById(R.id.tvStartQuiz);
      timeText = findViewById(R.id.tvTime);
      startingOnText = findViewById(R.id.tvStartingOn);
      endingOnText = findViewById(R.id.tvEndingOn);
      placeholderText = findViewById(R.id.tvPlaceholder);
      tryAgainText = findViewById(R.id.tvTryAgain);
      totalMarksText = findViewById(R.id.tvTotalMarks);
      startingOnLayout = findViewById(R.id.rlStartingOn);
      endingOnLayout = findViewById(R.id.rlEndingOn);
      placeholderLayout = findViewById(R.id.rlPlaceholder);
      startQuizLayout = findViewById(R.id.rlStartQuiz);
      progressWheel = findViewById(R.id.progress_wheel);
      okButton = findViewById(R.id.btnOk);
      skipCheckBox = findViewById(R.id.cbSkip);
      noInternetLayout = findViewById(R.id.llNoInternet);

      okButton.setOnClickListener(this);
      btnShare.setOnClickListener(this);
      startQuizLayout.setOnClickListener(this);
      btnBack.setOnClickListener(this);

      // With neither a quizId nor a quizGuid there is nothing to load, so a dialog reports the
      // test as removed and closes the screen on OK.
      if (TextUtils.isEmpty(quizId) && TextUtils.isEmpty(quizGuid)) {

        CommonDialog dialog = CommonDialog.newInstance(this);
        dialog.showDialog(null, getString(R.string.test_removed), "OK", false, new CommonDialog.ConfirmListener() {
          @Override
          public void onConfirm(){
            finish();
          }
        });
      } else {
        startQuiz2(quizId, quizGuid, courseId);
      }

    } else {
      // Without extras no request is made, and position and the list get the same defaults that
      // the extras branch would give.
      position = -1;
      docsVideosList = new ArrayList<>();
      Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Asks the server for a shareable web link to this quiz. If a non-empty URL comes back, it
   * offers the link through the system chooser together with the title currently shown in
   * testNameText.
   */
  private void shareTest() {

    AppUtils.logShareClick(this, "Test Instructions Screen");

    // The loading dialog is dismissed in both the success and the failure callback.
    LoadingDialog.show(this, "Sharing this test...");
    final CommonParams commonParams = new CommonParams.Builder()
        .add("token", session.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("Id", quizId)
        .add("type", 3)
        .add("userId", session.getUserId())
        .add("catId", prefs.getString("catId", "0"))
        .add("catName", prefs.getString("catName", "0"))
        .add("linkType", 30)
        .build();

    RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
        .enqueue(new ResponseResolver<StatusMessage>(this, false, true, "CreateWebUrl", commonParams.toString()) {

          @Override
          public void success(StatusMessage statusMessage) {

            LoadingDialog.dismiss();
            if (!TextUtils.isEmpty(statusMessage.getUrl())) {
              String shareText = "Hey, how much can you score in this test: \"" + testNameText.getText().toString() + "\"? " + statusMessage.getUrl();
              Intent sendIntent = new Intent();
              sendIntent.setAction(Intent.ACTION_SEND);
              sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
              sendIntent.setType("text/plain");
              // The chooser is started only when some installed activity can handle the plain-text
              // send intent.
              if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(sendIntent, "Share using"));
              }
            } else {
              Toast.makeText(TestInstructionsActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
          }

          @Override
          public void failure(APIError error) {
            LoadingDialog.dismiss();
          }
        });
  }

  /**
   * Puts the screen into its loading state, hides the retry controls, and enqueues the start-quiz
   * request; it serves the first load, every retry and the reload after payment.
   */
  final void startQuiz2(final String quizId, final String quizGuid, String courseId) {
    placeholderLayout.setVisibility(View.VISIBLE);
    placeholderText.setText(AppUtils.getNextQuote(this));
    progressWheel.spin();
    progressWheel.setVisibility(View.VISIBLE);
    okButton.setVisibility(View.GONE);
    noInternetLayout.setVisibility(View.GONE);

    // An empty courseId is sent as "-1".
    final CommonParams commonParams = new CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", session.getToken())
            .add("quizId", quizId)
            .add("quizguid", quizGuid)
            .add("CourseID", !TextUtils.isEmpty(courseId) ? courseId:"-1")
            .build();

    Logger.debug("quizId", quizId);
    Logger.debug("quizGuid", quizGuid);
    Logger.debug("courseId", courseId);

    // The ids are handed to the callback so that a no-internet retry can repeat this exact
    // request.
    RestClient.getNewApiInterface().startQuiz(commonParams.getMap())
            .enqueue(new StartQuizCallback(this, this, "Test_StartQuiz", commonParams.toString(), quizId, quizGuid, courseId));
  }

  /**
   * Fills the instruction views from a loaded quiz; StartQuizCallback calls it for second-attempt
   * and normal responses.
   */
  final void populateQuizDetails(StartQuiz quiz) {

    totalQuestionsText.setText(String.valueOf(quiz.getQues()));
    testNameText.setText(quiz.getTitle());
    totalMarksText.setText(quiz.getTotalMarks());
    // Times below 24 * 60 = 1440 minutes print as minutes, so 90 gives "90 min", while 1440 or
    // more shows the no-limit text.
    if (quiz.getTime() < 24 * 60) {
      timeText.setText(String.format(Locale.ENGLISH, "%d min", quiz.getTime()));
    } else {
      timeText.setText(R.string.no_limit);
    }

    // Each date row stays visible only for a non-empty date that DateUtils reports as not past,
    // with daysSince under 365; otherwise the row is hidden.
    if (!TextUtils.isEmpty(quiz.getStartDate())) {
      startingOnLayout.setVisibility(View.VISIBLE);
      if(DateUtils.daysSince(quiz.getStartDate())<365 && !DateUtils.isPast(quiz.getStartDate())){
        startingOnText.setText(DateUtils.formatDateLong(quiz.getStartDate()));
      } else {
        startingOnLayout.setVisibility(View.GONE);
      }

    } else {
      startingOnLayout.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(quiz.getEndDate())) {
      endingOnLayout.setVisibility(View.VISIBLE);
      if(DateUtils.daysSince(quiz.getEndDate())<365 && !DateUtils.isPast(quiz.getEndDate())){
        endingOnText.setText(DateUtils.formatDateLong(quiz.getEndDate()));
      } else {
        endingOnLayout.setVisibility(View.GONE);
      }

    } else {
      endingOnLayout.setVisibility(View.GONE);
    }

    // A resumable quiz labels the start button as resume.
    if (quiz.isResume()) {
      startQuizText.setText(R.string.resume_test);
    } else {
      startQuizText.setText(R.string.start_quiz);
    }
  }

  /**
   * Asks the server about a one-time attempt for this quiz, then opens the test with the stored
   * quiz and finishes; AttemptAgainListener calls it for subscribed users.
   */
  final void checkOneTimeAttempt() {

    final CommonParams commonParams = new CommonParams.Builder()
        .add("token", session.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("quizId", quizId)
        .build();
    RestClient.getNewApiInterface().checkForOneTimeAttempt(commonParams.getMap())
        .enqueue(new ResponseResolver<CheckOneTimeAttempt>(this, true, true, "CheckOneTimeAttempt", commonParams.toString()) {
          @Override
          public void success(CheckOneTimeAttempt checkOneTimeAttempt) {

            analytics.logEvent("TestScr_practice_popup_attempt_again", null);
            Bundle bundle = new Bundle();
            bundle.putString("quizGuid", quiz.getGuid());
            bundle.putString("courseId", quiz.getCourseId());
            // This uses the same subCourseId rule as StartQuizCallback: the intent value unless it
            // is empty or "0".
            bundle.putString("subCourseId", !TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0") ? subCourseId : quiz.getSubCourseId());
            // secondAttempt is the inverse of the server's isStartOneTimeTest flag.
            bundle.putBoolean("secondAttempt", !checkOneTimeAttempt.isStartOneTimeTest());
            bundle.putInt("sourceType", sourceType);
            bundle.putString("sourceId", sourceId);

            Intent intent = new Intent(TestInstructionsActivity.this, TestActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
          }

          @Override
          public void failure(APIError error) {
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Reload the quiz once the subscription screen reports success
    if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
      startQuiz2(quizId, quizGuid, courseId);
    }
  }

  /**
   * Decides, in this order, what a tap on the start button does: a paywall for a locked
   * purchasable quiz, a notice if the test has not started or has expired (except for
   * date-dependent quizzes), and otherwise the test.
   */
  private void onStartQuizClicked() {

    if (quiz == null) {
      return;
    }

    if (!quiz.isAccessible() && quiz.isPurchasable()) {
      AppUtils.logInfinityScreenView(this, "Test Instructions paid test");

      Bundle bundle = new Bundle();
      bundle.putString("courseId", quiz.getCourseId());
      bundle.putString("catId", catId);
      bundle.putString("catName", catName);
      bundle.putString("source", "Paid Test");
      bundle.putString("id", "qid=" + quiz.getId());
      bundle.putString("loader", "Locked Test \nPart of StudyPlus Infinity Package");
      bundle.putInt("bundleId", bundleId);
      bundle.putBoolean("isInfinity", isInfinity);
      Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
      intent.putExtras(bundle);
      startActivityForResult(intent, 200);
      finish();

    } else if (!quiz.isStarted() && !quiz.isDateDependent()) {
      CommonDialog dialog = CommonDialog.newInstance(this);
      dialog.showDialog(null, "This test has not started yet!", getString(R.string.ok),true, new CommonDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
        }
      });

    } else if (quiz.isExpired() && !quiz.isDateDependent()) {
      CommonDialog dialog = CommonDialog.newInstance(this);
      dialog.showDialog(null, "This test has expired!", getString(R.string.ok),true, new CommonDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
        }
      });

    } else {

      // finish only marks this screen for closing, so the startActivity below still launches the
      // test from it.
      finish();
      final Bundle bundle = new Bundle();
      bundle.putInt("sourceType", sourceType);
      bundle.putString("sourceId", sourceId);
      bundle.putString("quizGuid", quiz.getGuid());
      bundle.putString("courseId", quiz.getCourseId());
      bundle.putString("subCourseId", !TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0") ? subCourseId : quiz.getSubCourseId());
      // The content list and position are forwarded only when the launching intent supplied a
      // position.
      if (position != -1) {
        bundle.putInt("position", position);
        bundle.putString("docsVideosList", new Gson().toJson(docsVideosList));
      }

      final Intent intent = new Intent(TestInstructionsActivity.this, TestActivity.class);
      intent.putExtras(bundle);
      startActivity(intent);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.ivBackButton:
        finish();
        break;

      case R.id.ivShare:
        shareTest();
        break;

      // The skip preference is saved after the click is handled, whichever branch ran, including
      // when the quiz has not loaded yet.
      case R.id.rlStartQuiz:
          onStartQuizClicked();
        if(skipCheckBox.isChecked()) {
          prefs.edit().putBoolean("skip_test_instructions",true).apply();
        }
        break;

      // The OK button is shown only after a failure other than no-internet, where
      // StartQuizCallback labels it as retry.
      case R.id.btnOk:
        startQuiz2(quizId, quizGuid, courseId);
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The second-attempt dialog is dismissed so that it does not outlive the activity's window.
    if (dialog != null) {
      dialog.dismiss();
    }
    CommonDialog.newInstance(this).dismiss();
      TwoButtonDialog.create(this).dismiss();
  }
}
