/*
 * Shows a list of tests as cards with title, question count and duration, and dims tests that are
 * not enabled when light mode is in effect. Clicks go to the caller's OnItemClickListener with the
 * tapped view and the holder's current adapter position, so the caller decides what a click does.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Test;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

public class TestAdapter2 extends RecyclerView.Adapter<TestAdapter2.TestViewHolder> {
    private final ArrayList<Test> tests;
    private final OnItemClickListener itemClickListener;
    private final Context context;
    private boolean enabledFlag, secondaryFlag;

    public TestAdapter2(final Context context, final ArrayList<Test> tests, final boolean enabledFlag,
                        final boolean secondaryFlag, final OnItemClickListener itemClickListener) {
        this.tests = tests;
        this.enabledFlag = enabledFlag;
        this.secondaryFlag = secondaryFlag;
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final TestViewHolder holder, int position) {
        Test test = tests.get(position);
        String darkModeStatus = AppUtils.getDarkMode(context);
        // Masks uiMode down to the night bits so the value can be compared with UI_MODE_NIGHT_NO.
        final int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // A disabled test is greyed with a gradient foreground and turned off when the stored
        // preference is dark_mode_no or the system is in light mode; otherwise both are reset,
        // because a recycled card may still carry the earlier state.
        if (!(test.isEnabled()) && (darkModeStatus.equalsIgnoreCase("dark_mode_no") ||
                currentNightMode == Configuration.UI_MODE_NIGHT_NO)) {
            holder.cardView.setEnabled(false);
            holder.cardView.setForeground(ContextCompat.getDrawable(context, R.drawable.ic_white_gradient));
        } else {
            holder.cardView.setForeground(null);
            holder.cardView.setEnabled(true);
        }
        holder.quizTitle.setText(test.getTitle());
        holder.totalQuestions.setText(String.format("%s Ques", test.getTotalQues()));
        // Practice tests and times of 518400 or more show no limit; any other time is shown in
        // minutes, e.g. 30 gives "30 mins".
        holder.duration.setText((test.isPractise() || test.getTime() >= 518400) ? "Time: No Limit"
                : String.format("%s mins", test.getTime()));
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(final @NonNull ViewGroup viewGroup, int i) {
        final View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_new_test, viewGroup, false);
        final TestViewHolder holder = new TestViewHolder(mView);
        // Set once per inflated view rather than on each bind; the position is read at click time,
        // so it follows later moves but is -1 (NO_POSITION) if the holder has been removed.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, as size() is called on it directly.
        return tests.size();
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        TextView quizTitle, duration, totalQuestions, score;
        CardView cardView;
        ImageView iconImage;

        TestViewHolder(final View itemView) {
            super(itemView);
            quizTitle = itemView.findViewById(R.id.tvQuizTitle);
            duration = itemView.findViewById(R.id.tvDuration);
            totalQuestions = itemView.findViewById(R.id.tvTotalQuestion);
            score = itemView.findViewById(R.id.tvScore);
            cardView = itemView.findViewById(R.id.mCardView);
            iconImage = itemView.findViewById(R.id.ivIconImage);
        }
    }
}
