/*
 * Shows a list of contacts in a ListView, one row per PeopleList entry, with a round profile
 * picture, the name, and either a request icon or a last-message date. Android asks getCount for
 * the row count and calls getView for each position. getView reuses the recycled row view and
 * fills it from the entry at that position. The reported count is held apart from the list and can
 * be changed through setCount.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.datamodels.PeopleList;
import com.valmerix.util.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PeopleListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<PeopleList> people;
    /**
     * Starts as the list size, or 0 for a null list, and can then be overwritten by setCount.
     * ListView calls getView for every position below this value, and getView reads people at that
     * position, so the value must stay at or below people.size().
     */
    private int count;

    public PeopleListAdapter(Activity activity, ArrayList<PeopleList> people){
        this.activity = activity;
        this.people = people;
        this.count = people == null ? 0 : people.size();
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is. A new one is inflated against the parent for its
        // layout params but not attached, because ListView adds it itself.
        convertView = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.item_view_contact_list, parent, false);
        ImageView userImage = convertView.findViewById(R.id.ivUserImage);
        TextView userName = convertView.findViewById(R.id.tvUserName);
        TextView lastMessageDate = convertView.findViewById(R.id.tvLastMessageDate);
        ImageView requestIcon = convertView.findViewById(R.id.ivRequest);

        PeopleList contact = people.get(position);

        // With no image URL the placeholder is shown.
        if(!TextUtils.isEmpty(contact.getImage())){
            // Spaces in the URL become '+' before loading. fit and centerCrop size the bitmap to
            // the ImageView, and CircleTransform then crops it round.
            Picasso.get().load(contact.getImage().replace(" ", "+"))
                    .fit()
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.user_icon_placeholder)
                    .into(userImage);
        }else{
            // The cancel stops a load still pending for the row's previous contact. Without it,
            // that load could finish later and replace the placeholder in the recycled view.
            Picasso.get().cancelRequest(userImage);
            userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
        userName.setText(contact.getName());

        // Only the exact string "1" counts as a received request. A null, empty or any other
        // value, such as "0", goes to the date branch. The empty check comes first so equals is
        // never called on null.
        if(!TextUtils.isEmpty(contact.getRequestReceived()) && contact.getRequestReceived().equals("1")){
            requestIcon.setVisibility(View.VISIBLE);
            lastMessageDate.setVisibility(View.GONE);
        }else{
            // With no request the icon is hidden; the date is shown only when there is one.
            requestIcon.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(contact.getDate())){
                lastMessageDate.setText(contact.getDate());
                requestIcon.setVisibility(View.GONE);
                lastMessageDate.setVisibility(View.VISIBLE);
            }else{
                lastMessageDate.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
