/*
 * Lists a user's weak topics, each with a two-digit index, the topic name, an incorrect count and
 * two actions. "Practice" opens TestActivity for the topic. "Learn" opens SubCourseActivity,
 * passing the topic and its parent as course ids, and is shown only when the topic has videos or
 * documents. tabType only chooses which analytics event each tap logs: 1 and 2 have their own
 * events, and any other value logs nothing.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class WeakTopicAdapter extends RecyclerView.Adapter<WeakTopicAdapter.WeakTopicViewHolder> {
    private final Context context;
    private final ArrayList<WeakTopic> weakTopics;
    private final int tabType;
    private final FirebaseAnalytics analytics;

    public WeakTopicAdapter(Context context, ArrayList<WeakTopic> weakTopics, int tabType) {
        this.context = context;
        this.tabType = tabType;
        this.weakTopics = weakTopics;
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The span covers the half-open range [start, end), so both bounds must lie within text.
     * The colour is always incorrect_red.
     */
    private void highlightText(String text, int start, int end, TextView textView) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.incorrect_red)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    @Override
    public WeakTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_weak_topic, parent, false);
        WeakTopicViewHolder holder = new WeakTopicViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final WeakTopicViewHolder holder, final int position) {
        final WeakTopic weakTopic = weakTopics.get(position);

        // The total counts correct plus incorrect answers only, so unattempted questions stay out
        // of the denominator.
        int total = weakTopic.getCorrect() + weakTopic.getInCorrect();
        String sum = String.valueOf(total);

        // The index is position + 1, zero-padded below 10, and the span from index 1 colours every
        // digit after the first. Position 0 gives "01" with "1" red, position 9 gives "10" with
        // "0" red, and position 11 gives "12" with "2" red.
        if(( position + 1) >= 10){
            String temp = "" + ( position + 1);
            highlightText(temp, 1, temp.length(), holder.iconView);
        }else {
            String temp = "0" + ( position + 1);
            highlightText(temp, 1, temp.length(), holder.iconView);
        }
        String name = weakTopic.getTopicName();
        // Concatenating with a String turns the toSpanned result into plain text, so any styling
        // is lost. For example, 3 correct and 2 incorrect give "Incorrect - 2/5".
        String incorrectSum = "" + AppUtils.toSpanned("Incorrect" + " - " + weakTopic.getInCorrect() + "/" + sum);
        holder.titleView.setText(name);
        holder.subtitleView.setText(incorrectSum);
        String toolPractice = "Practice Test\n" + (weakTopic.getInCorrect() + weakTopic.getUnAttempted()) + " questions";
        // Each bind replaces the listener with one that captures this position's weakTopic.
        holder.practiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tabType == 1){
                    analytics.logEvent("LearnScr_improve_weakness_practice_test",null);
                }else if(tabType == 2){
                    analytics.logEvent("MyProfile_improve_weakness_practice_test",null);
                }
                Intent intent = new Intent(context, TestActivity.class);
                intent.putExtra("name", weakTopic.getTopicName());
                // The topic id is sent as a String extra, not as a number.
                intent.putExtra("topicId", String.valueOf(weakTopic.getTopicId()));
                context.startActivity(intent);
            }
        });

        int vidCount = weakTopic.getVidCount();
        int docCount = weakTopic.getDocCount();
        // The learn action is visible when either count is non-zero. INVISIBLE rather than GONE
        // keeps its space in the layout when both counts are zero.
        if(docCount != 0 && vidCount != 0){
            holder.learnView.setVisibility(View.VISIBLE);
        }else if(vidCount != 0){
            holder.learnView.setVisibility(View.VISIBLE);
        }else if(docCount != 0){
            holder.learnView.setVisibility(View.VISIBLE);
        }else {
            holder.learnView.setVisibility(View.INVISIBLE);
        }
        holder.learnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tabType == 1){
                    analytics.logEvent("LearnScr_improve_weakness_learn_again",null);
                }else if(tabType == 2){
                    analytics.logEvent("MyProfile_improve_weakness_learn_again",null);
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("courseId", String.valueOf(weakTopic.getTopicId()));
                mBundle.putString("baseCourseId", String.valueOf(weakTopic.getTopicParentId()));
                // This entry point always marks the user as enrolled.
                mBundle.putBoolean("isEnrolled", true);
                Intent intent = new Intent(context, SubCourseActivity.class);
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return weakTopics == null ? 0 : weakTopics.size();
    }


    static class WeakTopicViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private TextView learnView;
        private TextView practiceView;
        private TextView iconView;

        public WeakTopicViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            learnView = itemView.findViewById(R.id.tvLearn);
            practiceView = itemView.findViewById(R.id.tvPractice);
            subtitleView = itemView.findViewById(R.id.tvSubTitle);
            iconView = itemView.findViewById(R.id.tvIconImage);
        }
    }

}
