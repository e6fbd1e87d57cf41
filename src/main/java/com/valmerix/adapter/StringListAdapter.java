/*
 * Shows one string per row and tells the listener which position was tapped.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.CourseNameItemBinding;

import java.util.ArrayList;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringHolder>
{
    private ItemClickListener listener;
    private ArrayList<String> items;

    private Activity activity;

    public StringListAdapter(Activity activity, ArrayList<String> items, ItemClickListener listener){
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }
    /**
     * The position is read when the tap happens, so it follows changes to the list; the view is
     * not used.
     */
    private void dispatchClick(StringHolder itemHolder , View v)
    {
        listener.onItemClick(itemHolder.getAdapterPosition());
    }
    @Override
    public void onBindViewHolder(final StringHolder holder, int position)
    {
        // Returns early so an empty or null list never calls get.
        if (items == null || items.size() == 0)
            return;

        holder.binding.courseNameText.setText(items.get(position));
        holder.binding.containerLayout.setOnClickListener(
            v -> dispatchClick(holder, v)
        );
    }

    @NonNull
    @Override
    public StringHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CourseNameItemBinding binding = CourseNameItemBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        );
        return new StringHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    public static class StringHolder extends RecyclerView.ViewHolder
    {
        private final CourseNameItemBinding binding;

        public StringHolder(CourseNameItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ItemClickListener
    {
        void onItemClick(int position);
    }
}
