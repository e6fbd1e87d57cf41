/*
 * Binds recommended tests into a RecyclerView of cards, showing each test's title, question count
 * and time limit. The last position always becomes a "view all" tile. A tap on a row reports the
 * view and its adapter position to the supplied OnItemClickListener.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

public class RecommendedTestsAdapter extends RecyclerView.Adapter<RecommendedTestsAdapter.TestViewHolder>{

    private final Context context;
    private final ArrayList<Test> tests;
    private final OnItemClickListener callback;

    public RecommendedTestsAdapter(Context context, ArrayList<Test> tests, OnItemClickListener callback) {
        this.context = context;
        this.tests = tests;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(final TestViewHolder holder, int position) {
        // The tile replaces the last entry even when the list holds only one test. In that case
        // the list shows the tile alone and no test card.
        if(position == tests.size()-1){
            holder.cardView.setVisibility(View.INVISIBLE);
            holder.viewAllLayout.setVisibility(View.VISIBLE);
        }else{
            holder.cardView.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.GONE);
            final Test test = tests.get(position);
            holder.title.setText(test.getTitle());
            holder.totalQuestions.setText(String.format("%s Questions", test.getTotalQues()));
            // Practice tests, and tests whose time is at least 518400, show "No Limit". Any other
            // value is shown as minutes, so a time of 30 reads "30 mins".
            if(test.isPractise() || test.getTime() >= 518400) {
                holder.duration.setText("Time: No Limit");
            } else {
                holder.duration.setText(String.format("%s mins", test.getTime()));
            }
        }
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_horizontal_test, parent, false);
        TestViewHolder holder = new TestViewHolder(view);

        // The position is read when the row is tapped rather than when it is bound, so it matches
        // the holder's current place in the adapter.
        view.setOnClickListener(view1 -> callback.onItemClick(view1, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows. The count includes the last entry, which onBindViewHolder
        // turns into the tile.
        return tests == null ? 0 : tests.size();
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView duration;
        TextView totalQuestions;
        TextView score;
        CardView cardView;
        LinearLayout viewAllLayout;

        TestViewHolder(View itemView){
            super(itemView);

            title = itemView.findViewById(R.id.tvQuizTitle);
            duration = itemView.findViewById(R.id.tvDuration);
            totalQuestions = itemView.findViewById(R.id.tvTotalQuestion);
            score = itemView.findViewById(R.id.tvScore);
            cardView = itemView.findViewById(R.id.mCardView);
            viewAllLayout = itemView.findViewById(R.id.llViewAll);
        }
    }
}
