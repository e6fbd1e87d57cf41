/*
 * Shows a pull-to-refresh list of a class's answered forum posts, fetched through the
 * getClassQuestionsAnswered endpoint. newInstance stores classId in the arguments and onCreate
 * reads it back. onCreateView builds the posts list, the session and an adapter that shares that
 * same list, then starts the first load. loadQuestions serves both the first load and every swipe
 * refresh: it shows a loading placeholder only while the list is empty, and its callbacks either
 * refill the shared list or report the error in the placeholder.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.ForumPostAdapter;
import com.valmerix.databinding.FragmentClassAnswerBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class AnsweredQuestionsFragment extends Fragment {

    /**
     * Assigned in onCreateView; the request callbacks read it later, after that method has
     * returned.
     */
    private FragmentClassAnswerBinding binding;
    private int classId;

    public AnsweredQuestionsFragment() {
    }

    /**
     * classId goes into the argument Bundle so onCreate can read it back when the system recreates
     * the fragment from its arguments.
     */
    public static AnsweredQuestionsFragment newInstance(int classId) {
        AnsweredQuestionsFragment fragment = new AnsweredQuestionsFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    private ForumPostAdapter adapter;
    /**
     * The adapter holds this same list object, so the callbacks change it in place and then notify
     * the adapter; assigning a new list here would detach it from the adapter.
     */
    private ArrayList<ForumPost> posts;
    private UserSessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClassAnswerBinding.inflate(getLayoutInflater());
        posts = new ArrayList<>();
        session = new UserSessionManager(getActivity());
        adapter = new ForumPostAdapter(getActivity(), posts, classId, false, "answered");
        binding.rvAnswers.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvAnswers.setAdapter(adapter);

        // A swipe reruns the same load; posts is then normally non-empty, so the full placeholder
        // stays hidden and only the swipe indicator shows.
        binding.mSwipeRefreshLayout.setOnRefreshListener(this::loadQuestions);
        loadQuestions();
        return binding.getRootView();
    }

    /**
     * Each call builds fresh parameters from the session's current token, so a changed token is
     * used on the next refresh.
     */
    private void loadQuestions()
    {
        // The full-screen placeholder and wheel appear only when nothing is listed yet, as on the
        // first load.
        if(posts.size()==0)
        {
            binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
            binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            // spin() starts the loading animation and stopSpinning() stops it; the two calls must stay paired
            // across both callbacks.
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        // enqueue() hands the request a resolver whose success or failure runs later and touches
        // binding, so the view must still exist by then.
        RestClient.getNewApiInterface().getClassQuestionsAnswered(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(getActivity(), "Class_QuestionsAnswered", commonParams.toString()) {

                    @Override
                    public void failure(APIError error) {
                        // The swipe indicator is stopped first so that a failed refresh does not
                        // leave it running.
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                        // Neither branch changes rootLayout, so the offline layout or error text
                        // is seen only if the placeholder was already visible, which happens when
                        // the list was empty at the start of the load.
                        if(error.isNoInternet())
                        {
                            binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            binding.placeholder.placeholderText.setText(error.getMessage());
                            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        }
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(ArrayList<ForumPost> response) {
                        // Indicators are reset before the data is examined, so both branches below
                        // start with no spinner.
                        binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);

                        // An empty response clears the old posts and shows the "no questions"
                        // placeholder.
                        if(response.size()!=0)
                        {
                            // Each received post is given type 3 and the current user's image and
                            // name from the session before it reaches the adapter.
                            for(ForumPost i : response)
                            {
                                i.setType(3);
                                i.setImage(session.getUserData().getSImage());
                                i.setName(session.getUserName());
                            }
                            // The list is cleared only after a response, so a failed
                            // refresh never empties it.
                            posts.clear();
                            posts.addAll(response);
                            adapter.notifyDataSetChanged();
                            binding.placeholder.rootLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            posts.clear();
                            adapter.notifyDataSetChanged();
                            binding.placeholder.placeholderText.setText(R.string.no_questions_found);
                            binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
