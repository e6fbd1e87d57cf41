/*
 * Shows the score card for a finished test and lets the user rate, share, hide or retry it.
 * onCreate reads the launch arguments and takes the question list from TestResultActivity.
 * onCreateView binds the views, wires the listeners and starts one of three loads. A graded test
 * goes through loadTestResult, which fills the card from the server result. A practice run goes
 * through loadQuizStats or loadPracticeStats, and both feed showPracticeResult, which counts
 * answers from the local question states. The loads store totalScore, maxScore and shareUrl in
 * fields that the share handlers in onClick read later. onPause saves an offer countdown and
 * onResume restarts it, and onDestroy unregisters the purchase receiver and clears the static ad
 * listener.
 */
package com.valmerix.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.SectionResultAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.IncorrectTestDialogBinding;
import com.valmerix.databinding.LevelToastBinding;
import com.valmerix.databinding.QuizScoreBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.QuizResult;
import com.valmerix.datamodels.QuizResultPracticeStats;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.datamodels.TopScorerResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CustomTypefaceSpan;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the click listener for every button that onCreateView wires with
 * setOnClickListener(this), so each tap on those buttons goes through the single switch in
 * onClick.
 */
public class TestResultFragment extends Fragment implements View.OnClickListener {
  
  /**
   * Keeps at most two decimals and drops trailing zeros, so 12.5 shows as "12.5", 33.333 as
   * "33.33" and 40.0 as "40". It formats every percentage difference and the practice score.
   */
  private final DecimalFormat percentFormat = new DecimalFormat("#.##");
  private TextView unattemptedText;
  private QuizScoreBinding scoreBinding;
  private AlertDialog dialog;
  private TextView averagePercentageText;
  private TextView averagePercentileText;
  private TextView averageTimeText;
  private TextView averageAccuracyText;
  private TextView adMainText;
  private TextView startText;
  /**
   * Assigned in onCreateView before the first load starts, because showCongratsDialog posts its
   * five-second auto-dismiss on it and can be reached from the result callback.
   */
  private Handler handler;
  /**
   * Like the other *Tracked flags, this makes the scroll listener log its view event at most once
   * per fragment instance.
   */
  private boolean leaderBoardTracked;
  private boolean friendLeaderBoardTracked;
  private static AdVisibilityListener visibilityListener;
  /**
   * Holds how many more correct answers finish the current level of ten. With 23 answers stored,
   * correctAnswers is 3 and the target is 7. loadTestResult compares it with this test's correct
   * count.
   */
  private int levelTarget;
  
  /**
   * The scroll listener calls one of these two methods on every scroll change, depending on
   * whether emptySpace is on screen, so the host can get the same call many times in a row.
   */
  public interface AdVisibilityListener {
    void onAdVisible();
    
    void onAdHidden();
  }
  /**
   * Holds the stored correct-answer count reduced modulo 10 in onCreateView. It is both the base
   * for levelTarget and the amount added back when a level-up is saved.
   */
  private int correctAnswers;
  
  /**
   * Asks the server for a shareable web link for this quiz, with fixed type and linkType codes and
   * the category saved in default preferences. The result is stored in shareUrl, so later share
   * taps call shareResult directly without a new request. The same type value picks the share
   * target in shareResult.
   */
  private void createShareLink(int type) {
    LoadingDialog.show(getActivity(), "Sharing this test...");
    CommonParams params = new CommonParams.Builder()
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("Id", quizId)
            .add("type", 15)
            .add("userId", session.getUserId())
            .add("catId", prefs.getString("catId", "0"))
            .add("catName", prefs.getString("catName", "0"))
            .add("linkType", 33).build();
    
    RestClient.getNewApiInterface().createWebUrl(params.getMap())
        .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "CreateWebUrl", params.toString()) {
          @Override
          public void success(StatusMessage response) {
              // The reply can arrive after the fragment has left its activity, and shareResult and
              // Toast both need a live activity.
              if (!isAdded() || getActivity() == null)
                  return;
              LoadingDialog.dismiss();
              if (!TextUtils.isEmpty(response.getUrl())) {
                  // Caching the link here is what lets the next tap in onClick skip
                  // createShareLink.
                  shareUrl = response.getUrl();
                  shareResult(type, response.getUrl());
              } else {
                  Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
              }
          }
          
          @Override
          public void failure(APIError error) {
          
          }
        });
  }
  
  private UserSessionManager session;
  private TextView totalScoreText;
  private TextView rankText;
  private TextView percentageText;
  private TextView percentileText;
  private TextView accuracyText;
  private TextView timeTakenText;
  private TextView correctText;
  private TextView incorrectText;
  private EditText commentInput;
  private TextView suggestionHeader;
  private TextView suggestionText;
  private ImageView suggestionIcon;
  private ProgressWheel progressWheel;
  private RecyclerView leaderBoardList;
  private RecyclerView friendLeaderBoardList;
  private LinearLayout feedbackLayout;
  private LinearLayout leaderBoardLayout;
  private LinearLayout friendLeaderBoardLayout;
  private LinearLayout commentLayout;
  private RelativeLayout rankLayout;
  private RelativeLayout percentageLayout;
  private RelativeLayout percentileLayout;
  private RelativeLayout accuracyLayout;
  private RelativeLayout timeTakenLayout;
  private RelativeLayout shareLayout;
  private NestedScrollView scrollView;
  private RelativeLayout placeholderLayout;
  private TextView placeholderText;
  private LinearLayout noInternetLayout;
  private LinearLayout infinityBannerLayout;
  private CardView infinityBannerCard;
  private TextView adSubText;
  private TextView adSubText2;
  private ImageView logoImage;
  private ImageView bannerImage;
  private LinearLayout areaOfImprovementLayout;
  private CardView challengeCard;
  private TextView timerText;
  private SwipeRefreshLayout swipeRefresh;
  /**
   * Set by the rating radio group to 5, 3 or 1. It is sent with the rating and is also sent again
   * by updatePrivacy.
   */
  private float rating;
  private String courseId;
  private String quizId;
  private String subCourseId;
  private String totalScore;
  private String maxScore;
  private String catId;
  private String catName;
  /**
   * Stays empty until the first successful createShareLink. The share cases in onClick test it
   * with TextUtils.isEmpty.
   */
  private String shareUrl = "";
  private String userName;
  private boolean isIncorrect;
  private boolean isPractise;
  private TextView courseNameText;
  private String quizGuid;
  private TextView shareScoreButton;
  private Typeface blackFont;
  private Typeface boldFont;
  /**
   * Read from the arguments. It gates both the congrats dialog and the level-up toast, and
   * showStreakToast sets it to false after showing.
   */
  private boolean showPopup;
  /**
   * Points to the static list in TestResultActivity, not a copy. The practice path and the count*
   * methods iterate it, and it is null when the fragment was created without arguments.
   */
  private ArrayList<Question> questions;
  private FirebaseAnalytics analytics;
  private SharedPreferences prefs;
  private boolean isInfinityTest;
  private boolean hasSubscription;
  private CountDownTimer countDownTimer;
  /**
   * Updated on every countdown tick. onPause saves it to preferences only while it is non-zero.
   */
  private long remainingSeconds;
  private long timeTaken;
  private String bannerType;
  private boolean isSubscribed;
  private String rankInAll;
  /**
   * Once set to true it stays true for the life of the fragment, so a later leaderboard load also
   * skips appending the user's own row.
   */
  private boolean inLeaderBoard = false;
  private boolean attemptAgainTracked;
  private boolean shareScoreTracked;
  private boolean challengeTracked;
  private boolean areaTracked;
  private boolean analysisTracked;
  private boolean shareTracked;
  private int bundleId;
  
  /**
   * Fetches the server-computed result for courseId and quizId and fills the card. The placeholder
   * and spinner are shown and the content is hidden first, so each retry or poll starts from the
   * loading state.
   */
  private void loadTestResult(String placeholderMessage) {
    placeholderLayout.setVisibility(View.VISIBLE);
    // Each reload passes its own message. An empty message shows the next quote from AppUtils
    // instead, and the poll and swipe-refresh paths both pass "".
    placeholderText.setText(TextUtils.isEmpty(placeholderMessage) ? AppUtils.getNextQuote(getActivity()) : placeholderMessage);
    progressWheel.startSpinning();
    progressWheel.setVisibility(View.VISIBLE);
    scrollView.setVisibility(View.GONE);
    noInternetLayout.setVisibility(View.GONE);
    
    CommonParams params = new CommonParams.Builder()
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("CourseId", courseId)
            .add("QuizId", quizId)
            .build();
    RestClient.getNewApiInterface().getTestResult(params.getMap())
        .enqueue(new ResponseResolver<QuizResult>(getActivity(), "Test_Result", params.toString()) {
          @SuppressLint("DefaultLocale")
          @Override
          public void success(QuizResult quizResult) {
            // Stops the pull-to-refresh indicator for both the first load and a refresh triggered
            // from swipeRefresh.
            swipeRefresh.setRefreshing(false);
            // Overwrites the argument value with the server flag. The banner text below and the
            // banner click handler both read these fields.
            isInfinityTest = quizResult.isInfinity();
            bundleId = quizResult.getCurrentBundleId();
            setupInfinityBanner();
            String userFirstName = "";
            // Takes the text before the first space as the first name. A name without spaces is
            // used whole, and any exception during the lookup leaves the name empty.
            try {
              userFirstName = session.getUserName().split(" ")[0];
            } catch (Exception e) {
              e.printStackTrace();
            }
            
            totalScore = quizResult.getTotalScore();
            rankInAll = quizResult.getRankinAll();
            
            // Starts before the isAdded check and before the wait and not-yet-published checks, so
            // the leaderboard is requested again on every five-second poll.
            loadTopScorers(rankInAll, totalScore);
            
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            if (isAdded()) {
              // While the server is still computing, this shows a waiting text and calls
              // loadTestResult again after 5000 ms. Returning here keeps the content hidden until
              // a reply no longer asks to wait.
              if (quizResult.isShowWait()) {
                placeholderText.setText(R.string.result_being_calculated);
                new Handler().postDelayed(() -> loadTestResult(""), 5000);
                return;
              }
              // The result is not published yet, so the placeholder shows the release time and
              // date, and the score card stays hidden.
              if (!quizResult.isShowResult()) {
                String submittedMessage = "<h2>You have successfully submitted the test!</h2>"
                    + "<p>Result will be out at -" + quizResult.getResultTime() + "</b> on <b>" + quizResult.getResultDate() + "</b></p>"
                    + "<p>Till then you can access all the Studyverse content for free, there is a course for almost everything you want to learn!</p>"
                    + "<p>Best of content from the best of teachers in the country is all available on Studyverse!</p>"
                    + "<p>Hope you are enjoying your experience, happy e-studying!</p>";
                
                placeholderText.setText(AppUtils.toSpanned(submittedMessage));
                return;
              }
              placeholderLayout.setVisibility(View.GONE);
              scrollView.setVisibility(View.VISIBLE);
              
              // Only users without an active subscription for this course see the ad, and only
              // they trigger the ad-visible analytics event.
              if (!isSubscribed) {
                if (!TextUtils.isEmpty(quizResult.getCatName())) {
                  AppUtils.showAdMessage(getActivity(), infinityBannerCard, infinityBannerLayout, adMainText, adSubText, adSubText2, logoImage, bannerImage, startText, quizResult.getCatName());
                  if (isInfinityTest) {
                    adMainText.setText("Unlock all tests in Infinity");
                  } else {
                    adMainText.setText("Unlock all tests in this Course");
                  }
                } else {
                  adMainText.setText(R.string.all_that_you_need_to_study);
                  adSubText.setText(R.string.all_tests_all_videos_all_notes);
                }
                // Reads the cached banner JSON with Gson only to get its type. That type is the
                // analytics label whenever the banner layout is not visible.
                String bannerData = prefs.getString("banner_data", "");
                if (!TextUtils.isEmpty(bannerData)) {
                  BannerAd bannerAd = new Gson().fromJson(bannerData, new TypeToken<BannerAd>() {
                  }.getType());
                  bannerType = bannerAd.getType();
                }
                
                Bundle bundle = new Bundle();
                if (infinityBannerLayout.getVisibility() == View.VISIBLE) {
                  bundle.putString("Ad_Text", adMainText.getText().toString());
                } else {
                  bundle.putString("Ad_Text", bannerType);
                }
                analytics.logEvent("QuizResult_Screen_Infinity_Ad_Visible", bundle);
              }
              // The horizontal per-section list is set up only when the server returned sections.
              // Otherwise the list keeps its previous adapter or none at all.
              if (quizResult.getSectionRelatedData().size() != 0) {
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false);
                scoreBinding.sectionsList.setLayoutManager(horizontalLayoutManager);
                SectionResultAdapter adapter = new SectionResultAdapter(getActivity(), quizResult.getSectionRelatedData());
                scoreBinding.sectionsList.setAdapter(adapter);
              }
              int correct = 0;
              // Updates the three count lines only when total, correct and incorrect are all
              // present. Otherwise those lines and unattemptedCount keep their earlier values.
              if (!TextUtils.isEmpty(quizResult.getTotal()) && (!TextUtils.isEmpty(quizResult.getCorrect()) && !TextUtils.isEmpty(quizResult.getIncorrect()))) {
                correct = Integer.parseInt(quizResult.getCorrect());
                String correctString = quizResult.getCorrect() + " Correct";
                // Pads single digits to two, so 7 becomes "07 Correct" while 12 stays "12
                // Correct". The bold span runs up to the first space, so only the number is bold.
                if (correct < 10)
                  correctString = "0" + correctString;
                SpannableString spannableString = new SpannableString(correctString);
                spannableString.setSpan(new CustomTypefaceSpan("", boldFont), 0, correctString.indexOf(" "), 0);
                correctText.setText(spannableString);
                
                String incorrectString = quizResult.getIncorrect() + " Incorrect";
                if (Integer.parseInt(quizResult.getIncorrect()) < 10)
                  incorrectString = "0" + incorrectString;
                SpannableString spannableString2 = new SpannableString(incorrectString);
                spannableString2.setSpan(new CustomTypefaceSpan("", boldFont), 0, incorrectString.indexOf(" "), 0);
                incorrectText.setText(spannableString2);
                
                // Derives unattempted as total minus correct minus incorrect. For 50 total, 30
                // correct and 12 incorrect, this gives 8, shown as "08 Unattempted". The field
                // keeps the value for choosing the suggestion below.
                unattemptedCount = Integer.parseInt(quizResult.getTotal()) - correct - Integer.parseInt(quizResult.getIncorrect());
                String unattemptedString = unattemptedCount + " Unattempted";
                if (unattemptedCount < 10)
                  unattemptedString = "0" + unattemptedString;
                SpannableString spannableString3 = new SpannableString(unattemptedString);
                spannableString3.setSpan(new CustomTypefaceSpan("", boldFont), 0, unattemptedString.indexOf(" "), 0);
                unattemptedText.setText(spannableString3);
                // A level is finished when this test's correct answers reach levelTarget. With 3
                // stored and 9 correct, the target is 7, so after two seconds the saved count
                // becomes 3 + 9 = 12 and showStreakToast reports one level.
                if (showPopup && correct >= levelTarget) {
                  final int finalCorrect = correct;
                  new Handler().postDelayed(() -> {
                    // The post runs two seconds later, when the fragment may already be detached.
                    if (getActivity() == null || !isAdded())
                      return;
                    levelPrefs.edit().putInt("correct_answers", correctAnswers + finalCorrect).apply();
                    showStreakToast(getActivity(), finalCorrect);
                  }, 2000);
                }
              }
              if (!TextUtils.isEmpty(quizResult.getMaxMarks()) && !TextUtils.isEmpty(quizResult.getTotalScore())) {
                // Compares the values as doubles, so "40" and "40.0" count as equal and trigger
                // the perfect-score dialog.
                if (Double.parseDouble(quizResult.getMaxMarks()) == Double.parseDouble(quizResult.getTotalScore())) {
                  showCongratsDialog(R.drawable.ic_trophy, getString(R.string.perfect_score));
                }
                // For "32 / 40", the size span covers "32 /" (through the slash) and the black
                // font covers "32 " (up to the slash).
                String totalScoreString = String.format("%s / %s", quizResult.getTotalScore(), quizResult.getMaxMarks());
                SpannableString spannableString = new SpannableString(totalScoreString);
                spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, totalScoreString.indexOf("/") + 1, 0);
                spannableString.setSpan(new CustomTypefaceSpan("", blackFont), 0, totalScoreString.indexOf("/"), 0);
                totalScoreText.setText(spannableString);
                
                // Stores the values used in the share-score and challenge messages built in
                // onClick.
                totalScore = quizResult.getTotalScore();
                maxScore = quizResult.getMaxMarks();
              }
              if (!TextUtils.isEmpty(quizResult.getPercentile())) {
                percentileText.setText(quizResult.getPercentile());
                // Shows the share of students ahead as 100 minus the percentile. A percentile of
                // 87.5 gives "12.5% of all students are ahead of you."
                double val = 100.00 - Double.parseDouble(quizResult.getPercentile());
                averagePercentileText.setText(AppUtils.toSpanned("<b>" + percentFormat.format(val) + "%</b>" + " of all students are ahead of you."));
                percentileLayout.setVisibility(View.VISIBLE);
              } else {
                percentileLayout.setVisibility(View.GONE);
              }
              if (!TextUtils.isEmpty(quizResult.getPercentage()) && !TextUtils.isEmpty(quizResult.getAvgPercentage())) {
                int percentage = 0;
                if (AppUtils.isNumeric(quizResult.getPercentage())) {
                  // Truncates the percentage to an int, so 15.9 becomes 15. A non-numeric value
                  // stays 0, and both of those land in the view-solution branch below.
                  percentage = (int) Double.parseDouble(quizResult.getPercentage());
                }
                
                // Above 15 percent the share-score button replaces the view-solution link. At 15
                // or below only the solution link is shown.
                if (percentage > 15) {
                  scoreBinding.viewSolutionText.setVisibility(View.GONE);
                  shareScoreButton.setVisibility(View.VISIBLE);
                } else {
                  scoreBinding.viewSolutionText.setVisibility(View.VISIBLE);
                  shareScoreButton.setVisibility(View.GONE);
                }
                
                percentageText.setText(String.format("%s%%", quizResult.getPercentage()));
                percentageLayout.setVisibility(View.VISIBLE);
                int total = Integer.parseInt(quizResult.getTotal());
                // Uses integer division for the unattempted share, so 8 of 50 gives 16 and the
                // percentage bands apply. With 30 of 50 unattempted it gives 60, and the
                // attempt-more message wins whatever the score.
                if ((unattemptedCount * 100) / total < 50) {
                  // Checks the bands from the top down: 90 and up, 70, 50, 20, then everything
                  // lower. A score of 72 therefore gets the "Good work" text.
                  if (percentage >= 90) {
                    suggestionHeader.setText("Brilliant attempt, " + userFirstName);
                    suggestionText.setText("Keep up the good work and no goal is too big for you!");
                    suggestionIcon.setImageResource(R.drawable.ic_suggest_5);
                  } else if (percentage >= 70) {
                    suggestionHeader.setText("Good work, " + userFirstName);
                    suggestionText.setText("Just a little away from perfection. We're sure you will get it next time!");
                    suggestionIcon.setImageResource(R.drawable.ic_suggest_4);
                  } else if (percentage >= 50) {
                    suggestionHeader.setText("Not a bad attempt " + userFirstName);
                    suggestionText.setText("But you can definitely do better, you have it in you to shine brighter, never forget that and YOU will reach perfection!");
                    suggestionIcon.setImageResource(R.drawable.ic_suggest_3);
                  } else if (percentage >= 20) {
                    suggestionHeader.setText(userFirstName + ", trying makes you perfect!");
                    suggestionText.setText("And people who keep on trying, never fail! Just come back at this again after learning a bit more!");
                    suggestionIcon.setImageResource(R.drawable.ic_suggest_2);
                  } else {
                    suggestionHeader.setText("Hey " + userFirstName + "!");
                    suggestionText.setText("Don't worry about this! Probably try this again with a bit more revision and you will do well, we're sure!");
                    suggestionIcon.setImageResource(R.drawable.ic_suggest_6);
                  }
                } else {
                  suggestionHeader.setText("Hey " + userFirstName + "!");
                  suggestionText.setText("Attempt more questions to improve your score - the more you attempt, the better you get!");
                  suggestionIcon.setImageResource(R.drawable.ic_suggest_1);
                }
                
                // A score of 68.5 against an average of 61.25 shows "7.25% more". An exact tie
                // hides the line.
                double percentageDiff = Double.parseDouble(quizResult.getPercentage()) - Double.parseDouble(quizResult.getAvgPercentage());
                if (percentageDiff > 0) {
                  averagePercentageText.setVisibility(View.VISIBLE);
                  averagePercentageText.setText("Your percentage is " + percentFormat.format(percentageDiff) + "% more than the average percentage");
                } else if (percentageDiff < 0) {
                  averagePercentageText.setText("Your percentage is " + percentFormat.format(Math.abs(percentageDiff)) + "% less than the average percentage");
                  averagePercentageText.setVisibility(View.VISIBLE);
                } else if (percentageDiff == 0) {
                  averagePercentageText.setVisibility(View.GONE);
                }
              } else {
                percentageLayout.setVisibility(View.GONE);
              }
              if (!TextUtils.isEmpty(quizResult.getMaxRank()) && !TextUtils.isEmpty(quizResult.getRankinAll())) {
                // The medal dialog needs more than ten ranked users and a rank of 1 to 3. For
                // example, rank 2 of 150 shows the silver medal.
                if (Integer.parseInt(quizResult.getMaxRank()) > 10) {
                  if (Integer.parseInt(quizResult.getRankinAll()) <= 3) {
                    String rankString = "";
                    int drawable = 0;
                    switch (Integer.parseInt(quizResult.getRankinAll())) {
                      case 1:
                        rankString = "Congratulations! You got rank 1!";
                        drawable = R.drawable.ic_trophy;
                        break;
                      case 2:
                        rankString = "Congratulations! You got rank 2!";
                        drawable = R.drawable.ic_silver_medal;
                        break;
                      case 3:
                        rankString = "Congratulations! You got rank 3!";
                        drawable = R.drawable.ic_bronze_medal;
                        break;
                    }
                    showCongratsDialog(drawable, rankString);
                  }
                }
                // Shows "rank/max", for example "2/150", with the rank enlarged by 1.27 and set in
                // the black font.
                String rankString = String.format("%s/%s", quizResult.getRankinAll(), quizResult.getMaxRank());
                SpannableString spannableString = new SpannableString(rankString);
                spannableString.setSpan(new RelativeSizeSpan(1.27f), 0, rankString.indexOf("/"), 0);
                spannableString.setSpan(new CustomTypefaceSpan("", blackFont), 0, rankString.indexOf("/"), 0);
                rankText.setText(spannableString);
                rankLayout.setVisibility(View.VISIBLE);
              } else {
                rankLayout.setVisibility(View.GONE);
              }
              
              if (!TextUtils.isEmpty(quizResult.getTimeTaken()) && !TextUtils.isEmpty(quizResult.getAvgTimeTaken())) {
                // The time is in milliseconds, and the output format switches at one minute and at
                // one hour. 754000 becomes "12m 34s", since 754 − 12×60 = 34, and 3723000 becomes
                // "1h 2m 3s".
                long timeTakenValue = (long) Double.parseDouble(quizResult.getTimeTaken());
                if (timeTakenValue < 60000) {
                  timeTakenText.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(timeTakenValue)));
                } else if (timeTakenValue < 3600000) {
                  timeTakenText.setText(String.format("%dm %ds",
                      TimeUnit.MILLISECONDS.toMinutes(timeTakenValue),
                      TimeUnit.MILLISECONDS.toSeconds(timeTakenValue) -
                          TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTakenValue))
                  ));
                } else {
                  timeTakenText.setText(String.format("%dh %dm %ds",
                      TimeUnit.MILLISECONDS.toHours(timeTakenValue),
                      TimeUnit.MILLISECONDS.toMinutes(timeTakenValue) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeTakenValue)),
                      TimeUnit.MILLISECONDS.toSeconds(timeTakenValue) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTakenValue))
                  ));
                }
                // The difference is truncated to whole milliseconds, and its sign picks "greater"
                // or "less". For 90000 against an average of 150000, the value is −60000, its
                // absolute value is 60000, and that is not under a minute, so the text reads "1m
                // 0s less".
                long val = (long) (Double.parseDouble(quizResult.getTimeTaken()) - Double.parseDouble(quizResult.getAvgTimeTaken()));
                if (val > 0) {
                  if (val < 60000) {
                    averageTimeText.setText(String.format("Time taken by you is %ds greater than the average time taken", TimeUnit.MILLISECONDS.toSeconds(val)));
                  } else if (val < 3600000) {
                    averageTimeText.setText(String.format("Time taken by you is %dm %ds greater than the average time taken",
                        TimeUnit.MILLISECONDS.toMinutes(val),
                        TimeUnit.MILLISECONDS.toSeconds(val) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(val))
                    ));
                  } else {
                    averageTimeText.setText(String.format("Time taken by you is %dh %dm %ds greater than the average time taken",
                        TimeUnit.MILLISECONDS.toHours(val),
                        TimeUnit.MILLISECONDS.toMinutes(val) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(val)),
                        TimeUnit.MILLISECONDS.toSeconds(val) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(val))
                    ));
                  }
                  averageTimeText.setVisibility(View.VISIBLE);
                } else if (val < 0) {
                  val = Math.abs(val);
                  if (val < 60000) {
                    averageTimeText.setText(String.format("Time taken by you is %ds less than the average time taken", TimeUnit.MILLISECONDS.toSeconds(val)));
                  } else if (val < 3600000) {
                    averageTimeText.setText(String.format("Time taken by you is %dm %ds less than the average time taken",
                        TimeUnit.MILLISECONDS.toMinutes(val),
                        TimeUnit.MILLISECONDS.toSeconds(val) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(val))
                    ));
                  } else {
                    averageTimeText.setText(String.format("Time taken by you is %dh %dm %ds less than the average time taken",
                        TimeUnit.MILLISECONDS.toHours(val),
                        TimeUnit.MILLISECONDS.toMinutes(val) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(val)),
                        TimeUnit.MILLISECONDS.toSeconds(val) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(val))
                    ));
                  }
                  averageTimeText.setVisibility(View.VISIBLE);
                } else {
                  averageTimeText.setVisibility(View.GONE);
                }
                timeTakenLayout.setVisibility(View.VISIBLE);
              } else {
                timeTakenLayout.setVisibility(View.GONE);
              }
              if (!TextUtils.isEmpty(quizResult.getAccuracy()) && !TextUtils.isEmpty(quizResult.getAvgAccuracy())) {
                double accuracy = Double.parseDouble(quizResult.getAccuracy());
                // The 100% accuracy dialog also needs at least ten correct answers. An empty
                // correct count is read as "0", so it never qualifies.
                if (accuracy == 100.0 && Integer.parseInt(!TextUtils.isEmpty(quizResult.getCorrect()) ? quizResult.getCorrect() : "0") >= 10) {
                  showCongratsDialog(R.drawable.ic_full_accuracy, "Congratulations! You got 100% accuracy!");
                }
                accuracyText.setText(String.format("%s%%", quizResult.getAccuracy()));
                accuracyLayout.setVisibility(View.VISIBLE);
                double accuracyDiff = Double.parseDouble(quizResult.getAccuracy()) - Double.parseDouble(quizResult.getAvgAccuracy());
                if (accuracyDiff > 0) {
                  averageAccuracyText.setVisibility(View.VISIBLE);
                  averageAccuracyText.setText("Your percentage is " + percentFormat.format(accuracyDiff) + "% more than the average accuracy");
                } else if (accuracyDiff < 0) {
                  averageAccuracyText.setText("Your percentage is " + percentFormat.format(Math.abs(accuracyDiff)) + "% less than the average accuracy");
                  averageAccuracyText.setVisibility(View.VISIBLE);
                } else if (accuracyDiff == 0) {
                  averageAccuracyText.setVisibility(View.GONE);
                }
              } else {
                accuracyLayout.setVisibility(View.GONE);
              }
              // The feedback card appears only while the user has not rated this test, and
              // Rating_Shown is logged each time it is shown.
              if (quizResult.isUserRated()) {
                feedbackLayout.setVisibility(View.GONE);
              } else {
                feedbackLayout.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("Screen_Name", "Quiz Result Screen");
                analytics.logEvent("Rating_Shown", bundle);
              }
            }
          }
          
          @Override
          public void failure(APIError error) {
            // retryCount starts at 1. The first failure while attached raises it to 2 and reloads
            // with the "taking longer" message. At 2, any later failure takes the else-if branch,
            // which shows the error instead of retrying.
            if (retryCount < 2) {
              if (isAdded() && getActivity() != null) {
                // The reload is posted to the UI thread because loadTestResult changes views right
                // away.
                getActivity().runOnUiThread(() -> {
                  retryCount++;
                  loadTestResult("This is taking a bit longer, please wait...");
                });
              } else {
                // When detached, the error state is still written into the views, and nothing
                // retries.
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                placeholderLayout.setVisibility(View.VISIBLE);
                // A no-internet error shows the offline layout. Any other error puts its message
                // into the placeholder text.
                if(error.isNoInternet()) {
                  noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                  placeholderText.setText(error.getMessage());
                  noInternetLayout.setVisibility(View.GONE);
                }
              }
            } else if (retryCount == 2) {
              swipeRefresh.setRefreshing(false);
              if(error.isNoInternet()) {
                noInternetLayout.setVisibility(View.VISIBLE);
              } else {
                placeholderText.setText(error.getMessage());
                noInternetLayout.setVisibility(View.GONE);
              }
              progressWheel.stopSpinning();
              progressWheel.setVisibility(View.GONE);
            }
          }
        });
  }
  
  /**
   * Handles a practice run without a quiz id. It sums each question's score and its numeric marks,
   * where non-numeric marks add 0, and sends both totals. Success and failure both end in
   * showPracticeResult, and failure passes null, so the locally counted figures still appear.
   */
  private void loadPracticeStats() {
    if (questions == null) {
      // Without the question list there is nothing to score, so the user gets a generic error
      // dialog and no request is sent.
      CommonDialog.newInstance(getActivity()).showDialog(null, getString(R.string.something_went_wrong), getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
        
        }
      });
      return;
    }
    double yourScore = 0, maxScore = 0;
    if (questions != null) {
      for (Question question : questions) {
        yourScore += question.getScore();
        maxScore += (AppUtils.isNumeric(question.getMarks())) ? Double.parseDouble(question.getMarks()) : 0;
      }
    }
    
    CommonParams params = new CommonParams.Builder()
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("CurrentScore", yourScore)
            .add("MaxScore", maxScore)
            .build();
    RestClient.getNewApiInterface().getQuizResultDynamicStats(params.getMap())
        .enqueue(new ResponseResolver<QuizResultPracticeStats>(getActivity(), true, true, "quizResultDynamicStats", params.toString()) {
          @Override
          public void success(QuizResultPracticeStats quizResultPracticeStats) {
            showPracticeResult(quizResultPracticeStats);
          }
          
          @Override
          public void failure(APIError error) {
            showPracticeResult(null);
          }
        });
  }
  
  /**
   * Handles a practice run of a known quiz. It sends the quiz id with the summed score of every
   * question. Unlike loadPracticeStats, a failure here shows the error instead of rendering the
   * local counts.
   */
  private void loadQuizStats() {
    if (questions == null) {
      CommonDialog.newInstance(getActivity()).showDialog(null, getString(R.string.something_went_wrong), getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
        
        }
      });
      return;
    }
    // The running total is an int, unlike the double used in loadPracticeStats.
    int yourScore = 0;
    for (Question question : questions) {
      yourScore += question.getScore();
    }
    
    CommonParams params = new CommonParams.Builder()
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("QuizId", quizId)
            .add("CurrentScore", yourScore)
            .build();
    RestClient.getNewApiInterface().getQuizResultPracticeStats(params.getMap())
        .enqueue(new ResponseResolver<QuizResultPracticeStats>(getActivity(), true, true, "quizResultPracticeStats", params.toString()) {
          @Override
          public void success(QuizResultPracticeStats quizResultPracticeStats) {
            showPracticeResult(quizResultPracticeStats);
          }
          
          @Override
          public void failure(APIError error) {
            // Clears the spinners and reports the failure the same way loadTestResult does once it
            // has run out of retries.
            swipeRefresh.setRefreshing(false);
            if(error.isNoInternet()) {
              noInternetLayout.setVisibility(View.VISIBLE);
            } else {
              placeholderText.setText(error.getMessage());
              noInternetLayout.setVisibility(View.GONE);
            }
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
          }
        });
  }
  
  /**
   * Starts at 1, so loadTestResult makes one automatic retry before it shows an error.
   */
  private int retryCount = 1;
  
  /**
   * Sends the star value and an optional comment for this quiz. Rating_Given is logged before the
   * request, so it is recorded whether or not the server accepts the rating.
   */
  private void submitRating(float rating, String comment) {
    CommonParams params = new CommonParams.Builder()
            .add("rating", rating)
            .add("message", comment)
            .add("quizid", quizId)
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .build();
    
    Bundle bundle = new Bundle();
    bundle.putString("Screen_Name", "Quiz Result Screen");
    analytics.logEvent("Rating_Given", bundle);
    
    RestClient.getNewApiInterface().updateTestRating(params.getMap())
        .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "UpdateTestRating", params.toString()) {
          @Override
          public void success(StatusMessage response) {
            // The confirmation toast needs an attached fragment, because the reply can come late.
            if (isAdded())
              Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_SHORT).show();
          }
          
          @Override
          public void failure(APIError error) {
          
          }
        });
  }
  
  /**
   * Loads the overall and friends leaderboards for this quiz. myRank and myScore come from the
   * result that loadTestResult just received.
   */
  private void loadTopScorers(final String myRank, final String myScore) {
    CommonParams params = new CommonParams.Builder()
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("QuizId", quizId)
            .build();
    RestClient.getNewApiInterface().getTestTopScorers(params.getMap())
        .enqueue(new ResponseResolver<TopScorerResponse>(getActivity(), "Test_TopScorers", params.toString()) {
          @Override
          public void success(final TopScorerResponse topScorerResponse) {
            if (isAdded()) {
              if (topScorerResponse.getTopScorerList() == null || topScorerResponse.getTopScorerList().isEmpty()) {
                leaderBoardLayout.setVisibility(View.GONE);
              } else {
                leaderBoardLayout.setVisibility(View.VISIBLE);
                leaderBoardList.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Builds a row for the current user from session data and the passed rank and
                // score. It is appended only when the user's id is missing from the returned list.
                TopScorer topScorer = new TopScorer();
                // The user may be null, in which case the loop below skips the lookup.
                UserData user = session.getUserData();
                if (user != null) {
                  topScorer.setName(user.getName());
                  topScorer.setImage(user.getSImage());
                  topScorer.setId(String.valueOf(user.getUserId()));
                }
                if (myRank != null)
                  topScorer.setRank(myRank);
                if (myScore != null)
                  topScorer.setScore(myScore);
                // Compares ids as strings against the session user id. A match anywhere in the
                // list marks the user as already shown.
                for (TopScorer listedScorer : topScorerResponse.getTopScorerList()) {
                  if (user != null && listedScorer.getId().equals(String.valueOf(user.getUserId())))
                    inLeaderBoard = true;
                }
                if (!inLeaderBoard)
                  topScorerResponse.getTopScorerList().add(topScorerResponse.getTopScorerList().size(), topScorer);
                
                // The adapter and the click handler share the same list, so a tap on the appended
                // row opens the user's own profile by position.
                LeaderboardAdapter adapter = new LeaderboardAdapter(topScorerResponse.getTopScorerList(), new OnItemClickListener() {
                  @Override
                  public void onItemClick(View v, int pos) {
                    TopScorer topScorer = topScorerResponse.getTopScorerList().get(pos);
                    analytics.logEvent("TestResultScr_LeaderBoard_click", null);
                    IntentNavigator.openProfile(getActivity(), topScorer.getId());
                  }
                });
                adapter.notifyDataSetChanged();
                leaderBoardList.setAdapter(adapter);
              }
              // The friends section is hidden when the list is null or empty, and the user is not
              // appended to it.
              if (topScorerResponse.getFriendResultList() == null || topScorerResponse.getFriendResultList().isEmpty())
                friendLeaderBoardLayout.setVisibility(View.GONE);
              else {
                friendLeaderBoardLayout.setVisibility(View.VISIBLE);
                friendLeaderBoardList.setLayoutManager(new LinearLayoutManager(getActivity()));
                friendLeaderBoardList.setAdapter(new LeaderboardAdapter(topScorerResponse.getFriendResultList(), new OnItemClickListener() {
                  @Override
                  public void onItemClick(View v, int pos) {
                    TopScorer topScorer = topScorerResponse.getFriendResultList().get(pos);
                    analytics.logEvent("TestResultScr_Friend_LeaderBoard_click", null);
                    IntentNavigator.openProfile(getActivity(), topScorer.getId());
                  }
                }));
              }
            }
          }
          
          @Override
          public void failure(APIError error) {
          
          }
        });
  }
  
  private View ratingView;
  
  /**
   * Sends 2 for private and 1 for public, together with the current rating. The switch has already
   * moved, so only a failure changes it back.
   */
  private void updatePrivacy(final boolean isPrivate) {
    CommonParams params = new CommonParams.Builder()
            .add("rating", rating)
            .add("privacy", isPrivate ? 2 : 1)
            .add("quizid", quizId)
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .build();
    RestClient.getNewApiInterface().updateTestPrivacy(params.getMap())
        .enqueue(new ResponseResolver<StatusMessage>(getActivity(), "UpdateTestRating", params.toString()) {
          @Override
          public void success(StatusMessage response) {
            if (isAdded()) {
              if (isPrivate) {
                Toast.makeText(getActivity(), "This result is now only visible to you and will not be shown to users visiting your profile", Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(getActivity(), "This result is now visible to other users visiting your profile", Toast.LENGTH_SHORT).show();
              }
            }
          }
          
          @Override
          public void failure(APIError error) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            if (isAdded() && getActivity() != null) {
              // Detaching the listener before setChecked keeps the revert from calling
              // onHideResultChanged, which would send a second privacy request. The listener is
              // attached again afterwards.
              scoreBinding.resultPrivateSwitch.setOnCheckedChangeListener(null);
              scoreBinding.resultPrivateSwitch.setChecked(!isPrivate);
              scoreBinding.resultPrivateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onHideResultChanged(buttonView, isChecked));
              Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
          }
        });
  }
  
  /**
   * Asks the server whether this quiz can be retaken, then opens TestActivity. secondAttempt is
   * true when the reply says a one-time test should not start.
   */
  private void checkAttemptAgain() {
    CommonParams params = new CommonParams.Builder()
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("quizId", quizId)
            .build();
    RestClient.getNewApiInterface().checkForOneTimeAttempt(params.getMap())
        .enqueue(new ResponseResolver<CheckOneTimeAttempt>(getActivity(), true, true, "CheckOneTimeAttempt", params.toString()) {
          @Override
          public void success(CheckOneTimeAttempt checkOneTimeAttempt) {
              if (!isAdded() || getActivity() == null)
                  return;
    
              analytics.logEvent("TestScr_practice_popup_attempt_again", null);
              Bundle bundle = new Bundle();
              bundle.putString("quizGuid", quizGuid);
              bundle.putString("courseId", courseId);
              bundle.putString("subCourseId", subCourseId);
              if (!checkOneTimeAttempt.isStartOneTimeTest()) {
                  bundle.putBoolean("secondAttempt", true);
              } else {
                  bundle.putBoolean("secondAttempt", false);
              }
              Intent intent = new Intent(getActivity(), TestActivity.class);
              intent.putExtras(bundle);
              startActivity(intent);
              // Finishes the host so that going back from the new attempt does not return to this
              // result.
              getActivity().finish();
          }
    
          @Override
          public void failure(APIError error) {
        
          }
        });
  }
  
  /**
   * Wraps the link in a plain-text send intent. Type 0 opens the system chooser, while 1 and 2
   * each limit the intent to one fixed app package. Each case calls resolveActivity first, so a
   * missing app gives a toast instead of an ActivityNotFoundException, and any other type does
   * nothing.
   */
  private void shareResult(int type, String url) {
    String message = "This might be useful for you: " + url;
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
    PackageManager packageManager = getActivity().getPackageManager();
    switch (type) {
      case 0:
        if (shareIntent.resolveActivity(packageManager) != null) {
          startActivity(Intent.createChooser(shareIntent, "Share using"));
        } else {
          Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        }
        break;
      case 1:
        shareIntent.setPackage("com.whatsapp");
        if (shareIntent.resolveActivity(packageManager) != null) {
          startActivity(shareIntent);
        } else {
          Toast.makeText(getActivity(), "WhatsApp application not installed.", Toast.LENGTH_LONG).show();
        }
        break;
      case 2:
        shareIntent.setPackage("com.facebook.katana");
        if (shareIntent.resolveActivity(packageManager) != null) {
          startActivity(shareIntent);
        } else {
          Toast.makeText(getActivity(), "Facebook application not installed.", Toast.LENGTH_LONG).show();
        }
        break;
    }
  }
  
  /**
   * The listener is kept in a static field, so it outlives this instance and is shared by every
   * TestResultFragment until its host is destroyed. The scroll listener calls it only while it is set.
   */
  public static TestResultFragment newInstance(Bundle bundle, AdVisibilityListener listener) {
    visibilityListener = listener;
    TestResultFragment testResultFragment = new TestResultFragment();
    testResultFragment.setArguments(bundle);
    return testResultFragment;
  }
  
  /**
   * Written by loadTestResult and read there when choosing the suggestion. showPracticeResult uses
   * a local variable with the same name instead.
   */
  private int unattemptedCount;

  /**
   * Runs once from onCreateView and again when each result arrives. The click handler reads catId,
   * bundleId, adMainText and the other fields at tap time, so it always sends their current
   * values.
   */
  private void setupInfinityBanner() {
    if (!isSubscribed) {
      infinityBannerLayout.setVisibility(View.VISIBLE);
      infinityBannerCard.setOnClickListener(v -> {
        AppUtils.logInfinityScreenView(getActivity(), "Quiz Result Infinity Ad");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", courseId);
        bundle.putString("source", "Quiz Result Ad");
        bundle.putString("id", "qid=" + quizId);
        bundle.putInt("bundleId", bundleId);
        if (infinityBannerLayout.getVisibility() == View.VISIBLE) {
          bundle.putString("ad_text", adMainText.getText().toString());
        } else {
          bundle.putString("ad_text", bannerType);
        }
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        // Uses request code 200, the same code the attempt-again path uses to open the payment
        // screen.
        startActivityForResult(intent, 200);
        Bundle bundle1 = new Bundle();
        bundle1.putString("Ad_Text", adMainText.getText().toString());
        analytics.logEvent("QuizResult_Screen_Infinity_Ad_Click", bundle1);
      });
    } else {
      infinityBannerLayout.setVisibility(View.GONE);
    }
  }
  
  /**
   * Registered in onCreateView for the local "content_purchased" broadcast and unregistered in
   * onDestroy. It hides the upgrade banner once a purchase is reported.
   */
  private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      infinityBannerLayout.setVisibility(View.GONE);
    }
  };
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments every field keeps its default and questions stays null, and the practice
    // loaders then show the error dialog.
    if (getArguments() != null) {
      isIncorrect = getArguments().getBoolean("isIncorrect", false);
      courseId = getArguments().getString("courseId", "");
      quizId = getArguments().getString("quizId", "");
      quizGuid = getArguments().getString("quizGuid", "");
      showPopup = getArguments().getBoolean("showPopup", false);
      subCourseId = getArguments().getString("subCourseId", "");
      isPractise = getArguments().getBoolean("isPractise", false);
      isInfinityTest = getArguments().getBoolean("isInfinity", false);
      timeTaken = getArguments().getLong("timeTaken", 0);
      
      // Reads the static list, so TestResultActivity must have filled it before this fragment is
      // created.
      questions = TestResultActivity.questions;
    }
  }
  
  /**
   * Allows at most one congrats dialog per fragment, even when a perfect score, a top rank and
   * full accuracy all ask for one.
   */
  private boolean dialogShown = false;
  /**
   * Dismisses whatever dialog the shared field holds when the runnable fires. The
   * incorrect-questions dialog also uses that field.
   */
  private final Runnable dismissRunnableTask = new Runnable() {
    @Override
    public void run() {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  };
  /**
   * Holds the "user_level" preferences, which store the running correct-answer count and the
   * "test" attempt counter read in onCreateView.
   */
  private SharedPreferences levelPrefs;
  
  @Override

  public void onClick(View v) {
    switch (v.getId()) {
      // Hides the card before sending, so the user cannot submit twice. The comment is trimmed
      // before it is sent.
      case R.id.tvSubmit:
        feedbackLayout.setVisibility(View.GONE);
        submitRating(rating, commentInput.getText().toString().trim());
        break;
      // Saving play_store_rated makes a later Excellent rating close the card instead of asking
      // for a store review again.
      case R.id.tvOkay: {
        if(!isAdded() || getActivity() == null)
          return;
        Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show();
        feedbackLayout.setVisibility(View.GONE);
        SharedPreferences preferences = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("play_store_rated", true);
        editor.apply();
        
        AppUtils.openPlayStoreListing(getActivity());
        
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", "Quiz Result Screen");
        analytics.logEvent("PlayStore_Rating_Given", bundle);
        break;
      }
      // Closes any open dialog before sharing. It reuses the cached link when one exists, and
      // otherwise creates it first through createShareLink.
      case R.id.tvShareWhatsApp:
        AppUtils.logShareClick(getActivity(), "Quiz Result WhatsApp share");
        analytics.logEvent("TestResultScr_share_whatsapp", null);
        if (dialog != null)
          dialog.dismiss();
        if (TextUtils.isEmpty(shareUrl))
          createShareLink(1);
        else
          shareResult(1, shareUrl);
        break;
      case R.id.tvShareValmeRix:
        AppUtils.logShareClick(getActivity(), "Quiz Result Normal share");
        analytics.logEvent("TestResultScr_share_share", null);
        if (TextUtils.isEmpty(shareUrl)) {
          createShareLink(0);
        } else {
          shareResult(0, shareUrl);
        }
        break;
      case R.id.tvShareScore:
        AppUtils.logShareClick(getActivity(), "Quiz Result Share Score");
        analytics.logEvent("TestResultScr_share_score_click", null);
        // Creates a link with a different linkType from createShareLink, and the reply is not
        // stored in shareUrl.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Id", quizId)
                .add("type", 5)
                .add("userId", session.getUserId())
                .add("catId", prefs.getString("catId", "0"))
                .add("catName", prefs.getString("catName", "0"))
                .add("linkType", 31).build();
        
        RestClient.getNewApiInterface().createWebUrl(params.getMap())
            .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "CreateWebUrl", params.toString()) {
              @Override
              public void success(StatusMessage response) {
                  if (!isAdded())
                      return;

                  if (!TextUtils.isEmpty(response.getUrl())) {
                      String msg = "I scored " + totalScore
                              + "/" + maxScore
                              + " in this test! "
                              + "How much can you score? " + response.getUrl();
                      try {
                          // Scrolls to the top before AppUtils.shareScreenshot. If that call
                          // throws, the same message is shared as plain text through the chooser.
                          scrollView.scrollTo(0, 0);
                          AppUtils.shareScreenshot(getActivity(), msg);
                      } catch (Exception e) {
                          e.printStackTrace();
                          Intent shareIntent = new Intent(Intent.ACTION_SEND);
                          shareIntent.setType("text/plain");
                          shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                          startActivity(Intent.createChooser(shareIntent, "Share using"));
                      }
                  } else {
                      CommonDialog.newInstance(getActivity()).showDialog(null, getString(R.string.something_went_wrong), "OK", false, new CommonDialog.ConfirmListener() {
                          @Override
                          public void onConfirm() {
                          
                          }
                      });
                  }
              }
              
              @Override
              public void failure(APIError error) {
              
              }
            });
        break;
      case R.id.cvChallenge:
        AppUtils.logShareClick(getActivity(), "Quiz Result Challenge Friend");
        analytics.logEvent("TestResultScr_challenge_frnd_click", null);
        // Reuses the params variable declared in the tvShareScore case, since a switch body is one
        // scope in Java. Only the linkType differs from the share-score request.
        params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Id", quizId)
                .add("type", 5)
                .add("userId", session.getUserId())
                .add("catId", prefs.getString("catId", "0"))
                .add("catName", prefs.getString("catName", "0"))
                .add("linkType", 32).build();
        
        RestClient.getNewApiInterface().createWebUrl(params.getMap())
            .enqueue(new ResponseResolver<StatusMessage>(getActivity(), true, true, "CreateWebUrl", params.toString()) {
              @Override
              public void success(StatusMessage response) {
                  if (!isAdded())
                      return;

                  if (!TextUtils.isEmpty(response.getUrl())) {
                      String msg = "I scored " + totalScore
                              + "/" + maxScore
                              + " in this test! "
                              + "How much can you score? " + response.getUrl();
                      try {
                          scrollView.scrollTo(0, 0);
                          AppUtils.shareScreenshot(getActivity(), msg);
                          // After sharing, scrolls back to the challenge card. The offset is the
                          // top of the card's grandparent plus the card's own top, so 1200 + 40
                          // scrolls to 1240.
                          View v = (View) challengeCard.getParent()
                                  .getParent();
                          int scrollTo = v.getTop() + challengeCard.getTop();
                          scrollView.scrollTo(0, scrollTo);
                      } catch (Exception e) {
                          e.printStackTrace();
                          Intent shareIntent = new Intent(Intent.ACTION_SEND);
                          shareIntent.setType("text/plain");
                          shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                          startActivity(Intent.createChooser(shareIntent, "Share using"));
                      }
                  } else {
                      CommonDialog.newInstance(getActivity()).showDialog(null, getString(R.string.something_went_wrong), "OK", false, new CommonDialog.ConfirmListener() {
                          @Override
                          public void onConfirm() {
                          
                          }
                      });
                  }
              }
              
              @Override
              public void failure(APIError error) {
              
              }
            });
        break;
      case R.id.tvNotNow:
        // Hides the store-review prompt and the whole feedback card, and logs the dismissal.
        ratingView.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.GONE);
        Bundle bundle1 = new Bundle();
        bundle1.putString("Screen_Name", "Quiz Result Screen");
        analytics.logEvent("PlayStore_Rating_Dismiss", bundle1);
        break;
      case R.id.tvTryAgain:
        // Chooses the same load as onCreateView, so a manual retry and a swipe refresh run the
        // path that first built the card.
        if (!isPractise) {
          loadTestResult("");
        } else {
          if (!TextUtils.isEmpty(quizId)) {
            loadQuizStats();
          } else {
            loadPracticeStats();
          }
        }
        break;
      case R.id.tvViewSolution:
        // Assumes the host is TestResultActivity and moves it to page 1 to show the solutions.
        if (getActivity() != null) {
          ((TestResultActivity) getActivity()).selectPage(1);
        }
        break;
      case R.id.llAttemptAgain:
        analytics.logEvent("TestResultScr_attempt_again", null);
        // hasSubscription comes from the session as a whole, while isSubscribed is checked for
        // this course only. Without a subscription the tap opens the payment screen with request
        // code 200.
        if (hasSubscription) {
          checkAttemptAgain();
        } else {
          AppUtils.logInfinityScreenView(getActivity(), "Scorecard attempt again");
          Bundle bundle = new Bundle();
          bundle.putString("courseId", courseId);
          bundle.putString("catId", catId);
          bundle.putString("catName", catName);
          bundle.putString("source", "Scorecard");
          bundle.putString("id", "qid=" + quizId);
          bundle.putString("loader", "Attempt Again \nFeature of Studyverse Infinity Package");
          bundle.putBoolean("loader_icon_Invisible", true);
          bundle.putInt("bundleId", bundleId);
          Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
          intent.putExtras(bundle);
          startActivityForResult(intent, 200);
        }
        break;
      case R.id.cvIncorrectQuestionsTest:
        IncorrectTestDialogBinding incorrectTestDialogBinding = IncorrectTestDialogBinding.inflate(getLayoutInflater());
        incorrectTestDialogBinding.attemptTestText.setOnClickListener(v1 -> openIncorrectTest(v1));
        incorrectTestDialogBinding.viewSolutionsText.setOnClickListener(v1 -> openIncorrectSolution(v1));
        // Stores the dialog in the shared field, so later dialog.dismiss calls in onClick and in
        // openIncorrectTest act on it.
        dialog = new AlertDialog.Builder(getActivity()).setView(incorrectTestDialogBinding.getRootView()).create();
        try {
          // Shows the dialog only while the activity is alive. Any exception from showing it is
          // ignored.
          if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dialog.show();
            analytics.logEvent("TestResultScr_practice_incorrect", null);
            if (dialog != null && dialog.getWindow() != null) {
              ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
              // Makes the dialog window transparent, inset by 20 pixels on each side, so the
              // inflated card shows through.
              InsetDrawable inset = new InsetDrawable(back, 20);
              dialog.getWindow().setBackgroundDrawable(inset);
            }
          }
        } catch (Exception ignored) {
        }
        break;
      case R.id.tvAnalysis:
        analytics.logEvent("TestResultScr_Analysis_click", null);
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("tab_index", 2);
        intent.putExtra("user_id", String.valueOf(session.getUserId()));
        // FLAG_ACTIVITY_REORDER_TO_FRONT is added only when the REORDER_TASKS permission is
        // granted. Otherwise HomeActivity starts with default flags.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
          intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        startActivity(intent);
        break;
    }
  }

  /**
   * Starts a new test containing only this quiz's incorrect questions, marked by isIncorrect, and
   * closes the result screen.
   */
  private void openIncorrectTest(View view) {
    dialog.dismiss();
    Bundle bundle = new Bundle();
    bundle.putString("quizId", quizId);
    bundle.putString("courseId", courseId);
    bundle.putString("subCourseId", subCourseId);
    bundle.putBoolean("isIncorrect", true);
    Intent intent = new Intent(getActivity(), TestActivity.class);
    intent.putExtras(bundle);
    startActivity(intent);
    if (getActivity() != null) {
      getActivity().finish();
    }
    analytics.logEvent("TestResultScr_practice_incorrect_attempt", null);
  }

  /**
   * Closes the choice dialog and moves the host to the solutions page, as the view-solution link
   * does.
   */
  private void openIncorrectSolution(View view) {
    dialog.dismiss();
    if (getActivity() != null) {
      ((TestResultActivity) getActivity()).selectPage(1);
    }
    analytics.logEvent("TestResultScr_practice_incorrect_sol", null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Setup order matters. Preferences, session, analytics and isSubscribed are set before the
    // first load, because the result callbacks read them.
    scoreBinding = QuizScoreBinding.inflate(inflater, container, false);
    View view = scoreBinding.getRoot();
    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    levelPrefs = getActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE);
    // Only the progress inside the current level (last digit) is kept
    correctAnswers = levelPrefs.getInt("correct_answers", 0) % 10;
    // Subtracts the in-level remainder from ten. A stored value of 30 gives 0, so the target is a
    // full 10.
    levelTarget = 10 - correctAnswers;
    blackFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_black.ttf");
    boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_bold.ttf");
    catId = prefs.getString("catId", "0");
    catName = prefs.getString("catName", "0");
    session = new UserSessionManager(getActivity());
    analytics = FirebaseAnalytics.getInstance(getActivity());
    // Checks the subscription for this course only. It decides whether loadTestResult and
    // showPracticeResult show the upgrade ad.
    isSubscribed = AppUtils.hasActiveSubscription(session, courseId);
    progressWheel = view.findViewById(R.id.progress_wheel);
    logoImage = view.findViewById(R.id.ivLogo);
    bannerImage = view.findViewById(R.id.ivBannerAd);
    suggestionIcon = view.findViewById(R.id.ivSuggestionIcon);
    placeholderText = view.findViewById(R.id.tvPlaceholder);
    totalScoreText = view.findViewById(R.id.tvTotalScore);
    rankText = view.findViewById(R.id.tvRank);
    startText = view.findViewById(R.id.tvStart);
    shareScoreButton = view.findViewById(R.id.tvShareScore);
    correctText = view.findViewById(R.id.tvCorrectPercentage);
    incorrectText = view.findViewById(R.id.tvIncorrectPercentage);
    unattemptedText = view.findViewById(R.id.tvUnattemptedPercentage);
    percentageText = view.findViewById(R.id.tvPercentage);
    percentileText = view.findViewById(R.id.tvPercentile);
    accuracyText = view.findViewById(R.id.tvAccuracy);
    timeTakenText = view.findViewById(R.id.tvTimeTaken);
    averagePercentageText = view.findViewById(R.id.tvAveragePercentage);
    averagePercentileText = view.findViewById(R.id.tvAveragePercentile);
    averageTimeText = view.findViewById(R.id.tvAverageTimeTaken);
    averageAccuracyText = view.findViewById(R.id.tvAverageAccuracy);
    adMainText = view.findViewById(R.id.tvAdMainText);
    adSubText = view.findViewById(R.id.tvAdSubText);
    adSubText2 = view.findViewById(R.id.tvAdSubText2);
    suggestionText = view.findViewById(R.id.tvSuggestionText);
    suggestionHeader = view.findViewById(R.id.tvSuggestionHeader);
    timerText = view.findViewById(R.id.tvTimer);
    courseNameText = view.findViewById(R.id.tvCourseName);
    TextView questionsLeftText = view.findViewById(R.id.tvQuestionsLeft);
    TextView submitText = view.findViewById(R.id.tvSubmit);
    TextView notNowText = view.findViewById(R.id.tvNotNow);
    TextView okayText = view.findViewById(R.id.tvOkay);
    TextView analysisText = view.findViewById(R.id.tvAnalysis);
    TextView shareHeader = view.findViewById(R.id.tvShareHeader);
    shareHeader.setText("Share Test with a friend and \nearn \u20b950 when they join");
    shareHeader.setLineSpacing(0, 1.25f);

    infinityBannerLayout = view.findViewById(R.id.llInfinityBannerMain);
    commentLayout = view.findViewById(R.id.llComment);
    noInternetLayout = view.findViewById(R.id.llNoInternet);
    leaderBoardLayout = view.findViewById(R.id.llLeaderBoard);
    friendLeaderBoardLayout = view.findViewById(R.id.llFriendLeaderBoard);
      
    TextView shareValmeRixText = view.findViewById(R.id.tvShareValmeRix);
    TextView shareWhatsAppText = view.findViewById(R.id.tvShareWhatsApp);
      
    leaderBoardList = view.findViewById(R.id.rvLeaderBoard);
    // Turning off nested scrolling lets both leaderboard lists scroll with the outer
    // NestedScrollView instead of on their own.
    leaderBoardList.setNestedScrollingEnabled(false);
    friendLeaderBoardList = view.findViewById(R.id.rvFriendLeaderBoard);
    friendLeaderBoardList.setNestedScrollingEnabled(false);
    placeholderLayout = view.findViewById(R.id.rlPlaceholder);
    percentageLayout = view.findViewById(R.id.rlPercentage);
    percentileLayout = view.findViewById(R.id.rlPercentile);
    rankLayout = view.findViewById(R.id.rlRank);
    timeTakenLayout = view.findViewById(R.id.rlTimeTaken);
    accuracyLayout = view.findViewById(R.id.rlAccuracy);
    shareLayout = view.findViewById(R.id.rlShare);
    commentInput = view.findViewById(R.id.etComment);
    scrollView = view.findViewById(R.id.mScroll);
    feedbackLayout = view.findViewById(R.id.llFeedback);
    areaOfImprovementLayout = view.findViewById(R.id.llAreaOfImprovement);
    challengeCard = view.findViewById(R.id.cvChallenge);
    FrameLayout correctQuestionsCard = view.findViewById(R.id.cvCorrectQuestions);
    infinityBannerCard = view.findViewById(R.id.cvInfinityBanner);
    swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
    ratingView = view.findViewById(R.id.rating);

    // Used for the analysis label and for the practice suggestion headings. loadTestResult takes
    // its first name from the session instead.
    userName = AppUtils.getUserFirstName(getActivity());
    if (!TextUtils.isEmpty(userName)) {
      analysisText.setText(String.format("View Complete Analysis of %s", userName));
    } else {
      analysisText.setText(R.string.view_complete_analysis);
    }
    // Sharing, attempt-again and the privacy switch appear only for a known quiz that is not an
    // incorrect-questions run. The privacy listener is attached only in that case.
    if (!TextUtils.isEmpty(quizId) && !isIncorrect) {
      shareLayout.setVisibility(View.VISIBLE);
      shareScoreButton.setVisibility(View.VISIBLE);
      scoreBinding.attemptAgainLayout.setVisibility(View.VISIBLE);
      scoreBinding.resultPrivateSwitch.setVisibility(View.VISIBLE);
      scoreBinding.resultPrivateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onHideResultChanged(buttonView, isChecked));
    } else {
      shareLayout.setVisibility(View.GONE);
      shareScoreButton.setVisibility(View.GONE);
      scoreBinding.attemptAgainLayout.setVisibility(View.GONE);
      scoreBinding.resultPrivateSwitch.setVisibility(View.GONE);
    }
    if (isPractise) {
      // Practice runs hide the incorrect-questions card, and graded tests show it.
      scoreBinding.incorrectQuestionsTestCard.setVisibility(View.GONE);
    } else {
      scoreBinding.incorrectQuestionsTestCard.setVisibility(View.VISIBLE);
    }
    
    // On each scroll change, tests which sections have any visible part. Each section's view event
    // is logged once, through its *Tracked flag.
    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        if (scoreBinding.attemptAgainLayout.getLocalVisibleRect(scrollBounds)) {
          if (!attemptAgainTracked) {
            attemptAgainTracked = true;
            analytics.logEvent("TestResultScr_attempt_again_btn_view", null);
          }
        }
        if (shareScoreButton.getLocalVisibleRect(scrollBounds)) {
          if (!shareScoreTracked) {
            shareScoreTracked = true;
            analytics.logEvent("TestResultScr_share_score_view", null);
          }
        }
        if (challengeCard.getLocalVisibleRect(scrollBounds)) {
          if (!challengeTracked) {
            challengeTracked = true;
            analytics.logEvent("TestResultScr_challenge_frnd_view", null);
          }
        }
        if (areaOfImprovementLayout.getLocalVisibleRect(scrollBounds)) {
          if (!areaTracked) {
            areaTracked = true;
            analytics.logEvent("TestResultScr_area_improvement_view", null);
          }
        }
        if (leaderBoardLayout.getLocalVisibleRect(scrollBounds)) {
          if (!leaderBoardTracked) {
            leaderBoardTracked = true;
            analytics.logEvent("TestResultScr_LeaderBoard_view", null);
          }
        }
        if (friendLeaderBoardLayout.getLocalVisibleRect(scrollBounds)) {
          if (!friendLeaderBoardTracked) {
            friendLeaderBoardTracked = true;
            analytics.logEvent("TestResultScr_Friend_LeaderBoard_view", null);
          }
        }
        if (analysisText.getLocalVisibleRect(scrollBounds)) {
          if (!analysisTracked) {
            analytics.logEvent("TestResultScr_Analysis_view", null);
            analysisTracked = true;
          }
        }
        if (shareLayout.getLocalVisibleRect(scrollBounds)) {
          if (!shareTracked) {
            shareTracked = true;
            analytics.logEvent("TestResultScr_share_view", null);
          }
        }
        // Unlike the one-off events above, the host is told about the ad slot's visibility on
        // every scroll change while a listener is set.
        if (visibilityListener != null && scoreBinding.emptySpace.getLocalVisibleRect(scrollBounds)) {
          visibilityListener.onAdVisible();
        } else if (visibilityListener != null) {
          visibilityListener.onAdHidden();
        }
      }
    });
    
    commentInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      
      }
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        // Shows the submit button whenever the comment text changes.
        if (s.length() >= 0)
          submitText.setVisibility(View.VISIBLE);
        else
          submitText.setVisibility(View.GONE);
      }
    });
    
    challengeCard.setOnClickListener(this);
    shareScoreButton.setOnClickListener(this);
    notNowText.setOnClickListener(this);
    okayText.setOnClickListener(this);
    submitText.setOnClickListener(this);
    scoreBinding.attemptAgainLayout.setOnClickListener(this);
    analysisText.setOnClickListener(this);
    shareValmeRixText.setOnClickListener(this);
    shareWhatsAppText.setOnClickListener(this);
    scoreBinding.viewSolutionText.setOnClickListener(this);

    TextView tryAgainText = view.findViewById(R.id.tvTryAgain);
    tryAgainText.setOnClickListener(this);
    scoreBinding.incorrectQuestionsTestCard.setOnClickListener(this);
    // Delegates to the try-again button, so pulling to refresh and tapping retry run the same
    // reload.
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
          tryAgainText.performClick();
      }
    });
      
    RadioGroup ratingGroup = view.findViewById(R.id.rgRating);

    ratingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          // Excellent submits at once with an empty comment. Then it asks for a store review,
          // unless play_store_rated is already set, in which case the card closes.
          case R.id.rbExcellent:
            rating = 5;
            submitRating(rating, "");
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
            if (!sharedPreferences.getBoolean("play_store_rated", false)) {
              ratingView.setVisibility(View.VISIBLE);
              ratingGroup.setVisibility(View.GONE);
              Bundle bundle = new Bundle();
              bundle.putString("Screen_Name", "Quiz Result Screen");
              analytics.logEvent("PlayStore_Rating_Shown", bundle);
            } else {
              feedbackLayout.setVisibility(View.GONE);
            }
            break;
          // Average and Poor do not submit here. They open the comment box and keyboard, and the
          // rating goes out when Submit is tapped.
          case R.id.rbAverage:
            rating = 3;
            ratingGroup.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            commentInput.requestFocus();
            AppUtils.showKeyboard(getActivity(), commentInput);
            break;
          case R.id.rbPoor:
            rating = 1;
            ratingGroup.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            commentInput.requestFocus();
            AppUtils.showKeyboard(getActivity(), commentInput);
            break;
        }
      }
    });
    handler = new Handler();
    
    // A graded test loads the server result. A practice run uses loadQuizStats when it has a quiz
    // id and loadPracticeStats when it does not.
    if (!isPractise) {
      loadTestResult("");
    } else {
      if (!TextUtils.isEmpty(quizId)) {
          loadQuizStats();
      } else {
          loadPracticeStats();
      }
    }
    
    // Assigned after the loads start, but it is read only when attempt-again is tapped.
    hasSubscription = session.hasActiveSubscription();
    setupInfinityBanner();
    // The level card needs at least five completed activations and a cached streak duration of at
    // least 10 after dividing by 60.
    long minutes = getActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).getLong("streak_duration", 0) / 60L;
    if (AppUtils.getCompletedActivationCount(getActivity()) >= 5 && minutes >= 10) {
      analytics.logEvent("TestResultScr_correct_answer_level_view", null);
      // The attempt count is read once here. Below 4 the card opens recommended tests, and from 4
      // up it opens unattempted tests.
      int testAttempts = levelPrefs.getInt("test", 0);
      // With 3 answers banked this test, the card reads "Give 7 more Correct Answers in Tests to
      // Level Up!".
      questionsLeftText.setText("Give " + levelTarget + " more Correct Answers in Tests to Level Up!");
      correctQuestionsCard.setVisibility(View.VISIBLE);
      correctQuestionsCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          analytics.logEvent("TestResultScr_correct_answer_levl_attmpt", null);
          if (testAttempts < 4) {
            startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
          } else {
            startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
          }
        }
      });
    } else {
        correctQuestionsCard.setVisibility(View.GONE);
    }
    
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver, new IntentFilter("content_purchased"));
    
    return view;
  }

  /**
   * A checked switch means private, and each change sends one privacy request.
   */
  private void onHideResultChanged(CompoundButton buttonView, boolean isChecked) {
    analytics.logEvent("TestResultScr_hide_result_click", null);
    updatePrivacy(isChecked);
  }
  
  /**
   * Fills the card for a practice run from the local question states, using the server figures
   * only for comparisons. With null stats the rank, percentile and comparison lines are hidden,
   * and the local counts still show.
   */
  private void showPracticeResult(QuizResultPracticeStats quizResultPracticeStats) {
    swipeRefresh.setRefreshing(false);
    progressWheel.stopSpinning();
    progressWheel.setVisibility(View.GONE);
    placeholderLayout.setVisibility(View.GONE);
    int correctAttempts = countCorrect();
    int incorrectAttempts = countIncorrect();
    int answeredCount = countAnswered();
    int unattemptedCount = countUnattempted();
    String correctString = correctAttempts + " Correct";
    if (correctAttempts < 10)
      correctString = "0" + correctString;
    SpannableString spannableString = new SpannableString(correctString);
    spannableString.setSpan(new CustomTypefaceSpan("", boldFont), 0, correctString.indexOf(" "), 0);
    correctText.setText(spannableString);
    
    String incorrectString = incorrectAttempts + " Incorrect";
    if (incorrectAttempts < 10)
      incorrectString = "0" + incorrectString;
    SpannableString spannableString2 = new SpannableString(incorrectString);
    spannableString2.setSpan(new CustomTypefaceSpan("", boldFont), 0, incorrectString.indexOf(" "), 0);
    incorrectText.setText(spannableString2);
    
    String unattemptedString = unattemptedCount + " Unattempted";
    if (unattemptedCount < 10)
      unattemptedString = "0" + unattemptedString;
    SpannableString spannableString3 = new SpannableString(unattemptedString);
    spannableString3.setSpan(new CustomTypefaceSpan("", boldFont), 0, unattemptedString.indexOf(" "), 0);
    unattemptedText.setText(spannableString3);
    
    long accuracy = 0;
    if (answeredCount != 0) {
      // Computes accuracy as correct over answered in whole percent, using integer division. 7
      // correct of 9 answered gives 77, and no answers gives 0.
      accuracy = (correctAttempts * 100L) / answeredCount;
    }
    accuracyLayout.setVisibility(View.VISIBLE);
    accuracyText.setText(accuracy + "%");
    averageAccuracyText.setVisibility(View.GONE);
    
    double yourScore = 0, maxScore = 0;
    for (Question question : questions) {
      yourScore += question.getScore();
      maxScore += (AppUtils.isNumeric(question.getMarks())) ? Double.parseDouble(question.getMarks()) : 0;
    }
    // totalScore keeps the raw double text, while maxScore is formatted. A 12 out of 20 therefore
    // shares as "12.0/20".
    totalScore = String.valueOf(yourScore);
    this.maxScore = percentFormat.format(maxScore);
    // The score line is written only when the questions carry marks. Otherwise it keeps its
    // previous text.
    if (maxScore != 0) {
      String totalScoreString = String.format("%s / %s", percentFormat.format(yourScore), percentFormat.format(maxScore));
      SpannableString spannableString4 = new SpannableString(totalScoreString);
      spannableString4.setSpan(new RelativeSizeSpan(1.4f), 0, totalScoreString.indexOf("/") + 1, 0);
      spannableString4.setSpan(new CustomTypefaceSpan("", blackFont), 0, totalScoreString.indexOf("/"), 0);
      totalScoreText.setText(spannableString4);
    }
    // 12 of 20 gives 60.0, shown as "60%". If both totals are 0, double division gives NaN instead
    // of throwing, and the yourScore <= 0 check shows "0%".
    double percentage = (yourScore * 100.0) / maxScore;

    if (yourScore <= 0) {
      percentageText.setText("0%");
    } else {
      percentageText.setText(String.format("%s%%", percentFormat.format(percentage)));
    }
    
    percentageLayout.setVisibility(View.VISIBLE);
    // Uses the same half-unattempted rule and bands as loadTestResult, but divides by the number
    // of questions in the list.
    if (((unattemptedCount * 100) / questions.size()) < 50) {
      if (percentage >= 90) {
        suggestionHeader.setText("Brilliant attempt, " + userName);
        suggestionText.setText("Keep up the good work and no goal is too big for you!");
        suggestionIcon.setImageResource(R.drawable.ic_suggest_5);
      } else if (percentage >= 70) {
        suggestionHeader.setText("Good work, " + userName);
        suggestionText.setText("Just a little away from perfection. We're sure you will get it next time!");
        suggestionIcon.setImageResource(R.drawable.ic_suggest_4);
      } else if (percentage >= 50) {
        suggestionHeader.setText("Not a bad attempt " + userName);
        suggestionText.setText("But you can definitely do better, you have it in you to shine brighter, never forget that and YOU will reach perfection!");
        suggestionIcon.setImageResource(R.drawable.ic_suggest_3);
      } else if (percentage >= 20) {
        suggestionHeader.setText(userName + ", trying makes you perfect!");
        suggestionText.setText("And people who keep on trying, never fail! Just come back at this again after learning a bit more!");
        suggestionIcon.setImageResource(R.drawable.ic_suggest_2);
      } else {
        suggestionHeader.setText("Hey " + userName + "!");
        suggestionText.setText("Don't worry about this! Probably try this again with a bit more revision and you will do well, we're sure!");
        suggestionIcon.setImageResource(R.drawable.ic_suggest_6);
      }
    } else {
      suggestionHeader.setText("Hey " + userName + "!");
      suggestionText.setText("Attempt more questions to improve your score - the more you attempt, the better you get!");
      suggestionIcon.setImageResource(R.drawable.ic_suggest_1);
    }
    if (quizResultPracticeStats != null) {
      String rankStr = quizResultPracticeStats.getRank();
      String maxRankStr = quizResultPracticeStats.getTotalAttempt();
      // Shows "rank/attempts" from the practice stats. If either value is missing, the row is
      // hidden.
      if (!TextUtils.isEmpty(rankStr) && !TextUtils.isEmpty(maxRankStr)) {
        String rankString = String.format("%s/%s", rankStr, maxRankStr);
        SpannableString spannableString4 = new SpannableString(rankString);
        spannableString4.setSpan(new RelativeSizeSpan(1.27f), 0, rankString.indexOf("/"), 0);
        spannableString4.setSpan(new CustomTypefaceSpan("", blackFont), 0, rankString.indexOf("/"), 0);
        rankText.setText(spannableString4);
        rankLayout.setVisibility(View.VISIBLE);
      } else {
        rankLayout.setVisibility(View.GONE);
      }
      String percentileStr = quizResultPracticeStats.getPercentile();
      if (!TextUtils.isEmpty(percentileStr)) {
        percentileText.setText(percentileStr);
        double val = 100.00 - Double.parseDouble(percentileStr);
        averagePercentileText.setText(AppUtils.toSpanned("<b>" + percentFormat.format(val) + "%</b>" + " of all students are ahead of you."));
        percentileLayout.setVisibility(View.VISIBLE);
      } else {
        percentileLayout.setVisibility(View.GONE);
      }
      String avgAccuracyStr = quizResultPracticeStats.getAvgaccuracy();
      if (!TextUtils.isEmpty(avgAccuracyStr)) {
        // Compares the whole-number local accuracy with the server average. An exact tie hides the
        // line.
        double accuracyDiff = accuracy - Double.parseDouble(avgAccuracyStr);
        if (accuracyDiff > 0) {
          averageAccuracyText.setVisibility(View.VISIBLE);
          averageAccuracyText.setText("Your percentage is " + percentFormat.format(accuracyDiff) + "% more than the average accuracy");
        } else if (accuracyDiff < 0) {
          averageAccuracyText.setText("Your percentage is " + percentFormat.format(Math.abs(accuracyDiff)) + "% less than the average accuracy");
          averageAccuracyText.setVisibility(View.VISIBLE);
        } else if (accuracyDiff == 0) {
          averageAccuracyText.setVisibility(View.GONE);
        }
      } else {
        // Without an average, a band message is shown instead: 40 or less, under 80, or 80 and up.
        if (accuracy <= 40)
          averageAccuracyText.setText("Attempt more carefully & you will improve your accuracy");
        else if (accuracy < 80)
          averageAccuracyText.setText("Good Accuracy! Let's make it even better next time.");
        else
          averageAccuracyText.setText("This is a great accuracy. Keep it up!");
        averageAccuracyText.setVisibility(View.VISIBLE);
      }
      String avgPercentageStr = quizResultPracticeStats.getAvgpercentage();
      if (!TextUtils.isEmpty(avgPercentageStr)) {
        // Compares the local percentage with the average. 60 against 52.5 gives "7.5% more".
        double percentageDiff = percentage - Double.parseDouble(avgPercentageStr);
        if (percentageDiff > 0) {
          averagePercentageText.setVisibility(View.VISIBLE);
          averagePercentageText.setText("Your percentage is " + percentFormat.format(percentageDiff) + "% more than the average percentage");
        } else if (percentageDiff < 0) {
          averagePercentageText.setText("Your percentage is " + percentFormat.format(Math.abs(percentageDiff)) + "% less than the average percentage");
          averagePercentageText.setVisibility(View.VISIBLE);
        } else if (percentageDiff == 0) {
          averagePercentageText.setVisibility(View.GONE);
        }
      } else {
        if (percentage <= 40)
          averagePercentageText.setText("Learn more & re-attempt to improve your percentage.");
        else if (percentage > 40 && percentage < 80)
          averagePercentageText.setText("This is a good score but you can do better.");
        else
          averagePercentageText.setText("Great Score! Keep up the good work.");
        averagePercentageText.setVisibility(View.VISIBLE);
      }
      String avgTimeStr = quizResultPracticeStats.getAvgtimetaken();
      if (!TextUtils.isEmpty(avgTimeStr)) {
        // timeTaken comes from the launch arguments in milliseconds, and the output uses the same
        // thresholds and formats as the graded path.
        long val = (long) (timeTaken - Double.parseDouble(avgTimeStr));
        if (val > 0) {
          if (val < 60000) {
            averageTimeText.setText(String.format("Time taken by you is: %ds greater than the average time taken", TimeUnit.MILLISECONDS.toSeconds(val)));
          } else if (val < 3600000) {
            averageTimeText.setText(String.format("Time taken by you is: %dm %ds greater than the average time taken",
                TimeUnit.MILLISECONDS.toMinutes(val),
                TimeUnit.MILLISECONDS.toSeconds(val) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(val))
            ));
          } else {
            averageTimeText.setText(String.format("Time taken by you is: %dh %dm %ds greater than the average time taken",
                TimeUnit.MILLISECONDS.toHours(val),
                TimeUnit.MILLISECONDS.toMinutes(val) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(val)),
                TimeUnit.MILLISECONDS.toSeconds(val) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(val))
            ));
          }
          averageTimeText.setVisibility(View.VISIBLE);
        } else if (val < 0) {
          val = Math.abs(val);
          if (val < 60000) {
            averageTimeText.setText(String.format("Time taken by you is: %ds less than the average time taken", TimeUnit.MILLISECONDS.toSeconds(val)));
          } else if (val < 3600000) {
            averageTimeText.setText(String.format("Time taken by you is: %dm %ds less than the average time taken",
                TimeUnit.MILLISECONDS.toMinutes(val),
                TimeUnit.MILLISECONDS.toSeconds(val) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(val))
            ));
          } else {
            averageTimeText.setText(String.format("Time taken by you is: %dh %dm %ds less than the average time taken",
                TimeUnit.MILLISECONDS.toHours(val),
                TimeUnit.MILLISECONDS.toMinutes(val) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(val)),
                TimeUnit.MILLISECONDS.toSeconds(val) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(val))
            ));
          }
          averageTimeText.setVisibility(View.VISIBLE);
        } else {
          averageTimeText.setVisibility(View.GONE);
        }
      } else if (answeredCount != 0) {
        // Without an average, shows the time per answered question. 300000 ms over 12 answers is
        // 25000 ms, shown as "25s per question".
        long timeTaken = this.timeTaken / answeredCount;
        averageTimeText.setText("You have taken average " + TimeUnit.MILLISECONDS.toSeconds(timeTaken) + "s per question");
        averageTimeText.setVisibility(View.VISIBLE);
      } else {
        averageTimeText.setVisibility(View.GONE);
      }
    } else {
      rankLayout.setVisibility(View.GONE);
      percentileLayout.setVisibility(View.GONE);
      averageAccuracyText.setVisibility(View.GONE);
      averagePercentageText.setVisibility(View.GONE);
    }
    // Formats the time with the same minute and hour thresholds. A zero time hides the row.
    if (timeTaken != 0) {
      if (timeTaken < 60000) {
        timeTakenText.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(timeTaken)));
      } else if (timeTaken >= 60000 && timeTaken < 3600000) {
        timeTakenText.setText(String.format("%dm %ds",
            TimeUnit.MILLISECONDS.toMinutes(timeTaken),
            TimeUnit.MILLISECONDS.toSeconds(timeTaken) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken))
        ));
      } else {
        timeTakenText.setText(String.format("%dh %dm %ds",
            TimeUnit.MILLISECONDS.toHours(timeTaken),
            TimeUnit.MILLISECONDS.toMinutes(timeTaken) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeTaken)),
            TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken))
        ));
      }
      timeTakenLayout.setVisibility(View.VISIBLE);
    } else {
      timeTakenLayout.setVisibility(View.GONE);
    }
    // Practice runs have no feedback card and no leaderboards.
    feedbackLayout.setVisibility(View.GONE);
    leaderBoardLayout.setVisibility(View.GONE);
    friendLeaderBoardLayout.setVisibility(View.GONE);
    
    if (isAdded()) {
      if (!isSubscribed) {
        // Uses the category name from preferences instead of a server value. For an infinity test,
        // that name also goes into the headline.
        if (!TextUtils.isEmpty(catName)) {
          AppUtils.showAdMessage(getActivity(), infinityBannerCard, infinityBannerLayout, adMainText, adSubText, adSubText2, logoImage, bannerImage, startText, catName);
          if (isInfinityTest) {
            adMainText.setText("Unlock all tests in " + catName + " Infinity Package");
          } else {
            adMainText.setText("Unlock all tests in this course");
          }
        } else {
          adMainText.setText(R.string.all_that_you_need_to_study);
          adSubText.setText(R.string.all_tests_all_videos_all_notes);
        }
        String bannerData = prefs.getString("banner_data", "");
        if (!TextUtils.isEmpty(bannerData)) {
          BannerAd bannerAd = new Gson().fromJson(bannerData, new TypeToken<BannerAd>() {
          }.getType());
          bannerType = bannerAd.getType();
        }
        Bundle bundle = new Bundle();
        if (infinityBannerLayout.getVisibility() == View.VISIBLE) {
          bundle.putString("Ad_Text", adMainText.getText().toString());
        } else {
          bundle.putString("Ad_Text", bannerType);
        }
        analytics.logEvent("QuizResult_Screen_Infinity_Ad_Visible", bundle);
      }
    }
  }

    private void showCongratsDialog(int drawable, String rankString) {
        // Any visible dialog blocks a new one, including the incorrect-questions dialog.
        if (dialog != null && dialog.isShowing())
            return;
        View view = LayoutInflater.from(getActivity()).inflate(com.valmerix.R.layout.dialog_congrats, null);
        ImageView ivIcon = view.findViewById(com.valmerix.R.id.ivIconImage);
        ivIcon.setImageResource(drawable);
        TextView tvTitle = view.findViewById(com.valmerix.R.id.tvTitle);
        // Bolds "Congratulations!" and puts the rest of the text on the next line.
        tvTitle.setText(AppUtils.toSpanned(rankString.replace("Congratulations!", "<b>Congratulations!</b><br>")));
        dialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(true).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(dismissRunnableTask);
            }
        });
        try {
            // The dialog is stored even when it is not shown. It appears only for a live activity,
            // a first showing and an allowed popup, and it closes after 5000 ms unless the user
            // dismisses it sooner.
            if (!getActivity().isFinishing() && !dialogShown && showPopup && !getActivity().isDestroyed()) {
                dialogShown = true;
                dialog.show();
                handler.postDelayed(dismissRunnableTask, 5000);
            }
        } catch (Exception e) {

        }
    }

    private void showStreakToast(Context context, int correct) {
        final LevelToastBinding toastBinding = LevelToastBinding.inflate(getLayoutInflater());
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastBinding.getRoot());
        // Counts finished levels as the in-level remainder plus this test's correct answers,
        // divided by 10. 3 + 9 gives 1. The caller only arrives here when that sum is at least
        // ten, so the zero check is a guard.
        int levels = (correctAnswers + correct) / 10;
        if (levels == 0)
            return;
        toastBinding.tvSubHeading.setText("+" + levels + " level for " + correct + " more correct answers");
        // The heading rotates through the string array using an index saved in default
        // preferences. "Name" in the heading is replaced with the user's first name.
        int index = prefs.getInt("streak_toast_index", 0);
        String[] array = context.getResources().getStringArray(R.array.streak_toast_heading);
        String selected = array[index];
        toastBinding.tvHeading.setText(selected.replace("Name", AppUtils.getUserFirstName(context)));
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.streak_toast_icons);
        int length = typedArray.length();
        int[] resIds = new int[length];
        for (int i = 0; i < length; i++)
            resIds[i] = typedArray.getResourceId(i, 0);
        typedArray.recycle();
        // If there are fewer icons than headings, the last icon is used for the remaining
        // headings.
        if (index >= length) {
            index = length - 1;
        }
        try {
            toastBinding.ivInspirationToast.setImageResource(resIds[index]);
        } catch (Exception e) {
        }
        // Wraps back to the first heading after the last one.
        if (index == array.length - 1) {
            prefs.edit().putInt("streak_toast_index", 0).apply();
        } else {
            prefs.edit().putInt("streak_toast_index", index + 1).apply();
        }
        toast.show();
        // Clearing the flag stops any congrats dialog from opening after the toast.
        showPopup = false;
    }
    
    /**
     * Restarts the offer countdown from the seconds saved in onPause, minus the time since the
     * saved date. 7200 s saved 30 minutes ago leaves 5400000 ms, which starts at "Offer ends in:
     * 01h 30m 00s".
     */
    private void setCountDownTimer() {
        final boolean isSubscriptionPurchased = session.getUserData() != null && session.getUserData().isSubscribed();
        long timeValue = prefs.getLong("infinity_time_long", 0) * 1000;
        String timeText = prefs.getString("infinity_time_date", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        Date timeDate;
        try {
            timeDate = simpleDateFormat.parse(timeText);
            long long_val = timeDate.getTime();
            long time = System.currentTimeMillis() - long_val;
            // If the saved offer has fully elapsed, the remaining time becomes 0 and the timer
            // stays hidden. A date that fails to parse leaves the full saved value.
            if (time < timeValue) {
                timeValue -= time;
            } else {
                timeValue = 0L;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Runs only for users without a subscription and only when the remaining time is more than
        // zero and under 172800000 ms, which is 48 hours.
        if (!isSubscriptionPurchased && timeValue > 0 && timeValue < 172800000) {
            timerText.setVisibility(View.VISIBLE);
            // Cancels any earlier timer, so two timers never write to the same text.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(timeValue, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingSeconds = millisUntilFinished / 1000;
                    String text = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    );
                    timerText.setText(text);
                }
                
                @Override
                public void onFinish() {
                    timerText.setVisibility(View.GONE);
                    remainingSeconds = 0;
                }
            }.start();
        } else {
            timerText.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onDestroy() {
      if(dialog != null)
        dialog.dismiss();
      // Unregisters the receiver added in onCreateView and clears the static listener, so neither
      // outlives this fragment.
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
      visibilityListener = null;
      super.onDestroy();
    }
    
    // Question states: 5 = correct, 55 = incorrect, 99 = answered; 9 and 99999 = not attempted
    public int countAnswered() {
        // State 99 counts as answered but as neither correct nor incorrect. This total is the
        // divisor for accuracy and for the per-question time.
        int answered = 0;
        for (Question question : questions) {
            if (question.getState() == 99 || question.getState() == 5
                    || question.getState() == 55)
                answered++;
        }
        return answered;
    }
    
    /**
     * Counts only state 5. showPracticeResult pairs it with countAnswered for the accuracy figure.
     */
    public int countCorrect() {
        int correct = 0;
        for (Question question : questions) {
            if (question.getState() == 5)
                correct++;
        }
        return correct;
    }
    
    /**
     * Counts only state 55.
     */
    public int countIncorrect() {
        int incorrect = 0;
        for (Question question : questions) {
            if (question.getState() == 55)
                incorrect++;
        }
        return incorrect;
    }
    
    /**
     * Any state not in these lists falls into none of the four counts, so the counts need not add
     * up to the number of questions.
     */
    public int countUnattempted() {
        int incorrect = 0;
        for (Question question : questions) {
            if (question.getState() == 9 || question.getState() == 99999)
                incorrect++;
        }
        return incorrect;
    }
    
    @Override
    @SuppressLint("ApplySharedPref")
    public void onPause() {
        super.onPause();
        // Saves the countdown only while one is running and has time left. The date uses the same
        // format that setCountDownTimer parses.
        if (remainingSeconds != 0 && countDownTimer != null) {
            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            final String dateString = simpleDateFormat.format(currentTime);
            // The seconds are written synchronously with commit, and the date with apply.
            prefs.edit().putLong("infinity_time_long", remainingSeconds).commit();
            prefs.edit().putString("infinity_time_date", dateString).apply();
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown from the values saved by the last onPause.
        setCountDownTimer();
    }
    
    /**
     * Binds leaderboard rows. As an inner class it uses the fragment's activity to inflate rows,
     * and it keeps the caller's list itself, not a copy.
     */
    private class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {
        ArrayList<TopScorer> scorers;
        OnItemClickListener clickListener;

        LeaderboardAdapter(ArrayList<TopScorer> topScorers, OnItemClickListener onItemClickListener) {
            scorers = topScorers;
            clickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TopScorer topScorer = scorers.get(position);
            holder.rankText.setText(topScorer.getRank());
            holder.scoreText.setText(topScorer.getScore());
            holder.nameText.setText(topScorer.getName());
            if (!TextUtils.isEmpty(topScorer.getImage())) {
                // Replaces spaces in the image URL with '+' before loading. A placeholder shows
                // until the image arrives, and rows without an image skip the load.
                Picasso.get().load(topScorer.getImage().replace(" ", "+"))
                    .placeholder(R.mipmap.user_icon_placeholder)
                    .fit().centerCrop()
                    .into(holder.profileImage);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_leaderboard, parent, false);
            final ViewHolder holder = new ViewHolder(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, so the click matches the row's current
                    // binding.
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as an empty list.
            return scorers == null ? 0 : scorers.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView rankText, nameText, scoreText;
            private ImageView profileImage;

            ViewHolder(View view) {
                super(view);
                rankText = view.findViewById(R.id.tvRank);
                nameText = view.findViewById(R.id.tvName);
                scoreText = view.findViewById(R.id.tvScore);
                profileImage = view.findViewById(R.id.ivProfilePic);
            }
        }
    }
}
