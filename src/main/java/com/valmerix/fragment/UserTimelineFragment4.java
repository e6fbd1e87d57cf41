/*
 * Shows one user's activity timeline in a swipe-to-refresh list, fetched from a REST endpoint by
 * user id and a date cursor. loadFeeds sends every request: a forced refresh first resets the
 * cursor, both lists and the filter cards, and the success callback either fills a first page or
 * appends a later one. allFeeds holds every item loaded since the last refresh, and feeds is what
 * the adapter shows, so applyFilters and the filter-card clicks rebuild feeds from allFeeds for
 * the one selected card. Later pages come through the adapter's load-more listener, which adds a
 * null footer entry that the next response removes, and a local broadcast forces a full reload.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.OtherProfileTimelineAdapter;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.databinding.FragmentTimelineBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DateUtils;
import com.valmerix.util.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * The fragment is its own click listener for the five filter cards. It must be given arguments, as
 * newInstance does, because onCreateView reads them without a null check.
 */
public class UserTimelineFragment4 extends Fragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    private OtherProfileTimelineAdapter feedAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * forceRefresh makes the next loadFeeds start over with an empty cursor. Retry, swipe and the
     * delete broadcast set it, and both callbacks clear it. When clearOnNextLoad is set, the next
     * non-empty response replaces the list on screen.
     */
    private boolean forceRefresh = false, clearOnNextLoad = false;
    /**
     * allFeeds gathers every item loaded since the last refresh. feeds backs the adapter and holds
     * either all of allFeeds or the subset for the selected filter, and it may end with a null
     * footer entry.
     */
    private ArrayList<Feed> allFeeds, feeds;
    /**
     * The date cursor is sent as EndDate, and an empty string asks for the newest page. Each
     * successful response that carries a date replaces it.
     */
    private String endDate = "";
    /**
     * Counts successful loads and is set back to 1 on a forced refresh.
     */
    private int pageNumber = 1;
    private boolean isLoadMoreDisabled;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText, joiningDateText;
    private String joiningDate, userId;
    private LinearLayout joiningDateLayout, checkBoxLayout, noInternetLayout;
    /**
     * Built together with the fragment, so runnables posted to it run on the looper of the thread
     * that created the fragment.
     */
    private final Handler handler = new Handler();
    private FirebaseAnalytics analytics;
    private UserSessionManager userSession;
    /**
     * Holds the distinct filter tags found in allFeeds. Its size decides whether the filter bar is
     * shown.
     */
    private ArrayList<String> filterTypes;
    private FragmentTimelineBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        binding = FragmentTimelineBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();

        // Both arguments default to an empty string. An empty joining date later makes an empty
        // first page show the plain placeholder instead of the joined-on message.
        userId = getArguments().getString("userId", "");
        joiningDate = getArguments().getString("joining_date", "");

        allFeeds = new ArrayList<>();
        feeds = new ArrayList<>();
        filterTypes = new ArrayList<>();

        checkBoxLayout = rootView.findViewById(R.id.llCheckBox);
        joiningDateLayout = rootView.findViewById(R.id.llJoiningDate);
        noInternetLayout = rootView.findViewById(R.id.llNoInternet);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        TextView tvTryAgain = rootView.findViewById(R.id.tvTryAgain);
        // Retry starts over from the first page, just as a swipe does.
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forceRefresh = true;
                loadFeeds();
            }
        });

        swipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);
        // A pull-to-refresh always starts over from the first page, whatever filter or pages are
        // loaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                forceRefresh = true;
                loadFeeds();
            }
        });

        progressWheel = rootView.findViewById(R.id.progress_wheel);

        placeholderLayout = rootView.findViewById(R.id.rlPlaceholder);
        placeholderText = rootView.findViewById(R.id.tvPlaceholder);
        joiningDateText = rootView.findViewById(R.id.tvJoiningDate);
        // Default text. loadFeeds and the callbacks overwrite it with a quote, an error message or
        // this same string.
        placeholderText.setText(getString(R.string.no_more_feed_for_today));

        binding.cvFilterByAnswer.setOnClickListener(this);
        binding.cvFilterByCourse.setOnClickListener(this);
        binding.cvFilterByQuestion.setOnClickListener(this);
        binding.cvFilterByTest.setOnClickListener(this);
        binding.cvFilterByDocVideo.setOnClickListener(this);

        // Registered here and unregistered in onDestroyView, so a question_deleted broadcast
        // reloads the timeline only while the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questionDeletedReceiver, new IntentFilter("question_deleted"));

        userSession = new UserSessionManager(getActivity());

        analytics = FirebaseAnalytics.getInstance(getActivity());

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));

        // Uses a fixed name when the session has no stored user data. The name is only passed on
        // to the adapter.
        String userName;
        if (userSession.getUserData() == null)
            userName = "StudyApp User";
        else
            userName = userSession.getUserData().getName();

        // The adapter gets the feeds list itself, so every change to feeds below is followed by a
        // notify call on the adapter.
        feedAdapter = new OtherProfileTimelineAdapter(getActivity(), feeds, recyclerView, joiningDate, userId, userName);
        recyclerView.setAdapter(feedAdapter);
        // The first load runs with forceRefresh false and an empty list, so it takes the
        // placeholder-and-spinner branch.
        loadFeeds();
        return rootView;
    }

    /**
     * Starts one asynchronous timeline request, and forceRefresh picks the mode. If true, all
     * state is reset first. If false and nothing is shown, the loading state appears. If false and
     * items are shown, it is a load-more request with the current cursor.
     */
    private void loadFeeds() {
        // The cursor is emptied in this branch before the parameters are built below, so a forced
        // refresh always asks for the newest page and not the page after the old cursor.
        if (forceRefresh) {
            pageNumber = 1;
            feeds.clear();
            if (feedAdapter != null)
                feedAdapter.notifyDataSetChanged();
            // The adapter is also notified through the handler, which posts to the looper of the
            // thread that created this fragment.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(feedAdapter != null)
                            feedAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();

            // Filter cards are hidden and deselected here because applyFilters reveals only the
            // kinds found in the fresh data.
            allFeeds.clear();
            filterTypes.clear();
            binding.cvFilterByDocVideo.setVisibility(View.GONE);
            binding.cvFilterByAnswer.setVisibility(View.GONE);
            binding.cvFilterByQuestion.setVisibility(View.GONE);
            binding.cvFilterByTest.setVisibility(View.GONE);
            binding.cvFilterByCourse.setVisibility(View.GONE);
            binding.llFilters.setVisibility(View.GONE);
            binding.tvFilterByDocVideo.setSelected(false);
            binding.tvFilterByAnswer.setSelected(false);
            binding.tvFilterByQuestion.setSelected(false);
            binding.tvFilterByTest.setSelected(false);
            binding.tvFilterByCourse.setSelected(false);
            endDate = "";
        } else if (feeds.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }

        // EndDate carries the cursor, and an empty value means no cursor.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("userid", userId)
                .add("EndDate", endDate).build();

        Logger.debug("userid",userId);
        Logger.debug("EndDate",endDate+"hello");

        // enqueue below runs the request in the background, and the resolver passes the result to
        // success or failure.
        Call<HomeFeedResponse> call = RestClient.getNewApiInterface().getUserTimeline(commonParams.getMap());
        ResponseResolver<HomeFeedResponse> mCommonResolver =
                new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine", commonParams.toString()) {
                    @Override
                    public void success(final HomeFeedResponse response) {
                        pageNumber++;
                        // The cursor moves only when the response has a date. An empty date leaves
                        // it as it was, so the next load-more sends the same EndDate again.
                        if (!TextUtils.isEmpty(response.getDate()))
                            endDate = response.getDate();
                        // Needs items already shown, clearOnNextLoad set, and a non-empty new
                        // page. Emptying feeds here sends the response down the first-page branch
                        // below, which replaces the old items.
                        if ((feeds.size() != 0) && (clearOnNextLoad) && (response.getFeedList().size() != 0)) {
                            feeds.clear();
                            feedAdapter.notifyDataSetChanged();
                            clearOnNextLoad = false;
                        }
                        // An empty feeds list means an initial load, a forced refresh, or a list
                        // just cleared above.
                        if (feeds.size() == 0) {
                            feeds.addAll(response.getFeedList());
                            allFeeds.addAll(response.getFeedList());
                            // For an empty first page, a known joining date shows when the user
                            // joined, and without one the generic no-feed text is shown.
                            if (feeds.size() == 0 && !TextUtils.isEmpty(joiningDate)) {
                                placeholderLayout.setVisibility(View.GONE);
                                joiningDateLayout.setVisibility(View.VISIBLE);
                                joiningDateText.setText(String.format("Joined StudyApp on %s", DateUtils.formatDate(joiningDate)));
                            } else if (feeds.size() == 0 && TextUtils.isEmpty(joiningDate)) {
                                placeholderLayout.setVisibility(View.VISIBLE);
                                placeholderText.setText(R.string.no_more_feed_for_today);
                            } else if (feeds.size() != 0) {
                                joiningDateLayout.setVisibility(View.GONE);
                                placeholderLayout.setVisibility(View.GONE);

                                // The refresh and the load-more setup are posted through the
                                // handler, so they run after this callback has finished.
                                // setupLoadMore is skipped when isLoadMoreDisabled is set.
                                new Thread(new Runnable() {
                                    @Override public void run() {
                                        handler.post(new Runnable() {
                                            @Override public void run() {
                                                feedAdapter.notifyDataSetChanged();
                                                if (!isLoadMoreDisabled)
                                                    setupLoadMore();
                                            }
                                        });
                                    }
                                }).start();
                            }
                        } else {
                            // A trailing null entry is the loading footer added by load-more
                            if (feeds.get(feeds.size() - 1) == null) {
                                feeds.remove(feeds.size() - 1);
                                // After the removal, feeds.size() is the index the footer held.
                                // For example, 11 entries with a footer leave 10, and position 10
                                // is reported as removed.
                                feedAdapter.notifyItemRemoved(feeds.size());
                            }
                            // New items go only into allFeeds, and applyFilters below copies them
                            // into feeds. With 10 loaded and 5 returned, start is 10 and end is
                            // 15, so i runs from 11 to 15, five passes, while index walks from 0
                            // to 4.
                            if (response.getFeedList().size() != 0) {
                                int start = allFeeds.size(), end = allFeeds.size() + response.getFeedList().size(), index = 0;
                                for (int i = start + 1; i <= end; i++) {
                                    allFeeds.add(response.getFeedList().get(index));
                                    index++;
                                }
                                feedAdapter.notifyDataSetChanged();
                                // resetLoading is called only when the page brought items.
                                feedAdapter.resetLoading();
                            }
                        }
                        // Runs for both modes. It tags the new items and, with no filter selected,
                        // refills feeds from allFeeds when feeds is shorter.
                        applyFilters();
                        noInternetLayout.setVisibility(View.GONE);
                        // Clearing forceRefresh means the next load-more appends instead of
                        // restarting.
                        forceRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(APIError error) {
                        // Once the fragment is detached, all view work is skipped and forceRefresh
                        // keeps its current value.
                        if (isAdded()) {
                            if (feedAdapter == null)
                                checkBoxLayout.setVisibility(View.GONE);
                            // With an empty list, a no-internet error shows the retry layout, and
                            // any other error puts its message in the placeholder.
                            if (feeds.size() == 0) {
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

                            // A failed load-more leaves its null footer behind. Removing it and
                            // calling resetLoading lets scrolling start another attempt.
                            if (feeds.size() > 0 && feeds.get(feeds.size() - 1) == null) {
                                feeds.remove(feeds.size() - 1);
                                feedAdapter.notifyItemRemoved(feeds.size());
                                feedAdapter.resetLoading();
                            }
                            forceRefresh = false;
                            swipeRefreshLayout.setRefreshing(false);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                        }
                    }
                };
        call.enqueue(mCommonResolver);
    }

    /**
     * Returns a new list of the allFeeds items whose tag equals filterName, ignoring case, in load
     * order. Untagged items never match, so applyFilters must have tagged them first.
     */
    private ArrayList<Feed> filterFeeds(String filterName) {
        ArrayList<Feed> filteredFeeds = new ArrayList<>();
        for (Feed f : allFeeds) {
            if (!TextUtils.isEmpty(f.getFilter())) {
                if (f.getFilter().equalsIgnoreCase(filterName))
                    filteredFeeds.add(f);
            }
        }
        return filteredFeeds;
    }

    /**
     * The bundle should carry the userId and joining_date strings that onCreateView reads. Missing
     * keys become empty strings.
     */
    public static UserTimelineFragment4 newInstance(Bundle bundle) {
        UserTimelineFragment4 userTimelineFragment3 = new UserTimelineFragment4();
        userTimelineFragment3.setArguments(bundle);
        return userTimelineFragment3;
    }

    /**
     * Does nothing while feeds is empty. Otherwise it tags each untagged item in allFeeds by its
     * numeric type, reveals the matching card, shows the bar when two or more kinds exist, and
     * rebuilds feeds for the selected card.
     */
    private void applyFilters() {
        if (feeds.size() != 0) {
            for (Feed mFeed : allFeeds) {
                int type = mFeed.getType();
                // Items of type 0 and items already tagged are skipped, so each item is tagged
                // once and a later call handles only newly appended items.
                if (type != 0 && TextUtils.isEmpty(mFeed.getFilter())) {
                    // Types map to tags as follows: 1 and 13 give doc, 7 and 15 give course, 12
                    // gives test, 18 gives question, and 20 to 23 give answer. Any other type
                    // stays untagged and appears only in the unfiltered list.
                    if (type == 1 || type == 13) {
                        mFeed.setFilter("doc");
                        if (!filterTypes.contains("doc"))
                            filterTypes.add("doc");
                        if (binding.cvFilterByDocVideo.getVisibility() == View.GONE)
                            binding.cvFilterByDocVideo.setVisibility(View.VISIBLE);
                    } else if (type == 7 || type == 15) {
                        mFeed.setFilter("course");
                        if (!filterTypes.contains("course"))
                            filterTypes.add("course");
                        if (binding.cvFilterByCourse.getVisibility() == View.GONE)
                            binding.cvFilterByCourse.setVisibility(View.VISIBLE);
                    } else if (type == 12) {
                        mFeed.setFilter("test");
                        if (!filterTypes.contains("test"))
                            filterTypes.add("test");
                        if (binding.cvFilterByTest.getVisibility() == View.GONE)
                            binding.cvFilterByTest.setVisibility(View.VISIBLE);
                    } else if (type == 18) {
                        mFeed.setFilter("question");
                        if (!filterTypes.contains("question"))
                            filterTypes.add("question");
                        if (binding.cvFilterByQuestion.getVisibility() == View.GONE)
                            binding.cvFilterByQuestion.setVisibility(View.VISIBLE);
                    } else if (type >= 20 && type <= 23) {
                        mFeed.setFilter("answer");
                        if (!filterTypes.contains("answer"))
                            filterTypes.add("answer");
                        if (binding.cvFilterByAnswer.getVisibility() == View.GONE)
                            binding.cvFilterByAnswer.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The bar needs at least two kinds. If every item is tagged doc, filterTypes is just
            // [doc] and the bar stays hidden.
            if (filterTypes.size() >= 2)
                binding.llFilters.setVisibility(View.VISIBLE);
            else
                binding.llFilters.setVisibility(View.GONE);

            // onClick deselects the other cards, so at most one is selected and this chain finds
            // it. Each branch clears feeds, notifies the adapter, refills from filterFeeds and
            // notifies again.
            if (binding.tvFilterByDocVideo.isSelected()) {
                feeds.clear();
                feedAdapter.notifyDataSetChanged();
                feeds.addAll(filterFeeds("doc"));
                feedAdapter.notifyDataSetChanged();
            } else if (binding.tvFilterByCourse.isSelected()) {
                feeds.clear();
                feedAdapter.notifyDataSetChanged();
                feeds.addAll(filterFeeds("course"));
                feedAdapter.notifyDataSetChanged();
            } else if (binding.tvFilterByTest.isSelected()) {
                feeds.clear();
                feedAdapter.notifyDataSetChanged();
                feeds.addAll(filterFeeds("test"));
                feedAdapter.notifyDataSetChanged();
            } else if (binding.tvFilterByQuestion.isSelected()) {
                feeds.clear();
                feedAdapter.notifyDataSetChanged();
                feeds.addAll(filterFeeds("question"));
                feedAdapter.notifyDataSetChanged();
            } else if (binding.tvFilterByAnswer.isSelected()) {
                feeds.clear();
                feedAdapter.notifyDataSetChanged();
                feeds.addAll(filterFeeds("answer"));
                feedAdapter.notifyDataSetChanged();
            } else {
                // With no filter, feeds is refilled only when it holds fewer items than allFeeds,
                // and this is how appended pages reach the screen. For example, 10 shown and 15
                // loaded leads to a refill of all 15.
                if (feeds.size() < allFeeds.size()) {
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A question_deleted broadcast reloads the timeline from the first page.
     */
    private final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            forceRefresh = true;
            loadFeeds();
        }
    };

    /**
     * Registers the adapter's load-more callback. success calls it each time a first page with
     * items is shown.
     */
    private void setupLoadMore() {
        feedAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // Append a null entry so the adapter shows the loading footer
                    if (feeds != null && feeds.size() != 0 && feeds.get(feeds.size() - 1) != null) {
                        // Notifying during a layout pass is not allowed in RecyclerView, so during
                        // one the footer is added and reported once the pass is over.
                        if (!recyclerView.isComputingLayout()) {
                            feeds.add(null);
                            feedAdapter.notifyItemInserted(feeds.size() - 1);
                        } else {
                            // The posted task checks the list again because it may have changed
                            // before the layout pass ends. This also keeps a second footer from
                            // being added.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (feeds.size() != 0 && feeds.get(feeds.size() - 1) != null) {
                                        feeds.add(null);
                                        feedAdapter.notifyItemInserted(feeds.size() - 1);
                                    }
                                }
                            });
                        }
                    }
                    Logger.debug("ANR//", "ANR//");
                    // Runs even when no footer was added. With forceRefresh false, it requests the
                    // page for the current endDate cursor.
                    loadFeeds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each card toggles. Selecting it deselects the others and shows only its tagged items from
     * allFeeds, and all cards except the answer card also scroll to the top. Clicking the selected
     * card again clears every selection and shows all of allFeeds.
     */
    @Override
    public void onClick(View v) {
        // Clicks are ignored once the fragment is detached or has no activity.
        if (!isAdded() || getActivity() == null)
            return;
        analytics.logEvent("OtherProfile_Timeline_filter_click",null);
        feedAdapter.resetLoading();
        switch (v.getId()) {
            case R.id.cvFilterByDocVideo:
                if (!binding.tvFilterByDocVideo.isSelected()) {
                    binding.tvFilterByDocVideo.setSelected(true);
                    binding.tvFilterByCourse.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(filterFeeds("doc"));
                    feedAdapter.notifyDataSetChanged();
                    recyclerView.getLayoutManager().scrollToPosition(0);
                } else {
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            // Same toggle as the doc card, here for course items.
            case R.id.cvFilterByCourse:
                if (!binding.tvFilterByCourse.isSelected()) {
                    binding.tvFilterByCourse.setSelected(true);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(filterFeeds("course"));
                    feedAdapter.notifyDataSetChanged();
                    recyclerView.getLayoutManager().scrollToPosition(0);
                } else {
                    binding.tvFilterByCourse.setSelected(false);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            // Same toggle as the doc card, here for test items.
            case R.id.cvFilterByTest:
                if (!binding.tvFilterByTest.isSelected()) {
                    binding.tvFilterByTest.setSelected(true);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(filterFeeds("test"));
                    feedAdapter.notifyDataSetChanged();
                    recyclerView.getLayoutManager().scrollToPosition(0);
                } else {
                    binding.tvFilterByTest.setSelected(false);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            // Same toggle as the doc card, here for question items.
            case R.id.cvFilterByQuestion:
                if (!binding.tvFilterByQuestion.isSelected()) {
                    binding.tvFilterByQuestion.setSelected(true);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(filterFeeds("question"));
                    feedAdapter.notifyDataSetChanged();
                    recyclerView.getLayoutManager().scrollToPosition(0);
                } else {
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
            // Same toggle for answer items. This branch does not scroll back to the top.
            case R.id.cvFilterByAnswer:
                if (!binding.tvFilterByAnswer.isSelected()) {
                    binding.tvFilterByAnswer.setSelected(true);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(filterFeeds("answer"));
                    feedAdapter.notifyDataSetChanged();
                } else {
                    binding.tvFilterByAnswer.setSelected(false);
                    binding.tvFilterByDocVideo.setSelected(false);
                    binding.tvFilterByQuestion.setSelected(false);
                    binding.tvFilterByTest.setSelected(false);
                    binding.tvFilterByCourse.setSelected(false);
                    feeds.clear();
                    feedAdapter.notifyDataSetChanged();
                    feeds.addAll(allFeeds);
                    feedAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Unregisters the receiver that onCreateView registered, so no broadcast reaches loadFeeds
     * after the view is gone.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
        super.onDestroyView();
    }
}
