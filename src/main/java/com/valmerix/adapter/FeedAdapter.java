/*
 * Shows a list of Feed entries in a RecyclerView as three kinds of row: activity cards, a banner,
 * and a progress row for null or out-of-range entries. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a card by switching
 * on the feed's numeric type several times in order: header text, card body, content details,
 * button bar, then click handlers. A scroll listener added in the constructor asks the
 * OnLoadMoreListener for more rows near the end, and resetLoadMore must be called before it will
 * ask again. Save, remove and share actions go through the helper listener classes and server
 * calls.
 */
package com.valmerix.adapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.DateUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType. The progress code 0 is used for null entries
     * and positions past the list.
     */
    private final int VIEW_TYPE_FEED = 1, VIEW_TYPE_PROGRESS = 0, VIEW_TYPE_BANNER = 2;
    /**
     * Prints ratings with at most one decimal place, dropping a trailing zero. For example, 4.0
     * prints as "4" and 3.75 as "3.8".
     */
    private final DecimalFormat ratingFormat = new DecimalFormat("#.#");
    /**
     * Package-visible so the remove callbacks can delete entries and notify the adapter.
     * getItemCount treats a null list as empty.
     */
    final ArrayList<Feed> feeds;
    final Activity activity;
    final UserSessionManager session;
    private final FirebaseAnalytics analytics;
    /**
     * The two colour strings are built once in the constructor as "#" plus the hex RGB of a colour
     * resource and are inlined into web-view HTML. catId and catName are also read only once, at
     * construction.
     */
    private final String sharerName, ownerId, darkColorHex, whiteColorHex, catName, catId;
    private final Typeface regularTypeface, boldTypeface;
    private final SharedPreferences prefs;
    /**
     * One timestamp shared by every web view in the adapter. An ACTION_DOWN stores the time, and
     * the matching ACTION_UP compares against it to detect a short tap.
     */
    private long lastTouchTime;
    private final String pageName;

    /**
     * hideMenu keeps the overflow icon hidden on saved-item rows, isOwnProfile switches header
     * wording to "You" and colours it, and clearWebViews turns on the web-view reset in
     * onViewRecycled.
     */
    private final boolean hideMenu;
    private boolean isOwnProfile, clearWebViews;

    /**
     * Set by setLoadMoreListener. While it is null, the scroll listener never requests more items.
     */
    private OnLoadMoreListener loadMoreListener;

    /**
     * Stores the list by reference, so later changes the caller makes are seen on the next notify.
     * Fonts, preferences and colour strings are loaded here once rather than per bind.
     */
    public FeedAdapter(Activity activity, ArrayList<Feed> feeds, RecyclerView recyclerView, String pageName, String ownerId, String shareName, boolean hideMenu, boolean clearWebviews, boolean isOwnProfile) {
        this.feeds = feeds;
        this.ownerId = ownerId;
        this.activity = activity;
        this.pageName = pageName;
        this.sharerName = shareName;
        this.hideMenu = hideMenu;
        this.isOwnProfile = isOwnProfile;
        this.clearWebViews = clearWebviews;

        analytics = FirebaseAnalytics.getInstance(activity);
        session = new UserSessionManager(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Read once, here. The feed-card click for type 64 uses these copies, while the share and
        // banner handlers read the preferences again each time.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        // Masking with 0x00ffffff drops the alpha byte, so only RGB digits remain, and toHexString
        // omits leading zeros. Opaque black 0xff000000 becomes 0, giving "#0". That is why the
        // web-view HTML later replaces "#0;" with "#000;".
        darkColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff);
        whiteColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0x00ffffff);

        // Only a LinearLayoutManager gets the load-more listener. With any other layout manager,
        // onLoadMore is never called from here.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // This field receives the total item count from the layout manager, not a
                    // position.
                    firstVisiblePosition = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Fires once the last visible index is within LOAD_MORE_THRESHOLD of the end.
                    // With 40 items it triggers when the last visible index reaches 35, since 40
                    // <= 35 + 5. isLoadingMore then stays true until resetLoadMore is called, so
                    // further scrolling does not fire again in the meantime.
                    if (!isLoadingMore && firstVisiblePosition <= lastVisiblePosition + LOAD_MORE_THRESHOLD && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                        isLoadingMore = true;
                    }
                }
            });
        }
    }

    /**
     * When clearWebViews is on, blanks both web views of a feed row leaving the screen and clears
     * their cache, form data, history, find matches and SSL choices, along with cookies, so a
     * reused row starts empty. Rows inflated from the fallback layout have null web views and are
     * skipped.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if(clearWebViews && holder instanceof FeedViewHolder) {
            FeedViewHolder vh = (FeedViewHolder) holder;
            if(vh.questionWebView != null && vh.answerWebView != null) {
                CommonUtils.clearCookies(activity);
                vh.questionWebView.getSettings().setAppCacheEnabled(false);
                // Loading an empty document replaces the page that was showing before the caches
                // are cleared.
                vh.questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                vh.questionWebView.clearCache(true);
                vh.questionWebView.clearFormData();
                vh.questionWebView.clearHistory();
                vh.questionWebView.clearMatches();
                vh.questionWebView.clearSslPreferences();
                vh.answerWebView.getSettings().setAppCacheEnabled(false);
                vh.answerWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                vh.answerWebView.clearCache(true);
                vh.answerWebView.clearFormData();
                vh.answerWebView.clearHistory();
                vh.answerWebView.clearMatches();
                vh.answerWebView.clearSslPreferences();
            }
        }
    }

    /**
     * Set by the scroll listener after it calls onLoadMore and cleared only by resetLoadMore. It
     * keeps onLoadMore from firing repeatedly while a load is pending.
     */
    private boolean isLoadingMore = false;
    private final int LOAD_MORE_THRESHOLD = 5;
    private int firstVisiblePosition, lastVisiblePosition;
    /**
     * Must be called after a load finishes, whether it succeeds or fails. Otherwise the scroll
     * listener never asks for more items again.
     */
    public void resetLoadMore() {
        isLoadingMore = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return feeds == null ? 0 : feeds.size();
    }

    /**
     * A null entry or a position past the end gives the progress row. Otherwise type 1006 gives a
     * banner and every other type a feed card. This method calls feeds.size() directly, so it
     * expects a non-null list.
     */
    @Override
    public int getItemViewType(int position) {
        // feed type 1006 is shown as a banner
        return (position >= feeds.size() || feeds.get(position) == null) ? VIEW_TYPE_PROGRESS : (feeds.get(position).getType() != 1006 ? VIEW_TYPE_FEED : VIEW_TYPE_BANNER);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A held view is reused across feeds, so every branch below must set each view it relies
        // on. A view left untouched keeps whatever the previous feed put there.
        if (holder instanceof FeedViewHolder) {
            // reset the per-item expansion state of a reused holder
            ((FeedViewHolder) holder).needsQuestionLineCheck = true;
            ((FeedViewHolder) holder).questionExpanded = false;
            ((FeedViewHolder) holder).needsAnswerLineCheck = true;
            ((FeedViewHolder) holder).answerExpanded = false;
            ((FeedViewHolder) holder).questionText.setMaxLines(Integer.MAX_VALUE);
            ((FeedViewHolder) holder).answerText.setMaxLines(Integer.MAX_VALUE);

            // The feed is captured by the click handlers below, which read and change this same
            // object later.
            final Feed feed = feeds.get(position);

            String title, authors = feed.getAuName();
            // The share-profile card shows only on the first row, and only when the signed-in
            // user's id matches ownerId, ignoring case.
            if (holder.getAdapterPosition() != 0 || !String.valueOf(session.getUserId()).equalsIgnoreCase(ownerId))
                ((FeedViewHolder) holder).shareProfileCard.setVisibility(View.GONE);
            else
                ((FeedViewHolder) holder).shareProfileCard.setVisibility(View.VISIBLE);
            // Authors are formatted as bold HTML. A null name falls back to the signed-in user's
            // name, and a name without commas is bolded as it stands. A comma list like "A,"
            // splits into one element, so it is kept as the raw, unbolded text.
            if (authors == null)
                authors = "<b>" + AppUtils.ellipsize(session.getUserName(), activity) + "</b>";
            else if (authors.contains(",")) {
                String[] authorsArr = authors.split(",");
                String tempAuthor;
                switch (authorsArr.length) {
                    case 0:
                    case 1:
                        break;
                    case 2:
                        tempAuthor = "<b>" + AppUtils.ellipsize(authorsArr[0], activity) + "</b> & <b>" + AppUtils.ellipsize(authorsArr[1], activity) + "</b>";
                        authors = tempAuthor;
                        break;
                    default:
                        // Three or more names show the first two and a count. For example,
                        // "A,B,C,D" gives "<b>A</b>, <b>B</b> & 2 others", and three names end in
                        // "& 1 other".
                        int otherAuthorCount = authorsArr.length - 2;
                        String otherAuthors;
                        if (otherAuthorCount == 1) {
                            otherAuthors = " 1 other";
                        } else {
                            otherAuthors = otherAuthorCount + " others";
                        }
                        tempAuthor = "<b>" + AppUtils.ellipsize(authorsArr[0], activity) + "</b>, <b>" + AppUtils.ellipsize(authorsArr[1], activity) + "</b> & " + otherAuthors;

                        authors = tempAuthor;
                }
            } else {
                authors = "<b>" + AppUtils.ellipsize(authors, activity) + "</b>";
            }
            title = authors;
            // Appends the action wording to the authors for each known type. Types not listed here
            // keep only the author names as the header.
            switch (feed.getType()) {
                case 1:
                case 17:
                    // The rating header replaces the author names entirely. parseFloat throws on a
                    // null or non-numeric rating. A value of 1 or less reads "Rated 1 star", and
                    // 4.5 reads "Rated 4.5 stars".
                    if (Float.parseFloat(feed.getRating()) <= 1) {
                        title = " Rated " + feed.getRating() + " star";
                    } else {
                        title = " Rated " + feed.getRating() + " stars";
                    }
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).menuIcon.setVisibility(View.GONE);
                    break;
                case 6:
                case 8:
                case 16:
                    title += "  commented";
                    break;
                case 2:
                case 3:
                    title += "  commented";
                    break;
                case 7:
                case 9:
                case 11:
                    title += " enrolled for this course";
                    break;
                case 10:
                    title += " enrolled for this test";
                    break;
                case 12:
                    title += " attempted this test";
                    break;
                case 13:
                    title += " uploaded";
                    break;
                case 15:
                    title += " published new course";
                    break;
                case 18:
                    // On the user's own profile, types 18, 20 and 22 drop the author names for
                    // "You".
                    if (isOwnProfile)
                        title = "<b>You</b> asked";
                    else
                        title += " asked";
                    break;
                case 19:
                    title += " raised a request for content";
                    break;
                case 20:
                    if (isOwnProfile)
                        title = "<b>You</b> answered";
                    else
                        title += " answered";
                    break;
                case 21:
                    title += " replied to an answer";
                    break;
                case 22:
                    if (isOwnProfile)
                        title = "<b>You</b> upvoted";
                    else
                        title += " upvoted";
                    break;
                case 23:
                    title += " downvoted an answer";
                    break;
                case 64:
                    title += " joined Scholar Plus";
                    break;
                // Types 1340 and 1341 call getConType().equalsIgnoreCase, so they need a non-null
                // content type. "v" reads as video, and anything else as doc.
                case 1340:
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    title = feed.getConType().equalsIgnoreCase("v") ? " Viewed video" : " Viewed doc";
                    ((FeedViewHolder) holder).titleText.setText(feed.getTitle());
                    ((FeedViewHolder) holder).menuIcon.setVisibility(View.GONE);
                    break;
                case 1341:
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    title = feed.getConType().equalsIgnoreCase("v") ? " Saved video" : " Saved doc";
                    ((FeedViewHolder) holder).titleText.setText(feed.getTitle());
                    // A saved item shows an enabled "Unsave" label. SaveClickListener then takes
                    // its remove path for type 1341 instead of adding.
                    if (!hideMenu)
                        ((FeedViewHolder) holder).menuIcon.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).saveText.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).savedText.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).savedText.setText("Unsave");
                    ((FeedViewHolder) holder).saveLayout.setEnabled(true);
                    break;
            }
            // On the user's own profile, the whole header is wrapped in a span with the dark text
            // colour.
            if(isOwnProfile)
                title = "<span style='color:" + darkColorHex + ";'>" + title + "</span>";

            // Uses the parsed date text when DateUtils.parseDate returns one, and otherwise falls
            // back to formatDate on the raw value. Either way it is appended after a middle dot.
            if(DateUtils.parseDate(feed.getDate()) != null) {
                ((FeedViewHolder) holder).nameAndDateText.setText(AppUtils.toSpanned(title + String.format(" \u00b7 %s", DateUtils.parseDate(feed.getDate()))));
            } else {
                ((FeedViewHolder) holder).nameAndDateText.setText(AppUtils.toSpanned(title + String.format(" \u00b7 %s", DateUtils.formatDate(feed.getDate()))));
            }
            // Chooses between the content card and the forum card and sets the title. Types not
            // listed, such as 1340 and 1341, leave these views as the holder already had them.
            switch (feed.getType()) {
                case 1:
                case 2:
                case 3:
                case 7:
                case 8:
                case 9:
                case 11:
                case 13:
                case 15:
                case 16:
                case 17:
                case 45:
                    ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).titleText.setText(feed.getTitle());
                    ((FeedViewHolder) holder).titleText.setGravity(Gravity.START);
                    ((FeedViewHolder) holder).allShareLayout.setVisibility(View.GONE);
                    break;
                case 4:
                case 5:
                case 6:
                case 10:
                case 12:
                case 14:
                case 44:
                    ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).titleText.setText(feed.getQTitle());
                    ((FeedViewHolder) holder).titleText.setGravity(Gravity.START);
                    ((FeedViewHolder) holder).allShareLayout.setVisibility(View.GONE);
                    break;
                // Type 64 gets a fixed, centred title, the app's own icon and no rating row.
                case 64:
                    ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).unattemptedLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).titleText.setText("Scholar Plus | Commitment to Score Higher");
                    ((FeedViewHolder) holder).titleText.setGravity(Gravity.CENTER);
                    ((FeedViewHolder) holder).courseImage.setImageResource(R.mipmap.ic_infinity_newer);
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    ((FeedViewHolder) holder).feedCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).allShareLayout.setVisibility(View.GONE);

                    // A question containing img, sub or sup tags is rendered in the web view when
                    // the layout has one. Any other question is shown as plain text. An empty post
                    // skips both paths, leaving the views as they were.
                    if (!TextUtils.isEmpty(feed.getFPost())) {
                        if ((feed.getFPost().contains("<img") || feed.getFPost().contains("<sub") || feed.getFPost().contains("<sup")) && ((FeedViewHolder) holder).questionWebView != null) {
                            // Gives images a max-width of 100% so they shrink to the view's width
                            // instead of overflowing.
                            String content = feed.getFPost().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                            ((FeedViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Uri uri = request.getUrl();
                                        AppUtils.getIntentForUri(uri, activity);
                                    }
                                    return true;
                                }

                                @SuppressWarnings("deprecation")
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Uri uri = Uri.parse(url);
                                    AppUtils.getIntentForUri(uri, activity);
                                    return true;
                                }
                            });
                            ((FeedViewHolder) holder).questionText.setVisibility(View.GONE);
                            ((FeedViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).questionWebView.loadUrl("about:blank");
                            // The page first goes to about:blank to drop the previous content. The
                            // HTML is then loaded with the assets folder as its base URL so that
                            // solution.css resolves. The replace turns a black "#0;" colour into
                            // "#000;", since the masked hex for black is just "0".
                            String styledHtml = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + darkColorHex + "; background-color: " + whiteColorHex + ";}</style> <body style='margin: 0; padding: 0'>"
                                    + "<b>" + content + "</b>"
                                    + "</body>";
                            ((FeedViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", styledHtml.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            // a short tap on the web view opens the question
                            ((FeedViewHolder) holder).questionWebView.setOnTouchListener((v, event) -> {
                                // Returning true consumes every touch, so the web view gets no
                                // scrolling or link taps by touch. A press released within the tap
                                // timeout plus 50 ms counts as a tap and opens the question
                                // through the forum card.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    lastTouchTime = System.currentTimeMillis();
                                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                    if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50)
                                        ((FeedViewHolder) holder).forumCard.performClick();
                                }
                                return true;
                            });
                        } else {
                            ((FeedViewHolder) holder).questionText.setVisibility(View.VISIBLE);
                            // The fallback layout has no web views, hence the null check.
                            if (((FeedViewHolder) holder).questionWebView != null)
                                ((FeedViewHolder) holder).questionWebView.setVisibility(View.GONE);
                            // The HTML is converted to spanned text, flattened to a plain string
                            // and passed through CommonUtils.formatText. The movement method then
                            // makes links in the text view clickable.
                            String text = CommonUtils.formatText(AppUtils.toSpanned(feed.getFPost()).toString());
                            ((FeedViewHolder) holder).questionText.setText(text);
                            ((FeedViewHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    // The answer area, with its upvote controls, is shown only when a preview
                    // answer exists. Otherwise the else branch at the end hides it.
                    if (!TextUtils.isEmpty(feed.getPAnswer())) {
                        ((FeedViewHolder) holder).upvoteLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).answerLayout.setVisibility(View.VISIBLE);

                        // For answers, only an img tag triggers the web view. Sub and sup tags
                        // stay in the text view, unlike for questions.
                        if (feed.getPAnswer().contains("<img") && ((FeedViewHolder) holder).answerWebView != null) {
                            String content = feed.getPAnswer().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                            ((FeedViewHolder) holder).answerWebView.setWebViewClient(new WebViewClient() {
                                // Links on the first host checked open in the app and are blocked.
                                // Links on the second host load inside the web view (false). Any
                                // other link is blocked with no further action (true).
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
                                    String uri = request.getUrl().toString();
                                    if (AppUtils.isHostOf(uri, "learnsite.example")) {
                                        AppUtils.getIntentForUri(Uri.parse(uri), activity);
                                        return true;
                                    }
                                    return !AppUtils.isHostOf(uri, "learnsite-links.example");
                                }

                                @SuppressWarnings("deprecation")
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                                    if (AppUtils.isHostOf(uri, "learnsite.example")) {
                                        AppUtils.getIntentForUri(Uri.parse(uri), activity);
                                        return true;
                                    }
                                    return !AppUtils.isHostOf(uri, "learnsite-links.example");
                                }
                            });
                            ((FeedViewHolder) holder).answerWebView.loadUrl("about:blank");
                            String styledHtml = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + darkColorHex + "; background-color: " + whiteColorHex + ";}</style> <body style='margin: 0; padding: 0'>"
                                    + "<b>" + content + "</b>"
                                    + "</body>";
                            ((FeedViewHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/", styledHtml.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            ((FeedViewHolder) holder).answerWebView.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).answerText.setVisibility(View.GONE);
                            // a short tap on the web view opens the question
                            ((FeedViewHolder) holder).answerWebView.setOnTouchListener((v, event) -> {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    lastTouchTime = System.currentTimeMillis();
                                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                    if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50)
                                        ((FeedViewHolder) holder).forumCard.performClick();
                                }
                                return true;
                            });
                        } else {
                            // Strips div tags, converts the HTML to text and collapses each double
                            // newline to one. For example, "<div>a</div>" becomes "a".
                            String text = AppUtils.toSpanned(feed.getPAnswer().replaceAll("</*div.*?>", "")).toString().replaceAll("\n\n", "\n");
                            ((FeedViewHolder) holder).answerText.setText(text);
                            ((FeedViewHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            ((FeedViewHolder) holder).answerText.setVisibility(View.VISIBLE);
                            if (((FeedViewHolder) holder).answerWebView != null)
                                ((FeedViewHolder) holder).answerWebView.setVisibility(View.GONE);
                        }
                        // The count is shown only when it is non-empty and not "0". For example,
                        // "5" with isUpvoted reads "Upvoted (5)".
                        if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && !feed.getPAnswerLikes().equals("0")) {
                            if (feed.isUpvoted())
                                ((FeedViewHolder) holder).upvoteText.setText(String.format("Upvoted (%s)", feed.getPAnswerLikes()));
                            else
                                ((FeedViewHolder) holder).upvoteText.setText(String.format("Upvote (%s)", feed.getPAnswerLikes()));

                        } else {
                            ((FeedViewHolder) holder).upvoteText.setText(R.string.upvote);
                        }
                        // The answer's own author cannot upvote: the control is made non-clickable
                        // and grey. Already-upvoted rows get an undo handler, and the rest get an
                        // upvote handler.
                        if (!TextUtils.isEmpty(feed.getPAnswerUserId()) && feed.getPAnswerUserId().equalsIgnoreCase(String.valueOf(session.getUserId()))) {
                            ((FeedViewHolder) holder).upvoteLayout.setClickable(false);
                            ((FeedViewHolder) holder).upvoteLayout.setFocusable(false);
                            ((FeedViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                            ((FeedViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.grey));
                            ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
                        } else if (feed.isUpvoted()) {
                            ((FeedViewHolder) holder).upvoteLayout.setClickable(true);
                            ((FeedViewHolder) holder).upvoteLayout.setFocusable(true);
                            ((FeedViewHolder) holder).upvoteText.setTypeface(boldTypeface);
                            ((FeedViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                            ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                            ((FeedViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Undo decrements the stored count, which must be numeric. For
                                    // example, "5" becomes "4" and the label reads "Upvote (4)".
                                    // Reaching 0 shows the plain label.
                                    if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                                        int upvotes = Integer.parseInt(feed.getPAnswerLikes());
                                        upvotes--;
                                        feed.setPAnswerLikes(String.valueOf(upvotes));
                                        if (upvotes != 0)
                                            ((FeedViewHolder) holder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvote), upvotes));
                                        else
                                            ((FeedViewHolder) holder).upvoteText.setText(activity.getString(R.string.upvote));
                                    }
                                    ((FeedViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                                    ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                                    ((FeedViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                                    feed.setUpvoted(false);
                                    // The feed changes first, then the row at its bind-time
                                    // position is rebound, so the next bind picks the handler that
                                    // matches the new upvoted state. The server call comes last.
                                    notifyItemChanged(position, feed);
                                    AppUtils.removeForumUpvote2(activity, feed.getPAnswerId());
                                }
                            });
                        } else {
                            ((FeedViewHolder) holder).upvoteLayout.setClickable(true);
                            ((FeedViewHolder) holder).upvoteLayout.setFocusable(true);
                            ((FeedViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                            ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                            ((FeedViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                            ((FeedViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UserData userData = session.getUserData();
                                    // Only a user whose mobile number is verified can upvote.
                                    // Anyone else gets the verification popup, and nothing
                                    // changes.
                                    if (userData != null && userData.isMobileVerified()) {
                                        // Shows the share option 300 ms after the tap. The Handler
                                        // is created on the thread that runs onClick.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                ((FeedViewHolder) holder).allShareLayout.setVisibility(View.VISIBLE);
                                            }
                                        }, 300);
                                        // An empty count or "0" becomes "1", while a positive
                                        // count goes up by one. For example, "3" becomes "Upvoted
                                        // (4)".
                                        if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                                            int upvotes = Integer.parseInt(feed.getPAnswerLikes());
                                            upvotes++;
                                            feed.setPAnswerLikes(String.valueOf(upvotes));
                                            ((FeedViewHolder) holder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), upvotes));
                                        } else {
                                            feed.setPAnswerLikes("1");
                                            ((FeedViewHolder) holder).upvoteText.setText(String.format("%s (%s)", activity.getString(R.string.upvoted), "1"));
                                        }
                                        ((FeedViewHolder) holder).upvoteLayout.setClickable(false);
                                        ((FeedViewHolder) holder).upvoteLayout.setFocusable(false);
                                        ((FeedViewHolder) holder).upvoteText.setTypeface(boldTypeface);
                                        ((FeedViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                                        ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                                        // Mirrors the undo path: mark the feed, rebind the row,
                                        // then send the upvote to the server.
                                        feed.setUpvoted(true);
                                        notifyItemChanged(position, feed);
                                        AppUtils.upvoteForumPost2(activity, feed.getPAnswerId());
                                    } else {
                                        PhoneNumberPopup.showVerificationPopup(activity, "");
                                    }
                                }
                            });
                            ((FeedViewHolder) holder).allShareLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.logShareClick(activity, "Feed Upvote Share");
                                    analytics.logEvent("feed_answered_ques_share_btn_click", null);
                                    LoadingDialog.show(activity, "Sharing this answer...");
                                    String apiName = "CreateWebUrl";

                                    CommonParams commonParams = new CommonParams.Builder()
                                            .add("token", session.getToken())
                                            .add("apiKey", "YOUR_API_KEY")
                                            .add("Id", feed.getFId())
                                            .add("type", 7)
                                            .add("userId", session.getUserId())
                                            .add("catId", prefs.getString("catId", "0"))
                                            .add("catName", prefs.getString("catName", "0"))
                                            .add("linkType", 20)
                                            .build();
                                    RestClient.getNewApiInterface()
                                            .createWebUrl(commonParams.getMap())
                                            .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, apiName, commonParams.toString()) {
                                                @Override
                                                public void success(StatusMessage body) {
                                                    LoadingDialog.dismiss();
                                                    // The share sheet opens only when the server returns
                                                    // a non-empty URL. Either way, the loading dialog is
                                                    // closed first.
                                                    if(!TextUtils.isEmpty(body.getUrl())) {
                                                        String message = "Check out this question: " + body.getUrl();
                                                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                        shareIntent.setType("text/plain");
                                                        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                                                        activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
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
                        // The name is set only when present, so a missing name keeps the text from
                        // the holder's previous bind. The picture always loads, with a
                        // placeholder.
                        if (!TextUtils.isEmpty(feed.getPAnsUserName()))
                            ((FeedViewHolder) holder).answerUserNameText.setText(AppUtils.ellipsize(feed.getPAnsUserName(), activity));
                        Glide.with(activity)
                                .load(feed.getPAnsUserImage())
                                .placeholder(R.mipmap.user_icon_placeholder)
                                .dontAnimate()
                                .centerCrop()
                                .into(((FeedViewHolder) holder).answerUserImage);
                    } else {
                        ((FeedViewHolder) holder).upvoteLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).answerText.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).answerCountText.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).answerLayout.setVisibility(View.GONE);
                        if (((FeedViewHolder) holder).answerWebView != null)
                            ((FeedViewHolder) holder).answerWebView.setVisibility(View.GONE);
                    }
                    break;
            }

            // Fills the details area. Types 9 and 12 show test data. Everything else shows content
            // details when a content type exists, course counts for type 7, or hides the count
            // row.
            switch (feed.getType()) {
                case 9:
                case 12:
                    ((FeedViewHolder) holder).viewText.setText(R.string.attempt);
                    ((FeedViewHolder) holder).courseImage.setImageResource(R.drawable.icon_test_new);
                    ((FeedViewHolder) holder).unattemptedLayout.setVisibility(View.VISIBLE);
                    // Time is shown as "N mins" unless the special no-limit value matches. An
                    // empty value hides the time.
                    if (!TextUtils.isEmpty(feed.getQTime())) {
                        ((FeedViewHolder) holder).totalTimeText.setVisibility(View.VISIBLE);
                        if (feed.getQTime().equals("518400")) // tests without a time limit
                            ((FeedViewHolder) holder).totalTimeText.setText(R.string.no_limit);
                        else {
                            ((FeedViewHolder) holder).totalTimeText.setText(String.format("%s mins", feed.getQTime()));
                        }
                    } else {
                        ((FeedViewHolder) holder).totalTimeText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(feed.getQuesCount())) {
                        ((FeedViewHolder) holder).totalQuestionText.setText(String.format("%s Questions", feed.getQuesCount()));
                        ((FeedViewHolder) holder).totalQuestionText.setVisibility(View.VISIBLE);
                    } else {
                        ((FeedViewHolder) holder).totalQuestionText.setVisibility(View.GONE);
                    }
                    ((FeedViewHolder) holder).countLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    break;
                default:
                    // A content type switches the details to views, rating and page or video
                    // counts. The view count must parse as an integer when it is non-empty.
                    if (!TextUtils.isEmpty(feed.getConType())) {
                        ((FeedViewHolder) holder).viewText.setText(R.string.view);
                        ((FeedViewHolder) holder).unattemptedLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).countLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(feed.getViews()) && Integer.parseInt(feed.getViews()) > 0) {
                            ((FeedViewHolder) holder).contentIcon.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).contentViewsText.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).contentViewsText.setText(String.valueOf(feed.getViews()));
                        } else {
                            ((FeedViewHolder) holder).contentIcon.setVisibility(View.GONE);
                            ((FeedViewHolder) holder).contentViewsText.setVisibility(View.GONE);
                        }
                        // isNumeric is checked before parseDouble, so a non-numeric rating hides
                        // the rating instead of throwing.
                        if (!TextUtils.isEmpty(feed.getRating()) && AppUtils.isNumeric(feed.getRating()) && Double.parseDouble(feed.getRating()) > 0) {
                            ((FeedViewHolder) holder).rateIcon.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).contentRatingText.setVisibility(View.VISIBLE);
                            double rating = Double.parseDouble(feed.getRating());
                            ((FeedViewHolder) holder).contentRatingText.setText(ratingFormat.format(rating));
                        } else {
                            ((FeedViewHolder) holder).rateIcon.setVisibility(View.GONE);
                            ((FeedViewHolder) holder).contentRatingText.setVisibility(View.GONE);
                        }
                        // "c" shows the V count with a video label and icon, "v" a page count with
                        // a video thumbnail, and "p" or "t" the pages with a doc label. Any other
                        // value leaves these views as they were.
                        switch (feed.getConType()) {
                            case "c":
                                if (feed.getVCount() != null) {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.VISIBLE);
                                    ((FeedViewHolder) holder).pageCountText.setText(feed.getVCount());
                                } else {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.GONE);
                                }
                                ((FeedViewHolder) holder).contentTypeText.setText(R.string.video);
                                ((FeedViewHolder) holder).courseImage.setImageResource(R.drawable.icon_video_new);
                                break;
                            case "v":
                                if (feed.getNumberOfPages() != null) {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.VISIBLE);
                                    ((FeedViewHolder) holder).pageCountText.setText(feed.getNumberOfPages());
                                } else {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.GONE);
                                }
                                ((FeedViewHolder) holder).contentTypeText.setText(R.string.video);
                                // The thumbnail URL is built from getLink(), which for "v" content
                                // is used as the video's id.
                                Glide.with(activity)
                                        .load("http://img.youtube.com/vi/" + feed.getLink() + "/0.jpg")
                                        .placeholder(R.drawable.icon_doc_50dp)
                                        .dontAnimate()
                                        .centerCrop()
                                        .into(((FeedViewHolder) holder).courseImage);
                                break;
                            case "p":
                            case "t":
                                if (feed.getNumberOfPages() != null) {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.VISIBLE);
                                    ((FeedViewHolder) holder).pageCountText.setText(feed.getNumberOfPages() + " Pages");
                                } else {
                                    ((FeedViewHolder) holder).pageCountText.setVisibility(View.GONE);
                                }
                                ((FeedViewHolder) holder).contentTypeText.setText(R.string.doc);
                                if (feed.getLink() != null && !feed.getLink().isEmpty()) {
                                    Glide.with(activity)
                                            .load(feed.getLink())
                                            .placeholder(R.drawable.icon_doc_50dp)
                                            .dontAnimate()
                                            .centerCrop()
                                            .into(((FeedViewHolder) holder).courseImage);
                                } else {
                                    ((FeedViewHolder) holder).courseImage.setImageResource(R.drawable.icon_doc_50dp);
                                }
                                break;
                        }
                    } else if (feed.getType() == 7) {
                        // Builds the course summary from the doc, video and test counts, each
                        // parsed as an integer and counted only when positive.
                        String countText = "";
                        ((FeedViewHolder) holder).viewText.setText(R.string.view);
                        ((FeedViewHolder) holder).unattemptedLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).countLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(feed.getImage())) {
                            Glide.with(activity)
                                    .load(feed.getImage())
                                    .placeholder(R.mipmap.no_image_icon)
                                    .dontAnimate()
                                    .centerCrop()
                                    .into(((FeedViewHolder) holder).courseImage);
                        }
                        // Traced counts: docs 3, videos 2, tests 1 give "3 docs, 2 videos & 1
                        // tests". Docs 3, videos 2, tests 0 give "3 docs & 2 videos". Only tests 4
                        // gives "4 tests".
                        if (!TextUtils.isEmpty(feed.getDCount()) && Integer.parseInt(feed.getDCount()) > 0) {
                            countText = feed.getDCount() + " docs";
                        }
                        if (!TextUtils.isEmpty(feed.getVCount()) && Integer.parseInt(feed.getVCount()) > 0) {
                            if (!TextUtils.isEmpty(countText))
                                if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0) {
                                    countText += ", " + feed.getVCount() + " videos";
                                } else {
                                    countText += " & " + feed.getVCount() + " videos";
                                }
                            else
                                countText = feed.getVCount() + " videos";
                        }
                        if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0) {
                            if (!TextUtils.isEmpty(countText))
                                countText += " & " + feed.getQCount() + " tests";
                            else if (TextUtils.isEmpty(countText))
                                countText = feed.getQCount() + " tests";
                        }
                        if (!TextUtils.isEmpty(countText)) {
                            ((FeedViewHolder) holder).contentCountText.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).contentCountText.setText(countText);
                        } else {
                            ((FeedViewHolder) holder).contentCountText.setVisibility(View.GONE);
                        }
                    } else
                        ((FeedViewHolder) holder).countLayout.setVisibility(View.GONE);
                    break;
            }
            // Sets the button bar. Forum types 18 to 23 show the voting layout and separator only
            // on the user's own profile. Type 64 hides the bar entirely.
            switch (feed.getType()) {
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    if (isOwnProfile) {
                        ((FeedViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).defaultLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).votingLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).separator.setVisibility(View.VISIBLE);
                    } else {
                        ((FeedViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                        ((FeedViewHolder) holder).defaultLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).votingLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).separator.setVisibility(View.GONE);
                    }
                    break;
                case 64:
                    ((FeedViewHolder) holder).buttonLayout.setVisibility(View.GONE);
                    break;
                default:
                    ((FeedViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).defaultLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).votingLayout.setVisibility(View.GONE);
                    break;
            }
            ((FeedViewHolder) holder).feedCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first matching route wins: a content type opens the content page, then
                    // type 12 opens the test instructions, then a course id opens the course, and
                    // type 64 opens the subscription page. Anything else does nothing.
                    if (!TextUtils.isEmpty(feed.getConType())) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", feed.getConId());
                        bundle.putString("contentType", feed.getConType());
                        bundle.putString("click_src", "Timeline Tab");
                        bundle.putString("click_src_name", "Profile");
                        Intent content = new Intent(activity, ContentPageActivity.class);
                        content.putExtras(bundle);
                        activity.startActivity(content);
                        // Which analytics event is logged depends on the hosting activity and,
                        // there, on the type 1340 or 1341.
                        if(activity instanceof RecommendedDocActivity) {
                            if(feed.getType() == 1340)
                                analytics.logEvent("LearnScr_headerDocVidScr_viewed_click", null);
                            else if(feed.getType() == 1341)
                                analytics.logEvent("LearnScr_headerDocVidScr_saved_click", null);
                        } else {
                            analytics.logEvent("MyProfile_DocsVids_content_click", null);
                        }
                    } else if (feed.getType() == 12) {
                        IntentNavigator.openTestInstructions(activity, feed.getQId(), "", feed.getCourseId());
                    } else if (!TextUtils.isEmpty(feed.getCourseId()) && feed.getType() != 12) {
                        IntentNavigator.openCourse(activity, feed.getCourseId());
                    } else if(feed.getType() == 64) {
                        // Uses the category captured in the constructor, with course id "0" and
                        // the feed title as the ad text.
                        AppUtils.logInfinityScreenView(activity, "Timeline Ad");
                        Bundle b = new Bundle();
                        b.putString("catId", catId);
                        b.putString("catName", catName);
                        b.putString("courseId", "0");
                        b.putString("source", "Timeline Ad");
                        b.putString("ad_text", feed.getTitle());
                        Intent i = new Intent(activity, SubscriptionPaymentActivity.class);
                        i.putExtras(b);
                        activity.startActivity(i);
                        analytics.logEvent("DiscussTab_joined_infinity_feed_ad", null);
                    }
                }
            });
            ((FeedViewHolder) holder).viewLayout.setOnClickListener(new View.OnClickListener() {
                // A tap on the view button behaves exactly like a tap on the content card.
                @Override
                public void onClick(View view) {
                    ((FeedViewHolder) holder).feedCard.performClick();
                }
            });
            ((FeedViewHolder) holder).menuIcon.setOnClickListener(new RemoveMenuClickListener(FeedAdapter.this, holder, feed, position));
            ((FeedViewHolder) holder).saveLayout.setEnabled(true);
            ((FeedViewHolder) holder).saveLayout.setOnClickListener(new SaveClickListener(FeedAdapter.this, feed, holder, position));
            ((FeedViewHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the feed type to an id and a share type: content id as 1, course id as
                    // 2, test id as 3. The link type depends on whether the viewer owns the
                    // profile. Other types keep type 0 and an empty id, show no loading dialog,
                    // but still send the request.
                    String apiName = "CreateWebUrl", Id = "";
                    int type = 0, linkType = 0;
                    switch (feed.getType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 13:
                            Id = String.valueOf(feed.getConId());
                            type = 1;
                            // The owner check compares the signed-in user's id with ownerId,
                            // ignoring case. For example, a content share is 38 for the owner and
                            // 42 for anyone else.
                            if (String.valueOf(session.getUserId()).equalsIgnoreCase(ownerId))
                                linkType = 38;
                            else
                                linkType = 42;
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 15:
                        case 16:
                        case 17:
                            Id = feed.getCourseId();
                            type = 2;
                            if (String.valueOf(session.getUserId()).equalsIgnoreCase(ownerId))
                                linkType = 39;
                            else
                                linkType = 43;
                            break;
                        case 10:
                        case 12:
                            Id = feed.getQId();
                            type = 3;
                            if (String.valueOf(session.getUserId()).equalsIgnoreCase(ownerId))
                                linkType = 40;
                            else
                                linkType = 44;
                            break;
                    }
                    switch (type) {
                        case 1:
                            AppUtils.logShareClick(activity, "Timeline Content Share");
                            LoadingDialog.show(activity, "Sharing this content...");
                            break;
                        case 2:
                            AppUtils.logShareClick(activity, "Timeline Course Share");
                            LoadingDialog.show(activity, "Sharing this course...");
                            break;
                        case 3:
                            AppUtils.logShareClick(activity, "Timeline Test Share");
                            LoadingDialog.show(activity, "Sharing this test...");
                            break;
                    }

                    // Category values are read from preferences again here, so they reflect any
                    // change made since the constructor ran.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", session.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", Id)
                            .add("type", type)
                            .add("userId", session.getUserId())
                            .add("catId", prefs.getString("catId", "0"))
                            .add("catName", prefs.getString("catName", "0"))
                            .add("linkType", linkType)
                            .build();
                    RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, apiName, commonParams.toString()) {
                                @Override
                                public void success(StatusMessage body) {
                                    LoadingDialog.dismiss();
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    // The shared text is the sharer name, the word "shared" and
                                    // the returned URL.
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, sharerName + " shared " + body.getUrl());
                                    sendIntent.setType("text/plain");
                                    activity.startActivity(Intent.createChooser(sendIntent, "Share using"));
                                }

                                @Override
                                public void failure(APIError error) {
                                    LoadingDialog.dismiss();
                                }
                            });
                }
            });

            ((FeedViewHolder) holder).uploadedByText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.logProfileClick(activity, "Timeline Uploaded by text");
                    Bundle bundle = new Bundle();
                    // Opens the uploader's profile, or the feed's user id when the uploader is
                    // empty or "0". If both are empty, no user_id extra is sent.
                    if(!TextUtils.isEmpty(feed.getUploadedBy()) && !feed.getUploadedBy().equals("0")) {
                        bundle.putString("user_id", feed.getUploadedBy());
                    } else if(!TextUtils.isEmpty(feed.getUId())) {
                        bundle.putString("user_id", feed.getUId());
                    }
                    Intent myProfilePageActivity = new Intent(activity, NewProfileActivity.class);
                    // The reorder-to-front flag is added only when the REORDER_TASKS permission is
                    // granted.
                    if(ContextCompat.checkSelfPermission(activity, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
                        myProfilePageActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    myProfilePageActivity.putExtras(bundle);
                    activity.startActivity(myProfilePageActivity);
                }
            });
            ((FeedViewHolder) holder).forumCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The question text, answer text and their web views all route here through
                    // performClick.
                    IntentNavigator.openQuestion(activity, feed.getFId(), false);
                }
            });
            ((FeedViewHolder) holder).questionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedViewHolder) holder).forumCard.performClick();
                }
            });
            ((FeedViewHolder) holder).answerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedViewHolder) holder).forumCard.performClick();
                }
            });
            ((FeedViewHolder) holder).answerUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = feed.getPAnswerUserId();

                    IntentNavigator.openProfile(activity, userId);
                }
            });
            ((FeedViewHolder) holder).answerUserNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedViewHolder) holder).answerUserImage.performClick();
                }
            });
            ((FeedViewHolder) holder).answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same question as the card, but with the last argument true.
                    IntentNavigator.openQuestion(activity, feed.getFId(), true);
                }
            });
            ((FeedViewHolder) holder).shareAnswerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.logShareClick(activity, "Timeline Answered Question Share");
                    LoadingDialog.show(activity, "Sharing this question...");
                    String apiName = "CreateWebUrl";

                    // Builds the same kind of URL request as the upvote share, differing only in
                    // link type 48.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", session.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", feed.getFId())
                            .add("type", 7)
                            .add("userId", session.getUserId())
                            .add("catId", prefs.getString("catId", "0"))
                            .add("catName", prefs.getString("catName", "0"))
                            .add("linkType", 48)
                            .build();
                    RestClient.getNewApiInterface()
                            .createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, apiName, commonParams.toString()) {
                                @Override
                                public void success(StatusMessage body) {
                                    LoadingDialog.dismiss();
                                    if(!TextUtils.isEmpty(body.getUrl())) {
                                        String message = "Check out this question: " + body.getUrl();
                                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                                        activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                    LoadingDialog.dismiss();
                                }
                            });
                }
            });
            // Question
            if(((FeedViewHolder) holder).questionText.getVisibility() == View.VISIBLE) {
                ((FeedViewHolder) holder).questionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // after the first layout, collapse text longer than 10 lines to 8 lines
                        if(((FeedViewHolder) holder).needsQuestionLineCheck) {
                            ((FeedViewHolder) holder).needsQuestionLineCheck = false;
                            // The needs-check flag, reset on each bind, makes the check run once
                            // per bind even if layout happens again. The listener removes itself
                            // after its first call. For example, 14 lines collapse to 8 with the
                            // see-more link shown, while 10 lines stay in full.
                            if (((FeedViewHolder) holder).questionText.getLineCount() > 10) {
                                ((FeedViewHolder) holder).seeMoreText.setVisibility(View.VISIBLE);
                                // A zero-length animation sets maxLines at once.
                                ObjectAnimator.ofInt(((FeedViewHolder) holder).questionText, "maxLines", 8).setDuration(0).start();
                            } else {
                                ((FeedViewHolder) holder).seeMoreText.setVisibility(View.GONE);
                            }
                        }
                        ((FeedViewHolder) holder).questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                ((FeedViewHolder) holder).seeMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expanding raises maxLines to 100 over 100 ms, so text longer than 100
                        // lines stays clipped, and the see-more link is hidden.
                        if (!((FeedViewHolder) holder).questionExpanded) {
                            ((FeedViewHolder) holder).questionExpanded = true;
                            ObjectAnimator anim = ObjectAnimator.ofInt(((FeedViewHolder) holder).questionText, "maxLines", 100);
                            anim.setDuration(100).start();

                            ((FeedViewHolder) holder).seeMoreText.setVisibility(View.GONE);
                        } else {
                            ((FeedViewHolder) holder).questionExpanded = false;
                            ObjectAnimator anim = ObjectAnimator.ofInt(((FeedViewHolder) holder).questionText, "maxLines", 8);
                            anim.setDuration(100).start();

                            ((FeedViewHolder) holder).seeMoreText.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((FeedViewHolder) holder).seeMoreText.setVisibility(View.GONE);
            }
            // Answer
            if(!TextUtils.isEmpty(feed.getPAnswer()) && ((FeedViewHolder) holder).answerText.getVisibility() == View.VISIBLE) {
                ((FeedViewHolder) holder).answerText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // after the first layout, collapse text longer than 10 lines to 8 lines
                        if(((FeedViewHolder) holder).needsAnswerLineCheck) {
                            ((FeedViewHolder) holder).needsAnswerLineCheck = false;
                            if (((FeedViewHolder) holder).answerText.getLineCount() > 10) {
                                ((FeedViewHolder) holder).seeMoreAnswerText.setVisibility(View.VISIBLE);
                                ObjectAnimator.ofInt(((FeedViewHolder) holder).answerText, "maxLines", 8).setDuration(0).start();
                            } else {
                                ((FeedViewHolder) holder).seeMoreAnswerText.setVisibility(View.GONE);
                            }
                        }
                        ((FeedViewHolder) holder).answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                ((FeedViewHolder) holder).seeMoreAnswerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!((FeedViewHolder) holder).answerExpanded) {
                            ((FeedViewHolder) holder).answerExpanded = true;
                            ObjectAnimator anim = ObjectAnimator.ofInt(((FeedViewHolder) holder).answerText, "maxLines", 100);
                            anim.setDuration(100).start();

                            ((FeedViewHolder) holder).seeMoreAnswerText.setVisibility(View.GONE);
                        } else {
                            ((FeedViewHolder) holder).answerExpanded = false;
                            ObjectAnimator anim = ObjectAnimator.ofInt(((FeedViewHolder) holder).answerText, "maxLines", 8);
                            anim.setDuration(100).start();

                            ((FeedViewHolder) holder).seeMoreAnswerText.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((FeedViewHolder) holder).seeMoreAnswerText.setVisibility(View.GONE);
            }

        } else if (holder instanceof BannerViewHolder) {
            // The banner JSON is read from preferences and parsed again on every bind. An empty
            // value hides the banner. The banner's type, day and coupon are captured for the click
            // handler.
            String bannerResponse = prefs.getString("banner_data", "");
            if (!TextUtils.isEmpty(bannerResponse)) {
                Gson gson = new Gson();
                BannerAd resp = gson.fromJson(bannerResponse, new TypeToken<BannerAd>() {
                }.getType());
                String date = resp.getDay();
                String couponCode = resp.getCoupon();
                String type = resp.getType();
                String bannerUrl = resp.getImage();

                // A view event is logged each time a banner with an image is bound, then Picasso
                // loads the image.
                if (!TextUtils.isEmpty(bannerUrl)) {
                    ((BannerViewHolder) holder).bannerLayout.setVisibility(View.VISIBLE);
                    ((BannerViewHolder) holder).bannerImage.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", type);
                    analytics.logEvent("Discuss_sale_banner_view", bundle);
                    Picasso.get().load(bannerUrl).into(((BannerViewHolder) holder).bannerImage);

                } else {
                    ((BannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
                    ((BannerViewHolder) holder).bannerImage.setVisibility(View.GONE);
                }
                ((BannerViewHolder) holder).bannerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Type", type);
                        analytics.logEvent("Discuss_sale_banner_click", bundle);
                        Bundle b = new Bundle();
                        b.putString("catId", prefs.getString("catId", "0"));
                        b.putString("catName", prefs.getString("catName", "0"));
                        b.putString("courseId", "0");
                        b.putString("inviteCode", couponCode);
                        b.putString("source", "Discuss Tab Banner Ad");
                        // The ad text joins the banner type and day with an underscore, and the
                        // coupon goes in as the invite code.
                        b.putString("ad_text", type + "_" + date);
                        Intent i = new Intent(activity, SubscriptionPaymentActivity.class);
                        i.putExtras(b);
                        activity.startActivity(i);
                    }
                });
            } else {
                ((BannerViewHolder) holder).bannerLayout.setVisibility(View.GONE);
                ((BannerViewHolder) holder).bannerImage.setVisibility(View.GONE);
            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Inflates the layout for each view type. Any view type other than the three codes gets a null
     * holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_FEED) {
            View view;
            // If inflating the web-view layout throws InflateException, the no-webview layout is
            // used. The holder's web-view fields may then be null, which is why the bind code
            // checks them.
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_timeline, parent, false);
            } catch (InflateException e) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_timeline_no_webview, parent, false);
            }
            vh = new FeedViewHolder(view);
        } else if (viewType == VIEW_TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_banner, parent, false);
            vh = new BannerViewHolder(view);
        } else if (viewType == VIEW_TYPE_PROGRESS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    /**
     * Looks up every view of a feed row once. Views missing from the inflated layout stay null.
     */
    static class FeedViewHolder extends RecyclerView.ViewHolder {
        View separator;
        ImageView menuIcon, image, answerUserImage, courseImage, rateIcon, contentIcon;
        TextView uploadedByText, nameAndDateText, titleText, questionText, shareText, answerDateText, answerUserNameText, answerText, savedText, saveText, enrolledCountText, videoCountText, quizCountText, totalQuestionText, viewText, totalTimeText, answerCountText, contentCountText, pageCountText, contentTypeText, contentViewsText, contentRatingText, seeMoreText, shareProfileText, walletAmountText, seeMoreAnswerText;
        /**
         * Per-bind collapse state for the question and answer texts. Each bind resets it before
         * the layout listeners read it.
         */
        boolean needsQuestionLineCheck, questionExpanded, needsAnswerLineCheck, answerExpanded;
        LinearLayout titleLayout, countLayout, unattemptedLayout, answerLayout, feedCard, forumCard, answerButton, defaultLayout, votingLayout, buttonLayout, saveLayout, shareLayout, shareAnswerLayout, viewLayout, upvoteLayout, timelineLayout, allShareLayout;
        CardView rootCard, shareProfileCard;
        WebView questionWebView, answerWebView;
        RelativeLayout ratingCommentLayout;
        TextView upvoteText;
        FeedViewHolder(View view) {
            super(view);
            feedCard = view.findViewById(R.id.feed_card);
            titleLayout = view.findViewById(R.id.llTitle);
            forumCard = view.findViewById(R.id.forum_card);
            questionText = view.findViewById(R.id.tvQuestion);
            answerText = view.findViewById(R.id.tvAnswer);
            answerCountText = view.findViewById(R.id.tvAnswerCount);
            answerUserNameText = view.findViewById(R.id.tvAnswerUserName);
            answerDateText = view.findViewById(R.id.tvAnswerDate);
            viewText = view.findViewById(R.id.tvView);
            titleText = view.findViewById(R.id.tvTitle);
            uploadedByText = view.findViewById(R.id.tvUploadedBy);
            enrolledCountText = view.findViewById(R.id.tvEnrolledCount);
            contentCountText = view.findViewById(R.id.tvContentCount);
            contentViewsText = view.findViewById(R.id.tvContentViews);
            contentRatingText = view.findViewById(R.id.tvContentRating);
            quizCountText = view.findViewById(R.id.tvQuizCount);
            videoCountText = view.findViewById(R.id.tvVideoCount);
            totalTimeText = view.findViewById(R.id.tvTotalTime);
            totalQuestionText = view.findViewById(R.id.tvTotalQuestion);
            answerUserImage = view.findViewById(R.id.ivAnswerUserImage);
            courseImage = view.findViewById(R.id.ivCourseImage);
            image = view.findViewById(R.id.ivImage);
            rateIcon = view.findViewById(R.id.imageViewRate);
            contentIcon = view.findViewById(R.id.imageViewContent);
            unattemptedLayout = view.findViewById(R.id.llUnAttempted);
            countLayout = view.findViewById(R.id.llCountLayout);
            answerLayout = view.findViewById(R.id.llAnswerLayout);
            answerButton = view.findViewById(R.id.llAnswerButton);
            upvoteLayout = view.findViewById(R.id.llUpvote);
            upvoteText = view.findViewById(R.id.tvUpvote);
            shareText = view.findViewById(R.id.tvShare);
            seeMoreText = view.findViewById(R.id.tvSeeMore);
            seeMoreAnswerText = view.findViewById(R.id.tvSeeMore2);
            shareProfileText = view.findViewById(R.id.tvShareProfile);
            walletAmountText = view.findViewById(R.id.tvWalletAmount);
            timelineLayout = view.findViewById(R.id.llTimeline);
            allShareLayout = view.findViewById(R.id.llAllShare);
            saveText = view.findViewById(R.id.tvSave);
            savedText = view.findViewById(R.id.tvSaved);
            saveLayout = view.findViewById(R.id.llSave);
            shareLayout = view.findViewById(R.id.llShare);
            shareAnswerLayout = view.findViewById(R.id.llShare2);
            menuIcon = view.findViewById(R.id.ivDots);
            rootCard = view.findViewById(R.id.cvRoot);
            shareProfileCard = view.findViewById(R.id.cvShareProfile);
            defaultLayout = view.findViewById(R.id.llDefaultLayout);
            votingLayout = view.findViewById(R.id.llVotingLayout);
            buttonLayout = view.findViewById(R.id.llButtonLayout);
            viewLayout = view.findViewById(R.id.llView);
            // Null when the holder comes from the no-webview layout.
            questionWebView = view.findViewById(R.id.wvQuestion);
            answerWebView = view.findViewById(R.id.wvAnswer);
            separator = view.findViewById(R.id.vSeperator);
            ratingCommentLayout = view.findViewById(R.id.rlRatingCommentLayout);
            nameAndDateText = view.findViewById(R.id.tvNameAndDate);
            contentTypeText = view.findViewById(R.id.tvContentType);
            pageCountText = view.findViewById(R.id.tvPageCount);
        }
    }

    /**
     * Holds the indeterminate spinner used for null entries and positions past the list.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holds the banner container and image, which are hidden when no banner data or image URL is
     * stored.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout bannerLayout;
        private final ImageView bannerImage;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerLayout = itemView.findViewById(R.id.rlBannerAd);
            bannerImage = itemView.findViewById(R.id.ivBannerAd);
        }
    }
}
