/*
 * Shows the cached daily time-tracking figures: the streak date, and the seconds spent on
 * documents, videos and tests plus their total, all read from the "pref_streak_cache" preferences.
 * Each duration is shown as "Ns", "Nm Ns" or "Nh Nm Ns", depending on its size.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.R;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.ActivityTimeTrackingBinding;
import com.valmerix.util.AppUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeTrackingActivity extends AppCompatActivity {

    /**
     * Takes seconds and converts them to milliseconds for the `TimeUnit` math; the lower units are
     * remainders after taking out the larger ones. Example: 3725 s is at least 3,600,000 ms, so it
     * shows 1h, 62 − 60 = 2m and 3725 − 3720 = 5s, giving "1h 2m 5s". Likewise 125 gives "2m 5s"
     * and 59 gives "59s".
     */
    private void formatDuration(TextView txt, long dur) {
        if (dur * 1000 < 60000) {
            txt.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(dur * 1000)));
        } else if (dur * 1000 < 3600000) {
            txt.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(dur * 1000), TimeUnit.MILLISECONDS.toSeconds(dur * 1000) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(dur * 1000))));
        } else {
            txt.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(dur * 1000), TimeUnit.MILLISECONDS.toMinutes(dur * 1000) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(dur * 1000)), TimeUnit.MILLISECONDS.toSeconds(dur * 1000) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(dur * 1000))));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        ActivityTimeTrackingBinding binding = ActivityTimeTrackingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.toolbar.tvTitle.setText(R.string.time_tracking);

        Date today = new Date(System.currentTimeMillis());
        String todayStr = AppConstants.underscoreDateFormat.format(today);
        SharedPreferences pref = getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        // Without a stored date, today's date is shown.
        String streakDate = pref.getString("streak_date", todayStr);
        try {
            // Parses the stored underscore-format date and shows it in the UK long date style; a
            // parse failure is logged, and the date view keeps its layout text.
            Date date = AppConstants.underscoreDateFormat.parse(streakDate);
            DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, Locale.UK);
            binding.tvDate.setText(format.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing figures default to 0, which displays as "0s".
        long docTime = pref.getLong("streak_doc_time", 0);
        long videoTime = pref.getLong("streak_video_time", 0);
        long quizTime = pref.getLong("streak_test_time", 0);
        long totalTime = pref.getLong("streak_duration", 0);
        formatDuration(binding.tvDocTime, docTime);
        formatDuration(binding.tvVideoTime, videoTime);
        formatDuration(binding.tvTestTime, quizTime);
        formatDuration(binding.tvStreakTime, totalTime);
    }
}
