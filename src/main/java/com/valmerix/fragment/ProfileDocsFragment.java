/*
 * Lists documents and videos tied to a user profile under three selectable tabs: viewed, rated and
 * saved. Viewed and rated come from a paged profile-timeline request with type 3 or 2, and saved
 * items come from a single unpaged request. All three share feedList, which FeedAdapter renders
 * and in which a trailing null stands for the loading footer. A request counter lets callbacks
 * drop responses that a later load has superseded, and needsReload tells loadTimeline to reset
 * paging first. Viewed and saved results are cached as JSON through a content provider, and on
 * resume the cached viewed list is shown until fresh data arrives.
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
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.databinding.DocVideoFragmentBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ProfileDocsFragment extends Fragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    private FirebaseAnalytics analytics;
    private FeedAdapter adapter;
    private LinearLayout checkBoxLayout;
    /**
     * Set while cached items are on screen. The next non-empty response replaces them instead of
     * being appended, and then the flag is cleared.
     */
    private boolean clearOnNextLoad;
    /**
     * When true, the next loadTimeline call starts over: page goes back to 0, the list is cleared
     * and the request counter is bumped.
     */
    private boolean needsReload = false;
    /**
     * Incremented whenever a new load supersedes earlier ones. A success callback whose captured
     * value no longer equals this field discards its result.
     */
    private int timelineRequest = 0;
    private ProgressWheel progressWheel;
    private LinearLayout noInternetLayout;
    private RelativeLayout placeholderLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView placeholderText;
    private String userId, joiningDate;
    private boolean isSelf;
    private DocVideoFragmentBinding binding;
    private String searchText = "";
    private int pageCount=1;
    /**
     * Zero-based page number sent with each timeline request. It advances by one for each accepted
     * response.
     */
    private int page=0;
    private UserSessionManager userSession;
    private String userName;

    /**
     * On a profile-updated broadcast, refreshes the display name from the session, selects the
     * viewed tab and reloads it from the first page.
     */
    private final BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userName = userSession.getUserData() == null ? "StudyHub User" :
                    userSession.getUserData().getName();

            needsReload = true;
            binding.tvRated.setSelected(false);
            binding.tvViewed.setSelected(true);
            binding.tvSaved.setSelected(false);
            loadTimeline(3);
        }
    };

    /**
     * On a question-deleted broadcast, selects the viewed tab, resets the adapter's load-more
     * state and reloads from the first page.
     */
    private final BroadcastReceiver questionDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                needsReload = true;
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(true);
                binding.tvSaved.setSelected(false);
                adapter.resetLoadMore();
                loadTimeline(3);
        }
    };
    /**
     * Backing list shared with the adapter. A trailing null entry is the loading footer added by
     * load-more.
     */
    private ArrayList<Feed> feedList;
    private Handler handler;

    public ProfileDocsFragment() {
        handler = new Handler();
    }

    /**
     * Loads the saved tab in one request, with no paging. Pre-incrementing the counter makes any
     * timeline response still in flight stale, so it cannot land in the saved list.
     */
    private void loadSavedDocs() {
            final int request = ++timelineRequest;
            // The spinner appears only when nothing is on screen yet.
            if (feedList.size() == 0) {
                progressWheel.startSpinning();
                progressWheel.setVisibility(View.VISIBLE);
            }
            CommonParams commonParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", userSession.getToken())
                    .build();

            RestClient.getNewApiInterface()
                    .getDocAndVideoSavedContent(commonParams.getMap())
                    .enqueue(new ResponseResolver<ArrayList<Feed>>(
                            getActivity(),
                            "SavedList_ContentOnly",
                            commonParams.toString()) {
                        @Override
                        public void success(ArrayList<Feed> feeds) {
                            // Discards the response if another load started after this one.
                            if (request != timelineRequest)
                                return;

                            // Cached items are replaced only by a non-empty result. An empty
                            // result leaves them on screen.
                            if (feedList.size() != 0 && clearOnNextLoad
                                    && feeds.size() != 0) {
                                feedList.clear();
                                adapter.notifyDataSetChanged();
                                clearOnNextLoad = false;
                            }
                            // Results go only into an empty list. If the list still holds items
                            // after the step above, they are kept and the response is not merged
                            // in.
                            if (feedList.size() == 0) {
                                feedList.addAll(feeds);
                                if (feedList.size() == 0) {
                                    binding.tvNoData.setVisibility(View.VISIBLE);
                                    binding.tvNoData.setText("You have not saved any documents or videos");
                                } else {
                                    binding.tvNoData.setVisibility(View.GONE);
                                    placeholderLayout.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            Gson gson = new Gson();
                            // Stores the current list as JSON under the saved-list name through
                            // saveListToDb.
                            saveListToDb("saved_doc_video_data_list" ,gson.toJson(feedList));
                            swipeRefreshLayout.setRefreshing(false);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                        }

                        @Override
                        public void failure(APIError error) {
                            // Returns before touching any views when the fragment is no longer
                            // attached.
                            if (!isAdded())
                                return;

                            // With nothing on screen, shows either the no-internet layout or the
                            // server message. With items on screen, hides the placeholder so the
                            // items stay visible.
                            if (feedList.size() == 0) {
                                if (error.isNoInternet()) {
                                    noInternetLayout.setVisibility(View.VISIBLE);
                                } else {
                                    placeholderText.setText(error.getMessage());
                                    noInternetLayout.setVisibility(View.GONE);
                                }
                            } else {
                                placeholderLayout.setVisibility(View.GONE);
                            }

                            // A trailing null is the loading footer. It is removed, the adapter is
                            // notified, and the adapter's load-more state is reset.
                            if (feedList.size() > 0 &&
                                    feedList.get(feedList.size() - 1) == null) {
                                feedList.remove(feedList.size() - 1);
                                adapter.notifyItemRemoved(feedList.size());
                                adapter.notifyItemRangeChanged(feedList.size() - 1,
                                        feedList.size());

                                adapter.resetLoadMore();
                            }

                            needsReload = false;
                            swipeRefreshLayout.setRefreshing(false);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                        }
                    });
    }

    /**
     * Requests one page of the profile timeline for timelineType: 3 for the viewed tab, 2 for the
     * rated tab. With needsReload set, it first resets to page 0, clears the list and bumps the
     * counter so older in-flight responses are discarded. Otherwise the counter is kept, so a
     * load-more call continues the current sequence.
     */
    private void loadTimeline(int timelineType) {
        if (needsReload) {
            Logger.debug("ANR4", "ANR44");
            pageCount=1;
            feedList.clear();
            if(adapter!=null)
            adapter.notifyDataSetChanged();
            page=0;
            timelineRequest++;
        } else if (feedList.size() == 0) {
            Logger.debug("ANR++", "ANR++");
        }
        // Captured once per call. The success callback compares it with the field to detect a
        // newer load.
        final int request = timelineRequest;
            // page is 0 right after a reset, then 1, 2 and so on as responses are accepted.
            CommonParams commonParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", userSession.getToken())
                    .add("userid", userId)
                    .add("page", page)
                    .add("type", timelineType)
                    .build();
            Logger.debug("userid", userId);
            Logger.debug("type", String.valueOf(timelineType));
            RestClient.getNewApiInterface()
                    .getUserProfileTimelineForum(commonParams.getMap())
                    .enqueue(new ResponseResolver<HomeFeedResponse>(
                            getActivity(),
                            "UserProfile_TimeLine_Pagination",
                            commonParams.toString()) {
                        @Override
                        public void success(HomeFeedResponse result) {
                            Logger.debug("ANR2", "ANR22");
                            if (request != timelineRequest)
                                return;
                            // Paging advances for every accepted response, even an empty one. For
                            // example, after a reset the first success moves page from 0 to 1, so
                            // the next load-more asks for page 1.
                            pageCount++;
                            page++;
                            // Same replacement rule as the saved list: cached items give way only
                            // to a non-empty page.
                            if (feedList.size() != 0 && clearOnNextLoad
                                    && result.getFeedList().size() != 0) {
                                feedList.clear();
                                adapter.notifyDataSetChanged();
                                clearOnNextLoad = false;
                            }
                            // First page into an empty list: either show a tab-specific empty
                            // message, or render the items and install the load-more listener for
                            // this tab.
                            if (feedList.size() == 0) {
                                feedList.addAll(result.getFeedList());
                                if (feedList.size() == 0) {
                                    binding.tvNoData.setVisibility(View.VISIBLE);
                                    if(timelineType==3)
                                    binding.tvNoData.setText("You have not viewed any documents or videos");
                                    else
                                        binding.tvNoData.setText("You have not rated any documents or videos");
                                } else {
                                    binding.tvNoData.setVisibility(View.GONE);
                                    placeholderLayout.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                    // Load-more is wired only after a non-empty first page, so an
                                    // empty tab never asks for more.
                                    setupLoadMore(timelineType);
                                }
                            } else {
                                // For later pages, the loading footer is removed first so new
                                // items follow the real last entry. For example, 20 items plus a
                                // footer become 20 items, and a page of 20 then brings the list to
                                // 40.
                                if (feedList.get(feedList.size() - 1) == null) {
                                    feedList.remove(feedList.size() - 1);
                                    adapter.notifyItemRemoved(feedList.size());
                                }
                                if (result.getFeedList().size() != 0) {
                                    int index = feedList.size();
                                    int end = index + result.getFeedList().size();
                                    // Appends each item of the page in order. j indexes the page,
                                    // while i only bounds the loop.
                                    for (int i = index, j = 0; i < end; i++, j++) {
                                        feedList.add(result.getFeedList().get(j));
                                        Logger.debug("ANR1", "ANR11");
                                    }

                                        adapter.notifyDataSetChanged();
                                    // The adapter's load-more state is reset only after a
                                    // non-empty page.
                                    adapter.resetLoadMore();
                                }
                            }
                            // Only the viewed tab is cached, and onResume reads this entry back.
                            if(timelineType==3){
                                Gson gson = new Gson();
                                saveListToDb("viewed_doc_video_data_list" ,gson.toJson(feedList));
                            }

                            // Cleared so that later load-more calls append instead of resetting.
                            needsReload = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void failure(APIError error) {
                            Logger.debug("ANR5", "ANR55");
                            if (!isAdded()) return;

                            // If no adapter exists, the filter row is hidden.
                            if(adapter==null)
                                checkBoxLayout.setVisibility(View.GONE);

                            if (feedList.size() == 0) {
                                if (error.isNoInternet()) {
                                    noInternetLayout.setVisibility(View.VISIBLE);
                                } else {
                                    placeholderText.setText(error.getMessage());
                                    noInternetLayout.setVisibility(View.GONE);
                                }
                            } else {
                                placeholderLayout.setVisibility(View.GONE);
                            }

                            // Same footer clean-up as in the saved-list failure handler.
                            if (feedList.size() > 0 &&
                                    feedList.get(feedList.size() - 1) == null) {
                                feedList.remove(feedList.size() - 1);
                                adapter.notifyItemRemoved(feedList.size());
                                adapter.notifyItemRangeChanged(feedList.size() - 1,
                                        feedList.size());

                                adapter.resetLoadMore();
                            }

                            // Also cleared on failure, so a later load-more continues from the
                            // current page instead of resetting.
                            needsReload = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });

    }

    /**
     * The bundle may carry "userId" and "joining_date", which onCreateView reads.
     */
    public static ProfileDocsFragment newInstance(Bundle bundle) {
        ProfileDocsFragment profileDocsFragment = new ProfileDocsFragment();
        profileDocsFragment.setArguments(bundle);
        return profileDocsFragment;
    }
    /**
     * Upserts one row of the offline list table. It queries the URI formed by appending the list
     * name, inserts when the cursor is null or empty, and otherwise updates that URI. Nothing is
     * written without an attached activity, and any exception is printed and swallowed, leaving
     * the stored row as it was.
     */
    private void saveListToDb(String listname, String list_data)
    {


        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("list_name", listname);
            contentValues.put("list_data", list_data);

            final String[] projection = new String[]{"list_name"};

            Uri listUri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, listname);
            if (getActivity() != null) {
                Cursor cursor = getActivity().getContentResolver().query(listUri, projection, null, null, null);
                // The cursor is used only for its count and is closed on both paths.
                if(cursor == null || cursor.getCount()==0 ) {
                    if (cursor != null)
                        cursor.close();
                    getActivity().getContentResolver().insert(ContentPageContract.DiscussOffline.CONTENT_URI, contentValues);
                }
                else {
                    cursor.close();
                    getActivity().getContentResolver().update(listUri, contentValues, null, null);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Installs the adapter callback that fetches the next page of the given tab. A null footer is
     * appended only when the last item is real, so repeated triggers add at most one footer.
     */
    private void setupLoadMore(int timelineType) {
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {

                    // a trailing null entry stands for the loading footer
                    if (feedList != null && feedList.size() != 0) {
                        if (feedList.get(feedList.size() - 1) != null) {
                            feedList.add(null);
                            // The insert notification is posted to the RecyclerView's message
                            // queue, so it runs after the current callback rather than inside it.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyItemInserted(feedList.size() - 1);
                                }
                            });
                        }
                    }
                    Logger.debug("ANR4>>", "ANR44>>");
                    // needsReload is normally false here, so loadTimeline keeps the counter and
                    // fetches the next page.
                    loadTimeline(timelineType);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Tab clicks log an analytics event, mark the tapped tab selected, empty the list and remove
     * the load-more listener before loading.
     */
    @Override
    public void onClick(View v) {
        if (isAdded() && getActivity() != null) {
            analytics.logEvent("MyProfile_DocsVids_filter_click", null);
            int id = v.getId();
            if (id == R.id.tvViewed) {
                // For viewed and rated, needsReload makes loadTimeline reset page and the counter.
                // The list is also emptied here directly.
                needsReload = true;
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(true);
                binding.tvSaved.setSelected(false);
                feedList.clear();
                adapter.setLoadMoreListener(null);
                adapter.resetLoadMore();
                adapter.notifyDataSetChanged();
                loadTimeline(3);
            } else if (id == R.id.tvSaved) {
                // The saved tab sets no reload flag, because loadSavedDocs bumps the request
                // counter itself and has no paging.
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(false);
                binding.tvSaved.setSelected(true);
                feedList.clear();
                adapter.setLoadMoreListener(null);
                adapter.notifyDataSetChanged();
                loadSavedDocs();
            } else if (id == R.id.tvRated) {
                needsReload = true;
                binding.tvRated.setSelected(true);
                binding.tvViewed.setSelected(false);
                binding.tvSaved.setSelected(false);
                feedList.clear();
                adapter.setLoadMoreListener(null);
                adapter. resetLoadMore();
                adapter.notifyDataSetChanged();
                loadTimeline(2);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DocVideoFragmentBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        // Without arguments, userId and joiningDate stay null.
        if (getArguments() != null) {
            userId = getArguments().getString("userId", "");
            joiningDate = getArguments().getString("joining_date", "");
        }
        userSession =  new UserSessionManager(getActivity());
        // Created before the adapter below, which receives this same list instance.
        feedList = new ArrayList<>();

        checkBoxLayout = view.findViewById(R.id.llCheckBox);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        TextView tvTryAgain = view.findViewById(R.id.tvTryAgain);

        // Try again always reloads the viewed tab from the first page, whichever tab was selected.
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needsReload =true;
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(true);
                binding.tvSaved.setSelected(false);
                adapter.resetLoadMore();
                loadTimeline(3);
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);

        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);

        placeholderText.setText(getString(R.string.no_more_feed_for_today));

        binding.tvRated.setOnClickListener(this);
        binding.tvSaved.setOnClickListener(this);
        binding.tvViewed.setOnClickListener(this);
        // The viewed tab starts selected, matching the type-3 load made in onResume.
        binding.tvViewed.setSelected(true);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // Falls back to a fixed display name when the session has no user data.
        userName = userSession.getUserData() == null ? "StudyHub User" :
                userSession.getUserData().getName();
        adapter = new FeedAdapter(getActivity(), feedList, recyclerView,
                joiningDate, userId, userName, isSelf, false,false);
        recyclerView.setAdapter(adapter);



        // Both receivers are registered here and unregistered in onDestroyView, which ties them to
        // the view's lifetime.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(questionDeletedReceiver,
                        new IntentFilter("question_deleted"));

        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(profileUpdateReceiver,
                        new IntentFilter("profile_updated"));

        // Pull to refresh also switches to the viewed tab and reloads it from the first page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.tvRated.setSelected(false);
                binding.tvViewed.setSelected(true);
                binding.tvSaved.setSelected(false);
                needsReload = true;
                feedList.clear();
                adapter.setLoadMoreListener(null);
                adapter.resetLoadMore();
                adapter.notifyDataSetChanged();
                loadTimeline(3);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters only while an activity is attached.
        if(getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(questionDeletedReceiver);

            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(profileUpdateReceiver);
        }

        super.onDestroyView();
    }

    /**
     * When the list is empty and the view exists, loads the cached viewed list through a view
     * model and observes it. Each time the observer runs, it shows any non-empty cache and then
     * requests the viewed tab, whether or not a cache was found. With a non-empty list, nothing is
     * loaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            if (feedList != null && feedList.size() == 0) {
                if(getView() != null) {
                            UserListViewModel viewModel = new UserListViewModel(getActivity());
                            viewModel.loadUserList("viewed_doc_video_data_list");
                            viewModel.getViewedDocVideos().observe(getActivity(), cachedFeeds -> {
                                if(cachedFeeds != null && cachedFeeds.size() != 0 ) {
                                    feedList.clear();
                                    feedList.addAll(cachedFeeds);
                                    adapter.notifyDataSetChanged();
                                    // Marks the cached items for replacement by the next non-empty
                                    // response rather than extension.
                                    clearOnNextLoad = true;
                                }
                                loadTimeline(3);
                            });



                }
            }
        }
    }
}
