/*
 * Shows the user's answered questions as a paged timeline in a RecyclerView, loaded from a remote
 * API and cached through a content provider. When the view is created, a view model delivers the
 * cached list, which fills feeds and is marked as coming from cache, and then the first network
 * load starts. Swipe-to-refresh, the try-again link, a profile update, and a resume after an
 * answer deletion all force a reload from the first page. loadTimeline appends each page to the
 * shared feeds list that the adapter was given, and after each successful load the whole list is
 * written back to the cache as JSON. A null last element serves as the loading footer, and a type
 * 1006 item serves as the banner.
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
import android.os.Handler;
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
import com.valmerix.activity.AnswerQuestionActivity;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.databinding.FragmentMyAnswerBinding;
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

/**
 * All screens and callbacks here work on the one feeds list that was handed to the adapter, so
 * each change to it is followed by a notify call on the adapter.
 */
public class UserTimelineFragment2 extends Fragment {
    private FeedAdapter feedAdapter;
    public RecyclerView feedRecyclerView;
    /**
     * forceRefresh makes the next loadTimeline start again from offset 0. feedsFromCache marks
     * that feeds holds cached items, which the first non-empty server page replaces.
     */
    private boolean forceRefresh = false, feedsFromCache = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressWheel progressWheel;
    private LinearLayout noInternetLayout;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private ArrayList<Feed> feeds;
    private ArrayList<String> cachedNames;
    private int page = 1;
    private String registeredDateTime, userName, userId;
    private UserSessionManager userSession;
    private boolean bannerAdded = false;
    /**
     * Zero-based page index sent as the "page" request parameter. It rises by one after each
     * successful response and returns to 0 on a forced refresh, so requests ask for page 0, then
     * 1, and so on.
     */
    private int offset = 0;
    private SharedPreferences preferences;
    private boolean adsDisabled;
    private FragmentMyAnswerBinding binding;
    private Handler handler;
    /**
     * Set by answerDeletedReceiver and read in onResume, which defers the reload until the
     * fragment is resumed.
     */
    private boolean refreshOnResume;
    /**
     * Removes every item of type 1006 (the type addBanner inserts) or type 59, using the
     * iterator's remove so the list can change while it is being walked. It listens for the same
     * "profile_updated" action as profileUpdatedReceiver.
     */
    private BroadcastReceiver feedCleanupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (feeds != null && feeds.size() != 0) {
                for (Iterator<Feed> iterator = feeds.iterator(); iterator.hasNext(); ) {
                    Feed feed = iterator.next();
                    if (feed.getType() == 1006 || feed.getType() == 59) {
                        iterator.remove();
                    }
                }
                // The adapter is notified once, after all removals, rather than once per removed
                // item.
                feedAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * On a profile change the name is re-read, with "Guest User" when no user data is stored, and
     * the timeline is loaded again from the first page.
     */
    private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userName = userSession.getUserData() == null ? ("Guest User") : userSession.getUserData().getName();
            forceRefresh = true;
            loadTimeline();
        }
    };
    /**
     * Only raises a flag; no request is made from this receiver.
     */
    private final BroadcastReceiver answerDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshOnResume = true;
            Logger.debug("onQuestionDeleted: ", "hello answer");
        }
    };
    /**
     * Fetches the page at offset. Depending on the current state, it fills an empty list, replaces
     * cached items, or appends after dropping the loading footer. Callers set forceRefresh
     * beforehand to start over, while onLoadMore calls it with the flag unchanged to get the next
     * page.
     */
    private void loadTimeline() {

        // A forced refresh restarts from the first page: the list is emptied, offset goes back to
        // 0 and the banner may be inserted again. The adapter is told about the cleared list
        // at once, and again through the handler on the thread the handler was created on.
        if (forceRefresh) {
            page = 1;
            feeds.clear();
            if (feedAdapter != null) {
                feedAdapter.notifyDataSetChanged();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedAdapter != null) {
                                feedAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }).start();
            offset = 0;
            bannerAdded = false;
        }
        // userId stays null when no user data was stored at view creation, and offset is sent as
        // the page number.
        CommonParams commonParams = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("userid", userId)
                .add("page", offset)
                .add("type", 20)
                .build();

        RestClient.getNewApiInterface().getUserProfileTimelineForum(commonParams.getMap())
                .enqueue(new ResponseResolver<HomeFeedResponse>(getActivity(), "UserProfile_TimeLine_Pagination", commonParams.toString()) {
                    @Override
                    public void success(HomeFeedResponse data) {
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                        Logger.debug("ANR2", "ANR22");
                        page++;
                        offset++;
                        // Cached items are dropped only when the server returned something, so an
                        // empty response keeps the cached list on screen. Clearing the flag makes
                        // later pages append instead of clearing again.
                        if (feeds.size() != 0 && feedsFromCache && data.getFeedList().size() != 0) {
                            feeds.clear();
                            feedAdapter.notifyDataSetChanged();
                            feedsFromCache = false;
                        }
                        // An empty list here means a first load or a refresh. If the server also
                        // returned nothing, the no-data view is shown instead of the placeholder.
                        if (feeds.size() == 0) {
                            feeds.addAll(data.getFeedList());
                            if (feeds.size() == 0) {
                                placeholderLayout.setVisibility(View.GONE);
                                binding.tvNoData.setText("You have not answered any questions");
                                binding.llNoData.setVisibility(View.VISIBLE);
                            } else {
                                binding.llNoData.setVisibility(View.GONE);
                                placeholderLayout.setVisibility(View.GONE);
                                feedAdapter.notifyDataSetChanged();
                                // The load-more listener is attached only after a first page with
                                // items has been shown.
                                attachLoadMoreListener();
                            }
                        } else {
                            // On later pages the last element may be the null footer added by
                            // onLoadMore, and it is removed first. notifyItemRemoved gets its old
                            // index, which equals the new size: with 10 items plus the footer, the
                            // size drops from 11 to 10 and position 10 is reported.
                            if (feeds.get((feeds.size() - 1)) == null) {
                                feeds.remove(feeds.size() - 1);

                                feedAdapter.notifyItemRemoved(feeds.size());
                            }
                            // New items go after the existing ones in server order. With 10 items
                            // and a page of 5, positions 10 to 14 are filled as k runs from 0 to
                            // 4. resetLoadMore is called only when the page had items.
                            if (data.getFeedList().size() != 0) {
                                int initialSize = feeds.size();
                                int updatedSize = data.getFeedList().size() + initialSize;

                                int k = 0;
                                for (int i = initialSize; i < updatedSize; i++) {
                                    feeds.add(data.getFeedList().get(k));
                                    k++;
                                }
                                Logger.debug("ANR66", "ANR66");
                                feedAdapter.notifyDataSetChanged();
                                feedAdapter.resetLoadMore();
                            }
                        }
                        // The whole list is stored under "answered_question_data", the key the
                        // view model loads on the next start. This includes a banner left from an
                        // earlier load, but not one added by the addBanner call just below.
                        Gson gson = new Gson();
                        saveListData("answered_question_data", gson.toJson(feeds));
                        // addBanner runs after every success but inserts only while bannerAdded is
                        // false, which gives one banner per cycle that starts with a forced
                        // refresh.
                        addBanner();
                        forceRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(APIError error) {
                        // With nothing to show, the placeholder explains the failure: the
                        // no-internet layout for connection errors, otherwise the error's message.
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
                        // The pending footer is removed so onLoadMore can add it again, and
                        // resetLoadMore allows another attempt. offset is not advanced, so the
                        // retry asks for the same page.
                        if (feeds.size() > 0 && (feeds.get((feeds.size() - 1)) == null)) {
                            feeds.remove(feeds.size() - 1);
                            feedAdapter.notifyItemRemoved(feeds.size());
                            // With 9 items left, position 8 is refreshed with a count of 1; with
                            // none left, the count is 0.
                            feedAdapter.notifyItemRangeChanged(feeds.size() - 1, Math.min(1, feeds.size()));
                            feedAdapter.resetLoadMore();
                        }
                        forceRefresh = false;
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });

    }

    public static UserTimelineFragment2 newInstance() {
        return new UserTimelineFragment2();
    }

    /**
     * Stores listData in the offline content provider under listName. The URI with listName
     * appended is used for the existence query and for the update, while insert goes to the base
     * URI with list_name carried in the values. Exceptions are caught and printed, so they never
     * reach loadTimeline's success path.
     */
    private void saveListData(String listName, String listData) {
        try {

            ContentValues values = new ContentValues();
            values.put("list_name", listName);
            values.put("list_data", listData);
            String[] projection = {"list_name"};
            Uri uri = ContentPageContract.DiscussOffline.CONTENT_URI;
            Uri uri1 = Uri.withAppendedPath(uri, listName);
            // Without an attached activity there is no content resolver to use, so nothing is
            // saved.
            if (getActivity() == null)
                return;
            // Update the cached list if a row already exists for it, otherwise insert a new one
            Cursor cursor = getActivity().getContentResolver().query(uri1, projection, null, null, null);
            // A null cursor is treated like an empty one, which leads to an insert.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }

                getActivity().getContentResolver().insert(uri, values);
            } else {

                cursor.close();

                getActivity().getContentResolver().update(uri1, values, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A banner needs ads to be enabled for the user and a non-empty "banner_data" entry in the
     * default preferences. With more than three items it goes in at index 2, so 10 items become 11
     * with the banner at position 2. With 1 to 3 items it is appended. With none it is skipped,
     * yet bannerAdded still becomes true.
     */
    private void addBanner() {
        if (!adsDisabled) {
            String model = preferences.getString("banner_data", "");
            // Insert a single banner item (type 1006) once per load when banner data is available
            if (!bannerAdded && !TextUtils.isEmpty(model)) {
                Feed banner = new Feed();
                banner.setType(1006);
                if (feeds.size() > 3) {
                    feeds.add(2, banner);

                } else if (feeds.size() != 0) {
                    feeds.add(banner);
                }
                bannerAdded = true;
            }
        }
        // The adapter is notified even when no banner was inserted.
        feedAdapter.notifyDataSetChanged();
    }

    /**
     * The footer is added only when the last item is not already null, so repeated triggers during
     * one fetch do not stack footers, although each trigger still calls loadTimeline. On an empty
     * list, feeds.get(-1) throws, the catch prints it, and no load is started.
     */
    private void attachLoadMoreListener() {
        feedAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // A null item shows the loading footer while the next page is fetched
                    if (feeds != null && feeds.get((feeds.size() - 1)) != null) {
                        feeds.add(null);
                        feedAdapter.notifyItemInserted(feeds.size() - 1);
                    }
                    loadTimeline();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyAnswerBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        userSession = new UserSessionManager(getActivity());
        UserData userData = userSession.getUserData();
        adsDisabled = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();
        if (getActivity() != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        if (userData != null && !TextUtils.isEmpty(userData.getRegisteredDateTime())) {
            registeredDateTime = userData.getRegisteredDateTime();
        }
        if (userData != null) {
            userId = String.valueOf(userSession.getUserId());
        }
        // The no-argument Handler binds to the thread running onCreateView, the main thread, which
        // is where loadTimeline's posted notify runs.
        handler = new Handler();
        feeds = new ArrayList<>();
        cachedNames = new ArrayList<>();
        noInternetLayout = (LinearLayout) view.findViewById(R.id.llNoInternet);
        feedRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        TextView tryTxt = (TextView) view.findViewById(R.id.tvTryAgain);
        tryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forceRefresh = true;
                loadTimeline();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                forceRefresh = true;
                loadTimeline();
            }
        });
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        placeholderLayout = (RelativeLayout) view.findViewById(R.id.rlPlaceholder);
        placeholderText = (TextView) view.findViewById(R.id.tvPlaceholder);
        placeholderText.setText(getString(R.string.no_more_feed_for_today));

        feedRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        userName = userSession.getUserData() == null ? ("Guest User") : userSession.getUserData().getName();
        feedAdapter = new FeedAdapter(getActivity(), feeds, feedRecyclerView, registeredDateTime, userId, userName, false, true, true);
        feedRecyclerView.setAdapter(feedAdapter);
        // Receivers are registered only with an attached activity and are removed in
        // onDestroyView. "profile_updated" reaches two receivers: one reloads the timeline, and
        // the other strips banner and type 59 items.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(answerDeletedReceiver, new IntentFilter("answer_deleted"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(feedCleanupReceiver, new IntentFilter("profile_updated"));
        }
        // Each emission that is not empty replaces feeds with the cached list. feedsFromCache is
        // then set and a network load started, even when the cache was empty. Because the observer
        // uses the activity as its lifecycle owner, it stays registered for the activity's
        // lifecycle rather than the view's.
        UserListViewModel viewModel = new UserListViewModel(getActivity());
        viewModel.loadUserList("answered_question_data");
        viewModel.getAnsweredQuestions().observe(getActivity(), new Observer<ArrayList<Feed>>() {
            @Override
            public void onChanged(ArrayList<Feed> toDoItemsList) {
                if (toDoItemsList != null && toDoItemsList.size() != 0) {
                    feeds.clear();
                    feeds.addAll(toDoItemsList);
                    feedsFromCache = true;
                }
                feedsFromCache = true;
                loadTimeline();
            }
        });

        binding.tvAnswerQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AnswerQuestionActivity.class));
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the same three receivers registered in onCreateView, under the same
        // attached-activity check.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(answerDeletedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdatedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(feedCleanupReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens only when a deletion was flagged and the view exists. The flag is
        // cleared afterward, so several deletions while away lead to one reload.
        if (getView() != null && isAdded() && refreshOnResume) {
            forceRefresh = true;
            loadTimeline();
            refreshOnResume = false;
        }
    }
}
