package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Test;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Home-screen fragment for the Learn tab. This part builds the user-activation checklist, the
 * streak and correct-answers boxes, and schedules the local subscription reminders.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.HomeActivityListener, Serializable
{
    /**
     * contentCount and testCount at -1 or below mean "not loaded yet"; setUpUserActivationBox
     * returns early until both are 0 or more.
     */
    private int black, white, colorPrimary, contentCount, testCount;
    private View view1, view2, view3, view4;
    private FragmentLearnBinding binding;
    private FirebaseAnalytics firebaseAnalytics;
    private boolean activationComplete;
    private SharedPreferences levelPreferences, streakPreferences, defaultPreferences;
    private ArrayList<Content> activationContent;
    private LinkedHashMap<String, Boolean> activationPrefsMap;

    private boolean showDynamicTest = false;
    private ArrayList<Test> recommendedTest;

    /**
     * -1 means not yet read from levelPreferences. After the first display it holds the count
     * reduced modulo 10.
     */
    private int correctQuestions =-1;
    private String firstName = "";

    /**
     * Rebuilds the activation box from the current content, tests and stored step flags. It runs
     * only while the fragment is attached and both counts are loaded. The box shows only when
     * activation is incomplete and the user has fewer than 8 contents or fewer than 2 tests;
     * otherwise the streak or correct-answers box is shown.
     */
    private void setUpUserActivationBox() {
        if(!isAdded() || getLifecycleActivity() == null || contentCount <= -1 || testCount <= -1) return;

        // Integer division truncates, so a stored 599 gives 9, which is still under the threshold
        // of 10 used below.
        long streakDuration = (streakPreferences.getLong("streak_duration", 0)/60);
        int endStep = getNumberOfTruePrefs();
        if(endStep <= activationPrefsMap.size() && !activationComplete && (contentCount < 8 || testCount < 2)) {

            // With no activation content, the document and video steps cannot be offered at all.
            if(activationContent.size() == 0) {
                activationPrefsMap.remove("user_activation_read_doc");
                activationPrefsMap.remove("user_activation_watch_video");

            } else {
                int videoCount = 0, docCount = 0;
                for (Content content : activationContent) {
                    // Types "t" and "p" count as documents and "c" and "v" as videos; any other
                    // type counts toward neither.
                    if (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p"))
                        docCount++;
                    else if (content.getType().equalsIgnoreCase("c") || content.getType().equalsIgnoreCase("v"))
                        videoCount++;
                }
                // A step is offered only if at least 3 items of its kind exist. Its done flag is
                // read back from defaultPreferences, so completion survives rebuilds. Re-putting
                // an existing key keeps its place in the LinkedHashMap, so step order follows
                // first insertion.
                if (docCount >= 3)
                    activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
                else
                    activationPrefsMap.remove("user_activation_read_doc");

                if (videoCount >= 3)
                    activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
                else
                    activationPrefsMap.remove("user_activation_watch_video");
            }

            if(recommendedTest.size() >= 3)
                activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
            else
                activationPrefsMap.remove("user_activation_attempt_test");

            if(showDynamicTest)
                activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
            else
                activationPrefsMap.remove("user_activation_dynamic_test");

            // The explore-course step is always present, so the map never has fewer than one entry
            // here.
            activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));

            // Size 1 means only the explore-course step is left to offer. A one-step checklist is
            // not shown; the streak or correct-answers box is used instead.
            if(activationPrefsMap.size() == 1) {

                if (streakDuration < 10) {
                    alternateStreakCorrectQuestion(true);
                    binding.correctQuestions.llCorrectQuestions.setVisibility(View.GONE);
                    binding.userActivation.llUserActivation.setVisibility(View.GONE);
                } else {
                    alternateStreakCorrectQuestion(false);
                    binding.userActivation.llUserActivation.setVisibility(View.GONE);
                    switchCorrectQuestionsPosition();
                    // The correct-answers box appears only when the streak progress box is hidden,
                    // so the two never show together.
                    if (binding.streakProgress.llStreakProgress.getVisibility() == View.VISIBLE)
                        binding.correctQuestions.llCorrectQuestions.setVisibility(View.GONE);
                    else
                        binding.correctQuestions.llCorrectQuestions.setVisibility(View.VISIBLE);

                    // Update correct questions count
                    if(correctQuestions==-1){
                        correctQuestions = levelPreferences.getInt("correct_answers", 0);
                    }
                    // This also stores the remainder back into the field, so later calls stay in
                    // 0..9. For example, 27 correct gives remainder 7 and "Give 3 more"; an exact
                    // multiple of 10 gives "Give 10 more".
                    int correctAnsRemainder = (correctQuestions %= 10);
                    int level_up = (10 - correctAnsRemainder);
                    binding.correctQuestions.tvLevelUp.setText("Give " + level_up + " more Correct Answers in Tests to Level Up!");
                    binding.correctQuestions.llCorrectQuestions.setOnClickListener(view -> onLevelBoxClick(view));
                }
                return;
            }

            // Change Position for User Activation Box and Streak Box
            if (!AppUtils.getBooleanPref(getLifecycleActivity(), "isActivationChangePosition"))
                AppUtils.setBooleanPref(getLifecycleActivity(), "isActivationChangePosition", true);
            else {
                AppUtils.setBooleanPref(getLifecycleActivity(), "isActivationChangePosition", false);
                View streakView = binding.llBanner.getChildAt(0);
                binding.llBanner.removeViewAt(0);
                // The index applies after the removal, so llBanner must hold at least four
                // children beforehand; otherwise addView throws.
                binding.llBanner.addView(streakView, 3);
            }

            binding.userActivation.llUserActivation.setVisibility(View.VISIBLE);
            alternateStreakCorrectQuestion(false);
            // An empty result shows the completion prompt instead of a next step.
            String truePref = getNextFalsePref();

            if (!TextUtils.isEmpty(truePref)) {

                // Each step key must have a string resource of exactly the same name. A missing
                // one gives id 0, and getString below throws.
                int textId = getResources().getIdentifier(truePref, "string", getLifecycleActivity().getPackageName());
                switch (truePref) {
                    case "user_activation_watch_video":
                        binding.userActivation.ivNextStep.setImageResource(R.drawable.icon_video_new_50dp);
                        break;
                    case "user_activation_read_doc":
                        binding.userActivation.ivNextStep.setImageResource(R.drawable.icon_doc_50dp);
                        break;
                    case "user_activation_attempt_test":
                        binding.userActivation.ivNextStep.setImageResource(R.drawable.icon_test_new);
                        break;
                    case "user_activation_dynamic_test":
                        binding.userActivation.ivNextStep.setImageResource(R.drawable.ic_dynamic_test_blue);
                        break;
                    case "user_activation_explore_course":
                        binding.userActivation.ivNextStep.setImageResource(R.drawable.ic_course_enrolled);
                        break;
                    default:
                        break;
                }

                binding.userActivation.tvNextStep.setText(getString(textId));
                binding.userActivation.tvNextStep.setOnClickListener(view -> onActivationStepClick(truePref, view));

            } else {
                binding.userActivation.tvNextStep.setText(R.string.complete_activation);
                binding.userActivation.ivNextStep.setImageResource(R.drawable.ic_valmerix_50dp);
                binding.userActivation.tvNextStep.setOnClickListener(view -> onCompleteActivationClick(view));
            }

            // The cases fall through on purpose. Size n reveals circles 1..n and the n-1
            // connectors between them; for example, size 3 shows three circles and view1 and
            // view2.
            switch (activationPrefsMap.size()) {
                case 5:
                    binding.userActivation.tvStep5.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);
                case 4:
                    binding.userActivation.tvStep4.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                case 3:
                    binding.userActivation.tvStep3.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                case 2:
                    binding.userActivation.tvStep2.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                case 1:
                    binding.userActivation.tvStep1.setVisibility(View.VISIBLE);
            }

            // Handles Texts along with Image numbering
            int firstStep = 1;
            // A step counts as shown if either its number circle or its done tick is visible, so
            // the numbers stay consecutive across the shown steps.
            if (binding.userActivation.tvStep1.getVisibility() == View.VISIBLE || binding.userActivation.ivStep1Done.getVisibility() == View.VISIBLE) {
                binding.userActivation.tvStep1.setText(String.valueOf(firstStep));
                firstStep++;
            }
            if (binding.userActivation.tvStep2.getVisibility() == View.VISIBLE || binding.userActivation.ivStep2Done.getVisibility() == View.VISIBLE) {
                binding.userActivation.tvStep2.setText(String.valueOf(firstStep));
                firstStep++;
            }
            if (binding.userActivation.tvStep3.getVisibility() == View.VISIBLE || binding.userActivation.ivStep3Done.getVisibility() == View.VISIBLE) {
                binding.userActivation.tvStep3.setText(String.valueOf(firstStep));
                firstStep++;
            }
            if (binding.userActivation.tvStep4.getVisibility() == View.VISIBLE || binding.userActivation.ivStep4Done.getVisibility() == View.VISIBLE) {
                binding.userActivation.tvStep4.setText(String.valueOf(firstStep));
                firstStep++;
            }
            if (binding.userActivation.tvStep5.getVisibility() == View.VISIBLE || binding.userActivation.ivStep5Done.getVisibility() == View.VISIBLE)
                binding.userActivation.tvStep5.setText(String.valueOf(firstStep));



            // Reset step circles to blue ring and default text colour
            ArrayList<TextView> textViewList = new ArrayList<>();
            textViewList.add(binding.userActivation.tvStep1);
            textViewList.add(binding.userActivation.tvStep2);
            textViewList.add(binding.userActivation.tvStep3);
            textViewList.add(binding.userActivation.tvStep4);
            textViewList.add(binding.userActivation.tvStep5);

            for (TextView circleNo : textViewList) {
                circleNo.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                circleNo.setTextColor(black);
            }

            // For example, 5 steps with 2 done leaves 3.
            int stepsLeft = activationPrefsMap.size() - endStep;
            // endStep is the count of completed steps. The first endStep circles become done ticks
            // with filled connectors, and circle endStep+1 is highlighted as the current step.
            switch (endStep) {

                case 0:
                    binding.userActivation.tvActivationTitle.setText(activationPrefsMap.size() + " Steps to activate your Profile!");
                    binding.userActivation.tvStep1.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.tvStep1.setTextColor(white);
                    break;

                case 1:
                    binding.userActivation.tvActivationTitle.setText("Step 1 done, " + stepsLeft + " more to go!");
                    binding.userActivation.ivStep1Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep1.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);

                    binding.userActivation.tvStep2.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.tvStep2.setTextColor(white);
                    break;

                case 2:
                    if (stepsLeft == 0)
                        binding.userActivation.tvActivationTitle.setText("Good work, " + firstName);
                    else if (stepsLeft == 1)
                        binding.userActivation.tvActivationTitle.setText("Final Step left!");
                    else if (stepsLeft == 2)
                        binding.userActivation.tvActivationTitle.setText("Only last 2 steps left!");
                    else if (stepsLeft == 3)
                        binding.userActivation.tvActivationTitle.setText("Superb " + firstName + ", 3 steps left!");

                    binding.userActivation.ivStep1Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep1.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.ivStep2Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep2.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);

                    binding.userActivation.tvStep3.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.tvStep3.setTextColor(white);
                    break;

                case 3:
                    if (stepsLeft == 0)
                        binding.userActivation.tvActivationTitle.setText("Good work, " + firstName);
                    else if (stepsLeft == 1)
                        binding.userActivation.tvActivationTitle.setText("Final Step left!");
                    else if (stepsLeft == 2)
                        binding.userActivation.tvActivationTitle.setText("Only last 2 steps left!");

                    binding.userActivation.ivStep1Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep1.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.ivStep2Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep2.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);
                    // Step 3 is ticked only when connector 2 is shown, which means the checklist
                    // has at least three steps.
                    if (view2.getVisibility() == View.VISIBLE)
                        binding.userActivation.ivStep3Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep3.setVisibility(View.GONE);
                    view3.setBackgroundColor(colorPrimary);

                    binding.userActivation.tvStep4.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.tvStep4.setTextColor(white);
                    break;

                case 4:
                    if (stepsLeft == 0)
                        binding.userActivation.tvActivationTitle.setText("Good work, " + firstName);
                    else
                        binding.userActivation.tvActivationTitle.setText("Final Step left!");

                    binding.userActivation.ivStep1Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep1.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.ivStep2Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep2.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);
                    binding.userActivation.ivStep3Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep3.setVisibility(View.GONE);
                    view3.setBackgroundColor(colorPrimary);
                    // Step 4 is ticked only when the checklist has at least four steps, shown by
                    // connector 3 being visible.
                    if (view3.getVisibility() == View.VISIBLE)
                        binding.userActivation.ivStep4Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep4.setVisibility(View.GONE);
                    view4.setBackgroundColor(colorPrimary);

                    binding.userActivation.tvStep5.setBackgroundResource(R.drawable.ic_circle_blue);
                    binding.userActivation.tvStep5.setTextColor(white);
                    break;

                case 5:
                    binding.userActivation.tvActivationTitle.setText("Good work, " + firstName);
                    binding.userActivation.ivStep1Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep1.setVisibility(View.GONE);
                    view1.setBackgroundColor(colorPrimary);
                    binding.userActivation.ivStep2Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep2.setVisibility(View.GONE);
                    view2.setBackgroundColor(colorPrimary);
                    binding.userActivation.ivStep3Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep3.setVisibility(View.GONE);
                    view3.setBackgroundColor(colorPrimary);
                    binding.userActivation.ivStep4Done.setVisibility(View.VISIBLE);
                    binding.userActivation.tvStep4.setVisibility(View.GONE);
                    view4.setBackgroundColor(colorPrimary);
                    binding.userActivation.tvStep5.setVisibility(View.GONE);
                    // Step 5 is ticked only when the checklist has five steps, shown by connector
                    // 4 being visible.
                    if (view4.getVisibility() == View.VISIBLE)
                        binding.userActivation.ivStep5Done.setVisibility(View.VISIBLE);
                    break;
            }

            ArrayList<View> viewList = new ArrayList<>();
            viewList.add(view1);
            viewList.add(view2);
            viewList.add(view3);
            viewList.add(view4);

            // Completed steps are moved to the front
            ArrayList<String> prefsList = new ArrayList<>(activationPrefsMap.keySet());
            // Each completed key is moved to index 0, so completed steps end up in front in
            // reverse map order. For keys [a, b, c] with b and c done, the result is [c, b, a].
            // This matches the switch above, which ticks the leftmost circles.
            ArrayList<String> activationDesc = new ArrayList<>(activationPrefsMap.keySet());
            for (String pref : prefsList) {
                boolean isDone = defaultPreferences.getBoolean(pref, false);
                if (isDone) {
                    activationDesc.remove(pref);
                    activationDesc.add(0, pref);
                }
            }

            for (int i = 0; i < activationDesc.size(); i++) {
                String pref = activationDesc.get(i);
                TextView currentTextView = textViewList.get(i);
                View currentView = null;
                // The first circle has no connector before it; circle i pairs with connector i-1.
                if (i != 0) currentView = viewList.get(i - 1);

                int textId = getResources().getIdentifier(pref, "string", getLifecycleActivity().getPackageName());
                currentTextView.setOnClickListener(new ActivationItemClickListener(this, textId, currentTextView, pref, textViewList, endStep, viewList, currentView, i));
            }

        } else if (streakDuration < 10) {
            firebaseAnalytics.a("Act_streaks_view", null);
            alternateStreakCorrectQuestion(true);
            binding.correctQuestions.llCorrectQuestions.setVisibility(View.GONE);
            binding.userActivation.llUserActivation.setVisibility(View.GONE);
        } else {
            alternateStreakCorrectQuestion(false);
            binding.userActivation.llUserActivation.setVisibility(View.GONE);
            switchCorrectQuestionsPosition();
            if (binding.streakProgress.llStreakProgress.getVisibility() == View.VISIBLE)
                binding.correctQuestions.llCorrectQuestions.setVisibility(View.GONE);
            else
                binding.correctQuestions.llCorrectQuestions.setVisibility(View.VISIBLE);

            if(correctQuestions==-1){
                correctQuestions = levelPreferences.getInt("correct_answers", 0);
            }
            int correctAnsRemainder = (correctQuestions %= 10);
            int level_up = (10 - correctAnsRemainder);
            binding.correctQuestions.tvLevelUp.setText("Give " + level_up + " more Correct Answers in Tests to Level Up!");
            binding.correctQuestions.llCorrectQuestions.setOnClickListener(view -> onStreakLevelClick(view));
        }

    }

    /**
     * Schedules five exact reminder alarms for the given course at the next day's 14:00, then at
     * 19:00, 16:00, 09:00 and 11:00 on days 2, 3, 5 and 7. An empty course or "0" schedules
     * nothing. Any exception is printed and swallowed, which also skips setting the flag at the
     * end.
     */
    private void setVisitInfinityNotifications(String course) {
        try {
            if (TextUtils.isEmpty(course) || course.equalsIgnoreCase("0"))
                return;
            if(getLifecycleActivity() == null )
                return;
            Calendar calendar = Calendar.getInstance();
            AlarmManager alarmManager = (AlarmManager) getLifecycleActivity().getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent(getLifecycleActivity(), SubscriptionPaymentActivity.class);
            Intent notificationPublisherIntent = new Intent(getLifecycleActivity(), MyNotificationPublisher.class);
            notificationPublisherIntent.putExtra("intent", intent);
            notificationPublisherIntent.putExtra("title", "StudyNest Prime Launch Offer");
            notificationPublisherIntent.putExtra("text", "All that you would need for your perfect score in " + course + ", now available at one place. Get it all today with the launch offer");

            // Request codes 373 to 377 keep the five PendingIntents distinct. FLAG_UPDATE_CURRENT
            // replaces the extras of an existing one with the same code.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getLifecycleActivity(), 373, notificationPublisherIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Adding 24 hours and then fixing the clock fields gives 14:00 local time on the next
            // calendar day, whatever the current hour. For example, 23:30 today becomes 14:00
            // tomorrow.
            calendar.setTimeInMillis(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (alarmManager != null) {
                // Any earlier alarm for this PendingIntent is cleared before the new time is set,
                // so repeat calls do not stack reminders.
                alarmManager.cancel(pendingIntent);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }

            Intent notificationPublisherIntent2 = new Intent(getLifecycleActivity(), MyNotificationPublisher.class);
            notificationPublisherIntent2.putExtra("intent", intent);
            notificationPublisherIntent2.putExtra("title", "Score More in Less Time");
            notificationPublisherIntent2.putExtra("text", "Choose StudyNest Prime today as your Study Partner for " + course + " and see yourself score more in less time!");
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(getLifecycleActivity(), 374, notificationPublisherIntent2, PendingIntent.FLAG_UPDATE_CURRENT);

            // The same Calendar is reused. Each block resets it from the current time before
            // setting its own hour.
            calendar.setTimeInMillis(System.currentTimeMillis() + 48 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent2);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
            }

            Intent notificationPublisherIntent3 = new Intent(getLifecycleActivity(), MyNotificationPublisher.class);
            notificationPublisherIntent3.putExtra("intent", intent);
            notificationPublisherIntent3.putExtra("title", "For Your Perfect Score in " + course);
            notificationPublisherIntent3.putExtra("text", "All exclusive content for making you reach perfection in " + course + ". Tap here & unlock it all!");
            PendingIntent pendingIntent3 = PendingIntent.getBroadcast(getLifecycleActivity(), 375, notificationPublisherIntent3, PendingIntent.FLAG_UPDATE_CURRENT);

            calendar.setTimeInMillis(System.currentTimeMillis() + 72 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 16);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent3);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent3);
            }

            Intent notificationPublisherIntent4 = new Intent(getLifecycleActivity(), MyNotificationPublisher.class);
            notificationPublisherIntent4.putExtra("intent", intent);
            notificationPublisherIntent4.putExtra("title", "All you need for " + course + "!");
            notificationPublisherIntent4.putExtra("text", "Learn, Practice, Test & Analyze for " + course + " in the best way possible with StudyNest Prime. Now Stay ahead in your prep with all you would need at one place!");
            PendingIntent pendingIntent4 = PendingIntent.getBroadcast(getLifecycleActivity(), 376, notificationPublisherIntent4, PendingIntent.FLAG_UPDATE_CURRENT);

            // This is int arithmetic: 5 days is 432,000,000 ms and 7 days is 604,800,000 ms, both
            // under Integer.MAX_VALUE. A span of 25 days or more would overflow unless written
            // with a long literal.
            calendar.setTimeInMillis(System.currentTimeMillis() + 5 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent4);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent4);
            }

            Intent notificationPublisherIntent5 = new Intent(getLifecycleActivity(), MyNotificationPublisher.class);
            notificationPublisherIntent5.putExtra("intent", intent);
            notificationPublisherIntent5.putExtra("title", "Unlock 500+ Tests, Videos & Notes for " + course);
            notificationPublisherIntent5.putExtra("text", "Amazing Notes, Tests and Videos that will help you do much better in " + course + ". Unlock them all now with StudyNest Prime!");
            PendingIntent pendingIntent5 = PendingIntent.getBroadcast(getLifecycleActivity(), 377, notificationPublisherIntent5, PendingIntent.FLAG_UPDATE_CURRENT);

            calendar.setTimeInMillis(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent5);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent5);
            }
            // This is reached only when no step above threw.
            defaultPreferences.edit().putBoolean("infinity_notifications_set", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
