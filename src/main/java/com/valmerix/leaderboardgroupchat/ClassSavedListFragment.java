/*
 * Lists the user's saved items of list type 1 in a swipe-to-refresh view. It requests the saved
 * lists with the session token and copies each matching entry into a Content object, because the
 * adapter works with Content. It then refreshes the adapter. A placeholder covers the list during
 * the first load and shows a quote, an error, a no-internet view or the no-saved-items message.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.databinding.SavedListBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.SavedList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class ClassSavedListFragment extends Fragment {

    private SavedListBinding binding;
    /**
     * Holds the Content rows built from the reply. It is only ever changed in place, so the
     * adapter built on it sees every update after notifyDataSetChanged.
     */
    private ArrayList<Content> savedItems;
    private ContentAdapter2 adapter;
    private int classId;

    public ClassSavedListFragment() {
    }


    /**
     * Shows the loading placeholder only while the list is empty, so a swipe refresh over visible
     * rows leaves them on screen.
     */
    private void loadSavedList() {
        if (savedItems.size() == 0) {
            binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
            String quote = AppUtils.getNextQuote(getActivity());
            binding.placeholder.placeholderText.setText(quote);
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        // The reply holds SavedList entries, not Content, so the success callback converts them
        // before the adapter can show them.
        RestClient.getNewApiInterface().getUsersSavedList(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<SavedList>>(getActivity(), "GetUsersSavedList", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                // Stops the swipe indicator on failure too. With no connection the no-internet
                // view is shown; any other error shows its message in the placeholder.
                binding.mSwipeRefreshLayout.setRefreshing(false);

                if (error.isNoInternet()) {
                    binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.placeholder.placeholderText.setText(error.getMessage());
                    binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                }
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void success(ArrayList<SavedList> savedLists) {
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                binding.mSwipeRefreshLayout.setRefreshing(false);
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                // An empty response clears any earlier rows and shows the no-saved-items message.
                if (savedLists.size() != 0) {
                    // The list is cleared before filtering, so if no entry has type 1 the list
                    // ends up empty and the empty view is shown below.
                    savedItems.clear();
                    // For example, three entries with list types 1, 2 and 1 yield two rows, in
                    // server order.
                    for(SavedList savedContent : savedLists) {
                        if(savedContent.getSaveListType() == 1) {
                            // Only these seven fields are copied across, and the rating is stored
                            // as the average rating.
                            Content docList = new Content();
                            docList.setConId(savedContent.getConId());
                            docList.setType(savedContent.getType());
                            docList.setAvgRating(savedContent.getRating());
                            docList.setTitle(savedContent.getTitle());
                            docList.setName(savedContent.getName());
                            docList.setLink(savedContent.getLink());
                            docList.setViews(savedContent.getViews());
                            savedItems.add(docList);
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // The empty-state text is set whether or not anything matched, so it is
                    // already correct when the placeholder becomes visible on the next line.
                    binding.placeholder.placeholderText.setText(R.string.no_saved_items);
                    // The placeholder stays visible only when no entry had type 1, even though the
                    // reply itself was not empty.
                    binding.placeholder.rootLayout.setVisibility(savedItems.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    savedItems.clear();
                    adapter.notifyDataSetChanged();
                    binding.placeholder.placeholderText.setText(R.string.no_saved_items);
                    binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Puts classId into the arguments so that onCreate reads it back after recreation.
     */
    public static ClassSavedListFragment newInstance(int classId) {
        ClassSavedListFragment fragment = new ClassSavedListFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = SavedListBinding.inflate(inflater);

        // Created before the adapter and before loadSavedList, which reads its size. Each new view
        // starts empty.
        savedItems = new ArrayList<>();
        adapter = new ContentAdapter2(getActivity(), savedItems,classId,"saved");
        binding.rvSavedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvSavedList.setAdapter(adapter);

        binding.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSavedList();
            }
        });

        // Starts the first load as soon as the view exists. Later loads come only from a swipe.
        loadSavedList();
        return binding.getRoot();
    }
}
