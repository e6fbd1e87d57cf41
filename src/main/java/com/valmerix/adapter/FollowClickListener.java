/*
 * Handles a tap on a person's follow button in PeopleAdapter2. It logs an analytics event when the
 * adapter's context is a SearchResultActivity. It then needs stored user data with a verified
 * mobile number; without that it shows the verification popup and sends nothing. A verified user
 * triggers a follow/unfollow request for the person's user id, and FollowResponseResolver updates
 * the button once the reply arrives.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import com.valmerix.activity.SearchResultActivity;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.Logger;
import com.valmerix.util.PhoneNumberPopup;
import com.google.firebase.analytics.FirebaseAnalytics;

class FollowClickListener implements View.OnClickListener {
    final PeopleAdapter2 adapter;
    final Person person;
    final PeopleAdapter2.PersonViewHolder holder;

    FollowClickListener(PeopleAdapter2 adapter, Person person, PeopleAdapter2.PersonViewHolder holder) {
        this.adapter = adapter;
        this.person = person;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.context instanceof SearchResultActivity){
            FirebaseAnalytics.getInstance(adapter.context).logEvent("Search_Screen_Follow", null);
        }
        UserData userData = adapter.session.getUserData();
        if (userData == null || !userData.isMobileVerified()) {
            // The context is cast to Activity here and below, so the adapter must be built with an
            // Activity context.
            PhoneNumberPopup.showVerificationPopup((Activity) adapter.context, "");
            return;
        }
        CommonParams build = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", adapter.session.getToken())
                .add("PeopleUserId", person.getUserId()).build();
        Logger.debug("PeopleUserId", this.person.getUserId() + "");
        RestClient.getNewApiInterface().followUnFollow(build.getMap()).enqueue(new FollowResponseResolver(FollowClickListener.this, (Activity) adapter.context, true, true, "FollowUnFollow", build.toString()));
    }
}
