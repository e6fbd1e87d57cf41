/*
 * Renders forum posts as chat-style cards, choosing per post between plain text in a TextView and
 * HTML in a WebView, and turns a tap on a card into a server request that shares the post to a
 * class. Type 1 posts show as questions with an asker header, type 3 as answered questions with
 * both question and answer; other types get only the shared steps. Tapping text, web views or the
 * card all end in submitClassMessage, which on success finishes the hosting activity with
 * RESULT_OK. Long plain text is clipped after the first layout pass, tracked by flags on each
 * holder.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.GroupChatItemBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.DateUtils;
import com.valmerix.util.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class ForumPostAdapter extends RecyclerView.Adapter<ForumPostAdapter.ForumPostViewHolder> {
    private Activity activity;
    private ArrayList<ForumPost> posts;
    private boolean isQuestionView;
    private String contentId;
    /**
     * Time of the latest ACTION_DOWN on either web view of any row; compared on ACTION_UP to tell
     * a tap from a scroll or long press.
     */
    private long lastClickTime;
    /**
     * CSS colors built once in the constructor and written into every generated HTML page so web
     * content matches the app colors.
     */
    private String textColorHex;
    private String backgroundColorHex;
    /**
     * Class id sent with every share request made from this adapter.
     */
    private int classId;

    public ForumPostAdapter(Activity activity, ArrayList<ForumPost> posts, int classId, boolean isQuestionView,
                            String contentId) {
        this.classId = classId;
        this.activity = activity;
        this.isQuestionView = isQuestionView;
        this.posts = posts;
        this.contentId = contentId;
        // The mask drops the alpha byte, and toHexString does not pad with zeros, so a color whose
        // RGB part is zero becomes "#0"; the HTML builders later replace "#0;" with "#000;" so the
        // CSS stays a valid three-digit color.
        textColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff);
        backgroundColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0xffffff);
    }

    /**
     * True for the learning domain itself or any subdomain, compared case-insensitively; a URI
     * without a host, such as a relative or mailto link, returns false.
     */
    private static boolean isLearningHost(Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("learning.example") || host.endsWith(".learning.example");
    }

    private static boolean isLinksHost(Uri uri) {
        return "links.learning.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Posts the given post id to the class as a type-5 message with empty text, authenticated by
     * the session token. Success closes the hosting activity with RESULT_OK so the caller can pick
     * up the shared post; the failure override is empty, so on failure the activity stays open.
     */
    private void submitClassMessage(String postId) {
        CommonParams nReqPost = new CommonParams.Builder().add("token", UserSessionManager.getInstance(this.activity).getToken()).add("apiKey", "YOUR_API_KEY").add("classId", this.classId).add("message", "").add("postType", 5).add("contentId", postId).build();
        RestClient.getNewApiInterface().saveClassMessage(nReqPost.getMap()).enqueue(new ResponseResolver<StatusMessage>(this.activity, true, true, "Class_SaveClassMessage", nReqPost.toString()) {
            @Override
            public void success(StatusMessage statusMessage) {
                ForumPostAdapter.this.activity.setResult(Activity.RESULT_OK);
                ForumPostAdapter.this.activity.finish();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(ForumPostViewHolder forumPostViewHolder, final int i) {
        final ForumPostViewHolder holder = forumPostViewHolder;
        // Holders are recycled, so the clipping flags and the unlimited maxLines are reset here
        // before the layout listeners below decide again whether to clip.
        holder.questionLinesPending = true;
        holder.questionExpanded = false;
        holder.answerLinesPending = true;
        holder.answerExpanded = false;
        holder.binding.questionText.setMaxLines(Integer.MAX_VALUE);
        holder.binding.answerText.setMaxLines(Integer.MAX_VALUE);
        final ForumPost forumPost = posts.get(forumPostViewHolder.getAdapterPosition());
        // The share and button rows are hidden for every post type.
        holder.binding.allShareLayout.setVisibility(View.GONE);
        holder.binding.buttonLayout.setVisibility(View.GONE);
        int type = forumPost.getType();
        // Opening font tag used to color the asker's name in the question header.
        String fontTag = "<font color='" + textColorHex + "'>";
        String mainUserNameHtml = "";
        if (type != 1) {
            // Type 3 is an answered question: the user row shows the post's name and image next to
            // an "answered" date, the header shows the word Question, and both question and answer
            // bodies are filled.
            if (type == 3) {
                if (!TextUtils.isEmpty(forumPost.getImage())) {
                    // Spaces in the image URL are turned into plus signs before loading, and the
                    // circle transform crops the avatar to a round shape.
                    Picasso.get().load(forumPost.getImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).transform(new CircleTransform()).into(holder.binding.userImage);
                } else {
                    holder.binding.userImage.setImageResource(R.mipmap.user_icon_placeholder);
                }
                holder.binding.userNameText.setText(AppUtils.ellipsize(forumPost.getName(), activity));
                holder.binding.mainUserNameText.setText(R.string.question);
                holder.binding.mainUserImage.setVisibility(View.GONE);
                // A non-null relative time reads as "answered " plus that text; otherwise the
                // absolute formatted date follows "answered on ".
                if (DateUtils.getRelativeTime(forumPost.getDate()) != null) {
                    holder.binding.postDateText.setText("answered " + DateUtils.getRelativeTime(forumPost.getDate()));
                } else {
                    holder.binding.postDateText.setText("answered on " + DateUtils.getFormattedDate(forumPost.getDate()));
                }
                if (!TextUtils.isEmpty(forumPost.getMainQuestion())) {
                    // Images, subscripts and superscripts need real HTML rendering, so such
                    // questions go to the web view; anything else is flattened into the plain text
                    // view.
                    if (forumPost.getMainQuestion().contains("<img") || forumPost.getMainQuestion().contains("<sub") || forumPost.getMainQuestion().contains("<sup")) {
                        String mainQuestion = forumPost.getMainQuestion();
                        // Uploaded images lose their class and every img tag starting with src
                        // gains a max-width of 100%, so pictures scale down to the card width
                        // instead of overflowing.
                        String questionHtml = mainQuestion.replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                        holder.binding.questionWebView.setWebViewClient(new WebViewClient() {
                            // Returning true stops the web view from loading the URL itself:
                            // learning-domain links go to the app's deep-link handling with the
                            // Question source, and hosts other than the links host are dropped.
                            // This overload serves API 24 and later; the String overload below
                            // applies the same rule on older platforms.
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                                if (isLearningHost(webResourceRequest.getUrl())) {
                                    AppUtils.handleDeepLink(webResourceRequest.getUrl(), ForumPostAdapter.this.activity, "Question");
                                    return true;
                                } else if (!isLinksHost(webResourceRequest.getUrl())) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                                Uri uri = Uri.parse(url);
                                if (isLearningHost(uri)) {
                                    AppUtils.handleDeepLink(uri, ForumPostAdapter.this.activity, "Question");
                                    return true;
                                } else if (!isLinksHost(uri)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        holder.binding.questionText.setVisibility(View.GONE);
                        holder.binding.questionWebView.setVisibility(View.VISIBLE);
                        // Resets a recycled web view to an empty page before the new document is
                        // loaded into it.
                        holder.binding.questionWebView.loadUrl("about:blank");
                        StringBuilder stringBuilder = new StringBuilder();
                        // The page links the shared stylesheet, then wraps the post in a body with
                        // no margin or padding, colored from textColorHex and backgroundColorHex.
                        stringBuilder.append("<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: ");
                        stringBuilder.append(textColorHex);
                        stringBuilder.append("; background-color: ");
                        stringBuilder.append(backgroundColorHex);
                        stringBuilder.append(";}</style> <body style='margin: 0; padding: 0'>");
                        stringBuilder.append(questionHtml);
                        stringBuilder.append("</body>");
                        holder.binding.questionWebView.loadDataWithBaseURL("file:///android_asset/", stringBuilder.toString().replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                    } else {
                        holder.binding.questionText.setVisibility(View.VISIBLE);
                        holder.binding.questionWebView.setVisibility(View.GONE);
                        // toSpanned parses the HTML and toString drops its styling, so formatText
                        // receives plain characters.
                        String formatText = CommonUtils.formatText(AppUtils.toSpanned(forumPost.getMainQuestion()).toString());
                        holder.binding.questionText.setText(formatText);
                        holder.binding.questionText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                holder.binding.answerSeparator.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(forumPost.getPost())) {
                    // Only an embedded image moves an answer into the web view; answers with
                    // subscripts or superscripts but no image stay on the plain text path.
                    if (forumPost.getPost().contains("<img")) {
                        String answer = forumPost.getPost();
                        String answerHtml = answer.replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                        // A fixed width rule of calc(100% - 55px) is removed from the answer HTML
                        // so its content can use the full card width.
                        if (answerHtml.contains("calc")) {
                            answerHtml = answerHtml.replace("width: calc(100% - 55px);", "");
                        }
                        holder.binding.answerWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                                if (isLearningHost(webResourceRequest.getUrl())) {
                                    AppUtils.handleDeepLink(webResourceRequest.getUrl(), ForumPostAdapter.this.activity, "Question");
                                    return true;
                                } else if (!isLinksHost(webResourceRequest.getUrl())) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                                Uri uri = Uri.parse(url);
                                if (isLearningHost(uri)) {
                                    AppUtils.handleDeepLink(uri, ForumPostAdapter.this.activity, "Question");
                                    return true;
                                } else if (!isLinksHost(uri)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        holder.binding.answerWebView.loadUrl("about:blank");
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: ");
                        stringBuilder2.append(textColorHex);
                        stringBuilder2.append("; background-color: ");
                        stringBuilder2.append(backgroundColorHex);
                        stringBuilder2.append(";}</style> <body style='margin: 0; padding: 0'>");
                        stringBuilder2.append(answerHtml);
                        stringBuilder2.append("</body>");
                        holder.binding.answerWebView.loadDataWithBaseURL("file:///android_asset/", stringBuilder2.toString().replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                        holder.binding.answerWebView.setVisibility(View.VISIBLE);
                        holder.binding.answerText.setVisibility(View.GONE);
                    } else {
                        // Div tags, opening or closing, are stripped before parsing, and each pair
                        // of newlines is then collapsed once: "a\n\nb" becomes "a\nb", while four
                        // newlines in a row become two.
                        holder.binding.answerText.setText(AppUtils.toSpanned(forumPost.getPost().replaceAll("</*div.*?>", "")).toString().replaceAll("\n\n", "\n"));
                        holder.binding.answerText.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.binding.answerText.setVisibility(View.VISIBLE);
                        holder.binding.answerWebView.setVisibility(View.GONE);
                    }
                }
                holder.binding.answerUserLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Type 1 is a question. In the list view the header is HTML: the colored, ellipsized
            // name, a small bullet, "asked", then the date; the question view shows just the word
            // Question and no avatar.
            if (!isQuestionView) {
                if (!TextUtils.isEmpty(forumPost.getName())) {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(fontTag);
                    stringBuilder3.append(AppUtils.ellipsize(forumPost.getName(), activity));
                    stringBuilder3.append("</font> <small><small><small>");
                    stringBuilder3.append(activity.getString(R.string.bullet));
                    stringBuilder3.append("</small></small></small> asked");
                    mainUserNameHtml = stringBuilder3.toString();
                }
                // With a relative time the header ends in "asked", a space and that text; without
                // one it ends in " on " and the formatted date. An empty name leaves the header
                // starting with the date part alone.
                if (!TextUtils.isEmpty(forumPost.getDate())) {
                    if (DateUtils.getRelativeTime(forumPost.getDate()) != null) {
                        StringBuilder stringBuilder4 = new StringBuilder();
                        stringBuilder4.append(mainUserNameHtml);
                        stringBuilder4.append(" ");
                        stringBuilder4.append(DateUtils.getRelativeTime(forumPost.getDate()));
                        mainUserNameHtml = stringBuilder4.toString();
                    } else {
                        StringBuilder stringBuilder5 = new StringBuilder();
                        stringBuilder5.append(mainUserNameHtml);
                        stringBuilder5.append(" on ");
                        stringBuilder5.append(DateUtils.getFormattedDate(forumPost.getDate()));
                        mainUserNameHtml = stringBuilder5.toString();
                    }
                }
                holder.binding.mainUserNameText.setText(AppUtils.toSpanned(mainUserNameHtml));
                if (!TextUtils.isEmpty(forumPost.getImage())) {
                    Picasso.get().load(forumPost.getImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).transform(new CircleTransform()).into(holder.binding.mainUserImage);
                }
                holder.binding.mainUserImage.setVisibility(View.VISIBLE);
            } else {
                holder.binding.mainUserNameText.setText(R.string.question);
                holder.binding.mainUserImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(forumPost.getPost())) {
                if (forumPost.getPost().contains("<img") || forumPost.getPost().contains("<sub") || forumPost.getPost().contains("<sup")) {
                    String post = forumPost.getPost();
                    // Unlike the type 3 branch, every img tag gets the max-width style here, not
                    // only those whose src attribute comes first.
                    String postHtml = post.replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                    holder.binding.questionWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                            if (isLearningHost(webResourceRequest.getUrl())) {
                                AppUtils.handleDeepLink(webResourceRequest.getUrl(), ForumPostAdapter.this.activity, "Question");
                                return true;
                            } else if (!isLinksHost(webResourceRequest.getUrl())) {
                                return true;
                            } else {
                                return false;
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                            Uri uri = Uri.parse(url);
                            if (isLearningHost(uri)) {
                                AppUtils.handleDeepLink(uri, ForumPostAdapter.this.activity, "Question");
                                return true;
                            } else if (!isLinksHost(uri)) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    holder.binding.questionText.setVisibility(View.GONE);
                    holder.binding.questionWebView.setVisibility(View.VISIBLE);
                    holder.binding.questionWebView.loadUrl("about:blank");
                    StringBuilder stringBuilder6 = new StringBuilder();
                    stringBuilder6.append("<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: ");
                    stringBuilder6.append(textColorHex);
                    stringBuilder6.append("; background-color: ");
                    stringBuilder6.append(backgroundColorHex);
                    stringBuilder6.append(";}</style> <body style='margin: 0; padding: 0'>");
                    stringBuilder6.append(postHtml);
                    stringBuilder6.append("</body>");
                    holder.binding.questionWebView.loadDataWithBaseURL("file:///android_asset/", stringBuilder6.toString().replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                } else {
                    holder.binding.questionText.setVisibility(View.VISIBLE);
                    holder.binding.questionWebView.setVisibility(View.GONE);
                    holder.binding.questionText.setText(CommonUtils.formatText(AppUtils.toSpanned(forumPost.getPost()).toString()));
                    holder.binding.questionText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            // Question posts have no answer, so the answer text, separator, answer user row and
            // its see-more link are hidden.
            holder.binding.answerText.setVisibility(View.GONE);
            holder.binding.answerSeparator.setVisibility(View.GONE);
            holder.binding.answerUserLayout.setVisibility(View.GONE);
            holder.binding.seeMoreText2.setVisibility(View.GONE);
        }
        // The answer-count label shows only for two or more answers, e.g. "3" becomes "3 answers";
        // an empty count, "0" and "1" all hide it.
        if (!TextUtils.isEmpty(forumPost.getNumberOfAnswers()) && !forumPost.getNumberOfAnswers().equalsIgnoreCase("0")) {
            int answerCount = Integer.parseInt(forumPost.getNumberOfAnswers());
            if (answerCount == 1) {
                holder.binding.answerCountText.setVisibility(View.GONE);
            } else if (answerCount > 1) {
                holder.binding.answerCountText.setVisibility(View.VISIBLE);
                holder.binding.answerCountText.setText(answerCount + " answers");
            }
        } else {
            holder.binding.answerCountText.setVisibility(View.GONE);
        }
        // A short tap on a web view is forwarded as a click on the whole item
        holder.binding.questionWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN (0) stores the time; ACTION_UP (1) within the tap timeout plus 50 ms
                // counts as a tap, so if the timeout were 100 ms a release after 140 ms clicks the
                // card and one after 200 ms does nothing. Returning true consumes every event, so
                // the web view's own touch handling, scrolling and link taps included, never runs.
                if (motionEvent.getAction() == 0) {
                    ForumPostAdapter.this.lastClickTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == 1 && System.currentTimeMillis() - ForumPostAdapter.this.lastClickTime <= ((long) (ViewConfiguration.getTapTimeout() + 50))) {
                    holder.binding.groupChatLayout.performClick();
                }
                return true;
            }
        });
        // Plain-text taps are forwarded to the card too, so every part of the body leads to the
        // same share request.
        holder.binding.questionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.binding.groupChatLayout.performClick();
            }
        });
        // Same tap detection as the question web view, sharing the one lastClickTime field.
        holder.binding.answerWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == 0) {
                    ForumPostAdapter.this.lastClickTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == 1 && System.currentTimeMillis() - ForumPostAdapter.this.lastClickTime <= ((long) (ViewConfiguration.getTapTimeout() + 50))) {
                    holder.binding.groupChatLayout.performClick();
                }
                return true;
            }
        });
        holder.binding.answerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.binding.groupChatLayout.performClick();
            }
        });
        final ForumPost forumPost3 = forumPost;
        // The card click, reached directly or through the forwarders above, shares this post's id
        // to the class.
        holder.binding.groupChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForumPostAdapter.this.submitClassMessage(forumPost3.getPostId());
            }
        });
        // Line counts are only known after layout, so clipping of a visible plain-text question is
        // decided in a one-shot global layout listener.
        if (holder.binding.questionText.getVisibility() == 0) {
            holder.binding.questionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The pending flag limits the check to the first layout after binding;
                    // questions over 10 lines are cut to 8 with a zero-length animation and get a
                    // see-more link, so 12 lines show 8 while 9 or 10 lines stay whole.
                    if (holder.questionLinesPending) {
                        holder.questionLinesPending = false;
                        if (holder.binding.questionText.getLineCount() > 10) {
                            holder.binding.seeMoreText.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofInt(holder.binding.questionText, "maxLines", new int[]{8}).setDuration(0).start();
                        } else {
                            holder.binding.seeMoreText.setVisibility(View.GONE);
                        }
                    }
                    // The listener removes itself after its first call so it does not pile up on a
                    // view tree that is reused across binds.
                    holder.binding.questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            holder.binding.seeMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first tap animates maxLines up to 100 over 100 ms and hides the link;
                    // the expanded flag records the state for the next tap.
                    if (!holder.questionExpanded) {
                        holder.questionExpanded = true;
                        ObjectAnimator.ofInt(holder.binding.questionText, "maxLines", new int[]{100}).setDuration(100).start();
                        holder.binding.seeMoreText.setVisibility(View.GONE);
                        return;
                    }
                    holder.questionExpanded = false;
                    ObjectAnimator.ofInt(holder.binding.questionText, "maxLines", new int[]{8}).setDuration(100).start();
                    holder.binding.seeMoreText.setText(R.string.view_more_small);
                }
            });
        } else {
            // Web-rendered questions are never clipped, so their see-more link stays hidden.
            holder.binding.seeMoreText.setVisibility(View.GONE);
        }
        // Answer clipping applies only to type 3 posts whose answer is shown as plain text; it
        // uses the same one-shot listener with a threshold of 8 lines, so a 9-line answer is cut
        // to 8 with a see-more link.
        if (forumPost.getType() == 3 && !TextUtils.isEmpty(forumPost.getPost()) && holder.binding.answerText.getVisibility() == 0) {
            holder.binding.answerText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (holder.answerLinesPending) {
                        holder.answerLinesPending = false;
                        if (holder.binding.answerText.getLineCount() > 8) {
                            holder.binding.seeMoreText2.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofInt(holder.binding.answerText, "maxLines", new int[]{8}).setDuration(0).start();
                        } else {
                            holder.binding.seeMoreText2.setVisibility(View.GONE);
                        }
                    }
                    holder.binding.answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            holder.binding.seeMoreText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the question see-more toggle for the answer text and its own
                    // expanded flag.
                    if (!holder.answerExpanded) {
                        holder.answerExpanded = true;
                        ObjectAnimator.ofInt(holder.binding.answerText, "maxLines", new int[]{100}).setDuration(100).start();
                        holder.binding.seeMoreText2.setVisibility(View.GONE);
                        return;
                    }
                    holder.answerExpanded = false;
                    ObjectAnimator.ofInt(holder.binding.answerText, "maxLines", new int[]{8}).setDuration(100).start();
                    holder.binding.seeMoreText2.setText(R.string.view_more_small);
                }
            });
        } else {
            holder.binding.seeMoreText2.setVisibility(View.GONE);
        }
        // MATCH_PARENT width and WRAP_CONTENT height, with 8 dp side margins and 5 dp top and
        // bottom margins converted to pixels, are applied to the card on each bind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(CommonUtils.dpToPxSystem(8), CommonUtils.dpToPxSystem(5), CommonUtils.dpToPxSystem(8), CommonUtils.dpToPxSystem(5));
        holder.binding.cardView.setLayoutParams(layoutParams);
    }

    @Override
    public ForumPostViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the activity's inflater and does not attach to the parent, as RecyclerView
        // adds the row itself.
        return new ForumPostViewHolder(GroupChatItemBinding.inflate(LayoutInflater.from(activity), viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        ArrayList<ForumPost> arrayList = posts;
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Holds the row binding plus per-row flags: the LinesPending flags make each layout listener
     * act once per bind, and the Expanded flags track the see-more toggles.
     */
    static class ForumPostViewHolder extends RecyclerView.ViewHolder {
        boolean answerExpanded;
        boolean answerLinesPending;
        private final GroupChatItemBinding binding;
        boolean questionExpanded;
        boolean questionLinesPending;

        public ForumPostViewHolder(GroupChatItemBinding groupChatItemBinding) {
            super(groupChatItemBinding.getRoot());
            this.binding = groupChatItemBinding;
        }
    }
}
