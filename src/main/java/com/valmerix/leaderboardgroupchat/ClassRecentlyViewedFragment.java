/*
 * Shows the content the user has viewed recently, in a swipe-to-refresh list. The first load
 * starts when the view is created, and each swipe repeats the request with the session token. A
 * successful non-empty reply replaces the list contents and hides the placeholder. Otherwise the
 * placeholder shows a quote while loading, then an error, a no-internet view or a no-documents
 * message.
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
import com.valmerix.databinding.ViewedContentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class ClassRecentlyViewedFragment extends Fragment {

    private ViewedContentBinding binding;
    private ContentAdapter2 adapter;
    /**
     * Created in onCreateView and changed only in place, with clear and addAll followed by
     * notifyDataSetChanged, so the adapter built on it gets each update.
     */
    private ArrayList<Content> recentItems;
    /**
     * Read from the arguments in onCreate and passed to the adapter together with the "recent"
     * label. It is 0 when no arguments exist.
     */
    private int classId;

    public ClassRecentlyViewedFragment() {
    }

    /**
     * Shows the spinner placeholder only when nothing is listed yet, so a refresh over existing
     * rows leaves them in view.
     */
    private void loadRecentlyViewed() {
        if (recentItems.size() == 0) {
            binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
            String quote = AppUtils.getNextQuote(getActivity());
            binding.placeholder.placeholderText.setText(quote);
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }
        // The token comes from the shared UserSessionManager instance, not from a field kept by
        // this fragment.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getClassRecentlyViewedContent(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "Class_Recent_ViewedContent", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                // Ends the swipe indicator first so it stops in both the no-internet case and the
                // other error case.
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
            public void success(ArrayList<Content> result) {
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                binding.mSwipeRefreshLayout.setRefreshing(false);
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                // A non-empty reply replaces every earlier row and hides the placeholder.
                if (result.size() != 0) {
                    recentItems.clear();
                    recentItems.addAll(result);
                    adapter.notifyDataSetChanged();
                    binding.placeholder.rootLayout.setVisibility(View.GONE);
                } else {
                    // For an empty reply only the placeholder text and visibility change here.
                    binding.placeholder.placeholderText.setText(R.string.no_documents_found);
                    binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * classId travels in the arguments Bundle so that onCreate can restore it when the fragment is
     * rebuilt.
     */
    public static ClassRecentlyViewedFragment newInstance(int classId) {
        ClassRecentlyViewedFragment fragment = new ClassRecentlyViewedFragment();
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
        binding = ViewedContentBinding.inflate(inflater);

        // Created before the adapter and before the first load, since loadRecentlyViewed reads its
        // size.
        recentItems = new ArrayList<>();
        adapter = new ContentAdapter2(getActivity(), recentItems,classId,"recent");
        binding.rvRecentlyViewed.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvRecentlyViewed.setAdapter(adapter);

        binding.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecentlyViewed();
            }
        });

        // The first request is sent when the view is created. Later ones come from the swipe
        // listener.
        loadRecentlyViewed();
        return binding.getRoot();
    }
}
