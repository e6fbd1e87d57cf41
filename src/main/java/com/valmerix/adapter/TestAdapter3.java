/*
 * Lists tests so that one can be attached to a class. Each card shows the title, question count,
 * duration, and either the user's own score or the class average. Tapping a card posts that test
 * to the class through saveClassMessage; on success the host activity returns RESULT_OK and
 * finishes. The class id comes from the constructor, and the session token is read from
 * UserSessionManager when the card is tapped.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ItemViewAttachTestBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TestAdapter3 extends RecyclerView.Adapter<TestAdapter3.TestViewHolder> {
    private ArrayList<Test> tests;
    private Activity activity;
    private boolean showOwnScore;
    private String source;
    /**
     * Rounds to at most two decimals and drops trailing zeros: 7.50 becomes "7.5", 8.333 becomes
     * "8.33" and 10.0 becomes "10".
     */
    private DecimalFormat scoreFormat = new DecimalFormat("#.##");
    private int classId;
    private FirebaseAnalytics analytics;

    public TestAdapter3(Activity activity, ArrayList<Test> tests, int id, boolean showOwnScore, String source) {
        this.tests = tests;
        this.classId = id;
        this.activity = activity;
        this.showOwnScore = showOwnScore;
        this.source = source;
        this.analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Sends one request per call, with postType 3, an empty message and the given content id.
     */
    private void postContentToClass(String contentId) {
        final String apiKey = "YOUR_API_KEY";
        final String message = "";

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSessionManager.getInstance(activity).getToken())
                .add("apiKey", apiKey)
                .add("classId", classId)
                .add("message", message)
                .add("postType", 3)
                .add("contentId", contentId)
                .build();

        RestClient.getNewApiInterface().saveClassMessage(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true,
                        "Class_SaveClassMessage", commonParams.toString() ) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // setResult runs before finish so that the calling screen receives
                        // RESULT_OK.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }


    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        final Test test = tests.get(position);
        // Both branches hide the score when maxScore is 0, so no "x/0" text appears. For example,
        // a score of 7.5 out of 10 shows "Score: 7.5/10", and an average of 6.333 shows "Average
        // Score: 6.33/10".
        if (showOwnScore) {
            if (test.getMaxScore() != 0) {
                holder.binding.tvScore.setVisibility(View.VISIBLE);
                holder.binding.tvScore.setText(String.format("Score: %s/%s",
                        scoreFormat.format(test.getScore()),
                        scoreFormat.format(test.getMaxScore())));
            }  else {
                holder.binding.tvScore.setVisibility(View.GONE);
            }
        } else {
            if (test.getMaxScore() != 0) {
                holder.binding.tvScore.setVisibility(View.VISIBLE);
                holder.binding.tvScore.setText(String.format("Average Score: %s/%s",
                        scoreFormat.format(test.getAvgScore()),
                        scoreFormat.format(test.getMaxScore())));
            } else {
                holder.binding.tvScore.setVisibility(View.GONE);
            }
        }

        holder.binding.tvQuizTitle.setText(test.getTitle());
        holder.binding.tvTotalQuestion.setText(String.format("%s Questions", test.getTotalQues()));

        // Practice tests, and any time of 518400 or more, show the no-limit string instead of
        // minutes.
        if (test.isPractise() || test.getTime() >= 518400){
            holder.binding.tvDuration.setText(R.string.time_no_limit);
        } else {
            holder.binding.tvDuration.setText(String.format("%s mins", test.getTime()));
        }

        holder.binding.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefers the guid and falls back to getId() only when the guid is empty.
                String testId = !TextUtils.isEmpty(test.getGuid()) ? test.getGuid() : test.getId();
                 postContentToClass(testId);
            }
        });
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewAttachTestBinding binding = ItemViewAttachTestBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TestViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return tests == null ? 0 : tests.size();
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        private ItemViewAttachTestBinding binding;

        public TestViewHolder(ItemViewAttachTestBinding v) {
            super(v.getRootView());
            this.binding = v;
        }
    }
}
