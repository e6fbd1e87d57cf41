/*
 * Binds a RecyclerView of popular courses. Each card shows an image, title, cost and optional
 * counts of documents, tests, and videos or live lectures. Each count block is hidden when its
 * count is zero, and it is labelled with a singular or plural string depending on whether the
 * count is exactly one. Card taps go to the OnItemClickListener with the card view and the
 * holder's current position.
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
import com.valmerix.databinding.ItemViewHorizontalPopularCourseBinding;
import com.valmerix.datamodels.TeacherCreatedCourses;

import java.util.List;

public class PopularCourseAdapter extends RecyclerView.Adapter<PopularCourseAdapter.PopularViewHolder> {

    private final Activity activity;
    private final List<TeacherCreatedCourses.Popular> courses;
    private final OnItemClickListener callback;

    public PopularCourseAdapter(Activity activity, List<TeacherCreatedCourses.Popular> courses, OnItemClickListener callback) {
        this.activity = activity;
        this.courses = courses;
        this.callback = callback;
    }

    @Override
    public PopularViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHorizontalPopularCourseBinding itemBinding = ItemViewHorizontalPopularCourseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PopularViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(PopularViewHolder holder, int position) {
        TeacherCreatedCourses.Popular response = courses.get(position);
        // Glide loads the image only when a path is present, centre-cropped to fill the view, with
        // no_image_icon shown while it loads. An empty or null path sets that icon directly.
        if (!TextUtils.isEmpty(response.getImage())) {
            Glide.with(activity)
                    .load(response.getImage())
                    .centerCrop().placeholder(R.mipmap.no_image_icon)
                    .into(holder.binding.ivCourseImage);
        } else {
            holder.binding.ivCourseImage.setImageResource(R.mipmap.no_image_icon);
        }
        holder.binding.tvTitle.setText(response.getTitle());
        // The cost is prefixed with the rupee sign (U+20B9) and a space, so a cost of 499 shows as
        // "₹ 499".
        holder.binding.tvCost.setText(String.format("\u20B9 %s", response.getCost()));

        if (response.getDocCount() > 0) {
            holder.binding.llDocuments.setVisibility(View.VISIBLE);
            holder.binding.tvDocumentCount.setText(String.valueOf(response.getDocCount()));
            // A count of exactly 1 picks R.string.doc and any larger count picks R.string.docs. A
            // count of zero never reaches here, because the block is hidden.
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
        // Four cases share the lecture block: only videos, videos with live lectures, only live
        // lectures, or neither, in which case the block is hidden. With only live lectures, say 2,
        // the count shows "2" and the label "2 Live".
        if (response.getVidCount() > 0 && response.getLeacturesCount() == 0) {
            holder.binding.llLecture.setVisibility(View.VISIBLE);
            holder.binding.tvLectureCount.setText(String.valueOf(response.getVidCount()));
            holder.binding.tvLabelLecture.setText(response.getVidCount() == 1 ? R.string.video : R.string.videos);
        }
        else if (response.getVidCount() > 0 && response.getLeacturesCount() > 0) {
                holder.binding.llLecture.setVisibility(View.VISIBLE);
                holder.binding.tvLectureCount.setText(String.valueOf(response.getVidCount()));
                // The count shows the videos; this label names them and adds the live lectures,
                // for example 3 videos and 2 lectures give "3" and "Videos + 2 Live".
                holder.binding.tvLabelLecture.setText(activity.getString(response.getVidCount() == 1 ? R.string.video : R.string.videos) + " + " + response.getLeacturesCount() + " Live");
            }
        else if (response.getVidCount() == 0 && response.getLeacturesCount() > 0) {
            holder.binding.llLecture.setVisibility(View.VISIBLE);
            holder.binding.tvLectureCount.setText(String.valueOf(response.getLeacturesCount()));
            holder.binding.tvLabelLecture.setText(response.getLeacturesCount()+ " Live");
        } else {
            holder.binding.llLecture.setVisibility(View.GONE);
        }

        holder.binding.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, not from the bind-time
                // argument, so it reflects moves made since binding.
                callback.onItemClick(holder.binding.mCardView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no cards.
        return courses == null ? 0 : courses.size();
    }

    static class PopularViewHolder extends RecyclerView.ViewHolder {
        private ItemViewHorizontalPopularCourseBinding binding;

        PopularViewHolder(ItemViewHorizontalPopularCourseBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
