/*
 * Shows a list of Analysis items as bulleted text rows in a RecyclerView, one row per item, each
 * backed by a view binding for the insight layout. getItemCount reports 0 for a null list, so
 * binding only runs for positions that exist.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemViewInsightsBinding;
import com.valmerix.datamodels.userInfo.Analysis;

import java.util.ArrayList;

public class AnalysisAdapter extends RecyclerView.Adapter<AnalysisAdapter.AnalysisViewHolder> {
    private ArrayList<Analysis> analyses;
    private Activity activity;

    public static class AnalysisViewHolder extends RecyclerView.ViewHolder {
        private final ItemViewInsightsBinding binding;

        public AnalysisViewHolder(ItemViewInsightsBinding itemViewInsightsBinding) {
            super(itemViewInsightsBinding.getRoot());
            this.binding = itemViewInsightsBinding;
        }
    }

    public AnalysisAdapter(Activity activity, ArrayList<Analysis> analyses) {
        this.activity = activity;
        this.analyses = analyses;
    }

    @Override
    public void onBindViewHolder(AnalysisViewHolder analysisViewHolder, final int i) {
        // Each row reads "•" plus three spaces and then the item's value, e.g. a value of Fast
        // learner becomes "•   Fast learner"; for a null or empty list the text is left untouched.
        if (this.analyses != null && analyses.size() != 0) {
            analysisViewHolder.binding.tvInsight.setText(new StringBuilder("\u2022   ").append(analyses.get(i).getValue()).toString());
        }
    }

    @Override
    public AnalysisViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AnalysisViewHolder(ItemViewInsightsBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public int getItemCount() {
        ArrayList<Analysis> arrayList = analyses;
        return arrayList == null ? 0 : arrayList.size();
    }
}
