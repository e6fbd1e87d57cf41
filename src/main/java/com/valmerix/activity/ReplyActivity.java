/*
 * Shows one forum answer and the replies beneath it, and lets the user reply to it, upvote it,
 * follow its author or report it. onCreate reads the answer (a JSON extra) and the post id from
 * the launch extras, binds the views, draws the answer with showAnswer and starts loadReplies. The
 * replies list is shared by reference with ForumReplyAdapter. Every refresh clears it in place,
 * refills it and notifies the adapter. A successful post, and any change reported by the adapter,
 * goes through reloadReplies, which waits two seconds and then calls loadReplies. Replying,
 * upvoting and following need a mobile-verified user; otherwise a phone verification popup opens.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ForumReplyAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.DateUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.truecaller.android.sdk.TruecallerSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ReplyActivity extends BaseActivity {
  private ImageView moreButton;
  /**
   * Handed to ForumReplyAdapter in onCreate and changed only in place with clear and addAll, each
   * followed by notifyDataSetChanged, so the adapter keeps seeing the same list. Assigning a new
   * list here would detach it from the adapter.
   */
  private ArrayList<ForumPost> replies;
  private ForumReplyAdapter replyAdapter;
  private UserSessionManager sessionManager;
  private TextView answeredByText;
  private TextView followText;
  private TextView replyCountText;
  private TextView answerText;
  private TextView upvoteText;
  private TextView answerDateText;
  private EditText replyInput;
  private ImageView submitButton;
  private LinearLayout upvoteLayout;
  private LinearLayout replyLayout;
  private LinearLayout reportLayout;
  private LinearLayout answerLayout;
  private LinearLayout userActionLayout;
  private ImageView userImage;
  private WebView answerWebView;
  private RelativeLayout placeholderLayout;
  private TextView placeholderText;
  private ProgressWheel progressWheel;
  private SwipeRefreshLayout refreshLayout;
  /**
   * Set from the show_keyboard extra and read once, by the first successful load, which focuses
   * the reply box and sets this back to false so later refreshes leave the keyboard closed.
   */
  private boolean showKeyboard;
  /**
   * The answer being replied to, parsed from the answer_post extra; its root post id and post id
   * are sent as RootPostId and ParentId for each new reply.
   */
  private ForumPost answerPost;
  /**
   * Sent as PostId when fetching replies; it is an empty string when the forum_id extra is absent.
   */
  private String forumId;
  private Typeface boldTypeface;
  private Typeface regularTypeface;

  /**
   * Fetches the replies for forumId and replaces the list contents. The placeholder with a quote
   * and spinner appears only when the list is empty, so a pull-to-refresh over existing replies
   * shows only the swipe indicator while it waits.
   */
  private void loadReplies() {
    if (replies.size() == 0) {
      placeholderLayout.setVisibility(View.VISIBLE);
      placeholderText.setText(AppUtils.getNextQuote(ReplyActivity.this));
      progressWheel.spin();
      progressWheel.setVisibility(View.VISIBLE);
    }
    CommonParams commonParams = new CommonParams.Builder()
        .add("token", sessionManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("PostId", forumId)
        .build();
    RestClient.getNewApiInterface()
        .getForumReplies(commonParams.getMap())
        .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "Forum_GetReplies", commonParams.toString()) {
          @Override
          public void success(ArrayList<ForumPost> posts) {
            // Both the swipe indicator and the spinner are reset here because this method is
            // reached from pull-to-refresh, from reloadReplies and from onCreate, and each one
            // starts a different indicator.
            refreshLayout.setRefreshing(false);
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.GONE);
            // The keyboard opens only once data has arrived, so the reply box gets focus after the
            // answer layout is visible.
            if (showKeyboard) {
              focusReplyInput();
              showKeyboard = false;
            }
            // Clearing before adding keeps a refresh from duplicating replies; an empty response
            // leaves the list empty with the answer still visible.
            replies.clear();
            replyAdapter.notifyDataSetChanged();
            answerLayout.setVisibility(View.VISIBLE);
            if (posts.size() != 0) {
              replies.addAll(posts);
              replyAdapter.notifyDataSetChanged();
            }
          }

          // On failure the spinner, placeholder and refresh indicator are reset and the answer is
          // shown.
          @Override
          public void failure(APIError apiError) {
            refreshLayout.setRefreshing(false);
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.GONE);
            answerLayout.setVisibility(View.VISIBLE);
            Toast.makeText(ReplyActivity.this, "Could not load replies", Toast.LENGTH_LONG).show();
          }
        });
  }

  /**
   * Posts the trimmed reply as a child of answerPost. The button is disabled on entry so repeat
   * taps cannot send the same reply twice while the request is in flight; both callbacks turn it
   * back on.
   */
  private void submitReply() {
    submitButton.setEnabled(false);
    String replyText = replyInput.getText().toString().trim();
    // Whitespace-only input ends here and no request is sent.
    if (TextUtils.isEmpty(replyText)) {
      return;
    }
    try {
      // Each pair of newlines becomes <br> before UTF-8 URL encoding, so "a\n\nb" becomes "a<br>b"
      // and is sent as "a%3Cbr%3Eb". A single newline is not replaced and is encoded as %0A.
      replyText = URLEncoder.encode(replyText.replaceAll("\n\n", "<br>"), "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    CommonParams commonParams = new CommonParams.Builder()
        .add("token", sessionManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("PostMessage", replyText)
        .add("RootPostId", answerPost.getRootPostId())
        .add("ParentId", answerPost.getPostId())
        .build();
    RestClient.getNewApiInterface()
        .saveForumPostReply(commonParams.getMap())
        .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_SavePostReply", commonParams.toString()) {
          @Override
          public void failure(APIError apiError) {
            submitButton.setEnabled(true);
          }

          @Override
          public void success(StatusMessage statusMessage) {
            submitButton.setEnabled(true);
            // A 406 status in the response body carries a server message, which is shown in a
            // warning dialog. The typed text stays in the box so it can be edited, and the list is
            // not reloaded.
            if (statusMessage.getStatus() == 406) {
              CommonDialog.newInstance(ReplyActivity.this).showDialog("Warning!", statusMessage.getMessage(), ReplyActivity.this.getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
              });
              return;
            }
            // An accepted reply sends a local broadcast with the action question_deleted, clears
            // the box (which also disables the button through the text watcher) and starts the
            // delayed reload.
            Intent intent = new Intent("question_deleted");
            LocalBroadcastManager.getInstance(ReplyActivity.this).sendBroadcast(intent);
            replyInput.setText("");
            Toast.makeText(ReplyActivity.this, "Reply Posted", Toast.LENGTH_LONG).show();
            reloadReplies();
            AppUtils.hideKeyboard(ReplyActivity.this, replyInput);
          }
        });
  }

  /**
   * Empties the list at once and shows the placeholder and spinner, then calls loadReplies after
   * 2000 ms. Because the list is already empty by then, loadReplies' own placeholder branch runs
   * again, and its success callback hides everything.
   */
  private void reloadReplies() {
    replies.clear();
    replyAdapter.notifyDataSetChanged();
    placeholderLayout.setVisibility(View.VISIBLE);
    placeholderText.setText(AppUtils.getNextQuote(ReplyActivity.this));
    progressWheel.spin();
    progressWheel.setVisibility(View.VISIBLE);
    // A Handler built with no arguments uses the calling thread's looper. Every caller here runs
    // on the main thread, so loadReplies also runs on the UI thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        loadReplies();
      }
    }, 2000L);
  }

  /**
   * Fills in the answer's header, body, counts and action controls from forumPost and attaches
   * their listeners. The upvote handlers change forumPost in place and then call this method
   * again, so the redraw depends only on forumPost's fields and replaces the listeners attached
   * before.
   */
  private void showAnswer(final ForumPost forumPost) {
    if (!TextUtils.isEmpty(forumPost.getName())) {
      answeredByText.setText(AppUtils.ellipsize(forumPost.getName(), ReplyActivity.this));
    }
    if (!TextUtils.isEmpty(forumPost.getImage())) {
      // Spaces in the image URL are replaced with '+' before Picasso loads it into a circle, with
      // a placeholder icon shown while it loads.
      Picasso.get().load(forumPost.getImage().replace(" ", "+"))
          .transform(new CircleTransform())
          .placeholder(R.mipmap.user_icon_placeholder)
          .into(userImage);
    }
    if (!TextUtils.isEmpty(forumPost.getPost())) {
      // A body that contains the forumsepratorstart marker or an <img tag is rendered in the
      // WebView; any other body is shown as spanned text with clickable links. Only one of the two
      // views is visible at a time.
      if (forumPost.getPost().contains("forumsepratorstart") || forumPost.getPost().contains("<img")) {
        // Images are capped at 100% width so they fit the WebView. uploadedImage class attributes
        // become that style, and every <img tag also gets the style inserted.
        String questionString = forumPost.getPost().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
        answerWebView.setWebViewClient(new WebViewClient() {
          // Both overloads apply the same host rules. Newer Android versions call the
          // WebResourceRequest form and older ones call the String form, so both must stay in
          // step.
          @Override
          public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            String url = webResourceRequest.getUrl().toString();
            // Links to the forum host are handed to the app's deep-link handler. Links to the
            // deeplink host return false and load in the WebView. Any other link
            // returns true and goes nowhere.
            if (AppUtils.isHostOf(url, "forum-host.example")) {
              AppUtils.handleDeepLink(webResourceRequest.getUrl(), ReplyActivity.this, "Reply Screen");
              return true;
            }
            return !AppUtils.isHostOf(url, "deeplink.example");
          }

          @Override
          public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (AppUtils.isHostOf(url, "forum-host.example")) {
              AppUtils.handleDeepLink(Uri.parse(url), ReplyActivity.this, "Reply Screen");
              return true;
            }
            return !AppUtils.isHostOf(url, "deeplink.example");
          }
        });
        // The HTML string is loaded straight into the WebView as UTF-8, with empty base and
        // history URLs.
        answerWebView.loadDataWithBaseURL("", questionString, "text/html; charset=utf-8", "UTF-8", "");
        answerWebView.setVisibility(View.VISIBLE);
        answerText.setVisibility(View.GONE);
      } else {
        answerText.setText(AppUtils.toSpanned(forumPost.getPost()));
        answerText.setMovementMethod(LinkMovementMethod.getInstance());
        answerText.setVisibility(View.VISIBLE);
        answerWebView.setVisibility(View.GONE);
      }
    }
    // A count label appears only when the count is non-empty and not "0". For example, upvotes "3"
    // with isUpvoted true shows "Upvoted (3)"; "0" or an empty count shows the plain upvote
    // string.
    if (!TextUtils.isEmpty(forumPost.getUpvotes()) && !forumPost.getUpvotes().equals("0")) {
      if (forumPost.isUpvoted()) {
        upvoteText.setText(String.format("Upvoted (%s)", forumPost.getUpvotes()));
      } else {
        upvoteText.setText(String.format("Upvote (%s)", forumPost.getUpvotes()));
      }
    } else {
      upvoteText.setText(R.string.upvote);
    }
    // Voting is allowed only when the answer's author id is empty or differs, ignoring case, from
    // the signed-in user's id as a string. The author's own answer gets a grey control that cannot
    // be clicked.
    if (TextUtils.isEmpty(forumPost.getUserId()) || !forumPost.getUserId().equalsIgnoreCase(String.valueOf(sessionManager.getUserId()))) {
      if (forumPost.isUpvoted()) {
        upvoteLayout.setClickable(true);
        upvoteLayout.setFocusable(true);
        upvoteText.setTypeface(boldTypeface);
        upvoteText.setTextColor(ContextCompat.getColor(ReplyActivity.this, R.color.colorPrimary));
        upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
        upvoteLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Removing a vote lowers the count only when it is positive. For example, "2" becomes
            // "1" and shows "Upvoted (1)", while "1" becomes "0" and falls back to the plain
            // upvote label.
            if (!TextUtils.isEmpty(forumPost.getUpvotes()) && Integer.parseInt(forumPost.getUpvotes()) > 0) {
              int count = Integer.parseInt(forumPost.getUpvotes()) - 1;
              forumPost.setUpvotes(String.valueOf(count));
              if (count != 0) {
                upvoteText.setText(String.format("%s (%s)", getString(R.string.upvoted), count));
              } else {
                upvoteText.setText(getString(R.string.upvote));
              }
            }
            upvoteText.setTypeface(regularTypeface);
            upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
            upvoteText.setTextColor(ContextCompat.getColor(ReplyActivity.this, R.color.almost_black));
            forumPost.setUpVoted(false);
            // forumPost is updated before AppUtils.removeForumUpvote2 is called. showAnswer then
            // takes its not-upvoted branch, which puts back the add-vote listener.
            AppUtils.removeForumUpvote2(ReplyActivity.this, forumPost.getPostId());
            showAnswer(forumPost);
          }
        });
      } else {
        upvoteLayout.setClickable(true);
        upvoteLayout.setFocusable(true);
        upvoteText.setTypeface(regularTypeface);
        upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
        upvoteText.setTextColor(ContextCompat.getColor(ReplyActivity.this, R.color.almost_black));
        upvoteLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Adding a vote needs a mobile-verified user; otherwise the popup opens and nothing
            // changes. A count of "4" becomes "5", and an empty, zero or negative count becomes
            // "1".
            UserData userData = sessionManager.getUserData();
            if (userData != null && userData.isMobileVerified()) {
              if (!TextUtils.isEmpty(forumPost.getUpvotes()) && Integer.parseInt(forumPost.getUpvotes()) > 0) {
                int count = Integer.parseInt(forumPost.getUpvotes()) + 1;
                forumPost.setUpvotes(String.valueOf(count));
                upvoteText.setText(String.format("%s (%s)", getString(R.string.upvoted), count));
              } else {
                forumPost.setUpvotes("1");
                upvoteText.setText(String.format("%s (%s)", getString(R.string.upvoted), "1"));
              }
              upvoteText.setTypeface(boldTypeface);
              upvoteText.setTextColor(ContextCompat.getColor(ReplyActivity.this, R.color.colorPrimary));
              upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
              forumPost.setUpVoted(true);
              AppUtils.upvoteForumPost2(ReplyActivity.this, forumPost.getPostId());
              // Since isUpvoted is now true, the redraw installs the remove-vote listener.
              showAnswer(forumPost);
              return;
            }
            PhoneNumberPopup.showVerificationPopup(ReplyActivity.this, "");
          }
        });
      }
    } else {
      upvoteLayout.setClickable(false);
      upvoteLayout.setFocusable(false);
      upvoteText.setTypeface(regularTypeface);
      upvoteText.setTextColor(ContextCompat.getColor(ReplyActivity.this, R.color.grey));
      upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
    }
    // The server's NoOfReplies string is used first. When it is empty or "0", the size of the
    // embedded replies list is used, and when that is missing or empty, the plain reply label is
    // shown.
    if (!TextUtils.isEmpty(forumPost.getNoOfReplies()) && !forumPost.getNoOfReplies().equalsIgnoreCase("0")) {
      replyCountText.setText(String.format("Reply (%s)", forumPost.getNoOfReplies()));
    } else if (forumPost.getReplies() != null && forumPost.getReplies().size() != 0) {
      replyCountText.setText(String.format("Reply (%s)", forumPost.getReplies().size()));
    } else {
      replyCountText.setText(R.string.reply);
    }
    // When getTimeAgo returns null, the date is shown as an absolute date from formatDate instead.
    if (DateUtils.getTimeAgo(forumPost.getDate()) != null) {
      answerDateText.setText(String.format("answered %s", DateUtils.getTimeAgo(forumPost.getDate())));
    } else {
      answerDateText.setText(String.format("answered on %s", DateUtils.formatDate(forumPost.getDate())));
    }
    userActionLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String userId = forumPost.getUserId();
        IntentNavigator.openProfile(ReplyActivity.this, userId);
      }
    });
    // Tapping the avatar runs the user row's click handler, so both open the same profile.
    userImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        userActionLayout.performClick();
      }
    });
    replyLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        focusReplyInput();
      }
    });
    // The same author check as for upvotes: the author sees the more button and no follow control,
    // and everyone else sees the follow control in its current state.
    if (!TextUtils.isEmpty(forumPost.getUserId()) && forumPost.getUserId().equalsIgnoreCase(String.valueOf(sessionManager.getUserId()))) {
      moreButton.setVisibility(View.VISIBLE);
      followText.setVisibility(View.GONE);
    } else {
      moreButton.setVisibility(View.GONE);
      followText.setVisibility(View.VISIBLE);
      if (forumPost.isFollow()) {
        followText.setText(R.string.following);
      } else {
        followText.setText(R.string.follow);
      }
      followText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          UserData userData = sessionManager.getUserData();
          if (userData != null && userData.isMobileVerified()) {
            CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", sessionManager.getToken())
                .add("PeopleUserId", forumPost.getUserId())
                .build();
            RestClient.getNewApiInterface()
                .followUnFollow(commonParams.getMap())
                .enqueue(new ResponseResolver<String>(ReplyActivity.this, true, true, "FollowUnFollow", commonParams.toString()) {
                      @Override
                      public void success(String s) {
                        // A non-empty, non-numeric response is treated as a message and shown in a
                        // warning dialog, and the label stays as it is. A numeric or empty
                        // response flips the label, based on whether its current text matches the
                        // follow string.
                        if (!TextUtils.isEmpty(s) && !AppUtils.isNumeric(s)) {
                          CommonDialog.newInstance(ReplyActivity.this).showDialog(ReplyActivity.this.getString(R.string.warning), s, ReplyActivity.this.getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                          });
                        } else if (followText.getText().toString().equalsIgnoreCase(ReplyActivity.this.getString(R.string.follow))) {
                          followText.setText(R.string.following);
                        } else {
                          followText.setText(R.string.follow);
                        }
                      }

                      @Override
                      public void failure(APIError apiError) {
                      }
                    }

                );
          } else {
            PhoneNumberPopup.showVerificationPopup(ReplyActivity.this, "");
          }
        }
      });
    }
    reportLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The demo_report flag in the show_demo preferences picks the dialog: while it is false or
        // absent the demo report dialog opens, and once it is true the regular report dialog
        // opens.
        SharedPreferences sharedPreferences = getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("demo_report", false)) {
          AppUtils.showDemoReportDialog(ReplyActivity.this, false, forumPost.getPostId());
        } else {
          AppUtils.showReportDialog(ReplyActivity.this, false, forumPost.getPostId());
        }
      }
    });
  }

  private void focusReplyInput() {
    // Focus must be requested before showSoftInput, since the input method attaches to the focused
    // view. SHOW_IMPLICIT is only a request, and the system may ignore it.
    replyInput.requestFocus();
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager != null) {
      inputMethodManager.showSoftInput(replyInput, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result of the Truecaller verification flow
    if (requestCode == 100) {
      // Results with any other request code are handled only by the superclass call above.
      TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
    }
  }

  /**
   * Reads the extras, binds every view and listener, then draws the answer and starts the first
   * load. showAnswer and loadReplies run last because they use fields assigned earlier in this
   * method.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.setStatusBarTheme(ReplyActivity.this);
    setContentView(R.layout.activity_reply);
    sessionManager = new UserSessionManager(this);
    replies = new ArrayList<>();
    boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
    regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
    // getExtras() is dereferenced with no check, so the activity must be started with an extras
    // bundle.
    forumId = getIntent().getExtras().getString("forum_id", "");
    showKeyboard = getIntent().getExtras().getBoolean("show_keyboard", false);
    String question = getIntent().getExtras().getString("question", "");
    // When answer_post is absent, an empty ForumPost serialized by Gson is parsed back as the
    // default, so answerPost is never null and holds a new ForumPost's field values.
    String defaultStr = new Gson().toJson(new ForumPost());
    answerPost = new Gson().fromJson(getIntent().getExtras().getString("answer_post", defaultStr), new TypeToken<ForumPost>() {
    }.getType());
    ImageView backButton = (ImageView) findViewById(R.id.ivBackButton);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppUtils.hideKeyboard(ReplyActivity.this, replyInput);
        finish();
      }
    });
    TextView headerTitle = (TextView) findViewById(R.id.tvTitle);
    headerTitle.setVisibility(View.VISIBLE);
    // The question may contain markup, so it is shown spanned; an empty question falls back to the
    // replies title.
    if (!TextUtils.isEmpty(question)) {
      headerTitle.setText(AppUtils.toSpanned(question));
    } else {
      headerTitle.setText(R.string.replies);
    }
    moreButton = (ImageView) findViewById(R.id.ivMore2);
    followText = (TextView) findViewById(R.id.tvFollow);
    upvoteLayout = (LinearLayout) findViewById(R.id.llUpvote);
    replyLayout = (LinearLayout) findViewById(R.id.llReply);
    reportLayout = (LinearLayout) findViewById(R.id.llReport2);
    answerLayout = (LinearLayout) findViewById(R.id.llAnswerLayout);
    userActionLayout = (LinearLayout) findViewById(R.id.llUserAction);
    answerWebView = (WebView) findViewById(R.id.wvAnswer);
    userImage = (ImageView) findViewById(R.id.ivUserImage);
    RecyclerView replyListview = (RecyclerView) findViewById(R.id.rvReplies);
    // With nested scrolling off, the list moves with its parent layout instead of scrolling inside
    // it.
    replyListview.setNestedScrollingEnabled(false);
    placeholderLayout = (RelativeLayout) findViewById(R.id.rlPlaceholder);
    placeholderText = (TextView) findViewById(R.id.tvPlaceholder);
    replyCountText = (TextView) findViewById(R.id.tvReply);
    answerText = (TextView) findViewById(R.id.tvAnswer);
    answeredByText = (TextView) findViewById(R.id.tvAnsweredBy);
    upvoteText = (TextView) findViewById(R.id.tvUpvote);
    answerDateText = (TextView) findViewById(R.id.tvAnswerDate);
    submitButton = (ImageView) findViewById(R.id.ivSubmit);
    // Posting needs a mobile-verified user; otherwise the phone verification popup opens and
    // submitReply is not called.
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UserData userData = sessionManager.getUserData();
        if (userData != null && userData.isMobileVerified()) {
          submitReply();
          return;
        }
        PhoneNumberPopup.showVerificationPopup(ReplyActivity.this, "");
      }
    });
    replyInput = (EditText) findViewById(R.id.etReply);
    // Typed text passes through CommonUtils.specialCharFilter before it reaches the box.
    replyInput.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
    replyInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The button's enabled state follows the raw length, so whitespace-only text turns it on
        // and submitReply's trim check stops that case. Clearing the box after a post turns it off
        // again.
        submitButton.setEnabled(editable.length() != 0);
      }
    });
    progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
    // Pull-to-refresh calls loadReplies directly, so the current replies stay on screen until the
    // response replaces them.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadReplies();
      }
    });
    replyAdapter = new ForumReplyAdapter(this, replies);
    // Any change the adapter reports goes through the delayed full reload instead of a direct
    // fetch.
    replyAdapter.setChangeListener(new ForumReplyAdapter.ForumChangeListener() {
      @Override
      public void onChanged() {
        reloadReplies();
      }
    });
    replyListview.setLayoutManager(new LinearLayoutManager(this));
    replyListview.setAdapter(replyAdapter);
    showAnswer(answerPost);
    loadReplies();
  }
}
