/*
 * Binds Content items into cards showing a title, a type-specific icon, a type label, page or
 * duration text, and an optional "added" line naming the uploader. Disabled content gets a
 * gradient foreground and a disabled card, but only outside dark mode. Row taps go to the
 * OnItemClickListener passed in, together with the row's adapter position.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Content;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

public class NewContentAdapter extends RecyclerView.Adapter<NewContentAdapter.NewContentViewHolder> {
    boolean enabledFlag = true;
    private Context context;
    private ArrayList<Content> contents;
    /**
     * Captured once in the constructor, so getItemCount keeps reporting the size the list had at
     * that moment.
     */
    private int itemCount;
    /**
     * When true, rows with a non-empty user name show "<name> added".
     */
    private boolean showUploader;
    private OnItemClickListener listener;

    public NewContentAdapter(Context context, ArrayList<Content> contents, boolean showUploader, OnItemClickListener listener) {
        this.context = context;
        this.contents = contents;
        this.showUploader = showUploader;
        this.itemCount = contents == null ? 0 : contents.size();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final NewContentViewHolder holder, int position) {
        Content content = contents.get(position);
        String darkMode = AppUtils.getDarkMode(context);
        // Masking uiMode keeps only the night-mode bits, so the result can be compared against
        // UI_MODE_NIGHT_NO.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Disabled content is dimmed only when the app setting equals "dark_mode_no" (ignoring
        // case) or the system is not in night mode. Otherwise it is shown enabled, like any other
        // item.
        if (!content.isEnabled() && (darkMode.equalsIgnoreCase("dark_mode_no") || currentNightMode == Configuration.UI_MODE_NIGHT_NO)){
            holder.cardView.setEnabled(false);
            holder.cardView.setForeground(ContextCompat.getDrawable(context, R.drawable.ic_white_gradient));
        }else{
            // Foreground and enabled state are both reset here because a recycled card may still
            // carry the dimmed state.
            holder.cardView.setForeground(null);
            holder.cardView.setEnabled(true);
        }
        holder.titleText.setText(content.getTitle());

        switch (content.getType()) {
            // "p" and "t" are both shown as documents, and the pages text gets a suffix: "12"
            // becomes "12 Pages".
            case "p":
            case "t":
                if (context != null && !TextUtils.isEmpty(content.getIconLink())) {
                    Glide.with(context)
                            .load(content.getIconLink())
                            .placeholder(R.mipmap.no_image_icon)
                            .dontAnimate()
                            .centerCrop()
                            .into(holder.iconImage);
                } else {
                    holder.iconImage.setImageResource(R.drawable.ic_doc_new_content);
                }
                holder.contentTypeText.setText(R.string.doc);
                if (!TextUtils.isEmpty(content.getPagesAndDuration())){
                    holder.pageCountText.setVisibility(View.VISIBLE);
                    holder.pageCountText.setText(content.getPagesAndDuration()+" Pages");
                } else {
                    holder.pageCountText.setVisibility(View.GONE);
                }
                break;
            // "c" uses the document icon with the video label and shows the duration text
            // unchanged.
            case "c":
                holder.iconImage.setImageResource(R.drawable.ic_doc_new_content);
                holder.contentTypeText.setText(R.string.video);
                if (!TextUtils.isEmpty(content.getPagesAndDuration())){
                    holder.pageCountText.setVisibility(View.VISIBLE);
                    holder.pageCountText.setText(content.getPagesAndDuration());
                } else {
                    holder.pageCountText.setVisibility(View.GONE);
                }
                break;
            case "v":
                // The link is used as a YouTube video id to build the thumbnail URL. With an empty
                // link the document icon is used instead.
                if (context != null && !TextUtils.isEmpty(content.getLink())) {
                    Glide.with(context)
                            .load("http://img.youtube.com/vi/" + content.getLink() + "/0.jpg")
                            .placeholder(R.drawable.icon_video_new)
                            .dontAnimate()
                            .centerCrop()
                            .into(holder.iconImage);
                } else {
                    holder.iconImage.setImageResource(R.drawable.ic_doc_new_content);
                }
                holder.contentTypeText.setText(R.string.video);
                if (!TextUtils.isEmpty(content.getPagesAndDuration())){
                    holder.pageCountText.setVisibility(View.VISIBLE);
                    holder.pageCountText.setText(content.getPagesAndDuration());
                } else {
                    holder.pageCountText.setVisibility(View.GONE);
                }
                break;
        }

        if (showUploader) {
            if (!TextUtils.isEmpty(content.getUserName())) {
                holder.uploadedByText.setText(String.format("%s added", content.getUserName()));
                holder.uploadedByText.setVisibility(View.VISIBLE);
                // When an uploader name is present, this overwrites the page text set above with
                // the raw value and no " Pages" suffix, so "12" rather than "12 Pages". A non-null
                // empty value leaves the view visible but blank.
                if (content.getPagesAndDuration() != null) {
                    holder.pageCountText.setVisibility(View.VISIBLE);
                    holder.pageCountText.setText(content.getPagesAndDuration());
                } else {
                    holder.pageCountText.setVisibility(View.GONE);
                }
            } else {
                holder.uploadedByText.setVisibility(View.GONE);
            }
        } else {
            holder.uploadedByText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public NewContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_new_content, parent, false);
        final NewContentViewHolder holder = new NewContentViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it matches the row's current place. The
                // listener from the constructor must be non-null.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    static class NewContentViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, uploadedByText, contentTypeText, pageCountText, totalTimeText;
        ImageView iconImage;
        CardView cardView;

        NewContentViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvContentTitle);
            iconImage = itemView.findViewById(R.id.ivIconImage);
            uploadedByText = itemView.findViewById(R.id.tvUploadedBy);
            contentTypeText = itemView.findViewById(R.id.tvContentType);
            pageCountText = itemView.findViewById(R.id.tvPageCount);
            totalTimeText = itemView.findViewById(R.id.tvTotalTime);
            cardView = itemView.findViewById(R.id.mCardView);
        }
    }
}
