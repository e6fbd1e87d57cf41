/*
 * Renders the creators of a package as a run of linked names that reads as one phrase. The first
 * entry gets a "Created by" prefix, the last of several gets "and", and the ones between get a
 * leading comma. Each name is underlined through HTML passed to AppUtils.toSpanned, and tapping it
 * opens that creator's profile by id through IntentNavigator.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.PackageDetails;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class CreatedByAdapter extends RecyclerView.Adapter<CreatedByAdapter.CreatedByViewHolder> {
    private Context context;
    private List<PackageDetails.BundleCreatedBy> creators;
    private FirebaseAnalytics analytics;

    public CreatedByAdapter(Context context, List<PackageDetails.BundleCreatedBy> creators) {
        this.context = context;
        this.creators = creators;
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @NonNull
    @Override
    public CreatedByViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_created_by, parent, false);
        return new CreatedByViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreatedByViewHolder holder, int position) {
        PackageDetails.BundleCreatedBy creator = creators.get(position);
        // The listener is replaced on each bind, so a recycled view always opens the profile of
        // the creator it currently shows.
        holder.createdByView.setOnClickListener(v -> IntentNavigator.openProfile(context, String.valueOf(creator.getId())));
        // For creators A, B and C the items read "Created by A", ",B" and "and C". A single
        // creator only gets the first form, because position 0 is checked before the last-item
        // branch.
        if (position == 0) {
            holder.createdByView.setText(AppUtils.toSpanned("Created by  <u>" + creator.getName() + "</u>"));
        }else if(creators.size()>1&&position==creators.size()-1){
            holder.createdByView.setText(AppUtils.toSpanned("and <u>" + creator.getName() + "</u>"));
        }else {
            holder.createdByView.setText(AppUtils.toSpanned(",<u>" + creator.getName() + "</u>"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return creators == null ? 0 : creators.size();
    }

    static class CreatedByViewHolder extends RecyclerView.ViewHolder{
        TextView createdByView;

        public CreatedByViewHolder(@NonNull View itemView) {
            super(itemView);
            createdByView = itemView.findViewById(R.id.tvCreatedBy);
        }
    }
}
