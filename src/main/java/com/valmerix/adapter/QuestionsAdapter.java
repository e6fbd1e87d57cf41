/*
 * Binds forum posts to reply rows. The post at position 0 is the question and every later post is
 * an answer. Each bind shows the post body in either a plain TextView or a WebView, sets the date
 * label, and wires the profile and menu taps. The menu can lead to deletePost, which calls the
 * delete endpoint and reports back through ItemActionListener. The adapter never changes the posts
 * list itself; the screen changes the list or visibleCount and then calls refresh.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ReplyActivity;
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
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A forum question (the first post) followed by its answers. Only the first visibleCount posts are
 * shown; the screen raises it for "view all". Promo rows (type 5) take no space. The question's menu
 * offers an answer, an answer's menu opens its replies, and the author also gets delete: deleting
 * the question tells the listener to close the screen, deleting an answer asks it to reload.
 */
public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.PostViewHolder> {
    /**
     * Posts of this type are bound as hidden rows of zero size, but they still count toward
     * visibleCount.
     */
    private static final int PROMO_TYPE = 5;

    private final Activity activity;
    private final ArrayList<ForumPost> posts;
    private final String forumId;
    private final UserSessionManager session;
    /**
     * This can be null; every place that calls it checks for null first.
     */
    private ItemActionListener actionListener;
    /**
     * This starts at 0, so getItemCount returns 0 and no rows appear until setVisibleCount is
     * called.
     */
    private int visibleCount;

    public interface ItemActionListener {
        void onDelete();

        void onRefresh();

        void onAnswer(String text);
    }

    public QuestionsAdapter(Activity activity, ArrayList<ForumPost> posts, String forumId) {
        this.activity = activity;
        this.posts = posts;
        this.forumId = forumId;
        this.session = new UserSessionManager(activity);
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    /**
     * Rebinds every row. Call it after changing posts or visibleCount.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    private void deletePost(ForumPost post, boolean isQuestion) {
        // When the post has an empty root post id, the forum id is sent as RootPostId instead.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RootPostId", TextUtils.isEmpty(post.getRootPostId()) ? forumId : post.getRootPostId())
                .add("PostId", post.getPostId()).build();
        // The request goes through ResponseResolver with retry and error display enabled, the
        // cache key "Forum_Delete" and the request parameters as a string.
        RestClient.getNewApiInterface().deleteForumPost(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Forum_Delete", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        if (actionListener == null) {
                            return;
                        }
                        // isQuestion is the value captured when the menu was built for that row.
                        if (isQuestion) {
                            actionListener.onDelete();
                        } else {
                            actionListener.onRefresh();
                        }
                    }

                    // A failed delete leads to no listener callback.
                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void showMenu(View anchor, ForumPost post, boolean isQuestion) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        // Item id 1 is Answer or Reply. Item id 2 is Delete. The click handler tests id 2 first
        // and otherwise branches on isQuestion.
        menu.getMenu().add(0, 1, 0, isQuestion ? "Answer" : "Reply");
        // The post's user id string is compared with the session user id turned into a string. An
        // empty or null post user id never matches.
        boolean isOwn = !TextUtils.isEmpty(post.getUserId()) && post.getUserId().equals(String.valueOf(session.getUserId()));
        if (isOwn) {
            menu.getMenu().add(0, 2, 1, "Delete");
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 2) {
                deletePost(post, isQuestion);
            } else if (!isQuestion) {
                // ReplyActivity receives the answer's id, the question text taken from
                // posts.get(0), and the whole answer serialized to JSON with Gson.
                activity.startActivity(new Intent(activity, ReplyActivity.class).putExtra("forum_id", post.getPostId())
                        .putExtra("show_keyboard", true).putExtra("question", posts.get(0).getPost())
                        .putExtra("answer_post", new Gson().toJson(post)));
            } else if (actionListener != null) {
                // The Answer item passes empty text to onAnswer.
                actionListener.onAnswer("");
            }
            return true;
        });
        menu.show();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the post type.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_reply, parent, false);
        return new PostViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        final ForumPost post = posts.get(position);
        // Promo rows are hidden and given zero-size layout params. A recycled holder can therefore
        // arrive hidden, which is why a normal post restores visibility and full-width,
        // wrap-height params below.
        if (post.getType() == PROMO_TYPE) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The question is identified only by list position, so the question post must stay first
        // in posts.
        final boolean isQuestion = position == 0;
        if (!TextUtils.isEmpty(post.getName())) {
            holder.nameView.setText(AppUtils.ellipsize(post.getName(), activity));
        } else {
            // The name is cleared so a recycled row does not keep the previous post's name.
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(post.getImage())) {
            // Spaces in the image URL are replaced with '+' before loading.
            Picasso.get().load(post.getImage().replace(" ", "+")).transform(new CircleTransform())
                    .placeholder(R.mipmap.user_icon_placeholder).into(holder.userImage);
        } else {
            // A pending Picasso load is cancelled so an image meant for the row's previous post
            // cannot land after the placeholder is set.
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
        String text = post.getPost() == null ? "" : post.getPost();
        // Bodies containing an img tag or the "forumsepratorstart" marker are rendered as HTML in
        // the WebView. Each "<img src" gets a max-width of 100% so images fit the row. Other
        // bodies become Spanned text with clickable links.
        if (text.contains("<img") || text.contains("forumsepratorstart")) {
            String html = text.replace("<img src", "<img style=\"max-width: 100%\" src");
            // The body margin and padding are set to zero so the WebView content lines up with the
            // text rows.
            holder.postWebView.loadDataWithBaseURL("", "<body style=\"margin: 0; padding: 0\">" + html + "</body>",
                    "text/html; charset=utf-8", "UTF-8", "");
            holder.postWebView.setVisibility(View.VISIBLE);
            holder.postView.setVisibility(View.GONE);
        } else {
            holder.postView.setText(AppUtils.toSpanned(text));
            holder.postView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.postView.setVisibility(View.VISIBLE);
            holder.postWebView.setVisibility(View.GONE);
        }
        // The label is the verb plus the time-ago text. When getTimeAgo returns null, it is the
        // verb, "on" and the formatted date instead.
        String timeAgo = DateUtils.getTimeAgo(post.getDate());
        String verb = isQuestion ? "asked" : "answered";
        holder.dateView.setText(timeAgo != null ? String.format("%s %s", verb, timeAgo)
                : String.format("%s on %s", verb, DateUtils.getFormattedDate(post.getDate())));
        View.OnClickListener openProfile = view -> IntentNavigator.openProfile(activity, post.getUserId());
        holder.userImage.setOnClickListener(openProfile);
        holder.nameView.setOnClickListener(openProfile);
        // The menu and profile listeners are set on every bind, so the captured post and
        // isQuestion belong to the row's current post.
        holder.moreIcon.setOnClickListener(view -> showMenu(view, post, isQuestion));
    }

    @Override
    public int getItemCount() {
        if (posts == null) {
            return 0;
        }
        // For example, visibleCount 3 with 10 posts shows the question and two answers, and
        // visibleCount 20 with 10 posts shows all 10.
        return Math.min(visibleCount, posts.size());
    }

    /**
     * The child views are looked up once, when the holder is created.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        final ImageView moreIcon;
        final ImageView userImage;
        final TextView nameView;
        final TextView dateView;
        final TextView postView;
        final WebView postWebView;

        PostViewHolder(View itemView) {
            super(itemView);
            moreIcon = itemView.findViewById(R.id.ivMore);
            userImage = itemView.findViewById(R.id.ivUserImage);
            nameView = itemView.findViewById(R.id.tvAnsweredBy);
            dateView = itemView.findViewById(R.id.tvDate);
            postView = itemView.findViewById(R.id.tvAnswer);
            postWebView = itemView.findViewById(R.id.wvAnswer);
        }
    }
}
