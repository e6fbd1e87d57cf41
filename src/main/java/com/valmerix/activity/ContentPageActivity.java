package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentPageRecyclerAdapter;
import com.valmerix.adapter.SimpleListAdapter;
import com.valmerix.adapter.VideoTopicAdapter;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.MyVideoView;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.util.ArrayList;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import com.valmerix.databinding.DialogAttemptTestBinding;
import com.valmerix.databinding.DialogReportProblemBinding;
import com.valmerix.databinding.DialogShareBinding;
import com.valmerix.util.Logger;
import java.lang.reflect.Method;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import androidx.core.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.util.IntentNavigator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.content.pm.PackageManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.viewmodels.ContentPageViewModel;
import com.google.gson.Gson;
import android.text.Html;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import java.net.MalformedURLException;
import java.net.URL;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import com.valmerix.databinding.DownloadUnsubscribedDialogBinding;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.SavedContentDbHelper;
import com.valmerix.util.CircleTransform;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import android.content.res.Configuration;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.BannerAd;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import java.util.Calendar;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.view.Display;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.content.res.AssetManager;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import com.valmerix.util.FileUtils;
import com.valmerix.util.LocaleHelper;
import com.google.android.youtube.player.YouTubeInitializationResult;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import android.view.KeyEvent;
import com.valmerix.databinding.DialogDownloadSubscribedBinding;
import com.valmerix.databinding.DialogSwitchPlayerBinding;
import android.content.IntentFilter;
import android.view.InflateException;
import androidx.preference.PreferenceManager;
import com.valmerix.util.CameraStoragePermissions;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.webkit.ValueCallback;
import android.widget.MediaController;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Content page built on YouTubeBaseActivity so it can host a YouTubePlayerView. The lint check
 * that flags SharedPreferences.commit() is suppressed for the whole class.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {
    private static final String TAG = ContentPageActivity.class.getSimpleName();
    private CardView backToCourseVideoCard;
    private TextView courseTitleView;
    private LinearLayout infoBar;
    private MyVideoView videoView;
    private long infinityStartMillis;
    private CardView aboutTextCard;
    private TextView expandText;
    private LinearLayout actionsLayout;
    private ContentPageRecyclerAdapter recyclerAdapter;
    private CardView overlayCard;
    private TextView docTitleText;
    private LinearLayout disclaimerLayout;
    private int courseId;
    AlertDialog dialog;
    private CardView topCard;
    private TextView needLabel;
    private LinearLayout bannerLayout;
    private int bundleId;
    private Dialog contentDialog;
    private CardView optionsCard;
    private TextView downloadText;
    private LinearLayout bottomBar;
    private int bundleLevel;
    private String[] options;
    private CardView actionCard;
    private TextView levelUpText;
    private LinearLayout documentInfoLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SimpleListAdapter simpleListAdapter;
    private CardView indicatorCard;
    private TextView readTimeText;
    private LinearLayout optionsLayout;
    private ArrayList<ContentPageList> contentPageLists;
    private ArrayList<String> titles;
    private CardView hintCard;
    private TextView nextText;
    private LinearLayout feedbackLayout;
    private boolean isInfinity;
    private ArrayList<Content> listOfData;
    private RelativeLayout errorLayout;
    private TextView badgeText;
    private LinearLayout askLayout;
    private boolean isPlayerReady;
    private View documentView;
    private RelativeLayout errorLayout2;
    private TextView errorText;
    private LinearLayout askVideoLayout;
    private ArrayList<ForumPost> forumPosts;
    private RelativeLayout containerLayout;
    private TextView helperText;
    private LinearLayout aboutLayout;
    private int sourceType;
    private RelativeLayout controlsLayout;
    private TextView pricingText;
    private LinearLayout commentSectionLayout;
    private boolean optionsViewed;
    private RelativeLayout statsLayout;
    private TextView offerTimerView;
    private LinearLayout docLayout;
    private boolean calledFromCourse;
    private int totalQuestions;
    private RelativeLayout contentLayout;
    private TextView countDownTimerLabel;
    private LinearLayout downloadLayout;
    private boolean isNightMode;
    private RelativeLayout mainLayout;
    private TextView actionButtonText;
    private LinearLayout ratingDismissLayout;
    private File downloadedFile;
    private RelativeLayout downloadLayout2;
    private LinearLayout backToCourseVideoLayout;
    private boolean fromSchool;
    private ProgressBar progressBar;
    private RelativeLayout rlTopParent;
    private TextView shareLabel;
    private LinearLayout askCardLayout;
    private SharedPreferences appPrefs;
    private RelativeLayout rlWhatsAppParent;
    private TextView disclaimerHeaderLabel;
    private LinearLayout noInternetLayout;
    private boolean isExternalVideo;
    private SharedPreferences userPrefs;
    private RelativeLayout rlMessengerParent;
    private TextView disclaimerTextLabel;
    private LinearLayout bannerAdLayout;
    private boolean isFullscreenDocument;
    private SharedPreferences settingsPrefs;
    private RelativeLayout rlFacebookParent;
    private TextView authorText;
    private LinearLayout noInternetLayout2;
    private UserSessionManager userSession;
    private CountDownTimer countDownTimer;
    private TextView durationText;
    private TextView levelText;
    private LinearLayout videoDemoLayout;
    FirebaseAnalytics analytics;
    private View rootLayout;
    private TextView commentText;
    private RelativeLayout titleContainer;
    private LinearLayout actionLayout;
    private AppEventsLogger facebookLogger;
    private SwitchCompat nightModeSwitch;
    private TextView expandDetailText;
    private TextView showSection;
    private LinearLayout bookmarkLayout;
    private String videoId;
    private TextView contentTextView;
    private TextView showCommentSection;
    private LinearLayout saveLayout;
    private String catName;
    private TextView showFeedbackSection;
    private TextView ratingText;
    private Button submitButton;
    private String catId;
    private TextView needVideoLabel;
    private TextView likeText;
    private EditText comment1Input;
    private TextView layoutTitleLabel;
    private TextView badgeText2;
    private EditText feedbackEditText;
    private RadioButton excellentRadio;
    private LinearLayout askDoubtLayout;
    private int ratingValue;
    private RadioButton averageRadio;
    private Typeface boldTypeface;
    private RadioButton poorRadio;
    private Typeface regularTypeface;
    private TextView askLabel;
    private int streakValue;
    private RadioGroup feedbackGroup;
    private Typeface bodyTypeface;
    private TextView disclaimerLabel;
    private int ratingCount;
    private RadioGroup optionGroup;
    private Typeface labelTypeface;
    private TextView reportLabel;
    private int doubtQuestionId;
    private VideoTopicAdapter timelineAdapter;
    private Typeface regularTypeface2;
    private FloatingActionButton fab;
    private TextView reportLabel2;
    private int doubtAnswerId;
    private int scrollPosition;
    private FloatingActionButton secondaryFab;
    private TextView karmaLabel;
    private int totalAttempts;
    private ImageView askIconAlt;
    private TextView courseText;
    private RecyclerView recyclerView;
    private boolean hideDocExpand;
    private ImageView downloadIcon;
    private TextView captionText;
    private RecyclerView pdfRecyclerView;
    private View actionBarView;
    private ImageView bookmarkIcon;
    private TextView pdfSubtitleText;
    private LinearLayout disclaimerPlayer;
    private String sourceId;
    private boolean overlayCardDismissed;
    private ImageView helpIcon;
    private TextView levelLabel;
    private String contentType;
    private boolean isShowCardView;
    private ImageView backButton;
    private TextView attemptsLabel;
    private String nextContentType;
    private ImageView backButtonImage;
    private TextView scoreCountLabel;
    private String pdfUrl;
    private Handler handler;
    private ImageView backToCourseVideoImage;
    private TextView scoreLabel;
    private String slug;
    private YouTubePlayerView youTubeView;
    private ImageView askIcon;
    private TextView noInternetText;
    private YouTubePlayer youTubePlayer;
    private ImageView askIcon2;
    private TextView needLabel2;
    private String nextContentSlug;
    private LifecycleRegistry lifecycleRegistry;
    private ImageView helpImage;
    private TextView adLabel1;
    private String highlightColor;
    private String questionSlug;
    private ImageView downloadIcon2;
    private TextView adLabel2;
    private String lastContent = "";
    private int currentProgress;
    private ImageView noInternetIcon;
    private TextView adLabel3;
    private WebView webView;
    private int videoEndTime;
    private ImageView bannerAdImage;
    private TextView adLabel4;
    private WebView contentWebView;
    private Handler delayHandler;
    private ImageView backToCourseVideoImageAlt;
    private TextView nextLabel;
    private LinearLayout videoQuestionLayout;
    private WebView contentWebView2;
    private String exdLinks;
    private ImageView questionView;
    private TextView noInternetLabel;
    private LinearLayout ratingOptionsLayout;
    private ProgressWheel progressWheel;
    private ImageView closeFabs;
    private TextView noInternetDescription;
    private LinearLayout commentLayout;
    private NestedScrollView scrollView;
    private long contentId;
    private CardView ratingCard;
    private TextView helpLabel;
    private LinearLayout docRecommendedLayout;
    private ContentPageResponse pageResponse;
    private long startTimeMillis;
    private CardView pdfRatingCard;
    private TextView helpText;
    private LinearLayout playStoreRatingLayout;
    private ContentPageResponse cachedResponse;
    private long endTimeMillis;
    private final String youTubeApiKey;
    private int commentTypeStatus;
    int counter;
    private String lastQuery;
    private int selectedItemPosition;
    boolean isDarkMode;
    private boolean overlayCardEnabled;
    private boolean isSearchReset;
    private boolean clickAskPopup;
    private String highlightedText;
    private final Runnable showRatingRunnable;
    private final Runnable hideControlsRunnable;
    int pendingCount;
    private String selectedWebText;
    private String deselectedWebText;
    private ActionMode actionMode;
    private CountDownTimer countDownTimer2;
    private final BroadcastReceiver connectivityReceiver;
    private final ContentObserver rotationObserver;
    private final Runnable videoProgressRunnable;

    /**
     * The runnables, receiver and observer built here read view fields only when they run. Those
     * views must be bound before any of them is posted, registered or triggered.
     */
    public ContentPageActivity() {
        youTubeApiKey = "YOUR_YOUTUBE_API_KEY";
        commentTypeStatus = 1;
        counter = 1;
        lastQuery = "";
        selectedItemPosition = 0;
        isDarkMode = false;
        overlayCardEnabled = false;
        isSearchReset = false;
        clickAskPopup = false;
        highlightedText = "";
        // Shows the document rating card when contentType is "p" or "t" (any case: both read in
        // the PDF layer, which holds that card), and the general rating card otherwise. The
        // screen name logged is "Video Screen" only for "c" or "v", and "Document Screen" for
        // everything else. The else branch dereferences contentType
        // directly, so it must be non-null whenever this runs.
        showRatingRunnable = new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(contentType) && (contentType.equalsIgnoreCase("p") || contentType.equalsIgnoreCase("t"))) {
                    cardRatingSecond.setVisibility(View.VISIBLE);
                    bundle.putString("Screen_Name", "Document Screen");
                } else {
                    cardRating.setVisibility(View.VISIBLE);
                    if (!contentType.equalsIgnoreCase("c") && !contentType.equalsIgnoreCase("v")) {
                        bundle.putString("Screen_Name", "Document Screen");
                    } else {
                        bundle.putString("Screen_Name", "Video Screen");
                    }
                }
                analytics.logEvent("Rating_Shown", bundle);
            }
        };
        // Does nothing unless the controls are still visible. A delayed post that fires after the
        // user has already hidden them has no effect.
        hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                if (controlsLayout.getVisibility() == View.VISIBLE) {
                    fab.hide();
                    secondaryFab.hide();
                    controlsLayout.setVisibility(View.GONE);
                    contentStatsLayout2.setVisibility(View.GONE);
                    hintCard.setVisibility(View.GONE);
                }
            }
        };
        pendingCount = 0;
        selectedWebText = "";
        deselectedWebText = "";
        actionMode = null;
        countDownTimer2 = null;
        // Any received broadcast restores long-press text selection on the web view and text view,
        // then reloads the page with an empty argument. The long-click listener returns false so
        // the event is not consumed and default long-press handling still runs.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                contentWebView2.setOnLongClickListener(view -> false);
                contentWebView2.setLongClickable(true);
                contentText.setTextIsSelectable(true);
                loadContentPage("");
            }
        };
        // The Handler binds to the looper of the thread that constructs the activity, so onChange
        // is delivered there.
        rotationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // Orientation is freed to SCREEN_ORIENTATION_USER only when auto-rotate reads 1. A
                // missing setting defaults to 0, and turning auto-rotate off leaves the requested
                // orientation unchanged.
                if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        };
        // Runs about once a second while youTubePlayer is non-null. Each tick binds due questions,
        // highlights the current timeline topic, then either reposts itself or ends the video.
        videoProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (youTubePlayer != null) {
                    try {
                        if (pageResponse != null
                                && pageResponse.getContentQuestions() != null
                                && pageResponse.getContentQuestions().size() != 0) {
                            for (Question q : pageResponse.getContentQuestions()) {
                                // Matching is by whole seconds: a() is integer-divided by 1000 and
                                // must equal the question's time exactly. For example, 65400 /
                                // 1000 = 65, so a question with time 65 is bound. A question is
                                // bound only if a tick lands inside its second.
                                if (q.getTime() == youTubePlayer.getCurrentTimeMillis() / 1000) {
                                    bindQuestion(q);
                                }
                            }
                        }
                        if (pageResponse != null
                                && pageResponse.getVideopartsTopicsList() != null
                                && pageResponse.getVideopartsTopicsList().size() != 0) {
                            for (ContentPageResponse.VideopartsTopicsList topic : pageResponse.getVideopartsTopicsList()) {
                                // Every topic is cleared first and only the one whose start second
                                // matches is set bold. notifyDataSetChanged runs only on a match,
                                // so the cleared state is not redrawn until the next match.
                                topic.setBold(false);
                                if (topic.getStartTime() == youTubePlayer.getCurrentTimeMillis() / 1000) {
                                    topic.setBold(true);
                                    timelineAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Keep polling until the player reaches the end time, then stop and move on.
                        // With no end time (0) it keeps polling, and onVideoEnded moves on.
                        if (videoEndTime == 0 || youTubePlayer.getCurrentTimeMillis() < videoEndTime) {
                            delayHandler.postDelayed(this, 1000L);
                        } else {
                            // This drops any queued copy of this runnable, so the loop is fully
                            // stopped before the next countdown begins.
                            delayHandler.removeCallbacks(this);
                            youTubePlayer.pause();
                            startNextCountdown();
                        }
                    } catch (IllegalStateException e) {
                        initYouTubePlayer();
                    }
                }
            }
        };
    }

    /**
     * Maps the radio buttons to ratings: excellent 5, average 3, poor 1. Only excellent submits
     * immediately, with an empty message. Poor and average just swap the options for the comment
     * layout and submit nothing here.
     */
    private void onRatingChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbExcellent2) {
            ratingValue = 5;
            SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
            // The flag defaults to false, so the store-rating prompt keeps appearing until
            // something stores true under this key.
            boolean isRated = prefs.getBoolean("play_store_rated", false);

            if (!isRated) {
                layoutRatingDismiss.setVisibility(View.VISIBLE);
                Bundle eventParams = new Bundle();
                eventParams.putString("Screen_Name", "Document Screen");
                analytics.logEvent("PlayStore_Rating_Shown", eventParams);
                ratingLayout2.setVisibility(View.GONE);
            } else {
                Toast.makeText(ContentPageActivity.this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                cardRatingSecond.setVisibility(View.GONE);
                if (!contentType.equalsIgnoreCase("c") && !contentType.equalsIgnoreCase("v")) {
                    analytics.logEvent("DocScr_share_after_rating", null);
                } else {
                    analytics.logEvent("VidScr_share_after_rating", null);
                }
                showShareDialog2();
            }
            // This submission runs on both branches, whether the store prompt is shown or the
            // share dialog opens.
            submitRating(ratingValue, "", false);
        } else if (checkedId == R.id.rbPoor2) {
            ratingValue = 1;
            ratingLayout2.setVisibility(View.GONE);
            comment2Layout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbAverage2) {
            ratingValue = 3;
            ratingLayout2.setVisibility(View.GONE);
            comment2Layout.setVisibility(View.VISIBLE);
        }
    }

    private void onWhatsAppShareClick(View view) {
        dialog.dismiss();
        AppUtils.logShareEvent(this, "Content Screen WhatsApp Share");
        analytics.logEvent("Share_popup2_whatsapp", null);
        ContentPageResponse response = pageResponse;
        if (response != null && !TextUtils.isEmpty(response.getDeepLink())) {
            shareScreenshot(1, pageResponse.getDeepLink());
        } else {
            shareContent(1, 12);
        }
    }

    /**
     * Toggles the control overlay. Showing it schedules an auto-hide after 5 s; the hide branch
     * mirrors hideControlsRunnable, and the two must stay in step.
     */
    private void toggleControls() {
        if (controlsLayout.getVisibility() == View.GONE) {
            controlsLayout.setVisibility(View.VISIBLE);
            fab.show();
            secondaryFab.show();

            // The overlay card returns only when it is enabled and the user has not dismissed it.
            if (!overlayCardDismissed && overlayCardEnabled) {
                hintCard.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(hideControlsRunnable, 5000L);
        } else if (controlsLayout.getVisibility() == View.VISIBLE) {
            fab.hide();
            secondaryFab.hide();
            controlsLayout.setVisibility(View.GONE);
            contentStatsLayout2.setVisibility(View.GONE);
            hintCard.setVisibility(View.GONE);
        }
    }

    private void showHintCard() {
        hintCard.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> hideHintCard(), 5000L);
    }

    /**
     * The scroll view's hit rect is passed in, and getLocalVisibleRect returns true once any part
     * of the options layout is on screen.
     */
    private void onDocumentScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Rect rect = new Rect();
        scrollView.getHitRect(rect);
        // Log the options section view only the first time it scrolls into sight
        if (otherOptionsLayout.getLocalVisibleRect(rect) && !optionsViewed) {
            // Set before logging so the event fires at most once per activity instance, however
            // often the section scrolls back into view.
            optionsViewed = true;
            analytics.logEvent("DocScr_Options_view", null);
        }
    }

    private void onDialogCloseClick(View view) {
        dialog.dismiss();
    }

    /**
     * Shows the rotate-phone hint at most three times across launches, counting in appPrefs. For
     * example, a stored count of 2 shows the hint and saves 3, after which it never shows again.
     */
    private void showRotateHint() {
        int count = appPrefs.getInt("demo_phone_rotate_new", 0);
        if (count < 3) {
            View toastView = LayoutInflater.from(this).inflate(R.layout.toast_phone_rotate, null);
            TextView rotateText = (TextView) toastView.findViewById(R.id.tvRotate);
            LinearLayout toastRoot = (LinearLayout) toastView.findViewById(R.id.toast_layout_root);
            ImageView rotateImage = (ImageView) toastView.findViewById(R.id.ivRotate);
            if (isDarkMode) {
                rotateText.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
                toastRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.pure_black_only));
                rotateImage.setImageResource(R.drawable.ic_rotate_phone_white);
            } else {
                toastRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
                rotateText.setTextColor(ContextCompat.getColor(this, R.color.pure_black_only));
                rotateImage.setImageResource(R.drawable.ic_rotate_phone);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The hint view stays attached to mainLayout after 5 s; it is only set to GONE.
            mainLayout.addView(toastView, params);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastView.setVisibility(View.GONE);
                }
            }, 5000L);
            count++;
            appPrefs.edit().putInt("demo_phone_rotate_new", count).apply();
        }
    }

    /**
     * Builds the share dialog and stores it in the shared dialog field. Each button logs its own
     * event, dismisses the dialog, then shares. Sharing uses the deep link when the response has
     * one and falls back to shareContent otherwise.
     */
    private void showReferralDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_referral_info, null);
        TextView valmeRixShareText = (TextView) dialogView.findViewById(R.id.tvValmeRixShare);
        TextView whatsAppShareText = (TextView) dialogView.findViewById(R.id.tvWhatsAppShare);
        ImageView hideReferralImage = (ImageView) dialogView.findViewById(R.id.ivHideReferral);
        valmeRixShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("Share_popup1_share", null);
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getDeepLink())) {
                    shareScreenshot(0, pageResponse.getDeepLink());
                } else {
                    shareContent(0, 49);
                }
            }
        });
        whatsAppShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("Share_popup1_whatsapp", null);
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getDeepLink())) {
                    shareScreenshot(1, pageResponse.getDeepLink());
                } else {
                    shareContent(1, 50);
                }
            }
        });
        hideReferralImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logEvent("Share_popup1_cancel", null);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Non-cancelable, so back and outside taps are ignored and only the three buttons close
        // it.
        dialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        try {
            // Showing is skipped once the activity is finishing or destroyed. Any exception from
            // show() is printed and swallowed, so the caller always continues.
            if (!isFinishing() && !isDestroyed()) {
                analytics.logEvent("Share_popup1_view", null);
                dialog.show();
                if (dialog.getWindow() != null) {
                    ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
                    // A transparent background inset by 20 px on each side leaves a clear margin
                    // around the dialog content.
                    InsetDrawable inset = new InsetDrawable(transparent, 20);
                    dialog.getWindow().setBackgroundDrawable(inset);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects free-text feedback. Blank or whitespace-only input sends nothing, but the dialog
     * still closes because the positive button dismisses it. Non-empty text is prefixed with
     * "Problem Reported: " and carries rating 0 on both paths.
     */
    private void showFeedbackDialog(boolean sendDirectly) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
        EditText userInput = (EditText) dialogView.findViewById(R.id.etUserInput);
        LinearLayout titleLayout = (LinearLayout) dialogView.findViewById(R.id.llTitle);
        userInput.setHint("What is your question?");
        titleLayout.setVisibility(View.VISIBLE);
        userInput.setHint("Give your feedback");
        dialog = new AlertDialog.Builder(this).setTitle("").setView(dialogView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String message = userInput.getText().toString().trim();
                if (!message.trim().isEmpty()) {
                    // When sendDirectly is false, the text goes through submitRating; when true,
                    // it is posted straight to the feedback endpoint from here.
                    if (!sendDirectly) {
                        submitRating(0, "Problem Reported: " + message, true);
                    } else {
                        CommonParams params = new CommonParams.Builder()
                                .add("apiKey", "YOUR_API_KEY")
                                .add("token", userSession.getToken()).add("message", "Problem Reported: " + message)
                                .add("rating", 0).build();
                        RestClient.getNewApiInterface().sendFeedback(params.getMap())
                                .enqueue(new ResponseResolver<StatusMessage>(ContentPageActivity.this, true, true,
                                "AddFeedback", params.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                Toast.makeText(ContentPageActivity.this, R.string.feedback_success_message,
                                        Toast.LENGTH_SHORT).show();
                            }

                            // A failed request gives the user no message; only success shows a
                            // toast.
                            @Override
                            public void failure(APIError error) {}
                        });
                    }
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        }).setCancelable(false).create();
        try {
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
                // Keep this after show(), because AlertDialog creates its buttons only when it is
                // shown.
                styleDialogButtons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LinearLayout descriptionLayout;
    private LinearLayout bottomLayout;
    private SharedPreferences prefs;
    private ArrayList<ContentPageList> contentPageList;
    private boolean modeFlag;

    private Dialog chooseTypeDialog;
    private long lastTouchDownTime;
    private int seekPositionMillis;
    private boolean stateFlag;
    private long sessionStartMillis;
    //endregion

    private void showTypeDialog() {
        // Lets the user say whether a report is about the content or the app, then opens the
        // matching feedback dialog.
        chooseTypeDialog = new Dialog(this);
        chooseTypeDialog.setCancelable(true);
        DialogReportProblemBinding binding = DialogReportProblemBinding.inflate(getLayoutInflater());
        RelativeLayout root = binding.getRoot();
        chooseTypeDialog.setContentView(root);
        // Types "v" and "c" (any case) are labelled Video, and everything else is labelled
        // Document. pageResponse and its type must be set before this runs.
        if (pageResponse.getType().equalsIgnoreCase("v") || pageResponse.getType().equalsIgnoreCase("c"))
            binding.videoDocumentText.setText("Video");
        else
            binding.videoDocumentText.setText("Document");

        binding.videoDocumentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser is dismissed before the feedback dialog opens. The argument is false
                // for a content problem and true for an app problem.
                chooseTypeDialog.dismiss();
                showFeedbackDialog(false);
            }
        });
        binding.appText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseTypeDialog.dismiss();
                showFeedbackDialog(true);
            }
        });
        if (chooseTypeDialog.getWindow() != null)
            chooseTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // Dialogs are shown only while the activity is alive. Any exception from show() is
            // printed and ignored.
            if (!isFinishing() && !isDestroyed())
                chooseTypeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onContentScroll(View scrollView, int _xNew, int yNew, int _xOld, int yOld) {
        // At the top (0) or when the scroll offset equals the measured height, the parent may
        // intercept touches again. Anywhere else the content web view keeps the gesture.
        if (yNew == scrollView.getMeasuredHeight() || yNew == 0) {
            Logger.error(TAG, "BOTTOM SCROLL");
            contentWebView2.requestDisallowInterceptTouchEvent(false);
        } else {
            contentWebView2.requestDisallowInterceptTouchEvent(true);
        }

    }

    /**
     * Builds the share dialog with the next rotating header and wires the share, WhatsApp and hide
     * actions.
     */
    private void showShareDialog() {
        DialogShareBinding dialogBinding = DialogShareBinding.inflate(getLayoutInflater());
        String[] shareText = getResources().getStringArray(R.array.course_share_text);
        // Defaults to the first share text when no index has been stored.
        int index = prefs.getInt("course_share_index", 0);
        dialogBinding.tvShareHeader.setText(shareText[index] + " and Earn ₹50\nStudyPoint Money when a friend joins");
        // Cycles through the share texts and wraps back to 0 after the last entry. With 3 entries
        // the stored index goes 0, 1, 2, 0.
        if (index == (shareText.length - 1)) {
            prefs.edit().putInt("course_share_index", 0).apply();
        } else {
            prefs.edit().putInt("course_share_index", index + 1).apply();
        }
        dialogBinding.tvValmeRixShare.setOnClickListener(this::onShareClicked);
        dialogBinding.tvWhatsAppShare.setOnClickListener(this::onWhatsAppShareClick);
        dialogBinding.ivHideReferral.setOnClickListener(this::onDialogCloseClick);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(dialogBinding.getRoot()).setCancelable(true);
        dialog = alert.create();
        try {
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
                // The view event is logged only after the dialog has actually been shown.
                analytics.logEvent("Share_popup2_view", null);
                if (dialog != null && dialog.getWindow() != null) {
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    // InsetDrawable takes pixels, so the transparent background is inset 20 px on
                    // every side.
                    int inset = 20;
                    InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, inset);
                    dialog.getWindow().setBackgroundDrawable(insetDrawable);
                }
            }
        } catch (Exception de) {
        }
    }

    /**
     * Builds a practice question dialog. The layout depends on the answer type, and each part
     * renders as text or, when it has images, in a web view.
     */
    private void bindQuestion(Question question) {
        DialogAttemptTestBinding binding = DialogAttemptTestBinding.inflate(getLayoutInflater());

        int type = question.getAnswerType();

        if (type != 2) {
            binding.space.setVisibility(View.VISIBLE);
        } else
            binding.space.setVisibility(View.GONE);

        int bgColorDrawable = R.drawable.blue_bg_selector;
        if (isDarkMode) {
            bgColorDrawable = R.drawable.blue_bg_selector_dark;
        }

        // Answer types: 1 is single choice, 2 is multiple choice with the extra message, 3 is free
        // text, and 4 and 5 are numeric. The numeric key listener accepts a sign and a decimal
        // point. Any other type leaves these views as inflated.
        switch (type) {
            case 1:
                binding.tvMultipleMsg.setVisibility(View.GONE);
                binding.llOptionLayout.setVisibility(View.VISIBLE);
                binding.etAnswer.setVisibility(View.GONE);
                break;
            case 2:
                binding.tvMultipleMsg.setVisibility(View.VISIBLE);
                binding.llOptionLayout.setVisibility(View.VISIBLE);
                binding.etAnswer.setVisibility(View.GONE);
                break;
            case 3:
                binding.tvMultipleMsg.setVisibility(View.GONE);
                binding.llOptionLayout.setVisibility(View.GONE);
                binding.etAnswer.setVisibility(View.VISIBLE);
                binding.etAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 4:
            case 5:
                binding.tvMultipleMsg.setVisibility(View.GONE);
                binding.llOptionLayout.setVisibility(View.GONE);
                binding.etAnswer.setVisibility(View.VISIBLE);
                binding.etAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                binding.etAnswer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                binding.etAnswer.setKeyListener(DigitsKeyListener.getInstance(true, true));
                break;
        }
        // Only type 1 is single-answer. Its check button is hidden because picking an option
        // submits through performClick.
        boolean singleAnswer = type == 1;
        if (singleAnswer) {
            binding.tvCheck.setVisibility(View.GONE);
        } else
            binding.tvCheck.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(question.getQues())) {
            // Questions containing images go to the web view so the images can be capped at 100%
            // width. Text and background colours follow dark mode, and the body uses the bundled
            // Lato font.
            if (question.getQues().contains("<img")) {
                binding.wvQuestion.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.five_dp));
                binding.tvQuestion.setVisibility(View.GONE);
                binding.wvQuestion.setVisibility(View.VISIBLE);
                String html;
                String htmlString = question.getQues().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                if (isDarkMode) {
                    html = "<html><head><style type=\"text/css\">@font-face {\n" +
                            "    font-family: MyFont;\n" +
                            "    src: url(\"file:///android_asset/fonts/" + "lato_regular.ttf" + "\")\n" +
                            "} body{color: #fff; background-color: #000; font-family:MyFont;}</style></head><body>" + htmlString + "</body></html>";
                } else {
                    html = "<html><head><style type=\"text/css\">@font-face {\n" +
                            "    font-family: MyFont;\n" +
                            "    src: url(\"file:///android_asset/fonts/" + "lato_regular.ttf" + "\")\n" +
                            "} body{color: #000; background-color: #fff; font-family:MyFont;}</style></head><body>" + htmlString + "</body></html>";
                }
                html = "<b>" + html + "</b>";
                binding.wvQuestion.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");
                // Consuming the long click stops the web view's own long-press handling.
                binding.wvQuestion.setOnLongClickListener(v -> true);
            } else {
                if (question.getQues().contains("<sub>")) {
                    binding.tvQuestion.setTypeface(regularTypeface2);
                }
                binding.tvQuestion.setVisibility(View.VISIBLE);
                binding.wvQuestion.setVisibility(View.GONE);
                try {
                    // Each sub and sup content is wrapped in two small tags so the scripts render
                    // smaller than the body text.
                    String htmlAns = question.getQues().replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>").replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                    Spanned spanned = AppUtils.toSpanned(htmlAns);
                    SpannableStringBuilder builder = new SpannableStringBuilder(AppUtils.trimSequence(spanned, 0, spanned.length()));
                    binding.tvQuestion.setText(builder);
                } catch (Exception e) {
                    // If the markup cannot be processed, the raw question is shown without
                    // trimming or script shrinking.
                    binding.tvQuestion.setText(AppUtils.toSpanned(question.getQues()));
                }
                // The line count is only known after layout, so the check runs in a global layout
                // listener. The listener removes itself after its first pass so the clamping
                // happens once. Both checks read the line count before the clamp takes effect.
                binding.tvQuestion.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                // More than 7 lines clamps the text to 7 instantly (duration 0)
                                // and shows the see-more link. Text of 4 lines or fewer is instead
                                // enlarged to 23sp.
                                if (binding.tvQuestion.getLineCount() > 7) {
                                    binding.tvSeeMore.setVisibility(View.VISIBLE);
                                    binding.tvSeeMore.setMovementMethod(LinkMovementMethod.getInstance());
                                    int init = 7;
                                    ObjectAnimator animation = ObjectAnimator.ofInt(binding.tvQuestion, "maxLines", init);
                                    animation.setDuration(0).start();
                                } else
                                    binding.tvSeeMore.setVisibility(View.GONE);
                                if (binding.tvQuestion.getLineCount() <= 4)
                                    binding.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                                binding.tvQuestion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                binding.tvSeeMore.setOnClickListener(v -> {
                    // Expanding sets maxLines to 500 over 100 ms, then hides the link so it cannot
                    // be tapped again.
                    ObjectAnimator animation = ObjectAnimator.ofInt(binding.tvQuestion, "maxLines", 500);
                    animation.setDuration(100).start();
                    binding.tvSeeMore.setVisibility(View.GONE);
                });
            }
        }
        if (!TextUtils.isEmpty(question.getA())) {
            if (question.getA().contains("<img")) {
                binding.tvOptionA.setVisibility(View.GONE);
                binding.wvOptionA.setVisibility(View.VISIBLE);
                String htmlString = "<p>" + buildHtmlPage(question.getA()) + "</p>";
                binding.wvOptionA.loadDataWithBaseURL("", htmlString, "text/html; charset=utf-8", "UTF-8", "");
                binding.wvOptionA.setOnLongClickListener(v -> true);
            } else {
                binding.tvOptionA.setVisibility(View.VISIBLE);
                binding.wvOptionA.setVisibility(View.GONE);

                String opdata = question.getA();
                opdata = opdata.replaceAll("\n", "");
                // Strips newlines and every tag whose name begins with p or br, so the option
                // renders as one inline run.
                opdata = opdata.replaceAll("</*p.*?>", "");
                opdata = opdata.replaceAll("</*br.*?>", "");
                opdata = opdata.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                opdata = opdata.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                binding.tvOptionA.setText(AppUtils.toSpanned(opdata));
            }
        }
        if (!TextUtils.isEmpty(question.getB())) {
            if (question.getB().contains("<img")) {
                binding.tvOptionB.setVisibility(View.GONE);
                binding.wvOptionB.setVisibility(View.VISIBLE);
                String htmlString = "<p>" + buildHtmlPage(question.getB()) + "</p>";
                binding.wvOptionB.loadDataWithBaseURL("", htmlString, "text/html; charset=utf-8", "UTF-8", "");
                binding.wvOptionB.setOnLongClickListener(v -> true);
            } else {
                binding.tvOptionB.setVisibility(View.VISIBLE);
                binding.wvOptionB.setVisibility(View.GONE);

                String opdata = question.getB();
                opdata = opdata.replaceAll("\n", "");
                opdata = opdata.replaceAll("</*p.*?>", "");
                opdata = opdata.replaceAll("</*br.*?>", "");
                opdata = opdata.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                opdata = opdata.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                binding.tvOptionB.setText(AppUtils.toSpanned(opdata));
            }
        }
        if (!TextUtils.isEmpty(question.getC())) {
            if (question.getC().contains("<img")) {
                binding.tvOptionC.setVisibility(View.GONE);
                binding.wvOptionC.setVisibility(View.VISIBLE);
                String htmlString = "<p>" + buildHtmlPage(question.getC()) + "</p>";
                binding.wvOptionC.loadDataWithBaseURL("", htmlString, "text/html; charset=utf-8", "UTF-8", "");
                binding.wvOptionC.setOnLongClickListener(v -> true);
            } else {
                binding.tvOptionC.setVisibility(View.VISIBLE);
                binding.wvOptionC.setVisibility(View.GONE);

                String opdata = question.getC();
                opdata = opdata.replaceAll("\n", "");
                opdata = opdata.replaceAll("</*p.*?>", "");
                opdata = opdata.replaceAll("</*br.*?>", "");
                opdata = opdata.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                opdata = opdata.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                binding.tvOptionC.setText(AppUtils.toSpanned(opdata));
            }
        } else
            binding.llOptionCLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(question.getD())) {
            if (question.getD().contains("<img")) {
                binding.tvOptionD.setVisibility(View.GONE);
                binding.wvOptionD.setVisibility(View.VISIBLE);
                String htmlString = "<p>" + buildHtmlPage(question.getD()) + "</p>";
                binding.wvOptionD.loadDataWithBaseURL("", htmlString, "text/html; charset=utf-8", "UTF-8", "");
                binding.wvOptionD.setOnLongClickListener(v -> true);
            } else {
                binding.tvOptionD.setVisibility(View.VISIBLE);
                binding.wvOptionD.setVisibility(View.GONE);
                String opdata = question.getD();
                opdata = opdata.replaceAll("\n", "");
                opdata = opdata.replaceAll("</*p.*?>", "");
                opdata = opdata.replaceAll("</*br.*?>", "");
                opdata = opdata.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                opdata = opdata.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                binding.tvOptionD.setText(AppUtils.toSpanned(opdata));
            }
        } else
            binding.llOptionDLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(question.getE())) {
            if (question.getE().contains("<img")) {
                binding.tvOptionE.setVisibility(View.GONE);
                binding.wvOptionE.setVisibility(View.VISIBLE);
                String htmlString = "<p>" + buildHtmlPage(question.getE()) + "</p>";
                binding.wvOptionE.loadDataWithBaseURL("", htmlString, "text/html; charset=utf-8", "UTF-8", "");
                binding.wvOptionE.setOnLongClickListener(v -> true);
            } else {
                binding.tvOptionE.setVisibility(View.VISIBLE);
                binding.wvOptionE.setVisibility(View.GONE);

                String opdata = question.getE();
                opdata = opdata.replaceAll("\n", "");
                opdata = opdata.replaceAll("</*p.*?>", "");
                opdata = opdata.replaceAll("</*br.*?>", "");
                opdata = opdata.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                opdata = opdata.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                binding.tvOptionE.setText(AppUtils.toSpanned(opdata));
            }
        } else
            binding.llOptionELayout.setVisibility(View.GONE);
        // Effectively final copy so the option click lambdas can capture the background resource.
        int bgColorDrawableFinal = bgColorDrawable;
        binding.llOptionALayout.setOnClickListener(view -> {
            // In single-answer mode every stored answer and every other selection is cleared
            // before the tapped option is toggled. This keeps at most one option marked.
            if (singleAnswer) {
                question.clearAnswers();
                binding.llOptionBLayout.setSelected(false);
                binding.llOptionCLayout.setSelected(false);
                binding.llOptionDLayout.setSelected(false);
                binding.llOptionELayout.setSelected(false);
            }
            if (binding.llOptionALayout.isSelected()) {
                question.unMarkAnswer("A");
                // The default background is restored only on deselect. Selecting leaves the
                // background to the selector state.
                binding.llOptionALayout.setBackgroundResource(bgColorDrawableFinal);
                binding.llOptionALayout.setSelected(false);
            } else {
                question.markAnswer("A");
                binding.llOptionALayout.setSelected(true);
                if (singleAnswer)
                    binding.tvCheck.performClick();
            }
        });
        binding.llOptionBLayout.setOnClickListener(view -> {
            if (singleAnswer) {
                question.clearAnswers();
                binding.llOptionALayout.setSelected(false);
                binding.llOptionCLayout.setSelected(false);
                binding.llOptionDLayout.setSelected(false);
                binding.llOptionELayout.setSelected(false);
            }
            if (binding.llOptionBLayout.isSelected()) {
                question.unMarkAnswer("B");
                binding.llOptionBLayout.setBackgroundResource(bgColorDrawableFinal);
                binding.llOptionBLayout.setSelected(false);
            } else {
                question.markAnswer("B");
                binding.llOptionBLayout.setSelected(true);
                if (singleAnswer)
                    binding.tvCheck.performClick();
            }
        });
        binding.llOptionCLayout.setOnClickListener(view -> {
            if (singleAnswer) {
                question.clearAnswers();
                binding.llOptionALayout.setSelected(false);
                binding.llOptionBLayout.setSelected(false);
                binding.llOptionDLayout.setSelected(false);
                binding.llOptionELayout.setSelected(false);
            }
            if (binding.llOptionCLayout.isSelected()) {
                question.unMarkAnswer("C");
                binding.llOptionCLayout.setBackgroundResource(bgColorDrawableFinal);
                binding.llOptionCLayout.setSelected(false);
            } else {
                question.markAnswer("C");
                binding.llOptionCLayout.setSelected(true);
                if (singleAnswer)
                    binding.tvCheck.performClick();
            }
        });
        binding.llOptionDLayout.setOnClickListener(view -> {
            if (singleAnswer) {
                question.clearAnswers();
                binding.llOptionALayout.setSelected(false);
                binding.llOptionBLayout.setSelected(false);
                binding.llOptionCLayout.setSelected(false);
                binding.llOptionELayout.setSelected(false);
            }
            if (binding.llOptionDLayout.isSelected()) {
                question.unMarkAnswer("D");
                binding.llOptionDLayout.setBackgroundResource(bgColorDrawableFinal);
                binding.llOptionDLayout.setSelected(false);
            } else {
                question.markAnswer("D");
                binding.llOptionDLayout.setSelected(true);
                if (singleAnswer)
                    binding.tvCheck.performClick();
            }
        });
        binding.llOptionELayout.setOnClickListener(view -> {
            if (singleAnswer) {
                question.clearAnswers();
                binding.llOptionALayout.setSelected(false);
                binding.llOptionBLayout.setSelected(false);
                binding.llOptionCLayout.setSelected(false);
                binding.llOptionDLayout.setSelected(false);
            }
            if (binding.llOptionELayout.isSelected()) {
                question.unMarkAnswer("E");
                binding.llOptionELayout.setBackgroundResource(bgColorDrawableFinal);
                binding.llOptionELayout.setSelected(false);
            } else {
                question.markAnswer("E");
                binding.llOptionELayout.setSelected(true);
                if (singleAnswer)
                    binding.tvCheck.performClick();
            }
        });
        binding.etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field also clears the stored answers and resets the background to
                // white.
                if (s.length() != 0) {
                    question.editTextAnswer(s.toString());
                } else {
                    binding.etAnswer.setBackgroundResource(R.color.white);
                    question.clearAnswers();
                }
            }
        });
        binding.tvCheck.setOnClickListener(view -> setAnswerData(question, binding, bgColorDrawableFinal, view));
        binding.cvSkip.setOnClickListener(this::dismissDialog);
        // A one-character answer is lowercased, so "B" shows as "b". Longer answers are shown
        // unchanged.
        if (!TextUtils.isEmpty(question.getAnswer()) && question.getAnswer().length() == 1)
            binding.tvCorrectAnswer.setText(question.getAnswer().toLowerCase());
        else
            binding.tvCorrectAnswer.setText(question.getAnswer());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // The dialog cannot be cancelled. It closes only through skip or its own actions.
        dialogBuilder.setView(binding.getRootView()).setCancelable(false);
        try {
            if (!isFinishing() && !isDestroyed()) {
                // Only one dialog reference is held, so any dialog already showing is dismissed
                // before it is replaced.
                if (dialog != null)
                    dialog.dismiss();
                dialog = dialogBuilder.create();
                dialog.show();
                analytics.logEvent("VidScr_Practice_question_view", null);
                // The video is paused while the question is open. The dismiss listener handles
                // what follows.
                if (youTubePlayer != null)
                    youTubePlayer.pause();
                dialog.setOnDismissListener(this::onDismissPlayerDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDarkModeToggled(CompoundButton compoundButton, boolean integratedPlayBs) {
        // The scroll offset is captured before the mode flag changes.
        scrollPosition = scrollView.getScrollY();
        isDarkMode = integratedPlayBs;
        AppUtils.saveDarkModeSetting(this, integratedPlayBs ? "dark_mode_yes" : "dark_mode_no");
        applyThemeColors();
    }


    /**
     * Replaces the native player with an embedded player in the web view. The description and
     * player view are hidden.
     */
    private void loadFallbackPlayer(ContentPageResponse pageResponse) {
        Logger.debug("youtube player fail", "failed");
        descriptionLayout.setVisibility(View.GONE);
        youTubeView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        String html;
        if (seekPositionMillis != 0) {
            // The seek position is stored in milliseconds, but the "start" parameter takes whole
            // seconds. Integer division truncates, so 95500 ms becomes "95". A position of 0 keeps
            // the URL unchanged, and playback starts from the beginning.
            Uri modifiedUrl = setQueryParameter(Uri.parse(pageResponse.getContent()), "start", String.valueOf((seekPositionMillis) / 1000));
            html = buildVideoEmbedHtml(ContentPageActivity.this, modifiedUrl.toString());
        } else
            html = buildVideoEmbedHtml(ContentPageActivity.this, pageResponse.getContent());
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }


    private void startNextCountdown() {
        // With no adapter no countdown is started, so nothing advances automatically.
        if (nextContentAdapter != null) {
            countDownTimer2 = new CountDownTimer(5000, 1000) {
                @Override
                public void onFinish() {
                    youTubeView.setVisibility(View.VISIBLE);
                    countDownLayout.setVisibility(View.GONE);
                    countDownTimerLabel.setText("Finished");
                    scrollPosition = 0;
                    // Auto-click is switched on before k() runs, and scrollPosition is reset to 0.
                    nextContentAdapter.setAutoClick(true);
                    nextContentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    youTubeView.setVisibility(View.GONE);
                    countDownLayout.setVisibility(View.VISIBLE);
                    // A next type of "t" shows Doc, "p" shows PDF and "q" shows Test. Any other
                    // value, including null or empty, shows Video.
                    if (!TextUtils.isEmpty(nextContentType) && nextContentType.equalsIgnoreCase("t")) {
                        // Integer division truncates the remaining time, so 4999 ms shows 4. The
                        // label changes once per 1000 ms tick over the 5000 ms countdown.
                        countDownTimerLabel.setText("Next Doc Starting  in\n" + millisUntilFinished / 1000);
                    } else if (!TextUtils.isEmpty(nextContentType) && nextContentType.equalsIgnoreCase("p")) {
                        countDownTimerLabel.setText("Next PDF Starting  in\n" + millisUntilFinished / 1000);
                    } else if (!TextUtils.isEmpty(nextContentType) && nextContentType.equalsIgnoreCase("q")) {
                        countDownTimerLabel.setText("Next Test Starting  in\n" + millisUntilFinished / 1000);
                    } else {
                        countDownTimerLabel.setText("Next Video Starting  in\n" + millisUntilFinished / 1000);
                    }
                }
            }.start();
        }
    }


    private boolean onPlayerTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchDownTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a down/up pair shorter than the system tap timeout toggles the controls. Longer
            // presses and drags do not.
            if ((System.currentTimeMillis() - lastTouchDownTime) < ViewConfiguration.getTapTimeout()) {
                toggleControls();
            }
        }
        // The event is still passed to the view's own handling, and its result is returned.
        return v.onTouchEvent(event);
    }

    /**
     * Calls WebView.onPause on webView through reflection. Any failure is only printed.
     */
    private void pauseWebView() {
        try {
            final Class<?> noparams[] = new Class[]{};
            @SuppressLint("PrivateApi") final Class cls = Class.forName("android.webkit.WebView");
            @SuppressLint("SoonBlockedPrivateApi") final Method method = cls.getMethod("onPause", noparams);
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LinearLayout bodyLayout;
    private LinearLayout footerBar;
    private TextView headerText;
    private TextView descriptionText;
    private TextView nameText;
    private TextView dateText;
    private TextView bookmarkLabel;
    private TextView rateLabel;
    private TextView pageIndicator;
    private TextView genericTextLabel;
    private TextView downloadLabel;
    private TextView saveLabel;
    private TextView rateTitleText;
    private TextView forwardLinkText;
    private View divider;
    private LinearLayout navLayout2;
    private RelativeLayout navLayout;
    private RelativeLayout headerLayout;
    private ImageView shareImage;
    private ImageView needSomethingElseImage;
    private ImageView saveToListImage;
    private ImageView reportImage;
    private ImageView logoImage;
    private ImageView logoImage2;
    private CardView adCardView;
    private CardView bannerCard;
    private CardView cardRating;
    private CardView cardTop;
    private RadioButton optionA;
    private RadioButton optionB;
    /**
     * handleTouch reads both flags; adCardSuppressed overrides adCardAllowed.
     */
    private boolean adCardAllowed;
    private boolean adCardSuppressed;
    private boolean isScrollRestored;
    private boolean isPageSeen;
    private boolean isDataLoaded;
    /**
     * Read as a decimal page count by updatePageIndicator.
     */
    private String cachedUrl;
    private int totalVideoTime;
    private String guidWithType;
    private ContentPageResponse savedResponse;
    private SwipeRefreshLayout refreshLayout;

    // A short tap updates the ad card's visibility; every release shows the hint again
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchDownTime = System.currentTimeMillis();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Compares the press length with the platform tap timeout, so only quick taps reach
            // the ad card logic. Longer presses and drags skip it.
            if (System.currentTimeMillis() - lastTouchDownTime < ViewConfiguration.getTapTimeout()) {
                Rect outRect = new Rect();
                scrollView.getHitRect(outRect);
                // Suppression wins over adCardAllowed; a suppressed card is hidden on every short
                // tap.
                if (!adCardSuppressed) {
                    // Only keeps the card visible if it is allowed and already showing. A tap
                    // never brings a hidden card back.
                    if (adCardAllowed && adCardView.getVisibility() == View.VISIBLE) {
                        adCardView.setVisibility(View.VISIBLE);
                    } else {
                        adCardView.setVisibility(View.GONE);
                    }
                } else {
                    adCardView.setVisibility(View.GONE);
                }

            }
            // Runs on every ACTION_UP, whether or not the press counted as a tap.
            showHintCard();
        }
        // Hands the event to the view's own handler so scrolling and clicks still work. Its result
        // is returned unchanged.
        return view.onTouchEvent(motionEvent);
    }

    /**
     * Recolors every themed view from isDarkMode. Each view set in one branch is also set in the
     * other, so switching modes back and forth leaves no color from the previous mode behind.
     */
    private void applyThemeColors() {
        int pureBlackOnly = ContextCompat.getColor(this, R.color.pure_black_only);
        int almostBlackOnly = ContextCompat.getColor(this, R.color.almost_black_only);
        int textColorWhite = ContextCompat.getColor(this, R.color.text_color_white);
        int defaultTextview = ContextCompat.getColor(this, R.color.default_textview);
        int darkestBlueNewWhite = ContextCompat.getColor(this, R.color.darkest_blue_new_white);
        int grayLight = ContextCompat.getColor(this, R.color.gray_light);
        int greyTextNew = ContextCompat.getColor(this, R.color.grey_text_new);
        int colorPrimaryOnly = ContextCompat.getColor(this, R.color.colorPrimaryOnly);
        int blueDarkMode = ContextCompat.getColor(this, R.color.blue_dark_mode);


        if (isDarkMode) {
            pricingText.setTextColor(textColorWhite);
            adSubText.setTextColor(pureBlackOnly);
            adSubText2.setTextColor(pureBlackOnly);
            shareHeaderLabel.setTextColor(textColorWhite);
            badgeText.setTextColor(defaultTextview);
            countDownTimerLabel.setTextColor(defaultTextview);
            errorLayout2.setBackgroundColor(blueDarkMode);
            genericTextLabel.setTextColor(almostBlackOnly);
            captionText.setTextColor(textColorWhite);
            placeholderImage.setImageResource(R.drawable.ic_valmerix_80dp_dark_mode);
            placeholderImage2.setImageResource(R.drawable.ic_valmerix_80dp_dark_mode);

            errorLayout.setBackgroundColor(pureBlackOnly);
            contentLayout.setBackgroundColor(pureBlackOnly);
            descriptionText.setTextColor(textColorWhite);
            errorText.setTextColor(textColorWhite);
            nextText.setTextColor(blueDarkMode);
            nextText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_rounded_corner_blue_border_2dp_darkmode, null));

            comment1Input.setHintTextColor(textColorWhite);
            // mutate() gives this field its own drawable state, so the tint does not spread to
            // other views sharing the same background.
            comment1Input.getBackground().mutate().setColorFilter(getResources().getColor(R.color.blue_dark_mode), PorterDuff.Mode.SRC_ATOP);
            comment1Input.setTextColor(textColorWhite);
            nextLabel.setTextColor(textColorWhite);
            needVideoLabel.setTextColor(textColorWhite);
            helperText.setTextColor(textColorWhite);
            shareImage.setImageResource(R.drawable.ic_share_with_background_dark_mode);
            downloadIcon.setImageResource(R.drawable.ic_download_new_dark_mode);
            saveImage.setImageResource(R.drawable.ic_save_to_my_list_dark_mode);
            askIconAlt.setImageResource(R.drawable.ic_ask_a_question_dark_mode);
            askIcon.setImageResource(R.drawable.ic_ask_a_question_dark_mode);
            backButtonImage.setImageResource(R.drawable.ic_infinity_dark_blue_dark_mode);
            reportImage.setImageResource(R.drawable.ic_report_with_background_dark_mode);
            helpIcon.setImageResource(R.drawable.ic_need_something_else_dark_mode);
            needImage.setImageResource(R.drawable.ic_need_something_else_dark_mode);
            backToCourseVideoImage.setImageResource(R.drawable.ic_courses_new_white);

            cardTop.setBackgroundColor(pureBlackOnly);
            streakActivationLayout.setBackgroundColor(pureBlackOnly);
            layoutTitleLabel.setTextColor(textColorWhite);
            timeRemainingLabel.setTextColor(textColorWhite);
            timeLeftLabel.setTextColor(textColorWhite);
            actionCard.setBackgroundColor(pureBlackOnly);
            expandText.setTextColor(textColorWhite);
            expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_white_9dp, 0);
            needLabel.setTextColor(textColorWhite);
            questionsLeftLabel.setTextColor(textColorWhite);
            durationText.setTextColor(textColorWhite);
            nameText.setTextColor(textColorWhite);
            ratingText.setTextColor(textColorWhite);
            authorText.setTextColor(textColorWhite);
            aboutTextCard.setBackgroundColor(pureBlackOnly);

            ratingContainer1.setBackgroundColor(pureBlackOnly);
            optionGroup.setBackgroundColor(pureBlackOnly);
            infoBar.setBackgroundColor(pureBlackOnly);
            poorRadio.setTextColor(textColorWhite);
            excellentRadio.setTextColor(textColorWhite);
            averageRadio.setTextColor(textColorWhite);
            poorRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_black, null));
            excellentRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_black, null));
            averageRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_black, null));

            cardRating.setBackgroundColor(pureBlackOnly);
            documentFeedbackText.setTextColor(textColorWhite);
            viewAllText.setTextColor(textColorWhite);
            viewAllText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow_white, 0);

            bannerCard.setBackgroundColor(pureBlackOnly);
            mainLayout2.setBackgroundColor(pureBlackOnly);
            refreshLayout.setBackgroundColor(pureBlackOnly);
            mainLayout.setBackgroundColor(pureBlackOnly);
            scrollView.setBackgroundColor(pureBlackOnly);
            courseTitleView.setBackgroundColor(pureBlackOnly);
            docTitleText.setTextColor(textColorWhite);
            courseTitleView.setTextColor(textColorWhite);
            bottomBar.setBackgroundColor(pureBlackOnly);
            divider.setBackgroundColor(pureBlackOnly);
            otherOptionsLayout.setBackgroundColor(pureBlackOnly);
            likeText.setTextColor(textColorWhite);
            footerBar.setBackgroundColor(pureBlackOnly);
            downloadLabel.setTextColor(textColorWhite);
            saveLabel.setTextColor(textColorWhite);
            shareWithFriendsLabel.setTextColor(textColorWhite);
            nextLayout.setBackgroundColor(pureBlackOnly);
            reportLabel.setTextColor(textColorWhite);
            helpText.setTextColor(textColorWhite);
            askLabel.setTextColor(textColorWhite);
            shareWhatsAppLabel.setTextColor(textColorWhite);
            nextLabel.setTextColor(textColorWhite);
            saveLabel.setTextColor(textColorWhite);
            shareAppLabel.setTextColor(textColorWhite);
            shareAppLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_white_40dp, 0, 0);
            bookmarkLabel.setTextColor(textColorWhite);
            shareLabel.setTextColor(textColorWhite);
            bookmarkLabel.setTextColor(textColorWhite);
            rateLabel.setTextColor(textColorWhite);
            reportLabel2.setTextColor(textColorWhite);
            shareLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_20dp_dark_mode, 0, 0);
            bookmarkLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_content_20dp_dark_mode, 0, 0);
            rateLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rating_20dp_dark_mode, 0, 0);
            reportLabel2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_warning_dark_mode, 0, 0);
            disclaimerLayout.setBackgroundColor(pureBlackOnly);
            disclaimerLabel.setTextColor(textColorWhite);
            disclaimerTextLabel.setTextColor(textColorWhite);
            nightModeSwitch.setText(R.string.turn_off_night_mode);
            nightModeSwitch.setTextColor(textColorWhite);
            nightModeSwitch.setBackgroundResource(R.drawable.button_rounded_corner_black);
        } else {
            // Pricing and ad sub-text colors are the same in both modes.
            pricingText.setTextColor(textColorWhite);
            adSubText.setTextColor(pureBlackOnly);
            adSubText2.setTextColor(pureBlackOnly);
            shareHeaderLabel.setTextColor(almostBlackOnly);
            badgeText.setTextColor(almostBlackOnly);
            countDownTimerLabel.setTextColor(almostBlackOnly);
            errorLayout2.setBackgroundColor(colorPrimaryOnly);
            genericTextLabel.setTextColor(textColorWhite);
            captionText.setTextColor(almostBlackOnly);
            placeholderImage.setImageResource(R.drawable.ic_valmerix_80dp_light_mode);
            placeholderImage2.setImageResource(R.drawable.ic_valmerix_80dp_light_mode);

            contentLayout.setBackgroundColor(textColorWhite);
            descriptionText.setTextColor(pureBlackOnly);
            errorLayout.setBackgroundColor(textColorWhite);
            errorText.setTextColor(pureBlackOnly);
            nextText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_rounded_corner_blue_border_2dp_lightmode, null));
            nextText.setTextColor(colorPrimaryOnly);

            comment1Input.setHintTextColor(greyTextNew);
            comment1Input.setTextColor(pureBlackOnly);
            // Same mutate() step as the dark branch, so the grey tint stays on this field only.
            comment1Input.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
            nextLabel.setTextColor(almostBlackOnly);
            needVideoLabel.setTextColor(almostBlackOnly);
            helperText.setTextColor(almostBlackOnly);
            shareImage.setImageResource(R.drawable.ic_share_with_background_light_mode);
            downloadIcon.setImageResource(R.drawable.ic_download_new_light_mode);
            saveImage.setImageResource(R.drawable.ic_save_to_my_list_light_mode);
            askIconAlt.setImageResource(R.drawable.ic_ask_a_question_light_mode);
            askIcon.setImageResource(R.drawable.ic_ask_a_question_light_mode);
            backButtonImage.setImageResource(R.drawable.ic_infinity_dark_blue_light_mode);
            reportImage.setImageResource(R.drawable.ic_report_with_background_light_mode);
            helpIcon.setImageResource(R.drawable.ic_need_something_else_light_mode);
            needImage.setImageResource(R.drawable.ic_need_something_else_light_mode);
            backToCourseVideoImage.setImageResource(R.drawable.ic_courses_new);

            cardTop.setBackgroundColor(textColorWhite);
            streakActivationLayout.setBackgroundColor(textColorWhite);
            layoutTitleLabel.setTextColor(almostBlackOnly);
            timeRemainingLabel.setTextColor(almostBlackOnly);
            timeLeftLabel.setTextColor(almostBlackOnly);
            actionCard.setBackgroundColor(textColorWhite);
            expandText.setTextColor(almostBlackOnly);
            expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_black, 0);
            needLabel.setTextColor(almostBlackOnly);
            questionsLeftLabel.setTextColor(almostBlackOnly);
            durationText.setTextColor(almostBlackOnly);
            nameText.setTextColor(almostBlackOnly);
            ratingText.setTextColor(almostBlackOnly);

            aboutTextCard.setBackgroundColor(textColorWhite);
            infoBar.setBackgroundColor(textColorWhite);
            ratingContainer1.setBackgroundColor(textColorWhite);
            optionGroup.setBackgroundColor(textColorWhite);
            poorRadio.setTextColor(pureBlackOnly);
            excellentRadio.setTextColor(pureBlackOnly);
            averageRadio.setTextColor(pureBlackOnly);
            poorRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_white_only, null));
            excellentRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_white_only, null));
            averageRadio.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.radio_button_bg_white_only, null));

            cardRating.setBackgroundColor(textColorWhite);
            // These run after the hint color set at the top of the light branch, so the hint ends
            // up pureBlackOnly.
            comment1Input.setTextColor(pureBlackOnly);
            comment1Input.setHintTextColor(pureBlackOnly);
            comment1Input.setHighlightColor(darkestBlueNewWhite);
            documentFeedbackText.setTextColor(pureBlackOnly);
            viewAllText.setTextColor(almostBlackOnly);

            bannerCard.setCardBackgroundColor(textColorWhite);
            mainLayout2.setBackgroundColor(textColorWhite);
            refreshLayout.setBackgroundColor(textColorWhite);
            mainLayout.setBackgroundColor(textColorWhite);
            scrollView.setBackgroundColor(textColorWhite);
            courseTitleView.setBackgroundColor(textColorWhite);
            docTitleText.setTextColor(almostBlackOnly);
            courseTitleView.setTextColor(greyTextNew);
            bottomBar.setBackgroundColor(textColorWhite);
            // Later call wins, so mainLayout ends up off-white rather than white in light mode.
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.off_white_light));
            divider.setBackgroundColor(grayLight);
            otherOptionsLayout.setBackgroundColor(textColorWhite);
            likeText.setTextColor(almostBlackOnly);
            viewAllText.setTextColor(almostBlackOnly);
            viewAllText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow, 0);
            footerBar.setBackgroundColor(textColorWhite);
            downloadLabel.setTextColor(pureBlackOnly);
            saveLabel.setTextColor(pureBlackOnly);
            shareWithFriendsLabel.setTextColor(almostBlackOnly);
            nextLayout.setBackgroundColor(textColorWhite);
            reportLabel.setTextColor(almostBlackOnly);
            helpText.setTextColor(almostBlackOnly);
            askLabel.setTextColor(almostBlackOnly);
            shareWhatsAppLabel.setTextColor(almostBlackOnly);
            nextLabel.setTextColor(almostBlackOnly);
            saveLabel.setTextColor(almostBlackOnly);
            shareAppLabel.setTextColor(defaultTextview);
            shareAppLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_almost_black_40dp, 0, 0);
            bookmarkLabel.setTextColor(defaultTextview);
            shareLabel.setTextColor(pureBlackOnly);
            bookmarkLabel.setTextColor(pureBlackOnly);
            rateLabel.setTextColor(pureBlackOnly);
            reportLabel2.setTextColor(pureBlackOnly);
            authorText.setTextColor(pureBlackOnly);
            shareLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_20dp_light_mode, 0, 0);
            bookmarkLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_content_20dp_light_mode, 0, 0);
            rateLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rating_20dp_light_mode, 0, 0);
            reportLabel2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_warning_light_mode, 0, 0);
            disclaimerLayout.setBackgroundColor(textColorWhite);
            disclaimerLabel.setTextColor(almostBlackOnly);
            disclaimerTextLabel.setTextColor(almostBlackOnly);
            nightModeSwitch.setText(R.string.turn_on_night_mode);
            nightModeSwitch.setTextColor(pureBlackOnly);
            nightModeSwitch.setBackgroundResource(R.drawable.button_rounded_corner_white);
        }
        // Type "t" content is rebuilt from the stored response so it picks up the new colors.
        // contentType must be non-null whenever savedResponse is set; applyResponse fills it from
        // the response when empty.
        if (savedResponse != null) {
            if (contentType.equalsIgnoreCase("t")) {
                setupContentByType(savedResponse);
            }
        }
        // Passes the mode to the adapter, then rebinds every row so rows already on screen are
        // recolored too.
        ContentPageRecyclerAdapter adapter = nextContentAdapter;
        if (adapter != null) {
            adapter.setNightMode(isDarkMode);
            nextContentAdapter.notifyDataSetChanged();
        }
    }

    private void updatePageIndicator() {
        // A note scrolls inside the web view of the PDF layout. Scrollable range is its scaled
        // content height minus the viewport height. For a content height of 5000 and a height of
        // 1000 this is 4000, and scrollY 2000 then gives 50%. When the content fits the viewport,
        // the range is 0 or less and the division gives 0%.
        double totalHeight = contentWebView.getContentHeight() * contentWebView.getScale() - contentWebView.getHeight();
        int scrollYPercentage = (int) ((contentWebView.getScrollY() / totalHeight) * 100);
        Logger.info("scrollview", "scroll Percent Y: " + scrollYPercentage);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The cast applies to totalHeight before the division. The result is only used in the
        // catch log, not for the page number.
        int pageCount = (int) totalHeight / displayMetrics.heightPixels;
        try {
            // cachedUrl holds the document's page count
            int pageNumber = (scrollYPercentage / (100 / Integer.parseInt(this.cachedUrl))) + 1;

            showHintCard();
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setText("Page " + pageNumber + "/" + cachedUrl);
            // At 100% scrolled the formula gives one past the last page (100 / 25 + 1 = 5 for 4
            // pages), so the indicator is hidden there instead of showing "5/4".
            if (pageNumber > Integer.parseInt(cachedUrl)) {
                pageIndicator.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Logger.info(" catch pageCount", "catch pageCount: " + pageCount);
        }
    }

    /**
     * Copies the response's state into fields, binds the page and loads course details. A null
     * response skips all of that.
     */
    private void applyResponse(ContentPageResponse response) {
        if (response != null) {
            // Kept so applyThemeColors can rebuild the page after a mode change.
            savedResponse = response;
            scrollPosition = response.getScrollPosition();
            // A null from the response keeps the previously held text rather than clearing it.
            if (response.getSelectedWebText() != null) {
                selectedWebText = response.getSelectedWebText();
            }
            if (response.getDeSelectedWebText() != null) {
                deselectedWebText = response.getDeSelectedWebText();
                Logger.debug("contentPageResponse deselect", deselectedWebText);
            }
            totalVideoTime = response.getTotalVideoTime();
            // Values already set keep priority; the response only fills in type and guid when they
            // are empty.
            if (TextUtils.isEmpty(contentType)) {
                contentType = response.getType();
            }
            if (TextUtils.isEmpty(guidWithType)) {
                guidWithType = response.getGuidWithType();
            }
            // 0 means no id was given yet. Long.parseLong throws NumberFormatException on a
            // non-numeric id, and nothing here catches it.
            if (contentId == 0) {
                if (!TextUtils.isEmpty(response.getConId())) {
                    contentId = Long.parseLong(response.getConId());
                }
            }
            bindContentPage(savedResponse);
            loadCourseDetails();
        }
        // Called even when the response is null.
        loadContentPage("");
    }

    /**
     * Text colour for options the user got wrong, paired with correctColor for right ones.
     */
    private int wrongColor;
    private int correctColor;
    private ArrayList<Content> contentList;
    private String courseTitle;
    private boolean isSaved;
    private int contentViewCount;
    private int currentIndex;
    private LinearLayout footerLayout;

    /**
     * Renders the outcome of a practice question after an answer. Type 1 and type 2 compare option
     * letters, type 3 compares text ignoring case, type 4 compares one number, and type 5 checks a
     * numeric range. Shared for all types: the solution and the difficulty level are shown. With
     * an empty answer, only a prompt dialog appears and the binding is left unchanged.
     */
    private void setAnswerData(Question cQuestion, DialogAttemptTestBinding binding, int resId, View vItem) {
        String userAnswer = cQuestion.getAnswerString();
        int answerType = cQuestion.getAnswerType();

        if (!TextUtils.isEmpty(userAnswer)) {
            analytics.logEvent("VidScr_Practice_question_answer_click", null);

            binding.tvSkip.setText(R.string.continue1);
            binding.tvCheck.setVisibility(View.GONE);
            // For type 1 the answer panel keeps whatever visibility it already had.
            if (answerType != 1)
                binding.llAnswer.setVisibility(View.VISIBLE);
            switch (answerType) {
                case 1:
                    int cardBackground;
                    int textColor;
                    int textRes;
                    // Set only on a wrong answer. It decides whether the correct options are
                    // marked afterwards.
                    boolean isChecked = false;

                    // The whole strings are compared, so multi-letter answers must match in order
                    // as well as letters. For example, a key "AC" and an answer "CA" count as
                    // wrong here, although the same options are highlighted below.
                    if (userAnswer.equalsIgnoreCase(cQuestion.getAnswer())) {
                        cardBackground = R.drawable.green_border;
                        textColor = correctColor;
                        textRes = R.string.correct_answer_emoji;
                    } else {
                        cardBackground = R.drawable.button_rounded_corner_red;
                        textColor = wrongColor;
                        textRes = R.string.your_answer_emoji;
                        isChecked = true;
                    }
                    // Each matching letter resets the other four cards to resId, so when several
                    // letters match, only the last one in A to E order keeps its card background
                    // and selection. Status labels set by earlier blocks stay visible. Only
                    // uppercase letters match here, unlike the case-tolerant checks below and in
                    // case 2.
                    if (userAnswer.contains("A")) {
                        binding.llOptionALayout.setBackgroundResource(cardBackground);
                        binding.tvOptionA.setTypeface(getTypefaceFor(cQuestion.getA()));
                        binding.tvOptionA.setTextColor(textColor);
                        binding.tvOptionALabel.setTypeface(boldTypeface);
                        binding.tvOptionALabel.setTextColor(textColor);
                        binding.llOptionALayout.setSelected(true);
                        binding.llOptionBLayout.setBackgroundResource(resId);
                        binding.llOptionCLayout.setBackgroundResource(resId);
                        binding.llOptionDLayout.setBackgroundResource(resId);
                        binding.llOptionELayout.setBackgroundResource(resId);
                        binding.llOptionBLayout.setSelected(false);
                        binding.llOptionCLayout.setSelected(false);
                        binding.llOptionDLayout.setSelected(false);
                        binding.llOptionELayout.setSelected(false);
                        binding.tvOptionAStatus.setText(textRes);
                        binding.tvOptionAStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("B")) {
                        binding.llOptionBLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionB.setTypeface(getTypefaceFor(cQuestion.getB()));
                        binding.tvOptionB.setTextColor(textColor);
                        binding.tvOptionBLabel.setTypeface(boldTypeface);
                        binding.tvOptionBLabel.setTextColor(textColor);
                        binding.llOptionBLayout.setSelected(true);
                        binding.llOptionALayout.setBackgroundResource(resId);
                        binding.llOptionCLayout.setBackgroundResource(resId);
                        binding.llOptionDLayout.setBackgroundResource(resId);
                        binding.llOptionELayout.setBackgroundResource(resId);
                        binding.llOptionALayout.setSelected(false);
                        binding.llOptionCLayout.setSelected(false);
                        binding.llOptionDLayout.setSelected(false);
                        binding.llOptionELayout.setSelected(false);
                        binding.tvOptionBStatus.setText(textRes);
                        binding.tvOptionBStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("C")) {
                        binding.llOptionCLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionC.setTypeface(getTypefaceFor(cQuestion.getC()));
                        binding.tvOptionC.setTextColor(textColor);
                        binding.tvOptionCLabel.setTypeface(boldTypeface);
                        binding.tvOptionCLabel.setTextColor(textColor);
                        binding.llOptionCLayout.setSelected(true);
                        binding.llOptionALayout.setBackgroundResource(resId);
                        binding.llOptionBLayout.setBackgroundResource(resId);
                        binding.llOptionDLayout.setBackgroundResource(resId);
                        binding.llOptionELayout.setBackgroundResource(resId);
                        binding.llOptionALayout.setSelected(false);
                        binding.llOptionBLayout.setSelected(false);
                        binding.llOptionDLayout.setSelected(false);
                        binding.llOptionELayout.setSelected(false);
                        binding.tvOptionCStatus.setText(textRes);
                        binding.tvOptionCStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("D")) {
                        binding.llOptionDLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionD.setTypeface(getTypefaceFor(cQuestion.getD()));
                        binding.tvOptionD.setTextColor(textColor);
                        binding.tvOptionDLabel.setTypeface(boldTypeface);
                        binding.tvOptionDLabel.setTextColor(textColor);
                        binding.llOptionDLayout.setSelected(true);
                        binding.llOptionALayout.setBackgroundResource(resId);
                        binding.llOptionBLayout.setBackgroundResource(resId);
                        binding.llOptionCLayout.setBackgroundResource(resId);
                        binding.llOptionELayout.setBackgroundResource(resId);
                        binding.llOptionALayout.setSelected(false);
                        binding.llOptionBLayout.setSelected(false);
                        binding.llOptionCLayout.setSelected(false);
                        binding.llOptionELayout.setSelected(false);
                        binding.tvOptionDStatus.setText(textRes);
                        binding.tvOptionDStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("E")) {
                        binding.llOptionELayout.setBackgroundResource(cardBackground);
                        binding.tvOptionE.setTypeface(getTypefaceFor(cQuestion.getE()));
                        binding.tvOptionE.setTextColor(textColor);
                        binding.tvOptionELabel.setTypeface(boldTypeface);
                        binding.tvOptionELabel.setTextColor(textColor);
                        binding.llOptionELayout.setSelected(true);
                        binding.llOptionALayout.setBackgroundResource(resId);
                        binding.llOptionBLayout.setBackgroundResource(resId);
                        binding.llOptionCLayout.setBackgroundResource(resId);
                        binding.llOptionDLayout.setBackgroundResource(resId);
                        binding.llOptionALayout.setSelected(false);
                        binding.llOptionBLayout.setSelected(false);
                        binding.llOptionCLayout.setSelected(false);
                        binding.llOptionDLayout.setSelected(false);
                        binding.tvOptionEStatus.setText(textRes);
                        binding.tvOptionEStatus.setVisibility(View.VISIBLE);
                    }
                    // on a wrong answer, also mark the correct option(s)
                    if (isChecked) {
                        // This runs after the user's cards are painted, so an option that is in
                        // both strings ends up green with the correct-answer label. Both cases are
                        // accepted for the key letters.
                        String answer = cQuestion.getAnswer();
                        if (answer.contains("A") || answer.contains("a")) {
                            binding.llOptionALayout.setBackgroundResource(R.drawable.green_border);
                            binding.tvOptionA.setTypeface(getTypefaceFor(cQuestion.getA()));
                            binding.tvOptionA.setTextColor(correctColor);
                            binding.tvOptionALabel.setTypeface(boldTypeface);
                            binding.tvOptionALabel.setTextColor(correctColor);
                            binding.llOptionALayout.setSelected(true);
                            binding.tvOptionAStatus.setText(R.string.correct_answer_without_emoji);
                            binding.tvOptionAStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("B") || answer.contains("b")) {
                            binding.llOptionBLayout.setBackgroundResource(R.drawable.green_border);
                            binding.tvOptionB.setTypeface(getTypefaceFor(cQuestion.getB()));
                            binding.tvOptionB.setTextColor(correctColor);
                            binding.tvOptionBLabel.setTypeface(boldTypeface);
                            binding.tvOptionBLabel.setTextColor(correctColor);
                            binding.llOptionBLayout.setSelected(true);
                            binding.tvOptionBStatus.setText(R.string.correct_answer_without_emoji);
                            binding.tvOptionBStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("C") || answer.contains("c")) {
                            binding.llOptionCLayout.setBackgroundResource(R.drawable.green_border);
                            binding.tvOptionC.setTypeface(getTypefaceFor(cQuestion.getC()));
                            binding.tvOptionC.setTextColor(correctColor);
                            binding.tvOptionCLabel.setTypeface(boldTypeface);
                            binding.tvOptionCLabel.setTextColor(correctColor);
                            binding.llOptionCLayout.setSelected(true);
                            binding.tvOptionCStatus.setText(R.string.correct_answer_without_emoji);
                            binding.tvOptionCStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("D") || answer.contains("d")) {
                            binding.llOptionDLayout.setBackgroundResource(R.drawable.green_border);
                            binding.tvOptionD.setTypeface(getTypefaceFor(cQuestion.getD()));
                            binding.tvOptionD.setTextColor(correctColor);
                            binding.tvOptionDLabel.setTypeface(boldTypeface);
                            binding.tvOptionDLabel.setTextColor(correctColor);
                            binding.llOptionDLayout.setSelected(true);
                            binding.tvOptionDStatus.setText(R.string.correct_answer_without_emoji);
                            binding.tvOptionDStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("E") || answer.contains("e")) {
                            binding.llOptionELayout.setBackgroundResource(R.drawable.green_border);
                            binding.tvOptionE.setTypeface(getTypefaceFor(cQuestion.getE()));
                            binding.tvOptionE.setTextColor(correctColor);
                            binding.tvOptionELabel.setTypeface(boldTypeface);
                            binding.tvOptionELabel.setTextColor(correctColor);
                            binding.llOptionELayout.setSelected(true);
                            binding.tvOptionEStatus.setText(R.string.correct_answer_without_emoji);
                            binding.tvOptionEStatus.setVisibility(View.VISIBLE);
                        }
                    }
                    // Clearing the listeners locks the options, so the shown result cannot be
                    // changed by further taps.
                    binding.llOptionALayout.setOnClickListener(null);
                    binding.llOptionBLayout.setOnClickListener(null);
                    binding.llOptionCLayout.setOnClickListener(null);
                    binding.llOptionDLayout.setOnClickListener(null);
                    binding.llOptionELayout.setOnClickListener(null);
                    break;
                // Unlike case 1, other cards are not reset, so every picked letter stays
                // highlighted. On a wrong answer the correct options are not marked.
                case 2:
                    if (userAnswer.equalsIgnoreCase(cQuestion.getAnswer())) {
                        cardBackground = R.drawable.green_border;
                        textColor = correctColor;
                        textRes = R.string.correct_answer_emoji;
                    } else {
                        cardBackground = R.drawable.button_rounded_corner_red;
                        textColor = wrongColor;
                        textRes = R.string.your_answer_emoji;
                    }
                    if (userAnswer.contains("A") || userAnswer.contains("a")) {
                        binding.llOptionALayout.setBackgroundResource(cardBackground);
                        binding.tvOptionA.setTypeface(getTypefaceFor(cQuestion.getA()));
                        binding.tvOptionA.setTextColor(textColor);
                        binding.tvOptionALabel.setTypeface(boldTypeface);
                        binding.tvOptionALabel.setTextColor(textColor);
                        binding.llOptionALayout.setSelected(true);
                        binding.tvOptionAStatus.setText(textRes);
                        binding.tvOptionAStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("B") || userAnswer.contains("b")) {
                        binding.llOptionBLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionB.setTypeface(getTypefaceFor(cQuestion.getB()));
                        binding.tvOptionB.setTextColor(textColor);
                        binding.tvOptionBLabel.setTypeface(boldTypeface);
                        binding.tvOptionBLabel.setTextColor(textColor);
                        binding.llOptionBLayout.setSelected(true);
                        binding.tvOptionBStatus.setText(textRes);
                        binding.tvOptionBStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("C") || userAnswer.contains("c")) {
                        binding.llOptionCLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionC.setTypeface(getTypefaceFor(cQuestion.getC()));
                        binding.tvOptionC.setTextColor(textColor);
                        binding.tvOptionCLabel.setTypeface(boldTypeface);
                        binding.tvOptionCLabel.setTextColor(textColor);
                        binding.llOptionCLayout.setSelected(true);
                        binding.tvOptionCStatus.setText(textRes);
                        binding.tvOptionCStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("D") || userAnswer.contains("d")) {
                        binding.llOptionDLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionD.setTypeface(getTypefaceFor(cQuestion.getD()));
                        binding.tvOptionD.setTextColor(textColor);
                        binding.tvOptionDLabel.setTypeface(boldTypeface);
                        binding.tvOptionDLabel.setTextColor(textColor);
                        binding.llOptionDLayout.setSelected(true);
                        binding.tvOptionDStatus.setText(textRes);
                        binding.tvOptionDStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("E") || userAnswer.contains("e")) {
                        binding.llOptionELayout.setBackgroundResource(cardBackground);
                        binding.tvOptionE.setTypeface(getTypefaceFor(cQuestion.getE()));
                        binding.tvOptionE.setTextColor(textColor);
                        binding.tvOptionELabel.setTypeface(boldTypeface);
                        binding.tvOptionELabel.setTextColor(textColor);
                        binding.llOptionELayout.setSelected(true);
                        binding.tvOptionEStatus.setText(textRes);
                        binding.tvOptionEStatus.setVisibility(View.VISIBLE);
                    }
                    binding.llOptionALayout.setOnClickListener(null);
                    binding.llOptionBLayout.setOnClickListener(null);
                    binding.llOptionCLayout.setOnClickListener(null);
                    binding.llOptionDLayout.setOnClickListener(null);
                    binding.llOptionELayout.setOnClickListener(null);
                    break;
                case 3:
                    // Text is compared ignoring case but without trimming, so "paris " does not
                    // match "Paris".
                    if (userAnswer.equalsIgnoreCase(cQuestion.getAnswer())) {
                        binding.etAnswer.setBackgroundResource(R.drawable.green_border);
                    } else {
                        binding.etAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                    }
                    // Disabled and not focusable, so the checked answer is read-only.
                    binding.etAnswer.setEnabled(false);
                    binding.etAnswer.setFocusable(false);
                    break;

                case 4:
                    double userValue = 0;
                    // A side that is not numeric counts as 0, so two non-numeric values compare
                    // equal. The values are compared as parsed doubles, so "2.50" matches "2.5".
                    double actualValue = AppUtils.isNumeric(cQuestion.getAnswer()) ? Double.parseDouble(cQuestion.getAnswer()) : 0;
                    if (AppUtils.isNumeric(userAnswer)) {
                        userValue = Double.parseDouble(userAnswer);
                    }
                    if (userValue == actualValue)
                        binding.etAnswer.setBackgroundResource(R.drawable.green_border);
                    else
                        binding.etAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                    binding.etAnswer.setEnabled(false);
                    binding.etAnswer.setFocusable(false);
                    break;

                case 5:
                    // answer holds the accepted range as "min,max"
                    double dMax = 0;
                    double dMin = 0;
                    // The key holds the accepted range, for example "3.5,4.2", which gives dMin
                    // 3.5 and dMax 4.2. For an empty key, split still returns one element, so
                    // index 0 always exists. With a single value such as "3.5", dMax stays 0, and
                    // no answer satisfies both bounds.
                    String[] splitS = cQuestion.getAnswer().split(",");
                    if (AppUtils.isNumeric(splitS[0])) {
                        dMin = Double.parseDouble(splitS[0]);
                    }
                    if (splitS.length > 1 && AppUtils.isNumeric(splitS[1])) {
                        dMax = Double.parseDouble(splitS[1]);
                    }
                    double ans = 0;
                    if (AppUtils.isNumeric(userAnswer)) {
                        ans = Double.parseDouble(userAnswer);
                    }
                    // Both bounds are inclusive, so with "3.5,4.2" an answer of exactly 4.2 is
                    // accepted.
                    if (dMin <= ans && dMax >= ans)
                        binding.etAnswer.setBackgroundResource(R.drawable.green_border);
                    else
                        binding.etAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                    binding.etAnswer.setEnabled(false);
                    binding.etAnswer.setFocusable(false);
                    break;
            }
            if (!TextUtils.isEmpty(cQuestion.getSol())) {
                binding.llSolution.setVisibility(View.VISIBLE);
                // The inline style caps images at the view width, so wide images in the solution
                // scale down instead of overflowing.
                String payload = cQuestion.getSol().replace("<img ", "<img style=\"max-width: 100%\" ");
                payload = payload.replaceAll("\"", "\"");
                binding.wvSolution.loadDataWithBaseURL("", buildHtmlPage(payload), "text/html; charset=utf-8", "UTF-8", "");
                binding.wvSolution.setVisibility(View.VISIBLE);
            } else {
                binding.llSolution.setVisibility(View.GONE);
            }

            // A level of 0 means no difficulty is shown. Levels 1 to 3 get an icon. Any other
            // non-zero level shows its label but keeps whatever drawable the view already had.
            if (cQuestion.getQuestionDifficultyLevel() != 0) {
                binding.tvDifficultyLevel.setVisibility(View.VISIBLE);
                binding.tvDifficultyLevel.setText(AppUtils.getDifficultyLabel(cQuestion.getQuestionDifficultyLevel()));
                switch (cQuestion.getQuestionDifficultyLevel()) {
                    case 1:
                        binding.tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                        break;
                    case 2:
                        binding.tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                        break;
                    case 3:
                        binding.tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                        break;
                }
            } else {
                binding.tvDifficultyLevel.setVisibility(View.GONE);
            }
        } else {
            // The dialog only informs the user; its callback does nothing.
            CommonDialog.newInstance(this).showColoredDialog(null, "Please provide any answer", "Okay", true, () -> {
            }, isDarkMode);
        }
    }

    /**
     * Runs only when there is deselected text. It overwrites highlightColor with fully transparent
     * ARGB, so later reads of the field see that value. It passes the text, parsed as JSON, to the
     * page's unhightLightR script.
     */
    private void clearHighlight() {
        if (deselectedWebText != null && !deselectedWebText.isEmpty()) {
            highlightColor = "#00000000";
            JSONArray deselectedJson = null;
            try {
                deselectedJson = new JSONArray(deselectedWebText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            contentWebView.loadUrl("javascript:unhightLightR(" + deselectedJson + ", '" + highlightColor + "')");
        }
    }

    /**
     * Copies the group, id and title of an existing item into a new entry at the given order,
     * always shown as an action.
     */
    private void addMenuItem(Menu menu, MenuItem item, int order) {
        menu.add(item.getGroupId(), item.getItemId(), order, item.getTitle()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Does nothing when no dialog has been created. The view argument is not used.
     */
    private void dismissDialog(View view) {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * guidWithType is expected as "<id>_<suffix>", and the part before the first underscore is
     * sent as ContentId. For example, "1234_v" sends "1234". Type is always sent as 1. Nothing is
     * done on failure.
     */
    private void addToSavedList() {
        if (TextUtils.isEmpty(guidWithType)) return;
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ContentId", guidWithType.substring(0, guidWithType.indexOf("_")))
                .add("Type", 1)
                .build();

        RestClient.getNewApiInterface().addToSavedList(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, false, true, "AddToUsersSavedList", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // The response can arrive after the activity has finished. Inflating and
                        // showing the toast then would use a dead context.
                        if (isFinishing() || isDestroyed()) return;
                        @SuppressLint("InflateParams") View toastView = LayoutInflater.from(ContentPageActivity.this).inflate(R.layout.toast_save_to_my_list, null);
                        Toast toast = new Toast(ContentPageActivity.this);
                        // FILL_HORIZONTAL with TOP stretches the custom toast across the top edge.
                        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toastView);

                        ((TextView) toastView.findViewById(R.id.tvMessage)).setText(R.string.saved_to_my_list);
                        toast.show();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * contentList takes precedence: forumPosts is used only while contentList is empty, and pos
     * must index whichever list is used. A content item opens in a new instance of this activity,
     * with this item's id as sourceId.
     */
    private void openItem(View v, int pos) {
        if (contentList.size() != 0) {
            Content content = contentList.get(pos);
            Bundle bundle = new Bundle();
            bundle.putLong("conId", content.getConId());
            bundle.putString("contentType", content.getType());
            bundle.putInt("sourceType", 1);
            bundle.putString("sourceId", String.valueOf(contentId));
            Intent i = new Intent(this, ContentPageActivity.class);
            i.putExtras(bundle);
            startActivity(i);
        } else if (forumPosts.size() != 0) {
            IntentNavigator.openQuestion(this, forumPosts.get(pos).getPostId(), false);
        }
    }

    /**
     * Loads the course outline at most once: it returns as soon as contentPageList has entries. A
     * sub-course id wins over the course id when it is set and not "0". An empty id or "0" means
     * there is nothing to fetch.
     */
    private void loadCourseDetails() {
        String subCourseId = pageResponse.getSubCourseId();
        String courseId = pageResponse.getCourseId();

        if (!contentPageList.isEmpty())
            return;
        if (!TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0"))
            courseId = subCourseId;

        if (TextUtils.isEmpty(courseId) || courseId.equalsIgnoreCase("0"))
            return;

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", courseId)
                .build();
        RestClient.getNewApiInterface().getAllCourseDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseDetailsObject>(this, "Course_AllDetails", commonParams.toString()) {
                    @Override
                    public void success(CourseDetailsObject courseDetailsObject) {
                        // The list is replaced only when the response carries a non-empty content
                        // list. Otherwise the current list and currentIndex stay as they were.
                        if (courseDetailsObject != null && courseDetailsObject.getCourseContentList() != null && !courseDetailsObject.getCourseContentList().isEmpty()) {
                            contentPageList.clear();
                            ArrayList<CourseContentList> list = courseDetailsObject.getCourseContentList();
                            for (int i = 0; i < list.size(); i++) {
                                CourseContentList contentList = list.get(i);
                                // currentIndex counts every server entry, including the type 3
                                // entries skipped below, so it can differ from the item's position
                                // in contentPageList. For example, with entries [type 1, type 3,
                                // type 1 (this one)], currentIndex is 2, but the item sits at
                                // index 1 in a two-item contentPageList.
                                if (contentId != 0 && contentList.getConId() == contentId) {
                                    currentIndex = i;
                                }
                                // Type 2 entries carry time, question count and the fixed content
                                // type "q". Type 3 entries are left out. All other entries carry
                                // duration, an empty question field and their own content type.
                                // The raw subCourseId is stored even when it is empty or "0".
                                if (contentList.getType() == 2) {
                                    contentPageList.add(new ContentPageList(contentList.getConId(), contentList.getType(), contentList.getQuizId(), contentList.getTitle(),
                                            contentList.getTime(), contentList.getQues(), subCourseId, "q", contentList.getIconPath()));
                                } else if (contentList.getType() != 3) {
                                    contentPageList.add(new ContentPageList(contentList.getConId(), contentList.getType(), contentList.getQuizId(), contentList.getTitle(),
                                            contentList.getDuration(), "", subCourseId, contentList.getContentType(), contentList.getIconPath()));
                                }
                            }
                            setupRelatedList();
                        }
                        if (courseDetailsObject != null && courseDetailsObject.getCourseDetails() != null) {
                            courseTitle = courseDetailsObject.getCourseDetails().getTitle();
                            // For content types "v" and "c" the course title is hidden and the
                            // title is aligned to the start. For other types it is centred under
                            // the course title when there is one.
                            if (contentType.equalsIgnoreCase("v") || contentType.equalsIgnoreCase("c")) {
                                titleContainer.setGravity(Gravity.START);
                                docTitleText.setGravity(Gravity.START);
                                courseTitleView.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(courseTitle)) {
                                courseTitleView.setVisibility(View.VISIBLE);
                                courseTitleView.setText(courseTitle);
                                titleContainer.setGravity(Gravity.CENTER);
                                docTitleText.setGravity(Gravity.CENTER);
                            } else {
                                courseTitleView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

   private int docVideoViewCount;
   private String[] feedbackSources;
   private CardView cardView;
   private RelativeLayout overlayLayout;
   private LinearLayout contentStatsLayout;
   private boolean isFullScreen;
   private boolean skipViewCount;
   private SharedPreferences docVideoViewPrefs;
   private LinearLayout freeContentLayout;
   private SwitchCompat toggleSwitch;
   private String duration;
   private LinearLayout detailsLayout;
   private String pageTitle;
   private TextView documentFeedbackText;
   private int savedPosition;
   private RadioGroup radioGroup;
   private RecyclerView relatedRecyclerView;
   private RecyclerView tocRecyclerView;
   private ImageView backIcon;
   private String clickSource;
   private String courseName;
   private ImageView shareIcon;
   private int videoStartTime;
   private TextView infoText;
   /**
    * Number of silent reloads after a failed page request; see the failure handler in
    * loadContentPage.
    */
   private int retryCount;
   private boolean isScrolled;
   private boolean isCached;

   public class JsBridge {
      @JavascriptInterface
      public void logClick(String message) {
         // Log the click event from JavaScript and send it to Firebase
         analytics.logEvent(message, null);
      }

      // Called from the page's script; nothing to do on the app side
      @JavascriptInterface
      public void callback(String message) {}
   }

   /**
    * An IllegalStateException from the player is ignored, so closing the dialog cannot crash the
    * screen.
    */
   private void onDismissPlayerDialog(DialogInterface dialog) {
      try {
         if (youTubePlayer != null) {
            youTubePlayer.play();
         }
      } catch (IllegalStateException ignored) {
      }
   }

   private void shareContent(int type, int linkType) {
      // contentType must already be set by a successful page load; "c" and "v" get the video
      // wording.
      if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
         LoadingDialog.show(this, "Sharing this video...");
      } else {
         LoadingDialog.show(this, "Sharing this document...");
      }

      CommonParams params = new CommonParams.Builder()
            .add("token", userSession.getToken())
            .add("apiKey", "API_KEY_PLACEHOLDER")
            .add("Id", contentId)
            .add("type", 12)
            .add("userId", userSession.getUserId())
            .add("catId", catId)
            .add("catName", catName)
            .add("linkType", linkType)
            .build();
      RestClient.getNewApiInterface().createWebUrl(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, false, true, "CreateWebUrl", params.toString()) {
         @Override
         public void success(StatusMessage response) {
            LoadingDialog.dismiss();
            if (!TextUtils.isEmpty(response.getUrl())) {
               // The new link is stored on the current page response, if one is loaded.
               if (pageResponse != null)
                  pageResponse.setDeepLink(response.getUrl());
               // linkType 14 shares the link itself; any other link type shares a screenshot with
               // the link.
               if (linkType == 14) {
                  shareContent(type, response.getUrl());
               } else {
                  shareScreenshot(type, response.getUrl());
               }
            } else {
               CommonDialog.newInstance(ContentPageActivity.this).showColoredDialog(null, ContentPageActivity.this.getString(R.string.something_went_wrong), "OK", false, new CommonDialog.ConfirmListener() {
                  @Override
                  public void onConfirm() {
                  }
               }, isDarkMode);
            }
         }

         @Override
         public void failure(APIError error) {
            LoadingDialog.dismiss();
         }
      });
   }

   /**
    * The payment screen gets "0" for the course fields. This screen finishes, so going back skips
    * it; the analytics event is still logged after finish().
    */
   private void openContentLimitPopup(View view) {
      AppUtils.logInfinityScreenView(this, "Document reading Limit");
      Bundle bundle = new Bundle();
      bundle.putString("catId", "0");
      bundle.putString("catName", "0");
      bundle.putString("courseId", "0");
      bundle.putString("source", "Content limit popup");
      bundle.putString("ad_text", "Maximum Content limit reached");
      bundle.putInt("bundleId", bundleId);
      bundle.putBoolean("isInfinity", isInfinity);
      Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
      intent.putExtras(bundle);
      startActivity(intent);
      // finish() does not stop this method, so the event below is still sent.
      finish();

      Bundle mixBundle = new Bundle();
      mixBundle.putString("Activity", TAG);
      analytics.logEvent("MaxLimit_popup_learn_more", mixBundle);
   }

   final void postDiscussion(String question) {
      CommonParams params = new CommonParams.Builder()
            .add("token", userSession.getToken())
            .add("apiKey", "API_KEY_PLACEHOLDER")
            .add("ContentId", contentId)
            .add("QuestionText", question)
            .build();
      RestClient.getNewApiInterface().discussContent(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_DiscussContent", params.toString()) {
         @Override
         public void success(StatusMessage response) {
            if (response.isBlocked()) {
               String message = response.getMessage();
               // A blocked post whose message holds a link shows a spinner dialog for 3000 ms,
               // then opens the first link in the message. A blocked message without a link is
               // just shown.
               if (!TextUtils.isEmpty(message) && message.contains("href")) {
                  View progressParent2 = LayoutInflater.from(ContentPageActivity.this).inflate(R.layout.item_view_progress_bar, null);
                  ((ProgressBar) progressParent2.findViewById(R.id.progressBar)).setIndeterminate(true);
                  ContentPageActivity.this.dialog = new AlertDialog.Builder(ContentPageActivity.this).setView(progressParent2).setCancelable(true).setMessage(R.string.discuss_test_que_failure).create();
                  try {
                     // Showing a dialog on a finishing or destroyed activity would throw, so it is
                     // skipped. The delayed dismiss below still runs, and any exception there ends
                     // in a toast.
                     if (!isFinishing() && !isDestroyed()) {
                        ContentPageActivity.this.dialog.show();
                        ((TextView) ContentPageActivity.this.dialog.findViewById(android.R.id.message)).setTypeface(boldTypeface);
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  new android.os.Handler().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        try {
                           ContentPageActivity.this.dialog.dismiss();
                           AppUtils.openFirstLinkInHtml(message, ContentPageActivity.this);
                        } catch (Exception e) {
                           e.printStackTrace();
                           Toast.makeText(ContentPageActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                     }
                  }, 3000);
               } else {
                  CommonDialog.newInstance(ContentPageActivity.this).showColoredDialog(null, response.getMessage(), "OK", true, new CommonDialog.ConfirmListener() {
                     @Override
                     public void onConfirm() {
                     }
                  }, isDarkMode);
               }
               return;
            }

            // A forum id means the question was posted, and the user is offered a way to open it.
            if (!TextUtils.isEmpty(response.getForumId())) {
               TwoButtonDialog.create(ContentPageActivity.this).showDialog(null, ContentPageActivity.this.getString(R.string.discuss_test_que_success), ContentPageActivity.this.getString(R.string.cancel), ContentPageActivity.this.getString(R.string.view), false, new TwoButtonDialog.DialogActionListener() {
                  @Override
                  public void onPositive() {
                     IntentNavigator.openQuestion(ContentPageActivity.this, response.getForumId(), false);
                  }

                  @Override
                  public void onNegative() {
                  }
               });
            }
         }

         @Override
         public void failure(APIError error) {
         }
      });
   }

   private OrientationEventListener orientationEventListener;

   private void setupContentByType(ContentPageResponse data) {
      // Keep the screen on and go full screen
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
      scheduleRefresh();

      switch (data.getType()) {
         case "v":
            // An empty price, "0" or "0.0" shows the free-content banner. Any other string counts
            // as paid, so "0.00" hides it.
            if (!TextUtils.isEmpty(pageResponse.getPrice()) && !pageResponse.getPrice().equals("0") && !pageResponse.getPrice().equals("0.0"))
               infinityBannerLayout.setVisibility(View.GONE);
            else
               infinityBannerLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            hideSystemUi();

            delayHandler = new Handler();
            ratingContainer1.setVisibility(View.VISIBLE);
            contentStatsLayout2.setVisibility(View.GONE);
            contentStatsLayout2.setVisibility(View.GONE);

            videoId = AppUtils.extractYoutubeId(data.getContent());
            videoStartTime = parseStartTime(data.getContent());
            videoEndTime = parseEndTime(data.getContent());
            webView.setVisibility(View.GONE);
            documentView.setVisibility(View.GONE);
            youTubeView.setVisibility(View.VISIBLE);
            initYouTubePlayer();
            captionText.setText(R.string.how_do_you_like_this_video);
            feedbackSources = new String[]{"Video", "App"};

            // Hand rotation back to the sensor once the phone is held upright again. A listener
            // from an earlier bind is disabled first; the last one is disabled in onDestroy.
            if (orientationEventListener != null)
               orientationEventListener.disable();
            orientationEventListener = new OrientationEventListener(this) {
               @Override
               public void onOrientationChanged(int orientation) {
                  // Only readings 0–9 count as upright. The range does not wrap, so 350–359 do not
                  // match.
                  if (isWithin(orientation, 0, 10)
                        && android.provider.Settings.System.getInt(ContentPageActivity.this.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                     ContentPageActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                  }
               }

               private boolean isWithin(int value, int target, int tolerance) {
                  return value > target - tolerance && value < target + tolerance;
               }
            };
            orientationEventListener.enable();
            break;

         case "c":
            if (data.isVimeo()) {
               showRotateHint();
               containerLayout.setVisibility(View.GONE);
               enterFullscreen();
            } else {
               new VideoLoadTask().execute("");
               containerLayout.setVisibility(View.VISIBLE);
               adjustVideoLayout(this.getResources().getConfiguration().orientation);
            }
            hideSystemUi();
            ratingContainer1.setVisibility(View.VISIBLE);
            captionText.setText(R.string.how_do_you_like_this_video);
            feedbackSources = new String[]{"Video", "App"};
            break;

         case "t":
            contentWebView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(true);

            // Pick the stylesheet for the current theme
            String htmlText;
            if (AppUtils.getDarkMode(this).equalsIgnoreCase("dark_mode_yes")) {
               htmlText = getHighlightScript() + "<link rel=\"stylesheet\" type=\"text/css\" href=\"content_style_dark.css\" />" + data.getContent();
            } else {
               htmlText = getHighlightScript() + "<link rel=\"stylesheet\" type=\"text/css\" href=\"content_style.css\" />" + data.getContent();
            }

            // With the asset folder as base URL, the relative stylesheet href resolves to a file
            // in the app's assets.
            contentWebView.loadDataWithBaseURL("file:///android_asset/", htmlText, "text/html; charset=utf-8", "UTF-8", null);
            // Page scripts reach JsBridge under the name "javascriptinterface".
            contentWebView.addJavascriptInterface(new JsBridge(), "javascriptinterface");

            // Highlighting waits 1000 ms so the page has time to render; the highlight script is
            // prepended to the HTML above.
            new android.os.Handler().postDelayed(this::highlightText, 1000);
            captionText.setText(R.string.how_do_you_like_this_document);
            feedbackSources = new String[]{"Document", "App"};
            scrollView.getViewTreeObserver().addOnScrollChangedListener(this::updatePageIndicator);
            break;

         case "p":
            // A "p" page reloads only when its content differs from the last one loaded, so
            // rebinding the same response does nothing.
            if (!lastContent.equalsIgnoreCase(data.getContent())) {
               lastContent = data.getContent();
               // The controls hide 5000 ms after a new document starts loading.
               handler.postDelayed(hideControlsRunnable, 5000); // Delay of 5 seconds
               // Loading the PDF as a file happens only in debug mode and needs both storage
               // permissions. Without them, permission is asked for and nothing loads yet.
               if (CommonUtils.isDebugMode() && data.getContent().toLowerCase().contains(".pdf")) {
                  if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                     loadContentFile(data);
                  } else {
                     requestStoragePermission();
                  }
               } else {
                  loadContent(data);
               }
               documentFeedbackText.setText(R.string.how_do_you_like_this_document);
               feedbackSources = new String[]{"Document", "App"};
            }
            break;
      }
   }

   private void loadContentPage(String message) {
      // The loading overlay and waiting text appear only when nothing is saved. With a saved
      // response the page stays visible while it refreshes.
      if (savedResponse == null) {
         errorLayout.setVisibility(View.VISIBLE);
         noInternetLayout.setVisibility(View.GONE);
         submitButton.setVisibility(View.GONE);
         progressWheel.setVisibility(View.VISIBLE);
         progressWheel.spin();

         // With no message given, a quote fills the waiting text instead.
         if (TextUtils.isEmpty(message)) {
            message = AppUtils.getNextQuote(this);
         }
         errorText.setText(message);
      }

      // A request needs either a content id or a guidWithType. With neither, the error text is
      // shown and nothing is sent.
      if (contentId == 0 && TextUtils.isEmpty(guidWithType)) {
         progressWheel.stopSpinning();
         progressWheel.setVisibility(View.GONE);
         errorText.setText(getString(R.string.something_went_wrong));
         return;
      }

      // forceOpen is sent only for a new account before any content has been counted.
      boolean forceOpen = prefs.getBoolean("new_account", false) && contentViewCount == 0;
      ContentPageResponse contentPageResponse = savedResponse;
      // With nothing saved, an empty lastUpdateTime is sent.
      String time = contentPageResponse == null ? "" : contentPageResponse.getLastUpdateTime();
      CommonParams params = new CommonParams.Builder()
            .add("apiKey", "API_KEY_PLACEHOLDER").add("conId", contentId)
            .add("guidWithType", guidWithType).add("token", userSession.getToken())
            .add("forceOpen", forceOpen).add("lastUpdateTime", time)
            .add("click_src", clickSource).add("sourceType", sourceType).add("sourceId", sourceId)
            .build();
      RestClient.getNewApiInterface(20).getContentPage(params.getMap()).enqueue(new ResponseResolver<ContentPageResponse>(this, "Content_Details", params.toString()) {
         @Override
         public void success(ContentPageResponse response) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);

            if (response == null) {
               errorLayout.setVisibility(View.VISIBLE);
               errorText.setText(ContentPageActivity.this.getString(R.string.something_went_wrong));
               submitButton.setText(R.string.retry);
               submitButton.setVisibility(View.VISIBLE);
               return;
            }

            bundleId = response.getCurrentBundleId();
            isInfinity = response.isInfinity();
            contentType = response.getType();
            // "c" and "v" count as videos; every other type counts as a document.
            if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
               // Each activation broadcast goes out once. The flag is saved right after, so later
               // loads of the same kind skip it.
               if (!prefs.getBoolean("user_activation_watch_video", false)) {
                  Intent intent = new Intent("user_activated");
                  intent.putExtra("option", "user_activation_watch_video");
                  LocalBroadcastManager.getInstance(ContentPageActivity.this).sendBroadcast(intent);
                  prefs.edit().putBoolean("user_activation_watch_video", true).apply();
               }
            } else {
               if (!prefs.getBoolean("user_activation_read_doc", false)) {
                  Intent intent = new Intent("user_activated");
                  intent.putExtra("option", "user_activation_read_doc");
                  LocalBroadcastManager.getInstance(ContentPageActivity.this).sendBroadcast(intent);
                  prefs.edit().putBoolean("user_activation_read_doc", true).apply();
               }
            }

            // This counter grows on every successful response, including ones that end at the
            // unchanged-response check below. Both writes use commit(), so they reach disk before
            // the method continues; that is why the class suppresses ApplySharedPref.
            contentViewCount++;
            appPrefs.edit().putInt("content", contentViewCount).commit();
            // With skipViewCount set, this load does not add to the document/video view count.
            if (!skipViewCount) {
               docVideoViewedCount++;
               docVideoViewPrefs.edit().putInt("doc_video_viewed", docVideoViewedCount).commit();
            }

            Gson gson = new Gson();
            String json = gson.toJson(response);
            String savedJson = gson.toJson(savedResponse);

            // Both sides go through Gson, so an unchanged server response ends the update here,
            // after the view counters were already saved. With nothing saved, the saved side
            // serialises to "null", which never equals a real response.
            if (savedJson.equalsIgnoreCase(json)) {
               return;
            }
            // A page opened by guid learns its numeric id here, and a page opened by id learns its
            // guid. Long.parseLong throws NumberFormatException if conId is not numeric.
            if (TextUtils.isEmpty(guidWithType)) {
               guidWithType = response.getGuidWithType();
            }
            if (contentId == 0 && !TextUtils.isEmpty(response.getConId())) {
               contentId = Long.parseLong(response.getConId());
            }

            duration = response.getDuration();
            bindContentPage(response);
            loadCourseDetails();
            saveContentOffline(response);
         }

         @Override
         public void failure(APIError error) {
            // Automatic retries happen only while no page is on screen. The counter runs 0→1→2
            // across two silent reloads, and the error appears on the third failure. It is then
            // reset to 1, so a manual retry gets one more silent reload before the error shows
            // again.
            if (pageResponse == null) {
               if (retryCount < 2) {
                  runOnUiThread(() -> {
                     retryCount++;
                     loadContentPage("This is taking a bit longer, please wait...");
                  });
               } else if (retryCount == 2) {
                  progressWheel.stopSpinning();
                  progressWheel.setVisibility(View.GONE);
                  retryCount = 1;
                  errorLayout.setVisibility(View.VISIBLE);

                  if (error.isNoInternet()) {
                     noInternetLayout.setVisibility(View.VISIBLE);
                     noInternetText.setOnClickListener(view -> loadContentPage(""));
                  } else {
                     errorText.setText(error.getMessage());
                     noInternetLayout.setVisibility(View.GONE);
                     submitButton.setText(R.string.retry);
                     submitButton.setVisibility(View.VISIBLE);
                     submitButton.setOnClickListener(view -> loadContentPage(""));
                  }
               }
            } else {
               progressWheel.stopSpinning();
               progressWheel.setVisibility(View.GONE);
            }
         }
      });
   }

   private void setFullScreen(boolean fullScreen) {
      this.isFullScreen = fullScreen;
      // Entering full screen forces landscape only when auto-rotate is off. Leaving always locks
      // portrait until the orientation listener hands rotation back to the sensor.
      if (fullScreen) {
         this.setVideoFullScreen();
         Logger.debug("isFullScreen", "" + isFullScreen);

         // Devices with auto-rotation turned off are forced into landscape
         if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         }
      } else {
         this.setVideoSmallLayout();
         Logger.debug("isFullScreenFalseFalse", "" + isFullScreen);
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
   }

   private void observeUserAndContent() {

      UserData userData = userSession.getUserData();
      // The phone popup is considered only when user data exists and the number is not verified.
      if (userData != null && !userData.isMobileVerified()) {
         PhoneNumberPopup.checkAndShowPhonePopup(this);
      }

      new ContentPageViewModel(this, String.valueOf(contentId)).getContentPage().observe(this, this::applyResponse);
   }

  private boolean hideBottomAd,
      bottomAdShown;
  /**
   * currentIndex is this item's position in contentPageList; next and previous move it by exactly
   * one.
   */
  private int itemCount,
      selectedPosition,
      lastPosition;
  private ArrayList<String> itemNames;
  private TextView titleLabel;
  private SimpleListAdapter suggestionAdapter;
  private View suggestionsView;

  private void onCloseClicked(View view) {
    finish();
  }

  /**
   * Shows the spinner, asks for autocomplete matches and fills the shared itemNames list with
   * content titles.
   */
  private void searchContent(String searchQuery, RelativeLayout containerLayout, ProgressWheel progressBar) {
    progressBar.spin();
    containerLayout.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);

    CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
            .add("token", userSession.getToken())
            .add("query", searchQuery).build();
    RestClient.getNewApiInterface()
            .searchContentAutoComplete(commonParams.getMap())
            .enqueue(new ResponseResolver<ArrayList<Content>>(this, "Search_Content_AutoComplete", commonParams.toString()) {
              @Override
              public void success(ArrayList<Content> responseList) {
                progressBar.stopSpinning();
                progressBar.setVisibility(View.GONE);

                // Both lists are cleared and refilled together, so itemNames.get(i) is always the
                // title of contentList.get(i).
                if (responseList.size() != 0) {
                  itemNames.clear();
                  contentList.clear();

                  // At most ten suggestions: 25 results give 10 rows, 3 give 3.
                  for (int i = 0; i < Math.min(responseList.size(), 10); i++) {
                    Content content = responseList.get(i);
                    itemNames.add(content.getTitle());
                    contentList.add(content);
                  }

                  suggestionAdapter.notifyDataSetChanged();
                  suggestionsView.setVisibility(View.VISIBLE);
                } else {
                  itemNames.clear();
                  contentList.clear();
                  suggestionAdapter.notifyDataSetChanged();
                  suggestionsView.setVisibility(View.GONE);
                }
              }

              // Failure clears the lists and hides the panel, so stale suggestions are not left
              // visible.
              @Override
              public void failure(APIError error) {
                progressBar.stopSpinning();
                progressBar.setVisibility(View.GONE);
                itemNames.clear();
                contentList.clear();
                suggestionAdapter.notifyDataSetChanged();
                suggestionsView.setVisibility(View.GONE);
              }
            });
  }

  /**
   * Fills the same itemNames list as searchContent but pairs it with forumPosts. Whichever
   * response arrives last decides what the rows refer to.
   */
  private void searchSimilarQuestions(String query) {
    CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("SearchString", query)
            .add("CurrentPostId", "")
            .build();
    RestClient.getNewApiInterface()
            .getSimilarQuestionsAutoComplete(commonParams.getMap())
            .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "SimilarQuestions", commonParams.toString()) {
              @Override
              public void success(ArrayList<ForumPost> responseList) {
                if (responseList.size() != 0) {
                  itemNames.clear();
                  forumPosts.clear();

                  // Capped at five: 8 matches give 5 rows.
                  for (int i = 0; i < Math.min(responseList.size(), 5); i++) {
                    ForumPost forumPost = responseList.get(i);
                    itemNames.add(forumPost.getPost());
                    forumPosts.add(forumPost);
                  }

                  suggestionAdapter.notifyDataSetChanged();
                  suggestionsView.setVisibility(View.VISIBLE);
                } else {
                  forumPosts.clear();
                  itemNames.clear();
                  suggestionAdapter.notifyDataSetChanged();
                  suggestionsView.setVisibility(View.GONE);
                }
              }

              @Override
              public void failure(APIError error) {
                itemNames.clear();
                forumPosts.clear();
                suggestionAdapter.notifyDataSetChanged();
                suggestionsView.setVisibility(View.GONE);
              }
            });
  }

  /**
   * Turns on the refresh spinner and loads the content URL inside a viewer page, appended after
   * "url=" exactly as given.
   */
  private void loadContent(ContentPageResponse pageResponse) {
    refreshLayout.setRefreshing(true);
    contentWebView.loadUrl(buildDriveViewerUrl(pageResponse.getContent()));
  }

    private String buildDriveViewerUrl(String url) {
        return "https://drive.google.com/viewerng/viewer?embedded=true&url=" + url;
    }

    /**
     * Unlike next and previous, this keeps the current screen open. It passes the item's index in
     * contentPageList, which is -1 when viewAllList holds an item not found there.
     */
    private void openContentAt(ArrayList<ContentPageList> viewAllList, View view, int index) {
    String nextContentType = viewAllList.get(index).getContentType();
    Bundle bundle = new Bundle();
    bundle.putString("Clicked_Index", String.valueOf(index));
    if (!TextUtils.isEmpty(nextContentType)
        && (nextContentType.equalsIgnoreCase("c") || nextContentType.equalsIgnoreCase("v")))
      FirebaseAnalytics.getInstance(this).logEvent("DocScr_next_click", bundle);
    else FirebaseAnalytics.getInstance(this).logEvent("VidScr_next_click", bundle);
    ContentPageList relatedContentPageList = viewAllList.get(index);
    // Type "q" goes to test instructions and returns before the content-click log and the launch.
    if (!TextUtils.isEmpty(nextContentType) && nextContentType.equalsIgnoreCase("q")) {
      IntentNavigator.openTestInstructionsWithDocs(
              this,
              relatedContentPageList.getQuizId(),
              "",
              relatedContentPageList.getCourseId(),
              new Gson().toJson(contentPageList),
              contentPageList.indexOf(relatedContentPageList),
              1,
              String.valueOf(contentId));
      return;
    }

    AppUtils.logContentClick(this, "Doc/Video Screen", nextContentType);
    Intent intent = new Intent(this, ContentPageActivity.class);
    Bundle args = new Bundle();
    args.putLong("conId", relatedContentPageList.getConId());
    args.putString("contentType", nextContentType);
    args.putString("docsVideosList", new Gson().toJson(contentPageList));
    args.putInt("position", contentPageList.indexOf(relatedContentPageList));
    args.putString("click_src", "Doc/Video Screen");
    args.putString("click_src_name", "Previous Video");
    args.putString("hierarchy", courseTitle);
    args.putInt("bundleId", bundleId);
    args.putInt("sourceType", 1);
    args.putString("sourceId", String.valueOf(contentId));
    intent.putExtras(args);
    startActivity(intent);
  }

  private void openNextContent() {
    // At the last index nothing happens. With five items, index 2 opens index 3 and index 4 does
    // nothing.
    if (currentIndex != contentPageList.size() - 1) {
      ContentPageList nextContent = contentPageList.get(currentIndex + 1);
      String nextType = nextContent.getContentType();
      // A conId of 0 is opened as a quiz through test instructions, and this screen is not
      // finished.
      if (nextContent.getConId() == 0L) {
        IntentNavigator.openTestInstructionsWithDocs(
                this,
                nextContent.getQuizId(),
                "",
                nextContent.getCourseId(),
                new Gson().toJson(contentPageList),
                contentPageList.indexOf(nextContent),
                1,
                String.valueOf(sourceId));
      } else {
        // Finishing before starting keeps a single content screen on the back stack.
        // overridePendingTransition(0, 0) drops the closing animation so the swap looks in place.
        finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent(this, ContentPageActivity.class);
        Bundle args = new Bundle();
        args.putLong("conId", nextContent.getConId());
        args.putString("contentType", nextType);
        args.putBoolean("isCalledFromCourse", calledFromCourse);
        args.putString("docsVideosList", new Gson().toJson(contentPageList));
        // The new screen's position is this one plus one, keeping its currentIndex aligned with
        // docsVideosList.
        args.putInt("position", currentIndex + 1);
        args.putInt("sourceType", 1);
        args.putString("sourceId", String.valueOf(contentId));
        intent.putExtras(args);
        startActivity(intent);
      }
    }
  }

  /**
   * Reports the time spent on this content, in milliseconds, together with the click source. The
   * token is read from the session singleton rather than the userSession field.
   */
  final void saveTimeSpent(long milliSeconds) {
    CommonParams commonParams =
            new CommonParams.Builder()
                    .add("token", UserSessionManager.getInstance(this).getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("conId", contentId)
                    .add("milliSeconds", milliSeconds)
                    .add("click_src", clickSource)
                    .build();
    RestClient.getNewApiInterface()
            .saveTimeSpentContent(commonParams.getMap())
            .enqueue(new ResponseRetryResolver(this, this, "Content_SaveTimeSpent", commonParams.toString(), milliSeconds));
  }

  private void openPreviousContent() {
    // At index 0 nothing happens; otherwise this mirrors openNextContent one step back.
    if (currentIndex != 0) {
      ContentPageList previousContent = contentPageList.get(currentIndex - 1);
      String previousType = previousContent.getContentType();
      if (previousContent.getConId() == 0L) {
        IntentNavigator.openTestInstructionsWithDocs(
                this,
                previousContent.getQuizId(),
                "",
                previousContent.getCourseId(),
                new Gson().toJson(contentPageList),
                contentPageList.indexOf(previousContent),
                1,
                String.valueOf(sourceId));
      } else {
        finish();
        overridePendingTransition(0, 0);
        Intent intent = new Intent(this, ContentPageActivity.class);
        Bundle args = new Bundle();
        args.putLong("conId", previousContent.getConId());
        args.putString("contentType", previousType);
        args.putString("docsVideosList", new Gson().toJson(contentPageList));
        args.putInt("position", currentIndex - 1);
        args.putInt("sourceType", 1);
        args.putString("sourceId", String.valueOf(contentId));
        intent.putExtras(args);
        startActivity(intent);
      }
    }
  }

  private void onViewAllClicked(View view) {
    if (!TextUtils.isEmpty(contentType)
        && (contentType.equalsIgnoreCase("t") || contentType.equalsIgnoreCase("p")))
      analytics.logEvent("DocScr_view_all_click", null);
    else analytics.logEvent("VidScr_view_all_click", null);
    // Without a loaded response, or when opened from a course, closing this screen is the whole
    // action.
    if (pageResponse == null || calledFromCourse) {
      finish();
      return;
    }
    // An empty or "0" sub-course id means there is no sub-course. In that case the course opens if
    // its id is set and not "0"; otherwise the screen just finishes.
    if (TextUtils.isEmpty(pageResponse.getSubCourseId())
        || pageResponse.getSubCourseId().equalsIgnoreCase("0")) {
      if (TextUtils.isEmpty(pageResponse.getCourseId())
          || pageResponse.getCourseId().equalsIgnoreCase("0")) finish();
      else IntentNavigator.openCourse(this, pageResponse.getCourseId());
      return;
    }
    // The course is started first so the sub-course screen opens on top of it, and back from the
    // sub-course lands on the course.
    if (!TextUtils.isEmpty(pageResponse.getCourseId())
        && !pageResponse.getCourseId().equalsIgnoreCase("0"))
      IntentNavigator.openCourse(this, pageResponse.getCourseId());
    Bundle bundle = new Bundle();
    bundle.putString("courseId", pageResponse.getSubCourseId());
    bundle.putString("baseCourseId", pageResponse.getCourseId());
    Intent intent = new Intent(this, com.valmerix.activity.SubCourseActivity.class);
    intent.putExtras(bundle);
    // setFlags replaces all intent flags, leaving only NO_ANIMATION.
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
  }

  private void updateBottomAd() {
    // Set on both branches, whether the ad ends up visible or hidden.
    bottomAdShown = true;

    if (hideBottomAd) {
      adCardView.setVisibility(View.GONE);
    } else {
      adCardView.setVisibility(View.VISIBLE);

      // contentType must be non-null here. "t" and "p" log the document event and "c" and "v" the
      // video event; any other type shows the ad without logging.
      if (contentType.equalsIgnoreCase("t") || contentType.equalsIgnoreCase("p")) {
        analytics.logEvent("DocScr_unlock_all_floating_ad_view", null);
      } else if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
        analytics.logEvent("VidScr_bottom_floating_act_ad_view", null);
      }
    }
  }

  private void enterFullscreen() {
    // From here on this window is blocked from screenshots and screen recording; the flag is not
    // cleared in this method.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    isPlayerReady = true;
    containerLayout.setVisibility(View.GONE);
    layoutTest.setVisibility(View.GONE);
    descriptionLayout.setVisibility(View.GONE);
    youTubeView.setVisibility(View.GONE);
    webView.setVisibility(View.VISIBLE);
    documentView.setVisibility(View.VISIBLE);
    // Swallow drag gestures so the embedded player cannot be scrolled
    webView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_MOVE is consumed. Taps return false and still reach the player.
        if (event.getAction() == MotionEvent.ACTION_MOVE) return true;
        return false;
      }
    });

    float dp = getResources().getDisplayMetrics().density;
    // The cast requires webView's parent to be a LinearLayout; any other parent throws
    // ClassCastException.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
    // Converts 220dp to pixels, adding 0.5 so truncation rounds. Density 2.75 gives 605; density
    // 1.33 gives 292.6, which becomes 293.
    int pixels = (int) (220 * dp + 0.5f);
    Logger.debug("pixels", String.valueOf(pixels));
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = pixels;

    String path = "";
    try {
      URL url = new URL(pageResponse.getContent());
      if (url.getPath().contains("video")) {
        path = url.getPath().replace("/video/", "");
      }
      Logger.debug("pathId", path);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }

    String html = buildVideoEmbedHtmlFullHeight(this, pageResponse.getVimeoIframeLink());
    webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
  }

  private void shareContent(int shareType, String title) {
    String contentTypeString;
    if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v"))
      contentTypeString = "Check out this Video";
    else contentTypeString = "Check out this Document";
    String share = contentTypeString + ": " + title;
    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    sharingIntent.setType("text/plain");
    sharingIntent.putExtra(Intent.EXTRA_TEXT, share);
    PackageManager packageManager = this.getPackageManager();

    // Type 0 opens a chooser, and 1 and 2 each target one package. Any other value builds the
    // intent and does nothing.
    switch (shareType) {
      case 0:
        {
          // From Android 11, resolveActivity also returns null when the target package is not
          // visible to this app, which leads to the toast.
          if (sharingIntent.resolveActivity(packageManager) != null)
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
          else {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            return;
          }
          break;
        }
      case 1:
        {
          sharingIntent.setPackage("com.whatsapp");
          if (sharingIntent.resolveActivity(packageManager) != null) startActivity(sharingIntent);
          else {
            Toast.makeText(this, "WhatsApp application not installed.", Toast.LENGTH_LONG).show();
            return;
          }
          break;
        }
      case 2:
        {
          sharingIntent.setPackage("com.facebook.katana");
          if (sharingIntent.resolveActivity(packageManager) != null) startActivity(sharingIntent);
          else {
            Toast.makeText(this, "Facebook application not installed.", Toast.LENGTH_LONG).show();
            return;
          }
          break;
        }
    }
  }

  /**
   * getButton returns null until the dialog is shown, so this only has effect after show(); an
   * earlier call changes nothing.
   */
  private void styleDialogButtons() {
    Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    if (negativeButton != null) {
      negativeButton.setTextColor(ContextCompat.getColor(this, R.color.gray));
      negativeButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"));
    }
    if (positiveButton != null) {
      positiveButton.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
      positiveButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"));
    }
  }

  private void highlightText() {
    JSONArray highlightData = new JSONArray();
    try {
      if (selectedWebText != null && !selectedWebText.isEmpty()) {

      if (AppUtils.getDarkMode(this).equalsIgnoreCase("dark_mode_yes")){
        highlightColor = "#0A4604";
      } else {
        highlightColor = "#CCFF00";
      }

        // selectedWebText must parse here. A JSONException skips both the script call and the
        // scheduled clear below.
        highlightData = new JSONArray(selectedWebText);
        contentWebView2.loadUrl("javascript:hightLightR(" + highlightData + ", '" + highlightColor + "')");
      }
      // Posted even when nothing was selected, so clearHighlight always runs 1000 ms after a
      // successful parse, on this thread's looper.
      new Handler().postDelayed(() -> clearHighlight(), 1000);


    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void submitRating(int ratingVal, String feedback, boolean showProgress) {
    // Nothing is sent for a rating other than 5 with empty feedback, or without a guid. For
    // example, rating 3 with "" returns at once, while rating 5 with "" is submitted.
    if (TextUtils.isEmpty(feedback) && ratingVal != 5) return;
    if (TextUtils.isEmpty(guidWithType)) return;
    Bundle bundle = new Bundle();

    if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
      bundle.putString("Screen_Name", "Video Screen");
    } else {
      bundle.putString("Screen_Name", "Document Screen");
    }
    // The event is logged before the request, so it is counted even when the update fails.
    analytics.logEvent("Rating_Given", bundle);

    // guidWithType must contain "_", because fileGuid is the part before the first one ("ab12_t"
    // gives "ab12"). A guid without "_" makes substring throw StringIndexOutOfBoundsException.
    CommonParams commonParams =
            new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", userSession.getToken())
                    .add("fileGuid", guidWithType.substring(0, guidWithType.indexOf("_")))
                    .add("rating", ratingVal)
                    .add("feedback", feedback)
                    .build();
    RestClient.getNewApiInterface()
            .updateContentRating(commonParams.getMap())
            .enqueue(
                    new ResponseResolver<Integer>(this, showProgress, "UpdateStudyRating", commonParams.toString()) {

                      @Override
                      public void success(Integer response) {
                        feedbackEditText.setText("");
                        comment1Input.setText("");
                        optionGroup.clearCheck();
                        feedbackGroup.clearCheck();
                        if (!isDarkMode) {
                          rateLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                  0, R.drawable.ic_rating_filled_20dp, 0, 0);
                        } else
                          rateLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                  0, R.drawable.ic_rating_filled_white_20dp, 0, 0);
                        Toast.makeText(ContentPageActivity.this, R.string.feedback_success_message, Toast.LENGTH_SHORT).show();
                      }

                      @Override
                      public void failure(APIError error) {}
                    });
  }

  final void sendDemand(String topic, int demand) {
    CommonParams commonParams =
            new CommonParams.Builder()
                    .add("token", userSession.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("Topic", topic)
                    .add("Description", "")
                    .add("DemandType", demand)
                    .add("SuggestedCourseId", "0")
                    .add("SuggestedContentId", contentId)
                    .build();
    RestClient.getNewApiInterface()
            .saveDemand(commonParams.getMap())
            .enqueue(
                    new ResponseResolver<StatusMessage>(this, true, true, "Forum_SaveDemand", commonParams.toString()) {
                      @Override
                      public void success(StatusMessage response) {
                        // A blocked request whose message contains a link gets a two-button
                        // dialog; without a link, a plain message dialog is shown.
                        if (response.isBlocked()) {
                          final String message = response.getMessage();
                          if (!TextUtils.isEmpty(message) && message.contains("href")) {
                            dialog =
                                    new AlertDialog.Builder(ContentPageActivity.this)
                                            .setTitle(R.string.valmerix)
                                            .setIcon(R.drawable.ic_valmerix_50dp)
                                            .setCancelable(true)
                                            .setMessage(AppUtils.toSpanned(message).toString().replaceAll("\n\n", "\n"))
                                            .setPositiveButton(
                                                    "View Question",
                                                    new DialogInterface.OnClickListener() {
                                                      public void onClick(DialogInterface dialog, int which) {
                                                        Spanned spanned = Html.fromHtml(message);
                                                        SpannableStringBuilder sBuilder =
                                                                new SpannableStringBuilder(spanned);
                                                        URLSpan[] urls =
                                                                sBuilder.getSpans(0, spanned.length(), URLSpan.class);
                                                        // Only the first link is followed; when the HTML
                                                        // yields no URLSpan, no link is opened.
                                                        if (urls.length > 0) {
                                                          AppUtils.handleDeepLink(
                                                                  Uri.parse(urls[0].getURL()), ContentPageActivity.this, "Video screen");
                                                          if (ContentPageActivity.this.dialog != null) {
                                                            ContentPageActivity.this.dialog.dismiss();
                                                          }
                                                        }
                                                      }
                                                    })
                                            .setNegativeButton(
                                                    "Search Answer",
                                                    new DialogInterface.OnClickListener() {
                                                      @Override
                                                      public void onClick(DialogInterface dialog, int which) {
                                                        Intent i =
                                                                new Intent(ContentPageActivity.this, SearchResultActivity.class);
                                                        i.putExtra("query", topic);
                                                        startActivity(i);
                                                      }
                                                    })
                                            .create();

                            try {
                              // Showing a dialog once the screen is finishing or destroyed would
                              // fail on a dead window, so it is skipped then.
                              if (!ContentPageActivity.this.isFinishing() && !ContentPageActivity.this.isDestroyed()) {
                                dialog.show();
                              }
                            } catch (Exception ignored) {

                            }
                          } else {
                            CommonDialog.newInstance(ContentPageActivity.this)
                                    .showColoredDialog(
                                            null,
                                            response.getMessage(),
                                            getString(R.string.okay),
                                            true,
                                            new CommonDialog.ConfirmListener() {
                                              @Override
                                              public void onConfirm() {}
                                            }, isDarkMode);
                          }
                        }
                        else if (!TextUtils.isEmpty(response.getForumId())) {
                          String message =
                                  "Your request has been shared with the Course Creator and even "
                                          + "posted as a question in the community to get a faster response.";
                          CommonDialog.newInstance(ContentPageActivity.this)
                                  .showColoredDialog(
                                          "Request Received",
                                          message,
                                          "OK",
                                          false,
                                          new CommonDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {}
                                          }, isDarkMode);
                        }
                      }

                      @Override
                      public void failure(APIError error) {}
                    });
  }

    private String backPageUrl;
    private ImageView iconImage;
    private LinearLayout videoContainer;
    private int screenHeight;
    private boolean isSubscribed;
    private boolean isContentLoaded;

    /**
     * Walks down from youTubeView by child index and disables only the view at the last index. For
     * example, {0,1,2} disables child 2 of child 1 of child 0. A null child along the way leaves
     * nothing to disable.
     */
    private void disableChildViews(int[] path) {
        ViewGroup viewGroup = youTubeView;
        for (int i = 0; i < path.length; i++) {
            try {
                if (i == path.length - 1) {
                    if (viewGroup != null && viewGroup.getChildAt(path[i]) != null) {
                        viewGroup.getChildAt(path[i]).setEnabled(false);
                        viewGroup.getChildAt(path[i]).setClickable(false);
                        viewGroup.getChildAt(path[i]).setFocusable(false);
                        viewGroup.getChildAt(path[i]).setOnKeyListener(null);
                        viewGroup.getChildAt(path[i]).setFocusableInTouchMode(false);
                        Logger.debug("disable", "disable");
                    }
                } else {
                    if (viewGroup!=null)
                        viewGroup = (ViewGroup) viewGroup.getChildAt(path[i]);
                    Logger.debug("disable1", "disable1");
                }
            } catch (Exception e) {
                // a child that is missing or not a view group is skipped
            }
        }
    }

    /**
     * Passing true also reports changes to descendant URIs of the auto-rotate setting to
     * rotationObserver.
     */
    private void registerRotationObserver() {
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true, rotationObserver);
    }

    private void showUpgradeDialog() {
        DownloadUnsubscribedDialogBinding dialogBinding = DownloadUnsubscribedDialogBinding.inflate(getLayoutInflater());

        dialogBinding.tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the payment screen opens, so it is gone when the
                // user comes back.
                if (dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                AppUtils.logInfinityScreenView(ContentPageActivity.this, "Content Download button");

                analytics.logEvent("DocScr_download_btn_upgrade_click",null);
                Bundle bundle = new Bundle();
                bundle.putString("catId", catId);
                bundle.putString("catName", catName);
                bundle.putString("courseId", "0");
                bundle.putString("source", "Content Download Button");
                bundle.putInt("bundleId", bundleId);
                bundle.putBoolean("isInfinity", isInfinity);
                // The content id is added only when it is non-empty. courseId is always "0" from
                // this screen.
                if (pageResponse!=null && !TextUtils.isEmpty( pageResponse.getConId()))
                    bundle.putString("id", "did=" + pageResponse.getConId());

                Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        dialogBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog!=null)
                    dialog.dismiss();
            }
        });

        dialog = new AlertDialog.Builder(this)
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .create();

        try {
            // The dialog is shown only while the activity is alive, because showing it on a
            // finished activity throws. The transparent 20 px inset leaves a margin around the
            // dialog content.
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
                if (dialog!=null && dialog.getWindow()!=null) {
                    ColorDrawable mActionBackgroundColorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    InsetDrawable mActionInsetBackgroundDrawable = new InsetDrawable(mActionBackgroundColorDrawable, 20);
                    dialog.getWindow().setBackgroundDrawable(mActionInsetBackgroundDrawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadContentFile(ContentPageResponse page) {
        File file;
        // From API 30 the file is kept in the app-specific Downloads directory, and below that it
        // is kept under the shared storage root. The name drops ".pdf" and gets a leading dot, so
        // ".../notes.pdf" maps to "StudyHub/.notes".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/StudyHub/." + AppUtils.getFileNameFromUrl(pageResponse.getContent()).replace(".pdf", ""));
        }
        else {
            file = new File(Environment.getExternalStorageDirectory(),
                    "/StudyHub/." + AppUtils.getFileNameFromUrl(pageResponse.getContent()).replace(".pdf", ""));

        }
        // A file that already exists is not downloaded again.
        if (file.exists()) {
            openFile(file);
        } else {
            new PdfDownloadTask().execute(page.getContent());
        }
    }

    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void removeFromSavedList2() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token",userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ContentId",contentId)
                .add("Type", 1)
                .build();
        RestClient.getNewApiInterface()
                .removeFromSavedList(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, false, true,
                        "RemoveFromUsersSavedList", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage response) {
                        // No toast is shown once the activity is finishing. Failures are ignored
                        // without any message.
                        if (isFinishing() || isDestroyed())
                            return;

                        Toast.makeText(ContentPageActivity.this, "Removed from Saved List", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Returns a copy of the URI with key set to value, keeping the other parameters in their
     * original order. With "a=1&b=2", key b and value 9 give "a=1&b=9", while key c gives
     * "a=1&b=2&c=9".
     */
    private static Uri setQueryParameter(Uri uri, String key, String value) {
        // get an original set of parameters as an array
        Uri finalUri;
        String[] params = new String[uri.getQueryParameterNames().size()];
        params = uri.getQueryParameterNames().toArray(params);

        Uri.Builder builder = uri.buildUpon();
        // remove all the parameters from the builder
        builder = builder.clearQuery();
        boolean valueIsAdded = false;

        // now we can fill it again from the original list and replace the given params
        for (String param : params) {
            if (param.equals(key)) {
                // here is our replacement
                builder = builder.appendQueryParameter(param, value);
                valueIsAdded = true;
            } else {
                // Only the first value of a repeated parameter is read back, so "a=1&a=2" becomes
                // "a=1".
                builder = builder.appendQueryParameter(param, uri.getQueryParameter(param));
            }
        }

        // if value wasn't present previously, add it now
        if (!valueIsAdded) {
            finalUri = builder.appendQueryParameter(key, value).build();
        } else {
            finalUri = builder.build();
        }

        return finalUri;
    }

    private void releasePlayer() {
        if (youTubePlayer != null) {
            hideSystemUi();
            if(isFullScreen)
                setVideoFullScreen();
            try {
                // The reference is cleared before initYouTubePlayer so a new player can take its
                // place. If release throws IllegalStateException, the old reference stays set and
                // no new player is initialised.
                youTubePlayer.release();
                youTubePlayer = null;
                initYouTubePlayer();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void seekToTimelinePosition(ArrayList videoTopicsPairs, View view, int position) {
        // The click is logged even when position is -1 and no seek follows.
        analytics.logEvent("VidScr_timeline_click",null);
        if (position == -1) {
            return;
        }

        if (youTubePlayer != null) {
            try {
                // Topic start times are in seconds, so 75 seeks to 75000 ms. Any failure while
                // seeking recreates the player.
                youTubePlayer.seekToMillis(((ContentPageResponse.VideopartsTopicsList) videoTopicsPairs.get(position)).getStartTime() * 1000);
            }catch (Exception e) {
                initYouTubePlayer();
            }
        }

    }

    private void resumeWebView() {
        try {
            // Any failure while resuming the WebView through reflection is printed and otherwise
            // ignored.
            Class.forName("android.webkit.WebView").getMethod("onResume", null).invoke(webView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildHtmlPage(String pageData) {
        String htmlData;
        // Dark mode renders white text on black, and light mode renders black text on white.
        if (isDarkMode) {
            htmlData = "<html><head><style type=\"text/css\">body{color: #fff; background-color: #000;}" +
                    "</style></head><body>" + pageData + "</body></html>";
        }else {
            htmlData = "<html><head><style type=\"text/css\">body{color: #000; background-color: #fff;}" +
                    "</style></head><body>" + pageData + "</body></html>";
        }
        return htmlData;
    }

    private void saveContentOffline(ContentPageResponse response) {
        // Responses with empty content are never stored offline.
        if (TextUtils.isEmpty(response.getContent())) {
            return;
        }
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        // Uses a 12-hour clock with an AM/PM marker. Locale.US keeps the marker as "AM"/"PM" on
        // every device.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        String dateTime = sdf.format(date);
        response.setLastUpdateTime(dateTime);
        Gson gson = new Gson();
        String jsonData = gson.toJson(response);

        ContentValues values = new ContentValues();
        values.put("content_id", response.getConId());
        values.put("content_page_data", jsonData);

        int maxId = 0, minId = 0;
        // The first save in this activity inserts a row. savedResponse is then set, so every later
        // save updates the row keyed by contentId instead of adding another.
        if (savedResponse == null) {
            SavedContentDbHelper dbHelper = new SavedContentDbHelper(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor idCursor = db.rawQuery("SELECT MAX(_id) AS _id FROM offline_content", null);
            Cursor idCursor1 = db.rawQuery("SELECT MIN(_id) AS _id FROM offline_content", null);

            if (idCursor != null) {
                idCursor.moveToFirst();
                maxId = idCursor.getInt(0);
                idCursor.close();
            }
            if (idCursor1 != null) {
                idCursor1.moveToFirst();
                minId = idCursor1.getInt(0);
                idCursor1.close();
            }
            dbHelper.close();

            // keep at most 20 offline entries: replace an old one once the limit is reached
            if (maxId - minId < 20) {
                Uri newUri = getContentResolver().insert(ContentPageContract.ContentPageOffline.CONTENT_URI, values);
                if (newUri != null) {
                    Logger.error(TAG, "Inserted successfully: " + newUri);
                }
            } else {
                // No sort order is given, so the row removed is whichever one the provider returns
                // first. It is addressed by its content_id in the URI path, and "0" is used when
                // the query returns no rows.
                String[] projection = {"content_id"};
                Cursor idCursor2 = getContentResolver().query(ContentPageContract.ContentPageOffline.CONTENT_URI,
                        projection, null, null, null);

                String lastRemovedId = "0";
                if (idCursor2 != null && idCursor2.getCount() != 0) {
                    idCursor2.moveToFirst();
                    lastRemovedId = idCursor2.getString(0);
                    idCursor2.close();
                }
                Uri deleteUri = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, lastRemovedId);

                int rowsDeleted = getContentResolver()
                        .delete(deleteUri, null, null);
                if (rowsDeleted != 0) {
                    Logger.error(TAG, "Deleted " + rowsDeleted + " rows");
                }

                Uri newUri = getContentResolver().insert(ContentPageContract.ContentPageOffline.CONTENT_URI, values);
                if (newUri != null) {
                    Logger.error(TAG, "Inserted successfully: " + newUri);
                }
            }

            savedResponse = response;
        } else {
            Uri updateUri = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI,
                    String.valueOf(contentId));
            String selection = "content_id";
            String[] selectionArgs = { String.valueOf(contentId) };

            int count = getContentResolver().update(
                    updateUri,
                    values,
                    selection,
                    selectionArgs);
            if (count != 0) {
                Logger.error(TAG, "Updated " + count + " rows");
            }
        }
    }

    private String buildVideoEmbedHtml(Context activity, String videoId) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // A tall screen such as 2340x1080 has a ratio of about 2.17 and gets 46.7% padding. Other
        // screens get 56.25%, which is 9/16 of the width, giving a 16:9 box.
        float ratio = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;
        String html = "<body style=\"margin: 0; padding: 0\">\n" +
                "<style>\n" +
                ".video-container { \n" +
                "margin:0px; \n" +
                "position: relative; \n" +
                "padding-bottom:" + (((ratio >= 2)) ? "46.7" : "56.25") + "%; \n" +
                "padding-top: 10px; \n" +
                "height: 110%; \n" +
                "overflow: hidden; \n" +
                "}\n" +
                ".video-container iframe { \n" +
                "position: absolute; \n" +
                "margin:0px; \n" +
                "top:0; \n" +
                "left: 0; \n" +
                "width: 100%; \n" +
                "height: 100%; \n" +
                "}\n" +
                "</style>\n" +
                "<div class=\"video-container\">\n" +
                "    <iframe style=\"margin: 0; padding: 0\" src=\"" + videoId + "\" allowfullscreen=\"1\" frameborder=\"0\">\n" +
                "    </iframe>\n" +
                "</div></body>";

        return html;
    }

    private void onShareClicked(DialogInterface dialogInterface, int which) {
        AppUtils.logShareClick(this, "Content Screen Upload share");
        // Shares the deep link when there is one and falls back to shareContent otherwise. The
        // dialog is dismissed in both cases.
        if (pageResponse!=null && !TextUtils.isEmpty(pageResponse.getDeepLink())){
            shareScreenshot(0,pageResponse.getDeepLink());
        }else {
            shareContent(0,13);
        }
        dialogInterface.dismiss();
    }

    private void broadcastTestAttempted() {
        Intent intent = new Intent("test_attempted");
        // conId must be numeric. An empty or non-numeric id makes Long.parseLong throw
        // NumberFormatException. pageResponse must already be set.
        intent.putExtra("ViewedContentID", Long.parseLong(pageResponse.getConId()));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * This differs from buildVideoEmbedHtml only in the container height, 100% instead of 110%.
     * pixels is only logged: 250 dp at density 2.75 gives (int)(687.5 + 0.5) = 688.
     */
    private String buildVideoEmbedHtmlFullHeight(Context activity, String videoId) {
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (250 * scale + 0.5f);
        Logger.debug("pixels", String.valueOf(pixels));


        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        float ratio = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;
        String html = "<body style=\"margin: 0; padding: 0\">\n" +
                "<style>\n" +
                ".video-container { \n" +
                "margin:0px; \n" +
                "position: relative; \n" +
                "padding-bottom:" + (((ratio >= 2)) ? "46.7" : "56.25") + "%; \n" +
                "padding-top: 10px; \n" +
                "height: 100%; \n" +
                "overflow: hidden; \n" +
                "}\n" +
                ".video-container iframe { \n" +
                "position: absolute; \n" +
                "margin:0px; \n" +
                "top:0; \n" +
                "left: 0; \n" +
                "width: 100%; \n" +
                "height: 100%; \n" +
                "}\n" +
                "</style>\n" +
                "<div class=\"video-container\">\n" +
                "    <iframe style=\"margin: 0; padding: 0\" src=\"" + videoId + "\" allowfullscreen=\"1\" frameborder=\"0\">\n" +
                "    </iframe>\n" +
                "</div></body>";

        return html;
    }

    /**
     * Text containing "<sub>" uses the regular face. Null, empty or any other text uses bold.
     */
    private Typeface getTypefaceFor(String text) {
        return (TextUtils.isEmpty(text) || !text.contains("<sub>")) ? boldTypeface : regularTypeface;
    }

    private void adjustVideoLayout(int orientation) {
        if(videoContainer==null)
            return;
        
        videoContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        // Width and requested orientation are reset for every page type. Only "c" and "v" pages
        // get their height changed.
        if (pageResponse == null || !(pageResponse.getType().equalsIgnoreCase("c")) && !(pageResponse.getType().equalsIgnoreCase("v"))) {
            return;
        }
        // 2 is Configuration.ORIENTATION_LANDSCAPE, where the container fills the screen.
        if (orientation == 2) {
            setVideoFullScreen();
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            if (pageResponse.getType().equalsIgnoreCase("c")) {
                // In portrait, "c" pages get 40% of screenHeight, so a height of 2000 gives 800.
                videoContainer.getLayoutParams().height = (screenHeight * 40) / 100;
            } else {
                videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * Returns the end time (in milliseconds) from the YouTube URL
     *
     * @param url youtube url
     * @return end time in milliseconds
     */
    private int parseEndTime(String url) {
        // Reads the "end" query parameter in seconds and returns milliseconds, so end=90 gives
        // 90000. The result is 0 when the parameter is absent. A non-numeric value throws
        // NumberFormatException, and values above 2,147,483 seconds overflow the int.
        int cueTime = 0;
        Uri uri = Uri.parse(url);
        String cueTimeString = uri.getQueryParameter("end");
        if (uri.getQueryParameter("end") != null) {
            cueTime = (int) TimeUnit.SECONDS.toMillis(Integer.parseInt(cueTimeString));
        }
        return cueTime;
    }

    private void requestStoragePermission(String[] permission, DialogInterface dialogInterface, int which) {
        // The result of this request comes back with request code 5475.
        ActivityCompat.requestPermissions(this, permission, 5475);
    }

    private void startOfferCountdown() {
        if (offerTimerView == null){
            return;
        }

        // infinity_time is stored in seconds as a float, so 3600 becomes 3,600,000 ms. A missing
        // key gives 0, which keeps the timer hidden.
        float millis = prefs.getFloat("infinity_time", 0) * 1000;
        String lastTimeString = prefs.getString("infinity_time_date", "");

        // The stored date must match this exact pattern. A ParseException leaves the full duration
        // in place, uncorrected for elapsed time. An empty date also skips the correction.
        if (!TextUtils.isEmpty(lastTimeString)) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

            try {
                long timeInMilliseconds = sdf.parse(lastTimeString).getTime();
                // The stored time has whole-second precision, so elapsed can be up to about a
                // second more than the real time. Once elapsed reaches the full duration, millis
                // drops to 0.
                float elapsed = System.currentTimeMillis() - timeInMilliseconds;
                if (elapsed < millis) {
                    millis = millis - elapsed;
                } else {
                    millis = 0;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The countdown shows only for unsubscribed users when the remaining time is above zero
        // and under 1.728e8 ms, which is 48 hours. Otherwise the timer view is hidden.
        if (!isSubscribed && millis > 0 && millis < 1.728E08F) {
            offerTimerView.setVisibility(View.VISIBLE);
            // Any earlier timer is cancelled so that two timers never write to the same view.
            if (countDownTimer != null)
                countDownTimer.cancel();

            countDownTimer = new CountDownTimer((long) millis, 1000) {

                public void onTick(long millisUntilFinished) {

                    // This holds whole seconds remaining, not milliseconds. For example, 90,500 ms
                    // gives 90.
                    infinityStartMillis = millisUntilFinished / 1000;
                    // Hours are not wrapped at 24, so 3,725,000 ms shows "01h 02m 05s" and 30
                    // hours shows "30h".
                    String hms = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                    offerTimerView.setText(hms);
                }

                public void onFinish() {
                    offerTimerView.setVisibility(View.GONE);
                    infinityStartMillis = 0;

                }
            }.start();
        } else {
            offerTimerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the start time (in milliseconds) from the YouTube URL
     *
     * @param url youtube url
     * @return start time in milliseconds
     */
    private int parseStartTime(String url) {
        // Reads the "start" query parameter in seconds and returns milliseconds, so start=75 gives
        // 75000. The result is 0 when the parameter is absent. A non-numeric value throws
        // NumberFormatException, and values above 2,147,483 seconds overflow the int.
        int startTime = 0;
        Uri uri = Uri.parse(url);
        String startTimeString = uri.getQueryParameter("start");
        if (uri.getQueryParameter("start") != null) {
            startTime = (int) TimeUnit.SECONDS.toMillis(Integer.parseInt(startTimeString));
        }
        return startTime;
    }

    private ImageView pdfAuthorImage;
    private TextView pdfNameText;
    private TextView pdfViewsText;
    private TextView pdfRatingText;
    private ImageView headerImage;
    private LinearLayout nextContentLayout, videoInfoLayout, unlockAdLayout, docActionsLayout;
    private LinearLayout docInfoLayout, videoUnlockLayout;
    private RelativeLayout pdfLayout, contentRelativeLayout;
    private CardView unlockBannerCard;
    private TextView contentTypeText;
    private boolean docViewLogged, unlockAdShown;
    private ContentPageRecyclerAdapter nextContentAdapter;

    private void bindContentPage(ContentPageResponse contentPageResponse) {
        pageResponse = contentPageResponse;
        // A document's duration reads "<page count> pages"; updatePageIndicator reads the count.
        cachedUrl = String.valueOf(contentPageResponse.getDuration()).split(" ")[0];
        isSubscribed = AppUtils.hasActiveSubscription(userSession, contentPageResponse.getCourseId());

        // Logged at most once per activity. If contentType is still empty, nothing is logged and
        // the flag stays false, so a later bind can still log.
        if (!TextUtils.isEmpty(contentType) && !docViewLogged) {
            facebookLogger.logEvent("Doc Screen View");
            if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_view", null);
            } else if (contentType.equalsIgnoreCase("t")) {
                analytics.logEvent("DocScr_view", null);
                // Extra event only for docs opened while the system is in day mode.
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                    analytics.logEvent("Day_mode_doc_view", null);
                }
            } else {
                analytics.logEvent("DocScr_pdf_view", null);
            }
            docViewLogged = true;
        }

        // Without permission the page is never filled in. Purchasable content goes to the payment
        // screen and this activity finishes. Otherwise an error panel is shown, whose button opens
        // an update link or the store when getAppUpdate() is set, and just closes otherwise.
        if (!contentPageResponse.isPermission()) {
            Logger.debug("isPermission>>", String.valueOf(contentPageResponse.isPermission()));
            if (contentPageResponse.isPurchaseable()) {
                Logger.debug("isPermission22>>", String.valueOf(contentPageResponse.isPermission()));
                AppUtils.logInfinityScreenView(this, "Paid Content");

                Bundle bundle = new Bundle();

                bundle.putString("courseId", contentPageResponse.getCourseId());
                bundle.putString("catId", this.catId);
                bundle.putString("catName", this.catName);
                bundle.putString("source", "Paid Content");
                bundle.putString("loader", "Locked Document \nPart of Acme Infinity Package");
                bundle.putString("id", "did=" + contentPageResponse.getConId());
                bundle.putInt("bundleId", this.bundleId);
                bundle.putBoolean("isInfinity", this.isInfinity);
                Logger.debug("cat>>currentBundleId", String.valueOf(bundleId));
                Logger.debug("cat>>CourseId", String.valueOf(contentPageResponse.getCourseId()));
                Logger.debug("cat>>baseCourseId", String.valueOf(contentPageResponse.getCourseId()));

                Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
                finish();
            } else if (contentPageResponse.getAppUpdate()) {
                errorLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contentPageResponse.getErrorMessage())) {
                    errorText.setText(contentPageResponse.getErrorMessage());
                }
                if (!TextUtils.isEmpty(contentPageResponse.getErrorButtonText())) {
                    submitButton.setText(contentPageResponse.getErrorButtonText());
                } else {
                    submitButton.setText(R.string.ok);
                }
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        if (!TextUtils.isEmpty(contentPageResponse.getUpdateAppLink())) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contentPageResponse.getUpdateAppLink())));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contentPageResponse.getUpdateAppLink())));
                            }
                        } else {
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    }
                });
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contentPageResponse.getErrorMessage())) {
                    errorText.setText(contentPageResponse.getErrorMessage());
                }
                if (!TextUtils.isEmpty(contentPageResponse.getErrorButtonText())) {
                    submitButton.setText(contentPageResponse.getErrorButtonText());
                } else {
                    submitButton.setText(R.string.ok);
                }
                submitButton.setOnClickListener(ContentPageActivity.this::onCloseClicked);
            }
            return;
        }
        Logger.debug("isPermission33>>", String.valueOf(contentPageResponse.isPermission()));

        broadcastTestAttempted();
        errorLayout.setVisibility(View.GONE);
        // Replaces any category values set before. The defaults are "0", so the empty check below
        // only skips ads when an empty string was actually stored.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");
        if (!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(catName)) {
            setupUnlockAds(catName, catId);
        }

        // Checks again after 60 seconds. A new delayed call is queued on every bind while not
        // subscribed and no unlock ad is showing.
        if (!isSubscribed && !unlockAdShown)
            new Handler().postDelayed(this::updateBottomAd, 60000);

        nameText.setText(contentPageResponse.getName());
        String title = "";
        // Unknown types leave the title empty, so the analytics screen name may consist only of
        // the category and course suffix.
        switch (contentPageResponse.getType()) {
            case ("v"):
            case ("c"):
                populateVideoTimeline(contentPageResponse);
                videoLayout.setVisibility(View.VISIBLE);
                unlockAllLayout.setVisibility(View.VISIBLE);
                nextLabel.setText(R.string.unlock_all_videos);
                docLayout.setVisibility(View.GONE);
                backToCourseVideoLayout.setVisibility(View.VISIBLE);
                askLayout.setVisibility(View.GONE);
                courseTitleView.setVisibility(View.GONE);
                title = "Video: " + contentPageResponse.getTitle();
                contentStatsLayout2.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.GONE);
                break;
            case ("t"):
                docLayout.setVisibility(View.GONE);
                title = "Doc: " + contentPageResponse.getTitle();
                if (this.courseTitle != null && !this.courseTitle.isEmpty()) {
                    courseTitleView.setVisibility(View.VISIBLE);
                    courseTitleView.setText(this.courseTitle);
                } else {
                    courseTitleView.setVisibility(View.GONE);
                }
                break;
            case ("p"):
                title = "PDF: " + contentPageResponse.getTitle();
                if (this.courseTitle != null && !this.courseTitle.isEmpty()) {
                    courseTitleView.setVisibility(View.VISIBLE);
                    courseTitleView.setText(this.courseTitle);
                } else {
                    courseTitleView.setVisibility(View.GONE);
                }
                break;
        }

        if (!TextUtils.isEmpty(catName) && !TextUtils.isEmpty(this.courseTitle)) {
            title = title + ", " + catName + ", " + courseTitle;
        }
        AppUtils.trackAnalyticsScreen(this, title);

        if (!contentPageResponse.getType().equalsIgnoreCase("p")) {
            authorText.setVisibility(View.VISIBLE);
            // A note's text loads into the web view of the PDF layout (setupContentByType, "t").
            boolean isNote = contentPageResponse.getType().equalsIgnoreCase("t");
            scrollView.setVisibility(isNote ? View.GONE : View.VISIBLE);
            pdfLayout.setVisibility(isNote ? View.VISIBLE : View.GONE);

            if (contentPageResponse.getType().equalsIgnoreCase("v") || contentPageResponse.getType().equalsIgnoreCase("c")) {
                titleContainer.setGravity(Gravity.START);
                docTitleText.setGravity(Gravity.START);
            } else {
                titleContainer.setGravity(Gravity.CENTER);
                docTitleText.setGravity(Gravity.CENTER);
            }
            docTitleText.setText(contentPageResponse.getTitle());
            // Spaces in the image address are sent as "+".
            if (!TextUtils.isEmpty(contentPageResponse.getImage())) {
                Picasso.get().load(contentPageResponse.getImage()
                        .replace(" ", "+")).transform(new CircleTransform())
                        .placeholder(R.mipmap.user_icon_placeholder).into(backButton);
            }

            if (!TextUtils.isEmpty(contentPageResponse.getViews()) && Integer.parseInt(contentPageResponse.getViews()) > 0) {
                authorText.setText(AppUtils.toSpanned(String.format("%s", contentPageResponse.getViews())));
            } else {
                authorText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(contentPageResponse.getAvgRating()) && !contentPageResponse.getAvgRating().equalsIgnoreCase("0") && AppUtils.isNumeric(contentPageResponse.getAvgRating())) {
                ratingText.setText(String.format("%s", contentPageResponse.getAvgRating()));
            } else {
                ratingText.setVisibility(View.GONE);
            }
        } else {
            scrollView.setVisibility(View.GONE);
            pdfLayout.setVisibility(View.VISIBLE);

            descriptionText.setText(contentPageResponse.getTitle());
            nameText.setText(contentPageResponse.getName());
            if (!TextUtils.isEmpty(contentPageResponse.getImage())) {
                Picasso.get().load(contentPageResponse.getImage()
                        .replace(" ", "+")).transform(new CircleTransform())
                        .placeholder(R.mipmap.user_icon_placeholder).into(userImage2);
            }

            if (!TextUtils.isEmpty(contentPageResponse.getViews()) && Integer.parseInt(contentPageResponse.getViews()) > 0) {
                pdfViewsText.setText(AppUtils.toSpanned(String.format("%s views", contentPageResponse.getViews())));
            } else {
                pdfViewsText.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(contentPageResponse.getAvgRating()) ||
                    contentPageResponse.getAvgRating().equalsIgnoreCase("0") ||
                    contentPageResponse.getAvgRating().equalsIgnoreCase("Not Rated")) {
                pdfRatingText.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(contentPageResponse.getRatingsCount()) && Integer.parseInt(contentPageResponse.getRatingsCount()) > 100) {
                pdfRatingText.setText(String.format("%s (%s)", contentPageResponse.getAvgRating(), contentPageResponse.getRatingsCount()));
            } else {
                pdfRatingText.setText(contentPageResponse.getAvgRating());
            }
        }

        SharedPreferences pref = this.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        long dur = pref.getLong("streak_duration", 0);
        long streakDuration = dur / 60;
        String streakDate = pref.getString("streak_date", "");
        Date now = new Date(System.currentTimeMillis());

        // Without a stored streak date the day counts as the current one.
        boolean isCurrentDate = true;
        // An unparsable stored date counts as a different day, which turns on the level-up prompt
        // below.
        if (!TextUtils.isEmpty(streakDate)) {
            try {
                Date date = AppConstants.underscoreDateFormat.parse(streakDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date.getTime());

                Calendar todayCalendar = Calendar.getInstance();
                todayCalendar.setTimeInMillis(now.getTime());
                // Compares calendar day, month and year in the default time zone, so any two times
                // on the same local date match.
                if (todayCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH) && todayCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && todayCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    isCurrentDate = true;
                } else {
                    isCurrentDate = false;
                }
            } catch (Exception e) {
                isCurrentDate = false;
                e.printStackTrace();
            }
        }

        // The stored duration is divided by 60 before the check, so 600 gives 10 and shows the
        // level-up line, while 599 gives 9 and does not. A stale or unreadable streak date also
        // shows it.
        if (streakDuration >= 10 || !isCurrentDate) {
            analytics.logEvent("DocScr_correct_answer_level_view", null);
            int count = appPrefs.getInt("correct_answers", 0);
            // The result is always 1 to 10, never 0. A count of 23 gives 7, and a count of 30
            // gives 10 rather than 0.
            int remaining = 10 - count % 10;
            levelUpText.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
        }

        // The content body is set up only when the response carries content. Otherwise the header
        // and info set above stay as they are.
        if (!TextUtils.isEmpty(contentPageResponse.getContent())) {
            setupContentByType(contentPageResponse);
        }
    }

    /**
     * Immersive sticky mode: the bars come back on a swipe and hide again by themselves, while the
     * layout stays full screen.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Set to hide nav bar and status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void onRetryClick(
            DialogInterface dialogInterface,
            int which) {
        // Reloads from the last response that bindContentPage stored.
        loadContent(pageResponse);
    }

    private void setupRelatedList() {
        if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("p")) {
            return;
        }

        // On the last item the next list and its banner are hidden. Otherwise up to three
        // following items are shown.
        if (currentIndex == contentPageList.size() - 1) {
            bannerCard.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        } else {
            nextLayout.setVisibility(View.VISIBLE);
            ArrayList<ContentPageList> nextItems = new ArrayList<>();
            // Stops at three items or at the end of the list. With currentIndex 2 and a list of
            // size 4, only index 3 is taken.
            for (int i = currentIndex + 1; i < currentIndex + 4 && i < contentPageList.size(); i++) {
                nextItems.add(contentPageList.get(i));
            }

            if (nextItems.size() != 0) {
                nextContentType = nextItems.get(0).getContentType();
            }
            // The click handler gets the short list, so position indexes into nextItems, not
            // contentPageList.
            nextContentAdapter = new ContentPageRecyclerAdapter(ContentPageActivity.this, isDarkMode, courseTitle, nextItems, contentPageList, (view, position) -> openContentAt(nextItems, view, position));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(nextContentAdapter);
            bannerCard.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the banner was just hidden.
        bannerCard.setOnClickListener(v -> onViewAllClicked(v));
    }

    /**
     * Walks child indexes down from youTubeView and only the last index is acted on: that child is
     * disabled, then removed. For {0, 0, 6} it takes child 0, then its child 0, then removes that
     * view's child 6. A null step skips the rest of the path.
     */
    private void removeViewByPath(int[] fullPath) {
        ViewGroup parent = youTubeView;
        for (int i = 0; i < fullPath.length; i++) {
            try {
                if (i == fullPath.length - 1) {
                    if (parent != null && parent.getChildAt(fullPath[i]) != null) {
                        parent.getChildAt(fullPath[i]).setEnabled(false);
                        parent.removeView(parent.getChildAt(fullPath[i]));
                    }
                } else if (parent != null) {
                    parent = (ViewGroup) parent.getChildAt(fullPath[i]);
                }
            } catch (Exception e) {
                // The path does not match the player's view tree; leave it as it is.
            }
        }
    }

    /**
     * Runs clearKeepScreenOn after 300000 ms, which is five minutes.
     */
    private void scheduleRefresh() {
        new Handler().postDelayed(() -> clearKeepScreenOn(), 300000);
    }

    // Removes or disables player controls addressed by their child index paths.
    private void removeAdViews() {
        removeViewByPath(new int[]{0, 0, 5, 0, 11});
        removeViewByPath(new int[]{0, 0, 5, 0, 14});
        disableChildViews(new int[]{0, 0, 5, 0, 7});
        removeViewByPath(new int[]{0, 0, 5, 0, 13});
        removeViewByPath(new int[]{0, 0, 5, 0, 4, 0, 1});
        disableChildViews(new int[]{0, 0, 5, 0, 6});
        removeViewByPath(new int[]{0, 0, 5, 0, 3});
        removeViewByPath(new int[]{0, 0, 6});
    }

    private void onStoragePermissionClick(
            String[] permissions,
            View v) {
        analytics.logEvent("Storage_permission_popup_click", null);
        // The rationale dialog is closed before the system permission prompt is shown.
        dialog.dismiss();
        ActivityCompat.requestPermissions(this, permissions, 5475);
    }

    /**
     * contentType must be non-null here, since it is compared directly. Subscribed users get both
     * ad areas hidden and no click handlers are set.
     */
    private void setupUnlockAds(String catName, String catId) {
        if (!isSubscribed) {
            infinityBannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(catName)) {
                AppUtils.showAdMessage(this, infinityBannerCard, bannerLayout, adMainText, adSubText,
                        adSubText2, bookmarkIcon, bannerAdImage, pricingText, catName);
            } else {
                adSubText.setText(R.string.all_tests_all_videos_all_notes);
            }

            if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                adMainText.setText("Unlock all videos in this course");
            } else {
                adMainText.setText("Unlock all docs in this course");
            }

            String bannerData = prefs.getString("banner_data", "");
            // The banner type is parsed only when banner data was stored, and defaults to an empty
            // string.
            String type = !TextUtils.isEmpty(bannerData)
                    ? ((BannerAd) new Gson().fromJson(bannerData, new TypeToken<BannerAd>() {
                    }.getType())).getType()
                    : "";
            infinityBannerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.logInfinityScreenView(ContentPageActivity.this, "Content Page Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Content Page Ad");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    // While the banner layout is visible, the ad text sent is what the banner
                    // shows. Otherwise it is the stored banner type.
                    if (bannerLayout.getVisibility() == View.VISIBLE) {
                        bundle.putString("Ad_Text", adMainText.getText().toString());
                    } else {
                        bundle.putString("Ad_Text", type);
                    }

                    Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            if (contentType.equalsIgnoreCase("t") || contentType.equalsIgnoreCase("p")) {
                genericTextLabel.setText("Unlock all Docs in this course");
            } else if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                genericTextLabel.setText("Unlock all Videos in this course");
            }
            adCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared so the timed bottom ad can come back after this ad has been
                    // dismissed by a tap.
                    unlockAdShown = false;
                    adCardView.setVisibility(View.GONE);
                    AppUtils.logInfinityScreenView(ContentPageActivity.this, "Content Page Unlock Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Content Page Unlock Ad");
                    bundle.putString("ad_text", genericTextLabel.getText().toString());
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The click event name depends on the content type. Types other than "t", "p",
                    // "c" and "v" send no event.
                    if (contentType.equalsIgnoreCase("t") || contentType.equalsIgnoreCase("p")) {
                        analytics.logEvent("DocScr_unlock_all_floating_ad_click", null);
                    } else if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                        analytics.logEvent("VidScr_bottom_floating_act_ad_click", null);
                    }
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
            infinityBannerLayout.setVisibility(View.GONE);
        }
    }


    //<editor-fold desc="Private Member Variables">
    private CardView infinityBannerCard;
    private LinearLayout infinityBannerLayout;
    private TextView limitLabel;
    private TextView limitMessageLabel;
    private CardView learnMoreCard;
    private TextView questionsLeftLabel;
    private LinearLayout limitLayout;
    private TextView timeRemainingLabel;
    private TextView textUserNameLabel;
    private LinearLayout otherOptionsLayout;
    private TextView timeLeftLabel;
    private TextView shareWithFriendsLabel;
    private LinearLayout reportLayout;
    private RelativeLayout contentStatsLayout2;
    private LinearLayout remainingOtherOptionsLayout;
    private boolean isBookmarked;
    private LinearLayout contentContainer;
    private LinearLayout nextLayout;
    private LinearLayout needVideoLayout;
    private RelativeLayout streakActivationLayout;
    private LinearLayout unlockAllLayout;
    private RelativeLayout mainLayout2;
    private RelativeLayout ratingContainer1;
    private boolean allowTextSelection;
    private TextView askVideoLabel;
    private LinearLayout countDownLayout;
    private TextView backToCourseVideoLabel;
    private LinearLayout layoutRated;
    private LinearLayout layoutTest;
    private TextView contentText;
    private TextView videoTimelineLabel;
    private LinearLayout ratingLayout1;
    private TextView hintText;
    private TextView adMainText;
    private TextView adSubText;
    private TextView adSubText2;
    private ImageView userImage2;
    private boolean isRatingShown;
    private RecyclerView videoTimelineRecycler;
    private TextView viewAllText;
    private LinearLayout comment1Layout;
    private ImageView needImage;
    private ImageView saveImage;
    private TextView shareHeaderLabel;
    private TextView shareAppLabel;
    private TextView shareWhatsAppLabel;
    private LinearLayout videoLayout;
    private ImageView placeholderImage;
    private LinearLayout ratingLayout2;
    private ImageView placeholderImage2;
    private LinearLayout comment2Layout;
    private CardView cardRatingSecond;
    private LinearLayout layoutRatingDismiss;
    //</editor-fold>

    //<editor-fold desc="initViews">
    private void initViews() {

        this.scrollView = findViewById(com.valmerix.R.id.mScroll);
        // The cast picks NestedScrollView's own listener type for the lambda. Every scroll change
        // is forwarded to onScrollChanged with the view and the new and old x/y offsets.
        this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (nestedScrollView, i1, i2, i3, i4) ->
                        ContentPageActivity.this.onDocumentScrollChanged(nestedScrollView, i1, i2, i3, i4));

        this.refreshLayout = findViewById(com.valmerix.R.id.mSwipeRefreshLayout);
        // Pull-to-refresh is turned off. The layout serves only as a loading spinner, driven
        // through setRefreshing by the WebView clients.
        this.refreshLayout.setEnabled(false);

        // Display.getSize gives the area available to the app in pixels. Only the height is kept,
        // so a 1080x2280 area stores 2280.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenHeight = size.y;

        this.videoView = findViewById(com.valmerix.R.id.mVideoView);
        // Puts this view's surface above the rest of the window, so it draws over sibling views in
        // the same area.
        this.videoView.setZOrderOnTop(true);

        this.fab = findViewById(com.valmerix.R.id.fabDownload);
        this.secondaryFab = findViewById(com.valmerix.R.id.fabShare);

        ImageView ivClose = findViewById(com.valmerix.R.id.ivClose);
        ImageView ivClose2 = findViewById(com.valmerix.R.id.ivClose2);
        ImageView ivGoToLearnTab = findViewById(com.valmerix.R.id.ivGoToLearnTab);
        this.userImage2 = findViewById(com.valmerix.R.id.ivUserImage2);
        this.backButton = findViewById(com.valmerix.R.id.ivTextUserImage);
        this.shareImage = findViewById(com.valmerix.R.id.ivShare);
        this.helpIcon = findViewById(com.valmerix.R.id.ivNeedVideo);
        this.needImage = findViewById(com.valmerix.R.id.ivNeed);
        this.downloadIcon = findViewById(com.valmerix.R.id.ivDownload);
        this.saveImage = findViewById(com.valmerix.R.id.ivSave);
        this.askIcon = findViewById(com.valmerix.R.id.ivAskVideo);
        this.backButtonImage = findViewById(com.valmerix.R.id.ivUnlock);
        this.askIconAlt = findViewById(com.valmerix.R.id.ivAsk);
        this.reportImage = findViewById(com.valmerix.R.id.ivReport);
        this.backToCourseVideoImage = findViewById(com.valmerix.R.id.ivBackToCourseVideo);
        this.placeholderImage = findViewById(com.valmerix.R.id.ivPlaceholder);
        this.placeholderImage2 = findViewById(com.valmerix.R.id.ivPlaceholder2);
        this.bannerAdImage = findViewById(com.valmerix.R.id.ivBannerAd);
        ImageView ivShare2 = findViewById(com.valmerix.R.id.ivShare2);
        this.bookmarkIcon = findViewById(com.valmerix.R.id.ivLogo);

        this.recyclerView = findViewById(com.valmerix.R.id.rvContent);
        // With nested scrolling off, the list does not scroll on its own. The enclosing
        // NestedScrollView moves it as part of the page.
        this.recyclerView.setNestedScrollingEnabled(false);

        this.cardRating = findViewById(com.valmerix.R.id.cvFeedback1);

        this.cardRatingSecond = findViewById(com.valmerix.R.id.cvFeedback2);
        this.infinityBannerCard = findViewById(com.valmerix.R.id.cvInfinityBanner);
        this.bannerCard = findViewById(com.valmerix.R.id.cvViewAll);

        this.reportLayout = findViewById(com.valmerix.R.id.llReport);
        this.otherOptionsLayout = findViewById(com.valmerix.R.id.llOtherOptions);

        this.adCardView = findViewById(com.valmerix.R.id.cvInfinityBanner2);
        this.learnMoreCard = findViewById(com.valmerix.R.id.cvLearnMore);
        this.cardTop = findViewById(com.valmerix.R.id.cvStreakActivation);
        this.aboutTextCard = findViewById(com.valmerix.R.id.cvAboutText);
        this.documentView = findViewById(com.valmerix.R.id.viewWebView);

        FrameLayout correctQuestionsCard = findViewById(com.valmerix.R.id.cvCorrectQuestions);
        this.youTubeView = findViewById(com.valmerix.R.id.youTubeVideo);

        // WebViews
        this.webView = findViewById(com.valmerix.R.id.wvVideo);
        this.contentWebView2 = findViewById(com.valmerix.R.id.wvContent);
        this.askLayout = findViewById(com.valmerix.R.id.llAsk);
        this.courseTitleView = findViewById(com.valmerix.R.id.tvDocTitle);
        this.actionCard = findViewById(com.valmerix.R.id.cvViewMoreOthers);
        this.expandText = findViewById(com.valmerix.R.id.tvViewMoreOthers);
        this.remainingOtherOptionsLayout = findViewById(com.valmerix.R.id.llRemainingOtherOptions);

        this.averageRadio = findViewById(com.valmerix.R.id.rbAverage1);
        this.poorRadio = findViewById(com.valmerix.R.id.rbPoor1);
        this.excellentRadio = findViewById(com.valmerix.R.id.rbExcellent1);

        this.optionGroup = findViewById(com.valmerix.R.id.rgRating1);
        this.feedbackGroup = findViewById(com.valmerix.R.id.rgRating2);

        this.countDownLayout = findViewById(com.valmerix.R.id.llCountDown);
        this.countDownTimerLabel = findViewById(com.valmerix.R.id.tvCountDownTimer);
        this.layoutRated = findViewById(com.valmerix.R.id.llSwitchPlayer);
        this.layoutTest = findViewById(com.valmerix.R.id.llVimeoError);
        this.badgeText = findViewById(com.valmerix.R.id.tvVimeoErrorText);

        this.contentWebView2.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Logs the current selection, which may still be null at the first page start.
                Logger.debug("dev abccdddd", "" + ContentPageActivity.this.selectedWebText);
                // Spinner starts with each page load; onPageFinished turns it off again.
                ContentPageActivity.this.refreshLayout.setRefreshing(true);
            }

            // Pre-API-24 path. Returning true stops the WebView from loading the URL itself. URLs
            // on the first host go to AppUtils.handleDeepLink. URLs on the second host return
            // false and load in place. Any other URL is dropped without being opened anywhere.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (AppUtils.isHostOf(url, "studyapp.example")) {
                    AppUtils.handleDeepLink(Uri.parse(url), ContentPageActivity.this, "");
                    return true;
                } else if (AppUtils.isHostOf(url, "studyapp-links.example")) {
                    return false;
                } else {
                    return true;
                }
            }

            // On API 24 and later the WebView calls this overload instead of the String one. It
            // returns true for every URL, so nothing loads inside this view there. URLs on the
            // first host are still passed to AppUtils.handleDeepLink.
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                if (AppUtils.isHostOf(request.getUrl().toString(), "studyapp.example")) {
                    AppUtils.handleDeepLink(request.getUrl(), ContentPageActivity.this, "");
                }
                return true;
            }

            private void scrollToSavedPosition() {
                // Runs only for content type "t" with a positive saved offset; an offset of 0
                // leaves the scroll where it is. contentType must already be set when a page
                // finishes, since equalsIgnoreCase is called on it.
                if (ContentPageActivity.this.scrollPosition > 0 && ContentPageActivity.this.contentType.equalsIgnoreCase("t")) {
                    ContentPageActivity.this.scrollView.scrollTo(0, ContentPageActivity.this.scrollPosition);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Same rating scheduling as the other WebViews, run on every finished page in this
                // view.
                scheduleRatingPrompt(ContentPageActivity.this.pageResponse);
                ContentPageActivity.this.refreshLayout.setRefreshing(false);

                // The saved scroll offset is applied 500 ms after onPageFinished, because the
                // page's height may not be final when that callback fires. The Handler is created
                // on the UI thread here, so the scroll also runs on the UI thread.
                new Handler().postDelayed(this::scrollToSavedPosition, 500);
            }
        });

        // A WebChromeClient must be set for JavaScript dialogs and progress callbacks to reach the
        // app; this default instance adds no extra behaviour.
        this.contentWebView2.setWebChromeClient(new WebChromeClient());

        this.contentWebView2.getSettings().setJavaScriptEnabled(true);
        this.contentWebView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.contentWebView2.getSettings().setDomStorageEnabled(true);
        this.contentWebView2.getSettings().setSupportZoom(true);
        this.contentWebView2.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled through the built-in controls, while the on-screen zoom buttons
        // are hidden.
        this.contentWebView2.getSettings().setDisplayZoomControls(false);
        this.contentWebView2.setHorizontalScrollBarEnabled(true);
        // Every request from this view sends this fixed desktop user agent instead of the device's
        // own.
        this.contentWebView2.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");
        this.contentWebView2.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // Long-click handling depends on allowTextSelection, which is read once here. It must be
        // set before initViews runs, or this branch uses the field's default of false.
        if (!allowTextSelection) {
            contentWebView2.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            contentWebView2.setLongClickable(true);
            contentWebView2.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }

        // View.setOnScrollChangeListener exists only from API 23, so below that this WebView
        // reports no scroll changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.contentWebView2.setOnScrollChangeListener((View.OnScrollChangeListener)
                    (webView, i1, i2, i3, i4) -> ContentPageActivity.this.onContentScroll(webView, i1, i2, i3, i4));
        }

        // This WebView blocks every navigation in both overloads, so only URLs loaded from code
        // are ever shown in it.
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ContentPageActivity.this.refreshLayout.setRefreshing(true);
            }

            public void onPageFinished(WebView view, String url) {
                scheduleRatingPrompt(ContentPageActivity.this.pageResponse);
                ContentPageActivity.this.refreshLayout.setRefreshing(false);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return true;
            }
        });

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.setScrollbarFadingEnabled(true);

        this.contentWebView = findViewById(com.valmerix.R.id.wvPdfContent);
        // Same blocking of all navigation as the video WebView. In addition, onPageFinished here
        // retries empty renders.
        this.contentWebView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ContentPageActivity.this.refreshLayout.setRefreshing(true);
            }

            public void onPageFinished(WebView view, String url) {
                // Called on every onPageFinished, including each reload triggered below, so
                // scheduleRatingPrompt may run several times for one document.
                scheduleRatingPrompt(ContentPageActivity.this.pageResponse);
                // An empty render means the document did not load; load it again
                if (ContentPageActivity.this.contentWebView.getContentHeight() == 0) {
                    ContentPageActivity.this.contentWebView.loadUrl(ContentPageActivity.this.buildDriveViewerUrl(pageResponse.getContent()));
                } else {
                    ContentPageActivity.this.refreshLayout.setRefreshing(false);
                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return true;
            }
        });

        this.contentWebView.getSettings().setJavaScriptEnabled(true);
        this.contentWebView.getSettings().setSupportZoom(true);
        this.contentWebView.getSettings().setDisplayZoomControls(false);
        this.contentWebView.getSettings().setBuiltInZoomControls(true);
        // Unlike the video WebView, scrollbars on the document view stay visible instead of
        // fading.
        this.contentWebView.setScrollbarFadingEnabled(false);

        // ProgressBars
        this.progressWheel = findViewById(com.valmerix.R.id.progress_wheel);
        this.progressBar = findViewById(com.valmerix.R.id.progressBar);

        // EditTexts
        this.comment1Input = findViewById(com.valmerix.R.id.etComment1);
        this.feedbackEditText = findViewById(com.valmerix.R.id.etComment2);
        this.contentContainer = findViewById(com.valmerix.R.id.llShareWithFriends);

        // Layouts
        this.ratingLayout1 = findViewById(com.valmerix.R.id.llRatingLayout1);
        this.ratingLayout2 = findViewById(com.valmerix.R.id.llRatingLayout2);
        this.comment1Layout = findViewById(com.valmerix.R.id.llComment1);
        this.comment2Layout = findViewById(com.valmerix.R.id.llComment2);
        this.videoLayout = findViewById(com.valmerix.R.id.llVideo);
        this.infoBar = findViewById(com.valmerix.R.id.llPlayStoreRating1);
        this.layoutRatingDismiss = findViewById(com.valmerix.R.id.llPlayStoreRating2);
        this.infinityBannerLayout = findViewById(com.valmerix.R.id.llInfinityBanner);
        this.bannerLayout = findViewById(com.valmerix.R.id.llInfinityBannerMain);
        this.bottomBar = findViewById(com.valmerix.R.id.llContentLayout);
        this.footerBar = findViewById(com.valmerix.R.id.llShareBar);
        this.noInternetLayout = findViewById(com.valmerix.R.id.llNoInternet);
        this.nextLayout = findViewById(com.valmerix.R.id.llNext);

        //RelativeLayouts

        this.mainLayout = findViewById(com.valmerix.R.id.rlMainLayout);
        this.titleContainer = findViewById(com.valmerix.R.id.rlTitleLayout);
        this.streakActivationLayout = findViewById(com.valmerix.R.id.rlStreakActivation);
        this.mainLayout2 = findViewById(com.valmerix.R.id.rlMainLayout2);
        this.ratingContainer1 = findViewById(com.valmerix.R.id.rlRatingLayout1);

        this.errorLayout2 = findViewById(com.valmerix.R.id.rlInfinityBanner2);
        this.controlsLayout = findViewById(com.valmerix.R.id.rlTitleLayout2);
        this.contentStatsLayout2 = findViewById(com.valmerix.R.id.rlContentStats2);
        this.pdfLayout = findViewById(com.valmerix.R.id.rlPdfLayout);
        this.limitLayout = findViewById(com.valmerix.R.id.llLimit);
        this.disclaimerLayout = findViewById(com.valmerix.R.id.llDisclaimer);
        this.errorLayout = findViewById(com.valmerix.R.id.rlPlaceholder);
        this.contentLayout = findViewById(com.valmerix.R.id.rlPlaceholder2);
        this.containerLayout = findViewById(com.valmerix.R.id.rlVideoView);

        this.helpText = findViewById(com.valmerix.R.id.tvOtherOptions);
        this.askLabel = findViewById(com.valmerix.R.id.tvAsk);
        this.downloadLayout = findViewById(com.valmerix.R.id.llDownload);
        this.saveLayout = findViewById(com.valmerix.R.id.llSave);
        this.docLayout = findViewById(com.valmerix.R.id.llNeed);
        this.needVideoLayout = findViewById(com.valmerix.R.id.llNeedVideo);
        this.backToCourseVideoLayout = findViewById(com.valmerix.R.id.llBackToCourseVideo);
        this.descriptionLayout = findViewById(com.valmerix.R.id.llVideoTimeline);
        this.videoTimelineRecycler = findViewById(com.valmerix.R.id.rvVideoTimeline);
        this.unlockAllLayout = findViewById(com.valmerix.R.id.llUnlockAll);
        this.askVideoLayout = findViewById(com.valmerix.R.id.llAskVideo);
        this.hintCard = findViewById(com.valmerix.R.id.cvPageNo);

        this.nextLabel = findViewById(com.valmerix.R.id.tvUnlockAll);
        this.pageIndicator = findViewById(com.valmerix.R.id.tvPageNumber);
        this.needLabel = findViewById(com.valmerix.R.id.tvNeed);
        this.actionButtonText = findViewById(com.valmerix.R.id.tvSubmit1);
        this.videoTimelineLabel = findViewById(com.valmerix.R.id.tvVideoTimeline);
        TextView submitTwoLabel = findViewById(com.valmerix.R.id.tvSubmit2);
        this.authorText = findViewById(com.valmerix.R.id.tvAuthor);
        this.ratingText = findViewById(com.valmerix.R.id.tvRating);
        this.durationText = findViewById(com.valmerix.R.id.tvViews);
        this.layoutTitleLabel = findViewById(com.valmerix.R.id.tvLayoutTitle);

        this.docTitleText = findViewById(com.valmerix.R.id.tvTitle);
        this.contentText = findViewById(com.valmerix.R.id.tvTitle2);
        this.limitMessageLabel = findViewById(com.valmerix.R.id.tvLimitMessage);
        this.genericTextLabel = findViewById(com.valmerix.R.id.text1);
        // Same rule as the WebView: allowTextSelection must be set before initViews for the title
        // text to become selectable.
        if (allowTextSelection) {
            this.contentText.setTextIsSelectable(true);
        }
        TextView tvNotNow = findViewById(com.valmerix.R.id.tvNotNow1);
        TextView tvNotNow2 = findViewById(com.valmerix.R.id.tvNotNow2);
        TextView btnOk = findViewById(com.valmerix.R.id.tvOkay1);
        TextView btnOk2 = findViewById(com.valmerix.R.id.tvOkay2);
        this.errorText = findViewById(com.valmerix.R.id.tvPlaceholder);
        this.descriptionText = findViewById(com.valmerix.R.id.tvPlaceholder2);
        this.nameText = findViewById(com.valmerix.R.id.tvUserName2);
        this.pdfViewsText = findViewById(com.valmerix.R.id.tvTotalViews2);
        this.pdfRatingText = findViewById(com.valmerix.R.id.tvRating2);
        this.captionText = findViewById(com.valmerix.R.id.tvYourRating1);
        this.documentFeedbackText = findViewById(com.valmerix.R.id.tvYourRating2);
        this.hintText = findViewById(com.valmerix.R.id.tvQuote);
        this.offerTimerView = findViewById(com.valmerix.R.id.tvTimer);
        this.pricingText = findViewById(com.valmerix.R.id.tvStart);
        this.adMainText = findViewById(com.valmerix.R.id.tvAdMainText);
        this.adSubText = findViewById(com.valmerix.R.id.tvAdSubText);
        this.adSubText2 = findViewById(com.valmerix.R.id.tvAdSubText2);
        this.noInternetText = findViewById(com.valmerix.R.id.tvTryAgain);

        //TextViews
        this.viewAllText = findViewById(com.valmerix.R.id.tvViewAll);
        this.downloadLabel = findViewById(com.valmerix.R.id.tvDownload);
        this.reportLabel = findViewById(com.valmerix.R.id.tvReport);
        this.askVideoLabel = findViewById(com.valmerix.R.id.tvAskVideo);
        this.helperText = findViewById(com.valmerix.R.id.tvSwitchPlayer);
        this.needVideoLabel = findViewById(com.valmerix.R.id.tvNeedVideo);
        this.backToCourseVideoLabel = findViewById(com.valmerix.R.id.tvBackToCourseVideo);
        this.shareHeaderLabel = findViewById(com.valmerix.R.id.tvShareHeader);
        this.shareAppLabel = findViewById(com.valmerix.R.id.tvShareValmeRix);
        this.shareWhatsAppLabel = findViewById(com.valmerix.R.id.tvShareWhatsApp);
        this.nextText = findViewById(com.valmerix.R.id.tvNext);
        this.disclaimerTextLabel = findViewById(com.valmerix.R.id.tvDisclaimer);
        this.disclaimerLabel = findViewById(com.valmerix.R.id.tvDisclaimerLabel);
        this.shareLabel = findViewById(com.valmerix.R.id.tvShare);
        this.rateLabel = findViewById(com.valmerix.R.id.tvRate);
        this.reportLabel2 = findViewById(com.valmerix.R.id.tvReport2);
        this.bookmarkLabel = findViewById(com.valmerix.R.id.tvBookmark);
        this.saveLabel = findViewById(com.valmerix.R.id.tvSave);
        this.shareWithFriendsLabel = findViewById(com.valmerix.R.id.tvShareWithFriends);
        this.limitLabel = findViewById(com.valmerix.R.id.tvLimit);
        this.questionsLeftLabel = findViewById(com.valmerix.R.id.tvQuestionsLeft);
        this.timeRemainingLabel = findViewById(com.valmerix.R.id.tvTimeRemaining);
        this.timeLeftLabel = findViewById(com.valmerix.R.id.tvTimeLeft);
        this.textUserNameLabel = findViewById(com.valmerix.R.id.tvTextUserName);
        this.likeText = findViewById(com.valmerix.R.id.tvTextViews);
        this.levelUpText = findViewById(com.valmerix.R.id.tvTextRating);
        this.divider = findViewById(com.valmerix.R.id.separatorView);
        this.nightModeSwitch = findViewById(com.valmerix.R.id.switchContent);
        // The toggle is wired before isDarkMode is read below. Any checked-state change made from
        // now on reaches onDarkModeToggled.
        this.nightModeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> ContentPageActivity.this.onDarkModeToggled(compoundButton, isChecked));


        // isDarkMode must be set before applyThemeColors, which runs right after. Any stored value
        // other than "dark_mode_yes", compared case-insensitively, means light mode.
        isDarkMode = AppUtils.getDarkMode(this).equalsIgnoreCase("dark_mode_yes");
        applyThemeColors();
        // The switch starts at the stored choice; turning it on here reaches onDarkModeToggled.
        nightModeSwitch.setChecked(isDarkMode);

        this.submitButton = findViewById(com.valmerix.R.id.btnOk);
        setupRelatedList();

        // All these controls share this activity's onClick, so each one must be told apart there
        // by view id.
        this.secondaryFab.setOnClickListener(this);
        this.fab.setOnClickListener(this);

        this.reportLayout.setOnClickListener(this);

        this.actionButtonText.setOnClickListener(this);
        submitTwoLabel.setOnClickListener(this);
        this.nameText.setOnClickListener(this);
        this.textUserNameLabel.setOnClickListener(this);

        tvNotNow.setOnClickListener(this);
        tvNotNow2.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        this.askLayout.setOnClickListener(this);

        this.docLayout.setOnClickListener(this);

        this.unlockAllLayout.setOnClickListener(this);

        this.askVideoLayout.setOnClickListener(this);

        this.needVideoLayout.setOnClickListener(this);

        this.backToCourseVideoLayout.setOnClickListener(this);
        this.layoutRated.setOnClickListener(this);
        btnOk2.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivClose2.setOnClickListener(this);
        ivShare2.setOnClickListener(this);
        ivGoToLearnTab.setOnClickListener(this);

        this.userImage2.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.infoBar.setOnClickListener(this);
        this.layoutRatingDismiss.setOnClickListener(this);
        this.downloadLayout.setOnClickListener(this);
        this.shareLabel.setOnClickListener(this);
        this.bookmarkLabel.setOnClickListener(this);
        this.reportLabel.setOnClickListener(this);
        this.reportLabel2.setOnClickListener(this);
        this.rateLabel.setOnClickListener(this);
        this.saveLayout.setOnClickListener(this);
        this.contentContainer.setOnClickListener(this);

        this.actionCard.setOnClickListener(this);

        correctQuestionsCard.setOnClickListener(this);

        // TextUtils.isEmpty covers both null and "", so either falls back to the "Back to Learn"
        // label. backPageUrl must be set before initViews for the custom label to show.
        if (!TextUtils.isEmpty(backPageUrl)) {
            backToCourseVideoLabel.setText(String.format("Back to %s", backPageUrl));
        } else {
            backToCourseVideoLabel.setText("Back to Learn");
        }

        // The document WebView's touches go to onPlayerTouch, and the content WebView's go to
        // handleTouch. Each listener's return value decides whether the WebView still receives the
        // event.
        this.contentWebView.setOnTouchListener((v, event) -> ContentPageActivity.this.onPlayerTouch(v, event));

        this.contentWebView2.setOnTouchListener((v, event) -> ContentPageActivity.this.handleTouch(v, event));


        // Each rating group has its own callback, so the first and second feedback cards are
        // handled separately.
        this.optionGroup.setOnCheckedChangeListener((group, checkedId) -> onRatingSelected(group, checkedId));
        this.feedbackGroup.setOnCheckedChangeListener((group, checkedId) -> onRatingChanged(group, checkedId));
    }
    //</editor-fold>



    private CardView cvAd;
    private int currentVideoTime;
    private CardView cvHintCard;
    private boolean isVideoPlaying;
    private LinearLayout llContainer;
    private boolean isVideoFullScreen;
    private boolean showDefaultTextMenu;
    private LinearLayout llDesc;
    private LinearLayout llYouTubeContainer;
    private EditText edtFeedback;
    private LinearLayout layoutInitialInfo;
    private int contentCount;
    private RadioGroup rgFeedback;
    private ImageView imageViewLoader;
    private RecyclerView rvContent;
    private ImageView adBannerImage;
    private LinearLayout layoutComment1;
    private ImageView actionIcon;
    private int contentLength2;
    private WebView webViewContent;
    private String contentTitle;
    private boolean showAd;
    private boolean isPlayerInitialized;

    /**
     * Builds the timeline from the topic list plus one marker per content question. If there are
     * no topics the whole section is hidden, even when there are questions.
     */
    private void populateVideoTimeline(ContentPageResponse pageResponse) {
        if (pageResponse.getVideopartsTopicsList() == null || pageResponse.getVideopartsTopicsList().isEmpty()) {
            descriptionLayout.setVisibility(View.GONE);
            return;
        }
        descriptionLayout.setVisibility(View.VISIBLE);
        analytics.logEvent("VidScr_timeline_view", null);
        ArrayList<ContentPageResponse.VideopartsTopicsList> videoTimelineList = pageResponse.getVideopartsTopicsList();
        ArrayList<ContentPageResponse.VideopartsTopicsList> questionTimelineList = new ArrayList<>();
        int questionIndex = 0;
        // Questions are read from the pageResponse field, while topics come from the parameter.
        // Markers are labelled in question order: questions at 30 and 95 become "Question 1" at 30
        // and "Question 2" at 95.
        if (this.pageResponse.getContentQuestions() != null && this.pageResponse.getContentQuestions().size() != 0) {
            for (Question q: this.pageResponse.getContentQuestions()) {
                questionIndex++;
                // The cast drops any fraction, so a question time of 42.9 is placed at 42.
                ContentPageResponse.VideopartsTopicsList questionItem = new ContentPageResponse.VideopartsTopicsList((int) q.getTime(), "Question " + questionIndex);
                questionTimelineList.add(questionItem);
            }
        }
        // The markers are appended to the list the response returned, not to a copy, so the
        // response's own topic list now holds them too.
        videoTimelineList.addAll(questionTimelineList);
        // Collections.sort is stable and topics were added before questions, so when a topic and a
        // question share a start time the topic stays first.
        Collections.sort(videoTimelineList, (lhs, rhs) -> Integer.compare(lhs.getStartTime(), rhs.getStartTime()));
        timelineAdapter = new VideoTopicAdapter(this, videoTimelineList,
                (v, pos) -> seekToTimelinePosition(videoTimelineList, v, pos),
                isDarkMode, currentVideoTime);
        videoTimelineRecycler.setLayoutManager(new LinearLayoutManager(this));
        videoTimelineRecycler.setAdapter(timelineAdapter);
    }

    /**
     * Initializes the YouTube player view
     */
    private void initYouTubePlayer() {
        // Any exception is swallowed, so the view is left without a player and nothing is
        // reported.
        try {
            youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        } catch (Exception e) {/*eat exception*/}
    }

    /**
     * Function for hiding the Hint Card
     */
    private void hideHintCard() {
        hintCard.setVisibility(View.GONE);
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. It is only shown while the activity is
     * alive, because showing a dialog on a finishing or destroyed activity throws.
     */
    private void showShareDialog2() {
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.valmerix)
                .setIcon(R.drawable.ic_valmerix_50dp)
                .setMessage("Want to share it with a friend?")
                .setCancelable(false)
                .setPositiveButton(R.string.share, (dialogInterface, i) -> onShareClicked(dialogInterface, i))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .create();

        try {
            if (!isFinishing() && !isDestroyed())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel 1 targets WhatsApp and 2 targets Facebook. Any other value leaves the package unset,
     * so the chooser offers every app. contentType must be non-null here.
     */
    private void shareFile(int channel, String deepLinkUrl, Uri fileUri) {
        Intent waIntent = new Intent();
        waIntent.setAction(Intent.ACTION_SEND);

        switch (channel) {
            case 1:
                waIntent.setPackage("com.whatsapp");
                break;
            case 2:
                waIntent.setPackage("com.facebook.katana");
                break;
        }
        String shareIntro= "Check out this Document";
        if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")){
            shareIntro= "Check out this Video";}
        // With catName "Physics" and contentType "v" the text reads "Check out this Video for
        // Physics: " followed by the link. With no catName the " for ..." part is left out.
        String shareMessage = (TextUtils.isEmpty(catName) ? shareIntro  : shareIntro  + " for " + catName) + ": " + deepLinkUrl;

        waIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        waIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        waIntent.setType("image/jpeg");
        // The receiving app needs this grant to read the FileProvider content URI passed as the
        // stream.
        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(waIntent, "Share using...."));
    }

    /**
     * Poor (1) and average (3) only open the comment box and submit nothing yet. Excellent (5)
     * submits at once with an empty comment.
     */
    private void onRatingSelected(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbAverage1) {
            ratingValue = 3;
            ratingLayout1.setVisibility(View.GONE);
            comment1Layout.setVisibility(View.VISIBLE);
            comment1Input.requestFocus();
        } else if (checkedId == R.id.rbExcellent1) {
            comment1Layout.setVisibility(View.GONE);
            ratingValue = 5;
            SharedPreferences pref;
            boolean isRated;
            Bundle bundle;
            pref = getSharedPreferences("apprater", Context.MODE_PRIVATE);
            isRated = pref.getBoolean("play_store_rated", false);
            // The store prompt appears only until "play_store_rated" is set in the "apprater"
            // preferences. After that, an excellent rating thanks the user and offers sharing
            // instead.
            if (!isRated) {
                layoutRatingDismiss.setVisibility(View.VISIBLE);
                bundle = new Bundle();
                if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v"))
                    bundle.putString("Screen_Name", "Video Screen");
                else
                    bundle.putString("Screen_Name", "Document Screen");
                analytics.logEvent("PlayStore_Rating_Shown", bundle);
                ratingLayout1.setVisibility(View.GONE);
            } else {
                Toast.makeText(this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                cardRating.setVisibility(View.GONE);
                if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v"))
                    analytics.logEvent("VidScr_share_after_rating", null);
                else
                    analytics.logEvent("DocScr_share_after_rating", null);
                showShareDialog2();
            }
            submitRating(ratingValue, "", false);
        } else if (checkedId == R.id.rbPoor1) {
            ratingValue = 1;
            ratingLayout1.setVisibility(View.GONE);
            comment1Layout.setVisibility(View.VISIBLE);
            comment1Input.requestFocus();
        }
    }


    /**
     * Expects dialog to be non-null. Without a deep link it falls back to a plain content share
     * instead of a screenshot.
     */
    private void onShareClicked(@SuppressWarnings("unused") View v) {
        dialog.dismiss();
        AppUtils.logShareClick(this, "Content Screen Normal Share");
        analytics.logEvent("Share_popup2_share", null);
        if (this.pageResponse == null || TextUtils.isEmpty(this.pageResponse.getDeepLink())) {
            shareContent(0, 12);
        } else {
            shareScreenshot(0, this.pageResponse.getDeepLink());
        }
    }

    /**
     * The single dialog field is reused, so any dialog already showing is dismissed first and does
     * not stay on screen with no reference to it. The rationale branch is taken only when the
     * platform reports an earlier denial. Otherwise a custom layout is shown.
     */
    private void requestStoragePermission() {
        String[] permissions;
        permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if (dialog != null) dialog.dismiss();
            dialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("We need permission to the external storage to make your document viewing experience fast and efficient")
                    .setPositiveButton(R.string.okay, (dialog, which) -> requestStoragePermission(permissions, dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onRetryClick(dialog, which))
                    .create();
            try {
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (dialog != null) dialog.dismiss();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_storage_permission, null);
            TextView tvOkay = view.findViewById(R.id.tvOkay);
            tvOkay.setOnClickListener(v -> onStoragePermissionClick(permissions, v));
            dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();
            try {
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                    analytics.logEvent("Storage_permission_popup_view", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Method to instantiate and schedule rating runnable
     *
     * @param pageResponse content page response
     */
    private void scheduleRatingPrompt(ContentPageResponse pageResponse) {
        // A prompt is scheduled only while the content is unrated, meaning rated is empty, "NL" or
        // "0". The base delay is 90000 ms (90 s). Type "p" doubles it to 180000 ms (3 min). Every
        // call posts its own runnable.
        if (pageResponse == null) return;
        if (TextUtils.isEmpty(pageResponse.getRated()) ||
                pageResponse.getRated().equalsIgnoreCase("NL") ||
                pageResponse.getRated().equalsIgnoreCase("0")) {
            //delay rating runnable post the content is to be rated
            long delay = 90000;
            if (!TextUtils.isEmpty(pageResponse.getType())
                    && pageResponse.getType().equalsIgnoreCase("p")) {
                delay = 2 * delay;
            }
            new Handler().postDelayed(showRatingRunnable, delay);
        }
    }


    /**
     * Scrolls to the top so the capture shows the start of the page, then scrolls back to the
     * content. Any failure while capturing or building the URI falls back to sharing the link as
     * text.
     */
    public void shareScreenshot(int channel, String deepLinkUrl) {
        scrollView.scrollTo(0, 0);

        try {
            File screenshotFile;
            Bitmap screenshotBitmap;
            View u = getWindow().getDecorView().getRootView();
            u.setDrawingCacheEnabled(true);
            screenshotBitmap = Bitmap.createBitmap(u.getDrawingCache());
            u.setDrawingCacheEnabled(false);

            screenshotFile = new File(getExternalCacheDir(), "screenshot.jpeg");
            // JPEG compression at quality 80 runs off the UI thread. The file is always written to
            // "screenshot.jpeg" in the external cache.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(screenshotFile);
                        screenshotBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            String absolutePath = FileUtils.getFilePath(this, Uri.fromFile(screenshotFile));
            if (absolutePath != null) {
                File sharedFile = new File(absolutePath);

                // The authority is the package name plus ".provider" and must match the provider
                // declared for the app.
                Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", sharedFile);
                Logger.debug("photouri", photoURI.toString());
                shareFile(channel, deepLinkUrl, photoURI);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            shareContent(channel, deepLinkUrl);
        }
        // Offset of the content: the grandparent's top plus bottomBar's own top. For example,
        // 400 + 120 gives 520 px.
        int paddingTop = ((View) bottomBar.getParent().getParent()).getTop() + bottomBar.getTop();
        scrollView.scrollTo(0, paddingTop);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // FLAG_SECURE blocks screenshots and screen recording of this window from here on.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Set before anything can fail, because onBackPressed ignores back on video content until
        // this is true.
        isPlayerInitialized = true;
        youTubePlayer = player;
        try {
            removeAdViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The setup below runs only for a freshly created player. A restored one keeps its
        // previous state.
        if (!wasRestored) {
            if (player == null) {
                return;
            }

            try {
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                if (scrollPosition != 0) {

                    // Falls back to totalVideoTime when no length is known yet.
                    if(contentLength2==0)
                        contentLength2=totalVideoTime;
                    Logger.debug("getDurationMillis",""+contentLength2);

                    //logic: take 95% of full video  for the video which completely seen earlier
                    if (scrollPosition > 0.95 * contentLength2) {
                        try {
                            player.loadVideo(videoId, streakValue);
                        }catch(IllegalStateException e){
                            initYouTubePlayer();
                        }
                    } else {
                        Logger.debug("scrollPosition",""+scrollPosition);
                        try {
                            player.loadVideo(videoId, scrollPosition);
                        }catch(IllegalStateException e){
                            initYouTubePlayer();
                        }
                    }
                } else if (streakValue != 0) {
                    try {
                        player.loadVideo(videoId, streakValue);
                    }catch(IllegalStateException e){
                            initYouTubePlayer();
                        }
                } else {
                    try{player.cueVideo(videoId);}
                    catch(IllegalStateException e){
                        initYouTubePlayer();
                    }
                }
                try{
                    currentVideoTime=player.getCurrentTimeMillis();
                }catch(IllegalStateException e){
                    initYouTubePlayer();
                }
                // The 1-second runnable starts here only when the length is already known.
                // Otherwise the callback that reads the total time starts it later.
                if(contentLength2!=0){
                    Logger.debug("endTimeInMilliSec",""+contentLength2);
                    delayHandler = new Handler();
                    delayHandler.postDelayed(videoProgressRunnable, 1000);
                }

                youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onBuffering(boolean b) {
                    }

                    @Override
                    public void onPaused() {
                        // Stops the periodic runnable and clears isVideoPlaying, so the next play
                        // event runs its one-time start again.
                        if(delayHandler!=null)
                            delayHandler.removeCallbacks(videoProgressRunnable);

                        isVideoPlaying = false;
                        try {
                            currentVideoTime = player.getCurrentTimeMillis();
                        } catch (IllegalStateException e) {
                            initYouTubePlayer();
                        }
                    }

                    @Override
                    public void onPlaying() {

                        try {
                            totalVideoTime= player.getDurationMillis();
                        }catch(IllegalStateException e){
                            initYouTubePlayer();
                        }
                        // Stores the total time on pageResponse and saves it offline. pageResponse
                        // must be non-null here.
                        pageResponse.setTotalVideoTime(totalVideoTime);
                        saveContentOffline(pageResponse);
                        Logger.debug("totalVideoTime",""+player.getDurationMillis());
                        try {
                            if(contentLength2==0)
                                contentLength2=player.getDurationMillis();
                            if(delayHandler!=null)
                                delayHandler.postDelayed(videoProgressRunnable, 1000);
                            currentVideoTime = player.getCurrentTimeMillis();
                        } catch (IllegalStateException e) {
                            initYouTubePlayer();
                        }
                    }

                    @Override
                    public void onStopped() {
                        if(delayHandler!=null)
                            delayHandler.removeCallbacks(videoProgressRunnable);

                        isVideoPlaying = false;
                        try {
                            currentVideoTime = player.getCurrentTimeMillis();

                        } catch (IllegalStateException e) {
                            initYouTubePlayer();
                        }
                    }

                    @Override
                    public void onSeekTo(int i) {
                        try {
                            currentVideoTime = player.getCurrentTimeMillis();

                            if(pageResponse == null || pageResponse.getVideopartsTopicsList() == null || pageResponse.getVideopartsTopicsList().size() == 0 )
                                return;

                            ContentPageResponse.VideopartsTopicsList currentTopic = null;
                            // The player value is divided by 1000 before comparing with start
                            // times. With topics at 0, 60 and 120 and a value of 75000, the result
                            // 75 bolds the topic at 60. The last match wins, so this relies on the
                            // list being sorted by start time.
                            for (ContentPageResponse.VideopartsTopicsList topic :
                                    pageResponse.getVideopartsTopicsList()) {
                                topic.setBold(false);

                                if (topic.getStartTime() <= youTubePlayer.getCurrentTimeMillis() / 1000) {
                                    currentTopic = topic;
                                }

                            }
                            if (currentTopic != null) {
                                currentTopic.setBold(true);
                                timelineAdapter.notifyDataSetChanged();
                            }
                        } catch (IllegalStateException e) {
                            initYouTubePlayer();
                        }
                    }
                });

                player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoaded(String s) {
                    }

                    @Override
                    public void onVideoStarted() {
                        // Runs once per play cycle. The guard is cleared again by the callbacks
                        // that stop the periodic runnable.
                        if (!isVideoPlaying) {
                            try {
                                player.play();
                                isVideoPlaying = true;
                            } catch (IllegalStateException e) {
                                initYouTubePlayer();
                            }
                        }
                        // Called on every play event, and each call may post another rating
                        // prompt.
                        scheduleRatingPrompt(pageResponse);
                    }

                    @Override
                    public void onVideoEnded() {
                        startNextCountdown();
                    }

                    @Override
                    public void onAdStarted() {
                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason er) {
                    }
                });

                player.setFullscreenControlFlags(8);
                player.setOnFullscreenListener(
                        isFullScreen -> setFullScreen(isFullScreen));
            } catch (Exception e) {/*eat*/}
        }
    }

    /**
     * Wraps the context before super so that resources resolve in the chosen locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

        // Also marked as initialized on failure so that back is not ignored forever. The YouTube
        // container is hidden and the fallback player is loaded.
        isPlayerInitialized = true;
        videoLayout.setVisibility(View.GONE);
        loadFallbackPlayer(pageResponse);
    }


    /**
     * Converts 250dp to pixels, rounding to nearest. At density 2.75, 687.5 + 0.5 gives 688. The
     * ad card comes back only when showAd is set, and clearing the UI flags ends immersive mode.
     */
    public void setVideoSmallLayout() {
        final float density = getResources().getDisplayMetrics().density;
        final int height = (int) (250 * density + 0.5f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) youTubeView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        isVideoFullScreen = false;
        if (showAd) adCardView.setVisibility(View.VISIBLE);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * 220dp in pixels, rounded. At density 3 the height is 660.
     */
    public void setWebViewSmallLayout() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (220 * density + 0.5f);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Hides the ad regardless of showAd. With immersive sticky, a swipe shows the bars only
     * briefly.
     */
    public void setVideoFullScreen() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) youTubeView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        isVideoFullScreen = true;
        adCardView.setVisibility(View.GONE);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);


    }

    public void setWebViewFullScreen() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);


    }

    @Override
    public void onActionModeFinished(ActionMode mode) {

        actionMode = null;
        super.onActionModeFinished(mode);
    }

    /**
     * Only the first action mode is customised while one is active. onActionModeFinished clears
     * actionMode for the next one.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (actionMode == null) {
            actionMode = mode;

            final Menu menu = mode.getMenu();
            if (!showDefaultTextMenu) {
                menu.clear();
            }

            for (int i = 0; i < menu.size(); i++) {
                // Matches the English titles, so under other locales these items are not removed.
                if (menu.getItem(i).getTitle().equals("Cut") || menu.getItem(i).getTitle().equals("Paste") ||
                        menu.getItem(i).getTitle().equals("Paste as plain text")) {
                    menu.removeItem(menu.getItem(i).getItemId());
                }
            }
            mode.getMenuInflater().inflate(R.menu.menu_web_view, menu);

            // All items are copied out, the menu is cleared, and each item is re-added through
            // addMenuItem with its position.
            List<MenuItem> menuItems = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                menuItems.add(menu.getItem(i));
            }

            menu.clear();

            for (int i = 0, size = menuItems.size(); i < size; i++) {
                MenuItem item = menuItems.get(i);
                addMenuItem(menu, item, i);
            }
            // menu_web_view must define action_highlight and action_undo, otherwise findItem
            // returns null here.
            MenuItem highlightMenu = menu.findItem(R.id.action_highlight);
            highlightMenu.setOnMenuItemClickListener(new HighlightMenuListener(this, mode));

            MenuItem highlightUndoItem = menu.findItem(R.id.action_undo);
            highlightUndoItem.setOnMenuItemClickListener(new HighlightMenuListener(this, mode));

        }
        super.onActionModeStarted(mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 re-runs player initialization. The exception thrown when it cannot be
        // initialized now is ignored.
        if (requestCode == 1) {
            try {
                getYouTubeView().initialize("YOUR_YOUTUBE_API_KEY", this);
            } catch (IllegalStateException e) {/*eat*/}
        }
    }

    @Override
    public void onBackPressed() {
        // For "v" content, back does nothing until the player has finished initializing, whether
        // it succeeded or failed.
        if(!TextUtils.isEmpty(contentType))
        {
            if(contentType.equalsIgnoreCase("v"))
            {
                if (isPlayerInitialized) super.onBackPressed();
            }else
                super.onBackPressed();
        }else {
            super.onBackPressed();
        }

        // The save below runs on every back press, including ones ignored while the player
        // initializes. Only "t" content takes its position from the scroll view; other types keep
        // the scrollPosition set elsewhere.
        if(!TextUtils.isEmpty(contentType))
            if(contentType.equalsIgnoreCase("t"))
                scrollPosition=scrollView.getScrollY();
        ContentValues values = new ContentValues();
        values.put("content_id", String.valueOf(contentId));
        values.put("content_scroll_position", scrollPosition);
        values.put("doc_selected_web_text", selectedWebText);
        values.put("doc_deselected_web_text", deselectedWebText);
        // The row is addressed by contentId both in the URI path and in the "content_id" column.
        Uri uri = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, String.valueOf(contentId));
        int count = getContentResolver().update(uri, values, null, null);
        if (count != 0) {
            Logger.error(TAG, "Updated " + count + " rows");
        }
    }

    private int shareCount;
    private CardView contentCard;
    private int videoPosition;
    private LinearLayout moreOptionsLayout;
    private LinearLayout topicsLayout;
    private EditText etFeedback;
    private LinearLayout rateLayout;
    private int firstCount;
    private TextView titleText;
    private int secondCount;
    private boolean isFirstLoad;
    private View documentLayout;
    private ImageView iconImage2;
    private ImageView iconImage3;
    private TextView labelText;
    private String shareText;
    private LinearLayout rateLayout2;
    private TextView subtitleText;
    private LinearLayout playStoreLayout;
    private LinearLayout playStoreLayout2;
    private int thirdCount;

    /**
     * Dispatches on view id. Several ids share one case, and unknown ids fall to the default and
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llShareWithFriends: {
                analytics.logEvent("DocScr_share_click", null);
                // Referral dialog on even counts other than 1, share dialog otherwise. For
                // example, 0 gives referral, 1 share, 2 referral, 3 share.
                if (shareCount != 1 && shareCount % 2 == 0) {
                    showReferralDialog();
                } else {
                    showShareDialog();
                }
                break;
            }

            case R.id.llSave: {
                // llSave and tvBookmark flip the same isSaved flag and update both sets of save
                // views. The two buttons therefore always show the same state.
                if (!isSaved) {
                    isSaved = true;
                    analytics.logEvent("DocScr_Save_click", null);
                    saveImage.setImageResource(R.drawable.ic_done_gray_24dp);
                    saveLabel.setText(R.string.saved_to_my_list);
                    addToSavedList();
                } else {
                    isSaved = false;
                    saveLabel.setText(R.string.save_to_my_list);
                    saveImage.setImageResource(R.drawable.ic_save_to_my_list);
                    removeFromSavedList2();
                }
                break;
            }

            case R.id.tvBookmark: {
                if (!isSaved) {
                    isSaved = true;
                    bookmarkLabel.setText(R.string.saved);
                    // The filled bookmark icon has separate light and dark variants chosen by
                    // isDarkMode.
                    if (!isDarkMode) {
                        bookmarkLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.drawable.ic_bookmark_filled_20dp, 0, 0);
                    } else {
                        bookmarkLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.drawable.ic_bookmark_filled_white_20dp, 0, 0);
                    }
                    analytics.logEvent("VidScr_save_button_click", null);
                    saveImage.setImageResource(R.drawable.ic_done_gray_24dp);
                    saveLabel.setText(R.string.saved_to_my_list);
                    addToSavedList();
                } else {
                    isSaved = false;
                    bookmarkLabel.setText(R.string.save);
                    saveLabel.setText(R.string.save_to_my_list);
                    saveImage.setImageResource(R.drawable.ic_save_to_my_list);
                    if (!isDarkMode) {
                        bookmarkLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.drawable.ic_bookmark_content_20dp_light_mode, 0, 0);
                    } else {
                        bookmarkLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.drawable.ic_bookmark_content_20dp_dark_mode, 0, 0);
                    }
                    removeFromSavedList2();
                }
                break;
            }

            case R.id.cvViewMoreOthers: {

                // contentType is dereferenced on every one of these clicks, so it must be set
                // before any of them. "c" and "v" count as the video screen and anything else as
                // the document screen.
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analytics.logEvent("VidScr_Options_view_more", null);
                } else {
                    analytics.logEvent("DocScr_Options_view_more", null);
                }

                actionCard.setVisibility(View.GONE);
                cardRating.setVisibility(View.VISIBLE);
                remainingOtherOptionsLayout.setVisibility(View.VISIBLE);

                // The disclaimer shows only for "v", and the about card is hidden only for "p".
                if (contentType.equalsIgnoreCase("v")) {
                    disclaimerLayout.setVisibility(View.VISIBLE);
                } else {
                    disclaimerLayout.setVisibility(View.GONE);
                }

                if (contentType.equalsIgnoreCase("p")) {
                    aboutTextCard.setVisibility(View.GONE);
                } else {
                    aboutTextCard.setVisibility(View.VISIBLE);
                }

                break;
            }

            case R.id.fabDownload: {
                if (!isSubscribed) {
                    showUpgradeDialog();
                    // Non-subscribers only see the upgrade dialog; the break skips the switch-app
                    // prompt.
                    break;
                }
                TwoButtonDialog.create(this).showDialog(null,
                        "To use this feature, please switch to our main app",
                        getString(R.string.cancel), getString(R.string.okay), false,
                        new TwoButtonDialog.DialogActionListener() {
                            @Override
                            public void onPositive() {
                                // A stored app link takes priority. An empty or missing value
                                // falls back to the store listing URL.
                                String appLink = prefs.getString("valmerixAppLink", "");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                PackageManager packageManager = getPackageManager();
                                if (!TextUtils.isEmpty(appLink)) {
                                    intent.setData(Uri.parse(appLink));
                                } else {
                                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
                                }
                                // Checking for a handler first avoids ActivityNotFoundException
                                // when no app can open the link.
                                if (intent.resolveActivity(packageManager) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(ContentPageActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
                break;
            }

            case R.id.llDownload: {
                analytics.logEvent("DocScr_download_btn_click", null);

                if (!isSubscribed) {
                    showUpgradeDialog();
                } else {

                    chooseTypeDialog = new Dialog(this);
                    DialogDownloadSubscribedBinding dialogDownloadSubscribedBinding = DialogDownloadSubscribedBinding.inflate(getLayoutInflater());
                    chooseTypeDialog.setCancelable(true);
                    RelativeLayout rootView = dialogDownloadSubscribedBinding.getRootView();
                    chooseTypeDialog.setContentView(rootView);

                    dialogDownloadSubscribedBinding.tvOk.setOnClickListener(view -> chooseTypeDialog.dismiss());

                    // getWindow() can be null. The transparent background lets the layout's own
                    // shape show.
                    if (chooseTypeDialog.getWindow() != null) {
                        chooseTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }

                    try {
                        // Showing a dialog on a finishing or destroyed activity throws, so it is
                        // skipped then. The try guards any remaining window failure.
                        if (!isFinishing() && !isDestroyed()) {
                            chooseTypeDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    contentWebView2.setLongClickable(true);
                    // Returning false leaves the long press unconsumed, so the WebView's own
                    // long-press handling still runs.
                    contentWebView2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });

                    // Subscribers who opened the download dialog also get selectable text in the
                    // text view.
                    contentText.setTextIsSelectable(true);
                }
                break;
            }

            case R.id.ivTextUserImage:
            case R.id.tvTextUserName:
            case R.id.tvUserName:
            case R.id.ivUserImage: {
                // Profile clicks are ignored until the page has loaded with a non-empty user id.
                if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getUserId())) {
                    IntentNavigator.openProfile(this, pageResponse.getUserId());
                }
                break;
            }

            case R.id.llNeed:
            case R.id.llNeedVideo: {

                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analytics.logEvent("VidScr_need_something_click", null);
                } else {
                    analytics.logEvent("DocScr_need_something_click", null);
                }
                View customTitleView = LayoutInflater.from(this).inflate(R.layout.dialog_raise_demand, null);
                final RelativeLayout rlLayout = customTitleView.findViewById(R.id.rlLayout);
                final ProgressWheel progress_wheel = customTitleView.findViewById(R.id.progress_wheel);
                final RadioGroup radioGroup = customTitleView.findViewById(R.id.rgType);
                final EditText et_topicname = customTitleView.findViewById(R.id.etTopicName);
                et_topicname.setMinLines(3);
                final EditText et_message = customTitleView.findViewById(R.id.etMessage);
                // Only the topic field is used in this dialog; the message field stays hidden.
                et_message.setVisibility(View.GONE);

                final TextView type_label = customTitleView.findViewById(R.id.tvType);
                final TextView topic_label = customTitleView.findViewById(R.id.tvTopicLabel);

                // Once a type is picked, the radio group and its label are hidden, so the choice
                // cannot be changed in this dialog. The topic prompt then names the chosen type.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        type_label.setVisibility(View.GONE);
                        radioGroup.setVisibility(View.GONE);
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.rbDocument:
                                topic_label.setText("Needed a Document for:");
                                break;

                            case R.id.rbVideo:
                                topic_label.setText("Needed a Video for:");
                                break;

                            case R.id.rbTest:
                                topic_label.setText("Needed a Test for:");
                                break;
                        }
                        topic_label.setVisibility(View.VISIBLE);
                        et_topicname.setVisibility(View.VISIBLE);
                    }
                });

                // The field is reassigned each time a dialog is built. From then on, clears
                // triggered from the other dialog act on this dialog's overlay.
                suggestionsView = customTitleView.findViewById(R.id.trans_overlay);
                suggestionsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the overlay closes the suggestions only while there are items
                        // to close. With an empty list the tap does nothing.
                        if (itemNames.size() != 0) {
                            rlLayout.setVisibility(View.GONE);
                            itemNames.clear();
                            contentList.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            suggestionsView.setVisibility(View.GONE);
                        }
                    }
                });

                final RecyclerView rvSuggestions = customTitleView.findViewById(R.id.rvSuggestions);
                rvSuggestions.setLayoutManager(new LinearLayoutManager(this));
                rvSuggestions.setAdapter(suggestionAdapter);
                et_topicname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // A search runs only when the text is longer than three characters and
                        // ends in a space, so it fires once per finished word. For example, "math
                        // " (5 chars) searches "math", while "mat" or "math" without the space
                        // clears the suggestions.
                        if (editable.length() > 0 && editable.length() > 3
                                && editable.charAt(editable.length() - 1) == ' ') {
                            final String query = editable.toString().trim();
                            // The trimmed query is compared case-insensitively with the last one.
                            // So "math " followed by "math  " or "Math " does not search again.
                            if (!lastQuery.equalsIgnoreCase(query)) {
                                searchContent(query, rlLayout, progress_wheel);
                            }
                        } else {
                            rlLayout.setVisibility(View.GONE);
                            // Resetting lastQuery here lets the same word trigger a fresh search
                            // after the user deletes and retypes it.
                            lastQuery = "";
                            contentList.clear();
                            itemNames.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            suggestionsView.setVisibility(View.GONE);
                        }
                    }
                });

                dialog = new AlertDialog.Builder(this).setView(customTitleView).setCancelable(false)
                        .setPositiveButton("Submit", null)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            rlLayout.setVisibility(View.GONE);
                            itemNames.clear();
                            contentList.clear();
                            forumPosts.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            suggestionsView.setVisibility(View.GONE);
                        }
                        // Returning true consumes every key event, back included, and the dialog
                        // is also non-cancelable, so back never closes it. Back only clears the
                        // suggestion lists and hides the overlay; the dialog closes through Cancel
                        // or dismiss().
                        return true;
                    }
                });
                dialog.setOnShowListener(new TypeDialogListener(this, radioGroup, et_topicname));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // itemNames, contentList, forumPosts and suggestionAdapter are shared by both
                    // input dialogs. They are emptied on dismiss so the next dialog does not show
                    // stale suggestions.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        rlLayout.setVisibility(View.GONE);
                        contentList.clear();
                        itemNames.clear();
                        suggestionAdapter.notifyDataSetChanged();
                        suggestionsView.setVisibility(View.GONE);
                    }
                });
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        dialog.show();
                        // Called after show() because the dialog's buttons are only built once it
                        // is shown.
                        styleDialogButtons();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.llBackToCourseVideo: {
                analytics.logEvent("VidScr_back_to_course", null);
                finish();
                break;
            }
            case R.id.llAsk:
            case R.id.llAskVideo: {

                UserData userData = userSession.getUserData();
                // Asking a question and reporting both need a verified mobile number. Missing user
                // data or an unverified number opens the phone verification popup instead.
                if (userData != null && userData.isMobileVerified()) {
                    if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                        analytics.logEvent("VidScr_ask_ques_click", null);
                    } else {
                        analytics.logEvent("DocScr_ask_ques_click", null);
                    }
                    View customTitleView = LayoutInflater.from(this).inflate(R.layout.dialog_related_question, null);
                    final EditText editText = customTitleView.findViewById(R.id.etQuestion);
                    TextView tv_related_content = customTitleView.findViewById(R.id.tvRelatedContent);
                    if (pageResponse != null) {
                        tv_related_content.setText(AppUtils.toSpanned("<b>Related:</b> " + pageResponse.getTitle()));
                    }

                    suggestionsView = customTitleView.findViewById(R.id.trans_overlay);
                    suggestionsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemNames.size() != 0) {
                                itemNames.clear();
                                forumPosts.clear();
                                suggestionAdapter.notifyDataSetChanged();
                                suggestionsView.setVisibility(View.GONE);
                            }
                        }
                    });

                    final RecyclerView rvSuggestions = customTitleView.findViewById(R.id.rvSuggestions);
                    rvSuggestions.setLayoutManager(new LinearLayoutManager(this));
                    rvSuggestions.setAdapter(suggestionAdapter);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (editable.length() > 0 && editable.length() > 3
                                    && editable.charAt(editable.length() - 1) == ' ') {
                                final String query = editable.toString().trim();
                                if (!lastQuery.equalsIgnoreCase(query)) {
                                    searchSimilarQuestions(query);
                                }
                            } else {
                                // Same trigger rule as the other dialog: the text must be longer
                                // than 3 chars and end in a space. Any other text clears the
                                // suggestions and resets lastQuery.
                                lastQuery = "";
                                forumPosts.clear();
                                itemNames.clear();
                                suggestionAdapter.notifyDataSetChanged();
                                suggestionsView.setVisibility(View.GONE);
                            }
                        }
                    });

                    dialog = new AlertDialog.Builder(this).setView(customTitleView).setCancelable(false)
                            .setPositiveButton("Submit", null)
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                itemNames.clear();
                                contentList.clear();
                                forumPosts.clear();
                                suggestionAdapter.notifyDataSetChanged();
                                suggestionsView.setVisibility(View.GONE);
                            }
                            // Same rule as the other question dialog: every key is consumed, so
                            // back only clears suggestions and the dialog stays open.
                            return true;
                        }
                    });
                    dialog.setOnShowListener(new QuestionDialogListener(this, editText));
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // This dialog's results live in forumPosts, while the demand dialog uses
                        // contentList. Both feed the same itemNames and adapter.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            forumPosts.clear();
                            itemNames.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            suggestionsView.setVisibility(View.GONE);
                        }
                    });
                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            dialog.show();
                            styleDialogButtons();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    PhoneNumberPopup.showVerificationPopup(this, "");
                }
                break;
            }

            case R.id.tvReport:
            case R.id.tvReport2: {
                UserData userData = userSession.getUserData();
                if (userData != null && userData.isMobileVerified()) {
                    if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                        analytics.logEvent("VidScr_report_problem_click", null);
                    } else {
                        analytics.logEvent("DocScr_report_problem_click", null);
                    }
                    showTypeDialog();
                } else {
                    PhoneNumberPopup.showVerificationPopup(this, "");
                }
                break;
            }

            case R.id.tvRate: {
                // Scrolls the rating card into view before revealing it. Comment and feedback
                // steps are hidden so the card reopens at the rating step.
                scrollView.requestChildFocus(cardRating, cardRating);
                comment2Layout.setVisibility(View.GONE);
                ratingContainer1.setVisibility(View.GONE);
                cardRating.setVisibility(View.VISIBLE);
                ratingLayout1.setVisibility(View.VISIBLE);
                analytics.logEvent("VidScr_rating_click", null);
                Bundle analyticsBundle = new Bundle();
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analyticsBundle.putString("Screen_Name", "Video Screen");
                } else {
                    analyticsBundle.putString("Screen_Name", "Document Screen");
                }
                analytics.logEvent("Rating_Shown", analyticsBundle);
                break;
            }

            case R.id.ivClose: {
                cardRating.setVisibility(View.GONE);
                Bundle analyticsBundle = new Bundle();
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analyticsBundle.putString("Screen_Name", "Video Screen");
                } else {
                    analyticsBundle.putString("Screen_Name", "Document Screen");
                }
                analytics.logEvent("Rating_Dismiss", analyticsBundle);
                break;
            }

            case R.id.ivClose2: {
                cardRatingSecond.setVisibility(View.GONE);
                Bundle analyticsBundle = new Bundle();
                // ivClose2 belongs to the second rating card, which always reports the document
                // screen.
                analyticsBundle.putString("Screen_Name", "Document Screen");
                analytics.logEvent("Rating_Dismiss", analyticsBundle);
                break;
            }

            case R.id.tvShare: {
                AppUtils.logShareClick(this, "Content Screen Video Share");
                // Same even-count rule as llShareWithFriends: 0, 2 and 4 give the referral dialog,
                // and 1 and 3 the share dialog.
                if (shareCount != 1 && shareCount % 2 == 0) {
                    showReferralDialog();
                } else {
                    showShareDialog();
                }
                analytics.logEvent("VidScr_share_click", null);
                break;
            }

            case R.id.ivShare: {
                AppUtils.logShareClick(this, "Content Screen Text Share");
                analytics.logEvent("DocScr_topright_Share", null);
                // The first five share taps show the referral dialog instead
                int referral_count = prefs.getInt("referral_dialog_count", 0);
                if (referral_count < 5) {
                    // The counter is kept in prefs, so the limit holds across launches. Values
                    // 0..4 show the dialog and bump the count, and from 5 on the content is
                    // shared.
                    prefs.edit().putInt("referral_dialog_count", referral_count + 1).apply();
                    showReferralDialog();
                } else {
                    if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getDeepLink())) {
                        shareScreenshot(0, pageResponse.getDeepLink());
                    } else {
                        shareContent(0, 12);
                    }
                }
                break;
            }

            case R.id.fabShare: {
                AppUtils.logShareClick(this, "Content Screen PDF Top");
                analytics.logEvent("DocScr_topright_Share", null);
                int referral_count = prefs.getInt("referral_dialog_count", 0);
                // Shares the persisted counter with ivShare, so taps on either button count toward
                // the same five.
                if (referral_count < 5) {
                    prefs.edit().putInt("referral_dialog_count", referral_count + 1).apply();
                    showReferralDialog();
                } else {
                    if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getDeepLink())) {
                        // Unlike ivShare, which shares a screenshot, this button shares the deep
                        // link directly.
                        shareContent(0, pageResponse.getDeepLink());
                    } else {
                        shareContent(0, 14);
                    }
                }
                break;
            }

            case R.id.tvOkay1:
            case R.id.tvOkay2: {
                Toast.makeText(this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                cardRatingSecond.setVisibility(View.GONE);
                cardRating.setVisibility(View.GONE);
                SharedPreferences.Editor editor = getSharedPreferences("apprater", Context.MODE_PRIVATE)
                        .edit();
                // Written to the separate "apprater" prefs file before the store listing opens.
                editor.putBoolean("play_store_rated", true);
                editor.apply();
                Bundle analyticsBundle = new Bundle();
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analyticsBundle.putString("Screen_Name", "Video Screen");
                } else {
                    analyticsBundle.putString("Screen_Name", "Document Screen");
                }
                analytics.logEvent("PlayStore_Rating_Given", analyticsBundle);
                AppUtils.openPlayStoreListing(this);
                break;
            }

            case R.id.tvNotNow1:
            case R.id.tvNotNow2: {
                // "Not now" hides both rating cards and both store prompts at once.
                infoBar.setVisibility(View.GONE);
                cardRating.setVisibility(View.GONE);
                layoutRatingDismiss.setVisibility(View.GONE);
                cardRatingSecond.setVisibility(View.GONE);
                Bundle analyticsBundle = new Bundle();
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analyticsBundle.putString("Screen_Name", "Video Screen");
                } else {
                    analyticsBundle.putString("Screen_Name", "Document Screen");
                }
                analytics.logEvent("PlayStore_Rating_Dismiss", analyticsBundle);
                break;
            }

            case R.id.llUnlockAll: {

                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analytics.logEvent("VidScr_Unlock_all_infinity_ad", null);
                } else {
                    analytics.logEvent("DocScr_Unlock_all_infinity_ad", null);
                }
                String source = "Content Page Unlock option";
                AppUtils.logInfinityScreenView(this, source);

                Bundle paymentBundle = new Bundle();
                paymentBundle.putString("catId", catId);
                paymentBundle.putString("catName", catName);
                paymentBundle.putString("courseId", "0");
                paymentBundle.putString("source", source);
                paymentBundle.putInt("bundleId", bundleId);
                paymentBundle.putBoolean("isInfinity", isInfinity);
                if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getConId())) {
                    // The content id is sent with a "did=" prefix. courseId is always "0" from
                    // this screen.
                    paymentBundle.putString("id", "did=" + pageResponse.getConId());
                }

                Intent i = new Intent(this, SubscriptionPaymentActivity.class);
                i.putExtras(paymentBundle);
                startActivity(i);
                break;
            }

            case R.id.tvSubmit1: {
                cardRating.setVisibility(View.GONE);
                // The card is hidden before the rating is sent, and ratingLayout1 is made visible
                // again so the card next opens at the rating step.
                submitRating(ratingValue, comment1Input.getText().toString().trim(), false);
                ratingLayout1.setVisibility(View.VISIBLE);
                comment2Layout.setVisibility(View.GONE);
                ratingContainer1.setVisibility(View.GONE);
                AppUtils.hideKeyboard(this, cardRating);
                break;
            }

            case R.id.tvSubmit2: {
                comment2Layout.setVisibility(View.GONE);
                cardRatingSecond.setVisibility(View.GONE);
                // Same as tvSubmit1, but for the second card and its feedback field.
                submitRating(ratingValue, feedbackEditText.getText().toString().trim(), false);
                ratingLayout2.setVisibility(View.VISIBLE);
                ratingContainer1.setVisibility(View.GONE);
                AppUtils.hideKeyboard(this, cardRatingSecond);
                break;
            }

            case R.id.cvCorrectQuestions:
                analytics.logEvent("DocScr_correct_answer_level_attempt", null);
                // Levels below 4 open the recommended tests, and 4 and above open unattempted
                // tests.
                if (bundleLevel < 4) {
                    startActivity(new Intent(this, RecommendedTestActivity.class));
                } else {
                    startActivity(new Intent(this, UnAttemptedTestActivity.class));
                }
                break;

            case R.id.ivNext:
                openNextContent();
                break;

            case R.id.ivPrevious:
                openPreviousContent();
                break;

            case R.id.ivGoToLearnTab:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("tab_index", 0);
                // REORDER_TASKS is checked at runtime. Only when it is granted is an existing
                // HomeActivity brought forward instead of stacked.
                int MODE_MULTIPLE_REQUEST = ContextCompat.checkSelfPermission(this, Manifest
                        .permission.REORDER_TASKS);
                if (MODE_MULTIPLE_REQUEST == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(intent);
                finish();
                // The event is still logged after finish(), since finish() does not end this
                // method.
                Bundle params = new Bundle();
                params.putString("Activity", TAG);
                analytics.logEvent("MaxLimit_popup_cancel", params);
                break;

            case R.id.llSwitchPlayer: {
                // If the YouTube view is hidden, the web player is active: it is paused and
                // hidden, and the YouTube player takes over. Otherwise a confirm dialog offers
                // switching back to the web player.
                if (youTubeView.getVisibility() != View.VISIBLE) {

                    disclaimerLabel.setText(R.string.switch_to_old_player);
                    if (webView != null) {
                        pauseWebView();
                        // pauseTimers() applies to every WebView in the process, not just this
                        // one, so it must be paired with resumeTimers() when switching back.
                        webView.pauseTimers();
                    }
                    // pageResponse is read here without a null check, so it must already be loaded
                    // before the player can be switched.
                    if (pageResponse.getVideopartsTopicsList() != null
                            && !pageResponse.getVideopartsTopicsList().isEmpty()) {
                        descriptionLayout.setVisibility(View.VISIBLE);
                    }
                    webView.setVisibility(View.GONE);
                    documentView.setVisibility(View.GONE);
                    youTubeView.setVisibility(View.VISIBLE);
                    initYouTubePlayer();
                } else {
                    descriptionLayout.setVisibility(View.GONE);
                    DialogSwitchPlayerBinding dialogSwitchPlayerBinding = DialogSwitchPlayerBinding.inflate(getLayoutInflater());
                    AlertDialog.Builder switchPlayerAlert = new AlertDialog.Builder(this)
                            .setView(dialogSwitchPlayerBinding.getRoot())
                            .setCancelable(true);
                    dialog = switchPlayerAlert.create();

                    dialogSwitchPlayerBinding.tvContinue.setOnClickListener(view -> dialog.dismiss());

                    dialogSwitchPlayerBinding.tvSwitch.setOnClickListener(view -> {
                        disclaimerLabel.setText(R.string.switch_to_new_player);
                        loadFallbackPlayer(pageResponse);
                        if (webView != null) {
                            resumeWebView();
                            webView.resumeTimers();
                        }
                        if (youTubePlayer != null) {
                            // Any exception from the player is swallowed, so the switch still
                            // completes and the dialog is dismissed below.
                            try {
                                videoPosition = youTubePlayer.getCurrentTimeMillis();
                                youTubePlayer.pause();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dialog.dismiss();
                    });

                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            dialog.show();
                            if (dialog.getWindow() != null) {
                                ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
                                // Pads the transparent window background by 20 px on every side,
                                // so the dialog content is inset from the window edges.
                                InsetDrawable inset = new InsetDrawable(color, 20);
                                dialog.getWindow().setBackgroundDrawable(inset);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            }

            default:
                break;
        }

    }

    private CardView limitCardView;
    private int docVideoViewedCount;
    private int seekMillis;
    private int contentLength;
    private File cacheFile;
    private RelativeLayout relativeLayout;
    private boolean hasSubscription;
    private String highlightText;
    private ImageView optionImage;
    private ImageView actionImage;
    private String clickSourceName;
    private int selectedIndex;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("Configchanges", "yes");
        if (youTubePlayer != null) {
            // The orientation is read from the current resources, not from newConfig. The YouTube
            // player takes precedence; the web view is resized only once isPlayerReady is set.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setVideoFullScreen();
            } else {
                setVideoSmallLayout();
            }
        } else if ((webView != null) && (isPlayerReady)) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setWebViewFullScreen();
            } else {
                setWebViewSmallLayout();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session and default prefs are created before the try block, so they exist even when
        // inflation below fails.
        userSession = new UserSessionManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // Everything from super.onCreate on sits inside the try, because setContentView throws
            // InflateException when the layout's WebView cannot be created.
            super.onCreate(savedInstanceState);
            lifecycleRegistry = new LifecycleRegistry(this);
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

            AppUtils.setStatusBarTheme(this);
            setContentView(R.layout.activity_content_page);

            itemNames = new ArrayList<>();
            contentList = new ArrayList<>();
            forumPosts = new ArrayList<>();

            suggestionAdapter = new SimpleListAdapter(this, itemNames,
                    (view, position) -> openItem(view, position));

            handler = new Handler();

            docVideoViewPrefs = getSharedPreferences("doc_video_view_pref", MODE_PRIVATE);
            appPrefs = getSharedPreferences("user_level", MODE_PRIVATE);
            contentViewCount = appPrefs.getInt("content", 0);
            bundleLevel = appPrefs.getInt("test", 0);

            isSubscribed = userSession.getUserData() != null && userSession.getUserData().isSubscribed();
            hasSubscription = userSession.hasActiveSubscription();

            analytics = FirebaseAnalytics.getInstance(this);
            facebookLogger = AppEventsLogger.newLogger(this);

            Gson gson = new Gson();
            Bundle extras = getIntent().getExtras();
            // Without extras the activity stays on screen with only a toast; nothing below,
            // initViews included, has run.
            if (extras == null) {
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                return;
            }

            // -1 marks "no position passed".
            currentIndex = extras.getInt("position", -1);

            // The default is an empty JSON array, so the list parses to an empty list rather than
            // null when the extra is missing.
            String docListString = extras.getString("docsVideosList", gson.toJson(new ArrayList<>()));
            contentPageList = gson.fromJson(docListString, new TypeToken<ArrayList<ContentPageList>>() {
            }.getType());


            guidWithType = extras.getString("guidWithType", "");

            contentType = extras.getString("contentType", "");

            courseTitle = extras.getString("hierarchy", "");

            contentId = extras.getLong("conId", 0L);

            calledFromCourse = extras.getBoolean("isCalledFromCourse", false);

            final String url = extras.getString("url", "");

            contentTitle = extras.getString("title", "");

            clickSource = extras.getString("click_src", "");

            clickSourceName = extras.getString("click_src_name", "");

            bundleId = extras.getInt("bundleId", 0);
            sourceType = extras.getInt("sourceType", 0);
            sourceId = extras.getString("sourceId", "");
            // A non-empty url means the content was just uploaded. The share chooser is opened
            // only from onNegative; onPositive does nothing.
            if (!TextUtils.isEmpty(url)) {
                TwoButtonDialog.create(this).showDialog("Upload Successful",
                        "Would you like to share it with your friends?",
                        "Yes", "No", false, new TwoButtonDialog.DialogActionListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {
                                String shareBody = "This might be useful for you: \"" + contentTitle + "\" " + url;
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                sharingIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                            }
                        });
            }

            boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
            bodyTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
            regularTypeface2 = Typeface.createFromAsset(getAssets(), "fonts/roboto_black.ttf");
            regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_bold.ttf");
            labelTypeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");

            correctColor = ContextCompat.getColor(this, R.color.green);
            wrongColor = ContextCompat.getColor(this, R.color.red);

            initViews();

            // With no numeric id, the page is looked up by guidWithType and the daily-limit check
            // below is skipped entirely. With neither value, only the error layout is shown.
            if (contentId == 0) {
                if (!TextUtils.isEmpty(guidWithType)) {
                    loadContentPage("");
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.something_went_wrong);
                }
                return;
            }

            // Subscribers skip the daily count and open the content directly.
            if (!hasSubscription) {

                docVideoViewedCount = docVideoViewPrefs.getInt("doc_video_viewed", 0);

                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                String todayDate = sdf.format(c.getTime());

                // With no stored date, the default is today, so a first run lands in the same-day
                // branch with a difference of 0.
                String viewDate = docVideoViewPrefs.getString("doc_video_view_date", todayDate);

                try {
                    // Both strings carry only month, day and year, so they parse to midnight and
                    // their difference is a whole number of days. For example, 03/01 to 03/02 is
                    // 86,400,000 ms, which is 1 day.
                    Date dd1 = sdf.parse(viewDate);
                    Date dd2 = sdf.parse(todayDate);

                    long difference = dd2.getTime() - dd1.getTime();

                    long differenceInDays = TimeUnit.MILLISECONDS.toDays(difference);

                    // Without a subscription only 20 documents or videos can be opened per day
                    if (differenceInDays < 1) {
                        // The stored date is rewritten only on an exact same-day match. A stored
                        // date later than today gives a negative difference, which also counts as
                        // under one day but leaves the stored date unchanged.
                        if (difference == 0) {
                            docVideoViewPrefs.edit().putString("doc_video_view_date", todayDate).commit();
                        }
                        // Content opens while fewer than 20 items have been counted. At 20 or
                        // more, the limit card is shown instead and a popup-view event is logged.
                        if (docVideoViewedCount < 20) {
                            observeUserAndContent();
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                            limitLayout.setVisibility(View.VISIBLE);
                            Bundle pMaxCountEven = new Bundle();
                            pMaxCountEven.putString("Activity", TAG);
                            analytics.logEvent("MaxLimit_popup_view", pMaxCountEven);
                            limitMessageLabel.setText(R.string.content_limit_message);
                            limitLabel.setText(R.string.maximum_content_limit_reached);
                            limitLayout.setOnClickListener(this::openContentLimitPopup);
                        }
                    } else {
                        // A new day resets the count in memory only. The stored date moves to
                        // today, but the stored count is not written here.
                        docVideoViewedCount = 0;
                        docVideoViewPrefs.edit().putString("doc_video_view_date", todayDate).commit();
                        observeUserAndContent();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    observeUserAndContent();
                }
            } else {
                observeUserAndContent();
            }
        } catch (InflateException e) {
            // This dialog is reached only when the layout failed to inflate. onNegative opens the
            // WebView store listing if some app can handle it; onPositive closes the activity.
            e.printStackTrace();
            TwoButtonDialog.create(this).showDialog("Error",
                    "This page cannot be displayed. Please download and enable Android System WebView on your phone to access this page.",
                    "Install", "Cancel", false, new TwoButtonDialog.DialogActionListener() {
                        @Override
                        public void onPositive() {
                            finish();
                        }

                        @Override
                        public void onNegative() {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                PackageManager packageManager = getPackageManager();
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                                if (intent.resolveActivity(packageManager) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(ContentPageActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        if (chooseTypeDialog != null) {
            chooseTypeDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        LoadingDialog.dismiss();
        PhoneNumberPopup.dismissPopup();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityReceiver);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A cache file that is empty or shorter than the expected contentLength is treated as an
        // incomplete download and deleted, so it is not reused later.
        if (cacheFile != null && (cacheFile.length() == 0 || cacheFile.length() < contentLength)) {
            boolean deleted = cacheFile.delete();
            Logger.error(TAG, "File Deleted: " + deleted);
        }
        // The scroll offset is read from scrollView only for type "t". For other types,
        // scrollPosition keeps whatever onStop stored, which for video is the player position.
        if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("t")) {
            scrollPosition = scrollView.getScrollY();
        }

        ContentValues values = new ContentValues();
        // The id is stored as a string, and the row is addressed by appending the same id to the
        // offline content URI.
        values.put("content_id", String.valueOf(contentId));
        values.put("content_scroll_position", scrollPosition);
        values.put("doc_selected_web_text", selectedWebText);
        values.put("doc_deselected_web_text", deselectedWebText);


        Uri uri = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, String.valueOf(contentId));
        // update returns 0 when no offline row exists for this id; no row is inserted in that
        // case.
        int count = getContentResolver().update(uri, values, null, null);

        if (count != 0) {
            Logger.error(TAG, "Updated " + count + " rows");
        }


        // Pending delayed work is removed so the runnable cannot run against a destroyed activity.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(videoProgressRunnable);
        }
        try {
            // Releasing the player can throw once it is already torn down; that failure is ignored
            // so onDestroy still reaches super.
            if (youTubePlayer != null) {
                youTubePlayer.release();
            }
        } catch (Exception ignored) {

        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onDestroy();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("onPauseCalled", "onPauseCalled");
        if (webView != null) {
            pauseWebView();
            webView.pauseTimers();
        }
        // The pause time is saved only while a countdown is running and a start time was recorded.
        // The format is 12-hour with AM/PM, e.g. "03/05/2024 02:07:09 PM".
        if (infinityStartMillis != 0 && countDownTimer != null) {
            Date date = new Date(System.currentTimeMillis());
            String dateTime = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(date);
            prefs.edit().putString("infinity_time_date", dateTime).commit();
            countDownTimer.cancel();
        }
        if (youTubePlayer != null) {
            try {
                seekMillis = youTubePlayer.getCurrentTimeMillis();
                youTubePlayer.pause();
            } catch (IllegalStateException e) {
                initYouTubePlayer();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this request code is handled. Granted permissions load the file version of the
        // page; a denial falls back to loadContent. Both need pageResponse to be set already.
        if (requestCode == 5475) {
            if (CameraStoragePermissions.allGranted(grantResults)) {
                if (pageResponse != null) {
                    loadContentFile(pageResponse);
                }
            } else {
                if (pageResponse != null) {
                    loadContent(pageResponse);
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The video id and position are restored before the player is released, so a new player
        // can pick them up.
        videoId = savedInstanceState.getString("videoId");
        seekMillis = savedInstanceState.getInt("seekMillis");
        Logger.debug("onConfigOnRestore", "onConfigOnRestore");
        releasePlayer();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            releasePlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (webView != null) {
            webView.resumeTimers();
            resumeWebView();
        }
        startOfferCountdown();
        // The purchase receiver is registered on every resume and unregistered only in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityReceiver, new IntentFilter("content_purchased"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            outState.putInt("seekMillis", seekMillis);
            outState.putString("videoId", videoId);
            Logger.debug("onSavedInstance", "onSavedInstance");

        } catch (Exception ignored) {
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        // sessionStartMillis is the start of the visible session; onStop measures the time spent
        // from it.
        sessionStartMillis = System.currentTimeMillis();
        registerRotationObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Time is recorded only while a network connection is available. saveTimeSpent is also
        // skipped while the error layout is showing.
        if (AppUtils.isNetworkConnected(this)) {
            long duration = System.currentTimeMillis() - this.sessionStartMillis;
            if (errorLayout != null && errorLayout.getVisibility() == View.GONE)
                saveTimeSpent(duration);
            SharedPreferences streakCachePref = getSharedPreferences("pref_streak_cache", MODE_PRIVATE);
            long docTime = streakCachePref.getLong("streak_doc_time", 0);
            long vidTime = streakCachePref.getLong("streak_video_time", 0);
            // Milliseconds are turned into seconds and capped at 86400 (one day). For example, a
            // 95,400 ms session gives 95.
            long seconds = (duration / 1000);
            if (seconds > 86400) {
                seconds = 86400;
            }
            Date date = new Date(System.currentTimeMillis());
            String currentDate = com.valmerix.constant.AppConstants.underscoreDateFormat.format(date);
            SharedPreferences.Editor editor = streakCachePref.edit();
            String lastDate = streakCachePref.getString("streak_date", currentDate);
            long timeSpent = streakCachePref.getLong("streak_duration", 0);
            try {
                Date lastDay = com.valmerix.constant.AppConstants.underscoreDateFormat.parse(lastDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lastDay.getTime());
                Calendar todayCalendar = Calendar.getInstance();
                todayCalendar.setTimeInMillis(date.getTime());
                // A same-day check compares day of month, month and year. On a match, this
                // session's seconds are added to the stored daily total.
                if (todayCalendar.get(Calendar.DATE) == calendar.get(Calendar.DATE) && todayCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && todayCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    editor.putString("streak_date", lastDate);
                    editor.putLong("streak_duration", timeSpent + seconds);
                    if (pageResponse != null) {
                        // Types "v" and "c" add to the video time; every other type adds to the
                        // document time. Nothing is added to either when pageResponse is null.
                        if (pageResponse.getType().equalsIgnoreCase("v") || pageResponse.getType().equalsIgnoreCase("c")) {
                            editor.putLong("streak_video_time", vidTime + seconds);
                        } else {
                            editor.putLong("streak_doc_time", docTime + seconds);
                        }
                    }
                    editor.commit();
                    AppUtils.updateStreak(this, lastDate, (timeSpent + seconds));
                    // Below 600 seconds a reminder is scheduled for the remaining whole minutes.
                    // For example, 300 + 120 = 420 gives (600 - 420) / 60 = 3.
                    if (timeSpent + seconds < 600) {
                        AppUtils.scheduleStreakReminder(this, (int) ((600 - (timeSpent + seconds)) / 60));
                    } else {
                        // The quotient is the number of full 10-minute blocks: 1500 s is 25 min,
                        // which gives 2. A toast shows only when this differs from the last stored
                        // quotient.
                        long currentQuotient = TimeUnit.SECONDS.toMinutes(timeSpent + seconds) / 10;
                        long lastQuotient = streakCachePref.getLong("streak_quotient", 0);
                        if (currentQuotient != lastQuotient) {
                            // A single session of 600 s or more shows its own block count rather
                            // than the daily total.
                            if (seconds >= 600) {
                                AppUtils.showStreakToast(this, TimeUnit.SECONDS.toMinutes(seconds) / 10);
                            } else {
                                AppUtils.showStreakToast(this, currentQuotient);
                            }
                            streakCachePref.edit().putLong("streak_quotient", currentQuotient).apply();
                        }
                        AppUtils.cancelDemoReminder(this);
                    }
                } else {
                    // On a new day, the previous date is synced first. The totals then restart
                    // from this session alone, and both completion flags are cleared.
                    AppUtils.syncStreakQuietly(this, lastDay);
                    editor.putString("streak_date", currentDate);
                    editor.putLong("streak_duration", seconds);
                    if (pageResponse != null) {
                        if (pageResponse.getType().equalsIgnoreCase("v") || pageResponse.getType().equalsIgnoreCase("c")) {
                            editor.putLong("streak_video_time", seconds);
                        } else {
                            editor.putLong("streak_doc_time", seconds);
                        }
                    }
                    editor.putBoolean("streak_complete_api_call", false);
                    editor.putBoolean("streak_complete_first_open_call", false);
                    editor.commit();
                    AppUtils.updateStreak(this, currentDate, seconds);
                    if (seconds < 600) {
                        AppUtils.scheduleStreakReminder(this, (int) ((600 - seconds) / 60));
                    } else {
                        long currentQuotient = TimeUnit.SECONDS.toMinutes(seconds) / 10;
                        AppUtils.showStreakToast(this, currentQuotient);
                        streakCachePref.edit().putLong("streak_quotient", currentQuotient).apply();
                        AppUtils.cancelDemoReminder(this);
                    }
                }
                // This runs after either branch and syncs the current date.
                AppUtils.syncStreakQuietly(this, date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppUtils.cancelInitialCourseNotification(this);
        if (youTubePlayer != null) {
            try {
                seekMillis = youTubePlayer.getCurrentTimeMillis();
                // The same player position is kept in both seekMillis and scrollPosition, so
                // onDestroy saves it as the page position.
                scrollPosition = seekMillis;
                Logger.debug("scrollPosition3", scrollPosition + "");
            } catch (IllegalStateException e) {
                initYouTubePlayer();
            }
        }
        // The observer registered in onStart is unregistered here, keeping registration paired
        // with the visible lifecycle.
        getContentResolver().unregisterContentObserver(rotationObserver);
    }

    protected YouTubePlayer.Provider getYouTubeView() {
        // The cast requires the youTubeVideo view in the layout to implement
        // YouTubePlayer.Provider.
        return (YouTubePlayer.Provider) findViewById(R.id.youTubeVideo);
    }

    private void openFile(File file) {}

    private boolean isUndoMode;


    /**
     * Parses the video URI off the UI thread and hands it back through publishProgress.
     * setVideoURI and the view calls must then run in onProgressUpdate, which is on the UI thread.
     * The URI set there is parsed again from pageResponse, not taken from the published value.
     */
    private class VideoLoadTask extends AsyncTask<String, Uri, Void> {
        @Override
        protected Void doInBackground(String... strArr) {
            try {
                this.publishProgress(Uri.parse(strArr[0]));
            } catch (Exception unused) {
                unused.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Uri... uriArr) {
            isPlayerReady = false;
            try {
                videoView.setVideoURI(Uri.parse(pageResponse.getContent()));
                this.mediaController.setAnchorView(videoView);
                videoView.setMediaController(this.mediaController);
                videoView.requestFocus();
            } catch (Exception unused) {
                unused.printStackTrace();
            }
            // Listeners are set after the source. Playback, the controller and the rating prompt
            // all wait for onPrepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    progressBar.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    videoView.start();
                    mediaController.show();
                    scheduleRatingPrompt(pageResponse);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog of its own.
                    progressBar.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    return true;
                }
            });
        }

        @Override
        protected void onPreExecute() {
            refreshLayout.setRefreshing(false);
            this.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * These initialisers run when the task is constructed, so the activity's layout must
         * already be set.
         */
        final ProgressBar progressBar = findViewById(R.id.progressBar1);
        MediaController mediaController = new MediaController(ContentPageActivity.this);
    }

    /**
     * Builds the script that lets highlights be saved and replayed. On load, addKey gives every
     * element below body a data-key from one global counter, in depth-first order. For example, a
     * first <p> gets 0, its inner <b> gets 1 and the next <p> gets 2. Body itself gets no key.
     * Saved ranges point to nodes only by these keys, so they resolve only against markup with the
     * same element order.
     */
    private String getHighlightScript() {
        return "<script></script>\n" +
                "<script>\n" +
                "window.onload = function() {\n" +
                "addKey(document.body);\n" +
                "};\n" +
                "</script>\n" +
                "<script>\n" +
                "var key = 0;\n" +
                "function objToRange(rangeStr) {\n" +
                "  range = document.createRange();\n" +
                "  range.setStart(document.querySelector('[data-key=\"' + rangeStr.startKey + '\"]').childNodes[rangeStr.startTextIndex], rangeStr.startOffset);\n" +
                "  range.setEnd(document.querySelector('[data-key=\"' + rangeStr.endKey + '\"]').childNodes[rangeStr.endTextIndex], rangeStr.endOffset);\n" +
                "  return range;\n" +
                "}\n" +
                "function hightLightR(ranges,highlightColor){\n" +
                "var range1 =  ranges;var sel = getSelection();document.designMode = \"on\";range1.forEach(function(each) {\n" +
                "    sel.removeAllRanges();\n" +
                "try{    sel.addRange(objToRange(each));\n" +
                "    document.execCommand('hiliteColor', false, highlightColor);}catch(e){  javascriptinterface.callback(e.message);}  });    sel.removeAllRanges();\n" +
                "document.designMode = \"off\";}" +
                "function unhightLightR(ranges,highlightColor){\n" +
                "var range1 =  ranges;var sel = getSelection();document.designMode = \"on\";range1.forEach(function(each) {\n" +
                "    sel.removeAllRanges();\n" +
                "try{    sel.addRange(objToRange(each));\n" +
                "    document.execCommand('BackColor', false, highlightColor);}catch(e){  javascriptinterface.callback(e.message);}  });    sel.removeAllRanges();\n" +
                "document.designMode = \"off\";}" +
                "function rangeSelectsSingleNode(range) {let startNode = range.startContainer;" +
                "return startNode === range.endContainer &&" +
                "startNode.hasChildNodes() &&" +
                "range.endOffset === range.startOffset + 1;}" +
                "function getStartCont(range){let selectedElement;" +
                "if (rangeSelectsSingleNode(range)) {" +
                "selectedElement = range.startContainer.childNodes[range.startOffset];" +
                "} else {selectedElement = range.startContainer;}" +
                " return selectedElement;" +
                "}function rangeToObj(range) {\n" +
                "let selectedElement = getStartCont(range);" +
                "  return {\n" +
                "    startKey: selectedElement.parentNode.dataset.key,\n" +
                "    startTextIndex: Array.prototype.indexOf.call(selectedElement.parentNode.childNodes, selectedElement),\n" +
                "    endKey: range.endContainer.parentNode.dataset.key,\n" +
                "    endTextIndex: Array.prototype.indexOf.call(range.endContainer.parentNode.childNodes, range.endContainer),\n" +
                "    startOffset: range.startOffset,\n" +
                "    endOffset: range.endOffset\n" +
                "  }\n" +
                "}\n" +
                "\n" +
                "function addKey(element) {\n" +
                "  if (element.children.length > 0) {\n" +
                "    Array.prototype.forEach.call(element.children, function(each, i) {\n" +
                "      each.dataset.key = key++;\n" +
                "      addKey(each)\n" +
                "    });\n" +
                "  }\n" +
                "};\n" +
                "\n" +
                "</script>";

    }

    /**
     * Downloads the PDF into a hidden file: the name gets a leading dot and ".pdf" is removed. On
     * Android 11 (R) and later, the file goes in the app's external Downloads directory and its
     * name comes from pageResponse. On earlier versions, it goes under the external storage root
     * and its name comes from the URL argument.
     */
    class PdfDownloadTask extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... urls) {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL url = new URL(urls[0]);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                // Stored in a field so that onPostExecute can compare the written size against it.
                contentLength = httpURLConnection.getContentLength();
                inputStream = new BufferedInputStream(url.openStream());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    cacheFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/ValmeRix/" + "." + AppUtils.getFileNameFromUrl(pageResponse.getContent()).replace(".pdf", ""));
                } else {
                    cacheFile = new File(Environment.getExternalStorageDirectory(), "/ValmeRix/" + "." + AppUtils.getFileNameFromUrl(urls[0]).replace(".pdf", ""));
                }

                if (!cacheFile.exists()) {
                    // Only the parent directories are created. FileOutputStream creates the file,
                    // or truncates a file that already exists.
                    cacheFile.getParentFile().mkdirs();
                }

                outputStream = new FileOutputStream(cacheFile);
                byte[] buffer = new byte[4096];
                long totalRead = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    totalRead += (long) read;
                    // totalRead is a long so that totalRead * 100 cannot overflow. As an int, it would overflow
                    // once more than about 21 MB had been read. Example: 4096 of 8192 bytes gives
                    // 50.
                    publishProgress((int) ((totalRead * 100) / contentLength));
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                return cacheFile;
            } catch (IOException e) {
                Logger.debug("Error: ", e.getMessage());
                return null;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException unused) {
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(final File file) {
            contentLayout.setVisibility(View.GONE);
            // A file shorter than the reported Content-Length counts as a failed download. It is
            // deleted, and the content is loaded again through loadContent.
            if (file == null || file.length() == 0 || file.length() < contentLength) {
                // onPostExecute already runs on the UI thread, so runOnUiThread runs this
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContentPageActivity.this, "An error occurred while downloading, Please wait...", Toast.LENGTH_LONG).show();
                        loadContent(pageResponse);
                    }
                });
                if (file != null) {
                    boolean delete = file.delete();
                    Logger.error(TAG, "File Deleted: " + delete);
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openFile(file);
                    }
                });
            }
        }

        @Override
        protected void onProgressUpdate(Integer... numArr) {
            // Progress is shown only while the bar is visible. A fixed locale keeps the digit
            // format the same on every device.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setProgress(numArr[0]);
                descriptionText.setText(String.format(Locale.CANADA, "Downloading... %d%%", numArr[0]));
            }
        }

        @Override
        protected void onPreExecute() {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            descriptionText.setText("Downloading file, please wait....");
            // The quote appears only if, after 3 seconds, the download is still running.
            // onPostExecute hides contentLayout when the download ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contentLayout.getVisibility() == View.VISIBLE) {
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText(AppUtils.getNextQuote(ContentPageActivity.this));
                    }
                }
            }, 3000);
        }
    }

    // Handles the highlight and undo actions of the text selection menu in the WebView.
    private class HighlightMenuListener implements MenuItem.OnMenuItemClickListener {
        private final Context context;
        private final ActionMode actionMode;

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.action_highlight) {
                isUndoMode = false;
                // Dark mode uses a darker highlight colour so that text stays readable.
                if (AppUtils.getDarkMode(ContentPageActivity.this).equalsIgnoreCase("dark_mode_yes")) {
                    highlightColor = "#0A4604";
                } else {
                    highlightColor = "#CCFF00";
                }
                // The range is turned into a key-based object before the colour is applied, and
                // that object is returned. evaluateJavascript delivers it to the callback as a
                // JSON-serialised string.
                contentWebView2.evaluateJavascript("(function(){var range = document.getSelection().getRangeAt(0);\n   let obj = rangeToObj(range);document.designMode = \"on\";document.execCommand('hiliteColor', false, '" + highlightColor + "');document.designMode = \"off\";return obj;})()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                try {
                                    Logger.debug("kora 111111", s + "");
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Equal offsets give only a toast. The range is still appended
                                    // and saved below.
                                    if (jsonObject.getInt("endOffset") == jsonObject.getInt("startOffset"))
                                        Toast.makeText(context, "Please try again.", Toast.LENGTH_SHORT).show();


                                    String multiSelectedText = null;

                                    // A stored value of "0" is handled like null or empty: the
                                    // list starts new.
                                    if (savedResponse != null && savedResponse.getSelectedWebText() != null && !savedResponse.getSelectedWebText().equalsIgnoreCase("0")) {
                                        multiSelectedText = savedResponse.getSelectedWebText();
                                    }

                                    JSONArray jsonArray;
                                    if (multiSelectedText != null && !multiSelectedText.isEmpty()) {
                                        jsonArray = new JSONArray(multiSelectedText);
                                    } else {
                                        jsonArray = new JSONArray();
                                    }
                                    // The range is appended and persisted only when savedResponse
                                    // exists. selectedWebText is kept equal to the stored list.
                                    if (savedResponse != null) {
                                        jsonArray.put(jsonObject);
                                        selectedWebText = jsonArray.toString();
                                        savedResponse.setSelectedWebText(jsonArray.toString());
                                        Logger.debug("Highlighted String", savedResponse.getSelectedWebText() + "");
                                        saveContentOffline(savedResponse);
                                    }
                                } catch (JSONException e) {

                                    Logger.debug("contentPageResponse selected text abcd errrrorr in save", e.toString() + "");

                                    e.printStackTrace();
                                }
                            }
                        }
                );
                if (actionMode != null) {
                    actionMode.finish();
                }
                return true;
            } else
                if (item.getItemId() == R.id.action_undo) {
                    isUndoMode = true;
                    // An 8-digit hex value with zero alpha is transparent, so BackColor clears the
                    // background.
                    highlightColor = "#00000000";
                    Logger.debug("undo highllight", "undo");
                    // Undo keeps its ranges in a separate list and does not remove entries from
                    // the highlight list. This script turns designMode on before it reads the
                    // selection.
                    contentWebView2.evaluateJavascript("(function(){document.designMode = \"on\";var range = document.getSelection().getRangeAt(0);\n   let obj = rangeToObj(range);document.execCommand('BackColor', false, '" + highlightColor + "');document.designMode = \"off\";return obj;})()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    try {
                                        Logger.debug("kora 111111", s + "");
                                        JSONObject jsonObject = new JSONObject(s);
                                        if (jsonObject.getInt("endOffset") == jsonObject.getInt("startOffset"))
                                            Toast.makeText(context, "Please try again.", Toast.LENGTH_SHORT).show();

                                        String multiDeSelectedText = null;

                                        if (savedResponse != null
                                                && savedResponse.getDeSelectedWebText() != null && !savedResponse.getDeSelectedWebText().equalsIgnoreCase("0")) {
                                            multiDeSelectedText = savedResponse.getDeSelectedWebText();
                                        }
                                        JSONArray jsonArray;
                                        if (multiDeSelectedText != null && !multiDeSelectedText.isEmpty()) {
                                            jsonArray = new JSONArray(multiDeSelectedText);
                                        } else {
                                            jsonArray = new JSONArray();
                                        }
                                        if (savedResponse != null) {
                                            Logger.debug("Highlighted String before undo", savedResponse.getDeSelectedWebText() + "");
                                            jsonArray.put(jsonObject);
                                            deselectedWebText = jsonArray.toString();
                                            savedResponse.setDeSelectedWebText(jsonArray.toString());
                                            saveContentOffline(savedResponse);
                                            Logger.debug("Highlighted String after undo", jsonArray.toString() + "");
                                        }
                                    } catch (JSONException e) {

                                        Logger.debug("contentPageResponse selected text abcd errrrorr in save", e.toString() + "");

                                        e.printStackTrace();
                                    }

                                }
                            }
                    );

                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    return true;
                }
            // Other items return false so that default menu handling still applies.
            return false;
        }

        private HighlightMenuListener(Context context, ActionMode actionMode) {
            this.context = context;
            this.actionMode = actionMode;
        }

    }
}
