/*
 * Binds a profile timeline list for a RecyclerView. Each non-null Feed becomes a card whose
 * header, body and buttons are picked from its numeric type, and each null entry becomes a
 * progress row. A scroll listener added by the constructor calls the OnLoadMoreListener near the
 * end of the list, then stays quiet until resetLoading is called. Clicks open content, courses,
 * tests, questions, profiles or the subscription screen. Save, share and upvote actions go through
 * RestClient or AppUtils and change the bound Feed before the row is redrawn. Holders are reused,
 * so onBindViewHolder resets per-row flags and onViewRecycled empties any WebViews.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DateUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The adapter stores the list it is given by reference and does not copy it, so a caller that adds
 * entries or appends a null progress entry must notify the adapter for the change to show.
 */
public class OtherProfileTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType: 0 for a null entry, which is drawn as a
     * progress row, and 1 for a real Feed.
     */
    private final int viewTypeProgress = 0;
    private final int viewTypeItem = 1;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Gate for load-more. The scroll listener sets it to true when it fires, and only resetLoading
     * clears it, so onLoadMore fires at most once between resets.
     */
    private boolean isLoading;
    private Context context;
    /**
     * Written by the scroll listener. firstVisibleItem holds the layout manager's total item
     * count, and lastVisibleItem holds the index of the last visible row.
     */
    private int lastVisibleItem, firstVisibleItem;
    private ArrayList<Feed> feeds;
    private String currentUserId;
    /**
     * Read once from the default SharedPreferences in the constructor and used in the subscription
     * bundles. Share requests read the same keys again at click time, so they see later changes
     * while these two fields do not.
     */
    private final String catId, catName;
    /**
     * Keeps at most one decimal and drops a trailing zero: 3.0 shows as "3" and 4.56 as "4.6".
     */
    private DecimalFormat ratingFormat = new DecimalFormat("#.#");
    /**
     * Number of rows of slack before the end of the list at which onLoadMore fires.
     */
    private int loadThreshold = 5;
    private SharedPreferences prefs;
    private final String userName;
    private final Typeface regularTypeface, boldTypeface;
    /**
     * CSS colour strings built once in the constructor and inserted into the HTML loaded by the
     * question and answer WebViews.
     */
    private final String blackColorHex, whiteColorHex;
    /**
     * Time of the last ACTION_DOWN on any question or answer WebView. One field serves every row,
     * and each touch listener compares ACTION_UP against it to decide whether the press was a tap.
     */
    private long lastTouchTime;
    private FirebaseAnalytics analytics;
    /**
     * Refreshed from the session only while binding the first row of the viewer's own profile, and
     * only when user data exists; otherwise the value from an earlier bind is kept.
     */
    private boolean isSubscribed;
    private UserSessionManager userSession;
    /**
     * Account creation date shown in the joining-date card near the end of the list; an empty or
     * null value hides that card on every row.
     */
    private final String joinedDate;

    /**
     * Stores the list and identifiers, loads two Lato typefaces from assets, builds the two hex
     * colours and attaches the load-more listener. currentUserId is the profile being shown;
     * binding compares it with the session user id to tell whether the viewer is on their own
     * profile. The listener is only added when the RecyclerView already has a LinearLayoutManager,
     * so the layout manager must be set before the adapter is built, or load-more never fires.
     */
    public OtherProfileTimelineAdapter(Context ctx, ArrayList<Feed> feeds, RecyclerView recyclerView, String joinedDate,
                                       String currentUserId, String userName) {
        isLoading = false;
        this.feeds = feeds;
        this.currentUserId = currentUserId;
        this.context = ctx;
        this.joinedDate = joinedDate;
        this.userName = userName;
        analytics = FirebaseAnalytics.getInstance(ctx);
        userSession = new UserSessionManager(ctx);

        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);

        // The fallback "0" is what later reaches the subscription bundles when no category has
        // been stored.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");

        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");

        // Masking with 0x00ffffff drops the alpha byte before hex conversion, so 0xFF1A2B3C
        // becomes "#1a2b3c" and opaque white becomes "#ffffff".
        blackColorHex = "#" + Integer.toHexString(
                androidx.core.content.ContextCompat.getColor(context, R.color.pure_black) & 0x00ffffff);
        whiteColorHex = "#" + Integer.toHexString(
                androidx.core.content.ContextCompat.getColor(context, R.color.white) & 0x00ffffff);

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    firstVisibleItem = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Fires when the total count is within loadThreshold of the last visible
                    // index. With 20 items, a last visible index of 14 gives 20 <= 19, which is
                    // false; at index 15, 20 <= 20 is true and onLoadMore runs. isLoading is set
                    // even when no listener is registered, so nothing fires again until
                    // resetLoading.
                    if (!isLoading && firstVisibleItem <= lastVisibleItem + loadThreshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }
    }

    /**
     * When a feed holder with both WebViews leaves the screen, clears cookies through CommonUtils.
     * It then loads an empty document into each WebView and wipes its cache, form data, history,
     * find matches and SSL choices, so a reused holder starts blank. Holders from the fallback
     * layout, where a WebView field is null, are skipped.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FeedViewHolder) {
            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            if (feedHolder.questionWebView != null && feedHolder.answerWebView != null) {
                CommonUtils.clearCookies(context);
                feedHolder.questionWebView.getSettings().setAppCacheEnabled(false);
                feedHolder.questionWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                feedHolder.questionWebView.clearCache(true);
                feedHolder.questionWebView.clearFormData();
                feedHolder.questionWebView.clearHistory();
                feedHolder.questionWebView.clearMatches();
                feedHolder.questionWebView.clearSslPreferences();

                feedHolder.answerWebView.getSettings().setAppCacheEnabled(false);
                feedHolder.answerWebView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
                feedHolder.answerWebView.clearCache(true);
                feedHolder.answerWebView.clearFormData();
                feedHolder.answerWebView.clearHistory();
                feedHolder.answerWebView.clearMatches();
                feedHolder.answerWebView.clearSslPreferences();
            }
        }
    }

    /**
     * Returns the raw entry, which is null for a progress row, so callers must check before using
     * it.
     */
    public Feed getItem(int position) {
        return feeds.get(position);
    }

    /**
     * Re-arms the scroll listener. It must be called after each load finishes, or onLoadMore is
     * never called again.
     */
    public void resetLoading() {
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is a progress placeholder; anything else is a feed row. This is the only
        // place that decides the row kind.
        return feeds.get(position) != null ? viewTypeItem : viewTypeProgress;
    }

    /**
     * Tries the layout with WebViews first and falls back to the no_webview layout when inflation
     * throws InflateException. In that fallback the holder's WebView fields can be null, which is
     * why binding checks them before every use. A view type other than 0 or 1 would return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == viewTypeItem) {
            View view;
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_timeline_other_profile, parent, false);
            }
            catch (InflateException inflateError)
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_timeline_other_profile_no_webview, parent, false);
            }
            holder = new FeedViewHolder(view);
        } else if (viewType == viewTypeProgress) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            holder = new ProgressViewHolder(itemView);
        }
        return holder;
    }

    /**
     * Fills one row completely, in this order: the wallet card, joining-date card, date, author
     * image and action header, then a type switch for the card body, the test/content/course
     * details and the button set, then every click listener, and finally the see-more checks.
     * Because holders are reused, each branch sets the visibility of what it touches; views a
     * branch leaves alone keep their state from an earlier bind.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Resets the see-more state of the reused holder. Layout checks become pending, nothing is
        // expanded, and the line limit is lifted so the global-layout listener counts the text's
        // full lines.
        if (holder instanceof FeedViewHolder) {
            ((FeedViewHolder) holder).questionLayoutPending = true;
            ((FeedViewHolder) holder).questionExpanded = false;
            ((FeedViewHolder) holder).answerLayoutPending = true;
            ((FeedViewHolder) holder).answerExpanded = false;
            ((FeedViewHolder) holder).questionText.setMaxLines(Integer.MAX_VALUE);
            ((FeedViewHolder) holder).answerText.setMaxLines(Integer.MAX_VALUE);

            // The feed comes from getAdapterPosition, while the joining-date check and the upvote
            // redraws below use the position argument.
            final Feed feed = getItem(holder.getAdapterPosition());

            // The wallet card is only considered on the first row, and only when the session user
            // is the profile owner; every other row hides it.
            if (holder.getAdapterPosition() == 0 && String.valueOf(userSession.getUserId()).equalsIgnoreCase(currentUserId)) {
                // An empty default here means a missing key hides the card.
                String emoney = prefs.getString("total_emoney","");

                if (userSession.getUserData() != null) {
                    isSubscribed = userSession.getUserData().isSubscribed();
                }

                // Example: total_emoney "250" with no subscription shows the card with that
                // amount, while "", "0" or a subscribed user hides it.
                if (!TextUtils.isEmpty(emoney) && !emoney.equalsIgnoreCase("0") && !isSubscribed) {
                    ((FeedViewHolder) holder).valmeRixMoneyCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).walletAmountText.setText("Total StudyHub Money: \u20B9" + emoney);
                    ((FeedViewHolder) holder).valmeRixMoneyCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens SubscriptionPaymentActivity with courseId "0", apply_emoney
                            // true, and the card's own text sent as ad_text.
                            AppUtils.logSubscriptionClick(context, "Timline Total EMoney");
                            Bundle bundle = new Bundle();
                            bundle.putString("catId", catId);
                            bundle.putString("catName", catName);
                            bundle.putString("courseId", "0");
                            bundle.putString("source", "User Timeline");
                            bundle.putString("ad_text", ((FeedViewHolder) holder).walletAmountText.getText().toString());
                            bundle.putBoolean("apply_emoney", true);
                            Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    ((FeedViewHolder) holder).valmeRixMoneyCard.setVisibility(View.GONE);
                }
            } else {
                ((FeedViewHolder) holder).shareProfileCard.setVisibility(View.GONE);
                ((FeedViewHolder) holder).valmeRixMoneyCard.setVisibility(View.GONE);
            }

            // Shows the joining date on the last entry, or on the entry before it when the last
            // entry is the null progress row. With ten entries and index 9 null, index 8 gets the
            // card; with index 9 a real feed, index 9 gets it.
            if (position == feeds.size() - 1 && !TextUtils.isEmpty(joinedDate)) {
                ((FeedViewHolder) holder).joiningDateCard.setVisibility(View.VISIBLE);
                ((FeedViewHolder) holder).joiningDateText.setText(String.format("Joined StudyHub on %s", DateUtils.formatDate(joinedDate)));
            } else if (position == feeds.size() - 2 && !TextUtils.isEmpty(joinedDate) && feeds.get(feeds.size() - 1) == null) {
                ((FeedViewHolder) holder).joiningDateCard.setVisibility(View.VISIBLE);
                ((FeedViewHolder) holder).joiningDateText.setText(String.format("Joined StudyHub on %s", DateUtils.formatDate(joinedDate)));
            } else {
                ((FeedViewHolder) holder).joiningDateCard.setVisibility(View.GONE);
            }

            // When getTimeAgo yields null, the absolute date from formatDate is shown instead; the
            // relative form is computed twice.
            if (DateUtils.getTimeAgo(feed.getDate()) != null) {
                ((FeedViewHolder) holder).dateText.setText(DateUtils.getTimeAgo(feed.getDate()));
            } else {
                ((FeedViewHolder) holder).dateText.setText(DateUtils.formatDate(feed.getDate()));
            }

            // With no author image, nothing is loaded, so a reused holder keeps the previous row's
            // picture.
            if (!TextUtils.isEmpty(feed.getAuImage())) {
                String img = feed.getAuImage();
                // A comma-separated image field lists several authors, and only the first image is
                // used.
                if (img.contains(",")) {
                    String[] splitImage = img.split(",");
                    img = splitImage[0];
                }

                final String images = img;
                // The first attempt reads only Picasso's disk cache and skips the memory cache;
                // spaces in the URL are replaced with '+' in both attempts.
                Picasso.get().load(img.replace(" ", "+")).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.OFFLINE).transform(new CircleTransform()).fit().centerCrop().into(((FeedViewHolder) holder).userImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        //Try again online if cache failed
                        Picasso.get().load(images.replace(" ", "+")).transform(new CircleTransform()).fit().centerCrop().placeholder(R.mipmap.user_icon_placeholder).into(((FeedViewHolder) holder).userImage);
                    }
                });
            }

            // The bullet and tag are shown or hidden together; the tag text later doubles as the
            // search query when tapped.
            if (!TextUtils.isEmpty(feed.getTagName())) {
                ((FeedViewHolder) holder).bulletText.setVisibility(View.VISIBLE);
                ((FeedViewHolder) holder).tagText.setVisibility(View.VISIBLE);
                ((FeedViewHolder) holder).tagText.setText(feed.getTagName());
            } else {
                ((FeedViewHolder) holder).tagText.setVisibility(View.GONE);
                ((FeedViewHolder) holder).bulletText.setVisibility(View.GONE);
            }

            String name = feed.getAuName();
            String nameAndAction;
            // Builds the bold HTML header from a comma-separated author list. "A,B" gives A & B,
            // "A,B,C" gives A, B & 1 other, and five names give A, B & 3 others. A value such as
            // "A," splits into one part, because split drops trailing empty strings, and is then
            // used as given without bold.
            if (name.contains(",")) {
                String[] splitName = name.split(",");
                if (splitName.length == 2) {
                    nameAndAction = "<b>" + AppUtils.formatName(splitName[0], context) + "</b>" + " & " + "<b>" + AppUtils.formatName(splitName[1], context) + "</b>";
                } else if (splitName.length > 2) {
                    if (splitName.length - 2 == 1) {
                        nameAndAction = "<b>" + AppUtils.formatName(splitName[0], context) + "</b>, " + "<b>" + AppUtils.formatName(splitName[1], context) + "</b>" + " &  1 other";
                    } else {
                        nameAndAction = "<b>" + AppUtils.formatName(splitName[0], context) + "</b>, " + "<b>" + AppUtils.formatName(splitName[1], context) + "</b>" + " & " + (splitName.length - 2) + " others";
                    }
                } else {
                    nameAndAction = name;
                }
            } else {
                nameAndAction = "<b>" + AppUtils.formatName(name, context) + "</b>";
            }

            // Appends the action phrase by feed type; types with no case, such as 4, 5, 14 or 44,
            // show only the names.
            switch (feed.getType()) {
                case 1:
                case 17:
                    // The rating is parsed as a float: "1" gives "rated 1 star", and "4.5" gives
                    // "rated 4.5 stars".
                    if (Float.parseFloat(feed.getRating()) <= 1) {
                        nameAndAction += " rated " + feed.getRating() + " star";
                    } else {
                        nameAndAction += " rated " + feed.getRating() + " stars";
                    }
                    break;
                case 2:
                case 3:
                case 6:
                case 8:
                case 16:
                    nameAndAction += "  commented";
                    break;
                case 7:
                case 9:
                case 10:
                case 11:
                    nameAndAction += " joined";
                    break;
                case 12:
                    nameAndAction += " attempted this test";
                    break;
                case 13:
                    nameAndAction += " uploaded";
                    break;
                case 15:
                    nameAndAction += " published new course";
                    break;
                case 18:
                    nameAndAction += " asked a question";
                    break;
                case 19:
                    nameAndAction += " raised a request for content";
                    break;
                case 20:
                    nameAndAction += " answered a question";
                    break;
                case 21:
                    nameAndAction += " replied to an answer";
                    break;
                case 22:
                    nameAndAction += " upvoted an answer";
                    break;
                case 23:
                    nameAndAction += " downvoted an answer";
                    break;
                case 64:
                    nameAndAction += " joined StudyHub Infinity";
                    break;
            }
            ((FeedViewHolder) holder).nameAndActionText.setText(AppUtils.fromHtml(nameAndAction));
            String title;
            // Chooses between the content card (feedCard) and the question card (forumCard) and
            // fills the title. Types with no case here keep whatever card visibility the reused
            // holder had.
            switch (feed.getType()) {
                // Type 64 is a fixed subscription promotion: centred fixed title, infinity icon,
                // and no rating row.
                case 64:
                    ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).unAttemptedLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).titleText.setText("StudyHub Infinity | Commitment to Score Higher");
                    ((FeedViewHolder) holder).titleText.setGravity(Gravity.CENTER);
                    ((FeedViewHolder) holder).courseImage.setImageResource(R.mipmap.ic_infinity_newer);
                    ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    break;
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
                    // These types take their title from getTitle; the next group takes it from
                    // getQTitle, and all of them hide the share strip.
                    title = feed.getTitle();
                    ((FeedViewHolder) holder).titleText.setText(title);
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
                    title = feed.getQTitle();
                    ((FeedViewHolder) holder).titleText.setText(title);
                    ((FeedViewHolder) holder).titleText.setGravity(Gravity.START);
                    ((FeedViewHolder) holder).allShareLayout.setVisibility(View.GONE);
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

                    // The question goes to the TextView unless it contains img, sub or sup tags
                    // and a WebView exists. An empty post changes neither view, so they keep their
                    // previous state.
                    if (!TextUtils.isEmpty(feed.getFPost())) {
                        if ((!feed.getFPost().contains("<img") && !feed.getFPost().contains("<sub") && !feed.getFPost().contains("<sup"))
                                || ((FeedViewHolder) holder).questionWebView == null) {
                            ((FeedViewHolder) holder).questionText.setVisibility(View.VISIBLE);
                            if (((FeedViewHolder) holder).questionWebView != null) {
                                ((FeedViewHolder) holder).questionWebView.setVisibility(View.GONE);
                            }

                            // The plain path renders the HTML to text, then reformats it with
                            // CommonUtils.formatText; LinkMovementMethod keeps links inside it
                            // tappable.
                            String html = AppUtils.fromHtml(feed.getFPost()).toString();
                            html = CommonUtils.formatText(html);
                            ((FeedViewHolder) holder).questionText.setText(html);
                            ((FeedViewHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            String htmlContent = feed.getFPost();
                            // Images get an inline max-width of 100% so they scale to the WebView
                            // width instead of overflowing it.
                            htmlContent = htmlContent.replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"");
                            htmlContent = htmlContent.replace("<img src", "<img style=\"max-width: 100%\" src");
                            htmlContent = htmlContent.replaceAll("\"", "\"");

                            ((FeedViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                                    String url = request.getUrl().toString();
                                    // URLs on the deep-link host are handed to
                                    // AppUtils.handleDeepLink and consumed. URLs on the page host
                                    // return false, so the WebView loads them itself, and every
                                    // other URL returns true and is not loaded.
                                    if (AppUtils.isHostOf(url, "studyhub.example")) {
                                        AppUtils.handleDeepLink(request.getUrl(), (Activity) context, "Other's Profile");
                                        return true;
                                    }
                                    return !AppUtils.isHostOf(url, "studyhub.page.example");
                                }

                                // Older WebView versions call this String overload instead of the
                                // request overload; it applies the same host rules.
                                @SuppressWarnings("deprecation")
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                    if (AppUtils.isHostOf(url, "studyhub.example")) {
                                        AppUtils.handleDeepLink(Uri.parse(url), (Activity) context, "Other's Profile");
                                        return true;
                                    }
                                    return !AppUtils.isHostOf(url, "studyhub.page.example");
                                }
                            });

                            ((FeedViewHolder) holder).questionText.setVisibility(View.GONE);
                            ((FeedViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);

                            ((FeedViewHolder) holder).questionWebView.loadUrl("about:blank");
                            String data = "<link rel='stylesheet' type='text/css' href='solution.css' />" +
                                    "<style> body {color: " + blackColorHex + "; background-color: " + whiteColorHex + ";}</style> <body style='margin: 0; padding: 0'>" +
                                    "<b>" + htmlContent + "</b>" +
                                    "</body>";
                            // Integer.toHexString does not pad, so a colour that masks to zero
                            // gives "#0;". This widens it to the valid CSS "#000;".
                            data = data.replace("#0;", "#000;");
                            ((FeedViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=utf-8", "UTF-8", "");

                            ((FeedViewHolder) holder).questionWebView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Every event is consumed by returning true, so the WebView
                                    // itself gets no touches. An ACTION_UP within the tap timeout
                                    // plus 50 ms of the last ACTION_DOWN counts as a tap and opens
                                    // the question through forumCard. With a 100 ms timeout, a 120
                                    // ms press is a tap and a 200 ms press is not.
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        lastTouchTime = System.currentTimeMillis();
                                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                        if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50) {
                                            ((FeedViewHolder) holder).forumCard.performClick();
                                        }
                                    }
                                    return true;
                                }
                            });
                        }
                    }

                    // Only posts with an answer show the upvote row and the answer section. The
                    // answer goes to a WebView only when it has an img tag and the WebView exists;
                    // sub and sup alone stay in text, unlike the question.
                    if (!TextUtils.isEmpty(feed.getPAnswer())) {
                        ((FeedViewHolder) holder).upvoteLayout.setVisibility(View.VISIBLE);
                        if (feed.getPAnswer().contains("<img")) {

                            if (((FeedViewHolder) holder).answerWebView != null) {
                                String htmlContent = feed.getPAnswer();
                                htmlContent = htmlContent.replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"");
                                htmlContent = htmlContent.replace("<img src", "<img style=\"max-width: 100%\" src");
                                htmlContent = htmlContent.replaceAll("\"", "\"");

                                ((FeedViewHolder) holder).answerWebView.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                                        String url = request.getUrl().toString();
                                        // Same host rules as the question WebView: deep-link host
                                        // consumed, page host loaded, everything else blocked.
                                        if (AppUtils.isHostOf(url, "studyhub.example")) {
                                            AppUtils.handleDeepLink(request.getUrl(), (Activity) context, "Other's Profile");
                                            return true;
                                        }
                                        return !AppUtils.isHostOf(url, "studyhub.page.example");
                                    }

                                    @SuppressWarnings("deprecation")
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                        // String overload for older WebView versions, with
                                        // identical host handling.
                                        if (AppUtils.isHostOf(url, "studyhub.example")) {
                                            AppUtils.handleDeepLink(Uri.parse(url), (Activity) context, "Other's Profile");
                                            return true;
                                        }
                                        return !AppUtils.isHostOf(url, "studyhub.page.example");
                                    }
                                });

                                ((FeedViewHolder) holder).answerWebView.loadUrl("about:blank");
                                // Same wrapper and asset base URL as the question HTML, so
                                // solution.css and the colours apply to answers too.
                                String data = "<link rel='stylesheet' type='text/css' href='solution.css' />" +
                                        "<style> body {color: " + blackColorHex + "; background-color: " + whiteColorHex + ";}</style> <body style='margin: 0; padding: 0'>" +
                                        "<b>" + htmlContent + "</b>" +
                                        "</body>";
                                data = data.replace("#0;", "#000;");
                                ((FeedViewHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=utf-8", "UTF-8", "");
                                ((FeedViewHolder) holder).answerWebView.setVisibility(View.VISIBLE);
                                ((FeedViewHolder) holder).answerText.setVisibility(View.GONE);

                                ((FeedViewHolder) holder).answerWebView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // Same tap detection as the question WebView, and it
                                        // shares the adapter-wide lastTouchTime.
                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                            lastTouchTime = System.currentTimeMillis();
                                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                            if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50) {
                                                ((FeedViewHolder) holder).forumCard.performClick();
                                            }
                                        }
                                        return true;
                                    }
                                });

                            } else {
                                // Removes div open and close tags before rendering, then folds
                                // each double newline into one; "<div>Hi</div>" becomes "Hi".
                                String html = AppUtils.fromHtml(feed.getPAnswer().replaceAll("</*div.*?>", "")).toString().replaceAll("\n\n", "\n");
                                ((FeedViewHolder) holder).answerText.setText(html);
                                ((FeedViewHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                                ((FeedViewHolder) holder).answerText.setVisibility(View.VISIBLE);
                                if (((FeedViewHolder) holder).answerWebView != null) {
                                    ((FeedViewHolder) holder).answerWebView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            String html = AppUtils.fromHtml(feed.getPAnswer().replaceAll("</*div.*?>", "")).toString().replaceAll("\n\n", "\n");
                            ((FeedViewHolder) holder).answerText.setText(html);
                            ((FeedViewHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            ((FeedViewHolder) holder).answerText.setVisibility(View.VISIBLE);
                            if (((FeedViewHolder) holder).answerWebView != null) {
                                ((FeedViewHolder) holder).answerWebView.setVisibility(View.GONE);
                            }
                        }

                        // The count is shown only when it is non-empty and not "0". With "7" the
                        // label is "Upvoted (7)" or "Upvote (7)", depending on isUpvoted;
                        // otherwise the plain upvote string is shown.
                        if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && !feed.getPAnswerLikes().equals("0")) {
                            if (feed.isUpvoted()) {
                                ((FeedViewHolder) holder).upvoteText.setText(String.format("Upvoted (%s)", feed.getPAnswerLikes()));
                            } else {
                                ((FeedViewHolder) holder).upvoteText.setText(String.format("Upvote (%s)", feed.getPAnswerLikes()));
                            }
                        } else {
                            ((FeedViewHolder) holder).upvoteText.setText(R.string.upvote);
                        }


                        // The viewer cannot upvote their own answer: the row becomes unclickable
                        // and grey. Its old click listener is not removed, but a non-clickable
                        // view ignores taps.
                        if (!TextUtils.isEmpty(feed.getPAnswerUserId()) && feed.getPAnswerUserId().equalsIgnoreCase(String.valueOf(userSession.getUserId()))) {
                            ((FeedViewHolder) holder).upvoteLayout.setClickable(false);
                            ((FeedViewHolder) holder).upvoteLayout.setFocusable(false);
                            ((FeedViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                            ((FeedViewHolder) holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.grey));
                            ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey,
                                    0, 0, 0);
                        } else if (feed.isUpvoted()) {
                            ((FeedViewHolder) holder).upvoteLayout.setClickable(true);
                            ((FeedViewHolder) holder).upvoteLayout.setFocusable(true);
                            ((FeedViewHolder) holder).upvoteText.setTypeface(boldTypeface);
                            ((FeedViewHolder) holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.darkest_blue_new));
                            ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue,
                                    0, 0, 0);
                            ((FeedViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Undo: a positive count is lowered by one. "3" becomes 2 and
                                    // shows the upvoted string with (2); "1" becomes 0 and shows
                                    // the plain upvote string. An empty count leaves the text as
                                    // it is.
                                    if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                                        int likes = Integer.parseInt(feed.getPAnswerLikes()) - 1;
                                        feed.setPAnswerLikes(String.valueOf(likes));
                                        if (likes != 0) {
                                            ((FeedViewHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), likes));
                                        } else {
                                            ((FeedViewHolder) holder).upvoteText.setText(context.getString(R.string.upvote));
                                        }
                                    }
                                    ((FeedViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                                    ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black,
                                            0, 0, 0);
                                    ((FeedViewHolder) holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.almost_black));
                                    // The Feed is changed before notifyItemChanged so the rebind
                                    // draws the new state. The payload overload of
                                    // onBindViewHolder is not overridden, so the passed feed is
                                    // ignored and the full bind runs. The server call comes last.
                                    feed.setUpvoted(false);
                                    notifyItemChanged(position, feed);
                                    AppUtils.removeUpvote((Activity) context, feed.getPAnswerId());
                                }
                            });
                        } else {
                            ((FeedViewHolder) holder).upvoteLayout.setClickable(true);
                            ((FeedViewHolder) holder).upvoteLayout.setFocusable(true);
                            ((FeedViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                            ((FeedViewHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black,
                                    0, 0, 0);
                            ((FeedViewHolder) holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.almost_black));
                            ((FeedViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {

                                    // Upvoting needs session user data with a verified mobile
                                    // number; otherwise the verification popup opens and nothing
                                    // else changes.
                                    UserData userData = userSession.getUserData();
                                    if (userData != null && userData.isMobileVerified()) {
                                        // Shows the share strip 300 ms after the tap, posted
                                        // through a Handler on the clicking thread's looper.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((FeedViewHolder) holder).allShareLayout.setVisibility(View.VISIBLE);
                                            }
                                        }, 300);
                                        // A count of "4" becomes 5; an empty or "0" count becomes
                                        // "1".
                                        if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                                            int likes = Integer.parseInt(feed.getPAnswerLikes()) + 1;
                                            feed.setPAnswerLikes(String.valueOf(likes));
                                            ((FeedViewHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), String.valueOf(likes)));
                                        } else {
                                            feed.setPAnswerLikes("1");
                                            ((FeedViewHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), "1"));
                                        }
                                        ((FeedViewHolder) holder).upvoteLayout.setClickable(false);
                                        ((FeedViewHolder) holder).upvoteLayout.setFocusable(false);
                                        ((FeedViewHolder) holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
                                        ((FeedViewHolder) holder).upvoteText.setTypeface(boldTypeface);
                                        // Marks the feed upvoted and rebinds, which takes the
                                        // isUpvoted branch and gives the row the undo listener.
                                        feed.setUpvoted(true);
                                        notifyItemChanged(position, feed);
                                        AppUtils.upvoteAnswer((Activity) context, feed.getPAnswerId());
                                    } else {
                                        // The popup is shown with an empty second argument.
                                        PhoneNumberPopup.showVerificationPopup((Activity) context, "");
                                    }
                                }
                            });

                            ((FeedViewHolder) holder).allShareLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Shares the question behind this answer. It asks the server
                                    // for a web URL with type 7 and linkType 20, then opens a
                                    // plain-text chooser. The loading dialog is dismissed on both
                                    // success and failure, and an empty URL shares nothing.
                                    AppUtils.logShareClick(context, "Feed Upvote Share");
                                    analytics.logEvent("feed_answered_ques_share_btn_click", null);
                                    LoadingDialog.show((Activity) context,
                                            "Sharing this answer...");

                                    // The request uses the forum id from getFId together with the
                                    // session token and user, and category keys re-read from
                                    // preferences at click time.
                                    CommonParams commonParams = new CommonParams.Builder()
                                            .add("token", userSession.getToken())
                                            .add("apiKey", "YOUR_API_KEY")
                                            .add("Id", feed.getFId())
                                            .add("type", 7)
                                            .add("userId", userSession.getUserId())
                                            .add("catId", prefs.getString("catId", "0"))
                                            .add("catName", prefs.getString("catName", "0"))
                                            .add("linkType", 20)
                                            .build();

                                    RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
                                            .enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "CreateWebUrl", commonParams.toString()) {
                                        @Override
                                        public void success(StatusMessage statusMessage) {
                                            LoadingDialog.dismiss();
                                            if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                                String shareBody = "Check out this question: " + statusMessage.getUrl();
                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setType("text/plain");
                                                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                                context.startActivity(Intent.createChooser(intent, "Share using"));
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

                        // The author name is only set when present, so an empty name keeps the
                        // reused holder's previous text.
                        if (!TextUtils.isEmpty(feed.getPAnsUserName())) {
                            ((FeedViewHolder) holder).answerUserNameText.setText(AppUtils.formatName(feed.getPAnsUserName(), context));
                        }
                        // The answer date uses the same relative-then-absolute fallback as the
                        // feed date, prefixed with "answered".
                        if (DateUtils.getTimeAgo(feed.getPAnswerDate()) != null) {
                            ((FeedViewHolder) holder).answerDateText.setText(String.format("answered %s", DateUtils.getTimeAgo(feed.getPAnswerDate())));
                        } else {
                            ((FeedViewHolder) holder).answerDateText.setText(String.format("answered %s", DateUtils.formatDate(feed.getPAnswerDate())));
                        }
                        // The answerer's photo loads with spaces in the URL turned into '+', and a
                        // placeholder is shown while it loads.
                        Picasso.get().load(feed.getPAnsUserImage().replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(((FeedViewHolder) holder).answerUserImage);
                    } else {
                        ((FeedViewHolder) holder).upvoteLayout.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).answerText.setTypeface(regularTypeface);
                        ((FeedViewHolder) holder).answerText.setVisibility(View.GONE);
                        ((FeedViewHolder) holder).answerLayout.setVisibility(View.GONE);
                        // With no answer, the whole answer area is hidden, and the WebView too
                        // when the layout has one.
                        if (((FeedViewHolder) holder).answerWebView != null) {
                            ((FeedViewHolder) holder).answerWebView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }

            ((FeedViewHolder) holder).courseImage.getLayoutParams().width = CommonUtils.dpToPx(context, 90);

            // Test rows (types 12 and 9) show the attempt button, the test icon, the duration and
            // the question count, and hide the count and rating rows.
            if (12 == feed.getType() || 9 == feed.getType()) {

                ((FeedViewHolder) holder).viewText.setText(R.string.attempt);
                ((FeedViewHolder) holder).courseImage.setImageResource(R.drawable.icon_test_new);
                ((FeedViewHolder) holder).unAttemptedLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(feed.getQTime())) {
                    ((FeedViewHolder) holder).totalTimeText.setVisibility(View.VISIBLE);
                    // A time of exactly "518400" shows the no-limit string; any other value shows
                    // "N mins", so "30" gives "30 mins".
                    if (feed.getQTime().equals("518400")) {
                        ((FeedViewHolder) holder).totalTimeText.setText(R.string.no_limit);
                    } else {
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
            } else if (!TextUtils.isEmpty(feed.getConType())) {
                ((FeedViewHolder) holder).viewText.setText(R.string.view);
                ((FeedViewHolder) holder).unAttemptedLayout.setVisibility(View.GONE);
                ((FeedViewHolder) holder).countLayout.setVisibility(View.GONE);
                // Content rows (non-empty content type) show views only when the count parses to
                // more than zero; the count must be an integer string.
                if (!TextUtils.isEmpty(feed.getViews()) && Integer.parseInt(feed.getViews()) > 0) {
                    ((FeedViewHolder) holder).contentImage.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).contentViewsText.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).contentViewsText.setText(String.valueOf(feed.getViews()));
                } else {
                    ((FeedViewHolder) holder).contentImage.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).contentViewsText.setVisibility(View.GONE);
                }
                // The rating is shown only when it is numeric and above zero, formatted through
                // ratingFormat.
                if (!TextUtils.isEmpty(feed.getRating()) && AppUtils.isNumeric(feed.getRating()) && Double.parseDouble(feed.getRating()) > 0) {
                    ((FeedViewHolder) holder).rateImage.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).contentRatingText.setVisibility(View.VISIBLE);
                    double rating = Double.parseDouble(feed.getRating());
                    ((FeedViewHolder) holder).contentRatingText.setText(ratingFormat.format(rating));
                } else {
                    ((FeedViewHolder) holder).rateImage.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).contentRatingText.setVisibility(View.GONE);
                }
                // Picks the thumbnail by content type. "v" builds a YouTube thumbnail URL from the
                // link, "t" and "p" load the link itself when present, and "c" uses the generic
                // document icon. Other values keep the holder's previous image.
                switch (feed.getConType()) {
                    case "v":
                        Picasso.get().load("http://img.youtube.com/vi/" + feed.getLink() + "/0.jpg").placeholder(R.drawable.ic_doc_new_content_big).centerCrop().fit().into(((FeedViewHolder) holder).courseImage);
                        break;
                    case "t":
                    case "p":
                        if (feed.getLink() != null && !feed.getLink().isEmpty()) {
                            Picasso.get().load(feed.getLink()).placeholder(R.drawable.ic_doc_new_content_big).centerCrop().fit().into(((FeedViewHolder) holder).courseImage);
                        } else {
                            ((FeedViewHolder) holder).courseImage.setImageResource(R.drawable.ic_doc_new_content_big);
                        }
                        break;
                    case "c":
                        ((FeedViewHolder) holder).courseImage.setImageResource(R.drawable.ic_doc_new_content_big);
                        break;
                }
            } else if (feed.getType() == 7) {
                ((FeedViewHolder) holder).viewText.setText(R.string.view);
                ((FeedViewHolder) holder).unAttemptedLayout.setVisibility(View.GONE);
                ((FeedViewHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                // Course rows (type 7) load their cover only when an image is given; otherwise the
                // previous image stays.
                if (!TextUtils.isEmpty(feed.getImage())) {
                    Picasso.get().load(feed.getImage()).placeholder(R.mipmap.no_image_icon).centerCrop().fit().into(((FeedViewHolder) holder).courseImage);
                }
                // Builds the course summary. With docs 3, videos 2 and tests 1 it reads "3 docs, 2
                // videos & 1 tests". With docs 3, videos 2 and tests 0 it reads "3 docs & 2
                // videos". With only tests 4 it reads "4 tests", and with no positive count the
                // text is hidden.
                String count = "";
                if (!TextUtils.isEmpty(feed.getDCount()) && Integer.parseInt(feed.getDCount()) > 0) {
                    count += feed.getDCount() + " docs";
                }
                if (!TextUtils.isEmpty(feed.getVCount()) && Integer.parseInt(feed.getVCount()) > 0) {
                    if (TextUtils.isEmpty(count)) {
                        count = feed.getVCount() + " videos";
                    } else {
                        if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0) {
                            count += ", " + feed.getVCount() + " videos";
                        } else {
                            count += " & " + feed.getVCount() + " videos";
                        }
                    }
                }
                if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0) {
                    if (TextUtils.isEmpty(count)) {
                        count = feed.getQCount() + " tests";
                    } else {
                        count += " & " + feed.getQCount() + " tests";
                    }
                }
                if (!TextUtils.isEmpty(count)) {
                    ((FeedViewHolder) holder).contentCountText.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).contentCountText.setText(count);
                } else {
                    ((FeedViewHolder) holder).contentCountText.setVisibility(View.GONE);
                }
            } else {
                ((FeedViewHolder) holder).countLayout.setVisibility(View.GONE);
            }

            // Question types show the voting buttons in place of the default set, type 64 hides
            // all buttons, and every other type shows the buttons without voting.
            switch (feed.getType()) {
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    ((FeedViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).defaultLayout.setVisibility(View.GONE);
                    ((FeedViewHolder) holder).votingLayout.setVisibility(View.VISIBLE);
                    break;

                case 64:
                    ((FeedViewHolder) holder).buttonLayout.setVisibility(View.GONE);
                    break;

                default:
                    ((FeedViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                    ((FeedViewHolder) holder).votingLayout.setVisibility(View.GONE);
                    break;
            }

            ((FeedViewHolder) holder).tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Searches for the tag exactly as it is displayed.
                    IntentNavigator.openSearchResult(context, ((FeedViewHolder) holder).tagText.getText().toString());
                }
            });

            ((FeedViewHolder) holder).feedCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: a content type wins, then type 12 opens test
                    // instructions, then any course id opens the course, and only then type 64
                    // opens the subscription screen. So a type 64 feed that carries a course id
                    // opens the course, and a feed matching none of these does nothing.
                    if (!TextUtils.isEmpty(feed.getConType())) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", feed.getConId());
                        bundle.putString("contentType", feed.getConType());
                        bundle.putString("click_src", "Timeline Tab");
                        bundle.putString("click_src_name", "Others profile");
                        Intent intent = new Intent(context, ContentPageActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        analytics.logEvent("OtherProfile_Timeline_content_click", null);
                    } else if (feed.getType() == 12) {
                        IntentNavigator.openTestInstructions(context, feed.getQId(), "", feed.getCourseId());
                    } else if (!TextUtils.isEmpty(feed.getCourseId()) && feed.getType() != 12) {
                        IntentNavigator.openCourse(context, feed.getCourseId());
                    } else if (feed.getType() == 64) {
                        AppUtils.logSubscriptionClick(context, "Timeline Ad");
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Timeline Ad");
                        bundle.putString("ad_text", feed.getTitle());
                        Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        analytics.logEvent("DiscussTab_joined_infinity_feed_ad", null);
                    }
                }
            });

            ((FeedViewHolder) holder).viewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedViewHolder) holder).feedCard.performClick();
                }
            });

            ((FeedViewHolder) holder).saveLayout.setEnabled(true);
            ((FeedViewHolder) holder).saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Course types save with Type "2" and the course id, content types with "1"
                    // and the content id, and test or question types with "3" and getQId. Any
                    // other type sends an empty id and an empty type. Cases 1, 2, 3 and 13 also
                    // switch the row to the content card.
                    String id, type = "";
                    switch (feed.getType()) {
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 15:
                        case 16:
                        case 17:
                            id = feed.getCourseId();
                            type = "2";
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 13:
                            ((FeedViewHolder) holder).feedCard.setVisibility(View.VISIBLE);
                            ((FeedViewHolder) holder).forumCard.setVisibility(View.GONE);
                            id = String.valueOf(feed.getConId());
                            type = "1";
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 10:
                        case 12:
                        case 14:
                            id = feed.getQId();
                            type = "3";
                            break;
                        default:
                            id = "";
                            break;
                    }
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("ContentId", id)
                            .add("Type", type)
                            .build();

                    // On success, the Save label swaps to Saved, a toast appears and the button is
                    // disabled. On failure nothing changes, so the button stays enabled for
                    // another try.
                    RestClient.getNewApiInterface().addToSavedList(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "AddToUsersSavedList", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage statusMessage) {
                            ((FeedViewHolder) holder).saveText.setVisibility(View.GONE);
                            ((FeedViewHolder) holder).savedText.setVisibility(View.VISIBLE);

                            Toast.makeText(context, "Saved to your list", Toast.LENGTH_SHORT).show();
                            ((FeedViewHolder) holder).saveLayout.setEnabled(false);
                        }

                        @Override
                        public void failure(APIError error) {

                        }
                    });
                }
            });


            ((FeedViewHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the feed type to source type 1, 2 or 3 and to a link type that differs
                    // when the viewer owns the profile: course 39 or 43, content 38 or 42, test 40
                    // or 44. Other types keep id "", source type 0 and link type 0.
                    String id = "";
                    int sourceType = 0;
                    int linkType = 0;
                    switch (feed.getType()) {
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 15:
                        case 16:
                        case 17:
                            id = feed.getCourseId();
                            sourceType = 2;
                            if (String.valueOf(userSession.getUserId()).equalsIgnoreCase(currentUserId)) {
                                linkType = 39;
                            } else {
                                linkType = 43;
                            }
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 13:
                            id = String.valueOf(feed.getConId());
                            sourceType = 1;
                            if (String.valueOf(userSession.getUserId()).equalsIgnoreCase(currentUserId)) {
                                linkType = 38;
                            } else {
                                linkType = 42;
                            }
                            break;
                        case 10:
                        case 12:
                            id = feed.getQId();
                            sourceType = 3;
                            if (String.valueOf(userSession.getUserId()).equalsIgnoreCase(currentUserId)) {
                                linkType = 40;
                            } else {
                                linkType = 44;
                            }
                            break;
                    }
                    // Source type 0 matches no case, so no dialog is shown, yet the request below
                    // is still sent and its callbacks still dismiss.
                    switch (sourceType) {
                        case 1:
                            AppUtils.logShareClick(context, "Timeline Content Share");
                            LoadingDialog.show((Activity) context,
                                    "Sharing this content...");
                            break;

                        case 2:
                            AppUtils.logShareClick(context, "Timeline Course Share");
                            LoadingDialog.show((Activity) context,
                                    "Sharing this course...");
                            break;

                        case 3:
                            AppUtils.logShareClick(context, "Timeline Test Share");
                            LoadingDialog.show((Activity) context,
                                    "Sharing this test...");
                            break;
                    }

                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", id)
                            .add("type", sourceType)
                            .add("userId", userSession.getUserId())
                            .add("catId", prefs.getString("catId", "0"))
                            .add("catName", prefs.getString("catName", "0"))
                            .add("linkType", linkType)
                            .build();

                    RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "CreateWebUrl", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage statusMessage) {
                            LoadingDialog.dismiss();
                            // The shared text is the userName given to the constructor, then
                            // "shared", then the URL; an empty URL opens no chooser.
                            if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, userName + " shared " + statusMessage.getUrl());
                                shareIntent.setType("text/plain");
                                context.startActivity(Intent.createChooser(shareIntent, "Share using"));
                            }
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
                public void onClick(View v) {
                    AppUtils.logProfileClick(context, "Timeline Uploaded by text");
                    Bundle bundle = new Bundle();
                    // Uses the uploader id unless it is empty or "0", and falls back to getUId.
                    // When both are missing, the profile opens with an empty bundle.
                    if (!TextUtils.isEmpty(feed.getUploadedBy()) && !feed.getUploadedBy().equals("0")) {
                        bundle.putString("user_id", feed.getUploadedBy());
                    } else if (!TextUtils.isEmpty(feed.getUId())) {
                        bundle.putString("user_id", feed.getUId());
                    }
                    Intent intent = new Intent(context, NewProfileActivity.class);
                    // REORDER_TO_FRONT is set only when REORDER_TASKS is granted. Otherwise a new
                    // profile activity starts normally.
                    if(androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            ((FeedViewHolder) holder).forumCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the question with false; the answer button opens the same question
                    // with true.
                    IntentNavigator.openQuestion(context, feed.getFId(), false);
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
                    // The answerer's profile opens from the answer's user id; the name text reuses
                    // this click through performClick.
                    String userId = feed.getPAnswerUserId();
                    IntentNavigator.openProfile(context, userId);
                }
            });

            ((FeedViewHolder) holder).answerUserNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedViewHolder) holder).answerUserImage.performClick();
                }
            });

            ((FeedViewHolder) holder).answerButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.openQuestion(context, feed.getFId(), true);
                }
            });

            ((FeedViewHolder) holder).share2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.logShareClick(context, "Timeline Answered Question Share");
                    analytics.logEvent("timeline_answered_ques_share_btn_click", null);
                    LoadingDialog.show((Activity) context,
                            "Sharing this question...");
                    // Same share flow as the answer share strip, but with linkType 48.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", feed.getFId())
                            .add("type", 7)
                            .add("userId", userSession.getUserId())
                            .add("catId", prefs.getString("catId", "0"))
                            .add("catName", prefs.getString("catName", "0"))
                            .add("linkType", 48)
                            .build();

                    RestClient.getNewApiInterface().createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "CreateWebUrl", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage statusMessage) {
                            LoadingDialog.dismiss();

                            if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                String shareBody = "Check out this question: " + statusMessage.getUrl();

                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                context.startActivity(Intent.createChooser(intent, "Share using"));
                            }
                        }

                        @Override
                        public void failure(APIError error) {
                            LoadingDialog.dismiss();
                        }
                    });
                }
            });

            // The line check only runs when the question is shown as text. A WebView question
            // hides see-more.
            if (((FeedViewHolder) holder).questionText.getVisibility() == View.VISIBLE) {
                ((FeedViewHolder) holder).questionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The pending flag limits the check to once per bind, and the listener
                        // removes itself after its first callback.
                        if (((FeedViewHolder) holder).questionLayoutPending) {
                            ((FeedViewHolder) holder).questionLayoutPending = false;
                            // Twelve lines collapse to 8 with see-more shown; 9 or 10 lines stay
                            // in full with no see-more. A duration of 0 applies the limit at once.
                            if (((FeedViewHolder) holder).questionText.getLineCount() > 10) {
                                ((FeedViewHolder) holder).seeMoreText.setVisibility(View.VISIBLE);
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
                    public void onClick(View v) {
                        if (!((FeedViewHolder) holder).questionExpanded) {
                            ((FeedViewHolder) holder).questionExpanded = true;
                            // Expands to a 100-line cap over 100 ms and hides the link, so the
                            // collapse branch below is only reached if the link is visible while
                            // expanded.
                            ObjectAnimator.ofInt(((FeedViewHolder) holder).questionText, "maxLines", 100).setDuration(100).start();
                            ((FeedViewHolder) holder).seeMoreText.setVisibility(View.GONE);
                        } else {
                            ((FeedViewHolder) holder).questionExpanded = false;
                            ObjectAnimator.ofInt(((FeedViewHolder) holder).questionText, "maxLines", 8).setDuration(100).start();
                            ((FeedViewHolder) holder).seeMoreText.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((FeedViewHolder) holder).seeMoreText.setVisibility(View.GONE);
            }

            // Only an answer that exists and is shown as text gets the line check; otherwise
            // see-more2 is hidden.
            if (!TextUtils.isEmpty(feed.getPAnswer()) && ((FeedViewHolder) holder).answerText.getVisibility() == View.VISIBLE) {
                ((FeedViewHolder) holder).answerText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (((FeedViewHolder) holder).answerLayoutPending) {
                            ((FeedViewHolder) holder).answerLayoutPending = false;
                            // Same rule as the question: more than 10 lines collapses to 8 and
                            // shows see-more2.
                            if (((FeedViewHolder) holder).answerText.getLineCount() > 10) {
                                ((FeedViewHolder) holder).seeMore2Text.setVisibility(View.VISIBLE);
                                ObjectAnimator.ofInt(((FeedViewHolder) holder).answerText, "maxLines", 8).setDuration(0).start();
                            } else {
                                ((FeedViewHolder) holder).seeMore2Text.setVisibility(View.GONE);
                            }
                        }
                        ((FeedViewHolder) holder).answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                ((FeedViewHolder) holder).seeMore2Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!((FeedViewHolder) holder).answerExpanded) {
                            ((FeedViewHolder) holder).answerExpanded = true;
                            // Expands the answer to a 100-line cap and hides its link.
                            ObjectAnimator.ofInt(((FeedViewHolder) holder).answerText, "maxLines", 100).setDuration(100).start();
                            ((FeedViewHolder) holder).seeMore2Text.setVisibility(View.GONE);
                        } else {
                            ((FeedViewHolder) holder).answerExpanded = false;
                            ObjectAnimator.ofInt(((FeedViewHolder) holder).answerText, "maxLines", 8).setDuration(100).start();
                            ((FeedViewHolder) holder).seeMore2Text.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((FeedViewHolder) holder).seeMore2Text.setVisibility(View.GONE);
            }

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return feeds == null ? 0 : feeds.size();
    }

    /**
     * Holder for the null-entry row; binding only sets its bar to indeterminate.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Looks up each child view once at creation. findViewById gives null for ids the inflated
     * layout lacks, as can happen with the WebViews in the fallback layout.
     */
    private static class FeedViewHolder extends RecyclerView.ViewHolder {

        LinearLayout feedCard, forumCard;
        TextView dateText, shareText, saveText, savedText, questionText, answerText, answerUserNameText,
                answerDateText, viewText, nameAndActionText, tagText, titleText, uploadedByText,
                enrolledCountText, contentCountText, contentViewsText, contentRatingText, quizCountText,
                videoCountText, totalTimeText, totalQuestionText;
        ImageView userImage, answerUserImage, courseImage, postImage, rateImage, contentImage;
        RelativeLayout ratingCommentLayout;
        LinearLayout unAttemptedLayout, countLayout, answerLayout, defaultLayout, votingLayout,
                answerButtonLayout, upvoteLayout;
        TextView upvoteText, bulletText, joiningDateText, seeMoreText, seeMore2Text, shareProfileText, walletAmountText;
        LinearLayout userActionLayout, buttonLayout, viewLayout, saveLayout,
                shareLayout, share2Layout, timelineLayout, allShareLayout;
        WebView answerWebView, questionWebView;
        CardView joiningDateCard, rootCard, shareProfileCard, valmeRixMoneyCard;
        /**
         * Per-bind see-more state. The pending flags let each global-layout check run once, and
         * the expanded flags track the toggles; onBindViewHolder resets all four.
         */
        boolean questionLayoutPending, answerLayoutPending, questionExpanded, answerExpanded;

        FeedViewHolder(View v) {
            super(v);
            feedCard = v.findViewById(R.id.feed_card);
            forumCard = v.findViewById(R.id.forum_card);
            dateText = v.findViewById(R.id.tvDate);
            shareText = v.findViewById(R.id.tvShare);
            saveText = v.findViewById(R.id.tvSave);
            savedText = v.findViewById(R.id.tvSaved);
            questionText = v.findViewById(R.id.tvQuestion);
            answerText = v.findViewById(R.id.tvAnswer);
            answerUserNameText = v.findViewById(R.id.tvAnswerUserName);
            answerDateText = v.findViewById(R.id.tvAnswerDate);
            viewText = v.findViewById(R.id.tvView);
            nameAndActionText = v.findViewById(R.id.tvNameAndAction);
            tagText = v.findViewById(R.id.tvTag);
            titleText = v.findViewById(R.id.tvTitle);
            uploadedByText = v.findViewById(R.id.tvUploadedBy);
            enrolledCountText = v.findViewById(R.id.tvEnrolledCount);
            contentCountText = v.findViewById(R.id.tvContentCount);
            contentViewsText = v.findViewById(R.id.tvContentViews);
            contentRatingText = v.findViewById(R.id.tvContentRating);
            quizCountText = v.findViewById(R.id.tvQuizCount);
            videoCountText = v.findViewById(R.id.tvVideoCount);
            totalTimeText = v.findViewById(R.id.tvTotalTime);
            totalQuestionText = v.findViewById(R.id.tvTotalQuestion);
            userImage = v.findViewById(R.id.ivUserImage);
            answerUserImage = v.findViewById(R.id.ivAnswerUserImage);
            courseImage = v.findViewById(R.id.ivCourseImage);
            postImage = v.findViewById(R.id.ivImage);
            rateImage = v.findViewById(R.id.imageViewRate);
            contentImage = v.findViewById(R.id.imageViewContent);
            ratingCommentLayout = v.findViewById(R.id.rlRatingCommentLayout);
            unAttemptedLayout = v.findViewById(R.id.llUnAttempted);
            countLayout = v.findViewById(R.id.llCountLayout);
            answerLayout = v.findViewById(R.id.llAnswerLayout);
            defaultLayout = v.findViewById(R.id.llDefaultLayout);
            votingLayout = v.findViewById(R.id.llVotingLayout);
            answerButtonLayout = v.findViewById(R.id.llAnswerButton);
            upvoteLayout = v.findViewById(R.id.llUpvote);
            upvoteText = v.findViewById(R.id.tvUpvote);
            bulletText = v.findViewById(R.id.tvBullet);
            joiningDateText = v.findViewById(R.id.tvJoiningDate);
            seeMoreText = v.findViewById(R.id.tvSeeMore);
            seeMore2Text = v.findViewById(R.id.tvSeeMore2);
            shareProfileText = v.findViewById(R.id.tvShareProfile);
            walletAmountText = v.findViewById(R.id.tvWalletAmount);
            userActionLayout = v.findViewById(R.id.llUserAction);
            buttonLayout = v.findViewById(R.id.llButtonLayout);
            viewLayout = v.findViewById(R.id.llView);
            saveLayout = v.findViewById(R.id.llSave);
            shareLayout = v.findViewById(R.id.llShare);
            share2Layout = v.findViewById(R.id.llShare2);
            timelineLayout = v.findViewById(R.id.llTimeline);
            allShareLayout = v.findViewById(R.id.llAllShare);
            answerWebView = v.findViewById(R.id.wvAnswer);
            questionWebView = v.findViewById(R.id.wvQuestion);
            joiningDateCard = v.findViewById(R.id.cvJoiningDate);
            rootCard = v.findViewById(R.id.cvRoot);
            shareProfileCard = v.findViewById(R.id.cvShareProfile);
            valmeRixMoneyCard = v.findViewById(R.id.cvValmeRixMoney);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }
}
