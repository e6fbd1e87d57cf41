/*
 * Shows a list of people as cards with a name, optional details, an avatar and a follow button.
 * From a card the user can open a profile, follow or unfollow, or remove a follower. The
 * package-private fields people, context and session are read by FollowClickListener,
 * RemoveFollowerClickListener and their resolvers, which change the list or a person's flag and
 * then notify this adapter. The mode only picks the analytics label for a profile tap, and
 * hideRemoveControls hides the remove and dot controls in every row.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.datamodels.Person;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PeopleAdapter2 extends RecyclerView.Adapter<PeopleAdapter2.PersonViewHolder> {

    /**
     * Backing list; RemoveFollowerResolver removes entries from it directly, so it must be
     * mutable.
     */
    ArrayList<Person> people;
    Context context;
    /**
     * Session used on each bind to read the signed-in user id, and in the click listeners to read
     * the token and user data.
     */
    UserSessionManager session;
    private int mode;  //1-Follower, 2-Following
    private boolean hideRemoveControls;

    public PeopleAdapter2(Context context, ArrayList<Person> people, int mode, boolean hideRemoveControls) {
        this.context = context;
        this.people = people;
        this.mode = mode;
        this.hideRemoveControls = hideRemoveControls;
        session = new UserSessionManager(context);
    }

    static class PersonViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView name;
        TextView city;
        TextView designation;
        TextView institute;
        TextView level;
        TextView followButton;
        ColorStateList followDefaultColors;
        CardView card;
        ImageView removeButton, dotButton;

        PersonViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.ivUserImage);
            name = itemView.findViewById(R.id.tvUserName);
            city = itemView.findViewById(R.id.tvCity);
            designation = itemView.findViewById(R.id.tvDesignation);
            institute = itemView.findViewById(R.id.tvInstitute);
            level = itemView.findViewById(R.id.tvLevel);
            followButton = itemView.findViewById(R.id.tvFollow);
            // Captured right after lookup, before any bind changes the color, so rows for people
            // the user does not follow can restore the layout's original text colors.
            followDefaultColors = followButton.getTextColors();
            card = itemView.findViewById(R.id.mCardView);
            removeButton = itemView.findViewById(R.id.ivRemoveUser);
            dotButton = itemView.findViewById(R.id.ivDot);
        }
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        Person person = people.get(position);

        // The flag is fixed for the adapter's life, so every row is hidden alike and no branch is
        // needed to show the controls again.
        if (hideRemoveControls){
            holder.removeButton.setVisibility(View.GONE);
            holder.dotButton.setVisibility(View.INVISIBLE);
        }
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any mode other than 1 or 2 logs nothing but still opens the profile.
                switch (mode){
                    case 1://follower
                        AppUtils.logProfileClick(context, "Followers Screen");
                        break;
                    case 2://following
                        AppUtils.logProfileClick(context, "Following Screen");
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("user_id", person.getUserId());
                Intent intent = new Intent(context, NewProfileActivity.class);
                // Reorder-to-front is added only when REORDER_TASKS is granted. With it, a profile
                // activity already running in the task is brought forward instead of a new one
                // being stacked.
                if (ContextCompat.checkSelfPermission(context, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.name.setText(person.getName());
        // Optional fields are shown when present and hidden otherwise, so a recycled row does not
        // keep a previous person's designation, institute, level or city.
        if (!TextUtils.isEmpty(person.getDesignation())) {
            holder.designation.setText(person.getDesignation());
            holder.designation.setVisibility(View.VISIBLE);
        } else {
            holder.designation.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(person.getInstitution())) {
            holder.institute.setText(person.getInstitution());
            holder.institute.setVisibility(View.VISIBLE);
        } else {
            holder.institute.setVisibility(View.GONE);
        }

        // getLevelNew must be a whole number when non-empty; "3" shows the level label followed by
        // 3, while "0" hides the view.
        if (person.getLevelNew() != null && !person.getLevelNew().isEmpty() && Integer.parseInt(person.getLevelNew()) > 0) {
            holder.level.setText(String.format("%s %s", context.getString(R.string.level), person.getLevelNew()));
            holder.level.setVisibility(View.VISIBLE);
        } else {
            holder.level.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(person.getCity())) {
            holder.city.setText(person.getCity());
            holder.city.setVisibility(View.VISIBLE);
        } else {
            holder.city.setVisibility(View.GONE);
        }


        // Spaces in the image URL become plus signs before loading, so "a b.jpg" becomes
        // "a+b.jpg". fit() sizes the image to the view.
        if (!TextUtils.isEmpty(person.getImage())){
            Picasso.get()
                    .load(person.getImage().replace(" ", "+"))
                    .fit()
                    .placeholder(R.mipmap.user_icon_placeholder)
                    .into(holder.userImage);

        }
        else {
            // Cancelling first stops a load started for this view's previous person from replacing
            // the placeholder later.
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }

        // isFollow means the user follows this person, and isFollowing means the person follows
        // the user. isFollow is checked first, so a mutual pair shows the following label.
        if (person.isFollow()) {
            holder.followButton.setText(R.string.following);
            holder.followButton.setTextColor(context.getResources().getColor(R.color.almost_black));
        }
        else {
            holder.followButton.setTextColor(holder.followDefaultColors);
            if (person.isFollowing())
                holder.followButton.setText(R.string.follow_back);
            else
                holder.followButton.setText(R.string.follow);
        }
        // The signed-in user's own row hides the follow button; the ids are compared as strings,
        // ignoring case.
        if (person.getUserId().equalsIgnoreCase(String.valueOf(session.getUserData().getUserId())))
            holder.followButton.setVisibility(View.GONE);
        else
            holder.followButton.setVisibility(View.VISIBLE);

        // New listeners on each bind carry this bind's person and holder, so a recycled row never
        // acts on the person it showed before.
        holder.followButton.setOnClickListener(new FollowClickListener(this, person, holder));
        holder.removeButton.setOnClickListener(new RemoveFollowerClickListener(this, person, holder));
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_people, parent, false);
        return new PersonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return people == null ? 0 : people.size();
    }
}
