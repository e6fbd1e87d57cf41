/*
 * Binds per-section quiz results into a RecyclerView through view binding. Each row shows the
 * section name, accuracy and percentage with a trailing '%', the time taken, a styled "score /
 * max" line and the correct, incorrect and unattempted counts. The two Lato typefaces are loaded
 * once in the constructor and reused for the spans in every row.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemViewResultSectionBinding;
import com.valmerix.datamodels.QuizResult;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SectionResultAdapter extends RecyclerView.Adapter<SectionResultAdapter.SectionViewHolder>{

    private final Activity activity;
    private final ArrayList<QuizResult.SectionRelatedData> sectionData;
    /**
     * Both typefaces are created from assets once, here, rather than on each bind, and are shared
     * by every row.
     */
    private final Typeface boldTypeface;
    private final Typeface blackTypeface;

    public SectionResultAdapter(Activity activity, ArrayList<QuizResult.SectionRelatedData> sectionRelatedData) {
        this.activity = activity;
        this.sectionData = sectionRelatedData;
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        blackTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_black.ttf");
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        QuizResult.SectionRelatedData sectionRelatedData = sectionData.get(position);

        holder.binding.sectionName.setText(CommonUtils.capitalizeWords(sectionRelatedData.getSectionName()));
        holder.binding.accuracyValueText.setText(String.format("%s%%", sectionRelatedData.getAccuracy()));
        holder.binding.percentageValueText.setText(String.format("%s%%", sectionRelatedData.getPercentage()));

        if(!TextUtils.isEmpty(sectionRelatedData.getTimeTaken())) {
            // The time is parsed as a double and then cut down to whole milliseconds. So
            // "125000.7" becomes 125000, which is shown as "2m 5s". A non-numeric string makes
            // parseDouble throw NumberFormatException.
            long time = (long) Double.parseDouble(sectionRelatedData.getTimeTaken());
            // Under one minute, only seconds are shown. Under one hour, minutes and the remaining
            // seconds are shown. From one hour up, hours, minutes and seconds are shown, so
            // 3725000 ms reads "1h 2m 5s". The last else-if is always true when it is reached.
            if (time < 60000) {
                holder.binding.timeValueText.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(time)));
            } else if (time < 3600000) {
                holder.binding.timeValueText.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(time),
                        TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));
            } else if (time >= 3600000) {
                holder.binding.timeValueText.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(time),
                        TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)),
                        TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));
            }
        } else {
            // Clearing the text keeps a recycled row from showing the time of another section.
            holder.binding.timeValueText.setText("");
        }

        // For "8 / 10", indexOf("/") is 2. The 1.4x size then covers "8 /" and the black typeface
        // covers "8 ", so the score stands out against the maximum.
        String scoreString = String.format("%s / %s", sectionRelatedData.getScore(), sectionRelatedData.getMaxScore());
        SpannableString spannableString = new SpannableString(scoreString);
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, scoreString.indexOf("/") + 1, 0);
        spannableString.setSpan(new CustomTypefaceSpan("", blackTypeface), 0, scoreString.indexOf("/"), 0);
        holder.binding.sectionScore.setText(spannableString);

        // The counts are written only when all three are non-empty. A single digit gets a leading
        // zero, so "7" becomes "07 Correct". The bold span runs up to the first space, which
        // covers just the number.
        if(!TextUtils.isEmpty(sectionRelatedData.getUnAttempted()) &&
                !TextUtils.isEmpty(sectionRelatedData.getCorrect()) &&
                !TextUtils.isEmpty(sectionRelatedData.getIncorrect())) {
            String tempText = sectionRelatedData.getCorrect() + " Correct";
            if (Integer.parseInt(sectionRelatedData.getCorrect()) < 10)
                tempText = "0" + tempText;
            SpannableString spannable = new SpannableString(tempText);
            spannable.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, tempText.indexOf(" "), 0);
            holder.binding.correctPercentageText.setText(spannable);

            tempText = sectionRelatedData.getIncorrect() + " Incorrect";
            if (Integer.parseInt(sectionRelatedData.getIncorrect()) < 10)
                tempText = "0" + tempText;
            spannable = new SpannableString(tempText);
            spannable.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, tempText.indexOf(" "), 0);
            holder.binding.incorrectPercentageText.setText(spannable);

            // Unlike the other two counts, the unattempted count is rebuilt from the parsed int.
            // So "007" becomes "07 Unattempted", while the correct and incorrect strings keep
            // their raw form.
            int unattempted = Integer.parseInt(sectionRelatedData.getUnAttempted());
            tempText = unattempted + " Unattempted";
            if (unattempted < 10)
                tempText = "0" + tempText;
            spannable = new SpannableString(tempText);
            spannable.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, tempText.indexOf(" "), 0);
            holder.binding.unattemptedPercentageText.setText(spannable);
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent for its layout params but not attached, because
        // RecyclerView adds the row itself.
        ItemViewResultSectionBinding binding = ItemViewResultSectionBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new SectionViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return sectionData == null ? 0 : sectionData.size();
    }

    /**
     * Holds the generated binding, which gives typed access to the row's views during binding.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder{
        private final ItemViewResultSectionBinding binding;

        public SectionViewHolder(ItemViewResultSectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
