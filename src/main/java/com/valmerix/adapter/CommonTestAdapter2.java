/*
 * Fills a ListView of tests that compare the user's score with another user's score, both out of a
 * shared total. Rows that lack the other score or the total are hidden. Otherwise the other score
 * is shown, and the user's cell becomes either an attempt button (test not attempted) or the
 * user's own score. When both scores are shown, the higher one is drawn in green bold and a toggle
 * icon marks that side. The number of rows shown comes from a separately settable count, not from
 * the list size.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.CommonTest;
import com.valmerix.util.IntentNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CommonTestAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Keeps at most two decimals and drops trailing zeros: "7.500" prints as 7.5, "8" as 8, and
     * 3.456 as 3.46.
     */
    private DecimalFormat formatter = new DecimalFormat("#.##");
    private ArrayList<CommonTest> commonTests;
    /**
     * Number of rows the ListView asks for. It starts at the list size and can be lowered with
     * setCount to show only the first rows. It must stay at or below the list size, because
     * getItem indexes the list directly.
     */
    private int count;

    public CommonTestAdapter2(Context context, ArrayList<CommonTest> list) {
        super();
        this.context = context;
        commonTests = list;
        this.count = commonTests == null? 0 : commonTests.size();
    }

    @Override
    public CommonTest getItem(int position) {
        return commonTests.get(position);
    }

    /**
     * BaseAdapter does not redraw by itself, so the new count is only used on the next layout pass
     * or data-change notification.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_common_test, parent, false);
        }
        // Views are looked up on every call, since no holder object is kept on the recycled view.
        TextView tvTestName = (TextView) convertView.findViewById(R.id.tvTestName);
        TextView tvUserScore = (TextView) convertView.findViewById(R.id.tvUserScore);
        TextView tvOtherUserScore = (TextView) convertView.findViewById(R.id.tvOtherUserScore);
        ImageView ivToggle = (ImageView) convertView.findViewById(R.id.ivToggle);

        final CommonTest data = getItem(position);
        tvTestName.setText(data.getTestName());

        // Rows missing either value are collapsed with GONE rather than removed, so they still
        // count toward getCount.
        if (TextUtils.isEmpty(data.getOtherScore()) || TextUtils.isEmpty(data.getTotalScore())) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            ivToggle.setVisibility(View.VISIBLE);
            // Scores arrive as strings and are parsed here, so a non-numeric value throws
            // NumberFormatException; a total of "20.0" is shown as 20.
            String totalMark = formatter.format(Double.parseDouble(data.getTotalScore()));
            // Produces score over total on two lines, e.g. "12.5/" then "20".
            tvOtherUserScore.setText(String.format("%s/\n%s", formatter.format(Double.parseDouble(data.getOtherScore())), totalMark));

            // A test counts as attempted only when the attempted flag equals "1" and the user's
            // own score is present; every other case shows the attempt button.
            if (TextUtils.isEmpty(data.getAttempted()) || TextUtils.isEmpty(data.getMyScore())|| !data.getAttempted().equals("1")) {
                tvUserScore.setText(R.string.attempt);
                tvUserScore.setTypeface(null, Typeface.NORMAL);
                tvUserScore.setBackgroundResource(R.drawable.border_quora_gray);
                // Clears any compound drawables left over from the last row bound to this recycled
                // view.
                tvUserScore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                TypedValue attribute = new TypedValue();
                // Resolves the theme's touch-feedback drawable; View.setForeground only exists
                // from API 23 (M), hence the version check below.
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, attribute, true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tvUserScore.setForeground(androidx.core.content.ContextCompat.getDrawable(context, attribute.resourceId));
                }
                tvUserScore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FirebaseAnalytics.getInstance(context).logEvent("Comparison_Test_Attempt_Click", null);
                        IntentNavigator.openTestInstructions(context, data.getQuizId(), "", data.getCourseId());
                    }
                });

                tvOtherUserScore.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.green));
                tvOtherUserScore.setTypeface(null, Typeface.BOLD);
                // When the test is unattempted, the other user's score is always the highlighted
                // one.
                ivToggle.setBackground(context.getResources().getDrawable(R.drawable.ic_toggle_right));
            } else {
                tvUserScore.setText(String.format("%s/\n%s", formatter.format(Double.parseDouble(data.getMyScore())), totalMark));
                // Undoes the button styling that this recycled view may still carry from an
                // unattempted row.
                tvUserScore.setBackgroundResource(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tvUserScore.setForeground(null);
                }
                tvUserScore.setOnClickListener(null);
                tvUserScore.setClickable(false);

                // Example: my 15 vs other 12 gives a green bold own score and the left toggle; 10
                // vs 12 gives a green other score and the right toggle; 12 vs 12 leaves both
                // normal and hides the toggle.
                if (Double.parseDouble(data.getMyScore()) > Double.parseDouble(data.getOtherScore())) {
                    tvUserScore.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.green));
                    tvUserScore.setTypeface(null, Typeface.BOLD);

                    tvOtherUserScore.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.almost_black));
                    tvOtherUserScore.setTypeface(null, Typeface.NORMAL);
                    ivToggle.setBackground(context.getResources().getDrawable(R.drawable.ic_toggle_left));
                } else if (Double.parseDouble(data.getMyScore()) < Double.parseDouble(data.getOtherScore())) {
                    tvOtherUserScore.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.green));
                    tvOtherUserScore.setTypeface(null, Typeface.BOLD);

                    tvUserScore.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.almost_black));
                    tvUserScore.setTypeface(null, Typeface.NORMAL);
                    ivToggle.setBackground(context.getResources().getDrawable(R.drawable.ic_toggle_right));
                } else if (Double.parseDouble(data.getMyScore()) == Double.parseDouble(data.getOtherScore())) {
                    tvUserScore.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.almost_black));
                    tvUserScore.setTypeface(null, Typeface.NORMAL);
                    tvUserScore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                    tvOtherUserScore.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.almost_black));
                    tvOtherUserScore.setTypeface(null, Typeface.NORMAL);
                    // INVISIBLE keeps the toggle's space in the row. Visibility is set back to
                    // VISIBLE near the top of this branch on every bind, so recycled rows show the
                    // toggle again.
                    ivToggle.setVisibility(View.INVISIBLE);
                }
            }

            // The test-name listener is set only on visible rows; it opens the same instructions
            // screen as the attempt button but logs a different analytics event.
            tvTestName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FirebaseAnalytics.getInstance(context).logEvent("OtherProfile_CompareTab_Tests_click", null);
                    IntentNavigator.openTestInstructions(context, data.getQuizId(), "", data.getCourseId());
                }
            });
        }

        return convertView;
    }
}
