/*
 * Lists content items as cards and lets the user pick one to share into a class.
 * onCreateViewHolder inflates an attach-document row binding. onBindViewHolder fills in the title,
 * uploader, view count, rating and an icon or video preview chosen by the content type, and wires
 * a card tap to postClassMessage. That method sends the class id and the tapped content id to the
 * server. On success it returns RESULT_OK to the caller and closes the host activity, so the list
 * works as a one-shot picker.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.ItemViewAttachDocumentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.ContentViewHolder> {
    private Activity activity;
    private ArrayList<Content> contents;
    /**
     * Class that the picked content is posted to; it is sent unchanged with every request from
     * postClassMessage.
     */
    private int classId;
    private String sourceTag;
    private FirebaseAnalytics analytics;

    public ContentAdapter2(Activity activity, ArrayList<Content> contents, int classId, String sourceTag) {
        this.activity = activity;
        this.classId = classId;
        this.contents = contents;
        this.sourceTag = sourceTag;
        this.analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Builds the request from the session token, the class id, an empty message text, post type 2
     * and the given content id, then queues it asynchronously. The call returns at once, and the
     * outcome is handled later in the resolver callbacks on the activity.
     */
    private void postClassMessage(long contentId){
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSessionManager.getInstance(activity).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("classId", classId)
                .add("message", "")
                .add("postType", 2)
                .add("contentId", contentId)
                .build();

        // The two true flags and the name and parameter string go straight to ResponseResolver;
        // the constructor parameter names in FollowResponseResolver label the flags as
        // show-progress and show-error switches.
        RestClient.getNewApiInterface().saveClassMessage(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Class_SaveClassMessage", commonParams.toString()) {
            @Override
            public void success(StatusMessage pojo) {
                // The result is set before finish so the caller receives RESULT_OK when this
                // activity closes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            // Nothing extra runs on failure, so the screen stays open and the user can pick again.
            @Override
            public void failure(APIError error) {
            }
        });
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // Positions come from RecyclerView and stay below getItemCount, which is 0 when the list
        // is null.
        Content content = contents.get(position);
        holder.binding.tvTitle.setText(content.getTitle());

        // The uploader line appears only for a non-empty name; a name N gives "by N".
        if(!TextUtils.isEmpty(content.getUserName())) {
            holder.binding.tvUploadedBy.setText(String.format("by %s", content.getUserName()));
            holder.binding.tvUploadedBy.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvUploadedBy.setVisibility(View.GONE);
        }
        // Views and rating are hidden when zero and shown otherwise.
        if (content.getViews() > 0) {
            holder.binding.tvContentViews.setText(String.format("%s views", AppUtils.formatCount(content.getViews())));
            holder.binding.tvContentViews.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvContentViews.setVisibility(View.GONE);
        }

        if (content.getAvgRating() > 0.0d) {
            // The double is inserted in its default string form, so 4.5 gives "4.5 stars".
            holder.binding.tvContentRating.setText(String.format("%s stars", content.getAvgRating()));
            holder.binding.tvContentRating.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvContentRating.setVisibility(View.GONE);
        }

        // Type codes choose the row look: "p" and "t" show an image or a document icon, "c" shows
        // a fixed video icon, and "v" shows a video thumbnail panel. Any other code changes
        // neither the icon nor the panel visibility, so a recycled row keeps what it last showed.
        switch (content.getType()) {
            case "p", "t" -> {
                Logger.debug("Link>>", content.getLink());
                // A null or empty link falls back to the document icon. Otherwise Glide loads the
                // link, center-cropped, with the video icon as the placeholder while it loads.
                if (activity != null && content.getLink() != null && !content.getLink().equalsIgnoreCase(""))
                    Glide.with(this.activity).load(content.getLink()).dontAnimate().centerCrop().placeholder(R.drawable.icon_video_new).into(holder.binding.ivIconImage);
                else
                    holder.binding.ivIconImage.setImageResource(R.drawable.icon_doc_new);
                holder.binding.ivIconImage.setVisibility(View.VISIBLE);
                holder.binding.rlVideoPreview.setVisibility(View.GONE);
            }
            case "c" -> {
                holder.binding.ivIconImage.setImageResource(R.drawable.icon_video_new);
                holder.binding.ivIconImage.setVisibility(View.VISIBLE);
                holder.binding.rlVideoPreview.setVisibility(View.GONE);
            }
            // The link is used as a YouTube video id inside the thumbnail URL; a link value of abc
            // requests .../vi/abc/0.jpg. The preview panel is shown and the small icon hidden, the
            // reverse of the other cases.
            case "v" -> {
                if (activity != null) {
                    Glide.with(activity)
                            .load(("http://img.youtube.com/vi/" + content.getLink() + "/0.jpg"))
                            .placeholder(R.drawable.icon_video_new)
                            .into(holder.binding.ivVideoPreview);
                }

                holder.binding.rlVideoPreview.setVisibility(View.VISIBLE);
                holder.binding.ivIconImage.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on every bind and captures this bind's content, so a recycled
        // card posts the item it now shows.
        holder.binding.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postClassMessage(content.getConId());
            }
        });
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewAttachDocumentBinding itemViewAttachDocumentBinding = ItemViewAttachDocumentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ContentViewHolder(itemViewAttachDocumentBinding);
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private ItemViewAttachDocumentBinding binding;

        public ContentViewHolder(ItemViewAttachDocumentBinding itemViewAttachDocumentBinding) {
            // The binding root becomes the item view, and the binding is kept so that binds reach
            // child views without lookups.
            super(itemViewAttachDocumentBinding.getRoot());

            binding = itemViewAttachDocumentBinding;
        }
    }
}
