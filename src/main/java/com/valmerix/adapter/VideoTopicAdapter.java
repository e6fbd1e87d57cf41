/*
 * Binds the topics of a video timeline to rows that show an mm:ss start time and a title. One row
 * is chosen by currentPosition and set in bold, and text color follows dark mode. Taps go through
 * a click listener attached once per holder in onCreateViewHolder; it reads the holder's adapter
 * position at the moment of the tap.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ItemViewVideoTimelineBinding;
import com.valmerix.datamodels.ContentPageResponse;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The timeline of a video: one row per topic or question marker with its start time. A tap reports
 * the row to the listener, which seeks the player there. The row marked bold is the part playing
 * now; before any row is marked, the part that holds currentVideoTime (milliseconds) is shown bold.
 */
public class VideoTopicAdapter extends RecyclerView.Adapter<VideoTopicAdapter.TopicViewHolder> {
    private final Activity activity;
    private final ArrayList<ContentPageResponse.VideopartsTopicsList> topics;
    private final OnItemClickListener listener;
    private final boolean isDarkMode;
    /**
     * This is fixed at construction and given in milliseconds, while topic start times are in
     * seconds, hence the division by 1000 in currentPosition.
     */
    private final int currentVideoTime;

    public VideoTopicAdapter(Activity activity, ArrayList<ContentPageResponse.VideopartsTopicsList> topics,
                             OnItemClickListener listener, boolean isDarkMode, int currentVideoTime) {
        this.activity = activity;
        this.topics = topics;
        this.listener = listener;
        this.isDarkMode = isDarkMode;
        this.currentVideoTime = currentVideoTime;
    }

    /**
     * The first row flagged bold is returned immediately. Otherwise the result is the last row
     * whose start time is at or before the current second; rows with a null start are skipped. For
     * example, starts 0, 60 and 120 with currentVideoTime 75000 (75 s) give index 1. When no row
     * qualifies, the result is -1 and no row is bold. The scan runs on every bind.
     */
    private int currentPosition() {
        int current = -1;
        for (int i = 0; i < topics.size(); i++) {
            if (topics.get(i).isBold()) {
                return i;
            }
            Integer start = topics.get(i).getStartTime();
            if (start != null && start <= currentVideoTime / 1000) {
                current = i;
            }
        }
        return current;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewVideoTimelineBinding binding = ItemViewVideoTimelineBinding.inflate(activity.getLayoutInflater(), parent, false);
        TopicViewHolder holder = new TopicViewHolder(binding);
        // The position is read at tap time, not bind time, so it stays correct after rows move.
        binding.layout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        ContentPageResponse.VideopartsTopicsList topic = topics.get(position);
        // A null start time is shown as 00:00.
        int seconds = topic.getStartTime() == null ? 0 : topic.getStartTime();
        // For example, 125 seconds gives "02:05". Locale.ENGLISH keeps the digits ASCII.
        holder.binding.tvVideoTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
        holder.binding.tvVideoTimerTitle.setText(topic.getTopic());
        // Both BOLD and NORMAL are set explicitly, so a recycled row never keeps the bold of its
        // previous topic.
        int style = position == currentPosition() ? Typeface.BOLD : Typeface.NORMAL;
        holder.binding.tvVideoTimerTitle.setTypeface(holder.binding.tvVideoTimerTitle.getTypeface(), style);
        int textColor = isDarkMode ? Color.WHITE : Color.BLACK;
        holder.binding.tvVideoTimer.setTextColor(textColor);
        holder.binding.tvVideoTimerTitle.setTextColor(textColor);
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        final ItemViewVideoTimelineBinding binding;

        TopicViewHolder(ItemViewVideoTimelineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
