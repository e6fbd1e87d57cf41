/*
 * Shows courses as tiles with a title and an image, and passes taps to a listener with the row
 * position. The row count starts at the list size but is kept apart from the list and changed only
 * through setCount. Only in the subscription payment screen does each tile also show an owner
 * line.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.TopClassesItemBinding;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

public class CourseAdapter2 extends RecyclerView.Adapter<CourseAdapter2.CourseHolder>
{
    private final Context context;
    private final ArrayList<Course> courses;
    private final OnItemClickListener listener;
    /**
     * Returned as the item count; it must not go above the list size, or binding a row throws
     * IndexOutOfBoundsException.
     */
    private int count;

    public CourseAdapter2(Context context, ArrayList<Course> courses, OnItemClickListener listener)
    {
        this.context = context;
        this.courses = courses;
        count = courses == null ? 0 : courses.size();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final CourseHolder holder, int position)
    {
        final Course course = courses.get(position);
        holder.binding.tvTitle.setText(course.getTitle());
        // The image loads only for a live Activity, because Glide throws when it is started with a
        // destroyed one.
        if(context != null && context instanceof Activity)
        {
            final Activity att = (Activity) context;
            if(!att.isFinishing() && !att.isDestroyed())
            Glide.with(context).load(course.getImage()).dontAnimate().centerCrop().placeholder(R.mipmap.no_image_icon).into(holder.binding.ivImage);
        }
        // In the subscription payment screen an owner "Ana" shows "by Ana", and a blank owner
        // hides the line; every other screen hides it.
        if(context instanceof SubscriptionPaymentActivity)
        {
            if(!TextUtils.isEmpty(course.getCourseOwner())){
                holder.binding.tvPrice.setText(String.format("by %s", course.getCourseOwner()));
                holder.binding.tvPrice.setVisibility(View.VISIBLE);
            }else{
                holder.binding.tvPrice.setVisibility(View.GONE);
            }

        }else{
            holder.binding.tvPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public CourseAdapter2.CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TopClassesItemBinding binding = TopClassesItemBinding.inflate(LayoutInflater.from(context), parent, false);
        final CourseHolder holder = new CourseHolder(binding);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mainView) {
                // The position is read when the tap happens, so it follows later changes to the
                // list; between layouts it can be RecyclerView.NO_POSITION (-1).
                listener.onItemClick(mainView, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    /**
     * Does not notify the RecyclerView, so the new count takes effect only after the caller
     * triggers a refresh.
     */
    public void setCount(int count){
        this.count = count;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class CourseHolder extends RecyclerView.ViewHolder
    {
       private final TopClassesItemBinding binding;

        public CourseHolder(TopClassesItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
