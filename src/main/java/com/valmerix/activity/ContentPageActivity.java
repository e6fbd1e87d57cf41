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
import androidx.lifecycle.l;
import androidx.lifecycle.m;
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

/**
 * Content page built on YouTubeBaseActivity so it can host a YouTubePlayerView. The lint check
 * that flags SharedPreferences.commit() is suppressed for the whole class.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, l {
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
    private TextView shareValmeRixLabel;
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
    private TextView titleContainer;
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
    private TextView bookmarkText;
    private LinearLayout askDoubtLayout;
    private int ratingValue;
    private RadioButton averageRadio;
    private Typeface boldTypeface;
    private TextView saveText;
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
    private m lifecycleRegistry;
    private ImageView helpImage;
    private TextView adLabel1;
    private String highlightColor;
    private String questionSlug;
    private ImageView downloadIcon2;
    private TextView adLabel2;
    private String lastContent;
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
    private int pendingCount;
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
        // Shows the document rating card when contentType is "p" (any case), and the general
        // rating card otherwise. The screen name logged is "Video Screen" only for "c" or "v", and
        // "Document Screen" for everything else. The else branch dereferences contentType
        // directly, so it must be non-null whenever this runs.
        showRatingRunnable = new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("p")) {
                    pdfRatingCard.setVisibility(View.VISIBLE);
                    bundle.putString("Screen_Name", "Document Screen");
                } else {
                    ratingCard.setVisibility(View.VISIBLE);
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
                    fab.l();
                    secondaryFab.l();
                    controlsLayout.setVisibility(View.GONE);
                    statsLayout.setVisibility(View.GONE);
                    overlayCard.setVisibility(View.GONE);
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
                contentTextView.setTextIsSelectable(true);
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
                                if (q.getTime() == youTubePlayer.a() / 1000) {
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
                                if (topic.getStartTime() == youTubePlayer.a() / 1000) {
                                    topic.setBold(true);
                                    timelineAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Keep polling until the player reaches the end time, then stop and move on
                        if (youTubePlayer.a() < videoEndTime) {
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
                playStoreRatingLayout.setVisibility(View.VISIBLE);
                Bundle eventParams = new Bundle();
                eventParams.putString("Screen_Name", "Document Screen");
                analytics.logEvent("PlayStore_Rating_Shown", eventParams);
                ratingOptionsLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(ContentPageActivity.this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                pdfRatingCard.setVisibility(View.GONE);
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
            ratingOptionsLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbAverage2) {
            ratingValue = 3;
            ratingOptionsLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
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
            fab.t();
            secondaryFab.t();

            // The overlay card returns only when it is enabled and the user has not dismissed it.
            if (!overlayCardDismissed && overlayCardEnabled) {
                overlayCard.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(hideControlsRunnable, 5000L);
        } else if (controlsLayout.getVisibility() == View.VISIBLE) {
            fab.l();
            secondaryFab.l();
            controlsLayout.setVisibility(View.GONE);
            statsLayout.setVisibility(View.GONE);
            overlayCard.setVisibility(View.GONE);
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
        if (optionsLayout.getLocalVisibleRect(rect) && !optionsViewed) {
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
    private void showShareDialog() {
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
                    ColorDrawable transparent = new ColorDrawable(0);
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
}
