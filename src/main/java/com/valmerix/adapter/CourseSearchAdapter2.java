/*
 * Shows course search results as cards of three kinds and opens the matching screen when a card is
 * tapped. A result with no content type is a sub-course or a test, chosen by its list type; a
 * result with a type is a content item such as a video or document. The constructor decides once,
 * from the session's user data, whether the user has an active subscription for the given course.
 * Every bind uses that flag to show or hide the unlock label on test and content cards. Taps go
 * through openSubCourse, openTest or openContentPage, which pass the result's ids on to the next
 * screen.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.CourseActivitySearchResult;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;
import java.util.Locale;

public class CourseSearchAdapter2 extends RecyclerView.Adapter<CourseSearchAdapter2.SearchCourseViewHolder> {

    private final ArrayList<CourseActivitySearchResult> results;
    private final Activity activity;
    /**
     * Passed on to the content page screen as the bundleId extra.
     */
    private final int bundleId;
    /**
     * Set in the constructor only; later changes to the session's subscriptions do not reach this
     * adapter.
     */
    private boolean hasSubscription;

    public CourseSearchAdapter2(
            Activity activity, ArrayList<CourseActivitySearchResult> results,
            int bundleId,
            String courseId)
    {
        this.activity = activity;
        this.results = results;
        UserSessionManager userSessionManager = new UserSessionManager(activity);
        this.bundleId = bundleId;
        hasSubscription = false;
        UserData userData = userSessionManager.getUserData();
        // Null user data, a null subscription list or an empty one all leave hasSubscription
        // false.
        if (userData != null && userData.getActiveSubscriptions() != null && userData.getActiveSubscriptions().size() != 0) {
            for (ActiveSubscription activeSubscription : userData.getActiveSubscriptions()) {
                // Course ids are compared as strings, ignoring case, e.g. subscription course id
                // 42 matches the string "42".
                if (courseId.equalsIgnoreCase(String.valueOf(activeSubscription.getCourseId()))) {
                    hasSubscription = true;
                    break;
                }
            }
        }
    }

    @Override
    public SearchCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_search_course, parent, false);

        return new SearchCourseViewHolder(itemLayout);
    }

    /**
     * Starts the sub-course screen with the result's sub-course id under courseId, plus its base
     * course id; the view argument is not read.
     */
    private void openSubCourse(CourseActivitySearchResult obj, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", obj.getSubCourseId());
        bundle.putString("baseCourseId", obj.getBaseCourseId());
        Intent intent = new Intent(activity, SubCourseActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the test instructions for the result's test id within its sub-course.
     */
    private void openTest(CourseActivitySearchResult obj, View view) {
        IntentNavigator.openTestInstructionsWithSource(activity, String.valueOf(obj.getTestId()), "",
                obj.getSubCourseId(), 6,"");
    }

    private void openContentPage(CourseActivitySearchResult obj, View view) {
        // The extras carry the content id, its type, fixed click-source labels and this adapter's
        // bundle id.
        Bundle tbundle = new Bundle();
        tbundle.putLong("conId", obj.getConId().intValue());
        tbundle.putString("contentType", obj.getType());
        tbundle.putString("click_src", "Search Content");
        tbundle.putString("click_src_name", "Search");
        tbundle.putInt("bundleId", bundleId);
        Intent cInt = new Intent(activity, ContentPageActivity.class);
        cInt.putExtras(tbundle);
        activity.startActivity(cInt);
        // The click is logged after the screen is started, with the same source label and content
        // type.
        AppUtils.logContentClick(activity, "Search Content", obj.getType());
    }

    @Override
    public void onBindViewHolder(final SearchCourseViewHolder holder, int position) {
        final CourseActivitySearchResult obj = results.get(position);
        // The title goes through AppUtils.toSpanned before display, so it is shown as styled text
        // rather than raw.
        holder.title.setText(AppUtils.toSpanned(obj.getTitle()));
        // An empty type marks a result that is not a content item; its list type then picks the
        // sub-course or test layout.
        if(TextUtils.isEmpty(obj.getType())) {
            if(obj.getListType().equalsIgnoreCase("subcourse")) {
                // Each layout branch sets the visibility of all four sections, so a recycled card
                // shows only its own section.
                holder.courseStatsLayout.setVisibility(View.VISIBLE);
                holder.contentStatsLayout.setVisibility(View.GONE);
                holder.uploadedBy.setVisibility(View.GONE);
                holder.testStatsLayout.setVisibility(View.GONE);

                holder.iconImage.setImageResource(R.drawable.ic_chapter);

                // Each count row appears only when the count is positive, and its label is
                // singular for exactly one, e.g. 1 doc but 3 docs.
                if(obj.getDocCount()>0){
                    holder.documentsLayout.setVisibility(View.VISIBLE);
                    holder.documentCount.setText(String.valueOf(obj.getDocCount()));
                    holder.documentLabel.setText(obj.getDocCount() == 1 ? R.string.doc : R.string.docs);
                } else {
                    holder.documentsLayout.setVisibility(View.GONE);
                }

                if(obj.getQuizCount()>0){
                    holder.testsLayout.setVisibility(View.VISIBLE);
                    holder.testCount.setText(String.valueOf(obj.getQuizCount()));
                    holder.testLabel.setText(obj.getQuizCount() == 1 ? R.string.test : R.string.tests);
                } else {
                    holder.testsLayout.setVisibility(View.GONE);
                }

                if(obj.getVidCount()>0){
                    holder.videosLayout.setVisibility(View.VISIBLE);
                    holder.videoCount.setText(String.valueOf(obj.getVidCount()));
                    holder.videoLabel.setText(obj.getVidCount() == 1 ? R.string.video : R.string.videos);
                } else {
                    holder.videosLayout.setVisibility(View.GONE);
                }

                holder.cardView.setOnClickListener(view -> openSubCourse(obj, view));

                // Restoring the params captured in the view holder undoes a margin set when this
                // card last showed a different sub-course.
                holder.documentsLayout.setLayoutParams(holder.documentsParams);
                holder.testsLayout.setLayoutParams(holder.testsParams);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // When videos are hidden, the last visible stat gets a 10dp right margin so the
                // row keeps its spacing; the original params are restored first on recycled rows.
                params.setMargins(0,0, CommonUtils.dpToPx(activity, 10),0);

                // Only one stat gets the margin: with 3 docs, 2 tests and 0 videos, documents
                // receive it and tests keep their params; tests get it only when documents are
                // hidden too.
                if(holder.videosLayout.getVisibility()==View.GONE){
                    if(holder.documentsLayout.getVisibility()==View.VISIBLE)
                        holder.documentsLayout.setLayoutParams(params);
                    else if(holder.testsLayout.getVisibility()==View.VISIBLE)
                        holder.testsLayout.setLayoutParams(params);
                }
            } else if(obj.getListType().equalsIgnoreCase("test")) {
                holder.courseStatsLayout.setVisibility(View.GONE);
                holder.contentStatsLayout.setVisibility(View.GONE);
                holder.uploadedBy.setVisibility(View.GONE);
                holder.testStatsLayout.setVisibility(View.VISIBLE);

                holder.iconImage.setImageResource(R.drawable.icon_test_new);

                // Formatted with Locale.UK, so the count uses the same digits whatever the device
                // locale.
                holder.totalQuestions.setText(String.format(Locale.UK, "%d Questions", obj.getTotalQues()));
                // Practice tests and a time of exactly 518400 show the no-limit string; any other
                // time shows as, e.g., "45 mins".
                if(!obj.isPractise() && obj.getTime() != 518400)
                    holder.totalTime.setText(String.format("%s mins", obj.getTime()));
                else
                    holder.totalTime.setText(R.string.no_limit);

                // An infinity test shows the unlock label only when the user has no subscription
                // for the course given to the constructor.
                if (obj.isInfinity() && !hasSubscription)
                    holder.unlockLabel.setVisibility(View.VISIBLE);
                else
                    holder.unlockLabel.setVisibility(View.GONE);

                holder.cardView.setOnClickListener(view -> openTest(obj, view));
            }
        } else {
            holder.courseStatsLayout.setVisibility(View.GONE);
            holder.contentStatsLayout.setVisibility(View.VISIBLE);
            holder.testStatsLayout.setVisibility(View.GONE);

            // Views and rating are shown when present and hidden otherwise, so a recycled row
            // that hid them shows them again.
            if(obj.getViews()>0) {
                holder.contentViews.setVisibility(View.VISIBLE);
                holder.contentViews.setText(AppUtils.formatCount(obj.getViews()) + " views");
            } else
                holder.contentViews.setVisibility(View.GONE);

            if(obj.getAvgRating()>0) {
                holder.contentRating.setVisibility(View.VISIBLE);
                holder.contentRating.setText(String.valueOf(obj.getAvgRating()));
            } else
                holder.contentRating.setVisibility(View.GONE);

            // Here the type is non-empty: "v" loads a thumbnail built from the result's link, "c"
            // sets a fixed video icon, "t" and "p" use the icon link or a fixed document icon, and
            // any other type leaves the icon as it was.
            switch (obj.getType()) {
                case "v":
                    // With a null activity no load is started, so the icon keeps whatever image it
                    // had.
                    if(activity!=null) {
                        Glide.with(activity)
                                .load("http://img.youtube.com/vi/" + obj.getLink() + "/0.jpg")
                                .placeholder(R.mipmap.no_image_icon)
                                .into(holder.iconImage);
                    }
                    break;
                case "c":
                    holder.iconImage.setImageResource(R.drawable.icon_video_new);
                    break;
                case "t":
                case "p":
                    // An empty icon link falls back to the document icon, and so does a null
                    // activity.
                    if (activity != null && !TextUtils.isEmpty(obj.getIconLink())) {
                        Glide.with(activity)
                                .load(obj.getIconLink())
                                .placeholder(R.mipmap.no_image_icon)
                                .into(holder.iconImage);
                    } else
                        holder.iconImage.setImageResource(R.drawable.icon_doc_new);
                    break;
                default:
                    break;
            }

            // Content cards use their own unlock label, with the same subscription rule as test
            // cards.
            if (obj.isInfinity() && !hasSubscription)
                holder.unlockLabel2.setVisibility(View.VISIBLE);
            else
                holder.unlockLabel2.setVisibility(View.GONE);

            holder.cardView.setOnClickListener(view -> openContentPage(obj, view));
        }
    }

    @Override
    public int getItemCount() {
        // A null result list counts as empty.
        return results == null ? 0 : results.size();
    }

    /**
     * Holds every view that any of the three card kinds may use, each looked up once per inflated
     * card.
     */
    static class SearchCourseViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final TextView title;
        private final TextView documentCount;
        private final TextView documentLabel;
        private final TextView videoCount;
        private final TextView videoLabel;
        private final TextView testCount;
        private final TextView testLabel;
        private final TextView contentViews;
        private final TextView contentRating;
        private final TextView uploadedBy;

        private final LinearLayout documentsLayout;
        private final LinearLayout testsLayout;
        private final LinearLayout videosLayout;
        private final LinearLayout courseStatsLayout;
        private final ImageView iconImage;
        private final LinearLayout contentStatsLayout;
        private final LinearLayout testStatsLayout;
        private final TextView totalTime;
        private final TextView totalQuestions;
        private final TextView unlockLabel;
        private final TextView unlockLabel2;
        private final ViewGroup.LayoutParams documentsParams;
        private final ViewGroup.LayoutParams testsParams;

        SearchCourseViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.mCardView);
            title = view.findViewById(R.id.tvTitle);
            documentCount= view.findViewById(R.id.tvDocumentCount);
            documentLabel = view.findViewById(R.id.tvLabelDocuments);
            videoCount = view.findViewById(R.id.tvVideoCount);
            videoLabel = view.findViewById(R.id.tvLabelVideos);
            testCount = view.findViewById(R.id.tvTestCount);
            testLabel = view.findViewById(R.id.tvLabelTests);
            contentViews = view.findViewById(R.id.tvContentViews);
            contentRating = view.findViewById(R.id.tvContentRating);
            uploadedBy = view.findViewById(R.id.tvUploadedBy);

            documentsLayout = view.findViewById(R.id.llDocuments);
            testsLayout = view.findViewById(R.id.llTests);
            videosLayout = view.findViewById(R.id.llVideos);
            courseStatsLayout = view.findViewById(R.id.llCourseStats);
            iconImage = view.findViewById(R.id.ivIconImage);
            contentStatsLayout = view.findViewById(R.id.llContentStats);
            testStatsLayout = view.findViewById(R.id.llTestStats);
            totalTime = view.findViewById(R.id.tvTotalTime);
            totalQuestions = view.findViewById(R.id.tvTotalQuestion);
            unlockLabel = view.findViewById(R.id.tvUnlock);
            unlockLabel2 = view.findViewById(R.id.tvUnlock2);
            // The inflated layout's own params are kept so binds can restore them after a margin
            // override.
            documentsParams = documentsLayout.getLayoutParams();
            testsParams = testsLayout.getLayoutParams();
        }
    }
}
