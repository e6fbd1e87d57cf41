/*
 * Binds forum posts into rows that each show a question, an answer-count link and a see-more
 * toggle. A post whose body contains the marker "forumsepratorstart" is shown as HTML in a WebView
 * when the row's layout has one. Otherwise the body is shown as formatted text, collapsed to 8
 * lines when it runs longer than 10. A tap on the row, on its text, or a short tap on the WebView
 * all end in questionLayout's click, which logs an analytics event and opens the post by id. Rows
 * that have a WebView get it blanked and cleared when they are recycled.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SimilarQuestionsAdapter extends RecyclerView.Adapter<SimilarQuestionsAdapter.SimilarQuestionViewHolder> {

    private final Activity activity;
    private final ArrayList<ForumPost> posts;

    public SimilarQuestionsAdapter(Activity activity, ArrayList<ForumPost> posts) {
        this.activity = activity;
        this.posts = posts;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(final SimilarQuestionViewHolder holder, int position) {
        final ForumPost post = posts.get(holder.getAdapterPosition());
        // Holders are recycled, so the line check and the expanded state are reset on each bind.
        holder.pendingLineCheck = true;
        holder.expanded = false;

        // An empty or "0" count hides the label; "1" reads "View 1 answer", and "5" would read
        // "View 5 answers".
        if (TextUtils.isEmpty(post.getNumberOfAnswers()) || post.getNumberOfAnswers().equalsIgnoreCase("0")) {
            holder.answerCountView.setVisibility(View.GONE);

        }
        else {
            holder.answerCountView.setVisibility(View.VISIBLE);
            if (Integer.parseInt(post.getNumberOfAnswers()) == 1)
                holder.answerCountView.setText("View 1 answer");
            else
                holder.answerCountView.setText(String.format("View %s answers", post.getNumberOfAnswers()));
        }

        if (!TextUtils.isEmpty(post.getPost())) {
            // Plain text is used when the marker is absent or the layout has no WebView, so
            // webView is only touched after the null check.
            if (!post.getPost().contains("forumsepratorstart") || holder.webView == null) {
                if (holder.webView != null)
                    holder.webView.setVisibility(View.GONE);
                holder.questionView.setVisibility(View.VISIBLE);
                // Removes any 8-line limit left over from a previous bind, so the later line count
                // measures the full text.
                holder.questionView.setMaxLines(Integer.MAX_VALUE);
                // Text is 13.6 sp inside ForumActivity1 and 16 sp everywhere else.
                if (activity instanceof ForumActivity1)
                    holder.questionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.6f);
                else
                    holder.questionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // The HTML body is turned into Spanned, then into a plain string, then passed
                // through CommonUtils.formatText. LinkMovementMethod lets links in the result
                // react to taps.
                holder.questionView.setText(CommonUtils.formatText(AppUtils.toSpanned(post.getPost()).toString()));
                holder.questionView.setMovementMethod(LinkMovementMethod.getInstance());

            } else {
                // Swapping the uploadedImage class for a max-width of 100% keeps embedded images
                // within the WebView's width.
                final String body = post.getPost().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"");
                // Returning true keeps the WebView from loading the URL. The hosts are checked in
                // order: URLs matching the first host go to AppUtils.handleDeepLink, URLs matching
                // the second host load in the WebView, and all other URLs are dropped.
                holder.webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String urlString = request.getUrl().toString();
                        if (AppUtils.isHostOf(urlString, "studyapp.example")) {
                            AppUtils.handleDeepLink(request.getUrl(), activity, "");
                            return true;
                        } else {
                            return !AppUtils.isHostOf(urlString, "links.studyapp.example");

                        }
                    }

                    // Older platforms call this String overload instead of the request one, so
                    // both overloads apply the same host rules.
                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        if (AppUtils.isHostOf(url, "studyapp.example")) {
                            AppUtils.handleDeepLink(Uri.parse(url), activity, "");
                            return true;
                        } else {
                            return !AppUtils.isHostOf(url, "links.studyapp.example");
                        }
                    }
                });
                holder.questionView.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                String bodyParam = "<link rel='stylesheet' type='text/css' href='solution.css' /><body style='margin: 0; padding: 0'><b>" + body + "</b></body>";
                holder.webView.loadDataWithBaseURL("file:///android_asset/", bodyParam, "text/html; charset=utf-8", "UTF-8", "");
                // A short tap on the web view acts as a click on the question
                holder.webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // A press and release within the tap timeout plus 50 ms counts as a tap.
                        // If the timeout were 100 ms, a 120 ms press would click and a 200 ms
                        // press would not.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // lastTouchTime is an adapter field, so every row's listener
                                // writes the same timestamp.
                                lastTouchTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_UP:
                                if ((System.currentTimeMillis() - lastTouchTime) <= (ViewConfiguration.getTapTimeout() + 50)) {
                                    holder.questionLayout.performClick();
                                }
                                break;
                        }

                        return true;
                    }
                });


            }

        }
        // Search results log one event name and other screens log another; either way the post
        // then opens by its id.
        holder.questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(activity instanceof SearchResultActivity){
                    FirebaseAnalytics.getInstance(activity).logEvent("Search_Screen_Ques_Click", null);
                }
                else{
                    FirebaseAnalytics.getInstance(activity).logEvent("QuesScr_similar_ques_click", null);
                }
                IntentNavigator.openQuestion(activity, post.getPostId(), false);
            }
        });
        holder.questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends text taps to the row's handler so both log and navigate the same way.
                holder.questionLayout.performClick();
            }
        });

        if (holder.questionView.getVisibility() == View.VISIBLE) {
            // The line count is only known after layout, so it is read in a one-shot global layout
            // listener.
            holder.questionView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // pendingLineCheck lets only the first layout after a bind decide. A 12-line
                    // question shows 8 lines and the see-more toggle, while a 10-line one stays at
                    // full length.
                    if (holder.pendingLineCheck) {
                        holder.pendingLineCheck = false;
                        if (holder.questionView.getLineCount() > 10) {
                            holder.seeMoreView.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofInt(holder.questionView, "maxLines", 8).setDuration(0).start();
                        } else {
                            holder.seeMoreView.setVisibility(View.GONE);
                        }
                    }
                    // The listener removes itself after its first call, whether or not it ran the
                    // check.
                    holder.questionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            holder.seeMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanding lifts the limit to 100 lines and hides the toggle; collapsing goes
                    // back to 8 lines and resets the toggle's text.
                    if (!holder.expanded) {
                        holder.expanded = true;
                        ObjectAnimator.ofInt(holder.questionView, "maxLines", 100).setDuration(100).start();
                        holder.seeMoreView.setVisibility(View.GONE);
                    } else {
                        holder.expanded = false;
                        ObjectAnimator.ofInt(holder.questionView, "maxLines", 8).setDuration(100).start();
                        holder.seeMoreView.setText(R.string.view_more_small);
                    }
                }
            });
        }
        else {
            holder.seeMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public SimilarQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflating the WebView layout throws, a layout without a WebView is used instead,
        // which leaves webView null for that holder.
        try {
            View selectView = LayoutInflater.from(activity).inflate(R.layout.item_view_similar_question, parent, false);
            return new SimilarQuestionViewHolder(selectView);
        } catch (Exception e) {
            View selectView = LayoutInflater.from(activity).inflate(R.layout.item_view_similar_question_no_webview, parent, false);
            return new SimilarQuestionViewHolder(selectView);
        }
    }

    private long lastTouchTime;

    @Override
    public void onViewRecycled(SimilarQuestionViewHolder holder) {
        // Only rows with a WebView are cleared: cookies through CommonUtils, then a blank page,
        // the cache, form data, history, find matches and SSL choices. This way a reused row
        // carries nothing over from its last post.
        if (holder.webView != null) {
            CommonUtils.clearCookies(activity);
            holder.webView.getSettings().setAppCacheEnabled(false);
            holder.webView.loadDataWithBaseURL("", "", "text/html; charset=utf-8", "UTF-8", "");
            holder.webView.clearCache(true);
            holder.webView.clearFormData();
            holder.webView.clearHistory();
            holder.webView.clearMatches();
            holder.webView.clearSslPreferences();
        }
    }

    @Override
    public int getItemCount() {
        return posts == null ? 0 : posts.size();
    }

    static class SimilarQuestionViewHolder extends RecyclerView.ViewHolder {
        TextView questionView;
        TextView answerCountView;
        TextView seeMoreView;
        WebView webView;
        LinearLayout questionLayout;
        boolean pendingLineCheck;
        boolean expanded;


        SimilarQuestionViewHolder(View itemView) {
            super(itemView);
            seeMoreView = (TextView) itemView.findViewById(R.id.tvSeeMore);
            questionView = (TextView) itemView.findViewById(R.id.tvQuestion);
            answerCountView = (TextView) itemView.findViewById(R.id.tvAnswerCount);
            questionLayout = (LinearLayout) itemView.findViewById(R.id.llQuestionLayout);
            webView = (WebView) itemView.findViewById(R.id.wvQuestion);
        }
    }
}
