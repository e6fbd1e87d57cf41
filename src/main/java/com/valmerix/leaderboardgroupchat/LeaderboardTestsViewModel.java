/*
 * Runs the two class leaderboard requests for LeaderboardFragment. Each fetch method builds the
 * same parameters (API key, session token, class id), enqueues a call through RestClient, and
 * returns a LiveData field at once. The response arrives later through ResponseResolver: on
 * success the list is stored with setValue, and on failure the error is only logged. Both LiveData
 * fields are created once per ViewModel and reused on every call.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.ClassCommonTestModel;
import com.valmerix.datamodels.ClassTestList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class LeaderboardTestsViewModel extends AndroidViewModel {

    /**
     * Package-private so the fragment can remove its observer directly; holds the latest list
     * written by fetchTestList.
     */
    MutableLiveData<ArrayList<ClassTestList>> testListData = new MutableLiveData<>();
    MutableLiveData<ArrayList<ClassCommonTestModel>> commonTestData = new MutableLiveData<>();
    /**
     * Rebuilt from the passed activity on each fetch so the current session token is read.
     */
    private UserSessionManager sessionManager;
    private Application application;

    public LeaderboardTestsViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Returns before the request finishes. The list appears only when success runs; on failure no
     * value is set, so observers get nothing new from that call.
     */
    public LiveData<ArrayList<ClassCommonTestModel>> fetchCommonTests(int classId, Activity mActivity){
        sessionManager = new UserSessionManager(mActivity);
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", sessionManager.getToken())
                .add("classId", classId)
                .build();
        Logger.debug("LeaderBoardFragmentView",String.valueOf(classId));

        RestClient.getNewApiInterface().getClassCommonTest(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ClassCommonTestModel>>(mActivity, false, true, "Class_CommonTest", params.toString()) {
                    @Override
                    public void success(ArrayList<ClassCommonTestModel> commonTests) {
                        // On Android, Retrofit delivers enqueue callbacks on the main thread,
                        // which setValue requires.
                        commonTestData.setValue(commonTests);
                    }

                    @Override
                    public void failure(APIError error) {
                        Logger.debug("LeaderBoardFragmentView",error.getMessage());
                    }
                });
        return commonTestData;
    }

    /**
     * Follows the same flow as fetchCommonTests, with the Class_GetTestList request writing into
     * testListData.
     */
    public LiveData<ArrayList<ClassTestList>> fetchTestList(int classId, Activity mActivity) {
        sessionManager = new UserSessionManager(mActivity);
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", sessionManager.getToken())
                .add("classId", classId)
                .build();
        Logger.debug("LeaderBoardFragmentView",String.valueOf(classId));
        RestClient.getNewApiInterface().getClassTestList(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ClassTestList>>(mActivity, false, true, "Class_GetTestList", params.toString()) {
                    @Override
                    public void success(ArrayList<ClassTestList> testList) {
                        testListData.setValue(testList);
                    }

                    @Override
                    public void failure(APIError error) {
                        Logger.debug("LeaderBoardFragmentView",error.getMessage());
                    }
                });
        return testListData;
    }
}
