/*
 * Shows courses in a RecyclerView, each with a title and an image loaded by Picasso, falling back
 * to a placeholder icon when the course has no image URL. The click handler is attached once per
 * holder when it is created, and reports the holder's current position to the listener.
 */
package com.valmerix.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ItemViewHorizontalCourseBinding;
import com.valmerix.datamodels.Course;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CourseAdapter5 extends RecyclerView.Adapter<CourseAdapter5.CourseViewHolder> {
    private final ArrayList<Course> courses;
    private final OnItemClickListener listener;

    public CourseAdapter5(ArrayList<Course> courses, OnItemClickListener listener) {
        super();
        this.courses = courses;
        this.listener = listener;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHorizontalCourseBinding binding = ItemViewHorizontalCourseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        CourseViewHolder viewHolder = new CourseViewHolder(binding);
        // Attaching the listener at creation, not on every bind, gives each holder a single
        // listener object, while the position is still read at click time.
        binding.getRoot().setOnClickListener(view -> onItemClick(viewHolder, view));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CourseViewHolder holder, final int position) {
        final Course course = courses.get(position);
        // With a URL, Picasso shows the placeholder while the image loads; an empty URL gets the
        // placeholder directly.
        if (!TextUtils.isEmpty(course.getImage())) {
            Picasso.get()
                    .load(course.getImage())
                    .placeholder(R.mipmap.no_image_icon)
                    .into(holder.binding.ivCourseImage);
        } else {
            // Setting the resource replaces any image left from the course previously shown in
            // this holder.
            holder.binding.ivCourseImage.setImageResource(R.mipmap.no_image_icon);
        }

        holder.binding.tvTitle.setText(course.getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return courses == null ? 0 : courses.size();
    }

    private void onItemClick(CourseViewHolder holder, View view) {
        // getAdapterPosition returns NO_POSITION (-1) during some layout changes, and that value
        // is passed on unchanged.
        listener.onItemClick(view, holder.getAdapterPosition());
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        private final ItemViewHorizontalCourseBinding binding;

        CourseViewHolder(ItemViewHorizontalCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
