/*
 * Turns a list of Feed entries into a RecyclerView of mixed rows. getItemViewType maps each
 * entry's type code to one of ten view types, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it. Header-like rows (leaderboard, discussion header, my classes,
 * featured content) fetch their data through RestClient when bound, keep it in lists the adapter
 * owns, and show it through child adapters that share those lists. Feed item rows render content,
 * course, test or forum question-and-answer cards; their upvote, save and share actions call the
 * API and change the bound Feed in place, and upvotes also ask for a rebind. The reported row
 * count is kept apart from feeds.size(), so a caller can show a prefix that a view-more row later
 * expands.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.AnswerQuestionActivity;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.MyActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UploadActivity;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.JoinClassGroupBinding;
import com.valmerix.databinding.LayoutFeaturedContentBinding;
import com.valmerix.databinding.ViewMoreItemBinding;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.MyAllClasses;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.InputValidator;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.Logger;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Constructors, API callbacks and dialogs all cast context to Activity, so the Context passed in
 * must be an Activity; any other Context throws ClassCastException while the constructor builds
 * the GroupListAdapter.
 */
public class FeedAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Formats ratings to at most one decimal place with no trailing zero, so 4.0 prints as "4" and
     * 3.67 as "3.7"; the row then appends " stars".
     */
    private final DecimalFormat ratingFormat = new DecimalFormat("#.#");
    /**
     * Supplies the token sent with every request, the signed-in user's id, picture, verification
     * and subscription flags, and a cache for the coupon code fetched for the referral card.
     */
    private final UserSessionManager session;
    /**
     * List adapter for the study group rows in the discussion header. It shares groupList, and
     * loadChatGroups changes how many rows it shows with setCount before resetting the ListView
     * height.
     */
    private final GroupListAdapter groupAdapter;
    /**
     * Filled from the chat group response, and its size also guards loading: the discussion header
     * calls loadChatGroups only while the list is empty. An empty response clears it, so the next
     * bind asks again.
     */
    private final ArrayList<GroupList> groupList;
    /**
     * Filled by loadRecommendedPeople and shown through a RecommendedPeopleAdapter; while it holds
     * entries, binding a leaderboard row sends no new request.
     */
    private final ArrayList<ChatList> chatList;
    /**
     * Default shared preferences. They are read for catId and catName (both default "0") in share
     * and subscription requests, for the cached recommended_tests JSON and for the advertiser id,
     * and written with referral_applied once a coupon is accepted.
     */
    private final SharedPreferences preferences;
    private final ArrayList<Feed> feeds;
    private final Context context;
    private final FirebaseAnalytics analytics;
    /**
     * Names the screen that uses the adapter and is compared with "topAnswered" and
     * "recentUnAnswered" to choose analytics events. Click handlers dereference it, so it must not
     * be null.
     */
    private final String source;
    /**
     * Horizontal adapter for the featured content row, backed by staticFeeds, which
     * loadStaticFeeds refills; a non-empty staticFeeds stops later binds from requesting again.
     */
    private final StaticFeedAdapter staticFeedAdapter;
    private final ArrayList<Feed> staticFeeds;
    /**
     * Both fonts are loaded once from the app's font assets and swapped onto the upvote label:
     * bold marks an upvoted answer and regular marks every other state.
     */
    private final Typeface regularTypeface;
    private final Typeface boldTypeface;
    /**
     * CSS colour strings for the HTML handed to the WebViews. The mask keeps only the RGB bits and
     * toHexString drops leading zeros, so 0x00FF00 becomes "#ff00" and an RGB of 0 becomes "#0";
     * the HTML step later rewrites "#0;" to "#000;".
     */
    private final String blackHex;
    private final String whiteHex;
    /**
     * Only the five-argument constructor creates this list, together with classAdapter,
     * classListener and groupActionListener. With the three-argument constructor they stay null,
     * so rows of view type 7 need the longer constructor. loadMyClasses refills the list.
     */
    private ArrayList<MyAllClasses> myClasses;
    /**
     * Time of the last ACTION_DOWN on any row's question or answer WebView. The matching ACTION_UP
     * compares against it to detect a short tap, so every row shares this one field.
     */
    private long lastTouchTime;
    private ClassGroupAdapter.OnClassClickListener classListener;
    private ClassGroupAdapter classAdapter;
    private GroupActionListener groupActionListener;
    /**
     * When true, the my-classes row hides its topQuestionsText. It is read on each bind, so set it
     * before the row is bound or notify afterwards.
     */
    private boolean hideCreateGroup = false;
    /**
     * Number of rows reported to the RecyclerView. It starts at feeds.size() but can be set lower
     * so that only a prefix of feeds shows; the view-more row reads it to work out how many
     * entries are hidden.
     */
    private int itemCount = 0;

    /**
     * Builds an adapter for screens without class groups. It keeps the caller's feeds list itself,
     * so later changes to that list appear on the next notify, and it creates empty lists for
     * groups, recommended people and featured content. The class list, class adapter and group
     * action listener stay null.
     */
    public FeedAdapter3(Context context, ArrayList<Feed> feeds, String source) {
        this.feeds = feeds;
        this.context = context;
        this.source = source;
        this.analytics = FirebaseAnalytics.getInstance(context);
        this.session = new UserSessionManager(context);
        this.groupList = new ArrayList<>();
        this.chatList = new ArrayList<>();
        // The cast needs context to be an Activity; any other Context throws ClassCastException at
        // this line.
        this.groupAdapter = new GroupListAdapter((Activity) context, groupList);
        this.staticFeeds = new ArrayList<>();
        this.staticFeedAdapter = new StaticFeedAdapter(context, staticFeeds);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
        this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");
        this.blackHex = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, R.color.pure_black) & 0xffffff);
        this.whiteHex = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, R.color.white) & 0xffffff);
        // A null feeds list starts the count at 0.
        this.itemCount = feeds != null ? feeds.size() : 0;
    }

    /**
     * Builds the adapter for screens that show the my-classes row. Besides everything the
     * three-argument constructor sets up, it creates the class list and its ClassGroupAdapter with
     * the given click listener, and keeps the listener used for the create-group actions.
     */
    public FeedAdapter3(Context context, ArrayList<Feed> feeds, String source, GroupActionListener groupActionListener, ClassGroupAdapter.OnClassClickListener listener) {
        this.feeds = feeds;
        this.context = context;
        this.source = source;
        this.analytics = FirebaseAnalytics.getInstance(context);
        this.session = new UserSessionManager(context);
        this.groupList = new ArrayList<>();
        this.chatList = new ArrayList<>();
        groupAdapter = new GroupListAdapter((Activity) context, groupList);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.staticFeeds = new ArrayList<>();
        this.staticFeedAdapter = new StaticFeedAdapter(context, staticFeeds);
        this.myClasses = new ArrayList<>();
        this.classListener = listener;
        // The class adapter shares myClasses, so loadMyClasses only has to refill that list and
        // change the adapter's count.
        classAdapter = new ClassGroupAdapter(((Activity) context), myClasses, listener);
        this.groupActionListener = groupActionListener;
        this.regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_regular.ttf");
        this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");
        this.blackHex = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, R.color.pure_black) & 0xffffff);
        this.whiteHex = "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, R.color.white) & 0xffffff);
        this.itemCount = feeds != null ? feeds.size() : 0;
    }

    /**
     * Maps a Feed type code to the view type that onCreateViewHolder expects. The codes map as 0
     * to the post prompt (4), 1001 to leaderboard (2), 1002 to discussion header (3), 1003 to
     * recommended tests (5), 1006 to banner (6), 1007 to my classes (7), 1008 to featured content
     * (8) and -1 to view-more (9). Any other code is a feed item (1); for example a Feed with type
     * 12 gets view type 1.
     */
    @Override
    public int getItemViewType(int position) {
        // A position past the end of feeds, or a null entry, gets view type 0, the progress
        // spinner row.
        if (position < feeds.size() && feeds.get(position) != null) {
            switch (feeds.get(position).getType()) {
                case 0:
                    return 4;
                case 1001:
                    return 2;
                case 1002:
                    return 3;
                case 1003:
                    return 5;
                case 1006:
                    return 6;
                case 1007:
                    return 7;
                case 1008:
                    return 8;
                case -1:
                    return 9;
                default:
                    return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Requests recommended people and fills the leaderboard row passed in, which must be a
     * LeaderboardHolder. The callback writes to the holder captured when the request was made.
     */
    private void loadRecommendedPeople(RecyclerView.ViewHolder holder) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface()
                .getRecommendedPeople(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<ChatList>>(((Activity) context), "RecomendedPeople", commonParams.toString()) {
                    // On failure both the list and its title are hidden.
                    @Override
                    public void failure(APIError error) {
                        ((LeaderboardHolder) holder).peopleListView.setVisibility(View.GONE);
                        ((LeaderboardHolder) holder).leaderBoardText.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(ArrayList<ChatList> list) {
                        // An empty response hides the list and title, the same as a failure, and
                        // leaves chatList as it was; if chatList was empty, the next bind requests
                        // again.
                        if (list.size() != 0) {
                            chatList.clear();
                            chatList.addAll(list);
                            // The title names the category only when catName is stored and is not
                            // "0", the default used when nothing is stored; otherwise the layout's
                            // own title stays.
                            String catName = preferences.getString("catName", "0");
                            if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
                                ((LeaderboardHolder) holder).leaderBoardText.setText(String.format("Popular Users of %s", catName));
                            }
                            ((LeaderboardHolder) holder).peopleListView.setVisibility(View.VISIBLE);
                            // A new adapter is made on each success. It wraps chatList, which now
                            // holds the same people, in the same order, as list.
                            RecommendedPeopleAdapter adapter = new RecommendedPeopleAdapter((Activity) context, chatList);
                            ((LeaderboardHolder) holder).peopleListView.setAdapter(adapter);
                            ((LeaderboardHolder) holder).peopleListView.setOnItemClickListener((adapterView, view, position, id) -> {
                                // The click looks up the response list, whose order matches
                                // chatList, and ignores positions past its end.
                                if (position < list.size()) {
                                    analytics.logEvent("feed_leaderboard_click", null);
                                    IntentNavigator.openProfile(context, list.get(position).getUserId());
                                }
                            });
                            analytics.logEvent("feed_leaderboard_view", null);
                            // Runs after setAdapter, so it works from the rows just attached.
                            CommonUtils.setListViewHeightToContent(((LeaderboardHolder) holder).peopleListView);
                        } else {
                            ((LeaderboardHolder) holder).peopleListView.setVisibility(View.GONE);
                            ((LeaderboardHolder) holder).leaderBoardText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Clears cookies each time a feed row built from the WebView layout is recycled; rows built
     * from the layout without WebViews, and all other row types, skip it.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof FeedItemHolder && ((FeedItemHolder) holder).questionWebView != null && ((FeedItemHolder) holder).answerWebView != null) {
            CommonUtils.clearCookies(context);
        }
    }

    /**
     * Requests static content for the featured row and shows it in a horizontal list; holder must
     * be a StudyGroupsHolder. A failure leaves the row as it was, and because staticFeeds stays
     * empty, the next bind of the row requests again.
     */
    public void loadStaticFeeds(RecyclerView.ViewHolder viewHolder) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface()
                .getUserStaticContent(commonParams.getMap())
                .enqueue(new ResponseResolver<HomeFeedResponse>(((Activity) context), "Get_UserStaticContent_CatId", commonParams.toString()) {
                    @Override
                    public void success(HomeFeedResponse feedResponse) {
                        // A null or empty list hides the featured container, its list and its
                        // title.
                        if (feedResponse.getFeedList() == null || feedResponse.getFeedList().size() == 0) {
                            ((StudyGroupsHolder) viewHolder).binding.featuredContainer.setVisibility(View.GONE);
                            ((StudyGroupsHolder) viewHolder).binding.featuredContentList.setVisibility(View.GONE);
                            ((StudyGroupsHolder) viewHolder).binding.featuredTitleText.setVisibility(View.GONE);
                        } else {
                            // Drops entries that have neither a title nor a quiz title; the
                            // iterator makes removal safe while looping. For example, 5 entries of
                            // which 2 lack both keep 3. If every entry is dropped, the row is
                            // still shown with an empty list.
                            Iterator<Feed> iterator = feedResponse.getFeedList().iterator();
                            while (iterator.hasNext()) {
                                Feed feed = iterator.next();
                                if (TextUtils.isEmpty(feed.getTitle()) && TextUtils.isEmpty(feed.getQTitle()))
                                    iterator.remove();
                            }
                            // staticFeeds is replaced rather than merged, so the featured list
                            // shows exactly this response, and the shared adapter is notified
                            // before the list is attached and shown.
                            staticFeeds.clear();
                            staticFeeds.addAll(feedResponse.getFeedList());
                            staticFeedAdapter.notifyDataSetChanged();
                            ((StudyGroupsHolder) viewHolder).binding.featuredContentList.setNestedScrollingEnabled(false);
                            ((StudyGroupsHolder) viewHolder).binding.featuredContentList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                            ((StudyGroupsHolder) viewHolder).binding.featuredContentList.setAdapter(staticFeedAdapter);
                            ((StudyGroupsHolder) viewHolder).binding.featuredContentList.setVisibility(View.VISIBLE);
                            ((StudyGroupsHolder) viewHolder).binding.featuredTitleText.setVisibility(View.VISIBLE);
                            ((StudyGroupsHolder) viewHolder).binding.featuredContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Requests the user's chat groups and lists them in the discussion header, where holder is a
     * DiscussHeaderHolder. The view-all link is hidden first and stays hidden until a response
     * with more than three groups shows it.
     */
    public void loadChatGroups(RecyclerView.ViewHolder holder) {
        ((DiscussHeaderHolder) holder).viewAllText.setVisibility(View.GONE);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface()
                .getChatGroupList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<GroupList>>(((Activity) context), "Chat_GroupList", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        ((DiscussHeaderHolder) holder).groupsListView.setVisibility(View.GONE);
                        ((DiscussHeaderHolder) holder).viewAllText.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(final ArrayList<GroupList> list) {
                        // More than three groups shows the first three with a view-all toggle;
                        // three or fewer shows them all. For example, 7 groups start at 3 rows, a
                        // tap shows all 7 and relabels the link to view-less, and another tap
                        // returns to 3.
                        if (list.size() != 0) {
                            Logger.debug("class api call2", "class api call2");
                            groupList.clear();
                            groupList.addAll(list);
                            // Hands the demo card and its demo_study_group key to AppUtils once
                            // groups exist.
                            AppUtils.hideViewAfterDemo(context, ((DiscussHeaderHolder) holder).demoStudyGroupCard, "demo_study_group");
                            ((DiscussHeaderHolder) holder).groupsListView.setVisibility(View.VISIBLE);
                            if (list.size() <= 3) {
                                groupAdapter.setCount(list.size());
                                ((DiscussHeaderHolder) holder).viewAllText.setVisibility(View.GONE);
                            } else {
                                groupAdapter.setCount(3);
                                ((DiscussHeaderHolder) holder).viewAllText.setVisibility(View.VISIBLE);
                                ((DiscussHeaderHolder) holder).viewAllText.setText(R.string.view_all);
                                ((DiscussHeaderHolder) holder).viewAllText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The toggle direction comes from comparing the link's
                                        // current text with the view_all string, so the label
                                        // itself holds the expanded state.
                                        if (((DiscussHeaderHolder) holder).viewAllText.getText().toString().equals(context.getString(R.string.view_all))) {
                                            ((DiscussHeaderHolder) holder).viewAllText.setText(R.string.view_less);
                                            // After each count change the adapter is notified
                                            // first and the ListView height recomputed second, so
                                            // the height is worked out from the new number of
                                            // rows.
                                            groupAdapter.setCount(list.size());
                                            groupAdapter.notifyDataSetChanged();
                                            CommonUtils.setListViewHeightToContent(((DiscussHeaderHolder) holder).groupsListView);
                                        } else {
                                            ((DiscussHeaderHolder) holder).viewAllText.setText(R.string.view_all);
                                            groupAdapter.setCount(3);
                                            groupAdapter.notifyDataSetChanged();
                                            CommonUtils.setListViewHeightToContent(((DiscussHeaderHolder) holder).groupsListView);
                                        }
                                    }
                                });
                            }
                            ((DiscussHeaderHolder) holder).groupsListView.setAdapter(groupAdapter);
                            CommonUtils.setListViewHeightToContent(((DiscussHeaderHolder) holder).groupsListView);
                        } else {
                            // An empty response clears groupList, so the header requests again the
                            // next time it is bound, and hides the list and link.
                            groupList.clear();
                            ((DiscussHeaderHolder) holder).groupsListView.setVisibility(View.GONE);
                            ((DiscussHeaderHolder) holder).viewAllText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Requests all of the user's classes for a my-classes row, where holder is a MyClassesHolder.
     * Unlike the other header rows, this runs on every bind. It needs myClasses and classAdapter,
     * which only the five-argument constructor creates.
     */
    public void loadMyClasses(RecyclerView.ViewHolder viewHolder) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface()
                .getAllMyClasses(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<MyAllClasses>>(((Activity) context), "Class_GetAllMyClasses", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        ((MyClassesHolder) viewHolder).classListView.setVisibility(View.GONE);
                        ((MyClassesHolder) viewHolder).viewAllClassesText.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(final ArrayList<MyAllClasses> classList) {
                        // A non-empty response shows the class list and hides the create-group
                        // prompt; an empty one does the reverse.
                        if (classList.size() != 0) {
                            Logger.debug("class api call", "class api call");
                            ((MyClassesHolder) viewHolder).myClassesLayout.setVisibility(View.VISIBLE);
                            ((MyClassesHolder) viewHolder).createGroupLayout.setVisibility(View.GONE);
                            myClasses.clear();
                            // An extra entry with class id -1 is appended to the response before
                            // copying, so the counts below hold one more than the number of
                            // classes returned. For example, 3 classes become 4 entries and get a
                            // view-all link, while 2 classes become 3 entries and are all shown.
                            MyAllClasses myAllClasses = new MyAllClasses();
                            myAllClasses.setClassId(-1);
                            classList.add(myAllClasses);
                            myClasses.addAll(classList);

                            ((MyClassesHolder) viewHolder).classListView.setVisibility(View.VISIBLE);
                            if (classList.size() <= 3) {
                                classAdapter.setCount(classList.size());
                                ((MyClassesHolder) viewHolder).viewAllClassesText.setVisibility(View.GONE);
                            } else {
                                classAdapter.setCount(3);
                                ((MyClassesHolder) viewHolder).viewAllClassesText.setVisibility(View.VISIBLE);
                                ((MyClassesHolder) viewHolder).viewAllClassesText.setText(R.string.view_all);
                                ((MyClassesHolder) viewHolder).viewAllClassesText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Logged on every tap of the link, whether it expands or
                                        // collapses.
                                        analytics.logEvent("Discuss_Groups_view_all", null);
                                        // Expanding hides the link itself, so after one tap the
                                        // list stays at full length until the row is bound again
                                        // and a new response resets it to three.
                                        if (((MyClassesHolder) viewHolder).viewAllClassesText.getText().toString().equals(context.getString(R.string.view_all))) {
                                            ((MyClassesHolder) viewHolder).viewAllClassesText.setVisibility(View.GONE);
                                            classAdapter.setCount(classList.size());
                                            classAdapter.notifyDataSetChanged();
                                            CommonUtils.setListViewHeightToContent(((MyClassesHolder) viewHolder).classListView);
                                        } else {
                                            ((MyClassesHolder) viewHolder).viewAllClassesText.setText(R.string.view_all);
                                            classAdapter.setCount(3);
                                            classAdapter.notifyDataSetChanged();
                                            CommonUtils.setListViewHeightToContent(((MyClassesHolder) viewHolder).classListView);
                                        }
                                    }
                                });
                            }
                            ((MyClassesHolder) viewHolder).classListView.setAdapter(classAdapter);
                            CommonUtils.setListViewHeightToContent(((MyClassesHolder) viewHolder).classListView);
                        } else {
                            ((MyClassesHolder) viewHolder).myClassesLayout.setVisibility(View.GONE);
                            ((MyClassesHolder) viewHolder).createGroupLayout.setVisibility(View.VISIBLE);
                            // Clearing myClasses keeps the shared class adapter from still holding
                            // an earlier response's classes.
                            myClasses.clear();
                            ((MyClassesHolder) viewHolder).classListView.setVisibility(View.GONE);
                            ((MyClassesHolder) viewHolder).viewAllClassesText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Sets how many rows the RecyclerView sees. It does not notify, so callers follow it with a
     * notify call, as the view-more row does.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setHideCreateGroup(boolean hide) {
        this.hideCreateGroup = hide;
    }

    /**
     * Returns the stored count rather than feeds.size(), which lets a caller show only part of the
     * list.
     */
    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Fills a row according to its holder class: post prompt, feed item, progress spinner,
     * leaderboard, discussion header, my classes, recommended tests, featured content or
     * view-more. Feed items carry most of the work. Their click handlers capture feed and holder,
     * so actions change the Feed object in place and later binds read those changes.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The entry is read for every row type, so position must fall inside feeds even for header
        // rows.
        final Feed feed = feeds.get(position);
        if (holder instanceof PostTypeHolder) {
            ((PostTypeHolder) holder).postTypeLayout.setVisibility(View.VISIBLE);
            // The signed-in user's picture loads only when the session has user data with a
            // non-empty image; spaces in the URL are replaced with "+" before loading.
            String userImage = "";
            if (session.getUserData() != null) {
                userImage = session.getUserData().getSImage();
            }
            if (!TextUtils.isEmpty(userImage)) {
                Picasso.get()
                        .load(userImage.replace(" ", "+"))
                        .transform(new CircleTransform())
                        .fit()
                        .centerCrop()
                        .into(((PostTypeHolder) holder).userImage);
            }
            ((PostTypeHolder) holder).userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.openProfile(context, String.valueOf(session.getUserId()));
                }
            });
            ((PostTypeHolder) holder).postLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the prompt opens a bottom sheet. Its two choices start the question
                    // screen or the upload screen and then close the sheet; the close icon only
                    // closes it.
                    final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
                    final View view = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_post_type, null);
                    final LinearLayout llQuestion = view.findViewById(R.id.llQuestionButton);
                    final LinearLayout llUpload = view.findViewById(R.id.llUpload);
                    final ImageView ivClose = view.findViewById(R.id.ivClose);
                    llQuestion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, ForumActivity1.class));
                            bottomSheetDialog.dismiss();
                        }
                    });
                    llUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, UploadActivity.class));
                            bottomSheetDialog.dismiss();
                        }
                    });
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomSheetDialog.dismiss();
                        }
                    });
                    // Back presses and outside touches cannot dismiss the sheet, so its three
                    // buttons are the only way out.
                    bottomSheetDialog.setCancelable(false);
                    bottomSheetDialog.setCanceledOnTouchOutside(false);
                    bottomSheetDialog.setContentView(view);
                    // The sheet is not shown once the activity is finishing or destroyed.
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        bottomSheetDialog.show();
                    }
                }
            });
        } else if (holder instanceof FeedItemHolder) {
            // On the home screen the top spacer is always hidden; elsewhere it is shown for the
            // first row.
            if (context instanceof HomeActivity) {
                ((FeedItemHolder) holder).spaceView.setVisibility(View.GONE);
            } else {
                if (position == 0)
                    ((FeedItemHolder) holder).spaceView.setVisibility(View.VISIBLE);
            }
            ((FeedItemHolder) holder).questionLaidOut = true;
            ((FeedItemHolder) holder).questionExpanded = false;
            ((FeedItemHolder) holder).answerLaidOut = true;
            ((FeedItemHolder) holder).answerExpanded = false;
            ((FeedItemHolder) holder).questionText.setMaxLines(Integer.MAX_VALUE);
            ((FeedItemHolder) holder).answerText.setMaxLines(Integer.MAX_VALUE);
            // When the author image field holds several URLs separated by commas, only the first
            // is loaded, so "a.jpg,b.jpg" loads "a.jpg".
            if (!TextUtils.isEmpty(feed.getAuImage())) {
                String uImage = feed.getAuImage();
                if (feed.getAuImage().contains(",")) {
                    uImage = feed.getAuImage().split(",")[0];
                }
                Picasso.get()
                        .load(uImage.replace(" ", "+"))
                        .placeholder(R.mipmap.user_icon_placeholder)
                        .fit()
                        .centerCrop()
                        .into(((FeedItemHolder) holder).userImage);
            }
            // Builds the headline HTML: the author's name in bold and in the black colour,
            // followed by a phrase chosen below.
            String actionForum;
            // The answer-question screen, and type 18 on any screen, use the asked-a-question
            // wording; every other case picks its phrase in the branch below.
            if (!(context instanceof AnswerQuestionActivity) && feed.getType() != 18) {
                actionForum = "<span style='color:" + blackHex + ";'> <b>" + feed.getAuName() + "</b></span>";
                // Type 59 reports how many others joined, using getOtherUsers.
                if (feed.getType() == 59) {
                    actionForum = actionForum + " and " + feed.getOtherUsers() + " others joined LearnHub Plus";
                } else {
                    // A non-zero total answer count takes precedence over the type checks that
                    // follow, so even a type 12 feed with "3" answers reads "Name and 3 others
                    // answered". The count must be a decimal integer, or parseInt throws
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(feed.getPAnsTotalAnswer()) && !feed.getPAnsTotalAnswer().equalsIgnoreCase("0")) {
                        int otherUsers = Integer.parseInt(feed.getPAnsTotalAnswer());
                        actionForum = actionForum + " and " + otherUsers + " others answered";
                    } else if (feed.getType() == 7) {
                        actionForum = actionForum + " enrolled for this course";
                    } else if (feed.getType() == 12) {
                        actionForum = actionForum + " attempted this test";
                    } else if (feed.getType() == 13) {
                        actionForum = actionForum + " uploaded";
                    } else {
                        actionForum = actionForum + " answered";
                    }
                }
            } else {
                actionForum = "<span style='color:" + blackHex + ";'><b> " + feed.getAuName() + "</b></span> <b>asked a question</b>";
            }
            ((FeedItemHolder) holder).nameAndActionText.setText(AppUtils.toSpanned(actionForum));
            // The uploader line shows when an uploader name exists, except on type 7 course feeds.
            // Later branches override it: the test branch hides it for types 9, 12 and 44, and the
            // content branch shows it.
            if (!TextUtils.isEmpty(feed.getUploaderName()) && feed.getType() != 7) {
                ((FeedItemHolder) holder).uploadedByText.setVisibility(View.VISIBLE);
                ((FeedItemHolder) holder).uploadedByText.setText(String.format("by %s", feed.getUploaderName()));
            } else {
                ((FeedItemHolder) holder).uploadedByText.setVisibility(View.GONE);
            }

            // First pass over the type. Content and course codes show the card with the feed
            // title, forum codes 18 to 23 and 43 show the question-and-answer card, quiz codes
            // show the card with the quiz title, and 59 shows a fixed promotion.
            switch (feed.getType()) {
                case 1:
                case 2:
                case 3:
                case 7:
                case 8:
                case 11:
                case 13:
                case 15:
                case 16:
                case 17:
                case 45:
                    ((FeedItemHolder) holder).cardView.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).titleText.setText(feed.getTitle());
                    ((FeedItemHolder) holder).titleText.setGravity(Gravity.START);
                    ((FeedItemHolder) holder).allShareLayout.setVisibility(View.GONE);
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 43:
                    ((FeedItemHolder) holder).cardView.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).forumCard.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).allShareLayout.setVisibility(View.GONE);
                    // Question HTML containing images, subscripts or superscripts goes to the
                    // WebView when the layout has one; otherwise it is flattened into
                    // questionText. For example, a post containing "<sup>2</sup>" renders in the
                    // WebView.
                    if (!TextUtils.isEmpty(feed.getFPost())) {
                        if ((feed.getFPost().contains("<img") || feed.getFPost().contains("<sub") || feed.getFPost().contains("<sup")) && ((FeedItemHolder) holder).questionWebView != null) {
                            // Images are limited to the WebView's width, both those marked with
                            // the uploadedImage class and every other img tag.
                            String qText = feed.getFPost()
                                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replace("<img ", "<img style=\"max-width: 100%\" ")
                                    .replaceAll("\"", "\"");
                            ((FeedItemHolder) holder).questionWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (AppUtils.isHostOf(url, "learnhub.example")) {
                                        AppUtils.handleDeepLink(request.getUrl(), ((Activity) context), "Discuss Tab");
                                        return true;
                                    }
                                    return !AppUtils.isHostOf(url, "learnhub-links.example");
                                }

                                // The string overload, which older platform versions call instead
                                // of the request overload, applies the same rules.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (AppUtils.isHostOf(url, "learnhub.example")) {
                                        AppUtils.handleDeepLink(Uri.parse(url), ((Activity) context), "Discuss Tab");
                                        return true;
                                    }
                                    return !AppUtils.isHostOf(url, "learnhub-links.example");
                                }
                            });
                            ((FeedItemHolder) holder).questionWebView.setVerticalScrollBarEnabled(false);
                            ((FeedItemHolder) holder).questionWebView.setHorizontalScrollBarEnabled(false);
                            ((FeedItemHolder) holder).questionText.setVisibility(View.GONE);
                            ((FeedItemHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                            ((FeedItemHolder) holder).questionWebView.loadUrl("about:blank");
                            // The page links solution.css and is loaded with the asset folder as
                            // its base URL, so the stylesheet resolves from the app's assets. Body
                            // colours come from blackHex and whiteHex, and the whole question is
                            // bold. "#0;" becomes "#000;" so that a zero colour uses a hex form
                            // CSS accepts.
                            String pish = "<link rel='stylesheet' type='text/css' href='solution.css' />" +
                                    "<style> body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style> "
                                    + "<body style='margin: 0; padding: 0'><b>" + qText + "</b></body>";
                            ((FeedItemHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", pish.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            // a short tap on the WebView opens the question like a tap on the card
                            ((FeedItemHolder) holder).questionWebView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event1) {
                                    // Returning true consumes every touch, so the WebView neither
                                    // scrolls nor follows links by touch. A DOWN followed by an UP
                                    // within the tap timeout plus 50 ms counts as a tap; events
                                    // other than DOWN and UP are consumed and ignored.
                                    if (event1.getAction() == MotionEvent.ACTION_DOWN) {
                                        lastTouchTime = System.currentTimeMillis();
                                    } else if (event1.getAction() == MotionEvent.ACTION_UP) {
                                        long now = System.currentTimeMillis();
                                        // For example, with a tap timeout of 100 ms, an UP 140 ms
                                        // after DOWN opens the question and an UP 160 ms after
                                        // does not.
                                        if ((now - lastTouchTime) <= ViewConfiguration.getTapTimeout() + 50) {
                                            ((FeedItemHolder) holder).forumCard.performClick();
                                        }
                                    }
                                    return true;
                                }
                            });
                        } else {
                            ((FeedItemHolder) holder).questionText.setVisibility(View.VISIBLE);
                            if (((FeedItemHolder) holder).questionWebView != null) {
                                ((FeedItemHolder) holder).questionWebView.setVisibility(View.GONE);
                            }
                            // Without rich markup, the HTML is turned into text, passed through
                            // CommonUtils.formatText and shown as a plain string; toString drops
                            // any spans the HTML produced.
                            String qText = CommonUtils.formatText(AppUtils.toSpanned(feed.getFPost()).toString());
                            ((FeedItemHolder) holder).questionText.setText(qText);
                            ((FeedItemHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    // When an answer exists, the upvote bar and answer area are shown; otherwise
                    // the else branch hides every answer view and the answer count.
                    if (!TextUtils.isEmpty(feed.getPAnswer())) {
                        ((FeedItemHolder) holder).upvoteLayout.setVisibility(View.VISIBLE);
                        ((FeedItemHolder) holder).answerLayout.setVisibility(View.VISIBLE);
                        // Only img tags send the answer to the WebView. Subscripts and
                        // superscripts alone stay on the text path, unlike the question.
                        if (!feed.getPAnswer().contains("<img") || ((FeedItemHolder) holder).answerWebView == null) {
                            // Opening and closing div tags, with any attributes, are removed
                            // before conversion, and then each pair of newlines becomes one.
                            // replaceAll makes a single pass, so four newlines in a row become
                            // two.
                            String aText = AppUtils.toSpanned(feed.getPAnswer().replaceAll("</*div.*?>", "")).toString();
                            ((FeedItemHolder) holder).answerText.setText(aText.replaceAll("\n\n", "\n"));
                            ((FeedItemHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            ((FeedItemHolder) holder).answerText.setVisibility(View.VISIBLE);
                            if (((FeedItemHolder) holder).answerWebView != null) {
                                ((FeedItemHolder) holder).answerWebView.setVisibility(View.GONE);
                            }
                        } else {
                            String aText = feed.getPAnswer()
                                    .replace("class=\"uploadedImage\"", "style=\"max-width: 100%\"")
                                    .replaceAll("<img ", "<img style=\"max-width: 100%\" ")
                                    .replaceAll("\"", "\"");
                            ((FeedItemHolder) holder).answerWebView.setVerticalScrollBarEnabled(false);
                            ((FeedItemHolder) holder).answerWebView.setHorizontalScrollBarEnabled(false);
                            ((FeedItemHolder) holder).answerWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                    String url = request.getUrl().toString();
                                    if (AppUtils.isHostOf(url, "learnhub.example")) {
                                        AppUtils.handleDeepLink(request.getUrl(), ((Activity) context), "Discuss Tab");
                                        return true;
                                    }
                                    return !AppUtils.isHostOf(url, "learnhub-links.example");
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (AppUtils.isHostOf(url, "learnhub.example")) {
                                        AppUtils.handleDeepLink(Uri.parse(url), ((Activity) context), "Discuss Tab");
                                        return true;
                                    }
                                    return !AppUtils.isHostOf(url, "learnhub-links.example");
                                }
                            });
                            ((FeedItemHolder) holder).answerWebView.loadUrl("about:blank");
                            ((FeedItemHolder) holder).answerWebView.loadDataWithBaseURL("", null, "text/html; charset=utf-8", "UTF-8", "");
                            String pish = "<link rel='stylesheet' type='text/css' href='solution.css' />" +
                                    "<style> body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style> "
                                    + "<body style='margin: 0; padding: 0'><b>" + aText + "</b></body>";
                            ((FeedItemHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/", pish.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            ((FeedItemHolder) holder).answerWebView.setVisibility(View.VISIBLE);
                            ((FeedItemHolder) holder).answerText.setVisibility(View.GONE);
                            ((FeedItemHolder) holder).answerWebView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event1) {
                                    if (event1.getAction() == MotionEvent.ACTION_DOWN) {
                                        lastTouchTime = System.currentTimeMillis();
                                    } else if (event1.getAction() == MotionEvent.ACTION_UP) {
                                        long now = System.currentTimeMillis();
                                        if ((now - lastTouchTime) <= ViewConfiguration.getTapTimeout() + 50) {
                                            ((FeedItemHolder) holder).forumCard.performClick();
                                        }
                                    }
                                    return true;
                                }
                            });
                        }

                        // The count appears only when it is set and not "0". With "5", an upvoted
                        // answer shows "Upvoted (5)" and any other shows "Upvote (5)"; with "0" or
                        // nothing, the label is just the upvote string.
                        if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && !feed.getPAnswerLikes().equals("0")) {
                            if (feed.isUpvoted()) {
                                ((FeedItemHolder) holder).upvoteText.setText(String.format("Upvoted (%s)", feed.getPAnswerLikes()));
                            } else {
                                ((FeedItemHolder) holder).upvoteText.setText(String.format("Upvote (%s)", feed.getPAnswerLikes()));
                            }
                        } else {
                            ((FeedItemHolder) holder).upvoteText.setText(R.string.upvote);
                        }
                        // The user's own answer gets a grey upvote control that cannot be clicked.
                        // An upvoted answer gets the bold blue style and an undo handler, and any
                        // other answer gets the plain style and an upvote handler.
                        if (!TextUtils.isEmpty(feed.getPAnswerUserId()) && feed.getPAnswerUserId().equalsIgnoreCase(String.valueOf(session.getUserId()))) {
                            ((FeedItemHolder) holder).upvoteLayout.setClickable(false);
                            ((FeedItemHolder) holder).upvoteLayout.setFocusable(false);
                            ((FeedItemHolder) holder).upvoteText.setTypeface(regularTypeface);
                            ((FeedItemHolder) holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.grey));
                            ((FeedItemHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_grey, 0, 0, 0);
                        } else if (feed.isUpvoted()) {
                            ((FeedItemHolder) holder).upvoteLayout.setClickable(true);
                            ((FeedItemHolder) holder).upvoteLayout.setFocusable(true);
                            ((FeedItemHolder) holder).upvoteText.setTypeface(boldTypeface);
                            ((FeedItemHolder) holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
                            ((FeedItemHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                            ((FeedItemHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Undo lowers the count only when it parses as positive, so
                                    // "5" becomes "4" and the label briefly reads the upvoted
                                    // string with 4. The Feed is then marked not upvoted and a
                                    // rebind is requested, and the removal request goes out.
                                    if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                                        int likes = Integer.parseInt(feed.getPAnswerLikes()) - 1;
                                        feed.setPAnswerLikes(String.valueOf(likes));
                                        if (likes != 0) {
                                            ((FeedItemHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), likes));
                                        } else {
                                            ((FeedItemHolder) holder).upvoteText.setText(context.getString(R.string.upvote));
                                        }
                                    }
                                    ((FeedItemHolder) holder).upvoteText.setTypeface(regularTypeface);
                                    ((FeedItemHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                                    ((FeedItemHolder) holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.almost_black));
                                    feed.setUpvoted(false);
                                    // The payload is not read: only the two-argument
                                    // onBindViewHolder is overridden, so the row is bound again in
                                    // full from the updated Feed, and the label becomes "Upvote
                                    // (4)".
                                    notifyItemChanged(holder.getAdapterPosition(), feed);
                                    AppUtils.removeForumUpvote2(((Activity) context), feed.getPAnswerId());
                                }
                            });
                        } else {
                            ((FeedItemHolder) holder).upvoteLayout.setClickable(true);
                            ((FeedItemHolder) holder).upvoteLayout.setFocusable(true);
                            ((FeedItemHolder) holder).upvoteText.setTypeface(regularTypeface);
                            ((FeedItemHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_black, 0, 0, 0);
                            ((FeedItemHolder) holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.almost_black));
                            ((FeedItemHolder) holder).upvoteLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Upvoting needs session user data with a verified mobile
                                    // number; otherwise the verification popup opens and nothing
                                    // changes.
                                    UserData userData = session.getUserData();
                                    if (userData != null && userData.isMobileVerified()) {
                                        if (source.equalsIgnoreCase("topAnswered")) {
                                            analytics.logEvent("feed_answered_ques_upvote_btn_click", null);
                                        }
                                        // Shows the share strip 300 ms later. The rebind requested
                                        // below sets allShareLayout to GONE in the forum branch,
                                        // so this delayed call shows the strip again if it runs
                                        // after that rebind.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((FeedItemHolder) holder).allShareLayout.setVisibility(View.VISIBLE);
                                            }
                                        }, 300);
                                        // A positive count goes up by one, so "5" becomes "6"; an
                                        // empty or zero count becomes "1". The Feed is marked
                                        // upvoted and rebound before the upvote request is sent.
                                        if (!TextUtils.isEmpty(feed.getPAnswerLikes()) && Integer.parseInt(feed.getPAnswerLikes()) > 0) {
                                            int likes = Integer.parseInt(feed.getPAnswerLikes()) + 1;
                                            feed.setPAnswerLikes(String.valueOf(likes));
                                            ((FeedItemHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), likes));
                                        } else {
                                            feed.setPAnswerLikes("1");
                                            ((FeedItemHolder) holder).upvoteText.setText(String.format("%s (%s)", context.getString(R.string.upvoted), "1"));
                                        }
                                        ((FeedItemHolder) holder).upvoteText.setTypeface(boldTypeface);
                                        ((FeedItemHolder) holder).upvoteText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
                                        ((FeedItemHolder) holder).upvoteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
                                        feed.setUpvoted(true);
                                        notifyItemChanged(holder.getAdapterPosition(), feed);
                                        AppUtils.upvoteForumPost2((Activity) context, feed.getPAnswerId());
                                    } else {
                                        PhoneNumberPopup.showVerificationPopup(((Activity) context), "");
                                    }
                                }
                            });
                            ((FeedItemHolder) holder).allShareLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (source.equalsIgnoreCase("topAnswered")) {
                                        AppUtils.logShareClick(context, "Feed Upvote Share");
                                    }
                                    analytics.logEvent("feed_answered_ques_share_btn_click", null);
                                    LoadingDialog.show(((Activity) context), "Sharing this answer...");
                                    CommonParams commonParams = new CommonParams.Builder()
                                            .add("token", session.getToken())
                                            .add("apiKey", "YOUR_API_KEY")
                                            .add("Id", feed.getFId())
                                            .add("type", 7)
                                            .add("userId", session.getUserId())
                                            .add("catId", preferences.getString("catId", "0"))
                                            .add("catName", preferences.getString("catName", "0"))
                                            .add("linkType", 20)
                                            .build();
                                    RestClient.getNewApiInterface()
                                            .createWebUrl(commonParams.getMap())
                                            .enqueue(new ResponseResolver<StatusMessage>(((Activity) context), false, true, "CreateWebUrl", commonParams.toString()) {
                                                @Override
                                                public void success(StatusMessage statusMessage) {
                                                    LoadingDialog.dismiss();
                                                    if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                                        String shareTxt = "Check out this question: " + statusMessage.getUrl();
                                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                                        shareIntent.setType("text/plain");
                                                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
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
                        }
                        // Long answerer names are shortened by AppUtils.ellipsize before display.
                        if (!TextUtils.isEmpty(feed.getPAnsUserName())) {
                            ((FeedItemHolder) holder).answerUserNameText.setText(AppUtils.ellipsize(feed.getPAnsUserName(), context));
                        }
                        // The answerer's picture is used when present, otherwise the feed author's
                        // picture; either one is cropped to a circle with the user placeholder.
                        if (!TextUtils.isEmpty(feed.getPAnsUserImage())) {
                            Picasso.get()
                                    .load(feed.getPAnsUserImage().replace(" ", "+"))
                                    .transform(new CircleTransform())
                                    .placeholder(R.mipmap.user_icon_placeholder)
                                    .fit()
                                    .centerCrop()
                                    .into(((FeedItemHolder) holder).answerUserImage);
                        } else if (!TextUtils.isEmpty(feed.getAuImage())) {
                            Picasso.get()
                                    .load(feed.getAuImage().replace(" ", "+"))
                                    .transform(new CircleTransform())
                                    .placeholder(R.mipmap.user_icon_placeholder)
                                    .fit()
                                    .centerCrop()
                                    .into(((FeedItemHolder) holder).answerUserImage);
                        }
                    } else {
                        ((FeedItemHolder) holder).upvoteLayout.setVisibility(View.GONE);
                        ((FeedItemHolder) holder).answerText.setVisibility(View.GONE);
                        ((FeedItemHolder) holder).answerCountText.setVisibility(View.GONE);
                        ((FeedItemHolder) holder).answerLayout.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                case 5:
                case 6:
                case 9:
                case 10:
                case 12:
                case 14:
                case 44:
                    ((FeedItemHolder) holder).cardView.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).titleText.setText(feed.getQTitle());
                    ((FeedItemHolder) holder).titleText.setGravity(Gravity.START);
                    ((FeedItemHolder) holder).allShareLayout.setVisibility(View.GONE);
                    break;
                // Type 59 is a fixed promotion card: its title and image are set here rather than
                // read from the Feed, and the test and rating areas are hidden.
                case 59:
                    ((FeedItemHolder) holder).cardView.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).titleText.setText("Unlimited Tests, Videos and Notes");
                    ((FeedItemHolder) holder).courseImage.setImageResource(R.mipmap.ic_infinity_newer);
                    ((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).allShareLayout.setVisibility(View.GONE);
                    break;
            }
            // Tests (types 9, 12 and 44) show an attempt button with their time limit and question
            // count, and hide content counts and ratings.
            if (12 == feed.getType() || 9 == feed.getType() || 44 == feed.getType()) {
                ((FeedItemHolder) holder).viewText.setText(R.string.attempt);
                ((FeedItemHolder) holder).courseImage.setImageResource(R.drawable.icon_test_new);
                ((FeedItemHolder) holder).uploadedByText.setVisibility(View.GONE);
                ((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(feed.getQTime())) {
                    ((FeedItemHolder) holder).totalTimeText.setVisibility(View.VISIBLE);
                    // One particular time value shows the no_limit string; any other value appears
                    // as minutes, so "30" becomes "30 mins".
                    if (feed.getQTime().equals("518400")) {
                        ((FeedItemHolder) holder).totalTimeText.setText(R.string.no_limit);
                    } else {
                        ((FeedItemHolder) holder).totalTimeText.setText(String.format("%s mins", feed.getQTime()));
                    }
                } else {
                    ((FeedItemHolder) holder).totalTimeText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(feed.getQuesCount())) {
                    ((FeedItemHolder) holder).totalQuestionText.setText(String.format("%s Questions", feed.getQuesCount()));
                    ((FeedItemHolder) holder).totalQuestionText.setVisibility(View.VISIBLE);
                } else {
                    ((FeedItemHolder) holder).totalQuestionText.setVisibility(View.GONE);
                }
                ((FeedItemHolder) holder).countLayout.setVisibility(View.GONE);
                ((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(feed.getConType()) && feed.getType() != 45) {
                if (feed.getType() == 7) {
                    ((FeedItemHolder) holder).viewText.setText(R.string.view);
                    ((FeedItemHolder) holder).uploadedByText.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).countLayout.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(feed.getImage())) {
                        Picasso.get()
                                .load(feed.getImage())
                                .placeholder(R.mipmap.no_image_icon)
                                .into(((FeedItemHolder) holder).courseImage);
                    }
                    // The enrolled count must parse as an int greater than 0. It is then formatted
                    // by AppUtils.formatCount and followed by " users".
                    if (!TextUtils.isEmpty(feed.getEnrolled()) && Integer.parseInt(feed.getEnrolled()) > 0) {
                        ((FeedItemHolder) holder).enrolledCountText.setVisibility(View.VISIBLE);
                        long enrolled = Long.parseLong(feed.getEnrolled());
                        ((FeedItemHolder) holder).enrolledCountText.setText(AppUtils.formatCount(enrolled) + " users");
                    } else {
                        ((FeedItemHolder) holder).enrolledCountText.setVisibility(View.GONE);
                    }
                    // contentCount joins documents and videos into one line. 4 docs and 2 videos
                    // give "4 docs & 2 videos", videos alone give "2 videos", and neither hides
                    // the line. Tests get their own view.
                    String contentCount = "";
                    if (!TextUtils.isEmpty(feed.getDCount()) && Integer.parseInt(feed.getDCount()) > 0) {
                        ((FeedItemHolder) holder).contentCountText.setVisibility(View.VISIBLE);
                        contentCount = feed.getDCount() + " docs";
                        ((FeedItemHolder) holder).contentCountText.setText(contentCount);
                    }
                    if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0) {
                        ((FeedItemHolder) holder).quizCountText.setVisibility(View.VISIBLE);
                        ((FeedItemHolder) holder).quizCountText.setText(feed.getQCount() + " tests");
                    } else {
                        ((FeedItemHolder) holder).quizCountText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(feed.getVCount()) && Integer.parseInt(feed.getVCount()) > 0) {
                        if (!TextUtils.isEmpty(contentCount)) {
                            contentCount += " & " + feed.getVCount() + " videos";
                        } else {
                            contentCount = feed.getVCount() + " videos";
                        }
                        ((FeedItemHolder) holder).contentCountText.setText(contentCount);
                    } else if (TextUtils.isEmpty(contentCount)) {
                        ((FeedItemHolder) holder).contentCountText.setVisibility(View.GONE);
                    }
                }
            } else {
                ((FeedItemHolder) holder).viewText.setText(R.string.view);
                ((FeedItemHolder) holder).uploadedByText.setVisibility(View.VISIBLE);
                ((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.GONE);
                ((FeedItemHolder) holder).countLayout.setVisibility(View.GONE);
                ((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(feed.getViews()) && Integer.parseInt(feed.getViews()) > 0) {
                    ((FeedItemHolder) holder).contentViewsText.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).contentViewsText.setText(feed.getViews() + " views");
                } else {
                    ((FeedItemHolder) holder).contentViewsText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(feed.getRating()) && AppUtils.isNumeric(feed.getRating()) && Double.parseDouble(feed.getRating()) > 0) {
                    ((FeedItemHolder) holder).contentRatingText.setVisibility(View.VISIBLE);
                    double rating = Double.parseDouble(feed.getRating());
                    ((FeedItemHolder) holder).contentRatingText.setText(ratingFormat.format(rating) + " stars");
                } else {
                    ((FeedItemHolder) holder).contentRatingText.setVisibility(View.GONE);
                }
                // The content type chooses the card image. "v" loads a YouTube thumbnail built
                // with the link value as the video id, using the video icon as placeholder. "p"
                // and "t" show the document icon and "c" shows the video icon; any other type
                // leaves the image unchanged.
                switch (feed.getConType()) {
                    case "v":
                        Picasso.get().load("http://img.youtube.com/vi/" + feed.getLink() + "/0.jpg").placeholder(R.drawable.icon_video_new).into(((FeedItemHolder) holder).courseImage);
                        break;
                    case "p":
                    case "t":
                        ((FeedItemHolder) holder).courseImage.setImageResource(R.drawable.icon_doc_new);
                        break;
                    case "c":
                        ((FeedItemHolder) holder).courseImage.setImageResource(R.drawable.icon_video_new);
                        break;
                }
            }
            // Second pass over the type, choosing the action bar. Type 59 hides both bars and both
            // demo cards, forum codes 18 to 23 and 43 use the voting bar, and every other code
            // uses the default bar. Types 18 and 22 also show a one-time demo card.
            switch (feed.getType()) {
                case 59:
                    ((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).votingLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);
                    break;
                case 18: {
                    // The answer demo card shows until its done button stores demo_answer as true
                    // in the show_demo preferences; after that it stays hidden on every bind.
                    SharedPreferences sp = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
                    boolean isDone = sp.getBoolean("demo_answer", false);
                    if (!isDone) {
                        ((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.VISIBLE);
                        ((FeedItemHolder) holder).doneButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("demo_answer", true);
                                editor.apply();
                            }
                        });
                    } else {
                        ((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
                    }
                    ((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).votingLayout.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);
                    break;
                }
                case 22: {
                    // Same pattern for type 22, using the demo_upvote key and the upvote demo
                    // card.
                    SharedPreferences sp = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
                    boolean isDone = sp.getBoolean("demo_upvote", false);
                    if (!isDone) {
                        ((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.VISIBLE);
                        ((FeedItemHolder) holder).doneButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("demo_upvote", true);
                                editor.apply();
                            }
                        });
                    } else {
                        ((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);
                    }
                    ((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).votingLayout.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
                    break;
                }
                case 19:
                case 20:
                case 21:
                case 23:
                case 43:
                    ((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).votingLayout.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);
                    break;
                default:
                    ((FeedItemHolder) holder).defaultLayout.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).votingLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).demoAnswerCard.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).demoUpvoteCard.setVisibility(View.GONE);
                    break;
            }

            ((FeedItemHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(feed.getConType())) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("conId", feed.getConId());
                        bundle.putString("contentType", feed.getConType());
                        bundle.putString("click_src", "Discuss Tab");
                        bundle.putString("click_src_name", "Discuss Tab");
                        Intent intent = new Intent(context, ContentPageActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        AppUtils.logContentClick(context, "Discuss Tab", feed.getConType());
                    } else if (feed.getType() != 12 && feed.getType() != 44) {
                        if (!TextUtils.isEmpty(feed.getCourseId()) && feed.getType() != 12) {
                            IntentNavigator.openCourse(context, feed.getCourseId());
                        } else if (feed.getType() == 59) {
                            AppUtils.logInfinityScreenView(context, "Feed Ad");
                            Bundle bundle = new Bundle();
                            // The subscription screen receives the stored category, a course id of
                            // "0", the source label, and the feed's title as ad text.
                            bundle.putString("catId", preferences.getString("catId", "0"));
                            bundle.putString("catName", preferences.getString("catName", "0"));
                            bundle.putString("courseId", "0");
                            bundle.putString("source", "Feed Ad");
                            bundle.putString("ad_text", feed.getTitle());
                            Intent intent = new Intent(context, SubscriptionPaymentActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            analytics.logEvent("DiscussTab_joined_infinity_feed_ad", null);
                        }
                    } else {
                        IntentNavigator.openTestInstructions(context, feed.getQId(), "", feed.getCourseId());
                    }
                }
            });
            ((FeedItemHolder) holder).userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(feed.getPAnswerUserId())) {
                        IntentNavigator.openProfile(context, feed.getPAnswerUserId());
                    } else {
                        IntentNavigator.openProfile(context, feed.getAuUId());
                    }
                }
            });
            ((FeedItemHolder) holder).userActionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedItemHolder) holder).userImage.performClick();
                }
            });
            ((FeedItemHolder) holder).viewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedItemHolder) holder).cardView.performClick();
                }
            });
            // A saved feed shows the saved label with its button disabled, so it cannot be saved
            // twice from this row.
            if (feed.isSaved()) {
                ((FeedItemHolder) holder).saveText.setText(R.string.saved);
                ((FeedItemHolder) holder).saveLayout.setEnabled(false);
            } else {
                ((FeedItemHolder) holder).saveText.setText(R.string.save);
                ((FeedItemHolder) holder).saveLayout.setEnabled(true);
            }
            ((FeedItemHolder) holder).saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the feed type to what the saved-list request needs: the content id with
                    // type "1", the course id with "2", or the quiz id with "3". Types outside
                    // these groups, such as forum type 18, send empty strings for both.
                    String contentId = "", saveType = "";
                    switch (feed.getType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 13:
                        case 45:
                            contentId = String.valueOf(feed.getConId());
                            saveType = "1";
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 15:
                        case 16:
                        case 17:
                            contentId = feed.getCourseId();
                            saveType = "2";
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 10:
                        case 12:
                        case 14:
                        case 44:
                            contentId = feed.getQId();
                            saveType = "3";
                            break;
                    }

                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", session.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("ContentId", contentId)
                            .add("Type", saveType)
                            .build();
                    RestClient.getNewApiInterface()
                            .addToSavedList(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(((Activity) context), false, true, "AddToUsersSavedList", commonParams.toString()) {
                                // Only a successful response changes the row: the button is
                                // disabled, the label reads saved, and the Feed is marked saved so
                                // later binds keep that state. Failures change nothing.
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    Toast.makeText(context, "Saved to your list", Toast.LENGTH_SHORT).show();
                                    ((FeedItemHolder) holder).saveLayout.setEnabled(false);
                                    ((FeedItemHolder) holder).saveText.setText(R.string.saved);
                                    feed.setSaved(true);
                                }

                                @Override
                                public void failure(APIError error) {
                                }
                            });
                }
            });
            ((FeedItemHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share mapping: content uses type 1 with link type 17, courses use 2 with 18,
                    // and tests use 3 with 19, so a type 12 feed shares its quiz id with type 3
                    // and link type 19. Quiz types 4, 5, 6 and 14 are not in this switch and send
                    // type 0.
                    String contentId = "";
                    int linkType = 0, type = 0;
                    switch (feed.getType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 13:
                        case 45:
                            contentId = String.valueOf(feed.getConId());
                            type = 1;
                            linkType = 17;
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 15:
                        case 16:
                        case 17:
                        case 46:
                            contentId = feed.getCourseId();
                            type = 2;
                            linkType = 18;
                            break;
                        case 10:
                        case 12:
                        case 44:
                        case 55:
                            contentId = feed.getQId();
                            type = 3;
                            linkType = 19;
                            break;
                    }
                    // The loading dialog and the analytics label follow the share type; type 0
                    // shows neither.
                    switch (type) {
                        case 1:
                            AppUtils.logShareClick(context, "Feed Content Share");
                            LoadingDialog.show(((Activity) context), "Sharing this content...");
                            break;
                        case 2:
                            AppUtils.logShareClick(context, "Feed Course Share");
                            LoadingDialog.show(((Activity) context), "Sharing this course...");
                            break;
                        case 3:
                            AppUtils.logShareClick(context, "Feed Test Share");
                            LoadingDialog.show(((Activity) context), "Sharing this test...");
                            break;
                    }
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", session.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", contentId)
                            .add("type", type)
                            .add("userId", session.getUserId())
                            .add("catId", preferences.getString("catId", "0"))
                            .add("catName", preferences.getString("catName", "0"))
                            .add("linkType", linkType)
                            .build();
                    RestClient.getNewApiInterface()
                            .createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(((Activity) context), false, true, "CreateWebUrl", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    LoadingDialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_SEND);
                                    // The shared text is the user's name from session data, then "
                                    // shared ", then the returned URL. Unlike the question shares,
                                    // it is sent even when the URL is empty.
                                    intent.putExtra(Intent.EXTRA_TEXT, session.getUserData().getName() + " shared " + statusMessage.getUrl());
                                    intent.setType("text/plain");
                                    context.startActivity(Intent.createChooser(intent, "Share using"));
                                }

                                @Override
                                public void failure(APIError error) {
                                    LoadingDialog.dismiss();
                                }
                            });
                }
            });
            ((FeedItemHolder) holder).uploadedByText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedItemHolder) holder).userImage.performClick();
                }
            });
            ((FeedItemHolder) holder).forumCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Analytics for the question tap depend on the screen source: the
                    // recent-unanswered event, or for top answered an event unless the feed is
                    // type 18. The question opens with false as the last argument; the answer
                    // button below passes true.
                    switch (source) {
                        case "recentUnAnswered":
                            analytics.logEvent("Discuss_HeaderAnswer_recentTab_ques", null);
                            break;
                        case "topAnswered":
                            if (feed.getType() != 18) {
                                analytics.logEvent("feed_answered_ques_click", null);
                            }
                            break;
                    }
                    IntentNavigator.openQuestion(context, feed.getFId(), false);
                }
            });
            ((FeedItemHolder) holder).questionText.setOnClickListener(new View.OnClickListener() {
                // Taps on the question text, and likewise on the answer text, forward to the forum
                // card, so they open the question too.
                @Override
                public void onClick(View v) {
                    ((FeedItemHolder) holder).forumCard.performClick();
                }
            });
            ((FeedItemHolder) holder).answerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedItemHolder) holder).forumCard.performClick();
                }
            });
            ((FeedItemHolder) holder).answerUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uId = feed.getPAnswerUserId();
                    IntentNavigator.openProfile(context, uId);
                }
            });
            ((FeedItemHolder) holder).answerUserNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FeedItemHolder) holder).answerUserImage.performClick();
                }
            });
            ((FeedItemHolder) holder).answerButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs whether the question was unanswered (type 18) or answered, then opens
                    // it with true as the last argument.
                    if (feed.getType() == 18) {
                        analytics.logEvent("feed_unanswered_ques_answer_btn_click", null);
                    } else {
                        analytics.logEvent("feed_answered_ques_answer_btn_click", null);
                    }
                    IntentNavigator.openQuestion(context, feed.getFId(), true);
                }
            });
            ((FeedItemHolder) holder).share2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same question share as the upvote strip, but with link type 48; it also
                    // shares nothing when the returned URL is empty.
                    if (source.equalsIgnoreCase("topAnswered")) {
                        AppUtils.logShareClick(context, "Feed Answered Question Share");
                    }
                    analytics.logEvent("feed_answered_ques_share_btn_click", null);
                    LoadingDialog.show(((Activity) context), "Sharing this question...");
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", session.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", feed.getFId())
                            .add("type", 7)
                            .add("userId", session.getUserId())
                            .add("catId", preferences.getString("catId", "0"))
                            .add("catName", preferences.getString("catName", "0"))
                            .add("linkType", 48)
                            .build();
                    RestClient.getNewApiInterface()
                            .createWebUrl(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(((Activity) context), false, true, "CreateWebUrl", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    LoadingDialog.dismiss();
                                    if (!TextUtils.isEmpty(statusMessage.getUrl())) {
                                        String shareTxt = "Check out this question: " + statusMessage.getUrl();
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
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
            if (((FeedItemHolder) holder).questionText.getVisibility() == View.VISIBLE) {
                // on the first layout, collapse long questions to 8 lines and offer "see more"
                ((FeedItemHolder) holder).questionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The flag makes the check run once per bind, even if layout passes repeat
                        // before the listener removes itself. More than 10 lines are cut to 8: a
                        // 12-line question shows 8 lines plus see-more, while a 10-line question
                        // stays whole.
                        if (((FeedItemHolder) holder).questionLaidOut) {
                            ((FeedItemHolder) holder).questionLaidOut = false;
                            if (((FeedItemHolder) holder).questionText.getLineCount() > 10) {
                                ((FeedItemHolder) holder).seeMoreText.setVisibility(View.VISIBLE);
                                // An animator with zero duration sets maxLines to 8 at once
                                // through the TextView setter.
                                ObjectAnimator.ofInt(((FeedItemHolder) holder).questionText, "maxLines", 8).setDuration(0).start();
                            } else {
                                ((FeedItemHolder) holder).seeMoreText.setVisibility(View.GONE);
                            }
                        }
                        ((FeedItemHolder) holder).questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                ((FeedItemHolder) holder).seeMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expanding animates maxLines to 100 over 100 ms and hides the see-more
                        // link; questions longer than 100 lines stay cut.
                        if (!((FeedItemHolder) holder).questionExpanded) {
                            ((FeedItemHolder) holder).questionExpanded = true;
                            ObjectAnimator.ofInt(((FeedItemHolder) holder).questionText, "maxLines", 100).setDuration(100).start();
                            ((FeedItemHolder) holder).seeMoreText.setVisibility(View.GONE);
                        } else {
                            ((FeedItemHolder) holder).questionExpanded = false;
                            ObjectAnimator.ofInt(((FeedItemHolder) holder).questionText, "maxLines", 8).setDuration(100).start();
                            ((FeedItemHolder) holder).seeMoreText.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((FeedItemHolder) holder).seeMoreText.setVisibility(View.GONE);
            }
            // The same measuring is applied to the answer, only when the answer is shown as text;
            // a WebView answer keeps the second see-more link hidden.
            if (!TextUtils.isEmpty(feed.getPAnswer()) && ((FeedItemHolder) holder).answerText.getVisibility() == View.VISIBLE) {
                ((FeedItemHolder) holder).answerText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (((FeedItemHolder) holder).answerLaidOut) {
                            ((FeedItemHolder) holder).answerLaidOut = false;
                            if (((FeedItemHolder) holder).answerText.getLineCount() > 10) {
                                ((FeedItemHolder) holder).seeMore2Text.setVisibility(View.VISIBLE);
                                ObjectAnimator.ofInt(((FeedItemHolder) holder).answerText, "maxLines", 8).setDuration(0).start();
                            } else {
                                ((FeedItemHolder) holder).seeMore2Text.setVisibility(View.GONE);
                            }
                        }
                        ((FeedItemHolder) holder).answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                ((FeedItemHolder) holder).seeMore2Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!((FeedItemHolder) holder).answerExpanded) {
                            ((FeedItemHolder) holder).answerExpanded = true;
                            ObjectAnimator.ofInt(((FeedItemHolder) holder).answerText, "maxLines", 100).setDuration(100).start();
                            ((FeedItemHolder) holder).seeMore2Text.setVisibility(View.GONE);
                        } else {
                            ((FeedItemHolder) holder).answerExpanded = false;
                            ObjectAnimator.ofInt(((FeedItemHolder) holder).answerText, "maxLines", 8).setDuration(100).start();
                            ((FeedItemHolder) holder).seeMore2Text.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((FeedItemHolder) holder).seeMore2Text.setVisibility(View.GONE);
            }
            // The referral card appears only for position -1; every other row hides it.
            if (position == -1) {
                ((FeedItemHolder) holder).referralView.setVisibility(View.VISIBLE);
                // A coupon code cached in the session user data is shown at once. Otherwise it is
                // fetched and cached, so later binds skip the request.
                if (!TextUtils.isEmpty(session.getUserData().getCouponCode())) {
                    // Only the text from "FAQs" to the end is clickable. For code AB12 the line
                    // reads "or Share Code: AB12 | FAQs" and the span covers its last four
                    // characters, drawn underlined in black, and opens the FAQ screen with key
                    // "Invite & Earn".
                    String shareCode = String.format("or Share Code: %s | FAQs", session.getUserData().getCouponCode());
                    SpannableString spannable = new SpannableString(shareCode);
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, FAQActivity.class);
                            intent.putExtra("key", "Invite & Earn");
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint paint) {
                            paint.setUnderlineText(true);
                            paint.setColor(Color.parseColor("#000000"));
                            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
                        }
                    }, shareCode.indexOf("FAQs"), shareCode.length(), 0);
                    ((FeedItemHolder) holder).shareCodeText.setText(spannable);
                    ((FeedItemHolder) holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", session.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .build();
                    RestClient.getNewApiInterface()
                            .getUserSpecificCouponCode(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(((Activity) context), "GetUserSpecificCouponCode", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                                        String shareCode = String.format("or Share Code: %s | FAQs", statusMessage.getMessage());
                                        SpannableString spannable = new SpannableString(shareCode);
                                        spannable.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(context, FAQActivity.class);
                                                intent.putExtra("key", "Invite & Earn");
                                                context.startActivity(intent);
                                            }

                                            @Override
                                            public void updateDrawState(TextPaint paint) {
                                                paint.setUnderlineText(true);
                                                paint.setColor(Color.parseColor("#000000"));
                                                paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
                                            }
                                        }, shareCode.indexOf("FAQs"), shareCode.length(), 0);
                                        ((FeedItemHolder) holder).shareCodeText.setText(spannable);
                                        ((FeedItemHolder) holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());
                                        // Stores the fetched code in the session, so the next bind
                                        // takes the cached branch.
                                        UserData userData = session.getUserData();
                                        if (userData != null) {
                                            userData.setCouponCode(statusMessage.getMessage());
                                            session.saveUserData(userData);
                                        }
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                }
                            });
                }
                // AppUtils sets the card's title, text, button and image from the subscription
                // flag; missing user data counts as not subscribed.
                boolean isSubscribed = session.getUserData() != null && session.getUserData().isSubscribed();
                AppUtils.setReferralCard(context, ((FeedItemHolder) holder).alertTitleText, ((FeedItemHolder) holder).statementText,
                        ((FeedItemHolder) holder).referText, ((FeedItemHolder) holder).referImage, isSubscribed);
                ((FeedItemHolder) holder).referText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap fetches the code again and then shares a store install link
                        // with the code as the referrer; an empty code shows the generic error
                        // toast instead.
                        CommonParams commonParams = new CommonParams.Builder()
                                .add("token", session.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .build();
                        RestClient.getNewApiInterface()
                                .getUserSpecificCouponCode(commonParams.getMap())
                                .enqueue(new ResponseResolver<StatusMessage>(((Activity) context), true, true, "GetUserSpecificCouponInstallLink", commonParams.toString()) {
                                    @Override
                                    public void success(StatusMessage statusMessage) {
                                        if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                                            String shareTxt = "Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.learnhub&referrer="
                                                    + statusMessage.getMessage();
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.setType("text/plain");
                                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
                                            context.startActivity(Intent.createChooser(shareIntent, "Share using"));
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
                ((FeedItemHolder) holder).applyCouponText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty entry does nothing. Otherwise the code is sent with the
                        // advertiser id from preferences (empty if none was stored), the Android
                        // ID and an empty instance id.
                        String couponCode = ((FeedItemHolder) holder).referralCodeEdit.getText().toString();
                        if (!TextUtils.isEmpty(couponCode)) {
                            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                            String advertiserId = preferences.getString("AndroidAdvertiserId", "");
                            CommonParams commonParams = new CommonParams.Builder()
                                    .add("token", session.getToken())
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("couponCode", couponCode)
                                    .add("advertisementId", advertiserId)
                                    .add("androidId", androidId)
                                    .add("instanceId", "")
                                    .build();
                            RestClient.getNewApiInterface()
                                    .applyUserSpecificCouponCode(commonParams.getMap())
                                    .enqueue(new ResponseResolver<StatusMessage>(((Activity) context), true, true, "ApplyUserSpecificCouponCode", commonParams.toString()) {
                                        @Override
                                        public void success(StatusMessage statusMessage) {
                                            // Any server message is shown in a dialog whose OK
                                            // button does nothing further; status 200 also hides
                                            // the apply area and records referral_applied in
                                            // preferences.
                                            if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                                                CommonDialog.newInstance((Activity) context)
                                                        .showDialog(null, statusMessage.getMessage(), context.getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                            }
                                                        });
                                            }
                                            if (statusMessage.getStatus() == 200) {
                                                ((FeedItemHolder) holder).applyLayout.setVisibility(View.GONE);
                                                preferences.edit().putBoolean("referral_applied", true).apply();
                                            }
                                        }

                                        @Override
                                        public void failure(APIError error) {
                                        }
                                    });
                        }
                    }
                });
            } else {
                ((FeedItemHolder) holder).referralView.setVisibility(View.GONE);
            }
        } else if (holder instanceof ProgressHolder) {
            ((ProgressHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof LeaderboardHolder && chatList.size() == 0) {
            // Leaderboard rows fetch only while chatList is empty; once a response has filled it,
            // binding a leaderboard row falls through every branch and leaves the row as it is.
            loadRecommendedPeople(holder);
        } else if (holder instanceof DiscussHeaderHolder) {
            ((DiscussHeaderHolder) holder).askQuestionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The three header buttons each log their own event and open the ask, answer
                    // and my-activity screens; the ask screen receives screenName "feed".
                    analytics.logEvent("Discuss_HeaderAsk", null);
                    context.startActivity(new Intent(context, ForumActivity1.class)
                            .putExtra("screenName", "feed"));
                }
            });
            ((DiscussHeaderHolder) holder).answerQuestionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analytics.logEvent("Discuss_HeaderAnswer", null);
                    context.startActivity(new Intent(context, AnswerQuestionActivity.class));
                }
            });
            ((DiscussHeaderHolder) holder).viewAnswersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    analytics.logEvent("Discuss_HeaderMyActivity", null);
                    context.startActivity(new Intent(context, MyActivity.class));
                }
            });
            // Groups are fetched, and the demo card's done button wired, only while groupList is
            // empty; the done button stores demo_study_group as true in show_demo.
            if (groupList.size() == 0) {
                loadChatGroups(holder);
                ((DiscussHeaderHolder) holder).doneStudyGroupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((DiscussHeaderHolder) holder).demoStudyGroupCard.setVisibility(View.GONE);
                        SharedPreferences sp = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("demo_study_group", true);
                        editor.apply();
                    }
                });
            }
        } else if (holder instanceof MyClassesHolder) {
            // Classes reload on every bind of this row, replacing myClasses each time.
            loadMyClasses(holder);
            if (hideCreateGroup) {
                ((MyClassesHolder) holder).topQuestionsText.setVisibility(View.GONE);
            } else {
                ((MyClassesHolder) holder).topQuestionsText.setVisibility(View.VISIBLE);
            }
            ((MyClassesHolder) holder).moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The overflow menu either starts group creation through groupActionListener
                    // or opens a join dialog; any other item returns false.
                    androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(context, view);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_join_create_group, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            // The nested checks send action_join to the join dialog and
                            // action_create past both checks to openCreateGroup; any other item
                            // returns false.
                            if (itemId != R.id.action_create) {
                                if (itemId != R.id.action_join) {
                                    return false;
                                }
                                Dialog dialog = new Dialog(context);
                                dialog.setCancelable(true);
                                JoinClassGroupBinding binding = JoinClassGroupBinding.inflate(((Activity) context).getLayoutInflater());
                                dialog.setContentView(binding.getRoot());
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // Submit needs a field that InputValidator does not find empty and
                                // a URL that URLUtil accepts; such a link goes to the deep link
                                // handler. The dialog stays open either way, and only cancel
                                // closes it.
                                binding.submitText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        InputValidator inputValidator = new InputValidator(((Activity) context));
                                        String link = binding.inviteLinkEditText.getText().toString().trim();
                                        if (!inputValidator.isEmpty(binding.inviteLinkEditText) && URLUtil.isValidUrl(link)) {
                                            AppUtils.handleDeepLink(Uri.parse(link), (Activity) context, "Discuss Tab");
                                        }
                                    }
                                });
                                binding.cancelText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                // The dialog is not shown for a finishing or destroyed activity,
                                // and any exception thrown by show is swallowed.
                                try {
                                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                                        dialog.show();
                                    }
                                } catch (Exception ignored) {
                                }
                                return true;
                            }
                            // Reached only for action_create. It needs groupActionListener, which
                            // only the five-argument constructor sets.
                            groupActionListener.openCreateGroup();
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });
            ((MyClassesHolder) holder).createGroupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    groupActionListener.openCreateGroup();
                }
            });
        } else if (holder instanceof RecommendedTestsHolder) {
            // Recommended tests come from JSON cached under recommended_tests. When nothing is
            // stored the default is an empty JSON array, and an empty or null result hides the
            // whole section.
            Gson gson = new Gson();
            String json = gson.toJson(new ArrayList<>());
            final ArrayList<Test> testsList = gson.fromJson(preferences.getString("recommended_tests", json), new com.google.gson.reflect.TypeToken<ArrayList<Test>>() {
            }.getType());
            if (testsList == null || testsList.size() == 0) {
                ((RecommendedTestsHolder) holder).initialTestsLayout.setVisibility(View.GONE);
                ((RecommendedTestsHolder) holder).initialTestsView.setVisibility(View.GONE);
                ((RecommendedTestsHolder) holder).initialTestText.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Sets 9 dp margins on the left, right and bottom, and none on top.
                int left = CommonUtils.dpToPx(context, 9);
                params.setMargins(left, 0, left, left);
                ((RecommendedTestsHolder) holder).initialTestsLayout.setLayoutParams(params);
                ((RecommendedTestsHolder) holder).initialTestsLayout.setVisibility(View.VISIBLE);
                ((RecommendedTestsHolder) holder).initialTestsView.setVisibility(View.VISIBLE);
                ((RecommendedTestsHolder) holder).initialTestText.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                ((RecommendedTestsHolder) holder).initialTestsView.setLayoutManager(layoutManager);
                // A new adapter is built over the freshly parsed list on each bind, and click
                // positions index into that list.
                RecommendedTestsAdapter testsAdapter = new RecommendedTestsAdapter(context, testsList, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        analytics.logEvent("Learn_Screen_RecommTest_Click", null);
                        Test test = testsList.get(position);
                        IntentNavigator.openTestInstructions(context, test.getId(), "", test.getCourseId());
                    }
                });
                ((RecommendedTestsHolder) holder).initialTestsView.setAdapter(testsAdapter);
            }
        } else if (holder instanceof StudyGroupsHolder) {
            // Featured content loads only while staticFeeds is empty; after a non-empty response,
            // rebinding keeps the list already shown.
            if (staticFeeds.size() == 0) {
                loadStaticFeeds(holder);
            }
        } else if (holder instanceof ViewMoreHolder) {
            // The view-more card hides when every feed is counted; otherwise it shows how many are
            // hidden. For example, with 20 feeds and a count of 11 it reads "View 9 more".
            if (getItemCount() == feeds.size()) {
                ((ViewMoreHolder) holder).binding.cardView.setVisibility(View.GONE);
            } else {
                ((ViewMoreHolder) holder).binding.cardView.setVisibility(View.VISIBLE);
                int remaining = feeds.size() - getItemCount();
                ((ViewMoreHolder) holder).binding.tvViewAll.setText("View " + remaining + " more");
                ((ViewMoreHolder) holder).binding.cardView.setOnClickListener(v -> {
                    // A tap removes this view-more entry from feeds, raises the count to the new
                    // size and redraws everything, so the 20-feed example becomes 19 rows with all
                    // remaining entries visible.
                    feeds.remove(holder.getAdapterPosition());
                    setItemCount(feeds.size());
                    notifyDataSetChanged();
                });
            }
        }
    }

    /**
     * Creates the holder for each view type from getItemViewType. Type 1 prefers the layout with
     * WebViews; if inflating it throws InflateException, it uses the layout without them, which
     * leaves questionWebView and answerWebView null. Types outside 0 to 9 give null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        if (viewType == 1) {
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed, parent, false);
            } catch (InflateException exception) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_no_webview, parent, false);
            }
            holder = new FeedItemHolder(view);
        } else if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            holder = new ProgressHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_people_list, parent, false);
            holder = new LeaderboardHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_discuss_list, parent, false);
            holder = new DiscussHeaderHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_post_type, parent, false);
            holder = new PostTypeHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommended_tests, parent, false);
            holder = new RecommendedTestsHolder(view);
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_banner, parent, false);
            holder = new BannerAdHolder(view);
        } else if (viewType == 7) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_classes_group, parent, false);
            holder = new MyClassesHolder(view);
        } else if (viewType == 8) {
            // Types 8 and 9 use view binding; the other types inflate a layout and look up their
            // views in the holder.
            LayoutFeaturedContentBinding binding = LayoutFeaturedContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new StudyGroupsHolder(binding);
        } else if (viewType == 9) {
            ViewMoreItemBinding binding = ViewMoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ViewMoreHolder(binding);
        } else {
            holder = null;
        }
        return holder;
    }

    /**
     * Callback the screen supplies for creating a class group; the overflow menu and the
     * create-group prompt of the my-classes row both call it.
     */
    public interface GroupActionListener {
        void openCreateGroup();
    }

    /**
     * Views of a feed item row, shared by the question-and-answer card and by the content, course
     * and test card; the bind decides which parts show. The four flags hold see-more state for the
     * current bind.
     */
    private static class FeedItemHolder extends RecyclerView.ViewHolder {
        View spaceView;
        CardView cardView;
        LinearLayout forumCard, unattemptedLayout, countLayout, answerLayout, defaultLayout,
                upvoteLayout, votingLayout, answerButtonLayout, allShareLayout;
        TextView bulletText, viewText, nameAndActionText,
                titleText, seeMoreText, seeMore2Text, saveText, tagText, questionText, answerText,
                answerCountText, answerUserNameText, answerDateText, cancelText,
                inviteText, referText, uploadedByText, totalTimeText, enrolledCountText,
                totalQuestionText, upvoteText, contentCountText, contentViewsText, contentRatingText;
        ImageView userImage, courseImage, answerUserImage, referImage;
        RelativeLayout ratingCommentLayout;
        View referralView;
        EditText referralCodeEdit;
        TextView applyCouponText, alertTitleText;
        LinearLayout shareLayout;
        RelativeLayout applyLayout;
        LinearLayout viewLayout;
        LinearLayout share2Layout;
        Button doneButton1, doneButton2;
        LinearLayout buttonLayout, saveLayout;
        RelativeLayout userActionLayout;
        CardView demoUpvoteCard, demoAnswerCard;
        TextView statementText, shareCodeText, quizCountText, videoCountText;
        /**
         * The laid-out flags are set true at bind and cleared by the first layout pass; the
         * expanded flags track the see-more toggles.
         */
        boolean questionLaidOut, answerLaidOut, answerExpanded, questionExpanded;
        /**
         * Null when the row came from the layout without WebViews; the bind checks for this before
         * using them.
         */
        WebView questionWebView, answerWebView;
        View upvoteSeparator;

        FeedItemHolder(View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(R.id.space);
            cardView = itemView.findViewById(R.id.mCardView);
            forumCard = itemView.findViewById(R.id.forum_card);
            saveText = itemView.findViewById(R.id.tvSave);
            questionText = itemView.findViewById(R.id.tvQuestion);
            answerText = itemView.findViewById(R.id.tvAnswer);
            answerCountText = itemView.findViewById(R.id.tvAnswerCount);
            answerUserNameText = itemView.findViewById(R.id.tvAnswerUserName);
            answerDateText = itemView.findViewById(R.id.tvAnswerDate);
            viewText = itemView.findViewById(R.id.tvView);
            nameAndActionText = itemView.findViewById(R.id.tvNameAndAction);
            tagText = itemView.findViewById(R.id.tvTag);
            titleText = itemView.findViewById(R.id.tvTitle);
            uploadedByText = itemView.findViewById(R.id.tvUploadedBy);
            enrolledCountText = itemView.findViewById(R.id.tvEnrolledCount);
            contentCountText = itemView.findViewById(R.id.tvContentCount);
            contentViewsText = itemView.findViewById(R.id.tvContentViews);
            contentRatingText = itemView.findViewById(R.id.tvContentRating);
            quizCountText = itemView.findViewById(R.id.tvQuizCount);
            videoCountText = itemView.findViewById(R.id.tvVideoCount);
            totalTimeText = itemView.findViewById(R.id.tvTotalTime);
            totalQuestionText = itemView.findViewById(R.id.tvTotalQuestion);
            cancelText = itemView.findViewById(R.id.tvCancel);
            inviteText = itemView.findViewById(R.id.tvInvite);
            referText = itemView.findViewById(R.id.tvRefer);
            applyCouponText = itemView.findViewById(R.id.tvApplyCoupon);
            alertTitleText = itemView.findViewById(R.id.tvAlertTitle);
            statementText = itemView.findViewById(R.id.tvStatement);
            shareCodeText = itemView.findViewById(R.id.tvShareCode);
            userImage = itemView.findViewById(R.id.ivUserImage);
            answerUserImage = itemView.findViewById(R.id.ivAnswerUserImage);
            courseImage = itemView.findViewById(R.id.ivCourseImage);
            referImage = itemView.findViewById(R.id.ivRefer);
            ratingCommentLayout = itemView.findViewById(R.id.rlRatingCommentLayout);
            applyLayout = itemView.findViewById(R.id.rlApply);
            unattemptedLayout = itemView.findViewById(R.id.llUnAttempted);
            countLayout = itemView.findViewById(R.id.llCountLayout);
            answerLayout = itemView.findViewById(R.id.llAnswerLayout);
            defaultLayout = itemView.findViewById(R.id.llDefaultLayout);
            votingLayout = itemView.findViewById(R.id.llVotingLayout);
            answerButtonLayout = itemView.findViewById(R.id.llAnswerButton);
            upvoteLayout = itemView.findViewById(R.id.llUpvote);
            allShareLayout = itemView.findViewById(R.id.llAllShare);
            upvoteText = itemView.findViewById(R.id.tvUpvote);
            bulletText = itemView.findViewById(R.id.tvBullet);
            seeMoreText = itemView.findViewById(R.id.tvSeeMore);
            seeMore2Text = itemView.findViewById(R.id.tvSeeMore2);
            referralView = itemView.findViewById(R.id.referral);
            doneButton1 = itemView.findViewById(R.id.btnDone1);
            doneButton2 = itemView.findViewById(R.id.btnDone2);
            userActionLayout = itemView.findViewById(R.id.llUserAction);
            buttonLayout = itemView.findViewById(R.id.llButtonLayout);
            viewLayout = itemView.findViewById(R.id.llView);
            saveLayout = itemView.findViewById(R.id.llSave);
            shareLayout = itemView.findViewById(R.id.llShare);
            share2Layout = itemView.findViewById(R.id.llShare2);
            demoAnswerCard = itemView.findViewById(R.id.cvDemoAnswer);
            demoUpvoteCard = itemView.findViewById(R.id.cvDemoUpVote);
            // findViewById returns null here when the layout without WebViews was inflated, and
            // the bind relies on that null.
            answerWebView = itemView.findViewById(R.id.wvAnswer);
            questionWebView = itemView.findViewById(R.id.wvQuestion);
            referralCodeEdit = itemView.findViewById(R.id.etReferralCode);
            upvoteSeparator = itemView.findViewById(R.id.upvoteSeparator);
        }
    }

    /**
     * Spinner row for view type 0; the bind only sets it to indeterminate.
     */
    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Discussion header row: three action buttons, the study-group list with its view-all link,
     * and a demo card with its done button.
     */
    public static class DiscussHeaderHolder extends RecyclerView.ViewHolder {
        private final ListView groupsListView;
        private final TextView viewAllText;
        private final LinearLayout askQuestionLayout, viewAnswersLayout, answerQuestionLayout;
        private final CardView demoStudyGroupCard;
        private final Button doneStudyGroupButton;

        DiscussHeaderHolder(View itemView) {
            super(itemView);
            groupsListView = itemView.findViewById(R.id.lvGroups);
            viewAllText = itemView.findViewById(R.id.tvViewAll);
            askQuestionLayout = itemView.findViewById(R.id.llAskQuestion);
            viewAnswersLayout = itemView.findViewById(R.id.llViewAnswers);
            answerQuestionLayout = itemView.findViewById(R.id.llAnswerQuestion);
            demoStudyGroupCard = itemView.findViewById(R.id.cvDemoStudyGroup);
            doneStudyGroupButton = itemView.findViewById(R.id.btnDoneStudyGroup);
        }
    }

    /**
     * Post prompt row with the user's picture; tapping it opens the ask-or-upload sheet.
     */
    private static class PostTypeHolder extends RecyclerView.ViewHolder {
        private final LinearLayout postLayout, postTypeLayout;
        private final ImageView userImage;

        PostTypeHolder(View itemView) {
            super(itemView);
            postLayout = itemView.findViewById(R.id.llPost);
            postTypeLayout = itemView.findViewById(R.id.llPostType);
            userImage = itemView.findViewById(R.id.ivUserImage);
        }
    }

    /**
     * My-classes row: the class list with its view-all link, the create-group prompt shown when
     * there are no classes, and the overflow image for the join and create menu.
     */
    public static class MyClassesHolder extends RecyclerView.ViewHolder {
        private final ListView classListView;
        private final LinearLayout myClassesLayout;
        private final LinearLayout createGroupLayout;
        private final TextView topQuestionsText;
        private final TextView viewAllClassesText;
        private final ImageView moreImage;

        MyClassesHolder(View itemView) {
            super(itemView);

            viewAllClassesText = itemView.findViewById(R.id.tvViewAllClasses);
            classListView = itemView.findViewById(R.id.lvMyClass);
            myClassesLayout = itemView.findViewById(R.id.llMyClasses);
            createGroupLayout = itemView.findViewById(R.id.llCreateGroup);
            moreImage = itemView.findViewById(R.id.ivMore);
            topQuestionsText = itemView.findViewById(R.id.tvTopQuestions);
        }
    }

    /**
     * Leaderboard row: a title and the list of recommended people that loadRecommendedPeople
     * fills.
     */
    private static class LeaderboardHolder extends RecyclerView.ViewHolder {

        private final TextView leaderBoardText;
        private final ListView peopleListView;

        LeaderboardHolder(View itemView) {
            super(itemView);
            leaderBoardText = itemView.findViewById(R.id.tvLeaderBoard);
            peopleListView = itemView.findViewById(R.id.lvRecommendedPeople);
        }
    }

    /**
     * Banner row for view type 6; the bind sets nothing on it.
     */
    private static class BannerAdHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout bannerLayout;
        private final ImageView bannerImage;

        BannerAdHolder(View itemView) {
            super(itemView);
            bannerLayout = itemView.findViewById(R.id.rlBannerAd);
            bannerImage = itemView.findViewById(R.id.ivBannerAd);
        }
    }

    /**
     * View-more row for view type 9, wrapping the generated binding of its layout.
     */
    public static class ViewMoreHolder extends RecyclerView.ViewHolder {

        private final ViewMoreItemBinding binding;

        public ViewMoreHolder(ViewMoreItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * Row for view type 8, wrapping the featured content binding that loadStaticFeeds fills.
     */
    public static class StudyGroupsHolder extends RecyclerView.ViewHolder {

        private final LayoutFeaturedContentBinding binding;

        public StudyGroupsHolder(LayoutFeaturedContentBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * Recommended tests row: a horizontal list with its container and title.
     */
    private static class RecommendedTestsHolder extends RecyclerView.ViewHolder {
        private final RecyclerView initialTestsView;
        private final LinearLayout initialTestsLayout;
        private final TextView initialTestText;

        RecommendedTestsHolder(View itemView) {
            super(itemView);
            initialTestsView = itemView.findViewById(R.id.rvInitialTests);
            initialTestsLayout = itemView.findViewById(R.id.llInitialTests);
            initialTestText = itemView.findViewById(R.id.tvInitialTest);
        }
    }
}
