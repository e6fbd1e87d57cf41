/*
 * Shows one class leaderboard analysis: a result-type label above a list built from a
 * ClassDetails.AnalysisBean that is passed as a Parcelable argument. newInstance copies ResultType
 * and isTopList from the Bundle into fields and keeps the Bundle as arguments. onCreateView reads
 * the bean, rereads both settings when ResultType is present, sets the label and calls
 * populateAdapter.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.AnalysisAdapter2;
import com.valmerix.databinding.FragmentClassInnerLeaderboardBinding;
import com.valmerix.datamodels.ClassDetails;

public class LeaderboardAnalysisFragment extends Fragment {

    private FragmentClassInnerLeaderboardBinding binding;
    private AnalysisAdapter2 adapter;
    private ClassDetails.AnalysisBean analysis;
    private String resultType;
    private boolean topList;

    public LeaderboardAnalysisFragment() {
    }

    /**
     * Builds a new adapter from the current analysis, resultType and topList on each call; with a
     * null analysis, no adapter or layout manager is set.
     */
    private void populateAdapter() {
        if (analysis != null) {
            adapter = new AnalysisAdapter2(getActivity(), analysis, resultType, topList);
            binding.leaderBoard.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.leaderBoard.setAdapter(adapter);
            if(adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * ResultType and isTopList are set on fields directly and are read again from arguments
     * when the system recreates the fragment.
     */
    public static LeaderboardAnalysisFragment newInstance(Bundle args) {
        LeaderboardAnalysisFragment fragment = new LeaderboardAnalysisFragment();
        fragment.setResultConfig(args.getString("ResultType"), args.getBoolean("isTopList"));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Values set here hold only until onCreateView finds a ResultType key in the arguments, which
     * overrides them.
     */
    public void setResultConfig(String resultType, boolean topList) {
        this.resultType = resultType;
        this.topList = topList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClassInnerLeaderboardBinding.inflate(getLayoutInflater());
        if (getArguments() != null) {
            // Read on each view creation; a missing key leaves analysis null, so populateAdapter
            // does nothing.
            analysis = getArguments().getParcelable("classLeaderBoardDetail");
            if (getArguments().containsKey("ResultType")) {
                resultType = getArguments().getString("ResultType");
                // The current field is the default, so a Bundle with ResultType but no isTopList
                // keeps the value setResultConfig stored.
                topList = getArguments().getBoolean("isTopList", topList);
            }
        }
        // resultType comes from arguments when present, so it survives recreation.
        binding.resultType.setText(resultType);
        populateAdapter();
        return binding.getRoot();
    }
}
