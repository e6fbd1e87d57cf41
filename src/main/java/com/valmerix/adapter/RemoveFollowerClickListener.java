/*
 * Handles a tap on the remove control in a PeopleAdapter2 row. Without stored user data or a
 * verified mobile number it shows the verification popup and stops. Otherwise it sends a request
 * to remove this person as the user's follower, and RemoveFollowerResolver drops the row on
 * success.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.PhoneNumberPopup;

class RemoveFollowerClickListener implements View.OnClickListener {
    final PeopleAdapter2 adapter;
    final Person person;
    final PeopleAdapter2.PersonViewHolder holder;

    RemoveFollowerClickListener(PeopleAdapter2 peopleAdapter2, Person person, PeopleAdapter2.PersonViewHolder personViewHolder) {
        this.adapter = peopleAdapter2;
        this.person = person;
        this.holder = personViewHolder;
    }

    @Override
    public void onClick(View view) {
        UserData userData = this.adapter.session.getUserData();
        if (userData == null || !userData.isMobileVerified()) {
            PhoneNumberPopup.showVerificationPopup((Activity) this.adapter.context, "");
            return;
        }
        // The person's user id goes out as RemoveUserId, along with the session token.
        CommonParams build = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", this.adapter.session.getToken()).add("RemoveUserId", this.person.getUserId()).build();
        RestClient.getNewApiInterface().RemoveMyFollower(build.getMap()).enqueue(new RemoveFollowerResolver(this, (Activity) this.adapter.context, true, true, "RemoveMyFollower", build.toString()));
    }
}
