/*
 * Shows a pull-to-refresh list of the tests the current user has attempted in a class. onCreate
 * takes classId from the arguments written by newInstance. onCreateView builds the list, session
 * and TestAdapter3 over that shared list, wires the swipe refresh and triggers loadAttemptedTests.
 * Each load sends token, apiKey and the session's UserId; success replaces the list, and failure
 * reports into the placeholder.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.TestAdapter3;
import com.valmerix.databinding.FragmentClassAttemptedTestBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class AttemptedTestsFragment extends Fragment {

    private FragmentClassAttemptedTestBinding binding;
    private int classId;

    public AttemptedTestsFragment() {
    }

    public static AttemptedTestsFragment newInstance(int classId) {
        AttemptedTestsFragment fragment = new AttemptedTestsFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    private TestAdapter3 adapter;
    /**
     * The adapter holds this same list, so success updates it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<Test> tests;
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
        // Uses the inflater passed in, without a parent; the returned root is attached by the
        // fragment framework.
        binding = FragmentClassAttemptedTestBinding.inflate(inflater);
        tests = new ArrayList<>();
        session = new UserSessionManager(getActivity());
        adapter = new TestAdapter3(getActivity(), tests, classId, true, "attempted");
        binding.attemptedTestList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.attemptedTestList.setAdapter(adapter);
        // A swipe calls the same loader; with tests already listed, the placeholder block is
        // skipped and only the swipe indicator shows.
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadAttemptedTests);
        loadAttemptedTests();
        return binding.getRoot();
    }

    private void loadAttemptedTests()
    {
        // The placeholder, with a quote from AppUtils.getNextQuote and a spinning wheel, is shown
        // only while no tests are listed.
        if(tests.size()==0)
        {
            binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
            binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }

        // UserId is sent in addition to the token and key that the other list screens send.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", session.getUserId())
                .build();
        RestClient.getNewApiInterface().getAttemptedTests(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Class_EnrolledTest", commonParams.toString()) {

                    @Override
                    public void failure(APIError error) {
                        // The swipe indicator stops on failure too; rootLayout is left as it was,
                        // so the message is visible only if the placeholder was already showing.
                        binding.swipeRefreshLayout.setRefreshing(false);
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
                    public void success(ArrayList<Test> response) {
                        binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);

                        // Only a non-empty response replaces the list contents.
                        if(response.size() !=0)
                        {
                            tests.clear();
                            tests.addAll(response);
                            adapter.notifyDataSetChanged();
                            binding.placeholder.rootLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            // On an empty response the tests list keeps its previous items, and
                            // the placeholder is made visible with the no-tests text.
                            binding.placeholder.placeholderText.setText(R.string.no_tests_attempted);
                            binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
