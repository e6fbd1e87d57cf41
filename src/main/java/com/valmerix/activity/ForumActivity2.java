/*
 * Lets the user pick a study-group category for a question passed in through the intent, then
 * posts the question to the forum. onCreate reads the question and class id, binds an adapter to
 * the shared groups list and calls loadGroups, whose response refills that list. A row tap, the
 * private option or a single-group response then calls postQuestion. When a forum id comes back, a
 * class id of 0 opens QuestionActivity, while any other class id calls postToClass to attach the
 * post to that class before closing with RESULT_OK. A blocked response shows the server message
 * instead, with HTML links turned into in-app deep links.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.Forum2Binding;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class ForumActivity2 extends BaseActivity{

    private GroupListAdapter adapter;
    private ArrayList<GroupList> groups;
    private UserSessionManager session;
    private String question;
    private int classId;
    private AlertDialog dialog;

    /**
     * Holds the same list object as the activity rather than a copy, so refilling that list and
     * calling notifyDataSetChanged is how the rows update.
     */
    private static class GroupListAdapter extends BaseAdapter {
        private final Activity activity;
        private final ArrayList<GroupList> groups;

        GroupListAdapter(Activity activity, ArrayList<GroupList> groups) {
            this.activity = activity;
            this.groups = groups;
        }

        @Override
        public int getCount() {
            // Null is checked only here; getItem and getView assume the list is non-null.
            return groups == null ? 0 : groups.size();
        }

        @Override
        public Object getItem(int i) {
            return groups.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            GroupList group = groups.get(i);
            // Inflates only when the list has no recycled row to pass in; otherwise the old row is
            // reused and only its text is replaced.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_view_category_list, null);
            }

            TextView tvOption = (TextView) view.findViewById(R.id.tvOption);
            // The group name must be non-null here, or trim throws.
            tvOption.setText(group.getName().trim());
            return view;
        }
    }

    private Forum2Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = Forum2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        session = new UserSessionManager(this);
        // Created before the adapter so the adapter and the click handler share this one list;
        // loadGroups later clears and refills it instead of replacing it.
        groups = new ArrayList<>();

        // Without extras, question stays null and classId stays 0, so the screen behaves as it
        // does outside a class.
        if (getIntent().getExtras() != null) {
            question = getIntent().getExtras().getString("question", "");
            classId = getIntent().getExtras().getInt("classId", 0);
        }
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(v -> finish());
        binding.toolbar.tvTitle.setText(R.string.ask_a_question);

        adapter = new GroupListAdapter(this, groups);
        binding.lvCategory.setAdapter(adapter);
        // The list has no rows yet at this point; the height is set again after the groups arrive.
        CommonUtils.setListViewHeightToContent(binding.lvCategory);
        // The position indexes groups directly, which matches the adapter because both use the
        // same list.
        binding.lvCategory.setOnItemClickListener((parent, view, position, id) -> {
            String categoryId = groups.get(position).getId();
            String categoryName = groups.get(position).getName();
            postQuestion(question, categoryName, categoryId);
        });

        // Inside a class the question can also be posted privately
        if (classId != 0) {
            binding.tvCategoryHeader.setVisibility(View.VISIBLE);
            binding.llOr.setVisibility(View.VISIBLE);
            binding.tvAskOnly.setVisibility(View.VISIBLE);
            // Takes the same path as a row tap, but with a fixed category name and id instead of a
            // loaded group.
            binding.tvAskOnly.setOnClickListener(v -> postQuestion(question, "Private", "141"));
        }

        // The call is asynchronous, so the list stays empty until success runs.
        loadGroups();
    }

    private void loadGroups() {
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface()
                .getChatGroupList(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<GroupList>>(this, true, "Chat_GroupList", params.toString()) {
                    @Override
                    public void success(ArrayList<GroupList> response) {
                        // A null or empty result shows a non-cancelable notice whose OK closes the
                        // screen, since there is nothing to pick.
                        if (response == null || response.size() == 0) {
                            CommonDialog.newInstance(ForumActivity2.this).showDialog(null, "No study groups found!",
                                    "OK", false, new CommonDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }
                                    });
                        } else {
                            // Clearing and adding into the existing list keeps the adapter's
                            // reference valid, so it sees the new rows.
                            groups.clear();
                            groups.addAll(response);
                            adapter.notifyDataSetChanged();
                            CommonUtils.setListViewHeightToContent(binding.lvCategory);
                            // Only one group outside a class: post there directly
                            if (ForumActivity2.this.groups.size() == 1 && classId == 0) {
                                // With a nonzero classId even a single group is listed, so the
                                // private option stays reachable; for example, one group and
                                // classId 0 posts at once.
                                String categoryId = groups.get(0).getId();
                                String categoryName = groups.get(0).getName();
                                postQuestion(question, categoryName, categoryId);
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // The retry label calls onNegative, which reloads, and the cancel label
                        // calls onPositive, which closes the screen.
                        TwoButtonDialog.create(ForumActivity2.this)
                                .showDialog(null, error.getMessage(),
                                        getString(R.string.retry), getString(R.string.cancel), false,
                                        new TwoButtonDialog.DialogActionListener() {
                                            @Override
                                            public void onPositive() {
                                                finish();
                                            }

                                            @Override
                                            public void onNegative() {
                                                loadGroups();
                                            }
                                        });
                    }
                });
    }

    /**
     * Sends the question with the chosen category as Tags and its id; the response then decides
     * between showing a block message, opening the new question, or linking it to a class.
     */
    private void postQuestion(final String question, final String category, final String categoryId) {
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Post", question)
                .add("Tags", category)
                .add("forumType", "1")
                .add("ChatForumCategoryId", categoryId)
                .build();
        RestClient.getNewApiInterface()
                .saveForumPost(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "SaveForumPost", params.toString()) {
                    @Override
                    public void success(StatusMessage response) {
                        // A blocked post carries a message to show instead of a forum id; a
                        // message containing "href" is treated as HTML so that its links can be
                        // made tappable.
                        if (response.isBlocked()) {
                            String msg = response.getMessage();
                            if (!TextUtils.isEmpty(msg) && msg.contains("href")) {
                                // Kept in the field so that onDestroy and the link click handler
                                // can dismiss it.
                                dialog = new AlertDialog.Builder(ForumActivity2.this)
                                        .setTitle(R.string.valmerix)
                                        .setIcon(R.drawable.ic_valmerix_50dp)
                                        .setCancelable(true)
                                        .setMessage(AppUtils.toSpanned(msg))
                                        .create();
                                // The message view is looked up after show(); when show() is
                                // skipped because the activity is going away, the null check and
                                // the catch keep the lookup from failing.
                                try {
                                    if (!isFinishing() && !isDestroyed()) {
                                        dialog.show();
                                    }
                                    TextView textView = dialog.findViewById(android.R.id.message);
                                    if (textView != null) {
                                        linkifyMessage(textView, msg);
                                    }
                                } catch (Exception ignore) {
                                }
                            } else {
                                // A plain message goes to the shared dialog, whose OK only closes
                                // it.
                                CommonDialog.newInstance(ForumActivity2.this)
                                        .showDialog(null, response.getMessage(), getString(R.string.okay),
                                                true, new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                });
                            }
                        } else {
                            // A non-blocked response with an empty forum id goes no further and
                            // leaves the screen open.
                            if (!TextUtils.isEmpty(response.getForumId())) {
                                if (classId == 0) {
                                    // The result is set before finish so that the caller sees
                                    // success.
                                    setResult(RESULT_OK);
                                    Bundle bundle = new Bundle();
                                    // These keys are read by QuestionActivity; forum_id identifies
                                    // the post just created.
                                    bundle.putString("forum_id", response.getForumId());
                                    bundle.putBoolean("OpenAnswerDialog", false);
                                    bundle.putBoolean("ShareQuestionDialog", true);
                                    Intent intent = new Intent(ForumActivity2.this, QuestionActivity.class);
                                    intent.putExtras(bundle);
                                    // The reorder flag is set only when the permission check
                                    // passes; otherwise the intent keeps its default flags.
                                    if (ContextCompat.checkSelfPermission(ForumActivity2.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    }
                                    startActivity(intent);
                                    finish();
                                    // Sends a local broadcast with the action "question_deleted",
                                    // which reaches in-process receivers registered for that
                                    // action.
                                    LocalBroadcastManager.getInstance(ForumActivity2.this).sendBroadcast(new Intent("question_deleted"));
                                    AppUtils.logQuesClick(ForumActivity2.this, "Ask Question Screen");
                                } else {
                                    // Inside a class, the new post's id is passed on, and this
                                    // screen stays open until postToClass succeeds.
                                    postToClass(response.getForumId());
                                }
                            }
                        }
                    }

                    // Nothing is done here on failure, so the list stays on screen and another
                    // category can be tapped.
                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Links an existing forum post, by its id, to the current class with an empty message; success
     * sets RESULT_OK and closes the screen.
     */
    private void postToClass(String qid) {
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("classId", classId)
                .add("message", "")
                .add("postType", 5)
                .add("contentId", qid)
                .build();
        RestClient.getNewApiInterface()
                .saveClassMessage(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Class_SaveClassMessage", params.toString()) {
                    @Override
                    public void success(StatusMessage response) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Each helper dialog is dismissed through its own factory, then the blocked-message
        // dialog, before the window goes away.
        CommonDialog.newInstance(this).dismiss();
        TwoButtonDialog.create(this).dismiss();
        LoadingDialog.dismiss();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    // Replaces the links in the HTML message with spans that open them inside the app
    protected void linkifyMessage(TextView view, String text) {
        // Html.fromHtml turns anchors into URLSpans, and the copy into a SpannableStringBuilder
        // allows those spans to be swapped.
        Spanned spanned = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] spans = strBuilder.getSpans(0, spanned.length(), URLSpan.class);

        // Each URLSpan is replaced by a ClickableSpan over the same range with the same flags; for
        // example, an anchor around "here" at characters 10 to 14 becomes a ClickableSpan over 10
        // to 14.
        for (final URLSpan span : spans) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Routes the link through the app's deep-link handler, then closes both this
                    // screen and the dialog.
                    AppUtils.handleDeepLink(Uri.parse(span.getURL()), ForumActivity2.this, "");
                    finish();
                    if (dialog != null) dialog.dismiss();
                }
            };

            strBuilder.setSpan(clickable, start, end, flags);
            // With the URLSpan removed, only the ClickableSpan is left, so a tap goes to the
            // in-app handler and not to the default URL handling.
            strBuilder.removeSpan(span);
        }
        view.setText(strBuilder);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
