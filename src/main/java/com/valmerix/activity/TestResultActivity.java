/*
 * Shows a finished quiz's result in a two-tab pager (scorecard, then solutions), with a bottom bar
 * that offers the item after this quiz in an ordered content list. The list arrives as JSON in the
 * intent extras or, if that list is empty, is built from a course-details API response for the
 * sub-course or the course. `currentPosition` marks this quiz in the list, and the bar and its
 * click handler both read the entry at `currentPosition + 1`. A share button asks the server for a
 * web link and opens the system share chooser. When the result is dynamic, the share button, bar
 * clicks and both API loads are all skipped.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.fragment.SolutionsFragment;
import com.valmerix.fragment.TestResultFragment;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TestResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView nextItemText, upNextText, titleText, doneText;
    private ImageView nextIcon, shareButton;
    private UserSessionManager session;
    private RelativeLayout bottomBar;
    /**
     * Ordered course items around this quiz. Decoded from the "docsVideosList" extra, and filled
     * by an API callback only while it is still empty. The bottom bar and the bar click handler
     * both read it.
     */
    private ArrayList<ContentPageList> contentPages;
    private String courseId, subCourseId, quizId;
    private boolean isIncorrect;
    /**
     * Index of this quiz in `contentPages`, or -1 when unknown (the intent default); the "next"
     * item is always `currentPosition + 1`.
     */
    private int currentPosition;
    /**
     * `nextQuizTracked` makes the float-view analytics event fire at most once per activity.
     * `bottomBarHidden` remembers the last show/hide decision so that returning to the scorecard
     * tab can restore it.
     */
    private boolean nextQuizTracked, bottomBarHidden, isDynamic;
    private ViewPager viewPager;
    public static ArrayList<Question> questions;
    private FirebaseAnalytics analytics;

    /**
     * Runs only for a real course id (non-empty, not "0" or "-1"). On success it shows the course
     * title, replaces the share icon with a "done" link to the course, and may build the content
     * list from the course's items.
     */
    private void loadCourseDetails() {
        if (!TextUtils.isEmpty(courseId) && !courseId.equalsIgnoreCase("0") && !courseId.equalsIgnoreCase("-1")) {
            final CommonParams commonParams = new CommonParams.Builder()
                    .add("token", session.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("courseId", courseId)
                    .build();
            RestClient.getNewApiInterface().getAllCourseDetails(commonParams.getMap())
                    .enqueue(new ResponseResolver<CourseDetailsObject>(this, "Course_AllDetails", commonParams.toString()) {
                        @Override
                        public void success(CourseDetailsObject data) {
                            if (data.getCourseDetails() != null) {
                                titleText.setText(data.getCourseDetails().getTitle());
                                shareButton.setVisibility(View.GONE);
                                doneText.setVisibility(View.VISIBLE);
                                doneText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        analytics.logEvent("TestResultScr_view_course_btn_click", null);
                                        IntentNavigator.openCourse(TestResultActivity.this, courseId);
                                    }
                                });
                            }
                            // The course's items fill the list only when no real sub-course id was
                            // given, so at most one of the two loaders ever builds it.
                            if ((TextUtils.isEmpty(subCourseId) || subCourseId.equalsIgnoreCase("0") || subCourseId.equalsIgnoreCase("-1")) && data.getCourseContentList() != null && !data.getCourseContentList().isEmpty()) {
                                // Keeps a list that came from the intent instead of appending the
                                // course items to it.
                                if (contentPages.isEmpty()) {
                                    ArrayList<CourseContentList> list = data.getCourseContentList();
                                    for (int i = 0; i < list.size(); i++) {
                                        CourseContentList contentItem = list.get(i);
                                        // Type 2 items become quiz pages with time, question count
                                        // and content type "q". Type 3 items are dropped, and all
                                        // other types keep their duration and own content type.
                                        // Example: item types [1, 2, 3, 1] give three pages at
                                        // indices 0, 1 and 2.
                                        if (contentItem.getType() == 2) {
                                            contentPages.add(new ContentPageList(contentItem.getConId(), contentItem.getType(), contentItem.getQuizId(), contentItem.getTitle(), contentItem.getTime(), contentItem.getQues(), courseId, "q", contentItem.getIconPath()));
                                        } else if (contentItem.getType() != 3) {
                                            contentPages.add(new ContentPageList(contentItem.getConId(), contentItem.getType(), contentItem.getQuizId(), contentItem.getTitle(), contentItem.getDuration(), "", courseId, contentItem.getContentType(), contentItem.getIconPath()));
                                        }
                                    }
                                    // Case-insensitive match on the quiz id with no early exit, so
                                    // the last matching page wins. With no match,
                                    // `currentPosition` keeps the intent's value.
                                    for (int i = 0; i < contentPages.size(); i++) {
                                        ContentPageList page = contentPages.get(i);
                                        if (!TextUtils.isEmpty(quizId) && quizId.equalsIgnoreCase(page.getQuizId()))
                                            currentPosition = i;
                                    }
                                    updateBottomBar();
                                }
                            }
                        }

                        // On failure nothing is shown, and the bottom bar keeps whatever state it
                        // already had.
                        @Override
                        public void failure(APIError error) {
                        }
                    });
        }
    }

    /**
     * Same request and page mapping as `loadCourseDetails`, but keyed by the sub-course id, and
     * the pages are tagged with that id. It changes neither the title nor the share/done controls.
     */
    private void loadSubCourseContent() {
        if (!TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0") && !subCourseId.equalsIgnoreCase("-1")) {
            final CommonParams commonParams = new CommonParams.Builder()
                    .add("token", session.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("courseId", subCourseId)
                    .build();
            RestClient.getNewApiInterface().getAllCourseDetails(commonParams.getMap())
                    .enqueue(new ResponseResolver<CourseDetailsObject>(this, "Course_AllDetails", commonParams.toString()) {
                        @Override
                        public void success(CourseDetailsObject data) {
                            if (data.getCourseContentList() != null && !data.getCourseContentList().isEmpty()) {
                                if (contentPages.isEmpty()) {
                                    ArrayList<CourseContentList> list = data.getCourseContentList();
                                    for (int i = 0; i < list.size(); i++) {
                                        CourseContentList contentItem = list.get(i);
                                        if (contentItem.getType() == 2) {
                                            contentPages.add(new ContentPageList(contentItem.getConId(), contentItem.getType(), contentItem.getQuizId(), contentItem.getTitle(), contentItem.getTime(), contentItem.getQues(), subCourseId, "q", contentItem.getIconPath()));
                                        } else if (contentItem.getType() != 3) {
                                            contentPages.add(new ContentPageList(contentItem.getConId(), contentItem.getType(), contentItem.getQuizId(), contentItem.getTitle(), contentItem.getDuration(), "", subCourseId, contentItem.getContentType(), contentItem.getIconPath()));
                                        }
                                    }
                                    for (int i = 0; i < contentPages.size(); i++) {
                                        ContentPageList page = contentPages.get(i);
                                        if (!TextUtils.isEmpty(quizId) && quizId.equalsIgnoreCase(page.getQuizId()))
                                            currentPosition = i;
                                    }
                                    updateBottomBar();
                                }
                            }
                        }

                        @Override
                        public void failure(APIError error) {
                        }
                    });
        }
    }

    /**
     * Tab order matters: index 0 is the scorecard and index 1 is Solutions, the indices that
     * `onPageSelected` and `selectPage` rely on.
     */
    private void setupPager(ViewPager viewPager) {
        TabFragmentPagerAdapter adapterTabFragment = new TabFragmentPagerAdapter(getSupportFragmentManager());
        adapterTabFragment.addFragment(TestResultFragment.newInstance(getIntent().getExtras(), new TestResultFragment.AdVisibilityListener() {

            // An ad hiding lets the bar be recomputed from the list. An ad showing hides the bar
            // and records that, so a switch to the scorecard tab keeps it hidden.
            @Override
            public void onAdHidden() {
                updateBottomBar();
            }

            @Override
            public void onAdVisible() {
                bottomBarHidden = true;
                bottomBar.setVisibility(View.GONE);
            }
        }), "Scorecard");
        adapterTabFragment.addFragment(SolutionsFragment.newInstance(getIntent().getExtras()), "Solutions");
        viewPager.setAdapter(adapterTabFragment);
        // The limit is above the page count, so both fragments stay alive while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Shrink pages as they move away from the centre
                float scale = Math.abs(Math.abs(position) - 1.0f) / 2.0f + 0.5f;
                // From the scale formula above: position 0 gives |0 − 1| / 2 + 0.5 = 1.0; ±0.5
                // gives 0.75; ±1 gives 0.5, so a page one full width away is drawn at half size.
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    /**
     * Shows the bar only when there are at least two pages, the position is known, and this quiz
     * is not the last. Example: with 4 pages, position 2 offers page 3, while position 3 hides the
     * bar. The icon and caption follow the next item's type: "q" is a quiz, "p" or "t" a document,
     * anything else a video.
     */
    private void updateBottomBar() {
        if (contentPages != null && contentPages.size() > 1 && currentPosition != -1 && currentPosition < contentPages.size() - 1) {
            if (!nextQuizTracked) {
                nextQuizTracked = true;
                analytics.logEvent("TestResultScr_next_quiz_float_view", null);
            }
            // Each time the bar is shown, a continue-learning reminder is scheduled for the next
            // item.
            AppUtils.scheduleContinueLearningReminder(this, contentPages.get(currentPosition + 1));
            nextItemText.setText(contentPages.get(currentPosition + 1).getTitle());
            ContentPageList list = contentPages.get(currentPosition + 1);
            if (list.getContentType().equalsIgnoreCase("q")) {
                nextIcon.setImageResource(R.drawable.icon_test_new);
                upNextText.setText(R.string.start_next_quiz);
            } else if (list.getContentType().equalsIgnoreCase("p") || list.getContentType().equalsIgnoreCase("t")) {
                nextIcon.setImageResource(R.drawable.icon_doc_new);
                upNextText.setText(R.string.read_next_doc);
            } else {
                nextIcon.setImageResource(R.drawable.icon_video_new);
                upNextText.setText(R.string.watch_next_video);
            }
            // Records the state so the scorecard tab can restore it without recomputing.
            bottomBarHidden = false;
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBarHidden = true;
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Switches tabs by index: 0 is the scorecard, 1 the solutions.
     */
    public void selectPage(int page) {
        viewPager.setCurrentItem(page);
    }

    @Override
    public void onClick(View view) {
        // Serves both the share icon and the bottom bar; `onCreate` attaches this listener to them
        // only when the result is not dynamic.
        int id = view.getId();
        if (id == R.id.ivShare) {
            AppUtils.logShareClick(this, "Test Result Top");
            // Category id and name come from the default preferences and fall back to "0" when
            // absent.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // The loading dialog is dismissed on success, on failure, and in `onDestroy` if the
            // request is still pending.
            LoadingDialog.show(this, "Sharing this test...");
            final CommonParams commonParams = new CommonParams.Builder()
                    .add("token", session.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("Id", quizId)
                    .add("type", 5)
                    .add("userId", session.getUserId())
                    .add("catId", pref.getString("catId", "0"))
                    .add("catName", pref.getString("catName", "0"))
                    .add("linkType", 36)
                    .build();
            RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
                    .enqueue(new ResponseResolver<StatusMessage>(TestResultActivity.this, false, true, "CreateWebUrl", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage data) {
                            LoadingDialog.dismiss();
                            // A response without a URL shows a generic error dialog whose confirm
                            // button does nothing.
                            if (!TextUtils.isEmpty(data.getUrl())) {
                                String shareBody = "Check out this test: " + data.getUrl();
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                            } else {
                                CommonDialog dialog = CommonDialog.newInstance(TestResultActivity.this);
                                dialog.showDialog(null, getString(R.string.something_went_wrong), "OK", false, new CommonDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                });
                            }
                        }

                        // On failure the loading dialog is closed; the resolver shows the error.
                        @Override
                        public void failure(APIError error) {
                            LoadingDialog.dismiss();
                        }
                    });
        } else if (id == R.id.rlBottomBar) {
            analytics.logEvent("TestResultScr_next_quiz_float_click", null);
            // Same bounds as the bar itself, so a click at the last item or at an unknown position
            // does nothing except log the event.
            if (currentPosition != -1 && currentPosition < contentPages.size() - 1) {
                ContentPageList list = contentPages.get(currentPosition + 1);
                // Items with content id 0 open the test-instructions screen by quiz id; all others
                // open `ContentPageActivity` by content id. Both paths pass the whole list as
                // JSON, the next index, source type 4 and this quiz's id.
                if (list.getConId() == 0) {
                    // Finishing before navigating means the next screen replaces this result
                    // screen instead of stacking on top of it.
                    finish();
                    IntentNavigator.openTestInstructionsWithDocs(this, list.getQuizId(), "", list.getCourseId(), new Gson().toJson(contentPages), contentPages.indexOf(list), 4, quizId);
                } else {
                    finish();
                    // Suppresses the transition animation, only on the content-page path.
                    overridePendingTransition(0, 0);
                    Intent intent = new Intent(this, ContentPageActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putLong("conId", list.getConId());
                    bundle.putString("contentType", list.getContentType());
                    bundle.putString("docsVideosList", new Gson().toJson(contentPages));
                    bundle.putInt("position", contentPages.indexOf(list));
                    bundle.putString("click_src", "Test Results");
                    bundle.putString("click_src_name", "Test Results");
                    bundle.putInt("sourceType", 4);
                    bundle.putString("sourceId", quizId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AppUtils.logContentClick(this, TestResultActivity.class.getSimpleName(), list.getContentType());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_test_result);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("TestResult_Screen_View", null);
        session = new UserSessionManager(this);
        String quizName = "";
        // Without extras, the ids and `contentPages` all stay null, and the loaders skip
        // themselves because of the empty-id checks.
        if (getIntent().getExtras() != null) {
            isIncorrect = getIntent().getExtras().getBoolean("isIncorrect", false);
            courseId = getIntent().getExtras().getString("courseId", "");
            subCourseId = getIntent().getExtras().getString("subCourseId", "");
            quizId = getIntent().getExtras().getString("quizId", "");
            quizName = getIntent().getExtras().getString("quizName", "");
            // Defaults to -1, which keeps the bar hidden until a loader finds the quiz in the
            // list.
            currentPosition = getIntent().getExtras().getInt("position", -1);
            isDynamic = getIntent().getExtras().getBoolean("isDynamic", false);

            Gson gson = new Gson();
            // A missing list extra decodes as an empty list rather than null, so the loaders can
            // fill it.
            contentPages = gson.fromJson(getIntent().getExtras().getString("docsVideosList", gson.toJson(new ArrayList<>())), new TypeToken<ArrayList<ContentPageList>>() {
            }.getType());
        }

        shareButton = findViewById(R.id.ivShare);
        final ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText = findViewById(R.id.tvTitle);
        // This title may later be replaced by the course title when `loadCourseDetails` succeeds.
        if (!TextUtils.isEmpty(quizName))
            titleText.setText(String.format("Result: %s", quizName));
        else
            titleText.setText(R.string.test_result);
        nextItemText = findViewById(R.id.tvNextItem);
        upNextText = findViewById(R.id.tvUpNext);
        doneText = findViewById(R.id.tvDone);
        nextIcon = findViewById(R.id.ivIconImage);
        viewPager = findViewById(R.id.viewPager);
        CustomTabLayout tabLayout = findViewById(R.id.tabs);
        bottomBar = findViewById(R.id.rlBottomBar);

        setupPager(viewPager);
        // Must follow `setupPager`, so the tabs take their titles from the adapter that is already
        // set.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The solutions tab recomputes the bar from the list, which resets
                // `bottomBarHidden`. The scorecard tab only restores the last remembered state.
                if (position == 1) {
                    updateBottomBar();
                    analytics.logEvent("TestResultScr_solution_tab_click", null);
                } else {
                    analytics.logEvent("TestResultScr_scorecard_tab_click", null);
                    bottomBar.setVisibility(bottomBarHidden ? View.GONE : View.VISIBLE);
                }
            }
        });

        if (!isDynamic) {
            shareButton.setVisibility(View.VISIBLE);
            bottomBar.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            // Shows the bar at once from the intent's list. The loaders can then fill an empty
            // list and call `updateBottomBar` again from their callbacks.
            updateBottomBar();
            loadSubCourseContent();
            loadCourseDetails();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a loading dialog left open by a pending share request, so it does not outlive the
        // activity.
        LoadingDialog.dismiss();
        super.onDestroy();
    }
}
