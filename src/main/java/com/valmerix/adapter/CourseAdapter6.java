/*
 * Binds Course items into course cards whose look depends on which activity owns the context. In
 * JoinNewCourseActivity the title is bold and an add label shows, HomeActivity shows progress, and
 * NewProfileActivity shows enrollment and content counts. When a CourseSelectionListener is set,
 * tapping a card reports the course, records its id in a static list shared by every adapter
 * instance, and rebinds, which hides that card. Once the static count reaches maxSelection, a tap
 * shows a toast instead. Without a listener, a tap opens the course through IntentNavigator.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.datamodels.Course;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class CourseAdapter6 extends RecyclerView.Adapter<CourseAdapter6.CourseViewHolder> {
    /**
     * Static, so the selected ids and the count below are shared by all CourseAdapter6 instances
     * for the life of the process. Any card whose id is in this list is bound as hidden.
     */
    private static ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Compared with maxSelection on each tap; within this class it is only ever incremented.
     */
    private static int selectedCount;
    private int maxSelection;
    private Context context;
    private FirebaseAnalytics analytics;
    private ArrayList<Course> courses;

    /**
     * While this is null, taps open the course instead of selecting it.
     */
    private CourseSelectionListener listener;

    public CourseAdapter6(Context context, ArrayList<Course> courses, int maxSelection) {
        this.context = context;
        this.courses = courses;
        this.maxSelection = maxSelection;
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        final Course course = courses.get(position);
        // The context type picks the styling. Each branch sets addLabel visibility explicitly
        // because holders are recycled between rows.
        if (context instanceof JoinNewCourseActivity) {
            holder.titleText.setTypeface(null, Typeface.BOLD);
            holder.uploadedByText.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.addLabel.setVisibility(View.VISIBLE);
        } else {
            holder.uploadedByText.setTextColor(ContextCompat.getColor(context, R.color.pure_black));
            holder.addLabel.setVisibility(View.GONE);
        }

        // A null or empty image URL falls back to the placeholder icon directly; Glide also shows
        // that icon while a load is pending.
        if (!TextUtils.isEmpty(course.getImage())) {
            Glide.with(context)
                    .load(course.getImage())
                    .centerInside()
                    .placeholder(R.mipmap.no_image_icon)
                    .into(holder.courseImage);
        } else {
            holder.courseImage.setImageResource(R.mipmap.no_image_icon);
        }

        holder.titleText.setText(course.getTitle());

        if (context instanceof HomeActivity) {
            // For example, progress 45 sets the bar to 45 and the text to "45% done", while
            // progress 0 sets the bar to 0 and the text to "--".
            if (course.getProgress() == 0) {
                holder.progressBar.setProgress(0);
                holder.progressText.setText("--");
            } else {
                holder.progressBar.setProgress(course.getProgress());
                holder.progressText.setText(String.format("%s%% done", course.getProgress()));
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside HomeActivity all three progress views are hidden.
            holder.progressText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
        }

        if (context instanceof NewProfileActivity) {
            if (course.getEnrolled() > 0) {
                holder.enrolledCountText.setVisibility(View.VISIBLE);
                holder.enrolledCountText.setText(AppUtils.formatCount(course.getEnrolled()) + " users");
            } else {
                holder.enrolledCountText.setVisibility(View.GONE);
            }

            // content collects the doc and video parts so one text view can show both. With
            // docCount 3 and vidCount 2 the result is "3 docs & 2 videos"; with docCount 0 and
            // vidCount 2 it is "2 videos". The quiz count goes to its own view.
            String content = "";
            if (course.getDocCount() > 0) {
                holder.contentCountText.setVisibility(View.VISIBLE);
                content = course.getDocCount() + " docs";
                holder.contentCountText.setText(content);
            }
            if (course.getQuizCount() > 0) {
                holder.quizCountText.setVisibility(View.VISIBLE);
                holder.quizCountText.setText(course.getQuizCount() + " tests");
            } else {
                holder.quizCountText.setVisibility(View.GONE);
            }

            if (course.getVidCount() > 0) {
                if (!TextUtils.isEmpty(content)) {
                    content = content + " & " + course.getVidCount() + " videos";
                } else {
                    content = course.getVidCount() + " videos";
                }
                holder.contentCountText.setVisibility(View.VISIBLE);
                holder.contentCountText.setText(content);
            } else if (TextUtils.isEmpty(content)) {
                holder.contentCountText.setVisibility(View.GONE);
            }
        } else {
            // Outside NewProfileActivity the whole count row is hidden.
            holder.countLayout.setVisibility(View.GONE);
        }

        // The click listener captures the course of this bind. Setting it again on each bind
        // replaces the one left on a recycled card.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with maxSelection 3: each of the first three taps calls the listener,
                // flags the course, adds its id and rebinds. The fourth tap finds selectedCount ==
                // 3 and only shows the toast.
                if (listener != null && selectedCount < maxSelection) {
                    listener.onCourseSelected(course.getCourseId(), course);
                    course.setFlag(true);
                    selectedIds.add(course.getCourseId());
                    selectedCount++;
                    // The full rebind runs the selection check below for every row, so the tapped
                    // card goes to GONE.
                    notifyDataSetChanged();
                } else if (listener != null && selectedCount == maxSelection) {
                    Toast.makeText(context, "You have selected the max. number of courses for now!", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached when no listener is set, or when selectedCount is already above
                    // maxSelection.
                    IntentNavigator.openCourse(context, course.getCourseId());
                }
            }
        });

        // The flag is recomputed from the static id list on every bind, overwriting any earlier
        // value. Visibility therefore follows selectedIds rather than the course object.
        course.setFlag(selectedIds.contains(course.getCourseId()));
        if (course.getFlag()) {
            holder.cardView.setVisibility(View.GONE);
        } else {
            selectedIds.remove(course.getCourseId());
            holder.cardView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_course, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    /**
     * Looks up each view once per inflated row, so binds do not repeat findViewById.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        View space;
        ImageView courseImage;
        TextView addLabel, titleText, uploadedByText, progressText, contentCountText, quizCountText, enrolledCountText;
        ProgressBar progressBar;
        LinearLayout progressLayout, countLayout;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            space = itemView.findViewById(R.id.space);
            addLabel = itemView.findViewById(R.id.tvAdd);
            titleText = itemView.findViewById(R.id.tvTitle);
            uploadedByText = itemView.findViewById(R.id.tvUploadedBy);
            cardView = itemView.findViewById(R.id.mCardView);
            courseImage = itemView.findViewById(R.id.ivCourseImage);
            progressText = itemView.findViewById(R.id.tvProgress);
            contentCountText = itemView.findViewById(R.id.tvContentCount);
            quizCountText = itemView.findViewById(R.id.tvQuizCount);
            enrolledCountText = itemView.findViewById(R.id.tvEnrolledCount);
            progressBar = itemView.findViewById(R.id.pbCourseProgress);
            progressLayout = itemView.findViewById(R.id.llProgressLayout);
            countLayout = itemView.findViewById(R.id.llCountLayout);
        }
    }

    /**
     * Receives the id and the course when a card is tapped while under the selection limit. It is
     * called before the course is flagged and counted.
     */
    public interface CourseSelectionListener {
        void onCourseSelected(String courseId, Course course);
    }
}
