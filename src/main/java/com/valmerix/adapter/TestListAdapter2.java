/*
 * Shows tests as horizontal cards and turns the last position into a view-all tile whenever the
 * list has more than one item. The session's user data is read once in the constructor, and each
 * bind checks it to decide whether a test's unlock label shows. Taps on any card, the view-all
 * tile included, go to the OnItemClickListener with the holder's position at the time of the tap.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class TestListAdapter2 extends RecyclerView.Adapter<TestListAdapter2.TestViewHolder> {

    private final Context context;
    private final ArrayList<Test> tests;
    private final OnItemClickListener listener;
    /**
     * Taken from UserSessionManager at construction; subscription changes after that do not reach
     * this adapter.
     */
    private final UserData userData;

    public TestListAdapter2(Context context, ArrayList<Test> tests, OnItemClickListener listener) {
        this.context = context;
        this.tests = tests;
        this.userData = UserSessionManager.getInstance(context).getUserData();
        this.listener = listener;
    }

    @Override
    public TestListAdapter2.TestViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.item_view_horizontal_test_search, viewGroup, false);

        final TestViewHolder holder = new TestViewHolder(itemLayout);
        // Set once per holder rather than on each bind; getAdapterPosition finds the position when
        // the tap happens.
        itemLayout.setOnClickListener(view -> listener.onItemClick(view, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(final TestViewHolder holder, final int position) {
        // the last item of a longer list is the "view all" tile
        if(tests!=null && position==tests.size()-1 && tests.size()>1){
            // INVISIBLE, unlike GONE, keeps the card's space in the layout while the tile is
            // shown.
            holder.cardView.setVisibility(View.INVISIBLE);
            holder.viewAllLayout.setVisibility(View.VISIBLE);
        } else {
            holder.cardView.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.GONE);
            Test test = tests.get(position);
            holder.title.setText(test.getTitle());
            holder.totalQuestions.setText(String.format("%s Questions", test.getTotalQues()));
            // Practice tests and times of 518400 or more show the no-limit string; any lower time,
            // e.g. 60, shows as "60 mins".
            if(!test.isPractise() && test.getTime() < 518400)
                holder.duration.setText(String.format("%s mins", test.getTime()));
            else
                holder.duration.setText(R.string.no_limit);

            // Worked out on every bind, because each test is matched against its own course id.
            boolean hasSubscription = false;
            if(userData!=null && userData.getActiveSubscriptions()!=null && userData.getActiveSubscriptions().size()!=0){
                for(ActiveSubscription sub : userData.getActiveSubscriptions()){
                    // A test with an empty course id never matches, so it counts as having no
                    // subscription.
                    if(!TextUtils.isEmpty(test.getCourseId()) && test.getCourseId().equalsIgnoreCase(String.valueOf(sub.getCourseId()))){
                        hasSubscription = true;
                        break;
                    }
                }
            }

            if (test.isInfinity() && !hasSubscription)
                holder.unlockLabel.setVisibility(View.VISIBLE);
            else
                holder.unlockLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return tests == null ? 0 : tests.size();
    }

    /**
     * Caches each card's views; the same holder serves both test cards and the view-all tile.
     */
    static class TestViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView duration;
        TextView totalQuestions;
        TextView score;
        TextView unlockLabel;

        CardView cardView;
        LinearLayout viewAllLayout;

        TestViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvQuizTitle);
            duration = view.findViewById(R.id.tvDuration);
            totalQuestions = view.findViewById(R.id.tvTotalQuestion);
            score = view.findViewById(R.id.tvScore);
            unlockLabel = view.findViewById(R.id.tvUnlock);
            cardView = view.findViewById(R.id.mCardView);
            viewAllLayout = view.findViewById(R.id.llViewAll);
        }
    }
}
