/*
 * Shows course search results as a row of cards, where the last slot becomes a "view all" tile
 * when there are at least two entries. Binding switches between the course card and the tile for
 * each position. Clicks are reported to the supplied OnItemClickListener with the row's current
 * adapter position. The listener also gets the position of the tile, so it must tell that position
 * apart itself.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

public class CourseSearchAdapter extends RecyclerView.Adapter<CourseSearchAdapter.CourseViewHolder> {
    private final Context context;
    private final ArrayList<Course> courses;
    private final OnItemClickListener listener;

    public CourseSearchAdapter(Context context, ArrayList<Course> courses, OnItemClickListener listener) {
        this.context = context;
        this.courses = courses;
        this.listener = listener;

    }

    @Override
    public void onBindViewHolder(final CourseViewHolder holder, int position) {
        // With more than one item, the last position shows the "view all" entry instead of a course
        if (position == courses.size() - 1 && courses.size()>1) {
            // INVISIBLE rather than GONE keeps the card's space, so the view-all tile sits in a
            // row of the same size as the course rows.
            holder.cardView.setVisibility(View.INVISIBLE);
            holder.viewAllLayout.setVisibility(View.VISIBLE);
        } else {
            holder.cardView.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.GONE);
            // With 5 courses, positions 0 to 3 show courses and position 4 shows the tile, so the
            // fifth course is never displayed. With a single course, it is shown as a normal card.
            Course currentCourse = courses.get(position);
            holder.titleView.setText(currentCourse.getTitle());
            // An empty image URL sets the placeholder directly, so a recycled holder does not keep
            // the previous course's picture.
            if (!TextUtils.isEmpty(currentCourse.getImage())) {
                Glide.with(context).load(currentCourse.getImage()).centerInside()
                        .placeholder(R.mipmap.no_image_icon)
                        .into(holder.imageView);
            } else
                holder.imageView.setImageResource(R.mipmap.no_image_icon);
        }
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_horizontal_course_search, parent, false);
        final CourseViewHolder courseViewHolder = new CourseViewHolder(view);
        // The listener is attached once per created holder, and the position is read at click time
        // so it stays correct after recycling. It can be RecyclerView.NO_POSITION if the row is
        // being removed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, courseViewHolder.getAdapterPosition());
            }
        });
        return courseViewHolder;
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;
        TextView uploadedByView;
        TextView contentTypeView;
        TextView pageCountView;
        TextView totalTimeView;
        CardView cardView;
        LinearLayout viewAllLayout;
        RelativeLayout mainLayout;

        /**
         * Views are looked up once per inflated row so that binding can reuse the references.
         */
        CourseViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvContentTitle);
            imageView = (ImageView) itemView.findViewById(R.id.ivIconImage);
            uploadedByView = (TextView) itemView.findViewById(R.id.tvUploadedBy);
            contentTypeView = (TextView) itemView.findViewById(R.id.tvContentType);
            pageCountView = (TextView) itemView.findViewById(R.id.tvPageCount);
            totalTimeView = (TextView) itemView.findViewById(R.id.tvTotalTime);
            cardView = (CardView) itemView.findViewById(R.id.mCardView);
            viewAllLayout = itemView.findViewById(R.id.llViewAll);
            mainLayout = itemView.findViewById(R.id.rlMain);

        }
    }
}
