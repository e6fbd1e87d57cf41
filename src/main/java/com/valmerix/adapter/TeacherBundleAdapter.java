/*
 * Lists the bundles a teacher created as cards with a title and an image loaded by Glide. Tapping
 * a card logs an analytics event, and for a nonzero bundle id it opens SubscriptionPaymentActivity
 * for that bundle. The click handler is attached once per holder at creation and finds its bundle
 * by the holder's adapter position at tap time, so recycled holders need no new listener. The
 * category id and name sent with the tap are read from default shared preferences on each tap.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.databinding.HorizontalClassItemBinding;
import com.valmerix.datamodels.TeacherCreatedCourses;
import com.valmerix.util.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class TeacherBundleAdapter extends RecyclerView.Adapter<TeacherBundleAdapter.BundleViewHolder> {
    private final Activity activity;
    private final List<TeacherCreatedCourses.Bundle> bundles;

    public TeacherBundleAdapter(Activity activity, List<TeacherCreatedCourses.Bundle> bundles) {
        this.activity = activity;
        this.bundles = bundles;
    }

    @NonNull
    @Override
    public BundleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HorizontalClassItemBinding binding = HorizontalClassItemBinding.inflate(
                LayoutInflater.from(activity), parent, false);
        BundleViewHolder holder = new BundleViewHolder(binding);
        binding.getRoot().setOnClickListener(v -> {
            // The event is logged on every tap, before the position and id checks below.
            FirebaseAnalytics.getInstance(activity).logEvent("TeacherProfile_Packages", null);
            // The position is read at tap time. NO_POSITION means the item is being removed or its
            // layout is pending, and the tap then does nothing more.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TeacherCreatedCourses.Bundle bundle = bundles.get(position);
            // A bundle id of 0 opens nothing.
            if (bundle.getBundleId() != 0) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                // Both category values fall back to "0" when absent from preferences.
                String catId = prefs.getString("catId", "0");
                String catName = prefs.getString("catName", "0");
                Bundle args = new Bundle();
                args.putString("catId", catId);
                args.putString("catName", catName);
                args.putInt("bundleId", bundle.getBundleId());
                Logger.debug("BundleIdTeacher", String.valueOf(bundle.getBundleId()));
                // A fixed courseId of "0" is always sent along with the bundle id.
                args.putString("courseId", "0");
                Intent mIntent = new Intent(activity, SubscriptionPaymentActivity.class);
                mIntent.putExtras(args);
                activity.startActivity(mIntent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BundleViewHolder holder, int position) {
        TeacherCreatedCourses.Bundle bundle = bundles.get(position);
        holder.binding.tvTitle.setText(bundle.getBundleTitle());
        // Glide.with throws for a destroyed activity, so the image load is skipped while the
        // activity is finishing or destroyed; the title is still set.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The placeholder shows while the image loads, and dontAnimate keeps recycled rows
            // from fading in.
            Glide.with(activity).load(bundle.getBundleImage()).dontAnimate().centerCrop()
                    .placeholder(R.mipmap.no_image_icon).into(holder.binding.ivImage);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return bundles == null ? 0 : bundles.size();
    }

    static class BundleViewHolder extends RecyclerView.ViewHolder {
        private final HorizontalClassItemBinding binding;

        public BundleViewHolder(HorizontalClassItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
