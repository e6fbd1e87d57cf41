/*
 * Shows a ranked list of students from a class's analysis data, chosen by a category string and a
 * top/bottom flag fixed at construction. getItemCount returns the size of the list picked by
 * category, and by showTop for "Tests", and onBindViewHolder reads the row at position from its
 * matching list. Each row gets an avatar, a name, an average rank and a score whose source depends
 * on the category: average percentage, average accuracy or a test count. Category strings match
 * case-insensitively, and any other value yields zero rows.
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
import com.valmerix.datamodels.ClassDetails;

public class AnalysisAdapter2 extends RecyclerView.Adapter<AnalysisAdapter2.AnalysisViewHolder>{

    private Activity activity;
    private ClassDetails.AnalysisBean analysis;
    /**
     * When true, binding reads the "most" lists; when false, only the "Tests" category binds, and
     * it uses the least-active list.
     */
    private boolean showTop;
    /**
     * Compared ignoring case against "Percentage", "Accuracy" and "Tests"; null or any other value
     * gives zero rows.
     */
    private String category;

    public static class AnalysisViewHolder extends RecyclerView.ViewHolder {

        private ItemClassTopListBinding binding;

        public AnalysisViewHolder(ItemClassTopListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    public AnalysisAdapter2(Activity activity, ClassDetails.AnalysisBean analysis, String category, boolean showTop) {
        this.activity = activity;
        this.analysis = analysis;
        this.showTop = showTop;
        this.category = category;
    }

    @Override
    public void onBindViewHolder(final AnalysisViewHolder holder, int position) {
        if(analysis!=null && category!=null) {
            // Each branch also requires a non-empty list, so position indexes the same list whose
            // size getItemCount reported.
            if (showTop && category.equalsIgnoreCase("Percentage") && analysis.getMostScored() != null && analysis.getMostScored().size() != 0) {
                ClassDetails.AnalysisBean.MostScoredBean item = analysis.getMostScored().get(position);

                // The avatar loads only when there is an activity and a non-empty URL. Spaces in
                // the URL become '+', so "a b.png" loads as "a+b.png", and a placeholder shows
                // until the image arrives.
                if (activity != null && !TextUtils.isEmpty(item.getProfileImg())) {
                    Glide.with(activity)
                            .load(item.getProfileImg().replace(" ", "+"))
                            .placeholder(R.mipmap.user_icon_placeholder)
                            .into(holder.binding.ivUserImage);
                }

                holder.binding.tvUserName.setText(item.getUserName());
                holder.binding.tvRank.setText(item.getAvgRank());
                holder.binding.tvScore.setText(item.getAvgPercentage());


            } else if (showTop && category.equalsIgnoreCase("Accuracy") && analysis.getMostAcurate() != null && analysis.getMostAcurate().size() != 0) {

                ClassDetails.AnalysisBean.MostAcurateBean item = analysis.getMostAcurate().get(position);

                if (activity != null && !TextUtils.isEmpty(item.getProfileImg())) {
                    Glide.with(activity)
                            .load(item.getProfileImg().replace(" ", "+"))
                            .placeholder(R.mipmap.user_icon_placeholder)
                            .into(holder.binding.ivUserImage);
                }

                holder.binding.tvUserName.setText(item.getUserName());
                holder.binding.tvRank.setText(item.getAvgRank());
                // For "Accuracy" the score column holds the average accuracy instead of the
                // percentage.
                holder.binding.tvScore.setText(item.getAvgAccuracy());


            } else if (showTop && category.equalsIgnoreCase("Tests") && analysis.getMostActive() != null && analysis.getMostActive().size() != 0) {

                ClassDetails.AnalysisBean.MostActiveBean item = analysis.getMostActive().get(position);

                if (activity != null && !TextUtils.isEmpty(item.getProfileImg())) {
                    Glide.with(activity)
                            .load(item.getProfileImg().replace(" ", "+"))
                            .placeholder(R.mipmap.user_icon_placeholder)
                            .into(holder.binding.ivUserImage);
                }

                holder.binding.tvUserName.setText(item.getUserName());
                holder.binding.tvRank.setText(item.getAvgRank());
                // String.valueOf is needed because TextView.setText(int) treats an int as a string
                // resource id rather than as text to show.
                holder.binding.tvScore.setText(String.valueOf(item.getCount()));


            } else if (!showTop && category.equalsIgnoreCase("Tests") && analysis.getLeastActive() != null && analysis.getLeastActive().size() != 0){

                // With showTop false, "Tests" rows come from the least-active list and are filled
                // the same way as the most-active rows.
                ClassDetails.AnalysisBean.LeastActiveBean item = analysis.getLeastActive().get(position);

                if (activity != null && !TextUtils.isEmpty(item.getProfileImg())) {
                    Glide.with(activity)
                            .load(item.getProfileImg().replace(" ", "+"))
                            .placeholder(R.mipmap.user_icon_placeholder)
                            .into(holder.binding.ivUserImage);
                }

                holder.binding.tvUserName.setText(item.getUserName());
                holder.binding.tvRank.setText(item.getAvgRank());
                holder.binding.tvScore.setText(String.valueOf(item.getCount()));
            }
        }
    }

    @Override
    public AnalysisViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates without attaching (false) because RecyclerView adds the row view to its parent
        // itself.
        ItemClassTopListBinding itemView = ItemClassTopListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new AnalysisViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever rows shift.
        return position;
    }



    /**
     * For "Tests" it follows showTop, counting most active or least active to match the list that
     * gets bound.
     */
    @Override
    public int getItemCount() {
        if(category!=null)
        {
            // A null or empty list for the chosen category falls through to the final zero.
            if (category.equalsIgnoreCase("Accuracy") && analysis.getMostAcurate() != null && analysis.getMostAcurate().size() != 0) {
                return analysis.getMostAcurate().size();

            } else if (category.equalsIgnoreCase("Percentage") && analysis.getMostScored() != null && analysis.getMostScored().size() != 0) {
                return analysis.getMostScored().size();

            } else if (showTop && category.equalsIgnoreCase("Tests") && analysis.getMostActive() != null && analysis.getMostActive().size() != 0) {
                return analysis.getMostActive().size();

            } else if (!showTop && category.equalsIgnoreCase("Tests") && analysis.getLeastActive() != null && analysis.getLeastActive().size() != 0) {
                return analysis.getLeastActive().size();
            }
            else{
                return 0;
            }
        }
        else{
            // A null category shows an empty list.
            return 0;
        }
    }
}
