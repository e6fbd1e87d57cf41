/*
 * Shows educators with name, designation and photo, and opens the tapped educator's profile
 * through IntentNavigator after logging a Firebase Analytics click event. The row count is stored
 * apart from the list: it starts at the list size and can be changed with setItemCount, which lets
 * the caller show fewer rows than the list holds. The click listener is attached once per holder
 * when it is created, and it looks up the educator from the holder's position at tap time.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.ItemViewTopEducatorBinding;
import com.valmerix.datamodels.Educator;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class EducatorAdapter extends RecyclerView.Adapter<EducatorAdapter.EducatorViewHolder> {
    private final Context context;
    /**
     * This is the row count reported to RecyclerView. Binding indexes the list with every position
     * below it, so it must not exceed educators.size().
     */
    private int itemCount;
    private final ArrayList<Educator> educators;

    public EducatorAdapter(Context context, ArrayList<Educator> educators) {
        this.context = context;
        this.educators = educators;
        this.itemCount = educators == null ? 0 : educators.size();
    }

    /**
     * The event is logged before the position check, so a tap on a row pending removal is still
     * counted but opens no profile.
     */
    private void onEducatorClicked(final EducatorViewHolder holder, View view) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("pt_educator_Click", null);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Educator educator = educators.get(position);
        IntentNavigator.openProfile(context, educator.getUserId());
    }

    @Override
    public void onBindViewHolder(@NonNull EducatorViewHolder holder, int position) {
        Educator educator = educators.get(position);
        holder.binding.tvName.setText(educator.getName());
        holder.binding.tvExp.setText(educator.getDesignation());
        // The image load is skipped when the context is not an Activity, or when the activity is
        // finishing or destroyed, because Glide.with rejects a destroyed activity. Name and
        // designation are still set.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {

                Glide.with(context)
                        .load(educator.getImage())
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.mipmap.no_image_icon)
                        .into(holder.binding.ivUserImage);
            }
        }
    }

    @NonNull
    @Override
    public EducatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewTopEducatorBinding binding = ItemViewTopEducatorBinding.inflate(LayoutInflater.from(context), parent, false);
        EducatorViewHolder holder = new EducatorViewHolder(binding);
        // Attached once here instead of in bind, so rebinding does not create a new listener each
        // time.
        binding.getRoot().setOnClickListener(view -> onEducatorClicked(holder, view));
        return holder;
    }

    /**
     * This only stores the count. RecyclerView sees the new value only after the caller sends a
     * change notification.
     */
    public void setItemCount(int size) {
        itemCount = size;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    static class EducatorViewHolder extends RecyclerView.ViewHolder {
        private final ItemViewTopEducatorBinding binding;

        public EducatorViewHolder(ItemViewTopEducatorBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
