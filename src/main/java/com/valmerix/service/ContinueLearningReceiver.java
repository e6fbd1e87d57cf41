/*
 * Handles the two actions of the continue-learning notification: a tap opens the saved item, and a
 * dismissal schedules the reminder again. Both read the extras that ContinueLearningReminder
 * copied into its PendingIntents: title, content id, content type, quiz id and course id. A tap
 * clears the notification by the id in the extras, then opens a test screen for type "q" or a
 * content page otherwise. A dismissal sets a one-shot alarm for ContinueLearningReminder about a
 * day later, moved into daytime hours.
 */
package com.valmerix.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmerix.MyApplication;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.util.AppUtils;

import java.util.Calendar;

public class ContinueLearningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context mContext, Intent intent) {

        // Intents without an action or extras are ignored; any action other than the two below
        // does nothing.
        if (null == intent || TextUtils.isEmpty(intent.getAction()) || intent.getExtras() == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        String title = extras.getString("title", "");
        long conId = extras.getLong("conId", 0l);
        String contentType = extras.getString("contentType", "");
        String quizId = extras.getString("quizId", "");
        String courseId = extras.getString("courseId", "");

        if (intent.getAction().equalsIgnoreCase("notification_action_content")) {
            // The id was stored in the extras when the notification was posted; that notification
            // is not auto-cancelled, so it is removed here.
            int NID = extras.getInt("notification_id", 0);
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NID);
            }

            Intent resultIntent;


            // Type "q", in any case, opens TestInstructionsActivity with quiz and course ids;
            // every other type opens ContentPageActivity with title, id and type.
            if(contentType.equalsIgnoreCase("q")) {

                Bundle args = new Bundle();
                args.putString("quizId", quizId);
                args.putString("courseId", courseId);
                args.putString("source", "Paid Test Continue Reminder");
                resultIntent = new Intent(mContext, TestInstructionsActivity.class);
                resultIntent.putExtras(args);
                AppUtils.logTestClick(mContext, "Continue Learning Reminder");
            }else {
                Bundle args = new Bundle();
                args.putString("title", title);
                args.putLong("conId", conId);
                args.putString("contentType", contentType);
                args.putString("click_src", "Continue Learning Reminder");
                resultIntent = new Intent(mContext, ContentPageActivity.class);
                resultIntent.putExtras(args);
                AppUtils.logContentClick(mContext, "Continue Learning reminder", contentType);
            }
            // When the app is not in the foreground, HomeActivity is started as a fresh task first
            // so the target opens on top of it.
            if (!MyApplication.isAppForeground()){
                Intent homeIntent = new Intent(mContext, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(homeIntent);
            }
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's context.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(resultIntent);

        }else if (intent.getAction().equalsIgnoreCase("notification_action_delete")) {
            Calendar setcalendar = Calendar.getInstance();

            // Example: dismissed at 23:30 gives 23:30 the next day; hour 23 is past 22, so the
            // alarm moves to 09:30 of that day. Dismissed at 02:15 gives 02:15 the next day, moved
            // to 09:15. Hours 9 through 22 are kept as they are.
            setcalendar.setTimeInMillis(System.currentTimeMillis() + 24 * 3600 * 1000);
            int hours = setcalendar.get(Calendar.HOUR_OF_DAY);
            if (hours < 9 || hours > 22)
                setcalendar.set(Calendar.HOUR_OF_DAY, 9);

            Intent i = new Intent(mContext, ContinueLearningReminder.class);
            Bundle notiBundle = new Bundle();
            notiBundle.putString("title",title);
            notiBundle.putLong("conId",conId);
            notiBundle.putString("contentType",contentType);
            notiBundle.putString("quizId", quizId);
            notiBundle.putString("courseId", courseId);

            i.putExtras(notiBundle);
            // Request code 0 with the same target class gives one shared PendingIntent, so cancel
            // followed by set replaces any earlier reminder alarm, and FLAG_UPDATE_CURRENT swaps
            // in these extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                alarmManager.set(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(), pendingIntent);
            }
        }
    }

}
