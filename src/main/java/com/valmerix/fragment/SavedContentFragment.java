/*
 * Shows the user's saved documents and videos in a FeedAdapter list, first from a stored copy and
 * then from the server. UserListViewModel loads the list stored under saved_doc_video_data_list,
 * and its observer copies a non-empty stored list into savedItems, then calls loadSavedContent.
 * loadSavedContent requests the server list, writes it back through saveListToDatabase and
 * replaces savedItems when the server list is not empty. Swipe to refresh and the try-again button
 * reset the adapter's load-more state and repeat that request.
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
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.databinding.SavedDocVideoBinding;
import com.valmerix.datamodels.Feed;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.WrapContentLinearLayoutManager;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.UserListViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SavedContentFragment extends Fragment {

    private SavedDocVideoBinding binding;
    private FeedAdapter feedAdapter;
    /**
     * The adapter's backing list, changed only in place so that notify calls reflect it.
     */
    private ArrayList<Feed> savedItems;
    private String userName, userId;
    private UserSessionManager session;
    /**
     * Set true when stored items fill the list, and set false once a non-empty server response
     * replaces them.
     */
    private boolean reloadPending = false;


    public SavedContentFragment() {
    }

    public static SavedContentFragment newInstance(Bundle args) {
        SavedContentFragment f = new SavedContentFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = SavedDocVideoBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();

        // userId stays null when there are no arguments and becomes "" when the key is missing.
        if (getArguments() != null) {
            userId = getArguments().getString("userId", "");
        }

        session = new UserSessionManager(getActivity());
        savedItems = new ArrayList<>();
        // Load-more state is reset before reloading so the adapter can page again after the list
        // is rebuilt.
        binding.placeHolder.tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedAdapter.resetLoadMore();
                loadSavedContent();
            }
        });
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.red);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                feedAdapter.resetLoadMore();
                loadSavedContent();
            }
        });
        binding.placeHolder.tvMessage.setText(getString(R.string.no_more_feed_for_today));

        //Initialize RecyclerView
        binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // Falls back to a fixed display name when no user data is stored.
        userName = session.getUserData() == null ? "Studyhub User" : session.getUserData().getName();
        // The adapter receives savedItems itself, so the callbacks below only need to notify it.
        feedAdapter = new FeedAdapter(getActivity(), savedItems, binding.recyclerView, "", userId, userName, false, false, false);
        binding.recyclerView.setAdapter(feedAdapter);

        UserListViewModel userListViewModel = new UserListViewModel(getActivity());
        userListViewModel.loadUserList("saved_doc_video_data_list");
        // Observes with the fragment's view as lifecycle owner, so updates stop when this view is
        // destroyed.
        userListViewModel.getSavedDocVideos().observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
            @Override
            public void onChanged(ArrayList<Feed> savedDocVideos) {
                // A null or empty stored list leaves savedItems as is, but the server request
                // still runs on every emission.
                if (savedDocVideos != null && savedDocVideos.size() != 0) {
                    savedItems.clear();
                    savedItems.addAll(savedDocVideos);
                    reloadPending = true;
                }
                loadSavedContent();
            }
        });

        return rootView;

    }

    //Loads saved documents and videos for user
    private void loadSavedContent() {

        //If there is no item, we have to show the screen-loader;
        if (savedItems.size() == 0) {
            binding.placeHolder.loadingView.spin();
            binding.placeHolder.loadingView.setVisibility(View.VISIBLE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .build();

        RestClient.getNewApiInterface().getDocAndVideoSavedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "SavedList_ContentOnly", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Feed> data) {
                        Gson gson = new Gson();
                        // This stores the list returned by the server.
                        saveListToDatabase("saved_doc_video_data_list", gson.toJson(data));
                        // Old items are cleared only when both lists are non-empty; with 3 shown
                        // and 0 returned, the 3 stay, and with 3 shown and 4 returned, the list is
                        // cleared and refilled with the 4.
                        if (savedItems.size() != 0 && data.size() != 0) {
                            savedItems.clear();
                            feedAdapter.notifyDataSetChanged();
                            reloadPending = false;
                        }
                        // Reached with an empty list either after the clear above or when nothing
                        // was shown; an empty server list then hides the banner and shows the
                        // no-data message.
                        if (savedItems.size() == 0) {
                            savedItems.addAll(data);
                            if (savedItems.size() == 0) {
                                binding.infinityBanner.bannerCard.setVisibility(View.GONE);
                                binding.noDataLayout.setVisibility(View.VISIBLE);
                                binding.noDataText.setText("You have not saved any documents or videos");
                            } else {
                                binding.noDataLayout.setVisibility(View.GONE);
                                binding.placeHolder.placeholderContainer.setVisibility(View.GONE);
                                feedAdapter.notifyDataSetChanged();
                            }
                        }
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeHolder.loadingView.stopSpinning();
                        binding.placeHolder.loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(APIError error) {
                        // Returns early once the fragment is detached; the success path has no
                        // such check.
                        if (!isAdded())
                            return;

                        // Error text and the no-internet layout appear only when nothing is shown;
                        // otherwise the placeholder is hidden and the existing items stay.
                        if (savedItems.size() == 0) {
                            if (error.isNoInternet()) {
                                binding.placeHolder.noInternetLayout.setVisibility(View.VISIBLE);
                            } else {
                                binding.placeHolder.tvMessage.setText(error.getMessage());
                                binding.placeHolder.noInternetLayout.setVisibility(View.GONE);
                            }
                        } else {
                            binding.placeHolder.placeholderContainer.setVisibility(View.GONE);
                        }

                        // Drops a trailing null item; with six items and null at index 5, removal
                        // leaves size 5, so item 5 is reported removed and item 4 is refreshed.
                        if (savedItems.size() > 0 && savedItems.get(savedItems.size() - 1) == null) {
                            savedItems.remove(savedItems.size() - 1);
                            feedAdapter.notifyItemRemoved(savedItems.size());
                            feedAdapter.notifyItemRangeChanged(savedItems.size() - 1, 1);
                            feedAdapter.resetLoadMore();
                        }
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeHolder.loadingView.stopSpinning();
                        binding.placeHolder.loadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Writes the list under listName: it queries the row at the content URI with listName
     * appended, inserts when there is none and updates it otherwise. Any exception is printed and
     * swallowed.
     */
    private void saveListToDatabase(String listName, String listData) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", listName);
            values.put("list_data", listData);
            String[] whereArgument = new String[]{"list_name"};

            Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, listName);
            // When the fragment is detached, nothing is stored.
            if (getActivity() != null) {
                Cursor cursor = getActivity().getContentResolver().query(uri, whereArgument, null, null, null);
                // The cursor is closed on both branches before the insert or update.
                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null)
                        cursor.close();
                    getActivity().getContentResolver().insert(ContentPageContract.DiscussOffline.CONTENT_URI, values);

                } else {
                    cursor.close();
                    getActivity().getContentResolver().update(uri, values, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
