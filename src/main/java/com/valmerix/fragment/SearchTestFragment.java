/*
 * Shows tests matching a search query taken from the fragment's arguments, and a list of the
 * user's enrolled courses that appears only when a search finds nothing. Each adapter is given a
 * list the fragment owns, so every update clears or fills that same list and then notifies its
 * adapter. The search runs on every resume, on swipe-to-refresh and from the try-again button; a
 * successful response is applied two seconds later and switches the placeholder, spinner and
 * no-internet panels. Enrolled courses arrive through a view model that is observed for the
 * lifetime of the view.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.adapter.UnAttemptedTestAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.IntentNavigator;
import com.valmerix.viewmodels.UserListViewModel;

import java.util.ArrayList;

public class SearchTestFragment extends Fragment {
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText, numberText;
    private LinearLayout noInternetLayout, enrolledCoursesLayout;
    /**
     * Read from the "query" argument; it stays null when no arguments were set and is still sent
     * as searchText.
     */
    private String query;

    private UnAttemptedTestAdapter testAdapter;
    /**
     * Shared by reference with testAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<Test> tests;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ArrayList<Course> enrolledCourses;
    private CourseAdapter4 enrolledAdapter;


    /**
     * The bundle is expected to carry the search text under the "query" key.
     */
    public static SearchTestFragment newInstance(Bundle bundle) {
        SearchTestFragment fragment = new SearchTestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Created before the adapter that wraps it; searchTests uses its size to tell a first load
        // from a refresh.
        tests = new ArrayList<>();

        if (getArguments() != null) {
            query = getArguments().getString("query");
        }

        View root = inflater.inflate(R.layout.fragment_search_test, container, false);

        RecyclerView rvList = root.findViewById(R.id.gvList);
        testAdapter = new UnAttemptedTestAdapter(getActivity(), tests);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(testAdapter);

        progressWheel = root.findViewById(R.id.progress_wheel);
        placeholderLayout =  root.findViewById(R.id.rlPlaceholder);
        placeholderText =  root.findViewById(R.id.tvPlaceholder);
        numberText = root.findViewById(R.id.tvNumber);
        noInternetLayout = root.findViewById(R.id.llNoInternet);
        enrolledCoursesLayout = root.findViewById(R.id.llEnrolledCourses);

        swipeRefreshLayout = root.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        // The refresh indicator is turned off in both the delayed success path and the failure
        // path.
        swipeRefreshLayout.setOnRefreshListener(() -> searchTests(query));

        TextView tvRefresh = root.findViewById(R.id.tvTryAgain);
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchTests(query);
            }
        });

        enrolledCourses = new ArrayList<>();

        RecyclerView rvEnrolledCourses = root.findViewById(R.id.rvEnrolledCourses);
        rvEnrolledCourses.setNestedScrollingEnabled(false);
        rvEnrolledCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The click position indexes enrolledCourses directly, which works because the adapter was
        // given that same list.
        enrolledAdapter = new CourseAdapter4(getActivity(), true,enrolledCourses, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Course course = enrolledCourses.get(position);
                IntentNavigator.openCourse(getActivity(), course.getCourseId());
            }
        });

        rvEnrolledCourses.setAdapter(enrolledAdapter);
        // loadUserList is called before observing; the observer is tied to the view's lifecycle,
        // so no updates reach a destroyed view.
        UserListViewModel viewModel = new UserListViewModel(getActivity());
        viewModel.loadUserList("enrolled_courses");
        viewModel.getEnrolledCourses().observe(getViewLifecycleOwner(), this::updateEnrolledCourses);

        return root;
    }

    /**
     * A null or empty emission is ignored, so the list already on screen stays; a non-empty one
     * replaces its contents in place.
     */
    private void updateEnrolledCourses(ArrayList<Course> enrolledCourses) {
        if (enrolledCourses != null && enrolledCourses.size() != 0) {
            this.enrolledCourses.clear();
            this.enrolledCourses.addAll(enrolledCourses);
            enrolledAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Searching on every resume means the results are fetched again each time the user returns
        // to the fragment.
        searchTests(query);
    }

    private void searchTests(String query) {
        // The full loading state (quote plus spinner) appears only while no results are shown; on
        // a refresh, the old results stay visible until the response arrives.
        if (tests.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("searchText", query)
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .build();

        RestClient.getNewApiInterface().searchTest(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "GetQuizWithName", commonParams.toString()) {
            @Override
            public void success(final ArrayList<Test> tests) {
                // The Handler is bound to the calling thread's looper and runs the update 2000 ms
                // later; the isAdded check covers the fragment being detached during that delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            // The old results are cleared first, so an empty response also removes
                            // whatever was shown before.
                            SearchTestFragment.this.tests.clear();
                            swipeRefreshLayout.setRefreshing(false);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.GONE);

                            // With no results, the query goes into the message, for example
                            // "algebra" gives "No results found for this 'algebra'. …", and
                            // enrolled courses are offered instead.
                            if (tests.size() == 0) {
                                placeholderLayout.setVisibility(View.VISIBLE);
                                String place_holder_text = String.format("No results found for this '%s'. You can try again with a different keyword.", query);
                                placeholderText.setText(place_holder_text);

                                enrolledCoursesLayout.setVisibility(View.VISIBLE);
                            } else {
                                enrolledCoursesLayout.setVisibility(View.GONE);
                                placeholderLayout.setVisibility(View.GONE);
                                SearchTestFragment.this.tests.addAll(tests);
                            }

                            testAdapter.notifyDataSetChanged();
                        }
                    }
                }, 2000);
            }

            @Override
            public void failure(APIError error) {
                swipeRefreshLayout.setRefreshing(false);

                // The placeholder layout's visibility is left as it was; only its text changes
                // when the error is not a lost connection.
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }

                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }
}
