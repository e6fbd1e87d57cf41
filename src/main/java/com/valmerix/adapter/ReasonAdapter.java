/*
 * Lists reasons, each shown as an image resource beside a statement turned into styled text by
 * AppUtils.toSpanned. Rows are inflated with the activity's inflater and bound by position from
 * the supplied list.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.Reason;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {
    private Activity activity;
    private ArrayList<Reason> reasons;

    public ReasonAdapter(Activity activity, ArrayList<Reason> reasons) {
        this.activity = activity;
        this.reasons = reasons;
    }

    @Override
    public void onBindViewHolder(final ReasonViewHolder holder, final int position) {
        final Reason reason = reasons.get(position);
        // getImage is used as a drawable resource id, so it must name an existing resource.
        holder.imageView.setImageResource(reason.getImage());
        holder.textView.setText(AppUtils.toSpanned(reason.getStatement()));
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_view_reason, parent, false);
        ReasonViewHolder holder = new ReasonViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads from it.
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public long getItemId(int position) {
        // Each item id is simply its position.
        return position;
    }


    /**
     * Caches the text, image and root views found when the holder is created.
     */
    static class ReasonViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        RelativeLayout rootLayout;
        ReasonViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tvText);
            imageView = view.findViewById(R.id.ivImage);
            rootLayout = view.findViewById(R.id.rlRoot);
        }
    }
}
