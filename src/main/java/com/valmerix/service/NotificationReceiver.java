/*
 * Handles taps and dismissals of push notifications whose payload arrives as a JSON object of
 * string fields in the "notification_string" extra. Both actions clear the stored copy of that
 * payload in default shared preferences and log a Firebase Analytics event. A tap also reports the
 * click to the server asynchronously and cancels the notification. It then uses the numeric
 * notification type to pick a target activity and its extras, and starts that activity, launching
 * HomeActivity first when the app is not in the foreground.
 */
package com.valmerix.service;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.MyPurchasesActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ErrorUtils;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // The analytics instance is fetched before the guard, so it is obtained even for intents
        // that are then ignored.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // A null intent, an empty action or missing extras ends the call with no effect, and so
        // does any action other than the two handled below.
        if(intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getExtras() != null){
            String json = intent.getExtras().getString("notification_string","");

            Type type = new TypeToken<Map<String, String>>(){}.getType();
            // Every value is read as a string, so numeric fields such as the type or the content
            // id are parsed by hand further down.
            Map<String, String> map = new Gson().fromJson(json, type);

            // ContentGuid is the id for most branches: a content id, course id, forum id or quiz
            // guid depending on the type.
            String id = map.get("ContentGuid");
            // This "NotificationTypeName" key is used only to match a name in the default branch,
            // while "NotificationName" further down is what goes to the server and to analytics.
            String notificationName = map.get("NotificationTypeName");
            // The type defaults to "0" only when the key is absent. A key present with a null or
            // empty value leaves notificationType at 0 through the isEmpty check, which lands in the
            // default branch.
            String notificationTypeValue = "0";
            if(map.containsKey("NotificationTypeValue"))
                notificationTypeValue = map.get("NotificationTypeValue");
            int notificationType = 0;
            // A non-numeric value makes parseInt throw NumberFormatException, and nothing here
            // catches it.
            if(!TextUtils.isEmpty(notificationTypeValue))
                notificationType = Integer.parseInt(notificationTypeValue);
            String contentLink = map.get("ContentLink");
            String userId = map.get("UserId");
            String contentType = "";
            String token = null;
            // The content type is the last character of the link, so a link ending in "/3" gives
            // "3".
            if(!TextUtils.isEmpty(contentLink))
                contentType = contentLink.substring(contentLink.length() - 1);

            // The token may be null or empty; the click report still sends it, but every branch
            // records an app-open link only when it is non-empty.
            token = UserSessionManager.getInstance(context).getToken();
            String notificationTypeName = map.get("NotificationName");

            if(intent.getAction().equalsIgnoreCase("notification_action_content")){
                // Only url and imageLink fall back to "" when their keys are absent; the other
                // fields pass through whatever map.get returns.
                final CommonParams params = new CommonParams.Builder()
                        .add("token", token)
                        .add("apiKey", "YOUR_API_KEY")
                        .add("title", map.get("NotificationTitle"))
                        .add("description", map.get("NotificationDesc"))
                        .add("url", map.containsKey("url")?map.get("url"):"")
                        .add("imageLink", map.containsKey("UserImage")?map.get("UserImage"):"")
                        .add("notificationType", notificationType)
                        .add("notificationTypeName", notificationTypeName)
                        .add("receivedDateTime", map.get("ReceivedDateTime"))
                        .build();

                // The request is enqueued and not awaited, so navigation below proceeds whether or
                // not it succeeds.
                RestClient.getNewApiInterface().saveNotificationClick(params.getMap()).enqueue(new Callback<StatusMessage>() {
                    @Override
                    public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response) {
                        // Only unsuccessful HTTP responses are reported, and the body of a
                        // successful one is ignored.
                        if(!response.isSuccessful()) {
                            AppUtils.sendErrorReport(context, ErrorUtils.parseError(response), "SaveNotificationClick", params.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusMessage> call, Throwable t) {
                        // NO_INTERNET is the local code used here for network-level failures with no HTTP
                        // response.
                        AppUtils.sendErrorReport(context, new APIError(APIError.NO_INTERNET, ResponseResolver.resolveNetworkError(t)), "SaveNotificationClick", params.toString());
                    }
                });

                // The stored payload is cleared on both tap and dismissal.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                prefs.edit().putString("notification_string", "").apply();
                // With no id extra this falls back to 0, and notification id 0 is the one
                // cancelled.
                int notificationId = intent.getExtras().getInt("notification_id", 0);
                //stopping the notification sound
                NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                if(notificationManager != null) {
                    // Cancelling happens before the switch, so it also takes effect when the
                    // default branch later returns without opening anything.
                    notificationManager.cancel(notificationId);
                }

                Intent targetIntent = null;

                // Each type picks a target screen, extras and an app-open label. Every branch
                // except default must leave targetIntent non-null, because it is started
                // unconditionally after the switch.
                switch (notificationType) {
                    // Rated content opens ContentPageActivity with a combined key, so id "42" with
                    // content type "3" gives guidWithType "42_3".
                    case 1:
                        Bundle ratedContentExtras = new Bundle();
                        ratedContentExtras.putString("guidWithType", id + "_" + contentType);
                        ratedContentExtras.putString("contentType", contentType);
                        ratedContentExtras.putString("click_src", "Rating Push Notification");
                        targetIntent = new Intent(context, ContentPageActivity.class);
                        targetIntent.putExtras(ratedContentExtras);
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "Rated Content Notification", token);
                        AppUtils.logContentClick(context, "Rating Push Notification", contentType);
                        break;
                    // The profile to open comes from the separate "UserId" field, not from
                    // ContentGuid.
                    case 4:
                        Bundle profileExtras = new Bundle();
                        profileExtras.putString("user_id", userId);
                        targetIntent = new Intent(context, NewProfileActivity.class);
                        // setFlags replaces any flags already set, which is why it runs before the
                        // FLAG_ACTIVITY_NEW_TASK that is added after the switch.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                            targetIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        }
                        targetIntent.putExtras(profileExtras);
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "Followed Notification", token);
                        AppUtils.logProfileClick(context, "Followed Push Notification");
                        break;
                    // All of these types open the same course screen; only type 46 gets its own
                    // app-open label, the rest share the enrolled-course one.
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 15:
                    case 16:
                    case 46:
                        Bundle courseExtras = new Bundle();
                        courseExtras.putString("courseId", id);
                        targetIntent = new Intent(context, CourseActivity.class);
                        targetIntent.putExtras(courseExtras);
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, notificationType == 46?"NewCourse Notification":"EnrolledCourseNotification Notification", token);
                        break;
                    // Types 18, 20, 21, 22, 23 and 43 all open QuestionActivity and differ only in
                    // labels and in whether the reorder flag is set.
                    case 18:
                        Bundle createdQuestionExtras = new Bundle();
                        // An empty id or "0" leaves forum_id out entirely rather than passing a
                        // placeholder value.
                        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
                            createdQuestionExtras.putString("forum_id", id);
                        }
                        targetIntent = new Intent(context, QuestionActivity.class);
                        targetIntent.putExtras(createdQuestionExtras);
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                            targetIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        }
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "CreatedQuestion Notification", token);
                        AppUtils.logQuesClick(context, "Created Question Push Notification");
                        break;
                    case 20:
                        Bundle forumAnswerExtras = new Bundle();
                        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
                            forumAnswerExtras.putString("forum_id", id);
                        }
                        targetIntent = new Intent(context, QuestionActivity.class);
                        targetIntent.putExtras(forumAnswerExtras);
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                            targetIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        }
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "ForumAnswer Notification",token);
                        AppUtils.logQuesClick(context, "Forum Answer Push Notification");
                        break;
                    // Unlike 18, 20, 22 and 23, this type and 43 never set
                    // FLAG_ACTIVITY_REORDER_TO_FRONT.
                    case 21:
                        Bundle answerReplyExtras = new Bundle();
                        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
                            answerReplyExtras.putString("forum_id", id);
                        }
                        targetIntent = new Intent(context, QuestionActivity.class);
                        targetIntent.putExtras(answerReplyExtras);
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "ForumAnswerReply Notification",token);
                        AppUtils.logQuesClick(context, "Forum Reply Push Notification");
                        break;
                    case 22:
                        Bundle upvoteExtras = new Bundle();
                        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
                            upvoteExtras.putString("forum_id", id);
                        }
                        targetIntent = new Intent(context, QuestionActivity.class);
                        targetIntent.putExtras(upvoteExtras);
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                            targetIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        }
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "ForumAnswerUpvote Notification",token);
                        AppUtils.logQuesClick(context, "Forum Upvote Push Notification");
                        break;
                    case 23:
                        Bundle downvoteExtras = new Bundle();
                        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
                            downvoteExtras.putString("forum_id", id);
                        }
                        targetIntent = new Intent(context, QuestionActivity.class);
                        targetIntent.putExtras(downvoteExtras);
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                            targetIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        }
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "ForumAnswerDownvote Notification",token);
                        AppUtils.logQuesClick(context, "Forum Downvote Push Notification");
                        break;
                    case 43:
                        Bundle trendingQuestionExtras = new Bundle();
                        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
                            trendingQuestionExtras.putString("forum_id", id);
                        }
                        targetIntent = new Intent(context, QuestionActivity.class);
                        targetIntent.putExtras(trendingQuestionExtras);
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "TrendingQuestion Notification",token);
                        AppUtils.logQuesClick(context, "Trending Question Push Notification");
                        break;
                    case 44:
                        // The course comes from its own "courseId" field, while ContentGuid
                        // supplies the quiz guid; extras are put straight on the intent instead of
                        // through a Bundle.
                        String courseId = map.get("courseId");
                        targetIntent = new Intent(context, TestInstructionsActivity.class);
                        targetIntent.putExtra("courseId", courseId);
                        targetIntent.putExtra("quizGuid", id);
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "RecommendedTest Notification",token);
                        AppUtils.logTestClick(context, "Recommended Test Push Notification");
                        break;
                    case 45:
                        // The content id is passed as a long, so "1234" becomes 1234L, and an
                        // empty id leaves it at 0; a non-numeric id makes parseLong throw
                        // NumberFormatException.
                        long cId = 0;
                        if(!TextUtils.isEmpty(id))
                            cId = Long.parseLong(id);
                        Bundle recommendedContentExtras = new Bundle();
                        recommendedContentExtras.putLong("conId", cId);
                        recommendedContentExtras.putString("contentType", contentType);
                        recommendedContentExtras.putString("click_src", "Recommended Content Push Notification");
                        // click_src and click_src_name carry the same text for this type.
                        recommendedContentExtras.putString("click_src_name", "Recommended Content Push Notification");
                        targetIntent = new Intent(context, ContentPageActivity.class);
                        targetIntent.putExtras(recommendedContentExtras);
                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "RecommendedContent Notification", token);
                        AppUtils.logContentClick(context, "Recommended Content Push Notification", contentType);
                        break;
                    // Any other type, including 0 from an absent or empty type value, is routed by
                    // name or by URL.
                    default:
                        String urlValue = map.get("url");

                        if(!TextUtils.isEmpty(token))
                            AppUtils.saveAppOpenLink2(context, "NotificationWithUrl: " + urlValue, token);

                        // A matching notification name takes precedence over the URL and opens
                        // MyPurchasesActivity.
                        if(notificationName != null && notificationName.equals("NowInfinityMember"))
                            targetIntent = new Intent(context, MyPurchasesActivity.class);
                        else if(urlValue != null)
                            targetIntent = AppUtils.getIntentForUri(Uri.parse(urlValue), context);

                        // Returning here skips the launch of HomeActivity and the
                        // Push_Notification_Opened event, although the click report and the cancel
                        // have already run.
                        if(targetIntent == null)
                            return;
                }

                // In the background case the home screen is started in a fresh cleared task first,
                // so the target then opens on top of it.
                if(!AppUtils.isAppInForeground(context)){
                    Intent mainActivityIntent = new Intent(context, HomeActivity.class);
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(mainActivityIntent);
                }

                // FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an
                // activity; it is added here, not set, so the reorder flag from earlier branches
                // is kept.
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(targetIntent);

                // The opened event is logged only after the target activity has been started.
                Bundle eventParams = new Bundle();
                eventParams.putString("Notification_Name", notificationTypeName);
                analytics.logEvent("Push_Notification_Opened", eventParams);
            } else if(intent.getAction().equalsIgnoreCase("notification_action_delete")) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                prefs.edit().putString("notification_string", "").apply();
                Bundle eventParams = new Bundle();
                eventParams.putString("Notification_Name", notificationTypeName);
                analytics.logEvent("Push_Notification_Dismissed", eventParams);
            }
        }
    }
}
