/*
 * Binds a RecyclerView of TeacherCreatedCourses.AllCourse entries, one card each, reading the list
 * on every bind. Each card shows an image, the title, the cost and count blocks for documents,
 * tests, and videos with live lectures, and each block is hidden when its count is zero. A tap
 * reports the card and its current adapter position to the OnItemClickListener.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ItemViewAllCourseTeacherBinding;
import com.valmerix.datamodels.TeacherCreatedCourses;

import java.util.List;

public class TeacherCourseAdapter extends RecyclerView.Adapter<TeacherCourseAdapter.CourseViewHolder> {
    private final Activity activity;
    private final List<TeacherCreatedCourses.AllCourse> courses;
    private final OnItemClickListener callback;

    public TeacherCourseAdapter(Activity activity, List<TeacherCreatedCourses.AllCourse> courses, OnItemClickListener callback) {
        this.activity = activity;
        this.courses = courses;
        this.callback = callback;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewAllCourseTeacherBinding itemBinding = ItemViewAllCourseTeacherBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CourseViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        TeacherCreatedCourses.AllCourse response = courses.get(position);
        // With an image path, Glide loads it scaled with centerInside so the whole picture fits in
        // the view, showing no_image_icon while it loads. An empty or null path shows that icon
        // directly.
        if (!TextUtils.isEmpty(response.getImage())) {
            Glide.with(activity)
                    .load(response.getImage())
                    .centerInside().placeholder(R.mipmap.no_image_icon)
                    .into(holder.binding.ivCourseImage);
        } else {
            holder.binding.ivCourseImage.setImageResource(R.mipmap.no_image_icon);
        }
        holder.binding.tvTitle.setText(response.getTitle());
        // The cost is joined after the rupee sign and a space, so a cost of 499 shows as "₹ 499".
        holder.binding.tvCost.setText("\u20B9 " + response.getCost());

        if (response.getDocCount() > 0) {
            holder.binding.llDocuments.setVisibility(View.VISIBLE);
            holder.binding.tvDocumentCount.setText(String.valueOf(response.getDocCount()));
            // The singular resource is used only for a count of exactly one. Zero never reaches
            // here, because the block is hidden.
            holder.binding.tvLabelDocuments.setText(response.getDocCount() == 1 ? R.string.doc : R.string.docs);
        } else {
            holder.binding.llDocuments.setVisibility(View.GONE);
        }

        if (response.getQuizCount() > 0) {
            holder.binding.llTests.setVisibility(View.VISIBLE);
            holder.binding.tvTestCount.setText(String.valueOf(response.getQuizCount()));
            holder.binding.tvLabelTests.setText(response.getQuizCount() == 1 ? R.string.test : R.string.tests);
        } else {
            holder.binding.llTests.setVisibility(View.GONE);
        }

        // Videos and live lectures share one block. With both above zero, the count field shows
        // only videos, while the label names the videos and adds the live lecture count, for
        // example 3 videos and 2 lectures give "3" with the videos label followed by "+ 2 Live".
        if (response.getVidCount() > 0 && response.getLeacturesCount() == 0) {
            holder.binding.llLecture.setVisibility(View.VISIBLE);
            holder.binding.tvLectureCount.setText(String.valueOf(response.getVidCount()));
            holder.binding.tvLabelLecture.setText(response.getVidCount() == 1 ? R.string.video: R.string.videos);
        }
        else if (response.getVidCount() > 0 && response.getLeacturesCount() > 0)  {
            holder.binding.llLecture.setVisibility(View.VISIBLE);
            holder.binding.tvLectureCount.setText(String.valueOf(response.getVidCount()));
            holder.binding.tvLabelLecture.setText(activity.getString(response.getVidCount() == 1 ? R.string.video : R.string.videos) + " + " + response.getLeacturesCount() + " Live");
        }
        else if (response.getVidCount() == 0 && response.getLeacturesCount() > 0) {
            holder.binding.llLecture.setVisibility(View.VISIBLE);
            holder.binding.tvLectureCount.setText(String.valueOf(response.getLeacturesCount()));
            holder.binding.tvLabelLecture.setText(response.getLeacturesCount()+ " Live");
        }
        else {
            holder.binding.llLecture.setVisibility(View.GONE);
        }

        holder.binding.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time from the holder, not from the bind-time
                // argument, so it follows later moves in the list; a tap while the list is being
                // refreshed has no position and is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                callback.onItemClick(holder.binding.mCardView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder is never called for it.
        return courses == null ? 0 : courses.size();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {

        private ItemViewAllCourseTeacherBinding binding;

        /**
         * The holder keeps the whole binding, so onBindViewHolder reaches each view as a field
         * instead of calling findViewById.
         */
        CourseViewHolder(ItemViewAllCourseTeacherBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
