/*
 * Shows a user's performance analysis: a pie of correct, incorrect and unattempted questions, line
 * charts over at most ten tests, lists of test and content stats, good and bad insights, weak
 * topics, follow counts, an e-money card and a daily streak card. onCreateView binds adapters to
 * long-lived lists, then enqueues four requests whose callbacks refill those lists in place and
 * switch cards between visible and gone. The days field and selectedCourseIndex choose the path:
 * lifetime for all courses uses loadAnalysis and loadAttemptedTests, any other choice uses
 * loadCourseStats, and every path reloads weak topics. The chart markers read tests, indexed by
 * chart x minus one.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valmerix.activity.FollowActivity;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.StreakDetailsActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.AnalysisAdapter;
import com.valmerix.adapter.AnalysisAdapter4;
import com.valmerix.adapter.RadioOptionAdapter2;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ProfileAnalysisBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CourseStats;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DateUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class AnalysisFragment extends Fragment implements View.OnClickListener {

	NestedScrollView scrollView;
	private LinearLayout testsLayout, contentLayout, noInternetLayout, coursesLayout;
	private LineChart accuracyChart, percentageChart;
	private PieChart pieChart;
	private TextView placeholderText, courseNameText, dateText, pieChartTitle, percentageChartTitle, accuracyChartTitle,
			weakTopicsTitle, streakProgressText, remainingStreakText, timeLeftText, streakDaysText;
	private CardView insightsCard, pieChartCard, percentageChartCard, accuracyChartCard, weakTopicsCard, markedForReviewCard;
	private ProgressWheel progressWheel;
	private SwipeRefreshLayout swipeRefresh;
	private RelativeLayout placeholderLayout, goodsLayout, badsLayout;
	/**
	 * Formats pie slice values as whole numbers with no decimal point; with DecimalFormat's
	 * default half-even rounding, 12.0 becomes "12" and 12.6 becomes "13".
	 */
	private final DecimalFormat decimalFormat = new DecimalFormat("#");
	private LinearLayout attemptTestLayout;
	/**
	 * testAnalyses and contentAnalyses are the lists handed to testsAdapter and contentAdapter in
	 * onCreateView, so they are cleared and refilled in place rather than replaced, or the
	 * adapters would keep showing the old objects.
	 */
	private ArrayList<Analysis> analyses, courseAnalyses, testAnalyses, contentAnalyses;
	private ArrayList<Course> courses;
	/**
	 * courseTitles mirrors courses index for index, and the filter dialog's adapter holds this
	 * list, so a tapped dialog position is also an index into courses.
	 */
	private ArrayList<String> courseTitles;
	/**
	 * tests holds the chart source already reversed; the marker views look up a test title at
	 * chart x minus one.
	 */
	private ArrayList<Test> tests;
	private ArrayList<WeakTopic> weakTopics;
	private RecyclerView testsRecycler, contentRecycler, coursesRecycler, weakTopicsRecycler;
	private SharedPreferences prefs;
	private AnalysisAdapter4 testsAdapter, contentAdapter;
	private AlertDialog filterDialog;
	private WeakTopicAdapter weakTopicAdapter;
	/**
	 * unattemptedCount carries over between loadAnalysis calls; selectedCourseIndex is -1 when
	 * there is no course list and 0 for the synthetic All Courses entry; days is the period
	 * filter, 0 for lifetime, or 1, 7 or 30.
	 */
	private int unattemptedCount = 0, selectedCourseIndex = 0, days = 0;
	private RadioOptionAdapter2 courseFilterAdapter;
	private String catId, catName;
	private UserSessionManager userSession;
	/**
	 * Each flag makes its analytics event fire once per fragment instance; they are set only in
	 * the scroll listener and never reset.
	 */
	private boolean scrolled25, scrolled50, scrolled100, scoreVariationViewed, percentileViewed, testAnalysisViewed,
			weakTopicsViewed, testsBlockViewed, contentBlockViewed, streaksBlockViewed;
	private FirebaseAnalytics analytics;
	private String joiningDate;
	/**
	 * Read from session data in onCreateView and set to true by streakReceiver; while true, the
	 * e-money card is not shown.
	 */
	private boolean isSubscribed;
	/**
	 * Holds streak_date and streak_duration for setUpStreakProgressCard.
	 */
	private SharedPreferences streakPrefs;
	private ProgressBar streakProgressBar;
	/**
	 * Filled from entries whose analysisType is insightsbads or insightsgoods; these lists and
	 * their adapters are created near the end of onCreateView, after the loads are enqueued, and
	 * are used in the load callbacks.
	 */
	private ArrayList<Analysis> badsList;
	private ArrayList<Analysis> goodsList;
	private AnalysisAdapter goodsAdapter;
	private AnalysisAdapter badsAdapter;
	private ProfileAnalysisBinding binding;

	public AnalysisFragment() {
	}

	/**
	 * Fetches the lifetime analysis entries for the signed-in user and sorts them into the pie
	 * chart, the tests list, the content list and the insights card. The spinner and quote
	 * placeholder appear only when analyses is empty, so a pull-to-refresh over existing data
	 * keeps that data on screen. The filter handlers clear analyses first so that this branch runs
	 * for them.
	 */
	private void loadAnalysis() {
		if (analyses.size() == 0) {
			placeholderLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			placeholderText.setText(AppUtils.getNextQuote(getActivity()));
			progressWheel.startSpinning();
			progressWheel.setVisibility(View.VISIBLE);
			noInternetLayout.setVisibility(View.GONE);
		}
		CommonParams commonParams = new CommonParams.Builder()
				.add("apiKey", "YOUR_API_KEY")
				.add("token", userSession.getToken())
				.add("userid", userSession.getUserId()).build();
		RestClient.getNewApiInterface().getAnalysis(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<Analysis>>(getActivity(), "UserProfile_Analysis", commonParams.toString()) {
					@Override
					public void success(final ArrayList<Analysis> fetchedAnalyses) {
						// The response can arrive after the fragment has been removed; touching
						// views or calling getString then would fail, so the callback stops here.
						if (!isAdded())
							return;
						swipeRefresh.setRefreshing(false);
						progressWheel.stopSpinning();
						progressWheel.setVisibility(View.GONE);
						// A null or empty body shows the no-analysis message without clearing the
						// previous lists.
						if (fetchedAnalyses == null || fetchedAnalyses.size() == 0) {
							scrollView.setVisibility(View.GONE);
							placeholderLayout.setVisibility(View.VISIBLE);
							placeholderText.setText(getString(R.string.no_analysis_found));
							return;
						}
						scrollView.setVisibility(View.VISIBLE);
						placeholderLayout.setVisibility(View.GONE);
						// All four lists are cleared before refilling; the adapters hold
						// testAnalyses and contentAnalyses, so those must be emptied in place.
						analyses.clear();
						testAnalyses.clear();
						contentAnalyses.clear();
						courseAnalyses.clear();
						int tCorrect = 0;
						int tIncorrect = 0;
						// First pass: read the unattempted count and the correct/incorrect pair,
						// then keep each entry that has a meaningful value in analyses. The name
						// checks use contains, which is case-sensitive, so a name holding only
						// "Incorrect" does not match "Correct".
						for (Analysis entry : fetchedAnalyses) {
							try {
								if (entry.getName().contains("Unattempted"))
									unattemptedCount = Integer.parseInt(entry.getValue());
								// The value is read as correct:incorrect. For "30 : 12", splitting
								// on the colon gives "30 " and " 12", which are trimmed to 30 and
								// 12. setupPieChart runs right here with whatever unattemptedCount
								// holds at this moment, from an earlier Unattempted entry in this
								// response or from a previous load.
								if (entry.getName().contains("Correct") && !TextUtils.isEmpty(entry.getValue())) {
									String[] params = entry.getValue().split(":");
									tCorrect = Integer.parseInt(params[0].trim());
									tIncorrect = Integer.parseInt(params[1].trim());
									// With the lifetime filter, the correct count is stored under
									// CorrectAnswer in the default preferences and sent as a local
									// correct_answer broadcast with the same extra, for any
									// receiver registered for that action.
									if (days == 0) {
										Intent intent = new Intent("correct_answer");
										intent.putExtra("CorrectAnswer", tCorrect);
										prefs.edit().putInt("CorrectAnswer", tCorrect).apply();
										LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
									}

									// Zero on both sides means nothing was attempted, so the pie
									// gives way to the attempt-a-test prompt.
									if (tCorrect == 0 && tIncorrect == 0) {
										pieChartCard.setVisibility(View.GONE);
										pieChartTitle.setVisibility(View.GONE);
										attemptTestLayout.setVisibility(View.VISIBLE);
									} else {
										setupPieChart(tCorrect, tIncorrect, unattemptedCount);
										pieChartCard.setVisibility(View.VISIBLE);
										pieChartTitle.setVisibility(View.VISIBLE);
										attemptTestLayout.setVisibility(View.GONE);
									}
								}

							} catch (Exception e) {
								// A failure while reading this entry hides the pie and shows the
								// attempt prompt, and the loop goes on with the next entry. Causes
								// include a null name, a non-integer count, or a value with no
								// colon, which leaves params[1] out of bounds.
								e.printStackTrace();
								pieChartCard.setVisibility(View.GONE);
								pieChartTitle.setVisibility(View.GONE);
								attemptTestLayout.setVisibility(View.VISIBLE);
							}
							// An entry is kept only when it has both a name and a value, and the
							// value is not exactly 0, 0.00 or --, compared ignoring case. A value
							// of "0.0" or "0.000" is therefore kept.
							if (!TextUtils.isEmpty(entry.getValue())
									&& !TextUtils.isEmpty(entry.getName())
									&& !entry.getValue().equalsIgnoreCase("0")
									&& !entry.getValue().equalsIgnoreCase("0.00")
									&& !entry.getValue().equalsIgnoreCase("--")) {
								analyses.add(entry);

								if (entry.getName().equalsIgnoreCase("goods")) {
									String content = entry.getValue();
								} else if (entry.getName().equalsIgnoreCase("bads")) {
									String content = entry.getValue();
								}
							}
						}
						// If the filter removed every entry, the screen falls back to the
						// no-analysis message before any list is rebuilt.
						if (analyses.size() == 0) {
							scrollView.setVisibility(View.GONE);
							placeholderLayout.setVisibility(View.VISIBLE);
							placeholderText.setText(getString(R.string.no_analysis_found));
							return;
						}
						// Second pass: route each kept entry by its analysisType in lower case.
						// Entries with a null type, or with a type not listed in the switch, are
						// not placed in any list.
						badsList.clear();
						goodsList.clear();
						for (Analysis analysis : analyses) {
							if (analysis.getAnalysisType() != null) {
								switch (analysis.getAnalysisType().toLowerCase()) {
									case "content":
										// These four totals are left out of the content list by
										// name, ignoring case.
										if (!analysis.getName().toLowerCase().equalsIgnoreCase("total attempts on my tests") &&
												!analysis.getName().toLowerCase().equalsIgnoreCase("total ratings on my content") &&
												!analysis.getName().toLowerCase().equalsIgnoreCase("total views on my content") &&
												!analysis.getName().toLowerCase().equalsIgnoreCase("docs and videos uploaded"))
											contentAnalyses.add(analysis);
										break;
									case "course":
										courseAnalyses.add(analysis);
										break;
									case "test":
										// The unattempted-questions total is left out of the tests
										// list. Once that list holds anything, the adapter
										// receives the counts parsed in the first pass.
										if (!analysis.getName().toLowerCase().equalsIgnoreCase("total unattempted questions"))
											testAnalyses.add(analysis);
										if (testAnalyses.size() != 0) {
											testsAdapter.setCorrectCount(tCorrect);
											testsAdapter.setIncorrectCount(tIncorrect);
										}
										break;
									// goodsAdapter and badsAdapter hold goodsList and badsList, so
									// each add is followed by a refresh of that adapter.
									case "insightsgoods":
										goodsList.add(analysis);
										goodsAdapter.notifyDataSetChanged();
										Logger.debug("insightGSize", String.valueOf(goodsList.size()));
										break;
									case "insightsbads":
										badsList.add(analysis);
										badsAdapter.notifyDataSetChanged();
										Logger.debug("insightsbadsSize", String.valueOf(badsList.size()));
										break;
								}
							}
						}
						// Marked-for-review follows the tests block: both are hidden when no test
						// entry survived.
						if (testAnalyses.size() == 0) {
							markedForReviewCard.setVisibility(View.GONE);
							testsLayout.setVisibility(View.GONE);
						} else {
							markedForReviewCard.setVisibility(View.VISIBLE);
							testsLayout.setVisibility(View.VISIBLE);
							testsAdapter.notifyDataSetChanged();
						}
						if (contentAnalyses.size() == 0)
							contentLayout.setVisibility(View.GONE);
						else {
							contentLayout.setVisibility(View.VISIBLE);
							contentAdapter.notifyDataSetChanged();
						}
						// The insights card shows when either side has entries, and each side's
						// layout is hidden on its own when its list is empty.
						if (goodsList.size() == 0 && badsList.size() == 0) {
							insightsCard.setVisibility(View.GONE);
						} else {
							insightsCard.setVisibility(View.VISIBLE);
							if (goodsList.size() == 0)
								goodsLayout.setVisibility(View.GONE);
							else
								goodsLayout.setVisibility(View.VISIBLE);
							if (badsList.size() == 0)
								badsLayout.setVisibility(View.GONE);
							else
								badsLayout.setVisibility(View.VISIBLE);
						}
					}

					// On failure the spinner and refresh indicator stop and the placeholder
					// replaces the content. A no-internet error shows its own layout; any other
					// error shows its message in the placeholder text.
					@Override
					public void failure(APIError error) {
						progressWheel.stopSpinning();
						progressWheel.setVisibility(View.GONE);
						swipeRefresh.setRefreshing(false);
						scrollView.setVisibility(View.GONE);
						placeholderLayout.setVisibility(View.VISIBLE);
						if(error.isNoInternet()) {
							noInternetLayout.setVisibility(View.VISIBLE);
						} else {
							placeholderText.setText(error.getMessage());
							noInternetLayout.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * Fetches stats for one course id, or "0" when the filter handlers ask for all courses, over
	 * noOfDays. It then rebuilds testAnalyses from the response fields, redraws the pie and both
	 * line charts, and sets which cards show for the current days filter. The spinner placeholder
	 * shows only when testAnalyses is empty before the call.
	 */
	private void loadCourseStats(String courseId, int noOfDays) {

		if (testAnalyses.size() == 0) {
			placeholderLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			placeholderText.setText(AppUtils.getNextQuote(getActivity()));
			progressWheel.startSpinning();
			progressWheel.setVisibility(View.VISIBLE);
			noInternetLayout.setVisibility(View.GONE);
		}

		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("courseId", courseId)
				.add("days", noOfDays).build();
		RestClient.getNewApiInterface().getCourseStats(commonParams.getMap())
				.enqueue(new ResponseResolver<CourseStats>(getActivity(), "Course_stats", commonParams.toString()) {
					@Override
					public void success(final CourseStats courseStats) {
						if (!isAdded())
							return;
						// The lists are cleared on success, not at call time, so the previous rows
						// stay visible while the request is in flight.
						testAnalyses.clear();
						contentAnalyses.clear();
						courseAnalyses.clear();

						swipeRefresh.setRefreshing(false);
						progressWheel.stopSpinning();
						progressWheel.setVisibility(View.GONE);
						scrollView.setVisibility(View.VISIBLE);
						placeholderLayout.setVisibility(View.GONE);
						int tCorrect = parseCount(courseStats.getCorrect());
						int tIncorrect = parseCount(courseStats.getIncorrect());
						// Unattempted is derived, not sent. For example, 50 questions with 30
						// correct and 12 incorrect gives 8. A Correct or Incorrect value that is
						// not an integer string counts as 0 here.
						int tUnattempted = courseStats.getQuestions() - tCorrect - tIncorrect;
						// When both counts are zero the pie is hidden; this branch does not change
						// attemptTestLayout.
						if (tCorrect == 0 && tIncorrect == 0) {
							pieChartCard.setVisibility(View.GONE);
							pieChartTitle.setVisibility(View.GONE);
						} else {
							binding.tvNoAnalysisData.setVisibility(View.GONE);
							pieChartCard.setVisibility(View.VISIBLE);
							pieChartTitle.setVisibility(View.VISIBLE);
							attemptTestLayout.setVisibility(View.GONE);
							setupPieChart(tCorrect, tIncorrect, tUnattempted);
						}

						// With no results both line charts are hidden and tests keeps its previous
						// contents.
						if (courseStats.getResults() == null || courseStats.getResults().size() == 0) {
							percentageChartCard.setVisibility(View.GONE);
							percentageChartTitle.setVisibility(View.GONE);
							accuracyChartCard.setVisibility(View.GONE);
							accuracyChartTitle.setVisibility(View.GONE);
						} else {
							// Results are copied and reversed, then at most ten are plotted at x =
							// 1 to 10. With 14 results, positions 0 to 9 of the reversed list,
							// which are the last ten in response order, become the points, and a
							// marker at x = 3 shows tests.get(2).
							tests.clear();
							tests.addAll(courseStats.getResults());
							Collections.reverse(tests);
							ArrayList<Entry> percentageData = new ArrayList<>();
							ArrayList<Entry> accuracyData = new ArrayList<>();
							ArrayList<Entry> percentileData = new ArrayList<>();
							int graphSize = Math.min(tests.size(), 10);
							for (int i = 0; i < graphSize; i++) {
								Test test = tests.get(i);
								// A blank or non-numeric percentile, percentage or accuracy plots
								// as 0 instead of dropping the point, so x positions stay aligned
								// with tests.
								float testPercentile = (!TextUtils.isEmpty(test.getPercentile()) && AppUtils.isNumeric(test.getPercentile()))
										? (float) Double.parseDouble(test.getPercentile()) : 0;
								float testPercentage = (!TextUtils.isEmpty(test.getPercentage()) && AppUtils.isNumeric(test.getPercentage()))
										? (float) Double.parseDouble(test.getPercentage()) : 0;
								float testAccuracy = (!TextUtils.isEmpty(test.getAccuracy()) && AppUtils.isNumeric(test.getAccuracy()))
										? (float) Double.parseDouble(test.getAccuracy()) : 0;
								percentageData.add(new Entry(i + 1, testPercentage));
								accuracyData.add(new Entry(i + 1, testAccuracy));
								percentileData.add(new Entry(i + 1, testPercentile));
							}
							percentageChartCard.setVisibility(View.VISIBLE);
							percentageChartTitle.setVisibility(View.VISIBLE);
							setupPercentageChart(percentageData);
							accuracyChartCard.setVisibility(View.VISIBLE);
							accuracyChartTitle.setVisibility(View.VISIBLE);
							setupAccuracyChart(accuracyData, percentileData);
						}

						// Summary rows are built only when the course reports tests. Each optional
						// string field adds its row only when it is non-empty, while Tests
						// attempted and Average Rank are always added in this branch.
						if (courseStats.getTotalTest() != 0) {
							String temp = courseStats.getTestAttempted() + "";
							testAnalyses.add(new Analysis("Tests attempted", temp));
							if (courseStats.getQuestions() != 0) {
								temp = courseStats.getQuestionAttempted() + "";
								testAnalyses.add(new Analysis("Total Attempted Questions", temp));
							}
							if (!TextUtils.isEmpty(courseStats.getTimeTaken()))
								testAnalyses.add(new Analysis("Total Tests Time", courseStats.getTimeTaken()));
							if (!TextUtils.isEmpty(courseStats.getAvTimePerQue()))
								testAnalyses.add(new Analysis("Average Time Per Question", courseStats.getAvTimePerQue()));
							temp = courseStats.getAvRank() + "";
							testAnalyses.add(new Analysis("Average Rank", temp));
							if (!TextUtils.isEmpty(courseStats.getAvPercentile())) {
								temp = courseStats.getAvPercentile() + "";
								testAnalyses.add(new Analysis("Average Percentile", temp));
							}
							if (!TextUtils.isEmpty(courseStats.getAvAccuracy())) {
								temp = courseStats.getAvAccuracy() + "";
								testAnalyses.add(new Analysis("Average Accuracy", temp));
							}
							// The tests adapter receives the same counts as the displayed row; a
							// value that AppUtils.isNumeric rejects is passed as 0.
							if (!TextUtils.isEmpty(courseStats.getCorrect()) && !TextUtils.isEmpty(courseStats.getIncorrect())) {
								temp = courseStats.getCorrect() + " : " + courseStats.getIncorrect();
								testAnalyses.add(new Analysis("Correct : Incorrect Questions", temp));
								if (AppUtils.isNumeric(courseStats.getCorrect()))
									testsAdapter.setCorrectCount(Integer.parseInt(courseStats.getCorrect()));
								else testsAdapter.setCorrectCount(0);
								if (AppUtils.isNumeric(courseStats.getIncorrect()))
									testsAdapter.setIncorrectCount(Integer.parseInt(courseStats.getIncorrect()));
								else testsAdapter.setIncorrectCount(0);
							}
						}

						// The final visibility depends on whether any summary row exists and on
						// days. A period filter hides the e-money card, streak view and joining
						// date. With no rows, a message explains the gap; for example, days = 7
						// gives "You do not have enough data in last 7 days to show any
						// analysis.", and days = 1 gives the yesterday wording.
						if (testAnalyses.size() == 0) {
							testsLayout.setVisibility(View.GONE);
							markedForReviewCard.setVisibility(View.GONE);
							if (days != 0) {
								binding.valmerixMoney.cardView.setVisibility(View.GONE);
								attemptTestLayout.setVisibility(View.GONE);
								binding.llJoiningDate.setVisibility(View.GONE);
								binding.tvNoAnalysisData.setVisibility(View.VISIBLE);
								binding.streakProgress.llStreakView.setVisibility(View.GONE);
								if (days == 1)
									binding.tvNoAnalysisData.setText("You do not have enough data for yesterday to show any analysis.");
								else binding.tvNoAnalysisData.setText("You do not have enough data in last " + days + " days to show any analysis.");
							} else {
								binding.tvNoAnalysisData.setVisibility(View.GONE);
								binding.streakProgress.llStreakView.setVisibility(View.VISIBLE);
								binding.llJoiningDate.setVisibility(View.VISIBLE);
							}
						} else {
							testsAdapter.notifyDataSetChanged();
							testsLayout.setVisibility(View.VISIBLE);
							binding.tvNoAnalysisData.setVisibility(View.GONE);
							// A period filter hides the lifetime-only blocks even when rows exist;
							// lifetime restores them along with the attempt prompt.
							if (days != 0) {
								binding.valmerixMoney.cardView.setVisibility(View.GONE);
								attemptTestLayout.setVisibility(View.GONE);
								binding.streakProgress.llStreakView.setVisibility(View.GONE);
								markedForReviewCard.setVisibility(View.GONE);
								binding.llJoiningDate.setVisibility(View.GONE);
							} else {
								attemptTestLayout.setVisibility(View.VISIBLE);
								binding.streakProgress.llStreakView.setVisibility(View.VISIBLE);
								markedForReviewCard.setVisibility(View.VISIBLE);
								binding.llJoiningDate.setVisibility(View.VISIBLE);
							}
						}
					}

					// Same failure handling as loadAnalysis: the placeholder replaces the content
					// and shows either the no-internet layout or the error text.
					@Override
					public void failure(APIError error) {
						swipeRefresh.setRefreshing(false);
						progressWheel.stopSpinning();
						progressWheel.setVisibility(View.GONE);
						scrollView.setVisibility(View.GONE);
						placeholderLayout.setVisibility(View.VISIBLE);
						if(error.isNoInternet()) {
							noInternetLayout.setVisibility(View.VISIBLE);
						} else {
							placeholderText.setText(error.getMessage());
							noInternetLayout.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * Fetches every attempted test for the user and feeds the percentage and accuracy/percentile
	 * charts. It applies the same reversal, ten-point cap and zero fallback as loadCourseStats. It
	 * runs on the lifetime all-courses path and writes the same tests list the marker views read;
	 * on failure it only hides both charts.
	 */
	private void loadAttemptedTests() {

		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("UserId", userSession.getUserId()).build();
		RestClient.getNewApiInterface().getAttemptedTests(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Test_AllResult", commonParams.toString()) {
					@Override
					public void success(final ArrayList<Test> attemptedTests) {
						if (!isAdded())
							return;
						// An empty list hides both charts and leaves tests as it was.
						if (attemptedTests.size() == 0) {
							accuracyChartCard.setVisibility(View.GONE);
							accuracyChartTitle.setVisibility(View.GONE);
							percentageChartCard.setVisibility(View.GONE);
							percentageChartTitle.setVisibility(View.GONE);
						} else {
							accuracyChartCard.setVisibility(View.VISIBLE);
							accuracyChartTitle.setVisibility(View.VISIBLE);
							percentageChartCard.setVisibility(View.VISIBLE);
							percentageChartTitle.setVisibility(View.VISIBLE);

							tests.clear();
							tests.addAll(attemptedTests);
							Collections.reverse(tests);

							ArrayList<Entry> percentageData = new ArrayList<>();
							ArrayList<Entry> accuracyData = new ArrayList<>();
							ArrayList<Entry> percentileData = new ArrayList<>();
							int graphSize = Math.min(tests.size(), 10);
							for (int i = 0; i < graphSize; i++) {
								Test test = tests.get(i);
								float testPercentile = (!TextUtils.isEmpty(test.getPercentile()) && AppUtils.isNumeric(test.getPercentile()))
										? (float) Double.parseDouble(test.getPercentile()) : 0;
								float testPercentage = (!TextUtils.isEmpty(test.getPercentage()) && AppUtils.isNumeric(test.getPercentage()))
										? (float) Double.parseDouble(test.getPercentage()) : 0;
								float testAccuracy = (!TextUtils.isEmpty(test.getAccuracy()) && AppUtils.isNumeric(test.getAccuracy()))
										? (float) Double.parseDouble(test.getAccuracy()) : 0;
								percentageData.add(new Entry(i + 1, testPercentage));
								accuracyData.add(new Entry(i + 1, testAccuracy));
								percentileData.add(new Entry(i + 1, testPercentile));
							}

							setupPercentageChart(percentageData);
							setupAccuracyChart(accuracyData, percentileData);
						}
					}

					@Override
					public void failure(APIError error) {
						accuracyChartCard.setVisibility(View.GONE);
						accuracyChartTitle.setVisibility(View.GONE);
						percentageChartCard.setVisibility(View.GONE);
						percentageChartTitle.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Fetches weak topics for a course id and period. The list is emptied and the card hidden
	 * before the request, so topics from an earlier filter do not linger while loading or after a
	 * failure. On success the screen lists every returned topic, and the pref_weak_topic
	 * preferences store a timestamp and at most the first five topics as JSON.
	 */
	private void loadWeakTopics(String courseId, int noOfDays) {
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("courseId", courseId)
				.add("days", noOfDays).build();
		weakTopics.clear();
		weakTopicAdapter.notifyDataSetChanged();
		weakTopicsCard.setVisibility(View.GONE);
		weakTopicsTitle.setVisibility(View.GONE);
		RestClient.getNewApiInterface().getWeakTopics(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<WeakTopic>>(getActivity(), "User_WeakSections", commonParams.toString()) {
					@Override
					public void success(final ArrayList<WeakTopic> fetchedWeakTopics) {
						// getActivity() is dereferenced below for SharedPreferences, so a
						// null host activity returns early too.
						if (!isAdded() || getActivity() == null)
							return;

						// A null or empty body leaves the card hidden, as it was set before the
						// request.
						if (fetchedWeakTopics == null || fetchedWeakTopics.size() == 0) {
							weakTopicsCard.setVisibility(View.GONE);
							weakTopicsTitle.setVisibility(View.GONE);
						} else {
							SharedPreferences sp = getActivity().getSharedPreferences("pref_weak_topic", Context.MODE_PRIVATE);
							Date date = new Date(System.currentTimeMillis());
							// The timestamp uses Locale.US and a 12-hour clock with an AM/PM
							// marker; any reader of date_weak_topic needs this same pattern to
							// parse it.
							DateFormat df = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
							String currentDate = df.format(date);
							sp.edit().putString("date_weak_topic", currentDate).apply();
							weakTopics.addAll(fetchedWeakTopics);
							weakTopicAdapter.notifyDataSetChanged();
							weakTopicsCard.setVisibility(View.VISIBLE);
							weakTopicsTitle.setVisibility(View.VISIBLE);
							// Only the cached copy is capped: with 8 topics the screen shows 8 and
							// the JSON holds topics 0 to 4. The subList range is copied into a new
							// ArrayList before being serialised.
							ArrayList<WeakTopic> topicsToCache = fetchedWeakTopics;
							if (fetchedWeakTopics.size() > 5)
								topicsToCache = new ArrayList<>(fetchedWeakTopics.subList(0, 5));
							sp.edit().putString("list_weak_topic", new Gson().toJson(topicsToCache)).apply();
						}
					}

					@Override
					public void failure(APIError error) {
						weakTopicsCard.setVisibility(View.GONE);
						weakTopicsTitle.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Turns a count string into an int, giving 0 for null, empty or non-integer input.
	 * Integer.parseInt neither trims nor accepts decimals, so "12" gives 12 while " 12" and "12.5"
	 * give 0.
	 */
	private static int parseCount(String value) {
		try {
			return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Attaches args as the fragment arguments; onCreateView reads joining_date from them,
	 * defaulting to an empty string.
	 */
	public static AnalysisFragment newInstance(Bundle args) {
		AnalysisFragment fragment = new AnalysisFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Fills the follower and following values from the session's user data, preferring the
	 * ready-made strings and falling back to AppUtils.formatCount of the numbers. Without user
	 * data it returns and leaves the views as inflated.
	 */
	private void showFollowCounts() {
		UserData userData = userSession.getUserData();
		if (userData == null)
			return;
		if (!TextUtils.isEmpty(userData.getFollowersString()))
			binding.tvFollowersValue.setText(userData.getFollowersString());
		else
			binding.tvFollowersValue.setText(AppUtils.formatCount(userData.getFollowers()));
		if (!TextUtils.isEmpty(userData.getFollowingString()))
			binding.tvFollowingValue.setText(userData.getFollowingString());
		else
			binding.tvFollowingValue.setText(AppUtils.formatCount(userData.getFollowing()));
	}

	/**
	 * Draws accuracy and percentile as two lines on accuracyChart, with a marker that names the
	 * test under a tapped point. The data set order matters: accuracy is index 0 and percentile is
	 * index 1, which PercentileMarkerView checks to label the value. Both axes start at 1,
	 * matching x positions that start at 1. Any exception, such as a null activity after detach or
	 * a missing font asset, is caught and printed, and the rest of the setup is skipped.
	 */
	private void setupAccuracyChart(ArrayList<Entry> accuracyData, ArrayList<Entry> percentileData) {
		try {
			PercentileMarkerView marker = new PercentileMarkerView(getActivity(), R.layout.item_view_graph_marker);
			accuracyChart.setMarker(marker);

			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_regular.ttf");
			LineDataSet set1 = new LineDataSet(accuracyData, "Accuracy");
			set1.setLineWidth(2.0f);
			set1.setCircleRadius(6.0f);
			set1.setCircleHoleColor(ContextCompat.getColor(getActivity(), R.color.incorrect_red));
			set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.incorrect_red));
			set1.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.pure_black));
			set1.setValueTextSize(10f);
			set1.setDrawFilled(false);
			set1.setValueTypeface(tf);
			// Percentile gets an explicit line colour; accuracy keeps the chart library's default
			// line colour.
			LineDataSet set2 = new LineDataSet(percentileData, "Percentile");
			set2.setColor(ContextCompat.getColor(getActivity(), R.color.darkest_blue_new));
			set2.setLineWidth(2.0f);
			set2.setCircleRadius(6.0f);
			set2.setCircleHoleColor(ContextCompat.getColor(getActivity(), R.color.incorrect_red));
			set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.incorrect_red));
			set2.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.pure_black));
			set2.setValueTextSize(10f);
			set2.setDrawFilled(false);
			set2.setValueTypeface(tf);
			Legend l = accuracyChart.getLegend();
			l.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
			l.setTypeface(tf);
			LineData data = new LineData(set1, set2);
			accuracyChart.setData(data);
			accuracyChart.invalidate();
			accuracyChart.getXAxis().setDrawGridLines(false);
			accuracyChart.getXAxis().setAxisMinimum(1.0f);
			accuracyChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
			accuracyChart.getXAxis().setDrawLabels(false);
			accuracyChart.getXAxis().setTypeface(tf);
			accuracyChart.getXAxis().setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
			accuracyChart.getAxisLeft().setDrawGridLines(false);
			accuracyChart.getAxisLeft().setAxisMinimum(1.0f);
			accuracyChart.getAxisLeft().setDrawAxisLine(true);
			accuracyChart.getAxisRight().setEnabled(false);
			accuracyChart.setDrawGridBackground(false);
			accuracyChart.getAxisLeft().setTypeface(tf);
			accuracyChart.getAxisRight().setTypeface(tf);
			accuracyChart.getAxisLeft().setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
			accuracyChart.getAxisRight().setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws a single percentage line on percentageChart with the same styling, axis start of 1 and
	 * exception handling as setupAccuracyChart; its marker labels each point as a percentage.
	 */
	private void setupPercentageChart(ArrayList<Entry> graphData) {
		try {
			PercentageMarkerView marker = new PercentageMarkerView(getActivity(), R.layout.item_view_graph_marker);
			percentageChart.setMarker(marker);

			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_regular.ttf");
			LineDataSet set1 = new LineDataSet(graphData, "Percentage");
			set1.setColor(ContextCompat.getColor(getActivity(), R.color.darkest_blue_new));
			set1.setLineWidth(2.0f);
			set1.setCircleRadius(6.0f);
			set1.setCircleHoleColor(ContextCompat.getColor(getActivity(), R.color.incorrect_red));
			set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.incorrect_red));
			set1.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.pure_black));
			set1.setValueTextSize(10f);
			set1.setValueTypeface(tf);
			set1.setDrawFilled(false);
			Legend l = percentageChart.getLegend();
			l.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
			l.setTypeface(tf);
			LineData data = new LineData(set1);
			percentageChart.setData(data);
			percentageChart.invalidate();

			percentageChart.getXAxis().setDrawGridLines(false);
			percentageChart.getXAxis().setTextSize(10);
			percentageChart.getXAxis().setAxisMinimum(1.0f);
			percentageChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
			percentageChart.getXAxis().setDrawLabels(false);
			percentageChart.getAxisLeft().setDrawGridLines(false);
			percentageChart.getAxisLeft().setDrawAxisLine(true);
			percentageChart.getXAxis().setTextSize(10f);
			percentageChart.getXAxis().setTypeface(tf);
			percentageChart.getAxisLeft().setTypeface(tf);
			percentageChart.getAxisLeft().setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
			percentageChart.getAxisRight().setTypeface(tf);
			percentageChart.getAxisRight().setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
			percentageChart.getAxisLeft().setAxisMinimum(1.0f);
			percentageChart.getAxisRight().setEnabled(false);
			percentageChart.setDrawGridBackground(false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the pie with one slice per non-zero count, so a zero count adds no empty slice or
	 * legend item. Values show as whole numbers through decimalFormat. Entry labels are off, so
	 * the vertical legend on the left names the slices. Tapping highlights a slice, and rotation
	 * is disabled. Exceptions are caught and printed.
	 */
	private void setupPieChart(int correct, int incorrect, int unanswered) {
		try {
			ArrayList<PieEntry> entries = new ArrayList<>();
			if (correct != 0)
				entries.add(new PieEntry(correct, "Correct"));
			if (incorrect != 0)
				entries.add(new PieEntry(incorrect, "Incorrect"));
			if (unanswered != 0)
				entries.add(new PieEntry(unanswered, "Unattempted"));
			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_regular.ttf");
			PieDataSet dataSet = new PieDataSet(entries, "");
			dataSet.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
			dataSet.setValueTextSize(14f);
			dataSet.setSliceSpace(3f);
			dataSet.setValueTypeface(tf);
			pieChart.getDescription().setText("");
			pieChart.setDrawHoleEnabled(true);
			pieChart.setHoleColor(ContextCompat.getColor(getActivity(), R.color.white));
			pieChart.setEntryLabelTextSize(20f);
			pieChart.setDrawEntryLabels(false);
			pieChart.setTransparentCircleRadius(0f);
			pieChart.setHighlightPerTapEnabled(true);
			pieChart.setRotationEnabled(false);
			pieChart.setEntryLabelTypeface(tf);
			Legend l = pieChart.getLegend();
			l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
			l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
			l.setOrientation(Legend.LegendOrientation.VERTICAL);
			l.setTextSize(16f);
			l.setFormLineWidth(60f);
			l.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
			l.setTypeface(tf);
			l.setFormSize(15);
			l.setFormToTextSpace(15);
			l.setDrawInside(false);
	
			// Colours follow the slices added above: Correct green, Incorrect red, Unattempted gray.
			int[] colors = {
					Color.rgb(64, 165, 69), Color.rgb(207, 35, 7), Color.rgb(165, 165, 165),
			};
			// Colours are added under the same conditions as the entries, so the two lists line up
			// slice for slice. With correct 30, incorrect 0 and unanswered 8, the entries are
			// Correct 30 and Unattempted 8, and the colours are green and gray.
			ArrayList<Integer> colorsList = new ArrayList<>();
			if (correct != 0)
				colorsList.add(colors[0]);
			if (incorrect != 0)
				colorsList.add(colors[1]);
			if (unanswered != 0)
				colorsList.add(colors[2]);
			dataSet.setColors(colorsList);
			dataSet.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value) {
					return decimalFormat.format(value);
				}
			});
			PieData data = new PieData(dataSet);
			pieChart.setData(data);
			pieChart.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single click handler for the profile cards and filter chips wired in onCreateView,
	 * dispatched on view id. Period chips set days and keep the current course choice; the course
	 * chip opens a dialog that keeps days and changes the course. A course with a non-empty id
	 * goes to loadCourseStats and loadWeakTopics for that id, while the All Courses entry, whose
	 * id is empty, goes to the all-courses path for the chosen period.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cvFollowers:
				analytics.logEvent("MyProfile_followers_click", null);
				Intent intent = new Intent(getActivity(), FollowActivity.class);
				Bundle bundle = new Bundle();
				// The followers card passes api_type 1 and the following card passes 2, each with
				// this user's id, so FollowActivity can tell the two cards apart.
				bundle.putInt("api_type", 1);
				bundle.putString("userid", String.valueOf(userSession.getUserId()));
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.cvFollowing:
				analytics.logEvent("MyProfile_following_click", null);
				Intent intent2 = new Intent(getActivity(), FollowActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putInt("api_type", 2);
				bundle2.putString("userid", String.valueOf(userSession.getUserId()));
				intent2.putExtras(bundle2);
				startActivity(intent2);
				break;
			case R.id.cvMarkedForReview:
				analytics.logEvent("ProfileScr_marked_for_review_click", null);
				startActivity(new Intent(getActivity(), MarkedForReviewActivity.class));
				break;
			case R.id.cvShareProfile:
				analytics.logEvent("MyProfile_share_profile_button", null);
				LoadingDialog.show(getActivity(), "Sharing your Profile...");
				// The share-link request sends the user id under two keys, the stored category id
				// and name, and the fixed type and linkType values used by this screen; a loading
				// dialog covers the wait.
				CommonParams commonParams = new CommonParams.Builder()
						.add("token", userSession.getToken())
						.add("apiKey", "YOUR_API_KEY")
						.add("Id", userSession.getUserId())
						.add("type", 6)
						.add("userId", userSession.getUserId())
						.add("catId", prefs.getString("catId", "0"))
						.add("catName", prefs.getString("catName", "0"))
						.add("linkType", 22).build();
				RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
						.enqueue(new ResponseResolver<StatusMessage>(getActivity(), false, true, "CreateWebUrl", commonParams.toString()) {
							@Override
							public void success(StatusMessage statusMessage) {
								if (!isAdded())
									return;
								LoadingDialog.dismiss();
								// An empty URL shows a generic error. Otherwise the link is shared
								// as plain text through a chooser, but only if some installed app
								// can handle ACTION_SEND.
								if (TextUtils.isEmpty(statusMessage.getUrl()))
									Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
								else {
									Intent sendIntent = new Intent();
									sendIntent.setAction(Intent.ACTION_SEND);
									sendIntent.putExtra(Intent.EXTRA_TEXT, "Check this user's profile on StudyHub: " + statusMessage.getUrl());
									sendIntent.setType("text/plain");
									if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
										startActivity(Intent.createChooser(sendIntent, "Share using"));
									}
								}
							}

							@Override
							public void failure(APIError error) {
								LoadingDialog.dismiss();
							}
						});
				break;
			case R.id.cvStreak:
				analytics.logEvent("MyProfile_streaks_block_click", null);
				startActivity(new Intent(getActivity(), StreakDetailsActivity.class));
				break;
			case R.id.cvFilterByLifeTime:
				binding.tvFilterByYesterday.setSelected(false);
				binding.tvFilterBy7Days.setSelected(false);
				binding.tvFilterBy30Days.setSelected(false);
				binding.tvFilterByLifeTime.setSelected(true);
				binding.tvNoAnalysisData.setVisibility(View.GONE);
				// Lifetime is days = 0. The selected course is looked up defensively: an index of
				// -1, set when the enrolled-course list is empty or failed to load, or an index
				// past the end of courses gives null.
				days = 0;

				Course course2 = selectedCourseIndex == -1 || selectedCourseIndex >= courses.size()
						? null : courses.get(selectedCourseIndex);

				// A real course takes the course-stats path and hides the blocks that path does
				// not fill. Otherwise the lifetime all-courses data is reloaded in full. Clearing
				// analyses first makes loadAnalysis show its spinner, and
				// apiCallForEnrolledCourses sets the selection back to All Courses when it returns
				// courses.
				if (course2 != null && !TextUtils.isEmpty(course2.getCourseId())) {
					contentLayout.setVisibility(View.GONE);
					insightsCard.setVisibility(View.GONE);
					coursesLayout.setVisibility(View.GONE);
					analyses.clear();
					loadCourseStats(course2.getCourseId(), days);
					loadWeakTopics(course2.getCourseId(), days);
				} else {
					analyses.clear();
					loadAnalysis();
					loadAttemptedTests();
					loadWeakTopics("0", days);
					apiCallForEnrolledCourses();
				}
				break;
			case R.id.cvFilterByYesterday:
				binding.tvFilterByYesterday.setSelected(true);
				binding.tvFilterBy7Days.setSelected(false);
				binding.tvFilterBy30Days.setSelected(false);
				binding.tvFilterByLifeTime.setSelected(false);
				// days = 1 is the period the no-data message calls yesterday. Without a course id,
				// the all-courses request goes to loadCourseStats with id "0" instead of
				// loadAnalysis, so the lifetime-only blocks stay hidden.
				days = 1;
				Course course1 = selectedCourseIndex == -1 || selectedCourseIndex >= courses.size() ? null : courses.get(selectedCourseIndex);
				if (course1 != null && !TextUtils.isEmpty(course1.getCourseId())) {
					contentLayout.setVisibility(View.GONE);
					insightsCard.setVisibility(View.GONE);
					coursesLayout.setVisibility(View.GONE);
					analyses.clear();
					loadCourseStats(course1.getCourseId(), days);
					loadWeakTopics(course1.getCourseId(), days);
				} else {
					contentLayout.setVisibility(View.GONE);
					insightsCard.setVisibility(View.GONE);
					coursesLayout.setVisibility(View.GONE);
					analyses.clear();
					loadCourseStats("0", days);
					loadWeakTopics("0", days);
				}
				break;
			case R.id.cvFilterBy7Days:
				binding.tvFilterByYesterday.setSelected(false);
				binding.tvFilterBy7Days.setSelected(true);
				binding.tvFilterBy30Days.setSelected(false);
				binding.tvFilterByLifeTime.setSelected(false);
				// Same flow as the yesterday chip, with a seven-day period.
				days = 7;

				Course course3 = selectedCourseIndex == -1 || selectedCourseIndex >= courses.size()
						? null : courses.get(selectedCourseIndex);
				if (course3 != null && !TextUtils.isEmpty(course3.getCourseId())) {
					contentLayout.setVisibility(View.GONE);
					insightsCard.setVisibility(View.GONE);
					coursesLayout.setVisibility(View.GONE);
					analyses.clear();
					loadCourseStats(course3.getCourseId(), days);
					loadWeakTopics(course3.getCourseId(), days);
				} else {
					contentLayout.setVisibility(View.GONE);
					insightsCard.setVisibility(View.GONE);
					coursesLayout.setVisibility(View.GONE);
					analyses.clear();
					loadCourseStats("0", days);
					loadWeakTopics("0", days);
				}
				break;
			case R.id.cvFilterBy30Days:
				binding.tvFilterByYesterday.setSelected(false);
				binding.tvFilterBy7Days.setSelected(false);
				binding.tvFilterBy30Days.setSelected(true);
				binding.tvFilterByLifeTime.setSelected(false);
				// Same flow again, with a thirty-day period.
				days = 30;

				Course course4 = selectedCourseIndex == -1 || selectedCourseIndex >= courses.size() ? null : courses.get(selectedCourseIndex);
				if (course4 != null && !TextUtils.isEmpty(course4.getCourseId())) {
					contentLayout.setVisibility(View.GONE);
					insightsCard.setVisibility(View.GONE);
					coursesLayout.setVisibility(View.GONE);
					analyses.clear();
					loadCourseStats(course4.getCourseId(), days);
					loadWeakTopics(course4.getCourseId(), days);
				} else {
					contentLayout.setVisibility(View.GONE);
					insightsCard.setVisibility(View.GONE);
					coursesLayout.setVisibility(View.GONE);
					analyses.clear();
					loadCourseStats("0", days);
					loadWeakTopics("0", days);
				}
				break;
			case R.id.cvFilterByCourse:
				// The chip turns red to mark a course filter in use; the swipe-refresh and
				// try-again handlers reset its colour and text.
				binding.tvFilterByCourse.setTextColor(getResources().getColor(R.color.incorrect_red));
				filterDialog = new AlertDialog.Builder(getActivity())
						.setTitle("Filter by Course")
						.setAdapter(courseFilterAdapter, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which is checked against courses.size() because it is used as an
								// index into both courses and courseTitles.
								if (which == -1)
									return;
								if (which < courses.size()) {
									binding.llJoiningDate.setVisibility(View.GONE);
									selectedCourseIndex = which;
									courseFilterAdapter.setSelectedPosition(selectedCourseIndex);
									binding.tvFilterByCourse.setText(courseTitles.get(which));
									Course course = courses.get(which);
									// After a successful enrolled-course load, position 0 is All
									// Courses with an empty id. It falls through to the lifetime
									// path or the period all-courses path, depending on days.
									if (course != null && !TextUtils.isEmpty(course.getCourseId())) {
										contentLayout.setVisibility(View.GONE);
										insightsCard.setVisibility(View.GONE);
										coursesLayout.setVisibility(View.GONE);
										analyses.clear();
										loadCourseStats(course.getCourseId(), days);
										loadWeakTopics(course.getCourseId(), days);
									} else if (days == 0) {
										analyses.clear();
										loadAnalysis();
										loadAttemptedTests();
										loadWeakTopics("0", days);
										apiCallForEnrolledCourses();
									} else {
										contentLayout.setVisibility(View.GONE);
										insightsCard.setVisibility(View.GONE);
										coursesLayout.setVisibility(View.GONE);
										analyses.clear();
										loadCourseStats("0", days);
										loadWeakTopics("0", days);
									}
								}
							}
						})
						.setCancelable(true)
						.create();
				// The dialog is shown only while the fragment is attached and its activity is not
				// finishing, because showing a window for a finishing activity can fail.
				if (isAdded() && getActivity() != null && !getActivity().isFinishing())
					filterDialog.show();
				break;
		}
	}

	/**
	 * Creates each list before the adapter that holds it, finds views and wires listeners, then
	 * starts the first lifetime load with days at its initial 0. prefs, catId and catName are read
	 * after the requests are enqueued, and the goods and bads lists and adapters are created last.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = ProfileAnalysisBinding.inflate(getLayoutInflater());
		View rootView = binding.getRootView();
		analytics = FirebaseAnalytics.getInstance(getActivity());
		if (getArguments() != null) {
			Bundle args = getArguments();
			joiningDate = args.getString("joining_date", "");
		}
		contentAnalyses = new ArrayList<>();
		courseAnalyses = new ArrayList<>();
		testAnalyses = new ArrayList<>();
		analyses = new ArrayList<>();
		tests = new ArrayList<>();
		courseTitles = new ArrayList<>();
		courses = new ArrayList<>();
		weakTopics = new ArrayList<>();
		// pref_streak_cache backs the streak card, which setUpStreakProgressCard fills from
		// onResume.
		streakPrefs = getActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
		// The course dialog adapter shares courseTitles, so refilling that list in
		// apiCallForEnrolledCourses changes the dialog rows.
		courseFilterAdapter = new RadioOptionAdapter2(getActivity(), courseTitles, true);
		courseFilterAdapter.setSelectedPosition(selectedCourseIndex);
		userSession = new UserSessionManager(getActivity());
		if (userSession.getUserData() != null)
			isSubscribed = userSession.getUserData().isSubscribed();
		// This card opens UnAttemptedTestActivity directly instead of going through onClick.
		CardView viewUnattemptedTests = rootView.findViewById(R.id.cvViewUnattemptedTests);
		viewUnattemptedTests.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
			}
		});
		streakProgressBar = rootView.findViewById(R.id.pbStreakProgress);
		LinearLayout dateLayout = rootView.findViewById(R.id.llDate);
		noInternetLayout = rootView.findViewById(R.id.llNoInternet);
		accuracyChart = rootView.findViewById(R.id.accuracyChart);
		// Chart descriptions are set to empty text so no description label is drawn.
		accuracyChart.getDescription().setText("");
		percentageChart = rootView.findViewById(R.id.percentageChart);
		percentageChart.getDescription().setText("");
		pieChart = rootView.findViewById(R.id.pieChart);
		placeholderText = rootView.findViewById(R.id.tvPlaceholder);
		progressWheel = rootView.findViewById(R.id.progress_wheel);
		dateText = rootView.findViewById(R.id.tvDate);
		TextView tvTryAgain = rootView.findViewById(R.id.tvTryAgain);
		courseNameText = rootView.findViewById(R.id.tvCourseName);
		placeholderLayout = rootView.findViewById(R.id.rlPlaceholder);
		goodsLayout = rootView.findViewById(R.id.rlTheGood);
		badsLayout = rootView.findViewById(R.id.rlTheBad);
		attemptTestLayout = rootView.findViewById(R.id.llAttemptTest);
		swipeRefresh = rootView.findViewById(R.id.mSwipeRefreshLayout);
		testsLayout = rootView.findViewById(R.id.llTests);
		contentLayout = rootView.findViewById(R.id.llContent);
		coursesLayout = rootView.findViewById(R.id.llCourses);
		insightsCard = rootView.findViewById(R.id.cvInsights);
		pieChartTitle = rootView.findViewById(R.id.tvPieChart);
		percentageChartTitle = rootView.findViewById(R.id.tvPercentageChart);
		accuracyChartTitle = rootView.findViewById(R.id.tvAccuracyChart);
		weakTopicsTitle = rootView.findViewById(R.id.tvWeakTopics);
		streakProgressText = rootView.findViewById(R.id.tvStreakProgress);
		remainingStreakText = rootView.findViewById(R.id.tvRemainingStreak);
		timeLeftText = rootView.findViewById(R.id.tvTimeLeft);
		streakDaysText = rootView.findViewById(R.id.tvStreakDays);
		pieChartCard = rootView.findViewById(R.id.cvPieChart);
		accuracyChartCard = rootView.findViewById(R.id.cvAccuracyChart);
		percentageChartCard = rootView.findViewById(R.id.cvPercentageChart);
		weakTopicsCard = rootView.findViewById(R.id.cvWeakTopics);
		markedForReviewCard = rootView.findViewById(R.id.cvMarkedForReview);
		CardView streakCard = rootView.findViewById(R.id.cvStreak);
		weakTopicsRecycler = rootView.findViewById(R.id.rvWeakTopics);
		// Nested scrolling is turned off on each list inside the NestedScrollView so that the
		// outer view handles the scrolling.
		weakTopicsRecycler.setNestedScrollingEnabled(false);
		weakTopicsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		// WeakTopicAdapter is given weakTopics itself; loadWeakTopics clears and refills that list
		// and then notifies the adapter.
		weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopics, 2);
		weakTopicsRecycler.setAdapter(weakTopicAdapter);
		testsRecycler = rootView.findViewById(R.id.rvTests);
		testsRecycler.setNestedScrollingEnabled(false);
		contentRecycler = rootView.findViewById(R.id.rvContent);
		contentRecycler.setNestedScrollingEnabled(false);
		coursesRecycler = rootView.findViewById(R.id.rvCourses);
		coursesRecycler.setNestedScrollingEnabled(false);
		testsAdapter = new AnalysisAdapter4(getActivity(), testAnalyses);
		testsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		testsRecycler.setAdapter(testsAdapter);
		contentAdapter = new AnalysisAdapter4(getActivity(), contentAnalyses);
		contentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		contentRecycler.setAdapter(contentAdapter);
		binding.cvFollowers.setOnClickListener(this);
		binding.cvFollowing.setOnClickListener(this);
		scrollView = rootView.findViewById(R.id.mScroll);
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Scroll depth is scrollY divided by the full content height. With content 4000 px
				// tall and scrollY at 1200, the depth is 30 %, which logs the 25 % event. The 100
				// % event is measured differently: it fires once scrollY reaches content height
				// minus viewport height, the bottom of the scroll range. Because the checks form
				// an else-if chain, one callback logs at most one depth event.
				double contentHeight = (double) (scrollY) / v.getChildAt(0).getHeight();
				double percentage = contentHeight * 100f;
				if (percentage >= 25 && percentage < 50 && !scrolled25) {
					analytics.logEvent("Learn_Screen_25_Scroll", null);
					scrolled25 = true;
				} else if (percentage >= 50 && percentage < 100 && !scrolled50) {
					analytics.logEvent("Learn_Screen_50_Scroll", null);
					scrolled50 = true;
				} else if (scrollY >= v.getChildAt(0).getHeight() - v.getHeight() && !scrolled100) {
					analytics.logEvent("Learn_Screen_100_Scroll", null);
					scrolled100 = true;
				}

				// getLocalVisibleRect writes into bounds and returns whether any part of the view
				// is currently on screen. The hit rect stored first only gives bounds its initial
				// values, since each call overwrites them. Each block logs its event the first
				// time it appears and then sets its flag.
				Rect bounds = new Rect();
				scrollView.getHitRect(bounds);
				if (percentageChartCard.getLocalVisibleRect(bounds)) {
					if (!scoreVariationViewed) {
						scoreVariationViewed = true;
						analytics.logEvent("Analysis_score_variation_view", null);
					}
				}
				if (accuracyChartCard.getLocalVisibleRect(bounds)) {
					if (!percentileViewed) {
						percentileViewed = true;
						analytics.logEvent("Analysis_percentile_variation_view", null);
					}
				}
				if (pieChartCard.getLocalVisibleRect(bounds)) {
					if (!testAnalysisViewed) {
						testAnalysisViewed = true;
						analytics.logEvent("Analysis_test_ques_analysis_view", null);
					}
				}
				if (weakTopicsCard.getLocalVisibleRect(bounds)) {
					if (!weakTopicsViewed) {
						weakTopicsViewed = true;
						analytics.logEvent("Analysis_weak_topics_view", null);
					}
				}
				if (testsLayout.getLocalVisibleRect(bounds)) {
					if (!testsBlockViewed) {
						testsBlockViewed = true;
						analytics.logEvent("Analysis_tests_block_view", null);
					}
				}
				if (contentLayout.getLocalVisibleRect(bounds)) {
					if (!contentBlockViewed) {
						contentBlockViewed = true;
						analytics.logEvent("Analysis_content_block_view", null);
					}
				}
				if (streakCard.getLocalVisibleRect(bounds)) {
					if (!streaksBlockViewed) {
						streaksBlockViewed = true;
						analytics.logEvent("MyProfile_streaks_block_view", null);
					}
				}
			}
		});
		swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull to refresh returns to the lifetime all-courses state: days goes to 0, every
				// chip is deselected, the course chip's text and colour are reset, and the four
				// lifetime requests run again. selectedCourseIndex is set again by
				// apiCallForEnrolledCourses.
				days = 0;
				binding.llJoiningDate.setVisibility(View.VISIBLE);
				loadAnalysis();
				loadAttemptedTests();
				loadWeakTopics("0", 0);
				apiCallForEnrolledCourses();
				binding.tvFilterByCourse.setText(R.string.filter_data_by_courses);
				binding.tvFilterByCourse.setTextColor(getResources().getColor(R.color.almost_black));
				binding.tvFilterByCourse.setSelected(false);
				binding.tvFilterByYesterday.setSelected(false);
				binding.tvFilterBy7Days.setSelected(false);
				binding.tvFilterBy30Days.setSelected(false);
				binding.tvFilterByLifeTime.setSelected(false);
				binding.tvNoAnalysisData.setVisibility(View.GONE);
			}
		});
		tvTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same reset as pull to refresh, triggered from the placeholder's retry text;
				// unlike pull to refresh, it does not change the joining-date row's visibility.
				days = 0;
				loadAnalysis();
				loadAttemptedTests();
				loadWeakTopics("0", 0);
				apiCallForEnrolledCourses();
				binding.tvFilterByCourse.setText(R.string.filter_data_by_courses);
				binding.tvFilterByCourse.setTextColor(getResources().getColor(R.color.almost_black));
				binding.tvFilterByCourse.setSelected(false);
				binding.tvFilterByYesterday.setSelected(false);
				binding.tvFilterBy7Days.setSelected(false);
				binding.tvFilterBy30Days.setSelected(false);
				binding.tvFilterByLifeTime.setSelected(false);
				binding.tvNoAnalysisData.setVisibility(View.GONE);
			}
		});
		dateLayout.setOnClickListener(this);
		binding.cvFilterByCourse.setOnClickListener(this);
		binding.cvFilterByYesterday.setOnClickListener(this);
		binding.cvFilterBy7Days.setOnClickListener(this);
		binding.cvFilterBy30Days.setOnClickListener(this);
		binding.cvFilterByLifeTime.setOnClickListener(this);
		binding.cvShareProfile.setOnClickListener(this);
		// The streak and marked-for-review cards are also handled by onClick.
		streakCard.setOnClickListener(this);
		markedForReviewCard.setOnClickListener(this);
		showFollowCounts();
		loadAnalysis();
		loadAttemptedTests();
		loadWeakTopics("0", days);
		apiCallForEnrolledCourses();
		binding.tvJoiningDate.setText(String.format("Joined StudyHub on %s", DateUtils.formatDate(joiningDate)));
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		catId = prefs.getString("catId", "0");
		catName = prefs.getString("catName", "0");


		// The e-money card shows when the stored total_emoney is non-empty and not "0", and the
		// user is not subscribed; streakReceiver hides it if a purchase broadcast arrives later.
		// Tapping the card opens the subscription payment screen with the stored category, course
		// "0", this screen as the source, the shown amount, and apply_emoney set to true.
		String eMoney = prefs.getString("total_emoney", "");
		if (!TextUtils.isEmpty(eMoney) && !eMoney.equalsIgnoreCase("0") && !isSubscribed) {
			binding.valmerixMoney.cardView.setVisibility(View.VISIBLE);
			binding.valmerixMoney.tvWalletAmount.setText(String.format("\u20b9%s", eMoney));
			binding.valmerixMoney.cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.logInfinityScreenView(getActivity(), "Timeline Total EMoney");
					Bundle bundle2 = new Bundle();
					bundle2.putString("catId", catId);
					bundle2.putString("catName", catName);
					bundle2.putString("courseId", "0");
					bundle2.putString("source", "User Timeline");
					bundle2.putString("ad_text", binding.valmerixMoney.tvWalletAmount.getText().toString());
					bundle2.putBoolean("apply_emoney", true);
					Intent intent2 = new Intent(getActivity(), SubscriptionPaymentActivity.class);
					intent2.putExtras(bundle2);
					getActivity().startActivity(intent2);
				}
			});
		} else
			binding.valmerixMoney.cardView.setVisibility(View.GONE);

		goodsList = new ArrayList<>();
		badsList = new ArrayList<>();

		goodsAdapter = new AnalysisAdapter(getActivity(), goodsList);
		badsAdapter = new AnalysisAdapter(getActivity(), badsList);

		binding.rvGoodInsights.setLayoutManager(new LinearLayoutManager(getActivity()));
		binding.rvBadInsights.setLayoutManager(new LinearLayoutManager(getActivity()));

		binding.rvGoodInsights.setAdapter(goodsAdapter);
		binding.rvBadInsights.setAdapter(badsAdapter);

		return rootView;
	}

	/**
	 * Handles the local content_purchased broadcast: the user is treated as subscribed and the
	 * e-money card is hidden. It is registered in onResume and unregistered in onPause, so it only
	 * receives broadcasts sent while the fragment is resumed.
	 */
	private final BroadcastReceiver streakReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			isSubscribed = true;
			binding.valmerixMoney.cardView.setVisibility(View.GONE);
		}
	};

	/**
	 * Dismisses the course dialog so it does not outlive the view whose fields its click handler
	 * reads and writes.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (filterDialog != null)
			filterDialog.dismiss();
	}

	private void unregisterReceivers() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(streakReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceivers();
	}

	/**
	 * The streak card is rebuilt on every resume, reading the preferences and the streak provider
	 * afresh each time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		registerAllReceivers();
		setUpStreakProgressCard();
	}

	/**
	 * Loads the user's purchased courses for the course filter. A non-empty result becomes courses
	 * with a synthetic All Courses entry, with an empty id, at index 0, and courseTitles is
	 * rebuilt in the same order. For two purchased courses A and B, both lists read All Courses,
	 * A, B, and selectedCourseIndex becomes 0. An empty result or a failure empties both lists and
	 * sets the index to -1; a null body leaves them unchanged.
	 */
	private void apiCallForEnrolledCourses() {

		CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
				.add("UserId", userSession.getUserId()).add("ShowCourseProgress", 1).add("token", userSession.getToken()).build();
		RestClient.getNewApiInterface().getEnrolledCourses(commonParams.getMap())
				.enqueue(new ResponseResolver<CourseDictionary>(getActivity(), "Course_Enrolled", commonParams.toString()) {
					@Override
					public void success(final CourseDictionary courseDictionary) {
						if (courseDictionary != null) {
							if (courseDictionary.getPurchasedCourses() == null || courseDictionary.getPurchasedCourses().size() == 0) {
								courses.clear();
								courseTitles.clear();
								selectedCourseIndex = -1;
							} else {
								courses.clear();
								courses.addAll(courseDictionary.getPurchasedCourses());
								Course course = new Course("All Courses", "", 0, 0, 0, 0);
								courses.add(0, course);
								courseTitles.clear();
								for (Course course1 : courses) {
									courseTitles.add(course1.getTitle());
								}
								selectedCourseIndex = 0;
								courseFilterAdapter.setSelectedPosition(selectedCourseIndex);
							}
						}
						// Success also stops the refresh indicator and hides the spinner and
						// placeholder, views shared with the other loads.
						swipeRefresh.setRefreshing(false);
						progressWheel.stopSpinning();
						progressWheel.setVisibility(View.GONE);
						placeholderLayout.setVisibility(View.GONE);
					}

					@Override
					public void failure(APIError error) {
						courses.clear();
						courseTitles.clear();
						selectedCourseIndex = -1;
					}
				});
	}

	private void registerAllReceivers() {
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(streakReceiver, new IntentFilter("content_purchased"));
	}

	/**
	 * Updates the streak card in two steps. First it reads today's progress from
	 * pref_streak_cache: if streak_date is today, streak_duration drives the bar and texts. If
	 * streak_date is another day, today's date is stored and the duration reset to 0; if it is
	 * absent, only the date is stored; in both cases the views are not updated. Then it reads the
	 * streak day count from the streak content provider and styles streakDaysText.
	 */
	@SuppressLint("ApplySharedPref")
	private void setUpStreakProgressCard() {
		SharedPreferences.Editor editor = streakPrefs.edit();
		String savedDate = streakPrefs.getString("streak_date", "");
		Date currTimeDate = new Date(System.currentTimeMillis());
		if (!TextUtils.isEmpty(savedDate)) {
			try {
				Date streakDate = AppConstants.underscoreDateFormat.parse(savedDate);
				Calendar streaksCal = Calendar.getInstance();
				streaksCal.setTimeInMillis(streakDate.getTime());
				Calendar currCal = Calendar.getInstance();
				currCal.setTimeInMillis(currTimeDate.getTime());
				// Same calendar day means that date, month and year all match in the default time
				// zone.
				if (currCal.get(Calendar.DATE) == streaksCal.get(Calendar.DATE)
						&& currCal.get(Calendar.MONTH) == streaksCal.get(Calendar.MONTH)
						&& currCal.get(Calendar.YEAR) == streaksCal.get(Calendar.YEAR)) {
					// The duration is treated as seconds: dividing by 60 gives whole minutes, and
					// dividing by 6 gives a percentage of a ten-minute goal. With 270, the bar
					// shows 45 and the texts read "4 mins Completed" and "6 mins Left"; at 600 or
					// more the bar is full and shows the completed text.
					long duration = streakPrefs.getLong("streak_duration", 0);
					long durationMin = duration / 60;
					streakProgressText.setText(String.valueOf(durationMin));
					float streakProgress = duration / 6f;
					if (streakProgress >= 100) {
						streakProgressBar.setProgress(100);
						remainingStreakText.setText(getContext().getString(R.string.streak_completed));
						timeLeftText.setVisibility(View.INVISIBLE);
					} else {
						streakProgressBar.setProgress((int) streakProgress);
						int minCompleted = (int) (duration / 60);
						int timeLeft = (int) (10 - (duration / 60));
						// Zero minutes hides the completed text and one minute uses the singular
						// form; the time-left text follows the same rule.
						if (minCompleted == 0)
							remainingStreakText.setVisibility(View.INVISIBLE);
						else if (minCompleted == 1) {
							remainingStreakText.setVisibility(View.VISIBLE);
							remainingStreakText.setText(minCompleted + " min Completed");
						} else {
							remainingStreakText.setVisibility(View.VISIBLE);
							remainingStreakText.setText(minCompleted + " mins Completed");
						}
						if (timeLeft == 0)
							timeLeftText.setVisibility(View.INVISIBLE);
						else if (timeLeft == 1) {
							timeLeftText.setVisibility(View.VISIBLE);
							timeLeftText.setText(timeLeft + " min Left");
						} else {
							timeLeftText.setVisibility(View.VISIBLE);
							timeLeftText.setText(timeLeft + " mins Left");
						}
					}
				} else {
					editor.putString("streak_date", AppConstants.underscoreDateFormat.format(currTimeDate));
					editor.putLong("streak_duration", 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			editor.putString("streak_date", AppConstants.underscoreDateFormat.format(currTimeDate));
		// commit writes synchronously, and the lint warning about that is suppressed on this
		// method. It runs even after a parse failure above, when the editor may hold no changes.
		editor.commit();
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Only the hour is zeroed. Minutes and seconds remain, so key1 and key2 depend only on
			// the date part that AppConstants.underscoreDateFormat formats.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			currTimeDate = new Date(calendar.getTimeInMillis());
			// one day earlier, for the fallback lookup
			Date yesterdayTimeDate = new Date(currTimeDate.getTime() - 86400000L);
			String key1 = AppConstants.underscoreDateFormat.format(yesterdayTimeDate);
			String key2 = AppConstants.underscoreDateFormat.format(currTimeDate);
			Cursor cursor = null;
			// This local days is the streak count and hides the filter field of the same name for
			// the rest of the method.
			int days = 0;
			Uri uri = StreakContract.DailyStreaks.CONTENT_URI;
			// The provider is queried by date key, today's key first and yesterday's key only when
			// today has no row. Column 1 of the projection is streak_count.
			uri = Uri.withAppendedPath(uri, key2);
			String[] projection = new String[]{"date", "streak_count"};
			cursor = getActivity().getContentResolver().query(uri, projection,
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				days = cursor.getInt(1);
				// Each cursor is closed as soon as it has been read or found empty.
				cursor.close();
				cursor = null;
			} else {
				if (cursor != null)
					cursor.close();
				uri = StreakContract.DailyStreaks.CONTENT_URI;
				uri = Uri.withAppendedPath(uri, key1);
				cursor = getActivity().getContentResolver().query(uri, projection,
						null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					days = cursor.getInt(1);
					cursor.close();
					cursor = null;
				} else if (cursor != null)
					cursor.close();
			}
			// A non-zero count is shown bold in black with the red flame, as "1 day" or "N days".
			// Zero switches to normal weight, the default text colour and the gray flame, and
			// leaves the text as it was.
			if (days != 0) {
				streakDaysText.setTypeface(null, Typeface.BOLD);
				streakDaysText.setTextColor(ContextCompat.getColor(getActivity(), R.color.pure_black));
				if (days == 1)
					streakDaysText.setText(days + " day");
				else
					streakDaysText.setText(days + " days");
				streakDaysText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flame_red_24dp, 0, 0, 0);
			} else {
				streakDaysText.setTypeface(null, Typeface.NORMAL);
				streakDaysText.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_textview));
				streakDaysText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flame_gray_24dp, 0, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marker for the accuracy chart. It maps a point back to its test through x minus one, so x =
	 * 1 shows tests.get(0). It labels the value as percentile for data set 1 and as accuracy
	 * otherwise, matching the order set in setupAccuracyChart. The y value is formatted with %s,
	 * so 72.5f reads "Percentile: 72.5".
	 */
	private class PercentileMarkerView extends MarkerView {

		private final TextView titleText, subtitleText;

		public PercentileMarkerView(Context context, int layoutResource) {
			super(context, layoutResource);
			titleText = findViewById(R.id.tvMainTitle);
			subtitleText = findViewById(R.id.tvSubTitle);
		}

		@Override
		public void refreshContent(Entry e, Highlight highlight) {
			int position = (int) (e.getX() - 1);
			titleText.setText(tests.get(position).getTitle());
			if (highlight.getDataSetIndex() == 1)
				subtitleText.setText(String.format("Percentile: %s", e.getY()));
			else
				subtitleText.setText(String.format("Accuracy: %s", e.getY()));
			// The superclass call comes after the texts are set, so the marker is measured and
			// laid out with the new content.
			super.refreshContent(e, highlight);
		}
	}

	/**
	 * Marker for the percentage chart; it uses the same x minus one lookup into tests and shows
	 * the value as a percentage.
	 */
	private class PercentageMarkerView extends MarkerView {

		private final TextView titleText, subtitleText;

		public PercentageMarkerView(Context context, int layoutResource) {
			super(context, layoutResource);
			titleText = findViewById(R.id.tvMainTitle);
			subtitleText = findViewById(R.id.tvSubTitle);
		}

		@Override
		public void refreshContent(Entry e, Highlight highlight) {
			int position = (int) (e.getX() - 1);
			titleText.setText(tests.get(position).getTitle());
			subtitleText.setText(String.format("Percentage: %s", e.getY()));
			super.refreshContent(e, highlight);
		}
	}
}
