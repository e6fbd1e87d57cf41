package com.valmerix.activity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.l;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.valmerix.R;
import com.valmerix.adapter.SimpleListAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Shows one document or video from a course list and moves through that list by relaunching itself
 * with a new position. It also listens for clicks and for YouTube player initialization.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity
    implements View.OnClickListener, YouTubePlayer.OnInitializedListener, l {

  boolean isDarkMode;
  private boolean hideBottomAd,
      bottomAdShown,
      isPlayerReady,
      layoutRated,
      calledFromCourse;
  private String contentType, courseTitle;
  private long contentId;
  /**
   * currentIndex is this item's position in contentPageList; next and previous move it by exactly
   * one.
   */
  private int bundleId,
      bundleLevel,
      currentIndex,
      ratingValue,
      contentViewCount,
      itemCount,
      selectedPosition,
      lastPosition;
  private LinearLayout actionsLayout, descriptionLayout;

  private RelativeLayout mainLayout, containerLayout, titleContainer;
  private ImageView backButton,
      bannerAdImage,
      backButtonImage;
  private RadioGroup optionGroup, feedbackGroup;
  private RadioButton averageRadio, excellentRadio;
  private EditText comment1Input, feedbackEditText;
  private FloatingActionButton fab;
  private WebView webView, contentWebView, contentWebView2;
  private RecyclerView recyclerView;
  private ArrayList<ForumPost> forumPosts;
  private ArrayList<ContentPageList> contentPageList;
  private ArrayList<Content> contentList;
  private ArrayList<String> itemNames;
  private TextView rateLabel, bookmarkLabel, titleLabel;
  private Typeface labelTypeface, bodyTypeface, boldTypeface;
  private SwipeRefreshLayout refreshLayout;
  private UserSessionManager userSession;
  private View documentView;
  private SimpleListAdapter suggestionAdapter;
  private CardView adCardView, cardTop;
  private String guidWithType, sourceId, clickSource, selectedWebText, highlightColor;
  AlertDialog dialog;
  private ContentPageResponse pageResponse;
  private YouTubePlayerView youTubeView;
  private View suggestionsView;
  FirebaseAnalytics analytics;
  private final BroadcastReceiver broadcastReceiver;
  private final Runnable updateRunnable;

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
            .P(new ResponseResolver<ArrayList<Content>>(this, "Search_Content_AutoComplete", commonParams.toString()) {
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

                  suggestionAdapter.k();
                  suggestionsView.setVisibility(View.VISIBLE);
                } else {
                  itemNames.clear();
                  contentList.clear();
                  suggestionAdapter.k();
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
                suggestionAdapter.k();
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
            .P(new ResponseResolver<ArrayList<ForumPost>>(this, "SimilarQuestions", commonParams.toString()) {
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

                  suggestionAdapter.k();
                  suggestionsView.setVisibility(View.VISIBLE);
                } else {
                  forumPosts.clear();
                  itemNames.clear();
                  suggestionAdapter.k();
                  suggestionsView.setVisibility(View.GONE);
                }
              }

              @Override
              public void failure(APIError error) {
                itemNames.clear();
                forumPosts.clear();
                suggestionAdapter.k();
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
              new Gson().s(contentPageList),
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
    args.putString("docsVideosList", new Gson().s(contentPageList));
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
                new Gson().s(contentPageList),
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
        args.putString("docsVideosList", new Gson().s(contentPageList));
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
            .P(new SaveTimeSpentResolver(this, this, "Content_SaveTimeSpent", commonParams.toString(), milliSeconds));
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
                new Gson().s(contentPageList),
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
        args.putString("docsVideosList", new Gson().s(contentPageList));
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
    actionsLayout.setVisibility(View.GONE);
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
            // The literal 1 equals Toast.LENGTH_LONG.
            Toast.makeText(this, "WhatsApp application not installed.", 1).show();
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
      negativeButton.setTextColor(androidx.core.content.a.d(this, R.color.gray));
      negativeButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"));
    }
    if (positiveButton != null) {
      positiveButton.setTextColor(androidx.core.content.a.d(this, R.color.darkest_blue_new));
      positiveButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"));
    }
  }

  private void highlightText() {
    org.json.a highlightData = new org.json.a();
    try {
      if (selectedWebText != null && !selectedWebText.isEmpty()) {

      if (AppUtils.getDarkMode(this).equalsIgnoreCase("dark_mode_yes")){
        highlightColor = "#0A4604";
      } else {
        highlightColor = "#CCFF00";
      }

        // selectedWebText must parse here. A JSONException skips both the script call and the
        // scheduled clear below.
        highlightData = new org.json.a(selectedWebText);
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
            .P(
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
            .P(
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
}
