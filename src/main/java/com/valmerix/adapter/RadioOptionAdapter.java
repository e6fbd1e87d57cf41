/*
 * Single-choice list of radio buttons, one per option string. selectedPosition is the selection
 * that survives recycling, while selectedButton is the visible button currently showing it, so the
 * previous choice can be unchecked directly when another is picked. Each new choice is reported to
 * the item callback.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ItemDifficultyLevelBinding;

import java.util.ArrayList;

public class RadioOptionAdapter extends RecyclerView.Adapter<RadioOptionAdapter.RadioViewHolder> {

    private final ArrayList<String> options;
    private final Activity activity;
    private RadioButton selectedButton = null;
    /**
     * NO_POSITION (-1) means no option is chosen yet, so every button binds unchecked.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private final OnItemClickListener itemClickCallback;

    public RadioOptionAdapter(Activity activity, ArrayList<String> options, OnItemClickListener itemClickCallback) {
        this.activity = activity;
        this.options = options;
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public void onBindViewHolder(RadioViewHolder holder, final int position) {
        holder.binding.difficultyLevelButton.setText(options.get(position));
        // The old listener is removed first so that setChecked on a recycled button does not fire
        // it with that button's previous position.
        holder.binding.difficultyLevelButton.setOnCheckedChangeListener(null);
        holder.binding.difficultyLevelButton.setChecked(position == selectedPosition);
        // If this recycled button held the selection but now shows another position, the reference
        // is dropped so a later pick does not uncheck an unrelated row.
        if (position == selectedPosition)
            selectedButton = holder.binding.difficultyLevelButton;
        else if (selectedButton == holder.binding.difficultyLevelButton)
            selectedButton = null;
        holder.binding.difficultyLevelButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uncheck events are ignored, including the one raised when the previous button is
                // cleared below. For example, picking 5 after 2 clears button 2, its listener sees
                // false and returns, and selectedPosition becomes 5.
                if (!isChecked)
                    return;
                if (selectedButton != null)
                    selectedButton.setChecked(false);
                selectedButton = holder.binding.difficultyLevelButton;
                selectedPosition = position;
                // The callback runs after the selection state is updated.
                itemClickCallback.onItemClick(holder.binding.difficultyLevelButton, position);
            }
        });
    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemDifficultyLevelBinding binding = ItemDifficultyLevelBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new RadioViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return options == null? 0 : options.size();
    }


    static class RadioViewHolder extends RecyclerView.ViewHolder {

        private final ItemDifficultyLevelBinding binding;

        public RadioViewHolder(ItemDifficultyLevelBinding identifiable) {
            super(identifiable.getRoot());
            binding = identifiable;
        }
    }
}
