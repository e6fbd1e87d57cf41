/*
 * Binds a paged feed of group posts into a RecyclerView: null list entries become progress rows
 * and every other entry becomes a post card. Each post's type decides which card sections show and
 * where card, view, share and save taps lead. Question posts show question and answer HTML either
 * in WebViews or in text views, with upvoting and answer sharing. A scroll listener set up in the
 * constructor calls the load-more listener as the end of the list nears, then stays quiet until
 * resetLoading is called. Share and save taps call the REST API and act in the ResponseResolver
 * callbacks, while upvotes change the model and rebind the row before their API call.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ItemViewClassChatBinding;
import com.valmerix.databinding.ProgressBarItemBinding;
import com.valmerix.datamodels.ClassPost;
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
import com.valmerix.util.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;

/**
 * Uses two view types: 0 for a null list entry, drawn as a progress row, and 1 for a real post.
 * The list is shared with the caller, so a load-more flow can append a null placeholder, swap it
 * for posts, and then call resetLoading.
 */
public class ClassPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * May hold null entries, which act as loading rows. The whole list may also be null, in which
   * case getItemCount reports zero.
   */
  private ArrayList<ClassPost> posts;
  private OnLoadMoreListener loadMoreListener;
  private final Activity activity;
  /**
   * How close, in items, the last visible row must come to the end of the list before more items
   * are requested.
   */
  private int visibleThreshold = 5;
  private int lastVisibleItem;
  /**
   * Filled in by the scroll listener with the layout manager's total item count, not with a
   * position.
   */
  private int firstVisibleItem;
  /**
   * Set once a load-more request fires and cleared only by resetLoading, so one approach to the
   * end produces one request.
   */
  private boolean isLoading = false;
  /**
   * Shared by every row and by both WebViews. It holds the time of the latest ACTION_DOWN, which
   * the next ACTION_UP measures against.
   */
  private long lastTouchTime;
  private UserSessionManager userSession;
  /**
   * Default shared preferences. catId and catName are read from here for share requests and fall
   * back to "0" when absent.
   */
  private SharedPreferences prefs;
  private final String groupName;
  /**
   * blackHex and whiteHex are CSS colour strings that the question HTML and the sender-name span
   * use, so the HTML matches the app's colour resources.
   */
  private final String blackHex;
  private final String whiteHex;
  private int mode;
  private final Typeface typeface;

  public ClassPostAdapter(Activity activity, int mode, ArrayList<ClassPost> posts, RecyclerView recycler, String groupName) {
    this.activity = activity;
    this.posts = posts;
    this.groupName = groupName;
    this.mode = mode;
    userSession = new UserSessionManager(activity);
    this.prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
    typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/lato_regular.ttf");
    // The mask drops the alpha byte, and toHexString drops leading zeros. An opaque colour with
    // RGB 0 gives 0 & 0xffffff = 0, so the result is "#0". White, 0xFFFFFFFF, gives "#ffffff".
    blackHex = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff);
    whiteHex = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(activity, R.color.white) & 0xffffff);
    // The scroll listener is attached only for a LinearLayoutManager, because it needs
    // findLastVisibleItemPosition. With any other layout manager, load-more never fires.
    if (recycler.getLayoutManager() instanceof LinearLayoutManager) {
      final LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
      // Ask for more items once the end of the list comes within the threshold
      recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          // Example: with 20 items and the last visible position at 15, 20 <= 15 + 5 holds and the
          // listener fires. At position 14 it does not, because 20 > 19.
          firstVisibleItem = layoutManager.getItemCount();
          lastVisibleItem = layoutManager.findLastVisibleItemPosition();
          if (!isLoading && (firstVisibleItem <= (lastVisibleItem + visibleThreshold))) {
            if (loadMoreListener != null) {
              loadMoreListener.onLoadMore();
            }
            // Set even when no listener is registered, so a listener added later gets nothing
            // until resetLoading is called.
            isLoading = true;
          }
        }
      });
    }
  }

  /**
   * Row for a null list entry. It shows only an indeterminate progress bar.
   */
  private static class LoaderViewHolder extends RecyclerView.ViewHolder {
    ProgressBarItemBinding binding;

    LoaderViewHolder(ProgressBarItemBinding itemView) {
      super(itemView.getRoot());

      binding = itemView;
    }
  }

  /**
   * Holds the view binding for one post card. Every section of the card is reached through it.
   */
  private static class PostViewHolder extends RecyclerView.ViewHolder {
    private final ItemViewClassChatBinding binding;

    public PostViewHolder(ItemViewClassChatBinding itemView) {
      super(itemView.getRoot());
      binding = itemView;
    }
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    if (holder instanceof PostViewHolder) {
      // Cookies are cleared as well each time a post row is recycled, not only the two WebViews.
      CommonUtils.clearCookies(activity);
      final PostViewHolder viewHolder = (PostViewHolder) holder;
      viewHolder.binding.questionWebView.getSettings().setAppCacheEnabled(false);
      viewHolder.binding.questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
      viewHolder.binding.questionWebView.clearCache(true);
      viewHolder.binding.questionWebView.clearFormData();
      viewHolder.binding.questionWebView.clearHistory();
      viewHolder.binding.questionWebView.clearMatches();
      viewHolder.binding.questionWebView.clearSslPreferences();

      viewHolder.binding.answerWebView.getSettings().setAppCacheEnabled(false);
      viewHolder.binding.answerWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
      viewHolder.binding.answerWebView.clearCache(true);
      viewHolder.binding.answerWebView.clearFormData();
      viewHolder.binding.answerWebView.clearHistory();
      viewHolder.binding.answerWebView.clearMatches();
      viewHolder.binding.answerWebView.clearSslPreferences();
    }
  }

  /**
   * Called by the owner when a load-more request has finished, so the scroll listener can fire
   * again.
   */
  public void resetLoading() {
    isLoading = false;
  }

  public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty. getItemViewType and onBindViewHolder index the list directly
    // and are not reached while the count is zero.
    return posts == null ? 0 : posts.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A null entry marks a loading row, type 0. onCreateViewHolder builds a LoaderViewHolder for
    // any type other than 1.
    if (posts.get(position) == null)
      return 0;
    return 1;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
    if (h instanceof PostViewHolder) {
      // The separator is hidden only when the list has exactly one row. The count includes any
      // null loading rows.
      if(getItemCount() == 1){
        ((PostViewHolder) h).binding.separator.setVisibility(View.GONE);
      } else {
        ((PostViewHolder) h).binding.separator.setVisibility(View.VISIBLE);
      }
      final ClassPost p = posts.get(position);
      final ClassPost.DataObject dataObject = p.getDataObject();
      final PostViewHolder holder = (PostViewHolder) h;
      // These three sections are reset on every bind because rows are reused. The course branch
      // shows countLayout again, and an upvote shows allShareLayout.
      holder.binding.defaultLayout.setVisibility(View.VISIBLE);
      holder.binding.countLayout.setVisibility(View.GONE);
      holder.binding.allShareLayout.setVisibility(View.GONE);

      if (activity != null) {
        com.bumptech.glide.Glide.with(activity).load(p.getImg()).dontAnimate().placeholder(R.mipmap.user_icon_placeholder).into(holder.binding.userImage);
      }

      if (!TextUtils.isEmpty(p.getMessage())) {
        holder.binding.messageText.setText(AppUtils.toSpanned(p.getMessage()));
        holder.binding.messageText.setMovementMethod(new LinkMovementMethod());
        holder.binding.messageText.setVisibility(View.VISIBLE);
      } else {
        holder.binding.messageText.setVisibility(View.GONE);
      }
      holder.binding.dateText.setText(p.getCDate());
      String s = "<span style='color:" + blackHex + ";'>" + p.getName() + "</span> ";

      if (dataObject != null) {
        // Types 3, 4 and 8 are tests, 9 is a course, 2 is a content item and 5 is a question. Any
        // other type hides both the content and the question sections.
        switch (p.getPostType()) {
          case 3:
          case 4:
          case 8:
            s += "shared this test";
            holder.binding.contentLayout.setVisibility(View.VISIBLE);
            holder.binding.questionAnswerLayout.setVisibility(View.GONE);
            holder.binding.titleText.setText(p.getDataObject().getQuizDesc());
            holder.binding.courseImage.setImageResource(R.drawable.icon_test_new);
            holder.binding.unattemptedLayout.setVisibility(View.VISIBLE);
            // A quiz time of 0 hides the time label. Any time at or above 518400 shows the
            // no-limit string. Any other value shows as, for example, "45 mins".
            if (p.getDataObject().getQuizTime() != 0) {
              holder.binding.totalTimeText.setVisibility(View.VISIBLE);
              if (p.getDataObject().getQuizTime() >= 518400) {
                holder.binding.totalTimeText.setText(R.string.no_limit);
              } else {
                holder.binding.totalTimeText.setText(String.format(Locale.UK, "%d mins", p.getDataObject().getQuizTime()));
              }
            } else {
              holder.binding.totalTimeText.setVisibility(View.GONE);
            }
            if (p.getDataObject().getQuizQues() != 0) {
              holder.binding.totalQuestionText.setText(String.format(Locale.UK, "%d Questions", p.getDataObject().getQuizQues()));
              holder.binding.totalQuestionText.setVisibility(View.VISIBLE);
            } else {
              holder.binding.totalQuestionText.setVisibility(View.GONE);
            }
            holder.binding.viewText.setText(R.string.attempt);
            holder.binding.viewText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_view_new, 0, 0, 0);
            break;
          case 9:
            s += "shared this course";
            holder.binding.contentLayout.setVisibility(View.VISIBLE);
            holder.binding.questionAnswerLayout.setVisibility(View.GONE);
            if (activity != null) {
              com.bumptech.glide.Glide.with(activity).load(dataObject.getIconImage()).placeholder(R.mipmap.no_image_icon).into(holder.binding.courseImage);
            }
            holder.binding.titleText.setText(p.getDataObject().getTitle());
            holder.binding.unattemptedLayout.setVisibility(View.GONE);
            holder.binding.countLayout.setVisibility(View.VISIBLE);
            // Builds a summary joined with commas and a final ampersand. Example: docs 2, videos
            // 3, quizzes 1 gives "2 docs, 3 videos & 1 tests". Docs 2, videos 3, quizzes 0 gives
            // "2 docs & 3 videos". Docs 0, videos 3, quizzes 1 gives "3 videos & 1 tests". When
            // all three counts are zero, the label is hidden.
            String showList = "";
            if(p.getDataObject().getDocumentCount() > 0){
              showList += p.getDataObject().getDocumentCount()+" docs";
            }
            if(p.getDataObject().getDocumentVideoCount() > 0){
              if(!TextUtils.isEmpty(showList)) {
                if (p.getDataObject().getQuizCount() > 0)
                  showList += ", "+p.getDataObject().getDocumentVideoCount()+" videos";
                else
                  showList += " & "+p.getDataObject().getDocumentVideoCount()+" videos";
              }
              else
              showList += p.getDataObject().getDocumentVideoCount()+" videos";
            }
            // When the string is already non-empty, the test count is joined with " & ". This is
            // why the video step uses a comma only when a test count will follow.
            if(p.getDataObject().getQuizCount() > 0){
              if(!TextUtils.isEmpty(showList)) {
                showList += " & " + p.getDataObject().getQuizCount() + " tests";
              }
              else if(TextUtils.isEmpty(showList))
                showList += p.getDataObject().getQuizCount() + " tests";
            }
            if(!TextUtils.isEmpty(showList)) {
              holder.binding.contentCountText.setVisibility(View.VISIBLE);
              holder.binding.contentCountText.setText(showList);
            }
            else {
              holder.binding.contentCountText.setVisibility(View.GONE);
            }
            break;
          case 2:
            holder.binding.contentLayout.setVisibility(View.VISIBLE);
            holder.binding.questionAnswerLayout.setVisibility(View.GONE);
            holder.binding.unattemptedLayout.setVisibility(View.GONE);
            holder.binding.titleText.setText(p.getDataObject().getHeading());
            // contentType "p" and "t" show the document icon and the Read label. "c" shows the
            // video icon. "v" loads a YouTube thumbnail built from the item's link field. Any
            // other value adds no action phrase and leaves the image and label as they were.
            switch (p.getDataObject().getContentType()) {
              case "p":
              case "t":
                s += "shared this document";
                holder.binding.courseImage.setImageResource(R.drawable.icon_doc_new);
                holder.binding.viewText.setText(R.string.read);
                holder.binding.viewText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_read, 0, 0, 0);
                break;
              case "c":
                s += "shared this video";
                holder.binding.courseImage.setImageResource(R.drawable.icon_video_new);
                holder.binding.viewText.setText(R.string.view);
                holder.binding.viewText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_view_new, 0, 0, 0);
                break;
              case "v":
                s += "shared this video";
                if (activity != null) {
                  com.bumptech.glide.Glide.with(activity).load("http://img.youtube.com/vi/" + p.getDataObject().getLink() + "/0.jpg").placeholder(R.mipmap.no_image_icon).into(holder.binding.courseImage);
                }
                holder.binding.viewText.setText(R.string.view);
                holder.binding.viewText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_view_new, 0, 0, 0);
                break;
            }

            break;
          case 5:
            // Only a category id of "141", compared without case, gives the "asked" wording. An
            // empty or missing id gives "shared".
            if (!TextUtils.isEmpty(dataObject.getCategoryId()) && dataObject.getCategoryId().equalsIgnoreCase("141")) {
              s += "asked this question";
            } else {
              s += "shared this question";
            }

            holder.binding.contentLayout.setVisibility(View.GONE);
            holder.binding.questionAnswerLayout.setVisibility(View.VISIBLE);
            holder.binding.answerDateText.setText(dataObject.getDate());

            // An empty question text leaves both the question and answer areas as the row last set
            // them. All of the answer handling below runs only when there is question text.
            if (!TextUtils.isEmpty(dataObject.getPostText())) {
              // Question HTML goes to a WebView only if it contains an image, subscript or
              // superscript tag. Otherwise it is flattened to plain text in questionText.
              if (dataObject.getPostText().contains("<img") || dataObject.getPostText().contains("<sub") || dataObject.getPostText().contains("<sup")) {
                // Rewrites image markup to carry a max-width of 100%, so images scale to the card
                // width instead of overflowing it.
                String qHtmlData = dataObject.getPostText().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                    .replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                // Both shouldOverrideUrlLoading overloads hold the same logic. The
                // WebResourceRequest one is used from API 24 on, and the String one on older
                // platforms. Links on the first host go to handleDeepLink and are consumed. Links
                // on the second host return false and load inside the WebView. Every other URL
                // returns true, so nothing loads.
                holder.binding.questionWebView.setWebViewClient(new WebViewClient() {
                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    if (AppUtils.isHostOf(url, "learn.example")) {
                      AppUtils.handleDeepLink(request.getUrl(), activity, groupName);
                      return true;
                    }
                    return !AppUtils.isHostOf(url, "links.example");
                  }

                  @Override
                  public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (AppUtils.isHostOf(url, "learn.example")) {
                      AppUtils.handleDeepLink(Uri.parse(url), activity, groupName);
                      return true;
                    }
                    return !AppUtils.isHostOf(url, "links.example");
                  }
                });
                holder.binding.questionText.setVisibility(View.GONE);
                holder.binding.questionWebView.setVisibility(View.VISIBLE);
                // Loading about:blank first drops the page this reused WebView showed before the
                // new HTML is loaded.
                holder.binding.questionWebView.loadUrl("about:blank");
                // The page links solution.css by a relative path. The base URL passed below points
                // at the app's assets folder, so the stylesheet is read from there.
                String data = "<link rel='stylesheet' type='text/css' href='solution.css' />" +
                    "<style> body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style>" +
                    " <body style='margin: 0; padding: 0'>" + qHtmlData + "</body>";
                // Because toHexString drops leading zeros, blackHex can be "#0". Replacing "#0;"
                // with "#000;" turns the body colour into a three-digit hex value that CSS
                // accepts.
                holder.binding.questionWebView.loadDataWithBaseURL("file:///android_asset/", data.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                // A short touch on the web view counts as a tap that opens the question
                holder.binding.questionWebView.setOnTouchListener(new View.OnTouchListener() {
                  @Override
                  public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Example: if the tap timeout is T ms, a press released within T + 50 ms opens
                    // the question, and a longer press does nothing. The listener returns true for
                    // every event, so the WebView itself never receives touches, and links inside
                    // it cannot be tapped or scrolled.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                      lastTouchTime = System.currentTimeMillis();
                    else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                      if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50)
                        IntentNavigator.openQuestion(activity, dataObject.getForumPostId(), false);
                    return true;
                  }
                });
              } else {
                holder.binding.questionText.setVisibility(View.VISIBLE);
                holder.binding.questionWebView.setVisibility(View.GONE);
                holder.binding.questionText.setText(CommonUtils.formatText(AppUtils.toSpanned(dataObject.getPostText()).toString()));
                holder.binding.questionText.setMovementMethod(LinkMovementMethod.getInstance());
              }
              // With no answer text, the upvote, answer text and answer sections are hidden
              // instead.
              if (!TextUtils.isEmpty(dataObject.getAnsText())) {
                holder.binding.upvoteLayout.setVisibility(View.VISIBLE);
                holder.binding.answerLayout.setVisibility(View.VISIBLE);

                // Answers use the WebView only for image tags. Subscript or superscript alone go
                // down the text path.
                if (dataObject.getAnsText().contains("<img")) {
                  String data = dataObject.getAnsText().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                      .replaceAll("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                  holder.binding.answerWebView.setVerticalScrollBarEnabled(false);
                  holder.binding.answerWebView.setHorizontalScrollBarEnabled(false);
                  holder.binding.answerWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                      String url = request.getUrl().toString();
                      if (AppUtils.isHostOf(url, "learn.example")) {
                        AppUtils.handleDeepLink(request.getUrl(), activity, groupName);
                        return true;
                      }
                      return !AppUtils.isHostOf(url, "links.example");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                      if (AppUtils.isHostOf(url, "learn.example")) {
                        AppUtils.handleDeepLink(Uri.parse(url), activity, groupName);
                        return true;
                      }
                      return !AppUtils.isHostOf(url, "links.example");
                    }
                  });
                  holder.binding.answerWebView.loadUrl("about:blank");
                  String data1 = "<link rel='stylesheet' type='text/css' href='solution.css' />" +
                      "<body style=\"margin: 0; padding: 0\">" + data + "</body>";
                  holder.binding.answerWebView.loadDataWithBaseURL("file:///android_asset/", data1, "text/html; charset=utf-8", "UTF-8", "");
                  holder.binding.answerWebView.setVisibility(View.VISIBLE);
                  holder.binding.answerText.setVisibility(View.GONE);
                  holder.binding.answerWebView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                        lastTouchTime = System.currentTimeMillis();
                      else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                        if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50)
                          IntentNavigator.openQuestion(activity, dataObject.getForumPostId(), false);
                      return true;
                    }
                  });
                } else {
                  // Removes opening and closing div tags: the lazy ".*?" stops at the first ">".
                  // The result is then flattened to text, and each pair of newlines becomes one,
                  // so "\n\n\n" ends up as "\n\n" because matches do not overlap.
                  String s1 = dataObject.getAnsText().replaceAll("</*div.*?>", "");
                  s1 = AppUtils.toSpanned(s1).toString();
                  s1 = s1.replaceAll("\n\n", "\n");
                  holder.binding.answerText.setText(s1);
                  holder.binding.answerText.setMovementMethod(LinkMovementMethod.getInstance());
                  holder.binding.answerText.setVisibility(View.VISIBLE);
                  holder.binding.answerWebView.setVisibility(View.GONE);
                }
                // A count that is empty or exactly "0" shows the plain upvote label. Any other
                // value shows its count, for example "Upvote (7)", or "Upvoted (7)" if the user
                // has upvoted.
                if (!TextUtils.isEmpty(dataObject.getAnsUpvotes()) && !dataObject.getAnsUpvotes().equals("0")) {
                  if (dataObject.isUpvoted()) {
                    holder.binding.upvoteText.setText(String.format("Upvoted (%s)", dataObject.getAnsUpvotes()));
                  } else {
                    holder.binding.upvoteText.setText(String.format("Upvote (%s)", dataObject.getAnsUpvotes()));
                  }
                } else {
                  holder.binding.upvoteText.setText(R.string.upvote);
                }

                // The user's own answer is shown greyed out and made non-clickable and
                // non-focusable. No new click listener is set in this branch.
                if (!TextUtils.isEmpty(dataObject.getAnsUserid()) && dataObject.getAnsUserid().equalsIgnoreCase(String.valueOf(userSession.getUserId()))) {
                  holder.binding.upvoteLayout.setClickable(false);
                  holder.binding.upvoteLayout.setFocusable(false);

                  holder.binding.upvoteText.setTypeface(typeface);
                  holder.binding.upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.grey));
                  holder.binding.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
                } else {
                  // Clicking an upvoted answer removes the upvote. Clicking an answer that is not
                  // upvoted adds one. Both update dataObject first, so the rebind from
                  // notifyItemChanged draws the new state.
                  if (dataObject.isUpvoted()) {
                    holder.binding.upvoteLayout.setClickable(true);
                    holder.binding.upvoteLayout.setFocusable(true);
                    holder.binding.upvoteText.setTypeface(typeface);
                    holder.binding.upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary));
                    holder.binding.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                    holder.binding.upvoteLayout.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        // Integer.parseInt throws on non-numeric text, so the count must be
                        // digits. Example: "5" becomes 4 and shows with the upvoted label. "1"
                        // becomes 0 and shows the plain label. An empty count or "0" is left as it
                        // is.
                        if (!TextUtils.isEmpty(dataObject.getAnsUpvotes()) && Integer.parseInt(dataObject.getAnsUpvotes()) > 0) {
                          int m = Integer.parseInt(dataObject.getAnsUpvotes()) - 1;
                          dataObject.setAnsUpvotes(String.valueOf(m));
                          if (m != 0) {
                            holder.binding.upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), m));
                          } else {
                            holder.binding.upvoteText.setText(activity.getString(R.string.upvote));
                          }
                        }
                        holder.binding.upvoteText.setTypeface(typeface);
                        holder.binding.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                        holder.binding.upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.almost_black));
                        dataObject.setUpvoted(false);
                        // The position and post captured at bind time are used here. Passing p as
                        // a payload still goes through the default three-argument bind, which
                        // calls this full onBindViewHolder.
                        notifyItemChanged(position, p);
                        // The server call comes after the local change, so the UI updates before
                        // any reply.
                        AppUtils.removeForumUpvote2(activity, dataObject.getAnsId());
                      }
                    });
                  } else {
                    holder.binding.upvoteLayout.setClickable(true);
                    holder.binding.upvoteLayout.setFocusable(true);
                    holder.binding.upvoteText.setTypeface(typeface);
                    holder.binding.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                    holder.binding.upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.almost_black));
                    holder.binding.upvoteLayout.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        // Only users with a verified mobile number can upvote. Everyone else,
                        // including users with no session data, gets the verification popup.
                        UserData userData = userSession.getUserData();
                        if (userData != null && userData.isMobileVerified()) {
                          // The answer-share section appears 300 ms after the upvote. A
                          // no-argument Handler posts to the looper of the current thread, which
                          // is the UI thread inside a click.
                          new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                              holder.binding.allShareLayout.setVisibility(View.VISIBLE);
                            }
                          }, 300);
                          // Example: "3" becomes "4". An empty count or "0" becomes "1", because
                          // parsing an empty string would throw.
                          if (!TextUtils.isEmpty(dataObject.getAnsUpvotes()) && Integer.parseInt(dataObject.getAnsUpvotes()) > 0) {
                            int m = Integer.parseInt(dataObject.getAnsUpvotes()) + 1;
                            dataObject.setAnsUpvotes(String.valueOf(m));
                            holder.binding.upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), m));
                          } else {
                            dataObject.setAnsUpvotes("1");
                            holder.binding.upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), "1"));
                          }
                          holder.binding.upvoteText.setTypeface(typeface);
                          holder.binding.upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary));
                          holder.binding.upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                          dataObject.setUpvoted(true);
                          notifyItemChanged(position, p);
                          AppUtils.upvoteForumPost2(activity, dataObject.getAnsId());
                        } else {
                          PhoneNumberPopup.showVerificationPopup(activity, "");
                        }
                      }
                    });
                    // Shares the question behind this answer. A loading dialog shows while the API
                    // builds a web URL with type 7 and linkType 20, and it is dismissed on both
                    // success and failure.
                    holder.binding.allShareLayout.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        LoadingDialog.show(activity, "Sharing this answer...");

                        CommonParams params = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", dataObject.getForumPostId())
                            .add("type", 7)
                            .add("userId", userSession.getUserId())
                            .add("catId", prefs.getString("catId", "0"))
                            .add("catName", prefs.getString("catName", "0"))
                            .add("linkType", 20)
                            .build();
                        Call<StatusMessage> call = RestClient.getNewApiInterface().createWebUrl(params.getMap());
                        call.enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", params.toString()) {
                          @Override
                          public void success(StatusMessage contents) {
                            LoadingDialog.dismiss();
                            // An empty URL in the reply closes the dialog without opening the
                            // share chooser.
                            if (!TextUtils.isEmpty(contents.getUrl())) {
                              String shareBody = "Check out this question: " + contents.getUrl();
                              Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                              sharingIntent.setType("text/plain");
                              sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                              activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                            }
                          }

                          @Override
                          public void failure(APIError error) {
                            LoadingDialog.dismiss();
                          }
                        });
                      }
                    });
                  }
                }
                if (!TextUtils.isEmpty(dataObject.getAnsUserName())) {
                  holder.binding.answerUserNameText.setText(AppUtils.ellipsize(dataObject.getAnsUserName(), activity));
                }
                // Prefers a relative date. When getRelativeDate returns null, it falls back to the
                // formatted date.
                if (DateUtils.getRelativeDate(dataObject.getAnsDate()) != null) {
                  holder.binding.answerDateText.setText(String.format(" answered %s", DateUtils.getRelativeDate(dataObject.getAnsDate())));
                } else {
                  holder.binding.answerDateText.setText(String.format(" answered %s", DateUtils.getFormattedDate(dataObject.getAnsDate())));
                }
                // Spaces in the image URL become "+" before Picasso loads it, cropped to a circle.
                // With no answerer image, the poster's image is used, and with neither, the view
                // keeps whatever it showed before.
                if (!TextUtils.isEmpty(dataObject.getAnsUserImage())) {
                  Picasso.get().load(dataObject.getAnsUserImage().replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(holder.binding.answerUserImage);
                } else if (!TextUtils.isEmpty(p.getImg())) {
                  Picasso.get().load(p.getImg().replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(holder.binding.answerUserImage);
                }

              } else {
                holder.binding.upvoteLayout.setVisibility(View.GONE);
                holder.binding.answerText.setVisibility(View.GONE);
                holder.binding.answerLayout.setVisibility(View.GONE);
              }
            }
            break;
          default:
            holder.binding.contentLayout.setVisibility(View.GONE);
            holder.binding.questionAnswerLayout.setVisibility(View.GONE);
        }

        // Set only when dataObject exists. A post without it keeps the previous header text on a
        // reused row.
        holder.binding.userNameText.setText(AppUtils.toSpanned(s));

        // Card taps route by post type: tests open their instructions with the quiz and course
        // ids, courses open the course, and content items start ContentPageActivity with the
        // content id, type, click source and group name. Question and unknown types do nothing
        // here.
        holder.binding.feedCardLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            switch (p.getPostType()) {
              case 3:
              case 4:
              case 8:
                IntentNavigator.openTestInstructions(activity, dataObject.getQuizId(), "", dataObject.getCourseId());
                break;
              case 9:
                IntentNavigator.openCourse(activity, dataObject.getCourseId());
                break;

              case 2:
                Bundle bundle = new Bundle();
                bundle.putLong("conId", dataObject.getConId());
                bundle.putString("contentType", dataObject.getContentType());
                bundle.putString("click_src", "Discuss Tab");
                bundle.putString("click_src_name", groupName);
                Intent intent = new Intent(activity, ContentPageActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                AppUtils.logContentClick(activity, "Class Group Discussion Tab", dataObject.getContentType());
                break;
            }
          }
        });

        // The view button reuses the card's routing by performing a click on the card.
        holder.binding.viewLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            holder.binding.feedCardLayout.performClick();
          }
        });

        holder.binding.shareLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Picks the id, type and linkType sent to createWebUrl for each post type. Other
            // types, such as questions, send an empty id with type and linkType 0.
            String id = "";
            int type = 0;
            int linkType = 0;
            switch (p.getPostType()) {
              case 3:
              case 4:
              case 8:
                id = dataObject.getQuizId();
                  linkType = 19;
                type = 3;
                break;
              case 9:
                id = dataObject.getCourseId();
                linkType = 18;
                type = 2;
                break;
              case 2:
                id = String.valueOf(dataObject.getConId());
                linkType = 17;
                type = 1;
                break;
            }
            // The request carries the session token, the user id and the category from
            // preferences, and the API answers with a URL to share.
            CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Id", id)
                .add("type", type)
                .add("userId", userSession.getUserId())
                .add("catId", prefs.getString("catId", "0"))
                .add("catName", prefs.getString("catName", "0"))
                .add("linkType", linkType)
                .build();

            Call<StatusMessage> call = RestClient.getNewApiInterface().createWebUrl(params.getMap());
            call.enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", params.toString()) {
              @Override
              public void success(StatusMessage contents) {
                LoadingDialog.dismiss();
                if (!TextUtils.isEmpty(contents.getUrl())) {
                  Intent share = new Intent();
                  share.setAction(Intent.ACTION_SEND);
                  // The share text begins with the current user's name from the session's user
                  // data, followed by the URL.
                  share.putExtra(Intent.EXTRA_TEXT, userSession.getUserData().getName()+" shared "+contents.getUrl());
                  share.setType("text/plain");
                  activity.startActivity(Intent.createChooser(share, "Share using"));
                }
              }

              @Override
              public void failure(APIError error) {
              }
            });
          }
        });

        // A saved post shows the saved label and a disabled save button, so it cannot be saved
        // twice.
        if(p.isSaved()){
          holder.binding.saveText.setText(R.string.saved);
          holder.binding.saveLayout.setEnabled(false);
        }
        else {
          holder.binding.saveText.setText(R.string.save);
          holder.binding.saveLayout.setEnabled(true);
        }
        // Uses the same id-by-type mapping as sharing, with the type sent as a string. Success
        // disables the button and marks the model, so later rebinds keep it shown as saved.
        // Failure changes nothing.
        holder.binding.saveLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            String id = "";
            String type = "";
            switch (p.getPostType()) {
              case 3:
              case 4:
              case 8:
                id = dataObject.getQuizId();
                type = "3";
                break;
              case 9:
                id = dataObject.getCourseId();
                type = "2";
                break;
              case 2:
                id = String.valueOf(dataObject.getConId());
                type = "1";
                break;
            }

            CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ContentId", id)
                .add("Type", type)
                .build();

            Call<StatusMessage> call = RestClient.getNewApiInterface().addToSavedList(params.getMap());
            call.enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "AddToUsersSavedList", params.toString()) {
              @Override
              public void success(StatusMessage contents) {
                Toast.makeText(activity, "Saved to your list", Toast.LENGTH_SHORT).show();
                holder.binding.saveLayout.setEnabled(false);
                holder.binding.saveText.setText(R.string.saved);
                p.setSaved(true);
              }

              @Override
              public void failure(APIError error) {
              }
            });
          }
        });

        // These question-only listeners are set only for type 5. share2 creates a web URL with
        // linkType 48, and the card, question text and answer text all open the question.
        if(p.getPostType() == 5) {
          holder.binding.share2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              LoadingDialog.show(activity, "Sharing this question...");
              CommonParams params = new CommonParams.Builder()
                  .add("token", userSession.getToken())
                  .add("apiKey", "YOUR_API_KEY")
                  .add("Id", dataObject.getForumPostId())
                  .add("type", 7)
                  .add("userId", userSession.getUserId())
                  .add("catId", prefs.getString("catId", "0"))
                  .add("catName", prefs.getString("catName", "0"))
                  .add("linkType", 48)
                  .build();
              Call<StatusMessage> call = RestClient.getNewApiInterface().createWebUrl(params.getMap());
              call.enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", params.toString()) {
                @Override
                public void success(StatusMessage contents) {
                  LoadingDialog.dismiss();
                  if (!TextUtils.isEmpty(contents.getUrl())) {
                    String shareBody = "Check out this question: " + contents.getUrl();
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                  }
                }

                @Override
                public void failure(APIError error) {
                  LoadingDialog.dismiss();
                }
              });
            }
          });

          holder.binding.forumCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              IntentNavigator.openQuestion(activity, dataObject.getForumPostId(), false);
            }
          });

          holder.binding.answerButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The answer button opens the same question as the card, but with the third argument
              // set to true.
              IntentNavigator.openQuestion(activity, dataObject.getForumPostId(), true);
            }
          });

          holder.binding.questionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              IntentNavigator.openQuestion(activity, dataObject.getForumPostId(), false);
            }
          });

          holder.binding.answerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              IntentNavigator.openQuestion(activity, dataObject.getForumPostId(), false);
            }
          });
        }
      } else {
        holder.binding.contentLayout.setVisibility(View.GONE);
        holder.binding.questionAnswerLayout.setVisibility(View.GONE);
      }

      // Only the first row shows the top spacer. Every other row hides it, because rows are
      // reused.
      if (position == 0) {
        holder.binding.topSpace.setVisibility(View.VISIBLE);
      } else {
        holder.binding.topSpace.setVisibility(View.GONE);
      }

    } else {
      // Any holder that is not a post row is a loader. Its progress bar is simply set to
      // indeterminate.
      LoaderViewHolder loaderViewHolder = (LoaderViewHolder) h;
      loaderViewHolder.binding.progressBar.setIndeterminate(true);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Type 1 inflates a post card. Any other type, meaning 0 for null entries, inflates the
    // progress row.
    if (viewType == 1) {
      ItemViewClassChatBinding chatBinding = ItemViewClassChatBinding.inflate(LayoutInflater.from(activity), parent, false);
      return new PostViewHolder(chatBinding);
    } else {
      ProgressBarItemBinding progressBarItemBinding = ProgressBarItemBinding.inflate(LayoutInflater.from(activity), parent, false);
      return new LoaderViewHolder(progressBarItemBinding);
    }
  }
}
