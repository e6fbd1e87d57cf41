/*
 * Renders each question and its non-empty options a to e as one HTML page inside a WebView row,
 * styled with black text on a white background taken from color resources. Tapping a row reports
 * its bound position to the item callback. The last row also shows a footer card whose tap goes to
 * the optional FooterListener.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.DiscussQuestionItemBinding;
import com.valmerix.datamodels.Question;

import java.util.ArrayList;

public class HtmlQuestionAdapter extends RecyclerView.Adapter<HtmlQuestionAdapter.HtmlViewHolder> {

    private final Activity activity;
    private final ArrayList<Question> questions;
    private final OnItemClickListener itemClickCallback;
    private final String pureBlackHex, whiteHex;
    private FooterListener footerListener;

    public HtmlQuestionAdapter(Activity activity, ArrayList<Question> questions, OnItemClickListener itemClickCallback) {
        this.activity = activity;
        this.questions = questions;
        this.itemClickCallback = itemClickCallback;
        // Masking with 0xffffff drops the alpha byte before conversion to hex. toHexString does
        // not pad, so 0xFF000000 becomes "#0" and 0xFFFFFFFF becomes "#ffffff".
        pureBlackHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0xffffff);
        whiteHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0xffffff);
    }

    private void onOptionClicked(int position, View view){
        itemClickCallback.onItemClick(view, position);
    }

    @Override
    public void onBindViewHolder(final HtmlViewHolder holder, final int position) {
        final Question question = questions.get(position);

        String questionHtml = "<style> body {color: " + pureBlackHex + "; background-color: " + whiteHex + ";}</style>" +
                " <b style='line-height: 1.5'>" + question.getQues() + "</b>";
        // p tags and newlines are stripped from each option so its text sits inside the single
        // paragraph built here, after a label such as "a.".
        if(!TextUtils.isEmpty(question.getA()))
            questionHtml += "<p style='margin-left: 5px; color:" + pureBlackHex + "'>a. &nbsp;" + question.getA().replaceAll("</*p.*?>","").replaceAll("\n","") + "</p>";
        if(!TextUtils.isEmpty(question.getB()))
            questionHtml += "<p style='margin-left: 5px; color:" + pureBlackHex + "'>b. &nbsp;" + question.getB().replaceAll("</*p.*?>","").replaceAll("\n","") + "</p>";
        if(!TextUtils.isEmpty(question.getC()))
            questionHtml += "<p style='margin-left: 5px; color:" + pureBlackHex + "'>c. &nbsp;" + question.getC().replaceAll("</*p.*?>","").replaceAll("\n","") + "</p>";
        if(!TextUtils.isEmpty(question.getD()))
            questionHtml += "<p style='margin-left: 5px; color:" + pureBlackHex + "'>d. &nbsp;" + question.getD().replaceAll("</*p.*?>","").replaceAll("\n","") + "</p>";
        if(!TextUtils.isEmpty(question.getE()))
            questionHtml += "<p style='margin-left: 5px; color:" + pureBlackHex + "'>e. &nbsp;" + question.getE().replaceAll("</*p.*?>","").replaceAll("\n","") + "</p>";

        // The stylesheet link resolves against the asset base URL passed below. Images are capped
        // at the row width.
        questionHtml = "<link rel='stylesheet' type='text/css' href='solution.css' />" + questionHtml.replaceAll(
                "<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ")
                .replaceAll("\"", "\"").replaceAll("#0;", "#000;");
        holder.binding.questionWebView.loadDataWithBaseURL("file:///android_asset/", questionHtml, "text/html; charset=utf-8", "UTF-8", null);

        // The position captured at bind time is reported, not one read at tap time.
        holder.binding.discussQuestionLayout.setOnClickListener(v -> onOptionClicked(position, v));

        // The footer is shown only on the last row and hidden on every other row, because a
        // recycled last-row view could otherwise carry it to another position.
        if (position == (questions.size()-1)){
            holder.binding.filterCard.setVisibility(View.VISIBLE);
            holder.binding.filterCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until setFooterListener has been called with a listener.
                    if (footerListener != null){
                        footerListener.onFooterClick();
                    }
                }
            });
        }else
            holder.binding.filterCard.setVisibility(View.GONE);
    }

    @Override
    public HtmlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final DiscussQuestionItemBinding binding = DiscussQuestionItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new HtmlViewHolder(binding);
    }

    public void setFooterListener(FooterListener footerListener){
        this.footerListener = footerListener;
    }

    @Override
    public int getItemCount() {
        return questions == null? 0 : questions.size();
    }

    static class HtmlViewHolder extends RecyclerView.ViewHolder {

        private final DiscussQuestionItemBinding binding;

        public HtmlViewHolder(DiscussQuestionItemBinding itemBinding) {
            super(itemBinding.getRootView());
            binding = itemBinding;
        }
    }

    public interface FooterListener {
        void onFooterClick();
    }

}
