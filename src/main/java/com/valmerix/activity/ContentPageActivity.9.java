package com.valmerix.activity;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.l;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.util.MyVideoView;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import java.util.ArrayList;

/**
 * Activity that hosts the YouTube player view together with three WebViews and the rating, sharing
 * and option controls around them. It extends YouTubeBaseActivity because YouTubePlayerView must
 * live inside that activity type. All click targets share this class's onClick.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, l {

    //<editor-fold desc="Private Member Variables">
    private CardView infinityBannerCard;
    private TextView saveLabel;
    private LinearLayout infinityBannerLayout;
    private MyVideoView videoView;
    private CardView bannerCard;
    private TextView limitLabel;
    private LinearLayout noInternetLayout;
    private CardView adCardView;
    private TextView limitMessageLabel;
    private LinearLayout bottomBar;
    private int currentIndex;
    private CardView learnMoreCard;
    private TextView genericTextLabel;
    private LinearLayout footerBar;
    private CardView cardTop;
    private TextView questionsLeftLabel;
    private LinearLayout limitLayout;
    private CardView aboutTextCard;
    private TextView timeRemainingLabel;
    private LinearLayout disclaimerLayout;
    private SwipeRefreshLayout refreshLayout;
    private CardView actionCard;
    private TextView textUserNameLabel;
    private LinearLayout otherOptionsLayout;
    private ArrayList<ContentPageList> contentPageList;
    private CardView hintCard;
    private TextView levelUpText;
    private LinearLayout askLayout;
    private RelativeLayout errorLayout;
    private TextView likeText;
    private LinearLayout downloadLayout;
    private boolean isPlayerReady;
    private RelativeLayout contentLayout;
    private TextView timeLeftLabel;
    private LinearLayout docLayout;
    private RelativeLayout containerLayout;
    private TextView courseTitleView;
    private LinearLayout saveLayout;
    private RelativeLayout controlsLayout;
    private TextView shareWithFriendsLabel;
    private LinearLayout reportLayout;
    private RelativeLayout contentStatsLayout2;
    private TextView expandText;
    private LinearLayout remainingOtherOptionsLayout;
    private boolean isBookmarked;
    private RelativeLayout pdfLayout;
    private TextView nextLabel;
    private LinearLayout contentContainer;
    private RelativeLayout mainLayout;
    private TextView pageIndicator;
    private LinearLayout nextLayout;
    private RelativeLayout titleContainer;
    private TextView authorText;
    private LinearLayout needVideoLayout;
    private ProgressBar progressBar;
    private RelativeLayout streakActivationLayout;
    private TextView ratingText;
    private LinearLayout unlockAllLayout;
    private RelativeLayout mainLayout2;
    private TextView durationText;
    private LinearLayout askVideoLayout;
    private RelativeLayout ratingContainer1;
    private TextView layoutTitleLabel;
    private LinearLayout backToCourseVideoLayout;
    private boolean allowTextSelection;
    private RelativeLayout errorLayout2;
    private TextView askVideoLabel;
    private LinearLayout descriptionLayout;
    private TextView errorText;
    private TextView helperText;
    private LinearLayout countDownLayout;
    private View divider;
    private TextView descriptionText;
    private TextView needVideoLabel;
    private LinearLayout layoutRated;
    private SwitchCompat nightModeSwitch;
    private TextView docTitleText;
    private TextView backToCourseVideoLabel;
    private LinearLayout layoutTest;
    private TextView contentText;
    private TextView actionButtonText;
    private LinearLayout bannerLayout;
    private String selectedWebText;
    private TextView nameText;
    private TextView videoTimelineLabel;
    private Button submitButton;
    private TextView pdfViewsText;
    private TextView countDownTimerLabel;
    private EditText comment1Input;
    private TextView pdfRatingText;
    private TextView badgeText;
    private EditText feedbackEditText;
    private RadioButton excellentRadio;
    private TextView captionText;
    private LinearLayout ratingLayout1;
    private RadioButton poorRadio;
    private TextView documentFeedbackText;
    private RadioButton averageRadio;
    private TextView hintText;
    private RadioGroup optionGroup;
    private TextView offerTimerView;
    private int duration;
    private RadioGroup feedbackGroup;
    private TextView adMainText;
    private FloatingActionButton fab;
    private TextView adSubText;
    private FloatingActionButton secondaryFab;
    private TextView adSubText2;
    private ImageView userImage2;
    private TextView pricingText;
    private RecyclerView recyclerView;
    private boolean isRatingShown;
    private ImageView bookmarkIcon;
    private TextView noInternetText;
    private RecyclerView videoTimelineRecycler;
    private View documentView;
    private ImageView bannerAdImage;
    private TextView viewAllText;
    private LinearLayout comment1Layout;
    private ImageView backButton;
    private TextView downloadLabel;
    private String contentType;
    private ImageView shareImage;
    private TextView reportLabel;
    private ImageView helpIcon;
    private TextView helpText;
    private ImageView needImage;
    private TextView askLabel;
    private YouTubePlayerView youTubeView;
    private ImageView downloadIcon;
    private TextView needLabel;
    private ImageView saveImage;
    private TextView shareHeaderLabel;
    private ImageView askIcon;
    private TextView shareAppLabel;
    private String backPageUrl;
    private ImageView backButtonImage;
    private TextView shareWhatsAppLabel;
    private String videoId;
    private ImageView askIconAlt;
    private TextView nextText;
    private WebView webView;
    private ImageView reportImage;
    private TextView disclaimerLabel;
    private WebView contentWebView;
    private ImageView backToCourseVideoImage;
    private TextView disclaimerTextLabel;
    private LinearLayout videoLayout;
    private WebView contentWebView2;
    private ImageView placeholderImage;
    private TextView shareLabel;
    private LinearLayout ratingLayout2;
    private ProgressWheel progressWheel;
    private ImageView placeholderImage2;
    private TextView bookmarkLabel;
    private LinearLayout comment2Layout;
    private NestedScrollView scrollView;
    private CardView cardRating;
    private TextView rateLabel;
    private LinearLayout infoBar;
    private ContentPageResponse pageResponse;
    private CardView cardRatingSecond;
    private TextView reportLabel2;
    private LinearLayout layoutRatingDismiss;
    /**
     * Height of the app's display area in pixels, filled in initViews.
     */
    private int screenHeight;
    /**
     * Set in initViews from the stored dark-mode preference before theme colours are applied.
     */
    boolean isDarkMode;
    private boolean isFullScreen;
    /**
     * Saved vertical offset of the outer scroll view. It is restored after a content page loads
     * only when it is positive and the content type is "t".
     */
    private int scrollPosition;
    //</editor-fold>

    //<editor-fold desc="initViews">
    private void initViews() {

        this.scrollView = findViewById(com.valmerix.R.id.mScroll);
        // The cast picks NestedScrollView's own listener type for the lambda. Every scroll change
        // is forwarded to onScrollChanged with the view and the new and old x/y offsets.
        this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (nestedScrollView, i1, i2, i3, i4) ->
                        ContentPageActivity.this.onScrollChanged(nestedScrollView, i1, i2, i3, i4));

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
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                // Logs the current selection, which may still be null at the first page start.
                Logger.debug("dev abccdddd", "" + ContentPageActivity.this.selectedWebText);
                // Spinner starts with each page load; onPageFinished turns it off again.
                ContentPageActivity.this.refreshLayout.setRefreshing(true);
            }

            // Pre-API-24 path. Returning true stops the WebView from loading the URL itself. URLs
            // containing the first host string go to AppUtils.handleDeepLink. URLs containing the
            // second host string return false and load in place. Any other URL is dropped without
            // being opened anywhere.
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                if (str.contains("studyapp.example")) {
                    AppUtils.handleDeepLink(Uri.parse(str), ContentPageActivity.this, "");
                    return true;
                } else if (str.contains("studyapp-links.example")) {
                    return false;
                } else {
                    return true;
                }
            }

            // On API 24 and later the WebView calls this overload instead of the String one. It
            // returns true for every URL, so nothing loads inside this view there. URLs containing
            // the first host string are still passed to AppUtils.handleDeepLink.
            @TargetApi(24)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                if (request.getUrl().toString().contains("studyapp.example")) {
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
        if (Build.VERSION.SDK_INT >= 23) {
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

            @TargetApi(24)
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

            @TargetApi(24)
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

}
