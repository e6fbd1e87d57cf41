/*
 * Fetches one test's details for a class from the REST API and publishes them in the testDetails
 * LiveData. Every call returns that same field, so repeated calls share one LiveData, and a new
 * observer may first receive the previous result. Failures are only logged and set no value.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.ClassTestDetails;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;

public class TestDetailViewModel extends AndroidViewModel {
    private Application application;
    /**
     * Shared by every fetchTestDetails call; TestDetailTableActivity removes its observer through
     * it.
     */
    MutableLiveData<ClassTestDetails> testDetails = new MutableLiveData<>();
    private UserSessionManager userSession;

    public TestDetailViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public LiveData<ClassTestDetails> fetchTestDetails(int classId, String testGuid, Activity activity) {
        userSession = new UserSessionManager(activity);
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("TestGuid", testGuid)
                .add("classId", classId)
                .build();

        Logger.debug("TestDetailTableViewModel", String.valueOf(classId));
        Logger.debug("TestDetailTableViewModel", testGuid);
        RestClient.getNewApiInterface()
                .getClassTestDetails(commonParams.getMap())
                .enqueue(
                        new ResponseResolver<ClassTestDetails>(activity, true, true, "Class_GetTestDetails", commonParams.toString()) {
                            @Override
                            public void failure(APIError error) {
                                Logger.debug("TestDetailTableViewModel", error.getMessage());
                            }

                            @Override
                            public void success(ClassTestDetails data) {
                                // setValue must run on the main thread; active observers receive
                                // the new details at once.
                                testDetails.setValue(data);
                            }
                        }
                );

        return testDetails;
    }
}
