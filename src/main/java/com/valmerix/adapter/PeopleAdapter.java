/*
 * Fills people-list rows with a name, photo, optional details and a follow button. Tapping the
 * card opens the profile screen for that person's user id. Tapping follow first checks that the
 * session user's mobile number is verified and shows the verification popup if it is not. If it
 * is, a follow or unfollow request is sent. A blank or numeric reply flips the person's follow
 * flag and redraws the list, and any other reply text is shown in a warning dialog. The context is
 * cast to Activity for those calls, so it must be an Activity.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.SearchResultActivity;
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

public class PeopleAdapter extends BaseAdapter
{
	private final Context context;
	private final ArrayList<Person> people;
	/**
	 * Read for the signed-in user's id, token and verification state.
	 */
	private final UserSessionManager session;

    public PeopleAdapter(Context context, ArrayList<Person> people)
    {
        this.context = context;
        this.people=people;
        session=new UserSessionManager(context) ;
    }

	@Override
	public int getCount() {
		return people==null ? 0 : people.size();
	}

	@Override
	public Object getItem(int position) {
		return people.get(position) ;
	}

    @Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({"ViewHolder", "InflateParams", "NewApi", "SetTextI18n"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent )
    {
        if(convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_people,parent,false) ;

		final ImageView ivUserImage=convertView.findViewById(R.id.ivUserImage);
		final TextView tvUserName= convertView.findViewById(R.id.tvUserName);
		final TextView tvCity= convertView.findViewById(R.id.tvCity);
		final TextView tvDesignation= convertView.findViewById(R.id.tvDesignation);
		final TextView tvInstitute= convertView.findViewById(R.id.tvInstitute);
        final TextView tvLevel = convertView.findViewById(R.id.tvLevel);
		final TextView tvFollow= convertView.findViewById(R.id.tvFollow);
		final CardView mCardView = convertView.findViewById(R.id.mCardView);
		final ImageView ivRemoveUser= convertView.findViewById(R.id.ivRemoveUser);
		final ImageView ivDot= convertView.findViewById(R.id.ivDot);

		// In this list the remove icon and the dot are hidden on every row.
		ivRemoveUser.setVisibility(View.GONE);
		ivDot.setVisibility(View.GONE);

		// Final so both click listeners act on this row's person even after the row is bound to
		// someone else.
		final Person person =  people.get(position);

		mCardView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The profile click is logged with a label for the screen it came from; other
				// screens log nothing.
				if(context instanceof SearchResultActivity)
					AppUtils.logProfileClick(context,"Search People Tab");
				else if(context instanceof FriendsActivity1)
					AppUtils.logProfileClick(context,"Invite Facebook Friends screen");

				Bundle args = new Bundle();
				args.putString("user_id", person.getUserId());
				Intent intent = new Intent(context, NewProfileActivity.class);
				// The reorder flag is set only when the permission is granted; it brings a running
				// profile screen to the front instead of starting a new one.
				if(ContextCompat.checkSelfPermission(context, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED)
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtras(args);
				context.startActivity(intent);
			}
		});

		tvUserName.setText(person.getName());

		// Optional fields become visible only when set and are hidden otherwise.
		if(!TextUtils.isEmpty(person.getDesignation())) {
			tvDesignation.setText(person.getDesignation());
			tvDesignation.setVisibility(View.VISIBLE);
		} else {
			tvDesignation.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(person.getInstitution())) {
			tvInstitute.setText(person.getInstitution());
			tvInstitute.setVisibility(View.VISIBLE);
		} else {
			tvInstitute.setVisibility(View.GONE);
		}
		// The level shows only for a positive whole number, e.g. "3" gives the level label
		// followed by 3, while "0" hides it; Integer.parseInt throws on text that is not a number.
		if(person.getLevelNew()!=null && !person.getLevelNew().isEmpty() && Integer.parseInt(person.getLevelNew())>0)
        {
            tvLevel.setText(String.format(
                "%s %s",
                context.getString(R.string.level),
                person.getLevelNew()
            ));
            tvLevel.setVisibility(View.VISIBLE);
        } else {
            tvLevel.setVisibility(View.GONE);
        }
		if(!TextUtils.isEmpty(person.getCity())) {
			tvCity.setText(person.getCity());
			tvCity.setVisibility(View.VISIBLE);
		} else {
			tvCity.setVisibility(View.GONE);
		}
		// When there is no image, the pending Picasso request is cancelled so an older load for
		// this reused row cannot replace the placeholder.
		if(!TextUtils.isEmpty(person.getImage())) {
			Picasso.get().load(person.getImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).into(ivUserImage);
		}else{
			Picasso.get().cancelRequest(ivUserImage);
			ivUserImage.setImageResource(R.mipmap.user_icon_placeholder);
		}
		// The label order is: following if the user follows the person, otherwise follow back if
		// the person follows the user, otherwise follow.
		if(person.isFollow()) {
			tvFollow.setText(R.string.following);
		} else if(person.isFollowing()){
			tvFollow.setText(R.string.follow_back);
		}else{
			tvFollow.setText(R.string.follow);
		}

        // Hides the button on the user's own row by comparing ids as text, ignoring case; the
        // session user data must be present here.
        if(person.getUserId().equalsIgnoreCase(String.valueOf(session.getUserData().getUserId())))
            tvFollow.setVisibility(View.GONE);
        else
            tvFollow.setVisibility(View.VISIBLE);

		tvFollow.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) 
			{
                if( context instanceof SearchResultActivity)
                    FirebaseAnalytics.getInstance(context).logEvent("Search_Screen_Follow", null);

                UserData userData = session.getUserData();
                // Only a verified mobile number allows the follow request; missing user data
                // counts as unverified.
                if ( userData != null && userData.isMobileVerified()) {
					CommonParams commonParams = new CommonParams.Builder()
							.add("apiKey", "YOUR_API_KEY")
							.add("token", session.getToken())
							.add("PeopleUserId", person.getUserId())
							.build();
					RestClient.getNewApiInterface()
							.followUnFollow(commonParams.getMap())
							.enqueue(new ResponseResolver<String>((Activity) context, true, true, "FollowUnFollow", commonParams.toString()) {
								@Override
								public void success(String response) {
									// Non-empty text that is not a number is treated as a message
									// from the server: it is shown and the follow flag stays as it
									// was.
									if (!TextUtils.isEmpty(response) && !AppUtils.isNumeric(response))
                                    {
                                        CommonDialog.newInstance((Activity) context).showDialog(context.getString(R.string.warning), response, context.getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        });
                                    }
                                    else {
                                        // The button toggles by the person's follow flag: from not
                                        // followed to following, else back to follow back or
                                        // follow by whether the person follows the user. The flag
                                        // is flipped and the list bound again, so a reused row
                                        // shows its own person.
                                        if (!person.isFollow()) {
                                            tvFollow.setText(R.string.following);
                                        }
                                        else {
                                            if(person.isFollowing()) {
                                                tvFollow.setText(R.string.follow_back);
                                            }else{
                                                tvFollow.setText(R.string.follow);
                                            }
                                        }
                                        person.setIsFollow(!person.isFollow());
                                        notifyDataSetChanged();
                                    }
								}

								@Override
								public void failure(APIError error) {

								}
							});
				} else {
					// Opens the popup so the user can verify the number first; nothing is sent.
					PhoneNumberPopup.showVerificationPopup((Activity)context , "");
				}
			}
		});

        return convertView;
	}
}
