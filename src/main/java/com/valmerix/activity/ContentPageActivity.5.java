package com.valmerix.activity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.Logger;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.ContentPageViewModel;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

/**
 * Hosts YouTube videos ("v"), other or Vimeo videos ("c"), text pages ("t") and documents ("p").
 * It extends YouTubeBaseActivity so a YouTubePlayerView can live in it.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {
   private static final String TAG = ContentPageActivity.class.getSimpleName();
   private LinearLayout noInternetLayout;
   AlertDialog dialog;
   private LinearLayout feedbackLayout;
   private int docVideoViewCount;
   private String[] feedbackSources;
   private SwipeRefreshLayout refreshLayout;
   private CardView cardView;
   private RelativeLayout errorLayout;
   private RelativeLayout containerLayout;
   private LinearLayout documentInfoLayout;
   private RelativeLayout titleContainer;
   private RelativeLayout overlayLayout;
   private LinearLayout contentStatsLayout;
   private boolean isFullScreen;
   private RelativeLayout footerLayout;
   private SharedPreferences prefs;
   private RelativeLayout bannerLayout;
   private boolean isInfinity;
   private SharedPreferences appPrefs;
   private boolean skipViewCount;
   private SharedPreferences docVideoViewPrefs;
   private UserSessionManager userSession;
   private TextView errorText;
   FirebaseAnalytics analytics;
   private View divider;
   private LinearLayout freeContentLayout;
   private SwitchCompat toggleSwitch;
   private LinearLayout actionsLayout;
   private String duration;
   private LinearLayout detailsLayout;
   private Button submitButton;
   private String pageTitle;
   private TextView captionText;
   private Typeface boldTypeface;
   private TextView documentFeedbackText;
   private int contentViewCount;
   private int savedPosition;
   private RadioGroup radioGroup;
   private Typeface regularTypeface;
   private int currentIndex;
   private int bundleId;
   private int sourceType;
   private RecyclerView relatedRecyclerView;
   private boolean isPlayerReady;
   private TextView noInternetText;
   private RecyclerView tocRecyclerView;
   private View documentView;
   private String guidWithType;
   private ImageView backIcon;
   private String contentType;
   private String catId;
   private String catName;
   private Handler handler;
   private YouTubePlayerView youTubeView;
   private YouTubePlayer youTubePlayer;
   private String clickSource;
   private String courseName;
   private String videoId;
   private ImageView shareIcon;
   private String sourceId;
   private int videoStartTime;
   private WebView webView;
   private int videoEndTime;
   private TextView infoText;
   private Handler delayHandler;
   private WebView contentWebView;
   private ProgressWheel progressWheel;
   private NestedScrollView scrollView;
   private long contentId;
   private ContentPageResponse pageResponse;
   private ContentPageResponse savedResponse;
   /**
    * Number of silent reloads after a failed page request; see the failure handler in
    * loadContentPage.
    */
   private int retryCount;
   boolean isDarkMode;
   private boolean isScrolled;
   private boolean isCached;
   private final Runnable hideControlsRunnable;
   private String lastContent;
   private ActionMode actionMode;
   private CountDownTimer countDownTimer;
   private final BroadcastReceiver connectivityReceiver;
   private final Runnable delayedRunnable;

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
            youTubePlayer.f();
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
      RestClient.getNewApiInterface().createWebUrl(params.getMap()).P(new ResponseResolver<StatusMessage>(this, false, true, "CreateWebUrl", params.toString()) {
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
                  shareWebLink(type, response.getUrl());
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
      RestClient.getNewApiInterface().discussContent(params.getMap()).P(new ResponseResolver<StatusMessage>(this, true, true, "Forum_DiscussContent", params.toString()) {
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
               TwoButtonDialog.create(ContentPageActivity.this).showDialog(null, ContentPageActivity.this.getString(R.string.discuss_test_que_success), ContentPageActivity.this.getString(R.string.view), ContentPageActivity.this.getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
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

   private void setupContentByType(ContentPageResponse data) {
      // Keep the screen on and go full screen
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
      scheduleRefresh();

      switch (data.getType()) {
         case "v":
            // An empty price, "0" or "0.0" shows the free-content banner. Any other string counts
            // as paid, so "0.00" hides it.
            if (!TextUtils.isEmpty(pageResponse.getPrice()) && !pageResponse.getPrice().equals("0") && !pageResponse.getPrice().equals("0.0"))
               freeContentLayout.setVisibility(View.GONE);
            else
               freeContentLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            hideSystemUi();

            delayHandler = new Handler();
            feedbackLayout.setVisibility(View.VISIBLE);
            contentStatsLayout.setVisibility(View.GONE);
            documentInfoLayout.setVisibility(View.GONE);

            videoId = AppUtils.extractYoutubeId(data.getContent());
            videoStartTime = parseStartTime(data.getContent());
            videoEndTime = parseEndTime(data.getContent());
            webView.setVisibility(View.GONE);
            documentView.setVisibility(View.GONE);
            youTubeView.setVisibility(View.VISIBLE);
            initYouTubePlayer();
            captionText.setText(R.string.how_do_you_like_this_video);
            feedbackSources = new String[]{"Video", "App"};

            // Hand rotation back to the sensor once the phone is held upright again
            OrientationEventListener orientationEventListener = new OrientationEventListener(this) {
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
               showRotatePhoneToast();
               containerLayout.setVisibility(View.GONE);
               enterFullscreen();
            } else {
               new VideoLoadTask().execute("");
               containerLayout.setVisibility(View.VISIBLE);
               adjustVideoLayout(this.getResources().getConfiguration().orientation);
            }
            hideSystemUi();
            feedbackLayout.setVisibility(View.VISIBLE);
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
            // rebinding the same response does nothing. lastContent must be non-null here.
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

   private void loadContentPage(String s) {
      // The loading overlay and waiting text appear only when nothing is saved. With a saved
      // response the page stays visible while it refreshes.
      if (savedResponse == null) {
         errorLayout.setVisibility(View.VISIBLE);
         noInternetLayout.setVisibility(View.GONE);
         submitButton.setVisibility(View.GONE);
         progressWheel.setVisibility(View.VISIBLE);
         progressWheel.spin();

         // With no message given, a quote fills the waiting text instead.
         if (TextUtils.isEmpty(s)) {
            s = AppUtils.getNextQuote(this);
         }
         errorText.setText(s);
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
      RestClient.getNewApiInterface(20).getContentPage(params.getMap()).P(new ResponseResolver<ContentPageResponse>(this, "Content_Details", params.toString()) {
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
                  LocalBroadcastManager.getInstance(ContentPageActivity.this).d(intent);
                  prefs.edit().putBoolean("user_activation_watch_video", true).apply();
               }
            } else {
               if (!prefs.getBoolean("user_activation_read_doc", false)) {
                  Intent intent = new Intent("user_activated");
                  intent.putExtra("option", "user_activation_read_doc");
                  LocalBroadcastManager.getInstance(ContentPageActivity.this).d(intent);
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
               docVideoViewCount++;
               docVideoViewPrefs.edit().putInt("doc_video_viewed", docVideoViewCount).commit();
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
         PhoneNumberPopup.trackViewAndShowPopup(this);
      }

      new ContentPageViewModel(this, String.valueOf(contentId)).getContentPage().h(this, this::applyResponse);
   }

}
