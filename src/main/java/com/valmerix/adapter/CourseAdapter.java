/*
 * Shows course names in a RecyclerView and forwards each tap to the CourseClickListener supplied
 * by the caller.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.CourseNameItemBinding;
import com.valmerix.datamodels.DynamicTestAndCourseModel;

import java.util.ArrayList;

/**
 * List of course names. A tap reports holder.getAdapterPosition() together with the course id and name.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

    private ArrayList<DynamicTestAndCourseModel.CoursesBean> courses;
    private Activity activity;
    private CourseClickListener courseClickListener;

    public CourseAdapter(Activity activity, ArrayList<DynamicTestAndCourseModel.CoursesBean> courses,CourseClickListener courseClickListener) {
        this.activity = activity;
        this.courses = courses;
        this.courseClickListener = courseClickListener;
    }

    private void onCourseClicked(CourseViewHolder holder, DynamicTestAndCourseModel.CoursesBean item, View view) {
        // The position is read at tap time, so it reflects moves made after binding and is
        // RecyclerView.NO_POSITION (-1) if the holder is no longer tied to a position.
        this.courseClickListener.onCourseSelected(holder.getAdapterPosition(),item.getCourseId(),item.getCourseName());
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // A null or empty list binds nothing, matching getItemCount, which reports 0 rows in that
        // case.
        if (courses == null || courses.size() == 0) return;
        DynamicTestAndCourseModel.CoursesBean course = courses.get(position);

        holder.binding.courseNameText.setText(course.getCourseName());
        // Each bind replaces the click listener, so a recycled row reports the course it now
        // shows.
        holder.binding.containerLayout.setOnClickListener(v -> onCourseClicked(holder,course,v));
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CourseNameItemBinding courseNameItemBinding = CourseNameItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CourseViewHolder(courseNameItemBinding);
    }

    @Override
    public int getItemCount() {
        return courses == null? 0 : courses.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {

        private final CourseNameItemBinding binding;
        public CourseViewHolder(CourseNameItemBinding identifiable) {
            super(identifiable.getRoot());
            binding = identifiable;
        }
    }

    public interface CourseClickListener {
        /**
         * itemId receives the adapter position, not a stored id.
         */
        void onCourseSelected(int itemId,final int courseId,final String courseName);
    }
}
