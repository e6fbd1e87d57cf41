/*
 * Shows courses as image cards with a title, and in the recommended-course screen also progress or
 * a start prompt. A category filter hides cards that have no matching category, but they still
 * count as rows. The item count is kept apart from the list and set through setCount. Neither
 * setCount nor setCategoryFilter notifies the RecyclerView, so the caller must refresh after
 * changing them. Taps go to the listener with the position captured at bind time.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ItemViewCourseBinding;
import com.valmerix.datamodels.CategoryId;
import com.valmerix.datamodels.Course;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;

import java.util.ArrayList;

public class RecommendedCourseAdapter extends RecyclerView.Adapter<RecommendedCourseAdapter.RecommendedCourseHolder>
{
    private final Activity activity;
    private final ArrayList<Course> courses;
    /**
     * "All", in any case, shows every card; any other value shows only courses with a category of
     * that name.
     */
    private String categoryFilter = "All";
    private final OnItemClickListener listener;
    private final boolean cardLayout;
    /**
     * Returned as the item count; it must stay at or below the list size, or binding throws.
     */
    private int count;

    public RecommendedCourseAdapter(Activity activity, ArrayList<Course> courses, boolean cardLayout, OnItemClickListener listener)
    {
        this.activity = activity;
        this.courses = courses;
        this.count = courses == null ? 0 : courses.size();
        this.listener = listener;
        this.cardLayout = cardLayout;
    }

    private void dispatchClick(int position, View view)
    {
        listener.onItemClick(view, position);
    }

    @NonNull
    public String getCategoryFilter()
    {
        return categoryFilter;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBindViewHolder(final RecommendedCourseHolder holder, final int position)
    {
        final Course course = courses.get(position);
        if(cardLayout){
            // Cards in card layout get 10dp corners; the others get 5dp.
            holder.binding.ivCourseImage.setCornerRadius(CommonUtils.dpToPxSystem(10));
        }else{
            holder.binding.ivCourseImage.setCornerRadius(CommonUtils.dpToPxSystem(5));
        }
        holder.binding.ivCourseImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String darkMode = AppUtils.getDarkMode(activity);
        // The overlay goes on the sixth card when the app setting is "dark_mode_no" or the system
        // is not in night mode; other cards have their foreground cleared, so a reused card does
        // not keep the overlay.
        int uiMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // In light mode the sixth card gets a fading overlay unless its row is enabled
        if(position == 5 && !course.isRowEnabled() && (darkMode.equalsIgnoreCase("dark_mode_no") || uiMode == Configuration.UI_MODE_NIGHT_NO))
            holder.binding.parentLayout.setForeground(ContextCompat.getDrawable(activity, R.drawable.ic_white_gradient));
        else
            holder.binding.parentLayout.setForeground(null);

        // Glide throws if it is started with a finishing or destroyed activity, so the image is
        // skipped then.
        if(!activity.isFinishing() && !activity.isDestroyed())
            Glide.with(activity).load(course.getImage()).centerInside().placeholder(R.mipmap.no_image_icon).into(holder.binding.ivCourseImage);

        if(!TextUtils.isEmpty(course.getTitle()))
            holder.binding.tvTitle.setText(course.getTitle());

        if(activity instanceof RecommendedCourseActivity)
        {
            // A progress of 0 shows the start prompt; e.g. 40 fills the bar to 40 and shows "40%
            // done".
            if(course.getProgress() == 0){
                holder.binding.progressBar.setProgress(0);
                holder.binding.tvProgress.setText("");
                holder.binding.tvLetsStart.setText(R.string.start_now);
                holder.binding.llLetsStart.setVisibility(View.VISIBLE);
            }else{
                holder.binding.progressBar.setProgress(course.getProgress());
                holder.binding.tvProgress.setText(String.format(
                    "%s%% done",
                    course.getProgress()
                ));
                holder.binding.progressBar.setVisibility(View.VISIBLE);
                holder.binding.llLetsStart.setVisibility(View.GONE);
            }
            holder.binding.llProgressLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // On other screens all progress views are hidden.
            holder.binding.tvProgress.setVisibility(View.GONE);
            holder.binding.progressBar.setVisibility(View.GONE);
            holder.binding.llProgressLayout.setVisibility(View.GONE);
            holder.binding.llLetsStart.setVisibility(View.GONE);
        }

        // The lambda keeps the position from this bind, so a row that moves without a rebind
        // reports its old position.
        holder.binding.llMain.setOnClickListener(view -> dispatchClick(position, view));
        boolean categoryFound = false;
        if(course.getCategoryIdArrayList() != null && course.getCategoryIdArrayList().size() != 0)
        {
            // Matching ignores case; e.g. the filter "Math" matches a course whose categories are
            // "Science" and "math", and the card stays visible.
            for(CategoryId categoryId : course.getCategoryIdArrayList()){
                if(categoryId.getCategoryName().equalsIgnoreCase(getCategoryFilter())) {
                    categoryFound = true;
                    break;
                }
            }
        }
        // Only the inner layout is hidden, so a filtered-out course still takes a row in the
        // adapter.
        if(!categoryFound && !categoryFilter.equalsIgnoreCase("all"))
            holder.binding.llMain.setVisibility(View.GONE);
        else
            holder.binding.llMain.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public RecommendedCourseAdapter.RecommendedCourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ItemViewCourseBinding binding = ItemViewCourseBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new RecommendedCourseHolder(binding);
    }

    public void setCount(int count){
        this.count = count;
    }

    /**
     * The filter applies only to rows bound after this call.
     */
    public void setCategoryFilter(@NonNull String categoryFilter){
        this.categoryFilter = categoryFilter;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class RecommendedCourseHolder extends RecyclerView.ViewHolder
   {
       private final ItemViewCourseBinding binding;

       public RecommendedCourseHolder(ItemViewCourseBinding binding) {
           super(binding.getRoot());
           this.binding = binding;
       }
   }
}
