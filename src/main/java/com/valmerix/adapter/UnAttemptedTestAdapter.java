/*
 * Lists tests the user has not attempted and opens a test's instructions when a row is tapped.
 * Each row shows the title, question count and time. A chapter name appears only inside
 * UnAttemptedTestActivity. An unlock label appears for infinity tests that none of the user's
 * active subscriptions cover. User data is read once in the constructor, so subscriptions gained
 * later show only once a new adapter is made.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;
import java.util.Locale;

public class UnAttemptedTestAdapter extends RecyclerView.Adapter<UnAttemptedTestAdapter.UnAttemptedTestViewHolder> {
    private final Activity activity;
    private final ArrayList<Test> tests;
    private final UserData userData;

    public UnAttemptedTestAdapter(Activity activity, ArrayList<Test> tests) {
        this.activity = activity;
        this.tests = tests;
        userData = new UserSessionManager(activity).getUserData();
    }

    /**
     * The view is not used; the test id and course id go to the instructions screen with an empty
     * third argument.
     */
    private void openTest(Test test, View view) {
        IntentNavigator.openTestInstructions(activity, test.getId(), "", test.getCourseId());
    }

    @Override
    public void onBindViewHolder(UnAttemptedTestViewHolder holder, int position) {
        Test test = tests.get(position);
        if (activity instanceof UnAttemptedTestActivity) {
            holder.chapterName.setText(test.getParentSubCourseTitle());
            holder.chapterName.setVisibility(View.VISIBLE);
        } else {
            holder.chapterName.setVisibility(View.GONE);
        }
        holder.title.setText(test.getTitle());
        // Locale.UK keeps Latin digits whatever the device locale, so 25 gives "25 Questions".
        holder.totalQuestions.setText(String.format(Locale.UK, "%d Questions", test.getTotalQues()));
        // Practice tests and a time of exactly 518400 show the no-limit text. Any other value
        // shows as minutes, so 30 gives "30 mins".
        if (test.isPractise() || test.getTime() == 518400)
            holder.time.setText(R.string.no_limit);
        else
            holder.time.setText(String.format("%s mins", test.getTime()));

        holder.container.setOnClickListener(view -> openTest(test, view));

        boolean isSubscriptionValid = false;

        // A test counts as covered when its non-empty course id equals, ignoring case, the string
        // form of any active subscription's course id; "42" matches subscription course 42. The
        // loop stops at the first match.
        if (userData != null && userData.getActiveSubscriptions() != null && userData.getActiveSubscriptions().size() != 0) {
            for (ActiveSubscription activeSubscription : userData.getActiveSubscriptions()) {
                if (!TextUtils.isEmpty(test.getCourseId()) && test.getCourseId().equalsIgnoreCase(String.valueOf(activeSubscription.getCourseId()))) {
                    isSubscriptionValid = true;
                    break;
                }
            }
        }

        // Only infinity tests without a matching subscription show the label; the label is set
        // both ways because rows are recycled.
        if (test.isInfinity() && !isSubscriptionValid) {
            holder.unlockLabel.setVisibility(View.VISIBLE);
        } else {
            holder.unlockLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public UnAttemptedTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_view_unattempted_test, parent, false);
        return new UnAttemptedTestViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tests == null ? 0 : tests.size();
    }

    static class UnAttemptedTestViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView totalQuestions;
        TextView time;
        TextView chapterName;
        LinearLayout container;
        TextView unlockLabel;

        UnAttemptedTestViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvQuizTitle);
            totalQuestions = itemView.findViewById(R.id.tvTotalQuestion);
            time = itemView.findViewById(R.id.tvTotalTime);
            chapterName = itemView.findViewById(R.id.tvChapterName);
            unlockLabel = itemView.findViewById(R.id.tvUnlock);
            container = itemView.findViewById(R.id.llUnAttempted);
        }
    }
}
