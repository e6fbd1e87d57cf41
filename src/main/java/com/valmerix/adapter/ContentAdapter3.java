/*
 * Shows a horizontal strip of content cards that ends in a "view all" cell. The last entry of
 * contents is never bound as content: its card is made invisible but keeps its size, and the
 * view-all layout is shown in its place. Other rows pick their icon, type label and page or
 * duration text from the content's one-letter type. Every row, including the last, reports taps to
 * the listener with its adapter position.
 */
package com.valmerix.adapter;

import android.content.Context;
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
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Content;

import java.util.ArrayList;

public class ContentAdapter3 extends RecyclerView.Adapter<ContentAdapter3.ContentViewHolder> {
    private final ArrayList<Content> contents;
    private final Context context;
    private final OnItemClickListener listener;

    public ContentAdapter3(Context context, ArrayList<Content> contents, OnItemClickListener listener) {
        this.context = context;
        this.contents = contents;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // Both branches set the visibility of the card and of the view-all layout, because a
        // holder can be recycled between the last position and the others.
        if (position == contents.size() - 1) {
            holder.cardView.setVisibility(View.INVISIBLE);
            holder.viewAllLayout.setVisibility(View.VISIBLE);
        } else {
            holder.cardView.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.GONE);
            final Content content = contents.get(position);
            holder.titleView.setText(content.getTitle());

            // This is a switch on a String, so a null type throws NullPointerException. A type not
            // listed here leaves the icon, type label and page count as the recycled holder last
            // had them.
            switch (content.getType()) {
                // Types "p" and "t" share the document presentation.
                case "p":
                case "t":
                    // With a context and an icon link, Glide loads the link center-cropped with a
                    // placeholder. Otherwise a fixed document drawable is set.
                    if (context != null && !TextUtils.isEmpty(content.getIconLink()))
                        Glide.with(context)
                                .load(content.getIconLink())
                                .placeholder(R.mipmap.no_image_icon)
                                .dontAnimate()
                                .centerCrop()
                                .into(holder.iconView);
                    else
                        holder.iconView.setImageResource(R.drawable.ic_doc_new_content);

                    holder.typeView.setText(R.string.doc);
                    if (!TextUtils.isEmpty(content.getPagesAndDuration())) {
                        holder.pageCountView.setVisibility(View.VISIBLE);
                        // For example, "12" is shown as "12 Pages".
                        holder.pageCountView.setText(String.format("%s Pages", content.getPagesAndDuration()));
                    } else {
                        holder.pageCountView.setVisibility(View.GONE);
                    }
                    break;

                case "v":
                    // The link is used as a YouTube video id to build a thumbnail image URL.
                    if (context != null && !TextUtils.isEmpty(content.getLink()))
                        Glide.with(context)
                                .load("http://img.youtube.com/vi/" + content.getLink() + "/0.jpg")
                                .placeholder(R.drawable.icon_video_new)
                                .dontAnimate()
                                .centerCrop()
                                .into(holder.iconView);
                    else
                        holder.iconView.setImageResource(R.drawable.ic_doc_new_content);
                    holder.typeView.setText(R.string.video);
                    if (!TextUtils.isEmpty(content.getPagesAndDuration())) {
                        holder.pageCountView.setVisibility(View.VISIBLE);
                        // Video duration text is shown exactly as given, with no suffix.
                        holder.pageCountView.setText(content.getPagesAndDuration());
                    } else {
                        holder.pageCountView.setVisibility(View.GONE);
                    }
                    break;

                // Type "c" always uses the document drawable together with the video label.
                case "c":
                    holder.iconView.setImageResource(R.drawable.ic_doc_new_content);
                    holder.typeView.setText(R.string.video);
                    if (!TextUtils.isEmpty(content.getPagesAndDuration())) {
                        holder.pageCountView.setVisibility(View.VISIBLE);
                        holder.pageCountView.setText(content.getPagesAndDuration());
                    } else {
                        holder.pageCountView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_horizontal_content, parent, false);
        final ContentViewHolder holder = new ContentViewHolder(view);
        // The listener is set once when the holder is created and reads getAdapterPosition only
        // when tapped. It therefore reports the holder's current position after rebinding, and it
        // can report RecyclerView.NO_POSITION (-1) while a layout is pending.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return  contents == null ? 0 : contents.size();
    }

    /**
     * Looks up all eight child views once, when the holder is created.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        TextView uploadedByView;
        TextView typeView;
        TextView pageCountView;
        TextView totalTimeView;
        CardView cardView;
        LinearLayout viewAllLayout;

        ContentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvContentTitle);
            iconView = itemView.findViewById(R.id.ivIconImage);
            uploadedByView = itemView.findViewById(R.id.tvUploadedBy);
            typeView = itemView.findViewById(R.id.tvContentType);
            pageCountView = itemView.findViewById(R.id.tvPageCount);
            totalTimeView = itemView.findViewById(R.id.tvTotalTime);
            cardView = itemView.findViewById(R.id.mCardView);
            viewAllLayout = itemView.findViewById(R.id.llViewAll);
        }
    }
}
