/*
 * Shows one forum question with its answers, and lets the user answer, edit, share, report or
 * delete it. loadForumPosts first fills the shared posts list from a ForumPostViewModel.
 * loadAnswers then fetches the server copy, sorts the answers by upvotes, stores the list offline
 * and redraws it through QuestionsAdapter. Answers are typed in a sliding-up panel. Text goes
 * straight to postReply, while images pass through pickImage, onActivityResult, cropImage and
 * uploadImage before the uploaded URL is posted the same way. Without an active subscription or
 * the share flag, question loads are capped at 40 per calendar day, counted in question_view_pref.
 */
package com.valmerix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.QuestionsAdapter;
import com.valmerix.adapter.SimilarQuestionsAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.SavedContentDbHelper;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CameraStoragePermissions;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.FileUtils;
import com.valmerix.util.ImageCropper;
import com.valmerix.util.LatoBoldButton;
import com.valmerix.util.Logger;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.ForumPostViewModel;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.truecaller.android.sdk.TruecallerSDK;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class QuestionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * AlreadyAnsweredRunnable, loadAnswers and postReply call performClick on this button to close
     * the answer panel exactly as a tap does: the panel is hidden and the keyboard is hidden 350
     * ms later.
     */
    ImageButton cancelButton;
    EditText answerInput;
    AlertDialog alertDialog;
    BottomSheetDialog shareSheet;
    FirebaseAnalytics firebaseAnalytics;
    UserSessionManager userSession;
    /**
     * This is the same list instance passed to QuestionsAdapter, so code mutates it and then calls
     * setVisibleCount and refresh. Index 0 is the question post, followed by the answers and
     * possibly one promo item.
     */
    ArrayList<ForumPost> posts;
    private TextView questionView, viewAllText, timerText, startText, titleText, limitText, limitMessageText, adMainText, adSubText, adSubText2, placeholderText;
    private Button attachButton, submitButton;
    private CardView learnMoreCard, infinityBannerCard, viewAllCard;
    private RelativeLayout placeholderLayout;
    private LinearLayout answerLayout, addAnswerLayout, similarLayout, limitLayout, infinityBannerLayout, infinityBannerMain, noInternetLayout;
    /**
     * Set when loadAnswers finds the current user's own type-3 post. Only onNewIntent clears these
     * fields, so they survive refreshes of the same question.
     */
    private boolean hasEditablePost;
    private ForumPost editablePost;
    /**
     * openAnswerDialog comes from the OpenAnswerDialog extra. showAnswerForm and showEditDialog
     * set it back to false, and loadAnswers looks for the user's own answer only while it is still
     * true.
     */
    private boolean openAnswerDialog, isSubscribed;
    /**
     * Holds the HTML text of the question post. loadAnswers fills it only while it is empty, so
     * the similar-question search and screen tracking run once per question. It is null until the
     * first response, and onNewIntent sets it to "" for the next question.
     */
    String questionBody;
    private String forumId;
    private SharedPreferences preferences, viewPrefs;
    private ImageView bannerImage, logoImage;
    private WebView questionWebView;
    /**
     * Holds the posts in server order as last received from the view model, or as first stored by
     * cacheForumPosts, and never contains the promo item. loadAnswers compares its JSON with each
     * fresh response, and cacheForumPosts uses its emptiness to choose between insert and update.
     */
    private ArrayList<ForumPost> cachedPosts;
    /**
     * promoInserted limits each load pass to one promo item (type 5, post id "-1"); loadAnswers
     * clears it at its start. adDisabled and hasSession are read once in onCreate, and nothing in
     * this class changes them afterwards.
     */
    private boolean promoInserted, adDisabled, hasSession, shareQuestionDialog;
    /**
     * One-shot flags, so the unanswered and answered view events are each logged at most once per
     * activity instance.
     */
    private boolean unansweredViewTracked, answeredViewTracked;
    private RecyclerView questionsRecycler;
    private QuestionsAdapter questionsAdapter;
    private ProgressWheel progressWheel;
    private SlidingUpPanelLayout slidingPanel;
    private NestedScrollView scrollView;
    /**
     * questionsViewed mirrors the "questions_viewed" count in viewPrefs. loadAttempts starts at 1
     * and counts retries after an empty or failed server response.
     */
    private int questionsViewed, loadAttempts = 1;
    private CountDownTimer offerTimer;
    /**
     * Whole seconds left on the offer countdown as of its last tick. It drops to 0 when the timer
     * finishes, and onPause then has nothing to save.
     */
    private long remainingOfferSeconds;
    private SwipeRefreshLayout swipeRefresh;
    private ArrayList<ForumPost> similarQuestions;
    private SimilarQuestionsAdapter similarAdapter;
    private boolean similarViewTracked;
    /**
     * cameraUri is where camera apps are asked to write the photo. pickedUri is the image actually
     * chosen, from camera or gallery, and it is the upload source whenever cropping cannot start.
     */
    private Uri cameraUri, pickedUri;
    private File imageFile;
    private CameraStoragePermissions permissionHelper;
    /**
     * cropUri is set before the crop activity launches, so the request-code-400 result and the
     * retry in uploadImage can both find the cropped file.
     */
    private Uri cropUri;

    private static final String logTag = QuestionActivity.class.getSimpleName();
    /**
     * Listens for local "content_attached" broadcasts between onCreate's registration and
     * onDestroy's unregistration. A non-empty link extra replaces the entire answer text with the
     * link plus a trailing space. A missing bundle or an empty link shows the generic error toast
     * instead.
     */
    private final BroadcastReceiver contentAttachedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String link = intent.getExtras().getString("link", "");
                if (!TextUtils.isEmpty(link)) {
                    answerInput.setText(String.format("%s ", link));
                } else {
                    Toast.makeText(QuestionActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(QuestionActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back first closes an open answer panel. With unsent text it asks before leaving: only
        // the onNegative callback finishes the activity, and onPositive leaves the screen as it
        // is.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED || slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else if (!TextUtils.isEmpty(answerInput.getText().toString().trim())) {
            TwoButtonDialog
                    .create(this)
                    .showDialog(null, "Do you want to exit without posting your answer?", "Yes", "No", false, new TwoButtonDialog.DialogActionListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {
                            finish();
                        }
                    });
        } else {
            // No panel is open and no draft exists, so the default back behaviour applies.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCancel:
                // The panel is hidden first and the keyboard 350 ms later; showAnswerForm uses the
                // same delay before showing the keyboard.
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                slidingPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 350);
                break;
            case R.id.btnSubmitAnswer:
            case R.id.tvSubmitAnswer:
                // A size of 1 means only the question post is loaded. The event names use it to
                // tell unanswered questions from answered ones, and the report and share cases use
                // the same test.
                if (posts.size() == 1) {
                    firebaseAnalytics.logEvent("QuesScr_Unanswered_type_answer_bottom", null);
                } else {
                    firebaseAnalytics.logEvent("QuesScr_Answered_type_answer_bottom", null);
                }
                UserData userData = userSession.getUserData();
                // Only users with a verified mobile number may open the answer form. It is opened
                // with questionBody so the panel can show the question above the input.
                if (userData != null && userData.isMobileVerified()) {
                    showAnswerForm(questionBody);
                } else {
                    PhoneNumberPopup.showVerificationPopup(QuestionActivity.this, "Please verify your number to post an image. Only Verified users can post answers.");
                }

                break;
            case R.id.buffer:
                showKeyboard();
                break;
            case R.id.ivBackButton:
                // Matches onBackPressed, except that the final case calls finish() directly
                // instead of the default back handling.
                if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED || slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                } else if (!TextUtils.isEmpty(answerInput.getText().toString().trim())) {
                    TwoButtonDialog
                            .create(this)
                            .showDialog(null, "Do you want to exit without posting your answer?", "Yes", "No", false, new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {
                                    finish();
                                }
                            });
                } else {
                    finish();
                }
                break;
            case R.id.ivReport:
                // The menu always acts on index 0, the question post, so it needs at least one
                // loaded post.
                if (posts.size() == 0)
                    return;
                final ForumPost post = posts.get(0);

                PopupMenu popup = new PopupMenu(this, view);
                popup.getMenuInflater().inflate(R.menu.menu_report, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_delete:
                                deleteForumPost2(post);
                                return true;
                            case R.id.action_edit:
                                showEditDialog(post, true);
                                return true;
                            case R.id.action_report:
                                if (posts.size() == 1) {
                                    firebaseAnalytics.logEvent("QuesScr_Unanswered_report_ques", null);
                                } else {
                                    firebaseAnalytics.logEvent("QuesScr_Answered_report_ques", null);
                                }
                                // The demo variant of the report dialog is shown while the
                                // demo_report flag in the show_demo preferences is false;
                                // otherwise the plain report dialog opens.
                                SharedPreferences demoPref = getSharedPreferences("show_demo", MODE_PRIVATE);
                                boolean showDemo = demoPref.getBoolean("demo_report", false);
                                if (!showDemo) {
                                    AppUtils.showDemoReportDialog(QuestionActivity.this, true, forumId);
                                } else {
                                    AppUtils.showReportDialog(QuestionActivity.this, true, forumId);
                                }
                                return true;
                        }
                        return false;
                    }
                });

                Menu menu = popup.getMenu();
                // Only the question's owner, matched by comparing user ids as strings ignoring
                // case, sees delete. Edit is also hidden when the post text contains the
                // forumsepratorstart marker.
                if (post.getUserId().equalsIgnoreCase(String.valueOf(userSession.getUserId()))) {
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_edit).setVisible(TextUtils.isEmpty(post.getPost()) || !post.getPost().contains("forumsepratorstart"));
                } else {
                    menu.findItem(R.id.action_delete).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(false);
                }

                popup.show();
                break;
            case R.id.ivShare:
                if (posts.size() != 1) {
                    firebaseAnalytics.logEvent("QuesScr_Answered_share_topright", null);
                } else {
                    firebaseAnalytics.logEvent("QuesScr_Unanswered_share_topright", null);
                }
                AppUtils.logShareClick(this, "Question Screen Top");
                shareForumPost(false);
                break;
            case R.id.ivGoToLearnTab:
                Intent homeIntent = new Intent(this, HomeActivity.class);
                homeIntent.putExtra("tab_index", 0);
                // The reorder-to-front flag is added only when REORDER_TASKS is granted. The
                // activity finishes either way, and the limit-popup cancel event is logged
                // afterwards.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(homeIntent);
                finish();
                Bundle bundle2 = new Bundle();
                bundle2.putString("Activity", QuestionActivity.class.getSimpleName());
                firebaseAnalytics.logEvent("MaxLimit_popup_cancel", bundle2);
                break;
            case R.id.cvViewAll:
                // The label's text records the state: if it reads view_less the list is expanded,
                // so this collapses it back to 20 items. Example: with 27 posts the label becomes
                // "View 7 more answers".
                if (viewAllText.getText().toString().equals(getString(R.string.view_less))) {
                    viewAllText.setText("View " + (posts.size() - 20) + " more answers");
                    questionsAdapter.setVisibleCount(20);
                    questionsAdapter.refresh();
                } else {
                    viewAllText.setText(R.string.view_less);
                    questionsAdapter.setVisibleCount(posts.size());
                    questionsAdapter.refresh();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setStatusBarTheme(this);

        // posts is created before the layout and the adapter because both adapters' callbacks and
        // several listeners work on this same list.
        posts = new ArrayList<>();

        // If activity_question fails to inflate, the no-webview layout is used instead.
        // questionWebView can then be null, and showAnswerForm handles that by rendering the
        // question as plain text.
        try {
            setContentView(R.layout.activity_question);
        } catch (Exception exc) {
            setContentView(R.layout.activity_question_no_webview);
        }

        viewPrefs = getSharedPreferences("question_view_pref", MODE_PRIVATE);

        userSession = new UserSessionManager(QuestionActivity.this);

        // The subscription and ad flags are read once here; the offer timer and banner code rely
        // on these snapshots.
        isSubscribed = userSession.getUserData() != null && userSession.getUserData().isSubscribed();
        adDisabled = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();
        hasSession = userSession.hasActiveSubscription();

        firebaseAnalytics = FirebaseAnalytics.getInstance(QuestionActivity.this);
        firebaseAnalytics.logEvent("Question_Screen_View", null);
        AppEventsLogger.newLogger(this).logEvent("Question Screen View");

        permissionHelper = new CameraStoragePermissions(this);

        shareQuestionDialog = false;
        // forumId defaults to "" when the extra is missing, and stays null when the intent carries
        // no extras at all.
        if (getIntent().getExtras() != null) {
            forumId = getIntent().getExtras().getString("forum_id", "");
            openAnswerDialog = getIntent().getExtras().getBoolean("OpenAnswerDialog", false);
            shareQuestionDialog = getIntent().getExtras().getBoolean("ShareQuestionDialog", false);
        }

        final RecyclerView similarRecycler;
        RecyclerView.LayoutManager layoutManager;
        similarQuestions = new ArrayList<>();

        slidingPanel = findViewById(R.id.sliding_layout);
        // The answer panel anchors at 90% of the height, and tapping the faded area behind it
        // hides it.
        slidingPanel.setAnchorPoint(0.9f);
        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        cancelButton = findViewById(R.id.ivCancel);
        attachButton = findViewById(R.id.btnAttach);
        submitButton = findViewById(R.id.btnSubmit);
        questionView = findViewById(R.id.tvQuestion);
        titleText = findViewById(R.id.tvTitle);
        limitText = findViewById(R.id.tvLimit);
        viewAllText = findViewById(R.id.tvViewAll);
        limitMessageText = findViewById(R.id.tvLimitMessage);
        final ImageView shareIcon = findViewById(R.id.ivShare);
        final ImageView reportIcon = findViewById(R.id.ivReport);
        final ImageView backIcon = findViewById(R.id.ivBackButton);
        final ImageView learnTabIcon = findViewById(R.id.ivGoToLearnTab);
        scrollView = findViewById(R.id.nestedScrollView);
        questionWebView = findViewById(R.id.wvQuestion);
        answerInput = findViewById(R.id.etAnswer);
        answerInput.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        final TextView submitAnswerText = findViewById(R.id.tvSubmitAnswer);
        final ImageView submitAnswerIcon = findViewById(R.id.btnSubmitAnswer);
        editAnswerButton = findViewById(R.id.btnEditAnswer);
        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        // Pull-to-refresh reloads both the answers and the similar questions. loadSimilarQuestions
        // returns at once while questionBody is still empty.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAnswers("");
                loadSimilarQuestions(questionBody);
            }
        });
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        infinityBannerCard = findViewById(R.id.cvInfinityBanner);
        learnMoreCard = findViewById(R.id.cvLearnMore);
        viewAllCard = findViewById(R.id.cvViewAll);
        limitLayout = findViewById(R.id.llLimit);
        infinityBannerLayout = findViewById(R.id.llInfinityBanner);
        infinityBannerMain = findViewById(R.id.llInfinityBannerMain);
        final View bufferView = findViewById(R.id.buffer);
        logoImage = findViewById(R.id.ivLogo);
        bannerImage = findViewById(R.id.ivBannerAd);
        startText = findViewById(R.id.tvStart);
        timerText = findViewById(R.id.tvTimer);
        adMainText = findViewById(R.id.tvAdMainText);
        adSubText = findViewById(R.id.tvAdSubText);
        adSubText2 = findViewById(R.id.tvAdSubText2);
        placeholderText = findViewById(R.id.tvPlaceholder);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        answerLayout = findViewById(R.id.llAnswer);
        addAnswerLayout = findViewById(R.id.llAddAnswer);
        similarLayout = findViewById(R.id.llSimilarQuestions);
        noInternetLayout = findViewById(R.id.llNoInternet);

        similarRecycler = findViewById(R.id.rvSimilarQuestions);
        similarRecycler.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        similarRecycler.setLayoutManager(layoutManager);
        similarAdapter = new SimilarQuestionsAdapter(this, similarQuestions);
        similarRecycler.setAdapter(similarAdapter);

        cachedPosts = new ArrayList<>();
        questionsRecycler = findViewById(R.id.rvQuestions);
        questionsRecycler.setNestedScrollingEnabled(false);

        // The adapter gets the shared posts list and this forumId. Its delete callback removes the
        // offline copy, closes the screen and broadcasts question_deleted so other screens can
        // react.
        questionsAdapter = new QuestionsAdapter(this, posts, forumId);
        questionsAdapter.setActionListener(new QuestionsAdapter.ItemActionListener() {
            @Override
            public void onDelete() {
                deleteLocalPost(forumId);
                finish();
                Intent intent = new Intent("question_deleted");
                LocalBroadcastManager.getInstance(QuestionActivity.this).sendBroadcast(intent);
            }

            @Override
            public void onRefresh() {
                refreshQuestion();
            }

            @Override
            public void onAnswer(String text) {
                UserData userData = userSession.getUserData();
                if (userData != null && userData.isMobileVerified()) {
                    showAnswerForm(text);
                } else {
                    PhoneNumberPopup.showVerificationPopup(QuestionActivity.this, "Please verify your number to post an image. Only Verified users can post answers.");
                }
            }
        });
        questionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionsRecycler.setAdapter(questionsAdapter);

        final NestedScrollView scrollView = findViewById(R.id.nestedScrollView);
        // getLocalVisibleRect returns true when any part of the similar-questions section is on
        // screen. The flag keeps the analytics event to a single log.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect scrollBounds = new Rect();
                v.getHitRect(scrollBounds);
                if (similarLayout.getLocalVisibleRect(scrollBounds)) {
                    // Some part of the similar questions section is on screen
                    if (!similarViewTracked) {
                        similarViewTracked = true;
                        firebaseAnalytics.logEvent("QuesScr_similar_ques_view", null);
                    }
                }
            }
        });

        // questionBody is still null at this point, so showAnswerForm only opens the panel and
        // leaves the question text area untouched.
        if (openAnswerDialog) {
            UserData userData = userSession.getUserData();
            if (userData != null && userData.isMobileVerified()) {
                showAnswerForm(questionBody);
            } else {
                PhoneNumberPopup.showVerificationPopup(QuestionActivity.this, "Please verify your number to post an image. Only Verified users can post answers.");
            }
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(contentAttachedReceiver, new IntentFilter("content_attached"));

        // Users with an active subscription, or arriving to share their own question, load without
        // limits. For everyone else, the stored date and today are both parsed as midnight of
        // their MM/dd/yyyy day and compared.
        if (hasSession || shareQuestionDialog) {
            loadForumPosts();
        } else {
            questionsViewed = viewPrefs.getInt("questions_viewed", 0);
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            String currentDate = dateFormat.format(c.getTime());
            // With no stored date the default is today, so diffTime is 0 and today's date gets
            // written below.
            String lastDate = viewPrefs.getString("questions_viewed_date", currentDate);

            try {
                Date start = dateFormat.parse(lastDate);
                Date end = dateFormat.parse(currentDate);
                long startTime = start.getTime();
                long endTime = end.getTime();
                long diffTime = endTime - startTime;

                // A difference under one day means the same day, or a stored date later than today
                // (a negative difference). Below 40 the page loads, and loadAnswers adds 1 for
                // every non-empty server response. For example, a count of 39 becomes 40 after
                // this load, and the next opening shows the limit.
                if (diffTime < 24 * 60 * 60 * 1000) {
                    if (questionsViewed < 40) {
                        if (diffTime == 0)
                            viewPrefs.edit().putString("questions_viewed_date", currentDate).apply();

                        loadForumPosts();
                    } else {
                        // At the limit, the limit panel is shown instead of loading posts. Its
                        // learn-more card opens the subscription payment screen with zeroed
                        // category fields and finishes this screen.
                        placeholderLayout.setVisibility(View.VISIBLE);
                        limitLayout.setVisibility(View.VISIBLE);
                        limitMessageText.setText(R.string.question_limit_message);
                        limitText.setText(R.string.maximum_question_limit_reached);
                        learnMoreCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.logInfinityScreenView(QuestionActivity.this, "Question Screen limit popup");
                                Bundle bundle = new Bundle();
                                bundle.putString("catId", "0");
                                bundle.putString("catName", "0");
                                bundle.putString("courseId", "0");
                                bundle.putString("source", "Question limit popup");
                                bundle.putString("ad_text", "Maximum question limit reached for the day");
                                Intent intent = new Intent(QuestionActivity.this, SubscriptionPaymentActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                } else {
                    // On a new day only the in-memory count is reset. The stored count becomes 1
                    // on the next non-empty response, when loadAnswers increments and saves it.
                    questionsViewed = 0;
                    viewPrefs.edit().putString("questions_viewed_date", currentDate).apply();
                    loadForumPosts();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the stored date cannot be parsed, the page loads without the limit check.
                loadForumPosts();
            }
        }

        shareIcon.setOnClickListener(this);
        reportIcon.setOnClickListener(this);
        bufferView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        submitAnswerText.setOnClickListener(this);
        submitAnswerIcon.setOnClickListener(this);
        learnTabIcon.setOnClickListener(this);
        viewAllCard.setOnClickListener(this);
        final TextView tryAgainText = findViewById(R.id.tvTryAgain);
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAnswers("");
                loadSimilarQuestions(questionBody);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String catName = preferences.getString("catName", "");
        final String catId = preferences.getString("catId", "");
        // The banner uses the category name and id saved in the default preferences.
        setupInfinityBanner(catName, catId);

        if (shareQuestionDialog) {
            // The share sheet opens immediately when arriving with ShareQuestionDialog, before any
            // posts have loaded.
            showShareDialog();
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onPause() {
        super.onPause();
        // State is saved only while a countdown exists and has ticked. The seconds left and the
        // wall-clock time are stored in the "MM/dd/yyyy hh:mm:ss a" pattern that updateOfferTimer
        // parses. commit writes them synchronously.
        if (remainingOfferSeconds != 0 && offerTimer != null) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            String formattedDate = sdf.format(date);
            preferences.edit().putLong("infinity_time_long", remainingOfferSeconds).commit();
            preferences.edit().putString("infinity_time_date", formattedDate).commit();

            offerTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs and the share sheet are dismissed so their windows are not left attached to
        // a destroyed activity.
        if (alertDialog != null)
            alertDialog.dismiss();
        if (shareSheet != null)
            shareSheet.dismiss();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contentAttachedReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With extras, this same instance switches to another question: scroll to the top, clear
        // lists, edit state and questionBody, rebind the adapter, then repeat onCreate's
        // daily-limit check. This copy also logs MaxLimit_popup_view. loadAttempts and the
        // one-shot analytics flags carry over. Without extras nothing changes.
        if (intent.getExtras() != null) {
            forumId = intent.getExtras().getString("forum_id", "");
            openAnswerDialog = intent.getExtras().getBoolean("OpenAnswerDialog", false);
            shareQuestionDialog = intent.getExtras().getBoolean("ShareQuestionDialog", false);

            scrollView.scrollTo(0, 0);
            posts.clear();
            cachedPosts.clear();
            hasEditablePost = false;
            editablePost = null;
            questionBody = "";
            // A new adapter is needed because QuestionsAdapter receives forumId at construction.
            questionsAdapter = new QuestionsAdapter(this, posts, forumId);
            questionsAdapter.setActionListener(new QuestionsAdapter.ItemActionListener() {
                @Override
                public void onDelete() {
                    deleteLocalPost(forumId);
                    finish();
                    Intent intent = new Intent("question_deleted");
                    LocalBroadcastManager.getInstance(QuestionActivity.this).sendBroadcast(intent);
                }

                @Override
                public void onRefresh() {
                    refreshQuestion();
                }

                @Override
                public void onAnswer(String text) {
                    UserData userData = userSession.getUserData();
                    if (userData != null && userData.isMobileVerified()) {
                        showAnswerForm(text);
                    } else {
                        PhoneNumberPopup.showVerificationPopup(QuestionActivity.this, "Please verify your number to post an image. Only Verified users can post answers.");
                    }
                }
            });
            questionsRecycler.setLayoutManager(new LinearLayoutManager(this));
            questionsRecycler.setAdapter(questionsAdapter);

            if (hasSession || shareQuestionDialog) {
                loadForumPosts();
            } else {
                questionsViewed = viewPrefs.getInt("questions_viewed", 0);
                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                String currentDate = dateFormat.format(c.getTime());
                String lastDate = viewPrefs.getString("questions_viewed_date", currentDate);

                try {
                    Date start = dateFormat.parse(lastDate);
                    Date end = dateFormat.parse(currentDate);
                    long startTime = start.getTime();
                    long endTime = end.getTime();
                    long diffTime = endTime - startTime;

                    if (diffTime < 24 * 60 * 60 * 1000) {
                        if (questionsViewed < 40) {
                            if (diffTime == 0)
                                viewPrefs.edit().putString("questions_viewed_date", currentDate).apply();

                            loadForumPosts();
                        } else {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            limitLayout.setVisibility(View.VISIBLE);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("Activity", QuestionActivity.class.getSimpleName());
                            firebaseAnalytics.logEvent("MaxLimit_popup_view", bundle1);
                            limitMessageText.setText(R.string.question_limit_message);
                            limitText.setText(R.string.maximum_question_limit_reached);
                            learnMoreCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.logInfinityScreenView(QuestionActivity.this, "Question Screen limit popup");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("catId", "0");
                                    bundle.putString("catName", "0");
                                    bundle.putString("courseId", "0");
                                    bundle.putString("source", "Question limit popup");
                                    bundle.putString("ad_text", "Maximum question limit reached for the day");
                                    Intent intent = new Intent(QuestionActivity.this, SubscriptionPaymentActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("Activity", QuestionActivity.class.getSimpleName());
                                    firebaseAnalytics.logEvent("MaxLimit_popup_learn_more", bundle1);
                                }
                            });
                        }
                    } else {
                        questionsViewed = 0;
                        viewPrefs.edit().putString("questions_viewed_date", currentDate).apply();
                        loadForumPosts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadForumPosts();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offer countdown is rebuilt from the values onPause saved, because onPause cancels
        // the running timer.
        updateOfferTimer();
    }

    /**
     * Called after posting or editing, and from the adapter's refresh callback. It empties the
     * list, shows a quote with the spinner, and waits 2000 ms before calling loadAnswers.
     * cachedPosts is left as it was.
     */
    final void refreshQuestion() {
        posts.clear();
        questionsAdapter.setVisibleCount(0);
        questionsAdapter.refresh();
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(this));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAnswers("");
            }
        }, 2000);
    }

    final void shareForumPost(final boolean answer) {
        if (answer) {
            LoadingDialog.showWithMessage(QuestionActivity.this, "Sharing this answer...");
        } else {
            LoadingDialog.showWithMessage(QuestionActivity.this, "Sharing this question...");
        }

        // Asks the server for a shareable web link to this forum post. The values type 7 and
        // linkType 24 are sent as they are, alongside the category from preferences.
        final CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("Id", forumId)
                .add("type", 7)
                .add("userId", userSession.getUserId())
                .add("catId", preferences.getString("catId", "0"))
                .add("catName", preferences.getString("catName", "0"))
                .add("linkType", 24).build();

        RestClient.getNewApiInterface()
                .createWebUrl(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, false, true, "CreateWebUrl", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        LoadingDialog.dismiss();
                        // With a URL, the message embeds at most 100 characters of the question
                        // with HTML stripped. A 250-character question is cut to its first 100; a
                        // 40-character one is used whole. An empty URL shows the generic error
                        // dialog instead.
                        if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                            String url = statusMessage.getUrl();
                            String question = AppUtils.stripHtmlTags(questionBody);
                            int truncate = Math.min(question.length(), 100);
                            if (answer) {
                                firebaseAnalytics.logEvent("Posting_Answer_Share_Click", null);
                                String shareMessage = "Hey, check out my answer to this question " + "\"" + question.substring(0, truncate) + "\" " + "Do Upvote, if you like it! " + url;
                                AppUtils.shareScreenshot(QuestionActivity.this, shareMessage);
                            } else {
                                firebaseAnalytics.logEvent("Question_Screen_Share_Click", null);
                                String shareMessage = "Hey, I couldn't find the answer to this question " + "\"" + question.substring(0, truncate) + "\" " + ", Please help out by answering this question on StudyNest. " + url;
                                AppUtils.shareScreenshot(QuestionActivity.this, shareMessage);
                            }
                        } else {
                            CommonDialog.newInstance(QuestionActivity.this).showDialog(null, getString(R.string.something_went_wrong), "OK", false, new CommonDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // The onNegative callback calls shareForumPost again with the same flag,
                        // so the user can retry until they choose the other button.
                        TwoButtonDialog.create(QuestionActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                            @Override
                            public void onNegative() {
                                shareForumPost(answer);
                            }

                            @Override
                            public void onPositive() {

                            }
                        });
                    }
                });
    }

    /**
     * Stores the server list as JSON under post_id in offline_question_list through the content
     * provider. An empty cachedPosts means nothing is stored for this question yet. In that case
     * the _id spread (MAX minus MIN) decides: below 20 a new row is inserted; at exactly 20 the
     * lowest-_id row is deleted first. For example, ids 5 to 25 give 20, so row 5 goes. Otherwise
     * the existing row for this id is updated.
     */
    private void cacheForumPosts(String id, ArrayList<ForumPost> posts) {
        Gson gson = new Gson();
        String json = gson.toJson(posts);
        ContentValues values = new ContentValues();
        values.put("post_id", id);
        values.put("post_data", json);
        if (cachedPosts.size() == 0) {
            Uri uri;
            int rowsDeleted;

            SavedContentDbHelper savedContentDbHelper = new SavedContentDbHelper(this);
            SQLiteDatabase database = savedContentDbHelper.getReadableDatabase();
            // Both aggregates are read straight from the database helper, and both cursors are
            // closed before the helper is.
            final Cursor maxCursor = database.rawQuery("SELECT MAX(_id) AS _id FROM offline_question_list", null);
            final Cursor minCursor = database.rawQuery("SELECT MIN(_id) AS _id FROM offline_question_list", null);

            int maxId = 0, minId = 0;

            if (maxCursor != null) {
                maxCursor.moveToFirst();
                maxId = maxCursor.getInt(0);
                maxCursor.close();
            }

            if (minCursor != null) {
                minCursor.moveToFirst();
                minId = minCursor.getInt(0);
                minCursor.close();
            }
            savedContentDbHelper.close();

            int diff = maxId - minId;

            if (diff < 20) {
                uri = getContentResolver().insert(ContentPageContract.QuestionsOffline.CONTENT_URI, values);
                if (uri != null)
                    Logger.error(logTag, "insert uri: " + uri);

                // Once a row exists, cachedPosts is non-empty, so the next call for this question
                // takes the update branch.
                cachedPosts.addAll(posts);
            } else if (diff == 20) {
                uri = ContentPageContract.QuestionsOffline.CONTENT_URI;
                uri = Uri.withAppendedPath(uri, String.valueOf(minId));
                rowsDeleted = getContentResolver().delete(uri, null, null);

                if (rowsDeleted != 0)
                    Logger.error(logTag, "Rows deleted: " + rowsDeleted);

                uri = getContentResolver().insert(ContentPageContract.QuestionsOffline.CONTENT_URI, values);
                if (uri != null)
                    Logger.error(logTag, "insert uri: " + uri);

                cachedPosts.addAll(posts);
            }
        } else {
            // The row is addressed by the content URI with the id appended, with "post_id" and the
            // id as selection.
            getContentResolver().update(
                    Uri.withAppendedPath(ContentPageContract.QuestionsOffline.CONTENT_URI, String.valueOf(id)),
                    values,
                    "post_id",
                    new String[]{String.valueOf(id)});
        }
    }

    /**
     * Removes the offline copy addressed by the content URI with the id appended; the deleted-row
     * count is only logged.
     */
    private void deleteLocalPost(String id) {
        Uri uri;
        int rowsDeleted;
        uri = ContentPageContract.QuestionsOffline.CONTENT_URI;
        uri = Uri.withAppendedPath(uri, String.valueOf(id));
        rowsDeleted = getContentResolver().delete(uri, null, null);

        if (rowsDeleted != 0)
            Logger.error(logTag, "Rows deleted: " + rowsDeleted);
    }

    private void deleteForumPost2(final ForumPost post) {
        // A post without an id cannot be deleted on the server, so nothing happens.
        if (TextUtils.isEmpty(post.getPostId()))
            return;

        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RootPostId", post.getRootPostId())
                .add("PostId", post.getPostId())
                .build();

        RestClient.getNewApiInterface()
                .deleteForumPost(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_Delete", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // On success the offline copy is removed, the screen closes and
                        // question_deleted is broadcast, matching the adapter's delete callback.
                        // Failures get no handling here.
                        deleteLocalPost(forumId);
                        finish();
                        Intent intent = new Intent("question_deleted");
                        LocalBroadcastManager.getInstance(QuestionActivity.this).sendBroadcast(intent);
                        Toast.makeText(QuestionActivity.this, "Deleted successfully", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void updateOfferTimer() {
        // The saved seconds become milliseconds, and the wall time elapsed since onPause saved
        // them is subtracted. Example: 3600 s saved 10 minutes ago gives 3,600,000 − 600,000 =
        // 3,000,000 ms, shown as 00h 50m 00s. An unparseable or missing date keeps the full saved
        // amount.
        long timeRemaining = preferences.getLong("infinity_time_long", 0) * 1000;
        String sTimeDate = preferences.getString("infinity_time_date", "");
        if (!TextUtils.isEmpty(sTimeDate)) {
            try {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                Date startDate = dateFormat.parse(sTimeDate);
                Date now = new Date(System.currentTimeMillis());
                long oldTimeMillis = startDate.getTime();
                long elapsedTime = now.getTime() - oldTimeMillis;

                if (elapsedTime < timeRemaining) {
                    timeRemaining -= elapsedTime;
                } else {
                    timeRemaining = 0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // The timer is hidden for subscribers, when nothing is left, or when 48 hours (172,800,000
        // ms) or more remain.
        if (isSubscribed || timeRemaining <= 0 || timeRemaining >= 172800000) {
            timerText.setVisibility(View.GONE);
        } else {
            timerText.setVisibility(View.VISIBLE);
            // Any earlier timer is cancelled so repeated onResume calls never run two countdowns
            // at once.
            if (offerTimer != null)
                offerTimer.cancel();
            offerTimer = new CountDownTimer(timeRemaining, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingOfferSeconds = millisUntilFinished / 1000;
                    // Hours are shown whole, minutes minus the full hours and seconds minus the
                    // full minutes. Example: 3,725,000 ms gives 1 h, 62 − 60 = 2 m and 3725 − 3720
                    // = 5 s, shown as 01h 02m 05s.
                    String formattedIn = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    timerText.setText(formattedIn);
                }

                @Override
                public void onFinish() {
                    timerText.setVisibility(View.GONE);
                    remainingOfferSeconds = 0;
                }
            }.start();
        }
    }

    /**
     * Shows the locally held copy first. Each non-empty emission sets the title, records the posts
     * in cachedPosts before the promo is added, appends them to posts and caps the visible count.
     * Every emission, empty or not, then calls loadAnswers for the server copy.
     */
    private void loadForumPosts() {
        final ForumPostViewModel viewModel = new ForumPostViewModel(this, forumId);
        viewModel.getForumPosts().observe(this, new Observer<ArrayList<ForumPost>>() {
            @Override
            public void onChanged(ArrayList<ForumPost> forumPosts) {
                if (forumPosts != null && forumPosts.size() != 0) {
                    ForumPost questionPost = forumPosts.get(0);
                    setQuestionTitle(questionPost);

                    cachedPosts.addAll(forumPosts);

                    if (!promoInserted && !adDisabled) {
                        final ForumPost promo = new ForumPost();
                        promo.setPostId("-1");
                        promo.setType(5);

                        // The promo goes in at index 5 only when there are more than 11 posts.
                        // With 12 posts the list grows to 13, with the promo after the question
                        // and four answers.
                        if (forumPosts.size() > 11)
                            forumPosts.add(5, promo);

                        promoInserted = true;
                    }

                    posts.addAll(forumPosts);

                    int currentVisibleCount = 0;
                    // Up to 20 items are shown at once, and the view-all card offers the rest.
                    // Example: 30 items show 20, labelled "View 10 more answers"; 13 items show
                    // all and hide the card.
                    if (posts.size() <= 20) {
                        currentVisibleCount = posts.size();
                        viewAllCard.setVisibility(View.GONE);
                    } else {
                        viewAllText.setText("View " + (posts.size() - 20) + " more answers");
                        viewAllCard.setVisibility(View.VISIBLE);
                        currentVisibleCount = 20;
                    }
                    questionsAdapter.setVisibleCount(currentVisibleCount);
                    questionsAdapter.refresh();
                }

                loadAnswers("");
            }
        });
    }

    private void loadAnswers(final String placeholder) {
        // Cleared first, so a redraw from this response can insert the promo again.
        promoInserted = false;
        // The placeholder appears only when nothing is displayed, so cached posts stay visible
        // during the refetch. An empty placeholder argument shows the next quote instead.
        if (posts.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(TextUtils.isEmpty(placeholder) ? AppUtils.getNextQuote(this) : placeholder);
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RootPostId", forumId)
                .build();

        RestClient.getNewApiInterface()
                .getForumPostDetails(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "GetForumPostDetails", params.toString()) {
                    @Override
                    public void success(final ArrayList<ForumPost> forumPosts) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);

                        if (forumPosts.size() != 0) {
                            final ForumPost questionPost = forumPosts.get(0);

                            // Only counted when the daily limit applies, the same condition
                            // onCreate uses to choose the limit check.
                            if (!hasSession && !shareQuestionDialog) {
                                questionsViewed += 1;
                                viewPrefs.edit().putInt("questions_viewed", questionsViewed).apply();
                            }

                            // A fresh list whose JSON equals cachedPosts (ignoring case) is taken
                            // as unchanged, and the displayed posts are left alone.
                            Gson gson = new Gson();
                            final String freshPosts = gson.toJson(forumPosts);
                            final String cachedPostsJson = gson.toJson(cachedPosts);

                            setQuestionTitle(questionPost);

                            // Only the first response fills questionBody. That response also
                            // starts screen tracking, with the question cut to 100 characters plus
                            // the category, and the similar-question search.
                            if (TextUtils.isEmpty(questionBody)) {
                                questionBody = questionPost.getPost();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String question = AppUtils.stripHtmlTags(questionBody);
                                        AppUtils.trackAnalyticsScreen(QuestionActivity.this, "Question: " + AppUtils.truncate(question, 100) + ", " + questionPost.getCatName());
                                        loadSimilarQuestions(questionBody);
                                    }
                                });
                            }

                            if (!freshPosts.equalsIgnoreCase(cachedPostsJson)) {

                                if (forumPosts.size() == 1 && !unansweredViewTracked) {
                                    unansweredViewTracked = true;
                                    firebaseAnalytics.logEvent("QuesScr_Unanswered_ques_view", null);
                                } else if (forumPosts.size() > 1 && !answeredViewTracked) {
                                    answeredViewTracked = true;
                                    firebaseAnalytics.logEvent("QuesScr_Answered_ques_view", null);
                                }

                                // The offline copy receives the list in server order, question
                                // included, before the question is removed for sorting.
                                posts.clear();
                                questionsAdapter.setVisibleCount(0);
                                questionsAdapter.refresh();
                                cacheForumPosts(forumId, forumPosts);

                                // The question is taken out so only the answers are sorted, then
                                // it is put back at index 0. Answers sort by upvotes, highest
                                // first, and an empty count counts as 0: "3", "", "10" sort as 10,
                                // 3, 0.
                                forumPosts.remove(0);
                                Collections.sort(forumPosts, new Comparator<ForumPost>() {
                                    @Override
                                    public int compare(ForumPost o1, ForumPost o2) {
                                        int upvotes1 = 0, upvotes2 = 0;
                                        if (!TextUtils.isEmpty(o1.getUpvotes())) {
                                            upvotes1 = Integer.parseInt(o1.getUpvotes());
                                        }

                                        if (!TextUtils.isEmpty(o2.getUpvotes())) {
                                            upvotes2 = Integer.parseInt(o2.getUpvotes());
                                        }

                                        return Integer.compare(upvotes2, upvotes1);
                                    }
                                });

                                forumPosts.add(0, questionPost);

                                // The search for the current user's own type-3 post runs only
                                // while openAnswerDialog is true, and the first match wins. The
                                // answer panel is closed. Marker posts are fetched in full through
                                // fetchAndEditPost, plain text opens the editor directly, and
                                // posts with an img tag get no editor.
                                for (ForumPost post : forumPosts) {
                                    if (openAnswerDialog && !TextUtils.isEmpty(post.getUserId()) && post.getUserId().equals(String.valueOf(userSession.getUserId()))
                                            && post.getType() == 3) {
                                        hasEditablePost = true;
                                        editablePost = post;
                                        if (openAnswerDialog) {
                                            cancelButton.performClick();
                                            if (!TextUtils.isEmpty(post.getPost()) && post.getPost().contains("forumsepratorstart")) {
                                                fetchAndEditPost(post);
                                            } else if (!TextUtils.isEmpty(post.getPost()) && !post.getPost().contains("<img")) {
                                                showEditDialog(post, false);
                                            }
                                        }
                                        break;
                                    }
                                }

                                // Once the user has an answer, the add-answer layout is hidden. An
                                // image-only answer (img tag without the marker) also hides the
                                // answer layout. Otherwise the edit button opens the same
                                // fetch-or-edit route.
                                if (hasEditablePost) {
                                    addAnswerLayout.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(editablePost.getPost()) && editablePost.getPost().contains("<img") && !editablePost.getPost().contains("forumsepratorstart")) {
                                        answerLayout.setVisibility(View.GONE);
                                    } else {
                                        editAnswerButton.setVisibility(View.VISIBLE);
                                        editAnswerButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (editablePost != null) {
                                                    if (!TextUtils.isEmpty(editablePost.getPost()) && editablePost.getPost().contains("forumsepratorstart")) {
                                                        fetchAndEditPost(editablePost);
                                                    } else {
                                                        showEditDialog(editablePost, false);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    addAnswerLayout.setVisibility(View.VISIBLE);
                                    editAnswerButton.setVisibility(View.GONE);
                                }

                                placeholderLayout.setVisibility(View.GONE);

                                if (!promoInserted && !adDisabled) {
                                    final ForumPost promo = new ForumPost();
                                    promo.setPostId("-1");
                                    promo.setType(5);

                                    if (forumPosts.size() > 11)
                                        forumPosts.add(5, promo);

                                    promoInserted = true;
                                }

                                posts.addAll(forumPosts);
                                int currentVisibleCount = 0;
                                if (posts.size() <= 20) {
                                    currentVisibleCount = posts.size();
                                    viewAllCard.setVisibility(View.GONE);
                                } else {
                                    viewAllText.setText("View " + (posts.size() - 20) + " more answers");
                                    viewAllCard.setVisibility(View.VISIBLE);
                                    currentVisibleCount = 20;
                                }
                                questionsAdapter.setVisibleCount(currentVisibleCount);
                                questionsAdapter.refresh();
                            }
                        } else if (loadAttempts < 2) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadAttempts++;
                                    loadAnswers("This is taking a bit longer, please wait...");
                                }
                            });
                        } else if (loadAttempts == 2) {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.question_removed);
                            loadAttempts = 0;
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // With nothing cached, failures follow the same retry rule. At 2 the
                        // spinner stops and either the no-internet layout or the error message
                        // appears. The count is not reset here, so later failures go straight to
                        // that message.
                        if (cachedPosts.size() == 0) {
                            if (loadAttempts < 2) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadAttempts++;
                                        loadAnswers("This is taking a bit longer, please wait...");
                                    }
                                });
                            } else {
                                if (loadAttempts == 2) {
                                    progressWheel.stopSpinning();
                                    progressWheel.setVisibility(View.GONE);
                                    swipeRefresh.setRefreshing(false);
                                    placeholderLayout.setVisibility(View.VISIBLE);
                                    if (error.isNoInternet()) {
                                        noInternetLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        placeholderText.setText(error.getMessage());
                                        noInternetLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // Cached posts are already on screen, so only the loading views are
                            // hidden.
                            progressWheel.setVisibility(View.GONE);
                            progressWheel.stopSpinning();
                            placeholderLayout.setVisibility(View.GONE);
                        }
                    }
                });

    }

    private void loadSimilarQuestions(String questionBody) {
        // Nothing is sent while the question text is unknown. The query is the question's HTML
        // rendered to plain text, sent along with the current forum id.
        if (TextUtils.isEmpty(questionBody)) {
            return;
        }

        final CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("SearchString", AppUtils.toSpanned(questionBody).toString())
                .add("CurrentPostId", forumId).build();

        RestClient.getNewApiInterface()
                .getSimilarQuestions(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "SimilarQuestions", params.toString()) {
                    @Override
                    public void success(ArrayList<ForumPost> forumPosts) {
                        // A non-empty result replaces the adapter's list in place. An empty result
                        // or a failure hides the whole section.
                        if (forumPosts.size() != 0) {
                            similarLayout.setVisibility(View.VISIBLE);

                            similarQuestions.clear();
                            similarQuestions.addAll(forumPosts);
                            similarAdapter.notifyDataSetChanged();
                        } else {
                            similarLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        similarLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void postReply(final String content) {
        // content must already be URL-encoded, as the submit button and uploadImage both do. The
        // reply is attached with forumId as both root and parent.
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("PostMessage", content).add("RootPostId", forumId).add("ParentId", forumId).build();
        RestClient.getNewApiInterface().saveForumPostReply(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_SavePostReply", params.toString()) {
            @Override
            public void success(final StatusMessage statusMessage) {
                if (statusMessage.isBlocked() || statusMessage.getStatus() == 406) {
                    // When the server names an earlier answer, the confirm button runs
                    // AlreadyAnsweredRunnable and the edit-answer button only closes the dialog,
                    // leaving the draft in the panel. The dialog is kept in alertDialog so
                    // onDestroy can dismiss it, and it is shown only while the activity is alive.
                    if (statusMessage.getAlreadyAnsweredId() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity.this).setIcon(R.drawable.ic_valmerix_50dp).setTitle(R.string.valmerix).setMessage(statusMessage.getMessage()).setCancelable(false).setPositiveButton(R.string.okay_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                runOnUiThread(new AlreadyAnsweredRunnable(QuestionActivity.this, statusMessage));
                            }
                        }).setNegativeButton(R.string.edit_answer, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog = builder.create();
                        if (!isFinishing() && !isDestroyed()) {
                            alertDialog.show();
                            final Button negButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            if (negButton != null) {
                                negButton.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.gray));
                            }
                        }
                    } else {
                        CommonDialog.newInstance(QuestionActivity.this).showDialog(getString(R.string.warning), statusMessage.getMessage(), getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        });
                    }
                } else {
                    // On success the draft is cleared and the share popup is queued, as unanswered
                    // when only the question was loaded. The panel closes and the list reloads
                    // after refreshQuestion's 2 s delay.
                    answerInput.setText("");
                    showShareAnswerPopup(posts.size() == 1);
                    cancelButton.performClick();
                    refreshQuestion();
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    private void setupInfinityBanner(final String catName, final String catId) {
        // With ads allowed, the banner is shown. With a category name, AppUtils.showAdMessage
        // fills it and receives the banner layouts; without one, generic texts are set. The
        // visibility checks below run after that call.
        if (!adDisabled) {
            infinityBannerMain.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(catName)) {
                AppUtils.showAdMessage(QuestionActivity.this, infinityBannerCard, infinityBannerMain, adMainText, adSubText, adSubText2, logoImage, bannerImage, startText, catName);
            } else {
                adMainText.setText(R.string.all_that_you_need_to_study);
                adSubText.setText(R.string.all_tests_all_videos_all_notes);
            }

            final String bannerData = preferences.getString("banner_data", "");
            String adTypeText = "";

            // The saved banner JSON is parsed only for its type, which is reported when the main
            // banner layout is not visible.
            if (!TextUtils.isEmpty(bannerData)) {
                Gson gson = new Gson();
                BannerAd bannerAd = gson.fromJson(bannerData, new TypeToken<BannerAd>() {
                }.getType());
                adTypeText = bannerAd.getType();
            }
            final String finalAdTypeText = adTypeText;
            Bundle bundle = new Bundle();
            if (infinityBannerMain.getVisibility() == View.VISIBLE) {
                bundle.putString("Ad_Text", adMainText.getText().toString());
            } else {
                bundle.putString("Ad_Text", finalAdTypeText);
            }
            firebaseAnalytics.logEvent("Question_Screen_Infinity_Ad_Visible", bundle);

            infinityBannerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.logInfinityScreenView(QuestionActivity.this, "Question Screen Infinity Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Question Page Ad");
                    if (infinityBannerMain.getVisibility() == View.VISIBLE) {
                        bundle.putString("ad_text", adMainText.getText().toString());
                    } else {
                        bundle.putString("ad_text", finalAdTypeText);
                    }
                    Intent intent = new Intent(QuestionActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Ad_Text", adMainText.getText().toString());
                    firebaseAnalytics.logEvent("Question_Screen_Infinity_Ad_Click", bundle1);
                }
            });
        } else {
            infinityBannerMain.setVisibility(View.GONE);
        }
    }

    final void showShareAnswerPopup(final boolean unanswered) {
        // Waits 5000 ms, then builds a bottom sheet offering to share the answer. The container
        // behind the inflated view is made transparent. The sheet is kept in shareSheet so
        // onDestroy can dismiss it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(QuestionActivity.this).inflate(R.layout.dialog_answer_share, null);
                FrameLayout shareCard = view.findViewById(R.id.cvShare);
                ImageView closeIcon = view.findViewById(R.id.ivClose);

                shareSheet = new BottomSheetDialog(QuestionActivity.this);
                shareSheet.setContentView(view);
                shareSheet.setCancelable(true);
                shareSheet.setCanceledOnTouchOutside(true);
                ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareSheet.dismiss();
                    }
                });

                shareCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!unanswered) {
                            firebaseAnalytics.logEvent("QuesScr_Answered_share_after_ans_c", null);
                        }
                        AppUtils.logShareClick(QuestionActivity.this, "Question Screen Share Answer popup");
                        shareForumPost(true);
                        shareSheet.dismiss();
                    }
                });

                try {
                    // The sheet is shown only if the activity is still alive after the delay, and
                    // the view event tells unanswered from answered questions.
                    if (!isFinishing() && !isDestroyed()) {
                        if (unanswered) {
                            firebaseAnalytics.logEvent("QuesScr_Unanswered_share_after_ans_v", null);
                        } else {
                            firebaseAnalytics.logEvent("QuesScr_Answered_share_after_ans_v", null);
                        }
                        shareSheet.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);
    }

    private void showAnswerForm(String content) {
        // Cleared so loadAnswers no longer treats the visit as a request to open the editor.
        openAnswerDialog = false;

        if (!TextUtils.isEmpty(content)) {
            // Content with neither the marker nor an img tag, or any content when no WebView
            // exists, is shown as spanned text in a bold asset font. Other content goes to the
            // WebView.
            if ((!content.contains("forumsepratorstart") && !content.contains("<img")) || questionWebView == null) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/montserrat_bold.ttf");
                questionView.setVisibility(View.VISIBLE);
                if (questionWebView != null)
                    questionWebView.setVisibility(View.GONE);
                questionView.setText(AppUtils.toSpanned(content));
                questionView.setTypeface(custom_font);
                questionView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                questionView.setVisibility(View.GONE);
                questionWebView.setVisibility(View.VISIBLE);

                // The alpha byte is masked off before hex conversion, and toHexString drops
                // leading zeros. Pure black, 0x000000, becomes "0", giving "#0;", which the
                // replace below turns into "#000;".
                int color = ContextCompat.getColor(this, R.color.pure_black) & 0xffffff;
                String textColor = Integer.toHexString(color);
                int bgColor = ContextCompat.getColor(this, R.color.white) & 0xffffff;
                String backgroundColor = Integer.toHexString(bgColor);
                String questionHtml = "<link rel='stylesheet' type='text/css' href='solution.css' />" + "<style> body {color: #" + textColor + "; background-color: #" + backgroundColor +
                        ";}</style> <body style='margin: 0; padding: 0'><b>" + content + "</b></body>";
                questionHtml = questionHtml.replace("#0;", "#000;");
                // The asset base URL lets the relative solution.css link load from the app's
                // assets.
                questionWebView.loadDataWithBaseURL("file:///android_asset/", questionHtml, "text/html; charset=utf-8", "UTF-8", "");
            }
        }

        // The panel anchors first, and the keyboard is requested 350 ms later on the answer input.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 350);

        // Both buttons get fresh listeners on each call; setOnClickListener replaces the earlier
        // ones instead of stacking them.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firebaseAnalytics.logEvent("QuesScr_type_answerScr_submit", null);
                // Blank drafts are ignored. Newlines become <br> and the result is URL-encoded, so
                // "a\nb" is sent as "a%3Cbr%3Eb". UTF-8 must be supported by every Java platform,
                // so the catch is not expected to run.
                String answer = answerInput.getText().toString().trim();
                if (TextUtils.isEmpty(answer))
                    return;

                try {
                    answer = URLEncoder.encode(answer.replaceAll("\n", "<br>"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                postReply(answer);
            }
        });

        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firebaseAnalytics.logEvent("QuesScr_type_answerScr_attach", null);
                final PopupMenu popup = new PopupMenu(QuestionActivity.this, view);
                popup.getMenuInflater().inflate(R.menu.menu_attach, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_image:
                                final UserData userData = userSession.getUserData();
                                // Only a known unverified user is stopped; a null session goes on
                                // to pickImage.
                                if (userData != null && !userData.isMobileVerified()) {
                                    PhoneNumberPopup.showVerificationPopup(QuestionActivity.this, "Only verified users can post questions/answers, please verify your phone number for the same.");
                                } else {
                                    pickImage();
                                }
                                return true;
                            case R.id.action_search:
                                // The search screen returns its pick through the content_attached
                                // broadcast handled by contentAttachedReceiver.
                                startActivity(new Intent(QuestionActivity.this, AttachSearchContentActivity.class));
                                return true;
                            case R.id.action_video:
                                // The panel is hidden, and after 350 ms the keyboard is hidden and
                                // the editor opens in video mode, linked to this forum when an id
                                // exists.
                                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                                slidingPanel.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideKeyboard();
                                        Bundle bundle = new Bundle();
                                        if (!TextUtils.isEmpty(forumId)) {
                                            bundle.putString("forumId", forumId);
                                        }
                                        bundle.putBoolean("attach_to_answer", true);
                                        bundle.putString("type", "video");
                                        Intent intent = new Intent(QuestionActivity.this, EditorActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }, 350);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
            }
        });
    }

    private void showEditDialog(final ForumPost post, final boolean fromMenu) {
        openAnswerDialog = false;

        // Any earlier dialog is dismissed because alertDialog holds only one at a time.
        if (alertDialog != null)
            alertDialog.dismiss();

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
        final EditText text = view.findViewById(R.id.etUserInput);
        // The editor is prefilled with the post rendered from HTML. The edited plain text is sent
        // as ForumComment without the URL encoding postReply applies.
        text.setText(AppUtils.toSpanned(post.getPost()));

        final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int i) {
                if (!text.getText().toString().isEmpty()) {
                    final CommonParams params = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("ForumComment", text.getText().toString()).add("RootPostId", post.getRootPostId()).add("PostId", post.getPostId()).build();
                    RestClient.getNewApiInterface().updateForumPost(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(QuestionActivity.this, " Forum_UpdatePost", params.toString()) {
                        @Override
                        public void success(final StatusMessage statusMessage) {
                            // Status 406 shows the server's warning. Otherwise the list reloads,
                            // and the share popup is skipped when editing the question from the
                            // report menu.
                            if (statusMessage.getStatus() == 406) {
                                CommonDialog.newInstance(QuestionActivity.this).showDialog("Warning!", statusMessage.getMessage(), "OK", false, new CommonDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                if (!fromMenu) {
                                    showShareAnswerPopup(posts.size() == 1);
                                }

                                refreshQuestion();
                            }
                        }

                        @Override
                        public void failure(APIError error) {
                        }
                    });
                } else {
                    text.setError(getString(R.string.error_field_required));
                }
            }
        };
        alertDialog = new AlertDialog.Builder(this).setTitle("Edit your post").setView(view).setPositiveButton(R.string.okay, positiveListener).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).create();
        try {
            if (!isFinishing() && !isDestroyed()) {
                alertDialog.show();
                final Button negButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negButton != null) {
                    negButton.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.gray));
                }
                final AlertDialog editDialog = alertDialog;
                // The positive button is overridden after show so that empty input keeps the
                // dialog open with an error. AlertDialog's own button handling would dismiss it
                // regardless.
                final Button posButton = editDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (posButton != null) {
                    posButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (text.getText().toString().isEmpty()) {
                                text.setError(getString(R.string.error_field_required));
                            } else {
                                positiveListener.onClick(editDialog, DialogInterface.BUTTON_POSITIVE);
                                editDialog.dismiss();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchAndEditPost(final ForumPost post) {
        // Marker posts are edited from the full text this request returns. The post object is
        // overwritten locally before the editor opens. Empty text or a failure leaves everything
        // unchanged.
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").add("PostId", post.getPostId()).build();

        RestClient.getNewApiInterface()
                .editForumDetails(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(QuestionActivity.this, true, true, "Forum_EditDetails", params.toString()) {
                    @Override
                    public void success(final StatusMessage statusMessage) {
                        if (!TextUtils.isEmpty(statusMessage.getText())) {
                            post.setPost(statusMessage.getText());
                            showEditDialog(post, false);
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    private void setQuestionTitle(ForumPost post) {
        // The title changes only when the post has a name, for example "Asha's Question".
        if (!TextUtils.isEmpty(post.getName())) {
            titleText.setText(String.format("%s's Question", post.getName()));
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's window token works for hiding; the sliding panel's is used.
        if (imm != null)
            imm.hideSoftInputFromWindow(slidingPanel.getWindowToken(), 0);
    }

    private void showKeyboard() {
        // Focus must be on answerInput before the input method manager is asked to show the
        // keyboard for it.
        answerInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(answerInput, InputMethodManager.SHOW_IMPLICIT);
    }

    private void pickImage() {
        // On Android 6.0 and later, missing permissions are requested and this method stops;
        // onRequestPermissionsResult calls it again once everything is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionHelper.hasPermissions()) {
                permissionHelper.requestPermissions();
                return;
            }
        }

        cameraUri = null;
        // getExternalCacheDir can return null. In that case cameraUri stays null and camera apps
        // get no EXTRA_OUTPUT.
        File file = getExternalCacheDir();
        if (file != null)
            cameraUri = Uri.fromFile(new File(file.getPath(), "profile.png"));

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit intent is built per camera activity so that each appears beside the gallery
        // option in the chooser.
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            ComponentName componentName = new ComponentName(packageName, res.activityInfo.name);
            intent.setComponent(componentName);
            intent.setPackage(packageName);
            if (cameraUri != null)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            cameraIntents.add(intent);
        }

        final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

        // Add the camera options.
        chooserIntent.putExtra(android.content.Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        // Request code 101 is handled in onActivityResult.
        startActivityForResult(chooserIntent, 101);
    }

    private void showShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_question_share, null);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvShare = view.findViewById(R.id.tvShare);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvTitle.setText("Your Question is Live!");
        tvMessage.setText("Share this with your friends to get answers more quickly!");
        // The sheet content gets 10 dp margins at the start, end and bottom, and the container
        // behind it is made transparent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int sideMargin = CommonUtils.dpToPx(this, 10);
        layoutParams.setMarginStart(sideMargin);
        layoutParams.setMarginEnd(sideMargin);
        layoutParams.setMargins(sideMargin, 0, sideMargin, sideMargin);
        shareSheet = new BottomSheetDialog(this);
        shareSheet.setContentView(view, layoutParams);
        shareSheet.setCancelable(true);
        shareSheet.setCanceledOnTouchOutside(true);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSheet.dismiss();
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.logShareClick(QuestionActivity.this, "Question Screen Share Question popup");
                // The share button shares the question itself, not an answer, and closes the
                // sheet.
                shareForumPost(false);
                shareSheet.dismiss();
            }
        });

        try {
            if (!isFinishing() && !isDestroyed()) {
                shareSheet.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // Request code 100 is passed straight to the Truecaller SDK.
                TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);

                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    try {
                        // A result with no data, or whose action is image capture, is treated as a
                        // camera photo stored at cameraUri. Otherwise the gallery's returned Uri
                        // is used.
                        boolean isCamera = data == null || (data.getAction() != null && data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE));

                        if (isCamera) {
                            pickedUri = cameraUri;
                        } else {
                            pickedUri = data.getData();
                        }

                        // The picked Uri is resolved to a file path and sent to cropping. Any
                        // exception is swallowed, so a failed pick simply does nothing.
                        cropImage(FileUtils.getPath(this, EditProfileActivity.loadBitmapUri(this, pickedUri)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 400: // Crop intent
                if (resultCode == RESULT_OK) {
                    try {
                        // A successful crop is read back from cropUri and uploaded.
                        File mPhotoFile = new File(FileUtils.getPath(this, cropUri));
                        uploadImage(mPhotoFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    private void cropImage(String path) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            File mPhotoFile = new File(path);
            // The source file is shared through FileProvider with authority package name plus
            // ".provider", with read and write grants. The output goes to a new file in the public
            // Pictures folder.
            Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", mPhotoFile);
            Uri destinationUri = Uri.fromFile(FileUtils.getInstance(this).createImageFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
            cropIntent.setDataAndType(photoURI, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("return-data", true);

            cropUri = destinationUri;
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);

            List panList = this.getPackageManager().queryIntentActivities(cropIntent, 0);
            if (panList.size() != 0) {
                startActivityForResult(Intent.createChooser(cropIntent, "Crop image using"), 400);
            } else {
                // When no activity handles the crop action, this exception sends control to the
                // catch block, which uploads the picked image uncropped.
                throw new NullPointerException("No apps for cropping");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                File mFile = new File(FileUtils.getPath(this, pickedUri));
                uploadImage(mFile);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void uploadImage(File file) {
        LoadingDialog.show(QuestionActivity.this);
        // The image is resized to at most 1000 by 1000 with quality 65. Only the first output file
        // is uploaded, as a multipart "file" part along with apiKey and token parts.
        new ImageCropper.CropBuilder(this).setMaxWidth(1000f).setMaxHeight(1000f).setQuality(65).setSource(file).setCallback(new ImageCropper.CropCallback() {
            @Override
            public void onError(String error) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ArrayList<File> files) {
                imageFile = files.get(0);

                final MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));
                final MultipartBody.Part apiKeyPart = MultipartBody.Part.createFormData("apiKey", "YOUR_API_KEY");
                final MultipartBody.Part tokenPart = MultipartBody.Part.createFormData("token", userSession.getToken());

                RestClient.getUploadApiInterface().uploadForumImage(filePart, apiKeyPart, tokenPart).enqueue(new ResponseResolver<StatusMessage>(QuestionActivity.this, "addImage", "{token: " + userSession.getToken() + ", apiKey: YOUR_API_KEY}") {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        LoadingDialog.dismiss();
                        // The response message carries the uploaded image URL. It is wrapped in an
                        // img tag, URL-encoded and posted through postReply like a text answer.
                        // The img tag later lets loadAnswers recognise the answer as image-only.
                        String imageUrl = statusMessage.getMessage();
                        String imageString = "<img src=\"" + imageUrl + "\" " + "/>";
                        try {
                            postReply(URLEncoder.encode(imageString, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        LoadingDialog.dismiss();
                        // The onNegative callback retries the upload from the cropped file if one
                        // exists, otherwise from the picked image.
                        TwoButtonDialog.create(QuestionActivity.this).showDialog(getString(R.string.error), error.getMessage(), getString(R.string.retry), getString(R.string.cancel), true, new TwoButtonDialog.DialogActionListener() {
                            @Override
                            public void onNegative() {
                                try {
                                    if (cropUri != null) {
                                        uploadImage(new File(FileUtils.getPath(QuestionActivity.this, cropUri)));
                                    } else if (pickedUri != null) {
                                        uploadImage(new File(FileUtils.getPath(QuestionActivity.this, pickedUri)));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onPositive() {

                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1900 is handled here. Full approval reopens pickImage; anything else
        // replaces any showing dialog with one offering the app settings.
        if (requestCode != 1900) {
            return;
        }

        if (CameraStoragePermissions.allGranted(grantResults)) {
            pickImage();
        } else {
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();

            alertDialog = new AlertDialog.Builder(this).setIcon(R.drawable.ic_valmerix_50dp).setTitle(R.string.valmerix).setMessage(CameraStoragePermissions.deniedMessage).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    CameraStoragePermissions.openAppSettings(QuestionActivity.this);
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            }).create();
            try {
                if (!isFinishing() && !isDestroyed()) {
                    alertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shown by loadAnswers when the user already has a non-image answer, and wired there to the
     * fetch-or-edit route.
     */
    private LatoBoldButton editAnswerButton;
}
