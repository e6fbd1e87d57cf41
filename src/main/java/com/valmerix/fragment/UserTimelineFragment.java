/*
 * Shows a paged feed for one user. The list loaded from a local cache appears first and is then
 * brought up to date from the server. onCreateView registers an observer on the cached list, and
 * each time it fires, fetchTimeline runs. Each successful page increments page, merges into feeds,
 * and writes the whole list back through saveList under the same key the view model reads. Paging
 * uses a null entry at the end of feeds as a loading footer: setupLoadMore's listener appends it,
 * and the response callbacks remove it. isLoading is set only by swipe refresh and retry, and
 * tells fetchTimeline to restart from page 0.
 */
package com.valmerix.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.databinding.ViewedDocVideoFragmentBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.Logger;
import com.valmerix.viewmodels.UserListViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class UserTimelineFragment extends Fragment {

  private ViewedDocVideoFragmentBinding binding;
  private String userId;
  private FeedAdapter adapter;
  /**
   * isLoading means "restart from page 0" and is cleared when a response ends. replaceOnNextLoad
   * is set when cached items are on screen, so the first non-empty server page replaces them.
   */
  private boolean isLoading = false, replaceOnNextLoad = false;
  private UserSessionManager userSession;
  private ArrayList<Feed> feeds;
  /**
   * This is the next page to request. It starts at 0 and increases only on success.
   */
  private int page = 0;

  /**
   * Both callbacks touch binding and adapter, so they assume the view still exists when the
   * response arrives.
   */
  private void fetchTimeline() {
    // When isLoading is true, the list and paging are reset so the request fetches page 0 from
    // scratch. When it is false and the list is empty, this is a first load, so the full-screen
    // spinner is shown.
    if (isLoading) {
      feeds.clear();
      if (adapter != null) adapter.notifyDataSetChanged();
      page = 0;
    } else {
      if (feeds.size() == 0){
        binding.llPlaceHolder.progressWheel.spin();
        binding.llPlaceHolder.progressWheel.setVisibility(View.VISIBLE);
      }
    }

    CommonParams commonParams = new CommonParams.Builder()
        .add("apiKey", "YOUR_API_KEY")
        .add("token", userSession.getToken())
        .add("userid", userId)
        .add("page", page)
        .add("type", 3)
        .build();

    RestClient.getNewApiInterface().getUserProfileTimelineForum(commonParams.getMap()).enqueue(
        new ResponseResolver<HomeFeedResponse>(
            getActivity(), "UserProfile_TimeLine_Pagination", commonParams.toString()) {
          @Override
          public void failure(APIError error) {
            // With nothing on screen the failure is shown in the placeholder: either the
            // no-internet layout or the error message. With items on screen, only the spinner is
            // hidden.
            if (feeds.size() == 0) {
              if (error.isNoInternet()) {
                binding.llPlaceHolder.noInternetLayout.setVisibility(View.VISIBLE);
              } else {
                binding.llPlaceHolder.placeholderText.setText(error.getMessage());
                binding.llPlaceHolder.noInternetLayout.setVisibility(View.GONE);
              }
            } else {
              binding.llPlaceHolder.progressWheel.setVisibility(View.GONE);
            }

            // This removes the null loading footer so the list ends on real items. resetLoadMore
            // lets the adapter request the next page again.
            if (feeds.size() > 0 && feeds.get(feeds.size() - 1) == null) {
              feeds.remove(feeds.size() - 1);
              adapter.notifyItemRemoved(feeds.size());
              adapter.notifyItemRangeChanged(0, feeds.size());
              adapter.resetLoadMore();
            }
            isLoading = false;
            binding.mSwipeRefreshLayout.setRefreshing(false);
            binding.llPlaceHolder.progressWheel.stopSpinning();
            binding.llPlaceHolder.progressWheel.setVisibility(View.GONE);
          }

          @Override
          public void success(HomeFeedResponse homeFeedResp) {

            binding.mSwipeRefreshLayout.setRefreshing(false);

            Logger.debug("ANR2", "ANR22");

                // This moves to the next page even when the response is empty. For example, a
                // first fetch of page 0 leaves page at 1 for the next load-more.
                page++;

                // Cached list shown first is replaced by the fresh data
                if (feeds.size() != 0 && replaceOnNextLoad && homeFeedResp.getFeedList().size() != 0) {
                  feeds.clear();
                  adapter.notifyDataSetChanged();
                  replaceOnNextLoad = false;
                }

                // Reaching this with an empty list means a first page or a replaced cache. Only
                // this path calls setupLoadMore.
                if(feeds.size() == 0){
                  feeds.addAll(homeFeedResp.getFeedList());

                  if (feeds.size() == 0) {
                    // The no-data message appears only when both the list before the response and
                    // the response itself are empty.
                    binding.llNoData.setVisibility(View.VISIBLE);
                    binding.tvNoData.setText("You have not viewed any documents or videos");
                  } else {
                    binding.llNoData.setVisibility(View.GONE);
                    binding.llPlaceHolder.progressWheel.setVisibility(View.GONE);

                    adapter.notifyDataSetChanged();
                    setupLoadMore();
                  }
                } else {

                  // Dropping the footer first means new items are appended after real items and
                  // the saved JSON holds no null entry.
                  if (feeds.get(feeds.size() - 1) == null) {
                    feeds.remove(feeds.size() - 1);
                    adapter.notifyItemRemoved(feeds.size());
                  }

                  if (homeFeedResp.getFeedList().size() != 0) {
                    // count and j only bound the loop to the response size, and i indexes the
                    // response. For example, 10 items plus a 5-item page gives j from 11 to 15 and
                    // i from 0 to 4, appending 5 items.
                    int count = feeds.size() + 1, i = 0;
                    for (int j = count; j < count + homeFeedResp.getFeedList().size(); j++) {

                      feeds.add(homeFeedResp.getFeedList().get(i++));
                    }
                    Logger.debug("ANR66", "ANR66");

                    adapter.notifyDataSetChanged();
                    // resetLoadMore is reached only when this page added items.
                    adapter.resetLoadMore();
                  }
                }

            // Saving list
            Gson gson = new Gson();
            // The whole list is rewritten under the key the view model loads in onCreateView, so
            // the next visit starts from this data.
            saveList("viewed_doc_video_data_list", gson.toJson(feeds));

            isLoading = false;
            binding.llPlaceHolder.progressWheel.setVisibility(View.GONE);
          }
        });
  }

  public static UserTimelineFragment newInstance(Bundle args) {
    UserTimelineFragment fragment = new UserTimelineFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * This works as an upsert keyed by list name. The name is appended to the content URI and
   * queried: if a row exists it is updated at that URI, otherwise a new row is inserted at the
   * base URI. The cursor is closed before either write.
   */
  private void saveList(String listName, String listData) {
    try {
      ContentValues content_values = new ContentValues();
      content_values.put("list_name", listName);
      content_values.put("list_data", listData);

      String[] projection = {"list_name"};
      Uri contentUri =
          Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, listName);
      // The response can arrive after the fragment is detached; then getActivity() is null and
      // nothing is saved.
      if (getActivity() != null) {
        Cursor cursor =
            getActivity()
                .getContentResolver()
                .query(contentUri, projection, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
          if (cursor != null) cursor.close();
          getActivity()
              .getContentResolver()
              .update(
                  contentUri,
                  content_values, // values to be updated
                  null,
                  null);
        } else {
          if (cursor != null) cursor.close();
          getActivity()
              .getContentResolver()
              .insert(ContentPageContract.DiscussOffline.CONTENT_URI, content_values);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The listener is replaced each time this runs. It calls fetchTimeline with isLoading false, so
   * the next page is appended rather than the list being reset.
   */
  private void setupLoadMore() {

    adapter.setLoadMoreListener(
        new OnLoadMoreListener() {
          @Override
          public void onLoadMore() {
            try {
              // A null is appended only if the last item is not already the footer, so repeated
              // load-more calls do not stack footers.
              if (feeds != null
                  && feeds.size() != 0
                  && feeds.get(feeds.size() - 1) != null) {

                feeds.add(null);
                adapter.notifyItemInserted(feeds.size() - 1);
              }
              Logger.debug("ANR77", "ANR77");
              fetchTimeline();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    binding = ViewedDocVideoFragmentBinding.inflate(getLayoutInflater());
    View rootView = binding.getRoot();

    if (getArguments() != null) {
      userId = getArguments().getString("userId", "");
    }

    userSession = new UserSessionManager(getActivity());

    // feeds is created before the adapter below is built from it. Each change to feeds is followed
    // by a notify call on the adapter.
    feeds = new ArrayList<>();

    binding.llPlaceHolder.tryAgainText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Retry reuses the reset path: fetchTimeline clears the list and starts again at page 0.
        isLoading = true;
        adapter.resetLoadMore();
        fetchTimeline();
      }
    });
    binding.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The list is cleared here and again inside fetchTimeline, since isLoading is true. Both
        // the view and paging restart.
        isLoading = true;
        feeds.clear();
        adapter.notifyDataSetChanged();
        fetchTimeline();
      }
    });

    binding.llPlaceHolder.placeholderText.setText(getString(R.string.no_more_feed_for_today));

    binding.tvViewRecommended.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((RecommendedDocActivity) getActivity()).setCurrentTab(0);
      }
    });

    binding.mRecyclerView.setLayoutManager(
        new WrapContentLinearLayoutManager(getActivity()));

    String createdBy;
    userSession = new UserSessionManager(getActivity());
    if (userSession.getUserData() == null) {
      // This fallback name is used when the session has no user data.
      createdBy = "ValmeRix User";
    } else {
      createdBy = userSession.getUserData().getName();
    }

    adapter = new FeedAdapter(getActivity(), feeds, binding.mRecyclerView, "", userId, createdBy, false, false, false);
    binding.mRecyclerView.setAdapter(adapter);
    binding.mRecyclerView.setHasFixedSize(true);
    UserListViewModel viewModel = new UserListViewModel(getActivity());
    // The key matches the one saveList writes after each successful fetch.
    viewModel.loadUserList("viewed_doc_video_data_list");

    viewModel
        .getViewedDocVideos()
        .observe(
            getActivity(),
            new Observer<ArrayList<Feed>>() {
              @Override
              public void onChanged(ArrayList<Feed> liveFeeds) {
                // Cached items replace the list only when present; replaceOnNextLoad makes the
                // first non-empty server page swap them out.
                if (liveFeeds != null && liveFeeds.size() != 0) {
                  feeds.clear();
                  feeds.addAll(liveFeeds);
                  adapter.notifyDataSetChanged();
                  replaceOnNextLoad = true;
                }

                // The network fetch starts here, whether or not the cache had data, and runs again
                // on every later change to the observed list.
                fetchTimeline();
              }
            });

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
