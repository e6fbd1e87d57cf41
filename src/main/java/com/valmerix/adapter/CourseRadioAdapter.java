/*
 * Shows courses as cards in a list with one radio button per card, and at most one course is
 * checked at a time. Tapping a card stores its position in selectedPosition, redraws every row so
 * only that radio is checked, and reports the index to an optional listener. The first card gets a
 * top margin and a heading, and each card's image loads only while its Activity is alive.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.datamodels.Course;
import com.valmerix.util.CommonUtils;

import java.util.ArrayList;

public class CourseRadioAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Course> courses;

    // Member to store the selected item's position
    private int selectedPosition = -1;

    // Checks the clicked position's radio and notifies the listener of it
    private void selectItem(int position, View view) {
        // -1 matches no row, so nothing is checked until a card is tapped.
        selectedPosition = position;
        // Redrawing all rows is what unchecks the radio that was checked before.
        notifyDataSetChanged();
        if(listener!=null)
            listener.onCourseSelected(position);
    }

    public CourseRadioAdapter(Context context, ArrayList<Course> courses) {
        this.context = context;
        this.courses = courses;
    }
    public interface OnCourseSelectedListener{
        void onCourseSelected(int index);
    }
    /**
     * Optional: selection still works when it is null, but the choice goes unreported.
     */
    private OnCourseSelectedListener listener;

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Course getItem(int i) {
        return courses.get(i);
    }

    public void setListener(OnCourseSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // convertView is reused when one is given, so every child is looked up and reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_course_radio, viewGroup, false);
        }


        CardView laCardView = convertView.findViewById(R.id.mCardView);
        ImageView ivCourseImage = convertView.findViewById(R.id.ivCourseImage);
        TextView tvSelectCourse = convertView.findViewById(R.id.tvSelectCourse);

        // New params are built on each call, so a reused view that was the first row loses its top
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // 5 dp on the sides and 8 dp top and bottom, converted to pixels for setMargins.
        int allSide = CommonUtils.dpToPx(context, 5);
        int topBottom = CommonUtils.dpToPx(context, 8);
        if(position == 0){
            // Set margins for the first view
            layoutParams.setMargins(allSide, topBottom, allSide, topBottom);
            tvSelectCourse.setVisibility(View.VISIBLE);
        } else {
            // No top margin for subsequent views
            layoutParams.setMargins(allSide, 0, allSide, topBottom); // No top margin
            tvSelectCourse.setVisibility(View.GONE); // Hide unwanted view
        }
        laCardView.setLayoutParams(layoutParams);

        RadioButton option = convertView.findViewById(R.id.rbOption);
        TextView tvOption =  convertView.findViewById(R.id.tvOption);
        Course item = getItem(position);
        tvOption.setText(item.getCourseName());
        // Set on every bind so a reused row doesn't keep another course's checked state.
        option.setChecked(position == selectedPosition);

        // Glide is given only a live Activity; any other Context, or a finishing or destroyed
        // Activity, skips the image load.
        if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing() &&
                !((Activity) context).isDestroyed()) {
            Glide.with(context)
                    .load(item.getImage())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.mipmap.no_image_icon)
                    .into(ivCourseImage);
        }
        // The lambda captures this row's position, which selectItem stores.
        laCardView.setOnClickListener((e) -> selectItem(position, e));


        return convertView;
    }



}
