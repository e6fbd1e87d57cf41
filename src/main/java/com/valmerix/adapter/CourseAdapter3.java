/*
 * Binds each course to a row of a ListView. The row's view binding is kept in the view's tag, so a
 * recycled row is never inflated again. The course image loads through Glide, and a tap on the row
 * is reported to the listener with the row's position.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ItemViewCourseBinding;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/**
 * Course rows for a ListView. With showProgress (enrolled courses) each row shows how far the user
 * got; otherwise the progress part is hidden. setCount limits how many rows are shown; -1 shows all.
 */
public class CourseAdapter3 extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<Course> courses;
    private final boolean showProgress;
    private final OnItemClickListener listener;
    /**
     * Any negative value means no cap, because getCount only tests count < 0.
     */
    private int count = -1;

    public CourseAdapter3(Activity activity, ArrayList<Course> courses, boolean showProgress, OnItemClickListener listener) {
        this.activity = activity;
        this.courses = courses;
        this.showProgress = showProgress;
        this.listener = listener;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        int size = courses == null ? 0 : courses.size();
        // For example, count 3 with 10 courses gives 3 rows, count 5 with 2 courses gives 2 rows,
        // and count 0 gives an empty list.
        return count < 0 ? size : Math.min(count, size);
    }

    @Override
    public Course getItem(int position) {
        // When courses is null, getCount returns 0, so the ListView never asks for an item.
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewCourseBinding binding;
        // The binding stored in the tag on first inflation is reused for recycled rows, so each
        // row view looks up its children once.
        if (convertView == null) {
            binding = ItemViewCourseBinding.inflate(activity.getLayoutInflater(), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemViewCourseBinding) convertView.getTag();
        }
        Course course = getItem(position);
        // Rows with no image URL, or whose activity is finishing or destroyed, get the placeholder
        // directly. Setting it here also replaces an image left over from a recycled row.
        if (!TextUtils.isEmpty(course.getImage()) && !activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity).load(course.getImage()).placeholder(R.mipmap.no_image_icon).into(binding.ivCourseImage);
        } else {
            binding.ivCourseImage.setImageResource(R.mipmap.no_image_icon);
        }
        binding.tvTitle.setText(course.getTitle());
        if (showProgress) {
            binding.llProgressLayout.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(course.getProgress());
            // A progress of 0 shows the "start now" prompt with empty percentage text. A progress
            // of 40 shows "40% done" and hides the prompt. Both branches set visibility because
            // rows are reused.
            if (course.getProgress() == 0) {
                binding.tvProgress.setText("");
                binding.tvLetsStart.setText(R.string.start_now);
                binding.llLetsStart.setVisibility(View.VISIBLE);
            } else {
                binding.tvProgress.setText(String.format("%s%% done", course.getProgress()));
                binding.llLetsStart.setVisibility(View.GONE);
            }
        } else {
            binding.llProgressLayout.setVisibility(View.GONE);
            binding.llLetsStart.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so the captured position matches the course the
        // recycled row now shows.
        binding.llMain.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });
        return convertView;
    }
}
