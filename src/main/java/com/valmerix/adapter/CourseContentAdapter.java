/*
 * Binds a list of course items into cards and routes each tap by the item's numeric type: 1 for
 * documents and videos, 2 for timed tests, 3 for dynamic tests and 4 for live classes. The
 * constructor decides once whether the user is logged in and subscribed to the course or
 * sub-course. It also builds a parallel list of openable pages that leaves out type 3 items, and
 * the click handlers serialize that list for the next screen. onBindViewHolder fills each card and
 * sets its click listener: types 1 to 3 send a logged-out user to sign-in, and types 1, 2 and 4
 * send a locked item to the payment screen. Live classes go through handleLiveClick, which
 * compares the current time with the class window and shows either a redirect dialog that opens
 * the meeting link or a status dialog saying the class is early or over.
 */
package com.valmerix.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.VimeoWebViewActivity;
import com.valmerix.databinding.DialogJoinLiveClassBinding;
import com.valmerix.databinding.DialogLiveClassErrorBinding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ImageLoader;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CourseContentAdapter extends RecyclerView.Adapter<CourseContentAdapter.CourseContentViewHolder> {
    private final FirebaseAnalytics analytics;
    private final Activity activity;
    /**
     * Not final because the constructor sets it only inside the subscription loop; it stays false
     * when there is no user data, no active subscription, or no subscription whose course id
     * matches either id.
     */
    private boolean isSubscribed;
    /**
     * True when the session holds a non-empty token; click handlers for types 1 to 3 send the user
     * to sign-in otherwise.
     */
    private final boolean isLoggedIn;
    /**
     * Pages handed, as JSON, to the content and test screens so they can move between items; built
     * once from courseContents without type 3 items, so its indexes can differ from adapter
     * positions.
     */
    private final ArrayList<ContentPageList> contentPages;
    /**
     * The adapter's rows, read by position in every bind and date helper; the constructor keeps
     * the passed list itself, so changes such as setReadStatus on an item are seen by later binds.
     */
    private final ArrayList<CourseContentList> courseContents;
    private final String subCourseId;
    private final String courseId;
    private final String categoryId;
    private final String categoryName;
    private final String hierarchy;
    /**
     * Compared case-insensitively with "Course Screen" to choose between the numbered layout and
     * the icon layout, and passed on as click_src.
     */
    private final String clickSource;
    private final int bundleId;
    private final boolean isInfinity;

    /**
     * Reads the session once, so a subscription or sign-in gained later is reflected only by a new
     * adapter.
     */
    public CourseContentAdapter(Activity activity, ArrayList<CourseContentList> courseContents, String subCourseId, String courseId,
                                String categoryId, String categoryName, String hierarchy, String clickSource, int bundleId, boolean isInfinity) {

        UserSessionManager sessionManager = new UserSessionManager(activity);
        if (sessionManager.getUserData() != null && sessionManager.hasActiveSubscription()) {
            List<ActiveSubscription> availableSubscriptions =
                    sessionManager.getUserData().getActiveSubscriptions();
            // Subscription course ids are turned into strings to compare with the string ids; the
            // first match on either the sub-course id or the course id marks the whole list
            // subscribed and stops the scan.
            for (int i = 0; i < availableSubscriptions.size(); i++) {
                if (String.valueOf(availableSubscriptions.get(i).getCourseId()).equals(subCourseId)) {
                    this.isSubscribed = true;
                    break;
                } else if (String.valueOf(availableSubscriptions.get(i).getCourseId()).equals(courseId)) {
                    this.isSubscribed = true;
                    break;
                }
            }
        }
        // A null or empty token counts as logged out.
        this.isLoggedIn = !TextUtils.isEmpty(sessionManager.getToken());
        this.activity = activity;
        this.courseContents = courseContents;
        this.subCourseId = subCourseId;
        this.courseId = courseId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.hierarchy = hierarchy;
        this.clickSource = clickSource;
        this.bundleId =  bundleId;
        this.isInfinity =  isInfinity;
        analytics = FirebaseAnalytics.getInstance(activity);
        contentPages = new ArrayList<>();
        // Type 2 items carry their time limit and question count and are tagged "q"; type 3 items
        // get no page; every other type, including 4, gets its duration and its own content type.
        // For example, rows of types 1, 3, 2 give two pages, so the type 2 item sits at index 1
        // here but at adapter position 2.
        for (CourseContentList data : courseContents) {
            if (data.getType()==2){
                contentPages.add(new ContentPageList(data.getConId(), data.getType(), data.getQuizId(), data.getTitle(), data.getTime(), data.getQues(), subCourseId,"q",data.getIconPath()));
            }else if (data.getType()==3){
                //Do nothing
            }else contentPages.add(new ContentPageList(data.getConId(), data.getType(), data.getQuizId(), data.getTitle(), data.getDuration(), "", subCourseId,data.getContentType(),data.getIconPath()));

        }

    }

    @Override
    public CourseContentAdapter.CourseContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated card to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_content, parent, false);
        return new CourseContentViewHolder(view);
    }

    /**
     * Picks the dialog for a tapped live class from its start and end strings. The position comes
     * from getAdapterPosition at click time, which can be -1 once the row is gone, so out-of-range
     * positions return without doing anything.
     */
    private void  handleLiveClick(int position,String meetingTime) {
        if (position < 0 || position >= courseContents.size()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        String meetingStartDateTime = courseContents.get(position).getStartDate();
        String meetingEndDateTime = courseContents.get(position).getEndDate();
        // A 12-hour clock with an AM/PM marker, in the default locale and time zone; start and end
        // strings in any other shape throw ParseException and no dialog is shown.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
        Logger.debug("currentTime1", String.valueOf(calendar));
        // Formatting and then parsing the current time drops its milliseconds, so now is compared
        // at whole seconds like the stored times.
        String currentTime = dateFormat.format(calendar.getTime());
        try {
            Date currentDate= dateFormat.parse(currentTime);
            Logger.debug("currentTime", String.valueOf(currentDate));

            Date meetingStartDate = dateFormat.parse(meetingStartDateTime);
            Calendar calendar1 = Calendar.getInstance();
            if (meetingStartDate != null) {
                calendar1.setTime(meetingStartDate);
            }
            // The join window opens ten minutes before the start.
            calendar1.add(Calendar.MINUTE, -10);

            // Round-trips through the format so the shifted start is also at whole seconds.
            Date meetingStartDate10 = dateFormat.parse(dateFormat.format(calendar1.getTime()));
            Logger.debug("meetingStartDate", String.valueOf(meetingStartDate));
            Logger.debug("meetingStartDate10", String.valueOf(meetingStartDate10));

            Date meetingEndDate = dateFormat.parse(meetingEndDateTime);
            // By precedence this reads (shifted start equals now) or (shifted start before now and
            // end after now). Example with a 10:00:00 AM start and an 11:00:00 AM end: at 09:55
            // the shifted start 09:50 is before now and the end is after, so the redirect dialog
            // opens; at 09:45 the early dialog shows; at 11:05 the ended dialog shows. When the
            // end equals the current second, no branch matches and nothing shows.
            if ((meetingStartDate10 != null) && meetingStartDate10.equals(currentDate) || (meetingStartDate10!=null && meetingStartDate10.before(currentDate) && (meetingEndDate!=null && meetingEndDate.after(currentDate)))) {
                //open dialog
                showRedirectDialog(position);
            } else if ((meetingStartDate10 != null) && meetingStartDate10.after(currentDate)) {
                // The class has not started here, so isClassEnded returns false and the dialog
                // shows the early text with meetingTime.
                boolean isClassEnded=isClassEnded(position);
                boolean isClassOver48Hours=isEndedOver48Hours(position);
                showClassStatusDialog(position,meetingTime,isClassEnded,isClassOver48Hours);//not started yet
            } else if ((meetingEndDate!=null && meetingEndDate.before(currentDate))) {
                // Past the end time: the 48-hour flag decides whether the recorded-lecture note is
                // added.
                boolean isClassEnded=isClassEnded(position);
                boolean isClassOver48Hours=isEndedOver48Hours(position);
                showClassStatusDialog(position,meetingTime,isClassEnded,isClassOver48Hours);//ended
            }
        } catch(ParseException e){
            // A start or end string in another format ends here, with no dialog.
            e.printStackTrace();
        }

    }

    /**
     * True only when the end time parses and is strictly before the current second; a parse
     * failure returns false, so a malformed end date reads as not ended.
     */
    private boolean isClassEnded(int position) {
        Calendar calendar = Calendar.getInstance();
        String meetingEndDateTime = courseContents.get(position).getEndDate();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
        String currentTime = dateFormat.format(calendar.getTime());
        try {
            Date currentDate= dateFormat.parse(currentTime);
            Date meetingEndDate = dateFormat.parse(meetingEndDateTime);
            if ((meetingEndDate!=null && meetingEndDate.before(currentDate))) {
                return true;//ended
            }else
                return false;
        } catch(ParseException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares calendar days only: DateFormat.parse(String) stops once the date-only pattern is
     * matched, so the time in the start string is ignored. Both dates fall at local midnight, so
     * equals is true only on the same day.
     */
    private boolean isStartingToday(int position) {
        Calendar calendar = Calendar.getInstance();
        String meetingStartDateTime = courseContents.get(position).getStartDate();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String currentTime = dateFormat.format(calendar.getTime());
        try {
            Date currentDate= dateFormat.parse(currentTime);
            Date meetingStartDate = dateFormat.parse(meetingStartDateTime);
            if ((meetingStartDate!=null && meetingStartDate.equals(currentDate))) {
                return true;
            }else
                return false;
        } catch(ParseException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hours since the end, truncated toward zero by TimeUnit.convert: an end 49 hours 30 minutes
     * ago gives 49 and returns true, while 48 hours 59 minutes gives 48 and returns false. An end
     * in the future gives a negative count and false.
     */
    private boolean isEndedOver48Hours(int position) {
        Calendar calendar = Calendar.getInstance();
        String meetingEndDateTime = courseContents.get(position).getEndDate();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
        String currentTime = dateFormat.format(calendar.getTime());
        try {
            Date currentDate= dateFormat.parse(currentTime);
            Date meetingEndDate = dateFormat.parse(meetingEndDateTime);
            long diff = currentDate.getTime() - meetingEndDate.getTime();
            long hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
            Logger.debug("hours>>: ", String.valueOf(hours));
            return hours > 48;//48 hours
        } catch(ParseException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any link containing "vimeo" goes to the in-app web view; every other non-empty link goes
     * through ACTION_VIEW to whichever app handles it; a null or empty link shows a toast.
     */
    private void openContentLink(int position) {
        if(courseContents.get(position).getLink()!=null && !courseContents.get(position).getLink().isEmpty()) {
            if (!courseContents.get(position).getLink().contains("vimeo")) {
                String url = courseContents.get(position).getLink();
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, VimeoWebViewActivity.class);
                intent.putExtra("VimeoUrl", courseContents.get(position).getLink());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started with request code 101; any result goes to the hosting activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 101);
            }
        }
        else {
            Toast.makeText(activity,"No link found!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a cancelable dialog for a live class that is early or over. The two flags pick the
     * text: ended within 48 hours adds the recorded-lecture note, ended longer ago says only that
     * the class ended, and not ended shows the meetingTime phrase from onBindViewHolder, such as
     * "You can join at 10:00 AM".
     */
    private void showClassStatusDialog(int position, String meetingTime, boolean isClassEnded, boolean isClassOver48Hours){
        if(activity==null)
            return;

        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        DialogLiveClassErrorBinding dialogLiveClassBinding = DialogLiveClassErrorBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(dialogLiveClassBinding.getRoot());

        if(isClassEnded){
            dialogLiveClassBinding.tvTitle.setText("Ah, its a bit late!");
            if(isClassOver48Hours) {
                dialogLiveClassBinding.tvSubTitle.setText("Class has ended.");
            }
            else {
                dialogLiveClassBinding.tvSubTitle.setText("Class has ended.\n Recorded lecture will be updated soon...");
            }
        }else {
            dialogLiveClassBinding.tvTitle.setText("Ah, its a bit early!");
            dialogLiveClassBinding.tvSubTitle.setText(String.format("You can join %s", meetingTime));
        }

        // A transparent window background so only the inflated layout is drawn, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Without an icon link the dialog keeps the image from its layout; with one, the live icon
        // is the placeholder while it loads.
        if (courseContents.get(position).getIconLink()!=null && !courseContents.get(position).getIconLink().isEmpty()) {
            ImageLoader.with(activity).load(courseContents.get(position).getIconLink()).placeholder(R.drawable.ic_zoom_live).dontAnimate().centerCrop().into(dialogLiveClassBinding.ivMeetingIcon);
        }

        dialogLiveClassBinding.ivClose.setOnClickListener(view -> {
            dialog.cancel();
        });

        dialog.show();

    }
    /**
     * Shows a join dialog and opens the live link when the user taps the button or after five
     * seconds, whichever comes first.
     */
    private void showRedirectDialog(int position) {
        if(activity==null)
            return;
        // A one-element array because the lambda and the Runnable may only capture effectively
        // final locals, yet both must share this flag.
        final boolean[] adClicked = new boolean[1];


        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        DialogJoinLiveClassBinding
                dialogLiveClassBinding = DialogJoinLiveClassBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(dialogLiveClassBinding.getRoot());

        if (courseContents.get(position).getIconLink()!=null && !courseContents.get(position).getIconLink().isEmpty()) {
            ImageLoader.with(activity).load(courseContents.get(position).getIconLink()).placeholder(R.drawable.ic_zoom_live).dontAnimate().centerCrop().into(dialogLiveClassBinding.ivMeetingIcon);
        }
        dialogLiveClassBinding.tvSubTitle.setText(String.format("We are redirecting you to the live class. Please join on %s", courseContents.get(position).getLinkMeduim()));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogLiveClassBinding.animationView.animate();
        dialogLiveClassBinding.animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Dismissing first also clears the pending auto-open through the dismiss listener, so the
        // link opens only once.
        dialogLiveClassBinding.tvEnrollNow.setOnClickListener(v -> {
            adClicked[0] = true;
            dialog.dismiss();
            openContentLink(position);
        });

        //If not clicked within 5 seconds, open the link automatically
        final Handler handler = new Handler();
        // Any dismissal, by the button, by back or by tapping outside the cancelable dialog,
        // removes the pending Runnable, so closing the dialog without joining also stops the
        // automatic redirect.
        dialog.setOnDismissListener(d -> handler.removeCallbacksAndMessages(null));
        // Runs on the thread that created the Handler, here the UI thread handling the click.
        // Because dismissal cancels it, it runs only while the dialog is still showing, and it
        // skips the redirect when the activity is finishing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!adClicked[0] && !activity.isFinishing()) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    openContentLink(position);
                }
            }
        }, 5000);

        dialog.show();

    }

    /**
     * Holders are reused across types, so each branch sets the visibility and colors of the views
     * it uses on every bind. The first block picks the layout from clickSource and type; the rest
     * sets texts, lock and viewed labels, and the click listener.
     */
    @Override
    public void onBindViewHolder(CourseContentAdapter.CourseContentViewHolder holder, int position) {
        // Filled only for type 4 rows and shown later in the early dialog; it stays empty for
        // other types.
        String meetingTime="";

        final CourseContentList data = courseContents.get(position);

        // The course screen shows a row number and no icon; every other source hides the number
        // and shows a type icon.
        if (clickSource.equalsIgnoreCase("Course Screen")) {
            holder.iconImage.setVisibility(View.GONE);
            switch (data.getType()) {
                case 1:
                case 2:
                case 3:
                    // Restores the title color, because a holder reused from an ended live class
                    // row has it greyed.
                    holder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    holder.numberText.setVisibility(View.VISIBLE);
                    holder.liveStatsLayout.setVisibility(View.GONE);
                    holder.contentStatsLayout.setVisibility(View.VISIBLE);
                    holder.liveDateText.setVisibility(View.GONE);
                    holder.liveDateSubCourseText.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.numberText.setVisibility(View.GONE);
                    holder.liveStatsLayout.setVisibility(View.VISIBLE);
                    holder.contentStatsLayout.setVisibility(View.GONE);
                    holder.liveDateText.setVisibility(View.VISIBLE);
                    holder.liveDateSubCourseText.setVisibility(View.GONE);


                    String meetingStartDate = null;
                    String stringDay;
                    String stringMonth;
                    String stringTime;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                    Date date = null;
                    try {
                        date = dateFormat.parse(data.getStartDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Day, short month name and 12-hour time of the start, in the default locale,
                    // feed the date badge, the status line and meetingTime.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
                    SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MMM");
                    SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm a");
                    stringDay = simpleDateFormat.format(date);
                    stringMonth = simpleMonthFormat.format(date);
                    stringTime = simpleTimeFormat.format(date);

                    // Today's classes get just "at <time>"; other days get "on <month> <day> at
                    // <time>".
                    if (isStartingToday(position)) {
                        meetingStartDate = "at " + stringTime;
                    } else {
                        meetingStartDate = "on " + stringMonth + " " + stringDay + " at " + stringTime;
                    }
                    meetingTime = meetingStartDate;

                    // The month sits above the day in the badge.
                    holder.liveDateText.setText(stringMonth + "\n " + stringDay);
                    // Ended classes are greyed and show the end-state line. The else branch
                    // restores the bold red "Live", the time and the colors, since a holder reused
                    // from an ended row would keep them otherwise.
                    if (isClassEnded(position)) {
                        holder.liveText.setTypeface(null, Typeface.NORMAL);
                        holder.liveText.setText("Live class ended at " + stringTime);
                        holder.liveTimeText.setVisibility(View.GONE);
                        holder.liveDateSubCourseText.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.liveTimeText.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.liveText.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                    } else {
                        holder.liveText.setTypeface(Typeface.DEFAULT_BOLD);
                        holder.liveText.setText("Live");
                        holder.liveTimeText.setVisibility(View.VISIBLE);
                        holder.liveTimeText.setText("at " + stringTime);
                        holder.liveDateSubCourseText.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                        holder.liveTimeText.setTextColor(ContextCompat.getColor(activity, R.color.gray_text2));
                        holder.liveText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                        holder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    }
                    break;
            }
        } else {
            holder.numberText.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.VISIBLE);
            switch (data.getType()) {
                case 1:
                    holder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    holder.liveStatsLayout.setVisibility(View.GONE);
                    holder.contentStatsLayout.setVisibility(View.VISIBLE);
                    holder.liveDateText.setVisibility(View.GONE);
                    holder.liveDateSubCourseText.setVisibility(View.GONE);
                    // Falls back to a built-in image when either the content type or the icon path
                    // is empty: type "c" gets the video icon and anything else the document icon.
                    // Clearing Glide first stops a load started for this holder's earlier row from
                    // replacing the built-in image.
                    if(TextUtils.isEmpty(data.getContentType())||TextUtils.isEmpty(data.getIconPath())){
                        if(data.getContentType().equalsIgnoreCase("c")){
                            Glide.with(activity).clear(holder.iconImage);
                            holder.iconImage.setImageResource(R.drawable.icon_vimeo_video);
                        }else {
                            Glide.with(activity).clear(holder.iconImage);
                            holder.iconImage.setImageResource(R.drawable.ic_doc_new_content_big);
                        }
                    }else {
                        // For type "v" the icon path is used as a YouTube video id and turned into
                        // its thumbnail URL; other types load the path as given, with the document
                        // icon as placeholder.
                        String imagePath = data.getContentType().equalsIgnoreCase("v") ? "http://img.youtube.com/vi/" + data.getIconPath() + "/0.jpg" : data.getIconPath();
                        Glide.with(activity).load(imagePath).placeholder(R.drawable.ic_doc_new_content_big).dontAnimate().centerCrop().into(holder.iconImage);
                    }
                    break;
                case 2:
                case 3:
                    holder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    holder.liveStatsLayout.setVisibility(View.GONE);
                    holder.contentStatsLayout.setVisibility(View.VISIBLE);
                    holder.liveDateSubCourseText.setVisibility(View.GONE);
                    holder.liveDateText.setVisibility(View.GONE);
                    Glide.with(activity).clear(holder.iconImage);
                    holder.iconImage.setImageResource(R.drawable.ic_recom_tests);
                    break;
                case 4:
                    holder.liveStatsLayout.setVisibility(View.VISIBLE);
                    holder.contentStatsLayout.setVisibility(View.GONE);
                    holder.liveDateSubCourseText.setVisibility(View.VISIBLE);
                    holder.liveDateText.setVisibility(View.GONE);
                    // Live rows on other screens hide the icon that was made visible above for
                    // every type.
                    holder.iconImage.setVisibility(View.GONE);

                    String meetingStartDate = null;
                    String stringDay;
                    String stringMonth;
                    String stringTime;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                    Date date = null;
                    try {
                        date = dateFormat.parse(data.getStartDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
                    SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MMM");
                    SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm a");
                    stringDay = simpleDateFormat.format(date);
                    stringMonth = simpleMonthFormat.format(date);
                    stringTime = simpleTimeFormat.format(date);

                    if (isStartingToday(position)) {
                        meetingStartDate = "at " + stringTime;
                    } else {
                        meetingStartDate = "on " + stringMonth + " " + stringDay + " at " + stringTime;
                    }
                    meetingTime = meetingStartDate;

                    // On other screens the date badge goes in liveDateSubCourseText instead of
                    // liveDateText.
                    holder.liveDateSubCourseText.setText(stringMonth + "\n " + stringDay);
                    if (isClassEnded(position)) {
                        holder.liveText.setTypeface(null, Typeface.NORMAL);
                        holder.liveText.setText("Live class ended at " + stringTime);
                        holder.liveTimeText.setVisibility(View.GONE);
                        holder.liveDateSubCourseText.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.liveTimeText.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.liveText.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                    } else {
                        holder.liveText.setTypeface(Typeface.DEFAULT_BOLD);
                        holder.liveText.setText("Live");
                        holder.liveTimeText.setVisibility(View.VISIBLE);
                        holder.liveTimeText.setText("at " + stringTime);
                        holder.liveDateSubCourseText.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                        holder.liveTimeText.setTextColor(ContextCompat.getColor(activity, R.color.gray_text2));
                        holder.liveText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                        holder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    }
                    break;
            }
        }

        // A copy the type 4 click lambda can capture, since meetingTime is reassigned in the
        // switch and so is not effectively final.
        String finalMeetingTime = meetingTime;
        // Positions 0 to 8 get a leading zero, so position 0 shows "01." and position 9 shows
        // "10.".
        if (position + 1 <= 9) {
            holder.numberText.setText(String.format("0%s.", (position + 1)));
        } else
            holder.numberText.setText(String.format("%s.", (position + 1)));
        holder.titleText.setText(data.getTitle());

        // An item is locked when its price string parses to more than zero and the user has no
        // matching subscription; the click handlers read the unlock label's visibility to know
        // this. The price must be an integer string, or parseInt throws.
        if (Integer.parseInt(data.getPrice()) > 0 && !isSubscribed) {
            holder.unlockText.setVisibility(View.VISIBLE);
            holder.unlockLiveText.setVisibility(View.VISIBLE);
        } else {
            holder.unlockText.setVisibility(View.GONE);
            holder.unlockLiveText.setVisibility(View.GONE);
        }

        // Only the exact string "1" counts as viewed; type 2 rows below may still replace this
        // label with the attempted text.
        if (!TextUtils.isEmpty(data.getReadStatus()) && data.getReadStatus().equals("1")) {
            holder.viewedText.setVisibility(View.VISIBLE);
            holder.viewedText.setText(R.string.viewed);
        } else
            holder.viewedText.setVisibility(View.GONE);

        // Each branch for types 1 to 4 replaces the card's click listener, so a reused holder does
        // not keep the listener of its previous row.
        if (data.getType() == 1) {
            holder.questionCountText.setVisibility(View.GONE);
            final String contentType = data.getContentType();
            // Types "c" and "v" are labeled video; any other content type is labeled document.
            if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v"))
                holder.typeText.setText(R.string.video);
            else
                holder.typeText.setText(R.string.doc);
            if (!TextUtils.isEmpty(data.getDuration())) {
                holder.timeText.setText(data.getDuration());
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }

            // Logged-out users go to sign-in; locked items open the payment screen; the rest open
            // the content pager at this item.
            holder.contentCard.setOnClickListener(v -> {
                if (!isLoggedIn) {
                    AppUtils.startOneTapSignIn(activity);
                    return;
                }
                // The unlock label's visibility, set in this bind, stands for the lock decision;
                // isSubscribed is checked again with it.
                if (holder.unlockText.getVisibility()==View.VISIBLE && !isSubscribed) {
                    AppUtils.logInfinityScreenView(activity,"Paid Content");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    bundle.putString("catId", categoryId);
                    bundle.putString("catName", categoryName);
                    bundle.putString("source", "Paid Content");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    // The payment screen gets the item as "did=" plus its content id; document
                    // types "p" and "t" get the locked document text and all others the locked
                    // video text.
                    bundle.putString("id", "did="+data.getConId());
                    if (contentType.equalsIgnoreCase("p") || contentType.equalsIgnoreCase("t"))
                        bundle.putString("loader", "Locked Document \nPart of ValmeRix Infinity Package");
                    else
                        bundle.putString("loader", "Locked Video \nPart of ValmeRix Infinity Package");
                    Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    // Request code 200 is used for every locked item; the hosting activity
                    // receives the result.
                    activity.startActivityForResult(intent, 200);

                } else {
                    // Finds this item's index in contentPages by content id, which can differ from
                    // the adapter position because type 3 items are left out there; the last match
                    // wins and -1 means none was found.
                    int position1 = -1;
                    for (ContentPageList item : contentPages) {
                        if (data.getConId() == item.getConId()) {
                            position1 = contentPages.indexOf(item);
                        }
                    }
                    // Marks the model viewed so the next bind shows the viewed label, and tells
                    // local listeners of the "test_attempted" action which content id was opened.
                    data.setReadStatus("1");
                    Intent broadcastIntent = new Intent("test_attempted");
                    broadcastIntent.putExtra("ViewedContentID", data.getConId());
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent);

                    if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v"))
                        analytics.logEvent("Course_Screen_Video_Click", null);
                    else
                        analytics.logEvent("Course_Screen_Document_Click", null);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position1);
                    // The whole page list goes as JSON together with this item's index and id, so
                    // the content screen can start here and move to neighboring items.
                    bundle.putString("docsVideosList", new Gson().toJson(contentPages));
                    bundle.putLong("conId", data.getConId());
                    bundle.putBoolean("isCalledFromCourse", true);
                    bundle.putString("contentType", contentType);
                    bundle.putString("hierarchy", hierarchy);
                    bundle.putString("click_src", clickSource);
                    bundle.putString("click_src_name", "Course");
                    bundle.putString("catName", categoryName);
                    bundle.putInt("bundleId", bundleId);
                    bundle.putInt("sourceType", 2);
                    bundle.putString("sourceId", subCourseId);

                    Intent intent = new Intent(activity, ContentPageActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    AppUtils.logContentClick(activity, clickSource, contentType);
                }
            });
        } else if (data.getType() == 2) {
            holder.questionCountText.setVisibility(View.VISIBLE);
            holder.questionCountText.setText(String.format("%s ques", data.getQues()));

            // Practice tests and tests whose time string is exactly "518400" show no time limit;
            // others show their minutes.
            if (data.isPractise() || data.getTime().equals("518400"))
                holder.timeText.setText(R.string.no_time_limit);
            else
                holder.timeText.setText(String.format("%s min", data.getTime()));
            // Attempted tests show the result label and hide the counts; the else branch makes the
            // time visible again for reused holders.
            if (data.getIsAttempted()) {
                holder.typeText.setText(R.string.result);
                holder.timeText.setVisibility(View.GONE);
                holder.questionCountText.setVisibility(View.GONE);
                holder.viewedText.setText(R.string.attempted);
                holder.viewedText.setVisibility(View.VISIBLE);
            } else {
                holder.typeText.setText(R.string.test);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.viewedText.setVisibility(View.GONE);
            }

            holder.contentCard.setOnClickListener(v -> {
                if (!isLoggedIn) {
                    AppUtils.startOneTapSignIn(activity);
                    return;
                }
                if (holder.unlockText.getVisibility()==View.VISIBLE && !isSubscribed) {
                    AppUtils.logInfinityScreenView(activity,"Paid Test");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    bundle.putString("catId", categoryId);
                    bundle.putString("catName", categoryName);
                    bundle.putString("source", "Paid Test");
                    bundle.putString("loader", "Locked Test \nPart of ValmeRix Infinity Package");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    bundle.putString("id", "qid="+data.getQuizId());
                    Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 200);
                } else {

                    // Logs the practice-test event only when the test is practice and its time is
                    // "518400"; any other test logs the one-time event.
                    if (data.isPractise() && data.getTime().equals("518400"))
                        analytics.logEvent("Course_Screen_Prctice_Test_Click", null);
                    else
                        analytics.logEvent("Course_Screen_OneTime_Test_Click", null);
                    // Looks the test up in contentPages by quiz id, ignoring case, and keeps the
                    // last match, or -1 if none.
                    int position1 = -1;
                    for (ContentPageList item : contentPages) {
                        if (data.getQuizId().equalsIgnoreCase(item.getQuizId())) {
                            position1 = contentPages.indexOf(item);
                        }
                    }

                    // Opens the instructions screen rather than the test itself, with the page
                    // list and index so it can move between items; quizGuid is sent empty.
                    Intent intent = new Intent(activity, TestInstructionsActivity.class);
                    intent.putExtra("quizId", data.getQuizId());
                    intent.putExtra("quizGuid", "");
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("subCourseId", subCourseId);
                    intent.putExtra("docsVideosList", new Gson().toJson(contentPages));
                    intent.putExtra("position", position1);
                    intent.putExtra("sourceType", 2);
                    intent.putExtra("sourceId", subCourseId);
                    activity.startActivity(intent);

                    AppUtils.logTestClick(activity, activity.getClass().getSimpleName());
                }
            });
        } else if (data.getType() == 3) {
            // Dynamic tests always show the question count and no time limit, and their click
            // skips the lock check.
            holder.questionCountText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.questionCountText.setText(String.format("%s ques", data.getQues()));
            holder.typeText.setText(R.string.dynamic_test);
            holder.timeText.setText(R.string.no_time_limit);
            holder.contentCard.setOnClickListener(v -> {
                analytics.logEvent("SubCourseScr_content_dynamic_test_click", null);
                if (!isLoggedIn) {
                    AppUtils.startOneTapSignIn(activity);
                    return;
                }
                // The content type carries the difficulty: "Easy", "Medium" and "Hard" map to 1, 2
                // and 3, matched case-sensitively, and anything else stays 0.
                int level = 0;
                switch (data.getContentType()) {
                    case "Easy":
                        level = 1;
                        break;
                    case "Medium":
                        level = 2;
                        break;
                    case "Hard":
                        level = 3;
                        break;
                }
                Intent intent = new Intent(activity, TestActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("subCourseId", subCourseId);
                // The question count string must parse as an integer, or parseInt throws.
                intent.putExtra("count", Integer.parseInt(data.getQues()));
                intent.putExtra("name", hierarchy);
                intent.putExtra("quesLevel", level);
                activity.startActivity(intent);
            });
        } else if (data.getType() == 4) {
            // Live classes have no login check; locked ones go to payment with the live-class
            // text, and open ones are marked viewed and announced before the time check.
            holder.contentCard.setOnClickListener(v -> {
                //check subscription here
                if (holder.unlockLiveText.getVisibility()==View.VISIBLE && !isSubscribed) {
                    AppUtils.logInfinityScreenView(activity,"Paid Content");
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    bundle.putString("catId", categoryId);
                    bundle.putString("catName", categoryName);
                    bundle.putString("source", "Paid Content");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    bundle.putString("id", "did="+data.getConId());
                    bundle.putString("loader", "Locked Live class \nPart of ValmeRix Infinity Package");
                    Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 200);
                }else {
                    data.setReadStatus("1");
                    Intent broadcastIntent = new Intent("test_attempted");
                    broadcastIntent.putExtra("ViewedContentID", data.getConId());
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcastIntent);


                    // Uses the holder's position at click time rather than the bound one, since
                    // rows may have moved; the meeting time captured at bind is used only for the
                    // dialog text.
                    handleLiveClick(holder.getAdapterPosition(), finalMeetingTime);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return courseContents == null ? 0 : courseContents.size();
    }

    /**
     * Looks up the card's views once per inflated layout, so each bind reads fields instead of
     * searching the view tree.
     */
    static
    class CourseContentViewHolder extends RecyclerView.ViewHolder {
        CardView contentCard, unlockCard;
        TextView numberText, typeText, titleText, timeText, questionCountText, premiumText, unlockText, viewedText,
                liveTimeText, liveText, liveDateText, liveDateSubCourseText, unlockLiveText;
        ImageView iconImage;
        LinearLayout liveStatsLayout, contentStatsLayout;
        CourseContentViewHolder(View view) {
            super(view);
            contentCard = view.findViewById(R.id.mCardView);
            unlockCard = view.findViewById(R.id.cvUnlock);
            titleText = view.findViewById(R.id.tvContentTitle);
            typeText = view.findViewById(R.id.tvContentType);
            questionCountText = view.findViewById(R.id.tvQuestionCount);
            timeText = view.findViewById(R.id.tvTotalTime);
            numberText = view.findViewById(R.id.tvNumber);
            premiumText = view.findViewById(R.id.tvPremium);
            unlockText = view.findViewById(R.id.tvUnlock);
            iconImage = view.findViewById(R.id.ivIconImage);
            viewedText = view.findViewById(R.id.tvViewed);
            liveDateText = view.findViewById(R.id.tvLiveDate);
            liveStatsLayout = view.findViewById(R.id.llLiveStats);
            contentStatsLayout = view.findViewById(R.id.llContentStats);
            liveTimeText = view.findViewById(R.id.tvLiveTime);
            liveText = view.findViewById(R.id.tvLive);
            liveDateSubCourseText = view.findViewById(R.id.tvLiveDateSubCourse);
            unlockLiveText = view.findViewById(R.id.tvUnlockLive);
        }
    }
}
