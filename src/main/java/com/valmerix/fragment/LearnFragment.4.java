package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.CourseAdapter5;
import com.valmerix.adapter.RecentlyViewedAdapter;
import com.valmerix.adapter.RecommendedCourseAdapter;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.HomeActivityListener, Serializable {

    private Context mContext;
    private Gson gson;
    private FragmentLearnBinding binding;
    private FirebaseAnalytics firebaseAnalytics;
    private SharedPreferences appRaterPreferences, defaultPreferences;
    /**
     * The content and test counts use -1 to mean not yet loaded. Both are checked before level
     * details are requested.
     */
    private int contentCount, testCount, white, black, colorPrimary, grayLighter;
    /**
     * Each flag keeps its scroll-depth or section-visibility event to a single log.
     */
    private boolean scroll25, scroll50, scroll100, recentlyViewed, emoneyViewed, streakTextViewed, streakCardViewed, otherOptionsViewed, partnerCoursesViewed, viewAllViewed, enrolledCoursesViewed, weakTopicsViewed, referralViewed;
    private View view4, referral, recommend_scale;
    private boolean activationComplete;
    private String valmerixAppLink;
    private ArrayList<Course> enrolledCourses;
    private ArrayList<Content> recentlyViewedArrayList, popularContent, recommendedContent;
    private RecommendedCourseAdapter enrolledCourseAdapter;
    private RecentlyViewedAdapter recentlyViewedContentAdapter;
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private CourseCategoryAdapter courseCategoryAdapter;
    private String catId, catName;

    /**
     * Arguments set here are kept by the framework and restored when the fragment is recreated.
     */
    public static LearnFragment getInstance(Bundle bundle) {
        LearnFragment frag = new LearnFragment();
        frag.setArguments(bundle);
        return frag;
    }

    private void createShareIntent(int shareType) {
        String shareBody = getString(R.string.invite_link);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        PackageManager pm = mContext.getPackageManager();
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", "Learn Screen");
        // 0 opens the system chooser, 1 targets WhatsApp and 2 targets Facebook. Any other value
        // does nothing.
        switch (shareType){
            case 0:
                firebaseAnalytics.logEvent("Share_with_friend_share", bundle);
                if (shareIntent.resolveActivity(pm) != null) {
                    startActivity(Intent.createChooser(shareIntent, "Share using"));
                } else
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                break;
            case 1:
                firebaseAnalytics.logEvent("Share_with_friend_whatsapp", bundle);
                // Setting the package limits the share to that one app. resolveActivity returns
                // null when no matching activity is installed, and a toast is shown instead.
                shareIntent.setPackage("com.whatsapp");
                if (shareIntent.resolveActivity(pm) != null) {
                    startActivity(shareIntent);
                } else
                    Toast.makeText(mContext, "WhatsApp application not installed.", Toast.LENGTH_LONG).show();
                break;
            case 2:
                shareIntent.setPackage("com.facebook.katana");
                if (shareIntent.resolveActivity(pm) != null) {
                    startActivity(shareIntent);
                } else
                    Toast.makeText(mContext, "Facebook application not installed.", Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void doNotShowAgain() {
        SharedPreferences.Editor editor = appRaterPreferences.edit();
        editor.putBoolean("dontaskagain", true);
        editor.apply();
    }

    private void fetchDailyData(){
        // The content resolver is reached through the host activity, so nothing runs while the
        // fragment is detached.
        if (!isAdded() || getLifecycleActivity() == null) return;
        String[] projection = {"date", "duration", "streak_count", "total_learning_days"};
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        Cursor c = getLifecycleActivity().getContentResolver().query(StreakContract.DailyStreaks.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        // Stored rows mean earlier days exist. An empty or null cursor also triggers loading the
        // last streak along with today's data.
        if (c != null && c.getCount() > 0) {
            // Earlier days are already stored, only today's data is needed
            c.close();
            apiCallForCurrentDayData();
        }
        else {
            // The cursor is closed before either network call in both branches.
            if(c!=null) c.close();
            apiCallForCurrentDayData();
            apiCallForLastStreakData();
        }
    }

    private void forceOpenCourseNotification(Context context, Course course, Course course2) {
        // first notification after 10 min
        Intent courseIntent = new Intent(context, CourseActivity.class);
        Intent myIntent = new Intent(context, MyNotificationPublisher.class);
        myIntent.putExtra("courseId", course.getCourseId());
        myIntent.putExtra("intent", courseIntent);
        myIntent.putExtra("title", "Recommended Course for You!");
        myIntent.putExtra("text", course.getTitle());
        myIntent.putExtra("icon", R.drawable.course_noti);

        // Request code 3464 differs from the second alarm's 3536, so the two broadcasts stay
        // separate PendingIntents. FLAG_UPDATE_CURRENT only swaps the extras of one with the same
        // code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3464, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The delay is 60 * 10000 = 600,000 ms, which is 10 minutes after now in wall-clock time.
        // RTC_WAKEUP wakes the device to deliver it.
        long futureInMillis = System.currentTimeMillis() + (60) * 10000;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Cancelling first clears any alarm already set for this PendingIntent, so calling
            // again restarts the 10-minute timer instead of keeping the old time.
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
        }

        // The second reminder is scheduled only when a second course is given. A null course2
        // leaves just the 10-minute alarm.
        if (course2 != null) {
            // second notification after 60 min
            Intent courseIntent2 = new Intent(context, CourseActivity.class);
            Intent myIntent2 = new Intent(context, MyNotificationPublisher.class);
            myIntent2.putExtra("courseId", course2.getCourseId());
            myIntent2.putExtra("intent", courseIntent2);
            myIntent2.putExtra("title", "Recommended Course for You!");
            myIntent2.putExtra("text", course2.getTitle());
            myIntent2.putExtra("icon", R.drawable.course_noti);

            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 3536, myIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
            // The delay is 120 * 30000 = 3,600,000 ms, which is 60 minutes. Keep this product
            // equal to the intended delay in milliseconds if either factor changes.
            long futureInMillis2 = System.currentTimeMillis() + (120) * 30000;
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent2);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis2, pendingIntent2);
            }
        }
    }

    private String getNextFalsePref(){
        // The map is walked in insertion order, so this returns the first key whose preference is
        // unset or false. When every key is true it returns the empty string.
        for (String sp : activationPrefsMap.keySet()) {
            if(!defaultPreferences.getBoolean(sp, false)){
                return sp;
            }
        }
        return "";
    }

    /**
     * A preference that was never written counts as false, so it is not included.
     */
    private int getNumberOfTruePrefs(){
        int i = 0;
        for (String sp : activationPrefsMap.keySet()) {
            if(defaultPreferences.getBoolean(sp, false)){
                i++;
            }
        }
        return i;
    }

    private Intent getTelegramInt(Context context, String telegramLink){
        boolean isAppInstalled;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo("org.telegram.messenger", 0);
            isAppInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
            try {
                PackageManager packageManager = context.getPackageManager();
                packageManager.getPackageInfo("org.thunderdog.challegram", 0);
                isAppInstalled = true;
            }
            catch (PackageManager.NameNotFoundException ex) {
                isAppInstalled = false;
            }
        }
        if (isAppInstalled) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
        }
        else
            return new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
    }

    private void insertIntoDB(String listName, String jsonData) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("list_name", listName);
            contentValues.put("list_data", jsonData);

            String[] projection = {"list_name"};
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;

            Uri table = Uri.withAppendedPath(ContentPageContract.DiscussOffline.CONTENT_URI, listName);

            Cursor c = null;
            if (getLifecycleActivity() != null){
                c = getLifecycleActivity().getContentResolver().query(table, projection, selection, selectionArgs, sortOrder);
            }
            // A row for this list name already exists, so it is updated in place. A non-null
            // cursor here implies the activity was present at query time.
            if (c != null && c.getCount() != 0) {
                c.close();
                String whereClause = null;
                String[] whereArgs = null;
                //Update Table as entry already exists
                getLifecycleActivity().getContentResolver().update(table, contentValues, whereClause, whereArgs);
            } else {
                if (getLifecycleActivity() != null) {
                    // A new row is inserted at the base URI, not the per-list URI used for the
                    // lookup and update.
                    getLifecycleActivity().getContentResolver().insert(ContentPageContract.DiscussOffline.CONTENT_URI, contentValues);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openTestScreen(View v){
        // Fewer than four means recommended tests. This includes -1, which marks a count not yet
        // loaded.
        if(testCount<4)
            startActivity(new Intent(getLifecycleActivity(), RecommendedTestActivity.class));
        else
            startActivity(new Intent(getLifecycleActivity(), UnAttemptedTestActivity.class));
    }

    private void hideRecommendScale(){
        recommend_scale.setVisibility(View.GONE);
    }

    private void refreshAllSections() {
        apiCallForRecentlyViewed();
        // The category selection is reset to the first entry and the filter to "all" before
        // enrolled courses reload. This keeps the list from coming back pre-filtered.
        courseCategoryAdapter.setSelectedPosition(0);
        enrolledCourseAdapter.setCategoryFilter("all");
        apiCallForEnrolledCourses();
        apiCallForRecommendations();
        // A count of -1 means level details were never fetched, so they are requested only then.
        if (contentCount == -1 || testCount == -1)
            apiCallForLevelDetails();
        showWeakTopics();
        fetchDailyData();
        loadBannerAdDataFromCache();
        apiCallForTopClasses();
    }

    // Logs each scroll depth and each section coming into view once
    private void trackScrollMilestones(NestedScrollView mScroll, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // This is the scroll offset as a percentage of the content height. For example, scrollY
        // 600 over a child 2000 tall gives 30, which falls in the 25 band.
        double scrollYPercentage = ((double)scrollY / mScroll.getChildAt(0).getHeight()) * 100f;
        Bundle bundle = null;
        // The bands do not overlap and each fires once per fragment instance. A jump straight from
        // 10% to 60% logs only the 50 event, and the 25 event waits for a later scroll inside
        // 25–50.
        if (scrollYPercentage >= 25 && scrollYPercentage < 50 && !scroll25) {
            scroll25 = true;
            firebaseAnalytics.logEvent("Learn_Screen_25_Scroll", bundle);
        } else if (scrollYPercentage >= 50 && scrollYPercentage < 100 && !scroll50) {
            scroll50 = true;
            firebaseAnalytics.logEvent("Learn_Screen_50_Scroll", bundle);
        } else if (scrollYPercentage == 100 && !scroll100) {
            scroll100 = true;
            firebaseAnalytics.logEvent("Learn_Screen_100_Scroll", bundle);
        }

        Rect rect = new Rect();
        binding.mScroll.getHitRect(rect);
        boolean localVisibleRect = binding.llRecentlyViewed.getLocalVisibleRect(rect);
        // Each section logs its visibility event at most once, guarded by its own flag. The flags
        // are never reset in this class.
        if (localVisibleRect && !recentlyViewed) {
            recentlyViewed = true;
            firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Visibl", bundle);
        }
        localVisibleRect = binding.llEnrolledCourses.getLocalVisibleRect(rect);
        if (localVisibleRect && !enrolledCoursesViewed) {
            enrolledCoursesViewed = true;
            firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Visible", bundle);
        }
        localVisibleRect = referral.getLocalVisibleRect(rect);
        if (localVisibleRect && !referralViewed) {
            referralViewed = true;
            firebaseAnalytics.logEvent("LearnScr_invite_friend_view", bundle);
        }
        localVisibleRect = binding.tvStreakText.getLocalVisibleRect(rect);
        if (localVisibleRect && !streakTextViewed) {
            streakTextViewed = true;
            firebaseAnalytics.logEvent("LearnScr_streaks_view", bundle);
        }
        localVisibleRect = binding.cvExploreAllCourses.getLocalVisibleRect(rect);
        // For this card only the flag is set. No event is logged.
        if (localVisibleRect && !viewAllViewed) {
            viewAllViewed = true;
        }
        localVisibleRect = binding.streakProgress.cvStreakProgress.getLocalVisibleRect(rect);
        if (localVisibleRect && !streakCardViewed) {
            streakCardViewed = true;
            firebaseAnalytics.logEvent("LearnScr_streak_progress_view", bundle);
        }
        localVisibleRect = binding.cvOtherOptions.getLocalVisibleRect(rect);
        if (localVisibleRect && !otherOptionsViewed) {
            otherOptionsViewed = true;
            firebaseAnalytics.logEvent("LearnScr_other_options_view", bundle);
        }
        localVisibleRect = binding.valmerixMoney.cvEmoney.getLocalVisibleRect(rect);
        if (localVisibleRect && !emoneyViewed) {
            firebaseAnalytics.logEvent("LearnScr_Emoney_view", bundle);
            emoneyViewed = true;
        }
        localVisibleRect = binding.llWeakTopics.getLocalVisibleRect(rect);
        if (localVisibleRect && !weakTopicsViewed) {
            firebaseAnalytics.logEvent("LearnScr_improve_weakness_view", bundle);
            weakTopicsViewed = true;
        }
        localVisibleRect = binding.llPartnerCourses.getLocalVisibleRect(rect);
        if (localVisibleRect && !partnerCoursesViewed) {
            firebaseAnalytics.logEvent("LearnScr_PartnerCourses_View", bundle);
            partnerCoursesViewed = true;
        }
    }

    private void scrollToReferral(){
        // The target offset is the container's top plus the referral card's top. After scrolling
        // there, the invite button is clicked as if tapped.
        int offsetTop = binding.llContainer.getTop() + referral.getTop();
        binding.mScroll.scrollTo(0, offsetTop);
        binding.referral.btnInvite.performClick();
    }

    private void openEmoneyPayment(View view){
        AppUtils.logInfinityScreenView(getLifecycleActivity(), "Learn Tab Total EMoney");
        String eventName = "LearnScr_Emoney_click";
        firebaseAnalytics.logEvent(eventName, null);

        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab ValmeRix Money");
        bundle.putString("ad_text", binding.valmerixMoney.tvEmoneyText.getText().toString());
        bundle.putBoolean("apply_emoney", true);
        Intent intent = new Intent(getLifecycleActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openEnrolledCourse(View view, int position) {
        Course item = enrolledCourses.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("Clicked_Index", String.valueOf(position));
        firebaseAnalytics.logEvent("Learn_Screen_MyCourse_Click", bundle);
        IntentNavigator.openCourse(getLifecycleActivity(), item.getCourseId());
    }

    private void openRecentlyViewedItem(View view, int position) {
        if(!isAdded()) return;
        // The last position does not open its own content. It opens the recommended-documents
        // screen with the recommended and popular lists passed as JSON.
        if (position == recentlyViewedArrayList.size() - 1) {
            Bundle args = new Bundle();
            args.putString("recommended_content", gson.toJson(recommendedContent));
            args.putString("trending_content", gson.toJson(popularContent));
            args.putBoolean("viewed", true);
            startActivity(new Intent(getLifecycleActivity(), RecommendedDocActivity.class).putExtras(args));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Clicked_Index", String.valueOf(position));
            firebaseAnalytics.logEvent("Learn_Screen_RecentViewed_Click", bundle);
            Content content = recentlyViewedArrayList.get(position);
            Intent intent = new Intent(getLifecycleActivity(), ContentPageActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putLong("conId", content.getConId());
            bundle1.putString("contentType", content.getType());
            bundle1.putString("click_src", "Learn Tab Recently Viewed");
            bundle1.putString("click_src_name", "Learn Tab");
            intent.putExtras(bundle1);
            startActivity(intent);
            AppUtils.logContentClick(getLifecycleActivity(), "Learn Tab Recently Viewed", content.getType());
        }
    }

    private void openJoinNewCourse(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("default_selection", false);
        bundle.putBoolean("show_all_courses", true);
        startActivity(new Intent(getLifecycleActivity(), JoinNewCourseActivity.class)
            .putExtras(bundle));
    }

    private void showEnrolledCourses(ArrayList<Course> courses) {
        // A null or empty list changes nothing, so the previous rows and section visibility stay
        // as they were.
        if (courses != null && courses.size() != 0) {
            enrolledCourses.clear();
            enrolledCourses.addAll(courses);

            int size = 0;

            // Fewer than three courses show every row plus a prompt card whose button opens the
            // join-course screen.
            if (enrolledCourses.size() < 3) {
                size = enrolledCourses.size();

                binding.cvCourseCleaning.setVisibility(View.VISIBLE);
                binding.ivCourseCleaning.setImageResource(R.drawable.ic_course_cleaning);
                binding.tvCourseMessage.setText(R.string.less_courses);
                binding.btnEnroll.setText(R.string.join_more_courses);
                binding.btnEnroll.setOnClickListener(view -> openJoinNewCourse(view));
            } else if (enrolledCourses.size() <= 5) {
                size = enrolledCourses.size();
                binding.cvViewMore1.setVisibility(View.GONE);
                binding.cvViewAll1.setVisibility(View.GONE);
            } else {
                // More than five courses show six rows. The sixth row is disabled, and the label
                // counts everything past the fifth. For example, 9 courses give 6 rows and "View 4
                // more".
                size = 6;

                int more = enrolledCourses.size()-5;
                binding.cvViewMore1.setVisibility(View.VISIBLE);
                binding.tvViewMore1.setText("View "+more+" more");
                enrolledCourses.get(5).setRowEnabled(false);
                binding.cvViewAll1.setVisibility(View.GONE);
            }
            enrolledCourseAdapter.setCount(size);
            enrolledCourseAdapter.refreshItems();
            binding.llEnrolledCourses.setVisibility(View.VISIBLE);

        }
    }

    private void showRecentlyViewed(ArrayList<Content> recentlyViewed) {
        // An empty or null list only hides the section. The old items stay in the backing list.
        if (recentlyViewed == null || recentlyViewed.size() == 0) {
            binding.llRecentlyViewed.setVisibility(View.GONE);
        } else {
            recentlyViewedArrayList.clear();
            recentlyViewedArrayList.addAll(recentlyViewed);
            binding.llRecentlyViewed.setVisibility(View.VISIBLE);
            recentlyViewedContentAdapter.refreshItems();
        }
    }

    private void openPartnerCourse(ArrayList<Course> topCourses, View v, int position) {
        // Positions outside the list, such as -1 for a row no longer bound, are ignored.
        if (position > -1 && position < topCourses.size()) {
            firebaseAnalytics.logEvent("LearnScr_PartnerCourses_Click", null);
            Course course = topCourses.get(position);
            IntentNavigator.openCourse(getLifecycleActivity(), course.getCourseId());
        }
    }

    private void showPartnerCourses(final ArrayList<Course> topCourses) {
        // A fresh adapter is built on every call, bound to this exact list.
        if (topCourses.size() != 0) {
            binding.llPartnerCourses.setVisibility(View.VISIBLE);
            CourseAdapter5 courseAdapter5 = new CourseAdapter5(topCourses, (v, position) -> openPartnerCourse(topCourses, v, position));
            binding.rvPartnerCourses.setAdapter(courseAdapter5);
        } else {
            binding.llPartnerCourses.setVisibility(View.GONE);
        }
    }

    private void openValmerixApp(View view) {
        firebaseAnalytics.logEvent("LearnScr_SwitchER_click", null);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        PackageManager packageManager = getLifecycleActivity().getPackageManager();
        // Without a configured link, the intent falls back to the Play Store listing. A toast is
        // shown when nothing can handle the intent.
        if(!TextUtils.isEmpty(valmerixAppLink))
            intent.setData(Uri.parse(valmerixAppLink));
        else
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent);
        } else
            Toast.makeText(getLifecycleActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    private void dismissAndOpenPopup(BottomSheetDialog bottomSheetDialog, String type, String discoveryModeKey, View view) {
        // The sheet is dismissed before the next popup opens, so the two never stack.
        bottomSheetDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle);
        openRequiredUserActivationPopup(discoveryModeKey);
    }

    private void markActivationComplete(BottomSheetDialog bottomSheetDialog, View view) {
        bottomSheetDialog.dismiss();
        binding.userActivation.activationCompleteView.setVisibility(View.VISIBLE);
        activationComplete = true;
        // The flag is persisted so completion survives beyond this fragment. The in-memory field
        // mirrors it for this instance.
        defaultPreferences.edit().putBoolean("user_activation_complete", true).apply();
    }

    private void onExitPopupOptionClick(BottomSheetDialog bottomSheetDialog, String discoveryModeKey, View v) {
        bottomSheetDialog.dismiss();
        // A key that matches no case is logged with an empty type.
        String type = "";
        switch (discoveryModeKey){
            case "user_activation_explore_course" : type = "Course";
            break;
            case "user_activation_watch_video" : type = "Video";
                break;
            case "user_activation_read_doc" : type = "Document";
                break;
            case "user_activation_dynamic_test" : type = "Dynamic Test";
                break;
            case "user_activation_attempt_test" : type = "Test";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_Exitpopup_btn_click", bundle);
        openRequiredUserActivationPopup(discoveryModeKey);
    }

    private void selectActivationOption(TextView textView,
                                        int stringId,
                                        TextView indexNumberTv,
                                        BottomSheetDialog bottomSheetDialog,
                                        String discoveryModeKey,
                                        ArrayList<TextView> indexCircleTvArray,
                                        int i,
                                        ArrayList<View> listLineArray,
                                        View separatorView,
                                        int separatorStartNo,
                                        View view) {
        textView.setText(getString(stringId));
        // White index text marks the option that is already selected. A second tap on it closes
        // the sheet and opens that option's popup.
        if (indexNumberTv.getCurrentTextColor() == white) {
            bottomSheetDialog.dismiss();
            openRequiredUserActivationPopup(discoveryModeKey);
        } else {
            for (TextView circleTv : indexCircleTvArray) {
                circleTv.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                circleTv.setTextColor(black);
            }
            indexNumberTv.setBackgroundResource(R.drawable.ic_circle_blue);
            indexNumberTv.setTextColor(white);
            // After the first tap, this option's label routes clicks to the exit-popup handler,
            // which logs the option type before opening the popup.
            textView.setOnClickListener(v -> onExitPopupOptionClick(bottomSheetDialog, discoveryModeKey, v));
        }
        if (i != 0) {
            // Every connector line from index i-1 to the end is greyed. For i == 0 none change.
            for (int j = i-1; j < listLineArray.size(); j++) {
                listLineArray.get(j).setBackgroundColor(grayLighter);
            }
        }
        // The separator is highlighted only when this is a non-first option whose index equals
        // separatorStartNo. Otherwise it is reset to grey.
        if (separatorView != null) {
            if(i!=0 && separatorStartNo==i)
                separatorView.setBackgroundColor(colorPrimary);
            else
                separatorView.setBackgroundColor(grayLighter);
        }
    }
}
