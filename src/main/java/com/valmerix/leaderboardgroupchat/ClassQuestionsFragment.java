/*
 * Shows, in a swipe-to-refresh list, the questions the signed-in user has asked. On view creation
 * and on each swipe it requests the questions with the session token. It fills a shared list in
 * place and tells the adapter to redraw. A placeholder layer covers the list while the first load
 * runs, after an empty result and on errors. It shows a quote, an error message or a no-internet
 * view, depending on the case.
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
import com.valmerix.adapter.ForumPostAdapter;
import com.valmerix.databinding.FragmentClassQuestionBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class ClassQuestionsFragment extends Fragment {

    private FragmentClassQuestionBinding binding;
    private ForumPostAdapter adapter;
    /**
     * Filled in place with clear and addAll, followed by notifyDataSetChanged, so the adapter
     * built on this list sees each new result.
     */
    private ArrayList<ForumPost> forumPosts;
    private UserSessionManager userSession;
    /**
     * Taken from the fragment arguments in onCreate and passed on to the adapter. It stays 0 when
     * no arguments were set.
     */
    private int classId;


    public ClassQuestionsFragment() {
        // Required empty public constructor
    }

    /**
     * The loading placeholder appears only when the list is empty. A swipe refresh over rows
     * already shown keeps them visible and relies on the swipe spinner instead.
     */
    private void loadQuestions() {
        if (forumPosts.size() == 0) {
            binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
            String quote = AppUtils.getNextQuote(getActivity());
            binding.placeholder.placeholderText.setText(quote);
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }
        // The request carries only the token and apiKey.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getClassQuestionsAsked(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<ForumPost>>(getActivity(), "Class_QuestionsAnswered", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                // Stops the swipe indicator on failure as well, otherwise it would keep spinning
                // after a refresh that failed.
                binding.mSwipeRefreshLayout.setRefreshing(false);

                // With no connection the no-internet view is shown. Any other error replaces the
                // placeholder text with the error message.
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
            public void success(ArrayList<ForumPost> forums) {
                binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                binding.mSwipeRefreshLayout.setRefreshing(false);
                binding.placeholder.progressWheel.stopSpinning();
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                // An empty result clears the previous rows and shows the empty message.
                if (forums.size() != 0) {
                    // Every returned post gets type 1 and the signed-in user's image and name from
                    // the session before it is shown.
                    for (ForumPost forumPost : forums) {
                        forumPost.setType(1);
                        forumPost.setImage(userSession.getUserData().getSImage());
                        forumPost.setName(userSession.getUserName());
                    }
                    forumPosts.clear();
                    forumPosts.addAll(forums);
                    adapter.notifyDataSetChanged();
                    binding.placeholder.rootLayout.setVisibility(View.GONE);
                } else {
                    forumPosts.clear();
                    adapter.notifyDataSetChanged();
                    binding.placeholder.placeholderText.setText(R.string.no_questions_found);
                    binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stores classId in the arguments Bundle, where onCreate reads it back, including when the
     * fragment is recreated.
     */
    public static ClassQuestionsFragment newInstance(int classId) {
        ClassQuestionsFragment fragment = new ClassQuestionsFragment();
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
        binding = FragmentClassQuestionBinding.inflate(getLayoutInflater());

        // The list and the session manager are created here, before loadQuestions runs, because it
        // reads both. Each new view starts with an empty list.
        forumPosts = new ArrayList<>();
        userSession = new UserSessionManager(getActivity());

        adapter = new ForumPostAdapter(getActivity(), forumPosts, classId,false,"asked");
        binding.rvQuestions.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvQuestions.setAdapter(adapter);

        binding.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuestions();
            }
        });

      // Starts the first load as soon as the view is built. Later loads come only from a swipe.
      loadQuestions();

        return binding.getRoot();
    }
}
