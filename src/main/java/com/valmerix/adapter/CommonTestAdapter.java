/*
 * Shows common class tests as cards with a title, question count and duration. Tapping a card
 * opens test instructions through IntentNavigator, passing the test id, an empty string and the
 * course id as text. The row count comes only from setCount and not from the list, so callers must
 * set it before any rows appear.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ClassCommonTestBinding;
import com.valmerix.datamodels.ClassCommonTestModel;
import com.valmerix.util.IntentNavigator;

import java.util.ArrayList;

public class CommonTestAdapter extends RecyclerView.Adapter<CommonTestAdapter.CommonTestViewHolder> {
    private final ArrayList<ClassCommonTestModel> items;
    /**
     * Defaults to 0, so no rows appear until setCount is called. It must not exceed items.size(),
     * because onBindViewHolder calls items.get(position).
     */
    private int count;
    private boolean isMultiLine = false;
    private final Activity activity;

    public CommonTestAdapter(Activity activity, ArrayList<ClassCommonTestModel> items, boolean isMultiLine) {
        this.items = items;
        this.activity=activity;
        this.isMultiLine = isMultiLine;
    }

    @Override
    public void onBindViewHolder(CommonTestViewHolder holder, int position) {
        ClassCommonTestModel model = items.get(position);
        holder.binding.tvQuizTitle.setText(model.getTitle());
        // Values are inserted through %s, so 20 questions and a time of 30 give "20 Questions" and
        // "30 mins".
        holder.binding.tvTotalQuestion.setText(String.format("%s Questions", model.getTotalQues()));
        holder.binding.tvDuration.setText(String.format("%s mins", model.getTime()));

        // Each bind replaces the listener with one that captures this position's model, so a
        // recycled card opens the test it currently shows.
        holder.binding.cardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentNavigator.openTestInstructions(activity,model.getId(),
                        "", String.valueOf(model.getCouId()));
            }
        });
    }

    @Override
    public CommonTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassCommonTestBinding binding = ClassCommonTestBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CommonTestViewHolder(binding);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class CommonTestViewHolder extends RecyclerView.ViewHolder {
        private final ClassCommonTestBinding binding;

        public CommonTestViewHolder(ClassCommonTestBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
