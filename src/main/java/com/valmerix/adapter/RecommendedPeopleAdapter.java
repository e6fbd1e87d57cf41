/*
 * Lists suggested people with a photo, a name and a follow button whose label reflects the stored
 * follow state. Tapping the button first requires a session user with a verified mobile number,
 * then sends a follow/unfollow request. On an empty or numeric reply it flips the stored state and
 * the label; any other reply text is shown in a warning dialog. Users who are not verified get the
 * verification popup instead.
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
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ChatList;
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

public class RecommendedPeopleAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ChatList> chatList;
    /**
     * Rows reported to the ListView; setCount can lower it below the list size, but it must not
     * exceed that size because getItem indexes the list directly.
     */
    private int count;

    public RecommendedPeopleAdapter(Activity activity, ArrayList<ChatList> list) {
        super();
        this.activity = activity;
        chatList = list;
        this.count = chatList == null ? 0 : chatList.size();
    }

    @Override
    public ChatList getItem(int position) {
        return chatList.get(position);
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_view_recommended_people, parent, false);
        }

        // Views are looked up on every call, since no holder is kept on the recycled view.
        ImageView ivUserImage = ((ImageView) convertView.findViewById(R.id.ivUserImage));
        TextView tvUserName = ((TextView) convertView.findViewById(R.id.tvUserName));
        TextView tvFollow = ((TextView) convertView.findViewById(R.id.tvFollow));

        final ChatList chat = getItem(position);

        if (!TextUtils.isEmpty(chat.getUserImage())) {
            // Spaces in the URL are replaced with "+" before loading, and fit() scales the image
            // to the view's size.
            Picasso.get().load(chat.getUserImage().replace(" ", "+")).fit().into(ivUserImage);
        } else {
            // Cancelling stops a pending load for the previous person in this recycled view from
            // overwriting the placeholder.
            Picasso.get().cancelRequest(ivUserImage);
            ivUserImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
        tvUserName.setText(chat.getUserName());
        // Visibility is reset on every bind, since the view may be recycled.
        tvFollow.setVisibility(View.VISIBLE);

        // Follow state is a numeric string in which any value above zero means following: "1"
        // shows following, while empty, "0" or "-1" show follow. A non-numeric value throws.
        if (!TextUtils.isEmpty(chat.getIsFolow()) && Integer.parseInt(chat.getIsFolow()) > 0) {
            tvFollow.setText(R.string.following);
        } else {
            tvFollow.setText(R.string.follow);
        }

        tvFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FirebaseAnalytics.getInstance(activity).logEvent("Discuss_RecommendedPeople_Follow", null);
                // A new session manager is built on each tap, so the user data checked is read at
                // click time.
                UserSessionManager session = new UserSessionManager(activity);
                UserData userData = session.getUserData();
                // Null user data is handled the same way as an unverified number.
                if (userData != null && userData.isMobileVerified()) {
                    final CommonParams params = new CommonParams.Builder()
                            .add("apiKey", "YOUR_API_KEY")
                            .add("token", session.getToken())
                            .add("PeopleUserId", chat.getUserId())
                            .build();

                    // One request serves both directions; afterwards the local stored state
                    // decides which label to show.
                    RestClient.getNewApiInterface().followUnFollow(params.getMap())
                            .enqueue(new ResponseResolver<String>(activity, true, true,"FollowUnFollow",params.toString()) {

                                @Override
                                public void success(String followResponse) {
                                    // An empty or numeric body counts as success, and any other
                                    // text is taken as a message for the user.
                                    if (TextUtils.isEmpty(followResponse) || AppUtils.isNumeric(followResponse)) {
                                        // The new state is worked out from the person's stored
                                        // state, so it flips: follow -> following stores "1",
                                        // following -> follow stores "-1".
                                        if (TextUtils.isEmpty(chat.getIsFolow()) || Integer.parseInt(chat.getIsFolow()) <= 0) {
                                            tvFollow.setText(R.string.following);
                                            chat.setIsFolow("1");
                                        } else {
                                            tvFollow.setText(R.string.follow);
                                            chat.setIsFolow("-1");
                                        }
                                        // Rebinds all rows so each getView reads the updated
                                        // state.
                                        notifyDataSetChanged();
                                    } else {
                                        // The reply text becomes the dialog message, and
                                        // confirming it takes no further action here.
                                        CommonDialog.newInstance(activity).showDialog(activity.getString(R.string.warning), followResponse, activity.getString(R.string.okay),false, new CommonDialog.ConfirmListener() {

                                            @Override
                                            public void onConfirm() {
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void failure(APIError error) {
                                }
                            });
                } else {
                    PhoneNumberPopup.showVerificationPopup(activity, "");
                }
            }
        });
        return convertView;
    }
}
