/*
 * Shows one ranking list from a test's results in a RecyclerView. newInstance keeps the whole
 * Bundle as the fragment's arguments. onCreateView reads the test details, result type and
 * isTopList from those arguments before building a ClassTestDetailsAdapter, and shows the result
 * type above the list.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.ClassTestDetailsAdapter;
import com.valmerix.databinding.TestInnerLeaderboardBinding;
import com.valmerix.datamodels.ClassTestDetails;

public class TestResultsFragment extends Fragment {
    private String resultType;
    private boolean isTopList;
    private TestInnerLeaderboardBinding binding;
    private ClassTestDetails testDetails;
    private ClassTestDetailsAdapter adapter;

    private void setupRecyclerView() {
        // Without test details in the arguments, no adapter is set and the list stays empty.
        if (testDetails != null) {
            adapter = new ClassTestDetailsAdapter(getActivity(), testDetails, resultType, isTopList);
            binding.rvLeaderBoard.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvLeaderBoard.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public static TestResultsFragment newInstance(Bundle bundle) {
        TestResultsFragment fragment = new TestResultsFragment();
        // ResultType and isTopList are read into fields here. onCreateView reads them again, with
        // the test details, from the arguments.
        fragment.configure(bundle.getString("ResultType"), bundle.getBoolean("isTopList"));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void configure(String resultType, boolean isTopList) {
        this.resultType = resultType;
        this.isTopList = isTopList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TestInnerLeaderboardBinding.inflate(getLayoutInflater());
        if (getArguments() != null) {
            testDetails = getArguments().getParcelable("ClassTestDetail");
            // Arguments survive fragment recreation, while the fields set by newInstance do not,
            // so they are read again here.
            configure(getArguments().getString("ResultType"), getArguments().getBoolean("isTopList"));
        }
        // Shows the raw ResultType value, such as "Marks" or "Accuracy".
        binding.tvResultType.setText(resultType);

        setupRecyclerView();

        return binding.getRoot();
    }
}
