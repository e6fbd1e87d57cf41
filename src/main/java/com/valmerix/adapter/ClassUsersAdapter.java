/*
 * Shows the members of a class group chat with avatar, name and admin badge. Tapping the name of
 * any member other than the signed-in user first tells the UserMenuListener the row's position,
 * then opens the activity's context menu on that row, so the host builds the menu for the position
 * it was just given. addItem and removeItem change the list the adapter was given in place and
 * send the matching single-item notifications.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.ItemGroupChatContactListBinding;
import com.valmerix.datamodels.ClassGroupUsers.ClassUsersBean;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class ClassUsersAdapter extends RecyclerView.Adapter<ClassUsersAdapter.UserViewHolder> {
    private int userCount;
    private Activity activity;
    private UserMenuListener listener;
    private ArrayList<ClassUsersBean> users;

    public ClassUsersAdapter(Activity context, ArrayList<ClassUsersBean> users, UserMenuListener listener) {
        this.activity = context;
        this.users = users;
        this.listener = listener;
        this.userCount = users == null ? 0 : users.size();
    }

    /**
     * Appends to the list passed to the constructor, so the caller's list grows too. For example,
     * with 4 members the new one lands at index 4, and that index is the one notified.
     */
    public void addItem(ClassUsersBean u) {
        users.add(u);
        // Notifies an insert at the new last index.
        notifyItemInserted(users.size() - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        // With a null or empty list the bind returns before touching any view.
        if (users == null || users.isEmpty()) {
            return;
        }
        // Spaces in the image URL become '+' before loading. With no activity or no image URL
        // nothing is loaded, and the view is left as it was.
        if (activity != null && !TextUtils.isEmpty(users.get(position).getImg())) {
            Glide.with(activity)
                .load(users.get(position).getImg().replace(" ", "+"))
                .placeholder(R.mipmap.user_icon_placeholder)
                .into(holder.binding.ivUserImage);
        }
        holder.binding.tvUserName.setText(users.get(position).getName());
        // The admin label is set to visible or gone on every bind, so a recycled row never keeps
        // the previous member's badge.
        if (users.get(position).isIsAdmin()) {
            holder.binding.tvGroupAdmin.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvGroupAdmin.setVisibility(View.GONE);
        }

        // Only other members get the context menu; the signed-in user does not
        long userId = (new UserSessionManager(activity)).getUserId();
        if (userId != users.get(position).getUserId()) {
            // Recycled holders bound to the signed-in user have the listener cleared in the else branch.
            holder.binding.tvUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, so it
                    // reflects inserts and removals made since.
                    listener.onItemMenuRequested(holder.getAdapterPosition());
                    activity.openContextMenu(holder.itemView);
                }
            });
        } else {
            holder.binding.tvUserName.setOnClickListener(null);
            activity.closeContextMenu();
        }
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemGroupChatContactListBinding binding = ItemGroupChatContactListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserViewHolder(binding);
    }

    /**
     * Removes the item from the list the adapter was given and notifies only that slot. For
     * example, removing index 2 of 5 shifts the old rows 3 and 4 down to 2 and 3 without rebinding
     * them.
     */
    public void removeItem(int pos) {
        users.remove(pos);
        // Notifies removal at pos; pos must be a valid index or the remove throws.
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Item ids equal positions, so an item's id changes whenever items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        private final ItemGroupChatContactListBinding binding;

        public UserViewHolder(ItemGroupChatContactListBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
    }

    /**
     * The host implements this to learn which member row was tapped just before the context menu
     * opens.
     */
    public interface UserMenuListener {
        void onItemMenuRequested(int position);
    }
}
