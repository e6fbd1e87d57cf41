package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Learn tab. It builds the offer banners and timers, the streak cards and the weekly
 * notifications, and reloads its lists on local broadcasts.
 */
@SuppressLint({"ApplySharedPref", "ClickableViewAccessibility"})
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.HomeActivityListener, Serializable {

    private boolean isAdDisabled;
    private boolean isSubscribed;
    private Context mContext;
    private SharedPreferences defaultPreferences;
    private SharedPreferences streakPreferences;
    private String catId;
    private View infinity;
    private CountDownTimer countDownTimer;
    private CountDownTimer countDownTimer2;
    private long timeRemaining;
    private FragmentLearnBinding binding;
    private FirebaseAnalytics firebaseAnalytics;
    private SharedPreferences notificationPreferences;
    // Reloads top classes when a partner course enrolment is broadcast.
    private final BroadcastReceiver enrolledPCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiCallForTopClasses();
        }
    };

    // Reloads the enrolled-course list when an enrolment is broadcast.
    private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiCallForEnrolledCourses();
        }
    };


    // Does nothing without a context. All five receivers are local to the app process.
    private void registerAllReceivers(){
        if(mContext == null) return;
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        broadcastManager.registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
        broadcastManager.registerReceiver(activationReceiver, new IntentFilter("user_activated"));
        broadcastManager.registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
        broadcastManager.registerReceiver(enrolledCourseReceiver, new IntentFilter("enrolled_course"));
        broadcastManager.registerReceiver(enrolledPCourseReceiver, new IntentFilter("enrolled_partner_course"));
    }

    private void scheduleContentNotification(Context context, Content content) {

        Intent notificationIntent = new Intent(context, ContentPageActivity.class);
        Intent intent = new Intent(context, MyNotificationPublisher.class);

        intent.putExtra("conId", content.getConId());
        intent.putExtra("contentType", content.getType());
        intent.putExtra("intent", notificationIntent);

        if(!TextUtils.isEmpty(content.getType())){
            if(content.getType().equalsIgnoreCase("p") || content.getType().equalsIgnoreCase("t")){
                intent.putExtra("title", "Document of the week is here!");
                intent.putExtra("icon", R.drawable.document_noti);
            }else {
                intent.putExtra("title", "Video of the week is here!");
                intent.putExtra("icon", R.drawable.video_noti);
            }
        }else {
            intent.putExtra("title", "Doc/Video of the week is here!");
        }

        intent.putExtra("text", content.getTitle());
        intent.putExtra(MyNotificationPublisher.notificationIdKey, 270);

        // Request code 270 together with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new
        // call replaces the earlier alarm's extras instead of adding a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 270, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        // From Wednesday onward the date first moves a week ahead, so the alarm lands on next
        // week's Wednesday instead of one already past. 7*24*60*60*1000 = 604,800,000 still fits
        // in an int.
        if(calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.WEDNESDAY)
            calendar.setTimeInMillis(System.currentTimeMillis() + (7*24*60*60*1000));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The pending alarm is cancelled before the exact one is set, so only one weekly
            // content alarm is ever pending.
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    private void scheduleCourseNotification(Context context, Course course) {

        Intent notificationIntent = new Intent(context, CourseActivity.class);
        Intent intent = new Intent(context, MyNotificationPublisher.class);

        intent.putExtra("courseId", course.getCourseId());
        intent.putExtra("intent", notificationIntent);
        intent.putExtra("title", "Course of the Week is here!");
        intent.putExtra("text", course.getTitle());
        intent.putExtra("icon", R.drawable.course_noti);
        intent.putExtra(MyNotificationPublisher.notificationIdKey, 370);

        // Request code 370 keeps the course alarm separate from the content (270) and test (170)
        // alarms.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 370, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        // From Friday onward the date is pushed a week ahead before being pinned to Friday 10:00.
        if(calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.FRIDAY)
            calendar.setTimeInMillis(System.currentTimeMillis() + (7*24*60*60*1000));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    private void scheduleTestNotification(Context context, Test test) {

        Intent notificationIntent = new Intent(context, TestInstructionsActivity.class);
        Intent intent = new Intent(context, MyNotificationPublisher.class);

        intent.putExtra("quizId", test.getId());
        intent.putExtra("courseId", test.getCourseId());
        intent.putExtra("intent", notificationIntent);
        intent.putExtra("title", "Test of the Week is here!");
        intent.putExtra("text", test.getTitle());
        intent.putExtra("icon", R.drawable.test_noti);
        intent.putExtra(MyNotificationPublisher.notificationIdKey, 170);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 170, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        if(calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.SUNDAY)
            calendar.setTimeInMillis(System.currentTimeMillis() + (7*24*60*60*1000));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    // Sent as a local broadcast, so only receivers inside the app see it.
    private void sendSubscriptionExpiredBroadcast(){
        if (mContext == null) return;
        Intent intent = new Intent("subscription_expired");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void setCountDownTimer() {

        // The preference holds seconds, while CountDownTimer works in milliseconds, hence the ×
        // 1000.
        long timeLeft = defaultPreferences.getLong("infinity_time_long", 0);
        timeLeft = timeLeft * 1000;

        String lastValidatedDate = defaultPreferences.getString("infinity_time_date", "");
        if (!TextUtils.isEmpty(lastValidatedDate)) {

            try {
                // Must match the format used when "infinity_time_date" is written. On a parse
                // failure the full stored duration is used unchanged.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                Date lastDate = formatter.parse(lastValidatedDate);
                long savedTimeInMs = lastDate.getTime();

                // Remaining time is the stored offer length minus the time elapsed since it was
                // saved, clamped at zero. For example, 3600 s stored and saved 20 minutes ago
                // gives 3,600,000 − 1,200,000 = 2,400,000 ms, or 40 minutes.
                long diff = System.currentTimeMillis() - savedTimeInMs;
                if (diff < timeLeft)
                    timeLeft = timeLeft - diff;
                else timeLeft = 0;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The timer only shows for an unsubscribed user with between 0 and 48 hours left
        // (172800000 ms = 48 × 3600 × 1000). A longer offer hides it, so the hour field never
        // needs to exceed 47.
        if(isSubscribed || timeLeft <= 0 || timeLeft >= 172800000L){
            binding.infinity.tvTimer.setVisibility(View.GONE);
            return;
        }

        binding.infinity.tvTimer.setVisibility(View.VISIBLE);

        // The previous timer is cancelled so that two timers never write to tvTimer at once.
        if (countDownTimer != null) countDownTimer.cancel();

        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            public void onTick(long millisUntilFinished) {
                // Stored in whole seconds, not milliseconds.
                timeRemaining = millisUntilFinished / 1000;
                // Each field subtracts the larger unit already counted. For example, 3,725,000 ms
                // becomes "01h 02m 05s".
                String time = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                binding.infinity.tvTimer.setText(time);
            }

            public void onFinish() {
                binding.infinity.tvTimer.setVisibility(View.GONE);
                timeRemaining = 0;
            }
        }.start();
    }

    // Infinity CountDown Timer for banner
    private void setCountDownTimerForBanner(long timeLeft) {

        // Same rule as the main timer: only one banner countdown runs at a time. Unlike the main
        // timer, this one has no 48-hour cap.
        if (countDownTimer2 != null) countDownTimer2.cancel();

        countDownTimer2 = new CountDownTimer(timeLeft, 1000) {

            public void onTick(long millisUntilFinished) {
                String time = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                binding.tvTimer2.setText(time);
            }

            public void onFinish() {
                binding.tvTimer2.setVisibility(View.GONE);
            }
        }.start();


        // The timer is made visible after start(), so a timer that finishes immediately may
        // already have hidden it before this line runs.
        binding.tvTimer2.setVisibility(View.VISIBLE);
    }

    private void setUpCategoryNameFunctions(String catName) {

        // The literal word "category" in the string resource is replaced by the category name.
        binding.tvTrendingTests.setText(getString(R.string.demo_trending_tests).replace("category", catName));
        defaultPreferences.edit().putString("catId", catId).commit();
        defaultPreferences.edit().putString("catName", catName).commit();

        String prevCategoryOfInterest = notificationPreferences.getString("category_of_interest", "");
        // Because && binds tighter than ||, an empty cached "offline_data" triggers the refetch
        // even when catId is empty or unchanged. A changed, non-empty catId also triggers it.
        // Either way the stored category_of_interest is overwritten with catId first.
        if(!TextUtils.isEmpty(catId) && !catId.equals(prevCategoryOfInterest) || TextUtils.isEmpty(notificationPreferences.getString("offline_data", ""))){
            notificationPreferences.edit().putString("category_of_interest", catId).apply();
            apiCallForOfflineNotifications();
        }

        setUpInfinityBanner(catName, catId);

        long backPressed = defaultPreferences.getLong("infinity_back_pressed", 0);
        // Visit-reminder notifications are set only for an unsubscribed user who has never backed
        // out of the offer, and only if they are not already set.
        if(backPressed == 0 && !isSubscribed && !defaultPreferences.getBoolean("infinity_notifications_set", false))
            setVisitInfinityNotifications(catName);

        switch (catName) {
            case "CLAT":
            case "JEE":
            case "NEET":
            case "IIT JAM":
                // For these four categories the option at index 2 moves to index 1, so llOptions
                // must already hold at least three children. The view is removed before it is
                // re-added because Android refuses to add a view that still has a parent.
                View dailyTests = binding.whatToDo.llOptions.getChildAt(2);
                binding.whatToDo.llOptions.removeViewAt(2);
                binding.whatToDo.llOptions.addView(dailyTests, 1);
                break;
        }
    }

    private void setUpInfinityBanner(String catName, String catId) {

        if (!isAdDisabled) {

            binding.perMonthBanner.bannerLayout.setVisibility(View.VISIBLE);
            binding.cvValmeRixPricing.setVisibility(View.VISIBLE);
            infinity.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dp8 = CommonUtils.dpToPxSystem(8);
            int dp10 = CommonUtils.dpToPxSystem(10);
            int dp5 = CommonUtils.dpToPxSystem(5);
            lp.setMargins(dp8, dp10, dp8, dp5);
            // Start and end margins are set in addition to left and right so the 8 dp inset also
            // holds in right-to-left layouts.
            lp.setMarginEnd(dp8);
            lp.setMarginStart(dp8);
            binding.infinity.bannerCard.setLayoutParams(lp);

            if (!TextUtils.isEmpty(catName)) {
                AppUtils.showAdMessage(getLifecycleActivity(), binding.infinity.bannerCard, binding.infinity.llInfinityBanner, binding.infinity.tvAdMainText, binding.infinity.tvAdSubText, binding.infinity.tvAdSubText2, binding.infinity.ivLogo, binding.infinity.ivBannerAd, binding.infinity.tvStart, catName);
            } else {
                binding.infinity.tvAdMainText.setText(R.string.all_that_you_need_to_study);
                binding.infinity.tvAdSubText.setText(R.string.all_tests_all_videos_all_notes);
            }
            // The event records the banner text, so it has to run after that text has been filled
            // in above.
            Bundle bundle = new Bundle();
            bundle.putString("Ad_Text", binding.infinity.tvAdMainText.getText().toString());
            firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Visible", bundle);

            binding.infinity.bannerCard.setOnClickListener(v -> onInfinityBannerClicked(catId, catName, v));
            binding.cvValmeRixPricing.setOnClickListener(v -> onValmeRixPricingClicked(catId, catName, v));
            binding.perMonthBanner.bannerButton.setOnClickListener(v -> onPerMonthBannerClicked(catId, catName, v));

        } else {

            binding.perMonthBanner.bannerLayout.setVisibility(View.GONE);
            infinity.setVisibility(View.GONE);
            binding.cvValmeRixPricing.setVisibility(View.GONE);
        }

        // The referral card is set up whether or not ads are disabled.
        AppUtils.showReferralCard(getLifecycleActivity(), binding.referral.tvRefer, binding.referral.tvShareCode, binding.referral.tvStatement, binding.referral.ivRefer, isSubscribed);

    }

    private void setUpStreakProgressCard(){

        SharedPreferences.Editor editor = streakPreferences.edit();
        Date currentDate = new Date(System.currentTimeMillis());
        String dateToday = AppConstants.underscoreDateFormat.format(currentDate);
        // Defaulting to today makes a first run take the same-day branch instead of resetting.
        String saveDate = streakPreferences.getString("streak_date", dateToday);

        //Rotate Streak Duration and Date
        try{
            Date streakDate = AppConstants.underscoreDateFormat.parse(saveDate);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(streakDate.getTime());
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(currentDate.getTime());
            // Any change of calendar day clears the duration and both one-shot sync flags, so each
            // day starts a fresh goal.
            if(cal2.get(Calendar.DATE) != cal1.get(Calendar.DATE) || cal2.get(Calendar.MONTH) != cal1.get(Calendar.MONTH) || cal2.get(Calendar.YEAR) != cal1.get(Calendar.YEAR)) {
                editor.putLong("streak_duration", 0);
                editor.putBoolean("streak_complete_api_call", false);
                editor.putBoolean("streak_complete_first_open_call", false);
                editor.putString("streak_date", dateToday);
                editor.commit();
            }else {

                // On the same day the saved date is written back unchanged.
                editor.putString("streak_date", saveDate);
                editor.commit();

                long streakDuration = streakPreferences.getLong("streak_duration", 0);
                binding.streakProgress.tvMinutesStudied.setText(String.valueOf(streakDuration/60));

                // Percentage of a 10 minute (600 second) daily goal
                float progress = streakDuration / 6;
                if (progress >= 100) {

                    // The sync is attempted only while "streak_complete_api_call" is false. The
                    // same pattern applies to the first-open call below.
                    if(!streakPreferences.getBoolean("streak_complete_api_call", false) && getLifecycleActivity() != null)
                        AppUtils.syncStreakData(getLifecycleActivity(), streakDate);

                    binding.streakProgress.pbStreak.setProgress(100);
                    binding.streakActivation.layoutProgress.setVisibility(View.GONE);
                    binding.streakProgress.tvMinutesCompleted.setText(R.string.streak_completed);
                    binding.streakActivation.tvMinutesCompleted.setText(R.string.streak_completed);
                    binding.streakProgress.tvMinutesLeft.setVisibility(View.INVISIBLE);
                    binding.streakActivation.tvMinutesLeft.setVisibility(View.INVISIBLE);
                } else {

                    if(!streakPreferences.getBoolean("streak_complete_first_open_call", false) && getLifecycleActivity() != null)
                        AppUtils.syncStreakFirstOpen(getLifecycleActivity(), streakDate);

                    binding.streakProgress.pbStreak.setProgress((int) progress);
                    binding.streakActivation.pbStreak.setProgress((int) progress);

                    int minuteCompleted = (int) streakDuration / 60;
                    // Minutes left are counted against the 10-minute goal and never go negative.
                    // For example, 7 minutes done leaves 3.
                    int minuteLeft = minuteCompleted <= 10 ? (10 - minuteCompleted) : 0;

                    if(minuteCompleted == 0){
                        binding.streakProgress.tvMinutesCompleted.setVisibility(View.INVISIBLE);
                        binding.streakActivation.tvMinutesCompleted.setVisibility(View.INVISIBLE);
                    } else if(minuteCompleted == 1){

                        binding.streakProgress.tvMinutesCompleted.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvMinutesCompleted.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvMinutesCompleted.setText(minuteCompleted + " min Completed");
                        binding.streakActivation.tvMinutesCompleted.setText(minuteCompleted + " min Completed");
                    } else{

                        binding.streakProgress.tvMinutesCompleted.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvMinutesCompleted.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvMinutesCompleted.setText(minuteCompleted + " mins Completed");
                        binding.streakActivation.tvMinutesCompleted.setText(minuteCompleted + " mins Completed");
                    }

                    if(minuteLeft == 0){
                        binding.streakProgress.tvMinutesLeft.setVisibility(View.INVISIBLE);
                        binding.streakActivation.tvMinutesLeft.setVisibility(View.INVISIBLE);
                    } else if(minuteLeft == 1){

                        binding.streakProgress.tvMinutesLeft.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvMinutesLeft.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvMinutesLeft.setText(minuteLeft + " min Left");
                        binding.streakActivation.tvMinutesLeft.setText(minuteLeft + " min Left");
                    }else {

                        binding.streakProgress.tvMinutesLeft.setVisibility(View.VISIBLE);
                        binding.streakActivation.tvMinutesLeft.setVisibility(View.VISIBLE);
                        binding.streakProgress.tvMinutesLeft.setText(minuteLeft + " mins Left");
                        binding.streakActivation.tvMinutesLeft.setText(minuteLeft + " mins Left");
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only the hour is zeroed. The value is used just to format a day string, so minutes
            // and seconds have no effect.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            Date date = new Date(calendar.getTimeInMillis());

            String dateString = AppConstants.underscoreDateFormat.format(date);
            Uri uri = Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, dateString);

            // Check if records exists for today's date
            Cursor cursor = getLifecycleActivity() != null ? getLifecycleActivity().getContentResolver().query(uri, new String[]{"date", "streak_count"}, null, null, null) : null;

            // If no records found for today's date, check of yesterday's date.

            int streakCount = 0;
            if (cursor != null && cursor.moveToFirst()) {
                // Column 1 is "streak_count" because of the projection order {"date",
                // "streak_count"}.
                streakCount = cursor.getInt(1);
                cursor.close();
            } else {
                // Get yesterday's date
                long dayMilis = calendar.getTimeInMillis();
                // Steps back 86,400,000 ms (24 h). Only the formatted day is used, so the time of
                // day kept in calendar does not matter.
                dayMilis = dayMilis - (24 * 60 * 60 * 1000);
                Date dateYesterday = new Date(dayMilis);

                String dateStringYesterday = AppConstants.underscoreDateFormat.format(dateYesterday);
                Uri uriYesterday = Uri.withAppendedPath(StreakContract.DailyStreaks.CONTENT_URI, dateStringYesterday);

                Cursor cursorYesterday = getLifecycleActivity().getContentResolver().query(uriYesterday, new String[]{"date", "streak_count"}, null, null, null);
                if (cursorYesterday != null && cursorYesterday.moveToFirst()) {
                    streakCount = cursorYesterday.getInt(1);
                    cursorYesterday.close();
                }
            }

            // A zero count means there is no record for either today or yesterday, so the streak
            // label is hidden and the info row shows instead.
            if (streakCount != 0) {
                binding.tvStreakText.setText(streakCount + " Day Streak");
                binding.tvStreakText.setVisibility(View.VISIBLE);
                binding.streakActivation.tvStreakLabel.setVisibility(View.GONE);
                binding.streakProgress.layoutStreakInfo.setVisibility(View.GONE);
            } else {
                binding.streakProgress.tvStreakTitle.setTypeface(null, Typeface.NORMAL);
                binding.streakProgress.tvStreakTitle.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.default_textview));
                binding.tvStreakText.setVisibility(View.GONE);
                binding.streakActivation.tvStreakLabel.setVisibility(View.GONE);
                // The info row appears only while the activation layout is hidden, so the two
                // never show at once.
                if(binding.streakActivation.layoutActivation.getVisibility() == View.GONE)
                    binding.streakProgress.layoutStreakInfo.setVisibility(View.VISIBLE);
                binding.streakProgress.tvStreakTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
