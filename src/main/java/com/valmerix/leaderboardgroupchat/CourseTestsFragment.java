/*
 * Shows a pull-to-refresh list of tests from the courses the user is enrolled in, fetched from
 * getTestFromEnrolledCourses. classId travels from newInstance through the arguments to onCreate,
 * and it reaches only the adapter. onCreateView creates the shared list and adapter and starts
 * loadEnrolledTests, which the swipe gesture also calls. A successful non-empty response refills
 * the list; failures and empty results are shown in the placeholder.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.TestAdapter3;
import com.valmerix.databinding.ClassEnrolledTestBinding;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class CourseTestsFragment extends Fragment {

    private ClassEnrolledTestBinding binding;
    private int classId;

    public CourseTestsFragment() {
    }

    public static CourseTestsFragment newInstance(int classId) {
        CourseTestsFragment fragment = new CourseTestsFragment();
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Built once per view creation over the tests list below; both refer to the same list object.
     */
    private TestAdapter3 adapter;
    /**
     * Mutated in place by the success callback, never reassigned after onCreateView.
     */
    private ArrayList<Test> tests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the supplied inflater and no parent; getRoot is returned at the end.
        binding = ClassEnrolledTestBinding.inflate(inflater);
        tests = new ArrayList<>();
        // false and "courses" are passed unchanged to TestAdapter3.
        adapter = new TestAdapter3(getActivity(), tests, classId, false, "courses");
        binding.rvEnrolledTest.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvEnrolledTest.setAdapter(adapter);
        binding.mSwipeRefreshLayout.setOnRefreshListener(this::loadEnrolledTests);
        loadEnrolledTests();
        return binding.getRoot();
    }

    private void loadEnrolledTests()
    {
        // The full loading placeholder appears only when the list is empty, so a refresh of a
        // filled list shows just the swipe indicator.
        if(tests.size()==0)
        {
            binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
            binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            binding.placeholder.progressWheel.spin();
            binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        }

        // The token is read from UserSessionManager.getInstance on each load rather than from a
        // stored session field.
        String token = UserSessionManager.getInstance(getActivity()).getToken();
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .build();
        // Unlike the attempted-tests screen, no UserId is sent; only token and apiKey go in the
        // map.
        RestClient.getNewApiInterface().getTestFromEnrolledCourses(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Class_EnrolledTest", commonParams.toString()) {

                    @Override
                    public void failure(APIError error) {
                        // Stops the swipe indicator; the placeholder's rootLayout is not touched,
                        // so the error shows only when it was already visible.
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                        if(error.isNoInternet())
                        {
                            binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            binding.placeholder.placeholderText.setText(error.getMessage());
                            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        }
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(ArrayList<Test> response) {
                        binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);

                        // An empty response leaves the earlier tests in the list and only reveals
                        // the placeholder with the no-test text.
                        if(response.size()!=0)
                        {
                            tests.clear();
                            tests.addAll(response);
                            adapter.notifyDataSetChanged();
                            binding.placeholder.rootLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            binding.placeholder.placeholderText.setText(R.string.no_test_found);
                            binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
