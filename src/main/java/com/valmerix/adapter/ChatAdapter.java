/*
 * Shows a chat thread as a RecyclerView list and asks its host for older messages as the user
 * scrolls toward the end. Each non-null ChatHistory entry becomes a message bubble, and each null
 * entry becomes a spinner row. A scroll listener added in the constructor calls
 * OnLoadMoreListener.onLoadMore once the last visible row is near the end. It then blocks further
 * calls until the host calls resetLoadMore. While binding, a bubble shows a date header when the
 * following entry is at least a day older, and the last entry always shows one.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.OnLoadMoreListener;
import com.valmerix.datamodels.ChatHistory;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DateUtils;
import com.valmerix.util.NpaLinearLayoutManager;
import com.valmerix.util.UserSessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<ChatHistory> chatHistory;
    /**
     * Set to true when a load-more request fires and cleared only by resetLoadMore, so each batch
     * triggers onLoadMore at most once. If the host never calls resetLoadMore after appending, no
     * further loads are requested.
     */
    private boolean isLoadingMore;
    private int lastVisibleItem, totalItemCount;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Number of rows before the end at which loading starts: with 40 items and the last visible
     * position at 35, 40 <= 35 + 5 holds and a load fires.
     */
    private final int loadMoreThreshold = 5;
    /**
     * View type for real messages; getItemViewType returns 0 for null entries, and
     * onCreateViewHolder turns any type other than this one into a progress row.
     */
    private final int messageViewType = 1;

    public ChatAdapter(Context context, ArrayList<ChatHistory> chatHistory, RecyclerView recyclerView) {
        this.context = context;
        this.chatHistory = chatHistory;
        // The scroll listener is attached only when the RecyclerView already has an
        // NpaLinearLayoutManager at construction time; with any other or no layout manager,
        // onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof NpaLinearLayoutManager) {
            final NpaLinearLayoutManager layoutManager = (NpaLinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (!isLoadingMore && totalItemCount <= lastVisibleItem + loadMoreThreshold) {
                        // End has been reached
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // The flag is set even when no listener is registered, so a listener set
                        // later will not fire until resetLoadMore is called.
                        isLoadingMore = true;
                    }
                }
            });
        }
    }

    public void resetLoadMore(){
        isLoadingMore = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return chatHistory == null ? 0 : chatHistory.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list is the placeholder for the loading row, so the host adds null
        // to show the spinner and removes it afterwards.
        return chatHistory.get(position) != null ? messageViewType : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatMessageViewHolder) {
            ChatHistory currentMessage = chatHistory.get(position);
            // Own messages are found by comparing the message's user id string with the session
            // user id turned into a string. Both branches set the same gravity, margin, padding
            // and colors because recycled holders keep whatever the previous binding set.
            if (currentMessage.getUserId().equals(String.valueOf(UserSessionManager.getInstance(context).getUserId()))) {
                ((ChatMessageViewHolder) holder).messageContainer.setGravity(Gravity.END);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 50 is in pixels; the opposite margin is used for the other side's bubbles,
                // so own messages are indented from the start and others from the end.
                layoutParams.setMarginStart(50);
                ((ChatMessageViewHolder) holder).dateView.setPaddingRelative(0, 0, 50, 0);
                ((ChatMessageViewHolder) holder).messageContainer.setLayoutParams(layoutParams);
                ((ChatMessageViewHolder) holder).timeView.setTextColor(ContextCompat.getColor(context, R.color.pure_black));
                ((ChatMessageViewHolder) holder).messageView.setTextColor(ContextCompat.getColor(context, R.color.pure_black));
                ((ChatMessageViewHolder) holder).cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.dialog_white));
            } else {
                ((ChatMessageViewHolder) holder).messageContainer.setGravity(Gravity.START);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginEnd(50);
                ((ChatMessageViewHolder) holder).dateView.setPaddingRelative(50, 0, 0, 0);
                ((ChatMessageViewHolder) holder).messageContainer.setLayoutParams(layoutParams);
                ((ChatMessageViewHolder) holder).cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.darkest_blue_new));
                ((ChatMessageViewHolder) holder).timeView.setTextColor(ContextCompat.getColor(context, R.color.white));
                ((ChatMessageViewHolder) holder).messageView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            ((ChatMessageViewHolder) holder).messageView.setText(AppUtils.toSpanned(currentMessage.getMessage() + " &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;")); // Some extra spaces to allow date and time pushed at end of textview
            ((ChatMessageViewHolder) holder).messageView.setMovementMethod(LinkMovementMethod.getInstance());
            ((ChatMessageViewHolder) holder).timeView.setText(DateUtils.getFormattedTime(currentMessage.getDate()));

            // For every row except the last, the header depends on the gap to the next entry. The
            // list is expected to be ordered newest first, so current minus next is positive. For
            // example, 03/02/2024 09:00:00 AM against 03/01/2024 08:00:00 AM is 25 hours, which
            // shows the header. A 23-hour gap hides it even if the two dates fall on different
            // calendar days.
            if (position < chatHistory.size() - 1) {
                ChatHistory nextMessage = chatHistory.get(position + 1);
                ChatHistory currentMessage1 = chatHistory.get(position);
                try {
                    // The pattern must match the stored date strings exactly; a string in any
                    // other form makes parse throw and the header is hidden.
                    SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                    long diffInDays = ((originalFormat.parse(currentMessage1.getDate()).getTime() -
                            originalFormat.parse(nextMessage.getDate()).getTime()));
                    // Show the date header when at least one day (in milliseconds) lies between the messages
                    if (86400000L <= diffInDays) {
                        ((ChatMessageViewHolder) holder).dateView.setText(DateUtils.getDateLabel(currentMessage1.getDate()));
                        ((ChatMessageViewHolder) holder).dateView.setVisibility(View.VISIBLE);
                    } else {
                        ((ChatMessageViewHolder) holder).dateView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Besides parse failures, this also catches the exception thrown when the next
                    // entry is the null loading row, so the row just before the spinner never
                    // shows a header.
                    e.printStackTrace();
                    ((ChatMessageViewHolder) holder).dateView.setVisibility(View.GONE);
                }
            } else if (position == chatHistory.size() - 1 && !TextUtils.isEmpty(currentMessage.getDate())) {
                ((ChatMessageViewHolder) holder).dateView.setText(DateUtils.getDateLabel(currentMessage.getDate()));
                ((ChatMessageViewHolder) holder).dateView.setVisibility(View.VISIBLE);

            } else {
                ((ChatMessageViewHolder) holder).dateView.setVisibility(View.GONE);
            }

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Only the message type gets a bubble; every other value, in practice 0 from a null entry,
        // gets the progress layout.
        if (viewType == messageViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_message, parent, false);
            viewHolder = new ChatMessageViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            viewHolder = new ProgressViewHolder(v);
        }
        return viewHolder;
    }

    private static class ChatMessageViewHolder extends RecyclerView.ViewHolder {

        TextView messageView, timeView, dateView;
        CardView cardView;
        LinearLayout messageContainer;


        ChatMessageViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvChat);
            messageContainer = itemView.findViewById(R.id.llChatItemLayout);
            messageView = itemView.findViewById(R.id.tvMessage);
            timeView = itemView.findViewById(R.id.tvTime);
            dateView = itemView.findViewById(R.id.tvDate);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
