/*
 * ListView adapter that lists chat groups, each with its name and weekly active-user count.
 * Tapping a row's chat area logs an analytics event and opens GroupChatActivity, passing the
 * group's id and name in a bundle. The event name depends on whether the host activity is a
 * DiscussActivity. The row count starts as the list size and can be changed by setCount, while
 * rows are read from groups by position.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.DiscussActivity;
import com.valmerix.activity.GroupChatActivity;
import com.valmerix.datamodels.GroupList;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class GroupListAdapter extends BaseAdapter {

    private ArrayList<GroupList> groups;
    /**
     * Starts as groups.size(), or 0 for a null list. getView calls groups.get(position), so the
     * count must stay within the list size.
     */
    private int count;
    private Activity activity;
    private FirebaseAnalytics analytics;

    public GroupListAdapter(Activity activity, ArrayList<GroupList> qbankGroups) {
        this.activity = activity;
        groups = qbankGroups;
        count = groups == null ? 0 : groups.size();
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public GroupList getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A view is inflated only when ListView offers none to reuse; the findViewById lookups
        // below still run on every call.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.item_view_group_list, parent, false);
        }

        TextView tvGroupName = view.findViewById(R.id.tvGroupName);
        TextView tvLastMsgDate = view.findViewById(R.id.tvLastMessageDate);
        LinearLayout qbankGroupChat = view.findViewById(R.id.llGroupChat);

        GroupList list = groups.get(position);
        // An empty name leaves the group name blank.
        if (!TextUtils.isEmpty(list.getName())) {
            // The name is trimmed and suffixed, so "  Physics " becomes "Physics Group".
            tvGroupName.setText(String.format("%s Group", list.getName().trim()));
        } else {
            tvGroupName.setText("");
        }
        // The count is concatenated as it is, so 14 gives "14 students active this week".
        tvLastMsgDate.setText(list.getTotalActiveUsers() +" students active this week");

        qbankGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (activity instanceof DiscussActivity) {
                    analytics.logEvent("MessagesScr_StudyGroup_click", null);
                }else {
                    analytics.logEvent("feed_group_click", null);
                }

                // The position is final and captured at bind time. This range check keeps the tap
                // from reading outside groups.
                if (position > -1 && position < groups.size()) {
                    String chatGroupId, chatGroupName;
                    chatGroupId = groups.get(position).getId();
                    chatGroupName = groups.get(position).getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("chat_group_id", chatGroupId);
                    bundle.putString("chat_group_name", chatGroupName);

                    Intent intent = new Intent(activity, GroupChatActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });

        return view;
    }
}
