/*
 * Shows a list of strings, one per row in a single TextView, and reports row taps to an
 * OnItemClickListener along with the row's adapter position. The list is read directly on each
 * bind, and a null list shows no rows.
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
import com.valmerix.callback.OnItemClickListener;

import java.util.ArrayList;

public class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.SimpleListViewHolder> {
    private ArrayList<String> items;
    private Context context;
    private OnItemClickListener listener;

    public SimpleListAdapter(Context context, ArrayList<String> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleListViewHolder holder, int position) {
        String subject = items.get(position);
        holder.textView.setText(subject);
    }

    @NonNull
    @Override
    public SimpleListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_simple_list, parent, false);
        final SimpleListViewHolder holder = new SimpleListViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it reflects the row's current place after
                // inserts or moves. The listener passed to the constructor must be non-null or the
                // tap throws.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class SimpleListViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public SimpleListViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text1);
        }
    }
}
