/*
 * Runs the class-group detail actions (add admin, delete group, list members, leave, remove a
 * member, unblock a member, rename) as REST calls and hands each reply back as LiveData. Every
 * action method follows the same steps. It builds a session manager from the passed Activity, puts
 * the session token and the action's own fields into a CommonParams map, and enqueues the request
 * through a ResponseResolver. It then returns a LiveData right away, which the success callback
 * fills later. Failures are only written to the debug log, so the returned LiveData gets no value
 * when a call fails.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.ClassGroupUsers;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;

public class ClassGroupDetailViewModel extends AndroidViewModel {

    private Application application;

    /**
     * Replaced at the start of every action with a manager built from that call's Activity, and
     * read straight away for the request token.
     */
    private UserSessionManager userSession;

     /**
      * One LiveData per action (except removeUser, which gets a new one per call) is reused across
      * calls, so an observer added on a later call also gets the last value from an earlier call.
      */
     MutableLiveData<ClassGroupUsers> groupUsers = new MutableLiveData<>();

     MutableLiveData<String> classNameData = new MutableLiveData<>();

     MutableLiveData<StatusMessage> addAdminStatus = new MutableLiveData<>();
     /**
      * removeUser points this field at the new LiveData it creates on each call, so the field
      * refers to the status of the most recent removal request.
      */
     MutableLiveData<StatusMessage> removeUserStatus = new MutableLiveData<>();
     MutableLiveData<StatusMessage> leaveGroupStatus = new MutableLiveData<>();
     MutableLiveData<StatusMessage> deleteGroupStatus = new MutableLiveData<>();

     MutableLiveData<StatusMessage> unblockStatus = new MutableLiveData<>();

     MutableLiveData<StatusMessage> updateNameStatus = new MutableLiveData<>();

    public ClassGroupDetailViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Sends classId and adminUserId with the token. The reply arrives after this method has
     * returned, so the caller must observe the returned LiveData to see the StatusMessage.
     */
    public LiveData<StatusMessage> addAdmin(int classId, Activity act,int adminUserId) {
        userSession = new UserSessionManager(act);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", this.userSession.getToken())
                .add("adminUserId", adminUserId)
                .add("classId", classId)
                .build();
        // The request runs asynchronously. Only the success callback writes to addAdminStatus, and
        // a failure leaves it at its previous value, if any.
        RestClient.getNewApiInterface()
                .addAsAdmin(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(act, true, true, "Class_AddAdmin", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        Logger.debug("GroupDetailViewModel", error.getMessage());
                    }

                    @Override
                    public void success(StatusMessage statusMessage) {
                        addAdminStatus.setValue(statusMessage);
                    }
                });
        return addAdminStatus;
    }

    /**
     * Sends only the token and classId. The StatusMessage from the server is posted to
     * deleteGroupStatus.
     */
    public LiveData<StatusMessage> deleteGroup(int classId, Activity act) {
        userSession = new UserSessionManager(act);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", this.userSession.getToken())
                .add("classId", classId)
                .build();
        RestClient.getNewApiInterface()
                .deleteClassGroup(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(act, true, true, "Class_DeleteClass", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        Logger.debug("GroupDetailViewModel", error.getMessage());
                    }

                    @Override
                    public void success(StatusMessage statusMessage) {
                        deleteGroupStatus.setValue(statusMessage);
                    }
                });
        return deleteGroupStatus;
    }

    /**
     * Fetches the member list for classId. Unlike the other actions here, the second resolver
     * argument is false.
     */
    public LiveData<ClassGroupUsers> getGroupUsers(int classId, Activity act) {
        userSession = new UserSessionManager(act);
        CommonParams commonParams = new CommonParams.Builder()
               .add("apiKey", "YOUR_API_KEY")
                .add("token", this.userSession.getToken())
                .add("classId", classId)
                .build();
        // Logs the requested classId before the call so it can be matched against the reply in the
        // debug log.
        Logger.debug("GroupDetailViewModel", String.valueOf(classId));
        RestClient.getNewApiInterface()
                .getClassGroupUsers(commonParams.getMap())
                .enqueue(new ResponseResolver<ClassGroupUsers>(act, false, true, "Class_GetGroupUsers", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        Logger.debug("GroupDetailViewModel", error.getMessage());
                    }

                    @Override
                    public void success(ClassGroupUsers result) {
                        groupUsers.setValue(result);
                    }
                });
        return groupUsers;
    }

    /**
     * classUserType is passed to the server exactly as given, next to classId.
     */
    public LiveData<StatusMessage> leaveGroup(int classId, Activity act,String classUserType) {
        userSession = new UserSessionManager(act);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", this.userSession.getToken())
                .add("classId", classId)
                .add("classUserType",classUserType)
                .build();
        RestClient.getNewApiInterface()
                .leaveClassGroup(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(act, true, true, "Class_LeaveClass", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        Logger.debug("GroupDetailViewModel", error.getMessage());
                    }

                    @Override
                    public void success(StatusMessage statusMessage) {
                        leaveGroupStatus.setValue(statusMessage);
                    }
                });
        return leaveGroupStatus;
    }

    /**
     * Creates a fresh LiveData for each call, so an observer of the returned value sees only the
     * reply to this removal and never a status from an earlier one.
     */
    public LiveData<StatusMessage> removeUser(int classId, Activity act,String classUserType,int userId) {
        final MutableLiveData<StatusMessage> status = new MutableLiveData<>();
        removeUserStatus = status;
        userSession = new UserSessionManager(act);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", this.userSession.getToken())
                .add("classId", classId)
                .add("userId",userId)
                .add("classUserType", classUserType)
                .build();
        RestClient.getNewApiInterface()
                .removeUsersFromClassGroup(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(act, true, true, "Class_RemoveUserFromClass", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        Logger.debug("GroupDetailViewModel", error.getMessage());
                    }

                    @Override
                    public void success(StatusMessage statusMessage) {
                        // Writes to the local instance created for this call, not to the field, so
                        // a later call that reassigns the field does not redirect this reply.
                        status.setValue(statusMessage);
                    }
                });
        return status;
    }

    /**
     * The arguments come in the order classId, userId, Activity, which differs from removeUser,
     * where the Activity comes second.
     */
    public LiveData<StatusMessage> unblockUser(int classId,int userId, Activity act) {
        userSession = new UserSessionManager(act);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", this.userSession.getToken())
                .add("classId", classId)
                .add("userId",userId)
                .build();
        RestClient.getNewApiInterface()
                .unblockClassGroup(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(act, true, true, "Class_UnblockUserFromClass", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        Logger.debug("GroupDetailViewModel", error.getMessage());
                    }

                    @Override
                    public void success(StatusMessage result) {
                        Log.e("GroupDetailViewModel","calling unblock from viewmodel");
                        unblockStatus.setValue(result);
                    }
                });

        return unblockStatus;
    }

    /**
     * Sends the new className for classId. The server's StatusMessage lands in updateNameStatus,
     * which is reused across calls like the other shared status fields.
     */
    public LiveData<StatusMessage> updateClassName2(int classId,String className,Activity act) {
        userSession = new UserSessionManager(act);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", this.userSession.getToken())
                .add("classId", classId)
                .add("className",className)
                .build();
        RestClient.getNewApiInterface()
                .updateClassName(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(act, true, true, "Class_UpdateClassName", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        Logger.debug("GroupDetailViewModel", error.getMessage());
                    }

                    @Override
                    public void success(StatusMessage result) {
                        updateNameStatus.setValue(result);
                    }
                });
        return updateNameStatus;
    }
}
