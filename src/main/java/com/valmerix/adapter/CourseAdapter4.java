/*
 * Binds a list of Course objects to card rows inflated from the item_view_course2_new layout.
 * onCreateViewHolder wires each row's click to the shared listener, and onBindViewHolder fills in
 * the course image and title and adjusts the start prompt. The isEnrolled flag is fixed at
 * construction and applies to every row alike: enrolled lists hide the start prompt, the others
 * show join text. A null list yields a count of 0.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

public class CourseAdapter4 extends RecyclerView.Adapter<CourseAdapter4.CourseViewHolder> {
    private final ArrayList<Course> courses;
    private final OnItemClickListener listener;
    private final boolean isEnrolled;
    private final Context context;

    /**
     * Reads the holder's position at click time rather than the bind-time index, so the listener
     * gets the row's current place after inserts or removals; it can be RecyclerView.NO_POSITION
     * while the row is being removed.
     */
    private void onItemClicked(CourseViewHolder holder, View view) {
        listener.onItemClick(view, holder.getAdapterPosition());
    }

    /**
     * Holds the row's child views, looked up once per inflated row so binding does not search the
     * view hierarchy again.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView addButton;
        TextView titleText;
        TextView progressText;
        TextView contentCountText;
        TextView videoCountText;
        TextView quizCountText;
        TextView enrolledCountText;
        TextView uploadedByText;
        ProgressBar progressBar;
        LinearLayout progressLayout;
        LinearLayout countLayout;
        ImageView courseImage;
        TextView letsStartText;
        LinearLayout letsStartLayout;

        CourseViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.tvAdd);
            titleText = itemView.findViewById(R.id.tvTitle);
            progressText = itemView.findViewById(R.id.tvProgress);
            contentCountText = itemView.findViewById(R.id.tvContentCount);
            videoCountText = itemView.findViewById(R.id.tvVideoCount);
            quizCountText = itemView.findViewById(R.id.tvQuizCount);
            enrolledCountText = itemView.findViewById(R.id.tvEnrolledCount);
            uploadedByText = itemView.findViewById(R.id.tvUploadedBy);
            progressBar = itemView.findViewById(R.id.pbCourseProgress);
            progressLayout = itemView.findViewById(R.id.llProgressLayout);
            countLayout = itemView.findViewById(R.id.llCountLayout);
            courseImage = itemView.findViewById(R.id.ivCourseImage);
            letsStartText = itemView.findViewById(R.id.tvLetsStart);
            letsStartLayout = itemView.findViewById(R.id.llLetsStart);
        }
    }

    public CourseAdapter4(Context context, boolean isEnrolled, ArrayList<Course> courses, OnItemClickListener onItemClickListener) {
        this.isEnrolled = isEnrolled;
        this.courses = courses;
        this.listener = onItemClickListener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder courseViewHolder, int i) {
        Course course = courses.get(i);
        // An empty or null image string skips Glide and shows the placeholder directly; otherwise
        // Glide shows the same placeholder until the load finishes.
        if (!TextUtils.isEmpty(course.getImage())) {
            Glide.with(context)
                    .load(course.getImage())
                    .placeholder(R.mipmap.no_image_icon)
                    .into(courseViewHolder.courseImage);
        } else {
            courseViewHolder.courseImage.setImageResource(R.mipmap.no_image_icon);
        }
        courseViewHolder.titleText.setText(course.getTitle());

        // Enrolled rows hide the whole start layout; other rows keep it and label it with the
        // join-course string.
        if (isEnrolled) {
            courseViewHolder.letsStartLayout.setVisibility(View.GONE);
        } else {
            courseViewHolder.letsStartText.setText(R.string.join_course);
        }
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_course2_new, viewGroup, false);
        final CourseViewHolder courseViewHolder = new CourseViewHolder(itemView);
        // The listener is set once per inflated view and captures the holder, so it keeps working
        // when the row is rebound to another course.
        itemView.setOnClickListener(view -> onItemClicked(courseViewHolder, view));
        return courseViewHolder;
    }

    @Override
    public int getItemCount() {
        ArrayList<Course> arrayList = courses;
        return arrayList == null ? 0 : arrayList.size();
    }
}
