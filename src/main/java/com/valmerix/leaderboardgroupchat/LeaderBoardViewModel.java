/*
 * Fetches one class's details from the REST API with the user's session token and hands the parsed
 * response to the calling activity through LiveData. Failures are only logged, so the returned
 * LiveData then never receives a value.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.ClassDetails;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;

/**
 * Each fetchClassDetails call returns its own LiveData instance; classDetails refers to the latest
 * one.
 */
public class LeaderBoardViewModel extends ViewModel {
    /**
     * Holds the LiveData from the latest fetchClassDetails call; LeaderBoardGroupActivity removes
     * its observer through this field.
     */
    MutableLiveData<ClassDetails> classDetails = new MutableLiveData<>();
    private androidx.lifecycle.SavedStateHandle savedStateHandle;
    private UserSessionManager userSession;

    public LeaderBoardViewModel(androidx.lifecycle.SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }

    /**
     * Each call starts a new request and returns a new LiveData for it. Callers observe it and
     * remove their observer after one value.
     */
    public LiveData<ClassDetails> fetchClassDetails(int id, Activity activity) {
        final MutableLiveData<ClassDetails> result = new MutableLiveData<>();
        classDetails = result;
        // A session manager is built on the calling activity each time to read the current token.
        userSession = new UserSessionManager(activity);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("classId", id)
                .build();

        Logger.debug("LeaderBoardGroupMainViewModel", String.valueOf(id));
        RestClient.getNewApiInterface()
                .getClassDetail(commonParams.getMap())
                .enqueue(
                        new ResponseResolver<ClassDetails>(activity, true, true, "Class_GetClassDetails", commonParams.toString()) {
                            @Override
                            public void failure(APIError error) {
                                // No value is set on failure, so the activity's observer never
                                // fires and the screen keeps only its header.
                                Logger.debug("LeaderBoardGroupMainViewModel", error.getMessage());
                            }

                            @Override
                            public void success(ClassDetails data) {
                                // This uses setValue rather than postValue, so this callback has
                                // to run on the main thread, which LiveData checks.
                                result.setValue(data);
                            }
                        }
                );

        return result;
    }
}
