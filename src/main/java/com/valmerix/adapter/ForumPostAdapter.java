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
    private long lastClickTime;
    private String textColorHex;
    private String backgroundColorHex;
    private int classId;

    public ForumPostAdapter(Activity activity, ArrayList<ForumPost> posts, int classId, boolean isQuestionView,
                            String contentId) {
        this.classId = classId;
        this.activity = activity;
        this.isQuestionView = isQuestionView;
        this.posts = posts;
        this.contentId = contentId;
        textColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff);
        backgroundColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0xffffff);
    }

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

    private void submitClassMessage(String contentId2) {
        CommonParams nReqPost = new CommonParams.Builder().add("token", UserSessionManager.getInstance(this.activity).getToken()).add("apiKey", "YOUR_API_KEY").add("classId", this.classId).add("message", "").add("postType", 5).add("contentId", contentId2).build();
        RestClient.getNewApiInterface().saveClassMessage(nReqPost.getMap()).enqueue(new ResponseResolver<StatusMessage>(this.activity, true, true, "Class_SaveClassMessage", nReqPost.toString()) {
            @Override
            public void success(StatusMessage statusMessage) {
                ForumPostAdapter.this.activity.setResult(-1);
                ForumPostAdapter.this.activity.finish();
            }

            @Override
            public void failure(APIError aPIError) {
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(ForumPostViewHolder forumPostViewHolder, final int i) {
        final ForumPostViewHolder forumPostViewHolder2 = forumPostViewHolder;
        forumPostViewHolder2.questionLinesPending = true;
        forumPostViewHolder2.questionExpanded = false;
        forumPostViewHolder2.answerLinesPending = true;
        forumPostViewHolder2.answerExpanded = false;
        forumPostViewHolder2.binding.questionText.setMaxLines(Integer.MAX_VALUE);
        forumPostViewHolder2.binding.answerText.setMaxLines(Integer.MAX_VALUE);
        final ForumPost forumPost = posts.get(forumPostViewHolder.getAdapterPosition());
        forumPostViewHolder2.binding.allShareLayout.setVisibility(View.GONE);
        forumPostViewHolder2.binding.buttonLayout.setVisibility(View.GONE);
        int type = forumPost.getType();
        String fontTag = "<font color='" + textColorHex + "'>";
        String str = "";
        if (type != 1) {
            if (type == 3) {
                if (!TextUtils.isEmpty(forumPost.getImage())) {
                    Picasso.get().load(forumPost.getImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).transform(new CircleTransform()).into(forumPostViewHolder2.binding.userImage);
                } else {
                    forumPostViewHolder2.binding.userImage.setImageResource(R.mipmap.user_icon_placeholder);
                }
                forumPostViewHolder2.binding.userNameText.setText(AppUtils.ellipsize(forumPost.getName(), activity));
                forumPostViewHolder2.binding.mainUserNameText.setText(R.string.question);
                forumPostViewHolder2.binding.mainUserImage.setVisibility(View.GONE);
                if (DateUtils.getRelativeTime(forumPost.getDate()) != null) {
                    forumPostViewHolder2.binding.postDateText.setText("answered " + DateUtils.getRelativeTime(forumPost.getDate()));
                } else {
                    forumPostViewHolder2.binding.postDateText.setText("answered on " + DateUtils.getFormattedDate(forumPost.getDate()));
                }
                if (!TextUtils.isEmpty(forumPost.getMainQuestion())) {
                    if (forumPost.getMainQuestion().contains("<img") || forumPost.getMainQuestion().contains("<sub") || forumPost.getMainQuestion().contains("<sup")) {
                        String mainQuestion = forumPost.getMainQuestion();
                        String replace = mainQuestion.replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                        forumPostViewHolder2.binding.questionWebView.setWebViewClient(new WebViewClient() {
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
                            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                                Uri uri = Uri.parse(str);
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
                        forumPostViewHolder2.binding.questionText.setVisibility(View.GONE);
                        forumPostViewHolder2.binding.questionWebView.setVisibility(View.VISIBLE);
                        forumPostViewHolder2.binding.questionWebView.loadUrl("about:blank");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: ");
                        stringBuilder.append(textColorHex);
                        stringBuilder.append("; background-color: ");
                        stringBuilder.append(backgroundColorHex);
                        stringBuilder.append(";}</style> <body style='margin: 0; padding: 0'>");
                        stringBuilder.append(replace);
                        stringBuilder.append("</body>");
                        forumPostViewHolder2.binding.questionWebView.loadDataWithBaseURL("file:///android_asset/", stringBuilder.toString().replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                    } else {
                        forumPostViewHolder2.binding.questionText.setVisibility(View.VISIBLE);
                        forumPostViewHolder2.binding.questionWebView.setVisibility(View.GONE);
                        String formatText = CommonUtils.formatText(AppUtils.toSpanned(forumPost.getMainQuestion()).toString());
                        forumPostViewHolder2.binding.questionText.setText(formatText);
                        forumPostViewHolder2.binding.questionText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
                forumPostViewHolder2.binding.answerSeparator.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(forumPost.getPost())) {
                    if (forumPost.getPost().contains("<img")) {
                        String post2 = forumPost.getPost();
                        String replace2 = post2.replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"", "\"");
                        if (replace2.contains("calc")) {
                            replace2 = replace2.replace("width: calc(100% - 55px);", "");
                        }
                        forumPostViewHolder2.binding.answerWebView.setWebViewClient(new WebViewClient() {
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
                            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                                Uri uri = Uri.parse(str);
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
                        forumPostViewHolder2.binding.answerWebView.loadUrl("about:blank");
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: ");
                        stringBuilder2.append(textColorHex);
                        stringBuilder2.append("; background-color: ");
                        stringBuilder2.append(backgroundColorHex);
                        stringBuilder2.append(";}</style> <body style='margin: 0; padding: 0'>");
                        stringBuilder2.append(replace2);
                        stringBuilder2.append("</body>");
                        forumPostViewHolder2.binding.answerWebView.loadDataWithBaseURL("file:///android_asset/", stringBuilder2.toString().replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                        forumPostViewHolder2.binding.answerWebView.setVisibility(View.VISIBLE);
                        forumPostViewHolder2.binding.answerText.setVisibility(View.GONE);
                    } else {
                        forumPostViewHolder2.binding.answerText.setText(AppUtils.toSpanned(forumPost.getPost().replaceAll("</*div.*?>", "")).toString().replaceAll("\n\n", "\n"));
                        forumPostViewHolder2.binding.answerText.setMovementMethod(LinkMovementMethod.getInstance());
                        forumPostViewHolder2.binding.answerText.setVisibility(View.VISIBLE);
                        forumPostViewHolder2.binding.answerWebView.setVisibility(View.GONE);
                    }
                }
                forumPostViewHolder2.binding.answerUserLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!isQuestionView) {
                if (!TextUtils.isEmpty(forumPost.getName())) {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(fontTag);
                    stringBuilder3.append(AppUtils.ellipsize(forumPost.getName(), activity));
                    stringBuilder3.append("</font> <small><small><small>");
                    stringBuilder3.append(activity.getString(R.string.bullet));
                    stringBuilder3.append("</small></small></small> asked");
                    str = stringBuilder3.toString();
                }
                if (!TextUtils.isEmpty(forumPost.getDate())) {
                    if (DateUtils.getRelativeTime(forumPost.getDate()) != null) {
                        StringBuilder stringBuilder4 = new StringBuilder();
                        stringBuilder4.append(str);
                        stringBuilder4.append(" ");
                        stringBuilder4.append(DateUtils.getRelativeTime(forumPost.getDate()));
                        str = stringBuilder4.toString();
                    } else {
                        StringBuilder stringBuilder5 = new StringBuilder();
                        stringBuilder5.append(str);
                        stringBuilder5.append(" on ");
                        stringBuilder5.append(DateUtils.getFormattedDate(forumPost.getDate()));
                        str = stringBuilder5.toString();
                    }
                }
                forumPostViewHolder2.binding.mainUserNameText.setText(AppUtils.toSpanned(str));
                if (!TextUtils.isEmpty(forumPost.getImage())) {
                    Picasso.get().load(forumPost.getImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).transform(new CircleTransform()).into(forumPostViewHolder2.binding.mainUserImage);
                }
                forumPostViewHolder2.binding.mainUserImage.setVisibility(View.VISIBLE);
            } else {
                forumPostViewHolder2.binding.mainUserNameText.setText(R.string.question);
                forumPostViewHolder2.binding.mainUserImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(forumPost.getPost())) {
                if (forumPost.getPost().contains("<img") || forumPost.getPost().contains("<sub") || forumPost.getPost().contains("<sup")) {
                    String post = forumPost.getPost();
                    String replace3 = post.replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"").replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                    forumPostViewHolder2.binding.questionWebView.setWebViewClient(new WebViewClient() {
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
                        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                            Uri uri = Uri.parse(str);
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
                    forumPostViewHolder2.binding.questionText.setVisibility(View.GONE);
                    forumPostViewHolder2.binding.questionWebView.setVisibility(View.VISIBLE);
                    forumPostViewHolder2.binding.questionWebView.loadUrl("about:blank");
                    StringBuilder stringBuilder6 = new StringBuilder();
                    stringBuilder6.append("<link rel='stylesheet' type='text/css' href='solution.css' /><style> body {color: ");
                    stringBuilder6.append(textColorHex);
                    stringBuilder6.append("; background-color: ");
                    stringBuilder6.append(backgroundColorHex);
                    stringBuilder6.append(";}</style> <body style='margin: 0; padding: 0'>");
                    stringBuilder6.append(replace3);
                    stringBuilder6.append("</body>");
                    forumPostViewHolder2.binding.questionWebView.loadDataWithBaseURL("file:///android_asset/", stringBuilder6.toString().replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                } else {
                    forumPostViewHolder2.binding.questionText.setVisibility(View.VISIBLE);
                    forumPostViewHolder2.binding.questionWebView.setVisibility(View.GONE);
                    String formatText2 = CommonUtils.formatText(AppUtils.toSpanned(forumPost.getPost()).toString());
                    forumPostViewHolder2.binding.questionText.setText(formatText2);
                    forumPostViewHolder2.binding.questionText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            forumPostViewHolder2.binding.answerText.setVisibility(View.GONE);
            forumPostViewHolder2.binding.answerSeparator.setVisibility(View.GONE);
            forumPostViewHolder2.binding.answerUserLayout.setVisibility(View.GONE);
            forumPostViewHolder2.binding.seeMoreText2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(forumPost.getNumberOfAnswers()) && !forumPost.getNumberOfAnswers().equalsIgnoreCase("0")) {
            int parseInt = Integer.parseInt(forumPost.getNumberOfAnswers());
            if (parseInt == 1) {
                forumPostViewHolder2.binding.answerCountText.setVisibility(View.GONE);
            } else if (parseInt > 1) {
                forumPostViewHolder2.binding.answerCountText.setVisibility(View.VISIBLE);
                forumPostViewHolder2.binding.answerCountText.setText(parseInt + " answers");
            }
        } else {
            forumPostViewHolder2.binding.answerCountText.setVisibility(View.GONE);
        }
        // A short tap on a web view is forwarded as a click on the whole item
        forumPostViewHolder2.binding.questionWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == 0) {
                    ForumPostAdapter.this.lastClickTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == 1 && System.currentTimeMillis() - ForumPostAdapter.this.lastClickTime <= ((long) (ViewConfiguration.getTapTimeout() + 50))) {
                    forumPostViewHolder2.binding.groupChatLayout.performClick();
                }
                return true;
            }
        });
        forumPostViewHolder2.binding.questionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forumPostViewHolder2.binding.groupChatLayout.performClick();
            }
        });
        forumPostViewHolder2.binding.answerWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == 0) {
                    ForumPostAdapter.this.lastClickTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == 1 && System.currentTimeMillis() - ForumPostAdapter.this.lastClickTime <= ((long) (ViewConfiguration.getTapTimeout() + 50))) {
                    forumPostViewHolder2.binding.groupChatLayout.performClick();
                }
                return true;
            }
        });
        forumPostViewHolder2.binding.answerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forumPostViewHolder2.binding.groupChatLayout.performClick();
            }
        });
        final ForumPost forumPost3 = forumPost;
        forumPostViewHolder2.binding.groupChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForumPostAdapter.this.submitClassMessage(forumPost3.getPostId());
            }
        });
        if (forumPostViewHolder2.binding.questionText.getVisibility() == 0) {
            forumPostViewHolder2.binding.questionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (forumPostViewHolder2.questionLinesPending) {
                        forumPostViewHolder2.questionLinesPending = false;
                        if (forumPostViewHolder2.binding.questionText.getLineCount() > 10) {
                            forumPostViewHolder2.binding.seeMoreText.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofInt(forumPostViewHolder2.binding.questionText, "maxLines", new int[]{8}).setDuration(0).start();
                        } else {
                            forumPostViewHolder2.binding.seeMoreText.setVisibility(View.GONE);
                        }
                    }
                    forumPostViewHolder2.binding.questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            forumPostViewHolder2.binding.seeMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!forumPostViewHolder2.questionExpanded) {
                        forumPostViewHolder2.questionExpanded = true;
                        ObjectAnimator.ofInt(forumPostViewHolder2.binding.questionText, "maxLines", new int[]{100}).setDuration(100).start();
                        forumPostViewHolder2.binding.seeMoreText.setVisibility(View.GONE);
                        return;
                    }
                    forumPostViewHolder2.questionExpanded = false;
                    ObjectAnimator.ofInt(forumPostViewHolder2.binding.questionText, "maxLines", new int[]{8}).setDuration(100).start();
                    forumPostViewHolder2.binding.seeMoreText.setText(R.string.view_more_small);
                }
            });
        } else {
            forumPostViewHolder2.binding.seeMoreText.setVisibility(View.GONE);
        }
        if (forumPost.getType() == 3 && !TextUtils.isEmpty(forumPost.getPost()) && forumPostViewHolder2.binding.answerText.getVisibility() == 0) {
            forumPostViewHolder2.binding.answerText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (forumPostViewHolder2.answerLinesPending) {
                        forumPostViewHolder2.answerLinesPending = false;
                        if (forumPostViewHolder2.binding.answerText.getLineCount() > 8) {
                            forumPostViewHolder2.binding.seeMoreText2.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofInt(forumPostViewHolder2.binding.answerText, "maxLines", new int[]{8}).setDuration(0).start();
                        } else {
                            forumPostViewHolder2.binding.seeMoreText2.setVisibility(View.GONE);
                        }
                    }
                    forumPostViewHolder2.binding.answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            forumPostViewHolder2.binding.seeMoreText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!forumPostViewHolder2.answerExpanded) {
                        forumPostViewHolder2.answerExpanded = true;
                        ObjectAnimator.ofInt(forumPostViewHolder2.binding.answerText, "maxLines", new int[]{100}).setDuration(100).start();
                        forumPostViewHolder2.binding.seeMoreText2.setVisibility(View.GONE);
                        return;
                    }
                    forumPostViewHolder2.answerExpanded = false;
                    ObjectAnimator.ofInt(forumPostViewHolder2.binding.answerText, "maxLines", new int[]{8}).setDuration(100).start();
                    forumPostViewHolder2.binding.seeMoreText2.setText(R.string.view_more_small);
                }
            });
        } else {
            forumPostViewHolder2.binding.seeMoreText2.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(CommonUtils.dpToPxSystem(8), CommonUtils.dpToPxSystem(5), CommonUtils.dpToPxSystem(8), CommonUtils.dpToPxSystem(5));
        forumPostViewHolder2.binding.cardView.setLayoutParams(layoutParams);
    }

    @Override
    public ForumPostViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ForumPostViewHolder(GroupChatItemBinding.inflate(LayoutInflater.from(activity), viewGroup, false));
    }

    @Override
    public int getItemCount() {
        ArrayList<ForumPost> arrayList = posts;
        return arrayList == null ? 0 : arrayList.size();
    }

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
