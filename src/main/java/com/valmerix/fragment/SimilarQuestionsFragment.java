/*
 * Searches for forum questions similar to a query passed in the arguments and lists them. onCreate
 * reads the query and creates the backing list, onCreateView binds that same list to the adapter,
 * and onResume starts a fresh search every time the fragment resumes. While the request runs, a
 * placeholder shows a quote and a spinner. The response then fills the list, shows a no-results
 * message, or shows a network or server error.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.SimilarQuestionsAdapter;
import com.valmerix.databinding.FragmentSearchQuestionBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

public class SimilarQuestionsFragment extends Fragment {
    private FragmentSearchQuestionBinding binding;
    private String query;
    private ArrayList<ForumPost> forumPosts;
    private SimilarQuestionsAdapter adapter;

    public SimilarQuestionsFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is expected to carry the search text under "query".
     */
    public static SimilarQuestionsFragment newInstance(Bundle bundle) {
        SimilarQuestionsFragment similarQuestionsFragment = new SimilarQuestionsFragment();
        similarQuestionsFragment.setArguments(bundle);
        return similarQuestionsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once and shared with the adapter, so the callbacks change its contents in place
        // instead of replacing it.
        forumPosts = new ArrayList<>();
        if (getArguments() != null) {
            // Without arguments, query stays null.
            query = getArguments().getString("query", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSearchQuestionBinding.inflate(getLayoutInflater());
        binding.rvSearchResults.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SimilarQuestionsAdapter(getActivity(), forumPosts);
        binding.rvSearchResults.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to the screen repeats the search and replaces the
        // current results.
        loadSimilarQuestions(query);
    }

    private void loadSimilarQuestions(String searchString) {
        // The placeholder is shown before the request and stays up until a non-empty result hides
        // it.
        binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
        binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        binding.placeholder.progressWheel.startSpinning();
        binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
        binding.placeholder.noInternetLayout.setVisibility(View.GONE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .add("SearchString", searchString)
                .add("CurrentPostId", "")
                .build();

        RestClient.getNewApiInterface().getSimilarQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<ForumPost>>(
                getActivity(), "SimilarQuestions", commonParams.toString()) {
            @Override
            public void success(ArrayList<ForumPost> forumPostsNew) {
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                binding.mSwipeRefreshLayout.setRefreshing(false);
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                // Old results are cleared before the new ones are checked, so an empty response
                // also empties the list. notifyDataSetChanged runs in both branches so the view
                // matches the list.
                forumPosts.clear();
                if (forumPostsNew.size() != 0) {
                    binding.placeholder.rootLayout.setVisibility(View.GONE);
                    forumPosts.addAll(forumPostsNew);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                    binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                    // For a search for "loops", the text reads "No results found for this
                    // 'loops'." followed by the hint to try another keyword.
                    binding.placeholder.placeholderText.setText(String.format("No results found for this '%s'. " +
                                    "You can try again with a different keyword.",
                            searchString));
                }
            }

            @Override
            public void failure(APIError error) {
                // Failure leaves any previous results in the list. The placeholder shown at the
                // start stays visible with either the no-internet layout or the error message.
                binding.mSwipeRefreshLayout.setRefreshing(false);
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                if (error.isNoInternet()) {
                    binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.placeholder.placeholderText.setText(error.getMessage());
                }
            }
        });
    }

}
