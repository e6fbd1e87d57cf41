/*
 * Shows one study group's chat history as a paged list and lets the user search similar questions,
 * share a group link and open the question screen. onCreate wires the views and adapters, then
 * calls loadForumHistory(1). When that page succeeds into an empty list, the code adds synthetic
 * rows (recommended tests, ad, group invite) to the shared forumPosts list and calls loadNextPage.
 * loadNextPage registers a load-more listener that appends a null loading row and, one second
 * later, requests the next page through currentPage. The search box feeds searchSimilarQuestions,
 * which fills the suggestions list and shows or hides the overlay. A local "question_deleted"
 * broadcast clears the list and reloads from page one.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.ForumPostAdapter2;
import com.valmerix.adapter.SimilarQuestionsAdapter;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.GroupChatActivityBinding;
import com.valmerix.datamodels.ForumHistoryResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.truecaller.android.sdk.TruecallerSDK;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the click listener for the toolbar icons, the add button, the overlay and the search
 * prompt, and dispatches on view id. Most fields are assigned in onCreate, and every other method
 * assumes they are already set.
 */
public class GroupChatActivity extends AppCompatActivity implements View.OnClickListener {

    private String groupName;
    private ForumPostAdapter2 chatAdapter;
    /**
     * forumPosts is the list given to ForumPostAdapter2. It can hold a trailing null as the
     * loading row and synthetic rows with postId -1 or -2 and types 4, 5 or 6. suggestions is the
     * list given to SimilarQuestionsAdapter.
     */
    private ArrayList<ForumPost> forumPosts, suggestions;
    /**
     * Holds the last page requested. Load-more increments it, and a failed later page sets it
     * back.
     */
    private int currentPage = 1;
    private TextView placeholderText, tryAgainButton, searchPromptView, noResultsView;
    private RelativeLayout placeholderLayout, searchLayout;
    private ProgressWheel progressWheel;
    private UserSessionManager userSession;
    private FirebaseAnalytics analytics;
    private boolean adDisabled;
    private View transOverlay;
    private LinearLayout noInternetLayout;
    /**
     * Once set, the ad row is never inserted again for this activity instance, even after a reload
     * triggered by the broadcast.
     */
    private boolean adShownFlag = false;
    private RecyclerView suggestionsView;
    private SimilarQuestionsAdapter suggestionAdapter;
    private EditText searchInput;
    /**
     * Compared case-insensitively with the current query to skip a repeated search. It is reset to
     * empty whenever the search is closed or the text no longer ends in a completed word.
     */
    private String lastQuery = "";
    private AlertDialog rulesDialog;
    private String chatGroupId;
    private GroupChatActivityBinding binding;
    /**
     * Read from the "user_level" preferences under "test" with a default of 0. The
     * recommended-tests row is added only while this is below 3.
     */
    private int testLevel;
    private SharedPreferences showDemoPrefs;
    private SharedPreferences defaultPrefs;

    /**
     * Page 1 resets the list and shows the placeholder with a quote and a spinner. Every page
     * sends the token, the group id (as RecieverId) and the page number, and the callbacks below
     * update forumPosts and the adapter.
     */
    private void loadForumHistory(int pageNumber){

        // Only the first page clears the list. Later pages append to the posts already shown.
        if(pageNumber == 1) {
            forumPosts.clear();
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            analytics.logEvent("Study_Group_1_Call",null);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("token",userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("RecieverId", chatGroupId)
                .add("pageNumber", pageNumber)
                .build();
        RestClient.getNewApiInterface().getForumHistory(commonParams.getMap())
                .enqueue(new ResponseResolver<ForumHistoryResponse>(this, "Forum_History", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // A later page keeps the posts already shown and only drops its loading row
                        if (pageNumber > 1) {
                            removeLoadingRow();
                            // Steps the counter back so the next load-more asks for the same page
                            // again. For example, if page 3 fails, currentPage becomes 2, and the
                            // next load-more raises it to 3 again.
                            currentPage = pageNumber - 1;
                            chatAdapter.finishLoadingMore();
                            return;
                        }
                        placeholderLayout.setVisibility(View.VISIBLE);
                        // With no connection, Try Again restarts from page 1. Each failure
                        // replaces the earlier click listener instead of adding another one.
                        if(error.isNoInternet()){
                            noInternetLayout.setVisibility(View.VISIBLE);
                            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadForumHistory(1);
                                }
                            });
                        }else {
                            // Any other error shows the server message in the placeholder and
                            // hides the no-internet block.
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void success(ForumHistoryResponse response) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // An isBlocked value of "1" shows the blocked message in place of any
                        // history, and neither the list nor the load-more listener is touched.
                        if(!TextUtils.isEmpty(response.getIsBlocked()) && response.getIsBlocked().equals("1")){
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(response.getBlockedMessage());
                        }else {
                            if (response.getHistory().size() != 0) {
                                // An empty list means this is the first page, or a reload after a
                                // reset, so the list is built from scratch with the synthetic
                                // rows.
                                if (forumPosts.size() == 0) {
                                    // rcmTest is the JSON of an empty list. It serves as the
                                    // default and as the marker for a stored list with no tests.
                                    String rcmTest = new Gson().toJson(new ArrayList<>());
                                    String json = defaultPrefs.getString("recommended_tests", rcmTest);

                                    // Entry for the recommended tests, only while the stored list is not empty
                                    if (testLevel < 3 && !TextUtils.isEmpty(json) && !json.equalsIgnoreCase(rcmTest)) {
                                        ForumPost tPost = new ForumPost();
                                        tPost.setPostId("-1");
                                        tPost.setType(4);

                                        // The row is inserted before the reversal. With 8 posts it
                                        // goes to index 4 and takes the date of the post it pushes
                                        // down, and since the list then has 9 entries it stays at
                                        // index 4 after reversing. With 5 or fewer posts it is
                                        // appended, which puts it first after the reversal.
                                        if (response.getHistory().size() > 5) {
                                            tPost.setDate(response.getHistory().get(4).getDate());
                                            response.getHistory().add(4, tPost);
                                        } else if (response.getHistory().size() > 0) {
                                            int index = response.getHistory().size();
                                            tPost.setDate(response.getHistory().get(index - 1).getDate());
                                            response.getHistory().add(tPost);
                                        }
                                    }

                                    forumPosts.addAll(response.getHistory());
                                    // Reverses the server order of the first page, including the
                                    // row inserted just above.
                                    Collections.reverse(forumPosts);

                                    if (!adShownFlag && !adDisabled) {
                                        ForumPost nPost = new ForumPost();
                                        nPost.setPostId("-1");
                                        nPost.setType(5); //This status is to display ad
                                        // With more than 7 rows, the ad goes to index 6 and copies
                                        // that row's date. For example, 10 rows become 11 with the
                                        // ad at 6. Otherwise it is appended and copies the last
                                        // row's date.
                                        if (forumPosts.size() > 7) {
                                            nPost.setDate(forumPosts.get(6).getDate());
                                            forumPosts.add(6, nPost);
                                        }else if (response.getHistory().size() > 0) {
                                            int index = forumPosts.size();
                                            nPost.setDate(forumPosts.get(index - 1).getDate());
                                            forumPosts.add(nPost);
                                        }

                                        adShownFlag = true;
                                    }

                                    // Entry for the group invite
                                    ForumPost fPost = new ForumPost();
                                    // The invite row (postId -2, type 6) is added every time the
                                    // list is rebuilt. It goes at index 3 when there are more than
                                    // 4 rows, and otherwise at the end.
                                    fPost.setPostId("-2");
                                    fPost.setType(6);
                                    analytics.logEvent("Study_Group_invite_ad_view",null);

                                    if (forumPosts.size() > 4) {
                                        fPost.setDate(forumPosts.get(3).getDate());
                                        forumPosts.add(3, fPost);
                                    }else if (response.getHistory().size() > 0) {
                                        int index = forumPosts.size();
                                        fPost.setDate(forumPosts.get(index - 1).getDate());
                                        forumPosts.add(fPost);
                                    }

                                    // Uses a full refresh because several rows were inserted at
                                    // once. loadNextPage then registers the load-more listener, so
                                    // more pages are fetched only after a first page has loaded.
                                    chatAdapter.notifyDataSetChanged();
                                    loadNextPage();
                                    placeholderLayout.setVisibility(View.GONE);
                                } else {
                                    // Drop the loading entry added when the next page was requested
                                    if (forumPosts.get(forumPosts.size() - 1) == null) {
                                        forumPosts.remove(forumPosts.size() - 1);
                                        chatAdapter.notifyItemRemoved(forumPosts.size());
                                        chatAdapter.notifyItemRangeChanged(forumPosts.size() - 1, forumPosts.size());
                                    }
                                    // Later pages are appended in server order, with no reversal
                                    // and no synthetic rows.
                                    forumPosts.addAll(response.getHistory());
                                    chatAdapter.notifyDataSetChanged();
                                }
                                // Reached by both non-empty branches once their rows have been
                                // added.
                                chatAdapter.finishLoadingMore();
                            } else if (response.getHistory().size() == 0 && forumPosts.size() == 0) {
                                placeholderLayout.setVisibility(View.VISIBLE);
                                placeholderText.setText(getString(R.string.nothing_here_yet));
                            } else {
                                // An empty later page only drops the loading row. currentPage
                                // keeps its incremented value.
                                removeLoadingRow();
                                chatAdapter.finishLoadingMore();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the query with an empty CurrentPostId. A failure or an empty result clears the
     * suggestions and hides the overlay and list. A non-empty result replaces the suggestions in
     * reversed order and shows both.
     */
    private void searchSimilarQuestions(String query){
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("SearchString", query)
                .add("CurrentPostId", "")
                .build();
        RestClient.getNewApiInterface().getSimilarQuestionsAutoComplete(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "SimilarQuestions", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        suggestions.clear();
                        suggestionAdapter.notifyDataSetChanged();
                        transOverlay.setVisibility(View.GONE);
                        suggestionsView.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(ArrayList<ForumPost> forumPosts) {
                        if(forumPosts.size() != 0){
                            suggestions.clear();
                            // The adapter is told the list is empty before the new results are
                            // added and it is notified again.
                            suggestionAdapter.notifyDataSetChanged();
                            suggestions.addAll(forumPosts);
                            Collections.reverse(suggestions);
                            suggestionAdapter.notifyDataSetChanged();
                            transOverlay.setVisibility(View.VISIBLE);
                            suggestionsView.setVisibility(View.VISIBLE);
                        }else {
                            suggestions.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            transOverlay.setVisibility(View.GONE);
                            suggestionsView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Asks the server to create a web URL for this group. The request uses the user id and the
     * catId and catName values from the default preferences (each "0" when absent), plus the fixed
     * type and linkType values.
     */
    private void shareGroupLink(){
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("Id", chatGroupId)
                .add("type", 16)
                .add("userId", userSession.getUserId())
                .add("catId", defaultPrefs.getString("catId", "0"))
                .add("catName", defaultPrefs.getString("catName", "0"))
                .add("linkType", 24)
                .build();

        RestClient.getNewApiInterface().createWebUrl(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, false, true,"CreateWebUrl", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                TwoButtonDialog.create(GroupChatActivity.this).showDialog("Error", error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }

            @Override
            public void success(StatusMessage statusMessageResponse) {
                // Dismisses the shared loading dialog before acting on the result.
                LoadingDialog.dismiss();
                if(!TextUtils.isEmpty(statusMessageResponse.getUrl())){
                    String url = statusMessageResponse.getUrl();
                    String content = groupName + " Study Group link: " + url;
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                    shareIntent.setType("text/plain");
                    // The chooser opens only when some app can handle a plain-text ACTION_SEND.
                    // Otherwise nothing is shown.
                    if (shareIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(shareIntent, "Share using"));

                    }
                }else {
                    // An empty URL in a successful response shows a generic error dialog.
                    CommonDialog.newInstance(GroupChatActivity.this).showDialog(null, getString(R.string.something_went_wrong), "OK", false, new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Must run after rulesDialog.show(), because an AlertDialog's message view and buttons exist
     * only once it is shown. The null checks cover a button or view that is absent. The fonts are
     * loaded from assets on every call.
     */
    private void styleDialogButtons(){
        TextView textView = rulesDialog.findViewById(android.R.id.message);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        if (textView != null) {
            textView.setTypeface(face);
        }

        Button nButton = rulesDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button nButton2 = rulesDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        if(nButton2 != null) {
            nButton2.setTextColor(ContextCompat.getColor(this, R.color.gray));
            nButton2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"));
        }

        if(nButton != null) {
            nButton.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
            nButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf"));
        }
    }

    /**
     * Removes only a trailing null loading row. It does nothing on an empty list or when the last
     * entry is a real post.
     */
    private void removeLoadingRow() {
        if (!forumPosts.isEmpty() && forumPosts.get(forumPosts.size() - 1) == null) {
            forumPosts.remove(forumPosts.size() - 1);
            chatAdapter.notifyItemRemoved(forumPosts.size());
        }
    }

    /**
     * Sets the adapter's load-more listener, replacing any earlier one, because each rebuilt first
     * page calls this again.
     */
    private void loadNextPage() {
        chatAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // A null entry stands for the loading row until the next page arrives
                    if (forumPosts != null && forumPosts.get(forumPosts.size() - 1) != null) {
                        forumPosts.add(null);
                        chatAdapter.notifyItemInserted(forumPosts.size() - 1);
                    }

                    // The request is delayed by one second. currentPage is incremented only when
                    // this runs, not when load-more fires.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ++currentPage;

                            // Logged once, when the third page is requested.
                            if(currentPage == 3)
                                analytics.logEvent("Study_Group_3_Calls",null);

                            loadForumHistory(currentPage);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs each time the toolbar search icon is tapped. It sets up the search input, back and
     * search buttons, then shows the search layout and the keyboard.
     */
    private void setupSearch() {
        transOverlay = findViewById(R.id.trans_overlay);
        ImageView searchBackButton = findViewById(R.id.ivBackButton2);
        ImageView searchButton = findViewById(R.id.ivSearch2);

        searchInput.setHint("Start typing your question...");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // The keyboard's search action searches for a non-empty query that differs from
                // lastQuery and hides the keyboard. Otherwise the keyboard stays up. Returning
                // false leaves the default editor handling in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchInput.getText().toString().trim();
                    if (!query.isEmpty() && !lastQuery.equalsIgnoreCase(query)) {
                        searchSimilarQuestions(query);
                        AppUtils.hideKeyboard(GroupChatActivity.this, searchInput);
                    }else {
                        AppUtils.showKeyboard(GroupChatActivity.this, searchInput);
                    }
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit hides the no-results text. The search prompt is shown only while the
                // box has text.
                noResultsView.setVisibility(View.GONE);

                if (charSequence.length() > 0) {
                    searchPromptView.setVisibility(View.VISIBLE);
                }else {
                    searchPromptView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Search once a word has been completed with a space
                if (editable.length() > 0 && editable.length() > 3 && editable.charAt(editable.length() - 1) == ' ') {
                    // Trimming drops the trailing space. For example, "what is " (length 8)
                    // searches for "what is", while "ab " (length 3) does not search.
                    String word = editable.toString().trim();

                    if(!lastQuery.equalsIgnoreCase(word))
                        searchSimilarQuestions(word);
                } else {
                    // Any other edit clears lastQuery and hides the suggestions, so they vanish as
                    // soon as the user types past the space.
                    lastQuery = "";
                    suggestions.clear();
                    suggestionAdapter.notifyDataSetChanged();
                    transOverlay.setVisibility(View.GONE);
                    suggestionsView.setVisibility(View.GONE);
                }

            }
        });

        searchBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the search layout and empties the suggestions.
                lastQuery = "";
                suggestions.clear();
                suggestionAdapter.notifyDataSetChanged();
                searchLayout.setVisibility(View.GONE);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String query = searchInput.getText().toString().trim();

                // Searches whenever the trimmed text differs from lastQuery, then hides the
                // keyboard.
                if(!lastQuery.equalsIgnoreCase(query)) {
                    searchSimilarQuestions(query);
                    AppUtils.hideKeyboard(GroupChatActivity.this, searchInput);
                }
            }
        });
        // The layout and keyboard are shown only after all listeners are attached.
        searchLayout.setVisibility(View.VISIBLE);
        AppUtils.showKeyboard(this, searchInput);
    }

    /**
     * Builds the rules dialog and shows it only if the activity is not finishing. It styles the
     * buttons after showing, because they exist only then, and records "demo_forum_rules" so
     * onCreate does not show the rules again automatically.
     */
    private void showForumRules(){
        rulesDialog = new AlertDialog.Builder(GroupChatActivity.this)
                .setMessage(AppUtils.toSpanned(getString(R.string.forum_rules)))
                .setPositiveButton(R.string.okay_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The listener reads the field, which is assigned only after create()
                        // returns, so it is checked for null.
                        if(rulesDialog != null){
                            rulesDialog.dismiss();
                        }
                    }
                }).create();
        if(!isFinishing()){
            rulesDialog.show();
            styleDialogButtons();
            showDemoPrefs.edit().putBoolean("demo_forum_rules", true).apply();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Passes the base context through LocaleHelper.wrap before the activity uses it for
        // resources.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for request code 100 are forwarded to the Truecaller SDK.
        if (requestCode == 100) {
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search layout and empties its suggestions. Only when search is
        // hidden does it leave the screen.
        if(searchLayout.getVisibility() == View.VISIBLE){
            suggestions.clear();
            suggestionAdapter.notifyDataSetChanged();
            searchLayout.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBackButton:
                onBackPressed();
                break;

            case R.id.fabAdd:
                analytics.logEvent("Study_Group_ask_ques",null);
                // Opens the question screen, passing the group id as catId, the group name as
                // catName, and "group" as screenName.
                Intent intent = new Intent(GroupChatActivity.this, ForumActivity1.class);
                intent.putExtra("catId",chatGroupId);
                intent.putExtra("catName",groupName);
                intent.putExtra("screenName","group");
                intent.putExtra("title","Search or Ask a Question");
                startActivity(intent);
                break;

            case R.id.trans_overlay:
                // Tapping the dimmed overlay closes search the same way the search back button
                // does.
                suggestions.clear();
                suggestionAdapter.notifyDataSetChanged();
                searchLayout.setVisibility(View.GONE);
                break;

            case R.id.ivMore:
                // The overflow menu shows the forum rules for the info item and builds a share
                // link for the share item. Other items are not handled.
                PopupMenu popup = new PopupMenu(this, view);
                popup.getMenuInflater().inflate(R.menu.menu_group_chat, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_info:
                                showForumRules();
                                return true;
                            case R.id.action_share:
                                shareGroupLink();
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
                break;

            case R.id.ivSearch:
                setupSearch();
                break;

            case R.id.tvSearchPrompt:
                // Uses the same rule as the keyboard search action: search for a non-empty new
                // query, or otherwise keep the keyboard up.
                String query = searchInput.getText().toString().trim();
                if (!query.isEmpty() && !lastQuery.equalsIgnoreCase(query)) {
                    searchSimilarQuestions(query);
                    AppUtils.hideKeyboard(this, searchInput);
                }else {
                    AppUtils.showKeyboard(this, searchInput);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = GroupChatActivityBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // The launching intent must carry extras, since getExtras() returns null without them.
        // Missing keys default to empty strings.
        chatGroupId = getIntent().getExtras().getString("chat_group_id","");
        groupName = getIntent().getExtras().getString("chat_group_name","");
        showDemoPrefs = getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The rules are shown automatically only when they have not been recorded as seen and the
        // "demo_have_doubt" preference is set.
        if(!showDemoPrefs.getBoolean("demo_forum_rules", false) && defaultPrefs.getBoolean("demo_have_doubt", false)){
            showForumRules();
        }

        binding.toolbar.ivMore.setVisibility(View.VISIBLE);
        binding.toolbar.ivMore.setImageResource(R.drawable.ic_more_black);
        binding.toolbar.ivSearch.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.tvTitle.setGravity(Gravity.START);
        AppUtils.trackAnalyticsScreen(this,"Study Group: "+groupName);
        binding.toolbar.tvTitle.setText(String.format("%s Group",groupName));

        testLevel = getSharedPreferences("user_level", Context.MODE_PRIVATE).getInt("test", 0);

        forumPosts = new ArrayList<>();
        suggestions = new ArrayList<>();
        analytics = FirebaseAnalytics.getInstance(this);
        userSession = new UserSessionManager(this);
        // Ads stay enabled when there is no user data.
        adDisabled = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();

        transOverlay = findViewById(R.id.trans_overlay);
        searchInput = findViewById(R.id.etSearch);
        // Characters rejected by CommonUtils.specialCharFilter never reach the search box.
        searchInput.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        RecyclerView chatView = findViewById(R.id.rvGroupChat);
        suggestionsView = findViewById(R.id.rvSuggestions);
        suggestionAdapter = new SimilarQuestionsAdapter(this, suggestions);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        suggestionsView.setLayoutManager(mLayoutManager);
        suggestionsView.setItemAnimator(new DefaultItemAnimator());
        suggestionsView.setAdapter(suggestionAdapter);

        placeholderText = findViewById(R.id.tvPlaceholder);
        tryAgainButton = findViewById(R.id.tvTryAgain);
        searchPromptView = findViewById(R.id.tvSearchPrompt);
        noResultsView = findViewById(R.id.tvNoResults);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        searchLayout = findViewById(R.id.rlSearchLayout);
        progressWheel = findViewById(R.id.progress_wheel);
        noInternetLayout = findViewById(R.id.llNoInternet);

        FloatingActionButton fabAdd = findViewById(R.id.fabAdd);

        chatView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        chatView.setItemAnimator(itemAnimator);
        chatAdapter = new ForumPostAdapter2(this, forumPosts, chatView, chatGroupId);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(200);
        animator.setRemoveDuration(200);
        // This animator replaces the one set a few lines above, so adds and removes animate for
        // 200 ms.
        chatView.setItemAnimator(animator);
        chatView.setAdapter(chatAdapter);
        // The first page is requested only after the adapter is attached and every field used by
        // the callbacks is set.
        loadForumHistory(currentPage);

        transOverlay.setOnClickListener(this);
        fabAdd.setOnClickListener(this);
        searchPromptView.setOnClickListener(this);
        binding.toolbar.ivMore.setOnClickListener(this);
        binding.toolbar.ivSearch.setOnClickListener(this);
        binding.toolbar.ivBackButton.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so the receiver only acts while the
        // activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(questionDeletedReceiver, new IntentFilter("question_deleted"));
    }

    @Override
    public void onDestroy() {
        // Dismisses the rules dialog so it is not left attached to a destroyed activity.
        if(rulesDialog != null) {
            rulesDialog.dismiss();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(questionDeletedReceiver);
        super.onDestroy();
    }

    /**
     * Resets to page 1 and reloads the whole history. adShownFlag stays set, so the ad row is not
     * inserted again, and the existing load-more listener stays registered.
     */
    private final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(forumPosts != null){
                forumPosts.clear();
            }
            chatAdapter.notifyDataSetChanged();
            analytics.logEvent("Study_Group_1_Call",null);
            currentPage = 1;
            loadForumHistory(1);
        }
    };
}
