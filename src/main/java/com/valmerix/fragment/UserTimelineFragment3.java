/*
 * Shows one user's timeline as a paged list fetched from a REST endpoint and lets the viewer
 * narrow it to asked, answered or upvoted items. allFeeds keeps every loaded item and feedList the
 * rows given to FeedAdapter; each successful fetch adds to allFeeds, then updateFilteredFeeds tags
 * items by type and rebuilds feedList for the active tab. onResume shows cached feeds for the
 * viewer's own profile before the first fetch, and such pages are written back to a content
 * provider. Swipe, Try again and two local broadcasts restart paging from page zero, and the
 * adapter's load-more hook requests each next page.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.AnswerQuestionActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.ViewAnswersActivity;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.databinding.FragmentQuestionBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ActivityFeedContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.viewmodels.FeedCacheViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;

public class UserTimelineFragment3 extends Fragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; the three tab views and the no-data panel are reached through it.
     */
    private FragmentQuestionBinding binding;
    private String userName, joiningDate, userId;
    public RecyclerView timelineList;
    private FeedAdapter feedAdapter;
    /**
     * allFeeds is the unfiltered master list that filterFeeds reads; feedList is what the adapter
     * shows, and while a page loads its last entry is a null loading footer.
     */
    private ArrayList<Feed> allFeeds, feedList;
    private CheckBox allCheckBox,docsVideosCheckBox, coursesCheckBox, testsCheckBox, questionsCheckBox, answersCheckBox;
    private LinearLayout filterLayout, noInternetLayout;
    /**
     * Distinct filter tags seen so far; the filter layout is shown only once two or more are
     * present.
     */
    private ArrayList<String> filterTypes;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    /**
     * refreshRequested makes the next reloadFeed clear everything and ask for page zero;
     * restoreBackup marks feedList as holding cached rows that the first non-empty server page
     * replaces.
     */
    private boolean refreshRequested = false, restoreBackup = false;
    /**
     * pageIndex is the page number sent to the server and loadedPages the cache row id; after a
     * reset they are 0 and 1, and the first success moves them to 1 and 2, saving that page under
     * id 2.
     */
    private int loadedPages = 1, pageIndex = 0;
    private UserSessionManager userSession;
    /**
     * onClick keeps at most one of these true; all false means the unfiltered list is shown.
     */
    private boolean askedFilterOn, answersFilterOn, upvotedFilterOn;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Arguments reach the fragment through newInstance and are read in onCreateView.
     */
    public UserTimelineFragment3() {
        // Required empty public constructor
    }

    /**
     * The adapter was built with the old name, so a fresh fetch is started. A refresh is requested
     * so paging restarts from page zero.
     */
    private final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Session data can be null, in which case the same fixed fallback name as in
            // onCreateView is used.
            userName = userSession.getUserData() == null ? "ValmeRix User" : userSession.getUserData().getName();
            refreshRequested = true;
            reloadFeed();
        }
    };

    /**
     * A deleted question can sit in any loaded page, so the whole timeline is fetched again from
     * page zero instead of removing one row.
     */
    private final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshRequested = true;
            reloadFeed();
        }
    };

    /**
     * Fetches the page at pageIndex. A pending refresh first resets paging and empties both lists,
     * so the request asks for page zero; otherwise an empty list gets the placeholder, a quote and
     * the spinner while it waits. The call is asynchronous, and both callbacks clear
     * refreshRequested and stop the swipe and wheel indicators.
     */
    private void reloadFeed() {
        // The adapter is refreshed at once, and again from a post to the main-thread handler.
        if (refreshRequested) {
            // Paging restarts here: loadedPages is reset now and pageIndex just below.
            loadedPages = 1;
            feedList.clear();
            if (feedAdapter != null)
                feedAdapter.notifyDataSetChanged();
            new Thread(new Runnable() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            //This is the code you want run on main thread
                            if (feedAdapter != null)
                                feedAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();

            // allFeeds is cleared too, so filterFeeds and updateFilteredFeeds do not see items
            // from before the refresh.
            allFeeds.clear();
            // The check boxes start unchecked; allCheckBox is clicked again when the first page
            // arrives.
            allCheckBox.setChecked(false);
            docsVideosCheckBox.setChecked(false);
            coursesCheckBox.setChecked(false);
            testsCheckBox.setChecked(false);
            questionsCheckBox.setChecked(false);

            pageIndex = 0;
        } else if (feedList.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }
        String API_KEY = "YOUR_API_KEY";
        // The page value is pageIndex, so the first call after a reset asks for page 0; type is
        // always 1 here.
        CommonParams commonParams = new CommonParams.Builder().add("apiKey", API_KEY).add("token", userSession.getToken()).add("userid", userId).add("page", pageIndex).add("type", 1).build();

        Logger.debug("userId>", userId);

        // enqueue returns at once; success or failure runs later through the ResponseResolver
        // subclass.
        Call<HomeFeedResponse> homeFeedResponseCall = RestClient.getNewApiInterface().getUserProfileTimelineForum(commonParams.getMap());
        homeFeedResponseCall.enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_New", commonParams.toString()) {
            @Override
            public void success(HomeFeedResponse homeFeedResponse) {
                // Both counters advance on every success, even for an empty page, so the next call
                // asks for the following page.
                loadedPages++;
                pageIndex++;

                // Cached rows are dropped only when the server returns items; an empty page leaves
                // the cached rows shown and restoreBackup still true.
                if (feedList.size() != 0 && restoreBackup && homeFeedResponse.getFeedList().size() != 0) {
                    feedList.clear();
                    allFeeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    restoreBackup = false;
                }

                // With nothing shown, this page becomes the first content of both lists.
                if (feedList.size() == 0) {
                    feedList.addAll(homeFeedResponse.getFeedList());
                    allFeeds.addAll(homeFeedResponse.getFeedList());
                    // performClick toggles the box and calls onClick, whose switch has no case for
                    // it, so there it only resets the adapter's load-more state.
                    allCheckBox.performClick();
                    // The joining date picks the empty state: with one, the no-data panel; without
                    // one, the placeholder text.
                    if(feedList.size()==0 && !TextUtils.isEmpty(joiningDate)) {
                        placeholderLayout.setVisibility(View.GONE);
                        binding.rlNoData.setVisibility(View.VISIBLE);
                        binding.tvNoData.setText("No Questions are present under this tab");
                    } else if(feedList.size()==0 && TextUtils.isEmpty(joiningDate)) {
                        placeholderLayout.setVisibility(View.VISIBLE);
                        placeholderText.setText(R.string.no_more_feed_for_today);
                    } else if(feedList.size() != 0) {
                        placeholderLayout.setVisibility(View.GONE);
                        binding.rlNoData.setVisibility(View.GONE);
                        feedAdapter.notifyDataSetChanged();
                        attachLoadMore();
                    }
                } else {
                    // Removes the footer added by onLoadMore; after removal feedList.size() equals
                    // the footer's old index, e.g. footer at 10 in 11 rows reports index 10.
                    if (feedList.get(feedList.size() - 1) == null) {
                        feedList.remove(feedList.size() - 1);
                        feedAdapter.notifyItemRemoved(feedList.size());
                    }
                    // New items are added to allFeeds only; feedList catches up in
                    // updateFilteredFeeds, which refills it when it is shorter than allFeeds.
                    if (homeFeedResponse.getFeedList().size() != 0) {
                        int allFeedsCount = allFeeds.size();
                        // i runs from allFeedsCount + 1 to allFeedsCount + n while j runs from 0
                        // to n - 1; with 20 loaded and 10 new, i goes 21..30 and j 0..9.
                        for (int i = allFeedsCount + 1, j = 0; i <= allFeedsCount + homeFeedResponse.getFeedList().size(); i++, j++) {
                            allFeeds.add(homeFeedResponse.getFeedList().get(j));
                            feedAdapter.notifyItemInserted(feedList.size() - 1);
                        }
                        // Runs only when the page brought items.
                        feedAdapter.resetLoadMore();
                    }
                }

                // Stored under the incremented loadedPages; saveFeedPage writes nothing unless
                // this is the signed-in user's own profile.
                saveFeedPage(homeFeedResponse.getFeedList(), loadedPages);
                // Tags the new items and rebuilds feedList for the active tab.
                updateFilteredFeeds();

                noInternetLayout.setVisibility(View.GONE);
                refreshRequested = false;
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                // The response can arrive after the fragment is detached, when its views and
                // activity should not be touched.
                if (!isAdded())
                    return;

                if (feedAdapter == null) {
                    filterLayout.setVisibility(View.GONE);
                }

                // With nothing shown, the placeholder explains why: the no-internet layout with
                // its Try again button, or the server's message.
                if (feedList.size() == 0) {
                    placeholderLayout.setVisibility(View.VISIBLE);
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                }

                // Removes the loading footer and attaches load-more again; pageIndex did not
                // advance, so the next scroll asks for the same page.
                if (feedList.size() > 0 && feedList.get(feedList.size() - 1) == null) {
                    feedList.remove(feedList.size() - 1);
                    feedAdapter.notifyItemRemoved(feedList.size());
                    feedAdapter.resetLoadMore();
                    attachLoadMore();
                }

                // Cleared on failure too, so a later load-more continues from pageIndex instead of
                // resetting again.
                refreshRequested = false;
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a new list of the allFeeds items whose tag equals filterType, ignoring case, in load
     * order. Untagged items never match, and tags are set only by updateFilteredFeeds.
     */
    private ArrayList<Feed> filterFeeds(String filterType) {
        ArrayList<Feed> filterFeeds = new ArrayList<>();
        for (Feed feed : allFeeds) {
            if (!TextUtils.isEmpty(feed.getFilter()) && feed.getFilter().equalsIgnoreCase(filterType)) {
                filterFeeds.add(feed);
            }
        }
        return filterFeeds;
    }

    /**
     * The bundle's "userId" and "joining_date" are read in onCreateView; missing keys become empty
     * strings.
     */
    public static UserTimelineFragment3 newInstance(Bundle bundle) {
        UserTimelineFragment3 f = new UserTimelineFragment3();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Stores one page as Gson JSON in question_data, keyed by pageId in _id, updating the row when
     * a query on its URI finds it and inserting otherwise. The parameter shadows the feedList
     * field, so this page is saved, not the shown rows. The cursor is closed on both branches.
     */
    private void saveFeedPage(ArrayList<Feed> feedList, int pageId) {
        if (!isAdded() || getActivity() == null)
            return;

        // Only the viewer's own profile is cached: a session id of 42 becomes "42" and must equal
        // userId, ignoring case.
        if (!String.valueOf(userSession.getUserId()).equalsIgnoreCase(userId))
            return;

        Gson gson = new Gson();
        String jsonQuestionData = gson.toJson(feedList);
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", String.valueOf(pageId));
        contentValues.put("question_data", jsonQuestionData);
        Uri uri = ActivityFeedContract.TimelineQuestion.CONTENT_URI;
        Uri feedPageUri = Uri.withAppendedPath(uri, String.valueOf(pageId));
        String[] projection = {"_id"};
        // A count of one or more means a row for this page already exists.
        Cursor cursor = getActivity().getContentResolver().query(feedPageUri, projection, null, null, null);
        if (cursor != null && cursor.getCount() >= 1) {
            Uri updateFeedPage = Uri.withAppendedPath(uri, String.valueOf(pageId));
            int rowsupdated = getActivity().getContentResolver().update(updateFeedPage, contentValues, null, null);
            System.out.print(rowsupdated);
            cursor.close();
        } else {
            getActivity().getContentResolver().insert(uri, contentValues);
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Runs two passes over allFeeds. First it tags each untagged item by type, records new tags
     * and reveals the matching check box; type 0 and already tagged items are skipped, so repeat
     * calls only tag new items. Then it rebuilds feedList for the active tab. Nothing happens
     * while feedList is empty.
     */
    private void updateFilteredFeeds() {

        if(feedList.size() != 0) {
            for (Feed feed : allFeeds) {
                int viewType = feed.getType();

                // if viewType == 18 then filter "question list"
                // if viewType == 20 then filter "answered list"
                // if viewType == 22 then filter "upvoted list"
                if (viewType != 0 && TextUtils.isEmpty(feed.getFilter())) {
                    if (viewType == 18) {
                        feed.setFilter("question");
                        if (!filterTypes.contains("question")) {
                            filterTypes.add("question");
                        }
                        // The check box appears the first time its type is seen; the upvoted type
                        // has no check box here.
                        if(questionsCheckBox.getVisibility() == View.GONE) {
                            questionsCheckBox.setVisibility(View.VISIBLE);
                        }
                    } else if (viewType == 20) {
                        feed.setFilter("answer");
                        if (!filterTypes.contains("answer")) {
                            filterTypes.add("answer");
                        }
                        if(answersCheckBox.getVisibility() == View.GONE) {
                            answersCheckBox.setVisibility(View.VISIBLE);
                        }
                    }  else if (viewType == 22) {
                        feed.setFilter("upvoted");
                        if (!filterTypes.contains("upvoted")) {
                            filterTypes.add("upvoted");
                        }
                    }
                }
            }

            // Only "question" gives one tag and hides the layout; "question" plus "answer" gives
            // two and shows it.
            if (filterTypes.size() >= 2) {
                filterLayout.setVisibility(View.VISIBLE);
            } else {
                filterLayout.setVisibility(View.GONE);
            }

            // Each active tab refills feedList from filterFeeds, so items from a newly loaded page
            // appear under the current tab.
            if(askedFilterOn) {

                feedList.clear();
                feedAdapter.notifyDataSetChanged();
                feedList.addAll(filterFeeds("question"));
                feedAdapter.notifyDataSetChanged();
            } else if(answersFilterOn) {

                feedList.clear();
                feedAdapter.notifyDataSetChanged();
                feedList.addAll(filterFeeds("answer"));
                feedAdapter.notifyDataSetChanged();
            } else if(upvotedFilterOn) {

                feedList.clear();
                feedAdapter.notifyDataSetChanged();
                feedList.addAll(filterFeeds("upvoted"));
                feedAdapter.notifyDataSetChanged();
            } else if(feedList.size()<allFeeds.size()) {
                feedList.clear();
                feedAdapter.notifyDataSetChanged();
                feedList.addAll(allFeeds);
                feedAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Sets the adapter's load-more callback, which adds a null footer row unless the last row is
     * already one, so repeat calls do not stack footers, and then fetches the next page. On an
     * empty feedList, get(-1) throws, the catch prints the trace, and no fetch starts.
     */
    private void attachLoadMore() {
        feedAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    if (feedList != null && feedList.get(feedList.size() - 1) != null) {
                        feedList.add(null); // Add a loading footer view
                        feedAdapter.notifyItemInserted(feedList.size() - 1);
                    }

                    reloadFeed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the check boxes and the three tabs. Only the tabs change state: tapping an inactive
     * tab turns the other two off and shows its filtered items, and tapping the active tab turns
     * all off and shows allFeeds. An empty result shows the no-data panel, with a button for the
     * tab's action when a tab is active.
     */
    @Override
    public void onClick(View v) {
        if (!isAdded() || getActivity() == null)
            return;

        // Runs on every click, check boxes included, before the switch.
        feedAdapter.resetLoadMore();

        switch (v.getId()) {

            case R.id.tvAsked:

                if(!askedFilterOn) {
                    askedFilterOn = true;
                    answersFilterOn = false;
                    upvotedFilterOn = false;

                    binding.tvAsked.setSelected(true);
                    binding.tvAnswered.setSelected(false);
                    binding.tvUpVoted.setSelected(false);

                    feedList.clear();
                    feedAdapter.notifyDataSetChanged();
                    feedList.addAll(filterFeeds("question"));
                    // feedList was just cleared and refilled, so the size check decides.
                    if(feedList==null || feedList.size()==0) {
                        binding.rlNoData.setVisibility(View.VISIBLE);
                        binding.tvNoData.setText("You have not asked any question yet.");
                        binding.cvAttempt.setVisibility(View.VISIBLE);
                        binding.tvAttempt.setText("Ask question");
                        // The button's listener is replaced on each empty result, so it opens the
                        // screen for the last tab chosen.
                        binding.tvAttempt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().startActivity(
                                        new Intent(getActivity(), ForumActivity1.class)
                                                .putExtra("screenName", "feed"));
                            }
                        });
                    } else {
                        binding.rlNoData.setVisibility(View.GONE);
                    }
                    feedAdapter.notifyDataSetChanged();
                    // A freshly chosen filter starts at the top of the list.
                    timelineList.getLayoutManager().scrollToPosition(0);
                } else {
                    // Tapping the active tab again turns every filter off.
                    askedFilterOn = false;
                    answersFilterOn = false;
                    upvotedFilterOn = false;

                    binding.tvAsked.setSelected(false);
                    binding.tvAnswered.setSelected(false);
                    binding.tvUpVoted.setSelected(false);

                    feedList.clear();
                    feedAdapter.notifyDataSetChanged();
                    feedList.addAll(allFeeds);
                    if(feedList==null || feedList.size()==0) {
                        binding.rlNoData.setVisibility(View.VISIBLE);
                        binding.tvNoData.setText("No Questions are present under this tab");
                        binding.cvAttempt.setVisibility(View.GONE);
                    } else {
                        binding.rlNoData.setVisibility(View.GONE);
                    }
                    feedAdapter.notifyDataSetChanged();
                }

                break;

            // Same toggle as tvAsked, using the "answer" tag.
            case R.id.tvAnswered:

                if(!answersFilterOn) {
                    answersFilterOn = true;
                    askedFilterOn = false;
                    upvotedFilterOn = false;

                    binding.tvAsked.setSelected(false);
                    binding.tvAnswered.setSelected(true);
                    binding.tvUpVoted.setSelected(false);

                    feedList.clear();
                    feedAdapter.notifyDataSetChanged();
                    feedList.addAll(filterFeeds("answer"));
                    if(feedList==null || feedList.size()==0) {
                        binding.rlNoData.setVisibility(View.VISIBLE);
                        binding.tvNoData.setText("You have not answered any question yet.");
                        binding.cvAttempt.setVisibility(View.VISIBLE);
                        binding.tvAttempt.setText("Answer question");
                        binding.tvAttempt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getActivity().startActivity(
                                        new Intent(getActivity(), AnswerQuestionActivity.class));
                            }
                        });
                    } else {
                        binding.rlNoData.setVisibility(View.GONE);
                    }
                    feedAdapter.notifyDataSetChanged();
                    timelineList.getLayoutManager().scrollToPosition(0);
                } else {
                    askedFilterOn = false;
                    answersFilterOn = false;
                    upvotedFilterOn = false;

                    binding.tvAsked.setSelected(false);
                    binding.tvAnswered.setSelected(false);
                    binding.tvUpVoted.setSelected(false);

                    feedList.clear();
                    feedAdapter.notifyDataSetChanged();
                    feedList.addAll(allFeeds);
                    if(feedList==null || feedList.size()==0) {
                        binding.rlNoData.setVisibility(View.VISIBLE);
                        binding.tvNoData.setText("No Questions are present under this tab");
                        binding.cvAttempt.setVisibility(View.GONE);
                    } else {
                        binding.rlNoData.setVisibility(View.GONE);
                    }
                    feedAdapter.notifyDataSetChanged();
                }

                break;

            // Same toggle as tvAsked, using the "upvoted" tag.
            case R.id.tvUpVoted:

                if(!upvotedFilterOn) {
                    upvotedFilterOn = true;
                    answersFilterOn = false;
                    askedFilterOn = false;

                    binding.tvAsked.setSelected(false);
                    binding.tvAnswered.setSelected(false);
                    binding.tvUpVoted.setSelected(true);

                    feedList.clear();
                    feedAdapter.notifyDataSetChanged();
                    feedList.addAll(filterFeeds("upvoted"));
                    if(feedList==null || feedList.size()==0) {
                        binding.rlNoData.setVisibility(View.VISIBLE);
                        binding.tvNoData.setText("You have not upvoted any question yet.");
                        binding.cvAttempt.setVisibility(View.VISIBLE);
                        binding.tvAttempt.setText("Upvote question");
                        binding.tvAttempt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The activity is null-checked before starting the screen.
                                if(getActivity()!=null) {
                                    getActivity().startActivity(
                                            new Intent(getActivity(), ViewAnswersActivity.class));
                                }
                            }
                        });
                    } else {
                        binding.rlNoData.setVisibility(View.GONE);
                    }
                    feedAdapter.notifyDataSetChanged();
                    timelineList.getLayoutManager().scrollToPosition(0);
                } else {
                    upvotedFilterOn = false;
                    answersFilterOn = false;
                    askedFilterOn = false;

                    binding.tvAsked.setSelected(false);
                    binding.tvAnswered.setSelected(false);
                    binding.tvUpVoted.setSelected(false);

                    feedList.clear();
                    feedAdapter.notifyDataSetChanged();
                    feedList.addAll(allFeeds);
                    if(feedList==null || feedList.size()==0) {
                        binding.rlNoData.setVisibility(View.VISIBLE);
                        binding.tvNoData.setText("No Questions are present under this tab");
                        binding.cvAttempt.setVisibility(View.GONE);
                    } else {
                        binding.rlNoData.setVisibility(View.GONE);
                    }
                    feedAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Reads the arguments, creates the three lists, binds views, wires listeners, builds the
     * adapter and registers the receivers. No fetch starts here; the first one comes from
     * onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentQuestionBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        // Without arguments, userId and joiningDate stay null.
        if (getArguments() != null) {
            userId = getArguments().getString("userId", "");
            joiningDate = getArguments().getString("joining_date", "");
        }

        // The lists are created here, so reloadFeed and the click handlers rely on onCreateView
        // having run.
        allFeeds = new ArrayList<>();
        feedList = new ArrayList<>();
        filterTypes = new ArrayList<>();

        allCheckBox = view.findViewById(R.id.cbAll);
        docsVideosCheckBox = view.findViewById(R.id.cbDocsVideos);
        coursesCheckBox = view.findViewById(R.id.cbCourses);
        testsCheckBox = view.findViewById(R.id.cbTests);
        questionsCheckBox = view.findViewById(R.id.cbQuestions);
        answersCheckBox = view.findViewById(R.id.cbAnswers);

        filterLayout = view.findViewById(R.id.llCheckBox);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        timelineList = view.findViewById(R.id.mRecyclerView);

        // Try again forces a full refresh from page zero.
        view.findViewById(R.id.tvTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshRequested = true;
                reloadFeed();
            }
        });

        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.red);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRequested = true;
                reloadFeed();
            }
        });

        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        // Default text until a fetch shows a quote or an error message.
        placeholderText.setText(getString(R.string.no_more_feed_for_today));

        // Check box clicks reach onClick but fall outside its switch.
        allCheckBox.setOnClickListener(this);
        docsVideosCheckBox.setOnClickListener(this);
        coursesCheckBox.setOnClickListener(this);
        testsCheckBox.setOnClickListener(this);
        questionsCheckBox.setOnClickListener(this);
        answersCheckBox.setOnClickListener(this);
        binding.tvAsked.setOnClickListener(this);
        binding.tvAnswered.setOnClickListener(this);
        binding.tvUpVoted.setOnClickListener(this);

        // The session is created here; the receivers, reloadFeed and the cache checks all read it.
        userSession = new UserSessionManager(getActivity());
        timelineList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));

        userName = userSession.getUserData() == null ? "ValmeRix User" : userSession.getUserData().getName();
        // The adapter gets feedList, and this class calls notify methods after each change to that
        // list.
        feedAdapter = new FeedAdapter(getActivity(), feedList, timelineList, joiningDate, userId, userName, false, true, false);
        timelineList.setAdapter(feedAdapter);

        // Registered here and unregistered in onDestroyView, so broadcasts trigger refetches only
        // while the view exists.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questionDeletedReceiver, new IntentFilter("question_deleted"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdateReceiver, new IntentFilter("profile_updated"));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Runs only while nothing is loaded, so returning to a filled timeline does not refetch. The
     * first cached delivery is shown for the user's own profile and marked with restoreBackup;
     * reloadFeed then runs whether or not cached rows were used, and the observer is removed from
     * liveFeeds.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (feedList != null && allFeeds.size() == 0 && this.getView() != null && isAdded()) {
            FeedCacheViewModel cacheViewModel = new FeedCacheViewModel(getActivity());
            cacheViewModel.getFeeds().observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
                @Override
                public void onChanged(ArrayList<Feed> list) {
                    // The same own-profile check as saveFeedPage, so another user's timeline never
                    // shows the cache.
                    if (String.valueOf(userSession.getUserId()).equalsIgnoreCase(userId)) {
                        if (list != null && list.size() != 0) {
                            feedList.addAll(list);
                            allFeeds.addAll(list);
                            Logger.debug("Hello backup data", String.valueOf(feedList.size()));
                            feedAdapter.notifyDataSetChanged();
                            updateFilteredFeeds();
                            restoreBackup = true;
                        }
                    }

                    reloadFeed();
                    cacheViewModel.liveFeeds.removeObserver(this);
                }
            });
        }
    }
}
