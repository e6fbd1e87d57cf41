/*
 * Shows courses for the category stored in default shared preferences, filled from two sources:
 * the enrolled-courses LiveData of UserListViewModel and a category course request whose response
 * CoursesCallback merges in. Two lists are kept. allCourses holds every loaded course, and
 * courses, the adapter's backing list, holds the subset picked by the All, Infinity or Partner
 * filter texts. Filter clicks rebuild courses from allCourses, so anything that loads data must
 * add to both lists. A header banner opens the subscription payment screen when category data
 * exists and ads are not disabled for the user.
 */
package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.databinding.RecommendedCourseBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.UserListViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public class LearnCoursesFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; CoursesCallback changes the placeholder and filter row through it.
     */
    RecommendedCourseBinding binding;
    /**
     * The adapter keeps a reference to courses, so both lists are cleared and refilled, never
     * reassigned.
     */
    ArrayList<Course> courses, allCourses;
    CourseAdapter4 adapter;
    private UserSessionManager session;

    public static LearnCoursesFragment newInstance(Bundle bundle) {

        LearnCoursesFragment fragment = new LearnCoursesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecommendedCourseBinding.inflate(getLayoutInflater());
        courses = new ArrayList<>();
        allCourses = new ArrayList<>();
        session = new UserSessionManager(getActivity());
        // Order matters: courses must exist before the adapter is built on it, and the click
        // lambda indexes into that same list.
        adapter = new CourseAdapter4(getActivity(), true, courses, (view, position) -> onCourseClick(view,position));
        binding.courseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.courseList.setAdapter(adapter);
        binding.courseList.setNestedScrollingEnabled(false);

        UserListViewModel userListViewModel = new UserListViewModel(getActivity());
        userListViewModel.loadUserList("enrolled_courses");
        // The observer is bound to the view lifecycle; each non-empty emission replaces both lists
        // with the enrolled courses it carries.
        userListViewModel.getEnrolledCourses().observe(getViewLifecycleOwner(), this::showCourses);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both values default to "0" when unset, so the emptiness check below fails only for a
        // stored empty string; catId is also the category passed to loadCourses.
        String catId = preferences.getString("catId", "0");
        String catName = preferences.getString("catName", "0");

        // The banner is hidden when category data is empty, user data is missing or ads are
        // disabled; the null check must come before isAdDisabled.
        if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) || session.getUserData() == null || session.getUserData().isAdDisabled()) {
            binding.infinityBanner.llInfinityBannerMain.setVisibility(View.GONE);
        }else{
            binding.infinityBanner.llInfinityBannerMain.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(catName)) {
                AppUtils.showAdMessage(getActivity(), binding.infinityBanner.bannerCard, binding.infinityBanner.llInfinityBannerMain, binding.infinityBanner.tvAdMainText, binding.infinityBanner.tvAdSubText, binding.infinityBanner.tvAdSubText2, binding.infinityBanner.ivLogo, binding.infinityBanner.ivBannerAd, binding.infinityBanner.tvStart, catName);
            }
            else{
                binding.infinityBanner.tvAdMainText.setText(R.string.all_that_you_need_to_study);
                binding.infinityBanner.tvAdSubText.setText(R.string.all_tests_all_videos_all_notes);
            }

            binding.infinityBanner.bannerCard.setOnClickListener(view -> openCategoryPayment(catId, catName, view));
        }

        // All starts selected, matching courses initially mirroring allCourses.
        binding.allCoursesText.setSelected(true);
        binding.allCoursesText.setOnClickListener(this);
        binding.infinityCoursesText.setOnClickListener(this);
        binding.partnerCoursesText.setOnClickListener(this);
        // Starts the network load for the stored category; its result arrives later in
        // CoursesCallback.
        loadCourses(catId);
        return binding.getRootView();
    }

    /**
     * Builds the request parameters and enqueues the call. The category id is also handed to
     * CoursesCallback, so its retries reload the same category.
     */
    final void loadCourses(String stringId)
    {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CategoryIds", stringId)
                .build();
        RestClient.getNewApiInterface().getCategoriesCoursesList(commonParams.getMap())
                .enqueue(new CoursesCallback(this , getActivity(), "GetCategoriesCoursesList", commonParams.toString(), stringId));
    }

    private void onCourseClick(View view, int position)
    {
        // Guards against stale positions, for example a click at position 3 arriving after a
        // filter shrank courses from 5 items to 2.
        if (position > -1 && position < courses.size())
        {
            Course course = courses.get(position);
            IntentNavigator.openCourse(getActivity(), course.getCourseId());
        }
    }

    private void showCourses(ArrayList<Course> courses) {
        // Null or empty data leaves the current lists untouched instead of clearing them.
        if(courses == null || courses.size() == 0) {
            return;
        }

        this.courses.clear();
        this.courses.addAll(courses);
        allCourses.clear();
        allCourses.addAll(courses);
        adapter.notifyDataSetChanged();
    }

    private void openCategoryPayment(String catId, String catName,  final View view) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", "0");
        bundle.putString("source", "Learn Tab Header Course");
        // Passes along whatever the banner's main text currently shows, as set by showAdMessage or
        // the fallback strings.
        bundle.putString("ad_text", binding.infinityBanner.tvAdMainText.getText().toString());

        AppUtils.logInfinityScreenView(getActivity(), "LearnTab Header Course");
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);

        intent.putExtras(bundle);

        // Bring an existing instance of the activity to the front
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Each branch clears courses and refills it from allCourses, so filters never stack; an
        // unmatched id only logs the event below.
        int id = view.getId();
        if (id == R.id.tvAllCourses) {
            courses.clear();
            binding.allCoursesText.setSelected(true);
            binding.infinityCoursesText.setSelected(false);
            binding.partnerCoursesText.setSelected(false);
            courses.addAll(allCourses);
            adapter.notifyDataSetChanged();
        } else if (id == R.id.tvInfinityCourses) {
            courses.clear();
            binding.allCoursesText.setSelected(false);
            binding.partnerCoursesText.setSelected(false);
            binding.infinityCoursesText.setSelected(true);
            // With allCourses of A (infinity), B (partner) and C (infinity), Infinity gives [A, C]
            // and Partner gives [B].
            for (Course course : allCourses) {
                if (course.isInfinity()) {
                    courses.add(course);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.tvPartnerCourses) {
            courses.clear();
            binding.allCoursesText.setSelected(false);
            binding.infinityCoursesText.setSelected(false);
            binding.partnerCoursesText.setSelected(true);
            for (Course course : allCourses) {
                if (!course.isInfinity()) {
                    courses.add(course);
                }
            }
            adapter.notifyDataSetChanged();
        }

        // Logged for every click that reaches this listener, but only while the fragment is
        // attached to an activity.
        if(isAdded() && getActivity() != null) {
            FirebaseAnalytics.getInstance(getActivity()).logEvent("LearnScr_headerCourseScr_filter_click", null);
        }
    }
}
