/*
 * Binds search results that are either sub-courses or single content items; an empty type marks a
 * sub-course. Sub-course rows show document, test and video counts with singular or plural labels,
 * and a tap opens the parent course and then SubCourseActivity. Content rows show views, rating, a
 * type icon and an unlock label, and a tap opens ContentPageActivity with search source extras.
 * The signed-in user's data is read once at construction and used to check whether a content
 * item's base course is subscribed.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.SubCourseContent;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SearchSubCourseAdapter extends RecyclerView.Adapter<SearchSubCourseAdapter.SearchViewHolder> {
    private final ArrayList<SubCourseContent> contents;
    private final Activity activity;
    private final FirebaseAnalytics analytics;
    /**
     * A snapshot taken from UserSessionManager when the adapter is created; this adapter does not
     * re-read it afterwards.
     */
    private final UserData userData;

    public SearchSubCourseAdapter(Activity activity, ArrayList<SubCourseContent> contents) {
        this.activity = activity;
        this.contents = contents;
        this.analytics = FirebaseAnalytics.getInstance(activity);
        this.userData = new UserSessionManager(activity).getUserData();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        SubCourseContent subCourseContent = contents.get(position);

        holder.titleText.setText(AppUtils.toSpanned(subCourseContent.getTitle()));
        // Clearing first cancels any pending Glide load on a recycled holder, so an earlier row's
        // image cannot arrive late. It also leaves the icon empty until a branch below sets it.
        Glide.with(holder.iconImage).clear(holder.iconImage);

        // A null or empty type marks a sub-course row: stats are shown, rating and uploader are
        // hidden, and the chapter icon is used.
        if (TextUtils.isEmpty(subCourseContent.getType())) {
            holder.courseStatsLayout.setVisibility(View.VISIBLE);
            holder.ratingLayout.setVisibility(View.GONE);
            holder.uploadedByText.setVisibility(View.GONE);
            holder.iconImage.setImageResource(R.drawable.ic_chapter);

            // documents
            if (subCourseContent.getDocCount() > 0) {
                holder.documentsLayout.setVisibility(View.VISIBLE);
                holder.documentCountText.setText(String.valueOf(subCourseContent.getDocCount()));
                // A docCount of 1 shows "1" with the doc string, and 4 shows "4" with the docs
                // string; zero hides the group. Tests and videos below follow the same pattern.
                holder.documentLabel.setText(subCourseContent.getDocCount() == 1 ? R.string.doc : R.string.docs);
            } else {
                holder.documentsLayout.setVisibility(View.GONE);
            }

            // test
            if (subCourseContent.getQuizCount() > 0) {
                holder.testsLayout.setVisibility(View.VISIBLE);
                holder.testCountText.setText(String.valueOf(subCourseContent.getQuizCount()));
                holder.testLabel.setText(subCourseContent.getQuizCount() == 1 ? R.string.test : R.string.tests);
            } else {
                holder.testsLayout.setVisibility(View.GONE);
            }

            // video
            if (subCourseContent.getVidCount() > 0) {
                holder.videosLayout.setVisibility(View.VISIBLE);
                holder.videoCountText.setText(String.valueOf(subCourseContent.getVidCount()));
                holder.videoLabel.setText(subCourseContent.getVidCount() == 1 ? R.string.video : R.string.videos);
            } else {
                holder.videosLayout.setVisibility(View.GONE);
            }

            // The click target is set on each bind because the two row kinds open different
            // screens.
            holder.cardView.setOnClickListener(v -> openSubCourse(subCourseContent, v));

            // A 10dp right margin, converted to pixels for this activity's screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, CommonUtils.dpToPx(activity, 10), 0);

            // Only when videos are hidden is the margin applied: to documents if they are shown,
            // otherwise to tests. If neither is shown, nothing changes.
            if (holder.videosLayout.getVisibility() == View.GONE) {
                if (holder.documentsLayout.getVisibility() == View.VISIBLE) {
                    holder.documentsLayout.setLayoutParams(layoutParams);
                } else if (holder.testsLayout.getVisibility() == View.VISIBLE) {
                    holder.testsLayout.setLayoutParams(layoutParams);
                }
            }
        } else {
            // Views and rating text are hidden on zero and shown again for positive counts.
            holder.courseStatsLayout.setVisibility(View.GONE);
            holder.ratingLayout.setVisibility(View.VISIBLE);
            if (subCourseContent.getViews() > 0) {
                holder.viewsText.setVisibility(View.VISIBLE);
                holder.viewsText.setText(AppUtils.formatCount(subCourseContent.getViews()) + " views");
            } else {
                holder.viewsText.setVisibility(View.GONE);
            }

            if (subCourseContent.getAvgRating() > 0) {
                holder.ratingText.setVisibility(View.VISIBLE);
                holder.ratingText.setText(String.valueOf(subCourseContent.getAvgRating()));
            } else {
                holder.ratingText.setVisibility(View.GONE);
            }

            boolean isSubscribed = false;

            // Looks for an active subscription whose course id, as a string, equals the item's
            // base course id ignoring case. For example, base id "42" matches a subscription with
            // course id 42. An empty base id never matches.
            if (userData != null && userData.getActiveSubscriptions() != null && userData.getActiveSubscriptions().size() != 0) {
                for (ActiveSubscription activeSubscription : userData.getActiveSubscriptions()) {
                    if (!TextUtils.isEmpty(subCourseContent.getBaseCourseId()) && subCourseContent.getBaseCourseId().equalsIgnoreCase(String.valueOf(activeSubscription.getCourseId()))) {
                        isSubscribed = true;
                        break;
                    }
                }
            }

            // infinity content shows an unlock label unless its course is subscribed
            if (subCourseContent.isInfinity() && !isSubscribed) {
                holder.unlockText.setVisibility(View.VISIBLE);
            } else {
                holder.unlockText.setVisibility(View.GONE);
            }

            // Types outside the four cases leave the icon empty, as cleared above; the YouTube
            // thumbnail uses the link as the video id.
            switch (subCourseContent.getType()) {
                case "v":
                    if (activity != null) {
                        Glide.with(activity)
                                .load("http://img.youtube.com/vi/" + subCourseContent.getLink() + "/0.jpg")
                                .placeholder(R.mipmap.no_image_icon)
                                .into(holder.iconImage);
                    }
                    break;
                case "c":
                    holder.iconImage.setImageResource(R.drawable.icon_video_new);
                    break;
                case "p":
                case "t":
                    if (activity != null && !TextUtils.isEmpty(subCourseContent.getIconLink())) {
                        Glide.with(activity)
                                .load(subCourseContent.getIconLink())
                                .placeholder(R.mipmap.no_image_icon)
                                .into(holder.iconImage);
                    } else {
                        holder.iconImage.setImageResource(R.drawable.icon_doc_new);
                    }
                    break;
            }

            // Replaces any sub-course click listener left on a recycled card.
            holder.cardView.setOnClickListener(v -> openContentPage(subCourseContent, v));
        }
    }

    /**
     * When a base course id is present, that course is opened through IntentNavigator first.
     * SubCourseActivity is then started in every case, so it launches last; its extras carry the
     * sub-course id as "courseId" plus the base id.
     */
    private void openSubCourse(SubCourseContent subCourseContent, View v) {
        if (!TextUtils.isEmpty(subCourseContent.getBaseCourseId())) {
            IntentNavigator.openCourse(activity, subCourseContent.getBaseCourseId());
        }
        Bundle bundle = new Bundle();
        bundle.putString("courseId", subCourseContent.getSubCourseId());
        bundle.putString("baseCourseId", subCourseContent.getBaseCourseId());
        Intent intent = new Intent(activity, SubCourseActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void openContentPage(SubCourseContent subCourseContent, View v) {
        // Types "p" and "t" (any case) are logged as document clicks and every other type as video
        // clicks. The type is non-null here because only rows with a non-empty type get this
        // listener.
        if (subCourseContent.getType().equalsIgnoreCase("p") || subCourseContent.getType().equalsIgnoreCase("t")) {
            analytics.logEvent("SearchScr_contentTab_doc_click", null);
        } else {
            analytics.logEvent("SearchScr_contentTab_video_click", null);
        }
        // The extras identify the content by conId and type and add fixed values naming the search
        // screen as the click source.
        Bundle b = new Bundle();
        b.putLong("conId", subCourseContent.getConId());
        b.putString("contentType", subCourseContent.getType());
        b.putString("click_src", "Search Content");
        b.putString("click_src_name", "Search");
        b.putInt("sourceType", 6);
        Intent intent = new Intent(activity, ContentPageActivity.class);
        intent.putExtras(b);
        activity.startActivity(intent);
        // The click is recorded through AppUtils after the activity start has been requested.
        AppUtils.logContentClick(activity, "Search Content", subCourseContent.getType());
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored activity.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_search_sub_course, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final TextView titleText, documentCountText, documentLabel, videoCountText, videoLabel, testCountText, testLabel, viewsText, ratingText, uploadedByText, unlockText;
        private final LinearLayout documentsLayout, testsLayout, videosLayout, courseStatsLayout, ratingLayout;
        private final ImageView iconImage;

        SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.mCardView);
            titleText = itemView.findViewById(R.id.tvTitle);
            documentCountText = itemView.findViewById(R.id.tvDocumentCount);
            documentLabel = itemView.findViewById(R.id.tvLabelDocuments);
            videoCountText = itemView.findViewById(R.id.tvVideoCount);
            videoLabel = itemView.findViewById(R.id.tvLabelVideos);
            testCountText = itemView.findViewById(R.id.tvTestCount);
            testLabel = itemView.findViewById(R.id.tvLabelTests);
            viewsText = itemView.findViewById(R.id.tvContentViews);
            ratingText = itemView.findViewById(R.id.tvContentRating);
            uploadedByText = itemView.findViewById(R.id.tvUploadedBy);
            unlockText = itemView.findViewById(R.id.tvUnlock);
            documentsLayout = itemView.findViewById(R.id.llDocuments);
            testsLayout = itemView.findViewById(R.id.llTests);
            videosLayout = itemView.findViewById(R.id.llVideos);
            courseStatsLayout = itemView.findViewById(R.id.llCourseStats);
            iconImage = itemView.findViewById(R.id.ivIconImage);
            ratingLayout = itemView.findViewById(R.id.llRatingCommentLayout);
        }
    }
}
