/*
 * Fetches the invitation link of a class group and exposes it as LiveData. A caller passes the
 * class id and an Activity, the session token is read from a manager built on that Activity, and
 * the request runs asynchronously. Only a successful reply is posted, and a failure is just
 * logged.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.ClassInvitationLinkModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;

public class ClassInvitationViewModel extends AndroidViewModel {

    private Application application;
    private UserSessionManager userSession;

     /**
      * Shared by every getInvitationLink call, so a new observer first receives the link from the
      * previous request, if there was one.
      */
     MutableLiveData<ClassInvitationLinkModel> invitationLink = new MutableLiveData<>();
     MutableLiveData<String> inviteLinkData = new MutableLiveData<>();

    public ClassInvitationViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Returns invitationLink straight away. The value appears only after the server replies
     * successfully.
     */
    public LiveData<ClassInvitationLinkModel> getInvitationLink(int classId, Activity act) {
        userSession = new UserSessionManager(act);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", this.userSession.getToken())
                .add("classId", classId)
                .build();
        // Reuses the same log tag as the group detail model, so entries from both models appear
        // under one tag.
        Logger.debug("GroupDetailViewModel", String.valueOf(classId));
        RestClient.getNewApiInterface()
                .getClassGroupInvitationLink(commonParams.getMap())
                .enqueue(new ResponseResolver<ClassInvitationLinkModel>(act, true, true, "Class_GetInvitationLink", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        Logger.debug("GroupDetailViewModel", error.getMessage());
                    }

                    @Override
                    public void success(ClassInvitationLinkModel result) {
                        invitationLink.setValue(result);
                    }
                });
        return invitationLink;
    }
}
