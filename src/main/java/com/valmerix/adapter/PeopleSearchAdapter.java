/*
 * Binds people search results into a RecyclerView of cards. When the list holds two or more
 * entries, the last position shows a "view all" tile instead of a person. Each card shows the
 * person's optional details and a follow button whose label comes from the person's follow flags.
 * A tap on the button sends a follow/unfollow request through RestClient, then flips the flag and
 * rebinds. A tap on the whole row reports the view and its adapter position to the supplied
 * OnItemClickListener.
 */
package com.valmerix.adapter;

import android.app.Activity;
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

import com.valmerix.R;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PeopleSearchAdapter extends RecyclerView.Adapter<PeopleSearchAdapter.PeopleViewHolder>{

    private final Context context;
    private final ArrayList<Person> people;
    private final OnItemClickListener callback;
    /**
     * Read on each bind, to compare the viewer's user id, and on each follow tap, for the
     * mobile-verified check and the request token.
     */
    private UserSessionManager userPrefs;

    public PeopleSearchAdapter(Context context, ArrayList<Person> peopleData, OnItemClickListener callback) {
        this.context = context;
        this.people = peopleData;
        this.callback = callback;
        this.userPrefs = new UserSessionManager(context);
    }

    @Override
    public void onBindViewHolder(final PeopleViewHolder holder, int position) {
        // With five entries, positions 0 to 3 bind people and position 4 shows the tile, so the
        // last entry is never shown as a person. With a single entry the size check fails and that
        // entry is shown as a card. The card is set INVISIBLE rather than GONE, so it keeps its
        // space in the row.
        if(position == people.size()-1 && people.size() > 1){
            holder.viewAllLayout.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.INVISIBLE);
        }else{
            holder.viewAllLayout.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
            final Person person = people.get(position);
            holder.userName.setText(person.getName());
            // The optional fields are shown when the person has a value and hidden otherwise, so a
            // recycled holder does not keep the previous person's text.
            if(!TextUtils.isEmpty(person.getDesignation())){
                holder.designation.setText(person.getDesignation());
                holder.designation.setVisibility(View.VISIBLE);
            }else{
                holder.designation.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(person.getInstitution())){
                holder.institute.setText(person.getInstitution());
                holder.institute.setVisibility(View.VISIBLE);
            }else{
                holder.institute.setVisibility(View.GONE);
            }
            // The level is shown only when it parses to a number above zero, so "0" hides it. A
            // value that is not an integer makes Integer.parseInt throw NumberFormatException
            // during bind.
            if(person.getLevelNew() != null && !person.getLevelNew().isEmpty() && Integer.parseInt(person.getLevelNew()) > 0) {
                holder.level.setText(String.format("%s %s",context.getString(R.string.level), person.getLevelNew()));
                holder.level.setVisibility(View.VISIBLE);
            }else{
                holder.level.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(person.getCity())){
                holder.city.setText(person.getCity());
                holder.city.setVisibility(View.VISIBLE);
            }else{
                holder.city.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(person.getImage())){
                Picasso.get().load(person.getImage().replace(" ", "+"))
                        .placeholder(R.mipmap.user_icon_placeholder)
                        .centerCrop()
                        .fit()
                        .into(holder.userImage);
            }else{
                Picasso.get().cancelRequest(holder.userImage);
                holder.userImage.setImageResource(R.mipmap.user_icon_placeholder);
            }
            // isFollow is checked before isFollowing. A person with both flags set shows
            // "following", not "follow back".
            if(person.isFollow()){
                holder.followButton.setText(R.string.following);
            }else if(person.isFollowing()){
                holder.followButton.setText(R.string.follow_back);
            }else{
                holder.followButton.setText(R.string.follow);
            }
            // The button is hidden on the viewer's own row. The ids are compared as strings,
            // case-insensitively, after the session's user id has been turned into text.
            if(person.getUserId().equalsIgnoreCase(String.valueOf(userPrefs.getUserData().getUserId()))){
                holder.followButton.setVisibility(View.GONE);
            }else{
                holder.followButton.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind, so it always captures the person bound last
            // to this holder.
            holder.followButton.setOnClickListener(view -> {
                // log event
                if(context instanceof SearchResultActivity) {
                    FirebaseAnalytics.getInstance(context).logEvent("Search_Screen_Follow", null);
                }

                UserData userData = userPrefs.getUserData();
                // A missing session user or an unverified mobile number opens the verification
                // popup instead, and no request is sent.
                if(userData != null && userData.isMobileVerified()){
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("apiKey", "YOUR_API_KEY")
                            .add("token", userPrefs.getToken())
                            .add("PeopleUserId", person.getUserId())
                            .build();
                    // The context is cast to Activity for the resolver and the dialogs. The
                    // adapter must therefore be built with an Activity, or a follow tap throws
                    // ClassCastException.
                    RestClient.getNewApiInterface()
                            .followUnFollow(commonParams.getMap())
                            .enqueue(new ResponseResolver<String>((Activity) context, true, true,
                                    "FollowUnFollow", commonParams.toString()) {
                                @Override
                                public void success(String response) {
                                    // A non-empty, non-numeric body is treated as a message and
                                    // shown in a warning dialog, and the flag is left unchanged.
                                    // An empty or numeric body, for example "1", counts as success
                                    // and toggles the flag.
                                    if(!TextUtils.isEmpty(response) && !(AppUtils.isNumeric(response))){
                                        CommonDialog.newInstance((Activity) context).showDialog(context.getString(R.string.warning), response, context.getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        });
                                    }else{
                                        // The toggle reads the person's follow flag. Not followed
                                        // becomes "following". Otherwise it reverts, using the
                                        // person's isFollowing flag to pick between "follow back"
                                        // and "follow". The flag is flipped and the list bound
                                        // again, so a recycled row shows its own person.
                                        if(!person.isFollow()){
                                            holder.followButton.setText(R.string.following);
                                        }else{
                                            if(person.isFollowing()){
                                                holder.followButton.setText(R.string.follow_back);
                                            }else{
                                                holder.followButton.setText(R.string.follow);
                                            }
                                        }
                                        person.setIsFollow(!person.isFollow());
                                        notifyDataSetChanged();
                                    }
                                }

                                // On failure the button text and the person's follow flag stay as
                                // they were.
                                @Override
                                public void failure(APIError error) {

                                }
                            });
                } else {
                    PhoneNumberPopup.showVerificationPopup((Activity) context, "");
                }
            });
        }
    }

    @Override
    public PeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row click listener is set once here when the holder is created, not on each bind.
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_horizontal_people_search, parent, false);
        PeopleViewHolder holder = new PeopleViewHolder(view);

        // holder.getAdapterPosition() is read at click time, not bind time, so the position reported stays right
        // after items move.
        view.setOnClickListener(view1 -> callback.onItemClick(view1, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count includes the last entry, which onBindViewHolder turns into the "view all" tile
        // when there are two or more entries.
        return people == null ? 0 : people.size();
    }

    /**
     * Holds the row's views, each looked up once when the holder is built, so binding does not
     * search the layout again.
     */
    static class PeopleViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView userName;
        TextView city;
        TextView designation;
        TextView institute;
        TextView level;
        TextView followButton;
        CardView cardView;
        LinearLayout viewAllLayout;

        PeopleViewHolder(View view){
            super(view);

            userImage = view.findViewById(R.id.ivUserImage);
            userName = view.findViewById(R.id.tvUserName);
            city = view.findViewById(R.id.tvCity);
            designation = view.findViewById(R.id.tvDesignation);
            institute = view.findViewById(R.id.tvInstitute);
            level = view.findViewById(R.id.tvLevel);
            followButton = view.findViewById(R.id.tvFollow);
            cardView = view.findViewById(R.id.mCardView);
            viewAllLayout = view.findViewById(R.id.llViewAll);
        }
    }

}
