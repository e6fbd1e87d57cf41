/*
 * Loads the courses and bundles created by the teacher named in the userId argument and shows them
 * in RecyclerViews reached through a generated view binding, with swipe-to-refresh, a placeholder
 * panel and a no-internet panel. onCreateView builds the lists and adapters and then calls
 * loadCourses, and the swipe gesture and Try Again call it again. A successful response clears the
 * course lists, refills the bundle and all-course lists, switches each section's visibility and
 * notifies their adapters. Tapping a course row opens that course by its id through
 * IntentNavigator. The lists are shared with the adapters, so after setup they are cleared and
 * refilled in place rather than replaced.
 */
package com.valmerix.fragment;

import android.os.Bundle;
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
import com.valmerix.adapter.CourseAdapter6;
import com.valmerix.adapter.PopularCourseAdapter;
import com.valmerix.adapter.TeacherBundleAdapter;
import com.valmerix.adapter.TeacherCourseAdapter;
import com.valmerix.databinding.CreatedCoursesBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.TeacherCreatedCourses;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class TeacherCoursesFragment extends Fragment {

    /**
     * Backs lvCreatedCourses over the courses list. Nothing in this class adds to courses, so the
     * size check in loadCourses is true on each call.
     */
    private CourseAdapter6 courseAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout placeholderLayout;
    private ProgressWheel progressWheel;
    private ArrayList<Course> courses;
    private TextView placeholderText;
    private LinearLayout noInternetLayout;
    private String userId;

    private CreatedCoursesBinding binding;

    /**
     * These initial lists are replaced in onCreateView before the adapters receive them. From then
     * on loadCourses changes them only in place, so the adapters keep seeing the same objects.
     */
    private List<TeacherCreatedCourses.Popular> popularCourses = new ArrayList<>();
    private List<TeacherCreatedCourses.AllCourse> allCourses = new ArrayList<>();
    private List<TeacherCreatedCourses.Bundle> bundles = new ArrayList<>();

    private TeacherCourseAdapter allCoursesAdapter;
    private TeacherBundleAdapter bundlesAdapter;

    /**
     * Shows the loading state, then requests the teacher's courses. Both callbacks end the refresh
     * gesture and the spinner, and success rebuilds the sections from the response.
     */
    private void loadCourses() {
        if (courses.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        // userId stays null if the fragment has no arguments, and it is empty when the arguments
        // lack that key.
        CommonParams commonParams = new CommonParams.Builder()
                .add("UserId", userId)
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        Logger.debug("userId", userId);

        RestClient.getNewApiInterface().getTeacherCreatedCourse(commonParams.getMap()).enqueue(new ResponseResolver<TeacherCreatedCourses>(getActivity(), "Course_Created_Teacher", commonParams.toString()) {
            @Override
            public void success(TeacherCreatedCourses data) {
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // The placeholder is hidden first and may be shown again below if no courses came
                // back.
                placeholderLayout.setVisibility(View.GONE);

                // Clearing before adding means a refresh replaces the earlier results instead of
                // appending to them.
                popularCourses.clear();
                allCourses.clear();
                bundles.clear();

                // A null bundle list and an empty one are treated the same and hide the bundle
                // section. Two bundles, for example, show the section with two entries.
                if (data.getBundles() == null || data.getBundles().isEmpty()) {
                    binding.llBundle.setVisibility(View.GONE);
                } else {
                    bundles.addAll(data.getBundles());
                    binding.llBundle.setVisibility(View.VISIBLE);
                }
                // Notified whether or not bundles arrived, so an emptied list also clears the rows
                // already shown.
                bundlesAdapter.notifyDataSetChanged();

                // An empty or missing course list shows the no-courses text, reusing the
                // placeholder hidden just above; llAllCourses is shown again when courses return.
                if (data.getAllCourses() == null || data.getAllCourses().isEmpty()) {
                    placeholderLayout.setVisibility(View.VISIBLE);
                    placeholderText.setText(R.string.no_courses_found);
                    binding.llAllCourses.setVisibility(View.GONE);
                } else {
                    allCourses.addAll(data.getAllCourses());
                    binding.llAllCourses.setVisibility(View.VISIBLE);
                }
                // Notified in both branches for the same reason, so stale course rows disappear
                // when the list comes back empty.
                allCoursesAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(APIError error) {
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // The placeholder is shown for every failure. On a no-internet error its text
                // stays as it was, for example the quote, while the no-internet panel appears.
                placeholderLayout.setVisibility(View.VISIBLE);
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public static TeacherCoursesFragment newInstance(Bundle args) {
        TeacherCoursesFragment fragment = new TeacherCoursesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * position indexes popularCourses, so it must come from the adapter built on that same list.
     * isAdded makes sure getActivity has an activity to start from, and the numeric course id is
     * passed as a string.
     */
    private void openPopularCourse(final View v, final int position) {
        if (isAdded()) {
            IntentNavigator.openCourse(
                    getActivity(),
                    String.valueOf(popularCourses.get(position).getCouId()));
        }
    }

    /**
     * Works like openPopularCourse on allCourses, but first logs an analytics event.
     */
    private void openAllCourse(final View v, final int position) {
        if (isAdded()) {
            FirebaseAnalytics.getInstance(getActivity()).logEvent("TeacherProfile_Courses", null);
            IntentNavigator.openCourse(
                    getActivity(),
                    String.valueOf(allCourses.get(position).getCouId()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and every findViewById below searches this binding's root.
        binding = CreatedCoursesBinding.inflate(inflater);
        final View view = binding.getRoot();

        if (getArguments() != null) {
            // A missing key yields an empty string, and that empty value is still sent in the
            // request.
            userId = getArguments().getString("userId", "");
        }

        courses = new ArrayList<>();
        courseAdapter = new CourseAdapter6(getActivity(), courses, 0);
        RecyclerView lvCourses = (RecyclerView) view.findViewById(R.id.lvCreatedCourses);
        lvCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvCourses.setAdapter(courseAdapter);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourses();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);

        //Initiating placeholder views
        placeholderLayout = (RelativeLayout) view.findViewById(R.id.rlPlaceholder);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        placeholderText = (TextView) view.findViewById(R.id.tvPlaceholder);
        noInternetLayout = (LinearLayout) view.findViewById(R.id.llNoInternet);
        TextView tvTryAgain = (TextView) view.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCourses();
            }
        });

        popularCourses = new ArrayList<>();
        allCourses = new ArrayList<>();
        bundles = new ArrayList<>();

        // Popular courses and bundles scroll horizontally, while all courses scroll vertically.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvPopularCourses.setLayoutManager(layoutManager1);
        binding.rvPopularCourses.setAdapter(new PopularCourseAdapter(getActivity(), popularCourses, (v, position) -> openPopularCourse(v, position)));

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvAllCourses.setLayoutManager(layoutManager2);
        allCoursesAdapter = new TeacherCourseAdapter(getActivity(), allCourses, (v, position) -> openAllCourse(v, position));
        binding.rvAllCourses.setAdapter(allCoursesAdapter);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvBundlePackage.setLayoutManager(layoutManager3);
        bundlesAdapter = new TeacherBundleAdapter(getActivity(), bundles);
        binding.rvBundlePackage.setAdapter(bundlesAdapter);

        // The first load starts while the view is still being created, so every view it touches
        // has to be bound above this line.
        loadCourses();
        return view;
    }
}
