/*
 * Lists attempted tests with date, rank, score and title, and reports a tap on a row to the
 * TestClickListener. When the list holds at most two tests, the last row also shows a card that
 * opens UnAttemptedTestActivity.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.datamodels.Test;
import com.valmerix.util.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestViewHolder> {

    private ArrayList<Test> tests;
    private Activity activity;
    private TestClickListener testClickListener;
    /**
     * Formats a score with at most two decimals and no trailing zeros: 7.5 shows "7.5", 8.0 shows
     * "8" and 3.456 shows "3.46".
     */
    private DecimalFormat scoreFormat = new DecimalFormat("#.##");

    public TestAdapter(Activity activity,ArrayList<Test> tests,TestClickListener testClickListener){
        this.tests =  tests;
        this.activity = activity;
        this.testClickListener = testClickListener;
    }

    /**
     * Opens the unattempted-test screen with no extras.
     */
    private void openUnAttemptedTest(View view){
        activity.startActivity(new Intent(activity, UnAttemptedTestActivity.class));
    }

    @Override
    public void onBindViewHolder(final TestViewHolder holder, final int position) {
        // Row data is read through holder.getAdapterPosition(), while the unattempted card below uses the position
        // parameter.
        final Test test = tests.get(holder.getAdapterPosition());
        // The date falls back from relative "time ago" text to the long date format. If both are
        // empty, the view turns INVISIBLE, which keeps its space in the row.
        if(!TextUtils.isEmpty(test.getDate())) {
            holder.dateView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(DateUtils.timeAgo(test.getDate())))
                holder.dateView.setText(DateUtils.timeAgo(test.getDate()));
            else if (!TextUtils.isEmpty(DateUtils.formatDateLong(test.getDate())))
                holder.dateView.setText(DateUtils.formatDateLong(test.getDate()));
            else
                holder.dateView.setVisibility(View.INVISIBLE);
        }else
            holder.dateView.setVisibility(View.INVISIBLE);

        // If either rank part is missing, "--/--" is shown; otherwise, for example, rank 3 of 40
        // shows "3/40".
        if(TextUtils.isEmpty(test.getRank()) || TextUtils.isEmpty(test.getMaxRank()))
            holder.rankView.setText("--/--");
        else {
            final String rank = test.getRank() + "/" + test.getMaxRank();
            holder.rankView.setText(rank);
        }

        // For example, a score of 7.5 out of 10 shows "7.5/10".
        holder.totalScoreView.setText(new StringBuilder(scoreFormat.format(test.getScore())).append("/").append(scoreFormat.format(test.getMaxScore())).toString());
        holder.titleView.setText(test.getTitle());

        // With two tests the card appears only on position 1; with three or more it appears on no
        // row.
        if (position == (tests.size() - 1) && tests.size() <= 2){
            holder.unattemptedCard.setVisibility(View.VISIBLE);
            holder.unattemptedCard.setOnClickListener(this::openUnAttemptedTest);
        }else
            holder.unattemptedCard.setVisibility(View.GONE);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it can be RecyclerView.NO_POSITION (-1) if
                // the holder is no longer tied to a position.
                testClickListener.onTestClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public TestViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_attempted_test, parent, false);
        return new TestViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return tests == null? 0 : tests.size();
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        TextView titleView,dateView,scoreView,rankView,totalScoreView;
        CardView viewResultCard,attemptAgainCard,unattemptedCard;
        LinearLayout defaultLayout;
        RelativeLayout itemLayout;

        /**
         * Child views are looked up once per holder, so binding does not search the layout again.
         */
        TestViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tvName);
            dateView = v.findViewById(R.id.tvDate);
            scoreView = v.findViewById(R.id.tvScore);
            rankView = v.findViewById(R.id.tvRank);
            totalScoreView = v.findViewById(R.id.tvTotalScore);
            viewResultCard = v.findViewById(R.id.cvViewResult);
            attemptAgainCard = v.findViewById(R.id.cvAttemptAgain);
            unattemptedCard = v.findViewById(R.id.cvUnAttemptedTest);
            defaultLayout = v.findViewById(R.id.llDefaultLayout);
            itemLayout = v.findViewById(R.id.llItem);
        }
    }

    public interface TestClickListener{
        void onTestClicked(int position);
    }
}
