/*
 * Binds a list of sub-courses into numbered cards, each showing rows for documents, tests, videos
 * or live classes, and nested sub-courses, with rows hidden when their counts are zero. A card
 * with no row left visible shows a coming-soon label and takes no taps; otherwise a tap launches
 * SubCourseActivity with the sub-course id, the base course id, the enrolled, bundle and infinity
 * values given to the constructor, and the one-based position. Once visibility is settled, a 10 dp
 * right margin is applied to one row when the video row is hidden.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.datamodels.Course;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;

import java.util.ArrayList;

public class SubCourseAdapter2 extends RecyclerView.Adapter<SubCourseAdapter2.SubCourseViewHolder> {

    /**
     * These values are passed through unchanged into each SubCourseActivity launch.
     */
    private final boolean isEnrolled, isInfinity;
    private final Activity activity;
    private final ArrayList<Course> courses;
    private final String baseCourseId;
    private final int bundleId;

    public SubCourseAdapter2(Activity activity, ArrayList<Course> courses, boolean isEnrolled, String baseCourseId, int bundleId, boolean isInfinity) {
        this.activity = activity;
        this.courses = courses;
        this.isEnrolled = isEnrolled;
        this.isInfinity = isInfinity;
        this.baseCourseId = baseCourseId;
        this.bundleId = bundleId;
    }

    @Override
    public SubCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_sub_course, parent, false);
        return new SubCourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SubCourseViewHolder holder, int position) {
        // Row data is read by position from the constructor's list, which is held by reference.
        final Course course = courses.get(position);
        // Numbers are one-based and zero-padded below 10: position 2 shows "03." and position 11
        // shows "12.".
        int i = position + 1;
        if (i <= 9) {
            holder.numberText.setText(String.format("0%s.", i));
        } else {
            holder.numberText.setText(String.format("%s.", i));
        }
        holder.courseNameText.setText(AppUtils.toSpanned(course.getTitle()));
        // Each count row is shown only for a positive count, with a singular label when the count
        // is exactly 1.
        if (course.getDocCount() > 0) {
            holder.documentsLayout.setVisibility(View.VISIBLE);
            holder.documentCountText.setText(String.valueOf(course.getDocCount()));
            holder.documentLabelText.setText((course.getDocCount() == 1 ? R.string.doc : R.string.docs));
        } else {
            holder.documentsLayout.setVisibility(View.GONE);
        }
        if (course.getQuizCount() > 0) {
            holder.testsLayout.setVisibility(View.VISIBLE);
            holder.testCountText.setText(String.valueOf(course.getQuizCount()));
            holder.testLabelText.setText((course.getQuizCount() == 1 ? R.string.test : R.string.tests));
        } else {
            holder.testsLayout.setVisibility(View.GONE);
        }
        // Videos and live classes share one row, shown for videos only, for both, or for live
        // only; when both counts are zero, the else branch hides it.
        if (course.getVidCount() > 0 && course.getLiveClassCount() == 0) {
            holder.videosLayout.setVisibility(View.VISIBLE);
            holder.videoCountText.setText(String.valueOf(course.getVidCount()));
            holder.videoLabelText.setText((course.getVidCount() == 1 ? R.string.video : R.string.videos));
        } else if (course.getVidCount() > 0 && course.getLiveClassCount() > 0) {
            holder.videosLayout.setVisibility(View.VISIBLE);
            // With both present, the count is the sum: 4 videos and 2 live classes show 6.
            holder.videoCountText.setText(String.valueOf(course.getVidCount() + course.getLiveClassCount()));
            String text = "Videos + Live";
            SpannableString spannableString = new SpannableString(text);
            // Span 8 to 13 covers the last five characters of "Videos + Live", the space before
            // "Live" and the word itself, and colours them red.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.red)), 8, 13, 0);
            holder.videoLabelText.setText(spannableString);
        } else if (course.getVidCount() == 0 && course.getLiveClassCount() > 0) {
            holder.videosLayout.setVisibility(View.VISIBLE);
            holder.videoCountText.setText(String.valueOf(course.getLiveClassCount()));
            // indexOf("c") is 5 in both labels, so the span colours "Live " and leaves "class" or
            // "classes" in the default colour.
            String text = course.getLiveClassCount() == 1 ? "Live class" : "Live classes";
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.red)), 0, text.indexOf("c"), 0);
            holder.videoLabelText.setText(spannableString);
        } else {
            holder.videosLayout.setVisibility(View.GONE);
        }
        // Nested sub-courses show only a number; no singular or plural label is set here.
        if (course.getNumberOfSubcourses() > 0) {
            holder.subCoursesLayout.setVisibility(View.VISIBLE);
            holder.subCourseCountText.setText(String.valueOf(course.getNumberOfSubcourses()));
        } else {
            holder.subCoursesLayout.setVisibility(View.GONE);
        }
        // This check reads the visibilities just set above, so it must stay after all four count
        // blocks.
        if (holder.documentsLayout.getVisibility() == View.GONE && holder.subCoursesLayout.getVisibility() == View.GONE &&
                holder.testsLayout.getVisibility() == View.GONE && holder.videosLayout.getVisibility() == View.GONE) {
            holder.comingSoonText.setVisibility(View.VISIBLE);
            holder.cardView.setOnClickListener(null);
        } else {
            holder.comingSoonText.setVisibility(View.GONE);
            // The coming-soon branch clears this listener, so a recycled holder keeps none from
            // an earlier bind.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // isSubTopic is put only when nested sub-courses exist; otherwise the key is
                    // absent from the bundle.
                    if (course.getNumberOfSubcourses() > 0) {
                        bundle.putBoolean("isSubTopic", true);
                    }
                    bundle.putString("courseId", course.getCourseId());
                    bundle.putString("baseCourseId", baseCourseId);
                    bundle.putBoolean("isEnrolled", isEnrolled);
                    // The position is read at tap time and made one-based like the shown number; a
                    // detached holder gives NO_POSITION (-1), which is sent as 0.
                    bundle.putInt("itemPosition", holder.getAdapterPosition() + 1);
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    // The extras travel in one Bundle attached to an explicit Intent for
                    // SubCourseActivity.
                    Intent intent = new Intent(activity, SubCourseActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }
        // -2 is WRAP_CONTENT for both width and height, and a new params object is built on every
        // bind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, 0, CommonUtils.dpToPx(this.activity, 10), 0);
        // With videos hidden, the margin goes to the first visible row among documents, tests and
        // then sub-courses; with videos visible, no row's params are set here.
        if (holder.videosLayout.getVisibility() == View.GONE) {
            if (holder.documentsLayout.getVisibility() == View.VISIBLE) {
                holder.documentsLayout.setLayoutParams(layoutParams);
            } else if (holder.testsLayout.getVisibility() == View.VISIBLE) {
                holder.testsLayout.setLayoutParams(layoutParams);
            } else if (holder.subCoursesLayout.getVisibility() == View.VISIBLE) {
                holder.subCoursesLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return courses == null ? 0 : courses.size();
    }

    static class SubCourseViewHolder extends RecyclerView.ViewHolder {
        private final TextView courseNameText, subCourseCountText, testCountText, testLabelText, documentCountText, documentLabelText, videoCountText, videoLabelText, numberText, comingSoonText;
        private final LinearLayout documentsLayout, subCoursesLayout, videosLayout, testsLayout;
        private final CardView cardView;

        /**
         * Each view is looked up once when the holder is created and reused on every bind.
         */
        SubCourseViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.mCardView);
            numberText = view.findViewById(R.id.tvNumber);
            courseNameText = view.findViewById(R.id.tvCourseName);
            documentCountText = view.findViewById(R.id.tvDocumentCount);
            documentLabelText = view.findViewById(R.id.tvLabelDocuments);
            videoCountText = view.findViewById(R.id.tvVideoCount);
            videoLabelText = view.findViewById(R.id.tvLabelVideos);
            testCountText = view.findViewById(R.id.tvTestCount);
            testLabelText = view.findViewById(R.id.tvLabelTests);
            subCourseCountText = view.findViewById(R.id.tvSubCourses);
            comingSoonText = view.findViewById(R.id.tvComingSoon);
            documentsLayout = view.findViewById(R.id.llDocuments);
            testsLayout = view.findViewById(R.id.llTests);
            videosLayout = view.findViewById(R.id.llVideos);
            subCoursesLayout = view.findViewById(R.id.llSubCourses);
        }
    }
}
