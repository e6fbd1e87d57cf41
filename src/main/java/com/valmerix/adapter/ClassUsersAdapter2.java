/*
 * Lists a class group's members with an avatar, a name and an admin label, and lets the user pick
 * another member for a context menu. Tapping a name other than the signed-in user's passes the
 * row's current position to the listener and then opens the activity's context menu on that row.
 * addUser and removeUser change the list passed to the constructor in place and notify the
 * RecyclerView of the exact change.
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
import com.valmerix.databinding.ItemGroupChatContactListBinding;
import com.valmerix.datamodels.ClassGroupUsers;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class ClassUsersAdapter2 extends RecyclerView.Adapter<ClassUsersAdapter2.UserViewHolder>{

    private ArrayList<ClassGroupUsers.ClassUsersBean> users;
    private Activity activity;
    /**
     * Called before the context menu opens, so the host knows which member the menu is for.
     */
    private OnUserLongClickListener listener;

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        private ItemGroupChatContactListBinding binding;

        public UserViewHolder(ItemGroupChatContactListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
    private int itemCount;

    public ClassUsersAdapter2(Activity activity, ArrayList<ClassGroupUsers.ClassUsersBean> users, OnUserLongClickListener listener) {
        this.activity = activity;
        this.users = users;
        this.listener = listener;
        itemCount = users == null ? 0 : users.size();
    }

    public void addUser(ClassGroupUsers.ClassUsersBean user){
        users.add(user);
        // After the append the new user sits at index size-1, so only that one row is inserted.
        notifyItemInserted(users.size()-1);
    }
    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        if(users!=null && !users.isEmpty()) {
            if (activity != null && !TextUtils.isEmpty(users.get(position).getImg())) {
                Glide.with(activity)
                        .load(users.get(position).getImg().replace(" ", "+"))
                        .placeholder(R.mipmap.user_icon_placeholder)
                        .into(holder.binding.ivUserImage);

            }

            holder.binding.tvUserName.setText(users.get(position).getName());
            // Set in both branches because a recycled row may still show the label from an admin.
            if (users.get(position).isIsAdmin()) {
                holder.binding.tvGroupAdmin.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvGroupAdmin.setVisibility(View.GONE);
            }

            // Other members open the context menu; the current user gets none
            if(new UserSessionManager(activity).getUserId()!=users.get(position).getUserId()) {
                holder.binding.tvUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // getAdapterPosition is read at tap time, so the index stays correct after
                        // earlier rows have been removed.
                        listener.onUserLongClick(holder.getAdapterPosition());
                        activity.openContextMenu(holder.itemView);
                    }
                });

            }
            else {
              // Views are recycled, so clear any click handler left from another member.
              holder.binding.tvUserName.setOnClickListener(null);
              // Also closes any context menu the activity has open.
              activity.closeContextMenu();
            }

        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemGroupChatContactListBinding itemView = ItemGroupChatContactListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void removeUser(int position) {
        users.remove(position);
        notifyItemRemoved(position);
        // Rebinds rows from position onward. For example, with 5 users and position 2 removed, the
        // list has 4 users and the range starts at 2 with a count of 4.
        notifyItemRangeChanged(position, users.size());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface OnUserLongClickListener{
        void onUserLongClick(int position);
    }
}
