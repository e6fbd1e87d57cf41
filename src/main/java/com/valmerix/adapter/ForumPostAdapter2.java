/*
 * Feeds a RecyclerView of forum entries, turning each ForumPost into a question or answer card, a
 * horizontal strip of recommended tests, a subscription banner, a referral card, or, for a null
 * entry, a progress row. getItemViewType maps the post's type code to a row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and wires click
 * handlers that call the REST client and open share sheets, dialogs or activities. A scroll
 * listener added in the constructor asks the owner for more posts near the end of the list; the
 * owner must call finishLoadingMore after each page, or no further request is made.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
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

import java.util.ArrayList;

/**
 * Holds the list supplied by the caller and reads it on every count, type and bind, so the caller
 * may append posts and then notify the adapter; a null entry renders as the progress row, and
 * ForumPost objects are edited in place when the user upvotes.
 */
public class ForumPostAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cast to Activity in many handlers (dialogs, deep links, REST callbacks, the upvote calls),
     * so the adapter must be built with an Activity context or those taps throw
     * ClassCastException.
     */
    private Context context;
    private ArrayList<ForumPost> posts;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Set when a load-more request is fired and cleared only by finishLoadingMore; while true,
     * scrolling fires no further requests.
     */
    private boolean isLoadingMore;
    /**
     * firstVisibleItem holds the layout manager's total item count, as set in onScrolled, and
     * lastVisibleItem the adapter position of the last visible row; onScrolled compares the two.
     */
    private int firstVisibleItem, lastVisibleItem;
    /**
     * View type codes returned by getItemViewType; 0, the code for a null entry, falls to the
     * progress-bar branch of onCreateViewHolder.
     */
    private final int viewTypePost = 1, viewTypeRecommendedTests = 2, viewTypeBanner = 3, viewTypeReferral = 4;
    private boolean recommendedTestsShown;
    /**
     * Session access used for the token, the viewer's id and the cached user data, including the
     * coupon code saved by the referral row.
     */
    private UserSessionManager userSession;
    private FirebaseAnalytics analytics;
    /**
     * Number of rows from the end at which the next page is requested: with 40 items, the request
     * fires once position 35 is the last visible row, since 40 <= 35 + 5.
     */
    private int visibleThreshold = 5;
    /**
     * Default shared preferences: the source of catId, catName, recommended_tests, banner_data and
     * the advertiser id, and where referral_applied is written after a coupon is accepted.
     */
    private SharedPreferences prefs;
    /**
     * Time of the last ACTION_DOWN on any question or answer WebView; one field serves every row,
     * and the matching ACTION_UP compares against it to tell a tap from a longer press or drag.
     */
    private long lastTouchTime;
    /**
     * Loaded once from assets in the constructor and reused to switch the upvote label between its
     * normal and highlighted styles.
     */
    private final Typeface regularTypeface;
    private final Typeface boldTypeface;
    /**
     * CSS hex strings for the text and background injected into each WebView page, built in the
     * constructor with the alpha byte removed.
     */
    private final String blackColorHex;
    private final String whiteColorHex;
    /**
     * Passed through unchanged as the source argument when a recommended test is opened.
     */
    private final String screenSource;
    /**
     * Row for a question or answer. Either WebView may be null when the fallback layout without
     * WebViews was inflated. The measure-pending flags are set true on each bind and cleared by
     * the first layout pass that checks line counts, and the expanded flags track the two see-more
     * toggles.
     */
    private static class PostViewHolder extends RecyclerView.ViewHolder {
        private TextView userName, postDate, questionText;
        private TextView answerCount, answerText, dateText, upvoteText;
        private WebView questionWebView, answerWebView;
        private ImageView userImage;
        private LinearLayout askedByLayout, answerUserLayout, answerButtonLayout;
        private LinearLayout upvoteLayout, shareLayout,groupChatLayout, allShareLayout;
        private TextView seeMoreQuestion, seeMoreAnswer;
        boolean questionMeasurePending, answerMeasurePending;
        boolean questionExpanded, answerExpanded;

        PostViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tvUserName);
            postDate = itemView.findViewById(R.id.tvPostDate);
            questionText = itemView.findViewById(R.id.tvQuestion);
            answerCount = itemView.findViewById(R.id.tvAnswerCount);
            answerText = itemView.findViewById(R.id.tvAnswer);
            dateText = itemView.findViewById(R.id.tvDate);
            userImage = itemView.findViewById(R.id.ivUserImage);
            upvoteText = itemView.findViewById(R.id.tvUpvote);
            askedByLayout = itemView.findViewById(R.id.llAskedBy);
            answerUserLayout = itemView.findViewById(R.id.llAnswerUserLayout);
            upvoteLayout = itemView.findViewById(R.id.llUpvote);
            answerButtonLayout = itemView.findViewById(R.id.llAnswerButton);
            shareLayout = itemView.findViewById(R.id.llShare);
            groupChatLayout = itemView.findViewById(R.id.llGroupChat);
            allShareLayout = itemView.findViewById(R.id.llAllShare);
            seeMoreQuestion = itemView.findViewById(R.id.tvSeeMore);
            seeMoreAnswer = itemView.findViewById(R.id.tvSeeMore2);
            answerWebView = itemView.findViewById(R.id.wvAnswer);
            questionWebView = itemView.findViewById(R.id.wvQuestion);
        }
    }

    /**
     * Row wrapping a nested horizontal RecyclerView of recommended tests; testsContainer is hidden
     * when the stored list is empty.
     */
    private static class RecommendedTestsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout testsContainer;
        private RecyclerView testsRecycler;

        RecommendedTestsViewHolder(View view) {
            super(view);
            testsRecycler = view.findViewById(R.id.rvInitialTests);
            testsContainer = view.findViewById(R.id.llInitialTests);
        }
    }

    /**
     * Row for the subscription banner; its texts and images are filled by
     * AppUtils.setupInfinityBanner and the whole card opens the payment screen.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout bannerLayout, bannerMainLayout;
        private ImageView logoImage, bannerImage;
        private TextView startText, adMainText, adSubText, adSubText2;
        private CardView bannerCard;

        BannerViewHolder(View view) {
            super(view);
            logoImage = view.findViewById(R.id.ivLogo);
            bannerImage = view.findViewById(R.id.ivBannerAd);
            startText = view.findViewById(R.id.tvStart);
            adMainText = view.findViewById(R.id.tvAdMainText);
            adSubText = view.findViewById(R.id.tvAdSubText);
            adSubText2 = view.findViewById(R.id.tvAdSubText2);
            bannerCard = view.findViewById(R.id.cvInfinityBanner);
            bannerLayout = view.findViewById(R.id.llInfinityBanner);
            bannerMainLayout = view.findViewById(R.id.llInfinityBannerMain);
        }
    }

    /**
     * Row for the referral card: banner texts, the share-code line with its FAQ link, the invite
     * action and the coupon input with its apply action.
     */
    private static class ReferralViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout applyLayout;
        private ImageView referIcon;
        private TextView referText, alertTitle, statementText, shareCodeText, applyCouponText;
        private CardView referralCard;
        private EditText referralCodeInput;

        ReferralViewHolder(View view) {
            super(view);
            applyLayout = view.findViewById(R.id.rlApply);
            referIcon = view.findViewById(R.id.ivRefer);
            referText = view.findViewById(R.id.tvRefer);
            alertTitle = view.findViewById(R.id.tvAlertTitle);
            statementText = view.findViewById(R.id.tvStatement);
            shareCodeText = view.findViewById(R.id.tvShareCode);
            applyCouponText = view.findViewById(R.id.tvApplyCoupon);
            referralCodeInput = view.findViewById(R.id.etReferralCode);
            referralCard = view.findViewById(R.id.mCardView);
        }
    }

    /**
     * Row used for null entries in posts and for any unknown view type, holding only a progress
     * bar.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Wipes both WebViews of a recycled post row so the next post bound into it starts from an
     * empty page; rows from the fallback layout have no WebViews and are skipped.
     * CommonUtils.clearCookies runs on every such recycle.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if(holder instanceof PostViewHolder){
            PostViewHolder viewHolder = (PostViewHolder) holder;
            if(viewHolder.questionWebView != null && viewHolder.answerWebView != null){
                CommonUtils.clearCookies(context);

                viewHolder.questionWebView.getSettings().setAppCacheEnabled(false);
                // An empty document replaces the old content before the cache, form data, history,
                // find matches and SSL choices are cleared; the answer WebView below gets the same
                // sequence.
                viewHolder.questionWebView.loadDataWithBaseURL("","","text/html; charset=utf-8",
                        "UTF-8", "");
                viewHolder.questionWebView.clearCache(true);
                viewHolder.questionWebView.clearFormData();
                viewHolder.questionWebView.clearHistory();
                viewHolder.questionWebView.clearMatches();
                viewHolder.questionWebView.clearSslPreferences();

                viewHolder.answerWebView.getSettings().setAppCacheEnabled(false);
                viewHolder.answerWebView.loadDataWithBaseURL("","","text/html; charset=utf-8",
                        "UTF-8", "");
                viewHolder.answerWebView.clearCache(true);
                viewHolder.answerWebView.clearFormData();
                viewHolder.answerWebView.clearHistory();
                viewHolder.answerWebView.clearMatches();
                viewHolder.answerWebView.clearSslPreferences();
            }
        }
    }

    /**
     * Must be called by the owner after a page of posts has been added, or after the load has
     * failed; until then the scroll listener stays silent.
     */
    public void finishLoadingMore() {
        isLoadingMore = false;
    }

    /**
     * The listener may be null or set later; the scroll listener checks for null on each trigger.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView asks for no position in it.
        return posts == null ? 0 : posts.size();
    }

    /**
     * Maps ForumPost.getType to a row kind: 4 gives recommended tests, 5 the banner, 6 the
     * referral card, and any other code, including 1 to 3, a post card; a null entry gives 0,
     * which onCreateViewHolder turns into the progress row.
     */
    @Override
    public int getItemViewType(int position) {
        if (posts.get(position) != null) {
            if (posts.get(position).getType() == 4)
                return viewTypeRecommendedTests;
            else if (posts.get(position).getType() == 5)
                return viewTypeBanner;
            else if (posts.get(position).getType() == 6)
                return viewTypeReferral;
            else return viewTypePost;
        } else
            return 0;
    }

    /**
     * Caches the session, analytics, preferences, fonts and the two color strings used by every
     * bind, then attaches the load-more scroll listener. That listener is added only when the
     * RecyclerView already has a LinearLayoutManager, so the layout manager must be set before
     * this constructor runs.
     */
    public ForumPostAdapter2(Context context, ArrayList<ForumPost> posts, RecyclerView recyclerView, String screenSource) {
        this.context = context;
        this.screenSource = screenSource;
        this.posts = posts;
        userSession = new UserSessionManager(context);
        analytics = FirebaseAnalytics.getInstance(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");
        // Masking with 0xffffff drops the alpha byte: a color of 0xFF336699 becomes 0x336699 and
        // the string "#336699". toHexString does not pad, so a masked value of zero gives "#0",
        // which the bind code later widens to "#000".
        String colorCode = Integer.toHexString(ContextCompat.getColor(context, R.color.pure_black) & 0xffffff);
        blackColorHex = "#" + colorCode;
        colorCode = Integer.toHexString(ContextCompat.getColor(context, R.color.white) & 0xffffff);
        whiteColorHex = "#" + colorCode;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    firstVisibleItem = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    if (!isLoadingMore) {
                        if (firstVisibleItem <= lastVisibleItem + visibleThreshold) {
                            if (loadMoreListener != null)
                                loadMoreListener.onLoadMore();

                            // Set even when no listener is attached, so loading stays blocked
                            // until finishLoadingMore is called.
                            isLoadingMore = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills a row by its holder class. Post rows are reset first, and the switch on post type then
     * builds the header and content. After that come the upvote, profile, open-question, see-more
     * and share handlers. The other row kinds are filled in the later branches.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PostViewHolder) {
            PostViewHolder viewHolder = (PostViewHolder) holder;
            // Flags and maxLines are reset because holders are reused; maxLines must be unbounded
            // so that the layout listener below reads the full line count before collapsing.
            viewHolder.questionMeasurePending = true;
            viewHolder.questionExpanded = false;
            viewHolder.answerMeasurePending = true;
            viewHolder.answerExpanded = false;
            viewHolder.questionText.setMaxLines(Integer.MAX_VALUE);
            viewHolder.answerText.setMaxLines(Integer.MAX_VALUE);
            // Reads the post at the holder's current adapter position; the position parameter is
            // still what the upvote handlers pass to notifyItemChanged.
            final ForumPost post = posts.get(holder.getAdapterPosition());

            if (!TextUtils.isEmpty(post.getImage())) {
                // Spaces in the image URL are replaced with '+' before loading, and the
                // placeholder shows until Picasso delivers the image. With no image, the
                // placeholder is set directly so that a recycled row does not keep the previous
                // user's picture.
                Picasso.get().load(post.getImage().replace(" ","+")).placeholder(R.mipmap.user_icon_placeholder).into(((PostViewHolder) holder).userImage);
            }
            else
                ((PostViewHolder) holder).userImage.setImageResource(R.mipmap.user_icon_placeholder);

            if (!TextUtils.isEmpty(post.getDate())) {
                // When getTimeAgo returns null, the row falls back to DateUtils.formatDate on the
                // same raw date string.
                String time = DateUtils.getTimeAgo(post.getDate());
                if (time != null)
                    ((PostViewHolder) holder).dateText.setText(time);
                else ((PostViewHolder) holder).dateText.setText(DateUtils.formatDate(post.getDate()));
            }

            ((PostViewHolder) holder).allShareLayout.setVisibility(View.GONE);

            // allShareLayout, hidden just above, is only shown again by the add-upvote handler.
            // Types 1 and 2 show getPost as the question and hide the answer area; type 3 shows
            // getMainQuestion as the question and getPost as the answer; other codes skip the
            // switch and get only the shared setup below.
            switch(post.getType()) {
                case 1:
                case 2:
                    analytics.logEvent("Study_Group_Unanswered_Que_view",null);
                    // The name is wrapped in a colored span, and AppUtils.toSpanned turns the
                    // markup into styled text, so for a name X the visible text is "X asked a
                    // question".
                    String content = "<span style='color:" + blackColorHex + ";'>" + post.getName() + "</span>" + " asked a question";
                    SpannableString string = new SpannableString(AppUtils.toSpanned(content));

                    final ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            IntentNavigator.openProfile(context,post.getUserId());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.pure_black));
                            ds.setUnderlineText(false);
                        }
                    };

                    ClickableSpan groupChatSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            ((PostViewHolder) holder).groupChatLayout.performClick();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.default_textview));
                            ds.setUnderlineText(false);
                        }
                    };

                    if (!TextUtils.isEmpty(post.getName())) {
                        // The span offsets rely on AppUtils.ellipsize returning the name as it
                        // appears in the spanned text. The first span covers the name; the second
                        // starts one character later, after the space, and runs to the end, so
                        // tapping "asked a question" opens the thread through groupChatLayout.
                        // Both spans are skipped when the name is empty.
                        string.setSpan(clickableSpan, 0, AppUtils.ellipsize(post.getName(), context).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        string.setSpan(groupChatSpan, AppUtils.ellipsize(post.getName(), context).length() + 1, AppUtils.toSpanned(content).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Only type 1 shows the header; type 2 clears it. Only type 1 also gets
                    // LinkMovementMethod, so that its spans react to taps.
                    if(post.getType() == 1) {
                        ((PostViewHolder) holder).userName.setText(string);
                        ((PostViewHolder) holder).userName.setMovementMethod(LinkMovementMethod.getInstance());
                    } else
                        ((PostViewHolder) holder).userName.setText("");

                    ((PostViewHolder) holder).upvoteLayout.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(post.getPost())) {
                        // Markup containing images, subscripts or superscripts is rendered in the
                        // WebView, and everything else as plain text in questionText; rows without
                        // a WebView always take the text path.
                        if ((post.getPost().contains("<img") || post.getPost().contains("<sub") || post.getPost().contains("<sup")) && ((PostViewHolder) holder).questionWebView != null) {
                            // Images are capped at the WebView width, first by swapping the
                            // uploadedImage class for an inline max-width and then by adding the
                            // same style to every img tag.
                            String html = post.getPost().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"");
                            html = html.replace("<img ", "<img style=\"max-width: 100%\" ");
                            html = html.replaceAll("\"", "\"");

                            ((PostViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (AppUtils.isHostOf(url, "studyhub.example")) {
                                        AppUtils.handleDeepLink(request.getUrl(), (Activity) context, "Group Chat");
                                        return true;
                                    } else if (AppUtils.isHostOf(url, "studyhub-link.example"))
                                        return false;
                                    else return true;
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (AppUtils.isHostOf(url, "studyhub.example")) {
                                        AppUtils.handleDeepLink(Uri.parse(url), (Activity) context, "Group Chat");
                                        return true;
                                    } else if (AppUtils.isHostOf(url, "studyhub-link.example"))
                                        return false;
                                    else return true;
                                }
                            });

                            ((PostViewHolder) holder).questionText.setVisibility(View.GONE);
                            ((PostViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                            ((PostViewHolder) holder).questionWebView.loadUrl("about:blank");

                            String json = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + blackColorHex + "; background-color: " + whiteColorHex + ";}</style> <body style='margin: 0; padding: 0'>" + html + "</body>";
                            // Repairs the color when the masked value was zero, so "color: #0;"
                            // becomes "color: #000;"; any other "#0;" in the content is changed
                            // the same way.
                            json = json.replace("#0;", "#000;");

                            ((PostViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", json, "text/html; charset=utf-8", "UTF-8", "");
                        } else {
                            ((PostViewHolder) holder).questionText.setVisibility(View.VISIBLE);
                            if (((PostViewHolder) holder).questionWebView != null)
                                ((PostViewHolder) holder).questionWebView.setVisibility(View.GONE);
                            // The text path converts the HTML to spanned text and then to a plain
                            // String, which drops the styling, and applies CommonUtils.formatText
                            // before display.
                            String question = AppUtils.toSpanned(post.getPost()).toString();
                            question = CommonUtils.formatText(question);
                            ((PostViewHolder) holder).questionText.setText(question);
                            ((PostViewHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    ((PostViewHolder) holder).answerText.setVisibility(View.GONE);
                    // Question types show no answer, so both answer views and the answer see-more
                    // control are hidden, undoing whatever a recycled answer row left visible.
                    if (((PostViewHolder) holder).answerWebView != null)
                        ((PostViewHolder) holder).answerWebView.setVisibility(View.GONE);
                    ((PostViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
                    break;

                case 3:
                    analytics.logEvent("Study_Group_Answered_Que_view",null);
                    String text = "<span style='color:" + blackColorHex + ";'>" + post.getName() + "</span>";
                    // Builds the header from the answer count: "1" gives "X and 1 other answered",
                    // "3" gives "X and 3 others answered", and an empty value or "0" gives "X
                    // answered". getAnswers must hold a decimal integer, since parseInt throws
                    // NumberFormatException on anything else.
                    if (!TextUtils.isEmpty(post.getAnswers()) && !post.getAnswers().equalsIgnoreCase("0")) {
                        int count = Integer.parseInt(post.getAnswers());
                        text += " and " + count;
                        if (count == 1)
                            text += " other answered";
                        else
                            text += " others answered";
                    } else
                        text += " answered";

                    ((PostViewHolder) holder).userName.setText(AppUtils.toSpanned(text));
                    ((PostViewHolder) holder).upvoteLayout.setVisibility(View.VISIBLE);
                    // The main question follows the same WebView-or-text rule as types 1 and 2,
                    // but here only img tags followed directly by src get the width style.
                    if (!TextUtils.isEmpty(post.getMainQuestion())) {
                        if ((post.getMainQuestion().contains("<img") || post.getMainQuestion().contains("<sub") || post.getMainQuestion().contains("<sup")) && ((PostViewHolder) holder).questionWebView != null) {
                            String htmlData = post.getMainQuestion();

                            htmlData = htmlData.replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"");
                            htmlData = htmlData.replace("<img src", "<img style=\"max-width: 100%\" src");
                            htmlData = htmlData.replaceAll("\"", "\"");

                            ((PostViewHolder) holder).questionWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (AppUtils.isHostOf(url, "studyhub.example")) {
                                        AppUtils.handleDeepLink(request.getUrl(), (Activity) context, "Group Chat");
                                        return true;
                                    } else if (AppUtils.isHostOf(url, "studyhub-link.example"))
                                        return false;
                                    else
                                        return true;
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (AppUtils.isHostOf(url, "studyhub.example")) {
                                        AppUtils.handleDeepLink(Uri.parse(url), (Activity) context, "Group Chat");
                                        return true;
                                    } else if (AppUtils.isHostOf(url, "studyhub-link.example"))
                                        return false;
                                    else
                                        return true;
                                }
                            });

                            ((PostViewHolder) holder).questionText.setVisibility(View.GONE);
                            ((PostViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                            ((PostViewHolder) holder).questionWebView.loadUrl("about:blank");

                            String json = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + blackColorHex + "; background-color: " + whiteColorHex + ";}</style> <body style='margin: 0; padding: 0'>" + htmlData + "</body>";
                            json = json.replace("#0;", "#000;");

                            ((PostViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", json, "text/html; charset=utf-8", "UTF-8", "");
                        } else {
                            ((PostViewHolder) holder).questionText.setVisibility(View.VISIBLE);
                            if (((PostViewHolder) holder).questionWebView != null)
                                ((PostViewHolder) holder).questionWebView.setVisibility(View.GONE);
                            String question = AppUtils.toSpanned(post.getMainQuestion()).toString();
                            question = CommonUtils.formatText(question);
                            ((PostViewHolder) holder).questionText.setText(question);
                            ((PostViewHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }

                    if (!TextUtils.isEmpty(post.getPost())) {
                        // The answer uses the WebView only when it contains an image; subscripts
                        // and superscripts alone stay on the text path.
                        if (post.getPost().contains("<img") && ((PostViewHolder) holder).answerWebView != null) {
                            String htmlData = post.getPost();

                            htmlData = htmlData.replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"");
                            htmlData = htmlData.replace("<img src", "<img style=\"max-width: 100%\" src");
                            htmlData = htmlData.replaceAll("\"", "\"");

                            // Removes the inline rule "width: calc(100% - 55px);" wherever it
                            // appears; the contains check only skips the replace when "calc" is
                            // absent.
                            if (htmlData.contains("calc")) {
                                htmlData = htmlData.replace("width: calc(100% - 55px);", "");
                            }

                            ((PostViewHolder) holder).answerWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (AppUtils.isHostOf(url, "studyhub.example")) {
                                        AppUtils.handleDeepLink(request.getUrl(), (Activity) context, "Group Chat");
                                        return true;
                                    } else if (AppUtils.isHostOf(url, "studyhub-link.example"))
                                        return false;
                                    else
                                        return true;
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (AppUtils.isHostOf(url, "studyhub.example")) {
                                        AppUtils.handleDeepLink(Uri.parse(url), (Activity) context, "Group Chat");
                                        return true;
                                    } else if (AppUtils.isHostOf(url, "studyhub-link.example"))
                                        return false;
                                    else
                                        return true;
                                }
                            });

                            ((PostViewHolder) holder).answerWebView.loadUrl("about:blank");

                            // As for the question, about:blank is loaded first and the wrapper
                            // supplies the stylesheet and colors; the answer WebView is made
                            // visible only after the load call.
                            String json = "<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: " + blackColorHex + "; background-color: " + whiteColorHex + ";}</style> <body style='margin: 0; padding: 0'>" + htmlData + "</body>";
                            json = json.replace("#0;", "#000;");

                            ((PostViewHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/", json, "text/html; charset=utf-8", "UTF-8", "");
                            ((PostViewHolder) holder).answerWebView.setVisibility(View.VISIBLE);
                            ((PostViewHolder) holder).answerText.setVisibility(View.GONE);
                        } else {
                            // Div tags are stripped before conversion: the non-greedy pattern
                            // removes tags such as "<div class=\"a\">" and "</div>" up to the
                            // first '>'. Doubled newlines are then collapsed in a single pass, so
                            // four newlines in a row become two, not one.
                            String data = AppUtils.toSpanned(post.getPost().replaceAll("</*div.*?>", "")).toString();
                            data = data.replaceAll("\n\n", "\n");
                            ((PostViewHolder) holder).answerText.setText(data);
                            ((PostViewHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            ((PostViewHolder) holder).answerText.setVisibility(View.VISIBLE);
                            if (((PostViewHolder) holder).answerWebView != null)
                                ((PostViewHolder) holder).answerWebView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }

            // Label rule: an empty count or "0" shows the plain upvote string; otherwise the count
            // appears in brackets, for example "Upvoted (5)" when the viewer has upvoted and
            // "Upvote (5)" when not.
            if (TextUtils.isEmpty(post.getUpvotes()) || post.getUpvotes().equals("0"))
                ((PostViewHolder) holder).upvoteText.setText(R.string.upvote);
            else if (post.isUpvoted()) {
                ((PostViewHolder) holder).upvoteText.
                        setText(String.format("Upvoted (%s)", post.getUpvotes()));
            } else
                ((PostViewHolder) holder).upvoteText.
                        setText(String.format("Upvote (%s)", post.getUpvotes()));

            // There are three states. The viewer's own post gets a grey, non-clickable upvote. An
            // upvoted post gets the highlighted style and a handler that withdraws the vote. Any
            // other post gets the normal style and a handler that adds one. The viewer is matched
            // by comparing getUserId with the session id as text, ignoring case.
            if (!TextUtils.isEmpty(post.getUserId()) &&
                    post.getUserId().
                            equalsIgnoreCase(String.valueOf(userSession.getUserId()))) {
                ((PostViewHolder) holder).upvoteLayout.setClickable(false);
                ((PostViewHolder) holder).upvoteLayout.setFocusable(false);
                ((PostViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                ((PostViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(context, R.color.grey));
                ((PostViewHolder) holder).upvoteText.
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
            } else if (post.isUpvoted()) {
                ((PostViewHolder) holder).upvoteLayout.setClickable(true);
                ((PostViewHolder) holder).upvoteLayout.setFocusable(true);
                ((PostViewHolder) holder).upvoteText.setTypeface(boldTypeface);
                ((PostViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                ((PostViewHolder) holder).upvoteText.
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                ((PostViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Withdrawing lowers the count only when it parses above zero: "5" becomes
                        // "4" with the upvoted string and "(4)", while "1" becomes "0" with the
                        // plain label. An empty count is left unchanged.
                        if (!TextUtils.isEmpty(post.getUpvotes()) && Integer.parseInt(post.getUpvotes()) > 0) {
                            final int value = Integer.parseInt(post.getUpvotes()) - 1;
                            post.setUpvotes(String.valueOf(value));
                            if(value != 0)
                                ((PostViewHolder) holder).upvoteText.
                                        setText(String.format("%s (%s)", ((Activity)context).getString(R.string.upvoted), value));
                            else ((PostViewHolder) holder).upvoteText.setText(((Activity) context).getString(R.string.upvote));
                        }

                        ((PostViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                        ((PostViewHolder) holder).upvoteText.
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                        ((PostViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(((Activity) context), R.color.almost_black));
                        // The model is updated before notifyItemChanged, so the rebind lands in
                        // the not-upvoted branch and installs the add-vote handler. This adapter
                        // does not read the payload, so the whole row is rebound and its label
                        // redrawn from the model.
                        post.setUpVoted(false);
                        notifyItemChanged(position, post);

                        // The local change is made first; this handler neither waits for nor
                        // reacts to the server call.
                        AppUtils.removeUpvote((Activity) context, post.getPostId());
                    }
                });
            } else {
                ((PostViewHolder) holder).upvoteLayout.setClickable(true);
                ((PostViewHolder) holder).upvoteLayout.setFocusable(true);
                ((PostViewHolder) holder).upvoteText.setTypeface(regularTypeface);
                ((PostViewHolder) holder).upvoteText.
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                ((PostViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(context, R.color.almost_black));
                ((PostViewHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Adding a vote needs a session user with a verified mobile number; anyone
                        // else gets the verification popup and nothing changes.
                        UserData userData = userSession.getUserData();
                        if (userData != null && userData.isMobileVerified()) {
                            // Shown through a delayed post rather than directly; every bind hides
                            // allShareLayout, including the rebind that notifyItemChanged below
                            // requests.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((PostViewHolder) holder).allShareLayout.setVisibility(View.VISIBLE);
                                }
                            }, 300);

                            analytics.logEvent("Study_Group_Answered_Que_upvote_btn",null);
                            // A positive count is raised by one, so "4" becomes "5"; an empty,
                            // zero or negative count is replaced by "1".
                            if (!TextUtils.isEmpty(post.getUpvotes()) && Integer.parseInt(post.getUpvotes()) > 0) {
                                final int value = Integer.parseInt(post.getUpvotes()) + 1;
                                post.setUpvotes(String.valueOf(value));
                                ((PostViewHolder) holder).upvoteText.
                                        setText(String.format("%s (%s)", context.getString(R.string.upvoted), value));
                            } else {
                                post.setUpvotes("1");
                                ((PostViewHolder) holder).upvoteText.
                                        setText(String.format("%s (%s)", context.getString(R.string.upvoted), "1"));
                            }

                            ((PostViewHolder) holder).upvoteText.setTypeface(boldTypeface);
                            ((PostViewHolder) holder).upvoteText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                            ((PostViewHolder) holder).upvoteText.
                                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                            // As in the withdraw handler, the model changes first so that the
                            // rebind draws the upvoted state and its withdraw handler; the server
                            // is told afterwards.
                            post.setUpVoted(true);
                            notifyItemChanged(position, post);
                            AppUtils.upvotePost(((Activity) context), post.getPostId());
                        } else
                            PhoneNumberPopup.showVerificationPopup(((Activity) context), "");
                    }
                });

                ((PostViewHolder) holder).allShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The share prompt shown after an upvote. It asks the server for a web
                        // link to the main question (type 7, linkType 21) and opens the system
                        // share chooser with it. The loading dialog is dismissed on both success
                        // and failure, and an empty URL simply ends with no chooser.
                        AppUtils.logShareEvent(context,"Study Group Upvote Share");
                        LoadingDialog.show(((Activity) context), "Sharing this answer...");
                        // catId and catName come from the default preferences and fall back to "0"
                        // when absent.
                        final CommonParams params = new CommonParams.Builder()
                                .add("token", userSession.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .add("Id", post.getMainQuestionId())
                                .add("type", 7)
                                .add("userId", userSession.getUserId())
                                .add("catId", prefs.getString("catId", "0"))
                                .add("catName", prefs.getString("catName", "0"))
                                .add("linkType", 21)
                                .build();
                        RestClient.getNewApiInterface()
                                .createWebUrl(params.getMap())
                                .enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "CreateWebUrl", params.toString()) {
                                    @Override
                                    public void success(StatusMessage message) {
                                        LoadingDialog.dismiss();
                                        if (!TextUtils.isEmpty(message.getUrl())) {
                                            String shareBody = "Check out this question: " + message.getUrl();

                                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                            sharingIntent.setType("text/plain");
                                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                            context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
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

            ((PostViewHolder) holder).userName.setOnClickListener(new View.OnClickListener() {
                // Tapping the name or the avatar opens the poster's profile; on type 1 rows, the
                // name spans also handle taps through LinkMovementMethod.
                @Override
                public void onClick(View v) {
                    IntentNavigator.openProfile(context, post.getUserId());
                }
            });

            ((PostViewHolder) holder).userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.openProfile(context, post.getUserId());
                }
            });

            // For every type except 2, taps on the question or the answer, in either view, forward
            // to groupChatLayout, which opens the thread. Type 2 rows have all these handlers
            // removed, so a recycled holder keeps none of them.
            if (post.getType() != 2) {
                if (((PostViewHolder) holder).questionWebView != null) {
                    ((PostViewHolder) holder).questionWebView.setOnTouchListener(new View.OnTouchListener() {
                        // Measures how long the press lasted: ACTION_DOWN stores the time, and an
                        // ACTION_UP within the tap timeout plus 50 ms counts as a tap. Returning
                        // true consumes every event, so the WebView itself gets no touches and
                        // neither scrolls nor follows links on touch.
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN)
                                lastTouchTime = System.currentTimeMillis();
                            else if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50)
                                    ((PostViewHolder) holder).groupChatLayout.performClick();
                            }
                            return true;
                        }
                    });
                }

                ((PostViewHolder) holder).questionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((PostViewHolder) holder).groupChatLayout.performClick();
                    }
                });

                // Same tap detection for the answer WebView, sharing the adapter-wide
                // lastTouchTime.
                if (((PostViewHolder) holder).answerWebView != null) {
                    ((PostViewHolder) holder).answerWebView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                lastTouchTime = System.currentTimeMillis();
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (System.currentTimeMillis() - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50) {
                                    ((PostViewHolder) holder).groupChatLayout.performClick();
                                }
                            }
                            return true;
                        }
                    });
                }

                ((PostViewHolder) holder).answerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((PostViewHolder) holder).groupChatLayout.performClick();
                    }
                });

                ((PostViewHolder) holder).groupChatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the main question when the post carries one (non-empty and not
                        // "0"), otherwise the post itself, and logs a different analytics event
                        // for each case.
                        String mainQueID = post.getPostId();
                        if (!TextUtils.isEmpty(post.getMainQuestionId()) && !post.getMainQuestionId().equals("0")) {
                            analytics.logEvent("Study_Group_Answered_Que_Click", null);
                            mainQueID = post.getMainQuestionId();
                        } else {
                            analytics.logEvent("Study_Group_UnAnswered_Que_Click", null);
                        }
                        IntentNavigator.openQuestion(context, mainQueID, false);
                    }
                });
            } else {
                // Passing null clears the listeners left by an earlier bind of another type.
                if (((PostViewHolder) holder).questionWebView != null)
                    ((PostViewHolder) holder).questionWebView.setOnTouchListener(null);
                ((PostViewHolder) holder).questionText.setOnClickListener(null);
                if (((PostViewHolder) holder).answerWebView != null)
                    ((PostViewHolder) holder).answerWebView.setOnTouchListener(null);
                ((PostViewHolder) holder).answerText.setOnClickListener(null);
                ((PostViewHolder) holder).groupChatLayout.setOnClickListener(null);
            }

            ((PostViewHolder) holder).answerButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analytics.logEvent("Study_Group_Answer_Click",null);
                    // Same target choice as groupChatLayout, but this passes true as the last
                    // argument to IntentNavigator.openQuestion and logs an extra click event
                    // first.
                    String mainQueID = post.getPostId();
                    if (!TextUtils.isEmpty(post.getMainQuestionId()) && !post.getMainQuestionId().equals("0")) {
                        analytics.logEvent("Study_Group_Answered_Que_Click",null);
                        mainQueID = post.getMainQuestionId();
                    } else {
                        analytics.logEvent("Study_Group_UnAnswered_Que_Click",null);
                    }
                    IntentNavigator.openQuestion(context, mainQueID, true);
                }
            });

            // The question see-more is set up only when questionText is visible, that is, when the
            // text path was taken. The line count is only known after layout, so a one-shot global
            // layout listener does the check.
            if (((PostViewHolder) holder).questionText.getVisibility() == View.VISIBLE) {
                ((PostViewHolder) holder).questionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (((PostViewHolder) holder).questionMeasurePending) {
                            ((PostViewHolder) holder).questionMeasurePending = false;

                            // More than 10 lines collapses the text to 8 at once, through a
                            // zero-duration animation, and shows see-more; 9 or 10 lines stay in
                            // full with no control. The listener removes itself after its first
                            // call, and the pending flag stops a second check within the same
                            // bind.
                            if (((PostViewHolder) holder).questionText.getLineCount() > 10) {
                                ((PostViewHolder) holder).seeMoreQuestion.setVisibility(View.VISIBLE);
                                ObjectAnimator.ofInt(((PostViewHolder) holder).questionText, "maxLines", 8)
                                        .setDuration(0)
                                        .start();
                            } else
                                ((PostViewHolder) holder).seeMoreQuestion.setVisibility(View.GONE);
                        }

                        ((PostViewHolder) holder).questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                ((PostViewHolder) holder).seeMoreQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expanding animates maxLines to 100 over 100 ms and hides the control;
                        // the other branch animates back to 8 and restores the view-more label.
                        // ObjectAnimator drives TextView.setMaxLines through the "maxLines"
                        // property.
                        if (!((PostViewHolder) holder).questionExpanded) {
                            ((PostViewHolder) holder).questionExpanded = true;
                            ObjectAnimator.ofInt(((PostViewHolder) holder).questionText, "maxLines", 100)
                                    .setDuration(100)
                                    .start();
                            ((PostViewHolder) holder).seeMoreQuestion.setVisibility(View.GONE);
                        } else {
                            ((PostViewHolder) holder).questionExpanded = false;
                            ObjectAnimator.ofInt(((PostViewHolder) holder).questionText, "maxLines", 8)
                                    .setDuration(100)
                                    .start();
                            ((PostViewHolder) holder).seeMoreQuestion.setText(R.string.view_more_small);
                        }
                    }
                });
            } else
                ((PostViewHolder) holder).seeMoreQuestion.setVisibility(View.GONE);

            // The answer see-more applies only to type 3 rows whose answer is shown in the
            // TextView; every other case hides the control.
            if (post.getType() == 3 && !TextUtils.isEmpty(post.getPost())) {
                    if (((PostViewHolder) holder).answerText.getVisibility() == View.VISIBLE) {
                    ((PostViewHolder) holder).answerText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (((PostViewHolder) holder).answerMeasurePending) {
                                ((PostViewHolder) holder).answerMeasurePending = false;

                                // Unlike the question, the answer collapses as soon as it exceeds
                                // 8 lines, so a 9-line answer shows 8 lines and see-more.
                                if (((PostViewHolder) holder).answerText.getLineCount() > 8) {
                                    ((PostViewHolder) holder).seeMoreAnswer.setVisibility(View.VISIBLE);
                                    ObjectAnimator.ofInt(((PostViewHolder) holder).answerText, "maxLines", 8)
                                            .setDuration(0)
                                            .start();
                                } else
                                    ((PostViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
                            }

                            ((PostViewHolder) holder).answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                    ((PostViewHolder) holder).seeMoreAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle as for the question: 100 lines when expanded, 8 when
                            // collapsed.
                            if (!((PostViewHolder) holder).answerExpanded) {
                                ((PostViewHolder) holder).answerExpanded = true;
                                ObjectAnimator.ofInt(((PostViewHolder) holder).answerText, "maxLines", 100)
                                        .setDuration(100)
                                        .start();
                                ((PostViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
                            } else {
                                ((PostViewHolder) holder).answerExpanded = false;
                                ObjectAnimator.ofInt(((PostViewHolder) holder).answerText, "maxLines", 8)
                                        .setDuration(100)
                                        .start();
                                ((PostViewHolder) holder).seeMoreAnswer.setText(R.string.view_more_small);
                            }
                        }
                    });
                } else
                    ((PostViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);
            } else ((PostViewHolder) holder).seeMoreAnswer.setVisibility(View.GONE);


            ((PostViewHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the main question when there is one, otherwise the post, with
                    // matching dialog text and share event. The web link request uses linkType 47
                    // instead of the 21 used after an upvote.
                    String questionId = post.getPostId();
                    if (!TextUtils.isEmpty(post.getMainQuestionId()) && !post.getMainQuestionId().equals("0")) {
                        questionId = post.getMainQuestionId();
                        LoadingDialog.show(((Activity) context), "Sharing this answer...");
                        AppUtils.logShareEvent(context,"Study Group Answer Share");
                    } else {
                        LoadingDialog.show(((Activity) context), "Sharing this question...");
                        AppUtils.logShareEvent(context,"Study Group Question Share");
                    }

                    final CommonParams params = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", questionId)
                            .add("type", 7)
                            .add("userId", userSession.getUserId())
                            .add("catId", prefs.getString("catId", "0"))
                            .add("catName", prefs.getString("catName", "0"))
                            .add("linkType", 47)
                            .build();
                    RestClient.getNewApiInterface()
                            .createWebUrl(params.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>((Activity) context, false, true, "CreateWebUrl", params.toString()) {
                                @Override
                                public void success(StatusMessage message) {
                                    // The dialog is dismissed before the URL is checked, so an
                                    // empty URL ends quietly with no chooser.
                                    LoadingDialog.dismiss();
                                    if (!TextUtils.isEmpty(message.getUrl())) {
                                        String shareBody = "Check out this question: " + message.getUrl();

                                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                    LoadingDialog.dismiss();
                                }
                            });
                }
            });
        } else if (holder instanceof RecommendedTestsViewHolder) {
            // The tests are read on each bind from the JSON stored under "recommended_tests". When
            // the key is missing, the default is the JSON of an empty list, "[]", which parses to
            // an empty list and hides the strip.
            Gson gson = new Gson();
            String emptyType = gson.toJson(new ArrayList<Test>());

            final ArrayList<Test> tests = gson.fromJson(prefs.getString("recommended_tests", emptyType), new TypeToken<ArrayList<Test>>() {
            }.getType());

            // A null or empty list hides the container. recommendedTestsShown becomes true the
            // first time tests are shown and stays true.
            if (tests != null && !(tests.size() == 0)) {
                if (!recommendedTestsShown) {
                    recommendedTestsShown = true;
                }

                ((RecommendedTestsViewHolder) holder).testsContainer.setVisibility(View.VISIBLE);
                // A new horizontal LinearLayoutManager and RecommendedTestsAdapter are set on each
                // bind, replacing those from any earlier bind of the holder.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((RecommendedTestsViewHolder) holder).testsRecycler.setLayoutManager(linearLayoutManager);
                ((RecommendedTestsViewHolder) holder).testsRecycler.setAdapter(new RecommendedTestsAdapter(context, tests,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The click position indexes the same list handed to the nested
                                // adapter; 5 and screenSource are passed unchanged to
                                // IntentNavigator.
                                Test test = tests.get(position);
                                IntentNavigator.openTestInstructionsWithSource(context, test.getId(), "", test.getCourseId(), 5, screenSource);
                            }
                        }));
            } else ((RecommendedTestsViewHolder) holder).testsContainer.setVisibility(View.GONE);
        } else if (holder instanceof BannerViewHolder) {
            // Both values fall back to "0", so the generic banner texts below appear only when an
            // empty catName is actually stored.
            String catName = prefs.getString("catName", "0");
            String catId = prefs.getString("catId", "0");
            // A user whose data reports ads as disabled gets no banner: bannerMainLayout is hidden
            // and no handler is attached.
            boolean isSubscribed = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();

            if (!isSubscribed) {

                // Only a banner in the last position gets explicit card margins: 8 dp at the sides
                // and 10 dp above and below, set through start and end as well as all four sides.
                if (position == posts.size() - 1) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int verticalMargin = CommonUtils.dpToPx(context, 10), horizontalMargin = CommonUtils.dpToPx(context, 8);
                    layoutParams.setMarginEnd(horizontalMargin);
                    layoutParams.setMarginStart(horizontalMargin);
                    layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                    ((BannerViewHolder) holder).bannerCard.setLayoutParams(layoutParams);
                }

                ((BannerViewHolder) holder).bannerMainLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(catName))
                    AppUtils.setupInfinityBanner(context, ((BannerViewHolder) holder).bannerCard, ((BannerViewHolder) holder).bannerMainLayout,
                            ((BannerViewHolder) holder).adMainText, ((BannerViewHolder) holder).adSubText, ((BannerViewHolder) holder).adSubText2,
                            ((BannerViewHolder) holder).logoImage, ((BannerViewHolder) holder).bannerImage, ((BannerViewHolder) holder).startText, catName);
                else {
                    ((BannerViewHolder) holder).adMainText.setText(R.string.all_that_you_need_to_study);
                    ((BannerViewHolder) holder).startText.setText(R.string.all_tests_all_videos_all_notes);
                }

                // The ad type comes from the JSON stored under "banner_data" and stays empty when
                // nothing is stored. It serves as the analytics text only when bannerMainLayout is
                // not visible.
                String adTypeStr = "";
                String bannerData = prefs.getString("banner_data", "");
                if (!TextUtils.isEmpty(bannerData)) {
                    Gson gson = new Gson();
                    BannerAd bannerAd = gson.fromJson(bannerData, new TypeToken<BannerAd>() {
                    }.getType());
                    adTypeStr = bannerAd.getType();
                }
                final String adType = adTypeStr;

                Bundle bundle = new Bundle();
                // bannerMainLayout was just made visible, so the main ad text is logged unless
                // setupInfinityBanner changed that visibility.
                if (((BannerViewHolder) holder).bannerMainLayout.getVisibility() == View.VISIBLE)
                    bundle.putString("Ad_Text", ((BannerViewHolder) holder).adMainText.getText().toString());
                else bundle.putString("Ad_Text", adType);
                analytics.logEvent("Forum_Screen_Infinity_Ad_Visible", bundle);

                ((BannerViewHolder) holder).bannerCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.logAdClick(context, "Study Group Ad");

                        // Opens SubscriptionPaymentActivity with the category, a course id of "0",
                        // the source label and the ad text, then logs the click with the main ad
                        // text.
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Study Group Ad");
                        if (((BannerViewHolder) holder).bannerMainLayout.getVisibility() == View.VISIBLE)
                            bundle.putString("ad_text", ((BannerViewHolder) holder).adMainText.getText().toString());
                        else bundle.putString("ad_text", adType);

                        Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        bundle = new Bundle();
                        bundle.putString("Ad_Text", ((BannerViewHolder) holder).adMainText.getText().toString());
                        analytics.logEvent("Forum_Screen_Infinity_Ad_Click", bundle);
                    }
                });
            } else ((BannerViewHolder) holder).bannerMainLayout.setVisibility(View.GONE);
        } else if (holder instanceof ReferralViewHolder) {
            // The referral card gets 8 dp side margins, 10 dp below and none above, set on every
            // bind.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int horizontalMargin = CommonUtils.dpToPx(context, 8), verticalMargin = CommonUtils.dpToPx(context, 10);
            layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, verticalMargin);
            layoutParams.setMarginEnd(horizontalMargin);
            layoutParams.setMarginStart(horizontalMargin);
            ((ReferralViewHolder) holder).referralCard.setLayoutParams(layoutParams);
            // setupReferralBanner receives false both for a user who is not subscribed and when
            // there is no session user.
            UserData sessionUser = userSession.getUserData();
            AppUtils.setupReferralBanner(context, ((ReferralViewHolder) holder).alertTitle, ((ReferralViewHolder) holder).statementText,
                    ((ReferralViewHolder) holder).referText, ((ReferralViewHolder) holder).referIcon, sessionUser != null && sessionUser.isSubscribed());

            // A coupon code cached in the session user is used directly. Otherwise the code is
            // fetched from the server, and the first successful fetch saves it to the session, so
            // later binds skip the request.
            if (sessionUser != null && !TextUtils.isEmpty(sessionUser.getCouponCode())) {
                // The span runs from the first "FAQs" to the end. For code ABC, the text "or Share
                // Code: ABC | FAQs" has "FAQs" at index 21, so characters 21 to 25 open
                // FAQActivity; a code that itself contained "FAQs" would move the span start to
                // that earlier match.
                String text = String.format("or Share Code: %s | FAQs", sessionUser.getCouponCode());
                SpannableString string = new SpannableString(text);
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, FAQActivity.class);
                        intent.putExtra("key", "Invite & Earn");
                        context.startActivity(intent);
                    }

                    // Underlined black text in the normal style of the current typeface; super is
                    // not called, so these are the only changes made to the paint.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                        ds.setColor(ContextCompat.getColor(context, R.color.pure_black));
                        ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));
                    }
                };

                string.setSpan(span, text.indexOf("FAQs"), text.length(), 0);
                ((ReferralViewHolder) holder).shareCodeText.setText(string);
                ((ReferralViewHolder) holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // This request runs on every bind of a referral row while no code is cached.
                final CommonParams params = new CommonParams.Builder()
                        .add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface()
                        .getUserSpecificCouponCode(params.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>((Activity) context, "GetUserSpecificCouponCode", params.toString()) {
                            @Override
                            public void success(StatusMessage message) {
                                if (!TextUtils.isEmpty(message.getMessage())) {
                                    final String text = String.format("or Share Code: %s | FAQs", message.getMessage());
                                    SpannableString string = new SpannableString(text);
                                    ClickableSpan span = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            Intent intent = new Intent(context, FAQActivity.class);
                                            intent.putExtra("key", "Invite & Earn");
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(true);
                                            ds.setColor(ContextCompat.getColor(context, R.color.pure_black));
                                            ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));
                                        }
                                    };

                                    string.setSpan(span, text.indexOf("FAQs"), text.length(), 0);
                                    ((ReferralViewHolder) holder).shareCodeText.setText(string);
                                    ((ReferralViewHolder) holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());
                                    //save user specific coupon code
                                    UserData user = userSession.getUserData();
                                    if (user != null) {
                                        user.setCouponCode(message.getMessage());
                                        userSession.saveUserData(user);
                                    }
                                }
                            }

                            // A failed fetch leaves shareCodeText as it was.
                            @Override
                            public void failure(APIError error) {

                            }
                        });
            }

            ((ReferralViewHolder) holder).referText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inviting fetches the code again, even when one is cached, and shares an app
                    // store install link with the code as referrer. An empty code shows a toast,
                    // and a failed call does nothing here.
                    analytics.logEvent("Study_Group_invite_ad_click",null);

                    final CommonParams id = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .build();
                    RestClient.getNewApiInterface()
                            .getUserSpecificCouponCode(id.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "GetUserSpecificCouponInstallLink", id.toString()) {
                                @Override
                                public void success(StatusMessage message) {
                                    if (!TextUtils.isEmpty(message.getMessage())) {
                                        String shareBody = "Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.studyhub&referrer=" + message.getMessage();

                                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                                    } else {
                                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void failure(APIError error) {

                                }
                            });
                }
            });

            ((ReferralViewHolder) holder).applyCouponText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Applying needs a non-empty code from the input. The request also sends the
                    // device ANDROID_ID, the advertiser id saved in preferences (empty if never
                    // saved) and an empty instanceId.
                    String code = ((ReferralViewHolder) holder).referralCodeInput.getText().toString();
                    if (!TextUtils.isEmpty(code)) {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        String advertisementId = prefs.getString("AndroidAdvertiserId", "");

                        final CommonParams params = new CommonParams.Builder()
                                .add("token", userSession.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .add("couponCode", code)
                                .add("advertisementId", advertisementId)
                                .add("androidId", androidId)
                                .add("instanceId", "")
                                .build();
                        RestClient.getNewApiInterface()
                                .applyUserSpecificCouponCode(params.getMap())
                                .enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "ApplyUserSpecificCouponCode", params.toString()) {
                                    @Override
                                    public void success(StatusMessage message) {
                                        // Any message from the server is shown in a single-button
                                        // dialog whose confirm does nothing. Status 200 also hides
                                        // the apply area and records referral_applied in
                                        // preferences.
                                        if (!TextUtils.isEmpty(message.getMessage())) {
                                            CommonDialog.newInstance((Activity) context).showDialog(null, message.getMessage(),
                                                    context.getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {

                                                        }
                                                    });
                                        }

                                        if (message.getStatus() == 200) {
                                            ((ReferralViewHolder) holder).applyLayout.setVisibility(View.GONE);
                                            prefs.edit().putBoolean("referral_applied", true).apply();
                                        }
                                    }

                                    @Override
                                    public void failure(APIError error) {

                                    }
                                });
                    }
                }
            });
        }
        else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Inflates the layout for the view type from getItemViewType. If the post layout throws
     * InflateException, the layout without WebViews is used instead, which is why post rows check
     * their WebViews for null. Any other type, including 0 for null entries, gets the progress
     * row, whose bind only sets the bar to indeterminate.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == viewTypePost) {
            View view;
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_group_chat, parent, false);
            } catch (InflateException exception) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_group_chat_no_webview, parent, false);
            }
            holder = new PostViewHolder(view);
        } else if (viewType == viewTypeRecommendedTests) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommended_tests, parent, false);
            holder = new RecommendedTestsViewHolder((view));
        } else if (viewType == viewTypeBanner) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_infinity_banner, parent, false);
            holder = new BannerViewHolder((view));
        } else if (viewType == viewTypeReferral) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_emoney_referral, parent, false);
            holder = new ReferralViewHolder((view));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }
}
