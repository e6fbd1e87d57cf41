/*
 * Shows analysis rows in a RecyclerView, each with a name, a value, an icon and a caption line
 * under the name. The rows come from the list given to the constructor. The correct and incorrect
 * totals used by the accuracy caption are held apart from that list and must be set through the
 * setters before rows bind, because each bind reads them. The category name is read once from
 * default shared preferences at construction and used in the rank caption. onBindViewHolder picks
 * the icon, the bold font and the caption by matching each row name against fixed labels.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.userInfo.Analysis;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AnalysisAdapter4 extends RecyclerView.Adapter<AnalysisAdapter4.AnalysisViewHolder> {
    private final Context context;
    private final ArrayList<Analysis> analyses;
    /**
     * Read only once, in the constructor, with "0" as the fallback when the preference is absent.
     * A later change to the preference does not reach an adapter that already exists.
     */
    private final String catName;
    /**
     * Bold font loaded from the app assets once and shared by every bound row, so binding never
     * reloads it.
     */
    private final Typeface typeface;
    /**
     * Both counts start at zero, so until the setters run the accuracy caption reads "You answered
     * 0 questions correct out of 0".
     */
    private int correctCount, incorrectCount;

    public AnalysisAdapter4(Context context, ArrayList<Analysis> analyses) {
        this.context = context;
        this.analyses = analyses;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        catName = prefs.getString("catName", "0");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/lato_bold.ttf");
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    public void setIncorrectCount(int incorrectCount) {
        this.incorrectCount = incorrectCount;
    }

    @NonNull
    @Override
    public AnalysisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_analysis, parent, false);
        return new AnalysisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnalysisViewHolder holder, int position) {
        Analysis analysis = analyses.get(position);
        holder.nameView.setText(analysis.getName());
        // The value string is shown exactly as it arrives; only the percentile branch below parses
        // it.
        holder.valueView.setText(analysis.getValue());
        // Set back to visible on every bind because a recycled holder may still be GONE from a
        // content or course row bound earlier.
        holder.subNameView.setVisibility(View.VISIBLE);
        // Names match fixed labels, ignoring case. A name that matches none gets only its name,
        // value and caption visibility set.
        if (analysis.getName().equalsIgnoreCase("average accuracy")) {
            holder.nameView.setTypeface(typeface);
            holder.iconView.setImageResource(R.drawable.ic_accuracy);
            // The total is the sum of both counts. For example, 12 correct and 8 incorrect give
            // "You answered 12 questions correct out of 20".
            int total = getCorrectCount() + getIncorrectCount();
            String subName = String.format("You answered %s questions correct out of %s", getCorrectCount(), total);
            holder.subNameView.setText(subName);
        } else if (analysis.getName().equalsIgnoreCase("average percentile")) {
            holder.iconView.setImageResource(R.drawable.ic_percentile);
            holder.nameView.setTypeface(typeface);
            // The value must parse as a number, or parseDouble throws NumberFormatException. The
            // caption shows its complement to 100: a value of "87.456" gives about 12.544, which
            // the "##.##" pattern formats as "12.54".
            double value = 100 - Double.parseDouble(analysis.getValue());
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            String subName = String.format(" %s students are scoring more than you", decimalFormat.format(value));
            holder.subNameView.setText(subName);
        } else if (analysis.getName().equalsIgnoreCase("average rank")) {
            holder.iconView.setImageResource(R.drawable.ic_rank);
            // If the category preference was never stored, this reads "Among all other students in
            // 0".
            String subName = String.format("Among all other students in %s", catName);
            holder.nameView.setTypeface(typeface);
            holder.subNameView.setText(subName);
        } else if (analysis.getName().equalsIgnoreCase("average time per question")) {
            holder.iconView.setImageResource(R.drawable.ic_average_time);
            holder.nameView.setTypeface(typeface);
            holder.subNameView.setText("Average time taken by you to attempt a question");
        } else if (analysis.getName().equalsIgnoreCase("tests attempted")) {
            holder.iconView.setImageResource(R.drawable.ic_test_attempted);
            holder.nameView.setTypeface(typeface);
            holder.subNameView.setText("Total tests attempted by you");
        } else if (analysis.getName().equalsIgnoreCase("total attempted questions")) {
            holder.iconView.setImageResource(R.drawable.ic_attempted_questions);
            holder.nameView.setTypeface(typeface);
            holder.subNameView.setText("Total questions attempted by you");
        } else if (analysis.getName().equalsIgnoreCase("correct : incorrect questions")) {
            holder.iconView.setImageResource(R.drawable.ic_correct_incorrect_questions);
            holder.nameView.setTypeface(typeface);
            // Overwrites the name text set above with a shorter label; the value shown stays as
            // set earlier.
            holder.nameView.setText("Correct : Incorrect");
            holder.subNameView.setText("Total correct and incorrect questions attempted by you");
        } else if (analysis.getName().equalsIgnoreCase("total tests time")) {
            holder.iconView.setImageResource(R.drawable.ic_total_time_taken);
            holder.nameView.setTypeface(typeface);
            holder.subNameView.setText("Total test time taken by you");
        } else if (analysis.getName().equalsIgnoreCase("content rated")) {
            holder.iconView.setImageResource(R.drawable.ic_documents_videos_rated);
            // Overwrites the name text with a display label. The caption is hidden for this row
            // and the next ones, so only the icon, name and value show.
            holder.nameView.setText("Docs and Videos Rated");
            holder.subNameView.setVisibility(View.GONE);
        } else if (analysis.getName().equalsIgnoreCase("docs and videos viewed")) {
            holder.iconView.setImageResource(R.drawable.ic_document_videos_view);
            holder.subNameView.setVisibility(View.GONE);
        } else if (analysis.getName().equalsIgnoreCase("courses enrolled")) {
            holder.iconView.setImageResource(R.drawable.ic_course_enrolled);
            holder.subNameView.setVisibility(View.GONE);
        } else if (analysis.getName().equalsIgnoreCase("courses created")) {
            holder.iconView.setImageResource(R.drawable.ic_course_created);
            holder.subNameView.setVisibility(View.GONE);
        } else if (analysis.getName().equalsIgnoreCase("total enrollments on courses created")) {
            holder.iconView.setImageResource(R.drawable.ic_my_course_enroll);
            holder.subNameView.setVisibility(View.GONE);
        } else if (analysis.getName().equalsIgnoreCase("tests created")) {
            holder.iconView.setImageResource(R.drawable.ic_test_created);
            holder.nameView.setTypeface(typeface);
            holder.subNameView.setText("Total tests created by you");
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return analyses == null ? 0 : analyses.size();
    }

    /**
     * Holds the view lookups made once per inflated item_view_analysis layout, so binding does not
     * search the view tree again.
     */
    static class AnalysisViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, valueView, subNameView;
        ImageView iconView;
        RelativeLayout parentLayout;
        CardView cardView;

        AnalysisViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvName);
            valueView = view.findViewById(R.id.tvValue);
            iconView = view.findViewById(R.id.ivImage);
            cardView = view.findViewById(R.id.mCardView);
            parentLayout = view.findViewById(R.id.rlParent);
            subNameView = view.findViewById(R.id.tvSubName);
        }
    }
}
