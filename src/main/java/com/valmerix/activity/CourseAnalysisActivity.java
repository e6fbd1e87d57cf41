/*
 * Shows a learner's results for a course over a span of days: a pie of correct, incorrect and
 * unattempted questions, line charts of per-test percentage, accuracy and percentile, a list of
 * summary figures, and a card of weak topics. onCreate reads the course id and days from the
 * intent and starts two independent requests, course stats and weak topics, whose callbacks fill
 * those views. When the intent course id is empty or "0", it also loads the enrolled courses into
 * a filter dialog. Picking a course, pull-to-refresh and Try Again all re-run both requests for
 * the chosen course. testList is shared between the stats callback, which fills it, and the two
 * marker classes, which read test titles from it by chart position.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.RadioOptionAdapter2;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.adapter.AnalysisAdapter3;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CourseStats;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.ComponentBase;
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

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Acts as its own click listener for the course-name filter and the Try Again button; the back
 * button and pull-to-refresh use separate anonymous listeners.
 */
public class CourseAnalysisActivity extends BaseActivity implements View.OnClickListener {

    private TextView placeholderText, courseNameText;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    /**
     * courseId is the id passed in the intent; it drives the first load and is the fallback in
     * selectedCourseId. days is sent unchanged with every stats and weak-topics request.
     */
    private String courseId, days;
    private PieChart pieChart;
    private LineChart accuracyChart, percentageChart;
    private UserSessionManager userPrefs;
    private RecyclerView weakTopicsRecycler;
    private ListView testsListView;
    private CardView pieChartCard, accuracyChartCard, percentageChartCard, weakTopicsCard;
    /**
     * Tests from the latest stats response that had results, in chart order; test i is drawn at x
     * = i + 1, and the markers index back into this list.
     */
    private ArrayList<Test> testList;
    private NestedScrollView scrollView;
    private Typeface chartTypeface;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout noInternetLayout, filterLayout;
    /**
     * Pattern "#" formats pie slice values with no fraction digits, so 12.0 is drawn as "12".
     */
    private final DecimalFormat percentFormat = new DecimalFormat("#");

    /**
     * Summary rows shown in testsListView. Its size also tells loadCourseStats and
     * loadEnrolledCourses whether content is already on screen, since it stays empty until a stats
     * call succeeds.
     */
    private ArrayList<Analysis> analysisList;

    /**
     * courseList and courseTitles run in parallel: index i of one matches index i of the other,
     * with "All Courses" at index 0 once enrolled courses load.
     */
    private ArrayList<Course> courseList;
    private ArrayList<String> courseTitles;
    private RadioOptionAdapter2 courseFilterAdapter;
    private AlertDialog filterDialog;
    /**
     * Index into courseList of the picked course; set to -1 when the course list comes back empty
     * or fails, so selectedCourseId falls back to the intent id.
     */
    private int selectedCourseIndex = 0;

    @Override
    public void onClick(View v) {
        // A new dialog is built on each tap around the same adapter, whose radio mark follows
        // selectedCourseIndex.
        if (v.getId() == R.id.tvCourseName) {
            filterDialog = new AlertDialog.Builder(this)
                    .setTitle("Filter by Course")
                    .setAdapter(courseFilterAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            // Only an index inside courseList is acted on; an index of -1 or past
                            // the end leaves the selection and the shown data untouched.
                            if (index != -1 && index < courseList.size()) {
                                selectedCourseIndex = index;
                                courseFilterAdapter.setSelectedPosition(selectedCourseIndex);
                                courseNameText.setText(courseTitles.get(index));
                                Course course = courseList.get(index);
                                // The "All Courses" entry has an empty id, so it is sent as "0",
                                // the same value the intent course id defaults to.
                                String id = TextUtils.isEmpty(course.getCourseId()) ? "0" : course.getCourseId();
                                loadCourseStats(id);
                                loadWeakTopics(id);
                            }
                        }
                    })
                    .setCancelable(true)
                    .create();
            // Showing a dialog for an activity that is finishing or destroyed throws, so both are
            // checked first; any other exception from show is swallowed and no dialog appears.
            try {
                if (!isFinishing() && !isDestroyed()) {
                    filterDialog.show();
                }
            } catch (Exception ignore) {
            }
        } else if (v.getId() == R.id.tvTryAgain) {
            // Try Again reloads the course picked in the filter, as pull-to-refresh does.
            loadCourseStats(selectedCourseId());
            loadWeakTopics(selectedCourseId());
        }
    }

    /**
     * The id of the course picked in the filter, or the intent course id when no course list is
     * loaded.
     */
    private String selectedCourseId() {
        // Before the course list loads, courseList is empty, so index 0 is out of range and the
        // intent course id is used; after an empty or failed course load the index is -1, giving
        // the same fallback.
        if (selectedCourseIndex >= 0 && selectedCourseIndex < courseList.size()) {
            Course course = courseList.get(selectedCourseIndex);
            return TextUtils.isEmpty(course.getCourseId()) ? "0" : course.getCourseId();
        }
        return courseId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_analysis);
        AppUtils.setStatusBarTheme(this);
        courseList = new ArrayList<>();
        courseTitles = new ArrayList<>();
        // Missing extras fall back to "0" for course and days; a course id of "0" means no single
        // course and turns on the filter further down.
        courseId = getIntent().getExtras().getString("courseId", "0");
        days = getIntent().getExtras().getString("days", "0");
        String pageTitle = getIntent().getExtras().getString("courseName", "");

        TextView headerTitle = findViewById(R.id.tvTitle);
        headerTitle.setText(pageTitle);

        ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Loaded once and shared by the legends, axes and value labels of all three charts.
        chartTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

        // Built once on the initially empty courseTitles list and reused by every filter dialog;
        // the course load later refills that list.
        courseFilterAdapter = new RadioOptionAdapter2(this, courseTitles, true);
        courseFilterAdapter.setSelectedPosition(selectedCourseIndex);

        analysisList = new ArrayList<>();
        testList = new ArrayList<>();
        userPrefs = new UserSessionManager(this);
        accuracyChart = findViewById(R.id.accuracyChart);
        // An empty description keeps the chart's default description text from being drawn.
        accuracyChart.getDescription().setText("");
        percentageChart = findViewById(R.id.percentageChart);
        percentageChart.getDescription().setText("");
        pieChart = findViewById(R.id.pieChart);
        placeholderText = findViewById(R.id.tvPlaceholder);
        courseNameText = findViewById(R.id.tvCourseName);
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        pieChartCard = findViewById(R.id.cvPieChart);
        accuracyChartCard = findViewById(R.id.cvAccuracyChart);
        percentageChartCard = findViewById(R.id.cvPercentageChart);
        weakTopicsCard = findViewById(R.id.cvWeakTopics);
        testsListView = findViewById(R.id.lvTests);
        weakTopicsRecycler = findViewById(R.id.rvWeakTopics);
        // Nested scrolling is turned off so the topic list moves with the outer NestedScrollView
        // instead of scrolling on its own.
        weakTopicsRecycler.setNestedScrollingEnabled(false);
        scrollView = findViewById(R.id.mScroll);
        filterLayout = findViewById(R.id.llFilterCourse);
        noInternetLayout = findViewById(R.id.llNoInternet);
        TextView tryAgain = findViewById(R.id.tvTryAgain);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the course picked in the filter.
                loadCourseStats(selectedCourseId());
                loadWeakTopics(selectedCourseId());
            }
        });


        // Both requests start at once and may finish in either order; each callback touches only
        // its own views, apart from the stats callback, which also switches the scroll view and
        // placeholder.
        loadCourseStats(courseId);
        loadWeakTopics(courseId);

        tryAgain.setOnClickListener(this);

        // The course filter is made clickable, and the enrolled courses loaded, only when the
        // screen was opened without a specific course.
        if (TextUtils.isEmpty(courseId) || courseId.equalsIgnoreCase("0")) {
            courseNameText.setOnClickListener(this);
            loadEnrolledCourses();
        }
    }

    /**
     * Fetches stats for the given course and the intent's days, then rebuilds the pie chart, both
     * line charts and the summary list from the response.
     */
    private void loadCourseStats(String courseId) {
        // The full-screen spinner and a quote are shown only while no stats call has succeeded,
        // that is while analysisList is empty; once summary rows exist, a reload shows no spinner
        // and leaves the current views in place.
        if (analysisList.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            placeholderText.setText(AppUtils.getNextQuote(this));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userPrefs.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", courseId)
                .add("days", days)
                .build();
        RestClient.getNewApiInterface()
                .getCourseStats(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseStats>(this, "Course_stats", commonParams.toString()) {
                    @Override
                    public void success(CourseStats stats) {
                        // Rows are rebuilt from scratch on every success, so repeated refreshes do
                        // not stack duplicates.
                        analysisList.clear();
                        refreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        placeholderLayout.setVisibility(View.GONE);
                        // Empty or non-numeric counts stay at zero instead of failing the parse.
                        float correct = 0f, incorrect = 0f, unattempted;
                        if (!TextUtils.isEmpty(stats.getCorrect()) && AppUtils.isNumeric(stats.getCorrect())) {
                            correct = Float.parseFloat(stats.getCorrect());
                        }
                        if (!TextUtils.isEmpty(stats.getIncorrect()) && AppUtils.isNumeric(stats.getIncorrect())) {
                            incorrect = Float.parseFloat(stats.getIncorrect());
                        }
                        // Unattempted is whatever remains of the total questions; e.g. 50
                        // questions with 30 correct and 12 incorrect leaves 8.
                        unattempted = stats.getQuestions() - correct - incorrect;
                        // With no correct and no incorrect answers the pie card is hidden, even
                        // when unattempted is non-zero.
                        if (correct == 0f && incorrect == 0f) {
                            pieChartCard.setVisibility(View.GONE);
                        } else {
                            pieChartCard.setVisibility(View.VISIBLE);
                            setupPieChart(correct, incorrect, unattempted);
                        }
                        if (stats.getResults() == null || stats.getResults().size() == 0) {
                            percentageChartCard.setVisibility(View.GONE);
                            accuracyChartCard.setVisibility(View.GONE);
                        } else {
                            testList.clear();
                            testList.addAll(stats.getResults());
                            ArrayList<Entry> percentage = new ArrayList<>();
                            ArrayList<Entry> accuracy = new ArrayList<>();
                            ArrayList<Entry> percentile = new ArrayList<>();
                            // Each test yields one point in each of the three series at the same
                            // x, so the three lists stay aligned by index.
                            for (int i = 0; i < testList.size(); i++) {
                                Test test = testList.get(i);
                                float testAccuracy, testPercentage, testPercentile;
                                // As with the totals, a missing or non-numeric value becomes 0, so
                                // the point is still plotted at zero rather than dropped, which
                                // keeps x positions matched to testList.
                                if (!TextUtils.isEmpty(test.getPercentile()) && AppUtils.isNumeric(test.getPercentile())) {
                                    testPercentile = (float) Double.parseDouble(test.getPercentile());
                                } else {
                                    testPercentile = 0f;
                                }
                                if (!TextUtils.isEmpty(test.getPercentage()) && AppUtils.isNumeric(test.getPercentage())) {
                                    testPercentage = (float) Double.parseDouble(test.getPercentage());
                                } else {
                                    testPercentage = 0f;
                                }
                                if (!TextUtils.isEmpty(test.getAccuracy()) && AppUtils.isNumeric(test.getAccuracy())) {
                                    testAccuracy = (float) Double.parseDouble(test.getAccuracy());
                                } else {
                                    testAccuracy = 0f;
                                }
                                // x values are 1-based test positions; the markers map them back to testList
                                percentage.add(new Entry((float) (i + 1), testPercentage));
                                accuracy.add(new Entry((float) (i + 1), testAccuracy));
                                percentile.add(new Entry((float) (i + 1), testPercentile));
                            }
                            percentageChartCard.setVisibility(View.VISIBLE);
                            setupPercentageChart(percentage);
                            accuracyChartCard.setVisibility(View.VISIBLE);
                            setupAccuracyChart(accuracy, percentile);
                        }

                        // Each ratio row is added only when its total is non-zero; e.g. 4
                        // attempted of 10 tests gives "4/10".
                        if (stats.getTotalTest() != 0) {
                            String testAttemptDesc = stats.getTestAttempted() + "/" + stats.getTotalTest();
                            analysisList.add(new Analysis("Tests attempted", testAttemptDesc));
                        }

                        if (stats.getTotalDocs() != 0) {
                            String docAttemptDesc = stats.getDocRead() + "/" + stats.getTotalDocs();
                            analysisList.add(new Analysis("Docs and Videos Viewed", docAttemptDesc));
                        }

                        if (stats.getQuestions() != 0) {
                            String quesAttemptDesc = stats.getQuestionAttempted() + "/" + stats.getQuestions();
                            analysisList.add(new Analysis("Total Attempted Questions", quesAttemptDesc));
                        }

                        if (!TextUtils.isEmpty(stats.getTimeTaken())) {
                            analysisList.add(new Analysis("Total Tests Time", stats.getTimeTaken()));
                        }
                        if (!TextUtils.isEmpty(stats.getAvTimePerQue())) {
                            analysisList.add(new Analysis("Average Time Per Question", stats.getAvTimePerQue()));
                        }
                        // Average Rank has no guard and is always listed, even when it is zero.
                        analysisList.add(new Analysis("Average Rank", String.valueOf(stats.getAvRank())));
                        if (!TextUtils.isEmpty(stats.getAvPercentile())) {
                            analysisList.add(new Analysis("Average Percentile", stats.getAvPercentile()));
                        }
                        if (!TextUtils.isEmpty(stats.getAvAccuracy())) {
                            analysisList.add(new Analysis("Average Accuracy", String.valueOf(stats.getAvAccuracy())));
                        }
                        // Uses the raw strings, so this row appears even when a count was
                        // non-numeric and was charted as zero.
                        if (!TextUtils.isEmpty(stats.getCorrect()) && !TextUtils.isEmpty(stats.getIncorrect())) {
                            analysisList.add(new Analysis("Correct : Incorrect Questions", stats.getCorrect() + " : " + stats.getIncorrect()));
                        }

                        // A new adapter is set on each success. The ListView sits inside the
                        // scroll view, so its height is then stretched to fit all rows.
                        testsListView.setAdapter(new AnalysisAdapter3(CourseAnalysisActivity.this, analysisList));
                        CommonUtils.setListViewHeightToContent(testsListView);
                    }

                    @Override
                    public void failure(APIError error) {
                        // A failure stops both the swipe indicator and the spinner, then puts the
                        // placeholder in front of any content already shown.
                        refreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // A no-internet error shows the retry layout and leaves the placeholder
                        // text as it was; any other error replaces that text with the error
                        // message and hides the retry layout.
                        if (error.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        } else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                        placeholderLayout.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads the user's enrolled courses to fill the filter; onCreate calls it only when no single
     * course was passed in.
     */
    private void loadEnrolledCourses() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", userPrefs.getUserId())
                .add("ShowCourseProgress", 1)
                .add("token", userPrefs.getToken())
                .build();
        RestClient.getNewApiInterface()
                .getEnrolledCourses(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseDictionary>(this, "Course_Enrolled", commonParams.toString()) {
                    @Override
                    public void success(CourseDictionary _response) {
                        // A null response leaves the filter as it was; the spinner and placeholder
                        // are cleared here only once stats have loaded.
                        if (_response != null) {
                            // With no enrolled courses the filter bar is hidden and the index set
                            // to -1, so refreshes use the intent course id.
                            if (_response.getPurchasedCourses() == null || _response.getPurchasedCourses().size() == 0) {
                                courseList.clear();
                                courseTitles.clear();
                                selectedCourseIndex = -1;
                                filterLayout.setVisibility(View.GONE);
                            } else {
                                courseList.clear();
                                courseList.addAll(_response.getPurchasedCourses());
                                // The added "All Courses" entry goes first, so dialog index 0
                                // always means all courses and every enrolled course sits one
                                // place later than in the response.
                                Course allCourses = new Course("All Courses", "", 0, 0, 0, 0);
                                courseList.add(0, allCourses);
                                courseTitles.clear();
                                for (Course course : courseList) {
                                    courseTitles.add(course.getTitle());
                                }
                                // The label and index are reset to all courses, matching the first
                                // stats load, which used an empty or "0" course id.
                                courseNameText.setText(R.string.all_courses);
                                selectedCourseIndex = 0;
                                courseFilterAdapter.setSelectedPosition(selectedCourseIndex);
                                filterLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (analysisList.size() > 0) {
                            refreshLayout.setRefreshing(false);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                            placeholderLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // A failed course load empties the filter and sets the index to -1, so
                        // later refreshes fall back to the intent course id.
                        courseList.clear();
                        courseTitles.clear();
                        selectedCourseIndex = -1;
                        filterLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the weak topics for the given course and the intent's days, and shows them in the
     * topics card, or hides the card when the list is null or empty or the call fails.
     */
    private void loadWeakTopics(String courseId) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userPrefs.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", courseId)
                .add("days", days)
                .build();
        RestClient.getNewApiInterface()
                .getWeakTopics(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<WeakTopic>>(this, "User_WeakSections", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<WeakTopic> topics) {
                        if (topics == null || topics.size() == 0) {
                            weakTopicsCard.setVisibility(View.GONE);
                        } else {
                            weakTopicsCard.setVisibility(View.VISIBLE);
                            // A new layout manager and adapter are set on every success, replacing
                            // whatever list was shown before.
                            weakTopicsRecycler.setLayoutManager(new LinearLayoutManager(CourseAnalysisActivity.this));
                            weakTopicsRecycler.setAdapter(new WeakTopicAdapter(CourseAnalysisActivity.this, topics, 3));
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        weakTopicsCard.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Draws accuracy and percentile per test as two lines on one chart, with a marker giving the
     * touched test's title and value; any exception while building it is printed and the rest of
     * the setup is skipped.
     */
    private void setupAccuracyChart(ArrayList<Entry> values, ArrayList<Entry> valuesP) {
        try {
            // The marker reads test titles from testList by x position, so it fits only data built
            // from the same response that filled testList.
            PercentileMarker mv = new PercentileMarker(this, R.layout.item_view_graph_marker);
            accuracyChart.setMarker(mv);
            LineDataSet set1;
            set1 = new LineDataSet(values, "Accuracy");
            set1.setLineWidth(2.0f);
            set1.setCircleRadius(6.0f);
            set1.setCircleHoleColor(ContextCompat.getColor(this, R.color.incorrect_red));
            set1.setCircleColor(ContextCompat.getColor(this, R.color.incorrect_red));
            set1.setValueTextColor(ContextCompat.getColor(this, R.color.pure_black));
            set1.setValueTextSize(10.0f);
            set1.setDrawFilled(false);
            set1.setValueTypeface(chartTypeface);

            LineDataSet set2;
            set2 = new LineDataSet(valuesP, "Percentile");
            set2.setColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
            set2.setLineWidth(2.0f);
            set2.setCircleRadius(6.0f);
            set2.setCircleHoleColor(ContextCompat.getColor(this, R.color.incorrect_red));
            set2.setCircleColor(ContextCompat.getColor(this, R.color.incorrect_red));
            set2.setValueTextColor(ContextCompat.getColor(this, R.color.pure_black));
            set2.setValueTextSize(10.0f);
            set2.setDrawFilled(false);
            set2.setValueTypeface(chartTypeface);

            ComponentBase l = accuracyChart.getLegend();
            l.setTextColor(ContextCompat.getColor(this, R.color.almost_black));
            l.setTypeface(chartTypeface);
            LineData data;
            // Accuracy becomes data set 0 and Percentile data set 1; PercentileMarker relies on
            // this order to choose its label.
            data = new LineData(set1, set2);

            accuracyChart.setData(data);
            accuracyChart.invalidate();
            accuracyChart.getXAxis().setDrawGridLines(false);
            // The x axis starts at 1 because the first test is plotted at x = 1; x labels are
            // hidden, and the marker gives the test title instead.
            accuracyChart.getXAxis().setAxisMinimum(1f);
            accuracyChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            accuracyChart.getXAxis().setDrawLabels(false);
            accuracyChart.getXAxis().setTypeface(chartTypeface);
            accuracyChart.getXAxis().setTextColor(ContextCompat.getColor(this, R.color.almost_black));

            accuracyChart.getAxisLeft().setDrawGridLines(false);
            // The y axis starts at 0, so a series of all zeros still sits on the baseline; only
            // the left axis is drawn.
            accuracyChart.getAxisLeft().setAxisMinimum(0f);
            accuracyChart.getAxisLeft().setDrawAxisLine(true);
            accuracyChart.getAxisRight().setEnabled(false);
            accuracyChart.setDrawGridBackground(false);
            accuracyChart.getAxisLeft().setTypeface(chartTypeface);
            accuracyChart.getAxisRight().setTypeface(chartTypeface);
            accuracyChart.getAxisLeft().setTextColor(ContextCompat.getColor(this, R.color.almost_black));
            accuracyChart.getAxisRight().setTextColor(ContextCompat.getColor(this, R.color.almost_black));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws per-test percentage as a single line, using the same x positions and marker layout as
     * the accuracy chart; exceptions are printed and the rest of the setup is skipped.
     */
    private void setupPercentageChart(ArrayList<Entry> values) {
        try {
            PercentageMarker mv = new PercentageMarker(this, R.layout.item_view_graph_marker);
            percentageChart.setMarker(mv);
            LineDataSet set1;
            set1 = new LineDataSet(values, "Percentage");
            set1.setColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
            set1.setLineWidth(2.0f);
            set1.setCircleRadius(6.0f);
            set1.setCircleHoleColor(ContextCompat.getColor(this, R.color.incorrect_red));
            set1.setCircleColor(ContextCompat.getColor(this, R.color.incorrect_red));
            set1.setValueTextColor(ContextCompat.getColor(this, R.color.pure_black));
            set1.setValueTextSize(10.0f);
            set1.setValueTypeface(chartTypeface);
            set1.setDrawFilled(false);
            ComponentBase l = percentageChart.getLegend();
            l.setTextColor(ContextCompat.getColor(this, R.color.almost_black));
            l.setTypeface(chartTypeface);

            LineData data;
            data = new LineData(set1);

            percentageChart.setData(data);
            percentageChart.invalidate();
            percentageChart.getXAxis().setDrawGridLines(false);
            percentageChart.getXAxis().setTextSize(10f);
            percentageChart.getXAxis().setAxisMinimum(1f);
            percentageChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            percentageChart.getXAxis().setDrawLabels(false);

            percentageChart.getAxisLeft().setDrawGridLines(false);
            percentageChart.getAxisLeft().setDrawAxisLine(true);
            percentageChart.getXAxis().setTextSize(10f);
            percentageChart.getXAxis().setTypeface(chartTypeface);

            percentageChart.getAxisLeft().setTypeface(chartTypeface);
            percentageChart.getAxisLeft().setTextColor(ContextCompat.getColor(this, R.color.almost_black));
            percentageChart.getAxisRight().setTypeface(chartTypeface);
            percentageChart.getAxisRight().setTextColor(ContextCompat.getColor(this, R.color.almost_black));
            percentageChart.getAxisLeft().setAxisMinimum(0f);

            percentageChart.getAxisRight().setEnabled(false);
            percentageChart.setDrawGridBackground(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pie from the three question counts, leaving out any slice whose value is zero, so
     * the legend lists only categories that occur.
     */
    private void setupPieChart(float correct, float incorrect, float unattempted) {
        try {
            ArrayList<PieEntry> values = new ArrayList<>();
            if (correct != 0f) {
                values.add(new PieEntry(correct, "Correct"));
            }
            if (incorrect != 0f) {
                values.add(new PieEntry(incorrect, "Incorrect"));
            }
            if (unattempted != 0f) {
                values.add(new PieEntry(unattempted, "Unattempted"));
            }
            PieDataSet set = new PieDataSet(values, "");
            set.setValueTextColor(ContextCompat.getColor(this, R.color.almost_black));
            set.setValueTextSize(14f);
            set.setSliceSpace(3f);
            set.setValueTypeface(chartTypeface);

            pieChart.getDescription().setText("");
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleColor(ContextCompat.getColor(this, R.color.white));
            pieChart.setEntryLabelTextSize(20);
            pieChart.setDrawEntryLabels(false);
            pieChart.setTransparentCircleRadius(0);
            pieChart.setHighlightPerTapEnabled(true);
            pieChart.setRotationEnabled(false);
            pieChart.setEntryLabelTypeface(chartTypeface);
            Legend legend = pieChart.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setTextSize(16f);
            legend.setFormLineWidth(60);
            legend.setTextColor(ContextCompat.getColor(this, R.color.almost_black));
            legend.setTypeface(chartTypeface);
            legend.setFormSize(15f);
            legend.setFormToTextSpace(15f);
            legend.setDrawInside(false);

            // One colour per category, in the order correct, incorrect, unattempted, the same
            // order as sliceValues.
            final int[] MY_COLORS = {Color.rgb(64, 165, 69), Color.rgb(207, 35, 7), Color.rgb(165, 165, 165)};
            // keep each slice's colour matched to its entry when some slices are skipped
            final float[] sliceValues = {correct, incorrect, unattempted};
            ArrayList<Integer> colors = new ArrayList<>();
            // Colours are chosen with the same non-zero test as the entries; e.g. correct 30,
            // incorrect 0, unattempted 20 gives entries Correct and Unattempted with the first and
            // third colours, not the first two.
            for (int i = 0; i < MY_COLORS.length; i++) {
                if (sliceValues[i] != 0f) {
                    colors.add(MY_COLORS[i]);
                }
            }
            set.setColors(colors);
            // Slice values are question counts, not percentages, and are drawn rounded to whole
            // numbers through percentFormat.
            set.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return percentFormat.format(value);
                }
            });
            PieData data = new PieData(set);
            pieChart.setData(data);
            pieChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed with the activity so its window is not leaked; it is null if the
        // filter was never opened.
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * Marker for the percentage chart, showing the touched test's title and its percentage value.
     */
    private class PercentageMarker extends MarkerView {

        private final TextView titleView;
        private final TextView subtitleView;

        public PercentageMarker(Context context, int layoutResource) {
            super(context, layoutResource);
            titleView = findViewById(R.id.tvMainTitle);
            subtitleView = findViewById(R.id.tvSubTitle);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // x values start at 1, so subtracting 1 gives the test's index in testList; e.g. the
            // point at x = 3 is testList.get(2).
            int testNumber = (int) (e.getX() - 1);
            titleView.setText(testList.get(testNumber).getTitle());
            subtitleView.setText(String.format("Percentage: %s", e.getY()));
            super.refreshContent(e, highlight);
        }
    }

    /**
     * Marker shared by both lines of the accuracy chart; the title comes from testList and the
     * label depends on which line was touched.
     */
    private class PercentileMarker extends MarkerView {

        private final TextView titleView;
        private final TextView subtitleView;

        public PercentileMarker(Context context, int layoutResource) {
            super(context, layoutResource);
            titleView = findViewById(R.id.tvMainTitle);
            subtitleView = findViewById(R.id.tvSubTitle);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Same mapping as PercentageMarker: the point at x = 1 is testList index 0.
            int testNumber = (int) (e.getX() - 1);
            titleView.setText(testList.get(testNumber).getTitle());
            // Data set 1 is the Percentile line and data set 0 the Accuracy line, from the order
            // they are passed to LineData in setupAccuracyChart.
            if (highlight.getDataSetIndex() == 1) {
                subtitleView.setText(String.format("Percentile: %s", e.getY()));
            } else {
                subtitleView.setText(String.format("Accuracy: %s", e.getY()));
            }
            super.refreshContent(e, highlight);
        }
    }
}
