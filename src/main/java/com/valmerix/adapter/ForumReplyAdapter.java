/*
 * Lists replies in a forum thread and runs their edit and delete requests. Binding fills the
 * author, avatar and date, and shows the reply either as formatted text or, when it holds images,
 * as HTML in a WebView. The options icon opens a PostOptionsClickListener, whose menu listeners
 * call back into editPost and deletePost here. Those methods send the REST request and then call
 * ForumChangeListener.onChanged. The adapter never changes its own list, so the host must reload
 * the data when it is notified.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.DateUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class ForumReplyAdapter extends RecyclerView.Adapter<ForumReplyAdapter.ReplyViewHolder> {

    /**
     * The activity and session are package-private because the menu and response classes in this
     * package reach them through their adapter reference.
     */
    Activity activity;
    private ArrayList<ForumPost> posts;
    UserSessionManager session;

    /**
     * May be null, in which case successful edits and deletes change nothing on screen until the
     * list is reloaded some other way.
     */
    private ForumChangeListener changeListener;

    public interface ForumChangeListener {
        void onChanged();
    }

    public ForumReplyAdapter(Activity activity, ArrayList<ForumPost> posts) {
        this.activity = activity;
        this.posts = posts;
        session = new UserSessionManager(activity);
    }

    /**
     * The request names both the thread root and the post, and onChanged is called only on success
     * so the host can refresh the thread.
     */
    final void deletePost(ForumPost post) {
        CommonParams mCommonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RootPostId", post.getRootPostId())
                .add("PostId", post.getPostId()).build();
        RestClient.getNewApiInterface().deleteForumPost(mCommonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Forum_Delete", mCommonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        if(changeListener != null)
                            changeListener.onChanged();
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });

    }

    final void editPost(ForumPost post){
        final View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_answer, null);
        EditText input = dialogLayout.findViewById(R.id.etUserInput);
        input.setText(AppUtils.toSpanned(post.getPost()));
        // The positive button gets no listener here, and its click handler is replaced after
        // show(). A click then does not dismiss the dialog automatically, so an empty input can be
        // rejected while the dialog stays open.
        final AlertDialog editDialog = new AlertDialog.Builder(activity)
                .setTitle("Edit your post")
                .setView(dialogLayout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
        editDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed only for non-empty input; otherwise an error is
                        // shown on the field and no request is sent.
                        if (!input.getText().toString().isEmpty()) {
                            editDialog.dismiss();
                            CommonParams mCommonParams = new CommonParams.Builder()
                                    .add("token", session.getToken())
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("ForumComment", input.getText())
                                    .add("RootPostId", post.getRootPostId())
                                    .add("PostId", post.getPostId()).build();
                            RestClient.getNewApiInterface().updateForumPost(mCommonParams.getMap())
                                    .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Forum_UpdatePost", mCommonParams.toString()) {
                                        @Override
                                        public void success(StatusMessage statusMessage) {
                                            // A blocked response shows its message as a warning
                                            // and skips onChanged, so the list is not refreshed.
                                            if (statusMessage.isBlocked()) {
                                                CommonDialog dialog = CommonDialog.newInstance(activity);
                                                dialog.showDialog("Warning!", statusMessage.getMessage(), "OK", false, new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                    }
                                                });
                                            } else if (changeListener != null) {
                                                changeListener.onChanged();
                                            }
                                        }

                                        @Override
                                        public void failure(APIError error) {

                                        }
                                    });
                        } else {
                            input.setError(activity.getString(R.string.error_field_required));
                        }
                    }
                });
    }


    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int position) {
        final ForumPost post = posts.get(position);

        if (!TextUtils.isEmpty(post.getName()))
            holder.answeredByView.setText(AppUtils.ellipsize(post.getName(),activity));
        else
            holder.answeredByView.setText("");

        // Spaces in the image URL are replaced with '+' before loading.
        if (!TextUtils.isEmpty(post.getImage()))
            Picasso.get().load(post.getImage().replace(" ", "+")).transform(new CircleTransform()).placeholder(R.mipmap.user_icon_placeholder).into(holder.userImage);
        else {
            // Cancelling first stops a pending load for the previous avatar from finishing into
            // this recycled view after the placeholder is set.
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }

        if (!TextUtils.isEmpty(post.getPost())) {
            // Replies with images or the separator marker go to the WebView because the TextView
            // would not render them; all other text goes to the TextView.
            if (post.getPost().contains("forumsepratorstart") || post.getPost().contains("<img")) {
                // Image classes and tags are rewritten to use max-width 100% so pictures shrink to
                // the row width instead of overflowing.
                String html = post.getPost()
                        .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                        .replace("<img src", "<img style=\"max-width: 100%\" src").replaceAll("\"","\"");
                if (html.contains("calc")) {
                    html = html.replace("width: calc(100% - 55px);", "");
                }

                // A new client is set on each bind so its link handling always uses the current
                // activity.
                holder.answerWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        final String url = request.getUrl().toString();
                        final String host = request.getUrl().getHost();
                        // Links on the first domain or its subdomains go to the in-app deep-link
                        // handler; links on the second domain load inside the WebView; every other
                        // link is blocked.
                        if (isHostOf(host, "studyhub.example")) {
                            AppUtils.handleDeepLink(request.getUrl(), activity, "Reply Screen");
                            return true;
                        }
                        if (isHostOf(host, "sharelinks.example"))
                            return false;
                        return true;
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        AppUtils.handleDeepLink(Uri.parse(url), activity, "Reply Screen");
                        return true;
                    }
                });
                // Loading a blank page first clears the previous reply from a recycled WebView
                // before the new HTML is loaded.
                holder.answerWebView.loadUrl("about:blank");
                // Zero body margin and padding line the HTML up with the TextView, and the whole
                // reply is wrapped in bold.
                String teffect = "<body style=\"margin: 0; padding: 0\"><b>" + html + "</b></body>";
                holder.answerWebView.loadDataWithBaseURL("", teffect, "text/html; charset=utf-8", "UTF-8", "");
                holder.answerWebView.setVisibility(View.VISIBLE);
                holder.answerView.setVisibility(View.GONE);
            } else {
                holder.answerView.setText(AppUtils.toSpanned(post.getPost()));
                holder.answerView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
                holder.answerView.setVisibility(View.VISIBLE);
                holder.answerWebView.setVisibility(View.GONE);
            }
        } else {
            holder.answerView.setText("");
            holder.answerView.setVisibility(View.VISIBLE);
            holder.answerWebView.setVisibility(View.GONE);
        }
        // A relative time such as "replied 2 hours ago" is used when getTimeAgo gives one, and
        // "replied on" with a formatted date otherwise.
        if (DateUtils.getTimeAgo(post.getDate()) != null)
            holder.dateView.setText(String.format("replied %s", DateUtils.getTimeAgo(post.getDate())));
        else
            holder.dateView.setText(String.format("replied on %s", DateUtils.getFormattedDate(post.getDate())));

        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = post.getUserId();
                IntentNavigator.openProfile(activity, userId);
            }
        });
        holder.answeredByView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = post.getUserId();
                IntentNavigator.openProfile(activity, userId);
            }
        });
        // A new click listener is built per bind so the menu always acts on the post now shown in
        // this row.
        holder.moreIcon.setOnClickListener(new PostOptionsClickListener(this, post));
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_reply, parent, false);
        return new ReplyViewHolder(v);
    }

    public void setChangeListener(ForumChangeListener mChangeListener) {
        this.changeListener = mChangeListener;
    }

    /**
     * Matches the domain itself in any case, or any subdomain: for domain d, the host "m.d"
     * matches but "xd" does not, because a dot is needed before the domain. A null host never
     * matches.
     */
    private static boolean isHostOf(String host, String domain) {
        return host != null && (host.equalsIgnoreCase(domain)
                || host.toLowerCase(Locale.ROOT).endsWith("." + domain));
    }

    @Override
    public int getItemCount() {
        return posts == null ? 0 : posts.size();
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {

        ImageView moreIcon, userImage;
        TextView answeredByView, dateView, answerView;
        WebView answerWebView;

        ReplyViewHolder(View itemView) {
            super(itemView);
            moreIcon = itemView.findViewById(R.id.ivMore);
            userImage = itemView.findViewById(R.id.ivUserImage);
            answeredByView = itemView.findViewById(R.id.tvAnsweredBy);
            dateView = itemView.findViewById(R.id.tvDate);
            answerView = itemView.findViewById(R.id.tvAnswer);
            answerWebView = itemView.findViewById(R.id.wvAnswer);
        }
    }
}
