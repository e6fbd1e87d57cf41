/*
 * Binds one ranked student list from a ClassTestDetails object into rows showing name, rank, score
 * and avatar. The constructor's isTopPerformers and sortBy together pick the list. Top performers
 * with "Marks" read the top scorers and their score. Top performers with "Accuracy" read the
 * most-accurate list and show accuracy. Low performers with "Marks" read the low-performing list.
 * getItemCount picks a list length through its own chain of checks, and onBindViewHolder indexes
 * the chosen list by position.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.ItemClassTopListBinding;
import com.valmerix.datamodels.ClassTestDetails;

public class ClassTestDetailsAdapter extends RecyclerView.Adapter<ClassTestDetailsAdapter.TopScorerViewHolder> {

    private Activity activity;
    private ClassTestDetails details;
    /**
     * Together with sortBy, chooses which of the three lists the rows come from; it is fixed for
     * the adapter's life.
     */
    private boolean isTopPerformers;
    /**
     * Compared with equals against exactly "Marks" or "Accuracy". With any other value,
     * onBindViewHolder matches no branch and binds no row data.
     */
    private String sortBy;
    public ClassTestDetailsAdapter(Activity activity,
                                   ClassTestDetails details,
                                   String sortBy,
                                    boolean isTopPerformers) {
        this.activity = activity;
        this.details = details;
        this.sortBy = sortBy;
        this.isTopPerformers = isTopPerformers;
    }

    @Override
    public void onBindViewHolder(TopScorerViewHolder holder, int position) {

        // A null details leaves each row as inflated, with no text or image set. The size checks
        // in each branch keep get(position) from running on an empty list.
        if (details != null) {
            if (isTopPerformers && sortBy.equals("Marks") && details.getTopScorer() != null && details.getTopScorer().size() != 0) {
                ClassTestDetails.TopScorerBean item = details.getTopScorer().get(position);
                // Glide is called only when an activity is present and the URL is non-empty, so
                // otherwise a recycled row keeps its previous image. Spaces in the URL are
                // replaced with '+' before loading, so "a b.png" becomes "a+b.png".
                if (activity != null && !TextUtils.isEmpty(item.getUserImg())) {
                    Glide.with(activity)
                            .load(item.getUserImg().replace(" ", "+"))
                            .placeholder(R.mipmap.user_icon_placeholder)
                            .into(holder.binding.ivUserImage);
                }
                holder.binding.tvUserName.setText(item.getUserName());
                // Rank and score are numbers turned into text with String.valueOf.
                holder.binding.tvRank.setText(String.valueOf(item.getRank()));
                holder.binding.tvScore.setText(String.valueOf(item.getScore()));
            } else if (isTopPerformers && sortBy.equals("Accuracy") && details.getMostAcurate() != null && details.getMostAcurate().size() != 0) {
                ClassTestDetails.MostAcurateBean item = details.getMostAcurate().get(position);
                if (activity != null && !TextUtils.isEmpty(item.getUserImg())) {
                    Glide.with(activity)
                            .load(item.getUserImg().replace(" ", "+"))
                            .placeholder(R.mipmap.user_icon_placeholder)
                            .into(holder.binding.ivUserImage);
                }
                holder.binding.tvUserName.setText(item.getUserName());
                holder.binding.tvRank.setText(String.valueOf(item.getRank()));
                holder.binding.tvScore.setText(String.valueOf(item.getAccuracy()));
            } else if (!isTopPerformers && sortBy.equals("Marks") && details.getLowPerformingStudents() != null && details.getLowPerformingStudents().size() != 0) {
                ClassTestDetails.LowPerformingStudentsBean item = details.getLowPerformingStudents().get(position);
                if (activity != null && !TextUtils.isEmpty(item.getUserImg())) {
                    Glide.with(activity)
                            .load(item.getUserImg().replace(" ", "+"))
                            .placeholder(R.mipmap.user_icon_placeholder)
                            .into(holder.binding.ivUserImage);
                }
                holder.binding.tvUserName.setText(item.getUserName());
                holder.binding.tvRank.setText(String.valueOf(item.getRank()));
                holder.binding.tvScore.setText(String.valueOf(item.getScore()));
            }
        }
    }

    @Override
    public TopScorerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemClassTopListBinding binding = ItemClassTopListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TopScorerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // With "Marks", top performers are counted from the top scorer list.
        // It also reads details without a null check, and sortBy must not be null.
        if(isTopPerformers&&sortBy.equals("Marks")){
            return details.getTopScorer()!=null?details.getTopScorer().size():0;
        }else if (sortBy.equals("Accuracy") && details.getMostAcurate() != null && details.getMostAcurate().size() != 0) {
            return details.getMostAcurate().size();
        } else if (details.getLowPerformingStudents() != null && details.getLowPerformingStudents().size() != 0) {
            return details.getLowPerformingStudents().size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Each item id is simply its position.
        return position;
    }

    /**
     * Keeps the generated binding so each bind reaches its views without looking them up again.
     */
    public static class TopScorerViewHolder extends RecyclerView.ViewHolder {
        private ItemClassTopListBinding binding;

        public TopScorerViewHolder(ItemClassTopListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
