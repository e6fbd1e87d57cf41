/*
 * Shows the signed-in user's own forum questions in a paged, pull-to-refresh list. A cached copy
 * loaded through UserListViewModel is shown first, and then fetchFeed requests pages from the
 * profile timeline endpoint with type 18. Each successful response is merged into the feeds list
 * that FeedAdapter also holds, saved back to the offline content provider under
 * "asked_question_data", and followed by at most one banner entry per reload. The reloadRequested,
 * fromCache, page and bannerAdded fields carry state from one fetch to the next, so starting over
 * means setting reloadRequested before calling fetchFeed.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.databinding.FragmentMyQuestionsBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.Logger;
import com.valmerix.viewmodels.UserListViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class AskedQuestionsFragment extends Fragment {

    /**
     * Stays null when the session has no user data or the stored date is empty; it is passed to
     * FeedAdapter only once, at construction.
     */
    private String registeredDate;

    /**
     * FeedAdapter holds this same list, so every change here must be followed by a notify call. It
     * may end with a null loading footer and may contain one banner entry of type 1006.
     */
    private ArrayList<Feed> feeds;
    private FeedAdapter adapter;

    public RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView tvPlaceholder;
    private String userId;

    /**
     * When true, the next fetchFeed clears the list and paging before it requests page 0; both
     * response callbacks reset it to false.
     */
    private boolean reloadRequested = false;
    /**
     * True while feeds holds cached entries; the first non-empty response replaces them instead of
     * appending to them.
     */
    private boolean fromCache = false;
    private int pageCount = 1;
    /**
     * Allows only one banner insertion until a reload resets it.
     */
    private boolean bannerAdded = false;
    /**
     * Zero-based page index sent with each request. It advances only on success, so after a
     * failure the next fetch asks for the same page again.
     */
    private int page = 0;
    private UserSessionManager userSession;
    private LinearLayout llNoInternet;
    private ArrayList<String> questionTitles;
    /**
     * Set by questionDeletedReceiver and consumed in onResume.
     */
    private boolean needsRefresh;
    private SharedPreferences preferences;
    private boolean adDisabled;
    private String userName;
    private FragmentMyQuestionsBinding binding;

    public static AskedQuestionsFragment newInstance() {
        return new AskedQuestionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyQuestionsBinding.inflate(getLayoutInflater());
        View view = binding.getRootView();
        userSession = new UserSessionManager(getActivity());
        UserData userData = userSession.getUserData();
        adDisabled = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();
        if (getActivity() != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        if (userData != null && !TextUtils.isEmpty(userData.getRegisteredDateTime())) {
            registeredDate = userData.getRegisteredDateTime();
        }
        if (userData != null) {
            // userId stays null when there is no user data.
            userId = String.valueOf(userSession.getUserId());
        }
        feeds = new ArrayList<>();
        questionTitles = new ArrayList<>();

        llNoInternet = view.findViewById(R.id.llNoInternet);
        recyclerView = view.findViewById(R.id.mRecyclerView);

        TextView tvTryAgain = view.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 0 in the same way as a swipe refresh.
                reloadRequested = true;
                fetchFeed();
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadRequested = true;
                fetchFeed();
            }
        });
        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        tvPlaceholder = view.findViewById(R.id.tvPlaceholder);
        tvPlaceholder.setText(getString(R.string.no_more_feed_for_today));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // Falls back to "App User" when there is no session data.
        userName = userSession.getUserData() == null ? "App User" : userSession.getUserData().getName();
        // The adapter receives the feeds list itself, not a copy, which is why the callbacks below
        // change feeds directly.
        adapter = new FeedAdapter(getActivity(), feeds, recyclerView, registeredDate, userId, userName, false, true, true);
        recyclerView.setAdapter(adapter);
        if (getActivity() != null) {
            // These registrations are undone in onDestroyView. The profile_updated action reaches
            // both profileUpdateReceiver and itemRemovedReceiver.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questionDeletedReceiver, new IntentFilter("question_deleted"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdateReceiver, new IntentFilter("profile_updated"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(itemRemovedReceiver, new IntentFilter("profile_updated"));
        }
        UserListViewModel userListViewModel = new UserListViewModel(getActivity());
        // Reads the same key that saveList writes after each successful fetch.
        userListViewModel.loadUserList("asked_question_data");
        // The observer is tied to the fragment's view lifecycle. Each cached
        // list it delivers starts a fetch of the current page.
        userListViewModel.getAskedQuestions().observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
            @Override
            public void onChanged(ArrayList<Feed> question) {
                // A null or empty cache leaves feeds unchanged, but the network fetch below still
                // runs in every case.
                if (question != null && question.size() != 0) {
                    Logger.debug("database", "database");
                    feeds.clear();
                    feeds.addAll(question);
                    fromCache = true;
                }
                fetchFeed();
            }
        });
        binding.tvAskQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ForumActivity1.class).putExtra("screenName", "feed"));
            }
        });
        return view;
    }

    /**
     * Builds the request for the current page and merges the reply into feeds. Without a reload it
     * appends, so it depends on page having been advanced by earlier successes: after pages 0 and
     * 1 succeed, page is 2.
     */
    private void fetchFeed() {
        if (reloadRequested) {
            pageCount = 1;
            // The adapter holds this same list, so it has to be notified straight after the clear.
            feeds.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            bannerAdded = false;
            page = 0;
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("userid", userId)
                .add("type", 18)
                .add("page", page)
                .build();

        RestClient.getNewApiInterface().getUserProfileTimelineForum(commonParams.getMap()).enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_Pagination", commonParams.toString()) {
            @Override
            public void success(HomeFeedResponse feedResponse) {
                binding.mSwipeRefreshLayout.setRefreshing(false);
                Logger.debug("ANR2", "ANR22");
                // page is advanced before the merge, so after the first success the next load-more
                // asks for page 1.
                page++;
                pageCount++;
                // Cached entries are dropped only when the server returns items. An empty reply
                // keeps the cache on screen and leaves fromCache true.
                if (feeds.size() != 0) {
                    if (fromCache) {
                        if (feedResponse.getFeedList().size() != 0) {
                            feeds.clear();
                            adapter.notifyDataSetChanged();
                            fromCache = false;
                        }
                    }
                }
                // When the list is empty, the reply becomes the whole list. The load-more listener
                // is attached only here, on a non-empty first page.
                if (feeds.size() == 0) {
                    feeds.addAll(feedResponse.getFeedList());
                    if (feeds.size() == 0) {
                        // An empty first page hides the placeholder and shows the no-data message
                        // instead.
                        placeholderLayout.setVisibility(View.GONE);
                        binding.tvNoData.setText("You have not  asked any questions");
                        binding.llNoData.setVisibility(View.VISIBLE);

                    } else {
                        placeholderLayout.setVisibility(View.GONE);
                        binding.llNoData.setVisibility(View.GONE);

                        adapter.notifyDataSetChanged();
                        initLoadMore();
                    }
                } else {
                    // A trailing null is the loading footer added by the load-more listener
                    if (feeds.get(feeds.size() - 1) == null) {
                        feeds.remove(feeds.size() - 1);
                        adapter.notifyItemRemoved(feeds.size());
                    }

                    if (feedResponse.getFeedList().size() != 0) {
                        // The new items are appended after the current ones. For example, with 10
                        // existing entries and 5 new ones, start is 10, end is 15, and k runs from
                        // 0 to 4.
                        int start = feeds.size();
                        int end = start + feedResponse.getFeedList().size();

                        for (int i = start, k = 0; i < end; i++) {
                            feeds.add(feedResponse.getFeedList().get(k));
                            k++;
                        }
                        Logger.debug("ANR66", "ANR66");
                        adapter.notifyDataSetChanged();
                        // Re-arms the adapter's load-more trigger. An empty later page skips this
                        // call as well as the append.
                        adapter.resetLoadMore();
                    }
                }
                Gson gson = new Gson();
                // The banner entry is left out of the cached copy. Any
                // loading footer was removed above unless the page was empty.
                ArrayList<Feed> feedsToSave = new ArrayList<>();
                // A null entry passes the filter and is saved as it is.
                for (Feed feed : feeds) {
                    if (feed == null || feed.getType() != 1006) {
                        feedsToSave.add(feed);
                    }
                }
                // Replaces the stored copy for this list with the current entries.
                saveList("asked_question_data", gson.toJson(feedsToSave));

                // The banner goes in after the save, so a banner added by this call is not part of
                // this saved copy.
                addBannerAndRefresh();

                reloadRequested = false;
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                // With nothing on screen, either the no-internet panel or the server's error
                // message is shown. Otherwise the existing list stays and the placeholder is
                // hidden.
                if (feeds.size() == 0) {
                    if (error.isNoInternet()) {
                        llNoInternet.setVisibility(View.VISIBLE);
                    } else {
                        tvPlaceholder.setText(error.getMessage());
                        llNoInternet.setVisibility(View.GONE);
                    }
                } else {
                    placeholderLayout.setVisibility(View.GONE);
                }

                if (feeds.size() > 0) {
                    // Removes the loading footer and re-arms load-more. Because page was not
                    // advanced, the next scroll asks for the same page.
                    if (feeds.get(feeds.size() - 1) == null) {
                        feeds.remove(feeds.size() - 1);
                        adapter.notifyItemRemoved(feeds.size());
                        adapter.notifyItemRangeChanged(feeds.size() - 1, 1);
                        adapter.resetLoadMore();
                    }
                }
                reloadRequested = false;

                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only marks the list as stale; the reload waits for the next onResume.
     */
    private BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needsRefresh = true;
        }
    };
    /**
     * Calls fetchFeed without setting reloadRequested, so it requests the current page and appends
     * to the list. The new name is stored in the field only.
     */
    private final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userName = userSession.getUserData() == null ? "App User" : userSession.getUserData().getName();
            fetchFeed();
        }
    };
    /**
     * Runs on profile_updated. bannerAdded is not reset here, so a removed banner comes back only
     * after a reload.
     */
    private BroadcastReceiver itemRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (feeds == null || feeds.size() == 0) {
                return;
            }
            // Removes feed entries of types 1006 (banner) and 59
            for (Iterator<Feed> iterator = feeds.iterator(); iterator.hasNext(); ) {
                Feed feed = iterator.next();
                if (feed.getType() == 1006 || feed.getType() == 59) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Upserts one row keyed by list name. It queries the content URI with the name appended,
     * inserts through the base URI when no row comes back, and otherwise updates the named URI.
     * Without an activity it does nothing. Any exception is printed and swallowed, so a failed
     * save does not stop the caller from updating the screen.
     */
    private void saveList(String type, String data) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", type);
            values.put("list_data", data);
            String[] projection = {
                    "list_name"
            };
            Uri contentUri = ContentPageContract.DiscussOffline.CONTENT_URI;
            contentUri = Uri.withAppendedPath(contentUri, type);
            if (getActivity() != null) {

                Cursor cursor = getActivity().getContentResolver().query(
                        contentUri,
                        projection,
                        null,
                        null,
                        null
                );
                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    getActivity().getContentResolver().insert(ContentPageContract.DiscussOffline.CONTENT_URI, values);

                } else {
                    cursor.close();
                    getActivity().getContentResolver().update(contentUri, values, null, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a type 1006 banner entry when ads are not disabled and stored banner data exists.
     * With more than 3 entries it goes to index 2; for example, with 5 entries it lands after the
     * first two. With 1 to 3 entries it is appended at the end, and with none it is not inserted,
     * although bannerAdded is still set. The method always notifies the adapter.
     */
    private void addBannerAndRefresh() {
        Logger.debug("setUpFilter", "ANR66");
        if (!adDisabled) {
            String bannerData = preferences.getString("banner_data", "");
            if (!bannerAdded && !TextUtils.isEmpty(bannerData)) {
                Feed bannerFeed = new Feed();
                bannerFeed.setType(1006);
                if (feeds.size() > 3) {
                    feeds.add(2, bannerFeed);
                } else {
                    if (feeds.size() != 0) {
                        feeds.add(bannerFeed);
                    }
                }
                bannerAdded = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unregisters exactly the three receivers that onCreateView registered.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(questionDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdateReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(itemRemovedReceiver);
        }
        super.onDestroyView();
    }

    /**
     * On each load-more, the listener appends a loading footer and fetches the page held in page.
     * The footer is added without notifying the adapter; the adapter sees it at the next notify
     * call.
     */
    private void initLoadMore() {
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // A null entry shows the loading footer
                    if (feeds != null && feeds.get(feeds.size() - 1) != null) {
                        feeds.add(null);
                    }
                    Logger.debug("ANR3", "ANR33");
                    fetchFeed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads only when the flag was set and the view still exists. The flag is cleared after the
     * fetch has been queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null && isAdded() && needsRefresh) {
            reloadRequested = true;
            fetchFeed();
            needsRefresh = false;
        }
    }
}
