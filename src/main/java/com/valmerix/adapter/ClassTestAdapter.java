/*
 * Shows a list of named options as one radio-style button per row, and remembers which positions
 * the user has tapped so that recycled rows come back checked. Binding sets each button's text and
 * its checked state from the shared position set. A tap on a row checks its button, records the
 * row's position and then reports that position to the listener.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ClassTestItemBinding;
import com.valmerix.datamodels.ClassTestList;

import java.util.ArrayList;
import java.util.HashSet;

public class ClassTestAdapter extends RecyclerView.Adapter<ClassTestAdapter.ClassTestViewHolder> {
    private OnItemClickListener listener;
    private Activity activity;
    private ArrayList<ClassTestList> testList;
    private int count;
    private int testType;
    /**
     * Positions the user has tapped. Entries are only ever added, so a row stays checked every
     * time it is bound again.
     */
    private final HashSet<Integer> checkedPositions = new HashSet<>();

    public ClassTestAdapter(Activity activity, ArrayList<ClassTestList> testList, int testType, OnItemClickListener listener) {
        this.activity = activity;
        this.testList = testList;
        this.testType = testType;
        this.count = testList == null? 0 : testList.size();
        this.listener = listener;
    }

    @Override
    public ClassTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassTestItemBinding view = ClassTestItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ClassTestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassTestViewHolder holder, final int position) {
        if(testList == null || testList.size() == 0) return;

        final ClassTestList classTestData = testList.get(position);
        holder.binding.rbOption.setText(classTestData.getName());
        holder.binding.rbOption.setFocusableInTouchMode(true);
        holder.binding.rbOption.setFocusable(true);
        // The checked state is set on every bind because holders are reused; otherwise a recycled
        // row would keep the previous row's check mark.
        holder.binding.rbOption.setChecked(checkedPositions.contains(position));

        holder.binding.root.setOnClickListener(v-> onSelectClick(holder,v));
    }

    private void onSelectClick(ClassTestViewHolder holder, View view) {
        if(!holder.binding.rbOption.isChecked()){
            holder.binding.rbOption.setChecked(true);
        }
        // The position is read when the click happens rather than captured at bind time, so the
        // recorded index follows any later move of the row.
        checkedPositions.add(holder.getAdapterPosition());
        listener.onItemClick(view, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // Reads the stored list's size on every call, so entries added to that same list appear
        // after a change notification.
        return testList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so row 3 has id 3.
        return position;
    }

    public static class ClassTestViewHolder extends RecyclerView.ViewHolder {
        private ClassTestItemBinding binding;

        public ClassTestViewHolder(ClassTestItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
