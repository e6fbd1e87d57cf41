/*
 * Lists a course's sub-courses and content items in a RecyclerView and ends with a view-all tile
 * when there is more than one entry. Entries without a type are drawn as sub-courses with
 * document, test and video counts, and tapping their card opens the sub-course screen. Typed
 * entries show views, a rating, an unlock badge and a type-specific icon. User data is read once
 * from the session at construction and matched against each entry's base course id to decide the
 * badge. Taps on the whole row go to the listener with the row's current position.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.valmerix.R;
import com.valmerix.activity.SubCourseActivity;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ItemViewHorizontalContentSearchBinding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.SubCourseContent;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

// This class handle the logic of Subcourse listing
public class SubCourseAdapter extends RecyclerView.Adapter<SubCourseAdapter.SubCourseViewHolder> {
    private final Context context;
    private final ArrayList<SubCourseContent> subCourseList;
    private final OnItemClickListener listener;
    /**
     * Read once in the constructor and reused for every bind.
     */
    private final UserData userData;

    public SubCourseAdapter(Context context, ArrayList<SubCourseContent> list, OnItemClickListener listener) {
        super();
        this.context = context;
        this.subCourseList = list;
        this.listener = listener;
        userData = UserSessionManager.getInstance(context).getUserData();
    }

    //Routine to open subcourse
    private void openSubCourse(SubCourseContent data, View view) {
        // When a base course id exists, the course is opened first and the sub-course screen is
        // started after it, both from the same context.
        if (!TextUtils.isEmpty(data.getBaseCourseId()))
            IntentNavigator.openCourse(context, data.getBaseCourseId());

        Bundle bundle = new Bundle();
        // The sub-course id is passed under the "courseId" key, and the base course id goes
        // alongside it, possibly empty or null.
        bundle.putString("courseId", data.getSubCourseId());
        bundle.putString("baseCourseId", data.getBaseCourseId());
        Intent intent = new Intent(context, SubCourseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public SubCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHorizontalContentSearchBinding binding = ItemViewHorizontalContentSearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SubCourseViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final SubCourseViewHolder holder, final int position) {
        //Handle the View All button click
        if (this.subCourseList != null && position == this.subCourseList.size() - 1 && this.subCourseList.size() > 1) {
            // A single entry gets no tile: a list of 1 shows its entry as a card, while a list of
            // 4 shows 3 cards and the tile at position 3.
            holder.binding.mCardView.setVisibility(View.INVISIBLE);
            holder.binding.llViewAll.setVisibility(View.VISIBLE);
            // The root listener is set again on every bind because the holder may move between
            // tile and card.
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        } else {
            holder.binding.mCardView.setVisibility(View.VISIBLE);
            holder.binding.llViewAll.setVisibility(View.GONE);
            // The same listener as the tile's, so whole-row taps always go to the listener, while
            // the sub-course card below also gets its own handler.
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            });

            final SubCourseContent data = subCourseList.get(position);
            holder.binding.tvContentTitle.setText(AppUtils.toSpanned(data.getTitle()));
            // Clearing cancels any earlier Glide load on this recycled icon, so it cannot replace
            // the image set below.
            com.bumptech.glide.Glide.with(holder.binding.ivIconImage).clear(holder.binding.ivIconImage);

            //Display subcourses details
            if (TextUtils.isEmpty(data.getType())) {
                // An empty type marks a sub-course entry rather than a content item.
                holder.binding.llCourseStats.setVisibility(View.VISIBLE);
                holder.binding.rlRatingCommentLayout.setVisibility(View.GONE);
                holder.binding.ivIconImage.setImageResource(R.drawable.ic_chapter);

                //Document Data
                if (data.getDocCount() > 0) {
                    holder.binding.llDocuments.setVisibility(View.VISIBLE);
                    holder.binding.tvDocumentCount.setText(String.valueOf(data.getDocCount()));
                    // Exactly one gets the singular string, so 1 shows the "doc" label and 3 the
                    // "docs" label; the same rule applies to tests and videos.
                    holder.binding.tvLabelDocuments.setText(data.getDocCount() == 1 ? R.string.doc : R.string.docs);
                } else {
                    holder.binding.llDocuments.setVisibility(View.GONE);
                }

                //Test Data
                if (data.getQuizCount() > 0) {
                    holder.binding.llTests.setVisibility(View.VISIBLE);
                    holder.binding.tvTestCount.setText(String.valueOf(data.getQuizCount()));
                    holder.binding.tvLabelTests.setText(data.getQuizCount() == 1 ? R.string.test : R.string.tests);
                } else {
                    holder.binding.llTests.setVisibility(View.GONE);
                }

                //Video Data
                if (data.getVidCount() > 0) {
                    holder.binding.llVideos.setVisibility(View.VISIBLE);
                    holder.binding.tvVideoCount.setText(String.valueOf(data.getVidCount()));
                    holder.binding.tvLabelVideos.setText(data.getVidCount() == 1 ? R.string.video : R.string.videos);
                } else {
                    holder.binding.llVideos.setVisibility(View.GONE);
                }

                //Process the subcourse layout click
                holder.binding.mCardView.setOnClickListener(view -> openSubCourse(data, view));

                //Setup margin
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, CommonUtils.dpToPx(context, 10), 0);
                // When videos are hidden, the 10dp end margin goes to the document block if it is
                // visible, otherwise to the test block.
                if (holder.binding.llVideos.getVisibility() == View.GONE) {
                    if (holder.binding.llDocuments.getVisibility() == View.VISIBLE)
                        holder.binding.llDocuments.setLayoutParams(layoutParams);
                    else if (holder.binding.llTests.getVisibility() == View.VISIBLE)
                        holder.binding.llTests.setLayoutParams(layoutParams);
                }
            } else {
                //Display content type details
                holder.binding.llCourseStats.setVisibility(View.GONE);
                // Swaps the count block for the views-and-rating block used by typed entries.
                holder.binding.rlRatingCommentLayout.setVisibility(View.VISIBLE);

                // Views and rating are hidden when zero and shown again when nonzero, since rows
                // are recycled.
                if (data.getViews() > 0) {
                    holder.binding.imageViewContent.setVisibility(View.VISIBLE);
                    holder.binding.tvContentViews.setVisibility(View.VISIBLE);
                    // The view count is formatted by AppUtils.formatCount and suffixed with "
                    // views".
                    holder.binding.tvContentViews.setText(AppUtils.formatCount(data.getViews()) + " views");
                } else {
                    holder.binding.imageViewContent.setVisibility(View.GONE);
                    holder.binding.tvContentViews.setVisibility(View.GONE);
                }

                if (data.getAvgRating() > 0) {
                    holder.binding.imageViewRate.setVisibility(View.VISIBLE);
                    holder.binding.tvContentRating.setVisibility(View.VISIBLE);
                    holder.binding.tvContentRating.setText(String.valueOf(data.getAvgRating()));
                } else {
                    holder.binding.imageViewRate.setVisibility(View.GONE);
                    holder.binding.tvContentRating.setVisibility(View.GONE);
                }

                //Handle the unlock user subscription status
                boolean isSubscribed = false;
                // The loop stops at the first subscription whose course id, compared as text
                // ignoring case, equals the entry's base course id; a base id "42" matches course
                // id 42.
                if (userData != null && userData.getActiveSubscriptions() != null && userData.getActiveSubscriptions().size() != 0) {
                    for (ActiveSubscription obj : userData.getActiveSubscriptions()) {
                        if (!TextUtils.isEmpty(data.getBaseCourseId()) && data.getBaseCourseId().equalsIgnoreCase(String.valueOf(obj.getCourseId()))) {
                            isSubscribed = true;
                            break;
                        }
                    }
                }

                // The badge appears only for entries flagged infinity that no active subscription
                // covers.
                if (data.isInfinity() && !isSubscribed) {
                    holder.binding.tvUnlock.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.tvUnlock.setVisibility(View.GONE);
                }

                //Render the respective content icon
                switch (data.getType()) {
                    case "c":
                        holder.binding.ivIconImage.setImageResource(R.drawable.icon_video_new);
                        break;
                    case "t":
                    case "p":
                        // A missing icon link falls back to the document icon.
                        if (context != null && !TextUtils.isEmpty(data.getIconLink())) {
                            ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(data.getIconLink()).placeholder(R.mipmap.no_image_icon)).into(holder.binding.ivIconImage);
                        } else {
                            holder.binding.ivIconImage.setImageResource(R.drawable.icon_doc_new);
                        }
                        break;
                    case "v":
                        // The link is used as a video id for the thumbnail URL; with no context
                        // the icon stays empty.
                        if(context !=null ) {
                            ((RequestBuilder) com.bumptech.glide.Glide.with(context).load("http://img.youtube.com/vi/" + data.getLink() + "/0.jpg").placeholder(R.mipmap.no_image_icon)).into(holder.binding.ivIconImage);
                        }
                        break;
                }
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return subCourseList == null? 0 : subCourseList.size();
    }

    static class SubCourseViewHolder extends RecyclerView.ViewHolder {
        private ItemViewHorizontalContentSearchBinding binding ;
        /**
         * Keeps the binding so bind code can reach every view without lookups.
         */
        SubCourseViewHolder(ItemViewHorizontalContentSearchBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
