/*
 * Shows the user's courses that have tests and, when a course is tapped, that course's unattempted
 * tests grouped by sub-course. The course list is filled first from a cached JSON copy read
 * through UserListViewModel, then from the network; each non-empty network result is written back
 * to the same cache entry. Tapping a course starts a request whose UnAttemptedTestsResolver fills
 * the package-private binding, tests, testsBySubCourse and expandableAdapter fields and swaps the
 * course list for the expandable test list. The back key reverses that swap before it leaves the
 * screen. A subscription banner, driven by shared preferences and the user's ad setting, opens the
 * payment screen.
 */
package com.valmerix.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.CourseRadioAdapter;
import com.valmerix.adapter.TestExpandableAdapter;
import com.valmerix.databinding.UnattemptedTestFragmentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.UserListViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class CoursesWithTestsFragment extends Fragment {

    /**
     * Package-private, along with the three fields below, because UnAttemptedTestsResolver in the
     * same package reads and replaces them from its callback.
     */
    UnattemptedTestFragmentBinding binding;
    HashMap<String, ArrayList<Test>> testsBySubCourse;
    TestExpandableAdapter expandableAdapter;
    ArrayList<Test> tests;
    private UserSessionManager userSession;
    private FirebaseAnalytics analytics;

    /**
     * This list is the one handed to courseAdapter. Both the cache observer and the network
     * callback clear and refill it in place, then notify the adapter.
     */
    private ArrayList<Course> courses;
    private CourseRadioAdapter courseAdapter;

    /**
     * The spinner placeholder appears only while no courses are shown. When the cached list is
     * already on screen, the refresh runs without covering it.
     */
    private void loadCoursesWithTests() {
        if (courses.size() == 0) {
            binding.placeHolder.placeholderContainer.setVisibility(View.VISIBLE);
            binding.placeHolder.placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            binding.placeHolder.progressView.spin();
            binding.placeHolder.progressView.setVisibility(View.VISIBLE);
            binding.placeHolder.retryText.setVisibility(View.GONE);
            binding.placeHolder.noInternetView.setVisibility(View.GONE);
        }

        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface().getCoursesWithTests(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "Testing_CourseHasTest", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Course> jsonResponse) {
                        binding.placeHolder.progressView.stopSpinning();
                        binding.placeHolder.progressView.setVisibility(View.GONE);
                        // Only a non-empty result is cached and shown. An empty one leaves any
                        // cached list in place and brings up the join-courses prompt over it.
                        if (jsonResponse.size() != 0) {
                            Gson gson = new Gson();
                            String courseJson = gson.toJson(jsonResponse);
                            // Stores the list under the same key that onCreateView asks the view
                            // model to load, so the next visit can show it before the network
                            // answers.
                            insertIntoDB("unAttempted_course_list", courseJson);
                            binding.placeHolder.placeholderContainer.setVisibility(View.GONE);

                            courses.clear();
                            courses.addAll(jsonResponse);
                            courseAdapter.notifyDataSetChanged();
                            CommonUtils.setListViewHeightToContent(binding.lvCourses);
                        } else {
                            binding.placeHolder.joinCoursesCard.setVisibility(View.VISIBLE);
                            binding.placeHolder.joinCoursesText.setText(R.string.join_new_courses);
                            binding.placeHolder.placeholderContainer.setVisibility(View.VISIBLE);
                            binding.placeHolder.placeholderText.setText(R.string.join_new_course_message);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // Guards the view work for when the response arrives after the fragment
                        // has been removed.
                        if (isAdded()) {
                            binding.placeHolder.placeholderContainer.setVisibility(View.VISIBLE);
                            // A no-internet error shows only the offline view. Any other error
                            // shows its message and the retry text.
                            if (error.isNoInternet()) {
                                binding.placeHolder.noInternetView.setVisibility(View.VISIBLE);
                            } else {
                                binding.placeHolder.placeholderText.setText(error.getMessage());
                                binding.placeHolder.noInternetView.setVisibility(View.GONE);
                                binding.placeHolder.retryText.setText(getString(R.string.retry));
                                binding.placeHolder.retryText.setVisibility(View.VISIBLE);
                            }
                            binding.placeHolder.progressView.stopSpinning();
                            binding.placeHolder.progressView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Package-private and final because RetryDialogListener calls it again with the same course id
     * when a failed request is retried.
     */
    final void loadUnAttemptedTests(String courseId) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("courseId", courseId)
                .build();
        RestClient.getNewApiInterface()
                .getUnAttemptedTestWithCourseId(commonParams.getMap())
                .enqueue(new UnAttemptedTestsResolver(this, getActivity(), true, "Testing_UnAttemptedTestWithCourseId",
                        commonParams.toString(), courseId));
    }

    public static CoursesWithTestsFragment newInstance() {
        return new CoursesWithTestsFragment();
    }

    private void onCourseItemClick(int surPosition) {
        // Checks the position against the current list, because the list can be cleared and
        // refilled between layout and the click.
        if (0<=surPosition && surPosition<courses.size()) {
            analytics.logEvent("LearnScr_headerTestScr_unattempted_click", null);
            loadUnAttemptedTests(courses.get(surPosition).getCourseId());
        }
    }

    private void onJoinCourseClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("default_selection", false);
        bundle.putBoolean("show_all_courses", true);
        startActivity(new Intent(getActivity(), JoinNewCourseActivity.class).putExtras(bundle));
    }

    /**
     * Reruns the full course request. The spinner placeholder returns only if the list is still
     * empty.
     */
    private void onRetryClick(View view) {
        loadCoursesWithTests();
    }

    private void onSubscriptionBannerClick(String catId, String catName, View view) {
        AppUtils.logInfinityScreenView(getActivity(),"LearnTab Header Test");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        // The banner is not tied to one course, so "0" is sent as the course id, and the source
        // string matches the one logged above.
        bundle.putString("courseId", "0");
        bundle.putString("source", "LearnTab Header Test");
        bundle.putString("ad_text",binding.infinityBanner.tvAdMainText.getText().toString());
        Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Acts only on ACTION_UP of the back key, so one press is handled once even though the key
     * also sends ACTION_DOWN. In the test view the press only returns to the course list;
     * otherwise it goes to the activity. Returning true consumes the press either way.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (binding.elvTests.getVisibility() == View.VISIBLE) {
                binding.elvTests.setVisibility(View.GONE);
                binding.lvCourses.setVisibility(View.VISIBLE);
            } else {
                if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Upserts one cached list row through the content provider. It queries the URI with the list
     * name appended; if that query returns a row, it updates at the same URI, otherwise it inserts
     * at the base URI. Any exception is caught and printed, so a caching failure never reaches the
     * network callback.
     */
    private void insertIntoDB(String listName, String listData) {
        try {
            ContentValues values = new ContentValues();
            values.put("list_name", listName);
            values.put("list_data", listData);
            String args[] = {"list_name"};

            Uri uri = ContentPageContract.DiscussOffline.CONTENT_URI;
            uri = Uri.withAppendedPath(uri, listName);
            // With no attached activity there is no content resolver, so nothing is written.
            if(getActivity() != null) {
                //try to query
                Cursor c = getActivity().getContentResolver().query(uri, args, null, null, null);
                // The cursor is closed on both branches before the write. A null cursor is handled
                // like an empty one and leads to an insert.
                if (c != null && c.getCount() != 0) {
                    c.close();

                    //if already present, update
                    getActivity().getContentResolver().update(uri, values, null, null);
                } else {
                    if (c != null) c.close();
                    getActivity().getContentResolver().insert(ContentPageContract.DiscussOffline.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UnattemptedTestFragmentBinding.inflate(getLayoutInflater());
        RelativeLayout root = binding.getRoot();
        userSession = new UserSessionManager(getActivity());

        if (this.getActivity() != null)
            analytics = FirebaseAnalytics.getInstance(getActivity());

        // The list, map and adapter must exist before the observer and the network call below,
        // since both write into them.
        courses = new ArrayList<>();
        testsBySubCourse = new HashMap<>();
        userSession = new UserSessionManager(getActivity());

        tests = new ArrayList<>();

        courseAdapter = new CourseRadioAdapter(getActivity(), courses);
        courseAdapter.setListener(surPosition -> {
            onCourseItemClick(surPosition);
        });
        binding.lvCourses.setAdapter(courseAdapter);
        CommonUtils.setListViewHeightToContent(binding.lvCourses);

        binding.placeHolder.joinCoursesCard.setOnClickListener(this:: onJoinCourseClick);
        binding.placeHolder.retryButton.setOnClickListener(this::onRetryClick);

        UserListViewModel vm = new UserListViewModel(getActivity());
        vm.loadUserList("unAttempted_course_list");
        // The view lifecycle owner is used, so this observer lives as long as the fragment view
        // rather than the activity.
        vm.getUnattemptedCourses().observe(getViewLifecycleOwner(), new Observer<ArrayList<Course>>() {
            @Override
            public void onChanged(ArrayList<Course> jsonList) {
                // An empty or missing cache is ignored, so it never wipes a list the network has
                // already filled.
                if (jsonList == null || jsonList.size() == 0)
                    return;
                courses.clear();
                courses.addAll(jsonList);
                courseAdapter.notifyDataSetChanged();
                CommonUtils.setListViewHeightToContent(binding.lvCourses);
            }
        });

        // Runs right after the cache load starts. Either source may finish first, and the later
        // one replaces the list.
        loadCoursesWithTests();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Both keys default to "0" when absent, so they are empty only if an empty string was
        // stored. The banner is hidden then, when there is no user data, or when ads are disabled.
        String catId = sp.getString("catId", "0");
        String catName = sp.getString("catName", "0");

        if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) || userSession.getUserData() == null || userSession.getUserData().isAdDisabled()) {
            binding.infinityBanner.llInfinityBannerMain.setVisibility(View.GONE);
        } else {
            binding.infinityBanner.llInfinityBannerMain.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(catName)) {
                AppUtils.showAdMessage(getActivity(),binding.infinityBanner.bannerCard, binding.infinityBanner.llInfinityBannerMain,
                        binding.infinityBanner.tvAdMainText, binding.infinityBanner.tvAdSubText,binding.infinityBanner. tvAdSubText2,
                        binding.infinityBanner.ivLogo,binding.infinityBanner.ivBannerAd, binding.infinityBanner.tvStart,catName);
            }
            else {
                binding.infinityBanner.tvAdMainText.setText(R.string.all_that_you_need_to_study);
                binding.infinityBanner.tvAdSubText.setText(R.string.all_tests_all_videos_all_notes);
            }
            // catId and catName are effectively final locals, so the click passes the values read
            // at view creation even if the preferences change later.
            binding.infinityBanner.bannerCard.setOnClickListener(v -> onSubscriptionBannerClick(catId, catName, v));
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view can be null if onCreateView has not produced one, so the focus and key setup
        // are skipped.
        if (getView() == null) return;

        // The root view must be focusable and focused, or it receives no key events and the back
        // handling never runs.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> onBackKey(v, keyCode, event));
    }
}
