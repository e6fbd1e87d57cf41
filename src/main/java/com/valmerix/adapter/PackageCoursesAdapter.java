/*
 * Binds package course details into cards. Each card shows a title, the first speciality as a
 * read-more description, the author, a weekly learner count, an image, and an optional bullet list
 * of specialities. Tapping a card opens that course through IntentNavigator and then logs a
 * Firebase Analytics event. The Activity is used both for Glide image loads and for navigation.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.IncludedCourseItemBinding;
import com.valmerix.datamodels.PackageDetails;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class PackageCoursesAdapter extends RecyclerView.Adapter<PackageCoursesAdapter.PackageCoursesViewHolder> {
    private final Activity activity;
    private final ArrayList<PackageDetails.CoursesDetail> courses;

    public PackageCoursesAdapter(Activity activity, ArrayList<PackageDetails.CoursesDetail> courses) {
        this.activity = activity;
        this.courses = courses;
    }

    @Override
    public void onBindViewHolder(@NonNull PackageCoursesViewHolder holder, int position) {
        PackageDetails.CoursesDetail coursesDetail = courses.get(position);
        holder.binding.tvCourseName.setText(coursesDetail.getTitle());
        // Only the first speciality is shown as the description; with none, the description is
        // cleared.
        if (coursesDetail.getSpeciality() != null && coursesDetail.getSpeciality().size() != 0) {
            holder.binding.tvDescription.setText(coursesDetail.getSpeciality().get(0));
        } else {
            holder.binding.tvDescription.setText("");
        }

        // Called after the text is set, so it acts on the description just bound, including an
        // empty one.
        AppUtils.applyReadMore(holder.binding.tvDescription, 4, "...more", true, false);
        holder.binding.tvUserName.setText(String.format("by %s", coursesDetail.getUserName()));

        // A users count of 120, for example, gives "120 students learning this week".
        holder.binding.tvUserLearning.setText(String.format("%s students learning this week", coursesDetail.getUsersCount()));

        // Glide.with rejects a destroyed Activity, so the image load is skipped while the activity
        // is finishing or gone. In that case the image view keeps whatever it last showed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity)
                    .load(coursesDetail.getImage())
                    .dontAnimate()
                    .placeholder(R.mipmap.no_image_icon)
                    .into(holder.binding.ivCourseImage);
        }

        // A new BulletListAdapter and LinearLayoutManager are built on every bind, so a recycled
        // row shows only this course's items. With no items the whole section is hidden.
        if (coursesDetail.getSpeciality_new() != null && !coursesDetail.getSpeciality_new().isEmpty()) {
            holder.binding.llSpeciality.setVisibility(View.VISIBLE);
            BulletListAdapter bulletListAdapter = new BulletListAdapter(activity, coursesDetail.getSpeciality_new());
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.binding.rvDescription.setLayoutManager(layoutManager);
            holder.binding.rvDescription.setAdapter(bulletListAdapter);

        } else {
            holder.binding.llSpeciality.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public PackageCoursesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IncludedCourseItemBinding binding = IncludedCourseItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        PackageCoursesViewHolder holder = new PackageCoursesViewHolder(binding);
        // The listener is attached once per holder; the course is looked up at tap time from the
        // holder's current position.
        binding.getRoot().setOnClickListener(v -> onCourseClick(holder, v));
        return holder;
    }

    private void onCourseClick(PackageCoursesViewHolder holder, View v) {
        PackageDetails.CoursesDetail coursesDetail = courses.get(holder.getAdapterPosition());
        // The course id is converted with String.valueOf before navigation, and the analytics
        // event is logged only after the course is opened.
        IntentNavigator.openCourse(activity, String.valueOf(coursesDetail.getCourseId()));
        FirebaseAnalytics.getInstance(activity).logEvent("PackageScr_courses_click", null);
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    static class PackageCoursesViewHolder extends RecyclerView.ViewHolder {

        private final IncludedCourseItemBinding binding;

        public PackageCoursesViewHolder(IncludedCourseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
